/*
 * Lists delivery options as one plain TextView row each, showing the option's name, a yen sign and
 * its price, and reuses a recycled row when the ListView offers one. A null list shows no rows.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvemex.app.common.air.ticket.bean.ExpenseProof;

import java.util.List;

/**
 * 报销凭证配送方式列表：快递名称与价格
 */
public class AirExPressageAdapter extends BaseAdapter {
    private Context context;
    private List<ExpenseProof.sendListBean> mList;

    public AirExPressageAdapter(Context context, List<ExpenseProof.sendListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ExpenseProof.sendListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a bare TextView, so a recycled view is always a TextView and the cast
        // holds.
        TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
        tv.setPadding(24, 16, 24, 16);
        tv.setText(mList.get(position).getSendName() + " \u00a5 " + mList.get(position).getPrice());
        return tv;
    }
}
