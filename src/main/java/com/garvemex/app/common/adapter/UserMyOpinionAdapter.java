/*
 * Shows the question-type list as plain text rows, one getQuesName per row, and reuses recycled
 * rows from the ListView. getItem returns the typed entry, so a click handler can read the chosen
 * type without a cast.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvemex.app.common.bean.queryQuestionTypeList;

import java.util.List;

/**
 * Lists the question types, one name a row.
 */
public class UserMyOpinionAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, kept by reference; it must not be null, since getCount calls size on it.
     */
    private List<queryQuestionTypeList> list;

    public UserMyOpinionAdapter(Context context, List<queryQuestionTypeList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public queryQuestionTypeList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 is a bare TextView, which lets the next lines cast the row
            // straight to TextView.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        queryQuestionTypeList item = list.get(position);
        ((TextView) convertView).setText(item.getQuesName());
        return convertView;
    }
}
