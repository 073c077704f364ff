/*
 * Runs a booking form for one shared-ride shift. It reads the chosen shift, its price table and
 * the optional boarding and alighting stations from the host activity's intent, fills the form,
 * and recomputes the fare whenever the passenger count, the coupon or the payment row changes. The
 * fare is linePrice (chosen by checkUnique from the price table) times the passenger count, minus
 * couponPrice; on the silver row it is further split into silver and copper deductions, using the
 * counts and ratios that queryPointBalance stores. On start, queryPayCompanyList stores the
 * balance and then chains getUserCustomer, which computes the first fare, and getPassagerDetail,
 * which fills the passenger name. placeOrder posts the order, checkPay confirms it, and goToPay
 * hands payMoney to CharacteristicLinePayUtils.
 */
package com.garvemex.app.common.characteristicline.fragment;

import android.annotation.SuppressLint;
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
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.PriceListJoincarpool;
import com.garvemex.app.common.characteristicline.bean.QuerySpecialShiftDepotListBeanJoinCarpool;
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
 * （异地合乘）预定特色线路车票界面
 */
public class FillOrderCarPoolFragment extends RouteFragment implements View.OnClickListener{
    //线路价格
    private String linePrice;
    //乘坐人姓名
    private ClearEditText et_user_name ;
    //关于购票
    private TextView tv_order_price,tv_coupon,tv_order_detail;
    //常乘地址
    private TextView tv_start_address,tv_end_address;
    //发车时间,上下车时间
    private TextView tv_start_date,tv_start_time,tv_end_time;
    /**
     * setViewValue and each of the four payment-row click handlers set all four boxes explicitly,
     * so one box is left checked and it matches pay_type.
     */
    private CheckBox cb_kdl_pay_checked, cb_wechat_pay_checked, cb_alipay_checked,cb_silver_pay_checked;//币,微信支付,支付宝,银币支付
    //担保金额详细说明
    private TextView tv_insurance_instructions,tv_guarantee_amount;
    //去支付
    private TextView tv_go_pay,tv_no_money,tv_silver_query,tv_message,tv_empty_passager_name;
    /**
     * Divider that is shown and hidden together with rl_silver_pay, both in the payment-row
     * handlers and in the coin branch of calculatePrice.
     */
    private View mSilverLine;
    //手机
    private ClearEditText  et_phone_number;
    //其他支付方式
    private RelativeLayout rl_kdl_pay, rl_wechat_pay,
            rl_alipay,rl_go_to_pay,rl_silver_pay;
    /**
     * Selected payment row. 0 is the coin row and the default. 1 and 2 are rl_wechat_pay and
     * rl_alipay. 4 is rl_silver_pay. 3 is only tested in the coupon handler. calculatePrice
     * touches the balance and copper views only for 0, and calculateSilverPrice displays anything
     * only for 4.
     */
    private int pay_type = 0;
    private int ticketLimit = 3;
    private String phoneNumber;
    /**
     * Set from the queryPayCompanyList response and 0.0 until then. Before that response arrives,
     * any positive payMoney compares as greater than the balance in calculatePrice and the
     * coin-row handler.
     */
    private Double balance = 0.0;
    /**
     * Last coupon returned by MyCouponsActivity. It is only ever non-null after onActivityResult
     * has also created mSelectCouponList, so the coupon handler can clear that list without a null
     * check.
     */
    private couponList mCouponList = null;
    //上车站点
    private SearchStationBean mStationBean = null;
    //下车站点
    private SearchStationBean endStationBean = null;
    /**
     * Decimal string of the amount due. calculatePrice writes it after the coupon, floored at "0".
     * calculateSilverPrice writes the count times the line price before the coupon. The balance
     * checks, the "ticketMoney" extra and goToPay read it.
     */
    private String payMoney = "0";
    /**
     * Coupon value as a decimal string. It must always parse as a BigDecimal, because both price
     * methods subtract it. It goes back to "0" whenever the count, the coin or silver row, or the
     * coupon screen is opened again.
     */
    private String couponPrice = "0";
    /**
     * Both city codes are first taken from the intent, then replaced in setViewValue by the first
     * four characters of the station ad code plus "00" whenever a station bean is present.
     */
    private String mStartCode = "";
    private String mEndCode = "";
    /**
     * upCarUnique and downCarUnique come from the intent. checkUnique falls back to the first and
     * last depot IDs when either one is empty.
     */
    private String mileage,downCarUnique,upCarUnique;
    /**
     * Root view inflated in onCreateView. initView finds every widget through it, so onCreateView
     * must have run before onActivityCreated calls initView.
     */
    private View view;
    protected OptionsPickerView mTimePicker;
    /**
     * Filled once in addListener with labels "1人" up to "N人". A picker index i therefore stands
     * for i + 1 passengers.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    /**
     * Passenger count as a string, taken from the picker label. It stays null until the picker is
     * used, and every caller treats empty as 1 passenger.
     */
    private String number = null;
    private String mLineType;
    private StringBuffer str;
    //用户第一次进入多少人
    private TextView mTvNumber;
    //合乘列表信息
    private PolyListShiftBean polyListShiftBean;
    /**
     * Supplies both the price table and the depot list to checkUnique. It must be present in the
     * intent, because checkUnique reads it without a null check.
     */
    private QuerySpecialShiftDepotListBeanJoinCarpool querySpecialShiftDepotListBean;
    //价格信息
    private ArrayList<PriceListJoincarpool> priceList;
    // ShiftPriceUnique
    private String shiftPriceUnique ;
    /**
     * Row that opens the passenger-count picker through onClick.
     */
    private RelativeLayout mRlNumber;

    private TextView tv_order_amount,tv_silver_price;
    /**
     * Coupon IDs sent as couponList[i] in placeOrder. It holds at most one ID, because
     * onActivityResult clears it before adding the selected coupon.
     */
    private ArrayList<String> mSelectCouponList;
    private View view_distance;

    /**
     * The copper and silver counts and ratios start as parseable defaults and are replaced by
     * queryPointBalance on success. The calculate methods wrap them in BigDecimal, so the response
     * must carry numeric text.
     */
    private String copperCount = "0";
    private String copperRatio = "0.00";
    private String silverCount = "0";
    private String silverRatio = "0.0";

    /**
     * Silver and copper amounts last shown on screen, written by the calculate methods and passed
     * to the price-detail popup.
     */
    private String silverCounts = "0.0";
    private String cupriceCounts = "0.0";

    /**
     * mLineType must be read before addListener, which calls mLineType.equals; if the "LineType"
     * extra is missing, that call throws. initView also has to run first, because addListener
     * registers listeners on the widgets it binds. The two requests are both started here, so
     * calculatePrice uses whatever copper values queryPointBalance has stored when it runs, or the
     * "0" defaults.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLineType = getActivity().getIntent().getStringExtra("LineType");
        initView();
        addListener();
        //获取支付方式
        queryPayCompanyList();
        //积分余额
        queryPointBalance();
    }


    /**
     * The inflated layout is kept in the view field for initView, which runs later from
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fillorder_carpool, container,
                false);
        return view;
    }

    @Override
    protected void initView() {
        // Every extra is read from the activity's intent rather than from fragment arguments.
        // Station beans may be null, and setViewValue then falls back to the depot names in
        // polyListShiftBean.
        querySpecialShiftDepotListBean = (QuerySpecialShiftDepotListBeanJoinCarpool) getActivity().getIntent().getSerializableExtra("querySpecialShiftDepotListBean");
        mStationBean = (SearchStationBean) getActivity().getIntent().getSerializableExtra("mStationBean");
        endStationBean = (SearchStationBean) getActivity().getIntent().getSerializableExtra("endStationBean");
        mStartCode = getActivity().getIntent().getStringExtra("startCityCode");
        mEndCode = getActivity().getIntent().getStringExtra("endCityCode");
        upCarUnique = getActivity().getIntent().getStringExtra("upCarUnique");
        downCarUnique = getActivity().getIntent().getStringExtra("downCarUnique");
        mileage = getActivity().getIntent().getStringExtra("mileage");
        polyListShiftBean = (PolyListShiftBean) getActivity().getIntent().getSerializableExtra("polyListShiftBean");
        str = new StringBuffer();
        //用车费用总额  去支付
        mSilverLine = view.findViewById(R.id.silver_line);
        tv_order_amount = (TextView) view.findViewById(R.id.tv_order_amount);
        tv_silver_price = (TextView) view.findViewById(R.id.tv_silver_price);
        mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        mRlNumber = (RelativeLayout) view.findViewById(R.id.rl_number);
        //常乘
        tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);
        //发车时间,上下车时间
        tv_start_date = (TextView) view.findViewById(R.id.tv_start_date);
        tv_start_time = (TextView) view.findViewById(R.id.tv_international_starttime);
        tv_end_time = (TextView) view.findViewById(R.id.tv_international_endtime);
        //总金额，共支付
        tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
        tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        tv_order_detail = (TextView) view.findViewById(R.id.tv_order_detail);
        //保险说明与写明
        tv_insurance_instructions = (TextView) view.findViewById(R.id.tv_insurance_instructions);
        tv_guarantee_amount = (TextView) view.findViewById(R.id.tv_guarantee_amount);
        //去支付
        tv_go_pay = (TextView) view.findViewById(R.id.tv_go_pay);
        //支付方式
        cb_kdl_pay_checked = (CheckBox) view.findViewById(R.id.cb_kdl_pay_checked);
        cb_wechat_pay_checked = (CheckBox) view.findViewById(R.id.cb_wechat_pay_checked);
        cb_alipay_checked = (CheckBox) view.findViewById(R.id.cb_alipay_checked);
        rl_kdl_pay = (RelativeLayout) view.findViewById(R.id.rl_kdl_pay);
        rl_wechat_pay = (RelativeLayout) view.findViewById(R.id.rl_wechat_pay);
        rl_alipay = (RelativeLayout) view.findViewById(R.id.rl_alipay);
        tv_no_money = (TextView) view.findViewById(R.id.tv_no_money);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_empty_passager_name = (TextView) view.findViewById(R.id.tv_empty_passager_name);
        view_distance = view.findViewById(R.id.view_distance);
        //姓名、电话
        et_user_name = (ClearEditText) view.findViewById(R.id.et_user_name);
        et_phone_number = (ClearEditText) view.findViewById(R.id.et_phone_number);
        rl_go_to_pay = (RelativeLayout) view.findViewById(R.id.rl_go_to_pay);
        rl_silver_pay = (RelativeLayout) view.findViewById(R.id.rl_silver_pay);
        cb_silver_pay_checked = (CheckBox) view.findViewById(R.id.cb_silver_pay_checked);
        tv_silver_query = (TextView) view.findViewById(R.id.tv_silver_query);
        // Starts at "1人" to match the null number, which every calculation treats as one
        // passenger.
        mTvNumber.setText("1人");
        // setViewValue runs before addListener, so its phone prefill does not trigger the phone
        // watcher and overwrite phoneNumber.
        setViewValue();

        // checkUnique sets linePrice here, before the first price calculation, which happens later
        // in the getUserCustomer callback.
        checkUnique();
    }

    /**
     * 填充控件的数据
     **/
    @SuppressLint("SetTextI18n")
    private void setViewValue() {
        // With a station bean, the city code keeps the first four characters of its ad code and
        // appends "00", so "123456" becomes "123400". The ad code must be at least four characters
        // long, or substring throws.
        if (mStationBean != null) {
            mStartCode = mStationBean.getAdCode().substring(0,4)+"00";
            tv_start_address.setText(mStationBean.getStationName());

        } else {
            // polyListShiftBean is used without a null check here and for the date labels below,
            // so the intent must carry it.
            tv_start_address.setText(polyListShiftBean.getStartDepotName());

        }

        if (endStationBean != null) {
            mEndCode = endStationBean.getAdCode().substring(0,4)+"00";
            tv_end_address.setText(endStationBean.getStationName());
        } else {
            tv_end_address.setText(polyListShiftBean.getEndDepotName());
        }

        // The form opens on the coin row with the silver row visible. calculatePrice may hide the
        // silver row later, once the balance is known.
        pay_type = 0;
        rl_silver_pay.setVisibility(View.VISIBLE);
        mSilverLine.setVisibility(View.VISIBLE);
        cb_kdl_pay_checked.setChecked(true);
        cb_silver_pay_checked.setChecked(false);
        cb_wechat_pay_checked.setChecked(false);
        cb_alipay_checked.setChecked(false);
        //填充电话号
        String phone = SaveData.getName1(getActivity());

        // The text returned by commonUtils.getPhoneNumber is shown in the field, while phoneNumber
        // keeps the stored string unchanged until the user edits the field. Any exception only
        // leaves both empty.
        try {
            if (!TextUtils.isEmpty(phone)) {
                et_phone_number.setText(commonUtils.getPhoneNumber(phone));
                phoneNumber = phone;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        //显示车票日期
        tv_start_date.setText(commonUtils.getTimeToDates(commonUtils.getDateToTime11(polyListShiftBean.getDepartTime())));
        //发车时间、到达时间
        tv_start_time.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTime11(polyListShiftBean.getDepartTime())));
        // Depart and end times go through the same getDateToTime11 conversion before formatting.
        // Only the depart time feeds the date label.
        tv_end_time.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTime11(polyListShiftBean.getEndTime())));
    }

    /**
     * Single click handler for every view registered in addListener, dispatched by view id.
     * Handlers that change count, coupon or payment row call a price method again themselves.
     */
    public void onClick(View view) {
        Drawable drawable;
        switch (view.getId()) {
            case R.id.tv_order_detail:
                // Swaps the arrow drawable before opening the popup. setBounds is needed because
                // setCompoundDrawables draws nothing for a drawable without bounds.
                drawable = getResources().getDrawable(
                        R.drawable.ic_order_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_order_detail.setCompoundDrawables(null, null, drawable, null);
                // The popup gets the current silver and copper amounts, pay_type, linePrice and
                // couponPrice, with "1" standing in for an unset passenger count.
                if (TextUtils.isEmpty(number)) {
                    PopupUtils.showStartArrangeMoneyDetail(silverCounts,cupriceCounts,pay_type,getActivity(), rl_go_to_pay, tv_order_detail,linePrice,
                            String.valueOf(1),couponPrice);
                } else {
                    PopupUtils.showStartArrangeMoneyDetail(silverCounts,cupriceCounts,pay_type,getActivity(), rl_go_to_pay, tv_order_detail,linePrice,
                            number,couponPrice);
                }
                break;
            case R.id.tv_coupon://选择优惠券
                // With pay_type 3 the coupon screen is not opened and only a message is shown.
                if (pay_type == 3) {
                    showContent(getString(R.string.nonsupport_coupon));
                } else {
                    //选择优惠券
                    Intent intent = new Intent(getActivity(),  MyCouponsActivity.class);
                    // When a coupon was already chosen, it is dropped and the fare is recomputed
                    // first, so the "ticketMoney" extra excludes the coupon. For example, with
                    // linePrice "30" and one passenger it becomes "30.0" on the coin row and on
                    // the silver row alike.
                    if (mCouponList != null) {
                        intent.putExtra("mCouponList", mCouponList);
                        couponPrice = "0";
                        mSelectCouponList.clear();
                        tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                        tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));
                        if (pay_type == 4) {
                            if(TextUtils.isEmpty(number)){
                                calculateSilverPrice(1);
                            }else{
                                calculateSilverPrice(Integer.parseInt(number));
                            }
                        }else{
                            if(TextUtils.isEmpty(number)){
                                calculatePrice(1);
                            }else{
                                calculatePrice(Integer.parseInt(number));
                            }
                        }
                    }
                    intent.putExtra("productType", "001015");
                    intent.putExtra("suitableProId", "070015");
                    intent.putExtra("ticketMoney", payMoney);
                    // Request code 904 is handled in onActivityResult, which reacts only to result
                    // code 902.
                    startActivityForResult(intent, 904);
                }
                break;
            // Choosing the coin row drops the coupon, recomputes the fare, and then decides the
            // pay label. For example, with balance 50.0 and payMoney "80.5", the shortage notice
            // appears and the button shows sf_pay1. With payMoney "40.0" the notice is hidden and
            // the button shows sf_pay.
            case R.id.rl_kdl_pay://币支付
                pay_type = 0;
                couponPrice = "0";
                if (mSelectCouponList != null) {
                    mSelectCouponList.clear();
                }
                if(TextUtils.isEmpty(number)){
                    calculatePrice(1);
                }else{
                    calculatePrice(Integer.parseInt(number));
                }
                tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));

                tv_order_amount.setText(getString(R.string.total_order_hint));
                cb_kdl_pay_checked.setChecked(true);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);
                //支付后余额小于0，显示余额不足，并可以点击充值
                if (balance <= 0) {
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                } else if (Double.parseDouble(payMoney) > balance) {
                    tv_no_money.setVisibility(View.VISIBLE);
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                } else {
                    tv_no_money.setVisibility(View.GONE);
                    tv_go_pay.setText(getString(R.string.sf_pay));
                }
                break;
            case R.id.tv_no_money://前往充值
                startActivity(new Intent(context, ERechargeActivity.class));
                break;
            case R.id.rl_wechat_pay://微信支付
                // The coupon is kept on this row, unlike the coin and silver rows. calculatePrice
                // skips its balance and copper block when pay_type is not 0, so the silver row,
                // the copper label and the button text are set directly here.
                pay_type = 1;
                tv_silver_price.setVisibility(View.GONE);
                tv_order_amount.setText(getString(R.string.total_order_hint));
                if(TextUtils.isEmpty(number)){
                    calculatePrice(1);
                }else{
                    calculatePrice(Integer.parseInt(number));
                }
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
                tv_go_pay.setText(getString(R.string.sf_pay));
                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(true);
                cb_alipay_checked.setChecked(false);
                break;
            case R.id.rl_alipay://支付宝支付
                // Same handling as the rl_wechat_pay row, with pay_type 2.
                pay_type = 2;
                tv_silver_price.setVisibility(View.GONE);
                tv_order_amount.setText(getString(R.string.total_order_hint));
                if(TextUtils.isEmpty(number)){
                    calculatePrice(1);
                }else{
                    calculatePrice(Integer.parseInt(number));
                }
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
                tv_go_pay.setText(getString(R.string.sf_pay));
                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(true);
                break;
            // Every click builds a new picker from options1Items.
            case R.id.rl_number:
                initTimePicker();
                break;
            case R.id.rl_silver_pay://银币支付
                // The coupon is cleared and the silver split recomputed. The balance test below
                // then compares the balance with payMoney, which on this path is the count times
                // the line price without any coupon.
                pay_type = 4;
                couponPrice = "0";
                if (mSelectCouponList != null) {
                    mSelectCouponList.clear();
                }
                if(TextUtils.isEmpty(number)){
                    calculateSilverPrice(1);
                }else{
                    calculateSilverPrice(Integer.parseInt(number));
                }
                tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));

                tv_order_amount.setText(getString(R.string.total_order_hint));
                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(true);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);

                //支付后余额小于0，显示余额不足，并可以点击充值
                if (balance <= 0) {
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                } else if (Double.parseDouble(payMoney) > balance) {
                    tv_no_money.setVisibility(View.VISIBLE);
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                } else {
                    tv_no_money.setVisibility(View.GONE);
                    tv_go_pay.setText(getString(R.string.sf_pay));
                }
                break;
            case R.id.tv_silver_query:
                // Opens the help page with fixed extras and sets nothing on this form.
                Intent intents = new Intent(getActivity(), EDetailsfProblemActivity.class);
                intents.putExtra("title","客豆问题");
                intents.putExtra("productType","000000");
                intents.putExtra("quesUnique","e282f5179dd34d10a1053ed9f3f1bd0e");
                startActivity(intents);
                break;
            // This handler only shows a fixed prompt.
            case R.id.tv_go_pay:
                PopupUtils.promptSelectPassager(getActivity(), "抱歉,该地区城市出行业务暂未开通,敬请期待!");
                break;
            default:

                break;
        }

    }

    /**
     * Registers this fragment as click listener, builds the passenger-count options, and attaches
     * the phone and name watchers. It must run after initView, which binds every view used here.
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
        String max = "0";
        // The upper passenger count comes from a saved setting chosen by mLineType. An empty saved
        // value is replaced with 6 or 4. A saved "0" gives an empty picker list, and non-numeric
        // text makes parseInt throw.
        if(!mLineType.equals("S22001")){	//异地合乘
            max = SaveData.getString(getActivity(), "hmCount", "0");
            if (TextUtils.isEmpty(max)) {
                max = "6";
            }
        }else{	//同路合乘
            max = SaveData.getString(getActivity(), "sameWayCount", "0");
            if (TextUtils.isEmpty(max)) {
                max = "4";
            }
        }

        int sunNumber = Integer.parseInt(max);
        // With max "4" this adds "1人", "2人", "3人" and "4人", with ids 0 to 3.
        for (int i = 0; i < sunNumber; i++) {
            int ii = i + 1;
            options1Items.add(new ProvinceBean(i, ii + "人", "描述部分", "其他数据"));
        }
        // 电话监听
        et_phone_number.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                phoneNumber = s.toString().trim();
            }
        });
        // 姓名长度限制：半角字符计1，其他字符计2，超过14则截断
        et_user_name.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // setText below fires this watcher again. On the second pass the name is short
                // enough, so the loop ends without another cut.
                Editable editable = et_user_name.getText();
                String charSequence = editable.toString().trim();
                int selEndIndex = Selection.getSelectionEnd(editable);
                char[] tempName = charSequence.toCharArray();

                int nameLength = 0;
                for (int i = 0; i < tempName.length; i++) {
                    char tmp = tempName[i];
                    // Characters from space through 'z' count 1. Everything else, including '{' to
                    // '~' and all non-ASCII characters such as Chinese, counts 2.
                    if (tmp >= ' ' && tmp <= 'z') {
                        nameLength++;
                    } else {
                        nameLength += 2;
                    }
                    // Seven Chinese characters give 14. An eighth, at i = 7, brings it to 16, so
                    // the text is cut to its first seven characters.
                    if (nameLength > 14) {
                        s = charSequence.substring(0, i);
                        et_user_name.setText(s);
                        editable = et_user_name.getText();
                        int newLen = editable.length();
                        // The old cursor position may lie past the shortened text, so it is
                        // clamped to the new length before being restored.
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        Selection.setSelection(editable, selEndIndex);
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });
    }

    private void initTimePicker() {
        // The selection listener updates the label and number, drops the coupon, and recomputes
        // with the method that matches pay_type.
        mTimePicker = new OptionsPickerView<>(getActivity());
        mTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @SuppressLint("SetTextI18n")
            public void onOptionsSelect(int options1, int option2, int options3) {
                final String tx = options1Items.get(options1).getPickerViewText();
                mTvNumber.setText(tx);
                // Only the first character of the label is kept, so "3人" gives "3".
                number = tx.substring(0, 1);
                couponPrice = "0";
                if (mSelectCouponList != null) {
                    mSelectCouponList.clear();
                }
                tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));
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
     * 根据上下车站点确定班次价格
     */
    public void checkUnique() {
        // The price table is read once from the intent bean and then reused.
        if (priceList == null) {
            priceList = querySpecialShiftDepotListBean.getPriceList();
        }
        if (TextUtils.isEmpty(upCarUnique)) {
            // Missing boarding or alighting IDs default to the first and last depot of the shift.
            // An empty depot list makes get(0) throw.
            upCarUnique = querySpecialShiftDepotListBean.getDepotList().get(0).getDepotID();
        }
        if (TextUtils.isEmpty(downCarUnique)) {
            downCarUnique = querySpecialShiftDepotListBean.getDepotList().get(querySpecialShiftDepotListBean.getDepotList().size()-1).getDepotID();
        }
        // Every entry is scanned, and a later match overwrites an earlier one. If nothing matches,
        // linePrice and shiftPriceUnique keep their previous values. On the first call that is
        // null, and new BigDecimal(linePrice) in the price methods then throws.
        for (PriceListJoincarpool priceListJoincarpool : priceList) {
            if (upCarUnique.equals(priceListJoincarpool.getStartDepotId()) && downCarUnique.equals(priceListJoincarpool.getEndDepotId())) {
                shiftPriceUnique = priceListJoincarpool.getShiftPriceUnique();
                linePrice = priceListJoincarpool.getShiftPrice();
            }
        }
    }

    private void placeOrder(int payType) {
        // Builds the order as form fields: shift price ID, passenger count, depart time, coupons,
        // passenger details, and boarding and alighting depots.
        RequestParams rp = new RequestParams("http://api.carpool-app.example/com/yxd/pris/kedolaopen/special/guest/placeAnOrder.action");
        //合乘预定
        rp.addBodyParameter("tripType", "S43001");
        //version
        rp.addBodyParameter("version", "32010");
        //班次信息	linePriceUnique
        rp.addBodyParameter("linePriceUnique", "");
        // 路线ID
        rp.addBodyParameter("shiftPriceUnique", shiftPriceUnique);
        // 数量
        if(TextUtils.isEmpty(number)){
            // An unset count is sent as "1", as everywhere else in the form.
            rp.addBodyParameter("payCount", "1");
        }else{
            rp.addBodyParameter("payCount", number);
        }
        //version
        rp.addBodyParameter("version", "32010");
        //发车时间
        rp.addBodyParameter("departTime", String.valueOf(commonUtils.getDateToTime11(polyListShiftBean.getDepartTime())));
        //是否使用优惠券
        if(mSelectCouponList!=null && mSelectCouponList.size() > 0){
            // Coupons are sent as indexed keys, couponList[0] and so on, one per selected ID.
            for (int i = 0; i < mSelectCouponList.size(); i++) {
                rp.addBodyParameter("couponList["+i+"]", mSelectCouponList.get(i));
            }
        }
        // userName is sent only when the trimmed field is not blank. userPhone is always sent,
        // from phoneNumber.
        if (!TextUtils.isEmpty(et_user_name.getText().toString().trim())) {
            rp.addBodyParameter("userName", et_user_name.getText().toString().trim());
        }
        rp.addBodyParameter("userPhone", phoneNumber);
        if (mStationBean != null) {
            rp.addBodyParameter("upDepotName", mStationBean.getStationName());
            rp.addBodyParameter("upDepotAddr", mStationBean.getStationAdd());
            rp.addBodyParameter("upDepotLng", String.valueOf(mStationBean.getLongiTude()));
            rp.addBodyParameter("upDepotLat", String.valueOf(mStationBean.getLatiTude()));
            // The city ID uses the same four-character-plus-"00" rule as setViewValue. The full ad
            // code goes separately as upDepotCode.
            rp.addBodyParameter("upDepotCityId", new StringBuffer(mStationBean.getAdCode().subSequence(0, 4)).append("00").toString());
            rp.addBodyParameter("upDepotCode", mStationBean.getAdCode());
            // An empty POI is replaced in the bean itself by the saved "currentcitycode" value, so
            // later reads of this bean see the replacement too.
            if (TextUtils.isEmpty(mStationBean.getPOI())) {
                mStationBean.setPOI(SaveData.getString(getActivity(), "currentcitycode", ""));
            }
            rp.addBodyParameter("upDepotUID", mStationBean.getPOI());
        }else{

            // Without a chosen station, the shift's own depot name and coordinates are sent and
            // the other boarding fields are sent as empty strings.
            rp.addBodyParameter("upDepotName", polyListShiftBean.getStartDepotName());
            rp.addBodyParameter("upDepotAddr","");
            rp.addBodyParameter("upDepotLng", polyListShiftBean.getStartDepotLong());
            rp.addBodyParameter("upDepotLat", polyListShiftBean.getStartDepotLat());
            rp.addBodyParameter("upDepotCityId", "");
            rp.addBodyParameter("upDepotCode", "");
            rp.addBodyParameter("upDepotUID", "");
        }
        if (endStationBean != null) {
            rp.addBodyParameter("downDepotName", endStationBean.getStationName());
            rp.addBodyParameter("downDepotAddr", endStationBean.getStationAdd());
            rp.addBodyParameter("downDepotLng", String.valueOf(endStationBean.getLongiTude()));
            rp.addBodyParameter("downDepotLat", String.valueOf(endStationBean.getLatiTude()));
            rp.addBodyParameter("downDepotCityId", new StringBuffer(endStationBean.getAdCode().subSequence(0, 4)).append("00").toString());
            rp.addBodyParameter("downDepotCode", endStationBean.getAdCode());
            // Same POI fallback as the boarding station, written into endStationBean.
            if (TextUtils.isEmpty(endStationBean.getPOI())) {
                endStationBean.setPOI(SaveData.getString(getActivity(), "currentcitycode", ""));
            }
            rp.addBodyParameter("downDepotUID", endStationBean.getPOI());
        } else {

            // Without a chosen alighting station, the shift's end depot name and coordinates are
            // sent and the other alighting fields are sent as empty strings.
            rp.addBodyParameter("downDepotName", polyListShiftBean.getEndDepotName());
            rp.addBodyParameter("downDepotAddr","");
            rp.addBodyParameter("downDepotLng", polyListShiftBean.getEndDepotLong());
            rp.addBodyParameter("downDepotLat", polyListShiftBean.getEndDepotLat());
            rp.addBodyParameter("downDepotCityId", "");
            rp.addBodyParameter("downDepotCode", "");
            rp.addBodyParameter("downDepotUID", "");
        }
        post(rp, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback receives "onError" on network failure and may receive null. Both
                // are handled before any parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else if (result != null) {
                    try {
                        // Here values.result is read as a nested object. The other callbacks read
                        // it as a string and parse that string again.
                        JSONObject jo = new JSONObject(result)
                                .getJSONObject("values").getJSONObject("result");
                        String code = jo.getString("code");
                        String msg = jo.getString("msg");
                        if ("000000".equals(code)) {
                            String orderId = jo
                                    .getString("orderID");
                            String orderNo = jo
                                    .getString("orderNo");
                            // A success code without an order ID shows msg instead of continuing
                            // to checkPay.
                            if(!TextUtils.isEmpty(orderId)){
                                checkPay(orderId, orderNo);
                            }else{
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

    public void getPassagerDetail() {
        // Fetches the member's own details and fills the name field with trueName. It runs at the
        // end of every queryPayCompanyList callback and again after a successful getUserCustomer,
        // so it can run twice.
        RequestParams rp = new RequestParams("http://api.carpool-app.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(rp, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jo = new JSONObject(result)
                                .getJSONObject("values");
                        // values.result holds a JSON string, so it is parsed a second time. A
                        // missing key such as trueName throws and ends in the net_erro1 message.
                        String str = jo.getString("result");
                        JSONObject job = new JSONObject(str);
                        String code = job.getString("code");
                        String msg = job.getString("msg");
                        String trueName = job.getString("trueName");

                        if ("000000".equals(code)) {
                            // An empty trueName leaves whatever the user has typed.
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

    public void checkPay(String orderIds, String orderNo) {
        // Checks the order before payment. goToPay reads the current pay_type field, so switching
        // rows while this request is pending changes the payment method used.
        RequestParams rp = new RequestParams("http://api.carpool-app.example/com/yxd/pris/kedolaopen/special/guest/paymentCheck.action");
        rp.addBodyParameter("orderId", orderIds);
        post(rp, false,new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jo = new JSONObject(result).getJSONObject("values");
                        String str = jo.getString("result");
                        JSONObject job = new JSONObject(str);
                        String code = job.getString("code");
                        String msg = job.getString("msg");
                        String isPay = job.getString("isPay");
                        if ("000000".equals(code)) {

                            // Payment starts only when the code is "000000" and isPay equals
                            // "S11001". Any other isPay value shows msg.
                            if ("S11001".equals(isPay)) {
                                goToPay(pay_type, orderIds, orderNo);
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
     * 获取币余额
     **/
    private void queryPayCompanyList() {
        // On success the balance is stored and getUserCustomer is chained. getPassagerDetail runs
        // at the end whatever the outcome, even when json is null or parsing fails.
        Net_Currency.queryPayCompanyList(getActivity(), new Net_Currency.SuccessCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) {
                    showContent(getString(R.string.get_message_fail));
                } else {
                    try {
                        balance = json.getDouble("balance");
                        //支付后余额小于0，显示余额不足，并可以点击充值
                        if (balance <= 0) {
                            tv_no_money.setVisibility(View.VISIBLE);
                            tv_go_pay.setText(getString(R.string.go_to_recharge));
                        } else {
                            tv_no_money.setVisibility(View.GONE);
                        }
                        // getUserCustomer is called only after balance holds the new value, so the
                        // fare it computes is compared with the real balance.
                        getUserCustomer();
                    } catch (Exception e) {
                        showContent(getString(R.string.net_erro1));
                    }
                }
                getPassagerDetail();
            }

        });
    }

    // 查询常用乘客
    private void getUserCustomer() {
        // Queries common passengers, but uses the response only as a gate. A non-null
        // CommonMethod.analysisJSON result triggers the first fare calculation and
        // getPassagerDetail.
        RequestParams rqParams = new RequestParams("http://api.carpool-app.example/pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger");
        rqParams.addBodyParameter("searchType", "0");
        post(rqParams, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    // A network error here ends the host activity as well as showing the message.
                    getActivity().finish();
                } else if (CommonMethod.analysisJSON(result) != null) {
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
        });
    }

    //支付流程
    public void goToPay(int payType, String orderIds, String orderNo) {
        // Hands the order to CharacteristicLinePayUtils through its constructor. The instance is
        // not stored, and the amount passed is payMoney as last written by a price method.
        new CharacteristicLinePayUtils(getActivity(), payType, orderIds, null, payMoney, orderNo);
    }

    /**
     * 重写onActivityResult方法
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 900 recomputes the fare when its result code is also 900. Request 904 applies or
        // clears a coupon when the result code is 902. Both pick the price method by pay_type.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 900:
                if (resultCode == 900) {
                    //计算金额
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
                    // data must be non-null for result code 902. A null coupon extra resets the
                    // coupon state below.
                    mCouponList = (couponList) data.getSerializableExtra("couponList");
                    if (mCouponList != null) {
                        // The list is created lazily and holds only the coupon just returned.
                        if(mSelectCouponList == null){
                            mSelectCouponList = new ArrayList<String>();
                        }
                        mSelectCouponList.clear();
                        mSelectCouponList.add(mCouponList.getCouponUnique());
                        couponPrice = mCouponList.getCouponMoney();
                        // A coupon value with a decimal point keeps one decimal digit without
                        // rounding, so "12.345" becomes "12.3".
                        if(!TextUtils.isEmpty(couponPrice) && couponPrice.contains(".")){
                            int pintIndex = couponPrice.indexOf(".");
                            couponPrice = couponPrice.substring(0,pintIndex+2);
                        }
                        tv_coupon.setTextColor(getResources().getColor(R.color.kq_ff9600));
                        tv_coupon.setText("- "+"¥"+couponPrice);
                        //金额变化
                        if (pay_type == 4) {
                            if(TextUtils.isEmpty(number)){
                                calculateSilverPrice(1);
                            }else{
                                calculateSilverPrice(Integer.parseInt(number));
                            }
                        }else{
                            if(TextUtils.isEmpty(number)){
                                calculatePrice(1);
                            }else{
                                calculatePrice(Integer.parseInt(number));
                            }
                        }
                    } else {
                        // No coupon returned: the label and couponPrice are reset and the fare
                        // recomputed without a discount.
                        couponPrice = "0";
                        tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                        tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));
                        if (pay_type == 4) {
                            if(TextUtils.isEmpty(number)){
                                calculateSilverPrice(1);
                            }else{
                                calculateSilverPrice(Integer.parseInt(number));
                            }
                        }else{
                            if(TextUtils.isEmpty(number)){
                                calculatePrice(1);
                            }else{
                                calculatePrice(Integer.parseInt(number));
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 计算总金额
     *
     * @param number 选择 人数
     */
    public void calculatePrice(int number) {
        // Requires linePrice to be set by checkUnique; a null value throws. For example, 2
        // passengers at "45.5" give 91.0 as a double, which becomes the string "91.0".
        String price = new BigDecimal(number).multiply(new BigDecimal(linePrice))
                .doubleValue() + "";

        // The coupon is subtracted, and the result is rounded away from zero at one decimal, so
        // 12.34 becomes 12.4. For example, "91.0" minus "10.5" gives 80.5, and payMoney becomes
        // "80.5".
        BigDecimal prices = new BigDecimal(String.valueOf(price)).subtract(new BigDecimal(couponPrice)).setScale(1, BigDecimal.ROUND_UP);
        payMoney = String.valueOf(prices);
        // A coupon larger than the fare would give a negative amount, so payMoney is floored at
        // "0". prices keeps the negative value for the test below.
        if (!TextUtils.isEmpty(payMoney) && Double.parseDouble(payMoney) <= 0) {
            payMoney = "0";
        }
        tv_order_price.setText("¥ " + payMoney);
        // Balance, silver-row and copper display are updated only on the coin row. The other rows
        // set those views in their own click handlers.
        if(pay_type == 0){
            //支付后余额小于0，显示余额不足，并可以点击充值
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


                //服务端返回的铜币数量
                BigDecimal copperCounts = new BigDecimal(copperCount);
                //服务端返回的铜豆比例
                BigDecimal copperRatios = new BigDecimal(copperRatio);

                // A fare of zero or less shows no copper and resets the copper amount passed to
                // the detail popup.
                if(prices.doubleValue() <= 0){
                    tv_silver_price.setVisibility(View.GONE);
                    cupriceCounts = "0.0";
                }else{
                    if(copperCounts.doubleValue() >= 0){
                        // The copper shown is the smaller of the count held and prices times
                        // copperRatio, rounded down to one decimal. For example, 80.5 at ratio
                        // 0.10 needs 8.05, shown as "+8.0铜豆" when 10 are held, and as "+5.0铜豆"
                        // when only 5 are held.
                        if(copperCounts.doubleValue() >= prices.multiply(copperRatios).doubleValue()){
                            tv_silver_price.setText("+" + prices.multiply(copperRatios).setScale(1,
                                    BigDecimal.ROUND_DOWN).doubleValue() + "铜豆");
                            cupriceCounts = String.valueOf(prices.multiply(copperRatios).setScale(1,
                                    BigDecimal.ROUND_DOWN).doubleValue());
                        }else{
                            tv_silver_price.setText("+" + copperCounts.doubleValue() + "铜豆");
                            cupriceCounts = String.valueOf(copperCounts.doubleValue());
                        }
                    }
                }
            }
        }

    }

    /**
     * 计算银币支付的金额
     *
     * @param number 选择 人数
     */
    private void calculateSilverPrice(int number) {
        // Requires linePrice, as calculatePrice does. payMoney is set to the count times the line
        // price before the coupon, and the coupon is subtracted into decimal below.
        String price = new BigDecimal(number).multiply(new BigDecimal(linePrice))
                .doubleValue() + "";

        BigDecimal bigDecimalCoupon = new BigDecimal(couponPrice);
        String tPrice = price +"";
        payMoney = tPrice;

        //服务端返回的银币数量
        BigDecimal silverCountz = new BigDecimal(silverCount);
        //服务端返回的铜币数量
        BigDecimal copperCounts = new BigDecimal(copperCount);
        //判断使用总金额 与 银币兑换关系
        BigDecimal decimal = new BigDecimal(String.valueOf(price)).subtract(bigDecimalCoupon);
        //服务端返回的铜币比例
        BigDecimal copperRatios = new BigDecimal(copperRatio);
        //服务端返回的银币比例
        BigDecimal silverRatios = new BigDecimal(silverRatio);


        // Amount left after silver: decimal minus decimal times silverRatio, rounded down to one
        // decimal. For example, decimal 80.5 at silverRatio 0.2 gives 16.10, which becomes 16.1,
        // leaving 64.4.
        BigDecimal prices = decimal.subtract(decimal.multiply(silverRatios).setScale(1, BigDecimal.ROUND_DOWN));

        // Nothing is displayed unless the silver row is selected, although payMoney has already
        // been updated.
        if (pay_type == 4) {
            tv_silver_price.setVisibility(View.VISIBLE);
            //如果总金额 <= 0  显示为 0
            if(decimal.doubleValue() <= 0){
                tv_order_price.setText("¥0");
                tv_silver_price.setText("");
                silverCounts = String.valueOf(0.0);
                cupriceCounts = String.valueOf(0.0);
            }else{
                //如果服务端返回的银币的余额大于0的话，就可以使用兑换
                if(silverCountz.doubleValue() > 0){
                    //铜币数量不小于0时计算兑换
                    if(copperCounts.doubleValue() >= 0){
                        // With enough silver, for example 20 held against 16.1 needed, the full
                        // silver share is used and the price shows prices, 64.4. Copper is shown
                        // separately: decimal times copperRatio rounded down when more copper is
                        // held than that, or otherwise the whole copper count. The shown price
                        // does not subtract copper.
                        if (silverCountz.doubleValue() >= decimal.multiply(silverRatios).doubleValue()) {    //如果服务端返回的银币大于总金额返回的银币价格则使用总金额银币兑换价格进行比例展示
                            if(copperCounts.doubleValue() > decimal.multiply(copperRatios).doubleValue()){
                                tv_order_price.setText("¥" + prices.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(
                                        String.valueOf(decimal.multiply(silverRatios).setScale(1,
                                                BigDecimal.ROUND_DOWN).doubleValue()),
                                        String.valueOf(decimal.multiply(copperRatios).setScale(1,
                                                BigDecimal.ROUND_DOWN).doubleValue())
                                ));
                                silverCounts = String.valueOf(decimal.multiply(silverRatios).setScale(1,
                                        BigDecimal.ROUND_DOWN).doubleValue());
                                cupriceCounts = String.valueOf(decimal.multiply(copperRatios).setScale(1,
                                        BigDecimal.ROUND_DOWN).doubleValue());
                            }else{
                                tv_order_price.setText("¥" + prices.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(
                                        String.valueOf(decimal.multiply(silverRatios).setScale(1,
                                                BigDecimal.ROUND_DOWN).doubleValue()),
                                        String.valueOf(copperCounts.doubleValue())
                                ));
                                silverCounts = String.valueOf(decimal.multiply(silverRatios).setScale(1,
                                        BigDecimal.ROUND_DOWN).doubleValue());
                                cupriceCounts = String.valueOf(copperCounts.doubleValue());
                            }
                        }else{
                            // With too little silver, all of it is used and the price is decimal
                            // minus the silver count, rounded down to one decimal. For example, 10
                            // held against 80.5 shows "¥70.5" with 10.0 silver. Copper follows the
                            // same two cases as above.
                            BigDecimal bigDecimal = decimal.subtract(silverCountz).setScale(1,
                                    BigDecimal.ROUND_DOWN);
                            if(copperCounts.doubleValue() > decimal.multiply(copperRatios).doubleValue()){
                                tv_order_price.setText("¥" + bigDecimal.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(
                                        String.valueOf(silverCountz.doubleValue()),
                                        String.valueOf(decimal.multiply(copperRatios).setScale(1,
                                                BigDecimal.ROUND_DOWN).doubleValue())
                                ));
                                silverCounts = String.valueOf(silverCountz.doubleValue());
                                cupriceCounts = String.valueOf(decimal.multiply(copperRatios).setScale(1,
                                        BigDecimal.ROUND_DOWN).doubleValue());
                            }else{
                                tv_order_price.setText("¥" + bigDecimal.doubleValue());
                                tv_silver_price.setText(commonUtils.settingSilverCountAndCopperCountNew(
                                        String.valueOf(silverCountz.doubleValue()),
                                        String.valueOf(copperCounts.doubleValue())
                                ));
                                silverCounts = String.valueOf(silverCountz.doubleValue());
                                cupriceCounts = String.valueOf(copperCounts.doubleValue());
                            }
                        }
                    }
                }else{
                    // With no silver held, the price shows decimal unchanged, and silverCounts and
                    // cupriceCounts keep their previous values.
                    tv_order_price.setText("¥" + decimal.doubleValue());
                }
            }
        }

    }

    /**
     * Back finishes the host activity directly and returns true.
     */
    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return true;
    }

    private void queryPointBalance() {
        // Loads copper and silver counts and ratios for the order type "305002". It stores them
        // without recomputing the fare, so they take effect at the next price calculation.
        RequestParams rp = new RequestParams("http://api.carpool-app.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        // 出行类型
        rp.addBodyParameter("orderType","305002");
        post(rp, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jo = new JSONObject(result).getJSONObject("values");
                        String str = jo.getString("result");
                        JSONObject job = new JSONObject(str);
                        String code = job.getString("code");
                        String msg = job.getString("msg");
                        // All four fields are replaced only on the "000000" code. A JSONException
                        // is printed and the previous values stay in place.
                        if("000000".equals(code)){
                            // 铜币数量
                            copperCount = job.getString("copperCount");
                            // 铜币比例
                            copperRatio = job.getString("copperRatio");
                            // 银币数量
                            silverCount = job.getString("silverCount");
                            // 银币比例
                            silverRatio = job.getString("silverRatio");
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
