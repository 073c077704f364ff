/*
 * Renders a list of OrderListItemBean travel orders in an Android ListView, picking a row layout
 * for each item from its ORDERTYPE code and filling that row according to the order's status code.
 * getItemViewType maps the code to a view-type constant. getView then inflates or recycles the
 * matching ViewHolder and binds text, visibility and click listeners for the flight, train,
 * TYPE_CAR_2 and FELLOW_TRADE_8 layouts. Button taps either start another Activity with the order
 * id or run a confirm-then-POST flow (cancelTrainOrder, btnSubmit with requestCancel,
 * cancelCarOrder); when that flow succeeds, it calls the registered OnItemFreshListener with the
 * row position. The shared StringBuilder and SimpleDateFormat fields serve the train-duration
 * helpers, which clear the buffer before each use.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.AutomobileFramePaymentActivity;
import com.garvemex.app.common.activity.AutomobilePaymentActivity;
import com.garvemex.app.common.activity.TrainTicketDetailsActivity;
import com.garvemex.app.common.air.ticket.activity.AirNewOrderDetailActivity;
import com.garvemex.app.common.air.ticket.activity.FlightPayActivity;
import com.garvemex.app.common.air.ticket.activity.ReimbursementVoucherActivity;
import com.garvemex.app.common.air.ticket.bean.ExpenseProof;
import com.garvemex.app.common.air.ticket.bean.OrderListItemBean;
import com.garvemex.app.common.characteristicline.activity.OneKeyCheckTicket;
import com.garvemex.app.common.characteristicline.activity.RouteCancelActivity;
import com.garvemex.app.common.characteristicline.activity.RouteDetailActivity;
import com.garvemex.app.common.characteristicline.activity.VehicleTrendsPositionActivity;
import com.garvemex.app.common.myenum.AirTicketStatus;
import com.garvemex.app.common.myenum.orderStatus;
import com.garvemex.app.common.train.activity.TrainOrderActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RouteOrderTimeNew;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.AirPicTicketUtil;
import com.garvemex.app.untils.PopupUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Adapter over a list owned by the caller; every bind and every click reads orderItemList by
 * position, so after changing the list the host must call notifyDataSetChanged or Refresh.
 */
public class AirOrderContentListAdapter extends BaseAdapter {
	
	private static final String AIR_ORDER_TYPE_GO = "0";
	private static final String AIR_ORDER_TYPE_BACK = "1";
	/**
	 * Stored by reference in the constructor rather than copied; getCount, getItem,
	 * getItemViewType and the click listeners all read from it, so the owner's edits show up only
	 * after a refresh.
	 */
	private List<OrderListItemBean> orderItemList;
	private Context context;
	/**
	 * Taken from context once in the constructor and used for string and color lookups while
	 * binding.
	 */
	private Resources mResources;
	/**
	 * Full date-time pattern used only by countTrainRunTime; setAirData builds its own date-only
	 * formatter instead.
	 */
	private SimpleDateFormat sdf;
	/**
	 * Scratch buffer shared by countTrainRunTime and formatDuring. Each clears it with delete(0,
	 * length) before appending, and countTrainRunTime turns the contents into a String before the
	 * next clear; otherwise the departure text would carry into the arrival text.
	 */
	private StringBuilder sb;
	/**
	 * Holds the last expense proof parsed by queryExpenseProof; each successful query overwrites
	 * it and hands it to the next screen.
	 */
	private ExpenseProof expenseProof;
	/**
	 * View-type ids returned by getItemViewType. They must stay within 0..8 because
	 * getViewTypeCount reports 9, and ListView keeps a separate recycle pool for each id.
	 */
	private final int TYPE_AIR_0 = 0;
	private final int TYPE_TRAIN_1 = 1;
	private final int TYPE_CAR_2 = 2;
	private final int TYPE_BUS_3 = 3;
	private final int CHARTER_BUS_4 = 4;
	private final int TYPE_CARPOOL_5 = 5;//拼车
	private final int TYPE_FREE_RIDE_CAR_6 = 6;//顺风车
	private final int TYPE_TAXI_7= 7;//打车
	private final int FELLOW_TRADE_8= 8;//同行当
	
    /**
     * Reads resources from context immediately, so context must be non-null when the adapter is
     * built.
     */
    @SuppressLint("SimpleDateFormat")
	public AirOrderContentListAdapter(Context context, List<OrderListItemBean> orderItemList) {
		super();
		this.context = context;
		this.orderItemList = orderItemList;
		mResources = context.getResources();
		sb = new StringBuilder(128);
		// This pattern matches the strings that countTrainRunTime assembles: a date, a space,
		// HH:mm, and an appended :00 seconds field.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public int getCount() {
		// The row count comes straight from the list, so the caller has to supply a list object;
		// an empty list simply shows no rows.
		return orderItemList.size();
	}

	@Override
	public OrderListItemBean getItem(int position) {
		return orderItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the order when the
		// list changes.
		return position;
	}
	@SuppressLint("WrongConstant")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//飞机
        AirViewHolder airViewHolder = null;
        //火车
        TrainViewHolder trainViewHolder = null;
        //汽车
        CarViewHolder carViewHolder = null;
        //同行当
        FellowTRadeViewHolder fellowTRadeViewHolder = null;
        // Computed before inflation because both the layout to inflate and the holder type to read
        // from a recycled view depend on it. ListView only passes back a convertView that was
        // created for the same view type.
        int viewType = getItemViewType(position);
		// A fresh row inflates the layout for its type and caches every child lookup in a holder
		// stored as the view tag, so later binds skip findViewById.
		if(convertView==null){
           //当View的类型不一样，创建相应的ViewHolder
			switch (viewType){
				case TYPE_AIR_0:
					airViewHolder = new AirViewHolder();
					// Inflated without a parent, so the ListView supplies layout params when it
					// attaches the row.
					convertView = View.inflate(context, R.layout.plane_order_item_view, null);
					airViewHolder.mTvType = (TextView) convertView.findViewById(R.id.tv_air_order_type);
					airViewHolder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
					airViewHolder.tv_copper_beans = (TextView) convertView.findViewById(R.id.tv_copper_beans);
					airViewHolder.tv_depart_station = (TextView) convertView.findViewById(R.id.tv_depart_station);
					airViewHolder.tv_depart_time = (TextView) convertView.findViewById(R.id.tv_depart_time);
					airViewHolder.tv_air_company = (TextView) convertView.findViewById(R.id.tv_air_company);
					airViewHolder.iv_air_company_logo = (ImageView) convertView.findViewById(R.id.iv_air_company_logo);
					airViewHolder.tv_depart_date = (TextView) convertView.findViewById(R.id.tv_depart_date);
					airViewHolder.tv_arriver_station = (TextView) convertView.findViewById(R.id.tv_arriver_station);
					airViewHolder.tv_arriver_time = (TextView) convertView.findViewById(R.id.tv_arriver_time);
					airViewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
					airViewHolder.tv_interval_days = (TextView) convertView.findViewById(R.id.tv_interval_days);
					airViewHolder.tv_passenger_name = (TextView) convertView.findViewById(R.id.tv_passenger_name);
					airViewHolder.rl_bottom_part = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_part);
					airViewHolder.btn_to_pay = (Button) convertView.findViewById(R.id.btn_to_pay);
					airViewHolder.btn_back_ticket = (Button) convertView.findViewById(R.id.btn_back_ticket);
					airViewHolder.mainLayout = (LinearLayout) convertView.findViewById(R.id.layout_air_main);
					airViewHolder.btn_air_apply = (Button) convertView.findViewById(R.id.btn_air_apply);
					airViewHolder.img_member = (ImageView) convertView.findViewById(R.id.img_member);
					convertView.setTag(airViewHolder);
					break;
				case TYPE_TRAIN_1:
					trainViewHolder = new TrainViewHolder();
					convertView = View.inflate(context, R.layout.orderdetails_item, null);
					trainViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
					trainViewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
					trainViewHolder.tv_copper_beans = (TextView) convertView.findViewById(R.id.tv_copper_beans);
					trainViewHolder.hcp_start = (TextView) convertView.findViewById(R.id.hcp_start);
					trainViewHolder.hcp_end = (TextView) convertView.findViewById(R.id.hcp_end);
					trainViewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
					trainViewHolder.hcp_start_time = (TextView) convertView.findViewById(R.id.hcp_start_time);
					trainViewHolder.hcp_end_time = (TextView) convertView.findViewById(R.id.hcp_end_time);
					trainViewHolder.hcp_cf_date = (TextView) convertView.findViewById(R.id.hcp_cf_date);
					trainViewHolder.hcp_names = (TextView) convertView.findViewById(R.id.hcp_names);
					trainViewHolder.rl_layout1 = (RelativeLayout) convertView.findViewById(R.id.rl_layout1);
					trainViewHolder.bt1 = (TextView) convertView.findViewById(R.id.bt1);
					trainViewHolder.bt2 = (TextView) convertView.findViewById(R.id.bt2);
					trainViewHolder.tv_usetime = (TextView) convertView.findViewById(R.id.tv_usetime);
					trainViewHolder.tv_shift_name = (TextView) convertView.findViewById(R.id.tv_shift_name);
					trainViewHolder.line1 = convertView.findViewById(R.id.line1);
					trainViewHolder.img_member = (ImageView) convertView.findViewById(R.id.img_member);
					convertView.setTag(trainViewHolder);
					break;
				case TYPE_CAR_2:
					carViewHolder = new CarViewHolder();
					convertView = View.inflate(context, R.layout.stationticket_item, null);
					carViewHolder.e_item_orderid_time1 = (TextView) convertView.findViewById(R.id.e_item_orderid_time1);
					carViewHolder.e_orderid_price1 = (TextView) convertView.findViewById(R.id.e_orderid_price1);
					carViewHolder.e_orderid_start1 = (TextView) convertView.findViewById(R.id.e_orderid_start1);
					carViewHolder.e_orderid_end1 = (TextView) convertView.findViewById(R.id.e_orderid_end1);
					carViewHolder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
					carViewHolder.tv_copper_beans = (TextView) convertView.findViewById(R.id.tv_copper_beans);
					carViewHolder.orderid_go_to_pay = (TextView) convertView.findViewById(R.id.orderid_go_to_pay);
					carViewHolder.passenger_name = (TextView) convertView.findViewById(R.id.passenger_name);
					carViewHolder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
					carViewHolder.bottom_divider_line = convertView.findViewById(R.id.bottom_divider_line);
					carViewHolder.layout_bzC = (RelativeLayout) convertView.findViewById(R.id.layout_bzC);
					convertView.setTag(carViewHolder);
					break;
				case  FELLOW_TRADE_8:
					fellowTRadeViewHolder = new FellowTRadeViewHolder();
					convertView = View.inflate(context, R.layout.item_fellow_trader_order, null);
					fellowTRadeViewHolder.e_item_orderid_time = (TextView) convertView.findViewById(R.id.e_item_orderid_time);
					fellowTRadeViewHolder.e_orderid_start = (TextView) convertView.findViewById(R.id.e_orderid_start);
					fellowTRadeViewHolder.e_orderid_end = (TextView) convertView.findViewById(R.id.e_orderid_end);
					fellowTRadeViewHolder.e_orderid_cp = (TextView) convertView.findViewById(R.id.e_orderid_cp);
					fellowTRadeViewHolder.e_orderid_price = (TextView) convertView.findViewById(R.id.e_orderid_price);
					fellowTRadeViewHolder. e_item_orderid_man = (TextView) convertView.findViewById(R.id.e_item_orderid_man);
					fellowTRadeViewHolder.orderid_bt1 = (TextView) convertView.findViewById(R.id.orderid_bt1);
					fellowTRadeViewHolder.orderid_bt2 = (TextView) convertView.findViewById(R.id.orderid_bt2);
					fellowTRadeViewHolder.tv_price_count = (TextView) convertView.findViewById(R.id.tv_price_count);
					fellowTRadeViewHolder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
					fellowTRadeViewHolder.tv_copper_beans = (TextView) convertView.findViewById(R.id.tv_copper_beans);
					fellowTRadeViewHolder.tv_pay_time = (RouteOrderTimeNew) convertView.findViewById(R.id.tv_pay_time);
					fellowTRadeViewHolder.layout_bz = (RelativeLayout) convertView.findViewById(R.id.layout_bzbutton);
					fellowTRadeViewHolder.ll_driver_info = (LinearLayout) convertView.findViewById(R.id.ll_driver_info);
					fellowTRadeViewHolder.id_fgx = (ImageView) convertView.findViewById(R.id.id_fgx);
					fellowTRadeViewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
					fellowTRadeViewHolder.tv_mileage_card = (TextView) convertView.findViewById(R.id.tv_mileage_card);
					fellowTRadeViewHolder.diverInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_driver_info);
					fellowTRadeViewHolder.orderid_bt1.setTag(position);
					fellowTRadeViewHolder.orderid_bt2.setTag(position);
					fellowTRadeViewHolder.orderid_bt1.setTag(convertView);
					fellowTRadeViewHolder.orderid_bt2.setTag(convertView);
					convertView.setTag(fellowTRadeViewHolder);
		      		break;
			  }
		 }else{
           //复用时取出对应类型的ViewHolder
			switch (viewType){
				case TYPE_AIR_0:
					airViewHolder= (AirViewHolder) convertView.getTag();
					break;
				case TYPE_TRAIN_1:
					trainViewHolder= (TrainViewHolder) convertView.getTag();
					break;
				case TYPE_CAR_2:
					carViewHolder = (CarViewHolder)convertView.getTag();
					break;
				case FELLOW_TRADE_8:
					fellowTRadeViewHolder = (FellowTRadeViewHolder) convertView.getTag();
					break;
			}
		}
		
		
		
		// These values are captured as finals so the click listeners created below keep this row's
		// data, even after the view is recycled for another position.
		final OrderListItemBean orderListItemBean = orderItemList.get(position);
		final String guests = orderListItemBean.getGUESTS();
		final String trainType = orderListItemBean.getLINETYPE();
		final String stateCode = orderListItemBean.getORDERSTATE();
		final String orderstates=orderListItemBean.getORDERSTATES();
		 // Converts the raw status code into the small integer used by the train and TYPE_CAR_2
		 // switches; the flight and FELLOW_TRADE_8 branches compare stateCode strings directly
		 // instead.
		 final int state = CommonMethod.orderStatus(stateCode);
		 
		switch (viewType){
          case TYPE_AIR_0:
			  airViewHolder.tv_copper_beans.setVisibility(View.VISIBLE);
			  // Every branch uses the same helper to build the silver and copper text from the
			  // item's counts and PAYCODE.
			  String copperBeanTextAndSilverText = commonUtils.settingSilverCountAndCopperCount(orderListItemBean.getSILVERCOUNT(), orderListItemBean.getCOPPERCOUNT(), orderListItemBean.getPAYCODE());
			  airViewHolder.tv_copper_beans.setText(copperBeanTextAndSilverText);
			  // The interval text needs both times. If either is empty, the field is cleared so a
			  // recycled row does not keep the previous order's value.
			  if (TextUtils.isEmpty(orderListItemBean.getSTRTIME())||TextUtils.isEmpty(orderListItemBean.getENDTIME())){
				  airViewHolder.tv_interval_days.setText("");
			  }else {
				  String timeSpan=commonUtils.calculationIntervalDays(orderListItemBean.getSTRTIME(),orderListItemBean.getENDTIME());
				  airViewHolder.tv_interval_days.setText(timeSpan);
			  }
			  if (!TextUtils.isEmpty(orderListItemBean.getCOMPANYCODE())) {
				  // The logo is requested only when a company code exists.
				  AirPicTicketUtil.getAirPics(orderListItemBean.getCOMPANYCODE(),airViewHolder.iv_air_company_logo);
			  }
			
			airViewHolder.tv_depart_station.setText(orderListItemBean.getSTRNAME());
			airViewHolder.tv_depart_time.setText(orderListItemBean.getSTRTIME());
			airViewHolder.tv_arriver_station.setText(orderListItemBean.getENDNAME());
			airViewHolder.tv_arriver_time.setText(orderListItemBean.getENDTIME());
			airViewHolder.tv_price.setText(context.getString(R.string.str_money,orderListItemBean.getORDERAMOUNT()));
			airViewHolder.tv_air_company.setText(orderListItemBean.getCOMPANYNAME()+"  "+orderListItemBean.getEBCCODE());
			airViewHolder.tv_order_status.setTextColor(mResources.getColor(R.color.kq_ff9600));

			// The bottom area and buttons are reset first because the holder may still carry
			// settings from another order; the status chain below then turns on only what this
			// status needs.
			airViewHolder.rl_bottom_part.setVisibility(View.GONE);
			airViewHolder.btn_back_ticket.setVisibility(View.GONE);
			airViewHolder.btn_to_pay.setBackgroundResource(R.drawable.ic_order_refunds);
			airViewHolder.btn_to_pay.setTextColor(mResources.getColor(R.color.kq_333333));
			airViewHolder.btn_back_ticket.setText(mResources.getString(R.string.train_tp));
			airViewHolder.mTvType.setVisibility(View.GONE);
			// The date text is rewritten only when DEPARTDATE is present; setAirData turns it into
			// a month-and-day form.
			if (!TextUtils.isEmpty(orderListItemBean.getDEPARTDATE())) {
				setAirData(orderListItemBean.getDEPARTDATE(), airViewHolder.tv_depart_date);
			}
			// ORDERSTATES can carry several comma-separated codes. getOrderState drops repeats and
			// joins their display names, and setMaxEms(12) limits how wide the combined text may
			// grow.
			if (!TextUtils.isEmpty(orderstates) && orderstates.split(",").length > 0) {
				airViewHolder.tv_order_status.setText(getOrderState(orderstates.split(",")));
				airViewHolder.tv_order_status.setMaxEms(12);
			}else {
				airViewHolder.tv_order_status.setText("");
			}
			// TODO 乘客姓名截取
			if (!TextUtils.isEmpty(guests)) {
				if (!guests.contains(",")) {// 一个人
					String str1 = guests.substring(1, guests.length());
		             String str = "*" + str1;
		             airViewHolder.tv_passenger_name.setText(str);
				} else {
					String str1 = guests.substring(guests.indexOf(",")+1, guests.indexOf(",")+2);
					String str2 = guests.replaceAll(str1, "*");
					String str = str2.replaceAll(",", "  ");
					String str3 = str.substring(0, 1);
					String str4 = str.replace(str3, "*");
					airViewHolder.tv_passenger_name.setText(str4);
				}
			}
			//判断机票状态显示文字
            if("F01001".equals(stateCode)) {
            	airViewHolder.rl_bottom_part.setVisibility(View.VISIBLE);
            	airViewHolder.btn_to_pay.setBackgroundResource(R.drawable.ic_order_pay);
				airViewHolder.btn_to_pay.setText(mResources.getString(R.string.sf_pay));
				airViewHolder.btn_to_pay.setTextColor(mResources.getColor(R.color.white));
				airViewHolder.btn_back_ticket.setVisibility(View.VISIBLE);
				airViewHolder.btn_back_ticket.setText(mResources.getString(R.string.delete_order));
				airViewHolder.btn_air_apply.setVisibility(View.GONE);
            //已取消    
            }else if("F01002".equals(stateCode)) {
            	airViewHolder.rl_bottom_part.setVisibility(View.VISIBLE);
            	airViewHolder.btn_to_pay.setText("删除");
            	airViewHolder.btn_air_apply.setVisibility(View.GONE);
            //售票失败
            }else if("F01003".equals(stateCode)) {
            	airViewHolder.rl_bottom_part.setVisibility(View.GONE);
            	airViewHolder.btn_air_apply.setVisibility(View.GONE);
            //已出票
            }else if("F01004".equals(stateCode)) {
            	airViewHolder.rl_bottom_part.setVisibility(View.VISIBLE);
            	airViewHolder.btn_back_ticket.setVisibility(View.VISIBLE);
            	airViewHolder.btn_to_pay.setText(mResources.getString(R.string.alter_ticket));
            	// POSTFEE must be a numeric string here, because Double.parseDouble throws on null
            	// or non-numeric text. Any positive fee hides the apply button; zero or less shows
            	// it.
            	if (Double.parseDouble(orderListItemBean.getPOSTFEE()) > 0.0) {
            		airViewHolder.btn_air_apply.setVisibility(View.GONE);
            	} else {
            		airViewHolder.btn_air_apply.setVisibility(View.VISIBLE);
            	}
            //已支付
            }else if("F01005".equals(stateCode)) {
            	airViewHolder.rl_bottom_part.setVisibility(View.GONE);
            	airViewHolder.btn_air_apply.setVisibility(View.GONE);
            //已关闭
            }else if("F01006".equals(stateCode)) {
            	airViewHolder.rl_bottom_part.setVisibility(View.VISIBLE);
            	airViewHolder.btn_back_ticket.setVisibility(View.VISIBLE);
            	airViewHolder.btn_to_pay.setText(mResources.getString(R.string.train_gq));
            	airViewHolder.btn_air_apply.setVisibility(View.GONE);
            }else if("F01007".equals(stateCode)) {
            	airViewHolder.rl_bottom_part.setVisibility(View.VISIBLE);
            	airViewHolder.btn_to_pay.setText("删除");
            	airViewHolder.btn_air_apply.setVisibility(View.GONE);
            //改签出票
            }else if("F01008".equals(stateCode)) {
            	airViewHolder.btn_air_apply.setVisibility(View.GONE);
            }else if("F01009".equals(stateCode)) {
            	airViewHolder.rl_bottom_part.setVisibility(View.VISIBLE);
            	airViewHolder.btn_to_pay.setText(mResources.getString(R.string.back_ticket_alter));
            	if (Double.parseDouble(orderListItemBean.getPOSTFEE()) > 0.0) {
            		airViewHolder.btn_air_apply.setVisibility(View.GONE);
            	} else {
            		airViewHolder.btn_air_apply.setVisibility(View.VISIBLE);
            	}
			 //已退票
			}else if("F01010".equals(stateCode)) {
				airViewHolder.rl_bottom_part.setVisibility(View.GONE);
				airViewHolder.btn_air_apply.setVisibility(View.GONE);
				//退票出票
			}else if("F01011".equals(stateCode)) {
				airViewHolder.btn_air_apply.setVisibility(View.GONE);
			//待支付
			}else if("F01012".equals(stateCode)) {
				airViewHolder.btn_air_apply.setVisibility(View.GONE);
				airViewHolder.rl_bottom_part.setVisibility(View.VISIBLE);
				airViewHolder.btn_to_pay.setBackgroundResource(R.drawable.ic_order_pay);
				airViewHolder.btn_to_pay.setText(mResources.getString(R.string.sf_pay));
				airViewHolder.btn_air_apply.setVisibility(View.GONE);
				airViewHolder.btn_to_pay.setTextColor(mResources.getColor(R.color.white));
           }
			//改签时，不能再次改签
			if("080001".equals(orderListItemBean.getISCHANGE())){
				airViewHolder.btn_back_ticket.setVisibility(View.GONE);
			}


			// Listeners are reassigned on every bind so they capture this position's finals; a
			// listener left over from an earlier bind would open the other order.
			airViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(context,AirNewOrderDetailActivity.class);
					intent.putExtra("orderNo",orderListItemBean.getORDERNO());
					context.startActivity(intent);
				}
			});
			
			// Chooses the action by stateCode, not by the button label. F01001 and F01012 open
			// FlightPayActivity, F01004, F01006 and F01009 open the detail screen, and F01002 and
			// F01007 go through btnSubmit with type 2, the delete flow. Other statuses ignore the
			// tap.
			airViewHolder.btn_to_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ("F01001".equals(stateCode) || "F01012".equals(stateCode)) {  //待支付
						Intent intent=new Intent(context,FlightPayActivity.class);
						intent.putExtra("orderId",orderListItemBean.getORDERID());
						intent.putExtra("isChangeOrder",orderListItemBean.getISCHANGE());
						// isUser is true only when getIsSelf returns exactly 037001; null or any
						// other value sends false.
						if("037001".equals(orderListItemBean.getIsSelf())){
							intent.putExtra("isUser",true);
						}else{
							intent.putExtra("isUser",false);
						}
						context.startActivity(intent);
					}else if ("F01004".equals(stateCode) || "F01006".equals(stateCode)) { //已出票，已关闭
						Intent intent=new Intent(context,AirNewOrderDetailActivity.class);
						intent.putExtra("orderNo",orderListItemBean.getORDERNO());
						context.startActivity(intent);
					}else if ("F01009".equals(stateCode)){
						Intent intent=new Intent(context,AirNewOrderDetailActivity.class);
						intent.putExtra("orderNo",orderListItemBean.getORDERNO());
						intent.putExtra("orderId",orderListItemBean.getORDERID());
						context.startActivity(intent);
					}else if ("F01002".equals(stateCode) || "F01007".equals(stateCode)){     //已取消,未支付  删除订单
						btnSubmit(orderListItemBean.getORDERID(),position,"2");
					}
				}
			});

			// Only F01004 and F01006 open the detail screen, and F01001 starts btnSubmit with type
			// 1, the cancel flow; every other status ignores the tap.
			airViewHolder.btn_back_ticket.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ("F01004".equals(stateCode) || "F01006".equals(stateCode)){
							Intent intent=new Intent(context,AirNewOrderDetailActivity.class);
							intent.putExtra("orderNo",orderListItemBean.getORDERNO());
							context.startActivity(intent);
					}else if ("F01001".equals(stateCode)){   //未支付  取消订单
						btnSubmit(orderListItemBean.getORDERID(),position,"1");
					}
				}
			});
			airViewHolder.btn_air_apply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// IsToday2 is called with the departure time and 19. When it returns true the
					// expense proof is queried; otherwise a popup says the application time has
					// passed. Any exception, such as one from an unparsable DEPARTTIME, is printed
					// and swallowed, so the tap then shows nothing.
					try {
						if (CommonMethod.IsToday2(
								orderListItemBean.getDEPARTTIME(), 19))
							queryExpenseProof(orderListItemBean);
						else
							PopupUtils.showinternationalDailog(context,
									"该行程单已超过申请时间，无法在申请！");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			break;
          case TYPE_TRAIN_1:
        	    // Train rows start with the action area hidden and bt1 styled as the secondary
        	    // button; each state case then reveals what it needs.
        	    trainViewHolder.rl_layout1.setVisibility(View.GONE);
				trainViewHolder.bt1.setVisibility(View.GONE);
				trainViewHolder.bt2.setVisibility(View.GONE);
				trainViewHolder.line1.setVisibility(View.INVISIBLE);
				trainViewHolder.bt1.setBackgroundResource(R.drawable.ic_order_refunds);
				trainViewHolder.bt1.setTextColor(context.getResources().getColor(R.color.kq_333333));
				trainViewHolder.hcp_start.setText(orderListItemBean.getSTRNAME());
				trainViewHolder.hcp_end.setText(orderListItemBean.getENDNAME());
				trainViewHolder.tv_price.setText(context.getString(R.string.str_money,orderListItemBean.getORDERAMOUNT()));
				trainViewHolder.hcp_start_time.setText(orderListItemBean.getSTRTIME());
				trainViewHolder.hcp_end_time.setText(orderListItemBean.getENDTIME());
				String departdate = orderListItemBean.getDEPARTDATE();
				// The duration comes from countTrainRunTime, which also reads ARRAYDATE; when
				// parsing fails it returns a fixed zero-duration string.
				trainViewHolder.tv_usetime.setText(countTrainRunTime(orderListItemBean));
				trainViewHolder.tv_shift_name.setText(orderListItemBean.getEBCCODE());
				trainViewHolder.hcp_cf_date.setText(context.getString(R.string.str_train_cf, departdate, commonUtils.getWeek1(departdate)));
				// When ORDERSTATES is present, the label comes from commonUtils.getOrderState over
				// the split codes; otherwise orderStatus.getCodeValue translates the single
				// stateCode.
				if (!TextUtils.isEmpty(orderstates) && orderstates.split(",").length > 0) {
					List<String> trainOrderListStates = new ArrayList<>(Arrays.asList(orderstates.split(",")));
					String orderTrainState = commonUtils.getOrderState(trainOrderListStates);
					trainViewHolder.tv_state.setText(orderTrainState);
					trainViewHolder.tv_state.setMaxEms(12);
				}else {
					trainViewHolder.tv_state.setText(orderStatus.getCodeValue(stateCode));
				}
				// LINETYPE must be non-null because equals is called on it. Every value other than
				// 0 takes the grab-ticket branch below, and the same test later picks the title
				// and icon.
				if (trainType.equals("0")) {//正常票订单列表
					trainViewHolder.tv_copper_beans.setVisibility(View.VISIBLE);
					trainViewHolder.tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(orderListItemBean.getSILVERCOUNT(), orderListItemBean.getCOPPERCOUNT(), orderListItemBean.getPAYCODE()));
					// state is the integer from CommonMethod.orderStatus; a value without a case
					// keeps the defaults set at the top of this branch.
					switch (state) {

						case 1:
							//未支付
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
							trainViewHolder.line1.setVisibility(View.VISIBLE);
							trainViewHolder.bt1.setVisibility(View.VISIBLE);
							trainViewHolder.bt2.setVisibility(View.VISIBLE);
							trainViewHolder.bt2.setText(mResources.getString(R.string.cancel_order_right));
							trainViewHolder.bt2.setBackgroundResource(R.drawable.ic_order_refunds);
							trainViewHolder.bt1.setBackgroundResource(R.drawable.ic_order_pay);
							trainViewHolder.bt1.setText(context.getResources().getString(R.string.sf_pay));
							trainViewHolder.bt1.setTextColor(context.getResources().getColor(R.color.white));
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							break;
						case 2:
							//订单关闭
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_333333));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.VISIBLE);
							trainViewHolder.line1.setVisibility(View.VISIBLE);
							trainViewHolder.bt2.setText("删除");
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
							break;
						case 3:
							//出票中
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
							trainViewHolder.line1.setVisibility(View.VISIBLE);
							// Both sub-branches change only the labels; the visibility lines after
							// them hide bt1, bt2 and rl_layout1 either way. The labels still
							// matter because bt1Str and bt2Str are read back from the buttons
							// later.
							if ("080002".equals(orderItemList.get(position).getISCHANGE())){//改签，
								trainViewHolder.bt1.setVisibility(View.GONE);
								trainViewHolder.bt1.setText(context.getResources().getString(R.string.train_gq));
								trainViewHolder.bt2.setVisibility(View.GONE);
								trainViewHolder.bt2.setText(context.getResources().getString(R.string.train_tp));
							}else {
								trainViewHolder.bt1.setVisibility(View.GONE);
								trainViewHolder.bt2.setVisibility(View.GONE);
								trainViewHolder.bt1.setText(context.getResources().getString(R.string.train_tp));
							}
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							break;
						case 4:
							//等待出票
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.VISIBLE);
							trainViewHolder.line1.setVisibility(View.VISIBLE);
							trainViewHolder.bt2.setText("删除");
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
							break;
						case 5:
							//出票成功
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_333333));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.VISIBLE);
							trainViewHolder.line1.setVisibility(View.VISIBLE);
							trainViewHolder.bt2.setText("删除");
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
							break;
						case 10:
							//部分出票
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
							trainViewHolder.line1.setVisibility(View.VISIBLE);
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt1.setText(context.getResources().getString(R.string.train_tp));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							// A partial-issue row shows the delete action if any listed code
							// equals 001005, and the inner break stops at the first match.
							// orderstates must be non-null here because split is called on it.
							String[] stateArr=orderstates.split(",");
							for (int i =0; i <stateArr.length ; i++) {
								String s = stateArr[i];
								if ("001005".equals(s)){          //待支付
									trainViewHolder.bt1.setVisibility(View.GONE);
									trainViewHolder.bt2.setVisibility(View.VISIBLE);
									trainViewHolder.line1.setVisibility(View.VISIBLE);
									trainViewHolder.bt2.setText("删除");
									trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
									break;
								}
							}
							break;
						case 6:
							//关闭
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
							trainViewHolder.line1.setVisibility(View.VISIBLE);
							trainViewHolder.bt1.setVisibility(View.VISIBLE);
							trainViewHolder.bt1.setBackgroundResource(R.drawable.ic_order_refunds);
							trainViewHolder.bt1.setTextColor(context.getResources().getColor(R.color.kq_333333));
							trainViewHolder.bt1.setText(context.getResources().getString(R.string.back_ticket_alter));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							break;
						case 7:
							//已取消
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							trainViewHolder.line1.setVisibility(View.INVISIBLE);
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt1.setText(mResources.getString(R.string.cancel_order_right));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							break;
						case 11:
							//待出票
							trainViewHolder.bt1.setVisibility(View.VISIBLE);
							trainViewHolder.bt1.setBackgroundResource(R.drawable.ic_order_pay);
							trainViewHolder.bt1.setText(context.getResources().getString(R.string.sf_refresh));
							trainViewHolder.bt1.setTextColor(context.getResources().getColor(R.color.white));
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.line1.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
							break;
						case 8:
						case 9:
							//出票失败,回滚失败
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
							trainViewHolder.line1.setVisibility(View.VISIBLE);
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.bt1.setText(context.getResources().getString(R.string.train_gq));
							trainViewHolder.bt2.setText(context.getResources().getString(R.string.train_tp));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							break;
						case 12:
							//当全退订单，显示删除按钮
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.VISIBLE);
							trainViewHolder.line1.setVisibility(View.VISIBLE);
							trainViewHolder.bt2.setText("删除");
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
							break;
						case 13:
							//当全退订单为待退
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.hcp_end_time.setVisibility(View.VISIBLE);
							trainViewHolder.hcp_start_time.setVisibility(View.VISIBLE);
							trainViewHolder.tv_shift_name.setVisibility(View.VISIBLE);
							trainViewHolder.tv_usetime.setVisibility(View.VISIBLE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							break;
					}
				}else {//抢票订单
					trainViewHolder.tv_copper_beans.setVisibility(View.VISIBLE);
					trainViewHolder.tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(orderListItemBean.getSILVERCOUNT(), orderListItemBean.getCOPPERCOUNT(), orderListItemBean.getPAYCODE()));
					switch (state){
						case 1:
							//未支付
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							// Here only bt1 is shown, styled as the pay button; bt2 gets the
							// cancel label but stays hidden.
							trainViewHolder.tv_state.setText(context.getResources().getString(R.string.train_dfk));
							trainViewHolder.rl_layout1.setVisibility(View.VISIBLE);
							trainViewHolder.line1.setVisibility(View.VISIBLE);
							trainViewHolder.bt1.setVisibility(View.VISIBLE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.bt2.setText(mResources.getString(R.string.cancel_order_right));
							trainViewHolder.bt2.setBackgroundResource(R.drawable.ic_order_refunds);
							trainViewHolder.bt1.setBackgroundResource(R.drawable.ic_order_pay);
							trainViewHolder.bt1.setText(context.getResources().getString(R.string.sf_pay));
							trainViewHolder.bt1.setTextColor(context.getResources().getColor(R.color.white));
							trainViewHolder.hcp_end_time.setVisibility(View.GONE);
							trainViewHolder.hcp_start_time.setVisibility(View.GONE);
							trainViewHolder.tv_shift_name.setVisibility(View.GONE);
							trainViewHolder.tv_usetime.setVisibility(View.GONE);
							break;
						case 2:
							//抢票中
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.tv_state.setText("抢票中");
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.hcp_end_time.setVisibility(View.GONE);
							trainViewHolder.hcp_start_time.setVisibility(View.GONE);
							trainViewHolder.tv_shift_name.setVisibility(View.GONE);
							trainViewHolder.tv_usetime.setVisibility(View.GONE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							break;
						case 3:
							//抢票中
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.tv_state.setText("抢票中");
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.hcp_end_time.setVisibility(View.GONE);
							trainViewHolder.hcp_start_time.setVisibility(View.GONE);
							trainViewHolder.tv_shift_name.setVisibility(View.GONE);
							trainViewHolder.tv_usetime.setVisibility(View.GONE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							break;
						case 4:
							//待出票
							trainViewHolder.tv_state.setText("等待出票");
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							break;
						case 5:
							//出票成功
							trainViewHolder.tv_state.setText("抢票成功");
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							break;
						case 6:
							//关闭
							trainViewHolder.tv_state.setText("已过期");
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.hcp_end_time.setVisibility(View.GONE);
							trainViewHolder.hcp_start_time.setVisibility(View.GONE);
							trainViewHolder.tv_shift_name.setVisibility(View.GONE);
							trainViewHolder.tv_usetime.setVisibility(View.GONE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							break;
						case 7:
							//已取消
							trainViewHolder.tv_state.setText("已取消");
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.hcp_end_time.setVisibility(View.GONE);
							trainViewHolder.hcp_start_time.setVisibility(View.GONE);
							trainViewHolder.tv_shift_name.setVisibility(View.GONE);
							trainViewHolder.tv_usetime.setVisibility(View.GONE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);
							break;
						case 8:
							//出票失败
							trainViewHolder.tv_state.setText("抢票失败");
							trainViewHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
							trainViewHolder.bt1.setVisibility(View.GONE);
							trainViewHolder.bt2.setVisibility(View.GONE);
							trainViewHolder.hcp_end_time.setVisibility(View.GONE);
							trainViewHolder.hcp_start_time.setVisibility(View.GONE);
							trainViewHolder.tv_shift_name.setVisibility(View.GONE);
							trainViewHolder.tv_usetime.setVisibility(View.GONE);
							trainViewHolder.rl_layout1.setVisibility(View.GONE);

							break;
					}
				}
				
			// The title and icon follow the same LINETYPE split as the status switch.
			// getViewDrawable sets bounds first because setCompoundDrawables draws a drawable with
			// the bounds it already has.
			if (trainType.equals("0")) {
				Drawable drawable = getViewDrawable(0);
				trainViewHolder.tv_title.setText(R.string.train_ticket);
				trainViewHolder.tv_title.setCompoundDrawables(drawable, null, null, null);
			}else {
				Drawable drawable = getViewDrawable(1);
				trainViewHolder.tv_title.setText(R.string.grab_ticket_name);
				trainViewHolder.tv_title.setCompoundDrawables(drawable, null, null, null);
			}
				// TODO 乘客姓名截取
				if (!TextUtils.isEmpty(guests)) {
					if (!guests.contains(",")) {// 一个人
						String str1 = guests.substring(1, guests.length());
						String str = "*" + str1;
						trainViewHolder.hcp_names.setText(str);
					} else {
						String str1 = guests.substring(guests.indexOf(",")+1, guests.indexOf(",")+2);
						String str2 = guests.replaceAll(str1, "*");
						String str = str2.replaceAll(",", "  ");
						String str3 = str.substring(0, 1);
						String str4 = str.replace(str3, "*");
						trainViewHolder.hcp_names.setText(str4);
					}
				}
				// Read after every label change, so the click action depends on the text this bind
				// left on bt1. 改签 or 退票 opens TrainTicketDetailsActivity, 刷新 calls the listener,
				// and any other text is treated as payment.
				final String bt1Str=trainViewHolder.bt1.getText().toString();
				trainViewHolder.bt1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = null;
						if("改签".equals(bt1Str)||"退票".equals(bt1Str)){
							intent = new Intent(context,TrainTicketDetailsActivity.class);
						}else if("刷新".equals(bt1Str)){
							if(onItemFreshListener!=null)
							onItemFreshListener.onItemFresh(position);
						}else {
							// Paying for a LINETYPE 1 order opens TrainOrderActivity with
							// grapOrderId and type 1. Any other LINETYPE opens
							// AutomobilePaymentActivity with type 5 when ISCHANGE equals 080002,
							// and type 6 otherwise.
							if (trainType.equals("1")) {
								intent = new Intent(context,TrainOrderActivity.class);
								intent.putExtra("grapOrderId", orderItemList.get(position).getORDERID());
								intent.putExtra("type", "1");
								if ("037001".equals(orderItemList.get(position).getIsSelf())){
									intent.putExtra("isUser",true);
								}else {
									intent.putExtra("isUser",false);
								}
							}else {
								intent=new Intent(context, AutomobilePaymentActivity.class);
								if ("080002".equals(orderListItemBean.getISCHANGE())){    //改签
									intent.putExtra("type","5");
								}else {
									intent.putExtra("type","6");
								}

							}
						}
						// intent stays null on the refresh path, so no screen starts; every screen
						// that does start receives the row's ORDERID as orderId.
						if(null!=intent) {
							intent.putExtra("orderId", orderItemList.get(position).getORDERID());
							context.startActivity(intent);
						}
					}
				});

				// Works like bt1: the label captured here picks cancel (type 1), delete (type 2)
				// or the detail screen, and the item is read from the list at click time.
				final String bt2Str=trainViewHolder.bt2.getText().toString();
				trainViewHolder.bt2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if("取消订单".equals(bt2Str)){
							cancelTrainOrder(orderItemList.get(position),position,"1");
						}else if("删除".equals(bt2Str)){
							cancelTrainOrder(orderItemList.get(position),position,"2");
						}else {
							Intent intent=new Intent(context,TrainTicketDetailsActivity.class);
							intent.putExtra("orderId",orderItemList.get(position).getORDERID());
							context.startActivity(intent);
						}
					}
				});
			break;
          case TYPE_CAR_2:
							// The silver and copper text appears only when ISUSESILVER equals
							// 037001 and is hidden otherwise, so a recycled row never keeps
							// another order's text.
							if (!TextUtils.isEmpty(orderListItemBean.getISUSESILVER()) && "037001".equals(orderListItemBean.getISUSESILVER())) {
								carViewHolder.tv_copper_beans.setVisibility(View.VISIBLE);
								carViewHolder.tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(orderListItemBean.getSILVERCOUNT(), orderListItemBean.getCOPPERCOUNT(), orderListItemBean.getPAYCODE()));
							}else{
								carViewHolder.tv_copper_beans.setVisibility(View.GONE);
							}
							carViewHolder.e_orderid_start1.setText(orderListItemBean.getSTRNAME());
							carViewHolder.e_orderid_end1.setText(orderListItemBean.getENDNAME());
							// If changeTimeFormer fails for any reason, the depart-time template
							// is filled with an empty time instead.
							try{
								carViewHolder.e_item_orderid_time1.setText(mResources.getString(R.string.depart_time,
										CommonMethod.changeTimeFormer(orderListItemBean.getDEPARTTIME())));
							}catch (Exception e){
								carViewHolder.e_item_orderid_time1.setText(mResources.getString(R.string.depart_time,""));
							}
							carViewHolder.e_orderid_price1.setText(mResources.getString(R.string.price_unit1,orderListItemBean.getORDERAMOUNT()));
							// When CommonMethod.judgmentString(guests) is true the name is
							// blanked; otherwise commas become single spaces and no masking is
							// applied, unlike the flight and train rows.
							if(CommonMethod.judgmentString(guests)){
								carViewHolder.passenger_name.setVisibility(View.VISIBLE);
								carViewHolder.passenger_name.setText("");
							}else{
								carViewHolder.passenger_name.setVisibility(View.VISIBLE);
								carViewHolder.passenger_name.setText(guests.replace(",", " "));
							}
							// The pay controls are hidden before the switch, and only state 1
							// brings them back.
							carViewHolder.bottom_divider_line.setVisibility(View.GONE);
							carViewHolder.orderid_go_to_pay.setVisibility(View.GONE);
							carViewHolder.layout_bzC.setVisibility(View.GONE);
							
							switch (state) {
							case 1:
								//汽车状态
								carViewHolder.tv_order_status.setText(mResources.getString(R.string.train_wzf));
								carViewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
								carViewHolder.bottom_divider_line.setVisibility(View.VISIBLE);
								carViewHolder.orderid_go_to_pay.setVisibility(View.VISIBLE);
								carViewHolder.layout_bzC.setVisibility(View.VISIBLE);
								break;
							case 2:
								carViewHolder.tv_order_status.setText(mResources.getString(R.string.Has_been_cancelled));
								carViewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
								break;
							case 3:
								carViewHolder.tv_order_status.setText(mResources.getString(R.string.orderid_gpcg));
								carViewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
								break;
							case 4:
								carViewHolder.tv_order_status.setText(mResources.getString(R.string.orderid_gpcg1));
								carViewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
								break;
							case 5:
								carViewHolder.tv_order_status.setText(mResources.getString(R.string.train_ytp));
								carViewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
								break;
							case 6:
								carViewHolder.tv_order_status.setText(mResources.getString(R.string.train_ygq));
								carViewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
								break;
							case 7:
								carViewHolder.tv_order_status.setText(mResources.getString(R.string.ddcp));
								carViewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
								break;
							case 8:
								carViewHolder.tv_order_status.setText(mResources.getString(R.string.app_bf_tp));
								carViewHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
								break;
							}
							//去付款
							carViewHolder.orderid_go_to_pay.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Intent intent = new Intent(context,AutomobileFramePaymentActivity.class); 
									intent.putExtra("orderId", orderListItemBean.getORDERNO());
									intent.putExtra("type", "2");
									context.startActivity(intent);
								}
							});
							
							carViewHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									cancelCarOrder(orderListItemBean,position);
								}
							});
					break;
			  case  FELLOW_TRADE_8:             //同行当
				  	//同行当订单数据
				  	fellowTRadeViewHolder.e_orderid_start.setText(orderListItemBean.getSTRNAME());
					fellowTRadeViewHolder.e_orderid_end.setText(orderListItemBean.getENDNAME());
					fellowTRadeViewHolder.e_item_orderid_man.setVisibility(View.VISIBLE);
					fellowTRadeViewHolder.e_orderid_cp.setVisibility(View.VISIBLE);
					fellowTRadeViewHolder.ll_driver_info.setVisibility(View.GONE);
					fellowTRadeViewHolder.tv_mileage_card.setVisibility(View.GONE);
					try{
						fellowTRadeViewHolder.e_item_orderid_time.setText(mResources.getString(R.string.depart_time,
								CommonMethod.changeTimeFormer(orderListItemBean.getDEPARTTIME())));
					}catch (Exception e){
						fellowTRadeViewHolder.e_item_orderid_time.setText(mResources.getString(R.string.depart_time,""));
					}
					// TRIPTYPE must be non-null. S43002 shows a fixed label; any other value shows
					// the seat count formatted from TICKETNUMS.
					if(orderListItemBean.getTRIPTYPE().equals("S43002")){
						fellowTRadeViewHolder.tv_price_count.setText("包车");
					}else{
						fellowTRadeViewHolder.tv_price_count.setText(mResources.getString(R.string.seat_count,
								orderListItemBean.getTICKETNUMS()));
					}
					
					// The action area is hidden by default; S01001, S01004, S01006 and S01010 turn
					// parts of it back on.
					fellowTRadeViewHolder.tv_pay_time.setVisibility(View.GONE);
					fellowTRadeViewHolder.id_fgx.setVisibility(View.GONE);
					fellowTRadeViewHolder.layout_bz.setVisibility(View.GONE);
					fellowTRadeViewHolder.orderid_bt1.setVisibility(View.GONE);
					fellowTRadeViewHolder.orderid_bt2.setVisibility(View.GONE);
					// Sets the price or mileage text before the status chain runs; S01003, S01008
					// and S01010 call it again.
					judgeMileageCard(orderListItemBean, fellowTRadeViewHolder);
					fellowTRadeViewHolder.tv_copper_beans.setVisibility(View.VISIBLE);
					String silverCount = commonUtils.settingSilverCountAndCopperCount(orderListItemBean.getSILVERCOUNT(), orderListItemBean.getCOPPERCOUNT(), orderListItemBean.getPAYCODE());
					fellowTRadeViewHolder.tv_copper_beans.setText(silverCount);
					// Only S01001 offers a pay action. bt1 gets the pay label, so strOne later
					// routes to RouteDetailActivity; bt2 gets the cancel label but stays hidden.
					if("S01001".equals(stateCode)){
						fellowTRadeViewHolder.tv_order_state.setText(mResources.getString(R.string.train_dfk));
						fellowTRadeViewHolder.tv_pay_time.setVisibility(View.VISIBLE);
						fellowTRadeViewHolder.id_fgx.setVisibility(View.VISIBLE);
						fellowTRadeViewHolder.layout_bz.setVisibility(View.VISIBLE);
						fellowTRadeViewHolder.orderid_bt1.setVisibility(View.VISIBLE);
						fellowTRadeViewHolder.orderid_bt2.setVisibility(View.GONE);
						fellowTRadeViewHolder.orderid_bt1.setText(mResources.getString(R.string.sf_pay));
						fellowTRadeViewHolder.orderid_bt1.setTextColor(context.getResources().getColor(R.color.white));
						fellowTRadeViewHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_pay);
						fellowTRadeViewHolder.orderid_bt2.setText(mResources.getString(R.string.cancel_order_right));

						// 时间显示：订单大于0时候显示时间，反之
						// 隐藏跟支付时间
						int strToNum = (Integer.parseInt(orderListItemBean.getBLOCKTIME())) / 1000;
						if (strToNum > 0) {
							fellowTRadeViewHolder.tv_pay_time.setVisibility(View.VISIBLE);
							// When the countdown stops, the host is asked to refresh this position
							// so the row can show the new status.
							fellowTRadeViewHolder.tv_pay_time.CodeStartTime(strToNum, new RouteOrderTimeNew.ynStop() {
								@Override
								public void Stop() {
									if(onItemFreshListener!=null)
									onItemFreshListener.onItemFresh(position);
								}
							});;
						} else {
							fellowTRadeViewHolder.tv_pay_time.setVisibility(View.GONE);
							fellowTRadeViewHolder.id_fgx.setVisibility(View.GONE);
							fellowTRadeViewHolder.layout_bz.setVisibility(View.GONE);
							fellowTRadeViewHolder.orderid_bt1.setVisibility(View.GONE);
							fellowTRadeViewHolder.orderid_bt2.setVisibility(View.GONE);
						}
					}else if("S01002".equals(stateCode)){
						fellowTRadeViewHolder.tv_order_state.setText(mResources.getString(R.string.Has_been_cancelled));
					}else if("S01003".equals(stateCode)){
						fellowTRadeViewHolder.tv_order_state.setText(mResources.getString(R.string.resolve));
						judgeMileageCard(orderListItemBean, fellowTRadeViewHolder);
					}else if("S01004".equals(stateCode)){
						fellowTRadeViewHolder.tv_order_state.setText(mResources.getString(R.string.go_out));
						// Driver details need a non-empty DRIVER; only its first character is
						// shown, followed by 师傅.
						if(!TextUtils.isEmpty(orderItemList.get(position).getDRIVER())){
							fellowTRadeViewHolder.ll_driver_info.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.e_item_orderid_man.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.e_item_orderid_man.setText("司机："+orderItemList.get(position)
									.getDRIVER().substring(0, 1)+"师傅");
							fellowTRadeViewHolder.e_orderid_cp.setText(orderItemList.get(position).getCARNO());
							fellowTRadeViewHolder.id_fgx.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.layout_bz.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.orderid_bt1.setVisibility(View.GONE);
							fellowTRadeViewHolder.orderid_bt2.setVisibility(View.GONE);
							// Both buttons stay hidden in this state, so the vehicle-trends label
							// set on bt1 only decides which branch strOne would take.
							fellowTRadeViewHolder.orderid_bt1.setText(mResources.getString(R.string.vehicle_trends));
							fellowTRadeViewHolder.orderid_bt1.setTextColor(context.getResources().getColor(R.color.kq_333333));
							fellowTRadeViewHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_refunds);
						}
					}else if("S01005".equals(stateCode)){
						fellowTRadeViewHolder.tv_order_state.setText(mResources.getString(R.string.train_ytp));
						if(!TextUtils.isEmpty(orderItemList.get(position).getDRIVER())){
							fellowTRadeViewHolder.ll_driver_info.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.e_item_orderid_man.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.e_item_orderid_man.setText("司机："+orderItemList.get(position).getDRIVER().substring(0, 1)+"师傅");
							fellowTRadeViewHolder.e_orderid_cp.setText(orderItemList.get(position).getCARNO());
						}
					}else if("S01006".equals(stateCode)){
						fellowTRadeViewHolder.tv_order_state.setText(mResources.getString(R.string.app_bf_tp));
						if(!TextUtils.isEmpty(orderItemList.get(position).getDRIVER())){
							fellowTRadeViewHolder.id_fgx.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.layout_bz.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.orderid_bt1.setVisibility(View.GONE);
							fellowTRadeViewHolder.orderid_bt2.setVisibility(View.GONE);
							fellowTRadeViewHolder.ll_driver_info.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.e_item_orderid_man.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.e_item_orderid_man.setText("司机："+orderItemList.get(position).getDRIVER().substring(0, 1)+"师傅");
							fellowTRadeViewHolder.e_orderid_cp.setText(orderItemList.get(position).getCARNO());
							fellowTRadeViewHolder.orderid_bt1.setText(mResources.getString(R.string.check_ticket));
							fellowTRadeViewHolder.orderid_bt2.setText(mResources.getString(R.string.vehicle_trends));
						}
					}else if("S01007".equals(stateCode)){
						fellowTRadeViewHolder.tv_order_state.setText(mResources.getString(R.string.train_ywc));
						if(!TextUtils.isEmpty(orderItemList.get(position).getDRIVER())){
							fellowTRadeViewHolder.ll_driver_info.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.e_item_orderid_man.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.e_item_orderid_man.setText("司机："+orderItemList.get(position).getDRIVER().substring(0, 1)+"师傅");
							fellowTRadeViewHolder.e_orderid_cp.setText(orderItemList.get(position).getCARNO());
						}
					}else if("S01008".equals(stateCode) || "S01010".equals(stateCode)){
						fellowTRadeViewHolder.tv_order_state.setText(mResources.getString(R.string.orderid_gpcg));
						judgeMileageCard(orderListItemBean, fellowTRadeViewHolder);
						// S01010 also shows the driver and car number when DRIVER is set, and
						// labels the buttons for ticket check and vehicle trends, though both stay
						// hidden.
						if("S01010".equals(stateCode)){
							fellowTRadeViewHolder.id_fgx.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.layout_bz.setVisibility(View.VISIBLE);
							fellowTRadeViewHolder.orderid_bt1.setVisibility(View.GONE);
							fellowTRadeViewHolder.orderid_bt2.setVisibility(View.GONE);
							if(!TextUtils.isEmpty(orderItemList.get(position).getDRIVER())){
								fellowTRadeViewHolder.ll_driver_info.setVisibility(View.VISIBLE);
								fellowTRadeViewHolder.e_item_orderid_man.setVisibility(View.VISIBLE);
								fellowTRadeViewHolder.e_item_orderid_man.setText("司机："+orderItemList.get(position).getDRIVER().substring(0, 1)+"师傅");
								fellowTRadeViewHolder.e_orderid_cp.setText(orderItemList.get(position).getCARNO());
							}
							fellowTRadeViewHolder.orderid_bt1.setText(mResources.getString(R.string.check_ticket));
							fellowTRadeViewHolder.orderid_bt2.setText(mResources.getString(R.string.vehicle_trends));
						}
					}else if("S01009".equals(stateCode)){
						fellowTRadeViewHolder.tv_order_state.setText(mResources.getString(R.string.orderid_gpcg1));
					}
					 // Read after the status chain; the click compares it with the pay,
					 // check-ticket and vehicle-trends resource strings to choose the target
					 // screen.
					 final String strOne=fellowTRadeViewHolder.orderid_bt1.getText().toString();
					 fellowTRadeViewHolder.orderid_bt1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = null;
							if(context.getResources().getString(R.string.sf_pay).equals(strOne)){
								intent = new Intent(context,RouteDetailActivity.class);
							}else if(context.getResources().getString(R.string.check_ticket)
									.equals(strOne)){
								// A CHECKSTATE of S04001 ends the tap with a toast instead of
								// opening the check-ticket screen.
								if("S04001".equals(
										orderItemList.get(position).getCHECKSTATE())){
									ToastHelp.showToast("您已验票");
									return;
								}
								intent = new Intent(context,OneKeyCheckTicket.class);
							}else if(context.getResources().getString(R.string.vehicle_trends)
									.equals(strOne)){
								intent = new Intent(context,VehicleTrendsPositionActivity.class);
							}
							intent.putExtra("orderId", orderItemList.get(position).getORDERID());
							intent.putExtra("checkState", orderItemList.get(position).getCHECKSTATE());
							context.startActivity(intent);
						}
					});
					 
					 // bt2 sends the vehicle-trends label to the position screen and the cancel
					 // label to RouteCancelActivity with type 2; orderId is attached for both
					 // targets.
					 final String strTwo=fellowTRadeViewHolder.orderid_bt2.getText().toString();
					 fellowTRadeViewHolder.orderid_bt2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = null;
							if(context.getResources().getString(R.string.vehicle_trends)
									.equals(strTwo)){
								intent = new Intent(context,VehicleTrendsPositionActivity.class);
							}else if(context.getResources().getString(R.string.cancel_order_right)
									.equals(strTwo)){
								intent = new Intent(context,RouteCancelActivity.class);
								intent.putExtra("type", String.valueOf(2));
							}
							intent.putExtra("orderId", orderItemList.get(position).getORDERID());
							context.startActivity(intent);
						}
					 });
			break;
		}
		return convertView;
	}
	
	/**
	 * Asks for confirmation first, and only the dialog's confirm callback sends the request. type
	 * 1 posts to the train cancel endpoint and any other value to the delete endpoint, each with
	 * only the order id in the body.
	 */
	protected void cancelTrainOrder(final OrderListItemBean orderListItemBean,int position,String type) {
		String orderIdType="1".equals(type)?"是否确定取消该订单！":"是否确定删除该订单！";
		CommonMethod.showDialog(context, orderIdType, new CommonMethod.backInfo() {
			@Override
			public void back() {
				RequestParams params=null;
				if("1".equals(type)){
					params=new RequestParams("https://www.travel-service.example/trainticketapi/api/trainOrder/cancelTrainTicketOrder");
				}else{
					params=new RequestParams("https://www.travel-service.example/trainticketapi/api/trainOrderList/deleteOrder");
				}
				params.addBodyParameter("orderId", orderListItemBean.getORDERID());
				Net_Base.PostNet(context,params,true,new Net_Base.SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						// Net_Base delivers the literal string onError on a network failure. A
						// non-null analysisJSON result counts as success, shows the matching toast
						// and asks the host to refresh this row.
						if("onError".equals(result)) {
							ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
						}else {
							if(CommonMethod.analysisJSON(result)!=null) {
								if("1".equals(type)){
									ToastHelp.showToast("取消成功");
								}else{
									ToastHelp.showToast("删除成功");
								}
								if(onItemFreshListener!=null)
									onItemFreshListener.onItemFresh(position);
							}
						}
					}
				});
			}});
		
	}
	
	/**
	 * 取消或删除机票订单前弹出确认框
	 * 
	 */
	private void btnSubmit(final String orderid,final int position,final String type) {
		// Both dialogs call requestCancel only when the chosen index is 2; any other choice closes
		// without a request. type 1 shows the cancellation prompt with continue-to-pay and
		// cancel-order buttons, and any other type shows the delete prompt with 取消 and 确定.
		if(type.equals("1")){
			PopupUtils.selectOkOrNo_Untitled(context,
					context.getResources().getString(R.string.confirmTheCancellationOfTheOrder),
					context.getResources().getString(R.string.continueToPay),
					context.getResources().getString(R.string.cancel_order_right),
					new PopupUtils.selectIten() {
						@Override
						public void select(int index) {
							if (index == 2){
								requestCancel(orderid,position,type);
							}
						}
					});
		}else {
			PopupUtils.selectOkOrNo_Untitled(context,
					context.getResources().getString(R.string.confirmTheDelectlationOfTheOrder),
					"取消","确定",
					new PopupUtils.selectIten() {
						@Override
						public void select(int index) {
							if (index == 2){
								requestCancel(orderid,position,type);
							}
						}
					});
		}
	}
	
	/**
	 * A non-empty CARDPACKTYPE shows the mileage label, and S45001 also replaces the price with
	 * ORDERMILEAGE and the label with the mileage-card name; other non-empty values change neither
	 * text. An empty CARDPACKTYPE shows ORDERAMOUNT with the price unit and hides the label.
	 */
	public void judgeMileageCard(final OrderListItemBean orderListItemBean, FellowTRadeViewHolder view){
		if (!TextUtils.isEmpty(orderListItemBean.getCARDPACKTYPE())) {
			view.tv_mileage_card.setVisibility(View.VISIBLE);
			if("S45001".equals(orderListItemBean.getCARDPACKTYPE())){
				view.e_orderid_price.setText(orderListItemBean.getORDERMILEAGE());
				view.tv_mileage_card.setText(R.string.my_mileage_card_name);
			}
		}else {
			view.e_orderid_price.setText(mResources.getString(R.string.price_unit1,orderListItemBean.getORDERAMOUNT()));
			view.tv_mileage_card.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Confirms first, then posts the ORDERID. In the JSON reply, a values object whose result is
	 * success shows a toast and refreshes the row, but only if a listener is set. Any other result
	 * text is shown as the toast. A missing values object or unparsable JSON shows the retry
	 * message.
	 */
	protected void cancelCarOrder(final OrderListItemBean orderListItemBean,
			int position) {
		CommonMethod.showDialog(context, mResources.getString(R.string.orderid_qx),
				new CommonMethod.backInfo() {

					@Override
					public void back() {
						RequestParams params=new RequestParams("https://www.travel-service.example/com/yxd/pris/openapi/orderCancel.action");
						params.addBodyParameter("orderId", orderListItemBean.getORDERID());
						Net_Base.PostNet(context,params,true,new Net_Base.SuccessCallback() {
							
							@Override
							public void onSuccess(String result) {
								if("onError".equals(result)) {
									ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
								}else {
									JSONObject obj;
									try {
										obj = new JSONObject(result).optJSONObject("values");
										if(obj!=null) {
											if("success".equals(obj.optString("result"))) {
												if(onItemFreshListener!=null) {
													ToastHelp.showToast("订单已取消");
													onItemFreshListener.onItemFresh(position);
												}
											}else {
												ToastHelp.showToast(obj.optString("result"));
											}
										}else {
											ToastHelp.showToast("订单取消失败,请重试");
										}
									} catch (JSONException e) {
										e.printStackTrace();
										ToastHelp.showToast("订单取消失败,请重试");
									}
								}
							}
						});
					}
				});
	}

	/**
	 * context must be a BaseActivity because the request goes through its post method. When
	 * CommonMethod.judgmentString returns false for the values from analysisJSON3, they are parsed
	 * into ExpenseProof, stored in the field and passed as a Serializable to
	 * ReimbursementVoucherActivity with the order id and type 1; otherwise nothing happens.
	 */
	private void queryExpenseProof(final OrderListItemBean orderListItemBean) 
	{
		
		RequestParams params=new RequestParams("https://www.travel-service.example/planeticketapi/api/expenseProof/v1/queryExpenseProof");
		((BaseActivity)context).post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				String parasValues = CommonMethod.analysisJSON3(result);
				if (!CommonMethod.judgmentString(parasValues)) {
					expenseProof = GsonUtil.parse(parasValues,
							ExpenseProof.class);
					Intent intent = new Intent(context,
							ReimbursementVoucherActivity.class);// 费用凭证(行程单)
					Bundle bundle = new Bundle();
					bundle.putSerializable("expenseProof", expenseProof);
					intent.putExtras(bundle);
					intent.putExtra("orderId", orderListItemBean.getORDERID());
					intent.putExtra("type", "1");
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Sends the cancel (type 1) or delete request through the BaseActivity context. A result of
	 * exactly 000000 ends the callback without feedback; otherwise a non-null analysisJSON1 result
	 * shows the matching toast and asks the host to refresh the row.
	 */
	private void requestCancel(String orderid, final int position, final String type) {
		RequestParams params=null;
		if("1".equals(type)){
			params=new RequestParams("https://www.travel-service.example/planeticketapi/api/planeTicketOrder/v1/cancelFlighsOrder");
		}else{
			params=new RequestParams("https://www.travel-service.example/planeticketapi/api/planeTicketChange/deleteOrder");
		}
		params.addBodyParameter("orderId", orderid);
		((BaseActivity)context).post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("000000".equals(result)){
					return;
				}
				if(CommonMethod.analysisJSON1(result)!=null) {
					if("1".equals(type)){
						ToastHelp.showToast("取消成功");
					}else{
						ToastHelp.showToast("删除成功");
					}
					if(onItemFreshListener!=null)
						onItemFreshListener.onItemFresh(position);
				}
			}
		});
	}

	/**
	 * Maps ORDERTYPE to a layout id: 256001 to TYPE_AIR_0, 256002 to TYPE_TRAIN_1, 256003 to
	 * TYPE_CAR_2, and 256004, 256008 and 256009 to TYPE_BUS_3. 256005, 256006 and 256007 map to
	 * ids 4, 5 and 6, and 256011 to FELLOW_TRADE_8. Any other value, null included, falls through
	 * to TYPE_TAXI_7, because each comparison calls equals on the literal.
	 */
	@Override
	public int getItemViewType(int position) {
		OrderListItemBean orderListItemBean = orderItemList.get(position);
		String orderTyoe = orderListItemBean.getORDERTYPE();
		if("256001".equals(orderTyoe)){
			return TYPE_AIR_0;
		}else if("256002".equals(orderTyoe)){
			return TYPE_TRAIN_1;
		}else if("256003".equals(orderTyoe)){
			return TYPE_CAR_2;
		}else if("256004".equals(orderTyoe) || "256009".equals(orderTyoe) || "256008".equals(orderTyoe)){
			return TYPE_BUS_3;
		}else if("256005".equals(orderTyoe)){
			return CHARTER_BUS_4;
		}else if("256006".equals(orderTyoe)){
			return TYPE_CARPOOL_5;
		}else if("256007".equals(orderTyoe)){
			return TYPE_FREE_RIDE_CAR_6;
		}else if ("256011".equals(orderTyoe)){
			return FELLOW_TRADE_8;
		}
		return TYPE_TAXI_7;
	}
	
    /**
     * Public alias for notifyDataSetChanged, which makes the ListView call getView again for the
     * visible rows.
     */
    public void Refresh(){
    	notifyDataSetChanged();
    }

	/**
	 * 更新出发日期
	 * 格式：yyyy-MM-dd to MM月dd日
	 */
	@SuppressLint("SimpleDateFormat")
	private void setAirData(String dateString,TextView tv_DateTime){
		// Parses yyyy-MM-dd and writes the month and day numbers, each followed by its unit
		// string. Calendar.MONTH is zero-based, hence the +1, and the int values drop leading
		// zeros, so month 03 shows as 3. Empty input or a parse failure shows the raw string.
		if (!TextUtils.isEmpty(dateString)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date;
			try {
				date = sdf.parse(dateString);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				String dateTime = new StringBuilder(32)
						.append(calendar.get(Calendar.MONTH) + 1)
						.append(context.getResources().getString(R.string.pickerview_month))
						.append(calendar.get(Calendar.DAY_OF_MONTH))
						.append(context.getResources().getString(R.string.pickerview_day))
						.toString();
				tv_DateTime.setText(dateTime);
			} catch (ParseException e) {
				e.printStackTrace();
				tv_DateTime.setText(dateString);

			}
		}else {
			tv_DateTime.setText(dateString);
		}

 }
	/**
	 * Removes repeated codes in first-seen order, then joins their AirTicketStatus names. With
	 * more than one distinct code, each name gets a trailing space, so codes x,y,x give 'X Y '. A
	 * single distinct code gives just its name, even if it was repeated.
	 */
	public String getOrderState(String[] orderState){
		StringBuffer orderStatus = null;
		try {
			orderStatus = new StringBuffer();
			ArrayList<String> a=new ArrayList<String>();
			ArrayList<String> b=new ArrayList<String>();
			for (int i = 0; i < orderState.length; i++) {
				a.add(orderState[i]);
			}
			Iterator<String> it=a.iterator();
			while(it.hasNext()){
				String s = it.next();
					if(!b.contains(s))
					{
						b.add(s);
					}
			}
			
			Iterator<String> it1=b.iterator();
			while(it1.hasNext()){
				String s1 = it1.next();
				if(b.size() > 1){
					orderStatus.append(AirTicketStatus.getCodeValue(s1) + " ");
				}else{
					orderStatus.append(AirTicketStatus.getCodeValue(s1));
				}
			  }
		} catch (Exception e) {
			// The exception is printed, and whatever was appended before it is still returned.
			e.printStackTrace();
		}
		return orderStatus.toString();
	} 
	
	/**
	 * 列表刷新的回调接口
	 * 
	 */
	public interface OnItemFreshListener{
		public void onItemFresh(int position);
	}

	public void setOnItemFreshListener(OnItemFreshListener onItemFreshListener) {
		this.onItemFreshListener = onItemFreshListener;
	}
	public OnItemFreshListener getOnItemFreshListener(){
		return onItemFreshListener;
	}
	/**
	 * Optional; every call site checks for null, so leaving it unset only skips the refresh.
	 */
	private OnItemFreshListener  onItemFreshListener;
	/**
	 * Cached child views of the flight row, stored as the inflated view's tag so recycled rows
	 * reuse them.
	 */
	class AirViewHolder {
		TextView mTvType;
		TextView tv_order_status;
		TextView tv_copper_beans;
		TextView tv_depart_station;
		TextView tv_depart_time;
		TextView tv_air_company;
		ImageView iv_air_company_logo;
		TextView tv_depart_date;
		TextView tv_arriver_station;
		TextView tv_arriver_time;
		TextView tv_price;
		TextView tv_interval_days;
		TextView tv_passenger_name;
		RelativeLayout rl_bottom_part;
		Button btn_to_pay;
		Button btn_back_ticket;
		LinearLayout mainLayout;
		Button btn_air_apply;
		ImageView img_member;

	}

	/**
	 * bt1 and bt2 are TextViews used as buttons; their text is read back after binding to decide
	 * what a tap does.
	 */
	class TrainViewHolder {
		TextView  tv_title;
		TextView  tv_state;
		TextView tv_copper_beans;
		TextView  hcp_start;
		TextView  hcp_end;
		TextView  tv_price;
		TextView  hcp_start_time;
		TextView  hcp_end_time;
		TextView  hcp_cf_date;
		TextView hcp_names;
		RelativeLayout rl_layout1;
		TextView  bt1;
		TextView  bt2;
		TextView tv_usetime;
		TextView tv_shift_name;
		View line1;
		ImageView img_member;



	}

	/**
	 * Cached child views of the TYPE_CAR_2 row; orderid_go_to_pay and tv_cancel carry the pay and
	 * cancel actions.
	 */
	class CarViewHolder {
		TextView  e_item_orderid_time1;
		TextView  e_orderid_price1;
		TextView e_orderid_start1;
		TextView  e_orderid_end1;
		TextView tv_order_status;
		TextView tv_copper_beans;
		TextView passenger_name;
		TextView orderid_go_to_pay;
		TextView tv_cancel;
		View bottom_divider_line;
		RelativeLayout layout_bzC;

	}

	/**
	 * ll_driver_info and diverInfoLayout are looked up from the same view id.
	 */
	class FellowTRadeViewHolder {
		  TextView  e_item_orderid_time;
		  TextView  e_orderid_start;
		  TextView  e_orderid_end;
		  TextView  e_orderid_cp;
		  TextView  e_orderid_price;
		  TextView  e_item_orderid_man;
		  TextView  orderid_bt1;
		  TextView  orderid_bt2;
		  TextView  tv_price_count;
		  TextView  tv_order_state;
		  TextView tv_copper_beans;
		  RouteOrderTimeNew tv_pay_time;
		  RelativeLayout  layout_bz;
		  LinearLayout ll_driver_info;
		  ImageView  id_fgx;
		  TextView  tv_type;
		  TextView tv_mileage_card;
		  LinearLayout diverInfoLayout;

	}
	//计算列车运行时长
	private String countTrainRunTime(OrderListItemBean item) {
		// Builds full timestamps from a date, a space, the HH:mm time and :00 so both parse with
		// the shared sdf; the arrival side uses ARRAYDATE, so a train arriving on a later day gets
		// a positive difference.
		String strDate = item.getDEPARTDATE();
		String endDate=item.getARRAYDATE();

		String strTime="";
		// Cleared first because formatDuring leaves its last result in the same buffer.
		sb.delete(0, sb.length());
		strTime=String.valueOf(sb.append(strDate).append(" ").append(item.getSTRTIME()).append(":00"));
		String endTime="";
		sb.delete(0, sb.length());
		endTime=String.valueOf(sb.append(endDate).append(" ").append(item.getENDTIME()).append(":00"));
		Date fromDate = null;
		Date endDate2 = null;
		try {
			 fromDate = sdf.parse(strTime);
			 endDate2 = sdf.parse(endTime);
			 // Milliseconds between departure and arrival; an arrival before the departure gives a
			 // negative value.
			 long diff = endDate2.getTime() - fromDate.getTime();//这样得到的差值是毫秒级别
			return formatDuring(diff);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only after a ParseException.
		return "0小时0分钟";
	}
	
	/**
	 * Splits milliseconds into whole days, hours and minutes and skips any zero part. 93,780,000
	 * ms is 1 day (86,400,000); the 7,380,000 left is 2 hours, and the remaining 180,000 is 3
	 * minutes, giving 1天2小时3分钟. Seconds are dropped, and zero or negative input returns an empty
	 * string.
	 */
	private String formatDuring(long diff){
		sb.delete(0, sb.length());
		long days = diff / (1000 * 60 * 60 * 24);  //得到天数
		if (days > 0) {//如果开车时长天数大于0 多加个天
			sb.append(days).append("天");
		}
		long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		if (hours > 0) {
			sb.append(hours).append("小时");
		}
		long minutes = (diff % (1000 * 60 * 60)) / (1000 * 60);
		if (minutes > 0) {
			sb.append(minutes).append("分钟");
		}
		return sb.toString();
	}
	
	 /**
	  * Returns the normal or grab-ticket train icon with bounds set from its intrinsic width and
	  * minimum height; any other type returns null.
	  */
	 private Drawable getViewDrawable( int type) {
			Drawable drawable = null;
			if (type == 0) {
				drawable = context.getResources().getDrawable(R.drawable.ic_order_train);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getMinimumHeight());
			} else if(type == 1) {
				drawable = context.getResources().getDrawable(R.drawable.ic_qp_train);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getMinimumHeight());
			} 
			return drawable;
		}
	 
	   @Override
	    public int getViewTypeCount() {
	        // Must stay above the largest id getItemViewType can return, which is 8, because
	        // ListView keeps one recycle pool per type.
	        return 9;
	    }
}
