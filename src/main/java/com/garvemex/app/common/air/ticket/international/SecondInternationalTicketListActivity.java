/*
 * Lists the flights for the second leg of a multi-leg international trip and lets the user pick
 * one to go on booking. The trip legs and the flights already chosen arrive as intent extras. The
 * current leg is selectTripList at indexof - 1, and the earlier leg is at indexof - 2. Search
 * results are fetched page by page into mList, which the expandable list adapter shows. Changing
 * the sort, the direct-only box or the filters resets paging and reloads from page 1. Tapping a
 * flight group fetches its cabins: several cabins expand the group inline, while a single cabin is
 * attached to the flight and the app moves on to the next leg's list or to the cabin-selection
 * screen.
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

public class SecondInternationalTicketListActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {
    // 第二次飞机
    private PullToRefreshExpandableListView pelv_flight_list;
    /**
     * Flights returned for the current leg, with each page appended. The list is cleared and
     * filled in place, never reassigned, because the adapter was built with this instance;
     * notifyDataSetChanged follows each change.
     */
    private ArrayList<InternationalFlightListDetailBean> mList;
    private InternationalFlightListAdapter adapter;
    /**
     * Cabins of the flight whose group is being opened. Each cabin query clears it first, and it
     * is filled only when that query returns more than one cabin. resetData also clears it.
     */
    private ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> mCabinList;
    private InternationaMultilListAdapter multilListAdapter;
    private CustomListView lv_multipass_flight;
    private TextView tv_start, tv_end, tv_multipass_date, tv_multipass_week, mt_tab_text_right;
    private CheckBox cb_time, cb_price, cb_direct;
    private LinearLayout ll_no_order;
    private ImageView mt_tab_image_left;// 返回

    /**
     * YNPULL decides whether a pull from the end loads the next page. noLoadData turns it off
     * after an empty page, and resetData or yesLoadData turn it back on.
     */
    private Boolean YNPULL = true, YN_REREQUEST = true;
    private ArrayList<AirInternationalTicketBean> selectTripList;
    /**
     * An empty filter string sends no restriction. onActivityResult fills these from the filter
     * screen, and sortType "0" (price) is the starting sort.
     */
    private String sortType = "0", startTime = "", endTime = "", flightModel = "", airWaysCode = "", selectTime, isChildCarry, backTime, adultAndChild, lineType, airSpace;
    /**
     * isUp switches between "1" and "0" when the active sort box is tapped again, and goes back to
     * "1" when the other sort box is chosen.
     */
    private String isDirect = "037002", isUp = "1";
    //排序方式：0为按价格排序，1为按时间排序 037001直飞 037002不限直飞
    private int indexof = 2, page = 1, pageCount = 5;// 页码
    /**
     * multilList holds the flights chosen on earlier screens. addMultilList is rebuilt on each
     * successful cabin query as multilList plus the tapped flight, and it is the list passed to
     * the next screen.
     */
    private ArrayList<InternationalFlightListDetailBean> multilList, addMultilList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multipassflight_list);
        // 设置透明状态栏
        commonUtils.setStatusBarColor(this);
        // 将状态栏里面的字体和图标设置成深色，方便看清
        commonUtils.changeStatusBarTextColor(true, this);
        // initMethod runs initView first, because resetData and the first request both need the
        // views, the intent data and the adapter that initView sets up.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        resetData();
        // The first load shows the loading indicator and starts from page 1 with load-more on.
        getSecondInternationalTicketListData(true);
    }

    @Override
    protected void initView() {
        adultAndChild = getIntent().getStringExtra("adultAndChild");
        lineType = getIntent().getStringExtra("lineType");
        selectTripList = (ArrayList<AirInternationalTicketBean>) getIntent().getSerializableExtra("selectTripList");
        multilList = (ArrayList<InternationalFlightListDetailBean>) getIntent().getSerializableExtra("multilList");
        // The last flight in multilList belongs to the previous leg (indexof - 2), so its start
        // and end names are set from that leg. Both extras must be non-empty lists, or get throws.
        multilList.get(multilList.size() - 1).setStartAddress(selectTripList.get(indexof - 2).getStartListBean().getDepotName());
        multilList.get(multilList.size() - 1).setEndAddress(selectTripList.get(indexof - 2).getEndListBean().getDepotName());
        isChildCarry = getIntent().getStringExtra("isChildCarry");
        airSpace = getIntent().getStringExtra("airSpace");
        pelv_flight_list = (PullToRefreshExpandableListView) findViewById(R.id.pelv_flight_list);
        // BOTH enables pull-down refresh and pull-up load-more; the refresh listener tells them
        // apart by the current mode.
        pelv_flight_list.setMode(PullToRefreshBase.Mode.BOTH);
        pelv_flight_list.getRefreshableView().setChildDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        lv_multipass_flight = (CustomListView) findViewById(R.id.lv_multipass_flight);
        mt_tab_image_left = findViewById(R.id.mt_tab_image_left);
        tv_end = findViewById(R.id.tv_end);
        tv_start = findViewById(R.id.tv_start);
        tv_multipass_date = findViewById(R.id.tv_multipass_date);
        tv_multipass_week = findViewById(R.id.tv_multipass_week);
        cb_time = findViewById(R.id.cb_time);
        cb_price = findViewById(R.id.cb_price);

        cb_direct = findViewById(R.id.cb_direct);
        ll_no_order = findViewById(R.id.ll_no_order);
        mt_tab_text_right = findViewById(R.id.mt_tab_text_right);
        mList = new ArrayList<>();
        mCabinList = new ArrayList<>();
        addMultilList = new ArrayList<>();
        adapter = new InternationalFlightListAdapter(this, mList, mCabinList);
        pelv_flight_list.getRefreshableView().setAdapter(adapter);
        addListener();
        multilListAdapter = new InternationaMultilListAdapter(multilList, this);
        multilListAdapter.setLineType(lineType);
        multilListAdapter.setIndex(indexof);
        multilListAdapter.setData(selectTripList);
        lv_multipass_flight.setAdapter(multilListAdapter);
        // The header shows the current leg (indexof - 1): its endpoint names, its date after a
        // round trip through commonUtils, and its weekday.
        selectTime = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTripList.get(indexof - 1).getDate()));
        // setChecked does not fire the OnClickListener set in addListener, so this only marks
        // price as the initial sort, matching sortType "0" and isUp "1" in the first request.
        cb_price.setChecked(true);
        tv_end.setText(selectTripList.get(indexof - 1).getEndListBean().getDepotName());
        tv_start.setText(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        tv_multipass_date.setText(selectTime);
        tv_multipass_week.setText(commonUtils.getWeek1(selectTripList.get(indexof - 1).getDate()));
    }

    public void addListener() {
        mt_tab_text_right.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);
        pelv_flight_list.getRefreshableView().setSelector(android.R.color.transparent);
        pelv_flight_list.getRefreshableView().setOnGroupClickListener(this);
        pelv_flight_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Pulling from the start reloads from page 1. Pulling from the end fetches the
                // next page only while YNPULL is true; otherwise the indicator is closed at once
                // so it does not stay spinning.
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    resetData();
                    getSecondInternationalTicketListData(true);
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
                    if (YNPULL) {// 加载更多
                        // page is raised before the request. The failure and empty paths in the
                        // callback lower it again, so the next pull asks for the same page.
                        page = page + 1;
                        getSecondInternationalTicketListData(false);
                    } else {
                        pelv_flight_list.onRefreshComplete();
                    }
                }
            }
        });
        //打开就关闭其他
        pelv_flight_list.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing every other group keeps at most one group open at a time. mCabinList
                // holds cabins for one flight only.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        pelv_flight_list.getRefreshableView().collapseGroup(i);
                    }
                }
            }
        });
        cb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a checked CheckBox unchecks it before onClick runs, so it is checked
                // again here. Example: while sorting by time with isUp "1", a second tap sends
                // isUp "0"; coming from price sort, time starts at isUp "1".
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
                cb_price.setChecked(false);
                resetData();
                getSecondInternationalTicketListData(true);
            }
        });
        cb_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the time box with the sorts swapped. Example: on first open (sortType
                // "0", isUp "1"), tapping price reloads with isUp "0".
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
                resetData();
                getSecondInternationalTicketListData(true);
            }
        });
        // Unlike the sort boxes, this listener runs on every change of checked state. It maps
        // checked to "037001" and unchecked to "037002", then reloads from page 1.
        cb_direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDirect = "037001";
                } else {
                    isDirect = "037002";
                }
                resetData();
                getSecondInternationalTicketListData(true);
            }
        });
    }

    // 跳往下一层
    private void jumpActivity() {
        // The just-picked flight is last in addMultilList, so it gets the current leg's endpoint
        // names before the list is passed on.
        addMultilList.get(addMultilList.size() - 1).setStartAddress(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        addMultilList.get(addMultilList.size() - 1).setEndAddress(selectTripList.get(indexof - 1).getEndListBean().getDepotName());
        final Intent intent;
        // More legs than indexof means another leg is left. With three legs, size 3 > 2 opens the
        // third-leg list; with two legs, the flow goes to the cabin-selection screen.
        if (selectTripList.size() > indexof) {
            intent = new Intent(SecondInternationalTicketListActivity.this, ThirdlyInternationalTicketListActivity.class);
        } else {
            intent = new Intent(SecondInternationalTicketListActivity.this, SelectSpaceInternationalActivity.class);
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

    // 获取进入的列表
    private void getSecondInternationalTicketListData(final Boolean isShow) {
        ll_no_order.setVisibility(View.GONE);
        pelv_flight_list.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("http://www.flight-booking.example/airticketapi/api/airTicketQuery/v2/searchFlightList");
        String startcode = selectTripList.get(indexof - 1).getStartListBean().getThreeCityCode();
        String endcode = selectTripList.get(indexof - 1).getEndListBean().getThreeCityCode();
        // getThreeCityCode is used when present, and getSixCityCode is the fallback when it is
        // empty.
        startcode = TextUtils.isEmpty(startcode) ? selectTripList.get(indexof - 1).getStartListBean().getSixCityCode() : startcode;
        endcode = TextUtils.isEmpty(endcode) ? selectTripList.get(indexof - 1).getEndListBean().getSixCityCode() : endcode;
        params.addBodyParameter("startCityCode", startcode);
        params.addBodyParameter("arrCityCode", endcode);
        params.addBodyParameter("date", selectTripList.get(indexof - 1).getDate());
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("isUp", isUp);
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("airWaysCode", airWaysCode);
        params.addBodyParameter("flightModel", flightModel);
        params.addBodyParameter("isDirect", isDirect);
        // page is the 1-based counter that resetData sets back to 1 and the load-more branch
        // raises.
        params.addBodyParameter("pageNo", page + "");
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("cabinClass", getIntent().getStringExtra("airSpace"));
        // adultAndChild is split on "-": "2-1" sends adtNum "2" and chdNum "1". The extra must
        // contain a hyphen, or index [1] throws.
        params.addBodyParameter("adtNum", adultAndChild.split("-")[0]);
        params.addBodyParameter("chdNum", adultAndChild.split("-")[1]);
        post("1", params, isShow, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                commonUtils.stopLoadingRing();
                // The literal "onError" is how the post callback reports a failed request.
                if ("onError".equals(result)) {
                    // An error response triggers one automatic fresh reload. YN_REREQUEST is never
                    // set back to true, so later errors in this activity only stop the loading
                    // ring and the refresh indicator.
                    if (YN_REREQUEST) {
                        resetData();
                        getSecondInternationalTicketListData(true);
                    } else {
                        // Lowering page undoes the load-more increment, so the next pull retries
                        // the page that failed.
                        if (page > 1) {
                            page--;// 当为空时候直接取上一次
                        }
                        pelv_flight_list.onRefreshComplete();
                    }
                    YN_REREQUEST = false;
                } else {
                    // The response is unwrapped by analysisJSON1. When judgmentString flags the
                    // value, only the page counter is stepped back and nothing is added.
                    String values = CommonMethod.analysisJSON1(result);
                    if (!CommonMethod.judgmentString(values)) {
                        InternationalFlightListBean internationalFlightListBean = GsonUtil.parse(values, InternationalFlightListBean.class);
                        if (null != internationalFlightListBean) {
                            ArrayList<InternationalFlightListDetailBean> internationalFlightListDetailBeans = internationalFlightListBean.getFlightList();
                            if (null != internationalFlightListDetailBeans) {
                                // An empty page turns off load-more and shows end-of-list footer
                                // text; a non-empty page keeps load-more on. Either way addAll
                                // runs, and an empty page adds nothing.
                                if (internationalFlightListDetailBeans.size() <= 0) {
                                    noLoadData();
                                } else {
                                    yesLoadData();
                                }
                                mList.addAll(internationalFlightListDetailBeans);
                            } else {
                                if (page > 1) {
                                    page--;// 当为空时候直接取上一次
                                }
                            }
                        }
                    } else {
                        if (page > 1) {
                            page--;// 当为空时候直接取上一次
                        }
                    }
                    // Visibility depends on all flights loaded so far, not just this page. An
                    // empty second page keeps the list shown, while an empty first page shows the
                    // no-result layout.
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

    // 查询所选航班的舱位
    @SuppressLint("NewApi")
    private void searchCabinData(final int position) {
        // Clearing first means a cabin list from an earlier tap is never shown under the newly
        // tapped group.
        mCabinList.clear();
        RequestParams params = new RequestParams("http://www.flight-booking.example/airticketapi/api/airTicketQuery/v1/searchCabinPriceList");
        params.addBodyParameter("segmentId", mList.get(position).getSegmentId());
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The payload nests JSON inside a string: values.result is parsed a second
                    // time, and code "000000" marks success. A missing key throws JSONException,
                    // which shows the network error message.
                    JSONObject object = new JSONObject(result);
                    JSONObject valuesobj = object.getJSONObject("values");
                    String result1 = valuesobj.getString("result");
                    JSONObject _obj = new JSONObject(result1);
                    String code = _obj.getString("code");
                    InternationalCabinDataBean responseInternationalCabinBean = GsonUtil.parse(result1, InternationalCabinDataBean.class);
                    if ("000000".equals(code)) {
                        // Rebuilding from multilList on every success means repeated taps replace
                        // the picked flight instead of adding more.
                        addMultilList.clear();
                        addMultilList.addAll(multilList);
                        addMultilList.add(mList.get(position));
                        if (null != responseInternationalCabinBean) {
                            int listSize = responseInternationalCabinBean.getCabinList().size();
                            // With more than one cabin, mCabinList is filled and the adapter gets
                            // the booking context, so the user picks a cabin inside the expanded
                            // group.
                            if (listSize > 1) {
                                mCabinList.addAll(responseInternationalCabinBean.getCabinList());
                                adapter.setData(selectTripList, addMultilList, isChildCarry, lineType, airSpace, position, indexof, selectTime, backTime, adultAndChild);
                                adapter.notifyDataSetChanged();
                                pelv_flight_list.getRefreshableView().expandGroup(position, true);
                            } else if (listSize == 1) {
                                // With exactly one cabin, it is attached to the flight at indexof
                                // - 1, which is the tapped flight when one earlier flight was
                                // passed in. The order type is set from lineType, and any other
                                // lineType leaves it unchanged. The flow then moves on without
                                // showing cabins.
                                addMultilList.get(indexof - 1).setCabin(responseInternationalCabinBean.getCabinList().get(listSize - 1));
                                if ("goAndBackInternational".equals(lineType)) {
                                    addMultilList.get(indexof - 1).setOrderType("A08002");
                                } else if ("internationalMultiPath".equals(lineType)) {
                                    addMultilList.get(indexof - 1).setOrderType("A08004");
                                }
                                jumpActivity();
                            } else {
                                showContent("暂无可提供舱位");
                            }
                        } else {
                            showContent(_obj.getString("msg"));
                        }
                    } else {
                        showContent(_obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(R.string.net_erro1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 903 is both the request code used in onClick and the result code expected back from the
        // filter screen.
        if (requestCode == 903 && resultCode == 903) {
            String timePeriod = data.getStringExtra("flyTime");
            // "不限" means no time limit and clears both bounds. Any other value is split on "-", so
            // "06:00-12:00" gives startTime "06:00" and endTime "12:00". It needs a hyphen, or
            // index [1] throws.
            if ("不限".equals(timePeriod)) {
                startTime = "";
                endTime = "";
            } else {
                startTime = timePeriod.split("-")[0];
                endTime = timePeriod.split("-")[1];
            }
            // The same "不限" value marks no aircraft or airline filter and becomes an empty string.
            flightModel = data.getStringExtra("planeType");
            if ("不限".equals(flightModel)) {
                flightModel = "";
            }
            airWaysCode = data.getStringExtra("planeCompanyCode");
            if ("不限".equals(airWaysCode)) {
                airWaysCode = "";
            }
            resetData();
            getSecondInternationalTicketListData(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mt_tab_image_left:
                finish();
                break;

            case R.id.mt_tab_text_right:
                // The flights loaded so far go to the filter screen as the "mList" extra. Its
                // answer comes back through onActivityResult with code 903.
                Intent intent = new Intent(SecondInternationalTicketListActivity.this, InternationalFlightFilterConditionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mList", mList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 903);
                break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A user who is not logged in is sent to login. If isDataComplata is "1", the user is
        // asked to complete the profile instead. Only otherwise is the group toggled.
        if (!CommonMethod.YNUserBackBoolean(context)) {
            CommonMethod.toLogin1(this);
        } else {
            if ("1".equals(SaveData.getName2(context, "isDataComplata"))) {
                showContent(getResources().getString(R.string.ws_data));
                startActivity(new Intent(context, UserMyDataActivity.class));
            } else {
                // An open group is collapsed here. A closed group is not expanded here;
                // searchCabinData expands it only after more than one cabin comes back.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    adapter.setPosition(groupPosition);
                    searchCabinData(groupPosition);
                }
            }
        }
        // Returning true consumes the click, so the list never expands a group by itself.
        return true;
    }

    // 重置数据
    private void resetData() {
        // Clears results and cabins and turns load-more back on. Every caller then sends a fresh
        // request for page 1.
        page = 1;
        YNPULL = true;
        if (null != mList)
            mList.clear();
        if (null != mCabinList)
            mCabinList.clear();
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }

    // 有数据
    private void yesLoadData() {
        YNPULL = true;
        // getLoadingLayoutProxy(false, true) targets only the end loading layout, so only the
        // load-more footer text changes here.
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_header_hint_pull_to_load));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_header_hint_loading));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_ready));
    }

    // 没数据
    private void noLoadData() {
        YNPULL = false;
        // All three footer labels show the end-of-list text while YNPULL stays false.
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
    }
}
