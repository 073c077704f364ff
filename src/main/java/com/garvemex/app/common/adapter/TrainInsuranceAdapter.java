/*
 * Shows one custom view per insurance item from the caller's list, held by reference.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvemex.app.common.bean.insurInfo;
import com.garvemex.app.common.train.view.TrainInsuranceView;

import java.util.List;

/**
 * 火车旅意险列表: one TrainInsuranceView an insurance type. The view binds its insurInfo when it is
 * made, so each row is made for its own item.
 */
public class TrainInsuranceAdapter extends BaseAdapter {
    private List<insurInfo> insurInfos;
    private Context context;

    public TrainInsuranceAdapter(List<insurInfo> insurInfos, Context context) {
        this.insurInfos = insurInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list, which must not be null. An empty list shows no
        // rows.
        return insurInfos.size();
    }

    @Override
    public insurInfo getItem(int position) {
        return insurInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is built on every call, including while scrolling,
        // because the view binds its item only in its constructor.
        return new TrainInsuranceView(context, insurInfos.get(position));
    }
}
