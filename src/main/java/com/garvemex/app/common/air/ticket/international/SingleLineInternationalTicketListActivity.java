/*
 * Shows a one-way international flight search as a paged pull-to-refresh list, and lets the user
 * re-sort, filter, change the date and pick a flight. initView reads the trip, date, passenger and
 * cabin extras, binds the views and wires the listeners. Every change of date, sort, direct-only
 * flag or filter calls resetData and then getSingleLineInternationalListData, which posts one page
 * and appends the parsed flights to mList, the list the adapter also holds. Pull gestures go
 * through listener2 to the handler: pull-down restarts at page 1, and pull-up fetches the next
 * page while YNPULL allows. Tapping a row forwards the chosen flight and the trip data to the
 * cabin selection screen.
 */
package com.garvemex.app.common.air.ticket.international;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.activity.InternationalFlightFilterConditionActivity;
import com.garvemex.app.common.air.ticket.adapter.InternationalSingleLineFlightListAdapter;
import com.garvemex.app.common.air.ticket.bean.AirInternationalTicketBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.InternationalFlightDateSelection;
import com.garvemex.app.net.Net_Base;

import java.text.ParseException;
import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 国际机票  单程页面
 */
public class SingleLineInternationalTicketListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Departure date sent as the "date" parameter; it starts from the "selectTime" extra and is
     * replaced by the date picker, the next-day button and the 902 date result.
     */
    private String fromDate;
    private InternationalFlightDateSelection time_select;
    private ImageView mt_tab_image_left;
    private TextView mt_tab_text_right;
    private TextView tv_end;
    private TextView tv_start;
    private CheckBox cb_time;
    private CheckBox cb_price;
    private CheckBox cb_direct;
    private PullToRefreshListView flight_list;
    /**
     * True while another page may exist; it is set false when a page returns fewer than pageCount
     * rows or the list ends up empty, and resetData sets it back to true.
     */
    private Boolean YNPULL = true;
    /**
     * One-based trip index; indexof - 1 picks the trip from selectTripList, so with 1 the first
     * trip supplies the cities for the header and the query.
     */
    private int indexof = 1;
    private InternationalSingleLineFlightListAdapter adapter;
    /**
     * Accumulated flights across pages; the adapter holds this same list, so it is cleared and
     * appended in place and never replaced.
     */
    private ArrayList<InternationalFlightListDetailBean> mList;
    private TextView tv_ticket_refresh;
    private LinearLayout ll_no_order;
    private ILoadingLayout endLabels;
    /**
     * 行程信息
     */
    private ArrayList<AirInternationalTicketBean> selectTripList;
    /**
     * 多程数据
     */
    private ArrayList<InternationalFlightListDetailBean> addMultilList;

    /**
     * 请求网络时翻页字段
     */
    private int page = 1;
    /**
     * 请求网络每页条数
     */
    private int pageCount = 5;
    /**
     * Guards the single automatic retry handled in the request callback.
     */
    private Boolean YN_REREQUEST = true;
    /**
     * 排序类型  (0:按价格排序,1:按起飞时间排序)
     */
    private String sortType = "0";
    /**
     * 筛选起飞时间段
     */
    private String startTime = "";
    /**
     * Upper bound of the departure time window; startTime and endTime are both empty when no
     * window is set, and the filter result fills them together.
     */
    private String endTime = "";
    /**
     * 筛选机舱机型
     */
    private String flightModel = "";
    /**
     * 筛选航空公司
     */
    private String airWaysCode = "";
    /**
     * 是否直飞
     */
    private String isDirect = "037002";
    /**
     * 排序,1:升序，0：降序
     */
    private String isUp = "1";
    /**
     * 成人和儿童
     */
    private String adultAndChild;
    /**
     * 判断新生儿是否携带
     */
    private String isChildCarry = "037002";
    /**
     * 选择舱位的类型
     */
    private String airSpace;
    /**
     * Passed unchanged to the cabin selection screen.
     */
    private String lineType;
    private ImageView iv_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_line_international_ticket_list);
        commonUtils.setStatusBarColor(this);
        commonUtils.changeStatusBarTextColor(true, this);
        // initMethod runs after setContentView because initView looks up views by id.
        initMethod();

    }

    /**
     * 初始化方法
     */
    @Override
    protected void initMethod() {
        // initView must run first: it creates mList and the adapter, and sets endLabels, which
        // resetData and the request callback use.
        initView();
        resetData();
        getSingleLineInternationalListData(true);
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        // All extras are read here; selectTripList must hold at least one trip and adultAndChild
        // must contain a dash, because both are indexed later without checks.
        lineType = getIntent().getStringExtra("lineType");

        adultAndChild = getIntent().getStringExtra("adultAndChild");
        fromDate = getIntent().getStringExtra("selectTime");
        selectTripList = (ArrayList<AirInternationalTicketBean>) getIntent().getSerializableExtra("selectTripList");

        isChildCarry = getIntent().getStringExtra("isChildCarry");
        airSpace = getIntent().getStringExtra("airSpace");

        flight_list = findViewById(R.id.pelv_flight_list);
        time_select = findViewById(R.id.time_select);
        mt_tab_image_left = findViewById(R.id.mt_tab_image_left);
        tv_end = findViewById(R.id.tv_end);
        tv_start = findViewById(R.id.tv_start);
        cb_time = findViewById(R.id.cb_time);
        cb_price = findViewById(R.id.cb_price);
        cb_direct = findViewById(R.id.cb_direct);
        tv_ticket_refresh = findViewById(R.id.tv_ticket_refresh);
        ll_no_order = findViewById(R.id.ll_no_order);

        mt_tab_text_right = findViewById(R.id.mt_tab_text_right);
        iv_delete = findViewById(R.id.iv_delete);
        mList = new ArrayList<>();
        addMultilList = new ArrayList<>();
        // The adapter and the activity share mList, so calling notifyDataSetChanged after changing
        // mList is enough to refresh the rows.
        adapter = new InternationalSingleLineFlightListAdapter(this, mList);
        flight_list.setAdapter(adapter);

        // addListener needs the views found above, and it sets endLabels before the first request
        // can return.
        addListener();


        //按价格排序
        cb_price.setChecked(true);

        // The price box is checked just above without a reload, because it listens to clicks only,
        // not to check changes; these labels show the depot names of the trip chosen by indexof.
        tv_end.setText(selectTripList.get(indexof - 1).getEndListBean().getDepotName());
        tv_start.setText(selectTripList.get(indexof - 1).getStartListBean().getDepotName());

    }

    /**
     * getSingleLineInternationalListData  单程常规航班查询接口
     */
    private void getSingleLineInternationalListData(Boolean showLoading) {
        // The empty-state view is hidden before each request; the callback shows it again when no
        // rows came back.
        ll_no_order.setVisibility(View.GONE);
        flight_list.setVisibility(View.VISIBLE);

        RequestParams params = new RequestParams("http://api.example/airticketapi/api/airTicketQuery/v2/searchFlightList");
        //======================出发城市=====================
        String startCityCode = selectTripList.get(indexof - 1).getStartListBean().getThreeCityCode();
        //======================到达城市===================
        String arrCityCode = selectTripList.get(indexof - 1).getEndListBean().getThreeCityCode();
        // When the three-code value is null or empty, the six-code value of the same city bean is
        // sent instead, and likewise for the arrival city.
        if (TextUtils.isEmpty(startCityCode)) {
            startCityCode = selectTripList.get(indexof - 1).getStartListBean().getSixCityCode();
        }
        if (TextUtils.isEmpty(arrCityCode)) {
            arrCityCode = selectTripList.get(indexof - 1).getEndListBean().getSixCityCode();
        }

        // Filters left unset go out as empty strings; sortType and isUp together pick the order,
        // e.g. sortType "1" with isUp "0" asks for departure time descending.
        params.addBodyParameter("startCityCode", startCityCode);
        params.addBodyParameter("arrCityCode", arrCityCode);
        params.addBodyParameter("date", fromDate);
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("isUp", isUp);
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("airWaysCode", airWaysCode);
        params.addBodyParameter("flightModel", flightModel);
        params.addBodyParameter("isDirect", isDirect);     //是否直飞
        // For the same query, page is the only value that differs between the first load and a
        // pull-up load.
        params.addBodyParameter("pageNo", page + "");
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("cabinClass", getIntent().getStringExtra("airSpace"));  //舱位等级组
        // adultAndChild holds the adult and child counts joined by a dash, e.g. "2-1" sends adtNum
        // 2 and chdNum 1.
        params.addBodyParameter("adtNum", adultAndChild.split("-")[0]);  //成人数量
        params.addBodyParameter("chdNum", adultAndChild.split("-")[1]);   //儿童数量
        // showLoading is false only for pull-up paging; pull-down refresh, filter, sort and date
        // changes pass true.
        post("1", params, showLoading, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                commonUtils.stopLoadingRing();
                // On failure the callback receives the literal string "onError" instead of a
                // response body.
                if ("onError".equals(result)) {
                    // Retries once after the first failed request. The flag is never set back to
                    // true, so any later failure in this activity's lifetime steps the page back,
                    // closes the pull indicator and leaves the list as it is.
                    if (YN_REREQUEST) {
                        resetData();
                        getSingleLineInternationalListData(true);
                    } else {
                        if (page > 1) {
                            page = page - 1;
                        }
                        flight_list.onRefreshComplete();
                    }
                    YN_REREQUEST = false;
                } else {//请求成功
                    // On success the body goes through analysisJSON1; when judgmentString returns
                    // true for the extracted JSON, the page counter steps back so the next pull-up
                    // asks for the same page again.
                    String resultJson = CommonMethod.analysisJSON1(result);
                    if (!CommonMethod.judgmentString(resultJson)) {
                        InternationalFlightListBean flightBean = GsonUtil.parse(resultJson, InternationalFlightListBean.class);
                        if (flightBean != null) {
                            ArrayList<InternationalFlightListDetailBean> tempList = flightBean.getFlightList();
                            if (tempList != null) {
                                // A short page marks the end: with pageCount 5, a page of 3
                                // flights ends pull-up loading, while a full page of 5 keeps it on
                                // even if the next page turns out empty.
                                if (tempList.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if (tempList.size() > 0) {
                                    // Rows are appended, not replaced, so starting a new query
                                    // needs resetData first.
                                    mList.addAll(tempList);
                                }
                            } else {
                                //没有更多数据
                                if (page > 1) {
                                    // A missing flight list steps the page back, so the counter
                                    // matches the last page actually loaded; page never drops
                                    // below 1.
                                    page = page - 1;
                                }
                            }
                        }
                    } else {
                        if (page > 1) {
                            page = page - 1;
                        }
                    }
                    // Visibility depends on the whole accumulated list, so an empty later page
                    // keeps earlier rows on screen; an empty list also turns pull-up off.
                    if (mList.size() > 0) {
                        ll_no_order.setVisibility(View.GONE);
                        flight_list.setVisibility(View.VISIBLE);
                    } else {
                        flight_list.setVisibility(View.GONE);
                        ll_no_order.setVisibility(View.VISIBLE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                    // onRefreshComplete closes the pull indicator after both first loads and
                    // pull-up loads.
                    adapter.notifyDataSetChanged();
                    flight_list.onRefreshComplete();
                }
            }
        });
    }


    /**
     * 初始化监听
     */
    public void addListener() {
        mt_tab_text_right.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        // refreshSetListView attaches listener2 to the list and returns the loading layout whose
        // labels pullUp and pullUpEnd switch.
        endLabels = CommonMethod.refreshSetListView(flight_list, endLabels, listener2);

        //查询后一天的航班
        tv_ticket_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getNextDay moves the date forward by one day; if it throws ParseException,
                    // fromDate stays as it was and no request is sent.
                    fromDate = commonUtils.getNextDay(fromDate);
                    time_select.setTextTime(fromDate);
                    resetData();
                    getSingleLineInternationalListData(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        // The date picker reports a new date through setDate, which restarts the query from page
        // 1.
        time_select.getMySelect(new InternationalFlightDateSelection.getSelectTime() {
            @Override
            public void setDate(String date) {
                fromDate = date;
                resetData();
                getSingleLineInternationalListData(true);
            }
        });

        //按时间排序
        cb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checking is forced because a click on an already checked box would otherwise
                // uncheck it.
                cb_time.setChecked(true);
                resetData();

                // Repeated taps flip the order: from price order, the first tap sets time
                // ascending (sortType "1", isUp "1"), a second tap sets isUp "0", and a third sets
                // it back to "1".
                if ("1".equals(sortType)) {          //已按时间排序,则切换升降序
                    if ("1".equals(isUp))
                        isUp = "0";
                    else if ("0".equals(isUp))
                        isUp = "1";
                } else if ("0".equals(sortType)) {      //当前按价格排序, 时间默认按升序请求
                    isUp = "1";
                }
                sortType = "1";
                cb_price.setChecked(false);

                //每次点击都需要从新加载
                resetData();
                getSingleLineInternationalListData(true);
            }
        });

        //按价格排序
        cb_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_price.setChecked(true);
                resetData();

                // The starting state is price order with isUp "1", so the first tap on the already
                // checked price box flips it to "0"; coming from time order, it resets to
                // ascending.
                if ("0".equals(sortType)) {          //按价格排序
                    if ("1".equals(isUp))
                        isUp = "0";
                    else if ("0".equals(isUp))
                        isUp = "1";
                } else if ("1".equals(sortType)) {      //时间排序
                    isUp = "1";
                }
                sortType = "0";
                cb_time.setChecked(false);

                //每次点击都需要从新加载
                resetData();
                getSingleLineInternationalListData(true);
            }
        });

        //是否直飞
        cb_direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This box is the only one with a check-change listener, so any setChecked call on
                // it also triggers a reload; checked sends "037001", unchecked sends the default
                // "037002".
                if (isChecked) {
                    isDirect = "037001";
                } else {
                    isDirect = "037002";
                }
                resetData();
                getSingleLineInternationalListData(true);
            }
        });

        flight_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // addMultilList is rebuilt on each tap to hold only the tapped flight.
                addMultilList.clear();
                // The adapter index is position - 1, so the list position of the first flight row
                // is taken as 1.
                addMultilList.add(adapter.getItem(position - 1));
                // The start and end addresses come from the last trip in selectTripList.
                addMultilList.get(addMultilList.size() - 1).setStartAddress(selectTripList.get(selectTripList.size() - 1).getStartListBean().getDepotName());
                addMultilList.get(addMultilList.size() - 1).setEndAddress(selectTripList.get(selectTripList.size() - 1).getEndListBean().getDepotName());
                Intent intent = new Intent(SingleLineInternationalTicketListActivity.this, SelectSpaceInternationalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectTripList", selectTripList);
                //订单类型
                addMultilList.get(addMultilList.size() - 1).setOrderType("A08001");


                // The trip list, the chosen flight and lineType go in the bundle; the passenger,
                // cabin and child-carry values go as plain extras.
                bundle.putSerializable("multilList", addMultilList);
                bundle.putSerializable("lineType", lineType);

                intent.putExtra("isChildCarry", isChildCarry);
                intent.putExtra("airSpace", airSpace);
                intent.putExtra("adultAndChild", adultAndChild);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
    }

    /**
     * 翻页使用
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        // 更新数据
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Both pull directions only post a message; the handler does the work, with what 1 for
            // pull-down and 2 for pull-up.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    };


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // 下拉刷新
                    resetData();
                    getSingleLineInternationalListData(true);
                    break;
                case 2:
                    // When YNPULL is false no request is made and only the indicator is closed;
                    // otherwise page goes up by one and a request without the loading ring appends
                    // the next page.
                    if (YNPULL) {
                        // 翻页
                        page++;
                        getSingleLineInternationalListData(false);
                    } else {
                        flight_list.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 日期选择和筛选条件的返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 902 with result 903 brings back a new date in the "date" extra, which updates
        // the picker text and restarts the query.
        if (requestCode == 902 && resultCode == 903) {
            fromDate = data.getStringExtra("date");
            time_select.setTextTime(fromDate);

            //从新加载
            resetData();
            getSingleLineInternationalListData(true);

        } else if (requestCode == 903 && resultCode == 903) {
            // Result of the filter screen started with request 903; "flyTime" is either the
            // no-limit sentinel or two bounds joined by a dash, which become startTime and
            // endTime.
            String str = data.getStringExtra("flyTime");
            if ("不限".equals(str)) {
                startTime = "";
                endTime = "";
            } else {
                String[] strings = str.split("-");
                startTime = strings[0];
                endTime = strings[1];
            }
            // The same sentinel on plane type or airline code becomes an empty string, so that
            // filter is sent empty.
            flightModel = data.getStringExtra("planeType");
            if ("不限".equals(flightModel)) {
                flightModel = "";
            }
            airWaysCode = data.getStringExtra("planeCompanyCode");
            if ("不限".equals(airWaysCode)) {
                airWaysCode = "";
            }

            resetData();
            getSingleLineInternationalListData(true);
        }


    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mt_tab_image_left:
                finish();
                break;
            case R.id.mt_tab_text_right:
                // The filter screen receives the flights loaded so far under "mList", and its
                // result comes back to onActivityResult under request code 903.
                intent = new Intent(SingleLineInternationalTicketListActivity.this, InternationalFlightFilterConditionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mList", mList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 903);
                break;
            case R.id.iv_delete:
                // Hides the top message bar; nothing in this activity shows it again.
                findViewById(R.id.rl_msg_top).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 请求数据前重置
     */
    private void resetData() {
        // Returns to page 1 and turns paging back on; mList is cleared in place so the adapter
        // keeps its reference, and the null checks cover calls before mList and the adapter exist.
        page = 1;
        YNPULL = true;
        if (mList != null) {
            mList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


}
