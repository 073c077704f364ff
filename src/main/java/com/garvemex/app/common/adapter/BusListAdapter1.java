/*
 * Binds QueryDepotEbcListDetail records the same way as BusListAdapter but on item_query_buslist1
 * rows. These rows show only the depart time, the start and end names and the stop-type icon, with
 * no arrival time or price. A ViewHolder stored in each row's tag lets recycled rows skip the view
 * lookups.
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

public class BusListAdapter1 extends BaseAdapter {

    Context mContext;
    private ArrayList<QueryDepotEbcListDetail> mDepotEbcList;

    public BusListAdapter1(Context context, ArrayList<QueryDepotEbcListDetail> depotEbcList) {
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

        // Only a freshly inflated row runs the findViewById lookups. A recycled one takes back the
        // holder it was tagged with.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_query_buslist1, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.item_start = (TextView) convertView.findViewById(R.id.item_start);
            holder.item_end = (TextView) convertView.findViewById(R.id.item_end);
            holder.buy_ticket = (TextView) convertView.findViewById(R.id.buy_ticket);
            holder.iv_sforend = (ImageView) convertView.findViewById(R.id.iv_sforend);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When the depart time is null or empty, the text view keeps whatever text it already
        // held.
        if (!TextUtils.isEmpty(mDepotEbcList.get(position).getDepartTime())) {
            holder.tv_time.setText(mDepotEbcList.get(position).getDepartTime());
        }
        String startName = mDepotEbcList.get(position).getStartName();
        // Names longer than seven characters are cut to their first eight characters plus "...". A
        // 12-character name shows 8 characters and the ellipsis, while a name of seven characters
        // or fewer is shown whole.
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
        // Type "0" gets the first icon and "1" the second. Any other value leaves the icon the
        // view already had.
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
    }

}
