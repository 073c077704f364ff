/*
 * Runs checkout for one city-life package: it shows the package price, loads the user's points and
 * payment options from the server, lets the user pick one of four payment routes, then creates an
 * order and pays it. initView reads the two beans from the intent and fixes allMoney.
 * queryPointBalance then leads into queryPayCompanyList, which ends by running
 * calculationSilverCountAndCopperCount. Row clicks change payType and rerun that calculation,
 * which fills useSilver, useCopperCount, paytotalMoney and isUseSilver. The pay button runs
 * submitOrder, which stores orderNo and calls toPay; balance routes go through the password dialog
 * to payOrderByOverage, and WeChat and Alipay go through toAlipayApp and startPay.
 */
package com.garvemex.app.common.city.life.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.city.life.bean.ShopDetailBean;
import com.garvemex.app.common.city.life.bean.ShopPackageDetailBean;
import com.garvemex.app.common.enjoy.tour.chain.activity.MineralActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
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
 * 点评-套餐支付
 *
 */
public class CityLifePackagePayActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Package price parsed once in initView and not reassigned anywhere else here. Every price
     * calculation starts from it, and it is sent as countMoney, consumeMoney and the gateway
     * amount.
     */
    private double allMoney;
    private RelativeLayout layout_general_card_payment, layout_wx, layout_zfb,rl_order_usesilver;
    private RelativeLayout layout_yver;
    private CheckBox cb_ye_checked, cb_general_card_payment_checked,cb_wx_checked, cb_zfb_checked;
    private TextView tv_shop_name,tv_go_to_pay, tv_ye_money,tv_order_price,tv_order_usesilver,tv_package_name,tv_copper_beans;
    private ImageView iv_icon;
    private TextView et_input_money;
    /**
     * Each holds the server's switch string set in queryPayCompanyList and stays null until that
     * response arrives. Because every check is written "037001".equals(flag), a null flag counts
     * as off.
     */
    private String isBalance, isAlipay, isWxpay, isBalanceSilver;
    private String alipayCode, wxpayCode;
    private DialogWidget mDialogWidget;
    /**
     * Decides the branch taken in calculationSilverCountAndCopperCount, toPay and
     * payOrderByOverage. It starts at 2 to match cb_ye_checked, which initView checks by default.
     */
    private int payType = 2;//2是余额  3是通用宝+消费积分  4 微信支付 5支付宝支付
    /**
     * Stays empty until the WeChat or Alipay row is clicked. toAlipayApp sends the WeChat codes
     * only for "005" and the Alipay codes for anything else. startPay does nothing for a value
     * that is neither "005" nor "001".
     */
    private String payCompanyCode = "";
    private ShopDetailBean shopDetailBean;
    private ShopPackageDetailBean shopPackageDetailBean;
    /**
     * These defaults are numeric strings, so the BigDecimal constructors in the calculation
     * succeed before queryPointBalance has answered. isUseSilver is sent to the server as "0" or
     * "1".
     */
    private String copperCount = "0", copperRatio = "0.00", silverCount = "0", silverRatio = "0.0",isUseSilver = "0";

    /**
     * Empty until the submitOrder response fills it. The gateway request, the password payment and
     * every result screen read it afterwards.
     */
    private String orderNo = "";//临时订单号
    /**
     * Both are rewritten on every calculation run and passed to the result screen after a password
     * payment.
     */
    private String useSilver = "";
    private String useCopperCount = "0";

    /**
     * Stays 0.00 unless queryPayCompanyList finds the balance flag on. Until then, toPay case 2
     * treats any positive price as more than the balance.
     */
    private Double balance = 0.00;
    /**
     * Set to 4 in toPay just before the gateway call and handed to WXPayStart.
     */
    private int isViolate = 0;
    /**
     * Cash part left after silver. It is sent as totalMoney only for payType 3 and is shown on the
     * result screen.
     */
    private String paytotalMoney = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_life_package_pay);
        // initView must run first, because queryPointBalance's chain ends in a calculation that
        // reads allMoney and the views initView binds.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // The requests are asynchronous, so counts, ratios, flags and balance keep their defaults
        // until the callbacks run.
        queryPointBalance();
    }

    @Override
    protected void initView() {
        // Both extras are required: initView dereferences both beans without a null check.
        shopDetailBean = (ShopDetailBean) getIntent().getSerializableExtra("shopDetailBean");
        shopPackageDetailBean = (ShopPackageDetailBean) getIntent().getSerializableExtra("shopPackageDetailBean");
        et_input_money = (TextView) findViewById(R.id.et_input_money);
        layout_yver = (RelativeLayout) findViewById(R.id.layout_yver);
        layout_general_card_payment = (RelativeLayout) findViewById(R.id.layout_general_card_payment);
        layout_wx = (RelativeLayout) findViewById(R.id.layout_wx);
        layout_zfb = (RelativeLayout) findViewById(R.id.layout_zfb);
        cb_ye_checked = (CheckBox) findViewById(R.id.cb_ye_checked);
        cb_general_card_payment_checked = (CheckBox) findViewById(R.id.cb_general_card_payment_checked);
        cb_wx_checked = (CheckBox) findViewById(R.id.cb_wx_checked);
        cb_zfb_checked = (CheckBox) findViewById(R.id.cb_zfb_checked);
        tv_go_to_pay = (TextView) findViewById(R.id.tv_go_to_pay);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        iv_icon = findViewById(R.id.iv_icon);
        tv_package_name = (TextView) findViewById(R.id.tv_package_name);
        tv_ye_money = (TextView) findViewById(R.id.tv_ye_money);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_order_usesilver = (TextView) findViewById(R.id.tv_order_usesilver);
        tv_copper_beans = (TextView) findViewById(R.id.tv_copper_beans);
        rl_order_usesilver = (RelativeLayout) findViewById(R.id.rl_order_usesilver);
        tv_order_price.setText(shopPackageDetailBean.getActivityPrice());
        et_input_money.setText(shopPackageDetailBean.getActivityPrice());
        // activityPrice must be numeric, or Double.parseDouble throws. For example "88.50" becomes
        // 88.5, and that value later reaches the server as "88.5".
        allMoney = Double.parseDouble(shopPackageDetailBean.getActivityPrice());
        tv_shop_name.setText(shopPackageDetailBean.getName());
        // Image paths beginning with "/group" are rewritten by commonUtils.getNewImageUrl with "2"
        // before the host is prepended; any other path is appended unchanged. Glide shows the
        // placeholder while the image loads.
        if(shopPackageDetailBean.getImg().startsWith("/group")){
            Glide.with(context).load("http://www.citylife-pay.example/" + commonUtils.getNewImageUrl(shopPackageDetailBean.getImg(),"2")).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv_icon);
        }else{
            Glide.with(context).load("http://www.citylife-pay.example/" + shopPackageDetailBean.getImg()).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(iv_icon);
        }
        tv_package_name.setText(shopDetailBean.getBusinessName());
        //默认设置第一个被选中
        cb_ye_checked.setChecked(true);

        //设置点击事件
        tv_go_to_pay.setOnClickListener(this);
        // Listeners go on the rows rather than the checkboxes. onClick then checks exactly one box
        // per selection, which keeps the four choices exclusive.
        layout_yver.setOnClickListener(this);
        layout_general_card_payment.setOnClickListener(this);
        layout_wx.setOnClickListener(this);
        layout_zfb.setOnClickListener(this);
        tv_ye_money.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_yver:
                payType = 2;
                cb_ye_checked.setChecked(true);
                cb_general_card_payment_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                // The WeChat and Alipay branch of the calculation hides the universal row. Picking
                // balance shows it again, but only when the server allowed that route.
                if ("037001".equals(isBalanceSilver)) {
                    layout_general_card_payment.setVisibility(View.VISIBLE);///通用宝区域
                }
                // The points label is recalculated only when the price is strictly below the
                // balance. With allMoney 100 and balance 100 this is skipped, and the text from
                // the previous selection stays on screen.
                if (allMoney < balance){
                    calculationSilverCountAndCopperCount();
                }
                break;
            case R.id.tv_ye_money:
                Intent intent = new Intent(this, ERechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ore_money:
                startActivity(new Intent(this,MineralActivity.class));
                break;
            case R.id.layout_wx:
                // A zero or negative price makes WeChat and Alipay clicks do nothing, so payType
                // and payCompanyCode keep their earlier values.
                if (allMoney <= 0){
                    return;
                }
                payCompanyCode = "005";
                payType = 4;
                cb_ye_checked.setChecked(false);
                cb_general_card_payment_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.layout_zfb:
                if (allMoney <= 0){
                    return;
                }
                payCompanyCode = "001";
                payType = 5;
                cb_ye_checked.setChecked(false);
                cb_general_card_payment_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.layout_general_card_payment:
                payType = 3;
                cb_ye_checked.setChecked(false);
                cb_general_card_payment_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                // Forces the universal row and its top divider to be visible before the
                // silver-and-points breakdown is drawn.
                findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                layout_general_card_payment.setVisibility(View.VISIBLE);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.tv_go_to_pay:
                // Every press creates a new order on the server; payment carries on inside
                // submitOrder's callback.
                submitOrder();
                break;
        }
    }

    /**
     * 请求支付网关（微信/支付宝）
     *
     */
    private void toAlipayApp() throws Exception {
        // One gateway request serves both external channels. It must run after submitOrder,
        // because it sends orderNo as orderSNo.
        RequestParams params = new RequestParams("https://www.citylife-pay.example/payapi/api/payment/reqPayApp/citylife");
        params.addBodyParameter("channelType", "2");
        params.addBodyParameter("commitWay", "A");
        // The channel and business code pair follows payCompanyCode: "005" gets the WeChat pair
        // and any other value gets the Alipay pair.
        if(payCompanyCode.equals("005")){
            params.addBodyParameter("channelCode", "005");
            params.addBodyParameter("businessCode", "08010103");
        }else{
            params.addBodyParameter("channelCode", "001");
            params.addBodyParameter("businessCode", "08010102");
        }
        params.addBodyParameter("subject", getResources().getString(R.string.city_life));

        // Both amounts are the full allMoney, so silver and points never reduce an external
        // payment. Concatenating the double gives "88.5" for 88.5 and "100.0" for 100.
        params.addBodyParameter("amount", allMoney + "");
        params.addBodyParameter("orderSNo", orderNo);
        params.addBodyParameter("payAmount", allMoney + "");

        // The post helper passes the literal "onError" on failure; any other text is treated as
        // the gateway's JSON.
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(getResources().getString(R.string.net_erro));
                } else {
                    startPay(result);
                }
            }
        });
    }

    /**
     * Reads the gateway reply and starts the chosen channel. The "data" field is turned into a
     * string and parsed again, so this works whether the server sends it as an object or as a JSON
     * string.
     */
    private void startPay(String result) {
        //微信的支付
        if(payCompanyCode.equals("005")){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.get("data").toString();
                JSONObject jsonObject1 = new JSONObject(data);
                String transUuid = jsonObject1.getString("orderNo");
                String url = jsonObject1.getString("callBackUrl");
                String money = jsonObject1.getString("amount");
                // Three fields arrive AES-encoded. Each is decoded with AESUtils.decode and
                // trimmed before being passed on.
                String appid = AESUtils.decode(jsonObject1.getString("appid")).trim();
                String key = AESUtils.decode(jsonObject1.getString("merchantNo")).trim();
                String mchid = AESUtils.decode(jsonObject1.getString("partnerkey")).trim();
                // An empty callback URL or order number stops here with a toast, before any
                // WXPayEntryActivity field is set.
                if (url.equals("")||transUuid.equals("")){
                    Toast.makeText(this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Converts yuan to whole fen through BigDecimal, then cuts everything after the
                // decimal point. For example "12.34" times 100 is 1234.0, which becomes "1234".
                BigDecimal bigDecimal = new BigDecimal(money);
                //1 元 = 100 分
                BigDecimal  fen=bigDecimal.multiply(new BigDecimal(Double.toString(100D)));
                String str = String.valueOf(fen.doubleValue());
                if(str.contains(".")){//如果包含小数位，截取字符到小数点的位置
                    str= str.substring(0, str.indexOf("."));
                }
                // Static fields on WXPayEntryActivity receive this order's number, the type tag
                // "32" used by the other routes too, and the amount string from the gateway.
                WXPayEntryActivity.orderId = orderNo;
                WXPayEntryActivity.orderNo = orderNo;
                WXPayEntryActivity.type="32";
                WXPayEntryActivity.payMoney=money;
                //调起微信
                WXPayStart wxPayStart = new WXPayStart(this, appid, key, mchid, url, transUuid, str, isViolate);
            } catch (Exception e) {
                // Any parse, decode or number failure ends in the generic network-error toast, and
                // the activity stays open.
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        }else if(payCompanyCode.equals("001")){
            //支付宝的支付
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.get("data").toString();
                JSONObject jsonObject1 = new JSONObject(data);
                // The Alipay order is built from the gateway's amount, callBackUrl and orderNo.
                // Body and subject are fixed text.
                ZFB zfb = new ZFB();
                zfb.setTotalFee(jsonObject1.getString("amount"));
                zfb.setNotifyUrl(jsonObject1.getString("callBackUrl"));
                zfb.setTradeNo(jsonObject1.getString("orderNo"));
                zfb.setBody("城市生活");
                zfb.setSubject("城市生活");
                Intent intent = new Intent(CityLifePackagePayActivity.this, AliPayActivity.class);
                intent.putExtra("orderId", orderNo);//临时订单号
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", "32");

                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                // finish removes this checkout from the back stack once AliPayActivity is started.
                finish();
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        }
    }

    //查询可用余额
    private void queryPointBalance() {
        // The reply nests an escaped JSON string under values.result, so it is parsed a second
        // time below.
        RequestParams rp = new RequestParams("https://www.citylife-pay.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        rp.addBodyParameter("orderType", "305007");
        post(rp, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String values = jsonObject.getJSONObject("values").getString("result");
                        JSONObject jsonObject1 = new JSONObject(values);
                        String code = jsonObject1.getString("code");
                        String msg = jsonObject1.getString("msg");
                        // Counts and ratios are stored and the account query runs only on
                        // "000000". Any other code shows msg, and queryPayCompanyList is not
                        // called.
                        if ("000000".equals(code)) {
                            copperCount = jsonObject1.getString("copperCount");
                            copperRatio = jsonObject1.getString("copperRatio");
                            silverCount = jsonObject1.getString("silverCount");
                            silverRatio = jsonObject1.getString("silverRatio");

                            queryPayCompanyList();
                        }else {
                            showContent(msg);
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only logged. Counts and ratios keep their "0"
                        // defaults, and the account query does not run.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * @Description 查询收款方账户信息
     */
    private void queryPayCompanyList() {
        // A null json means the query failed, and the failure message is shown instead.
        Net_Currency.queryPayCompanyList(this, "0803", "", new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) {
                    showContent(R.string.get_message_fail);
                } else {
                    try {
                        isBalance = json.getString("isBalance");///是否支持余额零钱支付,037001表示是
                        isBalanceSilver = json.getString("isBalanceSilver");//是否支持余额白银零钱支付,037001表示是
                        isWxpay = json.getString("isWxpay");///是否支持微信,037001表示是
                        isAlipay = json.getString("isAlipay");//是否支持支付宝支付,037001表示是

                        if ("037001".equals(isBalance)) {
                            // The balance is read only when the balance flag is on; otherwise it
                            // stays 0.00.
                            balance = json.getDouble("balance");

                            //比较余额
                            if (balance < allMoney) {
                                layout_general_card_payment.setVisibility(View.GONE);///通用宝区域
                                findViewById(R.id.view_top).setVisibility(View.GONE);//通用宝区域+  区域的线
                                tv_copper_beans.setVisibility(View.GONE);
                                tv_ye_money.setClickable(true);
                            }else{
                                layout_general_card_payment.setVisibility(View.VISIBLE);///通用宝区域
                                findViewById(R.id.view_top).setVisibility(View.VISIBLE);//通用宝区域+  区域的线
                                tv_copper_beans.setVisibility(View.VISIBLE);
                                tv_ye_money.setClickable(false);
                                tv_ye_money.setText("余额：" + balance);
                            }
                            tv_ye_money.setVisibility(View.VISIBLE);
                        }

                        if ("037001".equals(isAlipay)) {
                            alipayCode = json.getString("alipayCode");
                        }

                        if ("037001".equals(isWxpay)) {
                            wxpayCode = json.getString("wxpayCode");
                        }
                        // Each flag goes to commonUtils.judgeWhether together with its row and
                        // divider. The universal row and view_top, already set by the balance
                        // branch above, are passed again here.
                        commonUtils.judgeWhether(isBalance, layout_yver, null);
                        commonUtils.judgeWhether(isBalanceSilver, layout_general_card_payment, findViewById(R.id.view_top));
                        commonUtils.judgeWhether(isAlipay, layout_zfb, findViewById(R.id.view_mid));
                        commonUtils.judgeWhether(isWxpay, layout_wx, findViewById(R.id.line_wx));
                        // First calculation, run with the default payType 2.
                        calculationSilverCountAndCopperCount();
                    } catch (Exception e) {
                        // A missing key stops everything after it, including this first
                        // calculation, and is only logged.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 计算白银 积分
     */
    public void calculationSilverCountAndCopperCount() {
        //账户白银数量
        BigDecimal bigsilverCount = new BigDecimal(silverCount);
        //账户积分数量
        BigDecimal bigcopperCount = new BigDecimal(copperCount);
        //账户消费总额
        BigDecimal bigallmemoney = new BigDecimal(String.valueOf(allMoney));

        //积分兑换比例
        BigDecimal bigcopperRatio = new BigDecimal(copperRatio);
        //白银兑换比例
        BigDecimal bigsilverRatio = new BigDecimal(silverRatio);
        //从用户白银账户中使用的白银
        useSilver = bigallmemoney.multiply(bigsilverRatio).setScale(1, BigDecimal.ROUND_DOWN).toString();
        //需要消耗的积分
        useCopperCount = bigallmemoney.multiply(bigcopperRatio).setScale(1, BigDecimal.ROUND_DOWN).toString();
        // Before branching, useSilver and useCopperCount hold the full-ratio amounts rounded down
        // to one decimal. With allMoney 100, silverRatio 0.1 and copperRatio 0.5 they are "10.0"
        // and "50.0", and bigpaytotalmoney is 100.0 - 10.0 = 90.0. The discount row and its line
        // start hidden; only payType 3 shows them.
        rl_order_usesilver.setVisibility(View.GONE);
        findViewById(R.id.view_line_zhekou).setVisibility(View.GONE);
        //通用宝 账户消费额
        BigDecimal bigpaytotalmoney = bigallmemoney.subtract(bigallmemoney.multiply(bigsilverRatio).setScale(1, BigDecimal.ROUND_DOWN));

        //余额支付
        if (payType == 2) {
            // Balance payment uses no silver, so the silver value computed above is discarded and
            // the full price is charged.
            isUseSilver = "0";
            useSilver = "0";
            // Points coverage is judged against the unrounded product. If the points cover it, the
            // label shows the rounded need and is hidden when that rounds to zero: 0.1 yuan at
            // ratio 0.5 gives 0.05, which rounds to 0.0. Otherwise all points are used: with 20
            // points against a need of 50, useCopperCount becomes "20" and the label "+20.0消费积分".
            if (bigcopperCount.doubleValue()>=0) {
                //判断积分个数是否够
                if (bigcopperCount.doubleValue() >= (bigallmemoney.multiply(bigcopperRatio)).doubleValue()) {
                    if((bigallmemoney.multiply(bigcopperRatio).setScale(1, BigDecimal.ROUND_DOWN)).doubleValue()>0){
                        tv_copper_beans.setVisibility(View.VISIBLE);
                        tv_copper_beans.setText("+" + useCopperCount + "消费积分");
                    }else{
                        tv_copper_beans.setVisibility(View.GONE);
                    }
                } else {
                    if (bigcopperCount.doubleValue()>0) {
                        tv_copper_beans.setVisibility(View.VISIBLE);
                        tv_copper_beans.setText("+" + bigcopperCount.doubleValue() + "消费积分");
                        useCopperCount = bigcopperCount.toString();
                    }else{
                        tv_copper_beans.setVisibility(View.GONE);
                    }
                }
            }
            // For balance the amount due is allMoney as a string; a zero or negative price is
            // displayed as ¥0.
            paytotalMoney = String.valueOf(allMoney);
            if (Double.parseDouble(paytotalMoney) <= 0) {
                tv_order_price.setText("\u00a50");
            } else {
                tv_order_price.setText("\u00a5" + paytotalMoney);
            }
        } else if (payType == 3) {
            // isUseSilver "1" makes payOrderByOverage send paytotalMoney instead of the full
            // price. If either count is negative, nothing below runs and the earlier price text
            // stays.
            isUseSilver = "1";
            tv_copper_beans.setVisibility(View.VISIBLE);
            rl_order_usesilver.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line_zhekou).setVisibility(View.VISIBLE);
            if (bigsilverCount.doubleValue()>=0 && bigcopperCount.doubleValue()>=0){

                //判断白银是否够 （积分零钱组合使用也得判断白银是否够）
                if (bigsilverCount.doubleValue() >= (bigallmemoney.multiply(bigsilverRatio).doubleValue())) {
                    ///1。白银先用完
                    tv_order_usesilver.setText("\u00a5" + useSilver);
                    // Silver covers the need, so the cash part is bigpaytotalmoney: 90.0 in the
                    // example. Points must be strictly greater than the need to keep the computed
                    // count; 50 points against a need of 50.00 takes the else branch, which uses
                    // all 50 points.
                    useSilver = bigallmemoney.multiply(bigsilverRatio).setScale(1, BigDecimal.ROUND_DOWN).toString();
                    //////1.1。积分够消耗
                    if (bigcopperCount.doubleValue() > (bigallmemoney.multiply(bigcopperRatio)).doubleValue()) {
                        tv_order_price.setText("\u00a5" + bigpaytotalmoney.doubleValue());
                        paytotalMoney = String.valueOf(bigpaytotalmoney.doubleValue());
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bigallmemoney.multiply(bigsilverRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(bigallmemoney.multiply(bigcopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())));
                    } else {
                        ///1.2。积分不够消耗
                        tv_order_price.setText("\u00a5" + bigpaytotalmoney.doubleValue());
                        paytotalMoney = String.valueOf(bigpaytotalmoney.doubleValue());
                        // Short on points, so the whole point balance is spent and shown.
                        useCopperCount = bigcopperCount.toString();
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bigallmemoney.multiply(bigsilverRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(bigcopperCount.doubleValue())));
                    }
                } else {
                    // Short on silver, so the whole silver balance is spent and cash is allMoney
                    // minus silver, rounded down to one decimal. Silver 5 gives 100.0 - 5 = 95.0,
                    // and silver 5.55 gives 94.45, which becomes 94.4.
                    useSilver = String.valueOf(bigsilverCount.doubleValue());
                    /////2.白银不够，只能消耗部分
                    ////2.1积分够
                    if (bigcopperCount.doubleValue() > (bigallmemoney.multiply(bigcopperRatio)).doubleValue()) {
                        tv_order_price.setText("\u00a5" + bigallmemoney.subtract(bigsilverCount).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        paytotalMoney = String.valueOf(bigallmemoney.subtract(bigsilverCount).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bigsilverCount.doubleValue()), String.valueOf(bigallmemoney.multiply(bigcopperRatio).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())));
                    } else {
                        ////2.2 积分也有可能不够
                        tv_order_price.setText("\u00a5" + bigallmemoney.subtract(bigsilverCount).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        paytotalMoney = String.valueOf(bigallmemoney.subtract(bigsilverCount).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        // Every point is used, and the value is written as a double string, e.g.
                        // "20.0".
                        useCopperCount = String.valueOf(bigcopperCount.doubleValue());
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(bigsilverCount.doubleValue()), String.valueOf(bigcopperCount.doubleValue())));
                    }
                    // The silver label is set after the inner branches because useSilver was
                    // replaced above.
                    tv_order_usesilver.setText("\u00a5" + useSilver);
                }
            }
        }else if (payType == 4 || payType == 5) {
            // External channels charge the full allMoney. The silver and points values computed
            // above are not sent on these routes.
            layout_general_card_payment.setVisibility(View.GONE);///通用宝区域
            tv_copper_beans.setVisibility(View.GONE);
            tv_order_price.setText("\u00a5" + allMoney);///实付现金
        }
    }

    /**
     * 选择支付方式后检验支付密码
     */
    private void checkPayPassword() {
        // The dialog is kept in mDialogWidget so the password listener can dismiss it.
        mDialogWidget = new DialogWidget(this, getView());
        mDialogWidget.show();
    }

    private View getView() {
        // Confirming closes the dialog and pays with the entered password. Cancelling with type 1
        // opens the reset-password screen; any other type only closes the dialog.
        PayPasswordView payPasswordView = new PayPasswordView(new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String str) {
                //收回键盘
                mDialogWidget.dismiss();
                //提交支付密码进行支付
                payOrderByOverage(str);
            }

            @Override
            public void onCancelPay(int type) {
                mDialogWidget.dismiss();
                if (type == 1) {
                    //跳转到忘记密码
                    Intent intent = new Intent(CityLifePackagePayActivity.this, tvForgetPasswordActivity.class);
                    intent.putExtra("title", "重置支付密码");
                    startActivity(intent);
                }

            }
        },this);
        return payPasswordView.getView();
    }

    //用余额支付订单支付
    private void payOrderByOverage(String str) {
        // Serves payType 2 and 3. totalMoney is the post-silver paytotalMoney for 3 and the full
        // price otherwise. isUseSilver comes from the latest calculation run.
        RequestParams params = new RequestParams("https://www.citylife-pay.example/citylifeapi/api/order/v1/computePrice");
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("payPassword", str);
        if (payType == 3){
            params.addBodyParameter("totalMoney", paytotalMoney);
        }else {
            params.addBodyParameter("totalMoney", String.valueOf(allMoney));
        }
        params.addBodyParameter("isUseSilver", isUseSilver);

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // On "000000" the result screen gets extras for the chosen route and the
                        // type "32", and this activity finishes.
                        if ("000000".equals(code)) {
                            Intent intent = new Intent(CityLifePackagePayActivity.this, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", orderNo);
                            intent.putExtra("msg", "支付成功！");
                            if(payType == 3){
                                intent.putExtra("payType", "通用宝支付+现金积分");
                                intent.putExtra("payMoney", paytotalMoney);
                                intent.putExtra("sliverCount", useSilver);
                                intent.putExtra("copperCount", useCopperCount);
                            }else {
                                intent.putExtra("payType", "通用宝支付");
                                intent.putExtra("payMoney", allMoney + "");
                                intent.putExtra("copperCount", useCopperCount);
                            }
                            intent.putExtra("type", "32");
                            startActivity(intent);
                            finish();
                        } else if("222332".equals(code)){
                            //密码错误
                            ToastHelp.showToast("支付密码错误");
                        }else {
                            // Other codes show the server message. A message that mentions setting
                            // a payment password also opens EPaymentPassword.
                            ToastHelp.showToast(msg);
                            //判断是否需要设置密码
                            if (msg.contains("设置支付密码")){
                                Intent intent = new Intent(CityLifePackagePayActivity.this, EPaymentPassword.class);
                                startActivity(intent);
                            }

                        }

                    } catch (JSONException e) {
                        // A missing code or msg key lands here, and the body is parsed again so
                        // its msg can be shown. If the body is not JSON at all, the second parse
                        // fails too and the user goes to a pending-result screen with type "20".
                        // That screen also gets totalMoney instead of payMoney and ebcType and
                        // isUpdownBus from this intent.
                        e.printStackTrace();
                        ONDESTROY_BASE = true;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            ToastHelp.showToast(jsonObject.getString("msg"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Intent intent = new Intent(CityLifePackagePayActivity.this, TransactionDetailsActivity.class);
                            intent.putExtra("orderId", orderNo);
                            intent.putExtra("msg", "支付结果确认中");
                            if (payType == 3){
                                intent.putExtra("payType", "通用宝支付+现金积分");
                                intent.putExtra("sliverCount", useSilver);
                                intent.putExtra("copperCount", useCopperCount);
                                intent.putExtra("totalMoney", paytotalMoney);
                            }else {
                                intent.putExtra("payType", "通用宝支付");
                                intent.putExtra("totalMoney", allMoney + "");
                                intent.putExtra("copperCount", useCopperCount);
                            }
                            intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
                            intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                            intent.putExtra("type", "20");
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

        });
    }


    //点击生成订单
    private void submitOrder() {
        // Both money fields carry the full package price, the coupon is left empty, and businessId
        // comes from the intent.
        String url = "https://www.citylife-pay.example/citylifeapi/api/order/v1_1/add";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("businessID",getIntent().getStringExtra("businessId"));
        requestParams.addBodyParameter("countMoney",String.valueOf(allMoney));
        requestParams.addBodyParameter("consumeMoney",String.valueOf(allMoney));
        requestParams.addBodyParameter("orderSource","809001");//809001客户端下单
        requestParams.addBodyParameter("userCouponId","");
        requestParams.addBodyParameter("productId",shopPackageDetailBean.getId());
        String communityCode = SaveData.getName2(this, "communityCode");
        // communityCode is sent only when a saved value exists and is non-empty.
        if (!TextUtils.isEmpty(communityCode)) {
            requestParams.addBodyParameter("communityCode", communityCode);
        }
        post(requestParams, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // A null from CommonMethod.analysisJSON5 ends the flow without a message.
                        // A reply without orderNo throws, is only logged, and toPay is not
                        // reached.
                        JSONObject jsonObject = CommonMethod.analysisJSON5(result);
                        if (jsonObject != null){
                            orderNo = jsonObject.getString("orderNo");
                            //点击支付
                           toPay();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs only after orderNo is set and dispatches on the payType chosen at the moment pay was
     * pressed.
     */
    public void toPay() {
        switch (payType) {
            case 2:
                // A price above the balance shows the not-enough message and opens recharge, even
                // though the order already exists; an equal balance goes on to the password. For
                // example 88.5 against 50 goes to recharge.
                if (allMoney > balance) {
                    tv_ye_money.setVisibility(View.VISIBLE);
                    ToastHelp.showToast(getResources().getString(R.string.not_money));
                    showContent(R.string.not_money);
                    Intent intent = new Intent(this, ERechargeActivity.class);
                    startActivity(intent);
                } else {
                    checkPayPassword();
                }
                break;
            case 3:
                // The universal route asks for the password without any balance check here.
                checkPayPassword();
                break;
            case 4:
                try {
                    // Cases 4 and 5 run the same code; toAlipayApp picks the channel from
                    // payCompanyCode.
                    isViolate=4;
                    toAlipayApp();
                } catch (Exception e) {
                    // A failure while building the gateway request is only logged, and the user
                    // stays on this screen.
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    isViolate=4;
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
