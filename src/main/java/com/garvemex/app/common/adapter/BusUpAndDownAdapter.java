/*
 * Binds eBusCodeData records to bus_up_and_down_item rows. Each row shows the formatted boarding
 * time, the start depot with a start or pass-through tag, the end depot, the price, the remaining
 * tickets, the score as stars and as a number, and the plate number. Tapping the plate opens
 * EVehiclePhotoActivity for that run. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EVehiclePhotoActivity;
import com.garvemex.app.common.bean.eBusCodeData;

import java.util.List;

public class BusUpAndDownAdapter extends BaseAdapter {
    private Context context;
    private List<eBusCodeData> myEBusCodeDatas;

    public BusUpAndDownAdapter(Context context,
                               List<eBusCodeData> myEBusCodeDatas) {
        super();
        this.context = context;
        this.myEBusCodeDatas = myEBusCodeDatas;
    }

    @Override
    public int getCount() {
        return myEBusCodeDatas.size();
    }

    @Override
    public eBusCodeData getItem(int arg0) {
        return myEBusCodeDatas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bus_up_and_down_item,
                    null);
            holder = new ViewHolder();
            holder.item_time = (TextView) convertView
                    .findViewById(R.id.item_time);
            holder.item_start = (TextView) convertView
                    .findViewById(R.id.item_start);
            holder.item_end = (TextView) convertView
                    .findViewById(R.id.item_end);
            holder.item_price = (TextView) convertView
                    .findViewById(R.id.item_price);
            holder.item_ticket = (TextView) convertView
                    .findViewById(R.id.item_ticket);
            holder.item_bar = (RatingBar) convertView
                    .findViewById(R.id.item_bar);
            holder.item_num = (TextView) convertView
                    .findViewById(R.id.item_num);
            holder.item_cp = (TextView) convertView.findViewById(R.id.item_cp);
            holder.item_e_cpC = (TextView) convertView.findViewById(R.id.item_e_cpC);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final eBusCodeData myCodeData = myEBusCodeDatas.get(position);
        // The depart time is passed through CommonMethod.timeTurn1 and then wrapped in HTML, so
        // that the value is coloured separately from its label.
        String time = CommonMethod.timeTurn1(myCodeData.getDepartTime());
        holder.item_time.setText(Html.fromHtml("预计上车时间：<FONT COLOR='#323232'>"
                + time + "</FONT>"));
        String isStart = myCodeData.getIsStart();
        // An isStart of "0" marks the depot as a pass-through stop. Any other value, null
        // included, marks it as the starting stop. The suffix is rendered small and coloured after
        // the depot name.
        if ("0".equals(isStart)) {
            isStart = "-途径";
        } else {
            isStart = "-始发";
        }

        holder.item_start.setText(Html.fromHtml(myCodeData.getStartDepot()
                + "<small><FONT COLOR='#ffb400'>" + isStart
                + "</FONT></small>"));
        holder.item_end.setText(myCodeData.getEndDepot());
        holder.item_price.setText("￥" + myCodeData.getPrice());
        // The item_e_cpC badge is visible only when the flag equals "080001". Otherwise it is set
        // to GONE, so a recycled row does not keep the badge from an earlier record.
        if (myCodeData.getIsBusCharPool().equals("080001")) {
            holder.item_e_cpC.setVisibility(View.VISIBLE);
        } else {
            holder.item_e_cpC.setVisibility(View.GONE);
        }
        int lastTicket = myCodeData.getLastTicket();
        // More than five remaining tickets shows a capped label and zero shows the
        // not-enough-tickets text. Any other count is shown as is, so 3 gives the label with 3
        // tickets.
        if (lastTicket > 5) {
            holder.item_ticket.setText("余票>5张");
        } else if (lastTicket == 0) {
            holder.item_ticket.setText("余票不足");
        } else {
            holder.item_ticket.setText("余票" + lastTicket + "张");
        }
        // The same score feeds both the star bar, cast to float, and the numeric text with its
        // points suffix.
        holder.item_bar.setRating((float) myCodeData.getScore());
        holder.item_num.setText(myCodeData.getScore() + "分");
        // The listener is replaced on every bind and captures this row's final myCodeData. A
        // recycled view therefore opens the photo screen for the run it currently shows, passing
        // that run's execBusCodeUnique.
        holder.item_cp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        EVehiclePhotoActivity.class);
                intent.putExtra("execBusCodeUnique",
                        myCodeData.getExecBusCodeUnique());
                context.startActivity(intent);
            }
        });
        // Shows the plate number followed by a small coloured link label in parentheses.
        holder.item_cp.setText(Html.fromHtml(myCodeData.getCarNumber()
                + "(<small><FONT COLOR='#f06432'>查看车况</FONT>)</small>"));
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
        TextView item_e_cpC;
    }

}
