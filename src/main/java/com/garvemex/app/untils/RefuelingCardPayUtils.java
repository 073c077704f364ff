/*
 * Runs the payment for one refueling-card order as soon as an instance is constructed, and chooses
 * the path from the pay type. Types 0, 1 and 2 show a password dialog. Its confirm callback posts
 * a balance or ore payment, and on the success code it opens TransactionDetailsActivity and
 * finishes the host activity. Types 3 and 4 skip the dialog: they ask the pay service for a
 * payment order using the matching channel code, and startPay then hands the reply to the Alipay
 * screen or to WXPayStart. Every request goes through the host BaseActivity's post, whose callback
 * reports failure as the string "onError".
 */
package com.garvemex.app.untils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.ResetPasswordActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * There are no public methods, so constructing an instance is the only way to start a payment, and
 * each construction starts one.
 */
public class RefuelingCardPayUtils {
    /**
     * Assigned only in checkPayPassword. The password callbacks dismiss it later, on user input,
     * by which point it has been set.
     */
    private DialogWidget mDialogWidget;
    private Activity mActivity;
    private String mOrderNo, mOrderId, mPayMoney, mUseSliverCount, mUseCopperCount, mWxpayCode, mAlipayCode;
    private TextView mTv_ye_money;
    /**
     * Drives every branch below. 0 and 1 use the balance path, 2 uses the ore path, and 3 and 4
     * use the third-party path. Any other value does nothing at all.
     */
    private int mPay_type;
    //支付公司渠道
    private String payCompanyCode;
    /**
     * Never changed in the shown code, so WXPayStart always receives 0.
     */
    private int isViolate = 0;

    public RefuelingCardPayUtils(Activity mActivity, int pay_type, String mOrderId, TextView mTv_ye_money, String mPayMoney,
                                 String mOrderNo, String mUseCopperCount, String mUseSliverCount, String mAlipayCode, String mWxpayCode) {
        this.mActivity = mActivity;
        this.mPay_type = pay_type;
        this.mOrderId = mOrderId;
        this.mTv_ye_money = mTv_ye_money;
        this.mPayMoney = mPayMoney;
        this.mOrderNo = mOrderNo;
        this.mWxpayCode = mWxpayCode;
        this.mAlipayCode = mAlipayCode;
        this.mUseCopperCount = mUseCopperCount;
        this.mUseSliverCount = mUseSliverCount;
        // Types 0 and 1 share the same flow. Their only difference reaches the server later, as
        // the isUseSilver value.
        switch (pay_type) {
            case 1:
            case 0:
                checkPayPassword();
                break;
            case 2://矿石支付
                checkPayPassword();
                break;
            case 3:
                payCompanyCode = mAlipayCode;
                // An exception thrown while building or posting the request is only printed, so
                // the user sees no message in that case.
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                payCompanyCode = mWxpayCode;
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
     * 验证支付密码
     */
    private void checkPayPassword() {
        // getView runs before mDialogWidget is assigned. This works only because its listener
        // reads the field when the user acts, not during construction.
        mDialogWidget = new DialogWidget(mActivity, getView());
        mDialogWidget.show();
    }

    private View getView() {
        PayPasswordView payPasswordView = new PayPasswordView(new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {
                switch (mPay_type) {
                    case 0:
                    case 1:
                        // mPay_type is passed through as the type, so isUseSilver is sent as "0"
                        // or "1".
                        payRefuelingOrderByOverage(password, mPay_type);
                        break;
                    case 2://矿石支付
                        payOrePay(password);
                        break;
                }
                // The dialog closes right after the request is posted, not when the reply arrives.
                mDialogWidget.dismiss();
            }

            @Override
            public void onCancelPay(int i) {
                // An argument of 1 opens a password-reset screen and leaves the dialog open. For
                // type 2 that screen is ResetPasswordActivity with type "1", and for the other
                // types it is tvForgetPasswordActivity. Any other value just closes the dialog.
                if (i == 1) {
                    if (mPay_type == 2) {
                        Intent intent = new Intent(mActivity, ResetPasswordActivity.class);
                        intent.putExtra("type", "1");
                        mActivity.startActivity(intent);
                    } else {
                        Intent intent3 = new Intent(mActivity, tvForgetPasswordActivity.class);
                        intent3.putExtra("title", "重置支付密码");
                        mActivity.startActivity(intent3);
                    }
                } else {
                    mDialogWidget.dismiss();
                }
            }
        }, mActivity);
        // The title depends on the pay type, so ore payment asks for a different password than
        // balance payment.
        if (mPay_type == 2) {
            payPasswordView.setPayTitle("请输入冶炼密码");
        } else {
            payPasswordView.setPayTitle("请输入支付密码");
        }
        View view = payPasswordView.getView();
        return view;
    }

    /**
     * 支付加油卡（矿石支付）
     */
    private void payOrePay(String password) {//矿石支付
        RequestParams params = new RequestParams(
                "https://shop.example/shopapi/api/fule/pay/v1/orePay");
        // Only the order number and the entered password are sent. The amount is not part of this
        // request.
        params.addBodyParameter("orderNo", mOrderNo);
        params.addBodyParameter("password", password);

        ((BaseActivity) mActivity).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The post callback signals a network failure with the literal string "onError"
                // instead of a separate error method.
                if ("onError".equals(result)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // Only the code "000000" counts as success. Finishing the activity removes
                        // the payment screen from the back stack once the details screen is open.
                        if ("000000".equals(code)) {
                            Intent intent = new Intent(mActivity, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", mOrderId);
                            intent.putExtra("orderNo", mOrderNo);
                            intent.putExtra("msg", mActivity.getResources().getString(R.string.pay_sucess));
                            intent.putExtra("money", mPayMoney);
                            intent.putExtra("payType", "矿石支付");
                            intent.putExtra("type", "24");
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        } else {
                            ToastHelp.showToast(msg);
                            // The reset screen opens only when the server message contains the
                            // setting_pay_password resource text. Other failures just show the
                            // message.
                            if (msg.contains(mActivity.getResources().getString(R.string.setting_pay_password))) {//未设置支付密码
                                Intent intent2 = new Intent(mActivity, ResetPasswordActivity.class);
                                intent2.putExtra("type", "1");
                                mActivity.startActivity(intent2);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro1));
                    }
                }
            }
        });
    }
    /**
     * 支付加油卡
     */
    private void payRefuelingOrderByOverage(String password, final int type) {
        RequestParams params = new RequestParams(
                "https://shop.example/shopapi/api/fule/pay/v1/balancePay");
        params.addBodyParameter("orderNo", mOrderNo);
        params.addBodyParameter("password", password);
        // type is the pay type, 0 or 1, sent as a string.
        params.addBodyParameter("isUseSilver", String.valueOf(type));

        ((BaseActivity)mActivity).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if ("000000".equals(code)) {
                            Intent intent = new Intent(mActivity, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", mOrderId);
                            intent.putExtra("orderNo", mOrderNo);
                            intent.putExtra("msg", mActivity.getResources().getString(R.string.pay_sucess));
                            intent.putExtra("money", mPayMoney);
                            intent.putExtra("sliverCount", mUseSliverCount);
                            intent.putExtra("copperCount", mUseCopperCount);
                            // The putExtra calls below replace this value under the same key, so
                            // the type 1 check decides the label the details screen receives.
                            intent.putExtra("payType", "加油卡支付");
                            intent.putExtra("type", "24");
                            if (type == 1) {
                                intent.putExtra("payType", "通用宝支付+现金积分");
                            }else {
                                intent.putExtra("payType", "通用宝支付");
                            }
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        } else {
                            ToastHelp.showToast(msg);
                            if (msg.contains(mActivity.getResources().getString(R.string.setting_pay_password))) {//未设置支付密码
                                Intent intent2 = new Intent(mActivity, tvForgetPasswordActivity.class);
                                intent2.putExtra("title", "重置支付密码");
                                mActivity.startActivity(intent2);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro1));
                    }
                }
            }
        });
    }

    /**
     * 阿里支付宝，微信支付
     **/
    private void toAlipayApp() throws Exception {
        // Serves both type 3 and type 4. payCompanyCode must already be set by the constructor,
        // because it is sent as channelCode.
        RequestParams params = new RequestParams(
                "https://shop.example/payapi/api/payment/reqPayApp/shop");
        params.addBodyParameter("channelType", "2");
        params.addBodyParameter("commitWay", "A");
        // The business code depends only on whether the type is 3. Any type other than 3 gets the
        // second value.
        if (mPay_type == 3) {
            params.addBodyParameter("businessCode", "09020102");
        } else {
            params.addBodyParameter("businessCode", "09020103");
        }
        params.addBodyParameter("channelCode", payCompanyCode);
        params.addBodyParameter("subject", mActivity.getResources().getString(R.string.buy_refueling_card));
        // Both amount and payAmount are sent as the unchanged mPayMoney string.
        params.addBodyParameter("amount", "" + mPayMoney);
        params.addBodyParameter("orderSNo", mOrderNo);
        params.addBodyParameter("payAmount", "" + mPayMoney);
        ((BaseActivity) mActivity).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    startPay(result);
                }
            }
        });
    }

    /**
     * @method 调起第三方支付
     */
    private void startPay(String result) {
        // Types other than 3 and 4 fall through both branches and are ignored.
        if (mPay_type == 4) {
            try {
                JSONObject ob = new JSONObject(result);
                // data is read as a generic value and re-parsed from its string form. That way it
                // is accepted whether the server sends a nested object or a JSON string.
                String data = ob.get("data").toString();
                JSONObject obj = new JSONObject(data);
                String orderNo = obj.getString("orderNo");
                String callBackUrl = obj.getString("callBackUrl");

                String amount = obj.getString("amount");
                String appid = obj.getString("appid");
                String merchantNo = obj.getString("merchantNo");
                String partnerkey = obj.getString("partnerkey");
                // appid, merchantNo and partnerkey are passed through AESUtils.decode and trimmed
                // before use.
                appid = AESUtils.decode(appid).trim();
                merchantNo = AESUtils.decode(merchantNo).trim();
                partnerkey = AESUtils.decode(partnerkey).trim();
                // An empty callback URL or order number stops the payment with a toast. A missing
                // key has already thrown and is handled by the catch below.
                if (callBackUrl.equals("") || orderNo.equals("")) {//获取订单号和回调地址失败
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.get_code_fail));
                } else {
                    // Converts the amount to a whole number of hundredths by dropping any
                    // fraction. For example, "12.34" times 100 gives 1234.0, whose string "1234.0"
                    // is cut at the dot to "1234".
                    BigDecimal bigDecimal = new BigDecimal(amount);
                    double pay = bigDecimal.multiply(new BigDecimal(Double.toString(100))).doubleValue();
                    String payCg = pay + "";
                    if (payCg.contains(".")) {
                        payCg = payCg.substring(0, payCg.indexOf("."));
                    }
                    // These values go into static fields of WXPayEntryActivity before WXPayStart
                    // is created. Both orderId and orderNo receive mOrderNo, and payMoney is the
                    // server's amount string, not the converted one.
                    WXPayEntryActivity.orderId = mOrderNo;
                    WXPayEntryActivity.orderNo = mOrderNo;
                    WXPayEntryActivity.type = "24";
                    WXPayEntryActivity.payMoney = amount;
                    new WXPayStart(mActivity, appid, merchantNo, partnerkey, callBackUrl, orderNo, payCg, isViolate);
                }
            } catch (Exception e) {
                ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
            }
        } else if (mPay_type == 3) {
            try {
                JSONObject ob = new JSONObject(result);
                String data = ob.get("data").toString();
                JSONObject obj = new JSONObject(data);
                // The Alipay branch uses the amount returned by the server rather than mPayMoney.
                // It passes that amount through without conversion.
                String amount = obj.getString("amount");
                String callBackUrl = obj.getString("callBackUrl");
                String orderNo = obj.getString("orderNo");
                ZFB zfb = new ZFB();
                zfb.setTotalFee(amount);
                zfb.setNotifyUrl(callBackUrl);
                zfb.setTradeNo(orderNo);
                zfb.setBody("加油卡购买");
                zfb.setSubject("加油卡购买");
                // Unlike the balance paths, this branch opens AliPayActivity without finishing the
                // host activity. The ZFB object travels as an extra, alongside mOrderNo under both
                // orderId and orderNo.
                Intent intent = new Intent(mActivity, AliPayActivity.class);
                intent.putExtra("orderId", mOrderNo);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "24");
                intent.putExtra("orderNo", mOrderNo);
                mActivity.startActivity(intent);
            } catch (Exception e) {
                ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
            }
        }
    }
}
