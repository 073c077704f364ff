/*
 * Settings screen covering version display, cache size and cleanup, the push on/off toggle, policy
 * pages, update check, and a button that either logs out or leads to login. The YNLOOGIN flag
 * decides which action the button takes and is refreshed on every onStart and after logout. isOpen
 * mirrors JPush's stopped state and is stored under "isOpenJPush" each time it is toggled. Logout
 * goes through a confirm dialog, clears cached data, and then calls loginOut. loginOut ends the IM
 * session and the server token, wipes cookies and stored user fields, and opens the login screen.
 */
package com.garvemex.app.common.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.garvemex.app.chat.SharedPreferencesUtils;
import com.obnevel.app.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.activity.UserLogin;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.DataCleanManager;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.Update;

import org.xutils.http.RequestParams;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_modifity_passageword, rl_about_us, rl_send_message,
            rl_check_version, rl_privacy_policy;
    private ImageView iv_open_message;
    private TextView tv_version, check_size;
    private Button btnSubmit;
    /**
     * True when CommonMethod.YNUserBackBoolean reported a logged-in user during the last YNlong.
     * It decides whether the button logs out or opens login.
     */
    private Boolean YNLOOGIN = false;
    private boolean isOpen = false;//开是true,关是false

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        getCheckSize();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check runs in onStart rather than onCreate, so coming back from the login screen
        // refreshes the button label.
        YNlong();
    }

    private void YNlong() {
        if (CommonMethod.YNUserBackBoolean(SettingActivity.this)) {
            YNLOOGIN = true;
            btnSubmit.setText(getResources().getString(R.string.login_out));
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            // Html.fromHtml turns the &nbsp entities into spaces between the two characters of the
            // login label.
            btnSubmit.setText(Html
                    .fromHtml("登<FONT>&nbsp<FONT/><FONT>&nbsp<FONT/>录"));
            YNLOOGIN = false;
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取缓存大小
     */
    private void getCheckSize() {
        try {
            String cacheSize = new DataCleanManager().getTotalCacheSize(context);
            // The label is updated only when CommonMethod.judgmentString(cacheSize) returns false.
            // Otherwise, or on any exception, check_size keeps its previous text.
            if (!CommonMethod.judgmentString(cacheSize)) {
                check_size.setText(cacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        iv_open_message = findViewById(R.id.iv_open_message);
        rl_check_version = findViewById(R.id.rl_check_version);
        check_size = findViewById(R.id.check_size);
        iv_open_message.setOnClickListener(this);
        tv_version = findViewById(R.id.tv_version);
        tv_version.setText("v" + CommonMethod.getVersion(this));

        // 密码修改
        rl_modifity_passageword = findViewById(R.id.rl_modifity_passageword);
        rl_modifity_passageword.setOnClickListener(this);

        // 关于我的
        rl_about_us = findViewById(R.id.rl_about_us);
        //隐私政策
        rl_privacy_policy = findViewById(R.id.rl_privacy_policy);
        rl_about_us.setOnClickListener(this);
        rl_privacy_policy.setOnClickListener(this);

        // 系统消息
        rl_send_message = findViewById(R.id.rl_send_message);
        rl_send_message.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        //检查版本更新
        rl_check_version.setOnClickListener(this);
        findViewById(R.id.rl_clean_check).setOnClickListener(this);
        // The toggle starts from JPush's real state, not from the stored "isOpenJPush" value.
        isOpen = !JPushInterface.isPushStopped(this);
        iv_open_message.setImageResource(isOpen ? R.drawable.ck_kai : R.drawable.ck_guan);
    }

    /**
     * 重写点击事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                btnSubmit();
                break;
            case R.id.rl_check_version:
                Update update = new Update(this);
                update.getServerVer();
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(context, EAboutMyActivity.class));
                break;
            case R.id.rl_privacy_policy: {
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("URL", "http://www.travelapp.example/html5/app/kedolaAgreement/privacyPolicy.html");
                startActivity(intent);
            }
            break;
            case R.id.iv_open_message:
                // Each tap flips isOpen and keeps the icon, the JPush state and the stored
                // "isOpenJPush" string in step. The stored value is the text "true" or "false",
                // not a boolean.
                if (isOpen) {
                    isOpen = false;
                    iv_open_message.setImageResource(R.drawable.ck_guan);
                    JPushInterface.stopPush(this);
                    ToastHelp.showToast(getString(R.string.close_jpush));
                    SaveData.cacheName2(context, "isOpenJPush", "false");
                } else {
                    isOpen = true;
                    iv_open_message.setImageResource(R.drawable.ck_kai);
                    JPushInterface.resumePush(this);
                    ToastHelp.showToast(getString(R.string.open_jpush));
                    SaveData.cacheName2(context, "isOpenJPush", "true");
                }
                break;
            case R.id.rl_clean_check:
                //弹窗
                clearCache();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the dialog, clears all caches, refreshes the size label and dismisses the dialog, all
     * within this one call on the UI thread.
     */
    private void clearCache() {
        View view = View.inflate(context, R.layout.clear_cache_dialog, null);
        Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.setContentView(view);
        dialog.show();
        DataCleanManager dataCleanManager = new DataCleanManager();
        dataCleanManager.clearAllCache(context);
        getCheckSize();
        dialog.dismiss();
    }

    private void btnSubmit() {

        if (YNLOOGIN) {
            PopupUtils.selectOkOrNo_Untitled(
                    context,
                    context.getResources().getString(R.string.sftcdlzt),
                    context.getResources().getString(R.string.cancel),
                    context.getResources().getString(R.string.confirm),
                    new PopupUtils.selectIten() {

                        @Override
                        public void select(int i) {
                            // Option 1 is cancel and does nothing. Option 2 confirms logout.
                            switch (i) {
                                case 1: // 取消
                                    break;
                                case 2: // 退出登录; 清除账号，以及个人中心显示的个人资料
                                    try {
                                        // Cached data is cleared before YNlong, so the button is
                                        // re-evaluated against the cleared state. loginOut runs
                                        // last. An exception in any step skips the steps after it.
                                        SaveData.clearCacheData(context);// 清空缓存数据
                                        YNlong();// 判断登陆
                                        loginOut();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                            }
                        }

                    });

        } else {
            // When not logged in, the button opens UserLogin and closes this screen.
            Intent mIntent = new Intent(context, UserLogin.class);
            startActivity(mIntent);
            finish();
        }
    }

    private void loginOut() {
        // IM logout runs alongside the server request. Only its success clears auto_login and
        // uninitialises TUIKit; errors are ignored.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {
                //退出登录回调
                handleLogin(false);
                TUIKit.unInit();
            }
        });
        RequestParams params = new RequestParams("http://www.travelapp.example/pubserviceapi/api/token/loginOut");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                // The reply content is never checked, so this cleanup runs whatever the server
                // returns whenever the callback fires.
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();//移除
                cookieManager.removeAllCookie();
                JPushInterface.stopPush(context); // 退出登录时，关闭jpush接收推送
                // These statics on MainActivity are reset directly, so other screens see the
                // logged-out state without reloading anything.
                MainActivity.YNLOGIN = true;
                MainActivity.YN_USER = false;
                MainActivity.YN = false;
                SaveData.cacheJsessionId(context, "");
                SharedPreferencesUtils.setParam(context, "time", 0);
                SaveData.cachePassWord1(context, "");
                SaveData.cacheName2(context, "headUrl", "");
                SaveData.cacheName2(context, "personName", "");
                SaveData.cacheName2(context, "JSESSIONID", "");
                SaveData.cacheName2(context, "userName", "");
                SaveData.cacheName2(context, "mdMessage", "");
                SaveData.cacheName2(context, "queryDate", "");
                SaveData.cacheUserName(context, "");
                SaveData.cacheName2(context, "isDataComplata", "");
                // The push preference is stored as "true" even though push was just stopped two
                // lines above.
                SaveData.cacheName2(context, "isOpenJPush", "true");
                SaveData.putString(context, "locationscuessfail", "");
                SaveData.putString(context, "JSESSIONIDTEMP", "");
                // clearCacheData runs again after the field-by-field resets. Then the login screen
                // opens and this activity finishes.
                SaveData.clearCacheData(context);
                CommonMethod.toLogin(context);
                finish();

            }
        });

    }


    /**
     * Writes auto_login to the private "userInfo" preferences. commit() writes synchronously on
     * the calling thread.
     */
    private void handleLogin(boolean auto_login) {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("auto_login", auto_login);
        editor.commit();
    }

}
