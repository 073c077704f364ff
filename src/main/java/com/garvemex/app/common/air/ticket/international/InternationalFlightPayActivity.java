/*
 * Shows the payment page for an international flight order and pays it either from the account
 * balance, optionally with silver and copper bean counts deducted, or through one of two external
 * payment channels. Start-up loads the order details and also requests the bean counts, whose
 * reply then triggers the balance query. Each of these ends in
 * calculationSilverCountAndCopperCount, which recomputes the shown price and deducted amounts from
 * pay_type. Balance payments go through a password dialog and then a server call; on success a
 * one-second tick thread drives the main-thread handler, which opens the transaction details
 * screen after five ticks. External payments fetch a channel order and hand its fields to
 * WXPayStart or AliPayActivity.
 */
package com.garvemex.app.common.air.ticket.international;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightPayDetailBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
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

/***
 * class description：国际机票支付页面
 */
public class InternationalFlightPayActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Flight segments shown by MyAdapter. initView starts it as an empty list, and queryPayData
     * replaces it with the order's segment list when that list is non-null.
     */
    private ArrayList<InternationalFlightPayDetailBean.CityDetail> cityList;
    private ImageView iv_general_card_payment_pay;
    private CheckBox cb_ye_checked, cb_wx_checked, cb_zfb_checked,
            cb_general_card_payment_checked;// 选择支付方式
    private TextView tv_ye_money, tv_order_price, order_ok, tv_copper_beans;
    private CustomListView lv_cheji_passager;
    private RelativeLayout layout_yver, layout_wx, layout_zfb,
            layout_general_card_payment;
    /**
     * Countdown view started by setTxtStyle; when it stops, the activity finishes.
     */
    private FlightIdTime orderid_time;
    private DialogWidget mDialogWidget;// 密码框
    /**
     * Success popup from PopupUtils, created only on a successful balance payment and dismissed in
     * jumpActivity.
     */
    private Dialog dialog;
    private TextView tv_passager;
    /**
     * Set from the balance query reply and compared against orderMoney when the confirm button is
     * pressed with pay_type 0.
     */
    private Double balance = 0.0;
    /**
     * The batchNo extra. Both queries send it as batchNo, and startPay passes it on to the payment
     * screens.
     */
    private String orderId;
    /**
     * Passed unchanged to WXPayStart; nothing in this class changes it.
     */
    private int isViolate = 0;// 默认不是超标产品
    /**
     * Countdown length in seconds, set in setTxtStyle.
     */
    private int time = 0;
    private String paySilverCount = "0";// 支付时的银豆数的个数
    private String payCopperCount = "0";// 支付时的铜豆数的个数
    /**
     * Set only when pay_type is 3; it is then sent as totalMoney and shown on the details screen.
     */
    private String paytotalMoney = "";// 用银豆后的实际支付钱数
    private double orderMoney;// 订单需要支付的钱数
    /**
     * Replaced by server strings in queryPointBalance; it must stay parseable by BigDecimal.
     */
    private String copperCount = "0";// 铜豆数的个数
    private String copperRatio = "0.00";// 铜豆转换现金的比率
    private String silverCount = "0";// 银豆数的个数
    private String silverRatio = "0.0";// 银豆转换现金的比率
    private String isUseSilver = "037002";// 037001是使用铜银；037002是不使用
    /**
     * Selects both the price calculation and the branch the confirm button takes.
     */
    private int pay_type = 0;// 0:余额支付，1:微信支付，2:支付宝支付,3.银豆支付
    /**
     * Set only by the two external-channel clicks; toAlipayApp and startPay read it to choose
     * request parameters and reply handling.
     */
    private String payCompanyCode;// 支付编码
    /**
     * Loop flag of the tick thread. myThread clears it; jumpActivity, onStop, interruption and an
     * unparseable pay reply set it.
     */
    private boolean ONDESTROY_BASE = false;
    private MyAdapter myAdapter;
    /**
     * Null until queryPayData parses a reply; every read of the order money or order number
     * depends on it.
     */
    private InternationalFlightPayDetailBean flightPayDetailBean;
    private String lineType;
    private boolean isUser = false;//是否可以使用通用宝

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_flight_pay);//加载布局
        // initMethod both binds views and starts network requests, so it must run after
        // setContentView.
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first because it reads orderId from the intent, which both queries
        // send as batchNo.
        initView();
        queryPayData();
        queryPointBalance();
    }

    /**
     * 查询用户的余额 铜豆 银豆
     */
    private void queryPointBalance() {
        // Fetches the bean counts for this order. Only a success code replaces copperCount and
        // silverCount and goes on to query the balance.
        RequestParams requestParams = new RequestParams("https://www.app.example/airticketapi/api/airTicketOrder/v1_1/queryOrderByPoint");
        requestParams.addBodyParameter("batchNo", orderId);
        post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // 解析json格式
                        JSONObject json = new JSONObject(result);
                        JSONObject json_values = json.getJSONObject("values");
                        String valuesResult = json_values.getString("result");
                        // Here values.result arrives as a JSON string and must be parsed a second
                        // time, unlike the pay reply, which reads it as an object.
                        JSONObject json_result = new JSONObject(valuesResult);
                        String code = json_result.getString("code");
                        String msg = json_result.getString("msg");
                        if ("000000".equals(code)) {
                            copperCount = json_result.getString("copperCount");// 铜豆0.00
                            silverCount = json_result.getString("silverCount");// 银豆0.0
                            queryPayCompanyList();
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        // On malformed JSON the counts keep their previous values and the balance
                        // query is not started.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // lineType only affects the segment labels; isUser defaults to true when the extra is
        // absent.
        orderId = getIntent().getStringExtra("batchNo");
        lineType = getIntent().getStringExtra("lineType");
        isUser = getIntent().getBooleanExtra("isUser", true);
        cityList = new ArrayList<>();
        orderid_time = findViewById(R.id.orderid_time);
        lv_cheji_passager = findViewById(R.id.lv_cheji_passager);
        layout_yver = findViewById(R.id.layout_yver);
        layout_wx = findViewById(R.id.layout_wx);
        layout_zfb = findViewById(R.id.layout_zfb);
        layout_general_card_payment = findViewById(R.id.layout_general_card_payment);
        order_ok = findViewById(R.id.order_ok);
        tv_ye_money = findViewById(R.id.tv_ye_money);
        iv_general_card_payment_pay = findViewById(R.id.iv_general_card_payment_pay);
        tv_order_price = findViewById(R.id.tv_order_price);
        tv_copper_beans = findViewById(R.id.tv_copper_beans);
        cb_ye_checked = findViewById(R.id.cb_ye_checked);
        cb_wx_checked = findViewById(R.id.cb_wx_checked);
        cb_zfb_checked = findViewById(R.id.cb_zfb_checked);
        cb_general_card_payment_checked = findViewById(R.id.cb_general_card_payment_checked);
        tv_passager = findViewById(R.id.tv_passager);
        myAdapter = new MyAdapter();
        lv_cheji_passager.setAdapter(myAdapter);
        // Balance payment is preselected, matching pay_type's initial value of 0.
        cb_ye_checked.setChecked(true); // 余额支付
        order_ok.setOnClickListener(this);
        layout_yver.setOnClickListener(this);
        layout_wx.setOnClickListener(this);
        layout_zfb.setOnClickListener(this);
        layout_general_card_payment.setOnClickListener(this);
        iv_general_card_payment_pay.setOnClickListener(this);
        tv_ye_money.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_yver: // 余额支付
                // Whether the bean row is offered here depends only on isUser, not on the balance
                // check made in queryPayCompanyList.
                pay_type = 0;
                cb_ye_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                cb_general_card_payment_checked.setChecked(false);
                if (isUser) {
                    findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                    layout_general_card_payment.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.view_top).setVisibility(View.GONE);
                    layout_general_card_payment.setVisibility(View.GONE);
                }
                calculationSilverCountAndCopperCount();
                break;
            // Opens the recharge screen; this link is made visible when the balance is short.
            case R.id.tv_ye_money:
                Intent intent1 = new Intent(this, ERechargeActivity.class);
                startActivity(intent1);
                break;
            case R.id.layout_wx: // 微信支付
                pay_type = 1;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                // Both external channels hide the bean row.
                findViewById(R.id.view_top).setVisibility(View.GONE);
                layout_general_card_payment.setVisibility(View.GONE);
                // "005" is the channel code that toAlipayApp later sends and startPay tests.
                payCompanyCode = "005";
                calculationSilverCountAndCopperCount();
                break;
            case R.id.layout_zfb: // 支付宝支付
                pay_type = 2;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                payCompanyCode = "001";
                layout_general_card_payment.setVisibility(View.GONE);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.order_ok:
                switch (pay_type) {
                    case 0:// 余额支付
                        // Uses the balance cached by queryPayCompanyList. For example, orderMoney
                        // 500.0 with balance 480.0 shows the recharge link and stops; a balance of
                        // exactly 500.0 proceeds, because only a strictly larger order is refused.
                        if (orderMoney > balance) {
                            tv_ye_money.setVisibility(View.VISIBLE);
                            ToastHelp.showToast(getResources().getString(
                                    R.string.not_money));
                            return;
                        } else {
                            checkPayPassword();
                        }
                        break;
                    case 1:// 微信支付
                        try {
                            // Both external channels share toAlipayApp; payCompanyCode, set when
                            // the channel was chosen, decides which parameters are sent.
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2://支付宝支付
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:// 银豆支付
                        // Bean payment skips the balance comparison and goes straight to the
                        // password dialog.
                        checkPayPassword();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.layout_general_card_payment:// 银豆支付
                // Only the balance box is cleared here; the external-channel clicks hide this row.
                pay_type = 3;
                cb_general_card_payment_checked.setChecked(true);
                cb_ye_checked.setChecked(false);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.iv_general_card_payment_pay:
                // Opens a help page for the bean option with fixed product and question
                // identifiers.
                Intent intent = new Intent(context, EDetailsfProblemActivity.class);
                intent.putExtra("title", context.getString(R.string.kdl_question));
                intent.putExtra("productType", "000000");
                intent.putExtra("quesUnique", "e282f5179dd34d10a1053ed9f3f1bd0e");
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户余额
     */
    private void queryPayCompanyList() {
        // orderMoney is parsed from flightPayDetailBean's money, so the order details must already
        // have arrived. Otherwise the catch below leaves orderMoney and the views unchanged, after
        // balance has been stored.
        Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) {
                    ToastHelp.showToast(getResources().getString(R.string.get_message_fail));
                } else {
                    try {
                        balance = json.getDouble("balance");
                        orderMoney = Double.parseDouble(flightPayDetailBean.getMoney()); // 获取订单金额
                        // The bean row and the deduction text are offered only when the balance
                        // covers the whole order. For example, a balance of 300 with an order of
                        // 500 hides them and shows the recharge link.
                        if (balance <= 0 || balance < orderMoney) {
                            layout_general_card_payment.setVisibility(View.GONE);
                            findViewById(R.id.view_top).setVisibility(View.GONE);
                            tv_copper_beans.setVisibility(View.GONE);
                            tv_ye_money.setVisibility(View.VISIBLE);
                        } else {
                            // 选择余额支付，才会显示通用宝组件
                            layout_general_card_payment.setVisibility(View.VISIBLE);
                            findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                            tv_copper_beans.setVisibility(View.VISIBLE);
                            tv_ye_money.setVisibility(View.GONE);
                            // When the balance does cover the order, isUser has the final say on
                            // showing the bean row.
                            if (isUser) {//是有抵现策略
                                layout_general_card_payment.setVisibility(View.VISIBLE);
                                findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                                tv_copper_beans.setVisibility(View.VISIBLE);
                            } else {
                                layout_general_card_payment.setVisibility(View.GONE);
                                findViewById(R.id.view_top).setVisibility(View.GONE);
                                tv_copper_beans.setVisibility(View.GONE);
                            }
                        }
                        // Recomputes the price with the newly loaded counts and the current
                        // pay_type.
                        calculationSilverCountAndCopperCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     * 计算可以使用的铜豆银豆
     */
    public void calculationSilverCountAndCopperCount() {
        // new BigDecimal(String) throws on non-numeric text, so the bean counts must stay numeric
        // strings. Nothing is calculated until queryPayData has loaded flightPayDetailBean.
        if (flightPayDetailBean == null) {
            return;
        }
        BigDecimal silverCountb = new BigDecimal(silverCount);
        BigDecimal copperCountb = new BigDecimal(copperCount);
        BigDecimal orderMoneyb = new BigDecimal(flightPayDetailBean.getMoney());
        // Balance mode charges the full order money and shows the whole copper count as deducted
        // points, with no silver.
        if (pay_type == 0) {//余额支付
            isUseSilver = "037002";
            tv_order_price.setText("\u00a5"+flightPayDetailBean.getMoney());
            tv_copper_beans.setText("-" + copperCount + "消费积分");
            paySilverCount = "0";
            payCopperCount = copperCount;
            if (copperCountb.doubleValue() > 0) {
                tv_copper_beans.setVisibility(View.VISIBLE);
            } else {
                tv_copper_beans.setVisibility(View.GONE);
            }
        } else if (pay_type == 3) {
            isUseSilver = "037001";
            if (silverCountb.doubleValue() > 0 || copperCountb.doubleValue() > 0) {
                tv_copper_beans.setVisibility(View.VISIBLE);
            } else {
                tv_copper_beans.setVisibility(View.GONE);
            }
            // Silver is subtracted directly from the order money. For example, money "500.00" and
            // silverCount "20.5" give paytotalMoney "479.50".
            paytotalMoney = orderMoneyb.subtract(silverCountb).toString();
            tv_order_price.setText("\u00a5"+paytotalMoney);
            // The display text is built by commonUtils from both counts.
            tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(silverCount, copperCount));
            paySilverCount = silverCount;
            payCopperCount = copperCount;
        } else if (pay_type == 1 || pay_type == 2) {
            // External channels use neither bean type, so both pay counts reset to "0".
            layout_general_card_payment.setVisibility(View.GONE);
            tv_copper_beans.setVisibility(View.GONE);
            tv_order_price.setText("\u00a5"+flightPayDetailBean.getMoney());
            paySilverCount = "0";
            payCopperCount = "0";
        }
    }

    /**
     * 密码框弹出
     */
    private void checkPayPassword() {
        // A new dialog is built on each call; the listener from getView dismisses it before paying
        // or cancelling.
        mDialogWidget = new DialogWidget(this, getView());
        mDialogWidget.show();
    }

    private View getView() {
        PayPasswordView payPasswordView = new PayPasswordView(
                new PayPasswordView.OnPayListener() {
                    @Override
                    public void onSurePay(String payPass) {
                        mDialogWidget.dismiss();
                        // The entered password goes straight to the balance payment request, where
                        // pay_type still decides totalMoney.
                        payOrderByOverage(payPass);
                    }

                    @Override
                    public void onCancelPay(int type) {
                        mDialogWidget.dismiss();
                        // Cancel type 1 leads to the reset-password screen; any other type only
                        // closes the dialog.
                        if (type == 1) {
                            Intent intent = new Intent(
                                    InternationalFlightPayActivity.this,
                                    tvForgetPasswordActivity.class);
                            intent.putExtra("title", "重置支付密码");
                            startActivity(intent);
                        }
                    }
                }, InternationalFlightPayActivity.this);
        return payPasswordView.getView();

    }

    /**
     * 余额支付(余额和余额+银豆支付)
     *
     * @param pay_password
     */
    private void payOrderByOverage(String pay_password) {
        // One endpoint serves both balance modes. pay_type 3 sends the reduced paytotalMoney, and
        // isUseSilver is whatever the last calculation set.
        RequestParams params = new RequestParams("https://www.app.example/airticketapi/api/airTicketPay/v1_1/payOrderByBalance");
        params.addBodyParameter("batchNo", flightPayDetailBean.getOrderNo());
        params.addBodyParameter("password", pay_password);
        if (pay_type == 3) {
            params.addBodyParameter("totalMoney", paytotalMoney);
        } else {
            params.addBodyParameter("totalMoney", flightPayDetailBean.getMoney());
        }
        params.addBodyParameter("isUseSilver", isUseSilver);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(result);
                    JSONObject json_values = json.getJSONObject("values");
                    // In this reply, result is read as a nested object.
                    JSONObject json_result = json_values.getJSONObject("result");
                    String code = json_result.getString("code");
                    String msg = json_result.getString("msg");
                    if ("000000".equals(code)) {
                        // Success shows the prompt and starts the tick thread, which moves to the
                        // details screen after about five seconds.
                        dialog = PopupUtils.promptPayMessage(InternationalFlightPayActivity.this);
                        myThread();
                    } else {
                        // Code 222332 is reported as a wrong password. Any other message that
                        // mentions setting a payment password also opens the password setup
                        // screen.
                        if ("222332".equals(code)) {
                            ToastHelp.showToast("支付密码错误");
                        } else {
                            ToastHelp.showToast(msg);
                            if (msg.contains("设置支付密码")) {
                                Intent intent = new Intent(InternationalFlightPayActivity.this, EPaymentPassword.class);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // An unparseable reply stops any running tick loop.
                    ONDESTROY_BASE = true;
                    try {
                        // A reply carrying an errorMessage field is shown as a toast, and the user
                        // stays on this page.
                        JSONObject jsonObject = new JSONObject(result);
                        ToastHelp.showToast(jsonObject.getString("errorMessage"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A non-JSON reply leaves the outcome unknown, so the details screen opens
                        // with a pending-confirmation message and this page closes.
                        Intent intent = new Intent(InternationalFlightPayActivity.this, TransactionDetailsActivity.class);
                        intent.putExtra("orderId", flightPayDetailBean.getOrderNo());
                        intent.putExtra("msg", "支付结果确认中");
                        if (pay_type == 3) {
                            intent.putExtra("payType", "通用宝支付+现金积分");
                        } else {
                            intent.putExtra("payType", "通用宝支付");
                        }
                        intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
                        intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                        intent.putExtra("type", "18");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 每秒刷新
     */
    private void myThread() {
        // The flag is cleared first so the new loop runs. The loop then posts message 1000 to the
        // handler each second until the flag is set.
        ONDESTROY_BASE = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!ONDESTROY_BASE) {
                    try {
                        Message message = new Message();
                        message.what = 1000;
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

    /**
     * Decremented once per tick, and the page moves on at zero; starting from 5 at one tick per
     * second, that is about five seconds after success.
     */
    private int payTime = 5;
    /**
     * The handler is created with the activity, so handleMessage and jumpActivity run on that
     * thread rather than on the tick thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                payTime--;
                if (payTime <= 0) {
                    jumpActivity();
                }
            }
        }
    };

    // 跳转到交易详情页面
    private void jumpActivity() {
        // dialog is null if the success popup was never created.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Stops the tick thread before leaving the page.
        ONDESTROY_BASE = true;
        Intent intent = new Intent(this, TransactionDetailsActivity.class);
        intent.putExtra("orderId", flightPayDetailBean.getOrderNo());
        intent.putExtra("msg", "支付成功！");
        // The reported amount matches what payOrderByOverage sent as totalMoney; the bean counts
        // come from the last calculation.
        if (pay_type == 3) {
            intent.putExtra("payType", "通用宝支付+现金积分");
            intent.putExtra("totalMoney", paytotalMoney);
        } else {
            intent.putExtra("payType", "通用宝支付");
            intent.putExtra("totalMoney", flightPayDetailBean.getMoney());
        }
        intent.putExtra("type", "18");
        intent.putExtra("sliverCount", paySilverCount);
        intent.putExtra("copperCount", payCopperCount);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        // Ends the tick loop, so no further ticks are sent once the page is hidden.
        ONDESTROY_BASE = true;
        super.onStop();
    }

    /**
     * 获取微信或支付宝的支付订单
     */
    private void toAlipayApp() throws Exception {
        // Requests a channel order for the whole order money, since no bean deduction applies to
        // external channels.
        RequestParams params = new RequestParams("https://www.app.example/airticketapi/api/payment/toAppPayment");
        params.addBodyParameter("channelType", "2");// 自己接口
        params.addBodyParameter("commitWay", "A");// 自己接口
        // "005" selects one business code, and any other value falls to channel "001".
        if (payCompanyCode.equals("005")) {
            params.addBodyParameter("channelCode", "005");
            params.addBodyParameter("businessCode", "05010200");
        } else {
            params.addBodyParameter("channelCode", "001");
            params.addBodyParameter("businessCode", "05010102");// 支付宝的到app支付
        }
        params.addBodyParameter("amount", flightPayDetailBean.getMoney());// 自己接口
        params.addBodyParameter("orderNo", flightPayDetailBean.getOrderNo());// 自己接口详情机票订单号
        params.addBodyParameter("payAmount", flightPayDetailBean.getMoney());// 自己接口
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response_1) {
                if ("onError".equals(response_1)) {
                    ToastHelp.showToast(getResources().getString(R.string.net_erro));
                } else {
                    // Any reply other than the "onError" marker is handed to startPay.
                    startPay(response_1);
                }
            }
        });
    }

    private void startPay(String result) {
        // In both branches, values.result is a JSON string that is parsed a second time.
        if (payCompanyCode.equals("005")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject jsonValue = (JSONObject) jsonObject.get("values");
                String result2 = jsonValue.get("result").toString();
                JSONObject jsonValues = new JSONObject(result2);
                String orderNo = jsonValues.getString("orderNo"); // 交易号
                String callBackUrl = jsonValues.getString("callBackUrl");// 回调
                String amount = jsonValues.getString("amount");
                // The app id, merchant number and key arrive encoded; they are decoded with
                // AESUtils and trimmed of surrounding whitespace.
                String appid = AESUtils.decode(jsonValues.getString("appid")).trim();
                String merchantNo = AESUtils.decode(jsonValues.getString("merchantNo")).trim();
                String partnerkey = AESUtils.decode(jsonValues.getString("partnerkey")).trim();
                // An empty callback URL or trade number stops here with a toast.
                if (callBackUrl.equals("") || orderNo.equals("")) {
                    Toast.makeText(this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Converts the amount to the smallest unit by multiplying by 100 and dropping any
                // fraction. For example, "12.34" becomes "1234.00" and then "1234", and "12.345"
                // also ends as "1234".
                String amount_new = new BigDecimal(amount)
                        .multiply(new BigDecimal("100")).toString();
                if (amount_new.contains(".")) {
                    int a = amount_new.indexOf(".");
                    amount_new = amount_new.substring(0, a);
                }
                // Static fields on WXPayEntryActivity carry the order id, type "18" and the amount
                // to that screen, so they are set before the payment starts.
                WXPayEntryActivity.orderId = orderId;
                WXPayEntryActivity.type = "18";
                WXPayEntryActivity.payMoney = amount;
                new WXPayStart(this, appid, merchantNo, partnerkey, callBackUrl, orderNo, amount_new, isViolate);
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        } else if (payCompanyCode.equals("001")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject jsonValue = (JSONObject) jsonObject.get("values");
                String result2 = jsonValue.get("result").toString();
                JSONObject jsonValues = new JSONObject(result2);
                // The ZFB object carries the amount, notify URL and trade number to
                // AliPayActivity, along with fixed body and subject text.
                ZFB zfb = new ZFB();
                zfb.setTotalFee(jsonValues.getString("amount"));
                zfb.setNotifyUrl(jsonValues.getString("callBackUrl"));
                zfb.setTradeNo(jsonValues.getString("orderNo"));
                zfb.setBody("车票预订");
                zfb.setSubject("车票预订");
                Intent intent = new Intent(this, AliPayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "18");
                startActivity(intent);
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        }
    }

    /**
     * 获取机票的订单信息
     */
    private void queryPayData() {
        RequestParams requestParams = new RequestParams("https://www.app.example/airticketapi/api/airTicketOrder/v1/queryPayInfo");
        requestParams.addBodyParameter("batchNo", orderId);
        // The adapter is refreshed on every reply, including errors, so the list always matches
        // cityList.
        post(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response_1) {
                if ("onError".equals(response_1)) {
                    showContent(R.string.net_erro);
                } else {
                    // A null result from analysisJSON1 leaves flightPayDetailBean and the page
                    // unchanged.
                    String json = CommonMethod.analysisJSON1(response_1);
                    if (json != null) {
                        flightPayDetailBean = GsonUtil.parse(json.toString(), InternationalFlightPayDetailBean.class);
                        if (flightPayDetailBean != null) {
                            if (flightPayDetailBean.getSegmentList() != null) {
                                cityList = flightPayDetailBean.getSegmentList();
                            }
                            // Fills the page text and starts the countdown only once the bean has
                            // parsed.
                            setTxtStyle();
                        }
                    }
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置页面数据
     */
    private void setTxtStyle() {
        String passagername = flightPayDetailBean.getGuestName();
        // 姓名拼接
        if (!TextUtils.isEmpty(passagername)) {
            if (!passagername.contains(",")) {
                String str = "*" + passagername.substring(1, passagername.length());
                tv_passager.setText(str);
            } else if (passagername.endsWith(",")) {
                tv_passager.setText(passagername.substring(0, passagername.length() - 1));
            } else {
                // For several names, every occurrence of the character after the first comma
                // becomes "*", commas become two spaces, and every occurrence of the very first
                // character becomes "*". For example, "李雷,韩梅梅" becomes "*雷  *梅梅".
                String str = passagername.replaceAll(passagername.substring(passagername.indexOf(",") + 1, passagername.indexOf(",") + 2), "*");
                String str_1 = str.replaceAll(",", "  ");
                String str_2 = str_1.replace(str_1.substring(0, 1), "*");
                tv_passager.setText(str_2);
            }
        }
        tv_order_price.setText("\u00a5" + flightPayDetailBean.getMoney());
        try {
            // payValidTime is in milliseconds, so "900000" gives 900 seconds; an unparseable value
            // falls back to 1800 seconds.
            time = Integer.parseInt(flightPayDetailBean.getPayValidTime()) / 1000;
        } catch (Exception e) {
            time = 1800;
        }
        // A negative time skips the countdown; when the countdown ends, the page closes.
        if (time >= 0) {
            orderid_time.CodeStartTime(time, "1", new FlightIdTime.ynStop() {
                @Override
                public void Stop() {
                    finish();
                }
            });
        }
    }

    // 航段列表
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads cityList at call time, so replacing the list in queryPayData and then calling
            // notifyDataSetChanged shows the new segments.
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, and convertView is ignored.
            View view = View.inflate(InternationalFlightPayActivity.this, R.layout.item_international_flight_pay, null);
            TextView fly_time = view.findViewById(R.id.fly_time);
            TextView tv_qijiang = view.findViewById(R.id.tv_qijiang);
            TextView iv_ic_air_postion = view.findViewById(R.id.tv_ic_air_postion);
            int y = position + 1;
            // A lone segment shows an icon. A two-segment round trip with lineType
            // "goAndBackInternational" shows 去 and 返, and any other list shows 1-based numbers, so
            // the third segment shows "3".
            if (cityList.size() == 1) {
                iv_ic_air_postion.setBackgroundResource(R.drawable.ic_fly);
            } else {
                if ("goAndBackInternational".equals(lineType) && cityList.size() == 2) {
                    if (position == 0) {
                        iv_ic_air_postion.setText("去");
                    } else {
                        iv_ic_air_postion.setText("返");
                    }
                } else {
                    iv_ic_air_postion.setText(String.valueOf(y));
                }
            }
            fly_time.setText(" " + cityList.get(position).getStartTime());
            tv_qijiang.setText(cityList.get(position).getStartAirport() + " -- " + cityList.get(position).getArrAirport());
            return view;
        }
    }
}
