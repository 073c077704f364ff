/*
 * Static helpers that send HTTP requests with the app's auth headers: doPost blocks and uses
 * HttpClient, while PostNet and GetNet run asynchronously through xUtils. The session id is read
 * from SaveData.getJsessionId and, if that is empty, from the "JSESSIONID" entry. All of them
 * share one static progress dialog. When an asynchronous response contains the R.string.login_no
 * text, requestLogin logs in again with cached credentials through PassengerUserLogin. Code 9
 * resends the request, and code 10 opens the login screen and clears login data. A "fail"
 * preference makes sure the user is prompted only once until a later re-login succeeds.
 */
package com.garvemex.app.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;

import com.garvemex.app.chat.SharedPreferencesUtils;
import com.obnevel.app.R;
import com.garvemex.app.activity.UserLogin;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Net_Base {

	/**
	 * One dialog serves all requests: a new one is made only when none exists or the current one
	 * is hidden, so overlapping requests share it and the first to finish dismisses it.
	 */
	static CustomPressDialog customProgressDialog;

	/**
	 * Returns the body with a line separator after every line when the status is 200, and null for
	 * any other status or any exception.
	 */
	@SuppressWarnings("deprecation")
	public static String doPost(Context context, String url, Map map) {
		if (customProgressDialog == null || !customProgressDialog.isShowing()) {
			customProgressDialog = CustomPressDialog.createDialog(context);
			customProgressDialog.setCanceledOnTouchOutside(false);
			customProgressDialog.show();
		}
		try {
			// 创建HttpClient，HttpPost对象
			HttpClient httpClient = new DefaultHttpClient();

			// 设置超时时间
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 120000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 120000);

			HttpPost httpPost = new HttpPost();

			httpPost.addHeader("A", "K");
			httpPost.addHeader("Content-Type ", "multipart/form-data");

			//传token
			String token = SaveData.getString(context, "token", "");
			if (!TextUtils.isEmpty(token)) {
				httpPost.addHeader("token", token);
			}
			// The dedicated session-id entry takes precedence; the generic "JSESSIONID" entry is
			// only a fallback, and the cookie is skipped if both are empty.
			String jSessionId = SaveData.getJsessionId(context);
			if (TextUtils.isEmpty(jSessionId)) {
				jSessionId = SaveData.getName2(context, "JSESSIONID");
			}
			if (!TextUtils.isEmpty(jSessionId)) {
				httpPost.addHeader("Cookie", "JSESSIONID=" + jSessionId);
			}

			httpPost.setURI(new URI(url));

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			//前面是服务器变量名称，后面是需要需要上传的内容
			for (String key : (Set<String>) map.keySet()) {
				// String.valueOf turns a null value into "null"; a key that is not a String fails
				// the cast and ends in the catch, returning null.
				String value = String.valueOf(map.get(key));
				params.add(new BasicNameValuePair(key, value));
			}

			// 表单数据提交，确认内容进行utf-8编码处理
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			// 发起请求获取返回数据
			HttpResponse httpResponse = httpClient.execute(httpPost);

			// 若状态码为200：请求已处理
			int statusCode = httpResponse.getStatusLine().getStatusCode();

			// The dialog is closed before the body is read, so a slow read shows no progress.
			if (customProgressDialog != null) {
				customProgressDialog.dismiss();
			}
			if (statusCode == 200) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent(), "utf-8"));
				StringBuffer buffer = new StringBuffer("");
				String line = "";
				String lineSeparator = System.getProperty("line.separator");
				// Every line, including the last, gets the separator appended, so "a" then "b"
				// becomes "a\nb\n" on a "\n" platform.
				while ((line = reader.readLine()) != null) {
					buffer.append(line + lineSeparator);
				}
				reader.close();
				return buffer.toString();
			} else {
				System.out.println("状态码：" + statusCode);
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (customProgressDialog != null) {
				customProgressDialog.dismiss();
			}
		}

		return null;
	}


	/**
	 * Returns after a toast, without calling successCallback, when the network is down or the
	 * reported connection type is not actually connected. Type 1 is checked with isWifiConnected
	 * and type 0 with isMobileConnected; other types pass unchecked.
	 */
	public static void PostNet(final Context context, final RequestParams params, final boolean YN, final SuccessCallback successCallback) {
		if (commonUtils.isNetworkConnected(context)) {
			if (1 == commonUtils.getConnectedType(context)) {
				if (!commonUtils.isWifiConnected(context)) {
					ToastHelp.showToast("当前网络状态不良！");
					return;
				}

			} else if (commonUtils.getConnectedType(context) == 0) {
				if (!commonUtils.isMobileConnected(context)) {
					ToastHelp.showToast("当前网络状态不良！");
					return;
				}
			}
			// YN controls whether the shared dialog is shown and later dismissed.
			if (YN) {

				if (customProgressDialog == null || !customProgressDialog.isShowing()) {
					//防止多次弹出加载Dialog
					customProgressDialog = CustomPressDialog.createDialog(context);
					customProgressDialog.setCanceledOnTouchOutside(false);
					customProgressDialog.show();

				}
			}
			// 25000 ms is a 25-second connect timeout; the read timeout is left at the xUtils
			// default.
			params.setConnectTimeout(25000);
			params.setHeader("A", "K");
			params.setHeader("Content-Type ", "multipart/form-data");
			String token = SaveData.getString(context, "token", "");
			if (!TextUtils.isEmpty(token)) {
				params.setHeader("token",token);
			}

			// Same session-id lookup order as doPost.
			String jSessionId = SaveData.getJsessionId(context);
			if (TextUtils.isEmpty(jSessionId)) {
				jSessionId = SaveData.getName2(context, "JSESSIONID");
			}
			if (!TextUtils.isEmpty(jSessionId)) {
				params.setHeader("Cookie", "JSESSIONID=" + jSessionId);

			}

			 // Cancellation and errors both reach the caller as the plain string "onError".
			 x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(CancelledException arg0) {
					successCallback.onSuccess("onError");

				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					successCallback.onSuccess("onError");
				}

				@Override
				public void onFinished() {
					// onFinished also dismisses, covering the error and cancel paths that
					// onSuccess does not reach.
					if (YN) {
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				}
				 @Override
				 public void onSuccess(String result) {
					 if (YN) {
						 if (customProgressDialog != null) {
							 customProgressDialog.dismiss();
						 }
					 }
					 String data = result;
					 // A body containing the login-expired text is not passed on yet: requestLogin
					 // decides whether the caller gets a retried result or this body.
					 if (data.contains(context.getResources().getString(R.string.login_no))) {
						 requestLogin(context, params, YN, successCallback, data);
					 } else {
						 successCallback.onSuccess(data);

					 }
				 }
			});
		}
		else{
			ToastHelp.showToast("当前网络连接不可用，请检查您的网络连接！");
		}
	}

	/**
	 * Same as the four-argument PostNet, except that TYPE "1" picks the alternate dialog from
	 * CustomPressDialog.createDialog(context, "1") and headers are added with addHeader.
	 */
	public static void PostNet(String TYPE,final Context context, final RequestParams params, final boolean YN, final SuccessCallback successCallback) {
		if (commonUtils.isNetworkConnected(context)) {
			if (1 == commonUtils.getConnectedType(context)) {
				if (!commonUtils.isWifiConnected(context)) {
					ToastHelp.showToast("当前网络状态不良！");
					return;
				}

			} else if (commonUtils.getConnectedType(context) == 0) {
				if (!commonUtils.isMobileConnected(context)) {
					ToastHelp.showToast("当前网络状态不良！");
					return;
				}
			}
			if (YN) {

				if (customProgressDialog == null || !customProgressDialog.isShowing()) {
					//防止多次弹出加载Dialog
					if (!TextUtils.isEmpty(TYPE)&&"1".equals(TYPE)){
						customProgressDialog = CustomPressDialog.createDialog(context,"1");
					}else {
						customProgressDialog = CustomPressDialog.createDialog(context);
					}
					customProgressDialog.setCanceledOnTouchOutside(false);
					customProgressDialog.show();

				}
			}
			params.setConnectTimeout(25000);

			params.addHeader("A", "K");
			params.addHeader("Content-Type ", "multipart/form-data");
			String token = SaveData.getString(context, "token", "");
			if (!TextUtils.isEmpty(token)) {
				params.addHeader("token", token);
			}

			String jSessionId = SaveData.getJsessionId(context);
			if (TextUtils.isEmpty(jSessionId)) {
				jSessionId = SaveData.getName2(context, "JSESSIONID");
			}
			if (!TextUtils.isEmpty(jSessionId)) {
				params.addHeader("Cookie", "JSESSIONID=" + jSessionId);

			}
			 x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException arg0) {
					 successCallback.onSuccess("onError");
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					 successCallback.onSuccess("onError");
				}

				@Override
				public void onFinished() {
					if (YN) {
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
				}
				@Override
				public void onSuccess(String result) {
					if (YN) {
						if (customProgressDialog != null) {
							customProgressDialog.dismiss();
						}
					}
					String data = result;
					// A re-login retry from here goes through the four-argument PostNet, so it
					// uses the default dialog.
					if (data.contains(context.getResources().getString(R.string.login_no))) {
						requestLogin(context, params, YN, successCallback, data);
					} else {
						successCallback.onSuccess(data);

					}


				}
			});
		}
		else{
			ToastHelp.showToast("当前网络连接不可用，请检查您的网络连接！");
		}
	}

	/**
	 * The Handler is bound to the looper of the thread that calls this, which is where the retry
	 * or the login screen then runs. The credentials come from the cached "mdMessage" and
	 * "queryDate" entries.
	 */
	protected static void requestLogin(final Context context, final RequestParams params, final boolean YN, final SuccessCallback successCallback, final String data) {
		final Handler handler = new Handler() {

			@Override

			public void handleMessage(Message msg) {

				switch (msg.what) {
					// Code 9 means PassengerUserLogin succeeded; the "fail" flag is reset so a
					// later expiry prompts the user again.
					case 9://重新登录成功
						PostNet(context, params, YN, successCallback);
						SharedPreferencesUtils.setParam(context, "fail", "sucess");
						break;
					case 10://重新登录失败
						//判断是否提示过登录失效
						String which = (String) SharedPreferencesUtils.getParam(context, "fail", "sucess");
						String url = params.getUri();
						// For these two endpoints the login screen is opened on every failure,
						// whatever the flag says.
						if ("http://www.ticketapp.example/pubserviceapi/api/tPubMember/detailGuestInfo".equals(url)
								|| "http://www.ticketapp.example/pubserviceapi/api/token/loginOut".equals(url)) {
							goLogin(context, data, successCallback);
							clearLoginData(context);
							SharedPreferencesUtils.setParam(context, "fail", "fail");
							return;
						}
						// Trace: the first failure finds "sucess", so it opens login, clears data
						// and sets "fail". A second failure finds "fail" and does nothing, so that
						// caller's callback is never invoked.
						if ("sucess".equals(which)) {//第一次提示，弹出登录框;不是第一次提示，则不提示任何信息。
							//失效提示
							goLogin(context, data, successCallback);
							clearLoginData(context);
							SharedPreferencesUtils.setParam(context, "fail", "fail");
						}
						break;
				}
			}
		};
		String phone = SaveData.getName2(context, "mdMessage");
		String password = SaveData.getName2(context, "queryDate");
		// One Message is used for either path, and exactly one code is sent per call.
		final Message msg = Message.obtain();
		// Without usable stored credentials there is nothing to log in with, so failure code 10 is
		// sent at once.
		if (!CommonMethod.judgmentString(phone, password)) {
			new PassengerUserLogin(context, phone, password, new PassengerUserLogin.backLogin() {
				@Override
				public void backSuccessOrFail(int cor) {
					msg.what = cor;
					handler.sendMessage(msg);
				}
			});
		} else {
			msg.what = 10;
			handler.sendMessage(msg);
		}
	}



	/**
	 * Clears the same cached values as the empty-response path in BaseUserLoginn, plus
	 * "JSESSIONIDTEMP", and does not touch MainActivity's flags.
	 */
	private static void clearLoginData(Context context) {
		// 清除Cookie的缓存
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();

		//清除所有的Cookie信息
		cookieManager.removeAllCookie();
		//极光推送
		JPushInterface.stopPush(context);
		//清除 jSessionId
		SaveData.cacheJsessionId(context, "");
		SharedPreferencesUtils.setParam(context, "time", 0);
		SaveData.cachePassWord1(context, "");
		SaveData.cacheName2(context, "headUrl", "");
		SaveData.cacheName2(context, "personName", "");
		SaveData.cacheName2(context, "JSESSIONID", "");
		SaveData.cacheName2(context, "userName", "");
		SaveData.cacheName2(context, "mdMessage", "");
		SaveData.cacheName2(context, "queryDate", "");
		SaveData.cacheName2(context, "JSESSIONIDTEMP", "");
		SaveData.cacheUserName(context, "");
		SaveData.clearCacheData(context);
	}

	/**
	 * The caller still gets the original login-expired body, after the login screen is started and
	 * cached data is cleared.
	 */
	protected static void goLogin(final Context context, final String data, final SuccessCallback result) {
		context.startActivity(new Intent(context, UserLogin.class));
		SaveData.clearCacheData(context);
		result.onSuccess(data);
	}

	/**
	 * get请求
	 *
	 * @param context
	 * @param params
	 * @param YN
	 * @param  successCallback
	 */
	public static void GetNet(final Context context, final RequestParams params, final boolean YN, final SuccessCallback successCallback) {

		// Uses the same network checks, dialog handling and re-login flow as PostNet, but sends a
		// GET with version, platform, user-agent and accept headers and no Content-Type header.
		if (commonUtils.isNetworkConnected(context)) {
			if (1 == commonUtils.getConnectedType(context)) {
				if (!commonUtils.isWifiConnected(context)) {
					ToastHelp.showToast("当前网络状态不良！");
					return;
				}
			} else if (commonUtils.getConnectedType(context) == 0) {
				if (!commonUtils.isMobileConnected(context)) {
					ToastHelp.showToast("当前网络状态不良！");
					return;
				}
			}
			if (YN) {

				if (customProgressDialog == null || !customProgressDialog.isShowing()) {
					customProgressDialog = CustomPressDialog.createDialog(context);
					customProgressDialog.setCanceledOnTouchOutside(false);
					customProgressDialog.show();

				}
			}
			// Only the connect timeout is set, at 25 seconds.
			params.setConnectTimeout(25000);

			params.addHeader("A", "K");
			params.addHeader("Cp_version", "1.0.0");
			params.addHeader("Cp", "android");
			params.addHeader("user-agent", "android");
			String token = SaveData.getString(context, "token", "");
			if (!TextUtils.isEmpty(token)) {
				params.addHeader("token",token);
			}
			params.addHeader("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			String jSessionId = SaveData.getJsessionId(context);
			if (TextUtils.isEmpty(jSessionId)) {
				jSessionId = SaveData.getName2(context, "JSESSIONID");
			}
			if (!TextUtils.isEmpty(jSessionId)) {
				params.addHeader("Cookie", "JSESSIONID=" + jSessionId);
			}


		 x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

				successCallback.onSuccess("onError");
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

				successCallback.onSuccess("onError");

			}

			@Override
			public void onFinished() {

				if (YN) {
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}
			}

			@Override
			public void onSuccess(String result) {
				if (YN) {
					if (customProgressDialog != null) {
						customProgressDialog.dismiss();
					}
				}

				String data = result;

				// As in PostNet, an expired-login body goes through requestLogin, whose retry on
				// success is made with the four-argument PostNet.
				if (data.contains(context.getResources().getString(R.string.login_no))) {
					requestLogin(context, params, YN, successCallback, data);
				} else {
					successCallback.onSuccess(data);
				}
			}

		});
		}
		else{
			ToastHelp.showToast("当前网络连接不可用，请检查您的网络连接！");
		}
	}

	/**
	 * result is the response body, or "onError" after a cancel or an error.
	 */
	public interface SuccessCallback {
		public void onSuccess(String result);

	}
}
