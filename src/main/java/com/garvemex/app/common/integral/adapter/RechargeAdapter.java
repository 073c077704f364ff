/*
 * Shows a list of top-up options, each with its money amount and a bonus line built from its
 * copper count, and highlights one row. The highlighted index lives in the position field, which
 * is written by setI and read by getI. The row at that index gets the selected card background and
 * every other row gets the unselected one. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.garvemex.app.common.integral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.integral.bean.ToupList;

import java.util.List;

public class RechargeAdapter extends BaseAdapter{

	private List<ToupList> mToupLists;
	private Context context;
	/**
	 * Starts at 0, so the first option is highlighted before any setI call. A new value only shows
	 * once the list redraws, for example after notifyDataSetChanged.
	 */
	private int position=0;
	
	public int getI() {
		return position;
	}

	public void setI(int i) {
		this.position = i;
	}

	public RechargeAdapter(Context context,List<ToupList> mToupLists) {
		super();
		this.mToupLists = mToupLists;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mToupLists.size();
	}

	@Override
	public String getItem(int position) {
		return mToupLists.get(position).getToupMoney();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// 当前view没有缓存的时候再inflate
			convertView = View.inflate(context, R.layout.touplist_item, null);
			// 优化数据加载，减少findViewbyid的操作。
			holder = new ViewHolder();
			holder.mLlCompact = (RelativeLayout) convertView
					.findViewById(R.id.ll_compacts);
			holder.mTvCompact = (TextView) convertView
					.findViewById(R.id.tv_compacts);
			holder.tView = (TextView) convertView
					.findViewById(R.id.chebox_01);
			holder.mTvRechargeCupric = (TextView) convertView
					.findViewById(R.id.tv_recharge_cupric);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tView.setText(mToupLists.get(position).getToupMoney());
		// For example, a copperCount of "50" shows as "送50消费积分".
		holder.mTvRechargeCupric.setText("送"+mToupLists.get(position).getCopperCount() + "消费积分");
		// Both branches set a background because a recycled view keeps whatever background it had
		// last.
		if (this.position == position) {
			holder.mLlCompact
			.setBackgroundResource(R.drawable.ic_card_selected);
		}else{
			holder.mLlCompact
			.setBackgroundResource(R.drawable.ic__card_pressend);
		}
		return convertView;
	}
	
	class ViewHolder {
		RelativeLayout mLlCompact;
		TextView mTvCompact;
		TextView mTvRechargeCupric;
		TextView tView;
	}
}
