/*
 * Lets the user verify a phone number by texting for an SMS code and then submitting the number
 * together with the code they receive. onCreate sets the layout and calls initMethod, which builds
 * the views. initView colours parts of the instruction text and turns its tail into a link that
 * opens the SMS app. Pressing submit checks the number with isMobileNO and only then posts the
 * number and code through checkPhoneNumber, whose callback reports the server's verdict as a
 * toast.
 */
package com.garvemex.app.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 验证码获取界面
 */
public class CheckCodeActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_check_code;
	private EditText et_phone_number;
	private TextView tv_send_message;// 发送短信
	private Button bt_submit;// 提交按钮
	private String checkCode;// 验证码
	private String phoneNumber;//手机号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_check_code);
		initMethod();
	}
	
	@Override
	protected void initMethod() {
		initView();
	}
	@Override
	protected void initView() {
		bt_submit = (Button) findViewById(R.id.bt_submit);
		et_check_code = (EditText) findViewById(R.id.et_check_code);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		tv_send_message = (TextView) findViewById(R.id.tv_send_message);
		// The span offsets index this exact text: 4 to 7 covers the three-digit message body, 8 to
		// 13 the five-digit recipient, and 37 to the end the closing link text. Any change to the
		// wording means recounting all three ranges.
		SpannableString string = new SpannableString("发送短信999到12306获取验证码,并填写至输入框内,有效时间10分钟.去发送短信>>");
		string.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.check_huangse)), 4, 7,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		string.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.check_huangse)), 8,13,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// 设置点击效果
		string.setSpan(new MyClickText(this), 37, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_send_message.setText(string);
		// LinkMovementMethod routes taps to the ClickableSpan, so without it the link would be
		// drawn but would not respond. The transparent highlight hides the flash on tap.
		tv_send_message.setMovementMethod(LinkMovementMethod.getInstance());
		tv_send_message.setHighlightColor(Color.TRANSPARENT);
		bt_submit.setOnClickListener(this);
	}
	/**
	 * The clickable tail of the instruction text is drawn in the highlight colour with no
	 * underline. A tap opens an SMS compose screen through ACTION_SENDTO, addressed by the smsto
	 * URI.
	 */
	class MyClickText extends ClickableSpan {
		private Context context;

		public MyClickText(Context context) {
			this.context = context;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// 重新设置颜色。也可以添加其它效果
			ds.setColor(getResources().getColor(R.color.check_huangse));
			ds.setUnderlineText(false);
		}

		// 点击事件
		@Override
		public void onClick(View widget) {
			Uri uri = Uri.parse("smsto:12306");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(it);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_send_message:
			//跳转到发送短信界面
			Uri uri = Uri.parse("smsto:12306");
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(intent);
			break;
		case R.id.bt_submit:
			//获取输入框中的手机号和验证码
			phoneNumber = et_phone_number.getText().toString();
			checkCode = et_check_code.getText().toString();
			//判断手机号码格式是否合法
			if(!isMobileNO(phoneNumber)) {
				// Validation stops here, so no request is sent for a malformed number. The code
				// field is not checked and may be submitted empty.
				ToastHelp.showToast("请输入正确的手机号!");
				return;
			}
			checkPhoneNumber();
			break;
		default:
			break;
		}
	}
    /**
     * 验证手机号格式是否正确
     */
    public static boolean isMobileNO(String mobiles) {
        // Matches exactly eleven digits: a leading 1, a second digit from 3 to 9, then nine more.
        // For example 13812345678 passes, while 12812345678 (second digit 2), a ten-digit number
        // or an empty string all fail.
        Pattern p = Pattern.compile("^1(3|4|5|6|7|8|9)\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
	/**
	 * 提交手机号和验证码
	 */
	private void checkPhoneNumber() {
		RequestParams params = new RequestParams("http://api.ticketapp.example/trainticketapi/api/trainTicket/trainAccountVerif");
		params.addBodyParameter("mobileNo", phoneNumber);
		params.addBodyParameter("captcha", checkCode);
		post(params, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				try {
					// The verdict sits under values.result in the response. If either level or the
					// code key is missing, JSONException sends control to the network-error toast.
					// Only code 000000 counts as success, and any other code shows the server's
					// msg text. Neither branch leaves the screen.
					JSONObject jo = new JSONObject(result).getJSONObject("values").getJSONObject("result");
					if("000000".equals(jo.getString("code"))){
						ToastHelp.showToast("手机号核验成功!");
					}else{
						ToastHelp.showToast(jo.getString("msg"), 0);
					}
				} catch (JSONException e) {
					ToastHelp.showToast("网络错误!");
				}
			}
		});
	}

}
