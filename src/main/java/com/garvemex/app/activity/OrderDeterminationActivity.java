/*
 * Loads one order by the number passed in the "ddh" extra and shows its route, departure time,
 * passengers and a countdown of the time left to pay. A failed request, a bad response or a
 * missing order triggers forGetData, which reissues the request until the retry count reaches 3
 * and then closes the screen. A response whose message lacks "success" is shown and also closes
 * the screen. The confirm button opens the payment screen for this order, and the countdown hides
 * that button when it expires.
 */
package com.garvemex.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.OrderDeterminationApapter;
import com.garvemex.app.bean.PayResultOrderModel;
import com.garvemex.app.common.activity.AutomobileFramePaymentActivity;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.OrderIDTime;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class OrderDeterminationActivity extends BaseActivity implements View.OnClickListener {
    private TextView orderid_start;
    private TextView orderid_end;
    private TextView orderid_time1;
    private TextView orderid;
    private TextView ok;
    private CustomListView orderid_user;
    private OrderIDTime orderid_time;
    private String ddh;
    private OrderDeterminationApapter adapter;
    //服务费
    private String mServiceFee;
    private PayResultOrderModel orderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdeterminationactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        getData(0);
    }

    @Override
    protected void initView() {
        // The order number is read here and used both for the query and for the payment screen.
        ddh = getIntent().getStringExtra("ddh");

        // Optional. When present, the adapter is built with the service fee as well.
        mServiceFee = getIntent().getStringExtra("serviceFee");

        orderid = (TextView) this.findViewById(R.id.orderid);
        orderid_start = (TextView) this.findViewById(R.id.orderid_start);
        orderid_end = (TextView) this.findViewById(R.id.orderid_end);
        orderid_time1 = (TextView) this.findViewById(R.id.orderid_time1);

        ok = (TextView) this.findViewById(R.id.ok);
        orderid_user = (CustomListView) this.findViewById(R.id.orderid_user);
        orderid_time = (OrderIDTime) findViewById(R.id.orderid_time);

        ok.setOnClickListener(this);
    }

    /**
     * retryCount counts requests already made. The first call passes 0.
     */
    private void getData(final int retryCount) {
        RequestParams params = new RequestParams("http://www.busticket.example/com/yxd/pris/openapi/queryOrderByNo.action");
        params.addParameter("orderNo", ddh);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {

                // A network error, a JSON error and a null order all lead to the same retry path.
                if ("onError".equals(json)) {
                    forGetData(retryCount);
                } else {
                    try {
                        JSONObject obj = new JSONObject(json);
                        JSONObject values = (JSONObject) obj.get("values");
                        String message = values.getString("message");
                        if (message.contains("success")) {
                            String values1 = values.getString("orderInfoPreviewModel");
                            orderModel = new Gson().fromJson(values1, PayResultOrderModel.class);
                            if (orderModel == null || "".equals(orderModel)) {
                                forGetData(retryCount);
                            } else {
                                //订单剩余时间
                                int time = Integer.parseInt(orderModel.getRemainTime()) / 1000;
                                orderid_time.CodeStartTime(time, new OrderIDTime.ynStop() {

                                    @SuppressLint("WrongConstant")
                                    @Override
                                    public void Stop() {
                                        //倒计时结束 隐藏确定按钮
                                        ok.setVisibility(View.GONE);
                                    }
                                });

                                orderid.setText("订单号：" + ddh);
                                //起始地
                                if (orderModel.getOrder().getStartStation().length() > 7) {
                                    orderid_start.setText(orderModel.getOrder().getStartStation().substring(0, 8) + "..");
                                } else {
                                    orderid_start.setText(orderModel.getOrder().getStartStation());
                                }
                                if (orderModel.getOrder().getArriveStation().length() > 7) {
                                    orderid_end.setText(orderModel.getOrder().getArriveStation().substring(0, 8) + "..");
                                } else {
                                    orderid_end.setText(orderModel.getOrder().getArriveStation());
                                }
                                // The departure time is HTML-escaped before going into the font
                                // tag, so any markup characters in it show as plain text.
                                orderid_time1.setText(Html.fromHtml("发车时间：<FONT COLOR='#FFB400'>" + TextUtils.htmlEncode(String.valueOf(orderModel.getOrder().getDepartTime())) + "</FONT>"));

                                if (!TextUtils.isEmpty(mServiceFee)) {
                                    adapter = new OrderDeterminationApapter(OrderDeterminationActivity.this, orderModel.getOrderInfoList(), mServiceFee);
                                } else {
                                    adapter = new OrderDeterminationApapter(OrderDeterminationActivity.this, orderModel.getOrderInfoList());
                                }
                                orderid_user.setAdapter(adapter);
                            }
                        } else {
                            showContent(message);
                            finish();
                        }
                    } catch (JSONException e) {
                        forGetData(retryCount);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Calls 0, 1 and 2 each trigger another request, so there are at most four requests in total.
     * At 3, it shows the error and finishes.
     */
    private void forGetData(int retryCount) {
        if (retryCount < 3) {
            int count = retryCount;
            count++;
            showContent(R.string.net_erro4);
            getData(count);
        } else {
            showContent(R.string.net_erro);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Type "2" is sent to the payment screen along with the order number.
        if (v.getId() == R.id.ok) {
            Intent intent = new Intent(OrderDeterminationActivity.this, AutomobileFramePaymentActivity.class);
            intent.putExtra("orderId", ddh);
            intent.putExtra("type", "2");
            startActivity(intent);
        }
    }
}
