/*
 * Shows whether the login, extract and smelt passwords are set, and sends the user to the matching
 * screen to set or change each one. The account flags and phone number are fetched on every
 * onResume, so returning from a password screen shows the new state. The same fetched fields
 * decide the label text in initViewData and the target screen and extras in onClick. A network
 * error, a non-success code or a malformed response shows a message and closes the screen.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SecurityManagementActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_login_setting;
    private TextView tv_tz_setting;
    private TextView tv_yl_setting;

    private TextView tv_login;
    private TextView tv_tz;
    private TextView tv_yl;

    /**
     * Status flags copied from the server response; "037001" is treated as "already set", and any
     * other value or null as "not set".
     */
    private String isPassword;
    private String isExtractPwd;
    private String isSmeltPwd;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_management);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the flags and labels each time the user
        // comes back from one of the password screens.
        getUserInfo();
    }

    @Override
    protected void initView() {

        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_tz = (TextView) findViewById(R.id.tv_tz);
        tv_yl = (TextView) findViewById(R.id.tv_yl);

        tv_login_setting = (TextView) findViewById(R.id.tv_login_setting);
        tv_tz_setting = (TextView) findViewById(R.id.tv_tz_setting);
        tv_yl_setting = (TextView) findViewById(R.id.tv_yl_setting);

        tv_login_setting.setOnClickListener(this);
        tv_tz_setting.setOnClickListener(this);
        tv_yl_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_login_setting:
                Intent intent0 = new Intent(SecurityManagementActivity.this,SettingLoginTourChainPasswordActivity.class);
                // Before the first response arrives the flag is null, so a click at that point
                // takes the "set password" path and passes a null phone.
                if ("037001".equals(isPassword)){
                    intent0.putExtra("type","2");//修改登录密码
                }else{
                    intent0.putExtra("type","1");//设置登录密码
                }
                intent0.putExtra("phone",phone);
                startActivity(intent0);
                break;
            case R.id.tv_tz_setting:
                Intent intent1;
                if ("037001".equals(isExtractPwd)){
                    //修改提金密码
                    intent1 = new Intent(SecurityManagementActivity.this,ModifyTourChainPasswordActivity.class);
                }else{
                    //设置提金密码
                    intent1 = new Intent(SecurityManagementActivity.this,SettingTourChainPasswordActivity.class);
                }
                // The extract and smelt passwords share the same set and modify screens and are
                // told apart only by type "2" or "3"; the login password uses its own screen,
                // where the type picks set ("1") or modify ("2").
                intent1.putExtra("type","2");
                intent1.putExtra("phone",phone);
                startActivity(intent1);
                break;
            case R.id.tv_yl_setting:
                Intent intent2;
                if ("037001".equals(isSmeltPwd)){
                    //修改冶炼密码
                    intent2 = new Intent(SecurityManagementActivity.this,ModifyTourChainPasswordActivity.class);
                }else{
                    //设置冶炼密码
                    intent2 = new Intent(SecurityManagementActivity.this,SettingTourChainPasswordActivity.class);
                }
                intent2.putExtra("type","3");
                intent2.putExtra("phone",phone);
                startActivity(intent2);
                break;
        }
    }

    private void getUserInfo() {
        String url = "https://www.app-server.example/pubserviceapi/api/tPubMember/detailGuestInfo";
        RequestParams params = new RequestParams(url);
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the string the callback receives for a failed request; the screen
                // cannot work without the flags, so it closes.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    try {
                        JSONObject obj1 = new JSONObject(result);
                        JSONObject obj2 = obj1.getJSONObject("values");
                        JSONObject obj3 = obj2.getJSONObject("result");
                        // All six fields are read before the code is checked, so a response
                        // missing any of them throws JSONException and ends in the catch, which
                        // also closes the screen.
                        String code = obj3.getString("code");
                        String msg = obj3.getString("msg");
                        isPassword = obj3.getString("isPassword");
                        isExtractPwd = obj3.getString("isExtractPwd");
                        isSmeltPwd = obj3.getString("isSmeltPwd");
                        phone = obj3.getString("phone");
                        if ("000000".equals(code)) {
                            initViewData();
                        } else {
                            showContent(msg);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Sets each row's action label and value: a set password shows "去修改" with asterisks, an unset
     * one shows "去设置" with a "no password" message.
     */
    public void initViewData(){
        if ("037001".equals(isPassword)){
            tv_login_setting.setText("去修改");
            tv_login.setText("******");
        }else{
            tv_login_setting.setText("去设置");
            tv_login.setText("暂无登录密码");
        }

        if ("037001".equals(isExtractPwd)){
            tv_tz_setting.setText("去修改");
            tv_tz.setText("******");
        }else{
            tv_tz_setting.setText("去设置");
            tv_tz.setText("暂无金豆密码");
        }

        if ("037001".equals(isSmeltPwd)){
            tv_yl_setting.setText("去修改");
            tv_yl.setText("******");
        }else{
            tv_yl_setting.setText("去设置");
            tv_yl.setText("暂无冶炼密码");
        }
    }
}
