/*
 * Shows one place passed in as the "locationBean" extra, with its name, address and a marker, and
 * locates the user once. setMap turns on the location layer, so the map calls activate. The first
 * good fix is shown, location stops, and the point is kept in latLng. iv_location moves the camera
 * to that point, and iv_line opens ShopNavigationActivity with the place's coordinates as the
 * destination.
 */
package com.garvemex.app.common.imessage.conversation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.city.life.activity.ShopNavigationActivity;

import java.util.ArrayList;

/**
 * 地图定位信息
 */
public class SelectPlaceActivity extends BaseActivity implements
        LocationSource, AMapLocationListener, AMap.OnCameraChangeListener {
    private MapView mapView;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private ImageView iv_location;
    private ImageView iv_line;

    private UiSettings mUiSettings;
    /**
     * The place being shown; it is also the destination sent by iv_line.
     */
    private SearchStationBean locationBean;

    private TextView tv_address;
    private TextView tv_address_detail;
    /**
     * The user's first good fix; null until then, so iv_location does nothing before a fix
     * arrives.
     */
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_place_activity);
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.mapView);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // setMap runs before initView so aMap exists when initView adds the marker.
        initMethod();
    }

    /**
     * 前台恢复方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    /**
     * 后台暂停方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location stops on pause; activate builds a new client if the map asks again.
        deactivate();
    }

    /**
     * 销毁方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null after deactivate.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 初始化AMap对象
     */
    @Override
    protected void initMethod() {
        setMap();
        initView();
    }

    @Override
    protected void initView() {
        // The bean may be absent. The labels and marker are then skipped, and iv_line does nothing
        // on tap.
        locationBean = (SearchStationBean) getIntent().getSerializableExtra("locationBean");
        tv_address = (TextView) findViewById(R.id.tv_address);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        tv_address_detail = (TextView) findViewById(R.id.tv_address_detail);
        if (locationBean != null) {
            tv_address.setText(locationBean.getStationName());
            tv_address_detail.setText(locationBean.getStationAdd());
            addMarker(locationBean);
        }
        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (latLng != null) {
                    // Only the centre moves; the zoom level stays as it is.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
            }
        });
        iv_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locationBean == null) {
                    return;
                }
                Intent intent = new Intent(SelectPlaceActivity.this, ShopNavigationActivity.class);
                // Latitude and longitude go separately as "arrlat" and "arrlng".
                intent.putExtra("arrlat", locationBean.getLatiTude());
                intent.putExtra("arrlng", locationBean.getLongiTude());
                startActivity(intent);
            }
        });
    }

    /**
     * 设置Amap对象的相关属性
     */
    private void setMap() {
        if (aMap != null) {
            aMap.removecache();
        } else {
            aMap = mapView.getMap();
            aMap.removecache();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setOnCameraChangeListener(this);
        // Starts at zoom 16, one level wider than the place picker's 18.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));//初始缩放大小
        MyLocationStyle myLocationStyle = new MyLocationStyle();//定位样式自定义
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);//设置自定义定位蓝点图标
        aMap.setLocationSource(this);//设置定位监听
        // Enabling the location layer is what makes the map call activate.
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位,默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//设置定位的类型为定位模式 ： 定位（AMap.LOCATION_TYPE_LOCATE）  跟随（AMap.LOCATION_TYPE_MAP_FOLLOW） 地图根据面向方向旋转（AMap.LOCATION_TYPE_MAP_ROTATE）
        mUiSettings.setRotateGesturesEnabled(false);//设置地图旋转的手势
        // The built-in locate button is hidden; iv_location does the same job using the stored
        // fix.
        mUiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示左下角
        mUiSettings.setScaleControlsEnabled(true);//设置是否显示左下方的比例尺控件
        mUiSettings.setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // A client is built only when none exists, so a second activate does not start another.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }


    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null && null != mListener
                && amapLocation != null) {
            // Only the first successful fix is kept. It is shown on the map's location layer, then
            // the client is stopped and the coordinates are stored for iv_location.
            if (amapLocation.getErrorCode() == 0) {
                // Forwarded before deactivate, because deactivate nulls mListener.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                deactivate();
                latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 添加普通的Marker到地图上
     */
    private void addMarker(SearchStationBean item) {
        MarkerOptions markerOptions = new MarkerOptions();//创建MarkerOptions对象,Marker覆盖物
        markerOptions.setGps(false);//设置此经纬度是否是GPS定位到的
        markerOptions.position(new LatLng(item.getLatiTude(),//设置Marker覆盖物的位置经纬度
                item.getLongiTude()));
        markerOptions.visible(true);//设置此Marker是否可见
        markerOptions.icons(null);
        markerOptions.title(item.getStationAdd());//设置添加的标题
        markerOptions.draggable(true);//设置此Marker可拖动

        ArrayList<MarkerOptions> list = new ArrayList<MarkerOptions>();
        list.add(markerOptions);
        // Unlike the place picker, the map is not cleared afterwards, so this marker stays on
        // screen.
        aMap.addMarkers(list, true);
    }

    /**
     * Empty on purpose; setMap registers this as the camera listener, so both methods must exist,
     * but camera moves trigger nothing here.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

}
