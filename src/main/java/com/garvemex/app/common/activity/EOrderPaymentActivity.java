/*
 * Shows one unpaid order, whose kind comes from the "type" intent extra, and lets the user pay it
 * from the account balance or through an external payment channel. initMethod reads the extras and
 * then starts the pay-channel query and one detail query for that type. Each detail callback fills
 * its own bean and calls setTxtStyle, which renders the order, starts the countdown and sets
 * allMoney. The pay button reads pay_type and either opens the password dialog for a balance
 * payment or fetches channel parameters for WXPayStart or AliPayActivity. Type 12 orders can also
 * take a coupon, which replaces the amount with orderMoney.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.obnevel.app.wxapi.PaySuccessActivity;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.bean.PayResultOrderModel;
import com.garvemex.app.charterebus.bean.queryBusCharterOrderListDetail;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.CheckCouponBean;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.bean.payCompanyList;
import com.garvemex.app.common.bean.trainTicketOrderDetailQuery;
import com.garvemex.app.common.freeride.bean.OrderDetailBean;
import com.garvemex.app.common.train.bean.GrapOrderDetail;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.E_Select_Pay;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.OrderIDTime;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 确认订单界面 type 1e接车单
 *
 */
public class EOrderPaymentActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Countdown view started in setTxtStyle with a number of seconds; each Stop callback hides
     * layout_show. Its pause flag and stop flag are driven by onResume, onPause and onDestroy.
     */
    private OrderIDTime orderid_time;
    /**
     * An index into listsPay, not a channel code. 0 is balance; onClick maps 1 to payCompanyCode
     * "005" and 2 to "001". It starts at 0, and queryPayCompanyList moves it to the first visible
     * row.
     */
    private int pay_type = 0;// 支付方式id
    /**
     * Type 2 order, filled only by getData. ePayOrderByOverage, toAlipayApp and startPay read
     * getOrder() from it, so for type 2 they depend on getData having parsed a response.
     */
    private PayResultOrderModel orderModel;
    private TextView item_orderid, item_time, item_start, item_end, item_price,
            item_cp, order_price1;
    /**
     * type is the order kind ("1" to "6" or "12") that every branch below tests. payCompanyCode is
     * set in onClick before toAlipayApp runs and is read again in startPay. orderMoney is the
     * amount after a coupon, set by checkCoupon and cleared by cancelCoupon; when it is empty,
     * allMoney is the amount paid.
     */
    private String type, payCompanyCode, orderId, orderMoney; // 标记是什么判断 支付方式
    private TextView tv_orderid_type;

    /**
     * Filled only for type 3, by queryBuscharterOrderDetail.
     */
    private queryBusCharterOrderListDetail mBusCharterOrderListDetail; // 包车单
    /**
     * Type 1 order JSON, assigned only in detailEStationOrder. Several other callbacks declare a
     * local result1 that hides this field, so they never change it. setTxtStyle, toAlipayApp and
     * startPay read this field.
     */
    JSONObject result1 = null; // 接车单
    private RelativeLayout rl_other;
    /**
     * Created in checkPayPassword; the PayPasswordView listener built in getView dismisses the
     * dialog through this field.
     */
    private DialogWidget mDialogWidget;
    /**
     * Filled only for type 4, by trainTicketGrabOrderDetail.
     */
    private GrapOrderDetail grapOrderDetail;// 抢票
    /**
     * Shared by types 5 and 6 and filled by trainTicketOrderDetailQuery. Type 5 pays getOrderPrice
     * and type 6 pays getPriceDiff.
     */
    private trainTicketOrderDetailQuery mDetailQuery;

    // 顺风车
    private MyTab my_tab;
    /**
     * Container for the type 12 layout; initView shows it only for that type and hides it for all
     * others.
     */
    private RelativeLayout rl_sf_layout;
    private TextView sf_tv_cf_time, tv_sf_people_count, sf_tv_start_site,
            tv_sf_end_site, sf_tv_price, sf_tv_price1, sfc_ts,
            tv_sf_select_pay_type;
    /**
     * Type 12 order, filled by queryOrderDetail. State "H02006" switches both the display and
     * every payment path to getViolateMoney.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * rl_sf_xzyhq is the coupon row; setTxtStyle shows it only for type 12 orders that are not in
     * state "H02006".
     */
    private RelativeLayout rl_sf_xzyhq, rl_sf_sfje;

    private LinearLayout layout_show; // 超时后隐藏
    /**
     * Coupon row. onClick uses mSlectCouponList to decide whether a tap opens the picker or
     * cancels the chosen coupon.
     */
    private TextView item_select_yhq;

    /**
     * Pay rows. Their position in listsPay is the pay_type value, so changing the order of the
     * list changes which channel each index pays with.
     */
    private E_Select_Pay select_pay0, select_pay1, select_pay2, select_pay3; // 支付
    List<E_Select_Pay> listsPay;

    /**
     * Amount as a string, set in setTxtStyle from the loaded order. It stays "0" until details
     * arrive, so select_pay0 can first show "0" and is refreshed at the end of setTxtStyle.
     */
    private String allMoney = "0"; // 总金额
    /**
     * Set by queryPayCompanyList. onClick compares the amount to pay against it before opening the
     * password dialog.
     */
    private Double balance = 0.00;// 余额

    /**
     * Passed to WXPayStart. startPay sets it to 1 only for a type 12 order in state "H02006", and
     * nothing here sets it back.
     */
    private int isViolate = 0;// 违约金
    /**
     * Coupon returned by MyCouponsActivity through onActivityResult. cancelCoupon sets it back to
     * null.
     */
    private couponList mSlectCouponList = null;// 选中的优惠券

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initMethod, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.eorderpaymentactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first: it reads type and orderId from the intent, and every query
        // below uses them.
        initView();

        // Runs at the same time as the detail query. Both callbacks refresh select_pay0 with
        // balance and allMoney, so the row ends up with both values whichever reply comes last.
        queryPayCompanyList();

        // Loads exactly one bean, matching type. Types 5 and 6 share one detail query and differ
        // only in the amount that setTxtStyle and the payment methods use.
        if ("2".equals(type)) {
            // 快的列表
            getData();
        } else if ("3".equals(type)) {
            // 包车
            queryBuscharterOrderDetail();
        } else if ("4".equals(type)) {
            // 抢票
            trainTicketGrabOrderDetail(true);
        } else if ("1".equals(type)) {
            // 接车单
            detailEStationOrder();
        } else if ("5".equals(type)) {
            // 点购火车票
            trainTicketOrderDetailQuery();
        } else if ("6".equals(type)) {
            // 点购火车票改签详情
            trainTicketOrderDetailQuery();
        } else if ("12".equals(type)) {
            // 顺风车
            queryOrderDetail();
        }
    }

    // 查询是否有可用优惠券
    private void queryCoupon() {
        // Called only from the type 12 branch of setTxtStyle, after allMoney and orderDetailBean
        // are set. The price parameter sends the order total so the server can judge coupons
        // against it.
        RequestParams params = new RequestParams(
                "https://api.example/com/yxd/pris/kedolaopen/guest/queryCouponList.action");
        params.addBodyParameter("userStatus", "058001");

        params.addBodyParameter("price", allMoney);
        params.addBodyParameter("suitablePro", "070014");

        post(params, true, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // A request failure arrives as the literal string "onError", which every callback
                // here tests first. Clearing the label while keeping it enabled still lets the
                // user open the picker.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);

                    item_select_yhq.setText("");
                    item_select_yhq.setEnabled(true);
                } else {
                    JSONObject result1 = CommonMethod
                            .analysisJSON(result);
                    if (result1 != null) {
                        try {
                            List<couponList> mYCouponLists = new Gson().fromJson(
                                    result1.getString("couponList"),
                                    new TypeToken<List<couponList>>() {
                                    }.getType());

                            // Only the label changes; no coupon is chosen here. An empty list also
                            // switches the text to the grey kq_999999 colour.
                            if (mYCouponLists != null
                                    && mYCouponLists.size() > 0) {
                                item_select_yhq.setEnabled(true);
                                item_select_yhq.setText(getString(R.string.have_coupon_type));
                            } else {
                                item_select_yhq.setEnabled(true);
                                item_select_yhq.setText(getString(R.string.no_coupon_type));
                                item_select_yhq.setTextColor(context
                                        .getResources().getColor(R.color.kq_999999));
                            }

                            // 使用优惠券后返回的
                            if (!"0".equals(orderDetailBean.getCouponMoney())
                                    && !TextUtils.isEmpty(orderDetailBean
                                    .getCouponMoney())) {
                                // Runs after the list check, so a coupon amount already stored on
                                // the order overrides both labels. For example, couponMoney "5"
                                // shows "5元优惠券" in the kq_ff6541 colour, while "0" or an empty
                                // value keeps the earlier label.
                                item_select_yhq.setEnabled(true);
                                item_select_yhq.setText(orderDetailBean
                                        .getCouponMoney() + "元优惠券");
                                item_select_yhq.setTextColor(context
                                        .getResources().getColor(R.color.kq_ff6541));
                            }
                        } catch (JSONException e) {
                            // A missing couponList key leaves the label blank but clickable, the
                            // same as a null parse result.
                            e.printStackTrace();
                            item_select_yhq.setText("");
                            item_select_yhq.setEnabled(true);
                        }
                    } else {
                        item_select_yhq.setText("");
                        item_select_yhq.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Both extras are read once here. orderId is later sent under the names orderId, orderNo
        // or grapOrderId, depending on the endpoint.
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        // type falls back to "1" when CommonMethod.judgmentString(type) holds, so a missing extra
        // is handled as type 1.
        if (CommonMethod.judgmentString(type))
            type = "1";

        my_tab = findViewById(R.id.my_tab);
        tv_sf_select_pay_type = findViewById(R.id.tv_sf_select_pay_type);
        layout_show = findViewById(R.id.layout_show);
        order_price1 = findViewById(R.id.order_price1);
        tv_orderid_type = findViewById(R.id.tv_orderid_type);

        // The pay button and the coupon row share this activity's onClick, which tells them apart
        // by view id.
        findViewById(R.id.order_ok).setOnClickListener(this);// 确定支付

        select_pay0 = findViewById(R.id.select_pay0);
        select_pay1 = findViewById(R.id.select_pay1);
        select_pay2 = findViewById(R.id.select_pay2);
        select_pay3 = findViewById(R.id.select_pay3);
        // The order of adding defines pay_type: index 0 is select_pay0, the balance row, up to
        // index 3.
        listsPay = new ArrayList<E_Select_Pay>();
        listsPay.add(select_pay0);
        listsPay.add(select_pay1);
        listsPay.add(select_pay2);
        listsPay.add(select_pay3);

        rl_sf_layout = findViewById(R.id.rl_sf_layout);
        sf_tv_cf_time = findViewById(R.id.sf_tv_cf_time);
        tv_sf_people_count = findViewById(R.id.tv_sf_people_count);
        sf_tv_start_site = findViewById(R.id.sf_tv_start_site);
        tv_sf_end_site = findViewById(R.id.tv_sf_end_site);
        sf_tv_price = findViewById(R.id.sf_tv_price);
        sf_tv_price1 = findViewById(R.id.sf_tv_price1);
        rl_sf_xzyhq = findViewById(R.id.rl_sf_xzyhq);
        item_select_yhq = findViewById(R.id.item_select_yhq);
        sfc_ts = findViewById(R.id.sfc_ts);
        // Only the coupon row and the pay button are wired to onClick; the pay rows use
        // E_Select_Pay listeners in click().
        item_select_yhq.setOnClickListener(this);

        orderid_time = findViewById(R.id.orderid_time);
        rl_other = findViewById(R.id.rl_other);
        item_orderid = findViewById(R.id.item_orderid);
        item_start = findViewById(R.id.item_start);
        item_end = findViewById(R.id.item_end);
        item_time = findViewById(R.id.item_time);
        rl_sf_sfje = findViewById(R.id.rl_sf_sfje);
        item_price = findViewById(R.id.item_price);
        item_cp = findViewById(R.id.item_cp);

        // For type 12, the general order rows are swapped for the type 12 layout. The coupon row
        // stays hidden in both branches here, and setTxtStyle shows it later when the state allows
        // a coupon.
        if ("12".equals(type)) {
            orderid_time.setVisibility(View.GONE);
            rl_other.setVisibility(View.GONE);
            rl_sf_sfje.setVisibility(View.GONE);
            // 顺风车
            rl_sf_layout.setVisibility(View.VISIBLE);
            rl_sf_xzyhq.setVisibility(View.GONE);
            tv_sf_select_pay_type.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            rl_sf_layout.setVisibility(View.GONE);
            rl_sf_xzyhq.setVisibility(View.GONE);
            orderid_time.setVisibility(View.VISIBLE);
            rl_other.setVisibility(View.VISIBLE);
            rl_sf_sfje.setVisibility(View.VISIBLE);
        }

        my_tab.setOnClickTab(new MyTab.TopbarClickListener() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                // Clears the cached "couponUnique" and "couponPosition" values before leaving.
                // This back button is the only place here that clears them.
                SaveData.cacheName2(EOrderPaymentActivity.this,
                        "couponUnique", "");
                SaveData.cacheName2(EOrderPaymentActivity.this,
                        "couponPosition", "");
                finish();
            }
        });
        // Must run after listsPay holds all four rows, because it adds one listener per row.
        click();
    }

    private void click() {
        for (int i = 0; i < listsPay.size(); i++) {
            // A final copy of the loop index is captured so that each listener sets pay_type to
            // its own row.
            final int item = i;
            listsPay.get(i).OnClickRB(
                    new E_Select_Pay.OnClickRadioButton() {

                        @Override
                        public void RadioButtonOnClcick() {
                            // Unchecks every row and then checks the tapped one, so one row stays
                            // selected and pay_type always matches it.
                            for (int j = 0; j < listsPay.size(); j++) {
                                listsPay.get(j).setBoolean(false);
                            }
                            listsPay.get(item).setBoolean(true);
                            pay_type = item;
                        }
                    });
        }
    }

    @SuppressLint("WrongConstant")
    private void setTxtStyle() {
        // Each branch reads only the bean that its type's query loaded, so this method is only
        // called from that query's success path. Every branch except type 12 starts the countdown.
        if ("2".equals(type)) {// 快的所有列表
            String remainTime = orderModel.getRemainTime();
            // remainTime is in milliseconds and becomes seconds; for example, "90000" gives 90.
            int time = Integer.parseInt(remainTime) / 1000;
            orderid_time.CodeStartTime(time, new OrderIDTime.ynStop() {

                @SuppressLint("WrongConstant")
                @Override
                public void Stop() {
                    layout_show.setVisibility(View.GONE);
                }
            });

            item_orderid.setText("订单号：" + orderId);
            item_time.setText("发车时间：" + orderModel.getOrder().getDepartTime());// 发车时间
            item_start.setText(orderModel.getOrder().getStartStation());
            item_end.setText(orderModel.getOrder().getArriveStation());
            item_cp.setVisibility(View.GONE);
            item_price.setText("¥" + orderModel.getOrder().getOrderMoney());

            // allMoney keeps the server's raw string, while the label shows the value parsed to a
            // double; for example, "30" is shown as "¥30.0".
            allMoney = orderModel.getOrder().getOrderMoney();
            // 总金额（共x人）
            StringBuffer buffer = new StringBuffer();
            // The amount is followed by the passenger count, the size of getOrderInfoList, in
            // smaller text.
            buffer.append("<FONT COLOR='#ff9600'>" + "¥"
                    + Double.parseDouble(orderModel.getOrder().getOrderMoney())
                    + "</FONT>");
            buffer.append("<small><small><FONT>" + "(共"
                    + orderModel.getOrderInfoList().size() + "人)"
                    + "</FONT></small></small>");

            order_price1.setText(Html.fromHtml(buffer.toString()));
        } else if ("3".equals(type)) {// 包车详情界面传来的值
            String remainTime = mBusCharterOrderListDetail.getLimitTime();
            // limitTime is parsed as a double, so a decimal part is accepted. The cast to int
            // happens before the division; for example, "90000.0" becomes 90000 and then 90
            // seconds.
            int time = (int) Double.parseDouble(remainTime) / 1000;
            orderid_time.CodeStartTime(time, new OrderIDTime.ynStop() {

                @Override
                public void Stop() {
                    layout_show.setVisibility(View.GONE);
                }
            });

            item_orderid.setText(mBusCharterOrderListDetail.getOrderNo());
            item_time.setText("发车时间：" + mBusCharterOrderListDetail.getDepartTime());
            item_start.setText(mBusCharterOrderListDetail.getStartDepot());
            item_end.setText(mBusCharterOrderListDetail.getEndDepot());
            item_cp.setText(mBusCharterOrderListDetail.getTag());
            item_price.setText("¥" + mBusCharterOrderListDetail.getPrice());
            allMoney = mBusCharterOrderListDetail.getPrice();

            StringBuffer buffer = new StringBuffer();
            buffer.append("<FONT COLOR='#ff9600'>"
                    + "¥"
                    + Double.parseDouble(mBusCharterOrderListDetail
                    .getPrice()) + "</FONT>");
            buffer.append("<small><small><FONT>" + "(共"
                    + mBusCharterOrderListDetail.getNumbers() + "人)"
                    + "</FONT></small></small>");

            order_price1.setText(Html.fromHtml(buffer.toString()));
        } else if ("1".equals(type)) {// 接车单
            try {
                // A missing or non-numeric lockTime only hides the countdown. Any other missing
                // field jumps to the outer JSONException catch, and the labels after it stay
                // unset.
                try {
                    long timeLong = result1.getLong("lockTime");
                    int time = (int) timeLong / 1000;
                    orderid_time.CodeStartTime(time, new OrderIDTime.ynStop() {

                        @Override
                        public void Stop() {
                            layout_show.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    orderid_time.setVisibility(View.GONE);
                }
                item_orderid.setText(result1.getString("orderNo"));
                // Only the first 16 characters of departTime are shown, inside a dark FONT span.
                item_time.setText(Html.fromHtml("预计上车时间："
                        + "<FONT COLOR='#323232'>"
                        + result1.getString("departTime").subSequence(0, 16)
                        + "</FONT>"));
                item_start.setText(result1.getString("startDepot"));
                item_end.setText(result1.getString("endDepot"));
                item_cp.setText(result1.getString("carNumber"));
                item_price.setText("¥"
                        + Double.parseDouble(result1.getString("orderMoney")));
                allMoney = result1.getString("orderMoney");

                // 总金额（共x人）
                StringBuffer buffer = new StringBuffer();
                buffer.append("<FONT COLOR='#ff9600'>"
                        + "¥"
                        + Double.parseDouble(result1.getString("orderMoney"))
                        + "</FONT>");
                // The passenger count here comes from ticketCount on the order JSON, not from a
                // list size.
                buffer.append("<small><small><FONT>" + "(共"
                        + result1.getInt("ticketCount") + "人)" + "</FONT></small></small>");
                order_price1.setText(Html.fromHtml(buffer.toString()));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if ("4".equals(type)) {// 抢票
            // lockTime is in milliseconds and is divided by 1000 after the cast to int, as in type
            // 1.
            long timeLong = Long
                    .parseLong(grapOrderDetail.getLockTime());
            int time = (int) timeLong / 1000;
            orderid_time.CodeStartTime(time, new OrderIDTime.ynStop() {

                @Override
                public void Stop() {
                    layout_show.setVisibility(View.GONE);
                }
            });

            // The grab order number is shown with its own prefix; getGrapOrderNo is also the order
            // number sent with every type 4 payment.
            item_orderid.setText("订单号：" + grapOrderDetail.getGrapOrderNo());
            item_time.setText(Html.fromHtml("出发时间："
                    + "<FONT COLOR='#323232'>"
                    + grapOrderDetail.getDepartDate().substring(0, 16)
                    + "</FONT>"));
            item_start.setText(grapOrderDetail.getStartName());
            item_end.setText(grapOrderDetail.getEndName());

            allMoney = grapOrderDetail.getOrderMoney();

            item_price.setText("¥" + allMoney);
            // Plain text without HTML; the passenger count is the size of getGuestList.
            order_price1.setText("¥" + allMoney + "(共"
                    + grapOrderDetail.getGuestList().size() + "人)");
        } else if ("5".equals(type)) {// 点购火车票
            // Types 5 and 6 pass lockTime to the countdown unchanged, without the division by 1000
            // that types 1 to 4 apply.
            long timeLong = Long
                    .parseLong(mDetailQuery.getLockTime());
            int time = (int) timeLong;
            orderid_time.CodeStartTime(time, new OrderIDTime.ynStop() {

                @Override
                public void Stop() {
                    layout_show.setVisibility(View.GONE);
                }
            });
            item_orderid.setText("订单号:" + mDetailQuery.getOrderNo());
            item_time.setText("上车时间：" + mDetailQuery.getDepartureTime());
            item_start.setText(mDetailQuery.getStartName());
            item_end.setText(mDetailQuery.getEndName());

            // For a type 5 order, the amount to pay is the full order price.
            allMoney = mDetailQuery.getOrderPrice();

            item_price.setText("¥" + allMoney);
            order_price1.setText("¥" + allMoney + "(" + mDetailQuery.getGuestList().size() + "人)");
        } else if ("6".equals(type)) {// 点购火车票改签
            long timeLong = Long.parseLong(mDetailQuery.getLockTime());
            int time = (int) timeLong;
            orderid_time.CodeStartTime(time, new OrderIDTime.ynStop() {

                @Override
                public void Stop() {
                    layout_show.setVisibility(View.GONE);
                }
            });
            item_orderid.setText("订单号:" + mDetailQuery.getOrderNo());
            item_time.setText("上车时间：" + mDetailQuery.getDepartureTime());
            item_start.setText(mDetailQuery.getStartName());
            item_end.setText(mDetailQuery.getEndName());

            // For a change-ticket order, the amount to pay is the price difference, not the order
            // price; toAlipayApp sends the same value.
            allMoney = mDetailQuery.getPriceDiff();

            item_price.setText("¥" + allMoney);
            order_price1.setText("¥" + mDetailQuery.getPriceDiff() + "(" + mDetailQuery.getGuestList().size() + "人)");
        } else if ("12".equals(type)) {// 顺风车
            // The string from timeTurn is cut by position: characters 0 to 10 are the date passed
            // to commonUtils.getToday1, and characters 11 to 16 are the time.
            String strDate = CommonMethod.timeTurn(orderDetailBean.getDepartDate());
            String date = strDate.substring(0, 10);
            String Today = commonUtils.getToday1(date);
            String time = strDate.substring(11, 16);
            sf_tv_cf_time.setText(getString(R.string.sfc_cf_time, Today, time));

            // "H05001" shows two fares, getFsFareMoney and getNoFsFareMoney, together with the
            // sfc_ts hint. Any other value shows only the NoFs fare.
            if ("H05001".equals(orderDetailBean.getIsFightSeat())) {
                tv_sf_people_count.setText(
                        getString(R.string.sfc_cf_num0, orderDetailBean.getRideNum()));

                sf_tv_price.setText(getString(R.string.st_pc_price1, orderDetailBean.getFsFareMoney()));
                sf_tv_price1.setText(getString(R.string.st_pc_price2, orderDetailBean.getNoFsFareMoney()));
                sfc_ts.setVisibility(View.VISIBLE);
            } else {
                tv_sf_people_count.setText(
                        getString(R.string.sfc_cf_num, orderDetailBean.getRideNum()));
                sf_tv_price.setText(getString(R.string.st_pc_price3, orderDetailBean.getNoFsFareMoney()));
            }
            sf_tv_start_site.setText(orderDetailBean.getStartAddress());
            tv_sf_end_site.setText(orderDetailBean.getArrAddress());

            // In state "H02006" the screen pays the violate money: the coupon row stays hidden,
            // the title and order label change, and the fare just written to sf_tv_price is
            // replaced.
            if ("H02006".equals(orderDetailBean.getState())) {
                rl_sf_xzyhq.setVisibility(View.GONE);
                my_tab.setText(getString(R.string.sfc_pay_zfwrj));
                sf_tv_price.setText("¥" + orderDetailBean.getViolateMoney());
                sf_tv_price1.setText("");

                tv_orderid_type.setText(getString(R.string.pay_orderid_type1));
            } else {
                tv_orderid_type.setText(getString(R.string.pay_orderid_type));
                my_tab.setText(getString(R.string.sfc_pay_zfcf));
                rl_sf_xzyhq.setVisibility(View.VISIBLE);
            }

            StringBuffer buffer = new StringBuffer();

            // allMoney follows the same state test as the display, so onClick and toAlipayApp
            // charge the amount shown here.
            if ("H02006".equals(orderDetailBean.getState())) {
                allMoney = orderDetailBean.getViolateMoney();
                buffer.append("<FONT COLOR='#FFB400'>"
                        + "¥" + orderDetailBean.getViolateMoney()
                        + "</FONT>");
            } else {
                allMoney = orderDetailBean.getNoFsOrderMoney();
                buffer.append("<FONT COLOR='#FFB400'>"
                        + "¥" + orderDetailBean.getNoFsOrderMoney()
                        + "</FONT>");

            }
            // The coupon lookup that follows must come after allMoney is set, because its request
            // sends allMoney as the price.
            order_price1.setText(Html.fromHtml(buffer.toString()));

            // 查询是否有可用优惠券
            queryCoupon();
        }

        // Runs for every type and refreshes the balance row with the loaded amount, since
        // queryPayCompanyList may have filled it while allMoney was still "0".
        select_pay0.setTextContent(String.valueOf(balance), allMoney);
    }

    // 点购火车票详情
    private void trainTicketOrderDetailQuery() {
        RequestParams params = new RequestParams(
                "https://api.example/com/yxd/pris/kedolaopen/trainticket/trainTicketOrderDetailQuery.action");
        // Types 5 and 6 both send the intent orderId; the type is not sent, so the response holds
        // both the order price and the price difference.
        params.addBodyParameter("orderId", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    getOrderIdShow(getInfoData(), 0);
                } else {
                    // analysisJSON1 returns the payload as a string. A detail with no guests is
                    // treated like a failure and opens the retry dialog.
                    String result1 = CommonMethod.analysisJSON1(result);
                    if (result1 != null) {
                        mDetailQuery = GsonUtil.parse(result1,
                                trainTicketOrderDetailQuery.class);
                        if (mDetailQuery != null
                                && mDetailQuery.getGuestList().size() > 0) {
                            setTxtStyle();
                        } else {
                            getOrderIdShow(getInfoData(), 0);
                        }
                    }
                }
            }
        });
    }

    // 5.接车单详情
    private void detailEStationOrder() {
        RequestParams params = new RequestParams(
                "https://api.example/com/yxd/pris/kedolaopen/guest/detailEStationOrder.action");
        params.addBodyParameter("orderId", orderId);
        // ebcType and isUpdownBus come straight from the intent. The same extras go with the type
        // 1 balance payment and are forwarded to the result screens.
        params.addBodyParameter("ebcType",
                getIntent().getStringExtra("ebcType"));
        params.addBodyParameter("isUpdownBus",
                getIntent().getStringExtra("isUpdownBus"));

        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    getOrderIdShow(getInfoData(), 0);
                } else {
                    // This assigns the field, not a local variable, so setTxtStyle, toAlipayApp
                    // and startPay can read the order later.
                    result1 = CommonMethod
                            .analysisJSON(result);
                    if (result1 == null) {
                        getOrderIdShow(getInfoData(), 0);
                    } else {
                        setTxtStyle();
                    }
                }
            }
        });
    }

    // 4.快的列表

    private void getData() {
        RequestParams params = new RequestParams(
                "https://api.example/com/yxd/pris/openapi/queryOrderByNo.action");
        // Unlike the other queries, this one uses addParameter and sends orderId under the name
        // orderNo.
        params.addParameter("orderNo", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    getOrderIdShow(getInfoData(), 0);
                } else {

                    try {
                        JSONObject mResultobj = new JSONObject(result);
                        // The reply nests values.message. Only a message containing "success"
                        // leads on to parsing the preview stored under orderInfoPreviewModel.
                        JSONObject value = (JSONObject) mResultobj.get("values");
                        String success = value.getString("message");
                        if (success.contains("success")) {
                            String orderInfoPreviewModel = value.getString(
                                            "orderInfoPreviewModel");
                            orderModel = new Gson().fromJson(
                                    orderInfoPreviewModel,
                                    PayResultOrderModel.class);

                            if (orderModel != null && !"".equals(orderModel)) {
                                setTxtStyle();
                            } else {
                                getOrderIdShow(getInfoData(), 0);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 3.关于包车单 查询
    private void queryBuscharterOrderDetail() {
        // The order number sent is the intent orderId; toAlipayApp later uses the bean's
        // getOrderNo instead.
        RequestParams params = new RequestParams(
                "https://api.example//com/yxd/pris/kedolaopen/buscharter/queryBusCharterOrderListDetail.action");
        params.addBodyParameter("orderNo", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    // A failed request shows the net_erro toast and then the retry dialog.
                    showContent(R.string.net_erro);
                    getOrderIdShow(getInfoData(), 0);
                } else {
                    JSONObject result1 = CommonMethod
                            .analysisJSON(result);
                    if (result1 != null) {
                        // The JSON object is turned back into a string so that GsonUtil can map it
                        // onto the bean.
                        mBusCharterOrderListDetail = GsonUtil.parse(result1.toString(),
                                queryBusCharterOrderListDetail.class);
                        if (mBusCharterOrderListDetail != null) {
                            setTxtStyle();
                        } else {
                            getOrderIdShow(getInfoData(), 0);
                        }
                    } else {
                        getOrderIdShow(getInfoData(), 0);
                    }
                }
            }
        });
    }

    // 抢票详情查询 type == 4
    private void trainTicketGrabOrderDetail(Boolean YN) {
        // YN is passed unchanged as post's second argument; initMethod and the retry dialog both
        // pass true.
        RequestParams params = new RequestParams(
                "https://api.example/com/yxd/pris/kedolaopen/trainticket/trainTicketGrabOrderDetail.action");
        params.addBodyParameter("grapOrderId", orderId);
        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    getOrderIdShow(getInfoData(), 0);
                } else {
                    String result1 = CommonMethod.analysisJSON1(result);
                    // The payload string from analysisJSON1 is mapped straight onto
                    // GrapOrderDetail.
                    grapOrderDetail = GsonUtil.parse(result1, GrapOrderDetail.class);

                    // Success is judged by startName: when CommonMethod.judgmentString holds for
                    // it, the detail counts as unusable, so net_erro1 is shown and the retry
                    // dialog opens.
                    if (!CommonMethod.judgmentString(grapOrderDetail.getStartName())) {
                        setTxtStyle();
                    } else {
                        showContent(R.string.net_erro1);
                        getOrderIdShow(getInfoData(), 0);
                    }
                }
            }
        });
    }

    // 12、查询拼车订单详情 type == 12
    private void queryOrderDetail() {
        RequestParams params = new RequestParams(
                "https://api.example/com/yxd/pris/kedolaopen/hitch/guest/queryOrderDetail.action");
        // Reads orderId from the intent again; it is the same value initView stored in the field.
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        post(params, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // This callback does not test for "onError". analysisJSON3 returning null is the
                // only failure case, and it opens the retry dialog.
                String result1 = CommonMethod
                        .analysisJSON3(result);
                if (result1 != null) {
                    orderDetailBean = GsonUtil.parse(result1, OrderDetailBean.class);
                    if (orderDetailBean != null) {
                        setTxtStyle();
                    } else {
                        getOrderIdShow(getInfoData(), 0);
                    }
                } else {
                    getOrderIdShow(getInfoData(), 0);
                }
            }
        });
    }

    private String getInfoData() {
        // Message text for the retry dialog whenever a detail query fails.
        return getString(R.string.orderid_info);
    }

    // 查询支付通道
    private void queryPayCompanyList() {
        // Net_Currency makes the request and passes back the parsed payload. A null result opens
        // the dialog with code 1, which retries only this query.
        Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject result1) {
                if (result1 == null) {
                    getOrderIdShow("获取支付信息失败", 1);
                } else {
                    try {
                        // balance is read first, so the balance row is refreshed even if the
                        // channel list fails to parse later.
                        balance = result1.getDouble("balance");//余额
                        select_pay0.setTextContent(String.valueOf(balance), allMoney);

                        List<payCompanyList> myUpList = new ArrayList<>();
                        myUpList = new Gson().fromJson(
                                result1.getString("payCompanyList"),
                                new TypeToken<List<payCompanyList>>() {
                                }.getType());

                        // setPayCompanyListShow decides which of the four rows are visible, based
                        // on the server's channel list; both branches pass the same arguments.
                        if ("1".equals(type)) {
                            Net_Currency.setPayCompanyListShow(myUpList, listsPay, true);
                        } else {
                            Net_Currency.setPayCompanyListShow(myUpList, listsPay, true);
                        }

                        // 默认选中第一个可见的支付方式
                        for (int i = 0; i < listsPay.size(); i++) {
                            // The first visible row becomes the default. For example, if rows 0
                            // and 1 are hidden, row 2 is checked and pay_type becomes 2. If no row
                            // is visible, pay_type keeps its earlier value.
                            int Visibility = listsPay.get(i).getVisibility();
                            if (Visibility == View.VISIBLE) {
                                for (int j = 0; j < listsPay.size(); j++) {
                                    listsPay.get(j).setBoolean(false);
                                }
                                listsPay.get(i).setBoolean(true);
                                pay_type = i;
                                break;
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void checkPayPassword() {
        // The dialog holds the password view built by getView. It is stored in mDialogWidget so
        // the listener can dismiss it.
        mDialogWidget = new DialogWidget(this, getView());
        mDialogWidget.show();
    }

    private View getView() {
        PayPasswordView mPasswordView = new PayPasswordView(new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {
                // The dialog closes before routing. Type 2 pays through ePayOrderByOverage, which
                // needs orderModel's order number; every other type goes to payOrderByOverage.
                mDialogWidget.dismiss();
                // 1.接车单
                // 2.快的
                // 3.关于包车单
                // 4.抢票
                // 5.点购火车票
                // 6.点购火车票改签
                // 12.顺风车
                if ("2".equals(type))
                    ePayOrderByOverage(password);
                else
                    payOrderByOverage(password);
            }

            @Override
            public void onCancelPay(int FindPassword) {
                mDialogWidget.dismiss();
                // FindPassword == 1 opens the password reset screen with its title; any other
                // value only closes the dialog.
                if (FindPassword == 1) {
                    Intent intent = new Intent(EOrderPaymentActivity.this,
                            tvForgetPasswordActivity.class);
                    intent.putExtra("title", "重置支付密码");
                    startActivity(intent);
                }
            }
        }, EOrderPaymentActivity.this);
        return mPasswordView.getView();
    }

    // 结果页     type  2.快的列表
    private void ePayOrderByOverage(final String PayPassowrd) {
        RequestParams params = new RequestParams(
                "https://api.example/com/yxd/pris/payment/ePayOrderByOverage.action");
        params.addBodyParameter("payPassword", PayPassowrd);
        // Sends the order number from the loaded model rather than the intent extra.
        params.addBodyParameter("orderNo", orderModel.getOrder().getOrderNo());
        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // PaySuccessActivity.orderId is a static field set before the reply is parsed,
                    // so it holds this order's id even when the payment is refused.
                    PaySuccessActivity.orderId = orderModel.getOrder().getOrderId();
                    JSONObject result1 = null;
                    try {
                        result1 = new JSONObject(result)
                                .getJSONObject("values");

                        // The outcome sits in values.result. Here "00" means success, while
                        // payOrderByOverage expects "000000".
                        result1 = result1.getJSONObject("result");
                        String code = result1.getString("code");
                        if ("00".equals(code)) {
                            Intent intent = new Intent(
                                    EOrderPaymentActivity.this,
                                    PaySuccessActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            String msg = result1.getString("msg");
                            // A message mentioning "set payment password" opens EPaymentPassword
                            // and leaves this screen open, so the user can come back and try
                            // again.
                            if (msg.contains("设置支付密码")) {
                                Intent intent = new Intent(
                                        EOrderPaymentActivity.this,
                                        EPaymentPassword.class);
                                startActivity(intent);
                            } else
                                showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    // 支付  余额支付
    private void payOrderByOverage(final String PayPassowrd) {
        // The endpoint and order parameter depend on type. Type 2 never reaches this method,
        // because onSurePay sends it to ePayOrderByOverage.
        RequestParams params = null;
        // 1.接车单
        // 2.快的
        // 3.关于包车单
        // 4.抢票
        // 5.点购火车票
        // 6.点购火车票改签
        // 12.顺风车
        if ("3".equals(type)) { // 关于包车单
            params = new RequestParams(
                    "https://api.example//com/yxd/pris/kedolaopen/buscharter/payOrderByOverage.action");
            // Type 3 sends the intent orderId under the name orderNo.
            params.addBodyParameter("orderNo", orderId);
        } else if ("1".equals(type)) {// 接车单
            params = new RequestParams(
                    "https://api.example/com/yxd/pris/kedolaopen/guest/payOrderByOverage.action");
            params.addBodyParameter("orderId", orderId);
            params.addBodyParameter("ebcType",
                    getIntent().getStringExtra("ebcType"));
            params.addBodyParameter("isUpdownBus",
                    getIntent().getStringExtra("isUpdownBus"));
        } else if ("4".equals(type)) {// 抢票
            params = new RequestParams(
                    "https://api.example/com/yxd/pris/kedolaopen/trainticket/trainGrabOrderPayByBalance.action");
            // Types 4, 5 and 6 send the order number from their loaded bean, not the intent extra.
            params.addBodyParameter("orderNo", grapOrderDetail.getGrapOrderNo());
        } else if ("5".equals(type)) {// 点购火车票 余额支付
            params = new RequestParams(
                    "https://api.example/com/yxd/pris/kedolaopen/trainticket/payByBalanceForTrainTicket.action");
            params.addBodyParameter("orderNo", mDetailQuery.getOrderNo());
        } else if ("6".equals(type)) {// 点购火车票 改签余额支付
            params = new RequestParams(
                    "https://api.example/com/yxd/pris/kedolaopen/trainticket/trainChangeTicketPayByBalance.action");
            params.addBodyParameter("orderNo", mDetailQuery.getOrderNo());
        } else if ("12".equals(type)) {// 顺风车
            // A type 12 order in state "H02006" pays the violate money through its own endpoint;
            // any other state pays the order.
            if ("H02006".equals(orderDetailBean.getState())) {
                params = new RequestParams("https://api.example/com/yxd/pris/kedolaopen/hitch/guest/payViolateByBalance.action");
                params.addBodyParameter("orderId", orderId);
            } else {
                params = new RequestParams("https://api.example/com/yxd/pris/kedolaopen/hitch/guest/payOrderByBalance.action");
                params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
            }
        }
        // The password is added last, to whichever request the branches built.
        params.addBodyParameter("payPassword", PayPassowrd);

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject result1 = null;
                    try {
                        result1 = new JSONObject(result)
                                .getJSONObject("values");

                        result1 = result1.getJSONObject("result");
                        String code = result1.getString("code");
                        String msg = result1.getString("msg");
                        // "000000" means success. The result screen gets orderId, a message, a
                        // pay-type label and type. ebcType and isUpdownBus are added for every
                        // type except 12.
                        if ("000000".equals(code)) {
                            Intent intent = new Intent(context,
                                    TransactionDetailsActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("msg", "支付成功！");
                            intent.putExtra("payType", "余额支付");

                            if (!"12".equals(type)) {
                                intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
                                intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                            }
                            intent.putExtra("type", type);
                            startActivity(intent);
                            finish();
                        } else {
                            // The server message is shown first; a message mentioning "set payment
                            // password" also opens EPaymentPassword.
                            showContent(msg);

                            if (msg.contains("设置支付密码")) {
                                Intent intent = new Intent(
                                        EOrderPaymentActivity.this,
                                        EPaymentPassword.class);
                                startActivity(intent);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If values.result is missing, the top-level errorMessage is shown. If
                        // that is missing too, the outcome is treated as unknown: the user goes to
                        // TransactionDetailsActivity with "支付结果确认中" (payment result being
                        // confirmed), and this screen closes.
                        try {
                            JSONObject obj = new JSONObject(result);
                            showContent(obj.getString("errorMessage"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Intent intent = new Intent(
                                    EOrderPaymentActivity.this,
                                    TransactionDetailsActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("msg", "支付结果确认中");
                            intent.putExtra("payType", "余额支付");
                            intent.putExtra("ebcType",
                                    getIntent().getStringExtra("ebcType"));
                            intent.putExtra("isUpdownBus",
                                    getIntent().getStringExtra("isUpdownBus"));
                            intent.putExtra("type", type);
                            startActivity(intent);
                            finish();

                        }
                    }
                }
            }
        });
    }

    private void getOrderIdShow(String msg, final int code) {
        // Choice 2 retries: code 0 reruns the detail query for the current type, and code 1 reruns
        // queryPayCompanyList. Any other choice closes the activity.
        PopupUtils.selectOkOrNo_Untitled(context, msg,
                getString(R.string.pay_cancel), getString(R.string.pay_age), new PopupUtils.selectIten() {

                    @Override
                    public void select(int i) {
                        if (i == 2) {
                            if (code == 0) {
                                if ("2".equals(type)) {
                                    // 快的获取订单详情
                                    getData();
                                } else if ("3".equals(type)) {
                                    // 关于包车单 查询
                                    queryBuscharterOrderDetail();
                                } else if ("1".equals(type)) {// 接车单
                                    detailEStationOrder();
                                } else if ("4".equals(type)) {// 抢票
                                    trainTicketGrabOrderDetail(true);
                                } else if ("5".equals(type)) {// 点购火车票
                                    trainTicketOrderDetailQuery();
                                } else if ("12".equals(type)) {// 顺风车
                                    queryOrderDetail();
                                }
                            } else {
                                queryPayCompanyList();
                            }
                        } else {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume passes true to setPause and pause passes false. Keep this pairing when changing
        // how the OrderIDTime view is driven.
        orderid_time.setPause(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        orderid_time.setPause(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setYN(true) is passed to the countdown view as the activity is destroyed.
        orderid_time.setYN(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_select_yhq: // 选择优惠券
                // A coupon already chosen makes a tap cancel it; cancelCoupon then opens the
                // picker again itself.
                if (mSlectCouponList != null) {
                    cancelCoupon();
                } else {
                    // Request code 904 pairs with onActivityResult, which acts only on result code
                    // 902. ticketMoney sends allMoney, the amount before any coupon.
                    Intent intent = new Intent(this, MyCouponsActivity.class);
                    intent.putExtra("suitableProId", "070014");
                    intent.putExtra("ticketMoney", "" + allMoney);
                    startActivityForResult(intent, 904);
                }
                break;
            case R.id.order_ok: // 确定支付
                double a ;
                 // The amount checked is orderMoney when a coupon has set it, otherwise allMoney.
                 // For example, allMoney "30" with orderMoney "25" gives 25.
                 if (TextUtils.isEmpty(orderMoney)) {
                  a = Double.parseDouble(allMoney);
                }else{
                  a = Double.parseDouble(orderMoney);
                }
                // A zero amount can only be paid from the balance. For example, if a coupon covers
                // the whole order and row 1 is selected, the user is asked to choose the balance
                // instead.
                if (0 != pay_type && a == 0) {
                    showContent("请选择余额支付");
                    return;
                }
                switch (pay_type) {
                    case 0: // 余额
                        // The balance is checked on the device before asking for the password. For
                        // example, an amount of 25 with a balance of 20 shows "余额不足，请充值"
                        // (insufficient balance, please top up).
                        if (a > balance) {
                            showContent("余额不足，请充值");
                        } else {
                            checkPayPassword();
                        }
                        break;
                    case 1: //  微信支付
                        // "005" selects the WX app endpoint in toAlipayApp and the WXPayStart path
                        // in startPay.
                        payCompanyCode = "005";
                        // Any exception from building the request, such as a JSONException when
                        // reading the type 1 result1 field, is printed, and nothing else happens
                        // for this tap.
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2: //  支付宝app支付
                        // "001" selects the toAlipayApp endpoint and the AliPayActivity path in
                        // startPay.
                        payCompanyCode = "001";
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 3: //  银联
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }

    // 调用接口，获取支付相关信息
    private void toAlipayApp() throws Exception {
        RequestParams params = null;
        // The endpoint depends on the channel code; any code other than "005" or "001" goes to
        // toUnionPay.
        if (payCompanyCode.equals("005")) {
            params = new RequestParams("https://api.example/com/hy/cpt/biz/payment/wxapppay/weixinAppPay.action");
        } else if (payCompanyCode.equals("001")) {
            params = new RequestParams("https://api.example/com/hy/cpt/biz/payment/alipayapp/toAlipayApp.action");
        } else {
            params = new RequestParams("https://api.example/com/yxd/pris/kedolaopen/common/toUnionPay.action");
        }
        params.addBodyParameter("payCompanyCode", payCompanyCode);

        // 1.接车单
        // 2.快的
        // 3.关于包车单
        // 4.抢票
        // 5.点购火车票
        // 6.点购火车票改签
        // 12.顺风车
        if ("2".equals(type)) {// 快的
            // For type 2, PaySuccessActivity.orderId is set before the request, as in
            // ePayOrderByOverage.
            PaySuccessActivity.orderId = orderModel.getOrder().getOrderId();
            params.addBodyParameter("payAmount", orderModel.getOrder().getOrderMoney());
            params.addBodyParameter("beanName", "paymentBackService");
        } else if ("3".equals(type)) {// 关于包车单
            params.addBodyParameter("payAmount", mBusCharterOrderListDetail.getPrice());
            params.addBodyParameter("beanName", "eczPayBackBuscharterService");
        } else if ("1".equals(type)) {
            // The type 1 amount comes from the stored order JSON, and a missing key throws out to
            // onClick. An ebcType of "242001" selects a different beanName.
            params.addBodyParameter("payAmount", result1.getString("orderMoney"));
            if ("242001".equals(getIntent().getStringExtra("ebcType"))) {
                params.addBodyParameter("beanName", "eczPayBackCoopOrderService");
            } else {
                params.addBodyParameter("beanName", "eczPaymentBackService");
            }
        } else if ("5".equals(type) || "6".equals(type)) {// 点购火车票
            params.addBodyParameter("beanName", "trainTicketOrderPayService");
            if ("5".equals(type)) {
                params.addBodyParameter("payAmount", mDetailQuery.getOrderPrice());
            } else {
                params.addBodyParameter("payAmount", mDetailQuery.getPriceDiff());
            }
        } else if ("4".equals(type)) {// 抢票
            params.addBodyParameter("beanName", "eczPayBackGrabOrderService");
            params.addBodyParameter("payAmount", grapOrderDetail.getOrderMoney());
        } else if ("12".equals(type)) {// 顺风车
            if ("H02006".equals(orderDetailBean.getState())) {
                params.addBodyParameter("payAmount", orderDetailBean.getViolateMoney() + "");
                params.addBodyParameter("beanName", "hitchPayBackPgViolateService");
            } else {
                params.addBodyParameter("beanName", "hitchPayBackOrderService");

                 // A type 12 order not in state "H02006" pays the coupon-adjusted orderMoney when
                 // it is set, otherwise getNoFsOrderMoney. This is the same choice onClick made
                 // for its balance check.
                 if(TextUtils.isEmpty(orderMoney)){
                     params.addBodyParameter("payAmount", orderDetailBean.getNoFsOrderMoney());
                 }else{
                     params.addBodyParameter("payAmount",orderMoney);
                 }
            }
        }

        // The parameter name for the order number depends on the channel: "orderId" for "005" and
        // "payOrderNo" for the others. The value for each type is the same in both blocks.
        if (payCompanyCode.equals("005")) {
            if ("2".equals(type)) {// 快的
                params.addBodyParameter("orderId", orderModel.getOrder().getOrderNo());
            } else if ("3".equals(type)) {// 关于包车单
                params.addBodyParameter("orderId", mBusCharterOrderListDetail.getOrderNo());
            } else if ("1".equals(type)) {
                params.addBodyParameter("orderId", result1.getString("orderNo"));
            } else if ("5".equals(type) || "6".equals(type)) {// 点购火车票
                params.addBodyParameter("orderId", mDetailQuery.getOrderNo());
            } else if ("4".equals(type)) {// 抢票
                params.addBodyParameter("orderId", grapOrderDetail.getGrapOrderNo());
            } else if ("12".equals(type)) {// 顺风车
                params.addBodyParameter("orderId", orderDetailBean.getOrderNo());
            }
        } else {
            if ("2".equals(type)) {// 快的
                params.addBodyParameter("payOrderNo", orderModel.getOrder().getOrderNo());
            } else if ("3".equals(type)) {// 关于包车单
                params.addBodyParameter("payOrderNo", mBusCharterOrderListDetail.getOrderNo());
            } else if ("1".equals(type)) {
                params.addBodyParameter("payOrderNo", result1.getString("orderNo"));
            } else if ("5".equals(type) || "6".equals(type)) {// 点购火车票
                params.addBodyParameter("payOrderNo", mDetailQuery.getOrderNo());
            } else if ("4".equals(type)) {// 抢票
                params.addBodyParameter("payOrderNo", grapOrderDetail.getGrapOrderNo());
            } else if ("12".equals(type)) {// 顺风车
                params.addBodyParameter("payOrderNo", orderDetailBean.getOrderNo());
            }
        }

        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // Only a non-error reply goes on to startPay, which uses payCompanyCode again
                    // to read it.
                    startPay(result);
                }
            }
        });

    }

    // 开始进行支付
    private void startPay(String resule) {
        if (payCompanyCode.equals("005")) {
            try {
                JSONObject jsonObject = new JSONObject(resule);
                JSONObject object = (JSONObject) jsonObject.get("values");
                // wxappModel is read from values and parsed again as its own JSON object.
                JSONObject js = new JSONObject(object.get("wxappModel").toString());

                // 获取商户号 app应用号 密钥、支付金额 、外部订单号 回调地址对接微信支付
                String tradeNo = js.getString("orderNo").toString();
                String notify_url = js.getString("notifyUrl").toString();
                String APPID = js.getString("appid").toString();
                String MEHID = js.getString("mehId").toString();
                String PARTNERKEY = js.getString("partnerkey").toString();
                String AMOUNT = js.getString("amount").toString();

                // Payment starts only when both notifyUrl and orderNo are non-empty; otherwise a
                // toast reports that the transaction number could not be obtained.
                if (!"".equals(notify_url) && !"".equals(tradeNo)) {
                    // The amount is multiplied by 100 with BigDecimal and the fraction is cut off,
                    // not rounded. For example, "12.34" becomes 1234.0, then "1234.0", then
                    // "1234", and "0.5" becomes "50".
                    BigDecimal b1 = new BigDecimal(AMOUNT);
                    BigDecimal b2 = new BigDecimal(Double.toString(100));
                    String payMoney = String.valueOf(b1.multiply(b2).doubleValue());
                    if (payMoney.contains(".")) {
                        payMoney = payMoney.substring(0, payMoney.indexOf("."));
                    }

                    if ("2".equals(type)) {// 快的
                        // WXPayEntryActivity's static fields pass data to the result screen. Its
                        // orderId comes from the order's id for types 2 and 12, from the order
                        // number for type 3, and from the intent orderId for the rest.
                        WXPayEntryActivity.orderId = orderModel.getOrder().getOrderId();
                    } else if ("3".equals(type)) {// 关于包车单
                        WXPayEntryActivity.orderId = mBusCharterOrderListDetail.getOrderNo();
                    } else if ("1".equals(type)) {
                        WXPayEntryActivity.orderId = orderId;
                    } else if ("4".equals(type)) {// 抢票
                        WXPayEntryActivity.orderId = orderId;
                    } else if ("5".equals(type) || "6".equals(type)) {// 点购火车票
                        WXPayEntryActivity.orderId = orderId;
                    } else if ("12".equals(type)) {// 顺风车
                        WXPayEntryActivity.orderId = orderDetailBean.getOrderId();
                        if("H02006".equals(orderDetailBean.getState())){
                            isViolate = 1;
                        }
                    }
                    WXPayEntryActivity.type = type;
                    // payMoney here is the original AMOUNT string, while WXPayStart receives the
                    // whole-number value in cents.
                    WXPayEntryActivity.payMoney = AMOUNT;

                    // With lineType "247003", orderNo and orderTime are read from the result1
                    // field, which only detailEStationOrder fills.
                    if ("247003".equals(getIntent().getStringExtra("lineType"))) {
                        WXPayEntryActivity.orderNo = result1.getString("orderNo");
                        WXPayEntryActivity.orderTime = CommonMethod.timeTurn(result1.getString("orderTime"));
                    }
                    WXPayEntryActivity.ebcType = getIntent().getStringExtra("ebcType");
                    WXPayEntryActivity.isUpdownBus = getIntent().getStringExtra("isUpdownBus");

                    new WXPayStart(this, APPID, MEHID, PARTNERKEY, notify_url, tradeNo, payMoney,isViolate);
                } else {
                    Toast.makeText(this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any parse or key error in the WX reply shows net_erro and leaves this screen
                // open.
                showContent(R.string.net_erro);
            }
        } else if (payCompanyCode.equals("001")) {
            // 阿里Android支付
            try {
                JSONObject jsonObject = new JSONObject(resule);
                JSONObject object = (JSONObject) jsonObject.get("values");
                // The alipay object inside values is mapped to ZFB and passed whole to
                // AliPayActivity as an extra.
                ZFB zfb = new Gson().fromJson(object.get("alipay").toString(),
                        ZFB.class);

                Intent zintent = new Intent(context, AliPayActivity.class);
                zintent.putExtra("orderId", orderId);
                zintent.putExtra("zfb", zfb);
                if ("247003".equals(getIntent().getStringExtra("lineType"))) {
                    zintent.putExtra("orderNo", result1.getString("orderNo"));
                    zintent.putExtra("orderTime", CommonMethod.timeTurn(result1.getString("orderTime")));
                }
                // The extra "type" is always "orderid"; the order kind travels in "type1".
                zintent.putExtra("type", "orderid");
                zintent.putExtra("type1", type);
                zintent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
                zintent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                startActivity(zintent);
                // This screen closes once AliPayActivity has started.
                finish();
            } catch (Exception e) {
                showContent(R.string.net_erro);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 902 for request 904 is handled, and data is read without a null
        // check.
        if (requestCode == 904 && resultCode == 902) {
            couponList mCouponList = (couponList) data.getSerializableExtra("couponList");

            // The coupon is stored before the server check, so the next tap on the coupon row
            // calls cancelCoupon even if the check fails.
            mSlectCouponList = mCouponList;
            checkCoupon(mCouponList);
        }
    }

    // 优惠券验证  12.顺风车
    private void checkCoupon(couponList mCouponList) {
        RequestParams requestParams = new RequestParams("https://api.example/com/yxd/pris/kedolaopen/hitch/guest/checkCouponUse.action");
        // The coupon check sends the field orderId, the same order that queryOrderDetail loaded
        // from the intent.
        requestParams.addBodyParameter("orderId", orderId);

        if (mCouponList != null) {
            // With a coupon, its suitablePro and couponUnique are sent. A null coupon sends only
            // the fixed suitableProId "070014".
            requestParams.addBodyParameter("suitableProId", mCouponList.getSuitablePro());
            requestParams.addBodyParameter("couponUnique", mCouponList.getCouponUnique());
        } else {
            requestParams.addBodyParameter("suitableProId", "070014");
        }

        post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String result1 = CommonMethod.analysisJSON1(result);
                    if (result1 != null) {
                        CheckCouponBean checkCouponBean =
                                GsonUtil.parse(result1, CheckCouponBean.class);

                        if (checkCouponBean != null) {
                            item_select_yhq.setEnabled(true);

                            // A deductMoney of "0" shows the generic label; any other value shows
                            // the amount, for example "5" shows "5元优惠券".
                            if ("0".equals(checkCouponBean.getDeductMoney())) {
                                item_select_yhq.setText(context.getString(R.string.have_coupon_type));
                            } else {
                                item_select_yhq.setText(checkCouponBean.getDeductMoney() + "元优惠券");
                            }
                            // The server's orderMoney becomes the amount to pay in onClick and in
                            // the type 12 toAlipayApp branch, and it is shown in select_pay0 and
                            // order_price1.
                            orderMoney = checkCouponBean.getOrderMoney();
                            select_pay0.setTextContent(String.valueOf(balance), orderMoney);

                            order_price1.setText(Html.fromHtml(
                                    "<FONT COLOR='#ffb400'>¥"
                                            + orderMoney + "</FONT>"));
                        }
                    }
                }
            }
        });
    }

    // 取消使用优惠券  12.顺风车
    private void cancelCoupon() {
        // Uses the same endpoint as checkCoupon but sends no couponUnique, so the order is checked
        // again without a coupon.
        RequestParams requestParams = new RequestParams("https://api.example/com/yxd/pris/kedolaopen/hitch/guest/checkCouponUse.action");
        requestParams.addBodyParameter("orderId", orderId);
        requestParams.addBodyParameter("suitableProId", "070014");

        post(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String result1 = CommonMethod.analysisJSON1(result);
                    if (result1 != null) {
                        // orderMoney goes back to null so onClick uses allMoney again; the labels
                        // are restored to the full amount.
                        orderMoney = null;
                        mSlectCouponList = null;
                        item_select_yhq.setText(getString(R.string.have_coupon_type));
                        select_pay0.setTextContent(String.valueOf(balance), allMoney);
                        order_price1.setText(Html.fromHtml(
                                "<FONT COLOR='#ffb400'>¥" + allMoney + "</FONT>"));
                        // The picker opens again straight away with the full amount, so the user
                        // can pick a different coupon.
                        Intent intent = new Intent(EOrderPaymentActivity.this, MyCouponsActivity.class);
                        intent.putExtra("suitableProId", "070014");
                        intent.putExtra("ticketMoney", "" + allMoney);
                        startActivityForResult(intent, 904);
                    }
                }
            }
        });
    }
}
