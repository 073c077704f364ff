/*
 * Shows one refueling-card recharge order, identified by the "orderId" intent extra, and lets the
 * user pay, cancel, delete, reorder, call support or view the monthly recharge plan. initMethod
 * starts the order-detail request and the point-balance request side by side. A successful
 * point-balance reply then triggers the pay-method query. The copper and silver counts, their
 * ratios, the pay-method flags and the wallet balances all land in fields that the payment popup
 * and calculationSilverCountAndCopperCount read later. The order state decides the labels on the
 * two bottom buttons, and their click handlers branch on those label texts, so setData must run
 * before the buttons mean anything.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingRechargeRecordAdapter;
import com.garvemex.app.common.refuelingcard.bean.PlanListBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardOrderDetailBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.FlightIdTime;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.PopupUtils;
import com.garvemex.app.untils.RefuelingRechargePayUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RefuelingRechargeOrderDetailActivity extends BaseActivity {

    private Button btn_right_one;
    private Button btn_right_two;
    private ImageView iv_company;
    private LinearLayout ll_pay_time;
    private TextView tv_card_order_passager_name;
    private TextView tv_card_order_number;
    private TextView tv_card_order_state;
    private TextView tv_card_denomination;
    private TextView tv_card_order_company_name;
    private TextView tv_card_order_price;
    private TextView tv_card_order_member_discount;
    private TextView tv_card_order_silver;
    private TextView tv_card_order_allprice;
    private TextView tv_card_order_num;
    private TextView tv_card_order_ordertime;
    private TextView tv_card_order_paytime;
    private FlightIdTime orderid_time;
    private RefuelingCardOrderDetailBean refuelingCardOrderDetailBean;
    private String customerPhone;
    /**
     * Static, so it is shared by every instance of this activity and replaced each time the
     * payment popup opens; the popup's own click handlers dismiss it through this field rather
     * than through a local.
     */
    public static PopupWindow popupWindow;
    /**
     * Both stay 0 unless queryPayCompanyList receives "037001" for the matching flag; goPay passes
     * whatever is here when the user taps pay, so a tap before that reply arrives sees 0 for both.
     */
    private double balance, oreBalance;
    /**
     * Numeric string defaults let calculationSilverCountAndCopperCount build BigDecimals even if
     * queryPointBalance has not answered yet; a successful reply overwrites all four with the
     * server's strings.
     */
    private String copperCount = "0";
    private String copperRatio = "0.00";
    private String silverCount = "0";
    private String silverRatio = "0.0";
    /**
     * Bean amounts chosen by calculationSilverCountAndCopperCount for the current pay method and
     * handed to RefuelingRechargePayUtils when the user confirms.
     */
    private String useCopperCount = "0";
    private String useSliverCount = "0";
    /**
     * Base amount for every calculation; queryOrderDetail replaces it with the order's payPrice,
     * or orderPrice when payPrice is empty, before setData shows it as the total.
     */
    private String payPrice = "0";
    /**
     * Pay-method flags from queryPayCompanyList, null until that call succeeds; the popup passes
     * them to commonUtils.judgeWhether, and two of them can be overwritten by the pack-scale check
     * in the popup.
     */
    private String isBalance, isBalanceSilver, isOre, isWxpay, isAlipay, alipayCode, wxpayCode;
    /**
     * Selected pay method, matching the popup's row handlers: 0 account balance, 1 silver beans, 2
     * ore coins, 3 Alipay, 4 WeChat.
     */
    private int payType = 0;
    /**
     * Amount actually charged after any silver deduction; set only inside
     * calculationSilverCountAndCopperCount and read when the pay button is tapped.
     */
    private String paytotalMoney;
    private PlanListBean planListBean;
    private TextView tv_card_order_monthNum;
    private TextView tv_card_order_refuelname;
    private TextView tv_card_platform_discount;
    private RelativeLayout rl_member_discount;
    private RelativeLayout rl_sliver;
    private RelativeLayout rl_card_order_plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initMethod, because initView looks up every view by id.
        setContentView(R.layout.activity_refueling_recharge_order_detail);

        initMethod();

    }

    @Override
    protected void initMethod() {
        // initView must come before addListener, since the listeners are attached to the views it
        // looks up; the two queries are asynchronous and their replies can arrive in either order.
        initView();
        addListener();
        queryOrderDetail();
        queryPointBalance();
    }

    private void addListener() {
        btn_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The labels compared here are the ones setData assigns per order state, so each
                // label text routes the tap to its matching action.
                if ("去支付".equals(btn_right_one.getText().toString())) {
                    checkCardQuota();
                } else if ("客服".equals(btn_right_one.getText().toString())) {
                    if (!TextUtils.isEmpty(customerPhone)) {
                        PopupUtils.callPhone(RefuelingRechargeOrderDetailActivity.this, customerPhone);
                    }
                } else if ("删除".equals(btn_right_one.getText().toString())) {
                    // An empty type string makes requestCancel take its delete branch rather than
                    // the cancel branch.
                    requestCancel(getIntent().getStringExtra("orderId"), "");
                }
            }
        });
        btn_right_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("取消".equals(btn_right_two.getText().toString())) {
                    // Cancelling goes through a confirmation popup first; only the chosen option
                    // in btnSubmit actually sends the cancel request.
                    btnSubmit(getIntent().getStringExtra("orderId"));
                } else if ("再次充值".equals(btn_right_two.getText().toString())) {
                    // Reordering opens the card-bag screen with the same orderId, so that screen
                    // can start from this order.
                    startActivity(new Intent(RefuelingRechargeOrderDetailActivity.this, RefuelingCardBagActivity.class).putExtra("orderId", getIntent().getStringExtra("orderId")));
                }
            }
        });

        rl_card_order_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail bean is null until queryOrderDetail succeeds, and
                // refuelingRechargePlane reads its month count, so taps before then do nothing.
                if (refuelingCardOrderDetailBean != null) {
                    queryFulepLanbyOrderList();
                }
            }
        });
    }

    @Override
    protected void initView() {
        orderid_time = (FlightIdTime) findViewById(R.id.orderid_time);
        // The support number comes from the launching intent, not from the server; when it is
        // empty the support button does nothing.
        customerPhone = getIntent().getStringExtra("customerPhone");
        btn_right_one = (Button) findViewById(R.id.btn_right_one);
        btn_right_two = (Button) findViewById(R.id.btn_right_two);

        rl_sliver = (RelativeLayout) findViewById(R.id.rl_sliver);
        rl_member_discount = (RelativeLayout) findViewById(R.id.rl_member_discount);
        rl_card_order_plan = (RelativeLayout) findViewById(R.id.rl_card_order_plan);

        ll_pay_time = (LinearLayout) findViewById(R.id.ll_pay_time);
        tv_card_order_passager_name = (TextView) findViewById(R.id.tv_card_order_passager_name);
        tv_card_denomination = (TextView) findViewById(R.id.tv_card_denomination);
        tv_card_order_company_name = (TextView) findViewById(R.id.tv_card_order_company_name);
        iv_company = (ImageView) findViewById(R.id.iv_company);
        tv_card_order_price = (TextView) findViewById(R.id.tv_card_order_price);
        tv_card_order_member_discount = (TextView) findViewById(R.id.tv_card_order_member_discount);
        tv_card_order_silver = (TextView) findViewById(R.id.tv_card_order_silver);
        tv_card_order_monthNum = (TextView) findViewById(R.id.tv_card_order_monthNum);
        tv_card_platform_discount = (TextView) findViewById(R.id.tv_card_platform_discount);
        tv_card_order_allprice = (TextView) findViewById(R.id.tv_card_order_allprice);
        tv_card_order_num = (TextView) findViewById(R.id.tv_card_order_num);
        tv_card_order_paytime = (TextView) findViewById(R.id.tv_card_order_paytime);
        tv_card_order_ordertime = (TextView) findViewById(R.id.tv_card_order_ordertime);
        tv_card_order_number = (TextView) findViewById(R.id.tv_card_order_number);
        tv_card_order_state = (TextView) findViewById(R.id.tv_card_order_state);
        tv_card_order_refuelname = (TextView) findViewById(R.id.tv_card_order_refuelname);
        tv_card_order_refuelname.setText("加油卡充值优惠套餐");


    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        // Called only from queryOrderDetail after the bean is parsed, so the bean is non-null
        // here; an unrecognised state leaves the buttons as the layout defines them.
        String orderState = refuelingCardOrderDetailBean.getOrderState();
        if ("901001".equals(orderState)) {
            orderid_time.setVisibility(View.VISIBLE);
            long nowTime = System.currentTimeMillis();
            // The pay deadline is parsed as epoch milliseconds; a deadline 90,500 ms from now
            // gives therTime 90, because the integer division drops the fraction.
            long passTime = Long.parseLong(refuelingCardOrderDetailBean.getPayValidDate());
            long therTime = (passTime - nowTime) / 1000;
            if (therTime > 0) {
                // Starts the on-screen countdown with the remaining seconds; when it reaches its
                // end the Stop callback closes this screen.
                orderid_time.CodeStartTime(Integer.parseInt(String.valueOf(therTime)), "5", new FlightIdTime.ynStop() {
                    @Override
                    public void Stop() {
                        finish();
                    }
                });
            } else {
                // When the deadline has already passed, a message is shown and the activity
                // finishes, but the rest of setData still fills the views of the finishing screen.
                showContent("当前已过支付时间");
                finish();
            }
            tv_card_order_state.setText("等待支付");
            btn_right_one.setVisibility(View.VISIBLE);
            btn_right_two.setVisibility(View.VISIBLE);
            btn_right_one.setText("去支付");
            btn_right_two.setText("取消");
        } else if ("901002".equals(orderState)) {
            tv_card_order_state.setText("已支付");
            btn_right_one.setVisibility(View.VISIBLE);
            btn_right_two.setVisibility(View.GONE);
            btn_right_one.setText("客服");
        } else if ("901003".equals(orderState)) {
            tv_card_order_state.setText("已取消");
            btn_right_one.setVisibility(View.VISIBLE);
            btn_right_two.setVisibility(View.VISIBLE);
            btn_right_one.setText("删除");
            btn_right_two.setText("再次充值");
        }


        // The company-type code picks the issuer logo and name; a code matching none of the listed
        // branches leaves both as the layout defines them.
        if ("904002".equals(refuelingCardOrderDetailBean.getCompanyType())) {
            iv_company.setImageResource(R.drawable.ic_zgsh);
            tv_card_order_company_name.setText("中国石化");
        } else if ("904001".equals(refuelingCardOrderDetailBean.getCompanyType())) {
            iv_company.setImageResource(R.drawable.ic_zgsy);
            tv_card_order_company_name.setText("中国石油");
        } else if ("904003".equals(refuelingCardOrderDetailBean.getCompanyType())) {
        }

        tv_card_order_passager_name.setText(refuelingCardOrderDetailBean.getTrueName());
        tv_card_order_number.setText("加油卡号： " + refuelingCardOrderDetailBean.getCardNo());

        tv_card_denomination.setText("¥ " + refuelingCardOrderDetailBean.getCardMoney());
        tv_card_order_monthNum.setText(refuelingCardOrderDetailBean.getMonthNum() + "个月");
        // Shows the face value times the card count, for example "¥ 100x3".
        tv_card_order_price.setText("¥ " + refuelingCardOrderDetailBean.getCardMoney() + "x" + refuelingCardOrderDetailBean.getCardNum());
        tv_card_platform_discount.setText("-¥ " + refuelingCardOrderDetailBean.getPackDiscountMoney());

        // The member-discount row appears only for a value above zero; Double.parseDouble throws
        // NumberFormatException if the server sends non-numeric text here.
        String userOreType = refuelingCardOrderDetailBean.getDiscountPrice();
        if (!TextUtils.isEmpty(userOreType)) {
            if (Double.parseDouble(userOreType) > 0) {
                rl_member_discount.setVisibility(View.VISIBLE);
                tv_card_order_member_discount.setText("- ¥ " + refuelingCardOrderDetailBean.getDiscountPrice());
            } else {
                rl_member_discount.setVisibility(View.GONE);
            }
        } else {
            rl_member_discount.setVisibility(View.GONE);
        }

        // The silver row follows the same rule as the member discount: hidden when empty or not
        // above zero.
        String sliverType = refuelingCardOrderDetailBean.getSilverNum();
        if (!TextUtils.isEmpty(sliverType)) {
            if (Double.parseDouble(sliverType) > 0) {
                rl_sliver.setVisibility(View.VISIBLE);
                tv_card_order_silver.setText("- ¥ " + sliverType);
            } else {
                rl_sliver.setVisibility(View.GONE);
            }
        } else {
            rl_sliver.setVisibility(View.GONE);
        }

        // payPrice was already chosen in queryOrderDetail just before setData ran, so this total
        // matches what the payment popup starts from.
        tv_card_order_allprice.setText("¥ " + payPrice);
        tv_card_order_num.setText(refuelingCardOrderDetailBean.getOrderNo());
        String payTime = refuelingCardOrderDetailBean.getPayDate();
        // The pay-time row is hidden for orders with no pay date, such as unpaid ones.
        if (!TextUtils.isEmpty(payTime)) {
            ll_pay_time.setVisibility(View.VISIBLE);
            tv_card_order_paytime.setText(refuelingCardOrderDetailBean.getPayDate());
        } else {
            ll_pay_time.setVisibility(View.GONE);
        }
        tv_card_order_ordertime.setText(refuelingCardOrderDetailBean.getOrderDate());
    }

    private void goPay() {
        // The deadline is checked again at tap time, because the countdown may still be running
        // when the deadline has passed; the arithmetic matches setData, so a deadline 900 ms away
        // already counts as expired.
        long nowTime = System.currentTimeMillis();
        long passTime = Long.parseLong(refuelingCardOrderDetailBean.getPayValidDate());
        long therTime = (passTime - nowTime) / 1000;
        if (therTime > 0) {
            showResuelingRechargePayPopupWindow(oreBalance, refuelingCardOrderDetailBean.getId(), refuelingCardOrderDetailBean.getOrderNo(), this, balance);
        } else {
            showContent(getResources().getString(R.string.pass_time));
        }
    }

    @SuppressLint("InflateParams")
    public PopupWindow showResuelingRechargePayPopupWindow(double oreBalance, final String orderId, final String orderNo, final Activity context, double balance) {
        View view = LayoutInflater.from(context).inflate(R.layout.refueling_charge_item_pay, null);
        final TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        final TextView tv_ye_money = (TextView) view.findViewById(R.id.tv_ye_money);
        TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        final TextView tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        RelativeLayout layout_yver = (RelativeLayout) view.findViewById(R.id.layout_yver);
        RelativeLayout rl_silver_pay = (RelativeLayout) view.findViewById(R.id.rl_silver_pay);
        RelativeLayout layout_mineral = (RelativeLayout) view.findViewById(R.id.layout_mineral);
        RelativeLayout layout_zfb = (RelativeLayout) view.findViewById(R.id.layout_zfb);
        RelativeLayout layout_wx = (RelativeLayout) view.findViewById(R.id.layout_wx);
        final View views_top = (View) view.findViewById(R.id.views_top);
        final View view_sliver = (View) view.findViewById(R.id.view_sliver);
        final View view_mid = (View) view.findViewById(R.id.view_mid);
        final View line_zfb = (View) view.findViewById(R.id.line_zfb);
        final View line_wx = (View) view.findViewById(R.id.line_wx);

        // A pack scale of 1.00 or more, for example "1.00", forces both balance flags to "037002",
        // which differs from the "037001" value used elsewhere in this class; this overwrites the
        // fields, so the change lasts for later popups too.
        if (!TextUtils.isEmpty(refuelingCardOrderDetailBean.getPackScale())) {
            if (Double.parseDouble(refuelingCardOrderDetailBean.getPackScale()) >= 1.00) {
                isBalance = "037002";
                isBalanceSilver = "037002";
            }
        }

        final CheckBox cb_ye_checked = (CheckBox) view.findViewById(R.id.cb_ye_checked);
        final CheckBox cb_silver_checked = (CheckBox) view.findViewById(R.id.cb_silver_pay_checked);
        final CheckBox cb_mineral_checked = (CheckBox) view.findViewById(R.id.cb_mineral_checked);
        final CheckBox cb_zfb_checked = (CheckBox) view.findViewById(R.id.cb_zfb_checked);
        final CheckBox cb_wx_checked = (CheckBox) view.findViewById(R.id.cb_wx_checked);

        tv_money.setText("¥" + payPrice);
        // Every opening resets to balance payment with only the balance box checked, so the popup
        // never shows a method left over from an earlier opening.
        payType = 0;
        cb_ye_checked.setChecked(true);
        // The ore row appears only when the ore balance strictly exceeds the price; with price 100
        // and ore balance 100 it stays hidden.
        if (oreBalance <= Double.parseDouble(payPrice)) {
            view_mid.setVisibility(View.GONE);
            layout_mineral.setVisibility(View.GONE);
        } else {
            view_mid.setVisibility(View.VISIBLE);
            layout_mineral.setVisibility(View.VISIBLE);
        }

        // A balance covering the price hides the top-up link and shows the silver row; with
        // balance 50 and price 100, the top-up link shows and the silver row is hidden.
        if (balance >= Double.parseDouble(payPrice)) {
            tv_ye_money.setVisibility(View.GONE);

            view_sliver.setVisibility(View.VISIBLE);
            rl_silver_pay.setVisibility(View.VISIBLE);
        } else {
            view_sliver.setVisibility(View.GONE);
            tv_ye_money.setVisibility(View.VISIBLE);

            rl_silver_pay.setVisibility(View.GONE);
        }

        // These calls come after the balance-based visibility, so for the same rows and dividers
        // whatever judgeWhether sets is applied last.
        commonUtils.judgeWhether(isBalance, layout_yver, views_top);
        commonUtils.judgeWhether(isBalanceSilver, rl_silver_pay, view_sliver);
        commonUtils.judgeWhether(isOre, layout_mineral, view_mid);
        commonUtils.judgeWhether(isAlipay, layout_zfb, line_zfb);
        commonUtils.judgeWhether(isWxpay, layout_wx, line_wx);
        // The first calculation runs with payType 0, which fills paytotalMoney before the pay
        // label reads it.
        calculationSilverCountAndCopperCount(tv_money);
        tv_pay_price.setText("¥" + paytotalMoney);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a background drawable let a tap outside
        // the sheet or the back key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // The window dim goes to 0.5 while the sheet is open, and the dismiss listener sets it
        // back to 1 on any way of closing.
        PopupUtils.setWindow(context, 0.5f);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(context, 1f);
            }
        });


        //  余额去充值  ------------
        tv_ye_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Top-up opens the recharge screen and closes the sheet; the balance fields are
                // not refreshed here, so a new value needs a fresh pay-method query.
                context.startActivity(new Intent(context, ERechargeActivity.class));
                popupWindow.dismiss();
            }
        });
        // 账户余额
        layout_yver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row handler follows one pattern: set payType, check only its own box,
                // recompute, then refresh the pay label from paytotalMoney.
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

        //  银豆
        rl_silver_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // 矿石币
        layout_mineral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
        layout_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        layout_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Constructing the helper starts payment with the values at tap time: payType,
                // paytotalMoney and both bean counts from the most recent calculation.
                new RefuelingRechargePayUtils(RefuelingRechargeOrderDetailActivity.this, payType, orderId, tv_ye_money, paytotalMoney, orderNo,
                        useCopperCount, useSliverCount, alipayCode, wxpayCode);
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Works out the bean usage and charged amount for the current payType and writes the display
     * text into tv_money. The bean base is the price minus mail money. Copper is only shown beside
     * the price, while silver is subtracted from the full payPrice. Example: payPrice 100,
     * mailMoney 10 and copperRatio 0.05 give base 90 and 4.5 copper, truncated to one decimal.
     */
    public void calculationSilverCountAndCopperCount(TextView tv_money) {
        BigDecimal vis = new BigDecimal(silverCount);
        BigDecimal vic = new BigDecimal(copperCount);
        // The mail money must be a numeric string, because new BigDecimal throws on null or on
        // text that is not a number.
        BigDecimal price = new BigDecimal(payPrice).subtract(new BigDecimal(refuelingCardOrderDetailBean.getMailMoney()));
        BigDecimal cb = new BigDecimal(copperRatio);
        BigDecimal sb = new BigDecimal(silverRatio);
        // This is the copper amount the order could use at full ratio; each branch below keeps it,
        // caps it at the holdings or zeroes it.
        useCopperCount = price.multiply(cb).setScale(1, BigDecimal.ROUND_DOWN).toString();
        // Balance payment: copper is added next to the price, but the charged amount stays
        // payPrice.
        if (payType == 0) {
            if (vic.doubleValue() >= 0) {
                // The user holds enough copper for the full amount, for example 10 held against
                // 4.5 needed.
                if (vic.doubleValue() >= price.multiply(cb).doubleValue()) {
                    double doubleValue = price.multiply(cb).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
                    // The amount can truncate to zero; with base 90 and ratio 0.001 the raw 0.09
                    // becomes 0.0, so no copper is used and only the price shows.
                    if (doubleValue > 0) {
                        tv_money.setText("¥" + payPrice + " (+" + useCopperCount + "铜豆)");
                        useSliverCount = "0";
                    } else {
                        useCopperCount = "0";
                        useSliverCount = "0";
                        tv_money.setText("¥" + payPrice);
                    }
                } else {
                    // With too little copper, all of it is used; with 3 held against 4.5 needed,
                    // the text shows "+3.0".
                    if (vic.doubleValue() > 0) {
                        useCopperCount = String.valueOf(vic.doubleValue());
                        useSliverCount = "0";
                        tv_money.setText("¥" + payPrice + " (+" + vic.doubleValue() + "铜豆)");
                    } else {
                        useCopperCount = "0";
                        useSliverCount = "0";
                        tv_money.setText("¥" + payPrice);
                    }
                }
            }
            paytotalMoney = payPrice;
        } else if (payType == 1) {
            // Silver payment runs only when both counts are non-negative; otherwise the bean
            // counts and paytotalMoney keep whatever the last call set.
            if (vis.doubleValue() >= 0 && vic.doubleValue() >= 0) {
                // Enough silver: with base 90 and silverRatio 0.1, 9.0 silver is used and the
                // charged amount is 100 - 9.0 = 91.00, truncated to two decimals.
                if (vis.doubleValue() >= price.multiply(sb).doubleValue()) {
                    // Copper must strictly exceed the need to be capped at the ratio amount;
                    // holdings exactly equal to it take the else branch, which uses all holdings,
                    // and that is the same number.
                    if (vic.doubleValue() > price.multiply(cb).doubleValue()) {
                        useCopperCount = String.valueOf(price.multiply(cb).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        useSliverCount = String.valueOf(price.multiply(sb).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        paytotalMoney = new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(price.multiply(sb).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()),
                                String.valueOf(price.multiply(cb).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())) + ")");
                    } else {
                        useCopperCount = String.valueOf(vic.doubleValue());
                        useSliverCount = String.valueOf(price.multiply(sb).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        paytotalMoney = new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(price.multiply(sb).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()),
                                String.valueOf(vic.doubleValue())) + ")");
                    }
                } else {
                    // Too little silver: all held silver is subtracted; with 5 held and 9.0
                    // needed, the charged amount is 100 - 5.0 = 95.00.
                    if (vic.doubleValue() > price.multiply(cb).doubleValue()) {
                        useCopperCount = String.valueOf(price.multiply(cb).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        useSliverCount = String.valueOf(vis.doubleValue());
                        paytotalMoney = new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(vis.doubleValue()),
                                String.valueOf(price.multiply(cb).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())) + ")");
                    } else {
                        useCopperCount = String.valueOf(vic.doubleValue());
                        useSliverCount = String.valueOf(vis.doubleValue());
                        paytotalMoney = new BigDecimal(payPrice).subtract(new BigDecimal(useSliverCount)).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        tv_money.setText("¥" + paytotalMoney + " (" + commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(vis.doubleValue()),
                                String.valueOf(vic.doubleValue())) + ")");
                    }
                }
            }
        } else if (payType == 2) {
            // Ore coins use no beans, so the full payPrice is charged.
            paytotalMoney = payPrice;
            useCopperCount = "0";
            useSliverCount = "0";
            tv_money.setText("¥" + payPrice);
        } else if (payType == 3 || payType == 4) {
            // Alipay and WeChat also charge the full payPrice with no beans.
            paytotalMoney = payPrice;
            useCopperCount = "0";
            useSliverCount = "0";
            tv_money.setText("¥" + payPrice);
        }
    }

    /**
     * Loads the order detail for the intent's orderId. The literal "onError" is the failure signal
     * from the network layer. An empty extracted payload shows the second error text. A parsed
     * bean fixes payPrice first and then fills the screen.
     */
    private void queryOrderDetail() {
        RequestParams requestParams = new RequestParams("https://www.shop.example/shopapi/api/fule/order/v1/orderdetail");
        requestParams.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        get(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String json = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(json)) {
                        refuelingCardOrderDetailBean = new GsonUtil().parse(json, RefuelingCardOrderDetailBean.class);
                        if (refuelingCardOrderDetailBean != null) {
                            // payPrice takes precedence, and orderPrice is the fallback when the
                            // order carries no separate pay price.
                            if (!TextUtils.isEmpty(refuelingCardOrderDetailBean.getPayPrice())) {
                                payPrice = refuelingCardOrderDetailBean.getPayPrice();
                            } else {
                                payPrice = refuelingCardOrderDetailBean.getOrderPrice();
                            }
                            setData();
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    /**
     * Loads bean holdings and ratios. The reply nests a JSON string under values.result, so it is
     * parsed twice. Only code "000000" stores the four values and goes on to queryPayCompanyList,
     * so pay-method flags never load when this call fails. A parse error is only logged, and the
     * defaults remain.
     */
    private void queryPointBalance() {
        RequestParams params = new RequestParams("https://www.shop.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305008");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultStr = jsonObject.getJSONObject("values").getString("result");
                        JSONObject jsonObject1 = new JSONObject(resultStr);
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
     * Runs the server's card-quota check before payment. The reply is read as top-level code and
     * msg; "000000" continues to goPay, any other code shows msg, and an unparsable reply shows
     * the network error.
     */
    private void checkCardQuota() {
        RequestParams requestParams = new RequestParams("https://www.shop.example/shopapi/api/fule/order/v1/checkCardQuota");
        requestParams.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if ("000000".equals(code)) {
                                goPay();
                            } else {
                                showContent(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载支付方式
     */
    private void queryPayCompanyList() {
        // Stores the pay-method flags, and reads the balance or pay code only when its flag is
        // "037001". The fields are assigned in order, so an exception partway through leaves the
        // earlier ones set and the later ones unchanged.
        Net_Currency.queryPayCompanyList(RefuelingRechargeOrderDetailActivity.this, "0903", "", new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    showContent(R.string.get_message_fail);
                } else {
                    try {
                        isBalance = jsonObject.getString("isBalance");
                        isBalanceSilver = jsonObject.getString("isBalanceSilver");
                        isOre = jsonObject.getString("isOre");
                        isWxpay = jsonObject.getString("isWxpay");
                        isAlipay = jsonObject.getString("isAlipay");
                        if ("037001".equals(isBalance)) {
                            balance = jsonObject.getDouble("balance");
                        }
                        if ("037001".equals(isOre)) {
                            oreBalance = jsonObject.getDouble("oreBalance");
                        }
                        if ("037001".equals(isAlipay)) {
                            alipayCode = jsonObject.getString("alipayCode");
                        }
                        if ("037001".equals(isWxpay)) {
                            wxpayCode = jsonObject.getString("wxpayCode");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 取消或删除订单
    private void requestCancel(String orderNo, String fype) {
        RequestParams requestParams;
        if ("1".equals(fype)) {
            requestParams = new RequestParams("https://www.shop.example/shopapi/api/fule/order/v1/cancelOrder");
        } else {
            requestParams = new RequestParams("https://www.shop.example/shopapi/api/fule/order/v1/delOrder");
        }
        requestParams.addBodyParameter("orderId", orderNo);
        post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".equals(result)) {
                    String json = CommonMethod.analysisJSON1New(result);
                    if (json != null) {
                        if ("1".equals(fype)) {
                            ToastHelp.showToast("取消成功");
                        } else {
                            ToastHelp.showToast("删除成功");
                        }
                        setResult(902);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Fetches the recharge plan for this order and, once it parses to a non-null bean, shows it in
     * the plan dialog; errors use the same two messages as queryOrderDetail.
     */
    private void queryFulepLanbyOrderList() {
        RequestParams requestParams = new RequestParams("https://www.shop.example/shopapi/api/fule/order/v1/queryFulePlanByOrderList");
        requestParams.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        get(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String json = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(json)) {
                        planListBean = new GsonUtil().parse(json, PlanListBean.class);
                        if (planListBean != null) {
                            refuelingRechargePlane();
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    /**
     * Builds a new dialog each time it is called, titled with the order's month count and listing
     * planListBean's entries, so planListBean and the detail bean must both be loaded first.
     */
    public void refuelingRechargePlane() {
        final View view = View.inflate(context, R.layout.refueling_recharge_plane, null);
        final RelativeLayout rl_close = (RelativeLayout) view.findViewById(R.id.rl_close);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("充值计划- " + refuelingCardOrderDetailBean.getMonthNum() + "个月");
        ListView lv_recharge_record = (ListView) view.findViewById(R.id.lv_recharge_record);
        RefuelingRechargeRecordAdapter refuelingRechargeRecordAdapter = new RefuelingRechargeRecordAdapter(RefuelingRechargeOrderDetailActivity.this, planListBean.getPlanList());
        lv_recharge_record.setAdapter(refuelingRechargeRecordAdapter);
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

    /**
     * Shows a confirmation popup with continue-to-pay and cancel-order choices; only selection 2
     * sends the cancel request with type "1", and any other selection does nothing.
     */
    private void btnSubmit(final String number) {
        PopupUtils.selectOkOrNo_Untitled(RefuelingRechargeOrderDetailActivity.this, getResources().getString(R.string.confirmTheCancellationOfTheOrder), getResources().getString(R.string.continueToPay),
                getResources().getString(R.string.cancel_order_right), new PopupUtils.selectIten() {
                    @Override
                    public void select(int i) {
                        if (i == 2) {
                            requestCancel(number, "1");
                        }
                    }
                });
    }
}
