/*
 * Drives the ride-sharing booking screen on top of MainActivity: it tracks a signed-in passenger's
 * unpaid-order state, sends the ride request built from the chosen stops, time and seat count, and
 * keeps a pending-order list refreshed. onResume queries the unpaid state and starts a background
 * thread that posts message 5000 to the main-thread handler every 20 seconds, and each message
 * fetches the pending orders. The list is built once in getData, before mytabOnClick attaches its
 * listeners, and later responses refill that same list in place. Title-menu choices and list taps
 * open other screens, passing the order or invite id on.
 */
package com.garvemex.app.common.freeride.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.obnevel.app.R;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.ChangeNewPhoneActivity;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.freeride.adapter.queryWaitDisposeOrderAdapter;
import com.garvemex.app.common.freeride.bean.FreerideorderListBean;
import com.garvemex.app.common.freeride.bean.queryWaitDisposeOrder;
import com.garvemex.app.common.myorder.activity.FreeRideOrderActivity;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.aboutWheel.SetShowContent;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 顺风车
 */
public class FreerideMainActivity extends MainActivity {
    /**
     * Pickup time string from the time picker; it stays null until the user picks one, and
     * callForHitch sends nothing while it is null.
     */
    public String selectTime;
    private queryWaitDisposeOrderAdapter adapter;
    /**
     * Starts at H05002, the value onClick treats as having no unpaid order, so calling is allowed
     * before queryGuestIsViolate answers.
     */
    private String isViolate = "H05002";
    /**
     * Id of the unpaid order, set only when queryGuestIsViolate reports H05001; showDialog passes
     * it to the payment screen.
     */
    private String orderId;
    /**
     * The single list instance handed to the adapter in getData; refreshes clear and refill it
     * rather than replacing it, so the adapter keeps seeing the current data.
     */
    private ArrayList<FreerideorderListBean> orderList;
    PopupWindow popupWindow;
    /**
     * Polling thread; onResume replaces it only when none exists or the previous one has ended, so
     * resuming never runs two pollers at once.
     */
    private myThread mThread;
    private String old_result1;//查询待处理订单返回结果
    /**
     * Created with no Looper argument while the activity is being built, so it handles messages on
     * the main thread; the poller uses it to run the network refresh from there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 5000 is the only message id the polling thread sends.
            if (msg.what == 5000) {
                queryWaitDisposeOrder();// 查询待处理订单列表
            }
        }
    };

    @Override
    protected void initMethod() {
        // The base setup runs first so lv_dcl and mytab exist before getData and mytabOnClick use
        // them; getData must come before mytabOnClick because the item listener reads the adapter.
        super.initMethod();
        getData();
        mytabOnClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the violation check and the polling start only for a signed-in user, and they
        // repeat on every resume, so the unpaid state is current each time the screen is shown
        // again.
        if (CommonMethod.YNUserBackBoolean(context)) {// 判断是否登录
            queryGuestIsViolate();// 查询是否未支付
            if (mThread == null || !mThread.isAlive()) {
                mThread = null;
                mThread = new myThread();
                mThread.start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 100 closes this screen, whatever resultCode or data hold.
        if (100 == requestCode) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_ok:// 确认呼叫
                if (CommonMethod.YNUserBackBoolean(context)) {// 判断是否登录
                    // An unpaid order blocks a new call; the user is offered the payment dialog
                    // instead.
                    if ("H05001".equals(isViolate)) {// 有未支付订单
                        showDialog();// 未支付提示
                    } else {
                        // When the price flag is set, the user must first confirm the price popup,
                        // which then calls callForHitch itself.
                        if (YN_PRICE) {
                            PromptPrice();// 价格提示
                        } else {
                            callForHitch();// 发起顺风车
                        }
                    }
                } else {
                    CommonMethod.toLogin1(context);//去登录页面
                }
                break;
            case R.id.tv_ccr:// 乘车人
                PopupUtils.freeSelectNumber(context, getResources().getString(R.string.sf_main_popup_numer), number,
                        new PopupUtils.selectIten() {
                            @Override
                            public void select(int item) {
                                // Picking the last entry of number turns the price flag off and
                                // greys the four price labels; every other entry leaves the flag
                                // as it is.
                                if (item == number.length - 1) {
                                    YN_PRICE = false;
                                    YNWhether();
                                    TextColor(tv_price_type, R.color.kq_bababa);
                                    TextColor(free_pz_price, R.color.kq_bababa);
                                    TextColor(tv_price_start, R.color.kq_bababa);
                                    TextColor(free_pz_yg, R.color.kq_bababa);
                                } else {
                                    YNWhether();
                                }
                                tv_ccr.setText(number[item]);
                                // The price is recomputed after each change of seat count or time.
                                showPrice();
                            }
                        });
                break;
            case R.id.tv_start_time: //更改时间
                new SetShowContent(context, new SetShowContent.SelectTime() {
                    @Override
                    public void myTime(String time) {
                        selectTime = time;
                        String td = commonUtils.getToday(selectTime);
                        // Takes characters 10 through 15 of the picked time and prefixes the day
                        // text from getToday; a string shorter than 16 characters would throw
                        // here.
                        String time1 = selectTime.substring(10, 16);
                        tv_start_time.setText(td + time1);
                        showPrice();
                    }
                }, SetShowContent.type_1);
                break;
        }
    }

    /**
     * 出行价格提示
     */
    private void PromptPrice() {
        PopupUtils.selectOkOrNo(context, getString(R.string.sfc_toast), getString(R.string.sfc_toast_content),
                getString(R.string.pay_cancel), getString(R.string.confirm), new PopupUtils.selectIten() {
                    @Override
                    public void select(int item) {
                        // Only choice 2, the confirm button, sends the request; cancelling does
                        // nothing.
                        if (item == 2) {
                            callForHitch();// 发起顺风车
                        }
                    }
                });
    }

    /**
     * 发起顺风车
     */
    private void callForHitch() {
        // No request is sent and nothing is shown to the user until a time has been picked.
        if (selectTime == null) {// 未选择出发时间
            return;
        }
        // The button is disabled to stop duplicate requests and is enabled again at the top of the
        // response callback, before the response is parsed.
        bt_ok.setEnabled(false);
        RequestParams params = new RequestParams("https://www.hitch.example/com/yxd/pris/kedolaopen/hitch/guest/callForHitch.action");
        params.addBodyParameter("startLng", startBean.getLongiTude() + "");//起点经度
        params.addBodyParameter("startLat", startBean.getLatiTude() + "");//起点纬度
        params.addBodyParameter("startAddress", startBean.getStationName());//起点地址
        params.addBodyParameter("startAdCode", startBean.getAdCode());//起点城市代码
        params.addBodyParameter("startDeport", startBean.getStationAdd());//起点详细地址
        StringBuffer start_code = new StringBuffer();
        // The city code is the first four characters of the area code plus "00", e.g. "110105"
        // becomes "110100"; an area code shorter than four characters would throw.
        start_code.append(startBean.getAdCode().subSequence(0, 4));
        start_code.append("00");
        params.addBodyParameter("startCityCode", start_code.toString());//起点城市代码
        params.addBodyParameter("arrivalLng", endStationBean.getLongiTude() + "");//终点经度
        params.addBodyParameter("arrivalLat", endStationBean.getLatiTude() + "");//终点纬度
        params.addBodyParameter("arrivalAddress", endStationBean.getStationName());//终点地址
        params.addBodyParameter("arrivalAdCode", endStationBean.getAdCode());//讫点城市代码
        params.addBodyParameter("arrivalDeport", endStationBean.getStationAdd());//终点详细地址
        StringBuffer end_code = new StringBuffer();
        // The arrival city code is built the same way, e.g. "310115" becomes "310100".
        end_code.append(endStationBean.getAdCode().subSequence(0, 4));
        end_code.append("00");
        params.addBodyParameter("arrivalCityCode", end_code.toString());//讫点城市代码
        if (YN_PRICE) {
            params.addBodyParameter("isFightSet", "H05001");// 是
        } else {
            params.addBodyParameter("isFightSet", "H05002");// 否
        }
        // Replaces the last two characters with "00", e.g. a time ending ":37" becomes ":00"; the
        // field itself is overwritten, so later uses see the trimmed value too.
        String front = selectTime.substring(0, selectTime.length() - 2);
        selectTime = front + "00";
        params.addBodyParameter("departDate", CommonMethod.Turntime2(selectTime));//出发时间
        // Only the first character of the seat-count text is sent, so the label is expected to
        // begin with a single digit.
        params.addBodyParameter("rideNum", tv_ccr.getText().toString().substring(0, 1));//乘车人数
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                bt_ok.setEnabled(true);
                // The network layer passes the literal string "onError" when the request itself
                // fails.
                if ("onError".equals(result)) {// 网络请求失败
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // The useful payload is nested under values.result; if either level or
                        // code or msg is missing, the catch shows the generic submit-error text.
                        JSONObject result1 = new JSONObject(result).getJSONObject("values").getJSONObject("result");//请求结果
                        String code = result1.getString("code");// 结果编码
                        String msg = result1.getString("msg");// msg（用于显示提示信息）
                        // On "000000" the new order id opens the publish screen; the two other
                        // known codes show the message and then send the user to change the phone
                        // number or to edit the profile.
                        if ("000000".equals(code)) {
                            Intent intent = new Intent(context, FreeRideOrderPublishActivity.class);
                            intent.putExtra("orderId", result1.getString("orderId"));
                            startActivity(intent);
                        } else if ("221527".equals(code)) {// 去更换手机号
                            showContent(msg);
                            Intent intent = new Intent(context, ChangeNewPhoneActivity.class);
                            intent.putExtra("CHANGE_PHONE_NUM", 0);
                            startActivity(intent);
                        } else if ("221520".equals(code)) {// 去用户资料页面
                            showContent(msg);
                            Intent intent = new Intent(context, UserMyDataActivity.class);
                            startActivity(intent);
                        } else {
                            showContent(msg);
                        }
                    } catch (Exception e) {
                        showContent(R.string.app_tjddwzcw);
                    }
                }
            }
        });
    }

    /**
     * 标题栏弹出菜单及待处理订单列表的监听
     */
    public void mytabOnClick() {
        mytab.setConterTextClick(new MyTab.TopbarConterText() {
            @Override
            public void ConterTextClick() {
                // The arrow points up while the menu is open; the dismiss listener below turns it
                // back down.
                mytab.setConterRightDrawable(getResources().getDrawable(R.drawable.ic_home_triangle_up));
                popupWindow = PopupUtils.freeRideTitlePop1(context, strs, mytab, 0, new PopupUtils.selectIten() {
                    @Override
                    public void select(int item) {
                        // Items 1 to 4 open screens; any other index, including 0, does nothing.
                        switch (item) {
                            case 1://附近司机
                                openActivity(NearDriversActivity.class);
                                break;
                            case 2://邀请记录
                                openActivity(FreerideInvitationRecordActivity.class);
                                break;
                            case 3://历史订单
                                openActivity(FreeRideOrderActivity.class);
                                break;
                            case 4://成为车主
                                Intent intent1 = new Intent(context, PlaneTicketActivity.class);
                                // The title passed is the last menu label in strs, shown over the
                                // page at this URL.
                                intent1.putExtra("title", strs[strs.length - 1]);
                                intent1.putExtra("URL", "https://www.hitch.example/html5/index.html#/tab/windmill/becomeowner/android");
                                startActivity(intent1);
                                break;
                        }
                    }
                });
                // The listener is attached only when PopupUtils actually returned a window.
                if (popupWindow != null) {
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mytab.setConterRightDrawable(getResources().getDrawable(R.drawable.ic_home_triangle_down));
                        }
                    });
                }
            }
        });
        //待处理订单的监听
        lv_dcl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FreerideorderListBean mBean = adapter.getItem(position);
                // The order state picks the target screen: H02001 opens the publish screen,
                // H02002, H02003 and H02005 the trip screen, H02006 payment with type "12", and
                // H02004 the evaluation screen.
                if ("H02001".equals(mBean.getState())) {
                    Intent intent = new Intent(context, FreeRideOrderPublishActivity.class);
                    intent.putExtra("orderId", mBean.getOrderId());
                    startActivity(intent);
                } else if ("H02002".equals(mBean.getState()) || "H02003".equals(mBean.getState()) || "H02005".equals(mBean.getState())) {
                    Intent intent = new Intent(context, FreeRideDriverTripInfoActivity.class);
                    intent.putExtra("orderId", mBean.getOrderId());
                    startActivity(intent);
                } else if ("H02006".equals(mBean.getState())) { //待结算
                    Intent intent = new Intent(context, EOrderPaymentActivity.class);
                    intent.putExtra("orderId", mBean.getOrderId());
                    intent.putExtra("type", "12");
                    startActivity(intent);
                } else if ("H02004".equals(mBean.getState())) {//待评价订单
                    Intent intent = new Intent(context, WaitingEvaluationActivity.class);
                    intent.putExtra("orderId", mBean.getOrderId());
                    startActivity(intent);
                } else if ("H14001".equals(mBean.getState()) || "H14003".equals(mBean.getState()) || "H14004".equals(mBean.getState()) || "H14004".equals(mBean.getState())) {
                    if (!CommonMethod.judgmentString(mBean.getInviteId())) {
                        Intent intent = new Intent(context, InvitationOrderActivity.class);
                        intent.putExtra("inviteId", mBean.getInviteId());
                        startActivity(intent);
                    }
                } else if ("H14002".equals(mBean.getState())) {
                    if (!CommonMethod.judgmentString(mBean.getOrderId())) {
                        Intent intent = new Intent(context, FreeRideDriverTripInfoActivity.class);
                        intent.putExtra("orderId", mBean.getOrderId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 初始化列表
     */
    private void getData() {
        // 处理订单
        orderList = new ArrayList<FreerideorderListBean>();
        // The adapter keeps this list reference; queryWaitDisposeOrder depends on that when it
        // mutates the list.
        adapter = new queryWaitDisposeOrderAdapter(context, orderList);
        lv_dcl.setAdapter(adapter);
    }

    /**
     * 查询待处理订单列表
     */
    private void queryWaitDisposeOrder() {
        RequestParams params = new RequestParams("https://www.hitch.example/com/yxd/pris/kedolaopen/hitch/guest/queryWaitDisposeOrder.action");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                String result1 = CommonMethod.analysisJSON3(result);
                // A null parse result leaves the list as it is, so a failed poll keeps the last
                // orders on screen.
                if (result1 != null && !result1.equals(old_result1)) {
                    orderList.clear();
                    queryWaitDisposeOrder mOrder = GsonUtil.parse(result1, queryWaitDisposeOrder.class);
                    // Clears and refills the list in place, then notifyDataSetChanged redraws the
                    // rows; this assumes the parsed object has a non-null order list.
                    orderList.addAll(mOrder.getOrderList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 查询是否违约
     */
    private void queryGuestIsViolate() {
        RequestParams params = new RequestParams("https://www.hitch.example/com/yxd/pris/kedolaopen/hitch/guest/queryGuestIsViolate.action");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject result1 = CommonMethod.analysisJSON2(result);
                if (result1 != null) {
                    try {
                        // isViolate is assigned before orderId is read, so if orderId is missing
                        // the catch resets isViolate; H05001 therefore stays only when orderId was
                        // stored too.
                        isViolate = result1.getString("isViolate");
                        if ("H05001".equals(isViolate)) {
                            orderId = result1.getString("orderId");
                            // The payment prompt appears straight away on resume, as well as later
                            // when the user tries to call.
                            showDialog(); // 有待支付订单
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isViolate = "H05002";
                    }
                } else {
                    // A missing or unreadable response counts as no unpaid order, so calling is
                    // not blocked.
                    isViolate = "H05002";
                }
            }
        });
    }

    private void showDialog() {
        PopupUtils.selectOkOrNo_Untitled(context, getString(R.string.sfc_wrj_wzf),
                getString(R.string.sfc_wrj_sd), "<FONT COLOR='#FFB400'>" + getString(R.string.sf_pay)
                        + "</FONT>", new PopupUtils.selectIten() {
                    @Override
                    public void select(int item) {
                        // Choice 2 opens payment for the unpaid order with type "12", the same
                        // type the pending-list tap uses for H02006.
                        if (item == 2) {
                            Intent intent = new Intent(context, EOrderPaymentActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("type", "12");
                            startActivity(intent);
                        }
                    }
                });
    }

    class myThread extends Thread {
        @Override
        public void run() {
            // The loop runs until the base class sets ONDESTROY_BASE; the first request is sent
            // right away, with no initial wait.
            while (!ONDESTROY_BASE) {
                // While the screen is not resumed, the thread keeps waking up every 20 seconds but
                // sends no request.
                if (ONRESUME_BASE) {
                    Message message = Message.obtain();
                    message.what = 5000;
                    handler.sendMessage(message);
                }
                try {
                    // The poll interval is 20000 ms, i.e. 20 seconds between refreshes.
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the current wait short; the loop goes on and still
                    // stops only on ONDESTROY_BASE.
                    e.printStackTrace();
                }
            }
        }
    }
}
