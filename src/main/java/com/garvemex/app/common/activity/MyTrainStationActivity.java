/*
 * Shows the train account menu. Each onResume asks the server for the login state, keeps the
 * returned code in the field code and the SaveData cache, and labels the login row with the saved
 * user name plus a greyed status suffix. Clicks on the login and common-use rows branch on that
 * code: signed in, not signed in, or a maintenance notice. Those rows do nothing before the first
 * response sets it. A successful logout in exit sets code back to the signed-out value, so later
 * clicks open the login screen; the other rows open their screens directly.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyOpinionActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我的--->>>火车票
 */
public class MyTrainStationActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_login;
    private RelativeLayout rl_common_use;
    private RelativeLayout rl_check_phone;
    private RelativeLayout rl_check_password;
    private RelativeLayout rl_buy_ticket_know;
    private TextView tv_isLogin;
    private String trainUserName;
    /**
     * Last login result code. It stays null until the first isLogin response, and empty means the
     * two login-dependent rows ignore clicks.
     */
    private String code;
    public static PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_train_station);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The state is checked on every resume, so returning from the login screen shows the
        // current state.
        isLogin();
    }

    @Override
    protected void initView() {
        trainUserName = SaveData.getName2(MyTrainStationActivity.this, "trainUserName");
        tv_isLogin = (TextView) findViewById(R.id.tv_isLogin);
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        rl_common_use = (RelativeLayout) findViewById(R.id.rl_common_use);
        rl_check_phone = (RelativeLayout) findViewById(R.id.rl_check_phone);
        rl_check_password = (RelativeLayout) findViewById(R.id.rl_check_password);
        rl_buy_ticket_know = (RelativeLayout) findViewById(R.id.rl_buy_ticket_know);

        rl_login.setOnClickListener(this);
        rl_common_use.setOnClickListener(this);
        rl_check_phone.setOnClickListener(this);
        rl_check_password.setOnClickListener(this);
        rl_buy_ticket_know.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_login:
                // The signed-in code asks for confirmation and logs out when the dialog reports
                // index 1. The signed-out code opens the login screen with type "1", and the
                // maintenance code shows the service-hours notice.
                if (!TextUtils.isEmpty(code)) {
                    if ("000000".equals(code)) {
                        // 退出登录
                        PopupUtils.showDialog(MyTrainStationActivity.this, new PopupUtils.selectIten() {
                            @Override
                            public void select(int index) {
                                if (index == 1) exit();
                            }
                        });
                    } else if ("999999".equals(code)) {
                        Intent intent = new Intent(MyTrainStationActivity.this, BuyTicketLoginActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    } else if ("511418".equals(code)) {
                        ToastHelp.showToast("12306系统维护时间为：23:00~06:00，在此期间，如需办理购票，改签或退票，请到铁路车站窗口办理，谢谢！");
                    }
                }
                break;

            case R.id.rl_common_use:
                // Branches like the login row, but signed-in users go to CommonUserActivity with
                // type "0", and signed-out users get a toast before the login screen opens.
                if (!TextUtils.isEmpty(code)) {
                    if ("000000".equals(code)) {
                        Intent intent = new Intent(MyTrainStationActivity.this, CommonUserActivity.class);
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    } else if ("999999".equals(code)) {
                        ToastHelp.showToast("您还未登录12306!");
                        Intent intent = new Intent(MyTrainStationActivity.this, BuyTicketLoginActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    } else if ("511418".equals(code)) {
                        ToastHelp.showToast("12306系统维护时间为：23:00~06:00，在此期间，如需办理购票，改签或退票，请到铁路车站窗口办理，谢谢！");
                    }
                }
                break;

            case R.id.rl_check_phone:
                Intent intent = new Intent(MyTrainStationActivity.this, CheckPhoneNumberActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_check_password:
                Intent ResetPassWord = new Intent(MyTrainStationActivity.this, ResetPassWordActivity.class);
                startActivity(ResetPassWord);
                break;

            case R.id.rl_buy_ticket_know:
                Intent opinion = new Intent(MyTrainStationActivity.this, UserMyOpinionActivity.class);
                startActivity(opinion);
                break;
        }
    }

    private void isLogin() {
        // The name is reread here so that a name saved on the login screen shows up.
        trainUserName = SaveData.getName2(MyTrainStationActivity.this, "trainUserName");
        RequestParams params = new RequestParams("http://www.ticket-platform.example/trainticketapi/api/trainTicket/trainAccountLogin");
        params.addBodyParameter("loginModel", "1");
        Net_Base.SuccessCallback success = new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsRoot = new JSONObject(result);
                    JSONObject jsvalues = jsRoot.getJSONObject("values");
                    JSONObject jsresult = jsvalues.getJSONObject("result");

                    // The code is read from values.result.code and also cached under the key
                    // "code".
                    code = jsresult.getString("code");
                    SaveData.cacheName2(MyTrainStationActivity.this, "code", code);
                    if ("000000".equals(code)) {
                        if (!TextUtils.isEmpty(trainUserName)) {
                            SpannableString spannableString = new SpannableString(trainUserName + "(已登录)");
                            // The suffix is five characters long, so the span runs from length-5
                            // to length. For a 3-character name the text is 8 long and characters
                            // 3 to 8 are greyed. Without a saved name the label is left as it was.
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_huise)), spannableString.length() - 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_isLogin.setText(spannableString);
                        }
                    } else if ("999999".equals(code)) {
                        if (!TextUtils.isEmpty(trainUserName)) {
                            SpannableString spannableString = new SpannableString(trainUserName + "(未登录)");
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_huise)), spannableString.length() - 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_isLogin.setText(spannableString);
                        } else {
                            tv_isLogin.setText("12306账号登录/注册");
                        }
                    }
                } catch (JSONException e) {
                    // An unreadable response counts as signed out, so the rows lead to the login
                    // screen.
                    code = "999999";
                    if (!TextUtils.isEmpty(trainUserName)) {
                        SpannableString spannableString = new SpannableString(trainUserName + "(未登录)");
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_huise)), spannableString.length() - 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_isLogin.setText(spannableString);
                    }
                }
            }
        };
        post(params, false, success);
    }


    protected void exit() {
        // Logout request with no body parameters. Its response code replaces code before the
        // branches below run.
        RequestParams params = new RequestParams("http://www.ticket-platform.example/trainticketapi/api/trainTicket/trainAccountLoginOut");
        Net_Base.SuccessCallback success = new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsRoot = new JSONObject(result);
                    JSONObject jsvalues = jsRoot.getJSONObject("values");
                    JSONObject jsresult = jsvalues.getJSONObject("result");
                    code = jsresult.getString("code");
                    // A successful logout sets code to the signed-out value and relabels the row.
                    // A signed-out reply shows the server's msg text as a toast.
                    if ("000000".equals(code)) {
                        code = "999999";
                        if (!TextUtils.isEmpty(trainUserName)) {
                            SpannableString spannableString = new SpannableString(trainUserName + "(未登录)");
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_huise)), spannableString.length() - 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_isLogin.setText(spannableString);
                        }
                    } else if ("999999".equals(code)) {
                        ToastHelp.showToast(jsresult.getString("msg"));
                    }
                } catch (JSONException e) {
                }
            }
        };
        post(params, success);
    }
}
