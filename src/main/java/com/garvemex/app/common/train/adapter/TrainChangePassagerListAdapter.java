/*
 * Shows the passengers of a ticket change as checkable rows. Each row has a masked ID number, a
 * masked name, price, seat, a passenger type derived from age, and a member badge. Checking or
 * unchecking a row adds or removes its bean in a selection list that callers read through
 * getSelectChildList, and then the refresh listener is notified. That listener field is static, so
 * the most recently set listener is shared by every instance of this adapter.
 */
package com.garvemex.app.common.train.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.train.bean.TrainChangePassangerBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 改签乘客信息
 */
public class TrainChangePassagerListAdapter extends BaseAdapter {
    /**
     * Kept across binds so that recycled rows restore their check state from this list rather than
     * from the view. Membership is tested with List.contains and therefore relies on the bean's
     * equals.
     */
    private List<TrainChangePassangerBean> mSelectChildList = new ArrayList<>();
   private ArrayList<TrainChangePassangerBean> mGuestList;
    private Activity mContext;
    public TrainChangePassagerListAdapter(Activity context,ArrayList<TrainChangePassangerBean> guestList){
   mContext =context;
   mGuestList = guestList;
    }


    @Override
    public int getCount() {
        return mGuestList.size();
    }

    @Override
    public TrainChangePassangerBean getItem(int i) {
        return mGuestList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.train_changes_layout,
                    null);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.tv_pid = (TextView) convertView.findViewById(R.id.tv_pid);
            mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            mHolder.tv_seat_type = (TextView) convertView.findViewById(R.id.tv_seat_type);
            mHolder.tv_passager_type = (TextView) convertView.findViewById(R.id.tv_passager_type);
            mHolder.cb_select_passager = (CheckBox) convertView.findViewById(R.id.cb_select_passager);
            mHolder.img_member= (ImageView) convertView.findViewById(R.id.img_member);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final  TrainChangePassangerBean  bean = mGuestList.get(position);
        String pid = bean.getGuestPid();
        // The masking mode passed to commonUtils.getPidHideNew is chosen by length alone: 11 gives
        // "2", 8 gives "3", and 16 or 18 gives "1". Other lengths are masked here: two characters
        // become "**", longer ones keep only the middle (so "ABCDE" shows "*BCD*"), and a single
        // character is shown unchanged.
        if(!TextUtils.isEmpty(pid)){
            if(pid.length() == 11){
                mHolder.tv_pid.setText(commonUtils.getPidHideNew(pid,"2"));
            }else if(pid.length() == 8){
                mHolder.tv_pid.setText(commonUtils.getPidHideNew(pid,"3"));
            }else if(pid.length() == 18 || pid.length() == 16){
                mHolder.tv_pid.setText(commonUtils.getPidHideNew(pid,"1"));
            }else{
                if(pid.length() == 2){
                    mHolder.tv_pid.setText("**");
                }else if(pid.length() > 2){
                    mHolder.tv_pid.setText("*"+pid.substring(1, pid.length()-1)+"*");
                }else{
                    mHolder.tv_pid.setText(pid);
                }
            }
        }else{

            // Cleared so a recycled row does not keep the previous passenger's number.
            mHolder.tv_pid.setText("");
        }
        String name = bean.getGuestName();
        if(!TextUtils.isEmpty(name)){
            // replaceAll treats the first character as a regular expression and replaces every
            // match, so "ABA" becomes "*B*".
            String replace = name.replaceAll(name.substring(0, 1),"*");
            mHolder.tv_name.setText(replace);

        }else{
            mHolder.tv_name.setText("");
        }
        mHolder.tv_price.setText("¥"+bean.getTicketPrice());
        mHolder.tv_seat_type.setText(bean.getSeatName());
        if(!TextUtils.isEmpty(bean.getBirthday())){
            // The age comes from commonUtils.calcAge on the transformed birthday and is parsed as
            // a double. An age of 1.5 gives the infant label, ages from 2 to just under 12 give
            // the child label, and 12 and above give the adult label. The final else is reached
            // only for NaN. When the birthday is empty, the label keeps whatever the row last
            // showed.
            double age = Double.parseDouble(commonUtils.calcAge(commonUtils.strTypeTransform(bean.getBirthday())));
            if(age < 2){
                mHolder.tv_passager_type.setText("(婴儿)");
            }else if(age >= 2 && age < 12){
                mHolder.tv_passager_type.setText("(儿童)");
            }else if(age >= 12){
                mHolder.tv_passager_type.setText("(成人)");
            }else{
                mHolder.tv_passager_type.setText("(成人)");
            }

        }
        String vipType = bean.getVipType();
        // There is no badge when the code is empty or C01001. Codes C01002 to C01007 each pick a
        // badge drawable, and any other code leaves the view visible with the image it already
        // had.
        if(TextUtils.isEmpty(vipType) || "C01001".equals(vipType)){
            mHolder.img_member.setVisibility(View.GONE);
        }else {
            mHolder.img_member.setVisibility(View.VISIBLE);
            if (vipType.equals("C01001")) {
                mHolder.img_member.setVisibility(View.GONE);
            } else if (vipType.equals("C01002")) {
                mHolder.img_member.setImageResource(R.drawable.img_gold_label);
            } else if (vipType.equals("C01003")) {
                mHolder.img_member.setImageResource(R.drawable.img_platinumgold_label);
            } else if (vipType.equals("C01004")) {
                mHolder.img_member.setImageResource(R.drawable.img_diamond_label);
            } else if (vipType.equals("C01005")) {
                mHolder.img_member.setImageResource(R.drawable.img_blackdiamond_label);
            } else if (vipType.equals("C01006")) {
                mHolder.img_member.setImageResource(R.drawable.img_qingtong_vip);
            } else if (vipType.equals("C01007")) {
                mHolder.img_member.setImageResource(R.drawable.img_baiying_vip);
            }
        }
        // The old listener is removed first, because setChecked on a recycled row would otherwise
        // fire the listener bound to that row's previous position and change the selection.
        mHolder.cb_select_passager.setOnCheckedChangeListener(null);
        mHolder.cb_select_passager.setChecked(mSelectChildList.contains(bean));
        mHolder.cb_select_passager.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {//乘客选中事件

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    // Uses the position captured at bind time; the listener is replaced on each
                    // bind, so it stays matched to the row currently shown.
                    mSelectChildList.add(mGuestList.get(position));//点击选中往列表中增加数据
                } else {
                    mSelectChildList.remove(mGuestList.get(position));//取消选中，列表中数据删除
                }
                if(mRefreshListener != null){
                    mRefreshListener.refreshData();
                }

            }

        });

        return convertView;
    }
    class ViewHolder {
        TextView tv_name;
        TextView tv_pid;
        TextView tv_seat_type;
        TextView tv_passager_type;
        TextView tv_price;
        CheckBox cb_select_passager;
        ImageView img_member;
    }
    /**
     * Returns the live list, not a copy, so later checks keep changing what the caller holds.
     */
    public List<TrainChangePassangerBean> getSelectChildList() {//返回选中的乘客列表
        return mSelectChildList;
    }
    /**
     * Static, so it outlives any single adapter. It is null until setRefreshListener is called,
     * and selection changes made before then are not reported.
     */
    private static TrainChangePassagerListAdapter.refreshDataLisener mRefreshListener;
    public static void setRefreshListener(TrainChangePassagerListAdapter.refreshDataLisener mRefreshListener) {
        TrainChangePassagerListAdapter.mRefreshListener = mRefreshListener;
    }

    public interface refreshDataLisener{
        public void refreshData();
    }


}
