/*
 * Starts an order payment through one of two channels, chosen by the type passed to the
 * constructor. Type 1 selects channel "005", whose branch launches WXPayStart; type 2 selects
 * "001", which opens AliPayActivity; any other type does nothing. The constructor posts the order
 * number and amount to the payment server with channel-specific codes. startPay then reads the
 * values.result object from the reply. For "005" it decodes credentials with AESUtils and converts
 * the amount to fen before launching the payment. For "001" it fills a ZFB object and passes it in
 * an Intent.
 */
package com.garvemex.app.untils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class TourChainPayUtils {

    /**
     * Set only by the constructor switch; both toAlipayApp and startPay branch on it. It stays
     * null for unknown types, but those types never reach these methods.
     */
    private String payCompanyCode;
    private int mPay_type;
    private Activity mActivity;
    private String mOrderId;
    private String mPayMoney;
    private String mOrderNo;
    private int isViolate = 0;

    public TourChainPayUtils(Activity ac, int type, String orderId, String amount, String orderNo) {
        mActivity = ac;
        mPay_type = type;
        mOrderId = orderId;
        mPayMoney = amount;
        mOrderNo = orderNo;

        // Both recognised types go through toAlipayApp; only the channel code differs.
        switch (mPay_type){
            //微信支付
            case 1:
                payCompanyCode = "005";
                try {
                    // Only exceptions thrown while building or posting the request are caught
                    // here; the reply is handled later in the callback.
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 支付宝支付方式
            case 2:
                payCompanyCode = "001";
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // 向服务器请求支付参数
    private void toAlipayApp() {
        RequestParams params = new RequestParams("http://www.app-server.example/chainapi/api/payment/toAppPayment");
        params.addBodyParameter("channelType", "2");
        params.addBodyParameter("commitWay", "A");
        // channelCode and businessCode both follow payCompanyCode, so channel 005 is always paired
        // with 04010203 and 001 with 04010102.
        if(payCompanyCode.equals("005")) {
            params.addBodyParameter("channelCode", "005");
        }else {
            params.addBodyParameter("channelCode", "001");
        }
        params.addBodyParameter("amount", mPayMoney);
        params.addBodyParameter("orderNo", mOrderNo);

        if(payCompanyCode.equals("005")) {
            params.addBodyParameter("businessCode", "04010203");
        }else {
            params.addBodyParameter("businessCode", "04010102");
        }

        ((BaseActivity) mActivity).post(params, true, new Net_Base.SuccessCallback() {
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

    private void startPay(String arg0) {

        if(payCompanyCode.equals("005")) {
            try {
                JSONObject enterpriseJSON = new JSONObject(arg0);
                Object object = enterpriseJSON.get("values");
                // Converting result to a string and parsing it again works whether the server
                // sends result as a nested object or as a JSON string.
                String result = ((JSONObject) object).get("result").toString();
                JSONObject res_json = new JSONObject(result);
                String orderNo = res_json.getString("orderNo");
                String callBackUrl = res_json.getString("callBackUrl");
                String amount = res_json.getString("amount");
                // Decoded values are trimmed, so whitespace around the decoded text is not passed
                // on to WXPayStart.
                String appId = AESUtils.decode(res_json.getString("appid")).trim();
                String merchantNo = AESUtils.decode(res_json.getString("merchantNo")).trim();
                String partnerKey = AESUtils.decode(res_json.getString("partnerkey")).trim();


                // A missing key makes getString throw, which is caught below; this check only
                // stops empty values.
                if(callBackUrl.equals("") || orderNo.equals("")) {
                    Toast.makeText(mActivity, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Converts yuan to fen, dropping any fraction, e.g. "12.5" times 100 gives 1250.0,
                // so "1250", and "12.345" gives 1234.500, so "1234".
                BigDecimal bd = new BigDecimal(amount);
                BigDecimal bd1 = new BigDecimal("100");
                bd = bd.multiply(bd1);
                String fen = bd.toString();
                if (fen.contains(".")) {
                    int index = fen.indexOf(".");
                    fen = fen.substring(0, index);
                }

                // Static fields, shared by the whole process and overwritten by each payment
                // started here.
                WXPayEntryActivity.type = "17";
                WXPayEntryActivity.payMoney = amount ;

                // Constructing WXPayStart launches the payment; the amount is passed in fen, while
                // payMoney keeps the original string.
                new WXPayStart(mActivity, appId, merchantNo, partnerKey, callBackUrl, orderNo, fen, 3);

            } catch (Exception e) {
                // Any parse, decode or number-format failure ends here with only a generic network
                // toast.
                Toast.makeText(mActivity, R.string.net_erro, Toast.LENGTH_SHORT).show();
            }
        }else if(payCompanyCode.equals("001")) {
            try {
                JSONObject enterpriseJSON = new JSONObject(arg0);
                Object object = enterpriseJSON.get("values");
                String result = ((JSONObject) object).get("result").toString();
                JSONObject res_json = new JSONObject(result);

                ZFB zfb = new ZFB();
                // Unlike the 005 branch, the amount is passed on as the server sent it, with no
                // conversion to fen.
                zfb.setTotalFee(res_json.getString("amount"));
                zfb.setNotifyUrl(res_json.getString("callBackUrl"));
                zfb.setTradeNo(res_json.getString("orderNo"));
                zfb.setBody(mActivity.getResources().getString(R.string.buy_gift));
                zfb.setSubject(mActivity.getResources().getString(R.string.buy_gift));
                Intent intent = new Intent(mActivity, AliPayActivity.class);
                intent.putExtra("orderId", mOrderId);
                intent.putExtra("zfb", zfb);
                // Besides the ZFB object, AliPayActivity receives the local order id and the fixed
                // type markers "orderid" and "17".
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "17");
                mActivity.startActivity(intent);

            } catch (Exception e) {
                Toast.makeText(mActivity, R.string.net_erro, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
