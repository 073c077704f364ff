/*
 * Resets one of two six-digit passwords after checking the user's phone with an SMS verification
 * code. The "type" intent extra picks the password kind, and this sets the titles, hints and the
 * type code sent to the server. The user's phone number is fetched on start and is used as a
 * fallback when requesting the code. A code request starts a 60-second background countdown. The
 * countdown reports each tick through the same handler that handles SMS results, and it blocks
 * further requests until it ends. Submitting validates the fields again and posts the reset,
 * closing the screen on success.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.BaseUserLoginn;
import com.garvemex.app.net.CustomPressDialog;
import com.garvemex.app.net.Net_Base;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 重置冶炼密码/通证密码
 */
public class ResetPasswordActivity extends BaseActivity {
    private TextView tv_submit, mt_tab_text, tv_get_code;
    private EditText et_password, et_confrim_password, et_check_code;
    private String phoneNumber;
    private String type;
    /**
     * False while the 60-second countdown runs; it is set back to true only when the handler
     * receives countdown message 0.
     */
    private boolean YNCODE = true;
    private CustomPressDialog customProgressDialog;
    /**
     * Set from the type extra: "1" gives "306003" and "2" gives "306002". Any other value leaves
     * it empty, so the type-specific prompts and success messages in the checks below are skipped.
     */
    private String setPasswordType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_chain_password);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // The user-info request is started before the views are bound. Its callback only writes
        // phoneNumber, which is read later by the get-code click.
        getUserInfo();
        initView();
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        mt_tab_text = (TextView) findViewById(R.id.mt_tab_text);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_confrim_password = (EditText) findViewById(R.id.et_confrim_password);
        et_check_code = (EditText) findViewById(R.id.et_check_code);

        if ("1".equals(type)) {
            mt_tab_text.setText("重置冶炼密码");
            et_password.setHint("请输入6位数字新冶炼密码");
            et_confrim_password.setHint("请确认6位数字新冶炼密码");
            setPasswordType = "306003";
        } else if ("2".equals(type)) {
            mt_tab_text.setText("重置通证密码");
            et_password.setHint("请输入6位数字新通证密码");
            et_confrim_password.setHint("请确认6位数字新通证密码");
            setPasswordType = "306002";
        }

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order (new password, confirmation, match, code); the first
                // failure shows a message and stops the submit.
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    if ("306002".equals(setPasswordType)) {
                        showContent("请输入新通证密码");
                        return;
                    } else if ("306003".equals(setPasswordType)) {
                        showContent("请输入新冶炼密码");
                        return;
                    }
                }
                if (TextUtils.isEmpty(et_confrim_password.getText().toString().trim())) {
                    if ("306002".equals(setPasswordType)) {
                        showContent("请确认新通证密码");
                        return;
                    } else if ("306003".equals(setPasswordType)) {
                        showContent("请确认新冶炼密码");
                        return;
                    }
                }
                // On a mismatch both fields are cleared so the user must type them again.
                if (!et_confrim_password.getText().toString().trim().equals(et_password.getText
                        ().toString().trim())) {
                    showContent("两次输入密码不一致,请重新输入");
                    et_password.setText("");
                    et_confrim_password.setText("");
                    return;
                }
                if (TextUtils.isEmpty(et_check_code.getText().toString().trim())) {
                    showContent("请输入验证码");
                    return;
                }
                resetPassword();
            }
        });
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone saved via SaveData.getName1 is preferred; phoneNumber from getUserInfo
                // is used only when that value is empty.
                String phone = SaveData.getName1(ResetPasswordActivity.this);
                if (TextUtils.isEmpty(phone)) {
                    phone = phoneNumber;
                }
                if (TextUtils.isEmpty(phone)) {
                    showContent(getResources().getString(R.string.please_input_phone_number));
                    return;
                }
                if (commonUtils.isPhone(phone)) {
                    // The password checks are repeated here, so an SMS code is only requested once
                    // both passwords are filled in and match.
                    if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                        if ("306002".equals(setPasswordType)) {
                            showContent("请输入新通证密码");
                            return;
                        } else if ("306003".equals(setPasswordType)) {
                            showContent("请输入新冶炼密码");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(et_confrim_password.getText().toString().trim())) {
                        if ("306002".equals(setPasswordType)) {
                            showContent("请确认新通证密码");
                            return;
                        } else if ("306003".equals(setPasswordType)) {
                            showContent("请确认新冶炼密码");
                            return;
                        }
                    }
                    if (!et_confrim_password.getText().toString().trim().equals(et_password.getText
                            ().toString().trim())) {
                        showContent("两次输入密码不一致,请重新输入");
                        et_password.setText("");
                        et_confrim_password.setText("");
                        return;
                    }
                    // Clicks during the countdown are ignored silently, so only one code request
                    // can be in flight per 60 seconds.
                    if (YNCODE) {
                        getCode(phone);
                    }
                } else {
                    showContent(getResources().getString(R.string.login_right_user_name_hint));
                }
            }
        });
    }


    /**
     * 获取验证码
     */
    private void getCode(String phone) {
        // The dialog is dismissed by mHandler on the next message, whichever result code it
        // carries.
        customProgressDialog = CustomPressDialog.createDialog(context);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("isRegiest", "1");
        // The signature is built from the same key/value pairs that are placed in the request map.
        String mobileSign = CommonMethod.createLinkString("isRegiest", "1", "phone", phone);
        param.put("mobileSign", mobileSign);
        String urlStr = "http://www.app.example/pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp";
        BaseUserLoginn baseUser = new BaseUserLoginn(context, urlStr, new BaseUserLoginn
                .SuccessCallback() {
            @Override
            public void onSuccess(String result, String requestTime) {
                Message message = new Message();
                // When CommonMethod.judgmentString(result, requestTime) is true, the response is
                // not parsed and message 61 (network error) is sent.
                if (CommonMethod.judgmentString(result, requestTime)) {
                    message.what = 61;
                } else {
                    try {
                        JSONObject dataJSON = new JSONObject(result);
                        JSONObject valuesJSON = (JSONObject) dataJSON.get("values");
                        JSONObject resultJson = (JSONObject) valuesJSON.get("result");
                        String codeStr = resultJson.get("code").toString();
                        String msgStr = resultJson.get("msg").toString();
                        // Response code "000000" becomes message 65, which starts the countdown.
                        // Any other code becomes 62 and carries the server's msg text. A JSON
                        // parse failure becomes 64.
                        if ("000000".equals(codeStr)) {
                            message.what = 65;
                        } else {
                            message.what = 62;
                            message.obj = msgStr;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = 64;
                    }
                }
                // Results go through mHandler so that the dialog and UI are updated by the handler
                // rather than directly in the callback.
                mHandler.sendMessage(message);
            }
        }, param);
        baseUser.start();
    }

    /**
     * Message codes: 0 ends the countdown, 1 to 59 are seconds remaining, and 61, 62, 64 and 65
     * are SMS results. Countdown values never exceed 59, so they cannot collide with the result
     * codes.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This runs for every message, including each countdown tick.
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }
            if (msg.what == 0) {
                // At the end of the countdown the label is restored, requests are enabled again
                // and any entered code is cleared.
                tv_get_code.setText(getResources().getString(R.string.cx_get));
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
                // Any remaining message is a countdown tick. For example, a message with what set
                // to 45 shows "(45s)" followed by the cx_get string.
                tv_get_code.setBackgroundResource(R.drawable.shape_time);
                tv_get_code.setText("(" + msg.what + "s)" + getResources().getString(R.string
                        .cx_get));
            }
        }
    };

    /**
     * 获取验证码倒计时函数
     */
    private void Countdown() {
        // 设置不能点击
        YNCODE = false;
        // Runs off the main thread. When i is 0 it sends 59, and when i is 59 it sends 0, with a
        // one-second sleep after each message. Message 0 therefore arrives about 59 seconds after
        // the first tick.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 60; i++) {
                    Message message = new Message();
                    message.what = 60 - i - 1;
                    mHandler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Sends the type code, both trimmed passwords and the trimmed SMS code. The server
        // receives the confirmation separately even though it was already checked to match.
        RequestParams params = new RequestParams("http://www.app.example/pubserviceapi/api/tPubMember/v1/resetMemberPassword");
        params.addBodyParameter("type", setPasswordType);
        params.addBodyParameter("password", et_password.getText().toString().trim());
        params.addBodyParameter("qrpassword", et_confrim_password.getText().toString().trim());
        params.addBodyParameter("code", et_check_code.getText().toString().trim());
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject dataJSON = new JSONObject(result);
                    JSONObject valuesJSON = dataJSON.getJSONObject("values");
                    JSONObject resultJSON = valuesJSON.getJSONObject("result");
                    String code = resultJSON.getString("code");
                    String msg = resultJSON.getString("msg");
                    // On success the type-specific message is shown and the screen closes. On any
                    // other code the server's msg is shown and the user stays to retry.
                    if ("000000".equals(code)) {
                        if ("306002".equals(setPasswordType)) {
                            showContent("重置通证密码成功");
                        } else if ("306003".equals(setPasswordType)) {
                            showContent("重置冶炼密码成功");
                        }
                        finish();
                    } else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response missing values, result, code or msg lands here and is reported as
                    // a network error without closing the screen.
                    showContent(R.string.net_erro);
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams("http://www.app.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The literal "onError" is treated as a failed request, and the screen is closed
                // because no phone fallback will be available.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    try {
                        JSONObject dataJSON = new JSONObject(result);
                        JSONObject valuesJSON = dataJSON.getJSONObject("values");
                        JSONObject resultJSON = valuesJSON.getJSONObject("result");
                        // This is the only place phoneNumber is assigned; until this succeeds the
                        // get-code click depends on the saved phone alone.
                        phoneNumber = resultJSON.getString("phone");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                        finish();
                    }
                }
            }
        });
    }
}
