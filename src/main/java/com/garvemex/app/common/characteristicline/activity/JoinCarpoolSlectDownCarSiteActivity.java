/*
 * Lets a passenger choose where to get off on a carpool line: it shows the line summary taken from
 * the intent extras, marks the user's position on an AMap map and searches for points of interest
 * around the chosen drop-off depot, which it draws as selectable markers. Tapping a marker stores
 * a POI in selectPoiSite. Tapping layout_back opens a popup list of depots that switches the
 * drop-off depot, updates price and time from the price list and reruns the search around the new
 * depot. The search radius depends on how far the stored passenger position is from the depot.
 * Confirming forwards the depot id, the chosen POI as a SearchStationBean (or null) and the
 * incoming extras to CharacteristicLineFillOrderActivity.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.garvemex.app.common.characteristicline.bean.DepotList;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.PriceListJoincarpool;
import com.garvemex.app.common.characteristicline.bean.QuerySpecialShiftDepotListBeanJoinCarpool;
import com.garvemex.app.untils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @类功能说明 : 选择下车点 界面
 */
public class JoinCarpoolSlectDownCarSiteActivity extends BaseActivity implements View.OnClickListener,
        RouteSearch.OnRouteSearchListener, AMap.InfoWindowAdapter {
    /**
     * Result code that the POI search listener treats as success; any other code is ignored and
     * the map keeps its current markers.
     */
    private static final int SEARCH_SCUESS = 1000;
    private static final int TYPE_BOARDING = 1;
    private LinearLayout layout_back;
    private TextView item_start;
    private TextView item_end;
    private TextView item_price;
    private TextView tv_distance;
    private TextView tv_minute;
    private TextView tv_end_site_name;
    private Button bt_confirm_end_site;
    private AMap aMap;//地图
    private MapView mapView;//地图控件
    /**
     * Marker options from the last search, in the same order as latLonPoints in addMarkers: POIs
     * first, then the depot itself.
     */
    private ArrayList<MarkerOptions> list;
    /**
     * Markers returned by the map for the last search; the click handler pairs index i with
     * poiList index i, so the order must match list.
     */
    private ArrayList<Marker> markerList;//mark存放集合
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private double longitude;
    private double latitude;
    private QuerySpecialShiftDepotListBeanJoinCarpool querySpecialShiftDepotListBean;// 上车点数据
    private PolyListShiftBean polyListShiftBean; // 路线数据
    private RelativeLayout rl_top;
    private SearchStationBean endStationBean; // 下车地点信息
    private String upCarUnique;// 上车点id
    private String downCarUnique; // 下车点id
    private CharacteristicLineEndSitePopupWindowAdapter adapter;
    private PopupWindow popupWindow;
    private ListView list_show;
    /**
     * Parsed from the depot list bean and multiplied by 1000 in initData; used as the search
     * radius when the user is outside userSiteRange of the depot.
     */
    private double outrangeRadius; // 地图范围参数
    /**
     * Search radius used when the user is within userSiteRange of the depot, also multiplied by
     * 1000.
     */
    private double inrangeRadius; // 地图范围参数
    /**
     * Distance threshold that decides which of the two radii searchRecommendUpAndDownSite uses.
     */
    private double userSiteRange; // 地图范围参数
    /**
     * Passed as the POI page size, so it caps how many POI markers one search can draw.
     */
    private int maxPoi; // 最大显示数量
    private double userLongitude; // 用户当前位置经度
    private double userLatitude; // 用户当前位置纬度
    /**
     * Null means the depot itself is the drop-off point; the confirm button then sends a null
     * endStationBean.
     */
    private PoiItem selectPoiSite; // 选择的poi

    /**
     * Icon for POI markers that are not selected; addMarkers and the click handler switch markers
     * between this and startSiteBitmapDescriptor.
     */
    private BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_recommend);
    /**
     * Icon for the depot marker and for whichever marker was tapped last.
     */
    private BitmapDescriptor startSiteBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_get_off);
    private PoiSearch poiSearchBoarding; // 搜索
    private PoiSearch.Query query; // 地址建议搜索Query

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_end_site);
        mapView = (MapView) findViewById(R.id.mapView);//地图
        // Must run before initMethod, because initMap calls mapView.getMap() and the map cannot be
        // used before the view's own onCreate.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initMethod();
    }

    @Override
    protected void initMethod() {
        // The order matters: initView reads polyListShiftBean, which initData needs, and initMap
        // sets aMap before initData starts a search whose callback draws on it.
        initView();//控件初始化
        initMap();
        initData(); // 初始化路线数据
        addListener();//设置监听器  
    }

    @Override
    protected void initView() {
        polyListShiftBean = (PolyListShiftBean) getIntent().getSerializableExtra("polyListShiftBean");
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        item_start = (TextView) findViewById(R.id.item_start);
        item_price = (TextView) findViewById(R.id.item_price);
        item_end = (TextView) findViewById(R.id.item_end);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_end_site_name = (TextView) findViewById(R.id.tv_end_site_name);
        bt_confirm_end_site = (Button) findViewById(R.id.bt_confirm_end_site);
        // Fills the header only after every view above has been found, since setData writes to
        // them.
        setData();
    }

    private void setData() {
        if (polyListShiftBean != null) {
            item_start.setText(polyListShiftBean.getStartDepotName());
            item_end.setText(polyListShiftBean.getEndDepotName());
            // 线路距离
            int distince = (int) (Double.parseDouble(polyListShiftBean.getDistince()) * 10);
            if (distince == 0) {
                tv_distance.setText(0.1 + "km");
            } else {
                tv_distance.setText(distince / 10f + "km");
            }
            // 线路价格
            item_price.setText(polyListShiftBean.getPrice());
            // 线路时间
            tv_minute.setText("约" + polyListShiftBean.getIntervalTime() + "分钟");
            tv_end_site_name.setText("下车点：" + "  " + polyListShiftBean.getEndDepotName());
        }
    }

    private void initMap() {
        // The map and its settings are fetched only once, even if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);//去掉缩放按钮
        }
        // 一次定位，获取地址
        new GetAddressInfo(JoinCarpoolSlectDownCarSiteActivity.this, new GetAddressInfo.backAddressInfo() {
            // Callback for the one-off location lookup: it records the position as the user's
            // coordinates and adds a single marker for it, moving the camera to show it.
            @Override
            public void backAMapLocation(AMapLocation aMapLocation) {
                // These user coordinates are later replaced by the stored passenger position in
                // searchRecommendUpAndDownSite, and aMap.clear() in addMarkers removes this marker
                // once POI results arrive.
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                userLongitude = longitude;
                userLatitude = latitude;
                LatLng myLagLng = new LatLng(latitude, longitude);
                ArrayList<MarkerOptions> list = new ArrayList<MarkerOptions>();
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_customize_mine))
                        .position(myLagLng).draggable(true);
                list.add(markerOption);
                aMap.addMarkers(list, true);
            }
        });
        GetAddressInfo.setMarkerListener(aMap);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 初始化路线数据
     */
    public void initData() {
        // Needs both querySpecialShiftDepotListBean and polyListShiftBean in the intent, and
        // numeric strings for the range fields, because they are dereferenced and parsed here with
        // no null or format check.
        querySpecialShiftDepotListBean = (QuerySpecialShiftDepotListBeanJoinCarpool) getIntent()
                .getSerializableExtra("querySpecialShiftDepotListBean");
        // 取出下车点id
        for (DepotList depotList : querySpecialShiftDepotListBean.getDepotList()) {
            // The drop-off depot is matched by name; if several depots share that name, the last
            // match sets downCarUnique and the end time.
            if (polyListShiftBean.getEndDepotName().equals(depotList.getDepotName())) {
                downCarUnique = depotList.getDepotID();
                polyListShiftBean.setEndTime(depotList.getDepartDate()); // 设置到polyListShiftBean中，备用
            }
        }
        upCarUnique = getIntent().getStringExtra("upCarUnique");
        // 取出价格和时间
        for (PriceListJoincarpool priceList : querySpecialShiftDepotListBean.getPriceList()) {
            // Price and time come from the entry whose start and end ids match the boarding and
            // drop-off depots; if none matches, the values from setData stay on screen.
            if (priceList.getStartDepotId().equals(upCarUnique) && priceList.getEndDepotId().equals(downCarUnique)) {
                item_price.setText(priceList.getShiftPrice());
                tv_minute.setText("约" + CommonMethod.Transformation(priceList.getIntervalTime()));
            }
        }
        // 获取地图的搜索范围
        String inrangeRadiusString = querySpecialShiftDepotListBean.getInrangeRadius();
        // Scaled by 1000, so "1.5" becomes 1500, the value compared with
        // AppUtil.countPointDistnace and passed as the search-bound radius.
        inrangeRadius = Double.parseDouble(inrangeRadiusString) * 1000;
        String outrangeRadiusString = querySpecialShiftDepotListBean.getOutrangeRadius();
        outrangeRadius = Double.parseDouble(outrangeRadiusString) * 1000;
        String userSiteRangeString = querySpecialShiftDepotListBean.getUserSiteRange();
        userSiteRange = Double.parseDouble(userSiteRangeString) * 1000;
        maxPoi = Integer.parseInt(querySpecialShiftDepotListBean.getMaxupstopnum());
        // The first search centres on the drop-off depot from the line data; the depot popup
        // repeats this call for a newly chosen depot.
        searchRecommendUpAndDownSite(Double.parseDouble(polyListShiftBean.getEndDepotLat()),
                Double.parseDouble(polyListShiftBean.getEndDepotLong()), polyListShiftBean.getEndDepotName());
    }

    private void addListener() {
        layout_back.setOnClickListener(this);
        bt_confirm_end_site.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                // layout_back does not leave the screen; it opens the depot list popup for
                // changing the drop-off depot.
                showPathwaySite();
                break;
            case R.id.bt_confirm_end_site: // 确认下车地点
                if (selectPoiSite != null) {
                    // With no POI selected, endStationBean is passed as null.
                    if (endStationBean == null) {
                        endStationBean = new SearchStationBean();
                    }
                    // The address is built by joining province, city, district and POI title with
                    // no separator.
                    endStationBean.setStationName(selectPoiSite.getTitle());
                    endStationBean.setStationAdd(selectPoiSite.getProvinceName() + selectPoiSite.getCityName()
                            + selectPoiSite.getAdName() + selectPoiSite.getTitle());
                    endStationBean.setLongiTude(selectPoiSite.getLatLonPoint().getLongitude());
                    endStationBean.setLatiTude(selectPoiSite.getLatLonPoint().getLatitude());
                    endStationBean.setCityCode(selectPoiSite.getCityCode());
                    endStationBean.setAdCode(selectPoiSite.getAdCode());
                    endStationBean.setPOI(selectPoiSite.getPoiId());
                } else {
                    endStationBean = null;
                }
                Intent intent = new Intent(JoinCarpoolSlectDownCarSiteActivity.this, CharacteristicLineFillOrderActivity.class);
                // Apart from downCarUnique, endStationBean and the depot list bean, the next
                // screen gets the extras exactly as this activity received them.
                intent.putExtra("LineType", getIntent().getStringExtra("LineType"));
                intent.putExtra("endStationBean", endStationBean);
                intent.putExtra("mStationBean", getIntent().getSerializableExtra("mStationBean"));
                intent.putExtra("upCarUnique", getIntent().getStringExtra("upCarUnique"));
                intent.putExtra("downCarUnique", downCarUnique);
                intent.putExtra("polyListShiftBean", getIntent().getSerializableExtra("polyListShiftBean"));

                intent.putExtra("querySpecialShiftDepotListBean", querySpecialShiftDepotListBean);
                intent.putExtra("startCityCode", getIntent().getStringExtra("startCityCode"));
                // Finds the chosen drop-off depot to pass its distance and a city code; the code
                // keeps the first four characters of cityId and appends "00", so "440305" becomes
                // "440300", which needs a cityId of at least four characters.
                for (int i = 0; i < querySpecialShiftDepotListBean.getDepotList().size(); i++) {
                    if (querySpecialShiftDepotListBean.getDepotList().get(i).getDepotID().equals(downCarUnique)) {
                        intent.putExtra("endCityCode",
                                querySpecialShiftDepotListBean.getDepotList().get(i).getCityId().substring(0, 4)
                                        + "00");
                        intent.putExtra("mileage", querySpecialShiftDepotListBean.getDepotList().get(i).getDistince());
                    }
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 搜索推荐上下车点
     */
    public void searchRecommendUpAndDownSite(double lat, double log, String name) {

        // Uses the stored passenger position, with "0" as the default when nothing is saved,
        // rather than the coordinates from the location callback.
        userLongitude = Double.parseDouble(SaveData.getString(JoinCarpoolSlectDownCarSiteActivity.this,
                "passengerLongitude", "0"));
        userLatitude = Double.parseDouble(SaveData.getString(JoinCarpoolSlectDownCarSiteActivity.this,
                "passengerLatitude", "0"));
        // 判断用户离站点的距离
        if (AppUtil.countPointDistnace(userLongitude, userLatitude, log, lat) < userSiteRange) {
            searchPOI(maxPoi, inrangeRadius, 1, lat, log, name);

        } else {
            searchPOI(maxPoi, outrangeRadius, 1, lat, log, name);
        }
    }

    /**
     * 搜索
     */
    private void searchPOI(int page_size, double radius, int pagenum, double lat, double log, String name) {
        // The query and the search object are created once and reused; each call only updates page
        // size, bound, listener and then starts a new search.
        if (query == null) {
            query = new PoiSearch.Query("", getString(R.string.characteris_search_key), "");
        }
        if (poiSearchBoarding == null) {
            poiSearchBoarding = new PoiSearch(this, query);
        }
        query.setPageSize(page_size);// 设置每页最多返回多少条poiitem
        LatLonPoint lp = new LatLonPoint(lat, log);
        // 设置搜索区域：以radius为半径圆形范围区域
        poiSearchBoarding.setBound(new PoiSearch.SearchBound(lp, (int) radius, true));
        // A new listener is set on every call, so its callback draws around the lat, log and name
        // of the most recent request.
        poiSearchBoarding.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int resultCode) {
                if (resultCode == SEARCH_SCUESS) {
                    addPoiMarkers(result, lat, log, name);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });
        poiSearchBoarding.searchPOIAsyn(); // 异步搜索
    }

    /**
     * 在地图上标记poi点 listener
     */
    private void addPoiMarkers(PoiResult addResult, double lat, double log, String name) {
        List<PoiItem> poiItems = addResult.getPois();
        // An empty or null POI list leaves the map unchanged, so earlier markers and the user
        // marker stay.
        if (poiItems != null && poiItems.size() > 0) {
            // Sized one more than the POI count because the depot is appended after the POIs.
            List<String> address = new ArrayList<>(poiItems.size() + 1);
            List<LatLonPoint> latLonPoints = new ArrayList<>(poiItems.size() + 1);
            // 取出搜索响应数据
            for (PoiItem item : poiItems) {
                LatLonPoint latLonPoint = item.getLatLonPoint();
                address.add(item.getTitle());
                latLonPoints.add(latLonPoint);
            }
            // 加入站点数据
            LatLonPoint latLonPoint = new LatLonPoint(lat, log);
            latLonPoints.add(latLonPoint);
            address.add(name);

            addMarkers(latLonPoints, address, poiItems, lat, log);
        }
    }

    private void addMarkers(List<LatLonPoint> latLonPoints, List<String> address, final List<PoiItem> poiList,
                            double lat, double log) {

        list = new ArrayList<MarkerOptions>();
        for (int i = 0; i < latLonPoints.size(); i++) {
            // Points with exactly the depot's coordinates get the drop-off icon; all others get
            // the recommendation icon.
            if (lat == latLonPoints.get(i).getLatitude() && log == latLonPoints.get(i).getLongitude()) {
                MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(latLonPoints.get(i).getLatitude(), latLonPoints.get(i).getLongitude()))
                        .title(getString(R.string.change_end_site_location)).setFlat(false).visible(true)
                        .draggable(true).icon(startSiteBitmapDescriptor).period(100);
                list.add(markerOption);
            } else {
                MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(latLonPoints.get(i).getLatitude(), latLonPoints.get(i).getLongitude()))
                        .title(getString(R.string.change_end_site_location)).setFlat(false).visible(true)
                        .draggable(true).icon(myBitmapDescriptor).period(100);
                list.add(markerOption);
            }

        }

        // Clears everything from the map, including the user marker from initMap and markers from
        // any earlier search, before adding the new set and moving the camera to fit them.
        aMap.clear();
        markerList = aMap.addMarkers(list, true);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Gives the tapped marker the drop-off icon and resets every other marker to the
                // recommendation icon, so only one is highlighted.
                for (int i = 0; i < markerList.size(); i++) {
                    if (marker.equals(markerList.get(i))) {
                        try {
                            // For the depot marker, the last index, poiList has no entry at i, so
                            // get throws and the catch branch selects the depot itself.
                            selectPoiSite = poiList.get(i);
                            tv_end_site_name.setText("下车点：" + "  " + selectPoiSite.getTitle());
                            marker.setIcon(startSiteBitmapDescriptor);
                        } catch (Exception e) {// 点击站点标记（不在poi列表中）
                            selectPoiSite = null;
                            tv_end_site_name.setText("下车点：" + "  " + polyListShiftBean.getEndDepotName());
                            marker.setIcon(startSiteBitmapDescriptor);
                        }
                    } else {
                        markerList.get(i).setIcon(myBitmapDescriptor);
                    }
                }
                // Returning false leaves the map's default marker-click handling in place.
                return false;
            }
        });

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // 1000 is the success code; any other result draws nothing.
        if (rCode == 1000) {
            List<DrivePath> paths = result.getPaths();
            // Only the first returned path is drawn, with custom start and end icons provided by
            // the overrides below.
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, paths.get(0),
                    result.getStartPos(), result.getTargetPos()) {

                @Override
                protected BitmapDescriptor getEndBitmapDescriptor() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_zhongdian);
                }

                @Override
                protected BitmapDescriptor getStartBitmapDescriptor() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_qidian);
                }
            };
            // Clears this overlay's own elements, hides node and through-point icons, then adds
            // the route and zooms so the whole path is visible.
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay.setNodeIconVisibility(false);
            drivingRouteOverlay.setThroughPointIconVisibility(false);
            drivingRouteOverlay.addToMap();
            drivingRouteOverlay.zoomToSpan();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs each lifecycle event forwarded from the activity.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void showPathwaySite() {
        // The popup is built once and reused; it is rebuilt only after e_popup_shq sets
        // popupWindow to null.
        if (popupWindow == null) {
            //1、加载布局
            View contentView = View.inflate(this, R.layout.chacterlic_popupwindow_layout, null);
            list_show = (ListView) contentView.findViewById(R.id.e_popup_list);
            TextView tv_change_start_end_site = (TextView) contentView.findViewById(R.id.tv_change_start_end_site);
            tv_change_start_end_site.setText(getString(R.string.change_end_site));
            LinearLayout e_popup_shq = (LinearLayout) contentView.findViewById(R.id.e_popup_shq);
            adapter = new CharacteristicLineEndSitePopupWindowAdapter(
                    JoinCarpoolSlectDownCarSiteActivity.this,
                    querySpecialShiftDepotListBean.getDepotList(), polyListShiftBean);
            adapter.setType("join");
            list_show.setAdapter(adapter);
            //2、创建PopupWindow
            popupWindow = new PopupWindow(JoinCarpoolSlectDownCarSiteActivity.this);
            //3、设置内容
            popupWindow.setContentView(contentView);
            // Up to six depots use wrap-content height; with more, one item row is measured and
            // the height is set to seven rows, so a 60px row gives 420px and the list scrolls.
            if (querySpecialShiftDepotListBean.getDepotList().size() <= 6) { // 设置PopupWindow的高
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else { // 设置PopupWindow的高
                View itemView = View.inflate(this, R.layout.e_popup_item, null);
                itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                int height = itemView.getMeasuredHeight();
                popupWindow.setHeight(height * 7);
            }
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置PopupWindow的宽
            list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //位置
                    int[] state = new int[]{0, 0};
                    // Copies the two values from adapter.getInts(); the first marks the depot
                    // index at or below which a tap is rejected.
                    state[0] = adapter.getInts()[0];
                    state[1] = adapter.getInts()[1];

                    // Index 0 and indices up to state[0] only show a message; state[0] itself gets
                    // a different message from the ones before it.
                    if (position == 0) {
                        showContent(getString(R.string.start_site_cannot_up_car));
                    } else if (position <= state[0]) {
                        if (position == state[0]) {
                            showContent(getString(R.string.has_select_start_site));
                        } else {
                            showContent(getString(R.string.cannot_get_off));
                        }

                    } else {
                        // A tap on the current state[1] index shows a message but still runs the
                        // update below.
                        if (position == state[1]) {
                            showContent(getString(R.string.has_select_end_site));
                        }
                        state[1] = position;
                        item_end.setText(adapter.getItem(position).getDepotName());
                        // Changing the depot updates the id, the header, the end name and time in
                        // polyListShiftBean, then looks up the price for the new start and end
                        // pair.
                        downCarUnique = adapter.getItem(position).getDepotID();
                        tv_end_site_name.setText("下车点：" + "  " + adapter.getItem(position).getDepotName());
                        polyListShiftBean.setEndDepotName(adapter.getItem(position).getDepotName());
                        polyListShiftBean.setEndTime(adapter.getItem(position).getDepartDate());
                        // 切换价格和时间
                        for (PriceListJoincarpool priceList : querySpecialShiftDepotListBean.getPriceList()) {
                            if (upCarUnique.equals(priceList.getStartDepotId())
                                    && downCarUnique.equals(priceList.getEndDepotId())) {
                                item_price.setText(priceList.getShiftPrice());
                                tv_minute.setText("约" + CommonMethod.Transformation(priceList.getIntervalTime()));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Reruns the POI search around the new depot, which clears and redraws the
                        // markers when results arrive.
                        searchRecommendUpAndDownSite(Double.parseDouble(adapter.getItem(position).getLat()),
                                Double.parseDouble(adapter.getItem(position).getLng()), adapter.getItem(position).getDepotName());
                    }
                }
            });
            e_popup_shq.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // Dismissing here also drops the reference, so the next showPathwaySite builds
                    // a fresh popup and adapter.
                    popupWindow.dismiss();
                    popupWindow = null;
                    layout_back.setVisibility(View.VISIBLE);
                }
            });
        }
        //5、设置popupwindow点击外部可隐藏
        popupWindow.setFocusable(true);
        // Focus plus a background drawable lets a touch outside the popup close it, and the
        // dismiss listener then shows layout_back again.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //6、在哪个控件弹出,位置
        popupWindow.showAsDropDown(rl_top);
        // layout_back is hidden while the popup is open and restored by either the dismiss
        // listener or e_popup_shq.
        layout_back.setVisibility(View.GONE);
        //监听取消事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layout_back.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker gets the same inflated view with the change_end_site_location text,
        // whatever the marker.
        View infoWindow = View.inflate(this, R.layout.layout_infowindow, null);
        TextView tv_message = (TextView) infoWindow.findViewById(R.id.tv_message);
        tv_message.setText(getString(R.string.change_end_site_location));
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null; getInfoWindow always supplies a full view.
        return null;
    }
}
