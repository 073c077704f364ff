/*
 * Lets the user finish a train-account login by typing the SMS verification code they received.
 * The account name and password arrive as intent extras. The SMS link opens a messaging app, and
 * the verify button posts the account, password and typed code to the login endpoint. When the
 * result code is "000000", the credentials, mobile status and phone are cached through SaveData,
 * and the phone number goes back to the caller with result code 906. Every other outcome caches
 * code "999999" and shows a message. The skip link opens TrainCheckThatAct without logging in.
 */
package com.garvemex.app.common.train.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 *	火车票登录验证码验证
 */
public class TrainLoginVerifyAct extends BaseActivity{
	
	TextView tv_send_sms;
	TextView tv_account;
	TextView tv_verify_skip;
	EditText et_verify_code;
	Button btn_verify;
	/**
	 * userName and passWord are read once from the extras in setView and reused unchanged for
	 * every login attempt; they stay null if the activity starts without extras.
	 */
	String userName;
	String passWord;
	String verifyCode;
	String loginModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_login_verify);
		// All view setup happens in setView, not in the initView and initMethod hooks, which are
		// left empty here.
		setView();
	}
	private void setView(){
		tv_send_sms = (TextView) findViewById(R.id.tv_send_sms);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_verify_skip = (TextView) findViewById(R.id.tv_verify_skip);
		et_verify_code = (EditText) findViewById(R.id.et_verify_code);
		btn_verify = (Button) findViewById(R.id.btn_verify);
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			// The extras keys "accountNo", "accountPwd" and "loginModel" must match the ones the
			// launching screen puts into the intent.
			userName = extras.getString("accountNo");
			passWord = extras.getString("accountPwd");
			loginModel = extras.getString("loginModel");
		}
		tv_account.setText("账号："+userName);
		tv_send_sms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hands off to an external messaging app addressed by the smsto URI; the user
				// sends the SMS there and types the code they receive back into et_verify_code.
				Intent intent=new Intent(Intent.ACTION_VIEW);
    			intent.setType("vnd.android-dir/mms-sms");
    			intent.setData(Uri.parse("smsto:12306"));
    			startActivity(intent); 
			}
		});
		tv_verify_skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openActivity(TrainCheckThatAct.class);
			}
		});
		btn_verify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty input only shows a toast, so no request is sent without a code.
				verifyCode = et_verify_code.getText().toString();
				if(verifyCode.equals("")||verifyCode == null){
					Toast.makeText(TrainLoginVerifyAct.this, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}else{
					login(); 
				}
			}
		});
	}
	private void login(){
		// The request body carries the account and password from the extras, a fixed loginModel of
		// "0", and the typed code as captchaCode.
		RequestParams requestParams = new RequestParams("http://www.train-api.example/trainticketapi/api/trainTicket/trainAccountLogin");
		requestParams.addBodyParameter("accountNo", userName);
		requestParams.addBodyParameter("accountPwd", passWord);
		requestParams.addBodyParameter("loginModel", "0");
		requestParams.addBodyParameter("captchaCode", verifyCode);
		post(requestParams, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// post reports a network failure by passing the literal string "onError" instead
				// of a response body.
				if ("onError".equals(result)) {
					// The "code" cache entry records the outcome of the last login: "999999" for
					// every failure path and "000000" for success.
					SaveData.cacheName2(TrainLoginVerifyAct.this, "code", "999999");
					showContent(getResources().getString(R.string.net_erro));
					return;
				}
				try {
					// The response is expected as {"values":{"result":{"code","msg",...}}}; any
					// missing key throws JSONException, which the catch below turns into a failure
					// message.
					JSONObject job_dd=new JSONObject(result).getJSONObject("values");
					JSONObject job=job_dd.getJSONObject("result");
					String code = job.getString("code");
					String msg = job.getString("msg");
					if (job!=null) {
						if ("000000".equals(code)) {
							// getString throws if mobileStatus or phone is absent, so a success
							// response without them ends in the JSONException branch and is cached
							// as a failure.
							String mobileStatus =job.getString("mobileStatus");
							String phone =job.getString("phone");
							SaveData.cacheName2(TrainLoginVerifyAct.this, "trainUserName", userName);
							SaveData.cacheName2(TrainLoginVerifyAct.this, "trainPassWord", passWord);
							SaveData.cacheName2(TrainLoginVerifyAct.this, "mobileStatus", mobileStatus);
							SaveData.cacheName2(TrainLoginVerifyAct.this, "phone", phone);
							SaveData.cacheName2(TrainLoginVerifyAct.this, "code", "000000");
							// The caller receives result code 906 with the phone under "phoneNum";
							// finish() then closes this screen.
							Intent intent = new Intent();
							intent.putExtra("phoneNum", phone);
							setResult(906, intent);
							finish();
						}else{
							showContent(msg);
							SaveData.cacheName2(TrainLoginVerifyAct.this, "code", "999999");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(getResources().getString(R.string.net_erro1));
					SaveData.cacheName2(TrainLoginVerifyAct.this, "code", "999999");
				}
			}
		}); 
	}
	/**
	 * Both hooks are required by BaseActivity but have no work here because onCreate calls setView
	 * directly.
	 */
	@Override
	protected void initView() {
		
	}
	
	@Override
	protected void initMethod() {
		
	}
	
}
