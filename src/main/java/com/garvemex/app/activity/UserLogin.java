/*
 * Runs the login screen: it hosts one of two login fragments (PasswordLoginFragment or
 * CheckCodeLoginFragment) in fl_content and offers a WeChat login button. The WeChat path checks
 * the network, shows a progress dialog and gets an openid through WXLogin. It posts that openid
 * with the channel and area to the third-party login endpoint and caches the returned session and
 * profile fields. It then either sends message 71 or fetches the guest detail, which sends message
 * 63. mHandler handles these messages: it dismisses the dialog and finishes the activity, either
 * setting result 902 or opening the phone-change screen.
 */
package com.garvemex.app.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.ChangeNewPhoneActivity;
import com.garvemex.app.fragment.CheckCodeLoginFragment;
import com.garvemex.app.fragment.PasswordLoginFragment;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.BaseUserLoginn;
import com.garvemex.app.net.CustomPressDialog;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.service.ServiceHanyee;
import com.garvemex.app.untils.WXLogin;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 用户登录
 */
@SuppressLint("HandlerLeak")
public class UserLogin extends BaseActivity {
    /**
     * Fetched lazily by whichever of addFragment or showFragment runs first.
     */
    private FragmentManager mFragmentManager;
    /**
     * Replaced by a new dialog on each WeChat button click, and mHandler dismisses the latest one.
     */
    private CustomPressDialog customProgressDialog;//加载转圈
    private TextView tv_wechat_login;
    /**
     * Province and city joined with no separator, so province "P" and city "C" give "PC". It stays
     * empty until the location callback has run, so a login sent before then carries an empty
     * area.
     */
    private String area="";//区域
    /**
     * Filled from the intent only when type is "CityLife". Otherwise it stays empty and is not
     * sent with the login request.
     */
    private String businessCode = "";
    /**
     * Overwritten in onCreate by the intent extra, so it is null when the intent carries no
     * "type". The empty initial value never survives onCreate.
     */
    private String type = "";

    private CheckCodeLoginFragment checkCodeLoginFragment;
    private PasswordLoginFragment passwordLoginFragment;

    /**
     * A non-empty value sends initFragment into its first branch.
     */
    private String source = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        source = getIntent().getStringExtra("source");
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type) && "CityLife".equals(type)) {
            businessCode = getIntent().getStringExtra("businessCode");
        }
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();

        // area is assigned only inside this callback, from the location's province and city.
        new GetAddressInfo(context, new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(AMapLocation listHot) {
                area = listHot.getProvince() + listHot.getCity();
            }
        });

        initFragment();
        addListener();
    }

    @Override
    protected void initView() {
        tv_wechat_login = (TextView) findViewById(R.id.tv_wechat_login);
    }

    /**
     * 设置监听
     */
    private void addListener() {
        //微信登录
        tv_wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three outcomes are possible. With no connection, a toast shows and the click
                // stops. Connected type 1 must also pass isWifiConnected, and type 0 must pass
                // isMobileConnected, or a poor-network toast stops the click. Any other connected
                // type goes straight on to the login.
                if (commonUtils.isNetworkConnected(context)) {// 判断网络连接是否连接
                    if ((1 == commonUtils.getConnectedType(context))) {// 判断是否连接wifi
                        if (!commonUtils.isWifiConnected(context)) {
                            ToastHelp.showToast("当前网络状态不良！");
                            return;
                        }
                    } else if (commonUtils.getConnectedType(context) == 0) // 判断是否是移动网络
                    {
                        if (!commonUtils.isMobileConnected(context)) {
                            ToastHelp.showToast("当前网络状态不良！");
                            return;
                        }
                    }
                } else {
                    ToastHelp.showToast("当前网络连接不可用，请检查您的网络连接！");
                    return;
                }
                // The dialog cannot be dismissed by tapping outside, so it stays up until mHandler
                // handles a message from this flow.
                customProgressDialog = CustomPressDialog.createDialog(context);//加上弹框
                customProgressDialog.setCanceledOnTouchOutside(false);
                customProgressDialog.show();

                new WXLogin(context, new WXLogin.loginWx() {
                    @Override
                    public void backOpenid(String openid) {
                        // An openid of "-1" ends the attempt: message 75 only dismisses the
                        // dialog, and no login request is sent.
                        if ("-1".equals(openid)) {
                            Message msg = Message.obtain();
                            msg.what = 75;
                            mHandler.sendMessage(msg);
                        } else {
                            threePartyLogin(openid);
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化Fragment
     */
    public void initFragment() {
        // Each fragment is created, given the intent's "close" extra and added to fl_content only
        // while its field is null, so a repeated call adds no second copy.
        if (!TextUtils.isEmpty(source)) {
            if (checkCodeLoginFragment == null) {
                checkCodeLoginFragment = new CheckCodeLoginFragment();
                checkCodeLoginFragment.setClose(getIntent().getStringExtra("close"));
                addFragment(checkCodeLoginFragment);
            }
            showFragment(passwordLoginFragment);
        } else {
            if (passwordLoginFragment == null) {
                passwordLoginFragment = new PasswordLoginFragment();
                passwordLoginFragment.setColse(getIntent().getStringExtra("close"));
                addFragment(passwordLoginFragment);
            }
            showFragment(passwordLoginFragment);
        }
    }

    /**
     * Returns the empty string until the location callback has set area.
     */
    public String getArea() {
        return area;
    }

    /**
     * May return null when the launching intent had no "type" extra.
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the empty string unless type was "CityLife" in onCreate.
     */
    public String getBusinessCode() {
        return businessCode;
    }

    /**
     * 添加fragment
     *
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fl_content, fragment);
        // Unlike the commitAllowingStateLoss used in showFragment, commit throws if it is called
        // after the activity's state has been saved.
        transaction.commit();
    }

    /**
     * 显示Fragment
     *
     * @param fragment
     */
    public void showFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A null fragment leaves the transaction empty and uncommitted, so nothing changes on
        // screen.
        if (fragment != null) {
            // Hiding both existing fragments in the same transaction before show leaves only the
            // requested one visible.
            hideFragment(transaction);
            transaction.show(fragment);
            // Permits the commit after state is saved, but this visibility change is lost if the
            // activity is then recreated.
            transaction.commitAllowingStateLoss();
        }
    }

    public PasswordLoginFragment getPasswordLoginFragment() {
        return passwordLoginFragment;
    }

    public CheckCodeLoginFragment getCheckCodeLoginFragment() {
        return checkCodeLoginFragment;
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction
     */
    public void hideFragment(FragmentTransaction transaction) {
        if (passwordLoginFragment != null) {
            transaction.hide(passwordLoginFragment);
        }
        if (checkCodeLoginFragment != null) {
            transaction.hide(checkCodeLoginFragment);
        }
    }


    /**
     * Builds the form map for the third-party login. businessCode is added only for type
     * "CityLife", and the channel comes from the UMENG_CHANNEL meta-data.
     */
    private void threePartyLogin(String openid) {
        Map<String, String> map = new HashMap<>();
        map.put("wxUnique", openid);// 微信唯一编号
        map.put("clienTtype", "1"); // 1安卓
        map.put("channel", CommonMethod.getAppMetaData(context, "UMENG_CHANNEL"));// 渠道
        map.put("area", area);//地址
        if (type != null && "CityLife".equals(type)) {
            map.put("businessCode", businessCode);
        }

        new BaseUserLoginn(context, "https://www.travel-app.example/pubserviceapi/api/tPubMember/thirdLogin",
                new BaseUserLoginn.SuccessCallback() {
                    @Override
                    public void onSuccess(String response, String jsessionId) {
                        // Message 75 is queued before parsing, so the dialog closes on every
                        // outcome: success, server error or an unparseable response.
                        Message msg = Message.obtain();
                        msg.what = 75;
                        mHandler.sendMessage(msg);
                        // When judgmentString reports true for the response and session id, a
                        // network-error toast shows and nothing is cached.
                        if (CommonMethod.judgmentString(response, jsessionId)) {
                            showContent(getString(R.string.net_erro));
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Here values.result is taken as a nested JSON object, whereas
                                // getPassagerDetail receives result as a string and parses it a
                                // second time.
                                JSONObject values = (JSONObject) jsonObject.get("values");
                                JSONObject result = (JSONObject) values.get("result");
                                String code = result.get("code").toString();
                                String msg1 = result.get("msg").toString();
                                // Only code "000000" caches the session. Any other code shows the
                                // server's msg text instead.
                                if ("000000".equals(code)) {
                                    // The same session id is written through three separate
                                    // SaveData entries: the jsessionId cache, JSESSIONID and
                                    // JSESSIONIDTEMP.
                                    SaveData.cacheJsessionId(context, jsessionId);
                                    SaveData.cacheName2(context, "JSESSIONID", jsessionId);
                                    SaveData.putString(context, "JSESSIONIDTEMP", jsessionId);
                                    SaveData.putString(context, "locationscuessfail", "fail");
                                    // Each getString throws JSONException when its key is missing,
                                    // which lands in the outer catch and shows net_erro1.
                                    String mdMessage = result.getString("mdMessage");
                                    String queryDate = result
                                            .getString("queryDate");

                                    SaveData.cacheName2(context, "mdMessage",
                                            mdMessage);
                                    SaveData.cacheName2(context, "queryDate",
                                            queryDate);

                                    String userName = result
                                            .getString("userName");
                                    SaveData.cacheUserName(context, userName);
                                    SaveData.cacheName2(context, "userName",
                                            userName);
                                    String isDataComplata = result
                                            .getString("isDataComplata");
                                    SaveData.cacheName2(context,
                                            "isDataComplata", isDataComplata);
                                    String uploadFlat = result
                                            .getString("uploadFlat");
                                    SaveData.cacheuploadFlat(context, uploadFlat);
                                    // 获取个人用户
                                    String memType = result.getString("memType");
                                    // memType is stored under the key isCompanyUser.
                                    SaveData.cacheName2(context, "isCompanyUser", memType);
                                    String companyFunction = result.getString("companyFunction");
                                    SaveData.cacheName2(context, "companyFunction", companyFunction);
                                    String IsFirstLanding = result.getString("IsFirstLanding");
                                    SaveData.cacheName2(context, "IsFirstLanding",
                                            IsFirstLanding);

                                    // headUrl and chainShareCode may be absent: a missing key is
                                    // caught here and the login goes on. A missing headUrl also
                                    // skips chainShareCode, which is read after it.
                                    try {
                                        String headUrl = result.getString("headUrl");
                                        SaveData.cacheName2(context, "headUrl", headUrl);
                                        String ShareCode = result.getString("chainShareCode");
                                        SaveData.cacheName2(context, "ChainShareCode", ShareCode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Push is resumed only when the stored isOpenJPush flag is
                                    // exactly the string "true".
                                    if ("true".equals(SaveData.getName2(context, "isOpenJPush"))) {
                                        JPushInterface.resumePush(context);
                                    }
                                    SharedPreferencesUtils.setParam(context, "time", 0);

                                    // An isPhone of "080001" sends message 71 at once and stores
                                    // an empty value through cacheName1, the same call
                                    // getPassagerDetail uses for the phone. Any other value
                                    // fetches the guest detail first, which then sends message 63.
                                    String isPhone = result.getString("isPhone");// 是否有手机号
                                    if ("080001".equals(isPhone)) {
                                        Message msg2 = Message.obtain();
                                        msg2.obj = isPhone;
                                        msg2.what = 71;
                                        mHandler.sendMessage(msg2);
                                        SaveData.cacheName1(context, "");
                                    } else {
                                        getPassagerDetail();
                                    }
                                } else {
                                    showContent(msg1);
                                }
                            } catch (JSONException e) {
                                showContent(getString(R.string.net_erro1));
                            }
                        }
                    }
                }, map).start();
    }

    /**
     * Created on the main thread along with the activity, so each message's dialog dismissal and
     * navigation run there, whichever thread sent it.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("all")
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before any branch runs, for every message code.
            if (customProgressDialog != null) {
                customProgressDialog.dismiss();
            }
            if (msg.what == 63) { // 获取个人信息
                try {
                    // Message 63 follows a successful guest-detail fetch. It sets the push alias
                    // from the cached userName, starts ServiceHanyee and finishes, setting result
                    // 902 only when judgmentString reports false for type.
                    setAlias(SaveData.getName2(context, "userName"));
                    Intent intentGuest = new Intent(context, ServiceHanyee.class);
                    startService(intentGuest);

                    if (CommonMethod.judgmentString(type)) {
                        finish();
                    } else {
                        setResult(902);
                        finish();
                    }
                    // These lines still run after finish(), because finish only marks the activity
                    // to close.
                    if ("true".equals(SaveData.getName2(context, "isOpenJPush"))) {
                        if (JPushInterface.isPushStopped(context)) {
                            JPushInterface.resumePush(context);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 71) {
                try {
                    // For message 71, push is resumed when isOpenJPush is "true", and the alias is
                    // set only in the other case.
                    if ("true".equals(SaveData.getName2(context, "isOpenJPush"))) {
                        if (JPushInterface.isPushStopped(context)) {
                            JPushInterface.resumePush(context);
                        }
                    } else {
                        setAlias(SaveData.getName2(context, "userName"));
                    }
                    Intent intentGuest = new Intent(context, ServiceHanyee.class);
                    startService(intentGuest);
                    // When judgmentString reports true for type, ChangeNewPhoneActivity opens with
                    // CHANGE_PHONE_NUM 0. Otherwise result 902 is set, and both paths then finish.
                    if (CommonMethod.judgmentString(type)) {//没有type时跳转到更换手机号界面
                        Intent intent = new Intent(context, ChangeNewPhoneActivity.class);
                        intent.putExtra("CHANGE_PHONE_NUM", 0);
                        startActivity(intent);
                    } else {
                        setResult(902);
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 75) {
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
            }
        }
    };

    /**
     * Posts to the guest-detail endpoint. A callback string of "onError" marks a failed request.
     */
    public void getPassagerDetail() {
        post(new RequestParams("https://www.travel-app.example/pubserviceapi/api/tPubMember/detailGuestInfo"),
                false, new Net_Base.SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if ("onError".equals(s)) {// 如果失败
                            showContent(R.string.net_erro);
                        } else {
                            try {
                                JSONObject json2 = new JSONObject(s);
                                JSONObject values = json2.getJSONObject("values");
                                // Here result is a JSON string, so it is parsed into its own
                                // object.
                                String result1 = values.getString("result");
                                JSONObject o = new JSONObject(result1);
                                String code = o.getString("code");
                                String msg = o.getString("msg");
                                // phone, code and msg are all read before code is checked, so a
                                // response lacking any of them shows net_erro1 instead of its msg.
                                String phone1 = o.getString("phone");
                                if ("000000".equals(code)) {
                                    // The phone is cached through cacheName1, then message 63
                                    // completes the login on the handler.
                                    SaveData.cacheName1(context, phone1);
                                    Message msg2 = Message.obtain();
                                    msg2.what = 63;
                                    mHandler.sendMessage(msg2);

                                } else {
                                    showContent(msg);
                                }
                            } catch (Exception e) { // 解析失败
                                e.printStackTrace();
                                showContent(R.string.net_erro1);
                            }
                        }
                    }
                });
    }

    /**
     * Registers userName as the JPush alias with null tags. The result callback body is empty, so
     * the result code is not acted on, and any exception is only printed.
     */
    public void setAlias(String userName) {
        try {
            JPushInterface.setAliasAndTags(UserLogin.this, userName, null, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
