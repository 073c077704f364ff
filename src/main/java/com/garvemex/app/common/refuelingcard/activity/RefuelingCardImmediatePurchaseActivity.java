/*
 * Shows one fuel card product passed in through the intent and starts its purchase. initView reads
 * the product and fills in the name, icon, price, discount and description. initMethod then fires
 * three independent requests: the member level list, a chained promo code, system parameter and
 * share message lookup that builds the share link, and the member VIP info. Their callbacks fill
 * levelList, url, shareName, shareInfo and refuelingCardPayInfoBean, which the share and buy
 * buttons read at click time, so a click before a reply uses the initial values.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingCardDescribeAdapter;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingCardMemberInterestsAdapter;
import com.garvemex.app.common.refuelingcard.bean.LevelListBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardPayInfoBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardProductListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RefuelingCardImmediatePurchaseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back, iv_share;
    private TextView tv_price, tv_discount_price, tv_refueling_card_name;
    private RelativeLayout rl_member_discount;
    private CustomListView lv_describe;
    private CustomGridView gv_membership_interests;
    private Button btn_buy_card;
    private ImageView iv_card_icon;

    /**
     * Product shown here, read from the intent extra of the same key; queryLevelList and the buy
     * button both read its fields.
     */
    private RefuelingCardProductListBean refuelingCardProductListBeana;
    /**
     * levelList ends up holding only levels whose scale is below 1; tempLeveList keeps the full
     * response so the filter can refill levelList.
     */
    private ArrayList<LevelListBean> levelList, tempLeveList;
    private RefuelingCardPayInfoBean refuelingCardPayInfoBean;
    /**
     * Running sum of the kept level scales, starting at 0; it is not reset between calls, and
     * queryLevelList is called once, from initMethod.
     */
    private Double discountTotal = 0.00;
    /**
     * Share link, title and text, filled by selectPubSharemsg; until then url keeps its initial
     * value and the two texts stay null.
     */
    private String url = "", shareInfo, shareName;

    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);setContentView(R.layout.activity_refueling_card_order_detail); initMethod(); }

    @Override
    protected void initMethod() {
        // initView runs first because queryLevelList reads the product it loads and the callbacks
        // write to views it looks up.
        initView();
        addListener();
        queryLevelList();
        getMyPromoCode();
        getMemberVipInfo();
    }

    private void addListener() { iv_back.setOnClickListener(this); iv_share.setOnClickListener(this); btn_buy_card.setOnClickListener(this); }

    @Override
    protected void initView() {
        levelList = new ArrayList<>();
        tempLeveList = new ArrayList<>();

        refuelingCardProductListBeana = (RefuelingCardProductListBean) getIntent().getSerializableExtra("refuelingCardProductListBeana");

        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        tv_price = findViewById(R.id.tv_price);
        tv_discount_price = findViewById(R.id.tv_discount_price);
        rl_member_discount = findViewById(R.id.rl_member_discount);

        tv_refueling_card_name = findViewById(R.id.tv_refueling_card_name);
        btn_buy_card = findViewById(R.id.btn_buy_card);
        lv_describe = findViewById(R.id.lv_describe);
        gv_membership_interests = findViewById(R.id.gv_membership_interests);
        iv_card_icon = findViewById(R.id.iv_card_icon);
        initData();

    }

    /**
     * Fills the fixed part of the screen from the product: icon and name by companyType and
     * cardType, the price with an optional struck-through original, and the description rows.
     */
    private void initData() {

        if(refuelingCardProductListBeana != null) {
            // 904002 and 904001 set their own icon and label, and cardType 907001 switches to the
            // longer label; 904003 and any other value leave the layout's default icon and name.
            if("904002".equals(refuelingCardProductListBeana.getCompanyType())) {
                iv_card_icon.setImageResource(R.drawable.product_zgsh);
                if("907001".equals(refuelingCardProductListBeana.getCardType())) {
                    tv_refueling_card_name.setText("【中国石化】实体加油卡");
                } else {
                    tv_refueling_card_name.setText("【中国石化】");
                }
            } else if("904001".equals(refuelingCardProductListBeana.getCompanyType())) {
                iv_card_icon.setImageResource(R.drawable.product_zgsy);
                if("907001".equals(refuelingCardProductListBeana.getCardType())) {
                    tv_refueling_card_name.setText("【中国石油】实体加油卡");
                } else {
                    tv_refueling_card_name.setText("【中国石油】");
                }
            } else  if("904003".equals(refuelingCardProductListBeana.getCompanyType())) {

            }
            // The full price is shown first and is overwritten below only when a discount scale
            // below 1 is present.
            tv_price.setText("¥ "+refuelingCardProductListBeana.getCardMoney()+"元");
            if(!TextUtils.isEmpty(refuelingCardProductListBeana.getDiscountScale())) {
                // A scale of 1 or more means no discount, so the struck-through line is hidden; an
                // empty scale leaves that view as the layout defines it.
                if(Double.parseDouble(refuelingCardProductListBeana.getDiscountScale()) >= 1) {
                    tv_discount_price.setVisibility(View.GONE);
                } else {
                    BigDecimal b1 = new BigDecimal(refuelingCardProductListBeana.getCardMoney());
                    BigDecimal b2 = new BigDecimal(refuelingCardProductListBeana.getDiscountScale());

                    // The discounted price is cardMoney times the scale, truncated to two decimals
                    // in BigDecimal to avoid double rounding error: 99 × 0.955 = 94.545 shows as
                    // 94.54.
                    BigDecimal b3 = b1.multiply(b2).setScale(2,BigDecimal.ROUND_DOWN);
                    tv_price.setText("¥ " + b3.toString());
                    tv_discount_price.setText("¥ "+refuelingCardProductListBeana.getCardMoney());
                    tv_discount_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //添加删除线
                    tv_discount_price.getPaint().setAntiAlias(true);//反锯齿
                    tv_discount_price.setVisibility(View.VISIBLE);
                }
            }
        }
        // The description is split on semicolons into list rows, so a;b;c gives three rows; text
        // without a semicolon sets no adapter and shows no rows.
        String descInfo = refuelingCardProductListBeana.getDescInfo();
        try {
            if (!TextUtils.isEmpty(descInfo) && descInfo.contains(";")) {
                String [] descList = refuelingCardProductListBeana.getDescInfo().split(";");
                RefuelingCardDescribeAdapter refuelingCardDescribeAdapter = new RefuelingCardDescribeAdapter(this, descList);
                lv_describe.setAdapter(refuelingCardDescribeAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询等级列表
    private void queryLevelList() {
        // Fetches the member levels for this card id, keeps those whose scale is below 1, and
        // shows the member discount section only when at least one remains. tempLeveList is
        // cleared first so the copy below holds only this response.
        tempLeveList.clear();
        RequestParams requestParams = new RequestParams("https://www.refuel-app.example/shopapi/api/fule/v1/queryLevelList");
        requestParams.addBodyParameter("cardId", refuelingCardProductListBeana.getId());
        get(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if(!"000000".equals(result)) {
                    JSONObject obj = CommonMethod.analysisJSON5(result);
                    if (obj != null) {
                        try {
                            levelList = new Gson().fromJson(obj.getString("levelList"), new TypeToken<ArrayList<LevelListBean>>() {}.getType());
                            tempLeveList.addAll(levelList);
                            // Gson returns a new list; after it is copied into tempLeveList, that
                            // same list is emptied and refilled with only the discounted levels.
                            levelList.clear();
                            // An empty level response leaves the discount section's visibility
                            // untouched.
                            if(tempLeveList.size() > 0) {
                                for(LevelListBean levelListBean : tempLeveList) {
                                    if(Double.parseDouble(levelListBean.getLevelScale()) < 1) {
                                        levelList.add(levelListBean);
                                    }
                                }
                                for(LevelListBean levelListBean : levelList) {
                                    discountTotal = discountTotal + new BigDecimal(levelListBean.getLevelScale()).doubleValue();
                                }
                                // Every kept scale is below 1, so the sum falls below the count
                                // whenever a level was kept. Scales 0.9, 1.0 and 0.95 keep two
                                // levels with sum 1.85 < 2, so the section shows; if all scales
                                // are 1 or more, 0 < 0 fails and the section is hidden.
                                if(discountTotal < 1 * levelList.size()) { //有折扣
                                    rl_member_discount.setVisibility(View.VISIBLE);
                                    //设置gridview的adapter
                                    RefuelingCardMemberInterestsAdapter refuelingCardMemberInterestsAdapter = new RefuelingCardMemberInterestsAdapter(RefuelingCardImmediatePurchaseActivity.this, levelList);
                                    gv_membership_interests.setAdapter(refuelingCardMemberInterestsAdapter);
                                } else { //全部无折扣，不显示
                                    rl_member_discount.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                        }
                    }
                }
            }
        });
    }

    //查询推广码，随后查询分享信息
    private void getMyPromoCode() {
        // First step of the share chain: a parsed promo code response is passed whole to
        // getSystemParameter, which passes it on with its own result to selectPubSharemsg. A
        // failure at any step stops the chain and leaves url at its initial value.
        RequestParams params = new RequestParams("https://www.refuel-app.example/pubserviceapi/api/tPubMember/getMyPromoCode");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent("获取推广码信息失败,请稍后再试");
                } else {
                    JSONObject jsResult1 = CommonMethod.analysisJSON(result);
                    if (null != jsResult1) {
                        getSystemParameter(jsResult1);
                    }
                }
            }
        });
    }

    private void getSystemParameter(final JSONObject jsResult1) {
        // Reads the system parameter with key 10030; its paramValue becomes the v query value of
        // the share link.
        RequestParams requestParams1 = new RequestParams("https://www.refuel-app.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf");
        requestParams1.addBodyParameter("paramKey", "10030");
        post(requestParams1, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result1) {
                if ("onError".equals(result1)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject paramResult = CommonMethod.analysisJSON(result1);
                    if (null != paramResult) {
                        try {
                            String paramValue = paramResult.getString("paramValue");
                            selectPubSharemsg(jsResult1, paramValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }

    public void selectPubSharemsg(final JSONObject jsResult1, final String paramValue) {
        // Fetches share message S010. The link is the share address followed by v, spreadNo,
        // userType and userNamePy query values taken from the param value and the promo code
        // response; address A, param P and promo code C give A?v=P&spreadNo=C&userType=...
        RequestParams params = new RequestParams("https://www.refuel-app.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
        params.addBodyParameter("shareCode", "S010");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".equals(result)) {
                    JSONObject shareResult = CommonMethod.analysisJSON(result);
                    if (null != shareResult) {
                        try {
                            shareInfo = shareResult.getString("shareInfo");
                            shareName = shareResult.getString("shareName");
                            String shareAddress = shareResult.getString("shareAddress");
                            // shareInfo and shareName are stored before this line, so a missing
                            // promo code field still sets them while url stays unchanged.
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

    private void getMemberVipInfo() {
        // Parses the member VIP info into refuelingCardPayInfoBean; on error or empty data the
        // field stays null and is passed to the order screen as null.
        RequestParams params = new RequestParams("https://www.refuel-app.example/chainapi/api/chain/level/v1/selectMemberVipInfo");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String data = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(data)) {
                        refuelingCardPayInfoBean = GsonUtil.parse(data,RefuelingCardPayInfoBean.class);
                    }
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
            case R.id.iv_share:
                // Shares with whatever title, link and text the share chain has stored so far,
                // plus a fixed image address.
                commonUtils.showShare(this, shareName, url, shareInfo,"https://www.refuel-app.example/dync/00/common/images/ck_fx.png");

                break;
            case R.id.btn_buy_card:
                // levelList here is the filtered list of discounted levels, empty until the level
                // request returns. refuelingCardPayInfoBean is null until its request succeeds.
                Intent intent = new Intent(this, RefuelingCardEditOrderActivity.class);
                intent.putExtra("refuelingCardProductListBeana", refuelingCardProductListBeana);
                intent.putExtra("levelList", levelList);
                intent.putExtra("refuelingCardPayInfoBean", refuelingCardPayInfoBean);
                intent.putExtra("discountScale", refuelingCardProductListBeana.getDiscountScale());
                startActivity(intent);
                break;
        }
    }
}
