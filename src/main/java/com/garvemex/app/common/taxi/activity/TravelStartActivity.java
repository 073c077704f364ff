/*
 * Shows a taxi trip in progress on a navigation map, driven by polling the server for the order's
 * execution state. onCreate starts a background loop that posts the query every five seconds. Each
 * parsed reply is stored in mQueryExecOrderInfo and passed to mHandler, which fills the driver and
 * order views on the first reply and re-judges the order state on every reply. The state sets the
 * status label and the driver marker, and decides whether a drive route is calculated; a
 * successful calculation prints the distance and starts emulated navigation. Once the trip
 * completes, the first loop stops and a second loop polls every two seconds for the payment type,
 * which drives a blocking dialog.
 */
package com.garvemex.app.common.taxi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.RouteDistance;
import com.garvemex.app.common.taxi.bean.queryExecOrderInfo;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 行程开始页面继承导航界面
 */
public class TravelStartActivity extends NaviBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so anything the base class prepares already exists before
		// views are set up and polling begins.
		initMethod();
	}

	@Override
	protected void initMethod() {
		super.initMethod();
		initView();
		// The poll loop runs until YN_QUERYFORNUMDATA turns false, which the shown code does when
		// the order reaches 233005.
		new myThread().start();
	}

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
		super.onCalculateRouteFailure(errorCode);
		// setView recalculates the route for any state other than 233004, so a failed calculation
		// is retried once order data exists.
		setView();
	}

	@Override
	public void onCalculateRouteSuccess() {
		super.onCalculateRouteSuccess();
		AMapNaviPath mPath = mAMapNavi.getNaviPath(); //算路成功回调
		int all_distance = mPath.getAllLength(); //获取路径总长，单位：米
		if(all_distance >= 0) {
			float scale = all_distance / 1000f;
			// Rounds to one decimal place, e.g. 12345 m gives 12.345, then round(123.45) = 123,
			// then 12.3 km.
			float distance = (float)Math.round(scale * 10) / 10;
			// In 233004 the route starts at the driver's current position, so the length is what
			// remains; otherwise it runs from the planned start point.
			if("233004".equals(mQueryExecOrderInfo.getOrderState())) {
				tv_distance.setText("剩余里程\n" + distance + "公里");
			}else {
				tv_distance.setText("总里程\n"+ distance + "公里");
			}
		}
		mAMapNaviView.setNaviMode(1);
		// Emulated navigation; its speed is set to 0 in setView and to 1 in judgeOrderStatus.
		mAMapNavi.startNavi(2); //开启模拟导航
	}

	//######################接口调用################################
	/**
	 * 查询订单执行状态
	 */
	private void queryExecOrderInfo() {
		String url = "https://www.taxi-service.example/com/yxd/pris/kedolaopen/taxi/queryExecOrderInfo.action";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("orderId", orderId);
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// An "onError" reply sends no message, so the next poll simply tries again.
				if(!"onError".equals(result)) {
					String result1 = CommonMethod.analysisJSON3(result);//解析获取到的数据
					if(result1 != null) {
						// YN is captured before the field is overwritten, so only the first reply
						// is tagged 902 and later ones 903.
						Boolean YN = false;
						if(mQueryExecOrderInfo == null) {
							YN = true;
						}
						mQueryExecOrderInfo = GsonUtil.parse(result1, queryExecOrderInfo.class);
						Message msg = Message.obtain();
						if(YN) {
							msg.what = 902;
						}else {
							msg.what = 903;
						}
						mHandler.sendMessage(msg);
					}
				}
			}
		});
	}
	/**
	 * 处理订单执行状态查询结果（902 首次获取，903 后续刷新）
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread because the Handler is created with the activity. 902 also
			// calls setView so icons and route are set up once; 903 only re-judges the state.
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
	 * 设置Views展示数据
	 */
	private void setView() {
		// The null guard matters because onCalculateRouteFailure can call this before any reply
		// has arrived.
		if(mQueryExecOrderInfo != null) {
			//司机姓名和车牌号
			tv_name.setText(mQueryExecOrderInfo.getTrueName()+ " " + mQueryExecOrderInfo.getBusCode());
			//所属公司
			tv_chuzu.setText(mQueryExecOrderInfo.getCompany());
			//星级
			ratingBar.setRating(Float.parseFloat(mQueryExecOrderInfo.getAccess()));
			//接单数量
			tv_danshu.setText(mQueryExecOrderInfo.getOrderNums() + "单");
			//我的信用
			tv_show.setText("请耐心等待,若因您责任取消,当前信用需支付"+mQueryExecOrderInfo.getBreakMoney()+"元爽约金");
			// Float.parseFloat throws NumberFormatException if the rating or credit string is not
			// numeric.
			rb_wo_xj.setRating(Float.parseFloat(mQueryExecOrderInfo.getCreditNumber()));
			//设置终点
			Bitmap endBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sjxxx_zhongdian);
			options.setEndPointBitmap(endBitmap);
			// The start and car icons are set here only outside 233004, because judgeOrderStatus
			// installs its own pair for that state.
			if(!"233004".equals(mQueryExecOrderInfo.getOrderState())) {
				//设置起点
				Bitmap staBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sjxxx_qidian);
				//设置小车
				Bitmap carBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ecz_1xs);
				options.setStartPointBitmap(staBitmap);
				options.setCarBitmap(carBitmap);
				//开始导航
				List<NaviLatLng> startLatLngs = new ArrayList<NaviLatLng>();//起点集合
				// NaviLatLng takes latitude first, then longitude.
				NaviLatLng staNaviLatLng = new NaviLatLng(Double.parseDouble(mQueryExecOrderInfo.getStrLat()), Double.parseDouble(mQueryExecOrderInfo.getStrLng())); //计划开始点
				startLatLngs.add(staNaviLatLng);
				// End points are filled lazily by setEndNaviLatLngs and reused by every later
				// route calculation.
				if(endNaviLatLngs == null || endNaviLatLngs.size() == 0) {
					setEndNaviLatLngs();
				}
				mAMapNavi.calculateDriveRoute(startLatLngs, endNaviLatLngs, new ArrayList<NaviLatLng>(), 12);
				// Speed 0 keeps the emulated car still until the trip state raises it.
				mAMapNavi.setEmulatorNaviSpeed(0); //设置模拟导航的行驶速度
			}
			mAMapNaviView.setViewOptions(options);
		}
	}
	/**
	 * 判断距离开始时间是否超过限乘时间
	 */
	private void judgeTime() {
		// Immediate orders skip the departure countdown and go straight to the state handling.
		if("0".equals(mQueryExecOrderInfo.getIsBespoke())) { //即时单
			judgeOrderStatus();
		}else {
			if("233002".equals(mQueryExecOrderInfo.getOrderState())) {
				// If CommonMethod.judgmentString returns true for the two strings, the state is
				// judged directly. Otherwise both are parsed as Long, and a non-numeric value
				// throws.
				if(CommonMethod.judgmentString(mQueryExecOrderInfo.getApartDepartTime(), mQueryExecOrderInfo.getLimTime())) {
					judgeOrderStatus();
				}else {
					Long apartDepartTime = Long.parseLong(mQueryExecOrderInfo.getApartDepartTime());
					Long limTime = Long.parseLong(mQueryExecOrderInfo.getLimTime());
					//限乘时间小于距出发时间时，只显示距出发时间
					if(limTime < apartDepartTime) {
						// The value is treated as milliseconds, e.g. 5400000 gives 90 minutes, so
						// hour = 1 and Minute = 30, which yields "1小时30分钟". For exactly 2 hours
						// the minutes part is omitted.
						int Minute = (int)(apartDepartTime / 1000 / 60);
						int hour = Minute / 60 ;
						Minute -= hour * 60;
						StringBuffer sBuffer = new StringBuffer();
						sBuffer.append("距出发时间：");
						// Anything under a minute shows "1分钟", so the label is never empty.
						if(Minute == 0 && hour == 0) {
							sBuffer.append("1分钟");
						}else {
							if(hour > 0) {
								sBuffer.append(hour + "小时");
							}
							if(Minute > 0) {
								sBuffer.append(Minute+"分钟");
							}
						}
						// While the countdown shows, judgeOrderStatus is not called, so the status
						// label and driver marker are not updated on this poll.
						mYmarker.addStartMarker("", "", sBuffer.toString());
					}else {
						judgeOrderStatus();
					}
				}
			}else {
				judgeOrderStatus();
			}
		}
	}
	/**
	 * 当判断订单状态时候，调取相应的位置
	 */
	public void judgeOrderStatus() {
		if("233002".equals(mQueryExecOrderInfo.getOrderState())){ //233002 服务中，对汽定位，获取距离
			// The label text acts as the current-state marker: the one-time layout changes run
			// only on entering a state, while marker and route updates run on every poll.
			if(!tv_xcks.getText().toString().equals("行程开始")) { //首次进入该状态时初始化界面
				tv_xcks.setText("行程开始");
				rl_layout.setVisibility(View.VISIBLE);
				tv_distance.setVisibility(View.VISIBLE);
			}
			// Computes the drive from the driver's position to the planned start. A negative
			// distance or time still places the driver marker, but without an arrival estimate.
			new RouteDistance(context, new RouteDistance.backDistance() {
				@Override
				public void backAllDistance(float all_distance, float all_time) {
					if(all_distance >= 0 && all_time >= 0) {
						mYmarker.setmLatLngs(new LatLng(Double.parseDouble(mQueryExecOrderInfo.getLatitude()), 
								Double.parseDouble(mQueryExecOrderInfo.getLongitude())),5000, 
								"约"+CommonMethod.Transformation((int)all_time)+"到达上车点", mQueryExecOrderInfo.getBusColor());
					}else { //计算驾车方案失败
						mYmarker.setmLatLngs(new LatLng(Double.parseDouble(mQueryExecOrderInfo.getLatitude()), 
								Double.parseDouble(mQueryExecOrderInfo.getLongitude())),5000, 
								"", mQueryExecOrderInfo.getBusColor());
					}
				}
			}, mQueryExecOrderInfo.getLongitude(),mQueryExecOrderInfo.getLatitude(),
			mQueryExecOrderInfo.getStrLng(),mQueryExecOrderInfo.getStrLat());
		}else if("233003".equals(mQueryExecOrderInfo.getOrderState())) {//233003 等待服务，对汽定位不动
			if(!tv_xcks.getText().toString().equals("待上车")) {
				tv_xcks.setText("待上车");
				rl_layout.setVisibility(View.GONE);
				tv_distance.setVisibility(View.VISIBLE);
			}
			mYmarker.setmLatLngs(new LatLng(Double.parseDouble(mQueryExecOrderInfo.getLatitude()), 
					Double.parseDouble(mQueryExecOrderInfo.getLongitude())),5000, 
					"司机已到达上车站点", mQueryExecOrderInfo.getBusColor());
		}else if("233004".equals(mQueryExecOrderInfo.getOrderState())) { //233004服务行程中
			if(!tv_xcks.getText().toString().equals("行始中")) {
				tv_xcks.setText("行始中");
				rl_layout.setVisibility(View.GONE);
				tv_distance.setVisibility(View.VISIBLE);
				//设置起点
				Bitmap staBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ecz_1xs);
				//设置小车
				Bitmap carBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.taxi_hongdishi);
				options.setStartPointBitmap(staBitmap);
				options.setCarBitmap(carBitmap);
				mAMapNaviView.setViewOptions(options);
				// Swaps the icons and removes the separate driver marker once, because the
				// navigation view now draws the car.
				mYmarker.removeMarker();
			}
			//开始导航
			LatLng newLatLng = new LatLng(Double.parseDouble(mQueryExecOrderInfo.getLatitude()), 
					Double.parseDouble(mQueryExecOrderInfo.getLongitude()));
			// On the first poll in this state oldLatLng is null, so a route is always calculated.
			// Later, a new route is requested only when the driver's coordinates change; otherwise
			// the route is kept and the emulator speed is set to 1.
			if(oldLatLng != null) {
				if(oldLatLng.latitude == newLatLng.latitude && oldLatLng.longitude == newLatLng.longitude) {
					mAMapNavi.setEmulatorNaviSpeed(1); //设置模拟导航的行驶速度
				}else { //经纬度改变，重新规划路线
					List<NaviLatLng> startLatLngs = new ArrayList<NaviLatLng>();//起点集合
					NaviLatLng staNaviLatLng = new NaviLatLng(Double.parseDouble(mQueryExecOrderInfo.getLatitude()), Double.parseDouble(mQueryExecOrderInfo.getLongitude())); //计划开始点
					startLatLngs.add(staNaviLatLng);
					if(endNaviLatLngs == null || endNaviLatLngs.size() == 0) {
						setEndNaviLatLngs();
					}
					mAMapNavi.calculateDriveRoute(startLatLngs, endNaviLatLngs, new ArrayList<NaviLatLng>(), 12);
					calculationSpeed(newLatLng);
				}
			}else {
				List<NaviLatLng> startLatLngs = new ArrayList<NaviLatLng>();//起点集合
				NaviLatLng staNaviLatLng = new NaviLatLng(Double.parseDouble(mQueryExecOrderInfo.getLatitude()), Double.parseDouble(mQueryExecOrderInfo.getLongitude()));
				startLatLngs.add(staNaviLatLng);
				if(endNaviLatLngs == null || endNaviLatLngs.size() == 0) {
					setEndNaviLatLngs();
				}
				mAMapNavi.calculateDriveRoute(startLatLngs, endNaviLatLngs, new ArrayList<NaviLatLng>(), 12);
				calculationSpeed(newLatLng);
			}
		}else if("233005".equals(mQueryExecOrderInfo.getOrderState())) {  //233005 行程完成
			if(!tv_xcks.getText().toString().equals("行程完成")) {
				tv_xcks.setText("行程完成");
				tv_distance.setText("行程\n完成");
				// Clearing the flag ends the five-second poll after its current sleep; a reply
				// already in flight can still arrive.
				YN_QUERYFORNUMDATA = false;
				mAMapNavi.stopNavi();
			}
			// This branch repeats on every poll, and the flag ensures only one payment-polling
			// thread is started.
			if(!YN_THREAD) {
				YN_THREAD = true;
				new queryOrderPayTypeThread().start();
			}
		}else if("233006".equals(mQueryExecOrderInfo.getOrderState())){ //233006 已评价（跳转行程结束页面）
			StrokeCompletion();
		}else {
			// Any state code not handled above is treated as an abnormal order.
			orderIdAbnormal();
		}
	}
	/**
	 * 查询订单支付方式类接口
	 */
	private void queryOrderPayType() {
		String url = "https://www.taxi-service.example/com/yxd/pris/kedolaopen/taxi/queryOrderPayType.action";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("orderId", orderId);
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// A null parse result does nothing; the two-second loop retries.
				JSONObject result1 = CommonMethod.analysisJSON2(result);//解析获取到的数据
				if(result1 != null) {
					try {
						String payType = result1.getString("payType");  //支付方式
						String stateCode = result1.getString("stateCode"); //订单状态
						String orderPrice = result1.getString("orderPrice"); //订单总金额
						// For user payment, a completed trip with a valid price shows the fare
						// (type 0). A completed trip without a price keeps waiting (type 2), a
						// rated order ends the trip (type 1), and any other state is abnormal
						// (type 3).
						if("235003".equals(payType)) {//用户支付
							if("233005".equals(stateCode)) { //行程完成
								if(!CommonMethod.judgmentString(orderPrice)) { //返回值正常
									//显示订单金额
									showPayDialog(orderPrice, 0);
								}else { //返回金额失败
									showPayDialog("", 2);
								}
							}else if("233006".equals(stateCode)) { //已评价状态，跳转到行程结束页面
								showPayDialog("", 1);
							}else { //订单异常
								showPayDialog("", 3);
							}
						}else if("235001".equals(payType)){//商家代付
							if("233006".equals(stateCode)) { //已评价状态
								showPayDialog("", 1);
							}else if("233005".equals(stateCode)){ //行程完成
								showPayDialog("", 2);
							}else {
								showPayDialog("", 3);
							}
						}else {
							if("233005".equals(stateCode)) {
								showPayDialog("", 2);
							}else if("233006".equals(stateCode)) {
								showPayDialog("", 1);
							}else {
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
	//###############################显示dialog方法####################################
	/**
	 * 用户行程结束相关提示框(行程完成，行程结束，订单异常)
	 * @param Money 订单金额
	 * @param type 0 显示金额，1 行程结束，2 正在获取金额，3 订单异常
	 */
	private void showPayDialog(String Money, int type) {
		// The dialog is built once and reused, so later calls only change its text and the spinner
		// animation starts once. It is not cancelable, so the back key cannot close it.
		if (promptDialog == null) {
			View dialogView = View.inflate(context, R.layout.taxi_prompt_dialog, null);
			imageView = (ImageView)dialogView.findViewById(R.id.iv_xuanzhuan);
			tv_money = (TextView)dialogView.findViewById(R.id.tv_money);
			tv_promot = (TextView)dialogView.findViewById(R.id.tv_promot);
			tv_shuoming = (TextView)dialogView.findViewById(R.id.tv_shuoming);
			// Clicks on the action text go to this activity as its OnClickListener.
			tv_shuoming.setOnClickListener(this);
			promptDialog = new Dialog(context, R.style.taxi_dialog_two);
			promptDialog.setContentView(dialogView);
			promptDialog.setCancelable(false);
			promptDialog.show();
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.taxi_promptdialog_anim);
			anim.setInterpolator(new LinearInterpolator());
			imageView.startAnimation(anim);
		}
		if(type == 0) {
			// Clearing YN_THREAD ends the payment poll after its current sleep, so the fare shown
			// stays fixed.
			YN_THREAD = false;
			tv_promot.setText("获取金额成功");
			tv_money.setVisibility(View.VISIBLE);
			tv_shuoming.setVisibility(View.VISIBLE);
			tv_money.setText("订单金额为：" + Money + "元");
			tv_shuoming.setText("去支付");
		}else if(type == 1) {
			// The dialog is dismissed before StrokeCompletion takes over the end-of-trip flow.
			promptDialog.dismiss();
			StrokeCompletion();
		}else if(type == 2) {
			tv_promot.setText("正在获取订单金额");
			tv_money.setVisibility(View.GONE);
			tv_shuoming.setVisibility(View.GONE);
		}else if(type == 3){
			orderIdAbnormal();
		}
	}
	//##########################thread#############################
	class myThread extends Thread {
		@Override
		public void run() {
			// queryExecOrderInfo only posts the request, and replies arrive through the callback,
			// so the five-second sleep sets the poll rate.
			while(YN_QUERYFORNUMDATA) {
				try {
					queryExecOrderInfo();
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 循环查询订单支付方式和状态
	 */
	class queryOrderPayTypeThread extends Thread {
		@Override
		public void run() {
			// Repeats every two seconds until showPayDialog type 0 clears YN_THREAD.
			while(YN_THREAD) {
				try {
					queryOrderPayType();
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
