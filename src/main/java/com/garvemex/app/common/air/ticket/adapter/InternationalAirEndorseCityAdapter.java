/*
 * Shows each flight segment as a check box and keeps the ticks in a boolean array that runs
 * parallel to the list. getMySelectCommon walks that array and returns the ticked segments in list
 * order, and getIsEnd reports whether the last segment is ticked. setData only stores the order
 * bean and the two phone numbers and then redraws; getView does not read them.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garvemex.app.common.air.ticket.bean.BackOrderDetailBean;
import com.garvemex.app.common.air.ticket.bean.InternationalAirBackOrderDetailBean;

import java.util.ArrayList;

/**
 * 国际机票改签航段：每段一个勾选框；所选航段按原顺序给出，getIsEnd 说明是否选了最后一段
 */
public class InternationalAirEndorseCityAdapter extends BaseAdapter {
    private ArrayList<BackOrderDetailBean> mList;
    private Context context;
    private boolean[] checked;
    private InternationalAirBackOrderDetailBean orderBean;
    private String customerPhone, airwayPhone;

    public InternationalAirEndorseCityAdapter(ArrayList<BackOrderDetailBean> mList, Context context) {
        // A null list becomes an empty one, so the adapter shows no rows instead of failing.
        this.mList = mList == null ? new ArrayList<BackOrderDetailBean>() : mList;
        this.context = context;
        // Sized once, from the list, here; it stays parallel to the list only while the list's
        // length does not change.
        this.checked = new boolean[this.mList.size()];
    }

    public void setData(InternationalAirBackOrderDetailBean orderBean, String customerPhone, String airwayPhone) {
        this.orderBean = orderBean;
        this.customerPhone = customerPhone;
        this.airwayPhone = airwayPhone;
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call; for example, ticks at rows 0 and 2 of three give segments 0
     * and 2, in that order.
     */
    public ArrayList<BackOrderDetailBean> getMySelectCommon() {
        ArrayList<BackOrderDetailBean> selected = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (checked[i]) {
                selected.add(mList.get(i));
            }
        }
        return selected;
    }

    public boolean getIsEnd() {
        // False for an empty list; true whenever the last row is ticked, whatever the other rows
        // hold.
        return checked.length > 0 && checked[checked.length - 1];
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BackOrderDetailBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new box is made on each call and convertView is ignored, so no listener left from
        // another row can fire on it.
        CheckBox cb = new CheckBox(context);
        BackOrderDetailBean bean = mList.get(position);
        cb.setText(bean.getStartDate() + " " + bean.getStartTime() + "  " + bean.getStartAirPort() + " — " + bean.getArrAirPort()
                + "  " + bean.getAirWaysName() + " " + bean.getFlightNo());
        // Restored before the listener is attached, so setting the tick does not write back into
        // the array.
        cb.setChecked(checked[position]);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is final and captured per box, so each box writes only its own slot.
                checked[position] = isChecked;
            }
        });
        return cb;
    }
}
