/*
 * The user name box starts with the last saved trainUserName. A tap on the button checks both
 * boxes and posts the account, the password and loginModel 0. The reply's values.result.code
 * chooses the outcome: success stores the account and closes; an SMS check passes the same three
 * values on to the verification screen; anything else stores code 999999 and shows the reply's
 * msg.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.train.activity.TrainLoginVerifyAct;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 登录12306: signs the 12306 account in for buying train tickets ("type" tells the calling screen).
 * A signed-in account is saved as trainUserName/trainPassWord with code 000000, as the train screens
 * read it; an account that needs an SMS check (511419) goes on to TrainLoginVerifyAct.
 */
public class BuyTicketLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_user_name, et_pwd;
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_ticket_login);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        // Pre-filled from the name saved on the last successful sign-in, so only the password has
        // to be typed again.
        et_user_name.setText(SaveData.getName2(this, "trainUserName"));
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed, but the password is sent exactly as typed, spaces included.
        String userName = et_user_name.getText().toString().trim();
        String passWord = et_pwd.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showContent("请输入用户名!");
        } else if (TextUtils.isEmpty(passWord)) {
            showContent("请输入密码!");
        } else {
            login(userName, passWord);
        }
    }

    private void login(final String userName, final String passWord) {
        RequestParams params = new RequestParams("https://www.ticket-service.example/trainticketapi/api/trainTicket/trainAccountLogin");
        params.addBodyParameter("accountNo", userName);
        params.addBodyParameter("accountPwd", passWord);
        params.addBodyParameter("loginModel", "0");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The text onError is treated as a failed request, not as a server reply.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                try {
                    // The code sits two levels down, at values.result; a missing level, a missing
                    // code or a non-JSON reply throws JSONException and shows the second network
                    // error.
                    JSONObject job = new JSONObject(result).getJSONObject("values").getJSONObject("result");
                    String code = job.getString("code");
                    if ("000000".equals(code)) {
                        SaveData.cacheName2(BuyTicketLoginActivity.this, "trainUserName", userName);
                        SaveData.cacheName2(BuyTicketLoginActivity.this, "trainPassWord", passWord);
                        // mobileStatus and phone use optString, so a reply without them stores
                        // empty strings instead of failing.
                        SaveData.cacheName2(BuyTicketLoginActivity.this, "mobileStatus", job.optString("mobileStatus"));
                        SaveData.cacheName2(BuyTicketLoginActivity.this, "phone", job.optString("phone"));
                        // Stores 000000 under "code", the value the train screens read as a
                        // signed-in account.
                        SaveData.cacheName2(BuyTicketLoginActivity.this, "code", "000000");
                        finish();
                    } else if ("511419".equals(code)) {
                        Bundle bundle = new Bundle();
                        // The verification screen receives the account, the password and the login
                        // model exactly as they were sent here.
                        bundle.putString("accountNo", userName);
                        bundle.putString("accountPwd", passWord);
                        bundle.putString("loginModel", "0");
                        openActivity(TrainLoginVerifyAct.class, bundle);
                        finish();
                    } else {
                        // Any other code overwrites a stored 000000, so a failed attempt leaves
                        // the account marked as not signed in; a reply without msg falls into the
                        // catch below.
                        SaveData.cacheName2(BuyTicketLoginActivity.this, "code", "999999");
                        showContent(job.getString("msg"));
                    }
                } catch (JSONException e) {
                    showContent(R.string.net_erro1);
                }
            }
        });
    }
}
