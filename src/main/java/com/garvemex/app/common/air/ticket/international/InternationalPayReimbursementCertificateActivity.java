/*
 * Lets the user pay the fee for a reimbursement certificate on an international air ticket order,
 * either from the account balance after a pay-password dialog or through an app payment channel.
 * On creation it loads the fee details for the orderId extra, and once they parse it fetches the
 * balance, which fills orderMoney and the price labels. Tapping one of the three method rows sets
 * pay_type and payCompanyCode, and the confirm button reads both. Type 0 goes through
 * checkPayPassword to payOrderByOverage, and types 1 and 2 go through toAlipayApp to startPay.
 * Every step shares flightPayDetailBean, which stays null until the first query succeeds.
 */
package com.garvemex.app.common.air.ticket.international;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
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
import com.garvemex.app.common.air.ticket.adapter.InternationalPayReimbursementAdapter;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightReimbursementPayDetailBean;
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
 * 国际付费报销凭证
 */
public class InternationalPayReimbursementCertificateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A new dialog is created on every checkPayPassword call. The password view's callbacks
     * dismiss whichever dialog this field holds at that moment.
     */
    private DialogWidget mDialogWidget;

    // XML
    private InternationalFlightReimbursementPayDetailBean flightPayDetailBean;
    private TextView tv_reimbursement_money, tv_start_and_end,
            tv_ye_money, tv_order_price, order_ok;
    private ListView lv_arange;
    private CheckBox cb_wx_checked, cb_zfb_checked, cb_ye_checked;
    private RelativeLayout layout_wx, layout_zfb, layout_yver;

    // 余额
    private Double balance = 0.0;
    /**
     * Both this fee and balance stay 0 until the balance reply arrives. Until then the balance
     * check in onClick passes, because 0 > 0 is false.
     */
    private double orderMoney;

    /**
     * Nothing in this class changes it, so WXPayStart always receives 0.
     */
    private int isViolate = 0; //是否违规

    /**
     * Starts at 0 to match the balance box that initView checks by default.
     */
    private int pay_type = 0; //支付类型（0：余额支付；1：微信支付；2：支付宝支付；

    /**
     * Only the two app-payment rows set this, to "005" or "001". toAlipayApp and startPay branch
     * on it, and it stays null until one of those rows is tapped.
     */
    private String payCompanyCode;//支付公司代码
    private String startAndEnd;//起降城市信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_international_reimbursement_certificate);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first so the views exist before the query callback writes to them.
        initView();
        queryChangePayInfo();
    }

    @Override
    protected void initView() {
        // The route text is shown exactly as the launching intent passed it.
        startAndEnd = getIntent().getStringExtra("startAndEnd");
        tv_start_and_end = (TextView) findViewById(R.id.tv_start_and_end);
        tv_reimbursement_money = (TextView) findViewById(R.id.tv_reimbursement_money);
        tv_start_and_end.setText(startAndEnd);
        lv_arange = (ListView) findViewById(R.id.lv_arange);
        layout_yver = (RelativeLayout) findViewById(R.id.layout_yver);
        layout_wx = (RelativeLayout) findViewById(R.id.layout_wx);
        layout_zfb = (RelativeLayout) findViewById(R.id.layout_zfb);
        order_ok = (TextView) findViewById(R.id.order_ok);
        tv_ye_money = (TextView) findViewById(R.id.tv_ye_money);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        cb_ye_checked = (CheckBox) findViewById(R.id.cb_ye_checked);
        cb_wx_checked = (CheckBox) findViewById(R.id.cb_wx_checked);
        cb_zfb_checked = (CheckBox) findViewById(R.id.cb_zfb_checked);

        // Balance is the default method, which matches pay_type 0.
        cb_ye_checked.setChecked(true);

        order_ok.setOnClickListener(this);
        layout_yver.setOnClickListener(this);
        layout_wx.setOnClickListener(this);
        layout_zfb.setOnClickListener(this);
        tv_ye_money.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each method row leaves exactly one box checked and refreshes the price. The confirm
        // button then dispatches on pay_type.
        switch (v.getId()) {
            //余额
            case R.id.layout_yver://切换图标
                pay_type = 0;
                cb_ye_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                if (flightPayDetailBean != null) {
                    // The label shows the raw fee string, and only once the details have loaded.
                    // Every method shows the same amount.
                    tv_order_price.setText("¥" + flightPayDetailBean.getMoney());
                }
                break;
            case R.id.tv_ye_money://充值
                // This recharge link is made visible by queryPayCompanyList or by the balance
                // check when the balance falls short.
                Intent intent = new Intent(this, ERechargeActivity.class);
                startActivity(intent);
                break;
            //微信
            case R.id.layout_wx://切换图标
                pay_type = 1;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                // With "005", toAlipayApp sends channel "005" and startPay takes the WXPayStart
                // path.
                payCompanyCode = "005";
                if (flightPayDetailBean != null) {
                    tv_order_price.setText("¥" + flightPayDetailBean.getMoney());
                }
                break;
            //支付宝
            case R.id.layout_zfb://切换图标
                pay_type = 2;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                // Any value other than "005" makes toAlipayApp send the "001" pair, and startPay
                // handles only "001" besides "005".
                payCompanyCode = "001";
                if (flightPayDetailBean != null) {
                    tv_order_price.setText("¥" + flightPayDetailBean.getMoney());
                }
                break;
            case R.id.order_ok://确定支付
                switch (pay_type) {
                    case 0://余额
                        // Example: a fee of 300.0 with a balance of 250.0 reveals the recharge
                        // link, shows the not_money toast and returns without opening the password
                        // dialog.
                        if (orderMoney > balance) {
                            tv_ye_money.setVisibility(View.VISIBLE);
                            ToastHelp.showToast(getResources().getString(R.string.not_money));
                            return;
                        }
                        checkPayPassword();
                        break;
                    case 1://微信
                        // Both app channels share toAlipayApp, and payCompanyCode (set by the same
                        // row tap as pay_type) picks the channel. Exceptions are only printed, so
                        // a failure here shows the user nothing.
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2://支付宝
                        try {
                            toAlipayApp();
                        } catch (Exception e1) {
                            e1.printStackTrace();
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
     * 查询报销凭证支付信息
     */
    private void queryChangePayInfo() {
        // post returns the string "onError" on network failure. If analysisJSON1 yields null, the
        // page gets no details and no balance query is started.
        RequestParams params = new RequestParams("https://www.air-ticket.example/airticketapi/api/airTicketOrder/v1/queryExpensePayInfo");
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String resultString = CommonMethod.analysisJSON1(result);
                    if (resultString != null) {
                        queryPayCompanyList();
                        // The parsed bean's segment list feeds the route adapter. The same bean
                        // supplies the fee and order number for every later payment step.
                        flightPayDetailBean = (InternationalFlightReimbursementPayDetailBean)
                                GsonUtil.parse(resultString.toString(), InternationalFlightReimbursementPayDetailBean.class);
                        InternationalPayReimbursementAdapter adapter =
                                new InternationalPayReimbursementAdapter(InternationalPayReimbursementCertificateActivity.this,
                                        flightPayDetailBean.getSegmentList());
                        lv_arange.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 查询余额
     */
    private void queryPayCompanyList() {
        // Reads "balance" from the reply and parses the fee string into a double. Any JSON or
        // number error is only printed, which leaves the labels as they were.
        Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    ToastHelp.showToast(getResources().getString(R.string.get_message_fail));
                } else {
                    try {
                        balance = result.getDouble("balance");
                        orderMoney = Double.parseDouble(flightPayDetailBean.getMoney());
                        // The recharge link is hidden only when the balance is positive and covers
                        // the fee. For example, a balance of 250 with a fee of 300 shows it, 500
                        // with 300 hides it, and a zero balance always shows it.
                        if (!(balance <= 0 || balance < orderMoney)) {
                            tv_ye_money.setVisibility(View.GONE);
                        } else {
                            tv_ye_money.setVisibility(View.VISIBLE);
                        }
                        // These labels show the parsed double, so a fee string "300" appears as
                        // "¥300.0". The method rows show the raw string "¥300" instead.
                        tv_order_price.setText("¥" + orderMoney);
                        tv_reimbursement_money.setText("¥" + orderMoney);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 弹出支付密码输入框
     */
    private void checkPayPassword() {
        // Only the balance route reaches this, after the balance check in onClick has passed.
        mDialogWidget = new DialogWidget(InternationalPayReimbursementCertificateActivity.this, getView());
        mDialogWidget.show();
    }

    private View getView() {
        // onSurePay closes the dialog and sends the entered password to payOrderByOverage.
        // onCancelPay closes it and, when type is 1, opens the password reset screen.
        View view = new PayPasswordView(new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                payOrderByOverage(password);
            }

            @Override
            public void onCancelPay(int type) {
                mDialogWidget.dismiss();
                if (1 == type) {// 忘记密码
                    Intent mIntent = new Intent(InternationalPayReimbursementCertificateActivity.this,
                            tvForgetPasswordActivity.class);
                    mIntent.putExtra("title", "重置支付密码");
                    startActivity(mIntent);
                }
            }
        }, InternationalPayReimbursementCertificateActivity.this).getView();
        return view;
    }

    /**
     * 余额支付
     *
     * @param password
     */
    private void payOrderByOverage(String password) {
        // Sends the order number, the password and the raw fee string, so flightPayDetailBean must
        // already be loaded.
        RequestParams params = new RequestParams("https://www.air-ticket.example/airticketapi/api/airTicketPay/v1/payExpenseByBalance");
        params.addBodyParameter("orderNo", flightPayDetailBean.getOrderNo());
        params.addBodyParameter("password", password);
        params.addBodyParameter("postMoney", flightPayDetailBean.getMoney());
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject resultObject = null;
                    String code;
                    String msg;
                    try {
                        // Expects values.result to hold code and msg. Code "000000" shows a
                        // success message and closes the page, and "222332" shows the fixed
                        // password toast. Any other code shows msg and opens EPaymentPassword when
                        // msg asks for a pay password to be set.
                        JSONObject jsonObject = new JSONObject(result);
                        resultObject = jsonObject.getJSONObject("values");
                        JSONObject jsonObject1 = resultObject.getJSONObject("result");
                        code = jsonObject1.getString("code");
                        msg = jsonObject1.getString("msg");
                        if ("000000".equals(code)) {
                            showContent("支付成功");
                            finish();
                        } else {
                            if ("222332".equals(code)) {
                                ToastHelp.showToast("支付密码错误");
                            } else {
                                ToastHelp.showToast(msg);
                                if (msg.contains("设置支付密码")) {
                                    Intent intent = new Intent(InternationalPayReimbursementCertificateActivity.this,
                                            EPaymentPassword.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If that nesting is missing, a top-level errorMessage is shown instead.
                        // If even that key is absent, the page closes.
                        try {
                            JSONObject object = new JSONObject(result);
                            ToastHelp.showToast(object.getString("errorMessage"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 微信/支付宝支付下单
     *
     * @throws Exception
     */
    private void toAlipayApp() throws Exception {
        // payCompanyCode must be set before this runs, because equals is called on it. The
        // channelCode and businessCode pair follows that value, and anything other than "005"
        // sends the "001" pair.
        RequestParams params = new RequestParams("https://www.air-ticket.example/airticketapi/api/payment/toAppPayment");
        params.addBodyParameter("channelType", "2");
        params.addBodyParameter("commitWay", "A");
        if ((payCompanyCode.equals("005"))) {
            params.addBodyParameter("channelCode", "005");
            params.addBodyParameter("businessCode", "05020200");
        } else {
            params.addBodyParameter("channelCode", "001");
            params.addBodyParameter("businessCode", "05020102");
        }
        // amount and payAmount both carry the same raw fee string.
        params.addBodyParameter("amount", flightPayDetailBean.getMoney());
        params.addBodyParameter("orderNo", flightPayDetailBean.getOrderNo());
        params.addBodyParameter("payAmount", flightPayDetailBean.getMoney());
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(getResources().getString(R.string.net_erro));
                } else {
                    // The raw reply is handed on, and startPay parses it according to the chosen
                    // channel.
                    startPay(result);
                }
            }
        });
    }

    /**
     * 开始微信支付/支付宝支付
     *
     * @param result
     */
    private void startPay(String result) {
        if (payCompanyCode.equals("005")) {//微信支付
            try {
                // The reply has the shape values.result, where result is itself a JSON string that
                // has to be parsed a second time.
                JSONObject object = new JSONObject(result);
                JSONObject object1 = (JSONObject) object.get("values");
                String jsonString = object1.get("result").toString();
                JSONObject object2 = new JSONObject(jsonString);
                String orderNo = object2.getString("orderNo");
                String callBackUrl = object2.getString("callBackUrl");
                String amount = object2.getString("amount");
                // The three credentials arrive encoded, and each is decoded with AESUtils.decode
                // and trimmed before use.
                String appId = AESUtils.decode(object2.getString("appid")).trim();
                String mchId = AESUtils.decode(object2.getString("merchantNo")).trim();
                String partnerKey = AESUtils.decode(object2.getString("partnerkey")).trim();
                // If the callback URL or the order number is empty, this stops with a toast before
                // any payment starts.
                if (callBackUrl.equals("") || orderNo.equals("")) {
                    Toast.makeText(this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // BigDecimal multiplies the amount by 100 exactly while keeping the input's
                    // scale. So "12.5" yields "1250.0" and "12" yields "1200".
                    BigDecimal one = new BigDecimal(amount);
                    BigDecimal two = new BigDecimal("100");
                    String totalFee = one.multiply(two).toString();
                    // Type "20" and the amount are stored in static fields of WXPayEntryActivity
                    // before WXPayStart is created. The other channel sends the same "20" as
                    // type1.
                    WXPayEntryActivity.type = "20";
                    WXPayEntryActivity.payMoney = amount;
                    new WXPayStart(InternationalPayReimbursementCertificateActivity.this, appId, mchId
                            , partnerKey, callBackUrl, orderNo, totalFee, isViolate);
                }
            } catch (Exception e) {
                // Any missing key, parse error or decode error is reported with the net_erro
                // message.
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        } else if (payCompanyCode.equals("001")) {//支付宝
            try {
                JSONObject object = new JSONObject(result);
                JSONObject object1 = (JSONObject) object.get("values");
                String jsonString = object1.get("result").toString();
                JSONObject object2 = new JSONObject(jsonString);
                // ZFB takes the server's amount, callback URL and order number, plus a fixed body
                // and subject, and carries them to AliPayActivity.
                ZFB zfb = new ZFB();
                zfb.setTotalFee(object2.getString("amount"));
                zfb.setNotifyUrl(object2.getString("callBackUrl"));
                zfb.setTradeNo(object2.getString("orderNo"));
                zfb.setBody("报销凭证");
                zfb.setSubject("报销凭证");

                Intent intent = new Intent(InternationalPayReimbursementCertificateActivity.this, AliPayActivity.class);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "20");

                startActivity(intent);
                // The page closes right after launching AliPayActivity, whereas the other channel
                // leaves it open.
                finish();
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        }

    }
}
