/*
 * Shows a passenger one ride order on a map with the driver's details, and keeps the screen in
 * step with the order's state code from the server. On create it reads the orderId extra, binds
 * the views, sets up the map with a location marker and runs a first detail query. That first
 * result fills every view, draws the driving route and starts a background thread that posts a
 * message every five seconds; the handler turns each message into a silent re-query. A re-query
 * repaints only when the state code differs from the one held in orderDetailBean, and some states
 * leave the screen or stop the polling. The status button, call icon and top-bar cancel action
 * read the stored state, and the cancel and arrive requests re-query on success so the new state
 * appears.
 */
package com.garvemex.app.common.freeride.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.RoutePplanning;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.backroute;
import com.garvemex.app.common.freeride.bean.OrderDetailBean;
import com.garvemex.app.common.myenum.CarColor;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Passenger-side order detail screen; the shared ONDESTROY_BASE and ONRESUME_BASE flags it reads
 * and writes are inherited from BaseActivity.
 */
public class FreeRideDriverTripInfoActivity extends BaseActivity implements
        View.OnClickListener {

    private MapView inviteDriverMap;// 视图
    private AMap aMap;                // 地图
    /**
     * Holds the single current-location marker; addMarker destroys the old one before placing a
     * new one, so repeated locates never stack markers.
     */
    private Marker marker = null;            // 地图标点


    /**
     * Order id taken from the launching intent; every query and action request sends it as the
     * orderId body parameter.
     */
    private String orderId;

    private MyTab myTab;
    private LinearLayout ll_order_status;//订单状态
    private Button btn_order_status;
    private TextView tv_order_status;

    private TextView driver_name;         //司机姓名
    private RatingBar driver_ratingbar;   //司机评分
    private TextView tv_driver_score;     //司机评分
    private TextView driver_plate_num;    //车牌号
    private TextView driver_car_brand;    //车颜色
    private TextView driver_order_count;  //订单数
    private ImageView call_driver;        //司机电话
    private TextView set_out_time;        //出行时间
    private TextView carpoolding_people_count;      //拼座人数
    private TextView carpoolding_or_not;  //是否拼座
    private TextView carpoolding_price;   //拼座计价
    private TextView order_price;         //订单总价
    private TextView carpoolding_price_unit;  //拼座单位

    private TextView driver_station_start;       //起点
    private TextView driver_station_end;   //终点

    /**
     * Cleared when a location request starts and set again only when a non-null location comes
     * back, so taps on the locate area cannot start overlapping requests.
     */
    private Boolean YN_ADDRESS = true;            //定位是否已完成
    /**
     * Last order detail accepted. It is null until the first query succeeds, and judgeState,
     * onClick and callDriverDialog all read its state code or phone number.
     */
    private OrderDetailBean orderDetailBean;

    private RelativeLayout rl_driver;//司机信息整体布局

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5000:
                    queryOrderDetail(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_ride_invide_driver_activity);
        inviteDriverMap = (MapView) findViewById(R.id.invite_driver_map);
        inviteDriverMap.onCreate(savedInstanceState);
        initMethod();
    }

    /**
     * 初始化方法
     */
    @Override
    protected void initMethod() {
        // The orderId must be read before queryOrderDetail runs, because the request body uses it.
        orderId = getIntent().getStringExtra("orderId");
        initView();
        initMap();
        // Passing true marks this as the first load: a failure shows an error and finishes, and a
        // success fills the views and starts polling.
        queryOrderDetail(true);//查询
    }

    private void initMap() {
        // Reuses the existing map if there is one, otherwise takes it from the MapView. The
        // MapView must already have received onCreate, which onCreate does before calling
        // initMethod.
        if (aMap != null) {
            aMap.removecache();
        } else {
            aMap = inviteDriverMap.getMap();
            aMap.removecache();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));    // 设置缩放级别
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // The blue location layer stays on, but the built-in locate button is hidden; tapping
        // rl_layout2 triggers getAddress instead.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        // Starts the first location fetch, which clears YN_ADDRESS until it succeeds.
        getAddress();
    }

    /**
     * 初始化视图控件
     */
    @Override
    protected void initView() {
        myTab = (MyTab) findViewById(R.id.tab_invite_driver);

        driver_name = (TextView) findViewById(R.id.driver_name);
        driver_plate_num = (TextView) findViewById(R.id.driver_plate_num);
        driver_order_count = (TextView) findViewById(R.id.driver_order_count);
        driver_car_brand = (TextView) findViewById(R.id.driver_car_brand);
        driver_ratingbar = (RatingBar) findViewById(R.id.driver_ratingbar);
        tv_driver_score = (TextView) findViewById(R.id.tv_driver_score);

        call_driver = (ImageView) findViewById(R.id.call_driver);
        call_driver.setOnClickListener(this);
        set_out_time = (TextView) findViewById(R.id.set_out_time);
        carpoolding_people_count = (TextView) findViewById(R.id.carpoolding_people_count);
        carpoolding_or_not = (TextView) findViewById(R.id.carpoolding_or_not);
        driver_station_start = (TextView) findViewById(R.id.driver_station_start);
        driver_station_end = (TextView) findViewById(R.id.driver_station_end);
        carpoolding_price_unit = (TextView) findViewById(R.id.carpoolding_price_unit);
        order_price = (TextView) findViewById(R.id.order_price);
        carpoolding_price = (TextView) findViewById(R.id.carpoolding_price);

        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        ll_order_status = (LinearLayout) findViewById(R.id.ll_order_status);
        btn_order_status = (Button) findViewById(R.id.btn_order_status);

        rl_driver = (RelativeLayout) findViewById(R.id.rl_driver);

        btn_order_status.setOnClickListener(this);
        // The rl_layout2 area acts as a re-locate button, handled in onClick.
        findViewById(R.id.rl_layout2).setOnClickListener(this);

        // The top-bar right text starts the cancel flow. The server check comes first so the
        // dialog can show the cancel count it returns.
        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                cancelOrderCheck();
            }
        });
    }

    /**
     * 查询订单详情
     */
    private void queryOrderDetail(final Boolean YN) {
        // Both outcomes go through CommonMethod.analysisJSON3 and then a Gson parse. With YN true
        // a failure shows an error and closes the screen; with YN false, during polling, a failure
        // is silently ignored and the next tick tries again.
        RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/hitch/guest/queryOrderDetail.action");
        params.addBodyParameter("orderId", orderId);
        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                String result1 = CommonMethod.analysisJSON3(result);
                if (result1 != null) {
                    OrderDetailBean orderDetailBean = GsonUtil.parse(result1, OrderDetailBean.class);
                    if (orderDetailBean != null) {
                        // Only the first load fills the static views, draws the route and starts
                        // the polling thread, so only one thread runs; polling results go through
                        // judgeState alone.
                        if (YN) {
                            setViewData(orderDetailBean);
                            new myThread().start();
                        } else {
                            judgeState(orderDetailBean, false);
                        }
                    } else {
                        if (YN) {
                            showContent(R.string.net_erro1);
                            finish();
                        }
                    }
                } else {
                    if (YN) {
                        showContent(R.string.net_erro1);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Stores the bean first, then fills the driver, time, seat and price views, and finally hands
     * off to judgeState and the route drawing.
     */
    private void setViewData(OrderDetailBean orderDetailBean) {
        this.orderDetailBean = orderDetailBean;
        driver_name.setText(orderDetailBean.getNickname());
        driver_plate_num.setText(orderDetailBean.getBusinfoCode());
        driver_order_count.setText(getResources().getString(R.string.invite_driver_order_count,
                orderDetailBean.getOrderNum()));
        driver_car_brand.setText(getResources().getString(R.string.invite_driver_car_brand, CarColor.getCodeValue(orderDetailBean.getBodyColor()),
                orderDetailBean.getBrandName()));
        // When CommonMethod.judgmentString reports true for the score, the rating defaults to a
        // full 5 and the text to "5.0".
        if (CommonMethod.judgmentString(orderDetailBean.getScore())) {
            driver_ratingbar.setRating(5);
            tv_driver_score.setText(getResources().getString(R.string.passenger_publish_driver_remark, "5.0"));
        } else {
            float a = Float.parseFloat(orderDetailBean.getScore());
            BigDecimal bg = new BigDecimal(a);
            // Rounds half up to one decimal place. For example, a score of "4.75" becomes 4.8,
            // which is shown in the text and set on the rating bar.
            float a1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            tv_driver_score.setText(getResources().getString(R.string.passenger_publish_driver_remark, a1 + ""));
            driver_ratingbar.setRating(a1);
        }


        String strDate = CommonMethod.timeTurn(orderDetailBean.getDepartDate());
        // Takes characters 0 to 9 as the date, formatted by commonUtils.getToday1, and characters
        // 11 to 15 as the time. The string from timeTurn must be at least 16 characters long or
        // substring throws.
        String date = strDate.substring(0, 10);
        String Today = commonUtils.getToday1(date);
        String time = strDate.substring(11, 16);

        set_out_time.setText(getResources().getString(R.string.sfc_cf_time, Today, time));


        carpoolding_people_count.setText(getResources().getString(R.string.sfc_cf_num, orderDetailBean.getRideNum()));

        driver_station_start.setText(orderDetailBean.getStartAddress());
        driver_station_end.setText(orderDetailBean.getArrAddress());
        carpoolding_price_unit.setText(R.string.price_unit);


        // Only the H05001 seat flag shows the shared-seat label and the extra shared-seat price
        // line; otherwise both views are hidden. In both cases the main price is the non-shared
        // fare.
        if ("H05001".equals(orderDetailBean.getIsFightSeat())) {


            carpoolding_or_not.setText(R.string.passenger_publish_carpooling);
            order_price.setText(orderDetailBean.getNoFsFareMoney());
            carpoolding_price.setText("拼座价" + orderDetailBean.getFsFareMoney() + "元");

        } else {

            carpoolding_or_not.setVisibility(View.GONE);
            order_price.setText(orderDetailBean.getNoFsFareMoney());
            carpoolding_price.setVisibility(View.GONE);
        }


        // YN true forces the status area to render even though this.orderDetailBean was just set
        // to the same object.
        judgeState(orderDetailBean, true);
        // 起点、终点坐标，用于路线规划
        LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(orderDetailBean.getStartLat()),
                Double.parseDouble(orderDetailBean.getStartLng()));
        // The coordinates arrive as strings and are parsed here. A missing or non-numeric value
        // throws before the route is requested.
        LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(orderDetailBean.getArriveLat()),
                Double.parseDouble(orderDetailBean.getArriveLng()));

        // The true flag allows one retry if the first route planning returns no path.
        Route(startPoint, endPoint, true);
    }

    /**
     * Asks RoutePplanning for a driving path and draws it with custom start and end icons. The
     * distance callback is left empty, so only the path callback has any effect.
     */
    private void Route(final LatLonPoint startPoint, final LatLonPoint endPoint, final Boolean YN) {
        RoutePplanning routePplanning = new RoutePplanning(context);
        routePplanning
                .AddRoute(startPoint, endPoint, new backroute() {

                    @Override
                    public void backDrivePathDistance(float Distance) {
                    }

                    @Override
                    public void backDrivePath(DrivePath drivePath,
                                              LatLonPoint mLatLonPoint1, LatLonPoint mLatLonPoint2) {
                        // A null path means planning failed. With YN true it retries once with YN
                        // false, so a second failure ends without drawing anything.
                        if (drivePath != null) {
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    context,
                                    aMap,
                                    drivePath,
                                    mLatLonPoint1,
                                    mLatLonPoint2
                            ) {
                                @Override
                                protected BitmapDescriptor getStartBitmapDescriptor() {
                                    BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory
                                            .fromResource(R.drawable.sjxxx_qidian);// 设置起点
                                    return myBitmapDescriptor;
                                }

                                @Override
                                protected BitmapDescriptor getEndBitmapDescriptor() {
                                    BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory
                                            .fromResource(R.drawable.sjxxx_zhongdian);// 设置终点
                                    return myBitmapDescriptor;
                                }
                            };
                            // Clears this overlay's own items before adding, and hides the node
                            // and through-point icons so only the line and the two custom end
                            // icons show.
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.setNodeIconVisibility(false);
                            drivingRouteOverlay.setThroughPointIconVisibility(false);
                            drivingRouteOverlay.addToMap();
                            // Moves the camera to fit the whole route, overriding the zoom level
                            // set in initMap.
                            drivingRouteOverlay.zoomToSpan();
                        } else {
                            // 首次规划失败时重试一次
                            if (YN) {
                                Route(startPoint, endPoint, false);
                            }
                        }
                    }
                });
    }

    /**
     * 判断订单状态
     */
    private void judgeState(OrderDetailBean orderDetailBean, Boolean YN) {
        // Repaints when forced by YN or when the state code differs from the stored one. For
        // example, if the stored state is H02002 and a poll returns H02003, the branch runs and
        // the new bean is stored; a poll with the same code returns at once.
        if (!orderDetailBean.getState().equals(this.orderDetailBean.getState()) || YN) {
            // On a forced call setViewData has already stored the bean, so it is only replaced
            // here when a poll brings a changed state.
            if (!YN) {
                this.orderDetailBean = orderDetailBean;
            }
            // State H02002: shows the status bar with the pay-and-board button, keeps the cancel
            // action in the top bar and enables the call icon.
            if ("H02002".equals(orderDetailBean.getState())) {
                tv_order_status.setText(R.string.drive_picked_up_hint);
                ll_order_status.setVisibility(View.VISIBLE);
                btn_order_status.setText(R.string.confirm_abroad_with_pay);

                myTab.setText(getResources().getString(R.string.driver_picked_order));
                myTab.setRight(getResources().getString(R.string.invite_driver_cancel_order));
                call_driver.setImageResource(R.drawable.ic_details_call);
            } else if ("H02003".equals(orderDetailBean.getState())) {
                tv_order_status.setText(R.string.drive_picked_up_dd);
                ll_order_status.setVisibility(View.VISIBLE);
                btn_order_status.setText(R.string.bt_sfc_ok);

                myTab.setText(getResources().getString(R.string.sfc_xcxsz));
                myTab.setRight("");
                call_driver.setImageResource(R.drawable.ic_details_call);
            } else if ("H02004".equals(orderDetailBean.getState())) {
                Intent intent = new Intent(context, WaitingEvaluationActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
            } else if ("H02005".equals(orderDetailBean.getState())) {
                // State H02005 ends polling by setting ONDESTROY_BASE, which stops the myThread
                // loop, and greys out the call icon.
                ONDESTROY_BASE = true;
                myTab.setText(getResources().getString(R.string.driver_cancel_order_title));
                myTab.setRight("");
                call_driver.setImageResource(R.drawable.ic_details_call_disable);
                ll_order_status.setVisibility(View.VISIBLE);
                // The violate-money check picks between two layouts. When judgmentString reports
                // true, a rebook button is shown and the driver card appears only if
                // judgmentString1 accepts all five driver fields; otherwise the message shows the
                // amount in orange, taken from the html font tag, on a grey button.
                if (CommonMethod.judgmentString(orderDetailBean.getViolateMoney())) {
                    tv_order_status.setText(R.string.cancel_order);
                    btn_order_status.setText(R.string.book_again);
                    if (CommonMethod.judgmentString1(orderDetailBean.getNickname(), orderDetailBean.getBusinfoCode(),
                            orderDetailBean.getUserName(), orderDetailBean.getBrandName(), orderDetailBean.getBodyColor())) {
                        rl_driver.setVisibility(View.VISIBLE);
                    } else {
                        rl_driver.setVisibility(View.GONE);
                    }
                } else {
                    btn_order_status.setText(R.string.sfc_yzf_wyj);
                    String status = getString(R.string.drive_pay_wyj, "<FONT COLOR='#FFb400'>" + getString(R.string.wyj_pay_money, orderDetailBean.getViolateMoney())
                            + "</FONT>");
                    tv_order_status.setText(Html.fromHtml(status));
                    btn_order_status.setBackgroundResource(R.drawable.bt_details_gray);
                }
            } else if ("H02006".equals(orderDetailBean.getState())) {
                // State H02006 also stops polling and shows the amount owed in orange. onClick
                // sends this state to the payment screen.
                ONDESTROY_BASE = true;
                String status = getString(R.string.drive_pay_wyj, "<FONT COLOR='#FFb400'>" + getString(R.string.wyj_pay_money, orderDetailBean.getViolateMoney())
                        + "</FONT>");
                tv_order_status.setText(Html.fromHtml(status));
                ll_order_status.setVisibility(View.VISIBLE);
                btn_order_status.setText(R.string.sfc_pay_zfwrj);

                myTab.setText(getResources().getString(R.string.sfc_dzfwrj));
                myTab.setRight("");
                call_driver.setImageResource(R.drawable.ic_details_call_disable);
            } else {
                // Any state code not handled above shows a message and closes the screen,
                // including on the first load.
                showContent(R.string.sfc_orderid_state);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order_status:

                // States H02002 and H02006 both open EOrderPaymentActivity with type "12" and
                // close this screen.
                if ("H02002".equals(orderDetailBean.getState()) || "H02006".equals(orderDetailBean.getState())) {
                    Intent intent = new Intent(context, EOrderPaymentActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("type", "12");
                    startActivity(intent);
                    finish();
                } else if ("H02003".equals(orderDetailBean.getState())) {
                    // State H02003 asks for confirmation first; only item 2 from the popup sends
                    // the arrival request.
                    PopupUtils.selectOkOrNo_Untitled(context, getString(R.string.bt_sfc_ok1), getString(R.string.pay_cancel),
                            "<FONT COLOR='#FF9600'>"+getString(R.string.confirm)+"</FONT>", new PopupUtils.selectIten() {

                                @Override
                                public void select(int item) {
                                    if (item == 2) {
                                        doArriveEndDepot();
                                    }
                                }
                            });

                } else if ("H02005".equals(orderDetailBean.getState())) {
                    // In state H02005 only the rebook layout navigates, to FreerideMainActivity;
                    // the amount-owed layout does nothing on tap.
                    if (CommonMethod.judgmentString(orderDetailBean.getViolateMoney())) {
                        Intent intent = new Intent(context, FreerideMainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.call_driver://拨打电话

                // A call in state H02001 only shows a hint. H02002 and H02003 open the call
                // dialog, and other states ignore the tap.
                if ("H02001".equals(orderDetailBean.getState())) {
                    showContent(R.string.sfc_sjjd_phone);
                } else if ("H02002".equals(orderDetailBean.getState()) || "H02003".equals(orderDetailBean.getState())) {
                    callDriverDialog();
                }

                break;
            case R.id.rl_layout2:
                // A tap starts a new locate only when no request is pending; otherwise it shows a
                // hint.
                if (YN_ADDRESS) {
                    getAddress();
                } else {
                    showContent(R.string.sf_main_address);
                }
                break;

        }
    }

    public void getAddress() {
        // Cleared before the request, so a location that never arrives or comes back null leaves
        // further locate taps blocked.
        YN_ADDRESS = false;
        new GetAddressInfo(context, new GetAddressInfo.backAddressInfo() {

            @Override
            public void backAMapLocation(AMapLocation aMapLocation) {
                // The marker is placed and the flag reset only for a non-null location.
                if (aMapLocation != null) {
                    addMarker(aMapLocation);
                    YN_ADDRESS = true;
                }
            }
        });
    }

    private void addMarker(AMapLocation aMapLocation) {
        // Destroys the previous marker so only one location marker stays on the map.
        if (marker != null) {
            marker.destroy();
        }
        BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.sjxxx_chengke);
        MarkerOptions mOptions = new MarkerOptions();
        mOptions.setGps(false);
        mOptions.position(new LatLng(aMapLocation.getLatitude(), aMapLocation
                .getLongitude()));
        mOptions.visible(true);
        mOptions.icon(myBitmapDescriptor);
        mOptions.title("");
        mOptions.draggable(true);
        ArrayList<MarkerOptions> mList = new ArrayList<MarkerOptions>();
        mList.add(mOptions);
        // The marker reference is kept only when the map returns a non-empty list, so a failed add
        // leaves the old, already destroyed reference in place.
        ArrayList<Marker> mMarkerList = aMap.addMarkers(mList, true);
        if (mMarkerList != null && mMarkerList.size() > 0) {
            marker = mMarkerList.get(0);
        }
    }

    /**
     * 车辆到达终点
     */
    private void doArriveEndDepot() {
        // Reports that the car has reached the end point. A literal "onError" result shows a
        // network error; a result that CommonMethod.analysisJSON accepts shows success and
        // re-queries, so judgeState can move to the next state.
        RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/hitch/guest/doArriveEndDepot.action");
        params.addBodyParameter("orderId", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject object = CommonMethod.analysisJSON(result);
                    if (object != null) {
                        showContent(R.string.sfc_new_success);
                        queryOrderDetail(false);
                    }
                }
            }
        });
    }

    /**
     * Describe:取消订单
     */
    private void cancelOrder() {
        // Cancels the order. On success it re-queries, so the cancelled state's layout is drawn
        // and polling stops.
        RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/hitch/guest/cancelOrder.action");
        params.addBodyParameter("orderId", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject object = CommonMethod.analysisJSON(result);
                    if (object != null) {
                        showContent(R.string.sfc_orderid_success);
                        queryOrderDetail(false);
                    }
                }
            }
        });
    }

    /**
     * 取消订单返回校验值
     */
    private void cancelOrderCheck() {
        // Gets the cancel count to show in the confirmation dialog. A network error, a rejected
        // result or a missing cancelNum key all fall back to the default count string, so the
        // dialog always opens.
        RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/hitch/guest/cancelOrderCheck.action");
        params.addBodyParameter("orderId", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    cancelOrderDialog(getString(R.string.cancel_mr_qx_nun));
                } else {
                    JSONObject object = CommonMethod.analysisJSON2(result);
                    if (object != null) {
                        try {
                            String cancelNum = object.getString("cancelNum");
                            cancelOrderDialog(cancelNum);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cancelOrderDialog(getString(R.string.cancel_mr_qx_nun));
                        }
                    } else {
                        cancelOrderDialog(getString(R.string.cancel_mr_qx_nun));
                    }
                }
            }
        });
    }

    /**
     * 取消订单提示框
     */
    private void cancelOrderDialog(String cancelNum) {
        // Shows the cancel warning with the count filled in; only item 2 goes on to cancelOrder.
        PopupUtils.selectOkOrNo_Untitled(context, getString(R.string.cancel_order_dialog_hint, cancelNum), getString(R.string.cancel),
                "<FONT COLOR='#FFB400'>"+getString(R.string.confirm)+"</FONT>", new PopupUtils.selectIten() {

                    @Override
                    public void select(int item) {
                        if (item == 2) {
                            cancelOrder();
                        }
                    }
                });
    }

    /**
     * 司机电话
     */
    private void callDriverDialog() {
        PopupUtils.selectOkOrNo_Untitled(context, getString(R.string.call_driver_hint), getString(R.string.cancel),
                "<FONT COLOR='#FFB400'>"+getString(R.string.call)+"</FONT>", new PopupUtils.selectIten() {
                    @Override
                    public void select(int item) {
                        if (item == 2) {
                            // Dials only when the stored bean has a non-empty phone number;
                            // otherwise the confirm does nothing.
                            if (!TextUtils.isEmpty(orderDetailBean.getIphoneNo())) {
                                commonUtils.makeCall(context, orderDetailBean.getIphoneNo());
                            }
                        }
                    }
                });
    }

    /**
     * 恢复方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView must receive the activity's resume, pause, save and destroy callbacks
        // to manage its rendering and state.
        inviteDriverMap.onResume();
    }

    /**
     * 暂停方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        inviteDriverMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        inviteDriverMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the MapView's resources.
        inviteDriverMap.onDestroy();
    }

    /**
     * Polling loop. It keeps running until ONDESTROY_BASE is set, either here in judgeState or
     * elsewhere in the base class, and posts a re-query only while ONRESUME_BASE is true.
     */
    class myThread extends Thread { // 每5秒刷新一次订单状态，直到页面销毁

        @Override
        public void run() { // 线程的入口方法

            while (!ONDESTROY_BASE) {
                // While the flag is false no message is sent, but the loop keeps sleeping and
                // checking every five seconds.
                if (ONRESUME_BASE) {
                    Message message = Message.obtain();
                    message.what = 5000;
                    handler.sendMessage(message);
                }
                try {
                    // Fixed five-second gap between checks; an interruption is only logged and the
                    // loop goes on.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
