/*
 * Sets or changes the login password using a new password, its confirmation and an SMS
 * verification code. The type extra ("1" set, "2" modify) only changes the title and the success
 * message; the same request is sent in both cases. Requesting a code checks the phone number and
 * both password fields, then calls the SMS service; its outcome becomes a message code for
 * mHandler, which shows the result and, on success, starts a 60-second countdown. The countdown
 * runs on a separate thread, posting one message per second to the same handler, and YNCODE blocks
 * further code requests until it reaches zero.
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

public class SettingLoginTourChainPasswordActivity extends BaseActivity {
    /**
     * Comes from the intent: "1" means set and "2" means modify; any other value leaves the title
     * unchanged and shows no success text.
     */
    private String type;
    // 设置 1 修改 2
    private TextView tv_get_code;
    private EditText et_password;
    private EditText et_confrim_password;
    private EditText et_check_code;
    private TextView mt_tab_text;
    private TextView tv_submit;
    /**
     * True while a code may be requested; Countdown clears it and the final countdown message (0)
     * sets it again.
     */
    private boolean YNCODE = true;
    private CustomPressDialog customProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_and_setting_tour_chain_password);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");

        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_confrim_password = (EditText) findViewById(R.id.et_confrim_password);
        et_check_code = (EditText) findViewById(R.id.et_check_code);
        mt_tab_text = (TextView) findViewById(R.id.mt_tab_text);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        if ("1".equals(type)){
            mt_tab_text.setText("设置登录密码");
        }else if("2".equals(type)){
            mt_tab_text.setText("修改登录密码");
        }

        et_password.setHint("请输入新登录密码");
        et_confrim_password.setHint("请确认新登录密码");

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInputData returns true when input is invalid, after it has already shown
                // the message, so returning here just stops the submit.
                if (checkInputData()){
                    return;
                }
                if (TextUtils.isEmpty(et_check_code.getText().toString().trim())){
                    showContent("请输入验证码");
                    return;
                }
                modifyAndSettingPassword();
            }
        });



        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // The stored phone number is tried first and the intent's phone extra only when
                // that is empty; with neither, no request is made.
                String mbphone = SaveData.getName1(SettingLoginTourChainPasswordActivity.this);
                if (TextUtils.isEmpty(mbphone))
                    mbphone = getIntent().getStringExtra("phone");
                if(TextUtils.isEmpty(mbphone)){
                    showContent("暂未获取到手机号信息，请退出App使用密码登录或者验证码登录");
                    return;
                }
                // Order of checks: phone format, then both password fields, then the countdown
                // gate, so an SMS is only sent when the form is otherwise complete.
                if (commonUtils.isPhone(mbphone)) {
                    if (checkInputData()){
                        return;
                    }
                    if (YNCODE) {
                        getCode(mbphone);
                    }
                } else {
                    showContent("手机号格式不对");
                }

            }
        });
    }

    /**
     * Returns true on the first problem found, after showing its message: empty new password,
     * empty confirmation, or a mismatch.
     */
    private boolean checkInputData(){
        if (TextUtils.isEmpty(et_password.getText().toString().trim())){
            showContent("请输入新登录密码");
            return true;
        }
        if (TextUtils.isEmpty(et_confrim_password.getText().toString().trim())){
            showContent("请确认新登录密码");
            return true;
        }

        // Both values are compared after trimming; on a mismatch both fields are emptied so the
        // user must type them again.
        if (!et_confrim_password.getText().toString().trim()
                .equals(et_password.getText().toString().trim())) {
            showContent("两次输入密码不一致,请重新输入");
            et_password.setText("");
            et_confrim_password.setText("");
            return true;
        }
        return false;
    }

    private void getCode(String phone) {
        // The dialog stays up until mHandler gets its first message, which dismisses it.
        customProgressDialog = CustomPressDialog.createDialog(context);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        String isRegiest = "1";//1	发送修改密码短信2	发送注册短信
        params.put("isRegiest", isRegiest);
        // A signature built from the same two pairs sent in the request, added as mobileSign.
        String mobileSign = CommonMethod.createLinkString("isRegiest", isRegiest,
                "phone", phone);
        params.put("mobileSign", mobileSign);
        String address = "https://www.app-server.example/pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp";
        // 开启线程请求获取验证码
        new BaseUserLoginn(context, address, new BaseUserLoginn.SuccessCallback() {
            @Override
            public void onSuccess(String result, String state) {
                Message msg = new Message();
                // The response is turned into a message code for mHandler: 61 network failure, 62
                // server rejection with its text in obj, 64 unreadable JSON, 65 code sent.
                if (CommonMethod.judgmentString(result, state)) {
                    msg.what = 61;// 网络出问题
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        JSONObject values = (JSONObject) jsonObject
                                .get("values");
                        JSONObject result1 = (JSONObject) values
                                .get("result");
                        String code = result1.get("code").toString();
                        String msg1 = result1.get("msg").toString();
                        if ("000000".equals(code)) {
                            msg.what = 65;
                        } else {
                            msg.what = 62;
                            msg.obj = msg1;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = 64;// 解析出问题
                    }
                }
                mHandler.sendMessage(msg);
            }
        }, params).start();
    }

    // 验证码倒计时
    private void Countdown() {
        // Blocks new code requests for the whole countdown; the thread itself only sends messages.
        YNCODE = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 60; i++) {
                    Message msg = new Message();
                    // Counts down from 59 to 0: i = 0 sends 59 and i = 59 sends 0, one second
                    // apart.
                    msg.what = 60 - i - 1;
                    mHandler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Runs for every message, countdown ticks included, so the dialog is closed whichever
            // result arrives first.
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }
            // The final tick restores the button text, allows a new request and clears the entered
            // code, so a new SMS needs a new code.
            if (msg.what == 0) {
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
                tv_get_code.setBackgroundResource(R.drawable.shape_time);
                tv_get_code.setText("(" + msg.what + "s)"
                        + getResources().getString(R.string.cx_get));
            }
        }
    };

    /**
     * Sends the trimmed password, confirmation and SMS code; on success it shows the message for
     * the current type and closes, and otherwise shows the server's message and keeps the form
     * open.
     */
    private void modifyAndSettingPassword(){
        String url = "https://www.app-server.example/pubserviceapi/api/tPubMember/modifyGuestPassword";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("password",et_password.getText().toString().trim());
        params.addBodyParameter("confirmPd",et_confrim_password.getText().toString().trim());
        params.addBodyParameter("signcode",et_check_code.getText().toString().trim());
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj1 = new JSONObject(result);
                    JSONObject obj2 = obj1.getJSONObject("values");
                    JSONObject obj3 = obj2.getJSONObject("result");
                    String code = obj3.getString("code");
                    String msg = obj3.getString("msg");
                    // Only "000000" counts as success; unreadable JSON shows the generic network
                    // error and leaves the screen open.
                    if ("000000".equals(code)) {
                        if ("1".equals(type)){
                            showContent("设置登录密码成功");
                        }else if ("2".equals(type)){
                            showContent("修改登录密码成功");
                        }

                        finish();
                    } else {
                        showContent(msg);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    showContent(R.string.net_erro);
                }
            }
        });
    }
}
