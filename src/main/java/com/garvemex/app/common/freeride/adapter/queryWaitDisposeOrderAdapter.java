/*
 * Feeds a ListView with one row per FreerideorderListBean. It inflates item_wait_dispose_order
 * only when no recycled view is offered and caches the row's three TextViews in a ViewHolder kept
 * as the view's tag. The adapter reads the caller's list directly, so getCount and getView always
 * reflect its current contents. The owner must call notifyDataSetChanged after changing that list.
 */
package com.garvemex.app.common.freeride.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.freeride.bean.FreerideorderListBean;

import java.util.ArrayList;

/**
 * The free-ride home screen's list of orders still in progress (queryWaitDisposeOrder): departure
 * time, start and end of each. The list is kept by reference; the screen refills it and notifies.
 */
public class queryWaitDisposeOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount calls size() on it.
     */
    private ArrayList<FreerideorderListBean> list;

    public queryWaitDisposeOrderAdapter(Context context, ArrayList<FreerideorderListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FreerideorderListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an order when the list is
        // refilled in another order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views already carry their holder in the tag, which saves the findViewById
        // lookups on every scroll.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wait_dispose_order, null);
            holder = new ViewHolder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FreerideorderListBean bean = list.get(position);
        // departDate goes through CommonMethod.timeTurn before display; the start and end
        // addresses are shown as sent.
        holder.tv_time.setText(CommonMethod.timeTurn(bean.getDepartDate()));
        holder.tv_start.setText(bean.getStartAddress());
        holder.tv_end.setText(bean.getArrAddress());
        return convertView;
    }

    class ViewHolder {
        TextView tv_time;
        TextView tv_start;
        TextView tv_end;
    }
}
