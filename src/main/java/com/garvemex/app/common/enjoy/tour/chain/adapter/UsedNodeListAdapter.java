/*
 * Lists UsedNodeBean records, each row showing a node-type label and the node's address. The label
 * is chosen by comparing the record's type code with C04001 to C04004. Row views are inflated from
 * item_used_node_list and reused through a view holder stored in the row tag.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.UsedNodeBean;

import java.util.ArrayList;

public class UsedNodeListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, kept by reference, supplies the row count and every row's data.
	 */
	private ArrayList<UsedNodeBean> mUsedNodeList;

	public UsedNodeListAdapter(Context context,
							   ArrayList<UsedNodeBean> mUsedNodeList) {
		this.context = context;
		this.mUsedNodeList = mUsedNodeList;
	}

	/**
	 * Caches the two TextViews so recycled rows are rebound without findViewById.
	 */
	class ViewHolder {
		TextView tv_node_address;
		TextView tv_node_type;
	}

	@Override
	public int getCount() {
		return mUsedNodeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the UsedNodeBean at the position; an invalid index throws
		// IndexOutOfBoundsException.
		return mUsedNodeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and are not tied to the node records.
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a row without a recycled view is inflated; its holder is saved in the tag for later
		// reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_used_node_list, null);
			holder.tv_node_type = (TextView) convertView
					.findViewById(R.id.tv_node_type);
			holder.tv_node_address = (TextView) convertView
					.findViewById(R.id.tv_node_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String type = mUsedNodeList.get(position).getType();
		// Comparing from the constant side lets a null type skip all four branches safely.
		if ("C04001".equals(type)) {
			holder.tv_node_type.setText("接入节点");
		} else if ("C04002".equals(type)) {
			holder.tv_node_type.setText("汇聚节点");
		} else if ("C04003".equals(type)) {
			holder.tv_node_type.setText("骨干节点");
		} else if ("C04004".equals(type)) {
			holder.tv_node_type.setText("超级节点");
		}
		// The address is written on every bind, so a recycled row always shows the current
		// record's address.
		holder.tv_node_address.setText(mUsedNodeList.get(position).getAddress());
		return convertView;
	}

}
