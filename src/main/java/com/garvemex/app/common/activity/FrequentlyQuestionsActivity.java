/*
 * Hosts a WebView set up for script, file access, zooming and fit-to-width layout, and sends
 * certificate failures to a bundled error page. onCreate calls initMethod, which only calls
 * initView, so all setup happens once before the view is used. The back key walks the page history
 * before it closes the screen.
 */
package com.garvemex.app.common.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;

//常用问答
public class FrequentlyQuestionsActivity extends BaseActivity {
    private WebView web_frequently_question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequently_question);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        // The field is assigned here and read later by onKeyDown and the SSL callback, so initView
        // must run before either of them fires.
        web_frequently_question = (WebView) this.findViewById(R.id.web_frequently_question);
        WebSettings settings = web_frequently_question.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setAllowFileAccess(true);//设置可以访问文件
        //设置内置的缩放控件
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        web_frequently_question.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the insecure page, and the local asset then replaces it so
                // the view is not left blank.
                handler.cancel();// 证书有误时不继续加载
                web_frequently_question.loadUrl("file:///android_asset/error.html");
            }
        });
        // This encoding applies only when a loaded page declares no charset of its own.
        web_frequently_question.getSettings().setDefaultTextEncodingName("gb2312");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history pops one page and consumes the event. Back with no history closes the
        // activity. Every other key falls through to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_frequently_question.canGoBack()) {
            web_frequently_question.goBack();   //goBack()表示返回WebView的上一页面
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
