/*
 * Shows the details of a special-route order and lets the passenger check in by sliding a control
 * or call the driver. onCreate looks up the views, reads the device line number and posts the
 * intent's orderId to load the details. That response fills the views and sets phone and
 * orderState, which the call button and check-in use later. When the slider sends MSG_LOCK_SUCESS
 * through the handler, the device vibrates and the check-ticket request goes out. On success the
 * app opens VehicleTrendsPositionActivity with the order id and state.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.SliderRelativeLayout;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/*
 * 特色线路一键检票
 */
public class OneKeyCheckTicket extends BaseActivity {
    private ImageView iv_photo_call;
    private TextView tv_start_time;
    private TextView tv_start_address;
    private TextView tv_end_address;
    private TextView tv_ticket_price;
    private TextView tv_people;
    private TextView tv_driver;
    private TextView tv_car_brand;
    private TextView tv_car_number;
    private SliderRelativeLayout sliderRelativeLayout;
    /**
     * The driver phone from the order details; it stays null until those load, so the call button
     * shows a message instead.
     */
    private String phone;
    /**
     * The what value the slider sends once it is fully slid; it is public and not final.
     */
    public static int MSG_LOCK_SUCESS = 1;
    /**
     * The device's own line number; it stays null when the system reports none, and it is compared
     * with the number the call service returns.
     */
    private String mTelephone1;
    /**
     * Filled from the order details and passed on to the tracking screen after a successful
     * check-in.
     */
    private String orderState;//订单状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_check_way);
        initMethod();
        // The details request runs after initMethod because its callback writes into the views
        // found in initView.
        queryOrderDetail();
    }

    @SuppressWarnings("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 滑动解锁成功后
            if (MSG_LOCK_SUCESS == msg.what) {
                commonUtils.virbate(OneKeyCheckTicket.this);
                oneKeycheckTicket();
            }
        }

    };

    @Override
    protected void initMethod() {
        initView();
        getPhoneInfo();
        addListener();
    }

    @Override
    protected void initView() {
        sliderRelativeLayout = (SliderRelativeLayout) findViewById(R.id.sliderLayout);
        // The slider needs this handler before the user can complete a slide.
        sliderRelativeLayout.setMainHandler(handler);
        tv_start_time = (TextView) findViewById(R.id.tv_international_starttime);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        tv_ticket_price = (TextView) findViewById(R.id.tv_air_name);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_driver = (TextView) findViewById(R.id.tv_driver);
        tv_car_brand = (TextView) findViewById(R.id.tv_car_brand);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        iv_photo_call = (ImageView) findViewById(R.id.iv_photo_call);
    }

    private void addListener() {
        iv_photo_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phone)) {
                    queryCallPhone();
                } else {
                    showContent(getString(R.string.no_driver_phone_number));
                }
            }
        });
    }

    /***
     * 查询订单详情信息
     */
    private void queryOrderDetail() {
        String url = "http://www.app.example/com/yxd/pris/kedolaopen/special/guest/detailSpecialOrder.action";
        RequestParams params = new RequestParams(url);
        // The same orderId extra is read again when checking the ticket.
        String orderId = getIntent().getStringExtra("orderId");
        params.addBodyParameter("orderId", orderId);
        post(params, true, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String s) {
                // The callback receives the literal string "onError" when the request fails.
                if ("onError".equals(s)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject json = CommonMethod.analysisJSON(s);
                    // A null result from analysisJSON is reported with a different message from a
                    // parse error on a missing field.
                    if (json != null) {
                        try {
                            // Every getString throws if its key is missing, which stops the
                            // remaining fields from being filled and shows net_erro1; views
                            // already set keep their values.
                            tv_start_time.setText(getString(R.string.sf_cf_time) + "  "
                                    + commonUtils.getTimeAndDatessNew(commonUtils.getDateToTime1(json.getString("departDate"))));
                            tv_start_address.setText(json.getString("startDepotName"));
                            tv_end_address.setText(json.getString("endDepotName"));
                            tv_ticket_price.setText(json.getString("price"));
                            tv_people.setText(json.getString("guestNum") + "人");
                            orderState = json.getString("orderState");
                            if (!TextUtils.isEmpty(json.getString("trueName"))) {
                                // Only the first character of the name is shown before the suffix;
                                // empty names are skipped, so substring never runs on an empty
                                // string.
                                tv_driver.setText(json.getString("trueName").substring(0, 1) + "师傅");
                            }
                            if (!TextUtils.isEmpty(json.getString("brand"))) {
                                // Colour and brand are joined with a dot only when a brand is
                                // present.
                                tv_car_brand.setText(json.getString("bodyColor") + "•" + json.getString("brand"));
                            }
                            tv_car_number.setText(json.getString("busCode"));
                            // The phone is read last, so a missing earlier key leaves it unset and
                            // the call button then shows the no-number message.
                            phone = json.getString("userPhone");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    /*
     * 联系司机拨打电话
     */
    private void queryCallPhone() {
        String url = "https://www.app.example/com/yxd/pris/kedolaopen/common/callPhone.action";
        RequestParams params = new RequestParams(url);
        // Sends the driver phone, the stored user name and the number from getName1.
        params.addBodyParameter("staffUserName", phone);
        params.addBodyParameter("guestUserName", SaveData.getString(OneKeyCheckTicket.this, "name", ""));
        params.addBodyParameter("guestPhone", SaveData.getName1(OneKeyCheckTicket.this));
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String jsonString) {
                if ("onError".equals(jsonString)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        // Here "result" is a string holding JSON and is parsed a second time,
                        // unlike the check-ticket response where it is an object.
                        String result = json.getJSONObject("values").getString("result");
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // A code of "000000" is treated as success; any other code shows the
                        // server's message.
                        if ("000000".equals(code)) {
                            String phoneNo = jsonObject.getString("phoneNo");
                            // The number is dialled in both branches; a mismatch, or a null device
                            // number, only adds a toast asking for the registered phone.
                            if (phoneNo.equals(mTelephone1)) {
                                commonUtils.makeCall(OneKeyCheckTicket.this, phoneNo);
                            } else {
                                ToastHelp.showToast("请用注册的" + SaveData.getName1(OneKeyCheckTicket.this) + "\n手机号码拨打司机电话！");
                                commonUtils.makeCall(OneKeyCheckTicket.this, phoneNo);
                            }
                        } else {
                            ToastHelp.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastHelp.showToast(getString(R.string.net_erro));
                    }
                }
            }
        });
    }

    /*
     *一键检票
     */
    private void oneKeycheckTicket() {
        String url = "http://www.app.example/com/yxd/pris/kedolaopen/special/guest/checkTicket.action";
        RequestParams params = new RequestParams(url);
        String orderId = getIntent().getStringExtra("orderId");
        params.addBodyParameter("orderId", orderId);
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String jsonString) {
                if ("onError".equals(jsonString)) {
                    showContent(R.string.net_erro);
                } else {
                    if (jsonString != null) {
                        try {
                            JSONObject json = new JSONObject(jsonString);
                            // In this response "result" is a nested object.
                            JSONObject jsonObject = json.getJSONObject("values").getJSONObject("result");
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // Success moves to the tracking screen; failure shows the message and
                            // also closes this screen, so it closes either way once a code is
                            // read.
                            if ("000000".equals(code)) {
                                ToastHelp.showToast(getString(R.string.confirm_scuess));
                                Intent intent = new Intent(OneKeyCheckTicket.this, VehicleTrendsPositionActivity.class);
                                intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                                intent.putExtra("orderState", orderState);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastHelp.showToast(msg);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    // 获取设备信息
    @SuppressLint({"ServiceCast", "HardwareIds"})
    private void getPhoneInfo() {
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Only a non-empty line number is stored; otherwise mTelephone1 keeps its null value.
        if (!TextUtils.isEmpty(mTelephonyMgr.getLine1Number()))
            mTelephone1 = mTelephonyMgr.getLine1Number();// 移动电话号
    }
}
