/*
 * Builds and submits an order for refueling cards. It reads the chosen product, the level list and
 * the pay info from the launching Intent. A chain of requests then loads the delivery fee, member
 * level, bean balances and allowed pay methods: queryFuleParam, then getUserInfo, then
 * queryPointBalance, then queryPayCompanyList, each started only from the previous step's success.
 * calculatingPrice re-prices the order on every quantity change once postPrice is known. Tapping
 * pay creates the order through payOrder, whose success dialog opens a bottom popup. There
 * calculationSilverCountAndCopperCount splits the amount between beans and money before
 * RefuelingCardPayUtils receives the shared fields orderPrice, payType, paytotalMoney,
 * useCopperCount and useSliverCount.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.BuyGiftBagActivity;
import com.garvemex.app.common.refuelingcard.bean.LevelListBean;
import com.garvemex.app.common.refuelingcard.bean.MailListBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardPayInfoBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardProductListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.AmountCardView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.RefuelingCardPayUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * @描述: 提交订单
 */
public class RefuelingCardEditOrderActivity extends BaseActivity {

    /**
     * Label for the card name; initData fills it for two company-type codes and leaves it
     * untouched for any other code.
     */
    private TextView tv_refueling_card_name;

    /**
     * Card icon, chosen in initData by the same company-type code as the name.
     */
    private ImageView iv_card_icon;
    /**
     * Unit price label: it shows the face value, or the discounted unit price when the product's
     * discountScale is below 1.
     */
    private TextView tv_price;

    /**
     * Product subtotal (quantity times face value), written by calculatingPrice.
     */
    private TextView tv_product_price;
    /**
     * Delivery fee, written once queryFuleParam has read postPrice.
     */
    private TextView tv_delivery_price;
    /**
     * Member discount line, written by calculatingPrice as "- ¥ x", or "¥ 0" when the remaining
     * discount limit is too small.
     */
    private TextView tv_member_discount;
    private TextView tv_order_price;
    /**
     * Struck-through original face value, shown only when the product's discountScale is below 1.
     */
    private TextView tv_discount_price;

    /**
     * Shows the name and phone of the chosen address, or the add-address prompt in a lighter
     * colour when none is chosen.
     */
    private TextView tv_addaddress_and_name;
    private TextView tv_address;
    /**
     * Pay button; its handler demands an address before anything else runs.
     */
    private TextView tv_go_to_pay;

    /**
     * Bean deduction line ("-x铜豆" or "-x铜豆 -y银豆"), rewritten by
     * calculationSilverCountAndCopperCount for bean-based pay types.
     */
    private TextView tv_order_detail;
    private RelativeLayout rl_add_address;
    /**
     * Member row; a tap loads the level list and opens the gift bag screen.
     */
    private RelativeLayout rl_member;
    // 提交订单使用积分还是钱的布局
    private RelativeLayout rl_submit_order;
    /**
     * Quantity picker; its change listener stores the value in mAmount and re-prices, and initView
     * caps it with a storage of 100.
     */
    private AmountCardView mAmountView;
    // 铜豆数量
    private String copperCount = "0";
    // 比例
    private String copperRatio = "0.00";
    // 银豆数量
    private String silverCount = "0";
    // 比例
    private String silverRatio = "0.0";
    // 支付的金额
    private String paytotalMoney = "0";

    // 使用的铜豆数量
    private String useCopperCount = "0";
    // 使用的银豆数量
    private String useSliverCount = "0";
    // 配送手续费
    private String postPrice = "";

    // 支付方式标 0 红包 1 银豆 2 矿石 3 支付宝 4 微信
    private int payType = 0;

    /**
     * Address used for the order. Null means none is chosen, and the pay button then only shows a
     * prompt. It is set from the default entry in queryMailList or from the address screen's
     * result in onActivityResult.
     */
    private MailListBean mailListBean = null;

    /**
     * Product from the Intent: getCardMoney and getDiscountScale feed initData and
     * calculatingPrice, and getId is sent as cardId.
     */
    private RefuelingCardProductListBean refuelingCardProductListBeana;
    /**
     * Pay info from the Intent; its vip level, limit fields and open flag choose the pricing
     * branch in calculatingPrice.
     */
    private RefuelingCardPayInfoBean refuelingCardPayInfoBean;
    /**
     * Card quantity; it starts at 1 and the amount view's listener updates it.
     */
    private int mAmount = 1;
    /**
     * Quantity times face value, truncated to two decimals; it is the base of every price in
     * calculatingPrice.
     */
    private BigDecimal cardTotalPrice;
    /**
     * Set to true by calculatingPrice when a limit warning applies; the pay button then shows the
     * warning before ordering.
     */
    private boolean isShowDialog = false;
    /**
     * Ensures the limit warning pops up only on the first pay tap. The next tap goes straight to
     * payOrder.
     */
    private boolean isShow = false;
    /**
     * Early-warning text; the pay button joins it with discountinsufficientName into one message.
     */
    private String showDiscountWarningMsg = "";
    private String discountinsufficientName = "";
    /**
     * Member rate from the matched level's getLevelScale, as a decimal string. The default "1" and
     * the ordinary-level path mean no member reduction.
     */
    private String memberDiscount = "1";
    /**
     * Amount shown as the member discount: subtotal minus subtotal times memberDiscount times
     * discountScale, truncated to two decimals.
     */
    private BigDecimal memberDiscountPrice;
    /**
     * Final amount including delivery fee, as a two-decimal string. It is sent as
     * afterDiscountMoney and is the base of every pay-method calculation. It stays "0" until
     * calculatingPrice runs.
     */
    private String orderPrice = "0";
    /**
     * Level list from the Intent; getUserInfo scans it for the code that matches the user's
     * levelType.
     */
    private ArrayList<LevelListBean> levelList;
    /**
     * Support flags from queryPayCompanyList; per that method's comments "037001" means supported.
     * Each flag decides whether its pay row is shown.
     */
    private String isBalance;
    private String isBalanceSilver;
    private String isAlipay;
    private String isWxpay;
    private String isOre;
    /**
     * Account balance, read only when isBalance is "037001", otherwise 0.0. When it is below
     * orderPrice the silver row is hidden and the recharge link appears.
     */
    private double balance;
    /**
     * Ore balance, read only when isOre is "037001"; the ore row is shown only when this exceeds
     * orderPrice.
     */
    private double oreBalance;

    /**
     * Order number and id returned by payOrder; goPay and the pay popup need both, so the popup is
     * opened only after a successful order.
     */
    private String orderNo;
    private String orderId;
    /**
     * Being static, this field is shared by all instances and is replaced each time
     * showResuelingCardPayPopupWindow runs.
     */
    public static PopupWindow popupWindow;
    /**
     * Pay-channel codes, read only when the matching flag is "037001", and passed unchanged to
     * RefuelingCardPayUtils.
     */
    private String alipayCode;
    private String wxpayCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initMethod, because initView looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refueling_edit_order);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views and Intent extras come first so listeners and the network callbacks find non-null
        // fields. The fee request starts the pricing chain, and the address request runs on its
        // own beside it.
        initView();

        addListener();

        queryFuleParam();

        queryMailList(true);
    }

    /**
     * Filled by queryMailList. Whether it is non-empty decides if the address row opens the
     * management list or the add screen.
     */
    private ArrayList<MailListBean> addressList;

    private void addListener() {
        // Both targets are started with request code 900, the only code onActivityResult reacts
        // to.
        rl_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (addressList != null && addressList.size() > 0) {
                    intent = new Intent(RefuelingCardEditOrderActivity.this, RefuelingCardReceivingAddressManagementActivity.class);
                } else {
                    intent = new Intent(RefuelingCardEditOrderActivity.this, RefuelingCardAddAndModifyAddressActivity.class);
                    // The add screen gets extra "type" = "0" only when no address exists yet.
                    intent.putExtra("type", "0");
                }
                startActivityForResult(intent, 900);
            }
        });

        tv_go_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mailListBean != null) {
                    // A pending limit warning is shown only once. Example: the first tap shows the
                    // popup and sets isShow, and the second tap calls payOrder at the same price.
                    if (isShowDialog && !isShow) {
                        isShow = true;
                        PopupUtils.showMemberLimit(RefuelingCardEditOrderActivity.this, showDiscountWarningMsg + discountinsufficientName);
                    } else {
                        // 点击去支付按钮 调用创建订单分方法
                        payOrder();
                    }
                } else {
                    showContent("请选择收货地址");
                }

            }
        });

        rl_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the level list on each tap instead of reusing levelList from the Intent.
                getVipBagList();
            }
        });
    }

    @Override
    protected void initView() {
        // All three extras are read before initData runs at the end of this method, which uses the
        // product bean.
        refuelingCardPayInfoBean = (RefuelingCardPayInfoBean) getIntent().getSerializableExtra("refuelingCardPayInfoBean");
        refuelingCardProductListBeana = (RefuelingCardProductListBean) getIntent().getSerializableExtra("refuelingCardProductListBeana");
        levelList = (ArrayList<LevelListBean>) getIntent().getSerializableExtra("levelList");
        iv_card_icon = findViewById(R.id.iv_card_icon);
        rl_submit_order = findViewById(R.id.rl_submit_order);
        tv_refueling_card_name = findViewById(R.id.tv_refueling_card_name);
        tv_price = findViewById(R.id.tv_price);

        tv_product_price = findViewById(R.id.tv_product_price);
        tv_delivery_price = findViewById(R.id.tv_delivery_price);
        tv_member_discount = findViewById(R.id.tv_member_discount);
        tv_order_price = findViewById(R.id.tv_order_price);
        tv_discount_price = findViewById(R.id.tv_discount_price);

        tv_addaddress_and_name = findViewById(R.id.tv_addaddress_and_name);
        tv_address = findViewById(R.id.tv_address);
        tv_go_to_pay = findViewById(R.id.tv_go_to_pay);
        tv_order_detail = findViewById(R.id.tv_order_detail);
        rl_add_address = findViewById(R.id.rl_add_address);
        rl_member = findViewById(R.id.rl_member);
        mAmountView = findViewById(R.id.amount_view);
        //设置商品库存
        mAmountView.setGoods_storage(100);
        //设置监听
        mAmountView.setOnAmountChangeListener(new AmountCardView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Any quantity change re-prices at once. Before the delivery fee arrives
                // calculatingPrice returns early, and getUserInfo prices later with the current
                // mAmount.
                mAmount = amount;
                calculatingPrice();
            }
        });
        // Runs after every view is bound, since it writes the name, icon and price labels.
        initData();
    }

    private void calculatingPrice() {
        // postPrice is empty until queryFuleParam stores it, so no price can be computed before
        // the fee is known.
        if (TextUtils.isEmpty(postPrice)) {
            return;
        }
        if (refuelingCardProductListBeana != null) {
            // The product discount here comes from the Intent extra "discountScale", not the
            // product bean. It must be a numeric string, because BigDecimal parses it directly.
            String discountScale = getIntent().getStringExtra("discountScale");

            // Example: face value 100 and quantity 2 give 200.00. ROUND_DOWN drops extra decimals
            // instead of rounding up.
            cardTotalPrice = new BigDecimal(mAmount).multiply(new BigDecimal(refuelingCardProductListBeana.getCardMoney())).setScale(2, BigDecimal.ROUND_DOWN);
            BigDecimal postPriceDecimal = new BigDecimal(postPrice);
            tv_product_price.setText("¥ " + cardTotalPrice.toString());

            // 重置折扣金额
            BigDecimal memberDiscountRate = new BigDecimal(memberDiscount);
            BigDecimal memberDiscountAmount = cardTotalPrice.multiply(memberDiscountRate).multiply(new BigDecimal(new BigDecimal("1").subtract(new BigDecimal(discountScale)).toString()));
            // This equals subtotal minus subtotal times rate times scale. Example: subtotal 200,
            // memberDiscount 0.9, discountScale 0.95 gives 200 − 180 + 200×0.9×0.05 = 29.00, which
            // is 200 − 171.
            memberDiscountPrice = cardTotalPrice.subtract(cardTotalPrice.multiply(memberDiscountRate)).add(memberDiscountAmount).setScale(2, BigDecimal.ROUND_DOWN);


            // An empty level or "C01001" takes the ordinary-user path: only discountScale and the
            // fee apply. Example: 200×0.95 + fee 5 = 195.00, yet the member discount line still
            // shows memberDiscountPrice.
            if (TextUtils.isEmpty(refuelingCardPayInfoBean.getVipLevel()) || "C01001".equals(refuelingCardPayInfoBean.getVipLevel())) {

                // 普通用户
                orderPrice = cardTotalPrice.multiply(new BigDecimal(discountScale)).add(postPriceDecimal).setScale(2, BigDecimal.ROUND_DOWN).toString();
                tv_order_price.setText("¥ " + orderPrice);
                tv_member_discount.setText("- ¥ " + memberDiscountPrice.toString());

            } else if ("1".equals(refuelingCardPayInfoBean.getIsOpenOtayonii())) {
                // These limit fields must be numeric strings; Double.parseDouble throws
                // NumberFormatException otherwise.
                String surplLimit = refuelingCardPayInfoBean.getSurplLimit();
                String totalLimit = refuelingCardPayInfoBean.getTotalLimit();
                String memberEarlyWarn = refuelingCardPayInfoBean.getMemberEarlyWarn();
                String usedCoupLimit = refuelingCardPayInfoBean.getUsedCoupLimit();
                // Warning threshold = total limit times warn ratio. Example: 1000 × 0.8 = 800, so
                // a used amount of 850 sets the warning text and isShowDialog.
                double v = Double.parseDouble(totalLimit) * Double.parseDouble(memberEarlyWarn);

                if (v < Double.parseDouble(usedCoupLimit)) {
                    showDiscountWarningMsg = "您的优惠额度已到" + v + ",请及时升级。\n";
                    isShowDialog = true;
                }

                // When the remaining limit cannot cover this order's member discount, the order
                // falls back to the non-member price. Example: surplLimit 20 < 29 makes orderPrice
                // 200×0.95 + 5 = 195.00, and the discount line shows ¥ 0.
                if (Double.parseDouble(surplLimit) < memberDiscountPrice.doubleValue()) {
                    discountinsufficientName = "您的优惠额度已不足,请及时升级。";
                    isShowDialog = true;

                    orderPrice = cardTotalPrice.multiply(new BigDecimal(discountScale)).add(postPriceDecimal).setScale(2, BigDecimal.ROUND_DOWN).toString();
                    tv_order_price.setText("¥ " + orderPrice);

                    tv_member_discount.setText("¥ 0");
                } else {
                    // The limit is enough, so both rates apply. Example: 200×0.9×0.95 + 5 =
                    // 176.00.
                    orderPrice = cardTotalPrice.multiply(memberDiscountRate).multiply(new BigDecimal(discountScale)).add(postPriceDecimal).setScale(2, BigDecimal.ROUND_DOWN).toString();
                    tv_order_price.setText("¥ " + orderPrice);
                    tv_member_discount.setText("- ¥ " + memberDiscountPrice.toString());
                }
            } else {

                // Members outside the limit scheme always get both rates with no limit check, for
                // example 176.00 as above.
                orderPrice = cardTotalPrice.multiply(memberDiscountRate).multiply(new BigDecimal(discountScale)).add(postPriceDecimal).setScale(2, BigDecimal.ROUND_DOWN).toString();
                tv_order_price.setText("¥ " + orderPrice);
                tv_member_discount.setText("- ¥ " + memberDiscountPrice.toString());

            }


        }

    }

    private void initData() {

        // Only display work happens here; prices that depend on the fee and member level are left
        // to calculatingPrice.
        if (refuelingCardProductListBeana != null) {
            // 设置名称
            if ("904002".equals(refuelingCardProductListBeana.getCompanyType())) {
                iv_card_icon.setImageResource(R.drawable.product_zgsh);
                if ("907001".equals(refuelingCardProductListBeana.getCardType())) {
                    tv_refueling_card_name.setText("【中国石化】实体加油卡");
                } else {
                    tv_refueling_card_name.setText("【中国石化】");
                }
            } else if ("904001".equals(refuelingCardProductListBeana.getCompanyType())) {
                iv_card_icon.setImageResource(R.drawable.product_zgsy);
                if ("907001".equals(refuelingCardProductListBeana.getCardType())) {
                    tv_refueling_card_name.setText("【中国石油】实体加油卡");
                } else {
                    tv_refueling_card_name.setText("【中国石油】");
                }
            } else if ("904003".equals(refuelingCardProductListBeana.getCompanyType())) {

            }

            // 设置卡面额
            tv_price.setText("¥ " + refuelingCardProductListBeana.getCardMoney() + "元");


            // With no discountScale the plain face-value label stays. A scale of 1 or more hides
            // the strike-through view.
            if (!TextUtils.isEmpty(refuelingCardProductListBeana.getDiscountScale())) {
                if (Double.parseDouble(refuelingCardProductListBeana.getDiscountScale()) >= 1) {
                    tv_discount_price.setVisibility(View.GONE);
                } else {
                    // Example: face value 100 and scale 0.95 show "¥ 95.00", and the struck label
                    // shows "¥ 100".
                    BigDecimal multiply = new BigDecimal(refuelingCardProductListBeana.getCardMoney()).multiply(new BigDecimal(refuelingCardProductListBeana.getDiscountScale())).setScale(2, BigDecimal.ROUND_DOWN);
                    tv_price.setText("¥ " + multiply.toString());

                    // 调用删除线方法
                    tv_discount_price.setText("¥ " + refuelingCardProductListBeana.getCardMoney());
                    // setFlags replaces all paint flags, so anti-aliasing is switched back on by
                    // the next line.
                    tv_discount_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // 抗锯齿
                    tv_discount_price.getPaint().setAntiAlias(true);
                    tv_discount_price.setVisibility(View.VISIBLE);

                }
            }

        }

    }

    /**
     * Called only from the success dialog, so orderId and orderNo are already filled. It passes
     * the current balances fetched by queryPayCompanyList.
     */
    private void goPay() {
        // 进入选择支付方式弹框
        showResuelingCardPayPopupWindow(oreBalance, orderId, orderNo, RefuelingCardEditOrderActivity.this, balance);
    }


    /**
     * 弹出选择支付方式窗口
     *
     * @param oreBalance 矿石余额
     * @param orderId    订单id
     * @param orderNo    订单号
     * @param context    上下文
     * @param balance    账户余额
     */
    @SuppressLint("InflateParams")
    public PopupWindow showResuelingCardPayPopupWindow(double oreBalance, String orderId, String orderNo, Activity context, double balance) {
        // Builds the pay-method popup each time it is called. Row visibility comes from the
        // support flags and the balances, the selection resets to balance payment, and the first
        // bean split is computed before the popup is shown. The context parameter is used for
        // inflation, dimming and the recharge screen, while the pay button always passes this
        // activity to RefuelingCardPayUtils.
        View vew = LayoutInflater.from(context).inflate(R.layout.refueling_item_pay, null);

        TextView tv_money = (TextView) vew.findViewById(R.id.tv_money);
        TextView tv_ye_money = (TextView) vew.findViewById(R.id.tv_ye_money);
        TextView tv_pay = (TextView) vew.findViewById(R.id.tv_pay);
        TextView tv_pay_price = (TextView) vew.findViewById(R.id.tv_pay_price);

        // 余额
        RelativeLayout rl_yver = (RelativeLayout) vew.findViewById(R.id.layout_yver);
        // 银豆
        RelativeLayout rl_silver_pay = (RelativeLayout) vew.findViewById(R.id.rl_silver_pay);
        // 矿石
        RelativeLayout rl_mineral = (RelativeLayout) vew.findViewById(R.id.layout_mineral);
        // 支付宝
        RelativeLayout rl_zfb = (RelativeLayout) vew.findViewById(R.id.layout_zfb);
        // 微信
        RelativeLayout rl_wx = (RelativeLayout) vew.findViewById(R.id.layout_wx);
        // 余额顶view
        View views_top = vew.findViewById(R.id.views_top);
        // 银豆
        View view_sliver = vew.findViewById(R.id.view_sliver);
        // 矿石
        View view_mid = vew.findViewById(R.id.view_mid);
        // 支付宝
        View line_zfb = vew.findViewById(R.id.line_zfb);
        // 微信
        View line_wx = vew.findViewById(R.id.line_wx);
        // Each row and its divider are passed to commonUtils.judgeWhether with its flag. The
        // balance checks below run afterwards and can override the ore and silver rows'
        // visibility.
        commonUtils.judgeWhether(isBalance, rl_yver, views_top);
        commonUtils.judgeWhether(isBalanceSilver, rl_silver_pay, view_sliver);
        commonUtils.judgeWhether(isOre, rl_mineral, view_mid);
        commonUtils.judgeWhether(isAlipay, rl_zfb, line_zfb);
        commonUtils.judgeWhether(isWxpay, rl_wx, line_wx);
        // 支付选择
        CheckBox cb_ye_checked = (CheckBox) vew.findViewById(R.id.cb_ye_checked);
        CheckBox cb_silver_checked = (CheckBox) vew.findViewById(R.id.cb_silver_pay_checked);
        CheckBox cb_mineral_checked = (CheckBox) vew.findViewById(R.id.cb_mineral_checked);
        CheckBox cb_zfb_checked = (CheckBox) vew.findViewById(R.id.cb_zfb_checked);
        CheckBox cb_wx_checked = (CheckBox) vew.findViewById(R.id.cb_wx_checked);

        // Shows the order total first; calculationSilverCountAndCopperCount may rewrite this label
        // a few lines later.
        tv_money.setText("¥" + orderPrice);

        // 重置余额支付
        payType = 0;
        // Every opening starts from balance payment, so a choice made in an earlier popup is not
        // carried over.
        cb_ye_checked.setChecked(true);
        // The ore row needs strictly more ore than the order price. Example: orderPrice 176.00
        // hides it for oreBalance 176 and shows it for 176.01.
        if (oreBalance <= Double.parseDouble(orderPrice)) {
            view_mid.setVisibility(View.GONE);
            rl_mineral.setVisibility(View.GONE);
        } else {
            view_mid.setVisibility(View.VISIBLE);
            rl_mineral.setVisibility(View.VISIBLE);
        }
        // Silver payment is offered only when the balance covers the order; then the flag decides
        // the row again. Otherwise the silver row is hidden and the recharge link is shown.
        if (balance >= Double.parseDouble(orderPrice)) {
            tv_ye_money.setVisibility(View.GONE);
            commonUtils.judgeWhether(isBalanceSilver, rl_silver_pay, view_sliver);
        } else {
            view_sliver.setVisibility(View.GONE);
            tv_ye_money.setVisibility(View.VISIBLE);
            rl_silver_pay.setVisibility(View.GONE);
        }


        // 计算铜豆银豆数量
        calculationSilverCountAndCopperCount(tv_money);

        // 支付金额
        tv_pay_price.setText("¥" + paytotalMoney);

        // Full width, content height, shown at the bottom. Outside-touch plus focus lets a tap
        // outside dismiss it, and the semi-transparent background drawable is set before showing.
        popupWindow = new PopupWindow(vew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击空白处时，隐藏掉pop窗口
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // PopupUtils.setWindow is called with 0.5f when showing and with 1.0f in the dismiss
        // listener, so the two calls must stay paired for every way the popup closes.
        PopupUtils.setWindow(context, 0.5f);
        popupWindow.showAtLocation(vew, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(context, 1.0f);
            }
        });

        tv_ye_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge screen and closes the popup; the user must tap pay again to
                // reopen it with fresh figures.
                context.startActivity(new Intent(context, ERechargeActivity.class));
                popupWindow.dismiss();
            }

        });

        // 余额支付
        rl_yver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row handler sets payType, checks only its own box, and re-runs the split so
                // both the label and the payable figure follow the new choice.
                payType = 0;
                cb_ye_checked.setChecked(true);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });


        // 银豆支付
        rl_silver_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Silver payment: the split subtracts used silver from the money amount, so
                // paytotalMoney may drop below orderPrice.
                payType = 1;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(true);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });


        // 矿石
        rl_mineral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ore payment: the split clears both bean counts and charges the full orderPrice.
                payType = 2;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });


        // 支付宝
        rl_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 3 is handled the same as 4 in the split: full orderPrice, no beans. It
                // differs only in the code and the channel code passed on.
                payType = 3;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });

        // 微信
        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 4 uses the same full-price, no-bean split as code 3.
                payType = 4;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_pay_price.setText("¥" + paytotalMoney);
            }
        });

        // 确定 点击了就调用各种方式接口
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values passed are those left by the last split for the current payType. Only
                // construction happens here, and the instance is not kept.
                RefuelingCardPayUtils payUtils = new RefuelingCardPayUtils(RefuelingCardEditOrderActivity.this, payType, orderId,
                        tv_ye_money, paytotalMoney, orderNo, useCopperCount, useSliverCount, alipayCode, wxpayCode);
            }
        });
        return popupWindow;
    }


    /**
     * 计算豆数量
     *
     * @param tv_money
     */
    // 支付方式标 0 红包 1 银豆 2 矿石 3 支付宝 4 微信
    public void calculationSilverCountAndCopperCount(TextView tv_money) {
        // 银豆
        BigDecimal silverCountDecimal = new BigDecimal(silverCount);
        // 铜豆
        BigDecimal copperCountDecimal = new BigDecimal(copperCount);

        // 配送费
        BigDecimal postPriceDecimal = new BigDecimal(postPrice);
        // 去除配送费后的订单金额
        BigDecimal payableAmount = new BigDecimal(orderPrice).subtract(postPriceDecimal);

        // 铜豆的比例
        BigDecimal copperRatioDecimal = new BigDecimal(copperRatio);
        // 银豆的比例
        BigDecimal silverRatioDecimal = new BigDecimal(silverRatio);

        // 铜豆使用抵消的金额
        useCopperCount = payableAmount.multiply(copperRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).toString();

        // payableAmount is orderPrice minus postPrice, so beans never cover the fee. The copper
        // target is payableAmount × copperRatio, truncated to one decimal. Example: 176.00 − 5 =
        // 171, ratio 0.1 gives useCopperCount "17.1". For balance payment copper is only
        // displayed, and the money amount stays orderPrice.
        if (payType == 0) {
            tv_order_detail.setText("-" + useCopperCount + "铜豆");
            if (copperCountDecimal.doubleValue() >= 0) {
                // 如果红包池比较充足，比例后的余额池还充足
                if (copperCountDecimal.doubleValue() >= payableAmount.multiply(copperRatioDecimal).doubleValue()) {
                    if (payableAmount.multiply(copperRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).
                            doubleValue() > 0.0) {
                        tv_money.setText("¥" + orderPrice);
                        useSliverCount = "0";
                    } else {
                        useCopperCount = "0";
                        useSliverCount = "0";
                        tv_order_detail.setText("-" + useCopperCount + "铜豆");
                        tv_money.setText("¥" + orderPrice);
                    }
                } else {
                    // 如果经过比例后的金额大于0
                    if (copperCountDecimal.doubleValue() > 0) {
                        tv_money.setText("¥" + orderPrice + " (+" + copperCountDecimal.doubleValue() + "铜豆)");
                        useCopperCount = String.valueOf(copperCountDecimal.doubleValue());
                        useSliverCount = "0";
                    } else {
                        useCopperCount = "0";
                        useSliverCount = "0";
                        tv_order_detail.setText("-" + useCopperCount + "铜豆");
                        tv_money.setText("¥" + orderPrice);
                    }

                }
            }
            // Copper never lowers the money amount in this branch; the amount charged is always
            // the full order price.
            paytotalMoney = orderPrice;

        } else if (payType == 1) {
            // Silver payment has four cases: silver enough or short, and copper above the target
            // or not. Used silver is subtracted 1:1 from orderPrice, and copper is only reported.
            // Example: payable 171, silverRatio 0.2 gives a target of 34.2, so silver 50 leaves
            // 176.00 − 34.2 = 141.80 to pay.
            if (silverCountDecimal.doubleValue() >= 0) {
                if (copperCountDecimal.doubleValue() >= 0) {
                    if (silverCountDecimal.doubleValue() >= payableAmount.multiply(silverRatioDecimal).doubleValue()) {
                        // The comparison here is strict, unlike the balance branch. Copper exactly
                        // equal to the target takes the else branch, which reports the raw copper
                        // balance.
                        if (copperCountDecimal.doubleValue() > payableAmount.multiply(copperRatioDecimal).doubleValue()) {
                            // 银豆金额比例
                            useCopperCount = String.valueOf(payableAmount.multiply(copperRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                            useSliverCount = String.valueOf(payableAmount.multiply(silverRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                            BigDecimal cos = new BigDecimal(orderPrice);
                            BigDecimal cos1 = new BigDecimal(useSliverCount);
                            // Only silver reduces the money; the truncation to two decimals keeps
                            // paytotalMoney in the same form as orderPrice.
                            paytotalMoney = cos.subtract(cos1).setScale(2, BigDecimal.ROUND_DOWN).toString();

                            // The label joins paytotalMoney with the text
                            // commonUtils.settingSilverCountAndCopperCountNew builds from the
                            // silver and copper amounts, in that order.
                            tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(payableAmount.multiply(silverRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(payableAmount.multiply(copperRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())) + ")");
                            tv_order_detail.setText("-" + useCopperCount + "铜豆 -" + useSliverCount + "银豆");
                        } else {

                            // Copper at or below the target: the whole copper balance is reported,
                            // while silver still uses its full target.
                            useCopperCount = String.valueOf(copperCountDecimal.doubleValue());
                            useSliverCount = String.valueOf(payableAmount.multiply(silverRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());


                            BigDecimal cos = new BigDecimal(orderPrice);
                            BigDecimal cos1 = new BigDecimal(useSliverCount);
                            paytotalMoney = cos.subtract(cos1).setScale(2, BigDecimal.ROUND_DOWN).toString();

                            tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(payableAmount.multiply(silverRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(copperCountDecimal.doubleValue())) + ")");
                            tv_order_detail.setText("-" + useCopperCount + "铜豆 -" + useSliverCount + "银豆");
                        }
                    } else {
                        // Silver short of its target: the whole silver balance is used. Example:
                        // silver 20 against a target of 34.2 leaves 176.00 − 20.0 = 156.00 to pay.
                        if (copperCountDecimal.doubleValue() > payableAmount.multiply(copperRatioDecimal).doubleValue()) {
                            useCopperCount = String.valueOf(payableAmount.multiply(copperRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                            useSliverCount = String.valueOf(silverCountDecimal.doubleValue());


                            BigDecimal cos = new BigDecimal(orderPrice);
                            BigDecimal cos1 = new BigDecimal(useSliverCount);
                            paytotalMoney = cos.subtract(cos1).setScale(2, BigDecimal.ROUND_DOWN).toString();


                            tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverCountDecimal.doubleValue()), String.valueOf(payableAmount.multiply(copperRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())) + ")");
                            tv_order_detail.setText("-" + useCopperCount + "铜豆 -" + useSliverCount + "银豆");
                        } else {
                            // Both balances are short, so both are used in full and the money
                            // amount is orderPrice minus the silver balance.
                            useCopperCount = String.valueOf(copperCountDecimal.doubleValue());
                            useSliverCount = String.valueOf(silverCountDecimal.doubleValue());


                            BigDecimal cos = new BigDecimal(orderPrice);
                            BigDecimal cos1 = new BigDecimal(useSliverCount);
                            paytotalMoney = cos.subtract(cos1).setScale(2, BigDecimal.ROUND_DOWN).toString();

                            tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverCountDecimal.doubleValue()), String.valueOf(copperCountDecimal.doubleValue())) + ")");
                            tv_order_detail.setText("-" + useCopperCount + "铜豆 -" + useSliverCount + "银豆");
                        }
                    }
                }
            }
        } else if (payType == 2) {
            // Ore payment uses no beans and charges the full order price.
            paytotalMoney = orderPrice;
            useCopperCount = "0";
            useSliverCount = "0";
            tv_money.setText("¥" + orderPrice);
        } else if (payType == 3 || payType == 4) {
            // Third-party payment also uses no beans; the bean detail line keeps its previous
            // text, because only tv_money is rewritten here.
            paytotalMoney = orderPrice;
            useCopperCount = "0";
            useSliverCount = "0";
            tv_money.setText("¥" + orderPrice);
        }
    }

    /**
     * 查询收货地址
     */
    private void queryMailList(boolean isFirst) {
        RequestParams params = new RequestParams("http://www.refuel-service.example/pubserviceapi/api/mail/v1/queryMailList");
        // Loads the address list into addressList. With isFirst true it also picks the default and
        // updates the address views. With false only the list is refreshed, because
        // onActivityResult sets the selection itself.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".equals(result)) {
                    // CommonMethod.analysisJSON may yield null, in which case nothing changes and
                    // no message is shown.
                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                    if (jsonObject != null) {
                        try {

                            Gson gson = new Gson();
                            String listJson = jsonObject.getString("mailList");
                            addressList = gson.fromJson(listJson, new TypeToken<ArrayList<MailListBean>>() {
                            }.getType());

                            if (isFirst) {
                                if (addressList.size() > 0) {
                                    // An entry is the default when isDefault is "037001". If
                                    // several match, the last one in the list wins. If none
                                    // matches, mailListBean stays as it was, and resetViewText
                                    // shows the prompt for null.
                                    for (MailListBean bean : addressList) {
                                        // 默认地址
                                        if (!TextUtils.isEmpty(bean.getIsDefault()) && "037001".equals(bean.getIsDefault())) {
                                            mailListBean = bean;
                                        }
                                    }
                                    // 绑定数据
                                    resetViewText();
                                } else {
                                    // An empty list shows the add-address prompt and hides the
                                    // address line, leaving mailListBean null so the pay button
                                    // asks for an address.
                                    tv_addaddress_and_name.setTextColor(getResources().getColor(R.color.kq_666666));
                                    tv_addaddress_and_name.setText("添加收货地址");
                                    tv_address.setVisibility(View.GONE);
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
     * 查询配送费
     */
    private void queryFuleParam() {
        RequestParams params = new RequestParams("http://www.refuel-service.example/shopapi/api/fule/v1/queryFuleParam");
        get(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".equals(result)) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            // "data" is read before the code is checked, so a reply without it
                            // lands in the JSONException path and shows net_erro, even if it
                            // carries an error message.
                            JSONObject data = jsonObject.getJSONObject("data");

                            String reCode = jsonObject.getString("code");
                            String reMsg = jsonObject.getString("msg");
                            if ("000000".equals(reCode)) {
                                postPrice = data.getString("postPrice");
                                tv_delivery_price.setText("¥ " + postPrice);
                                getUserInfo();
                            } else {
                                // A non-success code stops the chain here, so orderPrice stays
                                // unset and no pay-method flags are loaded.
                                showContent(reMsg);
                            }

                        } else {
                            showContent(R.string.net_erro1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams("http://www.refuel-service.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        // Gets the user's level to choose memberDiscount, re-prices, then continues the chain with
        // queryPointBalance.
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject val = CommonMethod.analysisJSON2(result);
                        if (val != null) {
                            String levelType = val.get("levelType").toString();
                            // A level other than empty or "C01001" is looked up in levelList. When
                            // several entries match the last one wins, and when none matches
                            // memberDiscount keeps its previous value.
                            if (!TextUtils.isEmpty(levelType) && !"C01001".equals(levelType)) {
                                for (LevelListBean bean : levelList) {
                                    if (bean.getLevelCode().equals(levelType)) {
                                        memberDiscount = bean.getLevelScale();
                                    }
                                }

                            } else {
                                memberDiscount = "1";
                            }
                            // An empty level scale skips re-pricing, but the chain still goes on
                            // to load bean balances.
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
     * 创建订单
     */
    private void payOrder() {
        RequestParams params = new RequestParams("http://www.refuel-service.example/shopapi/api/fule/order/v2/payOrder");
        // The order request sends the product id, quantity, the chosen address and orderPrice as
        // afterDiscountMoney. Its success code "000000" stores orderId and orderNo before the
        // dialog that leads to payment.
        params.addBodyParameter("cardId", refuelingCardProductListBeana.getId());
        params.addBodyParameter("cardNum", String.valueOf(mAmount));
        params.addBodyParameter("trueName", mailListBean.getTrueName());
        params.addBodyParameter("phone", mailListBean.getPhone());
        params.addBodyParameter("address", mailListBean.getAddress());
        // The channel value is a fixed code sent with every order from this screen.
        params.addBodyParameter("orderChannel", "905002");
        params.addBodyParameter("afterDiscountMoney", orderPrice);

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resultCode = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");

                    if ("000000".equals(resultCode)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        orderId = data.getString("orderId");
                        orderNo = data.getString("orderNo");
                        showinternationalDailog(RefuelingCardEditOrderActivity.this, ("下单成功,订单列表已生成订单。"));
                    } else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    // Any parse failure, including a success reply without data, orderId or
                    // orderNo, shows net_erro and opens no dialog.
                    showContent(R.string.net_erro);
                }
            }
        });
    }

    /**
     * 下单成功后弹出提示框，确定后进入支付
     *
     * @param context
     * @param message
     */
    @SuppressLint("StringFormatMatches")
    public void showinternationalDailog(Context context, String message) {
        // The dialog cannot be cancelled, so the only way out is OK, which opens the pay popup and
        // then closes the dialog.
        final Dialog dialog = new Dialog(context, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ticket_prompt);
        dialog.setCancelable(false);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_ticket_prompt = (TextView) dialog.findViewById(R.id.tv_ticket_prompt);
        tv_ticket_prompt.setText(message);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goPay runs before dismiss, so the popup is created while the dialog is still
                // showing.
                goPay();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 查询铜豆银豆数量以及比例
     */
    private void queryPointBalance() {
        RequestParams params = new RequestParams("http://www.refuel-service.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305008");//订单类型
        // The reply nests its payload: values.result is itself a JSON string, parsed a second time
        // for the code and the four bean fields.
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject values = json.getJSONObject("values");
                        String resultjson = values.getString("result");
                        json = new JSONObject(resultjson);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        if ("000000".equals(code)) {
                            copperCount = json.getString("copperCount");
                            copperRatio = json.getString("copperRatio");
                            silverCount = json.getString("silverCount");
                            silverRatio = json.getString("silverRatio");
                            // Bean counts and ratios are stored as the server's strings, which the
                            // split parses with BigDecimal. Pay-method loading starts only after
                            // that.
                            queryPayCompanyList();
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed, so the defaults ("0" counts and ratios)
                        // stay and queryPayCompanyList is not called.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void queryPayCompanyList() {
        // Last link of the chain. It fills the support flags and, only for supported methods, the
        // balances and channel codes. Any exception is printed and leaves whatever was read before
        // it.
        Net_Currency.queryPayCompanyList(this, "0902", "", new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jo) {
                if (jo == null) {
                    showContent(R.string.get_message_fail);
                } else {
                    try {
                        //是否支持余额支付  037001：是
                        isBalance = jo.getString("isBalance");
                        isBalanceSilver = jo.getString("isBalanceSilver");
                        //是否支持矿石支付  037001：是
                        isOre = jo.getString("isOre");
                        //是否支持微信支付  037001：是
                        isWxpay = jo.getString("isWxpay");
                        //是否支持支付宝支付  037001：是
                        isAlipay = jo.getString("isAlipay");
                        if ("037001".equals(isBalance)) {
                            balance = jo.getDouble("balance");
                        }
                        if ("037001".equals(isOre)) {
                            oreBalance = jo.getDouble("oreBalance");
                        }
                        if ("037001".equals(isAlipay)) {
                            alipayCode = jo.getString("alipayCode");
                        }
                        if ("037001".equals(isWxpay)) {
                            wxpayCode = jo.getString("wxpayCode");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 查询会员等级列表
     */
    public void getVipBagList() {
        RequestParams params = new RequestParams("http://www.refuel-service.example/chainapi/api/chain/level/v1/queryLevelList");
        // Loads the level list fresh and hands it to BuyGiftBagActivity at position "0". It uses
        // the LevelListBean from the chain bean package, not the one imported for levelList.
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String resNo) {
                if (!"000000".endsWith(resNo)) {
                    String s = CommonMethod.analysisJSON1(resNo);
                    if (!TextUtils.isEmpty(s)) {
                        GsonUtil gson = new GsonUtil();
                        com.garvemex.app.common.enjoy.tour.chain.bean.LevelListBean levelListBean = gson.parse(s, com.garvemex.app.common.enjoy.tour.chain.bean.LevelListBean.class);
                        if (levelListBean != null) {
                            Intent intent = new Intent(RefuelingCardEditOrderActivity.this, BuyGiftBagActivity.class);
                            intent.putExtra("levellistData", levelListBean.getLevellist());
                            intent.putExtra("position", "0");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 900 with result code 902 is handled; any other return keeps the current
        // address. With 902 the Intent must carry a "mailListBean" extra.
        if (900 == requestCode) {
            if (902 == resultCode) {
                // 刷新地址
                if (addressList != null) {
                    addressList.clear();
                }
                // The list is cleared first and reloaded asynchronously with isFirst false, so the
                // reload cannot overwrite the selection taken from the result below.
                queryMailList(false);

                // The address screen's choice becomes the order address at once and is written
                // into the views.
                mailListBean = (MailListBean) data.getSerializableExtra("mailListBean");
                resetViewText();
            }
        }
    }

    /**
     * Shows name and phone with the address for a chosen address, or the lighter "添加收货地址" prompt
     * with the address line hidden when mailListBean is null.
     */
    private void resetViewText() {
        if (mailListBean != null) {
            tv_address.setVisibility(View.VISIBLE);
            tv_addaddress_and_name.setTextColor(getResources().getColor(R.color.kq_333333));
            tv_address.setTextColor(getResources().getColor(R.color.kq_333333));

            tv_addaddress_and_name.setText(mailListBean.getTrueName() + "      " + mailListBean.getPhone());
            tv_address.setText(mailListBean.getAddress());
        } else {
            tv_address.setVisibility(View.GONE);
            tv_addaddress_and_name.setTextColor(getResources().getColor(R.color.kq_666666));
            tv_addaddress_and_name.setText("添加收货地址");
        }
    }
}
