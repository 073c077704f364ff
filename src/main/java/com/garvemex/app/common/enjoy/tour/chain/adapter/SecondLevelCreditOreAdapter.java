/*
 * Binds a list of LockAndUnlockBean records to rows inflated from item_have_been_charged_list.
 * Each row shows the getBz text, the getTime text and a "+"-prefixed getTzs amount. A holder
 * cached in the row tag at first inflation lets recycled rows be rebound without new view lookups.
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

public class SecondLevelCreditOreAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared by reference with the caller and read on every getCount, getItem and getView call.
	 */
	private ArrayList<LockAndUnlockBean> mConsumptionAwardList;

	public SecondLevelCreditOreAdapter (Context context,
			ArrayList<LockAndUnlockBean> mConsumptionAwardList){
		this.context = context;
		this.mConsumptionAwardList = mConsumptionAwardList;
	}

	/**
	 * Created once per inflated row and reused for as long as that row view is recycled.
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
		// Returns the bean itself; a position outside the list throws IndexOutOfBoundsException.
		return mConsumptionAwardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id only holds while the list order stays the same.
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means the list has no spare row to reuse, so one is inflated and its
		// holder attached.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_have_been_charged_list,null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_consumpt_price = (TextView) convertView.findViewById(R.id.tv_consumpt_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(mConsumptionAwardList.get(position).getBz());
		holder.tv_time.setText(mConsumptionAwardList.get(position).getTime());
		// The amount is always shown with a leading plus, e.g. a getTzs of 3 becomes "+3".
		holder.tv_consumpt_price.setText("+" + mConsumptionAwardList.get(position).getTzs());
		return convertView;
	}

}
