/*
 * Shows payment units as a plain list, one row per LifePayPayUnitBean, displaying only its unit
 * name. The adapter keeps the caller's list object, so later changes to it appear after
 * notifyDataSetChanged. The list must be non-null because getCount calls size on it.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.lifepayment.bean.LifePayPayUnitBean;

import java.util.List;

public class LifePaySearchSiteAdapter extends BaseAdapter {
    private List<LifePayPayUnitBean> payUnitBeanList;
    private Context context;

    public LifePaySearchSiteAdapter(List<LifePayPayUnitBean> payUnitBeanList, Context context) {
        this.payUnitBeanList = payUnitBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return payUnitBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return payUnitBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout params from the row XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_search_site, null);
            holder.tv_site_name = convertView.findViewById(R.id.tv_site_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_site_name.setText(payUnitBeanList.get(position).getUnitName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_site_name;
    }
}
