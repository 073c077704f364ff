/*
 * Lets the user pay an existing phone top-up order from the account balance, from the balance
 * combined with silver and copper points, or through WeChat Pay or Alipay. Startup is a chain of
 * requests: the order detail comes first, then the point balances, then the enabled payment
 * channels and the account balance. Only after all three is a default payment type chosen and the
 * price recomputed, so each step depends on fields filled by the step before. The confirm button
 * branches on pay_type. Balance-based payments go through a password dialog and a balance-pay
 * request, while the two third-party channels request a payment order and hand it to the WeChat or
 * Alipay launcher. A successful payment and the expiry of the payment countdown both close this
 * activity.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.lifepayment.bean.LifePayPhoneOrderDetailBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.FlightIdTime;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.AESUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * State lives in fields shared by the network callbacks and the click handlers. Most methods read
 * payPhoneOrderDetailBean, which is set only once the order-detail response has been parsed, so
 * those methods belong after that point in the startup chain.
 */
public class LifePayPhonePaymentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order id read from the starting Intent. It is sent with the order-detail request and
     * forwarded to both the WeChat and the Alipay payment paths.
     */
    private String orderId;
    private FlightIdTime orderid_time;
    private TextView order_ok, tv_ye_money, tv_order_price, tv_lifepay_edit_price;
    private LinearLayout ll_lifepay_edit_discounts;
    private RelativeLayout layout_yver, layout_zfb, layout_wx, layout_general_card_payment;
    private ImageView iv_general_card_payment_pay;
    private CheckBox cb_ye_checked, cb_wx_checked, cb_zfb_checked, cb_general_card_payment_checked;
    private LifePayPhoneOrderDetailBean payPhoneOrderDetailBean;
    private String payCompanyCode;
    private Double balance = 0.00;//余额
    /**
     * Passed unchanged as the last argument when WXPayStart is created.
     */
    private int isViolate = 6;
    /**
     * Seconds left to pay. setTxtStyle computes it and hands it to the countdown view.
     */
    private int time = 0;
    private double orderPrice;//订单金额
    private Dialog dialog;
    private TextView tv_lifepay_edit_discounts, tv_pay_phone_flow, tv_pay_phone_number, tv_pay_phone_type;
    private RelativeLayout rl_pay_phone_flow;
    //支付的账号
    private String payPhone = "";
    //本机号码
    private String iPhone = "";

    //使用白银支付所抵扣的现金和铜豆
    private String paySilverCount = "0", payCopperCount = "0", paytotalMoney = "";

    // 实际的购买金额
    private String originialPrice = "0";
    /**
     * Deduction texts built by calculationSilverCountAndCopperCount and joined into
     * tv_lifepay_edit_discounts. Both are cleared at the start of every recalculation.
     */
    private String silver_beans_msg = "", copper_beans_msg = "";
    // 白银额度
    private String copperCount = "0", copperRatio = "0.00", silverCount = "0", silverRatio = "0.0";
    //判断实际使用的金额类别（现金、铜豆）
    private String isUseSilver = "037002";


    /**
     * Values taken from the payment-channel response. isBalanceSilver decides whether the
     * combined-balance row may be shown, and it is shown only when the value equals "037001".
     */
    private String alipayCode = "", wxpayCode = "", isBalanceSilver = "";
    private int pay_type = 0;// 0 余额 1 微信 2 支付宝 3 通用宝
    private int payTime = 5;
    /**
     * Kept in a field so the PayPasswordView callbacks can dismiss it. A new instance is created
     * on every checkPayPassword call.
     */
    private DialogWidget mDialogWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifepay_phone_pay);
        // setContentView must run before this call, because initView looks up every view by id.
        initMethod();
    }

    /**
     * 初始化方法
     */
    @Override
    protected void initMethod() {
        initView();
        // The order-detail request starts the chain that ends in choosing a default payment type.
        // initView must run first so that orderId and the views are ready.
        queryPayData();//获取订单详情
    }

    /**
     * 查询白银额度和铜豆额度
     */
    private void queryPointBalance() {
        RequestParams params = new RequestParams("http://www.shop.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305011");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The network layer reports failure by passing the literal string "onError"
                // instead of a response body.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject jsonObject = object.getJSONObject("values");
                        String jsonResult = jsonObject.getString("result");
                        // The "result" entry holds JSON inside a string, so it is parsed a second
                        // time to reach code, msg and the point fields.
                        JSONObject jsonResult1 = new JSONObject(jsonResult);
                        String code = jsonResult1.getString("code");
                        String msg = jsonResult1.getString("msg");
                        if ("000000".equals(code)) {
                            // Counts and ratios are kept as strings because
                            // calculationSilverCountAndCopperCount passes them straight into
                            // BigDecimal. A non-numeric value would throw there.
                            copperCount = jsonResult1.getString("copperCount");
                            silverCount = jsonResult1.getString("silverCount");
                            copperRatio = jsonResult1.getString("copperRatio");
                            silverRatio = jsonResult1.getString("silverRatio");
                            // The next step runs only after a successful point query. On any other
                            // code or on a JSON error the chain stops, and no default payment type
                            // or price is computed.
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
     * 初始化控件
     */
    @Override
    protected void initView() {
        // getStringExtra gives null when the Intent has no "orderId" extra. This value is sent as
        // is with the order-detail request.
        orderId = getIntent().getStringExtra("orderId");
        // The local number that initCompanyList compares with the recharge phone to decide whether
        // balance payment is offered.
        iPhone = SaveData.getName1(this);
        orderid_time = (FlightIdTime) findViewById(R.id.orderid_time);
        rl_pay_phone_flow = (RelativeLayout) findViewById(R.id.rl_pay_phone_flow);
        layout_yver = (RelativeLayout) findViewById(R.id.layout_yver);
        layout_wx = (RelativeLayout) findViewById(R.id.layout_wx);
        layout_zfb = (RelativeLayout) findViewById(R.id.layout_zfb);
        layout_general_card_payment = (RelativeLayout) findViewById(R.id.layout_general_card_payment);
        order_ok = (TextView) findViewById(R.id.order_ok);
        tv_ye_money = (TextView) findViewById(R.id.tv_ye_money);
        iv_general_card_payment_pay = (ImageView) findViewById(R.id.iv_general_card_payment_pay);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_lifepay_edit_price = (TextView) findViewById(R.id.tv_lifepay_edit_price);
        cb_ye_checked = (CheckBox) findViewById(R.id.cb_ye_checked);
        cb_wx_checked = (CheckBox) findViewById(R.id.cb_wx_checked);
        cb_zfb_checked = (CheckBox) findViewById(R.id.cb_zfb_checked);
        cb_general_card_payment_checked = (CheckBox) findViewById(R.id.cb_general_card_payment_checked);
        tv_lifepay_edit_discounts = (TextView) findViewById(R.id.tv_lifepay_edit_discounts);
        ll_lifepay_edit_discounts = (LinearLayout) findViewById(R.id.ll_lifepay_edit_discounts);
        tv_pay_phone_flow = (TextView) findViewById(R.id.tv_pay_phone_flow);
        tv_pay_phone_number = (TextView) findViewById(R.id.tv_pay_phone_number);
        tv_pay_phone_type = (TextView) findViewById(R.id.tv_pay_phone_type);

        // Balance is the visual default only until initCompanyList picks the real payment type.
        cb_ye_checked.setChecked(true);

        order_ok.setOnClickListener(this);
        layout_yver.setOnClickListener(this);
        layout_wx.setOnClickListener(this);
        layout_zfb.setOnClickListener(this);
        layout_general_card_payment.setOnClickListener(this);
        iv_general_card_payment_pay.setOnClickListener(this);
        tv_ye_money.setOnClickListener(this);
    }

    // onClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_yver://余额支付
                // Choosing balance shows the divider again and shows the combined row only when
                // isBalanceSilver is "037001". The price is then recomputed, because deductions
                // depend on pay_type.
                pay_type = 0;
                cb_ye_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                cb_general_card_payment_checked.setChecked(false);
                findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                layout_general_card_payment.setVisibility("037001".equals(isBalanceSilver) ? View.VISIBLE : View.GONE);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.tv_ye_money:
                // This link is revealed when the balance is too low, and it opens the recharge
                // screen.
                startActivity(new Intent(this, ERechargeActivity.class));
                break;
            case R.id.layout_wx://微信支付
                pay_type = 1;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                findViewById(R.id.view_top).setVisibility(View.GONE);
                layout_general_card_payment.setVisibility(View.GONE);
                // payCompanyCode selects the channel and business codes in toAlipayApp and the way
                // startPay parses the response.
                payCompanyCode = "005";
                calculationSilverCountAndCopperCount();
                break;
            case R.id.layout_zfb://支付宝支付
                pay_type = 2;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);

                payCompanyCode = "001";
                layout_general_card_payment.setVisibility(View.GONE);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.order_ok:
                switch (pay_type) {
                    case 0://账户余额
                        // Only balance payment is compared with the balance here. A shortfall
                        // reveals the recharge link and returns before the password dialog opens.
                        if (orderPrice > balance) {
                            tv_ye_money.setVisibility(View.VISIBLE);
                            ToastHelp.showToast(getResources().getString(R.string.not_money));
                            return;
                        } else {
                            checkPayPassword();
                        }
                        break;
                    case 1://微信支付
                        try {
                            // WeChat and Alipay share toAlipayApp, and payCompanyCode tells them
                            // apart. Any exception is only printed, so the user stays on this
                            // screen.
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2://支付宝支付
                        try {
                            toAlipayApp();//到支付宝
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3://通用宝支付
                        // The combined payment goes straight to the password dialog. Its amount is
                        // the reduced price, sent by payOrderByOverage.
                        checkPayPassword();
                        break;
                }
                break;
            case R.id.layout_general_card_payment:
                // Choosing the combined payment unchecks only the balance box. The recalculation
                // that follows applies the silver and copper deductions.
                pay_type = 3;
                cb_general_card_payment_checked.setChecked(true);
                cb_ye_checked.setChecked(false);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.iv_general_card_payment_pay://认识铜板
                // Opens a help page. The title, productType and quesUnique extras are passed to
                // EDetailsfProblemActivity as they are.
                Intent it = new Intent(context, EDetailsfProblemActivity.class);
                it.putExtra("title", context.getString(R.string.kdl_question));
                it.putExtra("productType", "000000");
                it.putExtra("quesUnique", "e282f5179dd34d10a1053ed9f3f1bd0e");
                context.startActivity(it);
                break;
        }
    }

    /**
     * 查询支付平台
     */
    private void queryPayCompanyList() {
        // The callback receives null on failure. That case only shows a toast, and no default
        // payment type is chosen.
        Net_Currency.queryPayCompanyList(context, "0904", "", new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    ToastHelp.showToast(context.getResources().getString(R.string.get_message_fail));
                } else {
                    try {
                        //余额
                        balance = object.getDouble("balance");
                        //订单金额
                        orderPrice = Double.parseDouble(payPhoneOrderDetailBean.getOrderPrice());

                        String wxpayFlag = object.getString("isWxpay");//微信支付
                        String alipayFlag = object.getString("isAlipay");//支付宝支付
                        String balanceFlag = object.getString("isBalance");//账户余额

                        // A channel code is stored only when its flag equals "037001". Otherwise
                        // the field keeps its earlier empty value.
                        if ("037001".equals(alipayFlag)) {
                            alipayCode = object.getString("alipayCode");
                        }
                        if ("037001".equals(wxpayFlag)) {
                            wxpayCode = object.getString("wxpayCode");
                        }
                        // The balance row is shown only when the balance flag equals "037001". The
                        // combined row also needs isBalanceSilver to equal "037001".
                        if ("037001".equals(balanceFlag)) {
                            layout_yver.setVisibility(View.VISIBLE);
                            isBalanceSilver = object.getString("isBalanceSilver");//通用宝支付
                            if ("037001".equals(isBalanceSilver)) {
                                layout_general_card_payment.setVisibility(View.VISIBLE);
                            } else {
                                layout_general_card_payment.setVisibility(View.GONE);
                            }
                        } else {
                            layout_yver.setVisibility(View.GONE);
                        }
                        // Runs only if every field above was read without an exception. Any
                        // exception skips it, so no default type or price is computed.
                        initCompanyList();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            }
        });
    }

    /**
     * 根据充值号码、余额和充值类型选择默认支付方式
     */
    public void initCompanyList() {

        // Balance options are offered only when the recharge phone equals the number saved by
        // SaveData. Any other number defaults to WeChat (pay_type 1) with both balance rows
        // hidden.
        if (payPhone.equals(iPhone)) {
            pay_type = 0;
            // Example: balance 20.0 and order 30.0 hide the combined row and show the recharge
            // link. pay_type stays 0, so pressing confirm stops at the balance check in onClick.
            if (balance <= 0 || balance < orderPrice) {
                layout_general_card_payment.setVisibility(View.GONE);
                findViewById(R.id.view_top).setVisibility(View.GONE);
                tv_ye_money.setVisibility(View.VISIBLE);
            } else {
                layout_general_card_payment.setVisibility("037001".equals(isBalanceSilver) ? View.VISIBLE : View.GONE);
                findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                tv_ye_money.setVisibility(View.GONE);
            }

            // A flow recharge (type "B02002") switches to WeChat and hides both balance rows, even
            // for the local number.
            if ("B02002".equals(payPhoneOrderDetailBean.getRechargeType())) {//流量充值只支持微信支付
                pay_type = 1;
                layout_yver.setVisibility(View.GONE);
                layout_general_card_payment.setVisibility(View.GONE);
            }
        } else {

            pay_type = 1;
            layout_yver.setVisibility(View.GONE);
            layout_general_card_payment.setVisibility(View.GONE);
        }
        // Always recomputes the shown price and the deduction text for whichever type was chosen.
        calculationSilverCountAndCopperCount();
    }


    /**
     * 计算白银额度和铜豆额度
     */
    public void calculationSilverCountAndCopperCount() {
        // Every call starts again from the order price and the stored counts, so switching between
        // types several times never piles up deductions.
        ll_lifepay_edit_discounts.setVisibility(View.VISIBLE);
        silver_beans_msg = "";
        copper_beans_msg = "";

        originialPrice = payPhoneOrderDetailBean.getOrderPrice();
        BigDecimal bsilver = new BigDecimal(silverCount);
        BigDecimal bcopper = new BigDecimal(copperCount);

        BigDecimal bprice = new BigDecimal(originialPrice);

        BigDecimal bcopperRatio = new BigDecimal(copperRatio);
        BigDecimal bslilverRatio = new BigDecimal(silverRatio);

        // setScale(1, 1) uses rounding mode 1, which is BigDecimal.ROUND_DOWN, so amounts are cut
        // to one decimal and never rounded up. Example: price 9.99 with silverRatio 0.15 gives
        // 1.4985, cut to 1.4, so totalMoney is 8.59.
        BigDecimal totalMoney = bprice.subtract(bprice.multiply(bslilverRatio).setScale(1, 1));

        // Starting values for the silver and copper amounts. The branches below overwrite them as
        // needed.
        paySilverCount = bprice.multiply(bslilverRatio).setScale(1, 1).toString();
        payCopperCount = bprice.multiply(bcopperRatio).setScale(1, 1).toString();

        // Balance payment uses no silver. It shows the full order price and deducts copper only.
        if (pay_type == 0) {//余额

            isUseSilver = "0";

            paySilverCount = "0";
            tv_order_price.setText("¥" + originialPrice);
            // If the copper balance covers price times copperRatio, the cut product is deducted;
            // otherwise all remaining copper is deducted. Example: price 50 with copperRatio 0.1
            // needs 5.0, so a copper balance of 3 shows 3.0 and sets payCopperCount to "3".
            if (bcopper.doubleValue() >= 0.0) {
                if (bcopper.doubleValue() >= bprice.multiply(bcopperRatio).doubleValue()) {
                    // When the cut product is 0, the text still shows 0.0 but payCopperCount is
                    // cleared. Example: price 0.5 with ratio 0.1 gives 0.05, which is cut to 0.0.
                    if (bprice.multiply(bcopperRatio).setScale(1, 1).doubleValue() > 0) {
                        copper_beans_msg = "扣减消费积分 - " + bprice.multiply(bcopperRatio).setScale(1, 1).doubleValue();
                    } else {
                        copper_beans_msg = "扣减消费积分 - " + bprice.multiply(bcopperRatio).setScale(1, 1).doubleValue();
                        payCopperCount = "";
                    }
                } else if (bcopper.doubleValue() > 0) {
                    copper_beans_msg = "扣减消费积分 - " + bcopper.doubleValue();
                    payCopperCount = bcopper.toString();
                } else {
                    copper_beans_msg = "";
                }
            }
        } else if (pay_type == 3) {//通用宝

            // The combined payment takes silver off the price and deducts copper. Nothing in this
            // branch runs if either count is negative.
            isUseSilver = "1";
            if (bsilver.doubleValue() >= 0.0 && bcopper.doubleValue() >= 0.0) {
                // If there is enough silver, the cut silver share is taken and the price becomes
                // totalMoney. Example: price 10, silverRatio 0.2 and silver 5 take 2.0 and charge
                // 8.0.
                if (bsilver.doubleValue() >= bprice.multiply(bslilverRatio).doubleValue()) {
                    paySilverCount = bprice.multiply(bslilverRatio).setScale(1, 1).toString();
                    if (bcopper.doubleValue() > bprice.multiply(bcopperRatio).doubleValue()) {
                        tv_order_price.setText("¥" + totalMoney.doubleValue());
                        originialPrice = String.valueOf(totalMoney.doubleValue());
                        payCopperCount = bprice.multiply(bcopperRatio).setScale(1, 1).toString();
                        silver_beans_msg = "现金积分抵扣 - " + String.valueOf(bprice.multiply(bslilverRatio).setScale(1, 1).doubleValue());
                        copper_beans_msg = "扣减消费积分 - " + String.valueOf(bprice.multiply(bcopperRatio).setScale(1, 1).doubleValue());
                    } else {
                        tv_order_price.setText("¥" + totalMoney.doubleValue());
                        originialPrice = String.valueOf(totalMoney.doubleValue());
                        silver_beans_msg = "现金积分抵扣 - " + String.valueOf(bprice.multiply(bslilverRatio).setScale(1, 1).doubleValue());
                        copper_beans_msg = "扣减消费积分 - " + String.valueOf(bcopper.doubleValue());
                        payCopperCount = String.valueOf(bcopper.doubleValue());
                    }
                } else {
                    // If there is not enough silver, the whole silver balance is taken. Example:
                    // price 10, silverRatio 0.2 and silver 1.5 take 1.5 and show 8.5.
                    paySilverCount = bsilver.toString();
                    if (bcopper.doubleValue() > bprice.multiply(bcopperRatio).doubleValue()) {
                        tv_order_price.setText("¥" + bprice.subtract(bsilver).setScale(1, 1).doubleValue());

                        silver_beans_msg = "现金积分抵扣 - " + String.valueOf(bsilver.doubleValue());
                        payCopperCount = String.valueOf(bsilver.doubleValue());
                        copper_beans_msg = "扣减消费积分 - " + String.valueOf(bprice.multiply(bcopperRatio).setScale(1, 1).doubleValue());
                        originialPrice = String.valueOf(bprice.subtract(bsilver).setScale(1, 1).doubleValue());

                    } else {
                        tv_order_price.setText("¥" + bprice.subtract(bsilver).setScale(1, 1).doubleValue());
                        originialPrice = String.valueOf(bprice.subtract(bsilver).setScale(1, 1).doubleValue());
                        silver_beans_msg = "现金积分抵扣 - " + String.valueOf(bsilver.doubleValue());
                        copper_beans_msg = "扣减消费积分 - " + String.valueOf(bcopper.doubleValue());
                    }
                }
            }

        } else if (pay_type == 1 || pay_type == 2) {//微信支付 支付宝支付
            // Third-party channels charge the full price with no point deductions, so the discount
            // row and the combined row are hidden.
            layout_general_card_payment.setVisibility(View.GONE);
            silver_beans_msg = "";
            copper_beans_msg = "";
            ll_lifepay_edit_discounts.setVisibility(View.GONE);
            originialPrice = bprice.toString();
            tv_order_price.setText("¥" + originialPrice);
        }

        // The Chinese comma joins the two texts only when both are non-empty. Otherwise plain
        // concatenation leaves just the one that is set, or an empty string.
        if (TextUtils.isEmpty(silver_beans_msg)) {
            tv_lifepay_edit_discounts.setText(silver_beans_msg + copper_beans_msg);
        } else if (TextUtils.isEmpty(copper_beans_msg)) {
            tv_lifepay_edit_discounts.setText(silver_beans_msg + copper_beans_msg);
        } else {
            tv_lifepay_edit_discounts.setText(silver_beans_msg + "，" + copper_beans_msg);
        }

    }

    /**
     * 查询支付密码
     */
    private void checkPayPassword() {
        // The dialog wraps the view built by getView. The listener can use mDialogWidget because
        // it fires only after show, by which time the field is assigned.
        mDialogWidget = new DialogWidget(this, getView());
        mDialogWidget.show();
    }

    private View getView() {
        // onSurePay closes the dialog and submits the entered password. onCancelPay closes it and,
        // only for type 1, opens the password reset screen.
        PayPasswordView mPayPsdView = new PayPasswordView(new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                payOrderByOverage(password);
            }

            @Override
            public void onCancelPay(int type) {
                mDialogWidget.dismiss();
                if (type == 1) {
                    Intent intent = new Intent(LifePayPhonePaymentActivity.this, tvForgetPasswordActivity.class);
                    intent.putExtra("title", "重置支付密码");
                    startActivity(intent);
                }
            }
        }, this);
        return mPayPsdView.getView();
    }

    /**
     * 通用宝支付
     *
     * @param password
     */
    private void payOrderByOverage(String password) {
        RequestParams params = new RequestParams("http://www.shop.example/shopapi/api/rcg/pay/v1/balancePay");
        params.addBodyParameter("orderNo", payPhoneOrderDetailBean.getOrderNo());//订单编号
        params.addBodyParameter("password", password);//密码
        // The combined payment sends the reduced price from calculationSilverCountAndCopperCount.
        // Balance payment sends the full order price.
        if (pay_type == 3) {
            params.addBodyParameter("checkAmount", originialPrice);//实际要支付金额
        } else {
            params.addBodyParameter("checkAmount", payPhoneOrderDetailBean.getOrderPrice());//实际要支付金额
        }
        //安卓 "isUseSilver", "1" 铜豆、现金
        params.addBodyParameter("isUseSilver", isUseSilver);
        postAsJsonContent(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {

                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        String msg = object.getString("msg");

                        // Success opens the result screen. Code "222332" shows a fixed
                        // wrong-password toast. Any other code shows the server message and, if
                        // that message asks the user to set a payment password, opens
                        // EPaymentPassword.
                        if ("000000".equals(code)) {
                            jumpActivity();
                        } else {
                            if ("222332".equals(code)) {
                                ToastHelp.showToast("支付密码错误");
                            } else {
                                ToastHelp.showToast(msg);
                                if (msg.contains("设置支付密码")) {
                                    Intent intent = new Intent(LifePayPhonePaymentActivity.this, EPaymentPassword.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body without code or msg is read again for an errorMessage field. If
                        // that also fails, the outcome is unknown: the user is sent to the
                        // transaction details with a pending message and this screen closes.
                        try {
                            JSONObject object1 = new JSONObject(result);
                            ToastHelp.showToast(object1.getString("errorMessage"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Intent intent = new Intent(LifePayPhonePaymentActivity.this, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", payPhoneOrderDetailBean.getOrderNo());//订单号
                            intent.putExtra("msg", "支付结果确认中");
                            if (pay_type == 3) {
                                intent.putExtra("payType", "通用宝支付+现金积分");
                            } else {
                                intent.putExtra("payType", "通用宝支付");
                            }
                            intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
                            intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                            intent.putExtra("type", "28");
                            startActivity(intent);
                            finish();
                        }

                    }

                }
            }
        });
    }


    /**
     * 跳转到界面
     */
    private void jumpActivity() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The result screen receives the amount actually charged, which is the reduced price for
        // the combined payment and the full order price otherwise. It also receives the silver and
        // copper amounts computed earlier.
        Intent intent = new Intent(this, TransactionDetailsActivity.class);
        intent.putExtra("orderNo", payPhoneOrderDetailBean.getOrderNo());//订单号
        intent.putExtra("msg", "支付成功！");
        if (pay_type == 3) {
            intent.putExtra("payType", "通用宝支付+现金积分");
            intent.putExtra("payMoney", originialPrice);
        } else {
            intent.putExtra("payType", "通用宝支付");
            intent.putExtra("payMoney", payPhoneOrderDetailBean.getOrderPrice());
        }
        intent.putExtra("type", "28");
        intent.putExtra("sliverCount", paySilverCount);
        intent.putExtra("copperCount", payCopperCount);
        startActivity(intent);
        // finish removes this screen, so going back from the result screen does not return to the
        // payment form.
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 微信或支付宝支付下单
     */
    private void toAlipayApp() throws Exception {
        RequestParams params = new RequestParams("http://www.shop.example/payapi/api/payment/reqPayApp/rcg");
        // payCompanyCode selects the channel and business codes. Any value other than "005" is
        // sent with channel "001".
        params.addBodyParameter("channelType", "2");
        params.addBodyParameter("commitWay", "A");
        if (payCompanyCode.equals("005")) {//微信支付
            params.addBodyParameter("channelCode", "005");
            params.addBodyParameter("businessCode", "09040201");
        } else {//支付宝支付
            params.addBodyParameter("channelCode", "001");
            params.addBodyParameter("businessCode", "09040102");
        }
        // amount and payAmount both carry the full order price, because point deductions never
        // apply to the third-party channels.
        params.addBodyParameter("amount", payPhoneOrderDetailBean.getOrderPrice());
        params.addBodyParameter("orderSNo", payPhoneOrderDetailBean.getOrderNo());
        params.addBodyParameter("payAmount", payPhoneOrderDetailBean.getOrderPrice());
        params.addBodyParameter("subject", context.getResources().getString(R.string.phone_recharge));
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(getResources().getString(R.string.net_erro));
                } else {
                    // Any body other than the error marker goes to startPay, which reports its own
                    // parsing failures.
                    startPay(result);
                }

            }
        });
    }

    private void startPay(String result) {
        // Both branches expect a "data" object with orderNo, callBackUrl and amount. A missing
        // field throws and ends in the generic network-error toast.
        if (payCompanyCode.equals("005")) {//微信支付
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject jsonObject1 = (JSONObject) jsonObject.get("data");
                String orderNo = jsonObject1.getString("orderNo");
                String callBackUrl = jsonObject1.getString("callBackUrl");
                String amount = jsonObject1.getString("amount");
                String appid = jsonObject1.getString("appid");
                String merchantNo = jsonObject1.getString("merchantNo");
                String partnerkey = jsonObject1.getString("partnerkey");


                // The app id, merchant number and partner key arrive encoded. They are decoded
                // with AESUtils and trimmed before WXPayStart receives them.
                String appid1 = AESUtils.decode(appid).trim();
                String merchantNo1 = AESUtils.decode(merchantNo).trim();
                String partnerkey1 = AESUtils.decode(partnerkey).trim();

                // An empty callback URL or order number stops here, before any payment starts.
                if (callBackUrl.equals("") || orderNo.equals("")) {
                    Toast.makeText(this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                BigDecimal totalAmount = new BigDecimal(amount);
                // Converts the amount to hundredths by multiplying by 100 and dropping any
                // fractional part. Example: "12.50" becomes "1250.00" and then "1250", and "0.015"
                // becomes "1.500" and then "1".
                String totalAmounts = totalAmount.multiply(new BigDecimal("100")).toString();
                if (totalAmounts.contains(".")) {
                    int pivot = totalAmounts.indexOf(".");
                    totalAmounts = totalAmounts.substring(0, pivot);
                }
                // Order data for the WeChat flow goes through static fields of WXPayEntryActivity
                // rather than an Intent. They are set before WXPayStart is created.
                WXPayEntryActivity.orderId = orderId;
                WXPayEntryActivity.orderNo = payPhoneOrderDetailBean.getOrderNo();
                WXPayEntryActivity.type = "28";
                WXPayEntryActivity.payMoney = amount;
                new WXPayStart(this, appid1, merchantNo1, partnerkey1, callBackUrl, orderNo, totalAmounts, isViolate);
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }

        } else if (payCompanyCode.equals("001")) {//支付宝支付

            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject jsonObject1 = (JSONObject) jsonObject.get("data");
                String totalFee = jsonObject1.getString("amount");
                String notifyUrl = jsonObject1.getString("callBackUrl");
                String tradeNo = jsonObject1.getString("orderNo");

                // Alipay values are packed into a ZFB object and sent to AliPayActivity in the
                // Intent, together with the order id and order number.
                ZFB zfb = new ZFB();
                zfb.setTotalFee(totalFee);
                zfb.setNotifyUrl(notifyUrl);
                zfb.setTradeNo(tradeNo);
                zfb.setBody("手机充值");
                zfb.setSubject("手机充值");

                Intent intent = new Intent(this, AliPayActivity.class);
                intent.putExtra("orderId", orderId);//订单id
                intent.putExtra("orderNo", payPhoneOrderDetailBean.getOrderNo());//订单号
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "28");
                startActivity(intent);
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        }
    }


    /**
     * 获取订单详情
     */
    private void queryPayData() {
        RequestParams params = new RequestParams("http://www.shop.example/shopapi/api/rcg/order/v1/orderDetail");
        params.addBodyParameter("orderId", orderId);
        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String object;
                    // A null result means no usable payload. The chain then stops with no further
                    // requests.
                    object = CommonMethod.analysisJSON1New(result);
                    if (object != null) {
                        payPhoneOrderDetailBean = GsonUtil.parse(object.toString(), LifePayPhoneOrderDetailBean.class);
                        if (payPhoneOrderDetailBean != null) {
                            // payPhone must be set before the point query, because initCompanyList
                            // later compares it with the local number.
                            payPhone = payPhoneOrderDetailBean.getRechargePhone();
                            setTxtStyle();
                            // Starts the point-balance step of the chain, and only when the bean
                            // parsed.
                            queryPointBalance();
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示内容信息
     */
    private void setTxtStyle() {
        tv_lifepay_edit_price.setText("¥" + payPhoneOrderDetailBean.getOrderPrice());

        tv_pay_phone_number.setText(payPhoneOrderDetailBean.getRechargePhone());
        // Type "B02001" hides the flow row, and "B02002" shows the flow name. Any other type
        // leaves the type text and the row as the layout set them.
        if ("B02001".equals(payPhoneOrderDetailBean.getRechargeType())) {
            tv_pay_phone_type.setText("话费充值");
            rl_pay_phone_flow.setVisibility(View.GONE);
        } else if ("B02002".equals(payPhoneOrderDetailBean.getRechargeType())) {
            tv_pay_phone_type.setText("流量充值");
            tv_pay_phone_flow.setText(payPhoneOrderDetailBean.getFlowName());
            rl_pay_phone_flow.setVisibility(View.VISIBLE);
        }

        // 剩余支付时间（秒），解析失败时默认30分钟
        try {
            // Remaining seconds are (deadline millis − now) / 1000; for example, a deadline 90000
            // ms away gives 90. Any exception, including a result too large for an int in
            // parseInt, falls back to 1800 seconds.
            time = Integer.parseInt(String.valueOf((commonUtils.getDateToTime1(payPhoneOrderDetailBean.getPayValidDate()) - System.currentTimeMillis()) / 1000));
        } catch (Exception e) {
            time = 1 * 30 * 60;
        }

        // A deadline already passed gives a negative value, and then no countdown starts.
        // Otherwise the activity closes when the countdown calls Stop.
        if (time >= 0) {
            // 支付倒计时
            orderid_time.CodeStartTime(time, "6", new FlightIdTime.ynStop() {
                @Override
                public void Stop() {
                    finish();
                }
            });
        }
    }

}
