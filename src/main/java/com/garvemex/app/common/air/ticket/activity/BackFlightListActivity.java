/*
 * Lists return-leg flights for a trip whose outbound flight is already chosen, reading the
 * outbound details and both city beans from the launching intent. getAirList posts a search with
 * the two cities reversed and appends each page of five results to mList, which the adapter
 * shares. Tapping a flight loads its cabins into the shared mCabinList and expands that one group.
 * Sorting, the date selector, filter results and pull-to-refresh each change query fields, call
 * resetData and reload from page 1. Pulling up asks for the next page and appends it.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.adapter.BackFlightListAdapter;
import com.garvemex.app.common.air.ticket.bean.CabinDataBean;
import com.garvemex.app.common.air.ticket.bean.FlightListBean;
import com.garvemex.app.common.air.ticket.bean.FlightListDetailBean;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.BackDateSelectionNew;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 返程机票列表
 */

public class BackFlightListActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {
    private View headerView;
    private PullToRefreshExpandableListView pelv_flight_list;
    private TextView tv_message, tv_start, tv_end, mt_tab_text_right;
    private LinearLayout ll_no_order;
    private BackDateSelectionNew time_select;
    private ImageView mt_tab_image_left, iv_back, iv_delete;
    private CheckBox cb_time, cb_price;
    /**
     * One-based page sent as pageNo. Pull-up increments it, a failed or list-less load decrements
     * it so the next pull-up retries the same page, and resetData sets it back to 1.
     */
    private int page = 1;
    /**
     * Cleared by noLoadData when a page comes back empty, after which pull-up only closes the
     * spinner and sends no request. yesLoadData and resetData set it true again.
     */
    private Boolean YN_PULL = true;//是否加载更多
    /**
     * Only ever set to false, so only the first "onError" response of this activity triggers the
     * automatic reload from page 1.
     */
    private Boolean YN_REREQUEST = true;//请求出错时只重新请求一次

    /**
     * Mostly copied from intent extras in initView. backTime is the return date sent as the date
     * parameter and is replaced by the date selector or by a 902/903 result.
     */
    private String lineType, fromDate, backTime, searTime, isLapse, allowEndTime, allowStartTime, flightNo, price, startCabinId, isChildCarry, goTime;
    /**
     * Search state that persists across reloads, because resetData only touches isSelect. Empty
     * startTime, endTime, flightModel and airWaysCode are what the filter result turns "不限" into.
     * isSelect becomes "1" only through the 905 result.
     */
    private String sortType = "0", startTime = "", endTime = "", flightModel = "", airWaysCode = "", isSelect="0", isUp = "1";
    /**
     * startListBean holds the outbound origin and endListBean the outbound destination, so the
     * return search uses them in reverse.
     */
    private ResultListBean startListBean, endListBean;
    private BackFlightListAdapter adapter;
    /**
     * mList and mCabinList are the same instances handed to the adapter. They are only cleared and
     * appended, never reassigned, which is what keeps the adapter showing current data.
     */
    private ArrayList<FlightListDetailBean> mList;
    private ArrayList<CabinDataBean.CabinDataBeanDetail> mCabinList;
    private String mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_flight_list);

        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();

        // Runs after initView has created the lists and adapter, so the first request starts from
        // page 1 with empty lists.
        resetData();
        getAirList(true);
    }

    /**
     * 获取机票列表
     *
     * @param isShowLoading 是否显示加载框
     */
    private void getAirList(Boolean isShowLoading) {
        // Shows the list while the request runs. The callback switches to ll_no_order if nothing
        // has been accumulated.
        ll_no_order.setVisibility(View.GONE);
        pelv_flight_list.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("https://www.ticketservice.example/planeticketapi/api/planeTicketQuery/v1_1/searchFlightList");
        // The return flight departs from the outbound destination, so the start code comes from
        // endListBean and the arrival code from startListBean.
        params.addBodyParameter("startCityCode", endListBean.getDepotCode());//始发三字码
        params.addBodyParameter("arrCityCode", startListBean.getDepotCode());//达到三字码
        params.addBodyParameter("sortType", sortType); // 0 按价格排序 1 按时间排序
        params.addBodyParameter("date", backTime); // 返程日期
        params.addBodyParameter("isUp", isUp); // 是否升序
        params.addBodyParameter("searTime", searTime);
        params.addBodyParameter("searDate", fromDate);//选择的去的时间
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("airWaysCode", airWaysCode); // 航空公司
        params.addBodyParameter("flightModel", flightModel); // 机型
        params.addBodyParameter("isSelect", isSelect);
        // The page size is fixed at 5, so each successful pull-up adds at most one request's worth
        // of rows to mList.
        params.addBodyParameter("pageNo", "" + page);
        params.addBodyParameter("pageCount", "5");

        post(params, isShowLoading, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String values) {
                // The callback receives the literal string "onError" instead of a response body
                // when the post fails.
                if ("onError".equals(values)) {
                    // On the first failure the list is cleared and page 1 is requested again with
                    // the loading dialog. The flag is cleared right after, so a second failure
                    // takes the else branch.
                    if (YN_REREQUEST) {
                        resetData();
                        getAirList(true);
                    } else {
                        // Rolls back the page that failed, e.g. a failed page 3 leaves page at 2,
                        // so the next pull-up asks for page 3 again.
                        if (page > 1) {
                            page--;
                        }
                        pelv_flight_list.onRefreshComplete();
                    }
                    YN_REREQUEST = false;
                } else {
                    // analysisJSON1 pulls the result text out of the response. When judgmentString
                    // rejects it, nothing is added and the page is rolled back.
                    String result = CommonMethod.analysisJSON1(values);
                    if (!CommonMethod.judgmentString(result)) {
                        FlightListBean backf = GsonUtil.parse(result, FlightListBean.class);
                        if (backf != null) {
                            ArrayList<FlightListDetailBean> data = backf.getFlightList();
                            if (data != null) {
                                // An empty page disables further pull-up through noLoadData. Any
                                // rows restore the normal pull-up labels.
                                if (data.size() <= 0) {
                                    noLoadData();
                                } else {
                                    yesLoadData();
                                }
                                // Appends instead of replacing. Fresh searches therefore depend on
                                // resetData having cleared mList before the request.
                                mList.addAll(data);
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

                    // Decided by everything accumulated so far, not just this page. For example,
                    // an empty page 2 after five rows on page 1 keeps the list visible.
                    if (mList.size() > 0) {
                        ll_no_order.setVisibility(View.GONE);
                        pelv_flight_list.setVisibility(View.VISIBLE);
                    } else {
                        pelv_flight_list.setVisibility(View.GONE);
                        ll_no_order.setVisibility(View.VISIBLE);
                    }

                    adapter.notifyDataSetChanged();
                    // Always closes the pull indicator, whether or not rows were added.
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
        // Cleared before the request because the adapter shares this list. It only ever holds the
        // cabins of the flight tapped most recently.
        mCabinList.clear();

        RequestParams params = new RequestParams("https://www.ticketservice.example/planeticketapi/api/planeTicketQuery/v1_1/searchCabinData");
        // groupPosition indexes mList, so it must still match the rows the adapter is showing.
        params.addBodyParameter("flightId", mList.get(groupPosition).getFlightId());
        params.addBodyParameter("isChildCarry", isChildCarry);
        params.addBodyParameter("isChange", ""); // 是否是改签
        params.addBodyParameter("psgId", ""); // 乘机人id
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String values) {
                try {
                    // The result field inside values is itself a JSON string. It is parsed once to
                    // read code and msg, and again by Gson into CabinDataBean.
                    JSONObject json = new JSONObject(values);
                    JSONObject valuesJson = json.getJSONObject("values");
                    String result = valuesJson.getString("result");
                    JSONObject resultJson = new JSONObject(result);
                    String code = resultJson.getString("code");
                    CabinDataBean cabinData = GsonUtil.parse(result, CabinDataBean.class);

                    // Cabins are added and the group expanded only for code "000000". Expanding
                    // fires the group-expand listener, which collapses every other group.
                    if ("000000".equals(code)) {
                        if (cabinData != null) {
                            mCabinList.addAll(cabinData.getCabinList());
                        }
                        adapter.notifyDataSetChanged();
                        ((ExpandableListView) pelv_flight_list.getRefreshableView()).expandGroup(groupPosition, true);
                    } else {
                        // Any other code shows the server's msg and leaves the group collapsed
                        // with mCabinList empty.
                        String msg = resultJson.getString("msg");
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the tap has no visible effect.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void initView() {
        lineType = getIntent().getStringExtra("lineType");
        fromDate = getIntent().getStringExtra("fromDate");
        backTime = getIntent().getStringExtra("backTime");
        searTime = getIntent().getStringExtra("searTime");
        // The "startTime" extra is the outbound departure time shown in tv_message. It is kept in
        // goTime because the startTime field is the filter's time window.
        goTime = getIntent().getStringExtra("startTime");
        flightNo = getIntent().getStringExtra("flightNo");
        isLapse = getIntent().getStringExtra("isLapse");
        isChildCarry = getIntent().getStringExtra("isChildCarry");
        startCabinId = getIntent().getStringExtra("startCabinId");
        price = getIntent().getStringExtra("price");
        // getExtras() must be non-null and both beans present, since getAirList and the labels
        // below dereference them.
        startListBean = (ResultListBean) getIntent().getExtras().getSerializable("startListBean");
        endListBean = (ResultListBean) getIntent().getExtras().getSerializable("endListBean");

        pelv_flight_list = (PullToRefreshExpandableListView) findViewById(R.id.pelv_flight_list);
        // BOTH mode lets the refresh listener tell a pull from the top (reload) from a pull from
        // the bottom (next page).
        pelv_flight_list.setMode(PullToRefreshBase.Mode.BOTH);
        pelv_flight_list.getRefreshableView().setChildDivider(
                new ColorDrawable(getResources().getColor(R.color.white)));

        tv_message = (TextView) findViewById(R.id.tv_message);
        // fromDate must be a numeric string, or Long.parseLong throws and the activity fails to
        // start.
        tv_message.setText("已选择去程  " + commonUtils.getTimeAndDatess1(Long.parseLong(fromDate)) + " " + goTime + " " + flightNo + " ¥" + price);

        time_select = (BackDateSelectionNew) findViewById(R.id.time_select);
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_start = (TextView) findViewById(R.id.tv_start);
        cb_time = (CheckBox) findViewById(R.id.cb_time);
        cb_price = (CheckBox) findViewById(R.id.cb_price);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);

        mList = new ArrayList<>();
        mCabinList = new ArrayList<>();
        adapter = new BackFlightListAdapter(this, mList, mCabinList);
        pelv_flight_list.getRefreshableView().setAdapter(adapter);
        // Passes the outbound cabin id and isLapse to the adapter alongside the shared lists.
        adapter.setData(startCabinId, isLapse);

        addListener();

        // Matches the default sortType "0", so the price tab starts out as the active sort.
        cb_price.setChecked(true);
        // Labels are swapped like the request codes, showing the return direction.
        tv_start.setText(endListBean.getDepotName());
        tv_end.setText(startListBean.getDepotName());
        time_select.setData(startListBean.getDepotCode(), endListBean.getDepotCode());

        // A "goAndBack" trip stores STATUS "1" in shared preferences and shows iv_back. Any other
        // lineType hides it.
        if ("goAndBack".equals(lineType)) {
            SharedPreferencesUtils.setParam(context, "STATUS", "1");
            iv_back.setVisibility(View.VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);
        }
    }

    public void addListener() {
        mt_tab_text_right.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);
        iv_delete.setOnClickListener(this);

        // A transparent selector removes the default highlight on group taps.
        pelv_flight_list.getRefreshableView().setSelector(android.R.color.transparent);
        pelv_flight_list.getRefreshableView().setOnGroupClickListener(this);
        pelv_flight_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Pull from the top reloads page 1 without the loading dialog. Pull from the
                // bottom fetches the next page only while YN_PULL is true.
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    resetData();
                    getAirList(false);
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
                    // Pages after the first are always requested with isSelect "0", even after a
                    // 905 result set it to "1".
                    isSelect = "0";
                    if (YN_PULL) {
                        page++;
                        getAirList(false);
                    } else {
                        pelv_flight_list.onRefreshComplete();
                    }
                }
            }
        });

        pelv_flight_list.getRefreshableView().setOnGroupExpandListener(
                new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Keeps at most one group open, which matches mCabinList holding a single
                        // flight's cabins.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            if (groupPosition != i) {// 关闭其他分组
                                ((ExpandableListView) pelv_flight_list
                                        .getRefreshableView()).collapseGroup(i);
                            }
                        }
                    }
                });

        time_select.getMySelect(new BackDateSelectionNew.getSelectTime() {
            @Override
            public void setDate(String string) {
                // A new date from the selector replaces backTime and restarts the search from page
                // 1.
                backTime = string;
                resetData();
                getAirList(true);
            }
        });

        cb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forced back to checked because clicking a checked CheckBox unchecks it. Clicking
                // the active tab flips isUp, while switching tabs starts ascending. For example,
                // price active then tap time gives sortType "1" and isUp "1", and a second tap
                // gives isUp "0".
                cb_time.setChecked(true);
                resetData();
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
                getAirList(true);
                cb_price.setChecked(false);
            }
        });
        cb_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the time tab: a repeat tap flips isUp, and coming from time sort
                // resets isUp to "1".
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
                getAirList(true);
                cb_time.setChecked(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 903 for request 902 carries a new return date. The selector text is updated to
        // match before reloading.
        if (requestCode == 902 && resultCode == 903) {
            backTime = data.getStringExtra("date");
            allowEndTime = data.getStringExtra("allowEndTime");
            allowStartTime = data.getStringExtra("allowStartTime");
            time_select.setTextTime(backTime);
            resetData();
            getAirList(true);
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
            getAirList(true);
        } else if (requestCode == 905 && resultCode == 905) {
            resetData();
            // Set after resetData because resetData puts isSelect back to "0".
            isSelect = "1";
            getAirList(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mt_tab_text_right://筛选
                Intent intent = new Intent(this, FlightFilterConditionActivity.class);
                Bundle filterBundle = new Bundle();
                // Hands the rows loaded so far to the filter screen. Its result returns through
                // request code 903.
                filterBundle.putSerializable("mList", mList);
                intent.putExtras(filterBundle);
                startActivityForResult(intent, 903);
                break;
            case R.id.mt_tab_image_left:
                finish();
                break;
            case R.id.iv_delete:
                // Hides the header block for the rest of this screen's life.
                findViewById(R.id.layout_header).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning true stops the list from toggling the group itself. An unexpanded group opens
        // only after its cabin data arrives in searchCabinData.
        if (parent.isGroupExpanded(groupPosition)) {// 展开的关闭
            parent.collapseGroup(groupPosition);
        } else {
            searchCabinData(groupPosition);
        }
        return true;
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Only clears paging and list state. Sort, date and filter fields are left as they are so
        // the next request keeps them.
        isSelect="0";
        page = 1;
        YN_PULL = true;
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
     * Restores the normal footer labels for pulling up. getLoadingLayoutProxy(false, true)
     * addresses only the end-side loading layout.
     */
    private void yesLoadData() {
        YN_PULL = true;
        pelv_flight_list.getLoadingLayoutProxy(false, true)
                .setPullLabel(
                        context.getResources().getString(
                                R.string.xlistview_header_hint_pull_to_load));
        pelv_flight_list.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(
                        context.getResources().getString(
                                R.string.xlistview_header_hint_loading));
        pelv_flight_list.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(
                        context.getResources().getString(
                                R.string.xlistview_footer_hint_ready));
    }

    /**
     * Sets all three footer labels to the end-of-list hint and stops pull-up from sending
     * requests.
     */
    private void noLoadData() {
        YN_PULL = false;
        pelv_flight_list.getLoadingLayoutProxy(false, true)
                .setPullLabel(
                        context.getResources().getString(
                                R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(
                        context.getResources().getString(
                                R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(
                        context.getResources().getString(
                                R.string.xlistview_footer_hint_end));
    }
}
