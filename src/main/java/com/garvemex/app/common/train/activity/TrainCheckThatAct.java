/*
 * Shows a static screen from its layout; the two init hooks the base activity requires are empty,
 * and onCreate calls neither.
 */
package com.garvemex.app.common.train.activity;

import android.os.Bundle;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;

public class TrainCheckThatAct extends BaseActivity {

    @Override
    protected void initMethod() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_check_that);
    }
}
