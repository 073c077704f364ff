/*
 * Lets a passenger choose a start station, an end station and a departure time, draws a driving
 * route between them on an AMap map, and then posts a trip-creation request whose result opens the
 * order-filling screen. The start comes from the "startBean" extra or from a location pick, and
 * the end from a pick or from the "mEndBean" extra. Route planning starts from the navigation
 * listener: onInitNaviSuccess calls planningline, and onCalculateRouteSuccess stores the route's
 * time and length in estiTime and distince before releasing the navigator. createTrip reads those
 * two fields and falls back to a straight-line estimate while they are still 0.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviException;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ShowPickView;
import com.garvemex.app.net.Net_Base;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PassengerStartArrangeActivity extends BaseActivity implements AMap.OnCameraChangeListener, AMapNaviListener{

    /**
     * Its lifecycle methods are forwarded from this activity's own onCreate, onResume, onPause and
     * onDestroy.
     */
    private MapView mapView;
    private AMap aMap;
    private TextView tv_confirm_release,tv_start_site,tv_end_site,tv_select_date;
    private String date;
    private UiSettings mUiSettings;

    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    /**
     * Start station used for routing and for the request; set from startBean in initView and
     * replaced by a pick returned for request code 902.
     */
    private SearchStationBean mStationBean = null;
    /**
     * End station passed in by the caller; used for routing, distance and the next screen only
     * while endStationBean is null.
     */
    private SearchStationBean mEndBean ;
    private SearchStationBean startBean;
    /**
     * End station that is sent in the request; null means createTrip sends empty end fields with
     * "S11001".
     */
    private SearchStationBean endStationBean = null;
    /**
     * Route time in seconds from the computed path, 0 until a route succeeds; createTrip may
     * overwrite it with an estimate.
     */
    private int estiTime;
    /**
     * Route length in meters from the computed path; 0 means no route has been computed.
     */
    private int distince;

    private AMapNavi mAMapNavi;
    /**
     * Start and end point lists reused across planningline calls and cleared each time instead of
     * being reallocated.
     */
    private List<NaviLatLng> sList;
    private List<NaviLatLng> eList;
    private RelativeLayout rl_select_start_site,rl_select_end_site,rl_select_start_date;

    /**
     * Read once in onCreate; values saved later by onActivityResult reach these fields only when
     * the activity is created again.
     */
    private String startCityCode,endCityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_start_arrange);
        startCityCode = SaveData.getString(this,"start_cityCode","0");
        endCityCode = SaveData.getString(this,"end_cityCode","0");
        mapView = (MapView) findViewById(R.id.mapView);
        // The map view must receive onCreate with the saved state before initMap calls getMap on
        // it.
        mapView.onCreate(savedInstanceState);
        if(mAMapNavi == null ){
            mAMapNavi = AMapNavi.getInstance(this);
        }
        // initView must run first, because addListener attaches handlers to the views it looks up.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // onPause destroys and nulls the navigator, so a new instance is obtained here on every
        // resume.
        if(mAMapNavi == null ){
            mAMapNavi = AMapNavi.getInstance(this);
        }
        // Registration is what routes onInitNaviSuccess and the route callbacks to this activity.
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if(mAMapNavi != null){
            // Releasing the navigator on pause means route planning callbacks stop while the
            // screen is hidden.
            mAMapNavi.destroy();
            mAMapNavi = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
        // The null check is needed because onCalculateRouteSuccess or onPause may already have
        // destroyed and cleared the navigator.
        if(mAMapNavi != null){
            mAMapNavi.destroy();
            mAMapNavi = null;
        }
    }
    @Override
    protected void initView() {
        // Both beans are optional extras; whichever is missing leaves its label and field unset.
        startBean = (SearchStationBean) getIntent().getSerializableExtra("startBean");
        mEndBean = (SearchStationBean) getIntent().getSerializableExtra("mEndBean");
        tv_confirm_release = (TextView) findViewById(R.id.tv_confirm_release);
        tv_start_site = (TextView) findViewById(R.id.tv_start_site);
        tv_end_site = (TextView) findViewById(R.id.tv_end_site);
        tv_select_date = (TextView) findViewById(R.id.tv_order_select_date);
        rl_select_start_site = (RelativeLayout) findViewById(R.id.rl_select_start_site);
        rl_select_end_site = (RelativeLayout) findViewById(R.id.rl_select_end_site);
        rl_select_start_date = (RelativeLayout) findViewById(R.id.rl_select_start_date);

        if (startBean !=null ){
            tv_start_site.setText(startBean.getStationName());
            mStationBean = startBean;
        }
        if (mEndBean != null){
            tv_end_site.setText(mEndBean.getStationName());
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("selectTime"))){
            tv_select_date.setText(getIntent().getStringExtra("selectTime"));
        }
        // Only when the caller's type is "main" and an end bean exists does that bean become the
        // end sent in the request, with the passed time as the preset date; otherwise
        // endStationBean stays null until the user picks an end.
        if ("main".equals(getIntent().getStringExtra("type"))&&mEndBean!=null){
            endStationBean = mEndBean;
            date = getIntent().getStringExtra("selectTime");
        }
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        mUiSettings = aMap.getUiSettings();
        aMap.setOnCameraChangeListener(this);
        // Starting zoom level is 16; a later route overlay re-zooms to fit the route.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomPosition(1);
        mUiSettings.setZoomControlsEnabled(true);

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false leaves the click unconsumed, so the map's default marker
                // handling still runs.
                return false;
            }
        });

    }

    public  void addListener(){
        tv_confirm_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethod.YNUserBackBoolean(PassengerStartArrangeActivity.this)){//用户未登录状态拦截
                    if (TextUtils.isEmpty(tv_select_date.getText().toString().trim())){
                        showContent(getString(R.string.please_select_date));
                        return;
                    }
                    // Start and end are compared by their label text, so two unset labels with
                    // equal text are also rejected by this check.
                    if (tv_start_site.getText().toString().equals(tv_end_site.getText().toString())){
                        showContent("起始站不能相同");
                        return;
                    }
                    createTrip();//创建行程生成订单信息
                }else {
                    CommonMethod.toLogin1(PassengerStartArrangeActivity.this);//去登录/注册界面登录
                }
            }
        });
        rl_select_start_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 902 marks a start pick and 903 an end pick; onActivityResult
                // expects result code 902 for both.
                addInfo(LocationSelectActivity.class,902);
            }
        });
        rl_select_end_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addInfo(LocationSelectActivity.class,903);
            }
        });
        rl_select_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate();
            }
        });
    }
    /**
     * The request code is echoed back to onActivityResult to tell which station was picked.
     */
    private void addInfo(Class<?> clazz, int CODE) {
        Intent intent = new Intent(context, clazz);
        startActivityForResult(intent, CODE);
    }

    /**
     * 时间选择器
     *
     */
    private void selectDate() {
        // If either saved city code equals one of the listed codes, the picker's limit comes from
        // "ygaMaxTime"; otherwise it comes from "tdxMaxTime". The two branches differ only in that
        // limit.
        if (startCityCode.equals("810000") || endCityCode.equals("810000") || startCityCode.equals("820000") || endCityCode.equals("820000")){
            String ygaMaxTime = SaveData.getString(this, "ygaMaxTime", "0");
            // The fallback "210" applies only when the stored string is empty; the default passed
            // to SaveData is "0", which is not empty.
            if (TextUtils.isEmpty(ygaMaxTime)){
                ygaMaxTime = "210";
            }
            new ShowPickView(context, new ShowPickView.SelectTime() {
                @Override
                public void myTime(String time) {
                    // The picked time string is converted through the two commonUtils helpers,
                    // then kept in date and shown in the label that createTrip later reads.
                    date = commonUtils.getTimeAndDatessNew(commonUtils.getDateToTime1(time));
                    tv_select_date.setText(date);
                }
            }, 0, ygaMaxTime);
        }else {
            String tdxMaxTime = SaveData.getString(this,"tdxMaxTime","0");
            // As above, "90" is used only for an empty stored value.
            if (TextUtils.isEmpty(tdxMaxTime) ){
                tdxMaxTime = "90";
            }
            new ShowPickView(context, new ShowPickView.SelectTime() {
                @Override
                public void myTime(String time) {
                    date = commonUtils.getTimeAndDatessNew(commonUtils.getDateToTime1(time));
                    tv_select_date.setText(date);
                }
            }, 0, tdxMaxTime);
        }

    }

   /**
     * 创建行程
     */
    public void createTrip(){
        // Every field is sent as a string body parameter; start fields are added only when a start
        // station exists.
        RequestParams params = new RequestParams("https://www.busapp.example/com/yxd/pris/kedolaopen/special/guest/createTrip.action");
        if (mStationBean !=null){
            params.addBodyParameter("startName", mStationBean.getStationName());
            params.addBodyParameter("startAddr",mStationBean.getStationAdd());
            params.addBodyParameter("startLng",String.valueOf(mStationBean.getLongiTude()));
            params.addBodyParameter("startlat",String.valueOf(mStationBean.getLatiTude()));
            params.addBodyParameter("startCode",mStationBean.getAdCode());
            if (mStationBean!=null){
                // Truncates the bean's adCode in place after startCode has already been added
                // untruncated, so startCode and startCityId differ; for example "123456" becomes
                // "123400". The bean keeps the truncated value for later calls and for the next
                // screen.
                initCityCode(mStationBean);
            }

            params.addBodyParameter("startCityId",mStationBean.getAdCode());
            if (!TextUtils.isEmpty(mStationBean.getPOI())){
                params.addBodyParameter("startUID",mStationBean.getPOI());
            }else {
                // Without a POI id, the start falls back to the saved "currentcityname", while the
                // end below falls back to "currentcitycode".
                params.addBodyParameter("startUID",SaveData.getString(this,"currentcityname",""));
            }
        }
        if (endStationBean != null){
            params.addBodyParameter("endName",endStationBean.getStationName());
            params.addBodyParameter("endAddr",endStationBean.getStationAdd());
            params.addBodyParameter("endLng",String.valueOf(endStationBean.getLongiTude()));
            params.addBodyParameter("endLat",String.valueOf(endStationBean.getLatiTude()));
            params.addBodyParameter("endCode",endStationBean.getAdCode());
            initCityCode(endStationBean);
            params.addBodyParameter("endCityId",endStationBean.getAdCode());
            if (!TextUtils.isEmpty(endStationBean.getPOI())){
                params.addBodyParameter("endUID",endStationBean.getPOI());
            }else {
                params.addBodyParameter("endUID",SaveData.getString(this,"currentcitycode",""));
            }
            params.addBodyParameter("isLocationPlace","S11002");
        }else {
            params.addBodyParameter("endName","");
            params.addBodyParameter("endAddr","");
            params.addBodyParameter("endLng","");
            params.addBodyParameter("endLat","");
            params.addBodyParameter("endCityId","");
            params.addBodyParameter("endCode","");
            params.addBodyParameter("endUID","");
            params.addBodyParameter("locationUnique",getIntent().getStringExtra("locationUnique"));
            params.addBodyParameter("isLocationPlace","S11001");
        }
        // The label text wins over date, so a date preset from the intent is sent only while the
        // label is empty.
        if (!TextUtils.isEmpty(tv_select_date.getText().toString())){
            date = tv_select_date.getText().toString();
        }
        params.addBodyParameter("departTime",date);
        // distince is 0 only when no route has been computed yet, and then the straight-line
        // distance to the chosen end, or else to mEndBean, is used.
        int meters = distince;
        if (distince == 0 ){
            SearchStationBean endBean = endStationBean != null ? endStationBean : mEndBean;
            if (mStationBean != null && endBean != null){
                LatLng end = new LatLng(endBean.getLatiTude(),endBean.getLongiTude());
                // The float distance is cast to whole meters, and whole kilometers rounded down
                // are sent, e.g. 2500.7 m becomes 2500, then 2.
                meters = (int) AMapUtils.calculateLineDistance(new LatLng(mStationBean.getLatiTude(),mStationBean.getLongiTude()),end);
            }
            // With no start or end bean, meters stays 0 and "0" is sent.
            params.addBodyParameter("distince",String.valueOf(meters/1000));
        }else {
            // Sends exact kilometers, for example 2500 m gives "2.5"; dividing an integer by 1000
            // always terminates, so BigDecimal.divide cannot throw here.
            params.addBodyParameter("distince",new BigDecimal(distince).divide(new BigDecimal(1000)).toString());
        }
        // A route time over 7200 seconds or of 0 is replaced by the estimate from meters, whether
        // meters came from the route or from the straight line.
        if (estiTime > 7200||estiTime==0){
            // Seconds at 40 km/h, e.g. 10000 m gives 10000*9/100 = 900; any value under 12 m
            // gives 0.
            estiTime = meters*9/100;
        }
        // Sends minutes rounded up as a double's string, for example 900 s gives "15.0" and 901 s
        // gives "16.0".
        params.addBodyParameter("estiTime",String.valueOf(Math.ceil(estiTime/60.0)));
        post(params,true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String stringBean) {
                // The literal string "onError" from the callback is treated as a network failure.
                if ("onError".equals(stringBean)) {
                    showContent(R.string.net_erro);
                    return;
                }
                try {
                    JSONObject json_s = new JSONObject(stringBean);
                    // Any missing key along values.result, or among the fields read on success,
                    // throws JSONException and shows net_erro1.
                    JSONObject values = json_s.getJSONObject("values").getJSONObject("result");
                    String code = values.getString("code");
                    String msg = values.getString("msg");

                    // Any other code shows the server's msg and stays on this screen.
                    if ("000000".equals(code)) {//创建行程成功
                        String LineType = values.getString("lineType");
                        String buscharPrice = values.getString("buscharPrice");
                        String lineUnique = values.getString("lineUnique");
                        String linePriceUnique = values.getString("linePriceUnique");
                        String price = values.getString("price");
                        // String.valueOf on a literal just yields "mileage".
                        String mileage = values.getString(String.valueOf("mileage"));
                        Intent intent = new Intent(PassengerStartArrangeActivity.this, PassengerStartArrangeFillOrderActivity.class);

                        intent.putExtra("buscharPrice", buscharPrice);
                        intent.putExtra("LineType", LineType);
                        intent.putExtra("lineUnique", lineUnique);
                        intent.putExtra("linePriceUnique", linePriceUnique);
                        intent.putExtra("mileage", mileage);
                        intent.putExtra("price", price);
                        intent.putExtra("date", date);
                        // The next screen gets the time in seconds, after any replacement above,
                        // while the request carried minutes.
                        intent.putExtra("estiTime", String.valueOf(estiTime));
                        intent.putExtra("mStationBean", mStationBean);
                        // Mirrors the routing rule: the picked end, else the caller's end bean.
                        if (endStationBean != null) {
                            intent.putExtra("endStationBean", endStationBean);
                        } else {
                            intent.putExtra("endStationBean", mEndBean);
                        }
                        startActivity(intent);
                    }else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(R.string.net_erro1);
                }
            }
        });
    }
    /**
     * Mutates the given bean: adCode keeps its first four characters plus "00", for example
     * "654321" becomes "654300", and an empty cityCode is filled from the saved "currentcitycode".
     * subSequence needs an adCode of at least four characters.
     */
    public void initCityCode(SearchStationBean mStationBean) {
        if (!TextUtils.isEmpty(mStationBean.getAdCode())) {
            mStationBean.setAdCode(new StringBuffer(mStationBean.getAdCode().subSequence(0, 4)).append("00").toString());
        }
        if (TextUtils.isEmpty(mStationBean.getCityCode())) {
            mStationBean.setCityCode(SaveData.getString(this, "currentcitycode", ""));//使用保存的code
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pick requests expect result code 902, and each saves its city code truncated the
        // same way under the keys onCreate reads.
        if (902 == requestCode && resultCode == 902) {
            mStationBean = (SearchStationBean) data.getSerializableExtra("item");
            tv_start_site.setText(mStationBean.getStationName().trim());
            SaveData.putString(this, "start_cityCode", mStationBean.getAdCode().substring(0,4) + "00");
        } else if (903 == requestCode && resultCode == 902) {
            /**
             * 终点
             */
            endStationBean = (SearchStationBean) data.getSerializableExtra("item");
            tv_end_site.setText(endStationBean.getStationName().trim());
            SaveData.putString(this, "end_cityCode", endStationBean.getAdCode().substring(0,4) + "00");
        }
    }

    @Override
    public void onInitNaviSuccess() {//高德导航初始化成功才开始算行程
        planningline();
    }
    public void planningline() {
        // Clearing the map removes any earlier route overlay before a new route is requested.
        if (aMap != null){
            aMap.clear();
        }
        if (sList == null) {
            sList = new ArrayList<>();
        }else {
            sList.clear();
        }
        if (eList == null) {
            eList = new ArrayList<>();
        }else {
            eList.clear();
        }

        // Without a start bean the start list stays empty and the route request is still made.
        if (mStationBean !=null){
            NaviLatLng startNaviLatLng = new NaviLatLng(mStationBean.getLatiTude(), mStationBean.getLongiTude());
            sList.add(startNaviLatLng);
        }
        // A chosen end point takes precedence. Otherwise mEndBean is used when present, and with
        // neither the end list stays empty.
        if (endStationBean !=null){
            NaviLatLng startNaviLatLng = new NaviLatLng(endStationBean.getLatiTude(), endStationBean.getLongiTude());
            eList.add(startNaviLatLng);
        }else if (mEndBean != null){
            NaviLatLng startNaviLatLng = new NaviLatLng(mEndBean.getLatiTude(), mEndBean.getLongiTude());
            eList.add(startNaviLatLng);
        }
        // Called only from onInitNaviSuccess, so mAMapNavi has been set and registered in
        // onResume; the empty list means no waypoints.
        mAMapNavi.calculateDriveRoute(sList, eList,new ArrayList<NaviLatLng>(), 12);
    }
    @Override
    public void onCalculateRouteSuccess() {
        // Stores the path's total time in seconds and total length in meters for createTrip,
        // replacing any earlier estimate.
        AMapNaviPath path = mAMapNavi.getNaviPath();
        estiTime = path.getAllTime();
        distince = path.getAllLength();
        RouteOverLay routeOverLay = new RouteOverLay(mapView.getMap(), path, PassengerStartArrangeActivity.this);
        Bitmap startBit = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_get_on);
        Bitmap endBit = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ic_get_off);
        routeOverLay.setStartPointBitmap(startBit);
        routeOverLay.setEndPointBitmap(endBit);
        try {
            // A failing width setting is logged and the overlay is still added with its default
            // width.
            routeOverLay.setWidth(30);
        } catch (AMapNaviException e) {
            e.printStackTrace();
        }
        routeOverLay.addToMap();
        // Zooming to the route span overrides the initial zoom of 16.
        routeOverLay.zoomToSpan();

        // The navigator is released once the route is drawn, so no further navigation callbacks
        // arrive until onResume obtains a new instance.
        if (mAMapNavi != null){
            mAMapNavi.destroy();
            mAMapNavi = null;
        }
    }
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        // On failure estiTime and distince keep their earlier values, which are 0 if no route has
        // succeeded, so createTrip falls back to the straight-line estimate.
        mAMapNavi.removeAMapNaviListener(this);
    }

    /**
     * Left empty: with no successful init, planningline never runs and createTrip uses the
     * straight-line estimate.
     */
    @Override
    public void onInitNaviFailure() {

    }
    /**
     * Guidance is never started here, so this and the other guidance callbacks below are empty
     * implementations required by AMapNaviListener.
     */
    @Override
    public void onGetNavigationText(int type, String text) {

    }
    @Override
    public void onArriveDestination() {

    }
    @Override
    public void onStartNavi(int type) {

    }
    /**
     * Camera movement needs no handling; the listener is set in initMap only to satisfy
     * OnCameraChangeListener.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }
    @Override
    public void onReCalculateRouteForYaw() {

    }
    @Override
    public void onReCalculateRouteForTrafficJam() {

    }
    @Override
    public void onArrivedWayPoint(int i) {

    }
    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }
    /**
     * Turn-by-turn progress is not shown on this screen.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }
    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }
    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }
    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }
    @Override
    public void notifyParallelRoad(int i) {

    }
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }
    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }
    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }
    @Override
    public void hideCross() {

    }
    /**
     * Lane and junction displays belong to active guidance, which this screen does not use.
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }
    @Override
    public void hideLaneInfo() {

    }
    @Override
    public void onEndEmulatorNavi() {

    }
    /**
     * Location updates from the navigator are ignored; the start point comes only from the station
     * beans.
     */
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }
    /**
     * Traffic status changes do not redraw the route overlay.
     */
    @Override
    public void onTrafficStatusUpdate() {

    }
}
