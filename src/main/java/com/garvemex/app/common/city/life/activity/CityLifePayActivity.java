/*
 * Runs the checkout screen for a city-life merchant payment or, when the intent's type is "2", a
 * bus order, offering ore, balance, balance plus silver and copper points, WeChat Pay or Alipay.
 * Startup is a chain: initView reads the intent and applies any member discount to allMoney,
 * queryPointBalance loads the point counts and ratios, and on success it calls
 * queryPayCompanyList, which loads balance and ore and then calls
 * calculationSilverCountAndCopperCount to fill the price rows. Tapping pay uses the given orderNo
 * for bus orders, or first creates an order through submitOrder; toPay then branches on payType to
 * a password dialog or an app-payment request. Password payments that succeed start a countdown
 * driven by myThread and handler, which ends in jumpActivity opening the transaction details
 * screen.
 */
package com.garvemex.app.common.city.life.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.TransactionDetailsActivity;
import com.garvemex.app.common.city.life.bean.CityLifePayInfoBean;
import com.garvemex.app.common.enjoy.tour.chain.activity.MineralActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.ResetPasswordActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.SettingTourChainPasswordActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.AESUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 城市生活支付界面
 */
public class CityLifePayActivity extends BaseActivity implements View.OnClickListener{


    private RelativeLayout rl_go_to_pay,layout_yver,layout_ore,layout_general_card_payment,layout_wx,layout_zfb;

    private ImageView iv_back,iv_question;//返回按钮

    private LinearLayout ll_pay_item;
    private CheckBox cb_ye_checked,cb_general_card_payment_checked,cb_ore_checked,cb_wx_checked,cb_zfb_checked;
    private TextView et_input_money,tv_go_to_pay,tv_shop_name,tv_order_price,tv_copper_beans,tv_ore_money,tv_ye_money;
    private TextView tv_order_usesilver,tv_order_menber_discounts;//银豆抵扣金额,会员折扣金额
    private TextView tv_order_orangprice;//原价
    /**
     * Set to true in setText only when a member level other than "C01001" is present;
     * calculationSilverCountAndCopperCount reads it to decide whether ore, WeChat and Alipay
     * payments still show the struck-through original price.
     */
    private boolean isHasMember=false;//是否有会员等级
    /**
     * Read by calculationSilverCountAndCopperCount, toPay, the password dialog's choice of
     * endpoint and the extras written by jumpActivity; it starts at 2 to match the balance
     * checkbox that initView ticks.
     */
    private int payType=2;//字段：1 矿石支付、2 余额支付、3 通用宝+现金积分、4 微信支付、5 支付宝支付
    /**
     * Starts as the parsed payMoney extra and is replaced in setText by the discounted amount when
     * a member discount applies; every payment request and the point calculation read it.
     */
    private double allMoney;//支付总金额
    /**
     * Only assigned when queryPayCompanyList succeeds; toPay compares it with allMoney before an
     * ore payment, so that comparison relies on the account query having finished.
     */
    private Double oreMoney;//矿石 余额
    /**
     * Set to "005" or "001" when the WeChat or Alipay row is chosen; toAlipayApp and startPay
     * branch on it, and it keeps its last value if the user later switches to another method.
     */
    private String payCompanyCode="";//支付代码
    /**
     * These four defaults are numeric strings so the BigDecimal constructors in
     * calculationSilverCountAndCopperCount can parse them even before queryPointBalance replaces
     * them with server values.
     */
    private String copperCount = "0";// 铜豆数
    private String copperRatio = "0.00";// 铜豆占比
    private String silverCount = "0";// 银豆数
    private String silverRatio = "0.0";// 银豆占比
    /**
     * Set to "1" only on the payType 3 path of the calculation and to "0" on the payType 2 path;
     * both balance pay requests send it.
     */
    private String isUseSilver = "0";// 是否使用银豆  0，不使用，1，使用
    private DialogWidget mDialogWidget;
    /**
     * Bus orders take it from the intent in initView; other orders get it from submitOrder's
     * response before toPay runs.
     */
    private String orderNo="";
    private RelativeLayout rl_order_menber_discounts,rl_order_usesilver;//会员折扣,是否有折扣
    private String businessId="";//商家id
    private String  userCouponId="";//使用的优惠卷id
    private String originalCouponPrice="";//使用优惠卷时的原价
    private String businessName="";//商家名
    /**
     * Holds original price minus discounted price as a decimal string, for example "10.0" for 100
     * at a factor of 0.9, and setText compares it with the remaining discount limit.
     */
    private String memberDiscountPrice;//会员折扣钱数
    /**
     * useSilver and useCopperCount are recomputed on every calculation and passed to the
     * transaction details screen.
     */
    private String useSilver = "";//使用的银豆数量
    private String useCopperCount = "0";//使用的铜豆数量
    private String originalPrice = "";//原价
    private String memberDiscount = "1";//会员折扣
    /**
     * Replaced in initView by the payMoney intent extra, which is parsed as a double there when
     * non-empty.
     */
    private String payMoney = "'";//支付金额
    /**
     * Filled by queryPayCompanyList; until then the default 0.0 makes any positive allMoney count
     * as more than the balance in toPay and in the balance row handler.
     */
    private Double balance = 0.0;//余额
    /**
     * Set to 4 in toPay before an app payment and handed on to WXPayStart.
     */
    private int isViolate=0;
    /**
     * The popup shown after a successful password payment; jumpActivity dismisses it before
     * leaving.
     */
    private Dialog dialog;
    /**
     * Written by the calculation for payType 2 and 3; for payType 3 it is the amount left after
     * the silver deduction, and the balance pay requests send it instead of allMoney in that case.
     */
    private String paytotalMoney="";//支付金融金额（含现金积分）通用宝+现金积分支付
    private CityLifePayInfoBean cityLifePayInfoBean;//会员信息
    /**
     * setText appends to this warning text, while the insufficient-limit text below is
     * overwritten; both are joined when the limit popup is shown.
     */
    private String showDiscountWarningMsg="";//折扣预警提示信息
    private String discountinsufficientName="";//折扣不足提示信息
    /**
     * Set in setText when used discount passes the warning level or when the discount exceeds the
     * remaining limit; together with isShow2 it makes the first pay tap show the popup and return,
     * and the second tap go on.
     */
    private boolean isShowDialog=false;//是否显示等级额度不足弹出框
    private boolean isShow2=false;//是否已提示
    /**
     * A value of "2" switches where orderNo comes from, the point query's order type, the
     * app-payment business codes, the balance pay endpoint and the type extra sent to the result
     * screens.
     */
    private String type;//类型 2是公交类型
    private String isChangeOrder;

    /**
     * The layout must be inflated before initMethod, because initView looks up every view from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_life_pay);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        queryPointBalance();
    }

    @Override
    protected void initView() {
        businessId=getIntent().getStringExtra("businessId");//商家id
        userCouponId=getIntent().getStringExtra("userCouponId");//使用优惠卷id
        originalCouponPrice=getIntent().getStringExtra("originalPrice1");//使用优惠卷系统原价

        businessName=getIntent().getStringExtra("businessName");//商家名字
        payMoney=getIntent().getStringExtra("payMoney");//用户输入钱数
        type = getIntent().getStringExtra("type");
        // Only bus orders arrive with an order number; for other types orderNo stays empty until
        // submitOrder fills it.
        if(!TextUtils.isEmpty(type)){
            if("2".equals(type)){
                orderNo = getIntent().getStringExtra("orderNo");
            }
        }
        // The member bean is optional; without it setText is skipped and allMoney stays the
        // undiscounted payMoney.
        if(getIntent().getSerializableExtra("cityLifePayInfoBean")!=null){
            cityLifePayInfoBean = (CityLifePayInfoBean) getIntent().getSerializableExtra("cityLifePayInfoBean");//会员信息
        }
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_question=(ImageView)findViewById(R.id.iv_question);
        rl_go_to_pay=(RelativeLayout)findViewById(R.id.rl_go_to_pay);
        ll_pay_item=(LinearLayout)findViewById(R.id.ll_pay_item);
        et_input_money=(TextView)findViewById(R.id.et_input_money);//支付金额
        layout_ore=(RelativeLayout)findViewById(R.id.layout_ore);
        layout_yver=(RelativeLayout)findViewById(R.id.layout_yver);
        layout_general_card_payment=(RelativeLayout)findViewById(R.id.layout_general_card_payment);
        layout_wx=(RelativeLayout)findViewById(R.id.layout_wx);
        layout_zfb=(RelativeLayout)findViewById(R.id.layout_zfb);
        cb_ore_checked=(CheckBox)findViewById(R.id.cb_ore_checked);
        cb_ye_checked=(CheckBox)findViewById(R.id.cb_ye_checked);
        cb_general_card_payment_checked=(CheckBox)findViewById(R.id.cb_general_card_payment_checked);
        cb_wx_checked=(CheckBox)findViewById(R.id.cb_wx_checked);
        cb_zfb_checked=(CheckBox)findViewById(R.id.cb_zfb_checked);
        tv_go_to_pay=(TextView)findViewById(R.id.tv_go_to_pay);
        tv_shop_name=(TextView)findViewById(R.id.tv_shop_name);//店铺名
        tv_ye_money=(TextView)findViewById(R.id.tv_ye_money);//余额
        tv_ore_money=(TextView)findViewById(R.id.tv_ore_money);//矿石
        tv_order_price=(TextView)findViewById(R.id.tv_order_price);//支付金额
        tv_order_usesilver=(TextView)findViewById(R.id.tv_order_usesilver);//使用银豆
        tv_order_menber_discounts=(TextView)findViewById(R.id.tv_order_menber_discounts);//会员减免
        tv_order_orangprice=(TextView)findViewById(R.id.tv_order_orangprice);//原价
        // The original price is drawn struck through so it reads as the pre-discount figure next
        // to the pay amount.
        tv_order_orangprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置展示效果
        tv_copper_beans=(TextView)findViewById(R.id.tv_copper_beans);//铜豆

        rl_order_menber_discounts=(RelativeLayout)findViewById(R.id.rl_order_menber_discounts);//会员折扣行
        rl_order_usesilver=(RelativeLayout)findViewById(R.id.rl_order_usesilver);//使用银豆行

        tv_shop_name.setText(businessName);//商家名赋值
        // When payMoney is empty allMoney stays 0.0, which later blocks WeChat and Alipay and,
        // without a coupon, the pay button.
        if(!TextUtils.isEmpty(payMoney)){
            // A non-positive amount is displayed as "0" while allMoney still takes the parsed
            // value, so "-5" shows 0 but allMoney is -5.0; non-numeric text would throw
            // NumberFormatException here.
            if(Double.parseDouble(payMoney)<=0){
                et_input_money.setText("0");//支付金额赋值
            }else{
                et_input_money.setText(payMoney);
            }
            allMoney=Double.parseDouble(payMoney);
        }
        // setText reads et_input_money, so it has to run after the amount text is set above.
        if(cityLifePayInfoBean != null){
            setText();
        }
        // Matches the default payType of 2.
        cb_ye_checked.setChecked(true);//默认余额支付
        iv_back.setOnClickListener(this);
        tv_go_to_pay.setOnClickListener(this);//支付
        layout_ore.setOnClickListener(this);//选择矿石支付
        layout_yver.setOnClickListener(this);//选择余额支付
        layout_general_card_payment.setOnClickListener(this);//选择通用宝+现金积分
        layout_wx.setOnClickListener(this);//选择微信支付
        layout_zfb.setOnClickListener(this);//选择支付宝支付
        tv_ye_money.setOnClickListener(this);//余额文案点击
        tv_ore_money.setOnClickListener(this);//矿石文案
    }

    @Override
    public void onClick(View v) {
        // The displayed amount text is read up front; only the pay button branch uses it.
        String inputMoney = et_input_money.getText().toString();
        switch (v.getId()){
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.layout_yver://余额支付
                payType=2;
                cb_ore_checked.setChecked(false);
                cb_ye_checked.setChecked(true);
                cb_general_card_payment_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                // Only when the balance covers allMoney is the combined option re-shown (if no
                // coupon is used) and the totals recomputed; otherwise the checkbox moves but the
                // price labels keep the previous method's values.
                if(allMoney<balance) {
                    if (TextUtils.isEmpty(userCouponId)) {
                        findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                        layout_general_card_payment.setVisibility(View.VISIBLE);
                    }
                    calculationSilverCountAndCopperCount();
                }
                break;
            case R.id.tv_ye_money://去充值
                startActivity(new Intent(CityLifePayActivity.this,ERechargeActivity.class));//跳转充值界面
                break;
            case R.id.layout_wx://微信支付
                // App payments need a positive amount; with zero or less the tap is ignored and
                // the previous selection and payType stay unchanged.
                if(allMoney<=0){
                    return;
                }
                payCompanyCode="005";//字段：001 支付宝 005 微信
                payType=4;
                cb_ore_checked.setChecked(false);
                cb_ye_checked.setChecked(false);
                cb_general_card_payment_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                // The combined balance-and-points row and its divider are hidden for app payments.
                findViewById(R.id.view_top).setVisibility(View.GONE);
                layout_general_card_payment.setVisibility(View.GONE);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.layout_zfb://支付宝支付
                if(allMoney<=0){
                    return;
                }
                payCompanyCode="001";//字段：001 支付宝 005 微信
                payType=5;
                cb_ore_checked.setChecked(false);
                cb_ye_checked.setChecked(false);
                cb_general_card_payment_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                findViewById(R.id.view_top).setVisibility(View.GONE);
                layout_general_card_payment.setVisibility(View.GONE);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.layout_general_card_payment://通用宝+现金积分
                payType=3;
                cb_ore_checked.setChecked(false);
                cb_ye_checked.setChecked(false);
                cb_general_card_payment_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                // Choosing the combined option keeps its row and divider visible and recomputes
                // the silver deduction shown in the price row.
                findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                layout_general_card_payment.setVisibility(View.VISIBLE);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.tv_go_to_pay://去支付
                // The check is on the displayed text, not allMoney; a positive allMoney is checked
                // next.
                if(TextUtils.isEmpty(inputMoney)){
                    showContent(R.string.please_input_consume_money);//请输入消费金额
                    return;
                }
                // With a coupon, a zero or negative allMoney is allowed through; without one it is
                // rejected.
                if(!TextUtils.isEmpty(userCouponId)){
                }else{
                    if(allMoney<=0){
                        showContent(R.string.please_input_right_consume_money);//请输入正确的消费金额
                        return;
                    }
                }
                // The limit popup interrupts only the first tap; isShow2 stays true afterwards, so
                // the next tap continues to payment.
                if(isShowDialog&&!isShow2){
                    isShow2=true;
                    PopupUtils.showMemberLimit(CityLifePayActivity.this,showDiscountWarningMsg+discountinsufficientName);
                    return;
                }
                // Bus orders already carry orderNo from the intent; other orders must be created
                // first, and submitOrder calls toPay once it has the order number.
                if("2".equals(type)){//公交的支付
                    toPay();
                }else{//其他的
                    submitOrder();//提交订单
                }
                break;
            case R.id.layout_ore://矿石支付
                payType=1;
                cb_ore_checked.setChecked(true);
                cb_ye_checked.setChecked(false);
                cb_general_card_payment_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);
                // Ore payment also hides the combined option, and the calculation then shows
                // allMoney without point deductions.
                findViewById(R.id.view_top).setVisibility(View.GONE);
                layout_general_card_payment.setVisibility(View.GONE);
                calculationSilverCountAndCopperCount();
                break;
            case R.id.tv_ore_money://矿石文案
                startActivity(new Intent(CityLifePayActivity.this,MineralActivity.class));//跳转到获取矿石界面
                break;
        }
    }
    /**
     * 发起微信/支付宝APP支付
     * @throws Exception
     */
    private void toAlipayApp() throws Exception {
//        （业务平台调用）APP支付
        RequestParams params = new RequestParams("https://www.citylife-pay.example/payapi/api/payment/reqPayApp/citylife");
        // The channel code mirrors payCompanyCode, and the business code is one of four fixed
        // values chosen by channel and by whether type is "2". Both amount and payAmount send
        // allMoney, and orderSNo needs orderNo already set by the intent or by submitOrder.
        params.addBodyParameter("channelType","2");//付款方式
        params.addBodyParameter("commitWay","A");
        if(payCompanyCode.equals("005")){//微信
            params.addBodyParameter("channelCode","005");
            if("2".equals(type)){
                params.addBodyParameter("businessCode","08020103");
            }else{
                params.addBodyParameter("businessCode","08010103");
            }

        }else{//支付宝
            params.addBodyParameter("channelCode","001");
            if("2".equals(type)){
                params.addBodyParameter("businessCode","08020102");
            }else{
                params.addBodyParameter("businessCode","08010102");
            }
        }
        params.addBodyParameter("subject",getResources().getString(R.string.city_life));
        // allMoney+"" gives Java's double text, so 90 is sent as "90.0".
        params.addBodyParameter("amount",allMoney+"");//交易金额
        params.addBodyParameter("orderSNo",orderNo);//订单号
        params.addBodyParameter("payAmount",allMoney+"");//应付金额
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The post callback delivers the literal "onError" for a failed request; any other
                // body goes to startPay.
                if("onError".equals(result)){
                    ToastHelp.showToast(getResources().getString(R.string.net_erro));//网络异常Toast
                }else{
                    startPay(result);
                }
            }
        });
    }
    /**
     * 根据返回的数据拉起微信或支付宝支付
     * @param result
     */
    private void startPay(String result) {
        // Each branch reads the response's data field with get().toString() and parses it again,
        // which works whether data arrives as a nested object or as a string holding JSON. A
        // payCompanyCode other than "005" or "001" does nothing.
        if(payCompanyCode.equals("005")) {//微信
            try {
                String string = "";
                JSONObject jsonObject = new JSONObject(result);
                string = jsonObject.get("data").toString();
                JSONObject data = new JSONObject(string);
                String tradeOrderNo = data.getString("orderNo");
                String callBackUrl = data.getString("callBackUrl");
                String amount = data.getString("amount");
                String appId = data.getString("appid");
                String merchantNo = data.getString("merchantNo");
                String partnerKey = data.getString("partnerkey");
                // The app id, merchant number and partner key arrive encoded; each is decoded with
                // AESUtils.decode and trimmed before reaching WXPayStart.
                appId = AESUtils.decode(appId).trim();
                merchantNo = AESUtils.decode(merchantNo).trim();
                partnerKey = AESUtils.decode(partnerKey).trim();
                // Payment is not started without a callback URL and a trade number.
                if (callBackUrl.equals("") || tradeOrderNo.equals("")) {
                    Toast.makeText(this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scales the amount by 100 and drops the fraction as text: "12.34" gives 1234.000,
                // then 1234.0, then "1234.0", and the substring leaves "1234".
                String total_fee = String.valueOf(new BigDecimal(amount).multiply(new BigDecimal(Double.toString(100))).doubleValue());
                if (total_fee.contains("."))
                    total_fee = total_fee.substring(0, total_fee.indexOf("."));
                // The order number, type and amount are stored in static fields of
                // WXPayEntryActivity before WXPayStart is created.
                WXPayEntryActivity.orderId=orderNo;
                WXPayEntryActivity.orderNo=orderNo;
                if("2".equals(type)){
                    WXPayEntryActivity.type="23";
                }else{
                    WXPayEntryActivity.type="32";
                }
                WXPayEntryActivity.payMoney = amount;
                new WXPayStart(CityLifePayActivity.this, appId, merchantNo, partnerKey, callBackUrl, tradeOrderNo, total_fee,isViolate);
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));//网络异常Toast
            }
        }else if(payCompanyCode.equals("001")){//支付宝
            try {
                String string="";
                JSONObject jsonObject = new JSONObject(result);
                string = jsonObject.get("data").toString();
                JSONObject data = new JSONObject(string);
                // The Alipay branch packs amount, callback URL and trade number into a ZFB object
                // for AliPayActivity and then finishes this screen; the WeChat branch leaves it
                // open.
                ZFB zfb=new ZFB();
                zfb.setTotalFee(data.getString("amount"));
                zfb.setNotifyUrl(data.getString("callBackUrl"));
                zfb.setTradeNo(data.getString("orderNo"));
                zfb.setBody("城市生活");
                zfb.setSubject("城市生活");
                Intent intent=new Intent(CityLifePayActivity.this,AliPayActivity.class);
                intent.putExtra("orderId", orderNo);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                if("2".equals(type)){
                    intent.putExtra("type1", "23");
                }else{
                    intent.putExtra("type1", "32");
                }
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                ToastHelp.showToast(getResources().getString(R.string.net_erro));//网络异常Toast
            }
        }
    }
    /**
     * 设置优惠与折扣显示
     */
    private void setText() {
        // Shows the price rows and, for members, sets allMoney to original price times
        // memberDiscount, subject to the limit checks below.
        ll_pay_item.setVisibility(View.VISIBLE);
        rl_go_to_pay.setVisibility(View.VISIBLE);
        rl_go_to_pay.setVisibility(View.VISIBLE);
        // Taken from the displayed text, so a non-positive payMoney reaches here as "0".
        originalPrice = et_input_money.getText().toString();
        // An empty level and the level "C01001" both take the non-member branch.
        if(!TextUtils.isEmpty(cityLifePayInfoBean.getMemberLever())&&!"C01001".equals(cityLifePayInfoBean.getMemberLever())){//有会员等级
            rl_order_menber_discounts.setVisibility(View.VISIBLE);
            isHasMember=true;
            BigDecimal source = new BigDecimal(originalPrice);
            BigDecimal oprther = new BigDecimal(cityLifePayInfoBean.getMemberDiscount());
            if("1".equals(cityLifePayInfoBean.getIsOpenOtayonii())){//1，开启 0，不开启 有会员折扣
                // With original price 100 and memberDiscount 0.9, the product is 90.0 and the
                // discount amount is 100 − 90.0 = "10.0".
                memberDiscountPrice =  source.subtract(source.multiply(oprther)) .toString();
                tv_order_menber_discounts.setText("¥"+ memberDiscountPrice);//设置会员折扣额度
                String surplLimit=cityLifePayInfoBean.getSurplLimit();//当前折扣可用额度
                String totalLimit=cityLifePayInfoBean.getTotalLimit();//总额度
                String memberEarlyWarn=cityLifePayInfoBean.getMemberEarlyWarn();//折扣预警值(取总额度的比例)
                String usedCoupLimit=cityLifePayInfoBean.getUsedCoupLimit();//已使用折扣
                // With totalLimit 1000 and memberEarlyWarn 0.8, warnLimit is 800.0; a
                // usedCoupLimit of 850 sets the warning text and the popup flag.
                double  warnLimit = Double.parseDouble(totalLimit) * Double.parseDouble(memberEarlyWarn);
                if(warnLimit < Double.parseDouble(usedCoupLimit)){//已使用额度超过总额度*预警值
                    showDiscountWarningMsg = showDiscountWarningMsg+ "尊敬的" + cityLifePayInfoBean.getUserName() +
                            "会员，您的优惠额度已到"+warnLimit+",请及时升级。";
                    isShowDialog=true;//是否显示等级额度不足弹出框
                }
                // If the discount exceeds the remaining limit, allMoney keeps the undiscounted
                // payMoney value; otherwise it becomes the discounted product, 90.0 in the example
                // above.
                if(Double.parseDouble(memberDiscountPrice) > Double.parseDouble(surplLimit)){//会员折扣  大于 会员额度
                    discountinsufficientName= "尊敬的" + cityLifePayInfoBean.getUserName() +"会员，您的优惠额度已不足,请及时升级。";
                    isShowDialog=true;//是否显示等级额度不足弹出框
                }else{
                    allMoney=Double.parseDouble(source.multiply(oprther).toString());
                }
            }else{//无会员折扣
                // With the switch off, the discount factor is still applied, but without the
                // warning and limit checks.
                allMoney=Double.parseDouble(source.multiply(oprther).toString());
            }
            // A non-positive result is shown as ¥0 while allMoney keeps its actual value.
            if(allMoney<=0){
                tv_order_price.setText("¥"+"0");//设置支付金额
            }else{
                tv_order_price.setText("¥"+allMoney);//设置支付金额
            }
            tv_order_orangprice.setText("原价：¥"+originalPrice);//设置原价
        }else{//无会员等级
            rl_order_menber_discounts.setVisibility(View.GONE);
            // Non-members pay originalPrice; allMoney stays the value parsed from payMoney and the
            // original-price label is hidden.
            if(Double.parseDouble(originalPrice)<=0){
                tv_order_price.setText("¥0");//设置支付金额
            }else{
                tv_order_price.setText("¥"+originalPrice);//设置支付金额
            }
            tv_order_orangprice.setVisibility(View.GONE);
        }
    }
    /**
     * 查询积分余额
     */
    private void queryPointBalance() {
        // The first network step of startup; bus orders query with a different order type from
        // other orders.
        RequestParams params = new RequestParams("https://www.citylife-pay.example/pubserviceapi/api/point/v1_1/queryPointBalance");//查询积分余额
        if(!TextUtils.isEmpty(type)){
            if("2".equals(type)){
                params.addBodyParameter("orderType","305013");//网约巴士使用积分
            }else{
                params.addBodyParameter("orderType","305007");//城市生活使用积分
            }
        }else{
            params.addBodyParameter("orderType","305007");//城市生活使用积分
        }
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                if("onError".equals(result)){
                    showContent(R.string.net_erro);//网络异常Toast
                }else{
                    try {
                        // The response nests the real result as JSON text under values.result, so
                        // it is parsed a second time.
                        String result1 = new JSONObject(result).getJSONObject("values").getString("result");
                        JSONObject jsonObject = new JSONObject(result1);
                        String code = jsonObject.getString("code");//状态码
                        String msg = jsonObject.getString("msg");//信息
                        // Only the "000000" code stores the point counts and ratios and chains the
                        // account query; any other code shows msg and leaves balance and ore
                        // unloaded.
                        if("000000".equals(code)){
                            copperCount = jsonObject.getString("copperCount");//铜豆
                            copperRatio = jsonObject.getString("copperRatio");//铜豆占比
                            silverCount = jsonObject.getString("silverCount");//银豆
                            silverRatio = jsonObject.getString("silverRatio");//银豆占比
                            queryPayCompanyList();
                        }else{
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the startup chain stops here.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 查询支付账户余额列表
     */
    private void queryPayCompanyList() {
        // The second startup step, called only after the point query succeeds; its callback fills
        // balance and ore and then refreshes the price rows.
        Net_Currency.queryPayCompanyList( CityLifePayActivity.this,"1", new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // A null object is treated as a failed query; balance stays 0.0 and oreMoney stays
                // unset.
                if (object == null) {
                    ToastHelp.showToast(getResources().getString(R.string.get_message_fail));//"获取数据失败"
                }else{
                    try {
                        balance = object.getDouble("balance");//余额
                        oreMoney = Double.parseDouble(object.getString("oreBalance"));//矿石
                        // When the balance is below allMoney, the combined option and copper label
                        // are hidden and the balance text becomes clickable, which onClick routes
                        // to the recharge screen; the balance figure is written only when it
                        // covers the amount.
                        if(balance<allMoney){//钱不够
                            layout_general_card_payment.setVisibility(View.GONE);
                            findViewById(R.id.view_top).setVisibility(View.GONE);
                            tv_copper_beans.setVisibility(View.GONE);
                            tv_ye_money.setClickable(true);//点击去充值
                        }else{
                            layout_general_card_payment.setVisibility(View.VISIBLE);
                            findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                            tv_copper_beans.setVisibility(View.VISIBLE);
                            tv_ye_money.setClickable(false);
                            tv_ye_money.setText("余额："+String.valueOf(balance));
                        }
                        tv_ye_money.setVisibility(View.VISIBLE);
                        tv_ore_money.setVisibility(View.VISIBLE);
                        // When ore is below allMoney the ore label reads as insufficient and
                        // tapping it opens MineralActivity; otherwise it shows the ore amount and
                        // ignores taps.
                        if(oreMoney<allMoney){
                            layout_ore.setVisibility(View.GONE);
                            tv_ore_money.setText("矿石不足");
                            tv_ore_money.setClickable(true);//点击去获取矿石
                        }else{
                            layout_ore.setVisibility(View.GONE);
                            tv_ore_money.setText("矿石："+String.valueOf(oreMoney));
                            tv_ore_money.setClickable(false);
                        }
                        // Coupon orders never offer the combined option, whatever the balance.
                        if(!TextUtils.isEmpty(userCouponId)){
                            layout_general_card_payment.setVisibility(View.GONE);
                            findViewById(R.id.view_top).setVisibility(View.GONE);
                        }
                        // Runs with the freshly loaded values so the price and point labels match
                        // the current payType.
                        calculationSilverCountAndCopperCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 计算银豆铜豆
     */
    public void calculationSilverCountAndCopperCount() {

        // Recomputes the point deductions for the current payType from allMoney and the point
        // query's counts and ratios; every deduction is cut to one decimal place with ROUND_DOWN.
        BigDecimal silverBalanceDecimal = new BigDecimal(silverCount);// 用户银豆换算金额
        BigDecimal copperBalanceDecimal = new BigDecimal(copperCount);// 用户铜豆换算金额
        BigDecimal moneyDecimal = new BigDecimal(String.valueOf(allMoney));// 用户支付金额
        BigDecimal copperRatioDecimal = new BigDecimal(copperRatio);// 铜豆占比
        BigDecimal silverRatioDecimal = new BigDecimal(silverRatio);// 银豆占比
        //   可使用银豆数 支付金额*银豆占比
        useSilver = moneyDecimal.multiply(silverRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).toString();
        //   可使用铜豆数 支付金额*铜豆占比
        useCopperCount = moneyDecimal.multiply(copperRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).toString();
        // The silver row and its divider start hidden on every recalculation; only payType 3 shows
        // them again.
        rl_order_usesilver.setVisibility(View.GONE);
        findViewById(R.id.view_line_zhekou).setVisibility(View.GONE);
        BigDecimal remainDecimal = moneyDecimal.subtract(moneyDecimal.multiply(silverRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN));
        if(payType==2){//余额支付
            // Balance payment uses no silver, so the full allMoney is charged and only a copper
            // reward is shown.
            isUseSilver = "0";

            useSilver = "0";
            // In the example, 5.0 copper is needed: a copper count of 8 shows "+5.0", a count of 3
            // shows "+3.0" and sets useCopperCount to "3", and a count of 0 hides the label.
            if (copperBalanceDecimal.doubleValue() >= 0) {
                if (copperBalanceDecimal.doubleValue() >= moneyDecimal.multiply(copperRatioDecimal).doubleValue()) {
                    if (moneyDecimal.multiply(copperRatioDecimal).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() > 0) {
                        tv_copper_beans.setVisibility(View.VISIBLE);
                        tv_copper_beans.setText("+" + useCopperCount+"消费积分");
                    } else {
                        tv_copper_beans.setVisibility(View.GONE);
                    }
                } else {
                    if (copperBalanceDecimal.doubleValue() > 0) {
                        tv_copper_beans.setVisibility(View.VISIBLE);
                        tv_copper_beans.setText("+" + copperBalanceDecimal.doubleValue()+"消费积分");
                        useCopperCount = copperBalanceDecimal.toString();

                    } else {
                        tv_copper_beans.setVisibility(View.GONE);
                    }
                }
            }
            // On the balance path the charged amount is exactly allMoney.
            paytotalMoney=String.valueOf(allMoney);
            if(Double.parseDouble(paytotalMoney)<=0){
                tv_order_price.setText("¥0");//设置支付金额
            }else{
                tv_order_price.setText("¥"+paytotalMoney);//设置支付金额
            }
        }else if(payType==3){//通用宝+现金积分
            isUseSilver = "1";
            // The combined option always shows the silver row, the divider and the copper label,
            // whatever the branch below.
            tv_copper_beans.setVisibility(View.VISIBLE);
            rl_order_usesilver.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line_zhekou).setVisibility(View.VISIBLE);

            // A negative silver or copper count skips all updates, leaving the labels from the
            // previous calculation.
            if (silverBalanceDecimal.doubleValue() >= 0 && copperBalanceDecimal.doubleValue() >= 0) {//银豆不为负数
                // When silver covers the proportional share, the price is remainDecimal (90.0 in
                // the example) and copper is capped by the copper count; an exact copper match
                // takes the capped branch, which gives the same figures.
                if (silverBalanceDecimal.doubleValue() >= moneyDecimal.multiply(silverRatioDecimal).doubleValue()) {//银豆足够按占比抵扣
                    tv_order_usesilver.setText("¥" + useSilver);
                    useSilver = moneyDecimal.multiply(silverRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN).toString();
                    if (copperBalanceDecimal.doubleValue() > moneyDecimal.multiply(copperRatioDecimal).doubleValue()) {//铜豆足够按占比使用
                        tv_order_price.setText("¥" + remainDecimal.doubleValue());
                        paytotalMoney=String.valueOf(remainDecimal.doubleValue());
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(moneyDecimal.multiply(silverRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()),String.valueOf(moneyDecimal.multiply(copperRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue())));
                    } else {
                        tv_order_price.setText("¥" + remainDecimal.doubleValue());
                        paytotalMoney=String.valueOf(remainDecimal.doubleValue());
                        useCopperCount = copperBalanceDecimal.toString();
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(moneyDecimal.multiply(silverRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()),String.valueOf(copperBalanceDecimal.doubleValue())));
                    }
                } else {//银豆不足，消耗银豆和铜豆；
                    // With too little silver the whole silver count is deducted and cut to one
                    // decimal: 100.0 − 4 = 96.0; copper is again capped by its count.
                    useSilver = String.valueOf(silverBalanceDecimal.doubleValue());
                    if (copperBalanceDecimal.doubleValue() > moneyDecimal.multiply(copperRatioDecimal).doubleValue()) {
                        tv_order_price.setText("¥" + moneyDecimal.subtract(silverBalanceDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
                        paytotalMoney=String.valueOf(moneyDecimal.subtract(silverBalanceDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverBalanceDecimal.doubleValue()), String.valueOf(moneyDecimal.multiply(copperRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue())));
                    } else {
                        tv_order_price.setText("¥" + moneyDecimal.subtract(silverBalanceDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
                        paytotalMoney=String.valueOf(moneyDecimal.subtract(silverBalanceDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
                        useCopperCount = String.valueOf(copperBalanceDecimal.doubleValue());
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverBalanceDecimal.doubleValue()), String.valueOf(copperBalanceDecimal.doubleValue())));
                    }
                    tv_order_usesilver.setText("¥" + useSilver);
                }
            }
        }else if(payType==1||payType==4||payType==5){//矿石、微信、支付宝支付
            layout_general_card_payment.setVisibility(View.GONE);
            tv_copper_beans.setVisibility(View.GONE);
            if(isHasMember){//有会员
                tv_order_orangprice.setVisibility(View.VISIBLE);
                tv_order_price.setText("¥" + allMoney);//支付金额
                tv_order_orangprice.setText("原价： ¥" + originalPrice);
            }else{//无会员
                tv_order_orangprice.setVisibility(View.GONE);
                tv_order_price.setText("¥" + allMoney);//支付金额
            }
        }
    }
    /**
     * 检查支付密码
     */
    private void checkPayPassword() {
        // The payment itself starts from the dialog's onSurePay callback, not from here.
        mDialogWidget = new DialogWidget(this, getView());
        mDialogWidget.show();
    }
    /**
     * onSurePay closes the dialog and routes by payType: ore goes to payOrderByOre, and balance or
     * combined go to the bus or the regular balance endpoint depending on type.
     */
    private View getView() {
        PayPasswordView payView = new PayPasswordView(
                new PayPasswordView.OnPayListener() {
                    @Override
                    public void onSurePay(final String password) {
                        mDialogWidget.dismiss();
                        if (payType == 1 ) {//矿石支付
                            payOrderByOre(password);
                        } else {
                            if("2".equals(type)){//公交使用通用宝支付
                                driverPayOrderByoverage(password);
                            }else{
                                payOrderByOverage(password);
                            }
                        }
                    }

                    @Override
                    public void onCancelPay(int which) {
                        mDialogWidget.dismiss();
                        // A cancel with which equal to 1 opens a password reset screen matching
                        // the payment kind; other values just close the dialog.
                        if (which == 1) {
                            if (payType == 1) {//矿石
                                Intent intent=new Intent(CityLifePayActivity.this,ResetPasswordActivity.class);
                                intent.putExtra("type","1");//矿石支付
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(CityLifePayActivity.this, tvForgetPasswordActivity.class);//忘记密码界面
                                intent.putExtra("title", "重置支付密码");//重置支付密码
                                startActivity(intent);
                            }
                        }
                    }
                }, this);
        return payView.getView();
    }
    /**
     * 公交通用宝支付
     *
     * @param password 支付密码
     */
    private void driverPayOrderByoverage(String password) {
        // Pays a bus order from balance; checkMoney carries paytotalMoney for the combined option
        // and allMoney otherwise.
        RequestParams params = new RequestParams("https://www.citylife-pay.example/citylifeapi/api/driver/order/v1/balancePay");
        params.addBodyParameter("orderNo",orderNo);
        params.addBodyParameter("payPassword",password);
        if(payType==3){//通用宝+现金
            params.addBodyParameter("checkMoney",paytotalMoney);//实际支付钱数
        }else{//通用宝
            params.addBodyParameter("checkMoney",allMoney+"");//实际支付钱数
        }
        params.addBodyParameter("isUseSilver",isUseSilver);

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if("onError".equals(result)){
                    showContent(R.string.net_erro);//网络异常Toast
                }else{
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");//状态码
                        String msg = jsonObject.getString("msg");//信息
                        // On success the result screen is not opened at once: the popup is shown
                        // and myThread's countdown later calls jumpActivity.
                        if("000000".equals(code)){
                            dialog = PopupUtils.promptPayMessage(CityLifePayActivity.this);
                            myThread();
                        }else if("222332".equals(code)){//密码错误
                            ToastHelp.showToast("支付密码错误");
                        }else{
                            ToastHelp.showToast(msg);
                            // A failure message that mentions setting a payment password also
                            // opens EPaymentPassword.
                            if(msg.contains("设置支付密码")){
                                Intent intent=new Intent(CityLifePayActivity.this,EPaymentPassword.class);//e支付-设置密码
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        // If the body lacks code or msg, the flag that stops myThread is set and
                        // msg is tried again; if even that fails the outcome is treated as
                        // unknown, and the details screen opens with a confirming message and the
                        // amounts for the chosen method, after which this screen finishes.
                        e.printStackTrace();
                        ONDESTROY_BASE=true;
                        try {
                            ToastHelp.showToast(new JSONObject(result).getString("msg"));
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            Intent intent=new Intent(CityLifePayActivity.this,TransactionDetailsActivity.class);//交易详情
                            intent.putExtra("orderId",orderNo);
                            intent.putExtra("msg", "支付结果确认中");
                            if(payType==3){
                                intent.putExtra("payType","通用宝支付+现金积分");
                                intent.putExtra("sliverCount",useSilver);
                                intent.putExtra("copperCount",useCopperCount);
                                intent.putExtra("totalMoney",paytotalMoney);
                            }else{
                                intent.putExtra("payType","通用宝支付");
                                intent.putExtra("totalMoney",allMoney+"");
                                intent.putExtra("copperCount",useCopperCount);
                            }
                            intent.putExtra("ebcType",getIntent().getStringExtra("ebcType"));
                            intent.putExtra("isUpdownBus",getIntent().getStringExtra("isUpdownBus"));
                            intent.putExtra("type","20");
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }
    /**
     * 通用宝支付订单
     */
    private void payOrderByOverage(String password) {
        // Pays a regular order from balance with the same response handling as the bus version,
        // sending the amount as totalMoney together with the silver flag.
        RequestParams params = new RequestParams("https://www.citylife-pay.example/citylifeapi/api/order/v1/computePrice");
        params.addBodyParameter("orderNo",orderNo);//订单号
        params.addBodyParameter("payPassword",password);//支付密码
        if(payType==3){//通用宝+现金
            params.addBodyParameter("totalMoney",paytotalMoney);//实际支付钱数
        }else{//通用宝
            params.addBodyParameter("totalMoney",allMoney+"");//实际支付钱数
        }
        params.addBodyParameter("isUseSilver",isUseSilver);//是否使用银豆

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if("onError".equals(result)){
                    showContent(R.string.net_erro);//网络异常Toast
                }else{
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");//状态码
                        String msg = jsonObject.getString("msg");//信息
                        if("000000".equals(code)){
                            dialog = PopupUtils.promptPayMessage(CityLifePayActivity.this);
                            myThread();
                        }else if("222332".equals(code)){//密码错误
                            ToastHelp.showToast("支付密码错误");
                        }else{
                            ToastHelp.showToast(msg);
                            if(msg.contains("设置支付密码")){
                                Intent intent=new Intent(CityLifePayActivity.this,EPaymentPassword.class);//e支付-设置密码
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ONDESTROY_BASE=true;
                        try {
                            ToastHelp.showToast(new JSONObject(result).getString("msg"));
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            Intent intent=new Intent(CityLifePayActivity.this,TransactionDetailsActivity.class);//交易详情
                            intent.putExtra("orderId",orderNo);
                            intent.putExtra("msg", "支付结果确认中");
                            if(payType==3){
                                intent.putExtra("payType","通用宝支付+现金积分");
                                intent.putExtra("sliverCount",useSilver);
                                intent.putExtra("copperCount",useCopperCount);
                                intent.putExtra("totalMoney",paytotalMoney);
                            }else{
                                intent.putExtra("payType","通用宝支付");
                                intent.putExtra("totalMoney",allMoney+"");
                                intent.putExtra("copperCount",useCopperCount);
                            }
                            intent.putExtra("ebcType",getIntent().getStringExtra("ebcType"));
                            intent.putExtra("isUpdownBus",getIntent().getStringExtra("isUpdownBus"));
                            intent.putExtra("type","20");
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }
    /**
     * 提交订单
     *
     */
    private void submitOrder() {
        // Creates the order before payment; countMoney is the payable allMoney, while consumeMoney
        // prefers the coupon's original price when one was passed.
        RequestParams params = new RequestParams("https://www.citylife-pay.example/citylifeapi/api/order/v1/add");
        params.addBodyParameter("businessID", businessId);//商家id
        params.addBodyParameter("countMoney", allMoney + "");//输入消费金额
        if(!TextUtils.isEmpty(originalCouponPrice)){
            params.addBodyParameter("consumeMoney", originalCouponPrice);//消费项目原价
        }else{
            params.addBodyParameter("consumeMoney", originalPrice);//消费项目原价
        }
        params.addBodyParameter("orderSource", "809001");//订单来源：809001：城市生活
        params.addBodyParameter("userCouponId", userCouponId);//使用优惠券id
        // The community code is optional and sent only when one was saved earlier.
        String communityCode = SaveData.getName2(CityLifePayActivity.this, "communityCode");
        if(!TextUtils.isEmpty(communityCode)){
            params.addBodyParameter("communityCode",communityCode);//社区编码
        }
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);//网络异常Toast
                } else {
                    try {
                        // Only a non-null parsed object continues: orderNo is stored and toPay
                        // runs straight away; otherwise nothing further happens.
                        JSONObject jsonObject = CommonMethod.analysisJSON5(result);
                        if (jsonObject != null) {
                            orderNo = jsonObject.getString("orderNo");//订单号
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
     * 根据支付方式发起支付
     */
    public void toPay() {
        // Ore and balance payments are checked against the loaded amounts first, and a shortfall
        // opens the mineral or recharge screen instead of the password dialog; the combined option
        // goes straight to the dialog.
        switch (payType){
            case 1://矿石支付
                // oreMoney is assigned only by queryPayCompanyList.
                if(allMoney>oreMoney){
                    tv_ore_money.setVisibility(View.VISIBLE);
                    showContent("您的可用矿石数不足");//您的可用矿石数不足
                    startActivity(new Intent(CityLifePayActivity.this,MineralActivity.class));
                    return;
                }
                checkPayPassword();
                break;
            case 2://余额支付
                // Before the account query answers, balance is 0.0, so any positive amount is
                // treated as insufficient.
                if(allMoney>balance){//余额不足
                    tv_ye_money.setVisibility(View.VISIBLE);
                    ToastHelp.showToast(getResources().getString(R.string.not_money));//余额不足，请充值
                    showContent(R.string.not_money);
                    startActivity(new Intent(CityLifePayActivity.this,ERechargeActivity.class));
                    return;
                }
                checkPayPassword();
                break;
            case 3://通用宝+现金积分
                checkPayPassword();
                break;
            case 4://微信支付
                try {
                    // Both app payments mark isViolate with 4 and share toAlipayApp, which picks
                    // the channel from payCompanyCode.
                    isViolate=4;
                    toAlipayApp();//（业务平台调用）APP支付
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5://支付宝支付
                try {
                    isViolate=4;
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * 矿石支付
     */
    private void payOrderByOre(String password) {

        // The ore endpoint takes the password under the key "password", and the fallback reads
        // errorMessage rather than msg; otherwise the response handling matches the balance
        // payments.
        RequestParams params = new RequestParams("https://www.citylife-pay.example/citylifeapi/api/order/v1/oreBalancePay");
        params.addBodyParameter("orderNo",orderNo);//订单号
        params.addBodyParameter("password",password);//支付密码
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if("onError".equals(result)){
                    showContent(R.string.net_erro);//网络异常Toast
                }else{
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");//状态码
                        String msg = jsonObject.getString("msg");//信息

                        if("000000".equals(code)){
                            dialog = PopupUtils.promptPayMessage(CityLifePayActivity.this);
                            myThread();
                        }else if("222332".equals(code)){//密码错误
                            ToastHelp.showToast("支付密码错误");
                        }else{
                            ToastHelp.showToast(msg);
                            if(msg.contains("设置支付密码")){
                                // For ore payments the password setup screen is
                                // SettingTourChainPasswordActivity with type "3", unlike the
                                // balance flows.
                                Intent intent=new Intent(CityLifePayActivity.this,SettingTourChainPasswordActivity.class);
                                intent.putExtra("type","3");//设置支付密码
                                startActivity(intent);
                             }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ONDESTROY_BASE=true;
                        try {
                            ToastHelp.showToast(new JSONObject(result).getString("errorMessage"));
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            Intent intent=new Intent(CityLifePayActivity.this,TransactionDetailsActivity.class);//交易详情
                            intent.putExtra("orderId",orderNo);
                            intent.putExtra("msg", "支付结果确认中");
                            intent.putExtra("payType","矿石支付");
                            intent.putExtra("totalMoney",allMoney+"");
                            intent.putExtra("ebcType",getIntent().getStringExtra("ebcType"));
                            intent.putExtra("isUpdownBus",getIntent().getStringExtra("isUpdownBus"));
                            intent.putExtra("type","20");
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 支付成功后跳转交易详情
     */
    private void jumpActivity() {
        // Dismisses the success popup and sets the stop flag so myThread ends its loop at the next
        // check before the result screen opens.
        if (dialog != null) {
            dialog.dismiss();
        }
        ONDESTROY_BASE=true;
        Intent intent=new Intent(CityLifePayActivity.this,TransactionDetailsActivity.class);//交易详情
        intent.putExtra("orderId",orderNo);
        intent.putExtra("msg", "支付成功！");
        // Only password payments reach here, so payType is 1, 2 or 3; balance payment takes the
        // last branch and reports allMoney as the paid amount.
        if(payType==3){//通用宝+现金积分
            intent.putExtra("payType","通用宝支付+现金积分");
            intent.putExtra("payMoney",paytotalMoney);//实际支付金额
            intent.putExtra("sliverCount",useSilver);//使用银豆数
            intent.putExtra("copperCount",useCopperCount);
        }else if(payType==1){//矿石
            intent.putExtra("payType","矿石支付");
            intent.putExtra("payMoney",allMoney+"");//支付金额
        }else{//通用宝
            intent.putExtra("payType","通用宝支付");
            intent.putExtra("payMoney",allMoney+"");//支付金额
            intent.putExtra("copperCount",useCopperCount);
        }
        if("2".equals(type)){
            intent.putExtra("type","23");//公交支付
        }else{
            intent.putExtra("type","32");//城市支付
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        // Leaving the foreground sets the flag that stops the countdown loop.
        ONDESTROY_BASE=true;
        super.onStop();
    }

    @Override
    protected void onStart() {
        // Clears the flag on return; a countdown loop that already ended is not restarted.
        ONDESTROY_BASE=false;
        super.onStart();
    }

    /**
     * Countdown ticks left after a successful payment; handler decrements it once per message and
     * calls jumpActivity when it reaches 0.
     */
    private int time=5;

    /**
     * A background loop sends a what 1000 message about once a second while the stop flag is
     * false; the UI work happens in handler on the main thread.
     */
    private void myThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!ONDESTROY_BASE) {
                    try {
                        // The message is sent before the sleep, so the first tick is immediate:
                        // ticks at 0, 1, 2, 3 and 4 seconds take time from 5 down to 0, and
                        // jumpActivity runs after about four seconds.
                        Message message = new Message();
                        message.what = 1000;
                        handler.sendMessage(message);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupted sleep ends the loop.
                        ONDESTROY_BASE = true;
                    }
                }
            }
        }).start();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can touch
     * views and start activities; only what 1000 messages are counted.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {//支付成功提示倒计时
                time--;
                if (time <= 0) {
                    jumpActivity();
                }
            }
        }
    };
}
