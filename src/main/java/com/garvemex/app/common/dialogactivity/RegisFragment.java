/*
 * Registration page of the dialog pager, and the first fragment DialogActivity adds. It inflates
 * fragment_regis and loads a remote HTML page into a WebView with JavaScript enabled and file
 * access and caching disabled. If loading fails, it swaps to a bundled error page. The enter
 * button opens UserLogin without any login check and finishes the host activity. The close button
 * only finishes it.
 */
package com.garvemex.app.common.dialogactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.activity.UserLogin;

/**
 * A simple {@link Fragment} subclass.
 */
public class RegisFragment extends Fragment implements View.OnClickListener {

    private WebView regis_webView;
    private TextView regis_enter;
    private TextView regis_close;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regis, container, false);
        // initView must run before initListener and the WebView setup, since both read the fields
        // it assigns. initListener is declared first in the class but is still called second.
        initView(view);
        initListener();
        WebSettings settings = regis_webView.getSettings();
        settings.setJavaScriptEnabled(true);// 启用javascript功能
        settings.setAllowFileAccess(false);// 禁止 WebView 使用File协议
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置无缓存
        regis_webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed load switches this same WebView to the bundled asset error page in
                // place of the remote one.
                regis_webView.loadUrl("file:///android_asset/error.html");
            }
        });
        regis_webView.loadUrl("http://www.passenger-app.example/html5/app/chengke/chengke1.html");
        return view;
    }

    private void initListener() {
        regis_enter.setOnClickListener(this);
        regis_close.setOnClickListener(this);
    }

    private void initView(View view) {
        regis_enter = (TextView) view.findViewById(R.id.regis_enter);
        regis_close = (TextView) view.findViewById(R.id.regis_close);
        regis_webView = (WebView) view.findViewById(R.id.regis_web);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regis_enter:      //注册
                // Opens UserLogin directly, unlike the referral and recharge pages, which first
                // call CommonMethod.YNUserBackBoolean. Finishing the host activity closes the
                // whole pager.
                startActivity(new Intent(getActivity(), UserLogin.class));
                getActivity().finish();
                break;
            case R.id.regis_close:      //关闭
                getActivity().finish();
                break;
        }
    }
}
