/*
 * Resets either the login password or, when the intent title is the pay-password reset title, a
 * six-digit payment password, after verifying the user with an SMS code. initView picks length
 * limits, key listeners and hint text from that title, then fills and locks the phone field from
 * the intent or the saved account. Requesting a code starts Countdown, whose background thread
 * posts one message per second to mHandler; mHandler updates the button label and allows a new
 * request when the count reaches zero. onPause and onResume store the remaining seconds and the
 * request time in shared preferences so the countdown carries on after leaving the screen. The
 * confirm button validates the fields and posts them to one of two endpoints, finishing the
 * activity on success.
 */
package com.garvemex.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvemex.app.chat.SharedPreferencesUtils;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class tvForgetPasswordActivity extends BaseActivity implements View.OnClickListener{
	
	private ClearEditText get_password_phone;
	private ClearEditText get_password_password;
	private ClearEditText get_password_password1;
	private ClearEditText get_password_code; 
	private TextView get_password_code1;
	private Button get_password_btn;
	private MyTab mytab;
	private TextView tv_type;
	/**
	 * The intent's title chooses the mode: payment-password reset, or login password for every
	 * other title.
	 */
	String title;//页面标题
	private String phone=null;
	/**
	 * Gates SMS code requests: set false while a countdown runs and set back to true by mHandler
	 * when the count reaches 0.
	 */
	private Boolean YNCODE=true;
	/**
	 * Last second count shown on the code button; mHandler writes it and onPause persists it.
	 */
	private int time;
	/**
	 * Remaining seconds read back in onResume to restart the countdown.
	 */
	private int time1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvforgetpasswordactivity);
		initMethod();
	}
	@Override
	protected void initMethod() {
		initView();
	}
	
	@Override
	protected void initView() {
		mytab=(MyTab) findViewById(R.id.mytab);
		get_password_phone=(ClearEditText) findViewById(R.id.get_password_phone);  
		get_password_password=(ClearEditText) findViewById(R.id.get_password_password);
		tv_type=(TextView) findViewById(R.id.tv_type);
		get_password_phone=(ClearEditText) findViewById(R.id.get_password_phone);
		get_password_password=(ClearEditText) findViewById(R.id.get_password_password);
		// Removes spaces as they are typed: "ab c" splits into "ab" and "c" and is rejoined as
		// "abc". setText fires this watcher again, but the new text has no space, so the recursion
		// stops after one pass.
		get_password_password.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.toString().contains(" ")){
					Toast.makeText(tvForgetPasswordActivity.this, "请不要输入空格", Toast.LENGTH_SHORT).show();
					String[] str = s.toString().split(" ");
					String str1="";
					for (int i = 0; i < str.length; i++) {
						str1+=str[i];
					}
					get_password_password.setText(str1);
					// Puts the cursor back where the edit began, so it stays at the spot where the
					// space was removed.
					get_password_password.setSelection(start);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		get_password_password1=(ClearEditText) findViewById(R.id.get_password_password1);
		get_password_password1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.toString().contains(" ")){
					Toast.makeText(tvForgetPasswordActivity.this, "请不要输入空格", Toast.LENGTH_SHORT).show();
					String[] str = s.toString().split(" ");
					String str1="";
					for (int i = 0; i < str.length; i++) {
						str1+=str[i];
					}
					get_password_password1.setText(str1);
					get_password_password1.setSelection(start);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		get_password_code=(ClearEditText) findViewById(R.id.get_password_code);  
		get_password_code1=(TextView) findViewById(R.id.get_password_code1);
		get_password_btn=(Button) findViewById(R.id.get_password_btn);
		get_password_code1.setOnClickListener(this);
		get_password_btn.setOnClickListener(this);
		title=getIntent().getStringExtra("title");
		mytab.setText(title);
		if("重置支付密码".equals(title)){
			// Payment mode allows at most 6 characters, and the number key listeners below accept
			// digits only.
			editTextMaxth(6);
			tv_type.setText("为了账户安全，请设置6位数字余额支付密码");
			get_password_password.setKeyListener(new NumberKeyListener() {  
				
				@Override
				protected char[] getAcceptedChars() {
					char[] numberChars = {'1','2','3','4','5','6','7','8','9','0'};
					return numberChars;
				}
				@Override
				public int getInputType() {
					return InputType.TYPE_CLASS_NUMBER;
				}
			}); 
			get_password_password1.setKeyListener(new NumberKeyListener() {  
				
				@Override
				protected char[] getAcceptedChars() {
					char[] numberChars = {'1','2','3','4','5','6','7','8','9','0'};
					return numberChars;
				}
				@Override
				public int getInputType() {
					return InputType.TYPE_CLASS_NUMBER;
				}
			}); 
		}else{
			if("设置密码".equals(title)){
				get_password_btn.setText("确定");
			}
			// The login password allows up to 16 characters; setPassword enforces the lower bound
			// of 6.
			editTextMaxth(16);
			tv_type.setText("为了账户安全，请输入6~16位英文加数字组合密码");
		}
		phone=getIntent().getStringExtra("phone");
		// judgmentString returning true is treated as an empty phone here, so the saved account
		// name is used instead.
		if(CommonMethod.judgmentString(phone)){//未传入手机号时取已保存的账号
			phone=SaveData.getName(this);
		}
		// Once a phone is known it is shown and locked, so codes and resets apply to that number.
		if(!CommonMethod.judgmentString(phone)){
			get_password_phone.setText(phone);
			get_password_phone.setFocusable(false);
			get_password_phone.setEnabled(false);
		}
	}
	//对密码长度进行限制
	private void editTextMaxth(int maxthNumber){
		// Each call replaces all existing input filters on both password fields with a single
		// length filter.
		get_password_password.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxthNumber) });
		get_password_password1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxthNumber) });
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Saves the current countdown second so onResume can continue from it.
		SharedPreferencesUtils.setParam(tvForgetPasswordActivity.this, "time", time);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// downTime holds the time of the last code request, and 0 means no code has been requested
		// yet.
		Long downTime=(Long) SharedPreferencesUtils.getParam(tvForgetPasswordActivity.this, "downTime", (long)0);
		if(downTime!=0){//不是第一次进入程序
			//判断时间差
			if(System.currentTimeMillis()-downTime>=120000){
				SharedPreferencesUtils.remove(tvForgetPasswordActivity.this, "time");
				SharedPreferencesUtils.remove(tvForgetPasswordActivity.this, "downTime");
			}
			//需要读取缓存继续倒计时
			time1=(Integer) SharedPreferencesUtils.getParam(tvForgetPasswordActivity.this, "time", 0);
			if(time1>0){
				Countdown(time1);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_password_code1://验证码
			if(YNCODE){
				getCode();
				// The request time is recorded on the tap itself, before the server replies.
				SharedPreferencesUtils.setParam(tvForgetPasswordActivity.this, "downTime", System.currentTimeMillis());
			}
			break;
		case R.id.get_password_btn://点击确认
			if("重置支付密码".equals(title)){
				setPayPassword();
			}else{
				setPassword();
			}
			break;
		}
	}
	//重置支付密码
	private void setPayPassword() {
		// Writes the stored phone back into the field; the request below sends phone, not the
		// field's text.
		get_password_phone.setText(phone);
		String newPwd=get_password_password.getText().toString().trim();
		String cnewPwd=get_password_password1.getText().toString().trim();
		String code=get_password_code.getText().toString().trim();
		if(CommonMethod.judgmentString(code)){
			showContent("验证码不能为空");
			return;
		}
		if(CommonMethod.judgmentString(newPwd,cnewPwd,code)){
			showContent("新密码不能为空");
			return;
		}
		if(CommonMethod.judgmentString(cnewPwd)){
			showContent("确认密码不能为空");
			return;
		}
		// Both entries must be exactly 6 characters after trimming; the key listeners already
		// restrict them to digits.
		if(newPwd.trim().length() != 6 || cnewPwd.trim().length() != 6){
			showContent("您设置的支付密码不符合规则！(6位有效数字)");
			return;
		}
		if(!newPwd.equals(cnewPwd)){//新密码和确认密码不一致
			showContent("两次输入密码不相同！");
			return;
		}
		RequestParams params = new RequestParams("https://www.app-service.example/pubserviceapi/api/tPubMember/forgetPayPassword");
		params.addBodyParameter("phone", phone);
		// The SMS code goes in the "Sign" body parameter for this endpoint.
		params.addBodyParameter("Sign", code);
		params.addBodyParameter("payPassword", newPwd);
		params.addBodyParameter("conPayPassword", cnewPwd);
		post(params, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				if("onError".equals(result)){//联网失败
					showContent(R.string.net_erro);
					return;
				}
				// A non-null parse result counts as success. The countdown state is cleared so a
				// later visit does not resume an old timer.
				if(CommonMethod.analysisJSON(result)!=null){
					SharedPreferencesUtils.setParam(tvForgetPasswordActivity.this, "time", 0);
					SharedPreferencesUtils.remove(tvForgetPasswordActivity.this, "downTime");
					showContent("支付密码重置成功！");
					finish();
				}
			}
		});
	}
	//设置密码
	private void setPassword(){
		get_password_phone.setText(phone);
		String newPwd=get_password_password.getText().toString().trim();
		String cnewPwd=get_password_password1.getText().toString().trim();
		String code=get_password_code.getText().toString().trim();
		if(newPwd==null||"".equals(newPwd)||cnewPwd==null||"".equals(cnewPwd)){
			showContent("密码不能为空！");
			return;
		}
		try {
			// Length is counted in UTF-8 bytes, not characters: "abc123" is 6 bytes and passes,
			// while a non-ASCII character counts as 2 to 4 bytes.
			int length = newPwd.getBytes("utf-8").length;
			int length1 = cnewPwd.getBytes("utf-8").length;
			if(length<6||length>16||length1<6||length1>16){
				showContent("密码为6-16位字符！");
				return;
			}
			// isRegPassWord rejects passwords made only of letters or only of digits.
			if(!isRegPassWord(newPwd)){
				showContent("密码必须为6-16位数字、字母、特殊字符组合！");
				return;
			}
			if(!isRegPassWord(cnewPwd)){
				showContent("密码必须为6-16位数字、字母、特殊字符组合！");
				return;
			}
			if(!newPwd.equals(cnewPwd)){//新密码和确认密码不一致
				showContent("两次输入密码不相同！");
				return;				
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(CommonMethod.judgmentString(code)){
			showContent("请输入验证码！");
			return;
			}		
		RequestParams params = new RequestParams("https://www.app-service.example/pubserviceapi/api/tPubMember/modifyGuestPassword");
		params.addBodyParameter("password", newPwd);
		params.addBodyParameter("confirmPd", cnewPwd);
		params.addBodyParameter("signcode", code);
		post(params,true, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				if("onError".equals(result)){//联网失败
					showContent(R.string.net_erro);
					return;
				}
				try {
					// The reply is read as values.result with code and msg. msg is always shown,
					// and only code "000000" clears cached data and the countdown, then closes the
					// screen.
					JSONObject object = new JSONObject(result).getJSONObject("values").getJSONObject("result");
					String code = object.getString("code");
					String msg = object.getString("msg");
					showContent(msg);
					if("000000".equals(code)){
						SaveData.clearCacheData(tvForgetPasswordActivity.this);
						SharedPreferencesUtils.setParam(tvForgetPasswordActivity.this, "time", 0);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(R.string.net_erro);
				}	
			}
		});
	}
	
	//获取验证码
	private void getCode(){
		// The phone is reread from the field, since it may have been typed rather than prefilled.
		phone=get_password_phone.getText().toString();
		if(!commonUtils.isPhone(phone)){
			showContent("您输入的手机号码格式不正确！");
			return;
			}		
		RequestParams params = new RequestParams("https://www.app-service.example/pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp");
		params.addBodyParameter("isRegiest", "1");
		params.addBodyParameter("phone", phone);
		// mobileSign is built by createLinkString from the same key/value pairs sent in the body.
		params.addBodyParameter("mobileSign", CommonMethod.createLinkString("isRegiest", "1","phone", phone));
		post(params,true, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				if("onError".equals(result)){//联网失败
					showContent(R.string.net_erro);
					return;
				}
				try {
					JSONObject object = new JSONObject(result).getJSONObject("values").getJSONObject("result");
					String code = object.getString("code");
					String msg = object.getString("msg");
					if("000000".equals(code)){
						// A 120-second countdown starts only after the server accepts the request;
						// an error leaves YNCODE true so the user can retry.
						Countdown(120);
						showContent("短信已发送，请注意查收！");
					}else{
						showContent(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(R.string.net_erro);
				}	
			}
		});
	}
	//倒计时
	private void Countdown(final int djs){
		// Blocks further code requests until mHandler receives 0.
		YNCODE=false;
        new Thread(new Runnable(){
        	@Override
			public void run(){
			 	// Sends djs messages, whose what values run from djs-1 down to 0 at one-second
			 	// intervals, with the first sent at once. For example, djs=3 sends 2, 1, 0.
			 	for (int i = 0; i < djs; i++) {
			 			Message message = new Message();
			 			message.what=djs-i-1;
			 			mHandler.sendMessage(message);
			 		try {
			 			Thread.sleep(1000);
			 		} catch (InterruptedException e) {
			 			e.printStackTrace();
			 		}
			 	}	
			}
        }).start();// 启动线程
    }
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			// Zero ends the countdown: it restores the label and colour and allows a new code
			// request.
			if(msg.what==0){
				time=msg.what;
				get_password_code1.setText("获取验证码");
				get_password_code1.setTextColor(getResources().getColor(R.color.kq_ffb400));
				YNCODE=true;
			}else{
				time=msg.what;
				get_password_code1.setText(msg.what + "秒");
				get_password_code1.setTextColor(getResources().getColor(R.color.kq_aaaaaa));
			}
		}
	};
	//判断输入密码是否符合规则
	private boolean isRegPassWord(String str){
		// 密码不能为纯字母或纯数字
		boolean loginPass = false;
		boolean userTrimPass = Pattern.compile("^[a-zA-Z]+$").matcher(str).matches();
		boolean userIntPass = Pattern.compile("^[0-9]+$").matcher(str).matches();
		if (!userTrimPass && !userIntPass) {
			loginPass = true;
		} 
		return loginPass;
	}
}
