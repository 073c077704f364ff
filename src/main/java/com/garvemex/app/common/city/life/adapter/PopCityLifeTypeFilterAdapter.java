/*
 * Lists BusinessNewTypeBean names as centered rows on a white background for a category filter.
 * The row at the stored index is colored kq_ffb400 and every other row kq_333333. Rows reuse
 * item_citylife_type_lv with ViewHolder caching. The list reference is set only in the
 * constructor, and a change made through setItem appears on the next redraw.
 */
package com.garvemex.app.common.city.life.adapter;

import android.content.Context;
import android.view.Gravity;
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

public class PopCityLifeTypeFilterAdapter extends BaseAdapter {

    private ArrayList<BusinessNewTypeBean> filterTypeList;
    private Context mContext;
    /**
     * Selected row index. A value outside the list's range leaves every row in the normal color.
     */
    private int item; //当前选中的是谁

    /**
     * No-argument overload returning the selected index, distinct from getItem(int), which returns
     * a bean.
     */
    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public PopCityLifeTypeFilterAdapter(Context mContext, int item, ArrayList<
            BusinessNewTypeBean> filterTypeList) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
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
        // Gravity and background are set in code on every bind, so these rows look the same
        // whatever gravity and background item_citylife_type_lv gives them.
        holder.tv_sf_select.setGravity(Gravity.CENTER);
        holder.tv_sf_select.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // Both branches set a color because a recycled row may have been the selected one.
        if (item == i) {
            holder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.kq_ffb400));
        } else {
            holder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.kq_333333));
        }

        return view;
    }

    class ViewHolder {
        TextView tv_sf_select;
    }
}
