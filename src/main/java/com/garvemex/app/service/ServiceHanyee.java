/*
 * A started service that, when an uploadFlat value is cached, requests AMap location updates and
 * writes each successful fix into SaveData under fixed keys. onCreate starts the client through
 * init, onLocationChanged stores the results, and onDestroy stops and releases the client. onBind
 * returns null, so binding gives callers no interface.
 */
package com.garvemex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.SearchStationBean;

public class ServiceHanyee extends Service implements AMapLocationListener {
    public ServiceHanyee() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops updates before destroying the client, and nulls the field so that a later init
        // starts fresh.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes with a nonzero error code are ignored, leaving the previously stored location in
        // place; this service never writes a failure value to locationscuessfail.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            // ------------开始识别位置---------------
            SearchStationBean searchStationBean = new SearchStationBean();
            searchStationBean.setStationAdd(amapLocation.getAoiName());

            // String.valueOf turns a null field, such as a missing AOI name, into the text "null".
            // detailaddress receives the AOI name, the same value as currentaoiname.
            SaveData.putString(this, "passengerLongitude", String.valueOf(amapLocation.getLongitude()));
            SaveData.putString(this, "passengerLatitude", String.valueOf(amapLocation.getLatitude()));
            SaveData.putString(this, "currentcitycode", String.valueOf(amapLocation.getCityCode()));
            SaveData.putString(this, "currentaredcode", String.valueOf(amapLocation.getAdCode()));
            SaveData.putString(this, "currentcityname", String.valueOf(amapLocation.getCity()));
            SaveData.putString(this, "currentaoiname", String.valueOf(amapLocation.getAoiName()));
            SaveData.putString(this, "currentpoiname", String.valueOf(amapLocation.getPoiName()));
            SaveData.putString(this, "detailaddress", String.valueOf(amapLocation.getAoiName()));
            SaveData.putString(this, "district", String.valueOf(amapLocation.getDistrict()));
            SaveData.putString(this, "locationscuessfail", "success");
            // ------------位置识别结束---------------
        }
    }

    private void init() {
        // When judgmentString flags the cached uploadFlat, for example before PassengerUserLogin
        // has stored one, no client is created and onDestroy has nothing to release.
        if (!CommonMethod.judgmentString(SaveData.getuploadFlat(this))) {

            /**
             * uploadFlat 不为空时才去获取位置信息
             */

            if (mlocationClient != null){
                // Any existing client is destroyed before a new one is assigned.
                mlocationClient.onDestroy();
                mlocationClient = null;
            }
            mlocationClient = new AMapLocationClient(getApplicationContext());
            if (mLocationOption != null){
                mLocationOption = null;
            }
            // The interval set below is 1000 * 60 * 500 = 30,000,000 ms, or 500 minutes, paired
            // with Battery_Saving mode, so repeat fixes after the first are rare.
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //初始化定位参数
            //设置定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setInterval(1000 * 60 * 500);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }

    }

    /**
     * Null until init creates it, after onDestroy, and throughout the service's life when no
     * uploadFlat is cached.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption;
}
