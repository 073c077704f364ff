/*
 * Runs the payment screen for one order: on creation it reads the type and orderId extras, then
 * chains requests, first the bean balance, then the pay-company list that sets the account
 * balance, the visible options and the default choice, and for type "2" the order detail that
 * fills the order card and sets allMoney. The four E_Select_Pay options are indexed into pay_type,
 * and calculationSilverCountAndCopperCount recomputes the shown price and bean text from allMoney,
 * the bean counts and ratios whenever the choice or the order changes. On confirm, options 0 and 3
 * go through a pay-password dialog to ePayOrderByOverage, while options 1 and 2 post to a channel
 * endpoint in toAlipayApp and hand the reply to startPay. A coupon result from MyCouponsActivity
 * is checked by checkCoupon, which stores a reduced orderMoney that onClick prefers over allMoney.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.obnevel.app.wxapi.PaySuccessActivity;
import com.obnevel.app.wxapi.WXPayEntryActivity;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.tvForgetPasswordActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.alipay.WXPayStart;
import com.garvemex.app.alipay.ZFB;
import com.garvemex.app.bean.PayResultOrderModel;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.CheckCouponBean;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.bean.payCompanyList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.E_Select_Pay;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.OrderIDTime;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 订单支付页面
 */
public class AutomobileFramePaymentActivity extends BaseActivity implements View.OnClickListener {

    //支付方式
    List<E_Select_Pay> listsPay;
    //支付选择
    private E_Select_Pay select_pay0, select_pay3, select_pay1, select_pay2;

    // 选择支付方式
    private int pay_type = 0;
    /**
     * Raw "order" object from the order-detail reply; startPay reads its orderNo and orderTime
     * only when the lineType extra is "247003".
     */
    JSONObject result1 = null;
    /**
     * payCompanyCode is set in onClick just before toAlipayApp and read again in startPay to
     * choose the reply parser; orderMoney is set only by checkCoupon.
     */
    private String payCompanyCode, orderId, type, orderMoney;
    /**
     * Filled by queryPayCompanyList; compared against the order price both for the button text and
     * for choosing between paying and recharging.
     */
    private Double balance = 0.0;
    /**
     * Stays 0 here and is passed as the last WXPayStart argument.
     */
    private int isViolate = 0;

    private TextView tv_sf_select_pay_type, order_ok, order_price1;
    private MyTab my_tab;
    private TextView sf_tv_cf_time, tv_sf_people_count, sf_tv_start_site, tv_copper_beans,
            tv_sf_end_site, sf_tv_price, sf_tv_price1, sfc_ts, tv_orderid_type;
    private OrderIDTime orderid_time;
    private RelativeLayout rl_sf_layout, rl_sf_sfje;
    /**
     * Null until getData parses the order detail; the price calculation returns early while it is
     * null.
     */
    private PayResultOrderModel orderModel;//订单信息
    private LinearLayout layout_show;
    private RelativeLayout rl_other;
    private TextView item_orderid, item_start, item_end, item_time, item_cp,
            item_price;
    private TextView item_select_yhq;//优惠券

    //是否使用银豆抵扣
    private String isUseSilver = "0";
    //商品总金额
    private String allMoney = "0";
    //用户可用铜豆个数
    private String copperCount = "0";
    //获得铜豆比例
    private String copperRatio = "0.00";
    //用户可用的银豆个数
    private String silverCount = "0";
    //银豆抵扣比例
    private String silverRatio = "0.0";

    /**
     * Assigned before show() because the password listener dismisses it from its callbacks.
     */
    private DialogWidget mDialogWidget;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initMethod, since initView looks up every view by id.
        setContentView(R.layout.activity_auto_mobile_payment);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views are bound first because every network callback in the chain writes to them.
        initView();
        //查询铜豆余额
        queryPointBalance();
    }

    /**
     * 获取铜豆个数和比例
     */
    private void queryPointBalance() {
        RequestParams params = new RequestParams("https://www.pay-portal.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        // Fixed orderType code sent with the bean-balance query.
        params.addBodyParameter("orderType", "305001");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The post helper delivers the string "onError" on failure, so it is checked
                // before any JSON parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject object = json.getJSONObject("values");
                    // The "result" field holds JSON as a string, so it is parsed a second time,
                    // e.g. {"values":{"result":"{\"code\":\"000000\",...}"}}.
                    String values = object.getString("result");//返回原始的json
                    JSONObject obj = new JSONObject(values);
                    String code = obj.getString("code");
                    String msg = obj.getString("msg");
                    // Only the "000000" code stores the bean fields and continues the chain; any
                    // other code shows msg, and a JSONException is only printed, so in both cases
                    // the pay options never get loaded.
                    if ("000000".equals(code)) {
                        //铜豆的个数
                        copperCount = obj.getString("copperCount");
                        copperRatio = obj.getString("copperRatio");
                        //用户可用银豆的个数
                        silverCount = obj.getString("silverCount");
                        silverRatio = obj.getString("silverRatio");
                        // Called after the four bean fields are stored so later calculations use
                        // server values instead of the "0" defaults.
                        queryPayCompanyList();
                    } else {
                        showContent(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView() {

        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        // When CommonMethod.judgmentString(type) returns true, type becomes "1"; most
        // order-specific steps below run only for type "2".
        if (CommonMethod.judgmentString(type)) {
            type = "1";
        }
        my_tab = (MyTab) findViewById(R.id.my_tab);
        tv_sf_select_pay_type = (TextView) findViewById(R.id.tv_sf_select_pay_type);
        layout_show = (LinearLayout) findViewById(R.id.layout_show);
        order_price1 = (TextView) findViewById(R.id.order_price1);
        tv_orderid_type = (TextView) findViewById(R.id.tv_orderid_type);
        tv_copper_beans = (TextView) findViewById(R.id.tv_copper_beans);
        // Starts visible; the calculation hides it case by case.
        tv_copper_beans.setVisibility(View.VISIBLE);

        order_ok = (TextView) findViewById(R.id.order_ok);
        order_ok.setOnClickListener(this);

        select_pay0 = (E_Select_Pay) findViewById(R.id.select_pay0);
        select_pay1 = (E_Select_Pay) findViewById(R.id.select_pay1);
        select_pay2 = (E_Select_Pay) findViewById(R.id.select_pay2);
        select_pay3 = (E_Select_Pay) findViewById(R.id.select_pay3);

        // Insertion order fixes the mapping: the tapped option's list index becomes pay_type, so 0
        // to 3 stand for select_pay0 to select_pay3.
        listsPay = new ArrayList<>();
        listsPay.add(select_pay0);
        listsPay.add(select_pay1);
        listsPay.add(select_pay2);
        listsPay.add(select_pay3);


        rl_sf_layout = (RelativeLayout) findViewById(R.id.rl_sf_layout);
        sf_tv_cf_time = (TextView) findViewById(R.id.sf_tv_cf_time);
        tv_sf_people_count = (TextView) findViewById(R.id.tv_sf_people_count);
        sf_tv_start_site = (TextView) findViewById(R.id.sf_tv_start_site);
        tv_sf_end_site = (TextView) findViewById(R.id.tv_sf_end_site);
        sf_tv_price = (TextView) findViewById(R.id.sf_tv_price);
        sf_tv_price1 = (TextView) findViewById(R.id.sf_tv_price1);
        sfc_ts = (TextView) findViewById(R.id.sfc_ts);
        orderid_time = (OrderIDTime) findViewById(R.id.orderid_time);
        rl_other = (RelativeLayout) findViewById(R.id.rl_other);
        item_orderid = (TextView) findViewById(R.id.item_orderid);
        item_start = (TextView) findViewById(R.id.item_start);
        item_end = (TextView) findViewById(R.id.item_end);
        item_time = (TextView) findViewById(R.id.item_time);
        rl_sf_sfje = (RelativeLayout) findViewById(R.id.rl_sf_sfje);
        item_price = (TextView) findViewById(R.id.item_price);
        item_cp = (TextView) findViewById(R.id.item_cp);
        // The order card, countdown and paid-amount row are shown and the rl_sf_layout block is
        // hidden.
        rl_sf_layout.setVisibility(View.GONE);
        orderid_time.setVisibility(View.VISIBLE);
        rl_other.setVisibility(View.VISIBLE);
        rl_sf_sfje.setVisibility(View.VISIBLE);
        my_tab.setOnClickTab(new MyTab.TopbarClickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                // The cached couponUnique and couponPosition are blanked before leaving through
                // the top-bar back button.
                SaveData.cacheName2(AutomobileFramePaymentActivity.this, "couponUnique", "");
                SaveData.cacheName2(AutomobileFramePaymentActivity.this, "couponPosition", "");
                finish();
            }
        });
    }

    //监听选择支付方式
    private void click() {
        for (int i = 0; i < listsPay.size(); i++) {
            // A final copy of i is needed because the anonymous listener captures it.
            final int index = i;
            listsPay.get(i).OnClickRB(new E_Select_Pay.OnClickRadioButton() {
                @Override
                public void RadioButtonOnClcick() {
                    //先清除所有支付选项的选中状态
                    for (int j = 0; j < listsPay.size(); j++) {
                        // Single choice is kept by hand: every option is cleared, then only the
                        // tapped one is set.
                        listsPay.get(j).setBoolean(false);
                    }
                    listsPay.get(index).setBoolean(true);
                    pay_type = index;
                    // Recalculated before the button text changes so the price label matches the
                    // new option.
                    calculationSilverCountAndCopperCount();
                    switch (pay_type) {
                        case 0:
                            double price = Double.parseDouble(allMoney);
                            // Strict comparison with allMoney: balance 50 and allMoney "30" give
                            // "去支付", while balance 30 and allMoney "30" give "去购卡".
                            if (balance > price) {
                                order_ok.setText("去支付");
                            } else {
                                order_ok.setText("去购卡");
                            }
                            break;
                        case 1:
                            order_ok.setText("去支付");
                            break;
                        case 2:
                            order_ok.setText("去支付");
                            break;
                        case 3:
                            order_ok.setText("去支付");
                            break;
                        default:
                            order_ok.setText("去购卡");
                            break;
                    }
                }
            });
        }
    }

    /*
     * 按支付方式计算实付金额、抵扣的银豆和获得的铜豆
     * */
    public void calculationSilverCountAndCopperCount() {
        // orderModel supplies the passenger count in every price label, so nothing is shown before
        // getData has parsed the order.
        if (orderModel == null) {
            return;
        }
        // The bean fields are strings; their defaults "0", "0.00" and "0.0" keep these
        // constructors valid before the point query returns.
        BigDecimal silverCountDecimal = new BigDecimal(silverCount);
        BigDecimal copperCountDecimal = new BigDecimal(copperCount);
        BigDecimal allMoneyDecimal = new BigDecimal(allMoney);
        BigDecimal copperRatioDecimal = new BigDecimal(copperRatio);
        BigDecimal silverRatioDecimal = new BigDecimal(silverRatio);

        // Price after the full silver deduction, with the deduction rounded down to one decimal:
        // allMoney 33 with silverRatio 0.15 gives 4.95, cut to 4.9, so 28.1.
        BigDecimal orderMoneyReal = allMoneyDecimal.subtract(allMoneyDecimal.multiply(silverRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN));

        if (pay_type == 0) {
            //余额支付
            isUseSilver = "0";
            tv_copper_beans.setVisibility(View.VISIBLE);
            // The silver option is offered only while the account balance is positive.
            if (balance > 0) {
                select_pay3.setVisibility(View.VISIBLE);
            } else {
                select_pay3.setVisibility(View.GONE);
            }
            order_price1.setText("¥" + allMoney + "(" + orderModel.getOrderInfoList().size() + "人)");

            if (copperCountDecimal.doubleValue() >= 0) {

                // Copper earned is allMoney times copperRatio, capped by copperCount: allMoney 20
                // and ratio 0.05 give 1.0, so "+1.0铜豆" when copperCount is 100 and "+0.5铜豆" when
                // it is 0.5; a zero result hides the label.
                if (copperCountDecimal.doubleValue() >= allMoneyDecimal.multiply(copperRatioDecimal).doubleValue()) {
                    //自己获得的铜豆
                    if (allMoneyDecimal.multiply(copperRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue() > 0) {
                        tv_copper_beans.setText("+" + allMoneyDecimal.multiply(copperRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue() + "铜豆");
                    } else {
                        tv_copper_beans.setVisibility(View.GONE);
                    }
                } else {
                    //获得的铜豆
                    if (copperCountDecimal.doubleValue() > 0) {
                        tv_copper_beans.setText("+" + copperCountDecimal.doubleValue() + "铜豆");
                    } else {
                        tv_copper_beans.setVisibility(View.GONE);
                    }
                }
            }
        } else if (pay_type == 3) {
            //银豆抵扣
            isUseSilver = "1";
            tv_copper_beans.setVisibility(View.VISIBLE);
            // Silver used is min(silverCount, allMoney × silverRatio) and copper shown is
            // min(copperCount, allMoney × copperRatio), giving four label combinations.
            if (silverCountDecimal.doubleValue() >= 0 && copperCountDecimal.doubleValue() >= 0) {

                if (silverCountDecimal.doubleValue() >= allMoneyDecimal.
                        multiply(silverRatioDecimal).doubleValue()) {//可用银豆  不小于  商品金额 * 银豆抵扣比例

                    // Copper uses a strict comparison here; when both sides are equal the else
                    // branch shows copperCount, which is the same number.
                    if (copperCountDecimal.doubleValue() > allMoneyDecimal.multiply(copperRatioDecimal).doubleValue()) {

                        order_price1.setText("¥" + orderMoneyReal.doubleValue() + "(" + orderModel.getOrderInfoList().size() + "人)");
                        //可用铜豆  大于自己获取的铜豆
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(
                                String.valueOf(allMoneyDecimal.multiply(silverRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()),
                                String.valueOf(allMoneyDecimal.multiply(copperRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue())));

                    } else {

                        order_price1.setText("¥" + orderMoneyReal.doubleValue() + "(" + orderModel.getOrderInfoList().size() + "人)");
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(
                                String.valueOf(allMoneyDecimal.multiply(silverRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()),
                                String.valueOf(copperCountDecimal.doubleValue())));

                    }

                } else {//可用银豆    小于  商品金额 * 银豆抵扣比例

                    if (copperCountDecimal.doubleValue() > allMoneyDecimal.multiply(copperRatioDecimal).doubleValue()) {
                        // Available silver is below the full deduction, so all of it is taken:
                        // allMoney 50, silverRatio 0.1 and silverCount 3 give a deduction of 3.0
                        // and a price of 47.0.
                        order_price1.setText("¥" + allMoneyDecimal.subtract(silverCountDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue() + "(" + orderModel.getOrderInfoList().size() + "人)");
                        //可用铜豆  大于自己获取的铜豆
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverCountDecimal.doubleValue()),
                                String.valueOf(allMoneyDecimal.multiply(copperRatioDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue())));
                    } else {
                        order_price1.setText("¥" + allMoneyDecimal.subtract(silverCountDecimal).setScale(1,BigDecimal.ROUND_DOWN).doubleValue() + "(" + orderModel.getOrderInfoList().size() + "人)");
                        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverCountDecimal.doubleValue()),
                                String.valueOf(copperCountDecimal.doubleValue())));
                    }
                }

            }

        } else if (pay_type == 1 || pay_type == 2) {
            //支付宝 微信
            select_pay3.setVisibility(View.GONE);
            // Third-party channels earn no beans and cannot combine with silver, so the silver
            // option and bean label are hidden and the full allMoney is shown.
            tv_copper_beans.setVisibility(View.GONE);
            order_price1.setText("¥" + allMoney + "(" + orderModel.getOrderInfoList().size() + "人)");
        }
    }


    //显示订单信息
    @SuppressLint("WrongConstant")
    private void setTxtStyle() {
        // Only type "2" fills the order card and sets allMoney; other types only refresh the
        // balance option text below.
        if ("2".equals(type)) {

            String stopTime = orderModel.getRemainTime();
            // remainTime is read as milliseconds and converted to whole seconds, e.g. "900000"
            // becomes 900.
            int time = Integer.parseInt(stopTime) / 1000;
            orderid_time.CodeStartTime(time, new OrderIDTime.ynStop() {
                @SuppressLint("WrongConstant")
                @Override
                public void Stop() {
                    // When the countdown stops, the whole layout_show section is hidden.
                    layout_show.setVisibility(View.GONE);
                }

            });
            item_orderid.setText("订单号：" + orderId);
            item_time.setText("发车时间：" + orderModel.getOrder().getDepartTime());
            item_start.setText(orderModel.getOrder().getStartStation());
            item_end.setText(orderModel.getOrder().getArriveStation());
            item_cp.setVisibility(View.GONE);
            item_price.setText("¥" + orderModel.getOrder().getOrderMoney());
            // From here on allMoney holds the order total used by the calculations, the balance
            // check and onClick; before this it is "0".
            allMoney = orderModel.getOrder().getOrderMoney();
            StringBuffer orderMoneyText = new StringBuffer();
            orderMoneyText.append("<FONT COLOR='#ff9600'>¥" + Double.parseDouble(orderModel.getOrder().getOrderMoney()) + "</FONT>");
            orderMoneyText.append("<small><small><FONT>(共" + orderModel.getOrderInfoList().size() + "人)</FONT></small></small>");
            // Runs after allMoney is set so the label shows the real total.
            calculationSilverCountAndCopperCount();
        }
        select_pay0.setTextContent(String.valueOf(balance), allMoney);
    }

    //查询订单详情
    private void getData() {
        RequestParams params = new RequestParams("https://www.pay-portal.example/com/yxd/pris/openapi/queryOrderByNo.action");
        // The order is looked up by the orderId extra.
        params.addParameter("orderNo", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    // A network failure opens the retry dialog with value 0, which re-runs this
                    // request.
                    getOrderIdShow(getInfoData(), 0);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject object2 = (JSONObject) object.get("values");
                        String message = object2.getString("message");
                        // Only a message containing "success" proceeds; any other message leaves
                        // the screen unchanged.
                        if (message.contains("success")) {
                            String infoPreviewModel = object2.getString("orderInfoPreviewModel");
                            orderModel = new Gson().fromJson(infoPreviewModel, PayResultOrderModel.class);
                            // A null parse result also opens the retry dialog.
                            if (orderModel == null || "".equals(orderModel)) {
                                getOrderIdShow(getInfoData(), 0);
                                return;
                            }
                            // Kept separately because startPay reads fields of the raw "order"
                            // object.
                            result1 = new JSONObject(infoPreviewModel).optJSONObject("order");
                            setTxtStyle();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //订单错误提示文字
    private String getInfoData() {
        return getString(R.string.orderid_info);
    }

    private void queryPayCompanyList() {

        Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // A null object opens the retry dialog with value 1, which re-runs this query.
                if (object == null) {
                    getOrderIdShow("获取支付信息失败", 1);
                    return;
                }
                try {
                    balance = object.getDouble("balance");

                    // For type "2" allMoney is still "0" at this point; setTxtStyle refreshes this
                    // text after the order loads.
                    select_pay0.setTextContent(String.valueOf(balance), allMoney);
                    List<payCompanyList> companyList = new ArrayList();
                    String objs = object.getString("payCompanyList");
                    companyList = new Gson().fromJson(objs, new TypeToken<List<payCompanyList>>() {
                    }.getType());
                    if (("1").equals(type)) {
                        // Both branches of the type check make the same call with the parsed list,
                        // all four options and the balance.
                        Net_Currency.setPayCompanyListShow(companyList, listsPay, true, balance, type);
                    } else {
                        Net_Currency.setPayCompanyListShow(companyList, listsPay, true, balance, type);
                    }
                    // The description icon is set true only on select_pay3 and only when the
                    // balance is positive.
                    if (balance <= 0) {
                        select_pay3.setIvdescription(false);
                        select_pay0.setIvdescription(false);
                        select_pay1.setIvdescription(false);
                        select_pay2.setIvdescription(false);
                    } else {
                        select_pay3.setIvdescription(true);
                        select_pay0.setIvdescription(false);
                        select_pay1.setIvdescription(false);
                        select_pay2.setIvdescription(false);
                    }
                    //设置默认选择框
                    for (int i = 0; i < listsPay.size(); i++) {
                        // Inside this loop the select_pay3 flag ends true only when the loop
                        // reaches the last index, i.e. when options 0 to 2 are all hidden;
                        // otherwise it is set false, overriding the balance check above.
                        if (i == listsPay.size() - 1) {
                            select_pay3.setIvdescription(true);
                        } else {
                            select_pay3.setIvdescription(false);
                        }
                        // The first visible option becomes the default: if select_pay0 is hidden
                        // and select_pay1 visible, pay_type is 1; if none is visible, pay_type
                        // keeps its value.
                        if (listsPay.get(i).getVisibility() != View.VISIBLE) {
                            continue;
                        }
                        //选中第一个可见的支付选项
                        for (int j = 0; j < listsPay.size(); j++) {
                            listsPay.get(j).setBoolean(false);
                        }
                        listsPay.get(i).setBoolean(true);
                        pay_type = i;
                        break;
                    }
                    // Tap listeners are attached after the defaults are set.
                    click();
                    if ("2".equals(type)) {
                        // The order detail is fetched last, so for type "2" orderModel only exists
                        // after the pay options are ready.
                        getData();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void checkPayPassword() {

        // The dialog's content is the password view built by getView.
        mDialogWidget = new DialogWidget(this, getView());
        mDialogWidget.show();
    }

    /**
     * 支付密码输入框
     */
    private View getView() {
        PayPasswordView passwordView = new PayPasswordView(new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String message) {
                mDialogWidget.dismiss();
                // Only type "2" submits the entered password; for other types the dialog just
                // closes.
                if ("2".equals(type)) {
                    ePayOrderByOverage(message);
                }
            }

            @Override
            public void onCancelPay(int type) {
                mDialogWidget.dismiss();
                // This type is the callback parameter, not the field; 1 opens the reset screen
                // titled 重置支付密码.
                if (type == 1) {
                    Intent intent = new Intent(AutomobileFramePaymentActivity.this, tvForgetPasswordActivity.class);
                    intent.putExtra("title", "重置支付密码");
                    startActivity(intent);
                }
            }
        }, this);

        return passwordView.getView();
    }

    private void ePayOrderByOverage(String passwd) {
        RequestParams params = new RequestParams("https://www.pay-portal.example/com/yxd/pris/payment/ePayOrderByOverage.action");
        // Sends the password, the order number and the isUseSilver flag left by the last
        // calculation ("1" for option 3, "0" for option 0) with a fixed version value.
        params.addBodyParameter("payPassword", passwd);
        params.addBodyParameter("orderNo", orderModel.getOrder().getOrderNo());
        params.addBodyParameter("isUseSilver", isUseSilver);
        params.addBodyParameter("version", "32011");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // Set before parsing so the static orderId is already filled when the success
                    // screen starts.
                    PaySuccessActivity.orderId = orderModel.getOrder().getOrderId();
                    try {
                        JSONObject obj1 = new JSONObject(result);
                        JSONObject json = obj1.getJSONObject("values");
                        JSONObject obj = json.getJSONObject("result");
                        String code = obj.getString("code");
                        // "00" opens the success screen and closes this one; a msg containing
                        // 设置支付密码 opens EPaymentPassword; code "221706" gets a fixed wrong-password
                        // text; other codes show msg.
                        if ("00".equals(code)) {
                            Intent intent = new Intent(AutomobileFramePaymentActivity.this, PaySuccessActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            String msg = obj.getString("msg");
                            if (msg.contains("设置支付密码")) {
                                Intent intent = new Intent(AutomobileFramePaymentActivity.this, EPaymentPassword.class);
                                startActivity(intent);
                            } else {
                                if ("221706".equals(code)) {
                                    showContent("支付密码有误，请重新输入");
                                } else {
                                    showContent(msg);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    /**
     * 错误提示对话框
     */
    private void getOrderIdShow(String info, final int value) {

        // Index 2 retries, with value 0 re-running getData (only for type "2") and any other value
        // re-running queryPayCompanyList; any other index closes the screen.
        PopupUtils.selectOkOrNo_Untitled(context, info, getString(R.string.pay_cancel), getString(R.string.pay_age), new PopupUtils.selectIten() {
            @Override
            public void select(int index) {
                if (index == 2) {
                    if (value == 0) {
                        if ("2".equals(type)) {
                            getData();
                        }
                    } else {
                        queryPayCompanyList();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown widget is told true on resume and false on pause.
        orderid_time.setPause(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        orderid_time.setPause(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passed to the countdown widget when the screen is destroyed.
        orderid_time.setYN(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_ok:
                double price = 0;
                // The coupon-adjusted orderMoney wins when set: allMoney "30" with orderMoney "25"
                // gives a price of 25.
                if (TextUtils.isEmpty(orderMoney)) {
                    price = Double.parseDouble(allMoney);
                } else {
                    price = Double.parseDouble(orderMoney);
                }
                if (pay_type != 0) {
                    // A zero price can only be paid with option 0; other options show a prompt and
                    // stop.
                    if (price == 0) {
                        showContent("请选择余额支付");
                        return;
                    }
                }
                switch (pay_type) {
                    case 0:
                        // Price above balance opens ERechargeActivity instead of the password
                        // dialog, e.g. price 30 with balance 20; an equal balance proceeds to the
                        // password.
                        if (price > balance) {
                            startActivity(new Intent(AutomobileFramePaymentActivity.this, ERechargeActivity.class));
                        } else {
                            checkPayPassword();
                        }
                        break;
                    case 1:
                        // "005" later selects the WXPay endpoint and WXPayStart, "001" the alipay
                        // endpoint and AliPayActivity; exceptions are only printed.
                        payCompanyCode = "005";
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        payCompanyCode = "001";
                        try {
                            toAlipayApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        // Option 3 also pays from the balance through the password dialog, with
                        // isUseSilver already set to "1".
                        checkPayPassword();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;

        }
    }

    //去支付
    private void toAlipayApp() throws Exception {
        RequestParams params;
        // The endpoint is chosen from payCompanyCode; codes other than "005" and "001" go to the
        // union-pay endpoint.
        if (payCompanyCode.equals("005")) {
            params = new RequestParams("https://www.pay-portal.example/com/hy/cpt/biz/payment/wxapppay/weixinAppPay.action");
        } else if (payCompanyCode.equals("001")) {
            params = new RequestParams("https://www.pay-portal.example/com/hy/cpt/biz/payment/alipayapp/toAlipayApp.action");
        } else {
            params = new RequestParams("https://www.pay-portal.example/com/yxd/pris/kedolaopen/common/toUnionPay.action");
        }
        params.addBodyParameter("payCompanyCode", payCompanyCode);
        //订单
        if ("2".equals(type)) {
            PaySuccessActivity.orderId = orderModel.getOrder().getOrderId();
            params.addBodyParameter("payAmount", orderModel.getOrder().getOrderMoney());
            params.addBodyParameter("beanName", "paymentBackService");
        }
        if (payCompanyCode.equals("005")) {
            // The same order number is sent as "orderId" for "005" and as "payOrderNo" for other
            // codes.
            if ("2".equals(type)) {
                params.addBodyParameter("orderId", orderModel.getOrder().getOrderNo());
            }
        } else {
            if ("2".equals(type)) {
                params.addBodyParameter("payOrderNo", orderModel.getOrder().getOrderNo());
            }
        }
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // The raw reply is passed on; payCompanyCode still holds the code chosen in
                    // onClick.
                    startPay(result);
                }
            }
        });
    }

    //判断支付不同渠道
    private void startPay(String result) {
        if (payCompanyCode.equals("005")) {
            try {
                JSONObject object = new JSONObject(result);
                // For "005" the payment data sits under values.wxappModel.
                String values = ((JSONObject) object.get("values")).get("wxappModel").toString();
                JSONObject json = new JSONObject(values);
                String orderNo = json.getString("orderNo").toString();
                String notifyUrl = json.getString("notifyUrl").toString();
                String appid = json.getString("appid").toString();
                String mehId = json.getString("mehId").toString();
                String partnerkey = json.getString("partnerkey").toString();
                String amount = json.getString("amount").toString();

                // An empty notifyUrl or orderNo stops the payment with a toast.
                if ("".equals(notifyUrl) || "".equals(orderNo)) {
                    Toast.makeText(AutomobileFramePaymentActivity.this, "获取交易编号失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                BigDecimal bd = new BigDecimal(amount);
                BigDecimal bd1 = new BigDecimal(Double.toString(100.0));
                // The amount is multiplied by 100 and cut at the decimal point, e.g. "12.34" gives
                // 1234.0, then "1234".
                String amounts = String.valueOf(bd.multiply(bd1).doubleValue());
                if (amounts.contains(".")) {
                    amounts = amounts.substring(0, amounts.indexOf("."));
                }

                // The static WXPayEntryActivity fields are filled before WXPayStart is created.
                if ("2".equals(type)) {
                    WXPayEntryActivity.orderId = orderModel.getOrder().getOrderId();
                }
                WXPayEntryActivity.type = type;
                WXPayEntryActivity.payMoney = amount;
                // orderNo and orderTime come from result1 only for lineType "247003", with the
                // time passed through CommonMethod.timeTurn.
                if ("247003".equals(getIntent().getStringExtra("lineType"))) {
                    WXPayEntryActivity.orderNo = result1.getString("orderNo");
                    WXPayEntryActivity.orderTime = CommonMethod.timeTurn(result1.getString("orderTime"));
                }
                WXPayEntryActivity.ebcType = getIntent().getStringExtra("ebcType");
                WXPayEntryActivity.isUpdownBus = getIntent().getStringExtra("isUpdownBus");
                new WXPayStart(AutomobileFramePaymentActivity.this, appid, mehId, partnerkey, notifyUrl, orderNo, amounts, isViolate);
            } catch (Exception e) {
                showContent(R.string.net_erro);
            }
        } else if (payCompanyCode.equals("001")) {

            try {
                JSONObject object = new JSONObject(result);
                // For "001" the values.alipay object is parsed into ZFB and handed to
                // AliPayActivity with the order id and intent extras, and this screen then closes.
                String values = ((JSONObject) object.get("values")).get("alipay").toString();
                ZFB zfb = new Gson().fromJson(values, ZFB.class);
                Intent intent = new Intent(context, AliPayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("zfb", zfb);
                if ("247003".equals(getIntent().getStringExtra("lineType"))) {
                    intent.putExtra("orderNo", result1.getString("orderNo"));
                    intent.putExtra("orderTime", CommonMethod.timeTurn(result1.getString("orderTime")));
                }
                intent.putExtra("type", "orderid");
                intent.putExtra("type1", type);
                intent.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
                intent.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                startActivity(intent);
                finish();
            } catch (Exception e) {
                showContent(R.string.net_erro);
            }
        }
    }

    //优惠券
    private couponList mSlectCouponList = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 904 with resultCode 902 is handled; cancelCoupon starts
        // MyCouponsActivity with 904.
        if (requestCode == 904 && resultCode == 902) {
            mSlectCouponList = (couponList) data.getSerializableExtra("couponList");
            checkCoupon(mSlectCouponList);
        }
    }

    /**
     * 优惠券验证
     */
    private void checkCoupon(couponList list) {
        RequestParams params = new RequestParams("https://www.pay-portal.example/com/yxd/pris/kedolaopen/hitch/guest/checkCouponUse.action");
        params.addBodyParameter("orderId", orderId);
        // A chosen coupon sends its product id and couponUnique; a null list sends only the fixed
        // suitableProId, as cancelCoupon does.
        if (list != null) {
            params.addBodyParameter("suitableProId", list.getSuitablePro());
            params.addBodyParameter("couponUnique", list.getCouponUnique());
        } else {
            params.addBodyParameter("suitableProId", "070014");
        }
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                String date = CommonMethod.analysisJSON1(result);
                // When CommonMethod.analysisJSON1 returns data, it is parsed into CheckCouponBean.
                if (date != null) {
                    CheckCouponBean checkCoupon = GsonUtil.parse(date, CheckCouponBean.class);
                    if (checkCoupon != null) {
                        item_select_yhq.setEnabled(true);
                        // A deductMoney of "0" shows the have-coupon text; any other value shows
                        // it as "N元优惠券".
                        if ("0".equals(checkCoupon.getDeductMoney())) {
                            item_select_yhq.setText(context.getString(R.string.have_coupon_type));
                        } else {
                            item_select_yhq.setText(checkCoupon.getDeductMoney() + "元优惠券");
                        }
                        // The server's reduced total becomes orderMoney, which onClick and the
                        // balance option text use from now on.
                        orderMoney = checkCoupon.getOrderMoney();
                        select_pay0.setTextContent(String.valueOf(balance), orderMoney);
                        order_price1.setText(Html.fromHtml("<FONT COLOR='#ffb400'>¥" + orderMoney + "</FONT>"));
                    }
                }

            }
        });
    }

    /**
     * 取消使用优惠券
     */
    private void cancelCoupon() {
        RequestParams params = new RequestParams("https://www.pay-portal.example/com/yxd/pris/kedolaopen/hitch/guest/checkCouponUse.action");
        params.addBodyParameter("orderId", orderId);
        // The check is first posted without a coupon, so the list screen is opened from an order
        // with no coupon applied.
        params.addBodyParameter("suitableProId", "070014");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                String date = CommonMethod.analysisJSON1(result);
                // Only when the reply yields data is MyCouponsActivity opened for result 904, with
                // allMoney as ticketMoney.
                if (date != null) {
                    Intent intent = new Intent(AutomobileFramePaymentActivity.this, MyCouponsActivity.class);
                    intent.putExtra("suitableProId", "070014");
                    intent.putExtra("ticketMoney", "" + allMoney);
                    startActivityForResult(intent, 904);
                }
            }
        });
    }
}
