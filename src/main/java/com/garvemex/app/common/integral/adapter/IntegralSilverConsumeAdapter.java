/*
 * Feeds silver consumption records into IntegralDetailAdapter; this subclass supplies the four
 * fields and a "-" sign. Each record's own order number is shown.
 */
package com.garvemex.app.common.integral.adapter;

import android.content.Context;

import com.garvemex.app.common.integral.bean.SilverList;

import java.util.List;

/**
 * 银豆消费明细.
 */
public class IntegralSilverConsumeAdapter extends IntegralDetailAdapter<SilverList.SilverConsumeList> {

    public IntegralSilverConsumeAdapter(Context context, List<SilverList.SilverConsumeList> list) {
        // The "-" is prefixed as plain text, so a record whose silver num is "8" shows "-8".
        super(context, list, "-");
    }

    @Override
    String date(SilverList.SilverConsumeList item) {
        return item.getSilverDate();
    }

    @Override
    String desc(SilverList.SilverConsumeList item) {
        return item.getSilverDesc();
    }

    @Override
    String orderNo(SilverList.SilverConsumeList item) {
        return item.getSilverOrderNo();
    }

    @Override
    String num(SilverList.SilverConsumeList item) {
        return item.getSilverNum();
    }
}
