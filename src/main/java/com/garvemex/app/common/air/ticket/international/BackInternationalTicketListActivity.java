/*
 * Shows the return leg of an international trip as a paged, sortable and filterable flight list,
 * and fetches cabin prices once a flight is chosen. initView reads the trip legs and the flights
 * already chosen from the intent, then wires the adapters and listeners. After that, initMethod
 * resets paging and asks for page one. Every sort tap, date change, filter result and pull-down
 * runs resetData and then getBackInternationalTicketListData(true), which appends results to
 * mList, a list the group adapter shares. Tapping a flight calls searchCabinData, which either
 * expands that group when there are several cabins or, when there is exactly one, goes straight on
 * to SelectSpaceInternationalActivity through jumpActivity.
 */
package com.garvemex.app.common.air.ticket.international;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.garvemex.app.myview.InternationalFlightDateSelection;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The activity is itself the click listener for the header views and the group-click listener for
 * the flight list; addListener registers both.
 */
public class BackInternationalTicketListActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {

    private ImageView mt_tab_image_left;
    private ImageView iv_back;
    private TextView mt_tab_text_right;
    private TextView tv_start;
    private TextView tv_end;

    private CheckBox cb_time;
    private CheckBox cb_price;
    private CheckBox cb_direct;
    private CustomListView lv_multipass_flight;

    private InternationalFlightDateSelection time_select;

    private PullToRefreshExpandableListView pelv_flight_list;
    private InternationalFlightListAdapter adapter;
    private InternationaMultilListAdapter multilListAdapter;

    /**
     * Passenger counts joined by a dash. The request sends the part before the dash as adtNum and
     * the part after it as chdNum, so "2-1" gives 2 and 1. A value with no dash cannot supply
     * chdNum.
     */
    private String adultAndChild;
    private String lineType;
    private String selectTime;
    private String backTime;
    /**
     * Trip legs received from the caller. Every lookup uses index indexof - 1, and the return
     * search swaps that leg's start and end.
     */
    private ArrayList<AirInternationalTicketBean> selectTripList;
    /**
     * Flights already chosen on earlier screens. Each successful cabin lookup copies them into
     * addMultilList ahead of the tapped flight.
     */
    private ArrayList<InternationalFlightListDetailBean> multilList;
    private String isChildCarry = "037002";// 是否携带儿童
    private String airSpace;


    /**
     * Whether a pull-up may request another page. noLoadData clears it when a page comes back
     * empty, and resetData and yesLoadData set it again.
     */
    private Boolean YNPULL = true;
    /**
     * Allows exactly one automatic reload after an "onError" result. It is cleared after any error
     * and never set again, so later errors only end the refresh.
     */
    private Boolean YN_REREQUEST = true;

    private String isUp = "1";// 是不是升序：1升序 0降序
    private String sortType = "0";// 0：价格 1：时间
    private String startTime = "";// 起飞开始时间
    private String endTime = "";// 起飞结束时间
    private String flightModel = "";// 机型
    private String airWaysCode = "";// 航空公司
    private String isDirect = "037002";// 是否直飞

    /**
     * Leg index, starting at 1. Leg lookups subtract one from it, while the single-cabin path in
     * searchCabinData uses it directly as an index into addMultilList.
     */
    private int indexof = 1;
    /**
     * Page requested next. Pull-up adds one, and failed or list-less responses step it back down,
     * but never below 1.
     */
    private int page = 1;
    private int pageCount = 5;

    private String fromDate;
    private LinearLayout ll_no_order;
    /**
     * Flights currently shown. The adapter holds this same instance, so clear and addAll followed
     * by notifyDataSetChanged update the groups. It is also passed to the filter screen.
     */
    private ArrayList<InternationalFlightListDetailBean> mList;
    /**
     * Cabins of the flight being opened, shared with the adapter. Because only one list exists,
     * only one group can show cabins at a time.
     */
    private ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> mCabinList;
    /**
     * multilList plus the flight just tapped, rebuilt on each successful cabin lookup and handed
     * to the next screen.
     */
    private ArrayList<InternationalFlightListDetailBean> addMultilList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_international_list);
        commonUtils.setStatusBarColor(this);
        commonUtils.changeStatusBarTextColor(true,this);
        // The layout is set before initMethod because initView looks up its views.
        initMethod();
    }

    @Override
    protected void initMethod() {

        // initView must come first, because the request reads selectTripList, adultAndChild and
        // the views it creates.
        initView();
        resetData();
        getBackInternationalTicketListData(true);

    }



    @Override
    protected void initView() {
        // Both list extras must be present and non-empty, otherwise the get calls below fail.
        adultAndChild = getIntent().getStringExtra("adultAndChild");
        lineType = getIntent().getStringExtra("lineType");
        selectTime = getIntent().getStringExtra("selectTime");
        backTime = getIntent().getStringExtra("backTime");
        selectTripList = (ArrayList<AirInternationalTicketBean>) getIntent().getSerializableExtra("selectTripList");
        multilList = (ArrayList<InternationalFlightListDetailBean>) getIntent().getSerializableExtra("multilList");
        // Stamps the last chosen flight with the current leg's own start and end names, so the
        // summary list shows that flight's route.
        multilList.get(multilList.size()-1).setStartAddress(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        multilList.get(multilList.size()-1).setEndAddress(selectTripList.get(indexof - 1).getEndListBean().getDepotName());

        isChildCarry = getIntent().getStringExtra("isChildCarry");
        airSpace = getIntent().getStringExtra("airSpace");

        pelv_flight_list = (PullToRefreshExpandableListView) findViewById(R.id.pelv_flight_list);
        lv_multipass_flight = (CustomListView) findViewById(R.id.lv_multipass_flight);
        pelv_flight_list.setMode(PullToRefreshBase.Mode.BOTH);
        pelv_flight_list.getRefreshableView().setChildDivider(
                new ColorDrawable(getResources().getColor(R.color.white)));
        time_select = (InternationalFlightDateSelection) findViewById(R.id.time_select);

        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_start = (TextView) findViewById(R.id.tv_start);
        cb_time = (CheckBox) findViewById(R.id.cb_time);
        cb_price = (CheckBox) findViewById(R.id.cb_price);
        cb_direct = (CheckBox) findViewById(R.id.cb_direct);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);

        mList = new ArrayList<>();
        mCabinList = new ArrayList<>();
        addMultilList = new ArrayList<>();
        // The adapter receives the very lists this class later clears and refills, so no new
        // adapter is ever needed.
        adapter = new InternationalFlightListAdapter(this,mList,mCabinList);
        adapter.setBackArrange("backArrange");
        pelv_flight_list.getRefreshableView().setAdapter(adapter);
        addListener();

        // The summary list above the results shows the flights already chosen, and lineType and
        // the legs are passed in so it can render them.
        multilListAdapter = new InternationaMultilListAdapter(multilList,this);
            //是否为去返机票
        multilListAdapter.setLineType(lineType);
        multilListAdapter.setData(selectTripList);
        lv_multipass_flight.setAdapter(multilListAdapter);

        // Price sorting is the default, matching the initial sortType of "0".
        cb_price.setChecked(true);
        // The header shows the leg reversed: tv_end gets the leg's start and tv_start gets its
        // end, because this screen searches the way back.
        tv_end.setText(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        tv_start.setText(selectTripList.get(indexof - 1).getEndListBean().getDepotName());

        // The return icon is shown only for the round-trip line type.
        if ("goAndBackInternational".equals(lineType)){
            iv_back.setVisibility(View.VISIBLE);
            iv_back.setBackgroundResource(R.drawable.ic_return);
        }else {
            iv_back.setVisibility(View.GONE);
        }

    }

    public void addListener() {
        mt_tab_text_right.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);

        // For pull-down, page one is reloaded. For pull-up, the next page is loaded only while
        // YNPULL holds; otherwise the refresh is simply completed so the footer does not keep
        // spinning.
        pelv_flight_list.getRefreshableView().setSelector(android.R.color.transparent);
        pelv_flight_list.getRefreshableView().setOnGroupClickListener(this);
        pelv_flight_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // 加载最新数据
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    resetData();
                    getBackInternationalTicketListData(true);
                    // 加载更多数据
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
                    if (YNPULL) {
                        page += 1;
                        getBackInternationalTicketListData(false);
                    } else {
                        pelv_flight_list.onRefreshComplete();
                    }
                }
            }
        });
        pelv_flight_list.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every other group whenever one expands, so the single shared cabin
				// list is never shown under two flights.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						((ExpandableListView)pelv_flight_list.getRefreshableView())
								.collapseGroup(i);
					}
				}
			}
		});
        // A date picked in the strip replaces backTime, the date the request sends, and restarts
        // from page one.
        time_select.getMySelect(new InternationalFlightDateSelection.getSelectTime() {
            @Override
            public void setDate(String date) {
                backTime = date;
                resetData();
                getBackInternationalTicketListData(true);
            }
        });

        // Tapping time again while already sorting by time flips the direction; coming from price
        // starts ascending. For example, sortType "1" with isUp "1" becomes isUp "0". The tap also
        // restores isDirect to "037002" and unchecks the other two boxes.
        cb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is forced checked because a click on an already checked box would
                // otherwise uncheck it.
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
                isDirect = "037002";
                cb_price.setChecked(false);
                cb_direct.setChecked(false);
                resetData();
                getBackInternationalTicketListData(true);
            }
        });
        // Mirrors the time handler for price: a repeated tap flips isUp, and a switch from time
        // starts at "1". It also restores isDirect to "037002".
        cb_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                isDirect = "037002";
                cb_time.setChecked(false);
                cb_direct.setChecked(false);
                resetData();
                getBackInternationalTicketListData(true);
            }
        });
        // Sets isDirect to "037001" and keeps price sorting. Because it flips isUp whenever
        // sortType is already "0", each further tap reverses the price order. Only the time and
        // price buttons put isDirect back.
        cb_direct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_direct.setChecked(true);
                isDirect = "037001";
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
                cb_price.setChecked(false);
                resetData();
                getBackInternationalTicketListData(true);
            }
        });
    }

    /**
     * Must run after searchCabinData has filled addMultilList; its last entry is the tapped
     * flight.
     */
    private void jumpActivity(){
        Intent intent =new Intent(BackInternationalTicketListActivity.this,SelectSpaceInternationalActivity.class);
        Bundle bundle  = new Bundle();

        // The tapped return flight gets the leg's end as its start and the leg's start as its end,
        // with the leg's date as its start date.
        addMultilList.get(addMultilList.size()-1).setStartAddress(selectTripList.get(indexof - 1).getEndListBean().getDepotName());
        addMultilList.get(addMultilList.size()-1).setEndAddress(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        addMultilList.get(addMultilList.size()-1).setStartDate(selectTripList.get(indexof - 1).getDate());
        bundle.putSerializable("selectTripList",selectTripList);
        bundle.putSerializable("multilList",addMultilList);
        intent.putExtra("isChildCarry",isChildCarry);
        intent.putExtra("lineType",lineType);
        intent.putExtra("airSpace",airSpace);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 提交请求
     */
    private void getBackInternationalTicketListData(Boolean YN) {

        ll_no_order.setVisibility(View.GONE);
        pelv_flight_list.setVisibility(View.VISIBLE);

        // Builds a flight search for the return direction, using the current sort, filter and
        // paging state.
        RequestParams params = new RequestParams("http://www.travelapi.example/airticketapi/api/airTicketQuery/v2/searchFlightList");

        // The leg's end city becomes the departure and its start city the arrival.
        // getThreeCityCode is preferred, and getSixCityCode is used when it is null or empty.
        String threeCityCode = selectTripList.get(indexof - 1).getEndListBean().getThreeCityCode();
        String threeCityCode1 = selectTripList.get(indexof - 1).getStartListBean().getThreeCityCode();
        String six_start;
        String six_end;
        if (TextUtils.isEmpty(threeCityCode)) {
            six_start = selectTripList.get(indexof - 1).getEndListBean().getSixCityCode();
        } else {
            six_start = threeCityCode;
        }
        if (TextUtils.isEmpty(threeCityCode1)) {
            six_end = selectTripList.get(indexof - 1).getStartListBean().getSixCityCode();
        } else {
            six_end = threeCityCode1;
        }

        params.addBodyParameter("startCityCode", six_start);
        params.addBodyParameter("arrCityCode", six_end);
        // The search date is backTime, which the date strip and onActivityResult can replace.
        params.addBodyParameter("date", backTime);
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("isUp", isUp);
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("airWaysCode", airWaysCode);
        params.addBodyParameter("flightModel", flightModel);
        params.addBodyParameter("isDirect", isDirect);
        params.addBodyParameter("pageNo", page + "");
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        // Reads the same extra that initView stored in airSpace.
        params.addBodyParameter("cabinClass", getIntent().getStringExtra("airSpace"));
        params.addBodyParameter("adtNum", adultAndChild.split("-")[0]);
        params.addBodyParameter("chdNum", adultAndChild.split("-")[1]);
        params.addBodyParameter("pageCount", "5");

        // YN is passed through unchanged: true for fresh loads and false for pull-up pages.
        post("1", params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                commonUtils.stopLoadingRing();
                // The "onError" result is handled separately. The first time it happens the list
                // restarts from page one; after that, the pull-up increment is undone and the
                // refresh ends.
                if ("onError".equals(result)) {
                    if (YN_REREQUEST) {
                        resetData();
                        getBackInternationalTicketListData(true);
                    } else {
                        if (page > 1) {
                            page -= 1;
                        }
                        pelv_flight_list.onRefreshComplete();
                    }
                    YN_REREQUEST = false;
                } else {
                    // When CommonMethod.judgmentString returns true for the extracted values,
                    // nothing is parsed and the page is stepped back.
                    String values = CommonMethod.analysisJSON1(result);
                    if (!CommonMethod.judgmentString(values)) {
                        InternationalFlightListBean bean = GsonUtil.parse(values, InternationalFlightListBean.class);
                        if (bean != null) {
                            ArrayList<InternationalFlightListDetailBean> list = bean.getFlightList();
                            if (list != null) {
                                // An empty page turns pull-up off and a non-empty one turns it
                                // back on. For example, if page 3 returns no flights, the next
                                // pull-up only completes the refresh. New flights are appended,
                                // not substituted.
                                if (list.size() <= 0) {
                                    noLoadData();
                                } else {
                                    yesLoadData();
                                }
                                mList.addAll(list);
                            } else {
                                if (page > 1) {
                                    page -= 1;
                                }
                            }
                        }
                    } else {
                        if (page > 1) {
                            page -= 1;
                        }
                    }
                    // The empty view depends on the total in mList, not on this page, so an empty
                    // later page keeps the earlier flights visible.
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
     * 查询航班舱位
     * @param position 航班所在组的位置
     */
    @SuppressLint("NewApi")
    private void searchCabinData(final int position){
        // Clears the previous flight's cabins before asking for the new ones.
        mCabinList.clear();
        RequestParams params = new RequestParams("http://www.travelapi.example/airticketapi/api/airTicketQuery/v1/searchCabinPriceList");
        // The tapped group's segmentId selects which flight's cabins are returned.
        params.addBodyParameter("segmentId",mList.get(position).getSegmentId());
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The payload is a JSON string nested under values.result, so it is parsed a
                    // second time to read code and msg.
                    String values = new JSONObject(result).getJSONObject("values").getString("result");

                    JSONObject resultObject = new JSONObject(values);
                    String code = resultObject.getString("code");

                    InternationalCabinDataBean bean = GsonUtil.parse(values,InternationalCabinDataBean.class);
                    // Only the "000000" code proceeds; any other code shows the server's msg.
                    if ("000000".equals(code)) {

                        // Rebuilt from scratch on each lookup, so repeated taps never stack
                        // several tapped flights.
                        addMultilList.clear();
                        addMultilList.addAll(multilList);
                        addMultilList.add(mList.get(position));

                        if (bean != null) {
                            int size = bean.getCabinList().size();

                            // With several cabins, the group is expanded to list them. With
                            // exactly one, that cabin is attached and the flow moves on without
                            // expanding. With none, a message is shown.
                            if (size > 1) {
                                mCabinList.addAll(bean.getCabinList());
                                adapter.setData(selectTripList,addMultilList, isChildCarry, lineType, airSpace, position, indexof, selectTime,
                                        backTime, adultAndChild);
                                adapter.notifyDataSetChanged();
                                ((ExpandableListView) pelv_flight_list.getRefreshableView()).expandGroup(position, true);
                            }else if (size == 1) {

                                // Writes the cabin into the entry at indexof. With indexof 1, that
                                // is the second entry, which is the tapped flight when multilList
                                // holds a single flight.
                                addMultilList.get(indexof).setCabin(bean.getCabinList().get(size - 1));
                                // The order type set on the tapped flight depends on lineType;
                                // other line types leave it unchanged.
                                if ("goAndBackInternational".equals(lineType)) {
                                    addMultilList.get(addMultilList.size()-1).setOrderType("A08002");
                                } else {
                                    if ("internationalMultiPath".equals(lineType)) {
                                        addMultilList.get(addMultilList.size()-1).setOrderType("A08004");
                                    }
                                }

                                jumpActivity();
                            }else {
                                showContent("暂无可提供舱位");
                            }
                        }else {
                            showContent(resultObject.getString("msg"));
                        }
                    }else {
                        showContent(resultObject.getString("msg"));
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    showContent(R.string.net_erro1);
                }
            }
        });
    }


    /**
     * Request 902 with result 903 carries a new date, which updates backTime and the date strip.
     * Request 903 carries the filter screen's choices.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 902 && resultCode == 903) {
            fromDate = data.getStringExtra("date");
            backTime = fromDate;
            time_select.setTextTime(fromDate);
            resetData();
            getBackInternationalTicketListData(true);
        }else if (requestCode == 903 && resultCode == 903){
            String time = data.getStringExtra("flyTime");
            // The value "不限" clears a filter to an empty string, so the server applies no limit
            // for it.
            if ("不限".equals(time)){
                startTime = "";
                endTime = "";
            }else {
                // flyTime is split on the dash, so "08-12" gives startTime "08" and endTime "12".
                startTime = time.split("-")[0];
                endTime = time.split("-")[1];
            }

            flightModel = data.getStringExtra("planeType");
            if ( "不限".equals(flightModel)){
                flightModel = "";
            }

            airWaysCode = data.getStringExtra("planeCompanyCode");
            if ("不限".equals(airWaysCode)){
                airWaysCode = "";
            }

            resetData();
            getBackInternationalTicketListData(true);
        }
    }

    @Override
    public void onClick(View view) {
        // The left header image closes the screen. The right header text opens the filter screen
        // with the current flights under request code 903, which onActivityResult handles.
        switch (view.getId()){
            case R.id.mt_tab_image_left:
                finish();
                break;
            case R.id.mt_tab_text_right:
                Intent intent = new Intent(BackInternationalTicketListActivity.this,
                        InternationalFlightFilterConditionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mList", mList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 903);
                break;
        }
    }

    /**
     * A tapped flight must pass login and then the profile check, where a stored "isDataComplata"
     * of "1" sends the user to UserMyDataActivity. An open group is collapsed; a closed one is
     * expanded only later, by searchCabinData, when several cabins arrive. Returning true stops
     * ExpandableListView from expanding the group itself.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        //首先判断是否登录，然后判断个人资料是否需要完善
        if (!CommonMethod.YNUserBackBoolean(context)){
            CommonMethod.toLogin1(this);
        }else{
            if ("1".equals(SaveData.getName2(context,"isDataComplata"))){
                showContent(getResources().getString(R.string.ws_data));
                startActivity(new Intent(context, UserMyDataActivity.class));
            }else {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    adapter.setPosition(groupPosition);
                    searchCabinData(groupPosition);
                }
            }
        }
        return true;
    }

    /**
     * 初始化参数
     */
    private void resetData() {
        // Starts again from page one with pull-up allowed. The null checks let it run even before
        // initView has created the lists and adapter.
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
     * 上拉加载有更多可加载
     */
    private void yesLoadData() {
        // getLoadingLayoutProxy(false, true) targets only the bottom loading layout, which is
        // restored to its pull-to-load texts.
        YNPULL = true;
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(
                context.getResources().getString(R.string.xlistview_header_hint_pull_to_load));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                context.getResources().getString(R.string.xlistview_header_hint_loading));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(
                context.getResources().getString(R.string.xlistview_footer_hint_ready));
    }

    /**
     * 上拉刷新数据全部加载
     */
    private void noLoadData() {
        // All three bottom labels show the end hint, so the footer reads the same whatever the
        // pull state while YNPULL is false.
        YNPULL = false;
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(
                context.getResources().getString(R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                context.getResources().getString(R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(
                context.getResources().getString(R.string.xlistview_footer_hint_end));
    }
}
