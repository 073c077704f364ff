/*
 * Shows the passengers of an order for endorsement, each with name, price, badge, guest-type tag
 * and document number, plus a checkbox that adds or removes the passenger from mySelectCommon.
 * getMySelectCommon returns that same list object, so a caller sees selections as they are made. A
 * second checkbox per row switches the document number between masked and full through initData.
 * Selection lives in mySelectCommon rather than in the views, so each bind restores a recycled
 * row's check state from it.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.AirEndorsePassengerBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;
import java.util.List;

public class AirEndorsePassengerAdapter extends BaseAdapter {
    private List<AirEndorsePassengerBean> guestInfos;
    private Context context;

    /**
     * Returns the live selection list, not a copy; changes the caller makes affect which rows show
     * as checked on the next bind.
     */
    public ArrayList<AirEndorsePassengerBean> getMySelectCommon() {
        return mySelectCommon;
    }

    /**
     * Starts empty on construction; membership is tested with contains and remove, which rely on
     * the bean's equals method.
     */
    private ArrayList<AirEndorsePassengerBean> mySelectCommon;
    private int position;

    public interface delItem {
        void item(int position);
    }


    /**
     * 初始化数据
     *
     * @param airSearchSiteBeans 数据源
     * @param context            上下文
     */
    public AirEndorsePassengerAdapter(ArrayList<AirEndorsePassengerBean> airSearchSiteBeans, Context context) {
        this.guestInfos = airSearchSiteBeans;
        this.context = context;
        mySelectCommon = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return guestInfos != null ? guestInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return guestInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        this.position = position;

        // Views are inflated and looked up only for a fresh row; recycled rows reuse the holder
        // from the tag, so each bind must reset every shown value.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_air_passenger_endorse, null);
            mViewHolder.tv_order_passenger_name = (TextView) convertView.findViewById(R.id.tv_order_passenger_name);
            mViewHolder.tv_passport = (TextView) convertView.findViewById(R.id.tv_passport);
            mViewHolder.tv_guest_type = (TextView) convertView.findViewById(R.id.tv_guest_type);
            mViewHolder.tv_guest_price = (TextView) convertView.findViewById(R.id.tv_guest_price);
            mViewHolder.img_member = (ImageView) convertView.findViewById(R.id.img_member);
            mViewHolder.cb_order_eye = (CheckBox) convertView.findViewById(R.id.cb_order_eye);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The selection checkbox is looked up on every bind rather than kept in the ViewHolder.
        CheckBox box = (CheckBox) convertView.findViewById(R.id.tv_endorse_check);

        AirEndorsePassengerBean domainBean = guestInfos.get(position);
        final String checkNum = domainBean.getGuestIdNo();
        final String checkType = domainBean.getGuestIdType();
        // The type must be non-null, since switching on a null String throws NullPointerException.
        String type = domainBean.getGuestType();
        // The price is the yen sign followed by the bean's total amount exactly as returned.
        mViewHolder.tv_guest_price.setText("¥" + domainBean.getTotalAmount());

        // An empty or null VIP type hides the badge, as does C01001; the other listed codes pick a
        // badge image, and an unlisted code leaves the view visible with the image it already had.
        if (TextUtils.isEmpty(domainBean.getVipType())) {
            mViewHolder.img_member.setVisibility(View.GONE);
        } else {
            mViewHolder.img_member.setVisibility(View.VISIBLE);
            String memberType = domainBean.getVipType();
            if (memberType.equals("C01001")) {//普通会员
                mViewHolder.img_member.setVisibility(View.GONE);
            } else if (memberType.equals("C01002")) { //黄金会员
                mViewHolder.img_member.setImageResource(R.drawable.img_gold_label);
            } else if (memberType.equals("C01003")) {//铂金会员
                mViewHolder.img_member.setImageResource(R.drawable.img_platinumgold_label);
            } else if (memberType.equals("C01004")) {//钻石会员
                mViewHolder.img_member.setImageResource(R.drawable.img_diamond_label);
            } else if (memberType.equals("C01005")) {//黑钻会员
                mViewHolder.img_member.setImageResource(R.drawable.img_blackdiamond_label);
            } else if (memberType.equals("C01006")) {//青铜vip
                mViewHolder.img_member.setImageResource(R.drawable.img_qingtong_vip);
            } else if (memberType.equals("C01007")) {//白银vip
                mViewHolder.img_member.setImageResource(R.drawable.img_baiying_vip);
            }
        }

        switch (type) {
            case "222001":
                // Adults get an explicit tag here; any unlisted code gets two spaces.
                mViewHolder.tv_guest_type.setText("（成人）");
                break;
            case "222003":
                mViewHolder.tv_guest_type.setText("(儿童)");
                break;
            case "222004":
                mViewHolder.tv_guest_type.setText("(婴儿)");
                break;
            default:
                mViewHolder.tv_guest_type.setText("  ");
                break;
        }

        // Each bind starts with the masked number, whatever state the eye checkbox is in.
        initData(mViewHolder, checkNum, checkType, false);

        // Detaching the listener first stops setChecked from firing the previous row's listener,
        // which would otherwise add or remove the wrong passenger when a view is recycled.
        box.setOnCheckedChangeListener(null);
        box.setChecked(mySelectCommon.contains(domainBean));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the position captured for this bind; unchecking removes the first matching
                // entry.
                if (isChecked) {
                    mySelectCommon.add(guestInfos.get(position));
                } else {
                    mySelectCommon.remove(guestInfos.get(position));
                }
            }
        });

        final ViewHolder viewHolder = mViewHolder;
        // Checking shows the full number and unchecking the masked one, using the checkNum and
        // checkType captured for the row bound when the listener was set.
        mViewHolder.cb_order_eye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            initData(viewHolder, checkNum, checkType, isChecked);
        });

        mViewHolder.tv_order_passenger_name.setText(domainBean.getGuestName());
        return convertView;
    }

    /**
     * Shows the full or the masked document number, labelled by type. checkType must be non-null.
     * Only 1, 2, 4 and 5 write text; other types leave it empty.
     */
    private void initData(ViewHolder viewHolder, String checkNum, String checkType, boolean isChecked) {
        // Clearing first means an unlisted type, or a recycled row, ends up with no document text.
        viewHolder.tv_passport.setText("");
        if (isChecked) {
            if (checkType.equals("1"))
            {
                viewHolder.tv_passport.setText("身份证: " + checkNum);
            } else if (checkType.equals("2")) {
                viewHolder.tv_passport.setText("护照: " + checkNum);
            } else if (checkType.equals("4")) {
                viewHolder.tv_passport.setText("港澳通行证: " + checkNum);
            } else if (checkType.equals("5")) {
                viewHolder.tv_passport.setText("军官证: " + checkNum);
            }
        } else {
            // The masked branches pass the check type as the second argument of getPidHideNew.
            if (checkType.equals("1"))
            {
                viewHolder.tv_passport.setText("身份证: " + commonUtils.getPidHideNew(checkNum, checkType));
            } else if (checkType.equals("2")) {
                viewHolder.tv_passport.setText("护照: " + commonUtils.getPidHideNew(checkNum, checkType));
            } else if (checkType.equals("4")) {
                viewHolder.tv_passport.setText("港澳通行证: " + commonUtils.getPidHideNew(checkNum, checkType));
            } else if (checkType.equals("5")) {
                viewHolder.tv_passport.setText("军官证: " + commonUtils.getPidHideNew(checkNum, checkType));
            }
        }

    }

    /**
     * Caches the row's views; the selection checkbox is not among them.
     */
    private static class ViewHolder {
        TextView tv_order_passenger_name;
        TextView tv_passport;
        TextView tv_guest_type;
        TextView tv_guest_price;
        ImageView img_member;
        CheckBox cb_order_eye;
    }
}
