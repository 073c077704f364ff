package com.garvemex.app.common.integral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.integral.bean.SilverList;

import java.util.List;

/**
 * 银豆获取明细: one row a record, with its date, description and +amount.
 */
public class IntegralSilverGainAdapter extends BaseAdapter {

    private Context context;
    private List<SilverList.SilverGainList> list;

    public IntegralSilverGainAdapter(Context context, List<SilverList.SilverGainList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SilverList.SilverGainList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_integral_detail, null);
            holder = new ViewHolder();
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SilverList.SilverGainList item = list.get(position);
        holder.tv_date.setText(item.getSilverDate());
        holder.tv_desc.setText(item.getSilverDesc());
        holder.tv_order_no.setVisibility(View.GONE);
        holder.tv_num.setText("+" + item.getSilverNum());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_date, tv_desc, tv_order_no, tv_num;
    }
}
