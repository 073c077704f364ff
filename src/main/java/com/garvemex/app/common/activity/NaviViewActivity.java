/*
 * Keeps the navigation view in step with the screen's lifecycle by passing resume, pause and
 * destroy on to mAMapNaviView, which a subclass must assign before these run. On destroy it also
 * fetches the shared engine again, detaches this screen as its listener and stops any navigation.
 * A cancelled navigation finishes the screen, and a back press on the view answers false. Every
 * other engine or view callback is empty, so a subclass overrides only the ones it acts on.
 */
package com.garvemex.app.common.activity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.garvemex.app.BaseActivity;

/**
 * Shared base of the navigation screens' bases (EVehiclePositioning, VehicleTrendsActivity,
 * NaviBaseActivity): keeps the navigation view (mAMapNaviView, looked up by the subclass) in step
 * with the screen, leaves the navigation engine when the screen goes, closes the screen when the
 * navigation is cancelled, and answers the engine's and the view's other reports with nothing;
 * subclasses override the reports they act on.
 */
public abstract class NaviViewActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * This is never assigned here; a subclass sets it during onCreate. The lifecycle methods below
     * call it without a null check, so it must be set before the screen first resumes.
     */
    protected AMapNaviView mAMapNaviView;

    @Override
    protected void onResume() {
        super.onResume();
        // The view is resumed after the activity's own onResume, and in onPause below it is paused
        // after super.onPause.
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
        mAMapNaviView.onDestroy();
        // The engine is reached through getInstance rather than a field because this class keeps
        // no reference to it, and subclasses fetch it the same way.
        AMapNavi navi = AMapNavi.getInstance(getApplicationContext());
        // Removing the listener first stops the shared engine from calling back into a screen that
        // is going away. stopNavi then ends any guidance that is still running.
        navi.removeAMapNaviListener(this);
        navi.stopNavi();
    }

    @Override
    public void onNaviCancel() {
        // Finishing the screen leads to onDestroy, which stops the engine, so a cancel also ends
        // the navigation.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        // This answers false for every back press on the view. A subclass that wants to handle the
        // press overrides it.
        return false;
    }

    /**
     * The empty callbacks from here down exist only because the two listener interfaces declare
     * them. The deprecated overloads below stay for the same reason.
     */
    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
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
