/*
 * Binds a list of LockAndUnlockBean records to rows inflated from item_have_been_charged_list.
 * Each row shows the record's getBz and getTime values, plus its getTzs value with a "+" sign.
 * getView follows the view-holder pattern: a newly inflated row stores its three TextViews in its
 * tag, and a recycled row reads them back.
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

public class SecondLevelCreditAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is kept by reference, not copied, and it backs getCount, getItem and
	 * getView.
	 */
	private ArrayList<LockAndUnlockBean> mConsumptionAwardList;

	public SecondLevelCreditAdapter (Context context,
			ArrayList<LockAndUnlockBean> mConsumptionAwardList){
		this.context = context;
		this.mConsumptionAwardList = mConsumptionAwardList;
	}

	/**
	 * Holds the lookups done once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		TextView tv_title;
		TextView tv_time;
		TextView tv_consumpt_price;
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
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null root means no parent-specific layout params are applied to the
			// row's root here.
			convertView = View.inflate(context,
					R.layout.item_have_been_charged_list,null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_consumpt_price = (TextView) convertView.findViewById(R.id.tv_consumpt_price);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder set on it when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(mConsumptionAwardList.get(position).getBz());
		holder.tv_time.setText(mConsumptionAwardList.get(position).getTime());
		// Concatenation renders whatever getTzs returns after the sign, e.g. 12 shows as "+12".
		holder.tv_consumpt_price.setText("+" + mConsumptionAwardList.get(position).getTzs());
		return convertView;
	}

}
