/*
 * Builds one page of a grid of service shortcuts from an array of labels, at most eight labels per
 * page, and shows each label with an icon chosen by its exact text.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;

import java.util.ArrayList;

public class UserIconAdapter extends BaseAdapter {
	private ArrayList<String> mList = new ArrayList<String>();
	/**
	 * Page size: the constructor slices names by it, so each page holds at most eight labels.
	 */
	private int item_grid_num = 8;
	private Context mContext ;
	public UserIconAdapter(Context context, String[] names,int Possion){
		mContext = context;
		// 根据position & item_grid_num计算需要绑定到view上的的itemBean列表。
		int start = Possion * item_grid_num;
		// For example, page 1 with 12 names gives start 8 and end 16, so the loop stops after
		// index 11 and the page holds 4 labels; a page past the end of the array stays empty.
		int end = start + item_grid_num;
		for (int i = start; i < names.length && i < end; i++) {
			mList.add(names[i]);
		}
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_user_icon_gv, null);
			holder.citylife_tv_item = (TextView) convertView.findViewById(R.id.citylife_tv_item);
			holder.citylife_iv_item = (ImageView) convertView.findViewById(R.id.citylife_iv_item);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.citylife_tv_item.setText(mList.get(position));
		// Icons are matched on exact label text; a label outside this chain keeps the icon from
		// the row's previous binding when the view is recycled, or whatever the inflated layout
		// sets on a new view.
		if ("火车票".equals(mList.get(position))) {
			holder.citylife_iv_item.setImageResource(R.drawable.ic_my_train);
		}else if ("国内机票".equals(mList.get(position))) {
			holder.citylife_iv_item.setImageResource(R.drawable.ic_aircraft1);
		}else if ("国际机票".equals(mList.get(position))) {
			holder.citylife_iv_item.setImageResource(R.drawable.ic_my_international);
		}else if ("加油卡".equals(mList.get(position))) {
			holder.citylife_iv_item.setImageResource(R.drawable.ic_my_refuel);
		}else if ("缴费充值".equals(mList.get(position))) {
			holder.citylife_iv_item.setImageResource(R.drawable.ic_my_top_up);
		}else if ("城市生活".equals(mList.get(position))) {
			holder.citylife_iv_item.setImageResource(R.drawable.ic_my_life);
		}else if ("特色商城".equals(mList.get(position))) {
			holder.citylife_iv_item.setImageResource(R.drawable.ic_my_dolaebuy);
		}else if ("行业服务".equals(mList.get(position))) {
			holder.citylife_iv_item. setImageResource(R.drawable.ic_qyfw);
		}else if ("城市出行".equals(mList.get(position))) {
			holder.citylife_iv_item.setImageResource(R.drawable.ic_my_yga);
		}
		return convertView;
	}
	class ViewHolder {
		TextView citylife_tv_item;
		ImageView citylife_iv_item;
	}

}
