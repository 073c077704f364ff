/*
 * Feeds copper consumption records into IntegralDetailAdapter, which lays out each row; this
 * subclass supplies the four fields and a "-" sign. Each record's own order number is shown.
 */
package com.garvemex.app.common.integral.adapter;

import android.content.Context;

import com.garvemex.app.common.integral.bean.CopperList;

import java.util.List;

/**
 * 铜豆消费明细.
 */
public class IntegralConsumeAdapter extends IntegralDetailAdapter<CopperList.CopperConsumeList> {

    public IntegralConsumeAdapter(Context context, List<CopperList.CopperConsumeList> list) {
        // The "-" is prefixed as plain text, so a record whose copper num is "20" shows "-20".
        super(context, list, "-");
    }

    @Override
    String date(CopperList.CopperConsumeList item) {
        return item.getCopperDate();
    }

    @Override
    String desc(CopperList.CopperConsumeList item) {
        return item.getCopperDesc();
    }

    @Override
    String orderNo(CopperList.CopperConsumeList item) {
        return item.getCopperOrderNo();
    }

    @Override
    String num(CopperList.CopperConsumeList item) {
        return item.getCopperNum();
    }
}
