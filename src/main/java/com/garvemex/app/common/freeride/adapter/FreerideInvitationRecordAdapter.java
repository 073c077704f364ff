/*
 * Binds a freeride invitation record list. Each row shows departure time, seat count, route, the
 * invited driver's name, plate, order count, car colour and brand, rating, and a state label.
 * getView fills a cached ViewHolder and first resets the order-status button and call icon. The
 * state code then decides the label, colour, call icon and whether the button shows. The call
 * icon's listener re-reads the state, and only for H14002 opens callDriverDialog, which dials the
 * record's user name.
 */
package com.garvemex.app.common.freeride.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.freeride.bean.inviteList;
import com.garvemex.app.common.myenum.CarColor;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 顺风车邀请记录
 */
public class FreerideInvitationRecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<inviteList> inviteList;
    /**
     * Taken from the context once in the constructor, so every getView call reuses it for strings,
     * colours and drawables.
     */
    Resources mResources;

    public FreerideInvitationRecordAdapter(Context context,
                                           ArrayList<inviteList> inviteList) {
        this.context = context;
        this.inviteList = inviteList;
        mResources = context.getResources();
    }

    @Override
    public int getCount() {
        return inviteList.size();
    }

    @Override
    public inviteList getItem(int position) {
        return inviteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            // Inflated only when the list view has no view to recycle; the holder stored in the
            // tag spares later binds the findViewById lookups.
            convertView = View.inflate(context,
                    R.layout.freerideinvitationrecord_item, null);
            mHolder = new ViewHolder();
            mHolder.tv_cf_time = (TextView) convertView.findViewById(R.id.tv_cf_time);
            mHolder.tv_sf_pz = (TextView) convertView.findViewById(R.id.tv_sf_pz);
            mHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            mHolder.tv_sf_start_content = (TextView) convertView.findViewById(R.id.tv_sf_start_content);
            mHolder.tv_sf_end_content = (TextView) convertView.findViewById(R.id.tv_sf_end_content);

            mHolder.driver_name = (TextView) convertView.findViewById(R.id.driver_name);//司机姓名
            mHolder.driver_plate_num = (TextView) convertView.findViewById(R.id.driver_plate_num);// 车牌号
            mHolder.driver_order_count = (TextView) convertView.findViewById(R.id.driver_order_count);//成功接单
            mHolder.driver_car_brand = (TextView) convertView.findViewById(R.id.driver_car_brand);//车型
            mHolder.driver_ratingbar = (RatingBar) convertView.findViewById(R.id.driver_ratingbar);
            mHolder.tv_driver_score = (TextView) convertView.findViewById(R.id.tv_driver_score);
            mHolder.call_driver = (ImageView) convertView.findViewById(R.id.call_driver);
            mHolder.btn_order_status = (Button) convertView.findViewById(R.id.btn_order_status);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener created below captures this row's record.
        final inviteList mInfo = inviteList.get(position);
        //出发时间显示
        String strDate = CommonMethod.timeTurn(mInfo.getDepartDate());
        // Relies on the converted time string having at least 16 characters. The first ten go to
        // getToday1 as the date, and characters 11 to 15 are shown as the time. A shorter string
        // throws StringIndexOutOfBoundsException.
        String date = strDate.substring(0, 10);
        String Today = commonUtils.getToday1(date);
        String time = strDate.substring(11, 16);
        mHolder.tv_cf_time.setText(mResources.getString(R.string.sfc_cf_time, Today, time));
        // The flag chooses between two seat-count format strings, both filled with getRideNum.
        if ("H05001".equals(mInfo.getIsFs())) {
            mHolder.tv_sf_pz.setText(mResources.getString(R.string.sfc_cf_num0,
                    mInfo.getRideNum()));
        } else {
            mHolder.tv_sf_pz.setText(mResources.getString(R.string.sfc_cf_num,
                    mInfo.getRideNum()));
        }
        mHolder.tv_sf_start_content.setText(mInfo.getStartAddress());
        mHolder.tv_sf_end_content.setText(mInfo.getArrAddress());

        mHolder.driver_name.setText(mInfo.getNickname());
        mHolder.driver_plate_num.setText(mInfo.getBusinfoCode());
        mHolder.driver_order_count.setText(mResources.getString(R.string.invite_driver_order_count, mInfo.getOrderNum()));
        // CarColor.getCodeValue turns the colour code into display text before it is joined with
        // the brand name.
        mHolder.driver_car_brand.setText(mResources.getString(R.string.invite_driver_car_brand, CarColor.getCodeValue(mInfo.getBodyColor()), mInfo.getBrandName()));
        // When judgmentString reports the score, the row shows five stars and the text 5.0 instead
        // of parsing it.
        if (CommonMethod.judgmentString(mInfo.getScore())) {
            mHolder.driver_ratingbar.setRating(5);
            mHolder.tv_driver_score.setText(mResources.getString(R.string.passenger_publish_driver_remark, "5.0"));
        } else {
            // A non-numeric score makes Float.parseFloat throw NumberFormatException here.
            float score = Float.parseFloat(mInfo.getScore());
            BigDecimal b = new BigDecimal(score);
            // Rounds half up to one decimal, for the label only. For example, 4.25 becomes 4.3,
            // while the rating bar still gets the unrounded 4.25.
            float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            mHolder.driver_ratingbar.setRating(score);
            mHolder.tv_driver_score.setText(mResources.getString(R.string.passenger_publish_driver_remark, f1 + ""));
        }

        // Reset before the state checks because the holder may come from a recycled row. Without
        // this, a visible button or an enabled call icon from a previous record could stay on this
        // one.
        mHolder.btn_order_status.setVisibility(View.GONE);
        mHolder.call_driver.setImageDrawable(mResources.getDrawable(R.drawable.ic_details_call_disable));


        // Each known code sets its own label and colour. Only H14002 swaps in the active call
        // icon, and only H14004 can reveal the order-status button.
        final String state = mInfo.getState();
        if ("H14001".equals(state)) {//待接单
            mHolder.tv_state.setText(mResources.getString(R.string.sfc_djd));
            mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_999999));
        } else if ("H14002".equals(state)) {//已接单
            mHolder.tv_state.setText(mResources.getString(R.string.sfc_yjd));
            mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_ff9600));
            mHolder.call_driver.setImageDrawable(mResources.getDrawable(R.drawable.ic_details_call));
        } else if ("H14003".equals(state)) {//已拒绝
            mHolder.tv_state.setText(mResources.getString(R.string.Refused));
            mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_999999));
        } else if ("H14004".equals(state)) {//已取消
            mHolder.tv_state.setText(mResources.getString(R.string.sfc_yqx));
            mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_999999));
            if (!CommonMethod.judgmentString(mInfo.getFailTime())) {
                // The value is treated as epoch milliseconds and compared with
                // System.currentTimeMillis; a non-numeric value throws NumberFormatException.
                final long time1 = Long.parseLong(mInfo.getFailTime());
                // A fail time 90000 ms ahead gives 90000 > 60000 and shows the button. A time
                // 30000 ms ahead, or any past time, leaves it hidden.
                if (time1 - System.currentTimeMillis() > 60 * 1000) {//失效时间距当前超过60秒时显示按钮
                    mHolder.btn_order_status.setVisibility(View.VISIBLE);
                }
            }
        } else if ("H14005".equals(state)) {//邀请超时
            mHolder.tv_state.setText(mResources.getString(R.string.sfc_yqcs));
            mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_999999));
        } else {
            mHolder.tv_state.setText(mResources.getString(R.string.sfc_yqx));
            mHolder.tv_state.setTextColor(mResources.getColor(R.color.kq_999999));
        }

        // A new listener is set on every bind, replacing the one left by the recycled row's
        // previous record.
        mHolder.call_driver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The state is read again at click time. H14002 opens the call dialog, the other
                // four known codes show a toast, and any other code does nothing.
                if ("H14002".equals(mInfo.getState())) {
                    callDriverDialog(mInfo.getUserName());
                } else if ("H14001".equals(mInfo.getState())) {//待接单
                    ToastHelp.showToast("当前订单是待接单状态，不允许拨打电话");
                } else if ("H14003".equals(mInfo.getState())) {//已拒绝
                    ToastHelp.showToast("当前订单已被拒绝，不允许拨打电话");
                } else if ("H14004".equals(mInfo.getState())) {//已取消
                    ToastHelp.showToast("当前订单已取消，不允许拨打电话");
                } else if ("H14005".equals(mInfo.getState())) {//邀请超时
                    ToastHelp.showToast("当前订单已邀请超时，不允许拨打电话");
                }
            }
        });
        return convertView;
    }

    /**
     * 拨打司机电话dialog
     *
     * @param userName 手机号
     */
    private void callDriverDialog(final String userName) {
        // Shows a dialog with no title offering cancel and call; the call label is passed wrapped
        // in a FONT colour tag.
        PopupUtils.selectOkOrNo_Untitled(context,
                context.getString(R.string.call_driver_hint), context.getString(R.string.cancel),
                "<FONT COLOR='#FFB400'>" + context.getString(R.string.call) + "</FONT>", new PopupUtils.selectIten() {

                    @Override
                    public void select(int i) {
                        // Choice 1 does nothing and choice 2 dials the given user name through
                        // callServicePhone; any other value is ignored.
                        switch (i) {
                            case 1:
                                break;
                            case 2:
                                CommonMethod.callServicePhone(context,
                                        userName);
                                break;
                        }
                    }
                });
    }

    /**
     * Holds the row's child views so they are looked up once per inflated row and reused when the
     * row is recycled.
     */
    class ViewHolder {
        TextView tv_cf_time;
        TextView tv_sf_pz;
        TextView tv_state;
        TextView tv_sf_start_content;
        TextView tv_sf_end_content;

        TextView driver_name;
        TextView driver_plate_num;
        TextView driver_order_count;
        TextView driver_car_brand;
        RatingBar driver_ratingbar;
        TextView tv_driver_score;
        ImageView call_driver;
        Button btn_order_status;

    }
}
