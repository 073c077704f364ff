/*
 * Lists stream beans with a description, an operation date and a minus-prefixed amount, one row
 * per bean in the list given to the constructor. getItem returns the bean at the position.
 * Inflated rows are reused through a ViewHolder kept in the view tag.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.StreamBean;

import java.util.ArrayList;

public class RevenueStreamListAdapter extends BaseAdapter {

	private ArrayList<StreamBean> mRevenueSteamList;
	private Context context;

	public RevenueStreamListAdapter(Context context, ArrayList<StreamBean> mRevenueSteamList) {
		super();
		this.context = context;
		this.mRevenueSteamList = mRevenueSteamList;
	}

	@Override
	public int getCount() {
		return mRevenueSteamList.size();
	}

	@Override
	public Object getItem(int position) {
		return mRevenueSteamList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated only when no recycled view is supplied. The holder in the tag
		// gives the three text views on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_revenue_stream_list, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Description and operation date are written unchanged from getDescInfo and getOperDate.
		holder.tv_name.setText(mRevenueSteamList.get(position).getDescInfo());
		holder.tv_time.setText(mRevenueSteamList.get(position).getOperDate());
		// The amount is shown after a minus sign exactly as returned, so "30" displays as "-30".
		holder.tv_price.setText("-" + mRevenueSteamList.get(position).getAmount());

		return convertView;
	}

	class ViewHolder {
		TextView tv_price;
		TextView tv_time;
		TextView tv_name;
	}
}
