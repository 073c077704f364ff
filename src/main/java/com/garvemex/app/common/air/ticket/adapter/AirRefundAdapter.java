/*
 * Shows refund reasons as check boxes and checks only the row whose position equals the stored
 * selection, so the list behaves as a single choice. The caller picks a row, calls setSelection,
 * then calls notifyDataSetChanged to redraw the rows.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.garvemex.app.common.air.ticket.bean.Reasons;

import java.util.List;

/**
 * 退票原因列表：每行一个勾选框，显示原因描述，只有所选的一行勾选
 */
public class AirRefundAdapter extends BaseAdapter {
    private Context context;
    private List<Reasons> list;
    /**
     * -1 matches no position, so nothing is checked until setSelection is called; the value is a
     * row index, not a reason id.
     */
    private int selection = -1;

    /**
     * The Activity argument is ignored; this constructor only forwards to the two-argument one.
     */
    public AirRefundAdapter(Context context, Activity activity, List<Reasons> list) {
        this(context, list);
    }

    public AirRefundAdapter(Context context, List<Reasons> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged afterwards so the check mark moves.
     */
    public void setSelection(int selection) {
        this.selection = selection;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Reasons getItem(int position) {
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
            holder = new ViewHolder();
            holder.mCheckRefund = new CheckBox(context);
            // the row takes the click, so the check box only shows the choice
            holder.mCheckRefund.setClickable(false);
            holder.mCheckRefund.setFocusable(false);
            // The check box itself is the whole row, so the holder has a single field and
            // convertView is that same box.
            convertView = holder.mCheckRefund;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mCheckRefund.setText(list.get(position).getReasonDesc());
        // Set on every bind, so a recycled box never keeps the check of an earlier row.
        holder.mCheckRefund.setChecked(position == selection);
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox mCheckRefund;
    }
}
