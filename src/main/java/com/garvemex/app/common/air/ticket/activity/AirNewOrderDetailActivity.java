/*
 * Shows one flight order's detail screen. Each onResume posts the orderNo intent extra, parses the
 * reply into airOrderDetailBean and passes it to setData, which fills the header, flight and
 * passenger views. When the order carries change orders, they fill an expandable list; otherwise
 * judgeState chooses the status text and which action buttons show. The passenger adapter and the
 * change adapter read passengerList and changeList, which setData clears and refills in place.
 * Button clicks open AirTicketMainActivity or FlightPayActivity, or confirm and post a
 * cancellation that is followed by a fresh load.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.AirTicketChangeDetailAdapter;
import com.garvemex.app.common.air.ticket.adapter.AirOrderDetailPassengerAdapter;
import com.garvemex.app.common.air.ticket.bean.AirDetailPassengerBean;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailBean;
import com.garvemex.app.common.bean.hcp_change_guestList;
import com.garvemex.app.common.myenum.AirOrderState;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomExpandableListView;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 进入订单列表的详情
 *
 */

public class AirNewOrderDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_order_state,tv_copper_beans,tv_order_num,tv_order_failed;  //订单状态
	private TextView tv_depart_station,tv_depart_time,tv_depart_date,tv_coupon_money,tv_air_company; //出发地详情
	private TextView tv_arriver_station,tv_arriver_time,tv_arriver_date,tv_alter_ticket_hint;		//到达地详情
	private CustomListView clv_passenger;
	private CustomExpandableListView  lv_change_list;		  //退改签的列表
	private Button btn_buy_back_ticket,btn_order_pay,btn_cancel_order;	//购票，付款，取消
	private AirOrderDetailBean airOrderDetailBean;
	/**
	 * Holds the change orders from the last load. setData clears and refills it only when the
	 * reply has change orders, and getOrderState also reads it, so setData fills it before calling
	 * getOrderState.
	 */
	private ArrayList<AirOrderDetailBean> changeList;
	private AirOrderDetailPassengerAdapter adapter;		//订单成功的乘机人信息
	/**
	 * setData sets orderId to the first change order's id when change orders exist, and to the
	 * main order's id otherwise.
	 */
	private String orderId ="",isUseSilver;					//订单ID
	private List<List<hcp_change_guestList>> childList = new ArrayList<List<hcp_change_guestList>>();  //二级列表的数据链表
	private MyTab  myTab;
	private RelativeLayout rl_cancel_or_buy,rl_order_oldtitle;
	private LinearLayout ll_order_line;
	/**
	 * Becomes true once any passenger reports getIsUser "0" and is not set back to false on later
	 * loads; it is passed to FlightPayActivity.
	 */
	private boolean isUser = false;
	/**
	 * The passenger adapter holds this same list, so setData edits it in place (clear, then
	 * addAll) and calls notifyDataSetChanged instead of building a new adapter.
	 */
	private List<AirDetailPassengerBean> passengerList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_air_order_detail1);

		initMethod();
	}
	
	@Override
	protected void initMethod() {
		initView();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
			// Loading here rather than in onCreate also refreshes the screen whenever the activity
			// comes back to the foreground.
			requestData();//重新刷新界面
	}

	
	
	
	
	/**
	 * On a reply other than the literal "000000", analysisJSON1 extracts the payload and Gson
	 * turns it into airOrderDetailBean before setData redraws. A null payload does nothing, and an
	 * empty one shows the network-error message.
	 */
	private void requestData() {
		RequestParams params2 = new RequestParams(
				"https://www.ticket-service.example/planeticketapi/api/planeTicketOrder/v2/queryOrderDetail");
		params2.addBodyParameter(
				"orderNo", getIntent().getStringExtra("orderNo"));

		post(params2, true, new Net_Base.SuccessCallback() {


					@Override
					public void onSuccess(String result) {
						if (!"000000".equals(result)) {
							String jsonData = CommonMethod
									.analysisJSON1(result);
							if (jsonData != null) {
								if (!TextUtils.isEmpty(jsonData)) {
									// This replaces the previous bean, so the click handlers and
									// getOrderState read the latest load.
									airOrderDetailBean = new GsonUtil().parse(jsonData, AirOrderDetailBean.class);

									if(airOrderDetailBean!=null){
										setData();
									}

								}else {
									showContent(R.string.net_erro);
								}
							}
						}
					}
				});
	}
	
	/**
	 * The status text is written in layers. It is first taken from the bean, judgeState may
	 * overwrite it in the no-change branch, and getOrderState overwrites it again whenever the
	 * order has passengers.
	 */
	private void setData() {
		tv_copper_beans.setVisibility(View.VISIBLE);
		tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(airOrderDetailBean.getSilverCount(),airOrderDetailBean.getCopperCount()));
		//银币铜钱绑定
		if("F01007".equals(airOrderDetailBean.getStateCode())){


			// With state F01007 and more than one passenger, the server's state text is shown.
			// With one passenger or none, a fixed string resource is used.
			if(airOrderDetailBean.getPassengers()!=null&&airOrderDetailBean.getPassengers().size()>1){
                tv_order_state.setText(airOrderDetailBean.getState());
            }else {
                tv_order_state.setText(R.string.flight_reuded_sucess);
            }

		}else {
			// The server's state text is compared with a local string resource; on a match, a
			// different resource is shown instead.
			if (getResources().getString(R.string.redraw_a_refund_application).equals(airOrderDetailBean.getState())){
				tv_order_state.setText(R.string.item_air_ticket_ask);
			}else{
				tv_order_state.setText(airOrderDetailBean.getState());
			}

		}
		tv_order_num.setText("订单号："+airOrderDetailBean.getOrderNo());

		if(!TextUtils.isEmpty(airOrderDetailBean.getChangeFailDesc())){
			tv_order_failed.setVisibility(View.VISIBLE);
			tv_order_failed.setText("失败原因："+airOrderDetailBean.getChangeFailDesc());
		}else {
			tv_order_failed.setVisibility(View.GONE);
		}

		if ( airOrderDetailBean.getChangeOrderList() != null && airOrderDetailBean.getChangeOrderList().size() > 0) {
			//说明有改签单
			try {
				changeList.clear();
				// orderId takes the first change order's id, while the adapter below still
				// receives the main order's id.
				orderId = airOrderDetailBean.getChangeOrderList().get(0)
						.getOrderId();
				changeList.addAll(airOrderDetailBean.getChangeOrderList());
				lv_change_list.setVisibility(View.VISIBLE);
				btn_buy_back_ticket.setVisibility(View.GONE);  //隐藏回购按钮
				AirTicketChangeDetailAdapter singleChangeListAdapter = new AirTicketChangeDetailAdapter(this,changeList,airOrderDetailBean.getOrderId(),airOrderDetailBean);
				lv_change_list.setAdapter(singleChangeListAdapter);
				singleChangeListAdapter.setEndTime(airOrderDetailBean.getArrDate()+" "+airOrderDetailBean.getArrTime());
				singleChangeListAdapter.setorderStateCode(airOrderDetailBean.getStateCode());
				singleChangeListAdapter.setOrderId(airOrderDetailBean.getOrderId());
				singleChangeListAdapter.setIsChangeOrder(airOrderDetailBean.getIsChangeOrder());
				// Each group position from 0 to count-1 is expanded, so change-order details show
				// without a tap.
				int count = lv_change_list.getCount();
				for (int i = 0; i < count; i++) 
				{   
				    lv_change_list.expandGroup(i);  
				}

			} catch (Exception e) {
				// Any exception while filling the change list is printed and swallowed; the
				// old-order title and divider below still become visible.
				e.printStackTrace();
			}
			rl_order_oldtitle.setVisibility(View.VISIBLE);  
			ll_order_line.setVisibility(View.VISIBLE);  
		}else {
			// Without change orders, the change list, old-order title and divider are hidden, and
			// judgeState sets the state text and buttons.
			lv_change_list.setVisibility(View.GONE);
			rl_order_oldtitle.setVisibility(View.GONE);  //隐藏老订单
			ll_order_line.setVisibility(View.GONE);   
			orderId = airOrderDetailBean.getOrderId();
			judgeState();
		}
		tv_depart_station.setText(airOrderDetailBean.getDepartAirPort()+airOrderDetailBean.getDepartTerminal());
		tv_depart_time.setText(airOrderDetailBean.getDepartTime());
		// substring(5) drops the first five characters of the date before the weekday from
		// commonUtils.getWeek is appended. A date shorter than five characters throws
		// StringIndexOutOfBoundsException.
		tv_depart_date.setText(airOrderDetailBean.getDepartDate().substring(5)+" "+commonUtils.getWeek(airOrderDetailBean.getDepartDate()));
		tv_coupon_money.setText(String.format(getString(R.string.air_coupon_money), airOrderDetailBean.getCouponAmount()));
		tv_air_company.setText(airOrderDetailBean.getFlyway()+" "+airOrderDetailBean.getFlightNo()+" | "+airOrderDetailBean.getFlightModel());

		tv_arriver_station.setText(airOrderDetailBean.getArrAirPort()+airOrderDetailBean.getArrTerminal());
		tv_arriver_time.setText(airOrderDetailBean.getArrTime());
		// An empty arrival date falls back to the departure date for both the day text and the
		// weekday.
		if(TextUtils.isEmpty(airOrderDetailBean.getArrDate())){
			tv_arriver_date.setText(airOrderDetailBean.getDepartDate().substring(5)+" "+commonUtils.getWeek(airOrderDetailBean.getDepartDate()));
		}else {
			tv_arriver_date.setText(airOrderDetailBean.getArrDate().substring(5)+" "+commonUtils.getWeek(airOrderDetailBean.getArrDate()));
		}

		if(airOrderDetailBean!=null&&airOrderDetailBean.getPassengers()!=null&&airOrderDetailBean.getPassengers().size()>0){
			passengerList.clear();
			passengerList.addAll(airOrderDetailBean.getPassengers());
			// Every passenger is checked, so a single "0" anywhere in the list sets isUser.
			for (int i = 0; i <passengerList.size() ; i++) {
				if("0".equals(passengerList.get(i).getIsUser())){
					isUser=true;
				}
			}

			// For isChangeOrder "037001", the cancel button is hidden and the pay button gets full
			// width, vertically centred. The first passenger's discount is also replaced with the
			// order-level agio amount.
			if("037001".equals(airOrderDetailBean.getIsChangeOrder())){
				btn_cancel_order.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				btn_order_pay.setLayoutParams(layoutParams);
				//然后调整乘机人优惠金额
				passengerList.get(0).setAgioAmount(airOrderDetailBean.getAgioAmount());
			}else {
				btn_cancel_order.setVisibility(View.VISIBLE);
			}

			// Replaces any state text set earlier with the combined text of the main order and its
			// change orders.
			tv_order_state.setText(getOrderState());
			// The adapter's settings are updated before notifyDataSetChanged, so the redrawn rows
			// use the new end time, state code and ids.
			adapter.setEndTime(airOrderDetailBean.getArrDate()+" "+airOrderDetailBean.getArrTime());
			adapter.setorderStateCode(airOrderDetailBean.getStateCode());
			adapter.setOrderId(airOrderDetailBean.getOrderId());
			adapter.setOrderNo(getIntent().getStringExtra("orderNo"));
			adapter.setIsChangeOrder(airOrderDetailBean.getIsChangeOrder());
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * The cancel-or-pay bar is hidden first so that only F01001 shows it again on each reload. The
	 * buy-back button is shown for F01004 and for F01012, with different text. A code not listed
	 * here leaves the state text as setData already wrote it.
	 */
	private void judgeState() {
		String strTmp = airOrderDetailBean.getStateCode();
		rl_cancel_or_buy.setVisibility(View.GONE);
		if ("F01001".equals(strTmp)) {
			tv_order_state.setText(R.string.train_dfk);
			rl_cancel_or_buy.setVisibility(View.VISIBLE);
		} else if ("F01002".equals(strTmp)) {   //已取消
			tv_order_state.setText(R.string.Has_been_cancelled);
		} else if ("F01003".equals(strTmp)) {
			tv_order_state.setText(R.string.ddcp);
		} else if ("F01004".equals(strTmp)) {
			tv_order_state.setText(R.string.orderid_gpcg);
			// An empty tripType counts the same as "0".
			if(TextUtils.isEmpty(airOrderDetailBean.getTripType())||"0".equals(airOrderDetailBean.getTripType())){  //去程才有回购按钮
				btn_buy_back_ticket.setVisibility(View.VISIBLE);
				btn_buy_back_ticket.setText(getString(R.string.buy_back_ticket));
			}
			
		} else if ("F01005".equals(strTmp)) {
			tv_order_state.setText(R.string.orderid_gpcg1);
		} else if ("F01006".equals(strTmp)) {
			tv_order_state.setText(R.string.app_bf_tp);
		} else if ("F01007".equals(strTmp)) {
			tv_order_state.setText(R.string.flight_reuded_sucess);
		}else if("F01008".equals(strTmp)){  //改签申请中
			tv_order_state.setText(R.string.alter_ticket_verfys);
			// F01008 and F01010 share one hint view and differ only in its text and colour
			// resource.
			tv_alter_ticket_hint.setVisibility(View.VISIBLE);
			tv_alter_ticket_hint.setText(getString(R.string.air_alter_ticket_introduce));
			tv_alter_ticket_hint.setTextColor(context.getResources().getColor(R.color.kq_999999));
		}else if("F01009".equals(strTmp)){  //改签成功
			tv_order_state.setText(R.string.alter_ticket_success);
		}else if("F01010".equals(strTmp)){  //改签失败
			tv_order_state.setText(R.string.air_alter_ticket_fail);
			tv_alter_ticket_hint.setVisibility(View.VISIBLE);
			tv_alter_ticket_hint.setText(getString(R.string.air_alter_ticket_fail_hint));
			tv_alter_ticket_hint.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
		}else if("F01011".equals(strTmp)){
			tv_order_state.setText(R.string.item_air_ticket_ask);
		}
		else if("F01012".equals(strTmp)){
			tv_order_state.setText(R.string.alter_ticket_no_pay);
			btn_buy_back_ticket.setVisibility(View.VISIBLE);
			btn_buy_back_ticket.setText(getString(R.string.pay_immediate));
		}
	}

	/**
	 * The left tab closes the screen and the right tab does nothing. All three buttons are routed
	 * through onClick.
	 */
	private void addListener() {
		myTab.setOnClickTab(new MyTab.TopbarClickListener() {

			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {

			}
		});
		btn_order_pay.setOnClickListener(this);
		btn_buy_back_ticket.setOnClickListener(this);
		btn_cancel_order.setOnClickListener(this);
	}

	/**
	 * Runs from onCreate before the first onResume load, because setData relies on the views,
	 * changeList and adapter created here.
	 */
	@Override
	protected void initView() {
		isUseSilver = getIntent().getStringExtra("isUseSilver");
		myTab = (MyTab)findViewById(R.id.myTab);
		changeList = new ArrayList<AirOrderDetailBean>();
		tv_order_state = (TextView) findViewById(R.id.tv_order_state);
		tv_copper_beans = (TextView) findViewById(R.id.tv_copper_beans);
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		tv_order_failed = (TextView) findViewById(R.id.tv_order_failed);
		tv_depart_station = (TextView) findViewById(R.id.tv_depart_station); //出发车站
		tv_depart_time = (TextView) findViewById(R.id.tv_depart_time); //发车时间
		tv_depart_date = (TextView) findViewById(R.id.tv_depart_date); //发车日期
		tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money); //优惠多少钱
		tv_air_company = (TextView) findViewById(R.id.tv_air_company);
		tv_arriver_station = (TextView) findViewById(R.id.tv_arriver_station);  //到达城市
		tv_arriver_time = (TextView) findViewById(R.id.tv_arriver_time);   //到达时间
		tv_arriver_date = (TextView) findViewById(R.id.tv_arriver_date);   //到达日期
		tv_alter_ticket_hint = (TextView) findViewById(R.id.tv_alter_ticket_hint);
		clv_passenger = (CustomListView) findViewById(R.id.clv_passenger);
		btn_buy_back_ticket = (Button) findViewById(R.id.btn_buy_back_ticket);
		btn_order_pay = (Button) findViewById(R.id.btn_order_pay); //去支付
		btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
		rl_cancel_or_buy = (RelativeLayout) findViewById(R.id.rl_cancel_or_buy);
		rl_order_oldtitle = (RelativeLayout) findViewById(R.id.rl_order_oldtitle);
		ll_order_line = (LinearLayout) findViewById(R.id.ll_order_line);
		lv_change_list = (CustomExpandableListView)findViewById(R.id.lv_change_list);
		// The adapter is bound to passengerList, which setData later refills.
		adapter = new AirOrderDetailPassengerAdapter(this,passengerList);
		clv_passenger.setAdapter(adapter);
		tv_alter_ticket_hint.setVisibility(View.GONE);
		btn_buy_back_ticket.setVisibility(View.GONE);
		// These start hidden. judgeState hides the cancel-or-pay bar again on a reload; the others
		// it only ever makes visible.
		rl_cancel_or_buy.setVisibility(View.GONE);
	}
	
	/**
	 * Buy-back opens AirTicketMainActivity, and cancel asks for confirmation first. Pay sends the
	 * main order id, isChangeOrder and isUser to FlightPayActivity and reads airOrderDetailBean
	 * from the last load.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy_back_ticket:
			startActivity(new Intent(context,AirTicketMainActivity.class));
			break;
		case R.id.btn_cancel_order://取消订单

			btnSubmit();

			break;
		case R.id.btn_order_pay://去付款//申请改签

			Intent intent = new Intent(context,FlightPayActivity.class);
			intent.putExtra("orderId", airOrderDetailBean.getOrderId());
			intent.putExtra("isChangeOrder",airOrderDetailBean.getIsChangeOrder());
			intent.putExtra("isUser",isUser);
			startActivity(intent);

			break;
		default:
			break;
		}
	}
	
	
	
	
	/**
	 * Only the right-hand dialog button (index 2) posts the cancellation; index 1 leads to no
	 * action here.
	 */
	private void btnSubmit() {

		PopupUtils.selectOkOrNo_Untitled(context, context.getResources().getString(R.string.confirmTheCancellationOfTheOrder), context.getResources().getString(R.string.continueToPay), context.getResources().getString(R.string.cancel_order_right), new PopupUtils.selectIten() {

			@Override
			public void select(int index) {
				//1代表左边按钮，2代表右边按钮
				if(index== 2){
					cancelOrder();
				}
			}
		});

	}
	/**
	 * Collects the main state code and then each change order's code, drops repeats while keeping
	 * first-seen order, and maps each code through AirOrderState.getCodeValue. With one distinct
	 * code, the text has no trailing space. With several, each value is followed by a space, so
	 * F01004, F01009, F01004 yields two values, each followed by a space. Exceptions are printed,
	 * and the text built so far is returned.
	 */
	public String getOrderState(){

		StringBuffer sb = null;
		try {
			sb = new StringBuffer();
			ArrayList<String> sliceList = new ArrayList<>();
			ArrayList<String> uniqueList = new ArrayList<>();
			sliceList.add(airOrderDetailBean.getStateCode());//主单状态

            for(AirOrderDetailBean travel : changeList){//改签单
                sliceList.add(travel.getStateCode());//改签单的主状态

            }

			//去重
			for (String slice : sliceList) {

				if(!uniqueList.contains(slice)){
					uniqueList.add(slice);
				}

			}

			for (String slice : uniqueList) {

					if(uniqueList.size() > 1){
						sb.append(AirOrderState.getCodeValue(slice)+" ");
                    }else {
                        sb.append(AirOrderState.getCodeValue(slice));

                    }

			}
		}catch (Exception e){

			e.printStackTrace();

		}
		return sb.toString();
	}

	/**
	 * Posts the main order's id. When the reply is not "000000" and analysisJSON1 gives a non-null
	 * payload, the detail is reloaded and the cancel-or-pay bar is hidden.
	 */
	private void cancelOrder() {
		RequestParams params2 = new RequestParams(
				"https://www.ticket-service.example/planeticketapi/api/planeTicketOrder/v1/cancelFlighsOrder");
		params2.addBodyParameter("orderId",
				airOrderDetailBean.getOrderId());
		post(params2, true, new Net_Base.SuccessCallback() {



					@Override
					public void onSuccess(String result) {

						if (!"000000".equals(result)) {
							String jsonData = CommonMethod
									.analysisJSON1(result);
							if (jsonData != null) {
								requestData();//重新刷新界面
								rl_cancel_or_buy.setVisibility(View.GONE);
							}
						}
					}
				});
	}

}
