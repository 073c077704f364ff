/*
 * Lists airport search results by city name, one text row per AirPlaneStationListBean, and
 * recycles rows through a ViewHolder kept as the view tag.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.AirPlaneStationListBean;

import java.util.List;

/**
 * 搜索机场选择适配器
 */
public class AirStationSearchSiteAdapter extends BaseAdapter {
    private List<AirPlaneStationListBean> airSearchSiteBeans;
    private Context context;

    public AirStationSearchSiteAdapter(List<AirPlaneStationListBean> airSearchSiteBeans,
                                       Context context) {
        this.airSearchSiteBeans = airSearchSiteBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        // There is no null check, so the list passed to the constructor must be non-null or this
        // throws NullPointerException.
        return airSearchSiteBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return airSearchSiteBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflating with a null parent means the layout parameters on the row's XML root are
            // not applied; the list view gives the row default ones.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_search_site, null);
            mViewHolder.tv_site_name = (TextView) convertView.findViewById(R.id.tv_site_name);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the city name is shown; a recycled row has its text replaced on every bind.
        mViewHolder.tv_site_name.setText(airSearchSiteBeans.get(position).getCityName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_site_name;
    }
}
