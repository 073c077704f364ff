/*
 * Shows one international air-ticket order and the actions a user can take on it. onCreate calls
 * initMethod, which binds the views and adapters, attaches the click handlers and then posts the
 * order id from the launching Intent to fetch the order details. When that reply parses, setData
 * fills the header, the connecting-segment list and the passenger list, and judgeState switches
 * the status text, buttons and help text by state code. Tapping the price area fetches a price
 * breakdown, which setPriceData tallies into adult, child and member figures before
 * showOrderPriceDetailPop shows them in a bottom popup. Bottom buttons choose their action from
 * the label judgeState gave them, and cancel or delete go through requestCancel, which reloads the
 * order or closes the page.
 */
package com.garvemex.app.common.air.ticket.international;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.activity.AirTicketMainActivity;
import com.garvemex.app.common.air.ticket.adapter.InternationalAirOrderDetailsPassengerAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalTransferListAdapter;
import com.garvemex.app.common.air.ticket.bean.AirOrderDetailListBean;
import com.garvemex.app.common.air.ticket.bean.AirOrderInformationBean;
import com.garvemex.app.common.air.ticket.bean.GuestListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.common.enjoy.tour.chain.adapter.InternationalOrderMemberListAdapter;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.FlightIdTime;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 国际机票订单详情
 */
public class InternationalAirOrderDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView tab_image_left, // 返回
            tab_text_right, // 更多
            iv_air_unfold; // 展开收起

    private CustomListView lv_transfer_space1, // 转机详情
            lv_person_info; // 乘客信息

    /**
     * Countdown view, shown and started only by the two pending-payment branches of judgeState
     * (A01001 and A01006); its stop callback closes this page when the payment time runs out.
     */
    private FlightIdTime orderid_time; // 倒计时

    private TextView
            tv_international_order_state, // 订单状态
            tv_international_order_price, // 订单金额
            tv_international_order_num, // 订单号
            tv_international_order_rjts, // 入境/过境提示
            tv_look_xl,//退改标签
            tv_look_tgqzc,//退改签
            tv_text1, // 改签最低票价
            tv_text2, // 改签退票须知
            tv_order_dateinfo, // 订单时间信息
            tv_international_starttime, // 起飞时间
            tv_international_endtime, // 着陆时间
            tv_airport_startname, // 机场名称
            tv_fly_time, // 飞行时间
            tv_airport_endname, //  机场名称
            tv_air_name, // 航空公司名称
            tv_air_code, // 航班编号
            tv_air_type1, // 机型信息
            tv_air_space, // 舱位
    tv_international_order_sbsm,//订单状态失败说明

    tv_order_phone, // 下单手机
            tv_order_email; // 下单邮箱

    private LinearLayout ll_order_state, rl_bottom_state;

    private LinearLayout ll_international_order_datail,//查看价格详情的LinearLayout
            ll_order_outside_help, // 境外求助
            ll_order_delete;               // 删除

    private InternationalAirOrderDetailsPassengerAdapter passengerAdapter; // 乘客适配器

    private InternationalTransferListAdapter transferListAdapter; // 转程

    private ImageView iv_international_order_sbsm;//订单状态失败说明按钮

    private Button
            btn_to_btn_to_international_pay, // 去支付
            btn_to_btn_to_international_endorse, // 改签
            btn_international_again_reserve, // 再次预定
            btn_to_btn_to_international_back, // 退票
            btn_international_look_guarante, // 查看保单
            btn_international_air_apply,//申请报销凭证
            btn_international_air_elc_apply;//申请电子行程

    /**
     * Set by judgeState from varyType when that is non-empty, otherwise from orderState; every
     * branch in judgeState compares against this value alone.
     */
    private String stateCode; // 订单状态

    /**
     * Holds the overflow menu built by showDailog so the overseas-help handler can dismiss it;
     * each call to showDailog replaces it with a newly built window.
     */
    private PopupWindow popupWindow;

     //获取到的数据
    private AirOrderDetailListBean airOrderDetailListBean;
    /**
     * The same list instance is handed to passengerAdapter in initView, so setData refills it with
     * clear and addAll instead of assigning a new list; the adapter sees the new passengers only
     * after notifyDataSetChanged. showOrderPriceDetailPop also uses its size as the insurance
     * count.
     */
    private ArrayList<GuestListBean> guestList = new ArrayList<GuestListBean>();
    //请求订单金额详情
    private AirOrderInformationBean airOrderInformationBean;
    //订单金额详情里的乘机人金额信息
    private ArrayList<GuestListBean> guestPriceList = new ArrayList<GuestListBean>();
    //订单金额详情里的乘机人金成人票金额信息
    private ArrayList<GuestListBean> adultPriceList = new ArrayList<GuestListBean>();
    //订单金额详情里的乘机人金儿童票金额信息
    private ArrayList<GuestListBean> childPriceList = new ArrayList<GuestListBean>();

    private TextView tv_contact_service;//联系客服
    private TextView tv_contact_aviation;//联系航空公司

    // 转程数据 过滤第一个
    private ArrayList<InternationalFlightListDetailBean> transferList = new ArrayList<InternationalFlightListDetailBean>();

    // 转程数据 --头
    private ArrayList<InternationalFlightListDetailBean> transferList1 = new ArrayList<InternationalFlightListDetailBean>();

    /**
     * Set to true by setPriceData when any priced guest has a non-empty vipType other than C01001;
     * no code sets it back to false, so after one such reply it stays true for the life of this
     * page.
     */
    private boolean isMember = false;
    /**
     * 行程类型，改签待支付时为 endorse
     */
    private String lineType;
    /**
     * 是否还可以申请报销凭证和电子行程
     */
    private boolean
            isAplly = true;
    /**
     * 此处的成人和儿童票价为固定的一个
     */
    private String
            adultSalePrice = "",
            childSalePrice = "",
            adultTaxPrice = "",
            childTaxPrice = "";

    /**
     * Adult and child counts for the price popup, zeroed and recounted on every price reply.
     * Example: guest types 222001, 222001 and 222003 give ADULT_COUNT 2 and CHILD_COUNT 1; a guest
     * with any other type code is counted in neither.
     */
    private int ADULT_COUNT, CHILD_COUNT;

    /**
     * The layout must be set before initMethod, because initView looks up every view with
     * findViewById against this content and would get null otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_air_order_detail);
        initMethod();
    }

    @Override
    protected void initView() {
        // lineType comes from the launching Intent and is forwarded to the refund, change and
        // payment screens; judgeState overwrites it with endorse for state A01006.
        lineType = getIntent().getStringExtra("lineType");
        tab_image_left = (ImageView) findViewById(R.id.tab_image_left);
        tab_text_right = (ImageView) findViewById(R.id.tab_text_right);

        lv_transfer_space1 = (CustomListView) findViewById(R.id.lv_transfer_space1);
        lv_person_info = (CustomListView) findViewById(R.id.lv_person_info);
        orderid_time = (FlightIdTime) findViewById(R.id.orderid_time);
        tv_international_order_state = (TextView) findViewById(R.id.tv_international_order_state); // 订单状态
        tv_international_order_price = (TextView) findViewById(R.id.tv_international_order_price); // 订单金额
        tv_international_order_num = (TextView) findViewById(R.id.tv_international_order_num); // 订单号

        tv_international_order_rjts = (TextView) findViewById(R.id.tv_international_order_rjts); // 入境提示
        tv_look_xl = (TextView) findViewById(R.id.tv_look_xl);//退改标签
        tv_look_tgqzc = (TextView) findViewById(R.id.tv_look_tgqzc);//退改签
        btn_to_btn_to_international_pay = (Button) findViewById(R.id.btn_to_btn_to_international_pay); // 去支付
        btn_to_btn_to_international_endorse = (Button) findViewById(R.id.btn_to_btn_to_international_endorse); // 改签
        btn_to_btn_to_international_back = (Button) findViewById(R.id.btn_to_international_back); // 退票
        tv_text1 = (TextView) findViewById(R.id.tv_text1); // 改签最低票价
        tv_text2 = (TextView) findViewById(R.id.tv_text2); // 改签退票须知
        ll_order_state = (LinearLayout) findViewById(R.id.ll_order_state);//底部TextView线性布局
        ll_international_order_datail = (LinearLayout) findViewById(R.id.ll_international_order_datail);//查看价格详情布局
        iv_international_order_sbsm = (ImageView) findViewById(R.id.iv_international_order_sbsm);//订单状态失败说明Button
        tv_international_order_sbsm = (TextView) findViewById(R.id.tv_international_order_sbsm);//订单状态失败说明

        // 订单日期 城市
        tv_order_dateinfo = (TextView) findViewById(R.id.tv_order_dateinfo);

        // 机场信息
        tv_international_starttime = (TextView) findViewById(R.id.tv_international_starttime); // 起飞时间
        tv_international_endtime = (TextView) findViewById(R.id.tv_international_endtime); // 着陆时间
        tv_airport_startname = (TextView) findViewById(R.id.tv_airport_startname); // 起飞地名称
        tv_fly_time = (TextView) findViewById(R.id.tv_fly_time); // 飞行所用时间
        tv_airport_endname = (TextView) findViewById(R.id.tv_airport_endname); // 着陆地名称

        tv_air_name = (TextView) findViewById(R.id.tv_air_name); // 航空公司
        tv_air_code = (TextView) findViewById(R.id.tv_air_code); // 飞机编号
        tv_air_type1 = (TextView) findViewById(R.id.tv_air_type1); // 机型1
        tv_air_space = (TextView) findViewById(R.id.tv_air_space); // 机型舱位

        iv_air_unfold = (ImageView) findViewById(R.id.iv_air_unfold);

        tv_order_phone = (TextView) findViewById(R.id.tv_order_phone);
        // 手机号
        tv_order_email = (TextView) findViewById(R.id.tv_order_email); // 下单邮箱

        btn_international_again_reserve = (Button) findViewById(R.id.btn_international_again_reserve);
        btn_international_look_guarante = (Button) findViewById(R.id.btn_international_look_guarante);

        btn_international_air_apply = (Button) findViewById(R.id.btn_international_air_apply);
        btn_international_air_elc_apply = (Button) findViewById(R.id.btn_international_air_elc_apply);

        rl_bottom_state = (LinearLayout) findViewById(R.id.rl_bottom_state);

        tv_order_look_info = (TextView) findViewById(R.id.tv_order_look_info);
        tv_order_info = (TextView) findViewById(R.id.tv_order_info);

        tv_contact_service = (TextView) findViewById(R.id.tv_contact_service);
        tv_contact_aviation = (TextView) findViewById(R.id.tv_contact_aviation);


        // 转机列表
        transferListAdapter = new InternationalTransferListAdapter(this,
                "5", transferList, transferList1, new InternationalTransferListAdapter.delItem() {
            @Override
            public void item(int i) {
                // transferList has its first segment removed in setData, so position i here is
                // segment i+1 of the order; the first segment's popup is opened from iv_air_unfold
                // instead.
                showOrderDetailPop(transferList.get(i));
            }
        });
        lv_transfer_space1.setAdapter(transferListAdapter);
        // 乘机人
        passengerAdapter = new InternationalAirOrderDetailsPassengerAdapter(
                guestList, this);
        lv_person_info.setAdapter(passengerAdapter);
        tab_image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab_text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDailog();
            }
        });
        // These four views are wired here and the other buttons in addListener; all of them land
        // in onClick, which dispatches by view id.
        btn_to_btn_to_international_back.setOnClickListener(this); // 退票
        tv_look_xl.setOnClickListener(this);
        tv_look_tgqzc.setOnClickListener(this);
        ll_international_order_datail.setOnClickListener(this);
    }

    @Override
    protected void initMethod() {
        // Order matters: the views must exist before addListener attaches handlers, and
        // requestData comes last because its reply calls setData, which writes into the views and
        // adapters created by initView.
        initView();
        addListener();
        requestData();
    }

    /**
     * Price popup views, reassigned each time showOrderPriceDetailPop inflates a new popup, so
     * they refer only to the most recently built popup.
     */
    TextView
            tv_taxation_adult, // 成人票税费
            tv_taxation_child, // 儿童票税费
            tv_insurance_price,//保险金
            tv_child_ticket_price, // 儿童票价
            tv_child_count, // 儿童数量
            tv_order_practical_price, // 实际支付
            tv_order_all_price; //订单总价

    /**
     * 获取订单金额详情
     */


    private void orderPriceDetail() {
        // Fetches the price breakdown for the order id from the launching Intent; it runs on every
        // tap of the price area, so each tap issues a new request and, on success, opens a new
        // popup.
        RequestParams rp = new RequestParams("http://www.airtrip.example/airticketapi/api/airTicketOrder/v1/orderPriceDetail");
        rp.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        post(rp, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Nothing is shown for the network-failure code or when analysisJSON1 returns
                // null; only an empty JSON string produces the net_erro message.
                if ("000000".equals(result)) { // 网络错误。
                } else {
                    String json = CommonMethod.analysisJSON1(result);
                    if (json == null) {
                    } else {
                        if (TextUtils.isEmpty(json)) {
                            showContent(R.string.net_erro);
                        } else {
                            airOrderInformationBean = new GsonUtil().parse(json, AirOrderInformationBean.class);
                            if (airOrderInformationBean != null) {
                                // The popup opens only when parsing succeeds and the guest list is
                                // non-empty; otherwise the previous counts and member lists are
                                // left untouched and nothing is shown.
                                if (airOrderInformationBean.getGuestList().size() > 0) {
                                    guestPriceList.clear();
                                    guestPriceList = airOrderInformationBean.getGuestList();
                                    // setPriceData reads guestPriceList, so the field must be
                                    // assigned before this call.
                                    setPriceData();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * One pass counts adult (222001) and child (222003) guests and keeps the sale and tax price of
     * the last guest of each type, relying on the field's rule that all fares of a type are the
     * same. Example: adults at sale 3000, tax 500 and sale 3000, tax 500 plus one child at 2250,
     * tax 400 give ADULT_COUNT 2, CHILD_COUNT 1, adultSalePrice 3000, adultTaxPrice 500 and
     * childTaxPrice 400.
     */
    private void setPriceData() {
        ADULT_COUNT = 0;
        CHILD_COUNT = 0;
        adultPriceList.clear();
        childPriceList.clear();
        ArrayList<GuestListBean> memberList = new ArrayList<GuestListBean>();
        for (int i = 0; i < guestPriceList.size(); i++) {
            String vipType = guestPriceList.get(i).getVipType();
            if ("222001".equals(guestPriceList.get(i).getGuestType())) {
                ADULT_COUNT++;
                adultSalePrice = guestPriceList.get(i).getSalePrice();
                adultTaxPrice = guestPriceList.get(i).getTax();
            } else if ("222003".equals(guestPriceList.get(i).getGuestType())) {
                CHILD_COUNT++;
                childSalePrice = guestPriceList.get(i).getSalePrice();
                childTaxPrice = guestPriceList.get(i).getTax();
            }
            // Member guests are those whose vipType is non-empty and not C01001; below they are
            // split by guest type into adultPriceList and childPriceList, which feed the two
            // discount lists in the popup.
            if (!TextUtils.isEmpty(vipType)) {
                if (!"C01001".equals(vipType)) {
                    memberList.add(guestPriceList.get(i));
                }
            }
        }
        if (memberList.size() > 0) {
            isMember = true;
            for (int i = 0; i < memberList.size(); i++) {
                if ("222001".equals((memberList.get(i)).getGuestType())) {
                    adultPriceList.add(memberList.get(i));
                } else if ("222003".equals((memberList.get(i)).getGuestType())) {
                    childPriceList.add(memberList.get(i));
                }
            }
        }
        // The popup is built fresh from the counts and lists computed above on every price reply.
        showOrderPriceDetailPop();
    }

    /**
     * Renders the first flight segment into the header views, so the reply must carry at least one
     * entry in getFlightList; the later segments go to the transfer list further down.
     */
    private void setData() {
        ll_order_state.setVisibility(View.VISIBLE);
        tv_international_order_price.setText("¥ " + airOrderDetailListBean.getOrderPrice()); // 订单金额
        tv_international_order_num.setText("订单号：" + airOrderDetailListBean.getOrderNo()); // 订单号
        tv_international_order_rjts.setText("入境/过境提示：" + getResources().getString(R.string.endorse_hint_entercountry)); // 入境提示
        tv_international_order_rjts.setSelected(true);// 开启跑马灯
        InternationalFlightListDetailBean bean = airOrderDetailListBean
                .getFlightList().get(0);
        // The departure date goes through getDateToTime and then getTimeToMMDD for the month-day
        // text, while the weekday is taken from the raw start date.
        String startDDate = commonUtils.getDateToTime(
                bean.getStartDate());
        String sMM_dd = commonUtils.getTimeToMMDD(startDDate);

        String week = commonUtils.getWeek1(bean.getStartDate());


        try {
            // isAplly takes the result of CommonMethod.IsToday2 on the departure date and time
            // joined with a space; onClick uses it to allow or refuse the two certificate screens.
            // If IsToday2 throws, the exception is printed and isAplly keeps its previous value,
            // which is true on first load.
            isAplly = CommonMethod.IsToday2(bean.getStartDate()
                    + " " + bean.getStartTime(), 19);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_order_dateinfo.setText(sMM_dd + "  " + week + " " + airOrderDetailListBean.getStartCity() + "-" + airOrderDetailListBean.getEndCity());
        tv_international_starttime.setText(bean.getStartTime()); // 起飞时间
        tv_international_endtime.setText(bean.getArrTime()); // 着陆时间
        tv_fly_time.setText(bean.getDuration()); // 飞行所用时间
        tv_airport_startname.setText(bean.getDepTerm() + " " + bean.getStartAirPort()); // 起飞地名称
        tv_airport_endname.setText(bean.getArrTerm() + " " + bean.getArrAirPort()); // 着陆地名称
        tv_air_name.setText(bean.getAirline()); // 航空公司
        tv_air_code.setText(bean.getFlightNo()); // 飞机编号
        // An empty or null plane model is replaced with an empty string so the label reads just
        // the prefix instead of containing the text null; showOrderDetailPop does the same.
        if (TextUtils.isEmpty(bean.getFplaneModel())) {
            bean.setFplaneModel("");
        }
        tv_air_type1.setText("机型：" + bean.getFplaneModel()); // 机型1
        tv_air_space.setText(bean.getFbookDesignCode()); // 机型舱位2
        tv_order_phone.setText(airOrderDetailListBean.getPhone()); // 手机号码
        tv_order_email.setText(airOrderDetailListBean.getEmail()); // 下单邮箱
        // guestList must be refilled before judgeState runs, because the A01007 branch scans it
        // for change and return flags.
        guestList.clear();
        guestList.addAll(airOrderDetailListBean.getGuestList());
        judgeState();
        // These checks run after judgeState, so a 037001 flag hides the button whatever the state
        // branch did; they never make a button visible again.
        if ("037001".equals(airOrderDetailListBean.getIsApplyExpense())) {
            btn_international_air_apply.setVisibility(View.INVISIBLE); // 申请报销
        }
        if ("037001".equals(airOrderDetailListBean.getIsApplyEmailExpense())) {
            btn_international_air_elc_apply.setVisibility(View.INVISIBLE); // 申请电子行程
        }
        // 转机
        ArrayList<InternationalFlightListDetailBean> flightList = airOrderDetailListBean
                .getFlightList();

        // transferList1 keeps every segment while transferList loses its first one below; both
        // lists are shared with transferListAdapter, which is refreshed only after both are
        // filled.
        transferList1.clear();
        transferList1
                .addAll(flightList);

        transferList.clear();
        transferList.addAll(flightList);
        /**
         * 有转机信息的时候 缩小字号
         */
        if (transferList.size() > 1) {
            // More than one segment means a connecting itinerary, so the arrival time and airport
            // shrink to 14sp; a single segment gets 17sp, which also resets the size after a
            // reload.
            tv_airport_endname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//设置字号
            tv_international_endtime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);//设置字号
        } else {
            tv_airport_endname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);//设置字号
            tv_international_endtime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);//设置字号
        }
        // Dropping index 0 leaves only the connecting segments, since the first is already in the
        // header; an order with one segment leaves this list empty.
        transferList.remove(0);
        transferListAdapter.notifyDataSetChanged();
        passengerAdapter.notifyDataSetChanged();
        passengerAdapter.setOrderId(getIntent().getStringExtra("orderId"));
    }

    private TextView tv_order_look_info;
    private TextView tv_order_info;

    private void judgeState() {
        // The countdown is hidden first and shown again only by the two pending-payment branches.
        // Each branch changes only some views, so anything it leaves alone keeps what the layout
        // or an earlier run set, and a state code that matches no branch leaves the status text
        // unchanged.
        orderid_time.setVisibility(View.GONE);// 隐藏倒计时
        if (!TextUtils.isEmpty(airOrderDetailListBean.getVaryType())) {
            stateCode = airOrderDetailListBean.getVaryType();
        } else {
            stateCode = airOrderDetailListBean
                    .getOrderState();
        }
        // 待支付：A01001
        if ("A01001".equals(stateCode)) {
            tv_international_order_state.setText("待支付");
            tv_text1.setVisibility(View.GONE);
            tv_text2.setVisibility(View.GONE);
            btn_to_btn_to_international_back.setVisibility(View.GONE); // 退票
            btn_to_btn_to_international_endorse.setVisibility(View.GONE); // 改签
            btn_to_btn_to_international_pay.setText("去支付");
            // The label set here is what onClick matches on: '取消' on this button leads to the
            // cancel prompt, and '去支付' on the pay button leads to a payment screen.
            btn_international_again_reserve.setText("取消");

            // 如果是待支付订单隐藏查看保单，申请报销凭证，申请电子行程的Button
            btn_international_look_guarante.setVisibility(View.INVISIBLE);
            btn_international_air_apply.setVisibility(View.INVISIBLE);
            btn_international_air_elc_apply.setVisibility(View.INVISIBLE);

            orderid_time.setVisibility(View.VISIBLE);// 显示倒计时
            //剩余支付时间
            if (airOrderDetailListBean != null) {
                // payValidTime is parsed as milliseconds and cut to whole seconds by integer
                // division: 900000 gives 900, 1500 gives 1, and 999 gives 0, which skips the
                // countdown. A non-numeric value makes parseInt throw NumberFormatException.
                int payRemainSeconds = Integer.parseInt(airOrderDetailListBean
                        .getPayValidTime()) / 1000;
                if (payRemainSeconds > 0) {
                    orderid_time.CodeStartTime(payRemainSeconds, // 倒计时
                            new FlightIdTime.ynStop() {
                                @Override
                                public void Stop() {
                                    finish();
                                }
                            });
                }
            }
        } else if ("A01002".equals(stateCode)) {
            tv_international_order_state.setText("已取消");
            tv_text1.setVisibility(View.GONE);
            tv_text2.setVisibility(View.GONE);
            btn_to_btn_to_international_back.setVisibility(View.GONE); // 退票
            btn_to_btn_to_international_endorse.setVisibility(View.GONE); // 改签
            // With these labels, onClick sends '再次预定' on the pay button to AirTicketMainActivity
            // with type 1, and '删除' on the reserve button to requestCancel with type 2.
            btn_to_btn_to_international_pay.setText("再次预定");
            btn_international_again_reserve.setText("删除");

            // 如果是已取消订单隐藏查看保单，申请报销凭证，申请电子行程的Button
            btn_international_look_guarante.setVisibility(View.INVISIBLE);
            btn_international_air_apply.setVisibility(View.INVISIBLE);
            btn_international_air_elc_apply.setVisibility(View.INVISIBLE);

            tv_order_look_info.setText("是我们服务不周，让您取消订单？");
            tv_order_info.setText("亲，如果您在订票中有任何疑问，欢迎您及时给我们客服反馈宝贵意见，我们将收纳您的建议积极改善，满足用户需求，悦途旅行，懂旅行，更懂你。");
        }
        // 等待出票
        else if ("A01003".equals(stateCode)) {
            tv_international_order_state.setText("等待出票");
            // Waiting for ticketing hides the bottom text strip and the two certificate buttons;
            // the reserve button is styled as selected and labelled '预定返程', which onClick maps to
            // a new search.
            ll_order_state.setVisibility(View.GONE);//底部TextView线性布局
            btn_international_air_apply.setVisibility(View.INVISIBLE);//申请报销凭证
            btn_international_air_elc_apply.setVisibility(View.INVISIBLE);//申请电子行程
            btn_international_again_reserve.setTextColor(getResources().getColor(R.color.white));
            btn_international_again_reserve.setSelected(true);
            btn_international_again_reserve.setText("预定返程");
        }
        // 支付成功：A01004
        else if ("A01004".equals(stateCode)) {
            tv_international_order_state.setText("购票成功");
            tv_text1.setVisibility(View.GONE);
            tv_text2.setVisibility(View.GONE);
            // The label is assigned twice in this branch; the later assignment wins, so the button
            // ends up reading '预定返程' and behaves as a new search in onClick.
            btn_international_again_reserve.setTextColor(getResources().getColor(R.color.white));
            btn_international_again_reserve.setSelected(true);
            btn_international_again_reserve.setText("再次预定");
            btn_international_again_reserve.setTextColor(getResources().getColor(R.color.white));
            btn_international_again_reserve.setSelected(true);
            btn_international_again_reserve.setText("预定返程");
            // The pay button is hidden for a ticketed order; the refund and change buttons keep
            // the visibility the layout gave them.
            btn_to_btn_to_international_pay.setVisibility(View.GONE);//底部去支付Button
            tv_order_look_info.setText("需要报销凭证？行程通知单？");
            tv_order_info.setText("亲，购票成功以后，您如果需要报销凭证或者电子行程单的话，请及时申请。或者联系我们的客服给你邮寄或打印电子行程单。");
        }
        // 出票失败：A01005
        else if ("A01005".equals(stateCode)) {
            tv_international_order_state.setText("购票失败");
            tv_text1.setVisibility(View.GONE);//改签最低票价
            tv_text2.setVisibility(View.GONE);//退票需知
            // Shows the failure-note row; the failure text itself appears only when
            // iv_international_order_sbsm is tapped, which shows varyInfo.
            tv_international_order_sbsm.setVisibility(View.VISIBLE);
            btn_to_btn_to_international_back.setVisibility(View.GONE);//退票
            btn_to_btn_to_international_endorse.setVisibility(View.GONE);//改签
            btn_to_btn_to_international_pay.setText("再次预定");//底部再次预定Button
            rl_bottom_state.setVisibility(View.GONE);
            tv_order_look_info.setText("购票失败怎么办？");
            tv_order_info.setText("亲，购票失败一般是供应商票源不足，或者价格发生变化引起的。一般情况下，您可以尝试再一次发起订单查询支付就能解决。");
        }
        // 待支付（改签支付）：A01006
        else if ("A01006".equals(stateCode)) {
            // Pending payment for a ticket change uses the same countdown as A01001. lineType
            // becomes endorse here, so when the pay button takes its '去支付' path onClick opens
            // InternationalFlightEndorsePayActivity, and the refund and change screens receive
            // endorse too.
            orderid_time.setVisibility(View.VISIBLE);// 显示倒计时
            if (airOrderDetailListBean != null) {
                int payRemainSeconds = Integer.parseInt(airOrderDetailListBean
                        .getPayValidTime()) / 1000;
                if (payRemainSeconds > 0) {
                    orderid_time.CodeStartTime(payRemainSeconds, // 倒计时
                            new FlightIdTime.ynStop() {
                                @Override
                                public void Stop() {
                                    finish();
                                }
                            });
                }
            }
            lineType = "endorse";
            tv_international_order_state.setText("待支付");
            tv_text1.setVisibility(View.INVISIBLE); // 改签详情
            tv_text2.setVisibility(View.INVISIBLE); // 改签详情
            btn_international_again_reserve.setVisibility(View.GONE);
            // 变更：A01007
        } else if ("A01007".equals(stateCode)) {
            tv_international_order_state.setText("变更");
            tv_text1.setVisibility(View.GONE); // 改签详情
            tv_text2.setVisibility(View.GONE); // 改签详情
            btn_to_btn_to_international_pay.setVisibility(View.GONE);
            btn_international_again_reserve.setVisibility(View.GONE);
            boolean isTC = false, isGQ = false;
            // Every passenger is checked: any 037001 change flag sets isGQ and any 037001 return
            // flag sets isTC. When both are set the change message is written last and replaces
            // the refund message.
            for (int i = 0; i < guestList.size(); i++) {
                if ("037001".equals(guestList.get(i).getIsHaveChange())) {
                    isGQ = true;
                }
                if ("037001".equals(guestList.get(i).getIsHaveReturn())) {
                    isTC = true;
                }
            }
            if (isTC) {
                tv_order_look_info.setText("退票失败怎么办？");
                tv_order_info.setText("亲，退票失败一般是预定航班不支持退票业务。如果是退票失败请及时联系我们的客服给您处理。");
            }
            if (isGQ) {
                tv_order_look_info.setText("改签失败怎么办？");
                tv_order_info.setText("亲，改签失败一般是改签后的行程供应商票源不足，或者预定航班不支持改签。票源不足情况下，您可以尝试再一次发起改签或者联系我们的客服处理。");
            }
        } else if ("A19001".equals(stateCode)) { // 航班取消
            tv_international_order_state.setText("航班取消");
            tv_text1.setVisibility(View.GONE);
            tv_text2.setVisibility(View.GONE);
            btn_to_btn_to_international_pay.setVisibility(View.GONE);
            btn_international_again_reserve.setVisibility(View.GONE);
        } else if ("A19002".equals(stateCode)) { // 航班延误
            tv_international_order_state.setText("航班延误");
            tv_text1.setVisibility(View.GONE);
            tv_text2.setVisibility(View.GONE);
            btn_to_btn_to_international_pay.setVisibility(View.GONE);
            btn_international_again_reserve.setVisibility(View.GONE);
        }

    }

    private void addListener() {
        // Opens the detail popup for the first segment, guarded against an order that has not
        // loaded yet or an empty flight list.
        iv_air_unfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (airOrderDetailListBean != null) {
                    if (airOrderDetailListBean.getFlightList().size() > 0) {
                        showOrderDetailPop(airOrderDetailListBean.getFlightList().get(0));
                    }
                }
            }
        });
        btn_to_btn_to_international_pay.setOnClickListener(this); // 去支付
        btn_to_btn_to_international_endorse.setOnClickListener(this); // 改签
        btn_international_again_reserve.setOnClickListener(this); // 再次预定
        iv_international_order_sbsm.setOnClickListener(this);//订单状态失败说明
        btn_international_look_guarante.setOnClickListener(this);//查看保单
        btn_international_air_apply.setOnClickListener(this);//申请报销凭证
        btn_international_air_elc_apply.setOnClickListener(this);//申请电子行程
        tv_contact_service.setOnClickListener(this);
        tv_contact_aviation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Most cases return early while airOrderDetailListBean is still
        // null; the refund, price-detail and reserve cases work without it, taking the order id
        // from the launching Intent or acting on a button label.
        switch (v.getId()) {
            case R.id.tv_contact_service://联系客服
                if (airOrderDetailListBean == null) {
                    break;
                }
                PopupUtils.callPhone(context, airOrderDetailListBean.getCustomerPhone());
                break;
            case R.id.tv_contact_aviation://联系航空公司
                if (airOrderDetailListBean == null) {
                    break;
                }
                PopupUtils.callPhone(context, airOrderDetailListBean.getAirwayPhon());
                break;
            case R.id.iv_international_order_sbsm://订单状态失败说明
                if (airOrderDetailListBean == null) {
                    break;
                }
                showContent("失败说明：" + airOrderDetailListBean.getVaryInfo());
                break;
            case R.id.ll_international_order_datail://金额详情
                // Each tap issues a fresh price request; the popup appears only after its reply is
                // parsed.
                orderPriceDetail();//获取到原价以及乘车人类型
                break;
            case R.id.btn_to_international_back://退票
                Intent EndorseIntent = new Intent(context,
                        InternationalAirBackActivity.class);
                EndorseIntent.putExtra("orderId", getIntent().getStringExtra(
                        "orderId"));
                EndorseIntent.putExtra("lineType", lineType);
                startActivity(EndorseIntent);
                break;
            case R.id.btn_to_btn_to_international_endorse://改签
                if (airOrderDetailListBean == null) {
                    break;
                }
                Intent endorseIntent = new Intent(context,
                        InternationalAirEndorseActivity.class);
                endorseIntent.putExtra("orderId", getIntent().getStringExtra(
                        "orderId"));
                endorseIntent.putExtra("lineType", lineType);
                endorseIntent.putExtra("customerPhone", airOrderDetailListBean.getCustomerPhone());
                endorseIntent.putExtra("airwayPhon", airOrderDetailListBean.getCustomerPhone());
                startActivity(endorseIntent);
                break;
            case R.id.btn_to_btn_to_international_pay://去支付|再次预定
                Intent payIntent = null;
                // The action follows the pay button's current label set by judgeState: '去支付' leads
                // to a payment screen, and any other label starts a new search in
                // AirTicketMainActivity with type 1.
                String buttonText = btn_to_btn_to_international_pay.getText().toString();
                if ("去支付".equals(buttonText)) {
                    // lineType endorse, from the Intent or set for state A01006, selects the
                    // ticket-change payment screen instead of the normal one.
                    if ("endorse".equals(lineType)) {
                        payIntent = new Intent(context,
                                InternationalFlightEndorsePayActivity.class);
                    } else {
                        payIntent = new Intent(context,
                                InternationalFlightPayActivity.class);
                    }
                    // isUser is true only when getIsSelf equals 037001; any other value, including
                    // null, gives false.
                    if ("037001".equals(airOrderDetailListBean.getIsSelf())) {
                        payIntent.putExtra("isUser", true);
                    } else {
                        payIntent.putExtra("isUser", false);
                    }
                    payIntent.putExtra("batchNo", getIntent().getStringExtra("batchNo"));
                    payIntent.putExtra("lineType", lineType);
                } else {
                    payIntent = new Intent(context,
                            AirTicketMainActivity.class);
                    payIntent.putExtra("type", "1");
                }
                startActivity(payIntent);
                break;
            case R.id.tv_look_xl://退改签详情
                // The fare-rule page opens only when the order has a non-empty fareId; the token
                // stored under the key token and the fareIds are appended as query parameters to
                // the page address given to PlaneTicketActivity.
                String fareIds = airOrderDetailListBean == null ? null : airOrderDetailListBean.getFareId();
                if (!TextUtils.isEmpty(fareIds)) {
                    String token = SaveData.getString(context, "token", "");
                    Intent intentTG = new Intent(context, PlaneTicketActivity.class);
                    intentTG.putExtra("title", "退改签说明");
                    intentTG.putExtra("URL", "http://www.airtrip.example/html5/app/tuigaiEexplanation.html?token="
                            + token + "&fareIds=" + fareIds);
                    startActivity(intentTG);
                }

                break;
            case R.id.tv_look_tgqzc://退改签
                if (airOrderDetailListBean == null) {
                    break;
                }
                Intent editIntent = new Intent(context, EditInternationalAirInformationActivity.class);
                editIntent.putExtra("type", getIntent().getStringExtra("2"));
                editIntent.putExtra("airOrderDetailListBean", airOrderDetailListBean);
                startActivity(editIntent);
                break;
            case R.id.btn_international_air_elc_apply://申请电子行程
                if (airOrderDetailListBean == null) {
                    break;
                }
                // isAplly is computed in setData from the departure time; when it is false a
                // dialog is shown instead of opening the certificate screen.
                if (isAplly) {
                    Intent enterPassportIntent = new Intent(context, InternationalElectronicCertificateActivity.class);
                    enterPassportIntent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    enterPassportIntent.putExtra("airOrderDetailListBean", airOrderDetailListBean);
                    startActivity(enterPassportIntent);
                } else {
                    PopupUtils.showinternationalDailog(context, "该行程单已超过申请时间，无法在申请！");
                }
                break;
            case R.id.btn_international_air_apply://申请报销凭证
                if (airOrderDetailListBean == null) {
                    break;
                }
                if (isAplly) {
                    Intent intent = new Intent(context, InternationalReimbursementCertificateActivity.class);
                    intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    intent.putExtra("airOrderDetailListBean", airOrderDetailListBean);
                    intent.putExtra("batchNo", getIntent().getStringExtra("batchNo"));
                    startActivity(intent);
                } else {
                    PopupUtils.showinternationalDailog(context, "该行程单已超过申请时间，无法在申请！");
                }
                break;
            case R.id.btn_international_look_guarante://查看保单
                if (airOrderDetailListBean == null) {
                    break;
                }
                Intent lookGuarantIntent = new Intent(context, InternationalLookInsurancePolicyActivity.class);
                lookGuarantIntent.putExtra("airOrderDetailListBean", airOrderDetailListBean);
                startActivity(lookGuarantIntent);
                break;
            case R.id.btn_international_again_reserve://取消|删除|再次预定|预订返程
                // The reserve button's label decides the action: '取消' asks for confirmation, '删除'
                // deletes without asking, and '预定返程' or '再次预定' start a new search and close this
                // page; any other label does nothing.
                buttonText = btn_international_again_reserve.getText().toString();
                Intent backIntent = null;
                if ("取消".equals(buttonText)) {
                    btnSubmit();
                } else if ("删除".equals(buttonText)) {
                    requestCancel(getIntent().getStringExtra("orderId"), "2");
                } else {

                    if ("预定返程".equals(buttonText) || "再次预定".equals(buttonText)) {
                        backIntent = new Intent(context, AirTicketMainActivity.class);
                        backIntent.putExtra("type", "1");
                    }
                }
                // Only the rebooking paths finish here; cancel and delete leave closing or
                // reloading to requestCancel's reply.
                if (backIntent != null) {
                    startActivity(backIntent);
                    finish();
                }
                break;

        }
    }

    /**
     * 订单查询信息
     */
    private void requestData() {
        // Posts the order id from the launching Intent; a parsed reply is stored and rendered by
        // setData. It runs again after a successful cancel, so setData and judgeState run a second
        // time over the same views and lists.
        RequestParams rp = new RequestParams("http://www.airtrip.example/airticketapi/api/airTicketOrder/v1/queryAirOrderDetails");
        rp.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        post(rp, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("000000".equals(result)) { // 网络错误。

                } else {
                    String json = CommonMethod.analysisJSON1(result);
                    if (json == null) {

                    } else {
                        if (TextUtils.isEmpty(json)) {
                            showContent(R.string.net_erro);
                        } else {
                            airOrderDetailListBean = new GsonUtil().parse(json, AirOrderDetailListBean.class);
                            if (airOrderDetailListBean != null) {
                                setData();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 1:取消订单   2:删除
     */
    private void requestCancel(String orderId, final String type) {
        // type 1 selects the cancel endpoint and any other value the delete endpoint. The reply is
        // checked only for the network-failure code and a null parse, and any other result counts
        // as success; after a cancel the order is reloaded so judgeState shows the new state, and
        // after a delete the page closes.
        String url;
        if ("1".equals(type)) {
            url = "http://www.airtrip.example/airticketapi/api/airTicketOrder/v1/cancelOrder";
        } else {
            url = "http://www.airtrip.example/airticketapi/api/airTicketOrder/v1/deleteOrder";
        }
        RequestParams rp = new RequestParams(url);
        rp.addBodyParameter("orderId", orderId);
        ((BaseActivity) context).post(rp, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("000000".equals(result)) { // 网络错误。
                } else {
                    String jResult = CommonMethod.analysisJSON1(result);
                    if (jResult == null) {
                    } else {
                        if ("1".equals(type)) {
                            ToastHelp.showToast("取消成功");
                            requestData();
                        } else {
                            ToastHelp.showToast("删除成功");
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 取消提示
     */
    private void btnSubmit() {
        // Two-choice confirmation; only choice index 2 sends the cancel request, and any other
        // index does nothing here.
        PopupUtils.selectOkOrNo_Untitled(
                context,
                context.getResources().getString(
                        R.string.confirmTheCancellationOfTheOrder),
                context.getResources().getString(R.string.continueToPay),
                context.getResources().getString(R.string.cancel_order_right),
                new PopupUtils.selectIten() {

                    @Override
                    public void select(int index) {
                        if (index == 2) {
                            requestCancel(getIntent().getStringExtra("orderId"), "1"); // 取消
                        }
                    }
                });
    }

    public void showDailog() {
        // Builds a new drop-down menu under the more icon on each tap and keeps it in popupWindow.
        // The help entry opens the overseas help screen with the order's phone, email and an empty
        // trueName and then dismisses the menu; the delete entry calls requestCancel with type 2
        // without a confirmation.
        View view = View.inflate(this, R.layout.order_detail_pop, null);

        ll_order_outside_help = (LinearLayout) view
                .findViewById(R.id.ll_order_Outside_help);
        ll_order_delete = (LinearLayout) view.findViewById(R.id.ll_order_delete);


        ll_order_outside_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (airOrderDetailListBean != null) {

                    Intent helpIntent = new Intent(context, InternationalOverseasHelpSeekingActivity.class);
                    helpIntent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    helpIntent.putExtra("phone", airOrderDetailListBean.getPhone());
                    helpIntent.putExtra("email", airOrderDetailListBean.getEmail());
                    helpIntent.putExtra("trueName", "");
                    startActivity(helpIntent);
                    PopupUtils.setWindow(InternationalAirOrderDetailActivity.this, 1);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });

        ll_order_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCancel(getIntent().getStringExtra("orderId"), "2");
            }
        });

        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tab_text_right);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // On dismiss setWindow is called with 1, the same value the other popups use when
                // they close.
                PopupUtils.setWindow(InternationalAirOrderDetailActivity.this, 1);
            }
        });
    }

    public void showOrderDetailPop(InternationalFlightListDetailBean bean) {
        // Builds a bottom popup for one segment. The views are looked up before the null check, so
        // a null bean returns without showing anything; only the first stop city is listed when
        // there are several stops, and the meal row shows only when meal text is present.
        View popView = View.inflate(this, R.layout.pop_view_air_ticket_detail, null);

        LinearLayout ll_meal_layout;//餐食
        RelativeLayout rl_air_pop_transit;//经停
        TextView
                tv_air_pop_airname,//飞机名称
                tv_air_pop_info,//飞机信息
                tv_air_date,//飞行时长
                tv_air_pop_startdate,//飞机起飞
                tv_air_pop_station,//起飞机场
                tv_air_pop_enddate,//降落时间
                tv_air_pop_station2,//降落
                tv_air_pop_station3;//经停机场

        ll_meal_layout = (LinearLayout) popView.findViewById(R.id.ll_meal_layout);
        rl_air_pop_transit = (RelativeLayout) popView.findViewById(R.id.rl_air_pop_transit);

        tv_air_pop_airname = (TextView) popView.findViewById(R.id.tv_air_pop_airname);
        tv_air_pop_info = (TextView) popView.findViewById(R.id.tv_air_pop_info);
        tv_air_date = (TextView) popView.findViewById(R.id.tv_air_date);
        tv_air_pop_startdate = (TextView) popView.findViewById(R.id.tv_air_pop_startdate);
        tv_air_pop_station = (TextView) popView.findViewById(R.id.tv_air_pop_station);
        tv_air_pop_enddate = (TextView) popView.findViewById(R.id.tv_air_pop_enddate);
        tv_air_pop_station2 = (TextView) popView.findViewById(R.id.tv_air_pop_station2);
        tv_air_pop_station3 = (TextView) popView.findViewById(R.id.tv_air_pop_station3);
        if (bean == null) {
            return;
        }
        String dataString1;
        String dataString2;

        if (bean.getStopCityList() == null || bean.getStopCityList().size() == 0) {
            tv_air_pop_station3.setVisibility(View.GONE);
            rl_air_pop_transit.setVisibility(View.GONE);
        } else {
            tv_air_pop_station3.setVisibility(View.VISIBLE);
            rl_air_pop_transit.setVisibility(View.VISIBLE);
            tv_air_pop_station3.setText(bean.getStopCityList().get(0).getStopCity() + " "
                    + bean.getStopCityList().get(0).getStopTime());
        }
        if (TextUtils.isEmpty(bean.getMeal())) {
            ll_meal_layout.setVisibility(View.GONE);//餐食
        } else {
            ll_meal_layout.setVisibility(View.VISIBLE);//餐食
        }
        // Both dates pass through getDateToTime and then getTimeToMMDD, as in setData; the weekday
        // is taken from the raw date strings.
        dataString1 = commonUtils.getDateToTime(bean.getStartDate());
        dataString2 = commonUtils.getDateToTime(bean.getArrDate());

        dataString1 = commonUtils.getTimeToMMDD(dataString1);
        dataString2 = commonUtils.getTimeToMMDD(dataString2);

        tv_air_pop_airname.setText(bean.getAirline());//飞机名称
        if (TextUtils.isEmpty(bean.getFplaneModel())) {
            bean.setFplaneModel("");
        }
        // The info line joins booking code, plane model and flight number with ' | '; the
        // empty-model replacement above keeps the text null out of it.
        tv_air_pop_info.setText(bean.getFbookDesignCode() + " | " + bean.getFplaneModel() + " | " + bean.getFlightNo());//飞机信息
        tv_air_pop_startdate.setText(dataString1 + " " + bean.getStartTime() + " " + commonUtils.getWeek1(bean.getStartDate()));//飞机起飞
        tv_air_pop_station.setText(bean.getStartAirPort());//起飞机场
        tv_air_pop_enddate.setText(dataString2 + " " + bean.getArrTime() + " " + commonUtils.getWeek1(bean.getArrDate()));//降落时间
        tv_air_pop_station2.setText(bean.getArrAirPort());//降落机场
        tv_air_date.setText(bean.getDuration());//飞行时长

        final PopupWindow mPop = new PopupWindow(popView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mPop.setContentView(popView);
        mPop.setOutsideTouchable(false);
        mPop.setFocusable(true);
        mPop.update();
        mPop.setBackgroundDrawable(new BitmapDrawable());

        mPop.setAnimationStyle(R.style.popwin_anim_style1);//设置动画
        // setWindow is called with 0.5f before the popup shows, and the dismiss listener below
        // calls it with 1.
        PopupUtils.setWindow(InternationalAirOrderDetailActivity.this, 0.5f);
        /** 设置popuwindow显示位置 */
        mPop.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        /** * 设置背景颜色变化 */
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(InternationalAirOrderDetailActivity.this, 1);
            }
        });
    }

    CustomListView lv_member_detail;//会员折扣列表
    LinearLayout ll_child_ticket_member;//儿童票布局
    TextView tv_adult_ticket_price_member;//会员成人票价
    TextView tv_adult_count_member;//会员成人数量
    CustomListView lv_child_member_detail;//会员儿童票折扣列表

    /**
     * 显示国际订单金额详情
     */
    public void showOrderPriceDetailPop() {
        // Inflates a new price popup on each call and fills it from the counts, prices and member
        // lists computed by setPriceData and from airOrderInformationBean, so it must run after a
        // price reply has been parsed. Insurance uses the passenger count of the order-detail
        // guestList, not of the price reply.
        View popView = View.inflate(this, R.layout.pop_view_international_air_fares_detail, null);

        //会员折扣布局
        tv_adult_ticket_price_member = (TextView) popView.findViewById(R.id.tv_adult_ticket_price_member);
        tv_adult_count_member = (TextView) popView.findViewById(R.id.tv_adult_count_member);
        lv_member_detail = (CustomListView) popView.findViewById(R.id.lv_member_detail);
        ll_child_ticket_member = (LinearLayout) popView.findViewById(R.id.ll_child_ticket_member);
        tv_child_ticket_price = (TextView) popView.findViewById(R.id.tv_child_ticket_price);
        tv_child_count = (TextView) popView.findViewById(R.id.tv_child_count);
        lv_child_member_detail = (CustomListView) popView.findViewById(R.id.lv_child_member_detail);

        tv_taxation_adult = (TextView) popView.findViewById(R.id.tv_taxation_adult);//成人机建/燃油
        tv_taxation_child = (TextView) popView.findViewById(R.id.tv_taxation_child);//儿童机建/燃油
        tv_insurance_price = (TextView) popView.findViewById(R.id.tv_insurance_price);//保险金

        rl_tax_child = (RelativeLayout) popView.findViewById(R.id.rl_tax_child);//儿童机建/燃油布局
        rl_order_practical = (RelativeLayout) popView.findViewById(R.id.rl_order_practical);//实际支付
        tv_order_practical_price = (TextView) popView.findViewById(R.id.tv_order_practical_price);//实际支付的Price
        tv_order_all_price = (TextView) popView.findViewById(R.id.tv_order_all_price);//订单总价
        tv_order_menber_discounts = (TextView) popView.findViewById(R.id.tv_order_menber_discounts);//会员折扣
        tv_order_send_name = (TextView) popView.findViewById(R.id.tv_order_send_name);//平台优惠减免名
        tv_order_send_beans = (TextView) popView.findViewById(R.id.tv_order_send_beans);//平台优惠减免名的值
        tv_order_pay_type = (TextView) popView.findViewById(R.id.tv_order_pay_type);//支付类型

        /**
         * 页面里的布局，根据情况动态的隐藏和显示
         */
         rl_order_menber_discounts = (RelativeLayout) popView.findViewById(R.id.rl_order_menber_discounts);//会员折扣布局
         rl_order_send_beans = (RelativeLayout) popView.findViewById(R.id.rl_order_send_beans);//平台赠送布局
         rl_insurance_layout = (RelativeLayout) popView.findViewById(R.id.rl_insurance_layout);//保险金布局

        // Adapters over the member lists that setPriceData filled; when there are no members both
        // lists are empty and the discount lists show no rows.
        InternationalOrderMemberListAdapter adultPriceMemberAdapter = new InternationalOrderMemberListAdapter(this, adultPriceList);
        InternationalOrderMemberListAdapter childPriceMemberAdapter = new InternationalOrderMemberListAdapter(this, childPriceList);
        lv_member_detail.setAdapter(adultPriceMemberAdapter);
        lv_child_member_detail.setAdapter(childPriceMemberAdapter);

        tv_adult_ticket_price_member.setText("¥ " + adultSalePrice);
        tv_adult_count_member.setText("x" + ADULT_COUNT + "人");

        // The child ticket and child tax rows show only when at least one child was counted; the
        // child tax text is still written while hidden.
        if (CHILD_COUNT > 0) {
            ll_child_ticket_member.setVisibility(View.VISIBLE);
            rl_tax_child.setVisibility(View.VISIBLE);
            tv_child_ticket_price.setText("¥ " + childSalePrice);
            tv_child_count.setText("x" + CHILD_COUNT + "人");
        } else {
            ll_child_ticket_member.setVisibility(View.GONE);
            rl_tax_child.setVisibility(View.GONE);
        }
        // The tax shown is the per-person figure with a count beside it, not a product:
        // adultTaxPrice 500 with ADULT_COUNT 2 reads '¥ 500x2份'.
        tv_taxation_adult.setText("¥ " + adultTaxPrice + "x" + ADULT_COUNT + "份");
        tv_taxation_child.setText("¥ " + childTaxPrice + "x" + CHILD_COUNT + "份");
        tv_insurance_price.setText("¥ " + airOrderInformationBean.getInsPrice() + "x" + guestList.size() + "份");
        // The paid price and member discount rows show only for member orders; isMember stays true
        // once set, so a later reply keeps them visible.
        if (isMember) {
            rl_order_practical.setVisibility(View.VISIBLE);
            rl_order_menber_discounts.setVisibility(View.VISIBLE);
            tv_order_practical_price.setText("¥ " + airOrderInformationBean.getPayPrice());
            tv_order_menber_discounts.setText("¥ " + airOrderInformationBean.getVipPrice());
        } else {
            rl_order_practical.setVisibility(View.GONE);
            rl_order_menber_discounts.setVisibility(View.GONE);
        }

        //订单总价 = 订单金额 + 会员优惠
        BigDecimal totalPrice0 = new BigDecimal(airOrderInformationBean.getOrderPrice());
        // The order total adds the member discount back onto the order price with BigDecimal, so
        // decimal strings add exactly: 1200.50 plus 50.00 gives 1250.50. Both strings must be
        // valid decimals, otherwise the constructor throws NumberFormatException.
        BigDecimal totalPrice1 = new BigDecimal(airOrderInformationBean.getVipPrice());

        tv_order_all_price.setText("¥ " + totalPrice0.add(totalPrice1).toString());

        // The points row and insurance row show only for values above zero; parseDouble throws on
        // null or non-numeric text. Pay type 2 then forces the points row visible whatever the
        // count.
        rl_order_send_beans.setVisibility((Double.parseDouble(airOrderInformationBean.getCopperNum()) > 0 ? View.VISIBLE : View.GONE));
        rl_insurance_layout.setVisibility((Double.parseDouble(airOrderInformationBean.getInsPrice()) > 0 ? View.VISIBLE : View.GONE));


        // Pay type codes 1 to 4 choose the payment label and the points wording; any other code
        // leaves both texts as the layout inflated them.
        if ("1".equals(airOrderInformationBean.getPayType())) {
            tv_order_pay_type.setText("通用卡支付");
            tv_order_send_name.setText("消费积分");
            tv_order_send_beans.setText(" - " + airOrderInformationBean.getCopperNum());
        } else if ("2".equals(airOrderInformationBean.getPayType())) {
            tv_order_pay_type.setText("通用卡+现金积分支付");
            tv_order_send_name.setText("平台优惠减免");
            rl_order_send_beans.setVisibility(View.VISIBLE);
            tv_order_send_beans.setText("抵扣现金积分" + airOrderInformationBean.getSilverNum()
                    + "、消费积分" + airOrderInformationBean.getCopperNum());
        } else if ("3".equals(airOrderInformationBean.getPayType())) {
            tv_order_pay_type.setText("微信支付");
            tv_order_send_name.setText("平台赠送");
            tv_order_send_beans.setText("消费积分" + airOrderInformationBean.getCopperNum());
        } else if ("4".equals(airOrderInformationBean.getPayType())) {
            tv_order_pay_type.setText("支付宝支付");
            tv_order_send_name.setText("平台赠送");
            tv_order_send_beans.setText("消费积分" + airOrderInformationBean.getCopperNum());
        }

        final PopupWindow mPop = new PopupWindow(popView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Same setup as the segment popup: focusable, anchored at the bottom of the screen, and
        // paired with setWindow calls on show and dismiss.
        mPop.setContentView(popView);
        mPop.setOutsideTouchable(false);
        mPop.setFocusable(true);
        mPop.update();
        mPop.setBackgroundDrawable(new BitmapDrawable());

        mPop.setAnimationStyle(R.style.popwin_anim_style1);//设置动画
        PopupUtils.setWindow(InternationalAirOrderDetailActivity.this, 0.5f);
        /** 设置popuwindow显示位置 */
        mPop.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        /** * 设置背景颜色变化 */
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow(InternationalAirOrderDetailActivity.this, 1);
            }
        });
    }

    /**
     * Assigned from the price popup in showOrderPriceDetailPop; like the other popup fields they
     * refer only to the most recently inflated popup.
     */
    private RelativeLayout
            rl_order_menber_discounts,//会员折扣
            rl_order_practical,//实际支付
            rl_order_send_beans, //平台优惠减免
            rl_tax_child,//儿童机建/燃油
            rl_insurance_layout;//保险金

    private TextView
            tv_order_send_name,//平台优惠减免名
            tv_order_send_beans,//平台优惠减免名的值
            tv_order_menber_discounts,//会员折扣
            tv_order_pay_type;//支付类型
}
