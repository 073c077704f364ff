/*
 * Sets up a navigation screen for one taxi order and gives its exits. onCreate inflates the layout
 * and hands the saved state to the AMapNaviView. initMethod takes the shared AMapNavi engine,
 * registers this screen as its listener and builds a moveMarker on the view's map, and initView
 * reads orderId and the views. setEndNaviLatLngs needs mQueryExecOrderInfo set first.
 * StrokeCompletion, orderIdAbnormal and onDestroy all clear the two Boolean flags as the screen
 * ends.
 */
package com.garvemex.app.common.taxi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.obnevel.app.R;
import com.garvemex.app.common.activity.NaviViewActivity;
import com.garvemex.app.common.moveMarker;
import com.garvemex.app.common.taxi.bean.queryExecOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程开始导航界面: the navigation form of TravelStart. It holds the trip's views, the navigation
 * engine and view, and the order ("orderId") it follows; its subclass (TravelStartActivity) polls
 * the order and plans the route from the car or the start point to the destination.
 */
public abstract class NaviBaseActivity extends NaviViewActivity implements View.OnClickListener {
	protected AMapNavi mAMapNavi;
	protected AMapNaviViewOptions options;
	protected moveMarker mYmarker;
	protected List<NaviLatLng> endNaviLatLngs;
	/**
	 * oldLatLng and old_time are the last car position and when it arrived, the reference for
	 * calculationSpeed; a null oldLatLng means no position yet.
	 */
	protected LatLng oldLatLng;
	private long old_time;

	protected String orderId;
	protected queryExecOrderInfo mQueryExecOrderInfo;
	/**
	 * Start as true and false; StrokeCompletion, orderIdAbnormal and onDestroy set both to false,
	 * so anything testing them can see the screen has ended.
	 */
	protected Boolean YN_QUERYFORNUMDATA = true;
	protected Boolean YN_THREAD = false;

	protected TextView tv_name, tv_chuzu, tv_danshu, tv_distance, tv_xcks, tv_show;
	protected RatingBar ratingBar, rb_wo_xj;
	protected RelativeLayout rl_layout;

	protected Dialog promptDialog;
	protected ImageView imageView;
	protected TextView tv_money, tv_promot, tv_shuoming;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_navibase_activity);
		mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
		// The navigation view must get onCreate with the saved state, and the listener routes its
		// view events to this activity.
		mAMapNaviView.onCreate(savedInstanceState);
		mAMapNaviView.setAMapNaviViewListener(this);
	}

	@Override
	protected void initMethod() {
		// Reads mAMapNaviView, so it needs the view that onCreate has already found.
		context = this;
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		mAMapNavi.addAMapNaviListener(this);
		options = mAMapNaviView.getViewOptions();
		mYmarker = new moveMarker(mAMapNaviView.getMap(), context);
	}

	@Override
	protected void initView() {
		orderId = getIntent().getStringExtra("orderId");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_chuzu = (TextView) findViewById(R.id.tv_chuzu);
		tv_danshu = (TextView) findViewById(R.id.tv_danshu);
		tv_distance = (TextView) findViewById(R.id.tv_distance);
		tv_xcks = (TextView) findViewById(R.id.tv_xcks);
		tv_show = (TextView) findViewById(R.id.tv_show);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		rb_wo_xj = (RatingBar) findViewById(R.id.rb_wo_xj);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
	}

	/**
	 * 终点: the order's destination.
	 */
	protected void setEndNaviLatLngs() {
		// A fresh one-item list each call. mQueryExecOrderInfo must be set and its end coordinates
		// numeric, since parseDouble throws otherwise; NaviLatLng takes latitude first.
		endNaviLatLngs = new ArrayList<NaviLatLng>();
		endNaviLatLngs.add(new NaviLatLng(Double.parseDouble(mQueryExecOrderInfo.getEndLat()),
				Double.parseDouble(mQueryExecOrderInfo.getEndLng())));
	}

	/**
	 * 根据上次与本次车辆位置之间的距离和时间计算模拟导航速度
	 */
	protected void calculationSpeed(LatLng newLatLng) {
		if (oldLatLng != null) {
			// Whole seconds since the last position, rounded down: 5900 ms counts as 5.
			long time = (System.currentTimeMillis() - old_time) / 1000;
			if (time > 0) {
				float distance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);
				// Metres per second times 3.6 gives km/h: 50 m in 5 s is 10 m/s, so the speed set
				// is 36. The cast drops any fraction.
				mAMapNavi.setEmulatorNaviSpeed((int) (distance / time * 3.6));//米/秒换算为千米/时
			}
		}
		// Updated on every call, even the first and one within the same second that set no speed,
		// so the next interval always starts here.
		oldLatLng = newLatLng;
		old_time = System.currentTimeMillis();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_shuoming:// 去支付
			// promptDialog must exist before this click, since it is dismissed with no null check.
			promptDialog.dismiss();
			Intent intent = new Intent(context, TaxiPayFareActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			finish();
			break;
		}
	}

	protected void StrokeCompletion() {// 行程完成 ，去评价
		// Both flags are cleared before the evaluate screen starts and this one finishes.
		YN_QUERYFORNUMDATA = false;
		YN_THREAD = false;
		Intent intent = new Intent(context, TaxiEvaluateActivity.class);
		intent.putExtra("orderId", orderId);
		startActivity(intent);
		finish();
	}

	protected void orderIdAbnormal() {// 订单异常，关闭当前界面
		// The message is shown first; the flags are then cleared and the screen closes.
		showContent(getString(R.string.taxi_order_prompt));
		YN_QUERYFORNUMDATA = false;
		YN_THREAD = false;
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cleared here too, so leaving the screen any other way also resets both flags.
		YN_QUERYFORNUMDATA = false;
		YN_THREAD = false;
		super.onDestroy();
	}
}
