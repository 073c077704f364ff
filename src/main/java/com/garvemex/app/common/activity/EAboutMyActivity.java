/*
 * Shows the about-us screen, filling one text view with the app version from
 * CommonMethod.getVersion behind a label and a v.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;

/**
 * 关于我们
 */
public class EAboutMyActivity extends BaseActivity {
    private TextView tv_bbh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {

        tv_bbh = (TextView) findViewById(R.id.tv_bbh);
        // The version string is inserted as returned; e.g. 2.1 shows as the label followed by
        // v2.1.
        String version = CommonMethod.getVersion(EAboutMyActivity.this);
        tv_bbh.setText("版本号：v"+version);
    }
}
