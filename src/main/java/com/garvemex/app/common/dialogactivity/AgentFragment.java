/*
 * Agent page of the dialog pager. It inflates fragment_agent, shows a remote HTML page in a
 * WebView and offers two buttons. The enter button places a phone call to a fixed number and then
 * finishes the host activity. The close button only finishes it. initView fills the view fields,
 * initListener attaches this fragment as their click handler, and only then is the WebView
 * configured and loaded.
 */
package com.garvemex.app.common.dialogactivity;

import android.content.Intent;
import android.net.Uri;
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

public class AgentFragment extends Fragment implements View.OnClickListener {

    private WebView agent_webView;
    private TextView agent_enter;
    private TextView agent_close;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent, container, false);
        // initView must run before initListener and the settings calls, since both use the fields
        // it assigns. Swapping the order would dereference null fields.
        initView(view);
        initListener();
        WebSettings settings = agent_webView.getSettings();
        settings.setJavaScriptEnabled(true);// 启用javascript功能
        settings.setAllowFileAccess(false);// 禁止 WebView 使用File协议
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置无缓存
        agent_webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On any load error the WebView is pointed at a bundled error page from the app's
                // assets, so that page replaces the failed remote one.
                agent_webView.loadUrl("file:///android_asset/error.html");
            }
        });
        agent_webView.loadUrl("http://www.passenger-app.example/html5/app/chengke/chengke4.html");
        return view;
    }

    private void initView(View view) {
        agent_enter = (TextView) view.findViewById(R.id.agent_enter);
        agent_close = (TextView) view.findViewById(R.id.agent_close);
        agent_webView = (WebView) view.findViewById(R.id.agent_web);
    }

    private void initListener() {
        agent_enter.setOnClickListener(this);
        agent_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agent_enter :     //代理商拨打电话
                // ACTION_CALL dials at once without a confirmation screen, so the app needs the
                // CALL_PHONE permission. The host activity is finished right after the call is
                // started.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ "13800000000")));
                getActivity().finish();
                break;
            case R.id.agent_close :
                getActivity().finish();
                break;
        }
    }
}
