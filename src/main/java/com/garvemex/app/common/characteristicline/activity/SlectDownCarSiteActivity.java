/*
 * Lets a passenger choose where to get off a special shuttle line. The screen shows the line's
 * start, end, price, travel time and distance, searches the map for recommended POIs around the
 * end depot, and returns the choice to the caller. On startup, initView reads two serialized beans
 * from the Intent, initMap prepares the map, and initData derives the search radii and starts an
 * asynchronous POI search. That search's callback draws the markers and installs a click listener
 * that stores the tapped POI in selectPoiSite. A popup list can switch the end depot, which
 * rewrites the shared PolyListShiftBean, updates price and time, and repeats the search;
 * confirming packs the selection into the result Intent and finishes.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.characteristicline.adapter.CharacteristicLineEndSitePopupWindowAdapter;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.PriceList;
import com.garvemex.app.common.characteristicline.bean.QuerySpecialShiftDepotListBean;
import com.garvemex.app.untils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色班线： 选择下车点
 */
public class SlectDownCarSiteActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener, AMap.InfoWindowAdapter {
    private static final int TYPE_BOARDING = 1;                                            // 搜索类型，上车点

    private TextView tv_distance, tv_minute, tv_end_site_name, item_start, item_price, item_end;                                // 页面显示 起点名称 和下车点名称 以及线路详情
    /**
     * Set by the marker click listener to the tapped POI. It becomes null when the end depot
     * marker is tapped, and the confirm button only rebuilds endStationBean while it is non-null.
     */
    private PoiItem selectPoiSite;                                                         // 选中的POI信息
    /**
     * Created lazily on the first searchPOI call together with query and reused afterwards, so
     * later searches only change the page size, bound and listener.
     */
    private PoiSearch poiSearchBoarding;                                                   // poi搜索
    private PoiSearch.Query query;                                                         // poi查询条件类
    private Button bt_confirm_end_site;                                                    // 确认下车地点
    private AMap aMap;                                                                     // 地图对象
    private MapView mapView;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private RelativeLayout rl_top;
    private LinearLayout layout_back;
    /**
     * Icon for recommended POI markers that are not selected; the click listener resets every
     * other marker back to it.
     */
    BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_recommend);

    private PopupWindow popupWindow;
    private ListView list_show;
    /**
     * The user fields are first set by the location callback and then replaced by
     * searchRecommendUpAndDownSite with the saved passenger position, so they hold whichever
     * values were written last.
     */
    private double latitude, longitude, userLatitude, userLongitude;                        // 定位得到的经纬度及用户经纬度
    /**
     * All three are the bean's string values parsed and multiplied by 1000 in initData, for
     * example 2 becomes 2000.
     */
    private double inrangeRadius, outrangeRadius, userSiteRange;                            // inrangeRadius 范围内推荐半径， outrangeRadius 范围外推荐半径，userSiteRange 判定用户是否在范围内的距离
    /**
     * Used as the POI page size, so it caps how many recommended points one search returns.
     */
    private int maxPoi;                                                                     //    最多推荐的站点数
    private CharacteristicLineEndSitePopupWindowAdapter adapter;                           //    下拉列表适配器
    private ArrayList<MarkerOptions> list;                                                 //    目标集合
    /**
     * Built from list by aMap.addMarkers. The click listener treats index i as poiItems index i,
     * and the last marker as the end depot appended after the POIs.
     */
    private ArrayList<Marker> markerList;                                                  //    目标标识
    private QuerySpecialShiftDepotListBean querySpecialShiftDepotListBean;                 //    班线实体类
    private static final int SEARCH_SCUESS = 1000;
    /**
     * Depot IDs of the boarding and alighting stops. The pair is matched against the price list
     * when the end depot changes, and downCarUnique is returned on confirm.
     */
    private String upCarUnique, downCarUnique;
    private PolyListShiftBean polyListShiftBean;

    /**
     * Created on the first confirm that has a selected POI and kept afterwards. If no POI is
     * selected, it is returned as it stands, which may be null.
     */
    private SearchStationBean endStationBean;                                              //结束站点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_end_site);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView receives onCreate with the saved state before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // The order matters: initView reads the Intent beans that initData parses, and initMap
        // sets aMap before initData starts the search whose callback draws markers on it.
        initView();
        initMap();
        initData();
        addListener();
    }

    public void initData() {
        downCarUnique = getIntent().getStringExtra("downCarUnique");
        upCarUnique = getIntent().getStringExtra("upCarUnique");
        // Each string is parsed and scaled by 1000, so "1.5" becomes 1500; a null or non-numeric
        // value throws and stops onCreate.
        inrangeRadius = Double.parseDouble(querySpecialShiftDepotListBean.getInrangeRadius()) * 1000;
        outrangeRadius = Double.parseDouble(querySpecialShiftDepotListBean.getOutrangeRadius()) * 1000;
        userSiteRange = Double.parseDouble(querySpecialShiftDepotListBean.getUserSiteRange()) * 1000;
        maxPoi = Integer.parseInt(querySpecialShiftDepotListBean.getMaxupstopnum());
        // The first recommendation search is centred on the end depot that came with the Intent.
        searchRecommendUpAndDownSite(Double.parseDouble(polyListShiftBean.getEndDepotLat()), Double.parseDouble(polyListShiftBean.getEndDepotLong()), polyListShiftBean.getEndDepotName());
    }

    @Override
    protected void initView() {
        // Both beans come from the launching Intent. setData checks them for null, but initData
        // and the popup dereference both without checks.
        querySpecialShiftDepotListBean = (QuerySpecialShiftDepotListBean) getIntent().getSerializableExtra("querySpecialShiftDepotListBean");
        polyListShiftBean = (PolyListShiftBean) getIntent().getSerializableExtra("polyListShiftBean");
        rl_top = findViewById(R.id.rl_top);
        layout_back = findViewById(R.id.layout_back);
        item_start = findViewById(R.id.item_start);
        item_price = findViewById(R.id.item_price);
        item_end = findViewById(R.id.item_end);
        tv_distance = findViewById(R.id.tv_distance);
        tv_minute = findViewById(R.id.tv_minute);
        tv_end_site_name = findViewById(R.id.tv_end_site_name);
        bt_confirm_end_site = findViewById(R.id.bt_confirm_end_site);
        setData();
    }

    private void setData() {
        if (polyListShiftBean != null) {
            item_start.setText(polyListShiftBean.getStartDepotName());
            item_end.setText(polyListShiftBean.getEndDepotName());
            if (null != querySpecialShiftDepotListBean) {
                // Scans every depot; when several share the start depot's name, the last match
                // sets the distance text.
                for (int i = 0; i < querySpecialShiftDepotListBean.getDepotList().size(); i++) {
                    if (polyListShiftBean.getStartDepotName().equals(querySpecialShiftDepotListBean.getDepotList().get(i).getDepotName())) {
                        // The distance is truncated, not rounded. "2.37" gives 23.7, cast to 23,
                        // then 2.3f; "0.04" gives 0, which the next branch shows as 0.1km.
                        float distance = (int) (Double.parseDouble(querySpecialShiftDepotListBean.getDepotList().get(i).getDistince()) * 10) / 10f;     //    动态计算手车离下一站点的距离，只保留一位小数
                        if (distance == 0) {
                            tv_distance.setText("0.1km");
                        } else {
                            tv_distance.setText(distance + "km");
                        }
                    }
                }
            }
            item_price.setText(polyListShiftBean.getPrice());                                       //    手车线路金额
            tv_minute.setText("约" + CommonMethod.Transformation(polyListShiftBean.getIntervalTime()));                             //    乘坐时间
            tv_end_site_name.setText("下车点：  " + polyListShiftBean.getEndDepotName());
        }
    }

    /**
     * 为控件添加监听事件
     */
    private void addListener() {
        // The back area does not close the screen; through onClick it opens the end depot popup.
        layout_back.setOnClickListener(this);
        bt_confirm_end_site.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                showPathwaySite();
                break;
            case R.id.bt_confirm_end_site:
                // Only a tapped POI rebuilds endStationBean; with no POI selected, the previous
                // bean or null is sent unchanged.
                if (selectPoiSite != null) {
                    if (endStationBean == null) {
                        endStationBean = new SearchStationBean();
                    }
                    endStationBean.setStationName(selectPoiSite.getTitle());
                    // The address is the province, city and district names followed by the title,
                    // joined without separators.
                    endStationBean.setStationAdd(selectPoiSite.getProvinceName() + selectPoiSite.getCityName() + selectPoiSite.getAdName() + selectPoiSite.getTitle());
                    endStationBean.setLongiTude(selectPoiSite.getLatLonPoint().getLongitude());
                    endStationBean.setLatiTude(selectPoiSite.getLatLonPoint().getLatitude());
                    endStationBean.setCityCode(selectPoiSite.getCityCode());
                    endStationBean.setAdCode(selectPoiSite.getAdCode());
                    endStationBean.setPOI(selectPoiSite.getPoiId());
                }
                Intent intent = new Intent();
                intent.putExtra("endStationBean", endStationBean);
                intent.putExtra("downCarUnique", downCarUnique);
                intent.putExtra("polyListShiftBean", polyListShiftBean);
                // Result code 901 carries the station bean, the alighting depot ID and the
                // possibly modified line bean back to the caller.
                setResult(901, intent);
                finish();
                break;
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The map and its UI settings are fetched once, and the zoom buttons are hidden.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
        }
        // 定位自己的坐标，并将地图中心，显示给用户
        new GetAddressInfo(SlectDownCarSiteActivity.this, new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(AMapLocation amapLocation) {
                // Each location fix adds a draggable marker at the user's position. A later
                // aMap.clear() in addMarkers removes it if the fix arrived before the POI results.
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                userLongitude = longitude;
                userLatitude = latitude;
                LatLng latLng = new LatLng(latitude, longitude);
                ArrayList<MarkerOptions> list = new ArrayList<>();
                list.add(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_customize_mine)).position(latLng).draggable(true));
                aMap.addMarkers(list, true);
            }

        });
        // 地图图标监听器
        GetAddressInfo.setMarkerListener(aMap);
        // With this activity as the adapter, every marker's info window comes from getInfoWindow.
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 先查询推荐的几个点，根据预存的线路数据，计算下车距离与上车距离的位置 得到推荐点   定义坐标，上车点，下车点
     */
    public void searchRecommendUpAndDownSite(double endSiteLatitude, double endSiteLongitude, String endDeopName) {
        // These overwrite the user coordinates set by the location callback with the saved
        // passenger position, which defaults to "0", and measure it to the end site.
        userLongitude = Double.parseDouble(SaveData.getString(this, "passengerLongitude", "0"));
        userLatitude = Double.parseDouble(SaveData.getString(this, "passengerLatitude", "0"));
        //    计算两点坐标距离，判读用户是否在园区范围内
        double userClosetSite = AppUtil.countPointDistnace(userLongitude, userLatitude, endSiteLongitude, endSiteLatitude);
        // Picks the search radius. For example, with userSiteRange 3000 a measured distance of
        // 1200 uses inrangeRadius, while 3000 or more uses outrangeRadius.
        if (userClosetSite < userSiteRange) {
            searchPOI(maxPoi, inrangeRadius, TYPE_BOARDING, endSiteLatitude, endSiteLongitude, endDeopName);
        } else {
            searchPOI(maxPoi, outrangeRadius, TYPE_BOARDING, endSiteLatitude, endSiteLongitude, endDeopName);
        }
    }

    /**
     * 在下车站点周边推荐下车点， endSiteLatitude 下车站点纬度坐标，endSiteLongitude 下车站点经度坐标
     */
    private void searchPOI(int maxSize, double searchRadius, int type, final double endSiteLatitude, final double endSiteLongitude, final String endDeopName) {


        // The query and search object are built once; each call reuses them and overwrites the
        // page size, bound and result listener.
        if (query == null) {
            query = new PoiSearch.Query("", getString(R.string.characteris_search_key), "");        // 第一个参数表示搜索字符串，第二个参数表示搜索poi类型，第三参数表示poi搜索区域（空字符串代表全国）
        }
        if (poiSearchBoarding == null) {
            poiSearchBoarding = new PoiSearch(this, query);
        }

        query.setPageSize(maxSize);                            // 设置每页最多返回多少条poiItem

        LatLonPoint lp = new LatLonPoint(endSiteLatitude, endSiteLongitude);
        // The radius is cast to int, so 1500.7 becomes 1500; the true flag asks for results sorted
        // by distance from the centre.
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(lp, (int) searchRadius, true);//设置周边搜索的中心点以及区域
        poiSearchBoarding.setBound(bound);

        poiSearchBoarding.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult result, int rCode) {

                // Only the success code draws markers; any other code leaves the current markers
                // and selection untouched.
                if (rCode == SEARCH_SCUESS) {
                    addPoiMarkers(result, endSiteLatitude, endSiteLongitude, endDeopName);

                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        // The search runs asynchronously, so the markers appear later in onPoiSearched rather than
        // here.
        poiSearchBoarding.searchPOIAsyn();


    }

    /**
     * 画下车点标识
     */
    private void addPoiMarkers(PoiResult result, double endSiteLatitude, double endSiteLongitude, String endDeopName) {
        // A null or empty result returns early, so the old markers and the old selection stay on
        // the map.
        List<PoiItem> poiItems = result.getPois();
        if (poiItems == null || poiItems.size() <= 0) {
            return;
        }

        List<String> infoList = new ArrayList<>(poiItems.size() + 1);
        List<LatLonPoint> latLonList = new ArrayList<>(poiItems.size() + 1);
        // 在地图显示目的地下车站
        for (int i = 0; i < poiItems.size(); i++) {
            LatLonPoint latLonPoint = poiItems.get(i).getLatLonPoint();
            String infoString = poiItems.get(i).getTitle();
            infoList.add(infoString);
            latLonList.add(latLonPoint);
        }

        // 目标点
        latLonList.add(new LatLonPoint(endSiteLatitude, endSiteLongitude));
        infoList.add(endDeopName);
        addMarkers(latLonList, infoList, poiItems, endSiteLatitude, endSiteLongitude);


    }

    /**
     * Icon for the end depot marker and for whichever marker was tapped last.
     */
    BitmapDescriptor startSiteBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_get_off);

    /**
     * 给全部站点加上标签
     *
     * @param latLonPoints
     * @param infoList
     */
    private void addMarkers(List<LatLonPoint> latLonPoints, List<String> infoList, final List<PoiItem> poiItems, double endSiteLatitude, double endSiteLongitude) {
        list = new ArrayList<MarkerOptions>();
        for (int i = 0; i < latLonPoints.size(); i++) {
            // Exact coordinate equality gives the end depot its own icon; a POI with identical
            // coordinates would get that icon too.
            if (endSiteLatitude == latLonPoints.get(i).getLatitude() && endSiteLongitude == latLonPoints.get(i).getLongitude()) {
                list.add(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(new LatLng(latLonPoints.get(i)
                                .getLatitude(), latLonPoints.get(i)
                                .getLongitude())).title(getString(R.string.change_end_site_location))
                        .setFlat(false).visible(true).draggable(true).icon(startSiteBitmapDescriptor).period(100));
            } else {
                list.add(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(new LatLng(latLonPoints.get(i)
                                .getLatitude(), latLonPoints.get(i)
                                .getLongitude())).title(getString(R.string.change_end_site_location))
                        .setFlat(false).visible(true).draggable(true).icon(myBitmapDescriptor).period(100));
            }
        }
        // clear() drops every overlay, including earlier POI markers and the user location marker,
        // before the new set is drawn.
        aMap.clear();
        // Kept in a field so the click listener, which outlives this call, can compare tapped
        // markers against it by index.
        markerList = aMap.addMarkers(list, true);

        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {

                for (int i = 0; i < markerList.size(); i++) {
                    // For the last marker, which is the end depot, poiItems.get(i) throws
                    // IndexOutOfBoundsException. The catch then clears the selection and shows the
                    // end depot name instead. For example, with three POIs, markers 0 to 2 select
                    // a POI and marker 3 falls into the catch.
                    if (marker.equals(markerList.get(i))) {
                        try {
                            selectPoiSite = poiItems.get(i);
                            tv_end_site_name.setText("下车点：  " + selectPoiSite.getTitle());
                            marker.setIcon(startSiteBitmapDescriptor);
                        } catch (Exception e) {
                            selectPoiSite = null;
                            tv_end_site_name.setText("下车点：  " + polyListShiftBean.getEndDepotName());
                            marker.setIcon(startSiteBitmapDescriptor);
                        }
                    } else {
                        // Every other marker is reset to the recommend icon, so only the tapped
                        // marker shows the selected icon.
                        markerList.get(i).setIcon(myBitmapDescriptor);//修改自定义Maker图标
                    }
                }
                // Returning false lets the map run its default marker handling, such as showing
                // the info window from getInfoWindow.
                return false;
            }
        };
        aMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * 路线搜索回调方法 驾车
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // 1000 is the same success code used for the POI search; on success only the first
        // returned path is drawn.
        if (errorCode == 1000) {
            List<DrivePath> paths = result.getPaths();
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, paths.get(0), result.getStartPos(), result.getTargetPos()) {
                @Override
                protected BitmapDescriptor getStartBitmapDescriptor() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_qidian);
                }

                @Override
                protected BitmapDescriptor getEndBitmapDescriptor() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_zhongdian);
                }
            };
            // removeFromMap runs on the fresh overlay before addToMap. Node and through-point
            // icons are hidden, so only the route line and the custom start and end icons appear.
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay.setNodeIconVisibility(false);//是否用节点图标
            drivingRouteOverlay.setThroughPointIconVisibility(false);
            drivingRouteOverlay.addToMap();
            drivingRouteOverlay.zoomToSpan();
        }
    }


    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }

    /**
     * Each lifecycle callback forwards to the MapView, so the map resumes, pauses, saves state and
     * is destroyed together with the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        // MapView的生命周期方法
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView的生命周期方法
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView的生命周期方法
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView的生命周期方法
        mapView.onDestroy();
    }

    @SuppressLint("WrongConstant")
    private void showPathwaySite() {
        // The popup and its adapter are built once and then reused. Closing it through ll sets
        // popupWindow to null, so the next open rebuilds it from the current beans.
        if (popupWindow == null) {
            View popView = View.inflate(this, R.layout.chacterlic_popupwindow_layout, null);
            list_show = popView.findViewById(R.id.e_popup_list);
            TextView tv = popView.findViewById(R.id.tv_change_start_end_site);
            tv.setText(getString(R.string.change_end_site));
            LinearLayout ll = popView.findViewById(R.id.e_popup_shq);
            // 下拉列表的适配器
            adapter = new CharacteristicLineEndSitePopupWindowAdapter(SlectDownCarSiteActivity.this, querySpecialShiftDepotListBean.getDepotList(), polyListShiftBean);
            list_show.setAdapter(adapter);
            popupWindow = new PopupWindow(this);
            popupWindow.setContentView(popView);
            // Up to six depots wrap their content. More than six cap the height at seven measured
            // rows, so a 48-pixel row gives 336 pixels and the list scrolls.
            if (querySpecialShiftDepotListBean.getDepotList().size() <= 6) {
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                // A row is inflated and measured without constraints only to learn its height.
                View view = View.inflate(this, R.layout.e_popup_item, null);
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // 获取测量后的高度
                int itemHeight = view.getMeasuredHeight();
                popupWindow.setHeight(itemHeight * 7);
            }
            popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // ints is a local copy of the adapter's two indices, so assigning ints[1]
                    // below does not change the adapter.
                    int[] ints = {0, 0};
                    ints[0] = adapter.getInts()[0];
                    ints[1] = adapter.getInts()[1];
                    // 禁止选择起点站点作为下车点
                    if (position == 0) {
                        showContent(getString(R.string.start_site_cannot_up_car));
                    } else if (position <= ints[0]) {
                        // Positions from 1 up to ints[0] are refused with a message and change
                        // nothing. The message depends on whether the position equals ints[1],
                        // equals ints[0] or lies before ints[0].
                        if (position == ints[1]) {
                            showContent(getString(R.string.has_select_end_site));
                        } else if (position == ints[0]) {
                            showContent(getString(R.string.has_select_start_site));
                        } else if (position < ints[0]) {
                            showContent(getString(R.string.cannot_get_off));
                        }
                    } else {
                        // Above ints[0] the selection is accepted; matching ints[1] only shows a
                        // notice and still reapplies the same depot.
                        if (position == ints[1]) {
                            showContent(getString(R.string.has_select_end_site));
                        }
                        ints[1] = position;
                        item_end.setText(adapter.getItem(position).getDepotName());
                        downCarUnique = adapter.getItem(position).getDepotID();
                        tv_end_site_name.setText("下车点：  " + adapter.getItem(position).getDepotName());
                        // Writing into polyListShiftBean changes the same bean that the confirm
                        // button returns to the caller.
                        polyListShiftBean.setEndDepotName(adapter.getItem(position).getDepotName());
                        polyListShiftBean.setEndDepotId(adapter.getItem(position).getDepotID());
                        polyListShiftBean.setEndDepotLat(adapter.getItem(position).getLat());
                        polyListShiftBean.setEndDepotLong(adapter.getItem(position).getLng());
                        // Price and time change only when a PriceList entry matches both the
                        // boarding ID and the new depot ID. With no match the previous values
                        // stay; with several matches the last one wins.
                        for (PriceList priceList : querySpecialShiftDepotListBean.getPriceList()) {
                            if (upCarUnique.equals(priceList.getStartDepotId()) && downCarUnique.equals(priceList.getEndDepotId())) {
                                item_price.setText(priceList.getLinePrice());
                                tv_minute.setText("约" + CommonMethod.Transformation(priceList.getIntervalTime()));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Repeats the POI search around the new depot, whose callback clears and
                        // redraws the map. Any earlier selectPoiSite stays set until a marker is
                        // tapped again.
                        searchRecommendUpAndDownSite(Double.parseDouble(adapter.getItem(position).getLat()), Double.parseDouble(adapter.getItem(position).getLng()), adapter.getItem(position).getDepotName());
                    }

                }

            });
            ll.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // Setting the field to null forces showPathwaySite to rebuild the popup next
                    // time instead of reusing this one.
                    popupWindow.dismiss();
                    popupWindow = null;
                    layout_back.setVisibility(View.VISIBLE);
                }
            });
        }
        // 当PopupWindow显示时监听Back键  
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup hangs below the top bar while the back area is hidden; the dismiss listener
        // makes the back area visible again.
        popupWindow.showAsDropDown(rl_top);
        layout_back.setVisibility(View.GONE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layout_back.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public View getInfoContents(final Marker marker) {
        // Returns no content view; the whole window comes from getInfoWindow.
        return null;
    }

    // 自定义InfoWindow显示的文字
    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view with the same fixed text is inflated for each marker, so every marker,
        // including the end depot, shows an identical info window.
        View infoContent = View.inflate(this, R.layout.layout_infowindow, null);
        TextView tv_message = infoContent.findViewById(R.id.tv_message);
        tv_message.setText(getString(R.string.change_end_site_location));
        return infoContent;
    }
}
