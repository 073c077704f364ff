/*
 * Drives the order-confirmation screen for a route booking. It reads the trip from the host
 * activity's intent, shows the stations, times and a passenger count, lets the user pick one of
 * four payment rows and a coupon, and recomputes the payable amount after each change. On start it
 * asks for the account balance and then for the saved passengers and the contact name, and
 * separately for the copper and silver point counts and ratios that the price methods read. Every
 * repricing goes through calculatePrice, or through calculateSilverPrice when pay_type is 4, and
 * both write the amount and point fields that the detail popup and the payment use. placeOrder
 * posts the booking, checkPay asks whether the order can be paid, and goToPay hands payMoney to
 * the pay helper, while onBackPressed opens the order details once mOrderId is set.
 */
package com.garvemex.app.common.characteristicline.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.MyCouponsActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.characteristicline.activity.RouteDetailActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.aboutWheel.ProvinceBean;
import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.CharacteristicLinePayUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * pay_type, number, couponPrice and payMoney form the price state that every handler reads and
 * rewrites. post, showContent, context and mOrderId are inherited.
 */
public class EstablishCarPoolFragment extends RouteFragment implements View.OnClickListener {

    private View view;
    private CheckBox cb_silver_pay_checked;
    private CheckBox cb_kdl_pay_checked; // 余额支付复选框
    private CheckBox cb_wechat_pay_checked; // 微信复选框
    private CheckBox cb_alipay_checked; // 支付宝复选框

    private RelativeLayout rl_silver_pay;
    private RelativeLayout rl_kdl_pay; // 余额支付
    private RelativeLayout rl_wechat_pay; // 微信
    private RelativeLayout rl_alipay; // 支付宝
    private RelativeLayout rl_go_to_pay;

    private TextView tv_no_money; // 余额不足
    private TextView tv_message;
    private TextView tv_silver_price;

    private TextView tv_order_amount; // 订单金额
    private TextView tv_go_pay; // 立即支付
    private TextView tv_order_price; // 订单金额
    private TextView tv_coupon; // 优惠券
    private TextView tv_order_detail; // 订单明细
    private TextView tv_insurance_instructions; // 保险说明
    private TextView tv_guarantee_amount; // 保障金额
    private TextView mTvNumber;
    private TextView tv_empty_passager_name;

    private TextView tv_start_address; // 起点站
    private TextView tv_end_address; // 终点站
    private TextView tv_start_date; // 出发日期
    private TextView tv_start_time; // 出发时间
    private TextView tv_end_time; // 到达时间
    private TextView tv_silver_query;

    private ClearEditText et_user_name; // 姓名
    private ClearEditText et_phone_number; // 手机号码
    private RelativeLayout mRlNumber;
    private View view_distance;
    /**
     * Selected payment row: 0 for rl_kdl_pay (balance), 1 for rl_wechat_pay, 2 for rl_alipay and 4
     * for rl_silver_pay. onClick and the price methods branch on it, and checkPay passes it to
     * goToPay.
     */
    private int pay_type = 0;
    private int ticketLimit = 3;
    /**
     * Account balance from queryPayCompanyList. payMoney is compared against it to show
     * tv_no_money and to switch the pay button text, and it stays 0 until that response is read.
     */
    private Double balance = 0d;
    /**
     * Coupon last returned by the coupon screen, or null. Whenever it is non-null,
     * onActivityResult has also created mSelectCouponList, and the tv_coupon click relies on that
     * before clearing the list.
     */
    private couponList mCouponList = null;
    private String linePriceUnique;
    private String shiftPriceUnique;
    private String price;
    private String estiTime;
    private String phoneNumber;
    private String date;
    /**
     * Unique ids of the chosen coupons, which placeOrder sends as indexed couponList[i] fields.
     * onActivityResult clears the list before adding, so it holds at most one id.
     */
    private ArrayList<String> mSelectCouponList;
    private SearchStationBean mStationBean = null;
    private SearchStationBean endStationBean = null;
    /**
     * Amount to pay as a decimal string. Both price methods rewrite it, and it is sent as
     * ticketMoney to the coupon screen and as the amount to the pay helper.
     */
    private String payMoney = "0";
    /**
     * Coupon face value as a decimal string, reset to "0" when the coupon is cleared or the
     * passenger count changes. It must stay parseable, because both price methods build a
     * BigDecimal from it.
     */
    private String couponPrice = "0";
    /**
     * Station region codes with their last two digits replaced by "00", set in setViewValue.
     */
    private String mStartCode = "";
    private String mEndCode = "";
    protected OptionsPickerView mTimePicker;
    /**
     * Picker rows from "1人" up to the configured maximum, filled once in addListener.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    /**
     * Chosen passenger count as a one-character string, or null until the picker is used. Every
     * caller falls back to 1 while it is empty.
     */
    private String number = null;
    private StringBuffer stringBuffer;
    /**
     * Point counts and ratios from queryPointBalance, kept as strings so they feed straight into
     * BigDecimal. With these defaults every computed point amount is zero.
     */
    private String copperCount = "0";
    private String copperRatio = "0.00";
    private String silverCount = "0";
    private String silverRatio = "0.0";
    private View mSilverLine;
    /**
     * Silver and copper amounts last computed by the price methods, passed to the order-detail
     * popup.
     */
    private String silverCounts = "0.0";
    private String cupriceCounts = "0.0";
    private String startCityCode;
    private String endCityCode;


    /**
     * Reads the two city codes first, because addListener uses them to size the passenger picker.
     * It then builds the views before the listeners that use them, and starts the balance and
     * point queries.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startCityCode = SaveData.getString(getActivity(), "start_cityCode", "0");
        endCityCode = SaveData.getString(getActivity(), "end_cityCode", "0");
        initView();
        addListener();
        queryPayCompanyList();
        queryPointBalance();
    }

    /**
     * Inflates the layout and keeps its root in view, which initView searches for every widget.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_establish_car_pool, container, false);
        return view;
    }

    /**
     * Pulls the trip data from the host activity's intent. price and estiTime must be present and
     * numeric, since the price methods and setViewValue parse them, and date must be in a form
     * commonUtils.getDateToTimeLong accepts.
     */
    @Override
    protected void initView() {
        linePriceUnique = getActivity().getIntent().getStringExtra("linePriceUnique");
        shiftPriceUnique = getActivity().getIntent().getStringExtra("shiftPriceUnique");
        price = getActivity().getIntent().getStringExtra("price");
        date = getActivity().getIntent().getStringExtra("date");
        estiTime = getActivity().getIntent().getStringExtra("estiTime");
        mStationBean = (SearchStationBean) getActivity().getIntent().getSerializableExtra("mStationBean");
        endStationBean = (SearchStationBean) getActivity().getIntent().getSerializableExtra("endStationBean");
        stringBuffer = new StringBuffer();

        mSilverLine = view.findViewById(R.id.silver_line);
        tv_order_amount = (TextView) view.findViewById(R.id.tv_order_amount);
        tv_silver_price = (TextView) view.findViewById(R.id.tv_silver_price);
        // 人数
        mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        mRlNumber = (RelativeLayout) view.findViewById(R.id.rl_number);
        // 起点站
        tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
        // 终点站
        tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);
        // 出发日期
        tv_start_date = (TextView) view.findViewById(R.id.tv_start_date);
        // 出发时间
        tv_start_time = (TextView) view.findViewById(R.id.tv_international_starttime);
        // 到达时间
        tv_end_time = (TextView) view.findViewById(R.id.tv_international_endtime);
        // 订单金额
        tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
        // 优惠券
        tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        // 订单明细
        tv_order_detail = (TextView) view.findViewById(R.id.tv_order_detail);
        // 保险说明
        tv_insurance_instructions = (TextView) view.findViewById(R.id.tv_insurance_instructions);
        // 保障金额
        tv_guarantee_amount = (TextView) view.findViewById(R.id.tv_guarantee_amount);
        // 立即支付
        tv_go_pay = (TextView) view.findViewById(R.id.tv_go_pay);

        // 余额支付
        cb_kdl_pay_checked = (CheckBox) view
                .findViewById(R.id.cb_kdl_pay_checked);
        // 微信
        cb_wechat_pay_checked = (CheckBox) view
                .findViewById(R.id.cb_wechat_pay_checked);
        // 支付宝
        cb_alipay_checked = (CheckBox) view
                .findViewById(R.id.cb_alipay_checked);

        // 余额支付
        rl_kdl_pay = (RelativeLayout) view.findViewById(R.id.rl_kdl_pay);
        // 微信
        rl_wechat_pay = (RelativeLayout) view.findViewById(R.id.rl_wechat_pay);
        // 支付宝
        rl_alipay = (RelativeLayout) view.findViewById(R.id.rl_alipay);
        // 余额不足
        tv_no_money = (TextView) view.findViewById(R.id.tv_no_money);
        tv_message = (TextView) view.findViewById(R.id.tv_message);

        tv_empty_passager_name = (TextView) view.findViewById(R.id.tv_empty_passager_name);

        // 分割线
        view_distance = view.findViewById(R.id.view_distance);
        // 姓名
        et_user_name = (ClearEditText) view.findViewById(R.id.et_user_name);
        // 手机号
        et_phone_number = (ClearEditText) view
                .findViewById(R.id.et_phone_number);

        rl_go_to_pay = (RelativeLayout) view.findViewById(R.id.rl_go_to_pay);


        rl_silver_pay = (RelativeLayout) view.findViewById(R.id.rl_silver_pay);
        cb_silver_pay_checked = (CheckBox) view
                .findViewById(R.id.cb_silver_pay_checked);
        tv_silver_query = (TextView) view.findViewById(R.id.tv_silver_query);
        // Starts at one passenger, matching the fallback of 1 that every price call uses while
        // number is empty.
        mTvNumber.setText("1人");
        setViewValue();
    }

    /**
     * Fills in both stations, selects the balance row, shows the saved phone number and computes
     * the arrival time from the departure date.
     */
    private void setViewValue() {
        if (mStationBean != null) {
            // Keeps the first four characters of the station code and appends "00", so "123456"
            // becomes "123400". The code must therefore be at least four characters long.
            mStartCode = mStationBean.getAdCode().substring(0, 4) + "00";
            tv_start_address.setText(mStationBean.getStationName());
        }
        if (endStationBean != null) {
            mEndCode = endStationBean.getAdCode().substring(0, 4) + "00";
            tv_end_address.setText(endStationBean.getStationName());
        }
        // Same selection state as a click on rl_kdl_pay, but without a recompute; getUserCustomer
        // prices the order later.
        pay_type = 0;
        rl_silver_pay.setVisibility(View.VISIBLE);
        mSilverLine.setVisibility(View.VISIBLE);
        cb_kdl_pay_checked.setChecked(true);
        cb_silver_pay_checked.setChecked(false);
        cb_wechat_pay_checked.setChecked(false);
        cb_alipay_checked.setChecked(false);


        // The field shows the saved number as commonUtils.getPhoneNumber formats it, while
        // phoneNumber keeps the raw value for the order request. Any exception here is only
        // printed.
        String phoneNum = SaveData.getName1(getActivity());
        try {
            if (!TextUtils.isEmpty(phoneNum)) {
                et_phone_number.setText(commonUtils.getPhoneNumber(phoneNum));
                phoneNumber = phoneNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_start_date.setText(commonUtils.getTimeToDates(commonUtils.getDateToTimeLong(date)));
        tv_start_time.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTimeLong(date)));
        long startTime = commonUtils.getDateToTimeLong(date);
        // estiTime is multiplied by 1000 and added to the departure timestamp, so a value of 5400
        // puts the arrival 5,400,000 after the start value.
        long aa = (Integer.parseInt(estiTime)) * 1000;
        tv_end_time.setText(commonUtils.getTimeToDatess(startTime + aa));
    }

    /**
     * One click handler serves every listener set in addListener. Each payment row sets pay_type,
     * rechecks the four checkboxes and reprices through calculatePrice or calculateSilverPrice,
     * using one passenger while number is empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Turns the arrow downward and opens the price breakdown anchored to the pay bar. It
            // passes the current point amounts, pay type, unit price, passenger count and coupon
            // value.
            case R.id.tv_order_detail:
                Drawable drawable = getResources().getDrawable(R.drawable.ic_order_arrow_down);
                //这一步必须要做，否则设置的图片不会显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_order_detail.setCompoundDrawables(null, null, drawable, null);
                if (TextUtils.isEmpty(number)) {
                    PopupUtils.showStartArrangeMoneyDetail(silverCounts, cupriceCounts, pay_type, getActivity(), rl_go_to_pay, tv_order_detail, price, String.valueOf(1), couponPrice);
                } else {
                    PopupUtils.showStartArrangeMoneyDetail(silverCounts, cupriceCounts, pay_type, getActivity(), rl_go_to_pay, tv_order_detail, price, number, couponPrice);
                }
                break;
            case R.id.tv_coupon:
                // Coupons are refused while pay_type is 3.
                if (pay_type == 3) {
                    showContent(getString(R.string.nonsupport_coupon));
                    return;
                }
                Intent intent = new Intent(getActivity(),
                        MyCouponsActivity.class);
                // A coupon is already applied. It is dropped and the price recomputed first, so
                // the coupon screen receives a ticketMoney without the old discount; the list was
                // created together with mCouponList, so clear() has a target.
                if (mCouponList != null) {
                    intent.putExtra("mCouponList", mCouponList);
                    couponPrice = "0";
                    mSelectCouponList.clear();
                    tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                    tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));
                    // The recompute follows pay_type, so pay_type 4 keeps the silver pricing.
                    if (pay_type == 4) {
                        if (TextUtils.isEmpty(number)) {
                            calculateSilverPrice(1);
                        } else {
                            calculateSilverPrice(Integer.parseInt(number));
                        }
                    } else {
                        if (TextUtils.isEmpty(number)) {
                            calculatePrice(1);
                        } else {
                            calculatePrice(Integer.parseInt(number));
                        }
                    }
                }
                // Request code 904 is matched in onActivityResult, which reads the chosen coupon
                // when the result code is 902.
                intent.putExtra("productType", "001015");
                intent.putExtra("suitableProId", "070015");
                intent.putExtra("ticketMoney", payMoney);
                startActivityForResult(intent, 904);
                break;
            // Balance row: shows the silver row again, reprices, and then compares the new
            // payMoney with balance to set the button text and the shortage notice.
            case R.id.rl_kdl_pay:
                pay_type = 0;
                rl_silver_pay.setVisibility(View.VISIBLE);
                mSilverLine.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(number)) {
                    calculatePrice(1);
                } else {
                    calculatePrice(Integer.parseInt(number));
                }
                cb_kdl_pay_checked.setChecked(true);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);
                tv_go_pay.setText(getString(R.string.sf_pay));
                tv_order_amount.setText(getString(R.string.total_order_hint));
                // With no balance, the pay button gets the alternate text and tv_no_money is left
                // as it was. Otherwise the notice follows payMoney against balance: payMoney 45.7
                // with a balance of 40 shows it.
                if (balance <= 0) {
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                } else {
                    if (Double.parseDouble(payMoney) > balance) {
                        tv_no_money.setVisibility(View.VISIBLE);
                        tv_go_pay.setText(getString(R.string.sf_pay1));
                    } else {
                        tv_no_money.setVisibility(View.GONE);
                        tv_go_pay.setText(getString(R.string.sf_pay));
                    }
                }
                break;
            case R.id.tv_no_money: // 立即充值
                startActivity(new Intent(context, ERechargeActivity.class));
                break;
            // rl_wechat_pay hides the point rows. calculatePrice only touches the balance and
            // point views when pay_type is 0, so here it just updates the amount.
            case R.id.rl_wechat_pay:
                pay_type = 1;
                tv_silver_price.setVisibility(View.GONE);
                if (TextUtils.isEmpty(number)) {
                    calculatePrice(1);
                } else {
                    calculatePrice(Integer.parseInt(number));
                }
                tv_go_pay.setText(getString(R.string.sf_pay));
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
                cb_kdl_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(true);
                cb_alipay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(false);
                tv_go_pay.setText(getString(R.string.sf_pay));
                tv_order_amount.setText(getString(R.string.total_order_hint));
                break;
            // rl_alipay works the same way as rl_wechat_pay, with pay_type 2.
            case R.id.rl_alipay:
                pay_type = 2;
                tv_silver_price.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
                if (TextUtils.isEmpty(number)) {
                    calculatePrice(1);
                } else {
                    calculatePrice(Integer.parseInt(number));
                }
                tv_go_pay.setText(getString(R.string.sf_pay));
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
                cb_silver_pay_checked.setChecked(false);
                cb_kdl_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(true);
                tv_go_pay.setText(getString(R.string.sf_pay));
                tv_order_amount.setText(getString(R.string.total_order_hint));
                break;
            // Opens the passenger-count picker; a new picker is built on each tap.
            case R.id.rl_number:
                initTimePicker();
                break;
            // Silver row: pay_type 4 sends every later recompute to calculateSilverPrice, which
            // deducts silver and copper points.
            case R.id.rl_silver_pay:
                pay_type = 4;
                tv_silver_price.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(number)) {
                    calculateSilverPrice(1);
                } else {
                    calculateSilverPrice(Integer.parseInt(number));
                }
                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(true);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);
                tv_go_pay.setText(getString(R.string.sf_pay));
                tv_order_amount.setText(getString(R.string.total_order_hint));
                if (balance <= 0) {
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                } else {
                    if (Double.parseDouble(payMoney) > balance) {
                        tv_no_money.setVisibility(View.VISIBLE);
                        tv_go_pay.setText(getString(R.string.sf_pay1));
                    } else {
                        tv_no_money.setVisibility(View.GONE);
                        tv_go_pay.setText(getString(R.string.sf_pay));
                    }
                }
                break;
            // Opens a help page with a fixed title, product type and question id.
            case R.id.tv_silver_query:
                intent = new Intent(getActivity(), EDetailsfProblemActivity.class);
                intent.putExtra("title", "客豆问题");
                intent.putExtra("productType", "000000");
                intent.putExtra("quesUnique", "e282f5179dd34d10a1053ed9f3f1bd0e");
                startActivity(intent);
                break;
            // The pay button shows a fixed notice through PopupUtils.promptSelectPassager.
            case R.id.tv_go_pay:
                PopupUtils.promptSelectPassager(getActivity(), "抱歉,该地区城市出行业务暂未开通,敬请期待!");
                break;
            default:
                break;
        }
    }

    /**
     * Wires every clickable view to onClick, builds the passenger-count options, and attaches
     * watchers to the phone and name fields.
     */
    public void addListener() {
        tv_silver_query.setOnClickListener(this);
        tv_no_money.setOnClickListener(this);
        mRlNumber.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        tv_order_detail.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        rl_kdl_pay.setOnClickListener(this);
        rl_wechat_pay.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        rl_silver_pay.setOnClickListener(this);

        String hmCount = "0";
        // The maximum passenger count comes from a different saved key when either city code
        // equals one of two fixed values. An empty saved value falls back to 6 or to 4, while a
        // missing key yields "0" and so no picker rows.
        if (startCityCode.equals("810000") || endCityCode.equals("810000") || startCityCode.equals("820000") || endCityCode.equals("820000")) {
            hmCount = SaveData.getString(getActivity(), "hmCount", "0");
            if (TextUtils.isEmpty(hmCount)) {
                hmCount = "6";
            }
        } else {
            hmCount = SaveData.getString(getActivity(), "sameWayCount", "0");
            if (TextUtils.isEmpty(hmCount)) {
                hmCount = "4";
            }
        }
        // Row i is labelled i+1 followed by 人, so a limit of 4 gives "1人" to "4人". The saved value
        // must parse as an integer, and the picker later turns the label back into number.
        for (int i = 0; i < Integer.parseInt(hmCount); i++) {
            options1Items.add(new ProvinceBean(i, (i + 1) + "人", "描述部分", "其他数据"));
        }


        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Keeps phoneNumber in step with the edited field, trimmed, so placeOrder sends what
            // the user typed.
            @Override
            public void afterTextChanged(Editable editable) {
                phoneNumber = editable.toString().trim();
            }
        });
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Limits the name by weight rather than by length. Characters from space to lowercase
            // z count 1, any other character counts 2, and the total may reach 14.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Editable editable = et_user_name.getText();
                String trim = editable.toString().trim();
                // 光标的位置
                int len = Selection.getSelectionEnd(editable);
                // 英文字符计1，其他字符计2，总计最多14
                int max_len = 14;
                int num = 0;
                // Example: eight characters of weight 2 reach 14 at index 6, and index 7 pushes
                // the total to 16, so the text is cut to its first seven characters.
                for (int i = 0; i < trim.length(); i++) {
                    if (trim.charAt(i) >= ' ' && trim.charAt(i) <= 'z') {
                        num += 1;
                    } else {
                        num += 2;
                    }
                    if (num > max_len) {
                        // 删除指定索引位置的字符或字符串
                        String substring = trim.substring(0, i);
                        // Setting the text here fires this watcher again. The shortened text is
                        // within the limit, so that second pass changes nothing.
                        et_user_name.setText(substring);
                        editable = et_user_name.getText();
                        // 新字符串的长度
                        int newLen = editable.length();
                        // 旧光标位置超过字符串长度
                        if (len > newLen) {
                            // The old cursor may lie past the end of the shortened text, so it is
                            // clamped to the new end.
                            len = editable.length();
                        }
                        // 设置新光标所在的位置
                        Selection.setSelection(editable, len);
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Posts the booking with the trip type, price ids, passenger count, departure time, coupons,
     * contact and both stations. On success it stores the order id and goes on to checkPay.
     */
    private void placeOrder(int pay_type) {
        RequestParams params = new RequestParams("https://www.carpool.example/com/yxd/pris/kedolaopen/special/guest/placeAnOrder.action");
        params.addBodyParameter("tripType", "S43001");
        params.addBodyParameter("version", "32010");
        if (!TextUtils.isEmpty(linePriceUnique)) {
            params.addBodyParameter("linePriceUnique", linePriceUnique);
        }
        if (!TextUtils.isEmpty(shiftPriceUnique)) {
            params.addBodyParameter("shiftPriceUnique", shiftPriceUnique);
        }
        // The passenger count falls back to 1 while number is empty, matching the price shown.
        if (TextUtils.isEmpty(number)) {
            params.addBodyParameter("payCount", "1");
        } else {
            params.addBodyParameter("payCount", number);
        }
        params.addBodyParameter("version", "32010");
        // The departure time is sent as the value commonUtils.getDateToTimeLong gives for date,
        // the same value setViewValue displays.
        params.addBodyParameter("departTime", String.valueOf(commonUtils.getDateToTimeLong(date)));
        // Each selected coupon becomes its own indexed field: couponList[0], couponList[1] and so
        // on.
        if ((mSelectCouponList != null) && (mSelectCouponList.size() > 0)) {
            for (int i = 0; i < mSelectCouponList.size(); i++) {
                params.addBodyParameter("couponList[" + i + "]",
                        mSelectCouponList.get(i));
            }
        }
        if (!TextUtils.isEmpty(et_user_name.getText().toString().trim())) {
            params.addBodyParameter("userName", et_user_name.getText().toString().trim());
        }
        params.addBodyParameter("userPhone", phoneNumber);

        if (mStationBean != null) {
            params.addBodyParameter("upDepotName", mStationBean
                    .getStationName());
            params.addBodyParameter("upDepotAddr",
                    mStationBean.getStationAdd());
            params.addBodyParameter("upDepotLng",
                    String.valueOf(mStationBean.getLongiTude()));
            params.addBodyParameter("upDepotLat",
                    String.valueOf(mStationBean.getLatiTude()));
            // The city id is built the same way as mStartCode: the first four characters plus
            // "00".
            params.addBodyParameter("upDepotCityId",
                    new StringBuffer(mStationBean.getAdCode().subSequence(0, 4)).append("00").toString());
            params.addBodyParameter("upDepotCode",
                    mStationBean.getAdCode());
            // A station without a POI gets the saved current city code written into the bean
            // itself, so the bean keeps that value afterwards.
            if (TextUtils.isEmpty(mStationBean.getPOI())) {
                mStationBean.setPOI(SaveData.getString(getActivity(), "currentcitycode", ""));
            }
            params.addBodyParameter("upDepotUID", mStationBean.getPOI());
        }
        if (endStationBean != null) {
            params.addBodyParameter("downDepotName", endStationBean
                    .getStationName());
            params.addBodyParameter("downDepotAddr",
                    endStationBean.getStationAdd());
            params.addBodyParameter("downDepotLng",
                    String.valueOf(endStationBean.getLongiTude()));
            params.addBodyParameter("downDepotLat",
                    String.valueOf(endStationBean.getLatiTude()));
            params.addBodyParameter("downDepotCityId",
                    new StringBuffer(endStationBean.getAdCode().subSequence(0, 4)).append("00").toString());
            params.addBodyParameter("downDepotCode",
                    endStationBean.getAdCode());
            if (TextUtils.isEmpty(endStationBean.getPOI())) {
                endStationBean.setPOI(SaveData.getString(getActivity(), "currentcitycode", ""));
            }
            params.addBodyParameter("downDepotUID", endStationBean.getPOI());
        }

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The string "onError" marks a network failure in these callbacks and is checked
                // before any parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject jsonObject = object.getJSONObject("values");
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        String code = jsonObject1.getString("code");
                        String msg = jsonObject1.getString("msg");
                        if ("000000".equals(code)) {
                            String orderID = jsonObject1.getString("orderID");
                            // mOrderId is set before the payment check, so onBackPressed opens the
                            // order details even if that check fails.
                            mOrderId = orderID;
                            String orderNo = jsonObject1.getString("orderNo");
                            // An empty order id counts as a failure, and only the server message
                            // is shown.
                            if (!TextUtils.isEmpty(orderID)) {
                                checkPay(orderID, orderNo);
                            } else {
                                ToastHelp.showToast(msg);
                            }
                        } else {
                            ToastHelp.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                } else {
                    showContent(R.string.net_erro2);
                }
            }
        });
    }

    /**
     * 获取联系人
     */
    public void getPassagerDetail() {
        // Fetches the account holder's name and fills the name field when it is non-empty. The
        // result field is a JSON string that is parsed a second time, and any failure, including a
        // missing field, shows the generic parse error.
        RequestParams params = new RequestParams("https://www.carpool.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject jsonObject = object.getJSONObject("values");
                        String jsonStr = jsonObject.getString("result");
                        JSONObject jsonObject1 = new JSONObject(jsonStr);
                        String code = jsonObject1.getString("code");
                        String msg = jsonObject1.getString("msg");
                        String trueName = jsonObject1.getString("trueName");
                        if ("000000".equals(code)) {
                            if (!TextUtils.isEmpty(trueName)) {
                                et_user_name.setText(trueName);
                            }
                        } else {
                            showContent(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    /**
     * Asks whether the order can be paid. It calls goToPay only when code is "000000" and isPay
     * equals the fixed value S11001, using pay_type as it stands when the response arrives.
     */
    public void checkPay(final String orderID, final String orderNo) {
        RequestParams params = new RequestParams("https://www.carpool.example/com/yxd/pris/kedolaopen/special/guest/paymentCheck.action");
        params.addBodyParameter("orderId", orderID);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject jsonObject = object.getJSONObject("values");
                        String jsonStr = jsonObject.getString("result");
                        JSONObject jsonObject1 = new JSONObject(jsonStr);
                        String code = jsonObject1.getString("code");
                        String msg = jsonObject1.getString("msg");
                        String isPay = jsonObject1.getString("isPay");
                        if ("000000".equals(code)) {
                            if ("S11001".equals(isPay)) {
                                goToPay(pay_type, orderID, orderNo);
                            } else {
                                showContent(msg);
                            }
                        } else {
                            showContent(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    /**
     * Loads the balance and then the saved passengers, whose reply triggers the first price
     * calculation, so balance is already set when calculatePrice compares payMoney against it.
     */
    private void queryPayCompanyList() {// 获取账号余额
        Net_Currency.queryPayCompanyList(getActivity(),
                new Net_Currency.SuccessCallback() {
                    //查询支付公司列表
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result == null) {//请求网络错误
                            showContent(getString(R.string.get_message_fail));
                        } else {//请求网络正确
                            try {
                                balance = result.getDouble("balance");
                                // A zero or negative balance shows the shortage notice and puts
                                // the recharge text on the pay button.
                                if (balance <= 0) {
                                    tv_no_money.setVisibility(View.VISIBLE);
                                    tv_go_pay.setText(getString(R.string.go_to_recharge));
                                } else {
                                    tv_no_money.setVisibility(View.GONE);
                                }
                                // Reached only when the balance was parsed, because an exception
                                // skips it.
                                getUserCustomer();
                            } catch (Exception e) {
                                showContent(getString(R.string.net_erro1));
                            }
                        }
                        // Runs after every response, failures included, so the name field is
                        // filled even when the balance could not be read; on success,
                        // getUserCustomer requests it again.
                        getPassagerDetail();
                    }
                });
    }

    //获取常用联系人
    private void getUserCustomer() {
        // Requests the common-passenger list. A network error closes the host activity, while a
        // reply that CommonMethod.analysisJSON accepts prices the current passenger count and
        // loads the contact name.
        RequestParams params = new RequestParams(
                "https://www.carpool.example/pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger");
        params.addBodyParameter("searchType", "0");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    getActivity().finish();
                } else {
                    if (CommonMethod.analysisJSON(result) != null) {
                        if (TextUtils.isEmpty(number)) {
                            calculatePrice(1);
                        } else {
                            calculatePrice(Integer.parseInt(number));
                        }
                        getPassagerDetail();
                    } else {
                        showContent(R.string.net_erro);
                    }
                }

            }

        });
    }

    /**
     * Passes the pay type, order id, order number and payMoney to the pay helper, with null as the
     * fourth argument. The instance is not kept.
     */
    public void goToPay(int payType, String orderId, String orderNo) {
        new CharacteristicLinePayUtils(getActivity(), payType, orderId, null, payMoney, orderNo);
    }

    /**
     * Request 900 with result 900 only recomputes the price. Request 904 with result 902 applies
     * or clears the coupon returned by the coupon screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900) {
            if (resultCode == 900) {
                if (pay_type == 4) {
                    if (TextUtils.isEmpty(number)) {
                        calculateSilverPrice(1);
                    } else {
                        calculateSilverPrice(Integer.parseInt(number));
                    }
                } else {
                    if (TextUtils.isEmpty(number)) {
                        calculatePrice(1);
                    } else {
                        calculatePrice(Integer.parseInt(number));
                    }
                }
            }
        } else if (requestCode == 904) {
            if (resultCode == 902) {
                // data must be non-null for result 902, because the extra is read without a check.
                mCouponList = (couponList) data.getSerializableExtra("couponList");
                if (mCouponList != null) {
                    // The list is created on first use and cleared, so it holds just this coupon.
                    if (mSelectCouponList == null) {
                        mSelectCouponList = new ArrayList<String>();
                    }
                    mSelectCouponList.clear();
                    mSelectCouponList.add(mCouponList.getCouponUnique());
                    couponPrice = mCouponList.getCouponMoney();
                    // The coupon value is cut to one decimal place without rounding, so "12.345"
                    // becomes "12.3", and the shortened string feeds the price methods.
                    if (!TextUtils.isEmpty(couponPrice) && couponPrice.contains(".")) {
                        int indexOf = couponPrice.indexOf(".");
                        couponPrice = couponPrice.substring(0, indexOf + 2);
                    }
                    tv_coupon.setTextColor(getResources().getColor(R.color.kq_ff9600));
                    tv_coupon.setText("- ¥" + couponPrice);
                    // Reprices with the method that matches the current pay type.
                    if (pay_type == 4) {
                        if (TextUtils.isEmpty(number)) {
                            calculateSilverPrice(1);
                        } else {
                            calculateSilverPrice(Integer.parseInt(number));
                        }
                    } else {
                        if (TextUtils.isEmpty(number)) {
                            calculatePrice(1);
                        } else {
                            calculatePrice(Integer.parseInt(number));
                        }
                    }
                } else {
                    // No coupon came back, so the discount is reset to zero and the placeholder
                    // text is restored before repricing.
                    couponPrice = "0";
                    tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                    tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));
                    if (pay_type == 4) {
                        if (TextUtils.isEmpty(number)) {
                            calculateSilverPrice(1);
                        } else {
                            calculateSilverPrice(Integer.parseInt(number));
                        }
                    } else {
                        if (TextUtils.isEmpty(number)) {
                            calculatePrice(1);
                        } else {
                            calculatePrice(Integer.parseInt(number));
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the single-column count picker from options1Items and shows it. A selection resets
     * the coupon display and reprices.
     */
    private void initTimePicker() {
        mTimePicker = new OptionsPickerView<>(getActivity());
        // 人数选择后回调
        mTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText();
                mTvNumber.setText(tx);
                // Only the first character of the label is kept, so "3人" gives "3".
                number = tx.substring(0, 1);
                // The discount is reset because the coupon was chosen against the old total.
                couponPrice = "0";
                tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));
                if (pay_type == 4) {
                    calculateSilverPrice(Integer.parseInt(number));
                } else {
                    calculatePrice(Integer.parseInt(number));
                }
            }
        });

        // 弹出选择器
        mTimePicker.setTitle("请选择乘车人数");
        mTimePicker.setCyclic(false);
        mTimePicker.setTextSize(18);
        mTimePicker.setPicker(options1Items);
        mTimePicker.show();
    }

    /**
     * Prices an order for the given count at price, less couponPrice. For pay_type 0 it also
     * decides whether the balance covers the amount and how many copper points to show.
     */
    public void calculatePrice(int number) {
        // Example: a count of 2 at price "25.33" gives 50.66.
        double payMoneyAll = new BigDecimal(number).multiply(new BigDecimal(price)).doubleValue();
        // 应付金额 = 订单金额 - 优惠券面值
        BigDecimal payMoneyAndCouponPrice = new BigDecimal(String.valueOf(payMoneyAll)).subtract(new BigDecimal(couponPrice)).setScale(1, BigDecimal.ROUND_UP);
        // The net amount is rounded up to one decimal, so 50.66 minus a coupon of "5.0" gives
        // 45.66 and then 45.7, which payMoney holds as a string.
        payMoney = String.valueOf(payMoneyAndCouponPrice);
        // A coupon larger than the total clamps payMoney to "0", while payMoneyAndCouponPrice
        // keeps the negative value that the copper check below reads.
        if (!TextUtils.isEmpty(payMoney) && Double.parseDouble(payMoney) <= 0) {
            payMoney = "0";
        }
        tv_order_price.setText("¥ " + payMoney);
        // Only the balance row touches the shortage notice and the point rows; other pay types
        // just show the amount.
        if (pay_type == 0) {
            // When payMoney exceeds balance, the silver row and its divider are hidden along with
            // the copper text.
            if (Double.parseDouble(payMoney) > balance) {
                tv_no_money.setVisibility(View.VISIBLE);
                tv_go_pay.setText(getString(R.string.sf_pay1));

                tv_silver_price.setVisibility(View.GONE);
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
            } else {
                tv_no_money.setVisibility(View.GONE);
                tv_go_pay.setText(getString(R.string.sf_pay));
                tv_silver_price.setVisibility(View.VISIBLE);
                rl_silver_pay.setVisibility(View.VISIBLE);
                mSilverLine.setVisibility(View.VISIBLE);
                BigDecimal copper_count = new BigDecimal(copperCount);
                BigDecimal copper_ratio = new BigDecimal(copperRatio);
                // A net amount of zero or less shows no copper line and records zero.
                if (payMoneyAndCouponPrice.doubleValue() <= 0) {
                    tv_silver_price.setVisibility(View.GONE);
                    cupriceCounts = "0.0";
                } else {
                    if (copper_count.doubleValue() >= 0) {
                        // Copper used is the net amount times copperRatio, rounded down to one
                        // decimal, when the account holds at least that many points; otherwise the
                        // whole copperCount is shown. Example: 45.7 times "0.10" is 4.570, shown
                        // as +4.5.
                        if (copper_count.doubleValue() >= payMoneyAndCouponPrice.multiply(copper_ratio).doubleValue()) {
                            tv_silver_price.setText("+" + payMoneyAndCouponPrice.multiply(copper_ratio).setScale(1, 1).doubleValue() + "铜豆");
                            cupriceCounts = String.valueOf(payMoneyAndCouponPrice.multiply(copper_ratio).setScale(1, 1).doubleValue());
                        } else {
                            tv_silver_price.setText("+" + copper_count.doubleValue() + "铜豆");
                            cupriceCounts = String.valueOf(copper_count.doubleValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Prices an order for pay_type 4 by deducting silver points from the net amount and showing
     * the silver and copper amounts. It writes the shown price to tv_order_price, while payMoney
     * holds the count times price, before the coupon and the silver deduction.
     */
    private void calculateSilverPrice(int number) {
        double payMoneyAll = new BigDecimal(number).multiply(new BigDecimal(price)).doubleValue();
        BigDecimal bigDecimal = new BigDecimal(couponPrice);
        payMoney = String.valueOf(payMoneyAll);
        // This local shadows the silverCounts field, so the field is written through
        // this.silverCounts.
        BigDecimal silverCounts = new BigDecimal(silverCount);
        BigDecimal bigDecimal3 = new BigDecimal(copperCount);
        // Net amount after the coupon, without the rounding that calculatePrice applies.
        BigDecimal payMoneyAndCouponPrice = new BigDecimal(String.valueOf(payMoneyAll)).subtract(bigDecimal);
        BigDecimal copper_ratio = new BigDecimal(copperRatio);
        BigDecimal silver_ratio = new BigDecimal(silverRatio);
        // finamoney is the net amount less its silver share, rounded down to one decimal. With a
        // net of 30 and silverRatio "0.1", the share is 3.0 and finamoney is 27.0.
        BigDecimal finamoney = payMoneyAndCouponPrice.subtract(payMoneyAndCouponPrice.multiply(silver_ratio).setScale(1, 1));
        if (pay_type == 4) {
            tv_silver_price.setVisibility(View.VISIBLE);
            // The coupon covers the whole amount, so zero is shown and both point amounts are
            // cleared.
            if (payMoneyAndCouponPrice.doubleValue() <= 0) {
                tv_order_price.setText("¥" + 0);
                tv_silver_price.setText("");
                this.silverCounts = String.valueOf(0.0);
                cupriceCounts = String.valueOf(0.0);
            } else {
                // With no silver points the net amount is shown unchanged. With silver but a
                // negative copperCount, none of the texts or amounts are updated.
                if (silverCounts.doubleValue() > 0) {
                    if (bigDecimal3.doubleValue() >= 0) {
                        // Enough silver for the full share: the price is finamoney and the share
                        // is used, for example 3.0 out of a count of 10.
                        if (silverCounts.doubleValue() >= payMoneyAndCouponPrice.multiply(silver_ratio).doubleValue()) {
                            // Copper follows the same rule as in calculatePrice, except that the
                            // whole count is used unless it strictly exceeds the share.
                            if (bigDecimal3.doubleValue() > payMoneyAndCouponPrice.multiply(copper_ratio).doubleValue()) {
                                tv_order_price.setText("¥" + finamoney.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(payMoneyAndCouponPrice.multiply(silver_ratio).setScale(1, 1).doubleValue()),
                                        String.valueOf(payMoneyAndCouponPrice.multiply(copper_ratio).setScale(1, 1).doubleValue())));
                                this.silverCounts = String.valueOf(payMoneyAndCouponPrice.multiply(silver_ratio).setScale(1, 1).doubleValue());
                                cupriceCounts = String.valueOf(payMoneyAndCouponPrice.multiply(copper_ratio).setScale(1, 1).doubleValue());
                            } else {
                                tv_order_price.setText("¥" + finamoney.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(payMoneyAndCouponPrice.multiply(silver_ratio).setScale(1, 1).doubleValue()),
                                        String.valueOf(bigDecimal3.doubleValue())));
                                this.silverCounts = String.valueOf(payMoneyAndCouponPrice.multiply(silver_ratio).setScale(1, 1).doubleValue());
                                cupriceCounts = String.valueOf(bigDecimal3.doubleValue());
                            }
                        } else {
                            // Too little silver: the whole silverCount is spent and the price is
                            // the net amount minus that count, rounded down, so a net of 30 with 2
                            // silver shows 28.0.
                            BigDecimal decimal = payMoneyAndCouponPrice.subtract(silverCounts).setScale(1, 1);
                            if (bigDecimal3.doubleValue() > payMoneyAndCouponPrice.multiply(copper_ratio).doubleValue()) {
                                tv_order_price.setText("¥" + decimal.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverCounts.doubleValue()),
                                        String.valueOf(payMoneyAndCouponPrice.multiply(copper_ratio).setScale(1, 1).doubleValue())));
                                this.silverCounts = String.valueOf(silverCounts.doubleValue());
                                cupriceCounts = String.valueOf(payMoneyAndCouponPrice.multiply(copper_ratio).setScale(1, 1).doubleValue());
                            } else {
                                tv_order_price.setText("¥" + decimal.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverCounts.doubleValue()),
                                        String.valueOf(bigDecimal3.doubleValue())));
                                this.silverCounts = String.valueOf(silverCounts.doubleValue());
                                cupriceCounts = String.valueOf(bigDecimal3.doubleValue());
                            }
                        }
                    }
                } else {
                    tv_order_price.setText("¥" + payMoneyAndCouponPrice.doubleValue());
                }
            }
        }
    }

    /**
     * Back always finishes the host activity and reports the press as handled. When an order was
     * created, it first opens RouteDetailActivity with that order id.
     */
    @Override
    public boolean onBackPressed() {
        if (TextUtils.isEmpty(mOrderId)) {
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), RouteDetailActivity.class);
            intent.putExtra("orderId", mOrderId);
            startActivity(intent);
            getActivity().finish();
        }
        return true;
    }

    /**
     * Loads the copper and silver counts and ratios used by both price methods. The values take
     * effect on the next call to either price method.
     */
    private void queryPointBalance() {
        RequestParams params = new RequestParams("https://www.carpool.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305002");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject jsonObject = object.getJSONObject("values");
                        String jsonStr = jsonObject.getString("result");
                        JSONObject jsonObject1 = new JSONObject(jsonStr);
                        String code = jsonObject1.getString("code");
                        String msg = jsonObject1.getString("msg");
                        // The four values are read in order as strings. A missing field stops the
                        // reads, so fields read before it keep their new values and the rest keep
                        // their old ones.
                        if ("000000".equals(code)) {
                            copperCount = jsonObject1.getString("copperCount");
                            copperRatio = jsonObject1.getString("copperRatio");
                            silverCount = jsonObject1.getString("silverCount");
                            silverRatio = jsonObject1.getString("silverRatio");
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
