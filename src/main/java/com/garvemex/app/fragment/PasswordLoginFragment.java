/*
 * Checks the phone and password in order, then posts them through BaseUserLoginn with the client
 * type, channel and area, plus the business code for the CityLife type. LoginCallback, which the
 * code login page shares, moves the answer to the main looper. There it shows a network error or
 * the server's message, or on code 000000 writes the session id and user fields to local storage
 * and then calls UserLogin.getPassagerDetail. The other two buttons open the forgotten-password
 * screen or restart UserLogin on the code page.
 */
package com.garvemex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvemex.app.BaseFragment;
import com.garvemex.app.activity.UserLogin;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.ForgetPasswordActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.BaseUserLoginn;
import com.obnevel.app.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码登录: the page of UserLogin that logs in with phone number and password. A good answer is
 * cached like UserLogin's WeChat login and then ends in UserLogin.getPassagerDetail.
 */
public class PasswordLoginFragment extends BaseFragment implements View.OnClickListener {

    private static final String LOGIN_URL = "https://www.ticketapp.example/pubserviceapi/api/tPubMember/guestUserLogin";

    private EditText et_phone;
    private EditText et_password;
    private TextView tv_login;
    private TextView tv_forget_password;
    private TextView tv_check_code_login;
    /**
     * Handed on to UserLogin when switching to the code page.
     */
    private String close;

    public void setColse(String close) {
        this.close = close;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_login, container, false);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_password = (EditText) view.findViewById(R.id.et_password);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        tv_forget_password = (TextView) view.findViewById(R.id.tv_forget_password);
        tv_check_code_login = (TextView) view.findViewById(R.id.tv_check_code_login);
        tv_login.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_check_code_login.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String phone = et_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_login:
                // Unlike the phone, the password is not trimmed, so any spaces in it are sent as
                // typed.
                String password = et_password.getText().toString();
                // The checks run in order and stop at the first failure: empty phone, malformed
                // phone, empty password.
                if (TextUtils.isEmpty(phone)) {
                    showContent(R.string.please_input_phone_number);
                } else if (!commonUtils.isPhone(phone)) {
                    showContent(R.string.please_input_phone);
                } else if (TextUtils.isEmpty(password)) {
                    showContent(R.string.please_input_password);
                } else {
                    login(phone, password);
                }
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                // Pre-fills the forgotten-password screen with whatever phone was typed, which may
                // be empty or malformed.
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.tv_check_code_login:
                UserLogin userLogin = (UserLogin) getActivity();
                Intent code = new Intent(userLogin, UserLogin.class);
                // source=password is the one extra this switch adds beyond what the code page
                // passes back.
                code.putExtra("source", "password");
                code.putExtra("close", close);
                code.putExtra("type", userLogin.getType());
                code.putExtra("businessCode", userLogin.getBusinessCode());
                startActivity(code);
                // Finishing the current UserLogin leaves only the newly started one of the two.
                userLogin.finish();
                break;
        }
    }

    private void login(String phone, String password) {
        UserLogin userLogin = (UserLogin) getActivity();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("clienTtype", "1"); // 1安卓
        map.put("channel", CommonMethod.getAppMetaData(userLogin, "UMENG_CHANNEL"));
        map.put("area", userLogin.getArea());
        if ("CityLife".equals(userLogin.getType())) {
            map.put("businessCode", userLogin.getBusinessCode());
        }
        // The callback gets the phone so that it can store it as the remembered username.
        new BaseUserLoginn(userLogin, LOGIN_URL,
                new LoginCallback(userLogin, phone), map).start();
    }

    /**
     * Handles the login answer on the main thread: "000000" caches the session and the user's
     * fields (the keys UserLogin's WeChat login caches) and fetches the guest details; any other
     * code shows the server's msg.
     */
    static class LoginCallback implements BaseUserLoginn.SuccessCallback {
        /**
         * Holds the activity for the whole request, because every message and cache write goes
         * through it.
         */
        private final UserLogin userLogin;
        private final String phone;

        LoginCallback(UserLogin userLogin, String phone) {
            this.userLogin = userLogin;
            this.phone = phone;
        }

        @Override
        public void onSuccess(final String response, final String jsessionId) {
            // A new main-looper handler for each answer, so onSuccess may be called from any
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handle(response, jsessionId);
                }
            });
        }

        private void handle(String response, String jsessionId) {
            // CommonMethod.judgmentString decides from the response and session id whether the
            // request failed; if so, nothing is parsed or cached.
            if (CommonMethod.judgmentString(response, jsessionId)) {
                userLogin.showContent(userLogin.getString(R.string.net_erro));
                return;
            }
            try {
                // A missing values, result or code level throws JSONException and shows net_erro1
                // instead of a server message.
                JSONObject result = new JSONObject(response).getJSONObject("values").getJSONObject("result");
                String code = result.getString("code");
                if (!"000000".equals(code)) {
                    userLogin.showContent(result.getString("msg"));
                    return;
                }
                // The session id is stored three times: in the dedicated cache, under JSESSIONID
                // and under JSESSIONIDTEMP.
                Context context = userLogin;
                SaveData.cacheJsessionId(context, jsessionId);
                SaveData.cacheName2(context, "JSESSIONID", jsessionId);
                SaveData.putString(context, "JSESSIONIDTEMP", jsessionId);
                // userName is required, because getString throws when it is absent, and then the
                // session id above is already cached but nothing below is. The later fields use
                // optString and store an empty text when missing.
                String userName = result.getString("userName");
                SaveData.cacheUserName(context, userName);
                SaveData.cacheName2(context, "userName", userName);
                // The phone, not userName, is saved as the remembered username.
                SharedPreferencesUtils.setParam(context, "username", phone);
                SaveData.cacheName2(context, "mdMessage", result.optString("mdMessage"));
                SaveData.cacheName2(context, "queryDate", result.optString("queryDate"));
                SaveData.cacheName2(context, "isDataComplata", result.optString("isDataComplata"));
                SaveData.cacheuploadFlat(context, result.optString("uploadFlat"));
                // memType is stored under isCompanyUser and chainShareCode under ChainShareCode,
                // so readers must use those keys.
                SaveData.cacheName2(context, "isCompanyUser", result.optString("memType"));
                SaveData.cacheName2(context, "companyFunction", result.optString("companyFunction"));
                SaveData.cacheName2(context, "IsFirstLanding", result.optString("IsFirstLanding"));
                SaveData.cacheName2(context, "headUrl", result.optString("headUrl"));
                SaveData.cacheName2(context, "ChainShareCode", result.optString("chainShareCode"));
                // Called last, once every cache write above has been made.
                userLogin.getPassagerDetail();
            } catch (JSONException e) {
                userLogin.showContent(userLogin.getString(R.string.net_erro1));
            }
        }
    }
}
