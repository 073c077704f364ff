/*
 * Shows the result of a finished payment (business label, amount, order number, time, pay method
 * and an optional silver/copper count line) and then sends the user on to an order screen.
 * initView reads the order id, the pay-method text and a numeric business type from the launching
 * Intent and switches on that type. Some branches fill the fields straight from Intent extras and
 * use the device clock as the time; others post a detail request whose callback fills them. When a
 * result can't be used, several callbacks open a dialog whose retry code picks which request to
 * send again. Leaving goes through back(), which picks the next screen by type and finishes; for
 * type 14 the right top-bar text may first query the trip state and open a route screen instead.
 */
package com.garvemex.app.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.bean.OrderDetail;
import com.garvemex.app.bean.OrderDetailBean;
import com.garvemex.app.charterebus.bean.queryBusCharterOrderListDetail;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailBean;
import com.garvemex.app.common.air.ticket.international.InternationalOrderListActivity;
import com.garvemex.app.common.bean.trainTicketOrderDetailQuery;
import com.garvemex.app.common.characteristicline.activity.ReturnRouteActivity;
import com.garvemex.app.common.characteristicline.activity.RouteDetailActivity;
import com.garvemex.app.common.characteristicline.bean.QueryCarDynamic;
import com.garvemex.app.common.city.life.activity.CityLifeOrderListActivity;
import com.garvemex.app.common.city.life.activity.CityLifeOrderPackageListActivity;
import com.garvemex.app.common.lifepayment.activity.LifePayMentOrderListActivity;
import com.garvemex.app.common.lifepayment.activity.PropertyOrderListActivity;
import com.garvemex.app.common.refuelingcard.activity.RefuelingCardOrderListActivity;
import com.garvemex.app.common.train.bean.GrapOrderDetail;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.h5.ShopTicketListActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * post, showContent, openActivity and context are not declared here and are inherited through
 * BaseActivity; openActivity is overridden below.
 */
public class TransactionDetailsActivity extends BaseActivity {
	/**
	 * The item_* views are filled either directly by the switch in initView or later by a request
	 * callback. tv_copper_beans is shown or hidden per branch, mostly depending on payType.
	 */
	TextView pay_type, item_type, item_orderid, item_price, item_time,
			pay_msg,tv_copper_beans;//业务类型，支付方式，订单号，金额，时间，支付说明，铜板、银币
	/**
	 * Copy of the "msg" extra, shown unchanged in pay_msg.
	 */
	private String msg;
	private MyTab myTab;// 头
	/**
	 * Last parsed bus-charter detail; replaced on every successful (re)query.
	 */
	private queryBusCharterOrderListDetail mBusCharterOrderListDetail;
	/**
	 * Last parsed hitch-order detail; replaced on every (re)query, and may be left null when
	 * parsing fails.
	 */
	private OrderDetailBean orderDetailBean;
	/**
	 * Parsed once from the "type" extra and read again by back(), the right-text handler and the
	 * train and carpool callbacks to pick prices.
	 */
	int type;// 支付业务类型，对应 initView 中 switch 的各分支
	/**
	 * Value of the "orderId" extra; depending on the endpoint it is sent as orderId, orderNo or
	 * grapOrderId.
	 */
	String orderId;
	/**
	 * Both displayed in item_type and compared against two exact pay-method strings to decide
	 * whether the silver/copper line appears.
	 */
	public String payType;

	/**
	 * Stays null until queryCollection succeeds, so a right-text tap before that response arrives
	 * leaves through back().
	 */
	private String payStatus ;//订单详情中的状态 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initMethod, because initView looks up its views by id.
		setContentView(R.layout.transactiondetailsactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// The only setup step: all view binding, listener wiring and the first request happen in
		// initView.
		initView();
	}


	@Override
	protected void initView() {
		myTab = (MyTab) findViewById(R.id.myTab);
		item_price = (TextView) findViewById(R.id.item_price);
		item_time = (TextView) findViewById(R.id.item_time);
		item_type = (TextView) findViewById(R.id.item_type);
		item_orderid = (TextView) findViewById(R.id.item_orderid);
		pay_msg = (TextView) findViewById(R.id.pay_msg);
		pay_type = (TextView) findViewById(R.id.pay_type);
		tv_copper_beans=(TextView) findViewById(R.id.tv_copper_beans);

		orderId = getIntent().getStringExtra("orderId");
		payType = getIntent().getStringExtra("payType");
		// parseInt throws NumberFormatException when the "type" extra is missing or not an
		// integer, so every launcher of this screen must supply it.
		type = Integer.parseInt(getIntent().getStringExtra("type"));

		item_type.setText(payType);
		msg = getIntent().getStringExtra("msg");
		pay_msg.setText(msg);
		// The right top-bar text does nothing unless the "type" extra is non-empty. For type 14
		// with payStatus "S02001" it queries the trip state (queryCarDynamic); any other case
		// leaves through back().
		myTab.setTopbarRight(new MyTab.TopbarRightText() {

			@Override
			public void rightTextClick() {
				if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
					if (14 == type) {
						// payStatus is only written by queryCollection, which is started only for
						// type 14, so this check is never true for other types.
						if (!TextUtils.isEmpty(payStatus) && "S02001".equals(payStatus)) {
							queryCarDynamic();
						}else {
							back();
						}
					} else {
						back();
					}
				}
			}
		});
		// 头部监听函数
		myTab.setOnClickTab(new MyTab.TopbarClickListener() {
			// The left top-bar button behaves exactly like the hardware back key.
			@Override
			public void leftClick() {
				back();
			}

			@Override
			public void rightClick() {

			}
		});
		// Types 0 and 2 only set the label. Types 1, 3, 4, 5, 6, 9, 10, 12, 13 and 14 fill the
		// other fields from a network callback. Types 15 and above fill them at once from extras.
		// Any unlisted value, e.g. 7, leaves the label blank.
		switch (type) {
		case 0:
			pay_type.setText("充值");
			break;
		case 1:
			pay_type.setText("E车票");
			detailEStationOrder();
			break;
		case 2:
			pay_type.setText("车站票");
			break;
		case 3:
			pay_type.setText("包车定制");
			queryBuscharterOrderDetail();
			break;
		case 4:
			pay_type.setText("火车票抢票");
			trainTicketGrabOrderDetail(true);
			break;
		case 5:
			pay_type.setText("火车票购买");
			trainTicketOrderDetailQuery();
			break;
		case 6:
			pay_type.setText("火车票改签");
			trainTicketOrderDetailQuery();
			break;
		case 9:
			pay_type.setText("拼车定金");
			orderDetailQuery();
			break;
		case 10:
			pay_type.setText("拼车订单支付");
			orderDetailQuery();
			break;
		// The hitch label is set only when the detail arrives, because it depends on the order
		// state (penalty versus normal payment).
		case 12:
			queryOrderDetail();
			break;
		case 13:
			pay_type.setText("飞机票支付");
			requestData();
			break;
		case 14:
			pay_type.setText("城市出行支付");
			queryCollection();
			break;
		case 15:
			pay_type.setText("里程卡购买");
			// For the local branches the shown time is the current device time, not the order
			// time, because timeTurn is given System.currentTimeMillis() as a string.
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderId"));
			item_price.setText(getIntent().getStringExtra("money"));

			break;
		case 18:
			pay_type.setText("国际机票支付");
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderId"));
			item_price.setText(getIntent().getStringExtra("totalMoney"));
			// The silver/copper line appears only for the two combined pay-method strings. Since
			// equals is called on the literal, a null payType simply hides the line.
			if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
				tv_copper_beans.setVisibility(View.VISIBLE);
				tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(getIntent().getStringExtra("sliverCount"),getIntent().getStringExtra("copperCount")));
			}else{
				tv_copper_beans.setVisibility(View.GONE);
			}
			break;

		case 19:
			pay_type.setText("国际机票改签支付");
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderId"));
			item_price.setText(getIntent().getStringExtra("totalMoney"));
			break;

		case 23:
			pay_type.setText("城市生活支付");
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderId"));
			item_price.setText(getIntent().getStringExtra("payMoney"));
			if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
				tv_copper_beans.setVisibility(View.VISIBLE);
				tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(getIntent().getStringExtra("sliverCount"),getIntent().getStringExtra("copperCount")));
			}else{
				tv_copper_beans.setVisibility(View.GONE);
			}

			break;
		case 24:
			pay_type.setText("加油卡购买");
			if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
				tv_copper_beans.setVisibility(View.VISIBLE);
				tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(getIntent().getStringExtra("sliverCount"),getIntent().getStringExtra("copperCount")));
			}else{
				tv_copper_beans.setVisibility(View.GONE);
			}
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			// The extra keys differ per branch. Types 15, 18, 19, 23 and 32 read "orderId", while
			// 24 to 31 and 33 read "orderNo". The amount comes from "money", "payMoney" or
			// "totalMoney" depending on the branch, so a launcher must use the key of its type.
			item_orderid.setText(getIntent().getStringExtra("orderNo"));
			item_price.setText(getIntent().getStringExtra("money"));
			break;

		case 25:
			pay_type.setText("加油卡充值");
			if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
				tv_copper_beans.setVisibility(View.VISIBLE);
				tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(getIntent().getStringExtra("sliverCount"),getIntent().getStringExtra("copperCount")));
			}else{
				tv_copper_beans.setVisibility(View.GONE);
			}
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderNo"));
			item_price.setText(getIntent().getStringExtra("money"));
			break;

		case 26:
			pay_type.setText("水电煤缴费");
			if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
				tv_copper_beans.setVisibility(View.VISIBLE);
				tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(getIntent().getStringExtra("sliverCount"),getIntent().getStringExtra("copperCount")));
			}else{
				tv_copper_beans.setVisibility(View.GONE);
			}
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderNo"));
			item_price.setText(getIntent().getStringExtra("payMoney"));
			break;

		// Types 27 and 29 show the same receipt; they differ only in the screen back() opens
		// afterwards.
		case 27://跳转到商城全部订单
		case 29://跳转到商城个人中心
			pay_type.setText("商城支付");
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderNo"));
			item_price.setText(getIntent().getStringExtra("payMoney"));
			break;

		case 28:
			pay_type.setText("手机充值");
			if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
				tv_copper_beans.setVisibility(View.VISIBLE);
				tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(getIntent().getStringExtra("sliverCount"),getIntent().getStringExtra("copperCount")));
			}else{
				tv_copper_beans.setVisibility(View.GONE);
			}
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderNo"));
			item_price.setText(getIntent().getStringExtra("payMoney"));
			break;
		case 30:
			pay_type.setText("物业支付");
			if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
				tv_copper_beans.setVisibility(View.VISIBLE);
				tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(getIntent().getStringExtra("sliverCount"),getIntent().getStringExtra("copperCount")));
			}else{
				tv_copper_beans.setVisibility(View.GONE);
			}
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderNo"));
			item_price.setText(getIntent().getStringExtra("money"));
			break;

		case 31:
			pay_type.setText("红包支付");
			if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
				tv_copper_beans.setVisibility(View.VISIBLE);
				tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(getIntent().getStringExtra("sliverCount"),getIntent().getStringExtra("copperCount")));
			}else{
				tv_copper_beans.setVisibility(View.GONE);
			}
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderNo"));
			// Red-packet payment prefers "money" and falls back to "payMoney" when it is absent.
			// For example, money=null and payMoney="5.00" shows 5.00.
			if(getIntent().getStringExtra("money")!=null){
				item_price.setText(getIntent().getStringExtra("money"));
			}else{
				item_price.setText(getIntent().getStringExtra("payMoney"));
			}
			break;

			case 32:
			pay_type.setText("城市生活支付");
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderId"));
			item_price.setText(getIntent().getStringExtra("payMoney"));
			if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
				tv_copper_beans.setVisibility(View.VISIBLE);
				tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(getIntent().getStringExtra("sliverCount"),getIntent().getStringExtra("copperCount")));
			}else{
				tv_copper_beans.setVisibility(View.GONE);
			}
			break;
		case 33://企业服务跳转回来
			pay_type.setText("企业服务");
			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis()
					+ ""));
			item_orderid.setText(getIntent().getStringExtra("orderNo"));
			item_price.setText(getIntent().getStringExtra("payMoney"));
		// Case 33 has no break and runs on into default, which only breaks, so the result is the
		// same.
		default:
			break;
		}
	}

	/**
	 * 查询在车期动态
	 */
	private void queryCarDynamic() {
		// The response nests one JSON string inside another: values.result holds a JSON string
		// that is parsed a second time, and its code "000000" marks success.
		RequestParams params = new RequestParams("http://www.trip.example/com/yxd/pris/kedolaopen/special/guest/queryCarDynamic.action");
		params.addBodyParameter("orderId", orderId);
		// false is the same flag that trainTicketGrabOrderDetail passes as isNeedDialog, so this
		// query runs without the loading dialog.
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String arg0) {
				// The callback hands over the literal "onError" for a failed request. In that case
				// the user only sees a message and stays on this screen.
				if ("onError".equals(arg0)) {
					showContent(R.string.net_erro);
				} else {
					try {
						JSONObject json1 = new JSONObject(arg0);
						JSONObject json = json1.getJSONObject("values");
						String str1 = json.getString("result");
						JSONObject json2 = new JSONObject(str1);

						String code = json2.getString("code");
						json2.getString("msg");

						if ("000000".equals(code)) {
							GsonUtil gsonUtil = new GsonUtil();
							QueryCarDynamic queryCarDynamic = gsonUtil.parse(
									str1, QueryCarDynamic.class);

							// All three return-line fields must be non-empty to open the
							// return-route screen with the whole parsed object. If any one is
							// empty, the order falls back to the route detail screen.
							if (!TextUtils.isEmpty(queryCarDynamic
									.getBackLineMap().getBackLineId())
									&& !TextUtils.isEmpty(queryCarDynamic
											.getBackLineMap()
											.getStartDepotName())
									&& !TextUtils.isEmpty(queryCarDynamic
											.getBackLineMap().getEndDepotName())) {
								Intent intent = new Intent(
										TransactionDetailsActivity.this,
										ReturnRouteActivity.class);
								intent.putExtra("orderId", orderId);
								intent.putExtra("queryCarDynamic",
										queryCarDynamic);
								startActivity(intent);
								// finish removes this receipt from the back stack, so going back
								// from the route screen does not return here.
								finish();
							}else {
								openActivity(orderId);
							}
						} else {
							openActivity(orderId);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro1);
						openActivity(orderId);
					}
				}
			}
		});
	}



	@Override
	public void openActivity(String orderId) {
		// Opens route detail for the given order with the fixed type marker "paySucess" and closes
		// this screen.
		Intent intent = new Intent(TransactionDetailsActivity.this,
				RouteDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", "paySucess");
		startActivity(intent);
		finish();
	}

	/**
	 * 查询城市出行
	 */
	private void queryCollection() {
		// City-travel detail; its success handler also records payStatus, which the right-text
		// handler reads afterwards.
		RequestParams params = new RequestParams(
				"http://www.trip.example/com/yxd/pris/kedolaopen/special/guest/detailSpecialOrder.action");
		params.addBodyParameter("orderId", orderId);
		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String arg0) {
				if ("onError".equals(arg0)) {
					showContent(R.string.net_erro);
				} else {
					// analysisJSON yields the payload object or null; null shows net_erro2 instead
					// of a retry dialog.
					JSONObject json = CommonMethod.analysisJSON(arg0);
					if (null != json) {
						try {
							item_time
									.setText(CommonMethod
											.timeTurn(System.currentTimeMillis()
													+ ""));
							item_orderid.setText(json.getString("orderNo"));
							// Fields are set in order, so a missing key throws at that point. For
							// example, a missing "orderMoeny" leaves the price and payStatus unset
							// and shows net_erro1.
							item_price.setText("¥" + json.getString("orderMoeny"));
							payStatus = json.getString("payStatus");
							if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
								tv_copper_beans.setVisibility(View.VISIBLE);
								// Unlike the local branches, the silver and copper counts here
								// come from the response, not from Intent extras.
								tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(json.getString("silverCount"),json.getString("copperCount")));
							}else{
								tv_copper_beans.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showContent(R.string.net_erro1);
						}
					} else {
						showContent(R.string.net_erro2);
					}
				}
			}
		});
	}

	/**
	 * 飞机票查询订单信息
	 */
	private void requestData() {

		// The order id is sent under the key orderNo for this endpoint.
		RequestParams params = new RequestParams("http://www.trip.example/planeticketapi/api/planeTicketOrder/v2/queryOrderDetail");
		params.addBodyParameter("orderNo", orderId);
		post(params, true, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String arg0) {
				// A body equal to "000000" leaves the screen unchanged.
				if("000000".equals(arg0)){
			    }else{
			    	// A null payload shows nothing; an empty one shows net_erro.
			    	String obj = CommonMethod.analysisJSON1(arg0);
			    	if (obj != null) {
			    		if (!TextUtils.isEmpty(obj)) {
			    			GsonUtil gsonUtil = new GsonUtil();
			    			AirOrderDetailBean airOrderDetailBean = gsonUtil.parse(obj, AirOrderDetailBean.class);
			    			item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis() + ""));
			    			item_orderid.setText(orderId);
			    			// The price comes from the "totalMoney" extra. The parsed bean only
			    			// supplies the silver and copper counts.
			    			item_price.setText("¥" + getIntent().getStringExtra("totalMoney"));
			    			if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
			    				tv_copper_beans.setVisibility(View.VISIBLE);
			    				tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(airOrderDetailBean.getSilverCount(),airOrderDetailBean.getCopperCount()));
			    			}else{
			    				tv_copper_beans.setVisibility(View.GONE);
			    			}
			    		} else {
			    			showContent(R.string.net_erro);
			    		}
			    	}
			    }
			}
		});
	}

	/**
	 * 查询顺风车
	 */
	private void queryOrderDetail() {
		// Reads the "orderId" extra again instead of using the orderId field; both hold the same
		// value.
		RequestParams params = new RequestParams("http://www.trip.example/com/yxd/pris/kedolaopen/hitch/guest/queryOrderDetail.action");
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String arg0) {
				// There is no "onError" check here. Any body that analysisJSON3 can't turn into a
				// payload yields null and opens the retry dialog with code 6.
				String obj = CommonMethod.analysisJSON3(arg0);
				if (obj != null) {
					orderDetailBean = GsonUtil.parse(obj, OrderDetailBean.class);
					if (orderDetailBean != null) {
						// States H02005 and H02006 show a penalty payment priced from
						// getViolateMoney; every other state shows a normal hitch payment priced
						// from getNoFsOrderMoney.
						if ("H02005".equals(orderDetailBean.getState()) || "H02006".equals(orderDetailBean.getState())) {
							pay_type.setText("顺风车违约金支付");
							item_price.setText("¥" + orderDetailBean.getViolateMoney());
						} else {
							pay_type.setText("顺风车订单支付");
							item_price.setText("¥" + orderDetailBean.getNoFsOrderMoney());
						}
						item_orderid.setText(orderDetailBean.getOrderNo());
						item_time.setText(CommonMethod.timeTurn(System.currentTimeMillis() + ""));
					} else {
						getOrderIdShow(getInfoData(), 6);
					}
				} else {
					getOrderIdShow(getInfoData(), 6);
				}
			}
		});
	}

	/**
	 * Dialog title taken from a string resource, used for the hitch retry dialog.
	 */
	private String getInfoData() {
		return this.getString(R.string.orderid_info);
	}

	/**
	 * 火车票 购买
	 */
	private void trainTicketOrderDetailQuery() {
		// Shared by types 5 (purchase) and 6 (change); the callback reads the type field to pick
		// what to show.
		RequestParams params = new RequestParams(
				"http://www.trip.example/trainticketapi/api/trainOrderList/v2/selectTrainOrderDetail");
		params.addBodyParameter("orderId", orderId);
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String arg0) {
				if ("onError".equals(arg0)) {
					getOrderIdShow("获取订单信息失败", 3);
				} else {
					String obj = CommonMethod.analysisJSON1(arg0);
					// A null payload leaves the fields blank without showing a dialog.
					if (obj != null) {
						trainTicketOrderDetailQuery trainTicketOrderDetailQuery = GsonUtil
								.parse(obj, trainTicketOrderDetailQuery.class);
						// The detail counts only when it parsed and lists at least one guest;
						// otherwise the retry dialog opens with code 3.
						if (trainTicketOrderDetailQuery != null
								&& trainTicketOrderDetailQuery.getGuestList().size() > 0) {
							// For a purchase the silver/copper line is always made visible. The
							// third argument is "000" for the two combined pay methods and "111"
							// for any other.
							if (5 == type) {
								item_price.setText("¥"+ trainTicketOrderDetailQuery.getOrderPrice());
								if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
									tv_copper_beans.setVisibility(View.VISIBLE);
									tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(
											trainTicketOrderDetailQuery.getSilverCount(),
											trainTicketOrderDetailQuery.getCopperCount(),"000"));
								}else{
									tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(
											trainTicketOrderDetailQuery.getSilverCount(),
											trainTicketOrderDetailQuery.getCopperCount(),"111"));
									tv_copper_beans.setVisibility(View.VISIBLE);
								}

							} else if (6 == type) {
								// For a change only the price is set, and tv_copper_beans is left
								// as the layout defines it.
								item_price
										.setText("¥"
												+ trainTicketOrderDetailQuery
														.getOrderPrice());
							}

							item_time.setText(CommonMethod
									.timeTurn(System.currentTimeMillis() + ""));
							item_orderid.setText(trainTicketOrderDetailQuery
									.getOrderNo());
						} else {
							getOrderIdShow("获取订单信息失败", 3);
						}
					}
				}
			}
		});

	}

	/**
	 * 火车票 抢票
	 * 
	 * @param isNeedDialog
	 *            是否显示加载框
	 */
	private void trainTicketGrabOrderDetail(Boolean isNeedDialog) {
		RequestParams params = new RequestParams(
				"http://www.trip.example/trainticketapi/api/trainGrabOrder/v1/trainTicketGrabOrderDetail");
		// This endpoint expects the grab-order id under grapOrderId.
		params.addBodyParameter("grapOrderId", orderId);
		post(params, isNeedDialog, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String arg0) {
				if ("onError".equals(arg0)) {
					showContent(R.string.net_erro);
					getOrderIdShow("获取订单信息失败", 2);
				} else {
					String obj = CommonMethod.analysisJSON1(arg0);
					GrapOrderDetail grapOrderDetail = GsonUtil.parse(obj,
							GrapOrderDetail.class);
					// The detail is accepted only if it parsed and judgmentString returns false
					// for its start name. The shown time is the order date from the response, not
					// the device clock.
					if (grapOrderDetail != null && !CommonMethod.judgmentString(grapOrderDetail
							.getStartName())) {
						item_price.setText("¥" + grapOrderDetail.getOrderMoney());
						item_time.setText(grapOrderDetail.getOrderDate());
						item_orderid.setText(grapOrderDetail.getGrapOrderNo());
						if("通用宝支付".equals(payType) || "通用宝支付+现金积分".equals(payType)){
							tv_copper_beans.setVisibility(View.VISIBLE);
							tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(
									grapOrderDetail.getSilverCount(),
									grapOrderDetail.getCopperCount(),"000"));
						}else{
							tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(
									grapOrderDetail.getSilverCount(),
									grapOrderDetail.getCopperCount(),"111"));
							tv_copper_beans.setVisibility(View.VISIBLE);
						}


					} else {
						// On rejection the user gets both a message and the retry dialog with code
						// 2.
						showContent(R.string.net_erro1);
						getOrderIdShow("获取订单信息失败", 2);
					}
				}
			}
		});
	}

	/**
	 * 包车定制 进入 订单详情页面
	 */
	private void queryBuscharterOrderDetail() {
		RequestParams params = new RequestParams(
				"http://www.trip.example/com/yxd/pris/kedolaopen/buscharter/queryBusCharterOrderListDetail.action");
		// analysisJSON returns a JSONObject, which is serialized back with toString so Gson can
		// map it onto the bean.
		params.addBodyParameter("orderNo", orderId);
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String arg0) {
				JSONObject obj = CommonMethod.analysisJSON(arg0);
				if (obj != null) {
					mBusCharterOrderListDetail = GsonUtil
							.parse(obj.toString(),
									queryBusCharterOrderListDetail.class);
					if (mBusCharterOrderListDetail != null) {
						item_price.setText("¥"
								+ mBusCharterOrderListDetail.getPrice());
						// The bus-charter receipt shows the departure time in the time field.
						item_time.setText(mBusCharterOrderListDetail
								.getDepartTime());
						item_orderid.setText(mBusCharterOrderListDetail
								.getOrderNo());
					} else {
						// Retry code 0 re-sends this same query from the dialog.
						getOrderIdShow("获取订单信息失败", 0);
					}
				} else {
					getOrderIdShow("获取订单信息失败", 0);
				}
			}
		});
	}

	/**
	 * E车票 进入订单详情
	 */
	private void detailEStationOrder() {
		RequestParams params = new RequestParams("http://www.trip.example/com/yxd/pris/kedolaopen/guest/detailEStationOrder.action");
		params.addBodyParameter("orderId", orderId);
		// The "ebcType" and "isUpdownBus" extras are passed through to the server as given.
		params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
		params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String arg0) {
				if ("onError".equals(arg0)) {
					getOrderIdShow("获取数据失败", 1);
				} else {
					JSONObject obj = CommonMethod.analysisJSON(arg0);
					if (obj != null) {
						// If any key is missing, the catch fills all three fields from extras
						// instead. The fallback time is the raw "orderTime" extra, not passed
						// through timeTurn as on the success path.
						try {

							item_price.setText("¥"
									+ obj.getString("orderMoney"));
							item_time.setText(CommonMethod.timeTurn(obj
									.getString("orderTime")));
							item_orderid.setText(obj.getString("orderNo"));
						} catch (Exception e) {
							item_price.setText("¥"
									+ getIntent().getStringExtra("payMoney"));
							item_time.setText(getIntent().getStringExtra(
									"orderTime"));
							item_orderid.setText(getIntent().getStringExtra(
									"orderNo"));
						}
					}
				}
			}
		});
	}

	/**
	 * 拼车 请求订单详情
	 */
	private void orderDetailQuery() {
		// Uses the same endpoint and parameters as detailEStationOrder, but parses the payload
		// with analysisJSON1 into OrderDetail.
		RequestParams params = new RequestParams("http://www.trip.example/com/yxd/pris/kedolaopen/guest/detailEStationOrder.action");
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
		params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
		post(params, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String arg0) {
				if ("onError".equals(arg0)) {
					getOrderIdShow("获取订单信息失败", 5);
				} else {
					String obj = CommonMethod.analysisJSON1(arg0);
					if (obj != null) {
						OrderDetail orderDetail = GsonUtil.parse(obj,
								OrderDetail.class);
						// Type 9 shows the deposit and type 10 the full order amount. Any
						// exception is dropped, which can leave some fields set and others blank.
						try {
							if (type == 9)
								item_price.setText("¥"
										+ orderDetail.getDepositMoney());
							if (type == 10)
								item_price.setText("¥"
										+ orderDetail.getOrderMoney());
							item_time.setText(orderDetail.getOrderTime());
							item_orderid.setText(orderDetail.getOrderNo());
						} catch (Exception e) {

						}
					} else {
						getOrderIdShow("获取订单信息失败", 5);
					}
				}
			}
		});
	}

	/**
	 * 弹出框
	 * 
	 * @param msg
	 */

	private void getOrderIdShow(String msg, final int type) {
		// The type parameter is a retry code, not the business type field it shadows. Codes 0 to 6
		// map to bus charter, E ticket, grab order, train detail (3 and 4), carpool and hitch; any
		// other code makes Retry do nothing. Cancel leaves through back().
		new AlertDialog.Builder(this)
				.setTitle(msg)
				.setPositiveButton("重试", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (type == 1) {
							detailEStationOrder();
						} else if (type == 0) {
							queryBuscharterOrderDetail();
						} else if (type == 2) {
							trainTicketGrabOrderDetail(true);
						} else if (type == 3) {
							trainTicketOrderDetailQuery();
						} else if (type == 4) {
							trainTicketOrderDetailQuery();
						} else if (type == 5) {
							orderDetailQuery();
						} else if (type == 6) {
							queryOrderDetail();
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 返回上级
						back();
					}
				}).show();
	}

	// 返回上级
	private void back() {
		Intent intent = null;
		// For type 14, four MainActivity static flags are set before MainActivity opens; their
		// meaning is defined in MainActivity.
		if (14 == type) {
			MainActivity.YN = false;
			MainActivity.YN_USER = true;
			MainActivity.YNLOGIN = false;
			MainActivity.DISCOVER = false;
			intent = new Intent(context, MainActivity.class);
		} else if (18 == type){
			// Most branches clear MainActivity.TYPE before leaving; types 30, 31 and the final
			// fallback do not touch it.
			MainActivity.TYPE = "";
			intent = new Intent(context,InternationalOrderListActivity.class);
			intent.putExtra("type","internationalPay");
		} else if (24 == type || 25 == type){// 跳转到加油卡订单
			MainActivity.TYPE = "";
			intent = new Intent(context,RefuelingCardOrderListActivity.class);
			intent.putExtra("type","refuelingCardOrder");
		}else if (23 == type) {//城市生活跳转
			MainActivity.TYPE = "";
			intent = new Intent(context, CityLifeOrderListActivity.class);
			intent.putExtra("type","CityLifePay");
		} else if (26 == type || 28 == type){// 跳转到生活缴费订单
			MainActivity.TYPE = "";
			intent = new Intent(context,LifePayMentOrderListActivity.class);
			intent.putExtra("type","lifePayMentOrderList");
		}else if (27 == type){//跳转到商城全部订单
			MainActivity.TYPE = "";
			intent =  new Intent(context,ShopTicketListActivity.class);
			// The web order list gets the saved token appended, or an empty string if none is
			// saved, so the page opens either way.
			intent.putExtra("URL","http://www.trip.example/html5/shopping-mall/page/index.html?#member/order_list?shopType=1&token="
					+ SaveData.getString(context, "token", "") + "&source=1&type=0");
			intent.putExtra("title","商城订单");
			intent.putExtra("type","7");
		}else if (29 == type){//跳转到商城个人中心
			MainActivity.TYPE = "";
			intent =  new Intent(context,ShopTicketListActivity.class);
			intent.putExtra("URL","http://www.trip.example/html5/shopping-mall/page/index.html?#member/personal_index?shopType=1&token="
					+ SaveData.getString(context, "token", "") + "&source=1");
			intent.putExtra("title","商城订单");
			intent.putExtra("type","8");
		}else if(30 == type){
			intent = new Intent(context,PropertyOrderListActivity.class);//物业缴费
		}else if(31 == type){//红包支付
			// For type 31 the intent stays null, so no screen is started and this activity just
			// closes.
			finish();
		}else if(32 == type){//跳转到出行套餐列表页面

			MainActivity.TYPE = "";
			intent =  new Intent(context,CityLifeOrderPackageListActivity.class);
			intent.putExtra("type","CityLifeOrderPackageListActivity");
		}else if(33 == type){
			MainActivity.TYPE = "";
			intent =  new Intent(context,PlaneTicketActivity.class);
			intent.putExtra("URL","https://www.app-server.example/html5/vue/index.html#/enterpriseServe/enterpriseOrderList?token="
					+ SaveData.getString(context, "token", "") + "&runversion=1");
			intent.putExtra("title", this.getResources().getString(R.string.enterprise_service));// 标题
			intent.putExtra("enterpriseService", "enterpriseService");//企业服务跳转回来
			intent.putExtra("type","11");
		}
		else {
			// Every remaining type goes to the all-orders screen with a tab position: type 13
			// opens position 1, and types such as 1 or 5 open position 0.
			intent = new Intent(context, AllOrderActivity.class);
			if (5 == type) {// 火车购买
				intent.putExtra("position", 0);
			} else if (13 == type) {// 飞机票
				intent.putExtra("position", 1);
			} else if (14 == type) {// 城市出行
				intent.putExtra("position", 2);
			} else {
				// 普通充值返回全部订单
				intent.putExtra("position", 0);
			}
		}
		// The null check covers type 31, the only branch that creates no intent.
		if(intent != null) {
			startActivity(intent);
		}
		// finish runs on every path, so this receipt never stays in the back stack after leaving.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through back() and consumed by returning true, so the default
		// handling does not also close the activity.
		if (keyCode == event.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
