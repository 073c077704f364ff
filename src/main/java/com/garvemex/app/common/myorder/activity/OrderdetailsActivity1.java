/*
 * Shows the details of one ticket order and lets the user pay for it or cancel it, using one of
 * two server flows chosen by the "type" intent extra. initView reads "orderId" and "type", binds
 * the views, then calls DetailEStationOrder when type is "1" and getData otherwise. Each loader
 * posts a request, fills the text views and builds an expandable passenger list whose expand state
 * is kept in the shared isOpen array. The pay button opens EOrderPaymentActivity with type "1" or
 * "2". The cancel button asks for confirmation, posts a cancel request, sets result 903, hides the
 * action layout and reloads through the same flow.
 */
package com.garvemex.app.common.myorder.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.OrderStateEnum;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.adapter.OrderdetailsAdapter;
import com.garvemex.app.common.adapter.guestList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.CustomExpandableListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The activity is its own click listener, so both buttons reach onClick and are told apart by view
 * id.
 */
public class OrderdetailsActivity1 extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initMethod, because initView looks up every view by id
        // right after.
        setContentView(R.layout.orderdetailsactivity1);
        initMethod();
    }

    /**页面声明器**/
    private Context context;

    @Override
    protected void initMethod() {
        // Delegates to initView, which also starts the first network load.
        initView();
    }

    /**
     * Holds the "orderId" extra. Flow "1" sends it as "orderId", while getData sends the same
     * value as the "orderNo" parameter.
     */
    String orderId;
    LinearLayout layout_show, ll_etOrder_orderid_password, ll_etOrder_orderid_num;
    Button bt_pay, bt_qxdd;
    CustomExpandableListView user_show;
    /**
     * Filled by whichever loader runs. Both loaders write the same views, so a reload overwrites
     * the earlier values in place.
     */
    TextView etOrderNo,
            etOrder_start, etOrder_end, etOrder_time, etOrder_time1,
            etOrder_bx_price, etOrder_cp_price, etOrder_price, etOrder_type, // 座位费+ 保险费 = 订单金额
            etOrder_yh_price, // 抵用金额
            etOrder_orderid_type, etOrder_orderid_num, etOrder_orderid_password;
    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        context = this;

        // A missing extra gives null instead of the field's "" default. Null fails every
        // "1".equals check, so the activity then takes the second flow everywhere.
        type = getIntent().getStringExtra("type");

        orderId = getIntent().getStringExtra("orderId");

        layout_show = (LinearLayout) findViewById(R.id.layout_show);
        ll_etOrder_orderid_num = (LinearLayout) findViewById(R.id.ll_etOrder_orderid_num);
        ll_etOrder_orderid_password = (LinearLayout) findViewById(R.id.ll_etOrder_orderid_password);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);
        bt_qxdd = (Button) findViewById(R.id.bt_qxdd);
        bt_qxdd.setOnClickListener(this);
        user_show = (CustomExpandableListView) findViewById(R.id.user_show);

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

        // The same test on type is repeated in onClick, so the loader, the payment type and the
        // cancel endpoint always belong to the same flow.
        if ("1".equals(type)) {

            DetailEStationOrder();

        } else {

            getData();

            // 显示取票号码、取票密码
            ll_etOrder_orderid_num.setVisibility(View.VISIBLE);     // 取票号码
            ll_etOrder_orderid_password.setVisibility(View.VISIBLE);    // 取票密码

        }
    }

    /**
     * Read from the intent once in initView and then only compared against "1".
     */
    private String type = "";
    /**
     * Assigned only when getData parses a response. The second-flow cancel handler dereferences
     * it, so cancelling there needs a finished, successful load.
     */
    private PayResultOrderModel orderModel;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both branches start the same payment screen with the same orderId. They differ only
            // in the "type" extra, "1" or "2", which follows this screen's own flow.
            case R.id.bt_pay:

                if ("1".equals(type)) {

                    Intent intent = new Intent(context, EOrderPaymentActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("type", "1");
                    startActivity(intent);

                } else {

                    Intent intent = new Intent(OrderdetailsActivity1.this, EOrderPaymentActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("type", "2");
                    startActivity(intent);

                }

                break;
            case R.id.bt_qxdd:
                //取消订单

                if ("1".equals(type)) {

                    // 取消订单
                    CommonMethod.showDialog(context, "是否取消该订单！", new CommonMethod.backInfo() {
                        @Override
                        public void back() {

                            // In flow "1", CommonMethod.analysisJSON decides success: a non-null
                            // object counts as a cancelled order. Anything else leaves the screen
                            // unchanged, with no message.
                            RequestParams params = new RequestParams("https://www.ticket-host.example/com/yxd/pris/kedolaopen/guest/cancleOrder.action");

                            params.addBodyParameter("orderId", orderId);

                            Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
                                @SuppressLint("WrongConstant")
                                @Override
                                public void onSuccess(String result) {

                                    // The callback passes the literal string "onError" when the
                                    // request fails. Here that shows the network error text and
                                    // keeps the activity open.
                                    if ("onError".equals(result)) {

                                        ToastHelp.showToast(context.getResources().getString(R.string.net_erro));

                                    } else {

                                        JSONObject result1 = CommonMethod.analysisJSON(result);

                                        if (result1 != null) {

                                            // The action layout is hidden first, because the
                                            // reload only ever sets it to VISIBLE. Result 903 is
                                            // returned to the caller, and DetailEStationOrder then
                                            // refreshes the status text.
                                            layout_show.setVisibility(View.GONE);
                                            setResult(903);
                                            DetailEStationOrder();

                                        }

                                    }

                                }
                            });

                        }
                    });

                } else {

                    // 取消订单
                    CommonMethod.showDialog(context, "是否取消该订单！", new CommonMethod.backInfo() {
                        @Override
                        public void back() {

                            RequestParams params = new RequestParams("https://www.ticket-host.example/com/yxd/pris/openapi/orderCancel.action");
                            // This branch takes the id from the loaded model, not from orderId.
                            params.addBodyParameter("orderId", orderModel.getOrder().getOrderId());
                            post(params, new Net_Base.SuccessCallback() {
                                @SuppressLint("WrongConstant")
                                @Override
                                public void onSuccess(String result) {

                                    // Success means values.result equals "success" exactly. A
                                    // mismatch or any JSON error, such as a missing "values" key,
                                    // shows the same failure text.
                                    try {

                                        JSONObject object = new JSONObject(result);
                                        JSONObject values = (JSONObject) object.get("values");
                                        String message = values.get("result").toString();

                                        if ("success".equals(message)) {
                                            // Same order of steps as flow "1": hide the buttons,
                                            // set result 903, then reload the details through
                                            // getData.
                                            layout_show.setVisibility(View.GONE);
                                            setResult(903);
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

    // 查询订单详情（在线）
    private void getData() {
        // The query sends orderId under the name "orderNo", as a plain parameter rather than a
        // body parameter.
        RequestParams params = new RequestParams("https://www.ticket-host.example/com/yxd/pris/openapi/queryOrderByNo.action");
        params.addParameter("orderNo", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String result) {
                // Unlike DetailEStationOrder, a network failure here closes the screen, because
                // there is nothing to show.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject values = (JSONObject) object.get("values");
                        // A substring check, so any message containing "success" passes. Otherwise
                        // the views stay as they are, without a message.
                        if (values.getString("message").contains("success")) {
                            String guestList = values.getString("orderInfoPreviewModel");
                            Gson gson = new Gson();
                            orderModel = gson.fromJson(guestList, PayResultOrderModel.class);
                            if (orderModel == null || "".equals(orderModel)) {
                                showContent(R.string.net_erro);
                                finish();
                            } else {

                                etOrderNo.setText(orderModel.getOrder().getOrderNo());   // 订单号
                                etOrder_start.setText(orderModel.getOrder().getStartStation());
                                etOrder_end.setText(orderModel.getOrder().getArriveStation());
                                etOrder_time.setText(orderModel.getOrder().getDepartTime());
                                etOrder_time1.setText(orderModel.getOrder().getOrderTime());
                                // Amounts are shown as the server sent them, with the yuan sign
                                // added. No arithmetic is done on the client.
                                etOrder_price.setText(orderModel.getOrder().getOrderTicketMoney() + "元");
                                // The per-ticket price comes from the first entry of
                                // orderInfoList, so this line needs at least one entry.
                                etOrder_cp_price.setText(orderModel.getOrderInfoList().get(0).getPrice() + "元");
                                etOrder_bx_price.setText(orderModel.getOrder().getOrderInsMoney() + "元");
                                // This flow has no coupon field, so the discount is always shown
                                // as 0.
                                etOrder_yh_price.setText("0" + "元");
                                etOrder_orderid_type.setText(OrderStateEnum.getCodeValue(orderModel.getOrder().getOrderState()));// 订单状态
                                etOrder_orderid_num.setText(orderModel.getOrder().getTakeTicketNo());// 取票号码
                                etOrder_orderid_password.setText(orderModel.getOrder().getTakfPw());// 取票密码
                                // Only pay state "005001" shows unpaid. Every other value,
                                // including null, shows paid. DetailEStationOrder instead leaves
                                // the text unchanged for unknown codes.
                                if ("005001".equals(orderModel.getOrder().getPayState())) {
                                    etOrder_type.setText("未支付");
                                } else {
                                    etOrder_type.setText("已支付");
                                }

                                // Only order state "001001" reveals the pay/cancel layout. This
                                // code never hides it.
                                if ("001001".equals(orderModel.getOrder().getOrderState())) {
                                    layout_show.setVisibility(View.VISIBLE);
                                }

                                // A fresh array is made on each load, one flag per passenger
                                // group, so old expand states are dropped. The same array
                                // reference goes to the adapter and to the listeners below.
                                isOpen = new boolean[orderModel.getOrderInfoList().size()];
                                user_show.setOnGroupCollapseListener(mOnGroupCollapseListener);
                                user_show.setOnGroupExpandListener(mOnGroupExpandListener);
                                user_show.setGroupIndicator(null);
                                // This is a different OrderdetailsAdapter class from the imported
                                // one. It is built from the whole model instead of a guest list.
                                com.garvemex.app.adapter.OrderdetailsAdapter adapter = new com.garvemex.app.adapter.OrderdetailsAdapter(context, orderModel, isOpen);
                                user_show.setAdapter(adapter);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Indexed by group position. Both listeners write into it, so its length must match the
     * adapter's group count, which each loader ensures by sizing it from the same list.
     */
    private boolean[] isOpen;
    ExpandableListView.OnGroupCollapseListener mOnGroupCollapseListener = new ExpandableListView.OnGroupCollapseListener() {

        @Override
        public void onGroupCollapse(int groupPosition) {
            // Keeps the flag in step with the list when the user collapses a group.
            isOpen[groupPosition] = false;
        }

    };

    ExpandableListView.OnGroupExpandListener mOnGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {

        @Override
        public void onGroupExpand(int groupPosition) {
            // Keeps the flag in step with the list when the user expands a group.
            isOpen[groupPosition] = true;
        }

    };

    // 查询订单详情（电子客运站）
    private void DetailEStationOrder() {

        // Besides orderId, the "ebcType" and "isUpdownBus" intent extras are passed on unchanged.
        // Missing extras arrive here as null.
        RequestParams params = new RequestParams("https://www.ticket-host.example/com/yxd/pris/kedolaopen/guest/detailEStationOrder.action");

        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
        params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));

        post(params, new Net_Base.SuccessCallback() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String result) {

                // On "onError" this loader does nothing: no message, and the screen stays open
                // with whatever was already shown.
                if (!"onError".equals(result)) {

                    // CommonMethod.analysisJSON returns the object that holds the order fields
                    // read below, or null, in which case nothing is updated.
                    JSONObject result1 = CommonMethod.analysisJSON(result);

                    if (result1 != null) {

                        try {

                            etOrderNo.setText(result1.getString("orderNo"));
                            etOrder_start.setText(result1.getString("startDepot"));
                            etOrder_end.setText(result1.getString("endDepot"));
                            etOrder_time.setText(result1.getString("departTime"));
                            // Only orderTime is passed through CommonMethod.timeTurn. departTime
                            // is shown exactly as received.
                            etOrder_time1.setText(CommonMethod.timeTurn(result1.getString("orderTime")));
                            etOrder_price.setText(result1.getString("orderMoney") + "元");
                            // Labelled as the price of a single ticket, while orderMoney above is
                            // the whole order's total.
                            etOrder_cp_price.setText(result1.getString("price") + "元(单张)");
                            etOrder_bx_price.setText(result1.getString("insureMoney") + "元");
                            etOrder_yh_price.setText(result1.getString("couponMoney") + "元");
                            String payStatus = result1.getString("payStatus");
                            // "005002" shows paid and "005001" shows unpaid. Any other code leaves
                            // the previous text in place.
                            if ("005002".equals(payStatus)) {
                                etOrder_type.setText("已支付");
                            } else if ("005001".equals(payStatus)) {
                                etOrder_type.setText("未支付");
                            }
                            // CommonMethod.orderStatus turns the status string into a number from
                            // 1 to 8. Only 1 reveals the pay/cancel layout, and any other number
                            // shows the exception text.
                            int orderStatus = CommonMethod.orderStatus(result1.getString("orderStatus"));
                            switch (orderStatus) {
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
                                    break;
                            }

                            myUpList = new ArrayList<>();

                            // The TypeToken keeps the generic element type, so Gson builds
                            // guestList objects.
                            myUpList = new Gson().fromJson(result1.getString("guestList"), new TypeToken<List<guestList>>() {
                            }.getType());

                            // Sized from the parsed guest list, with one flag per group the
                            // adapter shows.
                            isOpen = new boolean[myUpList.size()];
                            user_show.setOnGroupCollapseListener(mOnGroupCollapseListener);
                            user_show.setOnGroupExpandListener(mOnGroupExpandListener);
                            user_show.setGroupIndicator(null);
                            adapter = new OrderdetailsAdapter(context, myUpList, isOpen);
                            user_show.setAdapter(adapter);

                        } catch (Exception e) {
                        }

                    }
                }
            }
        });
    }

    /**
     * Holds the adapter for the flow "1" guest list, replaced on each reload.
     */
    OrderdetailsAdapter adapter;
    /**
     * Guest list parsed in DetailEStationOrder and handed to the adapter.
     */
    List<guestList> myUpList;
}
