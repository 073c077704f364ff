/*
 * Drives the fuel-card top-up screen. It loads denominations and discount tiers, the user's saved
 * cards, level packages and member VIP info, each through its own request whose callback fills
 * shared fields. Choosing a denomination or discount updates the money, monthNum, moneyScale,
 * discountId and moneyType strings. calculatedPrice turns them into the original, discounted and
 * saved amounts, and queryFulePlanList refreshes the matching recharge plan. Paying first shows a
 * card-type notice dialog; its confirm button calls jumpActivity, which forwards every selection
 * and loaded bean to the order-editing screen.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingRechargeAdapter;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingRechargeDiscountAdapter;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingRechargeRecordAdapter;
import com.garvemex.app.common.refuelingcard.bean.DiscountListBean;
import com.garvemex.app.common.refuelingcard.bean.LevelListBean;
import com.garvemex.app.common.refuelingcard.bean.MoneyListBean;
import com.garvemex.app.common.refuelingcard.bean.PlanListBean;
import com.garvemex.app.common.refuelingcard.bean.QueryFuleChargeListBean;
import com.garvemex.app.common.refuelingcard.bean.RechargeBagsListBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardPayInfoBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardProductListBean;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 加油卡充值页面
 */
public class RefuelingRechargeActivity extends BaseActivity {

    private CustomGridView gv_my_gridview_denomination; //面值填充
    private CustomGridView gv_my_gridview_discount; //折扣填充
    private RefuelingRechargeAdapter adapter; //面值适配器
    private RefuelingRechargeDiscountAdapter discountAdapter; //折扣适配器
    private MyTab my_tab; //使用说明和标题栏
    private RelativeLayout rl_add_refuling; //添加加油卡布局
    private RelativeLayout rl_plane;        //充值计划布局
    private TextView tv_go_to_pay; //去支付
    private TextView tv_original_name; //原价
    private TextView tv_original_price; //原价带线
    private TextView tv_discount_price; //折扣后价格
    private TextView tv_save_price; //优惠价格
    private TextView tv_order_price; //订单价格
    private TextView tv_month; //包月
    private TextView tv_card_order_company_name; //加油卡公司名
    private TextView tv_card_order_passager_name; //加油卡使用人名
    private TextView tv_card_order_number; //加油卡号
    private TextView tv_save_price_bottom; //底部省钱
    private RelativeLayout rl_default_card; //加油卡内容展示布局
    private ImageView iv_company; //加油卡logo

    /**
     * Read from the launching intent in initView; its id is sent as cardId by queryFuleChargeList
     * and queryLevelList, so it must be present before initMethod starts those requests.
     */
    private RefuelingCardProductListBean refuelingCardProductListBeana; //加油卡实体类
    /**
     * Stays null until the card-list response marks a default card or a card screen returns one;
     * the pay and jump paths branch on this null check.
     */
    private RechargeBagsListBean defaultRechargeBags = null; //默认加油卡实体类
    private ArrayList<RechargeBagsListBean> memberBagsList; //用户加油卡列表实体类
    private PlanListBean planListBean; //充值计划
    private ArrayList<LevelListBean> levelList; //等级包列表
    private RefuelingCardPayInfoBean refuelingCardPayInfoBean; //用户VIP信息

    /**
     * The selection amounts are kept as decimal strings because calculatedPrice builds BigDecimal
     * values from them and fails on null or non-numeric text.
     */
    private String money; //面值
    private String monthNum; //包月个数
    private String moneyScale; //折扣
    private String discountId;//折扣id
    private String moneyType; //面值type
    private String discountPrice; //折扣价格
    private String originialPrice; //原价
    private String savePrice; //省钱


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // The layout is set first because initMethod's initView looks up every view by id.
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView runs first so listeners, request callbacks and size checks find views and
        // non-null lists; the four requests then run independently and their callbacks may arrive
        // in any order.
        initView();
        addListener();
        queryFuleChargeList();
        queryMemberBagslist(true); //查询加油卡列表
        queryLevelList();
        getMemberVipInfo();
    }

    private void addListener() {
        //面值
        gv_my_gridview_denomination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the highlighted position itself, since the grid selector is
                // transparent; notifyDataSetChanged redraws the highlight.
                adapter.setClickPosition(position);
                adapter.notifyDataSetChanged();
                MoneyListBean bean = adapter.getItem(position);
                moneyType = bean.getMoneyType();
                // An empty denomination value becomes "0" so that new BigDecimal(money) in
                // calculatedPrice can still parse it.
                if (!TextUtils.isEmpty(bean.getMoneyValue())) {
                    money = bean.getMoneyValue();
                } else money = "0";
                // Prices are recomputed at once from the new selection; the plan request passes
                // false, so its response only stores the plan and does not recompute a second
                // time.
                calculatedPrice();
                queryFulePlanList(false);
            }
        });

        //折扣点击事件
        gv_my_gridview_discount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                discountAdapter.setClickPosition(position);
                discountAdapter.notifyDataSetChanged();
                DiscountListBean bean = discountAdapter.getItem(position);
                monthNum = bean.getMonthNum();
                moneyScale = bean.getScale();
                discountId = bean.getId();
                calculatedPrice();
                queryFulePlanList(false);
            }
        });

        //添加加油卡按钮
        rl_add_refuling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With saved cards the user picks from the list (request 901); with none, the
                // add-card screen opens with type "3" (request 900). onActivityResult handles both
                // codes the same way.
                if (memberBagsList.size() > 0) {
                    Intent intent = new Intent(RefuelingRechargeActivity.this, RefuelingChargeCardListActivity.class);
                    intent.putExtra("refuelingCardProductListBeana", refuelingCardProductListBeana);
                    startActivityForResult(intent, 901);
                } else {
                    Intent intent = new Intent(RefuelingRechargeActivity.this, RefuelingRechargeAddCardActivity.class);
                    intent.putExtra("type", "3");
                    startActivityForResult(intent, 900);
                }
            }
        });

        //选择默认加油卡
        rl_default_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RefuelingRechargeActivity.this, RefuelingChargeCardListActivity.class);
                intent.putExtra("refuelingCardProductListBeana", refuelingCardProductListBeana);
                startActivityForResult(intent, 901);
            }
        });

        //充值计划
        rl_plane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuelingRechargePlane();
            }
        });

        //去支付
        tv_go_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转充值订单页面
                if (defaultRechargeBags != null) {
                    // Each of the two known card types gets its own notice text, and the order
                    // page opens only from that dialog's button. For any other card type no dialog
                    // is shown, so nothing further happens.
                    if ("904001".equals(defaultRechargeBags.getCardType())) {
                        showinternationalDailog5(RefuelingRechargeActivity.this, "尊敬的用户，目前系统受中石油官网影响，网上充值到账时间会有延期，" +
                                "具体到账时间将在48小时以内，请注意查询并及时圈存至账户。如有疑问，请咨询平台客服，或拨打中石油24小时客服电话：95504。");
                    } else if ("904002".equals(defaultRechargeBags.getCardType())) {
                        showinternationalDailog5(RefuelingRechargeActivity.this, "温馨提示：充值成功后，请到中石化直属加油站及时圈存至账户。" +
                                "如圈存失败，请联系平台客服或请拨打中石化官方客服:95105888/95105988");
                    }
                } else {
                    // Reached when no default card has been loaded or returned yet.
                    showContent("请添加或选择加油卡");
                }
            }
        });
    }

    //跳转页面
    private void jumpActivity() {
        // Passes every price string, the chosen ids, the plan, level list, card and VIP beans. The
        // last two may still be null, or levelList still empty, if their requests have not
        // returned.
        if (defaultRechargeBags != null) {//跳转充值订单页面
            Intent intent = new Intent(RefuelingRechargeActivity.this, RefuelingRechargeCardEditOrderActivity.class);
            intent.putExtra("money", money);
            intent.putExtra("monthNum", monthNum);
            intent.putExtra("originialPrice", originialPrice);
            intent.putExtra("savePrice", savePrice);
            intent.putExtra("defaultRechargeBags", defaultRechargeBags);
            intent.putExtra("planListBean", planListBean);
            intent.putExtra("levelList", levelList);
            intent.putExtra("moneyType", moneyType);
            intent.putExtra("discountId", discountId);
            intent.putExtra("moneyScale", moneyScale);
            intent.putExtra("refuelingCardProductListBeana", refuelingCardProductListBeana);
            intent.putExtra("refuelingCardPayInfoBean", refuelingCardPayInfoBean);
            startActivity(intent);
        } else if (memberBagsList.size() > 0) {
            showContent("请选择加油卡");
        } else showContent("请添加加油卡");
    }

    //充值提示弹框
    @SuppressLint("StringFormatMatches")
    public void showinternationalDailog5(final Context context, final String string) {
        // Reuses the phone-check dialog layout: tv_content shows the notice, tv_call_service is
        // hidden, and tv_check becomes the confirm button.
        View view = View.inflate(context, R.layout.dialog_check_phone_number, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        final TextView tv_check = (TextView) view.findViewById(R.id.tv_check);
        TextView tv_call_service = (TextView) view.findViewById(R.id.tv_call_service);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before getWindow().setContentView because AlertDialog builds its own
        // content when first shown, which would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(view);
        tv_content.setText(string);
        tv_call_service.setVisibility(View.GONE);
        tv_check.setText("好的");
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming is the only path into jumpActivity; cancelling or touching outside
                // just closes the dialog.
                jumpActivity();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void initView() {
        // Both lists start empty so size() checks in the click handlers work before, or without, a
        // successful response.
        levelList = new ArrayList<>();
        memberBagsList = new ArrayList<>();

        refuelingCardProductListBeana = (RefuelingCardProductListBean) getIntent().getSerializableExtra("refuelingCardProductListBeana");
        gv_my_gridview_denomination = (CustomGridView) findViewById(R.id.gv_my_gridview_denomination);
        gv_my_gridview_discount = (CustomGridView) findViewById(R.id.gv_my_gridview_discount);
        // A transparent selector removes the default grid highlight; the adapters' clickPosition
        // draws the selected state instead.
        gv_my_gridview_denomination.setSelector(new ColorDrawable(0));
        gv_my_gridview_discount.setSelector(new ColorDrawable(0));
        my_tab = (MyTab) findViewById(R.id.my_tab);
        rl_add_refuling = (RelativeLayout) findViewById(R.id.rl_add_refuling);
        // The top-bar right text opens the instructions screen with type 20.
        my_tab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                Intent intent = new Intent(context, CouponInstructionsActivity.class);
                intent.putExtra("type", 20);
                startActivity(intent);
            }
        });

        rl_plane = (RelativeLayout) findViewById(R.id.rl_plane); //充值计划
        tv_go_to_pay = (TextView) findViewById(R.id.tv_go_to_pay); //去支付
        tv_original_name = (TextView) findViewById(R.id.tv_original_name); //原价
        tv_original_price = (TextView) findViewById(R.id.tv_original_price);//原价带线
        // setFlags replaces all paint flags with strike-through only, so anti-aliasing has to be
        // switched back on afterwards.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_original_price.getPaint().setAntiAlias(true);//抗锯齿
        tv_discount_price = (TextView) findViewById(R.id.tv_discount_price); //折扣后价格
        tv_save_price = (TextView) findViewById(R.id.tv_save_price); //优惠价格
        tv_order_price = (TextView) findViewById(R.id.tv_order_price); //订单价格
        tv_month = (TextView) findViewById(R.id.tv_month); //月份
        tv_card_order_company_name = (TextView) findViewById(R.id.tv_card_order_company_name); //加油卡公司名
        tv_card_order_passager_name = (TextView) findViewById(R.id.tv_card_order_passager_name);//加油卡使用人
        tv_card_order_number = (TextView) findViewById(R.id.tv_card_order_number); //加油卡号
        rl_default_card = (RelativeLayout) findViewById(R.id.rl_default_card);
        tv_save_price_bottom = (TextView) findViewById(R.id.tv_save_price_bottom); //底部优惠价格
        iv_company = (ImageView) findViewById(R.id.iv_company); //加油卡logo
    }

    //充值计划
    public void refuelingRechargePlane() {
        View view = View.inflate(context, R.layout.refueling_recharge_plane, null);
        RelativeLayout rl_close = (RelativeLayout) view.findViewById(R.id.rl_close);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // monthNum is whatever the current discount selection set; before the first charge-list
        // response it is null.
        tv_title.setText("充值计划- " + monthNum + "个月");
        ListView lv_recharge_record = (ListView) view.findViewById(R.id.lv_recharge_record);
        // The list is filled only once a plan response has been parsed; otherwise the dialog opens
        // with an empty list.
        if (planListBean != null && planListBean.getPlanList() != null) {
            lv_recharge_record.setAdapter(new RefuelingRechargeRecordAdapter(this, planListBean.getPlanList()));
        }

        // The dialog uses a custom style and window animation, and rl_close, cancel or an outside
        // touch closes it.
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //关闭
        rl_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //计算价格
    public void calculatedPrice() {
        // Example: money "100", monthNum "3", moneyScale "9.5". The scale divided by 10 gives
        // 0.95, the original is 300, the discounted price is 300 × 0.95 = 285.00 and the saving is
        // 15.00. Requires all three strings to be set and numeric.
        BigDecimal originialPriceDecimal = new BigDecimal(money);
        BigDecimal monthNumDecimal = new BigDecimal(monthNum);
        BigDecimal moneyScaleDecimal = new BigDecimal(moneyScale);
        BigDecimal decimal = new BigDecimal("10");
        // Division by 10 always has an exact decimal result, so divide without a rounding mode
        // cannot throw here.
        BigDecimal discountDecimal = moneyScaleDecimal.divide(decimal);
        originialPrice = originialPriceDecimal.multiply(monthNumDecimal).toString(); //原价
        discountPrice = new BigDecimal(originialPrice).multiply(discountDecimal).toString(); //折扣后价格
        savePrice = new BigDecimal(originialPrice).subtract(new BigDecimal(discountPrice)).toString(); //优惠价格
        tv_original_name.setText("原价 ");
        tv_original_price.setText("¥" + originialPrice);
        tv_discount_price.setText("¥" + discountPrice);
        tv_save_price.setText("¥" + savePrice);
        tv_month.setText(monthNum + "个月");
        tv_order_price.setText("¥" + discountPrice);
        // A scale of 10 gives a factor of 1 and a saving of 0, so the bottom saving label is
        // blanked.
        if (Double.parseDouble(savePrice) > 0.00) {
            tv_save_price_bottom.setText("(省 ¥" + savePrice + ")");
        } else tv_save_price_bottom.setText("");
    }

    /**
     * 查询面值和折扣列表
     */
    private void queryFuleChargeList() {
        RequestParams params = new RequestParams("https://www.app-host.example/shopapi/api/fule/v1/queryFuleChargeList");
        // "onError" is the callback's marker for a failed connection; an empty parsed payload
        // shows a separate error.
        params.addBodyParameter("cardId", refuelingCardProductListBeana.getId());
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                if ("onError".equals(s)) {//网络连接出错
                    showContent(R.string.net_erro);
                } else {
                    String strJson = CommonMethod.analysisJSON1New(s);
                    if (!TextUtils.isEmpty(strJson)) {
                        QueryFuleChargeListBean bean = new GsonUtil().parse(strJson, QueryFuleChargeListBean.class);
                        if (bean != null) {
                            // The first denomination is pre-highlighted to match the default money
                            // and moneyType set below.
                            adapter = new RefuelingRechargeAdapter(RefuelingRechargeActivity.this, bean.getMoneyList());
                            adapter.setClickPosition(0);
                            gv_my_gridview_denomination.setAdapter(adapter);

                            //无折扣的项移到末尾
                            for (int i = 0; i < bean.getDiscountList().size(); i++) {
                                // Each discount whose scale parses to 10 or more is removed and
                                // appended to the end. Because removal shifts later items down,
                                // the index continues from the shifted list.
                                double moneyScale = Double.parseDouble(bean.getDiscountList().get(i).getScale());
                                if (moneyScale >= 10) {
                                    DiscountListBean dlb = bean.getDiscountList().get(i);
                                    bean.getDiscountList().remove(i);
                                    bean.getDiscountList().add(bean.getDiscountList().size(), dlb);
                                }
                            }

                            discountAdapter = new RefuelingRechargeDiscountAdapter(RefuelingRechargeActivity.this, bean.getDiscountList());
                            discountAdapter.setClickPosition(0);
                            gv_my_gridview_discount.setAdapter(discountAdapter);
                            //赋值默认字段
                            discountId = bean.getDiscountList().get(0).getId();
                            // The first discount and first denomination become the initial
                            // selection, which assumes both lists have at least one entry.
                            // queryFulePlanList(true) then computes prices only once the plan
                            // arrives.
                            monthNum = bean.getDiscountList().get(0).getMonthNum();
                            moneyScale = bean.getDiscountList().get(0).getScale();
                            moneyType = bean.getMoneyList().get(0).getMoneyType();
                            if (!TextUtils.isEmpty(bean.getMoneyList().get(0).getMoneyValue())) {
                                money = bean.getMoneyList().get(0).getMoneyValue();
                            } else money = "0";
                            queryFulePlanList(true);
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    /**
     * 查询充值计划
     */
    private void queryFulePlanList(final boolean YN) {
        RequestParams params = new RequestParams("https://www.app-host.example/shopapi/api/fule/v1/queryFulePlanList");
        // The plan depends only on month count and face value, so both click handlers refresh it
        // after a change.
        params.addBodyParameter("monthNum", monthNum);
        params.addBodyParameter("money", money);
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                if ("onError".equals(s)) {//网络连接出错
                    showContent(R.string.net_erro);
                } else {
                    String strJson = CommonMethod.analysisJSON1New(s);
                    if (!TextUtils.isEmpty(strJson)) {
                        planListBean = new GsonUtil().parse(strJson, PlanListBean.class);
                        if (planListBean != null) {
                            // Only the initial load passes true. Click handlers already called
                            // calculatedPrice before requesting, so their response just replaces
                            // planListBean.
                            if (YN) calculatedPrice();
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    //查询加油卡列表
    private void queryMemberBagslist(final boolean isFirst) {
        RequestParams params = new RequestParams("https://www.app-host.example/pubserviceapi/api/tpubmemberbags/v1/queryMemberBagsList");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                // Responses equal to "000000" are ignored, as is a null from analysisJSON.
                if (!"000000".equals(s)) {
                    JSONObject object = CommonMethod.analysisJSON(s);
                    if (object != null) {
                        try {
                            // The whole list is replaced by the server's memberBagsList. A
                            // JSONException leaves the previous list and shows an error.
                            memberBagsList = (ArrayList<RechargeBagsListBean>) new Gson().fromJson(object.getString("memberBagsList"),
                                    new TypeToken<ArrayList<RechargeBagsListBean>>() {
                                    }.getType());
                            // Views are updated only on the first load; isFirst is true in the one
                            // call shown.
                            if (isFirst) {
                                if (memberBagsList.size() > 0) {
                                    // The loop does not stop at a match, so if several cards carry
                                    // the "037001" flag, the last one becomes the default.
                                    for (RechargeBagsListBean bean : memberBagsList) {
                                        if (!TextUtils.isEmpty(bean.getIsDefault())) {
                                            if ("037001".equals(bean.getIsDefault())) { //判断是否是默认加油卡
                                                defaultRechargeBags = bean;
                                            }
                                        }
                                    }
                                    // The card panel and the add-card panel are shown exclusively
                                    // of each other. Both the no-default and empty-list cases fall
                                    // back to the add-card panel.
                                    if (defaultRechargeBags != null) {
                                        rl_add_refuling.setVisibility(View.GONE);
                                        rl_default_card.setVisibility(View.VISIBLE);
                                        resetViewText();
                                    } else {
                                        rl_add_refuling.setVisibility(View.VISIBLE);
                                        rl_default_card.setVisibility(View.GONE);
                                    }
                                } else {
                                    rl_add_refuling.setVisibility(View.VISIBLE);
                                    rl_default_card.setVisibility(View.GONE);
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

    /**
     * Fills levelList from the "levelList" field for the current card product. On failure the list
     * stays as it was, empty from initView, and is still forwarded by jumpActivity.
     */
    private void queryLevelList() {//列表查询会员等级包
        RequestParams params = new RequestParams("https://www.app-host.example/shopapi/api/fule/v1/queryLevelList");
        params.addBodyParameter("cardId", refuelingCardProductListBeana.getId());
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                if (!"000000".equals(s)) {
                    JSONObject object = CommonMethod.analysisJSON5(s);
                    if (object != null) {
                        try {
                            levelList = (ArrayList<LevelListBean>) new Gson().fromJson(object.getString("levelList"),
                                    new TypeToken<ArrayList<LevelListBean>>() {
                                    }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                        }
                    }
                }
            }
        });
    }

    private void getMemberVipInfo() {//查询加油会员权益
        RequestParams params = new RequestParams("https://www.app-host.example/chainapi/api/chain/level/v1/selectMemberVipInfo");
        // Uses the post overload without the extra boolean; the parsed bean is only stored here
        // and read later by jumpActivity.
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                if ("onError".equals(s)) {//网络连接出错
                    showContent(R.string.net_erro);
                } else {
                    String strJson = CommonMethod.analysisJSON1(s);
                    if (!TextUtils.isEmpty(strJson)) {
                        // An empty payload leaves refuelingCardPayInfoBean null.
                        refuelingCardPayInfoBean = GsonUtil.parse(strJson, RefuelingCardPayInfoBean.class);
                    }
                }
            }
        });
    }

    //重置标签
    private void resetViewText() {
        // Requires defaultRechargeBags to be non-null. Card type "904002" selects one company
        // name, logo and background; every other type gets the other set.
        if ("904002".equals(defaultRechargeBags.getCardType())) {
            tv_card_order_company_name.setText("中国石化");
            iv_company.setImageResource(R.drawable.ic_recharge_zgsh);
            rl_default_card.setBackgroundResource(R.drawable.img_recharge_zgsh);
        } else {
            tv_card_order_company_name.setText("中国石油");
            iv_company.setImageResource(R.drawable.ic_recharge_zgsy);
            rl_default_card.setBackgroundResource(R.drawable.img_recharge_zgsy);
        }
        tv_card_order_number.setText(defaultRechargeBags.getCardNo());
        // Holder name and phone share one label, separated by three spaces.
        tv_card_order_passager_name.setText(defaultRechargeBags.getTrueName() + "   " + defaultRechargeBags.getPhone());
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes, the add screen (900) and the card list (901), return the chosen card
        // through result code 902 in the "defaultRechargeBags" extra.
        if (900 == requestCode || 901 == requestCode) {
            if (902 == resultCode) {
                if (memberBagsList != null) {
                    // The cached card list is emptied here and not reloaded, so afterwards
                    // jumpActivity's size check sees no cards.
                    memberBagsList.clear();
                }
                // A null extra switches the screen back to the add-card panel; a card is shown
                // through resetViewText.
                defaultRechargeBags = (RechargeBagsListBean) data.getSerializableExtra("defaultRechargeBags");
                if (defaultRechargeBags != null) {
                    rl_add_refuling.setVisibility(View.GONE);
                    rl_default_card.setVisibility(View.VISIBLE);
                    resetViewText();
                } else {
                    rl_add_refuling.setVisibility(View.VISIBLE);
                    rl_default_card.setVisibility(View.GONE);
                }
            }
        }
    }
}
