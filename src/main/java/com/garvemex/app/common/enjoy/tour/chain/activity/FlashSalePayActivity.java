/*
 * Shows one flash-sale discount item and collects payment for it. Intent extras select the item
 * type ("0" or "1"), a balance figure and the discount bean, and initData fills the screen from
 * them. The payment rows set the shared pay_type and payCompanyCode fields. Confirming commits an
 * order first, and the returned orderNo is stored in a field. payOrder then either opens a
 * password dialog for balance payment or requests app-payment parameters and hands them to the
 * WeChat or Alipay launcher. Every later request depends on orderNo, so committing must succeed
 * before any payment step runs.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.common.activity.EMyWalletActivity;
import com.garvemex.app.common.activity.EPaymentPassword;
import com.garvemex.app.common.enjoy.tour.chain.bean.DiscountlistBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.AESUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class FlashSalePayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 购买类型 0 通用宝 1会员
     */
    private String mType;
    /**
     * Balance figure from the intent, parsed as a double in initData only to decide whether the
     * balance payment row is shown.
     */
    private String oreNum;
    /**
     * Source of every displayed value, of the discountId sent on commit, and of the sale money
     * sent as both amount and payAmount.
     */
    private DiscountlistBean.DiscountBean discountBean;
    private TextView tv_sale_name;//会员名
    private TextView tv_gift_of_copper_beans;//赠送铜豆
    private TextView tv_gift_of_copper_beans_price;//铜豆价
    private TextView tv_only_for_sale_today;//限时限量抢购中
    private TextView tv_iv_price;//会员价
    private TextView tv_sold_today;//今日已售多少
    private TextView tv_sale_price;//现售价
    private TextView tv_stock;//库存
    private TextView tv_message_one;//介绍信息第一条
    private TextView tv_desinfo_title;//介绍信息1标题
    private TextView tv_cumulative_sales;//累计销售多少
    private TextView order_ok;//确定
    private TextView tv_order_price;//现售价
    private RelativeLayout rl_preferential;
    private RelativeLayout layout_yver;//余额
    private RelativeLayout layout_wx;//微信
    private RelativeLayout layout_zfb;//支付宝


    private CheckBox cb_ye_checked;//余额
    private CheckBox cb_wx_checked;//微信
    private CheckBox cb_zfb_checked;//支付宝
    private DialogWidget mDialogWidget;
    /**
     * Starts at 1 to match the WeChat checkbox that initView pre-checks; onClick changes it and
     * payOrder reads it.
     */
    private int pay_type = 1;   //1微信   2支付宝 3余额
    /**
     * Nothing in this class changes it from 0; it is only forwarded to WXPayStart.
     */
    private int isViolate = 0;//是否违规
    /**
     * Filled only when the commit response code is "000000"; payOrderByOre and toAlipayApp both
     * send it, so they must run after a successful commit.
     */
    private String orderNo;
    /**
     * Decides which branch toAlipayApp and startPay take; selecting balance leaves it unchanged,
     * which is harmless because pay_type 3 never reaches those methods.
     */
    private String payCompanyCode = "005"; //支付渠道 005微信，001支付宝
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale_pay);
        // The chain initMethod → initView → initData runs after setContentView, so every
        // findViewById call resolves against the inflated layout.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        // All three extras are read before any view is bound; initData dereferences discountBean
        // without a null check, so the caller must always supply it.
        mType = getIntent().getStringExtra("requestType");
        oreNum = getIntent().getStringExtra("oreNum");
        discountBean = (DiscountlistBean.DiscountBean)getIntent().getSerializableExtra("discountBean");
        tv_sale_name = (TextView) findViewById(R.id.tv_sale_name);
        tv_gift_of_copper_beans = (TextView) findViewById(R.id.tv_gift_of_copper_beans);
        tv_gift_of_copper_beans_price = (TextView) findViewById(R.id.tv_gift_of_copper_beans_price);
        tv_only_for_sale_today = (TextView) findViewById(R.id.tv_only_for_sale_today);
        tv_iv_price = (TextView) findViewById(R.id.tv_iv_price);
        tv_sold_today = (TextView) findViewById(R.id.tv_sold_today);
        tv_sale_price = (TextView) findViewById(R.id.tv_sale_price);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        tv_message_one = (TextView) findViewById(R.id.tv_message_one);
        tv_desinfo_title = (TextView) findViewById(R.id.tv_desinfo_title);
        tv_cumulative_sales = (TextView) findViewById(R.id.tv_cumulative_sales);
        rl_preferential = (RelativeLayout) findViewById(R.id.rl_preferential);

        layout_yver = (RelativeLayout) findViewById(R.id.layout_yver);
        layout_wx = (RelativeLayout) findViewById(R.id.layout_wx);
        layout_zfb = (RelativeLayout) findViewById(R.id.layout_zfb);
        order_ok = (TextView) findViewById(R.id.order_ok);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);

        cb_ye_checked = (CheckBox) findViewById(R.id.cb_ye_checked);
        cb_wx_checked = (CheckBox) findViewById(R.id.cb_wx_checked);
        cb_zfb_checked = (CheckBox) findViewById(R.id.cb_zfb_checked);

        // Pre-checking WeChat keeps the UI consistent with the field defaults pay_type = 1 and
        // payCompanyCode = "005".
        cb_wx_checked.setChecked(true);

        order_ok.setOnClickListener(this);

        layout_yver.setOnClickListener(this);
        layout_wx.setOnClickListener(this);
        layout_zfb.setOnClickListener(this);

        // Runs last so that every view field it writes to is already assigned.
        initData();
    }

    /**
     * Fills the header, prices and description from discountBean, choosing labels and background
     * by mType and, for type "1", by memberType.
     */
    public void initData() {

        try {
            String memberType = discountBean.getMemberType();
            if ("0".equals(mType)){
                tv_iv_price.setVisibility(View.VISIBLE);
                // The balance row is shown only when oreNum is strictly greater than the sale
                // price, e.g. "100" vs "99.5" shows it, while "99.5" vs "99.5" hides it; a
                // non-numeric value throws and is caught at the end of the method.
                if (Double.parseDouble(oreNum) > Double.parseDouble(discountBean.getSaleMoney())) {
                    layout_yver.setVisibility(View.VISIBLE);
                }else {
                    layout_yver.setVisibility(View.GONE);
                }
                tv_gift_of_copper_beans.setText("赠送铜豆");
                tv_desinfo_title.setText("通用宝特惠");
                tv_sale_name.setText("通用宝");
                tv_gift_of_copper_beans_price.setText(discountBean.getCopperNum());
                rl_preferential.setBackgroundResource(R.drawable.img_tongyognka);

            }else if ("1".equals(mType)){
                // Type "1" hides the member-price text and always hides the balance row, so only
                // WeChat or Alipay can be chosen for this type.
                tv_iv_price.setVisibility(View.INVISIBLE);
                tv_gift_of_copper_beans.setText("赠通用宝");
                layout_yver.setVisibility(View.GONE);

                // Each known memberType code sets its own title, name and background; an empty or
                // unmatched code leaves whatever the layout defines.
                if (!TextUtils.isEmpty(memberType)) {
                    if ("C01001".equals(memberType)) {//普通
                        tv_desinfo_title.setText("普通会员特惠");
                        tv_sale_name.setText("普通会员");
                        rl_preferential.setBackgroundResource(R.drawable.img_tongyognka);

                    } else if ("C01002".equals(memberType)) {//黄金
                        tv_desinfo_title.setText("黄金会员特惠");
                        tv_sale_name.setText("黄金会员");
                        rl_preferential.setBackgroundResource(R.drawable.img_gold_vip_flash);

                    } else if ("C01003".equals(memberType)) {//铂金
                        tv_desinfo_title.setText("铂金会员特惠");
                        tv_sale_name.setText("铂金会员");
                        rl_preferential.setBackgroundResource(R.drawable.img_platinumgold_vip_flash);

                    } else if ("C01004".equals(memberType)) {//钻石
                        tv_desinfo_title.setText("钻石会员特惠");
                        tv_sale_name.setText("钻石会员");
                        rl_preferential.setBackgroundResource(R.drawable.img_diamond_vip_flash);

                    } else if ("C01005".equals(memberType)) {//黑钻
                        tv_desinfo_title.setText("黑钻会员特惠");
                        tv_sale_name.setText("黑钻会员");
                        rl_preferential.setBackgroundResource(R.drawable.img_diamond_vip_flash);


                    }else if ("C01006".equals(memberType)) {//青铜
                        tv_desinfo_title.setText("青铜会员特惠");
                        tv_sale_name.setText("青铜会员");
                        rl_preferential.setBackgroundResource(R.drawable.img_tongyognka);

                    }else if ("C01007".equals(memberType)) {//白银
                        tv_desinfo_title.setText("白银会员特惠");
                        tv_sale_name.setText("白银会员");
                        rl_preferential.setBackgroundResource(R.drawable.img_baiying_vip_flash);
                    }
                }

                // The label repeats the one set at the start of this branch; the gift value here
                // comes from accountMoney instead of copperNum.
                tv_gift_of_copper_beans.setText("赠通用宝");
                tv_gift_of_copper_beans_price.setText(discountBean.getAccountMoney());
            }

            tv_only_for_sale_today.setText("限时限量抢购中");

            // These fields are filled identically for both types; the sale money appears in three
            // views.
            tv_iv_price.setText(discountBean.getSaleMoney());
            tv_sold_today.setText("今日已售" + discountBean.getSold() + "份"); //今日已售
            tv_sale_price.setText("¥" + discountBean.getSaleMoney()); //现售价
            tv_stock.setText("库存 " + discountBean.getStock() + "份"); //库存
            tv_cumulative_sales.setText("累计销售" + discountBean.getAddUpSold() + "份"); //累计销售
            tv_order_price.setText("¥" + discountBean.getSaleMoney());//现售价


            String descInfo = discountBean.getDescInfo();
            // This first assignment is overwritten by every branch below, so the raw text is never
            // what finally shows.
            tv_message_one.setText(discountBean.getDescInfo());
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(descInfo)){
                // Only text containing ";" is displayed, with each segment on its own line, e.g.
                // "a;b;c" becomes "a\nb\nc"; text without a separator, or empty text, clears the
                // view.
                if (descInfo.contains(";")){
                    try {
                        String[] split = descInfo.split(";");//先根据字符串里面的特定字符将字符串分成字符串数组
                        for (int i = 0; i < split.length; i++) {
                            if (i < split.length - 1){
                                sb.append(split[i]+"\n");
                            }else {
                                sb.append(split[i]);
                            }
                        }
                        tv_message_one.setText(sb.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_message_one.setText("");
                    }
                }else {
                    tv_message_one.setText("");
                }

            }else {
                tv_message_one.setText("");
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_yver://余额
                // Balance does not touch payCompanyCode, which keeps the last WeChat or Alipay
                // choice.
                pay_type = 3;
                cb_ye_checked.setChecked(true);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(false);

                break;
            case R.id.layout_wx://微信
                pay_type = 1;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(true);
                cb_zfb_checked.setChecked(false);
                payCompanyCode = "005";
                break;
            case R.id.layout_zfb://支付宝
                pay_type = 2;
                cb_ye_checked.setChecked(false);
                cb_wx_checked.setChecked(false);
                cb_zfb_checked.setChecked(true);
                payCompanyCode = "001";
                break;

            case R.id.order_ok://提交订单 支付
                submitFlashSaleOrder();
                break;
        }
    }

    //订单提交
    private void submitFlashSaleOrder() {
        // The commit endpoint depends on mType; only "0" and "1" assign params.
        RequestParams params = null;
        if ("0".equals(mType)) {//通用宝
            params = new RequestParams("https://www.flashsale.example/pubserviceapi/api/discount/v1/commitOrder");
        }else if ("1".equals(mType)){//购买VIP
            params = new RequestParams("https://www.flashsale.example/chainapi/api/discount/v1/commitDiscount");
        }
        // The discount id is the only body parameter, so the server prices the order from it.
        params.addBodyParameter("discountId", discountBean.getDiscountId());

        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The string "onError" is how the callback signals a network failure instead of a
                // response body.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                }else {
                    try {
                        JSONObject response = new JSONObject(result);
                        JSONObject values = response.getJSONObject("values");
                        JSONObject jsonObject = values.getJSONObject("result");
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // The response is read at values.result; only code "000000" stores orderNo
                        // and moves on to payment, and any other code shows the server's msg.
                        if ("000000".equals(code)) {
                            orderNo = jsonObject.getString("orderNo");
                            payOrder();
                        }else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    //支付
    private void payOrder() {
        // Types 1 and 2 both call toAlipayApp, which itself branches on payCompanyCode; exceptions
        // there are only printed, so the user sees nothing.
        switch (pay_type) {
            case 1://微信支付
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:// 支付宝支付
                try {
                    toAlipayApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3://余额支付
                checkPayPassword();
                break;
        }
    }


    //校验支付密码
    private void checkPayPassword() {
        // The dialog content comes from getView, whose listener dismisses this same mDialogWidget,
        // so the field must be assigned before any callback fires.
        mDialogWidget = new DialogWidget(this, getView());
        mDialogWidget.show();
    }

    private View getView() {

        PayPasswordView dialogView = new PayPasswordView(new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String psw) {
                //请求后台支付密码是否正确
                mDialogWidget.dismiss();
                // The dialog closes before the request, so a wrong password means reopening it
                // through confirm, which commits a new order first.
                payOrderByOre(psw);
            }

            @Override
            public void onCancelPay(int type) {
                // Type 1 opens the reset screen and leaves the dialog open; any other type only
                // dismisses it.
                if (type == 1) {//重置密码
                    Intent it = new Intent(FlashSalePayActivity.this, ResetPasswordActivity.class);
                    it.putExtra("type", "1");
                    startActivity(it);
                } else {
                    mDialogWidget.dismiss();
                }
            }
        }, this);
        dialogView.setPayTitle("请输入冶炼密码");
        return dialogView.getView();
    }

    //验证支付密码成功后，支付订单
    private void payOrderByOre(String password) {
        // The balance payment endpoint is the same for both mType values; it sends the committed
        // orderNo and the password entered in the dialog.
        RequestParams params = new RequestParams("https://www.flashsale.example/pubserviceapi/api/discount/v1/orePayOrder");
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("password", password);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                }else {
                    try {
                        JSONObject response = new JSONObject(result);
                        JSONObject values = response.getJSONObject("values");
                        JSONObject jsonObject = values.getJSONObject("result");
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // On success the wallet screen opens and this activity finishes; code
                        // "222332" shows a fixed message, and any other code shows the server's
                        // msg.
                        if ("000000".equals(code)) {//000000 成功，222332：密码错误
                            startActivity(
                                    new Intent(FlashSalePayActivity.this, EMyWalletActivity.class)
                                            .putExtra("type", "1"));
                            finish();
                        } else {
                            if ("222332".equals(code)) {
                                ToastHelp.showToast("支付密码错误");
                            } else {
                                ToastHelp.showToast(msg);
                                // If msg mentions setting a payment password, the password setup
                                // screen is also opened.
                                if (msg.contains("设置支付密码")) {
                                    Intent intent = new Intent(FlashSalePayActivity.this, EPaymentPassword.class);
                                    startActivity(intent);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        // When the usual path is missing, the body is reread for a top-level
                        // errorMessage; if that is also absent, the activity simply finishes.
                        e.printStackTrace();
                        try {
                            JSONObject j = new JSONObject(result);
                            ToastHelp.showToast(j.getString("errorMessage"));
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
     * Builds the app-payment request on the mType-specific endpoint, with the channel and business
     * codes chosen from payCompanyCode, and passes the raw response to startPay.
     */
    private void toAlipayApp() throws Exception {
        RequestParams params = null;
        if ("0".equals(mType)) {//通用宝
            params = new RequestParams("https://www.flashsale.example/pubserviceapi/api/payment/toAppPayment");
            // Any value other than "005" takes the Alipay codes, so channelCode always mirrors the
            // selected payment row.
            if (payCompanyCode.equals("005")) {//如果是微信或者信用卡支付方式:
                params.addBodyParameter("channelCode", "005");
                params.addBodyParameter("businessCode", "01020103");
            } else {//如果是支付宝支付:
                params.addBodyParameter("channelCode", "001");
                params.addBodyParameter("businessCode", "01020102");
            }
        }else if ("1".equals(mType)){//购买VIP
            params = new RequestParams("https://www.flashsale.example/chainapi/api/payment/toAppPayment");
            if (payCompanyCode.equals("005")) {//如果是微信或者信用卡支付方式:
                params.addBodyParameter("channelCode", "005");
                params.addBodyParameter("businessCode", "04020103");
            } else {//如果是支付宝支付:
                params.addBodyParameter("channelCode", "001");
                params.addBodyParameter("businessCode", "04020102");
            }
        }

        // These parameters are shared by both types; amount and payAmount are both the sale money
        // from discountBean, not a value returned by the commit.
        params.addBodyParameter("channelType", "2");
        params.addBodyParameter("commitWay", "A");
        params.addBodyParameter("amount", discountBean.getSaleMoney());
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("payAmount", discountBean.getSaleMoney());

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    // Unlike the other callbacks, network errors here go through ToastHelp with
                    // the resolved string instead of showContent.
                    ToastHelp.showToast(getResources().getString(R.string.net_erro));
                }else {
                    startPay(result);

                }
            }
        });

    }

    /**
     * Reads values.result from the payment response and launches either the WeChat or the Alipay
     * flow, again chosen by payCompanyCode.
     */
    private void startPay(String result) {
        if (payCompanyCode.equals("005")) {//如果是微信或者信用卡支付方式:
            try {
                JSONObject datajson = new JSONObject(result);
                // The nested result is converted to a string and parsed again, so it works whether
                // the field holds an object or a JSON string.
                String values = ((JSONObject) datajson.get("values")).get("result").toString();
                JSONObject jo = new JSONObject(values);
                String orderId1 = jo.getString("orderNo");//订单号
                String callBackUrl1 = jo.getString("callBackUrl");//回调地址
                String amount = jo.getString("amount");//订单金额
                // The three WeChat credentials arrive encoded and are decoded with AESUtils and
                // trimmed before use.
                String appid = AESUtils.decode(jo.getString("appid")).trim();//微信appid
                String merchantNo = AESUtils.decode(jo.getString("merchantNo")).trim();//商户号
                String partnerkey = AESUtils.decode(jo.getString("partnerkey")).trim();//商户秘钥

                // An empty callback URL or order number stops the flow with a toast and nothing is
                // launched.
                if (callBackUrl1.equals("") || orderId1.equals("")) {
                    Toast.makeText(FlashSalePayActivity.this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                } else {
                    /** 把元转化为分**/
                    BigDecimal bigDecimal = new BigDecimal(amount);
                    // The amount is converted to the smallest unit and then truncated, not
                    // rounded, e.g. "9.9" gives "990.0" and then "990", and "12.345" gives
                    // "1234.500" and then "1234".
                    BigDecimal multiply = bigDecimal.multiply(new BigDecimal("100"));
                    String str = multiply.toString();
                    if (str.contains(".")) {
                        int k = str.indexOf(".");
                        str = str.substring(0, k);
                    }
                    // These static fields on WXPayEntryActivity must be set before WXPayStart
                    // runs; type "21" is for mType "0", and every other mType gets "22".
                    WXPayEntryActivity.orderId = orderNo;
                    if ("0".equals(mType)){
                        WXPayEntryActivity.type = "21";
                    }else {
                        WXPayEntryActivity.type = "22";
                    }

                    WXPayEntryActivity.payMoney = amount;
                    // The server-returned orderId1 goes to WXPayStart, while the static field
                    // above holds the locally committed orderNo.
                    new WXPayStart(FlashSalePayActivity.this, appid, merchantNo, partnerkey, callBackUrl1, orderId1, str, isViolate);
                }
            } catch (Exception e) {
                // Any failure, whether a missing key, bad JSON, a decode error or a malformed
                // amount, ends in the same generic network toast.
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        } else if (payCompanyCode.equals("001")) {//如果是支付宝支付方式:
            try {
                JSONObject datajson = new JSONObject(result);
                String values = ((JSONObject) datajson.get("values")).get("result").toString();
                JSONObject jo = new JSONObject(values);

                // The Alipay bean takes amount, callback URL and trade number from the server, and
                // only the body and subject text come from mType.
                ZFB zfb = new ZFB();

                zfb.setTotalFee(jo.getString("amount"));
                zfb.setNotifyUrl(jo.getString("callBackUrl"));
                zfb.setTradeNo(jo.getString("orderNo"));
                if ("0".equals(mType)){
                    zfb.setBody("购买通用卡");
                    zfb.setSubject("购买通用卡");
                } else {
                    zfb.setBody("购买VIP");
                    zfb.setSubject("购买VIP");
                }

                Intent intent = new Intent(FlashSalePayActivity.this, AliPayActivity.class);
                // The intent carries the local orderNo and the bean, and type1 "21" or "22"
                // mirrors the WeChat branch.
                intent.putExtra("orderId", orderNo);
                intent.putExtra("zfb", zfb);
                intent.putExtra("type", "orderid");
                if ("0".equals(mType)){
                    intent.putExtra("type1", "21");

                }else {
                    intent.putExtra("type1", "22");

                }
                startActivity(intent);
            } catch (Exception e) {
                // As in the WeChat branch, every parse error collapses into the generic network
                // toast.
                ToastHelp.showToast(getResources().getString(R.string.net_erro));
            }
        }
    }



}
