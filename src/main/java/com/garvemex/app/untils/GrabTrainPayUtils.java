/*
 * Runs the payment of a grab-ticket order as soon as it is constructed. Types 1 and 2 send an
 * app-payment request and hand the reply to the WeChat or Alipay path. Types 0 and 3 check the
 * balance and then open a password dialog for balance payment. After a successful balance payment,
 * a background thread ticks once a second into the handler, which re-fetches the order detail
 * until the status changes or the countdown ends; jumpActivity then opens the details screen.
 * Every request is posted through the host cast to BaseActivity, and the shared ONDESTROY_BASE
 * flag ends the polling.
 */
package com.garvemex.app.untils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.train.bean.GrapOrderDetail;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 抢票模式 支付工具类
 */

public class GrabTrainPayUtils {

    /**
     * Host screen: it is cast to BaseActivity for every network post, and it is finished once this
     * class opens the next screen.
     */
    private Activity mActivity;
    /**
     * Source of the order number and amount for every request; the amount string is parsed as a
     * double for the balance comparison.
     */
    private GrapOrderDetail mGrapOrderDetail;
    /**
     * Always 0 in this class; it is passed unchanged to WXPayStart.
     */
    private int isViolate = 0;
    /**
     * 0 and 3 select balance payment (3 also sets isUseSilver to 037001 and changes the payType
     * label in jumpActivity), 1 selects the WeChat path, 2 the Alipay path; any other value starts
     * nothing.
     */
    private int mPay_type;
    /**
     * payCompanyCode is assigned only for types 1 and 2, and only that path reads it.
     */
    private String mGrapOrderId, payCompanyCode;
    private double orderAmount;
    private Double balance = 0.0;
    //支付密码的弹窗
    private DialogWidget mDialogWidget;
    /**
     * Sent as isUseSilver in the balance-payment request; the constructor switches it to 037001
     * only for type 3.
     */
    private String isUseSilver = "037002";
    //是否销毁当前的页面
    private boolean ONDESTROY_BASE = false;

    /**
     * Prompt dialog shown after a successful balance payment; jumpActivity dismisses it.
     */
    private Dialog dialog;

    /**
     * Made visible only when the balance is smaller than the order amount.
     */
    private TextView mTv_ye_money;

    /**
     * All work starts here. The handler field binds to the Looper of the constructing thread, so
     * construct this object on the UI thread.
     */
    public GrabTrainPayUtils(Activity mActivity, GrapOrderDetail grapOrderDetail, int pay_type, String grapOrderId, TextView tv_ye_money) {
        this.mActivity = mActivity;
        this.mGrapOrderDetail = grapOrderDetail;
        this.mPay_type = pay_type;
        this.mGrapOrderId = grapOrderId;
        this.mTv_ye_money = tv_ye_money;
        switch (mPay_type) {
            case 0:
                isUseSilver = "037002";
                queryPayCompanyList();
                break;
            case 1:
                payCompanyCode = "005";//微信支付
                // A failure while building the request is only printed, and the user sees nothing.
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                payCompanyCode = "001";//支付宝支付
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                isUseSilver = "037001";
                queryPayCompanyList();
                break;
            default:
                break;
        }
    }

    /**
     * 各家支付  (微信，支付宝)
     *
     * @throws Exception
     */
    private void toAlipayApp() throws Exception {
        RequestParams params = new RequestParams("https://www.ticket-service.example/trainticketapi/api/payment/toAppPayment");
        params.addBodyParameter("channelType", "2");
        params.addBodyParameter("commitWay", "A");
        // Any code other than 005 is sent as channel 001.
        if (payCompanyCode.equals("005")) {// 微信
            params.addBodyParameter("channelCode", "005");
        } else {
            params.addBodyParameter("channelCode", "001"); // 支付宝
        }
        params.addBodyParameter("amount", mGrapOrderDetail.getOrderMoney());//支付金额
        params.addBodyParameter("orderNo", mGrapOrderDetail.getGrapOrderNo());//订单编号
        // The business code follows the same channel split as channelCode.
        if (payCompanyCode.equals("005")) {//微信    加入微信的支付通道
            params.addBodyParameter("businessCode", "02020200");

        } else {
            params.addBodyParameter("businessCode", "02020102");
        }
        ((BaseActivity) mActivity).post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String success) {
                if ("onError".equals(success)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    startPay(success);
                }
            }
        });
    }

    private void startPay(String result) {
        if (payCompanyCode.equals("005")) {//微信支付
            try {
                // values.result holds JSON text rather than an object, so it is parsed a second
                // time.
                String resultStr1 = ((JSONObject) new JSONObject(result).get("values")).get("result").toString();
                JSONObject resultObject = new JSONObject(resultStr1);
                String trade_no = resultObject.getString("orderNo");
                String callBackUrl = resultObject.getString("callBackUrl");
                String amount = resultObject.getString("amount");
                // The three credentials are AES-decoded and trimmed before they are handed to
                // WXPayStart.
                String appid = AESUtils.decode(resultObject.getString("appid")).trim();
                String merchantNo = AESUtils.decode(resultObject.getString("merchantNo")).trim();
                String partnerkey = AESUtils.decode(resultObject.getString("partnerkey")).trim();
                // An empty trade number or callback URL stops the payment before any WeChat call.
                if (callBackUrl.equals("") || trade_no.equals("")) {
                    Toast.makeText(mActivity, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The amount is multiplied by 100 and truncated, not rounded: "12.5" becomes
                // 1250.0, then "1250.0", then "1250"; "12.345" becomes 1234.5 and then "1234".
                BigDecimal total = new BigDecimal(amount);
                BigDecimal x = new BigDecimal(Double.toString(100));
                Double y = total.multiply(x).doubleValue();
                String zongjia = String.valueOf(y);
                if (zongjia.contains(".")) {
                    zongjia = zongjia.substring(0, zongjia.indexOf("."));
                }

                // Static fields on WXPayEntryActivity are filled with this order's id, type "4"
                // and the unscaled amount before WXPayStart is created.
                WXPayEntryActivity.orderId = mGrapOrderId;
                WXPayEntryActivity.type = "4";
                WXPayEntryActivity.payMoney = amount;
                new WXPayStart(mActivity, appid, merchantNo, partnerkey, callBackUrl, trade_no, zongjia,
                        isViolate);
            } catch (Exception e) {
                ToastHelp.showToast(mActivity.getResources()
                        .getString(R.string.net_erro));
            }

        } else if (payCompanyCode.equals("001")) { // 支付宝
            try {
                String resultStr1 = ((JSONObject) new JSONObject(result).get("values")).get("result").toString();
                JSONObject resultObject = new JSONObject(resultStr1);
                // The ZFB bean carries the amount, notify URL and trade number to AliPayActivity,
                // together with the order id and type markers.
                ZFB zfb = new ZFB();
                String amount = resultObject.getString("amount");
                String callBackUrl = resultObject.getString("callBackUrl");
                String orderNo = resultObject.getString("orderNo");
                zfb.setTotalFee(amount);
                zfb.setNotifyUrl(callBackUrl);
                zfb.setTradeNo(orderNo);
                zfb.setBody("车票预订");
                zfb.setSubject("车票预订");
                Intent intent = new Intent(mActivity, AliPayActivity.class);
                intent.putExtra("orderId", mGrapOrderId);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "4");
                mActivity.startActivity(intent);
                // The host is finished right after the launch, so this path never touches
                // mActivity again.
                mActivity.finish();
            } catch (Exception e) {
                ToastHelp.showToast(mActivity.getResources()
                        .getString(R.string.net_erro));
            }

        }
    }

    /**
     * 检查是否设置了支付密码
     */
    private void checkPayPassword() {
        // No check is made here; the dialog always opens, and a missing password is detected later
        // from the server message in payOrderByOverage.
        mDialogWidget = new DialogWidget(mActivity, getView());
        mDialogWidget.show();
    }

    /**
     * 余额支付
     *
     * @return
     */
    private View getView() {
        // Confirming dismisses the dialog and submits the entered password. Cancelling dismisses
        // it, and only cancel type 1 opens the reset-password screen.
        PayPasswordView pay = new PayPasswordView(new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {

                mDialogWidget.dismiss();
                payOrderByOverage(password);
            }

            @Override
            public void onCancelPay(int type) {

                mDialogWidget.dismiss();
                if (type == 1) {
                    Intent intent = new Intent(mActivity,
                            tvForgetPasswordActivity.class);
                    intent.putExtra("title", "重置支付密码");
                    mActivity.startActivity(intent);
                }
            }
        }, mActivity);
        return pay.getView();
    }

    /**
     * 调用余额支付方法
     *
     * @param password
     */
    private void payOrderByOverage(String password) {

        // Balance payment sends the order number, the raw password and the isUseSilver flag.
        RequestParams params = new RequestParams("https://www.ticket-service.example/trainticketapi/api/trainGrabOrder/v1_1/trainGrabOrderPayByBalance");
        params.addBodyParameter("orderNo", mGrapOrderDetail.getGrapOrderNo());
        params.addBodyParameter("payPassword", password);         // 支付密码
        params.addBodyParameter("isUseSilver", isUseSilver);      // 037001：使用平台产品银币,037002：不适用  默认为037002 不适用

        ((BaseActivity) mActivity).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                // A failed request returns without any message.
                if ("onError".equals(result)) {
                    return;
                } else {
                    String errorMessage = "";
                    try {
                        // 解析数据
                        JSONObject res = new JSONObject(result);
                        JSONObject jsonObject = res.getJSONObject("values");
                        JSONObject resultObject = jsonObject.getJSONObject("result");
                        String code = resultObject.getString("code");
                        String msg = resultObject.getString("msg");
                        if ("000000".equals(code)) {
                            dialog = PopupUtils.promptPayMessage(
                                    mActivity);
                            myThread();
                        } else {
                            // 密码错误
                            if ("222332".equals(code)) {
                                ToastHelp.showToast("支付密码错误");
                            } else {
                                ToastHelp.showToast(msg);
                                if (msg.contains("设置支付密码")) {
                                    Intent intent = new Intent(mActivity, EPaymentPassword.class);
                                    mActivity.startActivity(intent);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                        //是否销毁当前的界面
                        ONDESTROY_BASE = true;
                        try {
                            //解析json
                            JSONObject object = new JSONObject(result);
                            errorMessage = object.getString("errorMessage");
                            ToastHelp.showToast(errorMessage);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Intent intent = new Intent(
                                    mActivity,
                                    TransactionDetailsActivity.class);
                            intent.putExtra("orderId", mGrapOrderId);
                            intent.putExtra("msg", "支付结果确认中");
                            intent.putExtra("payType", "余额支付");
                            // ebcType and isUpdownBus are copied from the intent that launched the
                            // host.
                            intent.putExtra("ebcType", mActivity.getIntent().getStringExtra("ebcType"));
                            intent.putExtra("isUpdownBus", mActivity.getIntent().getStringExtra("isUpdownBus"));
                            intent.putExtra("type", "4");
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Countdown for polling, started at 10 and lowered on every tick. Responses read it when they
     * arrive, so a reply that still shows status 224001 after about ten ticks (time 0) ends the
     * polling.
     */
    private int time = 10;

    /**
     * 快照线程下的循环
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                time--;
                refreshTrainTicketGrabOrderDetail();
            }
        }
    };

    /**
     * 快照线程
     */
    private void myThread() {
        // Loops until ONDESTROY_BASE is true, which is set by jumpActivity, by the JSON-failure
        // branch, or on interrupt.
        new Thread(new Runnable() {

            @Override
            public void run() {

                while (!ONDESTROY_BASE) {
                    try {
                        Message message = new Message();
                        message.what = 1000;
                        handler.sendMessage(message);
                        //休眠1秒线程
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
     * 然后去刷新抢票订单详情 刷新界面  如果状态变化 或者时间到了就去更新界面
     */
    private void refreshTrainTicketGrabOrderDetail() {

        RequestParams params = new RequestParams("https://www.ticket-service.example/trainticketapi/api/trainGrabOrder/v1/trainTicketGrabOrderDetail");
        params.addBodyParameter("grapOrderId", mGrapOrderId);
        ((BaseActivity) mActivity).post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Every outcome except status 224001 with time left ends polling through
                // jumpActivity, including failed requests and unparsable bodies.
                if ("onError".equals(result)) {
                    jumpActivity();
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    GrapOrderDetail mGrapOrderDetails = GsonUtil.parse(CommonMethod.analysisJSON1(result), GrapOrderDetail.class);
                    if (mGrapOrderDetails != null) {
                        if ("224001".equals(mGrapOrderDetails.getGrapStatus())) {
                            //如果时间没有到 继续刷新页面
                            if (!(time > 0)) {
                                jumpActivity();
                            }
                        } else {
                            jumpActivity();
                        }
                    } else {
                        jumpActivity();
                        ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro1));
                    }
                }
            }
        });
    }

    /**
     * 跳转的公用方法
     */
    private void jumpActivity() {
        if (dialog != null) {
            dialog.dismiss();
        }
        //是否销毁当前的界面
        ONDESTROY_BASE = true;
        Intent intent = new Intent(
                mActivity,
                TransactionDetailsActivity.class);
        intent.putExtra("orderId", mGrapOrderId);
        intent.putExtra("msg", "支付成功！");

        // Type 3 gets the combined payment label; all other types get the plain one.
        if (mPay_type == 3) {
            intent.putExtra("payType", "通用宝支付+现金积分");
        } else {
            intent.putExtra("payType", "通用宝支付");
        }
        intent.putExtra("type", "4");
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Balance check for types 0 and 3. A null result shows a fetch-failure toast. If the order
     * amount is larger than the balance, the shortfall view and a toast are shown; otherwise the
     * password dialog opens.
     */
    private void queryPayCompanyList() {

        Net_Currency.queryPayCompanyList(mActivity, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.get_message_fail));
                } else {
                    try {
                        balance = result.getDouble("balance");
                        orderAmount = Double.parseDouble(mGrapOrderDetail.getOrderMoney());
                        if (orderAmount > balance) {
                            mTv_ye_money.setVisibility(View.VISIBLE);
                            ToastHelp.showToast(mActivity.getResources().getString(R.string.not_money));
                        } else {
                            // 检查是否设置了支付密码
                            checkPayPassword();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }
}
