/*
 * Lists lock and unlock beans as rows showing a description, a time and a plus-prefixed amount,
 * one row per bean in the list given to the constructor. getItem hands back the bean at the
 * position. Each inflated row is reused through a ViewHolder kept in its view tag.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockBean;

import java.util.ArrayList;

public class OneLevelCreditAdapter extends BaseAdapter {

	private ArrayList<LockAndUnlockBean> mConsumptionAwardList;
	private Context context;

	public OneLevelCreditAdapter(Context context, ArrayList<LockAndUnlockBean> mConsumptionAwardList) {
		super();
		this.context = context;
		this.mConsumptionAwardList = mConsumptionAwardList;
	}

	@Override
	public int getCount() {
		return mConsumptionAwardList.size();
	}

	@Override
	public Object getItem(int position) {
		return mConsumptionAwardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated only when there is no recycled view. Its holder is stored in the
		// tag so that later binds skip the id lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_have_been_charged_list, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_consumpt_price = (TextView) convertView.findViewById(R.id.tv_consumpt_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Description and time are shown as returned by getBz and getTime, with no formatting.
		holder.tv_title.setText(mConsumptionAwardList.get(position).getBz());
		holder.tv_time.setText(mConsumptionAwardList.get(position).getTime());
		// The value from getTzs is shown after a plus sign exactly as returned, so "10" displays
		// as "+10".
		holder.tv_consumpt_price.setText("+" + mConsumptionAwardList.get(position).getTzs());

		return convertView;
	}

	class ViewHolder {

		TextView tv_title;
		TextView tv_consumpt_price;
		TextView tv_time;

	}
}
