/*
 * Shows one scheduled bus run: it fetches the run's details and its ordered stop list from the
 * server, fills the header texts, draws the driving route with stop markers on an AMap map, and
 * hands the chosen data to EBuyImmediatelyActivity when the buy button is pressed. getInfo runs
 * first, and setTextStyle and initMap run only after its reply fills depotInfo and myBusCodeData,
 * so the header, map and pop-up all depend on that reply. A pop-up list of stops lets the user
 * widen or narrow the boarding and alighting range, and queryEbcDepotPrice re-fetches the fare for
 * the new range. When the "characteristic" extra is true, tapping a stop also searches nearby
 * POIs, and a tapped POI marker becomes the boarding or alighting point that is copied into CarPoi
 * objects at purchase time.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.adapter.EPopupWindowAdapter;
import com.garvemex.app.common.bean.CarPoi;
import com.garvemex.app.common.bean.DepotInfo;
import com.garvemex.app.common.bean.eBusCodeData;
import com.garvemex.app.common.bean.insurInfo;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.AppUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 票务信息
 */
public class EShiftInfoActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, View.OnClickListener {

    /**
     * Created in initMap; the drive-route result comes back to onDriveRouteSearched because this
     * activity is registered as its listener.
     */
    private RouteSearch routeSearch;
    private AMap aMap;
    private UiSettings mUiSettings;
    private PopupWindow popupWindow;
    /**
     * Stops of the run sorted by getOrder in siteRanking, so index 0 is the first stop and the
     * last index is the terminal; setTextStyle, initMap and queryEbcDepotPrice rely on that order.
     * The same list is handed to EPopupWindowAdapter.
     */
    private List<DepotInfo> depotInfo;
    /**
     * Last stop picked. In characteristic mode getInfo sets it to the first stop, and every tap in
     * the pop-up list replaces it.
     */
    private DepotInfo depot;
    /**
     * Centre used by searchPOI. It is written both by the location callback in initMap and by each
     * tap in the stop list, so whichever write came last is the one used.
     */
    private double longitude;
    private double latitude;
    eBusCodeData myBusCodeData;
    private String execPriceUnique, execBusCodeUnique;
    /**
     * Read from the "characteristic" extra. It enables the distance parameter, the POI searches,
     * the POI panel and the CarPoi hand-off.
     */
    private boolean isCharacteristic = false;
    /**
     * Parsed only in characteristic mode and rounded to one decimal place; otherwise it stays 0.0
     * and is still posted as "0.0".
     */
    private double distance;
    MapView mapView;
    LinearLayout layout_back;
    Button bt_buy;
    /**
     * Insurance price and type code. getInfo fills them, queryEbcDepotPrice refreshes them, and
     * they are passed to the purchase screen.
     */
    private insurInfo mInfo = null;
    TextView item_time, item_cp, item_start, item_price, item_end, ig_img_zk, item_ticket, tv_ebcType, tv_team, item_num, tv_look_car;
    private RatingBar item_bar;
    private RelativeLayout rl_top;
    EPopupWindowAdapter adapter;
    ListView list_show;
    /**
     * getInfo receives the radii in kilometres and multiplies them by 1000, so every value here
     * except the two user coordinates is in metres; for example 1.5 becomes 1500.0. userSiteRange
     * decides whether searches use inrangeRadius or outrangeRadius.
     */
    private double userLongit, userLatit, inrangeRadius, outrangeRadius, userSiteRange, resultUserRanage;
    /**
     * Kept as the server's string and passed unchanged to the purchase screen; it stays "0" until
     * getInfo succeeds.
     */
    private String ticketLimit = "0";
    private PoiSearch.Query query;
    private PoiSearch poiSearchBoarding, poiSearchBreakout;
    private LinearLayout poiLayout;
    private TextView poinameText, siteinfoText;
    /**
     * Each map holds an "option" MarkerOptions and its "poi" PoiItem. Both stay null until a POI
     * marker is tapped, and onClick copies them into boardingPoi and breakoutPoi when buying.
     */
    private Map<String, Object> boardingMap, breakoutMap;
    /**
     * Kept in the same order as markerOptionsList and markerList, so an index found in markerList
     * selects the matching entry here.
     */
    private ArrayList<Map<String, Object>> optionsList;
    private ArrayList<MarkerOptions> markerOptionsList;
    private ArrayList<Marker> markerList;
    /**
     * 上车点、下车点最大数量
     */
    private int maxPoi;
    /**
     * Built lazily in onClick from the tapped POI maps. If no POI was tapped for that side, it
     * stays null and is sent as null.
     */
    private CarPoi boardingPoi, breakoutPoi;
    /**
     * Tells the marker click listener whether a tapped POI fills boardingMap or breakoutMap.
     * searchPOI sets it before each search starts.
     */
    private int poiChooseType = BOARDING_POI;
    private static final int BOARDING_POI = 1, BREAKOUT_POI = 2, ENTER_ORDER = 3;
    private boolean searchFlag = false;
    Boolean YN = false;
    // POI的Code码
    private static final String DEEP_TYPE = "150700";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eshiftinfoactivity);// 布局
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView has to receive onCreate with the saved state before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run before getInfo, because it reads execPriceUnique, execBusCodeUnique
        // and distance from the intent, and getInfo then posts them.
        initView();
        getInfo();
    }

    @Override
    protected void initView() {
        item_time = (TextView) findViewById(R.id.item_time);
        item_cp = (TextView) findViewById(R.id.item_cp);
        item_start = (TextView) findViewById(R.id.item_start);
        item_price = (TextView) findViewById(R.id.item_price);
        item_end = (TextView) findViewById(R.id.item_end);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        item_ticket = (TextView) findViewById(R.id.item_ticket);
        ig_img_zk = (TextView) findViewById(R.id.ig_img_zk);
        tv_ebcType = (TextView) findViewById(R.id.tv_ebcType);
        tv_team = (TextView) findViewById(R.id.tv_team);
        item_bar = (RatingBar) findViewById(R.id.item_bar);
        item_num = (TextView) findViewById(R.id.item_num);
        tv_look_car = (TextView) findViewById(R.id.tv_look_car);
        tv_look_car.setOnClickListener(this);
        ig_img_zk.setOnClickListener(this);
        bt_buy = (Button) findViewById(R.id.bt_buy);
        bt_buy.setOnClickListener(this);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        // Alpha 220 out of 255 leaves the back bar slightly see-through.
        layout_back.getBackground().setAlpha(220);// 透明度
        layout_back.setOnClickListener(this);
        poinameText = (TextView) findViewById(R.id.text_poi_name);
        siteinfoText = (TextView) findViewById(R.id.text_site_info);
        poiLayout = (LinearLayout) findViewById(R.id.layout_poi);
        execPriceUnique = getIntent().getStringExtra("execPriceUnique");
        execBusCodeUnique = getIntent().getStringExtra("execBusCodeUnique");
        isCharacteristic = getIntent().getBooleanExtra("characteristic", false);
        if (isCharacteristic) {
            // The "distance" extra must hold a parsable number here, because parseDouble throws on
            // null or on text. The pattern "#.0" keeps one decimal, so "12.34" becomes 12.3.
            distance = Double.parseDouble(getIntent().getStringExtra("distance"));
            DecimalFormat f = new DecimalFormat("#.0");
            distance = Double.parseDouble(f.format(distance));
        }
        // Empty holders, so that onClick and showPathwaySite have objects to use before getInfo
        // fills them.
        myBusCodeData = new eBusCodeData();
        mInfo = new insurInfo();
        depotInfo = new ArrayList<>();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back bar and the expand button both open the same stop pop-up.
            case R.id.layout_back:// 弹出站点列表
                showPathwaySite();
                break;
            case R.id.ig_img_zk:// 弹出站点列表
                showPathwaySite();
                break;
            case R.id.tv_look_car:
                // Passes the same execBusCodeUnique extra through to the vehicle photo screen.
                Intent photoIntent = new Intent(context, EVehiclePhotoActivity.class);
                photoIntent.putExtra("execBusCodeUnique", getIntent().getStringExtra("execBusCodeUnique"));
                startActivity(photoIntent);

                break;
            case R.id.bt_buy:
                // 判断是否登录
                if (CommonMethod.YNUserBackBoolean(EShiftInfoActivity.this)) {
                    // 有无余票
                    if (myBusCodeData.getLastTicket() > 0) {
                        // 如果自定义模式 进行提交前的必要赋值
                        if (isCharacteristic) {
                            // 上车点
                            StringBuilder sBuilder = new StringBuilder(124);
                            if (boardingMap != null) {
                                PoiItem poi = (PoiItem) boardingMap.get("poi");
                                if (boardingPoi == null)
                                    boardingPoi = new CarPoi();
                                // The address is the province, city, district and POI title joined
                                // together with no separator.
                                sBuilder.append(poi.getProvinceName());
                                sBuilder.append(poi.getCityName());
                                sBuilder.append(poi.getAdName());
                                sBuilder.append(poi.getTitle());
                                boardingPoi.setAddress(sBuilder.toString());
                                boardingPoi.setCityId(poi.getCityCode());
                                boardingPoi.setAreaCode(poi.getAdCode());
                                // Coordinates are stored in the CarPoi as strings.
                                boardingPoi.setLongit(String.valueOf(poi.getLatLonPoint().getLongitude()));
                                boardingPoi.setLatit(String.valueOf(poi.getLatLonPoint().getLatitude()));
                                boardingPoi.setName(poi.getTitle());
                                boardingPoi.setUid(poi.getPoiId());
                            }
                            // 下车点
                            if (breakoutMap != null) {
                                PoiItem poi = (PoiItem) breakoutMap.get("poi");
                                if (breakoutPoi == null)
                                    breakoutPoi = new CarPoi();
                                sBuilder.setLength(0);
                                sBuilder.append(poi.getProvinceName());
                                sBuilder.append(poi.getCityName());
                                sBuilder.append(poi.getAdName());
                                sBuilder.append(poi.getTitle());
                                breakoutPoi.setAddress(sBuilder.toString());
                                breakoutPoi.setCityId(poi.getCityCode());
                                breakoutPoi.setAreaCode(poi.getAdCode());
                                breakoutPoi.setLongit(String.valueOf(poi.getLatLonPoint().getLongitude()));
                                breakoutPoi.setLatit(String.valueOf(poi.getLatLonPoint().getLatitude()));
                                breakoutPoi.setName(poi.getTitle());
                                breakoutPoi.setUid(poi.getPoiId());
                            }
                            // If no POI marker was tapped, both CarPoi fields can still be null
                            // here and are passed on that way.
                            buyImmediately();
                        } else {
                            buyImmediately();
                        }
                    } else {
                        showContent(getResources().getString(R.string.ticket_bz));
                    }
                } else {
                    CommonMethod.toLogin1(this);
                }
                break;


        }
    }

    // 设置样式
    private void setTextStyle() {
        // The start stop is labelled as the origin only when its name equals the first sorted
        // stop; otherwise it gets the along-the-way label. The end stop is compared with the last
        // stop in the same way, and both labels are shown in small orange text after the names.
        if (myBusCodeData.getStartDepot().equals(depotInfo.get(0).getDepotName())) {
            myBusCodeData.setStart("-始发");
        } else {
            myBusCodeData.setStart("-途径");
        }
        if (myBusCodeData.getEndDepot().equals(depotInfo.get(depotInfo.size() - 1).getDepotName())) {
            myBusCodeData.setEnd("-终点");
        } else {
            myBusCodeData.setEnd("-途径");
        }
        item_time.setText("出发时间：" + CommonMethod.timeTurnNew(myBusCodeData.getDepartTime()));
        item_start.setText(Html.fromHtml(myBusCodeData.getStartDepot() + "<small><FONT COLOR='#ff9600'>" + myBusCodeData.getStart() + "</FONT></small>"));
        item_end.setText(Html.fromHtml(myBusCodeData.getEndDepot() + "<small><FONT COLOR='#ff9600'>" + myBusCodeData.getEnd() + "</FONT></small>"));
        item_price.setText("¥" + myBusCodeData.getPrice());
        // The "type" extra chooses the layout. 247003 hides the plate, vehicle, company and rating
        // views; 247002 shows the plate and the company taken from the "cooperateComPany" extra;
        // 242002 shows the plate and the rating taken from the "score" extra. Any other value
        // leaves the views as they were inflated.
        String type = getIntent().getStringExtra("type");
        if ("247003".equals(type)) {
            item_cp.setVisibility(View.GONE);
            tv_look_car.setVisibility(View.GONE);
            tv_ebcType.setVisibility(View.GONE);
            tv_team.setVisibility(View.GONE);
            item_bar.setVisibility(View.GONE);
            item_num.setVisibility(View.GONE);
            // A count above 5 shows ">5" and 0 shows the shortage text. In this branch every count
            // from 1 to 5 shows "<5", so exactly 5 tickets still reads "<5".
            int ticket = myBusCodeData.getLastTicket();
            if (ticket > 5) {
                item_ticket.setText("余票>5张");
            } else if (ticket == 0) {
                item_ticket.setText("余票不足");
            } else {
                item_ticket.setText("余票<5张");
            }
        } else if ("247002".equals(type)) {
            item_bar.setVisibility(View.GONE);
            item_num.setVisibility(View.GONE);
            tv_look_car.setVisibility(View.GONE);
            int ticket = myBusCodeData.getLastTicket();
            if (ticket > 5) {
                item_ticket.setText("余票>5张");
            } else if (ticket == 0) {
                item_ticket.setText("余票不足");
            } else {
                // In these branches a count from 1 to 5 is shown exactly; for example 3 shows
                // "余票3张".
                item_ticket.setText("余票" + ticket + "张");
            }
            item_cp.setText(myBusCodeData.getCarNumber());
            tv_ebcType.setText("合作");
            tv_team.setText(getIntent().getStringExtra("cooperateComPany"));
        } else if ("242002".equals(type)) {
            tv_ebcType.setVisibility(View.GONE);
            tv_team.setVisibility(View.GONE);
            tv_look_car.setVisibility(View.VISIBLE);
            // The "score" extra must parse as a float; for example "4.5" fills four and a half
            // stars and shows "4.5分".
            item_bar.setRating(Float.parseFloat(getIntent().getStringExtra("score")));
            item_num.setText(getIntent().getStringExtra("score") + "分");
            int ticket = myBusCodeData.getLastTicket();
            if (ticket > 5) {
                item_ticket.setText("余票>5张");
            } else if (ticket == 0) {
                item_ticket.setText("余票不足");
            } else {
                item_ticket.setText("余票" + ticket + "张");
            }
            item_cp.setText(myBusCodeData.getCarNumber());
        }
        // This runs after every branch, so tv_look_car always ends up hidden, including in the
        // 242002 case that made it visible.
        tv_look_car.setVisibility(View.GONE);
    }

    /**
     * 查询执行班次信息
     */
    private void getInfo() {
        // Posts the price id, the ebcType extra and the rounded distance. The boolean passed to
        // post is forwarded to BaseActivity's request helper.
        RequestParams params = new RequestParams("http://www.ticketsite.example/com/yxd/pris/kedolaopen/guest/queryExecBusCodeInfo.action");
        params.addBodyParameter("execPriceUnique", execPriceUnique);
        params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
        params.addBodyParameter("distance", String.valueOf(distance));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the string the callback receives when the request fails. The screen
                // closes because it has nothing to show without the run data.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    try {
                        JSONObject jObject = CommonMethod.analysisJSON(result);
                        if (jObject != null) {
                            // getString and getInt throw JSONException when a key is missing; the
                            // outer catch then shows the error and closes the screen.
                            ticketLimit = jObject.getString("ticketLimit");
                            myBusCodeData.setStartDepot(jObject.getString("startDepot"));
                            myBusCodeData.setEndDepot(jObject.getString("endDepot"));
                            myBusCodeData.setCarNumber(jObject.getString("carNumber"));
                            myBusCodeData.setExecPriceUnique(execPriceUnique);
                            myBusCodeData.setDepartTime(jObject.getString("departTime"));
                            myBusCodeData.setPrice(jObject.getString("ticketPrice"));
                            myBusCodeData.setExecBusCodeUnique(execBusCodeUnique);
                            myBusCodeData.setLastTicket(jObject.getInt("lastTicket"));
                            try {
                                // appliProduct is optional, and a missing key leaves that field
                                // unchanged.
                                myBusCodeData.setAppliProduct(jObject.getString("appliProduct"));
                            } catch (Exception e) {
                            }
                            // optString returns an empty string for a missing insurance key
                            // instead of throwing.
                            mInfo.setInsurTypePrice(jObject.optString("insurePrice"));
                            mInfo.setInsurTypeUnique(jObject.optString("insurTypeCode"));
                            List<DepotInfo> list = new ArrayList<>();
                            Gson gson = new Gson();
                            list = gson.fromJson(jObject.getString("depotInfo"),
                                    new TypeToken<List<DepotInfo>>() {
                                    }.getType());
                            // The list is sorted before it is appended, so depotInfo ends up in
                            // stop order. Because it appends rather than replaces, it expects
                            // getInfo to run only once.
                            depotInfo.addAll(siteRanking(list));
                            // An empty stop list closes the screen, because setTextStyle and
                            // initMap index the first and last stops.
                            if (depotInfo.size() == 0) {
                                showContent(R.string.net_erro1);
                                finish();
                            } else {
                                setTextStyle();
                                initMap();
                            }
                            // 定制化模式
                            if (isCharacteristic) {
                                // 单位转换 公里转米
                                inrangeRadius = jObject.optDouble("inrangeRadius") * 1000;
                                // optDouble returns NaN for a missing key, and NaN multiplied by
                                // 1000 is still NaN.
                                outrangeRadius = jObject.optDouble("outrangeRadius") * 1000;
                                userSiteRange = jObject.optDouble("userSiteRange") * 1000;// 判断用户在不在站点范围内
                                // maxupstopnum becomes the page size of each POI search, which is
                                // the most POI markers one search can place. A missing key gives
                                // 0.
                                maxPoi = jObject.optInt("maxupstopnum");
                                resultUserRanage = jObject.optDouble("resultUserRanage") * 1000;
                                // The first stop is the default selected stop until the user taps
                                // another one.
                                depot = depotInfo.get(0);
                            }
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 立即购票
     */
    private void buyImmediately() {
        if (CommonMethod.YNUserBackBoolean(context)) {
            // Passes the run data and several intent extras through unchanged. finish() removes
            // this screen, so pressing back from the purchase screen does not return here.
            Intent ebuy = new Intent(context, EBuyImmediatelyActivity.class);
            ebuy.putExtra("eBusCodeData", myBusCodeData);
            ebuy.putExtra("ticketLimit", ticketLimit);
            ebuy.putExtra("mInfo", mInfo);
            ebuy.putExtra("lineType", getIntent().getStringExtra("type"));
            ebuy.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
            ebuy.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
            ebuy.putExtra("shiftType", getIntent().getStringExtra("shiftType"));
            if (isCharacteristic) {
                // The CarPoi extras are added only in characteristic mode.
                ebuy.putExtra("boardingPoi", boardingPoi);
                ebuy.putExtra("breakoutPoi", breakoutPoi);
            }
            startActivity(ebuy);
            finish();
        } else {
            CommonMethod.toLogin1(this);
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The map and its settings are fetched only once, even if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);// 隐藏地图的+ -
        }
        // The location callback places a passenger marker at the device position and stores it as
        // the user coordinates for the in-range test. It also overwrites latitude and longitude,
        // which searchPOI reads.
        GetAddressInfo getAddressInfo = new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(AMapLocation aMapLocation) {
                ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                userLongit = longitude;
                userLatit = latitude;
                LatLng latLng = new LatLng(latitude, longitude);
                markerOptionsList.add(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_chengke))
                        .position(latLng)
                        .draggable(true));
                aMap.addMarkers(markerOptionsList, true);
            }
        });
        GetAddressInfo.setMarkerListener(aMap);
        //初始化routeSearch 对象
        routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(this);
        LatLonPoint startPoint = null;
        LatLonPoint endPoint = null;
        List<LatLonPoint> passedByPoints = new ArrayList<>();
        // 保存站点名称
        List<DepotInfo> depotList = new ArrayList<>();
        // The first stop becomes the route start, the last stop the end, and every stop in between
        // becomes a waypoint and a marker. depotList keeps the middle stops in the same order as
        // passedByPoints, so addMarkers can pair them by index. For example, with 5 stops index 0
        // is the start, index 4 is the end, and indexes 1 to 3 are waypoints.
        for (int i = 0; i < depotInfo.size(); i++) {
            if (i == 0) {
                // LatLonPoint takes latitude first and then longitude, and both stop fields must
                // parse as doubles.
                startPoint = new LatLonPoint(Double.parseDouble(depotInfo.get(i).getDepotLat()), Double.parseDouble(depotInfo.get(i).getDepotLong()));
            } else if (i == depotInfo.size() - 1) {
                endPoint = new LatLonPoint(Double.parseDouble(depotInfo.get(i).getDepotLat()), Double.parseDouble(depotInfo.get(i).getDepotLong()));
            } else {
                passedByPoints.add(new LatLonPoint(Double.parseDouble(depotInfo.get(i).getDepotLat()), Double.parseDouble(depotInfo.get(i).getDepotLong())));
                depotList.add(depotInfo.get(i));
            }
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Strategy 0, the waypoint list, and no avoid-areas or avoid-road are passed.
        RouteSearch.DriveRouteQuery routeQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passedByPoints, null, null);
        // The route arrives later in onDriveRouteSearched, while the waypoint markers are added
        // right away without waiting for it.
        routeSearch.calculateDriveRouteAsyn(routeQuery);//异步路径规划驾车模式查询
        addMarkers(passedByPoints, depotList);
    }

    /**
     * 添加 站点标记
     *
     * @param plist
     * @param depotList
     */
    private void addMarkers(List<LatLonPoint> plist, List<DepotInfo> depotList) {
        // All through-stop markers share one icon. plist and depotList must have the same length
        // and order, because the loop indexes both.
        BitmapDescriptor markerUp;
        markerUp = BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_jingguo);
        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
        for (int i = 0; i < plist.size(); i++) {
            LatLng latLng = new LatLng(plist.get(i).getLatitude(), plist.get(i).getLongitude());
            markerOptionsList.add(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
                    .title(depotList.get(i).getDepotName())
                    .setFlat(false)
                    .visible(true)
                    .draggable(true)
                    .icon(markerUp)
                    .period(500));
        }
        aMap.addMarkers(markerOptionsList, true);
    }

    /**
     * 添加Poi标记
     *
     * @param plist
     * @param depotList
     *
     * @param pois
     * @param markerType
     */

    private void addMarkersPoi(List<LatLonPoint> plist, List<String> depotList, List<PoiItem> pois, int markerType) {
        // The icon depends on markerType, and any value other than the two POI types falls back to
        // the through-stop icon.
        BitmapDescriptor markerUp;
        switch (markerType) {
            case BOARDING_POI:
                markerUp = BitmapDescriptorFactory.fromResource(R.drawable.ic_poi_strat);
                break;
            case BREAKOUT_POI:
                markerUp = BitmapDescriptorFactory.fromResource(R.drawable.ic_poi_end);
                break;
            default:
                markerUp = BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_jingguo);
                break;
        }

        // Markers from the previous search are removed first, so only the latest POI result stays
        // on the map.
        if (markerList != null) {
            for (Marker m : markerList) {
                m.remove();
            }
        }
        // Calling removeAll with the list itself empties it, so both lists are reused across
        // searches.
        if (optionsList == null) {
            optionsList = new ArrayList<>(plist.size());
        } else {
            optionsList.removeAll(optionsList);
        }
        if (markerOptionsList == null) {
            markerOptionsList = new ArrayList<>(pois.size());
        } else {
            markerOptionsList.removeAll(markerOptionsList);
        }
        // addPoiMarkers builds plist, depotList and pois in the same order, so index i pairs a
        // position, a title and a PoiItem.
        for (int i = 0; i < plist.size(); i++) {
            Map<String, Object> hashMap = new HashMap<>(2);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(plist.get(i).getLatitude(), plist.get(i).getLongitude()))
                    .title(depotList.get(i))
                    .setFlat(false)
                    .visible(true)
                    .draggable(true)
                    .icon(markerUp)
                    .period(200);
            hashMap.put("option", markerOption);
            hashMap.put("poi", pois.get(i));
            markerOptionsList.add(markerOption);
            optionsList.add(hashMap);
        }
        // 点击标记时记录选中的上车点或下车点
        markerList = aMap.addMarkers(markerOptionsList, true);
        // The listener is replaced on each call, so it always reads the current markerList and
        // optionsList.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker witchMarker) {
                markerList.indexOf(witchMarker);
                // Matching is done by title, so when several POIs share a title the first one in
                // the list is picked.
                for (Marker m : markerList) {
                    if (m.getTitle().equals(witchMarker.getTitle())) {
                        poiLayout.setVisibility(View.VISIBLE);
                        int index = markerList.indexOf(m);
                        // poiChooseType decides which side the tap fills. The same tap shows the
                        // POI name and the boarding or alighting label in the POI panel.
                        if (poiChooseType == BOARDING_POI) {
                            boardingMap = optionsList.get(index);
                            poinameText.setText(m.getTitle());
                            siteinfoText.setText(getResources().getString(R.string.site_up));
                        } else if (poiChooseType == BREAKOUT_POI) {
                            breakoutMap = optionsList.get(index);
                            poinameText.setText(m.getTitle());
                            siteinfoText.setText(getResources().getString(R.string.site_down));
                        }
                        break;
                    }
                }
                // Returning false lets the map also run its default marker-click handling.
                return false;
            }
        });
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // 1000 is the AMap services success code; with any other code nothing is drawn.
        if (i == 1000) {
            // Only the first driving path is drawn, and the overlay's start and end icons are
            // replaced with the route's own origin and terminal drawables.
            List<DrivePath> mDrivePaths = driveRouteResult.getPaths();
            //在地图上绘制路径
            DrivingRouteOverlay mDriveRouteOverOverlay = new DrivingRouteOverlay(
                    this, aMap, mDrivePaths.get(0), driveRouteResult.getStartPos(),
                    driveRouteResult.getTargetPos()) {
                @Override
                protected BitmapDescriptor getEndBitmapDescriptor() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_zhongdian);
                }

                @Override
                protected BitmapDescriptor getStartBitmapDescriptor() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_qidian);
                }
            };
            mDriveRouteOverOverlay.removeFromMap();
            // Node and waypoint icons are hidden because addMarkers already draws the through
            // stops. zoomToSpan then fits the camera to the route.
            mDriveRouteOverOverlay.setNodeIconVisibility(false);
            mDriveRouteOverOverlay.setThroughPointIconVisibility(false);
            mDriveRouteOverOverlay.addToMap();
            mDriveRouteOverOverlay.zoomToSpan();
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs each activity lifecycle call forwarded to it, or it stops rendering or
        // leaks its resources.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
    }

    // 设置弹窗
    @SuppressLint("WrongConstant")
    private void showPathwaySite() {
        // The pop-up is built once and reused. The close area sets it to null, so the next call
        // builds it again.
        if (popupWindow == null) {
            View view = View.inflate(this, R.layout.e_popupwindow_layout, null);
            list_show = (ListView) view.findViewById(R.id.e_popup_list);
            LinearLayout layout = (LinearLayout) view
                    .findViewById(R.id.e_popup_shq);
            adapter = new EPopupWindowAdapter(this, depotInfo, myBusCodeData);
            list_show.setAdapter(adapter);
            popupWindow = new PopupWindow(this);
            popupWindow.setContentView(view);

            // With up to six stops the pop-up sizes to its content. With more, it is capped at
            // seven row heights and the list scrolls; for example, a row measured at 120 px gives
            // 840 px.
            if (depotInfo.size() <= 6) {
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // 7行
                View view2 = View.inflate(this, R.layout.e_popup_item, null);
                view2.measure(
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                int half = view2.getMeasuredHeight();
                popupWindow.setHeight(half * 7);
            }
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int arg2, long arg3) {
                    // 设置选中的消息
                    final DepotInfo de = (DepotInfo) adapter.getItem(arg2);
                    // depot and the coordinates are updated before the time check, so even a
                    // rejected tap moves the POI search centre.
                    depot = de;
                    longitude = Double.parseDouble(depot.getDepotLong());
                    latitude = Double.parseDouble(depot.getDepotLat());
                    // 选择站点
                    // 发车前20分钟内的站点不可选
                    long time = Long.parseLong(de.getPbcTime());
                    if (System.currentTimeMillis() + 20 * 60 * 1000 > time) {
                        showContent(R.string.app_fc_time);
                        return;
                    }
                    // ints is a copy of the adapter's current start and end indexes, and
                    // queryEbcDepotPrice compares it with them.
                    int[] ints = new int[2];
                    ints[0] = 0;
                    ints[1] = 0;
                    ints[0] = adapter.getInts()[0];
                    ints[1] = adapter.getInts()[1];
                    // 避免重复调用
                    Boolean YN = true;
                    // A tap before the current start moves the start there, a tap after the end
                    // moves the end there, and a tap strictly between asks through a dialog which
                    // end to move. A tap on the current start or end does nothing. With range
                    // [1,4]: tapping 0 gives [0,4], tapping 6 gives [1,6], and tapping 2 opens the
                    // dialog.
                    if (arg2 < ints[0] && YN) {
                        ints[0] = arg2;
                        YN = false;
                        if (isCharacteristic) {
                            // In characteristic mode the search radius depends on how far the user
                            // is from the tapped stop: inrangeRadius when within userSiteRange,
                            // otherwise outrangeRadius.
                            if (AppUtil.countPointDistnace(userLongit, userLatit, longitude, latitude) < userSiteRange) {
                                searchPOI(maxPoi, inrangeRadius, BOARDING_POI);
                            } else {
                                searchPOI(maxPoi, outrangeRadius, BOARDING_POI);
                            }
                        }
                    } else if (arg2 > ints[1] && YN) {
                        ints[1] = arg2;
                        YN = false;
                        if (isCharacteristic) {
                            if (AppUtil.countPointDistnace(userLongit, userLatit, longitude, latitude) < userSiteRange) {
                                searchPOI(maxPoi, inrangeRadius, BREAKOUT_POI);
                            } else {
                                searchPOI(maxPoi, outrangeRadius, BREAKOUT_POI);
                            }
                        }
                    } else if (arg2 < ints[1] && arg2 > ints[0] && YN) {
                        // The dialog buttons call queryEbcDepotPrice themselves, because YN stays
                        // true on this path and the shared call below is skipped.
                        View alertDialogView = View.inflate(context, R.layout.dialog_choose_station, null);
                        final Dialog customSiteDialog = new Dialog(context, R.style.dialog_four);
                        customSiteDialog.setContentView(alertDialogView);
                        final TextView boardStation = (TextView) alertDialogView.findViewById(R.id.tv_board_station);
                        final TextView breakoutStation = (TextView) alertDialogView.findViewById(R.id.tv_breakout_station);
                        ImageView imageView = (ImageView) alertDialogView.findViewById(R.id.mig);
                        customSiteDialog.getWindow().setWindowAnimations(R.style.dialog_two_anim);
                        boardStation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ints[0] = arg2;
                                queryEbcDepotPrice(ints);
                                customSiteDialog.dismiss();
                                if (isCharacteristic) {
                                    if (AppUtil.countPointDistnace(userLongit, userLatit, longitude, latitude) < userSiteRange) {
                                        searchPOI(maxPoi, inrangeRadius, BOARDING_POI);
                                    } else {
                                        searchPOI(maxPoi, outrangeRadius, BOARDING_POI);
                                    }
                                }
                            }
                        });
                        breakoutStation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ints[1] = arg2;
                                queryEbcDepotPrice(ints);
                                customSiteDialog.dismiss();
                                if (isCharacteristic) {
                                    if (AppUtil.countPointDistnace(userLongit, userLatit, longitude, latitude) < userSiteRange) {
                                        searchPOI(maxPoi, inrangeRadius, BREAKOUT_POI);
                                    } else {
                                        searchPOI(maxPoi, outrangeRadius, BREAKOUT_POI);
                                    }
                                }
                            }
                        });
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customSiteDialog.dismiss();
                            }
                        });
                        customSiteDialog.show();
                    }
                    if (!YN) {
                        queryEbcDepotPrice(ints);
                    }
                    int count = adapter.getCount();
                    if (isCharacteristic) {
                        // In characteristic mode the first row also searches boarding POIs and the
                        // last row also searches alighting POIs, in addition to any search made
                        // above.
                        if (arg2 == 0) {
                            if (AppUtil.countPointDistnace(userLongit, userLatit, longitude, latitude) < userSiteRange) {
                                searchPOI(maxPoi, inrangeRadius, BOARDING_POI);
                            } else {
                                searchPOI(maxPoi, outrangeRadius, BOARDING_POI);
                            }
                        } else if (arg2 + 1 == count) {
                            if (AppUtil.countPointDistnace(userLongit, userLatit, longitude, latitude) < userSiteRange) {
                                searchPOI(maxPoi, inrangeRadius, BREAKOUT_POI);
                            } else {
                                searchPOI(maxPoi, outrangeRadius, BREAKOUT_POI);
                            }
                        }
                    }
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // Nulling the pop-up here means the next showPathwaySite builds a fresh one.
                    popupWindow.dismiss();
                    popupWindow = null;
                    layout_back.setVisibility(View.VISIBLE);
                }
            });
        }
        popupWindow.setFocusable(true);
        // The background drawable together with focus lets a touch outside the pop-up dismiss it.
        // The back bar is hidden while the pop-up shows and is restored by the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(rl_top);
        layout_back.setVisibility(View.GONE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// popupWindow隐藏时触发
            @SuppressLint("WrongConstant")
            @Override
            public void onDismiss() {
                layout_back.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 查询票价
     */
    private void queryEbcDepotPrice(int[] ints) {
        int[] ints2 = adapter.getInts();
        // A request is posted only when the chosen range differs from the adapter's; the same
        // range sends nothing.
        if (ints2[0] != ints[0] || ints2[1] != ints[1]) {
            RequestParams params = new RequestParams("http://www.ticketsite.example/com/yxd/pris/kedolaopen/guest/queryEbcDepotPrice.action");
            // ints[0] is the start index and ints[1] the end index into depotInfo.
            params.addBodyParameter("startEbcDepot", depotInfo.get(ints[0]).getEbcDepotUnique());
            params.addBodyParameter("endEbcDepot", depotInfo.get(ints[1]).getEbcDepotUnique());
            params.addBodyParameter("execBusCodeUnique", myBusCodeData.getExecBusCodeUnique());
            params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
            post(params, true, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("onError".equals(result)) {
                        showContent(R.string.net_erro);
                    } else {
                        JSONObject jObject = CommonMethod.analysisJSON(result);
                        if (jObject != null) {
                            try {
                                String execPriceUnique = jObject.getString("execPriceUnique");
                                String price = jObject.getString("price");
                                // On success the price id, price, stop names, departure time
                                // (taken from the start stop's pbcTime) and insurance are
                                // replaced. The list and header are then redrawn, and setTextStyle
                                // recomputes the origin and terminal labels.
                                myBusCodeData.setExecPriceUnique(execPriceUnique);
                                myBusCodeData.setPrice(price);
                                myBusCodeData.setStartDepot(depotInfo.get(ints[0]).getDepotName());
                                myBusCodeData.setEndDepot(depotInfo.get(ints[1]).getDepotName());
                                myBusCodeData.setDepartTime(depotInfo.get(ints[0]).getPbcTime());
                                mInfo.setInsurTypePrice(jObject.getString("insurePrice"));
                                mInfo.setInsurTypeUnique(jObject.getString("insurTypeCode"));
                                adapter.notifyDataSetChanged();
                                setTextStyle();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showContent("司机未设置该站点票价");
                            }
                        }
                    }
                }
            });
        }
    }

    // 按站点顺序排序
    private List<DepotInfo> siteRanking(List<DepotInfo> list) {
        // An in-place bubble sort by getOrder. Each swap uses add and remove: [A(3),B(1)] with
        // add(0,B) gives [B,A,B], remove(1) gives [B,B], add(1,A) gives [B,A,B], and remove(2)
        // gives [B,A]. The same list object is returned.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - 1 - i; j++) {
                if (list.get(j).getOrder() > list.get(j + 1).getOrder()) {
                    DepotInfo ss = list.get(j);
                    list.add(j, list.get(j + 1));
                    list.remove(j + 1);
                    list.add(j + 1, ss);
                    list.remove(j + 2);
                }
            }
        }
        return list;
    }

    /**
     * 搜索上车点或下车点
     */
    private void searchPOI(int pagesize, double radius, final int searchType) {
        // This must be set before the asynchronous search returns, because the marker click
        // listener reads it.
        poiChooseType = searchType;
        // One query with an empty keyword and DEEP_TYPE is shared by both searches; only its page
        // size changes between calls.
        if (query == null) {
            query = new PoiSearch.Query("", DEEP_TYPE);
        }
        if (poiSearchBoarding == null) {
            poiSearchBoarding = new PoiSearch(this, query);
        }
        if (poiSearchBreakout == null) {
            poiSearchBreakout = new PoiSearch(this, query);
        }
        query.setPageSize(pagesize);// 设置每页最多返回多少条poi item

        // The centre is the current latitude and longitude, and the radius is truncated to whole
        // metres, so 1500.7 becomes 1500.
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        int radiusInt = (int) radius;
        poiSearchBoarding.setBound(new PoiSearch.SearchBound(latLonPoint, radiusInt, true));
        poiSearchBreakout.setBound(new PoiSearch.SearchBound(latLonPoint, radiusInt, true));
        // The listeners are registered again on every call so that they capture this call's
        // searchType.
        poiSearchBoarding.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (i == 1000) {
                    addPoiMarkers(poiResult, searchType);
                }
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearchBreakout.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (i == 1000) {
                    addPoiMarkers(poiResult, searchType);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        // Only the search matching searchType runs; any other value starts no search.
        switch (searchType) {
            case BOARDING_POI:
                poiSearchBoarding.searchPOIAsyn();
                break;
            case BREAKOUT_POI:
                poiSearchBreakout.searchPOIAsyn();
                break;
            default:
                break;
        }
    }

    private void addPoiMarkers(PoiResult poiResult, int searchType) {
        List<PoiItem> pItems = poiResult.getPois();
        // A null or empty result leaves the existing POI markers on the map.
        if (pItems != null && pItems.size() > 0) {
            String snippet;
            List<String> depotList = new ArrayList<>(pItems.size());
            List<LatLonPoint> plist = new ArrayList<>(pItems.size());
            for (PoiItem p : pItems) {
                snippet = p.getSnippet();
                final LatLonPoint latLon = p.getLatLonPoint();
                // The POI title becomes the marker title that the click listener matches on.
                depotList.add(p.getTitle());
                plist.add(latLon);
            }
            addMarkersPoi(plist, depotList, pItems, searchType);
        }
    }

}
