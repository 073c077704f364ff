/*
 * Splits the order's guest names and phones at commas into two parallel arrays and shows them
 * pairwise in the platform's two-line list item, name above phone. The row count follows the names
 * alone, so a name without a phone shows blank text and phones beyond the last name never show.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The passengers of a route order (联系人信息): the order's guest names and phones, each a
 * comma-separated list, shown one name and phone a row.
 */
public class RouteDetailAdapter extends BaseAdapter {
    private Context context;
    private String[] mNames;
    private String[] mPhones;

    public RouteDetailAdapter(Context context, String guestName, String phone) {
        this.context = context;
        // Null or empty input gives an empty array instead of a split. Example: "A,B" with "1"
        // gives names [A, B] and phones [1], so the second row has a blank phone.
        this.mNames = TextUtils.isEmpty(guestName) ? new String[0] : guestName.split(",");
        this.mPhones = TextUtils.isEmpty(phone) ? new String[0] : phone.split(",");
    }

    @Override
    public int getCount() {
        return mNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mNames[position]);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(position < mPhones.length ? mPhones[position] : "");
        return convertView;
    }
}
