/*
 * Binds a list of ride order records to list rows and reuses each row's views through a holder
 * stored in the row's tag. For every row it fills in the departure time, addresses, price and seat
 * count. It then picks a status label and an optional action button from the order's state code.
 * The button's click handler reads the button's current text back and compares it with resource
 * strings to decide whether to open the payment screen, the evaluation screen, or nothing. The
 * caller's list is kept by reference, so changes to it appear once the view refreshes.
 */
package com.garvemex.app.common.myorder.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.freeride.activity.WaitingEvaluationActivity;
import com.garvemex.app.common.freeride.bean.OrderListInfo;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class FreeRideOrderAdapter extends BaseAdapter {

    /**
     * Stored as passed to the constructor and read directly by getCount, getItem and getView, so a
     * null list fails on the first getCount call.
     */
    private ArrayList<OrderListInfo> mList;
    private Activity mContext;
    private Resources mResource;

    public FreeRideOrderAdapter(Activity context, ArrayList<OrderListInfo> list) {
        mContext = context;
        mList = list;
        // Cached once because getView looks up several strings for every row it binds.
        mResource = mContext.getResources();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public OrderListInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the order if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        /*
         * 重用布局
         * ListView的没项展示一个布局
         */
        if (convertView == null) {
            holder = new ViewHolder();

            // 布局填充器： xml--java
            convertView = View.inflate(mContext, R.layout.item_free_ride_order, null);

            holder.tv_cf_time = (TextView) convertView.findViewById(R.id.tv_cf_time);
            holder.tv_sf_pz = (TextView) convertView.findViewById(R.id.tv_sf_pz);
            holder.tv_sf_cz = (TextView) convertView.findViewById(R.id.tv_sf_cz);
            holder.tv_sf_start_content = (TextView) convertView.findViewById(R.id.tv_sf_start_content);
            holder.tv_sf_end_content = (TextView) convertView.findViewById(R.id.tv_sf_end_content);
            holder.tv_sf_fh = (TextView) convertView.findViewById(R.id.tv_sf_fh);
            holder.tv_sf_price = (TextView) convertView.findViewById(R.id.tv_sf_price);
            holder.tv_sf_sc_and_pay = (TextView) convertView.findViewById(R.id.tv_sf_sc_and_pay);
            holder.iv_sf_jt = (TextView) convertView.findViewById(R.id.iv_sf_jt);
            holder.iv_sf_yjzfwrj = (TextView) convertView.findViewById(R.id.iv_sf_yjzfwrj);

            // 将convertView当成篮子装holder对象
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set at inflation time, which skips the
            // findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderListInfo mOrderListInfo = mList.get(position);

        String strDate = CommonMethod.timeTurn(mOrderListInfo.getDepartDate());
        // This assumes the string from timeTurn is at least 16 characters long, with the date in
        // its first ten characters and hour-minute in characters 11 to 15. For a value such as
        // "2020-01-02 08:30:00", date is "2020-01-02" and time is "08:30". A shorter string throws
        // StringIndexOutOfBoundsException.
        String date = strDate.substring(0, 10);
        String Today = commonUtils.getToday1(date);
        String time = strDate.substring(11, 16);
        holder.tv_cf_time.setText(mResource.getString(R.string.sfc_cf_time, Today, time));
        holder.tv_sf_start_content.setText(mOrderListInfo.getStartAddress());
        holder.tv_sf_end_content.setText(mOrderListInfo.getArrAddress());
        holder.tv_sf_price.setText(mOrderListInfo.getOrderMoney());
        // Only the seat-count template changes with this flag; both templates receive the same
        // ride number.
        if("H05001".equals(mOrderListInfo.getIsFs()) ){
            holder.tv_sf_pz.setText(mResource.getString(R.string.sfc_cf_num0, mOrderListInfo.getRideNum()));
        }else{
            holder.tv_sf_pz.setText(mResource.getString(R.string.sfc_cf_num, mOrderListInfo.getRideNum()));
        }
        if ("H06001".equals(mOrderListInfo.getStaffType())) {
            holder.tv_sf_cz.setVisibility(View.VISIBLE);
        } else {
            holder.tv_sf_cz.setVisibility(View.GONE);
        }
        String state = mOrderListInfo.getState();
        // These three views are reset before the state branches because a recycled row still shows
        // the previous order's button and labels. An unknown state therefore shows only the status
        // view, left with its old text.
        holder.tv_sf_sc_and_pay.setVisibility(View.GONE);
        holder.iv_sf_jt.setVisibility(View.VISIBLE);
        holder.iv_sf_yjzfwrj.setVisibility(View.GONE);
        if ("H02001".equals(state)) {
            holder.iv_sf_jt.setText(mResource.getString(R.string.sfc_orderid_list_state1));
        } else if ("H02002".equals(state)) {
            holder.iv_sf_jt.setText(mResource.getString(R.string.sfc_orderid_list_state2));
            holder.tv_sf_sc_and_pay.setVisibility(View.VISIBLE);
            holder.tv_sf_sc_and_pay.setText(mResource.getString(R.string.confirm_abroad_with_pay));
        } else if ("H02003".equals(state)) {
            holder.iv_sf_jt.setText(mResource.getString(R.string.sfc_jxz));
        } else if ("H02004".equals(state)) {
            if ("H05001".equals(mOrderListInfo.getIsAssess())) {
                holder.iv_sf_jt.setText(mResource.getString(R.string.sfc_xcjs));
            } else {
                holder.iv_sf_jt.setText(mResource.getString(R.string.sf_waiting_evaluation));
                holder.tv_sf_sc_and_pay.setVisibility(View.VISIBLE);
                holder.tv_sf_sc_and_pay.setText(mResource.getString(R.string.sfc_orderid_list_state4));
            }
        } else if ("H02005".equals(state)) {
            holder.iv_sf_jt.setText(mResource.getString(R.string.sfc_yqx));
            // The violation amount replaces the price, and the extra label appears, only when
            // CommonMethod.judgmentString returns false for that amount.
            if (!CommonMethod.judgmentString(mOrderListInfo.getViolateMoney())) {
                holder.tv_sf_price.setText(mOrderListInfo.getViolateMoney());
                holder.iv_sf_yjzfwrj.setVisibility(View.VISIBLE);
                holder.iv_sf_yjzfwrj.setText(mResource.getString(R.string.sf_has_pay_missmoney));
            }
        } else if ("H02006".equals(state)) {
            holder.iv_sf_jt.setText(mResource.getString(R.string.sfc_orderid_list_state3));
            holder.tv_sf_sc_and_pay.setText(mResource.getString(R.string.sf_pay));
            holder.tv_sf_sc_and_pay.setVisibility(View.VISIBLE);
            // In this state the violation amount always replaces the order amount, without the
            // check used for the previous state.
            holder.tv_sf_price.setText(mOrderListInfo.getViolateMoney());
        }
        // The holder variable is not final, so the button is captured here for the listener. The
        // listener is set again on every bind, which replaces the one left from a row's earlier
        // order.
        final TextView tv_state = holder.tv_sf_sc_and_pay;

        holder.tv_sf_sc_and_pay.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = null;
                        // The action is chosen by the button's displayed text, not by the state
                        // code. It therefore relies on the state branches above setting exactly
                        // these resource strings. States H02002 and H02006 both end up opening
                        // payment with the same extras.
                        if (mResource.getString(R.string.confirm_abroad_with_pay).equals(tv_state.getText().toString().trim())) {
                            intent = new Intent(mContext, EOrderPaymentActivity.class);
                            intent.putExtra("orderId", mOrderListInfo.getOrderId());
                            intent.putExtra("type", "12");
                        } else if (mResource.getString(R.string.sfc_orderid_list_state4).equals(tv_state.getText().toString().trim())) {
                            // 评价
                            intent = new Intent(mContext, WaitingEvaluationActivity.class);
                            intent.putExtra("orderId", mOrderListInfo.getOrderId());
                        } else if (mResource.getString(R.string.sf_pay).equals(tv_state.getText().toString().trim())) {
                            intent = new Intent(mContext, EOrderPaymentActivity.class);
                            intent.putExtra("orderId", mOrderListInfo.getOrderId());
                            intent.putExtra("type", "12");
                        }

                        // When the text matches none of the three strings, the intent stays null
                        // and the click does nothing.
                        if (intent != null) {
                            mContext.startActivity(intent);
                        }
                    }
                });


        return convertView;
    }



    /**
     * mViewHolder的作用是其充当listview中每个项的布局对象
     */
    class ViewHolder {
        TextView tv_cf_time;
        TextView tv_sf_pz;
        TextView tv_sf_cz;
        TextView tv_sf_start_content;
        TextView tv_sf_end_content;
        TextView tv_sf_fh;
        TextView tv_sf_price;
        TextView tv_sf_sc_and_pay;
        TextView iv_sf_jt;
        TextView iv_sf_yjzfwrj;
    }

}
