/*
 * Lists an array of strings as selectable labels and highlights the one whose position equals
 * item. The constructor sets the first selection. setItem changes it, and the new highlight
 * appears once rows are rebound, for example after notifyDataSetChanged. getItem() with no
 * argument returns the selected position, while getItem(int) returns a label.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

public class PopFilterAdapter extends BaseAdapter {
    private String[] filterTypeList;
    private Context mContext;
    private int item;
    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }
    public PopFilterAdapter(Context mContext,int item, String[] filterTypeList) {
        this.filterTypeList = filterTypeList;
        this.mContext = mContext;
        this.item=item;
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
            convertView = View.inflate(mContext,R.layout.item_free_ride_order_gv, null);
            holder.tv_sf_select = (TextView) convertView.findViewById(R.id.tv_sf_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_sf_select.setText(filterTypeList[position]);
        // Both branches set a colour because a recycled row keeps whatever colour it last had. An
        // item value outside the array, such as -1, leaves every row in my_yue1.
        if(item==position){
            holder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.kq_ffb400));
        }else{
            holder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.my_yue1));
        }
        return convertView;
    }


    class ViewHolder {
        TextView tv_sf_select;
    }
}
