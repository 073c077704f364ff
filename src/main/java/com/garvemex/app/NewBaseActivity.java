/*
 * Base for activities. onCreate removes the title, locks portrait orientation, registers the
 * activity with MyApplication and sets context; onDestroy unregisters it. Subclasses get helpers
 * to open activities, wrappers over Net_Base requests, toast helpers, resume and destroy flags,
 * and analytics session hooks.
 */
package com.garvemex.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import org.xutils.http.RequestParams;

public abstract class NewBaseActivity extends FragmentActivity {

    /**
     * Never called from this class; each subclass decides when to run initMethod and initView.
     */
    protected abstract void initMethod();

    protected abstract void initView();

    /**
     * Set to this in onCreate, so it is null before that.
     */
    public Context context;

    /**
     * ONRESUME_BASE is false between onPause and the next onResume. ONDESTROY_BASE turns true
     * after onDestroy.
     */
    public Boolean ONRESUME_BASE = true;
    public Boolean ONDESTROY_BASE = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, so subclasses must call
        // super.onCreate before setting their layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((MyApplication) getApplication()).Add(this);
        context = this;
    }

    /**
     * Activity跳转
     *
     * @param activity
     */
    protected void openActivity(Class<?> activity) {
        openActivity(activity, null);
    }

    /**
     * Activity跳转（带参数）
     *
     * @param activity
     * @param bundle
     */
    protected void openActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Activity跳转
     *
     * @param action
     */
    protected void openActivity(String action) {
        openActivity(action, null);
    }

    /**
     * Activity跳转（带参数）
     *
     * @param action
     * @param bundle
     */
    protected void openActivity(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Without isKey, post passes true while get passes false, so the two defaults differ.
     */
    public void post(RequestParams params, Net_Base.SuccessCallback call) {
        Net_Base.PostNet(this, params, true, call);
    }

    public void post(RequestParams params, boolean isKey, Net_Base.SuccessCallback call) {
        Net_Base.PostNet(this, params, isKey, call);
    }

    public void get(RequestParams params, Net_Base.SuccessCallback call) {
        Net_Base.GetNet(this, params, false, call);
    }

    public void get(RequestParams params, boolean isKey, Net_Base.SuccessCallback call) {
        Net_Base.GetNet(this, params, isKey, call);
    }

    public void showContent(String msg) {
        ToastHelp.showToast(msg);
    }

    public void showContent(int strID) {
        ToastHelp.showToast(getResources().getString(strID));
    }

    public void showContent(String msg, int length) {
        ToastHelp.showToast(msg, length);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ONRESUME_BASE = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        ONRESUME_BASE = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((MyApplication) getApplication()).Remove(this);
        ONDESTROY_BASE = true;
    }

    /**
     * 禁止字体根据系统设置大小而改变
     */
    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults, so text size ignores the system font
        // scale.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
