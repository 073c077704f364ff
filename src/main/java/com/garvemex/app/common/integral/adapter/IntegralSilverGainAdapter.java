/*
 * Feeds silver gain records into IntegralDetailAdapter with a "+" sign. The order number line is
 * hidden on every row.
 */
package com.garvemex.app.common.integral.adapter;

import android.content.Context;

import com.garvemex.app.common.integral.bean.SilverList;

import java.util.List;

/**
 * 银豆获取明细.
 */
public class IntegralSilverGainAdapter extends IntegralDetailAdapter<SilverList.SilverGainList> {

    public IntegralSilverGainAdapter(Context context, List<SilverList.SilverGainList> list) {
        // The "+" is prefixed as plain text, so silver num "8" shows "+8".
        super(context, list, "+");
    }

    @Override
    String date(SilverList.SilverGainList item) {
        return item.getSilverDate();
    }

    @Override
    String desc(SilverList.SilverGainList item) {
        return item.getSilverDesc();
    }

    @Override
    String orderNo(SilverList.SilverGainList item) {
        // Returning null makes the base adapter set tv_order_no to GONE for every row.
        return null;
    }

    @Override
    String num(SilverList.SilverGainList item) {
        return item.getSilverNum();
    }
}
