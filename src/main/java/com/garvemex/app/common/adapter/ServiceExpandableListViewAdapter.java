/*
 * Shows a two-level list of questions and answers: groupList holds the question texts, and
 * childList holds the answer lines of each question at the same index. Each group row uses the
 * platform's expandable-list layout, and each child row the single-line layout.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The customer-service questions: each group is a question, its children the answer lines.
 */
public class ServiceExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groupList;
    /**
     * This list runs parallel to groupList: entry i holds the lines of group i. It needs an entry
     * for every group, or getChildrenCount fails when that group is asked for.
     */
    private List<List<String>> childList;

    public ServiceExpandableListViewAdapter(Context context, List<String> groupList, List<List<String>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, with two groups and childList [[a, b], [c]], group 0 reports 2 children and
        // group 1 reports 1.
        return childList.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only its position within its group, so children of different groups
        // share ids. hasStableIds below answers false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The expandable-list item layout is used for groups and the plain one for children,
            // so the two levels look different.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every answer line can be selected, so child clicks reach the list's listener.
        return true;
    }
}
