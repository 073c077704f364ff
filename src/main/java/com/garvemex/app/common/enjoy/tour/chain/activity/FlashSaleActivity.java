/*
 * Flash-sale screen with two tabs, where requestType "0" or "1" picks the endpoint the list is
 * loaded from. At startup, requestFlashSaleDataVip loads the "1" list into discountlistBeanVip and
 * then calls requestFlashSaleData for the current tab with isSwitch false. That first load shows
 * both tab labels only when both lists are non-empty. Tapping a tab changes requestType and
 * reloads with isSwitch true. Separately, getMyPromoCode, then getSystemParameter, then
 * selectPubSharemsg run in order to build the share url, title and text that the share button
 * uses. Tapping a row checks today's sale window, the stock and payNum before opening
 * FlashSalePayActivity.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.FlashSaleAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.DiscountlistBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 限时抢购
 */

public class FlashSaleActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_master_card, tv_vip_member, tv_grab_time, tv_rule;
    private ImageView iv_back, iv_share;
    private ListView lv_member_list;
    /**
     * Raw list shared with the adapter; it holds the DiscountBean rows of the active tab.
     */
    private ArrayList mDataList;
    private FlashSaleAdapter adapter;
    /**
     * discountlistBean is the list last loaded for the active tab, and its oreNum goes to the
     * payment screen. discountlistBeanVip only decides whether the tab labels are shown.
     */
    private DiscountlistBean discountlistBean, discountlistBeanVip;
    /**
     * url, shareName and shareInfo are filled in at the end of the share chain; until then,
     * sharing passes an empty url and null title and text. requestType holds the active tab, "0"
     * or "1".
     */
    private String url = "", shareName, shareInfo, requestType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
        // Two independent request chains start here: the list load and the share-data chain.
        requestFlashSaleDataVip();//会员
        getMyPromoCode();
    }

    @Override
    protected void initView() {
        mDataList = new ArrayList();
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        tv_master_card = findViewById(R.id.tv_master_card);
        tv_vip_member = findViewById(R.id.tv_vip_member);
        tv_grab_time = findViewById(R.id.tv_grab_time);
        tv_rule = findViewById(R.id.tv_rule);
        lv_member_list = findViewById(R.id.lv_member_list);
        adapter = new FlashSaleAdapter(this, mDataList);
        lv_member_list.setAdapter(adapter);
        lv_member_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    DiscountlistBean.DiscountBean discountBean = adapter.getItem(position);
                    String payNum = discountBean.getPayNum();
                    String stock1 = discountBean.getStock();

                    String startTime = discountBean.getStartTime();//开始时间
                    String endTime = discountBean.getEndTime();//结束时间
                    // The date is the text before the first space of the formatted current time. A
                    // row time such as "10:00" becomes that date plus " 10:00:00".
                    String nowTimeString = commonUtils.DEFAULT_DATE_FORMAT.format(new Date());
                    String[] splitTime = nowTimeString.split(" ");
                    String datetimeStart = splitTime[0] + " " + startTime + ":00";
                    String datetimeEnd = splitTime[0] + " " + endTime + ":00";

                    //比较时间
                    long diff = commonUtils.getDateToTime1(datetimeStart) - commonUtils.getDateToTime1(nowTimeString);
                    long dif = commonUtils.getDateToTime1(datetimeEnd) - commonUtils.getDateToTime1(nowTimeString);

                    // Both bounds are inclusive: diff <= 0 means the start has passed, and dif >=
                    // 0 means the end has not. For a 10:00–12:00 window at 11:30, diff is negative
                    // and dif positive, so the purchase checks continue.
                    if (diff <= 0 && dif >= 0) {
                        // stock and payNum are parsed as numbers. Non-numeric text throws
                        // NumberFormatException, which the catch below swallows, so the tap does
                        // nothing.
                        if (Double.parseDouble(stock1) > 0) {
                            if (Double.parseDouble(payNum) > 0) {
                                //跳转支付
                                Intent intent = new Intent(FlashSaleActivity.this, FlashSalePayActivity.class);
                                intent.putExtra("discountBean", discountBean);
                                // oreNum comes from the list last loaded for the active tab.
                                intent.putExtra("oreNum", discountlistBean.getOreNum());
                                intent.putExtra("requestType", requestType);
                                startActivity(intent);
                            } else {
                                showContent("当日您已购买过该特惠产品");
                            }
                        } else {
                            showContent("当前产品已售罄,请及时关注下次活动");
                        }
                    } else {
                        showContent("当前活动已结束，请及时关注下次活动");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addListener() {
        tv_master_card.setOnClickListener(this);
        tv_vip_member.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
    }

    /**
     * 请求限时抢购列表
     * requestType 为 "0" 或 "1"，决定请求地址
     */
    private void requestFlashSaleData(final String requestType, final boolean isSwitch) {
        // The list is cleared up front, so the old tab's rows disappear while the request is still
        // running.
        mDataList.clear();
        adapter.notifyDataSetChanged();
        RequestParams params = null;
        if ("0".equals(requestType)) {
            params = new RequestParams("http://www.tour-app.example/pubserviceapi/api/discount/v1/queryDiscountList");
        } else if ("1".equals(requestType)) {
            params = new RequestParams("http://www.tour-app.example/chainapi/api/discount/v1/queryDiscountList");
        }

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Drops stale responses. If the user taps tab "1" and then tab "0" before the "1"
                // reply arrives, the captured "1" no longer matches the field, so that reply is
                // ignored.
                if (!requestType.equals(FlashSaleActivity.this.requestType)) {
                    return;
                }
                if ("000000".equals(result)) {
                    return;
                }
                String jsonResult = CommonMethod.analysisJSON1(result);
                // A null parse result returns silently, while an empty string shows the network
                // error below.
                if (jsonResult == null)
                    return;
                if (!TextUtils.isEmpty(jsonResult)) {
                    new GsonUtil();
                    discountlistBean = GsonUtil.parse(jsonResult, DiscountlistBean.class);
                    if (discountlistBean == null)
                        return;
                    // The header shows the time window of the first row only.
                    if (discountlistBean.getDiscountList().size() > 0) {
                        String startDate = discountlistBean.getDiscountList().get(0).getStartTime();//开始时间
                        String endDate = discountlistBean.getDiscountList().get(0).getEndTime();//结束时间
                        tv_grab_time.setText("抢购时间：" + startDate + " - " + endDate);
                    }
                    mDataList.clear();
                    mDataList.addAll(discountlistBean.getDiscountList());
                    adapter.setRequestType(FlashSaleActivity.this.requestType);
                    adapter.notifyDataSetChanged();

                    // Tab visibility is set only on the initial load and only once
                    // discountlistBeanVip exists. Both labels show only when both lists have rows;
                    // otherwise both are hidden.
                    if (isSwitch == false && discountlistBeanVip != null) {
                        if (discountlistBeanVip.getDiscountList().size() > 0 && discountlistBean.getDiscountList().size() > 0) {
                            tv_vip_member.setVisibility(View.VISIBLE);
                            tv_master_card.setVisibility(View.VISIBLE);
                        } else {
                            tv_vip_member.setVisibility(View.GONE);
                            tv_master_card.setVisibility(View.GONE);
                        }
                    }
                } else {
                    showContent(R.string.net_erro);
                }
            }
        });
    }

    /**
     * 请求会员限时抢购列表
     */
    private void requestFlashSaleDataVip() {
        // No body parameters are sent; this queries the same endpoint as tab "1".
        RequestParams params = new RequestParams("http://www.tour-app.example/chainapi/api/discount/v1/queryDiscountList");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("000000".equals(result)) {
                    return;
                }
                String jsonResult = CommonMethod.analysisJSON1(result);
                if (jsonResult == null)
                    return;
                // The tab list load starts before discountlistBeanVip is assigned on the following
                // lines. requestFlashSaleData reads that field only when its own response arrives.
                requestFlashSaleData(requestType, false);
                if (!TextUtils.isEmpty(jsonResult)) {
                    new GsonUtil();
                    discountlistBeanVip = GsonUtil.parse(jsonResult, DiscountlistBean.class);
                } else {
                    showContent(R.string.net_erro);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share: //分享
                commonUtils.showShare(this, shareName, url, shareInfo, "http://www.tour-app.example/dync/00/common/images/ck_fx.png");
                break;
            case R.id.tv_master_card:
                // Tapping the tab that is already active does nothing. Otherwise the active label
                // goes to 18sp in white, the other to 15sp at half alpha, and the list reloads.
                if (!"0".equals(requestType)) {
                    requestType = "0";
                    tv_vip_member.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tv_master_card.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv_vip_member.setTextColor(getResources().getColor(R.color.alpha_50_white));
                    tv_master_card.setTextColor(getResources().getColor(R.color.white));
                    requestFlashSaleData(requestType, true);
                }
                break;
            case R.id.tv_vip_member:
                if (!"1".equals(requestType)) {
                    requestType = "1";
                    tv_vip_member.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv_master_card.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    tv_vip_member.setTextColor(getResources().getColor(R.color.white));
                    tv_master_card.setTextColor(getResources().getColor(R.color.alpha_50_white));
                    requestFlashSaleData(requestType, true);
                }
                break;
            case R.id.tv_rule:
                String message = "活动时间：每天可限购 \n1、活动每日更新，每日抢购一次，每天每人限购一份。 \n2、每天限购数量有限，抢完即止。 \n3、抢购通用宝加倍送铜豆；通用宝可以任意购买客多啦生活平台所有产品。 \n4、活动可分享到微信朋友圈。 \n5、活动中有任何疑问，可咨询客服。";
                PopupUtils.flashRulePop(FlashSaleActivity.this, message, "0");
                break;
        }
    }

    /**
     * Last step of the share chain. The url is built as shareAddress + "?v=" + paramValue,
     * followed by spreadNo, userType and userNamePy taken from the promo-code result.
     */
    public void selectPubSharemsg(final JSONObject jsResult1, final String paramValue) {
        RequestParams params = new RequestParams("http://www.tour-app.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
        params.addBodyParameter("shareCode", "S007");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("000000".equals(result)) {
                    return;
                }
                JSONObject jsResult = CommonMethod.analysisJSON(result);
                if (jsResult == null)
                    return;
                try {
                    // A missing key throws JSONException and stops the assignments where it
                    // happens. For example, if shareAddress is absent, shareInfo and shareName are
                    // set but url keeps its old value.
                    shareInfo = jsResult.getString("shareInfo");// 分享内容
                    shareName = jsResult.getString("shareName");// 分享标题
                    String shareAddress = jsResult.getString("shareAddress");// 分享地址
                    url = shareAddress
                            + "?v=" + paramValue
                            + "&spreadNo=" + jsResult1.getString("promoCode")
                            + "&userType=" + jsResult1.getString("userType") + "&userNamePy=" + jsResult1.getString("userNamePy");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(R.string.net_erro);
                }
            }
        });

    }

    /**
     * 获取推广码
     */
    private void getMyPromoCode() {
        post(new RequestParams("http://www.tour-app.example/pubserviceapi/api/tPubMember/getMyPromoCode"), true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // This chain checks the text "onError" for failure, whereas the list and share
                // requests compare against "000000".
                if ("onError".equals(result)) {
                    showContent("获取推广码信息失败,请稍后再试");
                    return;
                }
                JSONObject jsResult = CommonMethod.analysisJSON(result);
                if (jsResult == null)
                    return;
                // The promo-code JSON is passed along so the final step can read promoCode,
                // userType and userNamePy.
                getSystemParameter(jsResult);
            }
        });
    }

    private void getSystemParameter(final JSONObject jsResult1) {
        RequestParams params = new RequestParams("http://www.tour-app.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf");
        // The value returned for this parameter key becomes the v value in the share url.
        params.addBodyParameter("paramKey", "10030");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                JSONObject jsResult = CommonMethod.analysisJSON(result);
                if (jsResult == null)
                    return;
                try {
                    String paramValue = jsResult.getString("paramValue");
                    selectPubSharemsg(jsResult1, paramValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(R.string.net_erro);
                }
            }
        });
    }
}
