/*
 * Shows a map on which a passenger picks a boarding point for a fixed route, and returns that
 * choice to the calling screen. onCreate must forward to mapView.onCreate before initMethod, which
 * runs initView, initMap, initData and addListener in that order. initView reads the two route
 * beans from the intent, and initData needs them to parse the search radii and the first start
 * depot. A POI search around the start depot draws markers, and tapping a marker sets
 * selectPoiSite. The back-row popup can switch the start depot, which rewrites polyListShiftBean
 * and reruns the search. Confirming returns result code 901 with the chosen station, the route
 * bean and upCarUnique.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.garvemex.app.common.characteristicline.adapter.CharacteristicLinePopupWindowAdapter;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.PriceList;
import com.garvemex.app.common.characteristicline.bean.QuerySpecialShiftDepotListBean;
import com.garvemex.app.untils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择出发站
 */

public class SlectUpCarSiteActivity extends BaseActivity implements View.OnClickListener,
        RouteSearch.OnRouteSearchListener, AMap.InfoWindowAdapter {
    /**
     * The map view must receive the activity's lifecycle calls, which onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy forward to it.
     */
    private MapView mapView;
    /**
     * Fetched once from mapView in initMap; every overlay and marker below is drawn on it.
     */
    private AMap aMap;
    // 集中推荐上下车点
    private PoiSearch.Query query;
    /**
     * Despite its name, tapping this view opens the depot-selection popup; it is hidden while the
     * popup is showing.
     */
    private LinearLayout layout_back;
    // 出发站
    private SearchStationBean startStationBean = null;
    private Button bt_confirm_start_site;// 确定出发地
    /**
     * Only used to turn off the zoom buttons.
     */
    private UiSettings mUiSettings;
    // 当前定位坐标点 经纬度
    private double longitude, latitude;
    private TextView item_start, item_end, item_price, tv_distance, tv_minute;// 起点，终点,价格,公里数,时间
    private TextView tv_start_site_name;// 上车点
    // 修改上下车点
    private PoiSearch poiSearchBoarding;
    /**
     * Created together with popupWindow and rebuilt whenever the popup is recreated.
     */
    private ListView list_show;
    /**
     * Lazily built in showPathwaySite and reused across openings until its close area is tapped,
     * which sets it back to null.
     */
    private PopupWindow popupWindow;
    /**
     * Options for the latest set of search markers, rebuilt on each addMarkers call.
     */
    private ArrayList<MarkerOptions> list;
    private RelativeLayout rl_top;
    /**
     * POI tied to the last tapped search marker; null until one is tapped, or after the depot's
     * own marker is tapped.
     */
    private PoiItem selectPoiSite;
    /**
     * Metre values scaled from the depot list bean in initData; userSiteRange decides which of the
     * other two radii bounds the POI search.
     */
    private double outrangeRadius, inrangeRadius, userSiteRange;
    /**
     * Depot ids of the current start and end; upCarUnique changes when a new start is picked, and
     * both are used to look up the price.
     */
    private String upCarUnique, downCarUnique;
    private TextView tv_change_start_end_site;
    /**
     * Markers returned by the map in the same order as list, so index i also indexes the POI list
     * passed to addMarkers.
     */
    private ArrayList<Marker> markerList;// marker 的集合
    /**
     * Icon for ordinary recommended points; startSiteBitmapDescriptor marks the depot and the
     * selected point.
     */
    private BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_recommend);
    // 出发地图标
    private BitmapDescriptor startSiteBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_get_on);
    // 用户当前位置
    private double userLongitude, userLatitude;
    // 选特定站点 集合的 适配器
    private CharacteristicLinePopupWindowAdapter adapter;
    // 仅仅查出区间内出发站 终点站 集合
    private QuerySpecialShiftDepotListBean querySpecialShiftDepotListBean;
    /**
     * Route summary (start and end depot, price, time, distance) from the intent; it is changed in
     * place when the start depot changes and returned on confirm.
     */
    private PolyListShiftBean polyListShiftBean;

    /**
     * Parsed from getMaxupstopnum and used as the POI page size.
     */
    private int maxPoi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById can locate the map.
        setContentView(R.layout.activity_select_start_site_charactlis);
        // 必须调用 mapView.onCreate
        mapView = (MapView) findViewById(R.id.mapView);
        // Must run before initMethod, because initMap calls mapView.getMap and the map is not
        // usable until the view has its onCreate.
        mapView.onCreate(savedInstanceState);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run before initData, since initData dereferences the beans that initView
        // reads from the intent.
        initView();
        initMap();
        initData();
        addListener();
    }

    // 设置出发地终点地数据
    public void initData() {
        // Both ids come from the caller; downCarUnique stays fixed while upCarUnique can be
        // replaced from the popup.
        upCarUnique = getIntent().getStringExtra("upCarUnique");
        downCarUnique = getIntent().getStringExtra("downCarUnique");
        // The string values are multiplied by 1000; for example "1.5" becomes 1500. A missing bean
        // or a non-numeric string throws here, so the intent must carry valid values.
        inrangeRadius = Double.parseDouble(querySpecialShiftDepotListBean.getInrangeRadius()) * 1000;
        outrangeRadius = Double.parseDouble(querySpecialShiftDepotListBean.getOutrangeRadius()) * 1000;
        userSiteRange = Double.parseDouble(querySpecialShiftDepotListBean.getUserSiteRange()) * 1000;
        maxPoi = Integer.parseInt(querySpecialShiftDepotListBean.getMaxupstopnum());
        // Starts the first recommendation search around the route's original start depot.
        searchRecommendUpAndDownSite(Double.parseDouble(polyListShiftBean.getStartDepotLat()),
                Double.parseDouble(polyListShiftBean.getStartDepotLong()), polyListShiftBean.getStartDepotName());
    }

    private void addListener() {
        bt_confirm_start_site.setOnClickListener(this);
        layout_back.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Both beans are Serializable extras; polyListShiftBean may be null, and setData checks
        // for that.
        querySpecialShiftDepotListBean = (QuerySpecialShiftDepotListBean) getIntent().getSerializableExtra("querySpecialShiftDepotListBean");
        polyListShiftBean = (PolyListShiftBean) getIntent().getSerializableExtra("polyListShiftBean");
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        item_start = (TextView) findViewById(R.id.item_start);
        item_end = (TextView) findViewById(R.id.item_end);
        item_price = (TextView) findViewById(R.id.item_price);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_start_site_name = (TextView) findViewById(R.id.tv_start_site_name);
        bt_confirm_start_site = (Button) findViewById(R.id.bt_confirm_start_site);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        setData();
    }

    private void setData() {
        // With no route bean the summary labels stay as the layout defines them.
        if (polyListShiftBean != null) {
            item_start.setText(polyListShiftBean.getStartDepotName());
            item_end.setText(polyListShiftBean.getEndDepotName());
            if (querySpecialShiftDepotListBean != null) {
                // Looks for the depot whose name matches the start depot and shows its distance;
                // if several names match, the last match wins.
                for (int i = 0; i < querySpecialShiftDepotListBean.getDepotList().size(); i++) {
                    if (polyListShiftBean.getStartDepotName().equals(querySpecialShiftDepotListBean.getDepotList().get(i).getDepotName())) {
                        // Truncates to one decimal place rather than rounding: "2.37" gives 23.7,
                        // then 23, then 2.3. Anything under 0.1, such as "0.04", truncates to 0
                        // and is shown as 0.1km.
                        float distince = (int) (Double.parseDouble(querySpecialShiftDepotListBean.getDepotList().get(i).getDistince()) * 10) / 10f;
                        if (distince == 0) {
                            tv_distance.setText("0.1" + "km");
                        } else {
                            tv_distance.setText(distince + "km");
                        }
                    }
                }
            } else {
                // Without a depot list, the route bean's own distance is used, and an empty string
                // leaves the label untouched.
                if (!TextUtils.isEmpty(polyListShiftBean.getDistince())) {
                    float distince = (int) (Double.parseDouble(polyListShiftBean.getDistince()) * 10) / 10f;
                    if (distince == 0) {
                        tv_distance.setText("0.1" + "km");
                    } else {
                        tv_distance.setText(distince + "km");
                    }
                }
            }
            item_price.setText(polyListShiftBean.getPrice());
            // The interval time is formatted by CommonMethod.Transformation and prefixed with the
            // word for "about".
            tv_minute.setText("约" + CommonMethod.Transformation(polyListShiftBean.getIntervalTime()));
            tv_start_site_name.setText("上车点：  " + polyListShiftBean.getStartDepotName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                showPathwaySite();
                break;
            case R.id.bt_confirm_start_site://确定出发地
                // The bean is filled only when a POI marker was tapped. Otherwise startStationBean
                // stays null and the result carries a null mStationBean.
                if (null != selectPoiSite) {
                    if (null == startStationBean) {
                        startStationBean = new SearchStationBean();
                    }
                    startStationBean.setStationName(selectPoiSite.getTitle());
                    // The address joins province, city, district and title with no separators.
                    startStationBean.setStationAdd(selectPoiSite.getProvinceName() + selectPoiSite.getCityName() + selectPoiSite.getAdName() + selectPoiSite.getTitle());
                    startStationBean.setLongiTude(selectPoiSite.getLatLonPoint().getLongitude());
                    startStationBean.setLatiTude(selectPoiSite.getLatLonPoint().getLatitude());
                    startStationBean.setCityCode(selectPoiSite.getCityCode());
                    startStationBean.setAdCode(selectPoiSite.getAdCode());
                    startStationBean.setPOI(selectPoiSite.getPoiId());
                }
                Intent intent = new Intent();
                intent.putExtra("mStationBean", startStationBean);
                intent.putExtra("polyListShiftBean", polyListShiftBean);
                intent.putExtra("upCarUnique", upCarUnique);
                // The caller receives the possibly changed route bean and start depot id along
                // with the station.
                setResult(901, intent);
                finish();
                break;
            default:
                break;
        }

    }

    private void initMap() {
        // The guard keeps the map and its UI settings from being set up twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();// 实例化UiSettings类对象
            mUiSettings.setZoomControlsEnabled(false);// 设置缩放按钮是否可用
        }
        // The location callback stores the fix in both coordinate pairs and drops a draggable
        // marker on it. The true flag asks the map to move the camera to the new markers.
        new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {

            @Override
            public void backAMapLocation(AMapLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                userLongitude = longitude;
                userLatitude = latitude;
                LatLng latLng = new LatLng(latitude, longitude);
                ArrayList<MarkerOptions> list = new ArrayList<MarkerOptions>();
                list.add(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.ic_customize_mine))
                        .position(latLng).draggable(true));
                aMap.addMarkers(list, true);
            }
        });
        GetAddressInfo.setMarkerListener(aMap);
        // This activity supplies the info window view for every marker through getInfoWindow.
        aMap.setInfoWindowAdapter(this);
        // Toggles the tapped marker's info window. addMarkers later replaces this listener once
        // search markers are drawn.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                // Returning false leaves the map's default marker-click handling in place.
                return false;
            }
        });
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // 1000 is the AMap success code; on any other code nothing is drawn.
        if (errorCode == 1000) {
            // Only the first driving path returned is drawn.
            final DrivePath drivePath = result.getPaths().get(0);
            // The anonymous subclass swaps in this screen's own start and end icons.
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                    this, aMap, drivePath, result.getStartPos(),
                    result.getTargetPos()) {

                @Override
                protected BitmapDescriptor getStartBitmapDescriptor() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_qidian);
                }

                @Override
                protected BitmapDescriptor getEndBitmapDescriptor() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_zhongdian);
                }
            };
            // Clearing first keeps a redraw from stacking on any earlier lines drawn by this
            // overlay. Node and waypoint icons are hidden so only the route line and its two ends
            // show.
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay.setNodeIconVisibility(false);
            drivingRouteOverlay.setThroughPointIconVisibility(false);
            drivingRouteOverlay.addToMap();
            // Moves the camera so the whole path fits on screen.
            drivingRouteOverlay.zoomToSpan();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Ends the activity once the map view has been destroyed.
        this.finish();
    }

    /**
     * 显示修改上车点和站点区间的数据
     */
    @SuppressLint("WrongConstant")
    private void showPathwaySite() {
        // Without the depot list there is nothing to choose from, so the tap does nothing.
        if (querySpecialShiftDepotListBean != null) {
            if (popupWindow == null) {
                View view = View.inflate(this, R.layout.chacterlic_popupwindow_layout, null);
                list_show = (ListView) view.findViewById(R.id.e_popup_list);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.e_popup_shq);
                tv_change_start_end_site = (TextView) view.findViewById(R.id.tv_change_start_end_site);
                tv_change_start_end_site.setText(getString(R.string.change_start_site));
                // The adapter lists the route's depots and reports the selected start and end
                // indices through getInts.
                adapter = new CharacteristicLinePopupWindowAdapter(this, querySpecialShiftDepotListBean.getDepotList(), polyListShiftBean);
                list_show.setAdapter(adapter);
                popupWindow = new PopupWindow(this);
                popupWindow.setContentView(view);
                // 设置popupWindow的宽度和高度
                if (querySpecialShiftDepotListBean.getDepotList().size() <= 6) {
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    View itemView = View.inflate(this, R.layout.e_popup_item, null);
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int height = itemView.getMeasuredHeight();
                    popupWindow.setHeight(height * 7);
                }
                popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
                // Handles taps on the depot list. Only an index before the selected end can become
                // the new start; taps on the end depot, beyond it or on the last depot only show a
                // message.
                list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A local copy of the adapter's start and end indices; assigning ints[0]
                        // below changes only this copy.
                        int[] ints = {0, 0};
                        ints[0] = adapter.getInts()[0];// 获得已经选中的起点
                        ints[1] = adapter.getInts()[1];// 获得已经选中的终点
                        // Case where the chosen end is the last depot. For example, with 5 depots
                        // and end index 4, tapping index 2 makes depot 2 the start, while tapping
                        // index 4 only shows the already-the-end message.
                        if (ints[1] == adapter.getCount() - 1) {// 上一次点击已经选中过终点站
                            if (position == ints[1]) {
                                showContent(getString(R.string.has_select_as_end_site));
                            } else if (position < ints[1]) {// 点击的点还小于已经选中的终点
                                // Re-tapping the current start shows a message but still goes on
                                // to reapply it.
                                if (position == ints[0]) {// 点击选中的起点
                                    showContent(getString(R.string.has_select_start_site));
                                }
                                ints[0] = position;
                                // 有效
                                upCarUnique = adapter.getItem(position).getDepotID();
                                tv_start_site_name.setText("上车点：  " + adapter.getItem(position).getDepotName());
                                if (!TextUtils.isEmpty(adapter.getItem(position).getDistince())) {
                                    float distince = (int) (Double.parseDouble(adapter.getItem(position).getDistince()) * 10) / 10f;
                                    if (distince == 0) {
                                        tv_distance.setText("0.1" + "km");
                                    } else {
                                        tv_distance.setText(distince + "km");
                                    }
                                }
                                item_start.setText(adapter.getItem(position).getDepotName());
                                polyListShiftBean.setStartDepotName(adapter.getItem(position).getDepotName());
                                polyListShiftBean.setStartDepotId(adapter.getItem(position).getDepotID());
                                polyListShiftBean.setStartDepotLat(adapter.getItem(position).getLat());
                                polyListShiftBean.setStartDepotLong(adapter.getItem(position).getLng());
                                // Finds the price entry for the new start and the fixed end; if no
                                // entry matches, the old price and time stay shown, and if several
                                // match, the last one wins.
                                for (PriceList result : querySpecialShiftDepotListBean.getPriceList()) {
                                    if (upCarUnique.equals(result.getStartDepotId()) && downCarUnique.equals(result.getEndDepotId())) {//匹配到价格 时间
                                        item_price.setText(result.getLinePrice());
                                        tv_minute.setText("约" + CommonMethod.Transformation(result.getIntervalTime()));
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // Re-centres the recommendation search on the new start depot.
                                searchRecommendUpAndDownSite(Double.parseDouble(adapter.getItem(position).getLat()), Double.parseDouble(adapter.getItem(position).getLng()), adapter.getItem(position).getDepotName());
                            }
                        } else {
                            // Case where the chosen end is not the last depot. For example, with 5
                            // depots and end index 2, tapping 0 or 1 changes the start.
                            if (position < ints[1]) {// 已选中的点间
                                // This message only fires when the end index is at or past the
                                // item count, which cannot hold while position is also below it.
                                if (adapter.getCount() <= ints[1] && position == adapter.getCount() - 1) {//最后再终点中选终点站 不能设置出发站
                                    showContent(getString(R.string.end_site_can_not_go_car));
                                } else {
                                    if (position == ints[0]) {// 点击选中的起点
                                        showContent(getString(R.string.has_select_start_site));
                                    }
                                    ints[0] = position;
                                    // 有效
                                    upCarUnique = adapter.getItem(position).getDepotID();
                                    tv_start_site_name.setText("上车点：  " + adapter.getItem(position).getDepotName());
                                    item_start.setText(adapter.getItem(position).getDepotName());
                                    polyListShiftBean.setStartDepotName(adapter.getItem(position).getDepotName());
                                    polyListShiftBean.setStartDepotId(adapter.getItem(position).getDepotID());
                                    polyListShiftBean.setStartDepotLat(adapter.getItem(position).getLat());
                                    polyListShiftBean.setStartDepotLong(adapter.getItem(position).getLng());
                                    for (PriceList result : querySpecialShiftDepotListBean.getPriceList()) {
                                        if (upCarUnique.equals(result.getStartDepotId()) && downCarUnique.equals(result.getEndDepotId())) {//匹配到价格 时间
                                            item_price.setText(result.getLinePrice());
                                            tv_minute.setText("约" + CommonMethod.Transformation(result.getIntervalTime()));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    searchRecommendUpAndDownSite(Double.parseDouble(adapter.getItem(position).getLat()), Double.parseDouble(adapter.getItem(position).getLng()), adapter.getItem(position).getDepotName());
                                }
                            } else {
                                // Taps at or beyond the chosen end never change anything. With end
                                // index 2 of 5, tapping 2 reports that it is the end, tapping 3
                                // reports that it cannot be a start, and tapping 4 reports that
                                // the last depot cannot be boarded.
                                if (position == ints[1]) {// IF上次选过终点站 不能继续设置
                                    showContent(getString(R.string.has_select_as_end_site));
                                } else if (ints[1] < position && position < adapter.getCount() - 1) {//上次选过终点站间的点 不能再设置终点站
                                    showContent(getString(R.string.can_not_as_start_site));
                                } else if (position == adapter.getCount() - 1) {//最后再终点站点中选终点站
                                    showContent(getString(R.string.end_site_can_not_go_car));
                                }
                            }
                        }

                    }
                });
                // Tapping this area destroys the popup, so the next opening rebuilds it with a
                // fresh adapter and list.
                layout.setOnClickListener(new View.OnClickListener() {

                    @SuppressLint("WrongConstant")
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        layout_back.setVisibility(View.VISIBLE);
                    }
                });
            }

            // Focus and background are set on every show, because PopupWindow applies such
            // settings when it is shown.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAsDropDown(rl_top);
            layout_back.setVisibility(View.GONE);
            // Dismissing the popup by any other route keeps the window object for reuse but still
            // restores the back row.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onDismiss() {
                    layout_back.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 查询推荐上下车点
     */
    public void searchRecommendUpAndDownSite(double startSiteLatitude, double startSiteLongitude, String startDeopName) {
        // 判断当前用户位置在哪个区间
        userLongitude = Double.parseDouble(SaveData.getString(this, "passengerLongitude", "0"));
        // The distance is measured from the passenger coordinates saved in preferences, not from
        // the live fix; a missing value parses as 0.
        userLatitude = Double.parseDouble(SaveData.getString(this, "passengerLatitude", "0"));
        double distance = AppUtil.countPointDistnace(userLongitude, userLatitude, startSiteLongitude,
                startSiteLatitude);
        // If the user is within userSiteRange of the depot, the search uses inrangeRadius,
        // otherwise outrangeRadius. For example, with a 3000 range and a distance of 1200, the
        // inner radius is used.
        if (distance < userSiteRange) {
            searchPOI(maxPoi, inrangeRadius, startSiteLatitude, startSiteLongitude, startDeopName);
        } else {
            searchPOI(maxPoi, outrangeRadius, startSiteLatitude, startSiteLongitude, startDeopName);
        }
    }

    /**
     * 开始进行poi搜索
     */
    private void searchPOI(final int maxResult, final double radius, final double startSiteLatitude,
                           final double startSiteLongitude, final String startDeopName) {
        // The query and the search object are built once and reused; each call only updates the
        // page size, the bound and the listener.
        if (query == null) {
            // The keyword is empty and the category comes from a string resource, so the search is
            // by type only.
            query = new PoiSearch.Query("", getString(R.string.characteris_search_key), "");
        }
        if (poiSearchBoarding == null) {
            poiSearchBoarding = new PoiSearch(this, query);
        }
        query.setPageSize(maxResult);
        LatLonPoint lp = new LatLonPoint(startSiteLatitude, startSiteLongitude);
        // A circular bound around the depot, with the radius truncated to whole metres.
        poiSearchBoarding.setBound(new PoiSearch.SearchBound(lp, (int) radius, true));
        // The listener is replaced on every call, so the callback always carries the depot of the
        // latest request.
        poiSearchBoarding.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode == 1000) {
                    addPoiMarkers(result, startSiteLatitude, startSiteLongitude, startDeopName);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        // Results arrive later through onPoiSearched; only the success code 1000 leads to drawing.
        poiSearchBoarding.searchPOIAsyn();
    }

    /**
     * 处理poi搜索结果
     */
    private void addPoiMarkers(PoiResult result, double startSiteLatitude, double startSiteLongitude,
                               String startDeopName) {
        List<PoiItem> pois = result.getPois();
        // An empty or missing result draws nothing and leaves the existing markers on the map.
        if (pois != null && pois.size() > 0) {
            List<String> titleStr = new ArrayList<String>(pois.size() + 1);
            List<LatLonPoint> latLonPoints = new ArrayList<LatLonPoint>(pois.size() + 1);
            for (PoiItem item : pois) {
                LatLonPoint llp = item.getLatLonPoint();
                titleStr.add(item.getTitle());
                latLonPoints.add(llp);
            }
            // The depot is appended after the POIs, so its marker has index pois.size() and no
            // matching PoiItem.
            latLonPoints.add(new LatLonPoint(startSiteLatitude, startSiteLongitude));
            titleStr.add(startDeopName);
            addMarkers(latLonPoints, titleStr, pois, startSiteLatitude, startSiteLongitude);
        }
    }

    /**
     * 添加marker标签。
     */
    private void addMarkers(List<LatLonPoint> latLonPoints, List<String> titleStr, final List<PoiItem> poiList,
                            double startSiteLatitude, double startSiteLongitude) {
        list = new ArrayList<MarkerOptions>();
        for (int i = 0; i < latLonPoints.size(); i++) {
            // A point whose coordinates exactly equal the depot's gets the start icon; that holds
            // for the appended depot and for any POI at the same spot.
            if (startSiteLatitude == latLonPoints.get(i).getLatitude()
                    && startSiteLongitude == latLonPoints.get(i).getLongitude()) {
                list.add((new MarkerOptions()).anchor(0.5f, 0.5f)
                        .position(
                                new LatLng(latLonPoints.get(i).getLatitude(),
                                        latLonPoints.get(i).getLongitude()))
                        .title(getString(R.string.change_start_end_site))
                        .setFlat(false).visible(true).draggable(true).icon(startSiteBitmapDescriptor).period(100));
            } else {
                list.add((new MarkerOptions()).anchor(0.5f, 0.5f)
                        .position(
                                new LatLng(latLonPoints.get(i).getLatitude(), latLonPoints
                                        .get(i).getLongitude()))
                        .title(getString(R.string.change_start_end_site))
                        .setFlat(false).visible(true).draggable(true).icon(myBitmapDescriptor).period(100));
            }
        }
        // Clearing the map removes every earlier marker, including the user-location marker,
        // before the new set is added.
        aMap.clear();
        // The true flag moves the camera to frame the new markers.
        markerList = aMap.addMarkers(list, true);
        // Replaces the info-window toggle set in initMap; the tapped marker gets the start icon
        // and all others revert to the recommended icon.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (int i = 0; i < markerList.size(); i++) {
                    if (marker.equals(markerList.get(i))) {
                        try {
                            // Tapping the depot's own marker, which is last, makes poiList.get go
                            // out of range. The catch then clears selectPoiSite and shows the
                            // route's depot name instead.
                            selectPoiSite = poiList.get(i);
                            tv_start_site_name.setText("上车点：  " + selectPoiSite.getTitle());
                            marker.setIcon(startSiteBitmapDescriptor);
                        } catch (Exception e) {
                            selectPoiSite = null;
                            tv_start_site_name.setText("上车点：  " + polyListShiftBean.getStartDepotName());
                            marker.setIcon(startSiteBitmapDescriptor);
                        }
                    } else {
                        markerList.get(i).setIcon(myBitmapDescriptor);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        // A fresh layout is inflated for each marker, so every marker shows the same window.
        return View.inflate(this, R.layout.layout_infowindow, null);
    }

    @Override
    public View getInfoContents(Marker arg0) {
        // Unused when getInfoWindow returns a view, which it always does here.
        return null;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }
}
