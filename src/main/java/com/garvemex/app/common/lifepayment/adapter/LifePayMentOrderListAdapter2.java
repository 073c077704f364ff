/*
 * Turns a list of life-payment order records into list rows, using either a utility-bill row
 * layout or a phone/data-recharge row layout. One order-type string, set through setViewItemType,
 * picks the layout for every row at once; it is not chosen per record. getView inflates a row or
 * reuses one, resets its visibility and colors, then builds labels, icons and button texts from
 * code strings in the record. Phone-row buttons act according to the label they were given while
 * binding. Cancel and delete requests go through btnSubmit and requestCancel, which post through
 * the host activity and report success through OnItemFreshListener with the bound row position.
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

/**
 * The caller's list is stored by reference in the constructor, so later changes to it show up at
 * the next getCount and getView.
 */
public class LifePayMentOrderListAdapter2 extends BaseAdapter{

	/**
	 * Held as an Activity because rows call startActivityForResult on it, and requestCancel casts
	 * it to BaseActivity.
	 */
	private Activity mContext;
	/**
	 * "1" selects the bill layout and "0" the phone layout; any other value also gives the bill
	 * layout, as getItemViewType shows.
	 */
	private String mOrderType = "1";
	/**
	 * getCount reads this list's size directly, so it must not be null.
	 */
	private ArrayList<LifePayOrderListBean> mPhoneOrderList;
//	 类型
	private final int TYPE_MENT = 0;// 缴费
	private final int TYPE_PHONE = 1;// 话费
	/**
	 * Equals 2, so the two types 0 and 1 both lie in the range 0..TYPE_COUNT-1 that
	 * getViewTypeCount promises to the list view.
	 */
	private final int TYPE_COUNT = TYPE_PHONE + 1;// 几种类型

	/**
	 * Fired only after a cancel or delete request succeeds, with the position the row had when it
	 * was bound.
	 */
	public interface OnItemFreshListener {
		void onItemFresh(int position);
	}

	/**
	 * May stay null; the success toast still shows, but no refresh callback is made.
	 */
	private OnItemFreshListener onItemFreshListener;

	public void setOnItemFreshListener(OnItemFreshListener onItemFreshListener) {
		this.onItemFreshListener = onItemFreshListener;
	}


	public LifePayMentOrderListAdapter2(Activity context, ArrayList<LifePayOrderListBean> phoneOrderList) {
		mContext = context;
		mPhoneOrderList = phoneOrderList;
	}

	@Override
	public int getCount() {
		return mPhoneOrderList.size();
	}

	@Override
	public LifePayOrderListBean getItem(int position) {
		// Bill rows read records through this method, while phone rows index the list directly;
		// both give the same element.
		return mPhoneOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types let the list view keep separate recycle pools, so a reused convertView
		// comes from the same layout that getItemViewType reports.
		return TYPE_COUNT;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayMentViewHolder mentHolder = null;
		PayPhoneViewHolder phoneHolder = null;
		// Computed once and used three times: to inflate, to fetch the holder tag, and to pick the
		// binding branch.
		int itemViewType = getItemViewType(position);
		// A new row gets its child views looked up once and stored in a holder tag; a reused row
		// skips the lookups.
		if (convertView == null) {
			switch (itemViewType) {
				case TYPE_MENT:
					mentHolder = new PayMentViewHolder();
					convertView = View.inflate(mContext,
							R.layout.item_life_pay_order, null);
					mentHolder.layout_air_main = (RelativeLayout) convertView.findViewById(R.id.layout_air_main);
					mentHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
					mentHolder.tv_payment_item = (TextView) convertView.findViewById(R.id.tv_payment_item);
					mentHolder.tv_charge_order_state = (TextView) convertView.findViewById(R.id.tv_charge_order_state);
					mentHolder.tv_charge_passager_name = (TextView) convertView.findViewById(R.id.tv_charge_passager_name);
					mentHolder.tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);
					mentHolder.tv_sliver_member = (TextView) convertView.findViewById(R.id.tv_sliver_member);
					mentHolder.tv_charge_message = (TextView) convertView.findViewById(R.id.tv_charge_message);
					mentHolder.tv_charge_time = (TextView) convertView.findViewById(R.id.tv_charge_time);
					mentHolder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
					mentHolder.tv_actual_payment_price = (TextView) convertView.findViewById(R.id.tv_actual_payment_price);
					// setFlags replaces the paint's whole flag set with the strike-through flag,
					// so anti-aliasing has to be turned on again on the next line.
					mentHolder.tv_order_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					mentHolder.tv_order_price.getPaint().setAntiAlias(true);//抗锯齿
					convertView.setTag(mentHolder);
					break;
				case TYPE_PHONE:
					phoneHolder = new PayPhoneViewHolder();
					convertView = View.inflate(mContext,
							R.layout.item_life_pay_phone_order, null);

					phoneHolder.layout_air_main = (RelativeLayout) convertView.findViewById(R.id.layout_air_main);
					phoneHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
					phoneHolder.tv_phone_state = (TextView) convertView.findViewById(R.id.tv_phone_state);
					phoneHolder.tv_pay_phone_state = (TextView) convertView.findViewById(R.id.tv_pay_phone_state);
					phoneHolder.tv_pay_phone_failing = (TextView) convertView.findViewById(R.id.tv_pay_phone_failing);
					phoneHolder.tv_pay_phone_name = (TextView) convertView.findViewById(R.id.tv_pay_phone_name);
					phoneHolder.tv_pay_phone_price = (TextView) convertView.findViewById(R.id.tv_pay_phone_price);
					phoneHolder.tv_pay_phone_number = (TextView) convertView.findViewById(R.id.tv_pay_phone_number);
					phoneHolder.tv_pay_phone_count = (TextView) convertView.findViewById(R.id.tv_pay_phone_count);
					phoneHolder.tv_pay_phone_size = (TextView) convertView.findViewById(R.id.tv_pay_phone_size);
					phoneHolder.tv_pay_phone_discount = (TextView) convertView.findViewById(R.id.tv_pay_phone_discount);
					phoneHolder.tv_pay_phone_type = (TextView) convertView.findViewById(R.id.tv_pay_phone_type);
					phoneHolder.tv_pay_phone_total = (TextView) convertView.findViewById(R.id.tv_pay_phone_total);
					phoneHolder.btn_pay_phone_three = (Button) convertView.findViewById(R.id.btn_pay_phone_three);
					phoneHolder.btn_pay_phone_two = (Button) convertView.findViewById(R.id.btn_pay_phone_two);
					phoneHolder.btn_pay_phone_one = (Button) convertView.findViewById(R.id.btn_pay_phone_one);
					convertView.setTag(phoneHolder);
					break;
			}
		} else {
			switch (itemViewType) {
				case TYPE_MENT:
					// The cast holds only because the recycled view came from the pool for this
					// same view type.
					mentHolder = (PayMentViewHolder) convertView.getTag();
					break;
				case TYPE_PHONE:
					phoneHolder = (PayPhoneViewHolder) convertView.getTag();
					break;
			}
		}
		// 加载数据
		switch (itemViewType) {
			case TYPE_MENT:
				// Reused rows keep the visibility and colors of the record they showed before, so
				// every state-dependent view is reset here; the order-state branch below then
				// turns on only what it needs.
				mentHolder.tv_charge_message.setVisibility(View.GONE);
				mentHolder.tv_sliver_member.setVisibility(View.GONE);
				mentHolder.tv_order_price.setVisibility(View.GONE);
				mentHolder.tv_payment_item.setTextColor(mContext.getResources().getColor(R.color.kq_333333));
				mentHolder.tv_charge_order_state.setTextColor(mContext.getResources().getColor(R.color.kq_ff9600));
				mentHolder.tv_charge_passager_name.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
				mentHolder.tv_remarks.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
				mentHolder.tv_sliver_member.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
				mentHolder.tv_actual_payment_price.setTextColor(mContext.getResources().getColor(R.color.kq_ff6400));
				final LifePayOrderListBean lifePayOrderListBean = getItem(position);

				// The listener is set again on every bind so that it captures this row's record
				// and not a recycled one.
				mentHolder.layout_air_main.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, LifePayMentOrderDetailActivity.class);
						intent.putExtra("orderId", lifePayOrderListBean.getOrderId());
						// Started for a result with request code 900, so the result comes back to
						// the hosting activity's onActivityResult.
						mContext.startActivityForResult(intent, 900);
					}
				});

				// Only these three codes set the label and icon; any other code leaves both views
				// as they were.
				String payType = lifePayOrderListBean.getPayType();
				if ("A01001".equals(payType)){
					mentHolder.tv_payment_item.setText("水费");
					mentHolder.iv_icon.setImageResource(R.drawable.ic_water);
				}else if ("A01002".equals(payType)){
					mentHolder.tv_payment_item.setText("电费");
					mentHolder.iv_icon.setImageResource(R.drawable.ic_electric);
				}else if ("A01003".equals(payType)){
					mentHolder.tv_payment_item.setText("燃气费");
					mentHolder.iv_icon.setImageResource(R.drawable.ic_gas);
				}
				// A name of two or more characters has its first character replaced by an
				// asterisk, for example "ABC" becomes "*BC"; a one-character name is shown as it
				// is, and null or empty shows nothing.
				String userName = lifePayOrderListBean.getUserName();
				if (!TextUtils.isEmpty(userName)){
					if (userName.length() >= 2){
						mentHolder.tv_charge_passager_name.setText("*" + userName.substring(1,userName.length()));
					}else {
						mentHolder.tv_charge_passager_name.setText(userName);
					}

				}else {
					mentHolder.tv_charge_passager_name.setText("");
				}
				// Five known codes map to relation labels; any other value, null included, clears
				// the text.
				String remarksType = lifePayOrderListBean.getRemarksType();
				if ("A02001".equals(remarksType)){
					mentHolder.tv_remarks.setText("房东");
				}else if ("A02002".equals(remarksType)){
					mentHolder.tv_remarks.setText("父母");
				}else if ("A02003".equals(remarksType)){
					mentHolder.tv_remarks.setText("自家");
				}else if ("A02004".equals(remarksType)){
					mentHolder.tv_remarks.setText("朋友");
				}else if ("A02005".equals(remarksType)){
					mentHolder.tv_remarks.setText("兄弟");
				}else {
					mentHolder.tv_remarks.setText("");
				}
				String memberDiscount = "";

				// Null or empty is treated as "0" so that parseDouble below does not fail on it.
				String silverNum = lifePayOrderListBean.getSilverNum();
				if (TextUtils.isEmpty(silverNum)){
					silverNum = "0";
				}

				// If the getter throws, the discount falls back to "1".
				try {
					memberDiscount = lifePayOrderListBean.getMemberDiscount();
				} catch (Exception e) {
					memberDiscount = "1";
					e.printStackTrace();
				}

				// Both amounts positive show both parts, for example silver "2.5" and discount "1"
				// give "现金积分抵扣 -¥2.5  会员折扣 -¥1"; only one positive shows that part alone; neither
				// positive shows empty text. A non-numeric string makes parseDouble throw
				// NumberFormatException.
				if (Double.parseDouble(silverNum) > 0){
					if (!TextUtils.isEmpty(memberDiscount)){
						if (Double.parseDouble(memberDiscount) > 0){
							mentHolder.tv_sliver_member.setText("现金积分抵扣 -¥" + lifePayOrderListBean.getSilverNum() + "  会员折扣 -¥" + memberDiscount);
						}else {
							mentHolder.tv_sliver_member.setText("现金积分抵扣 -¥" + lifePayOrderListBean.getSilverNum());
						}
					}else {
						mentHolder.tv_sliver_member.setText("现金积分抵扣 -¥" + lifePayOrderListBean.getSilverNum());
					}
				}else {

					if (!TextUtils.isEmpty(memberDiscount)){
						if (Double.parseDouble(memberDiscount) > 0){
							mentHolder.tv_sliver_member.setText("会员折扣 -¥" + memberDiscount);
						}else {
							mentHolder.tv_sliver_member.setText("");
						}
					}else {
						mentHolder.tv_sliver_member.setText("");
					}
				}

				// The failure reason is always written, but it becomes visible only in the
				// failed-state branch below.
				mentHolder.tv_charge_message.setText(lifePayOrderListBean.getFailReason());
				mentHolder.tv_charge_time.setText(lifePayOrderListBean.getOrderDate());
				// This is the struck-through original amount; the state branch decides whether it
				// is shown next to the paid amount.
				mentHolder.tv_order_price.setText("¥" + lifePayOrderListBean.getRechargeMonet());
				mentHolder.tv_actual_payment_price.setText("¥" + lifePayOrderListBean.getPayMoney());

				// A03001 hides the original price. A03002, A03003 and A03004 reveal the deduction
				// line and the original price, and A03004 also shows the failure message. A03005
				// hides the price and greys the text. Any other code keeps the reset defaults and
				// does not set the state text.
				String orderState = lifePayOrderListBean.getOrderState();
				if ("A03001".equals(orderState)){
					mentHolder.tv_charge_order_state.setText("待支付");
					mentHolder.tv_order_price.setVisibility(View.GONE);
				}else if ("A03002".equals(orderState)){
					mentHolder.tv_charge_order_state.setText("缴费成功");
					mentHolder.tv_sliver_member.setVisibility(View.VISIBLE);
					mentHolder.tv_order_price.setVisibility(View.VISIBLE);
				}else if ("A03003".equals(orderState)){
					mentHolder.tv_sliver_member.setVisibility(View.VISIBLE);
					mentHolder.tv_charge_order_state.setText("缴费中");
					mentHolder.tv_order_price.setVisibility(View.VISIBLE);
				}else if ("A03004".equals(orderState)){
					mentHolder.tv_order_price.setVisibility(View.VISIBLE);
					mentHolder.tv_sliver_member.setVisibility(View.VISIBLE);
					mentHolder.tv_charge_message.setVisibility(View.VISIBLE);
					mentHolder.tv_charge_order_state.setText("缴费失败");
				}else if ("A03005".equals(orderState)){
					mentHolder.tv_charge_order_state.setText("已取消");
					mentHolder.tv_order_price.setVisibility(View.GONE);
					// These grey colors override the defaults set at the top of the branch, which
					// is why the next binding has to reset them.
					mentHolder.tv_charge_order_state.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
					mentHolder.tv_payment_item.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
					mentHolder.tv_charge_passager_name.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
					mentHolder.tv_actual_payment_price.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
					mentHolder.tv_remarks.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
					mentHolder.tv_sliver_member.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
				}
				break;
			case TYPE_PHONE:
				final LifePayOrderListBean orderListBean = mPhoneOrderList.get(position);
				// -1 matches no case in the state switch, so an unknown order code leaves the row
				// with only the reset defaults.
				int state = -1;
				// The discount, pay-type, third-button and failure views start hidden, and button
				// one starts shown; the state switch reveals views as needed.
				phoneHolder.tv_pay_phone_discount.setVisibility(View.GONE);
				phoneHolder.tv_pay_phone_type.setVisibility(View.GONE);
				phoneHolder.btn_pay_phone_three.setVisibility(View.GONE);
				phoneHolder.tv_pay_phone_failing.setVisibility(View.GONE);
				phoneHolder.btn_pay_phone_one.setVisibility(View.VISIBLE);
				phoneHolder.tv_phone_state.setTextColor(mContext.getResources().getColor(R.color.kq_ff9600));
				phoneHolder.tv_pay_phone_discount.setText("");
				phoneHolder.tv_pay_phone_price.setText("¥ " + orderListBean.getSellPrice());
				phoneHolder.tv_pay_phone_number.setText("充值号码：" + orderListBean.getRechargePhone());
				phoneHolder.tv_pay_phone_count.setText("");
				phoneHolder.tv_pay_phone_size.setText("充值面额：" + orderListBean.getRechargeMonet() + "元");
				phoneHolder.tv_pay_phone_total.setText("¥ " + orderListBean.getPayMoney());

				phoneHolder.layout_air_main.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, LifePayPhoneOrderDetailActivity.class);
						intent.putExtra("orderId", orderListBean.getOrderId());
						mContext.startActivityForResult(intent, 900);
					}
				});

				// B02001 gives the call-credit label and phone icon; any other code, null
				// included, gives the data-recharge label and traffic icon.
				if ("B02001".equals(orderListBean.getRechargeType())) {
					phoneHolder.tv_pay_phone_name.setText("话费充值-" + orderListBean.getCompanyName());
					phoneHolder.iv_icon.setImageResource(R.drawable.ic_phone1);
				}else{
					phoneHolder.tv_pay_phone_name.setText("流量充值-" + orderListBean.getCompanyName());
					phoneHolder.iv_icon.setImageResource(R.drawable.ic_traffic);
				}

				// A switch on a null String throws NullPointerException, so a missing pay way is
				// mapped to the empty string, which matches no case.
				String payWay = "";

				if (orderListBean.getPayWay() != null) {
					payWay = orderListBean.getPayWay();
				}

				// Codes with no case leave the pay-type line hidden, as it was reset.
				switch (payWay) {
					case "000":
						phoneHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
						phoneHolder.tv_pay_phone_type.setText("支付方式：通用宝支付");
						break;
					case "001":
						phoneHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
						phoneHolder.tv_pay_phone_type.setText("支付方式：支付宝支付");
						// The bonus-points text is written only when the value is non-empty and
						// parses above zero.
						if (!TextUtils.isEmpty(orderListBean.getGiveCopperNum()) && (Double.parseDouble(orderListBean.getGiveCopperNum()) > 0)) {
							phoneHolder.tv_pay_phone_discount.setText("赠送" + orderListBean.getGiveCopperNum() + "消费积分");
						} else {
							phoneHolder.tv_pay_phone_discount.setText("");
						}
						break;
					// Both codes fall through to the same label and bonus-points text.
					case "004":
					case "005":
						phoneHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
						phoneHolder.tv_pay_phone_type.setText("支付方式：微信支付");
						if (!TextUtils.isEmpty(orderListBean.getGiveCopperNum()) && (Double.parseDouble(orderListBean.getGiveCopperNum()) > 0)) {
							phoneHolder.tv_pay_phone_discount.setText("赠送" + orderListBean.getGiveCopperNum() + "消费积分");
						} else {
							phoneHolder.tv_pay_phone_discount.setText("");
						}
						break;
					case "010":
						phoneHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
						phoneHolder.tv_pay_phone_type.setText("支付方式：通用宝+现金积分支付");
						// This code shows the cash-point deduction in place of bonus points, again
						// only when the amount is positive.
						if (!TextUtils.isEmpty(orderListBean.getSilverNum()) && (Double.parseDouble(orderListBean.getSilverNum()) > 0)) {
							phoneHolder.tv_pay_phone_discount.setText("现金积分抵扣" + orderListBean.getSilverNum() + "元");
						} else {
							phoneHolder.tv_pay_phone_discount.setText("");
						}
						break;
				}

				// Other pay-state codes leave the text as it was; the state switch may overwrite
				// it anyway.
				String payState = orderListBean.getPayState();
				if ("902001".equals(payState)) {
					phoneHolder.tv_pay_phone_state.setText("未支付");
				} else if ("902002".equals(payState)) {
					phoneHolder.tv_pay_phone_state.setText("已支付");
				}
				// orderState is the variable declared in the TYPE_MENT case; all cases of a Java
				// switch share one block scope, so it can be assigned here.
				orderState = mPhoneOrderList.get(position).getOrderState();
				if ("B03001".equals(orderState)) {
					// 充值成功
					state = 2;
				} else if ("B03002".equals(orderState)) {
					// 充值中
					state = 3;
				} else if ("B03003".equals(orderState)) {
					// 充值失败
					state = 4;
				} else if ("B03004".equals(orderState)) {
					// 已取消
					state = 0;
				} else if ("B03005".equals(orderState)) {
					// 待充值
					state = 1;
				}
				// Each state sets the status text and the button labels. The click handlers below
				// act on those labels, so the labels here decide what each button does.
				switch (state) {
					// Cancelled: the pay state is forced to "未支付", and the buttons become delete
					// and recharge again.
					case 0:
						phoneHolder.tv_phone_state.setTextColor(mContext.getResources().getColor(R.color.kq_333333));
						phoneHolder.tv_pay_phone_type.setVisibility(View.GONE);
						phoneHolder.btn_pay_phone_three.setVisibility(View.GONE);
						phoneHolder.tv_phone_state.setText("已取消");
						phoneHolder.tv_pay_phone_state.setText("未支付");
						phoneHolder.btn_pay_phone_one.setText("删除订单");
						phoneHolder.btn_pay_phone_two.setText("再次充值");
						break;
					// Pending: the buttons become cancel and pay; the third button gets a label
					// but stays hidden.
					case 1:
						phoneHolder.tv_phone_state.setText("待充值");
						phoneHolder.tv_pay_phone_type.setVisibility(View.GONE);
						phoneHolder.btn_pay_phone_one.setText("取消订单");
						phoneHolder.btn_pay_phone_two.setText("去支付");
						phoneHolder.btn_pay_phone_three.setText("咨询客服");
						phoneHolder.btn_pay_phone_three.setVisibility(View.GONE);
						break;
					// Success reveals the pay-type and discount lines that the reset hid.
					case 2:
						phoneHolder.tv_phone_state.setText("充值成功");
						phoneHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
						phoneHolder.tv_pay_phone_discount.setVisibility(View.VISIBLE);
						phoneHolder.btn_pay_phone_one.setText("咨询客服");
						phoneHolder.btn_pay_phone_two.setText("再次充值");
						phoneHolder.btn_pay_phone_three.setVisibility(View.GONE);
						break;
					// In progress leaves the third button untouched, so it stays hidden from the
					// reset.
					case 3:
						phoneHolder.tv_phone_state.setText("充值中");
						phoneHolder.tv_pay_phone_type.setVisibility(View.VISIBLE);
						phoneHolder.tv_pay_phone_discount.setVisibility(View.VISIBLE);
						phoneHolder.btn_pay_phone_one.setText("咨询客服");
						phoneHolder.btn_pay_phone_two.setText("再次充值");
						break;
					// Failed: shows the reason line and all three buttons; the refund code can
					// then change the pay-state text and hide the delete button.
					case 4:
						phoneHolder.tv_phone_state.setText("充值失败");
						phoneHolder.tv_pay_phone_failing.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(orderListBean.getFailReason())) {
							phoneHolder.tv_pay_phone_failing.setText("原因：" + orderListBean.getFailReason());
						}else {
							phoneHolder.tv_pay_phone_failing.setText("");
						}
						phoneHolder.btn_pay_phone_one.setText("删除订单");
						phoneHolder.btn_pay_phone_two.setText("咨询客服");
						phoneHolder.btn_pay_phone_three.setText("再次充值");
						phoneHolder.btn_pay_phone_three.setVisibility(View.VISIBLE);
						String refundState = orderListBean.getRefundState();
						// A04001 or A04003 mark the row as refunding and hide delete; A04002 marks
						// it as refunded and shows delete; other codes keep the earlier pay-state
						// text.
						if ("A04001".equals(refundState) || "A04003".equals(refundState)){
							phoneHolder.tv_pay_phone_state.setText("退款中");
							phoneHolder.btn_pay_phone_one.setVisibility(View.GONE);
						}else if ("A04002".equals(refundState)){
							phoneHolder.tv_pay_phone_state.setText("已退款");
							phoneHolder.btn_pay_phone_one.setVisibility(View.VISIBLE);
						}
						break;
				}
				// The label is read after the state switch, so the handler follows this binding's
				// state; for example state 1 gives "取消订单" and leads to btnSubmit with type "1".
				// With state -1 the label is whatever the layout or a previous binding left.
				final String payText_one = phoneHolder.btn_pay_phone_one.getText().toString();
				phoneHolder.btn_pay_phone_one.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = null;
						if ("取消订单".equals(payText_one)) {
							// Type "1" (cancel) asks for confirmation first; type "2" (delete)
							// sends the request directly.
							btnSubmit(orderListBean.getOrderId(), position, "1");
						} else if ("删除订单".equals(payText_one)) {
							btnSubmit(orderListBean.getOrderId(), position, "2");
						} else if ("咨询客服".equals(payText_one)) {
							i = new Intent(mContext, LifePayPhoneOrderDetailActivity.class);
						}
						// Cancel and delete leave the intent null because they go through the
						// network request and start no screen.
						if (i != null) {
							i.putExtra("orderId", orderListBean.getOrderId());
							mContext.startActivity(i);
						}
					}
				});
				// Button two opens the payment, detail or recharge screen, chosen by its label.
				final String payText_two = phoneHolder.btn_pay_phone_two.getText().toString();
				phoneHolder.btn_pay_phone_two.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = null;
						if ("去支付".equals(payText_two)) {
							i = new Intent(mContext, LifePayPhonePaymentActivity.class);
						} else if ("咨询客服".equals(payText_two)) {
							i = new Intent(mContext, LifePayPhoneOrderDetailActivity.class);
						} else if ("再次充值".equals(payText_two)) {
							i = new Intent(mContext, LifePayPhoneRechargeActivity.class);
							// The recharge screen always gets rechargeType B02001, whatever this
							// record's recharge type is.
							i.putExtra("rechargeType", "B02001");
						}
						if (i != null) {
							i.putExtra("orderId", orderListBean.getOrderId());
							mContext.startActivity(i);
						}
					}
				});
				// On button three, "再次充值" opens LifePayMentMainActivity, while the same label on
				// button two opens the recharge screen.
				final String payText_three = phoneHolder.btn_pay_phone_three.getText().toString();
				phoneHolder.btn_pay_phone_three.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = null;
						if ("咨询客服".equals(payText_three)) {
							i = new Intent(mContext, LifePayPhoneOrderDetailActivity.class);
						} else if ("再次充值".equals(payText_three)) {
							i = new Intent(mContext, LifePayMentMainActivity.class);
						}
						if (i != null) {
							i.putExtra("orderId", orderListBean.getOrderId());
							mContext.startActivity(i);
						}
					}
				});
				break;
		}
		return convertView;
	}

	/**
	 * Type "1" shows a confirm popup before the request; any other type calls requestCancel at
	 * once.
	 */
	private void btnSubmit(final String orderId, final int position, final String type) {
		if (type.equals("1")) {
			PopupUtils.selectOkOrNo_Untitled(mContext, mContext.getResources().getString(R.string.confirmTheCancellationOfTheOrder), mContext.getResources().getString(R.string.continueToPay), mContext.getResources().getString(R.string.cancel_order_right), new PopupUtils.selectIten() {
				@Override
				public void select(int which) {
					// Only choice value 2 goes on to the request; any other choice does nothing.
					if (which == 2) {
						requestCancel(orderId, position, type);
					}
				}
			});
		} else {
			requestCancel(orderId,position, type);
		}
	}

	/**
	 * Type "1" posts to the cancel endpoint and any other type to the delete endpoint; only the
	 * order id is sent.
	 */
	private void requestCancel(final String orderId, final int position, final String type) {
		RequestParams params = null;
		if ("1".equals(type)){
			params = new RequestParams("http://www.shop.example/shopapi/api/rcg/order/v1/cancelOrder");
		}else {
			params = new RequestParams("http://www.shop.example/shopapi/api/rcg/order/v1/deleteOrder");
		}
		// The request is posted as JSON through the host, so mContext must be a BaseActivity, or
		// the cast throws ClassCastException.
		params.addBodyParameter("orderId", orderId);

		((BaseActivity)mContext).postAsJsonContent(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// A result exactly equal to "000000" is ignored; any other result counts as
				// success only if CommonMethod.analysisJSON1New returns non-null for it.
				if (!"000000".equals(result)) {
					if (CommonMethod.analysisJSON1New(result) != null) {
						if ("1".equals(type)){
							ToastHelp.showToast("取消成功");
						}else {
							ToastHelp.showToast("删除成功");
						}
						// The adapter does not remove the row itself; refreshing is left to the
						// listener.
						if (onItemFreshListener != null) {
							onItemFreshListener.onItemFresh(position);
						}
					}
				}
			}
		});
	}

	/**
	 * The position is not used: every row gets the type chosen by mOrderType.
	 */
	@Override
	public int getItemViewType(int position) {
		if ("1".equals(mOrderType)) {
			return TYPE_MENT;
		} else if ("0".equals(mOrderType)) {
			return TYPE_PHONE;
		}
		return TYPE_MENT;
	}

	/**
	 * Changing the type affects the rows drawn after the call.
	 */
	public void setViewItemType(String mOrderType) {
		this.mOrderType = mOrderType;
	}

	/**
	 * Caches the bill row's child views so that a reused row skips the findViewById lookups.
	 */
	class PayMentViewHolder {
		private RelativeLayout layout_air_main;
		private ImageView iv_icon;
		private TextView tv_payment_item;
		private TextView tv_charge_order_state;
		private TextView tv_charge_passager_name;
		private TextView tv_remarks;
		private TextView tv_sliver_member;
		private TextView tv_charge_message;
		private TextView tv_charge_time;
		private TextView tv_order_price;
		private TextView tv_actual_payment_price;
	}

	/**
	 * Caches the phone row's child views, including the three action buttons whose labels and
	 * handlers are set on every bind.
	 */
	class PayPhoneViewHolder {
		private RelativeLayout layout_air_main;
		private ImageView iv_icon;
		private TextView tv_phone_state;
		private TextView tv_pay_phone_state;
		private TextView tv_pay_phone_failing;
		private TextView tv_pay_phone_name;
		private TextView tv_pay_phone_price;
		private TextView tv_pay_phone_number;
		private TextView tv_pay_phone_count;
		private TextView tv_pay_phone_size;
		private TextView tv_pay_phone_discount;
		private TextView tv_pay_phone_type;
		private TextView tv_pay_phone_total;
		private Button btn_pay_phone_one,btn_pay_phone_two,btn_pay_phone_three;
	}
}
