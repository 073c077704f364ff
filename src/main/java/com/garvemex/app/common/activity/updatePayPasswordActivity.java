/*
 * Changes the member's payment password in two server steps. Input is checked locally first: all
 * three fields filled, new and confirmation equal, new different from old, and new exactly six
 * characters long. Only then is the old password sent for checking, and only when that response
 * parses is the modify request sent with the new password and its confirmation; a second
 * successful parse shows success and closes the screen. The forgot link instead opens the reset
 * screen.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

/** 修改支付密码 */
public class updatePayPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private ClearEditText old_pay_password,// 原密码
			new_pay_password, // 新密码
			age_pay_password;// 确认新密码
	private Button btn_ok; // 提交修改
	private TextView tv_wjpassword;// 忘记支付密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepaypasswordactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
	}

	@Override
	protected void initView() {
		old_pay_password = (ClearEditText) findViewById(R.id.old_pay_password);
		new_pay_password = (ClearEditText) findViewById(R.id.new_pay_password);
		age_pay_password = (ClearEditText) findViewById(R.id.age_pay_password);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		tv_wjpassword = (TextView) findViewById(R.id.tv_wjpassword);
		// 修改文本内容
		tv_wjpassword.setText("忘记支付密码");
		// 点击监听
		btn_ok.setOnClickListener(this);
		tv_wjpassword.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// 修改支付密码
			modifyPayPassword();
			break;
		// Opens the forgot-password screen retitled for a payment password reset and closes this
		// one, so going back does not return to the change form.
		case R.id.tv_wjpassword:// 跳转找回密码
			Intent intent1 = new Intent(this, tvForgetPasswordActivity.class);
			intent1.putExtra("title", "重置支付密码");
			startActivity(intent1);
			finish();
			break;
		}

	}

	/**
	 * 修改支付密码
	 */
	private void modifyPayPassword() {
		// Values are trimmed, so surrounding spaces count neither toward the six-character length
		// nor in the comparisons.
		String old_pay = old_pay_password.getText().toString().trim();// 原密码
		String new_pay = new_pay_password.getText().toString().trim();// 新密码
		String age_pay = age_pay_password.getText().toString().trim();// 确认新密码
		// 对各种输入情况进行判断
		if (CommonMethod.judgmentString(old_pay)) {
			showContent("原密码不能为空");
			return;
		}
		if (CommonMethod.judgmentString(new_pay)) {
			showContent("新密码不能为空");
			return;
		}
		if (CommonMethod.judgmentString(age_pay)) {
			showContent("确认密码不能为空");
			return;
		}
		if (!new_pay.equals(age_pay)) {
			showContent("新密码与确认密码不一致");
			return;
		}
		if (new_pay.equals(old_pay)) {
			showContent("新密码与旧密码不能一致");
			return;
		}
		// Only the length is checked here: "123456" passes and "12345" is rejected.
		if (new_pay.length() != 6) {
			showContent("密码必须设置为6位有效数字");
			return;
		}
		// age_pay is passed on because the modify request sends it as conPayPassword.
		checkPayPassword(old_pay, new_pay, age_pay);
	}

	/**
	 * 校验原支付密码，通过后提交新密码
	 *
	 * @param new_pay
	 * @param age_pay
	 */
	private void checkPayPassword(String old_pay, final String new_pay,
			final String age_pay) {
		// 校验支付密码
		RequestParams params = new RequestParams(
				"https://www.app.example/pubserviceapi/api/tPubMember/checkPayPassword");
		params.addBodyParameter("payPassword", old_pay);

		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(final String result) {
				// A non-null parse result counts as success; the modify request is built only
				// inside this callback, so it is never sent before the old password has been
				// verified.
				if (CommonMethod.analysisJSON(result) != null) {
					// 使用新密码
					RequestParams params1 = new RequestParams(
							"https://www.app.example/pubserviceapi/api/tPubMember/modifyPayPassword");
					params1.addBodyParameter("payPassword", new_pay);
					params1.addBodyParameter("conPayPassword", age_pay);
					post(params1, new Net_Base.SuccessCallback() {
						@Override
						public void onSuccess(final String result) {
							// When this parse yields null, no message is shown here and the screen
							// stays open.
							if (CommonMethod.analysisJSON(result) != null) {
								showContent("支付密码修改成功");
								finish();
							}
						}
					});
				} else {
					showContent("原密码验证失败");
				}
			}
		});
	}

}
