/*
 * Backs a popup grid of filter option strings. The entry whose index equals item gets the
 * highlight colour and every other entry gets the normal colour. setItem changes that index
 * without redrawing, so the caller must call notifyDataSetChanged for the change to show.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

public class LifePayPopFilterAdapter extends BaseAdapter {

    private String[] filterTypeList;
    private Context mContext;
    private int item;

    /**
     * This is not the BaseAdapter getItem(int). The no-argument overload returns the highlighted
     * index, while getItem(int) returns the option text.
     */
    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public LifePayPopFilterAdapter(Context mContext, int item, String[] filterTypeList) {
        this.filterTypeList = filterTypeList;
        this.mContext = mContext;
        this.item = item;
    }

    @Override
    public int getCount() {
        return filterTypeList.length;
    }

    @Override
    public Object getItem(int i) {
        return filterTypeList[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_city_life_near_gv, null);
            viewHolder.tv_sf_select = view.findViewById(R.id.tv_sf_select);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_sf_select.setText(filterTypeList[i]);

        // An item value outside 0 to length-1, such as -1, leaves every entry in the normal
        // colour.
        if (item == i) {
            viewHolder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.kq_ffb400));
        } else {
            viewHolder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.my_yue1));
        }
        return view;
    }

    class ViewHolder {
        TextView tv_sf_select;
    }
}
