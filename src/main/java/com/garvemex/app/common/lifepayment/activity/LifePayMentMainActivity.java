/*
 * The main life-payment screen: it shows a looping banner, six tiles that open the electricity,
 * water, gas, property-fee, phone top-up and data top-up screens, a share button, and a list of
 * common questions. initMethod builds the views and the banner, wires the listeners, then starts
 * two independent request chains. One chain loads the question list into the ListView. The other
 * fetches the promo code, then a system parameter, then the share details, and builds the share
 * url from all three. onResume refreshes the four is*Rate flags that onClick reads to route each
 * payment tile, while a background thread posts message 3 every four seconds to advance the banner
 * until onDestroy sets Destroy.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.adapter.UserMyOpinionAdapter;
import com.garvemex.app.common.bean.queryQuestionTypeList;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardProductListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 生活缴费主页面
 */
public class LifePayMentMainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private ListView show_list;
    private LinearLayout ll_electric, ll_water, ll_gas, ll_pay_telephone, ll_property_fee, ll_pay_flow;
    //轮播图相关
    private ViewPager mViewpager;
    private HomePageAdapter mAdapter;
    private List<View> imageViewList;
    /**
     * Index of the page whose dot is currently enabled; onPageSelected writes it and the handler
     * reads it to work out the next page.
     */
    private int prePosition;

    /**
     * Status strings filled by selectIsAccountInfo; they stay null until that request succeeds, so
     * a tap before then takes the add-account branch because "037001".equals(null) is false.
     */
    private String isWaterRate;
    private String isPowerRate;
    private String isGasRate;
    private String isPropertyRate;
    private ImageView iv_share;

    private ArrayList<RefuelingCardProductListBean> productList;
    /**
     * Starts empty so the share button does nothing until selectPubSharemsg has assembled a link.
     */
    private String url = "";
    private String shareInfo;
    private String shareName;
    /**
     * Filled by getSystemParameter and appended as the v= query value when the share url is built.
     */
    private String paramValue = "";

    /**
     * Replaced wholesale by the Gson result in getQuestionDate, not appended to.
     */
    List<queryQuestionTypeList> muLists;
    private UserMyOpinionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initMethod runs, since every findViewById call below
        // depends on it.
        setContentView(R.layout.activity_life_pay_ment_main);
        commonUtils.setStatusBarColor(this);
        commonUtils.changeStatusBarTextColor(true, this);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first because addListener uses the fields it assigns; the two requests
        // at the end are asynchronous and may complete in either order.
        initView();
        myViewPage();
        addListener();
        getQuestionDate();
        getMyPromoCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the flags pick up accounts added on the screens opened from
        // onClick once the user returns here.
        selectIsAccountInfo();
    }

    @Override
    protected void onDestroy() {
        // Setting Destroy ends the banner thread at its next loop check, which can be up to four
        // seconds later; a message sent just before that check can still reach the handler.
        super.onDestroy();
        // 结束轮播线程
        Destroy = true;
    }

    private void addListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //电费缴费
        ll_electric.setOnClickListener(this);
        //水费缴费
        ll_water.setOnClickListener(this);
        //燃气缴费
        ll_gas.setOnClickListener(this);
        //话费充值
        ll_pay_telephone.setOnClickListener(this);
        //流量充值
        ll_pay_flow.setOnClickListener(this);
        //物业费缴费
        ll_property_fee.setOnClickListener(this);

        iv_share.setOnClickListener(this);
        show_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position indexes straight into the adapter's list; the
                    // productType passed on is the same "003000" that getQuestionDate sends.
                    String quesName = adapter.getItem(position).getQuesName();
                    Intent intent1 = new Intent(LifePayMentMainActivity.this, EDetailsfProblemActivity.class);
                    intent1.putExtra("productType", "003000");
                    intent1.putExtra("quesUnique", adapter.getItem(position).getQuesUnique());
                    intent1.putExtra("title", quesName);
                    startActivity(intent1);
                }
            });
    }

    @Override
    protected void initView() {
        // Both lists are created here so they are non-null before any network callback runs.
        productList = new ArrayList<>();
        muLists = new ArrayList<>();
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        //电费缴费
        ll_electric = (LinearLayout) findViewById(R.id.ll_electric);
        //水费缴费
        ll_water = (LinearLayout) findViewById(R.id.ll_water);
        //燃气缴费
        ll_gas = (LinearLayout) findViewById(R.id.ll_gas);
        //物业费缴费
        ll_property_fee = (LinearLayout) findViewById(R.id.ll_property_fee);
        //话费充值
        ll_pay_telephone = (LinearLayout) findViewById(R.id.ll_pay_telephone);
        //流量充值
        ll_pay_flow = (LinearLayout) findViewById(R.id.ll_pay_flow);

        show_list = (ListView) findViewById(R.id.show_list);
    }

    /**
     * One drawable gives one page and one dot, so each banner tick wraps back to page 0.
     */
    private int[] images = {R.drawable.banner_lifepay};
    /**
     * Read by the banner thread on every loop and set by onDestroy on the main thread.
     */
    private Boolean Destroy = false;
    /**
     * When false, the thread keeps looping but sends no messages.
     */
    private Boolean Resume = true;

    private void myViewPage() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        //获取布局文件的线性布局
        final LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
        imageViewList = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            // 根据图片数量创建图片
            ImageView imageView = new ImageView(LifePayMentMainActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(images[i]);
            imageViewList.add(imageView);
            // 根据图片数量创建小圆点
            View view = new View(LifePayMentMainActivity.this);
            view.setBackgroundResource(R.drawable.dot_selector);
            // Dots start disabled; the enabled state marks the current page, and only dot 0 is
            // switched on after the loop.
            view.setEnabled(false);
            // 将dp转换成像素
            int intPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(intPx, intPx);
            //   下面小圆点每个之间的间隔
            layoutParams.leftMargin = 20;
            view.setLayoutParams(layoutParams);
            // 通过布局文件的线性布局添加dot
            dotLayout.addView(view);
        }
        // 第一个小圆点设为选中
        dotLayout.getChildAt(0).setEnabled(true);
        mAdapter = new HomePageAdapter(imageViewList);
        mViewpager.setAdapter(mAdapter);
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // 取消上一个小圆点的选中，选中当前小圆点
                dotLayout.getChildAt(prePosition).setEnabled(false);
                dotLayout.getChildAt(i).setEnabled(true);
                prePosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // 开启循环滚动线程
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        while (!Destroy) {
                            try {
                                // An interrupt is only logged and the loop goes on; only Destroy
                                // ends it.
                                Thread.sleep(4000);
                                if (Resume) {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    // Sending through the handler moves the page change onto the
                                    // main thread, because the handler was created there without
                                    // an explicit looper.
                                    handler.sendMessage(msg);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        ).start();
    }

    /**
     * 通过message发送消息给handler
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what == 3 is acted on; other messages are ignored.
            if (msg.what == 3) {
                // 当数据到最后一个时回到第一个
                if (prePosition == images.length - 1) {
                    mViewpager.setCurrentItem(0);
                } else {
                    mViewpager.setCurrentItem(prePosition + 1);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //分享
            case R.id.iv_share:
                // Sharing requires a logged-in user; otherwise the login screen opens instead.
                if (CommonMethod.YNUserBackBoolean(context)) {
                    // A tap before the promo and share requests finish is silently ignored because
                    // url is still empty.
                    if (!TextUtils.isEmpty(url)) {
                    commonUtils.showDarenShare(LifePayMentMainActivity.this, shareName, url,
                            shareInfo, "http://www.lifepay-host.example/dync/00/common/images/ck_fx.png",
                            "6");
                    }
                } else {
                    CommonMethod.toLogin(context);
                }
                break;
            //话费充值
            case R.id.ll_pay_telephone:
                Intent rechargeTelephone = new Intent(this, LifePayPhoneRechargeActivity.class);
                // Phone and data top-up share one activity, told apart only by the rechargeType
                // extra.
                rechargeTelephone.putExtra("rechargeType", "B02001");
                startActivity(rechargeTelephone);
                break;
            //流量充值
            case R.id.ll_pay_flow:
                Intent rechargeFlow = new Intent(this, LifePayPhoneRechargeActivity.class);
                rechargeFlow.putExtra("rechargeType", "B02002");
                startActivity(rechargeFlow);
                break;
            //物业费充值
            case R.id.ll_property_fee:
                Intent it = new Intent();
                // "037001" opens MyPropertyActivity and any other value, null included, opens the
                // add-account screen; unlike the three utility tiles, no payType extra is sent
                // here.
                if ("037001".equals(isPropertyRate)) {
                    it.setClass(this, MyPropertyActivity.class);
                } else {
                    it.setClass(this, PropertyFeeAddAccountActivity.class);
                }
                startActivity(it);
                break;
            //电费充值
            case R.id.ll_electric:
                Intent rechargeElectricity = new Intent();
                // The same routing rule as the property tile; both targets receive payType, which
                // identifies the utility type.
                if ("037001".equals(isPowerRate)) {
                    rechargeElectricity.setClass(this, LifePayMentContributionAccountManagementActivity.class);
                } else {
                    rechargeElectricity.setClass(this, LifePayMentAddAccountActivity.class);
                }
                rechargeElectricity.putExtra("payType", "A01002");
                startActivity(rechargeElectricity);
                break;
            //水费充值
            case R.id.ll_water:
                Intent rechargeWaterFee = new Intent();
                if ("037001".equals(isWaterRate)) {
                    rechargeWaterFee.setClass(this, LifePayMentContributionAccountManagementActivity.class);
                } else {
                    rechargeWaterFee.setClass(this, LifePayMentAddAccountActivity.class);
                }
                rechargeWaterFee.putExtra("payType", "A01001");
                startActivity(rechargeWaterFee);
                break;
            //燃气费充值
            case R.id.ll_gas:
                Intent intent = new Intent();
                if ("037001".equals(isGasRate)) {
                    intent.setClass(this, LifePayMentContributionAccountManagementActivity.class);
                } else {
                    intent.setClass(this, LifePayMentAddAccountActivity.class);
                }
                intent.putExtra("payType", "A01003");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 查询各缴费类型是否已有缴费账户
     */
    private void selectIsAccountInfo() {
        // The request sends no body parameters.
        RequestParams params = new RequestParams("http://www.lifepay-host.example/pubserviceapi/api/wegaccount/v1/selectIsAccountInfo");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String results) {
                // Net_Base's callback delivers the literal string "onError" when the request
                // fails.
                if ("onError".equals(results)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // The payload is nested: the "values" object holds "result" as a string of
                        // JSON, so it is parsed a second time.
                        JSONObject jsResult = new JSONObject(results).getJSONObject("values");
                        String result = jsResult.getString("result");
                        JSONObject jsResult1 = new JSONObject(result);
                        String code = jsResult1.getString("code");
                        String msg = jsResult1.getString("msg");
                        // Only code "000000" updates the flags; any other code shows the server's
                        // msg and leaves the previous values in place.
                        if ("000000".equals(code)) {
                            isWaterRate = jsResult1.getString("isWaterRate");
                            isPowerRate = jsResult1.getString("isPowerRate");
                            isGasRate = jsResult1.getString("isGasRate");
                            isPropertyRate = jsResult1.getString("isPropertyRate");
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        // A missing key makes getString throw part way through, so some flags may
                        // already have been updated while others keep their old values.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 查询常见问题类型列表
     */
    private void getQuestionDate() {
        RequestParams params = new RequestParams("http://www.lifepay-host.example/pubserviceapi/api/tBizEQuestion/queryQuestionTypeList");
        params.addBodyParameter("productType", "003000");
        // Unlike the account query, this call and the ones below pass true to post.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String results) {
                if ("onError".equals(results)) {
                    showContent(R.string.net_erro);
                    // A failed load closes the whole screen, not just the question list.
                    finish();
                } else {
                    JSONObject jsResult = CommonMethod.analysisJSON(results);
                    try {
                        Gson gson = new Gson();
                        String questionTypeList = jsResult.getString("questionTypeList");
                        // The TypeToken carries the generic list type, which erasure would
                        // otherwise hide from Gson.
                        muLists = gson.fromJson(questionTypeList,
                                new TypeToken<List<queryQuestionTypeList>>() {
                                }.getType());
                        // A new adapter is bound on each successful load, and the item click
                        // listener reads from this one.
                        adapter = new UserMyOpinionAdapter(LifePayMentMainActivity.this, muLists);
                        show_list.setAdapter(adapter);
                    } catch (JSONException e) {
                        showContent(R.string.net_erro);
                        finish();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 查询我的推广码信息
     */
    private void getMyPromoCode() {
        RequestParams paramsPrivate = new RequestParams("http://www.lifepay-host.example/pubserviceapi/api/tPubMember/getMyPromoCode");
        post(paramsPrivate, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String userPrivate) {
                if ("onError".equals(userPrivate)) {
                    // On failure the chain stops here, so url stays empty and sharing stays
                    // inactive.
                    showContent("获取推广码信息失败,请稍后再试");
                } else {
                    JSONObject jsResult1 = CommonMethod.analysisJSON(userPrivate);
                    if (jsResult1 != null) {
                        // The promo JSON is passed along so the last step can read promoCode,
                        // userType and userNamePy from it.
                        getSystemParameter(jsResult1);
                    }
                }
            }
        });

    }

    /**
     * 获取分享链接参数值
     *
     * @param jsResult1 推广码信息
     */
    private void getSystemParameter(final JSONObject jsResult1) {
        RequestParams params = new RequestParams("http://www.lifepay-host.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf");
        // paramKey "10030" selects which system parameter is returned; its paramValue becomes the
        // v= part of the url.
        params.addBodyParameter("paramKey", "10030");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String results) {
                if ("onError".equals(results)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject jsResult = CommonMethod.analysisJSON(results);
                    if (jsResult != null) {
                        try {
                            paramValue = jsResult.getString("paramValue");
                            // paramValue is assigned before this call so it is already set when
                            // selectPubSharemsg builds the url.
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
     * 查询分享信息并拼接分享链接
     *
     * @param jsResult1 推广码信息
     */
    public void selectPubSharemsg(final JSONObject jsResult1) {
        RequestParams params = new RequestParams("http://www.lifepay-host.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
        // shareCode "S013" selects the share record whose name, text and address are used.
        params.addBodyParameter("shareCode", "S013");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String results) {
                if (!"000000".equals(results)) {
                    JSONObject jsResult = CommonMethod.analysisJSON(results);
                    if (jsResult != null) {
                        try {
                            shareInfo = jsResult.getString("shareInfo");
                            shareName = jsResult.getString("shareName");
                            String shareAddress = jsResult.getString("shareAddress");
                            // For example, shareAddress "A", paramValue "P", promoCode "C",
                            // userType "T" and userNamePy "N" give
                            // "A?v=P&spreadNo=C&userType=T&userNamePy=N"; if any key is missing,
                            // getString throws before url is assigned.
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

}
