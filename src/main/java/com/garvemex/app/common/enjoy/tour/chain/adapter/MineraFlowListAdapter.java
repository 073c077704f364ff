/*
 * Binds a caller-owned list of MineraBean entries to minera_flow_list rows. Each row's three text
 * views are kept in a ViewHolder tag, so recycled rows skip the lookups and only get new bz, time
 * and num text.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.MineraBean;

import java.util.ArrayList;

/**
 * Rows of the mining flow (MineraBean): the bz note, a time and the ore amount.
 */
public class MineraFlowListAdapter extends BaseAdapter {

	private ArrayList<MineraBean> mMineraList;
	private Context context;

	public MineraFlowListAdapter(Context context, ArrayList<MineraBean> mMineraList) {
		super();
		this.context = context;
		this.mMineraList = mMineraList;
	}

	@Override
	public int getCount() {
		return mMineraList.size();
	}

	/**
	 * Returns MineraBean rather than Object, so callers need no cast.
	 */
	@Override
	public MineraBean getItem(int position) {
		return mMineraList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// RecommendedAwardsListAdapter uses this same row layout.
			convertView = View.inflate(context, R.layout.minera_flow_list, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is rewritten on each bind, so recycled rows keep nothing from their earlier
		// entry.
		holder.tv_title.setText(mMineraList.get(position).getBz());
		holder.tv_time.setText(mMineraList.get(position).getTime());
		holder.tv_price.setText(mMineraList.get(position).getNum());

		return convertView;
	}

	class ViewHolder {
		TextView tv_price;
		TextView tv_title;
		TextView tv_time;
	}
}
