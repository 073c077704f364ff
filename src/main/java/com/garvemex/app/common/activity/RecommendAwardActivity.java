/*
 * Shows the user's referral page: a mini-program code image, the user's share code and a share
 * button. Opening the screen runs a chain of requests, each started from the previous one's
 * success callback: guest info, then promo code, then a system parameter, then the share message.
 * The url, shareName, shareInfo and paramValue fields carry results between those callbacks. The
 * share button works only once the last request has filled url. If any request fails, the chain
 * stops there and sharing stays unavailable.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RecommendAwardActivity extends BaseActivity {
    /**
     * Empty until selectPubSharemsg builds the share link. The share click treats an empty value
     * as not ready and does nothing.
     */
    private String url = "";
    private String shareInfo;
    private String shareName;
    private String miniCodeUrl;

    private ImageView iv_icon;
    private TextView tv_recommend_code;
    private TextView tv_recommend_name;
    private TextView tv_share;

    /**
     * Filled from the system parameter reply and placed after "?v=" in the share link. It stays
     * empty if that request fails.
     */
    private String paramValue = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_home);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // initView must run first because the callback of getUserInfo writes into
        // tv_recommend_code.
        getUserInfo();

    }

    private void getUserInfo() {
        post(new RequestParams("http://www.travelapp.example/pubserviceapi/api/tPubMember/detailGuestInfo"), false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                // A failed request arrives as the literal "onError" and is ignored here with no
                // message. A reply that parses to null shows the network error instead.
                if (!"onError".equals(content)) {
                    try {
                        JSONObject jsResult = CommonMethod.analysisJSON2(content);
                        if (jsResult != null) {
                            // The promo-code chain starts before shareCode is read. A reply
                            // without shareCode therefore shows the error toast, but the share
                            // link is still built.
                            getMyPromoCode();
                            tv_recommend_code.setText(jsResult.get("shareCode").toString());
                        } else {
                            showContent(R.string.net_erro);
                        }
                    } catch (JSONException e) {
                        showContent(R.string.net_erro);
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    protected void initView() {
        miniCodeUrl = getIntent().getStringExtra("miniCodeUrl");
        iv_icon = findViewById(R.id.iv_icon);
        tv_recommend_code = findViewById(R.id.tv_recommend_code);
        tv_recommend_name = findViewById(R.id.tv_recommend_name);
        tv_share = findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user with a ready url gets the share sheet with a fixed icon. A
                // logged-in user whose url is still empty gets no response at all. A logged-out
                // user is sent to login.
                if (CommonMethod.YNUserBackBoolean(context)) {
                    if (!TextUtils.isEmpty(url)) {
                        commonUtils.showShare(RecommendAwardActivity.this, shareName, url, shareInfo, "http://www.travelapp.example/dync/00/common/images/ck_fx.png");
                    }
                } else {
                    CommonMethod.toLogin(context);
                }
            }
        });
        tv_recommend_name.setText("个人推荐码");
        // If there is no miniCodeUrl extra, Glide is never called, so iv_icon keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(miniCodeUrl)) {
            // Values starting with "group" are first rewritten by commonUtils.getNewImageUrl with
            // "2". Other values are appended to the host unchanged.
            if (miniCodeUrl.startsWith("group")) {
                Glide.with(this)
                        .load("http://www.travelapp.example/".trim() + commonUtils.getNewImageUrl(miniCodeUrl, "2"))
                        .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv_icon);
            }else {
                Glide.with(this)
                        .load("http://www.travelapp.example/".trim() + miniCodeUrl)
                        .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv_icon);
            }
        }

    }

    private void getMyPromoCode() {
        post(new RequestParams("http://www.travelapp.example/pubserviceapi/api/tPubMember/getMyPromoCode"), true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                if ("onError".equals(content)) {
                    showContent("获取推广码信息失败,请稍后再试");
                } else {
                    // The parsed promo-code object is passed on untouched and is read only later,
                    // in selectPubSharemsg. A null parse ends the chain without a message.
                    JSONObject jsResult = CommonMethod.analysisJSON(content);
                    if (jsResult != null) {
                        getSystemParameter(jsResult);

                    }
                }

            }
        });

    }

    private void getSystemParameter(final JSONObject jsResult) {
        RequestParams param = new RequestParams("http://www.travelapp.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf");
        // The fixed key selects the parameter whose paramValue is used in the link.
        // selectPubSharemsg is called only from this callback, so paramValue is always set before
        // the link is built.
        param.addBodyParameter("paramKey", "10030");
        post(param, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                if ("onError".equals(content)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsResults = CommonMethod.analysisJSON(content);
                    if (jsResults != null) {
                        try {
                            paramValue = jsResults.getString("paramValue");
                            selectPubSharemsg(jsResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }

                    }


                }

            }
        });

    }

    public void selectPubSharemsg(final JSONObject jsResult) {
        RequestParams params = new RequestParams("http://www.travelapp.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
        params.addBodyParameter("shareCode", "S008");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String content) {
                // This callback skips only the exact reply "000000". Any other text, including
                // "onError", is handed to CommonMethod.analysisJSON.
                if (!"000000".equals(content)) {
                    JSONObject jsResults = CommonMethod.analysisJSON(content);
                    if (jsResults != null) {
                        try {
                            //分享内容
                            shareInfo = jsResults.getString("shareInfo");
                            //分享标题
                            shareName = jsResults.getString("shareName");
                            //url地址
                            String shareAddress = jsResults.getString("shareAddress");
                            // For example, shareAddress "A", paramValue "3", promoCode "P1",
                            // userType "U" and userNamePy "ab" give
                            // "A?v=3&spreadNo=P1&userType=U&userNamePy=ab". If any of the four
                            // keys is missing, url keeps its old value.
                            url = shareAddress + "?v=" + paramValue + "&spreadNo="
                                    + jsResult.getString("promoCode") + "&userType="
                                    + jsResult.getString("userType") + "&userNamePy="
                                    + jsResult.getString("userNamePy");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }


                    }
                }
            }

        });


    }
}
