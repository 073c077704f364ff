/*
 * Runs one payment for an order as soon as the object is constructed, and picks the route from the
 * pay type. Types 0 to 2 open a password dialog whose confirm handler posts a balance payment
 * (types 0 and 1) or an ore payment (type 2). Types 3 and 4 ask the server for an app-payment
 * order and pass its data to the Alipay screen or the WeChat starter. All requests go through the
 * host activity, which must be a BaseActivity, and they reuse the order fields captured by the
 * constructor; failures reach the user only as toasts.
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
 * Holds per-order state that every request callback reads; an instance serves one payment only,
 * because the flow starts in the constructor.
 */
public class PropertyPayUtils {
    private Activity mActivity;
    private int mPay_type;
    private String mOrderId;
    private TextView mTv_ye_money;
    private String mPayMoney;
    private String mOrderNo;
    /**
     * Set only by the constructor for types 3 and 4, from the Alipay or WeChat code, and sent as
     * channelCode; it stays null for types 0 to 2.
     */
    private String payCompanyCode;
    private String mWxpayCode;
    private String mAlipayCode;
    private String mUseCopperCount;
    private String mUseSliverCount;
    private int isViolate = 7;
    /**
     * Created in checkPayPassword and dismissed by the password listener, so it is non-null only
     * on the password path.
     */
    private DialogWidget mDialogWidget;

    public PropertyPayUtils(Activity mActivity, int pay_type, String orderId,
                            TextView tv_ye_money, String payMoney, String orderNo,
                            String useCopperCount, String useSliverCount, String alipayCode,
                            String wxpayCode) {
        this.mActivity = mActivity;
        this.mPay_type = pay_type;
        this.mOrderId = orderId;
        this.mTv_ye_money = tv_ye_money;
        this.mPayMoney = payMoney;
        this.mOrderNo = orderNo;
        this.mWxpayCode = wxpayCode;
        this.mAlipayCode = alipayCode;
        this.mUseCopperCount = useCopperCount;
        this.mUseSliverCount = useSliverCount;
        // A pay type outside 0 to 4 matches no case, so the object is built and nothing happens.
        switch (mPay_type) {
            case 0:
            case 1:
            case 2:
                //余额，银币，矿石
                //支付密码
                checkPayPassword();
                break;
            case 3:
                // payCompanyCode must be assigned before toAlipayApp runs, because that method
                // reads it into channelCode.
                payCompanyCode = mAlipayCode;
                // toAlipayApp declares Exception, so a failure while building or posting the
                // request is only printed and the user sees nothing.
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                // Type 4 uses the same request method as type 3; that method and startPay branch
                // on mPay_type.
                payCompanyCode = mWxpayCode;
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 支付密码
     */
    private void checkPayPassword() {
        // The listener inside getView uses mDialogWidget, which is assigned here before the user
        // can press anything in the dialog.
        mDialogWidget = new DialogWidget(mActivity, getView());
        mDialogWidget.show();
    }

    private View getView() {
        PayPasswordView payWidget = new PayPasswordView(new PayPasswordView.OnPayListener() {
            /**
             * 支付密码
             * @param password
             */
            @Override
            public void onSurePay(String password) {
                // Types 0 and 1 both use the balance request, which sends the type itself as
                // isUseSilver.
                switch (mPay_type) {
                    case 0:
                    case 1:
                        payPropertyOrderByOverage(password, mPay_type);
                        break;
                    case 2:
                        payOrePay(password);
                        break;
                }
                // Dismissed once the request call returns, whatever its outcome; the callback
                // reports the result through toasts or a new screen.
                mDialogWidget.dismiss();
            }

            @Override
            public void onCancelPay(int what) {
                // A value of 1 opens a password-reset screen and leaves the dialog open; any other
                // value closes it. The ore type goes to ResetPasswordActivity with type 1, and the
                // other types go to tvForgetPasswordActivity.
                if (what == 1) {
                    if (mPay_type == 2) {
                        Intent intent = new Intent(mActivity, ResetPasswordActivity.class);
                        intent.putExtra("type", "1");
                        mActivity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, tvForgetPasswordActivity.class);
                        intent.putExtra("title", "重置支付密码");
                        mActivity.startActivity(intent);
                    }
                } else
                    mDialogWidget.dismiss();
            }
        }, mActivity);
        //设置标题
        if (mPay_type == 2) {
            payWidget.setPayTitle("请输入冶炼密码");
        } else {
            payWidget.setPayTitle("请输入支付密码");
        }
        return payWidget.getView();
    }

    /**
     * 矿石支付
     *
     * @param password
     */
    private void payOrePay(String password) {
        // Ore payment posts the order number and password as body fields through
        // BaseActivity.post.
        RequestParams requestParams = new RequestParams("https://www.service.example/shopapi/api/fule/pay/v1/orePay");
        requestParams.addBodyParameter("orderNo", mOrderNo);
        requestParams.addBodyParameter("password", password);
        ((BaseActivity) mActivity).post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback passes the literal string onError when the request fails, so that
                // sentinel is checked before any JSON parsing.
                if ("onError".equals(result)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when code or msg is missing; the catch below
                    // then shows the net_erro1 toast.
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    // Only code 000000 counts as success. The details screen receives the order
                    // fields captured at construction, and this activity is finished so that going
                    // back does not return to the paying page.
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
                    } else {//失败
                        ToastHelp.showToast(msg);
                        // When the server message contains the setting_pay_password resource text,
                        // the user is also sent to set the password after the message toast.
                        if (msg.contains(mActivity.getResources().getString(R.string.setting_pay_password))) {
                            Intent intent = new Intent(mActivity, ResetPasswordActivity.class);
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
     * 余额、银币支付
     * 0 = 余额 1 = 银币
     *
     * @param password
     * @param payType
     */
    private void payPropertyOrderByOverage(String password, final int payType) {
        RequestParams requestParams = new RequestParams("https://www.service.example/propertyapi/api/order/balancePay");
        requestParams.addBodyParameter("orderNo", mOrderNo);
        requestParams.addBodyParameter("password", password);
        // A payType of 0 or 1 is sent as isUseSilver, with mPayMoney as checkAmount.
        requestParams.addBodyParameter("isUseSilver", String.valueOf(payType));
        requestParams.addBodyParameter("checkAmount", mPayMoney);
        ((BaseActivity) mActivity).postAsJsonContent(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    if ("000000".equals(code)) {
                        Intent intent = new Intent(mActivity, TransactionDetailsActivity.class);
                        intent.putExtra("orderId", mOrderId);
                        intent.putExtra("orderNo", mOrderNo);
                        intent.putExtra("msg", mActivity.getResources().getString(R.string.pay_sucess));
                        intent.putExtra("money", mPayMoney);
                        intent.putExtra("sliverCount", mUseSliverCount);
                        intent.putExtra("copperCount", mUseCopperCount);
                        // Intent extras with the same key replace one another, so one of the two
                        // labels below always overwrites this value: type 1 gets the label with
                        // cash points and type 0 the plain one.
                        intent.putExtra("payType", "物业支付");
                        intent.putExtra("type", "30");
                        if (payType == 1) {
                            intent.putExtra("payType", "通用宝支付+现金积分");
                        } else {
                            intent.putExtra("payType", "通用宝支付");
                        }
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    } else {//失败
                        ToastHelp.showToast(msg);
                        // Unlike the ore path, a password hint in the message leads to
                        // tvForgetPasswordActivity.
                        if (msg.contains(mActivity.getResources().getString(R.string.setting_pay_password))) {
                            Intent intent = new Intent(mActivity, tvForgetPasswordActivity.class);
                            intent.putExtra("title", "重置支付密码");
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
     * 启动支付App（支付宝、微信）
     */
    private void toAlipayApp() throws Exception {
        RequestParams requestParams = new RequestParams("https://www.service.example/payapi/api/payment/reqPayApp/property");
        requestParams.addBodyParameter("channelType", "2");
        requestParams.addBodyParameter("commitWay", "A");
        // businessCode depends only on mPay_type: type 3 gets the first code and every other
        // value, which in practice is 4, gets the second.
        if (mPay_type == 3) {
            //支付宝
            requestParams.addBodyParameter("businessCode", "09050102");
        } else {
            requestParams.addBodyParameter("businessCode", "09050201");
        }
        requestParams.addBodyParameter("channelCode", payCompanyCode);
        requestParams.addBodyParameter("subject", mActivity.getResources().getString(R.string.buy_refueling_card));
        // amount and payAmount both carry mPayMoney unchanged; startPay takes the amount it uses
        // from the server's reply.
        requestParams.addBodyParameter("amount", "" + mPayMoney);
        requestParams.addBodyParameter("orderSNo", mOrderNo);
        requestParams.addBodyParameter("payAmount", "" + mPayMoney);

        ((BaseActivity) mActivity).post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Any reply other than the sentinel goes to startPay, including an error body; its
                // catch turns a missing data field into the net_erro toast.
                if ("onError".equals(result)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    startPay(result);
                }
            }
        });
    }

    /**
     * 开始支付
     *
     * @param result
     */
    private void startPay(String result) {
        if (mPay_type == 4) {
            //微信
            try {
                // data may arrive as a nested object or as a JSON string; calling toString on it
                // and parsing the result again handles both.
                String resultStr = new JSONObject(result).get("data").toString();
                JSONObject object = new JSONObject(resultStr);
                String orderNo = object.getString("orderNo");
                String callBackUrl = object.getString("callBackUrl");
                String amount = object.getString("amount");
                // The app id, merchant number and partner key arrive encoded; they are decoded
                // with AESUtils and trimmed, and a decode failure falls to the catch below.
                String appId = AESUtils.decode(object.getString("appid")).trim();
                String merchantNo = AESUtils.decode(object.getString("merchantNo")).trim();//商户号
                String partnerKey = AESUtils.decode(object.getString("partnerkey")).trim();//partnerkey
                // An empty callback URL or order number stops here, before any static field is
                // written.
                if (callBackUrl.equals("") || orderNo.equals("")) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.get_code_fail));
                    return;
                }
                //微信的支付金额是到分的
                String pay_money = String.valueOf(new BigDecimal(amount).multiply(new BigDecimal(Double.toString(100))).doubleValue());
                if (pay_money.contains(".")) {
                    pay_money = pay_money.substring(0, pay_money.indexOf("."));
                }
                // These static fields are shared across the process; they are filled before
                // WXPayStart, and a later payment overwrites them.
                WXPayEntryActivity.orderId = mOrderNo;
                WXPayEntryActivity.orderNo = mOrderNo;
                WXPayEntryActivity.type = "30";
                WXPayEntryActivity.payMoney = amount;
                // Constructing WXPayStart is the whole call; isViolate is passed through
                // unchanged.
                new WXPayStart(mActivity, appId, merchantNo, partnerKey, callBackUrl, orderNo, pay_money, isViolate);
            } catch (Exception e) {
                ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
            }
        } else if (mPay_type == 3) {
            //支付宝
            try {
                // The reply is unwrapped the same way as on the WeChat branch; its amount,
                // callback URL and order number fill the ZFB object for AliPayActivity.
                String res = new JSONObject(result).get("data").toString();
                JSONObject jsonObject = new JSONObject(res);
                String totalFee = jsonObject.getString("amount");
                String completePayUrl = jsonObject.getString("callBackUrl");
                String tradeNo = jsonObject.getString("orderNo");
                ZFB zfb = new ZFB();
                zfb.setTotalFee(totalFee);
                zfb.setNotifyUrl(completePayUrl);
                zfb.setTradeNo(tradeNo);
                zfb.setBody("物业缴费");
                zfb.setSubject("物业缴费");
                // mOrderNo fills both the orderId and orderNo extras, and type1 of 30 matches the
                // type set on the WeChat path.
                Intent intent = new Intent(mActivity, AliPayActivity.class);
                intent.putExtra("orderId", mOrderNo);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "30");
                intent.putExtra("orderNo", mOrderNo);
                mActivity.startActivity(intent);
            } catch (Exception e) {
                // Parse errors and missing keys all show the generic network toast.
                ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
            }
        }
    }
}
