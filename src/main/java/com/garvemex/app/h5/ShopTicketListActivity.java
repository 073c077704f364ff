/*
 * Hosts a web page named by the launching Intent in a WebView and bridges it to native code
 * through an AndroidJavaScript object exposed as "Android". initView reads the Intent extras and
 * builds URL1; setWebView then configures the view and its clients; initMethod syncs a JSESSIONID
 * cookie and loads the page. For types "5" and "6" a chain of three POST requests builds the share
 * link used by the share button. Picked images come back through onActivityResult and are pushed
 * into the page as base64. Back handling depends on the static AndroidJavaScript.back flag, which
 * the page can change, and onDestroy resets it to 0.
 */
package com.garvemex.app.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ShopTicketListActivity extends PlaneTicketBaseActivity {

	private MyTab my_tab;
	private ImageView iv_share;
	/**
	 * Share link built by selectPubSharemsg; stays "" until that request chain succeeds, so an
	 * early tap on share passes "".
	 */
	private String url = "";
	private WebView my_webview;
	private WebSettings mSettings;
	private WebViewProgress myprogress;
	private AndroidJavaScript mJavaScript;
	/**
	 * Intent "URL" extra with a ver query parameter appended in initView; its host decides which
	 * links stay inside the WebView.
	 */
	private String URL1;
	private String title;
	private String type;
	/**
	 * Image path from the last successful picker result, read by sendDataToJs.
	 */
	private String path1;
	/**
	 * Value returned for the system parameter, used as the v parameter of the share link.
	 */
	private String paramValue = "";
	private String shareInfo;
	private String shareName;
	/**
	 * Read from SaveData only when type is "6" and appended to that type's share link, together
	 * with CodeType.
	 */
	private String ShareCode = "";
	private String CodeType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planeticketactivity);
		// Runs after setContentView because initView looks up views from the inflated layout.
		initMethod();
	}

	@Override
	protected void initMethod() {
		// 初始化控件
		initView();
		// Must follow initView, which sets URL1, title, type and my_tab that setWebView reads.
		setWebView();
		// 为WebView添加Cookie
		if (!CommonMethod.judgmentString(SaveData.getJsessionId(context))) {
			String userName = SaveData.getUserName(context);
			if (userName != null && (!"".equals(userName))) {
				syncCookie(SaveData.getJsessionId(context), URL1);
			}
		} else {
			syncCookie("", URL1);
		}

		// Loaded only after the cookie sync so that the first request can carry the JSESSIONID
		// cookie.
		my_webview.loadUrl(URL1);
	}

	private void setWebView() {
		mSettings = my_webview.getSettings();
		my_webview.clearCache(true);
		my_webview.clearHistory();
		mSettings.setAllowFileAccess(true);
		mSettings.setBlockNetworkImage(false);
		mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mSettings.setLoadsImagesAutomatically(true);
		mSettings.setUserAgentString("Android");
		mSettings.setJavaScriptEnabled(true);
		mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mSettings.setAllowFileAccess(true); // 设置可以访问文件
		mSettings.setAppCacheEnabled(true);
		// 启用数据库
		mSettings.setDomStorageEnabled(true);
		mSettings.setDatabaseEnabled(true);
		mSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
		mSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

		// Pages under this path are rendered on a hardware layer; other pages keep the default
		// layer type.
		if(URL1.contains("html5/shopping-mall/page/")){
			my_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}

		// The geolocation database lives in the app's private "database" directory.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		// 启用地理定位
		mSettings.setGeolocationDatabasePath(dir);
		mSettings.setGeolocationEnabled(true);
		// The bridge shares this activity's tab bar, WebView and title; onReceivedTitle keeps
		// showTitle in step with the page title.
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
			public WebResourceResponse shouldInterceptRequest(
							WebView view, String url) {
				// Returning null lets the WebView fetch the resource from the network as usual.
				WebResourceResponse response = null;
				try {
					InputStream mInputStream = null;
					String mimeType = null;
					// Any URL that contains one of these file names is served from the bundled
					// asset of that name; the first match in this order wins.
					if (url.contains("all.min.css")) {
						mInputStream = getAssets().open("all.min.css");
						mimeType = "text/css";
					} else if (url.contains("ionic.css")) {
						mInputStream = getAssets().open("ionic.css");
						mimeType = "text/css";
					} else if (url.contains("mode.min.css")) {
						mInputStream = getAssets().open("mode.min.css");
						mimeType = "text/css";
					} else if (url.contains("ionic.bundle.min.js")) {
						mInputStream = getAssets()
								.open("ionic.bundle.min.js");
						mimeType = "application/x-javascript";
					} else if (url.contains("ionic-datepicker.bundle.min.js")) {
						mInputStream = getAssets().open(
										"ionic-datepicker.bundle.min.js");
						mimeType = "application/x-javascript";
					} else if (url.contains("ionic-timepicker.bundle.min.js")) {
						mInputStream = getAssets().open(
										"ionic-timepicker.bundle.min.js");
						mimeType = "application/x-javascript";
					} else if (url.contains("zepto.min.js")) {
						mInputStream = getAssets().open(
										"zepto.min.js");
						mimeType = "application/x-javascript";
					}

					if (mInputStream != null) {
						response = new WebResourceResponse(mimeType, "UTF-8",
										mInputStream);
					}
				} catch (Exception e) {
				}
				return response;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// An http or https link whose host differs from URL1's host is handed to an
				// external viewer, and the WebView does not load it.
				if ((url.startsWith("http://") || url.startsWith("https://")) && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(URL1).getHost())) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				// For types "7" and "8", non-http schemes return false so the WebView handles them
				// itself; http and https links stop the current load and then load inside this
				// view.
				if ("7".equals(type) || "8".equals(type)) {
					if (!(url.startsWith("http://") || url.startsWith("https://"))) {
						return false;
					}
					my_webview.stopLoading();
					view.loadUrl(url);
				} else {
					// For other types, URLs containing this host fragment go to an ACTION_VIEW
					// intent and everything else, any scheme included, loads in this view.
					if (url.contains("a.app.qq.com")) {// qq 应用宝
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					} else {
						view.loadUrl(url);
					}
				}
				return true;
			}

		});

		my_webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Only titles shorter than 10 characters replace the tab text; types "7" and "8"
				// always show the fixed order-center label instead.
				if(title.length() < 10){
					if ("7".equals(type) || "8".equals(type)) {
						my_tab.setText("订单中心");
					} else {
						my_tab.setText(title);
						mJavaScript.showTitle = title;
					}
				}
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
							GeolocationPermissions.Callback callback) {
				// 这里如果设为true，则下次将不再弹窗询问
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar shows progress below 100; at 100 it is hidden, and for types "7" and "8"
				// the tab bar is hidden too.
				if (newProgress < 100) {
					myprogress.setProgress(newProgress);
				} else {
					if ("7".equals(type) || "8".equals(type)) {
						my_tab.setVisibility(View.GONE);
					}
					myprogress.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * 为WebView同步cookie 设置jessionId到Cookie中
	 *
	 * @param jessionId
	 *            JSESSISONID
	 * @param url
	 *            要加入cookie的url
	 */
	@SuppressLint("NewApi")
	private void syncCookie(String jessionId, String url) {
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			StringBuilder sbCookie = new StringBuilder();
			sbCookie.append(String.format("JSESSIONID=%s", jessionId));
			sbCookie.append(String.format(";Domain=%s",
							Uri.parse(URLDecoder.decode(url, "utf-8")).getHost()));
			sbCookie.append(String.format(";Path=%s", "/"));
			String cookieValue = sbCookie.toString();
			cookieManager.setCookie(url, cookieValue);
			// Below API 21 the cookie store is persisted with CookieSyncManager.sync; from API 21
			// on, CookieManager.flush is used.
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
		// Reads back the cookie string for the page currently shown so a session id issued during
		// browsing is kept for the next launch.
		String getCookie = CookieManager.getInstance().getCookie(my_webview.getUrl());
		if (!CommonMethod.judgmentString(getCookie)) {
			// The first segment containing JSESSIONID is split on "="; its value is cached when
			// none is stored yet or when it differs from the stored one, and the loop ends there.
			String[] split = getCookie.split(";");
			if (split != null) {
				for (int i = 0; i < split.length; i++) {
					if (split[i].contains("JSESSIONID")) {
						String[] split2 = split[i].split("=");
						if (split2.length > 1) {
							String cookie = split2[1];
							if (CommonMethod.judgmentString(SaveData.getJsessionId(context))) {
								SaveData.cacheJsessionId(context, cookie);
							} else {
								if (!cookie.equals(SaveData.getJsessionId(context))) {
									SaveData.cacheJsessionId(context, cookie);
								} else {
									if (!cookie.equals(SaveData.getJsessionId(context))) {
										SaveData.cacheJsessionId(context, cookie);
									}
								}
							}
						}
						break;
					}
				}
			}
		}
		// back is static, so it is reset here or the next instance would inherit the page's last
		// setting.
		AndroidJavaScript.back = 0;

		super.onDestroy();
	}

	@Override
	protected void initView() {
		my_tab = (MyTab) findViewById(R.id.my_tab);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		my_webview = (WebView) findViewById(R.id.my_webview);
		URL1 = getIntent().getStringExtra("URL");
		if (URL1.contains("?")) {
			URL1 = URL1 + "&ver=" + getAppInfo();
		} else {
			URL1 = URL1 + "?ver=" + getAppInfo();
		}
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		AndroidJavaScript.mType = type;
		// Effectively true when type is "5" or "6"; only those types fetch share data and show the
		// share button.
		if (!TextUtils.isEmpty(type) && "5".equals(type) || "6".equals(type)) {
			if ("6".equals(type)) {
				ShareCode = SaveData.getString(this, "ShareCode", "");
				CodeType = SaveData.getString(this, "CodeType", "");
			}
			getMyPromoCode();
			iv_share.setVisibility(View.VISIBLE);
			iv_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// For type "6" the share opens only when YNUserBackBoolean returns true;
					// otherwise the login screen is opened instead.
					if ("6".equals(type)) {
						if (!CommonMethod.YNUserBackBoolean(ShopTicketListActivity.this)) {
							CommonMethod.toLogin1(ShopTicketListActivity.this);
						} else {
							commonUtils.showShare(ShopTicketListActivity.this,
											shareName, url, shareInfo, "http://www.shop-service.example/dync/00/common/images/ck_fx.png");
						}
					} else {
						commonUtils.showShare(ShopTicketListActivity.this,
										shareName, url, shareInfo, "http://www.shop-service.example/dync/00/common/images/ck_fx.png");
					}
				}
			});
		} else {
			iv_share.setVisibility(View.GONE);
		}
		myprogress = (WebViewProgress) findViewById(R.id.myprogress);
		my_tab.setText(title);
		TextView mt_tab_text=(TextView)findViewById(R.id.mt_tab_text);
		if(!TextUtils.isEmpty(title)&&getResources().getString(R.string.chain_mj).equals(title)){
			mt_tab_text.setText(title);
		}
		my_tab.setOnClickTab(new MyTab.TopbarClickListener() {

			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {

				// With back 0 the activity closes if the WebView has no URL or URL1 contains the
				// current URL; otherwise it goes back in history, or closes when there is none.
				// With 2 it closes, with 1 it runs backString as script, and any other value does
				// nothing.
				if (AndroidJavaScript.back == 0) {
					if (!TextUtils.isEmpty(URL1)) {
						if (my_webview.getUrl() == null || URL1.contains(my_webview.getUrl())) {
							finish();
						} else {
							if (my_webview.canGoBack()) {
								my_webview.goBack();
							} else {
								finish();
							}
						}
					}
				} else if (AndroidJavaScript.back == 2) {
					finish();
				} else if (AndroidJavaScript.back == 1) {
					// Posted to the WebView so loadUrl runs on its thread with the script set by
					// the page.
					final String str = "javascript:" + AndroidJavaScript.backString;
					my_webview.post(new Runnable() {

						@Override
						public void run() {
							my_webview.loadUrl(str);
						}
					});
				}
			}
		});
	}

	/**
	 * Returns the installed version name, or null if the package lookup throws.
	 */
	private String getAppInfo() {
		try {
			String pkName = this.getPackageName();
			String versionName = this.getPackageManager().getPackageInfo(pkName,
							0).versionName;
			return versionName;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 查询我的推广码
	 *
	 */
	private void getMyPromoCode() {
		String addressUrl = "http://www.shop-service.example/pubserviceapi/api/tPubMember/getMyPromoCode";
		RequestParams mPrams = new RequestParams(addressUrl);
		post(mPrams, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String jsResult) {
				// "onError" is the failure marker returned through post; a null parse result stops
				// the chain silently.
				if ("onError".equals(jsResult)) {
					showContent("获取推广码信息失败,请稍后再试");
				} else {
					JSONObject analysisJSON = CommonMethod.analysisJSON(jsResult);
					if (analysisJSON != null) {
						getSystemParameter(analysisJSON);
					}
				}
			}
		});
	}

	private void getSystemParameter(final JSONObject jsResult1) {
		String addressUrl = "http://www.shop-service.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf";
		RequestParams mPrams = new RequestParams(addressUrl);
		mPrams.addBodyParameter("paramKey", "10030");
		post(mPrams, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String jsResult) {
				if ("onError".equals(jsResult)) {
					showContent(R.string.net_erro);
				} else {
					JSONObject analysisJSON = CommonMethod.analysisJSON(jsResult);
					if (analysisJSON != null) {
						try {
							// paramValue must be set before selectPubSharemsg runs, because that
							// method reads it into the share link.
							paramValue = analysisJSON.getString("paramValue");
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

	public void selectPubSharemsg(final JSONObject jsResult1) {
		String addressUrl = "http://www.shop-service.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg";
		RequestParams mPrams = new RequestParams(addressUrl);
		// Type "5" requests one share code and every other type the other; only types "5" and "6"
		// reach this method from initView.
		if ("5".equals(type)) {
			mPrams.addBodyParameter("shareCode", "S009");
		} else {
			mPrams.addBodyParameter("shareCode", "S017");
		}
		post(mPrams, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String jsResult) {
				// A response equal to "000000" leaves the share fields untouched.
				if ("000000".equals(jsResult)) {

				} else {
					JSONObject analysisJSON = CommonMethod
									.analysisJSON(jsResult);
					if (analysisJSON != null) {
						try {
							shareInfo = analysisJSON.getString("shareInfo");
							shareName = analysisJSON.getString("shareName");
							String shareAddress = analysisJSON.getString("shareAddress");
							// With shareAddress A, paramValue 3, promoCode P1, userType 2 and
							// userNamePy ab this gives
							// "A?v=3&spreadNo=P1&userType=2&userNamePy=ab"; type "6" rebuilds it
							// with ShareCode and CodeType appended. A missing key throws
							// JSONException and shows an error.
							url = shareAddress + "?v=" + paramValue + "&spreadNo=" + jsResult1.getString("promoCode") + "&userType=" + jsResult1.getString("userType") + "&userNamePy=" + jsResult1.getString("userNamePy");
							if ("6".equals(type)) {
								url = shareAddress + "?v=" + paramValue + "&spreadNo=" + jsResult1.getString("promoCode") + "&userType=" + jsResult1.getString("userType") + "&userNamePy=" + jsResult1.getString("userNamePy") + "&ShareCode=" + ShareCode + "&CodeType=" + CodeType;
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {// 根据上面发送过去的请求吗来区别
			case 903:
				// Request 903 reloads the page only when the result code is 902.
				if (resultCode == 902) {
					my_webview.reload();
				}
				break;
			case 1:
				if (resultCode != Activity.RESULT_OK) {

				} else {
					// Request 1 takes the path of the file named in the bridge's mFileName;
					// request 11 resolves the path from the returned Uri. Each passes its request
					// code to sendDataToJs as the image type.
					path1 = FileUntils.getFilePath(mJavaScript.mFileName);
					sendDataToJs(1);
				}
				break;
			case 11:
				if (resultCode != Activity.RESULT_OK) {

				} else {
					try {
						// If resolving the path throws, path1 keeps its previous value and that
						// file is sent.
						path1 = ImageUtils.getAbsoluteImagePath(ShopTicketListActivity.this, data.getData());
					} catch (Exception e) {
					}
					sendDataToJs(11);
				}
				break;

			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Encodes the image at path1 as base64 and sends {"img":"data:image/png;base64,..."} to the
	 * page; an empty encoding sends nothing.
	 */
	private void sendDataToJs(int imageType) {
		String diskBitmap2Base64 = ImageUtils.getDiskBitmap2Base64(path1, imageType);
		if (!TextUtils.isEmpty(diskBitmap2Base64)) {
			JSONObject json = new JSONObject();
			try {
				json.put("img", "data:image/png;base64," + diskBitmap2Base64);
				sendPhoto(json);
			} catch (JSONException e) {
			}
		}
	}

	public void sendPhoto(final JSONObject jsonObject) {
		// The JSON text is inlined as a single-quoted string argument to the page's
		// AndroidUploadPictures function.
		my_webview.loadUrl("javascript: AndroidUploadPictures('" + jsonObject + "')");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Build.VERSION.SDK_INT >= 19) {
				// From API 19 the script calls the page's AndroidAndIosGoBack if it exists and
				// returns whether it did; the callback receives the result serialized as "true" or
				// "false". Only when it is not "true" does the WebView go back in history or the
				// activity finish.
				my_webview.evaluateJavascript("(function(){if(typeof AndroidAndIosGoBack==='function'){AndroidAndIosGoBack();return true;}return false;})()",
						new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String value) {
								if (!"true".equals(value)) {
									if (my_webview.canGoBack()) {
										my_webview.goBack();
									} else {
										finish();
									}
								}
							}
						});
			} else {
				// Below API 19 the page function is called with no result, so nothing else happens
				// natively.
				my_webview.loadUrl("javascript:AndroidAndIosGoBack()");
			}
			// The back key is always consumed here, so the default back behaviour never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
