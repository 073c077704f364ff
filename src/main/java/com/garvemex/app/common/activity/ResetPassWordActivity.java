/*
 * Shows the 12306 forgot-password page in a WebView set up the same way as the registration
 * screen. An SSL error cancels the load and shows the bundled error.html. Back navigates the
 * WebView history before it finally closes the activity.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;

public class ResetPassWordActivity extends BaseActivity {
    private WebView web_reset_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        web_reset_password = findViewById(R.id.web_reset_password);
        WebSettings settings = web_reset_password.getSettings();
        settings.setJavaScriptEnabled(true);//webview可以执行js脚本
        settings.setAllowFileAccess(true);//webview 放开文件访问的安全限制
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        web_reset_password.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The handler must be answered. Cancelling it stops the insecure load, and the
                // asset page then gives the user something visible instead of a blank view.
                handler.cancel();
                web_reset_password.loadUrl("file:///android_asset/error.html");
            }
        });
        WebSettings webSettings = web_reset_password.getSettings();
        webSettings.setDefaultTextEncodingName("gb2312");
        // The page loads as soon as the view is built. No URL comes from the intent.
        web_reset_password.loadUrl("https://kyfw.12306.cn/otn/forgetPassword/initforgetMyPassword");
    }

    /**
     * Returns true only when a web page was popped. When history is empty, back calls finish and
     * still returns false, like any other key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && web_reset_password.canGoBack()) {
            web_reset_password.goBack();//返回上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;

    }
}
