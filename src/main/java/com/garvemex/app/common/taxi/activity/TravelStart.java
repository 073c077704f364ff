/*
 * Tracks a taxi order under way on an AMap map and moves the screen through the order's states.
 * initMethod sets up the views and the map, creates the moveMarker helper and starts myThread,
 * which calls queryExecOrderInfo every five seconds while YN_QUERYFORNUMDATA is true. Each parsed
 * result goes into mQueryExecOrderInfo and is posted to mHandler, as 902 the first time and 903
 * after that. judgeOrderStatus turns the state code into labels and marker text; at 233005 it
 * stops that poll and starts queryOrderPayTypeThread, whose results drive showPayDialog. Paths
 * that leave the screen clear both loop flags.
 */
package com.garvemex.app.common.taxi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.RouteDistance;
import com.garvemex.app.common.TaxiShareAward;
import com.garvemex.app.common.moveMarker;
import com.garvemex.app.common.taxi.bean.OrderDetail;
import com.garvemex.app.common.taxi.bean.queryExecOrderInfo;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 行程开始（司机开门- 途中）
 * 
 */
public class TravelStart extends BaseActivity implements View.OnClickListener {
	private TextView tv_name;
	private TextView tv_chuzu, tv_danshu,tv_distance,tv_xcks;
	private ImageView iv_dianhua;
	private MapView mapView;

	private RatingBar ratingBar,rb_wo_xj;
	private TextView mt_tab_text_right;
	private RelativeLayout rl_layout;

	OrderDetail orderDetail;
	private String orderId;
	private AMap aMap;
	/**
	 * Loop condition of myThread, read at the top of each pass; cleared at state 233005, by the
	 * finishing helpers and in onDestroy.
	 */
	private Boolean YN_QUERYFORNUMDATA = true;
	/**
	 * Loop condition of queryOrderPayTypeThread, and also the check that keeps judgeOrderStatus
	 * from starting a second copy while it is set; showPayDialog type 0 clears it once an amount
	 * is shown.
	 */
	private Boolean YN_THREAD = false;
	/**
	 * Null until the first accepted order query; queryExecOrderInfo uses that null to choose
	 * message 902, and onClick checks it before reading driver data.
	 */
	private queryExecOrderInfo mQueryExecOrderInfo;
	/**
	 * Built in initMethod after setMap, because it needs the aMap instance that setMap assigns.
	 */
	private moveMarker mYmarker;

	/**
	 * Built lazily on the first showPayDialog call and reused, so later pay-type polls only change
	 * its texts.
	 */
	private Dialog promptDialog;// 司机开门 -不在上车点，要支付了，提示信息
	private ImageView imageView;
	private TextView tv_money, tv_promot, tv_shuoming,tv_show;
	/**
	 * Created with the activity, so the no-argument Handler runs messages on the main looper; 902
	 * also fills the driver views and the start and end markers, while 903 only refreshes the
	 * state.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 902:
				setView();
				judgeTime();
				break;
			case 903:
				judgeTime();
				break;
			}
		}
	};
	/**
	 * 判断时间
	 */
	private void judgeTime(){
		// Orders whose isBespoke is "0" go straight to the status check; booked orders get a
		// departure countdown only while still in state 233002.
		if("0".equals(mQueryExecOrderInfo.getIsBespoke())){//实时
			judgeOrderStatus();
		}else{//预约
			
			if("233002".equals(mQueryExecOrderInfo.getOrderState())){//司机靠近上车
				// When judgmentString returns true for the two time strings, they are not parsed
				// and the normal status view is used.
				if(CommonMethod.judgmentString(mQueryExecOrderInfo.getApartDepartTime(), mQueryExecOrderInfo.getLimTime())){
					judgeOrderStatus();
				}else{
					Long apartDepartTime=Long.parseLong(mQueryExecOrderInfo.getApartDepartTime());//毫秒
					Long limTime=Long.parseLong(mQueryExecOrderInfo.getLimTime());//毫秒
					if(limTime<apartDepartTime){
						// The countdown is built from apartDepartTime alone, and only while
						// limTime is below it. Example: 5,400,000 ms gives 90 minutes, hour 1 and
						// Minute 30, so the label reads 1小时30分钟; 7,200,000 gives 2小时 with no
						// minutes; anything under 60,000 gives 0 and 0 and is shown as 1分钟.
						int Minute = (int) (apartDepartTime / 1000 / 60);
						int hour = Minute / 60;
						Minute = Minute - (hour * 60);
						StringBuffer sBuffer=new StringBuffer();
						sBuffer.append("距出发时间：");
						if (Minute == 0&&hour==0) {
							sBuffer.append("1分钟");
						}else{
							if (hour > 0) {
								sBuffer.append(hour+"小时");
							}
							if (Minute > 0) {
								sBuffer.append(Minute+"分钟");
							}
						}
						mYmarker.addStartMarker("", "", sBuffer.toString());
					}else{
						judgeOrderStatus();
					}
				}
			}else{
				judgeOrderStatus();
			}
		}
	}
	/**
	 * 判断订单状态
	 */
	@SuppressLint("WrongConstant")
	private void judgeOrderStatus() {
		// States 233002 and 233004 ask RouteDistance for a route from the car's position to the
		// pickup point or to the destination, and move the car marker from its callback. States
		// 233003 and 233005 set fixed text without routing. States 233006 and 233007 and any
		// unknown code leave the screen.
		if ("233002".equals(mQueryExecOrderInfo.getOrderState())) {
			tv_xcks.setText("行程开始");
			// 司机靠近上车点
			rl_layout.setVisibility(View.VISIBLE);
			tv_distance.setVisibility(View.VISIBLE);
			new RouteDistance(context, new RouteDistance.backDistance() {
				@Override
				public void backAllDistance(float all_distance, float all_time) {
					// A negative distance or time counts as a failed estimate, so the car still
					// moves but with an empty label.
					if(all_distance<0||all_time<0){
						mYmarker.setmLatLngs(new LatLng(
								Double.parseDouble(mQueryExecOrderInfo.getLatitude()),
								Double.parseDouble(mQueryExecOrderInfo.getLongitude())), 5000, "", mQueryExecOrderInfo.getBusColor());
					}else{
						mYmarker.setmLatLngs(new LatLng(
								Double.parseDouble(mQueryExecOrderInfo.getLatitude()),
								Double.parseDouble(mQueryExecOrderInfo.getLongitude())), 5000, "约"
								+ CommonMethod.Transformation((int) all_time)
								+ "到达上车点", mQueryExecOrderInfo.getBusColor());
					}
				}
			}, mQueryExecOrderInfo.getLongitude(), mQueryExecOrderInfo
					.getLatitude(), mQueryExecOrderInfo.getStrLng(),
					mQueryExecOrderInfo.getStrLat());
		} else if ("233003".equals(mQueryExecOrderInfo.getOrderState())) {
			tv_xcks.setText("行程开始");
			// 司机到达上车站点
			rl_layout.setVisibility(View.GONE);
			tv_distance.setVisibility(View.VISIBLE);
			mYmarker.setmLatLngs(
					new LatLng(
							Double.parseDouble(mQueryExecOrderInfo
									.getLatitude()),
							Double.parseDouble(mQueryExecOrderInfo
									.getLongitude())), 5000, "司机已到达上车站点", mQueryExecOrderInfo.getBusColor());
		} else if ("233004".equals(mQueryExecOrderInfo.getOrderState())) {
			tv_xcks.setText("行程开始");
			// 司机开始行程 -途中
			rl_layout.setVisibility(View.GONE);
			tv_distance.setVisibility(View.VISIBLE);
			new RouteDistance(context, new RouteDistance.backDistance() {
				@Override
				public void backAllDistance(float all_distance, float all_time) {
					// Only a positive distance and time produce the label. Metres become
					// kilometres with one decimal: 12345 m gives 12.345, times 10 is 123.45,
					// rounded to 123, shown as 12.3.
					if(all_distance>0&&all_time>0){
						float value = all_distance / 1000;
						value = Math.round(value * 10) / 10.0F;
						StringBuffer sBuffer = new StringBuffer();
						sBuffer.append("距离" + value + "公里大约"
								+ CommonMethod.Transformation((int) all_time) + "到达目的地");
						mYmarker.setmLatLngs(new LatLng(Double
								.parseDouble(mQueryExecOrderInfo.getLatitude()), Double
								.parseDouble(mQueryExecOrderInfo.getLongitude())), 5000,
								sBuffer.toString(), mQueryExecOrderInfo.getBusColor());
					}else {
						mYmarker.setmLatLngs(new LatLng(
								Double.parseDouble(mQueryExecOrderInfo.getLatitude()),
								Double.parseDouble(mQueryExecOrderInfo.getLongitude())), 5000, "", mQueryExecOrderInfo.getBusColor());
					}
				}
			}, mQueryExecOrderInfo.getLongitude(), mQueryExecOrderInfo
					.getLatitude(), mQueryExecOrderInfo.getEndLng(),
					mQueryExecOrderInfo.getEndLat());
		} else if ("233005".equals(mQueryExecOrderInfo.getOrderState())) {
			// 已到达目的地
			mYmarker.setmLatLngs(new LatLng(Double
					.parseDouble(mQueryExecOrderInfo.getLatitude()), Double
					.parseDouble(mQueryExecOrderInfo.getLongitude())), 5000,
					"已到达目的地", mQueryExecOrderInfo.getBusColor());
			tv_xcks.setText("行程完成");
			rl_layout.setVisibility(View.GONE);
			// Stops myThread after its current sleep, and the pay-type poll takes over; the
			// YN_THREAD check keeps a second poller from starting if this state arrives again.
			YN_QUERYFORNUMDATA = false;
			if(!YN_THREAD){
				YN_THREAD = true;
				
				new queryOrderPayTypeThread().start();
			}
			
		} else if ("233006".equals(mQueryExecOrderInfo.getOrderState())) {
			StrokeCompletion();
		} else if ("233007".equals(mQueryExecOrderInfo.getOrderState())) {
			// 取消结束
			orderCancelNormal();
		} else {
			orderIdAbnormal();
		}
	}

	/**
	 * The MapView must get onCreate with the saved state before setMap, reached through
	 * initMethod, asks it for the map.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_travelstart);
		mapView = (MapView) this.findViewById(R.id.mapView);
		mapView.onCreate(savedInstanceState);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		setMap();
		// moveMarker takes aMap, which setMap has just assigned.
		mYmarker = new moveMarker(aMap, context);

		// Started last, after initView has read orderId, because every poll sends it.
		new myThread().start();
	}

	private void setView() {
		// Does nothing until an order result exists. Access and CreditNumber are parsed as floats
		// for the two rating bars. The total route from pickup to destination is requested here
		// once; after that it is only recalculated by tapping tv_distance.
		if (mQueryExecOrderInfo != null) {
			mYmarker.endStartMarker(mQueryExecOrderInfo.getEndLng(),
					mQueryExecOrderInfo.getEndLat());
			mYmarker.addStartMarker(mQueryExecOrderInfo.getStrLng(),
					mQueryExecOrderInfo.getStrLat(), "");
			tv_name.setText(mQueryExecOrderInfo.getTrueName() + " "
					+ mQueryExecOrderInfo.getBusCode());
			tv_chuzu.setText(mQueryExecOrderInfo.getCompany());
			ratingBar.setRating(Float.parseFloat(mQueryExecOrderInfo.getAccess()));
			tv_danshu.setText(mQueryExecOrderInfo.getOrderNums() + "单");
			tv_show.setText("请耐心等待,若因您责任取消,当前信用需支付"+mQueryExecOrderInfo.getBreakMoney()+"元爽约金");
			rb_wo_xj.setRating(Float.parseFloat(mQueryExecOrderInfo.getCreditNumber()));
			// 算路程
			myRouteDistance();
		}
	}
	
	
	private void myRouteDistance() {
		new RouteDistance(context, new RouteDistance.backDistance() {
			@Override
			public void backAllDistance(float all_distance, float all_time) {
				// A distance of -1 shows retry text containing 新, and onClick uses that character
				// to decide whether a tap recalculates. Other values are rounded to one decimal
				// kilometre, as in judgeOrderStatus.
				if (all_distance == -1) {
					tv_distance.setText("点击重\n新计算");
				} else {
					float value = all_distance / 1000;
					value = Math.round(value * 10) / 10.0F;
					tv_distance.setText("总里程\n" + value + "公里");
				}
			}
		}, mQueryExecOrderInfo.getStrLng(),
				mQueryExecOrderInfo.getStrLat(),
				mQueryExecOrderInfo.getEndLng(),
				mQueryExecOrderInfo.getEndLat());
	}

	@SuppressWarnings("deprecation")
	private void setMap() {
		// Reuses aMap if it is already set, so a repeat call only clears the cache; rotation
		// gestures are turned off and the zoom is set to level 16.
		if (aMap != null) {
			aMap.removecache();
		} else {// 加载地图
			aMap = mapView.getMap();
			aMap.removecache();
		}
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
	}

	@Override
	protected void initView() {
		// The order id comes from the launching intent; the two queries, the pay screen and the
		// popup actions all pass it on.
		orderId = getIntent().getStringExtra("orderId");

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_chuzu = (TextView) findViewById(R.id.tv_chuzu);
		tv_danshu = (TextView) findViewById(R.id.tv_danshu);
		tv_distance=(TextView) findViewById(R.id.tv_distance);
		iv_dianhua = (ImageView) findViewById(R.id.iv_dianhua);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		tv_show=(TextView) findViewById(R.id.tv_show);
		rb_wo_xj=(RatingBar) findViewById(R.id.rb_wo_xj);
		tv_xcks=(TextView) findViewById(R.id.tv_xcks);
		iv_dianhua.setOnClickListener(this);
		mt_tab_text_right.setOnClickListener(this);
		tv_distance.setOnClickListener(this);
	}

	/**
	 * The flag is checked only before each request, so clearing it ends the loop after the running
	 * sleep. An interrupt is printed and the loop carries on.
	 */
	class myThread extends Thread {
		public void run() {
			while (YN_QUERYFORNUMDATA) {
				try {
					queryExecOrderInfo();
					Thread.sleep(1000 * 5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 订单信息
	 */
	private void queryExecOrderInfo() {
		String url = "https://www.taxi-service.example/com/yxd/pris/kedolaopen/taxi/queryExecOrderInfo.action";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("orderId", orderId);
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// The string onError and a null from analysisJSON3 both drop the result, leaving
				// the previous state on screen and the poll running.
				if (!"onError".equals(result)) {
					String result2 = CommonMethod.analysisJSON3(result);
					if (result2 != null) {
						boolean YN =false;//true第一次，false 不是第一次
						if(mQueryExecOrderInfo==null){
							YN = true;
						}
						mQueryExecOrderInfo = GsonUtil.parse(result2,
								queryExecOrderInfo.class);
						Message msg = Message.obtain();
						if(YN){
							msg.what = 902;
						}else{
							msg.what = 903;
						}
						mHandler.sendMessage(msg);
					}
				}
			}

		});
	}
	/**
	 * 根据支付方式不同 不同的显示
	 */
	private void queryOrderPayType() {
		String url = "https://www.taxi-service.example/com/yxd/pris/kedolaopen/taxi/queryOrderPayType.action";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("orderId", orderId);
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				// For payType 235003 at state 233005, a price for which judgmentString returns
				// false is shown as the amount (type 0); otherwise the waiting view is shown (type
				// 2). For any other pay type, 233005 always gives the waiting view. In every pay
				// type, 233006 ends the trip (type 1) and any other state closes the screen (type
				// 3). A missing key throws JSONException, which is printed, nothing is shown, and
				// the next poll tries again.
				JSONObject succ = CommonMethod.analysisJSON2(result);
				if (succ != null) {// 成功
					try {
						String payType = succ.getString("payType");
						String stateCode = succ.getString("stateCode");
						String orderPrice = succ.getString("orderPrice");
						if ("235003".equals(payType)) {
							if ("233005".equals(stateCode)) {
								if (!CommonMethod
										.judgmentString(orderPrice)) {
									showPayDialog(orderPrice, 0);
								} else {
									showPayDialog("", 2);// 正在获取车费
								}
							} else if ("233006".equals(stateCode)){
								showPayDialog("", 1);// 行程结束
							}else{
								showPayDialog("", 3);
							}
						} else if("235001".equals(payType)){
							if ("233006".equals(stateCode)) {
								showPayDialog("", 1);// 行程结束
							}else if ("233005".equals(stateCode)){
								showPayDialog("", 2);// 正在获取车费
							}else{
								showPayDialog("", 3);
							}
						}else {
							if ("233005".equals(stateCode)) {
								showPayDialog("", 2);// 正在获取车费
							}else if ("233006".equals(stateCode)){
								
								showPayDialog("", 1);// 行程结束
							}else{
								showPayDialog("", 3);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView needs each lifecycle call passed on to stay in step with the activity.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Clearing the flags ends both polls after their current sleep.
		YN_QUERYFORNUMDATA = false;
		YN_THREAD = false;
	}
	
	/**
	 * Started only from judgeOrderStatus at state 233005, and stopped by showPayDialog type 0 or
	 * by the finishing helpers.
	 */
	class queryOrderPayTypeThread extends Thread {
		public void run() {
			while (YN_THREAD) {
				try {
					queryOrderPayType();
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_dianhua:
			// Ignores taps before the first order result arrives; the number handed to
			// callServicePhone is the order's getUserName value.
			if (mQueryExecOrderInfo == null) break;
			CommonMethod.callServicePhone(context,
					mQueryExecOrderInfo.getUserName());
			break;
		case R.id.tv_distance:
			// Only the retry text from myRouteDistance contains 新, so taps while a distance or the
			// in-progress text is showing are ignored.
			if(tv_distance.getText().toString().contains("新")){
				tv_distance.setText("正在\n计算");
				myRouteDistance();
			}
			break;
		// This listener is set only in showPayDialog, when promptDialog is created, so
		// promptDialog is not null here.
		case R.id.tv_shuoming:// 去支付
			promptDialog.dismiss();
			Intent intent = new Intent(context, TaxiPayFareActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			finish();
			break;
		case R.id.mt_tab_text_right:
			// Pickup states 233002 and 233003 open the first popup layout, and 233004 and 233005
			// open the second; any other state shows nothing.
			if (mQueryExecOrderInfo == null) break;
			if ("233002".equals(mQueryExecOrderInfo
					.getOrderState())||"233003".equals(mQueryExecOrderInfo
							.getOrderState())) {
				// 待接驾
				Prompt(1);
			} else if ("233004".equals(mQueryExecOrderInfo
					.getOrderState())||"233005".equals(mQueryExecOrderInfo
							.getOrderState())) {
				Prompt(2);

			}
			break;
		}
	}

	/**
	 * 提示信息
	 */
	private void Prompt(int type) {
		View contentView;
		if(type==1){
			contentView = View
					.inflate(context, R.layout.taxi_travelstart_popupwindow, null);
		}else{
			contentView = View
					.inflate(context, R.layout.taxi_travelstart_popupwindow1, null);
		}
		TextView tv_qxdd = (TextView) contentView.findViewById(R.id.tv_qxdd);
		TextView tv_fxxc = (TextView) contentView.findViewById(R.id.tv_fxxc);
		final PopupWindow popupWindow = new PopupWindow(context);
		popupWindow.setContentView(contentView);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// 计算contentView的高宽
		contentView.measure(w, h);// 这一句必须调用，否则 contentView.getMeasuredWidth()得出来的结果为0
		int quewidth = mt_tab_text_right.getWidth();
		int width = contentView.getMeasuredWidth();
		// Shifts the popup left by the width difference so its right edge lines up with the
		// anchor's right edge: a 300 px popup under a 100 px anchor gets x = -200.
		int x = -(width - quewidth);
		popupWindow.showAsDropDown(mt_tab_text_right, x, 0);

		tv_fxxc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The action is chosen by label text, so each popup layout decides which actions
				// it offers; a label that matches neither just dismisses the popup.
				if ("投诉".equals(tv_fxxc.getText().toString())) {
					Intent intent = new Intent(context,
							TaxiOrderQuestionActivity.class);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
				} else if("分享行程".equals(tv_fxxc.getText().toString())){
					// 分享
					new TaxiShareAward(context);
				}
				popupWindow.dismiss();

			}
		});
		tv_qxdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ("取消订单".equals(tv_qxdd.getText().toString())) {
					Intent intent = new Intent(context,
							TaxiCancelOrderActivity.class);
					intent.putExtra("orderId", orderId);
					// Request code 902 is matched in onActivityResult, where result 903 closes
					// this screen too; it is separate from the handler's message codes.
					startActivityForResult(intent, 902);
				}else if("客服".equals(tv_qxdd.getText().toString())){
					Intent intent = new Intent(context, TaxiFeedbackActivity.class);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
				}
				popupWindow.dismiss();

			}
		});
	}

	/**
	 * 支付提示框
	 */
	@SuppressLint("WrongConstant")
	private void showPayDialog(String Money, int type) {
		// The dialog, its views and the spinning animation are made once; later calls reuse them
		// and only change texts and visibility. setCancelable(false) means the back key cannot
		// close it.
		if (promptDialog == null) {
			View view = View.inflate(context, R.layout.taxi_prompt_dialog, null);
			imageView = (ImageView) view.findViewById(R.id.iv_xuanzhuan);
			tv_money = (TextView) view.findViewById(R.id.tv_money);
			tv_promot=(TextView) view.findViewById(R.id.tv_promot);
			tv_shuoming = (TextView) view.findViewById(R.id.tv_shuoming);
			tv_shuoming.setOnClickListener(this);
			promptDialog = new Dialog(context, R.style.taxi_dialog_two);
			promptDialog.setContentView(view);
			promptDialog.setCancelable(false);
			promptDialog.show();
			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.taxi_promptdialog_anim);
			anim.setInterpolator(new LinearInterpolator());
			imageView.startAnimation(anim);
		}

		if (type == 0) {// 显示支付金额
			// Stops the pay-type poll so no later result replaces the amount; the 去支付 button then
			// opens TaxiPayFareActivity through onClick.
			YN_THREAD=false;
			tv_promot.setText("获取金额成功");
			tv_money.setVisibility(View.VISIBLE);
			tv_shuoming.setVisibility(View.VISIBLE);

			tv_money.setText("订单金额为：" + Money + "元");
			tv_shuoming.setText("去支付");
		} else if (type == 1) {// 行程结束
			// The dialog is dismissed before StrokeCompletion finishes the activity and opens the
			// evaluation screen.
			promptDialog.dismiss();
			StrokeCompletion();
		} else if (type == 2) {// 正在获取金额
			tv_promot.setText("正在获取订单金额");
			tv_money.setVisibility(View.GONE);
			tv_shuoming.setVisibility(View.GONE);
		} else if(type == 3){
			orderIdAbnormal();
		}
	}

	private void StrokeCompletion(){// 行程完成 ，去评价
		// Both flags are cleared before finishing, so neither thread sends another request after
		// its current sleep.
		YN_QUERYFORNUMDATA = false;
		YN_THREAD = false;
		Intent intent = new Intent(context, TaxiEvaluateActivity.class);
		intent.putExtra("orderId", orderId);
		startActivity(intent);
		finish();
	}
	private void orderIdAbnormal(){// 订单异常，关闭当前界面
		// Shows the prompt, stops both polls and closes the screen; used for unknown order states
		// and for pay result type 3.
		showContent(getString(R.string.taxi_order_prompt));
		YN_QUERYFORNUMDATA = false;
		YN_THREAD = false;
		finish();
	}
	
	private void orderCancelNormal(){// 订单取消，关闭当前界面
		// Same shutdown as orderIdAbnormal but with the cancellation message; used for state
		// 233007.
		showContent(getString(R.string.taxi_cancel_order_prompt));
		YN_QUERYFORNUMDATA = false;
		YN_THREAD = false;
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 902 from the cancel screen is handled; any result other than 903 keeps this
		// screen and its polling running.
		switch (requestCode) {
		case 902:
			// 如果成功则关闭界面
			if (resultCode == 903) {
				finish();
			}
			break;
		}
	}

}
