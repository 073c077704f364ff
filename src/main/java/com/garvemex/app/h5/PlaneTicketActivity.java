/*
 * Shows an H5 page in a WebView. It reads the URL, title and a type code from the launching
 * intent, and appends the app version to the URL as a "ver" query parameter. Before loading, it
 * writes a JSESSIONID cookie from saved login data; on destroy it reads that cookie back and
 * caches a changed session id. A bridge object exposed to the page as "Android" shares the tab
 * bar, WebView and title, and its static back flag decides what the top-left tab does. For type
 * codes 5, 8 and 10, a share button chains several requests to build a share link, and image
 * results from other activities are Base64-encoded and pushed into the page.
 */
package com.garvemex.app.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.PlaneTicketBaseActivity;
import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.WebViewProgress;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.FileUntils;
import com.garvemex.app.untils.ImageUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 加载H5页面的WebView界面
 */
public class PlaneTicketActivity extends PlaneTicketBaseActivity {
    /**
     * Bridge registered under the JavaScript name "Android"; onActivityResult later reads its
     * mFileName to find the camera file for request code 1.
     */
    private AndroidJavaScript mJavaScript;
    private WebView my_webview;
    private WebSettings mSettings;
    /**
     * URL1 is the intent URL with "ver" appended, and it is also the reference for the host check
     * and the back button. url is the share link built by selectPubSharemsg and stays "" until
     * then; shareInfo and shareName stay null until that response arrives.
     */
    private String URL1, type ,url ="",shareInfo,shareName;
    private String title;
    private MyTab my_tab;
    private WebViewProgress myprogress;
    private ImageView iv_share;
    /**
     * Filled from the paramValue of the system-parameter response, then placed as the "v" value in
     * the share link.
     */
    private String paramValue ="";//参数管理
    /**
     * Path of the last picked or captured image; onActivityResult sets it before sendDataToJs
     * reads it.
     */
    private String path1;
    /**
     * Set by getUserInfo; only the type "8" share link uses it.
     */
    private String memberId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planeticketactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        setWebView();
        // With a saved session id and a saved user name, that id becomes the cookie; with no id,
        // an empty JSESSIONID is written, and syncCookie still clears every existing cookie first.
        // With an id but no user name, syncCookie is not called at all, so earlier cookies remain.
        if (!CommonMethod.judgmentString(SaveData.getJsessionId(context))) {
            String String_mobile = SaveData.getUserName(context);
            if (String_mobile != null && !"".equals(String_mobile)) {
                syncCookie(SaveData.getJsessionId(context), URL1);
            }
        } else {
            //页面没有登录用户
            syncCookie("", URL1);
        }

        my_webview.loadUrl(URL1);
    }


    /**
     * Sets up settings, the JavaScript bridge and both clients; it must run after initView, since
     * it reads URL1, type, title and my_tab.
     */
    private void setWebView() {
        mSettings = my_webview.getSettings();
        // Clearing cache and history on each setup, plus LOAD_NO_CACHE below, means each open
        // fetches from the network, except the bundled files that shouldInterceptRequest serves.
        my_webview.clearCache(true);
        my_webview.clearHistory();
        // The agreement and help pages listed here get the largest text size; the match is by
        // substring anywhere in URL1, query included.
        if (URL1.contains("html5/app/kedolaAgreement/privacyPolicy.html") || URL1.contains("html5/app/kedolaAgreement/userToTreasure.html") || URL1.contains("html5/app/kedolaAgreement/userService.html") || URL1.contains("html5/app/lifePayment/lifePaymentHelp.html")) {
            mSettings.setTextSize(WebSettings.TextSize.LARGEST);
        }

        mSettings.setAllowFileAccess(true);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mSettings.setBlockNetworkImage(false);
        //运行弹框
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否显示图片
        mSettings.setLoadsImagesAutomatically(true);
        // 首先设置webView可以使用js脚本
        mSettings.setUserAgentString("Android");
        // The user agent set just above replaces the whole default string with "Android".
        // JavaScript must be enabled for the bridge and for the javascript: and evaluateJavascript
        // calls used by the photo upload and the back key.
        mSettings.setJavaScriptEnabled(true);//支持js
        // web 缓存设置
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
        //LOAD_NO_CACHE,缓存模式如下：不使用缓存
        //LOAD_DEFAULT: (默认)根据cache-control决定是否从网络上取数据->
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据

        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setAllowFileAccess(true);
        mSettings.setAppCacheEnabled(true);//是否使用缓存
        mSettings.setDomStorageEnabled(true);//DOM Storage
        // 设置缓存
        mSettings.setDatabaseEnabled(true);
        //设置此属性，可任意比例缩放
        mSettings.setUseWideViewPort(true);

        //将图片调整到适合webview的大小
        mSettings.setLoadWithOverviewMode(true);
        //当前界面硬件加速
        if (URL1.contains("html5/shopping-mall/page/") || URL1.contains("html5/vue/index.html#/citylife/EntranceBannner") || URL1.contains("enterpriseServe") || URL1.contains("enterpriseServe/enterpriseOrderList")) {
            // Only the listed shopping and enterprise pages get a hardware layer; every other page
            // keeps the view's default layer type.
            my_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // getDir returns a private app directory named "database", creating it if absent; its path
        // is used as the geolocation database path.
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();

        //启用地理定位
        mSettings.setGeolocationDatabasePath(dir);
        //开启定位
        mSettings.setGeolocationEnabled(true);
        // The bridge gets direct references to the tab bar and WebView, plus the intent title;
        // onReceivedTitle later overwrites showTitle with the page title.
        mJavaScript = new AndroidJavaScript(context);
        mJavaScript.my_tab = my_tab;
        mJavaScript.my_webview = my_webview;
        mJavaScript.showTitle = title;
        my_webview.addJavascriptInterface(mJavaScript, "Android");

        my_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            // 网络监听
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only these four connection-level error codes show the network message and close
                // the activity; any other error leaves the page on screen.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                        || errorCode == WebViewClient.ERROR_CONNECT
                        || errorCode == WebViewClient.ERROR_TIMEOUT
                        || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {

                    showContent("当前网络连接不可用，请检查一下您的网络连接");
                    PlaneTicketActivity.this.finish();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {
                // A URL containing one of the listed file names is answered with the asset of the
                // same name from the APK, and the first matching branch wins. Matching is by
                // substring, so a path prefix or query string does not prevent a match. A null
                // response lets the WebView fetch from the network.
                WebResourceResponse response = null;
                InputStream input = null;
                String conentType = null;
                try {
                    if (url.contains("all.min.css")) {
                        input = getAssets().open("all.min.css");
                        conentType = "text/css";
                    } else if (url.contains("ionic.css")) {
                        input = getAssets().open("ionic.css");
                        conentType = "text/css";
                    } else if (url.contains("mode.min.css")) {
                        input = getAssets().open("mode.min.css");
                        conentType = "text/css";
                    } else if (url.contains("ionic.bundle.min.js")) {
                        input = getAssets().open("ionic.bundle.min.js");
                        conentType = "application/x-javascript";
                    } else if (url.contains("ionic-datepicker.bundle.min.js")) {
                        input = getAssets().open("ionic-datepicker.bundle.min.js");
                        conentType = "application/x-javascript";
                    } else if (url.contains("ionic-timepicker.bundle.min.js")) {
                        input = getAssets().open("ionic-timepicker.bundle.min.js");
                        conentType = "application/x-javascript";
                    } else if (url.contains("zepto.min.js")) {
                        input = getAssets().open("zepto.min.js");
                        conentType = "application/x-javascript";
                    }

                    // If the asset is missing, open throws, the empty catch swallows it, response
                    // stays null, and the request goes to the network.
                    if (input != null) {
                        response = new WebResourceResponse(conentType, "UTF-8", input);
                    }
                } catch (Exception e) {
                }
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An http(s) link whose host differs from URL1's host is handed to another app
                // through ACTION_VIEW and is not loaded here. For example, with URL1 on host A, a
                // link to host B leaves the app, while a link to host A falls through to the type
                // checks below.
                if ((url.startsWith("http://") || url.startsWith("https://")) && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(URL1).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // For type "7", non-http schemes return false so the WebView handles them itself,
                // and same-host http(s) links are reloaded in this view after stopping the current
                // load.
                if ("7".equals(type)) {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        return false;
                    }
                    // 这里如果是http开头的网址，就用原来方法处理url
                    my_webview.stopLoading();
                    view.loadUrl(url);
                    // 返回值是true的时候控制页面在 当前webview 内部跳转,false 的时候就跳转到外部浏览器中-
                    return true;
                } else {
                    // For other types, links containing this host string open externally;
                    // everything else, including non-http schemes, is loaded in this view, and
                    // true is returned.
                    if (url.contains("a.app.qq.com")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }
            }

        });


        my_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String showTitle) {
                super.onReceivedTitle(view, showTitle);
                // Titles of 10 or more characters are ignored, so the tab keeps its earlier text.
                // For example, "Home" is shown, but a 23-character title is not. Types "7" and
                // "11" always show a fixed string resource; other types show the page title and
                // copy it to the bridge's showTitle.
                if (showTitle.length() < 10) {

                    if ("7".equals(type)) {
                        my_tab.setText(getResources().getString(R.string.shop));
                    } else {
                        if ("11".equals(type)) {
                            my_tab.setText(getResources().getString(R.string.enterprise_service));
                        } else {
                            my_tab.setText(showTitle);
                            mJavaScript.showTitle = showTitle;
                        }
                    }
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            /**
             * 方法名：onGeolocationPermissionsShowPrompt
             * 功能描述：启用地理定位
             * @param origin
             * @param callback
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 第一个参数表示允许web访问location api，第二个参数表示是否要持久使用
                callback.invoke(origin, true, false);
                // Location access has already been granted to every origin without asking the
                // user, with retain set to false, so each later request triggers this prompt
                // again.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the progress bar is updated; at 100 it is hidden, and for types "7",
                // "9" and "11" the tab bar is hidden too. Neither view is made visible again for
                // later loads.
                if (newProgress < 100) {
                    myprogress.setProgress(newProgress);
                } else {

                    if ("7".equals(type) || "9".equals(type) || "11".equals(type)) {
                        my_tab.setVisibility(View.GONE);
                    }
                    myprogress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @SuppressLint("NewApi")
    private void syncCookie(String cookie, String urls) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String url = urls;

            // The URL is decoded only to read its host; setCookie still receives the undecoded
            // URL. Any exception skips the rest silently, after the old cookies are already
            // removed.
            String point = URLDecoder.decode(url, "utf-8");
            Uri uri = Uri.parse(point);
            String domainName = uri.getHost();
            String value = String.format("JSESSIONID=%s", cookie) + String.format(";Domain=%s", domainName) + String.format(";Path=%s", "/");
            cookieManager.setCookie(url, value);

            // Below API 21, cookies are persisted through CookieSyncManager; from API 21 on,
            // CookieManager.flush does it.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {

                CookieManager.getInstance().flush();
            }

        } catch (Exception e) {

        }
    }


    @Override
    protected void onDestroy() {
        // Reads the cookies for the current page, finds the first entry containing "JSESSIONID"
        // and takes the text between its first and second "=". For example, "a=1; JSESSIONID=xyz"
        // gives " JSESSIONID=xyz" after the split on ";", and then "xyz". It caches that value
        // when no id is saved or the saved id differs, and the loop stops at the first JSESSIONID
        // entry either way.
        String cookies = CookieManager.getInstance().getCookie(my_webview.getUrl());
        if (!CommonMethod.judgmentString(cookies)) {
            String[] rawCookieArr = cookies.split(";");
            for(int o=0;o<rawCookieArr.length;o++) {
                if(rawCookieArr[o].contains("JSESSIONID")){
                    String[] cookieArr = rawCookieArr[o].split("=");
                    if (cookieArr.length >= 2) {
                        String realCookie = cookieArr[1];
                        if (CommonMethod.judgmentString(SaveData.getJsessionId(context))) {
                            SaveData.cacheJsessionId(context, realCookie);
                            break;
                        } else {
                            if (!realCookie.equals(SaveData.getJsessionId(context))) {
                                SaveData.cacheJsessionId(context, realCookie);
                                break;
                            } else {
                                if (!realCookie.equals(SaveData.getJsessionId(context))) {
                                    SaveData.cacheJsessionId(context, realCookie);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        // back is static and shared by every instance, so it is reset here to give the next page
        // the default back behaviour.
        AndroidJavaScript.back = 0;
        super.onDestroy();
    }

    @Override
    protected void initView() {
        my_tab = (MyTab) findViewById(R.id.my_tab);
        iv_share = (ImageView) findViewById(R.id.iv_share);

        my_webview = (WebView) findViewById(R.id.my_webview);
        // "ver" is joined with "&" when the URL already has a query and with "?" otherwise; for
        // example, ".../a.html?id=3" becomes ".../a.html?id=3&ver=" followed by the versionName.
        URL1 = getIntent().getStringExtra("URL");

        if (URL1 != null) {
            if (URL1.contains("?")) {
                URL1 = URL1 + "&" + "ver" + "=" + getAppInfo();
            } else {
                URL1 = URL1 + "?" + "ver" + "=" + getAppInfo();
            }
        }

        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        String enterpriseService = getIntent().getStringExtra("enterpriseService");
        // mType is static on the bridge class, so setting it here affects every bridge instance.
        if(!TextUtils.isEmpty(enterpriseService) && "enterpriseService".equals(enterpriseService)){
            AndroidJavaScript.mType = "8";
        }
        // The share button appears only for types "5", "8" and "10". Types "5" and "10" start the
        // promo-code chain at once, so the link is ready when the button is tapped, while type "8"
        // starts its chain only on tap and first sends a user who fails the login check to the
        // login screen.
        if(!TextUtils.isEmpty(type) && ("5".equals(type) || "8".equals(type) || "10".equals(type))){
            if("5".equals(type) || "10".equals(type)){//分享有惊喜
                getMyPromoCode();
            }
            iv_share.setVisibility(View.VISIBLE);
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("8".equals(type) && !CommonMethod.YNUserBackBoolean(PlaneTicketActivity.this)){
                        CommonMethod.toLogin1(PlaneTicketActivity.this);
                        return;
                    }
                    if("8".equals(type)){
                        getUserInfo();//分享好友
                    }else if("10".equals(type)){
                        // Types "10" and "5" share whatever url, shareName and shareInfo the
                        // request chain has stored by the time of the tap.
                        commonUtils.showDarenShare(PlaneTicketActivity.this, shareName, url, shareInfo, "http://www.ticket-portal.example/dync/00/common/images/ck_fx.png","5");//有惊喜
                    }else {
                        commonUtils.showShare(PlaneTicketActivity.this, shareName, url,shareInfo, "http://www.ticket-portal.example/dync/00/common/images/ck_fx.png");
                    }
                }
            });
        }else {
            iv_share.setVisibility(View.GONE);
        }
        myprogress = (WebViewProgress) findViewById(R.id.myprogress);
        my_tab.setText(title);

        TextView mt_tab_text = (TextView) findViewById(R.id.mt_tab_text);
        // The second tab text view is filled only when the title equals the chain_mj string
        // resource.
        if(!TextUtils.isEmpty(title) && getResources().getString(R.string.chain_mj).equals(title)){
            mt_tab_text.setText(title);
        }
        my_tab.setOnClickTab(new MyTab.TopbarClickListener() {
            @Override
            public void leftClick() {
                try {
                    // back 0 finishes when no URL is loaded yet or the current URL is contained in
                    // URL1; for example, URL1 ".../index.html?ver=X" contains a current
                    // ".../index.html". Otherwise it goes back in history, or finishes when there
                    // is none. back 2 always finishes, back 1 runs the bridge's backString as
                    // JavaScript on the view's thread, and any other value does nothing.
                    if (AndroidJavaScript.back == 0) {
                        if (my_webview.getUrl() == null || URL1.contains(my_webview.getUrl())) {
                            PlaneTicketActivity.this.finish();
                        } else {
                            if (my_webview.canGoBack()) {
                                my_webview.goBack();
                            } else {
                                PlaneTicketActivity.this.finish();

                            }
                        }

                    } else if (AndroidJavaScript.back == 2) {
                        PlaneTicketActivity.this.finish();
                    } else if (AndroidJavaScript.back == 1) {
                        final String i = "javascript:" + AndroidJavaScript.backString;
                        my_webview.post(new Runnable() {
                            @Override
                            public void run() {
                                my_webview.loadUrl(i);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void rightClick() {


            }
        });

    }
    /**
     * 方法名：getAppInfo
     * 功能描述：获取当前APP的版本号
     * @return String
     */
    private String getAppInfo() {
        // Returns this package's versionName, or null if the lookup throws.
        try {
            String pkName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            return versionName;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * First step of the share chain: fetches the promo code and passes the parsed JSON on to
     * getSystemParameter. "onError" is the failure marker this callback checks for.
     */
    private void getMyPromoCode() {
        RequestParams params = new RequestParams("http://www.ticket-portal.example/pubserviceapi/api/tPubMember/getMyPromoCode");//获取自己的分享码接口
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String jsResult) {
                if ("onError".equals(jsResult)) {
                    showContent("获取推广码信息失败,请稍后再试");
                } else {
                    JSONObject jsResult1 = CommonMethod.analysisJSON(jsResult);
                    if (jsResult1 != null) {
                        getSystemParameter(jsResult1);//获取参数管理

                    }
                }
            }

        });

    }

    /**
     * 描述：获取参数管理
     */

    private void getSystemParameter(final JSONObject jsResult1){
        // Second step: asks for system parameter 10030, stores its paramValue, then calls
        // selectPubSharemsg with the promo-code JSON. A missing key shows the network error and
        // stops the chain.
        RequestParams params = new RequestParams("http://www.ticket-portal.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf");
        params.addBodyParameter("paramKey", "10030");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String jsResult) {

                if ("onError".equals(jsResult)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsResult2 = CommonMethod.analysisJSON(jsResult);
                    if (jsResult2 != null) {
                        try {
                            paramValue = jsResult2.getString("paramValue");
                            selectPubSharemsg(jsResult1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }

    /**
     * 描述：获取分享信息
     *
     * @param jsResult1
     */
    public void selectPubSharemsg(final JSONObject jsResult1){
        // Last step: the shareCode is chosen by type, with type "8" taking the final branch. The
        // response fills shareInfo, shareName and the share link.
        RequestParams params = new RequestParams("http://www.ticket-portal.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
        if("5".equals(type)){//有惊喜
            params.addBodyParameter("shareCode","S009");
        }else if("10".equals(type)){//达人预约
            params.addBodyParameter("shareCode","S027");
        }else {
            params.addBodyParameter("shareCode", "S017");//分享码
        }

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String jsResult) {

                if ("000000".equals(jsResult)) {

                } else {
                    JSONObject jsResult2 = CommonMethod.analysisJSON(jsResult);
                    if (jsResult2 != null) {
                        try {
                            shareInfo = jsResult2.getString("shareInfo");
                            shareName = jsResult2.getString("shareName");
                            String address = jsResult2.getString("shareAddress");
                            // The link becomes
                            // shareAddress?v=paramValue&spreadNo=…&userType=…&userNamePy=…, using
                            // values from the promo-code JSON. If any key is missing, the
                            // JSONException fires before the assignment, so url keeps its earlier
                            // value.
                            url = address + "?v=" + paramValue + "&spreadNo=" + jsResult1.getString("promoCode")+"&userType="+jsResult1.getString("userType")+"&userNamePy="+jsResult1.getString("userNamePy");
                            // Only type "8" opens the share dialog here, with a link carrying
                            // memberId instead of the promo fields; types "5" and "10" wait for a
                            // tap on the share button.
                            if("8".equals(type)){//分享好友
                                url = address + "?v=" + paramValue+"&memberId="+memberId;
                                commonUtils.showShare(PlaneTicketActivity.this, shareName, url,shareInfo, "http://www.ticket-portal.example/dync/00/common/images/ck_fx.png");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }
                    }

                }


            }
        });
    }
    /**
     描述：获取useriD
     */
    private void getUserInfo() {
        // Runs on a share tap for type "8": on a parsed response it starts the promo-code chain
        // and stores memberId, which selectPubSharemsg reads when it builds the link.
        RequestParams params = new RequestParams("http://www.ticket-portal.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String jsResult) {
                if ("onError".equals(jsResult)) {

                } else {
                    JSONObject jsResult2;
                    try {
                        jsResult2 = CommonMethod.analysisJSON2(jsResult);
                        if (null != jsResult2) {
                            getMyPromoCode();//获取自己的分享码
                            memberId = (jsResult2.get("memberId")).toString();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 903 with result 902 reloads the page. Code 1 takes the camera file path from the
        // bridge's mFileName, and code 11 resolves the returned content Uri to a path; if that
        // resolution throws, path1 keeps its previous value.
        switch (requestCode) {
            case 903:
                if (resultCode == 902) {
                    my_webview.reload();
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    path1 = FileUntils.getFilePath(mJavaScript.mFileName);
                    sendDataToJs(1);

                }

                break;
            case 11:
                if (resultCode == RESULT_OK) {
                    try {
                        path1 = ImageUtils.getAbsoluteImagePath(this, data.getData());
                    } catch (Exception e) {
                    }
                    sendDataToJs(11);
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Encodes the image at path1, passing the request code through to ImageUtils, and sends it as
     * a PNG data URI under "img" with the file name. An empty encoding sends nothing.
     */
    private void sendDataToJs(int type) {
        String imageBase64 = ImageUtils.getDiskBitmap2Base64(path1, type);
        if (!TextUtils.isEmpty(imageBase64)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("img", "data:image/png;base64," + imageBase64);
                File file = new File(path1);
                String name = file.getName();
                sendPhoto(obj, name);
            } catch (JSONException e) {
            }
        }
    }

    public void sendPhoto(JSONObject t, String name) {
        // 文件名放入JS单引号字符串前先转义
        String safeName = name == null ? null : name.replace("\\", "\\\\").replace("'", "\\'");
        String url = "javascript: AndroidUploadPictures('" + t + "','" + safeName + "')";
        my_webview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For type "7", Back asks the page to run AndroidAndIosGoBack if it is defined, and the
        // activity finishes unless the script result is the string "true". Other types finish at
        // once. Back is always consumed, and other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if("7".equals(type)){
                    my_webview.evaluateJavascript("(function(){if(typeof AndroidAndIosGoBack==='function'){AndroidAndIosGoBack();return true;}return false;})()",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    if (!"true".equals(value)) {
                                        finish();
                                    }
                                }
                            });
                }else {
                    finish();
                }
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }


}
