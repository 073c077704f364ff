/*
 * Screen for setting one of three six-digit passwords, picked by the "type" intent extra, which
 * also picks the title, hints and the code sent to the server. The user fills both password fields
 * and asks for an SMS code. The fields are checked, the code is requested, and a 60-second
 * countdown locks the button. Submit runs the same checks plus a non-empty code, then posts
 * everything. Network results and countdown ticks all go through mHandler as Message.what values,
 * so the UI is only updated from its handleMessage.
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

public class SettingTourChainPasswordActivity extends BaseActivity {
    private TextView mt_tab_text;
    private EditText et_password;
    private EditText et_confrim_password;
    private TextView tv_get_code;
    private EditText et_check_code;
    private TextView tv_submit;
    /**
     * Shown only while the SMS code request is running; mHandler dismisses it whenever any message
     * arrives.
     */
    private CustomPressDialog customProgressDialog;
    private String type;
    /**
     * Gate for requesting a code: Countdown sets it false and mHandler's case 0 sets it true
     * again, so only one request can be made per 60-second window.
     */
    private boolean YNCODE=true;
    private String setPasswordType="";//设置类型	306001：登录密码 306002：金豆密码  306003：冶炼密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_tour_chain_password);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        // Expected values are "1", "2" or "3"; any other value, including null, leaves the title
        // and hints as set in the layout and setPasswordType empty.
        this.type=getIntent().getStringExtra("type");
        tv_get_code=(TextView)findViewById(R.id.tv_get_code);
        et_password=(EditText)findViewById(R.id.et_password);
        et_confrim_password=(EditText)findViewById(R.id.et_confrim_password);
        et_check_code=(EditText)findViewById(R.id.et_check_code);
        mt_tab_text=(TextView) findViewById(R.id.mt_tab_text);
        tv_submit=(TextView)findViewById(R.id.tv_submit);
        // Each branch fills setPasswordType, which every later message choice and the submit
        // request read, so this must run before any click can happen.
        if("1".equals(type)){
            mt_tab_text.setText("设置登录密码");
            et_password.setHint("请输入6位数字登录密码");
            et_confrim_password.setHint("请确认6位数字登录密码");
            setPasswordType="306001";
        }else if ("2".equals(type)){
            mt_tab_text.setText("设置金豆密码");
            et_password.setHint("请输入6位数字金豆密码");
            et_confrim_password.setHint("请确认6位数字金豆密码");
            setPasswordType="306002";
        }else if("3".equals(type)){
            mt_tab_text.setText("设置冶炼密码");
            et_password.setHint("请输入6位数字冶炼密码");
            et_confrim_password.setHint("请确认6位数字冶炼密码");
            setPasswordType="306003";
        }
        // Checks run in a fixed order: password, confirmation, match, then verification code. The
        // first failure shows a message and stops, so settingPassword only runs when all four
        // pass.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-field message names the password kind through setPasswordType, so each
                // kind gets its own prompt.
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    if("306001".equals(setPasswordType)){
                        showContent("请输入登录密码");
                        return;
                    }else if("306002".equals(setPasswordType)){
                        showContent("请输入金豆密码");
                        return;
                    }else if("306003".equals(setPasswordType)){
                        showContent("请输入冶炼密码");
                        return;
                    }
                }
                if (TextUtils.isEmpty(et_confrim_password.getText().toString().trim())) {
                    if("306001".equals(setPasswordType)){
                        showContent("请确认登录密码");
                        return;
                    }else if("306002".equals(setPasswordType)){
                        showContent("请确认金豆密码");
                        return;
                    }else if("306003".equals(setPasswordType)){
                        showContent("请确认冶炼密码");
                        return;
                    }
                }
                // Both values are trimmed before comparing, so "123456 " and "123456" count as
                // equal; on a mismatch both fields are cleared so the user re-enters them
                // together.
                if(!et_confrim_password.getText().toString().trim().equals(et_password.getText().toString().trim())){
                    showContent("两次输入密码不一致,请重新输入");
                    et_password.setText("");
                    et_confrim_password.setText("");
                    return;
                }
                if (TextUtils.isEmpty(et_check_code.getText().toString().trim())) {
                    showContent("请输入验证码");
                    return;
                }
                settingPassword();
            }
        });
        // Requesting a code repeats the password checks, so a code is only sent once both fields
        // are filled and match.
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved value is tried first and the "phone" intent extra is used only when it
                // is empty; if both are empty the user is told no phone number is available.
                String phone = SaveData.getName1(SettingTourChainPasswordActivity.this);
                if (TextUtils.isEmpty(phone)) {
                    phone=getIntent().getStringExtra("phone");
                }
                if (!TextUtils.isEmpty(phone)) {
                    if (commonUtils.isPhone(phone)) {
                        if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                            if("306001".equals(setPasswordType)){
                                showContent("请输入登录密码");
                                return;
                            }else if("306002".equals(setPasswordType)){
                                showContent("请输入金豆密码");
                                return;
                            }else if("306003".equals(setPasswordType)){
                                showContent("请输入冶炼密码");
                                return;
                            }
                        }
                        if (TextUtils.isEmpty(et_confrim_password.getText().toString().trim())) {
                            if("306001".equals(setPasswordType)){
                                showContent("请确认登录密码");
                                return;
                            }else if("306002".equals(setPasswordType)){
                                showContent("请确认金豆密码");
                                return;
                            }else if("306003".equals(setPasswordType)){
                                showContent("请确认冶炼密码");
                                return;
                            }
                        }
                        if(!et_confrim_password.getText().toString().trim().equals(et_password.getText().toString().trim())){
                            showContent("两次输入密码不一致,请重新输入");
                            et_password.setText("");
                            et_confrim_password.setText("");
                            return;
                        }
                        // While the countdown runs YNCODE is false, so clicks do nothing and show
                        // no message.
                        if (YNCODE)
                            getCode(phone);
                    } else {
                        showContent("手机号格式不对");
                    }
                } else {
                    showContent("暂未获取到手机号信息，请退出App使用密码登录或者验证码登录");
                }
            }
        });
    }
    /**
     * Shows the progress dialog, builds the phone, flag and signature parameters, and starts the
     * request. The callback turns the outcome into a Message.what code for mHandler.
     */
    private void getCode(String pHome) {
        customProgressDialog = CustomPressDialog.createDialog(context);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", pHome);
        params.put("isRegiest", "1");
        // The signature is built from the same two key/value pairs sent as plain parameters, so
        // changing either value here means changing it in both places.
        params.put("mobileSign", CommonMethod.createLinkString("isRegiest", "1", "phone", pHome));
        BaseUserLoginn registernet = new BaseUserLoginn(context, "https://www.service.example/pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp", new BaseUserLoginn.SuccessCallback() {
            @Override
            public void onSuccess(String result, String erro) {
                Message msg = new Message();
                // When this check is true the reply is not parsed and the generic network error
                // (61) is shown.
                if (CommonMethod.judgmentString(result, erro)) {
                    msg.what = 61;
                } else {
                    try {
                        // The reply is expected to nest the status as values.result.code and
                        // values.result.msg; a missing key or wrong type throws JSONException and
                        // leads to code 64.
                        JSONObject object1 = (JSONObject) new JSONObject(result).get("values");
                        JSONObject object = (JSONObject) object1.get("result");
                        String code = object.get("code").toString();
                        String memo = object.get("msg").toString();
                        // "000000" is the success code. It starts the countdown through 65; any
                        // other code passes the server's msg text on through 62.
                        if ("000000".equals(code)) {
                            msg.what = 65;
                        } else {
                            msg.what = 62;
                            msg.obj = memo;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = 64;
                    }
                }
                // Every branch ends here, so exactly one message is sent per reply and the dialog
                // is always dismissed.
                mHandler.sendMessage(msg);
            }
        }, params);
        registernet.start();
    }

    /**
     * Handler() with no Looper binds to the looper of the thread that builds the activity, so the
     * callback and the countdown thread send messages here instead of touching views themselves.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }
            // Status codes 61 to 65 are kept above 59, the largest countdown value, so a tick can
            // never be mistaken for a status.
            switch (msg.what)
            {
                // The last tick (0) restores the button text, allows a new request, and clears the
                // code field, so an old code is not submitted after the window ends.
                case 0:
                    tv_get_code.setText(getResources().getString(R.string.cx_get));
                    YNCODE=true;
                    et_check_code.setText("");
                    break;
                case 61:
                    showContent(getResources().getString(R.string.net_erro));
                    break;
                case 62:
                    showContent((String)msg.obj);
                    break;
                case 64:
                    showContent(getString(R.string.net_erro1));
                    break;
                case 65:
                    showContent(getResources().getString(R.string.message_has_send));
                    Countdown();
                    break;
                // Ticks 1 to 59 land here. For example, what 42 shows "(42s)" before the retry
                // text and switches to the countdown background.
                default:
                    tv_get_code.setBackgroundResource(R.drawable.shape_time);
                    tv_get_code.setText("("+msg.what+"s)"+getResources().getString(R.string.cx_get));
                    break;
            }
        }
    };
    /**
     * Called only after a successful code request, on mHandler's thread. It locks requests at
     * once, before the first tick arrives.
     */
    private void Countdown() {
        YNCODE = false;
        final int RECOD_TIME = 60;//定义倒计时的秒数
        new Thread((new Runnable()
        {
            public void run()
            {
                for (int i = 0; i < RECOD_TIME; i++) {
                    Message msg = new Message();
                    // Sends 59 for i=0 down to 0 for i=59, one per second, so the button counts
                    // down and the last message resets it.
                    msg.what = RECOD_TIME - i - 1;
                    mHandler.sendMessage(msg);
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        })).start();
    }
    /**
     * 设置密码
     */
    private void settingPassword(){
        // Posted through the base activity's post helper. The server gets the type code, both
        // trimmed passwords and the trimmed verification code.
        RequestParams requestParams=new RequestParams("https://www.service.example/pubserviceapi/api/tPubMember/v1/setMemberPassword");
        requestParams.addBodyParameter("type",setPasswordType);
        requestParams.addBodyParameter("password",et_password.getText().toString().trim());
        requestParams.addBodyParameter("qrpassword",et_confrim_password.getText().toString().trim());
        requestParams.addBodyParameter("code",et_check_code.getText().toString().trim());
        post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object1 = new JSONObject(result);
                    JSONObject object2 = object1.getJSONObject("values");
                    JSONObject object = object2.getJSONObject("result");
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    // On success a message for the password kind is shown and the screen closes.
                    // On failure the screen stays open with the server's msg, so the user can
                    // correct the fields.
                    if ("000000".equals(code)) {
                        if("306001".equals(setPasswordType)){
                            showContent("设置登录密码成功");
                        }else if("306002".equals(setPasswordType)){
                            showContent("设置金豆密码成功");
                        }else if("306003".equals(setPasswordType)){
                            showContent("设置冶炼密码成功");
                        }
                        finish();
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
}
