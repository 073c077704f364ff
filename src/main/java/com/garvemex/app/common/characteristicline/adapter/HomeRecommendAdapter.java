/*
 * Binds recommended locations to a list view. Each row shows a title, a stop name, a browse count,
 * an optional minimum price and a rounded picture loaded with Picasso. The price block is hidden
 * when the minimum price is exactly "0". The picture path is joined to a fixed server address
 * before loading.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.common.characteristicline.bean.LocationBean;
import com.garvemex.app.myview.RoundedImageView;

import java.util.List;

public class HomeRecommendAdapter extends BaseAdapter {

    private Context context;
    private List<LocationBean> locationBeanList;
    /**
     * Held as a field rather than a local; getView reassigns it on every call, so it only refers
     * to the row currently being bound.
     */
    ViewHolder mHolder;

    public HomeRecommendAdapter(Context context, List<LocationBean> locationBeanList) {
        this.context = context;
        this.locationBeanList = locationBeanList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return locationBeanList != null ? locationBeanList.size() : 0;
    }

    @Override
    public LocationBean getItem(int position) {
        // Unlike getCount, this does not guard against a null list.
        return locationBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // New rows are inflated and their views cached in the tag; recycled rows take their holder
        // from that tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_recommend, null);
            mHolder = new ViewHolder();
            mHolder.mLlPrice = (LinearLayout) convertView.findViewById(R.id.ll_price);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.tv_browse = (TextView) convertView.findViewById(R.id.tv_browse);
            mHolder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            mHolder.iv_icon = (RoundedImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        LocationBean locationBean = locationBeanList.get(position);

        mHolder.tv_name.setText(locationBean.getLocationTitle());
        mHolder.tv_description.setText(locationBean.getDepotName());
        mHolder.tv_browse.setText(locationBean.getBrowseBase());
        // Compares the string exactly: "0" hides the price block, while values such as "0.0" or
        // "10" show it. A null minimum price would throw.
        if (locationBean.getMinPrice().equals("0")) {
            mHolder.mLlPrice.setVisibility(View.GONE);
        } else {
            // Set back to visible because a recycled row may have been hidden by an earlier item.
            mHolder.mLlPrice.setVisibility(View.VISIBLE);
            mHolder.tv_price.setText(locationBean.getMinPrice());
        }
        Uri uri = Uri.parse(locationBean.getPictureUrl());
        // Invalidates the parsed picture path in Picasso's cache before loading.
        Picasso.with(context).invalidate(uri);
        // Loads the picture from the server base address joined with the relative path into the
        // rounded icon.
        Picasso.with(context).load("http://www.server.example/" + locationBean.getPictureUrl()).into(mHolder.iv_icon);

        return convertView;
    }

    class ViewHolder {
        LinearLayout mLlPrice;
        TextView tv_name;
        TextView tv_browse;
        TextView tv_description;
        TextView tv_price;
        RoundedImageView iv_icon;
    }
}
