/*
 * Sends one URL-encoded form POST on its own thread and hands the response body and a session id
 * back through SuccessCallback. A stored token, a device id and, for two endpoints only, a saved
 * JSESSIONID cookie are attached to the request. The session id is read from this client's cookie
 * store and is saved only after the SMS-code request, so the later guest login and password-change
 * calls can send it back. An empty body is treated as a lost login: the callback gets "onError",
 * then WebView cookies, push, MainActivity flags and cached login data are cleared. When the
 * thread is started, the callback runs on this worker thread.
 */
package com.garvemex.app.net;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;

import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class BaseUserLoginn extends Thread {
    private String url;
    /**
     * Form fields to post, keyed by the server's field names.
     */
    private Map<String, String> map;
    private Context context;
    private  SuccessCallback successCallback;

    public BaseUserLoginn(Context context, String url, SuccessCallback successCallback, Map<String, String> map) {
        this.url = url;
        this.map = map;
        this.context = context;
        this.successCallback = successCallback;
    }

    public void run() {
        // 创建HttpClient，HttpPost对象
        HttpClient httpClient = new DefaultHttpClient();

        // 设置超时时间
        httpClient.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 50000);
        httpClient.getParams().setParameter(
                CoreConnectionPNames.SO_TIMEOUT, 50000);

        HttpPost httpPost = new HttpPost(url);

        httpPost.setHeader("Cp_version","1.0.0");
        httpPost.setHeader("Cp","android");
        httpPost.setHeader("user-agent","Android");
        httpPost.setHeader("accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");

        // An empty or missing stored token leaves the header out entirely.
        String token = SaveData.getString(context, "token", "");
        if (!TextUtils.isEmpty(token))
            httpPost.setHeader("token",token );
        if (context != null)
            httpPost.setHeader("phoneUnique", CommonMethod.phoneUnique(context));
        // The saved cookie is sent only when CommonMethod.judgmentString returns false for it and
        // the URL ends with the guest SMS-login path; every other endpoint goes without it except
        // the password change below.
        if(!CommonMethod.judgmentString(SaveData.getName2(context,"JSESSIONID"))
                &&url.endsWith("/pubserviceapi/api/tPubMember/guestPhoneSinCodeLogin")){
            if (context != null)
                httpPost.setHeader("Cookie","JSESSIONID="+SaveData.getName2(context,"JSESSIONID"));
        }
        if (!CommonMethod.judgmentString(SaveData.getName2(context,"JSESSIONID"))
                &&url.endsWith("/pubserviceapi/api/tPubMember/modifyGuestPassword")){
            httpPost.setHeader("Cookie","JSESSIONID="+SaveData.getName2(context,"JSESSIONID"));
        }
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            //前面是服务器变量名称，后面是需要需要上传的内容
            for (String key : map.keySet()) {
                // The empty-string concatenation turns a null value into the text "null" rather
                // than failing.
                params.add(new BasicNameValuePair(key, ""
                        + map.get(key)));


            }
            // 表单数据提交，确认内容进行utf-8编码处理
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            // 发起请求获取返回数据
            HttpResponse httpResponse = httpClient.execute(httpPost);

            String mString = EntityUtils.toString(httpResponse.getEntity());
            // 返回的cookies
            List<Cookie> cookies = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();
            String jsessionId=null;
            // The JSESSIONID branch always breaks, so the emptiness check is always true and the
            // first cookie named either JSESSIONID or SZHY wins, in store order; for [SZHY=a,
            // JSESSIONID=b] the result is "a".
            for (int i = 0; i < cookies.size(); i++) {
                if ("JSESSIONID".equals(cookies.get(i).getName())) {
                    jsessionId = cookies.get(i).getValue();
                    break;
                }
                if (TextUtils.isEmpty(jsessionId)) {
                    if ("SZHY".equals(cookies.get(i).getName())) {
                        jsessionId = cookies.get(i).getValue();
                        break;
                    }
                }
            }
            // Only the SMS-code response is cached, and null is stored when neither cookie came
            // back.
            if (url.endsWith("/pubserviceapi/api/smsVerificationCode/getSmsVerificationCodeApp")){
                SaveData.cacheName2(context, "JSESSIONID", jsessionId);
            }
            // A non-empty body is passed on with the session id, which may be null.
            if (!"".equals(mString) && mString != null) {
                successCallback.onSuccess(mString,jsessionId);

            }
            else {
                // The callback gets "onError" before the cleanup below runs, on this same thread.
                successCallback.onSuccess("onError",null);
                //// 清除Cookie的缓存
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();

                //清除所有的Cookie信息
                cookieManager.removeAllCookie();
                //用户退出后，极光推送功能关闭
                JPushInterface.stopPush(context);
                // These static flags are reset directly, so any screen reading them sees the
                // logged-out state.
                MainActivity.YNLOGIN = true;
                MainActivity.YN_USER = false;
                MainActivity.YN = false;
                MainActivity.DISCOVER = false;
                SaveData.cacheJsessionId(context,"");
                SharedPreferencesUtils.setParam(context, "time", 0);
                SaveData.cachePassWord1(context,"");
                SaveData.cacheName2(context, "headUrl", "");
                SaveData.cacheName2(context, "personName", "");
                SaveData.cacheName2(context, "JSESSIONID", "");
                SaveData.cacheName2(context, "userName", "");
                SaveData.cacheName2(context, "mdMessage", "");
                SaveData.cacheName2(context, "queryDate", "");
                SaveData.cacheUserName(context, "");
                SaveData.cacheName2(context, "isOpenJPush", "false");
                SaveData.clearCacheData(context);
                }

        } catch (Exception e) {
            // Network, encoding and cast failures, and exceptions thrown by the callback itself,
            // all end here as "onError" with no session id.
            successCallback.onSuccess("onError",null);
        }

    }

    /**
     * result is the response body or "onError"; jSessionId is null whenever result is "onError".
     */
    public interface SuccessCallback{
        void onSuccess(String result,String jSessionId);
    }

}
