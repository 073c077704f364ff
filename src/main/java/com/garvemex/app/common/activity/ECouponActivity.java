/*
 * Coupon list screen: onCreate sets the layout and calls initMethod, which runs initView to bind
 * the ListView and give it a new ECouponAdapter built with this activity. No data is passed in, so
 * the adapter alone decides the rows.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.adapter.ECouponAdapter;

/**
 * 优惠券页面
 */
public class ECouponActivity extends BaseActivity {
    ListView coupon_list;
    ECouponAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecouponactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        coupon_list = (ListView)findViewById(R.id.coupon_list);
        adapter =new ECouponAdapter(this);
        coupon_list.setAdapter(adapter);
    }
}
