/*
 * Shows a simulated live position of a vehicle by driving the AMap navigation emulator. A
 * background thread asks queryDriverGpsInfo for the driver's position every two seconds while the
 * screen is resumed. The first fix plans a drive route from the driver to the last station in
 * mInfos, and onCalculateRouteSuccess starts emulated navigation. Later fixes estimate speed from
 * the distance covered since the last reference point and elapsed time, and feed that to the
 * emulator. After every ten speed updates the next fix replans from the fresh position. oldLatLng,
 * old_time and i are shared between the GPS callback and the speed methods.
 */
package com.garvemex.app.common.activity;

import android.os.Bundle;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.obnevel.app.R;
import com.garvemex.app.common.RoutePplanning;
import com.garvemex.app.common.backroute;
import com.garvemex.app.help.queryDriverGpsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：车辆定位界面；（当前为模拟定位）
 * 1.分段计算模拟速度；
 **/
public class EVehiclePositioningActivity extends EVehiclePositioning {
    /**
     * oldLatLng is null until the first fix arrives. It is the reference point for the next speed
     * estimate and moves forward after each successful update.
     */
    private LatLng oldLatLng, newLatLng;//计算每次模拟导航速度
    private long old_time;//计算每次模拟导航速度
    /**
     * Used only as the divisor in the speed check in calculationSpeed.
     */
    private int ThreadTime = 60;//获取定位信息的时间设置
    private queryDriverGpsInfo mDriverGpsInfo;
    private List<NaviLatLng> endNaviLatLngs;
    /**
     * size caps how many speed updates happen between route calculations. i counts them and resets
     * to 0 on each replan.
     */
    private int size = 10;
    private int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any route is calculated, so onCalculateRouteSuccess in this class
        // receives the result.
        mAMapNavi.addAMapNaviListener(EVehiclePositioningActivity.this);//导航初始化
        getDriverAddress();
    }

    /**
     * 方法描述：获取司机当前位置
     **/
    private void getDriverAddress() {
        //最后一个站点为目的地
        if (mInfos.size() > 0) {
            endNaviLatLngs = new ArrayList<>();
            // The last station is the destination. Its latitude and longitude strings must parse
            // as doubles.
            int z=mInfos.size()-1;
            endNaviLatLngs.add(new NaviLatLng(Double.parseDouble(mInfos.get(z).getDepotLat()), Double.parseDouble(mInfos.get(z).getDepotLong())));
            mDriverGpsInfo = new queryDriverGpsInfo(context, mOrderList.getOrderId(), mOrderList.getProType(), mOrderList.getEbcType(), new queryDriverGpsInfo.backAddress() {
                @Override
                public void address(String nowlongitude, String nowlatitude, String result) {
                    // With no coordinates, only the four listed messages end the screen. Any other
                    // message is ignored and polling continues.
                    if (nowlongitude == null && nowlatitude == null) {
                        //当司机未出发时，提示相应的消息
                        if (result.contains(EVehiclePositioningActivity.this.context.getString(R.string.str_wfc)) || result.contains(EVehiclePositioningActivity.this.context.getString(R.string.str_yjs)) || result.contains(EVehiclePositioningActivity.this.context.getString(R.string.str_xc_info)) || result.contains(EVehiclePositioningActivity.this.context.getString(R.string.str_wsc_gps))) {
                            //当司机未出发、已结束、行程信息异常等，提示中止
                            EVehiclePositioningActivity.this.showContent(result);
                            EVehiclePositioningActivity.this.finish();
                        }
                    } else {
                        if (oldLatLng == null) {
                            //第一次计算
                            oldLatLng = new LatLng(Double.parseDouble(nowlatitude), Double.parseDouble(nowlongitude));
                            old_time = System.currentTimeMillis();
                            //计算导航
                            List<NaviLatLng> startNaviLatLngs = new ArrayList<>();
                            startNaviLatLngs.add(new NaviLatLng(oldLatLng.latitude, oldLatLng.longitude));
                            mAMapNavi.calculateDriveRoute(startNaviLatLngs, endNaviLatLngs, new ArrayList<>(), 0);
                        } else {
                            // Example: fixes 2 to 11 raise i from 1 to 10, each one updating the
                            // speed. Fix 12 finds i equal to 10, resets it and replans from that
                            // position.
                            if (EVehiclePositioningActivity.this.i < size) {
                                //第N次计算
                                i++;
                                newLatLng = new LatLng(Double.parseDouble(nowlatitude), Double.parseDouble(nowlongitude));
                                calculationSpeed();
                            } else {
                                i = 0;
                                oldLatLng = new LatLng(Double.parseDouble(nowlatitude), Double.parseDouble(nowlongitude));
                                old_time = System.currentTimeMillis();
                                List<NaviLatLng> startNaviLatLngs = new ArrayList<>();
                                startNaviLatLngs.add(new NaviLatLng(oldLatLng.latitude, oldLatLng.longitude));
                                mAMapNavi.calculateDriveRoute(startNaviLatLngs, endNaviLatLngs, new ArrayList<>(), 0);

                                // After a replan the emulator speed restarts at 20 km/h, until the
                                // next speed estimate.
                                mAMapNavi.setEmulatorNaviSpeed(20);
                            }
                        }
                    }
                }
            });
            // Polling starts right away, before any route exists.
            new myThread().start();
        } else {
            showContent(R.string.str_site_err);
            EVehiclePositioningActivity.this.finish();
        }


    }

    /**
     * 方法描述：根据两点经纬度计算它们之间的距离 以及之间行使的时间 进而计算机速度
     **/
    private void calculationSpeed() {
        LatLonPoint startLatLonPoint = new LatLonPoint(oldLatLng.latitude, oldLatLng.longitude);
        LatLonPoint endLatLonPoint = new LatLonPoint(newLatLng.latitude, newLatLng.longitude);
        new RoutePplanning(context).getRouteDistance(startLatLonPoint, endLatLonPoint,
                new backroute() {
                    @Override
                    public void backDrivePathDistance(float distance) {
                        // -1 means no route distance was found, so the straight-line distance
                        // between the two points is used instead.
                        if (distance == -1) {
                            float Distance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);
                            Distance(Distance);
                        } else {
                            //当计算出的速度过大时，就直接换位计算直线距离
                            if (distance / ThreadTime >= 33) {
                                float Distance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);
                                Distance(Distance);
                            } else {
                                Distance(distance);
                            }
                        }
                    }

                    @Override
                    public void backDrivePath(DrivePath drivePath, LatLonPoint lp1, LatLonPoint lp2) {

                    }

                });
    }

    /**
     * 方法描述：获得速度 设置为模拟的速度
     **/
    private void Distance(float Distance) {
        // Whole seconds since the reference time. If under one second, it returns without moving
        // the reference, so the next fix measures from the older point.
        long time = (System.currentTimeMillis() - old_time) / 1000;
        if (time <= 0) {
            return;
        }
        //计算速度（米/秒）
        double i = (Distance) / ((int) time);
        mAMapNavi.setEmulatorNaviSpeed((int) (i * 3.6));//米/秒换算为千米/时
        //本次的位置给上次赋值
        oldLatLng = newLatLng;
        //再次赋值
        old_time = System.currentTimeMillis();
    }

    /**
     * 方法描述：定时 (用户从司机获取定位信息)
     **/
    private class myThread extends Thread {
        @Override
        public void run() {
            // Runs until ONDESTROY_BASE is set. It calls Start only while ONRESUME_BASE is true,
            // then sleeps two seconds.
            while (!EVehiclePositioningActivity.this.ONDESTROY_BASE) {
                if (EVehiclePositioningActivity.this.ONRESUME_BASE) {
                    try {
                        mDriverGpsInfo.Start();
                        Thread.sleep(1000 * 2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCalculateRouteSuccess() {
        super.onCalculateRouteSuccess();
        // Runs after every successful route calculation, including replans, so the emulation
        // restarts from the new start point.
        mAMapNaviView.setNaviMode(1);
        mAMapNavi.startNavi(2);//模拟开始导航
    }
}
