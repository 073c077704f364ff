/*
 * Binds recommended carpool orders into list rows showing departure date and time, start and end
 * stops, and the carpool end date in the countdown view. Rows reuse inflated views through a
 * ViewHolder kept in the view tag, and the order list is read by reference on each call.
 */
package com.garvemex.app.common.carpooling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.carpooling.bean.CarSharingOrder;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

	private Context context;
	private List<CarSharingOrder> carsharingdatas;

	public RecommendAdapter(Context context,
							List<CarSharingOrder> carsharingdatas) {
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
		// Ids are plain list positions, so an order's id changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only the first bind of a row inflates the layout and looks up its views; later binds
		// reuse the holder, so every displayed field has to be set again below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.iwantcarsharing_item,
					null);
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
		CarSharingOrder mCarSharingOrder = carsharingdatas.get(position);
		// 预计出发时间 yyyy-MM-dd
		holder.predict_time.setText(mCarSharingOrder.getDepartDate() + " "
				+ mCarSharingOrder.getDepartTime());
		holder.item_start.setText(mCarSharingOrder.getStartDepot());
		holder.item_end.setText(mCarSharingOrder.getEndDepot());
		// The countdown view gets the carpool end date string as stored, with no formatting; the
		// time row instead joins date and time with a single space.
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
