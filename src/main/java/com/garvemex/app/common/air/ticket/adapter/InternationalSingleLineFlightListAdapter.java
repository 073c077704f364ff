/*
 * Shows a list of international flights for a one-way search. Each row holds the departure and
 * arrival times and airports, a day-offset label, the airline, flight number and model, and the
 * lowest tax-inclusive price. A codeshare icon and a direct-or-stop indicator are also shown. Rows
 * reuse views through a holder kept in the view tag, and the flight beans come straight from the
 * list given to the constructor.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class InternationalSingleLineFlightListAdapter extends BaseAdapter {
    /**
     * Used without null checks, so it must be non-null.
     */
    private ArrayList<InternationalFlightListDetailBean> mList;// 列表数据
    private Context mContext;

    public InternationalSingleLineFlightListAdapter(Context mContext,
                                                    ArrayList<InternationalFlightListDetailBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public InternationalFlightListDetailBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            // Inflated once per new row; the holder caches every view and is stored as the tag.
            convertView = View.inflate(mContext, R.layout.flight_international_item, null);
            // 开始时间
            holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_international_starttime);
            // 到达时间
            holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_international_endtime);
            // 起飞机场
            holder.tv_start_station = (TextView) convertView.findViewById(R.id.tv_start_station);
            // 到达机场
            holder.tv_end_station = (TextView) convertView.findViewById(R.id.tv_end_station);
            // 航空公司
            holder.tv_air_detail = (TextView) convertView.findViewById(R.id.tv_air_detail);
            // 价格
            holder.tv_ticket_price = (TextView) convertView.findViewById(R.id.tv_air_name);
            // 经停
            holder.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);
            // 隔天
            holder.tv_interval_days = (TextView) convertView.findViewById(R.id.tv_interval_days);
            // 航空公司图标
            holder.iv_air_company_type = (ImageView) convertView.findViewById(R.id.iv_air_company_type);
            // 箭头
            holder.iv_ic_order_flight = (ImageView) convertView.findViewById(R.id.iv_ic_order_flight);
            holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);//共享
            holder.tv_multi_range_tax_price = (TextView) convertView.findViewById(R.id.tv_multi_range_tax_price);//含税价
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // 含税价
        holder.tv_multi_range_tax_price.setText("含税价");
        // 开始时间
        holder.tv_start_time.setText(mList.get(position).getStartTime());
        // 到达时间
        holder.tv_end_time.setText(mList.get(position).getArrTime());
        // 起飞机场
        holder.tv_start_station.setText(mList.get(position).getStartAirPort());
        // 到达机场
        holder.tv_end_station.setText(mList.get(position).getArrAirPort());
        //隔天
        if (TextUtils.isEmpty(mList.get(position).getStartDate()) || TextUtils.isEmpty(mList.get(position).getArrDate())) {
            holder.tv_interval_days.setText("");
        } else {
            holder.tv_interval_days.setText(commonUtils.calculationIntervalDays(mList.get(position).getStartDate(), mList.get(position).getArrDate()));
        }
        // Writes an empty string into the bean, so the airline line below never shows "null" for a
        // missing model.
        if (TextUtils.isEmpty(mList.get(position).getFlightModel())) {
            mList.get(position).setFlightModel("");
        }
        // 航空公司
        holder.tv_air_detail.setText(mList.get(position).getAirWaysName() + " " + mList.get(position).getFlightNo() + " | " + mList.get(position).getFlightModel());
        // 价格
        holder.tv_ticket_price.setText("¥" + mList.get(position).getLowestPrice());
        // "1" shows the codeshare icon and "0" hides it. Any other value leaves the visibility a
        // recycled row last had.
        if ("1".equals(mList.get(position).getCodeshare())) {  //共享
            holder.iv_share.setVisibility(View.VISIBLE);
        } else if ("0".equals(mList.get(position).getCodeshare())) {//非共享
            holder.iv_share.setVisibility(View.GONE);
        }

        String isStop = mList.get(position).getIsStop();
        String isTransfer = mList.get(position).getIsTransfer();
        // A flight counts as direct only when both flags are "0". It then hides the stop label
        // with INVISIBLE, which keeps the layout space, and uses the straight arrow icon.
        if ("0".equals(isStop) && "0".equals(isTransfer)) {
            holder.tv_stop.setVisibility(View.INVISIBLE);
            holder.iv_ic_order_flight.setImageResource(R.drawable.ic_order_flight);
        } else {
            // Any other flag value shows the transfer city and the turning arrow icon.
            holder.tv_stop.setVisibility(View.VISIBLE);
            //当前经停点
            holder.tv_stop.setText(mList.get(position).getTransferCity());
            holder.iv_ic_order_flight.setImageResource(R.drawable.ic_air_arrow_turn);
        }
        return convertView;
    }

    /**
     * Holds the row's views for reuse across binds.
     */
    class GroupViewHolder {
        // 开始时间
        TextView tv_start_time;
        // 到达时间
        TextView tv_end_time;
        // 起飞机场
        TextView tv_start_station;
        // 到达机场
        TextView tv_end_station;
        // 航空公司
        TextView tv_air_detail;
        // 价格
        TextView tv_ticket_price;
        // 经停
        TextView tv_stop;
        // 隔天
        TextView tv_interval_days;
        // 航空公司图标
        ImageView iv_air_company_type;
        //箭头
        ImageView iv_ic_order_flight;
        //共享
        ImageView iv_share;
        TextView tv_multi_range_tax_price;//含税价
    }
}
