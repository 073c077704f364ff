/*
 * Turns a list of fuel-card orders into list rows and runs the actions a row offers. getView binds
 * each order to a recycled row. It picks the header, prices, discount text, state label and two
 * action buttons from the order's code strings. Each button's click handler branches on the label
 * text the button held when the row was bound. Cancel, delete and confirm-receipt actions post to
 * the server through the hosting BaseActivity. On success they call the optional
 * OnItemFreshListener with the row position, so the owning screen can reload or edit the list.
 */
package com.garvemex.app.common.refuelingcard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.refuelingcard.activity.RefuelingCardMainActivity;
import com.garvemex.app.common.refuelingcard.activity.RefuelingOrderDetailActivity;
import com.garvemex.app.common.refuelingcard.activity.RefuelingRechargeOrderDetailActivity;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardOrderListBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * A BaseAdapter whose rows come straight from the list passed in, so any change to that list needs
 * notifyDataSetChanged from the caller.
 */
public class RefuelingCardOrderListAdapter extends BaseAdapter {
    /**
     * Used both as a Context and, in the request methods, cast to BaseActivity to send posts, so
     * the Activity passed in must be a BaseActivity or those clicks throw ClassCastException.
     */
    private Activity mContext;
    /**
     * Held by reference from the constructor; the adapter reads it but never adds or removes
     * entries itself.
     */
    private ArrayList<RefuelingCardOrderListBean> mOrderList;
    /**
     * Phone number dialled by the customer-service buttons; while it is null or empty those
     * buttons do nothing.
     */
    private String customerPhone;
    /**
     * Optional callback, invoked only after a server call succeeds; left null, successful actions
     * just show a toast and the list is not refreshed.
     */
    private OnItemFreshListener onItemFreshListener;

    public RefuelingCardOrderListAdapter(Activity context, ArrayList<RefuelingCardOrderListBean> orderList) {
        this.mContext = context;
        this.mOrderList = orderList;
    }

    @Override
    public int getCount() {
        // Row count is the list size, so a null list makes this throw.
        return mOrderList.size();
    }

    @Override
    public RefuelingCardOrderListBean getItem(int position) {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable once rows are removed or reordered.
        return position;
    }

    /**
     * Binds one order to a row, reusing convertView when the list hands one back. Every view a
     * branch may change is reset first, so a recycled row does not keep the look of its previous
     * order.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View heverView = null;
        // A new row inflates the layout once and keeps its child views in a ViewHolder stored as
        // the tag, so later reuse skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            heverView = View.inflate(mContext, R.layout.item_refueling_card_order, null);
            viewHolder.tv_compony_name = (TextView) heverView.findViewById(R.id.tv_compony_name);
            viewHolder.tv_order_state = (TextView) heverView.findViewById(R.id.tv_order_state);
            viewHolder.tv_order_number = (TextView) heverView.findViewById(R.id.tv_order_number);
            viewHolder.tv_card_icon = (ImageView) heverView.findViewById(R.id.tv_card_icon);
            viewHolder.tv_discount_detail = (TextView) heverView.findViewById(R.id.tv_discount_detail);
            viewHolder.tv_discount_platform = (TextView) heverView.findViewById(R.id.tv_discount_platform);
            viewHolder.tv_pay_type = (TextView) heverView.findViewById(R.id.tv_pay_type);
            viewHolder.tv_freight = (TextView) heverView.findViewById(R.id.tv_freight);
            viewHolder.tv_order_price = (TextView) heverView.findViewById(R.id.tv_order_price);
            viewHolder.tv_card_money = (TextView) heverView.findViewById(R.id.tv_card_money);
            viewHolder.tv_courier_number = (TextView) heverView.findViewById(R.id.tv_courier_number);
            viewHolder.tv_right_one = (TextView) heverView.findViewById(R.id.tv_right_one);
            viewHolder.tv_right_two = (TextView) heverView.findViewById(R.id.tv_right_two);
            heverView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            heverView = convertView;
        }
        final RefuelingCardOrderListBean refuelingCardOrderListBean = getItem(position);

        String orderState = refuelingCardOrderListBean.getOrderState();
        String payWay = refuelingCardOrderListBean.getPayWay();
        String postState = refuelingCardOrderListBean.getPostState();
        final String cardType = refuelingCardOrderListBean.getCardType();

        // For cardType 907001 the row shows one of two company brandings, picked by company type,
        // plus a freight note. Any other card type gets the recharge-package header, icon and
        // empty freight text.
        if ("907001".equals(cardType)) {
            if ("904002".equals(refuelingCardOrderListBean.getCompanyType())) {
                viewHolder.tv_card_icon.setImageResource(R.drawable.product_zgsh);
                viewHolder.tv_compony_name.setText("【中国石化】" + "实体加油卡");
            } else if ("904001".equals(refuelingCardOrderListBean.getCompanyType())) {
                viewHolder.tv_card_icon.setImageResource(R.drawable.product_zgsy);
                viewHolder.tv_compony_name.setText("【中国石油】" + "实体加油卡");
            } else if ("904003".equals(refuelingCardOrderListBean.getCompanyType())) {
            }
            viewHolder.tv_freight.setText("(含运费 ¥ " + refuelingCardOrderListBean.getMailMoney() + "元)");
        } else {
            viewHolder.tv_compony_name.setText("加油卡充值优惠套餐");
            viewHolder.tv_freight.setText("");
            viewHolder.tv_card_icon.setImageResource(R.drawable.ic_id_czk);
        }


        // The platform discount line shows only for a non-empty amount above zero, e.g. "5.00"
        // shows and "0" hides. A non-numeric string would make parseDouble throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(refuelingCardOrderListBean.getPackDiscountMoney()) && Double.parseDouble(refuelingCardOrderListBean.getPackDiscountMoney()) > 0) {
            viewHolder.tv_discount_platform.setVisibility(View.VISIBLE);
            viewHolder.tv_discount_platform.setText("平台折扣： - ￥" + refuelingCardOrderListBean.getPackDiscountMoney());
        } else {
            viewHolder.tv_discount_platform.setVisibility(View.GONE);
        }
        viewHolder.tv_order_number.setText("订单号：" + refuelingCardOrderListBean.getOrderNo());
        // Shows the unit card value times the card count, e.g. "¥100x2".
        viewHolder.tv_card_money.setText("¥" + refuelingCardOrderListBean.getCardMoney() + "x" + refuelingCardOrderListBean.getCardNum());

        // The paid price wins when present; an empty payPrice falls back to the order price.
        if (!TextUtils.isEmpty(refuelingCardOrderListBean.getPayPrice())) {
            viewHolder.tv_order_price.setText("¥" + refuelingCardOrderListBean.getPayPrice());
        } else {
            viewHolder.tv_order_price.setText("¥" + refuelingCardOrderListBean.getOrderPrice());
        }

        // pay_type builds the discount-detail text. For payWay 010 it first holds the cash-points
        // deduction, and the discount branches below prepend to it.
        String pay_type = "";
        if ("000".equals(payWay)) {
            viewHolder.tv_pay_type.setText("通用宝支付");
        } else if ("010".equals(payWay)) {
            viewHolder.tv_pay_type.setText("通用宝 + 现金积分支付");
            pay_type = "现金积分抵扣： -¥ " + refuelingCardOrderListBean.getSilverNum();
        } else if ("011".equals(payWay)) {
            viewHolder.tv_pay_type.setText("矿石支付");
        } else if ("005".equals(payWay) || "004".equals(payWay)) {
            viewHolder.tv_pay_type.setText("微信支付");
        } else if ("001".equals(payWay)) {
            viewHolder.tv_pay_type.setText("支付宝支付");
        }

        String discountScale = refuelingCardOrderListBean.getDiscountScale();

        // A discount scale below 1 always shows the member-discount text. The amount is
        // discountPrice plus rebatePrice when the rebate is positive. For example 3.257 + 1.5 =
        // 4.757 is cut by ROUND_DOWN to "4.75", giving "会员折扣： - ¥4.75 " followed by any
        // cash-points text.
        if (!TextUtils.isEmpty(discountScale) && Double.parseDouble(discountScale) < 1) {
            viewHolder.tv_discount_detail.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(refuelingCardOrderListBean.getRebatePrice())) {
                if (Double.parseDouble(refuelingCardOrderListBean.getRebatePrice()) > 0) {
                    pay_type = "会员折扣： - ¥" + new BigDecimal(refuelingCardOrderListBean.getDiscountPrice()).add(new BigDecimal(refuelingCardOrderListBean.getRebatePrice())).setScale(2, BigDecimal.ROUND_DOWN).toString() + " " + pay_type;
                } else {
                    pay_type = "会员折扣： - ¥" + refuelingCardOrderListBean.getDiscountPrice() + " " + pay_type;
                }
            } else {
                pay_type = "会员折扣： - ¥" + refuelingCardOrderListBean.getDiscountPrice() + " " + pay_type;
            }
        } else {
            // With no member discount, the detail line appears only for a positive rebate,
            // labelled as a platform discount with the same summed, truncated amount. Otherwise it
            // is hidden, though its text is still set below.
            if (!TextUtils.isEmpty(refuelingCardOrderListBean.getRebatePrice())) {
                if (Double.parseDouble(refuelingCardOrderListBean.getRebatePrice()) > 0) {
                    viewHolder.tv_discount_detail.setVisibility(View.VISIBLE);
                    pay_type = "平台折扣： - ¥" + new BigDecimal(refuelingCardOrderListBean.getDiscountPrice()).add(new BigDecimal(refuelingCardOrderListBean.getRebatePrice())).setScale(2, BigDecimal.ROUND_DOWN).toString() + " " + pay_type;
                } else {
                    viewHolder.tv_discount_detail.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_discount_detail.setVisibility(View.GONE);
            }
        }
        viewHolder.tv_discount_detail.setText(pay_type);


        // Both buttons and all text colours are reset to their defaults here. The state branches
        // below only override what differs, so skipping this reset would leak hidden buttons or
        // grey text into recycled rows.
        viewHolder.tv_right_one.setVisibility(View.VISIBLE);
        viewHolder.tv_right_two.setVisibility(View.VISIBLE);

        viewHolder.tv_compony_name.setTextColor(mContext.getResources().getColor(R.color.kq_333333));
        viewHolder.tv_order_state.setTextColor(mContext.getResources().getColor(R.color.kq_ff9600));
        viewHolder.tv_discount_detail.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
        viewHolder.tv_order_number.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
        viewHolder.tv_discount_platform.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
        viewHolder.tv_pay_type.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
        viewHolder.tv_card_money.setTextColor(mContext.getResources().getColor(R.color.kq_333333));
        viewHolder.tv_order_price.setTextColor(mContext.getResources().getColor(R.color.kq_333333));
        viewHolder.tv_freight.setTextColor(mContext.getResources().getColor(R.color.red));

        // Order state 901001 is the awaiting-payment case: pay and cancel buttons, no payment
        // method line.
        if ("901001".equals(orderState)) {
            viewHolder.tv_pay_type.setVisibility(View.GONE);
            viewHolder.tv_order_state.setText("待支付");
            viewHolder.tv_right_one.setText("去支付");
            viewHolder.tv_right_two.setText("取消");
        } else if ("901002".equals(orderState)) {
            // For paid orders of cardType 907001 the post state decides the buttons. 906001 leaves
            // only customer service, 906002 offers confirm receipt plus service, and 906003 offers
            // service plus delete. Other card types always show one service button.
            if ("907001".equals(cardType)) {
                viewHolder.tv_right_two.setVisibility(View.VISIBLE);
                if ("906001".equals(postState)) {
                    viewHolder.tv_pay_type.setVisibility(View.VISIBLE);
                    viewHolder.tv_right_one.setVisibility(View.VISIBLE);
                    viewHolder.tv_right_two.setVisibility(View.GONE);
                    viewHolder.tv_order_state.setText("等待发货");
                    viewHolder.tv_right_one.setText("客服");
                } else if ("906002".equals(postState)) {
                    viewHolder.tv_order_state.setText("已发货");
                    viewHolder.tv_right_one.setText("确认收货");
                    viewHolder.tv_right_two.setText("客服");
                    viewHolder.tv_pay_type.setVisibility(View.VISIBLE);
                } else if ("906003".equals(postState)) {
                    viewHolder.tv_order_state.setText("已收货");
                    viewHolder.tv_right_one.setText("客服");
                    viewHolder.tv_right_two.setText("删除");
                    viewHolder.tv_pay_type.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.tv_order_state.setText("已支付");
                viewHolder.tv_right_one.setText("客服");
                viewHolder.tv_right_two.setVisibility(View.GONE);
                viewHolder.tv_pay_type.setVisibility(View.VISIBLE);
            }
        } else if ("901003".equals(orderState)) {
            // The cancelled state offers delete plus a reorder or recharge-again button, chosen by
            // card type, and greys every text view.
            viewHolder.tv_order_state.setText("已取消");
            viewHolder.tv_right_one.setText("删除");
            if ("907001".equals(cardType)) {
                viewHolder.tv_right_two.setText("再次下单");
            } else {
                viewHolder.tv_right_two.setText("再次充值");
            }

            viewHolder.tv_compony_name.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
            viewHolder.tv_order_state.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
            viewHolder.tv_discount_detail.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
            viewHolder.tv_order_number.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
            viewHolder.tv_card_money.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
            viewHolder.tv_order_price.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
            viewHolder.tv_freight.setTextColor(mContext.getResources().getColor(R.color.kq_999999));

            viewHolder.tv_discount_platform.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
            viewHolder.tv_pay_type.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
        }

        String postNo = refuelingCardOrderListBean.getPostNo();
        String postCompany = refuelingCardOrderListBean.getPostCompany();

        // The courier line needs both a tracking number and a courier code. If either is empty the
        // line is hidden, otherwise the code 903001 to 903006 selects the courier name shown
        // before the number.
        if (TextUtils.isEmpty(postNo) || TextUtils.isEmpty(postCompany)) {
            viewHolder.tv_courier_number.setVisibility(View.GONE);
        } else {
            viewHolder.tv_courier_number.setVisibility(View.VISIBLE);
            if ("903001".equals(postCompany)) {
                viewHolder.tv_courier_number.setText("顺丰快递 " + refuelingCardOrderListBean.getPostNo());
            } else if ("903002".equals(postCompany)) {
                viewHolder.tv_courier_number.setText("EMS快递 " + refuelingCardOrderListBean.getPostNo());
            } else if ("903003".equals(postCompany)) {
                viewHolder.tv_courier_number.setText("申通快递 " + refuelingCardOrderListBean.getPostNo());
            } else if ("903004".equals(postCompany)) {
                viewHolder.tv_courier_number.setText("中通快递 " + refuelingCardOrderListBean.getPostNo());
            } else if ("903005".equals(postCompany)) {
                viewHolder.tv_courier_number.setText("圆通快递 " + refuelingCardOrderListBean.getPostNo());
            } else if ("903006".equals(postCompany)) {
                viewHolder.tv_courier_number.setText("韵达快递 " + refuelingCardOrderListBean.getPostNo());
            }
        }


        // The label is read after all the branches above have set it. The click handler compares
        // against this snapshot, so changing any label text above also needs the matching string
        // here changed.
        final String tv_right_one_text = viewHolder.tv_right_one.getText().toString();
        viewHolder.tv_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete sends an empty type, which requestCancel routes to the delete endpoint
                // rather than the cancel one.
                if ("删除".equals(tv_right_one_text)) {
                    requestCancel(refuelingCardOrderListBean.getId(), position, "");
                } else if ("去支付".equals(tv_right_one_text)) {
                    // Pay opens a different detail screen for cardType 907001 than for other card
                    // types, passing the order id as the "orderId" extra.
                    if ("907001".equals(cardType)) {
                        Intent intent = new Intent(mContext, RefuelingOrderDetailActivity.class);
                        intent.putExtra("orderId", refuelingCardOrderListBean.getId());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, RefuelingRechargeOrderDetailActivity.class);
                        intent.putExtra("orderId", refuelingCardOrderListBean.getId());
                        mContext.startActivity(intent);
                    }

                } else if ("客服".equals(tv_right_one_text)) {
                    if (!TextUtils.isEmpty(customerPhone))
                        PopupUtils.callPhone(mContext, customerPhone);
                } else if ("确认收货".equals(tv_right_one_text)) {
                    confirmReceipt(refuelingCardOrderListBean.getId(), position);
                }
            }
        });

        // Same label snapshot approach as the first button, dispatching cancel, reorder, recharge,
        // customer service or delete.
        final String tv_right_two_text = viewHolder.tv_right_two.getText().toString();
        viewHolder.tv_right_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not call the server directly; it first asks for confirmation through
                // btnSubmit.
                if ("取消".equals(tv_right_two_text)) {
                    btnSubmit(refuelingCardOrderListBean.getId(), position);
                } else if ("再次下单".equals(tv_right_two_text)) {
                    mContext.startActivity(new Intent(mContext, RefuelingCardMainActivity.class));
                } else if ("再次充值".equals(tv_right_two_text)) {
                    ToastHelp.showToast("再次充值");
                    mContext.startActivity(new Intent(mContext, RefuelingCardMainActivity.class));
                } else if ("客服".equals(tv_right_two_text)) {
                    if (!TextUtils.isEmpty(customerPhone))
                        PopupUtils.callPhone(mContext, customerPhone);
                } else if ("删除".equals(tv_right_two_text)) {
                    requestCancel(refuelingCardOrderListBean.getId(), position, "");
                }
            }
        });

        return heverView;
    }

    /**
     * Shows a confirm dialog with continue-to-pay and cancel-order choices. Only callback index 2
     * cancels; every other index closes without a request.
     */
    private void btnSubmit(final String orderId, final int position) {
        PopupUtils.selectOkOrNo_Untitled(mContext,
                mContext.getResources().getString(R.string.confirmTheCancellationOfTheOrder),
                mContext.getResources().getString(R.string.continueToPay),
                mContext.getResources().getString(R.string.cancel_order_right),
                new PopupUtils.selectIten() {
                    @Override
                    public void select(int index) {
                        switch (index) {
                            case 1:
                                break;
                            case 2:
                                // Type "1" selects the cancel endpoint and the cancel toast in
                                // requestCancel.
                                requestCancel(orderId, position, "1");
                                break;

                            default:
                                break;
                        }
                    }
                });
    }


    // type "1" cancels the order, anything else deletes it
    private void requestCancel(final String orderId, final int position, final String type) {
        // Both endpoints take just the order id in the body; type only chooses the URL and the
        // success toast.
        RequestParams params;
        if ("1".equals(type)) {
            params = new RequestParams("https://www.fuelshop.example/shopapi/api/fule/order/v1/cancelOrder");
        } else {
            params = new RequestParams("https://www.fuelshop.example/shopapi/api/fule/order/v1/delOrder");
        }
        params.addBodyParameter("orderId", orderId);
        ((BaseActivity) mContext).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback stops without a toast or refresh when the result equals "000000" or
                // when CommonMethod.analysisJSON1New returns null for it.
                if ("000000".equals(result)) return;
                if (CommonMethod.analysisJSON1New(result) == null) return;
                if ("1".equals(type)) {
                    ToastHelp.showToast("取消成功");
                } else {
                    ToastHelp.showToast("删除成功");
                }
                // The position was captured when the row was bound, so the listener must match it
                // against the list as it stood then.
                if (onItemFreshListener != null) {
                    onItemFreshListener.onItemFresh(position);
                }
            }
        });
    }

    /**
     * Marks a shipped order as received. Unlike requestCancel, it reads the response JSON itself,
     * and its post call passes an extra true argument.
     */
    private void confirmReceipt(String orderId, final int position) {
        RequestParams params = new RequestParams("https://www.fuelshop.example/shopapi/api/fule/order/v1/takeCard");
        params.addBodyParameter("orderId", orderId);
        ((BaseActivity) mContext).post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                // getString throws JSONException when "code" or "msg" is missing, so a response
                // without either falls into the catch and shows the generic network-error text.
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    // Only code "000000" counts as success, showing a toast and calling the
                    // refresh listener with the row position.
                    if ("000000".equals(code)) {
                        ToastHelp.showToast("收货成功");
                        if (onItemFreshListener != null) {
                            onItemFreshListener.onItemFresh(position);
                        }
                    } else {
                        // On any other code the server's own msg is shown and the row is left
                        // unchanged.
                        ToastHelp.showToast(msg);
                    }
                } catch (JSONException e) {
                    ToastHelp.showToast(mContext.getResources().getString(R.string.net_erro));
                }
            }
        });
    }

    /**
     * Set this before a user can act on a row; actions that finish before then skip the refresh.
     */
    public void setOnItemFreshListener(OnItemFreshListener onItemFreshListener) {
        this.onItemFreshListener = onItemFreshListener;
    }

    /**
     * Can be set or changed at any time; click handlers read the field when clicked, not when the
     * row was bound.
     */
    public void setCustomPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    /**
     * Holds the looked-up child views of one row, stored in that row's tag.
     */
    class ViewHolder {
        ImageView tv_card_icon;
        TextView tv_compony_name;
        TextView tv_order_number;
        TextView tv_order_state;
        TextView tv_discount_detail;
        TextView tv_pay_type;
        TextView tv_order_price;
        TextView tv_right_one;
        TextView tv_right_two;
        TextView tv_discount_platform;
        TextView tv_card_money;
        TextView tv_courier_number;
        TextView tv_freight;//运费
    }

    /**
     * Called after a successful cancel, delete or confirm receipt with that row's position at bind
     * time; the implementer decides whether to reload or edit the list.
     */
    public interface OnItemFreshListener {
        void onItemFresh(int position);
    }
}
