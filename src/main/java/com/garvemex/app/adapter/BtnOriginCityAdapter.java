/*
 * Feeds an ExpandableListView straight from the parsed CityQueryAll list: each city is a group
 * labelled with fname, and each TwoLevel is a child labelled with name. Groups and children share
 * one row layout, which is inflated only when no recycled view is given and only relabelled after
 * that. Ids are plain positions and hasStableIds is false, so after the backing list changes the
 * list must be refreshed with notifyDataSetChanged.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.bean.CityQueryAll;

import java.util.List;

/**
 * Cities (groups) with their stations (children) for the station pickers. isOpen is the
 * pickers' record of which groups are expanded; it is theirs to keep.
 */
public class BtnOriginCityAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<CityQueryAll> list;

	public BtnOriginCityAdapter(Context context, List<CityQueryAll> list, boolean[] isOpen) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A city whose station list is null counts as having no children, so its group expands
		// empty rather than failing.
		return list.get(groupPosition).getList() == null ? 0 : list.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Assumes a non-null list; the view only asks for children that getChildrenCount reported.
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups because they are positions within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return item(convertView, list.get(groupPosition).getFname());
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return item(convertView, list.get(groupPosition).getList().get(childPosition).getName());
	}

	/**
	 * Rows reuse convertView when one is given, so the text is set on every call, not only after
	 * inflating.
	 */
	private View item(View convertView, String text) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.city_group_layout, null);
		}
		((TextView) convertView.findViewById(R.id.tvGroup)).setText(text);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
