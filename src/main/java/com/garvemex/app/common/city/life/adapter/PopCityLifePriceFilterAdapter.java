/*
 * Shows the code values of NearbyBusinessBean items as price options in a filter grid. The option
 * whose position equals the stored index item is marked through the TextView's selected state
 * rather than an explicit color. Changing the index with setItem does not redraw anything by
 * itself.
 */
package com.garvemex.app.common.city.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.city.life.bean.NearbyBusinessBean;

import java.util.ArrayList;

/**
 * 同城生活的筛选界面的消费金额分类适配器
 *
 */

public class PopCityLifePriceFilterAdapter extends BaseAdapter {

    private ArrayList<NearbyBusinessBean> filterTypeList;
    private Context mContext;
    /**
     * Selected position. -1 or any out-of-range value leaves every option unselected.
     */
    private int item; //当前选中的是谁

    /**
     * Returns the selected index, unlike getItem(int), which returns a bean.
     */
    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public PopCityLifePriceFilterAdapter(Context mContext, int item, ArrayList<
            NearbyBusinessBean> filterTypeList) {
        this.filterTypeList = filterTypeList;
        this.mContext = mContext;
        this.item = item;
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
            view = View.inflate(mContext, R.layout.item_citylife_price_gv, null);
            holder.tv_sf_select = (TextView) view.findViewById(R.id.tv_sf_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //对当前的view做局部改变
        holder.tv_sf_select.setText(filterTypeList.get(i).getCodeValue());
        // Only the selected state is toggled here, and how it looks is left to the view's styling.
        // Clearing it on every other row removes a state that a recycled view may still carry.
        if (item == i) {
            holder.tv_sf_select.setSelected(true);
        } else {
            holder.tv_sf_select.setSelected(false);
        }
        return view;
    }

    class ViewHolder {
        TextView tv_sf_select;
    }
}
