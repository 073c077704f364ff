/*
 * Builds and submits a fuel-card recharge order, then lets the user choose how to pay for it.
 * initView reads the chosen card, product, plan and prices from the launching Intent and fills the
 * order header. getUserInfo, queryPointBalance and queryPayCompanyList then run as a chain of
 * network calls, each started only from the previous one's success path, loading the member
 * discount, copper/silver bean counts and ratios, and which payment methods are enabled. The pay
 * button submits the order through payChargeOrder. Its success dialog opens the payment popup,
 * where calculationSilverCountAndCopperCount recomputes bean deductions and the final amount each
 * time a method is picked.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingRechargeRecordAdapter;
import com.garvemex.app.common.refuelingcard.bean.IdListBean;
import com.garvemex.app.common.refuelingcard.bean.LevelListBean;
import com.garvemex.app.common.refuelingcard.bean.PlanListBean;
import com.garvemex.app.common.refuelingcard.bean.RechargeBagsListBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardPayInfoBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardProductListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.RefuelingRechargePayUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Holds the order and payment state in fields shared by the network callbacks, the price
 * calculation and the payment popup. Most of these fields stay at their defaults until the
 * matching request has answered.
 */
public class RefuelingRechargeCardEditOrderActivity extends BaseActivity{
    /**
     * Price labels are written by initData from Intent extras and later by calculatingPrice once
     * the member discount is known.
     */
    private TextView tv_price, tv_card_type_name, tv_card_holder_name, tv_card_order_number, tv_product_total_price,
            tv_product_total_price_red, tv_platform_discount, tv_total_month, tv_go_to_pay,tv_member_discount;
    /**
     * Product list passed in by the caller; payChargeOrder reads its id list to find the cardId
     * that matches the card's company type.
     */
    private RefuelingCardProductListBean refuelingCardProductListBeana;
    private RefuelingCardPayInfoBean refuelingCardPayInfoBean;
    private ArrayList<LevelListBean> levelList;
    private RechargeBagsListBean defaultRechargeBags = null;
    private ImageView iv_card_type;
    private RelativeLayout rl_plane;
    /**
     * Defaults keep calculationSilverCountAndCopperCount able to build BigDecimals before
     * queryPointBalance has replaced them with server values.
     */
    private String copperCount = "0", copperRatio = "0.00", silverCount = "0", silverRatio = "0.0";
    //支付订单ID
    private String orderId;
    //订单编号
    private String orderNo;
    //查询余额接口返回（余额）
    private double balance;
    //矿币
    private double oreBalance;
    //使用铜豆个数
    private String useCopperCount = "0";
    //使用银豆个数
    private String useSliverCount = "0";
    /**
     * Static, so it holds whichever payment popup this class opened most recently, across
     * instances.
     */
    public static PopupWindow popupWindow;
    private TextView tv_order_detail;
    //0：余额支付，1：银豆支付，2：矿币支付，3：支付宝支付，4：微信支付
    private int payType = 0;
    /**
     * Shows the final order amount; calculatingPrice writes it in every branch but the one where
     * the member quota is too small.
     */
    private TextView tv_order_price;
    /**
     * Both are parsed as BigDecimal in calculatingPrice, so they must be numeric strings; a null
     * or non-numeric extra makes the constructor throw.
     */
    private String originialPrice,savePrice;
    private BigDecimal memberDiscountPrice,cardTotalPrice;
    /**
     * isShowDialog is raised by calculatingPrice when a quota warning applies; isShow makes sure
     * the warning is shown only once before the order may be placed.
     */
    private boolean isShowDialog = false, isShow = false;
    private PlanListBean planListBean;
    /**
     * The two parts are joined into one message for PopupUtils.showMemberLimit; either may stay
     * empty when its condition never held.
     */
    private String showDiscountWarningMsg = "", discountinsufficientName = "";
    /**
     * memberDiscount starts at "1" (no discount) and orderPrice at "0". The payment-method flags
     * stay null until queryPayCompanyList fills them. trueName is compared with the card holder to
     * decide whether the member discount applies.
     */
    private String memberDiscount = "1", isBalance, isBalanceSilver, isOre ,isWxpay, isAlipay,alipayCode,wxpayCode,orderPrice = "0",trueName="",moneyScale="";
    /**
     * Only sets the layout and hands off to initMethod; all data loading starts from there.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refueling_recharge_edit_order);
        initMethod();
    }

    /**
     * Order matters: initView must bind the views and read the extras before the listeners use
     * them and before getUserInfo's callback writes prices into those views.
     */
    @Override
    protected void initMethod() {
        initView();
        addListener();
        getUserInfo();
    }

    /**
     * Wires the plan button and the pay button; neither does anything network-related until
     * tapped.
     */
    private void addListener() {
        rl_plane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuelingRechargePlane();

            }
        });
        // First tap while a quota warning is pending shows the warning and sets isShow; every
        // later tap goes straight to payChargeOrder. With no warning the first tap already places
        // the order.
        tv_go_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDialog && !isShow) {
                    isShow = true;
                    PopupUtils.showMemberLimit(RefuelingRechargeCardEditOrderActivity.this, showDiscountWarningMsg + discountinsufficientName);
                } else {
                    //下单
                    payChargeOrder();
                }
            }
        });
    }

    /**
     * Reads every Intent extra the screen needs before binding views, then calls initData, which
     * depends on both.
     */
    @Override
    protected void initView() {
        refuelingCardProductListBeana = (RefuelingCardProductListBean) getIntent().getSerializableExtra("refuelingCardProductListBeana");
        refuelingCardPayInfoBean = (RefuelingCardPayInfoBean) getIntent().getSerializableExtra("refuelingCardPayInfoBean");
        levelList = (ArrayList<LevelListBean>) getIntent().getSerializableExtra("levelList");
        defaultRechargeBags = (RechargeBagsListBean) getIntent().getSerializableExtra("defaultRechargeBags");
        planListBean = (PlanListBean) getIntent().getSerializableExtra("planListBean");
        originialPrice = getIntent().getStringExtra("originialPrice");
        savePrice = getIntent().getStringExtra("savePrice");
        moneyScale = getIntent().getStringExtra("moneyScale");
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_card_type = (ImageView) findViewById(R.id.iv_card_type);
        tv_card_type_name = (TextView) findViewById(R.id.tv_card_type_name);
        tv_card_holder_name = (TextView) findViewById(R.id.tv_card_holder_name);
        tv_card_order_number = (TextView) findViewById(R.id.tv_card_order_number);
        tv_product_total_price = (TextView) findViewById(R.id.tv_product_total_price);
        tv_product_total_price_red = (TextView) findViewById(R.id.tv_product_total_price_red);
        tv_platform_discount = (TextView) findViewById(R.id.tv_platform_discount);
        tv_member_discount = (TextView) findViewById(R.id.tv_member_discount);
        tv_total_month = (TextView) findViewById(R.id.tv_total_month);
        tv_order_detail = (TextView) findViewById(R.id.tv_order_detail);
        tv_go_to_pay = (TextView) findViewById(R.id.tv_go_to_pay);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        rl_plane = (RelativeLayout) findViewById(R.id.rl_plane);
        initData();

    }
    /**
     * Works out the amount to charge. The total is originialPrice minus savePrice, and the member
     * discount is applied only when the logged-in user's trueName equals the card holder's name
     * and the VIP level is neither empty nor "C01001". Example: originialPrice "300", savePrice
     * "30", memberDiscount "0.95" gives cardTotalPrice 270. memberDiscountPrice is then 270 -
     * 256.50 = 13.50, and orderPrice is "256.50" after truncating to two decimals. The results
     * land in orderPrice, memberDiscountPrice and the two labels, and the quota branch can also
     * set the warning flags read by the pay button.
     */
    private void calculatingPrice() {
        BigDecimal payPrice = new BigDecimal(savePrice);
        cardTotalPrice = new BigDecimal(originialPrice).subtract(payPrice);
        // trueName is filled by getUserInfo before this method is called, so this compares the
        // account holder with the name on the selected card.
        if (trueName.equals(defaultRechargeBags.getTrueName())) {

            // For these levels there is no member discount: the order price is simply the
            // truncated total and the discount label shows zero.
            if (TextUtils.isEmpty(refuelingCardPayInfoBean.getVipLevel()) || "C01001".equals(refuelingCardPayInfoBean.getVipLevel())) {
                orderPrice = cardTotalPrice.setScale(2, BigDecimal.ROUND_DOWN).toString();
                tv_order_price.setText("¥ " + orderPrice);
                tv_member_discount.setText("-¥ " + 0);
            } else {
                BigDecimal discount = new BigDecimal(memberDiscount);
                // When this flag is "1", the discount is limited by a quota from
                // refuelingCardPayInfoBean, so the warning and sufficiency checks below run.
                // Otherwise the discount is applied without any quota check.
                if ("1".equals(refuelingCardPayInfoBean.getIsOpenOtayonii())) {
                    //支持会员优惠扣款
                    //计算出会员优惠金额
                    memberDiscountPrice = cardTotalPrice.subtract(cardTotalPrice.multiply(discount));
                    //剩余优惠额度
                    String surplusmoney = refuelingCardPayInfoBean.getSurplLimit();
                    //累计优惠额度
                    String usemoney = refuelingCardPayInfoBean.getTotalLimit();
                    //早期预警线
                    String memberEarlyWarn = refuelingCardPayInfoBean.getMemberEarlyWarn();
                    //已用优惠额度
                    String usedMoney = refuelingCardPayInfoBean.getUsedCoupLimit();
                    // The warning line is the total quota times the early-warn factor. For
                    // example, totalLimit "1000" and memberEarlyWarn "0.8" give 800, so a
                    // usedCoupLimit of "850" sets the warning message and isShowDialog. All four
                    // strings must parse as doubles or parseDouble throws.
                    Double early = Double.parseDouble(usemoney) * Double.parseDouble(memberEarlyWarn);//计算出提示线

                    if (early < Double.parseDouble(usedMoney)) {
                        showDiscountWarningMsg = "您的优惠额度已到" + early + ",请及时升级。" + "\n";
                        isShowDialog = true;
                    }
                    //优惠金额,还剩相应的优惠额度
                    Double discountprice = Double.parseDouble(surplusmoney);
                    // If the remaining quota (surplLimit) cannot cover this order's discount, the
                    // discount is dropped entirely rather than partly applied, and the
                    // insufficiency text is added to the warning.
                    if (discountprice < memberDiscountPrice.doubleValue()) {
                        discountinsufficientName = "您的优惠额度已不足,请及时升级。";
                        isShowDialog = true;
                        BigDecimal price = cardTotalPrice;
                        orderPrice = price.setScale(2, BigDecimal.ROUND_DOWN).toString();
                        tv_member_discount.setText("-¥ " + 0);
                    } else {
                        //计算充值单共需要支付的钱
                        orderPrice = cardTotalPrice.multiply(discount).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        tv_order_price.setText("¥ " + orderPrice);
                        tv_member_discount.setText("-¥ " + memberDiscountPrice.toString());
                    }
                } else {
                    // Same discount arithmetic as the quota branch, but with no limit checks.
                    memberDiscountPrice = cardTotalPrice.subtract(cardTotalPrice.multiply(discount));
                    //计算充值单共需要支付的钱
                    orderPrice = cardTotalPrice.multiply(discount).setScale(2, BigDecimal.ROUND_DOWN).toString();
                    tv_order_price.setText("¥ " + orderPrice);
                    tv_member_discount.setText("-¥ " + memberDiscountPrice.toString());
                }
            }
        }else {
            // The user is not the card holder, so the full total is charged with no member
            // discount.
            orderPrice = cardTotalPrice.setScale(2, BigDecimal.ROUND_DOWN).toString();
            tv_order_price.setText("¥ " + orderPrice);
            tv_member_discount.setText("-¥ " + 0);
        }
    }

    /**
     * Fills the header from defaultRechargeBags and the Intent extras. When no card was passed,
     * the whole header is left as laid out. Only the two card type codes shown here set a logo and
     * company name; any other code leaves those two views untouched.
     */
    private void initData() {
        if (defaultRechargeBags != null) {
            if ("904002".equals(defaultRechargeBags.getCardType())) {
                iv_card_type.setImageResource(R.drawable.ic_recharge_zgsh);
                tv_card_type_name.setText("中国石化");
            } else if ("904001".equals(defaultRechargeBags.getCardType())) {
                iv_card_type.setImageResource(R.drawable.ic_recharge_zgsy);
                tv_card_type_name.setText("中国石油");
            }
            tv_price.setText("¥ " + getIntent().getStringExtra("money") + "元");
            tv_card_holder_name.setText(defaultRechargeBags.getTrueName());
            tv_card_order_number.setText(defaultRechargeBags.getCardNo());
            // Renders the per-month amount times the month count, with originialPrice shown next
            // to it as the total before the platform discount.
            tv_product_total_price.setText("¥" + getIntent().getStringExtra("money") + "x" + getIntent().getStringExtra("monthNum")+"/");
            tv_product_total_price_red.setText("¥ " + originialPrice);
            tv_platform_discount.setText("-¥ " + savePrice);
            tv_total_month.setText(getIntent().getStringExtra("monthNum") + "个月");

        }
    }

    /**
     * Opens the payment popup with the ids from payChargeOrder's response and the balances loaded
     * by queryPayCompanyList. It is called only from the success dialog's OK button, so orderId
     * and orderNo are already set.
     */
    public void goPay() {
        showResuelingRechargePayPopupWindow(oreBalance, orderId, orderNo, this, balance);
    }

    /**
     * 弹出支付选择
     */
    @SuppressLint("InflateParams")
    public PopupWindow showResuelingRechargePayPopupWindow(double oreBalanceAmount, final String orderId, final String orderNo, final Activity context, double balanceAmount) {
        // Builds the payment sheet from scratch on every call, so each opening starts with a fresh
        // view and default state.
        View view = LayoutInflater.from(context).inflate(R.layout.refueling_charge_item_pay, null);
        final TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        final TextView tv_ye_money = (TextView) view.findViewById(R.id.tv_ye_money);
        TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        final TextView tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        final RelativeLayout rl_yver = (RelativeLayout) view.findViewById(R.id.layout_yver);
        RelativeLayout rl_silver_pay = (RelativeLayout) view.findViewById(R.id.rl_silver_pay);
        final RelativeLayout rl_mineral = (RelativeLayout) view.findViewById(R.id.layout_mineral);
        final RelativeLayout rl_zfb = (RelativeLayout) view.findViewById(R.id.layout_zfb);
        final RelativeLayout rl_wx = (RelativeLayout) view.findViewById(R.id.layout_wx);
        final View views_top = (View) view.findViewById(R.id.views_top);
        final View view_sliver = (View) view.findViewById(R.id.view_sliver);
        final View view_mid = (View) view.findViewById(R.id.view_mid);
        final View line_zfb = (View) view.findViewById(R.id.line_zfb);
        final View line_wx = (View) view.findViewById(R.id.line_wx);
        // A moneyScale of 10 or more overrides both server flags with "037002" before
        // commonUtils.judgeWhether reads them below. An empty or missing value leaves the flags as
        // queryPayCompanyList set them, and a non-numeric one makes parseDouble throw.
        if (!TextUtils.isEmpty(moneyScale)) {
            if (Double.parseDouble(moneyScale)>= 10) {
                isBalance ="037002";
                isBalanceSilver="037002";
            }
        }
        final CheckBox cb_ye = (CheckBox) view.findViewById(R.id.cb_ye_checked);
        final CheckBox cb_silver_checked = (CheckBox) view.findViewById(R.id.cb_silver_pay_checked);
        final CheckBox cb_mineral_checked = (CheckBox) view.findViewById(R.id.cb_mineral_checked);
        final CheckBox cb_zfb_checked = (CheckBox) view.findViewById(R.id.cb_zfb_checked);
        final CheckBox cb_wx_checked = (CheckBox) view.findViewById(R.id.cb_wx_checked);

        // Balance payment (payType 0) is always the preselected choice when the sheet opens,
        // whatever was chosen last time.
        tv_money.setText("¥" + orderPrice);
        payType = 0;
        cb_ye.setChecked(true);

        // The mineral row shows only when oreBalance is strictly greater than the order price. For
        // example, a balance of 100 against an order of 100 hides it.
        if (oreBalanceAmount <= Double.parseDouble(orderPrice)) {
            view_mid.setVisibility(View.GONE);
            rl_mineral.setVisibility(View.GONE);
        } else {
            view_mid.setVisibility(View.VISIBLE);
            rl_mineral.setVisibility(View.VISIBLE);
        }
        // When the balance covers the order, the top-up link is hidden and the silver-bean row is
        // shown. Otherwise the top-up link appears and the silver row is hidden.
        if (balanceAmount >= Double.parseDouble(orderPrice)) {
            tv_ye_money.setVisibility(View.GONE);
            view_sliver.setVisibility(View.VISIBLE);
            rl_silver_pay.setVisibility(View.VISIBLE);
        } else {
            view_sliver.setVisibility(View.GONE);
            tv_ye_money.setVisibility(View.VISIBLE);
            rl_silver_pay.setVisibility(View.GONE);
        }
        // These run after the balance-based visibility above, so judgeWhether gets the last say on
        // each row and its divider, based on the flags from queryPayCompanyList.
        commonUtils.judgeWhether(isBalance, rl_yver, views_top);
        commonUtils.judgeWhether(isBalanceSilver, rl_silver_pay, view_sliver);
        commonUtils.judgeWhether(isOre, rl_mineral, view_mid);
        commonUtils.judgeWhether(isAlipay, rl_zfb, line_zfb);
        commonUtils.judgeWhether(isWxpay, rl_wx, line_wx);
        // Prices the default balance choice so the amount line and tv_pay_price are correct before
        // the user taps anything.
        calculationSilverCountAndCopperCount(tv_money);
        tv_pay_price.setText("¥" + paytotalMoney);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // Dims the activity behind the sheet; the dismiss listener below restores full opacity, so
        // the two calls must stay paired.
        PopupUtils.setWindow(context, 0.5f);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				PopupUtils.setWindow(context, 1f);
			}
		});
        // The top-up link opens the recharge screen and closes the sheet. The sheet is not
        // reopened automatically when the user comes back.
        tv_ye_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ERechargeActivity.class));
                popupWindow.dismiss();
            }
        });

        // Each row handler sets payType, checks only its own box and recalculates.
        // calculationSilverCountAndCopperCount depends on payType, so payType has to be assigned
        // first.
        rl_yver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                cb_ye.setChecked(true);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);

            }
        });
        rl_silver_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                cb_ye.setChecked(false);
                cb_silver_checked.setChecked(true);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });

        rl_mineral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                cb_ye.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });
        rl_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 3;
                cb_ye.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });
        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 4;
                cb_ye.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });
        // Hands the payment off to RefuelingRechargePayUtils with the current payType,
        // paytotalMoney and bean counts. These are the values from the last recalculation, not the
        // ones computed when the sheet opened.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RefuelingRechargePayUtils(RefuelingRechargeCardEditOrderActivity.this, payType, orderId, tv_ye_money, paytotalMoney, orderNo, useCopperCount, useSliverCount, alipayCode,wxpayCode);
            }
        });
        return popupWindow;
    }

    /**
     * Amount actually charged after the silver-bean deduction; written by
     * calculationSilverCountAndCopperCount and read by the popup's labels and pay button.
     */
    private String paytotalMoney = "0";

    /**
     * Works out how many copper and silver beans the chosen payType uses and what money remains to
     * pay, storing them in useCopperCount, useSliverCount and paytotalMoney. Copper beans appear
     * only as an addition in the amount text, while silver beans are subtracted from the money.
     * All inputs are strings parsed as BigDecimal, so each must be numeric.
     */
    public void calculationSilverCountAndCopperCount(TextView tv_money) {
        BigDecimal silver = new BigDecimal(silverCount);
        BigDecimal copper = new BigDecimal(copperCount);
        BigDecimal orderpri = new BigDecimal(orderPrice);
        BigDecimal copperScale = new BigDecimal(copperRatio);
        BigDecimal silverScale = new BigDecimal(silverRatio);
        // Copper needed is the order price times copperRatio, truncated to one decimal. For
        // example, "256.50" times "0.10" gives 25.65, which becomes "25.6". This is reassigned in
        // most branches below.
        useCopperCount = orderpri.multiply(copperScale).setScale(1, BigDecimal.ROUND_DOWN).toString();
        if (payType == 0) {
            // A negative copper count skips every copper branch, so the use counts and the detail
            // label keep their previous values. paytotalMoney is still reset to the order price
            // after this block.
            if (copper.doubleValue() >= 0) {
                // The comparison uses the untruncated product, so copper 25.6 against a need of
                // 25.65 falls to the else branch and spends the whole 25.6 beans instead.
                if (copper.doubleValue() >= orderpri.multiply(copperScale).doubleValue()) {
                    // A ratio of zero, or a very small order, truncates to 0.0, so no copper is
                    // spent and the amount line shows only money.
                    if (orderpri.multiply(copperScale).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() > 0) {
                        tv_money.setText("¥" + orderPrice + " (+" + useCopperCount + "铜豆)");
                        useSliverCount = "0";
                        tv_order_detail.setText("-" + useCopperCount + "铜豆");
                    } else {
                        useCopperCount = "0";
                        useSliverCount ="0";
                        tv_money.setText("¥" + orderPrice);
                        tv_order_detail.setText("-" + useCopperCount + "铜豆");
                    }
                } else {
                    if (copper.doubleValue() > 0) {
                        tv_money.setText("¥" + orderPrice + " (+" + copper.doubleValue() + "铜豆)");
                        // Spends every bean the user has, formatted through double. For example, a
                        // copperCount of "10" becomes "10.0".
                        useCopperCount = String.valueOf(copper.doubleValue());
                        useSliverCount = "0";
                        tv_order_detail.setText("-" + useCopperCount + "铜豆");
                    } else {
                        useCopperCount = "0";
                        useSliverCount ="0";
                        tv_money.setText("¥" + orderPrice );
                        tv_order_detail.setText("-" + useCopperCount + "铜豆");
                    }

                }
            }
            // Balance payment never lowers the money amount; copper beans only appear as extra in
            // the text.
            paytotalMoney = orderPrice;
        } else if (payType == 1) {
            // Silver payment covers part of the money. Each bean kind is capped at what the user
            // holds. When silver or copper is negative, nothing below runs and paytotalMoney keeps
            // its previous value.
            if (silver.doubleValue() >= 0 && copper.doubleValue() >= 0) {
                // Example with orderPrice "256.50" and silverRatio "0.2": the need is 51.3. With
                // silverCount "60" the code spends "51.3" silver, and paytotalMoney becomes 256.50
                // - 51.3 = "205.20".
                if (silver.doubleValue() >= orderpri.multiply(silverScale).doubleValue()) {
                    // Strictly greater here, unlike the >= in the balance case. When copper
                    // exactly equals the need, the else branch spends all copper held, which is
                    // the same amount without truncation.
                    if (copper.doubleValue() > orderpri.multiply(copperScale).doubleValue()) {
                        useCopperCount = String.valueOf(orderpri.multiply(copperScale).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        useSliverCount = String.valueOf(orderpri.multiply(silverScale).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        paytotalMoney = new BigDecimal(orderPrice).subtract(new BigDecimal(useSliverCount)).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" +paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(orderpri.multiply(silverScale).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(orderpri.multiply(copperScale).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())) + ")");
                        tv_order_detail.setText("-" + useCopperCount + "铜豆" + " -" + useSliverCount + "银豆");
                    } else {
                        useCopperCount = String.valueOf(copper.doubleValue());
                        useSliverCount = String.valueOf(orderpri.multiply(silverScale).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        paytotalMoney = new BigDecimal(orderPrice).subtract(new BigDecimal(useSliverCount)).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" +paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(orderpri.multiply(silverScale).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(copper.doubleValue())) + ")");
                        tv_order_detail.setText("-" + useCopperCount + "铜豆" + " -" + useSliverCount + "银豆");
                    }
                } else {
                    if (copper.doubleValue() > orderpri.multiply(copperScale).doubleValue()) {
                        useCopperCount = String.valueOf(orderpri.multiply(copperScale).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        useSliverCount = String.valueOf(silver.doubleValue());
                        paytotalMoney = new BigDecimal(orderPrice).subtract(new BigDecimal(useSliverCount)).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" +paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silver.doubleValue()), String.valueOf(orderpri.multiply(copperScale).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())) + ")");
                        tv_order_detail.setText("-" + useCopperCount + "铜豆" + " -" + useSliverCount + "银豆");
                    } else {
                        useCopperCount = String.valueOf(copper.doubleValue());
                        useSliverCount = String.valueOf(silver.doubleValue());
                        paytotalMoney = new BigDecimal(orderPrice).subtract(new BigDecimal(useSliverCount)).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" +paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silver.doubleValue()), String.valueOf(copper.doubleValue())) + ")");
                        tv_order_detail.setText("-" + useCopperCount + "铜豆" + " -" + useSliverCount + "银豆");
                    }
                }
            }

        } else if (payType == 2) {
            // Mineral, Alipay and WeChat payments use no beans; the full order price is charged
            // and both counts are reset to "0".
            paytotalMoney = orderPrice;
            useCopperCount ="0";
            useSliverCount ="0";
            tv_money.setText("¥" + orderPrice);
        } else if (payType == 3 || payType == 4) {
            paytotalMoney = orderPrice;
            useCopperCount ="0";
            useSliverCount ="0";
            tv_money.setText("¥" + orderPrice);
        }
    }
    /**
     * Starts the loading chain. It reads levelType and trueName, picks the member discount from
     * levelList, prices the order, then calls queryPointBalance. A missing field makes get throw
     * JSONException, which shows net_erro1 and stops the chain, so the later requests never run.
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams("http://api.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String message) {
                if ("onError".equals(message)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = CommonMethod.analysisJSON2(message);
                        if (jsonObject != null) {
                            String code = jsonObject.get("levelType").toString();
                            trueName = jsonObject.get("trueName").toString();
                            if (!TextUtils.isEmpty(code) && !"C01001".equals(code)) {
                                // levelList comes from the Intent. When several levels share the
                                // code the last match wins. With no match memberDiscount keeps its
                                // current value, initially "1".
                                for (LevelListBean model : levelList) {
                                    if (model.getLevelCode().equals(code)) {
                                        memberDiscount = model.getLevelScale();
                                    }
                                }
                            } else {
                                memberDiscount = "1";
                            }
                            // An empty levelScale skips pricing entirely, leaving orderPrice at
                            // "0", but the balance query still runs.
                            if (!TextUtils.isEmpty(memberDiscount)) {
                                calculatingPrice();
                            }
                            queryPointBalance();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }
    /**
     * Submits the order with the card, discount and afterDiscountMoney taken from orderPrice. On
     * code "000000" it stores orderId and orderNo and shows the success dialog, which leads to
     * payment; any other code shows the server's msg.
     */
    private void payChargeOrder() {
        RequestParams params = new RequestParams("http://api.example/shopapi/api/fule/order/v1_1/payChargeOrder");
        try {
            if (defaultRechargeBags != null && refuelingCardProductListBeana != null) {
                // Every id entry whose company type matches the card adds a cardId parameter. If
                // none match, no cardId is sent. Exceptions from the loop are only printed, and
                // the rest of the request is still built.
                for (IdListBean bean : refuelingCardProductListBeana.getIdList()) {
                    if (defaultRechargeBags.getCardType().equals(bean.getCompanyType())) {
                        params.addBodyParameter("cardId", bean.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("moneyType",getIntent().getStringExtra("moneyType"));
        params.addBodyParameter("discountId",getIntent().getStringExtra("discountId"));
        params.addBodyParameter("trueName", defaultRechargeBags.getTrueName());
        params.addBodyParameter("phone", defaultRechargeBags.getPhone());
        params.addBodyParameter("cardNo", defaultRechargeBags.getCardNo());
        params.addBodyParameter("companyType", defaultRechargeBags.getCardType());
        params.addBodyParameter("orderChannel", "905002");//接入渠道

        // orderPrice is whatever calculatingPrice produced. If pricing never ran, "0" is sent.
        params.addBodyParameter("afterDiscountMoney", orderPrice);
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject jsonObject1 = new JSONObject(message);
                    String code = jsonObject1.getString("code");
                    String msg = jsonObject1.getString("msg");
                    if ("000000".equals(code)) {
                        JSONObject jsonObject = jsonObject1.getJSONObject("data");
                        orderId = jsonObject.getString("orderId");
                        orderNo = jsonObject.getString("orderNo");
                        showinternationalDailog(RefuelingRechargeCardEditOrderActivity.this, "下单成功,订单列表已生成订单。");
                    } else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    showContent(R.string.net_erro);
                }
            }
        });
    }
    /**
     * Shows a modal message that cannot be cancelled, so the only way out is OK, which opens the
     * payment popup and then closes the dialog.
     */
    @SuppressLint("StringFormatMatches")
    public void showinternationalDailog(Context context, String str) {
        final Dialog dialog = new Dialog(context, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ticket_prompt);
        dialog.setCancelable(false);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_ticket_prompt = (TextView) dialog.findViewById(R.id.tv_ticket_prompt);
        tv_ticket_prompt.setText(str);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goPay();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Loads the bean balances and ratios used by calculationSilverCountAndCopperCount. The
     * response nests a JSON string under values.result that is parsed a second time. Only a
     * "000000" code stores the four values and continues to queryPayCompanyList. JSON errors are
     * printed only, leaving the defaults in place.
     */
    private void queryPointBalance() {
        RequestParams params = new RequestParams("http://api.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305008");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String message) {
                if ("onError".equals(message)) {//捕捉到异常
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        JSONObject jsonObject2= jsonObject.getJSONObject("values");
                        String result = jsonObject2.getString("result");
                        JSONObject jsonObject1 = new JSONObject(result);
                        String code = jsonObject1.getString("code");
                        String msg = jsonObject1.getString("msg");
                        if ("000000".equals(code)) {
                            copperCount = jsonObject1.getString("copperCount");
                            copperRatio = jsonObject1.getString("copperRatio");
                            silverCount = jsonObject1.getString("silverCount");
                            silverRatio = jsonObject1.getString("silverRatio");
                            queryPayCompanyList();
                        } else {
                            showContent(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 查询该用户可使用的支付方式
     */
    private void queryPayCompanyList() {
        // Fills the payment-method flags and balances read by the popup. A balance, ore balance or
        // pay code is read only when its flag is "037001"; otherwise balance and oreBalance stay 0
        // and the codes stay null. An exception partway leaves the fields already assigned in
        // place and the rest unset.
        Net_Currency.queryPayCompanyList(this, "0903", "", new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject result) {

                if (result == null) {//捕捉到异常（数据为null）
                    showContent(R.string.get_message_fail);
                } else {
                    try {
                        isBalance = result.getString("isBalance");
                        isBalanceSilver = result.getString("isBalanceSilver");
                        isOre = result.getString("isOre");
                        isWxpay = result.getString("isWxpay");
                        isAlipay = result.getString("isAlipay");
                        if ("037001".equals(isBalance)) {
                            balance = result.getDouble("balance");
                        }
                        if("037001".equals(isOre)){
                            oreBalance=result.getDouble("oreBalance");
                        }
                        if ("037001".equals(isAlipay)) {
                            alipayCode = result.getString("alipayCode");
                        }
                        if ("037001".equals(isWxpay)) {
                            wxpayCode = result.getString("wxpayCode");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
    /**
     * Shows the recharge plan from planListBean in a bottom dialog. It can be closed by back, an
     * outside tap or the close row. planListBean comes from the Intent and is used without a null
     * check.
     */
    public void refuelingRechargePlane() {
        View view = View.inflate(context, R.layout.refueling_recharge_plane, null);
        RelativeLayout rl_close = (RelativeLayout) view.findViewById(R.id.rl_close);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("充值计划"+"- "+getIntent().getStringExtra("monthNum")+"个月");
        RefuelingRechargeRecordAdapter alldapter = new RefuelingRechargeRecordAdapter(RefuelingRechargeCardEditOrderActivity.this, planListBean.getPlanList());
        ((ListView) view.findViewById(R.id.lv_recharge_record)).setAdapter(alldapter);
        final Dialog dialog = new Dialog(context, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_dialog_four_anim);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
