/*
 * Shows a web page in a rounded, scaled-down WebView with a close button, loading the "URL" extra
 * after appending the app version. initMethod builds the views, configures the WebView, writes a
 * JSESSIONID cookie from saved data and only then loads the page; onDestroy reads that cookie back
 * and saves a changed session id. Page scripts reach native code through an AndroidJavaScript
 * bridge registered as "Android", and picture results from onActivityResult return to the page as
 * base64 through sendPhoto. The "type" extra changes link handling, title updates and back-key
 * behaviour. A chain of requests (promo code, system parameter, share message) fills the share
 * fields.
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
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.PlaneTicketBaseActivity;
import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CircleWebview;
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

public class RedPacketDialogActivity extends PlaneTicketBaseActivity {
	private WebSettings mSettings;
	/**
	 * URL1 is the page address with the version appended. url receives the share link that
	 * selectPubSharemsg builds. paramValue is set by getSystemParameter before selectPubSharemsg
	 * reads it, so that call order matters.
	 */
	private String URL1,url = "", title, path1,type,shareName,shareInfo,memberId,paramValue = "";
	private CircleWebview my_webview;
	private ImageView iv_red_close,iv_share;
	private WebViewProgress myprogress;
	private MyTab my_tab;
	/**
	 * Shared with page scripts. setWebView fills its my_webview and showTitle, and onReceivedTitle
	 * may replace showTitle later.
	 */
	private AndroidJavaScript mJavaScript;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planedialogactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// setWebView reads URL1, type and my_webview, which initView assigns, so initView must run
		// first.
		initView();
		setWebView();
		// When judgmentString returns false for the saved id and a user name is stored, that id
		// becomes the cookie. With a saved id but no user name, no sync happens. Otherwise an
		// empty JSESSIONID replaces all cookies.
		if (!CommonMethod.judgmentString(SaveData.getJsessionId(context))) {
			String username = SaveData
					.getUserName(context);
			if (username != null && !"".equals(username)) {
				syncCookie(SaveData.getJsessionId(context), URL1);
			}
		} else {
			syncCookie("", URL1);
		}
		// Loading comes after the cookie sync so that the first request carries the session
		// cookie.
		my_webview.loadUrl(URL1);
	}

	// 配置WebView
	private void setWebView() {
		mSettings = my_webview.getSettings();
		// Clearing cache and history here, with LOAD_NO_CACHE below, makes each open fetch the
		// page fresh.
		my_webview.clearCache(true);
		my_webview.clearHistory();

		// 判断字体大小的
		if (URL1.contains("html5/app/kedolaAgreement/privacyPolicy.html")
				|| URL1.contains("html5/app/kedolaAgreement/userToTreasure.html")
				|| URL1.contains("html5/app/kedolaAgreement/userService.html")
				|| URL1.contains("html5/app/lifePayment/lifePaymentHelp.html")) {
			// Only these four pages get the largest text size; every other page keeps the default.
			mSettings.setTextSize(WebSettings.TextSize.LARGEST);
		}

		mSettings.setAllowFileAccess(true);
		mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		mSettings.setBlockNetworkImage(false);
		mSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 就是允许JavaScript开窗口的API
		mSettings.setLoadsImagesAutomatically(true); // 加载图片
		// Replaces the whole user agent, so the server sees just "Android" instead of the default
		// WebView agent string.
		mSettings.setUserAgentString("Android");
		mSettings.setJavaScriptEnabled(true);// 打开javascript的功能
		mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		mSettings.setAllowFileAccess(true);
		mSettings.setAppCacheEnabled(true);
		mSettings.setDomStorageEnabled(true);
		mSettings.setDatabaseEnabled(true);
		mSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
		mSettings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题

		if (URL1.contains("html5/shopping-mall/page/")
				|| URL1.contains("html5/vue/index.html#/citylife/EntranceBannner")) {
			// The hardware layer is enabled only for these matched pages.
			my_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		// 启用地理定位
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		// The geolocation database lives in the app's private "database" directory, and
		// onGeolocationPermissionsShowPrompt grants requests without asking.
		mSettings.setGeolocationDatabasePath(dir);
		mSettings.setGeolocationEnabled(true);

		// The bridge receives the WebView and the initial title before registration. "Android" is
		// the name page scripts use to call it.
		mJavaScript = new AndroidJavaScript(context);
		mJavaScript.my_webview = my_webview;
		mJavaScript.showTitle = title;
		my_webview.addJavascriptInterface(mJavaScript, "Android");
		
		my_webview.setWebViewClient(new WebViewClient() {

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Only network-level failures (DNS lookup, connect, timeout, proxy authentication)
				// show the message and close the screen. Other errors leave the page open.
				if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT
						|| errorCode == ERROR_TIMEOUT
						|| errorCode == ERROR_PROXY_AUTHENTICATION) {
					showContent("当前网络连接不可用，请检查一下您的网络连接");
					finish();
				}
			};

			@SuppressLint("NewApi")
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				// Matches by substring, so any URL containing one of these file names is answered
				// from the bundled asset of that name. Returning null, whether there is no match
				// or opening the asset threw, lets the WebView fetch the resource normally.
				WebResourceResponse response = null;
				try {
					InputStream inputStream = null;
					String mimeType = null;
					if (url.contains("all.min.css")) {
						inputStream = getAssets().open("all.min.css");
						mimeType = "text/css";
					} else if (url.contains("ionic.css")) {
						inputStream = getAssets().open("ionic.css");
						mimeType = "text/css";
					} else if (url.contains("mode.min.css")) {
						inputStream = getAssets().open("mode.min.css");
						mimeType = "text/css";
					} else if (url.contains("ionic.bundle.min.js")) {
						inputStream = getAssets().open("ionic.bundle.min.js");
						mimeType = "application/x-javascript";
					} else if (url.contains("ionic-datepicker.bundle.min.js")) {
						inputStream = getAssets().open(
								"ionic-datepicker.bundle.min.js");
						mimeType = "application/x-javascript";
					} else if (url.contains("ionic-timepicker.bundle.min.js")) {
						inputStream = getAssets().open(
								"ionic-timepicker.bundle.min.js");
						mimeType = "application/x-javascript";
					} else if (url.contains("zepto.min.js")) {
						inputStream = getAssets().open("zepto.min.js");
						mimeType = "application/x-javascript";
					}

					if (inputStream != null) {
						response = new WebResourceResponse(mimeType, "UTF-8",
								inputStream);
					}

				} catch (Exception e) {
				}
				return response;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// For type "7", an http(s) link to the same host as URL1 is loaded in place after
				// stopping the current load, and other hosts open outside. Non-http schemes return
				// false so the WebView handles them itself.
				if("7".equals(type)){
					if (url.startsWith("http://") || url.startsWith("https://")) {
						if (!isSameHost(url)) {
							openExternal(url);
							return true;
						}
						my_webview.stopLoading();
						view.loadUrl(url);
						return true;
					} 
					return false;
				}
				// For other types every link is consumed. App-store links go to an ACTION_VIEW
				// intent, same-host links load in this view, and everything else, including
				// non-http schemes, goes to openExternal.
				if (url.contains("a.app.qq.com")) { // 如果需要跳转应用宝，在这里拦截
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					RedPacketDialogActivity.this.startActivity(intent);
					return true;
				} else if (isSameHost(url)) {
					view.loadUrl(url);
					return true;
				} else {
					openExternal(url);
					return true;
				}
			}
		});
		my_webview.setWebChromeClient(new WebChromeClient() {
			public void onReceivedTitle(WebView view, String showTitle) {
				super.onReceivedTitle(view, showTitle);
				// Titles under 10 characters replace the bridge's showTitle, except for type "7".
				// Longer titles leave the earlier value, initially the "title" extra.
				if (showTitle.length() < 10 && !"7".equals(type)) {
					mJavaScript.showTitle = showTitle;
				}
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Grants geolocation to every origin without asking. retain=false means the grant
				// is not remembered, so the callback runs again on later requests.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			public void onProgressChanged(WebView view, int newProgress) {
				// The bar follows progress and is hidden once progress reaches 100.
				if (newProgress < 100) {
					myprogress.setProgress(newProgress);
				} else {
					if(!"7".equals(type)){
						if("9".equals(type)){
						}
					}
					myprogress.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * 同步一下cookie
	 * 
	 * @param sessionId
	 * @param url
	 */
	@SuppressLint("NewApi")
	private void syncCookie(String sessionId, String url) {
		// All existing cookies are removed first, so afterwards only this JSESSIONID is set. For
		// session "abc" and a decoded URL with host H, the string is
		// "JSESSIONID=abc;Domain=H;Path=/". Below API 21 it is persisted with
		// CookieSyncManager.sync, otherwise with flush. Any exception is swallowed, leaving
		// whatever removal already happened.
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			String c = String.format("JSESSIONID=%s", sessionId)
					+ String.format(";Domain=%s",
							Uri.parse(URLDecoder.decode(url, "utf-8"))
									.getHost())
					+ String.format(";Path=%s", "/");
			cookieManager.setCookie(url, c);
			if (Build.VERSION.SDK_INT < 21) {
				CookieSyncManager.getInstance().sync();
			} else {
				CookieManager.getInstance().flush();
			}
		} catch (Exception e) {
		}
	}

	// 退出
	@Override
	protected void onDestroy() {
		// Splits the current page's cookie on ';' and uses the first entry containing JSESSIONID.
		// The value is the text after the first '='. For "a=1; JSESSIONID=xyz" the value is "xyz".
		// It is saved when no id is stored or the stored id differs, and the loop stops after that
		// entry either way.
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(my_webview.getUrl());
		if (!CommonMethod.judgmentString(cookie)) {
			String[] spaceName = cookie.split(";");
			if (spaceName != null) {
				for (int i = 0; i < spaceName.length; i++) {
					if (spaceName[i].contains("JSESSIONID")) {
						String[] cc = spaceName[i].split("=");
						if (cc.length > 1) {
							String sessionId = cc[1];
							if (CommonMethod.judgmentString(SaveData
									.getJsessionId(context))) {
								SaveData.cacheJsessionId(context, sessionId);
								break;
							}
							if (!sessionId.equals(SaveData
									.getJsessionId(context))) {
								SaveData.cacheJsessionId(context, sessionId);
								break;
							}

							if (!sessionId.equals(SaveData
									.getJsessionId(context))) {
								SaveData.cacheJsessionId(context, sessionId);
							}
						}
						break;
					}
				}
			}
		}
		// back is static, so it outlives this activity; it is reset to 0 here before teardown.
		AndroidJavaScript.back = 0;
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		iv_red_close = (ImageView) findViewById(R.id.iv_red_close);
		my_webview = (CircleWebview) findViewById(R.id.my_webview);
		
		// 获取分辨率宽高
		Display display = getWindowManager().getDefaultDisplay();
		ViewGroup.LayoutParams layoutParams = my_webview.getLayoutParams();
		// Sizes the WebView to 80% of display width and 70% of height. A 1080x1920 display gives
		// 864x1344.
		layoutParams.width = display.getWidth()*8/10;
		layoutParams.height = display.getHeight()*7/10;
		my_webview.setRadius(21);
		URL1 = getIntent().getStringExtra("URL");
		if (URL1 != null) {
			// Chooses '&' or '?' depending on whether a query already exists. "a.html" becomes
			// "a.html?ver=" plus the version, and "a.html?x=1" becomes "a.html?x=1&ver=" plus the
			// version.
			if (URL1.contains("?")) {
				URL1 = URL1 + "&ver=" + getAppInfo();
			} else {
				URL1 = URL1 + "?ver=" + getAppInfo();
			}
		}
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");

		myprogress = (WebViewProgress) findViewById(R.id.myprogress);
		// The close icon simply finishes the activity, and onDestroy then saves the cookie.
		iv_red_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * <li>方法名：getAppInfo
	 * <li>@return
	 * <li>返回类型：String
	 * <li>说明：得到当前应用的版本号
	 */
	private String getAppInfo() {
		// Reads versionName for this package from PackageManager. Returns null if the lookup
		// throws.
		try {
			String pkName = getPackageName();
			String versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
			return versionName;
		} catch (Exception e) {
		}
		return null;
	}

	private boolean isSameHost(String url) {
		String host = Uri.parse(url).getHost();
		// Compares hosts case-insensitively with URL1. A URL without a host, such as a custom
		// scheme, yields false, so callers open it externally.
		return host != null && URL1 != null && host.equalsIgnoreCase(Uri.parse(URL1).getHost());
	}

	private void openExternal(String url) {
		try {
			// Failures such as no app handling the intent are ignored, so the link silently does
			// nothing.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
		}
	}
	
	/**
	 * <li>
	 * 方法名：getMyPromoCode
	 * <li>返回类型：void
	 * <li>说明：获取推广码信息
	 */
	private void getMyPromoCode() {
		// First step of the share chain. "onError" shows a message; otherwise the parsed object,
		// which later supplies promoCode, userType and userNamePy, is passed on to
		// getSystemParameter.
		RequestParams params = new RequestParams("http://www.ticket-service.example/pubserviceapi/api/tPubMember/getMyPromoCode");
		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String data) {
				if ("onError".equals(data)) {
					showContent("获取推广码信息失败,请稍后再试");
				} else {
					JSONObject obj = CommonMethod.analysisJSON(data);
					if (obj != null) {
						getSystemParameter(obj);
					}
				}
			}
		});
	}
	
	/**
	 * <li>
	 * 方法名：getSystemParameter
	 * <li>@param obj
	 * <li>返回类型：void
	 */
	private void getSystemParameter(final JSONObject obj) {
		// Looks up one parameter by key and stores its paramValue. Only then does it call
		// selectPubSharemsg, so the share link always has the value. A missing field or "onError"
		// shows the network error.
		RequestParams params = new RequestParams("http://www.ticket-service.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf");
		params.addBodyParameter("paramKey", "10030");
		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String datas) {
				if (!"onError".equals(datas)) {
					JSONObject result = CommonMethod.analysisJSON(datas);
					if (result != null) {
						try {
							paramValue = result.getString("paramValue");
							selectPubSharemsg(obj);
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro);
						}
					}
				} else {
					showContent(R.string.net_erro);
				}
			}
		});
	}
	
	/**
	 * 
	 * <li>方法名：selectPubSharemsg
	 * <li>@param obj 
	 * <li>返回类型：void
	 * <li>说明：查询分享内容
	 * <li>注意事项：传递 ShareCode 参数就行
	 */
	public void selectPubSharemsg(final JSONObject obj) {
		RequestParams params = new RequestParams("http://www.ticket-service.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
		// Type "5" requests one share code; all other types request the other.
		if ("5".equals(type)) {
			params.addBodyParameter("shareCode", "S009");
		} else {
			params.addBodyParameter("shareCode", "S017");
		}
		post(params, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String datas) {
				// This step checks the response against "000000", not "onError" as the earlier
				// steps do.
				if (!"000000".equals(datas)) {
					JSONObject obj1 = CommonMethod.analysisJSON(datas);
					if (obj1 != null) {
						try {
							shareInfo = obj1.getString("shareInfo");
							shareName = obj1.getString("shareName");
							String shareAddress = obj1.getString("shareAddress");
							// The default link carries the version and the promo fields from obj.
							// For type "8" it is replaced by shareAddress + "?v=" + paramValue +
							// "&memberId=" + memberId, and the share sheet opens. Other types only
							// store the link in url.
							url = shareAddress + "?v=" + paramValue +"&spreadNo="+obj.getString("promoCode")+"&userType="+obj.getString("userType")+"&userNamePy="+obj.getString("userNamePy");
							if("8".equals(type)){
								url = shareAddress + "?v=" + paramValue +"&memberId="+memberId;
								commonUtils.showShare(RedPacketDialogActivity.this, shareName, url, shareInfo, "http://www.ticket-service.example/dync/00/common/images/ck_fx.png");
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
	 * <li>方法名：getUserInfo
	 * <li>返回类型：void
	 * <li>说明：获取当前用户信息
	 */
	private void getUserInfo() {
		RequestParams params = new RequestParams(
				"http://www.ticket-service.example/pubserviceapi/api/tPubMember/detailGuestInfo");
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String data) {
				if("onError".equals(data)){
				}else{
					try {
						// A parsed user object starts the promo-code chain and records memberId,
						// which selectPubSharemsg uses for type "8".
						JSONObject object = CommonMethod.analysisJSON2(data);
						if(object != null){
							getMyPromoCode();
							memberId = object.get("memberId").toString();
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
		// Request 1 takes the file path from the bridge's mFileName. Request 11 resolves the
		// returned gallery URI. Both are then sent to the page. Request 903 reloads the page only
		// when the result code is 902.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				path1 = FileUntils
						.getFilePath(mJavaScript.mFileName);
				sendDataToJs(1);
			}
			break;
		case 11://相册的返回
			if (resultCode == RESULT_OK) {
				try {
					path1 = ImageUtils
							.getAbsoluteImagePath(
									RedPacketDialogActivity.this,
									data.getData());
				} catch (Exception e) {
				}
				sendDataToJs(11);
			}
			break;
		case 903://登录返回刷新的
			if (resultCode == 902) {
				my_webview.reload();
			}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void sendDataToJs(int requestCode) {
		// Nothing is sent when encoding yields an empty string. Otherwise the base64 text is
		// wrapped as a PNG data URL under "img".
		String res = ImageUtils.getDiskBitmap2Base64(path1,requestCode);
		if (!TextUtils.isEmpty(res)) {
			JSONObject jo = new JSONObject();
			try {
				jo.put("img", "data:image/png;base64," + res);
				sendPhoto(jo, new File(path1).getName());
			} catch (JSONException e) {
			}
		}
	}
	
	/**
	 * Both arguments are quoted as JS string literals, so AndroidUploadPictures receives the JSON
	 * text and the file name as plain strings.
	 */
	public void sendPhoto(JSONObject jo,String fileName) {
		// 参数作为JS字符串字面量转义后传入
		my_webview.loadUrl("javascript: AndroidUploadPictures(" + JSONObject.quote(String.valueOf(jo)) + "," + JSONObject.quote(fileName) + ")");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For type "7" the page may handle back itself. The script returns true only if
			// AndroidAndIosGoBack exists, and the activity finishes on any other result. Other
			// types finish at once. The key is consumed in both cases.
			if ("7".equals(type)) {
				my_webview.evaluateJavascript("(function(){if(typeof AndroidAndIosGoBack==='function'){AndroidAndIosGoBack();return true;}return false;})()",
						new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String value) {
								if (!"true".equals(value)) {
									finish();
								}
							}
						});
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
