/*
 * Shows the route and vehicle details for the order whose id comes in the "orderId" intent extra.
 * onCreate registers the activity as an AMapNavi listener and calls getDriverAddress. That
 * method's helper callback binds the views, fills in the driver details and turns the returned
 * depot list into start, waypoint and end points for a driving route. A background thread calls
 * the helper's Start every three seconds while the inherited resume flag is set, and simulated
 * navigation starts once a route is calculated. Between onResume and onPause a receiver shows
 * status messages and, when a message reports the trip ended, checks the order for a return route.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.obnevel.app.R;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.characteristicline.bean.DepotListBean;
import com.garvemex.app.common.characteristicline.bean.QueryCarDynamic;
import com.garvemex.app.help.SpecialLinequeryDriverGpsInfo;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class VehicleTrendsPositionActivity extends VehicleTrendsActivity {

    /**
     * A new instance is created on every onResume and unregistered in onPause, so only one is
     * registered at a time.
     */
    private VehicleTrendsPositionReceiver receiver;
    /**
     * The action string the receiver is filtered on; broadcasts sent with any other action never
     * reach it.
     */
    public String NEW_LIFEFORM_DETECTED = "com.dxz.broadcasttest.NEW_LIFEFORM";
    public AMapNavi mAMapNavi;//初始化AMapNavi
    private TextView tv_message;
    private ImageView iv_photo_call;
    private TextView tv_car_number;
    private TextView tv_color_brand;
    private TextView tv_driver_name;
    private String carBodyColor;
    /**
     * Depots in travel order; the first becomes the route start, the last the end, and any between
     * become waypoints.
     */
    private List<DepotListBean> depotInfo;

    private List<NaviLatLng> startLatLngs;//起点
    private List<NaviLatLng> middleLatLngs;//途经站点
    private List<NaviLatLng> endLatLngs;//终点
    private SpecialLinequeryDriverGpsInfo mDriverGpsInfo;
    /**
     * The device's own line number, read once in getPhoneInfo; it stays null when the system
     * reports none.
     */
    private String mTelephone1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mAMapNavi == null) {
            mAMapNavi = AMapNavi.getInstance(this);
        }
        // The listener must be added before any route is requested, or onCalculateRouteSuccess
        // would never be called here.
        mAMapNavi.addAMapNaviListener(this);
        // Runs before the route request so mTelephone1 is known by the time the user taps the call
        // button.
        getPhoneInfo();

        getDriverAddress();
    }

    public void getDriverAddress() {
        // 获取司机位置并规划路线
        mDriverGpsInfo = new SpecialLinequeryDriverGpsInfo(VehicleTrendsPositionActivity.this, getIntent().getStringExtra("orderId"), new SpecialLinequeryDriverGpsInfo.backAddress() {
            @Override
            public void address(QueryCarDynamic queryCarDynamic) {
                if (queryCarDynamic != null) {
                    depotInfo = queryCarDynamic.getDepotList();
                    // Views are looked up before addListener and setViewData, which dereference
                    // them; this repeats on every callback, which is harmless.
                    initMethod();
                    //电话监听事件
                    addListener(queryCarDynamic);
                    //设置司机信息
                    setViewData(queryCarDynamic);

                    if (startLatLngs == null)
                        startLatLngs = new ArrayList<>();
                    if (endLatLngs == null)
                        endLatLngs = new ArrayList<>();
                    if (middleLatLngs == null)
                        middleLatLngs = new ArrayList<>();
                    // The lists are reused across callbacks, so clearing them keeps earlier polls
                    // from piling up extra points.
                    startLatLngs.clear();
                    endLatLngs.clear();
                    middleLatLngs.clear();

                    // Example with four depots: index 0 goes to start, index 3 to end, and indexes
                    // 1 and 2 become waypoints. With one depot only a start exists and the end
                    // list stays empty. With two depots there is a start and an end and no
                    // waypoints.
                    for (int i = 0; i < depotInfo.size(); i++) {

                        if (i == 0) {
                            NaviLatLng naviLatLng = new NaviLatLng(Double.parseDouble(depotInfo.get(0).getLatitude()), Double.parseDouble(depotInfo.get(0).getLongitude()));
                            startLatLngs.add(naviLatLng);

                        } else if (i == depotInfo.size() - 1){
                            NaviLatLng naviLatLng = new NaviLatLng(Double.parseDouble(depotInfo.get(depotInfo.size()-1).getLatitude()), Double.parseDouble(depotInfo.get(depotInfo.size()-1).getLongitude()));
                            endLatLngs.add(naviLatLng);

                        } else{
                            NaviLatLng naviLatLng = new NaviLatLng(Double.parseDouble(depotInfo.get(i).getLatitude()), Double.parseDouble(depotInfo.get(i).getLongitude()));
                            middleLatLngs.add(naviLatLng);
                        }
                    }


                    // Only when the order state extra equals "S01004" and both driver coordinates
                    // are present is the first depot replaced by the driver's last reported
                    // position as the route start.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("orderState")) && "S01004".equals(getIntent().getStringExtra("orderState")) && !TextUtils.isEmpty(queryCarDynamic.getDriverLastLat()) && !TextUtils.isEmpty(queryCarDynamic.getDriverLastLong())) {
                        startLatLngs.clear();
                        NaviLatLng naviLatLng = new NaviLatLng(Double.parseDouble(queryCarDynamic.getDriverLastLat()), Double.parseDouble(queryCarDynamic.getDriverLastLong()));
                        startLatLngs.add(naviLatLng);
                    }

                    // Guards against the field being null when the callback arrives, reusing the
                    // shared AMapNavi instance.
                    if (mAMapNavi == null) {
                        mAMapNavi = AMapNavi.getInstance(VehicleTrendsPositionActivity.this);
                    }
                    mAMapNavi.calculateDriveRoute(startLatLngs, endLatLngs,
                            middleLatLngs, AMapNavi.DrivingDefault);
                }
            }
        });

        // Started only after mDriverGpsInfo is assigned, because the thread's loop dereferences it
        // on its first pass.
        new myThread().start();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        //初始化控件
        tv_message = (TextView) findViewById(R.id.tv_message);
        iv_photo_call = (ImageView) findViewById(R.id.iv_photo_call);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_color_brand = (TextView) findViewById(R.id.tv_color_brand);
        tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);

    }

    @Override
    public void onResume() {
        super.onResume();

        //动态注册广播
        IntentFilter intentFilter = new IntentFilter(NEW_LIFEFORM_DETECTED);
        receiver = new VehicleTrendsPositionReceiver();
        // On API 33 and later a dynamically registered receiver must declare exportability;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 订单已结束，
     */
    private void queryCarDynamicOther() {
        String baseContentUrl = "http://www.ticket-app.example/com/yxd/pris/kedolaopen/special/guest/queryCarDynamic.action";
        RequestParams requestParamsContent = new RequestParams(baseContentUrl);
        requestParamsContent.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        // The second argument is false here, unlike the call-number request below, which passes
        // true where it adds a loading dialog.
        post(requestParamsContent, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String head) {
                if ("onError".equals(head)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(head);
                        JSONObject values = jsonObject.getJSONObject("values");
                        String result = values.getString("result");
                        // "result" arrives as a string holding JSON, so it is parsed once to read
                        // the code and again by GsonUtil into the bean.
                        JSONObject jsonObject1 = new JSONObject(result);
                        String code = jsonObject1.getString("code");
                        // The message is read but not used; getString still throws JSONException
                        // if the key is absent, which lands in the catch below.
                        jsonObject1.getString("msg");
                        if ("000000".equals(code)) {
                            QueryCarDynamic queryCarDynamic = new GsonUtil().parse(result, QueryCarDynamic.class);

                            // Redirects only when the back-line id and both depot names are all
                            // non-empty; otherwise the activity stays on the current order.
                            if (!TextUtils.isEmpty(queryCarDynamic.getBackLineMap().getBackLineId()) && !TextUtils.isEmpty(queryCarDynamic.getBackLineMap().getStartDepotName()) && !TextUtils.isEmpty(queryCarDynamic.getBackLineMap().getEndDepotName())) {
                                Intent intent = new Intent(VehicleTrendsPositionActivity.this, ReturnRouteActivity.class);
                                intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                                intent.putExtra("queryCarDynamic", queryCarDynamic);
                                startActivity(intent);
                                // Finishing sets the inherited destroy flag path in motion so the
                                // polling thread can leave its loop.
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so messages are only shown while the screen is
        // in the foreground.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void addListener(final QueryCarDynamic queryCarDynamic) {
        //司机打电话
        iv_photo_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queryCarDynamic != null && !TextUtils.isEmpty(queryCarDynamic.getTurePhone())) {
                    //获取隐藏后的号码
                    getChangePhoneNumber(queryCarDynamic.getTurePhone());
                } else {
                    showContent(getString(R.string.no_driver_phone_number));
                }
            }
        });

    }

    //获取隐藏后的号码
    private void getChangePhoneNumber(String phone) {
        // The server receives the driver's number plus the guest's stored name and phone and
        // returns the number to dial in "phoneNo".
        String circleInfoUrl = "http://www.ticket-app.example/com/yxd/pris/kedolaopen/common/callPhone.action";
        RequestParams params3 = new RequestParams(circleInfoUrl);
        params3.addBodyParameter("staffUserName", phone);
        params3.addBodyParameter("guestUserName", SaveData.getString(VehicleTrendsPositionActivity.this, "name", ""));
        params3.addBodyParameter("guestPhone", SaveData.getName1(VehicleTrendsPositionActivity.this));
        //加载框
        post(params3, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String head) {
                if ("onError".equals(head)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(head);
                        JSONObject values = jsonObject.getJSONObject("values");
                        JSONObject result = values.getJSONObject("result");
                        String code = result.getString("code");
                        String msg = result.getString("msg");
                        if ("000000".equals(code)) {
                            String phoneNo = result.getString("phoneNo");
                            // Both branches dial the returned number; the toast is added only when
                            // it differs from the device line, including when mTelephone1 is null.
                            if (phoneNo.equals(mTelephone1)) {
                                commonUtils.makeCall(VehicleTrendsPositionActivity.this, phoneNo);
                            } else {
                                ToastHelp.showToast("请用注册的" + SaveData.getName1(VehicleTrendsPositionActivity.this) + "\n手机号码拨打司机电话！");
                                commonUtils.makeCall(VehicleTrendsPositionActivity.this, phoneNo);
                            }
                        } else {
                            ToastHelp.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    public void setViewData(QueryCarDynamic mData) {
        // Shows the first character of the driver's name followed by "师傅"; an empty name makes
        // substring throw.
        tv_driver_name.setText(mData.getDriverName().substring(0, 1) + "师傅");
        // A missing colour or the literal text "null" clears the colour and brand line instead of
        // printing it.
        if (!TextUtils.isEmpty(mData.getCarColour()) && !"null".equals(mData.getCarColour())) {
            // Each S340xx code maps to one colour name. A code outside this list leaves
            // carBodyColor at its previous value, which is null before any match, so that value is
            // printed.
            if ("S34001".equals(mData.getCarColour())) {
                carBodyColor = "绿色";
            } else if ("S34002".equals(mData.getCarColour())) {
                carBodyColor = "红色";
            } else if ("S34003".equals(mData.getCarColour())) {
                carBodyColor = "黄色";
            } else if ("S34004".equals(mData.getCarColour())) {
                carBodyColor = "蓝色";
            } else if ("S34005".equals(mData.getCarColour())) {
                carBodyColor = "黑色";
            } else if ("S34006".equals(mData.getCarColour())) {
                carBodyColor = "银色（灰）";
            } else if ("S34007".equals(mData.getCarColour())) {
                carBodyColor = "白色（米/香槟）";
            } else if ("S34008".equals(mData.getCarColour())) {
                carBodyColor = "金色";
            } else if ("S34009".equals(mData.getCarColour())) {
                carBodyColor = "棕色（褐/咖啡）";
            } else if ("S34010".equals(mData.getCarColour())) {
                carBodyColor = "紫色";
            } else if ("S34011".equals(mData.getCarColour())) {
                carBodyColor = "粉色";
            }
            tv_color_brand.setText(carBodyColor + " • " + mData.getCarBrand());
        } else {
            tv_color_brand.setText("");
        }
        tv_car_number.setText(mData.getCarNum());

    }

    @Override
    public void onCalculateRouteSuccess() {
        super.onCalculateRouteSuccess();
        // North-up keeps the map fixed rather than rotating with the vehicle's heading.
        mAMapNaviView.setNaviMode(AMapNaviView.NORTH_UP_MODE);
        // EMULATOR drives a simulated vehicle along the calculated route rather than following
        // real GPS.
        mAMapNavi.startNavi(NaviType.EMULATOR);//开始导航 模拟导航还是实时导航
    }

    /**
     * 设置多线程，每过3秒获取司机位置信息
     */
    private class myThread extends Thread {
        @Override
        public void run() {
            // The loop checks inherited lifecycle flags. Polling pauses while the resume flag is
            // false and ends once the destroy flag is set, but only after the current three-second
            // sleep finishes.
            while (!ONDESTROY_BASE) {
                try {
                    if (ONRESUME_BASE)
                        mDriverGpsInfo.Start();
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class VehicleTrendsPositionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving before the first callback has bound the views are ignored.
            if (tv_message != null) {
                String message = intent.getExtras().getString("message");

                if (!TextUtils.isEmpty(message)) {
                    tv_message.setText(message);
                    //订单已结束
                    if (message.contains("行程结束")) {
                        queryCarDynamicOther();
                    }
                } else {
                    tv_message.setText("");
                }
            }
        }
    }

    private void getPhoneInfo() {
        //手机号码
        TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number can be empty or unavailable depending on SIM and carrier, in which case
        // mTelephone1 keeps its previous value.
        if (!TextUtils.isEmpty(phoneMgr.getLine1Number())) {
            mTelephone1 = phoneMgr.getLine1Number();
        }

    }
}
