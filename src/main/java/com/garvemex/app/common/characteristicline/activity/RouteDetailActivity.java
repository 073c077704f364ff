/*
 * Shows the details of one booked route order, fetched from the server by the "orderId" intent
 * extra. It also drives the actions on that order: cancelling, collecting, sharing, calling the
 * driver, checking the ticket and moving on to vehicle tracking. onCreate reads the device line
 * number, binds views and listeners, then fires two independent asynchronous requests. The detail
 * reply fills mRouteDetailBean and runs setData, which shows or hides each section according to
 * the order state code. The points reply fills the copper and silver fields and then the balance
 * used by the payment popup. Every click goes through the single onClick switch, and most handlers
 * first collapse the "more" menu through setDetailVisibility.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garvemex.app.chat.SharedPreferencesUtils;
import com.obnevel.app.R;
import com.garvemex.app.MainActivity;
import com.garvemex.app.NewBaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.characteristicline.adapter.RouteDetailAdapter;
import com.garvemex.app.common.characteristicline.bean.RouteDetailBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.ObservableScrollView;
import com.garvemex.app.myview.RouteOrderTime;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.CharacteristicLinePayUtils;
import com.garvemex.app.untils.PopupUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Registers itself as the listener for every clickable view, so onClick tells the actions apart
 * only by view id; a new clickable view needs both a setOnClickListener call in addListener and a
 * case in onClick.
 */
public class RouteDetailActivity extends NewBaseActivity implements View.OnClickListener {
    /**
     * Flag value compared with the bean's isUserinsert; it decides whether the ticket button is
     * hidden, which menu background is used and which share code (S004 or S003) is sent.
     */
    private static final String ISCKECK = "S11001";
    protected RouteDetailAdapter mAdapter;
    protected List<String> mSelectList;
    protected ImageView mIvBack;
    private ObservableScrollView mScrollView;
    /**
     * Collection state shown by the ticket button's icon; set from the collection id in setData
     * and flipped by queryCollect only after the server reports success.
     */
    private boolean isCollect;
    private RouteDetailBean mRouteDetailBean;
    private static final String UNISCKECK = "S11002";
    private LinearLayout mLlDetailMore;
    /**
     * Last payment channel chosen in the goPay popup; it always equals the popup position that was
     * picked (0, 1, 2 or 4).
     */
    private int pay_type = 1;
    /**
     * Line number read from the SIM by getPhoneInfo; it stays null when the device reports none,
     * so the registered-number comparison in queryCallPhone then fails and the reminder toast is
     * shown.
     */
    private String mTelephone1;
    /**
     * Number returned by the call service for the current call request; it is overwritten on each
     * successful request.
     */
    private String phone;
    private RouteOrderTime mTime;

    protected TextView tv_order_no;
    protected TextView tv_copper_beans;

    protected TextView mTvShare;
    protected TextView mTvTicket;
    protected TextView mTvCancel;

    protected TextView mTvStatus;
    protected TextView mTvPricesTotal;
    protected TextView mTvTime;
    protected TextView mTvStartPoint;
    protected TextView mTvEndPoint;
    protected TextView mTvOrderPrice;
    protected TextView mTvOrderPeople;
    protected TextView mTvCoupon;
    protected TextView mTvGuarantee;
    protected TextView tv_total_order;
    protected TextView tv_symbol;

    protected RelativeLayout mRlPay;
    protected TextView mTvPay;

    protected RelativeLayout mRlDriver;
    protected TextView mTvDriverName;
    protected TextView mTvDriverNumber;
    protected TextView mTVDriverColor;
    protected TextView mTvDriverType;
    protected ImageView mIvPhone;
    private RelativeLayout mRlGuarantee;
    private LinearLayout mRlTrends;
    protected TextView mTvDriverTrends;
    protected TextView mTvDriverTicket;
    protected TextView mTvOrdersTrip;
    protected RelativeLayout mRlWaitTrip;

    private TextView mTvNoticeIntroduce;
    private TextView mTVRuleIntroduce;
    protected ListView mLvContactList;
    private RelativeLayout mRlOrderTime;
    private RelativeLayout mRlPrice;
    private RelativeLayout mRlPoint;
    private LinearLayout mTvContain;
    /**
     * Delay in milliseconds between the end of the countdown and the jump back to MainActivity in
     * setTxtStyle.
     */
    private static final int DELAYMILLIS = 3000;
    /**
     * Wallet balance from queryPayCompanyList; it stays 0.0 until a reply with a readable
     * "balance" arrives, and it is passed to the payment popup.
     */
    private double balance;
    /**
     * Coupon flag for the payment popup: setData sets "0" when the coupon amount prints as a zero
     * and "1" otherwise; it is null until setData has run.
     */
    private String type;
    private RelativeLayout mRlCompact;
    /**
     * Click counter for the "more" menu: an odd value means the menu is open. setDetailVisibility
     * and the cancel action reset it to 0, so the next toggle opens the menu.
     */
    private int mIsShow = 0;
    /**
     * Point values shown in the payment popup. They keep these string defaults until
     * queryPointBalance succeeds, and they are replaced with the server strings exactly as
     * received.
     */
    private String copperCount = "0";
    private String copperRatio = "0.00";
    private String silverCount = "0";
    private String silverRatio = "0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initMethod, because initView looks up every view in this
        // layout and a lookup before it would return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);
        // Reads the device number before any request is sent, so mTelephone1 is ready when the
        // driver-call reply arrives.
        getPhoneInfo();
        initMethod();
    }

    @Override
    protected void initMethod() {
        // The order matters: views must be bound before addListener attaches to them, and
        // listeners are attached before the requests so their callbacks find a wired screen. The
        // two queries run in parallel and may return in either order.
        initView();
        addListener();
        queryDetail();
        queryPointBalance();
    }

    @Override
    protected void initView() {
        // Holds at most one collection id, the one received with the order detail; setData clears
        // it before adding.
        mSelectList = new ArrayList<>();
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvContain = (LinearLayout) findViewById(R.id.tv_contain);
        mLlDetailMore = (LinearLayout) findViewById(R.id.ll_detail_more);
        mScrollView = (ObservableScrollView) findViewById(R.id.detail_scrollview);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mTvTicket = (TextView) findViewById(R.id.tv_refund_ticket);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel_ticket);
        mTime = (RouteOrderTime) findViewById(R.id.order_time);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_copper_beans = (TextView) findViewById(R.id.tv_copper_beans);
        mTvStatus = (TextView) findViewById(R.id.tv_order_status);
        mTvPricesTotal = (TextView) findViewById(R.id.tv_order_price_total);
        mTvTime = (TextView) findViewById(R.id.tv_order_time);
        mTvStartPoint = (TextView) findViewById(R.id.tv_start_point);
        mTvEndPoint = (TextView) findViewById(R.id.tv_end_point);
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mTvOrderPeople = (TextView) findViewById(R.id.tv_order_people);
        mTvCoupon = (TextView) findViewById(R.id.tv_detail_coupon);
        mTvGuarantee = (TextView) findViewById(R.id.tv_detail_guarantee);
        tv_total_order = (TextView) findViewById(R.id.tv_total_order);
        tv_symbol = (TextView) findViewById(R.id.tv_symbol);
        mTvPay = (TextView) findViewById(R.id.tv_detail_order_pay);
        mRlPay = (RelativeLayout) findViewById(R.id.rl_pay);
        mLvContactList = (ListView) findViewById(R.id.lv_contact_information_list);
        mRlDriver = (RelativeLayout) findViewById(R.id.rl_driver);
        mTvDriverName = (TextView) findViewById(R.id.tv_driver_name);
        mTvDriverNumber = (TextView) findViewById(R.id.tv_driver_plate);
        mTVDriverColor = (TextView) findViewById(R.id.tv_driver_color);
        mTvDriverType = (TextView) findViewById(R.id.tv_driver_type);
        mIvPhone = (ImageView) findViewById(R.id.iv_driver_phone);
        mRlWaitTrip = (RelativeLayout) findViewById(R.id.rl_wait_trip);
        mTvOrdersTrip = (TextView) findViewById(R.id.tv_orders_trip);
        mRlTrends = (LinearLayout) findViewById(R.id.rl_driver_trends);
        mTvDriverTrends = (TextView) findViewById(R.id.tv_driver_trends);
        mTvDriverTicket = (TextView) findViewById(R.id.tv_driver_inspect_ticket);
        mRlOrderTime = (RelativeLayout) findViewById(R.id.rl_order_time);
        mRlPrice = (RelativeLayout) findViewById(R.id.rl_price);
        mRlPoint = (RelativeLayout) findViewById(R.id.rl_point);
        mRlGuarantee = (RelativeLayout) findViewById(R.id.rl_guarantee);
        mRlCompact = (RelativeLayout) findViewById(R.id.rl_compact);
        mTvNoticeIntroduce = (TextView) findViewById(R.id.tv_notice_introduce);
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG. setFlags replaces the whole flag set, so
        // anti-aliasing is switched back on in the next line; without that the underlined link
        // text would be drawn jagged.
        mTvNoticeIntroduce.getPaint().setFlags(8);
        mTvNoticeIntroduce.getPaint().setAntiAlias(true);
        mTVRuleIntroduce = (TextView) findViewById(R.id.tv_rule_introduce);
        // Same underline and anti-alias treatment for the rule link as for the notice link above.
        mTVRuleIntroduce.getPaint().setFlags(8);
        mTVRuleIntroduce.getPaint().setAntiAlias(true);
    }

    /**
     * Besides wiring the clicks, this creates an empty bean so mRouteDetailBean is non-null before
     * queryDetail replies. Getters on that empty bean may still return null, so handlers that
     * compare its strings can fail if they run that early.
     */
    private void addListener() {
        mTvNoticeIntroduce.setOnClickListener(this);
        mTVRuleIntroduce.setOnClickListener(this);
        mRlCompact.setOnClickListener(this);
        mRlGuarantee.setOnClickListener(this);
        mRlOrderTime.setOnClickListener(this);
        mRlDriver.setOnClickListener(this);
        mRlWaitTrip.setOnClickListener(this);
        mRlPoint.setOnClickListener(this);
        mRlPrice.setOnClickListener(this);
        mTvContain.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvTicket.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        mTvDriverTrends.setOnClickListener(this);
        mTvDriverTicket.setOnClickListener(this);
        mIvPhone.setOnClickListener(this);
        mRouteDetailBean = new RouteDetailBean();
        // Any scroll of the detail page closes the "more" menu, so the menu never stays open over
        // content that has moved.
        mScrollView.setOnScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
                setDetailVisibility();
            }
        });
        // Tapping a contact row also closes the menu; the row tap itself does nothing else here.
        mLvContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setDetailVisibility();
            }
        });
    }

    /**
     * Loads the order detail for the "orderId" extra. The passed flag true asks post to show its
     * loading behaviour, unlike the call-phone request, which passes false.
     */
    private void queryDetail() {
        RequestParams params = new RequestParams("http://www.routeapp.example/com/yxd/pris/openapi/special/guest/detailSpecialOrder.action");
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // post reports a network failure with the literal string "onError" instead of a
                // separate error callback, so that string has to be checked first.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    String json = CommonMethod.analysisJSON1(result);
                    // An empty unwrapped payload means the server answered without usable detail,
                    // and that gets a different message from the network error. A parse that
                    // yields null is dropped silently, and the screen keeps its layout defaults.
                    if (!TextUtils.isEmpty(json)) {
                        mRouteDetailBean = new GsonUtil().parse(json, RouteDetailBean.class);
                        if (mRouteDetailBean != null) {
                            setData();
                        }
                    } else {
                        showContent(R.string.net_erro2);
                    }
                }
            }
        });
    }

    /**
     * Asks the server for a number to reach the driver; the driver is identified by the order's
     * user phone, the passenger by the stored name and number.
     */
    private void queryCallPhone() {
        RequestParams params = new RequestParams("http://www.routeapp.example/com/yxd/pris/openapi/common/callPhone.action");
        params.addBodyParameter("staffUserName", mRouteDetailBean.getUserPhone());
        params.addBodyParameter("guestUserName", SaveData.getString(this, "name", ""));
        params.addBodyParameter("guestPhone", SaveData.getName1(this));
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // The reply is nested: "values" holds a "result" string that is itself
                        // JSON, so it is parsed twice. Success is the code "000000", and any other
                        // code shows the server's "msg".
                        JSONObject js = new JSONObject(result);
                        JSONObject valuesJS = js.getJSONObject("values");
                        String resets = valuesJS.getString("result");
                        JSONObject resetsJS = new JSONObject(resets);
                        String code = resetsJS.getString("code");
                        String msg = resetsJS.getString("msg");
                        if ("000000".equals(code)) {
                            phone = resetsJS.getString("phoneNo");
                            // The call is made in both branches. When the stored registered number
                            // differs from the SIM number (for example the SIM number is null or
                            // "13800000000" against a different saved value), a reminder toast is
                            // shown first.
                            if (SaveData.getName1(RouteDetailActivity.this).equals(mTelephone1)) {
                                commonUtils.makeCall(RouteDetailActivity.this, phone);
                            } else {
                                ToastHelp.showToast("请用注册的" + SaveData.getName1(RouteDetailActivity.this)
                                        + "\n手机号码拨打司机电话！");
                                commonUtils.makeCall(RouteDetailActivity.this, phone);
                            }
                            // Collapses the menu after the call has started so it is closed when
                            // the user comes back.
                            setDetailVisibility();
                        } else {
                            ToastHelp.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastHelp.showToast(getString(R.string.net_erro));
                    }
                }
            }
        });
    }


    /**
     * Renders the whole page from mRouteDetailBean. The order state and trip type must be
     * non-null: the string switch and the equals call throw NullPointerException on null. Sections
     * not touched by a branch keep their layout visibility.
     */
    private void setData() {
        //铜豆说明
        tv_copper_beans.setVisibility(View.VISIBLE);
        tv_copper_beans.setText(commonUtils.settingSilverCountAndCopperCount(mRouteDetailBean.getSilverCount(), mRouteDetailBean.getCopperCount()));
        // This background choice can be overridden later: the S01004 and S01007 branches set the
        // background again for their own states.
        if (ISCKECK.equals(mRouteDetailBean.getIsUserinsert())) {
            mTvTicket.setVisibility(View.GONE);
            mLlDetailMore.setBackgroundResource(R.drawable.ic_route_detail_more);
        } else {
            mTvTicket.setVisibility(View.VISIBLE);
            mLlDetailMore.setBackgroundResource(R.drawable.ic_detail_moer);
        }
        // Each state branch decides the visibility of the pay bar, the countdown, the driver card,
        // the tracking row, the waiting-trip row and the order number. An unknown state hits
        // default and leaves all of them as laid out.
        switch (mRouteDetailBean.getOrderState()) {
            case "S01001":
                mTvStatus.setText(R.string.order_status1);
                mRlPay.setVisibility(View.VISIBLE);
                mRlTrends.setVisibility(View.GONE);
                mTime.setVisibility(View.VISIBLE);
                mRlDriver.setVisibility(View.GONE);
                mTvContain.setVisibility(View.VISIBLE);
                // Only this state fetches the balance again and starts the countdown, because only
                // here is the pay bar visible.
                queryPayCompanyList();
                setTxtStyle();
                break;
            case "S01002":
                mTvStatus.setText(R.string.order_status2);
                mTvContain.setVisibility(View.GONE);
                mRlPay.setVisibility(View.GONE);
                mRlTrends.setVisibility(View.GONE);
                tv_order_no.setVisibility(View.VISIBLE);
                mRlDriver.setVisibility(View.GONE);
                mTime.setVisibility(View.GONE);
                tv_order_no.setText(getString(R.string.route_order_number,
                        mRouteDetailBean.getOrderNo()));
                // Replaces the call icon with its disabled image and removes clicks, so onClick
                // never receives iv_driver_phone in this state.
                mIvPhone.setImageResource(R.drawable.ic_details_call_disable);
                mIvPhone.setClickable(false);
                mRlWaitTrip.setVisibility(View.GONE);
                break;
            case "S01003":
                mTvStatus.setText(R.string.order_status3);
                mTvContain.setVisibility(View.VISIBLE);
                mTime.setVisibility(View.GONE);
                mRlPay.setVisibility(View.GONE);
                mRlTrends.setVisibility(View.GONE);
                tv_order_no.setVisibility(View.VISIBLE);
                tv_order_no.setText(getString(R.string.route_order_number,
                        mRouteDetailBean.getOrderNo()));
                mRlDriver.setVisibility(View.GONE);
                mRlWaitTrip.setVisibility(View.GONE);
                break;
            case "S01004":
                mTvStatus.setText(R.string.order_status4);
                mTvContain.setVisibility(View.VISIBLE);
                mLlDetailMore.setBackgroundResource(R.drawable.ic_route_detail_more);
                mTvCancel.setVisibility(View.GONE);
                mTime.setVisibility(View.GONE);
                mRlPay.setVisibility(View.GONE);
                tv_order_no.setVisibility(View.VISIBLE);
                mTvDriverTicket.setVisibility(View.GONE);
                // The check-ticket view is hidden here, and its color is also greyed in case
                // something makes it visible again; tapping it in this state is refused in onClick
                // anyway.
                mTvDriverTicket.setTextColor(getResources().getColor(R.color.kq_999999));
                tv_order_no.setText(getString(R.string.route_order_number, mRouteDetailBean.getOrderNo()));
                mRlTrends.setVisibility(View.VISIBLE);
                mRlDriver.setVisibility(View.VISIBLE);
                mRlWaitTrip.setVisibility(View.GONE);
                mIvPhone.setImageResource(R.drawable.ic_details_call_disable);
                mIvPhone.setClickable(false);
                break;
            case "S01005":
                mTvStatus.setText(R.string.order_status5);
                mTvContain.setVisibility(View.GONE);
                mRlPay.setVisibility(View.GONE);
                mRlTrends.setVisibility(View.GONE);
                tv_order_no.setVisibility(View.VISIBLE);
                mTime.setVisibility(View.GONE);
                tv_order_no.setVisibility(View.VISIBLE);
                tv_order_no.setText(getString(R.string.route_order_number, mRouteDetailBean.getOrderNo()));
                mIvPhone.setImageResource(R.drawable.ic_details_call_disable);
                mIvPhone.setClickable(false);
                mRlWaitTrip.setVisibility(View.GONE);
                // The driver card is shown when the order has either a driver phone or a driver
                // name; it is hidden only when both are empty.
                if (TextUtils.isEmpty(mRouteDetailBean.getUserPhone()) && TextUtils.isEmpty(mRouteDetailBean.getTrueName())) {
                    mRlDriver.setVisibility(View.GONE);
                } else {
                    mRlDriver.setVisibility(View.VISIBLE);
                }
                break;
            case "S01006":
                mTvContain.setVisibility(View.VISIBLE);
                mTvStatus.setText(R.string.order_status8);
                tv_order_no.setVisibility(View.VISIBLE);
                tv_order_no.setText(getString(R.string.route_order_number,
                        mRouteDetailBean.getOrderNo()));
                mTime.setVisibility(View.GONE);
                mRlPay.setVisibility(View.GONE);
                // String.valueOf turns a null getInfoShow into "null", which is not empty, so the
                // waiting-trip text is then built from the text "null".
                if (!TextUtils.isEmpty(String.valueOf(mRouteDetailBean.getInfoShow()))) {
                    mRlWaitTrip.setVisibility(View.VISIBLE);
                    mTvOrdersTrip.setText(getString(R.string.orders_trip,
                            String.valueOf(mRouteDetailBean.getInfoShow())));
                } else {
                    mRlWaitTrip.setVisibility(View.GONE);
                }
                // With no driver phone and no driver name, the page shows the waiting row instead
                // of the driver and tracking rows; as soon as either value is present, the roles
                // swap.
                if (TextUtils.isEmpty(mRouteDetailBean.getUserPhone()) && TextUtils.isEmpty(mRouteDetailBean.getTrueName())) {
                    mRlDriver.setVisibility(View.GONE);
                    mRlTrends.setVisibility(View.GONE);
                    mRlWaitTrip.setVisibility(View.VISIBLE);
                } else {
                    mRlDriver.setVisibility(View.VISIBLE);
                    mRlTrends.setVisibility(View.VISIBLE);
                    mRlWaitTrip.setVisibility(View.GONE);
                }
                break;
            case "S01007":
                mTvStatus.setText(R.string.order_status7);
                mTvContain.setVisibility(View.VISIBLE);
                mLlDetailMore.setBackgroundResource(R.drawable.ic_route_detail_more);
                mTvCancel.setVisibility(View.GONE);
                tv_order_no.setVisibility(View.VISIBLE);
                tv_order_no.setText(getString(R.string.route_order_number, mRouteDetailBean.getOrderNo()));
                mRlTrends.setVisibility(View.GONE);
                mTime.setVisibility(View.GONE);
                mRlPay.setVisibility(View.GONE);
                mRlDriver.setVisibility(View.VISIBLE);
                mRlWaitTrip.setVisibility(View.GONE);
                // In this state the call icon is removed entirely rather than shown disabled.
                mIvPhone.setVisibility(View.GONE);
                // The background set at the start of this branch is replaced here depending on the
                // isUserinsert flag.
                if (ISCKECK.equals(mRouteDetailBean.getIsUserinsert())) {
                    mLlDetailMore.setBackgroundResource(R.drawable.ic_route_detail_more3);
                } else {
                    mLlDetailMore.setBackgroundResource(R.drawable.ic_route_detail_more);
                }
                break;
            case "S01009":
                mTvStatus.setText(R.string.order_status9);
                mTvContain.setVisibility(View.GONE);
                mTvCancel.setVisibility(View.GONE);
                tv_order_no.setVisibility(View.VISIBLE);
                tv_order_no.setText(getString(R.string.route_order_number, mRouteDetailBean.getOrderNo()));
                mRlTrends.setVisibility(View.GONE);
                mTime.setVisibility(View.GONE);
                mRlPay.setVisibility(View.GONE);
                mRlDriver.setVisibility(View.GONE);
                mRlWaitTrip.setVisibility(View.GONE);
                break;
            case "S01008":
                mTvContain.setVisibility(View.VISIBLE);
                mTvStatus.setText(R.string.order_status8);
                tv_order_no.setVisibility(View.VISIBLE);
                tv_order_no.setText(getString(R.string.route_order_number,
                        mRouteDetailBean.getOrderNo()));
                mRlTrends.setVisibility(View.GONE);
                mTime.setVisibility(View.GONE);
                mRlPay.setVisibility(View.GONE);
                mRlDriver.setVisibility(View.GONE);
                mRlWaitTrip.setVisibility(View.VISIBLE);
                // The waiting row is always visible in this state; its text is only updated when
                // the trip info converts to a non-empty string.
                if (!TextUtils.isEmpty(String.valueOf(mRouteDetailBean.getInfoShow()))) {
                    mTvOrdersTrip.setText(getString(R.string.orders_trip,
                            String.valueOf(mRouteDetailBean.getInfoShow())));
                }
                break;
            case "S01010":
                mTvStatus.setText(R.string.order_status8);
                mTvContain.setVisibility(View.VISIBLE);
                tv_order_no.setVisibility(View.VISIBLE);
                tv_order_no.setText(getString(R.string.route_order_number, mRouteDetailBean.getOrderNo()));
                mRlTrends.setVisibility(View.VISIBLE);
                mTime.setVisibility(View.GONE);
                mRlPay.setVisibility(View.GONE);
                mRlDriver.setVisibility(View.VISIBLE);
                mRlWaitTrip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // For orders paid from a card pack, the two amount fields show mileage values and the
        // currency symbol view is restyled into a small grey label; otherwise they show the ticket
        // price and the order money.
        if ("S11001".equals(mRouteDetailBean.getIsCardPackPay())) {
            tv_total_order.setText(getString(R.string.consumption_mileage));
            mTvPricesTotal.setText(" " + mRouteDetailBean.getOrderMileage());
            mTvOrderPrice.setText(" " + mRouteDetailBean.getMileage());
            tv_symbol.setTextColor(getResources().getColor(R.color.kq_666666));
            tv_symbol.setTextSize(12);
            tv_symbol.setText(getString(R.string.consumption_mileage));
        } else {
            tv_total_order.setText(getString(R.string.tv_route_order_picket_name));
            mTvOrderPrice.setText(String.valueOf(" " + mRouteDetailBean.getPrice()));
            mTvPricesTotal.setText(getString(R.string.return_ticket_prices_name,
                    String.valueOf(mRouteDetailBean.getOrderMoeny())));
        }
        mTvTime.setText(
                mRouteDetailBean.getDepartDate()
        );
        mTvStartPoint.setText(mRouteDetailBean.getStartDepotName());
        mTvEndPoint.setText(mRouteDetailBean.getEndDepotName());
        // For this trip type the people field shows a fixed text instead of the guest count.
        if (mRouteDetailBean.getTripType().equals("S43002")) {
            mTvOrderPeople.setText("包车");
        } else {
            mTvOrderPeople.setText(getString(R.string.tv_route_people_name,
                    String.valueOf(mRouteDetailBean.getGuestNum())));
        }
        //优惠券
        String couponMoney = String.valueOf(mRouteDetailBean.getCouponMoney());
        // The coupon amount is compared as text, so only the forms "0", "0.0" and "0.00" count as
        // no coupon; for example 0.0 prints as "0.0" and gives type "0", while 5.0 gives type "1"
        // and a coupon line.
        if (couponMoney.equals("0") || couponMoney.equals("0.0") || couponMoney.equals("0.00")) {
            mTvCoupon.setText("");
            type = "0";
        } else {
            type = "1";
            mTvCoupon.setText(getString(R.string.route_coupon,
                    String.valueOf(mRouteDetailBean.getCouponMoney())));
        }
        //保险
        mTvGuarantee.setText(getString(R.string.route_guarantee,
                String.valueOf(mRouteDetailBean.getInsuredSum()),
                String.valueOf(mRouteDetailBean.getInsuredNum()))
        );
        mTvDriverName.setText(mRouteDetailBean.getTrueName());
        // The literal text "null" from the server is treated like an empty value, so it is never
        // shown as a plate, color or brand.
        if (!TextUtils.isEmpty(mRouteDetailBean.getBusCode()) &&
                !"null".equals(mRouteDetailBean.getBusCode())) {
            mTvDriverNumber.setText(mRouteDetailBean.getBusCode());
        } else {
            mTvDriverNumber.setText("");
        }
        if (!TextUtils.isEmpty(mRouteDetailBean.getBodyColor()) &&
                !"null".equals(mRouteDetailBean.getBodyColor())) {
            // A trailing separator is appended to the color so it reads as one run with the brand
            // text next to it.
            mTVDriverColor.setText(mRouteDetailBean.getBodyColor() + "·");
        } else {
            mTVDriverColor.setText("");
        }
        if (!TextUtils.isEmpty(mRouteDetailBean.getBrand()) &&
                !"null".equals(mRouteDetailBean.getBrand())) {
            mTvDriverType.setText(mRouteDetailBean.getBrand());
        } else {
            mTvDriverType.setText("");
        }
        // A new adapter is built on each setData call from the guest name and phone in the detail.
        mAdapter = new RouteDetailAdapter(this,
                mRouteDetailBean.getGuestName(),
                mRouteDetailBean.getPhone());
        mLvContactList.setAdapter(mAdapter);
        // An empty collection id means the order is not collected: the icon is drawn from
        // getViewDrawable(0) and the list stays unchanged. Otherwise the id is kept and the filled
        // icon is used.
        if (TextUtils.isEmpty(mRouteDetailBean.getCollectionId())) {
            isCollect = false;
            Drawable drawable = getViewDrawable(0);
            mTvTicket.setCompoundDrawables(drawable, null, null, null);
        } else {
            isCollect = true;
            mSelectList.clear();
            mSelectList.add(mRouteDetailBean.getCollectionId());
            Drawable drawable = getViewDrawable(1);
            mTvTicket.setCompoundDrawables(drawable, null, null, null);
        }
        // Both sides are turned into epoch milliseconds. If the trip info does not parse (for
        // example "null"), getDateTime returns 0, so the condition holds and the waiting text is
        // replaced with the compact text.
        if (getDateTime(getTime()) >= getDateTime(String.valueOf(mRouteDetailBean.getInfoShow()))) {
            mTvOrdersTrip.setText(getString(R.string.ticket_compact));
        }
        // Per-order preference keyed by the order number. A missing entry is first stored as "0",
        // so a never-seen order opens the share popup.
        String lineFirstShare = (String) SharedPreferencesUtils.getParam(this, mRouteDetailBean.getOrderNo(), "");
        if (TextUtils.isEmpty(lineFirstShare)) {
            SharedPreferencesUtils.setParam(this, mRouteDetailBean.getOrderNo(), "0");
            lineFirstShare = "0";
        }
        if (lineFirstShare.equals("0")) {
            PopupUtils.showShare(this, mRouteDetailBean.getOrderNo(), new PopupUtils.selectIten() {
                @Override
                public void select(int position) {
                    // Only position 1 of the popup starts a share; the share code follows the same
                    // isUserinsert rule as the share button.
                    if (position == 1) {
                        if (ISCKECK.equals(mRouteDetailBean.getIsUserinsert())) {
                            queryShare("S004");
                        } else {
                            queryShare("S003");
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Despite its id, this button toggles the order's collection through queryCollect
            // after collapsing the menu.
            case R.id.tv_refund_ticket:
                setDetailVisibility();
                queryCollect();
                break;
            case R.id.tv_cancel_ticket:
                // Resets the menu counter and hides the menu directly, the same steps
                // setDetailVisibility takes.
                mIsShow = 0;
                mLlDetailMore.setVisibility(View.GONE);
                // Three parallel tables pick the "type" extra for RouteCancelActivity. The first
                // state always gets "2", the third always "0" plus the carpool number. The later
                // states get "4" for card-pack orders, "3" for the charter trip type and "1"
                // otherwise. For example, a card-pack order in S01008 starts the cancel screen
                // with type "4" and closes this page.
                if (mRouteDetailBean.getIsCardPackPay().equals("S11001")) {
                    switch (mRouteDetailBean.getOrderState()) {
                        case "S01001":
                            Intent dai = new Intent(this, RouteCancelActivity.class);
                            dai.putExtra("type", String.valueOf(2));
                            dai.putExtra("orderId", mRouteDetailBean.getOrderId());
                            dai.putExtra("TripType", mRouteDetailBean.getTripType());
                            dai.putExtra("amount", mRouteDetailBean.getGuestNum());
                            dai.putExtra("orderNo", mRouteDetailBean.getOrderNo());
                            startActivity(dai);
                            break;
                        case "S01003":
                            Intent sang2 = new Intent(this, RouteCancelActivity.class);
                            sang2.putExtra("type", String.valueOf(0));
                            sang2.putExtra("number", String.valueOf(mRouteDetailBean.getCarpoolNum()));
                            sang2.putExtra("orderId", mRouteDetailBean.getOrderId());
                            sang2.putExtra("TripType", mRouteDetailBean.getTripType());
                            sang2.putExtra("amount", mRouteDetailBean.getGuestNum());
                            sang2.putExtra("orderNo", mRouteDetailBean.getOrderNo());
                            startActivity(sang2);
                            break;
                        case "S01006":
                        case "S01008":
                        case "S01004":
                        case "S01010":
                            Intent daid = new Intent(this, RouteCancelActivity.class);
                            daid.putExtra("type", String.valueOf(4));
                            daid.putExtra("orderId", mRouteDetailBean.getOrderId());
                            daid.putExtra("TripType", mRouteDetailBean.getTripType());
                            daid.putExtra("amount", mRouteDetailBean.getGuestNum());
                            daid.putExtra("orderNo", mRouteDetailBean.getOrderNo());
                            startActivity(daid);
                            // Only the later-state cancellations finish this page; after S01001 or
                            // S01003 the user returns to this detail on back.
                            finish();
                            break;
                        default:
                            break;

                    }
                } else if (mRouteDetailBean.getTripType().equals("S43002")) {

                    switch (mRouteDetailBean.getOrderState()) {
                        case "S01001":
                            Intent dai = new Intent(this, RouteCancelActivity.class);
                            dai.putExtra("type", String.valueOf(2));
                            dai.putExtra("orderId", mRouteDetailBean.getOrderId());
                            dai.putExtra("TripType", mRouteDetailBean.getTripType());
                            dai.putExtra("amount", mRouteDetailBean.getGuestNum());
                            dai.putExtra("orderNo", mRouteDetailBean.getOrderNo());
                            startActivity(dai);
                            break;
                        case "S01003":
                            Intent sang2 = new Intent(this, RouteCancelActivity.class);
                            sang2.putExtra("type", String.valueOf(0));
                            sang2.putExtra("number", String.valueOf(mRouteDetailBean.getCarpoolNum()));
                            sang2.putExtra("orderId", mRouteDetailBean.getOrderId());
                            sang2.putExtra("TripType", mRouteDetailBean.getTripType());
                            sang2.putExtra("amount", mRouteDetailBean.getGuestNum());
                            sang2.putExtra("orderNo", mRouteDetailBean.getOrderNo());
                            startActivity(sang2);
                            break;
                        case "S01006":
                        case "S01008":
                        case "S01004":
                        case "S01010":
                            Intent dai1 = new Intent(this, RouteCancelActivity.class);
                            dai1.putExtra("type", String.valueOf(3));
                            dai1.putExtra("orderId", mRouteDetailBean.getOrderId());
                            dai1.putExtra("TripType", mRouteDetailBean.getTripType());
                            dai1.putExtra("amount", mRouteDetailBean.getGuestNum());
                            dai1.putExtra("orderNo", mRouteDetailBean.getOrderNo());
                            startActivity(dai1);
                            finish();
                            break;
                        default:
                            break;

                    }
                } else {
                    switch (mRouteDetailBean.getOrderState()) {
                        case "S01001":
                            Intent dai = new Intent(this, RouteCancelActivity.class);
                            dai.putExtra("type", String.valueOf(2));
                            dai.putExtra("orderId", mRouteDetailBean.getOrderId());
                            dai.putExtra("TripType", mRouteDetailBean.getTripType());
                            dai.putExtra("amount", mRouteDetailBean.getGuestNum());
                            dai.putExtra("orderNo", mRouteDetailBean.getOrderNo());
                            startActivity(dai);
                            break;
                        case "S01003":
                            Intent sang2 = new Intent(this, RouteCancelActivity.class);
                            sang2.putExtra("type", String.valueOf(0));
                            sang2.putExtra("number", String.valueOf(mRouteDetailBean.getCarpoolNum()));
                            sang2.putExtra("orderId", mRouteDetailBean.getOrderId());
                            sang2.putExtra("TripType", mRouteDetailBean.getTripType());
                            sang2.putExtra("amount", mRouteDetailBean.getGuestNum());
                            sang2.putExtra("orderNo", mRouteDetailBean.getOrderNo());
                            startActivity(sang2);
                            break;
                        case "S01006":
                        case "S01008":
                        case "S01004":
                        case "S01010":
                            Intent daid = new Intent(this, RouteCancelActivity.class);
                            daid.putExtra("type", String.valueOf(1));
                            daid.putExtra("orderId", mRouteDetailBean.getOrderId());
                            daid.putExtra("TripType", mRouteDetailBean.getTripType());
                            daid.putExtra("amount", mRouteDetailBean.getGuestNum());
                            daid.putExtra("orderNo", mRouteDetailBean.getOrderNo());
                            startActivity(daid);
                            finish();
                            break;
                        default:
                            break;

                    }
                }
                break;
            case R.id.iv_back:
                // When opened from a cancel flow, back rebuilds MainActivity with the static
                // MainActivity flags set to this combination before finishing; the flags must be
                // set before startActivity so MainActivity reads them.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("cancel"))
                        && "cancel".equals(getIntent().getStringExtra("cancel"))) {
                    MainActivity.YN = false;
                    MainActivity.YN_USER = false;
                    MainActivity.YNLOGIN = true;
                    MainActivity.DISCOVER = false;
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if ("paySucess".equals(getIntent().getStringExtra("type"))) {
                    MainActivity.YN = true;
                    MainActivity.YN_USER = false;
                    MainActivity.YNLOGIN = false;
                    MainActivity.DISCOVER = false;
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                    setDetailVisibility();
                }
                break;
            case R.id.rl_point:
                setDetailVisibility();

                break;
            case R.id.tv_contain:
                // Each tap on the container toggles the menu by counter parity: 0 to 1 opens it, 1
                // to 2 closes it, 2 to 3 opens it again.
                mIsShow = mIsShow + 1;
                if (mIsShow != 0 && mIsShow % 2 != 0) {
                    mLlDetailMore.setVisibility(View.VISIBLE);
                } else {
                    mLlDetailMore.setVisibility(View.GONE);
                }
                break;
            // These rows have no action of their own; a tap only closes the menu.
            case R.id.rl_driver:
            case R.id.rl_order_time:
            case R.id.rl_price:
            case R.id.rl_wait_trip:
            case R.id.rl_guarantee:
            case R.id.rl_compact:
                setDetailVisibility();
                break;
            case R.id.iv_driver_phone:
                // Reachable only when the call icon is still clickable, because several states in
                // setData disable it.
                queryCallPhone();
                break;
            case R.id.tv_notice_introduce:
                setDetailVisibility();
                Intent notice = new Intent(this, CouponInstructionsActivity.class);
                // The int extra 12 selects which instruction text CouponInstructionsActivity
                // shows; the rule link below uses 13.
                notice.putExtra("type", 12);
                startActivity(notice);
                break;
            case R.id.tv_rule_introduce:
                setDetailVisibility();
                Intent rule = new Intent(this, CouponInstructionsActivity.class);
                rule.putExtra("type", 13);
                startActivity(rule);
                break;
            case R.id.tv_driver_trends:
                Intent trends = new Intent(this, VehicleTrendsPositionActivity.class);
                // Tracking takes the order id from the intent extra rather than from the bean,
                // together with the current state from the bean.
                trends.putExtra("orderId", getIntent().getStringExtra("orderId"));
                trends.putExtra("orderState", mRouteDetailBean.getOrderState());
                startActivity(trends);
                setDetailVisibility();
                break;
            case R.id.tv_driver_inspect_ticket:
                // The check order matters: the state check comes first, then the "checkState"
                // intent extra with value S04001 shows an already-checked message, and only
                // otherwise is the check screen opened.
                if ("S01004".equals(mRouteDetailBean.getOrderState())) {
                    showContent(getString(R.string.order_state_not_check_ticket));
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("checkState")) && "S04001".equals(getIntent().getStringExtra("checkState"))) {
                    showContent("您已验票");
                } else {
                    setDetailVisibility();
                    Intent check = new Intent(this, OneKeyCheckTicket.class);
                    check.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    startActivity(check);
                }
                break;
            case R.id.tv_detail_order_pay:
                // This button only shows a fixed notice popup; it does not open the payment popup.
                PopupUtils.promptSelectPassager(this, "抱歉,该地区城市出行业务暂未开通,敬请期待!");
                break;
            case R.id.tv_share:
                setDetailVisibility();
                // Share codes follow isUserinsert: S11001 sends S004, S11002 sends S003, and any
                // other value, including null, shares nothing.
                if (mRouteDetailBean != null && "S11001".equals(mRouteDetailBean.getIsUserinsert())) {
                    queryShare("S004");
                } else if (mRouteDetailBean != null && "S11002".equals(mRouteDetailBean.getIsUserinsert())) {
                    queryShare("S003");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the payment-success case then still
        // opens MainActivity with the YN flag set.
        super.onBackPressed();
        if ("paySucess".equals(getIntent().getStringExtra("type"))) {
            MainActivity.YN = true;
            MainActivity.YN_USER = false;
            MainActivity.YNLOGIN = false;
            MainActivity.DISCOVER = false;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 收起更多菜单
     */
    private void setDetailVisibility() {
        // Resetting the counter keeps it in step with the hidden menu, so the next container tap
        // opens it instead of needing two taps.
        mIsShow = 0;
        mLlDetailMore.setVisibility(View.GONE);

    }


    /**
     * 待付款倒计时，结束后延时返回首页
     */
    private void setTxtStyle() {
        // The block time is a string in milliseconds and must not be null. For example, "90000"
        // becomes a 90 second countdown, while "0" hides the timer. A non-numeric value throws
        // NumberFormatException from parseInt.
        if (!mRouteDetailBean.getBlockTime().equals("0")) {
            mTime.setVisibility(View.VISIBLE);
            int refreshTime = Integer.parseInt(mRouteDetailBean.getBlockTime()) / 1000;
            mTime.CodeStartTime(refreshTime, new RouteOrderTime.ynStop() {
                @Override
                public void Stop() {
                    // When the countdown ends, MainActivity is opened after DELAYMILLIS (3000 ms)
                    // with the flags set before the start. This activity is not finished here.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.YN = true;
                            MainActivity.YN_USER = false;
                            MainActivity.DISCOVER = false;
                            MainActivity.YNLOGIN = false;
                            Intent intent = new Intent(RouteDetailActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }, DELAYMILLIS);
                }
            });
        } else {
            mTime.setVisibility(View.GONE);

        }

    }

    /**
     * Fetches the share address, image and title for an entrance code, then builds the share text
     * from the start and end stop names and appends "/" plus the order id to the returned URL.
     */
    private void queryShare(String entranceCode) {
        RequestParams params = new RequestParams("http://www.routeapp.example/pubserviceapi/api/tPubShare/selectShareAddress");
        params.addBodyParameter("shareCode", entranceCode);
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // The same two-level reply as the other calls. All four share fields are
                        // read with getString before the code is checked, so a success reply
                        // missing one of them goes to the JSON error toast.
                        JSONObject js = new JSONObject(result);
                        JSONObject valuesJS = js.getJSONObject("values");
                        String resets = valuesJS.getString("result");
                        JSONObject resetsJS = new JSONObject(resets);
                        String code = resetsJS.getString("code");
                        String msg = resetsJS.getString("msg");
                        String shareURL = resetsJS.getString("shareURL");
                        String shareImgUrl = resetsJS.getString("shareImgUrl");
                        String shareTitle = resetsJS.getString("shareTitle");
                        String shareInfo = resetsJS.getString("shareInfo");
                        if ("000000".equals(code)) {
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("我在畅行发现一个" + mRouteDetailBean.getStartDepotName() + "-" +
                                    mRouteDetailBean.getEndDepotName() + "的行程，" + "邀请你一起来乘车。"
                            );
                            shareCharacteristicline(shareURL + "/" + mRouteDetailBean.getOrderId(), buffer.toString(), shareTitle, shareImgUrl);
                        } else {
                            ToastHelp.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastHelp.showToast(getString(R.string.net_erro));
                    }
                }
            }
        });
    }

    /**
     * shareSDK 分享
     */
    public void shareCharacteristicline(String shareURL, String shareInfo, String titleStr, String shareImgURL) {
        // The share SDK is initialized on each share before the share UI is built; the context
        // field comes from the base activity.
        ShareSDK.initSDK(context);
        showShare(shareURL, shareInfo, titleStr, shareImgURL);
    }

    /**
     * 一键分享
     */
    private void showShare(String shareURL, String shareInfo, String titleStr, String shareImgURL) {
        // An empty link stops the share with a toast, because title, link and site URL all depend
        // on it.
        if (TextUtils.isEmpty(shareURL)) {
            Toast.makeText(context, "分享链接为空", Toast.LENGTH_SHORT).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        if (!TextUtils.isEmpty(titleStr)) {
            oks.setTitle(titleStr);
        } else {
            // Without a server title the app name is used as the share title.
            oks.setTitle(context.getString(R.string.app_name));
        }
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareURL);
        // text是分享文本
        oks.setText(shareInfo);
        oks.setUrl(shareURL);
        // A non-empty image value from the server is a path appended to the service host;
        // otherwise a fixed default image path on the same host is used.
        if (!TextUtils.isEmpty(shareImgURL)) {
            oks.setImageUrl("http://www.routeapp.example/" + shareImgURL);
        } else {
            oks.setImageUrl("http://www.routeapp.example/dync/00/common/images/ck_fx.png");
        }
        // comment是对这条分享的评论
        oks.setComment(context.getString(R.string.app_name));
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareURL);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Sends one request whether the order is collected or not, and the client flips isCollect and
     * the icon only on the "000000" code. The server message is shown in both outcomes, and the
     * local state is left unchanged on failure.
     */
    private void queryCollect() {
        RequestParams params = new RequestParams("http://www.routeapp.example/com/yxd/pris/openapi/special/guest/addCollection.action");
        params.addBodyParameter("orderId", mRouteDetailBean.getOrderId());
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject js = new JSONObject(result);
                        JSONObject valuesJS = js.getJSONObject("values");
                        String resets = valuesJS.getString("result");
                        JSONObject resetsJS = new JSONObject(resets);
                        String code = resetsJS.getString("code");
                        String msg = resetsJS.getString("msg");
                        if ("000000".equals(code)) {
                            if (isCollect) {
                                isCollect = false;
                                Drawable drawable = getViewDrawable(0);
                                mTvTicket.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                isCollect = true;
                                Drawable drawable = getViewDrawable(1);
                                mTvTicket.setCompoundDrawables(drawable, null, null, null);
                            }
                            ToastHelp.showToast(msg);
                        } else {
                            ToastHelp.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastHelp.showToast(getString(R.string.net_erro));
                    }
                }
            }
        });
    }

    /**
     * Loads the wallet balance. A null reply shows a fetch-failure message, and any read failure
     * shows a network message; in both cases the previous balance is kept.
     */
    private void queryPayCompanyList() {
        Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) {
                    showContent(R.string.get_message_fail);
                } else {
                    try {
                        balance = json.getDouble("balance");
                    } catch (Exception e) {
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    /**
     * Opens the payment popup with the point counts and ratios, the coupon flag, the detail bean
     * and the balance. The chosen position becomes pay_type, and a payment helper is constructed
     * with the order id, money and number.
     */
    private void goPay() {
        Long payTime = Long.valueOf(System.currentTimeMillis());
        long amount = payTime;
        if (0 == amount) {
            showContent(getResources().getString(R.string.pass_time));
            return;
        }
        PopupUtils.showPayPopupWindow(copperCount, copperRatio, silverCount, silverRatio, type, mRouteDetailBean, this, balance, new PopupUtils.selectItem() {
            @Override
            public void select(int position, TextView type) {
                // Positions 0, 1, 2 and 4 map to the same pay_type value, and any other position,
                // including 3, does nothing.
                switch (position) {
                    case 0:
                        pay_type = 0;
                        new CharacteristicLinePayUtils(RouteDetailActivity.this, pay_type, mRouteDetailBean.getOrderId(), type, mRouteDetailBean.getOrderMoeny(), mRouteDetailBean.getOrderNo());
                        break;
                    case 1:
                        pay_type = 1;
                        new CharacteristicLinePayUtils(RouteDetailActivity.this, pay_type, mRouteDetailBean.getOrderId(), type, mRouteDetailBean.getOrderMoeny(), mRouteDetailBean.getOrderNo());
                        break;
                    case 2:
                        pay_type = 2;
                        new CharacteristicLinePayUtils(RouteDetailActivity.this, pay_type, mRouteDetailBean.getOrderId(), type, mRouteDetailBean.getOrderMoeny(), mRouteDetailBean.getOrderNo());
                        break;
                    case 4:
                        pay_type = 4;
                        new CharacteristicLinePayUtils(RouteDetailActivity.this, pay_type, mRouteDetailBean.getOrderId(), type, mRouteDetailBean.getOrderMoeny(), mRouteDetailBean.getOrderNo());
                        break;
                    default:
                        break;
                }

            }
        });

    }

    /**
     * Returns the collect icon: 0 gives the normal image, 1 the filled one, and any other value
     * returns null.
     */
    private Drawable getViewDrawable(int falg) {
        Drawable drawable = null;
        if (falg == 0) {
            drawable = getResources().getDrawable(R.drawable.ic_details_collection_normor);
            // setCompoundDrawables draws a drawable only if its bounds are set, so the bounds are
            // set from the image's own size before it is returned.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        } else if (falg == 1) {
            drawable = getResources().getDrawable(R.drawable.ic_details_collection_f);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    /**
     * 获取系统时间
     */
    private String getTime() {
        // Uses the same pattern as getDateTime, so the current time parses back without loss at
        // second precision.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String dateTime = simpleDateFormat.format(date);
        return dateTime;
    }

    /**
     * 字符串转时间戳，解析失败返回0
     */
    private long getDateTime(String dateTime) {
        // Any text not matching "yyyy-MM-dd HH:mm:ss", such as "null", returns 0 instead of
        // throwing; callers that compare against it therefore see a time long past.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // parse accepts a string that starts with a matching date, so trailing text after the
            // seconds does not cause a failure.
            date = simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        long ts = date.getTime();
        return ts;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private void getPhoneInfo() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context
                .TELEPHONY_SERVICE);
        // The line number is read only when it is non-empty, so mTelephone1 keeps null when the
        // SIM reports no number.
        if (!TextUtils.isEmpty(tm.getLine1Number())) {
            mTelephone1 = tm.getLine1Number();
        }

    }

    /**
     * 查询铜豆余额
     */
    private void queryPointBalance() {
        // Requests the copper and silver point balance for a fixed order type; the reply fills the
        // four fields used by the payment popup.
        RequestParams params = new RequestParams("http://www.routeapp.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305002");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject js = new JSONObject(result);
                        JSONObject valuesJS = js.getJSONObject("values");
                        String resets = valuesJS.getString("result");
                        JSONObject resetsJS = new JSONObject(resets);
                        String code = resetsJS.getString("code");
                        String msg = resetsJS.getString("msg");
                        // On success, the four point values are stored as the server's strings,
                        // and then the wallet balance is loaded, so both sets of payment data are
                        // ready together.
                        if ("000000".equals(code)) {
                            copperCount = resetsJS.getString("copperCount");
                            copperRatio = resetsJS.getString("copperRatio");
                            silverCount = resetsJS.getString("silverCount");
                            silverRatio = resetsJS.getString("silverRatio");
                            queryPayCompanyList();
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        // A malformed reply leaves the point fields at their previous values and
                        // shows no message.
                        e.printStackTrace();

                    }
                }
            }
        });
    }
}
