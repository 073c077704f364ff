/*
 * Shows one utility-bill order, named by the "orderId" intent extra, and offers the actions that
 * fit the order's state. initMethod binds the views and click listeners, then starts two requests
 * side by side: one for the customer-service phone and one for the user's payment accounts. The
 * order detail is requested only after the account list arrives. setData then fills the views and
 * sets the labels of the two bottom buttons. Each click handler branches on its button's current
 * label, so setData decides what a click does. Cancel and delete post to the server, then close
 * the screen with result 902.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.lifepayment.bean.LifePayAccountListBean;
import com.garvemex.app.common.lifepayment.bean.LifePayOrderDetailBean;
import com.garvemex.app.myview.FlightIdTime;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Shared state lives in fields: each network callback writes one bean or string, and later clicks
 * read it.
 */
public class LifePayMentOrderDetailActivity extends BaseActivity {
    private ImageView iv_icon;
    private TextView tv_payment_item;
    private TextView tv_charge_order_state;
    private TextView tv_charge_unit;
    private TextView tv_charge_account_number;
    private TextView tv_charge_passager_name;
    private TextView tv_remarks;//归属人
    private TextView tv_late_fee;//滞纳金
    private TextView tv_silver_bean_deduction;
    private TextView tv_return_silver_bean;
    private TextView tv_return_of_copper_beans;
    private TextView tv_deduction_of_copper_beans;
    private TextView tv_price;
    private TextView tv_member_discount;
    /**
     * Countdown to the payment deadline. setData hides it first and shows it again only for an
     * unpaid order that still has time left.
     */
    private FlightIdTime orderid_time;
    private TextView tv_original_price;
    private TextView tv_order_number;
    private TextView tv_pay_type;
    private TextView tv_order_time;
    private TextView tv_pay_time;
    private TextView tv_refund_time;
    private TextView tv_price_name;//订单金额：已退款；
    private TextView tv_message;

    private Button btn_right_two;
    private Button btn_right_one;
    private RelativeLayout rl_sliver;
    private RelativeLayout rl_copper;
    private RelativeLayout rl_refund_sliver;
    private RelativeLayout rl_refund_copper;
    private RelativeLayout rl_pay_type;
    private RelativeLayout rl_pay_time;
    private RelativeLayout rl_refund_time;
    private RelativeLayout rl_member_discount;
    private RelativeLayout rl_order_price;
    private RelativeLayout rl_late_fee;
    /**
     * Set by selectWegAccountInfo before queryOrderDetail is sent, so it already exists when the
     * pay button gets its label.
     */
    private LifePayAccountListBean lifePayAccountListBean;//生活缴费账户列表
    /**
     * Stays null until queryOrderDetail gets a non-empty payload, and setData reads it throughout.
     */
    private LifePayOrderDetailBean lifePayOrderDetailBean;//订单详情

    private String payType;//订单类型
    private String remarkType;//归属人类型

    /**
     * Stays null until queryFuleParam succeeds; until then the "联系客服" click does nothing.
     */
    private String customerPhone;//客服电话
    /**
     * Filled by the pay click with the last account whose user number equals the order's account
     * number. It is never cleared between clicks.
     */
    private LifePayAccountListBean.AccountListBean hasSelectAccountListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initMethod, because initView looks up every view in it.
        setContentView(R.layout.activity_life_pay_ment_order_detail);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views must be bound before addListener attaches listeners to the buttons and before any
        // callback runs setData.
        initView();
        addListener();
        // The phone request and the account request are independent, so either callback may run
        // first.
        queryFuleParam();
        selectWegAccountInfo();
    }

    private void addListener() {
        // One listener serves the three labels setData can give this button; any other label makes
        // a click do nothing.
        btn_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("去支付".equals(btn_right_one.getText().toString())) {
                    // Seconds left = (payValidDate in ms − now) / 1000 with long division. For
                    // example, 90,500 ms left gives 90 and payment is allowed, but 500 ms left
                    // gives 0 and the order counts as expired.
                    if ((Long.parseLong(lifePayOrderDetailBean.getPayValidDate()) - System.currentTimeMillis()) / 1000 > 0) {
                        // With no account list, or an empty one, the click does nothing and shows
                        // no message.
                        if (lifePayAccountListBean != null && lifePayAccountListBean.getAccountList().size() > 0) {
                            // The loop does not break, so if several accounts share the order's
                            // account number, the last one is used.
                            for (LifePayAccountListBean.AccountListBean accountListBean : lifePayAccountListBean.getAccountList()) {
                                if (lifePayOrderDetailBean.getAccountNo().equals(accountListBean.getUserNumber())) {
                                    hasSelectAccountListBean = accountListBean;
                                }
                            }
                            // If no account matches the order's account number, the click silently
                            // does nothing.
                            if (hasSelectAccountListBean != null) {
                                // Passes the order's ids, billing month, both amounts and the
                                // matched account to the edit screen, with "type" set to "2".
                                Intent editIntent = new Intent(LifePayMentOrderDetailActivity.this, LifePayMentEditOrderActivity.class);
                                editIntent.putExtra("type", "2");
                                editIntent.putExtra("orderId", lifePayOrderDetailBean.getOrderId());
                                editIntent.putExtra("orderNo", lifePayOrderDetailBean.getOrderNo());
                                editIntent.putExtra("ymonth", lifePayOrderDetailBean.getYmonth());
                                editIntent.putExtra("payPrice", lifePayOrderDetailBean.getPayPrice());
                                editIntent.putExtra("rechargeMoney", lifePayOrderDetailBean.getRechargeMoney());
                                editIntent.putExtra("accountListBean", hasSelectAccountListBean);
                                startActivity(editIntent);
                            }
                        }
                    } else {
                        showContent("订单已过支付时间");
                    }
                } else if ("再次缴费".equals(btn_right_one.getText().toString())) {
                    // Opens the main payment screen and closes this one, so Back does not return
                    // to the cancelled order.
                    Intent intent = new Intent(LifePayMentOrderDetailActivity.this, LifePayMentMainActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("联系客服".equals(btn_right_one.getText().toString())) {
                    // The click is ignored if the phone request has not returned yet or returned
                    // an error.
                    if (!TextUtils.isEmpty(customerPhone)) {
                        PopupUtils.callPhone(LifePayMentOrderDetailActivity.this, customerPhone);
                    }
                }
            }
        });

        btn_right_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order id comes from the intent, not from the loaded bean, so both actions
                // work even if the detail never loaded.
                if ("取消订单".equals(btn_right_two.getText().toString())) {
                    // Cancelling asks for confirmation first, but deleting sends its request at
                    // once.
                    btnSubmit(getIntent().getStringExtra("orderId"));
                } else if ("删除订单".equals(btn_right_two.getText().toString())) {
                    // An empty type makes requestCancel call the delete endpoint.
                    requestCancel(getIntent().getStringExtra("orderId"), "");
                }
            }
        });
    }

    private void btnSubmit(final String orderId) {
        // Shows a two-choice popup with the confirm-cancel prompt and the continue-to-pay and
        // cancel-order labels. Only a selection reported as 2 sends the cancel request; any other
        // choice leaves the order as it is.
        PopupUtils.selectOkOrNo_Untitled(LifePayMentOrderDetailActivity.this, getResources().getString(
                R.string.confirmTheCancellationOfTheOrder), getResources().getString(R.string.continueToPay),
                getResources().getString(R.string.cancel_order_right), new PopupUtils.selectIten() {
                    @Override
                    public void select(int type) {
                        if (type == 2) {
                            requestCancel(orderId, "1");
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_payment_item = (TextView) findViewById(R.id.tv_payment_item);
        tv_charge_order_state = (TextView) findViewById(R.id.tv_charge_order_state);
        tv_charge_unit = (TextView) findViewById(R.id.tv_charge_unit);
        tv_charge_account_number = (TextView) findViewById(R.id.tv_charge_account_number);
        tv_charge_passager_name = (TextView) findViewById(R.id.tv_charge_passager_name);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_late_fee = (TextView) findViewById(R.id.tv_late_fee);
        tv_silver_bean_deduction = (TextView) findViewById(R.id.tv_silver_bean_deduction);
        tv_return_silver_bean = (TextView) findViewById(R.id.tv_return_silver_bean);
        tv_return_of_copper_beans = (TextView) findViewById(R.id.tv_return_of_copper_beans);
        tv_deduction_of_copper_beans = (TextView) findViewById(R.id.tv_deduction_of_copper_beans);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_member_discount = (TextView) findViewById(R.id.tv_member_discount);
        orderid_time = (FlightIdTime) findViewById(R.id.orderid_time);
        tv_original_price = (TextView) findViewById(R.id.tv_original_price);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        tv_refund_time = (TextView) findViewById(R.id.tv_refund_time);
        tv_price_name = (TextView) findViewById(R.id.tv_price_name);
        tv_message = (TextView) findViewById(R.id.tv_message);
        btn_right_two = (Button) findViewById(R.id.btn_right_two);
        btn_right_one = (Button) findViewById(R.id.btn_right_one);
        rl_sliver = (RelativeLayout) findViewById(R.id.rl_sliver);
        rl_copper = (RelativeLayout) findViewById(R.id.rl_copper);
        rl_refund_sliver = (RelativeLayout) findViewById(R.id.rl_refund_sliver);
        rl_refund_copper = (RelativeLayout) findViewById(R.id.rl_refund_copper);
        rl_pay_type = (RelativeLayout) findViewById(R.id.rl_pay_type);
        rl_pay_time = (RelativeLayout) findViewById(R.id.rl_pay_time);
        rl_refund_time = (RelativeLayout) findViewById(R.id.rl_refund_time);
        rl_member_discount = (RelativeLayout) findViewById(R.id.rl_member_discount);
        rl_order_price = (RelativeLayout) findViewById(R.id.rl_order_price);
        rl_late_fee = (RelativeLayout) findViewById(R.id.rl_late_fee);

    }

    //生活缴费订单详情
    private void queryOrderDetail() {
        // Called only from selectWegAccountInfo's success branch, so this request always runs
        // after the account list is stored.
        RequestParams requestParams = new RequestParams("http://www.app-server.example/shopapi/api/weg/order/v1/orderDetail");
        requestParams.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        postAsJsonContent(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the marker the network callback gets on a failed request, and it is
                // shown as a network error.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // An empty extracted payload is reported as an error, and no view is filled.
                    String statusCode = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(statusCode)) {
                        lifePayOrderDetailBean = new GsonUtil().parse(statusCode, LifePayOrderDetailBean.class);
                        // If parsing yields no bean, setData is skipped and the screen keeps its
                        // layout defaults.
                        if (lifePayOrderDetailBean != null) {
                            setData();
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    //生活缴费订单取消/删除
    private void requestCancel(String orderId, final String type) {
        RequestParams requestParams = null;
        // Type "1" selects the cancel endpoint, and any other value, including the empty string
        // from the delete button, selects delete.
        if ("1".equals(type)) {
            requestParams = new RequestParams("http://www.app-server.example/shopapi/api/weg/order/v1/cancelOrder");
        } else {
            requestParams = new RequestParams("http://www.app-server.example/shopapi/api/weg/order/v1/deleteOrder");
        }
        // The server receives only the order id; whether this is a cancel or a delete is told by
        // the endpoint alone.
        requestParams.addBodyParameter("orderId", orderId);
        postAsJsonContent(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Success needs a raw result other than "000000" and a non-null result from
                // analysisJSON1New. Otherwise nothing is shown and the screen stays open.
                if (!"000000".equals(result) && CommonMethod.analysisJSON1New(result) != null) {
                    if ("1".equals(type)) {
                        showContent("取消成功");
                    } else {
                        showContent("删除成功");
                    }
                    // Result code 902 goes back to the starting screen before this one closes.
                    setResult(902);
                    finish();
                }
            }
        });
    }

    //根据用户查询生活缴费用户信息
    private void selectWegAccountInfo() {
        // This request carries no body parameters.
        RequestParams requestParams = new RequestParams("http://www.app-server.example/pubserviceapi/api/wegaccount/v1/selectWegAccountInfo");
        post(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // This uses analysisJSON1, while the order detail uses analysisJSON1New.
                    String statusCode = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(statusCode)) {
                        lifePayAccountListBean = new GsonUtil().parse(statusCode, LifePayAccountListBean.class);
                        // Chaining here means a failed account request leaves the whole order
                        // detail unloaded, with only an error message shown.
                        queryOrderDetail();
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }


    // 获取公共参数（客服电话）
    private void queryFuleParam() {
        // The phone number is parsed by hand from code, msg and data.customerPhone.
        RequestParams requestParams = new RequestParams("http://www.app-server.example/shopapi/api/fule/v1/queryFuleParam");
        get(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A raw result of exactly "000000" is skipped without any message.
                if (!"000000".equals(result)) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException when code or msg is missing, and that
                            // shows the generic network error below.
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // Inside the body, "000000" is the code taken as success; any other
                            // code shows the server's msg instead of storing a phone number.
                            if ("000000".equals(code)) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                customerPhone = dataObject.getString("customerPhone");
                            } else {
                                showContent(msg);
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

    private void setData() {
        // Each known payment type sets the item name, the account caption and the icon. An unknown
        // type leaves all three at their layout defaults.
        payType = lifePayOrderDetailBean.getPaymentType();//订单类型
        if ("A01001".equals(payType)) {
            tv_payment_item.setText("水费");
            tv_charge_account_number.setText("水费户号");
            iv_icon.setImageResource(R.drawable.ic_water);
        } else if ("A01002".equals(payType)) {
            tv_payment_item.setText("电费");
            tv_charge_account_number.setText("电费户号");
            iv_icon.setImageResource(R.drawable.ic_electric);
        } else if ("A01003".equals(payType)) {
            tv_payment_item.setText("燃气费");
            tv_charge_account_number.setText("燃气费户号");
            iv_icon.setImageResource(R.drawable.ic_gas);
        }
        tv_charge_unit.setText(lifePayOrderDetailBean.getPayunit());
        // This overwrites the caption set in the type branch above with the order's account
        // number.
        tv_charge_account_number.setText(lifePayOrderDetailBean.getAccountNo());
        tv_charge_passager_name.setText(lifePayOrderDetailBean.getUserName());
        // This raw code is replaced by a readable label at the end of setData when the code is
        // known.
        tv_remarks.setText(lifePayOrderDetailBean.getRemarkType());
        tv_late_fee.setText("¥" + lifePayOrderDetailBean.getLafeFee());
        // The late-fee row shows only when the fee parses above zero. For example, "0.00" hides it
        // and "1.50" shows "¥1.50".
        if (Double.parseDouble(lifePayOrderDetailBean.getLafeFee()) > 0) {
            rl_late_fee.setVisibility(View.VISIBLE);
        } else {
            rl_late_fee.setVisibility(View.GONE);
        }
        // The same silver count fills both the deduction text and the refund text. This check
        // controls only the deduction row; the refund row is shown in the refund-success branch.
        tv_silver_bean_deduction.setText("-¥" + lifePayOrderDetailBean.getSilverCount());
        tv_return_silver_bean.setText("+￥" + lifePayOrderDetailBean.getSilverCount());
        if (Double.parseDouble(lifePayOrderDetailBean.getSilverCount()) > 0) {
            rl_sliver.setVisibility(View.VISIBLE);
        } else {
            rl_sliver.setVisibility(View.GONE);
        }
        tv_member_discount.setText("-¥" + lifePayOrderDetailBean.getMemberDiscount());
        if (Double.parseDouble(lifePayOrderDetailBean.getMemberDiscount()) > 0) {
            rl_member_discount.setVisibility(View.VISIBLE);
        } else {
            rl_member_discount.setVisibility(View.GONE);
        }
        // The same copper count fills both the earned text and the deducted text; which rows
        // appear depends on the order state below.
        tv_return_of_copper_beans.setText("+" + lifePayOrderDetailBean.getCopperCount() + " 铜豆");
        tv_deduction_of_copper_beans.setText("-" + lifePayOrderDetailBean.getCopperCount() + " 铜豆");
        tv_order_number.setText(lifePayOrderDetailBean.getOrderNo());

        // A pay-way code not listed here leaves the pay-type text at its layout default.
        if ("000".equals(lifePayOrderDetailBean.getPayWay())) {
            tv_pay_type.setText("通用宝支付");
        } else if ("010".equals(lifePayOrderDetailBean.getPayWay())) {
            tv_pay_type.setText("通用宝 + 现金积分支付");
        } else if ("005".equals(lifePayOrderDetailBean.getPayWay())) {
            tv_pay_type.setText("微信支付");
        } else if ("001".equals(lifePayOrderDetailBean.getPayWay())) {
            tv_pay_type.setText("支付宝支付");
        }

        tv_order_time.setText(lifePayOrderDetailBean.getOrderTime());
        tv_pay_time.setText(lifePayOrderDetailBean.getPayTime());
        tv_refund_time.setText(lifePayOrderDetailBean.getRefundTime());
        tv_message.setText(lifePayOrderDetailBean.getFailReason());
        tv_original_price.setText("¥" + lifePayOrderDetailBean.getRechargeMoney());
        tv_price.setText("¥" + lifePayOrderDetailBean.getPayPrice());
        String orderState = lifePayOrderDetailBean.getOrderState();
        // Hidden by default, so every state except unpaid-with-time-left shows no countdown.
        orderid_time.setVisibility(View.GONE);
        if ("A03001".equals(orderState)) {//待支付
            // Same remaining-seconds formula as the pay click, so the countdown and the click
            // agree on expiry.
            long timeInterval = (Long.parseLong(lifePayOrderDetailBean.getPayValidDate()) - System.currentTimeMillis()) / 1000;
            if (timeInterval > 0) {
                orderid_time.setVisibility(View.VISIBLE);
                // The long is turned into an int through its string form. When the countdown
                // stops, the screen closes.
                orderid_time.CodeStartTime(Integer.parseInt(String.valueOf(timeInterval)), "6", new FlightIdTime.ynStop() {
                    @Override
                    public void Stop() {
                        finish();
                    }
                });
            }else{
                // An expired unpaid order still gets the pay and cancel buttons below, and a pay
                // click then shows the same message again.
                showContent("订单已过支付时间");
            }
            btn_right_two.setVisibility(View.VISIBLE);
            btn_right_one.setVisibility(View.VISIBLE);
            tv_charge_order_state.setText("等待支付");
            tv_price_name.setText("订单金额:");
            btn_right_one.setText("去支付");
            btn_right_one.setTextColor(getResources().getColor(R.color.white));
            btn_right_one.setBackgroundResource(R.drawable.ic_order_pay);
            btn_right_two.setText("取消订单");
            rl_order_price.setVisibility(View.VISIBLE);
        } else if ("A03002".equals(orderState)) {//缴费成功
            tv_price_name.setText("订单金额:");
            tv_charge_order_state.setText("缴费成功");
            btn_right_two.setVisibility(View.VISIBLE);
            btn_right_one.setVisibility(View.VISIBLE);
            btn_right_one.setText("联系客服");
            btn_right_two.setText("删除订单");
            rl_copper.setVisibility(View.VISIBLE);
            rl_order_price.setVisibility(View.VISIBLE);
            rl_pay_type.setVisibility(View.VISIBLE);
            rl_pay_time.setVisibility(View.VISIBLE);
        } else if ("A03003".equals(orderState)) {//缴费中
            tv_price_name.setText("订单金额:");
            tv_charge_order_state.setText("缴费中");
            rl_order_price.setVisibility(View.VISIBLE);
            rl_copper.setVisibility(View.VISIBLE);
            rl_order_price.setVisibility(View.VISIBLE);
            rl_pay_type.setVisibility(View.VISIBLE);
            rl_pay_time.setVisibility(View.VISIBLE);
            btn_right_two.setVisibility(View.GONE);
            btn_right_one.setVisibility(View.VISIBLE);
            btn_right_one.setText("联系客服");
        } else if ("A03004".equals(orderState)) {//缴费失败
            tv_price_name.setText("订单金额:");
            String refundState = lifePayOrderDetailBean.getRefundState();
            rl_pay_type.setVisibility(View.VISIBLE);
            rl_pay_time.setVisibility(View.VISIBLE);
            // An empty refund state shows plain failure. An unknown non-empty refund state leaves
            // the status text unchanged.
            if (!TextUtils.isEmpty(refundState)) {//退款状态
                if ("A04001".equals(refundState)) {
                    tv_charge_order_state.setText("缴费失败,退款中");
                } else if ("A04002".equals(refundState)) {
                    tv_charge_order_state.setText("缴费失败,退款成功");
                    // Only a successful refund renames the amount row to refunded and shows the
                    // refund time and refund rows.
                    tv_price_name.setText("已退款:");
                    rl_refund_time.setVisibility(View.VISIBLE);
                    rl_refund_sliver.setVisibility(View.VISIBLE);
                    rl_refund_copper.setVisibility(View.VISIBLE);
                } else if ("A04003".equals(refundState)) {
                    tv_charge_order_state.setText("缴费失败,退款失败");
                }
            } else {
                tv_charge_order_state.setText("缴费失败");
            }
            // The failure reason text was set earlier, and it is made visible only when it is
            // non-empty.
            if (!TextUtils.isEmpty(lifePayOrderDetailBean.getFailReason())) {
                tv_message.setVisibility(View.VISIBLE);
            }

            rl_order_price.setVisibility(View.VISIBLE);
            rl_copper.setVisibility(View.VISIBLE);
            rl_order_price.setVisibility(View.VISIBLE);
            btn_right_one.setVisibility(View.VISIBLE);
            btn_right_one.setText("联系客服");
            btn_right_two.setVisibility(View.VISIBLE);
            btn_right_two.setText("删除订单");
        } else if ("A03005".equals(orderState)) {//已取消
            btn_right_two.setVisibility(View.VISIBLE);
            btn_right_one.setVisibility(View.VISIBLE);
            tv_charge_order_state.setText("已取消");
            // A cancelled order hides the amount row and sets the first button to "再次缴费", which
            // opens the main payment screen.
            rl_order_price.setVisibility(View.GONE);
            btn_right_one.setText("再次缴费");
            btn_right_one.setTextColor(getResources().getColor(R.color.white));
            btn_right_one.setBackgroundResource(R.drawable.ic_order_pay);
            btn_right_two.setText("删除订单");
        }
        remarkType = lifePayOrderDetailBean.getRemarkType();//归属人类型
        // Maps the stored code to a relation label. An unknown code keeps the raw code set
        // earlier.
        if ("A02001".equals(remarkType)) {
            tv_remarks.setText("房东");
        } else if ("A02002".equals(remarkType)) {
            tv_remarks.setText("父母");
        } else if ("A02003".equals(remarkType)) {
            tv_remarks.setText("自家");
        } else if ("A02004".equals(remarkType)) {
            tv_remarks.setText("朋友");
        } else if ("A02005".equals(remarkType)) {
            tv_remarks.setText("兄弟");
        }
    }
}
