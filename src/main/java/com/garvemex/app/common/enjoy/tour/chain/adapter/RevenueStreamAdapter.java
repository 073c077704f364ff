/*
 * Shows revenue stream cards, one per bean, each with a name and an asset amount, a background
 * chosen by position, and a name tab styled as selected or not. The field i holds the selected
 * position. It starts at 0, so the first card begins selected. Callers change it with setI and
 * must then refresh the list view for getView to restyle the rows, since setI only stores the
 * value.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.RevenueStreamBean;

import java.util.ArrayList;

public class RevenueStreamAdapter extends BaseAdapter {

    private ArrayList<RevenueStreamBean> mStreamList;
    private Context context;
    /**
     * Selected position. getView's own parameter is also named i, so inside getView the field is
     * reached only as this.i.
     */
    private int i = 0;

    public RevenueStreamAdapter(Context context, ArrayList<RevenueStreamBean> streamList) {
        this.mStreamList = streamList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mStreamList.size();
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    @Override
    public Object getItem(int i) {
        return i;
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
            view = View.inflate(context, R.layout.item_revenue_stream_adapter, null);
            holder.tv_sy_count = (TextView) view.findViewById(R.id.tv_sy_count);
            holder.tv_sy_name = (TextView) view.findViewById(R.id.tv_sy_name);
            holder.rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Name and amount are shown exactly as getAssetsName and getAssets return them.
        RevenueStreamBean revenueStreamBean = mStreamList.get(i);
        holder.tv_sy_name.setText(revenueStreamBean.getAssetsName());
        holder.tv_sy_count.setText(revenueStreamBean.getAssets());
        // Only positions 0, 1 and 2 get their own background; every position from 3 onward shares
        // img_residue.
        if (i == 0) {
            holder.rl_item.setBackgroundResource(R.drawable.img_extract);
        } else if (i == 1) {
            holder.rl_item.setBackgroundResource(R.drawable.img_privilege);
        } else if (i == 2) {
            holder.rl_item.setBackgroundResource(R.drawable.img_accumulate);
        } else {
            holder.rl_item.setBackgroundResource(R.drawable.img_residue);
        }
        /**
         * 切换   切换后样式
         * */
        if (this.i == i) {
            holder.tv_sy_name.setTextColor(context.getResources().getColor(R.color.kq_3158ff));
            holder.tv_sy_name.setBackgroundResource(R.drawable.shape_revenue_stream);
        } else {
            holder.tv_sy_name.setTextColor(context.getResources().getColor(R.color.white));
            // When not selected, the last row takes a different tab background from the others.
            // Adding or removing items therefore changes which row gets btn_ss.
            if (i == this.mStreamList.size() - 1) {
                holder.tv_sy_name.setBackgroundResource(R.drawable.btn_ss);
            } else {
                holder.tv_sy_name.setBackgroundResource(R.drawable.btn_s);
            }

        }


        return view;
    }

    class ViewHolder {
        TextView tv_sy_count;
        TextView tv_sy_name;
        RelativeLayout rl_item;
    }
}
