/*
 * Binds a train order's change records into an expandable list: each group is one entry of
 * mChangeGroupOrderInfoList and its children are the passengers in mChangeChildGuestList at the
 * same index. Group rows show train number, stations, times, points, coupon and an overall status.
 * Child rows show masked passenger data, seat, insurance and an action row whose buttons follow
 * the order and ticket states. Tapping the refund button checks the group's passengers, then opens
 * a notice dialog whose button starts ApplyRefundActivity with a hcp_guestList built by initData.
 * A separate path, showDialog, confirms a change and posts a verification request; on success it
 * opens QueryTrainListActivity with search data taken from mDetailQuery.
 */
package com.garvemex.app.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.ApplyRefundActivity;
import com.garvemex.app.common.activity.QueryTrainListActivity;
import com.garvemex.app.common.activity.TrainTicketDetailsActivity;
import com.garvemex.app.common.bean.hcp_change_guestList;
import com.garvemex.app.common.bean.hcp_change_orderInfoList;
import com.garvemex.app.common.bean.hcp_guestList;
import com.garvemex.app.common.bean.trainTicketOrderDetailQuery;
import com.garvemex.app.common.myenum.seatType;
import com.garvemex.app.common.myenum.ticketState;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Keeps no row state of its own: every row is rebuilt from the two lists on each getGroupView or
 * getChildView call, and the lists are the caller's own references, stored as passed.
 */
public class TrainTicketChangeDetailAdapter extends BaseExpandableListAdapter{

	/**
	 * One entry per group; its size is the group count.
	 */
	private ArrayList<hcp_change_orderInfoList> mChangeGroupOrderInfoList;
	/**
	 * Indexed in step with mChangeGroupOrderInfoList: entry i holds the passengers of group i, so
	 * this list needs at least as many entries as there are groups or getChildrenCount throws.
	 */
	private List<List<hcp_change_guestList>> mChangeChildGuestList;
	/**
	 * Kept as an Activity because the row buttons show dialogs and start activities with it.
	 */
	private Activity context;
	/**
	 * Parent order id; read only by trainTicketVerificationQuery.
	 */
	private String orderId;
	/**
	 * Parent order details: its status heads the status list in getGroupView, and its ticket type,
	 * stations and departure time fill the search bundle after verification.
	 */
	private trainTicketOrderDetailQuery mDetailQuery;

	/**
	 * The third argument is stored as orderId.
	 */
	public TrainTicketChangeDetailAdapter(Activity context, ArrayList<hcp_change_orderInfoList> mChangeGroupOrderInfoList, String string,
			trainTicketOrderDetailQuery mDetailQuery ,List<List<hcp_change_guestList>> mChangeChildGuestList){
		this.context=context;
		this.orderId=string;
		this.mDetailQuery=mDetailQuery;
		this.mChangeChildGuestList = mChangeChildGuestList;
		this.mChangeGroupOrderInfoList =mChangeGroupOrderInfoList;
	}

	public int getGroupCount() {
		return mChangeGroupOrderInfoList.size();
	}
	/**
	 * Reads the passenger list at the same index as the group.
	 */
	public int getChildrenCount(int groupPosition) {
		return mChangeChildGuestList.get(groupPosition).size();
	}
	public hcp_change_orderInfoList getGroup(int groupPosition) {
		return mChangeGroupOrderInfoList.get(groupPosition);
	}

	public hcp_change_guestList getChild(int groupPosition, int childPosition) {
		return mChangeChildGuestList.get(groupPosition).get(childPosition);
	}
	/**
	 * Ids are plain positions, which matches hasStableIds returning false.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	public boolean hasStableIds() {
		return false;
	}
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		GroupViewHolder holder = null;

		// Views are inflated and looked up only for a new row; a recycled row takes its cached
		// holder from the tag.
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.layout_train_change_group, null);
			holder = new GroupViewHolder();
			holder.tv_orderno_change  = (TextView) convertView.findViewById(R.id.tv_orderno_change);
			holder.tv_order_code_change  = (TextView) convertView.findViewById(R.id.tv_order_code_change);
			holder.tv_order_start_change  = (TextView) convertView.findViewById(R.id.tv_order_start_change);
			holder.tv_order_end_change   = (TextView) convertView.findViewById(R.id.tv_order_end_change);
			holder.tv_order_starttime_change   = (TextView) convertView.findViewById(R.id.tv_order_starttime_change);
			holder.tv_order_endtime_change   = (TextView) convertView.findViewById(R.id.tv_order_endtime_change);
			holder.tv_order_startdate_change   = (TextView) convertView.findViewById(R.id.tv_order_startdate_change);
			holder.tv_order_enddate_change  = (TextView) convertView.findViewById(R.id.tv_order_enddate_change);
			holder.tv_order_status_change    = (TextView) convertView.findViewById(R.id.tv_order_status_change);
			holder.tv_copper_beans_change   = (TextView) convertView.findViewById(R.id.tv_copper_beans_change);
		    holder.tv_order_status_change  = (TextView) convertView.findViewById(R.id.tv_order_status_change);
		    holder.tv_des  = (TextView) convertView.findViewById(R.id.tv_des);
			holder.item_tv_coupon_change  = (TextView) convertView.findViewById(R.id.item_tv_coupon_change);
			holder.view_line_top  =  convertView.findViewById(R.id.view_line_top);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Only Resources.NotFoundException is caught here, so any other exception from a getter or
		// formatter leaves this method.
		try {
			// Only the first group shows the overall status and the description and has no top
			// divider; every later group shows the divider and hides both texts.
			if(groupPosition==0){
				holder.view_line_top.setVisibility(View.GONE);
				holder.tv_order_status_change.setVisibility(View.VISIBLE);
				holder.tv_des.setVisibility(View.VISIBLE);
			}else{
				holder.view_line_top.setVisibility(View.VISIBLE);
				holder.tv_order_status_change.setVisibility(View.GONE);
				holder.tv_des.setVisibility(View.GONE);
			}
			hcp_change_orderInfoList hcp_orderInfoLis_item = getGroup(groupPosition);
			// When CommonMethod.judgmentString returns true for the coupon amount the coupon line
			// is hidden; otherwise the amount is formatted into train_yhq_jmje.
			if(CommonMethod.judgmentString(hcp_orderInfoLis_item.getCouponMoney())){
				holder.item_tv_coupon_change.setVisibility(View.GONE);
			}else{
				holder.item_tv_coupon_change.setVisibility(View.VISIBLE);
				holder.item_tv_coupon_change.setText(context.getResources().getString(R.string.train_yhq_jmje,hcp_orderInfoLis_item.getCouponMoney()));
			}
			// The points text is built by commonUtils from the change order's silver count, copper
			// count and pay code.
			holder.tv_copper_beans_change.setText(commonUtils.settingSilverCountAndCopperCount(hcp_orderInfoLis_item.getChangeSilverCount(),hcp_orderInfoLis_item.getChangeCopperCount(),hcp_orderInfoLis_item.getChangePayCode()));
			// The status list starts with the parent order status and then adds every change
			// order's status, so each group computes the same text, though it is visible only on
			// group 0.
			ArrayList<String> mStatus = new ArrayList<String>();
		    mStatus.add(mDetailQuery.getOrderStatus());
			for (hcp_change_orderInfoList orderInfoList : mChangeGroupOrderInfoList) {
				mStatus.add(orderInfoList.getChangeOrderStatus());
			}
			holder.tv_order_status_change.setText(commonUtils.getOrderState(mStatus));
			holder.tv_orderno_change.setText(hcp_orderInfoLis_item.getChangeTrainNo());
			holder.tv_order_code_change.setText(context.getResources().getString(R.string.train_qpm,hcp_orderInfoLis_item.getChangePriceNo()));
			holder.tv_order_start_change.setText(hcp_orderInfoLis_item.getChangeStartName());
			holder.tv_order_end_change.setText(hcp_orderInfoLis_item.getChangeEndName());

			// Each time passes through getDateToTime1 and then getTimeToDatess; the two date lines
			// below use getTimeToDates, a space and the weekday from getWeek1.
			holder.tv_order_starttime_change.setText(commonUtils
					.getTimeToDatess(commonUtils
							.getDateToTime1(hcp_orderInfoLis_item
									.getChangeDepartureTime())));
			holder.tv_order_endtime_change.setText(commonUtils
					.getTimeToDatess(commonUtils
							.getDateToTime1(hcp_orderInfoLis_item
									.getChangeArrivalTime())));
			holder.tv_order_startdate_change.setText(commonUtils
					.getTimeToDates(commonUtils
							.getDateToTime1(hcp_orderInfoLis_item
									.getChangeDepartureTime()))
					+ " "
					+ commonUtils.getWeek1(commonUtils.getTimeAndDatess1(commonUtils
							.getDateToTime1(hcp_orderInfoLis_item
									.getChangeDepartureTime()))));
			holder.tv_order_enddate_change.setText(commonUtils
					.getTimeToDates(commonUtils
							.getDateToTime1(hcp_orderInfoLis_item
									.getChangeArrivalTime()))
					+ " "
					+ commonUtils.getWeek1(commonUtils.getTimeAndDatess1(commonUtils
							.getDateToTime1(hcp_orderInfoLis_item
									.getChangeArrivalTime()))));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,boolean isLastChild,
			View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.layout_train_change_child, null);
			holder = new ChildViewHolder();
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_item_type = (TextView) convertView.findViewById(R.id.tv_item_type);
			holder.tv_item_wz_type = (TextView) convertView.findViewById(R.id.tv_item_wz_type);
			holder.tv_item_sfz = (TextView) convertView.findViewById(R.id.tv_item_sfz);
			holder.tv_item_wz = (TextView) convertView.findViewById(R.id.tv_item_wz);
			holder.tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
			holder.tv_insureprice = (TextView) convertView.findViewById(R.id.tv_insureprice);
			holder.tv_item_status = (TextView) convertView.findViewById(R.id.tv_item_status);
			holder.tv_insurance_number = (TextView) convertView.findViewById(R.id.tv_insurance_number);
			holder.tv_insurance_copy = (TextView) convertView.findViewById(R.id.tv_insurance_copy);
			holder.tv_insurance_status = (TextView) convertView.findViewById(R.id.tv_insurance_status);
			holder.tv_bt1 = (TextView) convertView.findViewById(R.id.tv_bt1);
			holder.tv_bt2 = (TextView) convertView.findViewById(R.id.tv_bt2);
			holder.r_layout = (RelativeLayout) convertView.findViewById(R.id.r_layout);
			holder.img_member = (ImageView) convertView.findViewById(R.id.img_member);
			holder.rl_insurance_layout = (RelativeLayout) convertView.findViewById(R.id.rl_insurance_layout);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		try {
			// Recycled rows keep the visibility and button text of the last row they showed.
			// Everything is reset to visible, and tv_bt1 to no text, here, and the switch below
			// hides only what each state needs. Order states with no case keep the full action row.
			holder.r_layout.setVisibility(View.VISIBLE);
			holder.tv_bt1.setVisibility(View.VISIBLE);
			holder.tv_bt2.setVisibility(View.VISIBLE);
			holder.tv_bt1.setText("");
			final hcp_change_orderInfoList hcp_change_orderInfoLis_item = getGroup(groupPosition);
			final hcp_change_guestList hcp_change_guestList_item  = getChild(groupPosition, childPosition);
			
			//旅客姓名 
			if(!TextUtils.isEmpty(hcp_change_guestList_item.getChangeGuestName())){
				// Masks the name by turning every occurrence of its first character into *, so a
				// name whose first character appears twice shows two stars.
				String oldName = hcp_change_guestList_item.getChangeGuestName().replaceAll(hcp_change_guestList_item.getChangeGuestName().substring(0, 1), "*");
				holder.tv_item_name.setText(oldName);
			}else{
				holder.tv_item_name.setText("");
			}

			//旅客类型
			if(!TextUtils.isEmpty(hcp_change_guestList_item.getBirthday())){
				//"222001"成人 ,"222003"小孩,"222004"婴儿 
				double num = Double.parseDouble(commonUtils.calcAge(commonUtils.strTypeTransform(hcp_change_guestList_item.getBirthday())));
				
				if(num < 2){
					hcp_change_guestList_item.setGuestType("222004");
				}else if(num >= 2 && num <12){
					hcp_change_guestList_item.setGuestType("222003");
				}else if(num >= 12){
					hcp_change_guestList_item.setGuestType("222001");
				}else{
					// Reached only when num is NaN, since every ordinary number passes one of the
					// comparisons above.
					hcp_change_guestList_item.setGuestType("222001");
				}
			}
			
			// The guest type picks the label; any other value, including none, shows the third
			// label.
			if("222003".equals(hcp_change_guestList_item.getGuestType())){
				holder.tv_item_type.setVisibility(View.VISIBLE);
				holder.tv_item_type.setText("(儿童)");
			}else if("222004".equals(hcp_change_guestList_item.getGuestType())){
				holder.tv_item_type.setVisibility(View.VISIBLE);
				holder.tv_item_type.setText("(婴儿)");
			}else{
				holder.tv_item_type.setText("(成人)");
			}
			//座位类型
			holder.tv_item_wz_type.setText(seatType.getCodeValue(hcp_change_guestList_item.getChangeSeatType()));
			
			//会员标签
			if(!TextUtils.isEmpty(hcp_change_guestList_item.getChangeVipType()) && !hcp_change_guestList_item.getChangeVipType().equals("C01001")){
				holder.img_member.setVisibility(View.VISIBLE);
				String vipType = hcp_change_guestList_item.getChangeVipType();
				holder.tv_item_price.setText("¥"+hcp_change_guestList_item.getChangeTicketPrice());
				if(vipType.equals("C01002")){
					holder.img_member.setImageResource(R.drawable.img_gold_label);
				}else if(vipType.equals("C01003")){
					holder.img_member.setImageResource(R.drawable.img_platinumgold_label);
				}else if(vipType.equals("C01004")){
					holder.img_member.setImageResource(R.drawable.img_diamond_label);
				}else if(vipType.equals("C01005")){
					holder.img_member.setImageResource(R.drawable.img_blackdiamond_label);
				}else if(vipType.equals("C01006")){
					holder.img_member.setImageResource(R.drawable.img_qingtong_vip);
				}else if(vipType.equals("C01007")){
					holder.img_member.setImageResource(R.drawable.img_baiying_vip);
			    }
			}else{
				holder.img_member.setVisibility(View.GONE);
				holder.tv_item_price.setText("¥"+hcp_change_guestList_item.getChangeTicketPrice());
			}	
			//证件号
			if(!TextUtils.isEmpty(hcp_change_guestList_item.getChangeGuestID())){
				// The mode passed to getPidHideNew depends on Pid length: 11 gives "2", 8 gives
				// "3", and 18 or 16 gives "1".
				if(hcp_change_guestList_item.getChangeGuestPid().length()==11){
					holder.tv_item_sfz.setText(commonUtils.getPidHideNew(hcp_change_guestList_item.getChangeGuestPid(), "2"));
				}else if(hcp_change_guestList_item.getChangeGuestPid().length()==8){
					holder.tv_item_sfz.setText(commonUtils.getPidHideNew(hcp_change_guestList_item.getChangeGuestPid(), "3"));
				}else{
					 if(hcp_change_guestList_item.getChangeGuestPid().length()==18 || hcp_change_guestList_item.getChangeGuestPid().length()==16){
						 holder.tv_item_sfz.setText(commonUtils.getPidHideNew(hcp_change_guestList_item.getChangeGuestPid(), "1"));
					 }else{
						 // Other lengths use simple masking: an ID of length 2 shows "**", a
						 // longer one keeps the Pid's middle, so Pid "ABCDE" shows "*BCD*", and a
						 // shorter one shows the Pid as is.
						 if(hcp_change_guestList_item.getChangeGuestID().length()==2){
							 holder.tv_item_sfz.setText("**");
							 }else if(hcp_change_guestList_item.getChangeGuestID().length()>2){
							 holder.tv_item_sfz.setText("*"+hcp_change_guestList_item.getChangeGuestPid().substring(1, hcp_change_guestList_item.getChangeGuestPid().length()-1) +"*");
						  }else{
							 holder.tv_item_sfz.setText(hcp_change_guestList_item.getChangeGuestPid());
						 }
					 }
				}
			}else{
				holder.tv_item_sfz.setText("");
			}
			
			// The insurance block appears only when a contract number exists; the copy button
			// below copies that same number.
			if(!TextUtils.isEmpty(hcp_change_guestList_item.getInsureCntrno())){
				holder.tv_insurance_number.setText(hcp_change_guestList_item.getInsureCntrno());
				holder.rl_insurance_layout.setVisibility(View.VISIBLE);
		    }else{
		    	holder.rl_insurance_layout.setVisibility(View.GONE);
		    }
			//座位号
			holder.tv_item_wz.setText(hcp_change_guestList_item.getChangeGuestSeat());
			// An empty insurance price is shown as 0, giving "(保险金额¥0)".
			String insurePrice = hcp_change_guestList_item.getInsurePrice();
			if(TextUtils.isEmpty(insurePrice)){
				insurePrice = "0";
				}
			holder.tv_insureprice.setText("(保险金额"+"¥"+insurePrice +")");
			//车票状态
			holder.tv_item_status.setText(ticketState.getCodeValue(hcp_change_guestList_item.getChangeTicketState()));
			try {
				// The IsToday2 result for the arrival time is stored on the guest bean, where the
				// refund click and initData read it later; if the call throws, the flag keeps its
				// previous value.
				hcp_change_guestList_item.setChangeIsOvertime(CommonMethod.IsToday2(hcp_change_orderInfoLis_item.getChangeArrivalTime(),1));
				}catch (Exception e) {
					e.printStackTrace();
				}
			holder.tv_item_status.setText(ticketState.getCodeValue(hcp_change_guestList_item.getChangeTicketState()));
			//保险状态
			String insureType;
			// Null becomes an empty string because switching on a null String throws
			// NullPointerException; codes with no case clear the status text.
			if(hcp_change_guestList_item.getInsureType()==null){
				insureType = "";
			}else{
				insureType = hcp_change_guestList_item.getInsureType();
			}
			switch (insureType) {
			case "2":
				holder.tv_insurance_status.setText("已投保");
				break;
			case "4":
				holder.tv_insurance_status.setText("已退保");
				break;
			case "5":
				holder.tv_insurance_status.setText("投保失败");
				break;
			case "9":
				holder.tv_insurance_status.setText("已取消");
				break;
			default:
				holder.tv_insurance_status.setText("");
				break;
			}
			// All three codes go through CommonMethod.orderStatus. Order states 1, 2, 4, 5, 7, 11,
			// 12 and 13 hide the action row. States 6 and 10 show only tv_bt1, with no text.
			// States 3, 8 and 9 also depend on the passenger's ticket state.
			int orderStates = CommonMethod.orderStatus(hcp_change_orderInfoLis_item.getChangeOrderStatus());
			// The passenger's ticket state is converted the same way and named guestId; cases 3, 8
			// and 9 compare it with 3, 4, 5 and 6.
			int guestId = CommonMethod.orderStatus(hcp_change_guestList_item.getChangeTicketState());
			int orderType = CommonMethod.orderStatus(hcp_change_orderInfoLis_item.getOrderType());
			switch (orderStates) {
			case 1:
				holder.r_layout.setVisibility(View.GONE);
				break;
			case 2:
				holder.r_layout.setVisibility(View.GONE);
				break;
			case 3:
				holder.r_layout.setVisibility(View.VISIBLE);
				holder.tv_bt1.setVisibility(View.VISIBLE);
				holder.tv_bt2.setVisibility(View.VISIBLE);
			
				// Both orderType branches end with only tv_bt1 showing 退票, because tv_bt2 is
				// hidden in each; ticket state 5 or 6 then hides the whole row.
				if(orderType == 2){
					holder.tv_bt1.setText("退票");
					holder.tv_bt2.setVisibility(View.GONE);
				}else{
					holder.tv_bt2.setVisibility(View.GONE);
					holder.tv_bt1.setText("退票");
					holder.tv_bt2.setText("改签");
				}
				if(guestId == 5 || guestId == 6){
					holder.r_layout.setVisibility(View.GONE);
				}
				break;
			case 4:
				holder.r_layout.setVisibility(View.GONE);
				break;
			case 5:
				holder.r_layout.setVisibility(View.GONE);
				break;
			case 6:
				holder.r_layout.setVisibility(View.VISIBLE);
				holder.tv_bt1.setVisibility(View.VISIBLE);
				holder.tv_bt2.setVisibility(View.GONE);
				break;
			case 7:
				holder.r_layout.setVisibility(View.GONE);
				break;
			case 8:
			// Ticket state 5 or 6 hides the row, 3 or 4 keeps the row with both buttons hidden,
			// and any other state shows only the 退票 button.
			if(guestId == 5 || guestId == 6){
					holder.r_layout.setVisibility(View.GONE);
				}else{
					if(guestId == 4 || guestId == 3){
						holder.r_layout.setVisibility(View.VISIBLE);
						holder.tv_bt1.setVisibility(View.GONE);
						holder.tv_bt2.setVisibility(View.GONE);
					}else{
						holder.r_layout.setVisibility(View.VISIBLE);
						holder.tv_bt1.setVisibility(View.VISIBLE);
						holder.tv_bt2.setVisibility(View.GONE);
						holder.tv_bt1.setText("退票");
						holder.tv_bt2.setText("改签");
					}
				}
				break;
			case 9:
				holder.r_layout.setVisibility(View.VISIBLE);
				holder.tv_bt1.setVisibility(View.VISIBLE);
				holder.tv_bt2.setVisibility(View.VISIBLE);
				// Same outcome as case 8: 3 or 4 hide both buttons, 5 or 6 hide the row, any other
				// state shows only 退票.
				if(guestId == 3||guestId == 4){
					holder.tv_bt1.setVisibility(View.GONE);
					holder.tv_bt2.setVisibility(View.GONE);
				}else if(guestId == 5||guestId == 6){
					holder.r_layout.setVisibility(View.GONE);;
				}else{
					holder.tv_bt2.setVisibility(View.GONE);
					holder.tv_bt1.setText("退票");
					holder.tv_bt2.setText("改签");
				}
				break;
			case 10:
				holder.r_layout.setVisibility(View.VISIBLE);
				holder.tv_bt1.setVisibility(View.VISIBLE);
				holder.tv_bt2.setVisibility(View.GONE);
				break;
			case 11:
				holder.r_layout.setVisibility(View.GONE);
				break;
			case 12:
				holder.r_layout.setVisibility(View.GONE);
				break;
			case 13:
				holder.r_layout.setVisibility(View.GONE);
				break;
			}
			// The listener casts context to TrainTicketDetailsActivity, so the copy works only
			// when that activity hosts this adapter.
			holder.tv_insurance_copy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					commonUtils.copy((TrainTicketDetailsActivity)context,hcp_change_guestList_item.getInsureCntrno() );	
					
				}
			});
			
			// Listeners are attached again on every bind so they capture this row's group, child
			// and beans rather than those of the row the view showed before.
			holder.tv_bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Acts only when the button reads 退票; the blank text left for states 6 and 10
					// makes a tap do nothing.
					if("退票".equals(holder.tv_bt1.getText().toString())){
						int guestTicketState = 0;
						/**
						 * 判断是否是在退款的状态
						 */
						for (int i = 0; i < mChangeChildGuestList.get(groupPosition).size(); i++) {
							if("221005".equals(mChangeChildGuestList.get(groupPosition).get(i).getChangeTicketState())){
								guestTicketState = 1;	
							}
						}
						// One passenger in the group with ticket state 221005 is enough to block
						// the refund and show a notice instead.
						if(guestTicketState != 0){
							PopupUtils.showinternationalDailog(context, "温馨提示：当前订单有用户正在退款，请稍后再尝试退票操作。");
						}else{
							// The flag stored from IsToday2 during binding picks the branch: true
							// opens showBackDailog, false shows a plain notice.
							if(hcp_change_guestList_item.isChangeIsOvertime()){
								showBackDailog(context,"温馨提示：如果您已经取票，退票需要到车站窗口办理退票业务，线上已无法办理退票业务。",hcp_change_orderInfoLis_item,hcp_change_guestList_item,childPosition);
							}else{
								PopupUtils.showinternationalDailog(context, "该车次已过发车时间，如需退票，请到线下窗口办理。");
							}
						}
					}
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@SuppressLint("StringFormatMatches") 
	public void  showBackDailog(final Context activity, String string, final hcp_change_orderInfoList hcp_change_orderInfoList_item, final hcp_change_guestList mGuestList, final int position) {
		final Dialog dialog = new Dialog(activity,R.style.dialog_background);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.taxi_cancelreason_dialog);
		dialog.setCancelable(true);
		TextView tv_guanbi = (TextView) dialog.findViewById(R.id.tv_guanbi);
		TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
		tv_content.setText(string);
		tv_guanbi.setText("知道了");
		tv_guanbi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(activity,ApplyRefundActivity.class);
					// The refund screen receives the passenger converted by initData, the change
					// order's id, the type "endorse" and the silver count; the child position is
					// both the request code and the "position" extra.
					intent.putExtra("mHcp_guestList",initData(mGuestList,hcp_change_orderInfoList_item.getChangeOrderId()));
					intent.putExtra("orderId", hcp_change_orderInfoList_item.getChangeOrderId());
					intent.putExtra("type", "endorse");
					intent.putExtra("silverCount",hcp_change_orderInfoList_item.getChangeSilverCount());
					 intent.putExtra("position", String.valueOf(position));
					((Activity)activity).startActivityForResult(intent, position);
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
		  	}
	    });
		dialog.show();
	}

	/**
	 * Copies a change passenger into the hcp_guestList form the refund screen takes. The discount
	 * feeds both setMemberDiscount and setDiscount, and the VIP code both setLeveType and
	 * setVipType. Because mList is assigned before the setters run, a failing getter or setter
	 * returns a partly filled object rather than null.
	 */
	public hcp_guestList initData(hcp_change_guestList mGuestList,String orderId) {
		hcp_guestList mList = null;
    	try {
    		mList = new hcp_guestList();
    		mList.setMemberDiscount(mGuestList.getChangeDiscount());
    		mList.setLeveType(mGuestList.getChangeVipType());
    		mList.setChangeOrderId(orderId);
    		mList.setGuestName(mGuestList.getChangeGuestName());
    		mList.setGuestID(mGuestList.getChangeGuestID());
    		mList.setGuestSeat(mGuestList.getChangeGuestSeat());
    		mList.setSeatType(mGuestList.getChangeSeatType());
    		mList.setTicketPrice(mGuestList.getChangeTicketPrice());
    		mList.setTicketState(mGuestList.getChangeTicketState());
    		mList.setInsureType(mGuestList.getChangeInsureType());
    		mList.setInsurePrice(mGuestList.getChangeInsurePrice());
    		mList.setReturnCost(mGuestList.getChangeReturnCost());
    		mList.setRefundMsg(mGuestList.getChangeRefundMsg());
    		mList.setVipType(mGuestList.getChangeVipType());
    		mList.setDiscount(mGuestList.getChangeDiscount());
    		mList.setIsUser(mGuestList.getChangeIsUser());
    		mList.setOvertime(mGuestList.isChangeIsOvertime());
    		} catch (Exception e) {
    		e.printStackTrace();
    		}
    		return mList;
    }
	
	/**
	 * 弹出提示改签
	 */
	public void showDialog(final hcp_guestList mGuestList) {
		// Choice 1 starts the verification request; any other choice does nothing.
		PopupUtils.selectOkOrNo_Untitled(context,
				"当前可改签开车前的其它列车，也可改签开车后至票面日期当日24:00之间的其他列车",
				"<FONT COLOR='#ffb400'>确认改签</FONT>",
				"<FONT COLOR='#ffb400'>放弃改签</FONT>", new PopupUtils.selectIten() {
					
					@Override
					public void select(int i) {
						if (i == 1) {
							trainTicketVerificationQuery(mGuestList);
						}
					}
				});

	}
	/**
	 * 获取改签车次和验证
	 */
	private void trainTicketVerificationQuery(final hcp_guestList mGuestList) {
		// Posts the parent orderId and the passenger's guest ID; Net_Base hands back the literal
		// "onError" when the request fails, which only shows a toast.
		RequestParams params = new RequestParams("https://www.train-service.example/trainticketapi/api/trainChangeTicket/v2/verifyBatchChangTicket");
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("guestId", mGuestList.getGuestID());
		Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					ToastHelp.showToast("请检查网络是否正常！");
				} else {
					JSONObject jsonObject = null;
					try {
						 // The reply is read from values.result: only code "000000" keeps
						 // jsonObject, any other code shows one toast and a parse failure another,
						 // so the train list opens only on success.
						 JSONObject resultObject = new JSONObject(result).getJSONObject("values").getJSONObject("result");
						 String code = resultObject.getString("code");
						 if (!"000000".equals(code)) {
							   ToastHelp.showToast("当前订单状态不允许执行此操作");
						} else {
							   jsonObject = resultObject;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastHelp.showToast("获取数据失败，请稍后再试！");
					}
					if (jsonObject != null) {
						Bundle bundle = new Bundle();
						// Ticket type "223001" maps to "1", any other value to "2".
						if ("223001".equals(mDetailQuery.getTicketType())) {
							bundle.putString("ticketType",  "1");//订单车票类型
						} else {
							bundle.putString("ticketType",  "2");
						}
						bundle.putString("fromStation", mDetailQuery.getStartName());
						bundle.putString("toStation",  mDetailQuery.getEndName());
						bundle.putString("fromDate",
								commonUtils
										.getTimeAndDatess1(commonUtils
												.getDateToTime1(mDetailQuery
														.getDepartureTime())));
						// dateTime comes from the stored "premiseDate" setting, with 1 when none
						// is stored.
						bundle.putInt("dateTime", (int) SharedPreferencesUtils
								.getParam(context, "premiseDate", 1));
						// fromDate and selectTime both hold the parent order's departure date in
						// the same format.
						bundle.putString("selectTime", commonUtils
								.getTimeAndDatess1(commonUtils
										.getDateToTime1(mDetailQuery
												.getDepartureTime())));
						bundle.putBoolean("YN_G", false);
						bundle.putString("type", "1");
						bundle.putString("orderId", orderId);// 订单id
						bundle.putString("guestId", mGuestList.getGuestID());
						Intent intent = new Intent(context,
								QueryTrainListActivity.class);
						// TimeSelect is always sent as an empty list.
						ArrayList<String> mList = new ArrayList<>();
						intent.putStringArrayListExtra("TimeSelect", mList);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			}
	});
	}	
	/**
	 * Cached child-row views, stored as the row's tag so a recycled row skips findViewById.
	 */
	class ChildViewHolder {
		TextView tv_item_name, tv_item_type, tv_item_wz_type, tv_item_sfz, tv_item_wz, 
		tv_item_price, tv_item_status,tv_insureprice;
		TextView tv_bt1,tv_bt2; 
		TextView tv_insurance_number,tv_insurance_copy,tv_insurance_status;
		RelativeLayout r_layout,rl_insurance_layout;
		ImageView img_member;
	}
	 
	/**
	 * Cached group-row views; view_line_top is the divider hidden on the first group.
	 */
	class GroupViewHolder {
		TextView 
		tv_orderno_change ,
		tv_order_code_change,
		tv_order_start_change,
		tv_order_end_change,
		tv_order_starttime_change, 
		tv_order_endtime_change,  
		tv_order_startdate_change, 
		tv_order_enddate_change,
		tv_order_status_change,
		tv_copper_beans_change,
		item_tv_coupon_change,tv_des;
		View  view_line_top;

	}

}
