/*
 * Shows a list of plain strings, one per row, in the buy_ticket_know_group_item layout. The holder
 * is stored as the tag before its TextView is looked up. This works because the tag holds the same
 * object that is filled right after. Recycled rows only get new text.
 */
package com.garvemex.app.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

import java.util.List;

public class TrainTicketNoticeAdapter extends BaseAdapter{
	private List<String> mParent;
	private Activity context;
	
	public TrainTicketNoticeAdapter(List<String> mParent, Activity context) {
		this.mParent = mParent;
		this.context = context;
	}

	@Override
	public int getCount() {		
		return mParent.size();
	}

	@Override
	public Object getItem(int position) {		
		return mParent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder = null;
		if(convertView == null){
			groupHolder = new GroupViewHolder();
			convertView = View.inflate(context, R.layout.buy_ticket_know_group_item, null);
			convertView.setTag(groupHolder);
			groupHolder.tv_know_parent = (TextView) convertView.findViewById(R.id.tv_know_parent);
		}else{
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		
		// The string is set as plain text, so any markup in it is shown literally.
		groupHolder.tv_know_parent.setText(mParent.get(position));		
		return convertView;
	}
	
	class GroupViewHolder {
		TextView tv_know_parent;
	}

}
