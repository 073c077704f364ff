/*
 * Wraps the app's shared network calls: three POST queries for payment channel lists, a query for
 * the home-screen function list backed by a file cache, helpers that reveal pay-option views, and
 * a reader for the build's channel name in manifest metadata. Each query builds xUtils
 * RequestParams, hands them to Net_Base.PostNet and converts the raw reply before passing it to
 * the caller's callback, which may be null. The pay-list helpers expect the caller to have turned
 * a query's JSON into payCompanyList beans and to pass the option views in a fixed index order.
 * queryAppHomeList depends on getChannelName and on two cache entries kept through FileUntils.
 */
package com.garvemex.app.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.payCompanyList;
import com.garvemex.app.myview.E_Select_Pay;
import com.garvemex.app.untils.FileUntils;

import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 共同使用方法
 */
public class Net_Currency {

  /**
   * Receives a parsed JSON reply; the pay-channel queries pass null when analysisJSON could not
   * produce a JSONObject, so implementations must check for null.
   */
  public interface SuccessCallback {

    void onSuccess(JSONObject result);
  }

  /**
   * Receives the home-list reply as the text returned by analysisJSON3 or as the text read back
   * from the cache.
   */
  public interface SuccessCallback1 {

    void onSuccess(String result);
  }

  /**
   * Posts paycomType 2 to the base list endpoint; each PostNet success yields exactly one callback
   * call, with the parsed object or with null on a failed parse.
   */
  public static void queryPayCompanyList(final Context context, final SuccessCallback successCallback) {
    RequestParams params = new RequestParams(
        "http://www.ticketapp.example/" + "pubserviceapi/api/tCmptPayChannel/queryPayCompanyList");
    params.addBodyParameter("paycomType", "2");

    // 开始获取数据
    Net_Base.PostNet(context, params, false, new Net_Base.SuccessCallback() {

      @Override
      public void onSuccess(String result) {
        JSONObject jsonObject = CommonMethod.analysisJSON(result);
        if (jsonObject != null) {
          if (successCallback != null) {
            successCallback.onSuccess(jsonObject);
          }
        } else {
          if (successCallback != null) {
            successCallback.onSuccess(null);
          }
        }
      }
    });
  }

  /**
   * 该去支付规则
   */
  public static void queryPayCompanyList(final Context context, final String start2, final SuccessCallback successCallback) {
    // Same request body and reply handling as the two-argument form, but sent to the v1_1
    // endpoint.
    RequestParams params = new RequestParams("http://www.ticketapp.example/" + "pubserviceapi/api/tCmptPayChannel/v1_1/queryPayCompanyList");
    params.addBodyParameter("paycomType", "2");

    // 开始获取数据
    Net_Base.PostNet(context, params, false, new Net_Base.SuccessCallback() {

      @Override
      public void onSuccess(String result) {
        JSONObject jsonObject = CommonMethod.analysisJSON(result);
        if (jsonObject != null) {
          if (successCallback != null) {
            successCallback.onSuccess(jsonObject);
          }
        } else {
          if (successCallback != null) {
            successCallback.onSuccess(null);
          }
        }

      }
    });
  }

  /**
   * Adds serviceCode and proCpde to the paycomType filter and posts to selectPayChannelList; a
   * failed parse still reaches the callback, as null.
   */
  public static void queryPayCompanyList(final Context context, String serviceCode, String proCpde, final SuccessCallback successCallback) {
    RequestParams params = new RequestParams("http://www.ticketapp.example/" + "pubserviceapi/api/tCmptPayChannel/v1/selectPayChannelList");
    params.addBodyParameter("paycomType", "2");
    params.addBodyParameter("serviceCode", serviceCode);
    params.addBodyParameter("proCpde", proCpde);

    // 开始获取数据
    Net_Base.PostNet(context, params, false, new Net_Base.SuccessCallback() {

      @Override
      public void onSuccess(String result) {
        JSONObject jsonObject = CommonMethod.analysisJSON(result);
        if (jsonObject != null) {
          if (successCallback != null) {
            successCallback.onSuccess(jsonObject);
          }
        } else {
          if (successCallback != null) {
            successCallback.onSuccess(null);
          }
        }

      }
    });
  }

  //装置在那些支付显示出来
  /** The pay ways without the fare surcharge: those the company list names, and the balance when havechange. */
  public static void setPayCompanyListShow(List<payCompanyList> payCompanyLists, List<E_Select_Pay> pays, Boolean havechange) {
    // Index contract for pays: index 2 is shown for company code 001, index 1 for code 005, and
    // index 0 when havechange is true. Views are only made visible here, never hidden, so options
    // the caller has not set to GONE beforehand keep their state. pays needs at least three
    // entries whenever one of these branches runs, and a null havechange throws on unboxing.
    for (int i=0;i<payCompanyLists.size();i++){
      if ("001".equals(payCompanyLists.get(i).getPayCompanyCode())){
        pays.get(2).setVisibility(View.VISIBLE);
      }
      if ("005".equals(payCompanyLists.get(i).getPayCompanyCode())){
        pays.get(1).setVisibility(View.VISIBLE);
      }
    }
    if (havechange){
      pays.get(0).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Same matching as the three-argument form, plus index 3, which is touched only when havechange
   * is true and nature is not "6". For example, isneedPaymoney 0 hides it and 12.5 shows it. With
   * nature "6" or havechange false, index 3 keeps whatever visibility it already had.
   */
  public static void setPayCompanyListShow(List<payCompanyList> payCompanyLists, List<E_Select_Pay> pays, Boolean havechange, double isneedPaymoney, String nature) {
    for (int i=0;i<payCompanyLists.size();i++){
      if ("001".equals(payCompanyLists.get(i).getPayCompanyCode())){
        pays.get(2).setVisibility(View.VISIBLE);
      }
      if ("005".equals(payCompanyLists.get(i).getPayCompanyCode())){
        pays.get(1).setVisibility(View.VISIBLE);
      }
    }

    if (havechange){
      pays.get(0).setVisibility(View.VISIBLE);
      //车票类型是定制班列不显示
      if (!"6".equals(nature)){
        //当需要支付加价费的时候才显示加价费
        if (isneedPaymoney<=0){
          pays.get(3).setVisibility(View.GONE);
        }else {
          pays.get(3).setVisibility(View.VISIBLE);
        }
      }
    }

  }

  /**
   * Fetches the home function list and caches it. When the cached URL entry matches the current
   * base address, any cached body goes to the callback at once and the network reply only
   * refreshes the cache. The fresh reply is delivered only if nothing was cached, so the callback
   * runs at most once in that branch. Otherwise the reply is cached along with the base address
   * and then delivered.
   */
  public static void queryAppHomeList(final Context context, final SuccessCallback1 successCallback,String... quarky_typeCode) {

    //伟大的约定渠道号
    String wonderfuljy = getChannelName(context);

    RequestParams params = new RequestParams("http://www.ticketapp.example/" + "pubserviceapi/api/tPubAppFunctionInfo/queryAppHomeList");

    //必传参数
    params.addBodyParameter("serverType", "257001");
    // When judgmentString flags the channel name, an empty chanleCode is sent in place of the
    // name.
    if (CommonMethod.judgmentString(wonderfuljy)) {
      params.addBodyParameter("chanleCode", "");
    } else {
      params.addBodyParameter("chanleCode", wonderfuljy);
    }
    // Joins the varargs with commas and no trailing comma: ("A","B","C") becomes "A,B,C". With no
    // type codes, the typeCode field is left out of the request.
    if(quarky_typeCode!=null&&quarky_typeCode.length>0){
      StringBuffer buffer=new StringBuffer();
      for (int i=0;i<quarky_typeCode.length;i++){
        if(i!=quarky_typeCode.length-1){
        buffer.append(quarky_typeCode[i]+",");
        }else {
          buffer.append(quarky_typeCode[i]);
        }
      }
     params.addBodyParameter("typeCode",buffer.toString());
    }

    // The URL check ties the cache to the base address it was written under, so a body cached for
    // a different address is never served.
    if ("http://www.ticketapp.example/".equals(FileUntils.getCacheString("queryAppHomeList_url"))) {
    final String queryAppHomeList = FileUntils.getCacheString("queryAppHomeList");
    if(!CommonMethod.judgmentString(queryAppHomeList)){
      if (successCallback != null) {
        successCallback.onSuccess(queryAppHomeList);
      }
    }
      Net_Base.PostNet(context, params, false, new Net_Base.SuccessCallback() {

        @Override
        public void onSuccess(String result) {
          String jsonString = CommonMethod.analysisJSON3(result);
          // A reply that judgmentString flags leaves both the cache and any value already
          // delivered untouched.
          if (CommonMethod.judgmentString(jsonString)) {
            return;
          }
          // The cache is rewritten only when the reply differs from the cached text, which saves
          // two file writes when the data is unchanged.
          if (!jsonString.equals(queryAppHomeList)){
            FileUntils.cacheStringTxt(jsonString,"queryAppHomeList");
            FileUntils.cacheStringTxt("http://www.ticketapp.example/","queryAppHomeList_url");
          }
          if (successCallback != null && CommonMethod.judgmentString(queryAppHomeList)) {
            successCallback.onSuccess(jsonString);
          }
        }
      });
    } else {
      Net_Base.PostNet(context, params, false, new Net_Base.SuccessCallback() {

        @Override
        public void onSuccess(String result) {
          String jsonString = CommonMethod.analysisJSON3(result);
          // This branch skips only a null reply, a looser test than the judgmentString check in
          // the cached branch.
          if (jsonString != null) {
            FileUntils.cacheStringTxt(jsonString, "queryAppHomeList");
            FileUntils.cacheStringTxt("http://www.ticketapp.example/", "queryAppHomeList_url");
            if (successCallback != null) {

              successCallback.onSuccess(jsonString);
            }
          }
        }
      });
    }
  }

  /**
   * Reads the channel string from the application-level manifest metadata. It returns null when
   * the context is null, when the metadata or key is absent, or when the package lookup throws.
   */
  public static String getChannelName(Context ctx) {
    if (ctx == null) {
      return null;
    }
    String channelName = null;
    try {
      PackageManager packageManager = ctx.getPackageManager();
      if (packageManager != null) {
        //注意此处为ApplicationInfo 而不是 ActivityInfo,因为友盟设置的meta-data是在application标签中，而不是某activity标签中，所以用ApplicationInfo
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
            PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          if (applicationInfo.metaData != null) {
            channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return channelName;
  }
}
