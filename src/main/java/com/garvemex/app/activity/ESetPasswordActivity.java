/*
 * Collects a new password twice, checks it locally and posts both copies to the server, closing
 * the screen when the server reports success. Right after the views are set up, it opens the
 * instructions page with type 2 on top of itself. The checks run in order: both fields non-empty,
 * both 6 to 15 UTF-8 bytes, neither made only of letters or only of digits, and both equal. The
 * first check that fails shows a message and stops the request.
 */
package com.garvemex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ESetPasswordActivity extends BaseActivity implements View.OnClickListener
{
	
	private ClearEditText get_password;
	private ClearEditText get_password1;
	Button get_password_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esetpasswordactivity);
		initMethod();
	}

	@Override
	protected void initMethod() 
	{
		initView();
		// Runs at startup, so the instructions screen appears over this one straight away.
		travelAgreement();
	}

	@Override
	protected void initView() 
	{
		get_password = (ClearEditText) findViewById(R.id.get_password);
		get_password1 = (ClearEditText) findViewById(R.id.get_password1);
		get_password_ok = (Button) findViewById(R.id.get_password_ok);
		
		get_password_ok.setOnClickListener(ESetPasswordActivity.this);
	}
	//打开说明页面（type 2）
	private void travelAgreement(){
			
		Intent intent= new Intent(ESetPasswordActivity.this,CouponInstructionsActivity.class);
		intent.putExtra("type",2);
		startActivity(intent);
			
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.get_password_ok:
			setPassword();
			break;

		default:
			break;
		}
	}
	private void setPassword() 
	{
		// 判断密码是否为空
		final String password=get_password.getText().toString();
		final String password1=get_password1.getText().toString();
		if(password!=null&&!"".equals(password)&&password1!=null&&!"".equals(password1)){
			//判断密码格式
			try 
			{
				// Length is counted in UTF-8 bytes, not characters. A CJK character takes 3 bytes,
				// so five of them (15 bytes) pass and six (18 bytes) fail.
				int  passwordEncodeLen= password.getBytes("utf-8").length;
				int  passwordEncodeLen1= password1.getBytes("utf-8").length;

					// Both entries are bounded on their own, before the check that they are equal.
					if (passwordEncodeLen< 6 || passwordEncodeLen > 15||passwordEncodeLen1< 6 || passwordEncodeLen1 > 15) {
						showContent("密码为6-15位字符！");
						return;
					}
					//判断密码是否符合规则
					boolean isPassword = isRegPassWord( password);
					if (!isPassword) {
						showContent("密码必须为6-15位数字、字母、特殊字符组合！");
						return;
					}
					boolean isPassword1 = isRegPassWord( password1);
					if (!isPassword1) {
						showContent("密码必须为6-15位数字、字母、特殊字符组合！");
						return;
					}
					//判断密码是否一致
					if(!password.equals(password1)){
						showContent("两次输入密码不相同！");
						return;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The request body carries the password and its confirmation as two separate
				// fields.
				RequestParams parmas = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/setGuestLoginPassword.action");
				parmas.addBodyParameter("password", password);
				parmas.addBodyParameter("confirmPd", password1);
				post(parmas, true, new Net_Base.SuccessCallback() {
					
					@Override
					public void onSuccess(String result) {
						// The callback reports a failed request by passing the literal string
						// "onError" instead of a body.
						if ("onError".equals(result)) 
						{
							showContent(R.string.net_erro);
						} 
						else 
						{
							try 
							{
								JSONObject jsonObject = new JSONObject(result);
								// The reply must have the shape values.result.{code,msg}. A
								// missing key throws JSONException, which is shown as a network
								// error.
								JSONObject	vluesJson1 = jsonObject.getJSONObject("values");
								JSONObject result1 = vluesJson1.getJSONObject("result");
								String	code = result1.getString("code");
								String	msg = result1.getString("msg");
								// Only "000000" counts as success and closes the screen. Any other
								// code shows the server's msg.
								if("000000".equals(code))
								{
									//设置成功
									showContent("恭喜您，密码设置成功！");
									finish();
								}
								else
								{
									showContent(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showContent(R.string.net_erro);
							}
						}
					}
				});
		}else{
			showContent("密码不能为空！");
		}

	}
	
	/**
	 * 密码不能为纯字母或纯数字
	 */
	private boolean isRegPassWord(String Password) 
	{
		
		boolean isNumber;

		boolean ischaracter;

		// Despite the names, number matches strings made only of letters and character matches
		// strings made only of digits.
		String number = "^[a-zA-Z]+$";// 字符
		String character = "^[0-9]+$";// 数字

		Pattern pattern = Pattern.compile(number);
		Matcher match = pattern.matcher(Password);
		 isNumber = match.matches();

		pattern = Pattern.compile(character);
		match = pattern.matcher(Password);
		ischaracter = match.matches();
		
	
		
		// Rejects a string that is only letters or only digits. For example, "abcdef" and "123456"
		// return false, while "abc123" and "!!!!!!" return true.
		if (isNumber||ischaracter) {
			return false;
		}
		
		
		
		return true;
	}

	

	

}
