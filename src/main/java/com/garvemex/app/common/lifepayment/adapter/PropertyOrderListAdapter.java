/*
 * Binds each property-fee order in a list to one row of a ListView, and wires the row's detail tap
 * and its two action buttons. getView reuses row views through a ViewHolder tag. On every bind it
 * first resets shared visibility, then sets labels from the order's account code, payment method
 * and order state, so a recycled row does not keep the look of an earlier order. The button labels
 * chosen for the state are read back and decide what each click does. A click leads to a detail or
 * recharge screen, a phone call, or a cancel or delete request, and a successful request is
 * reported through OnItemFreshListener.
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
 * @ClassName: PropertyOrderListAdapter
 * @Description: 物业订单列表
 */
public class PropertyOrderListAdapter extends BaseAdapter {
    /**
     * Host activity, used for inflating rows, starting screens and string lookups; requestCancel
     * casts it to BaseActivity, so it must be one.
     */
    private Activity mContext;
    /**
     * The caller's list is stored as given, so the owner must call notifyDataSetChanged after
     * changing it.
     */
    private ArrayList<PropertyOrderListBean> mOrderList;
    /**
     * Optional; only told of successful cancel or delete requests, and may be null.
     */
    private OnItemFreshListener onItemFreshListener;
    /**
     * Number dialled by the customer-service branches of the click handlers; those branches do
     * nothing while it is empty or null.
     */
    private String mCustomPhone;

    public PropertyOrderListAdapter(Activity context, ArrayList<PropertyOrderListBean> orderaList) {
        mContext = context;
        mOrderList = orderaList;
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
        // The row position is the id; the orders have no numeric id of their own here.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View contentView, ViewGroup arg2) {
        ViewHolder mViewHolder;
        View view;

        // With no view to recycle, inflate the row layout and cache its children in a ViewHolder
        // stored as the tag. A recycled row reuses its holder, so no findViewById calls are
        // repeated.
        if (contentView == null) {
            mViewHolder = new ViewHolder();

            view = View.inflate(mContext, R.layout.item_lifepay_record_order, null);
            mViewHolder.rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            mViewHolder.ll_lifepay_button = (LinearLayout) view.findViewById(R.id.ll_lifepay_button);
            mViewHolder.rl_order_paytype = (RelativeLayout) view.findViewById(R.id.rl_order_paytype);
            mViewHolder.tv_payment_itemname = (TextView) view.findViewById(R.id.tv_payment_itemname);
            mViewHolder.tv_charge_order_state = (TextView) view.findViewById(R.id.tv_charge_order_state);
            mViewHolder.tv_lifepay_record_name = (TextView) view.findViewById(R.id.tv_lifepay_record_name);
            mViewHolder.tv_real_price = (TextView) view.findViewById(R.id.tv_real_price);

            mViewHolder.tv_lifepay_typename = (TextView) view.findViewById(R.id.tv_lifepay_typename);
            mViewHolder.tv_sliver_member = (TextView) view.findViewById(R.id.tv_sliver_member);
            mViewHolder.tv_failing_message = (TextView) view.findViewById(R.id.tv_failing_message);
            mViewHolder.tv_charge_time = (TextView) view.findViewById(R.id.tv_charge_time);
            mViewHolder.tv_order_price_name = (TextView) view.findViewById(R.id.tv_order_price_name);
            mViewHolder.tv_actual_order_price = (TextView) view.findViewById(R.id.tv_actual_order_price);
            mViewHolder.btn_lifepay_two = (Button) view.findViewById(R.id.btn_lifepay_two);
            mViewHolder.btn_lifepay_one = (Button) view.findViewById(R.id.btn_lifepay_one);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) contentView.getTag();
            view = contentView;
        }

        // Rows are recycled, so these resets undo whatever a previous order set. The state switch
        // below then turns back on only what the current state needs.
        mViewHolder.tv_real_price.setVisibility(View.GONE);
        mViewHolder.tv_sliver_member.setText("");

        final PropertyOrderListBean bean = mOrderList.get(position);
        mViewHolder.rl_order_paytype.setVisibility(View.GONE);
        mViewHolder.rl_order_paytype.setVisibility(View.GONE);
        mViewHolder.tv_failing_message.setVisibility(View.GONE);
        mViewHolder.btn_lifepay_one.setVisibility(View.GONE);
        mViewHolder.ll_lifepay_button.setVisibility(View.VISIBLE);

        // 缴费项目名称
        mViewHolder.tv_payment_itemname.setText("物业费");
        // 缴费账户名称
        String accountCode = bean.getPaymentAccountRemarksCode();
        // Appends a relation suffix to the account name for the five known remark codes, so an
        // account "Li" with code A02002 reads "Li-父母".
        if ("A02001".equals(accountCode)) { // 房东
            mViewHolder.tv_lifepay_record_name.setText(bean.getPaymentAccountName() + "-房东");
        } else if ("A02002".equals(accountCode)) { // 父母
            mViewHolder.tv_lifepay_record_name.setText(bean.getPaymentAccountName() + "-父母");
        } else if ("A02003".equals(accountCode)) { // 自家
            mViewHolder.tv_lifepay_record_name.setText(bean.getPaymentAccountName() + "-自家");
        } else if ("A02004".equals(accountCode)) {
            mViewHolder.tv_lifepay_record_name.setText(bean.getPaymentAccountName() + "-朋友");
        } else if ("A02005".equals(accountCode)) {
            mViewHolder.tv_lifepay_record_name.setText(bean.getPaymentAccountName() + "-兄弟");
        }

        // Shows only the text before the first space of the time, so a "date time" value shows
        // just the date. If getTime() or split throws, the raw time is shown instead.
        try {
            String[] dates = bean.getTime().split(" ");
            mViewHolder.tv_charge_time.setText(dates[0]);
        } catch (Exception e) {
            mViewHolder.tv_charge_time.setText(bean.getTime());
            e.printStackTrace();
        }
        // Set on every bind, but visible only for states 2, 3 and 4, where the main price field
        // shows the paid amount instead of the order price.
        mViewHolder.tv_real_price.setText("¥ " + bean.getOrderPrice());

        mViewHolder.rl_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PropertyOrderDetailActivity.class);
                intent.putExtra("orderId", getItem(position).getOrderid());
                // Opens the detail screen for a result, with request code 900, so the host
                // activity can react in onActivityResult.
                mContext.startActivityForResult(intent, 900);
            }
        });

        // 支付类型
        String paytype = "";
        // A null pay way becomes "", because a switch on a null String throws. An empty or unknown
        // code leaves the pay-type block hidden.
        if (bean.getPayWay() != null) {
            paytype = bean.getPayWay();
        }
        switch (paytype) {

            case "000":// 通用宝支付
                mViewHolder.rl_order_paytype.setVisibility(View.VISIBLE);
                mViewHolder.tv_lifepay_typename.setText("通用宝支付");
                mViewHolder.tv_sliver_member.setText("");
                break;

            case "010":// 通用宝 + 现金积分支付
                mViewHolder.rl_order_paytype.setVisibility(View.VISIBLE);
                mViewHolder.tv_lifepay_typename.setText("通用宝+现金积分支付");
                // The cash-points line appears only when the count is non-empty and parses above
                // zero. For example, "5" gives "现金积分抵扣5元", while "0" gives an empty line.
                if (!TextUtils.isEmpty(bean.getSilverCount()) && Double.parseDouble(bean.getSilverCount()) > 0) {
                    mViewHolder.tv_sliver_member.setText("现金积分抵扣" + bean.getSilverCount() + "元");
                } else {
                    mViewHolder.tv_sliver_member.setText("");
                }
                break;

            case "001":// 支付宝支付
                mViewHolder.rl_order_paytype.setVisibility(View.VISIBLE);
                mViewHolder.tv_lifepay_typename.setText("支付宝支付");

                break;

            case "004":
            case "005":// 微信支付
                mViewHolder.rl_order_paytype.setVisibility(View.VISIBLE);
                mViewHolder.tv_lifepay_typename.setText("微信支付");

                break;
        }

        // 订单状态
        int statusType = -1;
        // Maps the server state code to a local number that picks the row layout below. An unknown
        // code keeps -1, which matches no case, so the reset defaults stay.
        String status = mOrderList.get(position).getOrderState();
        switch (status) {
            case "E04001":// 待支付
                statusType = 1;
                break;

            case "E04002":// 缴费中
                statusType = 2;
                break;

            case "E04003":// 缴费成功
                statusType = 4;
                break;

            case "E04004":// 已取消
                statusType = 0;
                break;

            case "E04005":// 已退款

                statusType = 3;
                break;
        }

        switch (statusType) {
            case 0:// 订单关闭（取消）

                mViewHolder.btn_lifepay_one.setVisibility(View.GONE);
                mViewHolder.btn_lifepay_two.setVisibility(View.VISIBLE);
                mViewHolder.tv_charge_order_state.setText("已取消");
                mViewHolder.tv_order_price_name.setText("订单金额");
                mViewHolder.btn_lifepay_two.setText("删除");

                mViewHolder.tv_actual_order_price.setText("¥ " + bean.getOrderPrice());
                break;

            case 1:// 待支付
                // Awaiting payment: pay and cancel buttons, with the order price.
                mViewHolder.btn_lifepay_one.setVisibility(View.VISIBLE);
                mViewHolder.btn_lifepay_two.setVisibility(View.VISIBLE);
                mViewHolder.tv_charge_order_state.setText("待支付");
                mViewHolder.tv_order_price_name.setText("订单金额");
                mViewHolder.btn_lifepay_one.setText("支付");
                mViewHolder.btn_lifepay_two.setText("取消订单");

                mViewHolder.tv_actual_order_price.setText("¥ " + bean.getOrderPrice());
                break;

            case 2:// 缴费中

                // In progress: the whole button bar is hidden, so neither click handler can be
                // reached. The amount paid is shown.
                mViewHolder.tv_real_price.setVisibility(View.VISIBLE);
                mViewHolder.tv_charge_order_state.setText("缴费中");
                mViewHolder.tv_order_price_name.setText("实际支付");
                mViewHolder.ll_lifepay_button.setVisibility(View.GONE);
                mViewHolder.tv_actual_order_price.setText("¥ " + bean.getPayMoney());
                break;

            case 3:// 退款

                // Refunded: delete only, with the amount paid as the main price.
                mViewHolder.btn_lifepay_one.setVisibility(View.GONE);
                mViewHolder.btn_lifepay_two.setVisibility(View.VISIBLE);
                mViewHolder.tv_real_price.setVisibility(View.VISIBLE);
                mViewHolder.tv_charge_order_state.setText("已退款");
                mViewHolder.tv_order_price_name.setText("实际支付");
                mViewHolder.btn_lifepay_two.setText("删除");

                if (TextUtils.isEmpty(bean.getReturnReason())) {
                    mViewHolder.tv_failing_message.setVisibility(View.GONE);
                } else {
                    mViewHolder.tv_failing_message.setVisibility(View.GONE);
                    mViewHolder.tv_failing_message.setText("退款原因：" + bean.getReturnReason());
                }
                mViewHolder.tv_actual_order_price.setText("¥ " + bean.getPayMoney());
                break;

            case 4:// 成功

                // Paid: recharge-again and delete buttons, with the amount paid.
                mViewHolder.btn_lifepay_one.setVisibility(View.VISIBLE);
                mViewHolder.btn_lifepay_two.setVisibility(View.VISIBLE);
                mViewHolder.tv_real_price.setVisibility(View.VISIBLE);
                mViewHolder.tv_charge_order_state.setText("缴费成功");
                mViewHolder.tv_order_price_name.setText("实际支付");
                mViewHolder.btn_lifepay_two.setText("删除");
                mViewHolder.btn_lifepay_one.setText("再次充值");

                mViewHolder.tv_actual_order_price.setText("¥ " + bean.getPayMoney());
                break;
        }

        // The label texts are captured after the state switch and act as the click dispatch keys.
        // A label changed in the switch must also be changed in the matching comparison in the
        // listeners. For a hidden button the text may be left over from a recycled row, but that
        // button cannot be tapped.
        final String payText_one = mViewHolder.btn_lifepay_one.getText().toString();
        final String payText_two = mViewHolder.btn_lifepay_two.getText().toString();
        mViewHolder.btn_lifepay_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("取消订单".equals(payText_two)) {
                    // The second argument is the bind position, which is later handed to
                    // onItemFresh. "1" means cancel and "2" means delete.
                    btnSubmit(bean.getOrderid(), position, "1");
                } else if ("删除".equals(payText_two)) {
                    btnSubmit(bean.getOrderid(), position, "2");
                } else if ("咨询客服".equals(payText_two)) {
                    if (!TextUtils.isEmpty(mCustomPhone)) {
                        PopupUtils.callPhone(mContext, mCustomPhone);
                    }
                }
            }
        });

        mViewHolder.btn_lifepay_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The intent stays null for the phone branch and for any other label, so only pay
                // and recharge start a screen.
                Intent intent = null;
                if ("支付".equals(payText_one)) {
                    // Pay goes to the detail screen, and recharge goes to MyPropertyActivity. Both
                    // carry the orderId extra, but neither expects a result.
                    intent = new Intent(mContext, PropertyOrderDetailActivity.class);
                } else if ("咨询客服".equals(payText_one)) {
                    if (!TextUtils.isEmpty(mCustomPhone)) {
                        PopupUtils.callPhone(mContext, mCustomPhone);
                    }
                } else if ("再次充值".equals(payText_one)) {
                    intent = new Intent(mContext, MyPropertyActivity.class);
                }

                if (intent != null) {
                    intent.putExtra("orderId", bean.getOrderid());
                    // Unlike the row tap, this uses startActivity, so the host gets no result
                    // back.
                    mContext.startActivity(intent);
                }

            }
        });

        return view;
    }

    public void setOnItemFreshListener(OnItemFreshListener listener) {
        this.onItemFreshListener = listener;
    }

    // 取消或删除订单，取消前先弹窗确认
    private void btnSubmit(final String orderId, final int position, final String type) {

        if (type.equals("1")) {
            PopupUtils.selectOkOrNo_Untitled(mContext,
                    mContext.getResources().getString(R.string.confirmTheCancellationOfTheOrder),
                    mContext.getResources().getString(R.string.continueToPay),
                    mContext.getResources().getString(R.string.cancel_order_right),
                    new PopupUtils.selectIten() {
                        @Override
                        public void select(int index) {
                            if (index == 2) {
                                requestCancel(orderId, position, type);
                            }
                        }
                    });
        } else {
            requestCancel(orderId, position, type);
        }
    }

    /**
     * Picks the cancel endpoint for type "1" and the delete endpoint for anything else. It then
     * sends orderId as a JSON body through the host BaseActivity, and the callback runs when that
     * call reports success.
     */
    private void requestCancel(final String orderId, final int position, final String type) {
        RequestParams params;
        if ("1".equals(type)) {
            params = new RequestParams("https://www.lifepay.example/propertyapi/api/order/cancelOrder");
        } else {
            // 删除订单
            params = new RequestParams("https://www.lifepay.example/propertyapi/api/order/deleteOrder");
        }

        params.addBodyParameter("orderId", orderId);
        ((BaseActivity) mContext).postAsJsonContent(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Success needs both conditions. The result must differ from that exact string,
                // and CommonMethod.analysisJSON1New must return a non-null value for it. Only then
                // is the toast shown and the listener told. Any other result is silently dropped.
                if (!"000000".equals(result)) {
                    if (CommonMethod.analysisJSON1New(result) != null) {
                        if ("1".equals(type)) {
                            ToastHelp.showToast("取消成功");
                        } else {
                            ToastHelp.showToast("删除成功");
                        }

                        if (onItemFreshListener != null) {
                            // Passes the position captured at bind time. The listener is left to
                            // remove or reload the item, because this adapter does not change
                            // mOrderList itself.
                            onItemFreshListener.onItemFresh(position);
                        }
                    }
                }
            }
        });
    }

    /** 页面刷新 */
    public interface OnItemFreshListener {
        /**
         * Called with the row position of an order that was just cancelled or deleted on the
         * server.
         */
        void onItemFresh(int position);
    }

    public void setCustomPhone(String customPhone) {
        // Can be set at any time. Click handlers read the field when the click happens, so rows
        // already bound pick up a later value.
        this.mCustomPhone = customPhone;
    }

    /**
     * Child views of one inflated row, found once and stored as the row's tag, then reused each
     * time the row is rebound.
     */
    class ViewHolder {
        private RelativeLayout rl_item;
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

    }
}
