/*
 * Validates the phone field, asks the server for an SMS code, then runs a 60-second countdown
 * during which the code button is ignored, and finally sends the phone and code to log in. Both
 * requests go through BaseUserLoginn. The code answer is handled here on the main looper, while
 * the login answer goes to PasswordLoginFragment.LoginCallback, so both login pages cache the same
 * fields. YNCODE is the gate shared by onClick and countdown, and handler carries both the answer
 * posting and the one-second ticks.
 */
package com.garvemex.app.fragment;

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
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.BaseUserLoginn;
import com.obnevel.app.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录: the page of UserLogin that sends an SMS code to the phone and logs in (or registers)
 * with it. The code request keeps the session that the login request then sends back
 * (BaseUserLoginn does both for these two addresses).
 */
public class CheckCodeLoginFragment extends BaseFragment implements View.OnClickListener {

    private static final String CODE_URL = "http://www.ticketapp.example/pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp";
    private static final String LOGIN_URL = "http://www.ticketapp.example/pubserviceapi/api/tPubMember/guestPhoneSinCodeLogin";

    private EditText et_phone;
    private EditText et_check_code;
    private TextView tv_get_check_code;
    private TextView tv_login;
    private TextView tv_password_login;
    /**
     * Passed on to UserLogin when switching to the password page.
     */
    private String close;
    /** False while the 60 s countdown after a sent code runs. */
    private boolean YNCODE = true;
    /**
     * A main-looper handler, so answers and countdown ticks run where the views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setClose(String close) {
        this.close = close;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_code_login, container, false);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_check_code = (EditText) view.findViewById(R.id.et_check_code);
        tv_get_check_code = (TextView) view.findViewById(R.id.tv_get_check_code);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        tv_password_login = (TextView) view.findViewById(R.id.tv_password_login);
        tv_get_check_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_password_login.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String phone = et_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_check_code:
                // While the countdown runs YNCODE is false and the click does nothing, without any
                // message.
                if (checkPhone(phone) && YNCODE) {
                    getCode(phone);
                }
                break;
            case R.id.tv_login:
                String code = et_check_code.getText().toString().trim();
                // The phone is checked before the code, so a bad phone shows only the phone
                // message.
                if (!checkPhone(phone)) {
                    return;
                }
                // Only emptiness and a length of exactly 6 characters are checked; digits aren't
                // enforced.
                if (TextUtils.isEmpty(code)) {
                    showContent(R.string.please_input_check_code);
                } else if (code.length() != 6) {
                    showContent(R.string.please_input_right_check_code);
                } else {
                    login(phone, code);
                }
                break;
            case R.id.tv_password_login:
                // Restarts UserLogin with the same close, type and businessCode and finishes this
                // one; unlike the password page's switch, it adds no source extra.
                UserLogin userLogin = (UserLogin) getActivity();
                Intent intent = new Intent(userLogin, UserLogin.class);
                intent.putExtra("close", close);
                intent.putExtra("type", userLogin.getType());
                intent.putExtra("businessCode", userLogin.getBusinessCode());
                startActivity(intent);
                userLogin.finish();
                break;
        }
    }

    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showContent(R.string.please_input_phone_number);
            return false;
        }
        if (!commonUtils.isPhone(phone)) {
            showContent(R.string.please_input_phone);
            return false;
        }
        return true;
    }

    private void getCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("isRegiest", "2");
        // The sign is built by CommonMethod.createLinkString from the same two fields, given as
        // name/value pairs.
        map.put("mobileSign", CommonMethod.createLinkString("isRegiest", "2", "phone", phone));
        final UserLogin userLogin = (UserLogin) getActivity();
        new BaseUserLoginn(userLogin, CODE_URL, new BaseUserLoginn.SuccessCallback() {
            @Override
            public void onSuccess(final String result, final String jsessionId) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onError is the result text for a failed request, and it is checked
                        // before any JSON parsing.
                        if ("onError".equals(result)) {
                            userLogin.showContent(userLogin.getString(R.string.net_erro));
                            return;
                        }
                        try {
                            // The status sits under values.result; a missing level, code or msg
                            // throws JSONException, which shows net_erro1.
                            JSONObject json = new JSONObject(result).getJSONObject("values").getJSONObject("result");
                            if ("000000".equals(json.getString("code"))) {
                                userLogin.showContent(userLogin.getString(R.string.message_has_send));
                                // Only a 000000 code starts the countdown, so a refused request
                                // leaves the button usable.
                                countdown(60);
                            } else {
                                userLogin.showContent(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            userLogin.showContent(userLogin.getString(R.string.net_erro1));
                        }
                    }
                });
            }
        }, map).start();
    }

    private void countdown(final int seconds) {
        // Each tick re-posts itself with one second less. countdown(60) shows 60 down to 1, and
        // the call with 0 sets YNCODE back to true and shows the resend text.
        YNCODE = seconds <= 0;
        if (YNCODE) {
            tv_get_check_code.setText(R.string.get_msg_code_again);
            return;
        }
        tv_get_check_code.setText("(" + seconds + "s)" + getString(R.string.cx_get));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ticking stops once the fragment is detached, because getString and the view need
                // an attached fragment.
                if (isAdded()) {
                    countdown(seconds - 1);
                }
            }
        }, 1000);
    }

    private void login(String phone, String code) {
        UserLogin userLogin = (UserLogin) getActivity();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("signcode", code);
        map.put("clienTtype", "1"); // 1安卓
        map.put("channel", CommonMethod.getAppMetaData(userLogin, "UMENG_CHANNEL"));
        // The area and the channel meta-data are sent as in the password login; businessCode is
        // sent only for the CityLife type.
        map.put("area", userLogin.getArea());
        if ("CityLife".equals(userLogin.getType())) {
            map.put("businessCode", userLogin.getBusinessCode());
        }
        // Reuses the password page's callback, so a good code login caches the same session and
        // user fields.
        new BaseUserLoginn(userLogin, LOGIN_URL, new PasswordLoginFragment.LoginCallback(userLogin, phone), map).start();
    }
}
