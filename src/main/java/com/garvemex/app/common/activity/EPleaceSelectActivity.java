/*
 * Lets the user pick a place on a map. It takes one location fix, searches points of interest of
 * one category within 1000 m of that fix, and lists them; tapping a row selects it, and the query
 * button returns the selected entry with result code 902. A search box feeds SearchStation, and
 * its results and the stored history fill a second list. Choosing from that list, or receiving a
 * 902 result for request 903, reruns the nearby search centred on the chosen place with that place
 * pinned first, and a chosen suggestion is also saved to history. The flags YN_ADDMA and YN_OTHER
 * are shared by the row click, addMarker and the camera callback, and decide whether a camera stop
 * reloads results around the map centre.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import com.garvemex.app.common.SearchStation;
import com.garvemex.app.common.adapter.EPleaceSelectAdapter;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.sql.Sql_SearchStationBean;

import java.util.ArrayList;
import java.util.List;

public class EPleaceSelectActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnCameraChangeListener {
    private MapView mapView;
    private AMap aMap;
    private ClearEditText cet_txt;
    private Button btn_query;
    private RelativeLayout rl_back_lay;

    /**
     * tv_listview shows nearby search results backed by adapter; lv_station shows history and
     * typed-search suggestions backed by adapter1, and is visible only while the search box has
     * focus.
     */
    private ListView tv_listview, lv_station;
    /**
     * Callback the map hands over in activate; deactivate sets it to null so onLocationChanged
     * ignores any fix that arrives afterwards.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private UiSettings mUiSettings;
    private EPleaceSelectAdapter adapter, adapter1;
    /**
     * Counts onCameraChange calls, capped at 100; onCameraChangeFinish does nothing until it
     * exceeds 6.
     */
    private int i = 0;
    /**
     * YN_ADDMA true lets a camera stop reload results around the map centre. A result-row tap sets
     * it false and addMarker sets YN_OTHER true, so the next qualifying camera stop restores both
     * flags instead of reloading.
     */
    private Boolean YN_ADDMA = true, YN_OTHER = false;
    private SearchStation mStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty "type" extra switches to the animated theme; callers without it keep the
        // default theme.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            setTheme(R.style.AnimActivityTheme);
        }
        setContentView(R.layout.epleaceselectactivity);
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView must receive the saved state here, and each later lifecycle call, which the
        // overrides below forward to it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initMethod();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // deactivate stops and destroys the location client and nulls it, so no fixes arrive while
        // the screen is paused.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }


    @Override
    protected void initMethod() {
        // click must run after initView because it attaches listeners to the widgets that initView
        // looks up; called earlier, those fields would still be null.
        init();
        initView();
        click();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // On a repeated call the existing map is reused and only its cache is cleared; only the
        // first call fetches the UI settings used below.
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
        // Both colours have alpha 0, so the accuracy circle around the location dot is fully
        // transparent.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setLocationSource(this);// 设置定位监听
        // Enabling the layer with this activity as the LocationSource makes the map call activate,
        // which starts the location request.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(1);// 设置定位的类型

        mUiSettings.setMyLocationButtonEnabled(true);// 显示默认的定位按钮
        mUiSettings.setScaleControlsEnabled(true);// 控制比例尺控件是否显示,默认显示
        mUiSettings.setZoomControlsEnabled(false);// 设置缩放按钮是否出现

    }

    @Override
    protected void initView() {
        mapView = (MapView) findViewById(R.id.mapView);
        rl_back_lay = (RelativeLayout) findViewById(R.id.rl_back_lay);

        cet_txt = (ClearEditText) findViewById(R.id.cet_txt);
        btn_query = (Button) findViewById(R.id.btn_query);
        tv_listview = (ListView) findViewById(R.id.tv_listview);

        lv_station = (ListView) findViewById(R.id.lv_station);

        // SearchStation watches the text box and delivers matching stations to backList, which
        // replaces adapter1 on lv_station.
        mStation = new SearchStation(context, new SearchStation.getListSearchStationBean() {
            @Override
            public void backList(List<SearchStationBean> list) {

                adapter1 = new EPleaceSelectAdapter(context, list);
                lv_station.setAdapter(adapter1);
            }
        }, cet_txt);
        cet_txt.addTextChangedListener(mStation);

        cet_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View v, boolean hasFocuss) {
                // Gaining focus shows the suggestion list prefilled with the history stored
                // through Sql_SearchStationBean; losing focus hides it, which the clearFocus calls
                // elsewhere rely on.
                if (hasFocuss) {

                    lv_station.setVisibility(View.VISIBLE);
                    //查询数据库先显示
                    List<SearchStationBean> lBeans = new ArrayList<>();
                    lBeans = CommonMethod.toTurn(Sql_SearchStationBean.queryDatas(EPleaceSelectActivity.this));
                    adapter1 = new EPleaceSelectAdapter(EPleaceSelectActivity.this, lBeans);
                    lv_station.setAdapter(adapter1);


                } else {
                    lv_station.setVisibility(View.GONE);
                }
            }
        });
    }

    private void click() {
        tv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing YN_ADDMA before addMarker keeps the map from reloading the results when
                // it next stops moving, so the tapped selection stays in the list.
                SearchStationBean mSearchStationBean = adapter.getItem(position);
                YN_ADDMA = false;
                adapter.setItem(position);
                adapter.notifyDataSetChanged();
                addMarker(mSearchStationBean);
            }
        });
        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful search, adapter is null and the button does nothing.
                // Otherwise the entry at the index returned by adapter.getItem() is sent back as
                // "item" with result code 902.
                if (adapter != null) {
                    SearchStationBean mSearchStationBean = adapter.getItem(adapter.getItem());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", mSearchStationBean);
                    intent.putExtras(bundle);
                    setResult(902, intent);
                    finish();
                }
            }
        });

        lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chosen suggestion recentres the search on it. The box is then cleared and
                // loses focus, which hides lv_station through the focus listener, and the keyboard
                // is hidden.
                SearchStationBean searchStationBean = adapter1.getItem(position);
                getStartLoad(searchStationBean);

                cet_txt.setText("");
                cet_txt.clearFocus();

                View decorView = getWindow().peekDecorView();
                if (decorView != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }

                // Coordinates are stored as strings. The row is written to history so it appears
                // the next time the box gains focus.
                ContentValues cv = new ContentValues();
                cv.put("POI", searchStationBean.getPOI());
                cv.put("stationName", searchStationBean.getStationName());
                cv.put("stationAdd", searchStationBean.getStationAdd());
                cv.put("longiTude", searchStationBean.getLongiTude() + "");
                cv.put("latiTude", searchStationBean.getLatiTude() + "");
                cv.put("adCode", searchStationBean.getAdCode());
                Sql_SearchStationBean.insertData(EPleaceSelectActivity.this, cv);
            }
        });

        rl_back_lay.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The first back press closes an open suggestion list, clearing the text and
                // hiding the keyboard; only a press while the list is hidden finishes the
                // activity.
                if (lv_station.getVisibility() == View.VISIBLE) {

                    lv_station.setVisibility(View.GONE);
                    cet_txt.setText("");
                    cet_txt.clearFocus();
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                } else {
                    finish();
                }

            }
        });
    }


    //标记实体类
    private void addMarker(SearchStationBean mSearchStationBean) {
        // Builds one marker at the entry's latitude and longitude, titled with its address, and
        // passes it to the map with the second argument of addMarkers set to true.
        MarkerOptions mOptions = new MarkerOptions();
        mOptions.setGps(false);
        mOptions.position(new LatLng(mSearchStationBean.getLatiTude(), mSearchStationBean.getLongiTude()));
        mOptions.visible(true);//显示true
        mOptions.icons(null);
        mOptions.title(mSearchStationBean.getStationAdd());
        mOptions.draggable(true);//图标可移动false 不移动
        ArrayList<MarkerOptions> mList = new ArrayList<>();
        mList.add(mOptions);
        aMap.addMarkers(mList, true);
        aMap.clear();
        // YN_OTHER tells onCameraChangeFinish that the coming camera stop follows a row tap, so it
        // resets the flags instead of reloading.
        YN_OTHER = true;
    }

    /**
     * 激活定位 Activates the positioning
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // A client is created only when none exists. A repeat call while one is running keeps the
        // old client and only swaps the listener.
        aMap.clear();
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            // 初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置定位高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数

            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is nulled first so a late fix is ignored; then the client is stopped and
        // destroyed. Nulling the field lets the next activate build a fresh client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();

        }
        mlocationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a fix with error code 0 is used. After it is forwarded to the map, location stops,
        // so one good fix drives a single search: zoom to 18, remember the city in
        // SearchStation.City, and load POIs around the fix limited to that city.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);
                // 停止定位
                aMap.clear();
                deactivate();
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                SearchStation.City = amapLocation.getCity();
                loadData(amapLocation.getCity(), new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), null, false);
            }

        }
    }

    /**
     * 搜索显示的数据
     */
    private void loadData(String SearchCity, final LatLonPoint center, final SearchStationBean mySearch, final Boolean YN) {
        // The keyword is empty, so the results are POIs of the category named by
        // R.string.taxi_poi. Only the first page is fetched, with at most 15 items, inside a 1000
        // m circle around center.
        String poiType = getString(R.string.taxi_poi);
        // 构造 PoiSearch 对象，并设置监听
        PoiSearch.Query query = new PoiSearch.Query("", poiType, SearchCity);
        query.setPageSize(15);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        query.setCityLimit(true);

        PoiSearch poiSearch = new PoiSearch(getApplicationContext(), query);
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(center, 1000, true);//1000米范围
        searchBound.isDistanceSort();
        poiSearch.setBound(searchBound);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // 1000 is the success code of the search service. Any other code, a null result or
                // an empty page leaves the current list unchanged.
                if (rCode == 1000) {
                    if (result != null && result.getQuery() != null) {// 搜索poi的结果
                        List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        if (poiItems.size() != 0) {


                            // Each row's address is the province, city, district name and snippet
                            // joined without separators. When mySearch is given, it gets the first
                            // result's POI id and is inserted at index 0, so a search returning 15
                            // results shows 16 rows with the chosen place on top.
                            List<SearchStationBean> list = new ArrayList();
                            String PoiId = "";
                            for (int i = 0; i < poiItems.size(); i++) {
                                PoiItem item = poiItems.get(i);
                                if (i == 0) {
                                    PoiId = item.getPoiId();
                                }
                                SearchStationBean mSearchStationBean = new SearchStationBean(item.getPoiId(), item.getTitle(), item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet(), item.getLatLonPoint().getLongitude(), item.getLatLonPoint().getLatitude(), item.getAdCode(), item.getCityName());
                                list.add(mSearchStationBean);
                            }
                            if (mySearch != null) {
                                mySearch.setPOI(PoiId);
                                list.add(0, mySearch);
                            }
                            adapter = new EPleaceSelectAdapter(EPleaceSelectActivity.this, list);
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
        // Only request 903 answered with result 902 is handled; its "item" extra recentres the
        // search, as a picked suggestion does.
        switch (requestCode) {
            case 903:
                if (resultCode == 902) {
                    SearchStationBean mSearchStationBean = (SearchStationBean) data.getSerializableExtra("item");
                    getStartLoad(mSearchStationBean);
                }
                break;
            default:
                break;
        }

    }

    private void getStartLoad(SearchStationBean mSearchStationBean) {
        // Passing null as the city with mySearch set runs the same nearby search around the
        // entry's coordinates and pins the entry at the top of the list.
        loadData(null, new LatLonPoint(mSearchStationBean.getLatiTude(), mSearchStationBean.getLongiTude()), mSearchStationBean, true);
        MarkerOptions mOptions = new MarkerOptions();
        mOptions.setGps(false);
        mOptions.position(new LatLng(mSearchStationBean.getLatiTude(), mSearchStationBean.getLongiTude()));
        mOptions.visible(true);//显示true
        mOptions.icons(null);
        mOptions.title(mSearchStationBean.getStationAdd());
        mOptions.draggable(true);//图标可移动false 不移动
        ArrayList<MarkerOptions> mList = new ArrayList<>();
        mList.add(mOptions);
        aMap.addMarkers(mList, true);
        aMap.clear();
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // The cap keeps the counter bounded, since only whether it exceeds 6 matters.
        if (i < 100) {
            i++;
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        if (position != null) {
            // Camera stops before the seventh onCameraChange call are ignored. Once i reaches 7,
            // each stop either reloads around position.target when YN_ADDMA is true or, right
            // after a row tap, restores the flags without reloading.
            if (i > 6) {
                if (YN_ADDMA) {

                    LatLng mLatLng = position.target;
                    loadData(null, new LatLonPoint(mLatLng.latitude, mLatLng.longitude), null, true);
                } else if (YN_OTHER) {
                    YN_OTHER = false;
                    YN_ADDMA = true;
                }
            }
        }
    }
}
