/*
 * Shows the address screen and wires its single add-address row to open
 * RefuelingCardAddAndModifyAddressActivity, with the activity itself acting as the row's click
 * listener.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.refuelingcard.activity.RefuelingCardAddAndModifyAddressActivity;

/**
 * 添加 修改地址页面
 */
public class TrainAddModifyAddressActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in initView. The same row is matched by id in onClick.
	 */
	private RelativeLayout rl_add_address;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainaddmodify_address);
		// Must run after setContentView, because initView looks the row up in the inflated layout
		// and would get null before it.
		initMethod();
	}
	
	@Override
	protected void initMethod() {
		initView();
		
	}

	@Override
	protected void initView() {
		rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
		rl_add_address.setOnClickListener(this);
	}

	/**
	 * Only the add-address row is handled. It opens the add-address screen with no extras and
	 * expects no result back.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.rl_add_address:
			Intent toAddAddress = new Intent(this, RefuelingCardAddAndModifyAddressActivity.class);
			startActivity(toAddAddress);
			break;
		}
	}
}
