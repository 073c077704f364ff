/*
 * Shows the flight search results for the fifth leg of an international multi-leg trip and lets
 * the user pick a cabin before moving on. Intent extras supply the trip legs, the flights already
 * picked on earlier screens and the passenger counts, which initView binds before initMethod loads
 * the first page. Each list request is rebuilt from shared sort, filter, direct-flight and page
 * fields; results pile up in mList, and resetData clears them before every fresh search. Tapping a
 * flight fetches its cabins: several cabins expand that row, while a single cabin is attached to
 * the picked flight and jumpActivity moves on to the sixth leg or to cabin selection.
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
 * 机票的第五段多段机票列表选舱位页面
 */
public class FifthInternationalTicketListActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {
    private ImageView mt_tab_image_left;
    private TextView mt_tab_text_right, tv_start, tv_end, tv_multipass_date, tv_multipass_week;
    private PullToRefreshExpandableListView pelv_flight_list;
    private CheckBox cb_time, cb_price, cb_direct;
    /**
     * Passenger counts as "adults-children"; each request splits it on "-" into adtNum and chdNum,
     * so the value must contain a hyphen or index 1 of the split is out of range.
     */
    private String adultAndChild;
    /**
     * "0" sorts by price and "1" by time, as set by cb_price and cb_time; the default "0" matches
     * cb_price being checked in initView.
     */
    private String sortType = "0";
    /**
     * startTime, endTime, flightModel and airWaysCode come back from the filter screen in
     * onActivityResult; an empty string sends no restriction.
     */
    private String startTime = "";
    private String endTime = "";
    private String flightModel = "";
    private String airWaysCode = "";
    /**
     * Holds one of two codes toggled by cb_direct: "037001" while checked, "037002" otherwise.
     */
    private String isDirect = "037002";
    /**
     * Sort direction; a repeat tap on the active sort button flips it between "1" and "0", and
     * switching sort buttons resets it to "1".
     */
    private String isUp = "1";

    /**
     * One entry per leg; this screen reads entry indexof - 1 for its route and date, and entry
     * indexof - 2 for the previous leg.
     */
    private ArrayList<AirInternationalTicketBean> selectTripList;
    private String selectTime, backTime;
    /**
     * Flights shown in the list, accumulated page by page; also handed to the filter screen.
     */
    private ArrayList<InternationalFlightListDetailBean> mList;
    private ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> mCabinList;
    /**
     * Rebuilt on each successful cabin query as multilList plus the tapped flight, then sent to
     * the next screen.
     */
    private ArrayList<InternationalFlightListDetailBean> addMultilList;
    private ArrayList<InternationalFlightListDetailBean> multilList;
    private String lineType;
    private String airSpace;
    private CustomListView lv_multipass_flight;
    private LinearLayout ll_no_order;
    private InternationalFlightListAdapter adapter;
    private InternationaMultilListAdapter multilListAdapter;

    /**
     * 1-based leg number of this screen, so 5 reads selectTripList index 4 for the current leg and
     * index 3 for the previous one.
     */
    private int indexof = 5;
    /**
     * 1-based page number; raised on pull-up and lowered again when that page fails, so the same
     * page is requested next time.
     */
    private int page = 1;
    private int pageCount = 5;
    private Boolean YNPULL = true;//是否还能上拉加载更多
    /**
     * Allows a single automatic reload after an "onError" result.
     */
    private Boolean YN_REREQUEST = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initMethod runs only after setContentView, since initView looks up views from this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multipassflight_list);
        commonUtils.setStatusBarColor(this);
        commonUtils.changeStatusBarTextColor(true, this);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first: resetData and the request use the lists, adapter and views it
        // creates.
        initView();
        resetData();
        getFifthInternationalTicketListData(true);
    }

    @Override
    protected void initView() {
        adultAndChild = getIntent().getStringExtra("adultAndChild");
        lineType = getIntent().getStringExtra("lineType");
        selectTripList = (ArrayList<AirInternationalTicketBean>) getIntent().getSerializableExtra("selectTripList");
        multilList = (ArrayList<InternationalFlightListDetailBean>) getIntent().getSerializableExtra("multilList");
        // The last entry of multilList is the flight picked for the previous leg; it is labelled
        // with that leg's depot names so the summary list can show it.
        multilList.get(multilList.size() - 1).setStartAddress(selectTripList.get(indexof - 2).getStartListBean().getDepotName());
        multilList.get(multilList.size() - 1).setEndAddress(selectTripList.get(indexof - 2).getEndListBean().getDepotName());

        // Replaces the field's default; if the extra is absent, getStringExtra returns null and
        // that is what gets forwarded.
        isChildCarry = getIntent().getStringExtra("isChildCarry");
        airSpace = getIntent().getStringExtra("airSpace");

        pelv_flight_list = (PullToRefreshExpandableListView) findViewById(R.id.pelv_flight_list);
        // BOTH lets a pull from the top refresh and a pull from the bottom load the next page.
        pelv_flight_list.setMode(PullToRefreshBase.Mode.BOTH);
        pelv_flight_list.getRefreshableView().setChildDivider(new ColorDrawable(getResources().getColor(R.color.white)));//设置子项分割线颜色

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

        // mList and mCabinList are only cleared and refilled afterwards, never reassigned, and
        // each change is followed by notifyDataSetChanged.
        mList = new ArrayList<>();
        mCabinList = new ArrayList<>();
        addMultilList = new ArrayList<>();
        adapter = new InternationalFlightListAdapter(this, mList, mCabinList);
        //设置适配器
        pelv_flight_list.getRefreshableView().setAdapter(adapter);

        addListener();
        // The summary list shows the legs already chosen, with the current index and trip list so
        // it can render them.
        multilListAdapter = new InternationaMultilListAdapter(multilList, FifthInternationalTicketListActivity.this);
        multilListAdapter.setLineType(lineType);
        multilListAdapter.setIndex(indexof);
        multilListAdapter.setData(selectTripList);
        lv_multipass_flight.setAdapter(multilListAdapter);

        // Display date for the current leg, derived from its stored date string through two
        // commonUtils conversions.
        String timeNoYear = commonUtils.getTimeToDates(commonUtils.getDateToTime(selectTripList.get(indexof - 1).getDate()));
        //设置默认选中按钮
        cb_price.setChecked(true);

        tv_end.setText(selectTripList.get(indexof - 1).getEndListBean().getDepotName());
        tv_start.setText(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        tv_multipass_date.setText(timeNoYear);
        tv_multipass_week.setText(commonUtils.getWeek1(selectTripList.get(indexof - 1).getDate()));
    }

    /**
     * 加监听的
     */
    public void addListener() {
        mt_tab_text_right.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);
        //去掉点击时的默认选中背景
        pelv_flight_list.getRefreshableView().setSelector(android.R.color.transparent);
        //点击ExpandableListView上的Group执行的方法
        pelv_flight_list.getRefreshableView().setOnGroupClickListener(this);
        //ExpandableListView的刷新与加载监听
        pelv_flight_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // A pull from the start reloads page 1. A pull from the end asks for page + 1 only
                // while YNPULL is true; otherwise it just ends the refresh so the footer does not
                // stay spinning.
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    resetData();
                    getFifthInternationalTicketListData(true);
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
                    if (YNPULL) {
                        page++;
                        getFifthInternationalTicketListData(false);
                    } else {
                        pelv_flight_list.onRefreshComplete();
                    }
                }
            }
        });

        //监听ExpandableListView某一项被打开，接着关闭上一次被打开的项
        pelv_flight_list.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so at most one flight's cabin list is open.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        pelv_flight_list.getRefreshableView().collapseGroup(i);
                    }
                }
            }
        });

        //时间按钮
        cb_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click on a checkbox toggles it, so it is forced back to checked: the active
                // sort button always stays checked.
                cb_time.setChecked(true);
                resetData();
                // Example: sorting by time with isUp "1", a tap sets isUp "0"; coming from price
                // sort, a tap sets isUp "1" and then sortType "1".
                if ("1".equals(sortType)) {
                    if ("1".equals(isUp)) {
                        isUp = "0";
                    } else if ("0".equals(isUp)) {
                        isUp = "1";
                    }
                } else if ("0".equals(sortType)) {
                    isUp = "1";
                }
                // sortType is updated only after the direction check, because the check compares
                // against the previous sort.
                sortType = "1";
                cb_price.setChecked(false);
                resetData();
                getFifthInternationalTicketListData(true);
            }
        });
        //价格按钮
        cb_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the time button for price sort: a repeat tap flips isUp, and switching
                // from time resets it to "1".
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
                getFifthInternationalTicketListData(true);
            }
        });
        //直飞按钮
        cb_direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any change in direct-only starts a new search from page 1.
                if (isChecked) {
                    isDirect = "037001";
                } else {
                    isDirect = "037002";
                }
                resetData();
                getFifthInternationalTicketListData(true);
            }
        });
    }

    /**
     * 跳转到第六段列表页或选舱页
     */
    private void jumpActivity() {
        // The last entry of addMultilList is the flight picked here; it takes this leg's depot
        // names. searchCabinData adds that entry before calling this method.
        addMultilList.get(addMultilList.size() - 1).setStartAddress(selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        addMultilList.get(addMultilList.size() - 1).setEndAddress(selectTripList.get(indexof - 1).getEndListBean().getDepotName());

        Intent in;
        // More legs than indexof means another leg remains: with 6 legs the sixth-leg list opens,
        // and with exactly 5 cabin selection opens.
        if (selectTripList.size() > indexof) {
            in = new Intent(FifthInternationalTicketListActivity.this, SixthInternationalTicketListActivity.class);
        } else {
            in = new Intent(FifthInternationalTicketListActivity.this, SelectSpaceInternationalActivity.class);
        }
        Bundle bundlekk = new Bundle();
        bundlekk.putSerializable("selectTripList", selectTripList);
        bundlekk.putSerializable("multilList", addMultilList);

        in.putExtra("isChildCarry", isChildCarry);
        in.putExtra("lineType", lineType);
        in.putExtra("airSpace", airSpace);
        in.putExtra("adultAndChild", adultAndChild);
        in.putExtras(bundlekk);
        startActivity(in);
    }

    /**
     * 请求航班列表数据
     */
    private void getFifthInternationalTicketListData(Boolean flag) {
        // The empty view is hidden while loading; the success branch decides which view to show.
        ll_no_order.setVisibility(View.GONE);
        pelv_flight_list.setVisibility(View.VISIBLE);
        String url = "https://www.travel-api.example/airticketapi/api/airTicketQuery/v2/searchFlightList";
        RequestParams params = new RequestParams(url);
        String startCode = selectTripList.get(indexof - 1).getStartListBean().getThreeCityCode();
        String endCode = selectTripList.get(indexof - 1).getEndListBean().getThreeCityCode();
        // Uses the ThreeCityCode when it is non-empty and falls back to the SixCityCode otherwise;
        // arrival is handled the same way.
        String startCityCode = TextUtils.isEmpty(startCode) ? selectTripList.get(indexof - 1).getStartListBean().getSixCityCode() : startCode;
        String arrCityCode = TextUtils.isEmpty(endCode) ? selectTripList.get(indexof - 1).getEndListBean().getSixCityCode() : endCode;
        params.addBodyParameter("startCityCode", startCityCode);
        params.addBodyParameter("arrCityCode", arrCityCode);
        params.addBodyParameter("date", selectTripList.get(indexof - 1).getDate());
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("isUp", isUp);
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("airWaysCode", airWaysCode);
        params.addBodyParameter("flightModel", flightModel);
        params.addBodyParameter("isDirect", isDirect);
        // Paging is 1-based with pageCount = 5 flights per page.
        params.addBodyParameter("pageNo", page + "");
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        // Reads the same airSpace extra that initView stored.
        params.addBodyParameter("cabinClass", getIntent().getStringExtra("airSpace"));
        params.addBodyParameter("adtNum", adultAndChild.split("-")[0]);
        params.addBodyParameter("chdNum", adultAndChild.split("-")[1]);

        // flag is passed to post: true for fresh searches, false for pull-up pages.
        post("1", params, flag, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                commonUtils.stopLoadingRing();
                if ("onError".equals(result)) {
                    // An "onError" result triggers one silent reload from page 1. The flag is then
                    // cleared and never set back, so later errors stop the loading ring, end the
                    // refresh and undo the page++ from a pull-up.
                    if (YN_REREQUEST) {
                        resetData();
                        getFifthInternationalTicketListData(true);
                    } else {
                        if (page > 1) {
                            page--;
                        }
                        pelv_flight_list.onRefreshComplete();
                    }
                    YN_REREQUEST = false;
                } else {
                    // A payload rejected by CommonMethod.judgmentString is treated as a failed
                    // page and rolls page back.
                    String analysisData = CommonMethod.analysisJSON1(result);
                    if (!CommonMethod.judgmentString(analysisData)) {
                        InternationalFlightListBean flightListBean = GsonUtil.parse(analysisData, InternationalFlightListBean.class);
                        if (flightListBean != null) {
                            ArrayList<InternationalFlightListDetailBean> tempList = flightListBean.getFlightList();
                            if (tempList != null) {
                                // An empty page stops further pull-up loads and shows the end text
                                // in the footer; a non-empty page turns loading back on.
                                if (tempList.size() <= 0) {
                                    noLoadData();
                                } else {
                                    yesLoadData();
                                }
                                // Appends, yet page 1 still replaces the list, because every
                                // page-1 request in this class is preceded by resetData.
                                mList.addAll(tempList);
                            } else {
                                // A missing flight list rolls the page back. Example: a failed
                                // page 3 sets page to 2, so the next pull-up asks for page 3
                                // again.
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
                    // Shows the empty view only when nothing has loaded across all pages.
                    if (mList.size() > 0) {
                        ll_no_order.setVisibility(View.GONE);
                        pelv_flight_list.setVisibility(View.VISIBLE);
                    } else {
                        pelv_flight_list.setVisibility(View.GONE);
                        ll_no_order.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // The pull indicator is ended on every success-path response.
                    pelv_flight_list.onRefreshComplete();
                }

            }
        });
    }

    /**
     * 搜索舱位信息
     *
     * @param position 被点击的航班索引
     */
    @SuppressLint("NewApi")
    private void searchCabinData(final int position) {
        // Old cabins are cleared first so a previous flight's cabins are not shown for the new
        // tap.
        mCabinList.clear();
        String url = "https://www.travel-api.example/airticketapi/api/airTicketQuery/v1/searchCabinPriceList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("segmentId", mList.get(position).getSegmentId());
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The body nests a JSON string under values.result. It is parsed again to read
                    // code and msg, and also mapped onto the cabin bean.
                    JSONObject jsonObject = new JSONObject(result);
                    String INTENResult = jsonObject.getJSONObject("values").getString("result");//主要参数体
                    JSONObject json = new JSONObject(INTENResult);
                    String code = json.getString("code");
                    InternationalCabinDataBean cabinBean = GsonUtil.parse(INTENResult, InternationalCabinDataBean.class);
                    // Only code "000000" continues; any other code shows the server's msg.
                    if ("000000".equals(code)) {
                        // Rebuilt on every tap so repeat taps do not stack flights. Four earlier
                        // picks give five entries, the last being the tapped flight.
                        addMultilList.clear();
                        addMultilList.addAll(multilList);
                        addMultilList.add(mList.get(position));
                        if (cabinBean != null) {
                            int cabinSize = cabinBean.getCabinList().size();
                            // With several cabins the adapter receives the trip state and the row
                            // expands so the user can choose. No navigation happens here.
                            if (cabinSize > 1) {
                                mCabinList.addAll(cabinBean.getCabinList());
                                adapter.setData(selectTripList, addMultilList, isChildCarry, lineType, airSpace, position, indexof, selectTime, backTime, adultAndChild);
                                adapter.notifyDataSetChanged();
                                //展开被点击的航班，显示舱位列表
                                pelv_flight_list.getRefreshableView().expandGroup(position, true);
                            } else if (cabinSize == 1) {
                                // With exactly one cabin there is no list to show: the cabin goes
                                // on entry indexof - 1, the tapped flight when four earlier picks
                                // exist, and the screen moves on directly.
                                addMultilList.get(indexof - 1).setCabin(cabinBean.getCabinList().get(cabinSize - 1));
                                // The order type is set only for these two lineType values; any
                                // other leaves it unchanged.
                                if ("goAndBackInternational".equals(lineType)) {
                                    addMultilList.get(indexof - 1).setOrderType("A08002");
                                } else if ("internationalMultiPath".equals(lineType)) {
                                    addMultilList.get(indexof - 1).setOrderType("A08004");
                                }
                                jumpActivity();
                            } else {
                                // Zero cabins shows a message and stays on this screen.
                                showContent("暂无可提供舱位");
                            }
                        } else {
                            showContent(json.getString("msg"));
                        }

                    } else {
                        showContent(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed or incomplete body falls back to the generic network message.
                    e.printStackTrace();
                    showContent(R.string.net_erro1);
                }
            }
        });
    }

    /**
     * 查询后的回调信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 筛选条件返回
        if (requestCode == 903 && resultCode == 903) {
            // flyTime is a "start-end" pair split on "-"; for example "08:00-12:00" gives
            // startTime "08:00" and endTime "12:00". The literal "不限" clears both.
            String flyTime = data.getStringExtra("flyTime");
            if ("不限".equals(flyTime)) {
                startTime = "";
                endTime = "";
            } else {
                startTime = flyTime.split("-")[0];
                endTime = flyTime.split("-")[1];
            }
            // The same literal turns plane type and airline filters into empty strings.
            flightModel = data.getStringExtra("planeType");
            if ("不限".equals(flightModel)) {
                flightModel = "";
            }
            airWaysCode = data.getStringExtra("planeCompanyCode");
            if ("不限".equals(airWaysCode)) {
                airWaysCode = "";
            }
            // New filters start a fresh search from page 1.
            resetData();
            getFifthInternationalTicketListData(true);
        }
    }

    @Override
    public void onClick(View v) {
        // 按钮的点击事件
        switch (v.getId()) {
            case R.id.mt_tab_image_left:
                finish();
                break;
            case R.id.mt_tab_text_right:
                // The filter screen receives the currently loaded flights; request code 903
                // matches the check in onActivityResult.
                Intent intent = new Intent(this, InternationalFlightFilterConditionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mList", mList);

                intent.putExtras(bundle);
                startActivityForResult(intent, 903);
                break;
            default:
                break;
        }
    }

    /**
     * 单击ExpandableListView的Group时的方法
     *
     * @param parent        全部的ExpandableListView控件
     * @param groupPosition 被点击的Group的索引.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A user who is not logged in goes to login, and no cabin query is made.
        if (!CommonMethod.YNUserBackBoolean(context)) {
            CommonMethod.toLogin1(this);
        } else {
            // A stored flag of "1" sends the user to the profile screen instead of searching
            // cabins.
            String isDataComplata = SaveData.getName2(context, "isDataComplata");
            if ("1".equals(isDataComplata)) {
                showContent(getResources().getString(R.string.ws_data));
                startActivity(new Intent(context, UserMyDataActivity.class));
            } else if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                // The adapter gets the position before the cabin request, whose reply arrives
                // later.
                adapter.setPosition(groupPosition);
                searchCabinData(groupPosition);
            }
        }
        // Returning true consumes the click so the list never expands a group by itself; expansion
        // happens only through expandGroup once cabins load.
        return true;
    }


    // 重置分页和列表数据
    private void resetData() {
        // Returns to page 1 and re-enables pull-up. The null checks cover calls before initView
        // creates the lists and adapter.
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

    private void yesLoadData() {
        YNPULL = true;
        // getLoadingLayoutProxy(false, true) targets only the bottom loading layout, so the
        // pull-down header keeps its labels.
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_header_hint_pull_to_load));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_header_hint_loading));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_ready));
    }

    private void noLoadData() {
        // With YNPULL false, a later pull-up only ends the refresh in onRefresh, and all three
        // footer labels show the end text.
        YNPULL = false;
        pelv_flight_list.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
        pelv_flight_list.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
    }

    /**
     * Default used until initView replaces it with the "isChildCarry" extra; it is forwarded to
     * the next screen and the adapter.
     */
    private String isChildCarry = "037002";

}
