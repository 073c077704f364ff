/*
 * Shows recent routes as text rows, one per bean in the caller's list. The list is held by
 * reference, not copied. Each row is the platform's single-line layout, whose root view is itself
 * the TextView.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvemex.app.common.bean.CarRecentQueryBean;

import java.util.List;

/**
 * Lists the recent bus-ticket routes, one "start - end" row each.
 */
public class CarRecentQueryAdapter extends BaseAdapter {
    private List<CarRecentQueryBean> recentQueryBeans;
    private Context context;

    public CarRecentQueryAdapter(List<CarRecentQueryBean> recentQueryBeans, Context context) {
        this.recentQueryBeans = recentQueryBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so the list must not be null. An empty list
        // shows no rows.
        return recentQueryBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return recentQueryBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is; only its text is replaced below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        CarRecentQueryBean bean = recentQueryBeans.get(position);
        ((TextView) convertView).setText(bean.getStart() + " - " + bean.getEnd());
        return convertView;
    }
}
