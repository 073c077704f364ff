/*
 * Runs the order form for an international flight booking: it shows the chosen flight segments,
 * lets the user pick passengers, insurance and an optional mailed invoice, computes the total with
 * member discounts, and places the order. On create it starts the price-list and insurance
 * requests, and the price-list response then chains a query for the saved invoice address and
 * delivery modes. Passenger picks return through onActivityResult into processingData. Passenger,
 * insurance, delivery-mode and invoice changes all funnel into setTotalPrice, which recounts
 * passenger types and member grades into shared fields that getOrderPrice, the price popup and
 * payOrder read. Submitting goes to payOrder and submitOrder, or, with an invoice, first through
 * submitReimbursement and queryExpenseProof(true).
 */
package com.garvemex.app.common.air.ticket.international;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.activity.ECommonAddPassengersActivity;
import com.garvemex.app.common.air.ticket.adapter.AirExPressageAdapter;
import com.garvemex.app.common.air.ticket.adapter.AirInsuranceAdapter;
import com.garvemex.app.common.air.ticket.adapter.EditInternationAirOrderListAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalAirEidtOrderPassengerAdapter;
import com.garvemex.app.common.air.ticket.bean.ExpenseProof;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.common.air.ticket.bean.InternationalSelectCabinDataBean;
import com.garvemex.app.common.air.ticket.bean.PriceListBean;
import com.garvemex.app.common.bean.CertificatesBean;
import com.garvemex.app.common.bean.insurInfo;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.common.enjoy.tour.chain.adapter.InternationalMemberListAdapter;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.BackgroundDarkPopupWindow;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.MyListView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.CustomPressDialog;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 国际机票填写订单页面
 */
public class EditInternationalAirOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references are filled once in initView and live for the whole screen; everything after
     * initView, including the network callbacks, assumes they are non-null, so initView has to run
     * before any listener or request.
     */
    private LinearLayout ll_order_detail, ll_submit_order, ll_air_information, layout_reimbursement;
    private TextView total_price, tv_submit_order, tv_add_modify_passenger, tv_insurance_message, tv_air_insurance_message, original_price, tv_edit_refundExplain, tv_edit_baggageExplain, tv_edit_applyExplain, tv_edit_faresExplain, international_flight_reservation;
    private RelativeLayout rl_child, rl_elderly;
    private ImageView mIvArrowUp, mIvArrow, iv_order_detail_select, iv_elderly_colse, iv_child_colse, iv_airnat_unfold;
    private CustomListView lv_air_insurance;  //保险
    private EditText et_address, et_taxpayer_identification_number, et_user_name, et_phone_number, et_company, et_email, et_jstz;
    private CustomListView lv_trip, clv_passenger;
    private TextView tv_tax_price, mTvExPressage;
    private MyListView mLvExPressage;
    private MyTab myTab;

    private CheckBox iv_invoice_isneed, cb_sure_protocol;
    /**
     * selectCommon holds the passengers returned by the passenger picker. processingData replaces
     * it wholesale, while the adapter's delete callback removes entries from it in place. Every
     * count, price and request body is derived from it, so it is never left null after initData.
     */
    private List<passengerList> selectCommon;
    /**
     * Rebuilt from scratch on each setTotalPrice run. It holds every passenger whose member grade
     * is non-empty and not C01001, whatever their guest type, so its size can exceed ADULT_COUNT.
     */
    private List<passengerList> selectMemberCommon;  //有会员价的乘机人
    /**
     * Each entry has the form "discount-count", such as "0.9-2" for two discounted members of one
     * grade, plus one "1.0-n" entry for all members whose discount did not apply; the popup hands
     * the list to InternationalMemberListAdapter.
     */
    private ArrayList<String> memberCommon;  //会员折扣数组
    private InternationalAirEidtOrderPassengerAdapter adapter;
    private List<insurInfo> myList;
    private AirInsuranceAdapter insuranceAdapter;
    private AirExPressageAdapter exPressageAdapter;
    private PriceListBean priceListBean;
    /**
     * Index into expenseProof.getSendList() of the chosen delivery mode. It starts at 0, so the
     * first mode is used until the user picks another, and the same index is read when the label
     * is set, when the fee is copied and when modeId is sent.
     */
    private int pos = 0;
    private CustomPressDialog customProgressDialog = null;
    /**
     * Money values are kept as strings and turned into BigDecimal only when needed, so they must
     * always hold parseable numbers; "0" is the neutral default for the order total, original
     * price, express fee and insurance.
     */
    private String orderPrice = "0", originalPrice = "0", expressFee = "0", memberDiscount = "1", insurancePrice = "0";
    /**
     * Filled only by getOrderPrice and read by showOrderDetailPop, so the popup shows whatever
     * getOrderPrice last computed.
     */
    private BigDecimal bExpressfee, bAdultTotalPrice, bAdultHasMemberTotalPrice, bAdultTicketPrice, bInsurancePrice, bTotalInsurancePrice, memberTotalPrice, bAdultTax, bChildTotalPrice, bChildTicketPrice, bChildTax;

    private String insuranceCode;     //保险编号
    private String phone;
    /**
     * Besides the default, "0" routes the submit button to payOrder and "1" to
     * submitReimbursement; getOrderPrice also adds the express fee only when this is "1".
     */
    private String isBill = "0";  //默认为不需要发票
    /**
     * True once at least one passenger is selected; the invoice checkbox, the price popup and
     * payOrder all refuse to proceed while it is false.
     */
    private boolean isAdd = false;
    /**
     * mIsPhone stays true until the contact field gains or loses focus, and while true submitOrder
     * sends the stored login phone. mIsPhonef is set by IsPhoneSame when two adults share a phone
     * and blocks submitOrder. mPhone and mPhoneFlag are written by the passenger adapter's input
     * callback.
     */
    private boolean mIsPhone = true, mPhoneFlag = true, mPhone = true, mIsPhonef = false;
    /**
     * Flight segments received from the previous screen; its size is the segment count used for
     * the fare list, the refund link and the insurance multiplier, so it must not be null.
     */
    private ArrayList<InternationalFlightListDetailBean> multilList;
    /**
     * Saved invoice address id from the delivery query; a non-empty value triggers pre-filling of
     * the invoice form and is sent as addressId with an invoice order.
     */
    private String postAddressId;
    private String email = "";
    /**
     * Response of the delivery query; submitOrder reads its send list when the invoice box is
     * checked, so that query must have succeeded first.
     */
    private ExpenseProof expenseProof;
    //乘机人人数
    private int ADULT_COUNT, CHILD_COUNT, BABY_COUNT, AGED_COUNT;
    //不同等级的会员折扣
    private String goldMemberDiscount, platinumMemberDiscount, diamondMemberDiscount, blackDrillMemberDiscount, bronzeMemberDiscount, silverMemberDiscount;
    //不同等级的会员人数，有折扣和无折扣
    private int GOLD_MEMBER, PLATINUM_MEMBER, DIAMOND_MEMBER, BLACK_DRILL_MEMBER, BRONZE_MEMBER, SILVER_MEMBER, GOLD_MEMBER_NO_DISCOUNT, PLATINUM_MEMBER_NO_DISCOUNT, DIAMOND_MEMBER_NO_DISCOUNT, BLACK_DRILL_MEMBER_NO_DISCOUNT, BRONZE_MEMBER_NO_DISCOUNT, SILVER_MEMBER_NO_DISCOUNT;
    /**
     * Per-grade ticket totals produced by calculationMemberPrice; they are reset to zero at the
     * start of every setTotalPrice so a grade with no passengers adds nothing to memberTotalPrice.
     */
    private BigDecimal goldMemberTicket, platinumMemberTicket, diamondMemberTikcet, blackDrillMemberTicket, bronzeMemberTicket, silverMemberTicket;
    private ArrayList<InternationalSelectCabinDataBean> selectCabinDataBeans;
    /**
     * isShowDialog is raised when any member's quota warning or shortfall is found, and isShow2
     * records that the quota prompt was already shown, so payOrder shows it at most once and
     * submits on the next tap. isUser is passed to the payment screen.
     */
    private boolean isShowDialog = false, isShow2 = false, isUser = false;
    /**
     * adultAndChild is an "adults-children" pair such as "2-1" that payOrder compares against the
     * selected passengers. The two message strings collect passenger names and warning lines
     * across one setTotalPrice run.
     */
    private String adultAndChild, showDiscountMsg = "", showDiscountWarningMsg = "";
    private String lineType;

    /**
     * The layout must be set before initMethod, because initView looks up every widget by id from
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_international_air_order);
        initMethod();
    }

    /**
     * Order matters: initView creates the views and reads the intent extras, initData writes into
     * those views, and addListener attaches handlers. The two requests then run independently, so
     * their responses may arrive in either order.
     */
    @Override
    protected void initMethod() {
        initView();
        initData();
        addListener();
        queryPriceListData();
        getQueryInsurance();
    }

    @Override
    protected void initView() {

        // Zeroed here as well as in setTotalPrice so that getOrderPrice can add them up safely
        // even if it runs before any member price was calculated.
        goldMemberTicket = new BigDecimal(0);
        platinumMemberTicket = new BigDecimal(0);
        diamondMemberTikcet = new BigDecimal(0);
        blackDrillMemberTicket = new BigDecimal(0);
        bronzeMemberTicket = new BigDecimal(0);
        silverMemberTicket = new BigDecimal(0);
        lineType = getIntent().getStringExtra("lineType");
        adultAndChild = getIntent().getStringExtra("adultAndChild");
        // The cabin data is only forwarded to the detail screen; the segments in multilList drive
        // the trip list and every request.
        selectCabinDataBeans = (ArrayList<InternationalSelectCabinDataBean>) getIntent().getSerializableExtra("selectCabinDataBeans");
        selectMemberCommon = new ArrayList<>();
        memberCommon = new ArrayList<>();
        multilList = (ArrayList<InternationalFlightListDetailBean>) getIntent().getSerializableExtra("multilList");
        myTab = (MyTab) findViewById(R.id.myTab);
        lv_trip = (CustomListView) findViewById(R.id.lv_trip);
        lv_air_insurance = (CustomListView) findViewById(R.id.lv_air_insurance);//保险
        // The trip list adapter gets the segment list and the line type before it is attached, so
        // the first layout pass already shows every segment.
        EditInternationAirOrderListAdapter editInternationAirOrderListAdapter = new EditInternationAirOrderListAdapter(EditInternationalAirOrderActivity.this, multilList);
        editInternationAirOrderListAdapter.setLineType(lineType);
        lv_trip.setAdapter(editInternationAirOrderListAdapter);
        editInternationAirOrderListAdapter.notifyDataSetChanged();
        iv_airnat_unfold = (ImageView) findViewById(R.id.iv_airnat_unfold);
        ll_submit_order = (LinearLayout) findViewById(R.id.ll_submit_order);
        iv_elderly_colse = (ImageView) findViewById(R.id.iv_elderly_colse);
        iv_child_colse = (ImageView) findViewById(R.id.iv_child_colse);
        rl_elderly = (RelativeLayout) findViewById(R.id.rl_elderly);
        rl_child = (RelativeLayout) findViewById(R.id.rl_child);
        original_price = (TextView) findViewById(R.id.original_price);
        tv_add_modify_passenger = (TextView) findViewById(R.id.tv_add_modify_passenger);
        cb_sure_protocol = (CheckBox) findViewById(R.id.cb_sure_protocol);
        international_flight_reservation = (TextView) findViewById(R.id.international_flight_reservation);
        clv_passenger = (CustomListView) findViewById(R.id.clv_passenger);
        et_jstz = (EditText) findViewById(R.id.et_jstz);
        tv_air_insurance_message = (TextView) findViewById(R.id.tv_air_insurance_message);
        iv_invoice_isneed = (CheckBox) findViewById(R.id.iv_invoice_isneed);
        ll_order_detail = (LinearLayout) findViewById(R.id.ll_order_detail);
        total_price = (TextView) findViewById(R.id.total_price);
        iv_order_detail_select = (ImageView) findViewById(R.id.iv_order_detail_select);
        tv_submit_order = (TextView) findViewById(R.id.tv_submit_order);
        mTvExPressage = (TextView) findViewById(R.id.tv_expressage);
        tv_insurance_message = (TextView) findViewById(R.id.tv_insurance_message);
        mIvArrow = (ImageView) findViewById(R.id.iv_expressage);//向下箭头按钮
        mIvArrowUp = (ImageView) findViewById(R.id.iv_expressage1);//向上箭头按钮
        mLvExPressage = (MyListView) findViewById(R.id.lv_expressage);
        et_address = (EditText) findViewById(R.id.et_address);//收票地址
        et_taxpayer_identification_number = (EditText) findViewById(R.id.et_taxpayer_identification_number);//纳税人识别号
        et_user_name = (EditText) findViewById(R.id.et_user_name);//收票人
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);//联系电话
        et_company = (EditText) findViewById(R.id.et_company);//发票抬头
        et_email = (EditText) findViewById(R.id.et_email);//邮箱
        tv_tax_price = (TextView) findViewById(R.id.tv_tax_price);
        ((TextView) findViewById(R.id.tv_message)).setVisibility(View.GONE);//隐藏底部的提示信息
        layout_reimbursement = (LinearLayout) findViewById(R.id.layout_reimbursement);
        ll_air_information = (LinearLayout) findViewById(R.id.ll_air_information);
        tv_edit_refundExplain = (TextView) findViewById(R.id.tv_edit_refundExplain);
        tv_edit_baggageExplain = (TextView) findViewById(R.id.tv_edit_baggageExplain);
        tv_edit_applyExplain = (TextView) findViewById(R.id.tv_edit_applyExplain);
        tv_edit_faresExplain = (TextView) findViewById(R.id.tv_edit_faresExplain);
        // The taxpayer number row is hidden by default in the shared layout and made visible here,
        // because checkInputData requires that field.
        findViewById(R.id.view_taxpayer_identification_number).setVisibility(View.VISIBLE);//纳税人识别号分割线
        findViewById(R.id.ll_taxpayer_identification_number).setVisibility(View.VISIBLE);
    }

    /**
     * 一进来就请求价格列表接口
     */
    private void queryPriceListData() {
        // Each segment's fareId is sent as an indexed form field, so two segments produce
        // fareList[0].fareId and fareList[1].fareId.
        RequestParams params = new RequestParams("http://www.booking.example/airticketapi/api/airTicketOrder/v1/editOrder");
        for (int i = 0; i < multilList.size(); i++) {
            params.addBodyParameter("fareList[" + i + "].fareId", multilList.get(i).getCabin().getFareId());
        }
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback reports a failed request as the literal string "onError" instead of
                // a separate error path, so it is checked before any parsing.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // An empty extraction is treated like a network failure; priceListBean then
                    // stays null and all price calculations and the price popup are skipped.
                    String json = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(json)) {
                        priceListBean = new GsonUtil().parse(json, PriceListBean.class);
                        // The delivery-mode query starts only after prices are loaded; passing
                        // false means it just fills the form and does not go on to payOrder.
                        queryExpenseProof(false);
                    } else {
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    private void addListener() {
        tv_add_modify_passenger.setOnClickListener(this);
        ll_order_detail.setOnClickListener(this);
        tv_submit_order.setOnClickListener(this);
        tv_air_insurance_message.setOnClickListener(this);
        tv_edit_refundExplain.setOnClickListener(this);
        tv_edit_baggageExplain.setOnClickListener(this);
        tv_edit_applyExplain.setOnClickListener(this);
        tv_edit_faresExplain.setOnClickListener(this);
        // Choosing a delivery mode collapses the list, swaps the arrows back to the closed state
        // and stores the index in pos, which submitOrder later uses to send that mode's id.
        mLvExPressage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLvExPressage.setVisibility(View.GONE);
                mIvArrow.setVisibility(View.VISIBLE);
                mIvArrowUp.setVisibility(View.GONE);
                pos = position;
                // Label format is the mode name followed by " ¥ " and its price, the same format
                // used in queryExpenseProof and initReimbursementVoucherData.
                mTvExPressage.setText(expenseProof.getSendList().get(pos).getSendName() + " ¥ " + expenseProof.getSendList().get(pos).getPrice());
                // The fee is updated here and the total is recalculated at once.
                expressFee = expenseProof.getSendList().get(pos).getPrice();
                setTotalPrice();
            }
        });

        international_flight_reservation.setOnClickListener(new View.OnClickListener() {//跳转至航班预定须知
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditInternationalAirOrderActivity.this, CouponInstructionsActivity.class);
                intent.putExtra("type", 11);//航班预约须知传11
                startActivity(intent);
            }
        });
        iv_airnat_unfold.setOnClickListener(new View.OnClickListener() {//跳转至机票详情
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditInternationalAirOrderActivity.this, EditInternationalAirDetailActivity.class);
                intent.putExtra("selectCabinDataBeans", selectCabinDataBeans);
                intent.putExtra("lineType", lineType);
                startActivity(intent);
            }
        });
        // Tapping an insurance item toggles only that item's flag. Unchecking clears the code to
        // "" and the price to "0", so getOrderPrice adds no insurance; checking copies that item's
        // code and price. The total is recomputed after either branch.
        lv_air_insurance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myList.get(position).isChceked()) {
                    myList.get(position).setChceked(false);
                    insuranceCode = "";
                    insurancePrice = "0";
                    tv_insurance_message.setText("  多一份保险，旅游出行多一份放心");
                } else {
                    tv_insurance_message.setText("  出行有保障，旅行出行更放心");
                    myList.get(position).setChceked(true);
                    insuranceCode = myList.get(position).getInsurTypeUnique();
                    insurancePrice = myList.get(position).getInsurTypePrice();
                }
                insuranceAdapter.setClickPosition(position);
                insuranceAdapter.notifyDataSetChanged();
                setTotalPrice();
            }
        });
        // Toggles the delivery-mode list; the down arrow shows while the list is hidden and the up
        // arrow while it is open.
        findViewById(R.id.ll_express).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLvExPressage.getVisibility() == View.VISIBLE) {
                    mIvArrow.setVisibility(View.VISIBLE);
                    mIvArrowUp.setVisibility(View.GONE);
                    mLvExPressage.setVisibility(View.GONE);
                } else {
                    mIvArrow.setVisibility(View.GONE);
                    mIvArrowUp.setVisibility(View.VISIBLE);
                    mLvExPressage.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_elderly_colse.setOnClickListener(new View.OnClickListener() {//关闭老人的提示
            @Override
            public void onClick(View view) {
                rl_elderly.setVisibility(View.GONE);
            }
        });

        iv_child_colse.setOnClickListener(new View.OnClickListener() {//关闭儿童的提示
            @Override
            public void onClick(View view) {
                rl_child.setVisibility(View.GONE);
            }
        });


        // Any focus change on the contact field, gain or loss, switches mIsPhone off for good, so
        // from then on submitOrder sends the field's text and payOrder validates it as a phone
        // number.
        et_jstz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mIsPhone = false;
            }
        });

        // The left button closes the screen; the right button has no action.
        myTab.setOnClickTab(new MyTab.TopbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        //点击订票须知
        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                // The title is passed as a string resource id, not as text, so the receiving
                // screen has to resolve it.
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                intent.putExtra("title", R.string.order_book_instruction);
                intent.putExtra("URL", "http://www.booking.example/html5/index.html#/tab/plane/bookinginfo?type=android");
                startActivity(intent);
            }
        });
        // The invoice can only be turned on after passengers are added; otherwise the box is
        // unchecked again with a prompt. Either state change updates isBill and recomputes the
        // total, because the express fee counts only when an invoice is wanted.
        iv_invoice_isneed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//如果需要发票
                if (isChecked) {
                    if (isAdd) {
                        isBill = "1";//需要发票
                        layout_reimbursement.setVisibility(View.VISIBLE);
                        setTotalPrice();
                    } else {
                        showContent(R.string.please_select_passage);
                        iv_invoice_isneed.setChecked(false);
                    }
                } else {
                    isBill = "0";//不需要发票
                    layout_reimbursement.setVisibility(View.GONE);
                    iv_invoice_isneed.setChecked(false);
                    setTotalPrice();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("multilList", multilList);
        switch (v.getId()) {
            case R.id.tv_submit_order://点击提交订单
                // When the saved flag is "1" the user is sent to the profile screen and nothing is
                // submitted.
                String isDataComplata = SaveData.getName2(this, "isDataComplata");
                if ("1".equals(isDataComplata)) {
                    startActivity(new Intent(this, UserMyDataActivity.class));
                } else {
                    // Without an invoice the order goes straight to payOrder; with one, the
                    // invoice details are saved first and payOrder runs only after they are
                    // re-read successfully.
                    if ("0".equals(isBill)) {
                        //提交订单
                        payOrder();
                    } else if ("1".equals(isBill)) {
                        //提交报销凭证
                        submitReimbursement();
                    }
                }
                break;
            case R.id.tv_add_modify_passenger://增加乘机人
                // Request code 902 routes the picked passengers back through onActivityResult into
                // processingData. The ticket limit passed here is Integer.MAX_VALUE, and the
                // nine-passenger cap is checked later on this screen.
                Intent intent = new Intent(this, ECommonAddPassengersActivity.class);
                intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) selectCommon);
                intent.putExtra("ticketLimit", String.valueOf(Integer.MAX_VALUE));
                intent.putExtra("type", "5");
                startActivityForResult(intent, 902);
                break;
            case R.id.tv_air_insurance_message://保险说明
                intent = new Intent(context, CouponInstructionsActivity.class);
                intent.putExtra("type", 17);//保险详情传17
                startActivity(intent);
                break;
            case R.id.tv_edit_refundExplain://退改签政策

                // Joins the fareIds of all segments with commas, so segments with ids a and b give
                // "a,b", and appends them with the stored token to the refund page address.
                StringBuffer stringBuffer = new StringBuffer();
                String token = SaveData.getString(context, "token", "");
                for (int i = 0; i < multilList.size(); i++) {
                    if (i == 0) {
                        stringBuffer.append(multilList.get(i).getCabin().getFareId());
                    } else {
                        stringBuffer.append("," + multilList.get(i).getCabin().getFareId());
                    }
                }
                intent = new Intent(context, PlaneTicketActivity.class);
                intent.putExtra("title", "退改签说明");
                intent.putExtra("URL", "http://www.booking.example/html5/app/tuigaiEexplanation.html" + "?token=" + token + "&fareIds=" + stringBuffer.toString());
                startActivity(intent);
                break;
            case R.id.tv_edit_baggageExplain://行李信息
                // The baggage, change and fare rows all open the same information screen with type
                // "1" and the segment bundle.
                intent = new Intent(this, EditInternationalAirInformationActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tv_edit_applyExplain://申请换开
                intent = new Intent(this, EditInternationalAirInformationActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tv_edit_faresExplain://费用明细
                intent = new Intent(this, EditInternationalAirInformationActivity.class);
                intent.putExtra("type", "1");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_order_detail://显示总价明细
                // Validates the passenger mix before showing the price breakdown, using the same
                // rules as payOrder: at most nine passengers, no infants, children only with an
                // adult, and with adults present at most four children.
                if (isAdd) {
                    if (selectCommon.size() > 9) {
                        PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "一张订单最多添加9个登机人。要添加\n更多，请另下订单");
                    } else {
                        boolean isProceedQuery = false;
                        if (ADULT_COUNT > 0) {
                            // CHILD_COUNT / ADULT_COUNT is integer division, so 1 adult with 3
                            // children gives 3 and is rejected, while 2 adults with 4 children
                            // gives 2 and passes the ratio check; ADULT_COUNT is greater than zero
                            // here, so the division is defined.
                            if (CHILD_COUNT > 4 || (CHILD_COUNT / ADULT_COUNT > 2)) {
                                PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "您携带的儿童数量过多，请联系航司\n预定。");
                            } else {
                                if (BABY_COUNT > 0) {
                                    PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "暂不支持婴儿购票。");
                                } else {
                                    isProceedQuery = true;
                                }
                            }
                        } else {
                            if (CHILD_COUNT > 0) {
                                if (BABY_COUNT > 0) {
                                    PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "暂不支持婴儿购票。");
                                } else {
                                    PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "儿童登机须由成人陪同。");
                                }
                            } else if (BABY_COUNT > 0) {
                                PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "暂不支持婴儿购票。");
                            } else {
                                isProceedQuery = true;
                            }
                        }
                        // The popup reads fields filled by getOrderPrice, which only runs once
                        // priceListBean is loaded, so it is not opened before the price list
                        // arrives.
                        if (isProceedQuery && priceListBean != null) {
                            showOrderDetailPop();
                        }
                    }
                } else {
                    showContent(R.string.please_select_passager);
                }
                break;
        }
    }

    /**
     * 设置总价
     */
    private void setTotalPrice() {
        // Every counter, per-grade total and message is reset first, so each call recomputes from
        // the current passenger list alone; without this, counts would pile up across repeated
        // calls.
        GOLD_MEMBER = 0;
        PLATINUM_MEMBER = 0;
        DIAMOND_MEMBER = 0;
        BLACK_DRILL_MEMBER = 0;
        BRONZE_MEMBER = 0;
        SILVER_MEMBER = 0;
        GOLD_MEMBER_NO_DISCOUNT = 0;
        PLATINUM_MEMBER_NO_DISCOUNT = 0;
        DIAMOND_MEMBER_NO_DISCOUNT = 0;
        BLACK_DRILL_MEMBER_NO_DISCOUNT = 0;
        BRONZE_MEMBER_NO_DISCOUNT = 0;
        SILVER_MEMBER_NO_DISCOUNT = 0;
        goldMemberTicket = new BigDecimal(0);
        platinumMemberTicket = new BigDecimal(0);
        diamondMemberTikcet = new BigDecimal(0);
        blackDrillMemberTicket = new BigDecimal(0);
        bronzeMemberTicket = new BigDecimal(0);
        silverMemberTicket = new BigDecimal(0);
        selectMemberCommon.clear();
        memberCommon.clear();
        showDiscountMsg = "";
        showDiscountWarningMsg = "";
        // With no passengers or no price list, the member pass is skipped and only passenger
        // counting and getOrderPrice run, which leaves the total shown as "¥----".
        if (selectCommon != null && selectCommon.size() > 0 && priceListBean != null) {
            for (int i = 0; i < selectCommon.size(); i++) {//获取会员
                String memberGrade = selectCommon.get(i).getMemberType();//获取会员等级
                String momberdiscount = selectCommon.get(i).getMemberDiscount();//会员折扣
                // priceListBean is checked above, so it is loaded here. It is set by
                // queryPriceListData, which runs on create.
                BigDecimal ticketPrice = new BigDecimal(priceListBean.getTicketPrice());
                BigDecimal discount = new BigDecimal(momberdiscount);
                if (!TextUtils.isEmpty(memberGrade)) {
                    // Any non-empty grade other than C01001 counts as a member; a passenger with
                    // an empty grade is priced as an ordinary fare.
                    if (!"C01001".equals(memberGrade)) {//是会员
                        selectMemberCommon.add(selectCommon.get(i));
                        // Only passengers whose getIsOpenOtayonii() is "1" go through the quota
                        // checks; other members keep their discount as given.
                        if ("1".equals(selectCommon.get(i).getIsOpenOtayonii())) {
                            // numOne is the amount the discount saves on the fare before tax: with
                            // a ticket price of 800 and a discount of 0.9 it is 800 − 720.0 =
                            // 80.0.
                            String numOne = ticketPrice.subtract(ticketPrice.multiply(discount)).toString();
                            String surplLimit = selectCommon.get(i).getSurplLimit();//可使用额度
                            String totalLimit = selectCommon.get(i).getTotalLimit(); //总额度
                            String memberEarlyWarn = selectCommon.get(i).getMemberEarlyWarn(); //预警百分比
                            String usedCoupLimit = selectCommon.get(i).getUsedCoupLimit(); //已使用额度
                            // The warning threshold is total limit times warning ratio, such as
                            // 1000 × 0.8 = 800; once more than that has been used, the passenger
                            // is flagged and a warning line is added.
                            double overt_member = Double.parseDouble(totalLimit) * Double.parseDouble(memberEarlyWarn);

                            if (overt_member < Double.parseDouble(usedCoupLimit)) {
                                showDiscountWarningMsg = showDiscountWarningMsg + "尊敬的" + selectCommon.get(i).getPassengerName() + "会员，您的优惠额度已到" + overt_member + ",请及时升级。\n";
                                selectCommon.get(i).setWarning(true);
                                selectCommon.get(i).setWarningMsg(showDiscountWarningMsg);
                                isShowDialog = true;
                            }
                            // If the saving exceeds the remaining quota, say 80 against 50, the
                            // passenger's name is collected and the discount is reset to "1", so
                            // this passenger is counted among the grade's members without a
                            // discount.
                            if (Double.parseDouble(numOne) > Double.parseDouble(surplLimit)) {
                                showDiscountMsg = showDiscountMsg + selectCommon.get(i).getPassengerName() + "、";
                                selectCommon.get(i).setDiscount(true);
                                selectCommon.get(i).setDiscountMsg(showDiscountMsg);
                                isShowDialog = true;
                                momberdiscount = "1";
                            }
                        }
                        // Each grade's discount field is overwritten by every passenger of that
                        // grade, so it ends up holding the last one processed, and
                        // calculationMemberPrice applies that single value to all discounted
                        // members of the grade.
                        if ("C01002".equals(memberGrade)) {//黄金会员
                            goldMemberDiscount = momberdiscount;
                            if (Double.parseDouble(momberdiscount) < 1) {
                                GOLD_MEMBER++;
                            } else {
                                GOLD_MEMBER_NO_DISCOUNT++;
                            }
                        } else if ("C01003".equals(memberGrade)) {//白金会员
                            platinumMemberDiscount = momberdiscount;
                            if (Double.parseDouble(momberdiscount) < 1) {
                                PLATINUM_MEMBER++;
                            } else {
                                PLATINUM_MEMBER_NO_DISCOUNT++;
                            }
                        } else if ("C01004".equals(memberGrade)) {//钻石会员
                            diamondMemberDiscount = momberdiscount;
                            if (Double.parseDouble(momberdiscount) < 1) {
                                DIAMOND_MEMBER++;
                            } else {
                                DIAMOND_MEMBER_NO_DISCOUNT++;
                            }
                        } else if ("C01005".equals(memberGrade)) {//黑钻会员
                            blackDrillMemberDiscount = momberdiscount;
                            if (Double.parseDouble(momberdiscount) < 1) {
                                BLACK_DRILL_MEMBER++;
                            } else {
                                BLACK_DRILL_MEMBER_NO_DISCOUNT++;
                            }
                        } else if ("C01006".equals(memberGrade)) {//铜牌会员
                            bronzeMemberDiscount = momberdiscount;
                            if (Double.parseDouble(momberdiscount) < 1) {
                                BRONZE_MEMBER++;
                            } else {
                                BRONZE_MEMBER_NO_DISCOUNT++;
                            }
                        } else if ("C01007".equals(memberGrade)) {//银牌会员
                            silverMemberDiscount = momberdiscount;
                            if (Double.parseDouble(momberdiscount) < 1) {
                                SILVER_MEMBER++;
                            } else {
                                SILVER_MEMBER_NO_DISCOUNT++;
                            }
                        }
                    }
                }
            }
            //计算不同会员的人数和价格
            if (GOLD_MEMBER > 0 || GOLD_MEMBER_NO_DISCOUNT > 0) {
                goldMemberTicket = calculationMemberPrice(GOLD_MEMBER, GOLD_MEMBER_NO_DISCOUNT, goldMemberDiscount);
                if (GOLD_MEMBER > 0) {
                    memberCommon.add(goldMemberDiscount + "-" + String.valueOf(GOLD_MEMBER));
                }
            }
            if (PLATINUM_MEMBER > 0 || PLATINUM_MEMBER_NO_DISCOUNT > 0) {
                platinumMemberTicket = calculationMemberPrice(PLATINUM_MEMBER, PLATINUM_MEMBER_NO_DISCOUNT, platinumMemberDiscount);
                if (PLATINUM_MEMBER > 0) {
                    memberCommon.add(platinumMemberDiscount + "-" + String.valueOf(PLATINUM_MEMBER));
                }
            }
            if (DIAMOND_MEMBER > 0 || DIAMOND_MEMBER_NO_DISCOUNT > 0) {
                diamondMemberTikcet = calculationMemberPrice(DIAMOND_MEMBER, DIAMOND_MEMBER_NO_DISCOUNT, diamondMemberDiscount);
                if (DIAMOND_MEMBER > 0) {
                    memberCommon.add(diamondMemberDiscount + "-" + String.valueOf(DIAMOND_MEMBER));
                }
            }
            if (BLACK_DRILL_MEMBER > 0 || BLACK_DRILL_MEMBER_NO_DISCOUNT > 0) {
                blackDrillMemberTicket = calculationMemberPrice(BLACK_DRILL_MEMBER, BLACK_DRILL_MEMBER_NO_DISCOUNT, blackDrillMemberDiscount);
                if (BLACK_DRILL_MEMBER > 0) {
                    memberCommon.add(blackDrillMemberDiscount + "-" + String.valueOf(BLACK_DRILL_MEMBER));
                }
            }
            if (BRONZE_MEMBER > 0 || BRONZE_MEMBER_NO_DISCOUNT > 0) {
                bronzeMemberTicket = calculationMemberPrice(BRONZE_MEMBER, BRONZE_MEMBER_NO_DISCOUNT, bronzeMemberDiscount);
                if (BRONZE_MEMBER > 0) {
                    memberCommon.add(bronzeMemberDiscount + "-" + String.valueOf(BRONZE_MEMBER));
                }
            }
            if (SILVER_MEMBER > 0 || SILVER_MEMBER_NO_DISCOUNT > 0) {
                silverMemberTicket = calculationMemberPrice(SILVER_MEMBER, SILVER_MEMBER_NO_DISCOUNT, silverMemberDiscount);
                if (SILVER_MEMBER > 0) {
                    memberCommon.add(silverMemberDiscount + "-" + String.valueOf(SILVER_MEMBER));
                }
            }
            // Members whose discount did not apply are pooled across all grades into one "1.0-n"
            // entry, so two such gold members and one silver give "1.0-3".
            int memberCount = GOLD_MEMBER_NO_DISCOUNT + PLATINUM_MEMBER_NO_DISCOUNT + DIAMOND_MEMBER_NO_DISCOUNT + BLACK_DRILL_MEMBER_NO_DISCOUNT + BRONZE_MEMBER_NO_DISCOUNT + SILVER_MEMBER_NO_DISCOUNT;
            if (memberCount > 0) {
                memberCommon.add("1.0" + "-" + String.valueOf(memberCount));
            }
        }
        // Counts must be refreshed before getOrderPrice, because the order price multiplies by
        // ADULT_COUNT and CHILD_COUNT.
        getGuestTypeCount();
        getOrderPrice();
        // A total of zero or less shows "¥----" in both labels; the original-price label is shown
        // only when some member pricing applies.
        original_price.setText(Double.parseDouble(orderPrice) > 0 ? "原价：¥" + originalPrice : "¥----");
        original_price.setVisibility(selectMemberCommon.size() > 0 ? View.VISIBLE : View.GONE);
        total_price.setText(Double.parseDouble(orderPrice) > 0 ? "¥" + orderPrice : "¥----");
    }

    /**
     * 计算会员人数和价格
     */
    public BigDecimal calculationMemberPrice(int memberCount, int memberCountNoDiscount, String memberDiscount) {

        // Price for one grade is price with tax × discounted count, minus ticket price ×
        // discounted count × (1 − discount), plus price with tax × undiscounted count. With price
        // 1000, ticket price 800, two members at 0.9 and one without a discount: 2000 − 800 × 0.2
        // = 1840, plus 1000, giving 2840.
        return (new BigDecimal(priceListBean.getPrice())//国际票的结算价
                .multiply((new BigDecimal(memberCount))) //乘上 会员人数
                .subtract(//减去
                        (new BigDecimal(priceListBean.getTicketPrice()))//不含税结算价
                                .multiply(//乘上
                                        //会员人数
                                        (new BigDecimal(memberCount))
                                                //乘上 (1 - 会员折扣)
                                                .multiply(
                                                        (((new BigDecimal("1")).subtract(new BigDecimal(memberDiscount))))
                                                )
                                )
                )).add(new BigDecimal(priceListBean.getPrice()).multiply(new BigDecimal(memberCountNoDiscount)));
    }

    /**
     * 获取订单价格
     */
    private void getOrderPrice() {
        // Does nothing until the price list has loaded, leaving the previous strings in place,
        // which are "0" at the start.
        if (priceListBean != null) {
            bAdultTotalPrice = new BigDecimal(priceListBean.getPrice()).multiply(new BigDecimal(String.valueOf(ADULT_COUNT)));//成人票总价（含税）
            // The multiplier is adults minus members when adults outnumber members and the member
            // count otherwise. With 3 adults and 1 member it is 1000 × 2; this value enters the
            // order price only in the first case.
            bAdultHasMemberTotalPrice = new BigDecimal(priceListBean.getPrice()).multiply(new BigDecimal(String.valueOf(ADULT_COUNT > selectMemberCommon.size() ? ADULT_COUNT - selectMemberCommon.size() : selectMemberCommon.size())));//成人票总价（含税,有会员价格）
            bAdultTicketPrice = new BigDecimal(priceListBean.getTicketPrice());//成人票价（不含税）
            bAdultTax = new BigDecimal(priceListBean.getTax());//成人票的税
            bChildTotalPrice = new BigDecimal(priceListBean.getChildPrice()).multiply(new BigDecimal(String.valueOf(CHILD_COUNT)));// 儿童票总价（含税）
            bChildTicketPrice = new BigDecimal(priceListBean.getChildTicketPrice());// 儿童（不含税）
            bChildTax = new BigDecimal(priceListBean.getChildTax());//儿童的税
            bInsurancePrice = new BigDecimal(insurancePrice);
            // Insurance is charged per passenger per segment and infants are not counted: 30 per
            // person, 2 adults and 1 child over 2 segments gives 30 × 3 × 2 = 180.
            bTotalInsurancePrice = new BigDecimal(insurancePrice).multiply(new BigDecimal(String.valueOf((ADULT_COUNT + CHILD_COUNT) * multilList.size())));//保险总价
            memberTotalPrice = goldMemberTicket.add(platinumMemberTicket).add(diamondMemberTikcet).add((blackDrillMemberTicket)).add(bronzeMemberTicket).add(silverMemberTicket);//会员总价
            // The express fee from the chosen delivery mode counts only while an invoice is
            // requested.
            if ("1".equals(isBill)) {//如果需要邮寄发票
                bExpressfee = new BigDecimal(expressFee);//快递费
            } else {
                bExpressfee = new BigDecimal("0");//不需要快递费
            }
            // The original price ignores member discounts: all adult and child fares with tax,
            // plus insurance and express.
            originalPrice = bAdultTotalPrice.add(bChildTotalPrice).add(bTotalInsurancePrice).add(bExpressfee).toString();
            if (selectMemberCommon.size() > 0) {
                // With 3 adults, one gold member at 0.9, price 1000 and ticket price 800, members
                // add 1000 − 80 = 920 and the other adults 2000, giving 2920 plus children,
                // insurance and express. When members are not fewer than adults, only the member
                // total replaces the adult fares.
                orderPrice = ADULT_COUNT > selectMemberCommon.size() ? bAdultHasMemberTotalPrice.add(memberTotalPrice).add(bChildTotalPrice).add(bTotalInsurancePrice).add(bExpressfee).toString() : memberTotalPrice.add(bChildTotalPrice).add(bTotalInsurancePrice).add(bExpressfee).toString();
            } else {
                orderPrice = originalPrice;
            }
        }
    }

    /**
     * 统计各类型乘机人人数
     */
    private void getGuestTypeCount() {
        // Guest types are counted from the codes, with 222001 as adult, 222003 as child and 222004
        // as infant; passengers with any other code are not counted in these three.
        ADULT_COUNT = 0;
        CHILD_COUNT = 0;
        AGED_COUNT = 0;
        BABY_COUNT = 0;
        if (selectCommon != null && selectCommon.size() > 0) {
            for (int i = 0; i < selectCommon.size(); i++) {
                passengerList bean = selectCommon.get(i);
                if ("222001".equals(bean.getGuestType())) {//成人
                    ADULT_COUNT++;
                } else if ("222003".equals(bean.getGuestType())) {//儿童
                    CHILD_COUNT++;
                } else if ("222004".equals(bean.getGuestType())) {//婴儿
                    BABY_COUNT++;
                }
                // Age is checked for every passenger regardless of guest type, and only for a
                // birthday string of exactly ten characters; an age of 70 or more counts as
                // elderly.
                if (!TextUtils.isEmpty(bean.getBrithday())) {
                    if (bean.getBrithday().length() == 10) {
                        if (Double.parseDouble(commonUtils.calcAge(bean.getBrithday())) >= 70) {
                            AGED_COUNT++;
                        }
                    }
                }
            }
        }
        // Only one tip is shown at a time: the child tip wins when there are children with no
        // adult, otherwise the elderly tip appears if anyone is 70 or older.
        if (CHILD_COUNT > 0 && ADULT_COUNT <= 0) {
            findViewById(R.id.rl_child).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_elderly).setVisibility(View.GONE);
        } else {
            if (AGED_COUNT > 0) {
                findViewById(R.id.rl_elderly).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_child).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rl_elderly).setVisibility(View.GONE);
                findViewById(R.id.rl_child).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 订单详情的弹窗
     */
    public void showOrderDetailPop() {
        // The arrow points down while the popup is open and is turned back up on dismiss.
        iv_order_detail_select.setImageResource(R.drawable.ic_internation_detail_arrow_down);
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.pop_view_international_air_order_detail, null);
        ListView lv_member_detail = (ListView) view.findViewById(R.id.lv_member_detail);//乘机人详情列表
        // The member rows come from memberCommon, built in the last setTotalPrice, with the adult
        // fare before tax as the base price shown for each row.
        InternationalMemberListAdapter internationalMemberListAdapter = new InternationalMemberListAdapter(EditInternationalAirOrderActivity.this, memberCommon, bAdultTicketPrice.toString());
        lv_member_detail.setAdapter(internationalMemberListAdapter);
        // This refreshes the passenger list adapter, which exists because the popup opens only
        // after passengers were added.
        adapter.notifyDataSetChanged();
        TextView tv_adult_ticket_price_member = (TextView) view.findViewById(R.id.tv_adult_ticket_price_member);
        TextView tv_adult_count_member = (TextView) view.findViewById(R.id.tv_adult_count_member);
        TextView tv_adult_air_price_member = (TextView) view.findViewById(R.id.tv_adult_air_price_member);
        TextView tv_adult_ticket_price = (TextView) view.findViewById(R.id.tv_adult_ticket_price);
        TextView tv_adult_count = (TextView) view.findViewById(R.id.tv_adult_count);
        TextView tv_adult_air_price = (TextView) view.findViewById(R.id.tv_adult_air_price);
        TextView tv_child_ticket_price = (TextView) view.findViewById(R.id.tv_child_ticket_price);
        TextView tv_child_count = (TextView) view.findViewById(R.id.tv_child_count);
        TextView tv_child_price = (TextView) view.findViewById(R.id.tv_child_price);
        TextView tv_taxation_adult = (TextView) view.findViewById(R.id.tv_taxation_adult);
        TextView tv_taxation_child = (TextView) view.findViewById(R.id.tv_taxation_child);
        TextView tv_express = (TextView) view.findViewById(R.id.tv_express);
        TextView tv_insurance_price = (TextView) view.findViewById(R.id.tv_insurance_price);
        LinearLayout ll_adult_ticket_member = (LinearLayout) view.findViewById(R.id.ll_adult_ticket_member);
        LinearLayout ll_ordinary = (LinearLayout) view.findViewById(R.id.ll_ordinary);
        LinearLayout ll_express = (LinearLayout) view.findViewById(R.id.ll_express);
        LinearLayout ll_child_order = (LinearLayout) view.findViewById(R.id.ll_child_order);
        RelativeLayout rl_tax_adult = (RelativeLayout) view.findViewById(R.id.rl_tax_adult);
        RelativeLayout rl_tax_child = (RelativeLayout) view.findViewById(R.id.rl_tax_child);
        tv_adult_ticket_price_member.setText("¥" + memberTotalPrice.toString());
        tv_adult_count_member.setText("  x1份");
        // The member row shows the fare before tax times the member count; the plain-adult row
        // below uses the adults that are not members.
        tv_adult_air_price_member.setText("¥" + bAdultTicketPrice + "x1  x" + String.valueOf(selectMemberCommon.size()) + "人");
        // Non-empty passenger lists show the adult total that excludes members, matching the
        // amount used in the order price.
        tv_adult_ticket_price.setText("¥" + String.valueOf(selectCommon.size() > 0 ? bAdultHasMemberTotalPrice.toString() : bAdultTotalPrice.toString()));
        tv_adult_count.setText("  x1份");
        tv_adult_air_price.setText("¥" + bAdultTicketPrice.toString() + "  x" + String.valueOf(selectMemberCommon.size() > 0 ? (ADULT_COUNT - selectMemberCommon.size()) : ADULT_COUNT) + "人");
        tv_child_ticket_price.setText("¥" + bChildTotalPrice.toString());
        tv_child_count.setText(" x" + String.valueOf(CHILD_COUNT) + "份");
        tv_child_price.setText("¥" + bChildTicketPrice.toString() + "  x" + String.valueOf(CHILD_COUNT) + "人");
        tv_taxation_adult.setText("¥" + bAdultTax.toString() + "  x" + String.valueOf(ADULT_COUNT) + "份");
        tv_taxation_child.setText("¥" + bChildTax.toString() + "  x" + String.valueOf(CHILD_COUNT) + "份");
        tv_insurance_price.setText("¥" + insurancePrice + " x " + String.valueOf(multilList.size()) + "程" + "  x" + String.valueOf(ADULT_COUNT + CHILD_COUNT) + "份");
        ll_adult_ticket_member.setVisibility(selectMemberCommon.size() > 0 ? View.VISIBLE : View.GONE);
        // The plain-adult row is shown only when adults outnumber members, the same case in which
        // getOrderPrice adds that total.
        ll_ordinary.setVisibility(ADULT_COUNT - selectMemberCommon.size() > 0 ? View.VISIBLE : View.GONE);
        tv_express.setText("¥" + expressFee);


        // Express rows follow the invoice checkbox, matching the rule that the express fee counts
        // only with an invoice.
        ll_express.setVisibility(iv_invoice_isneed.isChecked() ? View.VISIBLE : View.GONE);
        tv_express.setVisibility(iv_invoice_isneed.isChecked() ? View.VISIBLE : View.GONE);
        findViewById(R.id.view_line).setVisibility(iv_invoice_isneed.isChecked() ? View.VISIBLE : View.GONE);
        rl_tax_adult.setVisibility(ADULT_COUNT > 0 ? View.VISIBLE : View.GONE);
        ll_child_order.setVisibility(CHILD_COUNT > 0 ? View.VISIBLE : View.GONE);
        rl_tax_child.setVisibility(CHILD_COUNT > 0 ? View.VISIBLE : View.GONE);
        // The popup spans the width, is dismissed by outside touches and darkens the screen above
        // the submit bar.
        @SuppressLint("WrongConstant") BackgroundDarkPopupWindow orderDetailPop = new BackgroundDarkPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        orderDetailPop.setOutsideTouchable(true);
        orderDetailPop.setFocusable(true);
        orderDetailPop.update();
        orderDetailPop.setBackgroundDrawable(new ColorDrawable());
        orderDetailPop.setDarkStyle(0xffffffff);
        orderDetailPop.setDarkColor(Color.parseColor("#8c000000"));
        orderDetailPop.resetDarkPosition();
        orderDetailPop.setAnimationStyle(R.style.popwin_anim_style1);//popupWindow弹出动画
        orderDetailPop.darkAbove(ll_submit_order);
        // Offsetting by the submit bar's height places the popup just above the bar instead of
        // over it.
        orderDetailPop.showAtLocation(view, Gravity.BOTTOM, 0, ll_submit_order.getHeight());
        orderDetailPop.setContentView(view);

        // Dismissal restores the arrow and resets the window alpha to 1.0.
        orderDetailPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_order_detail_select.setImageResource(R.drawable.ic_international_detail_arrow_up);
                PopupUtils.setWindow(EditInternationalAirOrderActivity.this, 1.0f);

            }
        });
    }

    private void initData() {//缓存初始化
        // selectCommon starts as an empty list so that setTotalPrice and the other counting loops
        // can run before any passenger is picked.
        selectCommon = new ArrayList<>();
        phone = SaveData.getName1(this);
        email = SaveData.getString(this, "email", "");
        if (!TextUtils.isEmpty(email)) {
            // A saved email is pre-filled; payOrder saves the typed email and a successful order
            // clears it again.
            et_email.setText(email);
        }
        et_jstz.setText(phone);
        // The tax-inclusive price from the previous screen is shown as-is; it is not part of the
        // computed total.
        tv_tax_price.setText("含税价 ¥" + getIntent().getStringExtra("taxPrice"));
    }

    /**
     * 检查输入数据
     */
    private boolean checkInputData() {
        // Returns true when a field is missing or invalid, so callers stop on true. Fields are
        // checked in order and only the first problem is shown.
        if (TextUtils.isEmpty(et_address.getText().toString())) {
            showContent(getResources().getString(R.string.please_input_address));
            return true;
        } else if (TextUtils.isEmpty(et_user_name.getText().toString())) {
            showContent(getResources().getString(R.string.please_input_name));
            return true;
        } else if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
            showContent(getResources().getString(R.string.please_input_phone_number));
            return true;
        } else if (!commonUtils.isPhone(et_phone_number.getText().toString())) {
            showContent(getResources().getString(R.string.please_input_phone));
            return true;
        } else if (TextUtils.isEmpty(et_company.getText().toString())) {
            showContent(getResources().getString(R.string.please_input_company_name));
            return true;
        } else if (TextUtils.isEmpty(et_taxpayer_identification_number.getText().toString())) {
            showContent("请填写纳税人识别号");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 提交报销凭证
     */
    private void submitReimbursement() {
        // The invoice address is saved first; on a success code the saved details and delivery
        // modes are re-read with isAddOrModify set, which then calls payOrder, so an order is
        // placed only after the address was stored.
        if (checkInputData()) {//如果出现错误弹出提示
            return;
        }
        RequestParams params = new RequestParams("http://www.booking.example/airticketapi/api/airTicketQuery/v1/updateSendAddressAndMode");
        params.addBodyParameter("address", et_address.getText().toString());
        params.addBodyParameter("name", et_user_name.getText().toString());
        params.addBodyParameter("phone", et_phone_number.getText().toString());
        params.addBodyParameter("invoice", et_company.getText().toString());
        params.addBodyParameter("registrationNo", et_taxpayer_identification_number.getText().toString());
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jo1 = new JSONObject(json);
                    JSONObject value01 = jo1.getJSONObject("values");
                    JSONObject value02 = value01.getJSONObject("result");
                    String code = value02.getString("code");
                    // "000000" is the success code here and in the other order responses; any
                    // other code shows the server's message and nothing is submitted.
                    if ("000000".equals(code)) {//成功
                        queryExpenseProof(true);
                    } else {
                        String msg = value02.getString("msg");
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.net_erro1));
                }
            }
        });
    }


    /**
     * 获取保险
     */
    private void getQueryInsurance() {
        // The insurance list is fetched once on create; when the request fails the screen closes,
        // as this response is needed to build the insurance list.
        RequestParams params = new RequestParams("http://www.booking.example/pubserviceapi/api/tCmptInsureType/queryInsuerList");
        params.addBodyParameter("insPurpose", "000002");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                if ("onError".equals(json)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    JSONObject jo1 = CommonMethod.analysisJSON(json);
                    try {
                        // The list is sorted by editSort before display. The first entry is
                        // preselected with its code and price, so insurance is included by default
                        // and the user has to uncheck it.
                        ArrayList<insurInfo> insurance = new Gson().fromJson(jo1.getString("insurInfo"), new TypeToken<List<insurInfo>>() {
                        }.getType());
                        if (insurance != null) {
                            myList = CommonMethod.editSort(insurance);
                            insuranceAdapter = new AirInsuranceAdapter(myList, EditInternationalAirOrderActivity.this);
                            lv_air_insurance.setAdapter(insuranceAdapter);
                            // The preselection does not recompute the total; the price takes it
                            // into account the next time setTotalPrice runs, such as after
                            // passengers are added.
                            if (myList.size() > 0) {
                                myList.get(0).setChceked(true);
                                insuranceAdapter.setClickPosition(0);
                                insuranceCode = myList.get(0).getInsurTypeUnique();
                                insurancePrice = myList.get(0).getInsurTypePrice();
                                tv_insurance_message.setText("  出行有保障，旅行出行更放心");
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
     * 查询报销凭证
     */
    private void queryExpenseProof(boolean isAddOrModify) {
        // Called after the price list loads with false, and after a successful invoice save with
        // true, which makes a successful read go on to payOrder.
        RequestParams params = new RequestParams("http://www.booking.example/airticketapi/api/airTicketQuery/v1/querySendAddressAndMode");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jo1 = new JSONObject(json);
                    JSONObject value01 = jo1.getJSONObject("values");
                    String result = value01.getString("result");
                    // The result object is read twice: once as a string for Gson to build
                    // ExpenseProof, and once as a JSONObject to read the code and message.
                    JSONObject jo3 = new JSONObject(value01.getString("result"));
                    String code = jo3.getString("code");//000000为成功
                    String msg = jo3.getString("msg");
                    if ("000000".equals(code)) {
                        expenseProof = GsonUtil.parse(result, ExpenseProof.class);
                        if (expenseProof != null) {
                            postAddressId = expenseProof.getPostAddressId();
                            // The express fee comes from the mode at pos, so the send list must
                            // hold at least pos + 1 entries; the form is pre-filled only when a
                            // saved address id exists.
                            expressFee = expenseProof.getSendList().get(pos).getPrice();
                            mTvExPressage.setText(expenseProof.getSendList().get(pos).getSendName() + " ¥ " + expenseProof.getSendList().get(pos).getPrice());
                            if (!TextUtils.isEmpty(postAddressId)) {
                                initReimbursementVoucherData();
                            }
                        }
                        if (isAddOrModify) {
                            payOrder();//获取报销凭证成功了才去支付
                        }
                    } else if (!"000018".equals(code)) {
                        ToastHelp.showToast(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastHelp.showToast("获取数据失败，请稍后再试！");
                }
            }
        });
    }


    /**
     * 下单接口
     */
    private void submitOrder() {
        // A shared adult phone blocks the order and opens a dialog that leads back to the
        // passenger picker; the message holds no ";", so split gives a single line.
        if (mIsPhonef) {
            showDialog2("成人乘客存在相同手机号，请修改（注：国内航班成人乘机人手机号不能重复，但是可以与儿童乘机人手机号重复)。）".split(";"));
        } else {
            RequestParams params = new RequestParams("http://www.booking.example/airticketapi/api/airTicketOrder/v2/placeAnOrder");

            // Sends the stored login phone until the contact field has been focused, after which
            // the typed text is sent.
            if (mIsPhone) {
                params.addBodyParameter("phone", SaveData.getName1(context));

            } else {
                params.addBodyParameter("phone", et_jstz.getText().toString().trim());

            }
            //下单来源
            params.addBodyParameter("orderSource", "A09002");
            params.addBodyParameter("email", et_email.getText().toString().trim());
            // With an invoice, the saved address id and the chosen delivery mode's id are added;
            // this relies on expenseProof having loaded.
            if (iv_invoice_isneed.isChecked()) {
                params.addBodyParameter("isBill", "1");
                params.addBodyParameter("addressId", postAddressId);
                params.addBodyParameter("modeId", expenseProof.getSendList().get(pos).getSendId());//modeId为邮寄方式id
            } else {
                params.addBodyParameter("isBill", "0");//不需要报销凭证
            }
            params.addBodyParameter("orderPrice", orderPrice);
            params.addBodyParameter("orderPrice", orderPrice);
            // Each segment sends its fareId and orderType under the same index, so fareList[i]
            // stays aligned with multilList.
            for (int i = 0; i < multilList.size(); i++) {
                params.addBodyParameter("fareList[" + i + "].fareId", multilList.get(i).getCabin().getFareId());
                params.addBodyParameter("fareList[" + i + "].orderType", multilList.get(i).getOrderType());
            }
            params.addBodyParameter("insTypeCode", insuranceCode);
            // Each passenger sends their id and the chosen document type and number, which
            // processingData resolved from the passenger's document list.
            for (int i = 0; i < selectCommon.size(); i++) {
                //乘机人id
                params.addBodyParameter("guestList[" + i + "].guestId", selectCommon.get(i).getPassengerUniquer());
                //证件类型
                params.addBodyParameter("guestList[" + i + "].cardType", selectCommon.get(i).getCheckType());
                //证件号码
                params.addBodyParameter("guestList[" + i + "].cardNo", selectCommon.get(i).getCheckNum());
            }
            // The loading ring is shown before posting and hidden first thing in the callback,
            // whatever the outcome.
            startLoadingRing();
            post(params, false, new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String json) {
                    stopLoadingRing();
                    if ("onError".equals(json)) {//出错了直接提示网络错误
                        showContent(R.string.net_erro);
                    } else {
                        try {
                            JSONObject jo1 = new JSONObject(json);
                            JSONObject value01 = jo1.getJSONObject("values");
                            JSONObject value02 = value01.getJSONObject("result");
                            String code = value02.getString("code");//000000为成功
                            String msg = value02.getString("msg");
                            // On success the saved email is cleared and the payment screen
                            // receives the order's batch number, line type and the isUser flag
                            // from IsPhoneSame.
                            if ("000000".equals(code)) {
                                String batchNo = value02.getString("batchNo");
                                SaveData.putString(EditInternationalAirOrderActivity.this, "email", "");
                                //跳转到支付页面
                                Intent intent = new Intent(EditInternationalAirOrderActivity.this, InternationalFlightPayActivity.class);
                                intent.putExtra("batchNo", batchNo);
                                intent.putExtra("lineType", lineType);
                                intent.putExtra("isUser", isUser);
                                startActivity(intent);
                            } else if ("100033".equals(code) || "100032".equals(code)) {

                                // These two codes show the message in a dialog whose button
                                // reopens the passenger picker.
                                String[] split = {msg};
                                showDialog1(split);
                            } else {
                                showContent(msg);
                            }
                        } catch (JSONException e) {
                            showContent(R.string.net_erro1);
                        }
                    }

                }
            });
        }
    }

    public void startLoadingRing() {
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs.
        if (customProgressDialog == null || !customProgressDialog
                .isShowing()) {
            customProgressDialog = CustomPressDialog.createDialog(context);
            customProgressDialog.setCanceledOnTouchOutside(false);
            customProgressDialog.show();
        }
    }

    public void stopLoadingRing() {
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * 自定义对话框
     */
    public void showDialog1(String[] split) {
        // Each part is followed by a newline, so the text always ends with one trailing line
        // break.
        String text = "";
        for (int i = 0; i < split.length; i++) {
            text = text + split[i] + "\n";
        }
        View view = View.inflate(this, R.layout.dialog_check_phone_number, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_check = (TextView) view.findViewById(R.id.tv_check);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The custom layout replaces the dialog window's content, and this is done after show()
        // because that is when the dialog sets up its own content.
        dialog.getWindow().setContentView(view);
        tv_content.setText(text);
        tv_check.setText("去完善");
        // The button reopens the passenger picker with request code 902, so corrected passengers
        // come back through processingData, and then closes the dialog.
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditInternationalAirOrderActivity.this, ECommonAddPassengersActivity.class);
                intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) selectCommon);
                intent.putExtra("type", "2");
                intent.putExtra("ticketLimit", "5");
                startActivityForResult(intent, 902);
                dialog.dismiss();
            }
        });
    }

    /**
     * 自定义对话框
     */
    public void showDialog2(String[] split) {
        // Same join as showDialog1, but with the phone-complete layout and the button's text taken
        // from that layout.
        String text = "";
        for (int i = 0; i < split.length; i++) {
            text = text + split[i] + "\n";
        }
        View view = View.inflate(this, R.layout.dialog_check_phone_complete, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_check = (TextView) view.findViewById(R.id.tv_check);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        tv_content.setText(text);
        // Like showDialog1, the button reopens the passenger picker under request code 902 so the
        // edited phones return through processingData.
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditInternationalAirOrderActivity.this, ECommonAddPassengersActivity.class);
                intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) selectCommon);
                intent.putExtra("type", "2");
                intent.putExtra("ticketLimit", "5");
                startActivityForResult(intent, 902);
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交报销凭证前先加载数据
     */
    public void initReimbursementVoucherData() {
        // Pre-fills the invoice form from the saved details and binds the delivery modes; the
        // label uses the mode at pos, so at least one mode is needed.
        if (expenseProof != null) {
            et_address.setText(expenseProof.getAddress());
            et_user_name.setText(expenseProof.getName());
            et_phone_number.setText(expenseProof.getPhone());
            et_company.setText(expenseProof.getInvoice());
            et_taxpayer_identification_number.setText(expenseProof.getRegistrationNo());
            exPressageAdapter = new AirExPressageAdapter(this, expenseProof.getSendList());
            mLvExPressage.setAdapter(exPressageAdapter);
            exPressageAdapter.notifyDataSetChanged();
            mTvExPressage.setText(expenseProof.getSendList().get(pos).getSendName() + " ¥ " + expenseProof.getSendList().get(pos).getPrice());
        }
    }

    public void payOrder() {
        // Checks run in a fixed order: passengers chosen, counts match the earlier screen, terms
        // accepted, passenger mix valid, email given, one-time quota prompt, then contact phone.
        // Each failed check stops with a message.
        if (!isAdd) {
            ToastHelp.showToast(getResources().getString(R.string.please_select_passage));
        } else {
            boolean isProceedQuery = false;
            // adultAndChild such as "2-1" must match exactly 2 adults and 1 child among the
            // selected passengers; when it is empty this check is skipped.
            if (!TextUtils.isEmpty(adultAndChild)) {
                int selectedAdult = Integer.parseInt(adultAndChild.split("-")[0]);
                int selectedChild = Integer.parseInt(adultAndChild.split("-")[1]);
                if (selectedAdult == ADULT_COUNT && selectedChild == CHILD_COUNT) {
                    isProceedQuery = true;
                } else {
                    PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "请选择和首页已选的成人和儿童数量相符的乘客");
                }
            } else {
                isProceedQuery = true;
            }
            if (isProceedQuery) {//乘客数量与首页相符
                // Without the terms box ticked, the notice dialog opens; accepting it only ticks
                // the box, so the user taps submit again.
                if (!cb_sure_protocol.isChecked()) {//判断是否已经同意了服务条款
                    showInternationalNotice(this);
                } else {
                    if (selectCommon.size() > 9) {
                        PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "一张订单最多添加9个登机人。要添加\n更多，请另下订单");
                    } else {
                        isProceedQuery = false;
                        if (ADULT_COUNT > 0) {
                            if (CHILD_COUNT > 4 || (CHILD_COUNT / ADULT_COUNT > 2)) {
                                PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "您携带的儿童数量过多，请联系航司\n预定。");
                            } else {
                                if (BABY_COUNT > 0) {
                                    PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "暂不支持婴儿购票。");
                                } else {
                                    isProceedQuery = true;
                                }
                            }
                        } else {
                            if (CHILD_COUNT > 0) {
                                if (BABY_COUNT > 0) {
                                    PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "暂不支持婴儿购票。");
                                } else {
                                    PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "儿童登机须由成人陪同。");
                                }
                            } else if (BABY_COUNT > 0) {
                                PopupUtils.promptSelectPassager(EditInternationalAirOrderActivity.this, "暂不支持婴儿购票。");
                            } else {
                                isProceedQuery = true;
                            }
                        }
                        if (isProceedQuery) {
                            if (TextUtils.isEmpty(et_email.getText().toString())) {
                                showContent("请填写邮箱");
                            } else {
                                // The email is stored before the remaining checks, so it is kept
                                // even if the order is not placed.
                                SaveData.putString(EditInternationalAirOrderActivity.this, "email", et_email.getText().toString());
                                // The quota prompt is shown only once per screen. The names in
                                // showDiscountMsg end with "、", so "A、B、" splits into A and B and
                                // is rebuilt as "A、B" inside the sentence, after any warning
                                // lines.
                                if (isShowDialog && !isShow2) {
                                    isShow2 = true;
                                    String showText = "";
                                    String[] split = showDiscountMsg.split("、");
                                    for (int i = 0; i < split.length; i++) {
                                        showText = i == split.length - 1 ? showText + split[i] : showText + split[i] + "、";
                                    }
                                    if (!TextUtils.isEmpty(showText)) {
                                        showText = "尊敬的" + showText + "会员，您的优惠额度已不足,请及时升级。";
                                    }
                                    PopupUtils.showMemberLimit(EditInternationalAirOrderActivity.this, showDiscountWarningMsg + showText);
                                } else {
                                    // The typed contact phone is validated only after the field
                                    // has been focused; otherwise the stored login phone is sent
                                    // unchecked.
                                    if (!mIsPhone) {
                                        if (!commonUtils.isPhone(et_jstz.getText().toString())) {
                                            ToastHelp.showToast(getResources().getString(R.string.login_right_user_name_hint));
                                        } else {
                                            submitOrder();
                                        }
                                    } else {
                                        submitOrder();
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 902:
                // Only results whose request code and result code are both 902 are handled; a
                // cancelled picker leaves the current passengers in place.
                if (resultCode == 902) {
                    processingData(data);
                }
                break;
        }
    }


    /**
     * 处理添加/修改乘客后返回的数据
     */
    public void processingData(Intent data) {
        // clear() empties the previous list object before the field is pointed at the list from
        // the result.
        selectCommon.clear();
        selectCommon = (List<passengerList>) data.getSerializableExtra("selectCommon");
        IsPhoneSame();
        // Each passenger's document is resolved: with a chosen type, the matching entry's number
        // and type are copied; with none, the first document is used and also recorded as the
        // chosen one, so a non-empty document list is needed.
        for (int i = 0; i < selectCommon.size(); i++) {
            String checkType = selectCommon.get(i).getCheckType();
            if (checkType != null) {
                ArrayList<CertificatesBean> papersList = selectCommon.get(i).getPapersList();
                int size = papersList.size();
                for (int j = 0; j < size; j++) {
                    CertificatesBean certificatesBean = selectCommon.get(i).getPapersList().get(j);
                    String papersType = certificatesBean.getPapersType();
                    String papersNo = certificatesBean.getPapersNo();
                    if (checkType.equals(papersType)) {
                        selectCommon.get(i).setPid(papersNo);
                        selectCommon.get(i).setIdType(papersType);
                        break;
                    }
                }
                // A blank space is stored when no document matches the chosen type, so later reads
                // get a value.
                if (selectCommon.get(i).getPid() == null) {
                    selectCommon.get(i).setPid(" ");
                    selectCommon.get(i).setIdType(" ");
                }
            } else {
                selectCommon.get(i).setPid(selectCommon.get(i).getPapersList().get(0).getPapersNo());
                selectCommon.get(i).setIdType(selectCommon.get(i).getPapersList().get(0).getPapersType());
                selectCommon.get(i).setCheckNum(selectCommon.get(i).getPapersList().get(0).getPapersNo());
                selectCommon.get(i).setCheckType(selectCommon.get(i).getPapersList().get(0).getPapersType());
            }
        }
        // The adapter is rebuilt for each result with callbacks for deleting a passenger and for
        // editing a passenger's phone.
        adapter = new InternationalAirEidtOrderPassengerAdapter(selectCommon, context, new InternationalAirEidtOrderPassengerAdapter.delItem() {
            @Override
            public void item(int position) {
                // Deleting edits selectCommon in place, sets this screen's result to the reduced
                // list, clears the cached coupon position, and re-runs the phone and price checks;
                // isAdd drops to false when the list empties.
                selectCommon.remove(position);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selectCommon", (ArrayList<? extends Parcelable>) selectCommon);
                setResult(902, intent);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() == 0) {
                    isAdd = false;
                }
                SaveData.cacheName2(context, "couponPosition", "");
                IsPhoneSame();
                setTotalPrice();
            }
        }, new InternationalAirEidtOrderPassengerAdapter.EditTextInputBack() {
            @Override
            public void back(int position, String inputBackData) {
                // An empty input clears mPhone; a non-empty input sets it, and only a valid phone
                // number is stored on the passenger, with mPhoneFlag recording whether it was
                // valid.
                if (TextUtils.isEmpty(inputBackData)) {
                    mPhone = false;
                } else {
                    mPhone = true;
                    if (commonUtils.isPhone(inputBackData)) {
                        mPhoneFlag = true;
                        selectCommon.get(position).setPhone(inputBackData);
                    } else {
                        mPhoneFlag = false;
                    }
                }
            }
        });
        clv_passenger.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // isAdd follows the list size, and the total is recomputed for the new passengers.
        if (selectCommon.size() > 0) {
            isAdd = true;
        } else {
            isAdd = false;
        }
        setTotalPrice();
    }

    /**
     * 判断成人是否相同手机号
     */
    public void IsPhoneSame() {
        // Compares every pair of distinct passengers by id and raises mIsPhonef when two adults
        // share a non-empty phone; children may share phones.
        mIsPhonef = false;
        for (int i = 0; i < selectCommon.size(); i++) {
            String guestType = selectCommon.get(i).getGuestType();
            String phone = selectCommon.get(i).getPhone();
            // isUser is only ever set to true here and never reset.
            if ("0".equals(selectCommon.get(i).getIsUser())) {
                isUser = true;
            }
            // Once a duplicate is found the outer loop stops at the next passenger, so the
            // passengers after that point are not checked for isUser.
            if (mIsPhonef) {
                break;
            }
            for (int j = 0; j < selectCommon.size(); j++) {
                if (!selectCommon.get(i).getPassengerUniquer().equals(selectCommon.get(j).getPassengerUniquer())) {
                    String guestType1 = selectCommon.get(j).getGuestType();
                    String phone1 = selectCommon.get(j).getPhone();
                    if (guestType.equals(guestType1)) {
                        if (!TextUtils.isEmpty(phone1)) {
                            if (!TextUtils.isEmpty(phone)) {
                                if (guestType.equals("222001")) {
                                    if (phone.equals(phone1)) {
                                        mIsPhonef = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 展示国际服务条款&变更说明
     */
    public void showInternationalNotice(Activity context) {

        // The parameter hides the context field; the dialog is built on the activity that is
        // passed in.
        Dialog mDialog = new Dialog(context, R.style.dialog_background);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.item_international_notice);
        // The dialog cannot be dismissed by back or by touching outside, so the user must either
        // cancel or accept.
        mDialog.setCancelable(false);

        TextView tv_dialog_cancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        TextView tv_dialog_success = (TextView) mDialog.findViewById(R.id.tv_success);

        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tv_dialog_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting only ticks the terms box; the order is not submitted until the user
                // taps submit again.
                cb_sure_protocol.setChecked(true);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
