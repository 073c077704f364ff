/*
 * Shows the found places as two-line rows and marks one row as picked. The picked position is a
 * plain field that the rows compare against when they bind.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvemex.app.common.bean.SearchStationBean;

import java.util.List;

/**
 * Lists the places found (name, then address) and keeps the one picked: setItem(position) picks,
 * getItem() answers the picked position (0 until one is picked), and that row shows activated.
 */
public class EPleaceSelectAdapter extends BaseAdapter {
    private Context context;
    private List<SearchStationBean> list;
    /**
     * The picked position starts at 0, so the first row shows as picked before anything is chosen.
     */
    private int item;

    public EPleaceSelectAdapter(Context context, List<SearchStationBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setItem(int item) {
        // This only stores the position. The rows show the change the next time they bind, so a
        // caller must refresh the list itself.
        this.item = item;
    }

    public int getItem() {
        // This getItem() overload takes no argument and returns the picked position. It is a
        // different method from getItem(int), which returns the bean.
        return item;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchStationBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The activated variant of the two-line layout is what makes setActivated below
            // visibly mark the picked row.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_2, parent, false);
        }
        SearchStationBean bean = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getStationName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getStationAdd());
        // Every bind sets the flag either way, so a recycled row that was picked before is cleared
        // when it shows another position.
        convertView.setActivated(position == item);
        return convertView;
    }
}
