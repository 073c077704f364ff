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
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.moveMarker;
import com.garvemex.app.common.taxi.bean.queryExecOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程开始导航界面: the navigation form of TravelStart. It holds the trip's views, the navigation
 * engine and view, and the order ("orderId") it follows; its subclass (TravelStartActivity) polls
 * the order and plans the route from the car or the start point to the destination.
 */
public abstract class NaviBaseActivity extends BaseActivity implements View.OnClickListener,
		AMapNaviListener, AMapNaviViewListener {
	protected AMapNavi mAMapNavi;
	protected AMapNaviView mAMapNaviView;
	protected AMapNaviViewOptions options;
	protected moveMarker mYmarker;
	protected List<NaviLatLng> endNaviLatLngs;
	protected LatLng oldLatLng;
	private long old_time;

	protected String orderId;
	protected queryExecOrderInfo mQueryExecOrderInfo;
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
		mAMapNaviView.onCreate(savedInstanceState);
		mAMapNaviView.setAMapNaviViewListener(this);
	}

	@Override
	protected void initMethod() {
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
		endNaviLatLngs = new ArrayList<NaviLatLng>();
		endNaviLatLngs.add(new NaviLatLng(Double.parseDouble(mQueryExecOrderInfo.getEndLat()),
				Double.parseDouble(mQueryExecOrderInfo.getEndLng())));
	}

	/**
	 * 根据上次与本次车辆位置之间的距离和时间计算模拟导航速度
	 */
	protected void calculationSpeed(LatLng newLatLng) {
		if (oldLatLng != null) {
			long time = (System.currentTimeMillis() - old_time) / 1000;
			if (time > 0) {
				float distance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);
				mAMapNavi.setEmulatorNaviSpeed((int) (distance / time * 3.6));//米/秒换算为千米/时
			}
		}
		oldLatLng = newLatLng;
		old_time = System.currentTimeMillis();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_shuoming:// 去支付
			promptDialog.dismiss();
			Intent intent = new Intent(context, TaxiPayFareActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			finish();
			break;
		}
	}

	protected void StrokeCompletion() {// 行程完成 ，去评价
		YN_QUERYFORNUMDATA = false;
		YN_THREAD = false;
		Intent intent = new Intent(context, TaxiEvaluateActivity.class);
		intent.putExtra("orderId", orderId);
		startActivity(intent);
		finish();
	}

	protected void orderIdAbnormal() {// 订单异常，关闭当前界面
		showContent(getString(R.string.taxi_order_prompt));
		YN_QUERYFORNUMDATA = false;
		YN_THREAD = false;
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAMapNaviView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAMapNaviView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		YN_QUERYFORNUMDATA = false;
		YN_THREAD = false;
		mAMapNaviView.onDestroy();
		mAMapNavi.removeAMapNaviListener(this);
		mAMapNavi.stopNavi();
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
	}

	@Override
	public void onNaviCancel() {
		finish();
	}

	@Override
	public boolean onNaviBackClick() {
		return false;
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Deprecated
	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
	}

	@Deprecated
	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void hideLaneInfo() {
	}

	@Override
	public void notifyParallelRoad(int parallelRoadType) {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onArrivedWayPoint(int wayPointIndex) {
	}

	@Override
	public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onGetNavigationText(int type, String text) {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onLockMap(boolean isLock) {
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
	}

	@Deprecated
	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
	}

	@Override
	public void onNaviMapMode(int mode) {
	}

	@Override
	public void onNaviSetting() {
	}

	@Override
	public void onNaviTurnClick() {
	}

	@Override
	public void onNaviViewLoaded() {
	}

	@Override
	public void onNextRoadClick() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onScanViewButtonClick() {
	}

	@Override
	public void onStartNavi(int type) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void showCross(AMapNaviCross cross) {
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
	}

	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {
	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat stat) {
	}
}
