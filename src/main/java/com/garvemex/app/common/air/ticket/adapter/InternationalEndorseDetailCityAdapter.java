/*
 * Lists the flight segments of a changed order, one row per segment. Each row shows the airport
 * pair and a line with the date, time, cabin name and flight number. Every row except the last
 * also shows a transfer block with that row's transfer city, so the block appears between
 * consecutive segments.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.air.ticket.bean.BackOrderDetailBean;

import java.util.ArrayList;

/**
 * 航班详情的城市信息Adapter
 */
public class InternationalEndorseDetailCityAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<BackOrderDetailBean> mList;

    /**
     * 构造方法
     */
    public InternationalEndorseDetailCityAdapter(ArrayList<BackOrderDetailBean> mList, Context context) {
        super();
        this.mList = mList;
        this.context = context;

    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view = null;
        // A new row is inflated and its views are cached in the tag. A recycled row reuses its
        // holder, so all texts and the transfer block visibility are set again below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_lv_air_city_endorse_info, null);
            viewHolder.tv_order_endorse_city = (TextView) view.findViewById(R.id.tv_order_endorse_city);
            viewHolder.tv_endorse_airinfo = (TextView) view.findViewById(R.id.tv_endorse_airinfo);
            viewHolder.tv_endorse_transfer = (TextView) view.findViewById(R.id.tv_endorse_transfer);
            viewHolder.tv_endorse_transfer1 = (TextView) view.findViewById(R.id.tv_endorse_transfer1);
            viewHolder.rl_endorse_transfer = (LinearLayout) view.findViewById(R.id.rl_endorse_transfer);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        viewHolder.tv_order_endorse_city.setText("");
        BackOrderDetailBean orderDetailBean = mList.get(position);
        viewHolder.tv_order_endorse_city.setText(orderDetailBean.getStartAirPort() + " — " + orderDetailBean.getArrAirPort());
        // CommonMethod.CabinCodeToName turns the cabin class code into display text. The line
        // reads date, time, the takeoff word, cabin and flight number, separated by vertical bars.
        viewHolder.tv_endorse_airinfo.setText(orderDetailBean.getStartDate() + " " + orderDetailBean.getStartTime() + " " + "起飞 | " + CommonMethod.CabinCodeToName(orderDetailBean.getCabinClass()) + " | " + orderDetailBean.getFlightNo());
        // With three segments, rows 0 and 1 show the transfer block and row 2 hides it; a single
        // segment never shows it. Both branches set the visibility because the row may be recycled
        // from another position.
        if (position != mList.size() - 1) {
            viewHolder.rl_endorse_transfer.setVisibility(view.VISIBLE);
            String transferCity = mList.get(position).getTransferCity();
            viewHolder.tv_endorse_transfer1.setText(transferCity);
        } else {
            viewHolder.rl_endorse_transfer.setVisibility(view.GONE);
        }
        return view;
    }


    private static class ViewHolder {
        TextView tv_order_endorse_city, tv_endorse_airinfo, tv_endorse_transfer, tv_endorse_transfer1;
        LinearLayout rl_endorse_transfer;
    }
}
