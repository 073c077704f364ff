/*
 * Binds a list of records of any type T to item_integral_detail rows for a ListView. Subclasses
 * only supply four getters that pull date, description, order number and amount out of T; the sign
 * passed to the constructor is put in front of the amount. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.garvemex.app.common.integral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

import java.util.List;

/**
 * One row a points record (item_integral_detail): its date, description, order number (hidden when
 * the record has none) and signed amount. The four points lists differ only in the record type.
 */
public abstract class IntegralDetailAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    /**
     * Prepended unchanged to every amount; the subclasses pass "+" or "-".
     */
    private String sign;

    IntegralDetailAdapter(Context context, List<T> list, String sign) {
        this.context = context;
        this.list = list;
        this.sign = sign;
    }

    abstract String date(T item);

    abstract String desc(T item);

    /** null: the record has no order number. */
    abstract String orderNo(T item);

    abstract String num(T item);

    @Override
    public int getCount() {
        // The list is stored by reference, not copied, so the count and rows follow any changes
        // the caller makes to it.
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its four TextViews looked up; a recycled row reuses
        // the holder stored in its tag.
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
        T item = list.get(position);
        holder.tv_date.setText(date(item));
        holder.tv_desc.setText(desc(item));
        String orderNo = orderNo(item);
        // A null order number sets GONE, so the line takes no space. Any non-null value, even an
        // empty one, keeps the line visible.
        holder.tv_order_no.setVisibility(orderNo == null ? View.GONE : View.VISIBLE);
        holder.tv_order_no.setText(orderNo);
        // Plain string concatenation, so sign "+" and num "15" give "+15".
        holder.tv_num.setText(sign + num(item));
        return convertView;
    }

    static class ViewHolder {
        TextView tv_date, tv_desc, tv_order_no, tv_num;
    }
}
