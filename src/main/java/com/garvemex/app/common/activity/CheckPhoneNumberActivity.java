/*
 * Logs in to a train-ticket account, then routes the user by the account's phone verification
 * status. initView wires the controls and pre-fills the form from values saved under code,
 * trainUserName and trainPassWord. The login button needs a non-empty user name and password
 * before login posts them. On success, a mobileStatus of 1 caches the phone and opens
 * PassCheckActivity, and any other status opens CheckCodeActivity for SMS verification. The eye
 * icon switches the password field between masked and visible, tracked by isMingwen.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyOpinionActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/** 订单手机号核验登录页面

 */
public class CheckPhoneNumberActivity extends BaseActivity implements View.OnClickListener  {
	private Button btn_check;//登录按钮
	private TextView tv_common_questioin;//常见问题
	private TextView tv_get_pwd;//获取密码
	private EditText et_user_name;//用户名
	private EditText et_pwd;//密码
	private ImageView iv_hide;// 显示密码/隐藏密码
	private String userName;//用户名
	private String passWord;//用户密码
	private String code;//返回码

	/**
	 * Input-type values passed to setInputType: the first shows the password masked, the second in
	 * plain text.
	 */
	private static final int PASSWORD_MIWEN = 0x81;
	private static final int PASSWORD_MINGWEN = 0x91;
	/**
	 * Records whether the password is currently visible, so each tap on the eye icon switches to
	 * the other state. It starts false, so the first tap makes the password visible.
	 */
	boolean isMingwen = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_check_phone_number);
		initMethod();
	}
	@Override
	protected void initMethod() {
		initView();
	}
	
	@Override
	protected void initView() {
		tv_common_questioin=(TextView)findViewById(R.id.tv_common_questioin);
		tv_get_pwd=(TextView)findViewById(R.id.tv_get_pwd);
		et_user_name=(EditText)findViewById(R.id.et_user_name);
		et_pwd=(EditText)findViewById(R.id.et_pwd);
		iv_hide = (ImageView) findViewById(R.id.iv_hide);
		btn_check=(Button)findViewById(R.id.btn_check);
		btn_check.setOnClickListener(this);
		iv_hide.setOnClickListener(this);
		tv_get_pwd.setOnClickListener(this);
		tv_common_questioin.setOnClickListener(this);
		
		//设置界面的内容
		code = SaveData.getName2(this, "code");
		if(!TextUtils.isEmpty(code)){
			if("000000".equals(code)){
				//设置用户名和密码的内容
				et_user_name.setText(SaveData.getName2(this, "trainUserName"));
				et_pwd.setText(SaveData.getName2(this, "trainPassWord"));
			}else if("999999".equals(code)){
				//只设置用户名
				et_user_name.setText(SaveData.getName2(this, "trainUserName"));
				et_pwd.setText("");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//点击显示密码
			case R.id.iv_hide:
				// 是否明文显示
				if (isMingwen) {
					iv_hide.setImageResource(R.drawable.e_yanjing2);// 闭眼
					// 密码不可见
					et_pwd.setInputType(PASSWORD_MIWEN);
					// Moves the cursor after the last character once the input type has changed,
					// and the other branch does the same.
					et_pwd.setSelection(et_pwd.length());
					isMingwen = false;
				} else {
					iv_hide.setImageResource(R.drawable.e_yanjing);// 睁眼
					// 密码可见
					et_pwd.setInputType(PASSWORD_MINGWEN);
					isMingwen = true;
					et_pwd.setSelection(et_pwd.length());
				}
				break;
			//忘记密码
			case R.id.tv_get_pwd:
				//跳转到重置密码界面
				Intent intent_pwd = new Intent(this,ResetPassWordActivity.class);
				startActivity(intent_pwd);
				break;
			//意见反馈界面
			case R.id.tv_common_questioin:
				Intent intent_opinon = new Intent(this, UserMyOpinionActivity.class);
				startActivity(intent_opinon);
				break;
			// 登录按钮
			case R.id.btn_check:
				userName = et_user_name.getText().toString();
				passWord = et_pwd.getText().toString();
				// The checks run in order, so with both fields empty only the user-name prompt
				// appears. login is called only when both fields are non-empty.
				if (TextUtils.isEmpty(userName)) {
					ToastHelp.showToast("请输入用户名!");
					return;
				}	
				if (TextUtils.isEmpty(passWord)) {
					ToastHelp.showToast("请输入密码!");
					return;
				}
				//登录请求
				login(userName,passWord);
				break;

			default:
				break;
		}

	}
	/**
	 * 登录请求
	 * 
	 * @param accountNo
	 * @param accountPwd
	 */
	private void login(String accountNo, String accountPwd) {
		RequestParams params = new RequestParams("http://api.ticketapp.example/trainticketapi/api/trainTicket/trainAccountLogin");
		params.addBodyParameter("accountNo", accountNo);
		params.addBodyParameter("accountPwd", accountPwd);
		// loginModel is always sent as the string 0, whatever the account.
		params.addBodyParameter("loginModel", "0");
		post(params, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				try {
					// The result is nested under values.result. Only code 000000 means login
					// succeeded, and only then are mobileStatus and phone read. A missing key at
					// any point throws JSONException and shows the network-error toast.
					JSONObject jo = new JSONObject(result).getJSONObject("values").getJSONObject("result");
					if("000000".equals(jo.getString("code"))){//登录成功
						//获取手机号核验状态
						String mobileStatus = jo.getString("mobileStatus");
						//获取手机号
						String phone = jo.getString("phone");
						
						// Only the exact string 1 leads to PassCheckActivity, and the phone is
						// cached under the key phone before that activity starts. Any other
						// status, including an empty one, goes to CheckCodeActivity.
						if("1".equals(mobileStatus)){
							Intent intent=new Intent(CheckPhoneNumberActivity.this,PassCheckActivity.class);
							SaveData.cacheName2(CheckPhoneNumberActivity.this, "phone", phone);
							startActivity(intent);
						}else{
							//跳转到验证码界面
							Intent intent = new Intent(CheckPhoneNumberActivity.this, CheckCodeActivity.class);
							startActivity(intent);
						}
					}else{
						// On a failed login the user stays on this screen and sees the server's
						// own msg text.
						ToastHelp.showToast(jo.getString("msg"));
					}
				} catch (JSONException e) {
					ToastHelp.showToast("网络错误!");
				}
			}
		});
	}
   
}
