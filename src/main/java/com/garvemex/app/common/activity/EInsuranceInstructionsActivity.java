/*
 * Static insurance instructions screen: onCreate sets the layout and calls initMethod, whose
 * initView binds nothing, so the page shows only its layout.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;

/**
 * 保险说明
 */
public class EInsuranceInstructionsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.einsuranceinstructionsactivity);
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
