/*
 * Shows one ticket order's details, fetched from the server by the order id passed in the intent,
 * and lets the user pay for or cancel it. The intent extra "type" picks one of two backends: "1"
 * uses the bus-order endpoints handled by detailEStationOrder, and any other value uses getData.
 * Each loader fills the same text views, shows or hides the pay/cancel area (layout_show), and
 * builds an expandable passenger list whose expanded groups are tracked in isOpen. Cancelling goes
 * through a confirmation dialog, posts to the matching cancel endpoint, sets result code 903 and
 * then reloads through the same loader.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.bean.PayResultOrderModel;
import com.garvemex.app.bean.TOrder;
import com.garvemex.app.bean.TOrderInfo;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.OrderStateEnum;
import com.garvemex.app.common.adapter.OrderdetailsAdapter;
import com.garvemex.app.common.adapter.guestList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.CustomExpandableListView;
import com.garvemex.app.net.Net_Base;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class OrderdetailsActivity extends BaseActivity implements
        View.OnClickListener {
    LinearLayout layout_show;
    LinearLayout ll_etOrder_orderid_num;
    LinearLayout ll_etOrder_orderid_password;
    Button bt_pay, bt_qxdd;
    /**
     * Passenger list parsed from the bus order's "guestList"; only the type "1" path fills it.
     */
    List<guestList> myUpList;
    CustomExpandableListView user_show;
    /**
     * Only the bus path assigns this field; getData builds a different adapter class in a local
     * variable and leaves this one untouched.
     */
    OrderdetailsAdapter adapter;
    /**
     * Read from the intent in initView and sent as "orderId" by both detail requests and by the
     * bus-order cancel request.
     */
    String orderId;
    /**
     * 服务费
     */
    private LinearLayout mLlServiceFee;
    private TextView mTvServiceFee;
    TextView etOrderNo, etOrder_start, etOrder_end, etOrder_time,
            etOrder_time1, etOrder_price, etOrder_cp_price,
            etOrder_bx_price, etOrder_yh_price, etOrder_type,
            etOrder_orderid_type, etOrder_orderid_num,
            etOrder_orderid_password;
    /**
     * 银豆
     */
    TextView tv_silver_bean;
    /**
     * 金豆
     */
    TextView tv_copper_bean;

    /**
     * Set only by a successful getData; the non-bus cancel reads the order id from it, so that
     * branch needs getData to have finished first.
     */
    private PayResultOrderModel orderModel;

    /**
     * Expanded state per list group, indexed by group position and shared with the adapter; each
     * load makes a new array sized to the group count.
     */
    private boolean isOpen[];
    private Context context;
    /**
     * 订单类型
     */
    private String type = "";
    /**
     * Read only in initView to decide whether the bean rows stay visible.
     */
    private String isUseSilver;// 订单是否使用银豆标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetailsactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        context = this;
        // "type" drives everything afterwards: "1" picks the bus endpoints, and only "2" keeps the
        // service-fee and bean rows.
        type = getIntent().getStringExtra("type");
        isUseSilver = getIntent().getStringExtra("isUseSilver");
        orderId = getIntent().getStringExtra("orderId");
        mLlServiceFee = findViewById(R.id.ll_bus_service_fee);

        layout_show = (LinearLayout) findViewById(R.id.layout_show);
        ll_etOrder_orderid_num = (LinearLayout) findViewById(R.id.ll_etOrder_orderid_num);
        ll_etOrder_orderid_password = (LinearLayout) findViewById(R.id.ll_etOrder_orderid_password);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);
        bt_qxdd = (Button) findViewById(R.id.bt_qxdd);
        bt_qxdd.setOnClickListener(this);

        user_show = (CustomExpandableListView) findViewById(R.id.user_show);

        // 接受信息
        etOrderNo = (TextView) findViewById(R.id.etOrderNo);
        etOrder_start = (TextView) findViewById(R.id.etOrder_start);
        etOrder_end = (TextView) findViewById(R.id.etOrder_end);
        etOrder_time = (TextView) findViewById(R.id.etOrder_time);
        etOrder_time1 = (TextView) findViewById(R.id.etOrder_time1);
        etOrder_price = (TextView) findViewById(R.id.etOrder_price);
        etOrder_cp_price = (TextView) findViewById(R.id.etOrder_cp_price);
        etOrder_bx_price = (TextView) findViewById(R.id.etOrder_bx_price);
        etOrder_yh_price = (TextView) findViewById(R.id.etOrder_yh_price);
        etOrder_type = (TextView) findViewById(R.id.etOrder_type);
        etOrder_orderid_type = (TextView) findViewById(R.id.etOrder_orderid_type);
        etOrder_orderid_num = (TextView) findViewById(R.id.etOrder_orderid_num);
        etOrder_orderid_password = (TextView) findViewById(R.id.etOrder_orderid_password);
        mTvServiceFee = findViewById(R.id.tv_bus_service_fee);
        tv_silver_bean = findViewById(R.id.tv_silver_bean);
        tv_copper_bean = findViewById(R.id.tv_copper_bean);
        // Starts the asynchronous load; the views found above must already be bound because the
        // callbacks write into them.
        if ("1".equals(type)) {
            detailEStationOrder();
        } else {
            getData();
            ll_etOrder_orderid_num.setVisibility(View.VISIBLE);
            ll_etOrder_orderid_password.setVisibility(View.VISIBLE);

            // For non-bus orders the bean rows stay only when isUseSilver equals this exact code;
            // a null or empty flag hides them too.
            if (TextUtils.isEmpty(isUseSilver) || !"037001".equals(isUseSilver)) {
                findViewById(R.id.ll_silver_bean).setVisibility(View.GONE);
                findViewById(R.id.ll_copper_bean).setVisibility(View.GONE);
            }
        }

        // Runs after the branch above, so for every type other than "2" the service-fee and both
        // bean rows end up hidden, even if getData later finds a positive fee; that later
        // setVisibility call can show the fee row again.
        if (!"2".equals(type)) {
            mLlServiceFee.setVisibility(View.GONE);
            findViewById(R.id.ll_silver_bean).setVisibility(View.GONE);
            findViewById(R.id.ll_copper_bean).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_pay:
                // Bus orders go to AutomobilePaymentActivity with the stored orderId plus the
                // ebcType and isUpdownBus extras passed straight through.
                if ("1".equals(type)) {
                    Intent intent2 = new Intent(context,
                            AutomobilePaymentActivity.class);
                    intent2.putExtra("orderId", orderId);
                    intent2.putExtra("type", "1");
                    intent2.putExtra("ebcType",
                            getIntent().getStringExtra("ebcType"));
                    intent2.putExtra("isUpdownBus",
                            getIntent().getStringExtra("isUpdownBus"));
                    startActivity(intent2);
                } else {
                    // Other orders go to AutomobileFramePaymentActivity, whose "orderId" extra is
                    // filled from this screen's "orderNo" extra, not from the orderId field.
                    Intent intent = new Intent(this,
                            AutomobileFramePaymentActivity.class);
                    intent.putExtra("orderId",
                            getIntent().getStringExtra("orderNo"));
                    intent.putExtra("ebcType",
                            getIntent().getStringExtra("ebcType"));
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
                break;
            case R.id.bt_qxdd:
                if ("1".equals(type)) {
                    // The request is sent only after the user confirms in the dialog; back() runs
                    // on confirmation.
                    CommonMethod.showDialog(context, "是否取消该订单！",
                            new CommonMethod.backInfo() {

                                @Override
                                public void back() {
                                    RequestParams params = new RequestParams(
                                            "https://api.ticketing.example/com/yxd/pris/kedolaopen/guest/cancleOrder.action");

                                    params.addBodyParameter("orderId", orderId);
                                    params.addBodyParameter(
                                            "ebcType",
                                            getIntent().getStringExtra(
                                                    "ebcType"));
                                    params.addBodyParameter("isUpdownBus",
                                            getIntent().getStringExtra("isUpdownBus"));

                                    Net_Base.PostNet(context, params, true,
                                            new Net_Base.SuccessCallback() {

                                                @SuppressLint("WrongConstant")
                                                @Override
                                                public void onSuccess(
                                                        String response) {
                                                    // "onError" is the string Net_Base hands back on a
                                                    // network failure; it is shown as a toast instead of
                                                    // being parsed.
                                                    if ("onError".equals(response)) {
                                                        ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                                                    } else {
                                                        // analysisJSON yields null when the response is not
                                                        // a usable success; then nothing changes on screen.
                                                        JSONObject json = CommonMethod.analysisJSON(response);
                                                        if (json != null) {
                                                            // Hides the pay/cancel area at once, reports 903 to
                                                            // the launching activity, then reloads so the new
                                                            // order state is shown.
                                                            layout_show.setVisibility(View.GONE);
                                                            setResult(903);
                                                            detailEStationOrder();
                                                        }
                                                    }
                                                }
                                            });
                                }
                            });
                } else {
                    // Non-bus cancel: same confirmation flow, but posted through post() to a
                    // different endpoint.
                    CommonMethod.showDialog(context, "是否取消该订单！",
                            new CommonMethod.backInfo() {

                                @Override
                                public void back() {
                                    RequestParams params = new RequestParams(
                                            "http://api.ticketing.example/com/yxd/pris/openapi/orderCancel.action");
                                    // Precondition: orderModel must already hold an order, which
                                    // only getData sets.
                                    params.addBodyParameter("orderId", orderModel.getOrder().getOrderId());
                                    post(params, new Net_Base.SuccessCallback() {
                                        @SuppressLint("WrongConstant")
                                        @Override
                                        public void onSuccess(String result) {
                                            try {
                                                // Expected shape is {"values":{"result":"success"}};
                                                // any other result, or a missing key that makes get
                                                // throw, shows the failure message.
                                                JSONObject json1 = new JSONObject(result);
                                                JSONObject json = (JSONObject) json1.get("values");
                                                if ("success".equals(json.get("result").toString())) {
                                                    layout_show.setVisibility(View.GONE);
                                                    setResult(903);
                                                    // On success the screen is reloaded through getData,
                                                    // which replaces orderModel and isOpen.
                                                    getData();
                                                } else {
                                                    showContent("取消订单失败！");
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                showContent("取消订单失败！");
                                            }

                                        }
                                    });
                                }
                            });
                }
                break;
        }
    }

    /**
     * Keeps isOpen in step with the list so the adapter can draw a group as open or closed; it
     * relies on isOpen being allocated before the list is shown.
     */
    ExpandableListView.OnGroupCollapseListener mOnGroupCollapseListener = new ExpandableListView.OnGroupCollapseListener() {
        @Override
        public void onGroupCollapse(int groupPosition) {
            isOpen[groupPosition] = false;
        }
    };

    ExpandableListView.OnGroupExpandListener mOnGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {

        @Override
        public void onGroupExpand(int groupPosition) {
            isOpen[groupPosition] = true;
        }
    };

    /**
     * 获取订单信息
     */
    private void getData() {

        // Loads a non-bus order and fills the screen from it; orderId goes as a parameter and the
        // ebcType and isUpdownBus extras go as body fields.
        RequestParams params = new RequestParams(
                "http://api.ticketing.example/com/yxd/pris/openapi/orderDetail.action");
        params.addParameter("orderId", orderId);
        params.addParameter("version", "32011");
        params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
        params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));

        post(params, new Net_Base.SuccessCallback() {

            @SuppressLint({"WrongConstant", "SetTextI18n"})
            @Override
            public void onSuccess(String response) {
                // On a network failure the toast is shown and the screen closes, because there is
                // nothing to display.
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject j2 = json.optJSONObject("values");
                        // The payload is nested as values.result, with "order" as one object and
                        // "orderInfoList" as an array with one entry per ticket.
                        JSONObject result = j2.optJSONObject("result");
                        JSONArray orderInfoList = result.optJSONArray("orderInfoList");
                        // An empty or missing ticket list counts as a failure: the toast is shown
                        // and the activity finishes.
                        if (orderInfoList != null && orderInfoList.length() > 0) {
                            Gson gson = new Gson();
                            orderModel = new PayResultOrderModel();
                            String order1 = result.optString("order");
                            if (order1 != null) {
                                orderModel.setOrder(gson.fromJson(order1, TOrder.class));
                            }
                            // Each array entry is re-serialized with optString and mapped by Gson
                            // into a TOrderInfo, keeping the server's order.
                            List<TOrderInfo> orderInfoList1 = new ArrayList<>(orderInfoList.length());
                            for (int i = 0; i < orderInfoList.length(); i++) {
                                TOrderInfo orderInfo1 = gson.fromJson(orderInfoList.optString(i), TOrderInfo.class);
                                orderInfoList1.add(orderInfo1);
                            }
                            orderModel.setOrderInfoList(orderInfoList1);
                            // 加载界面数据
                            etOrderNo.setText(orderModel.getOrder().getOrderNo());
                            etOrder_start.setText(orderModel.getOrder()
                                    .getStartStation());
                            etOrder_end.setText(orderModel.getOrder()
                                    .getArriveStation());
                            etOrder_time.setText(orderModel.getOrder()
                                    .getDepartTime());
                            etOrder_time1.setText(orderModel.getOrder()
                                    .getOrderTime());
                            etOrder_price.setText(orderModel.getOrder()
                                    .getOrderMoney() + "元");
                            // The ticket price is taken from the first ticket only; the list is
                            // known to be non-empty here.
                            etOrder_cp_price.setText(orderModel.getOrderInfoList().get(0).getPrice() + "元");
                            etOrder_bx_price.setText(orderModel.getOrder()
                                    .getOrderInsMoney() + "元");

                            // A null or empty bean count is shown as "0" rather than left blank;
                            // the coupon amount below follows the same rule with "0元".
                            if (!TextUtils.isEmpty(orderModel.getOrder()
                                    .getSilverCount())) {// 银豆不为空
                                tv_silver_bean.setText(orderModel.getOrder()
                                        .getSilverCount());
                            } else {

                                tv_silver_bean.setText("0");
                            }
                            if (!TextUtils.isEmpty(orderModel.getOrder()
                                    .getCopperCount())) {// 金豆不为空
                                tv_copper_bean.setText(orderModel.getOrder()
                                        .getCopperCount());
                            } else {

                                tv_copper_bean.setText("0");
                            }

                            if (!TextUtils.isEmpty(orderModel.getOrder()
                                    .getCouponMoney())) {
                                etOrder_yh_price.setText(orderModel.getOrder()
                                        .getCouponMoney() + "元");
                            } else {
                                etOrder_yh_price.setText("0元");
                            }
                            // The total service fee is the order-level kdlServiceFee plus
                            // serviceFee multiplied by the ticket count; e.g. "2" plus "1.5" times
                            // 3 tickets gives 2 + 4.5 = 6.5, shown as "6.5元". Both fields are
                            // expected to be decimal strings. A total of zero or less hides the
                            // row.
                            if (orderModel != null && orderModel.getOrderInfoList().size() > 0) {
                                BigDecimal serviceFeeBD = new BigDecimal(orderModel.getOrder().getKdlServiceFee());
                                double serverFeePer = new BigDecimal(orderModel.getOrder().getServiceFee()).multiply(new BigDecimal(orderModel.getOrderInfoList().size())).doubleValue();
                                double serviceFee = serviceFeeBD.doubleValue() + serverFeePer;
                                if (serviceFee > 0) {
                                    mLlServiceFee.setVisibility(View.VISIBLE);
                                    mTvServiceFee.setText(serviceFee + "元");
                                } else {
                                    mLlServiceFee.setVisibility(View.GONE);
                                }
                            }
                            // OrderStateEnum turns the raw state code into display text.
                            etOrder_orderid_type.setText(OrderStateEnum.getCodeValue(orderModel.getOrder().getOrderState()));
                            etOrder_orderid_num.setText(orderModel.getOrder()
                                    .getTakeTicketNo());
                            etOrder_orderid_password.setText(orderModel.getOrder()
                                    .getTakfPw());
                            // Only this exact pay-state code counts as unpaid; every other value,
                            // including null, is shown as paid.
                            if ("005001".equals(orderModel.getOrder()
                                    .getPayState())) {
                                etOrder_type.setText("未支付");
                            } else {
                                etOrder_type.setText("已支付");
                            }
                            // The pay/cancel area is made visible only for this order state; it is
                            // never hidden here, so after a cancel it stays as the click handler
                            // left it.
                            if ("001001".equals(orderModel.getOrder()
                                    .getOrderState())) {
                                layout_show.setVisibility(View.VISIBLE);
                            }
                            // A new array per load, one flag per ticket, all collapsed; the
                            // listeners below write into it by group position.
                            isOpen = new boolean[orderModel.getOrderInfoList().size()];
                            user_show
                                    .setOnGroupCollapseListener(mOnGroupCollapseListener);
                            user_show
                                    .setOnGroupExpandListener(mOnGroupExpandListener);
                            user_show.setGroupIndicator(null);
                            // Uses the adapter from com.garvemex.app.adapter, which takes the
                            // whole orderModel, unlike the common adapter used for bus orders.
                            com.garvemex.app.adapter.OrderdetailsAdapter adapter = new com.garvemex.app.adapter.OrderdetailsAdapter(context, orderModel, isOpen);
                            user_show.setAdapter(adapter);
                        } else {
                            showContent(R.string.net_erro);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * 获取班车的订单信息
     */
    private void detailEStationOrder() {

        // Loads a bus order and fills the same views from a flat JSON object returned by
        // analysisJSON, with a passenger list in "guestList".
        RequestParams params = new RequestParams(
                "http://api.ticketing.example/com/yxd/pris/kedolaopen/guest/detailEStationOrder.action");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
        params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
        post(params, new Net_Base.SuccessCallback() {

            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String s) {
                // A network failure ("onError") or an unusable response leaves the screen as it
                // was, without a toast or finish.
                if (!"onError".equals(s)) {
                    JSONObject json = CommonMethod.analysisJSON(s);
                    if (json != null) {
                        // getString throws for any missing key, and the catch below ignores it, so
                        // the views set before the missing field keep their new values and the
                        // rest, including the passenger list, are not updated.
                        try {
                            // 加载界面数据
                            etOrderNo.setText(json.getString("orderNo")); // 订单编号
                            etOrder_start.setText(json.getString("startDepot"));// 出发地
                            etOrder_end.setText(json.getString("endDepot")); // 目的地
                            etOrder_time.setText(json.getString("departTime")); // 乘车时间
                            // orderTime is reformatted by CommonMethod.timeTurn before display;
                            // departTime is shown as received.
                            etOrder_time1.setText(CommonMethod.timeTurn(json.getString("orderTime"))); // 订购时间
                            etOrder_price.setText(json.getString("orderMoney") + "元");
                            // 订单总额

                            etOrder_cp_price.setText(json.getString("price") + "元(单张)");// 车票单价

                            etOrder_bx_price.setText(json.getString("insureMoney") + "元");// 保险费

                            etOrder_yh_price.setText(json.getString("couponMoney") + "元");// 优惠金额

                            // Only the two listed status codes change the label; any other status
                            // leaves its previous text.
                            String status = json.getString("payStatus");// 支付状态
                            if ("005002".equals(status)) {
                                etOrder_type.setText("已支付");
                            } else if ("005001".equals(status)){
                                etOrder_type.setText("未支付");
                            }
                            // CommonMethod.orderStatus maps the raw status to 1–8; only 1
                            // (awaiting payment) shows the pay/cancel area, and unmapped values
                            // show "订单异常".
                            switch (CommonMethod.orderStatus(json
                                    .getString("orderStatus"))) {
                                case 1:
                                    etOrder_orderid_type.setText("等待付款");
                                    layout_show.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    etOrder_orderid_type.setText("取消购票");
                                    break;
                                case 3:
                                    etOrder_orderid_type.setText("购票成功");
                                    break;
                                case 4:
                                    etOrder_orderid_type.setText("购票失败");
                                    break;
                                case 5:
                                    etOrder_orderid_type.setText("退票");
                                    break;
                                case 6:
                                    etOrder_orderid_type.setText("改签成功");
                                    break;
                                case 7:
                                    etOrder_orderid_type.setText("等待出票");
                                    break;
                                case 8:
                                    etOrder_orderid_type.setText("部分退票");
                                    break;
                                default:
                                    etOrder_orderid_type.setText("订单异常");
                            }

                            myUpList = new ArrayList<guestList>();
                            Gson gson = new Gson();
                            // Gson needs the TypeToken to build a List<guestList>; the empty list
                            // made just above is always replaced.
                            myUpList = gson.fromJson(
                                    json.getString("guestList"),
                                    new TypeToken<List<guestList>>() {
                                    }.getType());
                            // Sized to the passenger count so every group position the listeners
                            // receive has a slot.
                            isOpen = new boolean[myUpList.size()];
                            user_show
                                    .setOnGroupCollapseListener(mOnGroupCollapseListener);
                            user_show
                                    .setOnGroupExpandListener(mOnGroupExpandListener);
                            user_show.setGroupIndicator(null);
                            adapter = new OrderdetailsAdapter(context,
                                    myUpList, isOpen);
                            user_show.setAdapter(adapter);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });

    }

}
