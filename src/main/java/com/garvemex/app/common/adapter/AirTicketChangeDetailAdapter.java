/*
 * Renders an air ticket order as an expandable list. Each group is one AirOrderDetailBean, showing
 * route, times, coupon, beans and any change fee, and its children are that bean's passengers,
 * showing masked name, ID, fares, ticket state and insurance. Child rows also wire the pay,
 * refund, change, insurance-copy and insurance-detail actions. Refund and change taps post a
 * request through the hosting BaseActivity and, on code "000000", open the refund detail or flight
 * list screen. A change tap in a group holding issued child tickets first opens a bottom popup to
 * pick children. endTime, orderId and orderStateCode are read while child rows bind, so their
 * setters must run before the list is drawn.
 */
package com.garvemex.app.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.ApplyRefundActivity;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.air.ticket.activity.AirNewOrderDetailActivity;
import com.garvemex.app.common.air.ticket.activity.AirSafeDetailActivity;
import com.garvemex.app.common.air.ticket.activity.FlightListActivity;
import com.garvemex.app.common.air.ticket.activity.FlightPayActivity;
import com.garvemex.app.common.air.ticket.activity.RedundDetailsActivity;
import com.garvemex.app.common.air.ticket.adapter.RedundSelectPassagerAdapter;
import com.garvemex.app.common.air.ticket.bean.AirChangTicketBean;
import com.garvemex.app.common.air.ticket.bean.AirDetailPassengerBean;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailBean;
import com.garvemex.app.common.air.ticket.bean.RedunBean;
import com.garvemex.app.common.bean.hcp_change_guestList;
import com.garvemex.app.common.bean.hcp_change_orderInfoList;
import com.garvemex.app.common.bean.hcp_guestList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 机票改签详情适配器
 */
public class AirTicketChangeDetailAdapter extends BaseExpandableListAdapter {

	/**
	 * Response code whose msg is only shown as a toast in both request callbacks, before the
	 * "000000" success code is checked.
	 */
	private static final String CODE = "700027";

	private Activity context;
	/**
	 * Recounted on each change tap: the number of passengers in the tapped group with guest type
	 * 222003 and state F02004. Any count above zero routes the change through the child selection
	 * popup.
	 */
	private int redundChildCount;
	private ArrayList<AirOrderDetailBean> mChangeGroupOrderInfoList;
	private List<List<hcp_change_guestList>> mChangeChildGuestList;// 存放列表孩子数据
	private String orderId, orderStateCode;// 订单ID、订单状态
	private String endTime; // 判断订单去程时间
	/**
	 * Reused for each refund lookup: it is cleared and then holds only the tapped passenger before
	 * it is passed to RedundDetailsActivity as selectChildList.
	 */
	private List<AirDetailPassengerBean> mList = new ArrayList<AirDetailPassengerBean>(); // 退票的乘机人
	private AirOrderDetailBean mDetailQuery;
	private String isChangeOrder; // 改签订单标记 037001：改签过订单
	/**
	 * Holds the most recent selection popup, so that a confirm tap can dismiss it. Each call to
	 * showSelectPassagerPop replaces it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Refilled by each showSelectPassagerPop call with the guest type 222003 passengers of the
	 * list passed in. It is the backing list of the popup's adapter.
	 */
	private List<AirDetailPassengerBean> childPassengerList = new ArrayList<>();

	/**
	 * Keeps the caller's group list reference rather than a copy. Later changes the caller makes
	 * to that list show up after the list view is notified.
	 */
	public AirTicketChangeDetailAdapter(Activity context,
			ArrayList<AirOrderDetailBean> mChangeGroupOrderInfos, String orderId, AirOrderDetailBean mDetailQuery) {
		this.context = context;
		this.orderId = orderId;
		this.mDetailQuery = mDetailQuery;
		this.mChangeGroupOrderInfoList = mChangeGroupOrderInfos;
	}

	@Override
	public int getGroupCount() {

		return mChangeGroupOrderInfoList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Child count is the group's passenger list size, so every group must carry a non-null
		// passenger list or this throws.
		return mChangeGroupOrderInfoList.get(groupPosition).getPassengers().size();
	}

	@Override
	public AirOrderDetailBean getGroup(int groupPosition) {
		return mChangeGroupOrderInfoList.get(groupPosition);
	}

	@Override
	public AirDetailPassengerBean getChild(int groupPosition, int childPosition) {
		return mChangeGroupOrderInfoList.get(groupPosition).getPassengers().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the position inside the group, so two groups reuse the same ids.
		// hasStableIds returning false keeps the list view from relying on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder gvh;
		// View holder pattern: the views are looked up once when the layout is inflated, then
		// fetched from the tag whenever the list recycles a row.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_original_air, null);
			gvh = new GroupViewHolder();
			gvh.tv_endorse_depart_station = (TextView) convertView.findViewById(R.id.tv_endorse_depart_station);
			gvh.tv_endorse_depart_time = (TextView) convertView.findViewById(R.id.tv_endorse_depart_time);
			gvh.tv_endorse_depart_date = (TextView) convertView.findViewById(R.id.tv_endorse_depart_date);
			gvh.tv_endorse_coupon_money = (TextView) convertView.findViewById(R.id.tv_endorse_coupon_money);
			gvh.tv_endorse_arriver_station = (TextView) convertView.findViewById(R.id.tv_endorse_arriver_station);
			gvh.tv_endorse_arriver_time = (TextView) convertView.findViewById(R.id.tv_endorse_arriver_time);
			gvh.tv_endorse_arriver_date = (TextView) convertView.findViewById(R.id.tv_endorse_arriver_date);
			gvh.tv_endorse_copper_beans = (TextView) convertView.findViewById(R.id.tv_endorse_copper_beans);
			gvh.tv_endorse_air_company = (TextView) convertView.findViewById(R.id.tv_endorse_air_company);
			gvh.tv_alter_ticket_price_hint = (TextView) convertView.findViewById(R.id.tv_alter_ticket_price_hint);
			gvh.tv_alter_ticket_price = (TextView) convertView.findViewById(R.id.tv_alter_ticket_price);
			gvh.ll_alter_ticket_price = (LinearLayout) convertView.findViewById(R.id.ll_alter_ticket_price);
			gvh.view_line_top = convertView.findViewById(R.id.view_line_top);
			convertView.setTag(gvh);
		} else {
			gvh = (GroupViewHolder) convertView.getTag();
		}
		// Any exception while filling the row is printed and swallowed, so a partly filled
		// recycled view can still be returned.
		try {
			// The top divider line is hidden only for the first group, so it separates later
			// groups from the ones above them.
			if (groupPosition == 0) {
				gvh.view_line_top.setVisibility(View.GONE);
			} else {
				gvh.view_line_top.setVisibility(View.VISIBLE);
			}
			// 去程信息
			AirOrderDetailBean mDepartBean = getGroup(groupPosition);
			// 是否使用优惠券
			if (CommonMethod.judgmentString(mDepartBean.getCouponAmount())) {
				gvh.tv_endorse_coupon_money.setVisibility(View.GONE);
			} else {
				gvh.tv_endorse_coupon_money.setVisibility(View.VISIBLE);
				gvh.tv_endorse_coupon_money.setText(context.getResources().getString(R.string.train_yhq_jmje, mDepartBean.getCouponAmount()));
			}
			// 铜豆数量
			gvh.tv_endorse_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(
					mDepartBean.getSilverCount(), mDepartBean.getCopperCount()));

			// 城市机场
			gvh.tv_endorse_depart_station.setText(mDepartBean.getDepartAirPort() + mDepartBean.getDepartTerminal());
			// 离站时间
			gvh.tv_endorse_depart_time.setText(mDepartBean.getDepartTime());
			// 航空公司
			gvh.tv_endorse_air_company.setText(mDepartBean.getFlyway() + " " + mDepartBean.getFlightNo() + " | " + mDepartBean.getFlightModel());

			gvh.tv_endorse_arriver_station.setText(mDepartBean.getArrAirPort() + mDepartBean.getArrTerminal());

			gvh.tv_endorse_arriver_time.setText(mDepartBean.getArrTime());

			// The depart date is turned into a timestamp by getDateToTime, then formatted as a
			// date followed by a weekday derived from the same timestamp. The arrival date line
			// below uses the same steps.
			gvh.tv_endorse_depart_date.setText(commonUtils.getTimeToDates(commonUtils.getDateToTime(mDepartBean.getDepartDate())) + " " + commonUtils.getWeek1(commonUtils.getTimeAndDatess1(commonUtils.getDateToTime(mDepartBean.getDepartDate()))));

			gvh.tv_endorse_arriver_date.setText(commonUtils.getTimeToDates(commonUtils.getDateToTime(mDepartBean.getArrDate())) + " " + commonUtils.getWeek1(commonUtils.getTimeAndDatess1(commonUtils.getDateToTime(mDepartBean.getArrDate()))));

			// 改签过的订单显示改签费
			if (!TextUtils.isEmpty(mChangeGroupOrderInfoList.get(groupPosition).getIsChangeOrder())) {

				// The change fee row appears only when the group's isChangeOrder is 037001 (a
				// changed order, per the field comment) and its state code is not F01008. Its
				// amount comes from the group's getAgioAmount.
				if ("037001".equals(mChangeGroupOrderInfoList.get(groupPosition).getIsChangeOrder())
						&& !"F01008".equals(mChangeGroupOrderInfoList.get(groupPosition).getStateCode())) {
					gvh.ll_alter_ticket_price.setVisibility(View.VISIBLE);
					gvh.tv_alter_ticket_price_hint.setText("改签费：");
					gvh.tv_alter_ticket_price.setText("¥ "+mChangeGroupOrderInfoList.get(groupPosition).getAgioAmount());
					gvh.tv_alter_ticket_price_hint.setVisibility(View.VISIBLE);

				} else {
					gvh.ll_alter_ticket_price.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder cvh;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_airorder_detai_paasenger, null);
			cvh = new ChildViewHolder();
			cvh.tv_passenger_name = (TextView) convertView.findViewById(R.id.tv_passenger_name);
			cvh.tv_passenger_id = (TextView) convertView.findViewById(R.id.tv_passenger_id);
			cvh.tv_cabin_type = (TextView) convertView.findViewById(R.id.tv_cabin_type);
			cvh.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
			cvh.tv_fuel_and_aircons_fee = (TextView) convertView.findViewById(R.id.tv_fuel_and_aircons_fee);
			cvh.tv_ticket_state = (TextView) convertView.findViewById(R.id.tv_ticket_state);
			cvh.tv_back_ticket_fee = (TextView) convertView.findViewById(R.id.tv_back_ticket_fee);
			cvh.tv_back_money = (TextView) convertView.findViewById(R.id.tv_back_money);
			cvh.tv_ins_detail = (TextView) convertView.findViewById(R.id.tv_ins_detail);
			cvh.tv_alter_ticket_price = (TextView) convertView.findViewById(R.id.tv_alter_ticket_price);
			cvh.ll_back_and_alter = (LinearLayout) convertView.findViewById(R.id.ll_back_and_alter);
			cvh.tv_ticket_number = (TextView) convertView.findViewById(R.id.tv_ticket_number);
			cvh.tv_insurance_number = (TextView) convertView.findViewById(R.id.tv_insurance_number);
			cvh.tv_insurance_copy = (TextView) convertView.findViewById(R.id.tv_insurance_copy);
			cvh.tv_insurance_status = (TextView) convertView.findViewById(R.id.tv_insurance_status);
			cvh.ll_back_ticket_part = (LinearLayout) convertView.findViewById(R.id.ll_back_ticket_part);

			cvh.ll_alter_ticket_price = (LinearLayout) convertView.findViewById(R.id.ll_alter_ticket_price);
			cvh.btn_back_ticket = (Button) convertView.findViewById(R.id.btn_back_ticket);
			cvh.btn_alter_ticket = (Button) convertView.findViewById(R.id.btn_alter_ticket);
			cvh.tv_alter_ticket_price_hint = (TextView) convertView.findViewById(R.id.tv_alter_ticket_price_hint);
			cvh.img_member = (ImageView) convertView.findViewById(R.id.img_member);
			cvh.rl_airdetail_price = (RelativeLayout) convertView.findViewById(R.id.rl_airdetail_price);
			cvh.btn_order_pay = (Button) convertView.findViewById(R.id.btn_order_pay);
			cvh.rl_cancel_or_buy = (RelativeLayout) convertView.findViewById(R.id.rl_cancel_or_buy);
			cvh.rl_insurance_layout = (RelativeLayout) convertView.findViewById(R.id.rl_insurance_layout);
			convertView.setTag(cvh);
		} else {
			cvh = (ChildViewHolder) convertView.getTag();
		}

		// The ticket number lookup sits outside the try block, so a bad group or child position
		// throws from here instead of being swallowed.
		String ticketNo = mChangeGroupOrderInfoList.get(groupPosition).getPassengers().get(childPosition).getTicketNo();
		if (!TextUtils.isEmpty(ticketNo)) {
			cvh.tv_ticket_number.setVisibility(View.VISIBLE);
			cvh.tv_ticket_number.setText("票号：" + ticketNo);
		} else {
			cvh.tv_ticket_number.setVisibility(View.GONE);
		}

		try {
			// The change button is hidden again on every bind, because recycled rows may carry
			// state from another passenger.
			cvh.btn_alter_ticket.setVisibility(View.GONE);

			String psgName = mChangeGroupOrderInfoList.get(groupPosition).getPassengers().get(childPosition).getPsgName();
			final AirDetailPassengerBean airDetailPassengerBean = mChangeGroupOrderInfoList.get(groupPosition).getPassengers().get(childPosition);

			if (!TextUtils.isEmpty(psgName)) {
				// A name without a comma has its first character replaced by "*", so a
				// two-character name keeps only its last character visible. A one-character name
				// becomes just "*".
				if (!psgName.contains(",")) {
					String name = "*" + psgName.substring(1, psgName.length());
					if ("222003".equals(airDetailPassengerBean.getGuestType())) {
						cvh.tv_passenger_name.setText(name + " (儿童)");

					} else {
						cvh.tv_passenger_name.setText(name);
					}
				} else {
					// A comma name masks the first letter after the comma and the first letter of
					// the name, and turns the comma into two spaces. replaceAll and replace change
					// every occurrence of those letters, so "LI,MING" gives "LI,*ING", then "LI
					// *ING", then "*I  *ING".
					String name = psgName.replaceAll(psgName.substring(psgName.indexOf(",") + 1, psgName.indexOf(",") + 2), "*");
					String name1 = name.replaceAll(",", "  ");
					String name3 = name1.replace(name1.substring(0, 1), "*");
					cvh.tv_passenger_name.setText(name3);
				}
			}
			// 会员图标显示
			if (!TextUtils.isEmpty(airDetailPassengerBean.getVipType())) {
				// The icon is made visible first, then C01001 hides it again. The other listed VIP
				// codes each pick a label drawable.
				cvh.img_member.setVisibility(View.VISIBLE);
				String vipNo = airDetailPassengerBean.getVipType();
				if (vipNo.equals("C01001")) { // 普通会员
					cvh.img_member.setVisibility(View.GONE);
				} else if (vipNo.equals("C01002")) { // 金卡
					cvh.img_member.setImageResource(R.drawable.img_gold_label);
				} else if (vipNo.equals("C01003")) { // 白金卡
					cvh.img_member.setImageResource(R.drawable.img_platinumgold_label);
				} else if (vipNo.equals("C01004")) { // 钻石卡
					cvh.img_member.setImageResource(R.drawable.img_diamond_label);
				} else if (vipNo.equals("C01005")) { // 黑钻卡
					cvh.img_member.setImageResource(R.drawable.img_blackdiamond_label);
				} else if (vipNo.equals("C01006")) { // 青铜
					cvh.img_member.setImageResource(R.drawable.img_qingtong_vip);
				} else if (vipNo.equals("C01007")) { // 白银
					cvh.img_member.setImageResource(R.drawable.img_baiying_vip);
				}
			} else {
				cvh.img_member.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(airDetailPassengerBean.getInsureCntrno())) {
				cvh.tv_insurance_number.setText(airDetailPassengerBean.getInsureCntrno());
				cvh.rl_insurance_layout.setVisibility(View.VISIBLE);
			} else {
				cvh.rl_insurance_layout.setVisibility(View.GONE);
			}
			// The ID text is masked by getPidHideNew using both the certificate number and the ID
			// type.
			String pid = commonUtils.getPidHideNew(airDetailPassengerBean.getPsgCertCode(), airDetailPassengerBean.getGuestIdType());
			cvh.tv_passenger_id.setText(pid);
			cvh.tv_cabin_type.setText(airDetailPassengerBean.getCabinType());

			String mbilidFee = airDetailPassengerBean.getBildFee(); // 基建费
			String moilFee = airDetailPassengerBean.getOilFee(); // 燃油费
			String mserverPrice = String.valueOf(airDetailPassengerBean.getServerFee()); // 服务费
			String mcalculationPrice = String.valueOf(airDetailPassengerBean.getInsPrice());//保险费
			String price = airDetailPassengerBean.getPrice();// 基准价（无任何里程累计，税费，机建）
			String bondAmount = airDetailPassengerBean.getBondAmount(); // 预授权
			if (TextUtils.isEmpty(mbilidFee)) {
				mbilidFee = "0";
			}
			if (TextUtils.isEmpty(moilFee)) {
				moilFee = "0";
			}
			if (TextUtils.isEmpty(bondAmount)) {
				bondAmount = "0";
			}

			// Total shown is price + build fee + oil fee + service fee + insurance + bond. For
			// example, 500 + 50 + 0 + 10 + 30 + 0 gives ¥590. A missing build fee, oil fee or bond
			// counts as 0. Any other null or non-numeric part throws, and the outer catch then
			// skips everything below.
			BigDecimal pricet = new BigDecimal(price).add(new BigDecimal(mbilidFee)).add(new BigDecimal(moilFee)).add(new BigDecimal(mserverPrice)).add(new BigDecimal(mcalculationPrice)).add(new BigDecimal(bondAmount));
			cvh.tv_order_price.setText("¥" + pricet.toString());

			if (airDetailPassengerBean.getInsList() != null && airDetailPassengerBean.getInsList().size() > 0) {
				AirDetailPassengerBean.Ins ins = airDetailPassengerBean.getInsList().get(0);
			}

			try {
				// endTime must already be set through setEndTime. The result of IsToday2 is stored
				// on the passenger bean, and the refund and change click handlers read it back. A
				// failure here only logs and leaves the bean's earlier value in place.
				boolean overtime = CommonMethod.IsToday2(endTime, 1);
				airDetailPassengerBean.setOvertime(overtime);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (TextUtils.isEmpty(mcalculationPrice)) {
				mcalculationPrice = "0";
			}

			// Each fee is shown in the breakdown only when it parses above zero. For example price
			// 500, build 50, oil 0, service 10 and insurance 30 give "
			// (票价¥500+机建¥50+服务费¥10+保险¥30)", with the bond label appended only for a positive bond.
			if (Double.parseDouble(mbilidFee) > 0) {
				mbilidFee = "+机建¥" + mbilidFee;
			} else {
				mbilidFee = "";
			}

			if (Double.parseDouble(moilFee) > 0) {
				moilFee = "+燃油¥" + moilFee;
			} else {
				moilFee = "";
			}

			if (Double.parseDouble(mserverPrice) > 0) {
				mserverPrice = "+服务费¥" + mserverPrice;
			} else {
				mserverPrice = "";
			}

			if (Double.parseDouble(mcalculationPrice) > 0) {
				mcalculationPrice = "+保险" + "¥" + mcalculationPrice;
			} else {
				mcalculationPrice = "";
			}

			String mbondAmount = "";
			if (Double.parseDouble(bondAmount) > 0) {
				mbondAmount = "+" + airDetailPassengerBean.getBondAmountName() + "¥" + bondAmount;
			}

			cvh.tv_fuel_and_aircons_fee.setText(" " + String.format(context.getString(R.string.air_fuel_and_cons_fee,
					price, mbilidFee, moilFee, mserverPrice, mcalculationPrice)));
			// This second setText replaces the text set just above, so the breakdown built from
			// the concatenated parts is what appears.
			cvh.tv_fuel_and_aircons_fee.setText(" (票价¥"+price+mbilidFee+moilFee+mserverPrice+mcalculationPrice+mbondAmount+")");

			// 改签差价
			if (!TextUtils.isEmpty(airDetailPassengerBean.getAgioAmount())) {
				cvh.tv_alter_ticket_price.setText("¥" + airDetailPassengerBean.getAgioAmount());
				cvh.tv_alter_ticket_price_hint.setVisibility(View.VISIBLE);
			}

			String stateCode = airDetailPassengerBean.getStateCode();
			// A null insurance status is turned into an empty string first, because a Java switch
			// on a null String throws a NullPointerException.
			String insureComStatus = airDetailPassengerBean.getInsureComStatus() == null ? ""
					: airDetailPassengerBean.getInsureComStatus();

			// These sections are hidden and the state colour is reset before the state chain runs.
			// Each state then turns on only its own sections, so a recycled row never shows
			// another passenger's buttons.
			cvh.ll_back_ticket_part.setVisibility(View.GONE);
			cvh.ll_alter_ticket_price.setVisibility(View.GONE);
			cvh.ll_back_and_alter.setVisibility(View.GONE);
			cvh.rl_cancel_or_buy.setVisibility(View.GONE);
			cvh.tv_ticket_state.setTextColor(context.getResources().getColor(R.color.kq_999999));
			switch (insureComStatus) {
				case "2":
					cvh.tv_insurance_status.setText("已投保");
					break;
				case "9":
					cvh.tv_insurance_status.setText("已取消");
					break;
				case "4":
					cvh.tv_insurance_status.setText("已退保");
					break;
				case "5":
					cvh.tv_insurance_status.setText("投保失败");
					break;
				default:
					cvh.tv_insurance_status.setText("");
					break;
			}
			if ("F02001".equals(stateCode)) { // 待支付
				cvh.tv_ticket_state.setText(context.getResources().getString(R.string.train_dfk));
				// The pay row appears only on the last child of the group. For a group with three
				// passengers, only childPosition 2 shows it, once per group instead of once per
				// passenger.
				if ((mChangeGroupOrderInfoList.get(groupPosition).getPassengers().size() - 1) == childPosition) { // 显示列表最后一个子项布局内容
					cvh.rl_cancel_or_buy.setVisibility(View.VISIBLE);
					cvh.btn_order_pay.setVisibility(View.VISIBLE);
				}
			} else if ("F02002".equals(stateCode)) { // 已取消
				cvh.tv_ticket_state.setText(context.getResources().getString(R.string.Has_been_cancelled));
			} else if ("F02003".equals(stateCode)) { // 待出票
				cvh.tv_ticket_state.setText(context.getResources().getString(R.string.dcp));
			} else if ("F02004".equals(stateCode)) { // 已出票
				cvh.tv_ticket_state.setText(context.getResources().getString(R.string.air_ticket_out));
				cvh.ll_back_and_alter.setVisibility(View.VISIBLE);
			} else if ("F02005".equals(stateCode)) { // 出票失败
				cvh.tv_ticket_state.setText(context.getResources().getString(R.string.air_ticket_fail));
			} else if ("F02006".equals(stateCode)) { // 退票申请中
				cvh.tv_ticket_state.setText(context.getResources().getString(R.string.air_back_ticket_ask));
				cvh.tv_ticket_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			} else if ("F02007".equals(stateCode)) { // 已退票
				// For refunded tickets, the refund fee and refund amount are written as HTML with
				// the amount in an orange font tag.
				cvh.tv_ticket_state.setText(context.getResources().getString(R.string.train_ytp));
				cvh.ll_back_ticket_part.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(String.valueOf(airDetailPassengerBean.getReturnFee())))
					cvh.tv_back_ticket_fee.setText(Html.fromHtml(context
							.getString(R.string.air_back_ticket_fee) + "<font color='#ff9600'> ¥"
							+ airDetailPassengerBean.getReturnFee()));
				if (!TextUtils.isEmpty(String.valueOf(airDetailPassengerBean.getReturnAmount())))
					cvh.tv_back_money.setText(Html.fromHtml(context
							.getString(R.string.air_back_ticket_amount) + "<font color='#ff9600'> ¥"
							+ airDetailPassengerBean.getReturnAmount()));
			} else if ("F02008".equals(stateCode)) { // 退票失败
				cvh.tv_ticket_state.setText(context.getResources().getString(R.string.air_back_ticket_fail));
			} else if ("F02009".equals(stateCode)) { // 已改签
				cvh.tv_ticket_state.setText(context.getResources().getString(R.string.air_alter_ticket));
				cvh.ll_alter_ticket_price.setVisibility(View.VISIBLE);
			} else if ("F02010".equals(stateCode)) { // 已过期
				cvh.tv_ticket_state.setText(context.getResources().getString(R.string.train_ygq));
			} else if ("F02011".equals(stateCode)) { // 改签失败
				cvh.tv_ticket_state.setText(context.getResources().getString(R.string.air_alter_ticket_fail));
			}

			cvh.tv_insurance_copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The context is cast to AirNewOrderDetailActivity here, so tapping copy under
					// any other host activity throws a ClassCastException inside the click
					// handler.
					commonUtils.copy((AirNewOrderDetailActivity) context, airDetailPassengerBean.getInsureCntrno());
				}
			});

			cvh.btn_order_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转机票收银台
					Intent mIntent = new Intent(context, FlightPayActivity.class);
					// The pay screen is opened with the group's own order id, type "6" and the
					// group's isChangeOrder flag, not with the adapter's orderId field.
					mIntent.putExtra("orderId", mChangeGroupOrderInfoList.get(groupPosition).getOrderId());
					mIntent.putExtra("type", "6");
					mIntent.putExtra("isChangeOrder", mChangeGroupOrderInfoList.get(groupPosition).getIsChangeOrder());
					context.startActivity(mIntent);

				}
			});

			cvh.btn_back_ticket.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A true isOvertime value, computed earlier from endTime, lets the refund
					// lookup run. A false value only shows the dialog text.
					if (airDetailPassengerBean.isOvertime()) { // 如果没有过期
						requestRefundTicket(childPosition, groupPosition, "");
					} else {
						String date = "该航班已过起飞时间，如需退票，请联系客服咨询。\n客服电话：4000000000";
						PopupUtils.showinternationalDailog1(context, date);
					}
				}
			});

			// The change listener is attached only when the order state set through
			// setorderStateCode is not F01009.
			if (!"F01009".equals(orderStateCode)) {
				cvh.btn_alter_ticket.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (airDetailPassengerBean.isOvertime()) { // 如果没有过期
							redundChildCount = 0;
							for (AirDetailPassengerBean passengerBean : mChangeGroupOrderInfoList.get(groupPosition).getPassengers()) {
								if ("222003".equals(passengerBean.getGuestType())) {
									if ("F02004".equals(passengerBean.getStateCode())) {
										redundChildCount++;
									}
								}
							}

							if (redundChildCount > 0) {
								showSelectPassagerPop(childPosition, groupPosition,
										mChangeGroupOrderInfoList.get(groupPosition).getPassengers(), "changes", null);
							} else {
								// Without any issued child tickets in the group, the change
								// request goes out for the tapped passenger alone.
								List<AirDetailPassengerBean> selectChildList = new ArrayList<>();
												selectChildList.clear();
												selectChildList.add(mChangeGroupOrderInfoList.get(groupPosition).getPassengers().get(childPosition));
												requestTicket(childPosition, groupPosition, selectChildList);
							}
						} else {
							String date = "该航班已过起飞时间，如需改签，请联系客服咨询。\n客服电话：4000000000";
							PopupUtils.showinternationalDailog1(context, date);
						}

					}
				});
			}


			// This runs after the ticket state chain, so it overrides it. Any non-empty
			// isChangeOrder hides the change price section even for state F02009. The value 037001
			// also hides the price block, and any other non-empty value shows it.
			if (!TextUtils.isEmpty(mChangeGroupOrderInfoList.get(groupPosition).getIsChangeOrder())) {

				if ("037001".equals(mChangeGroupOrderInfoList.get(groupPosition).getIsChangeOrder())) {
					cvh.rl_airdetail_price.setVisibility(View.GONE);
					cvh.ll_alter_ticket_price.setVisibility(View.GONE);

				} else {
					cvh.ll_alter_ticket_price.setVisibility(View.GONE);
					cvh.rl_airdetail_price.setVisibility(View.VISIBLE);
				}
			}

			cvh.tv_ins_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//保险详情
					Intent intent = new Intent(context, AirSafeDetailActivity.class);
					// Insurance details use the adapter's orderId field together with the
					// passenger's psgId, not the group's order id.
					intent.putExtra("searchModel.orderId", orderId);
					intent.putExtra("searchModel.psgId", airDetailPassengerBean.getPsgId());
					context.startActivity(intent);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 显示提示弹窗，确认后跳转退票申请
	 *
	 * @param activity
	 */
	@SuppressLint("StringFormatMatches")
	@SuppressWarnings("deprecation")
	public void showBackDailog(final Context activity, String content, final hcp_change_orderInfoList hcp_change_orderInfoList_item, final hcp_change_guestList mGuestList, final int position) {
		// Opens a dialog with the given text. Its single button converts the guest with initData
		// and starts ApplyRefundActivity for a result. position is both the request code and a
		// string extra, and context must be an Activity for the cast to succeed.
		final Dialog dialog = new Dialog(activity, R.style.dialog_background);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.taxi_cancelreason_dialog);
		dialog.setCancelable(true);
		TextView tv_guanbi = (TextView) dialog.findViewById(R.id.tv_guanbi);
		final TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
		tv_content.setText(content);
		tv_guanbi.setText("知道了");
		tv_guanbi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// 跳转退票申请
					Intent mIntent = new Intent(activity, ApplyRefundActivity.class);
					mIntent.putExtra("mHcp_guestList", initData(mGuestList, hcp_change_orderInfoList_item.getChangeOrderId()));
					mIntent.putExtra("orderId", hcp_change_orderInfoList_item.getChangeOrderId());
					mIntent.putExtra("silverCount", hcp_change_orderInfoList_item.getChangeSilverCount());
					mIntent.putExtra("position", String.valueOf(position));
					((Activity) activity).startActivityForResult(mIntent, position);

					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dialog.show();
	}

	class ChildViewHolder { // 订单详情乘机人信息
		TextView tv_passenger_name; // 乘机人姓名
		TextView tv_passenger_id; // 证件号
		TextView tv_cabin_type;// 舱位
		TextView tv_order_price; // 乘机人支付价格
		TextView tv_fuel_and_aircons_fee; // 燃油和机建
		TextView tv_ticket_state; // 机票状态
		TextView tv_back_ticket_fee; // 退票费
		TextView tv_back_money; // 退款
		TextView tv_ins_detail;//保险详情一览
		TextView tv_alter_ticket_price; // 改签差价
		LinearLayout ll_back_and_alter; // 退票改签状态按钮
		TextView tv_ticket_number;
		TextView tv_insurance_number;
		TextView tv_insurance_copy;
		TextView tv_insurance_status;
		LinearLayout ll_back_ticket_part, ll_alter_ticket_price;
		Button btn_back_ticket, btn_alter_ticket,btn_order_pay;
		TextView tv_alter_ticket_price_hint;
		ImageView img_member;
		RelativeLayout rl_airdetail_price, rl_cancel_or_buy, rl_insurance_layout;
	}

	class GroupViewHolder {
		TextView tv_endorse_copper_beans; // 铜豆数量
		TextView tv_endorse_coupon_money; // 使用优惠券减免钱数，无优惠券隐藏
		TextView tv_endorse_depart_station; // 起飞城市
		TextView tv_endorse_depart_time; // 起飞时间
		TextView tv_endorse_depart_date; // 去程日期
		TextView tv_endorse_arriver_station; // 到达城市
		TextView tv_endorse_arriver_date; // 到达日期
		TextView tv_endorse_arriver_time; // 到达时间
		TextView tv_endorse_air_company; // 航班信息
		TextView tv_alter_ticket_price;
		TextView tv_alter_ticket_price_hint;
		LinearLayout ll_alter_ticket_price;
		View view_line_top;
	}


	/**
	 * Copies the change guest fields into a new hcp_guestList, using the change discount for both
	 * discount fields and the change VIP type for both level and VIP type. The object is built
	 * before any getter runs, so a null list yields an empty object rather than null.
	 */
	public hcp_guestList initData(hcp_change_guestList list, String orderId) {
		hcp_guestList mGuestList = null;
		try {
			mGuestList = new hcp_guestList();
			mGuestList.setMemberDiscount(list.getChangeDiscount());
			mGuestList.setLeveType(list.getChangeVipType());
			mGuestList.setChangeOrderId(orderId);
			mGuestList.setGuestName(list.getChangeGuestName());
			mGuestList.setGuestID(list.getChangeGuestID());
			mGuestList.setGuestSeat(list.getChangeGuestSeat());
			mGuestList.setSeatType(list.getChangeSeatType());
			mGuestList.setTicketPrice(list.getChangeTicketPrice());
			mGuestList.setTicketState(list.getChangeTicketState());
			mGuestList.setInsureType(list.getChangeInsureType());
			mGuestList.setInsurePrice(list.getChangeInsurePrice());
			mGuestList.setReturnCost(list.getChangeReturnCost());
			mGuestList.setRefundMsg(list.getChangeRefundMsg());
			mGuestList.setVipType(list.getChangeVipType());
			mGuestList.setDiscount(list.getChangeDiscount());
			mGuestList.setIsUser(list.getChangeIsUser());
			mGuestList.setOvertime(list.isChangeIsOvertime());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mGuestList;
	}

	/**
	 * 选择要退票或改签的儿童乘机人
	 *
	 * @param passagerList
	 */
	public void showSelectPassagerPop(final int position, final int gposition, final List<AirDetailPassengerBean> passagerList, final String refundOrchanges, RedunBean bean) {
		// Only guest type 222003 passengers are offered for selection. They are gathered into the
		// shared childPassengerList, which is also the popup adapter's data.
		childPassengerList.clear();
		for (AirDetailPassengerBean passenger : passagerList) {
			if ("222003".equals(passenger.getGuestType())) {
				childPassengerList.add(passenger);
			}
		}
		View popupView = View.inflate(context, R.layout.layout_select_passager_pop, null);
		ListView childListView = (ListView) popupView.findViewById(R.id.childList);
		TextView tv_confirm = (TextView) popupView.findViewById(R.id.tv_confirm);
		TextView tv_des = (TextView) popupView.findViewById(R.id.tv_des);
		TextView tv_delete = (TextView) popupView.findViewById(R.id.tv_delete);
		if ("refund".equals(refundOrchanges)) {
			tv_des.setText("请选择退票的儿童");
			tv_confirm.setBackgroundResource(R.drawable.shape_bg_air_confirm);
		} else if ("changes".equals(refundOrchanges)) {
			tv_des.setText("请选择改签的儿童");
			tv_confirm.setBackgroundResource(R.drawable.shape_bg_air_confirm_gai);
		}
		final RedundSelectPassagerAdapter redundSelectPassagerAdapter = new RedundSelectPassagerAdapter(childPassengerList, context);
		childListView.setAdapter(redundSelectPassagerAdapter);
		redundSelectPassagerAdapter.notifyDataSetChanged();
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm needs at least one selected child, and otherwise returns with a toast
				// and keeps the popup open. The tapped passenger at position is then appended, so
				// a change request with two children picked sends three passengers.
				if ("refund".equals(refundOrchanges)) {
					List<AirDetailPassengerBean> selectChildList = redundSelectPassagerAdapter.getSelectChildList();
					if (selectChildList.size() <= 0) {
						ToastHelp.showToast("请选择要退票的儿童");
						return;
					}
					selectChildList.add(passagerList.get(position));
					Intent intent = new Intent(context, RedundDetailsActivity.class);
					if (bean != null) {
						intent.putExtra("noiceM", bean.getNoticeMap());
					}
					intent.putExtra("orderId", orderId);
					intent.putExtra("selectChildList", (Serializable) selectChildList);
          context.startActivity(intent);
				} else if ("changes".equals(refundOrchanges)) {
					List<AirDetailPassengerBean> selectChildList = redundSelectPassagerAdapter.getSelectChildList();
					if (selectChildList.size() <= 0) {
						ToastHelp.showToast("请选择要改签的儿童");
						return;
					}
					selectChildList.add(passagerList.get(position));
					requestTicket(position, gposition, selectChildList);
				}

				if (popupWindow != null) {
					popupWindow.dismiss();
				}

			}
		});
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the adapter's selection list and invalidating the data resets every
				// checkbox without closing the popup.
				redundSelectPassagerAdapter.getSelectChildList().clear();
				redundSelectPassagerAdapter.notifyDataSetInvalidated();

			}
		});
		tv_des.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(context,CouponInstructionsActivity.class);
                intent.putExtra("type",18);
                context.startActivity(intent);
			}
		});

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(popupView);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
		// The window is set to 0.5 before the popup shows, and the dismiss listener sets it back
		// to 1.0. The two calls stay paired however the popup closes.
		PopupUtils.setWindow(context, (float) 0.5);
		popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				PopupUtils.setWindow(context, (float) 1.0);
			}
		});
	}


	/**
	 * Sends each selected passenger id as an indexed body field, so two selections give
	 * passenger[0] and passenger[1]. The flight list extras for price and psgId still come from
	 * the tapped passenger at gourposition and position.
	 */
	private void requestTicket(final int position, final int gourposition, List<AirDetailPassengerBean> mSelectChildList) {
		RequestParams params = new RequestParams("https://www.ticket-service.example/planeticketapi/api/planeTicketChange/v1_1/changeTicketDetail");
		for (int i = 0; i < mSelectChildList.size(); i++) {
			params.addBodyParameter("passenger[" + i + "]", mSelectChildList.get(i).getPsgId());
		}
		((BaseActivity) context).post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// The literal "onError" is the network failure result from post. Any other result
				// is JSON whose values.result field is itself a JSON string, so it is parsed a
				// second time to read code and msg.
				if ("onError".equals(result)) {
					ToastHelp.showToast(context.getString(R.string.net_erro));
				} else {
					try {
						JSONObject mObject = new JSONObject(result);
						String values = mObject.getJSONObject("values").getString("result");
						JSONObject json = new JSONObject(values);
						String code = json.getString("code");
						String msg = json.getString("msg");
						if (CODE.equals(code)) {
							ToastHelp.showToast(msg);
						} else if ("000000".equals(code)) {
							GsonUtil gson = new GsonUtil();
							// The inner result string is mapped to AirChangTicketBean. Its depart
							// date and city codes seed the flight search, opened with lineType
							// "endorse".
							AirChangTicketBean mDetailQuery = GsonUtil.parse(values, AirChangTicketBean.class);
							if (mDetailQuery != null) {
								Intent intent = new Intent(context, FlightListActivity.class);
								intent.putExtra("lineType", "endorse");
								intent.putExtra("isChildCarry", "");
								intent.putExtra("selectTime", mDetailQuery.getDepartDate());
								intent.putExtra("price",mChangeGroupOrderInfoList.get(gourposition).getPassengers().get(position).getPrice());
								intent.putExtra("psgId", mChangeGroupOrderInfoList.get(gourposition).getPassengers().get(position).getPsgId());
								intent.putExtra("startDepotCode", mDetailQuery.getStartCityCode());
								intent.putExtra("endDepotCode", mDetailQuery.getArrCityCode());
								intent.putExtra("start", mDetailQuery.getDepartCity());
								intent.putExtra("end", mDetailQuery.getArrivalCity());
								intent.putExtra("selectChildList",(Serializable)mSelectChildList);
								context.startActivity(intent);
							}
						} else {
							ToastHelp.showToast(msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * 查询退票详情
	 */
	private void requestRefundTicket(int postionChild, int postion1, String mApplyExplain) {
		// Looks up refund details for the tapped passenger using the adapter's orderId field. A
		// missing values or result key raises a JSONException that is only logged.
		RequestParams params = new RequestParams("https://www.ticket-service.example/planeticketapi/api/planeTicketRefund/v1/reTicketDetail");
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("psgId", mChangeGroupOrderInfoList.get(postion1).getPassengers().get(postionChild).getPsgId());
		((BaseActivity) context).post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					ToastHelp.showToast(context.getString(R.string.net_erro));
				} else {
					try {
						JSONObject mObject = new JSONObject(result);
						String values = mObject.getJSONObject("values").getString("result");
						JSONObject json = new JSONObject(values);
						String code = json.getString("code");
						String msg = json.getString("msg");
						if (CODE.equals(code)) {
							ToastHelp.showToast(msg);
						} else if ("000000".equals(code)) {
							// On success the shared mList is reset to just the tapped passenger.
							// The notice map is added only when the response parses into a
							// RedunBean. Codes other than CODE and "000000" show nothing.
							mList.clear();
							mList.add(mChangeGroupOrderInfoList.get(postion1).getPassengers().get(postionChild));

							RedunBean redunBean = GsonUtil.parse(values, RedunBean.class);
							Intent intent = new Intent(context, RedundDetailsActivity.class);
							intent.putExtra("orderId", orderId);
							if (redunBean != null) {
								intent.putExtra("noiceM", redunBean.getNoticeMap());
							}
							intent.putExtra("selectChildList", (Serializable) mList);
							context.startActivity(intent);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * Must be called before child rows bind, since every child bind passes this value to IsToday2
	 * to set the passenger's overtime flag.
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * 设置订单是否改签过 037001：改签过
	 *
	 * @param isChangeOrder
	 */
	public void setIsChangeOrder(String isChangeOrder) {
		this.isChangeOrder = isChangeOrder;
	}

	/**
	 * Read while child rows bind to decide whether the change button gets a listener, so set it
	 * before the list is drawn.
	 */
	public void setorderStateCode(String orderStateCode) {
		this.orderStateCode = orderStateCode;
	}

}
