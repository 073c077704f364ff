/*
 * Builds the booking screen for a shared ride on a fixed line: it loads the line's stops and price
 * table, lets the user pick stops, date, passenger count, coupon and payment method, and keeps the
 * shown total in step with each choice. After creation, queryPayCompanyList fetches the account
 * balance and on success chains into querySpecialShiftDepotList. That call fills
 * querySpecialShiftDepotListBean, resolves stop ids and linePrice in checkUnique, recomputes the
 * price and chains getUserCustomer and then getPassagerDetail. In parallel, queryPointBalance
 * stores the copper and silver bean counts and ratios. Shared fields such as number, couponPrice,
 * pay_type, linePrice and balance are rewritten by the click handlers and picker results, which
 * then call calculatePrice or calculateSilverPrice depending on whether pay_type is 4. Stop and
 * coupon screens report back through onActivityResult under request codes 901, 902 and 904.
 */
package com.garvemex.app.common.characteristicline.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.garvemex.app.common.activity.MyCouponsActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.characteristicline.activity.RouteDetailActivity;
import com.garvemex.app.common.characteristicline.activity.RouteGuaranteeActivity;
import com.garvemex.app.common.characteristicline.activity.RouteIntroduceActivity;
import com.garvemex.app.common.characteristicline.activity.SlectDownCarSiteActivity;
import com.garvemex.app.common.characteristicline.activity.SlectUpCarSiteActivity;
import com.garvemex.app.common.characteristicline.bean.DepotList;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.PriceList;
import com.garvemex.app.common.characteristicline.bean.QuerySpecialShiftDepotListBean;
import com.garvemex.app.common.characteristicline.bean.QuerySpecialShiftDepotListBeanJoinCarpool;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.ShowPickView;
import com.garvemex.app.myview.aboutWheel.ProvinceBean;
import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.CharacteristicLinePayUtils;
import com.garvemex.app.untils.PopupUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Uses the inherited post, showContent and context members. The fragment is its own click listener
 * for every view wired in addListener except the passenger-count row, which has its own anonymous
 * listener.
 */
public class StartCarPoolFragment extends RouteFragment implements View.OnClickListener {
    private View view;

    private TextView tv_date, tv_message, tv_no_money, tv_order_price, tv_go_pay, tv_coupon, tv_order_amount;
    private TextView tv_select_end_address, tv_select_start_address, tv_order_detail, tv_guarantee_amount;
    /**
     * tv_silver_price shows the bean deduction worked out by the price methods, tv_silver_query
     * opens a help page, and mTvShow is a tip that is hidden after DELAY_MILLIS.
     */
    private TextView tv_insurance_instructions, mTvNumber, mTvShow, tv_line_detail, tv_silver_price, tv_silver_query;
    private RelativeLayout rl_select_end_site, rl_select_start_site, rl_select_data, rl_add_or_modify_passenger, mRlNumber;
    private RelativeLayout rl_wechat_pay, rl_alipay, rl_kdl_pay, rl_go_to_pay, rl_silver_pay;
    /**
     * Each payment-row click leaves exactly one of these four checked, and pay_type records which
     * one it is.
     */
    private CheckBox cb_kdl_pay_checked, cb_wechat_pay_checked, cb_alipay_checked, cb_silver_pay_checked;
    private ClearEditText et_user_name, et_phone_number;
    private StringBuffer str;
    protected OptionsPickerView mTimePicker;
    /**
     * Depot list and price table from querySpecialShiftDepotList. It stays null until that request
     * succeeds, and the stop pickers refuse to open while it is null.
     */
    private QuerySpecialShiftDepotListBean querySpecialShiftDepotListBean;
    /**
     * When non-null, placeOrder sends the price id as shiftPriceUnique instead of linePriceUnique.
     */
    private QuerySpecialShiftDepotListBeanJoinCarpool querySpecialShiftDepotListBeanNew;
    /**
     * Ids of the chosen boarding and alighting stops. checkUnique fills them from the price table
     * only while they are empty, so a value returned by a stop picker is kept across reloads.
     */
    private String upCarUnique;
    private String downCarUnique;
    /**
     * Price, price id and interval of the table entry whose start and end ids match upCarUnique
     * and downCarUnique, all set by checkUnique. linePrice must hold a numeric string before any
     * price calculation, because BigDecimal parses it there.
     */
    private String linePrice;
    private String linePriceUnique;
    private String intervalTime;
    private ArrayList<PriceList> priceList;
    private ArrayList<PriceList> lineList;
    /**
     * Shift passed in by the launching screen. Its stop names, ids and coordinates seed the stop
     * lookup, and they stand in for custom stops in placeOrder.
     */
    private PolyListShiftBean polyListShiftBean;
    /**
     * Departure time sent with the depot query. It starts from the intent extra and is replaced by
     * each date the user picks.
     */
    private String departTime = "";
    /**
     * Set to 0 for balance, 1 for WeChat, 2 for Alipay and 4 for silver beans by the payment rows
     * in onClick. A value of 4 sends every recalculation to calculateSilverPrice; any other value
     * sends it to calculatePrice.
     */
    private int pay_type = 0;
    /**
     * Account balance from queryPayCompanyList, compared with payMoney to choose between the
     * sf_pay and sf_pay1 labels.
     */
    private Double balance = 0.0;
    /**
     * Coupon returned by MyCouponsActivity. Its unique id is put into mSelectCouponList, which
     * placeOrder sends as couponList[i].
     */
    private couponList mCouponList = null;

    private ArrayList<String> mSelectCouponList;
    /**
     * Custom stops returned by the stop screens. When they are null, placeOrder falls back to the
     * shift's own depot fields.
     */
    private SearchStationBean startStationBean = null;
    private SearchStationBean endStationBean = null;
    /**
     * Coupon discount kept as a decimal string and subtracted in both price methods. It is reset
     * to "0" when the passenger count changes or the coupon is cleared.
     */
    private String couponPrice = "0";

    /**
     * Passenger-count options, built once in addListener from a stored limit.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    private View view_distance;
    /**
     * Passenger count kept as text and parsed with Integer.parseInt before each recalculation.
     * Callers use 1 when it is empty.
     */
    private String number = "1";

    /**
     * Region codes saved in SaveData. addListener and selectDate compare them with fixed codes to
     * choose which stored limits apply.
     */
    private String startCityCode;
    private String endCityCode;
    private String isUserInsert;
    /**
     * Codes from the launching intent. initView replaces them with a fixed default code when they
     * are empty or "0".
     */
    private String mStartCode = "";
    private String mEndCode = "";
    private View mSilverView;

    /**
     * Bean balances and ratios from queryPointBalance, kept as strings so that BigDecimal parses
     * them exactly. Until that query succeeds, the defaults make every bean deduction zero.
     */
    private String copperCount = "0";
    private String copperRatio = "0.00";
    private String silverCount = "0";
    private String silverRatio = "0.0";

    /**
     * Bean amounts last worked out by the price methods, passed on to the order-detail popup.
     */
    private String silverCounts = "0.0";
    private String cupriceCounts = "0.0";

    /**
     * Ten seconds, after which the tip in mTvShow is hidden.
     */
    private static final int DELAY_MILLIS = 10000;
    /**
     * Last total worked out by a price method. It is handed to the coupon screen as ticketMoney
     * and to the pay helper, and the payment rows compare it with balance.
     */
    private String payMoney;
    /**
     * Id of the order created by placeOrder. When it is set, onBackPressed opens that order's
     * detail screen.
     */
    private String mOrderId;
    /**
     * Value sent as userPhone. It starts as the raw saved login name and, after each edit, becomes
     * whatever the phone field holds.
     */
    private String phoneNumber;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The city codes must be read before addListener runs, because it compares them to size
        // the passenger picker.
        startCityCode = SaveData.getString(getActivity(), "start_cityCode", "0");
        endCityCode = SaveData.getString(getActivity(), "end_cityCode", "0");
        departTime = getActivity().getIntent().getStringExtra("mDepartData");
        // initView has to come before addListener, since the listeners attach to the widgets it
        // looks up through view.
        initView();
        addListener();
        // These two requests run at the same time. Success of the balance query chains into the
        // depot and price load, while the bean query only fills fields that later recalculations
        // read.
        queryPayCompanyList();
        queryPointBalance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in view because initView looks up every widget through it
        // later, in onActivityCreated.
        view = inflater.inflate(R.layout.fragment_start_carpool, container, false);
        return view;
    }


    /**
     * Reads the launching intent, binds the widgets and sets the starting state: balance payment,
     * the silver row visible and one passenger.
     */
    @Override
    protected void initView() {
        isUserInsert = getActivity().getIntent().getStringExtra("isUserInsert");
        polyListShiftBean = (PolyListShiftBean) getActivity().getIntent().getSerializableExtra("polyListShiftBean");

        mStartCode = getActivity().getIntent().getStringExtra("startCityCode");
        mEndCode = getActivity().getIntent().getStringExtra("endCityCode");

        mSilverView = view.findViewById(R.id.silver_line);
        tv_order_amount = view.findViewById(R.id.tv_order_amount);
        tv_silver_price = view.findViewById(R.id.tv_silver_price);

        mTvShow = view.findViewById(R.id.tv_show);
        mTvNumber = view.findViewById(R.id.tv_number);
        mRlNumber = view.findViewById(R.id.rl_number);

        tv_line_detail = view.findViewById(R.id.tv_line_detail);
        tv_line_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_line_detail.getPaint().setAntiAlias(true);//抗锯齿

        tv_date = view.findViewById(R.id.tv_date);
        tv_select_end_address = view.findViewById(R.id.tv_select_end_address);
        tv_select_start_address = view.findViewById(R.id.tv_select_start_address);

        rl_select_start_site = view.findViewById(R.id.rl_select_start_site);
        rl_select_end_site = view.findViewById(R.id.rl_select_end_site);
        rl_select_data = view.findViewById(R.id.rl_select_data);

        str = new StringBuffer();

        tv_message = view.findViewById(R.id.tv_message);
        tv_no_money = view.findViewById(R.id.tv_no_money);
        tv_order_price = view.findViewById(R.id.tv_order_price);
        view_distance = view.findViewById(R.id.view_distance);
        rl_add_or_modify_passenger = view.findViewById(R.id.rl_add_or_modify_passenger);
        rl_go_to_pay = view.findViewById(R.id.rl_go_to_pay);
        tv_insurance_instructions = view.findViewById(R.id.tv_insurance_instructions);
        tv_order_detail = view.findViewById(R.id.tv_order_detail);
        tv_go_pay = view.findViewById(R.id.tv_go_pay);

        rl_kdl_pay = view.findViewById(R.id.rl_kdl_pay);
        rl_wechat_pay = view.findViewById(R.id.rl_wechat_pay);
        rl_alipay = view.findViewById(R.id.rl_alipay);
        rl_silver_pay = view.findViewById(R.id.rl_silver_pay);


        cb_silver_pay_checked = view.findViewById(R.id.cb_silver_pay_checked);
        tv_silver_query = view.findViewById(R.id.tv_silver_query);

        cb_kdl_pay_checked = view.findViewById(R.id.cb_kdl_pay_checked);
        cb_wechat_pay_checked = view.findViewById(R.id.cb_wechat_pay_checked);
        cb_alipay_checked = view.findViewById(R.id.cb_alipay_checked);
        et_user_name = view.findViewById(R.id.et_user_name);
        et_phone_number = view.findViewById(R.id.et_phone_number);

        // The field shows the saved login name passed through commonUtils.getPhoneNumber, while
        // phoneNumber keeps the raw name. The phone watchers are added later in addListener, so
        // this setText does not overwrite phoneNumber; only the user's own edits do. Any exception
        // is printed and ignored.
        String name = SaveData.getName1(getActivity());
        try {
            if (!TextUtils.isEmpty(name)) {
                et_phone_number.setText(commonUtils.getPhoneNumber(name));
                phoneNumber = name;
                // Moves the cursor to the end of the prefilled text.
                et_phone_number.setSelection(et_phone_number.getText().toString().trim().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_coupon = view.findViewById(R.id.tv_coupon);
        tv_guarantee_amount = view.findViewById(R.id.tv_guarantee_amount);
        cb_kdl_pay_checked.setChecked(true);
        cb_wechat_pay_checked.setChecked(false);
        cb_alipay_checked.setChecked(false);

        // Shows the shift's own stop names until a stop picker returns a different choice.
        if (polyListShiftBean != null) {
            tv_select_start_address.setText(polyListShiftBean.getStartDepotName());
            tv_select_end_address.setText(polyListShiftBean.getEndDepotName());
        }


        tv_date.setText(getActivity().getIntent().getStringExtra("mDepartData"));

        if (!TextUtils.isEmpty(isUserInsert) && "S11001".equals(isUserInsert)) {
            tv_line_detail.setVisibility(View.GONE);
        } else {
            tv_line_detail.setVisibility(View.GONE);
        }

        // An empty or "0" code is replaced by the fixed default code, for both start and end.
        if (TextUtils.isEmpty(mStartCode) || "0".equals(mStartCode)) {
            mStartCode = "440300";
        }
        if (TextUtils.isEmpty(mEndCode) || "0".equals(mEndCode)) {
            mEndCode = "440300";
        }

        // The screen starts in balance mode with the silver row visible. calculatePrice later
        // hides that row if payMoney exceeds the balance.
        rl_silver_pay.setVisibility(View.VISIBLE);
        mSilverView.setVisibility(View.VISIBLE);
        pay_type = 0;
        cb_kdl_pay_checked.setChecked(true);
        cb_wechat_pay_checked.setChecked(false);
        cb_alipay_checked.setChecked(false);
        tv_order_amount.setText(getString(R.string.total_order_hint));
        mTvNumber.setText(1 + "人");
    }

    /**
     * Wires the click handlers, schedules the tip to hide, builds the passenger options and
     * attaches the phone and name watchers.
     */
    private void addListener() {
        tv_go_pay.setOnClickListener(this);
        rl_kdl_pay.setOnClickListener(this);

        rl_silver_pay.setOnClickListener(this);

        rl_wechat_pay.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        tv_silver_query.setOnClickListener(this);

        tv_coupon.setOnClickListener(this);
        tv_guarantee_amount.setOnClickListener(this);
        tv_order_detail.setOnClickListener(this);
        tv_line_detail.setOnClickListener(this);
        rl_select_start_site.setOnClickListener(this);
        rl_select_end_site.setOnClickListener(this);
        rl_select_data.setOnClickListener(this);

        // A Handler created here binds to the main thread's looper, so run can touch the view
        // directly.
        new Handler().postDelayed(new Runnable() { //10秒钟后隐藏提示
            @Override
            public void run() {
                mTvShow.setVisibility(View.GONE);
            }
        }, DELAY_MILLIS);

        String yearNumber;
        // When either city code equals one of the two listed codes, the limit comes from hmCount
        // with a fallback of 6. Otherwise it comes from sameWayCount with a fallback of 4.
        if (startCityCode.equals("810000") || endCityCode.equals("810000") ||
                startCityCode.equals("820000") || endCityCode.equals("820000")) {
            yearNumber = SaveData.getString(getActivity(), "hmCount", "0");
            if (TextUtils.isEmpty(yearNumber)) {
                yearNumber = "6";
            }
        } else {
            yearNumber = SaveData.getString(getActivity(), "sameWayCount", "0");
            if (TextUtils.isEmpty(yearNumber)) {
                yearNumber = "4";
            }
        }

        // Adds one option per allowed passenger: a limit of 4 gives 1人, 2人, 3人 and 4人 with ids 0
        // to 3. Integer.parseInt throws if the stored value is not a number.
        for (int i = 0; i < Integer.parseInt(yearNumber); i++) {
            options1Items.add(new ProvinceBean(i, (i + 1) + "人", "描述部分", "其他数据"));
        }

        // The passenger row has its own listener, so it does not appear in the onClick switch.
        // Each tap builds a fresh picker.
        mRlNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker();
            }
        });


        // Keeps phoneNumber equal to the trimmed field text after every edit.
        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = s.toString().trim();
            }
        });

        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = s.toString().trim();
            }
        });

        // Caps the name at a weight of 14: characters from space through 'z' count 1 and all other
        // characters count 2.
        et_user_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_user_name.getText();
                String str = editable.toString().trim();

                // The cursor position is saved before truncation so it can be restored afterwards,
                // clamped to the new length.
                int selEndIndex = Selection.getSelectionEnd(editable);
                int strLen = 0;
                final int maxLen = 14;// 最大英文字母长度
                for (int i = 0; i < str.length(); i++) {
                    char selectedText = str.charAt(i);
                    // Example: seven Chinese characters weigh 14 and pass. An eighth brings the
                    // weight to 16, so the text is cut back to its first seven characters.
                    if (selectedText >= 32 && selectedText <= 'z') {// 空格到'z'之间的字符
                        // 值为1
                        strLen++;
                    } else {
                        // 其他字符值为2
                        strLen += 2;
                    }
                    if (strLen > maxLen) {
                        String newStr = str.substring(0, i);
                        // setText fires this watcher again. The shortened text is already within
                        // the limit, so the nested call changes nothing, and the break then ends
                        // the outer loop.
                        et_user_name.setText(newStr);
                        editable = et_user_name.getText();
                        int newLen = editable.length();
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        Selection.setSelection(editable, selEndIndex);
                        break;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }


    /**
     * Opens a single-column picker over options1Items and applies the choice to the count label,
     * the coupon and the price.
     */
    private void initTimePicker() {
        mTimePicker = new OptionsPickerView(getActivity());
        mTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = options1Items.get(options1).getPickerViewText();
                mTvNumber.setText(tx);
                // Takes the first character of the label, so "3人" gives "3".
                number = tx.substring(0, 1);

                // The coupon label and couponPrice are reset before the recalculation, so the new
                // total carries no coupon discount.
                couponPrice = "0";
                tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));

                // Recalculates with the method for the current mode; pay_type 4 means silver
                // beans.
                if (pay_type == 4) {
                    calculateSilverPrice(Integer.parseInt(number));
                } else {
                    calculatePrice(Integer.parseInt(number));
                }
            }
        });
        mTimePicker.setTitle("请选择乘车人数");
        mTimePicker.setCyclic(false);
        mTimePicker.setTextSize(18);
        mTimePicker.setPicker(options1Items);
        mTimePicker.show();
    }

    /**
     * Chooses the date-range setting by city code and opens ShowPickView. A picked date updates
     * tv_date and departTime and reloads the depot list, and that reload recomputes the price.
     */
    private void selectDate() {
        if (startCityCode.equals("810000") ||
                endCityCode.equals("810000") || startCityCode.equals("820000") ||
                endCityCode.equals("820000")) {
            // ygaMaxTime, or 210 when it is empty, is passed as the last argument of ShowPickView.
            String sqEnableChooseDate = SaveData.getString(getActivity(), "ygaMaxTime", "0");
            if (TextUtils.isEmpty(sqEnableChooseDate)) {
                sqEnableChooseDate = "210";
            }

            new ShowPickView(context, new ShowPickView.SelectTime() {
                @Override
                public void myTime(String value) {
                    // The picked value is turned into a time with getDateToTime1 and formatted
                    // back with getTimeAndDatessNew before it is shown and stored.
                    String kk = commonUtils.getTimeAndDatessNew(commonUtils.getDateToTime1(value));
                    tv_date.setText(kk);
                    departTime = kk;
                    querySpecialShiftDepotList();
                }
            }, 0, sqEnableChooseDate);
        } else {
            // Only this branch also recalculates the price before the picker opens.
            if (pay_type == 4) {
                calculateSilverPrice(Integer.parseInt(number));
            } else {
                calculatePrice(Integer.parseInt(number));
            }

            // tdxMaxTime, or 90 when it is empty, is passed to ShowPickView in the same way.
            String sqEnableChooseDate = SaveData.getString(getActivity(), "tdxMaxTime", "0");

            if (TextUtils.isEmpty(sqEnableChooseDate)) {
                sqEnableChooseDate = "90";
            }

            new ShowPickView(context, new ShowPickView.SelectTime() {
                @Override
                public void myTime(String value) {
                    String kk = commonUtils.getTimeAndDatessNew(commonUtils.getDateToTime1(value));
                    tv_date.setText(kk);
                    departTime = kk;
                    querySpecialShiftDepotList();
                }
            }, 0, sqEnableChooseDate);
        }
    }

    /**
     * 查询线路站点及价格列表
     */
    private void querySpecialShiftDepotList() {
        RequestParams params = new RequestParams("https://www.carpool-service.example/com/yxd/pris/kedolaopen/special/guest/querySpecialLineDepotList.action");
        // lineUnique is sent only when a shift was passed in. tripType is fixed, and departTime
        // comes from the intent or from the latest date pick.
        if (polyListShiftBean != null) {
            params.addBodyParameter("lineUnique", polyListShiftBean.getLineId());//线路ID
        }
        params.addBodyParameter("tripType", "S43001");
        params.addBodyParameter("departTime", departTime);
        // Passenger coordinates stored in SaveData, sent as strings with "0" as the default.
        params.addBodyParameter("userLong", SaveData.getString(context, "passengerLongitude", "0"));
        params.addBodyParameter("userLat", SaveData.getString(context, "passengerLatitude", "0"));
        // Each handler in this class treats the literal "onError" as a network failure and shows
        // net_erro.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String values) {
                if ("onError".equals(values)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // The body nests a JSON string: values.result is read as text and parsed a
                        // second time. Only code "000000" counts as success; any other code shows
                        // msg.
                        JSONObject object = new JSONObject(values);
                        JSONObject object1 = object.getJSONObject("values");
                        String result = object1.getString("result");
                        JSONObject object2 = new JSONObject(result);
                        String code = object2.getString("code");
                        String msg = object2.getString("msg");
                        if ("000000".equals(code)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<QuerySpecialShiftDepotListBean>() {
                            }.getType();
                            querySpecialShiftDepotListBean = gson.fromJson(result, type);

                            // When a locationUnique extra is present, the shift's start stop name
                            // is matched against the depot list to fill in its id and coordinates,
                            // which checkUnique needs to match price entries. If two depots share
                            // the name, the later one wins.
                            if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("locationUnique"))) {
                                for (DepotList depotNamedepotIDList : querySpecialShiftDepotListBean.getDepotList()) {
                                    String depotName = depotNamedepotIDList.getDepotName();
                                    if (polyListShiftBean.getStartDepotName().equals(depotName)) {
                                        polyListShiftBean.setStartDepotName(depotName);
                                        polyListShiftBean.setStartDepotId(depotNamedepotIDList.getDepotID());
                                        polyListShiftBean.setStartDepotLat(depotNamedepotIDList.getLat());
                                        polyListShiftBean.setStartDepotLong(depotNamedepotIDList.getLng());
                                    }
                                }
                            }
                            // The same name matching, done for the end stop.
                            if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("locationUnique"))) {
                                for (DepotList depotNamedepotIDList : querySpecialShiftDepotListBean.getDepotList()) {
                                    String depotName = depotNamedepotIDList.getDepotName();
                                    if (polyListShiftBean.getEndDepotName().equals(depotName)) {
                                        polyListShiftBean.setEndDepotName(depotName);
                                        polyListShiftBean.setEndDepotId(depotNamedepotIDList.getDepotID());
                                        polyListShiftBean.setEndDepotLat(depotNamedepotIDList.getLat());
                                        polyListShiftBean.setEndDepotLong(depotNamedepotIDList.getLng());
                                    }
                                }
                            }

                            // The order matters here. checkUnique sets linePrice, which the price
                            // methods parse next, and getUserCustomer then chains to
                            // getPassagerDetail.
                            checkUnique();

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
                            getUserCustomer();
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
     * 检查线路，打包信息
     */
    public void checkUnique() {
        // Reads from querySpecialShiftDepotListBean, so the table must already be loaded. The
        // stop-picker results also call this method.
        priceList = querySpecialShiftDepotListBean.getPriceList();
        //不为空就是用户选择的
        if (TextUtils.isEmpty(upCarUnique)) {
            // When no boarding stop has been chosen yet, the shift's start id is looked up in the
            // table. The last matching entry wins, and with no match upCarUnique stays empty.
            for (PriceList priceListBean : querySpecialShiftDepotListBean.getPriceList()) {
                if (polyListShiftBean.getStartDepotId().equals(priceListBean.getStartDepotId())) {
                    this.upCarUnique = priceListBean.getStartDepotId();
                }
            }
        }

        if (TextUtils.isEmpty(downCarUnique)) {
            for (PriceList priceListBean : querySpecialShiftDepotListBean.getPriceList()) {
                if (polyListShiftBean.getEndDepotId().equals(priceListBean.getEndDepotId())) {
                    this.downCarUnique = priceListBean.getEndDepotId();
                }
            }
        }

        // Picks the entry whose start and end ids both match. For example, stops A and B select
        // the A→B entry's price, price id and interval. With no match the previous values remain,
        // and a null upCarUnique or downCarUnique throws here.
        for (PriceList priceListBean : priceList) {
            if (upCarUnique.equals(priceListBean.getStartDepotId())) {
                if (downCarUnique.equals(priceListBean.getEndDepotId())) {
                    linePriceUnique = priceListBean.getLinePriceUnique();
                    linePrice = priceListBean.getLinePrice();
                    intervalTime = priceListBean.getIntervalTime();
                }
            }
        }


        // When the shift came from a location search, the resolved price and interval are written
        // back into it.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("locationUnique"))) {
            polyListShiftBean.setPrice(linePrice);
            polyListShiftBean.setIntervalTime(intervalTime);
        }

    }


    /**
     * 预下单接口
     */
    private void placeOrder(int number) {
        // Builds the order request from the chosen stops, count, coupons and contact fields, then
        // moves on to the payment check when an order id comes back.
        RequestParams params = new RequestParams("https://www.carpool-service.example/com/yxd/pris/kedolaopen/special/guest/placeAnOrder.action");
        params.addBodyParameter("tripType", "S43001");  ///行程类型
        params.addBodyParameter("version", "32010");

        // querySpecialShiftDepotListBeanNew decides whether the same price id is sent as
        // linePriceUnique or as shiftPriceUnique; the other field is sent empty.
        if (querySpecialShiftDepotListBeanNew == null) {
            params.addBodyParameter("linePriceUnique", this.linePriceUnique); //线路定价ID
            params.addBodyParameter("shiftPriceUnique", "");
        } else {
            params.addBodyParameter("linePriceUnique", "");
            params.addBodyParameter("shiftPriceUnique", this.linePriceUnique);
        }

        // The shown date text is parsed back into a long time value, so tv_date must hold the
        // format that getDateToTimeLong expects.
        params.addBodyParameter("departTime", String.valueOf(commonUtils.getDateToTimeLong(tv_date.getText().toString()))); //乘车时间

        if (TextUtils.isEmpty(this.number)) {
            params.addBodyParameter("payCount", "1");
        } else {
            // payCount comes from the field this.number, or "1" when it is empty.
            params.addBodyParameter("payCount", this.number);///打包张数(整形)
        }
        params.addBodyParameter("version", "32010");

        // Each coupon id becomes its own indexed field: couponList[0], couponList[1] and so on.
        if (!(mSelectCouponList == null || mSelectCouponList.size() <= 0)) {
            for (int i = 0; i < mSelectCouponList.size(); i++) {
                params.addBodyParameter("couponList[" + i + "]", mSelectCouponList.get(i));
            }
        }

        // userName is left out when the field is empty. userPhone is sent in every case, even if
        // phoneNumber is null.
        if (!TextUtils.isEmpty(et_user_name.getText().toString())) {
            params.addBodyParameter("userName", et_user_name.getText().toString());  //用户名
        }

        params.addBodyParameter("userPhone", this.phoneNumber);  ///用户手机号

        //上车点名称
        if (startStationBean != null) {
            //上车点名称
            params.addBodyParameter("upDepotName", startStationBean.getStationName());
            //上车点地址
            params.addBodyParameter("upDepotAddr", startStationBean.getStationAdd());
            //上车点经度
            params.addBodyParameter("upDepotLng", String.valueOf(startStationBean.getLongiTude()));
            //上车点纬度
            params.addBodyParameter("upDepotLat", String.valueOf(startStationBean.getLatiTude()));
            //上车点所在城市Id
            params.addBodyParameter("upDepotCityId", new StringBuffer(startStationBean.getAdCode()
                    .subSequence(0, 4)).append("00").toString());
            //上车点adCode
            params.addBodyParameter("upDepotCode", startStationBean.getAdCode());

            // A missing POI is filled from the saved currentcitycode before sending. The city id
            // above keeps the first four characters of adCode and appends "00", so "123456"
            // becomes "123400"; an adCode shorter than four characters throws.
            if (TextUtils.isEmpty(startStationBean.getPOI())) {
                startStationBean.setPOI(SaveData.getString(getActivity(), "currentcitycode", ""));
            }
            //上车点全国ID
            params.addBodyParameter("upDepotUID", startStationBean.getPOI());
        } else {
            //上车点名称
            params.addBodyParameter("upDepotName", polyListShiftBean.getStartDepotName());
            //上车点地址
            params.addBodyParameter("upDepotAddr", "");
            //上车点经度
            params.addBodyParameter("upDepotLng", polyListShiftBean.getStartDepotLong());
            //上车点纬度
            params.addBodyParameter("upDepotLat", polyListShiftBean.getStartDepotLat());
            //上车点所在城市Id
            params.addBodyParameter("upDepotCityId", "");
            //上车点CODE
            params.addBodyParameter("upDepotCode", "");
            //上车点全国ID
            params.addBodyParameter("upDepotUID", "");
        }

        //下车点名称
        if (endStationBean != null) {
            //下车点名称
            params.addBodyParameter("downDepotName", endStationBean.getStationName());
            //下车点地址
            params.addBodyParameter("downDepotAddr", endStationBean.getStationAdd());
            //下车点经度
            params.addBodyParameter("downDepotLng", String.valueOf(endStationBean.getLongiTude()));
            //下车点纬度
            params.addBodyParameter("downDepotLat", String.valueOf(endStationBean.getLatiTude()));
            //下车点所在城市Id
            params.addBodyParameter("downDepotCityId", new StringBuffer(endStationBean.getAdCode().subSequence(0, 4)).append("00").toString());
            //下车点CODE
            params.addBodyParameter("downDepotCode", endStationBean.getAdCode());

            //下车点全国ID
            if (TextUtils.isEmpty(endStationBean.getPOI())) {
                // Same POI fallback and city-id rule as for the boarding stop.
                endStationBean.setPOI(SaveData.getString(getActivity(), "currentcitycode", ""));
            }

            params.addBodyParameter("downDepotUID", endStationBean.getPOI());
        } else {
            //下车点名称
            params.addBodyParameter("downDepotName", polyListShiftBean.getEndDepotName());
            //下车点地址
            params.addBodyParameter("downDepotAddr", "");
            //下车点经度
            params.addBodyParameter("downDepotLng", polyListShiftBean.getEndDepotLong());
            //下车点纬度
            params.addBodyParameter("downDepotLat", polyListShiftBean.getEndDepotLat());
            //下车点所在城市Id
            params.addBodyParameter("downDepotCityId", "");
            //下车点CODE
            params.addBodyParameter("downDepotCode", "");
            //下车点全国ID
            params.addBodyParameter("downDepotUID", "");

        }

        // Unlike the other requests, values.result is read here as a JSON object rather than as a
        // string to parse again.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);
                } else {
                    if (response != null) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject object1 = object.getJSONObject("values");
                            JSONObject result = object1.getJSONObject("result");

                            String code = result.getString("code");
                            String msg = result.getString("msg");
                            if ("000000".equals(code)) {
                                // mOrderId is kept so that leaving the screen opens this order's
                                // details. Payment continues only when orderID is non-empty;
                                // otherwise msg is shown.
                                String orderId = result.getString("orderID");
                                mOrderId = orderId;
                                String orderNo = result.getString("orderNo");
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
     * 得到乘车人信息
     */
    public void getPassagerDetail() {
        // Fetches the member's details to prefill the passenger name field.
        RequestParams entity = new RequestParams("https://www.carpool-service.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(entity, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONObject object1 = object.getJSONObject("values");
                        String result = object1.getString("result");

                        JSONObject object2 = new JSONObject(result);
                        String code = object2.getString("code");
                        String msg = object2.getString("msg");
                        // trueName is read before the code check, so a response without that key
                        // falls into the catch and shows net_erro1 instead of msg.
                        String trueName = object2.getString("trueName");

                        if ("000000".equals(code)) {
                            if (!TextUtils.isEmpty(trueName)) {
                                // Only a non-empty name replaces the field, and setText also runs
                                // the name-length watcher.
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
     * 搜索乘车人列表
     */
    private void getUserCustomer() {
        RequestParams params = new RequestParams("https://www.carpool-service.example/pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger");
        params.addBodyParameter("searchType", "0");

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String values) {
                if ("onError".equals(values)) {
                    showContent(R.string.net_erro);
                } else {
                    // The only check on the response is whether CommonMethod.analysisJSON returns
                    // non-null. On success the price is recomputed and the member name is loaded
                    // next.
                    JSONObject result = CommonMethod.analysisJSON(values);
                    if (result != null) {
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
                        getPassagerDetail();
                    } else {
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    /**
     * 查询渠道支持列表
     */
    private void queryPayCompanyList() {
        // A null object is treated as failure and shows get_message_fail.
        Net_Currency.queryPayCompanyList(getActivity(), new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    showContent(getString(R.string.get_message_fail));
                } else {
                    try {
                        // A balance of zero or less shows the no-money notice and the recharge
                        // label. A later calculatePrice in balance mode may set these labels
                        // again.
                        balance = object.getDouble("balance");
                        if (balance <= 0) {
                            tv_no_money.setVisibility(View.VISIBLE);
                            tv_go_pay.setText(getString(R.string.go_to_recharge));
                        } else {
                            tv_no_money.setVisibility(View.GONE);
                        }

                        // The depot load is chained here, so stops and price load only after the
                        // balance query succeeds. The stop-picker results call this again to
                        // refresh both.
                        querySpecialShiftDepotList();
                    } catch (Exception e) {
                        showContent(getString(R.string.net_erro1));
                    }
                }
            }
        });
    }

    /**
     * 支付前检查
     */
    public void checkPay(String orderId, final String orderNo) {
        // Asks whether order orderId may be paid. With code "000000" and isPay "S11001" it starts
        // payment using the current pay_type; otherwise it shows msg.
        RequestParams params = new RequestParams("https://www.carpool-service.example/com/yxd/pris/kedolaopen/special/guest/paymentCheck.action");
        params.addBodyParameter("orderId", orderId);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String values) {
                if ("onError".equals(values)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(values);
                        JSONObject object1 = object.getJSONObject("values");
                        String result = object1.getString("result");
                        JSONObject object2 = new JSONObject(result);
                        String code = object2.getString("code");
                        String msg = object2.getString("msg");
                        String isPay = object2.getString("isPay");
                        if ("000000".equals(code)) {
                            if ("S11001".equals(isPay)) {
                                goToPay(pay_type, orderId, orderNo);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is paired with the result code its screen returns: 900 with 900, 901
        // with 901, 902 with 901, and 904 with 902. Any other pair is ignored.
        switch (requestCode) {
            // Code 900 only recomputes the price with the current count and coupon.
            case 900:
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
                break;
            case 901:
                if (resultCode == 901) {
                    // Boarding-stop result: a custom station, if returned, sets the label and
                    // mStartCode; otherwise the shift's start stop name is shown.
                    startStationBean = (SearchStationBean) data.getSerializableExtra("mStationBean");

                    polyListShiftBean = (PolyListShiftBean) data.getSerializableExtra("polyListShiftBean");
                    if (startStationBean != null) {
                        tv_select_start_address.setText(startStationBean.getStationName());
                        mStartCode = startStationBean.getAdCode();
                    } else {
                        if (polyListShiftBean != null) {
                            tv_select_start_address.setText(polyListShiftBean.getStartDepotName());
                        }
                    }

                    // The picker's upCarUnique replaces the stored one, so checkUnique keeps it.
                    // queryPayCompanyList then reloads the balance and depot list, which runs
                    // checkUnique again.
                    upCarUnique = data.getStringExtra("upCarUnique");
                    polyListShiftBean = (PolyListShiftBean) data.getSerializableExtra("polyListShiftBean");
                    checkUnique();
                    queryPayCompanyList();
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
                break;
            case 902:
                if (resultCode == 901) {
                    // Alighting-stop result, handled like the boarding one but with its own
                    // extras.
                    endStationBean = (SearchStationBean) data.getSerializableExtra("endStationBean");
                    polyListShiftBean = (PolyListShiftBean) data.getSerializableExtra("polyListShiftBean");
                    if (endStationBean != null) {
                        tv_select_end_address.setText(endStationBean.getStationName());
                        // The end station's adCode replaces endCityCode, which selectDate compares
                        // with the fixed codes.
                        endCityCode = endStationBean.getAdCode();
                    } else {
                        if (polyListShiftBean != null) {
                            tv_select_end_address.setText(polyListShiftBean.getEndDepotName());
                        }
                    }
                    downCarUnique = data.getStringExtra("downCarUnique");
                    checkUnique();
                    queryPayCompanyList();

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
                break;
            case 904:
                if (resultCode == 902) {
                    // Coupon result: the chosen coupon's id replaces any earlier selection, and
                    // its amount becomes couponPrice.
                    mCouponList = (couponList) data.getSerializableExtra("couponList");
                    if (mCouponList != null) {
                        if (mSelectCouponList == null) {
                            mSelectCouponList = new ArrayList<>();
                        }
                        mSelectCouponList.clear();
                        mSelectCouponList.add(mCouponList.getCouponUnique());
                        couponPrice = mCouponList.getCouponMoney();

                        // Keeps at most one decimal place. In "5.678" the dot is at 1, so i is 2
                        // and substring(0, 3) gives "5.6"; "10.50" gives "10.5".
                        if (!TextUtils.isEmpty(couponPrice) && couponPrice.contains(".")) {
                            int i = couponPrice.indexOf(".") + 1;
                            couponPrice = couponPrice.substring(0, i + 1);
                        }

                        tv_coupon.setTextColor(getResources().getColor(R.color.kq_ff9600));
                        tv_coupon.setText("- \u00A5" + couponPrice);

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
                        // With no coupon returned, the discount and label are reset before the
                        // recalculation.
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
                break;
        }
    }

    /**
     * 去支付
     */
    public void goToPay(int payType, String mdOrderId, String orderNo) {
        // All payment work is left to the CharacteristicLinePayUtils constructor, which receives
        // payType, the order id and number, and payMoney. No reference to it is kept.
        new CharacteristicLinePayUtils(getActivity(), payType, mdOrderId, null, payMoney, orderNo);
    }

    /**
     * 计算订单价格
     */
    public void calculatePrice(int count) {
        // The total is count × linePrice, routed through a double and back into BigDecimal. For
        // example, 2 × "12.5" gives 25.0.
        BigDecimal three = new BigDecimal(String.valueOf(new BigDecimal(count).multiply(new BigDecimal(linePrice)).doubleValue()));
        // The coupon is subtracted and the result rounded up to one decimal: 25.0 − "3" is 22.0,
        // while 22.01 would become 22.1.
        BigDecimal four = three.subtract(new BigDecimal(couponPrice));
        BigDecimal five = four.setScale(1, BigDecimal.ROUND_UP);
        payMoney = String.valueOf(five);

        // A coupon larger than the total clamps payMoney to "0": 25.0 − 30 gives -5.0, which is
        // shown as ¥ 0.
        if (!TextUtils.isEmpty(payMoney) && Double.parseDouble(payMoney) <= 0) {
            payMoney = "0";
        }
        tv_order_price.setText("\u00A5 " + payMoney);//就是本地生成的payMoney
        // Only balance mode changes the labels and the silver row here; other modes only update
        // the shown price.
        if (pay_type == 0) {
            // When payMoney exceeds balance, the not-enough notice appears and the whole silver
            // row is hidden.
            if (Double.parseDouble(payMoney) > balance) {
                tv_no_money.setVisibility(View.VISIBLE);
                tv_go_pay.setText(getString(R.string.sf_pay1));

                tv_silver_price.setVisibility(View.GONE);
                rl_silver_pay.setVisibility(View.GONE);
                mSilverView.setVisibility(View.GONE);
            } else {
                tv_no_money.setVisibility(View.GONE);
                tv_go_pay.setText(getString(R.string.sf_pay));

                tv_silver_price.setVisibility(View.VISIBLE);
                rl_silver_pay.setVisibility(View.VISIBLE);
                mSilverView.setVisibility(View.VISIBLE);

                // The copper deduction is five × copperRatio rounded down to one decimal, capped
                // by copperCount. With five 22.0 and ratio "0.10", a count of "5" shows +2.2,
                // while a count of "1" shows +1.0.
                BigDecimal b10 = new BigDecimal(copperCount);
                BigDecimal b11 = new BigDecimal(copperRatio);

                // A zero total hides the copper label and zeroes cupriceCounts; a zero copper
                // count only hides the label.
                if (five.doubleValue() <= 0) {
                    tv_silver_price.setVisibility(View.GONE);
                    cupriceCounts = "0.0";
                } else if (b10.doubleValue() > 0) {
                    tv_silver_price.setVisibility(View.VISIBLE);
                    if (b10.doubleValue() >= five.multiply(b11).doubleValue()) {
                        tv_silver_price.setText("+" + five.multiply(b11).setScale(1, BigDecimal.ROUND_DOWN)
                                .doubleValue() + "铜豆");
                        cupriceCounts = String.valueOf(five.multiply(b11).setScale(1, BigDecimal.ROUND_DOWN)
                                .doubleValue());
                    } else {
                        tv_silver_price.setText("+" + b10.doubleValue() + "铜豆");
                        cupriceCounts = String.valueOf(b10.doubleValue());
                    }
                } else {
                    tv_silver_price.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Price for silver-bean payment. It changes the labels only when pay_type is 4, and it sets
     * payMoney to count × linePrice before the coupon is taken off.
     */
    private void calculateSilverPrice(int count) {
        double three = new BigDecimal(count).multiply(new BigDecimal(linePrice)).doubleValue();
        BigDecimal four = new BigDecimal(couponPrice);

        payMoney = String.valueOf(three);
        BigDecimal b5 = new BigDecimal(silverCount);
        BigDecimal b8 = new BigDecimal(copperCount);
        // pay is the total less the coupon; for example, 2 × "12.5" − "3" = 22.0.
        BigDecimal pay = new BigDecimal(String.valueOf(three)).subtract(four);//减去优惠券后的金额

        BigDecimal b3 = new BigDecimal(copperRatio);//净价抵扣铜豆比例
        BigDecimal b4 = new BigDecimal(silverRatio);//净价抵扣银豆比例
        // payOne is pay less its silver share rounded down: silverRatio "0.5" gives 22.0 − 11.0 =
        // 11.0.
        BigDecimal payOne = pay.subtract(pay.multiply(b4).setScale(1, BigDecimal.ROUND_DOWN));

        if (pay_type == 4) {
            tv_silver_price.setVisibility(View.VISIBLE);

            // A coupon that covers the total shows ¥0 and zero bean amounts.
            if (pay.doubleValue() <= 0) {
                tv_order_price.setText("\u00A50");
                tv_silver_price.setText("");
                silverCounts = String.valueOf(0.0);
                cupriceCounts = String.valueOf(0.0);
            } else if (b5.doubleValue() > 0) {
                if (b8.doubleValue() >= 0) {
                    // Enough silver: with silverCount "20" and a share of 11.0, ¥11.0 is shown.
                    // With copperRatio "0.10" and copperCount "5", copper 2.2 is listed.
                    if (b5.doubleValue() >= pay.multiply(b4).doubleValue()) {
                        if (b8.doubleValue() > pay.multiply(b3).doubleValue()) {
                            tv_order_price.setText("\u00A5" + payOne.doubleValue());
                            tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(
                                    String.valueOf(pay.multiply(b4).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()),
                                    String.valueOf(pay.multiply(b3).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())));
                            silverCounts = String.valueOf(pay.multiply(b4).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                            cupriceCounts = String.valueOf(pay.multiply(b3).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        } else {
                            tv_order_price.setText("\u00A5" + payOne.doubleValue());
                            tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(
                                    String.valueOf(pay.multiply(b4).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()),
                                    String.valueOf(b8.doubleValue())));
                            silverCounts = String.valueOf(pay.multiply(b4).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                            cupriceCounts = String.valueOf(b8.doubleValue());
                        }
                    } else {
                        // Not enough silver: the whole silverCount is taken off. silverCount "4"
                        // against pay 22.0 shows ¥18.0 and silver 4.0.
                        BigDecimal b6 = pay.subtract(b5).setScale(1, BigDecimal.ROUND_DOWN);
                        BigDecimal b7 = b6.setScale(1, BigDecimal.ROUND_DOWN);

                        if (b8.doubleValue() > pay.multiply(b3).doubleValue()) {
                            tv_order_price.setText("\u00A5" + b7.doubleValue());
                            tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(
                                    String.valueOf(b5.doubleValue()),
                                    String.valueOf(pay.multiply(b3).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())));
                            silverCounts = String.valueOf(b5.doubleValue());
                            cupriceCounts = String.valueOf(pay.multiply(b3).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        } else {
                            tv_order_price.setText("\u00A5" + b7.doubleValue());
                            tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(
                                    String.valueOf(b5.doubleValue()),
                                    String.valueOf(b8.doubleValue())));
                            silverCounts = String.valueOf(b5.doubleValue());
                            cupriceCounts = String.valueOf(b8.doubleValue());
                        }
                    }
                }
            } else {
                // With no silver balance, the coupon-reduced total is shown unchanged.
                tv_order_price.setText("\u00A5" + pay.doubleValue());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Without an order the host is simply closed; with one, RouteDetailActivity is opened for
        // it first. Both paths return true.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the fragment also finishes its host activity.
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_start_site:  // 选择上车地点
                mTvShow.setVisibility(View.GONE);
                // The intent is built before the check, but nothing is launched until the depot
                // list has loaded.
                Intent intent = new Intent(getActivity(), SlectUpCarSiteActivity.class);

                if (querySpecialShiftDepotListBean == null) {
                    return;
                }

                // The picker receives both current stop ids and the table, and its answer arrives
                // under request code 901.
                intent.putExtra("polyListShiftBean", polyListShiftBean);
                intent.putExtra("querySpecialShiftDepotListBean", querySpecialShiftDepotListBean);
                intent.putExtra("downCarUnique", downCarUnique);
                intent.putExtra("upCarUnique", upCarUnique);
                startActivityForResult(intent, 901);
                break;
            case R.id.rl_select_end_site:   //选择下车地点
                mTvShow.setVisibility(View.GONE);
                if (querySpecialShiftDepotListBean == null) {
                    return;
                }

                Intent intent1 = new Intent(getActivity(), SlectDownCarSiteActivity.class);
                intent1.putExtra("polyListShiftBean", polyListShiftBean);
                intent1.putExtra("downCarUnique", downCarUnique);
                intent1.putExtra("upCarUnique", upCarUnique);
                intent1.putExtra("querySpecialShiftDepotListBean", querySpecialShiftDepotListBean);
                // The answer arrives under request code 902, with result code 901.
                startActivityForResult(intent1, 902);
                break;
            case R.id.tv_line_detail:   // 线路详情
                Intent intent3 = new Intent(getActivity(), RouteIntroduceActivity.class);
                // Passes the original intent's location and date, not the latest date the user
                // picked.
                intent3.putExtra("locationUnique", getActivity().getIntent().getStringExtra("locationUnique"));
                intent3.putExtra("mDepartData", getActivity().getIntent().getStringExtra("mDepartData"));
                intent3.putExtra("polyListShiftBean", polyListShiftBean);
                startActivity(intent3);
                break;
            case R.id.rl_select_data:  //选择出发时间
                selectDate();
                break;
            case R.id.rl_kdl_pay:   //账户余额支付
                // Balance payment: calculatePrice sets the silver row and labels, then the balance
                // check repeats against the new payMoney. A balance of zero or less shows sf_pay1
                // in every case.
                pay_type = 0;
                tv_order_amount.setText(getString(R.string.total_order_hint));

                if (TextUtils.isEmpty(number)) {
                    calculatePrice(1);
                } else {
                    calculatePrice(Integer.parseInt(number));
                }

                cb_kdl_pay_checked.setChecked(true);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);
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
            case R.id.rl_wechat_pay:  //第三方微信支付
                // WeChat hides the silver row and always shows sf_pay, whatever the balance.
                pay_type = 1;
                tv_order_amount.setText(getString(R.string.total_order_hint));
                if (TextUtils.isEmpty(number)) {
                    calculatePrice(1);
                } else {
                    calculatePrice(Integer.parseInt(number));
                }

                tv_silver_price.setVisibility(View.GONE);
                rl_silver_pay.setVisibility(View.GONE);
                mSilverView.setVisibility(View.GONE);

                tv_go_pay.setText(getString(R.string.sf_pay));
                tv_order_amount.setText(getString(R.string.total_order_hint));

                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(true);
                cb_alipay_checked.setChecked(false);
                break;
            case R.id.rl_alipay:   //支付宝支付
                // Alipay is handled the same way as WeChat.
                pay_type = 2;
                tv_order_amount.setText(getString(R.string.total_order_hint));
                if (TextUtils.isEmpty(number)) {
                    calculatePrice(1);
                } else {
                    calculatePrice(Integer.parseInt(number));
                }

                tv_silver_price.setVisibility(View.GONE);
                rl_silver_pay.setVisibility(View.GONE);
                mSilverView.setVisibility(View.GONE);

                tv_go_pay.setText(getString(R.string.sf_pay));
                tv_order_amount.setText(getString(R.string.total_order_hint));
                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(true);
                break;
            case R.id.tv_guarantee_amount:   //查看安全保价
                startActivityForResult(new Intent(getActivity(), RouteGuaranteeActivity.class), 905);
                break;
            case R.id.rl_silver_pay:  //银豆支付
                // Silver mode compares payMoney, which calculateSilverPrice sets to the total
                // before the coupon, with the balance.
                pay_type = 4;
                tv_order_amount.setText(getString(R.string.total_order_hint));
                if (TextUtils.isEmpty(number)) {
                    calculateSilverPrice(1);
                } else {
                    calculateSilverPrice(Integer.parseInt(number));
                }

                cb_silver_pay_checked.setChecked(true);
                cb_kdl_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);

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
            case R.id.tv_silver_query: //银豆支付问题
                // Opens a fixed help entry, passing title, product type and question id extras.
                Intent intent5 = new Intent(getActivity(), EDetailsfProblemActivity.class);
                intent5.putExtra("title", "客豆问题");
                intent5.putExtra("productType", "000000");
                intent5.putExtra("quesUnique", "e282f5179dd34d10a1053ed9f3f1bd0e");
                startActivity(intent5);

                break;
            case R.id.tv_go_pay:  //支付
                // The pay button shows a fixed notice through PopupUtils.
                PopupUtils.promptSelectPassager(getActivity(),
                        "抱歉,该地区城市出行业务暂未开通,敬请期待!");
                break;
            case R.id.tv_order_detail: //订单明细
                // setCompoundDrawables draws nothing without bounds, so the drawable is first
                // sized to its minimum dimensions.
                Drawable drawable = getResources().getDrawable(R.drawable.ic_order_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_order_detail.setCompoundDrawables(null, null, drawable, null);
                // The popup receives the bean amounts from the last price calculation, linePrice,
                // the count ("1" when empty) and the coupon.
                if (TextUtils.isEmpty(number)) {
                    PopupUtils.showStartArrangeMoneyDetail(silverCounts,
                            cupriceCounts, pay_type, getActivity(),
                            rl_go_to_pay, tv_order_detail,
                            linePrice, String.valueOf(1), couponPrice);
                } else {
                    PopupUtils.showStartArrangeMoneyDetail(silverCounts,
                            cupriceCounts, pay_type,
                            getActivity(), rl_go_to_pay,
                            tv_order_detail, linePrice, number, couponPrice);
                }
                break;
            case R.id.tv_coupon:  //优惠券
                // A pay_type of 3 refuses coupons and shows nonsupport_coupon.
                if (pay_type == 3) {
                    showContent(getString(R.string.nonsupport_coupon));
                } else {
                    Intent intent6 = new Intent(getActivity(), MyCouponsActivity.class);
                    // A coupon already chosen is passed to the coupon screen and dropped here, and
                    // the price is recomputed. As a result, ticketMoney is the total without that
                    // coupon.
                    if (mCouponList != null) {
                        intent6.putExtra("mCouponList", mCouponList);
                        couponPrice = "0";
                        mSelectCouponList.clear();
                        tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                        tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));

                        if (pay_type == 4) {
                            if (TextUtils.isEmpty(number)) {
                                calculateSilverPrice(1);
                            } else {
                                calculateSilverPrice(Integer.parseInt(number));
                            }
                        } else if (TextUtils.isEmpty(number)) {
                            calculatePrice(1);
                        } else {
                            calculatePrice(Integer.parseInt(number));
                        }
                    }
                    // The chosen coupon comes back under request code 904 with result code 902.
                    intent6.putExtra("productType", "001015");
                    intent6.putExtra("suitableProId", "070015");
                    intent6.putExtra("ticketMoney", payMoney);
                    startActivityForResult(intent6, 904);
                }
                break;
        }
    }

    /**
     * Loads bean balances and ratios into the string fields that both price methods read. It does
     * not recalculate, so the new values appear at the next recalculation.
     */
    private void queryPointBalance() {
        RequestParams params = new RequestParams("https://www.carpool-service.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305002");
        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String response) {
                if ("onError".equals(response)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONObject object1 = object.getJSONObject("values");
                        String result = object1.getString("result");

                        JSONObject object2 = new JSONObject(result);
                        String code = object2.getString("code");
                        String msg = object2.getString("msg");

                        if ("000000".equals(code)) {
                            // The values are stored unparsed; a non-numeric value would make the
                            // BigDecimal constructors in the price methods throw.
                            copperCount = object2.getString("copperCount");
                            copperRatio = object2.getString("copperRatio");
                            silverCount = object2.getString("silverCount");
                            silverRatio = object2.getString("silverRatio");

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
