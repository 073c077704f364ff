/*
 * Lets a passenger choose a boarding point for a carpool shift on an AMap map, then hands the
 * choice to the drop-off selection screen. On creation it shows the shift passed in the intent and
 * locates the user. It then posts the shift to the server to load its depots, prices and search
 * radii. The response sets the boarding and drop-off depot IDs and starts a POI search around the
 * boarding depot. Search results and the depot become markers: tapping one records a POI, a popup
 * list switches depots and reruns the search, and the confirm button passes everything on.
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.characteristicline.adapter.CharacteristicLinePopupWindowAdapter;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.PriceListJoincarpool;
import com.garvemex.app.common.characteristicline.bean.QuerySpecialShiftDepotListBeanJoinCarpool;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The activity is its own click, drive-route, navigation and info-window listener. Its fields are
 * shared between the network callback, the popup list and the marker listener.
 */
public class JoinCarpoolSlectUpCarSiteActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener,
	AMapNaviListener, AMap.InfoWindowAdapter {

    /**
     * The POI search callback draws markers only when it reports this code.
     */
    private static final int SEARCH_SCUESS = 1000;

    private MapView mapView;

    private RelativeLayout rl_top;

    private LinearLayout layout_back;

    private TextView tv_distance, tv_minute;

    private TextView item_start, item_end, item_price, tv_start_site_name;

    private Button bt_confirm_start_site;

    private PolyListShiftBean polyListShiftBean;

    private PopupWindow popupWindow;

    private ListView list_show;

    private CharacteristicLinePopupWindowAdapter adapter;

    /**
     * latitude and longitude keep the last located fix and place the user marker on every redraw.
     * userLongitude and userLatitude start from that fix but are overwritten from saved
     * preferences in searchRecommendUpAndDownSite.
     */
    private double latitude, longitude, userLongitude, userLatitude;

    private SearchStationBean startStationBean;

    private AMap aMap;

    private PoiSearch.Query query;

    private String mLineTpye;

    private RouteSearch routeSearch;

    private UiSettings mUiSettings;

    private PoiSearch poiSearchBoarding;

    /**
     * Null means the listed boarding depot itself is the choice; onClick fills startStationBean
     * only when this is set.
     */
    private PoiItem selectPoiSite;

    private ArrayList<MarkerOptions> list;

    private BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_recommend);
    private BitmapDescriptor startSiteBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_get_on);

    /**
     * Markers are in the order of the points given to addMarkers, so index i maps to
     * poiItems.get(i) for search results and the last index to the depot.
     */
    private ArrayList<Marker> markerList;

    /**
     * Stays null until the depot request succeeds; onClick and showPathwaySite do nothing while it
     * is null.
     */
    private QuerySpecialShiftDepotListBeanJoinCarpool querySpecialShiftDepotListBean;

    /**
     * The three distances are the server values times 1000, so "1.5" becomes 1500.
     */
    private double userSiteRange;

    private double inrangeRadius;

    private double outrangeRadius;

    /**
     * Page size of the POI search, so the most candidate points drawn besides the depot.
     */
    private int maxPoi;

    /**
     * Boarding depot ID: first found by name in the server list, later replaced by popup picks. It
     * keys the price lookup and the startCityCode fallback.
     */
    private String upCarUnique;

    /**
     * Drop-off depot ID, set only by the name match in the server response.
     */
    private String downCarUnique;

    private TextView tv_change_start_end_site;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_start_site_charactlis);
	mLineTpye = getIntent().getStringExtra("LineType");
	// The navigation instance gets this activity as listener. mapView.onCreate must receive the
	// saved state before initMap calls getMap.
	if (mAMapNavi == null) {
	    mAMapNavi = AMapNavi.getInstance(this);
	}
	mAMapNavi.addAMapNaviListener(this);
	mapView = (MapView) findViewById(R.id.mapView);
	mapView.onCreate(savedInstanceState);
	initMethod();
    }

    /**
     * Order matters: initView reads the shift and fills the labels, initMap must set aMap before
     * any marker is added, and the depot request reads the shift initView loaded.
     */
    @Override
    protected void initMethod() {
	initView();
	initMap();
	querySpecialShiftDepotList();
	addListener();
    }

    @Override
    protected void initView() {
	// Must not be null: querySpecialShiftDepotList reads its shift ID unconditionally.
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

    private void initMap() {
	// The map and its UI settings are fetched once, and the zoom buttons are hidden.
	if (aMap == null) {
	    aMap = mapView.getMap();
	    mUiSettings = aMap.getUiSettings();
	    mUiSettings.setZoomControlsEnabled(false);
	}
	// The location callback stores the fix in both coordinate pairs and adds a draggable user
	// marker. addMarkers later clears the map and redraws that marker from the same latitude and
	// longitude.
	new GetAddressInfo(JoinCarpoolSlectUpCarSiteActivity.this, new GetAddressInfo.backAddressInfo() {
	    @Override
	    public void backAMapLocation(AMapLocation aMapLocation) {
		latitude = aMapLocation.getLatitude();// 获取纬度
		longitude = aMapLocation.getLongitude();// 获取经度
		userLongitude = longitude;
		userLatitude = latitude;
		LatLng latLong = new LatLng(latitude, longitude);
		ArrayList<MarkerOptions> list = new ArrayList<MarkerOptions>();
		list.add(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_customize_mine)).position(latLong)
			.draggable(true));
		aMap.addMarkers(list, true);
	    }
	});
	GetAddressInfo.setMarkerListener(aMap);
	// 信息窗口
	aMap.setInfoWindowAdapter(this);

    }

    private void querySpecialShiftDepotList() {
	RequestParams requestParams = new RequestParams(
		"https://www.carpool-service.example/com/yxd/pris/kedolaopen/special/guest/querySpecialShiftDepotList.action");
	// The tripType depends only on whether LineType equals one specific code. That code and a
	// missing LineType send one value; any other LineType sends the other.
	if (!TextUtils.isEmpty(mLineTpye)) {
	    if (!mLineTpye.equals("S22001")) {
		requestParams.addBodyParameter("tripType", "S43002");
	    } else {
		requestParams.addBodyParameter("tripType", "S43001");
	    }
	} else {
	    requestParams.addBodyParameter("tripType", "S43001");
	}

	requestParams.addBodyParameter("shiftUnique", polyListShiftBean.getShiftId());
	// Coordinates are resolved in three steps: saved preferences, then the intent's startLong and
	// startLat when the saved value is empty or "0", then the located fix if the callback has
	// already set a non-zero value. With a saved "0", an intent value and no fix yet, the intent
	// value is sent.
	String passengerLongitutde = SaveData.getString(JoinCarpoolSlectUpCarSiteActivity.this, "passengerLongitude", "0");
	String passengerLatitude = SaveData.getString(JoinCarpoolSlectUpCarSiteActivity.this, "passengerLatitude", "0");
	if (TextUtils.isEmpty(passengerLongitutde) || "0".equals(passengerLongitutde)) {
	    passengerLongitutde = getIntent().getStringExtra("startLong");
	}
	if (TextUtils.isEmpty(passengerLatitude) || "0".equals(passengerLatitude)) {
	    passengerLatitude = getIntent().getStringExtra("startLat");
	}
	if (userLongitude != 0) {
	    passengerLongitutde = String.valueOf(userLongitude);
	}
	if (userLatitude != 0) {
	    passengerLatitude = String.valueOf(userLatitude);
	}
	requestParams.addBodyParameter("userLong", passengerLongitutde);
	requestParams.addBodyParameter("userLat", passengerLatitude);
	post(requestParams, true, new Net_Base.SuccessCallback() {
	    @Override
	    public void onSuccess(String json) {

		// "onError" marks a failed request. Otherwise values.result is itself a JSON string,
		// parsed once for code and msg and again by Gson into the bean.
		if ("onError".equals(json)) {
		    showContent(R.string.net_erro);
		} else {
		    try {
			JSONObject josn = new JSONObject(json);
			JSONObject values = josn.getJSONObject("values");
			String result = values.getString("result");
			JSONObject post = new JSONObject(result);
			String code = post.getString("code");
			String msg = post.getString("msg");
			// Only "000000" counts as success; other codes show the server message. Any parse or
			// number-format failure below lands in the catch and shows the generic error.
			if ("000000".equals(code)) {
			    Gson gs = new Gson();
			    querySpecialShiftDepotListBean = gs.fromJson(result,
				    new TypeToken<QuerySpecialShiftDepotListBeanJoinCarpool>() {
				    }.getType());
			    // 可扩容范围
			    inrangeRadius = Double.parseDouble(querySpecialShiftDepotListBean.getInrangeRadius()) * 1000;
			    // 不可扩容范围
			    outrangeRadius = Double.parseDouble(querySpecialShiftDepotListBean.getOutrangeRadius()) * 1000;
			    // 乘客范围
			    userSiteRange = Double.parseDouble(querySpecialShiftDepotListBean.getUserSiteRange()) * 1000;
			    // 拓扩上车点数
			    maxPoi = Integer.parseInt(querySpecialShiftDepotListBean.getMaxupstopnum());
			    // Depots are matched to the shift by name, not ID. If names repeat the later depot
			    // wins, and with no match the ID stays null. The boarding match also copies that
			    // depot's departure date onto the shift.
			    for (int i = 0; i < querySpecialShiftDepotListBean.getDepotList().size(); i++) {
				if (polyListShiftBean.getStartDepotName()
					.equals(querySpecialShiftDepotListBean.getDepotList().get(i).getDepotName())) {
				    upCarUnique = querySpecialShiftDepotListBean.getDepotList().get(i).getDepotID();
				    polyListShiftBean.setDepartTime(querySpecialShiftDepotListBean.getDepotList().get(i).getDepartDate());
				}
				if (polyListShiftBean.getEndDepotName()
					.equals(querySpecialShiftDepotListBean.getDepotList().get(i).getDepotName())) {
				    downCarUnique = querySpecialShiftDepotListBean.getDepotList().get(i).getDepotID();
				}
			    }
			    // The first search centres on the boarding depot from the intent and must follow
			    // the radius assignments above.
			    searchRecommendUpAndDownSite(Double.parseDouble(polyListShiftBean.getStartDepotLat()),
				    Double.parseDouble(polyListShiftBean.getStartDepotLong()), polyListShiftBean.getStartDepotName());
			} else {
			    showContent(msg);
			}
		    } catch (Exception e) {
			e.printStackTrace();
			showContent(R.string.net_erro1);
		    }
		}
	    }
	});
    }

    private void addListener() {
	bt_confirm_start_site.setOnClickListener(this);
	layout_back.setOnClickListener(this);
    }

    private void setData() {
	if (polyListShiftBean != null) {
	    item_start.setText(polyListShiftBean.getStartDepotName());
	    item_end.setText(polyListShiftBean.getEndDepotName());
	    // The value is truncated to one decimal, not rounded: "3.78" becomes 37 after the int
	    // cast, then 3.7. Anything under 0.1, such as "0.04", becomes 0 and is shown as 0.1km.
	    float distance = (int) (Double.parseDouble(polyListShiftBean.getDistince()) * 10) / 10.0F;
	    if (distance == 0) {
		tv_distance.setText("0.1km");
	    } else {
		tv_distance.setText(distance + "km");
	    }
	    item_price.setText(polyListShiftBean.getPrice());
	    tv_minute.setText("约" + polyListShiftBean.getIntervalTime() + "分钟");
	    tv_start_site_name.setText("上车点：  " + polyListShiftBean.getStartDepotName());

	}

    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.layout_back:
	    showPathwaySite();
	    break;

	case R.id.bt_confirm_start_site:
	    // Confirm is ignored until the depot list has loaded, since the fallback below and the
	    // next screen both need the bean.
	    if (querySpecialShiftDepotListBean == null) {
		break;
	    }
	    // A tapped POI is copied into startStationBean, created once and reused. Its address joins
	    // province, city, district and title without separators.
	    if (selectPoiSite != null) {
		if (startStationBean == null) {
		    startStationBean = new SearchStationBean();
		}
		startStationBean.setStationName(selectPoiSite.getTitle());
		startStationBean
			.setStationAdd(selectPoiSite.getProvinceName() + selectPoiSite.getCityName() + selectPoiSite.getAdName() + selectPoiSite.getTitle());
		startStationBean.setLongiTude(selectPoiSite.getLatLonPoint().getLongitude());
		startStationBean.setLatiTude(selectPoiSite.getLatLonPoint().getLatitude());
		startStationBean.setCityCode(selectPoiSite.getCityCode());
		startStationBean.setAdCode(selectPoiSite.getAdCode());
		startStationBean.setPOI(selectPoiSite.getPoiId());
	    }
	    Intent intent = new Intent(this, JoinCarpoolSlectDownCarSiteActivity.class);
	    intent.putExtra("LineType", mLineTpye);
	    intent.putExtra("mStationBean", startStationBean);
	    intent.putExtra("querySpecialShiftDepotListBean", querySpecialShiftDepotListBean);
	    intent.putExtra("upCarUnique", upCarUnique);
	    intent.putExtra("downCarUnique", downCarUnique);
	    intent.putExtra("polyListShiftBean", getIntent().getSerializableExtra("polyListShiftBean"));
	    // With no station bean, the city code comes from the depot whose ID equals upCarUnique.
	    // Otherwise it is the first four characters of the POI's adCode plus "00", so "320506"
	    // becomes "320500"; this needs an adCode of at least four characters.
	    if (startStationBean == null) {
		for (int i = 0; i < querySpecialShiftDepotListBean.getDepotList().size(); i++) {
		    if (querySpecialShiftDepotListBean.getDepotList().get(i).getDepotID().equals(upCarUnique)) {
			intent.putExtra("startCityCode", querySpecialShiftDepotListBean.getDepotList().get(i).getCityId());
		    }
		}
	    } else {
		intent.putExtra("startCityCode", startStationBean.getAdCode().substring(0, 4) + "00");
	    }
	    startActivity(intent);
	    break;
	}
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
	// Only result code 1000 draws anything. The first path is used, with custom start and end
	// icons and node and through-point icons hidden; zoomToSpan fits the camera to the route.
	if (rCode == 1000) {
	    DrivePath path = result.getPaths().get(0);
	    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, path, result.getStartPos(), result.getTargetPos()) {
		@Override
		protected BitmapDescriptor getEndBitmapDescriptor() {
		    return BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_zhongdian);
		}

		@Override
		protected BitmapDescriptor getStartBitmapDescriptor() {
		    return BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_qidian);
		}
	    };

	    drivingRouteOverlay.removeFromMap();
	    drivingRouteOverlay.setNodeIconVisibility(false);
	    drivingRouteOverlay.setThroughPointIconVisibility(false);
	    drivingRouteOverlay.addToMap();
	    drivingRouteOverlay.zoomToSpan();

	}
    }

    @Override
    public void onResume() {
	super.onResume();
	// Each lifecycle method forwards to mapView so the map pauses, saves state and releases
	// resources together with the activity.
	mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
	super.onPause();
	mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
	super.onDestroy();
	mapView.onDestroy();
	if (mAMapNavi != null) {
	    // The navigation instance is also destroyed in onCalculateRouteSuccess once a route is
	    // drawn.
	    mAMapNavi.destroy();
	}
	finish();
    }

    private void showPathwaySite() {
	// Nothing opens until the depot list has loaded. The popup is built once and cached. Closing
	// it with e_popup_shq nulls the field so the next open rebuilds it; other dismissals keep the
	// cached window.
	if (querySpecialShiftDepotListBean != null) {
	    if (popupWindow == null) {
		View layout_points = View.inflate(this, R.layout.chacterlic_popupwindow_layout, null);
		list_show = (ListView) layout_points.findViewById(R.id.e_popup_list);
		LinearLayout e_popup_shq = (LinearLayout) layout_points.findViewById(R.id.e_popup_shq);
		tv_change_start_end_site = (TextView) layout_points.findViewById(R.id.tv_change_start_end_site);
		tv_change_start_end_site.setText(getString(R.string.change_start_site));
		adapter = new CharacteristicLinePopupWindowAdapter(this, querySpecialShiftDepotListBean.getDepotList(), polyListShiftBean);
		adapter.setType("join");
		list_show.setAdapter(adapter);
		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(layout_points);

		/**
		 * 站点不超过6条时自适应高度，否则高度为单项高度的7倍
		 **/
		if (querySpecialShiftDepotListBean.getDepotList().size() <= 6) {
		    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
		    View e_popup_item = View.inflate(this, R.layout.e_popup_item, null);

		    // UNSPECIFIED specs measure a row's natural height without a parent. If one row
		    // measures 96 pixels, the popup is 672 pixels tall however many depots there are past
		    // six.
		    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		    e_popup_item.measure(w, h);
		    int height = e_popup_item.getMeasuredHeight();
		    popupWindow.setHeight(height * 7);
		}

		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 选择上车点点击事件监听
		list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			/**
			 * 选择的规则：1）不能以终点站为上车站 2）上车站要在下车站之前，即下车站下面的站不能选择
			 * 3）上车站不能是下车站
			 */
			// 记录上下车站的数组，0对应上车站，1对应下车站
			int ints[] = { 0, 0 };
			// ints is a fresh local array filled from the adapter, so the later write to ints[0]
			// stays inside this call.
			ints[0] = adapter.getInts()[0];
			ints[1] = adapter.getInts()[1];
			// 下车站是终点站时的操作
			if (ints[1] == adapter.getCount() - 1) {
			    // 上车站选择下车站时，提示
			    if (position == ints[1]) {
				// With five depots and the drop-off on the terminal, index 4: tapping 4 lands
				// here, and tapping 0 to 3 changes the boarding stop.
				showContent(getString(R.string.has_select_as_end_site));
			    }
			    // 上车站选择的站，要在下车站之前，则记录上客站点
			    else if (position < ints[1]) {
				// 选择的上车站之前选择过了
				if (position == ints[0]) {
				    // Re-tapping the current boarding stop shows this notice, but still reapplies
				    // the same stop and reruns the search.
				    showContent(getString(R.string.has_select_start_site));
				}
				ints[0] = position;
				// A valid pick updates the labels, upCarUnique and the shift's name and departure
				// time. Price and duration then come from the last price entry whose start and end
				// IDs match; with no match the old text stays.
				item_start.setText(adapter.getItem(position).getDepotName());
				upCarUnique = adapter.getItem(position).getDepotID();
				tv_start_site_name.setText("上车点：  " + adapter.getItem(position).getDepotName());
				polyListShiftBean.setStartDepotName(adapter.getItem(position).getDepotName());
				polyListShiftBean.setDepartTime(adapter.getItem(position).getDepartDate());
				for (PriceListJoincarpool price : querySpecialShiftDepotListBean.getPriceList()) {
				    if (upCarUnique.equals(price.getStartDepotId()) && downCarUnique != null && downCarUnique.equals(price.getEndDepotId())) {
					item_price.setText(price.getShiftPrice());
					tv_minute.setText("约" + CommonMethod.Transformation(price.getIntervalTime()));
				    }
				}
				// The list is redrawn, and the POI search reruns around the new depot, which
				// clears and redraws all markers.
				adapter.notifyDataSetChanged();
				searchRecommendUpAndDownSite(Double.parseDouble(adapter.getItem(position).getLat()),
					Double.parseDouble(adapter.getItem(position).getLng()), adapter.getItem(position).getDepotName());
			    }
			}
			// 下车站不是终点站时的操作
			else {
			    // 下车站之前的站均可以选
			    if (position < ints[1]) {
				// 上车站不能选择终点站
				if (adapter.getCount() <= ints[1] && position == adapter.getCount() - 1) {
				    showContent(getString(R.string.end_site_can_not_go_car));
				} else {
				    // 选择的上车站之前选择过了
				    if (position == ints[0]) {
					showContent(getString(R.string.has_select_start_site));
				    }
				    ints[0] = position;

				    item_start.setText(adapter.getItem(position).getDepotName());
				    upCarUnique = adapter.getItem(position).getDepotID();
				    tv_start_site_name.setText("上车点：  " + adapter.getItem(position).getDepotName());
				    polyListShiftBean.setStartDepotName(adapter.getItem(position).getDepotName());
				    polyListShiftBean.setDepartTime(adapter.getItem(position).getDepartDate());
				    for (PriceListJoincarpool price : querySpecialShiftDepotListBean.getPriceList()) {
					if (price.getStartDepotId().equals(upCarUnique) && price.getEndDepotId().equals(downCarUnique)) {
					    item_price.setText(price.getShiftPrice());
					    tv_minute.setText("约" + CommonMethod.Transformation(price.getIntervalTime()));
					}
				    }
				    adapter.notifyDataSetChanged();
				    searchRecommendUpAndDownSite(Double.parseDouble(adapter.getItem(position).getLat()),
					    Double.parseDouble(adapter.getItem(position).getLng()), adapter.getItem(position).getDepotName());
				}
			    } else {
				// 上车站不能是下车站
				if (position == ints[1]) {
				    // With the drop-off at index 2 of five depots: tapping 2 shows this notice,
				    // tapping 3 hits the next case, and tapping 4, the terminal, hits the last.
				    showContent(getString(R.string.has_select_as_end_site));
				}
				// 下车站下面（即position>ints[1]）的站都不能选
				else if (ints[1] < position && position < adapter.getCount() - 1) {
				    showContent(getString(R.string.can_not_as_start_site));
				}
				// 上车站不能选择终点站
				else if (position == adapter.getCount() - 1) {
				    showContent(getString(R.string.end_site_can_not_go_car));
				}
			    }
			}
		    }
		});
		// Dismisses and drops the cached popup. The dismiss listener set below also restores the
		// back button.
		e_popup_shq.setOnClickListener(new View.OnClickListener() {
		    @SuppressLint("WrongConstant")
		    @Override
		    public void onClick(View v) {
			// 消除
			popupWindow.dismiss();
			popupWindow = null;
			layout_back.setVisibility(View.VISIBLE);
		    }
		});

	    }

	    // Being focusable with a background drawable lets a tap outside or the back key close the
	    // popup. It drops below the top bar and hides the back button; the dismiss listener, set
	    // again on each open, shows it again.
	    popupWindow.setFocusable(true);
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());
	    popupWindow.showAsDropDown(rl_top);
	    layout_back.setVisibility(View.GONE);
	    // 关闭时恢复返回按钮
	    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
		    layout_back.setVisibility(View.VISIBLE);
		}
	    });
	}

    }

    // 计算出距离点位一定范围内的所有站点
    public void searchRecommendUpAndDownSite(double startLat, double startLong, String startDepotName) {
	// The user position is reloaded from preferences, replacing any located fix; with nothing
	// saved it is (0, 0). The distance to the depot, passed as longitude then latitude, picks the
	// radius: the in-range one below userSiteRange, otherwise the out-of-range one.
	userLongitude = Double.parseDouble(SaveData.getString(this, "passengerLongitude", "0"));
	userLatitude = Double.parseDouble(SaveData.getString(this, "passengerLatitude", "0"));
	if (AppUtil.countPointDistnace(userLongitude, userLatitude, startLong, startLat) < userSiteRange) {

	    searchPOI(maxPoi, inrangeRadius, startLat, startLong, startDepotName);
	} else {
	    searchPOI(maxPoi, outrangeRadius, startLat, startLong, startDepotName);
	}

    }

    /**
     * 开始进行poi搜索
     */
    private void searchPOI(final int maxpoi, final double radius, final double startSiteLatitude, final double startSiteLongitude,
	    final String startDeopName) {

	// The query and the PoiSearch are created once and reused; each call changes only page size,
	// bound and listener.
	if (query == null) {
	    // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
	    query = new PoiSearch.Query("", getString(R.string.characteris_search_key), "");
	}
	if (poiSearchBoarding == null) {
	    poiSearchBoarding = new PoiSearch(this, query);
	}
	query.setPageSize(maxpoi);// 设置每页最多返回多少条poiitem
	LatLonPoint lp = new LatLonPoint(startSiteLatitude, startSiteLongitude);
	// The radius is truncated to an int, so 1500.7 becomes 1500; the true flag asks for results
	// sorted by distance.
	poiSearchBoarding.setBound(new PoiSearch.SearchBound(lp, (int) radius, true));
	// The listener is replaced on every call, so results draw around the depot of the latest
	// request. Any other result code draws nothing and leaves the old markers.
	poiSearchBoarding.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
	    @Override
	    public void onPoiSearched(PoiResult result, int rcode) {
		if (rcode == SEARCH_SCUESS) {
		    addPoiMarkers(result, startSiteLatitude, startSiteLongitude, startDeopName);
		}
	    }

	    @Override
	    public void onPoiItemSearched(PoiItem poiItem, int rcode) {
	    }
	});// 设置查询回调监听
	poiSearchBoarding.searchPOIAsyn();// 开始搜索

    }

    /**
     * 添加poi覆盖物
     */
    private void addPoiMarkers(PoiResult result, double startSiteLatitude, double startSiteLongitude, String startDepotName) {
	List<PoiItem> poiItems = result.getPois();
	// An empty or null result adds nothing, so earlier markers stay. Otherwise the depot is
	// appended after all POIs and always takes the last index, which the marker click listener
	// relies on.
	if (poiItems != null && poiItems.size() > 0) {
	    List<String> title = new ArrayList<String>(poiItems.size() + 1);
	    List<LatLonPoint> latLongList = new ArrayList<LatLonPoint>(poiItems.size() + 1);
	    for (PoiItem item : poiItems) {
		// 坐标
		LatLonPoint point = item.getLatLonPoint();
		title.add(item.getTitle());
		latLongList.add(point);
	    }
	    latLongList.add(new LatLonPoint(startSiteLatitude, startSiteLongitude));
	    title.add(startDepotName);
	    addMarkers(latLongList, title, poiItems, startSiteLatitude, startSiteLongitude);
	}
    }

    /**
     * 添加站点标记
     */
    private void addMarkers(List<LatLonPoint> pointList, List<String> sitename, List<PoiItem> poiItems, double startSiteLatitude,
	    double startSiteLongitude) {

	list = new ArrayList<>();
	for (int i = 0; i < pointList.size(); i++) {
	    // A point gets the boarding icon only when its coordinates exactly equal the depot's; all
	    // others get the recommended icon.
	    if (startSiteLatitude == pointList.get(i).getLatitude() && startSiteLongitude == pointList.get(i).getLongitude()) {
		list.add(new MarkerOptions().anchor(0.5f, 0.5f)
			.position(new LatLng(pointList.get(i).getLatitude(), pointList.get(i).getLongitude()))
			.title(getString(R.string.change_start_end_site)).setFlat(false).visible(true).draggable(true)
			.icon(startSiteBitmapDescriptor).period(100));
	    } else {
		list.add(new MarkerOptions().anchor(0.5f, 0.5f)
			.position(new LatLng(pointList.get(i).getLatitude(), pointList.get(i).getLongitude()))
			.title(getString(R.string.change_start_end_site)).setFlat(false).visible(true).draggable(true).icon(myBitmapDescriptor)
			.period(100));
	    }
	}
	// clear removes every marker and overlay, including any drawn route, so the user marker is
	// added back first.
	aMap.clear();
	LatLng latLong = new LatLng(latitude, longitude);
	ArrayList<MarkerOptions> list1 = new ArrayList<MarkerOptions>();
	list1.add(
		new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_customize_mine)).position(latLong).draggable(true));
	aMap.addMarkers(list1, true);
	// The returned markers keep the order of list, which lets a tap map back to its point by
	// index.
	markerList = aMap.addMarkers(list, true);
	/** 标记点击监听 */
	aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

	    @Override
	    public boolean onMarkerClick(Marker marker) {
		// Every marker except the tapped one is reset to the recommended icon. For the last, depot
		// marker poiItems has no entry at that index, so get throws and the catch clears
		// selectPoiSite and shows the depot name again.
		for (int i = 0; i < markerList.size(); i++) {
		    if (marker.equals(markerList.get(i))) {
			try {
			    selectPoiSite = poiItems.get(i);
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
		// Returning false leaves the tap to the map's default handling, which can show the info
		// window from getInfoWindow.
		return false;
	    }
	});
    }

    /**
     * The navigation and route-search callbacks from here to updateAimlessModeStatistics are
     * empty. Only onDriveRouteSearched and onCalculateRouteSuccess draw a route.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

    }

    @Override
    public void showCross(AMapNaviCross cross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] paths) {

    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacility) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacility) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    /**
     * 导航函数
     */
    public AMapNavi mAMapNavi;
    // 起点坐标集合
    private List<NaviLatLng> startLatLngs;
    // 终点坐标集合
    private List<NaviLatLng> etartLatLngs;
    // 途经点坐标集合
    private List<NaviLatLng> wtartLatLngs;

    @Override
    public void onCalculateRouteSuccess() {
	// 计算成功后绘制规划好的路径
	AMapNaviPath naviPath = mAMapNavi.getNaviPath();
	// A null path draws nothing. A failing setWidth is only logged, so the route is still added
	// and zoomed, and the navigation instance is destroyed afterwards.
	if (naviPath == null) {
	    return;
	}
	RouteOverLay routeOverlay = new RouteOverLay(mapView.getMap(), naviPath, this);
	try {
	    routeOverlay.setWidth(20f);
	} catch (AMapNaviException e) {
	    e.printStackTrace();
	}
	routeOverlay.addToMap();
	routeOverlay.zoomToSpan();
	if (mAMapNavi != null) {
	    mAMapNavi.destroy();
	}
    }

    @Override
    public View getInfoWindow(Marker marker) {
	// Every marker gets the same inflated layout as its whole window; getInfoContents returning
	// null leaves the whole window to getInfoWindow.
	return View.inflate(this, R.layout.layout_infowindow, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
	return null;
    }

}
