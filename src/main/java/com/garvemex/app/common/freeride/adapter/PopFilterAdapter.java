/*
 * Backs a list of filter labels taken from a string array. The selected position is highlighted in
 * colour kq_ffb400 and the rest in my_yue1. The constructor sets the highlighted index, which can
 * later be read with getItem() and changed with setItem.
 */
package com.garvemex.app.common.freeride.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

public class PopFilterAdapter extends BaseAdapter {

    private String[] filterTypeList;
    private Context mContext;
    /**
     * Index of the highlighted label; a value outside 0 to length minus 1, such as -1, highlights
     * nothing.
     */
    private int item;

    /**
     * Overloads the adapter's getItem(int): this one returns the selected index, the other returns
     * the label text.
     */
    public int getItem() {
        return item;
    }

    /**
     * Only stores the index; call notifyDataSetChanged so visible rows recolour.
     */
    public void setItem(int item) {
        this.item = item;
    }

    public PopFilterAdapter(Context mContext, int item, String[] filterTypeList) {
        super();
        this.filterTypeList = filterTypeList;
        this.mContext = mContext;
        this.item = item;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext,
                    R.layout.item_free_ride_order_gv, null);
            holder.tv_sf_select = (TextView) convertView.findViewById(R.id.tv_sf_select);
            // 缓存holder
            convertView.setTag(holder);
        } else {
            // 取缓存
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_sf_select.setText(filterTypeList[position]);
        // Both colours are set on each bind because recycled rows keep their last colour. With
        // item 2, the third row is highlighted and all others are reset.
        if (item == position) {
            holder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.kq_ffb400));
        } else {
            holder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.my_yue1));
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_sf_select;
    }
}
