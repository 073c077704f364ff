/*
 * Binds CarSharingOrder records to epshiftdetailsadapterlist_item rows, showing the depart date
 * and time, the start and end depots and the carpool end date. A ViewHolder stored in each row's
 * tag lets recycled rows skip the view lookups.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.carpooling.bean.CarSharingOrder;

import java.util.List;

public class EPShiftDetailsListAdapter extends BaseAdapter {
    private Context context;
    private List<CarSharingOrder> carsharingdatas;

    public EPShiftDetailsListAdapter(Context context,
                                     List<CarSharingOrder> carsharingdatas) {
        super();
        this.context = context;
        this.carsharingdatas = carsharingdatas;
    }

    @Override
    public int getCount() {
        return carsharingdatas.size();
    }

    @Override
    public CarSharingOrder getItem(int position) {
        return carsharingdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The lookups run only when a row is first inflated. Recycled views reuse the holder
        // already in their tag.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.epshiftdetailsadapterlist_item, null);
            holder = new ViewHolder();
            holder.predict_time = (TextView) convertView
                    .findViewById(R.id.predict_time);
            holder.item_start = (TextView) convertView
                    .findViewById(R.id.item_start);
            holder.item_end = (TextView) convertView
                    .findViewById(R.id.item_end);
            holder.go_carsharing = (TextView) convertView
                    .findViewById(R.id.go_carsharing);
            holder.count_down = (TextView) convertView
                    .findViewById(R.id.count_down);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The order is read once per bind, and every displayed field comes from it.
        CarSharingOrder mCarSharingOrder = carsharingdatas.get(position);

        // The date and time are joined with a single space, so a depart time of 08:30 appears
        // after the date and one space.
        holder.predict_time.setText(mCarSharingOrder.getDepartDate() + " " + mCarSharingOrder.getDepartTime());
        holder.item_start.setText(mCarSharingOrder.getStartDepot());
        holder.item_end.setText(mCarSharingOrder.getEndDepot());
        // count_down shows the carpool end date string exactly as received. Nothing here computes
        // a remaining time.
        holder.count_down.setText(mCarSharingOrder.getCarpoolEndDate());

        return convertView;
    }

    class ViewHolder {
        TextView predict_time;
        TextView item_start;
        TextView item_end;
        TextView go_carsharing;
        TextView count_down;
    }

}
