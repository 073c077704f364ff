/*
 * Drives a mileage-card payment from a single constructor call. The chosen pay type either starts
 * a balance check or requests third-party payment parameters from the server. For types 1 and 2,
 * the code is stored in payCompanyCode, toAlipayApp posts the order through the hosting
 * NewBaseActivity, and startPay parses the reply and hands it to WXPayStart or to AliPayActivity.
 * For type 0, queryPayCompanyList fetches the balance, and only when it covers the amount does
 * checkPayPassword show a password dialog whose confirm runs payOrderByOverage. All results arrive
 * in callbacks, which read the fields set in the constructor and show toasts or open result
 * screens.
 */
package com.garvemex.app.untils;

import android.app.Activity;
import android.content.Intent;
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
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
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
 * @function 里程卡充值充值支付
 */
public class MileagePayUtils {
    //上下文
    private Activity mActivity;
    //支付方式----0,余额；1;微信;2,支付宝
    private int mPay_type;
    //订单ID
    private String mOrderId;
    //需要支付的金额
    private String mPayMoney;
    //交易单号
    private String mOrderNo;
    //是否是违章支付
    private int isViolate = 0;
    //余额
    private Double balance = 0.00;
    //实际支付金额
    private double payPrice;
    //使用的支付方式  001为支付宝 005为微信
    private String payCompanyCode;
    //支付密码弹窗
    private DialogWidget mDialogWidget;
    //余额控件
    private TextView mTv_ye_money;

    /**
     * Starts the flow immediately, so every field is assigned before the switch. A pay type other
     * than 0, 1 or 2 does nothing. Exceptions thrown while sending are only printed, so the caller
     * gets no failure signal. The activity has to be a NewBaseActivity, because the requests cast
     * it to one.
     */
    public MileagePayUtils(Activity mActivity, int mPay_type, String mOrderId, TextView mTv_ye_money, String mPayMoney, String mOrderNo) {
        this.mActivity = mActivity;
        this.mPay_type = mPay_type;
        this.mOrderId = mOrderId;
        this.mTv_ye_money = mTv_ye_money;
        this.mPayMoney = mPayMoney;
        this.mOrderNo = mOrderNo;
        switch (mPay_type){
            case 0 ://余额
                try{
                    queryPayCompanyList();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 1 ://微信
                // The code has to be set before toAlipayApp runs, because that method picks both
                // the endpoint and the order parameter name from it.
                payCompanyCode = "005";
                try{
                    toAlipayApp();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2 ://支付宝
                payCompanyCode = "001";
                try{
                    toAlipayApp();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * @function 请求第三方支付参数
     */
    private void toAlipayApp(){
        RequestParams params;
        // The endpoint is chosen by payCompanyCode, and the final branch takes any other code.
        if(payCompanyCode.equals("005")){
            params = new RequestParams("https://www.app-server.example/com/hy/cpt/biz/payment/wxapppay/weixinAppPay.action");
        }else if(payCompanyCode.equals("001")){
            params = new RequestParams("https://www.app-server.example/com/hy/cpt/biz/payment/alipayapp/toAlipayApp.action");
        }else{
            params = new RequestParams("https://www.app-server.example/com/yxd/pris/kedolaopen/common/toUnionPay.action");
        }
        params.addBodyParameter("payCompanyCode",payCompanyCode);
        params.addBodyParameter("beanName","eczPayBackSpecialMileageCardService");
        params.addBodyParameter("payAmount",mPayMoney);
        // The 005 endpoint takes the order as orderId and the others take it as payOrderNo; both
        // carry mOrderId.
        if(payCompanyCode.equals("005")){//微信支付
            params.addBodyParameter("orderId",mOrderId);
        }else{
            params.addBodyParameter("payOrderNo",mOrderId);
        }
        ((NewBaseActivity)mActivity).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to the string onError is treated as a network failure, and
                // nothing is parsed.
                if("onError".equals(result)){
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                    return;
                }else{
                    startPay(result);//拉微信或者支付宝支付
                }
            }
        });
    }

    /**
     * 拉起第三方支付
     */
    private void startPay(String result){
        if(payCompanyCode.equals("005")){
            try{
                JSONObject json = new JSONObject(result);
                // The reply nests the payment model as a JSON string under values.wxappModel, so
                // it is parsed a second time below.
                JSONObject values = (JSONObject) json.get("values");
                String strgetwxappmodel = values.get("wxappModel").toString();

                JSONObject wxappModel = new JSONObject(strgetwxappmodel);
                String orderId = wxappModel.getString("orderNo").toString();
                String notifyUrl = wxappModel.getString("notifyUrl").toString();
                String appid = wxappModel.getString("appid").toString();
                String mehId = wxappModel.getString("mehId").toString();
                String partnerkey = wxappModel.getString("partnerkey").toString();
                String amount = wxappModel.getString("amount").toString();
                // An empty notifyUrl or orderNo aborts with a toast before any payment is handed
                // off.
                if(notifyUrl.equals("") ||orderId.equals("")){
                    Toast.makeText(mActivity,mActivity.getResources().getString(R.string.get_code_fail),Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    // Converts the yuan amount to whole fen. For example, amount 12.34 times 100
                    // gives 1234.00, doubleValue gives 1234.0, and cutting at the dot leaves 1234.
                    // Any fraction of a fen is dropped, not rounded.
                    BigDecimal d1 = new BigDecimal(amount);
                    BigDecimal d2 = new BigDecimal(Double.toString(100));

                    double total = d1.multiply(d2).doubleValue();
                    String fen = String.valueOf(total);
                    if (fen.contains(".")) {
                        fen = fen.substring(0, fen.indexOf("."));
                    }
                    // Static fields on WXPayEntryActivity carry the order id, type 15 and the
                    // amount outside this object; they are set before the payment is handed off.
                    WXPayEntryActivity.orderId=mOrderId;
                    WXPayEntryActivity.type="15";
                    WXPayEntryActivity.payMoney=amount;
                     // The payment is handed off by constructing WXPayStart with the parsed values
                     // and the fen amount, and the instance is not kept.
                     WXPayStart startPay = new WXPayStart(mActivity, appid, mehId, partnerkey, notifyUrl, orderId, fen, isViolate);
                }

            }catch (Exception e){
                // Any parse failure, including a missing key, ends in the generic network-error
                // toast.
                ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
            }
        }
        else if(payCompanyCode.equals("001")){
            try{
                JSONObject t1 = new JSONObject(result);
                //解析
                JSONObject user = (JSONObject) t1.get("values");
                String aliPay = user.get("alipay").toString();
                Gson mGson = new Gson();
                // The alipay value is mapped onto ZFB with Gson, and its subject is overwritten
                // before the object travels as an Intent extra.
                ZFB msg = mGson.fromJson(aliPay,ZFB.class);
                msg.setSubject("里程卡");
                Intent intent = new Intent(mActivity,AliPayActivity.class);
                intent.putExtra("orderId", mOrderId);
                intent.putExtra("zfb",msg);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "15");
                mActivity.startActivity(intent);
            }catch (Exception e){
                ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
            }
        }
    }

//====================================================支付密码相关=====================================================================================================

    /**
     * 余额支付，检查是否设置支付密码
     */
    private void checkPayPassword(){
        // A new dialog is stored in mDialogWidget on each call, because the listener built in
        // getView dismisses it through that field.
        mDialogWidget = new DialogWidget(mActivity, getView());
        mDialogWidget.show();
    }

    /**
     * 支付密码的view
     */
    private View getView() {
        PayPasswordView view = new PayPasswordView(new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                // The request is sent before the dialog closes, and its outcome arrives later in
                // the callback inside payOrderByOverage.
                payOrderByOverage(password);//余额支付
                mDialogWidget.dismiss();
            }

            @Override
            public void onCancelPay(int tag) {
                // Tag 1 opens password reset and leaves the dialog showing; any other tag closes
                // the dialog.
                if(tag == 1){//1.忘记密码
                    Intent forgetPwIntent = new Intent(mActivity, tvForgetPasswordActivity.class);//忘记密码
                    forgetPwIntent.putExtra("title",mActivity.getResources().getString(R.string.reset_pay_password));
                    mActivity.startActivity(forgetPwIntent);
                }else{
                    mDialogWidget.dismiss();
                }
            }
        }, mActivity);
        return view.getView();
    }


//=====================================================余额支付   start=====================================================================================================

    private void payOrderByOverage(String password){
        String url = "https://www.app-server.example/com/yxd/pris/kedolaopen/special/guest/mileageCardBalancePayment.action";

        RequestParams params = new RequestParams(url);
        // The balance endpoint takes mOrderId as cardNo, unlike the third-party requests, which
        // send it as orderId or payOrderNo.
        params.addBodyParameter("cardNo",mOrderId);
        params.addBodyParameter("payPassword", password);
        ((NewBaseActivity)mActivity).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if("onError".equals(result)){
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                    return;
                }

                // The expected shape is values.result holding code and msg. A missing key throws
                // JSONException and falls through to the fallback parsing below.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject values = jsonObject.getJSONObject("values");
                    JSONObject object = values.getJSONObject("result");
                    String code = object.getString("code");
                    String msg = object.getString("msg");
                    // On success, the transaction details screen opens and the calling activity is
                    // finished, so the payment page leaves the back stack.
                    if ("000000".equals(code)) {
                        Intent intent = new Intent(mActivity,TransactionDetailsActivity.class);
                        intent.putExtra("orderId",mOrderId);
                        intent.putExtra("msg",mActivity.getResources().getString(R.string.pay_sucess));
                        intent.putExtra("payType",mActivity.getResources().getString(R.string.balance_pay));
                        intent.putExtra("money",mPayMoney);
                        intent.putExtra("type","15");
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }else{
                        if("222332".equals(code)){//密码错误
                            ToastHelp.showToast(mActivity.getResources().getString(R.string.pay_password_error));
                        }else{
                            ToastHelp.showToast(msg);
                            // When the server message contains the set-pay-password text, the user
                            // is also sent to EPaymentPassword after the toast.
                            if(msg.contains(mActivity.getResources().getString(R.string.setting_pay_password))){
                                Intent intent = new Intent(mActivity,EPaymentPassword.class);
                                mActivity.startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Fallback: a reply with a top-level errorMessage has that message shown as a
                    // toast.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String errorMessage = jsonObject.getString("errorMessage");
                        ToastHelp.showToast(errorMessage);
                    } catch (JSONException e1) {
                        // A reply with neither shape leaves the outcome unknown, so the details
                        // screen opens with the pay_result_confirm message instead of the success
                        // one.
                        e1.printStackTrace();
                        Intent intent = new Intent(mActivity,TransactionDetailsActivity.class);
                        intent.putExtra("orderId",mOrderId);
                        intent.putExtra("msg",mActivity.getResources().getString(R.string.pay_result_confirm));
                        intent.putExtra("payType",mActivity.getResources().getString(R.string.balance_pay));
                        intent.putExtra("money",mPayMoney);
                        intent.putExtra("type","15");
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                }
            }
        });
    }
//=====================================================余额支付   end=====================================================================================================

//=====================================================查询余额   start=====================================================================================================

    private void queryPayCompanyList(){
        Net_Currency.queryPayCompanyList(mActivity, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.get_message_fail));
                } else {
                    try {
                        // The balance is read from the returned JSON and mPayMoney is parsed as a
                        // double; a missing balance or a non-numeric amount shows net_erro1.
                        balance = data.getDouble("balance");
                        payPrice = Double.parseDouble(mPayMoney);
                        // For example, balance 50 against price 80 shows mTv_ye_money and stops,
                        // while balance 100 opens the password dialog. An equal balance counts as
                        // enough.
                        if(balance <= 0){//余额不足
                            mTv_ye_money.setVisibility(View.VISIBLE);
                        }else if(balance < payPrice){//余额不足
                            mTv_ye_money.setVisibility(View.VISIBLE);

                        }else{
                            checkPayPassword();
                        }
                    } catch (Exception e) {
                        ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro1));
                    }
                }
            }
        });
    }
//=========================================================查询余额   end=====================================================================================================
}
