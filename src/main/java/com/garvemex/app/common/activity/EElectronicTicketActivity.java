/*
 * Shows an electronic ticket in one of several modes taken from the "type" extra: "0" and "3" poll
 * the server every three seconds for ticket details and a guest list, while "1" fills a
 * bus-charter ticket once from a serialized extra. initMethod calls initView first, which reads
 * the extras and binds the views, then either starts myThread or calls bc_setTextView. The thread
 * sends message 3000 to handler on the main thread, which calls detailETicket; that replaces
 * mGuestLists and calls getBitmap to render the guest at currentIndex. The previous and next
 * arrows move currentIndex, and the confirm button sends checkTicketControl, whose success marks
 * the current guest locally and renders again.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.charterebus.bean.queryBusCharterOrderListDetail;
import com.garvemex.app.chat.SpeakService;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.air.ticket.bean.OrderListItemBean;
import com.garvemex.app.common.bean.guestList;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.zxing.create.CreateQRImageUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 电子票 type: 0、3 定时刷新电子票详情 1：包车订单
 */
public class EElectronicTicketActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Views bound in initView. The text of tv_bt_ok also acts as state: onClick sends the check
     * request only when it reads "确认上车", and getBitmap sets that label only in the unchecked
     * branch of each mode.
     */
    TextView id_cp, my_orderid, e_orderid_phone, id_time, id_price, id_start,
            id_end, id_man, id_yzm, tv_name, tv_sfym, tv_all_number, tv_all_jp_number,//
            tv_bt_ok;
    ImageView id_my_ewm, ig_image1, ig_image2;
    /**
     * Source of the charter ticket, read by initView for every type other than "0" and "3".
     */
    queryBusCharterOrderListDetail mBusCharterOrderListDetail;
    /**
     * Source of order fields and the driver phone when type is "0".
     */
    orderList mOrderList;
    /**
     * Guests of the current order. initView creates it empty for types "0" and "3", and each
     * detailETicket response replaces it whole.
     */
    List<guestList> mGuestLists;
    /**
     * type is the mode string and is never left blank by initView. guestID is updated on each
     * arrow step.
     */
    private String guestID, type;
    /**
     * Index into mGuestLists of the guest on screen. It is kept across refreshes, so polling keeps
     * showing the same guest.
     */
    int currentIndex = 0;
    // 定时刷新线程
    private myThread mThread;
    /**
     * Both flags are read by myThread. While ONRESUME_BASE is false no refresh is posted, and once
     * ONDESTROY_BASE is true the loop ends.
     */
    public boolean ONRESUME_BASE = true;
    public boolean ONDESTROY_BASE = false;
    /**
     * The last parsed detail response.
     */
    JSONObject result1;
    /**
     * Passed to post() with the detail request, and cleared by the first response that parses.
     */
    public boolean isFirst = true;
    /**
     * Source of order fields and the driver phone when type is "3".
     */
    private OrderListItemBean orderListItemBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.eelectronicticketactivity);
        // The layout must be set before initMethod, because initView looks up all its views in it.
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first because it sets type, which every branch below tests.
        initView();
        if ("0".equals(type)) {
            // A new poller starts only if none is running, so a second call cannot start two
            // refresh loops.
            if (mThread == null || !mThread.isAlive()) {
                mThread = new myThread();
                mThread.start();
            }
        } else if ("1".equals(type)) {
            bc_setTextView();
        } else if ("3".equals(type)) {
            if (mThread == null || !mThread.isAlive()) {
                mThread = new myThread();
                mThread.start();
            }
        }
    }

    @Override
    protected void initView() {
        // When CommonMethod.judgmentString flags the extra, the mode falls back to "0".
        type = this.getIntent().getStringExtra("type");
        if (CommonMethod.judgmentString(type)) {
            type = "0";
        }
        // For modes other than "0" and "3", mGuestLists is not created here.
        if (type.equals("0")) {
            mOrderList = (orderList) this.getIntent().getSerializableExtra(
                    "mOrderList");
            mGuestLists = new ArrayList<guestList>();
        } else if ("3".equals(type)) {
            orderListItemBean = (OrderListItemBean) this.getIntent()
                    .getSerializableExtra("orderListItemBean");
            mGuestLists = new ArrayList<guestList>();
        } else {
            mBusCharterOrderListDetail = (queryBusCharterOrderListDetail) this
                    .getIntent().getSerializableExtra("mBusCharterOrderListDetail");
        }
        id_cp = (TextView) findViewById(R.id.id_cp);
        my_orderid = (TextView) findViewById(R.id.my_orderid);
        e_orderid_phone = (TextView) findViewById(R.id.e_orderid_phone);
        id_time = (TextView) findViewById(R.id.id_time);
        id_price = (TextView) findViewById(R.id.id_price);
        id_start = (TextView) findViewById(R.id.id_start);
        id_end = (TextView) findViewById(R.id.id_end);
        ig_image1 = (ImageView) findViewById(R.id.ig_image1);
        ig_image2 = (ImageView) findViewById(R.id.ig_image2);
        id_man = (TextView) findViewById(R.id.id_man);
        id_yzm = (TextView) findViewById(R.id.id_yzm);
        id_my_ewm = (ImageView) findViewById(R.id.id_my_ewm);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sfym = (TextView) findViewById(R.id.tv_sfym);
        tv_all_number = (TextView) findViewById(R.id.tv_all_number);
        tv_all_jp_number = (TextView) findViewById(R.id.tv_all_jp_number);
        tv_bt_ok = (TextView) findViewById(R.id.tv_bt_ok);
        // All four clickable views go to this activity's onClick.
        e_orderid_phone.setOnClickListener(this);
        ig_image1.setOnClickListener(this);
        ig_image2.setOnClickListener(this);
        tv_bt_ok.setOnClickListener(this);
    }

    /**
     * Fills the charter ticket once. substring(5, 16) keeps characters 5 to 15, so a value shaped
     * like "yyyy-MM-dd HH:mm:ss" shows as "MM-dd HH:mm"; departTime needs at least 16 characters.
     */
    @SuppressLint("WrongConstant")
    private void bc_setTextView() {
        // 车牌号
        id_cp.setText(mBusCharterOrderListDetail.getTag());
        // 订单号
        my_orderid.setText("订单号：" + mBusCharterOrderListDetail.getOrderNo());
        // 时间
        id_time.setText("上车时间：" + mBusCharterOrderListDetail.getDepartTime().substring(5, 16));
        // 人数
        id_man.setText("乘车人数" + mBusCharterOrderListDetail.getNumbers() + "人");
        // 起点
        id_start.setText(mBusCharterOrderListDetail.getStartDepot());
        // 终点
        id_end.setText(mBusCharterOrderListDetail.getEndDepot());
        // 价格
        id_price.setText("¥" + mBusCharterOrderListDetail.getPrice());
        // 验证码
        id_yzm.setText("验证码" + mBusCharterOrderListDetail.getCheckCode());
        // A charter ticket has a single check code, so the guest arrows, name and status are
        // hidden. The QR code holds that check code.
        ig_image1.setVisibility(View.INVISIBLE);
        ig_image2.setVisibility(View.INVISIBLE);
        tv_name.setVisibility(View.INVISIBLE);
        tv_sfym.setVisibility(View.INVISIBLE);
        CreateQRImageUtils mCreateQRImage = new CreateQRImageUtils();
        Bitmap bitmap = mCreateQRImage.createQRImage(mBusCharterOrderListDetail.getCheckCode());
        id_my_ewm.setImageBitmap(bitmap);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the refresh requests; the thread keeps sleeping and posts again after
        // onResume sets the flag back.
        ONRESUME_BASE = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ONRESUME_BASE = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The polling loop sees this flag only after its current sleep, so it can run up to 3
        // seconds after destroy.
        ONDESTROY_BASE = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.e_orderid_phone:
                // The driver phone comes from the data source of the current mode.
                if ("0".equals(type)) {
                    dialTelephone(mOrderList.getDriverPhone());
                } else if ("3".equals(type)) {
                    dialTelephone(orderListItemBean.getDRIVERPHONE());
                } else {
                    dialTelephone(mBusCharterOrderListDetail.getStaff());
                }
                break;
            case R.id.tv_bt_ok:// 确认上车
                // Only the unchecked state label triggers a request, so checked, refunded and
                // unpaid guests cannot be checked again from here.
                if (tv_bt_ok.getText().toString().trim().equals("确认上车")) {
                    checkTicketControl();
                }

                break;
            case R.id.ig_image1:// 上一位
                // getBitmap hides ig_image1 at index 0 and ig_image2 at the last index, which is
                // what keeps these steps inside the list.
                currentIndex = currentIndex - 1;
                guestID = mGuestLists.get(currentIndex).getGuestID();
                getBitmap(currentIndex);
                break;
            case R.id.ig_image2:// 下一位
                currentIndex = currentIndex + 1;
                guestID = mGuestLists.get(currentIndex).getGuestID();
                getBitmap(currentIndex);
                break;
            default:
                break;
        }
    }

    /**
     * 确认验票请求
     */
    private void checkTicketControl() {
        RequestParams mRequestParams = new RequestParams(
                "https://www.ticket-service.example/com/yxd/pris/kedolaopen/guest/checkTicketControl.action");
        // Type "3" takes the order id and type from orderListItemBean, and every other type takes
        // them from mOrderList.
        if ("3".equals(type)) {
            mRequestParams.addBodyParameter("orderId",
                    orderListItemBean.getORDERID());
            mRequestParams.addBodyParameter("ebcType",
                    orderListItemBean.getEBCTYPE());
        } else {
            mRequestParams.addBodyParameter("orderId", mOrderList.getOrderId());
            mRequestParams.addBodyParameter("ebcType",
                    mOrderList.getEbcType());
        }
        // checkSign is sent only when a guest list exists and the current guest has a sign.
        if (mGuestLists.size() > 0
                && !TextUtils.isEmpty(mGuestLists.get(currentIndex).getSign())) {
            mRequestParams.addBodyParameter("checkSign",
                    mGuestLists.get(currentIndex).getSign());
        }
        // isUpdownBus is a fixed value here, while detailETicket sends mOrderList's own value for
        // type "0".
        mRequestParams.addBodyParameter("isUpdownBus",
                "080002");
        post(mRequestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // post reports a network failure as the literal string "onError".
                if ("onError".equals(result)) {
                    // 网络连接失败
                    showContent(R.string.net_erro);
                } else {
                    JSONObject mJSONObject = CommonMethod
                            .bcAnalysisJSON(result);
                    // A non-null result counts as success. The guest gets the status that
                    // getBitmap renders as checked for the mode ("075001" for "3", "080001"
                    // otherwise), so the screen updates before the next poll replaces the list.
                    if (mJSONObject != null) {
                        if ("3".equals(type)) {
                            mGuestLists.get(currentIndex).setIsCheck(
                                    "075001");
                        } else {
                            mGuestLists.get(currentIndex).setIsCheck(
                                    "080001");
                        }
                        // Renders again to swap the label, the image and the checked count.
                        getBitmap(currentIndex);
                        // 语音播报验票成功
                        Intent speak_intent0 = new Intent(
                                EElectronicTicketActivity.this, SpeakService.class);
                        speak_intent0.putExtra("msg", "验票成功");
                        // SpeakService announces the successful check by voice.
                        startService(speak_intent0);
                    }
                }
            }
        });
    }

    /**
     * 电子票查看
     */
    private void detailETicket() {
        RequestParams mRequestParams = new RequestParams(
                "https://www.ticket-service.example/com/yxd/pris/kedolaopen/guest/detailETicket.action");
        if ("3".equals(type)) {
            mRequestParams.addBodyParameter("orderId",
                    orderListItemBean.getORDERID());
            mRequestParams.addBodyParameter("ebcType",
                    orderListItemBean.getEBCTYPE());
            mRequestParams.addBodyParameter("isUpdownBus",
                    "080002");
        } else {
            mRequestParams.addBodyParameter("orderId", mOrderList.getOrderId());
            mRequestParams.addBodyParameter("ebcType",
                    mOrderList.getEbcType());
            mRequestParams.addBodyParameter("isUpdownBus",
                    mOrderList.getIsUpdownBus());
        }
        // isFirst is passed only to post(), and it changes after the first successful parse.
        post(mRequestParams, isFirst, new Net_Base.SuccessCallback() {

            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String str) {
                // Any network failure closes the screen, even after earlier refreshes succeeded.
                if ("onError".equals(str)) {
                    // 网络连接失败
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    // 请求返回正确
                    result1 = CommonMethod.analysisJSON(str);
                    if (result1 == null) {// 判断为失败时
                        finish();
                    } else {// 成功时
                        try {
                            isFirst = false;
                            id_cp.setText(result1.getString("carNumber"));
                            my_orderid.setText(result1.getString("orderNo"));
                            // The time is converted with CommonMethod.timeTurn and then cut to
                            // characters 5 to 15, the same "MM-dd HH:mm" slice as in
                            // bc_setTextView.
                            String departTime = CommonMethod.timeTurn(result1.getString("departTime"));
                            String str1 = "预计上车时间：<FONT COLOR='#ffb400'>"
                                    + departTime.substring(5, 16) + "</FONT>";
                            id_time.setText(Html.fromHtml(str1));
                            id_price.setText("¥" + result1.getString("price"));
                            id_start.setText(result1.getString("startDepot"));
                            id_end.setText(result1.getString("endDepot"));
                            // Both branches currently set the same text.
                            if ("3".equals(type)) {
                                id_man.setText(Html.fromHtml("乘车人数<FONT COLOR='#ffb400'>"
                                        + result1.getString("seat")
                                        + "</FONT>人"));
                            } else {
                                id_man.setText(Html.fromHtml("乘车人数<FONT COLOR='#ffb400'>"
                                        + result1.getString("seat")
                                        + "</FONT>人"));
                            }
                            // A TypeToken is needed because a generic List<guestList> has no class
                            // literal Gson could use.
                            Gson mgson = new Gson();
                            Type mtype = new TypeToken<List<guestList>>() {
                            }.getType();
                            // The list is replaced but currentIndex is not reset. If the new list
                            // is shorter, getBitmap skips the guest view and only recounts.
                            mGuestLists = mgson.fromJson(
                                    result1.getString("guestList"), mtype);
                            tv_all_number.setVisibility(View.VISIBLE);
                            tv_all_jp_number.setVisibility(View.VISIBLE);
                            tv_bt_ok.setVisibility(View.VISIBLE);
                            tv_all_number.setText("乘客人数"
                                    + result1.getString("seat") + "人");
                            getBitmap(currentIndex);
                        } catch (JSONException e) {
                            // 网络连接失败
                            showContent(R.string.net_erro);
                            // A missing key makes getString throw, which is treated like a network
                            // failure and closes the screen.
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the field, and callers pass the field. An index past the end skips the
     * per-guest rendering, but the checked count below is still updated.
     */
    @SuppressLint("WrongConstant")
    private void getBitmap(int currentIndex) {
        int count = 0;
        if (currentIndex <= mGuestLists.size() - 1) {
            // A sign longer than 4 characters hides the code text. A shorter one is shown as the
            // verification code, highlighted.
            if (mGuestLists.get(currentIndex).getSign().length() > 4) {
                id_yzm.setVisibility(View.INVISIBLE);
            } else {
                id_yzm.setText(Html
                        .fromHtml("验证码："
                                + "<FONT COLOR='#ffb400'>"
                                + mGuestLists.get(currentIndex).getSign() + "</FONT>"));
            }
            tv_name.setText(mGuestLists.get(currentIndex).getTrueName());
            String isCheck = mGuestLists.get(currentIndex).getIsCheck();
            // Mode "3" uses status values starting with "0750", and the other modes use values
            // starting with "0800". Only the unchecked value gets a QR code and the active confirm
            // label. Checked, refunded and any other status show the fixed drawable jrmyxc and a
            // label onClick ignores.
            if ("3".equals(type)) {
                if ("075002".equals(isCheck)) {
                    tv_sfym.setText("未验票");
                    tv_sfym.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    CreateQRImageUtils mCreateQRImage = new CreateQRImageUtils();
                    // In mode "3" the QR code joins order id, sign and guest id with "-". For
                    // example, order "A1", sign "1234" and guest "G7" give "A1-1234-G7".
                    Bitmap bitmap = mCreateQRImage
                            .createQRImage(orderListItemBean
                                    .getORDERID()
                                    + "-"
                                    + mGuestLists.get(currentIndex).getSign()
                                    + "-"
                                    + mGuestLists.get(currentIndex).getGuestID());
                    id_my_ewm.setImageBitmap(bitmap);
                    tv_bt_ok.setText("确认上车");
                    tv_bt_ok.setBackgroundColor(getResources().getColor(
                            R.color.kq_ffb400));
                    tv_bt_ok.setTextColor(getResources().getColor(R.color.white));
                } else if ("075001".equals(isCheck)) {
                    tv_sfym.setText("验票成功");
                    tv_sfym.setTextColor(getResources().getColor(
                            R.color.kang_7fd388));
                    tv_bt_ok.setText("检票成功");
                    tv_bt_ok.setBackgroundColor(getResources().getColor(
                            R.color.white));
                    tv_bt_ok.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    id_my_ewm.setImageDrawable(getResources().getDrawable(
                            R.drawable.jrmyxc));
                } else if ("075003".equals(isCheck)) {
                    tv_sfym.setText("已退票");
                    tv_sfym.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    tv_bt_ok.setText("已退票");
                    tv_bt_ok.setBackgroundColor(getResources().getColor(
                            R.color.white));
                    tv_bt_ok.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    id_my_ewm.setImageDrawable(getResources().getDrawable(
                            R.drawable.jrmyxc));
                }else {
                    tv_sfym.setText("等待付款");
                    tv_sfym.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    tv_bt_ok.setText("等待付款");
                    tv_bt_ok.setBackgroundColor(getResources().getColor(
                            R.color.white));
                    tv_bt_ok.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    id_my_ewm.setImageDrawable(getResources().getDrawable(
                            R.drawable.jrmyxc));
                }
            } else {
                if ("080002".equals(isCheck)) {
                    tv_sfym.setText("未验票");
                    tv_sfym.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    CreateQRImageUtils mCreateQRImage = new CreateQRImageUtils();
                    // The other modes encode the guest's sign alone.
                    Bitmap bitmap = mCreateQRImage.createQRImage(mGuestLists.get(currentIndex).getSign());
                    id_my_ewm.setImageBitmap(bitmap);
                    tv_bt_ok.setText("确认上车");
                    tv_bt_ok.setBackgroundColor(getResources().getColor(
                            R.color.kq_ffb400));
                    tv_bt_ok.setTextColor(getResources().getColor(R.color.white));
                } else if ("080001".equals(isCheck)) {
                    tv_sfym.setText("验票成功");
                    tv_sfym.setTextColor(getResources().getColor(
                            R.color.kang_7fd388));
                    tv_bt_ok.setText("检票成功");
                    tv_bt_ok.setBackgroundColor(getResources().getColor(
                            R.color.white));
                    tv_bt_ok.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    id_my_ewm.setImageDrawable(getResources().getDrawable(
                            R.drawable.jrmyxc));
                } else if ("080003".equals(isCheck)) {
                    tv_sfym.setText("已退票");
                    tv_sfym.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    tv_bt_ok.setText("已退票");
                    tv_bt_ok.setBackgroundColor(getResources().getColor(
                            R.color.white));
                    tv_bt_ok.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    id_my_ewm.setImageDrawable(getResources().getDrawable(
                            R.drawable.jrmyxc));
                }else {
                    tv_sfym.setText("等待付款");
                    tv_sfym.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    tv_bt_ok.setText("等待付款");
                    tv_bt_ok.setBackgroundColor(getResources().getColor(
                            R.color.white));
                    tv_bt_ok.setTextColor(getResources().getColor(
                            R.color.my_tab_color));
                    id_my_ewm.setImageDrawable(getResources().getDrawable(
                            R.drawable.jrmyxc));
                }
            }
            // Arrow visibility traced: with 1 guest at index 0 both arrows are gone; with 3 guests
            // index 1 shows both, and index 2 hides only the next arrow. The two later checks only
            // set visible again what the first two left visible.
            ig_image1.setVisibility(View.VISIBLE);
            ig_image2.setVisibility(View.VISIBLE);
            if (currentIndex == 0) {
                ig_image1.setVisibility(View.GONE);
            }
            if (currentIndex == mGuestLists.size() - 1) {
                ig_image2.setVisibility(View.GONE);
            }
            if (currentIndex > 0 && currentIndex < mGuestLists.size() - 1) {
                ig_image1.setVisibility(View.VISIBLE);
                ig_image2.setVisibility(View.VISIBLE);
            }
            if (currentIndex == mGuestLists.size() - 1 && currentIndex != 0) {
                ig_image1.setVisibility(View.VISIBLE);
            }
        }
        // Counts the guests whose status is the checked value for this mode, over the whole list.
        for (int i = 0; i < mGuestLists.size(); i++) {
            if ("3".equals(type)) {
                if ("075001".equals(mGuestLists.get(i).getIsCheck())) {
                    count++;
                }
            }else {
                if ("080001".equals(mGuestLists.get(i).getIsCheck())) {
                    count++;
                }
            }
        }
        tv_all_jp_number.setText("已检" + count + "人");
    }

    /**
     * A background loop posts message 3000 every 3 seconds while the activity is resumed, and ends
     * after onDestroy. The work is sent to the handler because detailETicket changes views, which
     * must be done on the main thread.
     */
    class myThread extends Thread {
        @Override
        public void run() {
            while (!ONDESTROY_BASE) {
                if (ONRESUME_BASE) {
                    Message msg = Message.obtain();
                    msg.what = 3000;
                    handler.sendMessage(msg);
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 线程通信
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3000) {
                // Only the polling modes refresh; message 3000 in other modes does nothing.
                if ("0".equals(type) || "3".equals(type)) {
                    detailETicket();
                }
            }
        }
    };

    /**
     * A phone flagged by CommonMethod.judgmentString shows a notice and stops. Otherwise a
     * confirmation dialog is shown, and only its positive button places the call through
     * commonUtils.makeCall.
     */
    private void dialTelephone(final String phone) {
        if (CommonMethod.judgmentString(phone)) {
            this.showContent("司机暂未提供电话");
            return;
        }
        new AlertDialog.Builder(this).setTitle("是否拨打司机电话！")
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonUtils.makeCall(EElectronicTicketActivity.this, phone);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Cancel does nothing beyond closing the dialog.
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
}
