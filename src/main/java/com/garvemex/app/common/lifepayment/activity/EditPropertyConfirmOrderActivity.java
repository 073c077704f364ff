/*
 * Shows a property-fee confirmation screen for one payment account, creates the order on the
 * server when the user taps pay, and then opens a bottom popup for choosing how to pay it. Startup
 * binds the labels, computes the total from the intent's price plus the late fee, and starts a
 * chain of two requests: queryPointBalance loads silver and copper counts and ratios, and only on
 * success calls queryPayCompanyList, which loads per-method flags, balances and codes. All of
 * these land in fields that the popup and calculationSilverCountAndCopperCount read later, so
 * until the chain finishes they hold their initial defaults. Choosing a popup row sets payType and
 * recomputes the deductions, and the pay button runs a monthly quota check before handing the
 * collected state to PropertyPayUtils.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.lifepayment.bean.PaymentAccountBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.PropertyPayUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class EditPropertyConfirmOrderActivity extends BaseActivity {
    private TextView tv_select_month;
    private TextView tv_property_district;
    private TextView tv_property_number;
    private TextView tv_district_address;
    private TextView tv_account_name;
    private TextView tv_property_fee_payable;
    private TextView tv_late_fee;
    private TextView tv_total_price;
    private TextView tv_real_pay_price;
    private TextView tv_to_pay;
    private String orderId;
    private String orderNo;
    private String price;
    private String totalPrice;
    /**
     * Stays "0" throughout this class; it feeds both the displayed total and the penalty field of
     * the order request.
     */
    private String lateFee = "0";
    /**
     * 付款的币量，可能有不同的币量
     */
    private String payPrice = "0";
    private PaymentAccountBean paymentAccountBean;
    /**
     * Static, so one reference is shared by every instance of this activity; the pay and close
     * handlers dismiss whichever popup was stored last.
     */
    public static PopupWindow popupWindow;
    /**
     * Selected payment row: 0 balance, 1 silver, 2 mineral, 3 Alipay, 4 WeChat, as set by the row
     * click handlers in the popup.
     */
    private int payType = 0;
    /**
     * Counts and ratios are kept as strings and parsed with new BigDecimal, so any value the
     * server sends must be numeric text or the calculation throws NumberFormatException.
     */
    private String copperCount = "0";
    private String copperRatio = "0.00";
    private String silverCount = "0";
    private String silverRatio = "0.0";
    /**
     * Written by calculationSilverCountAndCopperCount for the current payType and passed on to
     * PropertyPayUtils when paying.
     */
    private String useCopperCount = "0";
    private String useSliverCount = "0";
    /**
     * Both stay 0.0 unless queryPayCompanyList reads them, which it does only when the matching
     * flag equals "037001".
     */
    private double oreBalance;
    private double balance;
    private String alipayCode;
    private String wxpayCode;

    /**
     * Flags from queryPayCompanyList that decide which popup rows are shown; they are null until
     * that request succeeds.
     */
    private String isAlipay;
    private String isWxpay;
    /**
     * 余额
     */
    private String isBalance;
    private String isBalanceSilver;
    private String isOre;
    private String paytotalMoney;//支付总额 可能是剩下现金
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order_confirm_property);
        // setContentView must come first, because initView's findViewById calls search the layout
        // set here.
        initMethod();
    }

    @Override
    protected void initView() {
        // The bean must be present in the extras; if it is absent this is null and setData fails
        // on its first getter call.
        paymentAccountBean = (PaymentAccountBean) getIntent().getSerializableExtra("paymentAccountBean");
        tv_select_month = (TextView) findViewById(R.id.tv_select_month);
        tv_property_district = (TextView) findViewById(R.id.tv_property_district);
        tv_property_number = (TextView) findViewById(R.id.tv_property_number);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        tv_district_address = (TextView) findViewById(R.id.tv_district_address);
        tv_property_fee_payable = (TextView) findViewById(R.id.tv_property_fee_payable);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_late_fee = (TextView) findViewById(R.id.tv_late_fee);
        tv_to_pay = (TextView) findViewById(R.id.tv_to_pay);
        tv_real_pay_price = (TextView) findViewById(R.id.tv_real_pay_price);
        setData();
    }

    private void setData() {
        // The price must be a numeric string, since it is fed to the BigDecimal constructor below.
        price = getIntent().getStringExtra("price");

        tv_property_district.setText(paymentAccountBean.getCommunityName());
        tv_property_number.setText(paymentAccountBean.getHouseholdAddress());
        tv_district_address.setText(paymentAccountBean.getCommunityAddress());
        tv_account_name.setText(paymentAccountBean.getName());
        tv_select_month.setText(getIntent().getStringExtra("selectMonth"));
        tv_property_fee_payable.setText("¥" + price);
        tv_late_fee.setText("¥" + lateFee);
        // BigDecimal keeps decimal amounts exact; for example, price "120.50" plus lateFee "0"
        // gives "120.50" with no binary rounding.
        totalPrice = new BigDecimal(price).add(new BigDecimal(lateFee)).toString();
        tv_total_price.setText("¥" + totalPrice);
        // Before any point deduction the amount to pay equals the total; deductions are shown only
        // inside the popup.
        tv_real_pay_price.setText("¥" + totalPrice);

    }

    @Override
    protected void initMethod() {
        // initView must run before addListener, because the listener is attached to tv_to_pay,
        // which initView looks up.
        initView();
        addListener();

        // Started last and asynchronous, so its results may arrive after the screen is already
        // interactive.
        queryPointBalance();

    }

    private void addListener() {
        tv_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrder();
            }
        });
    }


    private void addOrder() {
        // Each tap sends a new order request built from the account id, the chosen month, the fee,
        // the late fee and a fixed source code.
        RequestParams params = new RequestParams("https://www.pay-service.example/propertyapi/api/order/addOrder");
        params.addBodyParameter("paymentAccountId", paymentAccountBean.getId());
        params.addBodyParameter("paymentMonth", getIntent().getStringExtra("selectMonth"));
        params.addBodyParameter("propertyMoney", price);
        params.addBodyParameter("penalty", lateFee);
        params.addBodyParameter("orderSource", "E06002");

        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // On "000000" the returned order id and number are kept for payment; any other
                    // code shows the server's message, and malformed JSON shows the generic
                    // network error.
                    if ("000000".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        orderId = data.getString("orderId");
                        orderNo = data.getString("orderNo");
                        //调起支付
                        payPrice = price;
                        goPay();
                    } else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    showContent(R.string.net_erro);
                }

            }
        });

    }

    private void goPay() {
        // Passes the current balances, which are 0.0 if queryPayCompanyList has not yet filled
        // them.
        showResuelingCardPayPopupWindow(oreBalance, orderId, orderNo, EditPropertyConfirmOrderActivity.this, balance);
    }

    /**
     * Builds the payment popup from the current fields, wires one handler per payment row plus the
     * recharge, pay and close controls, and shows the popup at the bottom of the screen. It
     * returns the window and also stores it in the static field.
     */
    @SuppressLint("InflateParams")
    public PopupWindow showResuelingCardPayPopupWindow(double oreBalanceAmount, String orderId, String orderNumber, final Activity context, double balance) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.property_item_pay, null);
        final TextView tv_money = (TextView) view.findViewById(R.id.tv_money); //支付金额
        final TextView tv_ye_money = (TextView) view.findViewById(R.id.tv_ye_money); //余额不足时的充值入口
        TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);  //支付按钮
        final TextView tv_property_fee_payable = (TextView) view.findViewById(R.id.tv_property_fee_payable); //物业费
        final TextView tv_late_fee = (TextView) view.findViewById(R.id.tv_late_fee);//滞纳金
        final TextView tv_total_price = (TextView) view.findViewById(R.id.tv_total_price); //总价格
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close); //关闭按钮

        final RelativeLayout layout_yver = (RelativeLayout) view.findViewById(R.id.layout_yver); //余额支付总布局
        final RelativeLayout rl_silver_pay = (RelativeLayout) view.findViewById(R.id.rl_silver_pay);
        final RelativeLayout layout_mineral = (RelativeLayout) view.findViewById(R.id.layout_mineral); //矿币的布局
        final RelativeLayout layout_zfb = (RelativeLayout) view.findViewById(R.id.layout_zfb); //支付宝的布局
        final RelativeLayout layout_wx = (RelativeLayout) view.findViewById(R.id.layout_wx); //微信的布局

        View views_top = view.findViewById(R.id.views_top); //余额支付上面视图
        View view_sliver = view.findViewById(R.id.view_sliver);
        View view_mid = view.findViewById(R.id.view_mid);
        View line_zfb = view.findViewById(R.id.line_zfb);
        View line_wx = view.findViewById(R.id.line_wx);


        commonUtils.judgeWhether(isBalance, layout_yver, views_top);
        commonUtils.judgeWhether(isBalanceSilver, rl_silver_pay, view_sliver);
        commonUtils.judgeWhether(isOre, layout_mineral, view_mid);
        commonUtils.judgeWhether(isAlipay, layout_zfb, line_zfb);
        commonUtils.judgeWhether(isWxpay, layout_wx, line_wx);

        final CheckBox cb_ye_checked = (CheckBox) view.findViewById(R.id.cb_ye_checked); //余额支付
        final CheckBox cb_silver_checked = (CheckBox) view.findViewById(R.id.cb_silver_pay_checked); //银币支付
        final CheckBox cb_mineral_checked = (CheckBox) view.findViewById(R.id.cb_mineral_checked);
        final CheckBox cb_zfb_checked = (CheckBox) view.findViewById(R.id.cb_zfb_checked);
        final CheckBox cb_wx_checked = (CheckBox) view.findViewById(R.id.cb_wx_checked);


        // All three labels start at payPrice; tv_money is overwritten just below by the point
        // calculation for the preselected balance row.
        tv_money.setText("¥" + payPrice);
        tv_property_fee_payable.setText("¥" + payPrice); // 物业费
        tv_late_fee.setText("¥0"); // 滞纳金
        tv_total_price.setText("¥" + payPrice);  //总价

        // The balance row is preselected, and payType is reset to 0 to match it on every display.
        payType = 0;
        cb_ye_checked.setChecked(true);

        // The mineral row shows only when oreBalance is strictly greater than payPrice. The silver
        // row shows only when balance covers payPrice and isBalanceSilver allows it, and otherwise
        // the recharge link shows instead. These checks run after judgeWhether; the mineral check
        // sets its row's visibility whatever that call did.
        if (oreBalanceAmount > Double.parseDouble(payPrice)) {
            view_mid.setVisibility(View.VISIBLE);
            layout_mineral.setVisibility(View.VISIBLE);
        } else {
            view_mid.setVisibility(View.GONE);
            layout_mineral.setVisibility(View.GONE);
        }
        // Example: with balance 50 and payPrice "80", the recharge link shows and the silver row
        // and its divider are hidden.
        if (balance >= Double.parseDouble(payPrice)) {
            tv_ye_money.setVisibility(View.GONE);
            commonUtils.judgeWhether(isBalanceSilver, rl_silver_pay, view_sliver);

        } else {
            view_sliver.setVisibility(View.GONE);
            tv_ye_money.setVisibility(View.VISIBLE);
            rl_silver_pay.setVisibility(View.GONE);

        }

        // Runs with payType 0, so paytotalMoney equals payPrice even if the user taps pay without
        // choosing a row.
        calculationSilverCountAndCopperCount(tv_money);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // A background drawable is set so that the outside touches enabled above can close the
        // popup.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // Dims the activity while the popup is shown; the dismiss listener restores full opacity,
        // so every way of closing the popup undoes the dimming.
        PopupUtils.setWindow(context, 0.5f);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(context, 1f);
            }
        });
        tv_ye_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge screen and closes the popup; the balance field is not
                // reloaded when the user comes back.
                context.startActivity(new Intent(context, ERechargeActivity.class));
                popupWindow.dismiss();
            }
        });

        // Each row handler follows the same steps: set payType, check only its own box, recompute
        // the deductions, then refresh the total label.
        layout_yver.setOnClickListener(new View.OnClickListener() {  //余额支付
            @Override
            public void onClick(View v) {
                payType = 0;
                cb_ye_checked.setChecked(true);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_total_price.setText("¥" + payPrice);
            }
        });
        rl_silver_pay.setOnClickListener(new View.OnClickListener() {  //银币支付
            @Override
            public void onClick(View v) {
                payType = 1;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(true);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                // The silver row alone shows paytotalMoney, the cash left after the silver
                // deduction, so the recalculation on the line above must run first.
                tv_total_price.setText("¥" + paytotalMoney);
            }
        });
        layout_mineral.setOnClickListener(new View.OnClickListener() { //矿币支付
            @Override
            public void onClick(View v) {
                payType = 2;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_total_price.setText("¥" + payPrice);
            }
        });
        layout_zfb.setOnClickListener(new View.OnClickListener() { //支付宝支付
            @Override
            public void onClick(View v) {
                payType = 3;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                calculationSilverCountAndCopperCount(tv_money);
                tv_total_price.setText("¥" + payPrice);
            }
        });
        layout_wx.setOnClickListener(new View.OnClickListener() { //微信支付
            @Override
            public void onClick(View v) {
                payType = 4;
                cb_ye_checked.setChecked(false);
                cb_silver_checked.setChecked(false);
                cb_mineral_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount(tv_money);
                tv_total_price.setText("¥" + payPrice);
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quota check receives payType and paytotalMoney as they stand at the moment
                // of the tap.
                checkMonthlyQuota(tv_ye_money,payType,paytotalMoney);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {  //关闭
            @Override
            public void onClick(View v) {
                // The field is static and may be replaced by another popup, so it is checked
                // before dismissing.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        return popupWindow;
    }

    /**
     * 银币
     * 显示ppt的多少
     *
     * @param tv_money PPT的控件 钱上面
     */
    public void calculationSilverCountAndCopperCount(TextView tv_money) {
        // All inputs are parsed fresh from the string fields on every call, so a row click always
        // reflects the latest values from queryPointBalance.
        BigDecimal sliverCount = new BigDecimal(silverCount);
        BigDecimal sliverRatioD = new BigDecimal(silverRatio);
        BigDecimal totalPrice = new BigDecimal(payPrice);
        BigDecimal copperRatioD = new BigDecimal(copperRatio);
        BigDecimal copperCountDe = new BigDecimal(copperCount);
        // Default copper use is payPrice times copperRatio, truncated to one decimal: 123.45 ×
        // 0.10 = 12.345, which becomes "12.3".
        useCopperCount = (totalPrice.multiply(copperRatioD)).setScale(1, BigDecimal.ROUND_DOWN).toString();

        if (payType == 0) {  //直接计算铜豆 余额支付
            if (copperCountDe.doubleValue() >= 0) {
                // Compares the held copper with the untruncated product, so holding 12.3 against a
                // need of 12.345 falls into the partial branch.
                if (copperCountDe.doubleValue() >= totalPrice.multiply(copperRatioD).doubleValue()) {
                    // A product that truncates to zero means no copper is used; for example, 0.5 ×
                    // 0.05 = 0.025 becomes 0.0.
                    if (totalPrice.multiply(copperRatioD).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() > 0) {
                        tv_money.setText("¥" + payPrice + " (+" + useCopperCount + "铜豆)");
                        useSliverCount = "0";
                    } else {
                        useCopperCount = "0";
                        useSliverCount = "0";
                        tv_money.setText("¥" + payPrice);
                    }
                } else {
                    if (copperCountDe.doubleValue() > 0) {
                        // When copper is short, all of it is used; String.valueOf on a double
                        // gives text such as "8.0".
                        useCopperCount = String.valueOf(copperCountDe.doubleValue());
                        useSliverCount = "0";
                        tv_money.setText("¥" + payPrice + " (+" + copperCountDe.doubleValue() + "铜豆)");
                    } else {
                        useCopperCount = "0";
                        useSliverCount = "0";
                        tv_money.setText("¥" + payPrice);
                    }
                }
            }
            // Copper does not reduce the cash here; for balance payment the full payPrice is
            // charged.
            paytotalMoney = payPrice;
        } else if ((payType == 1)) {// 为银币的计算 银币支付
            // If either count is negative, nothing in this branch runs, so paytotalMoney and both
            // use counts keep their values from the previous call.
            if (sliverCount.doubleValue() >= 0 && copperCountDe.doubleValue() >= 0) {//银币和铜豆不为负
                //银币大于支付时候
                if (sliverCount.doubleValue() >= totalPrice.multiply(sliverRatioD).doubleValue()) {
                    // This uses a strict comparison; when copper exactly equals the need, the else
                    // branch runs and uses the held count, which is the same number.
                    if (copperCountDe.doubleValue() > totalPrice.multiply(copperRatioD).doubleValue()) {
                        useCopperCount = String.valueOf(totalPrice.multiply(copperRatioD).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        useSliverCount = String.valueOf(totalPrice.multiply(sliverRatioD).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        // Silver reduces the cash one-for-one. Example: payPrice "100",
                        // silverRatio 0.2 and 50 silver give 20.0 silver used and cash "80.00";
                        // with only 15 silver the lower branch gives cash "85.00".
                        paytotalMoney= new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(totalPrice.multiply(sliverRatioD).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(totalPrice.multiply(copperRatioD).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())) + ")");
                    } else {
                        useCopperCount = String.valueOf(copperCountDe.doubleValue());
                        useSliverCount = String.valueOf(totalPrice.multiply(sliverRatioD).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        paytotalMoney= new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(totalPrice.multiply(sliverRatioD).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(copperCountDe.doubleValue())) + ")");
                    }
                } else {
                    if (copperCountDe.doubleValue() > totalPrice.multiply(copperRatioD).doubleValue()) {
                        useCopperCount = String.valueOf(totalPrice.multiply(copperRatioD).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        useSliverCount = String.valueOf(sliverCount.doubleValue());
                        paytotalMoney= new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(sliverCount.doubleValue()), String.valueOf(totalPrice.multiply(copperRatioD).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())) + ")");
                    } else {
                        useCopperCount = String.valueOf(copperCountDe.doubleValue());
                        useSliverCount = String.valueOf(sliverCount.doubleValue());
                        paytotalMoney= new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2,BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(sliverCount.doubleValue()), String.valueOf(copperCountDe.doubleValue())) + ")");
                    }
                }
            }
        } else if (payType == 2) { //矿币支付，不抵扣银币和铜豆
            // Mineral payment takes no silver or copper, so both use counts are reset to stop
            // values from a previously selected silver row reaching the payment.
            paytotalMoney = payPrice;
            useCopperCount = "0";
            useSliverCount = "0";
            tv_money.setText("¥" + payPrice);
        } else if (payType == 3 || payType == 4) {
            // Alipay and WeChat are handled the same way as mineral: full price, no point
            // deduction.
            paytotalMoney = payPrice;
            useCopperCount = "0";
            useSliverCount = "0";
            tv_money.setText("¥" + payPrice);
        }
    }

    /**
     * 验证当前额度
     */
    private void checkMonthlyQuota(final TextView tv_ye_money, final int payType, final String paytotalMoney ){
        RequestParams params = new RequestParams("https://www.pay-service.example/propertyapi/api/order/checkMonthlyQuota");
        // Online rows 3 and 4 send payWay "001"; the balance, silver and mineral rows send "000".
        if (payType == 3 || payType == 4) {  //在线支付
            params.addBodyParameter("payWay", "001");
        } else {
            params.addBodyParameter("payWay", "000");
        }
        // The amount sent for the quota check is the full payPrice, not the reduced paytotalMoney.
        params.addBodyParameter("payAmount",payPrice);
        postAsJsonContent(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The network layer reports failure by passing the literal string "onError"
                // instead of a response body.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        String json11 = CommonMethod.analysisJSON1New(result);
                        // When the helper yields null, the method returns without a message and
                        // the popup stays open.
                        if (json11 == null) {
                            return;
                        }
                        JSONObject jsonObject11 = new JSONObject(json11);
                        String isQuota = jsonObject11.getString("isQuota");  //0没超过1超过
                        // As the note on isQuota says, "0" means the monthly quota is not exceeded. Only
                        // then does payment start and the popup close. Otherwise the popup stays
                        // open with a message.
                        if (!TextUtils.isEmpty(isQuota) && "0".equals(isQuota)) {
                            // The constructor call receives the order, the cash amount, the point
                            // counts and both wallet codes; no other call is made on the object.
                            new PropertyPayUtils(EditPropertyConfirmOrderActivity.this, payType, orderId, tv_ye_money, paytotalMoney, orderNo, useCopperCount, useSliverCount,alipayCode,wxpayCode);
                            popupWindow.dismiss();
                        } else {
                            showContent("当月缴费额度已用完，请下月再来");
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, and the popup stays open with no
                        // message.
                        e.printStackTrace();
                    }
                }
            }
        });
    }



    private void queryPointBalance(){
        // Requests the point balance for a fixed order type; the reply carries a JSON string
        // inside values.result, so it is parsed twice.
        RequestParams params = new RequestParams("https://www.pay-service.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType","305012");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        JSONObject values = jsonObject1.getJSONObject("values");
                        String resultmethod = values.getString("result");
                        JSONObject jsonObject = new JSONObject(resultmethod);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if ("000000".equals(code)) {
                            // Replaces the default counts and ratios, and only after that loads
                            // the payment methods; a failure here leaves all method flags null and
                            // both balances at 0.0.
                            copperCount = jsonObject.getString("copperCount");
                            copperRatio = jsonObject.getString("copperRatio");
                            silverCount = jsonObject.getString("silverCount");
                            silverRatio = jsonObject.getString("silverRatio");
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
     *
     * 查询支付  余额   银币支付   矿币支付  支付宝支付  微信支付
     */
    private void queryPayCompanyList(){
         // Loads the payment-method settings using the fixed code "0905" and an empty second
         // argument.
         Net_Currency.queryPayCompanyList(this, "0905", "", new Net_Currency.SuccessCallback() {
             @Override
             public void onSuccess(JSONObject result1) {
                 if (result1 == null) {
                     showContent(R.string.get_message_fail);
                 } else {
                     try {
                         // getString throws when a key is missing; the catch below then leaves
                         // every later field unset, while fields assigned before the failing key
                         // keep their new values.
                         isBalance = result1.getString("isBalance");
                         isBalanceSilver = result1.getString("isBalanceSilver");
                         isOre = result1.getString("isOre");
                         isWxpay = result1.getString("isWxpay");
                         isAlipay = result1.getString("isAlipay");
                         // Amounts are read only when a flag equals "037001"; otherwise they keep
                         // their previous values, which at startup are 0.0 or null.
                         if ("037001".equals(isBalance)) {
                             balance = result1.getDouble("balance");
                         }
                         if ("037001".equals(isOre)) {
                             oreBalance = result1.getDouble("oreBalance"); //矿币余额

                         }
                         if ("037001".equals(isAlipay)) {
                             alipayCode = result1.getString("alipayCode");
                         }
                         if ("037001".equals(isWxpay)) {
                             wxpayCode = result1.getString("wxpayCode");
                         }

                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }

             }
         });
    }

}
