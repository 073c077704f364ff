/*
 * Shows turn-by-turn driving navigation from the device's last stored location to a shop whose
 * coordinates arrive as intent extras. onCreate sets up a title-less full-screen layout and takes
 * the shared AMapNavi instance. It then configures the navigation view, reads the start and end
 * coordinates, and only after that registers this activity as both view listener and navigation
 * listener. Navigation proceeds through callbacks: a successful engine init triggers a drive-route
 * calculation, and a successful calculation starts guidance. The map view's lifecycle is forwarded
 * from onResume, onPause and onDestroy, and most other callbacks are left empty.
 */
package com.garvemex.app.common.city.life.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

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
import com.garvemex.app.common.SaveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家导航 Activity
 *
 */

public class ShopNavigationActivity extends BaseActivity implements AMapNaviViewListener,
        AMapNaviListener {
    private AMapNavi mAMapNavi;
    private AMapNaviView mAMapNaviView;
    /**
     * Destination coordinates from the "arrlat" and "arrlng" extras; each is 0 when its extra is
     * absent.
     */
    private double arrlat,arrlng;
    /**
     * Start coordinates, parsed in initView from strings stored in SaveData under the amapLocation
     * latitude and longitude keys.
     */
    private double startLat;
    private double startLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; the no-title feature and full-screen flag that follow must be
        // requested before setContentView adds content, because requestWindowFeature throws once
        // content exists.
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mAMapNavi == null) {
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        }
        // 设置布局
        setContentView(R.layout.activity_navigation_detail);

        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The map view needs the saved state forwarded here, and its onResume, onPause and
        // onDestroy forwarded later, to stay in step with the activity's lifecycle.
        mAMapNaviView.onCreate(savedInstanceState);
        // Runs before initView and setOnClick so the view options are in place before any route is
        // drawn. initView fills the coordinate fields before listener registration lets
        // onInitNaviSuccess read them.
        initNavigation();
        initView();
        setOnClick();
    }

    /**
     * Adjusts the view's current options and writes them back with setViewOptions. The changes
     * turn the traffic bar off, turn the compass on, set zoom to 15 with no tilt, install custom
     * start and end markers, and enable rerouting when the driver leaves the route.
     */
    private void initNavigation() {
        AMapNaviViewOptions viewOptions = mAMapNaviView.getViewOptions();
        // 不显示路况条
        viewOptions.setTrafficBarEnabled(false);
        Bitmap startPointBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sjxxx_qidian);
        Bitmap endPointBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sjxxx_zhongdian);
        viewOptions.setReCalculateRouteForYaw(true);
        viewOptions.setStartPointBitmap(startPointBitmap);
        viewOptions.setEndPointBitmap(endPointBitmap);
        viewOptions.setCompassEnabled(true);
        viewOptions.setNaviViewTopic(1);
        viewOptions.setZoom(15);
        viewOptions.setTilt(0);
        mAMapNaviView.setViewOptions(viewOptions);
    }

    /**
     * 初始化监听器
     */
    private void setOnClick() {
        // Registering here wires the callbacks below; route calculation is only ever requested
        // from onInitNaviSuccess, so without addAMapNaviListener no route or guidance would start.
        mAMapNaviView.setAMapNaviViewListener(this);
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mAMapNaviView.onResume ()，实现地图生命周期管理
        mAMapNaviView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mAMapNaviView.onPause ()，实现地图生命周期管理
        mAMapNaviView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁导航视图并停止导航
        mAMapNaviView.onDestroy();
        // Guidance started in onCalculateRouteSuccess is stopped before the shared engine is
        // destroyed.
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    @Override
    public void onNaviCancel() {
        // Cancelling from the navigation view closes the activity, which then reaches onDestroy
        // and tears down the engine.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }
    @Override
    public void onCalculateRouteSuccess() {
        // Second step of the chain: called once the route requested in onInitNaviSuccess is ready,
        // it starts guidance on that route, passing 1 as the navigation type.
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onInitNaviSuccess() {
        // First step of the chain: builds one-point start and end lists from the fields set in
        // initView, adds an empty waypoint list, and requests a driving route with strategy 12.
        // The result arrives in onCalculateRouteSuccess or onCalculateRouteFailure.
        List<NaviLatLng> naviLatLngList1 = new ArrayList<NaviLatLng>();
        naviLatLngList1.add(new NaviLatLng(startLat, startLng));
        List<NaviLatLng> naviLatLngList2 = new ArrayList<NaviLatLng>();
        naviLatLngList2.add(new NaviLatLng(arrlat, arrlng));
        List<NaviLatLng> naviLatLngList3 = new ArrayList<NaviLatLng>();
        mAMapNavi.calculateDriveRoute(naviLatLngList1, naviLatLngList2, naviLatLngList3,
                12);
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
    public void onCalculateRouteFailure(int errorCode) {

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
    public void onInitNaviFailure() {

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

    @Override
    protected void initMethod() {

    }

    /**
     * Fills the four coordinate fields that onInitNaviSuccess reads. The stored start values must
     * be numeric strings, since parseDouble throws NumberFormatException otherwise and onCreate
     * would fail.
     */
    @Override
    protected void initView() {
        startLat = Double.parseDouble(SaveData.getString(this, "amapLocation.latitude", ""));
        startLng = Double.parseDouble(SaveData.getString(this, "amapLocation.longitude", ""));
        // A missing extra yields 0, so the destination becomes latitude 0, longitude 0.
        arrlat = this.getIntent().getDoubleExtra("arrlat", 0);
        arrlng = this.getIntent().getDoubleExtra("arrlng", 0);
    }

}
