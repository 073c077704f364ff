/*
 * Runs a two-step registration on one screen, switched by the YN flag. Step one checks the phone
 * number, turns the same input into a code field, reveals the code button and the agreement row,
 * and requests an SMS code. Step two requires the agreement box to be ticked, posts the entered
 * code, and on success opens ESetPasswordActivity with the phone and finishes. Resending is gated
 * by YNCODE, which stays false during a 120-second countdown run by a background thread that posts
 * each tick to mHandler.
 */
package com.garvemex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 *	注册页面
 */
public class TvRegisterActivity extends BaseActivity implements View.OnClickListener
{
	
	TextView tv_show;
	TextView get_password_code1;
	EditText tv_zhuc_code;
	Button bt_zhuc;
	LinearLayout linear_yout;
	CheckBox tv_check;
	TextView tv_kdlzcxy;
	private String phone;
	private String code;
	/**
	 * False while the phone is being entered and true once the code step begins. Nothing here sets
	 * it back to false.
	 */
	private Boolean YN=false;
	/**
	 * True when a code may be requested. Countdown sets it false and mHandler sets it true again
	 * when the count reaches 0.
	 */
	private Boolean YNCODE=true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvregisteractivity);
		initMethod();
	}

	@Override
	protected void initMethod()
	{
		//初始化控件
		 initView();
	}

	@Override
	protected void initView() 
	{
		 tv_show=(TextView) findViewById(R.id.tv_show);//手机提示页面
		 get_password_code1=(TextView) findViewById(R.id.get_password_code1);//验证码
		 //手机号
		 tv_zhuc_code=(EditText) findViewById(R.id.tv_zhuc_code);
		 //注册按钮
		 bt_zhuc=(Button) findViewById(R.id.bt_zhuc);
		 linear_yout=(LinearLayout) findViewById(R.id.linear_yout);
		 tv_check=(CheckBox) findViewById(R.id.tv_check);
		 //注册协议
		 tv_kdlzcxy=(TextView) findViewById(R.id.tv_kdlzcxy);
		 tv_kdlzcxy.setOnClickListener(this);
		 bt_zhuc.setOnClickListener(this);
		 get_password_code1.setOnClickListener(this);
		 
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.get_password_code1:   //获取验证码
			
			// 判断按钮是否为灰色
			if(YNCODE)
			{
				getCode();
				
					
			}
			break;
			//注册协议查看
		case R.id.tv_kdlzcxy:
			Intent intent= new Intent(TvRegisterActivity.this,CouponInstructionsActivity.class);
			// Type 1 opens the agreement text. The password screen uses type 2 for its own page.
			intent.putExtra("type",1);
			startActivity(intent);
			break;

			//跳转至下一步
		case R.id.bt_zhuc:
			bt_zhuc();
			break;

		default:
			break;
		}
	}


	/**
	 * 验证账号
	 */
	private void bt_zhuc() 
	{
		// The same button runs both steps, and YN decides which one.
		if(!YN){
			//第一步
			phone=tv_zhuc_code.getText().toString();
			
			//判断数据是否符合格式
			if(!commonUtils.isPhone(phone)){
				showContent("您输入的手机号码格式不正确！");
				
			}else{
				//显示验证码页面
				tv_show.setText(Html.fromHtml("验证码即将发送至<FONT COLOR='#f6ab00'>"+phone + "</FONT>"));
				// The phone field is reused for code entry, so only its hint and text change.
				tv_zhuc_code.setHint("请输入验证码");

				// 显示获取验证码按钮
				get_password_code1.setVisibility(View.VISIBLE);

				// 增加隐私、协议条款
				linear_yout.setVisibility(View.VISIBLE);
				
				
				// 获取验证码
				tv_zhuc_code.setText("");
				// phone was stored just above, so the code request sends the number that was
				// checked.
				getCode();
				
				// The switch to the code step happens as soon as the request is sent, whether or
				// not the server accepts it.
				YN=true;
				
				bt_zhuc.setText("下一步");  //按钮
			}

		}else{
			//第二步
			if(!tv_check.isChecked()){
				showContent("请阅读客多啦会员注册协议！");
			}else{
			
			// The code is read from the same EditText that held the phone in step one.
			code=tv_zhuc_code.getText().toString();
			//判断验证码格式
			if(code==null||"".equals(code)){
				showContent("请输入验证码！");
				
				
			}else{
				// 判断验证码是否正确
				RequestParams params = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/checkShortMesAndRegiest.action");
				// 验证码
				params.addBodyParameter("signcode", code);
				post(params, true, new Net_Base.SuccessCallback() {
					
					@Override
					public void onSuccess(final String result) {
						if ("onError".equals(result)) {
							
							showContent(R.string.net_erro);
						} else {
							try {

								JSONObject jsonObject = new JSONObject(result);
								JSONObject vluesJson = jsonObject.getJSONObject("values");
								JSONObject vluesJson1 = vluesJson.getJSONObject("result");
								// This local code shadows the field of the same name, which keeps
								// the entered code.
								String code = vluesJson1.getString("code");
								String msg = vluesJson1.getString("msg");
								if ("000000".equals(code)) {
									// 验证码正确跳转至密码填写页面
									Intent intent = new Intent(
												TvRegisterActivity.this,
												ESetPasswordActivity.class);
									// 传递手机号
									intent.putExtra("phone", phone);
									// The checked phone is passed on as the "phone" extra, and
									// this screen is closed so Back skips it.
									startActivity(intent);
									finish();

							

								} else {
									//其他错误
									showContent( msg);
								}

							} catch (JSONException e) {
								e.printStackTrace();
								showContent(R.string.net_erro);
							}

						}
					}
				});
			}
			}
		}
			
			
	}

	

	/**
	 * 获取验证码
	 */
	private void getCode() 
	{
		// 调用验证码
		RequestParams params = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/common/getShortMessage.action");
		// 手机号
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("isRegiest", "2");
		
		post(params, true, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(final String result) {
				if ("onError".equals(result)) {
					
					showContent(R.string.net_erro);
				} else {
					try {

						JSONObject jsonObject = new JSONObject(result);
						JSONObject vluesJson = jsonObject.getJSONObject("values");
						JSONObject vluesJson1 = vluesJson.getJSONObject("result");
						String code = vluesJson1.getString("code");
						String msg = vluesJson1.getString("msg");
						if ("000000".equals(code)) {
							// 验证码获取成功
							// 开启倒计时
							Countdown();
							// The countdown starts only when the server returns "000000", so a
							// failed send leaves the button usable.
							showContent("短信已发送，请注意查收！");
						

						} else {
							
							showContent(msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						showContent( R.string.net_erro);
					}

				}
			}
		});
	}
	
	/**
	 * 验证码倒计时
	 * 
	 */
	private void Countdown() 
	{
		// The button is disabled before the thread starts, so a quick second tap cannot start a
		// second countdown.
		YNCODE=false;
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {

				// Sends 120 ticks one second apart, with what counting down from 119 to 0. At i=0
				// the value is 119, and at i=119 it is 0, about 119 seconds after the start.
				for (int i = 0; i < 120; i++) {
					Message m = new Message();
					m.what =  (120 - i - 1);// 计数
					// The thread sends each tick through the Handler, which was created with the
					// activity on the main thread. handleMessage therefore runs on the UI thread
					// and may touch views.
					mHandler.sendMessage(m);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});

		mThread.start();

	}

	/**
	 * Built when the activity is constructed. With no arguments, the Handler is bound to the
	 * looper of that thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// The final tick restores the label and its white colour and allows a new request.
			if (msg.what == 0) {
				get_password_code1.setText("获取验证码");
				get_password_code1.setTextColor(getResources().getColor(R.color.white));
				YNCODE=true;
			} else {
				// Other ticks show the seconds left in grey.
				get_password_code1.setText(msg.what + "秒");
				get_password_code1.setTextColor(getResources().getColor(
						R.color.kq_aaaaaa));
			}

		

		};
	};

}
