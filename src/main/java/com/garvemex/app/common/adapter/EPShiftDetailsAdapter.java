/*
 * A list adapter for car-sharing orders; each row shows the departure date and time, the start and
 * end depots, and the carpool end date. It is a plain binder with no listeners or selection state.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.bean.CarSharingOrder;

import java.util.List;

public class EPShiftDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<CarSharingOrder> carsharingdatas;
    public EPShiftDetailsAdapter(Context context,List<CarSharingOrder> carsharingdatas){
        this.context=context;
        this.carsharingdatas=carsharingdatas;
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
        // The holder is cached in the view's tag, so the lookups run only when a row is first
        // inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.epshiftdetailsadapter_item, null);
            holder = new ViewHolder();
            holder.predict_time = (TextView) convertView.findViewById(R.id.predict_time);
            holder.item_start = (TextView) convertView.findViewById(R.id.item_start);
            holder.item_end = (TextView) convertView.findViewById(R.id.item_end);
            holder.go_carsharing = (TextView) convertView.findViewById(R.id.go_carsharing);
            holder.count_down = (TextView) convertView.findViewById(R.id.count_down);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarSharingOrder carSharingOrder=carsharingdatas.get(position);
        // The date and time are joined with a single space, for example date "D" and time "T" give
        // "D T".
        holder.predict_time.setText(carSharingOrder.getDepartDate()+" "+carSharingOrder.getDepartTime());
        holder.item_start.setText(carSharingOrder.getStartDepot());
        holder.item_end.setText(carSharingOrder.getEndDepot());
        // count_down shows carpoolEndDate as it is received; this adapter computes no countdown.
        holder.count_down.setText(carSharingOrder.getCarpoolEndDate());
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
