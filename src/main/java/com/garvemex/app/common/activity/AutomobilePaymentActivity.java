/*
 * Runs one payment screen for several order kinds, chosen by the "type" intent extra, which falls
 * back to "1". Startup is a chain of requests: member info, then points and copper balances, then
 * the payment channel list and account balance, then a detail query for the current type, whose
 * callback calls setTxtStyle to fill the order card and set allMoney. The amount, balance,
 * selected option index (pay_type) and the signed points strings are fields shared by the
 * selection listeners, the detail popup and the pay button. Paying from balance needs a password
 * dialog and posts to an endpoint picked by type. For types 4, 5 and 6 a background thread then
 * ticks a main-thread handler once a second to poll order status until jumpActivity opens the
 * result screen. The two third-party options request a payment order and hand it to WXPayStart or
 * AliPayActivity.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.garvemex.app.bean.OrderDetailBean;
import com.garvemex.app.bean.PayResultOrderModel;
import com.garvemex.app.charterebus.bean.queryBusCharterOrderListDetail;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.adapter.TrainPaySelectPassageAdapter;
import com.garvemex.app.common.adapter.TrainTicketPayAdapter;
import com.garvemex.app.common.bean.hcp_guestList;
import com.garvemex.app.common.bean.payCompanyList;
import com.garvemex.app.common.bean.trainTicketOrderDetailQuery;
import com.garvemex.app.common.train.activity.TrainSeatAnimation;
import com.garvemex.app.common.train.bean.GrapOrderDetail;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.BackgroundDarkPopupWindow;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.E_Select_Pay;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.NewTrainSeatView;
import com.garvemex.app.myview.OrderIDTime;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.AESUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

//订单支付
public class AutomobilePaymentActivity extends BaseActivity implements View.OnClickListener {
    private MyTab my_tab;
    private TextView tv_order_detail, order_price1, tv_original_price, order_ok, tv_seat_occupied_status;
    private OrderIDTime orderid_time;
    private E_Select_Pay select_pay0, select_pay1, select_pay2, select_pay3;
    /**
     * Payment option views in index order; the index of a clicked view becomes pay_type, so
     * positions 0 to 3 line up with the cases in onClick. For type 6 select_pay3 is never added,
     * so the list holds three views.
     */
    List<E_Select_Pay> listsPay;
    private RelativeLayout rl_other, rl_sf_layout, rl_sf_sfje, rl_train_layout;
    private LinearLayout layout_show, ll_progress_dialog;
    private TextView item_orderid, item_start, item_end, item_time, item_price, item_cp, tv_order_code, tv_pay_state, tv_order_start, tv_order_end, tv_order_starttime, tv_order_endtime,
            tv_orderno, tv_order_startdate, tv_order_enddate, tv_order_piceNo,tv_refresh_progress;
    private PayResultOrderModel orderModel;
    /**
     * Detail for type 3 orders, filled by queryBuscharterOrderDetail; orderModel above plays the
     * same role for type 2 orders through getData.
     */
    private queryBusCharterOrderListDetail mBusCharterOrderListDetail;
    /**
     * type selects the order kind ("1" to "6" or "12") and therefore which detail query and
     * payment endpoint run; orderId comes from the intent and is sent as orderId, orderNo or
     * grapOrderId depending on the request.
     */
    private String orderId, type;
    /**
     * Prompt dialog shown after a successful balance payment of types 4 to 6; jumpActivity
     * dismisses it.
     */
    private Dialog dialog;
    private CustomListView clv_passenger;
    private TrainTicketPayAdapter passengerAdapter;
    private String orderMoney;
    private DialogWidget mDialogWidget;
    private NewTrainSeatView tsv_dialog2;
    /**
     * Detail objects for type 4 (grab orders) and types 5 and 6 (train orders); later requests and
     * the pay button read their order numbers and amounts.
     */
    private GrapOrderDetail grapOrderDetail;
    private trainTicketOrderDetailQuery mDetailQuery;
    /**
     * Set when the member level is non-empty and not "C01001"; it makes the original price row
     * visible next to the paid amount.
     */
    private boolean isHasMember = false;
    /**
     * True when any guest of the train order matches the self checks in
     * trainTicketOrderDetailQuery; together with a non-6 type it lets select_pay3 be shown.
     */
    private boolean isUser;
    /**
     * Account balance from queryPayCompanyList; stays 0.0 until that response arrives, so earlier
     * comparisons treat the balance as empty.
     */
    private Double balance = 0.0;
    /**
     * Parsed type 1 order detail stored by detailEStationOrder; setTxtStyle and toAlipayApp read
     * its fields.
     */
    JSONObject result = null;
    /**
     * Index of the selected option in listsPay: 0 balance, 1 the "005" channel, 2 the "001"
     * channel, 3 balance plus points.
     */
    private int pay_type = 0;
    private String memberDiscount = "1";
    /**
     * Signed display strings such as " -15.0", " +2.0" or "0" written by
     * calculationSilverCountAndCopperCount and shown in the detail popup.
     */
    private String useSilverCount = "0", useCopperCount = "0";
    /**
     * Counts and ratios arrive as strings from queryPointBalance and are parsed with BigDecimal,
     * so the defaults must stay numeric; allMoney starts empty and is filled per type by
     * setTxtStyle. isUseSilver is sent only with the type 5 balance payment.
     */
    private String isUseSilver = "037002", allMoney = "", copperCount = "0", copperRatio = "0.00", silverCount = "0", silverRatio = "0.0", thrCopperScale = "0";
    private int isViolate = 0;
    /**
     * When this extra equals the literal "isSubmitTrainOrder", the seat progress view is shown
     * first and the train detail is loaded when it finishes.
     */
    private String isSubmitTrainOrder;
    private String payCompanyCode;
    private TrainSeatAnimation trainSeatAnimation;
    /**
     * Taken from the train order's order money and shown as the original price when isHasMember is
     * set.
     */
    private String originalPrice;//原价
    private ArrayList<hcp_guestList> guestList;
    private TrainPaySelectPassageAdapter adapter;
    /**
     * Content view of the detail popup, built by initOrderDetailPop; showOrderDetailPop does
     * nothing while it is null.
     */
    private View view;
    /**
     * Member level and discount from getUserInfo, copied onto each guest of a train order when the
     * level counts as a member level.
     */
    private String leveType;
    private String pid;
    private OrderDetailBean orderDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eorderpaymentactivity);
        // initView must run before getUserInfo so that every view field exists when the request
        // callbacks start writing to them.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        getUserInfo();
    }


    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        isSubmitTrainOrder = getIntent().getStringExtra("isSubmitTrainOrder");
        orderId = getIntent().getStringExtra("orderId");
        // When CommonMethod.judgmentString rejects the extra, the screen behaves as a type "1"
        // order.
        if (CommonMethod.judgmentString(type)) {
            type = "1";
        }
        my_tab = findViewById(R.id.my_tab);
        tv_order_detail = findViewById(R.id.tv_order_detail);
        layout_show = findViewById(R.id.layout_show);
        order_price1 = findViewById(R.id.order_price1);
        tv_original_price = findViewById(R.id.tv_original_price);
        order_ok = findViewById(R.id.order_ok);
        tv_seat_occupied_status = findViewById(R.id.tv_seat_occupied_status);
        tv_refresh_progress = findViewById(R.id.tv_refresh_progress);
        ll_progress_dialog = findViewById(R.id.ll_progress_dialog);
        tsv_dialog2 = findViewById(R.id.tsv_dialog2);
        orderid_time = findViewById(R.id.orderid_time);
        rl_train_layout = findViewById(R.id.rl_train_layout);
        tv_order_code = findViewById(R.id.tv_order_code);
        tv_pay_state = findViewById(R.id.tv_pay_state);
        tv_order_piceNo = findViewById(R.id.tv_order_piceNo);
        tv_order_start = findViewById(R.id.tv_order_start);
        tv_order_starttime = findViewById(R.id.tv_order_starttime);
        tv_order_startdate = findViewById(R.id.tv_order_startdate);
        tv_orderno = findViewById(R.id.tv_orderno);
        tv_order_end = findViewById(R.id.tv_order_end);
        tv_order_endtime = findViewById(R.id.tv_order_endtime);
        tv_order_enddate = findViewById(R.id.tv_order_enddate);
        clv_passenger = findViewById(R.id.clv_passenger);
        // Train order submission path: progress and refresh views are shown, the countdown stays
        // hidden, and TrainSeatAnimation drives tsv_dialog2 for this order.
        if (!TextUtils.isEmpty(isSubmitTrainOrder) && isSubmitTrainOrder.equals("isSubmitTrainOrder")) {
            ll_progress_dialog.setVisibility(View.VISIBLE);
            tv_refresh_progress.setVisibility(View.VISIBLE);
            orderid_time.setVisibility(View.GONE);
            trainSeatAnimation = new TrainSeatAnimation(this, orderId, tsv_dialog2, tv_seat_occupied_status);
        } else {
            tv_pay_state.setVisibility(View.VISIBLE);
            ll_progress_dialog.setVisibility(View.GONE);
            orderid_time.setVisibility(View.GONE);
            tv_refresh_progress.setVisibility(View.GONE);
        }

        // When the seat view reports its progress is over, the screen switches from the progress
        // block to the status and countdown, then loads the train order detail.
        tsv_dialog2.Over(new NewTrainSeatView.progressOver() {
            @Override
            public void over() {
                if (ll_progress_dialog != null) {
                    tv_pay_state.setVisibility(View.VISIBLE);
                    ll_progress_dialog.setVisibility(View.GONE);
                    orderid_time.setVisibility(View.VISIBLE);
                    tv_refresh_progress.setVisibility(View.GONE);
                    trainTicketOrderDetailQuery();
                }
            }
        });
        order_ok.setOnClickListener(this);
        select_pay0 = findViewById(R.id.select_pay0);
        select_pay1 = findViewById(R.id.select_pay1);
        select_pay2 = findViewById(R.id.select_pay2);
        select_pay3 = findViewById(R.id.select_pay3);
        listsPay = new ArrayList<>();
        listsPay.add(select_pay0);
        listsPay.add(select_pay1);
        listsPay.add(select_pay2);
        // Type 6 has no balance plus points option, so select_pay3 is hidden and kept out of the
        // selection list.
        if (!"6".equals(type)) {
            listsPay.add(select_pay3);
        } else {
            select_pay3.setVisibility(View.GONE);
        }
        rl_sf_layout = findViewById(R.id.rl_sf_layout);
        rl_other = findViewById(R.id.rl_other);
        item_orderid = findViewById(R.id.item_orderid);
        item_start = findViewById(R.id.item_start);
        item_end = findViewById(R.id.item_end);
        item_time = findViewById(R.id.item_time);
        rl_sf_sfje = findViewById(R.id.rl_sf_sfje);
        item_price = findViewById(R.id.item_price);
        item_cp = findViewById(R.id.item_cp);

        // These sections start hidden; trainTicketOrderDetailQuery later reveals the train layout
        // for types 5 and 6.
        rl_sf_layout.setVisibility(View.GONE);
        rl_other.setVisibility(View.GONE);
        rl_sf_sfje.setVisibility(View.GONE);
        //Topbar点击事件
        my_tab.setOnClickTab(new MyTab.TopbarClickListener() {
            @Override
            public void leftClick() {
                // Clears the cached coupon values before leaving, so a later visit does not reuse
                // a coupon choice.
                SaveData.cacheName2(AutomobilePaymentActivity.this, "couponUnique", "");
                SaveData.cacheName2(AutomobilePaymentActivity.this, "couponPosition", "");
                finish();
            }

            @Override
            public void rightClick() {
            }
        });


        // Turns the arrow downward while the popup is open; the popup's dismiss listener turns it
        // back up.
        tv_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改右侧箭头
                Drawable drawableRight = getResources().getDrawable(R.drawable.ic_order_arrow_down);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                tv_order_detail.setCompoundDrawables(null, null, drawableRight, null);

                showOrderDetailPop();
            }
        });

        // Starts a new detail query and shows a message built from mDetailQuery as it stands at
        // this point: the exception text when it has one, otherwise the plain progress message.
        tv_refresh_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trainTicketOrderDetailQuery();
                if (mDetailQuery != null) {
                    if (TextUtils.isEmpty(mDetailQuery.getExceptionMsg())) {
                        showContent(context.getResources().getString(R.string.str_zzz4));
                    } else {
                        showContent(context.getResources().getString(R.string.str_zzz2) + "：" + mDetailQuery.getExceptionMsg());
                    }
                } else {
                    showContent(context.getResources().getString(R.string.str_zzz4));
                }
            }
        });
    }

    //点击事件
    private void click() {
        // Adds a radio listener to each payment view; queryPayCompanyList calls this after it has
        // chosen the default option, and item keeps each view's own index for its listener.
        for (int i = 0; i < listsPay.size(); i++) {
            final int item = i;
            listsPay.get(i).OnClickRB(new E_Select_Pay.OnClickRadioButton() {
                @Override
                public void RadioButtonOnClcick() {
                    // Clears every option and then marks the clicked one, so exactly one option is
                    // selected.
                    for (int j = 0; j < listsPay.size(); j++) {
                        listsPay.get(j).setBoolean(false);
                    }
                    listsPay.get(item).setBoolean(true);
                    pay_type = item;
                    // Before a detail response has set allMoney, a click only changes the
                    // selection and pay_type.
                    if (TextUtils.isEmpty(allMoney)) {
                        return;
                    }
                    // Type 6 skips the points calculation, so the popup strings keep their
                    // previous values.
                    if (!"6".equals(type)) {
                        calculationSilverCountAndCopperCount();
                    }

                    // For the balance option the label reads "去支付" only when balance is strictly
                    // greater than the amount; with balance 50.0 and allMoney "50", 50.0 > 50.0 is
                    // false and the label reads "去兑宝".
                    switch (pay_type) {
                        case 0:
                            double aFloat = Double.parseDouble(allMoney);
                            if (balance > aFloat) {
                                order_ok.setText("去支付");
                            } else {
                                order_ok.setText("去兑宝");
                            }
                            break;
                        case 3:
                            order_ok.setText("去支付");
                            break;
                        case 2:
                            order_ok.setText("去支付");
                            break;
                        case 1:
                            order_ok.setText("去支付");
                            break;
                        default:
                            order_ok.setText("去兑宝");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Fills the order card from the detail object that the current type's query stored, sets
     * allMoney, and starts the countdown; each branch dereferences its own object, so it must be
     * called from that query's success path.
     */
    @SuppressLint("WrongConstant")
    private void setTxtStyle() {
        if ("2".equals(type)) {
            // remainTime is in milliseconds and integer division gives whole seconds, e.g. "90500"
            // becomes 90.
            int timeLong = (Integer.parseInt(orderModel.getRemainTime())) / 1000;
            orderid_time.CodeStartTime(timeLong, new OrderIDTime.ynStop() {
                @SuppressLint("WrongConstant")
                @Override
                public void Stop() {
                    layout_show.setVisibility(View.GONE);
                }
            });
            item_orderid.setText("订单号：" + orderId);
            item_time.setText("发车时间：" + orderModel.getOrder().getDepartTime());
            item_start.setText(orderModel.getOrder().getStartStation());
            item_end.setText(orderModel.getOrder().getArriveStation());
            item_cp.setVisibility(View.GONE);
            item_price.setText("¥" + orderModel.getOrder().getOrderMoney());
            allMoney = orderModel.getOrder().getOrderMoney();
            StringBuffer buffer = new StringBuffer();
            // Parsing the amount as a double changes its text form, e.g. "88" is shown as "88.0";
            // the smaller text adds the passenger count.
            buffer.append("<FONT COLOR='#ff9600'>¥" + Double.parseDouble(orderModel.getOrder().getOrderMoney()) + "</FONT>");
            buffer.append("<small><small><FONT" + ">(共" + orderModel.getOrderInfoList().size() + "人)</FONT></small></small>");
            order_price1.setText(Html.fromHtml(buffer.toString()));
        } else if ("3".equals(type)) {
            // limitTime is parsed as a double, truncated to int, then divided, e.g. "125999.0"
            // gives 125999 / 1000 = 125 seconds.
            int timeLong = ((int) (Double.parseDouble(mBusCharterOrderListDetail.getLimitTime())) / 1000);
            orderid_time.CodeStartTime(timeLong, new OrderIDTime.ynStop() {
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
            buffer.append("<FONT COLOR='#ff9600'>¥" + Double.parseDouble(mBusCharterOrderListDetail.getPrice()) + "</FONT>");
            buffer.append("<small><small><FONT" + ">(共" + mBusCharterOrderListDetail.getNumbers() + "人)</FONT></small></small>");
            order_price1.setText(Html.fromHtml(buffer.toString()));
        } else if ("1".equals(type)) {
            // The outer catch covers any missing field in result; the inner catch only hides the
            // countdown when lockTime cannot be read, and the card is still filled.
            try {
                try {
                    int timeLong = (((int) result.getLong("lockTime"))) / 1000;
                    orderid_time.CodeStartTime(timeLong, new OrderIDTime.ynStop() {
                        @Override
                        public void Stop() {
                            layout_show.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    orderid_time.setVisibility(View.GONE);
                }

                item_orderid.setText(result.getString("orderNo"));
                // Keeps the first 16 characters of departTime in the highlighted span.
                item_time.setText(Html.fromHtml("预计上车时间：<FONT COLOR='#323232'>" + result.getString("departTime").subSequence(0, 16) + "</FONT>"));
                item_start.setText(result.getString("startDepot"));
                item_end.setText(result.getString("endDepot"));
                item_cp.setText(result.getString("carNumber"));
                item_price.setText("¥" + Double.parseDouble(result.getString("orderMoney")));
                allMoney = result.getString("orderMoney");
                StringBuffer buffer = new StringBuffer();
                buffer.append("<FONT COLOR='#ff9600'>¥" + Double.parseDouble(result.getString("orderMoney")) + "</FONT>");
                buffer.append("<small><small><FONT" + ">(共" + result.getInt("ticketCount") + "人)</FONT></small></small>");
                order_price1.setText(Html.fromHtml(buffer.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("4".equals(type)) {
            // lockTime is a millisecond string; it is parsed as a long, cast to int and divided
            // down to seconds.
            int timeLong = ((int) Long.parseLong(grapOrderDetail.getLockTime())) / 1000;
            orderid_time.CodeStartTime(timeLong, new OrderIDTime.ynStop() {
                @Override
                public void Stop() {
                    layout_show.setVisibility(View.GONE);
                }
            });
            item_orderid.setText("订单号：" + grapOrderDetail.getGrapOrderNo());
            item_time.setText(Html.fromHtml("出发时间：<FONT COLOR='#323232'>" + grapOrderDetail.getDepartDate().substring(0, 16) + "</FONT>"));
            item_start.setText(grapOrderDetail.getStartName());
            item_end.setText(grapOrderDetail.getEndName());
            allMoney = grapOrderDetail.getOrderMoney();
            item_price.setText("¥" + allMoney);
            // Type 4 sets the button label here because no selection click has happened yet, then
            // computes the points strings for the default option.
            double aFloat = Double.parseDouble(allMoney);
            if (balance > aFloat) {
                order_ok.setText("去支付");
            } else {
                order_ok.setText("去兑宝");
            }
            calculationSilverCountAndCopperCount();
        } else if ("5".equals(type)) {
            // Types 5 and 6 fill the train card through trainInitData; type 5 charges the full
            // order price.
            trainInitData();
            allMoney = mDetailQuery.getOrderPrice();
            item_price.setText("¥" + allMoney);
            double aFloat = Double.parseDouble(allMoney);
            if (balance > aFloat) {
                order_ok.setText("去支付");
            } else {
                order_ok.setText("去兑宝");
            }
            calculationSilverCountAndCopperCount();
        } else if ("6".equals(type)) {
            trainInitData();
            allMoney = mDetailQuery.getPriceDiff();
            item_price.setText("¥" + allMoney);
            if (isHasMember == true) {
                tv_original_price.setVisibility(View.VISIBLE);
                tv_original_price.setText("原价： ¥" + originalPrice);
            } else {
                tv_original_price.setVisibility(View.GONE);
            }
            double aFloat = Double.parseDouble(allMoney);
            if (balance > aFloat) {
                order_ok.setText("去支付");
            } else {
                order_ok.setText("去兑宝");
            }
            order_price1.setText("¥" + mDetailQuery.getOrderPrice() + "(" + mDetailQuery.getGuestList().size() + "人)");
        }
        // Updates the balance row with the amount set by whichever branch ran; a type matching no
        // branch keeps the previous allMoney.
        select_pay0.setTextContent(String.valueOf(balance), allMoney);
    }

    private void trainInitData() {
        // lockTime is passed to the countdown as parsed, without the division by 1000 used for the
        // other order types.
        int timeLong = (int) Long.parseLong(mDetailQuery.getLockTime());
        orderid_time.CodeStartTime(timeLong, new OrderIDTime.ynStop() {
            @SuppressLint("WrongConstant")
            @Override
            public void Stop() {
                layout_show.setVisibility(View.GONE);
            }
        });

        // Status "001001" shows "待支付" and the pick-up number when there is one; any other status
        // shows "占座中" and hides that row.
        if ("001001".equals(mDetailQuery.getOrderStatus())) {//待支付
            tv_pay_state.setText("待支付");
            tv_order_piceNo.setVisibility(View.VISIBLE);
            if (!CommonMethod.judgmentString(mDetailQuery.getPiceNo())) {
                tv_order_piceNo.setText("取票号：" + mDetailQuery.getPiceNo());
            }
        } else {
            tv_pay_state.setText("占座中");
            tv_order_piceNo.setVisibility(View.GONE);
        }
        tv_order_code.setText("订单号：" + mDetailQuery.getOrderNo());
        tv_order_start.setText(mDetailQuery.getStartName());
        tv_order_end.setText(mDetailQuery.getEndName());
        // Times go through commonUtils twice: first into a time value, then into a time-of-day
        // text here and a date text for the date fields.
        tv_order_starttime.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTime1(mDetailQuery.getDepartureTime())));
        tv_order_endtime.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTime1(mDetailQuery.getArrivalTime())));
        tv_orderno.setText(mDetailQuery.getTrainNo());
        tv_order_startdate.setText(commonUtils.getTimeToDates(commonUtils.getDateToTime1(mDetailQuery.getDepartureTime())));
        tv_order_enddate.setText(commonUtils.getTimeToDates(commonUtils.getDateToTime1(mDetailQuery.getArrivalTime())));
    }

    //动态计算银币和积分的显示
    public void calculationSilverCountAndCopperCount() {
        BigDecimal silverCount_b = new BigDecimal(silverCount);//会员积分
        BigDecimal copperCount_b = new BigDecimal(copperCount);//会员铜币
        BigDecimal allMoney_b = new BigDecimal(allMoney);//订单总金额
        BigDecimal copperRatio_b = new BigDecimal(copperRatio);//铜币比例
        BigDecimal silverRatio_b = new BigDecimal(silverRatio);//积分比例
        BigDecimal thCopperScale_b = new BigDecimal(thrCopperScale);//第三方支付赠送铜币比例
        // Price after silver deduction: the deduction is rounded down to one decimal. Example:
        // allMoney "100", silverRatio "0.15" gives 15.00, then 15.0, so the price is 85.0.
        BigDecimal souYinMoney_b = allMoney_b.subtract(allMoney_b.multiply(silverRatio_b).setScale(1, BigDecimal.ROUND_DOWN));
        // Balance only: isUseSilver is set to "037002", and select_pay3 may be shown only when the
        // balance is positive and covers the amount.
        if (pay_type == 0) {//当通用宝余额支付时
            isUseSilver = "037002";//关闭积分抵扣
            // With balance 120.0 and allMoney "100" the points option can appear, provided isUser
            // is set and the type is not "6"; with balance 80.0 both strings reset to "0" and the
            // option is hidden.
            if (!(balance <= 0) && !(balance < Double.parseDouble(allMoney))) {//当通用宝余额足够支付订单时
                select_pay3.setVisibility(View.VISIBLE);
                if (isUser & !"6".equals(type)) {
                    select_pay3.setVisibility(View.VISIBLE);
                } else {
                    select_pay3.setVisibility(View.GONE);
                }
            } else {//当通用宝余额小于订单金额时
                useSilverCount = "0";
                useCopperCount = "0";
                select_pay3.setVisibility(View.GONE);
            }
            if (isHasMember == true) {
                tv_original_price.setVisibility(View.VISIBLE);
                order_price1.setText("¥" + allMoney);
                tv_original_price.setText("原价： ¥" + originalPrice);
            } else {
                tv_original_price.setVisibility(View.GONE);
                order_price1.setText("¥" + allMoney);
            }

            // Copper is compared against the unrounded need and reported rounded down. Example:
            // allMoney 100, ratio 0.05 gives a need of 5.0; 8 coppers give " -5.0", 3 give "
            // -3.0", 0 give "0". A negative count leaves both strings as they were.
            if (copperCount_b.doubleValue() >= 0) {//当可用铜币大于等于0时
                if (copperCount_b.doubleValue() >= allMoney_b.multiply(copperRatio_b).doubleValue()) {//用户可用铜币不少于订单可用铜币
                    if (allMoney_b.multiply(copperRatio_b).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() > 0) {
                        useCopperCount = " -" + String.valueOf(allMoney_b.multiply(copperRatio_b).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());//订单可用铜币大于0
                        useSilverCount = "0";
                    } else {
                        useCopperCount = "0";//所用铜币
                        useSilverCount = "0";
                    }
                } else if (copperCount_b.doubleValue() > 0) {//用户可用铜币大于0
                    useCopperCount = " -" + String.valueOf(copperCount_b.doubleValue());//所用铜币
                    useSilverCount = "0";
                } else {
                    useCopperCount = "0";//所用铜币
                    useSilverCount = "0";
                }
            }
        } else if (pay_type == 3) {//当现金积分支付方式
            isUseSilver = "037001";//开启积分抵扣
            if (silverCount_b.doubleValue() >= 0 && copperCount_b.doubleValue() >= 0) {//当积分和铜币均不小于0时
                if (silverCount_b.doubleValue() >= allMoney_b.multiply(silverRatio_b).doubleValue()) {//当积分大于等于订单所需积分时
                    // This branch uses a strict comparison, unlike the balance branch; when copper
                    // exactly equals the need, the else path reports the full copper count, which
                    // is the same number.
                    if (copperCount_b.doubleValue() > allMoney_b.multiply(copperRatio_b).doubleValue()) {//当铜币大于订单所需铜币时
                        order_price1.setText("¥" + souYinMoney_b.doubleValue());//显示搜银价
                        useCopperCount = " -" + String.valueOf(allMoney_b.multiply(copperRatio_b).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());//所用铜币
                        useSilverCount = " -" + String.valueOf(allMoney_b.multiply(silverRatio_b).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());//所用积分
                    } else {
                        order_price1.setText("¥" + souYinMoney_b.doubleValue());//显示搜银价
                        useSilverCount = " -" + String.valueOf(allMoney_b.multiply(silverRatio_b).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());//所用积分
                        useCopperCount = " -" + String.valueOf(copperCount_b.doubleValue());//所用铜币
                    }
                } else {//当积分小于订单所需积分时
                    if (copperCount_b.doubleValue() > allMoney_b.multiply(copperRatio_b).doubleValue()) {//当铜币大于订单所需铜币时
                        // When silver falls short, all of it is deducted from the full amount,
                        // e.g. 100 minus 10 gives 90.0.
                        order_price1.setText("¥" + allMoney_b.subtract(silverCount_b).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        useSilverCount = " -" + String.valueOf(silverCount_b.doubleValue());//所用积分
                        useCopperCount = " -" + String.valueOf(allMoney_b.multiply(copperRatio_b).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());//所用铜币
                    } else {
                        order_price1.setText("¥" + allMoney_b.subtract(silverCount_b).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        useSilverCount = " -" + String.valueOf(silverCount_b.doubleValue());//所用积分
                        useCopperCount = " -" + String.valueOf(copperCount_b.doubleValue());//所用铜币
                    }
                }
            }
        } else if (pay_type == 1 || pay_type == 2) {//第三方支付
            useCopperCount = " +" + String.valueOf(allMoney_b.multiply(thCopperScale_b).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());//第三方支付赠送铜币
            select_pay3.setVisibility(View.GONE);
            if (isHasMember == true) {
                tv_original_price.setVisibility(View.VISIBLE);
                order_price1.setText("¥" + allMoney);
                tv_original_price.setText("原价： ¥" + originalPrice);
            } else {
                tv_original_price.setVisibility(View.GONE);
                order_price1.setText("¥" + allMoney);
            }

        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // First request of the startup chain; post receives true as its extra flag, unlike the
        // later calls that take no flag.
        RequestParams params = new RequestParams("https://www.app-host.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // post reports a failed request as the literal "onError", which every callback
                // here checks before parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject json = null;
                    try {
                        // The parsed object must contain levelType, pid and memberDiscount; a
                        // missing key throws JSONException and the chain stops without a message.
                        json = CommonMethod.analysisJSON2(result);
                        leveType = json.get("levelType").toString();
                        pid = json.get("pid").toString();
                        memberDiscount = json.get("memberDiscount").toString();
                        queryPointBalance();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 查询用户积分铜币余额
     */
    private void queryPointBalance() {
        // Second step of the chain, sent with a fixed orderType; the reply carries its real
        // payload as a JSON string under values.result, which is parsed again.
        RequestParams params = new RequestParams("https://www.app-host.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305005");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonfile = new JSONObject(result);
                        String values = jsonfile.getJSONObject("values").getString("result");
                        JSONObject json = new JSONObject(values);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        // Only code "000000" stores the five counts and ratios and continues to
                        // queryPayCompanyList; any other code shows msg and the chain ends.
                        if ("000000".equals(code)) {
                            copperCount = json.getString("copperCount");//会员可用的铜币
                            copperRatio = json.getString("copperRatio");//铜币可抵扣的金额比例
                            silverCount = json.getString("silverCount");//会员可用的积分
                            silverRatio = json.getString("silverRatio");//积分可抵扣的金额比例
                            thrCopperScale = json.getString("thrCopperScale");//第三方支付获得铜币挡板比例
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
     * 火车票下单详情
     */
    private void trainTicketOrderDetailQuery() {
        // Train order detail for types 5 and 6 and for the refresh paths; on success it rebuilds
        // the guest flags, the popup and the passenger list, then calls setTxtStyle.
        RequestParams params = new RequestParams("https://www.app-host.example/trainticketapi/api/trainOrderList/v2/selectTrainOrderDetail");
        params.addBodyParameter("orderId", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    // A failed request offers the retry dialog in mode 0, which repeats the detail
                    // query for the current type.
                    getOrderIdShow(getInfoData(), 0);
                } else {
                    String values = CommonMethod.analysisJSON1(result);
                    if (values != null) {
                        // GsonUtil.parse's result is dereferenced right away, so a reply that
                        // parses to null stops this callback.
                        mDetailQuery = GsonUtil.parse(values, trainTicketOrderDetailQuery.class);
                        guestList = mDetailQuery.getGuestList();
                        originalPrice = mDetailQuery.getOrderMoney();

                        // A guest with a passengerId counts as the user when isUser is "0"; one
                        // without a passengerId counts when isSelf is "037001". isUser is only
                        // ever set to true here, so a match from an earlier response remains.
                        for (hcp_guestList list : guestList) {
                            if (!TextUtils.isEmpty(list.getPassengerId())) {
                                if ("0".equals(list.getIsUser())) {
                                    isUser = true;
                                }
                            } else {
                                if ("037001".equals(list.getIsSelf())) {
                                    isUser = true;
                                }
                            }

                            // Any non-empty level other than "C01001" copies the member level and
                            // discount onto every guest and sets isHasMember.
                            if (!TextUtils.isEmpty(leveType) && !"C01001".equals(leveType)) {
                                list.setLeveType(leveType);
                                list.setMemberDiscount(memberDiscount);
                                isHasMember = true;
                            }
                        }
                        // The popup is rebuilt before setTxtStyle so its guest list matches the
                        // new response.
                        initOrderDetailPop();
                        // A non-empty guest list shows the train layout and the passenger adapter;
                        // an empty list offers the retry dialog instead.
                        if (mDetailQuery != null && mDetailQuery.getGuestList().size() > 0) {
                            if (isUser & !"6".equals(type)) {
                                select_pay3.setVisibility(View.VISIBLE);
                            } else {
                                select_pay3.setVisibility(View.GONE);
                            }
                            clv_passenger.setVisibility(View.VISIBLE);
                            rl_other.setVisibility(View.GONE);
                            rl_train_layout.setVisibility(View.VISIBLE);
                            passengerAdapter = new TrainTicketPayAdapter(mDetailQuery, AutomobilePaymentActivity.this);
                            clv_passenger.setAdapter(passengerAdapter);
                            setTxtStyle();
                        } else {
                            getOrderIdShow(getInfoData(), 0);
                        }
                    }
                }
            }
        });
    }


    /**
     * Inflates a new popup content view on every call but creates the adapter only once, so the
     * adapter keeps the guestList it was first given; the dismiss listener calls this again so the
     * next popup gets a new view.
     */
    public void initOrderDetailPop() {
        view = LayoutInflater.from(this).inflate(R.layout.train_pop_item, null);
        ListView lv_select_passage = (ListView) view.findViewById(R.id.lv_select_passage);
        if (adapter == null) {
            adapter = new TrainPaySelectPassageAdapter(this, guestList);
        }
        lv_select_passage.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the popup with the current signed silver and copper strings and shows it above the
     * bottom area, darkening the screen.
     */
    public void showOrderDetailPop() {
        if (view == null) {
            return;
        }
        TextView tv_silver_num = (TextView) view.findViewById(R.id.tv_silver);
        TextView tv_cuprice_num = (TextView) view.findViewById(R.id.tv_cuprice);

        tv_silver_num.setText(useSilverCount);
        tv_cuprice_num.setText(useCopperCount);

        RelativeLayout rl_cuprice = (RelativeLayout) view.findViewById(R.id.rl_cuprice);
        RelativeLayout rl_silver = (RelativeLayout) view.findViewById(R.id.rl_silver);
        // Net effect: for types other than "6" the copper row is always visible and the silver row
        // only for pay_type 0 or 3; for type "6" both rows are hidden.
        if (pay_type == 3 || pay_type == 0) {
            rl_cuprice.setVisibility(View.VISIBLE);
            rl_silver.setVisibility(View.VISIBLE);
        } else {
            rl_cuprice.setVisibility(View.GONE);
            rl_silver.setVisibility(View.GONE);
        }
        if ("6".equals(type)) {
            rl_silver.setVisibility(View.GONE);
            rl_cuprice.setVisibility(View.GONE);
        } else {
            rl_cuprice.setVisibility(View.VISIBLE);
        }
        final BackgroundDarkPopupWindow window = new BackgroundDarkPopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.update();
        // Measures the content with unspecified size before the popup is positioned at the bottom,
        // offset by the height of layout_show.
        view.measure(0, 0);
        window.setBackgroundDrawable(new ColorDrawable());
        //设置背景变暗
        window.setDarkStyle(-1);
        window.setDarkColor(Color.parseColor("#8c000000"));
        window.resetDarkPosition();
        window.setAnimationStyle(R.style.popwin_anim_style1);
        window.darkAbove(layout_show);

        //从底部弹出
        window.showAtLocation(view, Gravity.BOTTOM, 0, layout_show.getHeight());

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //修改右侧箭头
                Drawable drawableRight = getResources().getDrawable(R.drawable.ic_order_arrow_up);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                tv_order_detail.setCompoundDrawables(null, null, drawableRight, null);
                initOrderDetailPop();

            }
        });
    }

    //e出行订单
    private void detailEStationOrder() {
        // Type 1 order detail; the ebcType and isUpdownBus extras are passed through from the
        // intent as they are.
        RequestParams params = new RequestParams("https://www.app-host.example/com/yxd/pris/kedolaopen/guest/detailEStationOrder.action");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
        params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    getOrderIdShow(getInfoData(), 0);
                } else {
                    // The callback parameter is also named result, so the field is written through
                    // the outer instance; a null parse offers the retry dialog.
                    AutomobilePaymentActivity.this.result = CommonMethod.analysisJSON(result);
                    if (AutomobilePaymentActivity.this.result == null) {
                        getOrderIdShow(getInfoData(), 0);
                        return;
                    }
                    setTxtStyle();
                }
            }
        });
    }

    // 查询自驾游订单
    private void getData() {

        // Type 2 order detail; a reply whose message does not contain "success" leaves the screen
        // unchanged with no prompt.
        RequestParams params = new RequestParams("https://www.app-host.example/com/yxd/pris/openapi/queryOrderByNo.action");
        params.addParameter("orderNo", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    getOrderIdShow(getInfoData(), 0);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject values = (JSONObject) object.get("values");
                        if (values.getString("message").contains("success")) {
                            String orderInfoPreviewModel = values.getString("orderInfoPreviewModel");
                            Gson gson = new Gson();
                            orderModel = gson.fromJson(orderInfoPreviewModel, PayResultOrderModel.class);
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

    //查询包车订单详情
    private void queryBuscharterOrderDetail() {
        // Type 3 order detail; a failed request shows the network error and then the retry dialog.
        RequestParams params = new RequestParams("https://www.app-host.example/com/yxd/pris/kedolaopen/buscharter/queryBusCharterOrderListDetail.action");
        params.addBodyParameter("orderNo", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    getOrderIdShow(getInfoData(), 0);
                } else {
                    JSONObject object = CommonMethod.analysisJSON(result);

                    if (object != null) {
                        mBusCharterOrderListDetail = GsonUtil.parse(object.toString(), queryBusCharterOrderListDetail.class);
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

    //查询抢票订单详情
    private void trainTicketGrabOrderDetail(final Boolean isLoading) {
        // Type 4 order detail; isLoading is passed straight to post, and a detail whose start name
        // fails the judgmentString check counts as a failed load.
        RequestParams params = new RequestParams("https://www.app-host.example/trainticketapi/api/trainGrabOrder/v1/trainTicketGrabOrderDetail");
        params.addBodyParameter("grapOrderId", orderId);
        post(params, isLoading, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    getOrderIdShow(getInfoData(), 0);
                } else {
                    String values = CommonMethod.analysisJSON1(result);
                    grapOrderDetail = GsonUtil.parse(values, GrapOrderDetail.class);
                    if (grapOrderDetail != null && !CommonMethod.judgmentString(grapOrderDetail.getStartName())) {
                        setTxtStyle();
                    } else {
                        showContent(R.string.net_erro1);
                        getOrderIdShow(getInfoData(), 0);
                    }
                }
            }
        });
    }

    /**
     * Type 12 detail; the reply goes straight to analysisJSON3, and a null value or null parse
     * leads to the retry dialog.
     */
    private void queryOrderDetail() {
        RequestParams params = new RequestParams("https://www.app-host.example/com/yxd/pris/kedolaopen/hitch/guest/queryOrderDetail.action");
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                String values = CommonMethod.analysisJSON3(result);
                if (values != null) {
                    orderDetailBean = GsonUtil.parse(values, OrderDetailBean.class);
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
        // Message shown in the retry dialog when an order detail cannot be loaded.
        String info = getString(R.string.orderid_info);
        return info;
    }


    /**
     * 查询支付方式
     */
    private void queryPayCompanyList() {
        // Last step of the startup chain: stores the balance, shows the channels, picks the
        // default option, attaches the listeners, then starts the detail query for the current
        // type.
        Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {

            @Override
            public void onSuccess(org.json.JSONObject jsonObject) {
                if (jsonObject == null) {
                    // A missing reply offers the retry dialog in mode 1, which runs this request
                    // again.
                    getOrderIdShow("获取支付信息失败", 1);
                } else {
                    try {
                        balance = jsonObject.getDouble("balance");
                        select_pay0.setTextContent(String.valueOf(balance), allMoney);
                        List<payCompanyList> PayList = new ArrayList<>();
                        Gson gson2 = new Gson();
                        PayList = gson2.fromJson(jsonObject.getString("payCompanyList"),
                                new TypeToken<List<payCompanyList>>() {
                                }.getType());

                        if ("1".equals(type)) {
                            // setPayCompanyListShow gets the channel list, the option views and
                            // the balance; the default selection below depends on the visibility
                            // the views have after this call.
                            Net_Currency.setPayCompanyListShow(PayList, listsPay, true, balance, type);
                        } else {
                            Net_Currency.setPayCompanyListShow(PayList, listsPay, true, balance, type);
                        }

                        // Outside type 6 the description icon of the points option is switched on
                        // only when the balance is positive; the other three options keep theirs
                        // off.
                        if (!"6".equals(type)) {
                            if (balance <= 0) {
                                select_pay3.setIvdescription(false);
                                select_pay0.setIvdescription(false);
                                select_pay1.setIvdescription(false);
                                select_pay2.setIvdescription(false);
                            } else {
                                select_pay3.setIvdescription(true);
                                select_pay0.setIvdescription(false);
                                select_pay1.setIvdescription(false);
                                select_pay2.setIvdescription(false);
                            }
                        }

                        // 默认选中第一个可见的支付方式
                        for (int i = 0; i < listsPay.size(); i++) {
                            if (listsPay.get(i).getVisibility() == View.VISIBLE) {
                                for (int j = 0; j < listsPay.size(); j++) {
                                    listsPay.get(j).setBoolean(false);
                                }
                                listsPay.get(i).setBoolean(true);
                                pay_type = i;
                                break;
                            }
                        }

                        click();

                        // Types not listed, such as unrecognised values, load no order detail.
                        if ("2".equals(type)) {//自驾游
                            getData();
                        } else if ("3".equals(type)) {//包车
                            queryBuscharterOrderDetail();
                        } else if ("4".equals(type)) {//抢票包订单
                            trainTicketGrabOrderDetail(true);
                        } else if ("1".equals(type)) {//e出行包订单
                            detailEStationOrder();
                        } else if ("5".equals(type)) {//火车票订单
                            tv_order_detail.setVisibility(View.VISIBLE);
                            trainTicketOrderDetailQuery();//火车票下单
                        } else if ("6".equals(type)) {//火车票改签
                            tv_order_detail.setVisibility(View.GONE);
                            trainTicketOrderDetailQuery();
                        } else if ("12".equals(type)) {
                            queryOrderDetail();
                        }
                    } catch (Exception e) {

                    }

                }
            }

        });
    }


    /**
     * Opens the password dialog; its confirm and cancel actions are defined in getView.
     */
    private void checkPayPassword() {
        mDialogWidget = new DialogWidget(this, getView());
        mDialogWidget.show();
    }


    private View getView() {
        // Confirming closes the dialog and pays from balance, with type 2 on its own endpoint;
        // cancelling with index 1 opens the reset password screen.
        PayPasswordView mBuyDialogView = new PayPasswordView(new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {

                mDialogWidget.dismiss();
                if ("2".equals(type)) {
                    ePayOrderByOverage(password);
                } else {
                    payOrderByOverage(password);
                }

            }

            @Override
            public void onCancelPay(int index) {
                mDialogWidget.dismiss();
                if (index == 1) {
                    // 重置支付密码页面
                    Intent intent = new Intent(AutomobilePaymentActivity.this, tvForgetPasswordActivity.class);
                    intent.putExtra("title", "重置支付密码");
                    startActivity(intent);
                }
            }
        }, this);
        return mBuyDialogView.getView();
    }

    /**
     * Balance payment for type 2 orders; it needs orderModel from getData for the order number and
     * id.
     */
    private void ePayOrderByOverage(String payPassword) {

        RequestParams params = new RequestParams("https://www.app-host.example/com/yxd/pris/payment/ePayOrderByOverage.action");
        params.addBodyParameter("payPassword", payPassword);
        params.addBodyParameter("orderNo", orderModel.getOrder().getOrderNo());
        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // The static order id is set before the reply is parsed so PaySuccessActivity
                    // can read it when started.
                    PaySuccessActivity.orderId = orderModel.getOrder().getOrderId();
                    try {
                        JSONObject jsonfile = new JSONObject(result);
                        JSONObject values = jsonfile.getJSONObject("values").getJSONObject("result");
                        // This endpoint reports success as "00", not the "000000" used by the
                        // other balance payments.
                        if ("00".equals(values.getString("code"))) {
                            Intent intent = new Intent(AutomobilePaymentActivity.this, PaySuccessActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            String msg = values.getString("msg");
                            // A message asking to set a payment password opens EPaymentPassword
                            // instead of showing the text.
                            if (msg.contains("设置支付密码")) {
                                Intent intent = new Intent(AutomobilePaymentActivity.this, EPaymentPassword.class);
                                startActivity(intent);
                            } else {
                                showContent(msg);
                            }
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
     * 通用宝支付
     *
     * @param payPassword
     */
    private void payOrderByOverage(String payPassword) {
        // Chooses the endpoint and id parameter by type; every branch adds its own order reference
        // and the password is appended after the choice.
        RequestParams params = null;
        if ("3".equals(type)) {
            params = new RequestParams("https://www.app-host.example/com/yxd/pris/kedolaopen/buscharter/payOrderByOverage.action");
            params.addBodyParameter("orderNo", orderId);
        } else if ("1".equals(type)) {
            params = new RequestParams("https://www.app-host.example/com/yxd/pris/kedolaopen/guest/payOrderByOverage.action");
            params.addBodyParameter("orderId", orderId);
            params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
            params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
        } else if ("4".equals(type)) {
            params = new RequestParams("https://www.app-host.example/trainticketapi/api/trainGrabOrder/v1_1/trainGrabOrderPayByBalance");
            params.addBodyParameter("orderNo", grapOrderDetail.getGrapOrderNo());
        } else if ("5".equals(type)) {
            params = new RequestParams("https://www.app-host.example/trainticketapi/api/trainOrder/v1_1/payByBalanceForTrainTicket");
            params.addBodyParameter("orderNo", mDetailQuery.getOrderNo());
            // Only the type 5 request carries the points flag, so the balance plus points option
            // changes what is charged only for type 5.
            params.addBodyParameter("isUseSilver", isUseSilver);
        } else if ("6".equals(type)) {
            params = new RequestParams("https://www.app-host.example/trainticketapi/api/trainChangeTicket/trainChangeTicketPayByBalance");
            params.addBodyParameter("orderNo", mDetailQuery.getOrderNo());
        } else if ("12".equals(type)) {
            // For type 12 the state "H02006" selects a separate balance endpoint; both branches
            // send orderId.
            if ("H02006".equals(orderDetailBean.getState())) {
                params = new RequestParams("https://www.app-host.example/com/yxd/pris/kedolaopen/hitch/guest/payViolateByBalance.action");
                params.addBodyParameter("orderId", orderId);
            } else {
                params = new RequestParams("https://www.app-host.example/com/yxd/pris/kedolaopen/hitch/guest/payOrderByBalance.action");
                params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
            }
        }
        params.addBodyParameter("payPassword", payPassword);
        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonfile = new JSONObject(result);
                        JSONObject values = jsonfile.getJSONObject("values").getJSONObject("result");
                        String code = values.getString("code");
                        String msg = values.getString("msg");
                        // For types 4 to 6 a success waits for the order status by polling; other
                        // types go straight to the result screen.
                        if ("000000".equals(code)) {
                            if ("4".equals(type) || "5".equals(type) || "6".equals(type)) {
                                dialog = PopupUtils.promptPayMessage(AutomobilePaymentActivity.this);
                                myThread();
                            } else {
                                jumpActivity();
                            }
                        } else {
                            showContent(msg);
                            if (msg.contains("设置支付密码")) {
                                Intent intent = new Intent(AutomobilePaymentActivity.this, EPaymentPassword.class);
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // When the reply has no values.result, its errorMessage is shown; when
                        // even that cannot be read, the payment is treated as unconfirmed and the
                        // result screen opens with "支付结果确认中".
                        try {
                            JSONObject object = new JSONObject(result);
                            showContent(object.getString("errorMessage"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Intent intent = new Intent(AutomobilePaymentActivity.this, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("msg", "支付结果确认中");
                            if (pay_type == 3) {
                                intent.putExtra("payType", "通用宝支付+现金积分");
                            } else {
                                intent.putExtra("payType", "通用宝支付");
                            }
                            intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
                            intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                            intent.putExtra("type", type);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 开启线程
     */
    private boolean ONDESTROY_BASE = false;
    private int time = 10;

    /**
     * Background loop that sends message 1000 to the handler about once a second until the stop
     * flag is set; the network calls and screen changes run in the handler, not on this thread.
     */
    private void myThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!ONDESTROY_BASE) {
                    try {
                        Message msg = new Message();
                        msg.what = 1000;
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        ONDESTROY_BASE = true;
                    }

                }
            }
        });
        thread.start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                // Types 5 and 6 poll while time stays above 4: starting at 10, ticks that reach 9,
                // 8, 7, 6 and 5 poll, and the tick reaching 4 jumps, so at most five polls. Type 4
                // polls on every tick and its refresh jumps once time reaches 0.
                time--;//每秒轮询一次订单状态
                if ("5".equals(type) || "6".equals(type)) {
                    if (time <= 4) {
                        jumpActivity();
                    } else {
                        refreshTrainTicketOrderDetailQuery();
                    }
                } else if ("4".equals(type)) {
                    refreshTrainTicketGrabOrderDetail();
                }
            }
        }
    };

    /**
     * 通用宝支付刷新订单详情
     */
    private void refreshTrainTicketOrderDetailQuery() {
        // Polls the train order without a loading flag; the local detail object shadows the field,
        // so the screen data is not replaced.
        RequestParams params = new RequestParams("https://www.app-host.example/trainticketapi/api/trainOrderList/v2/selectTrainOrderDetail");
        params.addBodyParameter("orderId", orderId);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    jumpActivity();
                } else {
                    String values = CommonMethod.analysisJSON1(result);
                    if (values != null) {
                        trainTicketOrderDetailQuery mDetailQuery = GsonUtil.parse(values, trainTicketOrderDetailQuery.class);
                        // Status "001001" with ticks left means keep waiting; any other status, or
                        // time at 0 or below, jumps to the result screen.
                        if ("001001".equals(mDetailQuery.getOrderStatus()) && time > 0) {
                        } else {
                            jumpActivity();
                        }
                    }
                }
            }
        });
    }

    /**
     * Polls the grab order; status "224001" with ticks left keeps waiting, while a failed request
     * or an empty parse jumps right away.
     */
    private void refreshTrainTicketGrabOrderDetail() {
        RequestParams params = new RequestParams("https://www.app-host.example/trainticketapi/api/trainGrabOrder/v1/trainTicketGrabOrderDetail");
        params.addBodyParameter("grapOrderId", orderId);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    jumpActivity();
                } else {
                    String values = CommonMethod.analysisJSON1(result);
                    GrapOrderDetail grapOrderDetail = GsonUtil.parse(values, GrapOrderDetail.class);
                    if (grapOrderDetail != null) {
                        if ("224001".equals(grapOrderDetail.getGrapStatus()) && time > 0) {

                        } else {
                            jumpActivity();
                        }
                    } else {
                        jumpActivity();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    //跳转
    private void jumpActivity() {
        if (dialog != null) {
            dialog.dismiss();
        }

        ONDESTROY_BASE = true;

        Intent intent = new Intent(context, TransactionDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("msg", "支付成功！");
        if (pay_type == 3) {
            intent.putExtra("payType", "通用宝支付+现金积分");
        } else {
            intent.putExtra("payType", "通用宝支付");
        }
        // Type 12 orders do not pass the ebcType and isUpdownBus extras on to the result screen.
        if (!"12".equals(type)) {
            intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
            intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
        }

        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        // Stops the polling loop when the screen leaves the foreground; the loop checks the flag
        // before each tick.
        ONDESTROY_BASE = true;
        super.onStop();
    }


    /**
     * The type parameter shadows the field, so the order type is read through the outer instance.
     * Choice 2 retries: mode 0 repeats the current type's detail query, mode 1 repeats
     * queryPayCompanyList; any other choice closes the screen.
     */
    private void getOrderIdShow(String msg, final int type) {
        PopupUtils.selectOkOrNo_Untitled(context, msg, getString(R.string.pay_cancel), getString(R.string.pay_age), new PopupUtils.selectIten() {
            @Override
            public void select(int i) {
                if (i == 2) {
                    if (type == 0) {
                        if ("2".equals(AutomobilePaymentActivity.this.type)) {//自驾游
                            getData();
                        } else if ("3".equals(AutomobilePaymentActivity.this.type)) {//包车
                            queryBuscharterOrderDetail();
                        } else if ("1".equals(AutomobilePaymentActivity.this.type)) {//e出行包订单
                            detailEStationOrder();
                        } else if ("4".equals(AutomobilePaymentActivity.this.type)) {//抢票
                            trainTicketGrabOrderDetail(true);
                        } else if ("5".equals(AutomobilePaymentActivity.this.type)) {//火车票订单
                            trainTicketOrderDetailQuery();//火车票下单
                        } else if ("12".equals(AutomobilePaymentActivity.this.type)) {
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
        // Passes true to the countdown's setPause on resume, and onPause below passes false.
        orderid_time.setPause(true);
    }

    ;

    @Override
    protected void onPause() {
        super.onPause();
        orderid_time.setPause(false);
    }

    ;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the countdown and the seat animation to end when the screen is destroyed.
        orderid_time.setYN(true);
        if (trainSeatAnimation != null) {
            trainSeatAnimation.setOndestroy(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_ok) {//汽车去支付点击事件
            // The amount comes from orderMoney when set, otherwise from allMoney, and stays 0 when
            // neither has a value.
            double money = 0;
            if (TextUtils.isEmpty(orderMoney)) {
                if (!TextUtils.isEmpty(allMoney)) {
                    money = Double.parseDouble(allMoney);
                }
            } else {
                money = Double.parseDouble(orderMoney);
            }
            // Every option except balance refuses a zero amount and asks the user to pay from
            // balance.
            if (pay_type != 0) {
                if (money == 0) {
                    showContent("请选择余额支付");
                    return;
                }
            }
            switch (pay_type) {
                case 0:
                    // An amount above the balance opens the recharge screen; an equal amount still
                    // goes to the password dialog.
                    if (money > balance) {
                        startActivity(new Intent(this, ERechargeActivity.class));
                        return;
                    }
                    checkPayPassword();
                    break;
                case 1:
                    // Options 1 and 2 differ only in the channel code stored here, which
                    // toAlipayApp and startPay read later.
                    payCompanyCode = "005";//1：微信；2：支付宝
                    try {
                        toAlipayApp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    payCompanyCode = "001";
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
    }

    /**
     * Requests a third-party payment order; channelCode follows payCompanyCode, and the amount,
     * order number and business code depend on the type. It declares Exception because reading
     * result for type 1 can throw JSONException.
     */
    private void toAlipayApp() throws Exception {
        RequestParams params = new RequestParams("https://www.app-host.example/trainticketapi/api/payment/toAppPayment");
        params.addBodyParameter("channelType", "2");
        params.addBodyParameter("commitWay", "A");
        if (payCompanyCode.equals("005")) {
            params.addBodyParameter("channelCode", "005");// 005,微信APP支付 001，支付宝APP支付
        } else {
            params.addBodyParameter("channelCode", "001");// 005,微信APP支付 001，支付宝APP支付
        }

        // Type 5 sends the order price, type 6 the price difference, type 4 the grab order's money
        // and number; other types send allMoney with the type 1 order number or orderId.
        switch (type) {
            case "5":
                params.addBodyParameter("amount", mDetailQuery.getOrderPrice());
                params.addBodyParameter("orderNo", mDetailQuery.getOrderNo());
                if (payCompanyCode.equals("005")) {
                    params.addBodyParameter("businessCode", "02010200");
                } else {
                    params.addBodyParameter("businessCode", "02010102");
                }
                break;
            case "6":
                params.addBodyParameter("amount", mDetailQuery.getPriceDiff());
                params.addBodyParameter("orderNo", mDetailQuery.getOrderNo());
                if (payCompanyCode.equals("005")) {
                    params.addBodyParameter("businessCode", "02010200");
                } else {
                    params.addBodyParameter("businessCode", "02010102");
                }
                break;
            case "4":
                params.addBodyParameter("amount", grapOrderDetail.getOrderMoney());
                params.addBodyParameter("orderNo", grapOrderDetail.getGrapOrderNo());
                if (payCompanyCode.equals("005")) {
                    params.addBodyParameter("businessCode", "02020200");
                } else {
                    params.addBodyParameter("businessCode", "02020102");
                }
                break;
            default:
                params.addBodyParameter("amount", allMoney);
                params.addBodyParameter("orderNo", "1".equals(type) ? result.getString("orderNo") : orderId);
                if (payCompanyCode.equals("005")) {
                    params.addBodyParameter("businessCode", "02010200");
                } else {
                    params.addBodyParameter("businessCode", "02010102");
                }
                break;
        }
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    startPay(result);
                }
            }
        });
    }

    private void startPay(String result) {
        // The "005" reply holds values.result as a JSON string; appid, merchant number and partner
        // key are run through AESUtils.decode and trimmed.
        if (payCompanyCode.equals("005")) {//微信
            try {
                Object obj = new JSONObject(result).get("values");
                String values = ((JSONObject) obj).get("result").toString();
                JSONObject json = new JSONObject(values);
                String mchntOrderNo = json.getString("orderNo");
                String callBackUrl = json.getString("callBackUrl");// 推送URL
                String amount = json.getString("amount");
                String appid = AESUtils.decode(json.getString("appid")).trim();//微信APPId
                String partner = AESUtils.decode(json.getString("merchantNo")).trim();// 微信商户号
                String partnerKey = AESUtils.decode(json.getString("partnerkey")).trim();//partnerkey

                // An empty callback URL or order number stops the payment with a toast.
                if (callBackUrl.equals("") || mchntOrderNo.equals("")) {
                    Toast.makeText(this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 金额转为分，去掉小数部分
                String total_fee = String.valueOf(new BigDecimal(amount).multiply(new BigDecimal(Double.toString(100d))).doubleValue());
                if (total_fee.contains(".")) {
                    total_fee = total_fee.substring(0, total_fee.indexOf("."));
                }
                // The static fields are filled before WXPayStart is created so the payment result
                // screen can read the order, type and amount.
                if ("4".equals(type)) {
                    WXPayEntryActivity.orderId = orderId;
                } else if ("5".equals(type) || "6".equals(type)) {
                    WXPayEntryActivity.orderId = orderId;
                }
                WXPayEntryActivity.type = type;
                WXPayEntryActivity.payMoney = amount;
                new WXPayStart(AutomobilePaymentActivity.this, appid, partner, partnerKey, callBackUrl, mchntOrderNo, total_fee, isViolate);
            } catch (Exception e) {
                showContent(R.string.net_erro);
            }
        } else if (payCompanyCode.equals("001")) {//支付宝
            try {
                Object obj = new JSONObject(result).get("values");
                String values = ((JSONObject) obj).get("result").toString();
                JSONObject json = new JSONObject(values);
                // The "001" path packs amount, notify URL and trade number into a ZFB object with
                // a fixed body and subject, opens AliPayActivity with the order extras and closes
                // this screen.
                ZFB z = new ZFB();
                z.setTotalFee(json.getString("amount"));
                z.setNotifyUrl(json.getString("callBackUrl"));
                z.setTradeNo(json.getString("orderNo"));
                z.setBody("车票预订");
                z.setSubject("车票预订");
                Intent it = new Intent(context, AliPayActivity.class);
                it.putExtra("orderId", orderId);
                it.putExtra("zfb", z);
                it.putExtra("type", "orderid");
                it.putExtra("type1", type);
                it.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
                it.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                startActivity(it);
                finish();
            } catch (Exception e) {
                showContent(R.string.net_erro);
            }
        }
    }
}
