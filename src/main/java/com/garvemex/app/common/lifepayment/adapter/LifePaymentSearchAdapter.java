/*
 * Lists City search results, one row per city showing its name. getItem returns the City itself,
 * so a click handler can read the chosen entry directly. The list is kept by reference and must be
 * non-null, because getCount calls size on it.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.train.bean.City;

import java.util.List;

public class LifePaymentSearchAdapter extends BaseAdapter {
    private List<City> mSearchCityList;

    private Context context;

    public LifePaymentSearchAdapter(List<City> searchCityList, Context context) {
        this.mSearchCityList = searchCityList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return mSearchCityList.size();
    }

    @Override
    public City getItem(int position) {
        return mSearchCityList.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_search_site, null);
            holder.tv_site_name = convertView.findViewById(R.id.tv_site_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_site_name.setText(getItem(position).getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_site_name;
    }
}
