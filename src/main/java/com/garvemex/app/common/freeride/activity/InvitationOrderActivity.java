/*
 * Shows one ride invitation between a passenger and a driver on a map screen, in one of two modes.
 * Started with driver trip data in the intent, it fills the driver card, draws the driving route
 * and lets the passenger pick a seat count, compare two fares in a bottom dialog and send the
 * invitation. Started with an invitation id, or after sending succeeds, it loads the invitation
 * detail from the server and renders its state. While an invitation is open, a background thread
 * posts a message every five seconds, the handler re-queries the detail, and setState redraws only
 * when the state code changes. The device location, fetched on start and on demand, is drawn as a
 * passenger marker and must be known before the invitation request is sent.
 */
package com.garvemex.app.common.freeride.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.garvemex.app.common.backroute;
import com.garvemex.app.common.freeride.bean.NearDriverInfo;
import com.garvemex.app.common.freeride.bean.queryInviteDetail;
import com.garvemex.app.common.myenum.CarColor;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 司乘邀请
 */
public class InvitationOrderActivity extends BaseActivity implements View.OnClickListener {
    private MyTab myTab;
    /**
     * Driver card and trip summary views; setViewData fills them from the intent trip and
     * setViewData1 from the server invitation detail.
     */
    private TextView carpoolding_or_not, //拼或不拼
            carpoolding_people_count, //拼车人数
            carpoolding_price,//拼车价格
            set_out_time,//出发时间
            driver_station_start,//起点站
            driver_station_end,//终点站
            driver_name,//司机姓名
            driver_plate_num,//司机车牌号
            driver_order_count,//司机订单数
            driver_car_brand,//车辆品牌
            tv_driver_score,//司机评分
            carpoolding_price_unit,//拼车单位
            order_price,//金额
            tv_order_status;//邀请状态
    private RatingBar driver_ratingbar;
    private ImageView call_driver;
    /**
     * Its label also picks the action in onClick: the pick-up-order label opens the seat picker,
     * the book-again label returns to the main ride screen.
     */
    private Button btn_order_status;
    /**
     * rl_layout1 and rl_layout2 are hidden while the confirmation dialog is open and shown again
     * by the dialog's dismiss listener.
     */
    private LinearLayout rl_layout1, ll_order_status;
    private RelativeLayout rl_layout2;

    private MapView inviteDriverMap;
    private AMap aMap;
    /**
     * Driver trip passed in through the intent; it stays null when the page opens with an invite
     * id, yet the seat picker, dialog, fare query and invitation request all read from it.
     */
    private NearDriverInfo mInfo;
    /**
     * Latest invitation detail; setState compares a polled detail's state code with this one to
     * decide whether to redraw.
     */
    private queryInviteDetail mInviteDetail;

    /**
     * Comes from the intent or from the invitation response; every detail query and the cancel
     * request send it.
     */
    private String inviteId;//邀請id
    /**
     * Chosen seat label such as "2人"; requests send only its first character.
     */
    private String num;//選擇的人數
    private TextView tv_price_type;//普通拼座類型
    private TextView free_pz_rg;//普通拼座人工費
    private TextView free_pz_price;//普通拼座總金額
    private TextView tv_price_start;//普通起步價
    private TextView tv_price_type1;//包拼座類型
    private TextView free_bpz_price;//包拼座金額
    private TextView tv_bprice_start;//包拼座起步價
    private TextView free_bpz_rg;//包拼座人工費
    /**
     * True selects the shared-seat fare and sends isFs H05001; false selects the other fare and
     * sends H05002. It is reset to true each time the dialog opens.
     */
    public Boolean YN_PRICE = true;
    /**
     * Last location reported by getAddress; requestDriverAccept will not send while it is null.
     */
    private AMapLocation amapLocation1 = null;
    /**
     * Confirmation dialog, rebuilt on every seat choice and dismissed when the invitation request
     * succeeds.
     */
    private Dialog dialog;
    /**
     * Current passenger marker, destroyed before a new one is added so only one stays on the map.
     */
    private Marker marker;
    /**
     * ROUTE is set as soon as a route request starts, so later detail renders skip redrawing.
     * YN_ADDRESS is false while a location request is pending, and during that time the layout
     * click does not start another one.
     */
    private Boolean ROUTE = false,YN_ADDRESS = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_ride_invide_driver_activity);
        inviteDriverMap = (MapView) findViewById(R.id.invite_driver_map);
        // The map view must get the activity's lifecycle calls, starting here with the saved
        // state, before initMethod asks it for the map.
        inviteDriverMap.onCreate(savedInstanceState);
        initMethod();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inviteDriverMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        inviteDriverMap.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is released before the base class teardown runs.
        inviteDriverMap.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        myTab = (MyTab) findViewById(R.id.tab_invite_driver);
        carpoolding_or_not = (TextView) findViewById(R.id.carpoolding_or_not);
        driver_name = (TextView) findViewById(R.id.driver_name);
        driver_plate_num = (TextView) findViewById(R.id.driver_plate_num);
        driver_order_count = (TextView) findViewById(R.id.driver_order_count);
        driver_car_brand = (TextView) findViewById(R.id.driver_car_brand);
        driver_ratingbar = (RatingBar) findViewById(R.id.driver_ratingbar);
        tv_driver_score = (TextView) findViewById(R.id.tv_driver_score);
        carpoolding_price = (TextView) findViewById(R.id.carpoolding_price);
        carpoolding_people_count = (TextView) findViewById(R.id.carpoolding_people_count);
        call_driver = (ImageView) findViewById(R.id.call_driver);
        call_driver.setOnClickListener(this);
        set_out_time = (TextView) findViewById(R.id.set_out_time);
        driver_station_start = (TextView) findViewById(R.id.driver_station_start);
        driver_station_end = (TextView) findViewById(R.id.driver_station_end);
        carpoolding_price_unit = (TextView) findViewById(R.id.carpoolding_price_unit);
        order_price = (TextView) findViewById(R.id.order_price);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        ll_order_status = (LinearLayout) findViewById(R.id.ll_order_status);
        btn_order_status = (Button) findViewById(R.id.btn_order_status);
        rl_layout1 = (LinearLayout) findViewById(R.id.rl_layout1);
        btn_order_status.setOnClickListener(this);
        rl_layout2 = (RelativeLayout) findViewById(R.id.rl_layout2);
        rl_layout2.setOnClickListener(this);
        myTab.setText(getResources().getString(R.string.invite_driver_trip_info));
        // The right text of the title bar is given a label only in setState's first-state branch;
        // tapping it asks whether to cancel the invitation.
        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                cancelOrderDialog();
            }
        });
    }

    @Override
    protected void initMethod() {
        // Views and the map must exist before getAddress or the detail callback draws markers and
        // routes on them.
        initView();
        initMap();
        getAddress();
        inviteId = getIntent().getStringExtra("inviteId");
        // When judgmentString returns false for the invite id, the page loads the server detail
        // and polls it. Otherwise it shows the intent trip for a new invitation.
        if (!CommonMethod.judgmentString(inviteId)) {
            queryInviteDetail1(true);
        } else {
            mInfo = (NearDriverInfo) getIntent().getSerializableExtra("mInfo");
            setViewData();
        }
    }

    private void setViewData() {
        driver_name.setText(mInfo.getNickname());
        driver_plate_num.setText(mInfo.getBusCode());
        driver_order_count.setText(getResources().getString(R.string.invite_driver_order_count, mInfo.getOrderNum()));
        driver_car_brand.setText(getResources().getString(R.string.invite_driver_car_brand, CarColor.getCodeValue(mInfo.getBodyColor()), mInfo.getBrandName()));
        // A score that judgmentString flags shows the default 5.0 text and leaves the rating bar
        // as it is. Any other score is parsed and rounded half-up to one decimal, e.g. "4.76"
        // gives 4.8.
        if (CommonMethod.judgmentString(mInfo.getScore())) {
            tv_driver_score.setText(getResources().getString(R.string.passenger_publish_driver_remark, "5.0"));
        } else {
            float a = Float.parseFloat(mInfo.getScore());
            driver_ratingbar.setRating(a);
            BigDecimal b = new BigDecimal(a);
            float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            tv_driver_score.setText(getResources().getString(R.string.passenger_publish_driver_remark, f1 + ""));
        }

        // The formatted time must hold the date in its first ten characters and hours and minutes
        // at positions 11 to 16. getToday1 turns the date part into the day label.
        String strDate = CommonMethod.timeTurn(mInfo.getDepartDate());
        String date = strDate.substring(0, 10);
        String Today = commonUtils.getToday1(date);
        String time = strDate.substring(11, 16);
        set_out_time.setText(getResources().getString(R.string.sfc_cf_time, Today, time));
        driver_station_start.setText(mInfo.getStartAddress());
        driver_station_end.setText(mInfo.getArrAddress());

        ll_order_status.setVisibility(View.VISIBLE);
        btn_order_status.setText(R.string.invite_drive_pick_up_order);
        // The default hint wraps a highlighted phrase in font markup that Html.fromHtml renders;
        // it is replaced below when a mileage is known.
        String str1 = "<FONT COLOR='#FFB400'>" + getResources().getString(R.string.invite_drive_pick_up1) + "</FONT>";
        String str = getString(R.string.invite_drive_pick_up, str1);
        tv_order_status.setText(Html.fromHtml(str));
        // Mileage is in metres. It is divided by 1000 and floored at 0.1, so "50" shows "0.1km"
        // and "12345" shows "12.3km".
        if (!CommonMethod.judgmentString(mInfo.getMileage())) {
            double distance = Double.parseDouble(mInfo.getMileage());
            DecimalFormat df = new DecimalFormat("######0.0");
            double a = distance / 1000;
            if (a < 0.1) {
                a = 0.1;
            }
            String db = df.format(a);
            String str2 = String.format(getString(R.string.invite_drive_pick_up), "<FONT COLOR='#FFB400'>" + db + "km</FONT>");
            tv_order_status.setText(Html.fromHtml(str2));
        }

        // Coordinates are parsed as latitude then longitude; a null or non-numeric value throws
        // during parsing.
        LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(mInfo.getStartLat()),
                Double.parseDouble(mInfo.getStartLng()));
        LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(mInfo.getArriveLat()),
                Double.parseDouble(mInfo.getArriveLng()));
        Route(startPoint, endPoint, true);
    }

    /**
     * With YN true (first load), the reply is unpacked with analysisJSON1, stored in mInviteDetail
     * and rendered as a whole page, and the activity finishes when the reply or its state is
     * unusable. With YN false (poll), the reply is unpacked with analysisJSON3, failures are
     * ignored, and the detail goes to setState only for a state comparison.
     */
    private void queryInviteDetail1(final Boolean YN) {
        String url = "https://www.ride-host.example/com/yxd/pris/kedolaopen/hitch/guest/queryInviteDetail.action";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("inviteId", inviteId);
        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                String result1;
                if (YN) {
                    result1 = CommonMethod.analysisJSON1(result);
                } else {
                    result1 = CommonMethod.analysisJSON3(result);
                }
                if (result1 != null) {
                    queryInviteDetail mInviteDetail1 = GsonUtil.parse(result1, queryInviteDetail.class);
                    // A detail without a state cannot be rendered or compared, so it ends a first
                    // load and is dropped by a poll.
                    if (mInviteDetail1 == null || CommonMethod.judgmentString(mInviteDetail1.getState())) {
                        if (YN) {
                            finish();
                        }
                    } else {
                        if (YN) {
                            mInviteDetail = mInviteDetail1;
                            setViewData1();
                        } else {
                            setState(mInviteDetail1, false);
                        }
                    }
                } else {
                    if (YN) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Renders the server detail with the same driver, score and time handling as setViewData. It
     * adds the seat mode and fares, draws the route at most once and then renders the state.
     */
    private void setViewData1() {
        driver_name.setText(mInviteDetail.getNickname());
        driver_plate_num.setText(mInviteDetail.getBusinfoCode());
        driver_order_count.setText(getResources().getString(R.string.invite_driver_order_count, mInviteDetail.getOrderNum()));
        driver_car_brand.setText(getResources().getString(R.string.invite_driver_car_brand, CarColor.getCodeValue(mInviteDetail.getBodyColor()), mInviteDetail.getBrandName()));
        if (CommonMethod.judgmentString(mInviteDetail.getScore())) {
            tv_driver_score.setText(getResources().getString(R.string.passenger_publish_driver_remark, "5.0"));
        } else {
            float a = Float.parseFloat(mInviteDetail.getScore());
            driver_ratingbar.setRating(a);
            BigDecimal b = new BigDecimal(a);
            float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            tv_driver_score.setText(getResources().getString(R.string.passenger_publish_driver_remark, f1 + ""));
        }
        String strDate = CommonMethod.timeTurn(mInviteDetail.getDepartDate());
        String date = strDate.substring(0, 10);
        String Today = commonUtils.getToday1(date);
        String time = strDate.substring(11, 16);
        set_out_time.setText(getResources().getString(R.string.sfc_cf_time, Today, time));
        // Seat mode H05001 shows the shared-seat label and both fares. Any other mode hides the
        // label and the shared-fare line. Fares are written only when judgmentString does not flag
        // orderMoney.
        if ("H05001".equals(mInviteDetail.getIsFs())) {
            carpoolding_or_not.setText(R.string.passenger_publish_carpooling);
            carpoolding_people_count.setText(getResources().getString(R.string.sfc_cf_num, mInviteDetail.getRideNum()));
            if (!CommonMethod.judgmentString(mInviteDetail.getOrderMoney())) {
                carpoolding_price_unit.setText(getString(R.string.sf_flag));
                order_price.setText(mInviteDetail.getNoFsFareMoney());
                carpoolding_price.setText("拼座价"+mInviteDetail.getFsFareMoney()+"元");
            }
        } else {
            carpoolding_or_not.setVisibility(View.GONE);
            if (!CommonMethod.judgmentString(mInviteDetail.getOrderMoney())) {
                carpoolding_price_unit.setText(getString(R.string.sf_flag));
                order_price.setText(mInviteDetail.getNoFsFareMoney());
                carpoolding_price.setVisibility(View.GONE);
            }
            carpoolding_people_count.setText(getResources().getString(R.string.sfc_cf_num, mInviteDetail.getRideNum()));
        }
        driver_station_start.setText(mInviteDetail.getStartAddress());
        driver_station_end.setText(mInviteDetail.getArrAddress());
        // ROUTE skips a second route when this runs after an invitation sent from the intent mode,
        // where setViewData already drew it.
        if (!ROUTE) {
            LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(mInviteDetail.getStartLat()),
                    Double.parseDouble(mInviteDetail.getStartLng()));
            LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(mInviteDetail.getArriveLat()),
                    Double.parseDouble(mInviteDetail.getArriveLng()));
            Route(startPoint, endPoint, true);
        }
        // Passing true forces a full state render and starts a polling thread.
        setState(mInviteDetail, true);
    }

    /**
     * Redraws the status area when forced (YN true) or when the polled state code differs from the
     * stored one, and stores the new detail. H14001 keeps the page open with a fail-time hint and
     * a cancel action. H14002 stops polling and, if there is an order id, hands over to the driver
     * trip screen. Every other code stops polling and offers booking again, with the title chosen
     * for H14003, H14004 or H14005, or a fallback.
     */
    private void setState(queryInviteDetail mInviteDetail1, Boolean YN) {
        // On a poll, the codes are compared with equals, so mInviteDetail must already hold the
        // detail from the first load.
        if (YN || !mInviteDetail1.getState().equals(mInviteDetail.getState())) {
            mInviteDetail = mInviteDetail1;
            if ("H14001".equals(mInviteDetail1.getState())) {
                ll_order_status.setVisibility(View.GONE);
                String failTime = CommonMethod.timeTurn(mInviteDetail1.getFailTime());
                tv_order_status.setText(getString(R.string.wait_drive_pick_up_hint, failTime));
                myTab.setRight(getString(R.string.cancel_order_right1));
                myTab.setText(getString(R.string.invite_driver_wait_pick));
            } else if ("H14002".equals(mInviteDetail1.getState())) {
                // Setting ONDESTROY_BASE ends the myThread loop at its next check, so no more
                // polls are posted for this page.
                ONDESTROY_BASE = true;
                // The trip screen opens only when there is an order id; without one the page stays
                // as it is and no longer polls.
                if (!CommonMethod.judgmentString(mInviteDetail1.getOrderId())) {
                    Intent intent = new Intent(context, FreeRideDriverTripInfoActivity.class);
                    intent.putExtra("orderId", mInviteDetail1.getOrderId());
                    startActivity(intent);
                    finish();
                }
            } else {
                ONDESTROY_BASE = true;
                ll_order_status.setVisibility(View.VISIBLE);
                btn_order_status.setText(getString(R.string.book_again));
                if ("H14003".equals(mInviteDetail1.getState())) {
                    myTab.setText(getString(R.string.Refused));
                    myTab.setRight("");
                    tv_order_status.setText(getString(R.string.cancel_order1, getString(R.string.Refused)));
                } else if ("H14004".equals(mInviteDetail1.getState())) {
                    myTab.setText(getString(R.string.Has_been_cancelled));
                    tv_order_status.setText(getString(R.string.cancel_order1, getString(R.string.Has_been_cancelled)));
                    myTab.setRight("");
                } else if ("H14005".equals(mInviteDetail1.getState())) {
                    myTab.setText(getString(R.string.sfc_yqcs));
                    myTab.setRight("");
                    tv_order_status.setText(getString(R.string.cancel_order1,getString(R.string.sfc_yqcs)));
                } else {
                    myTab.setRight("");
                    myTab.setText(getString(R.string.Has_been_cancelled));
                    tv_order_status.setText(getString(R.string.cancel_order1, getString(R.string.Has_been_cancelled)));
                }
            }
        }
        // A polling thread is started only on forced renders, that is after each first load.
        if (YN) {
            new myThread().start();
        }
    }

    /**
     * While ONDESTROY_BASE is false, it posts message 5000 to the handler only when ONRESUME_BASE
     * is true, then sleeps five seconds. A paused page therefore skips polls instead of queuing
     * them.
     */
    class myThread extends Thread {
        public void run() {
            while (!ONDESTROY_BASE) {
                if (ONRESUME_BASE) {
                    Message message = Message.obtain();
                    message.what = 5000;
                    handler.sendMessage(message);
                }
                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 5000) {
                queryInviteDetail1(false);
            }
        }
    };

    /**
     * Requests a driving route through RoutePplanning and draws it with custom start and end
     * icons, with node and through-point icons hidden. YN allows one retry: a null path with YN
     * true asks again with YN false, and a second null path is dropped.
     */
    private void Route(final LatLonPoint startPoint, final LatLonPoint endPoint, final Boolean YN) {
        ROUTE = true;
        new RoutePplanning(context).AddRoute(startPoint, endPoint, new backroute() {
            @Override
            public void backDrivePathDistance(float f) {
            }

            @Override
            public void backDrivePath(DrivePath drivePath, LatLonPoint mLatLonPoint, LatLonPoint mLonPoint) {
                if (drivePath != null) {
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(context, aMap, drivePath, mLatLonPoint, mLonPoint) {
                        @Override
                        protected BitmapDescriptor getEndBitmapDescriptor() {
                            BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_zhongdian);
                            return myBitmapDescriptor;
                        }

                        @Override
                        protected BitmapDescriptor getStartBitmapDescriptor() {
                            BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_qidian);
                            return myBitmapDescriptor;
                        }
                    };
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setThroughPointIconVisibility(false);
                    drivingRouteOverlay.addToMap();
                    // Moves the camera to cover the whole route, in place of the fixed zoom set in
                    // initMap.
                    drivingRouteOverlay.zoomToSpan();
                } else {
                    if (YN) {
                        Route(startPoint, endPoint, false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This one listener serves the activity's views and the dialog views registered in
        // confirmInvitationDialog, and picks the action by view id.
        switch (v.getId()) {
            case R.id.btn_order_status:
                // The button label decides the action: setViewData sets the pick-up label and
                // setState replaces it with book-again for closed states.
                if (getString(R.string.invite_drive_pick_up_order).equals(btn_order_status.getText().toString())) {
                    String[] tempNumber;//邀請人數
                    // With trip data, the picker offers one entry per value of getBlock, e.g. "3"
                    // gives "1人", "2人", "3人"; without trip data a fixed resource array is used.
                    if (mInfo != null) {
                        int block = Integer.parseInt(mInfo.getBlock());
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < block; i++) {
                            list.add((i + 1) + "人");
                        }
                        tempNumber = list.toArray(new String[list.size()]);
                    } else {
                        tempNumber = getResources().getStringArray(R.array.sfc_array_number);
                    }
                    // Copied to a final local so the picker callback can index it.
                    final String[] number = tempNumber;
                    PopupUtils.freeSelectNumber(context, getResources().getString(R.string.sf_main_popup_numer),
                            number, new PopupUtils.selectIten() {
                                @Override
                                public void select(int item) {
                                    num = number[item];
                                    // The two layouts stay hidden while the dialog is open. The
                                    // fare query starts with YN true so it may retry once.
                                    rl_layout1.setVisibility(View.GONE);
                                    rl_layout2.setVisibility(View.GONE);
                                    confirmInvitationDialog();
                                    getMoney(true);
                                }
                            });
                } else if (getString(R.string.book_again).equals(btn_order_status.getText().toString())) {
                    Intent intent = new Intent(context, FreerideMainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.call_driver:
                showContent(R.string.sfc_sjjd_phone);
                break;
            case R.id.rl_layout2:
                // A location request starts only when none is pending; while one is pending a
                // message is shown instead.
                if (YN_ADDRESS) {
                    getAddress();
                }else {
                    showContent(R.string.sf_main_address);
                }
                break;
            // bt_ok, rl_price1 and rl_price2 belong to the confirmation dialog, which registers
            // this activity as their listener.
            case R.id.bt_ok:
                requestDriverAccept();
                break;
            case R.id.rl_price1: //拼座
                // Each fare choice acts only when it changes the selection, and then recolours
                // both fare blocks.
                if (!YN_PRICE) {
                    YN_PRICE = true;
                    YNWhether();
                }
                break;
            case R.id.rl_price2: //包拼座
                if (YN_PRICE) {
                    YN_PRICE = false;
                    YNWhether();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears YN_ADDRESS until GetAddressInfo reports a location. A null location leaves it false,
     * so the layout click only shows a message until a later getAddress call, such as the one in
     * requestDriverAccept, succeeds.
     */
    public void getAddress() {
        YN_ADDRESS = false;
        new GetAddressInfo(context, new GetAddressInfo.backAddressInfo() {
            @Override
            public void backAMapLocation(final AMapLocation amapLocation) {
                if (amapLocation != null) {
                    amapLocation1 = amapLocation;
                    addMarker(amapLocation);
                    YN_ADDRESS = true;
                }
            }
        });
    }

    /**
     * Draws the passenger icon at the reported location after destroying any previous marker, and
     * keeps the first added marker as the new one.
     */
    private void addMarker(AMapLocation amapLocation) {
        if (marker != null) {
            marker.destroy();
        }
        BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.sjxxx_chengke);
        MarkerOptions mOptions = new MarkerOptions();
        mOptions.setGps(false);
        mOptions.position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
        mOptions.visible(true);
        mOptions.icon(myBitmapDescriptor);
        mOptions.title("");
        mOptions.draggable(true);
        ArrayList<MarkerOptions> mList = new ArrayList<>();
        mList.add(mOptions);
        ArrayList<Marker> markers = aMap.addMarkers(mList, true);
        if (markers != null && markers.size() > 0) {
            marker = markers.get(0);
        }
    }

    /**
     * Sends the invitation for mInfo's trip with the chosen fare type, the passenger location and
     * the seat count. Without a location it shows a hint and starts a location request, so the
     * passenger has to confirm again. On success the returned inviteId switches the page to
     * invitation mode through a first detail load.
     */
    private void requestDriverAccept() {
        if (amapLocation1 == null) {
            showContent(R.string.sfc_address);
            getAddress();
        } else {
            String url = "https://www.ride-host.example/com/yxd/pris/kedolaopen/hitch/guest/requestDriverAccept.action";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("tripId", mInfo.getTripId());
            if (YN_PRICE) {
                params.addBodyParameter("isFs", "H05001");
            } else {
                params.addBodyParameter("isFs", "H05002");
            }
            params.addBodyParameter("lng", amapLocation1.getLongitude() + "");
            params.addBodyParameter("lat", amapLocation1.getLatitude() + "");
            params.addBodyParameter("address", amapLocation1.getAddress());
            params.addBodyParameter("areaCode", amapLocation1.getAdCode());
            // Only the first character of the seat label is sent, e.g. "2人" sends "2".
            params.addBodyParameter("guestNum", num.substring(0, 1));
            post(params, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    JSONObject result1 = CommonMethod.analysisJSON(result);
                    if (result1 != null) {
                        try {
                            inviteId = result1.getString("inviteId");
                            // Dismissing the dialog first restores the hidden layouts through its
                            // dismiss listener, and then the detail renders.
                            dialog.dismiss();
                            queryInviteDetail1(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void cancelOrderDialog() {
        PopupUtils.selectOkOrNo_Untitled(context,
                getString(R.string.cancel_order_dialog_hint1),
                getString(R.string.cancel),
                "<FONT COLOR='#FFB400'>" + getString(R.string.confirm) + "</FONT>",
                new PopupUtils.selectIten() {
                    @Override
                    public void select(int item) {
                        // Only choice 2 leads to cacelInvite; any other choice sends nothing.
                        if (item == 2) {
                            cacelInvite();
                        }
                    }
                }
        );
    }

    /**
     * Cancels the current invitation by its id. On success it shows a message and runs one
     * poll-style query, so setState redraws if the server now reports a different state code.
     */
    private void cacelInvite() {
        String url = "https://www.ride-host.example/com/yxd/pris/kedolaopen/hitch/guest/cacelInvite.action";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("inviteId", inviteId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject result1 = CommonMethod.analysisJSON(result);
                if (result1 != null) {
                    showContent(R.string.sfc_orderid_success);
                    queryInviteDetail1(false);
                }
            }
        });
    }

    /**
     * 邀请司机对话框
     */
    private void confirmInvitationDialog() {
        YN_PRICE = true;//每次进来都是设置拼座价默认设置为选中
        // A new dialog is built each time. Its fare views are stored in fields so YNWhether and
        // getMoney can update them after it is shown.
        dialog = new Dialog(context, R.style.dialog_three);
        View dialogview = View.inflate(context, R.layout.freeride_dialog_confirm_invitation, null);
        dialogview.findViewById(R.id.rl_price1).setOnClickListener(this);//价格选择
        dialogview.findViewById(R.id.rl_price2).setOnClickListener(this);
        dialogview.findViewById(R.id.bt_ok).setOnClickListener(this);
        TextView tv_qx = (TextView) dialogview.findViewById(R.id.tv_qx);
        tv_price_type = (TextView) dialogview.findViewById(R.id.tv_price_type);//普通拼座类型
        free_pz_rg = (TextView) dialogview.findViewById(R.id.free_pz_rg);//普通拼座人工費
        free_pz_price = (TextView) dialogview.findViewById(R.id.free_pz_price);//普通拼座总金额
        tv_price_start = (TextView) dialogview.findViewById(R.id.tv_price_start);//普通起步价
        tv_price_type1 = (TextView) dialogview.findViewById(R.id.tv_price_type1);//包拼座类型
        free_bpz_price = (TextView) dialogview.findViewById(R.id.free_bpz_price);//包拼座金额
        tv_bprice_start = (TextView) dialogview.findViewById(R.id.tv_bprice_start);//包拼座起步价
        free_bpz_rg = (TextView) dialogview.findViewById(R.id.free_bpz_rg);//包拼座人工費
        TextView start_time = (TextView) dialogview.findViewById(R.id.start_time);//出发时间
        // Same date split as in setViewData: the date is in the first ten characters and the time
        // at positions 11 to 16.
        String strDate = CommonMethod.timeTurn(mInfo.getDepartDate());
        String date = strDate.substring(0, 10);
        String Today = commonUtils.getToday1(date);
        String time = strDate.substring(11, 16);
        start_time.setText(getResources().getString(R.string.sfc_cf_time, Today, time));
        TextView select_num = (TextView) dialogview.findViewById(R.id.select_num);//邀请乘车人数
        select_num.setText(num);
        TextView start_site = (TextView) dialogview.findViewById(R.id.start_site);//出发站
        TextView end_site = (TextView) dialogview.findViewById(R.id.end_site);//到达站
        start_site.setText(mInfo.getStartAddress());
        end_site.setText(mInfo.getArrAddress());
        dialog.setContentView(dialogview);

        // The window is stretched to full width, anchored to the bottom and given a custom
        // animation, so the dialog opens as a bottom sheet.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.popwin_anim_style1);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog.show();

        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Any dismissal, by the cancel text or after a successful request, shows again the two
        // layouts that were hidden when the seat was picked.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                rl_layout1.setVisibility(View.VISIBLE);
                rl_layout2.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示选择价格
     */
    public void YNWhether() {
        // Swaps two colours across the four views of each fare block. These fields are bound only
        // after confirmInvitationDialog has built the dialog.
        if (YN_PRICE) {     //普通拼座选中
            TextColor(tv_price_type, R.color.kq_ffb400);
            TextColor(free_pz_price, R.color.kq_ffb400);
            TextColor(tv_price_start, R.color.kq_ffb400);
            TextColor(free_pz_rg, R.color.kq_ffb400);
            TextColor(tv_price_type1, R.color.my_yue1);
            TextColor(free_bpz_price, R.color.my_yue1);
            TextColor(tv_bprice_start, R.color.my_yue1);
            TextColor(free_bpz_rg, R.color.my_yue1);
        } else {              //包拼座选中
            TextColor(tv_price_type, R.color.my_yue1);
            TextColor(free_pz_price, R.color.my_yue1);
            TextColor(tv_price_start, R.color.my_yue1);
            TextColor(free_pz_rg, R.color.my_yue1);
            TextColor(tv_price_type1, R.color.kq_ffb400);
            TextColor(free_bpz_price, R.color.kq_ffb400);
            TextColor(tv_bprice_start, R.color.kq_ffb400);
            TextColor(free_bpz_rg, R.color.kq_ffb400);
        }
    }

    private void TextColor(TextView tView, int id) {
        tView.setTextColor(getResources().getColor(id));
    }

    /**
     * 查询车费金额
     */
    private void getMoney(final Boolean YN) {
        // Asks the server for both fares of mInfo's trip for the chosen seat count. noFightSet
        // goes to free_bpz_price and fightSet to free_pz_price. A missing reply or a missing key
        // retries once when YN is true.
        String url = "https://www.ride-host.example/com/yxd/pris/kedolaopen/hitch/guest/reckonFareMoney.action";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("startLat", String.valueOf(mInfo.getStartLat()));
        params.addBodyParameter("startLng", String.valueOf(mInfo.getStartLng()));
        params.addBodyParameter("startAddress", mInfo.getStartAddress());
        params.addBodyParameter("startDeport", mInfo.getStartDeport());
        params.addBodyParameter("startCityCode", mInfo.getStartCityCode());
        params.addBodyParameter("startAdCode", mInfo.getStartAdCode());
        params.addBodyParameter("arrivalLng", mInfo.getArriveLng());
        params.addBodyParameter("arrivalLat", mInfo.getArriveLat());
        params.addBodyParameter("arrivalAddress", mInfo.getArrAddress());
        params.addBodyParameter("arrivalDeport", mInfo.getArrDeport());
        params.addBodyParameter("arrivalCityCode", mInfo.getArrCityCode());
        params.addBodyParameter("arrivalAdCode", mInfo.getArrAdCode());
        // Seat count is the first character of the chosen label, as in requestDriverAccept.
        params.addBodyParameter("rideNum", num.substring(0, 1));
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject result1 = CommonMethod.analysisJSON(result);
                if (result1 != null) {
                    try {
                        String noFightSet = result1.getString("noFightSet");
                        String fightSet = result1.getString("fightSet");
                        free_bpz_price.setText(noFightSet);
                        free_pz_price.setText(fightSet);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (YN) {
                            getMoney(false);
                        }
                    }
                } else {
                    if (YN) {
                        getMoney(false);
                    }
                }
            }
        });
    }

    /**
     * Fetches the map once and reuses it afterwards, clears its cache on every call, sets zoom
     * level 16 and hides the built-in location button; the passenger position is drawn by
     * addMarker.
     */
    private void initMap() {
        if (aMap != null) {
            aMap.removecache();
        } else {
            aMap = inviteDriverMap.getMap();
            aMap.removecache();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.getUiSettings().setMyLocationButtonEnabled(false); //不显示默认定位按钮
    }
}
