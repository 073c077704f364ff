/*
 * Lists BusinessNewTypeBean category names for a filter popup and highlights the selected one. The
 * selection is one index kept in the field item. setItem only stores it, so the highlight moves on
 * the next redraw, while setData replaces the list and refreshes at once. getView compares each
 * row's position with that index to choose between two text colors.
 */
package com.garvemex.app.common.city.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.city.life.bean.BusinessNewTypeBean;

import java.util.ArrayList;

/**
 * 同城生活的筛选界面的分类适配器
 *
 */

public class PopCityLifeFilterAdapter extends BaseAdapter {
    private ArrayList<BusinessNewTypeBean> filterTypeList;
    private Context mContext;
    /**
     * Index of the highlighted row. A value outside 0..count-1, such as -1, highlights no row.
     */
    private int item; //当前选中的是谁

    /**
     * A no-argument overload next to BaseAdapter's getItem(int). It returns the selected index,
     * not a data item.
     */
    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public PopCityLifeFilterAdapter(Context mContext, int item, ArrayList<
            BusinessNewTypeBean> filterTypeList) {
        this.filterTypeList = filterTypeList;
        this.mContext = mContext;
        this.item = item;
    }

    /**
     * Swaps the backing list and redraws. The selected index is kept as it is, so it may now point
     * at a different category in the new list.
     */
    public void setData(ArrayList<BusinessNewTypeBean> filterTypeList) {
        this.filterTypeList = filterTypeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filterTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        return filterTypeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_citylife_type_lv, null);
            holder.tv_sf_select = (TextView) view.findViewById(R.id.tv_sf_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //对当前的view做局部改变
        holder.tv_sf_select.setText(filterTypeList.get(i).getName());
        // The matching row gets kq_ffb400 and every other row gets my_yue1. Both branches set a
        // color because a recycled row may have been the highlighted one.
        if (item == i) {
            holder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.kq_ffb400));
        } else {
            holder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.my_yue1));
        }

        return view;
    }

    class ViewHolder {
        TextView tv_sf_select;
    }
}
