/*
 * Gives an ArrayAdapter no items, so it starts with no rows; strings added later show as
 * single-line rows.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The coupon list of ECouponActivity, which hands it no coupons: an empty list of rows.
 */
public class ECouponAdapter extends ArrayAdapter<String> {

    public ECouponAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
