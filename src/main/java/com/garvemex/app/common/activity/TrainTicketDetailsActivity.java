/*
 * Loads one train-ticket order by orderId from the server and shows its route, times, pickup code,
 * coupon, passengers and any change orders. It also chooses the bottom buttons from the status of
 * the first change order, or from the order's own status when there are none. initMethod binds the
 * views and then starts a background loop. Every 5 seconds, while ONRESUME_BASE is true, that loop
 * posts message 903 to the main-thread handler, which re-runs the detail query. Each successful
 * query replaces mDetailQuery and calls setTextView, which resets ONRESUME_BASE and, for statuses
 * it does not match, sets ONDESTROY_BASE to end the loop. Click handling reads the button labels
 * that setTextView wrote to decide between refresh, return trip, cancel, cancel change and pay.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyOpinionActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.TrainTicketChangeDetailAdapter;
import com.garvemex.app.common.adapter.TrainTicketDetailsAdapter;
import com.garvemex.app.common.bean.hcp_change_guestList;
import com.garvemex.app.common.bean.hcp_change_orderInfoList;
import com.garvemex.app.common.bean.trainTicketOrderDetailQuery;
import com.garvemex.app.common.myenum.orderStatus;
import com.garvemex.app.common.train.activity.TrainTicketMainActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomExpandableListView;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 火车票订单详情
 *
 */
public class TrainTicketDetailsActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout layout_show;//显示部分订单信息
	private CustomListView my_customlistview;//订单列表
	private TextView tv_copper_beans;//悠贝说明
	private TextView tv_order_code;//进度码
	private TextView tv_order_start;//开始城市
	private TextView tv_order_end;//结束城市
	private TextView tv_order_starttime;
	private TextView tv_order_endtime;
	private TextView tv_order_startdate;//出发日期
	private TextView tv_order_enddate;//到达日期
	private TextView tv_orderno;//车次号
	private TextView tv_orderno_list;//停靠信息
	private TextView tv_gpxz;//意见反馈入口
	private TextView item_tv_coupon;
	private TextView tv_copper_beans_change;
	/**
	 * Latest parsed detail response. It is null until a query succeeds and is replaced on each
	 * later success; setTextView, onClick, trainStopOverMessage, payPrice and the cancel callback
	 * all read it.
	 */
	private trainTicketOrderDetailQuery mDetailQuery;
	private CustomExpandableListView lv_change_list;
	private LinearLayout layout_lat1;//底部订单状态视图
	private TextView tv_buy_qxdd;//底部取消订单按钮
	private TextView tv_buy_ljzf;//底部订单支付按钮
	private TextView tv_pull;//底部刷新提示
	private TextView tv_buy_ticket;//底部刷新/购买返程按钮
	/**
	 * First 10 characters of the selectTime extra, stored only when the intent's type extra is
	 * "4". It is sent back as selectTime for a return trip when the order's departure time fails
	 * the judgmentString check.
	 */
	private String date;
	private String orderId;
	private TrainTicketDetailsAdapter adapter;
	/**
	 * One passenger list per change order, in the same index order as getChangeOrderInfoList. It
	 * is cleared and refilled on every render so the expandable list's children stay aligned with
	 * its groups.
	 */
	private List<List<hcp_change_guestList>> childList = new ArrayList<List<hcp_change_guestList>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initMethod, because initView looks up every view in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trainticketdetailsactivity);
		initMethod();
	}

	/**
	 * Runs on the main thread, so the polling thread posts 903 here instead of touching views
	 * itself. Each 903 triggers a detail query with isShowLoading false.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what){
			case 903:
				trainTicketOrderDetailQuery(false);
				break;
			}
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		// Reuses this activity for another order: orderId and, for type "4", date are replaced
		// before the query. setIntent is not called, so getIntent() in onClick still returns the
		// launch intent's extras.
		orderId = intent.getStringExtra("orderId");
		if("4".equals(intent.getStringExtra("type"))){
			// subSequence throws StringIndexOutOfBoundsException if the trimmed selectTime has
			// fewer than 10 characters. Appending "" turns the CharSequence into a String.
			date = intent.getStringExtra("selectTime").trim().subSequence(0, 10)+"";
		}
		trainTicketOrderDetailQuery(true);
	}

	@Override
	protected void initMethod() {
		// Views are bound before the polling thread starts, so a 903-triggered render finds them
		// all assigned.
		initView();
		myThread();
	}
	@Override
	protected void initView() {
		if("4".equals(getIntent().getStringExtra("type"))){
			// Unlike onNewIntent, the extra is not trimmed here, so leading spaces would count
			// toward the 10 characters.
			date = getIntent().getStringExtra("selectTime").subSequence(0, 10)+"";
		}
		orderId = getIntent().getStringExtra("orderId");
		layout_show = (LinearLayout) findViewById(R.id.layout_show);
		my_customlistview = (CustomListView) findViewById(R.id.my_customlistview);
		tv_copper_beans = (TextView) findViewById(R.id.tv_copper_beans);
		tv_order_code = (TextView) findViewById(R.id.tv_order_code);
		tv_order_start = (TextView) findViewById(R.id.tv_order_start);
		tv_order_end = (TextView) findViewById(R.id.tv_order_end);
		tv_order_starttime = (TextView) findViewById(R.id.tv_order_starttime);
		tv_order_endtime = (TextView) findViewById(R.id.tv_order_endtime);
		tv_order_startdate = (TextView) findViewById(R.id.tv_order_startdate);
		tv_order_enddate = (TextView) findViewById(R.id.tv_order_enddate);
		tv_orderno = (TextView) findViewById(R.id.tv_orderno);
		tv_orderno_list = (TextView) findViewById(R.id.tv_orderno_list);
		tv_gpxz = (TextView) findViewById(R.id.tv_gpxz);
		my_customlistview = (CustomListView) findViewById(R.id.my_customlistview);
		tv_buy_ticket = (TextView) findViewById(R.id.tv_buy_ticket);
		item_tv_coupon = (TextView) findViewById(R.id.item_tv_coupon);
		layout_lat1 = (LinearLayout) findViewById(R.id.layout_lat1);
		tv_buy_qxdd = (TextView) findViewById(R.id.tv_buy_qxdd);
		tv_buy_ljzf = (TextView) findViewById(R.id.tv_buy_ljzf);
		tv_pull = (TextView) findViewById(R.id.tv_pull);
		lv_change_list = (CustomExpandableListView) findViewById(R.id.lv_change_list);
		//添加点击事件
		tv_buy_qxdd.setOnClickListener(this);
		tv_buy_ljzf.setOnClickListener(this);
		tv_orderno_list.setOnClickListener(this);
		tv_gpxz.setOnClickListener(this);
		tv_buy_ticket.setOnClickListener(this);
	}

	// 订单详情
	private void setTextView() {
		// Renders mDetailQuery into the views. It is called only from the query callback, after
		// getStartName has passed the judgmentString check.
		tv_copper_beans.setVisibility(View.VISIBLE);
		// The change list is shown only when at least one change order exists; otherwise it is set
		// to GONE so a list from an earlier render disappears.
		if(mDetailQuery.getChangeOrderInfoList()!=null&&mDetailQuery.getChangeOrderInfoList().size()>0){
			lv_change_list.setVisibility(View.VISIBLE);
		}else{
			lv_change_list.setVisibility(View.GONE);
		}
		//悠贝说明文字设置
		tv_copper_beans.setText(commonUtils
				.settingSilverCountAndCopperCount(
						mDetailQuery.getSilverCount(),
						mDetailQuery.getCopperCount(),
						mDetailQuery.getPayCode()));
		// 底部视图订单状态设置
		if(mDetailQuery.getChangeOrderInfoList()!=null&&mDetailQuery.getChangeOrderInfoList().size()>0){
			// Only index 0 decides the bottom bar. With two change orders, the second one's status
			// affects nothing here, though both appear in the expandable list.
			hcp_change_orderInfoList hcp_change_orderInfoList = mDetailQuery.getChangeOrderInfoList().get(0);
			//否有待支付的改签单
			if ("001001".equals(hcp_change_orderInfoList.getChangeOrderStatus()))
			{
				// Cancel and pay are both shown and polling is paused. The labels set below are
				// compared again in onClick, so they also act as state.
				ONRESUME_BASE = false;
				layout_lat1.setVisibility(View.VISIBLE);
				tv_buy_ticket.setVisibility(View.GONE);
				tv_pull.setVisibility(View.GONE);
				tv_buy_ljzf.setVisibility(View.VISIBLE);
				tv_buy_qxdd.setVisibility(View.VISIBLE);
				//按订单类型设置按钮
				if("220001".equals(mDetailQuery.getOrderType())){
					tv_buy_qxdd.setText(getString(R.string.delete_order));
					tv_buy_ljzf.setText(getString(R.string.pay_immediate));
				}else if("220002".equals(mDetailQuery.getOrderType())){
					tv_buy_qxdd.setText(getString(R.string.pay_qxgq));
					//1退票单  2改签单
					if("2".equals(mDetailQuery.getChangeType())){
						tv_buy_ljzf.setText(getString(R.string.pay_immediate));
					}else{
						// Any change type other than "2" hides pay and turns polling back on, so
						// the screen keeps re-querying until the status moves.
						ONRESUME_BASE = true;
						tv_buy_ljzf.setVisibility(View.GONE);
						tv_pull.setVisibility(View.VISIBLE);
						tv_pull.setText(getString(R.string.train_orderid_info4));
					}
				}
			}else if("001007".equals(hcp_change_orderInfoList.getChangeOrderStatus())){
				// Refresh state: polling is on, and the single button gets the orderid_pull label,
				// which onClick treats as a manual refresh.
				ONRESUME_BASE = true;
				layout_lat1.setVisibility(View.GONE);
				tv_buy_ticket.setVisibility(View.VISIBLE);
				tv_buy_ticket.setText(getString(R.string.orderid_pull));
				tv_pull.setVisibility(View.VISIBLE);
				tv_pull.setText(getString(R.string.train_orderid_info3));
			}else if("001011".equals(hcp_change_orderInfoList.getChangeOrderStatus())||"001013".equals(hcp_change_orderInfoList
						.getChangeOrderStatus())){
				ONRESUME_BASE = true;
				layout_lat1.setVisibility(View.GONE);
				tv_buy_ticket.setVisibility(View.VISIBLE);
				tv_pull.setVisibility(View.VISIBLE);
				tv_buy_ticket.setText(getString(R.string.orderid_pull));
				tv_pull.setText(getString(R.string.train_orderid_info2));
			}else if("001003".equals(hcp_change_orderInfoList
						.getChangeOrderStatus())||"001006".equals(hcp_change_orderInfoList
								.getChangeOrderStatus())||"001008".equals(hcp_change_orderInfoList
								.getChangeOrderStatus())||"001009".equals(hcp_change_orderInfoList
								.getChangeOrderStatus())||"001010".equals(hcp_change_orderInfoList
								.getChangeOrderStatus())){
				// Return-trip state: polling is off, and the train_buy_fc label makes onClick open
				// the search screen with start and end swapped.
				ONRESUME_BASE = false;
				tv_pull.setVisibility(View.GONE);
				layout_lat1.setVisibility(View.GONE);
				tv_buy_ticket.setVisibility(View.VISIBLE);
				tv_buy_ticket.setText(getString(R.string.train_buy_fc));
			}else {
				// Any status not matched above ends polling. ONDESTROY_BASE makes the loop exit at
				// its next check, after the current sleep, and nothing in this activity starts it
				// again.
				ONRESUME_BASE = false;
				ONDESTROY_BASE = true;
				tv_pull.setVisibility(View.GONE);
				layout_lat1.setVisibility(View.GONE);
				//停止轮询并隐藏底部按钮
				tv_buy_ticket.setVisibility(View.GONE);
			}
			
			
			// Errors while building the change list are only printed, so the pickup code, times
			// and passenger adapter below are still filled.
			try {
				//设置改签信息
				ArrayList<hcp_change_orderInfoList> changeOrderInfoList = mDetailQuery.getChangeOrderInfoList();
				childList.clear();
				if (changeOrderInfoList!=null&&changeOrderInfoList.size()>0)
				{
					for (int i = 0; i < changeOrderInfoList.size(); i++)
					{
						childList.add(changeOrderInfoList.get(i).getChangeGuestList());
					}
				}
				TrainTicketChangeDetailAdapter mChangeDetailAdapter= new TrainTicketChangeDetailAdapter(TrainTicketDetailsActivity.this,mDetailQuery.getChangeOrderInfoList(),orderId,mDetailQuery,childList);
				lv_change_list.setAdapter(mChangeDetailAdapter);
				// Every group counted right after the adapter is set is expanded, so passenger
				// rows show without a tap.
				int  groupCount = lv_change_list.getCount();
				for(int i=0;i<groupCount;i++){
					 lv_change_list.expandGroup(i); 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			// With no change orders, the same status-to-bar mapping is driven by the order's own
			// status. Unlike the branch above, 001013 is not in the refresh group here, so it
			// falls through to the final else.
			if ("001001".equals(mDetailQuery.getOrderStatus())) {
				ONRESUME_BASE = false;
				layout_lat1.setVisibility(View.VISIBLE);
				tv_buy_ticket.setVisibility(View.GONE);
				tv_pull.setVisibility(View.GONE);
				tv_buy_ljzf.setVisibility(View.VISIBLE);
				tv_buy_qxdd.setVisibility(View.VISIBLE);
				//按订单类型设置按钮
				if("220001".equals(mDetailQuery.getOrderType())){
					tv_buy_qxdd.setText(getString(R.string.delete_order));
					tv_buy_ljzf.setText(getString(R.string.pay_immediate));
				}else if("220002".equals(mDetailQuery.getOrderType())){
					tv_buy_qxdd.setText(getString(R.string.pay_qxgq));
					//1退票单  2改签单
					if("2".equals(mDetailQuery.getChangeType())){
						tv_buy_ljzf.setText(getString(R.string.pay_immediate));
					}else{
						ONRESUME_BASE = true;
						tv_buy_ljzf.setVisibility(View.GONE);
						tv_pull.setVisibility(View.VISIBLE);
						tv_pull.setText(getString(R.string.train_orderid_info4));
					}
				}
			}else if ("001007".equals(mDetailQuery.getOrderStatus())) {
				ONRESUME_BASE = true;
				layout_lat1.setVisibility(View.GONE);
				tv_buy_ticket.setVisibility(View.VISIBLE);
				tv_buy_ticket.setText(getString(R.string.orderid_pull));
				tv_pull.setVisibility(View.VISIBLE);
				tv_pull.setText(getString(R.string.train_orderid_info3));
			} else if ("001011".equals(mDetailQuery.getOrderStatus())) {
				ONRESUME_BASE = true;
				layout_lat1.setVisibility(View.GONE);
				tv_buy_ticket.setVisibility(View.VISIBLE);
				tv_pull.setVisibility(View.VISIBLE);
				tv_buy_ticket.setText(getString(R.string.orderid_pull));
				tv_pull.setText(getString(R.string.train_orderid_info2));
			}else if ("001003".equals(mDetailQuery.getOrderStatus())
					|| "001006".equals(mDetailQuery.getOrderStatus())
					|| "001008".equals(mDetailQuery.getOrderStatus())
					|| "001009".equals(mDetailQuery.getOrderStatus())
					|| "001010".equals(mDetailQuery.getOrderStatus())) {
				ONRESUME_BASE = false;
				tv_pull.setVisibility(View.GONE);
				layout_lat1.setVisibility(View.GONE);
				tv_buy_ticket.setVisibility(View.VISIBLE);
				tv_buy_ticket.setText(getString(R.string.train_buy_fc));
			}else {
				ONRESUME_BASE = false;
				ONDESTROY_BASE = true;
				tv_pull.setVisibility(View.GONE);
				layout_lat1.setVisibility(View.GONE);
				//停止轮询并隐藏底部按钮
				tv_buy_ticket.setVisibility(View.GONE);
			}
		}
		//进度码显示与逻辑
		if(!CommonMethod.judgmentString(mDetailQuery.getPiceNo())){
			tv_order_code.setText(getString(R.string.train_qpm,mDetailQuery.getPiceNo()));
		}else{
			//判断支付状态
			if ("005002".equals(mDetailQuery.getPayStatus())) {
				//已支付未出票
				tv_order_code.setText(getString(R.string.sfc_yzf_wyj));
				//005001待支付  005002已支付
			}else if("005001".equals(mDetailQuery.getPayStatus())){
				//未支付
				tv_order_code.setText(getString(R.string.train_wzf));
			}else{
				// getCodeValue maps the raw order status code to display text through the
				// orderStatus enum.
				tv_order_code.setText(orderStatus.getCodeValue(mDetailQuery.getOrderStatus()));
			}
		}
		//出发地点和目的地
		tv_order_start.setText(mDetailQuery.getStartName());
		tv_order_end.setText(mDetailQuery.getEndName());
		//优惠券信息
		if(CommonMethod.judgmentString(mDetailQuery.getCouponMoney())){
			item_tv_coupon.setVisibility(View.GONE);
		}else{
			item_tv_coupon.setVisibility(View.VISIBLE);
			item_tv_coupon.setText(getString(R.string.train_yhq_jmje, mDetailQuery.getCouponMoney()));
		}
		//时分、日期
		tv_order_starttime.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTime1(mDetailQuery.getDepartureTime())));
		tv_order_endtime.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTime1(mDetailQuery.getArrivalTime())));
		tv_orderno.setText(mDetailQuery.getTrainNo());
		tv_order_startdate.setText(commonUtils.getTimeToDates(commonUtils.getDateToTime1(mDetailQuery.getDepartureTime()))+" "+commonUtils.getWeek1(commonUtils.getTimeAndDatess1(commonUtils.getDateToTime1(mDetailQuery.getDepartureTime()))));
		tv_order_enddate.setText(commonUtils.getTimeToDates(commonUtils.getDateToTime1(mDetailQuery.getArrivalTime()))+" "+commonUtils.getWeek1(commonUtils.getTimeAndDatess1(commonUtils.getDateToTime1(mDetailQuery.getArrivalTime()))));
		// Long.parseLong throws NumberFormatException if Turntime2 returns non-numeric text. The
		// parsed departure value goes to the passenger adapter.
		Long longtime = Long.parseLong(CommonMethod.Turntime2(mDetailQuery.getDepartureTime()));
		adapter = new TrainTicketDetailsAdapter(longtime, mDetailQuery, orderId, context);
		my_customlistview.setAdapter(adapter);
		// The raw arrival string is handed over after setAdapter, so the adapter receives it only
		// once it is already attached to the list.
		adapter.setEndTime(mDetailQuery.getArrivalTime());
	}

	//订单详情接口
	private void trainTicketOrderDetailQuery(Boolean isShowLoading) {
		// isShowLoading is passed through to post: it is true for onNewIntent, manual refresh and
		// after a cancel, and false for the 903 poll.
		RequestParams params = new RequestParams("https://train-api.example/trainticketapi/api/trainOrderList/v2/selectTrainOrderDetail");
		params.addBodyParameter("orderId", orderId);
		post(params, isShowLoading, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				// The "onError" result is ignored silently here, unlike the cancel calls, which
				// show net_erro2.
				if (!"onError".equals(result)) {
					String message = CommonMethod.analysisJSON1(result);
					// A null message skips parsing, so mDetailQuery and the screen keep the
					// previous response.
					if (message!=null)
					{
						mDetailQuery = GsonUtil.parse(message,
								trainTicketOrderDetailQuery.class);
						// The exception message goes through showContent each time a response
						// carries it, so polling can show it again every 5 seconds.
						if (!CommonMethod.judgmentString(mDetailQuery.getExceptionMsg())) {
							showContent(mDetailQuery.getExceptionMsg());
						}
						// Each passenger's refund message is shown separately. getGuestList() is
						// dereferenced without a null check.
						if (mDetailQuery != null
								&& mDetailQuery.getGuestList().size() > 0) {
							for (int i = 0; i < mDetailQuery.getGuestList().size(); i++)
							{
								if (!CommonMethod.judgmentString(mDetailQuery
										.getGuestList().get(i).getRefundMsg())) {
									showContent(mDetailQuery.getGuestList().get(i)
											.getRefundMsg());
								}
							}
						}
						if (!CommonMethod.judgmentString(mDetailQuery.getStartName())) {
							// layout_show becomes visible on the first response whose start name
							// passes the check, and the render follows.
							if (layout_show.getVisibility() != View.VISIBLE)
							{
								layout_show.setVisibility(View.VISIBLE);
							}
							setTextView();
						}
					}
				}
			}

			
		});
	}

	@Override
	public void onClick(View v) {
		// Both tv_buy_ticket and tv_buy_qxdd choose their action by comparing their current label
		// with a string resource. Changing those strings or the labels set in setTextView
		// therefore changes what a tap does.
		switch (v.getId()) {
		//刷新或购买返程
		case R.id.tv_buy_ticket:
			if (getString(R.string.orderid_pull).equals(tv_buy_ticket.getText().toString()))
			{
				trainTicketOrderDetailQuery(true);
			}else if (getString(R.string.train_buy_fc).equals(tv_buy_ticket.getText().toString())) {
				Intent train_main_view_intent = new Intent(context, TrainTicketMainActivity.class);
				train_main_view_intent.putExtra("startSite", mDetailQuery.getEndName());
				train_main_view_intent.putExtra("endSite", mDetailQuery.getStartName());
				// If departure time fails the judgmentString check, selectTime is set from date
				// only when the launch intent's type is "4". Otherwise the first 10 characters of
				// the trimmed departure time are sent.
				if(CommonMethod.judgmentString(mDetailQuery.getDepartureTime())){
					if("4".equals(getIntent().getStringExtra("type"))){
						train_main_view_intent.putExtra("selectTime", date);
					}
				}else{
					train_main_view_intent.putExtra("selectTime", mDetailQuery.getDepartureTime().trim().subSequence(0, 10));
				}
				startActivity(train_main_view_intent);
				// The detail screen closes after opening the return-trip search.
				finish();
			}
			break;
		//改签信息点击查看停靠信息
		case R.id.tv_orderno_list_change:
			// Change-order stop info uses the first change order's train, stations and id.
			trainStopOverMessage("2");
			break;
		//原订单点击查看停靠信息
		case R.id.tv_orderno_list:
			//点击查看停靠信息事件
			trainStopOverMessage("1");
			break;
		case R.id.tv_gpxz:
			//跳转到反馈意见页面
			Intent user_my_opinion_intent = new Intent(context, UserMyOpinionActivity.class);
			startActivity(user_my_opinion_intent);
			break;
		case R.id.tv_buy_qxdd:
			// trim() is applied before comparing, so surrounding spaces in the label do not stop
			// the match.
			if (getString(R.string.delete_order).equals(tv_buy_qxdd.getText().toString().trim())) {
				//取消订单
				cancelTrainTicketOrder();
			}else if (getString(R.string.pay_qxgq).equals(tv_buy_qxdd.getText().toString().trim())) {
				//取消改签
				trainTicketCancelChange();
			}
			break;
		case R.id.tv_buy_ljzf:
			//支付
			payPrice();
			break;
		default:
			break;
		}
	}
	
	private void trainStopOverMessage(String type){
		// For type "1" the intent uses the original order's train, stations and orderId. Any other
		// type reads change order 0, which needs a non-empty change list. Both intents send "1" as
		// their type extra.
		if ("1".equals(type))
		{
			Intent TrainStopOverMessage_change_intent = new Intent(context,
					TrainStopOverMessageActivity.class);
			TrainStopOverMessage_change_intent.putExtra("trainNo",
					mDetailQuery.getTrainNo());
			TrainStopOverMessage_change_intent.putExtra("fromStation",
					mDetailQuery.getStartName());
			TrainStopOverMessage_change_intent.putExtra("toStation",
					mDetailQuery.getEndName());
			TrainStopOverMessage_change_intent.putExtra("type",
					"1");
			TrainStopOverMessage_change_intent.putExtra("orderId",
					orderId);
			startActivity(TrainStopOverMessage_change_intent);
		}else {
			Intent TrainStopOverMessage_chang_intent = new Intent(context,
					TrainStopOverMessageActivity.class);
			TrainStopOverMessage_chang_intent.putExtra("trainNo",
					mDetailQuery.getChangeOrderInfoList().get(0).getChangeTrainNo());
			TrainStopOverMessage_chang_intent.putExtra("fromStation",
					mDetailQuery.getChangeOrderInfoList().get(0).getChangeStartName());
			TrainStopOverMessage_chang_intent.putExtra("toStation",
					mDetailQuery.getChangeOrderInfoList().get(0).getChangeEndName());
			TrainStopOverMessage_chang_intent.putExtra("type",
					"1");
			TrainStopOverMessage_chang_intent.putExtra("orderId",
					mDetailQuery.getChangeOrderInfoList().get(0).getChangeOrderId());
			startActivity(TrainStopOverMessage_chang_intent);
		}
	}
	
	//取消改签
	private void trainTicketCancelChange() {
		// Cancels the change for orderId. A parsed reply triggers a query with loading shown, so
		// the bottom bar reflects the new status.
		RequestParams params = new RequestParams("https://train-api.example/trainticketapi/api/trainChangeTicket/trainTicketCancelChange");
		params.addBodyParameter("orderId", orderId);
		post(params, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro2);
				}else {
					String message = CommonMethod.analysisJSON1(result);
					if ( message !=null) {
						trainTicketOrderDetailQuery(true);
					}
				}
			}
			
		});
	}

	//支付方法
	private void payPrice() {
		// When change orders exist, only the first one is checked. If its type is 220002, payment
		// opens with type "6" and its change order id; any other type starts nothing.
		if (mDetailQuery.getChangeOrderInfoList()!=null&&mDetailQuery.getChangeOrderInfoList().size()>0) {
			if ("220002".equals(mDetailQuery.getChangeOrderInfoList().get(0).getOrderType()))
			{
				Intent payPrice_intent = new Intent(context, AutomobilePaymentActivity.class);
				payPrice_intent.putExtra("type", "6");
				payPrice_intent.putExtra("orderId", mDetailQuery.getChangeOrderInfoList().get(0).getChangeOrderId());
				startActivity(payPrice_intent);
			}
		}else {
			// With no change orders, 220001 pays with type "5" and 220002 with type "6", both
			// using this screen's orderId.
			if ("220001".equals(mDetailQuery.getOrderType())) {
				Intent payPrice_intent = new Intent(context, AutomobilePaymentActivity.class);
				payPrice_intent.putExtra("type", "5");
				payPrice_intent.putExtra("orderId", orderId);
				startActivity(payPrice_intent);
			}else if ("220002".equals(mDetailQuery.getOrderType())) {
				Intent payPrice_intent = new Intent(context, AutomobilePaymentActivity.class);
				payPrice_intent.putExtra("type", "6");
				payPrice_intent.putExtra("orderId", orderId);
				startActivity(payPrice_intent);
			}
		}
	}

	// 取消订单
	private void cancelTrainTicketOrder() {
		// The request is built inside back, so nothing is sent unless the dialog calls it.
		CommonMethod.showDialog(context, getString(R.string.train_qx_thre), new CommonMethod.backInfo() {

			@Override
			public void back() {
				String changeOrderId = "";
				if (mDetailQuery.getChangeOrderInfoList()!=null&&mDetailQuery.getChangeOrderInfoList().size()>0) {
					// Every change order is scanned, and the last one matching all three
					// conditions overwrites changeOrderId. For example, if indexes 0 and 2 both
					// match, index 2's id is sent.
					for (int i = 0; i < mDetailQuery.getChangeOrderInfoList().size(); i++) {
						hcp_change_orderInfoList hcp_change_orderinfoList = mDetailQuery.getChangeOrderInfoList().get(i);
						if ("001001".equals(hcp_change_orderinfoList.getChangeOrderStatus())
								&&"220002".equals(hcp_change_orderinfoList.getOrderType())
								&&"2".equals(hcp_change_orderinfoList.isChangeType())) {
							changeOrderId = hcp_change_orderinfoList.getChangeOrderId();
						}
					}
				}
				RequestParams params = new RequestParams("https://train-api.example/trainticketapi/api/trainOrder/cancelTrainTicketOrder");
				// With no matching change order, the cancel targets the main orderId.
				if (TextUtils.isEmpty(changeOrderId)) {
					params.addBodyParameter("orderId", orderId);
				}else {
					params.addBodyParameter("orderId", changeOrderId);
				}
				post(params, new Net_Base.SuccessCallback() {
					
					@Override
					public void onSuccess(String result) {
						if ("onError".equals(result)) {
							showContent(R.string.net_erro2);
						}else {
							String message = CommonMethod.analysisJSON1(result);
							if ( message!=null) {
								// The result with code 903 and status 001002 is recorded for the
								// caller, while this screen stays open and re-queries to show the
								// new status.
								setResult(903, new Intent().putExtra("orderStatus", "001002"));
								trainTicketOrderDetailQuery(true);
							}
						}
					}

				});
			}
		});
	}
	
	//每5秒轮询一次订单状态，直到订单结束
	private void myThread() {
		// The loop checks ONDESTROY_BASE before each pass and sleeps 5000 ms whether or not it
		// posted, so it posts at most once per 5 seconds. An interrupt is printed and the loop
		// continues.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!ONDESTROY_BASE) {
					try {
						// When ONRESUME_BASE is false the thread keeps running and only skips
						// posting.
						if (ONRESUME_BASE) {
							Message message = new Message();
							message.what = 903;
							handler.sendMessage(message);
						}
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
}
