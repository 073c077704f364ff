/*
 * Runs a route-shift booking and payment screen. On start it loads the account balance, then the
 * shift's depots and prices, then the saved passengers, then the user's real name; each request
 * starts from the previous one's success callback. queryPointBalance runs beside that chain and
 * fills the copper and silver balances and ratios. Pay-method clicks, server replies and the
 * results of the depot, coupon and passenger screens all end in calculatePrice or
 * calculateSilverPrice. Both read pay_type, couponPrice and the points fields and write payMoney
 * and the shown totals. placeOrder calls checkPay on success, and checkPay calls goToPay when the
 * order is unpaid.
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
import com.garvemex.app.common.activity.MyCouponsActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.bean.passengerList;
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

public class StartCharteredFragment extends RouteFragment implements View.OnClickListener {
    /**
     * Delay used by the Handler in addListener to hide mTvShow ten seconds after the listeners are
     * attached.
     */
    private static final int DELAY_MILLIS = 10 * 1000;//十秒
    private View view;
    private TextView tv_line_detail, tv_order_detail, tv_go_pay, tv_coupon, tv_order_price, tv_date, tv_no_money;
    private TextView tv_silver_price;// 白银抵扣
    private TextView tv_guarantee_amount, tv_insurance_instructions, tv_select_start_address, tv_select_end_address;
    private RelativeLayout rl_kdl_pay, rl_wechat_pay, rl_alipay, rl_go_to_pay;
    private RelativeLayout rl_select_start_site, rl_select_end_site;// 上下车地点
    /**
     * Value 4 sends every recalculation to calculateSilverPrice and any other value to
     * calculatePrice. Only value 0 makes calculatePrice compare payMoney with balance and show or
     * hide the silver row.
     */
    private int pay_type = 0;//支付方式  0 卡多利  1 微信 2支付宝 4白银
    private ClearEditText et_user_name;
    private ClearEditText et_phone_number;
    private CheckBox cb_kdl_pay_checked, cb_wechat_pay_checked, cb_alipay_checked;
    private View view_distance;
    private ArrayList<PriceList> priceList;
    /**
     * Filled by checkUnique from the shift's default start depot when empty, or by the depot
     * screen result for request 901.
     */
    private String upCarUnique;//上车点id
    /**
     * Filled by checkUnique from the shift's default end depot when empty, or by the depot screen
     * result for request 902.
     */
    private String downCarUnique;//下车点id
    private ArrayList<PriceList> lineList;
    /**
     * Price key that checkUnique picks by matching both depot ids. placeOrder sends it as
     * linePriceUnique when querySpecialShiftDepotListBeanNew is null and as shiftPriceUnique
     * otherwise.
     */
    private String linePriceUnique;
    private String intervalTime;
    private String endCityCode;
    private RelativeLayout rl_select_data;
    private String startCityCode;
    private TextView tv_message;
    private List<passengerList> selectCommon;
    /**
     * Starts as the date extra from the launching intent; the date picker replaces it, and
     * querySpecialShiftDepotList posts it.
     */
    private String departTime = "";//出行时间
    /**
     * Stays null until the first successful depot query. Most click cases return early while it is
     * null, and every recalculation reads its ticket price.
     */
    private QuerySpecialShiftDepotListBean querySpecialShiftDepotListBean;
    private QuerySpecialShiftDepotListBeanJoinCarpool querySpecialShiftDepotListBeanNew;
    /**
     * Set by queryPayCompanyList and compared with payMoney to choose between the sf_pay and
     * sf_pay1 button texts.
     */
    private Double balance = 0.0;
    private String isUserInsert;
    private PolyListShiftBean polyListShiftBean;
    /**
     * Last coupon returned by the coupon screen. While it is non-null, the next coupon click first
     * resets the coupon and recomputes the price.
     */
    private couponList mCouponList = null;

    private SearchStationBean startStationBean = null;
    private SearchStationBean endStationBean = null;
    private String mOrderId;
    /**
     * Created on the first non-null coupon result. Because mCouponList is non-null only after
     * that, the clear() in the coupon click always finds a list.
     */
    private ArrayList<String> mSelectCouponList;
    private RelativeLayout rl_silver_pay;//白银支付布局
    private CheckBox cb_silver_pay_checked;//白银支付选择
    private TextView tv_silver_query;//白银支付查询
    private View mSilverLine;
    private TextView mTvShow;
    private String phoneNumber;
    /**
     * Collects the names of returned passengers whose id number is empty, each followed by a
     * space.
     */
    private StringBuffer str;
    private List<passengerList> emptyIdCardList;
    /**
     * Amount to pay as text, written by both calculate methods. It is null until the first
     * calculation, and the balance checks and goToPay read it.
     */
    private String payMoney;
    /**
     * The six point fields below hold server text once queryPointBalance succeeds. Both calculate
     * methods parse them with BigDecimal, so they must stay numeric.
     */
    private String copperCount = "0";//铜豆数
    private String copperRatio = "0.00";//铜豆抵扣比例
    private String silverCount = "0";//白银抵扣数值
    private String silverRatio = "0.0";//白银抵扣比例
    private String silverCounts = "0.0";//需要抵扣白银的个数
    private String cupriceCounts = "0.0";//需要铜豆的个数
    /**
     * Coupon amount as text, "0" when none is chosen. It is trimmed to one decimal when a coupon
     * comes back and subtracted from the ticket price in both calculations.
     */
    private String couponPrice = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; initView looks up every widget through this
        // stored view.
        view = inflater.inflate(R.layout.fragment_start_chartered, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both codes default to "0". selectDate compares them with fixed codes to choose which
        // stored maximum-time key to read.
        startCityCode = SaveData.getString(getActivity(), "start_cityCode", "0");//上车地点的区域编码
        endCityCode = SaveData.getString(getActivity(), "end_cityCode", "0");//下车地点的区域编码
        // initView must run before addListener because addListener attaches to the views that
        // initView finds.
        initView();
        addListener();
        departTime = getActivity().getIntent().getStringExtra("mDepartData");
        // Starts the loading chain: balance, then depots and price, then passengers, then real
        // name. queryPointBalance runs in parallel. If it answers after the first price
        // calculation, the shown points use the "0" defaults until the next recalculation.
        queryPayCompanyList();
        queryPointBalance();
    }

    @Override
    protected void initView() {
        // Read from the launching intent; initView compares it with a fixed code below.
        isUserInsert = getActivity().getIntent().getStringExtra("isUserInsert");
        // The shift chosen on the previous screen. It may be null here, and only the address
        // labels below check for that.
        polyListShiftBean = (PolyListShiftBean) getActivity().getIntent().getSerializableExtra("polyListShiftBean");
        selectCommon = new ArrayList<>();
        emptyIdCardList = new ArrayList<>();
        mSilverLine = view.findViewById(R.id.silver_line);
        mTvShow = (TextView) view.findViewById(R.id.tv_show);
        tv_silver_price = (TextView) view.findViewById(R.id.tv_silver_price);
        //路线说明文字加下划线
        tv_line_detail = (TextView) view.findViewById(R.id.tv_line_detail);
        tv_line_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        tv_line_detail.getPaint().setAntiAlias(true);//抗锯齿
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_select_end_address = (TextView) view.findViewById(R.id.tv_select_end_address);
        tv_select_start_address = (TextView) view.findViewById(R.id.tv_select_start_address);
        rl_select_start_site = (RelativeLayout) view.findViewById(R.id.rl_select_start_site);//选择上车地点
        rl_select_end_site = (RelativeLayout) view.findViewById(R.id.rl_select_end_site);//选择下车地点
        rl_select_data = (RelativeLayout) view.findViewById(R.id.rl_select_data);
        str = new StringBuffer();
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_no_money = (TextView) view.findViewById(R.id.tv_no_money);
        tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
        view_distance = view.findViewById(R.id.view_distance);
        rl_go_to_pay = (RelativeLayout) view.findViewById(R.id.rl_go_to_pay);
        tv_insurance_instructions = (TextView) view.findViewById(R.id.tv_insurance_instructions);//保险说明
        tv_order_detail = (TextView) view.findViewById(R.id.tv_order_detail);//费用明细
        tv_go_pay = (TextView) view.findViewById(R.id.tv_go_pay);
        rl_kdl_pay = (RelativeLayout) view.findViewById(R.id.rl_kdl_pay);//卡多利支付
        rl_wechat_pay = (RelativeLayout) view.findViewById(R.id.rl_wechat_pay);//微信支付
        rl_alipay = (RelativeLayout) view.findViewById(R.id.rl_alipay);//支付宝支付
        cb_kdl_pay_checked = (CheckBox) view.findViewById(R.id.cb_kdl_pay_checked);//卡多利支付选中
        cb_wechat_pay_checked = (CheckBox) view.findViewById(R.id.cb_wechat_pay_checked);//微信支付选中
        cb_alipay_checked = (CheckBox) view.findViewById(R.id.cb_alipay_checked);//支付宝支付选中
        et_user_name = (ClearEditText) view.findViewById(R.id.et_user_name);//联系人
        et_phone_number = (ClearEditText) view.findViewById(R.id.et_phone_number);//联系电话
        //白银支付
        rl_silver_pay = (RelativeLayout) view.findViewById(R.id.rl_silver_pay);
        cb_silver_pay_checked = (CheckBox) view.findViewById(R.id.cb_silver_pay_checked);
        tv_silver_query = (TextView) view.findViewById(R.id.tv_silver_query);

        // This local shadows the phoneNumber field. The box shows the number formatted by
        // commonUtils.getPhoneNumber, while the field keeps the stored value until the text
        // watcher replaces it with the box's trimmed text.
        String phoneNumber = SaveData.getName1(getActivity());
        try {
            if (!TextUtils.isEmpty(phoneNumber)) {
                et_phone_number.setText(commonUtils.getPhoneNumber(phoneNumber));
                this.phoneNumber = phoneNumber;
                // Moves the cursor to the end of the formatted number so typing appends.
                et_phone_number.setSelection(et_phone_number.getText().toString().trim()
                        .length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);//优惠券
        tv_guarantee_amount = (TextView) view.findViewById(R.id.tv_guarantee_amount);//保险信息

        // Starting state matches pay_type 0: the silver row is visible and only the first
        // pay-method box is checked.
        rl_silver_pay.setVisibility(View.VISIBLE);
        mSilverLine.setVisibility(View.VISIBLE);
        cb_kdl_pay_checked.setChecked(true);
        cb_silver_pay_checked.setChecked(false);
        cb_wechat_pay_checked.setChecked(false);
        cb_alipay_checked.setChecked(false);
        // The labels show the shift's default depots until a depot screen returns a chosen
        // station.
        if (polyListShiftBean != null) {
            tv_select_start_address.setText(polyListShiftBean.getStartDepotName());//上车地址
            tv_select_end_address.setText(polyListShiftBean.getEndDepotName());//下车地点
        }
        // Shows the same intent extra that onActivityCreated later copies into departTime.
        tv_date.setText(getActivity().getIntent().getStringExtra("mDepartData"));//出行时间
        if (!TextUtils.isEmpty(isUserInsert) && "S11001".equals(isUserInsert)) {// 插队策略
            tv_line_detail.setVisibility(View.GONE);
        } else {
            tv_line_detail.setVisibility(View.GONE);
        }

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. A view with no matching case does nothing.
        switch (view.getId()) {
            case R.id.rl_silver_pay:
                // Silver pricing needs the ticket price from the depot query, so the click is
                // ignored until that data has loaded.
                if (querySpecialShiftDepotListBean == null) {
                    return;
                }
                // 白银支付
                pay_type = 4;
                tv_silver_price.setVisibility(View.VISIBLE);
                calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(true);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);
                // With no balance the button keeps the sf_pay1 text. Otherwise payMoney from the
                // calculation just above is compared with balance; for example, payMoney "45.0"
                // and balance 30 shows tv_no_money.
                if (balance <= 0.0) {
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                } else {
                    // Can throw if payMoney is null or not a number; this case is reached only
                    // after the depot data has loaded.
                    if (Double.parseDouble(payMoney) > balance) {
                        tv_no_money.setVisibility(View.VISIBLE);
                        tv_go_pay.setText(getString(R.string.sf_pay1));
                    } else {
                        tv_no_money.setVisibility(View.GONE);
                        tv_go_pay.setText(getString(R.string.sf_pay));
                    }
                }
                break;
            case R.id.tv_go_pay:
                // The pay button shows only this notice popup; this handler starts no order
                // request.
                PopupUtils.promptSelectPassager(getActivity(), "抱歉,该地区城市出行业务暂未开通,敬请期待!");
                break;
            case R.id.rl_kdl_pay:
                if (querySpecialShiftDepotListBean == null) {
                    return;
                }
                // 卡多利支付
                pay_type = 0;
                // With pay_type 0, calculatePrice also shows or hides the silver row depending on
                // whether balance covers payMoney.
                calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                cb_silver_pay_checked.setChecked(false);
                cb_kdl_pay_checked.setChecked(true);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(false);
                if (balance <= 0.0) {
                    tv_go_pay.setText(getString(R.string.sf_pay1));
                } else {
                    // Same balance check as the silver case, using the payMoney that
                    // calculatePrice just wrote.
                    if (Double.parseDouble(payMoney) > balance) {
                        tv_no_money.setVisibility(View.VISIBLE);
                        tv_go_pay.setText(getString(R.string.sf_pay1));
                    } else {
                        tv_no_money.setVisibility(View.GONE);
                        tv_go_pay.setText(getString(R.string.sf_pay));
                    }
                }
                break;
            case R.id.rl_wechat_pay:
                if (querySpecialShiftDepotListBean == null) {
                    return;
                }
                // 微信支付
                pay_type = 1;
                // Pay types 1 and 2 hide the silver row and its divider. Only calculatePrice
                // running with pay_type 0 and enough balance shows them again.
                tv_silver_price.setVisibility(View.GONE);
                calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                // No balance check here; the button always gets the normal pay text.
                tv_go_pay.setText(getString(R.string.sf_pay));
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(true);
                cb_alipay_checked.setChecked(false);
                break;
            case R.id.rl_alipay:
                if (querySpecialShiftDepotListBean == null) {
                    return;
                }
                // 支付宝支付
                pay_type = 2;
                // Same view changes as pay type 1, with the check moved to the pay-type-2 box.
                tv_silver_price.setVisibility(View.GONE);
                calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
                tv_go_pay.setText(getString(R.string.sf_pay));
                cb_kdl_pay_checked.setChecked(false);
                cb_silver_pay_checked.setChecked(false);
                cb_wechat_pay_checked.setChecked(false);
                cb_alipay_checked.setChecked(true);
                break;
            case R.id.tv_coupon:
                //优惠券
                if (selectCommon.size() <= 0) {
                    showContent(getString(R.string.rob_select_ck));

                } else {
                    final Intent intent = new Intent(getActivity(),
                            MyCouponsActivity.class);
                    // If a coupon was already applied, it is cleared and the price recomputed
                    // before payMoney is put in the intent. The coupon screen therefore receives
                    // the amount without any coupon.
                    if (mCouponList != null) {
                        intent.putExtra("mCouponList", mCouponList);
                        couponPrice = "0";
                        mSelectCouponList.clear();
                        tv_coupon.setTextColor(getResources().getColor(R.color.kq_999999));
                        tv_coupon.setText(getResources().getString(R.string.choose_coupon_type));
                        if (pay_type == 4) {
                            calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        } else {
                            calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        }
                    }
                    intent.putExtra("productType", "001015");
                    intent.putExtra("suitableProId", "070015");
                    // payMoney may still be null if no calculation has run yet.
                    intent.putExtra("ticketMoney", payMoney);
                    intent.putExtra("productType", "052022");
                    // The result arrives in onActivityResult under request 904 and is read only
                    // with result code 902.
                    startActivityForResult(intent, 904);
                }
                break;
            case R.id.tv_guarantee_amount:
                //保险说明
                startActivityForResult(new Intent(getActivity(), RouteGuaranteeActivity.class), 905);
                break;
            case R.id.tv_order_detail:
                // The cost popup needs the ticket price, so it waits for the depot data.
                if (querySpecialShiftDepotListBean == null) {
                    return;
                }
                // 费用明细
                Drawable drawable = getResources().getDrawable(R.drawable.ic_order_arrow_down);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_order_detail.setCompoundDrawables(null, null, drawable,
                        null);
                // The popup gets the point amounts silverCounts and cupriceCounts from the last
                // calculation, the ticket price, the passenger count and couponPrice. It uses the
                // current pay_type to choose what to show.
                PopupUtils.showStartArrangeMoneyDetail1(silverCounts, cupriceCounts, pay_type, getActivity(), rl_go_to_pay, tv_order_detail, querySpecialShiftDepotListBean.getBuscharPrice(), selectCommon.size() + "", couponPrice);
                break;
            case R.id.tv_line_detail:
                // 路线说明
                Intent intent = new Intent(getActivity(), RouteIntroduceActivity.class);
                // Forwards the launching intent's extras and the current shift to the route
                // description screen.
                intent.putExtra("locationUnique", getActivity().getIntent().getStringExtra("locationUnique"));
                intent.putExtra("mDepartData", getActivity().getIntent().getStringExtra("mDepartData"));
                intent.putExtra("polyListShiftBean", polyListShiftBean);
                startActivity(intent);
                break;
            case R.id.rl_select_start_site:
                // 选择上车地点
                mTvShow.setVisibility(View.GONE);
                Intent intent1 = new Intent(getActivity(), SlectUpCarSiteActivity.class);
                if (querySpecialShiftDepotListBean == null) {
                    return;
                }
                // The up-depot screen gets both current depot ids and the loaded depot list; its
                // result returns under request 901.
                intent1.putExtra("polyListShiftBean", polyListShiftBean);
                intent1.putExtra("querySpecialShiftDepotListBean", querySpecialShiftDepotListBean);
                intent1.putExtra("downCarUnique", downCarUnique);//下车点
                intent1.putExtra("upCarUnique", upCarUnique);//上车点
                startActivityForResult(intent1, 901);

                break;
            case R.id.rl_select_end_site:
                // 选择下车地点
                mTvShow.setVisibility(View.GONE);
                if (querySpecialShiftDepotListBean == null) {
                    return;
                }
                // The down-depot screen gets the same data; its result returns under request 902.
                Intent intent2 = new Intent(getActivity(), SlectDownCarSiteActivity.class);
                intent2.putExtra("polyListShiftBean", polyListShiftBean);
                intent2.putExtra("downCarUnique", downCarUnique);
                intent2.putExtra("upCarUnique", upCarUnique);
                intent2.putExtra("querySpecialShiftDepotListBean", querySpecialShiftDepotListBean);
                startActivityForResult(intent2, 902);
                break;
            case R.id.rl_select_data:
                // 选择时间
                selectDate();
                break;

        }
    }

    /**
     * 按钮监听
     */
    private void addListener() {
        // Every clickable view shares this fragment's onClick, which tells them apart by view id.
        rl_silver_pay.setOnClickListener(this);
        tv_silver_query.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        rl_kdl_pay.setOnClickListener(this);
        rl_wechat_pay.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        tv_guarantee_amount.setOnClickListener(this);
        tv_order_detail.setOnClickListener(this);
        tv_line_detail.setOnClickListener(this);
        rl_select_start_site.setOnClickListener(this);
        rl_select_end_site.setOnClickListener(this);
        rl_select_data.setOnClickListener(this);
        // 十秒之后控件隐藏
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mTvShow.setVisibility(View.GONE);

            }
        }, DELAY_MILLIS);
        // Keeps the phoneNumber field equal to the trimmed box text; placeOrder sends that field
        // as userPhone.
        et_phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = s.toString().trim();
            }
        });
        et_user_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = s.toString().trim();
            }
        });
        // Caps the contact name at 14 units. Characters from space to 'z' count 1 and any other
        // character counts 2: seven Chinese characters fit exactly, and an eighth brings the count
        // to 16.
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Editable editable = et_user_name.getText();
                String content = editable.toString().trim();

                // The cursor position is saved before the text is cut, so it can be put back as
                // close as the shorter text allows.
                int selectEnd = Selection.getSelectionEnd(editable);// 记录光标位置，防止中途输入法添加了文本也无效情况
                int istextNumber = 0;
                for (int i = 0; i < content.length(); i++) {
                    char str = content.charAt(i);
                    if (str >= ' ' && str <= 'z') {// 空格到'z'之间的字符计1
                        istextNumber += 1;
                    } else {// 其他字符（如中文）计2
                        istextNumber += 2;
                    }
                    // The character that pushes the count past 14 and everything after it are
                    // dropped. Because content is trimmed, the cut text also loses any leading
                    // spaces.
                    if (istextNumber > 14) {
                        String sss = content.substring(0, i);
                        // setText fires this watcher again. On that pass the text is within the
                        // limit, so the loop finishes without cutting again.
                        et_user_name.setText(sss);
                        editable = et_user_name.getText();
                        // The saved cursor can lie past the end of the shorter text, so it is
                        // clamped before Selection.setSelection.
                        if (selectEnd > editable.length()) {
                            selectEnd = editable.length();
                        }
                        Selection.setSelection(editable, selectEnd);
                        break;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 时间选择器
     */
    private void selectDate() {

        // If either city code is one of the four listed values, the picker limit comes from the
        // "ygaMaxTime" key; otherwise it comes from "tdxMaxTime".
        if (startCityCode.equals("810000") || endCityCode.equals("810000") || startCityCode.equals("820000") || endCityCode.equals("820000")) {
            String tdxMaxTime = SaveData.getString(getActivity(), "ygaMaxTime", "0");
            // The "210" fallback applies only when the read returns an empty string; the default
            // given for a missing key is "0".
            if (TextUtils.isEmpty(tdxMaxTime)) {
                tdxMaxTime = "210";
            }
            new ShowPickView(context, new ShowPickView.SelectTime() {
                @Override
                public void myTime(String data) {
                    // The picked value is converted by two commonUtils helpers into the display
                    // format, which is shown and kept as departTime.
                    String date = commonUtils.getTimeAndDatessNew(commonUtils.getDateToTime1(data));
                    tv_date.setText(date);
                    departTime = date;
                    // The depot and price query runs again for the new date; its success path
                    // recomputes the price and reloads passengers.
                    querySpecialShiftDepotList();
                }
            }, 0, tdxMaxTime);
        } else {
            // Same as the branch above, but the limit comes from the "tdxMaxTime" key.
            String tdxMaxTime = SaveData.getString(getActivity(), "tdxMaxTime", "0");
            if (TextUtils.isEmpty(tdxMaxTime)) {
                tdxMaxTime = "210";
            }
            new ShowPickView(context, new ShowPickView.SelectTime() {
                @Override
                public void myTime(String data) {
                    String date = commonUtils.getTimeAndDatessNew(commonUtils.getDateToTime1(data));
                    tv_date.setText(date);
                    departTime = date;
                    querySpecialShiftDepotList();
                }
            }, 0, tdxMaxTime);
        }

    }

    /**
     * 确定上车点和下车点，并查出对应的线路价格主键
     */
    public void checkUnique() {

        // Needs querySpecialShiftDepotListBean and polyListShiftBean to be non-null; both are
        // dereferenced without a check.
        priceList = querySpecialShiftDepotListBean.getPriceList();
        // With no chosen up depot, the shift's start depot is used if some price entry starts
        // there. The loop does not break, but every match gives the same id.
        if (TextUtils.isEmpty(upCarUnique)) {
            for (PriceList priceList : querySpecialShiftDepotListBean.getPriceList()) {
                if (polyListShiftBean.getStartDepotId().equals(priceList.getStartDepotId())) {
                    upCarUnique = priceList.getStartDepotId();
                }
            }
        }
        // Same fallback for the down depot, using the shift's end depot against the entries' end
        // ids.
        if (TextUtils.isEmpty(downCarUnique)) {
            for (PriceList priceList1 : querySpecialShiftDepotListBean.getPriceList()) {
                if (polyListShiftBean.getEndDepotId().equals(priceList1.getEndDepotId())) {
                    downCarUnique = priceList1.getEndDepotId();
                }
            }
        }
        // Takes the price key and interval time from the entry that matches both ids, the last one
        // if several match. With no match, both keep their previous values.
        for (PriceList priceList : priceList) {
            if (upCarUnique.equals(priceList.getStartDepotId()) &&
                    downCarUnique.equals(priceList.getEndDepotId())) {
                linePriceUnique = priceList.getLinePriceUnique();
                intervalTime = priceList.getIntervalTime();
            }
        }
        // The interval time is copied into the shift only when the launching intent has a
        // locationUnique extra.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("locationUnique"))) {
            polyListShiftBean.setIntervalTime(intervalTime);
        }

    }

    /**
     * 查询特殊线路班次的下车点和上车点的集合
     */
    private void querySpecialShiftDepotList() {
        RequestParams params = new RequestParams("https://www.service-host.example/com/yxd/pris/kedolaopen/special/guest/querySpecialLineDepotList.action");
        // lineUnique is sent only when a shift was passed in.
        if (polyListShiftBean != null) {
            params.addBodyParameter("lineUnique", polyListShiftBean.getLineId());//线路主键
        }
        params.addBodyParameter("tripType", "S43002");//发车类型
        params.addBodyParameter("departTime", departTime);//日期
        // Coordinates come from stored values, with "0" when none are stored.
        params.addBodyParameter("userLong", SaveData.getString(context, "passengerLongitude", "0"));//经度
        params.addBodyParameter("userLat", SaveData.getString(context, "passengerLatitude", "0"));//纬度

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the text the network layer returns on a failed request.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);

                } else {
                    try {
                        // The reply nests a JSON string under values.result. It is parsed a second
                        // time, and code "000000" marks success.
                        JSONObject json = new JSONObject(result);
                        json = json.getJSONObject("values");
                        String res = json.getString("result");
                        json = new JSONObject(res);
                        String code = json.getString("code");
                        String msg = json.getString("msg");

                        if ("000000".equals(code)) {

                            Gson gson = new Gson();

                            // The same inner result string is mapped with Gson into the depot and
                            // price bean.
                            querySpecialShiftDepotListBean = gson.fromJson(res, new TypeToken<QuerySpecialShiftDepotListBean>() {
                            }.getType());
                            // 特殊和插队
                            if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("locationUnique"))) {
                                for (DepotList depotList : querySpecialShiftDepotListBean.getDepotList()) {
                                    if (polyListShiftBean.getStartDepotName().equals(depotList.getDepotName())) {
                                        polyListShiftBean.setStartDepotName(depotList.getDepotName());
                                        polyListShiftBean.setStartDepotId(depotList.getDepotID());
                                        polyListShiftBean.setStartDepotLat(depotList.getLat());
                                        polyListShiftBean.setStartDepotLong(depotList.getLng());
                                    }

                                }
                            }
                            // 特殊和插队
                            if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("locationUnique"))) {
                                for (DepotList depotList1 : querySpecialShiftDepotListBean.getDepotList()) {
                                    if (polyListShiftBean.getEndDepotName().equals(depotList1.getDepotName())) {
                                        polyListShiftBean.setEndDepotName(depotList1.getDepotName());
                                        polyListShiftBean.setEndDepotId(depotList1.getDepotID());
                                        polyListShiftBean.setEndDepotLat(depotList1.getLat());
                                        polyListShiftBean.setEndDepotLong(depotList1.getLng());
                                    }

                                }
                            }
                            // The depot ids and price key are set first, then the total is
                            // recomputed with the new ticket price, and then the passenger load
                            // continues the chain.
                            checkUnique();
                            if (pay_type == 4) {
                                calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                            } else {
                                calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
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
     * 下订单
     *
     * @param pay_type 订单支付类型
     */
    private void placeOrder(final int pay_type) {
        // The pay_type parameter shadows the field; the request below does not read it.
        RequestParams params = new RequestParams("https://www.service-host.example/com/yxd/pris/kedolaopen/special/guest/placeAnOrder.action");
        params.addBodyParameter("tripType", "S43002");//发车类型
        params.addBodyParameter("version", "32010");//查询版本
        // Which of the two price fields carries the key depends only on whether
        // querySpecialShiftDepotListBeanNew is null; the other field is sent empty.
        if (querySpecialShiftDepotListBeanNew == null) {
            params.addBodyParameter("linePriceUnique", linePriceUnique);
            params.addBodyParameter("shiftPriceUnique", "");
        } else {
            params.addBodyParameter("linePriceUnique", "");
            params.addBodyParameter("shiftPriceUnique", linePriceUnique);
        }
        // The travel time is sent as a long parsed back from the date label's text, not from
        // departTime.
        params.addBodyParameter("departTime",
                String.valueOf(commonUtils.getDateToTimeLong(tv_date.getText().toString())));//乘车时间

        // Each passenger's id is sent under an indexed key, guestList[0], guestList[1] and so on,
        // in selectCommon order.
        for (int i = 0; i < selectCommon.size(); i++) {
            params.addBodyParameter("guestList[" + i + "]",
                    selectCommon.get(i).getPassengerUniquer());
        }

        // Coupon ids use the same indexed form; with no coupon list, no couponList keys are sent.
        if (mSelectCouponList != null && mSelectCouponList.size() > 0) {
            for (int i = 0; i < mSelectCouponList.size(); i++) {
                params.addBodyParameter("couponList[" + i + "]",
                        mSelectCouponList.get(i));
            }
        }
        // userName is left out when the box is empty, but userPhone is always sent, even if
        // phoneNumber is null.
        if (!TextUtils.isEmpty(et_user_name.getText().toString())) {
            params.addBodyParameter("userName", et_user_name.getText()
                    .toString());
        }
        params.addBodyParameter("userPhone", phoneNumber);
        // A station picked on a depot screen replaces the shift's default up depot. The city id
        // keeps the first four characters of the area code and appends "00", so "440305" becomes
        // "440300". A code shorter than four characters makes subSequence throw.
        if (startStationBean != null) {
            params.addBodyParameter("upDepotName", startStationBean.getStationName());
            params.addBodyParameter("upDepotAddr",
                    startStationBean.getStationAdd());
            params.addBodyParameter("upDepotLng",
                    String.valueOf(startStationBean.getLongiTude()));
            params.addBodyParameter("upDepotLat",
                    String.valueOf(startStationBean.getLatiTude()));
            params.addBodyParameter("upDepotCityId",
                    new StringBuffer(startStationBean.getAdCode().subSequence(0, 4))
                            .append("00").toString());
            params.addBodyParameter("upDepotCode",
                    startStationBean.getAdCode());
            // An empty POI is replaced by the stored "currentcitycode" value and written back into
            // the bean.
            if (TextUtils.isEmpty(startStationBean.getPOI())) {
                startStationBean.setPOI(SaveData.getString(getActivity(),
                        "currentcitycode", ""));
            }
            params.addBodyParameter("upDepotUID",
                    startStationBean.getPOI());
        } else {

            // Without a picked station, the shift's default start depot is sent, with its address,
            // city, code and UID fields empty.
            params.addBodyParameter("upDepotName", polyListShiftBean.getStartDepotName());
            params.addBodyParameter("upDepotAddr", "");
            params.addBodyParameter("upDepotLng", polyListShiftBean.getStartDepotLong());
            params.addBodyParameter("upDepotLat", polyListShiftBean.getStartDepotLat());
            params.addBodyParameter("upDepotCityId", "");
            params.addBodyParameter("upDepotCode", "");
            params.addBodyParameter("upDepotUID", "");
        }
        // The down depot follows the same rules as the up depot above, including the
        // four-character city id and the POI fallback.
        if (endStationBean != null) {
            params.addBodyParameter("downDepotName", endStationBean.getStationName());
            params.addBodyParameter("downDepotAddr",
                    endStationBean.getStationAdd());
            params.addBodyParameter("downDepotLng",
                    String.valueOf(endStationBean.getLongiTude()));
            params.addBodyParameter("downDepotLat",
                    String.valueOf(endStationBean.getLatiTude()));
            params.addBodyParameter("downDepotCityId",
                    new StringBuffer(endStationBean.getAdCode().subSequence(0, 4))
                            .append("00").toString());
            params.addBodyParameter("downDepotCode",
                    endStationBean.getAdCode());
            if (TextUtils.isEmpty(endStationBean.getPOI())) {
                endStationBean.setPOI(SaveData.getString(getActivity(),
                        "currentcitycode", ""));
            }
            params.addBodyParameter("downDepotUID",
                    endStationBean.getPOI());
        } else {

            params.addBodyParameter("downDepotName", polyListShiftBean.getEndDepotName());
            params.addBodyParameter("downDepotAddr", "");
            params.addBodyParameter("downDepotLng", polyListShiftBean.getEndDepotLong());
            params.addBodyParameter("downDepotLat", polyListShiftBean.getEndDepotLat());
            params.addBodyParameter("downDepotCityId", "");
            params.addBodyParameter("downDepotCode", "");
            params.addBodyParameter("downDepotUID", "");
        }

        // Unlike the other requests, this reply has values.result as a JSON object, not a string.
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        json = json.getJSONObject("values");
                        json = json.getJSONObject("result");


                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        if ("000000".equals(code)) {
                            // The order id is kept in mOrderId. The payment check runs only when
                            // that id is non-empty; otherwise the server message is shown.
                            String orderID = json.getString("orderID");//订单id
                            mOrderId = orderID;
                            String orderNo = json.getString("orderNo");//订单号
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
     * 查询乘客详细信息
     */
    public void getPassagerDetail() {
        // The request has no body parameters; the user's real name is the only field this screen
        // uses from the reply.
        RequestParams params = new RequestParams("https://www.service-host.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String res) {
                if ("onError".equals(res)) {
                    showContent(R.string.net_erro);

                } else {
                    JSONObject json;
                    try {
                        json = new JSONObject(res);
                        json = json.getJSONObject("values");
                        String res1 = json.getString("result");
                        json = new JSONObject(res1);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        // trueName is read before the code check, so a reply without that field
                        // goes to the catch block and shows net_erro1 even for an error code.
                        String trueName = json.getString("trueName");
                        if ("000000".equals(code)) {
                            // An empty name leaves whatever the user already typed in the box.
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
     * 查询常用乘车人
     */
    private void getUserCustomer() {
        RequestParams params = new RequestParams("https://www.service-host.example/pubserviceapi/api/tPubCommonPassenger/v1/selelctCommonpassenger");//获取常用乘车人
        params.addBodyParameter("searchType", "0");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // CommonMethod.analysisJSON unwraps the reply; when it gives null, net_erro is
                    // shown and the chain stops here.
                    JSONObject json = CommonMethod.analysisJSON(result);
                    if (json != null) {
                        try {
                            // The list is cleared before refilling, so reloads after a date or
                            // depot change do not add the same passengers twice.
                            selectCommon.clear();
                            String res = json.getString("passengerList");
                            List passengerList1 = new Gson()
                                    .fromJson(res,
                                            new TypeToken<List<passengerList>>() {
                                            }.getType());
                            if (passengerList1 != null && passengerList1.size() > 0) {
                                for (passengerList passengerList :
                                        ((List<passengerList>) passengerList1)) {
                                    // Only passengers whose isUser is "0" are kept, and their
                                    // count drives the coupon check and the cost popup.
                                    if ("0".equals(passengerList.getIsUser())) {
                                        selectCommon.add(passengerList);
                                    }
                                }
                            }
                            // The total is recomputed once the passenger list is known, then the
                            // chain moves on to the real-name lookup.
                            if (pay_type == 4) {
                                calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                            } else {
                                calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                            }
                            getPassagerDetail();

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
     * 查询账户余额
     */
    private void queryPayCompanyList() {
        // Also runs again after every depot pick, which restarts the whole chain: depot query,
        // price calculation, passenger load and real-name lookup.
        Net_Currency.queryPayCompanyList(getActivity(), new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) {
                    showContent(getString(R.string.get_message_fail));
                } else {
                    try {
                        // A zero or negative balance shows the shortage label and the sf_pay1 text
                        // before any price is known.
                        balance = json.getDouble("balance");
                        if (balance <= 0.0) {
                            tv_no_money.setVisibility(View.VISIBLE);
                            tv_go_pay.setText(getString(R.string.sf_pay1));
                        } else {
                            tv_no_money.setVisibility(View.GONE);
                        }
                        // The depot query starts only after the balance is stored, so the first
                        // price calculation compares against the real balance.
                        querySpecialShiftDepotList();
                    } catch (Exception e) {
                        showContent(getString(R.string.net_erro1));
                    }

                }
            }
        });
    }

    /**
     * 查询订单的支付情况
     */
    public void checkPay(final String orderId, final String orderNo) {
        RequestParams params = new RequestParams("https://www.service-host.example/com/yxd/pris/kedolaopen/special/guest/paymentCheck.action");
        params.addBodyParameter("orderId", orderId);
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);

                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        json = json.getJSONObject("values");
                        String res = json.getString("result");
                        json = new JSONObject(res);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        // isPay is read before the code check, so a missing field goes to the
                        // catch block.
                        String isPay = json.getString("isPay");
                        if ("000000".equals(code)) {
                            // Only this one isPay value leads to payment. goToPay gets the current
                            // pay_type field and the order ids passed in; any other value shows
                            // the server message.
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

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is paired with a result code: 900 with 900, 901 with 901, 902 with
        // 901, and 904 with 902. Any other pair is ignored.
        switch (requestCode) {
            case 900:
                if (resultCode == 900) {
                    // The returned list replaces selectCommon as a new reference, so the old list
                    // is only cleared, not filled again.
                    selectCommon.clear();
                    emptyIdCardList.clear();
                    selectCommon = (List<passengerList>) data.getSerializableExtra("selectCommon");
                    for (int i = 0; i < selectCommon.size(); i++) {
                        // A passenger with no id number gets an empty pid and is counted in
                        // emptyIdCardList for the warning below.
                        if (TextUtils.isEmpty(selectCommon.get(i).getPid())) {
                            selectCommon.get(i).setPid("");
                            emptyIdCardList.add(selectCommon.get(i));
                        }
                    }
                    if (emptyIdCardList.size() > 0) {
                        tv_message.setVisibility(View.VISIBLE);
                        view_distance.setVisibility(View.GONE);
                        // For example, two such passengers show "*2" followed by the message
                        // string.
                        tv_message.setText("*" + emptyIdCardList.size() + getString(R.string.message));
                        for (int i = 0; i < emptyIdCardList.size(); i++) {
                            str.append(emptyIdCardList.get(i).getPassengerName() + " ");

                        }
                    } else {
                        tv_message.setVisibility(View.GONE);
                        view_distance.setVisibility(View.VISIBLE);
                    }
                    // The total is recomputed for the new passenger list. This dereferences the
                    // depot data, so it needs the depot query to have succeeded.
                    if (pay_type == 4) {
                        calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                    } else {
                        calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                    }
                }
                break;
            case 901:
                // 选择上车地点
                if (resultCode == 901) {
                    // A picked station, if any, overrides the shift's start depot in the label and
                    // in placeOrder.
                    startStationBean = (SearchStationBean) data
                            .getSerializableExtra("mStationBean");
                    polyListShiftBean = (PolyListShiftBean) data.getSerializableExtra("polyListShiftBean");
                    if (startStationBean != null) {
                        tv_select_start_address.setText(startStationBean
                                .getStationName());
                    } else {
                        if (polyListShiftBean != null) {
                            tv_select_start_address.setText(polyListShiftBean.getStartDepotName());
                        }
                    }
                    // The new up-depot id is stored, and checkUnique picks the price key for the
                    // new pair.
                    upCarUnique = data.getStringExtra("upCarUnique");
                    polyListShiftBean = (PolyListShiftBean) data.getSerializableExtra("polyListShiftBean");
                    checkUnique();
                    // Reloading the balance restarts the chain, which recomputes the price again
                    // once the depot query returns.
                    queryPayCompanyList();
                    // An immediate recomputation runs only when passengers are already selected.
                    if (selectCommon != null && selectCommon.size() > 0) {
                        if (pay_type == 4) {
                            calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        } else {
                            calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        }
                    }
                }
                break;
            case 902:
                // 选择下车地点
                if (resultCode == 901) {
                    endStationBean = (SearchStationBean) data
                            .getSerializableExtra("endStationBean");
                    polyListShiftBean = (PolyListShiftBean) data.getSerializableExtra("polyListShiftBean");
                    if (endStationBean != null) {
                        tv_select_end_address.setText(endStationBean
                                .getStationName());
                    } else {
                        if (polyListShiftBean != null) {
                            tv_select_end_address.setText(polyListShiftBean.getEndDepotName());
                        }
                    }
                    // The new down-depot id is stored before checkUnique, so the price key
                    // reflects the new pair.
                    downCarUnique = data.getStringExtra("downCarUnique");
                    checkUnique();
                    queryPayCompanyList();

                    if (selectCommon != null && selectCommon.size() > 0) {
                        if (pay_type == 4) {
                            calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        } else {
                            calculatePrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        }
                    }
                }
                break;
            case 904:
                // 优惠券
                if (resultCode == 902) {
                    // A non-null coupon replaces any earlier one: the id list holds only this
                    // coupon, and couponPrice takes its amount.
                    mCouponList = (couponList) data
                            .getSerializableExtra("couponList");
                    if (mCouponList != null) {
                        if (mSelectCouponList == null) {
                            mSelectCouponList = new ArrayList<String>();
                        }
                        mSelectCouponList.clear();
                        mSelectCouponList.add(mCouponList.getCouponUnique());
                        couponPrice = mCouponList.getCouponMoney();
                        if (!TextUtils.isEmpty(couponPrice)) {
                            // The amount is cut, not rounded, to one decimal: "12.55" becomes
                            // "12.5", and "12" is left unchanged.
                            if (couponPrice.contains(".")) {
                                int index = couponPrice.indexOf(".");
                                couponPrice = couponPrice.substring(0, index + 2);
                            }
                        }

                        tv_coupon
                                .setTextColor(getResources().getColor(
                                        R.color.kq_ff9600));
                        // The label shows the trimmed amount in the highlight color; the total is
                        // then recomputed with it.
                        tv_coupon.setText("- ¥" + couponPrice);
                        if (pay_type == 4) {
                            calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        } else {
                            calculatePrice(querySpecialShiftDepotListBean
                                    .getBuscharPrice());
                        }
                    } else {
                        // A null result clears the coupon amount and label, but leaves
                        // mSelectCouponList as it was.
                        couponPrice = "0";
                        tv_coupon
                                .setTextColor(getResources().getColor(
                                        R.color.kq_999999));
                        tv_coupon.setText(getResources().getString(
                                R.string.choose_coupon_type));
                        if (pay_type == 4) {
                            calculateSilverPrice(querySpecialShiftDepotListBean.getBuscharPrice());
                        } else {
                            calculatePrice(querySpecialShiftDepotListBean
                                    .getBuscharPrice());
                        }
                    }
                }
                break;
        }
    }

    /**
     * 去支付
     */
    public void goToPay(final int pay_type, final String orderID, String orderNo) {
        // Passes payMoney as computed by the last price calculation. For pay type 4, that is the
        // ticket price less the coupon, before points.
        new CharacteristicLinePayUtils(getActivity(), pay_type, orderID, null, payMoney, orderNo);
    }

    /**
     * 计算订单总价
     *
     * @param price 车票单价
     */
    public void calculatePrice(String price) {
        // price comes from the loaded depot data. BigDecimal throws on null or non-numeric text.
        double mPriceTag = 0;
        mPriceTag = new BigDecimal(price).doubleValue();// 车票价格
        //减去优惠券后的价格
        BigDecimal payMoney1 = new BigDecimal(String.valueOf(mPriceTag)).subtract(new BigDecimal(couponPrice)).setScale(1, BigDecimal.ROUND_UP);
        // payMoney1 is the ticket price less the coupon, rounded up at one decimal: 45.25 minus 10
        // gives 35.3. A negative result such as 8 minus 10 makes payMoney "0", but payMoney1 stays
        // -2.0.
        payMoney = String.valueOf(payMoney1);
        if (!TextUtils.isEmpty(payMoney)) {
            if (Double.parseDouble(payMoney) <= 0.0) {
                payMoney = "0";
            }
        }
        tv_order_price.setText("¥ " + payMoney);
        // Only pay type 0 compares the total with balance, and that comparison decides whether the
        // silver row is offered.
        if (pay_type == 0) {
            // For example, payMoney 35.3 with balance 20 shows the shortage label and hides the
            // silver row, label and divider.
            if (Double.parseDouble(payMoney) > balance) {
                tv_no_money.setVisibility(View.VISIBLE);
                tv_go_pay.setText(getString(R.string.sf_pay1));

                //铜豆逻辑
                tv_silver_price.setVisibility(View.GONE);
                rl_silver_pay.setVisibility(View.GONE);
                mSilverLine.setVisibility(View.GONE);
            } else {
                tv_no_money.setVisibility(View.GONE);
                tv_go_pay.setText(getString(R.string.sf_pay));

                tv_silver_price.setVisibility(View.VISIBLE);
                rl_silver_pay.setVisibility(View.VISIBLE);
                mSilverLine.setVisibility(View.VISIBLE);
                // The copper amount is payMoney1 times copperRatio, rounded down at one decimal.
                // For example, 35.3 times 0.1 is 3.53, shown as "+3.5".
                BigDecimal copperCounts = new BigDecimal(copperCount);// 铜豆数量
                BigDecimal copperCountRatios = new BigDecimal(copperRatio);// 铜豆比例
                // A zero or negative amount after the coupon hides the copper label and sets the
                // copper count to zero.
                if (payMoney1.doubleValue() <= 0) {
                    tv_silver_price.setVisibility(View.GONE);
                    cupriceCounts = "0.0";
                } else if (copperCounts.doubleValue() >= 0) {
                    // The comparison uses the unrounded product. With 100 copper the full 3.5 is
                    // used; with 2 copper the label shows "+2.0" and the whole balance is used.
                    if (copperCounts.doubleValue() >= payMoney1.multiply(copperCountRatios).doubleValue()) {
                        tv_silver_price.setText("+"
                                + payMoney1.multiply(copperCountRatios)
                                .setScale(1, BigDecimal.ROUND_DOWN).doubleValue() + "铜豆");
                        cupriceCounts = String.valueOf(payMoney1.multiply(copperCountRatios).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                    } else {
                        tv_silver_price.setText("+" + copperCounts.doubleValue() + "铜豆");
                        cupriceCounts = String.valueOf(copperCounts.doubleValue());
                    }
                }
            }
        }
    }

    /**
     * 白银计算订单金额
     *
     * @param price 车票单价
     */
    private void calculateSilverPrice(String price) {
        // Silver pricing path. payMoney is set to the ticket price less the coupon, before
        // points, for example "45.0", and that value is what goToPay and the balance checks use.
        // Views change only when pay_type is 4.
        double mPriceTag = new BigDecimal(price).doubleValue();// 车票价格
        // Unlike calculatePrice, no rounding or zero floor is applied here, so a coupon larger
        // than the ticket leaves payMoney negative.
        BigDecimal mCouponBig = new BigDecimal(couponPrice);
        payMoney = String.valueOf(new BigDecimal(String.valueOf(mPriceTag)).subtract(mCouponBig));
        BigDecimal silverCountBig = new BigDecimal(silverCount);//白银数量
        BigDecimal copperCountBig = new BigDecimal(copperCount);//铜豆数量
        // surMoney holds the same amount as payMoney, kept as a BigDecimal for the point
        // calculations.
        BigDecimal surMoney = new BigDecimal(String.valueOf(mPriceTag)).subtract(mCouponBig);//抵用完剩余金额
        BigDecimal copperCountRatioBig = new BigDecimal(copperRatio);//铜豆比例
        BigDecimal silverCountRatioBig = new BigDecimal(silverRatio);//白银比例
        //总车票-白银
        BigDecimal surprice = surMoney.subtract(surMoney.multiply(silverCountRatioBig).setScale(1, BigDecimal.ROUND_DOWN));
        // surprice is surMoney less its silver share rounded down at one decimal. For example,
        // 45.0 with ratio 0.2 gives a share of 9.0 and a shown price of 36.0; copper never lowers
        // the shown price.
        if (pay_type == 4) {
            tv_silver_price.setVisibility(View.VISIBLE);
            // A zero or negative amount shows ¥0, clears the points label and zeroes both point
            // counts.
            if (surMoney.doubleValue() <= 0) {
                tv_order_price.setText("¥0");
                tv_silver_price.setText("");
                silverCounts = String.valueOf(0.0);
                cupriceCounts = String.valueOf(0.0);
            } else if (silverCountBig.doubleValue() > 0) {
                // A negative copper count matches no branch, so the views and counts keep their
                // earlier values.
                if (copperCountBig.doubleValue() >= 0) {
                    // Silver covers its full share, so the shown price is surprice. Copper is
                    // compared strictly: 45.0 times 0.1 needs more than 4.5 copper to use the full
                    // 4.5; otherwise the whole copper balance is used.
                    if (silverCountBig.doubleValue() >= surMoney.multiply(silverCountRatioBig).doubleValue()) {
                        if (copperCountBig.doubleValue() > surMoney.multiply(copperCountRatioBig).doubleValue()) {
                            tv_order_price.setText("¥" + surprice.doubleValue());
                            tv_silver_price.setText(
                                    commonUtils.settingSilverCountAndCopperCountNew(
                                            String.valueOf(surMoney.multiply(silverCountRatioBig)
                                                    .setScale(1, BigDecimal.ROUND_DOWN).doubleValue()),
                                            String.valueOf(surMoney.multiply(copperCountRatioBig)
                                                    .setScale(1, BigDecimal.ROUND_DOWN).doubleValue())));
                            silverCounts = String.valueOf(surMoney.multiply(silverCountRatioBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                            cupriceCounts = String.valueOf(surMoney.multiply(copperCountRatioBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        } else {
                            tv_order_price.setText("¥" + surprice.doubleValue());
                            tv_silver_price.setText(
                                    commonUtils.settingSilverCountAndCopperCountNew(
                                            String.valueOf(surMoney.multiply(silverCountRatioBig)
                                                    .setScale(1, BigDecimal.ROUND_DOWN).doubleValue()),
                                            String.valueOf(copperCountBig.doubleValue())));
                            silverCounts = String.valueOf(surMoney.multiply(silverCountRatioBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                            cupriceCounts = String.valueOf(copperCountBig.doubleValue());
                        }
                    } else {    //小于实际需要抵扣
                        // 剩余的车票钱
                        BigDecimal surPrice = surMoney.subtract(silverCountBig).setScale(1, BigDecimal.ROUND_DOWN);
                        // 继续计算铜豆
                        if (copperCountBig.doubleValue() > surMoney.multiply(copperCountRatioBig).doubleValue()) {
                            tv_order_price.setText("¥" + surPrice.doubleValue());
                            tv_silver_price.setText(
                                    commonUtils.settingSilverCountAndCopperCountNew(
                                            String.valueOf(silverCountBig.doubleValue()),
                                            String.valueOf(surMoney.multiply(copperCountRatioBig)
                                                    .setScale(1, BigDecimal.ROUND_DOWN).doubleValue())));
                            silverCounts = String.valueOf(silverCountBig.doubleValue());
                            cupriceCounts = String.valueOf(surMoney.multiply(copperCountRatioBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        } else {
                            tv_order_price.setText("¥" + surPrice.doubleValue());
                            tv_silver_price.setText(
                                    commonUtils.settingSilverCountAndCopperCountNew(
                                            String.valueOf(silverCountBig.doubleValue())
                                            , String.valueOf(copperCountBig.doubleValue())));
                            silverCounts = String.valueOf(silverCountBig.doubleValue());
                            cupriceCounts = String.valueOf(copperCountBig.doubleValue());
                        }
                    }
                }
            } else {
                // Shown price when the silver balance is zero or below.
                tv_order_price.setText("¥" + surMoney.doubleValue());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also finishes the activity that hosts it.
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 查询铜豆和白银余额及抵扣比例
     */
    private void queryPointBalance() {
        RequestParams params = new RequestParams("https://www.service-host.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        // The fixed orderType code is sent so the server returns balances and ratios for this kind
        // of order.
        params.addBodyParameter("orderType", "305002");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);

                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        json = json.getJSONObject("values");
                        String res = json.getString("result");
                        json = new JSONObject(res);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        if ("000000".equals(code)) {
                            // The four values are stored as text and parsed by BigDecimal only at
                            // the next calculation, so a non-numeric value would make that
                            // calculation throw.
                            copperCount = json.getString("copperCount");//铜豆
                            copperRatio = json.getString("copperRatio");//铜豆比例
                            silverCount = json.getString("silverCount");//白银
                            silverRatio = json.getString("silverRatio");//白银比例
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
