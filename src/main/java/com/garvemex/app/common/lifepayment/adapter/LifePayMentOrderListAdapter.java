/*
 * Binds a list of life-payment orders to list rows, drawing either utility-bill rows or phone and
 * data top-up rows according to one mode string set through setViewItemType, not according to each
 * item. getView inflates a row and caches a holder for each row type, then resets the recycled row
 * and fills it from the order bean. Coded fields such as pay type, remark type, pay way and order
 * state are mapped to display labels. Tapping a row opens the matching detail screen for a result.
 * Top-up rows also get up to three buttons whose actions follow the labels chosen for the order
 * state. Cancel and delete go through btnSubmit and requestCancel, which post through the hosting
 * BaseActivity and report the row position through OnItemFreshListener.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.lifepayment.activity.LifePayMentMainActivity;
import com.garvemex.app.common.lifepayment.activity.LifePayMentOrderDetailActivity;
import com.garvemex.app.common.lifepayment.activity.LifePayPhoneOrderDetailActivity;
import com.garvemex.app.common.lifepayment.activity.LifePayPhonePaymentActivity;
import com.garvemex.app.common.lifepayment.activity.LifePayPhoneRechargeActivity;
import com.garvemex.app.common.lifepayment.bean.LifePayOrderListBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class LifePayMentOrderListAdapter extends BaseAdapter {
    /**
     * Hosting activity, used for inflation, resources and starting screens. requestCancel casts it
     * to BaseActivity for network posting, so it must be a BaseActivity whenever cancel or delete
     * is used.
     */
    private Activity mContext;
    /**
     * The caller's list, stored by reference. getCount and getItem read it on every call, so the
     * owner changes the list and then refreshes the view.
     */
    private ArrayList<LifePayOrderListBean> mOrderList;
    private final int TYPE_MENT = 0;//生活缴费
    private final int TYPE_PHONE = 1;//话费充值
    /**
     * Must equal the number of distinct values getItemViewType can return (0 and 1). The list then
     * keeps a separate recycle pool for each layout, and a recycled view always carries the holder
     * type getView casts it to.
     */
    private final int TYPE_COUNT = 2;

    public LifePayMentOrderListAdapter(Activity mContext, ArrayList<LifePayOrderListBean> mOrderList) {
        this.mContext = mContext;
        this.mOrderList = mOrderList;
    }

    @Override
    public int getCount() {
        // Read on each call, so the row count follows the shared list directly.
        return mOrderList.size();
    }

    @Override
    public LifePayOrderListBean getItem(int i) {
        return mOrderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, taken from mOrderType rather than from the item at
        // position. "1" selects utility rows and "0" selects top-up rows. Any other value,
        // including null, falls back to utility rows.
        if ("1".equals(mOrderType)) {
            return TYPE_MENT;
        } else if ("0".equals(mOrderType)) {
            return TYPE_PHONE;
        }
        return TYPE_MENT;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Defaults to "1", so an adapter that never receives setViewItemType draws utility-bill rows.
     */
    private String mOrderType = "1";

    /**
     * Switches the layout used for every row. getItemViewType reads this value on each bind, so
     * the shared order list should hold the matching kind of orders when the list is next
     * refreshed.
     */
    public void setViewItemType(String mOrderType) {
        this.mOrderType = mOrderType;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PayMentViewHolder holder = null;
        PayPhoneViewHolder mViewHolder = null;
        // Computed once and used for inflation, holder lookup and binding, so all three steps
        // agree on the layout.
        int rowType = getItemViewType(position);
        // A null view means there is no recycled row to reuse. A non-null view comes from the pool
        // of the same type, which is why the casts in the else branch match.
        if (view == null) {
            switch (rowType) {
                case TYPE_MENT:
                    holder = new PayMentViewHolder();
                    view = View.inflate(mContext, R.layout.item_life_pay_order, null);
                    holder.layout_air_main = (RelativeLayout) view.findViewById(R.id.layout_air_main);
                    holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                    holder.tv_payment_item = view.findViewById(R.id.tv_payment_item);
                    holder.tv_charge_order_state = view.findViewById(R.id.tv_charge_order_state);
                    holder.tv_charge_passager_name = view.findViewById(R.id.tv_charge_passager_name);
                    holder.tv_remarks = view.findViewById(R.id.tv_remarks);
                    holder.tv_sliver_member = view.findViewById(R.id.tv_sliver_member);
                    holder.tv_charge_message = view.findViewById(R.id.tv_charge_message);
                    holder.tv_charge_time = view.findViewById(R.id.tv_charge_time);
                    holder.tv_order_price = view.findViewById(R.id.tv_order_price);
                    holder.tv_actual_payment_price = view.findViewById(R.id.tv_actual_payment_price);
                    // setFlags replaces every paint flag with strike-through only, so
                    // anti-aliasing has to be turned back on in the next line. Both settings
                    // persist on the view, so they are applied once at inflation rather than on
                    // every bind.
                    holder.tv_order_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tv_order_price.getPaint().setAntiAlias(true); // 抗锯齿
                    view.setTag(holder);
                    break;
                case TYPE_PHONE:
                    mViewHolder = new PayPhoneViewHolder();
                    view = View.inflate(mContext, R.layout.item_life_pay_phone_order, null);
                    mViewHolder.layout_air_main = (RelativeLayout) view.findViewById(R.id.layout_air_main);
                    mViewHolder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                    mViewHolder.tv_phone_state = view.findViewById(R.id.tv_phone_state);
                    mViewHolder.tv_pay_phone_state = view.findViewById(R.id.tv_pay_phone_state);
                    mViewHolder.tv_pay_phone_failing = view.findViewById(R.id.tv_pay_phone_failing);
                    mViewHolder.tv_pay_phone_name = view.findViewById(R.id.tv_pay_phone_name);
                    mViewHolder.tv_pay_phone_price = view.findViewById(R.id.tv_pay_phone_price);
                    mViewHolder.tv_pay_phone_number = view.findViewById(R.id.tv_pay_phone_number);
                    mViewHolder.tv_pay_phone_count = view.findViewById(R.id.tv_pay_phone_count);
                    mViewHolder.tv_pay_phone_size = view.findViewById(R.id.tv_pay_phone_size);
                    mViewHolder.tv_pay_phone_discount = view.findViewById(R.id.tv_pay_phone_discount);
                    mViewHolder.tv_pay_phone_type = view.findViewById(R.id.tv_pay_phone_type);
                    mViewHolder.tv_pay_phone_total = view.findViewById(R.id.tv_pay_phone_total);
                    mViewHolder.btn_pay_phone_three = view.findViewById(R.id.btn_pay_phone_three);
                    mViewHolder.btn_pay_phone_two = view.findViewById(R.id.btn_pay_phone_two);
                    mViewHolder.btn_pay_phone_one = view.findViewById(R.id.btn_pay_phone_one);
                    view.setTag(mViewHolder);
                    break;
            }

        } else {
            switch (rowType) {
                case TYPE_MENT:
                    // Reuses the holder stored in the tag at inflation, avoiding repeated
                    // findViewById lookups on scroll.
                    holder = (PayMentViewHolder) view.getTag();
                    break;
                case TYPE_PHONE:
                    mViewHolder = (PayPhoneViewHolder) view.getTag();
                    break;
            }
        }

        switch (rowType) {
            case TYPE_MENT:
                // Rows are recycled, so each bind first restores the default look: optional lines
                // hidden and normal colors. This undoes, for example, the grey applied to a
                // cancelled order shown earlier in this view, so the state branches below only
                // need to show lines or grey them.
                holder.tv_charge_message.setVisibility(View.GONE);
                holder.tv_sliver_member.setVisibility(View.GONE);
                holder.tv_order_price.setVisibility(View.GONE);
                holder.tv_payment_item.setTextColor(mContext.getResources().getColor(R.color.kq_333333));
                holder.tv_charge_order_state.setTextColor(mContext.getResources().getColor(R.color.kq_ff9600));
                holder.tv_charge_passager_name.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
                holder.tv_remarks.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
                holder.tv_sliver_member.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
                holder.tv_actual_payment_price.setTextColor(mContext.getResources().getColor(R.color.kq_ff6400));
                // Captured as final so the click listener opens the detail of this row's order,
                // and the later fields read from the same bean.
                final LifePayOrderListBean lifePayOrderListBean = getItem(position);
                holder.layout_air_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LifePayMentOrderDetailActivity.class);
                        intent.putExtra("orderId", lifePayOrderListBean.getOrderId());
                        // Both row types launch their detail screens with request code 900, so the
                        // hosting activity receives the same code whichever kind of order was
                        // opened.
                        mContext.startActivityForResult(intent, 900);
                    }
                });
                String payType = lifePayOrderListBean.getPayType();
                // Maps the bill code to its label and icon: A01001 is water, A01002 is electricity
                // and A01003 is gas.
                if ("A01001".equals(payType)) {
                    holder.tv_payment_item.setText("水费");
                    holder.iv_icon.setImageResource(R.drawable.ic_water);
                } else if ("A01002".equals(payType)) {
                    holder.tv_payment_item.setText("电费");
                    holder.iv_icon.setImageResource(R.drawable.ic_electric);
                } else if ("A01003".equals(payType)) {
                    holder.tv_payment_item.setText("燃气费");
                    holder.iv_icon.setImageResource(R.drawable.ic_gas);
                }
                String userName = lifePayOrderListBean.getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    // Masks the first character of the payer's name. For example, "Abc" is shown
                    // as "*bc" and "Ab" as "*b", while a one-character name is shown unchanged and
                    // an empty or null name as blank.
                    if (userName.length() >= 2) {
                        holder.tv_charge_passager_name.setText("*" + userName.substring(1, userName.length()));
                    } else {
                        holder.tv_charge_passager_name.setText(userName);
                    }
                } else {
                    holder.tv_charge_passager_name.setText("");
                }
                String remarksType = lifePayOrderListBean.getRemarksType();
                // Maps the relationship code to its label: landlord, parents, own home, friend or
                // sibling. Any other code, including null, clears the text.
                if ("A02001".equals(remarksType)) {
                    holder.tv_remarks.setText("房东");
                } else if ("A02002".equals(remarksType)) {
                    holder.tv_remarks.setText("父母");
                } else if ("A02003".equals(remarksType)) {
                    holder.tv_remarks.setText("自家");
                } else if ("A02004".equals(remarksType)) {
                    holder.tv_remarks.setText("朋友");
                } else if ("A02005".equals(remarksType)) {
                    holder.tv_remarks.setText("兄弟");
                } else {
                    holder.tv_remarks.setText("");
                }
                String silverNum = lifePayOrderListBean.getSilverNum();
                // An empty or null points value counts as zero so the parse below succeeds. The
                // displayed amount still comes from the raw getter.
                if (TextUtils.isEmpty(silverNum)) {
                    silverNum = "0";
                }
                String memDiscount = null;
                // If the getter throws, the discount defaults to "1". Being positive, it then
                // shows as a member discount of ¥1.
                try {
                    memDiscount = lifePayOrderListBean.getMemberDiscount();
                } catch (Exception e) {
                    memDiscount = "1";
                    e.printStackTrace();
                }
                // Builds the deduction line. For example, silverNum "5" and memDiscount "2" give
                // "现金积分抵扣 -¥5  会员折扣 -¥2", while "0" and "0" give an empty line.
                if (Double.parseDouble(silverNum) > 0) {
                    if (!TextUtils.isEmpty(memDiscount) && Double.parseDouble(memDiscount) > 0) {
                        holder.tv_sliver_member.setText("现金积分抵扣 -¥" + lifePayOrderListBean.getSilverNum() + "  会员折扣 -¥" + memDiscount);
                    } else {
                        holder.tv_sliver_member.setText("现金积分抵扣 -¥" + lifePayOrderListBean.getSilverNum());
                    }
                } else {
                    if (!TextUtils.isEmpty(memDiscount)) {
                        if (Double.parseDouble(memDiscount) > 0) {
                            holder.tv_sliver_member.setText("会员折扣 -¥" + memDiscount);
                        } else {
                            holder.tv_sliver_member.setText("");
                        }
                    } else {
                        holder.tv_sliver_member.setText("");
                    }
                }
                // The failure reason, original amount, date and paid amount are always filled. The
                // failure line and the struck-through original amount stay hidden unless the state
                // branch below shows them.
                holder.tv_charge_message.setText(lifePayOrderListBean.getFailReason());
                holder.tv_charge_time.setText(lifePayOrderListBean.getOrderDate());
                holder.tv_order_price.setText("¥" + lifePayOrderListBean.getRechargeMonet());
                holder.tv_actual_payment_price.setText("¥" + lifePayOrderListBean.getPayMoney());
                //订单状态 A03001-待支付 A03002-缴费成功 A03003-缴费中 A03004-缴费失败 A03005-已取消
                String orderState = lifePayOrderListBean.getOrderState();
                // Only paid, in-progress and failed orders show the deduction line and the
                // crossed-out original price, and only failed orders show the failure reason.
                // Cancelled orders grey all text lines; the default colors come back on the next
                // bind through the reset above.
                if ("A03001".equals(orderState)) {
                    holder.tv_charge_order_state.setText("待支付");
                    holder.tv_order_price.setVisibility(View.GONE);
                } else if ("A03002".equals(orderState)) {
                    holder.tv_charge_order_state.setText("缴费成功");
                    holder.tv_sliver_member.setVisibility(View.VISIBLE);
                    holder.tv_order_price.setVisibility(View.VISIBLE);
                } else if ("A03003".equals(orderState)) {
                    holder.tv_sliver_member.setVisibility(View.VISIBLE);
                    holder.tv_charge_order_state.setText("缴费中");
                    holder.tv_order_price.setVisibility(View.VISIBLE);
                } else if ("A03004".equals(orderState)) {
                    holder.tv_order_price.setVisibility(View.VISIBLE);
                    holder.tv_sliver_member.setVisibility(View.VISIBLE);
                    holder.tv_charge_message.setVisibility(View.VISIBLE);
                    holder.tv_charge_order_state.setText("缴费失败");
                } else if ("A03005".equals(orderState)) {
                    holder.tv_charge_order_state.setText("已取消");
                    holder.tv_order_price.setVisibility(View.GONE);
                    holder.tv_charge_order_state.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
                    holder.tv_payment_item.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
                    holder.tv_charge_passager_name.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
                    holder.tv_actual_payment_price.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
                    holder.tv_remarks.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
                    holder.tv_sliver_member.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
                }
                break;
            case TYPE_PHONE:
                // Read directly from the list; this is the same element getItem would return.
                final LifePayOrderListBean orderListBean = mOrderList.get(position);
                // Same reset as for utility rows: the optional lines and the third button are
                // hidden, the first button is shown, and the state color and discount text are
                // restored before the state-specific branches run.
                mViewHolder.tv_pay_phone_discount.setVisibility(View.GONE);
                mViewHolder.tv_pay_phone_type.setVisibility(View.GONE);
                mViewHolder.btn_pay_phone_three.setVisibility(View.GONE);
                mViewHolder.tv_pay_phone_failing.setVisibility(View.GONE);
                mViewHolder.btn_pay_phone_one.setVisibility(View.VISIBLE);
                mViewHolder.tv_phone_state.setTextColor(mContext.getResources().getColor(R.color.kq_ff9600));
                mViewHolder.tv_pay_phone_discount.setText("");
                mViewHolder.tv_pay_phone_price.setText("¥ " + orderListBean.getSellPrice());
                mViewHolder.tv_pay_phone_number.setText("充值号码：" + orderListBean.getRechargePhone());
                mViewHolder.tv_pay_phone_count.setText("");
                mViewHolder.tv_pay_phone_size.setText("充值面额：" + orderListBean.getRechargeMonet() + "元");
                // Price, phone number, face value (in yuan) and total paid are filled for every
                // top-up row regardless of state.
                mViewHolder.tv_pay_phone_total.setText("¥ " + orderListBean.getPayMoney());
                mViewHolder.layout_air_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LifePayPhoneOrderDetailActivity.class);
                        intent.putExtra("orderId", orderListBean.getOrderId());
                        mContext.startActivityForResult(intent, 900);
                    }
                });
                // B02001 marks a call-credit top-up. Any other recharge type, including null, is
                // shown as a data top-up with the traffic icon.
                if ("B02001".equals(orderListBean.getRechargeType())) {
                    mViewHolder.tv_pay_phone_name.setText("话费充值-" + orderListBean.getCompanyName());
                    mViewHolder.iv_icon.setImageResource(R.drawable.ic_phone1);
                } else {
                    mViewHolder.tv_pay_phone_name.setText("流量充值-" + orderListBean.getCompanyName());
                    mViewHolder.iv_icon.setImageResource(R.drawable.ic_traffic);
                }

                // A null pay way is mapped to an empty string so the string switch does not throw.
                // Unmatched codes leave the pay-way line hidden and the discount text empty from
                // the reset. Codes 004 and 005 share the same label.
                switch (orderListBean.getPayWay() != null ? orderListBean.getPayWay() : "") {
                    case "000":
                        mViewHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
                        mViewHolder.tv_pay_phone_type.setText("支付方式：通用宝支付");
                        break;
                    case "010":
                        mViewHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
                        mViewHolder.tv_pay_phone_type.setText("支付方式：通用宝+现金积分支付");
                        // Shows the points deduction only when the amount is positive; for
                        // example, "3" gives "现金积分抵扣3元".
                        if (!TextUtils.isEmpty(orderListBean.getSilverNum()) && Double.parseDouble(orderListBean.getSilverNum()) > 0) {
                            mViewHolder.tv_pay_phone_discount.setText("现金积分抵扣" + orderListBean.getSilverNum() + "元");
                        } else {
                            mViewHolder.tv_pay_phone_discount.setText("");
                        }
                        break;
                    case "001":
                        mViewHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
                        mViewHolder.tv_pay_phone_type.setText("支付方式：支付宝支付");
                        // Shows the bonus points only when the amount is positive; for example,
                        // "10" gives "赠送10消费积分", and "0" or empty leaves the line blank.
                        if (!TextUtils.isEmpty(orderListBean.getGiveCopperNum()) && Double.parseDouble(orderListBean.getGiveCopperNum()) > 0) {
                            mViewHolder.tv_pay_phone_discount.setText("赠送" + orderListBean.getGiveCopperNum() + "消费积分");
                        } else {
                            mViewHolder.tv_pay_phone_discount.setText("");
                        }
                        break;
                    case "005":
                    case "004":
                        mViewHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
                        mViewHolder.tv_pay_phone_type.setText("支付方式：微信支付");
                        if (!TextUtils.isEmpty(orderListBean.getGiveCopperNum()) && Double.parseDouble(orderListBean.getGiveCopperNum()) > 0) {
                            mViewHolder.tv_pay_phone_discount.setText("赠送" + orderListBean.getGiveCopperNum() + "消费积分");
                        } else {
                            mViewHolder.tv_pay_phone_discount.setText("");
                        }
                        break;
                }
                String state = orderListBean.getPayState();
                // Maps the payment code to unpaid or paid.
                if ("902001".equals(state)) {
                    mViewHolder.tv_pay_phone_state.setText("未支付");
                } else if ("902002".equals(state)) {
                    mViewHolder.tv_pay_phone_state.setText("已支付");
                }
                //订单状态 B03001-充值成功 B03002-充值中 B03003-充值失败 B03004-已取消 B03005-待充值
                switch (mOrderList.get(position).getOrderState()) {
                    case "B03001":
                        mViewHolder.tv_phone_state.setText("充值成功");
                        // Successful and in-progress top-ups reveal the pay-way and discount lines
                        // that the reset hid.
                        mViewHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
                        mViewHolder.tv_pay_phone_discount.setVisibility(View.VISIBLE);
                        mViewHolder.btn_pay_phone_one.setText("咨询客服");
                        mViewHolder.btn_pay_phone_two.setText("再次充值");
                        mViewHolder.btn_pay_phone_three.setVisibility(View.GONE);
                        break;
                    case "B03003":
                        mViewHolder.tv_phone_state.setText("充值失败");
                        mViewHolder.tv_pay_phone_failing.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(orderListBean.getFailReason())) {
                            mViewHolder.tv_pay_phone_failing.setText("原因：" + orderListBean.getFailReason());
                        } else {
                            mViewHolder.tv_pay_phone_failing.setText("");
                        }
                        mViewHolder.btn_pay_phone_one.setText("删除订单");
                        mViewHolder.btn_pay_phone_two.setText("咨询客服");
                        mViewHolder.btn_pay_phone_three.setText("再次充值");
                        mViewHolder.btn_pay_phone_three.setVisibility(View.VISIBLE);
                        String refundState = orderListBean.getRefundState();
                        // A refund still in progress (A04001 or A04003) hides the first (delete)
                        // button. A finished refund (A04002) shows it again. The pay-state line is
                        // overwritten with the refund status.
                        if ("A04001".equals(refundState) || "A04003".equals(refundState)) {
                            mViewHolder.tv_pay_phone_state.setText("退款中");
                            mViewHolder.btn_pay_phone_one.setVisibility(View.GONE);
                        } else if ("A04002".equals(refundState)) {
                            mViewHolder.tv_pay_phone_state.setText("已退款");
                            mViewHolder.btn_pay_phone_one.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "B03002":
                        mViewHolder.tv_phone_state.setText("充值中");
                        mViewHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
                        mViewHolder.tv_pay_phone_discount.setVisibility(View.VISIBLE);
                        mViewHolder.btn_pay_phone_one.setText("咨询客服");
                        mViewHolder.btn_pay_phone_two.setText("再次充值");
                        break;
                    case "B03004":
                        // A cancelled order's state text is drawn in the darker color instead of
                        // the orange set in the reset. The payment line is forced to unpaid.
                        mViewHolder.tv_phone_state.setTextColor(mContext.getResources().getColor(R.color.kq_333333));
                        mViewHolder.tv_pay_phone_type.setVisibility(View.GONE);
                        mViewHolder.btn_pay_phone_three.setVisibility(View.GONE);
                        mViewHolder.tv_phone_state.setText("已取消");
                        mViewHolder.tv_pay_phone_state.setText("未支付");
                        mViewHolder.btn_pay_phone_one.setText("删除订单");
                        mViewHolder.btn_pay_phone_two.setText("再次充值");
                        break;
                    case "B03005":
                        mViewHolder.tv_phone_state.setText("待充值");
                        mViewHolder.tv_pay_phone_type.setVisibility(View.GONE);
                        mViewHolder.btn_pay_phone_one.setText("取消订单");
                        mViewHolder.btn_pay_phone_two.setText("去支付");
                        mViewHolder.btn_pay_phone_three.setText("咨询客服");
                        // The third button is given a label, but it stays hidden for orders that
                        // are still awaiting top-up.
                        mViewHolder.btn_pay_phone_three.setVisibility(View.GONE);
                        break;
                }
                // The label is read after the state switch and captured, so the listener
                // dispatches on the label this bind assigned. A label with no matching branch
                // makes the tap do nothing.
                final String payText_one = mViewHolder.btn_pay_phone_one.getText().toString();
                mViewHolder.btn_pay_phone_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        if ("取消订单".equals(payText_one)) {
                            // Cancel passes type "1" and asks for confirmation first. Delete
                            // passes "2" and posts at once.
                            btnSubmit(orderListBean.getOrderId(), position, "1");
                        } else if ("删除订单".equals(payText_one)) {
                            btnSubmit(orderListBean.getOrderId(), position, "2");
                        } else if ("咨询客服".equals(payText_one)) {
                            // Consulting customer service opens the order detail with
                            // startActivity, so, unlike a row tap, no result comes back to the
                            // host.
                            intent = new Intent(mContext, LifePayPhoneOrderDetailActivity.class);
                        }
                        if (intent != null) {
                            intent.putExtra("orderId", orderListBean.getOrderId());
                            mContext.startActivity(intent);
                        }
                    }
                });
                final String payText_two = mViewHolder.btn_pay_phone_two.getText().toString();
                mViewHolder.btn_pay_phone_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        if ("去支付".equals(payText_two)) {
                            intent = new Intent(mContext, LifePayPhonePaymentActivity.class);
                        } else if ("咨询客服".equals(payText_two)) {
                            intent = new Intent(mContext, LifePayPhoneOrderDetailActivity.class);
                        } else if ("再次充值".equals(payText_two)) {
                            // Repeat top-up from the second button opens the recharge screen
                            // preset to call credit (B02001), along with the order id.
                            intent = new Intent(mContext, LifePayPhoneRechargeActivity.class);
                            intent.putExtra("rechargeType", "B02001");
                        }
                        if (intent != null) {
                            intent.putExtra("orderId", orderListBean.getOrderId());
                            mContext.startActivity(intent);
                        }
                    }
                });
                final String payText_three = mViewHolder.btn_pay_phone_three.getText().toString();
                mViewHolder.btn_pay_phone_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        if ("咨询客服".equals(payText_three)) {
                            intent = new Intent(mContext, LifePayPhoneOrderDetailActivity.class);
                        } else if ("再次充值".equals(payText_three)) {
                            // Repeat top-up from the third button opens the main life-payment
                            // screen instead of the recharge screen.
                            intent = new Intent(mContext, LifePayMentMainActivity.class);
                        }
                        if (intent != null) {
                            intent.putExtra("orderId", orderListBean.getOrderId());
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
        }
        return view;
    }

    /**
     * Created once per inflated utility row and stored in the view's tag, so recycled rows skip
     * the lookups.
     */
    class PayMentViewHolder {
        private ImageView iv_icon;
        private RelativeLayout layout_air_main;
        private TextView tv_payment_item, tv_charge_order_state, tv_charge_passager_name, tv_remarks, tv_sliver_member, tv_charge_message,
                tv_charge_time, tv_order_price, tv_actual_payment_price;
    }

    /**
     * Created once per inflated top-up row and stored in the tag. It also holds the three action
     * buttons whose labels and listeners are set again on each bind.
     */
    class PayPhoneViewHolder {
        private ImageView iv_icon;
        private RelativeLayout layout_air_main;
        private TextView tv_phone_state, tv_pay_phone_state, tv_pay_phone_failing, tv_pay_phone_name, tv_pay_phone_price, tv_pay_phone_number, tv_pay_phone_count,
                tv_pay_phone_size, tv_pay_phone_discount, tv_pay_phone_type, tv_pay_phone_total;
        private Button btn_pay_phone_three, btn_pay_phone_two, btn_pay_phone_one;
    }

    /**
     * The registered listener is called by requestCancel after a successful cancel or delete. With
     * none set, the server change still happens but the list is not told to refresh.
     */
    public void setOnItemFreshListener(OnItemFreshListener onItemFreshListener) {
        this.onItemFreshListener = onItemFreshListener;
    }

    private OnItemFreshListener onItemFreshListener;

    public interface OnItemFreshListener {
        /**
         * Receives the adapter position of the affected row, as captured when that row was bound.
         */
        public void onItemFresh(int selectPosition);
    }

    /**
     * Only type "1" (cancel) shows the confirm popup, and the request runs only when the popup
     * reports choice 2. Any other choice leaves the order untouched. Every other type skips the
     * popup and calls requestCancel directly.
     */
    private void btnSubmit(final String orderId, final int position, final String type) {
        if (type.equals("1")) {
            PopupUtils.selectOkOrNo_Untitled(mContext,
                    mContext.getResources().getString(R.string.confirmTheCancellationOfTheOrder),
                    mContext.getResources().getString(R.string.continueToPay),
                    mContext.getResources().getString(R.string.cancel_order_right), new PopupUtils.selectIten() {
                        @Override
                        public void select(int i) {
                            if (i == 2) {
                                requestCancel(orderId, position, type);
                            }
                        }
                    });
        } else {
            requestCancel(orderId, position, type);
        }
    }

    private void requestCancel(final String orderId, final int position, final String type) {
        RequestParams requestParams = null;
        // Type "1" posts to the cancel endpoint and any other type posts to the delete endpoint.
        // Both requests carry only the order id.
        if ("1".equals(type)) {
            requestParams = new RequestParams("https://www.shophost.example/shopapi/api/rcg/order/v1/cancelOrder");
        } else {
            requestParams = new RequestParams("https://www.shophost.example/shopapi/api/rcg/order/v1/deleteOrder");
        }
        requestParams.addBodyParameter("orderId", orderId);
        ((BaseActivity) mContext).postAsJsonContent(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                // A raw response equal to "000000", or one for which analysisJSON1New returns
                // null, ends the callback with no toast and no refresh.
                if ("000000".equals(json)) {
                    return;
                }
                if (CommonMethod.analysisJSON1New(json) == null) {
                    return;
                }
                // Shows a cancel or delete success message, then hands the position to the
                // listener so the owner can update the shared list.
                if ("1".equals(type)) {
                    ToastHelp.showToast("取消成功");
                } else {
                    ToastHelp.showToast("删除成功");
                }
                if (onItemFreshListener != null) {
                    onItemFreshListener.onItemFresh(position);
                }
            }
        });
    }

}
