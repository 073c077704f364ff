/*
 * Lets a user request an SMS verification code for a phone number and then pass a six-character
 * code on to the password-setting screen. Tapping the get-code label posts the phone number to the
 * SMS endpoint through BaseUserLoginn. Its callback turns the reply into a message code and sends
 * it to mHandler, which updates the views. A success code starts Countdown, whose thread sends one
 * message per second counting down from 59 to 0. The YNCODE flag blocks new requests until the 0
 * message re-enables the label.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.SettingPassWordActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.BaseUserLoginn;
import com.garvemex.app.net.CustomPressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入验证码页面
 */

public class ForgetPasswordActivity extends BaseActivity {
    private ClearEditText et_phone_number;
    private ClearEditText et_check_code;
    private TextView tv_next;
    private TextView tv_get_check_code;
    private ImageView iv_close;

    /**
     * Gate for the get-code label: Countdown clears it, and only the handler's what == 0 message
     * sets it back to true.
     */
    private boolean YNCODE = true;
    private CustomPressDialog customProgressDialog;

    /**
     * Codes 61, 62, 64 and 65 are request outcomes, and every other value is taken as seconds
     * left. Countdown's 0 through 59 therefore never collide with them.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, whether a request result or a countdown tick, passes through this
            // dismiss first.
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }

            // Last tick of the countdown: restores the label text and background, re-enables
            // requests and also clears whatever code the user typed.
            if (msg.what == 0) {
                tv_get_check_code.setText(getResources().getString(R.string.cx_get));
                tv_get_check_code.setBackgroundResource(R.drawable.shape_fragment_password_login);
                YNCODE = true;
                et_check_code.setText("");
            } else if (msg.what == 61) {
                showContent(getResources().getString(R.string.net_erro));
            } else if (msg.what == 62) {
                showContent((String) msg.obj);
            } else if (msg.what == 64) {
                showContent(getString(R.string.net_erro1));
            } else if (msg.what == 65) {
                showContent(getResources().getString(R.string.message_has_send));
                Countdown();
            } else {
                // Tick, e.g. what == 42 shows "(42s)" followed by the get-code text on the timer
                // background.
                tv_get_check_code.setBackgroundResource(R.drawable.shape_time);
                tv_get_check_code.setText("(" + msg.what + "s)" + getResources().getString(R.string.cx_get));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//避免获取焦点弹出键盘
        setContentView(R.layout.activity_forget_password);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
    }

    @Override
    protected void initView() {
        et_phone_number = findViewById(R.id.et_phone_number);
        et_check_code = findViewById(R.id.et_check_code);
        tv_next= findViewById(R.id.tv_next);
        tv_get_check_code= findViewById(R.id.tv_get_check_code);
        iv_close= findViewById(R.id.iv_close);
        // Prefills the phone number when the launching intent carries a non-empty "phone" extra,
        // and puts the cursor at its end.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            et_phone_number.setText(getIntent().getStringExtra("phone"));
            et_phone_number.setSelection(getIntent().getStringExtra("phone").length());
        }
    }

    /**
     * 增加监听
     */
    private void addListener() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only presence and length are checked here. A code such as "12345" stops at the
                // length check, while any six characters go to SettingPassWordActivity as
                // "signcode", and this screen closes.
                if (TextUtils.isEmpty(et_check_code.getText().toString())) {
                    showContent(getResources().getString(R.string.please_input_check_code));
                    return;
                }else if (et_check_code.getText().toString().length()!=6){
                    showContent(getResources().getString(R.string.please_input_right_check_code));
                    return;
                }else{
                    Intent intent=new Intent(ForgetPasswordActivity.this,SettingPassWordActivity.class);
                    intent.putExtra("modify","modify");
                    intent.putExtra("signcode",et_check_code.getText().toString());
                    startActivity(intent);
                    finish();
                }

            }
        });

        tv_get_check_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a countdown runs.
                if (YNCODE) {
                    getCode(et_phone_number.getText().toString());
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 网络请求——获取验证码
     *
     * @param phone
     */
    private void getCode(String phone) {
        // 获取验证码
        customProgressDialog = CustomPressDialog.createDialog(context);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("isRegiest", "1");
        // Signature computed by CommonMethod from the same two parameters, passed as name/value
        // pairs.
        map.put("mobileSign", CommonMethod.createLinkString("isRegiest", "1", "phone", phone));

        new BaseUserLoginn(context, "https://www.service-host.example/pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp", new BaseUserLoginn.SuccessCallback() {
            @Override
            public void onSuccess(String result, String error) {

                Message msg = new Message();
                // When judgmentString returns true for result and error, code 61 (network error)
                // is sent. Otherwise the reply must hold values.result.code and msg, and a missing
                // key raises JSONException, which becomes code 64.
                if (CommonMethod.judgmentString(result,error)) {
                    msg.what = 61;
                } else {
                    try {
                        JSONObject values = new JSONObject(result);
                        JSONObject text = (JSONObject) values.get("values");
                        JSONObject result1 = (JSONObject) text.get("result");
                        String code = result1.get("code").toString();
                        String message = result1.get("msg").toString();

                        // "000000" means success. Any other code shows the server's msg text
                        // through code 62.
                        if ("000000".equals(code)) {
                            msg.what = 65;
                        } else {
                            msg.what = 62;
                            msg.obj = message;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = 64;
                    }
                }
                // Results are routed through mHandler so that view updates happen on the handler's
                // thread, not in this callback.
                mHandler.sendMessage(msg);
            }
        }, map).start();
    }

    /**
     * Reached only from the 65 handler branch. YNCODE is cleared before the thread starts, so taps
     * during the countdown do nothing.
     */
    private void Countdown() {
        YNCODE = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int j = 0; j < 60; j++) {
                    Message msg = new Message();
                    // j = 0 sends 59 and j = 59 sends 0, each followed by a one-second sleep. The
                    // label counts down over about a minute, and the 0 message ends it.
                    msg.what = 60 - j - 1;
                    mHandler.sendMessage(msg);
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
