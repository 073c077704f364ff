/*
 * Shows refund progress records as plain rows with an index, a description, a processing time
 * labelled "处理时间：" and a remark. Each row's views are cached in a ViewHolder stored in the view
 * tag, so recycled rows are refilled without searching the layout again.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.refundProgressQuery;

import java.util.List;

/**
 *进度查询
 */
public class SpeedProgressAdapter extends BaseAdapter {

	private List<refundProgressQuery> mLists;
	private Context context;

	public SpeedProgressAdapter(List<refundProgressQuery> mList, Context mContext) {
		context = mContext;
		mLists = mList;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public refundProgressQuery getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a missing row is inflated; a reused row brings its holder back through its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.speedprogress_item, null);
			viewHolder = new ViewHolder();
			viewHolder.item_poision = (TextView) convertView.findViewById(R.id.item_poision);
			viewHolder.tv_tp1 = (TextView) convertView.findViewById(R.id.tv_tp1);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_bz = (TextView) convertView.findViewById(R.id.tv_bz);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The index is the raw 0-based position, so the first record shows "0", unlike the 1-based
		// badges in the refund timeline.
		viewHolder.item_poision.setText(""+position);
		viewHolder.tv_tp1.setText(mLists.get(position).getDescribe());
		// Puts the processing-time label in front of the operation date.
		viewHolder.tv_time.setText("处理时间："+mLists.get(position).getOperDate());
		viewHolder.tv_bz.setText(mLists.get(position).getRemark());
		return convertView;
	}

	class ViewHolder {
		
       TextView tv_tp1;
		
		TextView   item_poision; 
		TextView tv_time;
		TextView tv_bz;
	}

}
