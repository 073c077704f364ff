/*
 * Shows the flight search results for the sixth leg of a multi-city international trip and lets
 * the user pick a flight and cabin before moving on. The trip legs, the flights already chosen for
 * earlier legs and the passenger settings arrive in the launching Intent, and initView reads them.
 * Each refresh, sort, direct-only toggle or filter result calls resetData and then
 * getSixthInternationalTicketListData, which posts a paged query and appends the results to mList.
 * Tapping a flight first checks login and profile state, then searchCabinData fetches its cabins:
 * several cabins expand the group, and exactly one goes straight on through jumpActivity.
 * jumpActivity forwards the trip plus the chosen flights to the next leg's list or to the
 * cabin-selection screen.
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
import com.garvemex.app.common.air.ticket.adapter.InternationaMultilListAdapter;
import com.garvemex.app.common.air.ticket.adapter.InternationalFlightListAdapter;
import com.garvemex.app.common.air.ticket.bean.AirInternationalTicketBean;
import com.garvemex.app.common.air.ticket.bean.InternationalCabinDataBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 国际机票列表 第六段行程
 */
public class SixthInternationalTicketListActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {
    /**
     * YNPULL gates load-more: it is true after a page with flights and false after an empty page,
     * so later pull-ups just end the refresh animation. YN_REREQUEST allows one automatic retry
     * after a network error; it starts true and is only ever set false in this class.
     */
    private Boolean YNPULL = true, YN_REREQUEST = true;           /*YNPULL 下拉标识*/
    /**
     * Query state sent with every search. sortType "0" sorts by price and "1" by time; isUp "1" is
     * ascending and "0" descending. The time window, model and airline stay empty until the filter
     * screen returns values, and isDirect switches between two codes driven by cb_direct.
     */
    private String sortType = "0", startTime = "", endTime = "", flightModel = "", airWaysCode = "", isDirect = "037002", isUp = "1", isChildCarry = "037002";
    /**
     * One-based number of the leg this screen searches: selectTripList.get(indexof - 1), index 5,
     * is the current leg, and index indexof - 2 is the leg before it.
     */
    private int indexof = 6;
    /**
     * page is the one-based page requested next, and each request asks for pageCount (five)
     * flights.
     */
    private int page = 1, pageCount = 5;
    private CheckBox cb_time, cb_price, cb_direct;
    private CustomListView lv_multipass_flight;
    private ImageView mt_tab_image_left;
    private PullToRefreshExpandableListView pelv_flight_list;
    private TextView tv_end, tv_start, tv_multipass_date, tv_multipass_week, mt_tab_text_right;
    private LinearLayout ll_no_order;
    private ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> mCabinList;/*当前选择的多城多段舱位集合*/
    private ArrayList<InternationalFlightListDetailBean> mList, addMultilList;                    /*多城多段国际列表集合-选择集合转换*/
    private ArrayList<InternationalFlightListDetailBean> multilList;                              /*多城多段国际选择集合*/
    private InternationalFlightListAdapter adapter;/*多城多段国际Adapter*/
    private InternationaMultilListAdapter multilListAdapter;/*多城多段国际航段Adapter*/
    private ArrayList<AirInternationalTicketBean> selectTripList;                                 /*多城多段国际行程集合*/
    private String lineType, adultAndChild, selectTime, backTime, airSpace;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multipassflight_list);
        commonUtils.setStatusBarColor(this);
        commonUtils.changeStatusBarTextColor(true, SixthInternationalTicketListActivity.this);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first, because resetData and the search read the lists, adapter and
        // Intent extras it sets up.
        initView();
        resetData();
        getSixthInternationalTicketListData(true);
    }

    @Override
    protected void initView() {
        adultAndChild = getIntent().getStringExtra("adultAndChild");
        lineType = getIntent().getStringExtra("lineType");
        selectTripList = (ArrayList<AirInternationalTicketBean>) getIntent().getSerializableExtra("selectTripList");
        multilList = (ArrayList<InternationalFlightListDetailBean>) getIntent().getSerializableExtra("multilList");
        // The last flight already chosen gets the depot names of the previous leg (index 4) as its
        // start and end. This needs both extras to be present and multilList to be non-empty.
        multilList.get(multilList.size() - 1).setStartAddress(selectTripList.get(indexof - 2).getStartListBean().getDepotName());
        multilList.get(multilList.size() - 1).setEndAddress(selectTripList.get(indexof - 2).getEndListBean().getDepotName());
        isChildCarry = getIntent().getStringExtra("isChildCarry");
        airSpace = getIntent().getStringExtra("airSpace");
        pelv_flight_list = (PullToRefreshExpandableListView) findViewById(R.id.pelv_flight_list);
        pelv_flight_list.setMode(PullToRefreshBase.Mode.BOTH);
        pelv_flight_list.getRefreshableView().setChildDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        lv_multipass_flight = (CustomListView) findViewById(R.id.lv_multipass_flight);
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_multipass_date = (TextView) findViewById(R.id.tv_multipass_date);
        tv_multipass_week = (TextView) findViewById(R.id.tv_multipass_week);
        cb_time = (CheckBox) findViewById(R.id.cb_time);
        cb_price = (CheckBox) findViewById(R.id.cb_price);
        cb_direct = (CheckBox) findViewById(R.id.cb_direct);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
        mList = new ArrayList<InternationalFlightListDetailBean>();
        mCabinList = new ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail>();
        addMultilList = new ArrayList<InternationalFlightListDetailBean>();
        // The adapter is built with mList and mCabinList. The activity later clears and fills
        // these same list objects and calls notifyDataSetChanged instead of creating new adapters.
        adapter = new InternationalFlightListAdapter(this, mList, mCabinList);
        pelv_flight_list.getRefreshableView().setAdapter(adapter);
        addListener();
        // The segment adapter gets the chosen flights, the line type, this leg's index and the
        // trip, so it can render the summary of the legs.
        multilListAdapter = new InternationaMultilListAdapter(multilList, this);
        multilListAdapter.setLineType(lineType);
        multilListAdapter.setIndex(indexof);
        multilListAdapter.setData(selectTripList);
        lv_multipass_flight.setAdapter(multilListAdapter);
        // Converts the leg date with getDateToTime and then getTimeToDates to reformat it for the
        // header.
        String date1 = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTripList.get(indexof - 1).getDate()));
        // Price sorting is the default, matching sortType "0". setChecked does not fire the
        // OnClickListener, so no extra request is made here.
        cb_price.setChecked(true);
        tv_end.setText(selectTripList.get(indexof - 1).getEndListBean().getDepotName());
        tv_start.setText(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        tv_multipass_date.setText(date1);
        tv_multipass_week.setText(commonUtils.getWeek1(selectTripList.get(indexof - 1).getDate()));
    }

    /**
     * Wires the header buttons, pull-to-refresh, single-group expansion, both sort buttons and the
     * direct-only toggle. Every trigger that starts a fresh search resets paging first.
     */
    public void addListener() {
        mt_tab_text_right.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);
        pelv_flight_list.getRefreshableView().setSelector(android.R.color.transparent);
        pelv_flight_list.getRefreshableView().setOnGroupClickListener(this);
        pelv_flight_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Pull-down restarts from page 1 and replaces the list. Pull-up asks for the next
                // page only while YNPULL holds.
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    // 下拉刷新要做的事
                    resetData();
                    getSixthInternationalTicketListData(true);
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
                    // 上拉加载更多要做的事
                    if (YNPULL) {
                        // page is advanced before the request is sent; the failure paths in the
                        // callback step it back when it is above 1.
                        page++;
                        getSixthInternationalTicketListData(false);
                    } else {
                        pelv_flight_list.onRefreshComplete();
                    }
                }
            }
        });
        pelv_flight_list.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Collapsing every other group keeps at most one flight expanded at a time.
                for (int j = 0; j < adapter.getGroupCount(); j++) {
                    if (i != j) {
                        ((ExpandableListView) pelv_flight_list.getRefreshableView()).collapseGroup(j);
                    }
                }
            }
        });
        cb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the box because a click on a checked CheckBox would otherwise uncheck
                // it, and the active sort button must stay selected.
                cb_time.setChecked(true);
                resetData();
                // Example: with sortType "1" and isUp "1", a second tap on time flips isUp to "0",
                // which is descending. Coming from price (sortType "0"), time always starts
                // ascending with isUp "1".
                if ("1".equals(sortType)) {              //同类升降序转换标志位,例如从升序变成降序
                    if ("1".equals(isUp))
                        isUp = "0";
                    else if ("0".equals(isUp))
                        isUp = "1";
                } else if ("0".equals(sortType)) {     //非同类升降序,标志位为升序
                    isUp = "1";
                }
                sortType = "1";           //1按时间 0按价格
                cb_price.setChecked(false);
                resetData();
                getSixthInternationalTicketListData(true);
            }
        });
        cb_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_price.setChecked(true);
                resetData();
                // Mirror of the time button. From the initial state (sortType "0", isUp "1"),
                // tapping price gives isUp "0", so prices are listed descending.
                if ("0".equals(sortType)) {              //同类升降序转换标志位,例如从升序变成降序
                    if ("1".equals(isUp))
                        isUp = "0";
                    else if ("0".equals(isUp))
                        isUp = "1";
                } else if ("1".equals(sortType)) {     //非同类升降序,标志位为升序
                    isUp = "1";
                }
                sortType = "0";           //1按时间 0按价格
                cb_time.setChecked(false);
                resetData();
                getSixthInternationalTicketListData(true);
            }
        });
        // Unlike the sort buttons, this listens to checked changes, so every toggle reruns the
        // search from page 1 with the other isDirect code.
        cb_direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {      //选中
                    isDirect = "037001";
                } else {      //非选中
                    isDirect = "037002";
                }
                resetData();
                getSixthInternationalTicketListData(true);
            }
        });
    }

    /**
     * 多城多段国际地址转换
     */
    private void jumpActivity() {
        // The chosen flight is the last entry of addMultilList, and it receives this leg's depot
        // names before being handed on.
        addMultilList.get(addMultilList.size() - 1).setStartAddress(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        addMultilList.get(addMultilList.size() - 1).setEndAddress(selectTripList.get(indexof - 1).getEndListBean().getDepotName());
        Intent intent = null;
        // If selectTripList holds more than six legs, another leg follows and
        // SecondInternationalTicketListActivity handles it. Otherwise the completed selection goes
        // to SelectSpaceInternationalActivity.
        if (selectTripList.size() > indexof) {            /*还有下一段*/
            intent = new Intent(SixthInternationalTicketListActivity.this, SecondInternationalTicketListActivity.class);
        } else {                                          /*直接去结算页*/
            intent = new Intent(SixthInternationalTicketListActivity.this, SelectSpaceInternationalActivity.class);
        }
        Bundle bundle = new Bundle();
        // The next screen receives the same extras this one read in initView. Its multilList is
        // addMultilList, which holds the earlier flights plus this one.
        bundle.putSerializable("selectTripList", selectTripList);                               /*选择的多程行程*/
        bundle.putSerializable("multilList", addMultilList);                                    /*已选航段*/
        intent.putExtra("isChildCarry", isChildCarry);                                      /*是否携带儿童*/
        intent.putExtra("lineType", lineType);                                      /*来源*/
        intent.putExtra("airSpace", airSpace);                                      /*舱型*/
        intent.putExtra("adultAndChild", adultAndChild);                            /*成人数和儿童数*/
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * is is passed through to post: fresh searches pass true and load-more passes false.
     */
    private void getSixthInternationalTicketListData(final Boolean is) {
        // Shows the list and hides the empty view before each request; the callback decides the
        // final state.
        ll_no_order.setVisibility(View.GONE);
        pelv_flight_list.setVisibility(View.VISIBLE);
        RequestParams params1 = new RequestParams("https://www.flightbooking.example/airticketapi/api/airTicketQuery/v2/searchFlightList");
        String start = selectTripList.get(indexof - 1).getStartListBean().getThreeCityCode();
        String end = selectTripList.get(indexof - 1).getEndListBean().getThreeCityCode();
        // Falls back to the six-character city code when the three-letter code is empty, for both
        // ends of the leg.
        if (TextUtils.isEmpty(start)) {//起飞三字码不存在
            start = selectTripList.get(indexof - 1).getStartListBean().getSixCityCode();
        }
        if (TextUtils.isEmpty(end)) {//落地三字码不存在
            end = selectTripList.get(indexof - 1).getEndListBean().getSixCityCode();
        }
        params1.addBodyParameter("startCityCode", start);
        params1.addBodyParameter("arrCityCode", end);
        params1.addBodyParameter("date", selectTripList.get(indexof - 1).getDate());       //出发日期
        params1.addBodyParameter("sortType", sortType);                                 //机票排序的方式，其传值为时间或者最低价，时间1和最低价0
        params1.addBodyParameter("isUp", isUp);                                         //1为升序0为降序
        params1.addBodyParameter("startTime", startTime);                               //可截机票的起飞时间
        params1.addBodyParameter("endTime", endTime);                                   //可截机票的降落时间
        params1.addBodyParameter("airWaysCode", airWaysCode);                           //航空公司
        params1.addBodyParameter("flightModel", flightModel);                           //机型
        params1.addBodyParameter("isDirect", isDirect);                                 //是否直飞
        params1.addBodyParameter("pageNo", "" + page);                                  //分页页码
        params1.addBodyParameter("pageCount", String.valueOf(pageCount));               //每页的条数
        // The cabin class is read straight from the Intent extra, which is the same value kept in
        // airSpace.
        params1.addBodyParameter("cabinClass", getIntent().getStringExtra("airSpace"));     //舱型
        // adultAndChild holds two counts joined by "-", e.g. "2-1" sends adtNum 2 and chdNum 1.
        // The value must contain "-", or indexing [1] throws.
        params1.addBodyParameter("adtNum", adultAndChild.split("-")[0]);                   //成人数量
        params1.addBodyParameter("chdNum", adultAndChild.split("-")[1]);                   //儿童数量
        post("1", params1, is, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                commonUtils.stopLoadingRing();
                // "onError" marks a failed request. The first failure resets to page 1 and repeats
                // the search, and then YN_REREQUEST is cleared. After that, failures only undo the
                // page advance and stop the refresh spinner.
                if ("onError".equals(result)) {
                    if (YN_REREQUEST) {
                        resetData();
                        getSixthInternationalTicketListData(true);
                    } else {
                        if (page > 1) {
                            page--;
                        }
                        pelv_flight_list.onRefreshComplete();
                    }
                    YN_REREQUEST = false;
                } else {
                    // analysisJSON1 extracts the payload and judgmentString decides whether it is
                    // unusable. Only a usable payload is parsed into InternationalFlightListBean.
                    String result1 = CommonMethod.analysisJSON1(result);
                    if (!CommonMethod.judgmentString(result1)) {                          //判断返回值
                        InternationalFlightListBean bean = GsonUtil.parse(result1, InternationalFlightListBean.class);
                        if (bean != null) {
                            ArrayList<InternationalFlightListDetailBean> flightList = bean.getFlightList();
                            if (flightList != null) {
                                // An empty page switches the footer to the end-of-list labels and
                                // blocks further load-more, while a non-empty page re-enables it.
                                // In both cases flights are appended, because fresh searches
                                // already cleared mList in resetData.
                                if (flightList.size() <= 0) {                         //判断集合内是否有数据
                                    noLoadData();                                   //没有更多数据
                                } else {
                                    yesLoadData();
                                }
                                mList.addAll(flightList);
                            } else {
                                // A null flight list or an unusable payload steps page back, so
                                // the next pull-up asks for the same page again. page never drops
                                // below 1.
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
                    // The empty view shows only when no flights are loaded at all, counting
                    // earlier pages.
                    if (mList.size() > 0) {
                        ll_no_order.setVisibility(View.GONE);
                        pelv_flight_list.setVisibility(View.VISIBLE);
                    } else {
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
     * 获取当前航班下余票集合
     *
     * @param groupPosition
     */
    @SuppressLint("NewApi")
    private void searchCabinData(final int groupPosition) {
        // Cleared before the request, so the cabins of the previously tapped flight are gone even
        // if this request fails.
        mCabinList.clear();
        RequestParams params1 = new RequestParams("https://www.flightbooking.example/airticketapi/api/airTicketQuery/v1/searchCabinPriceList");
        params1.addBodyParameter("segmentId", mList.get(groupPosition).getSegmentId());
        post(params1, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // values.result is a JSON string nested in the response. It is parsed once as
                    // a JSONObject for code and msg, and again by Gson into the cabin bean.
                    JSONObject obj1 = new JSONObject(obj.getJSONObject("values").getString("result"));
                    String code = obj1.getString("code");
                    String result1 = obj.getJSONObject("values").getString("result");
                    InternationalCabinDataBean bean = GsonUtil.parse(result1, InternationalCabinDataBean.class);
                    // Only code "000000" continues; any other code shows the server's msg.
                    if ("000000".equals(code)) {
                        // addMultilList is rebuilt from the earlier legs' flights plus the tapped
                        // flight, so repeated taps on different flights never pile up entries.
                        addMultilList.clear();
                        addMultilList.addAll(multilList);
                        addMultilList.add(mList.get(groupPosition));
                    /*如果没有舱位就不给点击*/
                        if (bean != null) {
                            int listSize = bean.getCabinList().size();
                            // With two or more cabins, the cabins and trip state go to the adapter
                            // and the group expands with animation, so the user picks a cabin
                            // there.
                            if (listSize > 1) {
                                mCabinList.addAll(bean.getCabinList());
                                adapter.setData(selectTripList, addMultilList, isChildCarry, lineType, airSpace, groupPosition, indexof, selectTime, backTime, adultAndChild);
                                adapter.notifyDataSetChanged();
                                ((ExpandableListView) pelv_flight_list.getRefreshableView()).expandGroup(groupPosition, true);
                            } else if (listSize == 1) {     //如果只有一个仓位直接去结算页
                                // With exactly one cabin, it is attached to entry indexof - 1
                                // (index 5) of addMultilList and the order type is set from
                                // lineType. jumpActivity then moves on; any other lineType leaves
                                // the order type unset.
                                addMultilList.get(indexof - 1).setCabin(bean.getCabinList().get(listSize - 1));
                                if ("goAndBackInternational".equals(lineType)) {
                                    addMultilList.get(indexof - 1).setOrderType("A08002");
                                } else if ("internationalMultiPath".equals(lineType)) {
                                    addMultilList.get(indexof - 1).setOrderType("A08004");
                                }
                                jumpActivity();
                            } else {
                                // With zero cabins, the flight cannot be chosen and only a message
                                // is shown.
                                showContent("暂无可提供舱位");
                            }
                        } else {
                            showContent(obj1.getString("msg"));
                        }
                    } else {
                        showContent(obj1.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or malformed JSON ends in the generic network error message.
                    showContent(R.string.net_erro1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 903 is both the request code and the result code for the filter screen; any other result
        // is ignored.
        if (requestCode == 903) {
            if (resultCode == 903) {        //从筛选返回的数据
                String flyTime = data.getStringExtra("flyTime");    //起飞时间(跟数据字典无关,接口需要)
                // "不限" (no limit) clears a criterion to empty. Otherwise flyTime is split on "-",
                // e.g. "06:00-12:00" gives startTime "06:00" and endTime "12:00".
                if ("不限".equals(flyTime)) {
                    startTime = "";
                    endTime = "";
                } else {
                    startTime = flyTime.split("-")[0];
                    endTime = flyTime.split("-")[1];
                }
                flightModel = data.getStringExtra("planeType");  //机型(跟数据字典无关,接口需要)
                if ("不限".equals(flightModel))
                    flightModel = "";
                airWaysCode = data.getStringExtra("planeCompanyCode");  //航空公司(跟数据字典无关,接口需要)
                if ("不限".equals(airWaysCode))
                    airWaysCode = "";
                // New filters always restart the search from page 1.
                resetData();
                getSixthInternationalTicketListData(true);
            }
        }
    }

    /**
     * 重置集合数据和页码,防止出现没必要的数据
     */
    private void resetData() {
        // The null guards let this run before initView has created the lists and adapter.
        page = 1;
        // Re-enables load-more so that a new search can page again.
        YNPULL = true;
        if (mList != null)
            mList.clear();
        if (mCabinList != null)
            mCabinList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * getLoadingLayoutProxy(false, true) targets only the bottom pull-up layout, restoring its
     * normal load-more labels.
     */
    private void yesLoadData() {
        YNPULL = true;
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_header_hint_pull_to_load));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_header_hint_loading));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_ready));
    }

    private void noLoadData() {
        // While YNPULL is false, all three footer labels show the end-of-list text.
        YNPULL = false;
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mt_tab_image_left:
                finish();
                break;
            case R.id.mt_tab_text_right:
                Intent intent = new Intent(this, InternationalFlightFilterConditionActivity.class);
                Bundle bundle1 = new Bundle();
                // The loaded flights go to the filter screen, whose result comes back through
                // onActivityResult with request code 903.
                bundle1.putSerializable("mList", mList);
                intent.putExtras(bundle1);
                startActivityForResult(intent, 903);
                break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A user who is not logged in is sent to login. If the saved "isDataComplata" is "1", the
        // user is told to complete the profile and sent to UserMyDataActivity. Only after both
        // checks does a tap load cabins or collapse the group.
        if (!CommonMethod.YNUserBackBoolean(context)) {
            CommonMethod.toLogin1(this);
        } else if ("1".equals(SaveData.getName2(context, "isDataComplata"))) {
            showContent(getResources().getString(R.string.ws_data));
            startActivity(new Intent(context, UserMyDataActivity.class));
        } else {
            // A collapsed group is not expanded here; searchCabinData expands it only after the
            // reply lists more than one cabin.
            if (!parent.isGroupExpanded(groupPosition)) {
                // setPosition records the tapped group in the adapter before the cabin request is
                // sent.
                adapter.setPosition(groupPosition);
                searchCabinData(groupPosition);
            } else {
                parent.collapseGroup(groupPosition);
            }
        }
        // Returning true consumes the click, so the ExpandableListView does not toggle the group
        // by itself.
        return true;
    }
}
