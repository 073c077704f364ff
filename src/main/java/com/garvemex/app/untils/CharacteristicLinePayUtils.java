/*
 * Drives payment of one order from an Android activity. The constructor picks a route by pay type:
 * either a balance check followed by a pay-password dialog, or a server request whose reply is
 * handed to the WeChat Pay or Alipay screen. A confirmed password feeds payOrderByOverage or
 * payMileageByOverage. These post to the server and, on a success code, open
 * TransactionDetailsActivity and finish the activity. State lives in instance fields set by the
 * constructor and filled by the balance query, and every request goes through the activity cast to
 * NewBaseActivity. A null tv_ye_money also acts as a mode flag: the balance check is skipped, and
 * a cancel or wrong password leads back to RouteDetailActivity.
 */
package com.garvemex.app.untils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.NewBaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.characteristicline.activity.RouteDetailActivity;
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
 * All work starts inside the constructor, so creating an instance is what triggers the network
 * call or opens the dialog.
 */
public class CharacteristicLinePayUtils {
    private DialogWidget mDialogWidget;
    private Activity mActivity;
    /**
     * The constructor acts only on 0, 1, 2 and 4. Type 3 is handled only by the password callback
     * and the balance query.
     */
    private int mPay_type;//0余额1微信2支付宝3里程支付4 余额+金额支付
    private String mOrderId;//订单ID
    private String mileage;//里程数
    private TextView mTv_ye_money;//显示余额不足
    /**
     * Set to true when a password is confirmed and to false on a plain cancel. The dismiss
     * listener reads it to tell a finished attempt from an abandoned one.
     */
    private boolean isPay = false;
    private String payCompanyCode;//001阿里005微信
    private String mPayMoney;//支付金额
    /**
     * Passed to WXPayStart as is.
     */
    private int isViolate = 0;
    /**
     * balance and surplusMileage are overwritten by queryPayCompanyList before they are compared
     * with the price.
     */
    private Double balance = 0.0;
    private String mOrderNo;
    /**
     * Parsed from mPayMoney in queryPayCompanyList and used only for the balance comparison there.
     */
    private double payPrice;
    private Double surplusMileage = 0.0;

    /**
     * payMoney must be a decimal string. It is sent as payAmount and also parsed with
     * Double.parseDouble for the balance check. Exceptions thrown during setup are printed and
     * swallowed, so the user stays on the current screen with no message.
     */
    public CharacteristicLinePayUtils(Activity activity, int pay_type, String orderId, TextView tv_ye_money, String payMoney, String orderNo) {
        mActivity = activity;
        mPay_type = pay_type;
        mOrderId = orderId;
        mTv_ye_money = tv_ye_money;
        mPayMoney = payMoney;
        mOrderNo = orderNo;
        switch (mPay_type) {
            case 0://余额支付
            case 4://余额+金额支付
                // With a balance view, the balance is fetched first and the dialog opens only if
                // funds suffice. Without one, the password dialog opens at once.
                if (mTv_ye_money != null) {
                    try {
                        queryPayCompanyList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    checkPayPassword();
                }
                break;
            case 1://微信支付
                // 005 selects both the WeChat endpoint in toAlipayApp and the WeChat branch in
                // startPay. 001 selects the Alipay ones.
                payCompanyCode = "005";
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2://支付宝
                payCompanyCode = "001";
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 微信/支付宝支付
     */
    private void toAlipayApp() {
        // A code other than 005 or 001 would select the third endpoint, but the constructor only
        // sets those two.
        RequestParams params;
        if (payCompanyCode.equals("005")) {
            params = new RequestParams("http://www.ticket-host.example/com/hy/cpt/biz/payment/wxapppay/weixinAppPay.action");
        } else if (payCompanyCode.equals("001")) {
            params = new RequestParams("http://www.ticket-host.example/com/hy/cpt/biz/payment/alipayapp/toAlipayApp.action");
        } else {
            params = new RequestParams("http://www.ticket-host.example/com/yxd/pris/kedolaopen/common/toUnionPay.action");
        }
        params.addBodyParameter("payCompanyCode", payCompanyCode);
        params.addBodyParameter("beanName", "eczPayBackSpecialService");
        params.addBodyParameter("payAmount", mPayMoney);
        // The WeChat endpoint receives the order number as orderId and the others as payOrderNo.
        // In both cases the value is mOrderNo, not mOrderId.
        if (payCompanyCode.equals("005")) {
            params.addBodyParameter("orderId", mOrderNo);
        } else {
            params.addBodyParameter("payOrderNo", mOrderNo);
        }
        ((NewBaseActivity) mActivity).post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // A result equal to onError is treated as a network failure. Anything else is
                // parsed as the payment reply.
                if ("onError".equals(result)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    startPay(result);
                }
            }
        });
    }

    /**
     * Expects JSON with a values object. For WeChat it reads values.wxappModel, which is itself a
     * JSON string parsed again; for Alipay it reads values.alipay. Any missing key or parse error
     * lands in the catch and shows the generic network-error toast.
     */
    private void startPay(String result) {
        if (payCompanyCode.equals("005")) {
            try {
                JSONObject _result = new JSONObject(result);
                JSONObject jsonObject = (JSONObject) _result.get("values");
                String wxappModel = jsonObject.get("wxappModel").toString();
                JSONObject json = new JSONObject(wxappModel);
                String orderNo = json.getString("orderNo").toString();
                String notifyurl = json.getString("notifyUrl").toString();
                String appid = json.getString("appid").toString();
                String mehId = json.getString("mehId").toString();
                String partnerkey = json.getString("partnerkey").toString();
                String amount = json.getString("amount").toString();
                // An empty notify URL or order number stops here before any payment screen is
                // opened.
                if (notifyurl.equals("") || orderNo.equals("")) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.get_code_fail), Toast.LENGTH_SHORT).show();
                } else {
                    // The amount is turned into whole cents through BigDecimal so the multiply has
                    // no binary rounding. For example, 12.34 times 100.0 gives 1234.0, and its
                    // string is cut at the dot to 1234.
                    BigDecimal av =new  BigDecimal(amount);
                    double multiply = av.multiply(new BigDecimal(Double.toString(100))).doubleValue();
                    String mul = String.valueOf(multiply);
                    // Truncates rather than rounds: an amount of 0.005 becomes 0.5 and then 0.
                    if(mul.contains(".")){
                        mul=mul.substring(0,mul.indexOf("."));
                    }
                    // The order details reach WXPayEntryActivity through its static fields, not an
                    // intent, and they are set before WXPayStart is constructed. isOrderDetail is
                    // no only when there is no balance view.
                    WXPayEntryActivity.orderId = mOrderId;
                    WXPayEntryActivity.type = "14";
                    WXPayEntryActivity.payMoney = amount;
                    if (mTv_ye_money == null) {
                        WXPayEntryActivity.isOrderDetail = "no";
                    } else {
                        WXPayEntryActivity.isOrderDetail = "";
                    }
                    // The WXPayStart instance is not kept; only the construction matters here.
                    WXPayStart wxPayStart = new WXPayStart(mActivity, appid, mehId, partnerkey, notifyurl, orderNo, mul, isViolate);
                }
            } catch (Exception e) {
                ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
            }
        } else if (payCompanyCode.equals("001")) {
            try {
                JSONObject _result = new JSONObject(result);
                JSONObject jsonObject = (JSONObject) _result.get("values");
                String alipay = jsonObject.get("alipay").toString();
                Gson gson = new Gson();
                ZFB _zfb = gson.fromJson(alipay, ZFB.class);
                // Replaces whatever subject the parsed ZFB carried.
                _zfb.setSubject("城市出行");
                // Unlike the WeChat branch, Alipay gets the order details as intent extras.
                // isOrderDetail is added only when there is no balance view.
                Intent intent = new Intent(mActivity, AliPayActivity.class);
                intent.putExtra("orderId", mOrderId);
                intent.putExtra("zfb", _zfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "14");
                if (mTv_ye_money == null) {
                    intent.putExtra("isOrderDetail", "no");
                }
                mActivity.startActivity(intent);
                // Only the Alipay path finishes the current activity here; the WeChat path leaves
                // it open.
                mActivity.finish();
            } catch (Exception e) {
                ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
            }
        }
    }

    /**
     * Creates a new DialogWidget on each call and replaces mDialogWidget, since btnSubmit can call
     * this again after a wrong password. When there is no balance view, a dismiss with isPay false
     * and a non-empty order ID returns to RouteDetailActivity with the cancel extra and finishes
     * this activity.
     */
    private void checkPayPassword() {
        mDialogWidget = new DialogWidget(mActivity, getView());
        mDialogWidget.show();
        mDialogWidget.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mTv_ye_money == null) {

                    if (!isPay && !TextUtils.isEmpty(mOrderId)) {
                        Intent intent = new Intent(mActivity, RouteDetailActivity.class);
                        intent.putExtra("orderId", mOrderId);
                        intent.putExtra("cancel", "cancel");
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                }
            }
        });
    }

    /**
     * Builds the password keypad whose callbacks drive the payment. onSurePay sets isPay before
     * dismissing, so the dismiss listener does not treat a confirmed payment as a cancel and
     * navigate away.
     */
    private View getView() {
        PayPasswordView payPasswordView = new PayPasswordView(new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String psw) {
                // Types 0 and 4 share payOrderByOverage, which tells them apart by the isUseSilver
                // value. Type 3 goes to mileage payment, and any other type only closes the
                // dialog.
                switch (mPay_type) {
                    case 0://余额支付
                        payOrderByOverage(psw, mPay_type);
                        break;
                    case 3://里程支付
                        payMileageByOverage(psw);
                        break;
                    case 4://余额+金额支付
                        payOrderByOverage(psw, mPay_type);
                        break;
                    default:
                        break;
                }
                isPay = true;
                mDialogWidget.dismiss();
            }

            @Override
            public void onCancelPay(int status) {
                // Status 1 opens the reset-password screen and leaves the dialog open. Any other
                // status counts as a cancel.
                if (status == 1) {
                    Intent intent = new Intent(mActivity, tvForgetPasswordActivity.class);
                    intent.putExtra("title", mActivity.getResources().getString(R.string.reset_pay_password));
                    mActivity.startActivity(intent);
                } else {
                    isPay = false;
                    mDialogWidget.dismiss();
                }
            }
        }, mActivity);
        return payPasswordView.getView();
    }

    /**
     * 里程支付
     */
    private void payMileageByOverage(String psw) {
        // Sends the order ID, the password and a city code. The city code comes from saved data
        // and falls back to 440300 when it is empty or 0.
        RequestParams params = new RequestParams("https://www.ticket-host.example/com/yxd/pris/kedolaopen/special/guest/doCardPackPayOrder.action");
        params.addBodyParameter("orderId", mOrderId);
        params.addBodyParameter("payPassword", psw);
        String cityCode = SaveData.getString(mActivity, "currentaredcode", "");
        if (TextUtils.isEmpty(cityCode) || "0".equals(cityCode)) {
            cityCode = "440300";//默认城市编码
        }
        params.addBodyParameter("cityCode", cityCode);
        ((NewBaseActivity) mActivity).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    try {
                        // Success is code 000000 inside values.result. 222332 takes the
                        // wrong-password path, and any other code shows the server's msg text.
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject values = jsonObject.getJSONObject("values");
                        JSONObject resultdata = values.getJSONObject("result");
                        String code = resultdata.getString("code");
                        String msg = resultdata.getString("msg");
                        if ("000000".equals(code)) {
                            // mileage is sent as the money extra. The payType put a few lines
                            // below replaces the mileage_pay one, because putExtra with the same
                            // key overwrites.
                            Intent intent = new Intent(mActivity, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", mOrderId);
                            intent.putExtra("msg", mActivity.getResources().getString(R.string.pay_sucess));
                            intent.putExtra("money", mileage);
                            intent.putExtra("payType", mActivity.getResources().getString(R.string.mileage_pay));
                            intent.putExtra("type", "15");
                            if (mPay_type == 4) {
                                intent.putExtra("payType", "通用宝支付+现金积分");
                            } else {
                                intent.putExtra("payType", "通用卡支付");

                            }
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        } else if ("222332".equals(code)) {
                            // Without a balance view, a wrong password offers retry or cancel
                            // through btnSubmit. With one, it only shows a toast.
                            if (mTv_ye_money == null) {
                                btnSubmit();
                            } else {
                                ToastHelp.showToast(mActivity.getResources().getString(R.string.pay_password_error));
                            }
                        } else {
                            ToastHelp.showToast(msg);
                            // If the server message contains the setting_pay_password string, the
                            // user is also sent to EPaymentPassword.
                            if (msg.contains(mActivity.getResources().getString(R.string.setting_pay_password))) {
                                Intent intent = new Intent(mActivity, EPaymentPassword.class);
                                mActivity.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        // When values.result cannot be read, the body is tried as a flat object
                        // with errorMessage. If that also fails, the user is sent to the
                        // transaction screen with pay_result_confirm instead of a success message.
                        e.printStackTrace();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String errorMessage = jsonObject.getString("errorMessage");
                            ToastHelp.showToast(errorMessage);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Intent intent = new Intent(mActivity, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", mOrderId);
                            intent.putExtra("msg", mActivity.getResources().getString(R.string.pay_result_confirm));
                            intent.putExtra("payType", mActivity.getResources().getString(R.string.mileage_pay));
                            intent.putExtra("mileage", mileage);
                            intent.putExtra("type", "15");
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 余额支付
     */
    private void payOrderByOverage(String psw, int payType) {
        // Pays from balance. Type 0 sends isUseSilver S11002 and type 4 sends S11001, with a fixed
        // version of 32011.
        RequestParams params = new RequestParams("https://www.ticket-host.example/com/yxd/pris/kedolaopen/special/guest/payOrderByOverage.action");
        params.addBodyParameter("orderId", mOrderId);
        params.addBodyParameter("payPassword", psw);
        params.addBodyParameter("version", "32011");
        if (payType == 0) {
            params.addBodyParameter("isUseSilver", "S11002");
        } else {
            params.addBodyParameter("isUseSilver", "S11001");
        }
        ((NewBaseActivity) mActivity).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    try {
                        // Handled like the mileage reply, except the transaction screen gets type
                        // 14, no mileage or money extra, and a payType chosen by mPay_type.
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject values = jsonObject.getJSONObject("values");
                        JSONObject resultdata = values.getJSONObject("result");
                        String code = resultdata.getString("code");
                        String msg = resultdata.getString("msg");
                        if ("000000".equals(code)) {
                            Intent intent = new Intent(mActivity, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", mOrderId);
                            intent.putExtra("msg", mActivity.getResources().getString(R.string.pay_sucess));
                            intent.putExtra("type", "14");
                            if (mPay_type == 4) {
                                intent.putExtra("payType", "通用宝支付+现金积分");
                            } else {
                                intent.putExtra("payType", "通用卡支付");
                            }
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        } else if ("222332".equals(code)) { //支付密码错误
                            if (mTv_ye_money == null) {
                                btnSubmit();
                            } else {
                                ToastHelp.showToast(mActivity.getResources().getString(R.string.pay_password_error));
                            }
                        } else {
                            ToastHelp.showToast(msg);
                            if (msg.contains(mActivity.getResources().getString(R.string.setting_pay_password))) {
                                Intent intent = new Intent(mActivity, EPaymentPassword.class);
                                mActivity.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String errorMessage = jsonObject.getString("errorMessage");
                            ToastHelp.showToast(errorMessage);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // The fallback when the reply is unreadable also sets payType by
                            // mPay_type, so the screen labels the method the same way as on
                            // success.
                            Intent intent = new Intent(mActivity, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", mOrderId);
                            intent.putExtra("msg", mActivity.getResources().getString(R.string.pay_result_confirm));
                            intent.putExtra("type", "14");
                            if (mPay_type == 4) {
                                intent.putExtra("payType", "通用宝支付+现金积分");
                            } else {
                                intent.putExtra("payType", "通用卡支付");
                            }
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Reached only after a wrong password without a balance view. Because isPay was already true
     * when the dialog closed, the dismiss listener left this prompt to decide. Choice 2 reopens
     * the password dialog, and choice 1 returns to RouteDetailActivity without the cancel extra.
     */
    private void btnSubmit() {
        PopupUtils.selectOkOrNo_Untitled(mActivity, "支付密码错误，请输入正确密码", "取消支付", "继续支付", new PopupUtils.selectIten() {
            @Override
            public void select(int i) {
                if (i == 2) {//继续支付
                    checkPayPassword();
                } else if (i == 1) {
                    if (!TextUtils.isEmpty(mOrderId)) {
                        Intent intent = new Intent(mActivity, RouteDetailActivity.class);
                        intent.putExtra("orderId", mOrderId);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                }
            }
        });

    }

    /**
     * 获取余额用以判断
     */
    private void queryPayCompanyList() {
        // Fetches balance and surplusMileage and gates the password dialog on them. A null reply
        // or any parse failure, including a non-numeric mPayMoney, only shows a toast, so the
        // dialog never opens.
        Net_Currency.queryPayCompanyList(mActivity, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.get_message_fail));

                } else {
                    try {
                        balance = jsonObject.getDouble("balance");
                        surplusMileage = jsonObject.getDouble("surplusMileage");
                        payPrice = Double.parseDouble(mPayMoney);
                        switch (mPay_type) {
                            case 0://余额
                            case 4://余额+金额
                                // A balance at or below zero, or below the price, shows the
                                // insufficient-balance view and stops. For example, balance 20.0
                                // with price 25.5 shows it, while 30.0 hides it and opens the
                                // dialog.
                                if (balance <= 0) {
                                    mTv_ye_money.setVisibility(View.VISIBLE);
                                } else if (balance < payPrice) {
                                    mTv_ye_money.setVisibility(View.VISIBLE);
                                } else {
                                    mTv_ye_money.setVisibility(View.GONE);
                                    checkPayPassword();
                                }
                                break;
                            case 3://里程
                                if (surplusMileage <= 0) {
                                    mTv_ye_money.setVisibility(View.VISIBLE);
                                } else if (surplusMileage < Double.parseDouble(mileage)) {
                                    mTv_ye_money.setVisibility(View.VISIBLE);
                                } else {
                                    mTv_ye_money.setVisibility(View.GONE);
                                    checkPayPassword();
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro1));
                    }
                }
            }
        });
    }
}
