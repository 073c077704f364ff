/*
 * Binds a list of property-fee orders to recycled row views. Each row shows the account label, the
 * date, the payment method, a price that depends on the order state, and action buttons. getView
 * turns the raw order-state code into a small status number, and that number decides which buttons
 * appear and what they say. The click handlers then branch on the button text they captured, so a
 * label and its behaviour must always be changed together. Cancel and delete go through btnSubmit
 * and then requestCancel, which posts through the hosting BaseActivity and passes the row position
 * to the registered OnItemFreshListener on success.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.lifepayment.activity.MyPropertyActivity;
import com.garvemex.app.common.lifepayment.activity.PropertyOrderDetailActivity;
import com.garvemex.app.common.lifepayment.bean.PropertyOrderListBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * The Activity passed in must be a BaseActivity, because requestCancel casts it to send requests;
 * it is also used to start detail screens for a result.
 */
public class PropertyOrderListAdapter2 extends BaseAdapter {

    private Activity mContext;
    /**
     * Stored by reference, as the constructor assigns it directly. The caller owns the list, and
     * any change to it must be followed by notifyDataSetChanged for rows to update.
     */
    private ArrayList<PropertyOrderListBean> mOrderList;
    /**
     * Stays null until setOnItemFreshListener is called; while it is null, a successful cancel or
     * delete shows its toast but reports nothing.
     */
    private OnItemFreshListener onItemFreshListener;
    /**
     * Phone number for the customer-service button labels; while it is null or empty, those clicks
     * do nothing.
     */
    private String mCustomPhone;

    public PropertyOrderListAdapter2(Activity mContext, ArrayList<PropertyOrderListBean> mOrderList) {
        this.mContext = mContext;
        this.mOrderList = mOrderList;
    }

    @Override
    public int getCount() {
        return mOrderList.size();
    }

    @Override
    public PropertyOrderListBean getItem(int position) {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so an order's id shifts whenever an earlier order is
        // removed from the list.
        return position;
    }

    /**
     * Inflates a row and caches its children in a ViewHolder only when convertView is null;
     * otherwise it reuses the holder stored as the tag. A reused row still carries the texts and
     * visibilities of the order it showed before, which is why defaults are reset before the state
     * branches.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_lifepay_record_order, null);
            viewHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            viewHolder.ll_lifepay_button = (LinearLayout) convertView.findViewById(R.id.ll_lifepay_button);
            viewHolder.rl_order_paytype = (RelativeLayout) convertView.findViewById(R.id.rl_order_paytype);
            viewHolder.tv_payment_itemname = (TextView) convertView.findViewById(R.id.tv_payment_itemname);
            viewHolder.tv_charge_order_state = (TextView) convertView.findViewById(R.id.tv_charge_order_state);
            viewHolder.tv_lifepay_record_name = (TextView) convertView.findViewById(R.id.tv_lifepay_record_name);
            viewHolder.tv_real_price = (TextView) convertView.findViewById(R.id.tv_real_price);
            viewHolder.tv_lifepay_typename = (TextView) convertView.findViewById(R.id.tv_lifepay_typename);
            viewHolder.tv_sliver_member = (TextView) convertView.findViewById(R.id.tv_sliver_member);
            viewHolder.tv_failing_message = (TextView) convertView.findViewById(R.id.tv_failing_message);
            viewHolder.tv_charge_time = (TextView) convertView.findViewById(R.id.tv_charge_time);
            viewHolder.tv_order_price_name = (TextView) convertView.findViewById(R.id.tv_order_price_name);
            viewHolder.tv_actual_order_price = (TextView) convertView.findViewById(R.id.tv_actual_order_price);
            viewHolder.btn_lifepay_two = (Button) convertView.findViewById(R.id.btn_lifepay_two);
            viewHolder.btn_lifepay_one = (Button) convertView.findViewById(R.id.btn_lifepay_one);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // These resets give every row the same start: the payment-type row, the failure message
        // and the first button are hidden, and the button bar is shown. The status switch below
        // then turns on only what its state needs.
        viewHolder.tv_real_price.setVisibility(View.GONE);
        final PropertyOrderListBean orderListBean = mOrderList.get(position);
        viewHolder.rl_order_paytype.setVisibility(View.GONE);
        viewHolder.rl_order_paytype.setVisibility(View.GONE);
        viewHolder.tv_failing_message.setVisibility(View.GONE);
        viewHolder.btn_lifepay_one.setVisibility(View.GONE);
        viewHolder.ll_lifepay_button.setVisibility(View.VISIBLE);
        viewHolder.tv_payment_itemname.setText("物业费");


        // Each of the five remark codes appends its own fixed suffix to the account name. Any
        // other code, or null, sets no text here.
        String paymentAccountRemarksCode = orderListBean.getPaymentAccountRemarksCode();
        if ("A02001".equals(paymentAccountRemarksCode)) {
            viewHolder.tv_lifepay_record_name.setText(orderListBean.getPaymentAccountName() + "-房东");
        } else if ("A02002".equals(paymentAccountRemarksCode)) {
            viewHolder.tv_lifepay_record_name.setText(orderListBean.getPaymentAccountName() + "-父母");
        } else if ("A02003".equals(paymentAccountRemarksCode)) {
            viewHolder.tv_lifepay_record_name.setText(orderListBean.getPaymentAccountName() + "-自家");
        } else if ("A02004".equals(paymentAccountRemarksCode)) {
            viewHolder.tv_lifepay_record_name.setText(orderListBean.getPaymentAccountName() + "-朋友");
        } else if ("A02005".equals(paymentAccountRemarksCode)) {
            viewHolder.tv_lifepay_record_name.setText(orderListBean.getPaymentAccountName() + "-兄弟");
        }
        // Keeps the text before the first space; a value with no space is shown whole. If getTime
        // returns null, split throws, and the catch shows the raw value instead.
        try {
            String time = orderListBean.getTime();
            String[] values = time.split(" ");
            viewHolder.tv_charge_time.setText(values[0]);
        } catch (Exception e) {
            viewHolder.tv_charge_time.setText(orderListBean.getTime());
            e.printStackTrace();
        }
        //金额
        viewHolder.tv_real_price.setText("¥ " + orderListBean.getOrderPrice());
        // Reads the order by position at click time and starts the detail screen with request code
        // 900, so the hosting activity gets the result in onActivityResult.
        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent payDetailIntent = new Intent(mContext, PropertyOrderDetailActivity.class);
                payDetailIntent.putExtra("orderId", getItem(position).getOrderid());
                mContext.startActivityForResult(payDetailIntent, 900);
            }
        });
        // A null pay way becomes empty so the string switch does not throw. An empty or unknown
        // code matches no case, and the payment-type row stays hidden from the reset above.
        String payWay = "";
        if (orderListBean.getPayWay() != null) {
            payWay = orderListBean.getPayWay();
        }
        // Cleared first because only the combined-payment case writes a deduction line, and a
        // recycled row could otherwise keep an old one.
        viewHolder.tv_sliver_member.setText("");
        switch (payWay) {
            case "000":
                // 通用宝支付
                viewHolder.rl_order_paytype.setVisibility(View.VISIBLE);
                viewHolder.tv_lifepay_typename.setText("通用宝支付");
                viewHolder.tv_sliver_member.setText("");
                break;
            case "010":
                // 通用宝+现金积分支付
                viewHolder.rl_order_paytype.setVisibility(View.VISIBLE);
                viewHolder.tv_lifepay_typename.setText("通用宝+现金积分支付");
                // The deduction line appears only when the silver count parses to a number above
                // 0. A non-numeric, non-empty value makes parseDouble throw NumberFormatException
                // out of getView.
                if (!TextUtils.isEmpty(orderListBean.getSilverCount()) && Double.parseDouble(orderListBean.getSilverCount()) > 0) {
                    viewHolder.tv_sliver_member.setText("现金积分抵扣" + orderListBean.getSilverCount() + "元");
                } else {
                    viewHolder.tv_sliver_member.setText("");
                }
                break;
            case "001":
                // 支付宝支付
                viewHolder.rl_order_paytype.setVisibility(View.VISIBLE);
                viewHolder.tv_lifepay_typename.setText("支付宝支付");
                break;
            // Both codes fall through to the same label.
            case "004":
            case "005":
                //微信支付
                viewHolder.rl_order_paytype.setVisibility(View.VISIBLE);
                viewHolder.tv_lifepay_typename.setText("微信支付");
                break;
        }
        // Stays -1 when the state code matches no case. No branch of the second switch then runs,
        // and the row keeps the reset defaults.
        int statusCode = -1;

        String orderState = mOrderList.get(position).getOrderState();
        // Unlike the pay way, the order state is not null-checked, so a null state makes this
        // string switch throw NullPointerException.
        switch (orderState) {
            case "E04001": // 待支付
                statusCode = 1;
                break;
            case "E04002": // 缴费中
                statusCode = 2;
                break;
            case "E04003": // 缴费成功
                statusCode = 4;
                break;
            case "E04004": // 已取消
                statusCode = 0;
                break;
            case "E04005": // 已退款
                statusCode = 3;
                break;
        }

        // Cancelled and refunded rows show only the second button, labelled delete. A pending row
        // shows pay and cancel-order. A paid row shows recharge-again and delete. An in-progress
        // row hides the whole button bar. The pending and cancelled states show the order price;
        // the other three show getPayMoney under the actual-payment label.
        switch (statusCode) {
            case 0:// 已取消
                viewHolder.btn_lifepay_one.setVisibility(View.GONE);
                viewHolder.btn_lifepay_two.setVisibility(View.VISIBLE);
                viewHolder.tv_charge_order_state.setText("已取消");
                viewHolder.tv_order_price_name.setText("订单金额");
                viewHolder.btn_lifepay_two.setText("删除");
                viewHolder.tv_actual_order_price.setText("¥ " + orderListBean.getOrderPrice());
                break;
            case 1:// 待支付
                viewHolder.btn_lifepay_one.setVisibility(View.VISIBLE);
                viewHolder.btn_lifepay_two.setVisibility(View.VISIBLE);
                viewHolder.tv_charge_order_state.setText("待支付");
                viewHolder.tv_order_price_name.setText("订单金额");
                viewHolder.btn_lifepay_one.setText("支付");
                viewHolder.btn_lifepay_two.setText("取消订单");
                viewHolder.tv_actual_order_price.setText("¥ " + orderListBean.getOrderPrice());
                break;
            case 2://缴费中
                viewHolder.tv_real_price.setVisibility(View.VISIBLE);
                viewHolder.tv_charge_order_state.setText("缴费中");
                viewHolder.tv_order_price_name.setText("实际支付");
                viewHolder.ll_lifepay_button.setVisibility(View.GONE);
                viewHolder.tv_actual_order_price.setText("¥ " + orderListBean.getPayMoney());
                break;
            case 3:// 已退款
                viewHolder.btn_lifepay_one.setVisibility(View.GONE);
                viewHolder.btn_lifepay_two.setVisibility(View.VISIBLE);
                viewHolder.tv_real_price.setVisibility(View.VISIBLE);
                viewHolder.tv_charge_order_state.setText("已退款");
                viewHolder.tv_order_price_name.setText("实际支付");
                viewHolder.btn_lifepay_two.setText("删除");
                if (TextUtils.isEmpty(orderListBean.getReturnReason())) {
                    viewHolder.tv_failing_message.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_failing_message.setVisibility(View.GONE);
                    viewHolder.tv_failing_message.setText("退款原因：" + orderListBean.getReturnReason());
                }
                viewHolder.tv_actual_order_price.setText("¥ " + orderListBean.getPayMoney());
                break;
            case 4:// 缴费成功
                viewHolder.btn_lifepay_one.setVisibility(View.VISIBLE);
                viewHolder.btn_lifepay_two.setVisibility(View.VISIBLE);
                viewHolder.tv_real_price.setVisibility(View.VISIBLE);
                viewHolder.tv_charge_order_state.setText("缴费成功");
                viewHolder.tv_order_price_name.setText("实际支付");
                viewHolder.btn_lifepay_two.setText("删除");
                viewHolder.btn_lifepay_one.setText("再次充值");
                viewHolder.tv_actual_order_price.setText("¥ " + orderListBean.getPayMoney());
                break;
        }
        // Read after the switch, so each listener below compares against the label set by this
        // binding and not against the button's text at click time.
        String payText_one = viewHolder.btn_lifepay_one.getText().toString();
        String payText_two = viewHolder.btn_lifepay_two.getText().toString();

        // Cancel ("1") first asks for confirmation in btnSubmit; delete ("2") posts straight away.
        // The customer-service branch dials the stored number instead of calling the server.
        viewHolder.btn_lifepay_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("取消订单".equals(payText_two)) {
                    btnSubmit(orderListBean.getOrderid(), position, "1");
                } else if ("删除".equals(payText_two)) {
                    btnSubmit(orderListBean.getOrderid(), position, "2");
                } else if ("咨询客服".equals(payText_two)) {
                    if (!TextUtils.isEmpty(mCustomPhone)) {
                        PopupUtils.callPhone(mContext, mCustomPhone);
                    }
                }
            }
        });
        // Pay opens the order detail screen and recharge-again opens the property screen, both
        // with the orderId extra and without a request code. The customer-service branch only
        // dials and leaves payIntent null, so nothing is started.
        viewHolder.btn_lifepay_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent payIntent = null;
                if ("支付".equals(payText_one)) {
                    payIntent = new Intent(mContext, PropertyOrderDetailActivity.class);
                } else if ("咨询客服".equals(payText_one)) {
                    if (!TextUtils.isEmpty(mCustomPhone)) {
                        PopupUtils.callPhone(mContext, mCustomPhone);
                    }
                } else if ("再次充值".equals(payText_one)) {
                    payIntent=new Intent(mContext, MyPropertyActivity.class);
                }
                if (payIntent!=null) {
                    payIntent.putExtra("orderId",orderListBean.getOrderid());
                    mContext.startActivity(payIntent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views and is stored as that row's tag, so findViewById runs only when
     * the row is first inflated.
     */
    class ViewHolder {
        private LinearLayout ll_lifepay_button;
        private RelativeLayout rl_order_paytype;
        private TextView tv_payment_itemname;
        private TextView tv_charge_order_state;
        private TextView tv_lifepay_record_name;
        private TextView tv_real_price;
        private TextView tv_lifepay_typename;
        private TextView tv_sliver_member;
        private TextView tv_failing_message;
        private TextView tv_charge_time;
        private TextView tv_order_price_name;
        private TextView tv_actual_order_price;
        private Button btn_lifepay_two;
        private Button btn_lifepay_one;
        private RelativeLayout rl_item;
    }

    /**
     * 外部调用刷新
     */
    public interface OnItemFreshListener {
        /**
         * The adapter neither removes the order nor calls notifyDataSetChanged after a successful
         * request, so the listener has to update the list for the row to change.
         */
        void onItemFresh(int position);
    }

    /**
     * 添加状态更新监听器
     */
    public void setOnItemFreshListener(OnItemFreshListener listener) {
        this.onItemFreshListener = listener;
    }

    //取消或删除订单
    private void btnSubmit(final String orderId, final int position, final String type) {
        // Only a cancel ("1") shows the confirmation popup. The request goes ahead only when the
        // popup reports choice 2; any other choice leaves the order unchanged.
        if (type.equals("1")) {
            PopupUtils.selectOkOrNo_Untitled(mContext,
                    mContext.getResources().getString(R.string.confirmTheCancellationOfTheOrder),
                    mContext.getResources().getString(R.string.continueToPay),
                    mContext.getResources().getString(R.string.cancel_order_right),
                    new PopupUtils.selectIten() {
                        @Override
                        public void select(int which) {
                            if (which == 2) {
                                requestCancel(orderId, position, type);
                            }
                        }
                    });
        } else {
            requestCancel(orderId, position, type);
        }
    }

    /**
     * Type "1" posts to the cancel endpoint and any other type to the delete endpoint, with
     * orderId as the only body field. The post and its callback run through
     * BaseActivity.postAsJsonContent.
     */
    private void requestCancel(final String orderId, final int position, final String type) {
        RequestParams entity;
        if ("1".equals(type)) {
            entity = new RequestParams("http://www.lifepay-host.example/propertyapi/api/order/cancelOrder");
        } else {
            entity = new RequestParams("http://www.lifepay-host.example/propertyapi/api/order/deleteOrder");
        }
        entity.addBodyParameter("orderId", orderId);
        ((BaseActivity) mContext).postAsJsonContent(entity, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                // A response exactly equal to "000000" is ignored. For any other response, the
                // toast and refresh happen only when analysisJSON1New returns non-null; otherwise
                // nothing is shown.
                if (!"000000".equals(s)) {
                    if (CommonMethod.analysisJSON1New(s) != null) {
                        if ("1".equals(type)) {
                            ToastHelp.showToast("取消成功");
                        } else {
                            ToastHelp.showToast("删除成功");
                        }
                        if (onItemFreshListener != null) {
                            onItemFreshListener.onItemFresh(position);
                        }
                    }
                }
            }
        });
    }

    /**
     * Can be set at any time, because the click handlers read this field when clicked; rows that
     * are already bound use the new number.
     */
    public void setCustomPhone(String customPhone) {
        this.mCustomPhone = customPhone;
    }
}
