/*
 * Lets the user change their password. onCreate inflates the layout, and initMethod and initView
 * then bind the three password fields and the submit button, whose click runs changePassword. That
 * method checks the inputs in a fixed order and stops at the first failure with a prompt through
 * showContent. Only when every check passes does it post the old and new passwords; the server
 * reply decides whether the data held by SaveData is cleared and the screen closed.
 */
package com.garvemex.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserMyPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnSubmit;

	private EditText etOldPassword;

	private EditText etNewPassword;

	private EditText etConfirmNewPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermypasswordactivity);
		// Must run after setContentView, because initView's findViewById lookups need the inflated
		// layout.
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		etOldPassword = (EditText) findViewById(R.id.etOldPassword);
		etNewPassword = (EditText) findViewById(R.id.etNewPassword);
		etConfirmNewPass = (EditText) findViewById(R.id.etConfirmNewPass);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
	}

	/**
	 * Only btnSubmit registers this listener, so any other id just falls through to default.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			changePassword();
			break;
		default:
			break;
		}

	}

	private void changePassword() {

		// The checks run top to bottom and the first failing one wins, so an empty old password is
		// reported before any problem with the new one.
		if (commonUtils.isNull(etOldPassword.getText().toString())) {
			showContent("请输入旧密码!");
		} else if (commonUtils.isNull(etNewPassword.getText().toString())) {
			showContent("请输入新密码!");
		} else if (commonUtils.isNull(etConfirmNewPass.getText().toString())) {
			showContent("请输入新密码!");
		} else if (etNewPassword.getText().toString().length() < 6 || etNewPassword.getText().toString().length() > 18) {
			showContent("新密码必须为6-15位数字、字母、特殊字符组合!");
		} else if (etConfirmNewPass.getText().toString().length() < 6 || etConfirmNewPass.getText().toString().length() > 18) {
			showContent("新密码必须为6-15位数字、字母、特殊字符组合!");
		} else if (!etNewPassword.getText().toString()
				.equals(etConfirmNewPass.getText().toString())) {
			showContent("确认密码与新密码不匹配，请重新输入!");
		} else {
			// Only the old and new passwords are sent, each trimmed; the confirmation field stays
			// on the device.
			RequestParams params = new RequestParams(
					"https://www.ticketing.example/com/yxd/pris/openapi/passwordChange.action");
			params.addBodyParameter("oldPassword", etOldPassword.getText()
					.toString().trim());
			params.addBodyParameter("newPassword", etNewPassword.getText()
					.toString().trim());
			post(params, new Net_Base.SuccessCallback() {
				public void onSuccess(String result) {
					// The literal "onError" is treated as a failed request rather than a JSON
					// body, and shows the busy prompt.
					if("onError".equals(result)){
						UserMyPasswordActivity.this.showContent("系统繁忙,请稍后再试！");
					}else {
						try {
							JSONObject object = new JSONObject(result);
							// Expects a body shaped like {"values": {"result": "..."}}; a missing
							// key throws JSONException and ends in the busy prompt below.
							String info = ((JSONObject)object.get("values")).get("result").toString();
							
							if(info!=null&&!"".equals(info)){
								UserMyPasswordActivity.this.showContent(info);
								// Success is recognised only by the server message containing a
								// fixed phrase. The SaveData data is cleared before finish, so
								// nothing cached outlives the password change.
								if(info.contains("密码修改成功")){
									SaveData.clearCacheData(UserMyPasswordActivity.this);
									finish();
								}
							}else{
								UserMyPasswordActivity.this.showContent("系统繁忙,请稍后再试！");
							}
						} catch (JSONException e) {
							UserMyPasswordActivity.this.showContent("系统繁忙,请稍后再试！");
							e.printStackTrace();

						}
					}
				}
			});			
		}
	}
}
