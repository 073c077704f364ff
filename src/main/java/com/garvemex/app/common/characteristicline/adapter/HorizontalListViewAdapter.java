/*
 * Feeds a list widget from a list of CarRecentQueryBean, one row per bean. Each row is the
 * platform's one-line list item, filled with the bean's start and end joined by " - ".
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvemex.app.common.bean.CarRecentQueryBean;

import java.util.List;

/**
 * The recent route queries shown in the horizontal history list of the line screens, one
 * "start - end" entry each.
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * This holds the caller's own list rather than a copy, so later changes to that list reach the
     * rows once the widget redraws.
     */
    private List<CarRecentQueryBean> mList;

    public HorizontalListViewAdapter(Context context, List<CarRecentQueryBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget draws no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the widget has none to recycle. simple_list_item_1
            // is a bare TextView, which is why the cast below holds.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // For a bean with start A and end B, the row reads "A - B".
        CarRecentQueryBean bean = mList.get(position);
        ((TextView) convertView).setText(bean.getStart() + " - " + bean.getEnd());
        return convertView;
    }
}
