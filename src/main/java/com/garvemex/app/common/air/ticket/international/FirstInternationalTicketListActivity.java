/*
 * Shows a paged, sortable and filterable list of international flights for the first leg of a
 * trip, or replacement flights for an existing order when lineType is "endorse". initView reads
 * the trip, dates, cabin class and passenger counts from the launching intent. Every change of
 * date, sort, direct-only flag or filter calls resetData and then getTicketLisList, which sends
 * either the endorse request or the regular one; both append the returned page to mList, which the
 * adapter shares. Clicking a flight fetches its cabin prices: a single cabin jumps straight to the
 * next screen, while several expand the row so the user can choose.
 */
package com.garvemex.app.common.air.ticket.international;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.activity.InternationalFlightFilterConditionActivity;
import com.garvemex.app.common.air.ticket.adapter.InternationalFlightListAdapter;
import com.garvemex.app.common.air.ticket.bean.AirInternationalTicketBean;
import com.garvemex.app.common.air.ticket.bean.BackOrderDetailBean;
import com.garvemex.app.common.air.ticket.bean.GuestListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalAirBackOrderDetailBean;
import com.garvemex.app.common.air.ticket.bean.InternationalCabinDataBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.InternationalFlightDateSelection;
import com.garvemex.app.net.Net_Base;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

//国际机票 标准单程 转单类型去程
public class FirstInternationalTicketListActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {
    private ImageView mt_tab_image_left;
    private PullToRefreshExpandableListView pelv_flight_list;
    /**
     * Whether a pull from the bottom may request another page; it becomes false once a page
     * returns fewer than pageCount rows.
     */
    private Boolean YNPULL = true;
    /**
     * 1-based index of the trip leg shown; it stays 1 here, so selectTripList.get(indexof - 1)
     * reads the first leg, and jumpActivity compares it with the number of legs.
     */
    private int indexof = 1;
    /**
     * Sent as pageNo; resetData sets it back to 1, a bottom pull raises it, and a failed or empty
     * page lowers it again, never below 1.
     */
    private int page = 1;
    /**
     * Sort direction, "1" or "0"; tapping the active sort box again flips it, and switching to the
     * other sort sets it back to "1".
     */
    private String isUp = "1";
    /**
     * Page size sent to the server; a page shorter than this ends paging.
     */
    private int pageCount = 5;
    private InternationalFlightListAdapter adapter;
    private InternationalFlightDateSelection time_select;
    private String isChildCarry = "037002";
    /**
     * Set to "037001" when the direct-only box is checked and to "037002" when it is not.
     */
    private String isDirect = "037002";//是否直飞
    /**
     * lineType has no default and is set from the intent in initView; it selects round-trip,
     * endorse or per-leg behaviour throughout.
     */
    private String lineType, sortType = "0";// 0 价格 1 时间
    /**
     * fromDate is the departure date sent as "date"; startTime and endTime are the departure time
     * window from the filter screen, and empty means no limit.
     */
    private String fromDate, startTime = "";
    private String endTime = "";
    private String flightModel = "";// 过滤 飞机型号
    private String cabinClass = "";// 舱位等级
    private CheckBox cb_time, cb_price, cb_direct;
    private ImageView iv_go;
    private String selectTime, backTime, adultAndChild;
    private TextView tv_start, tv_end;
    private TextView tv_ticket_refresh;
    private LinearLayout ll_no_order;
    private TextView mt_tab_text_right;// 筛选条件
    /**
     * Airline filter from the filter screen; empty means any airline.
     */
    private String airWaysCode = "";
    // 上一页带过来的行程信息
    private ArrayList<AirInternationalTicketBean> selectTripList;
    /**
     * Flights on screen; the adapter holds this same instance, so clear, addAll and
     * notifyDataSetChanged on it update the list. It is never reassigned after initView.
     */
    private ArrayList<InternationalFlightListDetailBean> mList;
    /**
     * Cabin prices of the one expanded flight, also shared with the adapter by reference.
     */
    private ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> mCabinList;
    /**
     * Created empty and never filled on this screen, so addMultilList ends up holding only the
     * flight clicked here.
     */
    private ArrayList<InternationalFlightListDetailBean> multilList;
    private ImageView iv_delete;
    private String airSpace;

    /**
     * Permits one automatic retry after the first "onError" response; after any error it stays
     * false for the life of the activity.
     */
    private Boolean YN_REREQUEST = true;
    /**
     * The clicked flight with its chosen cabin, forwarded to the next screen as "multilList".
     */
    private ArrayList<InternationalFlightListDetailBean> addMultilList;

    // 转单需要的东东
    private ArrayList<BackOrderDetailBean> mySelectAirList;// 当前订单中机票信息数据
    private ArrayList<GuestListBean> mySelectCommon;// 当前订单中的人员信息
    private InternationalAirBackOrderDetailBean internationalAirBackOrderDetailBean;// 转单 订单详情

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // The layout must be set before initMethod, because initView looks up its views.
        setContentView(R.layout.activity_first_international_ticket_list);
        commonUtils.setStatusBarColor(FirstInternationalTicketListActivity.this);
        commonUtils.changeStatusBarTextColor(true,FirstInternationalTicketListActivity.this);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        resetData();
        getTicketLisList();
    }

    /**
     * Single entry point for every reload; both branches pass true as the flag that post receives.
     */
    public void getTicketLisList() {

        if ("endorse".equals(lineType)) {// 转单的列表展示
            getEndorseAirList(true);
        } else {// 常规的机票列表
            getFirstInternationalTicketListData(true);

        }

    }

    @Override
    protected void initView() {
        // adultAndChild is expected as "adults-children" and is split on "-" when the regular
        // request is built.
        adultAndChild = getIntent().getStringExtra("adultAndChild");
        lineType = getIntent().getStringExtra("lineType");
        selectTime = getIntent().getStringExtra("selectTime");
        backTime = getIntent().getStringExtra("backTime");
        // The trip list is read by every non-endorse path, both for the leg's cities and date and
        // for choosing the next screen.
        selectTripList = (ArrayList<AirInternationalTicketBean>) getIntent().getSerializableExtra("selectTripList");
        isChildCarry = getIntent().getStringExtra("isChildCarry");
        cabinClass = getIntent().getStringExtra("airSpace");

        // 往返
        if ("goAndBackInternational".equals(lineType)) {
            fromDate = selectTime;
        } else if ("endorse".equals(lineType)) { // 转单
            internationalAirBackOrderDetailBean = (InternationalAirBackOrderDetailBean) getIntent().getSerializableExtra("internationalAirBackOrderDetailBean");
            mySelectCommon = internationalAirBackOrderDetailBean.getGuestList();// 所有人员信息
            mySelectAirList = internationalAirBackOrderDetailBean.getOrderDetailList();// 当前订单的
            flightModel = mySelectAirList.get(0).getFlightModel();
            fromDate = selectTime;
            // In endorse mode the cabin class code comes from the first order detail's cabin name;
            // any name other than the two checked maps to "A06003".
            if ("经济舱".equals(mySelectAirList.get(0).getCabinName())) {
                cabinClass = "A06001";
            } else if ("头等舱".equals(mySelectAirList.get(0).getCabinName())) {
                cabinClass = "A06004";
            } else {
                cabinClass = "A06003";
            }
        } else {
            fromDate = selectTripList.get(indexof - 1).getDate();
        }
        // Kept apart from cabinClass: it is forwarded unchanged to the adapter and the next
        // screen, and the regular request reads the same extra again.
        airSpace = getIntent().getStringExtra("airSpace");

        pelv_flight_list = (PullToRefreshExpandableListView) findViewById(R.id.pelv_flight_list);
        // BOTH turns on pull from the top, which reloads, and pull from the bottom, which loads
        // the next page.
        pelv_flight_list.setMode(PullToRefreshBase.Mode.BOTH);
        pelv_flight_list.getRefreshableView().setChildDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        time_select = (InternationalFlightDateSelection) findViewById(R.id.time_select);
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_start = (TextView) findViewById(R.id.tv_start);
        cb_time = (CheckBox) findViewById(R.id.cb_time);
        cb_price = (CheckBox) findViewById(R.id.cb_price);
        cb_direct = (CheckBox) findViewById(R.id.cb_direct);
        iv_go = (ImageView) findViewById(R.id.iv_go);
        tv_ticket_refresh = (TextView) findViewById(R.id.tv_ticket_refresh);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        mList = new ArrayList<InternationalFlightListDetailBean>();
        mCabinList = new ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail>();
        addMultilList = new ArrayList<InternationalFlightListDetailBean>();
        multilList = new ArrayList<InternationalFlightListDetailBean>();
        // The adapter is built on the same list instances that the requests and searchCabinData
        // later fill.
        adapter = new InternationalFlightListAdapter(FirstInternationalTicketListActivity.this, mList, mCabinList);
        pelv_flight_list.getRefreshableView().setAdapter(adapter);
        addListener();
        // Price is checked at start to match the default sortType "0".
        cb_price.setChecked(true);
        // 往返
        if ("goAndBackInternational".equals(lineType)) {
            iv_go.setVisibility(View.VISIBLE);
            iv_go.setBackgroundResource(R.drawable.ic_go);
        } else {
            iv_go.setVisibility(View.GONE);
        }

        // 转单
        if ("endorse".equals(lineType)) {
            tv_start.setText(internationalAirBackOrderDetailBean.getStartAirCity());// 起降城市
            tv_end.setText(internationalAirBackOrderDetailBean.getArrAirCity());
        } else {// 单程
            // Outside endorse mode the header shows the first leg's departure and arrival names.
            tv_end.setText(selectTripList.get(indexof - 1).getEndListBean().getDepotName());
            tv_start.setText(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        }
    }

    public void addListener() {
        iv_delete.setOnClickListener(this);
        mt_tab_text_right.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);
        pelv_flight_list.getRefreshableView().setSelector(android.R.color.transparent);
        pelv_flight_list.getRefreshableView().setOnGroupClickListener(this);
        tv_ticket_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Moves the search one day later and reloads; if the date cannot be parsed,
                    // fromDate stays as it was and nothing reloads.
                    fromDate = commonUtils.getNextDay(fromDate);
                    time_select.setTextTime(fromDate);
                    resetData();
                    getTicketLisList();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        pelv_flight_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // A top pull restarts from page 1. A bottom pull asks for page + 1 only while
                // YNPULL is true; otherwise it just closes the loading indicator.
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {// 在最顶部
                    resetData();
                    getTicketLisList();
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {// 在最底部
                    if (YNPULL) {
                        page++;
                        getTicketLisList();
                    } else {
                        pelv_flight_list.onRefreshComplete();
                    }
                }
            }
        });
        pelv_flight_list.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding one flight collapses all the others, so only one group shows cabins,
                // which matches mCabinList holding one flight's cabins.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        ((ExpandableListView) pelv_flight_list.getRefreshableView()).collapseGroup(i);
                    }
                }
            }
        });

        time_select.getMySelect(new InternationalFlightDateSelection.getSelectTime() {
            @Override
            public void setDate(String date) {
                // A date picked in the date strip replaces fromDate and reloads from page 1.
                fromDate = date;
                resetData();
                getTicketLisList();

            }
        });

        cb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forced to checked because a click would otherwise toggle the box off. Example:
                // while sorting by price, a tap gives sortType "1" and isUp "1"; a second tap
                // flips isUp to "0".
                cb_time.setChecked(true);
                resetData();

                // 时间按钮点击 只修改 升序和降序
                if ("1".equals(sortType)) {// 当前展示的是时间排序的
                    if ("1".equals(isUp)) {
                        isUp = "0";
                    } else if ("0".equals(isUp)) {
                        isUp = "1";
                    }
                } else if ("0".equals(sortType)) {
                    isUp = "1";
                }
                sortType = "1";

                cb_price.setChecked(false);
                resetData();
                getTicketLisList();

            }
        });
        cb_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the time box. Example: while price is already active with isUp "1", a
                // tap sends isUp "0".
                cb_price.setChecked(true);
                resetData();
                if ("0".equals(sortType)) {// 当前展示的是价格排序的
                    if ("1".equals(isUp)) {
                        isUp = "0";
                    } else if ("0".equals(isUp)) {
                        isUp = "1";
                    }
                } else if ("1".equals(sortType)) {
                    isUp = "1";
                }
                sortType = "0";
                cb_time.setChecked(false);
                resetData();
                getTicketLisList();
            }
        });

        cb_direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener also fires on changes made in code, and every change reloads from
                // page 1.
                if (isChecked) {
                    isDirect = "037001";
                } else {
                    isDirect = "037002";
                }
                resetData();
                getTicketLisList();
            }
        });

    }

    /**
     * Picks the next screen: round trip goes to the return-leg list, a trip with more legs than
     * indexof (for example 3 legs with indexof 1) goes to the next leg's list, and otherwise it
     * goes to cabin selection.
     */
    private void jumpActivity() {
        Intent intent;
        if ("goAndBackInternational".equals(lineType)){ // 往返
            intent = new Intent(FirstInternationalTicketListActivity.this, BackInternationalTicketListActivity.class);
        }else//判断即将要跳转的页面
        if (selectTripList.size() > indexof) {
            intent = new Intent(FirstInternationalTicketListActivity.this, SecondInternationalTicketListActivity.class);
        } else {
            intent = new Intent(FirstInternationalTicketListActivity.this, SelectSpaceInternationalActivity.class);//选择带舱型的页面
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectTripList", selectTripList);//每段行程信息
        // Carries the clicked flight with its cabin and order type set by searchCabinData.
        bundle.putSerializable("multilList", addMultilList);//所有已选的航班信息

        intent.putExtra("isChildCarry", isChildCarry);//携带儿童信息
        intent.putExtra("lineType", lineType);//行程类型
        intent.putExtra("airSpace", airSpace);//舱位等级
        intent.putExtra("backTime", backTime);
        intent.putExtra("adultAndChild", adultAndChild);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Searches replacement flights for the order being changed, using the current date, sort, time
     * window, cabin class and direct flag, plus every passenger and every order detail to be
     * changed.
     */
    private void getEndorseAirList(Boolean YN) {
        ll_no_order.setVisibility(View.GONE);
        pelv_flight_list.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("https://www.air-ticket.example/airticketapi/api/airTicketChange/v2/searchChangeFlightList");// 国际转单 请求列表
        params.addBodyParameter("date", fromDate);
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("isUp", isUp);
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("pageNo", page + "");
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("cabinClass", cabinClass);
        params.addBodyParameter("isDirect", isDirect);// 转单是否直飞

        // 拼接乘机人集合
        for (int i = 0; i < mySelectCommon.size(); i++) {
            // Indexed keys bind a list on the server; for example, two passengers give
            // orderGuestList[0].orderGuestId and orderGuestList[1].orderGuestId, each with its
            // guestType.
            params.addBodyParameter("orderGuestList[" + i + "]" + ".orderGuestId", mySelectCommon.get(i).getOrderGuestId());
            params.addBodyParameter("orderGuestList[" + i + "]" + ".guestType", mySelectCommon.get(i).getGuestType());
        }

        // 拼接当前订单中需要被转单 的航班id 集合
        for (int i = 0; i < mySelectAirList.size(); i++) {
            params.addBodyParameter("orderDetailList[" + i + "]" + ".orderDetailId", mySelectAirList.get(i).getOrderDetailId());
        }
        post("1", params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String responseMsg) {
                commonUtils.stopLoadingRing();
                // "onError" is the failure text handed to the callback instead of a body.
                if ("onError".equals(responseMsg)) {
                    // The first error resets to page 1 and sends the request once more. Later
                    // errors keep the list as it is and undo the page step of a bottom pull, so
                    // the next pull asks for the same page again.
                    if (YN_REREQUEST) {
                        resetData();
                        getEndorseAirList(true);
                    } else {
                        if (page > 1) {
                            page--;
                        }
                        pelv_flight_list.onRefreshComplete();
                    }
                    YN_REREQUEST = false;
                } else {
                    // The result string is parsed only when judgmentString reports that it has
                    // content.
                    String result = CommonMethod.analysisJSON1(responseMsg);
                    if (!CommonMethod.judgmentString(result)) {// 返回值不为空 有内容
                        final InternationalFlightListBean mBean = GsonUtil.parse(result, InternationalFlightListBean.class);
                        if (mBean != null) {// 返回bean不为空
                            ArrayList<InternationalFlightListDetailBean> temp = mBean.getFlightList();
                            if (temp != null) {// flightlist 不为空 集合
                                // With pageCount 5, a page of 3 rows turns paging off and sets the
                                // footer labels to the end text, while a full page of 5 keeps
                                // paging on.
                                if (temp.size() < pageCount) {
                                    noLoadData();
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    yesLoadData();
                                }
                                // Pages are appended, so page 2 follows page 1 in the list.
                                mList.addAll(temp);
                            } else {
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }
                    } else {
                        if (page > 1) {
                            page--;
                        }
                    }
                    // The empty view and the list swap visibility depending on whether any rows
                    // have been gathered.
                    if (mList.size() > 0) {
                        ll_no_order.setVisibility(View.GONE);
                        pelv_flight_list.setVisibility(View.VISIBLE);
                    } else {
                        pelv_flight_list.setVisibility(View.GONE);
                        ll_no_order.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Gives the adapter the passengers and the order's current flights so it can
                    // build the change for each row.
                    adapter.setEndorseData(mySelectCommon, mySelectAirList);// 转单时 传人员信息,当前航班信息
                    pelv_flight_list.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Regular flight search for the first leg, from that leg's cities, the date, the sort and the
     * filters chosen on the filter screen.
     */
    private void getFirstInternationalTicketListData(Boolean YN) {
        ll_no_order.setVisibility(View.GONE);
        pelv_flight_list.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("https://www.air-ticket.example/airticketapi/api/airTicketQuery/v2/searchFlightList");// 请求列表

        String threeCityCode = selectTripList.get(indexof - 1).getStartListBean().getThreeCityCode();// 前三字母城市
        String threeArrCityCode = selectTripList.get(indexof - 1).getEndListBean().getThreeCityCode();// 前三字母城市
        String startCityCode;
        String arrCityCode;
        // 三字码为空时使用六字码
        if (TextUtils.isEmpty(threeCityCode)) {
            startCityCode = selectTripList.get(indexof - 1).getStartListBean().getSixCityCode();
        } else {
            startCityCode = threeCityCode;
        }

        if (TextUtils.isEmpty(threeArrCityCode)) {
            arrCityCode = selectTripList.get(indexof - 1).getEndListBean().getSixCityCode();
        } else {
            arrCityCode = threeArrCityCode;
        }
        params.addBodyParameter("startCityCode", startCityCode);
        params.addBodyParameter("arrCityCode", arrCityCode);
        params.addBodyParameter("date", fromDate);
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("isUp", isUp);
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("airWaysCode", airWaysCode);
        params.addBodyParameter("flightModel", flightModel);
        params.addBodyParameter("isDirect", isDirect);

        params.addBodyParameter("pageNo", page + "");
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        // Sends the intent's "airSpace" extra, which in this mode is the same value that initView
        // stored in cabinClass.
        params.addBodyParameter("cabinClass", getIntent().getStringExtra("airSpace"));


        // For "2-1" this sends adtNum "2" and chdNum "1"; a value without "-" throws on the [1]
        // index.
        params.addBodyParameter("adtNum", adultAndChild.split("-")[0]);
        params.addBodyParameter("chdNum", adultAndChild.split("-")[1]);



        // Error handling, paging and empty-view handling are the same as in the endorse request,
        // minus setEndorseData.
        post("1", params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String responseMsg) {
                commonUtils.stopLoadingRing();
                if ("onError".equals(responseMsg)) {
                    if (YN_REREQUEST) {
                        resetData();
                        getFirstInternationalTicketListData(true);
                    } else {
                        if (page > 1) {
                            page--;
                        }
                        pelv_flight_list.onRefreshComplete();
                    }
                    YN_REREQUEST = false;
                } else {
                    String result = CommonMethod.analysisJSON1(responseMsg);
                    if (!CommonMethod.judgmentString(result)) {// 返回值不为空 有内容
                        final InternationalFlightListBean mBean = GsonUtil.parse(result, InternationalFlightListBean.class);
                        if (mBean != null) {// 返回bean不为空
                            ArrayList<InternationalFlightListDetailBean> temp = mBean.getFlightList();
                            if (temp != null) {// flightlist 不为空 集合
                                if (temp.size() < pageCount) {
                                    YNPULL = false;
                                    noLoadData();

                                } else {
                                    YNPULL = true;
                                    yesLoadData();
                                }
                                mList.addAll(temp);
                            } else {
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }
                    } else {
                        if (page > 1) {
                            page--;
                        }
                    }
                    if (mList.size() > 0) {
                        ll_no_order.setVisibility(View.GONE);
                        pelv_flight_list.setVisibility(View.VISIBLE);
                    } else {
                        commonUtils.stopLoadingRing();
                        pelv_flight_list.setVisibility(View.GONE);
                        ll_no_order.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    pelv_flight_list.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 搜索舱位数据
     */
    @SuppressLint("NewApi")
    private void searchCabinData(final int groupPosition) {
        mCabinList.clear();
        RequestParams params = new RequestParams("https://www.air-ticket.example/airticketapi/api/airTicketQuery/v1/searchCabinPriceList");
        params.addBodyParameter("segmentId", mList.get(groupPosition).getSegmentId());
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String responseMsg) {
                try {
                    // The body carries values.result as a JSON string that holds both the code and
                    // the fields mapped to the cabin bean.
                    JSONObject jsonObject = new JSONObject(responseMsg);
                    JSONObject object = jsonObject.getJSONObject("values");
                    String result = object.getString("result");
                    JSONObject jsonMsg = new JSONObject(result);
                    String code = jsonMsg.getString("code");
                    InternationalCabinDataBean mBean = GsonUtil.parse(result, InternationalCabinDataBean.class);
                    // On success the selection is rebuilt as the earlier legs' flights plus the
                    // clicked one, so repeated clicks do not pile up entries.
                    if ("000000".equals(code)) {
                        addMultilList.clear();
                        addMultilList.addAll(multilList);
                        addMultilList.add(mList.get(groupPosition));
                        // With exactly one cabin, it is attached to this leg's entry (index 0
                        // here, the clicked flight) and the next screen opens at once; with none,
                        // a message is shown.
                        if (mBean != null && mBean.getCabinList().size() <= 1) {
                            int s = mBean.getCabinList().size();
                            if (s == 1) {// 仅有一个舱位时直接选中并跳转
                                addMultilList.get(indexof-1).setCabin(mBean.getCabinList().get(s - 1));
                                if ("goAndBackInternational".equals(lineType)) {
                                    // The order type is set only for round-trip and multi-path
                                    // trips; in other modes the entry keeps whatever order type it
                                    // already had.
                                    addMultilList.get(indexof-1).setOrderType("A08002");// 国际订单类型
                                }else if ("internationalMultiPath".equals(lineType)) {
                                    addMultilList.get(indexof-1).setOrderType("A08004");// 国际订单类型
                                }
                                jumpActivity();
                            }else {
                                showContent("暂无可提供舱位");
                            }

                        } else {
                            // With two or more cabins, the adapter is given everything it needs to
                            // continue the booking from a chosen cabin, and the group expands to
                            // show them.
                            mCabinList.addAll(mBean.getCabinList());
                            adapter.setData(selectTripList, addMultilList, isChildCarry, lineType, airSpace, groupPosition, indexof, selectTime, backTime,adultAndChild);
                            adapter.notifyDataSetChanged();
                            ((ExpandableListView) pelv_flight_list.getRefreshableView()).expandGroup(groupPosition, true);
                        }
                    } else {
                        // Any code other than "000000" shows the server's msg and leaves the list
                        // unchanged.
                        showContent(jsonMsg.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, so the group stays collapsed.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 902 with result 903 brings back a new departure date, which is shown in the date
        // strip before reloading.
        if (requestCode == 902 && resultCode == 903) {
            fromDate = data.getStringExtra("date");
            time_select.setTextTime(fromDate);
            resetData();
            getTicketLisList();

        } else if (requestCode == 903 && resultCode == 903) {
            String flyTime = data.getStringExtra("flyTime");
            if ("不限".equals(flyTime)) {
                startTime = "";
                endTime = "";
            } else {
                startTime = flyTime.split("-")[0];
                endTime = flyTime.split("-")[1];
            }
            flightModel = data.getStringExtra("planeType");
            if ("不限".equals(flightModel)) {
                flightModel = "";
            }

            airWaysCode = data.getStringExtra("planeCompanyCode");
            if ("不限".equals(airWaysCode)) {
                airWaysCode = "";
            }

            resetData();
            getTicketLisList();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_delete:
                findViewById(R.id.rl_msg_top).setVisibility(View.GONE);
                break;
            case R.id.mt_tab_text_right:
                // The filter screen gets the flights now loaded, and its result comes back under
                // request code 903.
                intent = new Intent(FirstInternationalTicketListActivity.this, InternationalFlightFilterConditionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mList", mList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 903);
                break;
            case R.id.mt_tab_image_left:
                finish();
                break;
        }
    }


    @Override
    @SuppressLint("NewApi")
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Choosing a flight requires a logged-in user; when the profile is flagged incomplete with
        // "1", the profile screen opens instead.
        if (!CommonMethod.YNUserBackBoolean(context)) {
            CommonMethod.toLogin1(FirstInternationalTicketListActivity.this);

        } else {
            if ("1".equals(SaveData.getName2(context, "isDataComplata"))) {// 资料未完善标识
                showContent(getResources().getString(R.string.ws_data));
                startActivity(new Intent(context, UserMyDataActivity.class));
            } else {

                // A click on an open row closes it; a click on a closed row records its position
                // and loads its cabins, and the expand happens in searchCabinData.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);

                } else {
                    adapter.setPosition(groupPosition);// 记录点击位置
                    searchCabinData(groupPosition);
                }
            }
        }

        // Returning true stops the list's own expand, so a row opens only once its cabin data
        // exists.
        return true;
    }

    /**
     * Brings paging back to page 1 and empties the flight and cabin lists; sort, filters, date and
     * the retry flag are left as they are.
     */
    private void resetData() {
        page = 1;
        YNPULL = true;
        if (mList != null) {
            mList.clear();
        }
        if (mCabinList != null) {
            mCabinList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Footer texts for a pull that can still load more; YNPULL is also set here for callers that
     * have not set it.
     */
    private void yesLoadData() {
        YNPULL = true;
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_header_hint_pull_to_load));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_header_hint_loading));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_ready));
    }

    /**
     * All three footer labels show the end text, so a further bottom pull only closes the
     * indicator.
     */
    private void noLoadData() {
        YNPULL = false;
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
    }
}
