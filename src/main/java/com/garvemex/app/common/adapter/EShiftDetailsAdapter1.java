/*
 * Shows QueryBusCodeModel results in the same eshiftdetails_item layout. The rating, score, car
 * number, team and type views are hidden on every bind, so only time, stations, price and ticket
 * status remain. Station names get a suffix from comparing the boarding and arrival depots with
 * the route's first and end depots. The ticket text comes from the numeric stop flag and the
 * remaining-seat count. setData swaps in a new list and asks the attached list view to redraw.
 */
package com.garvemex.app.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.bean.QueryBusCodeModel;

import java.util.List;

public class EShiftDetailsAdapter1 extends BaseAdapter {

    private Context context;
    List<QueryBusCodeModel> myBusCodeModels;

    public EShiftDetailsAdapter1(Context context, List<QueryBusCodeModel> myBusCodeModels) {
        this.context = context;
        this.myBusCodeModels = myBusCodeModels;
    }

    /**
     * Replaces the list reference without copying items. notifyDataSetChanged makes the list view
     * call getCount and getView again against the new list.
     */
    public void setData(List<QueryBusCodeModel> mDatas) {
        myBusCodeModels = mDatas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myBusCodeModels.size();
    }

    @Override
    public QueryBusCodeModel getItem(int position) {
        return myBusCodeModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.eshiftdetails_item, null);
            holder = new ViewHolder();
            holder.item_time = convertView.findViewById(R.id.item_time);
            holder.item_start = convertView.findViewById(R.id.item_start);
            holder.item_end = convertView.findViewById(R.id.item_end);
            holder.item_price = convertView.findViewById(R.id.item_price);
            holder.item_ticket = convertView.findViewById(R.id.item_ticket);

            holder.item_bar = convertView.findViewById(R.id.item_bar);
            holder.item_num = convertView.findViewById(R.id.item_num);
            holder.item_cp = convertView.findViewById(R.id.item_cp);
            holder.tv_team = convertView.findViewById(R.id.tv_team);
            holder.tv_ebcType = convertView.findViewById(R.id.tv_ebcType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These views are hidden unconditionally on each bind, so a recycled row never shows them.
        holder.item_bar.setVisibility(View.GONE);
        holder.item_num.setVisibility(View.GONE);
        holder.item_cp.setVisibility(View.GONE);
        holder.tv_team.setVisibility(View.GONE);
        holder.tv_ebcType.setVisibility(View.GONE);
        QueryBusCodeModel model = myBusCodeModels.get(position);

        holder.item_time.setText("发车时间：" + model.getLeaveTime());
        // A boarding depot equal to the route's first depot gets the orange 始发 suffix, and any
        // other gets 途径. Likewise, the arrival depot gets 终点 only when it equals the route's end
        // depot, and 途径 otherwise.
        if (model.getStartDepotName().equals(model.getFirstDepotName())) {
            holder.item_start.setText(Html.fromHtml(model.getStartDepotName() + "<small><FONT COLOR='#ffb400'>-始发</FONT></small>"));
        } else {
            holder.item_start.setText(Html.fromHtml(model.getStartDepotName() + "<small><FONT COLOR='#ffb400'>-途径</FONT></small>"));
        }
        if (model.getArrivalDepotName().equals(model.getEndDepotName())) {
            holder.item_end.setText(Html.fromHtml(model.getArrivalDepotName() + "<small><FONT COLOR='#ffb400'>-终点</FONT></small>"));
        } else {
            holder.item_end.setText(Html.fromHtml(model.getArrivalDepotName() + "<small><FONT COLOR='#ffb400'>-途径</FONT></small>"));
        }
        holder.item_price.setText("￥" + model.getFullPrice());

        // Both strings go through Integer.parseInt, so a null or non-numeric value throws
        // NumberFormatException out of getView.
        int stopFlag = Integer.parseInt(model.getStopFlag());
        int remainSeats = Integer.parseInt(model.getRemainSeats());
        // Flag 0 shows seats: 8 gives >5张, 0 gives 余票不足 and 3 gives 3张. Flag 1 shows the 订票时限 text
        // and flag 2 the 已发车 text. Any other flag leaves item_ticket unchanged from the recycled
        // row.
        switch (stopFlag) {
            case 0:
                if (remainSeats > 5) {
                    holder.item_ticket.setText(">5张");
                } else if (remainSeats == 0) {
                    holder.item_ticket.setText("余票不足");
                } else {
                    holder.item_ticket.setText(remainSeats + "张");
                }
                break;
            case 1:
                holder.item_ticket.setText("订票时限");
                break;
            case 2:
                holder.item_ticket.setText("已发车");
                break;
        }
        return convertView;
    }

    class ViewHolder {
        TextView item_time;
        TextView item_start;
        TextView item_end;
        TextView item_price;
        TextView item_ticket;

        RatingBar item_bar;
        TextView item_num;
        TextView item_cp;
        TextView tv_team;
        TextView tv_ebcType;
    }
}
