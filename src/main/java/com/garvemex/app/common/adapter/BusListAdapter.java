/*
 * Binds a list of QueryDepotEbcListDetail records to item_query_buslist rows, showing depart and
 * arrival times, start and end names, the ticket price and a stop-type icon. Rows are recycled
 * through a ViewHolder stored as the view's tag, so findViewById runs only when a row is first
 * inflated.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.QueryDepotEbcListDetail;

import java.util.ArrayList;

public class BusListAdapter extends BaseAdapter {

    Context mContext;
    private ArrayList<QueryDepotEbcListDetail> mDepotEbcList;

    public BusListAdapter(Context context, ArrayList<QueryDepotEbcListDetail> depotEbcList) {
        mContext = context;
        mDepotEbcList = depotEbcList;
    }

    @Override
    public int getCount() {
        return mDepotEbcList.size();
    }

    @Override
    public QueryDepotEbcListDetail getItem(int position) {
        return mDepotEbcList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view already carries the ViewHolder set as its tag below, so all the lookups
        // are skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_query_buslist, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.item_start = (TextView) convertView.findViewById(R.id.item_start);
            holder.item_end = (TextView) convertView.findViewById(R.id.item_end);
            holder.buy_ticket = (TextView) convertView.findViewById(R.id.buy_ticket);
            holder.iv_sforend = (ImageView) convertView.findViewById(R.id.iv_sforend);
            holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            holder.tv_ticket_price = (TextView) convertView.findViewById(R.id.tv_ticket_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_end_time.setText(mDepotEbcList.get(position).getArrivalTime());
        // The price is prefixed with the yen sign U+00A5, so a ticket money value of 25 shows as
        // ¥25.
        holder.tv_ticket_price.setText("\u00a5" + mDepotEbcList.get(position).getTicketMoney());

        // When the depart time is null or empty, the text view keeps whatever text it already
        // held.
        if (!TextUtils.isEmpty(mDepotEbcList.get(position).getDepartTime())) {
            holder.tv_time.setText(mDepotEbcList.get(position).getDepartTime());
        }
        String startName = mDepotEbcList.get(position).getStartName();
        // Names longer than seven characters are cut to their first eight characters followed by
        // "...". A 10-character name therefore shows 8 characters and the ellipsis, while a name
        // of seven characters or fewer is shown whole.
        if (startName.length() > 7) {
            holder.item_start.setText(startName.substring(0, 8) + "...");
        } else {
            holder.item_start.setText(startName);
        }
        String endName = mDepotEbcList.get(position).getEndName();
        if (endName.length() > 7) {
            holder.item_end.setText(endName.substring(0, 8) + "...");
        } else {
            holder.item_end.setText(endName);
        }
        String sdepotType = mDepotEbcList.get(position).getSdepotType();
        // Type "0" gets the first icon and "1" the second. Any other value leaves whatever icon
        // the view already had.
        if ("0".equals(sdepotType)) {
            holder.iv_sforend.setImageResource(R.drawable.ecz_shifadian);
        } else if ("1".equals(sdepotType)) {
            holder.iv_sforend.setImageResource(R.drawable.ecz_jingguodian);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_time;
        TextView item_start;
        TextView item_end;
        TextView buy_ticket;
        ImageView iv_sforend;
        TextView tv_end_time;
        TextView tv_ticket_price;
    }

}
