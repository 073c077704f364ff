/*
 * Shows the user's reward summary and prepares a shareable promotion link. Starting the screen
 * binds the views and fires two independent request chains. One chain fetches the promo code, then
 * a system parameter, then the share message, and builds the share URL from all three. The other
 * chain fetches the award figures and writes them into the text views. The share fields (url,
 * shareName, shareInfo, paramValue) are filled in only by these callbacks, so sharing does nothing
 * until the first chain has fully succeeded.
 */
package com.garvemex.app.common.daren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.daren.bean.DarenInfoBean;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * description：我的奖励
 */

public class MyRewardActivity extends BaseActivity implements View.OnClickListener {
    private String type;
    private ImageView iv_back;
    private ImageView iv_update_daren;
    private TextView tv_share;

    private TextView tv_update_daren;
    private TextView tv_total_price;
    private TextView tv_general_treasure_revenue;
    private TextView tv_membership_registration_revenue;
    private RelativeLayout rl_membership_registration;
    private RelativeLayout rl_tyb;

    /**
     * Stays empty until selectPubSharemsg finishes building it, and onClick uses the empty value
     * to mean that sharing is not ready yet.
     */
    private String url = "";//分享链接地址
    private String shareInfo;
    private String shareName;
    /**
     * Set by getSystemParameter before it calls selectPubSharemsg, so the value is already present
     * when the URL is built.
     */
    private String paramValue = "";//分享时所带的版本号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        getMyPromoCode();
        getOrdinaryMemberAward();
    }

    @Override
    protected void initView() {
        // Read from the launching intent but not used anywhere else in this class.
        type = getIntent().getStringExtra("type");

        iv_back = findViewById(R.id.iv_back);
        iv_update_daren = findViewById(R.id.iv_update_daren);
        tv_share = findViewById(R.id.tv_share);

        tv_update_daren = findViewById(R.id.tv_update_daren);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_general_treasure_revenue = findViewById(R.id.tv_general_treasure_revenue);
        tv_membership_registration_revenue = findViewById(R.id.tv_membership_registration_revenue);
        rl_membership_registration = findViewById(R.id.rl_membership_registration);
        rl_tyb = findViewById(R.id.rl_tyb);

        iv_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        rl_membership_registration.setOnClickListener(this);
        rl_tyb.setOnClickListener(this);
        tv_share.setOnClickListener(this);

        //升级达人
        iv_update_daren.setOnClickListener(this);
        tv_update_daren.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share://分享
                // A user who is not logged in is sent to login, even when the link is ready.
                if (CommonMethod.YNUserBackBoolean(context)) {
                    // If the promo chain has not finished or has failed, the tap is ignored
                    // without any message.
                    if (!TextUtils.isEmpty(url)) {
                        commonUtils.showDarenShare(this, shareName, url, shareInfo,
                                "http://www.ticket-service.example/dync/00/common/images/ck_fx.png", "5");
                    }
                } else {
                    CommonMethod.toLogin(context);
                }

                break;
            case R.id.rl_tyb://通用卡收益
                Intent intent = new Intent(this, GeneralCardIncomeActivity.class);
                // The value "1" is passed through to GeneralCardIncomeActivity, which decides what
                // it means.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.rl_membership_registration://会员注册收益
                startActivity(new Intent(this, MembershipRegistrationActivity.class));

                break;
            case R.id.tv_update_daren://升级达人
                Intent intent1 = new Intent(context, PlaneTicketActivity.class);
                intent1.putExtra("URL", "http://www.ticket-service.example/html5/app/sageExplain.html");
                intent1.putExtra("title", "升级达人");
                intent1.putExtra("type", "10");
                startActivity(intent1);
                // The reward screen closes after opening the upgrade page, so going back does not
                // return here.
                finish();
                break;
            case R.id.iv_update_daren://升级达人
                Intent intent2 = new Intent(context, PlaneTicketActivity.class);
                intent2.putExtra("URL", "http://www.ticket-service.example/html5/app/sageExplain.html");
                intent2.putExtra("title", "升级达人");
                intent2.putExtra("type", "10");
                startActivity(intent2);
                // Same upgrade target and extras as the text view above, so the icon and the label
                // behave the same way.
                finish();
                break;
        }
    }

    /**
     * 获取推广码信息
     */
    private void getMyPromoCode() {
        // First step of the share chain. On success, the parsed JSON is handed on as is, because
        // its promoCode, userType and userNamePy fields are needed later when the URL is built.
        RequestParams params = new RequestParams("http://www.ticket-service.example/pubserviceapi/api/tPubMember/getMyPromoCode");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback receives the literal string "onError" for a failed request, and
                // that is the only failure this code handles with a message.
                if ("onError".equals(result)) {
                    showContent("获取推广码信息失败,请稍后再试");
                } else {
                    JSONObject jsResult = CommonMethod.analysisJSON(result);
                    // A null parse result ends the chain without any message, so url stays empty.
                    if (jsResult != null) {
                        getSystemParameter(jsResult);
                    }
                }
            }
        });
    }

    /**
     * 获取系统配置信息和分享信息
     */
    private void getSystemParameter(JSONObject jsResult1) {
        RequestParams parms = new RequestParams("http://www.ticket-service.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf");
        // The value of "paramValue" for this key becomes the v= query parameter of the share link.
        parms.addBodyParameter("paramKey", "10030");
        post(parms, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsResult = CommonMethod.analysisJSON(result);
                    if (jsResult != null) {
                        try {
                            // A missing "paramValue" key throws here, which shows an error and
                            // stops the chain before the share message is fetched.
                            paramValue = jsResult.getString("paramValue");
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
     * Last step of the share chain. It combines the share address with the earlier promo data.
     * Example: address A, paramValue 3, promoCode P1, userType 2 and userNamePy ab give
     * A?v=3&spreadNo=P1&userType=2&userNamePy=ab.
     */
    public void selectPubSharemsg(final JSONObject jsResult1) {
        RequestParams params = new RequestParams("http://www.ticket-service.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
        params.addBodyParameter("shareCode", "S027");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // Unlike the other callbacks, this one checks for "000000" rather than "onError"
                // before parsing.
                if (!"000000".equals(response)) {
                    JSONObject jsResult = CommonMethod.analysisJSON(response);
                    if (jsResult != null) {
                        try {
                            shareInfo = jsResult.getString("shareInfo");
                            shareName = jsResult.getString("shareName");
                            String shareAddress = jsResult.getString("shareAddress");
                            // If any of the four keys is missing, the exception fires before url
                            // is assigned, so url keeps its old value, but shareInfo and shareName
                            // may already be updated.
                            url = shareAddress + "?v=" + paramValue + "&spreadNo=" + jsResult1.getString("promoCode") + "&userType=" + jsResult1.getString("userType") + "&userNamePy=" + jsResult1.getString("userNamePy");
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
     * 获取达人信息
     */
    private void getOrdinaryMemberAward() {
        // Runs in parallel with the share chain, and neither chain waits for the other.
        RequestParams params = new RequestParams("http://www.ticket-service.example/darenapi/api/darenInfo/getOrdinaryMemberAward");
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String json = CommonMethod.analysisJSON1New(result);
                    // An empty extracted JSON string shows the second error text, while a bean
                    // that fails to parse is skipped without any message.
                    if (!TextUtils.isEmpty(json)) {
                        new GsonUtil();
                        DarenInfoBean darenInfoBean = GsonUtil.parse(json, DarenInfoBean.class);
                        if (darenInfoBean != null) {
                            setData(darenInfoBean);
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData(DarenInfoBean darenInfoBean) {
        // Both amounts must be numeric strings, because parseDouble throws on null or non-numeric
        // input. For example, "12.5" is shown as "12.5元", while "0" or "-3" is shown as "0.00元".
        if (Double.parseDouble(darenInfoBean.getAwardAmount()) > 0) {
            tv_general_treasure_revenue.setText(darenInfoBean.getAwardAmount() + "元");
        } else {
            tv_general_treasure_revenue.setText("0.00元");
        }
        // The member count is shown as it is, with no check for a zero or a missing value.
        tv_membership_registration_revenue.setText(darenInfoBean.getMemberCount() + "人");
        if (Double.parseDouble(darenInfoBean.getTotalProfit()) > 0) {
            // A positive total profit is shown without the "元" suffix, while the zero-or-less case
            // shows "0.00元".
            tv_total_price.setText(darenInfoBean.getTotalProfit());
        } else {
            tv_total_price.setText("0.00元");
        }
    }
}
