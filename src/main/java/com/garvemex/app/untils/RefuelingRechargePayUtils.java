/*
 * Runs the payment step of a refueling-card recharge order, choosing the route from the pay type
 * passed to the constructor, which starts the flow at once. Types 0 to 2 open a password dialog,
 * and its confirm callback posts a balance or ore payment to the server. Types 3 and 4 post a
 * request for a payment order and hand the returned data to the Alipay or WeChat flow. Every
 * request goes through the activity's post method with a callback. A successful balance or ore
 * payment opens TransactionDetailsActivity and finishes the calling activity.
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

public class RefuelingRechargePayUtils {
    private DialogWidget mDialogWidget;
    /**
     * Only forwarded to the details screen after a balance payment; the ore and third-party routes
     * never read them.
     */
    private String mUseSliverCount,mUseCopperCount;
    private TextView mTv_ye_money;
    /**
     * payCompanyCode is set only for types 3 and 4 and is sent as the channel code; the other
     * routes leave it null.
     */
    private String mOrderId, mOrderNo, payCompanyCode, mAlipayCode, mWxpayCode;
    private int mPay_type;
    /**
     * Only ever 0 in this class; it is passed unchanged to WXPayStart.
     */
    private int isViolate=0;
    private String mPayMoney;
    private Activity mActivity;
    /**
     * The activity must be a BaseActivity, because every request casts it to reach post; any other
     * activity fails with ClassCastException when the request is sent.
     */
    public RefuelingRechargePayUtils(Activity activity, int pay_type,
                                      String orderId, TextView tv_ye_money, String paymoney, String orderNo, String useCopperCount, String useSliverCount, String alipaycode, String wxpaycode) {
        mActivity = activity;
        mPay_type = pay_type;
        mOrderId = orderId;
        mTv_ye_money = tv_ye_money;
        mWxpayCode = wxpaycode;
        mAlipayCode = alipaycode;
        mPayMoney = paymoney;
        mOrderNo = orderNo;
        mUseCopperCount=useCopperCount;
        mUseSliverCount=useSliverCount;
        // The flow starts during construction, so creating the object is the call that pays. Any
        // pay type outside 0 to 4 does nothing.
        switch (mPay_type) {
            case 0://通用宝
            case 1://通用宝+现金积分
            case 2://矿石支付
                checkPayPassword();
                break;
            case 3://支付宝
                // This must be assigned before toAlipayApp runs, because that method reads it into
                // the request.
                payCompanyCode = mAlipayCode;
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4://微信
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


    private void checkPayPassword() {
        // The dialog shows the password view from getView. Its callbacks use mDialogWidget, which
        // is assigned before any input can reach them.
        mDialogWidget = new DialogWidget(mActivity, this.getView());
        mDialogWidget.show();
    }

    private View getView() {

        PayPasswordView view = new PayPasswordView(
                new PayPasswordView.OnPayListener() {

                    @Override
                    public void onSurePay(String password) {
                        // Types 0 and 1 share the balance endpoint; the pay type itself is sent as
                        // the silver flag, so 0 means no cash points and 1 means cash points are
                        // used.
                        switch (mPay_type) {
                            case 0://通用宝
                            case 1://通用宝+现金积分
                                payRefuelingOrderByOverage(password, mPay_type);
                                break;
                            case 2://矿石支付
                                payOrePay(password);
                                break;
                            default:
                                break;
                        }
                        // The request is asynchronous, so the dialog closes before the result is
                        // known; the outcome is shown later by a toast or a new screen.
                        mDialogWidget.dismiss();
                    }

                    @Override
                    public void onCancelPay(int type) {
                        // Type 1 opens a password reset screen and leaves the dialog open. Any
                        // other cancel type closes it. Ore payment resets through
                        // ResetPasswordActivity; the balance types use tvForgetPasswordActivity.
                        if (type == 1) {
                            //重置密码
                            if (mPay_type == 2) {
                                Intent intent = new Intent(
                                        mActivity,
                                        ResetPasswordActivity.class);
                                intent.putExtra("type", "1");
                                mActivity
                                        .startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity,
                                        tvForgetPasswordActivity.class);
                                intent.putExtra("title", "重置支付密码");
                                mActivity.startActivity(intent);
                            }
                        } else {
                            mDialogWidget.dismiss();
                        }
                    }
                }, mActivity);
        // The ore route asks for a separate password, so the prompt changes with the pay type.
        if (mPay_type == 2) {
            view.setPayTitle("请输入冶炼密码");
        } else {
            view.setPayTitle("请输入支付密码");
        }
        return view.getView();
    }

    /**
     * 矿石支付
     *
     * @param payPassword
     */
    private void payOrePay(String payPassword) {
        RequestParams requestParams = new RequestParams("https://www.pay-service.example/shopapi/api/fule/pay/v1/orePay");
        requestParams.addBodyParameter("orderNo", mOrderNo);
        requestParams.addBodyParameter("password", payPassword);
        ((BaseActivity) mActivity).post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                // The network layer passes the literal string "onError" instead of a body when the
                // request fails. The check comes before parsing so that failure shows the network
                // toast.
                if ("onError".equals(s)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Only the code "000000" counts as success; anything else shows the server's
                    // msg.
                    if ("000000".equals(code)) {
                        Intent intent = new Intent(mActivity,
                                TransactionDetailsActivity.class);
                        intent.putExtra("orderId", mOrderId);
                        intent.putExtra("orderNo",mOrderNo);
                        intent.putExtra("msg", mActivity.getResources().getString(R.string.pay_sucess));
                        intent.putExtra("money",mPayMoney);
                        intent.putExtra("payType", "矿石支付");
                        intent.putExtra("type","25");
                        mActivity.startActivity(intent);
                        // Finishing the caller keeps the user from going back to an order that is
                        // already paid.
                        mActivity.finish();
                    } else {
                        ToastHelp.showToast(msg);
                        // When the server's message contains the set-password text, the user is
                        // sent straight to the reset screen after the toast.
                        if (msg.contains(mActivity.getResources().getString(R.string.setting_pay_password))) {
                            Intent intent = new Intent(mActivity,ResetPasswordActivity.class);
                            intent.putExtra("type", "1");
                            mActivity.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * 通用宝支付（加油卡）
     */
    private void payRefuelingOrderByOverage(String payPassword, int type) {//type是否是使用现金积分抵扣
        RequestParams requestParams = new RequestParams("https://www.pay-service.example/shopapi/api/fule/pay/v1/balancePay");
        requestParams.addBodyParameter("orderNo", mOrderNo);
        requestParams.addBodyParameter("password", payPassword);
        // The flag is the pay type as a string: "0" for balance only, "1" for balance plus cash
        // points.
        requestParams.addBodyParameter("isUseSilver",String.valueOf(type));
        ((BaseActivity) mActivity).post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                if ("onError".equals(s)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("000000".equals(code)) {
                        Intent intent = new Intent(mActivity,
                                TransactionDetailsActivity.class);
                        intent.putExtra("orderId", mOrderId);
                        intent.putExtra("orderNo", mOrderNo);
                        intent.putExtra("msg", mActivity.getResources().getString(R.string.pay_sucess));
                        intent.putExtra("money", mPayMoney);
                        // Both counts come unchanged from the constructor and may be null if the
                        // caller passed null.
                        intent.putExtra("sliverCount", mUseSliverCount);
                        intent.putExtra("copperCount", mUseCopperCount);
                        intent.putExtra("type","25");
                        // The label on the details screen follows the same flag that was sent to
                        // the server.
                        if (type==1){
                            intent.putExtra("payType", "通用宝支付+现金积分");
                        }else {
                            intent.putExtra("payType", "通用宝支付");
                        }
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    } else {
                        ToastHelp.showToast(msg);
                        // The failure path mirrors the ore payment, but this route resets through
                        // tvForgetPasswordActivity.
                        if (msg.contains(mActivity.getResources().getString(R.string.setting_pay_password))) {
                            Intent intent = new Intent(mActivity, tvForgetPasswordActivity.class);
                            intent.putExtra("title","重置支付密码");
                            mActivity.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    /**
     * Serves both Alipay and WeChat; only businessCode and the channel code differ, both chosen
     * from mPay_type and payCompanyCode.
     */
    private void toAlipayApp() throws Exception {
        RequestParams requestParams = new RequestParams("https://www.pay-service.example/payapi/api/payment/reqPayApp/shop");
        requestParams.addBodyParameter("channelType", "2");
        requestParams.addBodyParameter("commitWay", "A");
        if (mPay_type == 3) {
            requestParams.addBodyParameter("businessCode", "09030102");//支付宝
        } else {
            requestParams.addBodyParameter("businessCode", "09030103");//微信
        }
        requestParams.addBodyParameter("channelCode", payCompanyCode);//支付渠道编码
        requestParams.addBodyParameter("subject", mActivity.getResources().getString(R.string.buy_refueling_card_recharge));//商品描述
        // amount and payAmount both get the same mPayMoney string, so no discount is applied at
        // this step.
        requestParams.addBodyParameter("amount", mPayMoney + "");//充值金额
        requestParams.addBodyParameter("orderSNo", mOrderNo);//原交易单号
        requestParams.addBodyParameter("payAmount", mPayMoney + "");//支付金额
        ((BaseActivity) mActivity).post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String s) {
                if ("onError".equals(s)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    // The raw body goes to startPay, which branches on mPay_type again to read it.
                    startPay(s);
                }
            }
        });
    }

    /**
     * 微信支付宝充值
     */
    private void startPay(String s) {
        // The WeChat branch expects "data" to be a JSON object, or a string holding one, with
        // callBackUrl, amount, appid, merchantNo, partnerkey and orderNo. A missing key throws and
        // falls to the catch.
        if (mPay_type == 4) {
            try {
                JSONObject j1 = new JSONObject(s);
                String j2 = j1.get("data").toString();
                JSONObject j3 = new JSONObject(j2);
                String callBackUrl = j3.getString("callBackUrl");
                String amount = j3.getString("amount");
                String appid = j3.getString("appid");
                String merchantNo = j3.getString("merchantNo");
                String partnerkey = j3.getString("partnerkey");
                String orderno = j3.getString("orderNo");

                // The three values are run through AESUtils.decode before the empty check. A
                // decode failure also ends in the catch with the network toast.
                appid = AESUtils.decode(appid).trim();
                merchantNo = AESUtils.decode(merchantNo).trim();
                partnerkey = AESUtils.decode(partnerkey).trim();
                // An empty callback URL or order number means no serial number was issued, so
                // payment is not started.
                if (callBackUrl.equals("") || orderno.equals("")) {
                    //获取流水号失败
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.get_code_fail));
                    return;
                }
                // Converts the amount in yuan to whole fen by truncating. For example, "12.34"
                // times 100 gives 1234.0, the string "1234.0", and then "1234"; "1.005" gives
                // 100.5, which becomes "100", so fractions of a fen are dropped.
                BigDecimal bigDecimal = new BigDecimal(amount);
                double sumprice = bigDecimal.multiply(new BigDecimal(Double.toString(100))).doubleValue();
                String price = String.valueOf(sumprice);
                if (price.contains(".")) {
                    price = price.substring(0, price.indexOf("."));
                }
                // These are static fields, so they hold only the latest order. Both orderId and
                // orderNo get mOrderNo, and the field mOrderId is not used here.
                WXPayEntryActivity.orderId = mOrderNo;
                WXPayEntryActivity.orderNo = mOrderNo;
                WXPayEntryActivity.type = "25";
                WXPayEntryActivity.payMoney =amount;
                // The WeChat flow starts in the WXPayStart constructor; the object is not kept.
                new WXPayStart(mActivity, appid, merchantNo, partnerkey, callBackUrl, orderno, price,isViolate);
            } catch (Exception e) {
                ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
            }
        } else if (mPay_type == 3) {
            // Unlike the WeChat branch, the Alipay branch does not check for empty values. It only
            // needs amount, callBackUrl and orderNo from "data".
            try {
                //获取流水号成功
                JSONObject j1 = new JSONObject(s);
                String j2 = j1.get("data").toString();
                JSONObject j3 = new JSONObject(j2);
                ZFB zfb = new ZFB();
                zfb.setTotalFee(j3.getString("amount"));
                zfb.setNotifyUrl(j3.getString("callBackUrl"));
                zfb.setTradeNo(j3.getString("orderNo"));
                zfb.setBody("加油卡充值");
                zfb.setSubject("加油卡充值");

                Intent intent =
                        new Intent(mActivity, AliPayActivity.class);
                // The extra "orderId" carries mOrderNo here as well, not mOrderId.
                intent.putExtra("orderId", mOrderNo);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "25");//支付宝
                intent.putExtra("orderNo",mOrderNo);
                mActivity.startActivity(intent);
            } catch (Exception e) {
                ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
            }
        }
    }
}
