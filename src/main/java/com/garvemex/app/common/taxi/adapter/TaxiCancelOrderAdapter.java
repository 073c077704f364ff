/*
 * Shows each TaxiReason of reasonList as a CancelReason view, with the position as item id.
 * getCount and getItem read the list directly, so it must be non-null, and changes to it appear
 * only after the owner calls notifyDataSetChanged.
 */
package com.garvemex.app.common.taxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvemex.app.common.taxi.bean.TaxiReason;
import com.garvemex.app.common.taxi.view.CancelReason;

import java.util.ArrayList;

/**
 * 取消原因列表: one checkable CancelReason row per reason, which the single-choice list checks and
 * TaxiCancelOrderActivity reads the written reason from.
 */
public class TaxiCancelOrderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TaxiReason> reasonList;

    public TaxiCancelOrderAdapter(Context context, ArrayList<TaxiReason> reasonList) {
        this.context = context;
        this.reasonList = reasonList;
    }

    @Override
    public int getCount() {
        return reasonList.size();
    }

    @Override
    public TaxiReason getItem(int position) {
        return reasonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a CancelReason; anything else, including null,
        // gets a new one.
        CancelReason view = convertView instanceof CancelReason ? (CancelReason) convertView : new CancelReason(context);
        // Both setters get the same reason text and a null second argument.
        view.setReason(reasonList.get(position).getReasonData(), null);
        view.setReason2(reasonList.get(position).getReasonData(), null);
        return view;
    }
}
