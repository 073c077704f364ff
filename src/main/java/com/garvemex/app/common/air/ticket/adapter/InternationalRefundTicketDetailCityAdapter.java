/*
 * Renders each leg of a refunded international ticket as a row with the route, a departure line
 * and, above them, an optional transfer banner. Each row reads its own OrderDetailBean for the
 * route and flight details. The banner comes from the previous leg's transfer city, so what a row
 * shows depends on the list order. Views are inflated once and recycled through a ViewHolder tag.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.OrderDetailBean;

import java.util.ArrayList;

public class InternationalRefundTicketDetailCityAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderDetailBean> mList;


    public InternationalRefundTicketDetailCityAdapter(ArrayList<OrderDetailBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // mList must be non-null, because size is called on it directly.
        return mList.size();
    }

    /**
     * The narrowed return type lets callers get the bean without a cast.
     */
    @Override
    public OrderDetailBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_lv_air_city_endorse_info, null);
            holder.tv_order_endorse_city = view.findViewById(R.id.tv_order_endorse_city);
            holder.tv_endorse_airinfo = view.findViewById(R.id.tv_endorse_airinfo);
            holder.tv_endorse_transfer = view.findViewById(R.id.tv_endorse_transfer1);
            holder.rl_endorse_transfer = view.findViewById(R.id.rl_endorse_transfer);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        OrderDetailBean orderDetailBean = mList.get(position);
        holder.tv_order_endorse_city.setText(orderDetailBean.getStartAirPort() + " — " + orderDetailBean.getArrAirPort());
        // Joins date, time, cabin and flight number; for example, date D, time 08:30, cabin Y and
        // flight CA123 give "D 08:30 起飞 | Y | CA123".
        holder.tv_endorse_airinfo.setText(orderDetailBean.getStartDate() + " "
                + orderDetailBean.getStartTime() + " 起飞 | " + orderDetailBean.getCabinName() + " | "
                + orderDetailBean.getFlightNo());
        // the transfer city of the previous leg is shown above this leg
        if (position > 0) {
            // For a leg A to B with transfer city B followed by a leg B to C, the second row shows
            // "中转B", while row 0 never shows a banner.
            String transferCity = mList.get(position - 1).getTransferCity();
            if (!TextUtils.isEmpty(transferCity)) {
                holder.rl_endorse_transfer.setVisibility(View.VISIBLE);
                holder.tv_endorse_transfer.setText("中转" + transferCity);
            } else {
                // Both branches set the visibility because a recycled row may arrive with the
                // banner still shown from another leg.
                holder.rl_endorse_transfer.setVisibility(View.GONE);
            }
        } else {
            holder.rl_endorse_transfer.setVisibility(View.GONE);
        }
        return view;
    }

    private static class ViewHolder {
        TextView tv_order_endorse_city, tv_endorse_airinfo, tv_endorse_transfer;
        LinearLayout rl_endorse_transfer;
    }
}
