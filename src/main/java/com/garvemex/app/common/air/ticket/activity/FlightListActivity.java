/*
 * Shows a pageable, expandable list of flights for one route and date, either as a normal search
 * (one-way or round-trip) or as a change search for an existing order, chosen by the "lineType"
 * extra. initView reads the intent and builds the adapter over the shared mList and mCabinList,
 * then each list load runs through getAirList or getEndorseAirList, which append one page to mList
 * and refresh the adapter. Sorting, date changes, filter results and pull-down all call resetData
 * first and then reload from page 1, while pull-up asks for the next page. Tapping a flight
 * fetches its cabin prices into mCabinList and only then expands that group.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.adapter.FlightListAdapter;
import com.garvemex.app.common.air.ticket.bean.AirDetailPassengerBean;
import com.garvemex.app.common.air.ticket.bean.CabinDataBean;
import com.garvemex.app.common.air.ticket.bean.FlightListBean;
import com.garvemex.app.common.air.ticket.bean.FlightListDetailBean;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.myview.FlightDateSelection;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 机票查询结果列表页面
 */
public class FlightListActivity extends BaseActivity implements
        OnClickListener, OnGroupClickListener {

    private ImageView mt_tab_image_left, iv_go;
    private TextView mt_tab_text_right;
    private PullToRefreshExpandableListView pelv_flight_list;
    private LinearLayout ll_loading, ll_no_order;
    private ImageView loadingImageView;

    private CheckBox cb_time, cb_price;
    /**
     * Page number sent as "pageNo"; it starts at 1, goes up by one on each pull-up, and drops back
     * by one when that page brings no usable data.
     */
    private int page = 1;
    /**
     * Whether a pull-up may request another page; noLoadData clears it after an empty page and
     * yesLoadData or resetData set it again.
     */
    private Boolean YN_PULL = true;
    /**
     * Allows one automatic retry after an "onError" result; the callbacks set it to false and
     * nothing sets it back, so there is at most one retry while this activity lives.
     */
    private Boolean YN_REREQUEST = true;
    /**
     * sortType "0" goes with the price box and "1" with the time box, and isUp flips between "1"
     * and "0" on repeated taps; the empty time, model and airline strings are sent as-is to mean
     * no filter.
     */
    private String sortType = "0", startTime = "", endTime = "", flightModel = "", airWaysCode = "", isSelect = "0", isUp = "1";
    private FlightDateSelection time_select;
    private TextView tv_end, tv_start;
    private ResultListBean startListBean, endListBean;
    private String lineType;
    private String fromDate;
    private String mStatus;
    private String mBackTime;

    /**
     * Cabin rows for the one expanded flight; the adapter holds this same list, so it is cleared
     * and refilled in place and never replaced.
     */
    private ArrayList<CabinDataBean.CabinDataBeanDetail> mCabinList;
    // 改签内容
    private String orderId, orderNo, isChildCarry = "037002", flithtTicketPrice, allowEndTime, allowStartTime;
    /**
     * Child passengers passed in for a change search and handed on to the adapter.
     */
    private List<AirDetailPassengerBean> mSelectChildList;
    private FlightListBean flightListBean;
    /**
     * All flight rows loaded so far, one page appended per response; the adapter holds this same
     * instance, so callers clear it through resetData rather than assigning a new list.
     */
    private ArrayList<FlightListDetailBean> mList;
    /**
     * Built in initView for the "endorse", "goAndBack" and "singleLine" line types only.
     */
    private FlightListAdapter adapter;
    private ImageView iv_delete;
    private View headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_list);
        // Runs the view setup and first query in one step, so the first load sees the intent
        // extras that initView has read.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Clears paging and list state before the first request so it asks for page 1.
        resetData();
        if ("endorse".equals(lineType)) {
            getEndorseAirList(true);
        } else {
            getAirList(true);
        }
    }

    /**
     * 改签列表
     */
    private void getEndorseAirList(boolean isShow) {
        // Shows the list and hides the empty view at the start, so that a spinner or pull footer
        // can show while the request runs.
        ll_no_order.setVisibility(View.GONE);
        pelv_flight_list.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams(
                "https://www.airticket.example/planeticketapi/api/planeTicketChange/v2/searchChangeFlightList");
        // The change search looks up flights by order id and date only; the route comes from the
        // order, not from startListBean or endListBean.
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("date", fromDate);
        params.addBodyParameter("sortType", sortType);//排序类型
        params.addBodyParameter("isUp", isUp);//是否升序
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("airWaysCode", airWaysCode);//航空公司代码
        params.addBodyParameter("flightModel", flightModel);//机型
        params.addBodyParameter("pageNo", page + "");
        // Each request asks for 5 rows, so a pull-up for page 3 asks for rows 11 to 15 in the
        // server's order.
        params.addBodyParameter("pageCount", "5");
        post(params, isShow, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The network layer reports failure as the literal string "onError" passed to
                // onSuccess, not as an exception.
                if ("onError".equals(result)) {
                    // On the first failure the list is cleared and page 1 is asked for again;
                    // after that, failures only undo the page step and stop the spinner.
                    if (YN_REREQUEST) {
                        resetData();
                        getEndorseAirList(true);
                    } else {
                        // Undoes the pull-up page++: if page 3 fails, page goes back to 2 so the
                        // next pull asks for page 3 again; page 1 is never moved below 1.
                        if (page > 1) {
                            page--;
                        }
                        pelv_flight_list.onRefreshComplete();
                    }
                    YN_REREQUEST = false;
                } else {
                    // analysisJSON1 pulls the payload out of the response and judgmentString
                    // checks whether it holds anything; only a non-empty payload is parsed.
                    String jsonData = CommonMethod.analysisJSON1(result);
                    if (!CommonMethod.judgmentString(jsonData)) {
                        flightListBean = GsonUtil.parse(jsonData,
                                FlightListBean.class);
                        if (flightListBean != null) {
                            ArrayList<FlightListDetailBean> refreshInfo = flightListBean
                                    .getFlightList();
                            if (refreshInfo != null) {
                                // An empty page turns the pull-up footer into an end label and
                                // blocks more pull-ups; a non-empty page enables them again.
                                if (refreshInfo.size() <= 0) {
                                    noLoadData();
                                } else {
                                    yesLoadData();
                                }
                                // Rows are appended, not replaced, which is why every new query
                                // must call resetData first or old rows would stay on top.
                                mList.addAll(refreshInfo);
                            } else {
                                // A null flight list counts as a failed page, so the page number
                                // is stepped back just as for an empty payload.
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
                    // The empty view depends on the total rows loaded, not on this page, so a
                    // later empty page keeps the earlier rows on screen.
                    if (mList.size() > 0) {
                        ll_no_order.setVisibility(View.GONE);
                        pelv_flight_list.setVisibility(View.VISIBLE);
                    } else {
                        pelv_flight_list.setVisibility(View.GONE);
                        ll_no_order.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Ends the pull animation in every non-error branch, including the paths where
                    // parsing failed.
                    pelv_flight_list.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 获取航班列表
     */
    private void getAirList(Boolean isShow) {
        ll_no_order.setVisibility(View.GONE);
        pelv_flight_list.setVisibility(View.VISIBLE);
        // 正常订单
        RequestParams params = new RequestParams(
                "https://www.airticket.example/planeticketapi/api/planeTicketQuery/v1_1/searchFlightList");
        // The normal search sends the departure and arrival codes from the two serialized route
        // beans, so both extras must be present for this path.
        params.addBodyParameter("startCityCode", startListBean.getDepotCode());
        params.addBodyParameter("arrCityCode", endListBean.getDepotCode());
        params.addBodyParameter("date", fromDate);
        params.addBodyParameter("sortType", sortType);//排序类型
        params.addBodyParameter("isUp", isUp);//是否升序
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("airWaysCode", airWaysCode);//航空公司代码
        params.addBodyParameter("flightModel", flightModel);//机型
        // isSelect is "1" only after the 905 result; resetData and pull-up set it back to "0".
        params.addBodyParameter("isSelect", isSelect);//是否选座 0:否 1:是
        params.addBodyParameter("pageNo", page + "");
        params.addBodyParameter("pageCount", "5");
        post(params, isShow, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Same retry and page-undo rules as the change search, but the parsed bean stays
                // local instead of going into flightListBean.
                if ("onError".equals(result)) {
                    if (YN_REREQUEST) {
                        resetData();
                        getAirList(true);
                    } else {
                        if (page > 1) {
                            page--;
                        }
                        pelv_flight_list.onRefreshComplete();
                    }
                    YN_REREQUEST = false;
                } else {
                    String jsonData = CommonMethod.analysisJSON1(result);
                    if (!CommonMethod.judgmentString(jsonData)) {
                        FlightListBean listBean = GsonUtil.parse(jsonData,
                                FlightListBean.class);
                        if (listBean != null) {
                            ArrayList<FlightListDetailBean> refreshInfo = listBean
                                    .getFlightList();
                            if (refreshInfo != null) {
                                if (refreshInfo.size() <= 0) {
                                    noLoadData();
                                } else {
                                    yesLoadData();
                                }
                                mList.addAll(refreshInfo);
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
     * 获取航班舱位价格
     */
    @SuppressLint("NewApi")
    private void searchCabinData(final int groupPosition) {
        // Clears the previous flight's cabins before the request, so a failed or slow reply never
        // shows one flight's cabins under another.
        mCabinList.clear();
        RequestParams params = new RequestParams(
                "https://www.airticket.example/planeticketapi/api/planeTicketQuery/v1_1/searchCabinData");
        // groupPosition indexes mList, so it must be read before any reset empties the list.
        params.addBodyParameter("flightId", mList.get(groupPosition)
                .getFlightId());
        // An empty or missing "isChildCarry" extra falls back to the default code both for this
        // request and for the adapter.
        if (TextUtils.isEmpty(isChildCarry)) {
            isChildCarry = "037002";
        }
        params.addBodyParameter("isChildCarry", isChildCarry);
        // For a change search the passenger id from the intent is sent with isChange "1"; normal
        // searches send both as empty strings.
        if ("endorse".equals(lineType)) {
            params.addBodyParameter("isChange", "1");
            params.addBodyParameter("psgId", getIntent().getStringExtra("psgId"));
        } else {
            params.addBodyParameter("isChange", "");
            params.addBodyParameter("psgId", "");
        }
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply nests a JSON string under values.result; that string is parsed
                    // twice, once for the code and message and once into CabinDataBean.
                    String values = jsonObject.getJSONObject("values").getString("result");
                    JSONObject js = new JSONObject(values);
                    String code = js.getString("code");
                    CabinDataBean cabinDataBean = GsonUtil.parse(values, CabinDataBean.class);
                    // Only this one code counts as success; any other code shows the server's
                    // "msg" text and leaves the group closed.
                    if ("000000".equals(code)) {
                        mCabinList.addAll(cabinDataBean.getCabinList());
                        // Checks that the index still exists, since a refresh may have emptied
                        // mList while the request ran; the setDate call passes this flight's
                        // airports, times, model and airline to the adapter.
                        if (mList.size() > groupPosition) {
                            adapter.setDate(fromDate, mList.get(groupPosition).getStartAirPort(),
                                    mList.get(groupPosition).getArrAirPort(),
                                    mList.get(groupPosition).getFlightModel(),
                                    mList.get(groupPosition).getAirWaysName(),
                                    mList.get(groupPosition).getStartTime(),
                                    mList.get(groupPosition).getArrTime());
                        }
                        // The group is expanded only after the cabins are in the adapter, and the
                        // expand listener then closes every other group.
                        adapter.setIsChildCarry(isChildCarry);
                        adapter.notifyDataSetChanged();
                        ((ExpandableListView) pelv_flight_list.getRefreshableView()).expandGroup(groupPosition, true);
                    } else {
                        showContent(js.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the group stays closed and no message is
                    // shown.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // 单程往返状态
        lineType = getIntent().getStringExtra("lineType");
        // 出发日期
        fromDate = getIntent().getStringExtra("selectTime");
        mBackTime = getIntent().getStringExtra("backTime");
        mSelectChildList = (List<AirDetailPassengerBean>) getIntent().getSerializableExtra("selectChildList");
        isChildCarry = getIntent().getStringExtra("isChildCarry");
        // 航班价格
        flithtTicketPrice = getIntent().getStringExtra("price");
        // Both route beans are read even for a change search, where they are used only if present;
        // the normal path later reads their names and codes without a null check.
        startListBean = (ResultListBean) getIntent().getExtras().getSerializable("startListBean");
        endListBean = (ResultListBean) getIntent().getExtras().getSerializable("endListBean");
        pelv_flight_list = (PullToRefreshExpandableListView) this.findViewById(R.id.pelv_flight_list);
        // BOTH enables pull-down to reload page 1 and pull-up to fetch the next page; onRefresh
        // tells them apart by the current mode.
        pelv_flight_list.setMode(PullToRefreshBase.Mode.BOTH);
        pelv_flight_list.getRefreshableView().setChildDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        time_select = (FlightDateSelection) this.findViewById(R.id.time_select);
        mt_tab_image_left = (ImageView) this.findViewById(R.id.mt_tab_image_left);
        iv_go = (ImageView) this.findViewById(R.id.iv_go);
        tv_end = (TextView) this.findViewById(R.id.tv_end);
        tv_start = (TextView) this.findViewById(R.id.tv_start);
        cb_time = (CheckBox) this.findViewById(R.id.cb_time);
        cb_price = (CheckBox) this.findViewById(R.id.cb_price);
        ll_loading = (LinearLayout) this.findViewById(R.id.ll_loading);
        loadingImageView = (ImageView) this.findViewById(R.id.loadingImageView);
        iv_delete = (ImageView) this.findViewById(R.id.iv_delete);
        ll_no_order = (LinearLayout) this.findViewById(R.id.ll_no_order);
        mt_tab_text_right = (TextView) this.findViewById(R.id.mt_tab_text_right);

        // Both lists are created before the adapter so the adapter and this activity share the
        // same instances.
        mList = new ArrayList<FlightListDetailBean>();
        mCabinList = new ArrayList<CabinDataBean.CabinDataBeanDetail>();
        // Only round trips pass the return date to the adapter; change and one-way searches use
        // the same shorter constructor.
        if ("endorse".equals(lineType)) {
            adapter = new FlightListAdapter(FlightListActivity.this, mList,
                    mCabinList);
        } else if ("goAndBack".equals(lineType)) {
            adapter = new FlightListAdapter(FlightListActivity.this, mList,
                    mCabinList, mBackTime);
        } else if ("singleLine".equals(lineType)) {
            adapter = new FlightListAdapter(FlightListActivity.this, mList,
                    mCabinList);
        }
        pelv_flight_list.getRefreshableView().setAdapter(adapter);
        addListener();
        // Marks the price box as the starting sort to match the default sortType "0".
        cb_price.setChecked(true);

        // A change search takes its route labels, airport codes, order ids, price and passengers
        // straight from intent strings instead of the route beans.
        if ("endorse".equals(lineType)) {
            iv_go.setVisibility(View.VISIBLE);
            iv_go.setBackgroundResource(R.drawable.ic_change_sign);
            tv_start.setText(getIntent().getStringExtra("start"));
            tv_end.setText(getIntent().getStringExtra("end"));
            orderId = getIntent().getStringExtra("orderId");
            orderNo = getIntent().getStringExtra("orderNo");
            time_select.setData(getIntent().getStringExtra("startDepotCode"), getIntent().getStringExtra("endDepotCode"));
            adapter.setEndorseData(lineType, flithtTicketPrice, getIntent().getStringExtra("psgId"), orderId, orderNo);
            adapter.setSelectChildList(mSelectChildList);
        } else {
            if ("goAndBack".equals(lineType)) {
                // 去程选中状态
                SharedPreferencesUtils.setParam(context, "STATUS", "0");
                iv_go.setVisibility(View.VISIBLE);
                iv_go.setBackgroundResource(R.drawable.ic_go);
                // Despite its name, this holds the return date from "backTime", which the adapter
                // gets along with the outbound date.
                String fromTime = getIntent().getStringExtra("backTime");
                adapter.setData(lineType, startListBean, endListBean, fromTime, fromDate);
            } else if ("singleLine".equals(lineType)) {
                SharedPreferencesUtils.setParam(context, "STATUS", "");
                iv_go.setVisibility(View.GONE);
            }
            // These lines run for both non-change types and need both route beans.
            tv_end.setText(endListBean.getDepotName());
            tv_start.setText(startListBean.getDepotName());
            time_select.setData(startListBean.getDepotCode(), endListBean.getDepotCode());
        }
    }

    /**
     * 所有监听
     */
    public void addListener() {
        mt_tab_text_right.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        // A transparent selector removes the default highlight on tapped rows.
        pelv_flight_list.getRefreshableView().setSelector(
                android.R.color.transparent);
        pelv_flight_list.getRefreshableView().setOnGroupClickListener(this);
        pelv_flight_list
                .setOnRefreshListener(new OnRefreshListener<ExpandableListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ExpandableListView> refreshView) {
                        // Pull-down always starts over from page 1 without the blocking dialog,
                        // since the pull header already shows progress.
                        if (Mode.PULL_FROM_START == refreshView
                                .getCurrentMode()) {
                            resetData();
                            if ("endorse".equals(lineType)) {
                                getEndorseAirList(false);
                            } else {
                                getAirList(false);
                            }
                        } else if (Mode.PULL_FROM_END == refreshView
                                .getCurrentMode()) {
                            // A pull-up always asks for the next page with seat selection off.
                            isSelect = "0";
                            if (YN_PULL) {
                                page++;
                                if ("endorse".equals(lineType)) {
                                    getEndorseAirList(false);
                                } else {
                                    getAirList(false);
                                }
                            } else {
                                // When the last page came back empty, the pull-up just stops its
                                // animation instead of sending a request.
                                pelv_flight_list.onRefreshComplete();
                            }
                        }
                    }
                });
        pelv_flight_list.getRefreshableView().setOnGroupExpandListener(
                new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Collapses every group but the one just opened, so mCabinList, which
                        // holds one flight's cabins, is never shown under two flights.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            if (groupPosition != i) {
                                ((ExpandableListView) pelv_flight_list
                                        .getRefreshableView())
                                        .collapseGroup(i);
                            }
                        }
                    }
                });
        // 改签和往返日期
        time_select.getMySelect(new FlightDateSelection.getSelectTime() {

            @Override
            public void setDate(final String date) {
                // A new date from the date bar replaces fromDate for every later request and is
                // also passed to the adapter.
                fromDate = date;
                adapter.setmBackTime(fromDate);
                resetData();
                if ("endorse".equals(lineType)) {
                    getEndorseAirList(true);
                } else {
                    getAirList(true);
                }
            }
        });

        // 时间排序
        cb_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the box on every tap, so tapping the active box keeps it checked and
                // only flips the direction.
                cb_time.setChecked(true);
                resetData();
                // Tapping the active time sort flips the direction; switching from price starts
                // ascending. Example: price ascending ("0","1"), tap time gives ("1","1"), tap
                // again gives ("1","0").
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
                if ("endorse".equals(lineType)) {
                    getEndorseAirList(true);
                } else {
                    getAirList(true);
                }
            }
        });
        // 价格排序
        cb_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the time handler: price "0" flips isUp when already active and resets
                // it to "1" when coming from time.
                cb_price.setChecked(true);
                resetData();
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
                if ("endorse".equals(lineType)) {
                    getEndorseAirList(true);
                } else {
                    getAirList(true);
                }
            }
        });
    }

    // Activity回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 902 with result 903 brings back a new date and the allowed change window;
        // the window is stored in fields and is not sent with the requests here.
        if (requestCode == 902 && resultCode == 903) {
            fromDate = data.getStringExtra("date");
            adapter.setmBackTime(fromDate);
            allowEndTime = data.getStringExtra("allowEndTime");// 允许改签的截止时间期
            allowStartTime = data.getStringExtra("allowStartTime");// 允许改签的起始时间
            // Keeps the date bar in step with a date picked on the other screen before the reload.
            time_select.setTextTime(fromDate);
            // 请求数据
            resetData();
            if ("endorse".equals(lineType)) {
                getEndorseAirList(true);
            } else {
                getAirList(true);
            }
        } else if (requestCode == 903 && resultCode == 903) {
            // 起飞时间
            String flyTime = data.getStringExtra("flyTime");
            // The "不限" choice clears a filter to an empty string, which the requests send to mean
            // no restriction.
            if ("不限".equals(flyTime)) {
                startTime = "";
                endTime = "";
            } else {
                // Any other value is split on "-" into start and end time, so "A-B" gives
                // startTime "A" and endTime "B"; the value must contain a "-".
                startTime = flyTime.split("-")[0];
                endTime = flyTime.split("-")[1];
            }
            // 机型
            flightModel = data.getStringExtra("planeType");
            if ("不限".equals(flightModel)) {
                flightModel = "";
            }
            // 航空公司
            airWaysCode = data.getStringExtra("planeCompanyCode");
            if ("不限".equals(airWaysCode)) {
                airWaysCode = "";
            }
            // 请求数据
            resetData();
            if ("endorse".equals(lineType)) {
                getEndorseAirList(true);
            } else {
                getAirList(true);
            }
        } else if (requestCode == 905 && resultCode == 905) {
            // Result 905 reloads page 1; for normal searches isSelect is set to "1" after
            // resetData, which would otherwise reset it to "0".
            resetData();
            if ("endorse".equals(lineType)) {
                getEndorseAirList(true);
            } else {
                isSelect = "1";
                getAirList(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mt_tab_text_right:// 过滤
                Intent intent = new Intent(FlightListActivity.this,
                        FlightFilterConditionActivity.class);
                Bundle bundle = new Bundle();
                // Sends the rows loaded so far, not the full result set, to the filter screen.
                bundle.putSerializable("mList", mList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 903);
                break;
            case R.id.mt_tab_image_left:
                this.finish();
                break;
            case R.id.iv_delete:
                // Hides the header layout for the rest of this screen's life; nothing here shows
                // it again.
                View header = findViewById(R.id.layout_header);
                header.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 点击事件
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onGroupClick(ExpandableListView parent, View v,
                                final int groupPosition, long id) {
        // A user who is not logged in is sent to login and the tapped flight stays closed.
        if (!CommonMethod.YNUserBackBoolean(context)) {
            CommonMethod.toLogin1(this);
        } else {
            // A tap on an open flight closes it; a tap on a closed one loads cabins first, and
            // searchCabinData expands it on success.
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                // 保存自身选中状态
                adapter.setPosition(groupPosition);
                searchCabinData(groupPosition);
            }
        }
        // Returning true stops the list from expanding the group on its own, so a group opens only
        // after its cabin data has arrived.
        return true;
    }

    /**
     * Returns to page 1 with pull-up enabled and seat selection off, and empties both shared lists
     * so the next response is not appended to old rows.
     */
    private void resetData() {
        isSelect = "0";
        page = 1;
        YN_PULL = true;
        if (mList != null)
            mList.clear();
        if (mCabinList != null)
            mCabinList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Restores the normal pull-up labels after a page with rows; getLoadingLayoutProxy(false,
     * true) changes only the bottom loading layout.
     */
    private void yesLoadData() {
        YN_PULL = true;
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(
                context.getResources().getString(
                        R.string.xlistview_header_hint_pull_to_load));
        pelv_flight_list.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(
                        context.getResources().getString(
                                R.string.xlistview_header_hint_loading));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(
                context.getResources().getString(
                        R.string.xlistview_footer_hint_ready));
    }

    /**
     * After an empty page, sets all three bottom labels to the end-of-list text, and onRefresh
     * then ends any further pull-up at once.
     */
    private void noLoadData() {
        YN_PULL = false;
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(
                context.getResources().getString(
                        R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                context.getResources().getString(
                        R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(
                        context.getResources().getString(
                                R.string.xlistview_footer_hint_end));
    }
}
