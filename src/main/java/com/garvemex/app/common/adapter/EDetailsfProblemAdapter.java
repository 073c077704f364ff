/*
 * Shows each question's title as a row of the platform's single-line layout, reading straight from
 * the caller's list, which is held by reference.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvemex.app.common.bean.queryTypeQuestionList;

import java.util.List;

/**
 * Lists the questions of one problem type, one title a row.
 */
public class EDetailsfProblemAdapter extends BaseAdapter {
    private Context context;
    private List<queryTypeQuestionList> list;

    public EDetailsfProblemAdapter(Context context, List<queryTypeQuestionList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list, which must not be null. An empty list shows no
        // rows.
        return list.size();
    }

    /**
     * The return type is narrowed to the question bean, so callers get the item without a cast.
     */
    @Override
    public queryTypeQuestionList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, and only its text changes.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        queryTypeQuestionList item = list.get(position);
        ((TextView) convertView).setText(item.getQuesTitle());
        return convertView;
    }
}
