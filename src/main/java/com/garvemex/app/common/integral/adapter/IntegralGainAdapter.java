/*
 * Feeds copper gain records into IntegralDetailAdapter with a "+" sign. The order number line is
 * hidden on every row.
 */
package com.garvemex.app.common.integral.adapter;

import android.content.Context;

import com.garvemex.app.common.integral.bean.CopperList;

import java.util.List;

/**
 * 铜豆获取明细.
 */
public class IntegralGainAdapter extends IntegralDetailAdapter<CopperList.CopperGainList> {

    public IntegralGainAdapter(Context context, List<CopperList.CopperGainList> list) {
        // With "+" prefixed as text, a gain record whose copper num is "15" shows "+15".
        super(context, list, "+");
    }

    @Override
    String date(CopperList.CopperGainList item) {
        return item.getCopperDate();
    }

    @Override
    String desc(CopperList.CopperGainList item) {
        return item.getCopperDesc();
    }

    @Override
    String orderNo(CopperList.CopperGainList item) {
        // Returning null makes the base adapter set tv_order_no to GONE for every gain row.
        return null;
    }

    @Override
    String num(CopperList.CopperGainList item) {
        return item.getCopperNum();
    }
}
