/*
 * Runs a booking screen for a chartered trip. It reads route, price, time and stations from the
 * hosting activity's intent, fills in the trip details, and takes passengers, a coupon and one of
 * four payment modes. onActivityCreated binds the views, wires the listeners and starts two
 * requests. The payment-company query loads the wallet balance and then chains the
 * common-passenger and personal-info lookups. The point-balance query fills the copper and silver
 * bean counts and ratios. Every change of passengers, coupon or mode goes back through
 * calculatePrice or calculateSilverPrice, which share couponPrice, payMoney, balance and the bean
 * fields. placeOrder, checkPay and goToPay run in sequence, and the order id they store also
 * decides where onBackPressed goes.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.activity.MyCouponsActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.common.characteristicline.activity.RouteDetailActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.CharacteristicLinePayUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 定制包车
 */
public class EstablishChrteredFragment extends RouteFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView. initView looks up every widget in it, so it must be set
     * before onActivityCreated runs, and the fragment lifecycle calls onCreateView first.
     */
    private View view;

    //线路详情的
    private TextView  tv_order_detail, tv_insurance_instructions,tv_order_price, tv_coupon,tv_guarantee_amount,tv_no_money,tv_message,tv_empty_passager_name,tv_silver_price,tv_silver_query;
    private RelativeLayout rl_add_or_modify_passenger,rl_kdl_pay,rl_wechat_pay,rl_alipay,rl_go_to_pay,rl_silver_pay;
    /**
     * onClick keeps these in step with pay_type. Each payment-row click checks its own box and
     * unchecks the other three, so exactly one box is checked after any row click.
     */
    private CheckBox cb_kdl_pay_checked,cb_wechat_pay_checked,cb_alipay_checked,cb_silver_pay_checked;
    /**
     * filterPassager shows view_distance and tv_message alternately. mSilverLine is always hidden
     * or shown together with rl_silver_pay.
     */
    private View view_distance,mSilverLine;
    private ClearEditText et_user_name, et_phone_number;
    private TextView tv_go_pay, tv_start_date,tv_start_time, tv_start_address,tv_end_time,tv_end_address;
    //参乘人
    private List<passengerList> selectCommon;
    /**
     * Passengers in selectCommon that have an empty id number. filterPassager only appends to it,
     * so the 900 result handler clears it first.
     */
    private List<passengerList> emptyIdCardList;

    /**
     * Base price string from the "buscharPrice" extra. Both price methods pass it to new
     * BigDecimal, so it must be a plain decimal number or they throw NumberFormatException.
     */
    private String price;
    /**
     * date is the departure string that commonUtils.getDateToTimeLong turns into milliseconds.
     * estiTime is the trip length that setViewValue multiplies by 1000.
     */
    private String date,estiTime;

    //支付类型
    private  int pay_type =0;
    private int ticketLimit = 3;
    /**
     * Wallet balance from queryPayCompanyList. It stays 0.0 until that reply is parsed, so a price
     * calculated earlier under pay_type 0 counts as unaffordable when it is positive.
     */
    private Double balance =0.0;
    /**
     * Coupon picked in MyCouponsActivity, or null when none is applied. The tv_coupon handler
     * sends it back to the picker and resets it before reopening.
     */
    private couponList mCouponList = null;
    //优惠券编码
    private ArrayList<String> mSelectCouponList;
    /**
     * Reused buffer holding the names of passengers who lack an id number. filterPassager empties
     * it before each rebuild.
     */
    private StringBuffer str;
    /**
     * Contact number sent as userPhone. setViewValue seeds it from saved data, and every later
     * edit of et_phone_number replaces it with the trimmed text.
     */
    private String phoneNumber;
    /**
     * Boarding stop from the intent. It may be null; then the start-address text and all up-depot
     * order parameters are skipped, and endStationBean is handled the same way for the drop-off
     * side.
     */
    private SearchStationBean mStationBean = null;
    private SearchStationBean endStationBean = null;//下车点
    /**
     * Amount to pay as a decimal string. Both price methods write it; the balance checks, the
     * coupon picker extra and goToPay read it. calculatePrice stores the coupon-reduced amount
     * clamped at 0. calculateSilverPrice stores the base price before coupon and beans.
     */
    private String payMoney = "0";
    /**
     * Coupon value as a decimal string, "0" when no coupon applies. When a coupon is returned, the
     * value is truncated to one decimal.
     */
    private String couponPrice = "0";
    /**
     * Bean counts and ratios from queryPointBalance, kept as strings and turned into BigDecimal by
     * the price methods. Until that reply is parsed the defaults give zero beans.
     */
    private String copperCount = "0";
    private String copperRatio = "0.00";
    private String silverCount = "0";
    private String silverRatio = "0.0";
    /**
     * Price identifiers from the intent. placeOrder sends each one only when it is non-empty.
     */
    private String linePriceUnique;
    private String shiftPriceUnique;
    /**
     * Bean amounts from the last price calculation, passed to the price-detail popup.
     * calculatePrice only ever writes cupriceCounts, so silverCounts keeps its last silver-mode
     * value.
     */
    private String silverCounts = "0.0";
    private String cupriceCounts = "0.0";

    /**
     * Order matters here. Views must be bound before listeners are attached and before any reply
     * handler writes to them. The two queries are started without waiting on each other, and the
     * price methods read whatever bean values are current when they run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        addListener();
        //查询支付公司
        queryPayCompanyList();
        //查询积分钱包余额
        queryPointBalance();
    }

    /**
     * Only inflates the layout. Widget lookups wait for initView, which reads the intent extras at
     * the same time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_establish_chrtered, container, false);

        return  view;
    }

    /**
     * Reads all booking inputs from the hosting activity's intent, not from fragment arguments.
     * price and estiTime must be present: a null price makes new BigDecimal throw, and a null
     * estiTime makes Integer.parseInt throw in setViewValue.
     */
    @Override
    protected void initView() {
        linePriceUnique =  getActivity().getIntent().getStringExtra("linePriceUnique");
        shiftPriceUnique =  getActivity().getIntent().getStringExtra("shiftPriceUnique");
        price =  getActivity().getIntent().getStringExtra("buscharPrice");
        date =  getActivity().getIntent().getStringExtra("date");
        estiTime =  getActivity().getIntent().getStringExtra("estiTime");
        mStationBean = (SearchStationBean) getActivity().getIntent().getSerializableExtra("mStationBean");
        endStationBean = (SearchStationBean) getActivity().getIntent().getSerializableExtra("endStationBean");
        // Created here, before any reply handler can touch them, because getUserCustomer and
        // filterPassager call methods on these lists without null checks.
        selectCommon = new ArrayList<>();
        emptyIdCardList = new ArrayList<>();
        str = new StringBuffer();
        mSilverLine = view.findViewById(R.id.silver_line);
        tv_silver_price = view.findViewById(R.id.tv_silver_price);
        tv_silver_price = view.findViewById(R.id.tv_silver_price);
        tv_start_address = view.findViewById(R.id.tv_start_address);
        tv_end_address = view.findViewById(R.id.tv_end_address);
        tv_start_date = view.findViewById(R.id.tv_start_date);
        tv_start_time = view.findViewById(R.id.tv_international_starttime);
        tv_end_time = view.findViewById(R.id.tv_international_endtime);
        tv_order_price = view.findViewById(R.id.tv_order_price);
        tv_coupon = view.findViewById(R.id.tv_coupon);
        tv_order_detail = view.findViewById(R.id.tv_order_detail);
        tv_insurance_instructions = view.findViewById(R.id.tv_insurance_instructions);
        rl_add_or_modify_passenger = view.findViewById(R.id.rl_add_or_modify_passenger);
        tv_guarantee_amount = view.findViewById(R.id.tv_guarantee_amount);
        tv_go_pay = view.findViewById(R.id.tv_go_pay);
        cb_kdl_pay_checked = view.findViewById(R.id.cb_kdl_pay_checked);
        cb_wechat_pay_checked = view.findViewById(R.id.cb_wechat_pay_checked);
        cb_alipay_checked = view.findViewById(R.id.cb_alipay_checked);
        rl_kdl_pay = view.findViewById(R.id.rl_kdl_pay);
        rl_wechat_pay = view.findViewById(R.id.rl_wechat_pay);
        rl_alipay = view.findViewById(R.id.rl_alipay);
        tv_no_money = view.findViewById(R.id.tv_no_money);
        tv_message = view.findViewById(R.id.tv_message);
        tv_empty_passager_name = view.findViewById(R.id.tv_empty_passager_name);
        view_distance = view.findViewById(R.id.view_distance);
        et_user_name = view.findViewById(R.id.et_user_name);
        et_phone_number = view.findViewById(R.id.et_phone_number);
        rl_go_to_pay = view.findViewById(R.id.rl_go_to_pay);
        rl_silver_pay = view.findViewById(R.id.rl_silver_pay);
        cb_silver_pay_checked = view.findViewById(R.id.cb_silver_pay_checked);
        tv_silver_query = view.findViewById(R.id.tv_silver_query);
        // Starts with the wallet row checked, matching the default pay_type of 0. The silver row
        // is shown at first and is hidden later by calculatePrice if the balance falls short.
        cb_kdl_pay_checked.setChecked(true);
        rl_silver_pay.setVisibility(View.VISIBLE);
        mSilverLine.setVisibility(View.VISIBLE);
        cb_silver_pay_checked.setChecked(false);
        cb_wechat_pay_checked.setChecked(false);
        cb_alipay_checked.setChecked(false);
        setViewValue();
    }

    /**
     * 初始化视图
     */
    private void setViewValue(){
        // Station names are optional. Without a bean, the text view keeps the text from the
        // layout.
        if(mStationBean!=null){
            tv_start_address.setText(mStationBean.getStationName());
        }
        if(endStationBean!=null){
            tv_end_address.setText(endStationBean.getStationName());

        }
        // Prefills the contact field with a formatted number and keeps the raw value in
        // phoneNumber for the order. addListener runs after this, so the watcher does not copy the
        // formatted text back into phoneNumber. If formatting throws, both stay unset.
        String PhoneNumber = SaveData.getName1(getActivity());
        try {
            if (!TextUtils.isEmpty(PhoneNumber)) {
                et_phone_number.setText(commonUtils.getPhoneNumber(PhoneNumber));
                phoneNumber = PhoneNumber;
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }
        // The same millisecond value is rendered twice, once as a date and once as a time of day,
        // by two commonUtils formatters.
        tv_start_date.setText(commonUtils.getTimeToDates(commonUtils.getDateToTimeLong(date)));
        tv_start_time.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTimeLong(date)));
        long DateToTimes = commonUtils.getDateToTimeLong(date);
        // End time is departure plus estimated duration. An estiTime of "5400" becomes 5,400,000
        // ms, so a 09:00 departure shows 10:30.
        long estiTimes = Integer.parseInt(estiTime)*1000; //预计时长转为毫秒
        tv_end_time.setText(commonUtils.getTimeToDatess(DateToTimes + estiTimes));
    }

    /**
     * Single dispatcher for every click listener set in addListener. Payment-row branches set
     * pay_type before recomputing, so the price methods see the new mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击右侧 展开总表价格
            case R.id.tv_order_detail:
                // Turns the arrow down while the detail popup is open. setBounds is needed because
                // setCompoundDrawables draws with the drawable's current bounds rather than its
                // intrinsic size.
                Drawable drawable= getResources().getDrawable(R.drawable.ic_order_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_order_detail.setCompoundDrawables(null,null,drawable,null);
                // The popup gets the raw base price, the passenger count and couponPrice, plus the
                // bean amounts from the last calculation, not payMoney.
                PopupUtils.showStartArrangeMoneyDetail1(silverCounts, cupriceCounts,pay_type, getActivity(), rl_go_to_pay, tv_order_detail, price, String.valueOf(selectCommon.size()),couponPrice);
                break;
            //点击券
            case R.id.tv_coupon:
                // A coupon needs at least one passenger. Without one, a message is shown and the
                // picker is not opened.
                if (selectCommon.size()<=0){
                    showContent(getString(R.string.rob_select_ck));
                    return;
                }
                Intent intents = new Intent(getActivity(), MyCouponsActivity.class);
                // A coupon already chosen is handed to the picker and dropped locally before it
                // opens, and the price is recomputed without it. Backing out of the picker
                // therefore leaves no coupon applied.
                if (mCouponList != null) {
                    intents.putExtra("mCouponList", mCouponList);
                    couponPrice = "0";
                    mCouponList = null;
                    if (mSelectCouponList != null) {
                        mSelectCouponList.clear();
                    }
                    tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                    tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));
                    //将优惠券传递过去之后重新计算价格
                    if(pay_type == 4){
                        calculateSilverPrice(price);
                    }else{
                        calculatePrice(price);
                    }


                }
                //用于传值确定查询
                intents.putExtra("productType", "001015");
                intents.putExtra("suitableProId", "070015");
                //实付金额
                intents.putExtra("ticketMoney", payMoney);
                intents.putExtra("productType", "052022");//特色线路的产品类型
                // onActivityResult matches request 904 and acts only on result code 902.
                startActivityForResult(intents, 904);
                break;
            // Wallet mode. calculatePrice already sets the shortfall link and the button text, and
            // the checks below repeat that against the fresh payMoney. A balance of zero or less
            // only changes the button text and returns before the shortfall check.
            case R.id.rl_kdl_pay:
                pay_type =0;
                calculatePrice(price);
                cb_kdl_pay_checked.setChecked(true);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);
                if (balance<=0){
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                    return;
                }
                if(Double.parseDouble(payMoney)>balance){
                    tv_no_money.setVisibility(View.VISIBLE);
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                }else {
                    tv_no_money.setVisibility(View.GONE);
                    tv_go_pay.setText(getString(R.string.sf_pay));
                }

                break;
            //余额不足 充值 跳转
            case R.id.tv_no_money:
                startActivity(new Intent(context, ERechargeActivity.class));
                break;
            // For pay_type 1 and 2, calculatePrice only updates the price text. This branch
            // therefore sets the button text and hides the silver row and bean text itself.
            case R.id.rl_wechat_pay:
                pay_type =1;
                tv_silver_price.setVisibility(View.GONE);
                calculatePrice(price);
                tv_go_pay.setText(getString(R.string.sf_pay));
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(true);
                cb_alipay_checked.setChecked(false);
                break;
            case R.id.rl_alipay:
                pay_type =2;
                tv_silver_price.setVisibility(View.GONE);
                calculatePrice(price);
                tv_go_pay.setText(getString(R.string.sf_pay));
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(true);
                break;
            // Silver mode prices through calculateSilverPrice, which leaves the base price in
            // payMoney. That amount is what gets compared with balance below.
            case R.id.rl_silver_pay:
                pay_type =4;
                tv_silver_price.setVisibility(View.VISIBLE);
                calculateSilverPrice(price);
                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(true);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);
                // Same early return as the wallet branch: with no balance, the shortfall link
                // keeps whatever visibility it already had.
                if (balance<=0){
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                    return;
                }
                if(Double.parseDouble(payMoney)>balance){
                    tv_no_money.setVisibility(View.VISIBLE);
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                }else {
                    tv_no_money.setVisibility(View.GONE);
                    tv_go_pay.setText(getString(R.string.sf_pay));
                }
                break;
            // Opens a help page with a fixed title and fixed identifiers for the question to show.
            case R.id.tv_silver_query:
                Intent intent = new Intent(getActivity(), EDetailsfProblemActivity.class);
                intent.putExtra("title","客豆问题");
                intent.putExtra("productType", "000000");
                intent.putExtra("quesUnique", "e282f5179dd34d10a1053ed9f3f1bd0e");
                startActivity(intent);
                break;
            // This branch only shows a notice popup with a fixed message.
            case R.id.tv_go_pay:
                PopupUtils.promptSelectPassager(getActivity(), "抱歉,该地区城市出行业务暂未开通,敬请期待!");

                break;
            default:
                break;
        }
    }
    /**
     * Must run after initView, because it calls methods on the widgets found there.
     */
    public void addListener() {
        tv_no_money.setOnClickListener(this);
        tv_silver_query.setOnClickListener(this);
        tv_no_money.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        tv_order_detail.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        rl_kdl_pay.setOnClickListener(this);
        rl_wechat_pay.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        rl_silver_pay.setOnClickListener(this);
        //联系电话
        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps phoneNumber in step with every edit, trimmed, so the order uses what the
                // user typed rather than the formatted prefill.
                phoneNumber = s.toString().trim();
            }
        });
        //限制乘车人姓名输入长度
        //姓名
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits the name to 14 width units: characters from 0x20 to 0x7a count 1, and any
                // other character counts 2. At the first character that pushes the total past 14,
                // the field is cut to the text before it. Seven two-unit characters make 14 and
                // are kept; typing an eighth gives 16 and removes it.
                Editable editable = et_user_name.getText();
                String Text = editable.toString().trim();
                int cursorStart = Selection.getSelectionEnd(editable);
                int char_num = 0;
                for (int i = 0; i < Text.length(); i++) {
                    char  tem = Text.charAt(i);
                    if (tem >= 0x20 && tem <= 0x7a) {
                        char_num = char_num + 1;
                    } else {
                        char_num = char_num + 2;
                    }
                    if (char_num > 14) {
                        // setText here fires this watcher again, but the shortened text stays
                        // within 14 units, so the second pass changes nothing. The cut works on
                        // trimmed text, so it also drops edge spaces. The cursor is clamped to the
                        // new length so setSelection stays in range.
                        String mString = Text.substring(0, i);
                        et_user_name.setText(mString);
                        editable = et_user_name.getText();
                        int newLen = editable.length();
                        if (cursorStart > newLen) {
                            cursorStart = newLen;
                        }
                        Selection.setSelection(editable, cursorStart);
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
     * 获取数据的 立即下单
     *
     * @param pay_type 支付类型 0为快豆乐 1为微信 2为支付宝 4为银豆
     */
    private void placeOrder(int pay_type) {
        // Builds the order request from the values initView read and the current selections.
        // Optional values are added only when present.
        RequestParams params = new RequestParams("https://www.travel-service.example/com/yxd/pris/kedolaopen/special/guest/placeAnOrder.action");
        // 订单类型
        params.addBodyParameter("tripType", "S43002");
        params.addBodyParameter("version", "32010");
        if (!TextUtils.isEmpty(linePriceUnique)) {
            params.addBodyParameter("linePriceUnique",linePriceUnique);
        }
        if (!TextUtils.isEmpty(shiftPriceUnique)) {
            params.addBodyParameter("shiftPriceUnique", shiftPriceUnique);
        }
        // Passengers and coupons go out as indexed keys, guestList[0], guestList[1] and so on, in
        // list order. An empty list sends no such key.
        for (int i = 0; i < selectCommon.size(); i++) {
            params.addBodyParameter("guestList[" + i + "]", selectCommon.get(i).getPassengerUniquer());
        }
        // departTime is the same epoch-millisecond value used for the displayed date.
        params.addBodyParameter("departTime", String.valueOf(commonUtils.getDateToTimeLong(date)));


        // 优惠券数组
        if (mSelectCouponList != null && mSelectCouponList.size() > 0) {
            for (int i = 0; i < mSelectCouponList.size(); i++) {
                params.addBodyParameter("couponList[" + i + "]", mSelectCouponList.get(i));
            }
        }
        // userName is omitted when the field is blank, while userPhone is added without any check.
        if (!TextUtils.isEmpty(et_user_name.getText().toString().trim())) {
            params.addBodyParameter("userName", et_user_name.getText().toString().trim());
        }
        params.addBodyParameter("userPhone", phoneNumber);
        //添加上车点
        if(mStationBean!=null){
            params.addBodyParameter("upDepotName",mStationBean.getStationName());
            params.addBodyParameter("upDepotAddr",mStationBean.getStationAdd());
            params.addBodyParameter("upDepotLng", String.valueOf(mStationBean.getLongiTude()));
            params.addBodyParameter("upDepotLat",String.valueOf(mStationBean.getLatiTude()));
            // City id keeps the first four characters of the area code and appends "00", so an
            // adCode of "123456" gives "123400". A code shorter than four characters would make
            // subSequence throw.
            params.addBodyParameter("upDepotCityId",(mStationBean.getAdCode().subSequence(0,4))+"00");
            params.addBodyParameter("upDepotCode",mStationBean.getAdCode());
            // A missing POI falls back to the saved "currentcitycode" value. That value is written
            // back into the bean, so later reads see it too.
            if(TextUtils.isEmpty(mStationBean.getPOI())){
                mStationBean.setPOI(SaveData.getString(getActivity(),"currentcitycode",""));
            }
            params.addBodyParameter("upDepotUID",mStationBean.getPOI());
        }
        if(endStationBean!=null){
            params.addBodyParameter("downDepotName",endStationBean.getStationName());
            params.addBodyParameter("downDepotAddr",endStationBean.getStationAdd());
            params.addBodyParameter("downDepotLng", String.valueOf(endStationBean.getLongiTude()));
            params.addBodyParameter("downDepotLat",String.valueOf(endStationBean.getLatiTude()));
            params.addBodyParameter("downDepotCityId",(endStationBean.getAdCode().subSequence(0,4))+"00");
            params.addBodyParameter("downDepotCode",endStationBean.getAdCode());
            if(TextUtils.isEmpty(endStationBean.getPOI())){
                endStationBean.setPOI(SaveData.getString(getActivity(),"currentcitycode",""));
            }
            params.addBodyParameter("downDepotUID",endStationBean.getPOI());
        }
        // Here values.result is read as a JSON object carrying code and msg. Only code "000000"
        // reads orderID, stores it in mOrderId for onBackPressed, and goes on to checkPay when it
        // is non-empty. A missing key throws JSONException and shows the parse error.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A literal "onError" string is how this callback reports a failed request, so it
                // is checked before any parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    if (result != null) {
                        try {
                            JSONObject values = new JSONObject(result);
                            JSONObject values1 = values.getJSONObject("values");
                            JSONObject resultCode = values1.getJSONObject("result");

                            String code = resultCode.getString("code");
                            String msg = resultCode.getString("msg");

                            if ("000000".equals(code)) {
                                String orderId = resultCode.getString("orderID");
                                mOrderId = orderId;
                                String orderNo = resultCode.getString("orderNo");
                                //支付
                                if (!TextUtils.isEmpty(orderId)) {
                                    checkPay(orderId, orderNo);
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
            }
        });
    }
    /**
     * 查询个人信息
     */
    public void getPassagerDetail() {
        // Unlike in placeOrder, values.result here is a JSON string that is parsed a second time.
        // getString throws when trueName is absent, so a reply without it falls into the catch
        // even with a success code.
        RequestParams params = new RequestParams("https://www.travel-service.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject values = new JSONObject(result);
                        JSONObject values1 = values.getJSONObject("values");
                        String res = values1.getString("result");
                        JSONObject json = new JSONObject(res);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        String trueName = json.getString("trueName");

                        if ("000000".equals(code)) {
                            // An empty trueName leaves whatever the field already holds.
                            if (!TextUtils.isEmpty(trueName)){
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
     * 去支付 跳新界面 是否先支付验证
     *
     * @param orderId 订单ID
     */
    public void checkPay(final String orderId, final String orderNo) {
        // Asks whether the created order can be paid. Only a success code together with an isPay
        // of "S11001" moves on to goToPay. Every other reply shows the server message.
        RequestParams params = new RequestParams("https://www.travel-service.example/com/yxd/pris/kedolaopen/special/guest/paymentCheck.action");
        params.addBodyParameter("orderId", orderId);

        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject values = new JSONObject(result);
                        JSONObject values1 = values.getJSONObject("values");
                        String res = values1.getString("result");
                        JSONObject json = new JSONObject(res);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        String isPay = json.getString("isPay");

                        if ("000000".equals(code)) {
                            // goToPay receives the pay_type field as it stands when this reply
                            // arrives, so a mode change made in between decides the payment type.
                            if ("S11001".equals(isPay)) {
                                //支付
                                goToPay(pay_type, orderId,orderNo);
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
     * 查询支付公司列表（快豆乐）
     * */
    private void queryPayCompanyList() {
        // The reply supplies the wallet balance. A null reply shows a failure message but still
        // goes on to getPassagerDetail below.
        Net_Currency.queryPayCompanyList(getActivity(), new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) {
                    showContent(getString(R.string.get_message_fail));
                } else {
                    try {
                        balance = json.getDouble("balance");
                        // A non-positive balance shows the recharge link and the
                        // insufficient-balance button text at once.
                        if (balance<=0){
                            tv_no_money.setVisibility(View.VISIBLE);
                            tv_go_pay.setText(getString(R.string.sf_pay1));
                        }else{
                            tv_no_money.setVisibility(View.GONE);
                        }
                        // Passengers are fetched only after the balance is parsed, so the price
                        // computed in getUserCustomer compares against the real balance. A parse
                        // failure skips this call.
                        getUserCustomer();

                    } catch (Exception e) {
                        showContent(getString(R.string.net_erro1));
                    }
                }
                //查询个人信息
                getPassagerDetail();
            }
        });
    }

    /**
     * 获取常用乘客
     * */
    private void getUserCustomer() {
        // Loads the common passengers with searchType 0. The previous selection is replaced by the
        // entries whose isUser is "0". A failed request closes the whole screen.
        RequestParams params = new RequestParams("https://www.travel-service.example/pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger");
        params.addBodyParameter("searchType", 0 + "");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    getActivity().finish();
                    return;
                } else {
                    // CommonMethod.analysisJSON yields the object holding passengerList. A null
                    // result shows the network error but keeps the screen open.
                    JSONObject json = CommonMethod.analysisJSON(result);
                    if (json != null) {
                        try {
                            selectCommon.clear();
                            // Gson maps the passengerList array into beans. A missing key raises
                            // JSONException, which leaves selectCommon emptied by the clear above.
                            ArrayList<passengerList> pList = new Gson().fromJson(json.getString("passengerList"), new TypeToken<List<passengerList>>() {}.getType());
                            //只保留isUser为0的乘客
                            if (pList != null && pList.size() > 0) {
                                for (passengerList mList : pList) {
                                    if ("0".equals(mList.getIsUser())){
                                        selectCommon.add(mList);
                                    }
                                }
                            }
                            // The amount does not depend on the passenger count. Recomputing here
                            // refreshes the balance-dependent views now that balance is known.
                            if(pay_type==4){
                                calculateSilverPrice(price);
                            }else{
                                calculatePrice(price);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                        }
                    } else {
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    /**
     * 前往支付
     *
     * @param pay_type 代表支付类型 0为快豆乐 1为微信 2为支付宝 4为银豆
     */
    public void goToPay(int pay_type,String orderId,String orderNo){
        // The amount handed over is payMoney from the last price calculation, so it must have been
        // computed under the same pay_type being passed. The fourth constructor argument is passed
        // as null.
        new CharacteristicLinePayUtils(getActivity(),pay_type,orderId,null,payMoney, orderNo);
    }

    //接收下级传回的参与参乘人
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches rerun the price method that matches pay_type, so the totals follow the new
        // selection.
        switch (requestCode) {
            case 900:
                //乘客选择
                if (resultCode == 900) {
                    // The old list is cleared before the returned one replaces it. emptyIdCardList
                    // is emptied because filterPassager only appends. The returned extra must be
                    // present, since filterPassager reads selectCommon's size.
                    selectCommon.clear();
                    emptyIdCardList.clear();
                    selectCommon = (List<passengerList>) data.getSerializableExtra("selectCommon");
                    if(pay_type==4){
                        calculateSilverPrice(price);
                    }else{
                        calculatePrice(price);
                    }
                    filterPassager();
                }
                break;
            case  904:
                if(resultCode == 902){
                    // A 902 result carries the picked coupon. mSelectCouponList then holds exactly
                    // that one coupon code.
                    mCouponList = (couponList) data.getSerializableExtra("couponList");
                    if (mCouponList != null) {
                        if(mSelectCouponList==null) {
                            mSelectCouponList = new ArrayList<>();
                        }
                        mSelectCouponList.clear();
                        mSelectCouponList.add(mCouponList.getCouponUnique());
                        couponPrice = mCouponList.getCouponMoney();//优惠券的金额
                        // Coupon money is cut, not rounded, to one decimal: "12.58" becomes
                        // "12.5". A value without a point is kept whole.
                        if (!TextUtils.isEmpty(couponPrice) && couponPrice.contains(".")) {
                            int index = couponPrice.indexOf(".");
                            couponPrice = couponPrice.substring(0, index + 2);
                        }
                        tv_coupon.setTextColor(getResources().getColor(R.color.kq_ff9600));
                        tv_coupon.setText("- ¥" + couponPrice);
                        if(pay_type==4){
                            calculateSilverPrice(price);
                        }else{
                            calculatePrice(price);
                        }
                    } else {
                        couponPrice = "0";
                        tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                        tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));
                        if(pay_type==4){
                            calculateSilverPrice(price);
                        }else{
                            calculatePrice(price);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 筛选缺少身份证的前几位
     * */
    public void filterPassager(){
        //筛选未填写身份证的乘客
        for (int j = 0; j < selectCommon.size(); j++) {
            // Collects passengers without an id number. If there are none, the warning is hidden
            // and the spacer is shown instead.
            if (TextUtils.isEmpty(selectCommon.get(j).getPid())){
                emptyIdCardList.add(selectCommon.get(j));
            }
        }
        if (emptyIdCardList.size()>0){
            tv_message.setVisibility(View.VISIBLE);
            view_distance.setVisibility(View.GONE);
            // The message is "*" plus the count plus the string resource, so two such passengers
            // give "*2" followed by the message. Their names follow space-separated in
            // tv_empty_passager_name.
            tv_message.setText("*"+emptyIdCardList.size()+getString(R.string.message));
            str.setLength(0);
            for (int i = 0; i < emptyIdCardList.size(); i++) {
                str.append(emptyIdCardList.get(i).getPassengerName()+" ");
            }
            tv_empty_passager_name.setText(str);
        }else{
            tv_message.setVisibility(View.GONE);
            view_distance.setVisibility(View.VISIBLE);
        }
        // The insurance line is only rewritten when there are passengers, so an empty selection
        // keeps the previous text.
        if(selectCommon.size()>0){
            tv_guarantee_amount.setText(getString(R.string.insurance_name)+"*"+selectCommon.size());
        }

    }
    /**
     * 计算订单价格
     * */
    public void calculatePrice(String price){
        // Subtracts the coupon and rounds to one decimal with ROUND_UP, which rounds away from
        // zero. 100 minus 5.55 gives 94.45, stored as 94.5. A base price of 10.21 with no coupon
        // becomes 10.3.
        double bigPrice = new BigDecimal(price).doubleValue();
        BigDecimal payMoneyAndCouponPrice = new BigDecimal(String.valueOf(bigPrice)).subtract(new BigDecimal(couponPrice)).setScale(1, BigDecimal.ROUND_UP);
        payMoney = String.valueOf(payMoneyAndCouponPrice);
        // A coupon worth more than the price clamps payMoney to "0": 20 minus 30 gives -10.0,
        // shown as ¥ 0.
        if (!TextUtils.isEmpty(payMoney) && Double.parseDouble(payMoney) <= 0) {
            payMoney="0";
        }
        tv_order_price.setText("¥ " + payMoney);
        // Only wallet mode touches the balance views; other modes just update the price text. When
        // payMoney exceeds balance, the silver option is hidden. When it is affordable, the silver
        // option is shown with the copper-bean amount.
        if (pay_type == 0){
            if ((Double.parseDouble(payMoney) > balance)) {
                tv_no_money.setVisibility(View.VISIBLE);
                tv_go_pay.setText(getString(R.string.sf_pay1));
                tv_silver_price.setVisibility(View.GONE);
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);

            }else {
                tv_no_money.setVisibility(View.GONE);
                tv_go_pay.setText(getString(R.string.sf_pay));
                tv_silver_price.setVisibility(View.VISIBLE);
                rl_silver_pay.setVisibility(View.VISIBLE);
                mSilverLine.setVisibility(View.VISIBLE);

                // The copper count and ratio come from queryPointBalance. With the defaults, both
                // are zero and the display shows +0.0.
                BigDecimal copperBillsCount = new BigDecimal(copperCount);
                BigDecimal copperBillRatio = new BigDecimal(copperRatio);
                //总价支付为0的时候无银豆和铜豆
                if (payMoneyAndCouponPrice.doubleValue()<=0){
                    tv_silver_price.setVisibility(View.GONE);
                    //记录的为数量
                    cupriceCounts = "0.0";
                }else{
                    // 铜豆数值不小于0
                    if(copperBillsCount.doubleValue() >= 0){
                        // Copper shown is the smaller of the held count and the amount times
                        // copperRatio, the latter rounded down to one decimal. 94.5 at ratio 0.05
                        // gives 4.725, shown as +4.7; with only 3 held it shows +3.0.
                        if (copperBillsCount.doubleValue()>=payMoneyAndCouponPrice.multiply(copperBillRatio).doubleValue()){
                            tv_silver_price.setText("+" + payMoneyAndCouponPrice.multiply(copperBillRatio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()+"铜豆");
                            //记录添加到提交的数据中
                            cupriceCounts = String.valueOf(payMoneyAndCouponPrice.multiply(copperBillRatio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
                        }else{
                            tv_silver_price.setText("+"+copperBillsCount.doubleValue()+"铜豆");
                            //记录
                            cupriceCounts = String.valueOf(copperBillsCount.doubleValue());
                        }
                    }
                }
            }
        }
    }

    private void calculateSilverPrice(String price){
        // result is the base price minus the coupon. silverMon is result minus its silver share,
        // with the share rounded down to one decimal.
        double bigPrice = new BigDecimal(price).doubleValue();
        BigDecimal bigCouponPrice = new BigDecimal(couponPrice);
        payMoney = String.valueOf(bigPrice);
        //银豆
        BigDecimal silverBillsCount = new BigDecimal(silverCount);
        //铜豆
        BigDecimal copperBillsCount = new BigDecimal(copperCount);
        //计算价格总表
        BigDecimal result = new BigDecimal(String.valueOf(bigPrice)).subtract(bigCouponPrice);
        BigDecimal copperBillRatio = new BigDecimal(copperRatio);
        BigDecimal SilverRatio = new BigDecimal(silverRatio);
        //银豆抵扣部分向下取整保留一位
        BigDecimal silverMon = result.subtract(result.multiply(SilverRatio).setScale(1,BigDecimal.ROUND_DOWN));

        //银豆 选中后判断余额是否不足 再做金额计算价格
        if (pay_type == 4){
            tv_silver_price.setVisibility(View.VISIBLE);
            // A coupon covering the whole price zeroes the display and both recorded bean amounts.
            if(result.doubleValue()<=0){
                tv_order_price.setText("¥0");
                tv_silver_price.setText("");
                silverCounts = String.valueOf(0.0);
                cupriceCounts = String.valueOf(0.0);
            }else{
                // The bean breakdown is computed only when the silver count is positive and the
                // copper count is not negative. With no silver, the undiscounted result is shown and the recorded
                // counts keep their earlier values.
                if (silverBillsCount.doubleValue()>0){
                    if(copperBillsCount.doubleValue()>=0){
                        // If the held silver covers the full silver share, the share is deducted,
                        // giving ¥70.0 in the example above. The copper part is again the smaller
                        // of the held count and result times copperRatio rounded down.
                        if (silverBillsCount.doubleValue()>=result.multiply(SilverRatio).doubleValue()) {
                            if (copperBillsCount.doubleValue()>result.multiply(copperBillRatio).doubleValue()){
                                tv_order_price.setText("¥"+silverMon.doubleValue());
                                // The bean text is built by a commonUtils helper from the silver
                                // and copper amounts as one-decimal strings. The same values are
                                // recorded for the detail popup.
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(result.multiply(SilverRatio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(result.multiply(copperBillRatio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue())));
                                silverCounts = String.valueOf(result.multiply(SilverRatio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
                                cupriceCounts = String.valueOf(result.multiply(copperBillRatio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
                            }else{
                                tv_order_price.setText("¥"+silverMon.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(result.multiply(SilverRatio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue()), String.valueOf(copperBillsCount.doubleValue())));
                                silverCounts = String.valueOf(result.multiply(SilverRatio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());
                                cupriceCounts = String.valueOf(copperBillsCount.doubleValue());

                            }
                        }else{
                            // The held silver falls short of the share, so all of it is deducted
                            // instead. With 20 held, 100 minus 20 gives ¥80.0, rounded down to one
                            // decimal.
                            BigDecimal money = result.subtract(silverBillsCount).setScale(1,BigDecimal.ROUND_DOWN);
                            if (copperBillsCount.doubleValue()>result.multiply(copperBillRatio).doubleValue()){
                                tv_order_price.setText("¥"+money.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverBillsCount.doubleValue()), String.valueOf(result.multiply(copperBillRatio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue())));
                                silverCounts = String.valueOf(silverBillsCount.doubleValue());
                                cupriceCounts = String.valueOf(result.multiply(copperBillRatio).setScale(1,BigDecimal.ROUND_DOWN).doubleValue());

                            }else {

                                tv_order_price.setText("¥"+money.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverBillsCount.doubleValue()), String.valueOf(copperBillsCount.doubleValue())));
                                silverCounts = String.valueOf(silverBillsCount.doubleValue());
                                cupriceCounts = String.valueOf(copperBillsCount.doubleValue());
                            }
                        }
                    }
                }else {
                    tv_order_price.setText("¥"+result.doubleValue());

                }
            }

        }
    }
    /**
     * Consumes the back press in every case by returning true.
     */
    @Override
    public boolean onBackPressed() {
        // Once placeOrder has stored a non-empty order id, back opens RouteDetailActivity for that
        // order before closing this screen.
        if(!TextUtils.isEmpty(mOrderId)){
            Intent intent = new Intent(getActivity(), RouteDetailActivity.class);
            intent.putExtra("orderId",mOrderId);
            startActivity(intent);
            getActivity().finish();
        }else {
            getActivity().finish();
        }
        return true;
    }
    /**
     * 查询铜豆收益率
     * */
    private void queryPointBalance(){
        // Fills the four bean fields only on a success code. Nothing recalculates the price when
        // they arrive, so they take effect at the next calculatePrice or calculateSilverPrice
        // call. A parse error is only logged, leaving the earlier values.
        RequestParams params = new RequestParams("https://www.travel-service.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305002");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject values = new JSONObject(result);
                        JSONObject values1 = values.getJSONObject("values");
                        String res = values1.getString("result");
                        JSONObject json = new JSONObject(res);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        if ("000000".equals(code)){
                            //铜豆数量
                            copperCount = json.getString("copperCount");
                            //铜豆收益率
                            copperRatio = json.getString("copperRatio");
                            //银豆数量
                            silverCount = json.getString("silverCount");
                            //银豆收益率
                            silverRatio = json.getString("silverRatio");
                        }else{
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
