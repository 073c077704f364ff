/*
 * Recharge page of the dialog pager. It inflates fragment_recharge and loads a remote HTML page in
 * a WebView with JavaScript on, file access off and caching off. If loading fails, it falls back
 * to a bundled error page. The enter button opens ERechargeActivity only when
 * CommonMethod.YNUserBackBoolean returns true, and otherwise calls CommonMethod.toLogin. The close
 * button just finishes the host activity.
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
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.ERechargeActivity;

public class RechargeFragment extends Fragment implements View.OnClickListener {

    private WebView recharge_webView;
    private TextView recharge_enter;
    private TextView recharge_close;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        // initView fills the view fields, so it must run before initListener and the WebView setup
        // below, which read them.
        initView(view);
        initListener();
        WebSettings settings = recharge_webView.getSettings();
        settings.setJavaScriptEnabled(true);// 启用javascript功能
        settings.setAllowFileAccess(false);// 禁止 WebView 使用File协议
        // LOAD_NO_CACHE makes every load go to the network. Without a connection the load fails,
        // and the error handler below then shows the bundled page.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置无缓存
        recharge_webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error swaps the remote page for the bundled asset error page inside the
                // same WebView.
                recharge_webView.loadUrl("file:///android_asset/error.html");
            }
        });
        recharge_webView.loadUrl("http://www.passenger-app.example/html5/app/chengke/chengke3.html");
        return view;
    }
    private void initView(View view) {
        recharge_enter = (TextView) view.findViewById(R.id.recharge_enter);
        recharge_close = (TextView) view.findViewById(R.id.recharge_close);
        recharge_webView = (WebView) view.findViewById(R.id.recharge_web);
    }

    private void initListener() {
        recharge_enter.setOnClickListener(this);
        recharge_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.recharge_enter :
                if (CommonMethod.YNUserBackBoolean(getActivity())) { //判断是否已经登录
                    startActivity(new Intent(getActivity(), ERechargeActivity.class));
                    // The host activity is finished only on the path where the check passes. When
                    // toLogin is called instead, the dialog activity is left running.
                    getActivity().finish();
                }else {
                    CommonMethod.toLogin(getActivity());
                }
                break;
            case R.id.recharge_close :
                getActivity().finish();
                break;
        }
    }
}
