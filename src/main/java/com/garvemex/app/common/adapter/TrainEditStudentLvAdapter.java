/*
 * Shows the options of one student field as single-line text rows. The list is supplied by the
 * caller and held by reference.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 学生信息选项列表(学制、入学年份、性别): one text row an option.
 */
public class TrainEditStudentLvAdapter extends BaseAdapter {
    private List<String> dataLists;
    private Context context;

    public TrainEditStudentLvAdapter(List<String> dataLists, Context context) {
        this.dataLists = dataLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list, which must not be null. An empty list shows no
        // rows.
        return dataLists.size();
    }

    @Override
    public String getItem(int position) {
        // The return type is narrowed to String, so callers get an option's text without a cast.
        return dataLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, and only its text is replaced.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(dataLists.get(position));
        return convertView;
    }
}
