/*
 * A screen that only loads the activity_fill_in_name layout, with no views bound or listeners
 * added.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;

public class FillInNameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_name);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {

    }
}
