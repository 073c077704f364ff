/*
 * Hosts the 12306 account registration page in a full-screen WebView. JavaScript, file access,
 * zoom and wide-viewport layout are turned on. On any SSL error the page load is cancelled and a
 * bundled error page is shown instead. The back key steps through the WebView history first and
 * closes the screen only when there is nothing left to go back to.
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

public class RegisteredAccountActivity extends BaseActivity {
    private WebView web_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_account);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        web_register = findViewById(R.id.web_register);
        WebSettings settings = web_register.getSettings();
        settings.setJavaScriptEnabled(true);//webview可以执行js脚本
        settings.setAllowFileAccess(true);//webview 放开文件访问的安全限制
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        web_register.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() refuses the certificate, so the page never loads over a bad connection.
                // The local asset then replaces the blank view.
                handler.cancel();
                web_register.loadUrl("file:///android_asset/error.html");
            }
        });
        WebSettings webSettings = web_register.getSettings();
        // gb2312 is used only for pages that do not declare their own charset.
        webSettings.setDefaultTextEncodingName("gb2312");
        web_register.loadUrl("https://kyfw.12306.cn/otn/regist/init");
    }

    /**
     * Back with history goes back one page and consumes the key. Back without history finishes the
     * activity. Every other key returns false without calling super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && web_register.canGoBack()) {
            web_register.goBack();//返回上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;

    }
}
