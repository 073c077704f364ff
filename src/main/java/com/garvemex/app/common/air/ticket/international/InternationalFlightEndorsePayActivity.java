/*
 * Runs the payment screen for a rebooked international flight order: it loads the change-fee
 * details and the account balance in two independent requests, shows the segments, masked
 * passenger names, price and a payment deadline countdown, and lets the user pay from balance,
 * WeChat or Alipay. Balance payment goes through a password dialog and a server call; on success a
 * background thread ticks a Handler once a second until a short countdown opens the transaction
 * details screen. WeChat and Alipay payments first ask the server for a payment order, then hand
 * the returned fields to WXPayStart or AliPayActivity. The fields flightPayDetailBean, money and
 * balance are shared by all these paths and are filled asynchronously.
 */
package com.garvemex.app.common.air.ticket.international;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightPayDetailBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.BackgroundDarkPopupWindow;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.FlightIdTime;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.AESUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 改签支付页
 */

public class InternationalFlightEndorsePayActivity extends BaseActivity implements android.view.View.OnClickListener {

    /**
     * Shows one row per flight segment from cityList through MyAdapter.
     */
    private CustomListView              lv_cheji_passager;
    private FlightIdTime                orderid_time;
    private TextView                    tv_passager;
    private RelativeLayout              layout_yver, layout_wx, layout_zfb;
    private String                      orderId;
    private ArrayList<InternationalFlightPayDetailBean.CityDetail> cityList;//航程
    private MyAdapter                   myAdapter;
    private TextView                    order_ok, tv_ye_money;
    private TextView                    tv_ye_pay_des, tv_order_price;
    private CheckBox                    cb_ye_checked, cb_wx_checked,cb_zfb_checked;//余额,微信,支付宝
    private Double                      balance = 0.0;  //余额
    /**
     * Stays 0 in this class and is only passed through to WXPayStart.
     */
    private int                         isViolate = 0;
    private TextView                    tv_order_detail;
    private ImageView                   iv_arrow;
    private LinearLayout                layout_show;
    /**
     * Order amount in yuan, parsed from the bean's money string; stays 0 until the change-pay info
     * has loaded and parsed.
     */
    private double money;
    /**
     * Payment deadline in seconds, derived from the bean's payValidTime in setTxtStyle.
     */
    private int                         time = 0;//订单有效时间

    /**
     * Holds the password dialog so the PayPasswordView listener can dismiss it.
     */
    private DialogWidget                mDialogWidget;
    private int                         pay_type = 0;    //0，余额支付 1，微信支付 2，支付宝支付
    private InternationalFlightPayDetailBean flightPayDetailBean;
    /**
     * Set only by the WeChat ("005") or Alipay ("001") rows in onClick and read by toAlipayApp and
     * startPay to pick the channel.
     */
    private String payCompanyCode;

    /**
     * Stop flag shared by the timer thread, jumpActivity, onStop and the balance-payment error
     * path; the thread loops while it is false.
     */
    private boolean ONDESTROY_BASE = false;
    private int     payTime        = 5; // 支付成功后倒计时5秒跳转
    /**
     * Success prompt shown after a balance payment, dismissed in jumpActivity.
     */
    private Dialog dialog;

    /**
     * Inflates the layout, then initMethod binds views and starts both requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_flight_endorse_pay);
        initMethod();
    }

    /**
     * The two requests run concurrently and may return in either order, which is why both the
     * balance callback and setTxtStyle read the bean's money.
     */
    @Override
    protected void initMethod() {
        initView();
        //查询改签支付对象
        queryChangePayInfo();
        //查询可用余额
        queryPayCompanyList();
    }

    @Override
    protected void initView() {
        // The order id comes from the launching Intent and is used to query change-pay info and in
        // the result screens.
        orderId = getIntent().getStringExtra("orderId");
        // Starts empty so MyAdapter reports zero rows before the segment list arrives.
        cityList = new ArrayList<>();

        orderid_time = (FlightIdTime) findViewById(R.id.orderid_time);
        lv_cheji_passager = (CustomListView) findViewById(R.id.lv_cheji_passager);
        layout_yver = (RelativeLayout) findViewById(R.id.layout_yver);
        layout_wx = (RelativeLayout) this.findViewById(R.id.layout_wx);
        layout_zfb = (RelativeLayout) this.findViewById(R.id.layout_zfb);

        order_ok = (TextView) findViewById(R.id.order_ok);

        tv_ye_money = (TextView) findViewById(R.id.tv_ye_money);
        tv_ye_pay_des = (TextView) findViewById(R.id.tv_ye_pay_des);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        cb_ye_checked = (CheckBox) findViewById(R.id.cb_ye_checked);
        cb_wx_checked = (CheckBox) findViewById(R.id.cb_wx_checked);
        cb_zfb_checked = (CheckBox) findViewById(R.id.cb_zfb_checked);
        tv_passager = (TextView) findViewById(R.id.tv_passager);
        tv_order_detail = (TextView) findViewById(R.id.tv_order_detail);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        layout_show = (LinearLayout) findViewById(R.id.layout_show);

        myAdapter = new MyAdapter();
        lv_cheji_passager.setAdapter(myAdapter);
        // Matches the default pay_type 0, so balance payment is selected until another row is
        // tapped.
        cb_ye_checked.setChecked(true);
        order_ok.setOnClickListener(this);
        layout_yver.setOnClickListener(this);
        layout_wx.setOnClickListener(this);
        layout_zfb.setOnClickListener(this);
        tv_ye_money.setOnClickListener(this);
        tv_order_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three method rows keep exactly one checkbox checked and set pay_type; the confirm
        // button dispatches on pay_type.
        switch (v.getId()) {
            case R.id.layout_yver://余额
                pay_type = 0;
                cb_ye_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                break;
            case R.id.tv_ye_money://充值
                startActivity(new Intent(this, ERechargeActivity.class));
                break;
            case R.id.layout_wx://微信
                pay_type = 1;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                payCompanyCode = "005";
                break;
            case R.id.layout_zfb://支付宝
                pay_type = 2;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                payCompanyCode = "001";
                break;
            case R.id.order_ok:
                switch (pay_type) {
                    case 0: //余额支付
                        // Compares the fields as they stand at click time; if the balance reply
                        // has not arrived, balance is still 0.0, so any positive order amount
                        // shows the recharge link and the not-enough-money message.
                        if (money > balance) {
                            tv_ye_money.setVisibility(View.VISIBLE);
                            showContent(R.string.not_money);
                        } else {
                            checkPayPassword();
                        }
                        break;
                    case 1: // 微信支付
                        // WeChat and Alipay share this request; payCompanyCode decides the channel
                        // inside it and in startPay.
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2: //支付宝支付
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        checkPayPassword();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_order_detail:
                showOrderDetailPop();
                break;
        }
    }

    /**
     * 查询账户余额
     */
    private void queryPayCompanyList() {
        // Reads "balance" from the reply, toggles the recharge link and shows the balance text.
        Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response == null) {
                    showContent(R.string.get_message_fail);
                } else {
                    try {
                        balance = response.getDouble("balance");
                        if (flightPayDetailBean != null) {
                            // Refreshes money from the bean when change-pay info arrived first;
                            // otherwise money keeps whatever setTxtStyle set, or 0.
                            money = Double.parseDouble(flightPayDetailBean.getMoney());
                        }
                        // Example: balance 300.0 and money 520.0 shows the recharge link; balance
                        // 600.0 hides it; a zero or negative balance always shows it.
                        if (balance <= 0 || balance < money) {
                            tv_ye_money.setVisibility(View.VISIBLE);
                        } else {
                            tv_ye_money.setVisibility(View.GONE);
                        }
                        tv_ye_pay_des.setText("余额 ¥ " + String.valueOf(balance) + "元");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 验证支付密码
     */
    private void checkPayPassword() {
        // getView runs first and its listener refers to mDialogWidget, which is assigned before
        // show, so the callbacks can dismiss it.
        mDialogWidget = new DialogWidget(this, getView());
        mDialogWidget.show();
    }

    /**
     * 获取输入支付密码对话框
     */
    private View getView() {
        // Confirming closes the dialog and pays with the typed password; cancelling with type 1
        // opens the reset-password screen with a title extra, any other type only closes the
        // dialog.
        return new PayPasswordView(new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                payChangeByBalance(password);
            }

            @Override
            public void onCancelPay(int type) {
                mDialogWidget.dismiss();
                if (type == 1) {
                    Intent intent = new Intent(InternationalFlightEndorsePayActivity.this, tvForgetPasswordActivity.class);
                    intent.putExtra("title", "重置支付密码");
                    startActivity(intent);
                }
            }
        }, this).getView();
    }

    /**
     * 余额支付
     */
    private void payChangeByBalance(String password) {
        // Expects flightPayDetailBean to be loaded, since it supplies the order number and the
        // amount posted as postMoney.
        RequestParams params = new RequestParams(
                "https://www.ticket-service.example/airticketapi/api/airTicketPay/v1/payChangeByBalance");
        params.addBodyParameter("orderNo", flightPayDetailBean.getOrderNo());
        params.addBodyParameter("password", password);
        params.addBodyParameter("postMoney", flightPayDetailBean.getMoney());
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // The post callback delivers the literal string "onError" when the request fails,
                // so it is checked before any JSON parsing.
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The reply must carry values.result with both code and msg; any missing
                        // key throws and falls into the JSONException branch below.
                        JSONObject newJsonObject = jsonObject.getJSONObject("values");
                        JSONObject json = newJsonObject.getJSONObject("result");
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        // Code "000000" counts as success: show the prompt and start the countdown
                        // that leads to jumpActivity.
                        if ("000000".equals(code)) {
                            dialog = PopupUtils.promptPayMessage(InternationalFlightEndorsePayActivity.this);
                            myThread();// 启动计时线程
                        } else {// 如果服务器返回的结果错误
                            // Code "222332" shows the wrong-password toast; every other code shows
                            // the server message.
                            if ("222332".equals(code)){
                                ToastHelp.showToast("支付密码错误");
                            }else {
                                ToastHelp.showToast(msg);
                                // When the message asks the user to set a payment password, the
                                // password-setup screen is opened as well.
                                if (msg.contains("设置支付密码")){
                                    Intent intent = new Intent(InternationalFlightEndorsePayActivity.this, EPaymentPassword.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Sets the stop flag so no countdown thread keeps running after a failed
                        // parse.
                        ONDESTROY_BASE = true;
                        try {
                            // Falls back to a top-level "errorMessage" field when the nested
                            // result is absent.
                            JSONObject json = new JSONObject(response);
                            ToastHelp.showToast(json.getString("errorMessage"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // If the reply is not JSON at all, the outcome is unknown, so the
                            // details screen opens in a "payment result being confirmed" state and
                            // this screen finishes.
                            Intent intent = new Intent(InternationalFlightEndorsePayActivity.this, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("msg", "支付结果确认中");
                            intent.putExtra("payType", "通用宝支付");
                            intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
                            intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                            intent.putExtra("type", "19");
                            startActivity(intent);
                            finish();
                        }
                    }
                }

            }
        });
    }

    // 每秒向handler发送一次计时消息
    private void myThread() {
        // Clears the flag first; otherwise a flag left true by onStop or an earlier error would
        // end the new thread at once.
        ONDESTROY_BASE = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked before each send, so once it turns true at most the current
                // sleep finishes and no further message is sent.
                while (!ONDESTROY_BASE) {
                    try {
                        Message message = new Message();
                        message.what = 1000;
                        // The first message goes out immediately, then one per second: with
                        // payTime 5 the counts go 4,3,2,1,0, so the jump happens about 4 seconds
                        // after success.
                        handler.sendMessage(message);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        ONDESTROY_BASE = true;
                    }

                }
            }
        }).start();
    }

    private void jumpActivity() {
        // The success prompt may be null if this runs without a prior success, hence the check.
        if(dialog != null) {
            dialog.dismiss();
        }
        // Stops the timer thread so it sends no more messages after leaving.
        ONDESTROY_BASE = true;
        Intent intent = new Intent(this, TransactionDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("msg", "支付成功！");
        intent.putExtra("payType", "通用宝支付");
        // The amount shown on the details screen is the bean's money string, as sent to the
        // server.
        intent.putExtra("totalMoney", flightPayDetailBean.getMoney());
        intent.putExtra("type", "19");
        startActivity(intent);
        finish();
    }

    // 定义的handler，用于倒计时结束后跳转
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Each 1000 message lowers payTime; at zero or below jumpActivity opens the details screen
        // and finishes this activity.
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                payTime--;
                if (payTime <= 0) {
                    jumpActivity();
                }
            }
        }
    };

    /**
     * Stopping the thread here means leaving the screen during the countdown cancels the automatic
     * jump.
     */
    @Override
    protected void onStop() {
        // 用于结束线程
        ONDESTROY_BASE = true;
        super.onStop();
    }

    /**
     * 支付宝和微信支付接口
     */
    private void toAlipayApp() throws Exception {
        // Builds the app-payment request for the chosen channel and passes a successful reply to
        // startPay.
        String url = "https://www.ticket-service.example/airticketapi/api/payment/toAppPayment";
        RequestParams params = new RequestParams(url);
        // channelType and commitWay are fixed; channelCode and businessCode follow payCompanyCode,
        // with any value other than "005" treated as Alipay.
        params.addBodyParameter("channelType", "2");
        params.addBodyParameter("commitWay", "A");
        //支付方式(支付宝支付/微信支付)
        if (payCompanyCode.equals("005")) {
            params.addBodyParameter("channelCode", "005");
            params.addBodyParameter("businessCode", "05030200");
        } else {
            params.addBodyParameter("channelCode", "001");
            params.addBodyParameter("businessCode", "05030102");
        }
        // amount and payAmount both carry the bean's money string.
        params.addBodyParameter("amount", flightPayDetailBean.getMoney());
        params.addBodyParameter("orderNo", flightPayDetailBean.getOrderNo());
        params.addBodyParameter("payAmount", flightPayDetailBean.getMoney());

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if ("onError".equals(response)) {
                    // Network failure only shows a toast; the user can tap confirm again.
                    ToastHelp.showToast(getResources().getString(R.string.net_erro));
                } else {
                    startPay(response);
                }
            }
        });
    }

    /**
     * 判断启动微信还是支付宝支付
     */
    private void startPay(String responese) {
        // Both branches read values.result, which may be a nested object or a JSON string, since
        // its toString is parsed again.
        if (payCompanyCode.equals("005")) { // 微信支付
            try {
                JSONObject jsonObject = new JSONObject(responese);
                Object value = jsonObject.get("values");
                value = ((JSONObject) value).get("result");
                String result = value.toString();
                JSONObject object = new JSONObject(result);
                String orderNumber = object.getString("orderNo");
                String callBackUrl = object.getString("callBackUrl");
                String amount = object.getString("amount");
                // The WeChat app id, merchant number and partner key arrive encoded and are
                // decoded with AESUtils and trimmed before use.
                String appId = AESUtils.decode(object.getString("appid")).trim();//微信支付的ID及参数
                String mch_id = AESUtils.decode(object.getString("merchantNo")).trim();//微信支付的ID及参数
                String partnerKey = AESUtils.decode(object.getString("partnerkey")).trim();//微信支付的ID及参数
                // An empty callback URL or order number aborts with a "failed to get transaction
                // number" toast.
                if (callBackUrl.equals("") || orderNumber.equals("")) {
                    Toast.makeText(InternationalFlightEndorsePayActivity.this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Converts yuan to fen: "12.50" times 100 gives "1250.00", and cutting at the
                // decimal point leaves "1250".
                BigDecimal bignum1 = new BigDecimal(amount);
                BigDecimal bignum2 = new BigDecimal("100");
                String totalMoney = bignum1.multiply(bignum2).toString();
                if (totalMoney.contains(".")) {
                    totalMoney = totalMoney.substring(0, totalMoney.indexOf("."));
                }
                // Stores the order number, type "19" and yuan amount in WXPayEntryActivity's
                // static fields before starting WXPayStart; this screen stays open in the WeChat
                // branch.
                WXPayEntryActivity.orderId = flightPayDetailBean.getOrderNo();
                WXPayEntryActivity.type = "19";
                WXPayEntryActivity.payMoney = amount;
                new WXPayStart(InternationalFlightEndorsePayActivity.this, appId, mch_id, partnerKey, callBackUrl, orderNumber, totalMoney, isViolate);
            } catch (Exception e) {
                // Any parse, decode or number error in this branch ends in the network-error
                // toast.
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        } else if (payCompanyCode.equals("001")) { // 支付宝支付
            try {
                JSONObject jsonObject = new JSONObject(responese);
                Object value = jsonObject.get("values");
                value = ((JSONObject) value).get("result");
                String result = value.toString();
                JSONObject object = new JSONObject(result);
                // Fills a ZFB object with the server's amount in yuan, callback URL and trade
                // number, plus a fixed body and subject.
                ZFB mZfb = new ZFB();
                mZfb.setTotalFee(object.getString("amount")); //订单金额(元)
                mZfb.setNotifyUrl(object.getString("callBackUrl")); //后台通知url
                mZfb.setTradeNo(object.getString("orderNo")); //交易编号
                mZfb.setBody("国际机票改签支付");
                mZfb.setSubject("国际机票改签支付");
                // AliPayActivity receives the order number, the ZFB object and type markers, and
                // this screen finishes.
                Intent intent = new Intent(InternationalFlightEndorsePayActivity.this, AliPayActivity.class);
                intent.putExtra("orderId", flightPayDetailBean.getOrderNo());
                intent.putExtra("zfb", mZfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "19");
                startActivity(intent);
                finish();
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        }
    }

    /**
     * 查询改签支付对象
     */
    private void queryChangePayInfo() {
        // Loads the change-pay details, stores them in flightPayDetailBean and cityList, then
        // fills the texts and countdown.
        RequestParams params = new RequestParams(
                "https://www.ticket-service.example/airticketapi/api/airTicketOrder/v1/queryChangePayInfo");
        params.addBodyParameter("orderId", orderId);
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);
                } else {
                    // A null result leaves flightPayDetailBean unset, which blocks the detail
                    // popup and leaves money at 0.
                    String result = CommonMethod.analysisJSON1(response);
                    if (result != null) {
                        flightPayDetailBean = GsonUtil.parse(result.toString(), InternationalFlightPayDetailBean.class);
                        if (flightPayDetailBean != null) {
                            // A missing segment list keeps the previous, initially empty, list so
                            // the adapter never sees null.
                            if (flightPayDetailBean.getSegmentList() != null) {
                                cityList = flightPayDetailBean.getSegmentList();
                            }
                            setTxtStyle();
                        }
                    }
                }
                // Runs even on failure; the list then redraws with whatever cityList holds.
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置信息
     */
    private void setTxtStyle() {
        // Masks passenger names before display; an empty name leaves the field unchanged.
        String guestName = flightPayDetailBean.getGuestName();
        if (!TextUtils.isEmpty(guestName)) {
            // One passenger: the first character becomes "*", so "张三" shows as "*三".
            if (!guestName.contains(",")) {    //单个乘机人进行处理
                String replace = "*" + guestName.substring(1, guestName.length());
                tv_passager.setText(replace);
            } else {    //多个乘机人默认两个乘机人
                // A trailing comma is only stripped: "张三," shows as "张三".
                if (guestName.endsWith(",")) {
                    tv_passager.setText(guestName.substring(0, guestName.length() - 1));
                } else {
                    // Two names: "张三,李四" takes sign "李", replaces it giving "张三,*四", turns commas
                    // into two spaces giving "张三  *四", then replaces the first character
                    // everywhere giving "*三  *四".
                    String sign = guestName.substring(guestName.indexOf(",") + 1, guestName.indexOf(",") + 2);
                    String replace = guestName.replaceAll(sign, "*");
                    String new_replace = replace.replaceAll(",", "  ");
                    String first = new_replace.substring(0, 1);
                    String name = new_replace.replace(first, "*");//两个乘机人，首位用*代替
                    tv_passager.setText(name);
                }
            }
        }
        // Price text uses the raw money string; the parse below keeps money in step for the
        // balance check.
        tv_order_price.setText("¥" + flightPayDetailBean.getMoney());
        try {
            // On a bad amount string money keeps its previous value.
            money = Double.parseDouble(flightPayDetailBean.getMoney());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // payValidTime is in milliseconds: "1800000" becomes 1800 seconds.
            time = Integer.parseInt(flightPayDetailBean.getPayValidTime()) / 1000;
        } catch (Exception e) {
            // A missing or non-numeric deadline falls back to 30 minutes, 1800 seconds.
            time = 30 * 60;
        }
        if (time >= 0) {
            // When the countdown stops, the screen is finished, ending the payment attempt.
            orderid_time.CodeStartTime(time, "1", new FlightIdTime.ynStop() {
                @Override
                public void Stop() {
                    finish();
                }
            });
        }
    }

    /**
     * Renders each CityDetail in cityList as start time and departure-to-arrival airports.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // cityList is never null here: it starts empty and is only replaced by a non-null
            // list.
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A fresh row is inflated on every call and the passed-in view is not reused.
            view = View.inflate(InternationalFlightEndorsePayActivity.this, R.layout.item_international_flight_pay, null);

            TextView fly_time = (TextView) view.findViewById(R.id.fly_time);
            TextView tv_qijiang = (TextView) view.findViewById(R.id.tv_qijiang);
            TextView tv_postion = (TextView) view.findViewById(R.id.tv_ic_air_postion);

            // A leading space is added before the start time.
            fly_time.setText(" " + cityList.get(position).getStartTime());
            tv_qijiang.setText(cityList.get(position).getStartAirport() + " -- "
                    + cityList.get(position).getArrAirport());

            // The position indicator in the row layout is always hidden on this screen.
            tv_postion.setVisibility(View.GONE);
            return view;
        }
    }

    //点击弹框信息
    public void showOrderDetailPop() {
        // Nothing happens until the change-pay details have loaded.
        if (flightPayDetailBean == null) {
            return;
        }
        // The arrow points down while the popup is open and is set back up on dismiss.
        iv_arrow.setImageResource(R.drawable.ic_internation_detail_arrow_down);
        View contentView = View.inflate(context, R.layout.pop_view_international_air_endorse_detail, null);
        RelativeLayout rl_detail_child = (RelativeLayout) contentView.findViewById(R.id.rl_detail_child);
        TextView tv_adult_detail = (TextView) contentView.findViewById(R.id.tv_adult_detail);
        TextView tv_child_detail = (TextView) contentView.findViewById(R.id.tv_child_detail);
        // Adult and child lines are filled only when a child price exists; otherwise the layout's
        // defaults stay.
        if (!TextUtils.isEmpty(flightPayDetailBean.getChdPrice())) {
            // The child row shows only for a positive child count; a non-numeric count throws
            // here.
            if (Integer.parseInt(flightPayDetailBean.getChdNum()) > 0) {
                rl_detail_child.setVisibility(View.VISIBLE);
            } else {
                rl_detail_child.setVisibility(View.GONE);
            }
            tv_adult_detail.setText("¥ " + flightPayDetailBean.getAdultPrice() + "  x" + flightPayDetailBean.getAdultNum() + "份");//成人票
            tv_child_detail.setText("¥ " + flightPayDetailBean.getChdPrice() + "  x" + flightPayDetailBean.getChdNum() + "份");//儿童票
        }

        // Full width, content height, dismissed by outside touches and darkening the area above
        // layout_show.
        BackgroundDarkPopupWindow popupWindow = new BackgroundDarkPopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();// 刷新
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setDarkStyle(-1);
        popupWindow.setDarkColor(Color.parseColor("#8c000000"));
        // adjust Position
        popupWindow.resetDarkPosition();
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);// 添加退出动画
        // display to anchor particular view
        popupWindow.darkAbove(layout_show);
        // Shown at the bottom of the window, offset by layout_show's height so it sits above that
        // bar.
        popupWindow.showAtLocation(layout_show, Gravity.BOTTOM, 0, layout_show.getHeight());
        popupWindow.setContentView(contentView); // 设置内容的视图
        // Dismissing restores the up arrow and calls PopupUtils.setWindow with 1.0f.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_arrow.setImageResource(R.drawable.ic_international_detail_arrow_up);
                PopupUtils.setWindow(InternationalFlightEndorsePayActivity.this, 1.0f);
            }
        });
    }
}
