/*
 * Lets the user pick a place on the map and returns it, with an uploaded map screenshot, to the
 * calling screen. Once the map's location layer is enabled, the map calls activate. The first good
 * fix stops location and calls loadData, which searches places within 1000 m and fills tv_listview
 * through adapter. Camera moves, picks from the search or history list, and results from another
 * screen rerun loadData at a new point. btn_query then takes a screenshot, saves it to the cache
 * directory and uploads it. backChatFragment returns the chosen entry with the server's file path
 * as result 902.
 */
package com.garvemex.app.common.imessage.conversation;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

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
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.Sql_SearchStationBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 地图定位信息
 */
public class EPleaceSelectActivity extends BaseActivity implements
        LocationSource, AMapLocationListener, AMap.OnCameraChangeListener {
    private MapView mapView;
    private AMap aMap;
    /**
     * Callback the map passes to activate; deactivate nulls it, and onLocationChanged forwards
     * fixes only while it is set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Nearby-place list in tv_listview, replaced by each non-empty loadData result; btn_query does
     * nothing while it is null, and backChatFragment reads the chosen entry from it.
     */
    private EPleaceSelectAdapter adapter;
    /**
     * Suggestion or history list in lv_station, replaced by the SearchStation callback and each
     * time the search box gains focus.
     */
    private EPleaceSelectAdapter adapter1;
    private ClearEditText cet_txt;
    private Button btn_query;
    private RelativeLayout rl_back_lay;
    private ListView tv_listview;
    private ListView lv_station;
    private UiSettings mUiSettings;
    //记录地图视角变化的次数
    private int i = 0;
    /**
     * While true, a finished camera change past the threshold reloads nearby places at the camera
     * centre; picking a nearby entry sets it false so the list is not rebuilt under the user.
     */
    private Boolean YN_ADDMA = true;
    /**
     * Set by addMarker; while YN_ADDMA is false, the next finished camera change that finds this
     * true sets YN_ADDMA back to true, so later moves reload again.
     */
    private Boolean YN_OTHER = false;

    private SearchStation mStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epleaceselectactivity);
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.mapView);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // Must follow mapView.onCreate, because init gets the AMap from the map view.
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
        // Stops, destroys and nulls the location client, so an activate call after resume builds a
        // new one.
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

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null here because onPause ran deactivate.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 初始化AMap对象
     */
    @Override
    protected void initMethod() {
        init();
        initView();
        click();
    }

    /**
     * 初始化地图属性信息
     */
    private void init() {
        // aMap is fetched from the view only once; a second call reuses it and only clears its
        // cache.
        if (aMap != null) {
            aMap.removecache();
        } else {
            aMap = mapView.getMap();
            aMap.removecache();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setOnCameraChangeListener(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));//初始缩放大小
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this as the location source and enabling the location layer is what makes
        // the map call activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位,默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        mUiSettings.setMyLocationButtonEnabled(true);
        //设置默认定位按钮是否显示左下角
        mUiSettings.setScaleControlsEnabled(true);//设置是否显示左下方的比例尺控件
        mUiSettings.setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        mapView = (MapView) findViewById(R.id.mapView);
        rl_back_lay = (RelativeLayout) findViewById(R.id.rl_back_lay);
        //搜索框
        cet_txt = (ClearEditText) findViewById(R.id.cet_txt);
        btn_query = (Button) findViewById(R.id.btn_query);
        tv_listview = (ListView) findViewById(R.id.tv_listview);
        lv_station = (ListView) findViewById(R.id.lv_station);
        //添加输入请求
        mStation = new SearchStation(EPleaceSelectActivity.this,
                new SearchStation.getListSearchStationBean() {
                    @Override
                    public void backList(List<SearchStationBean> list) {
                        adapter1 = new EPleaceSelectAdapter(
                                EPleaceSelectActivity.this, list);
                        lv_station.setAdapter(adapter1);
                    }
                }, cet_txt);
        // SearchStation watches the typed text and delivers matches to backList, which swaps the
        // suggestion adapter.
        cet_txt.addTextChangedListener(mStation);
        //焦点监听
        cet_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus shows the lv_station panel filled from stored history, passed through
                // CommonMethod.toTurn; losing focus hides the panel.
                if (b) {
                    lv_station.setVisibility(View.VISIBLE);
                    List<SearchStationBean> list = new ArrayList<>();
                    list = Sql_SearchStationBean
                            .queryDatas(EPleaceSelectActivity.this);
                    list = CommonMethod.toTurn(list);
                    adapter1 = new EPleaceSelectAdapter(
                            EPleaceSelectActivity.this, list);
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
                SearchStationBean item = adapter.getItem(position);
                // Cleared before addMarker so the next finished camera change keeps this list and
                // its selection.
                YN_ADDMA = false;
                adapter.setItem(position);
                adapter.notifyDataSetChanged();
                addMarker(item);
            }
        });
        btn_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a nearby list there is no entry to send back, so no screenshot or upload
                // is started.
                if (adapter != null) {
                    screenshots();
                }
            }
        });
        //listView监听
        lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion recentres the search on it, clears and unfocuses the box
                // (which hides lv_station), hides the keyboard, then stores the entry as history.
                SearchStationBean item = adapter1.getItem(position);
                //点击搜索地址搜索周边地址
                getStartLoad(item);
                cet_txt.setText("");
                cet_txt.clearFocus();
                //让软键盘消失
                View view1 = getWindow().peekDecorView();
                if (view1 != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                //添加站点信息
                ContentValues values = new ContentValues();
                // Coordinates are stored as strings; the keys are the column names the history
                // table is given.
                values.put("POI", item.getPOI());
                values.put("stationName", item.getStationName());
                values.put("stationAdd", item.getStationAdd());
                values.put("longiTude", item.getLongiTude() + "");
                values.put("latiTude", item.getLatiTude() + "");
                values.put("adCode", item.getAdCode());
                Sql_SearchStationBean.insertData(EPleaceSelectActivity.this, values);
            }
        });
        rl_back_lay.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Back first closes an open suggestion panel; only when it is hidden does back
                // leave the screen.
                if (lv_station.getVisibility() == View.VISIBLE) {
                    lv_station.setVisibility(View.GONE);
                    cet_txt.setText("");
                    cet_txt.clearFocus();
                    //让软键盘消失
                    View view1 = getWindow().peekDecorView();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 返回选中的地点及截图上传后的地址
     */
    private void backChatFragment(String filePath) {
        // The entry is taken at the index the adapter's no-argument getItem returns; the upload's
        // server path is attached before returning it.
        SearchStationBean item = adapter.getItem(adapter.getItem());
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        item.setUploadFilePath(filePath);
        extras.putSerializable("item", item);
        intent.putExtras(extras);
        // Result code 902 with the "item" extra is the same pair onActivityResult accepts from
        // request 903.
        EPleaceSelectActivity.this.setResult(902, intent);
        finish();
    }

    /**
     * 添加普通的Marker到地图上
     */
    private void addMarker(SearchStationBean item) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setGps(false);
        markerOptions.position(new LatLng(item.getLatiTude(),
                item.getLongiTude()));
        markerOptions.visible(true);
        markerOptions.icons(null);
        markerOptions.title(item.getStationAdd());
        markerOptions.draggable(true);

        ArrayList<MarkerOptions> list = new ArrayList<MarkerOptions>();
        list.add(markerOptions);
        aMap.addMarkers(list, true);
        aMap.clear();
        // Pairs with YN_ADDMA being false so onCameraChangeFinish re-enables reloading instead of
        // searching.
        YN_OTHER = true;
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Map overlays are cleared each time the location layer is activated.
        aMap.clear();
        mListener = listener;
        // A client is built only when none exists, so repeated activate calls do not start a
        // second one.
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
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null && null != mListener
                && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Forwarded before deactivate, which nulls mListener; reversed, the location layer
                // would never get the fix.
                mListener.onLocationChanged(amapLocation);
                aMap.clear();
                deactivate();
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                // The city goes into the static SearchStation.City field and stays there for later
                // text searches.
                SearchStation.City = amapLocation.getCity();
                LatLonPoint latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Only this first search passes a city; the later calls from getStartLoad and
                // camera moves pass null.
                loadData(amapLocation.getCity(), latLonPoint, null, false);
            }
        }
    }

    /**
     * @param city      省市区
     * @param latLon    坐标点
     * @param mySearch  搜索信息
     * @param isFromSearch 是否还是原来的传过来的类型
     */
    private void loadData(String city, LatLonPoint latLon, final SearchStationBean mySearch, Boolean isFromSearch) {
        // Empty keyword with a "|"-joined list of place category names, so any place of those
        // types matches.
        PoiSearch.Query query = new PoiSearch.Query("", "餐饮服务|购物服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|道路附属设施|地名地址信息", city);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        query.setCityLimit(true);//设置是否只检索指定城市
        PoiSearch poiSearch = new PoiSearch(getApplicationContext(), query);

        // The search is limited to a 1000 m circle around latLon, with at most 20 results from
        // page 0.
        PoiSearch.SearchBound bounds = new PoiSearch.SearchBound(latLon, 1000, true);
        bounds.isDistanceSort();
        poiSearch.setBound(bounds);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                // Only result code 1000 with a non-empty list replaces the adapter; any other
                // code, or no results, leaves the current list on screen.
                if (code == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        List<PoiItem> poiItems = poiResult.getPois();
                        if (poiItems.size() != 0) {
                            PoiItem item1;
                            List<SearchStationBean> list = new ArrayList<>();
                            SearchStationBean bean;
                            String pOI = "";
                            for (int i = 0; i < poiItems.size(); i++) {
                                item1 = poiItems.get(i);
                                if (i == 0) {
                                    //获取第一个POI点
                                    pOI = item1.getPoiId();
                                }
                                // The address is province, city, district and snippet joined with
                                // no separators; note the bean takes longitude before latitude.
                                bean = new SearchStationBean(item1.getPoiId(), item1.getTitle(),
                                        item1.getProvinceName() + item1.getCityName()
                                                + item1.getAdName() + item1.getSnippet(),
                                        item1.getLatLonPoint().getLongitude(),
                                        item1.getLatLonPoint().getLatitude(), item1.getAdCode(), item1.getCityName());
                                list.add(bean);
                            }
                            //类型是从搜索后面的传过来的基本上都是一个
                            if (mySearch != null) {
                                mySearch.setPOI(pOI);
                                list.add(0, mySearch);
                            }
                            adapter = new EPleaceSelectAdapter(EPleaceSelectActivity.this, list);
                            tv_listview.setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pairing of request 903 with result 902 is handled; the returned "item" is
        // searched around like a typed suggestion.
        if (requestCode == 903 && resultCode == 902) {
            SearchStationBean item = (SearchStationBean) data.getSerializableExtra("item");
            getStartLoad(item);
        }
    }

    private void getStartLoad(SearchStationBean item) {
        //点击搜索地址搜索周边地址
        LatLonPoint latLonPoint = new LatLonPoint(item.getLatiTude(), item.getLongiTude());
        loadData(null, latLonPoint, item, true);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setGps(false);
        markerOptions.position(new LatLng(item.getLatiTude(),
                item.getLongiTude()));
        markerOptions.visible(true);
        markerOptions.icons(null);
        markerOptions.title(item.getStationAdd());
        markerOptions.draggable(true);
        ArrayList<MarkerOptions> list = new ArrayList<MarkerOptions>();
        list.add(markerOptions);
        aMap.addMarkers(list, true);
        aMap.clear();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Capped at 100 so the counter stays bounded; the code only needs to know whether it has
        // passed 6.
        if (i < 100) {
            i++;
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (cameraPosition != null) {
            // At least seven change callbacks must have arrived; for example, after the first
            // seven only the seventh and later finishes can reload.
            if (i > 6) {//防止进入页面就触发这个方法
                if (YN_ADDMA) {
                    LatLng target = cameraPosition.target;
                    LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
                    loadData(null, latLonPoint, null, true);
                } else {
                    if (YN_OTHER) {
                        YN_OTHER = false;
                        YN_ADDMA = true;
                    }
                }
            }
        }
    }

    public void screenshots() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                // Timestamp to the second names the file, so two shots in the same second
                // overwrite each other.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                // A null bitmap ends the flow: nothing is saved or uploaded and the screen stays
                // open.
                if (null == bitmap) {
                    return;
                }
                try {
                    String filePath = new File(EPleaceSelectActivity.this.getCacheDir(),
                            "test_" + sdf.format(new Date()) + ".png").getPath();
                    FileOutputStream fos = new FileOutputStream(filePath);
                    // PNG is lossless, so the quality value of 100 does not affect the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    try {
                        fos.flush();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The upload starts only after the stream is closed; if the file cannot be
                    // opened, the catch below skips the upload.
                    uploadImage(filePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void uploadImage(String filePath) {
        RequestParams params = new RequestParams("http://upload.example/hdfsfile/upload/image");
        // The PNG is sent as the multipart field "file".
        params.setMultipart(true);
        params.addBodyParameter("file", new File(filePath));
        params.addHeader("Content-Type", "multipart/form-data");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String msg) {
                // The literal "onError" marks a failed request; a message is shown and nothing is
                // returned.
                if ("onError".equals(msg)) {
                    showContent(R.string.net_erro);
                    return;
                }
                JSONObject jsonObject = CommonMethod.analysisJSON8(msg);
                try {
                    // The reply must hold a "filePath" string; if it does not, an error message is
                    // shown and the screen stays open.
                    String filePathBack = jsonObject.getString("filePath");
                    backChatFragment(filePathBack);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(R.string.net_erro1);
                }
            }
        });
    }
}
