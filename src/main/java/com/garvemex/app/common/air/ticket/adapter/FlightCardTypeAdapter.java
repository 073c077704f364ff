/*
 * Lists the given type names as TextView rows, coloring the row at index red and every other row
 * black. index is fixed when the adapter is built and has no setter, so moving the highlight needs
 * a new adapter. A null array gives no rows.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 证件类型选择列表：当前所选一行高亮
 */
public class FlightCardTypeAdapter extends BaseAdapter {
    private Context context;
    private String[] types;
    /**
     * An index outside 0 to length - 1, such as -1, highlights no row.
     */
    private int index;

    public FlightCardTypeAdapter(Context context, String[] types, int index) {
        this.context = context;
        this.types = types;
        this.index = index;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.length;
    }

    @Override
    public String getItem(int position) {
        return types[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
        tv.setPadding(24, 16, 24, 16);
        tv.setText(types[position]);
        // Both colors are set on every bind, so a recycled row that was red turns black again.
        tv.setTextColor(position == index ? Color.RED : Color.BLACK);
        return tv;
    }
}
