/*
 * Shows recharge options as cards and highlights one selected position. Each row shows the
 * recharge amount and the bonus points text. Binding the selected row also saves its bonus count
 * through SaveData.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.toupList;

import java.util.List;

public class toupListAdapter extends BaseAdapter {
	private Context context;
	private List<toupList> mToupLists;
	/**
	 * Starts at 0, so the first option is highlighted until setI changes it.
	 */
	private int selectedPosition = 0;
	public int getI() {
		return selectedPosition;
	}

	/**
	 * Only stores the index. The highlight moves only when getView next binds the rows.
	 */
	public void setI(int i) {
		this.selectedPosition = i;
	}

	public toupListAdapter(Context context, List<toupList> mToupLists) {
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
		// With an empty list this returns "0" instead of reading the list.
		if (mToupLists.size() > 0) {
			return mToupLists.get(position).getToupMoney();
		} else {
			return "0";
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// 如果View为空，则自己加载
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.touplist_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.mLlCompact = (RelativeLayout) convertView
					.findViewById(R.id.ll_compacts);
			viewHolder.mTvCompact = (TextView) convertView
					.findViewById(R.id.tv_compacts);
			viewHolder.tView = (TextView) convertView.findViewById(R.id.chebox_01);
			viewHolder.mTvRechargeCupric= (TextView) convertView
					.findViewById(R.id.tv_recharge_cupric);
			convertView.setTag(viewHolder);
		} else {
			// 如果view不为空，则复用
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tView.setText(mToupLists.get(position).getToupMoney());
		// Wraps the copper count in the bonus wording, so 50 shows as 送50消费积分.
		viewHolder.mTvRechargeCupric.setText("送"+mToupLists.get(position).getCopperCount()+"消费积分");
		if(selectedPosition == position){
			viewHolder.mLlCompact.setBackgroundResource(R.drawable.ic_card_selected);
			// This runs each time the selected row is bound, so the stored defaultCopperCount
			// follows the highlight only after that row has been drawn.
			SaveData.putString(context, "defaultCopperCount", mToupLists.get(position).getCopperCount());
		}else{
			viewHolder.mLlCompact.setBackgroundResource(R.drawable.ic__card_pressend);
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout mLlCompact;
		TextView mTvCompact;

		TextView tView,mTvRechargeCupric;

	}
}
