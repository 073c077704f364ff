/*
 * Lets the user change one of three six-digit passwords (login, 金豆 or 冶炼, going by the screen's
 * own texts), chosen by the "type" intent extra. initView wires the fields and two buttons, and
 * initViewData turns the extra into the server type code that every prompt and the final request
 * depend on. The get-code button checks the same fields as submit, then getCode asks the server
 * for an SMS code and posts the outcome to mHandler, which also receives the ticks of a 60-second
 * countdown thread. The YNCODE flag is shared by the button, the handler and Countdown, and it
 * blocks a second request until the countdown reaches zero. Submit checks the fields again, and
 * modifyPassword posts them all and closes the screen on success.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class ModifyTourChainPasswordActivity extends BaseActivity{
    private TextView tv_submit;//提交
    private EditText et_yuan_password;//原始密码
    private EditText et_password;
    private EditText et_confrim_password;
    private TextView tv_get_code;//获取验证码
    private EditText et_check_code;
    /**
     * Raw "type" extra read from the launching intent; only "1", "2" and "3" are mapped to a
     * password kind by initViewData.
     */
    private String type;
    private TextView mt_tab_text;
    /**
     * Server type code (306001, 306002 or 306003) chosen in initViewData; it selects the prompt
     * texts and is sent as the "type" body parameter. It stays empty for any other extra.
     */
    private String setPasswordType="";//设置的密码类型
    /**
     * True when a new SMS code may be requested; Countdown sets it false and the handler's zero
     * tick sets it back to true.
     */
    private boolean YNCODE=true;
    /**
     * Shown by getCode and dismissed by the first message mHandler handles.
     */
    private CustomPressDialog customProgressDialog;//弹出窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_tour_chain_password);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        // Read before initViewData, which depends on it to pick the title, hints and type code.
        type=getIntent().getStringExtra("type");
        tv_get_code=(TextView)findViewById(R.id.tv_get_code);
        et_yuan_password=(EditText)findViewById(R.id.et_yuan_password);
        et_password=(EditText)findViewById(R.id.et_password);
        et_confrim_password=(EditText)findViewById(R.id.et_confrim_password);
        et_check_code=(EditText)findViewById(R.id.et_check_code);
        mt_tab_text=(TextView)findViewById(R.id.mt_tab_text);
        tv_submit=(TextView)findViewById(R.id.tv_submit);
        // Must run after the views are found, since it sets their text and hints.
        initViewData();
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order (old, new, confirm, match, code), and the first
                // failure shows one prompt and stops, so modifyPassword only runs with the fields
                // filled and the two new entries equal after trimming.
                if(TextUtils.isEmpty(et_yuan_password.getText().toString().trim())){
                    if("306001".equals(setPasswordType)){
                        showContent("请输入旧登录密码");
                        return;
                    }else if("306002".equals(setPasswordType)){
                        showContent("请输入旧金豆密码");
                        return;
                    }else if("306003".equals(setPasswordType)){
                        showContent("请输入旧冶炼密码");
                        return;
                    }
                }
                if(TextUtils.isEmpty(et_password.getText().toString().trim())){
                    if("306001".equals(setPasswordType)){
                        showContent("请输入新登录密码");
                        return;
                    }else if("306002".equals(setPasswordType)){
                        showContent("请输入新金豆密码");
                        return;
                    }else if("306003".equals(setPasswordType)){
                        showContent("请输入新冶炼密码");
                        return;
                    }
                }
                if(TextUtils.isEmpty(et_confrim_password.getText().toString().trim())){
                    if("306001".equals(setPasswordType)){
                        showContent("请确认新登录密码");
                        return;
                    }else if("306002".equals(setPasswordType)){
                        showContent("请确认新金豆密码");
                        return;
                    }else if("306003".equals(setPasswordType)){
                        showContent("请确认新冶炼密码");
                        return;
                    }
                }
                // Compared after trimming, the same way the values are later sent; on a mismatch
                // both new-password fields are cleared so the user retypes them together, while
                // the old password is kept.
                if(!et_confrim_password.getText().toString().trim().equals(et_password.getText().toString().trim())){
                    showContent("两次输入密码不一致,请重新输入");
                    et_password.setText("");
                    et_confrim_password.setText("");
                    return;
                }
                // The code field is checked only here and not before requesting a code, since the
                // user has no code yet at that point.
                if(TextUtils.isEmpty(et_check_code.getText().toString().trim())){
                    showContent("请输入验证码");
                    return;
                }
                modifyPassword();
            }
        });

        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number comes from saved data first and falls back to the "phone"
                // intent extra; with neither, no request is made.
                String name= SaveData.getName1(ModifyTourChainPasswordActivity.this);
                if(TextUtils.isEmpty(name)){
                    Intent intent=getIntent();
                    name=intent.getStringExtra("phone");
                }
                if(TextUtils.isEmpty(name)){
                    showContent("暂未获取到手机号信息，请退出App使用密码登录或者验证码登录");
                    return;
                }
                // Only a number accepted by commonUtils.isPhone gets through; the password checks
                // that follow mirror the submit button, so a code is only requested once the rest
                // of the form passes.
                if(commonUtils.isPhone(name)){
                    if(TextUtils.isEmpty(et_yuan_password.getText().toString().trim())){
                        if("306001".equals(setPasswordType)){
                            showContent("请输入旧登录密码");
                            return;
                        }else if("306002".equals(setPasswordType)){
                            showContent("请输入旧金豆密码");
                            return;
                        }else if("306003".equals(setPasswordType)){
                            showContent("请输入旧冶炼密码");
                            return;
                        }
                    }
                    if(TextUtils.isEmpty(et_password.getText().toString().trim())){
                        if("306001".equals(setPasswordType)){
                            showContent("请输入新登录密码");
                            return;
                        }else if("306002".equals(setPasswordType)){
                            showContent("请输入新金豆密码");
                            return;
                        }else if("306003".equals(setPasswordType)){
                            showContent("请输入新冶炼密码");
                            return;
                        }
                    }
                    if(TextUtils.isEmpty(et_confrim_password.getText().toString().trim())){
                        if("306001".equals(setPasswordType)){
                            showContent("请确认新登录密码");
                            return;
                        }else if("306002".equals(setPasswordType)){
                            showContent("请确认新金豆密码");
                            return;
                        }else if("306003".equals(setPasswordType)){
                            showContent("请确认新冶炼密码");
                            return;
                        }
                    }
                    if(!et_confrim_password.getText().toString().trim().equals(et_password.getText().toString().trim())){
                        showContent("两次输入密码不一致,请重新输入");
                        et_password.setText("");
                        et_confrim_password.setText("");
                        return;
                    }
                    // While a countdown is running YNCODE is false and the click does nothing,
                    // with no message shown.
                    if(YNCODE){
                        getCode(name);
                    }
                }else {
                    showContent("手机号格式不对");
                }

            }
        });
    }
    /**
     * Maps the type extra to title, hints and type code; for example, type "2" gives the 金豆 texts
     * and setPasswordType "306002". Any other value leaves the layout's defaults and an empty type
     * code.
     */
    private void initViewData(){
        if("1".equals(type)){
            mt_tab_text.setText("修改登录密码");
            et_yuan_password.setHint("请输入6位数字旧登录密码");
            et_password.setHint("请输入6位数字新登录密码");
            et_confrim_password.setHint("请确认6位数字新登录密码");
            setPasswordType="306001";
        }else if("2".equals(type)){
            mt_tab_text.setText("修改金豆密码");
            et_yuan_password.setHint("请输入6位数字旧金豆密码");
            et_password.setHint("请输入6位数字新金豆密码");
            et_confrim_password.setHint("请确认6位数字新金豆密码");
            setPasswordType="306002";
        }else if("3".equals(type)){
            mt_tab_text.setText("修改冶炼密码");
            et_yuan_password.setHint("请输入6位数字旧冶炼密码");
            et_password.setHint("请输入6位数字新冶炼密码");
            et_confrim_password.setHint("请确认6位数字新冶炼密码");
            setPasswordType="306003";
        }
    }
    //获取验证码
    private void getCode(String name) {
        // The dialog cannot be closed by touching outside it; it stays up until mHandler's first
        // message dismisses it, whatever the outcome.
        customProgressDialog = CustomPressDialog.createDialog(context);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.show();
        Map<String, String> params = new HashMap<>();
        //发送请求
        params.put("phone", name);
        params.put("isRegiest", "1");
        // mobileSign is built by CommonMethod.createLinkString from the same phone and isRegiest
        // pairs that are sent.
        params.put("mobileSign", CommonMethod.createLinkString("isRegiest", "1", "phone", name));

        new BaseUserLoginn(context, "https://www.tourchain.example/pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp", new BaseUserLoginn.SuccessCallback() {
            @Override
            public void onSuccess(String result, String type) {
                // The callback only builds a Message and hands it to mHandler, so all UI work
                // happens in handleMessage. Result codes 61 to 65 sit above the countdown's 0 to
                // 59, so the two kinds of message never collide.
                Message msg = new Message();

                //判断返回的对象是否为空
                if (CommonMethod.judgmentString(result, type)) {
                    // When CommonMethod.judgmentString reports the result as unusable, code 61
                    // leads to the network error text.
                    msg.what = 61;
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject valuse = (JSONObject) json.get("values");
                        JSONObject result1 = (JSONObject) valuse.get("result");
                        String code = result1.get("code").toString();
                        String msg1 = result1.get("msg").toString();

                        // Only server code "000000" counts as sent (65, which starts the
                        // countdown); any other code becomes 62 with the server's msg text shown
                        // as is, and a missing or malformed field under values.result becomes 64.
                        if ("000000".equals(code)) {
                            msg.what = 65;
                        } else {
                            msg.what = 62;
                            msg.obj = msg1;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = 64;
                    }
                }

                mHandler.sendMessage(msg);

            }
        }, params).start();

    }
    /**
     * Created as a field while the activity is constructed, so it is bound to the main thread's
     * looper and can touch views; it serves both getCode results and Countdown ticks.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismiss runs on every message, countdown ticks included; after the first one it has
            // no visible effect.
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }
            // 0 is the countdown's last tick: the button text is restored, requests are allowed
            // again and the entered code is cleared.
            if (msg.what == 0) {
                tv_get_code.setText(getResources().getString(R.string.cx_get));
                YNCODE = true;
                et_check_code.setText("");
            } else if (msg.what == 61) {
                showContent(getResources().getString(R.string.net_erro));
            } else if (msg.what == 62) {
                showContent((String) (msg.obj));
            } else if (msg.what == 64) {
                showContent(getString(R.string.net_erro1));
            } else if (msg.what == 65) {
                showContent(getResources().getString(R.string.message_has_send));
                Countdown();
            } else {
                // Any other value is a countdown tick from 59 down to 1, shown as seconds left;
                // for example, what 42 shows "(42s)" before the get-again text.
                tv_get_code.setBackgroundResource(R.drawable.shape_time);
                tv_get_code.setText("(" + msg.what + "s)" + getResources().getString(R.string.cx_get));
            }
        }
    };

    //倒计时
    private void Countdown() {
        // Cleared on the main thread before the worker starts, so a quick second click cannot
        // request another code.
        YNCODE = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 60 ticks one second apart: i 0 gives 59 and i 59 gives 0, so the reset
                // arrives about 59 seconds after the code was sent. An interrupted sleep is only
                // logged and the loop goes on.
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
    private void modifyPassword(){
        // Relies on the click handler's checks; it sends the trimmed values together with the type
        // code chosen in initViewData.
        RequestParams params=new RequestParams("https://www.tourchain.example/pubserviceapi/api/tPubMember/v1/updateMemberPassword");
        params.addBodyParameter("type",setPasswordType);//类型
        params.addBodyParameter("ypassword",et_yuan_password.getText().toString().trim());//原密码
        params.addBodyParameter("password",et_password.getText().toString().trim());//密码
        params.addBodyParameter("qrpassword",et_confrim_password.getText().toString().trim());//确认密码
        params.addBodyParameter("code",et_check_code.getText().toString().trim());//验证码
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                try{
                    JSONObject jsonObject=new JSONObject(data);
                    JSONObject jsonObject1=jsonObject.getJSONObject("values");
                    JSONObject jsonObject2=jsonObject1.getJSONObject("result");
                    String code=jsonObject2.getString("code");
                    String msg=jsonObject2.getString("msg");
                    // On "000000" the success text for the current type is shown and the screen
                    // closes; any other code shows the server's msg and keeps the entries so the
                    // user can correct them.
                    if("000000".equals(code)){
                        if("306001".equals(setPasswordType)){
                            showContent("修改登录密码成功");
                        }else if("306002".equals(setPasswordType)){
                            showContent("修改金豆密码成功");
                        }else if("306003".equals(setPasswordType)){
                            showContent("修改冶炼密码成功");
                        }
                        finish();
                    }else {
                        showContent(msg);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    // A reply without values.result.code or msg ends here and shows the generic
                    // network error text.
                    showContent(R.string.net_erro);
                }
            }
        });
    }

}
