/*
 * Adapts a caller-owned list of DiscountListBean entries to a ListView. Each row, new or recycled,
 * has its three text views found once and kept in a ViewHolder tag, then gets the operation type,
 * time and quota of the entry at its position.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.adapter.DiscountListBean;

import java.util.ArrayList;

/**
 * Rows of the discount quota records (DiscountListBean) of the revenue stream screen: the kind of
 * operation, its time and the quota, in the same row layout as the revenue stream list.
 */
public class DiscountsListAdapter extends BaseAdapter {

    /**
     * Kept by reference; getCount reads its size on every call, so the caller's changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<DiscountListBean> mDiscountList;
    private Context context;

    public DiscountsListAdapter(Context context, ArrayList<DiscountListBean> mDiscountList) {
        this.context = context;
        this.mDiscountList = mDiscountList;
    }

    @Override
    public int getCount() {
        return mDiscountList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDiscountList.get(position);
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
            convertView = View.inflate(context, R.layout.item_revenue_stream_list, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the inflate branch, so the view
            // lookups are skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are written on every bind, so no text from the row's earlier entry
        // survives recycling.
        DiscountListBean bean = mDiscountList.get(position);
        holder.tv_name.setText(bean.getOpertaType());
        holder.tv_time.setText(bean.getOpertaTime());
        holder.tv_price.setText(bean.getDiscountQuata());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_price;
    }
}
