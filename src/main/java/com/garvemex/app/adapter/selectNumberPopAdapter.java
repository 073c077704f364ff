/*
 * Shows an array of strings as plain text rows in item_lv_list_select_number layouts and keeps no
 * selection state of its own. getItem returns the label at a position, and getItemId returns the
 * position itself. Rows are recycled through a ViewHolder kept in the view tag, so the TextView is
 * found only when a row is first inflated.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

public class selectNumberPopAdapter extends BaseAdapter {
    private String[] filterTypeList;
    private Context mContext;

    public selectNumberPopAdapter(Context mContext, String[] filterTypeList) {
        this.filterTypeList = filterTypeList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return filterTypeList.length;
    }

    @Override
    public String getItem(int position) {
        return filterTypeList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext,R.layout.item_lv_list_select_number, null);
            holder.tv_sf_select = (TextView) convertView.findViewById(R.id.tv_sf_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_sf_select.setText(filterTypeList[position]);

        return convertView;
    }


    class ViewHolder {
        TextView tv_sf_select;
    }
}
