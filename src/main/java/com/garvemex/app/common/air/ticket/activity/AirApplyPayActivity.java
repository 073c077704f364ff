/*
 * Takes payment for the courier fee of an air-ticket mailing order, reading the order number,
 * price and mailing details from the launching Intent. On start it shows those details and asks
 * the server for the account balance, which decides whether paying from the balance is offered.
 * Tapping a payment row sets pay_type (0 balance, 1 WeChat, 2 Alipay) and, for the two app
 * channels, payCompanyCode. The confirm button then either opens a pay-password dialog and posts a
 * balance payment, or requests channel parameters from the server and hands them to the WeChat or
 * Alipay flow in startPay.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.AESUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 机票快递资费
 */

public class AirApplyPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All strings come from Intent extras in initView except payCompanyCode, which is set only
     * when the WeChat or Alipay row is tapped and is read by toAlipayApp and startPay.
     */
    private String orderNo, userName, phone, invoice, expressage, address, price, payCompanyCode;
    /**
     * Never changed here, so WXPayStart always receives 0.
     */
    private int isViolate = 0;
    private CheckBox cb_ye_checked, cb_wx_checked, cb_zfb_checked;
    private RelativeLayout layout_yver, layout_wx, layout_zfb;
    private TextView tv_ye_money, tv_order_price, order_ok, tv_expressage, tv_address, tv_user_name, tv_phone, tv_company;
    private DialogWidget mDialogWidget;
    /**
     * Both stay 0 until queryPayCompanyList succeeds, and the balance check in onClick compares
     * them.
     */
    private Double balance = 0.0;
    private double priceValue;
    /**
     * 0 balance, 1 WeChat, 2 Alipay; the default 0 matches the balance checkbox ticked in
     * initView.
     */
    private int pay_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_apply_pay);
        // Binds views before the balance query, because the query callback writes to tv_ye_money
        // and tv_order_price.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        queryPayCompanyList();//查询余额
    }

    @Override
    protected void initView() {
        // price must hold a decimal number, since queryPayCompanyList parses it and the payment
        // requests send it as the amount.
        orderNo = getIntent().getStringExtra("orderNo");
        price = getIntent().getStringExtra("price");
        expressage = getIntent().getStringExtra("expressage");
        address = getIntent().getStringExtra("address");
        userName = getIntent().getStringExtra("userName");
        phone = getIntent().getStringExtra("phone");
        invoice = getIntent().getStringExtra("invoice");
        tv_expressage = (TextView) findViewById(R.id.tv_expressage);//快递
        tv_address = (TextView) findViewById(R.id.tv_address);//邮寄地址
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);//收件人
        // The phone text goes into the view with id tv_exchange.
        tv_phone = (TextView) findViewById(R.id.tv_exchange);//电话
        tv_company = (TextView) findViewById(R.id.tv_company);//单位抬头

        layout_yver = (RelativeLayout) findViewById(R.id.layout_yver);
        layout_wx = (RelativeLayout) findViewById(R.id.layout_wx);
        layout_zfb = (RelativeLayout) findViewById(R.id.layout_zfb);
        order_ok = (TextView) findViewById(R.id.order_ok);
        tv_ye_money = (TextView) findViewById(R.id.tv_ye_money);

//        订单价格
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);

        cb_ye_checked = (CheckBox) findViewById(R.id.cb_ye_checked);
        cb_wx_checked = (CheckBox) findViewById(R.id.cb_wx_checked);
        cb_zfb_checked = (CheckBox) findViewById(R.id.cb_zfb_checked);
        // Starts on balance payment, matching pay_type's default of 0.
        cb_ye_checked.setChecked(true);
        order_ok.setOnClickListener(this);
        layout_yver.setOnClickListener(this);
        layout_wx.setOnClickListener(this);
        layout_zfb.setOnClickListener(this);
        tv_ye_money.setOnClickListener(this);
        // Runs last, once every TextView it writes to has been bound.
        setData();
    }

    //设置邮寄数据
    private void setData() {
        tv_expressage.setText(expressage);
        tv_address.setText(address);
        tv_user_name.setText(userName);
        tv_phone.setText(phone);
        tv_company.setText(invoice);
        tv_order_price.setText("¥"+price);
    }


    @Override
    public void onClick(View view) {
        // The three payment rows act as a radio group: each tap checks one box, clears the other
        // two and records the choice that order_ok acts on.
        switch (view.getId()) {
            case R.id.layout_yver:
                pay_type = 0;
                cb_ye_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                tv_order_price.setText("¥"+price);
                break;
            // The balance hint opens the recharge screen.
            case R.id.tv_ye_money:
                startActivity(new Intent(AirApplyPayActivity.this, ERechargeActivity.class));
                break;
            case R.id.layout_wx:
                pay_type = 1;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                // "005" later selects the WeChat branch in toAlipayApp and startPay.
                payCompanyCode = "005";
                tv_order_price.setText("¥"+price);
                break;
            case R.id.layout_zfb:
                pay_type = 2;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                // "001" selects the Alipay branch in those methods.
                payCompanyCode = "001";
                tv_order_price.setText("¥"+price);
                break;
            case R.id.order_ok:
                switch (pay_type) {
                    case 0:
                        // Balance payment goes ahead only if the balance covers the price, e.g.
                        // balance 20.0 and price 35.5 shows the recharge hint and a toast instead
                        // of the password dialog.
                        if (priceValue > balance) {
                            tv_ye_money.setVisibility(View.VISIBLE);
                            ToastHelp.showToast(getResources().getString(R.string.not_money));
                        } else {
                            checkPayPassword();
                        }
                        break;
                    // Both app channels share toAlipayApp, which tells them apart by
                    // payCompanyCode.
                    case 1:
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        checkPayPassword();
                        break;
                }
                break;
        }
    }

    /**
     * 查询余额，并根据余额是否足够显示余额支付
     */
    private void queryPayCompanyList() {
        // A null result means the query failed; any parse error, including a price that is not
        // numeric, is only logged.
        Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    ToastHelp.showToast(getResources().getString(R.string.get_message_fail));
                } else {
                    try {
                        balance = result.getDouble("balance");
                        priceValue = Double.parseDouble(price);
                        // Hides the balance option and shows the recharge hint when the balance is
                        // zero, negative or below the price.
                        if (balance <= 0 || balance < priceValue) {
                            findViewById(R.id.view_top).setVisibility(View.GONE);
                            tv_ye_money.setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                            tv_ye_money.setVisibility(View.GONE);
                        }
                        // Shows the parsed double, so an extra price of "12.50" is displayed as
                        // "¥12.5".
                        tv_order_price.setText("¥" + priceValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //检查支付密码
    private void checkPayPassword() {
        // getView runs first and builds the password view passed to the dialog; its listener reads
        // mDialogWidget later, after this assignment.
        mDialogWidget = new DialogWidget(AirApplyPayActivity.this, getView());
        mDialogWidget.show();
    }

    private View getView() {
        PayPasswordView mPasswordView = null;
        mPasswordView = new PayPasswordView(new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                // Closes the dialog before the request so it cannot be submitted twice from the
                // same dialog.
                mDialogWidget.dismiss();
                payOrderByOverage(password);//调取余额支付的接口:
            }

            @Override
            public void onCancelPay(int type) {
                mDialogWidget.dismiss();
                // Cancel type 1 opens the reset-password screen; other cancel types just close the
                // dialog.
                if (type == 1) {
                    Intent intent = new Intent(AirApplyPayActivity.this, tvForgetPasswordActivity.class);
                    intent.putExtra("title", "重置支付密码");
                    startActivity(intent);
                }
            }
        }, AirApplyPayActivity.this);
        return mPasswordView.getView();
    }

    /**
     * 余额支付接口
     */
    private void payOrderByOverage(String password) {
        // Posts order number, password and total to the balance payment endpoint.
        String urlString = "https://www.ticketapp.example/planeticketapi/api/expenseProof/v1/payForExpenseProof";
        RequestParams ents = new RequestParams(urlString);
        ents.addBodyParameter("orderNo", orderNo);//订单号
        ents.addBodyParameter("password", password);//支付密码
        ents.addBodyParameter("totalMoney", price);//支付总金额
        ents.addBodyParameter("isUseSilver", "037002");//是否使用佣金抵用金额
        post(ents, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The string "onError" is what the post callback returns on a network failure, so
                // it is checked before any JSON parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        //拿到服务端返回的result对象，进行解析
                        JSONObject result_server = jsonObject.getJSONObject("values").getJSONObject("result");
                        String code = result_server.getString("code");
                        String msg = result_server.getString("msg");
                        // On success the static MainActivity.YN flag is set before MainActivity
                        // starts and this screen closes.
                        if ("000000".equals(code)) {
                            MainActivity.YN = true;
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else if ("222332".equals(code)) {
                            ToastHelp.showToast("支付密码错误");
                        } else {
                            ToastHelp.showToast(msg);
                            // A message asking the user to set a pay password also opens the
                            // screen for setting one.
                            if(msg.contains("设置支付密码")){
                                Intent intent = new Intent(AirApplyPayActivity.this, EPaymentPassword.class);
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            ToastHelp.showToast(jsonObject.getString("errorMessage"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求支付参数，进入微信或支付宝支付流程
     *
     * @throws Exception
     */
    private void toAlipayApp() throws Exception {
        String urlString = "https://www.ticketapp.example/planeticketapi/api/payment/toAppPayment";
        RequestParams ent = new RequestParams(urlString);
        // Besides the fixed channel fields, only the channel and business codes depend on
        // payCompanyCode.
        ent.addBodyParameter("channelType", "2");
        ent.addBodyParameter("commitWay", "A");
        if (payCompanyCode.equals("005")) {
            ent.addBodyParameter("channelCode", "005");
            ent.addBodyParameter("businessCode", "03030203");
        } else {
            ent.addBodyParameter("channelCode", "001");
            ent.addBodyParameter("businessCode", "03030202");
        }
        //最后调取支付的价格
        ent.addBodyParameter("amount", price);
        ent.addBodyParameter("orderNo", orderNo);

        ent.addBodyParameter("payAmount", price);
        post(ent, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Any other result is passed to startPay unchecked, which catches its own parse
                // failures.
                if ("onError".equals(result)) {
                    ToastHelp.showToast(getResources().getString(R.string.net_erro));
                } else {
                    startPay(result);
                }
            }
        });
    }

    /**
     * 开始支付操作
     */
    private void startPay(String vlaue) {
        if (payCompanyCode.equals("005")) {//微信
            try {
                JSONObject object = new JSONObject(vlaue);
                JSONObject result_server = (JSONObject) object.get("values");
                // values.result is turned into a string and parsed again, which works whether it
                // arrives as a JSON object or as a string that holds JSON.
                String result = result_server.get("result").toString();
                JSONObject resultObject = new JSONObject(result);
                String orderNo = resultObject.getString("orderNo");
                String callBackUrl = resultObject.getString("callBackUrl");
                String amount = resultObject.getString("amount");
                // The credentials arrive encoded; they are decoded with AESUtils and trimmed
                // before WXPayStart uses them.
                String appid = AESUtils.decode(resultObject.getString("appid")).trim();
                String mch_id = AESUtils.decode(resultObject.getString("merchantNo")).trim();
                String partner_key = AESUtils.decode(resultObject.getString("partnerkey")).trim();

                // Pay starts only if both the callback URL and the order number are non-empty.
                if (callBackUrl.equals("") || orderNo.equals("")) {
                    Toast.makeText(this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                } else {
                    // 金额转换为分，去掉小数部分
                    String strs = String.valueOf(new BigDecimal(amount).multiply(
                            new BigDecimal((Double.toString(100)))).doubleValue());
                    if (strs.contains(".")) {
                        strs = strs.substring(0, strs.indexOf("."));
                    }

                    // Static fields are set before the pay call so WXPayEntryActivity can tell
                    // which business and amount the result belongs to.
                    WXPayEntryActivity.type = "16";//此处是机票申请邮寄的业务：16
                    WXPayEntryActivity.payMoney = amount;
                    // Built only for its effect; no reference is kept and this activity stays
                    // open.
                    new WXPayStart(AirApplyPayActivity.this, appid, mch_id, partner_key, callBackUrl, orderNo, strs, isViolate);
                }
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        } else if (payCompanyCode.equals("001")) {//支付宝
            try {
                JSONObject object = new JSONObject(vlaue);
                JSONObject result_server = (JSONObject) object.get("values");
                String result = result_server.get("result").toString();
                JSONObject resultObject = new JSONObject(result);
                // The server returns amount, callback URL and order number; body and subject are
                // fixed text.
                ZFB zfb = new ZFB();
                zfb.setTotalFee(resultObject.getString("amount"));
                zfb.setNotifyUrl(resultObject.getString("callBackUrl"));
                zfb.setTradeNo(resultObject.getString("orderNo"));
                zfb.setBody("行程单");
                zfb.setSubject("行程单");
                // AliPayActivity receives the order data plus the same business type "16" used for
                // WeChat.
                Intent intent = new Intent(AirApplyPayActivity.this, AliPayActivity.class);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "16");
                startActivity(intent);
                // Unlike the WeChat branch, this screen closes once AliPayActivity starts.
                finish();
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        }
    }

}
