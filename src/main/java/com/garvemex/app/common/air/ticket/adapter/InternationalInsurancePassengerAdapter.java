/*
 * Binds each insured passenger to a row showing the name, an ID number that is masked or plain,
 * the policy number and a label for the insurance state. getView reuses rows through a ViewHolder
 * stored as the view tag and renders the ID masked through initData. The row's checkbox then
 * re-runs initData with its checked state to reveal or mask the number. The state code from
 * getInsState picks one of seven fixed labels, and any other code blanks the button.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.GuestListBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;
import java.util.List;

public class InternationalInsurancePassengerAdapter extends BaseAdapter {
    private Context context;
    private List<GuestListBean> guestInfos;
    private ArrayList<GuestListBean> mySelectCommon;
    private int position;

    public ArrayList<GuestListBean> getMySelectCommon() {
        return mySelectCommon;
    }

    public InternationalInsurancePassengerAdapter(List<GuestListBean> guestInfos, Context context) {
        this.guestInfos = guestInfos;
        this.context = context;

    }


    /**
     * Callback contract that hands a row position to whoever implements it.
     */
    public interface delItem {
        public void item(int position);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be built before the data arrives.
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
        ViewHolder holder = null;
        this.position = position;
        // A view is inflated only when no recycled one is offered, so findViewById runs once per
        // row view; later binds read the cached holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_air_insurance_passenger_item, null);
            holder.tv_order_passenger_name = (TextView) convertView.findViewById(R.id.tv_order_passenger_name);
            holder.tv_passport = (TextView) convertView.findViewById(R.id.tv_passport);
            holder.tv_insurance_num = (TextView) convertView.findViewById(R.id.tv_insurance_num);
            holder.btn_order_insurance_state = (Button) convertView.findViewById(R.id.btn_order_insurance_state);
            holder.cb_order_eye = (CheckBox) convertView.findViewById(R.id.cb_order_eye);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This final copy exists so the checkbox listener created below can capture the holder.
        final ViewHolder viewHolder = holder;
        GuestListBean guestListBean = guestInfos.get(position);
        final String checkNum = guestListBean.getGuestCardNo();
        final String checkType = guestListBean.getGuestCardType();
        // Every bind starts masked, so a recycled row never shows an earlier passenger's revealed
        // number in its text.
        initData(holder, checkNum, checkType, false);
        String guestName = guestInfos.get(position).getGuestName();
        // A null or empty name skips setText, which leaves whatever text the row view already
        // holds.
        if (!TextUtils.isEmpty(guestName)) {
            // Each comma-separated part is followed by three spaces, so "ZHANG,SAN" becomes "ZHANG
            // SAN   " and the trailing spaces stay.
            if (guestName.contains(",")) {
                String[] split = guestName.split(",");
                guestName = "";
                for (int i = 0; i < split.length; i++) {
                    if (split[i] != null) {
                        guestName += (split[i] + "   ");
                    }
                }
            }
            holder.tv_order_passenger_name.setText(guestName);
        }
        String insNo = guestListBean.getInsNo();
        // A missing policy number shows the label with nothing after it, rather than the text
        // "null".
        insNo = TextUtils.isEmpty(insNo) ? "" : insNo;
        holder.tv_insurance_num.setText("保单号：" + insNo);
        // The listener is replaced on each bind, so a toggle re-renders with the number and type
        // captured for this position and not those of the row that was recycled.
        holder.cb_order_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                initData(viewHolder, checkNum, checkType, isChecked);
            }
        });

        String insState = guestListBean.getInsState();
        // A null String in a switch throws NullPointerException; a blank value matches no case and
        // clears the button text.
        if (TextUtils.isEmpty(insState)) {
            insState = " ";
        }
        // Codes 1 to 6 and 9 map to labels for pending insurance, insured, pending surrender,
        // surrendered, insurance failed, withdrawal failed and cancelled.
        switch (insState) {
            case "1":
                holder.btn_order_insurance_state.setText("预投保");
                break;
            case "2":
                holder.btn_order_insurance_state.setText("已投保");
                break;
            case "3":
                holder.btn_order_insurance_state.setText("预退保");
                break;
            case "4":
                holder.btn_order_insurance_state.setText("已退保");
                break;
            case "5":
                holder.btn_order_insurance_state.setText("投保失败");
                break;
            case "6":
                holder.btn_order_insurance_state.setText("撤保失败");
                break;
            case "9":
                holder.btn_order_insurance_state.setText("已取消");
                break;
            default:
                holder.btn_order_insurance_state.setText("");
                break;
        }
        return convertView;
    }

    /**
     * Checked shows the raw number under the passport label whatever the type. Unchecked masks it
     * with getPidHideNew and labels it by type 1, 2, 4 or 5; any other type takes the passport
     * label.
     */
    private void initData(ViewHolder holder, String checkNum, String checkType, boolean checked) {
        if (checked) {
            holder.tv_passport.setText("护照： " + checkNum);
        } else {
            // Only the unchecked path calls equals on checkType, so a null type throws here, while
            // a checked render does not.
            if (checkType.equals("1")) {
                holder.tv_passport.setText("身份证： " + commonUtils.getPidHideNew(checkNum, checkType));
            } else if (checkType.equals("2")) {
                holder.tv_passport.setText("护照： " + commonUtils.getPidHideNew(checkNum, checkType));
            } else if (checkType.equals("4")) {
                holder.tv_passport.setText("港澳通行证： " + commonUtils.getPidHideNew(checkNum, checkType));
            } else if (checkType.equals("5")) {
                holder.tv_passport.setText("军官证： " + commonUtils.getPidHideNew(checkNum, checkType));
            } else {
                holder.tv_passport.setText("护照： " + commonUtils.getPidHideNew(checkNum, checkType));
            }
        }

    }

    /**
     * Caches the five child views, which are found once per inflated row.
     */
    private static class ViewHolder {
        TextView tv_order_passenger_name;
        TextView tv_passport;
        TextView tv_insurance_num;
        Button btn_order_insurance_state;
        CheckBox cb_order_eye;
    }

}
