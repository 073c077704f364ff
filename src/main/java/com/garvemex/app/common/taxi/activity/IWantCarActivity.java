/*
 * Lets a user book a taxi from a map screen. The map locates the user once, and the nearest point
 * of interest within 200 metres becomes the pickup; dragging the map repeats that search at the
 * new center. Choosing a destination reveals the booking controls, and the submit button opens a
 * confirm dialog for an immediate or a reserved ride, whose confirm button posts the order and
 * opens the waiting screen. Helper screens return results through onActivityResult under request
 * codes 902 and 903. A background thread polls nearby vehicle positions every five seconds while
 * YN_PULL is true, and onStart checks for an unpaid order, which blocks new bookings.
 */
package com.garvemex.app.common.taxi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.TaxiMoveCar;
import com.garvemex.app.common.activity.ChangeNewPhoneActivity;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.myview.aboutWheel.SetShowContent;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class IWantCarActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, AMap.OnCameraChangeListener, View.OnClickListener {

    private TextView tv_start_address, tv_end_address, tv_show;
    private RadioGroup rg_layout;
    private LinearLayout layout_select_user;
    private Button bt_fjczc;
    private TextView tv_shhua, tv_wtrjc, tv_tdf, tv_lxir, tv_time;
    /**
     * name and phone are filled only by the passenger screen (result 902/902) and are cleared
     * again by the "为自己叫车" toggle; callForTaxi checks them as a pair to decide order.isOwn.
     * remarks starts as an empty string so that its first checks have a value before any result
     * arrives.
     */
    private String name, phone, remarks = "";
    /**
     * Dispatch fee string from the fee screen, parsed as an integer in onActivityResult;
     * callForTaxi posts order.dispatchFee only when judgmentString(money) is false.
     */
    private String money;
    private RadioButton rb_new;
    private String future_time;//预约时间
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;	//定义一个UiSettings对象
    private SearchStationBean startBean, endBean;
    /**
     * 0 means the place picker is filling the pickup and 1 the destination; it is set just before
     * the picker opens and read when its 903 result comes back.
     */
    private int start_or_end = 0;
    /**
     * YN_OTHER marks a pickup chosen by hand, so camera moves leave its text alone; YN_ADDMA
     * allows a new nearby search when the camera stops; YN_PULL is the polling thread's loop
     * condition, set true in onResume and false in onPause and onDestroy.
     */
    private Boolean YN_OTHER = false, YN_ADDMA = false, YN_PULL = true;
    /**
     * Passed to and returned from the helper screens and posted unchanged as order.isAMile; starts
     * as "0".
     */
    private String isAMile="0";
    /**
     * mDialog is the immediate-ride confirm dialog and mDialog1 the reservation one; the confirm
     * handler picks the order type by which of the two is showing.
     */
    private Dialog mDialog, mDialog1;
    /**
     * Becomes visible once queryOrderWithoutPay finds an unpaid order; while visible, submit only
     * repeats its text and tapping it opens payment.
     */
    private TextView tv_ts;
    private View view_bz;
    private TaxiMoveCar mTaxiMoveCar;
    /**
     * Created in initView but started only after the first successful nearby search, since showBus
     * needs startBean.
     */
    private myThread mThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_iwantcaractivity);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView has to get this lifecycle call before setMap asks it for the map through
        // initMethod.
        mapView.onCreate(savedInstanceState);// 必须调用
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views are looked up first because onClick registers listeners on them, and setMap runs
        // last, which can start locating right away.
        initView();
        onClick();
        setMap();
    }

    @Override
    protected void initView() {
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_show = (TextView) findViewById(R.id.tv_show);
        rg_layout = (RadioGroup) findViewById(R.id.rg_layout);
        layout_select_user = (LinearLayout) findViewById(R.id.layout_select_user);
        bt_fjczc = (Button) findViewById(R.id.bt_fjczc);
        tv_shhua = (TextView) findViewById(R.id.tv_shhua);
        tv_wtrjc = (TextView) findViewById(R.id.tv_wtrjc);
        tv_tdf = (TextView) findViewById(R.id.tv_tdf);
        tv_lxir = (TextView) findViewById(R.id.tv_lxir);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rb_new = (RadioButton) findViewById(R.id.rb_new);
        tv_ts = (TextView) findViewById(R.id.tv_ts);
        view_bz = findViewById(R.id.view_bz);
        // The change listener is registered later in onClick(), so this first check does not run
        // it; the time row's starting visibility comes from the layout.
        rg_layout.check(R.id.rb_new);
        mThread = new myThread();
    }

    /**
     * 为控件注册监听事件
     */
    private void onClick() {
        tv_start_address.setOnClickListener(this);
        tv_end_address.setOnClickListener(this);
        tv_shhua.setOnClickListener(this);
        tv_wtrjc.setOnClickListener(this);
        tv_tdf.setOnClickListener(this);
        bt_fjczc.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_ts.setOnClickListener(this);
        // Immediate ride (rb_new) hides the departure-time row and its divider; reservation
        // (rb_yy) shows them.
        rg_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_new:
                        tv_time.setVisibility(View.GONE);
                        view_bz.setVisibility(View.GONE);
                        break;
                    case R.id.rb_yy:
                        tv_time.setVisibility(View.VISIBLE);
                        view_bz.setVisibility(View.VISIBLE);
                        break;

                }

            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Handles both the screen's widgets and the dialog buttons tv_dialog8 and tv_dialog9,
        // because both dialogs register this activity as their listener.
        switch (v.getId()) {
            // Booking needs the CommonMethod.YNUserBackBoolean check to pass, otherwise the login
            // screen opens. With the unpaid notice visible, only its text is shown. A reservation
            // without a chosen time opens the time picker first instead of the confirm dialog.
            case R.id.bt_fjczc:
                if (CommonMethod.YNUserBackBoolean(context)) {
                    if (tv_ts.getVisibility() != View.VISIBLE) {
                        if (rb_new.isChecked()) { // 即时派车
                            immediatelyShow();
                        } else { // 预约派车
                            if (CommonMethod.judgmentString(future_time)) {
                                aboutTime();
                            } else {
                                makeOrderId();
                            }
                        }
                    } else {
                        showContent(tv_ts.getText().toString());
                    }
                } else {
                    CommonMethod.toLogin1(context);
                }
                break;
            case R.id.tv_shhua:
                addInfo(TaxiSpeakActivity.class, 902);
                break;
            case R.id.tv_wtrjc:
                // The label works as a toggle: "为他人叫车" opens the passenger screen, and once a
                // passenger comes back the label reads "为自己叫车", so tapping again clears name,
                // phone and the contact text and the order goes back to being the user's own.
                if (tv_wtrjc.getText().equals("为他人叫车")) {
                    addInfo(TaxiChangePeopleActivity.class, 902);
                } else if (tv_wtrjc.getText().equals("为自己叫车")) {
                    tv_wtrjc.setText("为他人叫车");
                    name = "";
                    phone = "";
                    tv_lxir.setText("");
                }
                break;
            case R.id.tv_tdf:
                addInfo(TaxiDispatchMoneyActivity.class, 902);
                break;
            // start_or_end must be set before the picker opens, because the shared 903 result
            // relies on it to know which address to fill.
            case R.id.tv_start_address:
                start_or_end = 0;
                addInfo(EPleaceSelectActivity.class, 903);
                break;
            case R.id.tv_end_address:
                start_or_end = 1;
                addInfo(EPleaceSelectActivity.class, 903);
                break;
            case R.id.tv_time:
                aboutTime();
                break;

            // orderId here is the unpaid order found by queryOrderWithoutPay; this screen closes
            // after handing off to payment.
            case R.id.tv_ts:
                Intent intent = new Intent(context, TaxiPayFareActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                this.finish();
                break;
            case R.id.tv_dialog8:
                if (mDialog != null)
                    mDialog.dismiss();
                if (mDialog1 != null)
                    mDialog1.dismiss();
                break;

            // The open dialog decides the order type: "234002" comes from the immediate dialog and
            // "234003" from the reservation dialog.
            case R.id.tv_dialog9:
                if (CommonMethod.YNUserBackBoolean(context)) {
                    if (mDialog != null && mDialog.isShowing())
                        callForTaxi("234002");
                    if (mDialog1 != null && mDialog1.isShowing())
                        callForTaxi("234003");
                } else {
                    CommonMethod.toLogin(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the order form from the pickup, destination, passenger, fee and remarks and posts it.
     * Returns early with a message when no pickup is set, or when a reservation has no departure
     * time.
     */
    private void callForTaxi(final String orderType) {
        if (startBean == null) {
            showContent("请选择出发地点");
            return;
        }
        RequestParams params = new RequestParams("https://www.taxi-service.example/com/yxd/pris/kedolaopen/taxi/callForTaxi.action");
        params.addBodyParameter("order.orderType", orderType);// 订单类型
        // Immediate orders are stamped with CommonMethod.getNewTime(); reservations send the
        // picked future_time.
        if (orderType.equals("234002")) {
            params.addBodyParameter("order.time", CommonMethod.getNewTime());
        } else {
            if (CommonMethod.judgmentString(future_time)) {
                showContent("请选择出发的时间");
                return;
            }
            params.addBodyParameter("order.time", future_time);// 预约时间
        }
        // When judgmentString(name, phone) is false, the order is placed for someone else with
        // isOwn "0", passenger and phone; otherwise only isOwn "1" is sent.
        if (!CommonMethod.judgmentString(name, phone)) {// 乘车人和手机号码
            params.addBodyParameter("order.isOwn", "0");// 否为自己呼叫的，0不是 1是的
            params.addBodyParameter("order.passenger", name);// 乘车人
            params.addBodyParameter("order.phone", phone);// 手机号码
        } else {
            params.addBodyParameter("order.isOwn", "1");// 否为自己呼叫的，0不是 1是的
        }
        if (!CommonMethod.judgmentString(money))
            params.addBodyParameter("order.dispatchFee", money);// 调度费
        params.addBodyParameter("order.isAMile", isAMile);
        params.addBodyParameter("order.startLng", startBean.getLongiTude() + "");// 起点经度
        params.addBodyParameter("order.startLat", startBean.getLatiTude() + "");// 起点纬度
        params.addBodyParameter("order.startAddress", startBean.getStationAdd());// 起点地址
        params.addBodyParameter("order.startName", startBean.getStationName());// 起点名称
        params.addBodyParameter("order.startAdCode", startBean.getAdCode());// 起点城市区号

        // endBean is set by the destination pick, which is also what makes the submit button
        // visible in onActivityResult.
        params.addBodyParameter("order.arriveLng", endBean.getLongiTude() + "");// 终点经度
        params.addBodyParameter("order.arriveLat", endBean.getLatiTude() + "");// 终点纬度
        params.addBodyParameter("order.arrAddress", endBean.getStationAdd());// 终点地址
        params.addBodyParameter("order.arrName", endBean.getStationName());// 终点名称
        params.addBodyParameter("order.arrAdCode", endBean.getAdCode());// 终点城市区号

        if (!CommonMethod.judgmentString(remarks)) {
            // Remarks are stored joined by "、" and posted as indexed array fields. "A、B" gives
            // messageList[0]=A and messageList[1]=B. Because String.split drops trailing empty
            // strings, "A、B、" also gives just two entries.
            String[] messages = remarks.split("、");
            for (int i = 0; i < messages.length; i++)
                params.addBodyParameter("messageList[" + i + "]", messages[i]);// 留言,是一个字符串数组
        }

        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // The post helper passes the literal "onError" instead of a body when the request
                // itself fails.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The outcome is nested under values.result, with code, msg and on success
                        // orderId and pushTime.
                        JSONObject json2 = jsonObject.getJSONObject("values")
                                .getJSONObject("result");
                        String code = json2.getString("code");
                        String msg = json2.getString("msg");
                        // On "000000" the waiting screen gets the pickup, orderId, pushTime (under
                        // both "pushTime" and "new_time"), money and remarks. The confirm dialog
                        // is closed, and this activity stays open behind it.
                        if ("000000".equals(code)) {
                            String orderId = json2.getString("orderId");// 订单编号
                            String pushTime = json2.getString("pushTime");// 推送时间
                            Intent mIntent = new Intent(IWantCarActivity.this,
                                    WaitingReplyActivity.class);
                            mIntent.putExtra("startBean", startBean);
                            mIntent.putExtra("orderId", orderId);
                            mIntent.putExtra("pushTime", pushTime);
                            mIntent.putExtra("new_time", pushTime);
                            mIntent.putExtra("money", money);
                            mIntent.putExtra("remarks", remarks);
                            startActivity(mIntent);
                            if (mDialog != null && mDialog.isShowing())
                                mDialog.dismiss();
                            if (mDialog1 != null && mDialog1.isShowing())
                                mDialog1.dismiss();
                        } else if ("221527".equals(code)) {// 没绑定手机号
                            showContent(msg);
                            Intent intent = new Intent(context,
                                    ChangeNewPhoneActivity.class);
                            intent.putExtra("CHANGE_PHONE_NUM", 0);
                            startActivity(intent);
                        } else if ("221520".equals(code)) {// 验证真实姓名
                            showContent(msg);
                            startActivity(new Intent(context,
                                    UserMyDataActivity.class));
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }

        });

    }

    /**
     * Posts the pickup's adCode and coordinates and hands the returned vehicle list to
     * mTaxiMoveCar for drawing. Runs both from the polling thread and directly after a new pickup
     * search, and relies on startBean having been set by loadData first.
     */
    private void showBus() {
        RequestParams params = new RequestParams("http://www.taxi-service.example/com/yxd/pris/kedolaopen/taxi/showBus.action");
        params.addBodyParameter("adCode", startBean.getAdCode());// 城市code
        params.addBodyParameter("lng", startBean.getLongiTude() + "");// 经度
        params.addBodyParameter("lat", startBean.getLatiTude() + "");// 纬度
        post(params, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // analysisJSON2 gives null for a response it rejects, in which case nothing is
                // redrawn.
                JSONObject mJsonObject = CommonMethod.analysisJSON2(result);
                if(mJsonObject != null){
                    try {
                        String placeList = mJsonObject.getString("placeList");// 车辆位置列表
                        List<com.garvemex.app.common.taxi.bean.placeList> mLists = new ArrayList<>();
                        Gson mGson = new Gson();
                        // placeList arrives as a JSON string inside the object, so Gson parses it
                        // a second time into the bean list.
                        mLists = mGson.fromJson(placeList, new TypeToken<List<com.garvemex.app.common.taxi.bean.placeList>>() {
                        }.getType());
                        mTaxiMoveCar.addMarkers(mLists);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Sends the current money, remarks and isAMile along so the helper screen gets the present
     * values. Its reply comes back in onActivityResult under requestCode.
     */
    private void addInfo(Class<?> toClass, int requestCode) {
        Intent intent = new Intent(this, toClass);
        intent.putExtra("money", money);
        intent.putExtra("remarks", remarks);
        intent.putExtra("isAMile", isAMile);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 初始化AMap对象
     */
    private void setMap() {
        // The map object is fetched and its UiSettings cached only once; later calls just reuse it
        // and clear its cache.
        if (aMap != null) {
            aMap.removecache();
        } else {
            aMap = mapView.getMap();
            aMap.removecache();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setOnCameraChangeListener(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Alpha 0 makes the accuracy circle's stroke and fill invisible, so only the location dot
        // is drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as LocationSource makes the map call activate() when the
        // location layer is enabled just below.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点
        mUiSettings.setRotateGesturesEnabled(false);// 禁止地图的手势旋转操作
        mUiSettings.setMyLocationButtonEnabled(true);// 定位按钮
        mUiSettings.setScaleControlsEnabled(true);// 地图比例尺
        mUiSettings.setZoomControlsEnabled(false);// 缩放按钮
        // TaxiMoveCar is bound to this map instance and draws the vehicle markers that showBus
        // fetches.
        mTaxiMoveCar = new TaxiMoveCar(aMap);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Turning off drag searches here keeps the camera moves caused by locating from starting a
        // nearby search before the first fix is handled.
        YN_ADDMA = false;
        mListener = listener;
        // The client is built only when none exists; deactivate() nulls it, so the next activate()
        // builds a fresh one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);// 设置定位监听
            // Battery_Saving=电池最优；Device_Sensors=设备模式；//
            // Hight_Accuracy=定位精度最高；
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);// 设置定位参数
            mlocationClient.startLocation();// 启动定位
        }
    }

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private OnLocationChangedListener mListener;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Handles the first fix with error code 0 only: shows the dot, removes all overlays, stops
        // locating and searches near the fix within its city. Fixes with another error code are
        // ignored and locating keeps running.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMap.clear();// 清理地图上的所有覆盖物
                // aMap.clear() has just removed every overlay, so TaxiMoveCar's old-marker list is
                // emptied too, to match the map.
                if(mTaxiMoveCar != null)
                    mTaxiMoveCar.getOldMarkers().clear();
                deactivate(); //停止定位
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                loadData(amapLocation.getCity(), new LatLonPoint(
                        amapLocation.getLatitude(), amapLocation.getLongitude()));
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Called after the first good fix and from onPause. It stops and destroys the location
        // client so no further fixes arrive until activate() runs again.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCameraChange(CameraPosition arg0) {
        // While the map is moving, the pickup text shows a loading message and the hint is hidden,
        // except when a hand-picked pickup (YN_OTHER) is on screen.
        if (!YN_OTHER) {
            tv_show.setVisibility(View.GONE);
            tv_start_address.setText("正在加载中......");
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Trace after a hand-picked pickup: the 903 handler sets YN_ADDMA false and addMarker sets
        // YN_OTHER true. The camera move from addMarker then ends here, which clears YN_OTHER and
        // sets YN_ADDMA true without searching, so the picked address stays. Later drags search at
        // the new center.
        if (YN_ADDMA) {// 地图拖动后，重新获取范围内推荐点
            LatLng mLatLng = position.target;
            loadData(null, new LatLonPoint(mLatLng.latitude, mLatLng.longitude));
        } else if (YN_OTHER) {// 选择了其他点
            YN_OTHER = false;
            YN_ADDMA = true;
        }
    }

    /**
     * 周边POI搜索
     *
     * @param city 搜索所在城市
     */
    private void loadData(String city, LatLonPoint mLatLonPoint) {
        // Asks for one point of interest of the type named in R.string.taxi_poi within 200 metres
        // of the point. city is the fix's city on the first search and null for drag searches.
        String type = getResources().getString(R.string.taxi_poi);
        PoiSearch.Query query = new PoiSearch.Query("", type, city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        query.setCityLimit(true);// 设置搜索是否限制在当前城市
        PoiSearch poiSearch = new PoiSearch(getApplicationContext(), query);// 初始化poisearch对象
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(mLatLonPoint, 200, true);
        // 设置搜索区域为以当前坐标点为中心、200米半径的圆形区域，第三个参数表示搜索区域是否按照距离排序
        searchBound.isDistanceSort();
        poiSearch.setBound(searchBound);// 设置poi搜索边界
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // 1000 is the search service's success code; other codes leave the previous pickup
                // in place.
                if (rCode == 1000) {// 返回结果成功
                    if (result != null && result.getQuery() != null) {// 搜索poi的结果
                        List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        if (poiItems.size() > 0) {
                            // With page size 1 and distance sorting, the single item is the
                            // nearest match; an empty list leaves the pickup text showing the
                            // loading message.
                            PoiItem mPoiItem = poiItems.get(0);
                            //构造成新的对象
                            startBean = new SearchStationBean(mPoiItem.getPoiId(), mPoiItem.getTitle(), mPoiItem.getProvinceName() +
                                    mPoiItem.getCityName() + mPoiItem.getAdName() + mPoiItem.getSnippet(), mPoiItem.getLatLonPoint().getLongitude(),
                                    mPoiItem.getLatLonPoint().getLatitude(), mPoiItem.getAdCode(), mPoiItem.getCityName());
                            tv_start_address.setText(startBean.getStationName());
                            tv_show.setVisibility(View.VISIBLE);
                            // Only after a pickup exists are drag searches allowed, and the
                            // vehicle polling is started or refreshed.
                            YN_ADDMA = true;
                            //显示所有车辆的位置
                            if(mThread != null){
                                // A thread that is NEW or TERMINATED is not alive: a terminated
                                // one is replaced, since a Thread can be started only once, and
                                // then started. A running one keeps polling, and showBus is called
                                // right away so vehicles near the new pickup show without waiting
                                // for the next round.
                                if(!mThread.isAlive()){
                                    // 已结束的线程不能再次启动，需重新创建
                                    if (mThread.getState() == Thread.State.TERMINATED) {
                                        mThread = new myThread();
                                    }
                                    mThread.start();
                                }else{
                                    showBus();
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });// 设置查询监听器
        poiSearch.searchPOIAsyn();// 开始异步搜索

    }

    /**
     * 添加标记物
     */
    @SuppressLint("WrongConstant")
    private void addMarker(SearchStationBean mSearchStationBean) {
        // Puts a marker at the chosen pickup through addMarkers with camera moving turned on, then
        // destroys it at once, so what remains is the camera moved to the pickup. Sets YN_OTHER so
        // that this camera move does not replace the chosen address.
        MarkerOptions mOptions = new MarkerOptions();
        mOptions.setGps(Boolean.parseBoolean("false"));//是否需要转换经纬度坐标
        mOptions.position(new LatLng(mSearchStationBean.getLatiTude(), mSearchStationBean.getLongiTude()));//覆盖物坐标位置
        mOptions.visible(Boolean.parseBoolean("true"));//是否可见
        mOptions.icons(null);
        mOptions.title(mSearchStationBean.getStationAdd());//标题
        mOptions.draggable(Boolean.parseBoolean("true"));//可拖拽
        ArrayList<MarkerOptions> mList = new ArrayList<MarkerOptions>();
        mList.add(mOptions);
        ArrayList<Marker> marker = aMap.addMarkers(mList, true);//添加标记
        if (marker.size() > 0)
            marker.get(0).destroy();
        tv_show.setVisibility(View.VISIBLE);
        YN_OTHER = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Only re-enables polling; a thread that already ended is restarted by the next successful
        // nearby search.
        YN_PULL = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checks for an unpaid order each time the screen becomes visible, if the user check
        // passes.
        if (CommonMethod.YNUserBackBoolean(context))
            queryOrderWithoutPay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The polling loop sees this only after its current sleep, so it can run one more round
        // after pausing.
        YN_PULL = false;
        mapView.onPause();
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        YN_PULL = false;
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Looks up an order still to be paid. A violateFee of "0" shows the plain unpaid notice (type
     * 2); any other value shows the no-show fee notice (type 1).
     */
    private void queryOrderWithoutPay() {
        RequestParams params = new RequestParams("http://www.taxi-service.example/com/yxd/pris/kedolaopen/taxi/queryOrderWithoutPay.action");
        post(params, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                JSONObject mJsonObject = CommonMethod.analysisJSON2(result);
                if(mJsonObject != null){
                    try {
                        String violateFee = mJsonObject
                                .getString("violateFee");// 爽约金
                        // Stored in the field so that tapping tv_ts can pass it to the payment
                        // screen.
                        orderId = mJsonObject.getString("orderId");// 需要支付的订单id
                        if ("0".equals(violateFee)) {
                            singleOrderId(2, orderId);
                        } else {
                            singleOrderId(1, orderId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    private String orderId;

    @SuppressLint("WrongConstant")
    private void singleOrderId(int type, String orderId) {
        tv_ts.setVisibility(View.VISIBLE);
        if (type == 1) {
            tv_ts.setText(Html
                    .fromHtml("您有一个订单的<FONT COLOR='#FF6400'>爽约金没有支付</FONT>，成功支付才能继续叫车"));
        } else {
            tv_ts.setText(Html
                    .fromHtml("您有一个<FONT COLOR='#FF6400'>订单暂未支付</FONT>，成功支付才能继续叫车"));
        }
    }

    /**
     * Polls vehicle positions by calling showBus, then sleeping 5000 ms, for as long as YN_PULL is
     * true. An interrupt is only printed, and the loop goes on.
     */
    class myThread extends Thread {

        @Override
        public void run() {
            while (YN_PULL) {
                try {
                    showBus();
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * 即时派车弹出框
     */
    private void immediatelyShow() {

        // Fills the confirm dialog with the current pickup and destination text. tv_dialog8
        // dismisses it and tv_dialog9 places the immediate order, both through onClick.
        View view = View.inflate(context, R.layout.taxi_dialog, null);
        mDialog = new Dialog(context, R.style.taxi_dialog_one);
        mDialog.setContentView(view);

        TextView tv_dialog4 = (TextView) view.findViewById(R.id.tv_dialog4);
        TextView tv_dialog5 = (TextView) view.findViewById(R.id.tv_dialog5);
        TextView tv_dialog8 = (TextView) view.findViewById(R.id.tv_dialog8);
        TextView tv_dialog9 = (TextView) view.findViewById(R.id.tv_dialog9);

        tv_dialog4.setText(tv_start_address.getText().toString());
        tv_dialog5.setText(tv_end_address.getText().toString());
        tv_dialog8.setOnClickListener(this);
        tv_dialog9.setOnClickListener(this);


        mDialog.show();

    }
    ///-----------------------------------预约界面显示设置---------------------------

    /**
     * 预约派车弹出
     */
    private void makeOrderId() {
        // Uses the same dialog layout as immediatelyShow, adding a title and the chosen departure
        // time, and is kept in mDialog1 so confirming sends the reservation order type.
        View view = View.inflate(context, R.layout.taxi_dialog, null);
        mDialog1 = new Dialog(context, R.style.taxi_dialog_one);
        mDialog1.setContentView(view);

        TextView tv_dialog1 = (TextView) view.findViewById(R.id.tv_dialog1);
        TextView tv_dialog2 = (TextView) view.findViewById(R.id.tv_dialog2);
        TextView tv_dialog4 = (TextView) view.findViewById(R.id.tv_dialog4);
        TextView tv_dialog5 = (TextView) view.findViewById(R.id.tv_dialog5);
        TextView tv_dialog8 = (TextView) view.findViewById(R.id.tv_dialog8);
        TextView tv_dialog9 = (TextView) view.findViewById(R.id.tv_dialog9);

        tv_dialog1.setText("预约信息");
        tv_dialog2.setText("出发时间  " + future_time);
        tv_dialog4.setText(tv_start_address.getText().toString());
        tv_dialog5.setText(tv_end_address.getText().toString());
        tv_dialog8.setOnClickListener(this);
        tv_dialog9.setOnClickListener(this);

        mDialog1.show();

    }

    /**
     * 选择时间
     */
    private void aboutTime() {
        // The callback saves the chosen time in future_time, which the submit button and
        // callForTaxi require for reservations, and shows it in tv_time.
        SetShowContent mSetShowContent = new SetShowContent(context, new SetShowContent.SelectTime() {

            @Override
            public void myTime(String time) {
                future_time = time;
                tv_time.setText(future_time);
            }

        }, SetShowContent.type_0);
    }

    /**
     * The cast means the view's parent has to be a LinearLayout. Stretches the view to fill the
     * parent in both directions.
     */
    private void modifyViewSzie(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }

    /**
     * Shrinks the view to its content size; same LinearLayout parent needed as in modifyViewSzie.
     */
    private void modifyViewSzie1(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 902 covers all the helper screens opened with that code, and their resultCode
        // tells them apart: 902 passenger, 903 dispatch fee, 904 remarks. Request 903 is the place
        // picker.
        switch (requestCode) {
            case 902:
                switch (resultCode) {
                    case 902:
                        phone = data.getStringExtra("phone");
                        name = data.getStringExtra("name");
                        // Shows "name(phone)", or just the phone when no name came back.
                        if (TextUtils.isEmpty(name)) {
                            tv_lxir.setText(phone);
                        } else {
                            tv_lxir.setText(name + "(" + phone + ")");
                        }
                        tv_wtrjc.setText("为自己叫车");
                        break;
                    case 903:
                        money = data.getStringExtra("money");
                        // The fee must be an integer string. A value of 0 or less resets the label
                        // and shrinks the width. A positive one such as "5" shows "￥5" and
                        // stretches the view.
                        if (Integer.parseInt(money) <= 0) {
                            tv_tdf.setText("调度费");
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_tdf
                                    .getLayoutParams();// 拿到控件的布局参数
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            tv_tdf.setLayoutParams(params);
                        } else {
                            tv_tdf.setText("￥" + money);
                            modifyViewSzie(tv_tdf);
                        }
                        break;
                    case 904:
                        remarks = data.getStringExtra("remarks");
                        isAMile = data.getStringExtra("isAMile");
                        // A trailing "、" is removed only for display, so "A、B、" shows "A、B" while
                        // remarks keeps the separator.
                        if (remarks.endsWith("、")) {
                            tv_shhua.setText(remarks.substring(0,
                                    remarks.length() - 1));
                        } else {
                            tv_shhua.setText(remarks);
                        }
                        // Blank remarks shrink the remarks view to its content; any remarks
                        // stretch it.
                        if (CommonMethod.judgmentString(remarks)) {
                            modifyViewSzie1(tv_shhua);
                        } else {
                            modifyViewSzie(tv_shhua);
                        }
                        break;
                }
                break;
            case 903:
                if (resultCode == 902) {
                    switch (start_or_end) {
                        case 0:// 起始地址
                            // A hand-picked pickup turns off drag searches and hides the hint
                            // before addMarker moves the camera. onCameraChangeFinish then turns
                            // the searches back on.
                            startBean = (SearchStationBean) data
                                    .getSerializableExtra("item");
                            tv_start_address.setText(startBean.getStationName());
                            YN_ADDMA = false;
                            tv_show.setVisibility(View.GONE);
                            addMarker(startBean);//添加大头针
                            break;
                        case 1:// 目的地址
                            endBean = (SearchStationBean) data
                                    .getSerializableExtra("item");
                            tv_end_address.setText(endBean.getStationName());
                            // Choosing a destination reveals the passenger row and submit button,
                            // and reapplies the time-row visibility for the selected ride type.
                            layout_select_user.setVisibility(View.VISIBLE);
                            bt_fjczc.setVisibility(View.VISIBLE);
                            if (rb_new.isChecked()) {
                                tv_time.setVisibility(View.GONE);
                                view_bz.setVisibility(View.GONE);
                            } else {
                                tv_time.setVisibility(View.VISIBLE);
                                view_bz.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
                break;
        }
    }
}
