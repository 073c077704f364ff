/*
 * Shows each TopicBean's topic name as a one-line row, recycling rows the widget offers. The list
 * is the caller's own, not a copy, so its later changes reach the rows once the widget refreshes.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvemex.app.common.characteristicline.bean.TopicBean;

import java.util.List;

/**
 * The topics of the characteristic lines in the top horizontal bar, one name each.
 */
public class TopTypeAdapter extends BaseAdapter {
    private Context context;
    private List<TopicBean> mList;

    public TopTypeAdapter(Context context, List<TopicBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the bar draws nothing instead of failing.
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
            // simple_list_item_1 is a bare TextView, which makes the cast on the next line hold.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getTopicName());
        return convertView;
    }
}
