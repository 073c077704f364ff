/*
 * Shows the flight list for the fourth leg of an international multi-leg trip, and lets the user
 * pick one flight and a cabin before moving on. The intent supplies the whole itinerary
 * (selectTripList), the flights already chosen for earlier legs (multilList) and the passenger and
 * cabin settings. Sort buttons, the direct-flight box, the filter screen and pull-to-refresh all
 * reset paging and reload through getFourthInternationalTicketListData, which appends each page to
 * mList. Tapping a flight row loads its cabins. Several cabins expand the row for choosing; a
 * single cabin is attached at once and jumpActivity passes the extended selection to the fifth-leg
 * list or to the cabin confirmation screen.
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
 * 国际多程第四程航班列表
 */
public class FourthInternationalTicketListActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {

    /*
     * 下拉刷新控件,专为 Android 平台发起的 Listview控件
     */
    private PullToRefreshExpandableListView pelv_flight_list;
    /**
     * Lists the flights already chosen for earlier legs, above the results for this leg.
     */
    private CustomListView lv_multipass_flight;
    /*
     * 影藏筛选 文字 顶部日期 顶部时间下部日期
     */
    private TextView mt_tab_text_right, tv_multipass_date, tv_multipass_week, tv_end, tv_start;
    /*
     * 时间 价格 直飞 左侧按钮
     */
    private CheckBox cb_time, cb_price, cb_direct;
    private ImageView mt_tab_image_left;
    /*
     * 标记 判断能否继续上拉加载更多
     */
    private Boolean YNPULL = true;
    /*
     * 判断是否再次请求航班数据
     */
    private Boolean YN_REREQUEST = true;
    /*
     * 判断当前页
     */
    private int page = 1;
    /**
     * Sent as sortType; "0" orders by price and "1" by time. It starts at "0" to match cb_price
     * being checked in initView.
     */
    private String sortType = "0"; // 排序依据0按价格 1按时间
    /**
     * Departure window sent with each query; onActivityResult fills both halves from the filter
     * screen, and empty means no limit.
     */
    private String startTime = ""; // ''（空代表不限） 起飞时间区间，例：11:30-18:00
    private String endTime = "";
    // ''(空代表不限)
    private String flightModel = "";
    private String airWaysCode = "";

    /*
     * 舱位集合
     */
    private ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> mCabinList;
    /*
     * 多选航班集合
     */
    private ArrayList<InternationalFlightListDetailBean> multilList;
    private String adultAndChild;
    private String lineType; // 搜索的航空规则
    private ArrayList<AirInternationalTicketBean> selectTripList; // 查询城市数据集合
    private String airSpace;
    /**
     * The two codes used for this flag are switched by cb_direct; "037002" is the unchecked state.
     */
    private String isDirect = "037002"; // 是否直飞航班,在此赋默认值不限
    /**
     * Sort direction sent as isUp, flipped between "1" and "0" when the active sort button is
     * clicked again.
     */
    private String isUp = "1";
    private String isChildCarry = "037002"; // 老人小孩不能单独乘机标识 取值为：037001，037002
    private String selectTime;
    private String backTime;
    private LinearLayout ll_no_order;
    /*
     * 航班集合
     */
    private ArrayList<InternationalFlightListDetailBean> mList, addMultilList;
    private InternationalFlightListAdapter adapter;
    private InternationaMultilListAdapter multilListAdapter;
    // 用来判断当前所处第几个航程
    private int indexof = 4;
    /**
     * Page size sent as pageCount, so each load asks for 5 flights.
     */
    private int pageCount = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multipassflight_list);
        // 设置状态栏颜色
        commonUtils.setStatusBarColor(this);
        // 状态栏字体颜色
        commonUtils.changeStatusBarTextColor(true, this);
        initMethod();
    }

    /**
     * Views and adapters must exist before the first query, because the query and its callback use
     * mList, adapter and the list widgets.
     */
    @Override
    protected void initMethod() {
        initView();
        resetData();
        getFourthInternationalTicketListData(true);
    }

    @Override
    protected void initView() {
        adultAndChild = getIntent().getStringExtra("adultAndChild");
        lineType = getIntent().getStringExtra("lineType");
        selectTripList = (ArrayList<AirInternationalTicketBean>) getIntent().getSerializableExtra("selectTripList");
        multilList = (ArrayList<InternationalFlightListDetailBean>) getIntent().getSerializableExtra("multilList");
        // Labels the last flight chosen so far with the previous leg's cities (index 2 for the
        // third leg). This needs a non-empty multilList and at least three legs in selectTripList.
        multilList.get(multilList.size() - 1).setStartAddress(selectTripList.get(indexof - 2).getStartListBean().getDepotName());
        multilList.get(multilList.size() - 1).setEndAddress(selectTripList.get(indexof - 2).getEndListBean().getDepotName());
        isChildCarry = getIntent().getStringExtra("isChildCarry");
        airSpace = getIntent().getStringExtra("airSpace");
        pelv_flight_list = (PullToRefreshExpandableListView) findViewById(R.id.pelv_flight_list);
        // BOTH turns on pull-down refresh and pull-up paging, which onRefresh tells apart by the
        // current mode.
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
        mList = new ArrayList<>();
        mCabinList = new ArrayList<>();
        addMultilList = new ArrayList<>();
        // The adapter is given mList and mCabinList and reads them directly, so later changes only
        // need notifyDataSetChanged.
        adapter = new InternationalFlightListAdapter(this, mList, mCabinList);
        pelv_flight_list.getRefreshableView().setAdapter(adapter);
        addListener();
        multilListAdapter = new InternationaMultilListAdapter(multilList, this);
        multilListAdapter.setLineType(lineType);
        multilListAdapter.setIndex(indexof);
        multilListAdapter.setData(selectTripList);
        lv_multipass_flight.setAdapter(multilListAdapter);
        // The date of the fourth leg (index 3) fills the header; converting it first gives the
        // display date text.
        String startDate = commonUtils.getDateToTime(selectTripList.get(indexof - 1).getDate());
        String dateTime = commonUtils.getTimeToDates(startDate);
        // 按照价格从低到高排序
        cb_price.setChecked(true);
        tv_end.setText(selectTripList.get(indexof - 1).getEndListBean().getDepotName());
        tv_start.setText(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        tv_multipass_date.setText(dateTime);
        tv_multipass_week.setText(commonUtils.getWeek1(selectTripList.get(indexof - 1).getDate()));
    }

    public void addListener() {
        mt_tab_text_right.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);
        pelv_flight_list.getRefreshableView().setSelector(android.R.color.transparent); //设置点击背景透明
        pelv_flight_list.getRefreshableView().setOnGroupClickListener(this);
        pelv_flight_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // 下拉刷新,相当于激活了刷新,重新获取了数据,新的数据显示在列表的前面.
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    // 重置,把page重置为1
                    resetData();
                    getFourthInternationalTicketListData(true);
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
                    // YNPULL is cleared by noLoadData after an empty page. Without this check,
                    // each pull-up would request another page past the end.
                    if (!YNPULL) {
                        //所有数据都获取结束了,上拉时不再加载.
                        pelv_flight_list.onRefreshComplete();
                    } else {
                        //加载下一页
                        page++;
                        getFourthInternationalTicketListData(false);
                    }
                }
            }
        });
        // Keeps at most one flight row open: expanding a row collapses all the others, so the
        // single shared cabin list only ever belongs to the open row.
        pelv_flight_list.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        ExpandableListView expandableListView = pelv_flight_list.getRefreshableView();
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
        /*
         * 进行时间排序
         */
        cb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_time.setChecked(true);
                resetData();
                // When time sort is already active, a second click reverses the direction. Coming
                // from price sort, it starts again at isUp "1".
                if ("1".equals(sortType)) {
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
                getFourthInternationalTicketListData(true);
            }
        });
        /*
         * 进行价格排序
         */
        cb_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_price.setChecked(true);
                resetData();
                // Same toggle as the time button, but for price: a repeat click flips isUp, and
                // switching from time sort resets it to "1".
                if ("0".equals(sortType)) {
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
                getFourthInternationalTicketListData(true);
            }
        });
        /*
         * 直飞
         */
        cb_direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any change to the box clears the loaded pages and reloads from page 1 with the
                // new direct-flight value.
                if (isChecked) {
                    isDirect = "037001";
                } else {
                    isDirect = "037002";
                }
                resetData();
                getFourthInternationalTicketListData(true);
            }
        });
    }

    /*
     * 判断是否到最后一程 点击item触发的跳转方法
     */
    private void jumpActivity() {
        // Labels the newly added flight (last in addMultilList) with this leg's start and end city
        // names before it is passed on.
        addMultilList.get(addMultilList.size() - 1).setStartAddress(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        addMultilList.get(addMultilList.size() - 1).setEndAddress(selectTripList.get(indexof - 1).getEndListBean().getDepotName());
        Intent intent;
        // 还有下一程
        if (selectTripList.size() > indexof) {
            intent = new Intent(FourthInternationalTicketListActivity.this, FifthInternationalTicketListActivity.class); // 去第五程
        } else {
            intent = new Intent(FourthInternationalTicketListActivity.this, SelectSpaceInternationalActivity.class); // 去确认订单数据
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectTripList", selectTripList);
        bundle.putSerializable("multilList", addMultilList);
        intent.putExtra("isChildCarry", isChildCarry);
        intent.putExtra("lineType", lineType);
        intent.putExtra("airSpace", airSpace);
        intent.putExtra("adultAndChild", adultAndChild);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /*
     * 获取第四程航班列表数据
     */
    private void getFourthInternationalTicketListData(final Boolean showLoading) {
        ll_no_order.setVisibility(View.GONE);
        pelv_flight_list.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("http://www.ticketapp.example/airticketapi/api/airTicketQuery/v2/searchFlightList"); // 国际机票—航班列表查询
        // Despite the names, endCityCode is this leg's departure city and middleCityCode its
        // arrival city; they are sent as startCityCode and arrCityCode.
        String endCityCode = selectTripList.get(indexof - 1).getStartListBean().getThreeCityCode();
        String middleCityCode = selectTripList.get(indexof - 1).getEndListBean().getThreeCityCode();
        // The three-letter city code is preferred; when it is empty the six-character code is sent
        // instead.
        String endCode = TextUtils.isEmpty(endCityCode) ? selectTripList.get(indexof - 1).getStartListBean().getSixCityCode()
                : endCityCode;
        String middleCode = TextUtils.isEmpty(middleCityCode) ? selectTripList.get(indexof - 1).getEndListBean().getSixCityCode()
                : middleCityCode;
        params.addBodyParameter("startCityCode", endCode);
        params.addBodyParameter("arrCityCode", middleCode);
        params.addBodyParameter("date", selectTripList.get(indexof - 1).getDate());
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("isUp", isUp);
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("airWaysCode", airWaysCode);
        params.addBodyParameter("flightModel", flightModel);
        params.addBodyParameter("isDirect", isDirect);
        params.addBodyParameter("pageNo", "" + page);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("cabinClass", getIntent().getStringExtra("airSpace"));
        // adultAndChild must hold two parts separated by "-". For example "2-1" sends adtNum 2 and
        // chdNum 1; a value without "-" would throw here.
        params.addBodyParameter("adtNum", adultAndChild.split("-")[0]);
        params.addBodyParameter("chdNum", adultAndChild.split("-")[1]);
        post("1", params, showLoading, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                commonUtils.stopLoadingRing();
                // On the first network error the list is reset and the query runs again once.
                // Because nothing sets YN_REREQUEST back to true, later errors only undo the page
                // step and stop the refresh spinner.
                if ("onError".equals(result)) {
                    if (YN_REREQUEST) {
                        resetData();
                        getFourthInternationalTicketListData(true);
                    } else {
                        if (page > 1) {
                            page--; // 当无数据时,将page++后的回调为原来的页数;
                        }
                        pelv_flight_list.onRefreshComplete();
                    }
                    YN_REREQUEST = false;
                } else {
                    String analysisJSON = CommonMethod.analysisJSON1(result);
                    if (!CommonMethod.judgmentString(analysisJSON)) {
                        InternationalFlightListBean mInternationalFlightListBean = GsonUtil.parse(analysisJSON, InternationalFlightListBean.class);
                        if (mInternationalFlightListBean != null) {
                            ArrayList<InternationalFlightListDetailBean> mTemporaryList = mInternationalFlightListBean.getFlightList();
                            if (mTemporaryList != null) {
                                // An empty page marks the end of the data and turns off pull-up
                                // paging; a non-empty page turns it back on. addAll is harmless
                                // when the page is empty.
                                if (mTemporaryList.size() <= 0) {
                                    // 当没获取到可提供座位的航班时,就设置方法基于上拉刷新不可用,置底显示
                                    noLoadData();
                                } else {
                                    yesLoadData();
                                }
                                mList.addAll(mTemporaryList);
                            } else {
                                // A missing flight list or an unusable response undoes the page++
                                // done before the pull-up, so the next pull asks for the same page
                                // again.
                                if (page > 1) {
                                    page--; // 当无数据时,将page++后的回调为原来的页数;
                                }
                            }
                        }
                    } else {
                        if (page > 1) {
                            page--; // 当无数据时,将page++后的回调为原来的页数;
                        }
                    }
                    // The empty view is shown only when no page has produced any flight at all,
                    // not just when the last page was empty.
                    if (mList.size() > 0) {
                        ll_no_order.setVisibility(View.GONE);
                        pelv_flight_list.setVisibility(View.VISIBLE);
                    } else {
                        pelv_flight_list.setVisibility(View.GONE);
                        ll_no_order.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged(); // 更新值
                    pelv_flight_list.onRefreshComplete();
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void searchCabinData(final int groupPosition) {
        // The cabin list is cleared before the request, so a failed lookup never leaves another
        // flight's cabins in the adapter.
        mCabinList.clear();
        RequestParams params = new RequestParams("http://www.ticketapp.example/airticketapi/api/airTicketQuery/v1/searchCabinPriceList"); // 国际机票—查询舱位
        params.addBodyParameter("segmentId", mList.get(groupPosition).getSegmentId());
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultAll = new JSONObject(result);
                    // The response wraps a JSON string under values.result. That string is parsed
                    // twice: once for code and msg, and once into the cabin bean.
                    JSONObject values = resultAll.getJSONObject("values");
                    String json = values.getString("result");
                    JSONObject resultTo = new JSONObject(json);
                    String code = resultTo.getString("code");

                    InternationalCabinDataBean cabinBean = GsonUtil.parse(json, InternationalCabinDataBean.class);
                    if ("000000".equals(code)) {
                        // 舱位数据请求成功
                        addMultilList.clear();
                        // Copies the earlier legs' choices and appends the tapped flight, so for a
                        // four-leg selection the new flight sits at index 3 (indexof - 1).
                        addMultilList.addAll(multilList);
                        // 添加当前点击的数据
                        addMultilList.add(mList.get(groupPosition));
                        if (cabinBean != null) {
                            int size = cabinBean.getCabinList().size();
                            // With more than one cabin the row expands so the adapter can show the
                            // choices, and it gets everything it needs to continue the booking.
                            if (size > 1) {
                                mCabinList.addAll(cabinBean.getCabinList());
                                // 设置到航班列表适配器
                                adapter.setData(selectTripList, addMultilList, isChildCarry, lineType, airSpace, groupPosition, indexof, selectTime, backTime, adultAndChild);
                                adapter.notifyDataSetChanged();
                                ExpandableListView expandableListView = pelv_flight_list.getRefreshableView();
                                expandableListView.expandGroup(groupPosition, true);
                            } else if (size == 1) {
                                // With exactly one cabin no choice is needed: it is attached to
                                // the flight at index indexof - 1, which is the flight just added
                                // only when multilList held three earlier legs.
                                addMultilList.get(indexof - 1).setCabin(cabinBean.getCabinList().get(size - 1));
                                // The order type depends on the search type; for any other
                                // lineType no order type is set.
                                if ("goAndBackInternational".equals(lineType)) { // 国际往返
                                    addMultilList.get(indexof - 1).setOrderType("A08002");
                                } else if ("internationalMultiPath".equals(lineType)) { // 国际多程
                                    addMultilList.get(indexof - 1).setOrderType("A08004");
                                }
                                jumpActivity();
                            } else {
                                showContent("暂无可提供舱位");
                            }
                        } else {
                            showContent(resultTo.getString("msg"));
                        }
                    } else {
                        // 舱位数据获取失败
                        showContent(resultTo.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(R.string.net_erro1);
                }
            }
        });
    }

    /**
     * 筛选数据后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 903 is both the request code used when opening the filter screen and the result code
        // this screen expects back; other results are ignored.
        if (requestCode == 903 && resultCode == 903) {
            String isTime = data.getStringExtra("flyTime");
            // A time range such as "11:30-18:00" splits into startTime "11:30" and endTime
            // "18:00"; the unlimited choice clears both.
            if ("不限".equals(isTime)) {
                startTime = "";
                endTime = "";
            } else {
                startTime = isTime.split("-")[0];
                endTime = isTime.split("-")[1];
            }
            // The plane model and airline also map the unlimited choice to an empty string, which
            // the query treats as no restriction.
            flightModel = data.getStringExtra("planeType");
            if ("不限".equals(flightModel)) {
                flightModel = "";
            }
            airWaysCode = (data.getStringExtra("planeCompanyCode"));
            if ("不限".equals(airWaysCode)) {
                airWaysCode = "";
            }
            // Filters change the result set, so paging restarts from page 1 before reloading.
            resetData();
            getFourthInternationalTicketListData(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mt_tab_image_left:
                finish();
                break;
            case R.id.mt_tab_text_right:
                Intent intent = new Intent(FourthInternationalTicketListActivity.this, InternationalFlightFilterConditionActivity.class);
                Bundle bundle = new Bundle();
                // The flights loaded so far are handed to the filter screen along with the
                // request.
                bundle.putSerializable("mList", mList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 903);
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Cabin lookup first requires a logged-in user, and then a completed profile; otherwise
        // the user is sent to log in or to fill in their data.
        if (!CommonMethod.YNUserBackBoolean(context)) {
            CommonMethod.toLogin1(this);
        } else if ("1".equals(SaveData.getName2(context, "isDataComplata"))) {
            showContent(getResources().getString(R.string.ws_data));
            Intent intent = new Intent(context, UserMyDataActivity.class);
            startActivity(intent);
        } else {
            // A tap on an open row closes it. A tap on a closed row records the position and
            // fetches cabins; the row only expands if more than one cabin comes back.
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                adapter.setPosition(groupPosition);
                searchCabinData(groupPosition);
            }
        }
        // Returning true consumes the click, so the list never expands a row by itself and
        // expansion stays under searchCabinData's control.
        return true;
    }

    /**
     * 基本数据,重置
     */
    private void resetData() {
        // Restores the first-page state. The null checks keep it usable even before the lists and
        // adapter are created.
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
     * 设置数据可刷新
     */
    private void yesLoadData() {
        // Re-enables pull-up paging and restores the normal prompts on the bottom (pull-from-end)
        // loading layout only.
        YNPULL = true;
        // 允许底部上拉加载
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(
                context.getResources().getString(R.string.xlistview_header_hint_pull_to_load));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                context.getResources().getString(R.string.xlistview_header_hint_loading));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(
                context.getResources().getString(R.string.xlistview_footer_hint_ready));
    }

    /**
     * 设置数据不可刷新
     */
    private void noLoadData() {
        // Blocks further paging until the next reset, and sets all three bottom prompts to the
        // end-of-list text so pulling up shows that nothing more remains.
        YNPULL = false;
        // 底部上拉说明
        pelv_flight_list
                .getLoadingLayoutProxy(false, true)
                .setPullLabel(
                        context.getResources().getString(
                                R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                context.getResources().getString(
                        R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(
                context.getResources().getString(
                        R.string.xlistview_footer_hint_end));
    }
}
