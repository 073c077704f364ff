/*
 * Shows one carpooling order fetched from the server by the order id in the launching intent, and
 * offers the actions that fit its state. Each onResume hides both bottom action areas and calls
 * orderDetailQuery, whose callback parses the reply into orderDetail and hands it to initDate.
 * initDate fills the views, starts a countdown for unpaid orders and picks the status text, the
 * visible money rows and the button labels. onClick then chooses its action by reading those
 * labels back, so initDate and onClick must use exactly the same label strings.
 */
package com.garvemex.app.common.carpooling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EBackTicketActivity;
import com.garvemex.app.common.activity.EEvaluateActivity;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.carpooling.adapter.CarCoolingOrderDetailAdapter;
import com.garvemex.app.common.carpooling.bean.CarpoolingGuest;
import com.garvemex.app.common.carpooling.bean.OrderDetail;
import com.garvemex.app.myview.CustomExpandableListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CarpoolingOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Bound once in initView; tv_cancel and tv_zhifu are the two actions inside rl_doublebottom,
	 * and their text decides which onClick branch runs.
	 */
	private TextView tv_orderid, tv_time, tv_start, tv_end, tv_allnum, tv_nownum, tv_differencenum, tv_estimatecarmoney, tv_state, tv_deposit, tv_carmoney, tv_ordermoney,
					tv_coupon, tv_riskmoney, tv_orderstate, tv_paystate, tv_ordertime, tv_daojishi, tv_cancel, tv_zhifu;
	private LinearLayout ll_estimatecarmoney, ll_carmoney, ll_ordermoney, ll_coupon, ll_riskmoney, ll_daojishi;
	private CustomExpandableListView user_show;
	/**
	 * Read from the intent's "orderId" extra and sent with the detail, cancel, refund and pay
	 * requests.
	 */
	private String orderId;
	private CarCoolingOrderDetailAdapter adapter;
	private ArrayList<CarpoolingGuest> showList;
	/**
	 * Null until the first detail reply parses. The share and evaluate labels are set only in
	 * initDate, so those actions are reachable only once this is filled.
	 */
	private OrderDetail orderDetail;
	private Button bt_submit;
	private RelativeLayout rl_doublebottom;
	/**
	 * Lock time from the reply, used as the countdown length in milliseconds.
	 */
	private int num;
	/**
	 * At most one countdown runs, because initDate and onPause cancel the previous one first.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpooling_orderdetail_activity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
	}

	@Override
	@SuppressLint("WrongConstant")
	protected void onResume() {
		super.onResume();
		// initDate only ever makes these visible. Hiding them here first stops a panel from an
		// earlier state staying on screen after the order moves to a state that has none, e.g.
		// after returning from payment.
		rl_doublebottom.setVisibility(View.GONE);
		bt_submit.setVisibility(View.GONE);
		// Querying on every resume reloads the order when the pay, refund or evaluate screens
		// return.
		orderDetailQuery();
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the ticks and the onFinish re-query while the screen is in the background; the
		// next onResume queries again and initDate builds a fresh timer from the server's lock
		// time.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void initView() {
		// initView runs from onCreate, before the first onResume, so orderId is set before the
		// first query.
		orderId = getIntent().getStringExtra("orderId");
		ll_estimatecarmoney = (LinearLayout) findViewById(R.id.ll_estimatecarmoney);
		ll_carmoney = (LinearLayout) findViewById(R.id.ll_carmoney);
		ll_ordermoney = (LinearLayout) findViewById(R.id.ll_ordermoney);
		ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
		ll_riskmoney = (LinearLayout) findViewById(R.id.ll_riskmoney);
		ll_daojishi = (LinearLayout) findViewById(R.id.ll_daojishi);
		rl_doublebottom = (RelativeLayout) findViewById(R.id.rl_doublebottom);

		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_orderid = (TextView) findViewById(R.id.tv_orderid);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_allnum = (TextView) findViewById(R.id.tv_allnum);
		tv_nownum = (TextView) findViewById(R.id.tv_nownum);
		tv_differencenum = (TextView) findViewById(R.id.tv_differencenum);
		tv_deposit = (TextView) findViewById(R.id.tv_deposit);
		tv_estimatecarmoney = (TextView) findViewById(R.id.tv_estimatecarmoney);
		tv_carmoney = (TextView) findViewById(R.id.tv_carmoney);
		tv_ordermoney = (TextView) findViewById(R.id.tv_ordermoney);
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);
		tv_riskmoney = (TextView) findViewById(R.id.tv_riskmoney);
		tv_orderstate = (TextView) findViewById(R.id.tv_orderstate);
		tv_paystate = (TextView) findViewById(R.id.tv_paystate);
		tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);
		tv_daojishi = (TextView) findViewById(R.id.tv_daojishi);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_zhifu = (TextView) findViewById(R.id.tv_zhifu);
        bt_submit = (Button) findViewById(R.id.bt_submit);
		user_show = (CustomExpandableListView) findViewById(R.id.user_show);
		// Only a placeholder; initDate replaces it with the server's guest list.
		showList = new ArrayList<CarpoolingGuest>();
	}
	
	/**
	 * Pads a one-digit value to two characters for the countdown, e.g. 5 gives "05" and 12 stays
	 * "12"; values of 100 or more keep all their digits.
	 */
	private String time(long l) {
		String time = l + "";
		if (time.length() == 1) {
			time = "0" + time;
		}
		return time;
	}

	private void addListener() {
		tv_deposit.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_zhifu.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	// 订单详情
	private void orderDetailQuery() {
		RequestParams params = new RequestParams("http://www.carshare.example/com/yxd/pris/kedolaopen/guest/detailEStationOrder.action");
		params.addBodyParameter("orderId", orderId);
		// Both flags are passed through unchanged from the launching intent and are forwarded
		// again to the refund and pay screens.
		params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
		params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
		post(params, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// The post callback reports a failed request with the literal "onError" instead of
				// a body.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					// When analysisJSON1 yields null, nothing is parsed and the views keep their
					// old content, with both bottom areas still hidden by onResume.
					result = CommonMethod.analysisJSON1(result);
					if (result != null) {
						orderDetail = GsonUtil.parse(result, OrderDetail.class);
						initDate();
					}
				}
			}
		});
	}

	// 填充数据
	@SuppressLint("WrongConstant")
	protected void initDate() {
		// Getter results are used without null checks, so the reply must carry every field read
		// here, including all the status codes compared below.
		tv_orderid.setText(orderDetail.getOrderNo());
		tv_ordertime.setText(CommonMethod.timeTurn(orderDetail.getOrderTime()));
		tv_time.setText(orderDetail.getDepartDate() + " " + orderDetail.getDepartTime());
		tv_start.setText(orderDetail.getStartDepot());
		tv_end.setText(orderDetail.getEndDepot());
		tv_allnum.setText(orderDetail.getGroupNumber() + "人");
		tv_nownum.setText(orderDetail.getApplyNumber() + "人");
		// Group and applied counts must be integer strings, or parseInt throws; e.g. "5" and "3"
		// give a text saying two more riders are needed.
		tv_differencenum.setText("还差" + (Integer.parseInt(orderDetail.getGroupNumber()) - Integer.parseInt(orderDetail.getApplyNumber())) + "人");
		// Parsing to double changes how the amount is shown, e.g. "12" appears as 12.0.
		tv_ordermoney.setText("¥" + Double.parseDouble(orderDetail.getOrderMoney()));
		tv_deposit.setText("¥" + orderDetail.getDepositMoney());
		tv_carmoney.setText("¥" + orderDetail.getPrice() + "/人");
		tv_estimatecarmoney.setText("¥" + orderDetail.getReckonPrice() + "/人");
		tv_coupon.setText("¥" + orderDetail.getCouponMoney());
		tv_riskmoney.setText("¥" + orderDetail.getInsureMoney() + "/人");
		showList = orderDetail.getGuestList();
		// A new adapter is built on every refresh because the guest list object is replaced.
		adapter = new CarCoolingOrderDetailAdapter(CarpoolingOrderDetailActivity.this, showList, orderDetail);
		user_show.setAdapter(adapter);
		// The code shows pay status "005001" as unpaid and any other value as paid, in amber.
		if (orderDetail.getPayStatus().equals("005001")) {
			tv_orderstate.setText("未支付");
		} else {
			tv_orderstate.setText("已支付");
			tv_orderstate.setTextColor(Color.parseColor("#ffb400"));
		}
		if (orderDetail.getDepositPayStatus().equals("005001")) {
			tv_paystate.setText("未支付");
		} else {
			tv_paystate.setText("已支付");
			tv_paystate.setTextColor(Color.parseColor("#ffb400"));
		}
		// Cancelling here keeps one countdown per refresh, including refreshes started from
		// onFinish.
		if (timer != null) {
			timer.cancel();
		}
		//未支付 定时器
		if (orderDetail.getOrderStatus().equals("001001") && (orderDetail.getDepositPayStatus().equals("005001") || orderDetail.getPayStatus().equals("005001"))) {
			ll_daojishi.setVisibility(View.VISIBLE);
			num = Integer.parseInt(orderDetail.getLockTime());
			// Lock time is taken as milliseconds, with a tick each second; e.g. 3723000 shows
			// about 01 h 02 min 03 s (3723 s gives 1 h, 62 min mod 60 is 2, and 3 s).
			timer = new CountDownTimer(num, 1000) {
				public void onTick(long millisUntilFinished) {
					tv_daojishi.setText(Html.fromHtml("剩余<big><FONT COLOR='#323232'>" + time(millisUntilFinished / 1000 / (60 * 60)) + "</FONT></big>时<big><FONT COLOR='#323232'>"
							+ time(millisUntilFinished / 1000 / 60 % 60) + "</FONT></big>分<big><FONT COLOR='#323232'>" + time(millisUntilFinished / 1000 % 60) + "</FONT></big>秒结束"));
				}

				public void onFinish() {
					// When time runs out, the action areas are hidden and the order is reloaded,
					// so the state shown next comes from the server.
					tv_daojishi.setText("订单已取消!");
					rl_doublebottom.setVisibility(View.GONE);
					bt_submit.setVisibility(View.GONE);
					orderDetailQuery();
				}
			}.start();
		}
		// 已取消（司机退票）
		if (orderDetail.getIsStaffTicket().equals("080001")) {
			tv_state.setText("已取消(司机退票)");
			ll_estimatecarmoney.setVisibility(View.GONE);
			ll_ordermoney.setVisibility(View.VISIBLE);
			ll_carmoney.setVisibility(View.VISIBLE);
			ll_coupon.setVisibility(View.VISIBLE);
			ll_riskmoney.setVisibility(View.VISIBLE);
		} else {
			// 未支付定金
			if ((orderDetail.getOrderStatus().equals("001001") && orderDetail.getDepositPayStatus().equals("005001"))) {
				tv_state.setText("等待支付(定金)");
				ll_estimatecarmoney.setVisibility(View.VISIBLE);
				ll_ordermoney.setVisibility(View.GONE);
				ll_carmoney.setVisibility(View.GONE);
				ll_coupon.setVisibility(View.GONE);
				ll_riskmoney.setVisibility(View.GONE);
				rl_doublebottom.setVisibility(View.VISIBLE);
				tv_cancel.setText("取消");
				tv_zhifu.setText("立即支付");
			}
			// 拼团中
			if ((orderDetail.getOrderStatus().equals("001014"))) {
				tv_state.setText("拼团中");
				ll_estimatecarmoney.setVisibility(View.VISIBLE);
				ll_ordermoney.setVisibility(View.GONE);
				ll_carmoney.setVisibility(View.GONE);
				ll_coupon.setVisibility(View.GONE);
				ll_riskmoney.setVisibility(View.GONE);
				rl_doublebottom.setVisibility(View.VISIBLE);
				tv_cancel.setText("取消");
				tv_zhifu.setText("分享邀请");
			}
			// 车费未支付
			if (orderDetail.getOrderStatus().equals("001001") && orderDetail.getPayStatus().equals("005001") && orderDetail.getDepositPayStatus().equals("005002")) {
				tv_state.setText("等待支付(车费)");
				ll_estimatecarmoney.setVisibility(View.GONE);
				ll_ordermoney.setVisibility(View.VISIBLE);
				ll_carmoney.setVisibility(View.VISIBLE);
				ll_coupon.setVisibility(View.GONE);
				ll_riskmoney.setVisibility(View.GONE);
				rl_doublebottom.setVisibility(View.VISIBLE);
				tv_cancel.setText("取消");
				tv_zhifu.setText("立即支付");
			}
			// 已出票
			if ((orderDetail.getOrderStatus().equals("001003") || orderDetail.getOrderStatus().equals("001008")) && orderDetail.getCheakStatus().equals("075002")) {
				if (orderDetail.getOrderStatus().equals("001003")) {
					tv_state.setText("购票成功");
				}
				if (orderDetail.getOrderStatus().equals("001008")) {
					tv_state.setText("购票成功（部分退票）");
				}
				
				ll_estimatecarmoney.setVisibility(View.GONE);
				ll_ordermoney.setVisibility(View.VISIBLE);
				ll_carmoney.setVisibility(View.VISIBLE);
				ll_coupon.setVisibility(View.VISIBLE);
				ll_riskmoney.setVisibility(View.VISIBLE);
				rl_doublebottom.setVisibility(View.VISIBLE);
				tv_cancel.setText("退票");
				tv_zhifu.setText("立即分享");
			}
			// 未评价
			if ((orderDetail.getOrderStatus().equals("001003") || orderDetail.getOrderStatus().equals("001008")) && (orderDetail.getCheakStatus().equals("075001") || orderDetail.getCheakStatus().equals("075003"))
					&& orderDetail.getIsAssess().equals("0")) {
				tv_state.setText("未评价");
				ll_estimatecarmoney.setVisibility(View.GONE);
				ll_ordermoney.setVisibility(View.VISIBLE);
				ll_carmoney.setVisibility(View.VISIBLE);
				ll_coupon.setVisibility(View.VISIBLE);
				ll_riskmoney.setVisibility(View.VISIBLE);
				rl_doublebottom.setVisibility(View.VISIBLE);
				tv_cancel.setText("评价");
				tv_zhifu.setText("分享行程");
			}
			// 已评价
			if ((orderDetail.getOrderStatus().equals("001003") || orderDetail.getOrderStatus().equals("001008")) && (orderDetail.getCheakStatus().equals("075001") || orderDetail.getCheakStatus().equals("075003"))
					&& orderDetail.getIsAssess().equals("1")) {
				tv_state.setText("已评价");
				ll_estimatecarmoney.setVisibility(View.GONE);
				ll_ordermoney.setVisibility(View.VISIBLE);
				ll_carmoney.setVisibility(View.VISIBLE);
				ll_coupon.setVisibility(View.VISIBLE);
				ll_riskmoney.setVisibility(View.VISIBLE);
				// This state uses the single bt_submit button instead of the two-action area.
				bt_submit.setVisibility(View.VISIBLE);
				bt_submit.setText("分享行程");
			}
			// 已取消（未支付定金）
			if ((orderDetail.getOrderStatus().equals("001004") || orderDetail.getOrderStatus().equals("001002")) && orderDetail.getDepositPayStatus().equals("005001")) {
				tv_state.setText("已取消(未支付定金)");
				ll_estimatecarmoney.setVisibility(View.VISIBLE);
				ll_ordermoney.setVisibility(View.GONE);
				ll_carmoney.setVisibility(View.GONE);
				ll_coupon.setVisibility(View.GONE);
				ll_riskmoney.setVisibility(View.GONE);
			}
			// 已取消（已支付定金，司机未报价）
			if ((orderDetail.getOrderStatus().equals("001004") || orderDetail.getOrderStatus().equals("001002")) && orderDetail.getDepositPayStatus().equals("005002") && orderDetail.getPayStatus().equals("005001")
					&& (orderDetail.getPrice().equals("0") || orderDetail.getPrice().equals(""))) {
				tv_state.setText("已取消(已支付定金)");
				ll_estimatecarmoney.setVisibility(View.VISIBLE);
				ll_ordermoney.setVisibility(View.GONE);
				ll_carmoney.setVisibility(View.GONE);
				ll_coupon.setVisibility(View.GONE);
				ll_riskmoney.setVisibility(View.GONE);
			}
			// 已取消（已支付定金，司机已报价）
			if ((orderDetail.getOrderStatus().equals("001004") || orderDetail.getOrderStatus().equals("001002")) && orderDetail.getDepositPayStatus().equals("005002") && orderDetail.getPayStatus().equals("005001")
					&& !(orderDetail.getPrice().equals("0") || orderDetail.getPrice().equals(""))) {
				tv_state.setText("已取消(司机已报价)");
				ll_estimatecarmoney.setVisibility(View.GONE);
				ll_ordermoney.setVisibility(View.VISIBLE);
				ll_carmoney.setVisibility(View.VISIBLE);
				ll_coupon.setVisibility(View.GONE);
				ll_riskmoney.setVisibility(View.GONE);
			}
			// 已取消（已支付车费）
			if ((orderDetail.getOrderStatus().equals("001004") || orderDetail.getOrderStatus().equals("001005") || orderDetail.getOrderStatus().equals("001002")) && orderDetail.getPayStatus().equals("005002")) {
				tv_state.setText("已取消(已支付车费)");
				ll_estimatecarmoney.setVisibility(View.GONE);
				ll_ordermoney.setVisibility(View.VISIBLE);
				ll_carmoney.setVisibility(View.VISIBLE);
				ll_coupon.setVisibility(View.VISIBLE);
				ll_riskmoney.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_deposit:
			CommonMethod.showDialog(context);
			break;
		case R.id.tv_cancel:
			// Cancelling asks for confirmation first, and the screen closes only when analysisJSON
			// returns an object; otherwise it stays open with the old state.
			if ("取消".equals(tv_cancel.getText().toString())) {
				CommonMethod.showDialog(context, "是否取消该订单！", new CommonMethod.backInfo() {
					@Override
					public void back() {
						RequestParams params = new RequestParams("http://www.carshare.example/com/yxd/pris/kedolaopen/guest/cancleOrder.action");
						params.addBodyParameter("orderId", orderId);
						post(params, true, new Net_Base.SuccessCallback() {

							@Override
							public void onSuccess(String result) {
								if ("onError".equals(result)) {
									showContent(R.string.net_erro);
								} else {
									JSONObject json = CommonMethod.analysisJSON(result);
									if (json != null) {
										finish();
									}
								}
							}
						});
					}
				});
			} else if ("退票".equals(tv_cancel.getText().toString().trim())) {
				// The refund screen gets the same order id and pass-through flags as the detail
				// query.
				Intent intent = new Intent(context, EBackTicketActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
				intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
				startActivity(intent);
			} else if ("评价".equals(tv_cancel.getText().toString().trim())) {
				// The evaluate screen gets the driver, car and score from the loaded order, packed
				// into an orderList with a fixed order type.
				orderList orderList = new orderList();
				orderList.setOrderId(orderId);
				orderList.setOrderType("052014");
				orderList.setDriver(orderDetail.getDriver());
				orderList.setCarNumber(orderDetail.getCarNumber());
				orderList.setScore(orderDetail.getScore());
				orderList.setExecBusCodeNums(orderDetail.getExecBusCodeNums());
				Intent it = new Intent(context, EEvaluateActivity.class);
				it.putExtra("orderList", orderList);
				startActivity(it);
			}
			break;
		case R.id.tv_zhifu:
			// Any label other than pay is one of the share texts set in initDate, and it leads to
			// sharing.
			if ("立即支付".equals(tv_zhifu.getText().toString())) {
				Intent intent = new Intent(context, CarpoolingPayWayActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
				intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
				startActivity(intent);
			} else {
				// The share object does all its work from the constructor, so no reference is
				// kept.
				new CarpoolingShareAward(context,orderDetail.getCarpPoolUnique(),orderDetail.getStartDepot(),orderDetail.getEndDepot(),orderDetail.getDepartDate(),orderDetail.getDepartTime());
			}
			break;
		case R.id.bt_submit: // 分享行程、退票
			// initDate sets only the share-trip label on this button.
			if (bt_submit.getText().toString().trim().equals("分享行程")) {
				new CarpoolingShareAward(context,orderDetail.getCarpPoolUnique(),orderDetail.getStartDepot(),orderDetail.getEndDepot(),orderDetail.getDepartDate(),orderDetail.getDepartTime());
			} else if (bt_submit.getText().toString().trim().equals("退票")) {
				Intent intent = new Intent(this, EBackTicketActivity.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
