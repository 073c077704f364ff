/*
 * Lists communities for property-fee payment. Each row shows a CommunityListBean's community name
 * above its address. The list is kept by reference and must be non-null because getCount reads its
 * size, and getItem returns the bean itself for click handling.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.lifepayment.bean.CommunityListBean;

import java.util.ArrayList;

public class PropertyFeeSelectDistrictAdapter extends BaseAdapter {
    private ArrayList<CommunityListBean> mDistrictList;
    private Context context;

    public PropertyFeeSelectDistrictAdapter(ArrayList<CommunityListBean> districtList, Context context) {
        mDistrictList = districtList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mDistrictList.size();
    }

    @Override
    public CommunityListBean getItem(int position) {
        return mDistrictList.get(position);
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
            // The holder keeps both text views, so a recycled row only needs its two texts
            // replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_property_fee_search_site, null);
            holder.tv_district_name = convertView.findViewById(R.id.tv_district_name);
            holder.tv_district_address = convertView.findViewById(R.id.tv_district_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_district_name.setText(mDistrictList.get(position).getCommunityName());
        holder.tv_district_address.setText(mDistrictList.get(position).getAddress());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_district_name;
        TextView tv_district_address;
    }
}
