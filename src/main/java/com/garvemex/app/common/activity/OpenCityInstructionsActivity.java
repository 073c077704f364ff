/*
 * Shows the open-city instructions screen and fills tv_bbh with the "版本号：V" prefix followed by the
 * value from CommonMethod.getVersion; initMethod only calls initView.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;

/**
 * 开通城市说明
 */
public class OpenCityInstructionsActivity extends BaseActivity {

	TextView tv_bbh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opencityinstructionsactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();

	}

	@Override
	protected void initView() {
		tv_bbh = ((TextView) findViewById(R.id.tv_bbh));
		tv_bbh.setText("版本号：V" + CommonMethod.getVersion(this));

	}
}
