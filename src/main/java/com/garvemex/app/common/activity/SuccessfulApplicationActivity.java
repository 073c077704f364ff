/*
 * Shows the confirmation after a ticket refund request, using the phone, orderId and passageId
 * extras from the launching intent. The order-details link, the top bar's left button and the back
 * key all go through backActivity. The progress link opens SpeedProgressActivity with orderId and
 * passageId.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.myview.MyTab;

/**
 * 电子客票   -- 退票申请成功
 */
public class SuccessfulApplicationActivity extends BaseActivity implements View.OnClickListener{
	private String orderId,passageId,phone;
	private TextView tv_phone ,tv_order_xq,tv_ck_jd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.successfulapplicationactivity);
		// Runs after setContentView, since the findViewById calls need the layout inflated first.
		initMethod();
	}
	@Override
	protected void initMethod() {
		initView();
	}
	@Override
	protected void initView() {
		phone = getIntent().getStringExtra("phone");
		orderId = getIntent().getStringExtra("orderId");
		passageId  = getIntent().getStringExtra("passageId");

		tv_phone = (TextView) findViewById(R.id.tv_exchange);
		MyTab my_top = (MyTab) findViewById(R.id.myTab);
		tv_order_xq = (TextView) findViewById(R.id.tv_order_xq);
		tv_ck_jd = (TextView) findViewById(R.id.tv_ck_jd);

		tv_order_xq.setOnClickListener(this);
		tv_ck_jd.setOnClickListener(this);

		// If the phone extra is absent, string concatenation inserts the text "null".
		tv_phone.setText("退票结果我们会以短信方式发送到" + phone + ",请注意查收" );


		my_top.setOnClickTab(new MyTab.TopbarClickListener() {
			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				backActivity();
			}
		});

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tv_order_xq://订单详情
				backActivity();

				break;
			case R.id.tv_ck_jd: //查看进度

				// Unlike backActivity, this does not call finish, so back from the progress screen
				// returns here.
				Intent intent = new Intent(this, SpeedProgressActivity.class);
				intent.putExtra("orderId",orderId);
				intent.putExtra("passageId",passageId);
				startActivity(intent);

				break;

		}
	}


	/**
	 * Order-details button, top-bar left button and back key all lead here, passing only orderId.
	 * This screen closes, so back from the details does not return to it.
	 */
	private void backActivity() {
		Intent intent = new Intent(context,TrainTicketDetailsActivity.class);
		intent.putExtra("orderId",orderId);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  //监听返回键
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backActivity();

			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
