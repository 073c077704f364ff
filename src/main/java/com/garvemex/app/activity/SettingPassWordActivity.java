/*
 * Collects a new password twice, checks it on the device, then sends it to one of two server calls
 * depending on the "modify" intent extra. A first-time password goes through post, whose callback
 * parses the reply and then routes by the "close" extra to MainActivity or simply finishes. A
 * changed password goes through BaseUserLoginn, whose callback packs the outcome into a Message
 * for mHandler. mHandler then dismisses the progress dialog and opens UserLogin on success. Both
 * replies are read as values.result.code and values.result.msg, and a code of "000000" counts as
 * success.
 */
package com.garvemex.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.BaseUserLoginn;
import com.garvemex.app.net.CustomPressDialog;
import com.garvemex.app.net.Net_Base;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SettingPassWordActivity extends BaseActivity {
    private TextView tv_skip;
    private TextView tv_skip_describe;
    private ClearEditText et_password;
    private ClearEditText et_confirm_password;
    private ImageView iv_close;
    private TextView tv_login;
    private CustomPressDialog customProgressDialog;
    /**
     * Read once in onCreate. When empty or missing, skip and first-time success both open
     * MainActivity. Otherwise skip just finishes, and on success "close" finishes while "Collect"
     * resets MainActivity flags first. Any other non-empty value leaves the screen open after
     * success.
     */
    private String close;//来源标记:close 或 Collect
    /**
     * Raw value handed to setInputType for both password fields in initView.
     */
    private static final int PASSWORD_MIWEN = 129;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        // Read before initMethod so the listeners and later callbacks already see the source flag.
        close = getIntent().getStringExtra("close");
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
    }

    @Override
    protected void initView() {
        tv_skip=findViewById(R.id.tv_skip);
        tv_skip_describe=findViewById(R.id.tv_skip_describe);
        et_password=findViewById(R.id.et_password);
        et_confirm_password=findViewById(R.id.et_confirm_password);
        et_password.setInputType(PASSWORD_MIWEN);
        et_confirm_password.setInputType(PASSWORD_MIWEN);
        iv_close=findViewById(R.id.iv_close);
        tv_login=findViewById(R.id.tv_login);
        // In modify mode, skip and its text are hidden and only the close icon is shown; in set
        // mode it is the reverse. The same extra is checked again in the tv_login click, so the
        // two checks must stay in step.
        if("modify".equals(getIntent().getStringExtra("modify"))){//修改密码进来的
            tv_skip.setVisibility(View.GONE);
            tv_skip_describe.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        }else{//设置密码进来的
            tv_skip.setVisibility(View.VISIBLE);
            tv_skip_describe.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
        }
    }

    private void addListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping marks the user as logged in before either route is taken.
                MainActivity.YNLOGIN = true;

                // No source flag means the screen was reached without a caller to return to, so
                // MainActivity is started explicitly.
                if (TextUtils.isEmpty(close)) {
                    try {
                        Intent intent = new Intent(SettingPassWordActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                }
            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: password empty, password length, confirm empty,
                // confirm length, then equality. The first failure shows its message and stops. A
                // length of 6 to 16 inclusive passes, so a 5-character "abc12" gets the rule
                // message and 16 characters are accepted.
                String password = et_password.getText().toString();
                String confirm = et_confirm_password.getText().toString();
                //验证密码
                if (TextUtils.isEmpty(password)) {
                    showContent(getString(R.string.please_input_password));
                    return;
                }

                if (password.length() < 6|| password.length() > 16) {
                    showContent(getString(R.string.please_input_password_rule));
                    return;
                }

                if (TextUtils.isEmpty(confirm)) {
                    showContent(getString(R.string.please_input_confirm_password));
                    return;
                }

                if (confirm.length() < 6|| confirm.length() > 16) {
                    showContent(getString(R.string.please_input_password_rule));
                    return;
                }

                // On a mismatch both fields are cleared, so the user has to retype both.
                if (!password.equals(confirm)) {
                    showContent(getString(R.string.password_not_equels));
                    et_password.setText("");
                    et_confirm_password.setText("");
                    return;
                }

                // The signcode extra goes straight into modifyPassword; getStringExtra gives null
                // when the extra is absent.
                if("modify".equals(getIntent().getStringExtra("modify"))){//修改密码进来的
                    modifyPassword(password, confirm,getIntent().getStringExtra("signcode"));
                }else{//设置密码进来的
                    settingPassword(password, confirm);
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed by splitting on " " and joining the pieces, so "ab c" becomes
                // ["ab","c"] and then "abc". setText fires this listener again, but the new text
                // has no spaces, so only the length check runs on that pass. The cursor is put
                // back at start, the offset where the edit began.
                if (s.toString().contains(" ")) {
                    showContent(getString(R.string.please_not_input_trim));
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    et_password.setText(str1);
                    et_password.setSelection(start);
                }
                // Only a length of exactly 16 shows the notice. It does not stop longer input; the
                // 16 limit is enforced in the tv_login click.
                if(s.toString().length()==16){
                    showContent(getString(R.string.password_max_lenth));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same space stripping and length notice as the first field, applied to the
                // confirm field.
                if (s.toString().contains(" ")) {
                    showContent(getString(R.string.please_not_input_trim));
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    et_confirm_password.setText(str1);
                    et_confirm_password.setSelection(start);
                }
                if(s.toString().length()==16){
                    showContent(getString(R.string.password_max_lenth));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置密码
     */
    private void settingPassword(String password, String confirm) {
        // First-time set sends isOld "0" along with both entries. userSource comes from the app
        // string resource and channel comes from the application meta-data.
        RequestParams params = new RequestParams("https://www.ticket-service.example/pubserviceapi/api/tPubMember/setGuestLoginPassword");
        params.addBodyParameter("password", password);
        params.addBodyParameter("isOld", "0");
        params.addBodyParameter("confirmPd", confirm);
        params.addBodyParameter("userSource", context.getResources().getString(R.string.app));
        params.addBodyParameter("channel", CommonMethod.getAppMetaData(context, "UMENG_CHANNEL"));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // "onError" is the response string that marks a failed request; anything else is
                // parsed as JSON.
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONObject values = object.getJSONObject("values");
                        JSONObject result = values.getJSONObject("result");
                        String code = result.getString("code");
                        String msg = result.getString("msg");
                        // On success the login flag is set first, then the source flag picks where
                        // to go.
                        if ("000000".equals(code)) {
                            showContent(getString(R.string.password_setting_sucess));
                            MainActivity.YNLOGIN = true;
                            if (TextUtils.isEmpty(close)) {
                                Intent intent = new Intent(SettingPassWordActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                if(close.equals("close")){//关闭
                                    finish();
                                }else if(close.equals("Collect")){//收藏
                                    // The Collect route overrides the login flag set just above:
                                    // it sets YN_USER true and clears YNLOGIN, YN and DISCOVER
                                    // before MainActivity is opened.
                                    MainActivity.YNLOGIN = false;
                                    MainActivity.YN = false;
                                    MainActivity.DISCOVER = false;
                                    MainActivity.YN_USER = true;
                                    Intent intent = new Intent(SettingPassWordActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            // For any other code, the server's msg text is shown as it is.
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    /**
     * 修改密码
     */
    private void modifyPassword(String password, String confirm, String signcode) {
        //显示加载对话框
        customProgressDialog = CustomPressDialog.createDialog(context);
        // The dialog blocks outside taps while the request runs. mHandler dismisses it for every
        // outcome code.
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.show();
        // The modify call sends both entries plus the signcode passed in from the intent.
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        map.put("confirmPd", confirm);
        map.put("signcode", signcode);
        //发送网络请求
        BaseUserLoginn t = new BaseUserLoginn(context, "https://www.ticket-service.example/pubserviceapi/api/tPubMember/modifyGuestPassword",
                new BaseUserLoginn.SuccessCallback() {

                    @Override
                    public void onSuccess(String response, String state) {
                        // The callback does no UI work itself; it sets a what code and hands the
                        // Message to mHandler.
                        Message message = new Message();
                        // When judgmentString reports a failed response, code 61 is sent and no
                        // JSON is parsed.
                        if (CommonMethod.judgmentString(response, state)) {
                            message.what = 61;
                        } else {
                            //解析具体的数据
                            try {
                                JSONObject object = new JSONObject(response);
                                JSONObject values = object.getJSONObject("values");
                                JSONObject result = values.getJSONObject("result");
                                String code = result.getString("code");
                                String msg = result.getString("msg");
                                // Code 65 means success, 62 carries the server msg in obj, and 64
                                // (set in the catch) means the reply could not be parsed.
                                if ("000000".equals(code)) {
                                    message.what = 65;
                                } else {
                                    message.what = 62;
                                    message.obj = msg;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                message.what = 64;
                            }
                        }
                        mHandler.sendMessage(message);
                    }
                }, map);
        // The request starts only after the dialog is shown and the callback is in place.
        t.start();
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //关闭加载对话框
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }
            // Each of the four codes set in modifyPassword gets its own branch; any other what
            // value only dismisses the dialog.
            if (msg.what == 61) {//网络错误
                showContent(getString(R.string.net_erro));
            } else if (msg.what == 62) {//返回结果
                showContent((String) msg.obj);
            } else if (msg.what == 64) {//解析失败
                showContent(getString(R.string.net_erro1));
            } else if (msg.what == 65) {//修改密码成功
                // A successful change goes to UserLogin, not MainActivity as in the first-time
                // path, and closes this screen.
                try {
                    showContent(getString(R.string.password_setting_sucess));
                    Intent intent = new Intent(SettingPassWordActivity.this, UserLogin.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
