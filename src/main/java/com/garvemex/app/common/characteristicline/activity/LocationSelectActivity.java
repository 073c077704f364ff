/*
 * Lets the user choose a location on an AMap map and returns it to the calling screen. At start
 * the map requests one device location fix. A nearby POI search then runs around that fix and
 * fills tv_listview, and later camera stops rerun the search at the map centre. A second list,
 * lv_station, shows saved history when the text field gains focus, or text-search results from
 * LocationSearchStation while typing; choosing one searches around that station. The query button
 * returns the adapter's selected bean with result code 902, and cameraChangeCount, YN_ADDMA and
 * YN_OTHER decide which camera stops trigger a search.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.LocationSearchStation;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.characteristicline.adapter.LocationSelectAdapter;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.sql.Sql_SearchStationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The map calls activate and deactivate as the location source, the location client reports fixes
 * to onLocationChanged, and camera callbacks drive the follow-up searches.
 */
public class LocationSelectActivity extends BaseActivity implements LocationSource, AMapLocationListener,
        AMap.OnCameraChangeListener {

    private MapView mapView;
    private AMap aMap;
    /**
     * Handed over by the map in activate; it is non-null only while a fix is awaited, and
     * onLocationChanged ignores fixes when it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created in activate and destroyed and nulled in deactivate, so every activation builds a
     * fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private ListView tv_listview;
    private ListView lv_station;
    /**
     * Holds the nearby POI results shown in tv_listview; it stays null until the first successful
     * search, which is why the query button checks it.
     */
    private LocationSelectAdapter adapter;
    /**
     * Holds either the history list or the text-search results shown in lv_station.
     */
    private LocationSelectAdapter adapter1;
    private UiSettings mUiSettings;
    private TextView mTvBack;
    private ClearEditText cet_txt;
    private Button btn_query;
    private LocationSearchStation mStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_select);
        this.mapView = (MapView) findViewById(R.id.mapView);
        // The map view must get the saved bundle here before init calls getMap; the other
        // lifecycle methods forward to it in the same way.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initMethod();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client while paused so no fixes arrive in the
        // background.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        finish();
    }

    // 初始化方法
    @Override
    protected void initMethod() {
        // Order matters: init needs mapView from onCreate, and click attaches listeners to the
        // views that initView looks up.
        init();
        initView();
        click();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //地图相关设置
        mUiSettings = aMap.getUiSettings();// 设置地图的属性对象
        // The listener is registered before the zoom calls, so those camera moves are counted too.
        aMap.setOnCameraChangeListener(this);// 设置镜头变化监听

        // 设置放大级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 设置地图上的定位样式
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置定位圆圈边框为透明色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置定位圆圈填充色为透明色
        aMap.setMyLocationStyle(myLocationStyle);// 显示使用的定位样式
        // Setting this activity as the location source and then enabling the location layer makes
        // the map call activate, which starts locating.
        aMap.setLocationSource(this);// 设置定位监听
        // 初始化定位
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setMyLocationType(1);
        // 显示定位按钮
        mUiSettings.setMyLocationButtonEnabled(true);
        // 缩放比例尺
        mUiSettings.setScaleControlsEnabled(true);
        // 缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
    }

    // 初始化UI
    @Override
    protected void initView() {
        this.mapView = (MapView) findViewById(R.id.mapView);

        this.mTvBack = (TextView) findViewById(R.id.tv_select_cancel);
        this.cet_txt = (ClearEditText) findViewById(R.id.edit_select);
        this.btn_query = (Button) findViewById(R.id.btn_query);
        this.tv_listview = (ListView) findViewById(R.id.tv_listview);
        this.lv_station = (ListView) findViewById(R.id.lv_station);
        // LocationSearchStation watches the text in cet_txt and calls back with matching stations
        // and the typed text; the results replace lv_station's adapter.
        mStation = new LocationSearchStation(context, new LocationSearchStation.getListSearchStationBean() {
            @Override
            public void backList(List<SearchStationBean> stationList, String txt) {
                adapter1 = new LocationSelectAdapter(context, stationList, txt, 0);
                lv_station.setAdapter(adapter1);
            }
        }, cet_txt);
        cet_txt.addTextChangedListener(mStation);

        cet_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the stored history, passed through CommonMethod.toTurn
                // first; losing focus hides the list.
                if (hasFocus) {
                    lv_station.setVisibility(View.VISIBLE);
                    List<SearchStationBean> list = Sql_SearchStationBean.queryDatas(LocationSelectActivity.this);
                    list = CommonMethod.toTurn(list);
                    adapter1 = new LocationSelectAdapter(LocationSelectActivity.this, list);
                    lv_station.setAdapter(adapter1);
                } else {
                    lv_station.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 地图的监听点击事件
     */
    private void click() {
        tv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting YN_ADDMA to false stops the camera move from addMarker from running a
                // new search that would replace this list; setItem records the choice that the
                // query button reads.
                SearchStationBean bean = adapter.getItem(position);
                YN_ADDMA = false;
                adapter.setItem(position);
                adapter.notifyDataSetChanged();
                addMarker(bean);
            }
        });
        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // The no-argument getItem returns the selected position, which is then used to
                    // fetch the bean.
                    int postion = adapter.getItem();
                    SearchStationBean bean = adapter.getItem(postion);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", bean);
                    intent.putExtras(bundle);
                    // The bean goes back under "item" with code 902, the same pair
                    // onActivityResult accepts for request 903.
                    setResult(902, intent);
                    finish();
                }
            }
        });

        lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Searches around the chosen station, then clears the text and focus, which hides
                // lv_station through the focus listener, and closes the keyboard.
                SearchStationBean stationBean = adapter1.getItem(position);
                getStartLoad(stationBean);
                cet_txt.setText("");
                cet_txt.clearFocus();
                View viewa = getWindow().peekDecorView();
                // 关闭软键盘
                if (null != viewa) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(viewa.getWindowToken(), 0);
                }
                //保存搜索目的地历史
                ContentValues values = new ContentValues();
                values.put("POI", stationBean.getPOI());
                values.put("stationName", stationBean.getStationName());
                values.put("stationAdd", stationBean.getStationAdd());
                values.put("longiTude", stationBean.getLongiTude() + "");
                values.put("latiTude", stationBean.getLatiTude() + "");
                values.put("adCode", stationBean.getAdCode());
                Sql_SearchStationBean.insertData(LocationSelectActivity.this, values);
            }
        });

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The first press closes an open search list and resets the field; a press with no
                // list open leaves the screen.
                if (lv_station.getVisibility() == View.VISIBLE) {
                    lv_station.setVisibility(View.GONE);

                    cet_txt.setText("");
                    cet_txt.clearFocus();
                    View viewa = getWindow().peekDecorView();
                    // 关闭软键盘
                    if (null != viewa) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(viewa.getWindowToken(), 0);
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 添加点水符Marke
     */
    private void addMarker(SearchStationBean bean) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setGps(false);
        markerOptions.position(new LatLng(bean.getLatiTude(), bean.getLongiTude()));
        markerOptions.visible(true);
        markerOptions.icons(null);
        markerOptions.title(bean.getStationAdd());
        markerOptions.draggable(true);// 是否可拖动
        ArrayList<MarkerOptions> list = new ArrayList<MarkerOptions>();
        list.add(markerOptions);
        // Passing true to addMarkers moves the camera to the marker. That move ends in
        // onCameraChangeFinish, where the flags set in this method and by the item click reset
        // state instead of searching.
        aMap.addMarkers(list, true);
        aMap.clear();
        // Marks the next camera stop as caused by a list tap.
        YN_OTHER = true;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {

        // A client is built only when none exists; since deactivate nulls it, each activation
        // starts exactly one new client.
        aMap.clear();
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The listener is cleared first so a fix that arrives late is dropped.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Only error code 0 counts as a fix; on other codes the client keeps running and waits
            // for the next report.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {

                mListener.onLocationChanged(amapLocation);// 显示系统定位小蓝点
                aMap.clear();
                // After the first good fix the client is stopped, so locating happens once per
                // activation.
                deactivate();
                // 设置放大级别
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                // Keeps the located city in LocationSearchStation's static City field.
                LocationSearchStation.City = amapLocation.getCity();
                loadData(amapLocation.getCity(),
                        new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), null, false);
            }
        }
    }

    /**
     * Counts onCameraChange calls, capped at 100 so it never grows without bound.
     */
    private int cameraChangeCount = 0;
    /**
     * When true, a camera stop searches around the new map centre.
     */
    private Boolean YN_ADDMA = true;
    private Boolean YN_OTHER = false;

    /**
     * 加载指定地点的周边地址
     */
    private void loadData(String cityName, LatLonPoint latLonPoint, final SearchStationBean item, final Boolean isItem) {
        String keyWorlds = getString(R.string.taxi_poi);
        // The keyword is empty, the type comes from the taxi_poi string, and the city is null for
        // every call except the first fix.
        PoiSearch.Query query = new PoiSearch.Query("", keyWorlds, cityName);
        // keyWorlds是查询关键字
        query.setPageSize(1);// 一页放多少个POi
        query.setPageNum(0);// 第一页开始
        query.setCityLimit(true);// 只搜索指定城市实施
        PoiSearch poiSearch = new PoiSearch(getApplicationContext(), query);
        // Limits the search to 1000 metres around the point and sorts by distance.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, 1000, true);// 距离当前1000米，true按距离远近排序
        searchBound.isDistanceSort();
        poiSearch.setBound(searchBound);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // Only result code 1000 is handled; any other code or an empty list leaves the
                // current list unchanged.
                if (rCode == 1000) {
                    if (result != null && result.getQuery() != null) {
                        List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        if (poiItems.size() != 0) {

                            List<SearchStationBean> stationBeens = new ArrayList<>();
                            String POI = "";
                            for (int i = 0; i < poiItems.size(); i++) {
                                PoiItem poiitem = poiItems.get(i);
                                SearchStationBean searchStationBean;

                                // The id of the first, nearest POI is kept so it can be copied
                                // onto the passed item.
                                if (i == 0) POI = poiitem.getPoiId();
                                // The address joins province, city, district and snippet;
                                // longitude is passed before latitude in this constructor.
                                searchStationBean = new com.garvemex.app.common.bean.SearchStationBean(
                                        poiitem.getPoiId(),
                                        poiitem.getTitle(),
                                        poiitem.getProvinceName() + poiitem.getCityName() + poiitem.getAdName()
                                                + poiitem.getSnippet(), poiitem.getLatLonPoint().getLongitude(),
                                        poiitem.getLatLonPoint().getLatitude(), poiitem.getAdCode(),
                                        poiitem.getCityName(), poiitem.getCityCode());
                                stationBeens.add(searchStationBean);
                            }

                            // A chosen station is put at the top with the nearest POI's id. For
                            // example, picking a history entry gives a list of that entry followed
                            // by the nearest POI.
                            if (item != null) {
                                item.setPOI(POI);
                                stationBeens.add(0, item);
                            }

                            // Each search builds a fresh adapter, so the query button always reads
                            // from the latest results.
                            adapter = new LocationSelectAdapter(LocationSelectActivity.this, stationBeens);
                            tv_listview.setAdapter(adapter);

                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int arg1) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 903 && resultCode == 902) {
            // Only the 903 request with result 902 is handled, and then the extras are expected to
            // hold "item".
            SearchStationBean item = (SearchStationBean) data.getSerializableExtra("item");
            getStartLoad(item);
        }
    }


    private void getStartLoad(SearchStationBean item) {
        loadData(null, new LatLonPoint(item.getLatiTude(), item.getLongiTude()),
                item, true);

        // Unlike addMarker this leaves YN_ADDMA as it is, so while it is true the camera stop
        // after this move searches again at the new centre.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setGps(false);
        markerOptions.position(new LatLng(item.getLatiTude(), item.getLongiTude()));
        markerOptions.visible(true);
        markerOptions.icons(null);
        markerOptions.title(item.getStationAdd());
        markerOptions.draggable(true);// 是否可拖动
        ArrayList<MarkerOptions> list = new ArrayList<MarkerOptions>();
        list.add(markerOptions);
        aMap.addMarkers(list, true);
        aMap.clear();
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (cameraChangeCount < 100)
            cameraChangeCount++;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Searches start only after more than six camera changes. For example, the early changes
        // from the zoom calls leave the count at six or less, so those stops are ignored.
        if (cameraPosition != null && cameraChangeCount > 6) {
            if (YN_ADDMA) {
                LatLng target = cameraPosition.target;
                loadData(null,
                        new LatLonPoint(target.latitude, target.longitude),
                        null, true);
            } else if (YN_OTHER) {
                // A camera stop caused by a list tap skips the search and resets both flags, so
                // the next pan searches again.
                YN_OTHER = false;
                YN_ADDMA = true;
            }
        }
    }
}
