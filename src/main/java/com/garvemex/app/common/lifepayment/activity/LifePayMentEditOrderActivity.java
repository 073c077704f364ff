/*
 * Shows the checkout screen for a utility bill account, prices the recharge and pays it from the
 * account balance, from balance plus cash credit and points, or through WeChat Pay or Alipay.
 * Intent extras choose one of two paths. With type "2", an existing order and its amount arrive in
 * the intent. Otherwise the user picks a denomination and quantity, and an order is created first.
 * Server replies fill shared fields (points, ratios, member discount data, enabled pay methods,
 * balance) that calculatedPrice and calculationSilverCountAndCopperCount read to set
 * originialPrice, which goPay then charges. A balance payment ends with a background ticker that
 * drives a Handler countdown into the result screen.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.lifepayment.adapter.LifePayMentWegAdapter;
import com.garvemex.app.common.lifepayment.bean.LifePayAccountListBean;
import com.garvemex.app.common.refuelingcard.bean.MoneyListBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardPayInfoBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.AmountCardView;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.AESUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The activity is its own click listener; onClick dispatches on view id for the pay method rows,
 * the recharge link and the pay button. Many String fields hold decimal numbers as text and are
 * parsed with BigDecimal or Double.parseDouble, so they must stay numeric strings or those calls
 * throw NumberFormatException.
 */
public class LifePayMentEditOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Account being paid, read from the "accountListBean" extra. initData returns early when it is
     * null, so no requests start. selectPayInfo and lifePayAddOrder read its number, name, pay
     * type and unit id.
     */
    private LifePayAccountListBean.AccountListBean accountListBean;
    private CustomGridView gv_my_gridview_denomination;
    private LifePayMentWegAdapter adapter;
    private MyTab my_tab;
    private TextView tv_go_to_pay, tv_order_price, tv_lifepay_edit_address, tv_lifepay_edit_money, tv_lifepay_edit_arrearage, tv_lifepay_edit_overdue;
    private ImageView iv_icon;
    private TextView tv_company, tv_remarks, tv_charge_passager_name;
    //数量
    private int mAmount = 1;
    /**
     * Unit price and " xN" quantity labels, written by calculatedPrice.
     */
    private TextView tv_lifepay_edit_price, tv_lifepay_edit_num;
    //私有变量 金额
    private String money = "0";
    /**
     * Denomination code of the selected grid item, sent as rechargeType when the order is created.
     * getWegMoneyList sets it from the first list item, and each grid tap changes it.
     */
    private String moneyType;
    //订单总价-无折扣
    private String originialPrice = "0";
    /**
     * Passed unchanged to WXPayStart; nothing in this class changes it.
     */
    private int isViolate = 5;
    /**
     * Billing month as six digits, year then two-digit month. It comes from the intent, or
     * initData builds it from the current date. It is sent with both the bill query and the new
     * order.
     */
    private String ymonth = "";
    //订单总价-有折扣
    private String originialPrice2 = "0";
    //普通账户
    private RelativeLayout layout_yver, layout_wx, layout_zfb, layout_general_card_payment;
    /**
     * The checkboxes are not grouped, so each onClick branch sets the boxes it touches by hand to
     * mirror pay_type.
     */
    private CheckBox cb_ye_checked, cb_wx_checked, cb_zfb_checked, cb_general_card_payment_checked;
    //支付方式 默认为余额支付
    private int pay_type = 0;
    private LinearLayout ll_lifepay_denomination;
    //支付流程
    private String type = "";
    /**
     * Order number used by toAlipayApp, balancePay and the result screen. It comes from the intent
     * when type is "2", or from the addOrder reply otherwise, so payment must follow one of those.
     */
    private String orderNo = "";
    private TextView tv_ye_money;
    /**
     * Filled by queryPayCompanyList only when isBalance equals "037001". Otherwise it stays 0.0,
     * and any positive price counts as exceeding it.
     */
    private Double balance = 0.0;
    /**
     * Price compared with balance by goPay, onClick and showBalanceRows. calculatedPrice sets it
     * before the cash and points deduction, so the balance check uses the member-discounted total,
     * not the reduced amount shown for the combined method.
     */
    private double orderPrice;
    private DialogWidget mDialogWidget;
    /**
     * Countdown ticks left before jumpActivity. Each 1000 message removes one. The ticker posts
     * one immediately and then one every second, so starting from 5 the jump happens on the fifth
     * tick, about four seconds after the first.
     */
    private int time = 5;
    private LinearLayout ll_lifepay_edit_discounts;
    /**
     * Cash credit to deduct, as text with one decimal, passed to the result screen for the
     * combined method. It is reset to "0" when paying from the balance alone.
     */
    private String useSilver = "";
    /**
     * Points to deduct, as one-decimal text. When the user holds fewer points than the price
     * requires, it is capped at copperCount. It is cleared to an empty string when the required
     * share truncates to zero.
     */
    private String useCopperCount = "0";
    /**
     * Holds "005" or "001", set only by the two app rows in onClick and read by toAlipayApp and
     * startPay to pick the channel. goPay reaches those methods only for pay_type 1 or 2, whose
     * clicks set it.
     */
    private String payCompanyCode;
    /**
     * 会员折扣后的金额
     */
    private String memberDiscountPrice;

    /**
     * 会员折扣
     */
    private String memberDiscount = "1";
    /**
     * 铜豆
     */

    private String copperCount = "0";
    /**
     * Share of the price taken in points, filled by queryPointBalance. For example, "0.2" on a
     * price of 95.00 gives 19.0 points.
     */
    private String copperRatio = "0.00";
    /**
     * 现金余额
     */
    private String silverCount = "0";
    /**
     * Share of the price that cash credit may cover, set by queryPointBalance. For example, "0.1"
     * on 95.00 gives a deduction of 9.5.
     */
    private String silverRatio = "0.0";
    /**
     * Member discount label joined into the discount line. It is cleared when there is no discount
     * or when the remaining quota is too small.
     */
    private String memberDiscountMsg = "";
    /**
     * Order id from the intent or the addOrder reply, handed to the app payment flows along with
     * orderNo.
     */
    private String orderId = "";
    private AmountCardView mAmountView;
    /**
     * Set by calculatedPrice when a quota warning applies. Nothing here clears it, so once set the
     * warning stays pending.
     */
    private boolean isShowDialog = false;
    /**
     * Lets the quota popup appear only on the first pay tap; the next tap goes on to payment.
     */
    private boolean isShow = false;
    /**
     * Warning texts shown together by PopupUtils.showMemberLimit on the first pay tap.
     */
    private String showDiscountWarningMsg = "";
    private String discountinsufficientName = "";
    private String copper_beans_msg = "";
    private String silver_beans_msg = "";
    /**
     * Member discount and quota data from getMemberVipInfo. It is null until that reply arrives,
     * and while null calculatedPrice charges the undiscounted total.
     */
    private RefuelingCardPayInfoBean refuelingCardPayInfoBean;
    /**
     * Pay method flags from queryPayCompanyList. Each is compared with "037001" to decide whether
     * its row or value is used.
     */
    private String isBalance;
    private String isBalanceSilver;
    private String isOre;
    private String isWxpay;
    private String isAlipay;
    /**
     * 是否使用零钱
     */
    private String isUseSilver = "0";
    /**
     * Progress dialog from PopupUtils.promptPayMessage, dismissed by jumpActivity.
     */
    private Dialog dialog;
    /**
     * The no-argument Handler binds to the thread that constructs the activity, the main thread,
     * so handleMessage may touch views and start activities. The background ticker posts to it
     * instead of calling jumpActivity itself.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                time--;
                // jumpActivity sets ONDESTROY_BASE, which ends the ticker loop, so the countdown
                // stops sending once it has fired.
                if (time <= 0) {
                    jumpActivity();
                }
            }
        }
    };
    /**
     * Discount line that combines the member, cash and points labels built by
     * calculationSilverCountAndCopperCount.
     */
    private TextView tv_lifepay_edit_discounts;
    private String alipayCode;
    private String wxpayCode;

    /**
     * Sets the layout before initMethod so that initView can find every view id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_pay_ment_edit_order);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView binds the grid and the pay button, and addListener uses both, so this order
        // must hold. initView also starts the requests through initData before the grid listener
        // is attached.
        initView();
        addListener();
    }

    /**
     * A grid tap marks the chosen cell, copies its type and amount into moneyType and money, then
     * reprices. The adapter is created in getWegMoneyList, so taps only happen once the list has
     * loaded.
     */
    private void addListener() {
        gv_my_gridview_denomination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setClickPosition(position);
                adapter.notifyDataSetChanged();
                MoneyListBean bean = adapter.getItem(position);
                moneyType = bean.getMoneyType();
                money = bean.getMoney();
                calculatedPrice();
            }
        });
        tv_go_to_pay.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Reads the intent first. With type "2", the order id, number and amount come from the
        // caller, and no order is created later. For other types, originialPrice keeps "0" until
        // calculatedPrice runs.
        accountListBean = (LifePayAccountListBean.AccountListBean) getIntent().getSerializableExtra("accountListBean");
        type = getIntent().getStringExtra("type");
        ymonth = getIntent().getStringExtra("ymonth");
        if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            orderId = getIntent().getStringExtra("orderId");
            orderNo = getIntent().getStringExtra("orderNo");
            //充值金额
            originialPrice = getIntent().getStringExtra("rechargeMoney");
        }
        gv_my_gridview_denomination = (CustomGridView) findViewById(R.id.gv_my_gridview_denomination);
        gv_my_gridview_denomination.setSelector(new ColorDrawable(Color.TRANSPARENT));
        my_tab = (MyTab) findViewById(R.id.my_tab);
        tv_go_to_pay = (TextView) findViewById(R.id.tv_go_to_pay);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_charge_passager_name = (TextView) findViewById(R.id.tv_charge_passager_name);
        tv_lifepay_edit_address = (TextView) findViewById(R.id.tv_lifepay_edit_address);
        tv_lifepay_edit_money = (TextView) findViewById(R.id.tv_lifepay_edit_money);
        tv_lifepay_edit_arrearage = (TextView) findViewById(R.id.tv_lifepay_edit_arrearage);
        tv_lifepay_edit_overdue = (TextView) findViewById(R.id.tv_lifepay_edit_overdue);
        tv_lifepay_edit_price = (TextView) findViewById(R.id.tv_lifepay_edit_price);
        tv_lifepay_edit_num = (TextView) findViewById(R.id.tv_lifepay_edit_num);
        tv_lifepay_edit_discounts = (TextView) findViewById(R.id.tv_lifepay_edit_discounts);
        ll_lifepay_edit_discounts = (LinearLayout) findViewById(R.id.ll_lifepay_edit_discounts);
        ll_lifepay_denomination = (LinearLayout) findViewById(R.id.ll_lifepay_denomination);
        mAmountView = (AmountCardView) findViewById(R.id.amount_view);
        // Gives the quantity stepper a limit of 100. Each change stores the new count in mAmount
        // and reprices.
        mAmountView.setGoods_storage(100);
        mAmountView.setOnAmountChangeListener(new AmountCardView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                mAmount = amount;
                calculatedPrice();
            }
        });
        /**
         * 选择支付账户
         */
        layout_yver = (RelativeLayout) findViewById(R.id.layout_yver);
        layout_wx = (RelativeLayout) findViewById(R.id.layout_wx);
        layout_zfb = (RelativeLayout) findViewById(R.id.layout_zfb);
        layout_general_card_payment = (RelativeLayout) findViewById(R.id.layout_general_card_payment);
        tv_ye_money = (TextView) findViewById(R.id.tv_ye_money);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        cb_ye_checked = (CheckBox) findViewById(R.id.cb_ye_checked);
        cb_wx_checked = (CheckBox) findViewById(R.id.cb_wx_checked);
        cb_zfb_checked = (CheckBox) findViewById(R.id.cb_zfb_checked);
        cb_general_card_payment_checked = (CheckBox) findViewById(R.id.cb_general_card_payment_checked);
        // Ticked by default to match the default pay_type 0.
        cb_ye_checked.setChecked(true);
        layout_yver.setOnClickListener(this);
        layout_wx.setOnClickListener(this);
        layout_zfb.setOnClickListener(this);
        layout_general_card_payment.setOnClickListener(this);
        tv_ye_money.setOnClickListener(this);
        initData();
    }

    /**
     * Fills the account header, turning the pay type and relation codes into an icon and a label;
     * unlisted codes leave the defaults. It then queries the bill and starts one of two request
     * chains. Type "2" goes straight to the point balance, which then loads the member discount
     * and pay methods. Other types load the denomination list, whose reply selects the first item
     * and calls both queryPointBalance and getMemberVipInfo, so the member discount is requested
     * twice on that path.
     */
    public void initData() {
        if (null == accountListBean) {
            return;
        }
        /**
         * 水电气类型
         */
        if ("A01001".equals(accountListBean.getPayType())) {
            iv_icon.setImageResource(R.drawable.ic_managrment_water);
        } else if ("A01002".equals(accountListBean.getPayType())) {
            iv_icon.setImageResource(R.drawable.ic_managrment_electric);
        } else if ("A01003".equals(accountListBean.getPayType())) {
            iv_icon.setImageResource(R.drawable.ic_managrment_gas);
        }
        /**
         * 关系
         */
        if ("A02001".equals(accountListBean.getRemarkType())) {
            tv_remarks.setText("房东");
        } else if ("A02002".equals(accountListBean.getRemarkType())) {
            tv_remarks.setText("父母");
        } else if ("A02003".equals(accountListBean.getRemarkType())) {
            tv_remarks.setText("自家");
        } else if ("A02004".equals(accountListBean.getRemarkType())) {
            tv_remarks.setText("朋友");
        } else if ("A02005".equals(accountListBean.getRemarkType())) {
            tv_remarks.setText("兄弟");
        }
        tv_company.setText(accountListBean.getPayunitName());
        tv_charge_passager_name.setText(accountListBean.getUserName() + " " + accountListBean.getUserNumber());
        /*
         * 获取当前月份
         */
        if (TextUtils.isEmpty(ymonth)) {
            Calendar calendar = Calendar.getInstance();
            int month = calendar.get(Calendar.MONTH) + 1;
            // Pads months below 10 so the value always has six digits: month 3 gives the year
            // followed by "03". In the other branch the leading "" makes + join strings; without
            // it, YEAR and month would be added as ints.
            if (month < 10)
                ymonth = calendar.get(Calendar.YEAR) + "0" + month;
            else
                ymonth = "" + calendar.get(Calendar.YEAR) + month;

        }
        selectPayInfo();
        // Both branches show the quantity label. Only the denomination grid is hidden when the
        // order amount is already fixed.
        if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            tv_lifepay_edit_num.setVisibility(View.VISIBLE);
            ll_lifepay_denomination.setVisibility(View.GONE);
            //业务积分账户
            queryPointBalance();

        } else {//账号录入过来的
            tv_lifepay_edit_num.setVisibility(View.VISIBLE);
            ll_lifepay_denomination.setVisibility(View.VISIBLE);
            getWegMoneyList();
        }

    }

    /**
     * 计算金额
     */
    public void calculatedPrice() {
        // Prices the order in steps: the base total (the intent amount for type "2", or money
        // times mAmount cut to cents), then the member discount, then orderPrice, the balance rows
        // and the cash and points split. Example: money "50.00" with quantity 2 gives 100.00, and
        // a discount of 0.95 then gives "95.00" in originialPrice and originialPrice2. It runs on
        // every grid, quantity and pay method change, and when the discount data arrives.
        BigDecimal totalPrice;
        if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            // Re-read from the intent on every call because calculationSilverCountAndCopperCount
            // may overwrite originialPrice with a reduced amount. This restores the base before
            // repricing.
            originialPrice = getIntent().getStringExtra("rechargeMoney");
            totalPrice = new BigDecimal(originialPrice);
            originialPrice2 = originialPrice;
            tv_lifepay_edit_price.setText("¥ " + originialPrice);
            tv_order_price.setText("¥ " + originialPrice);
            tv_lifepay_edit_num.setText(" x1");
        } else {
            BigDecimal decimal = new BigDecimal(money);
            BigDecimal amount = new BigDecimal(mAmount);
            tv_lifepay_edit_price.setText("¥ " + money);
            tv_lifepay_edit_num.setText(" x" + mAmount);
            // money is cut to two decimals with ROUND_DOWN before multiplying, so "12.345" times 2
            // gives 24.68.
            originialPrice = amount.multiply(decimal.setScale(2, BigDecimal.ROUND_DOWN)).toString();
            originialPrice2 = amount.multiply(decimal.setScale(2, BigDecimal.ROUND_DOWN)).toString();
            totalPrice = amount.multiply(decimal.setScale(2, BigDecimal.ROUND_DOWN));
        }
        // The member discount applies only once the discount data has arrived, a member level is
        // present and vipLevel differs from "C01001". Otherwise the total is only cut to cents.
        if (refuelingCardPayInfoBean != null && !TextUtils.isEmpty(refuelingCardPayInfoBean.getMemberLever()) && !"C01001".equals(refuelingCardPayInfoBean.getVipLevel())) {
            //会员折扣
            BigDecimal memberDiscount = new BigDecimal(refuelingCardPayInfoBean.getMemberDiscount());

            // The discount value is the share the user pays, so the saving is the total minus
            // total times discount. With a total of 100.00 and 0.95, memberDiscountPrice is
            // "5.0000".
            if ("1".equals(refuelingCardPayInfoBean.getIsOpenOtayonii())) {

                memberDiscountPrice = totalPrice.subtract(totalPrice.multiply(memberDiscount)).toString();

                String surplLimit = refuelingCardPayInfoBean.getSurplLimit();
                String totalLimit = refuelingCardPayInfoBean.getTotalLimit();
                String memberEarlyWarn = refuelingCardPayInfoBean.getMemberEarlyWarn();
                String usedCoupLimit = refuelingCardPayInfoBean.getUsedCoupLimit();
                // Raises the warning when the used quota passes the early-warning share of the
                // total quota. A total of 1000 with a warning share of 0.8 gives 800, and 850 used
                // sets the warning. The limit is computed in doubles and printed that way in the
                // message.
                double Limit = Double.parseDouble(totalLimit) * Double.parseDouble(memberEarlyWarn);
                if (Limit < Double.parseDouble(usedCoupLimit)) {
                    showDiscountWarningMsg = "您的优惠额度已到" + Limit + ",请及时升级。\n";
                    isShowDialog = true;
                }

                // When the remaining quota is smaller than this order's saving, no discount is
                // applied. originialPrice and originialPrice2 keep the undiscounted total set
                // above, and only the warning is raised.
                if (Double.parseDouble(surplLimit) < Double.parseDouble(memberDiscountPrice)) {
                    discountinsufficientName = "您的优惠额度已不足,请及时升级。";
                    isShowDialog = true;
                    memberDiscountMsg = "";
                } else {
                    // The discounted price is cut to cents: 100.00 times 0.95 is 95.0000, stored
                    // as "95.00".
                    originialPrice = totalPrice.multiply(memberDiscount).setScale(2, BigDecimal.ROUND_DOWN).toString();
                    originialPrice2 = totalPrice.multiply(memberDiscount).setScale(2, BigDecimal.ROUND_DOWN).toString();
                    tv_order_price.setText("¥ " + originialPrice);
                    memberDiscountMsg = "会员优惠 - " + memberDiscountPrice;
                }
            } else {
                // Without the quota switch, the same multiplier applies with no quota check. The
                // label reuses whatever memberDiscountPrice currently holds.
                originialPrice = totalPrice.multiply(memberDiscount).setScale(2, BigDecimal.ROUND_DOWN).toString();
                originialPrice2 = totalPrice.multiply(memberDiscount).setScale(2, BigDecimal.ROUND_DOWN).toString();
                tv_order_price.setText("¥ " + originialPrice);
                memberDiscountMsg = "会员优惠 - " + memberDiscountPrice;
            }
        } else {
            // originialPrice2 is not touched here, so it keeps the base total set above.
            originialPrice = totalPrice.setScale(2, BigDecimal.ROUND_DOWN).toString();
            tv_order_price.setText("¥ " + originialPrice);
            memberDiscountMsg = "";
        }
        // Taken here, before calculationSilverCountAndCopperCount may lower originialPrice for the
        // combined method.
        orderPrice = Double.parseDouble(originialPrice);
        // Only the balance method refreshes the balance rows here. Other methods leave their rows
        // as onClick set them.
        if (pay_type == 0) {
            showBalanceRows();
        }
        // Must come last, because it reads the originialPrice just computed and may replace it
        // with the amount left after the cash deduction.
        calculationSilverCountAndCopperCount();
    }

    /**
     * If the balance cannot cover orderPrice, the combined option is hidden and the recharge link
     * is shown.
     */
    private void showBalanceRows() {
        // The view_top divider follows the combined row. Even with enough balance, that row also
        // needs isBalanceSilver to equal "037001", so it stays hidden when that flag does not
        // match.
        if (balance < orderPrice) {
            layout_general_card_payment.setVisibility(View.GONE);
            findViewById(R.id.view_top).setVisibility(View.GONE);
            tv_ye_money.setVisibility(View.VISIBLE);
        } else {
            layout_general_card_payment.setVisibility("037001".equals(isBalanceSilver) ? View.VISIBLE : View.GONE);
            findViewById(R.id.view_top).setVisibility(View.VISIBLE);
            tv_ye_money.setVisibility(View.GONE);
        }
    }

    /**
     * 查询水电气信息
     */
    private void selectPayInfo() {
        // Bill lookup for the account and month. The reply fills the address, usable balance,
        // arrears and late fee labels. All four keys are read before any label is set, so one
        // missing key sends control to the catch and leaves every label unchanged.
        RequestParams params = new RequestParams("https://www.lifepay-portal.example/shopapi/api/weg/v1/selectPayInfo");
        params.addBodyParameter("payAccount", accountListBean.getUserNumber());
        params.addBodyParameter("ymonth", ymonth);
        params.addBodyParameter("payunitId", accountListBean.getPayunitId());
        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject json = CommonMethod.analysisJSON5(result);
                    if (json != null) {
                        try {
                            String userAddress = json.getString("userAddress");
                            String usableBalance = json.getString("usableBalance");
                            String arrearsMoney = json.getString("arrearsMoney");
                            String lafeFee = json.getString("lafeFee");
                            if (TextUtils.isEmpty(userAddress))
                                tv_lifepay_edit_address.setText("");
                            else
                                tv_lifepay_edit_address.setText(userAddress);
                            tv_lifepay_edit_money.setText("¥ " + usableBalance);
                            tv_lifepay_edit_arrearage.setText("¥ " + arrearsMoney);
                            tv_lifepay_edit_overdue.setText("¥ " + lafeFee);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
    }

    /**
     * 下单
     */
    private void lifePayAddOrder() {
        // Creates the order from the current selection: quantity, denomination type and
        // originialPrice2, which is the priced total without the cash deduction. On code "000000"
        // it stores orderId and orderNo and shows a dialog whose button calls goPay, so on this
        // path payment follows a created order.
        RequestParams params = new RequestParams("https://www.lifepay-portal.example/shopapi/api/weg/order/v1/addOrder");
        params.addBodyParameter("payAccount", accountListBean.getUserNumber());
        params.addBodyParameter("userName", accountListBean.getUserName());
        params.addBodyParameter("payType", accountListBean.getPayType());
        params.addBodyParameter("rechargeCount", "" + mAmount);
        params.addBodyParameter("rechargeType", moneyType);
        params.addBodyParameter("totalMoney", originialPrice2);
        params.addBodyParameter("remarkType", accountListBean.getRemarkType());
        params.addBodyParameter("orderSource", "905002");
        params.addBodyParameter("ymonth", ymonth);
        params.addBodyParameter("payunitId", accountListBean.getPayunitId());
        postAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject json;
                try {
                    json = new JSONObject(result);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    if ("000000".equals(code)) {
                        JSONObject data = json.getJSONObject("data");
                        orderId = data.getString("orderId");
                        orderNo = data.getString("orderNo");
                        showinternationalDailog(LifePayMentEditOrderActivity.this, "下单成功，订单已经生成，请在30分钟内完成支付。");
                    } else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    showContent(R.string.net_erro);
                }

            }
        });
    }

    @SuppressLint("StringFormatMatches")
    public void showinternationalDailog(Context context, String msg) {
        // The dialog cannot be cancelled, so its OK button is the way out. That button starts
        // payment through goPay before dismissing.
        final Dialog dialog = new Dialog(context, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ticket_prompt);
        dialog.setCancelable(false);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvConten = (TextView) dialog.findViewById(R.id.tv_ticket_prompt);

        tvConten.setText(msg);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPay();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 获取会员折扣
     */
    private void getMemberVipInfo() {
        // Loads member discount and quota data, then reprices. An empty parsed result leaves the
        // previous data and price unchanged.
        RequestParams params = new RequestParams("https://www.lifepay-portal.example/shopapi/api/weg/v1/getMemberDiscountInfo");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String content = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(content)) {
                        refuelingCardPayInfoBean = GsonUtil.parse(content, RefuelingCardPayInfoBean.class);
                        calculatedPrice();
                    }
                }
            }
        });
    }

    /**
     * 获取积分账户
     */
    private void queryPointBalance() {
        // Reads the user's points and cash credit and their ratios. Only on code "000000" does it
        // go on to getMemberVipInfo and queryPayCompanyList. A parse failure is only logged, so
        // the "0" defaults stay and the pay method flags are never loaded.
        RequestParams params = new RequestParams("https://www.lifepay-portal.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305009");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject content = json.getJSONObject("values");
                        String result1 = content.getString("result");
                        // The "result" field is itself a JSON string, which is why it is parsed a
                        // second time.
                        JSONObject jsonObject = new JSONObject(result1);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if ("000000".equals(code)) {
                            copperCount = jsonObject.getString("copperCount");
                            copperRatio = jsonObject.getString("copperRatio");

                            silverCount = jsonObject.getString("silverCount");
                            silverRatio = jsonObject.getString("silverRatio");
                            getMemberVipInfo();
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
     * Loads which pay methods are enabled, plus the balance. Each flag is handed with its row and
     * divider to commonUtils.judgeWhether. A missing key throws to the catch before orderPrice and
     * the balance rows are updated.
     */
    private void queryPayCompanyList() {
        Net_Currency.queryPayCompanyList(this, "0901", "", new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) {
                    showContent(R.string.get_message_fail);
                } else {
                    try {
                        isBalance = json.getString("isBalance");
                        isBalanceSilver = json.getString("isBalanceSilver");
                        isOre = json.getString("isOre");
                        isWxpay = json.getString("isWxpay");
                        isAlipay = json.getString("isAlipay");
                        if ("037001".equals(isBalance)) {
                            balance = json.getDouble("balance");
                        }
                        if ("037001".equals(isAlipay)) {
                            alipayCode = json.getString("alipayCode");
                        }
                        if ("037001".equals(isWxpay)) {
                            wxpayCode = json.getString("wxpayCode");
                        }
                        commonUtils.judgeWhether(isBalance, layout_yver, null);
                        commonUtils.judgeWhether(isBalanceSilver, layout_general_card_payment, findViewById(R.id.view_top));
                        commonUtils.judgeWhether(isAlipay, layout_zfb, findViewById(R.id.view_mid));
                        commonUtils.judgeWhether(isWxpay, layout_wx, findViewById(R.id.line_wx));
                        // orderPrice takes originialPrice when this reply arrives and is
                        // refreshed by calculatedPrice. goPay and the balance row compare the
                        // balance with it.
                        orderPrice = Double.parseDouble(originialPrice);
                        showBalanceRows();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取缴费面额列表
     */
    private void getWegMoneyList() {
        // Loads the denomination list. The first item is preselected in both the adapter and the
        // moneyType and money fields before the points and discount requests start, so the first
        // calculatedPrice already has a unit price.
        RequestParams params = new RequestParams("https://www.lifepay-portal.example/shopapi/api/weg/v1/getWegMoneyList");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result))
                    showContent(R.string.net_erro);
                else {
                    JSONObject json = CommonMethod.analysisJSON5(result);
                    if (json != null) {
                        try {
                            String moneyList = json.getString("moneyList");
                            Gson gson = new Gson();
                            ArrayList<MoneyListBean> list = gson.fromJson(moneyList, new TypeToken<ArrayList<MoneyListBean>>() {
                            }.getType());
                            if (list != null) {
                                adapter = new LifePayMentWegAdapter(LifePayMentEditOrderActivity.this, list);
                                adapter.setClickPosition(0);
                                gv_my_gridview_denomination.setAdapter(adapter);
                                moneyType = list.get(0).getMoneyType();
                                money = list.get(0).getMoney();
                                queryPointBalance();
                                getMemberVipInfo();
                            }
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
     * Splits the price between cash credit, points and the money left to pay, according to
     * pay_type, and builds the discount line. Amounts are cut to one decimal with ROUND_DOWN.
     * Example with originialPrice 95.00, silverRatio 0.1 and copperRatio 0.2: the cash part is
     * 9.5, remainingPrice is 85.50 and the points part is 19.0.
     */
    public void calculationSilverCountAndCopperCount() {
        ll_lifepay_edit_discounts.setVisibility(View.VISIBLE);
        silver_beans_msg = "";
        copper_beans_msg = "";
        //现金余额
        BigDecimal slliverCount = new BigDecimal(silverCount);
        //积分
        BigDecimal copperCountBeans = new BigDecimal(copperCount);
        //商品现金价格
        BigDecimal sliverTotalMoney = new BigDecimal(originialPrice);
        BigDecimal useCopperRatio = new BigDecimal(copperRatio);
        BigDecimal useSilverRatio = new BigDecimal(silverRatio);
        //扣除现金抵扣后的金额
        BigDecimal remainingPrice = sliverTotalMoney.subtract(sliverTotalMoney.multiply(useSilverRatio).setScale(1, BigDecimal.ROUND_DOWN));
        //商品 一共使用 现金数量(币)
        useSilver = sliverTotalMoney.multiply(useSilverRatio).setScale(1, BigDecimal.ROUND_DOWN).toString();
        //商品 一共使用 铜豆数量
        useCopperCount = sliverTotalMoney.multiply(useCopperRatio).setScale(1, BigDecimal.ROUND_DOWN).toString();
        // Balance only: no cash credit is used, so useSilver and isUseSilver are zeroed and the
        // price stays as computed. Only the points deduction is described, and only when
        // copperCount is not negative.
        if (pay_type == 0) {//余额支付
            isUseSilver = "0";
            useSilver = "0";
            tv_order_price.setText("¥" + originialPrice);
            //判断铜豆是否存在
            if (copperCountBeans.doubleValue() >= 0) {
                //判断铜豆数量 是否大于 商品一共使用的铜豆数量
                if (copperCountBeans.doubleValue() >= sliverTotalMoney.multiply(useCopperRatio).doubleValue()) {
                    //商品一共使用的铜豆数量 是否 大于0
                    if (sliverTotalMoney.multiply(useCopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() > 0) {
                        // Points held cover the full share, so the message shows that share; 30
                        // held against 19.0 needed shows 19.0.
                        copper_beans_msg = "扣减消费积分 - " + sliverTotalMoney.multiply(useCopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                    } else {
                        // A share that truncates to zero still shows 0.0 in the message, but
                        // useCopperCount is cleared to an empty string.
                        copper_beans_msg = "扣减消费积分 - " + sliverTotalMoney.multiply(useCopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                        useCopperCount = "";
                    }
                } else {//判断 铜豆数量是否 大于0
                    // Fewer points than the share: every point held is used and shown, so 12 held
                    // against 19.0 shows 12.0 and sends "12".
                    if (copperCountBeans.doubleValue() > 0) {
                        copper_beans_msg = "扣减消费积分 - " + copperCountBeans.doubleValue();
                        useCopperCount = copperCountBeans.toString();
                    } else {
                        copper_beans_msg = "";
                    }
                }
            }
        } else if (pay_type == 3) {//现金币 + 铜豆
            // Combined method: isUseSilver "1" tells balancePay to use the cash credit. With
            // enough cash the price becomes remainingPrice. Otherwise all the cash held is used,
            // and the price is the total minus it. In both cases the points used are capped at
            // what the user holds.
            isUseSilver = "1";
            if (slliverCount.doubleValue() >= 0 && copperCountBeans.doubleValue() >= 0) {//判断现金余额和 铜豆是否存在
                //判断 现金(币)数量 是否大于 商品使用现金的数量
                if (slliverCount.doubleValue() >= sliverTotalMoney.multiply(useSilverRatio).doubleValue()) {
                    /******************现金币和铜豆都满足********************/
                    useSilver = sliverTotalMoney.multiply(useSilverRatio).setScale(1, BigDecimal.ROUND_DOWN).toString();
                    // This test uses a strict >, so holding exactly the points share takes the
                    // else branch, which uses copperCount itself; that is the same value.
                    if (copperCountBeans.doubleValue() > sliverTotalMoney.multiply(useCopperRatio).doubleValue()) {
                        tv_order_price.setText("¥" + remainingPrice.doubleValue());
                        // originialPrice now holds the reduced amount, for example "85.5". The pay
                        // button checks it is above zero, and jumpActivity reports it as payMoney.
                        originialPrice = String.valueOf(remainingPrice.doubleValue());
                        //折扣 直接显示 现金币抵扣的数量
                        silver_beans_msg = "现金抵扣 - " + String.valueOf(sliverTotalMoney.multiply(useSilverRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        copper_beans_msg = "扣减消费积分 - " + String.valueOf(sliverTotalMoney.multiply(useCopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                    } else {
                        tv_order_price.setText("¥" + remainingPrice.doubleValue());
                        originialPrice = String.valueOf(remainingPrice.doubleValue());
                        silver_beans_msg = "现金抵扣 - " + String.valueOf(sliverTotalMoney.multiply(useSilverRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        copper_beans_msg = "扣减消费积分 - " + String.valueOf(copperCountBeans.doubleValue());
                        useCopperCount = String.valueOf(copperCountBeans.doubleValue());
                    }

                } else {
                    /******************现金币不足以抵扣，还需要余额********************/
                    //折扣 直接显示 现金币抵扣的数量
                    useSilver = String.valueOf(slliverCount.doubleValue());
                    if (copperCountBeans.doubleValue() > sliverTotalMoney.multiply(useCopperRatio).doubleValue()) {
                        // Cash falls short: with a price of 95.00 and 5 cash held, the price shown
                        // and stored is 90.0.
                        tv_order_price.setText("¥" + String.valueOf((sliverTotalMoney.subtract(slliverCount)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()));
                        silver_beans_msg = "现金抵扣 - " + String.valueOf(slliverCount.doubleValue());
                        copper_beans_msg = "扣减消费积分 - " + String.valueOf(sliverTotalMoney.multiply(useCopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        originialPrice = String.valueOf((sliverTotalMoney.subtract(slliverCount)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                    } else {
                        tv_order_price.setText("¥" + String.valueOf((sliverTotalMoney.subtract(slliverCount)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()));
                        originialPrice = String.valueOf((sliverTotalMoney.subtract(slliverCount)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        silver_beans_msg = "现金抵扣 - " + String.valueOf(slliverCount.doubleValue());
                        copper_beans_msg = "扣减消费积分 - " + String.valueOf(copperCountBeans.doubleValue());
                        useCopperCount = String.valueOf(copperCountBeans.doubleValue());
                    }

                }
            }
        } else if (pay_type == 1 || pay_type == 2) {//微信支付 +支付宝支付
            // App payments use no deduction. The discount area and the combined row are hidden,
            // and originialPrice is set back to the priced total.
            layout_general_card_payment.setVisibility(View.GONE);
            silver_beans_msg = "";
            copper_beans_msg = "";
            ll_lifepay_edit_discounts.setVisibility(View.GONE);
            originialPrice = sliverTotalMoney.toString();
            tv_order_price.setText("¥" + originialPrice);
        }

        //有会员折扣时 与其他折扣一并显示
        if (!TextUtils.isEmpty(memberDiscountPrice) && Double.parseDouble(memberDiscountPrice) > 0) {
            // With a positive member saving, the three labels are joined with commas, and the
            // comma next to an empty cash or points label is dropped.
            tv_lifepay_edit_discounts.setText(memberDiscountMsg + "," + silver_beans_msg + "," + copper_beans_msg);
            if (TextUtils.isEmpty(silver_beans_msg))
                tv_lifepay_edit_discounts.setText(memberDiscountMsg + silver_beans_msg + "," + copper_beans_msg);
            else if (TextUtils.isEmpty(copper_beans_msg))
                tv_lifepay_edit_discounts.setText(memberDiscountMsg + "," + silver_beans_msg + copper_beans_msg);
        } else {
            // Without a member saving, the two labels are joined with a full-width comma only when
            // both are present.
            if (TextUtils.isEmpty(silver_beans_msg))
                tv_lifepay_edit_discounts.setText(silver_beans_msg + copper_beans_msg);
            else if (TextUtils.isEmpty(copper_beans_msg))
                tv_lifepay_edit_discounts.setText(silver_beans_msg + copper_beans_msg);
            else
                tv_lifepay_edit_discounts.setText(silver_beans_msg + "，" + copper_beans_msg);
        }

    }

    /**
     * Runs once an order exists. The balance method checks orderPrice against balance; when the
     * balance is short it shows the recharge link instead of asking for the password. Both app
     * methods share toAlipayApp, which branches on payCompanyCode. The combined method goes
     * straight to the password, with no balance check here.
     */
    private void goPay() {
        switch (pay_type) {
            case 0:
                //判断余额是否大于付款金额
                if (orderPrice > balance) {
                    tv_ye_money.setVisibility(View.VISIBLE);
                    ToastHelp.showToast(getResources().getString(R.string.not_money));
                } else {
                    checkPayPassword();
                }
                break;
            case 1:
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                checkPayPassword();
                break;
        }
    }

    /**
     * 检查支付密码
     */
    private void checkPayPassword() {
        // Kept in a field so that the listener built in getView can dismiss it.
        mDialogWidget = new DialogWidget(this, getView());
        mDialogWidget.show();
    }

    /**
     * 填写密码的布局
     *
     * @return 支付密码视图
     */
    private View getView() {
        // 生成支付vew,并设置监听
        return new PayPasswordView(new PayPasswordView.OnPayListener() {
            // The password goes to payOrderByOverage after the dialog closes.
            @Override
            public void onSurePay(String psw) {
                mDialogWidget.dismiss();
                payOrderByOverage(psw);
            }

            @Override
            public void onCancelPay(int type) {// 取消付款或忘记密码时调用此方法
                mDialogWidget.dismiss();
                // The view passes type 1 for a forgotten password, which opens the reset screen;
                // other cancel types only close the dialog.
                if (type == 1) {// 忘记密码
                    Intent intent = new Intent(LifePayMentEditOrderActivity.this, tvForgetPasswordActivity.class);
                    intent.putExtra("title", "重置支付密码");
                    startActivity(intent);
                }
            }
        }, this).getView();
    }

    /**
     * 发起微信或支付宝支付请求
     */
    private void toAlipayApp() throws Exception {
        // Requests app payment data for the existing orderNo. The channel and business codes
        // depend on payCompanyCode. The amount sent is originialPrice, which for these methods is
        // the priced total with no cash deduction. The reply goes to startPay.
        RequestParams params = new RequestParams("https://www.lifepay-portal.example/payapi/api/payment/reqPayApp/weg");
        params.addBodyParameter("channelType", "2");
        //若 payCompanyCode == 005 是微信支付
        params.addBodyParameter("commitWay", "A");
        // payCompanyCode must already be set. goPay calls this only for pay_type 1 or 2, and the
        // rows that choose those methods also set the code.
        if (payCompanyCode.equals("005")) {
            params.addBodyParameter("channelCode", "005");
            params.addBodyParameter("businessCode", "09010103");
        } else {
            params.addBodyParameter("channelCode", "001");
            params.addBodyParameter("businessCode", "09010102");
        }
        params.addBodyParameter("subject", getResources().getString(R.string.weg_life));
        params.addBodyParameter("amount", "" + originialPrice);
        params.addBodyParameter("orderSNo", orderNo);
        params.addBodyParameter("payAmount", "" + originialPrice);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(getResources().getString(R.string.net_erro));
                } else {
                    startPay(result);
                }
            }
        });
    }

    private void startPay(String result) {
        // Reads the reply's data object and starts the flow for the chosen app. A bad reply in
        // either branch shows the network error toast.
        if (payCompanyCode.equals("005")) {//微信支付
            try {
                JSONObject oo = new JSONObject(result);
                JSONObject obj = (JSONObject) oo.get("data");
                String tradeNo = obj.getString("orderNo");
                String callBackUrl = obj.getString("callBackUrl");
                String amount = obj.getString("amount");
                // The app id, merchant number and key arrive encrypted and are decoded with
                // AESUtils before use.
                String appid = AESUtils.decode(obj.getString("appid")).trim();
                String merchantNo = AESUtils.decode(obj.getString("merchantNo")).trim();
                String partnerkey = AESUtils.decode(obj.getString("partnerkey")).trim();
                if (callBackUrl.equals("") || tradeNo.equals("")) {
                    Toast.makeText(this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Converts the amount to whole cents: "85.5" times 100 is 8550.0, and cutting at
                // the dot leaves "8550".
                String formatMoney = String.valueOf(new BigDecimal(amount).multiply(new BigDecimal(Double.toString(100))).doubleValue());
                if (formatMoney.contains(".")) {
                    formatMoney = formatMoney.substring(0, formatMoney.indexOf("."));
                }
                // The static fields on WXPayEntryActivity are given this order's id, number and
                // amount before WXPayStart runs.
                WXPayEntryActivity.orderId = orderId;
                WXPayEntryActivity.orderNo = orderNo;
                WXPayEntryActivity.type = "26";
                WXPayEntryActivity.payMoney = amount;
                new WXPayStart(this, appid, merchantNo, partnerkey, callBackUrl, tradeNo, formatMoney, isViolate);
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        } else if (payCompanyCode.equals("001")) {//支付宝支付
            try {
                JSONObject oo = new JSONObject(result);
                JSONObject obj = (JSONObject) oo.get("data");
                // The ZFB object carries the amount, callback URL and trade number to
                // AliPayActivity. This screen then finishes, leaving the back stack.
                ZFB zfb = new ZFB();
                zfb.setTotalFee(obj.getString("amount"));
                zfb.setNotifyUrl(obj.getString("callBackUrl"));
                zfb.setTradeNo(obj.getString("orderNo"));
                zfb.setBody("水电煤缴费");
                zfb.setSubject("水电煤缴费");
                Intent intent = new Intent(this, AliPayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "26");
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        }
    }

    /**
     * 余额支付
     */
    private void payOrderByOverage(String psw) {
        // Pays orderNo from the balance with the entered password, and isUseSilver "1" adds the
        // cash credit. On success it shows the progress dialog and starts the countdown.
        RequestParams params = new RequestParams("https://www.lifepay-portal.example/shopapi/api/weg/pay/v1/balancePay");
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("password", psw);
        params.addBodyParameter("isUseSilver", isUseSilver);
        postAsJsonContent(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result))
                    showContent(R.string.net_erro);
                else {
                    try {
                        JSONObject json = new JSONObject(result);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        if ("000000".equals(code)) {
                            dialog = PopupUtils.promptPayMessage(LifePayMentEditOrderActivity.this);
                            myThread();
                        } else {
                            // Code "221706" is shown as a wrong password. For any other failure, a
                            // message containing "设置支付密码" also opens the password setup screen
                            // after the toast.
                            if ("221706".equals(code)) {
                                ToastHelp.showToast("支付密码错误");
                            } else {
                                ToastHelp.showToast(msg);
                                if (msg.contains("设置支付密码")){
                                   Intent i=new Intent(LifePayMentEditOrderActivity.this,EPaymentPassword.class);
                                   startActivity(i);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // For a reply that is not the expected JSON, this stops any running
                        // ticker. It shows errorMessage if the reply has one; otherwise it opens
                        // transaction details marked as awaiting confirmation and finishes.
                        ONDESTROY_BASE = true;
                        try {
                            JSONObject json = new JSONObject(result);
                            ToastHelp.showToast(json.getString("errorMessage"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Intent intent = new Intent(LifePayMentEditOrderActivity.this, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", orderNo);
                            intent.putExtra("msg", "支付结果确认中");
                            if (pay_type == 3)
                                intent.putExtra("payType", "通用宝支付+现金积分");
                            else
                                intent.putExtra("payType", "通用宝支付");
                            intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
                            intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                            intent.putExtra("type", "26");
                            startActivity(intent);
                            finish();
                        }


                    }
                }
            }
        });
    }

    /**
     * Background loop that posts message 1000 to the handler once a second until ONDESTROY_BASE
     * becomes true. jumpActivity, onStop or an interrupt sets that flag. The thread only posts
     * messages and never touches views.
     */
    private void myThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (!ONDESTROY_BASE) {
                        try {
                            Message msg = new Message();
                            msg.what = 1000;
                            handler.sendMessage(msg);
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            ONDESTROY_BASE = true;
                            break;
                        }
                    } else
                        break;
                }
            }
        });
        thread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticker when the screen stops, so the countdown does not jump to the result
        // screen while the screen is hidden.
        ONDESTROY_BASE = true;
    }

    private void jumpActivity() {
        // Sets the flag before leaving, so the ticker ends and no later tick calls this again. It
        // passes orderNo, the paid amount and the points used, and for the combined method the
        // cash used as well.
        if (null != dialog) {
            dialog.dismiss();
        }
        ONDESTROY_BASE = true;
        Intent intent = new Intent(LifePayMentEditOrderActivity.this, TransactionDetailsActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("msg", "支付成功！");
        if (pay_type == 3) {
            intent.putExtra("payType", "通用宝支付+现金积分");
            intent.putExtra("sliverCount", useSilver);//选中使用的现金数量
            intent.putExtra("copperCount", useCopperCount);//选中使用的积分数量
            intent.putExtra("payMoney", originialPrice);
        } else {
            intent.putExtra("payType", "通用宝支付");
            intent.putExtra("copperCount", useCopperCount);//选中使用的积分数量
            intent.putExtra("payMoney", originialPrice);
        }
        intent.putExtra("type", "26");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_yver:
                pay_type = 0;
                cb_ye_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                cb_general_card_payment_checked.setChecked(false);
                // Shows the combined row whenever the balance covers orderPrice. calculatedPrice
                // below then runs showBalanceRows, which hides the row again unless
                // isBalanceSilver equals "037001".
                if (orderPrice <= balance) {
                    findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                    layout_general_card_payment.setVisibility(View.VISIBLE);
                }
                calculatedPrice();
                break;
            case R.id.tv_ye_money:
                startActivity(new Intent(this, ERechargeActivity.class));
                break;
            case R.id.layout_wx:
                pay_type = 1;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                findViewById(R.id.view_top).setVisibility(View.GONE);
                layout_general_card_payment.setVisibility(View.GONE);
                // payCompanyCode picks the channel in toAlipayApp and startPay.
                payCompanyCode = "005";
                calculatedPrice();
                break;
            case R.id.layout_zfb:
                pay_type = 2;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                payCompanyCode = "001";
                layout_general_card_payment.setVisibility(View.GONE);
                calculatedPrice();
                break;
            case R.id.layout_general_card_payment:
                // Only the balance box is unticked here. calculatedPrice then applies the cash and
                // points deduction to originialPrice.
                pay_type = 3;
                cb_general_card_payment_checked.setChecked(true);
                cb_ye_checked.setChecked(false);
                calculatedPrice();
                break;
            case R.id.iv_general_card_payment_pay:
                Intent intent = new Intent(context, EDetailsfProblemActivity.class);
                intent.putExtra("title", context.getString(R.string.kdl_question));
                intent.putExtra("productType", "000000");
                intent.putExtra("quesUnique", "e282f5179dd34d10a1053ed9f3f1bd0e");
                context.startActivity(intent);
                break;
            case R.id.tv_go_to_pay:
                // On the first tap with a pending quota warning, only the warning is shown; isShow
                // lets later taps go on to payment.
                if (isShowDialog && !isShow) {
                    isShow = true;
                    PopupUtils.showMemberLimit(LifePayMentEditOrderActivity.this, showDiscountWarningMsg + discountinsufficientName);
                    return;
                }
                // Checks the price after any deduction. Type "2" pays the existing order;
                // otherwise an order is created first, and payment starts from its dialog.
                if (Double.parseDouble(originialPrice) > 0) {
                    if (!TextUtils.isEmpty(type) && "2".equals(type)) {
                        //订单已经生成，直接进入下一步
                        goPay();
                    } else {
                        lifePayAddOrder();
                    }
                } else {
                    showContent("请选择正确的金额");
                }

                break;
            default:
                break;
        }
    }
}
