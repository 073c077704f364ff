/*
 * Lists bus options between two stations on a chosen date in one of two modes picked by
 * YN_STATION. Route mode pages through one query and shows QueryBusCodeModel rows; shift mode
 * pages through another and shows eBusCodeData rows plus carpool rows. Station() prepares fresh
 * lists and adapters for the current mode and runs the first query, and the pull-to-refresh
 * listener either resets paging and queries again or moves to the next page. Each response is
 * appended to an accumulated list, and the start and end station choice lists are rebuilt from it.
 * screenConditionRoute then copies the rows that pass the chosen stations and time ranges into the
 * *_show lists the adapters display. Filter choices go to TrainFilterConditionActivity and come
 * back through onActivityResult, and tapping a row opens a detail or order screen when tickets
 * remain.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.activity.FillInOrderActivity;
import com.garvemex.app.bean.CarSharingOrder;
import com.garvemex.app.bean.QueryBusCodeModel;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.EPShiftDetailsAdapter;
import com.garvemex.app.common.adapter.EShiftDetailsAdapter;
import com.garvemex.app.common.adapter.EShiftDetailsAdapter1;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.common.bean.TrainScreening;
import com.garvemex.app.common.bean.eBusCodeData;
import com.garvemex.app.myview.DateSelection;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.CustomPressDialog;
import com.garvemex.app.net.Net_Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * context, post and showContent are used without being declared here, so they come through
 * BaseActivity; both ListViews sit inside one PullToRefreshScrollView, so paging is driven by that
 * scroll view's pull gestures.
 */
public class EshiftDetailsActivity1 extends BaseActivity {

    /**
     * Its right-hand text is the filter button: both queries set it to the filter label once
     * results arrive, and screenConditionRoute colours it with R.color.kq_ffb400 when a filter is
     * in effect and white otherwise.
     */
    private MyTab mytab;
    /**
     * Date bar; its setDate callback in onClick stores the new date in selectTime, clears both
     * modes' data and calls Station() to query again.
     */
    private DateSelection time_select;
    // 日期选择的时间
    private String selectTime;
    // 路线查询选择数据
    private ResultListBean startStationBean = null;
    /**
     * Both station beans are read from the launching intent's extras in initView; routeQuery and
     * routeQuery1 call getDepotCode on them without null checks, so the caller must supply both
     * extras.
     */
    private ResultListBean endStationBean = null;
    // 滚动条
    private PullToRefreshScrollView my_scrollview;
    /**
     * shift_query holds shift rows (adapter) only in shift mode; shift_query1 holds route rows
     * through adapter1 in route mode and carpool rows through adapter2 in shift mode, which is why
     * its click listener reads adapter1 only when YN_STATION is true.
     */
    private ListView shift_query, shift_query1;
    // 出发站条件
    private List<TrainScreening> all_startSite = new ArrayList<>();
    // 到达站方向
    private List<TrainScreening> all_endstartSite = new ArrayList<>();
    // 坐席条件
    private List<TrainScreening> all_seat = new ArrayList<>();
    // 选择出发时间段的时间集合
    private ArrayList<String> TimeSelect = new ArrayList<>();
    // YN_STATION 判断是那个界面 是班线 还是 班次
    // 判断是否进行了刷选
    private Boolean YN_REQUIREMENT = false;
    // 最下面的提示语句
    private LinearLayout tvMessage;

    // config
    private String queryDate = "0";
    /**
     * Page number sent to the shift query: it starts at 1, resetData sets it back to 1, a pull-up
     * raises it, and it is lowered again (never below 1) when the response cannot be used, so the
     * next pull-up asks for the same page.
     */
    private int page = 1;
    /**
     * Same role as page, but for routeQuery; resetData1 sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Page sizes: pageNo goes out as "pageNo" on the shift query and pageCount as "pageCount" on
     * the route query, both fixed at 10 here.
     */
    private int pageNo = 10;
    private int pageCount = 10;

    /**
     * true selects route mode and false shift mode; Station, both refresh handlers, the route
     * list's click listener and the filter intent's status extra all branch on it.
     */
    private Boolean YN_STATION = true;
    /**
     * Shift-mode "more pages" flag: routeQuery1 clears it when a page brings neither shifts nor
     * carpool entries, and a pull-up while it is false just ends the refresh gesture.
     */
    private Boolean YNPULL = true;
    /**
     * Route-mode counterpart of YNPULL, cleared by routeQuery when a page's resultList is empty.
     */
    private Boolean YNPULLL = true;
    // 自定义加载动画
    private CustomPressDialog customProgressDialog;
    /**
     * Hidden by isOrNoShow when shift mode has no rows at all, and shown again by routeQuery1 once
     * any shift or carpool row has been loaded.
     */
    private LinearLayout ll_select;
    /**
     * setContentView must come before initMethod because initView looks up every view with
     * findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eshiftdetails1);
        initMethod();
    }


    /**
     * initView must run first: it finds the views, reads the station extras and creates the lists
     * and adapter that Station() and the listeners in onClick rely on.
     */
    @Override
    protected void initMethod() {
        initView();
        Station();
        // 点击事件
        onClick();
    }


    /**
     * Prepares the lists, adapters and tab for the current mode and starts that mode's first
     * query; it is also the reload path after a date change and when shift mode ends up with no
     * rows.
     */
    private void Station() {
        /** 没有车次查询到的提示语 */
        tvMessage.setVisibility(View.GONE);
        // Route mode shows only shift_query1, hiding shift_query, which is used just for shift
        // rows.
        if (YN_STATION == true) {
            shift_query.setVisibility(View.GONE);
            shift_query1.setVisibility(View.VISIBLE);
            showmyBusCodeModels = new ArrayList<QueryBusCodeModel>();
            showmyBusCodeModels_show = new ArrayList<QueryBusCodeModel>();
            adapter1 = new EShiftDetailsAdapter1(context, showmyBusCodeModels_show);
            shift_query1.setAdapter(adapter1);
            mytab.setRightColor(getResources().getColor(R.color.white));
            // The right-hand text stays blank until routeQuery's response sets the filter label.
            mytab.setRight("");
            /** 班线 */
            routeQuery(true);
        } else {
            // shift_query is made visible here; shift_query1 keeps its current visibility and is
            // rebound to the carpool adapter below.
            shift_query.setVisibility(View.VISIBLE);
            mytab.setRightColor(getResources().getColor(R.color.white));
            // Clearing YN_REQUIREMENT lets the next filter pass colour the tab white unless a
            // filter in that pass raises it again.
            YN_REQUIREMENT = false;
            // 班次
            myEBusCodeDatas = new ArrayList<eBusCodeData>();
            // Each fetched list has a _show twin: the first accumulates every page, the adapter is
            // bound to the second, and screenConditionRoute refills the second from the first.
            myEBusCodeDatas_show = new ArrayList<eBusCodeData>();
            adapter = new EShiftDetailsAdapter(context, myEBusCodeDatas_show);
            shift_query.setAdapter(adapter);
            // 拼车
            carSharingOrder = new ArrayList<CarSharingOrder>();
            carSharingOrder_show = new ArrayList<CarSharingOrder>();
            adapter2 = new EPShiftDetailsAdapter(context, carSharingOrder_show);
            shift_query1.setAdapter(adapter2);
            // true makes routeQuery1 open the loading dialog through startDialog.
            routeQuery1(true);
        }

    }

    /**
     * Footer (pull-up) label proxy, fetched once in refreshSetScrollView and reused by both
     * queries to switch between the CommonMethod.pullUp and CommonMethod.pullUpEnd labels.
     */
    private ILoadingLayout endLabels;
    EShiftDetailsAdapter adapter;
    EPShiftDetailsAdapter adapter2;
    // 返回搜索的班次
    List<eBusCodeData> myEBusCodeDatas;
    List<eBusCodeData> myEBusCodeDatas_show;
    // 拼车
    List<CarSharingOrder> carSharingOrder;
    /**
     * The carpool lists are created only by Station's shift branch and stay null in route mode, so
     * code shared by both modes null-checks them.
     */
    List<CarSharingOrder> carSharingOrder_show;

    /**
     * 控件初始化
     */
    @Override
    protected void initView() {
        mytab=findViewById(R.id.mytab);
        ll_select=findViewById(R.id.ll_select);
        time_select=findViewById(R.id.time_select);
        shift_query1=findViewById(R.id.shift_query1);
        shift_query=findViewById(R.id.shift_query);
        // selectTime comes from the "selectTime" extra; routeQuery sends it as it is, while
        // routeQuery1 converts it first.
        selectTime = getIntent().getStringExtra("selectTime");
        my_scrollview = (PullToRefreshScrollView) findViewById(R.id.my_scrollview);
        refreshSetScrollView(my_scrollview);
        startStationBean = (ResultListBean) getIntent().getExtras().getSerializable("startStationBean");
        endStationBean = (ResultListBean) getIntent().getExtras().getSerializable("endStationBean");
        /** 返回列表数据 */
        allmyBusCodeModels = new ArrayList<QueryBusCodeModel>();
        showmyBusCodeModels = new ArrayList<QueryBusCodeModel>();
        tvMessage = (LinearLayout) findViewById(R.id.tvMessage);
        // This first adapter1 is bound to showmyBusCodeModels; in route mode Station() replaces
        // both with new instances bound to showmyBusCodeModels_show right after initView.
        adapter1 = new EShiftDetailsAdapter1(context, showmyBusCodeModels);
        shift_query1.setAdapter(adapter1);

        // Restyles the shared tab layout for this screen: dark background, white back arrow scaled
        // to 80%, white title, and the divider hidden.
        findViewById(R.id.rl_tab).setBackgroundColor(getResources().getColor(R.color.kq_313131));
        ImageView back = (ImageView) findViewById(R.id.mt_tab_image_left);
        back.setImageResource(R.drawable.ic_white_back);
        back.setScaleX(0.8f);
        back.setScaleY(0.8f);

        findViewById(R.id.view_line).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.mt_tab_text);
        title.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Wires both pull directions of the scroll view to the current mode's query; the callbacks
     * read YN_STATION when the gesture happens, so a mode change needs no rewiring.
     */
    private void refreshSetScrollView(final PullToRefreshScrollView mPrScrollView) {

        mPrScrollView.setMode(PullToRefreshBase.Mode.BOTH);// 可以上拉和下拉
        // 显示加载时的界面
        CommonMethod.pullText(mPrScrollView.getLoadingLayoutProxy(true, false));
        // Caching the footer proxy lets the query callbacks change its labels later; the null
        // check keeps the first proxy if this method runs again.
        if (endLabels == null) {
            endLabels = mPrScrollView.getLoadingLayoutProxy(false, true);
        }
        CommonMethod.pullUp(endLabels);
        mPrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts from page 1: the reset clears accumulated rows and paging
                // state before the query, otherwise the first page would be appended to the old
                // rows.
                if (YN_STATION) { // 班线
                    resetData1();
                    routeQuery(true);
                } else {// 班次
                    resetData();
                    // false skips startDialog during a pull-down.
                    routeQuery1(false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 判断是班线还是班次（班线 YN_STATION 为 true ;班次 YN_STATION 为 false)
                if (YN_STATION) { // 班线
                    // When the last route page came back empty, another pull-up only ends the
                    // gesture instead of requesting pages past the end.
                    if (YNPULLL) {
                        //设置上拉加载更多的界面
                        pageNum = pageNum + 1;
                        routeQuery(false);
                    } else {
                        //设置反弹界面
                        my_scrollview.onRefreshComplete();
                    }
                } else {


                    /**
                     * 当班次拉到没有数据时提示上啦刷新直接跳出
                     */
                    if (YNPULL) {
                        //请提上面的所有数据
                        all_startSite.clear();
                        all_endstartSite.clear();
                        all_seat.clear();
                        TimeSelect.clear();
                        // The station choice lists and time ranges are dropped before the next
                        // shift page; page is raised before the request and routeQuery1 lowers it
                        // again if the response cannot be used.
                        page = page + 1;
                        routeQuery1(false);
                    } else {
                        //设置反弹界面
                        my_scrollview.onRefreshComplete();
                    }


                }
            }
        });


    }

    /**
     * 重置班次的数据
     */
    private void resetData() {
        // Returns shift mode to its first-page state; called before a pull-down and, together with
        // resetData1, before a reload for a new date.
        all_startSite.clear();
        all_endstartSite.clear();
        all_seat.clear();
        TimeSelect.clear();
        page = 1;
        // queryDate goes back to "0" because routeQuery1 replaces it with the value each response
        // returns and sends that value with the next page.
        queryDate = "0";
        // The null checks cover route mode, where Station has not created the shift and carpool
        // lists.
        if (myEBusCodeDatas != null) {
            myEBusCodeDatas.clear();
        }
        if (carSharingOrder != null) {
            carSharingOrder.clear();
        }
        if (carSharingOrder_show != null) {
            carSharingOrder_show.clear();
        }

    }

    /**
     * 重置班线的数据
     */
    private void resetData1() {
        // Route paging starts again at 1; pull-down and date changes call this before routeQuery.
        pageNum = 1;
        /** 重置数据 */
        if (mBusCodeModels1 != null) {
            mBusCodeModels1.clear();
        }
        /** 请求的所有内容 */
        if (showmyBusCodeModels != null) {
            showmyBusCodeModels.clear();
        }
        // 刷选出来的列表
        if (showmyBusCodeModels_show != null) {
            showmyBusCodeModels_show.clear();
        }
        // Notifying after clearing makes the list go blank at once instead of showing stale rows
        // while the next request runs.
        adapter1.notifyDataSetChanged();
    }

    /**
     * 班线
     */
    private void routeQuery(boolean bool) {
        RequestParams params = null;
        // Form POST for the route search: start and end depot codes plus each bean's getIststation
        // value, the date exactly as selectTime holds it, and pageNum/pageCount to pick the slice.
        params = new RequestParams("https://www.bus-service.example/com/yxd/pris/openapi/queryAllTicket.action");
        params.addBodyParameter("startDepotCode", startStationBean.getDepotCode()); // 出发地
        params.addBodyParameter("startIsArea", startStationBean.getIststation()); // 出发地
        params.addBodyParameter("arrivalDepotCode", endStationBean.getDepotCode()); // 到达地
        params.addBodyParameter("arriveIsArea", endStationBean.getIststation()); // 到达地
        params.addBodyParameter("beginTime", selectTime);// 出发时
        params.addBodyParameter("pageNum", pageNum + "");// 当前页数
        params.addBodyParameter("pageCount", pageCount + "");// 每页条数
        // bool is passed straight to post: true for the first query and pull-downs, false for
        // pull-ups.
        post(params, bool, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(final String result) {
                // "onError" is the result string for a failed request; only the refresh is ended then.
                if (!"onError".equals(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        /** JSONObject */
                        obj = obj.getJSONObject("values");
                        if (obj != null) {
                            mBusCodeModels1 = new ArrayList<QueryBusCodeModel>();
                            // Gson maps the resultList array onto QueryBusCodeModel; the page is
                            // appended to showmyBusCodeModels, the full set that every filter pass
                            // starts from.
                            mBusCodeModels1 = new Gson().fromJson(obj.getString("resultList"), new TypeToken<List<QueryBusCodeModel>>() {
                            }.getType());
                            showmyBusCodeModels.addAll(mBusCodeModels1);
                            // An empty page means no more results: the hint shows, the footer
                            // switches to its end labels and further pull-ups stop requesting; a
                            // non-empty page undoes all three, and screenConditionRoute below sets
                            // the hint again from the filtered rows.
                            if (mBusCodeModels1.size() == 0) {
                                tvMessage.setVisibility(View.VISIBLE);
                                //设置上拉加载不更多
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULLL = false;
                            } else {
                                tvMessage.setVisibility(View.GONE);
                                YNPULLL = true;
                                CommonMethod.pullUp(endLabels);
                            }
                        } else {
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                        // Ends the pull gesture, then reapplies the current filter to the enlarged
                        // list before the station choice lists are rebuilt, so this pass uses the
                        // choices made before this page arrived.
                        my_scrollview.onRefreshComplete();
                        mytab.setRight(getString(R.string.filter));
                        screenConditionRoute(0);
                        screenStartSite(0);
                        screenEndSite(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoing the pull-up's increment keeps the next attempt on the page that
                        // failed.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        my_scrollview.onRefreshComplete();
                    }
                } else {
                    my_scrollview.onRefreshComplete();
                }
            }
        });
    }

    // 班线返回的数据
    private List<QueryBusCodeModel> mBusCodeModels1;

    /**
     * 班次
     */
    private void routeQuery1(final Boolean bool) {
        // startDialog reuses a single dialog instance; it is dismissed further down, on the branch
        // where rows exist.
        if (bool)
            startDialog();
        // CommonMethod.Turntime converts selectTime into the value sent as departDate.
        String departDate = CommonMethod.Turntime(selectTime);
        // 全部班次
        RequestParams params = null;
        // 网络请求
        params = new RequestParams("https://www.bus-service.example/com/yxd/pris/kedolaopen/guest/queryExecBusCodeList.action");
        // The coordinate fields are sent empty; start and end are given by the depot codes of the
        // two station beans.
        params.addBodyParameter("startLong", "");
        params.addBodyParameter("startLat", "");
        params.addBodyParameter("startAdCode", startStationBean.getDepotCode()); // 起点adcode
        params.addBodyParameter("endLong", "");
        params.addBodyParameter("endLat", "");
        params.addBodyParameter("endAdCode", endStationBean.getDepotCode()); // 终点adcode
        params.addBodyParameter("departDate", departDate); // 出发日期

        params.addBodyParameter("isExecBusCode", "080002"); // 否单拼车
        params.addBodyParameter("isUpdownBus", "080002"); // 否单沿途上下客
        params.addBodyParameter("szhkExpress", "080002"); // 否单直快
        params.addBodyParameter("longAndShort", "069002");// 长途短途

        // queryDate and page travel together: page 1 goes with the value resetData stored, later
        // pages with the value the previous response returned.
        params.addBodyParameter("queryDate", this.queryDate);
        params.addBodyParameter("page", this.page + "");// 当前页数
        params.addBodyParameter("pageNo", this.pageNo + "");// 每页条数

        // post gets false here whatever bool is; the dialog, if any, comes from startDialog above.
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                List<eBusCodeData> myEBusCodeDatas1;
                List<CarSharingOrder> carSharingOrder1;
                //解析json
                JSONObject json = CommonMethod.analysisJSON2(result);
                if (json != null) {
                    try {
                        myEBusCodeDatas1 = new ArrayList<eBusCodeData>();
                        myEBusCodeDatas1 = new Gson().fromJson(json.getString("eBusCodeData"), new TypeToken<List<eBusCodeData>>() {
                        }.getType());
                        // The returned queryDate is stored for the next page request; resetData
                        // puts it back to "0".
                        queryDate = json.getString("queryDate");
                        myEBusCodeDatas.addAll(myEBusCodeDatas1);

                        carSharingOrder1 = new ArrayList<CarSharingOrder>();
                        carSharingOrder1 = new Gson().fromJson(json.getString("carpPoolData"), new TypeToken<List<CarSharingOrder>>() {
                        }.getType());
                        carSharingOrder.addAll(carSharingOrder1);
                        // Paging stops only when both arrays are empty; one non-empty array keeps
                        // pull-up active.
                        if(myEBusCodeDatas1.size()==0&&carSharingOrder1.size()==0){
                            //设置上拉加载不更多
                            CommonMethod.pullUpEnd(endLabels);
                            YNPULL = false;
                        }else{
                            YNPULL = true;
                            CommonMethod.pullUp(endLabels);
                    }

                    }catch (JSONException e) {
                        e.printStackTrace();
                        // Failure rolls back the pull-up's increment (page 1 stays 1) so the same
                        // page is asked for next time.
                        if (page > 1) {
                            page--;
                        }
                    }

                } else {
                    if (page > 1) {
                        page--;
                    }
                }
                // 结束刷新
                my_scrollview.onRefreshComplete();
                // The check is on the accumulated lists, not on this page, so an empty later page
                // keeps the earlier rows on screen.
                if (myEBusCodeDatas.size() == 0 && carSharingOrder.size() == 0) {
                    // With no rows in either list, isOrNoShow hides the filter bar and Station()
                    // rebuilds the lists and queries again for the current mode.
                    isOrNoShow();
                } else {
                    ll_select.setVisibility(View.VISIBLE);
                    mytab.setRight(getString(R.string.filter));
                    // Here the station lists are rebuilt before screenConditionRoute(1) filters,
                    // whereas routeQuery filters first and rebuilds afterwards.
                    screenStartSite(1);
                    screenEndSite(1);
                    screenConditionRoute(1);
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }
            }
        });
    }
    /**
     * @Title startDialog
     * @Description 启动加载动画
     */
    private void startDialog() {
        // One dialog is created lazily and kept; later calls only show it again when it is hidden,
        // so repeated calls never stack dialogs.
        if (customProgressDialog == null) {
            customProgressDialog = CustomPressDialog.createDialog(context);
            customProgressDialog.setCanceledOnTouchOutside(false);
            customProgressDialog.show();
        } else if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }
    }
    // 检索请求的所有类容
    List<QueryBusCodeModel> allmyBusCodeModels;
    // 在刷选中的类容
    List<QueryBusCodeModel> showmyBusCodeModels;
    /**
     * Rows adapter1 shows in route mode; screenConditionRoute(0) clears it and refills it from
     * showmyBusCodeModels on every filter pass.
     */
    List<QueryBusCodeModel> showmyBusCodeModels_show;
    // 适配器
    private EShiftDetailsAdapter1 adapter1;

    /**
     * 出发站查询
     */
    private void screenStartSite(int type) {
        // Rebuilding start stations clears the list first. Stations that were checked come back
        // checked, and every other station comes back unchecked.
        List<String> checkedStartSite = new ArrayList<>();
        if (all_startSite != null) {
            for (TrainScreening site : all_startSite) {
                if (site.getYn_condition()) {
                    checkedStartSite.add(site.getCondition());
                }
            }
            all_startSite.clear();
        }
        // type 0 reads route rows and type 1 shift rows; any other value adds no scheduled rows,
        // while carpool start stations are added in every case when that list has entries.
        switch (type) {
            // 班线
            case 0:
                // Names are deduplicated by a linear search of the list being built, in first-seen
                // order: for start names A, B, A with B checked before, the list becomes A
                // unchecked, B checked.
                for (int i = 0; i < showmyBusCodeModels.size(); i++) {
                    Boolean YN_ADD = true;
                    for (int k = 0; k < all_startSite.size(); k++) {
                        if (showmyBusCodeModels.get(i).getStartDepotName()
                                .equals(all_startSite.get(k).getCondition())) {
                            YN_ADD = false;
                            break;
                        }
                    }
                    if (YN_ADD) {
                        TrainScreening train = new TrainScreening(showmyBusCodeModels.get(i).getStartDepotName(),
                                checkedStartSite.contains(showmyBusCodeModels.get(i).getStartDepotName()));
                        all_startSite.add(train);
                    }
                }
                break;
            // 班次
            case 1:
                for (int i = 0; i < myEBusCodeDatas.size(); i++) {
                    Boolean YN_ADD = true;
                    for (int k = 0; k < all_startSite.size(); k++) {
                        if (myEBusCodeDatas.get(i).getStartDepot()
                                .equals(all_startSite.get(k).getCondition())) {
                            YN_ADD = false;
                            break;
                        }
                    }
                    if (YN_ADD) {
                        TrainScreening train = new TrainScreening(myEBusCodeDatas.get(i).getStartDepot(),
                                checkedStartSite.contains(myEBusCodeDatas.get(i).getStartDepot()));
                        all_startSite.add(train);
                    }
                }
                break;
        }
        /******************* 拼车 **********************/
        if (carSharingOrder != null && carSharingOrder.size() > 0) {
            for (int i = 0; i < carSharingOrder.size(); i++) {
                Boolean YN_ADD = true;
                for (int k = 0; k < all_startSite.size(); k++) {
                    if (carSharingOrder.get(i).getStartDepot()
                            .equals(all_startSite.get(k).getCondition())) {
                        YN_ADD = false;
                        break;
                    }
                }
                if (YN_ADD) {
                    TrainScreening train = new TrainScreening(carSharingOrder.get(i).getStartDepot(),
                            checkedStartSite.contains(carSharingOrder.get(i).getStartDepot()));
                    all_startSite.add(train);
                }
            }
        }
    }

    /**
     * 到达站查询
     */
    private void screenEndSite(int type) {
        // Unlike screenStartSite, the list is not cleared first: existing entries keep their
        // checked flags, and only names not already present are appended, always unchecked; route
        // rows use getArrivalDepotName, shift and carpool rows getEndDepot.
        switch (type) {
            case 0:
                for (int i = 0; i < showmyBusCodeModels.size(); i++) {
                    Boolean YN_ADD = true;
                    for (int k = 0; k < all_endstartSite.size(); k++) {
                        if (showmyBusCodeModels.get(i).getArrivalDepotName()
                                .equals(all_endstartSite.get(k).getCondition())) {
                            YN_ADD = false;
                            break;
                        }
                    }
                    if (YN_ADD) {
                        TrainScreening train = new TrainScreening(showmyBusCodeModels.get(i).getArrivalDepotName(), false);
                        all_endstartSite.add(train);
                    }
                }
                break;
            case 1:
                for (int i = 0; i < myEBusCodeDatas.size(); i++) {
                    Boolean YN_ADD = true;
                    for (int k = 0; k < all_endstartSite.size(); k++) {
                        if (myEBusCodeDatas.get(i).getEndDepot()
                                .equals(all_endstartSite.get(k).getCondition())) {
                            YN_ADD = false;
                            break;
                        }
                    }
                    if (YN_ADD) {
                        TrainScreening train = new TrainScreening(myEBusCodeDatas.get(i).getEndDepot(), false);
                        all_endstartSite.add(train);
                    }

                }
                break;
        }
        /******************* 拼车 **********************/
        if (carSharingOrder != null && carSharingOrder.size() > 0) {
            for (int i = 0; i < carSharingOrder.size(); i++) {
                Boolean YN_ADD = true;
                for (int k = 0; k < all_endstartSite.size(); k++) {
                    if (carSharingOrder.get(i).getEndDepot()
                            .equals(all_endstartSite.get(k).getCondition())) {
                        YN_ADD = false;
                        break;
                    }
                }
                if (YN_ADD) {
                    TrainScreening train = new TrainScreening(carSharingOrder.get(i).getEndDepot(), false);
                    all_endstartSite.add(train);
                }
            }
        }
    }

    /**
     * 点击刷选查询
     */
    private void screenConditionRoute(int num) {
        // Every pass rebuilds the displayed lists from scratch, so all three _show lists are
        // emptied first; the null checks cover lists the current mode has not created.
        if (myEBusCodeDatas_show != null) {
            myEBusCodeDatas_show.clear();
        }
        if (showmyBusCodeModels_show != null) {
            showmyBusCodeModels_show.clear();
        }
        if(carSharingOrder_show!=null){
            carSharingOrder_show.clear();
        }



        // num 0 filters route rows and num 1 shift and carpool rows; each pass narrows by start
        // station, then end station, then departure time.
        Boolean YN_STARTSITE = false;
        switch (num) {
            /************************* 班线 ***********************************/
            case 0:
                int num1 = 0; // 出发站

                for (int j = 0; j < all_startSite.size(); j++) {
                    if (all_startSite.get(j).getYn_condition()) {
                        num1 = num1 + 1;
                    }
                }
                // A station filter is active only when some but not all stations are checked: with
                // 3 stations, 1 checked filters the rows, while 0 or 3 checked show every row.
                if (num1 != all_startSite.size() && num1 != 0) {
                    YN_STARTSITE = true;
                    YN_REQUIREMENT = true;
                }
                if (showmyBusCodeModels.size() > 0) {
                    // Matches are collected per checked station in list order, so the result is
                    // grouped by start station rather than kept in fetch order.
                    if (YN_STARTSITE) {
                        for (int j = 0; j < all_startSite.size(); j++) {
                            if (all_startSite.get(j).getYn_condition()) {
                                for (int h = 0; h < showmyBusCodeModels.size(); h++) {
                                    if (showmyBusCodeModels.get(h).getStartDepotName()
                                            .equals(all_startSite.get(j).getCondition())) {
                                        showmyBusCodeModels_show.add(showmyBusCodeModels.get(h));
                                    }
                                }
                            }
                        }
                    } else {
                        showmyBusCodeModels_show.clear();
                        showmyBusCodeModels_show.addAll(showmyBusCodeModels);
                    }

                }
                // 到达站
                Boolean YN_endstartSite = false;
                int num2 = 0;
                for (int j = 0; j < all_endstartSite.size(); j++) {
                    if (all_endstartSite.get(j).getYn_condition()) {
                        num2 = num2 + 1;
                    }
                }
                if (num2 != all_endstartSite.size() && num2 != 0) {
                    YN_endstartSite = true;
                    YN_REQUIREMENT = true;
                }
                // The end-station pass works on the rows left after the start filter, building a
                // new list and swapping it in.
                if (showmyBusCodeModels_show.size() > 0) {
                    List<QueryBusCodeModel> beBusCodeModels;
                    beBusCodeModels = new ArrayList<QueryBusCodeModel>();
                    if (YN_endstartSite == true) {
                        for (int j = 0; j < all_endstartSite.size(); j++) {
                            if (all_endstartSite.get(j).getYn_condition()) {
                                for (int h = 0; h < showmyBusCodeModels_show.size(); h++) {
                                    if (showmyBusCodeModels_show.get(h).getArrivalDepotName()
                                            .equals(all_endstartSite.get(j).getCondition())) {
                                        beBusCodeModels.add(showmyBusCodeModels_show.get(h));
                                    }
                                }
                            }
                        }
                        showmyBusCodeModels_show.clear();
                        showmyBusCodeModels_show.addAll(beBusCodeModels);
                    }
                }

                /**************************************** 时间时候在选择的时间内 ********************************************************/

                if( TimeSelect==null){
                    TimeSelect=new ArrayList<>();
                }
                // Time ranges count as a filter only when 1 to 3 are chosen; with none or 4 chosen
                // the rows stay as they are.
                if(TimeSelect.size()!=0&&!(TimeSelect.size()==4)){
                    YN_REQUIREMENT = true;
                    if (showmyBusCodeModels_show.size() > 0) {
                        List<QueryBusCodeModel> beBusCodeModels = new ArrayList<QueryBusCodeModel>();
                        for(int i=0;i<showmyBusCodeModels_show.size();i++){
                            // Route rows are matched on getLeaveTime as returned, while shift rows
                            // in the other branch are converted first.
                            if(accordWithTime(showmyBusCodeModels_show.get(i).getLeaveTime())){
                                beBusCodeModels.add(showmyBusCodeModels_show.get(i));
                            }
                        }
                        showmyBusCodeModels_show.clear();
                        showmyBusCodeModels_show.addAll(beBusCodeModels);
                    }
                }

                // YN_REQUIREMENT is raised by any active station or time filter in this pass, sets
                // the tab colour and is cleared right away so the next pass starts unflagged.
                if (YN_REQUIREMENT) {
                    YN_REQUIREMENT = false;
                    mytab.setRightColor(getResources().getColor(R.color.kq_ffb400));
                } else {
                    mytab.setRightColor(getResources().getColor(R.color.white));
                }
                // With nothing to show, the hint replaces the scroll view and the method returns
                // before notifying the adapter; carpool rows are counted too, with null meaning
                // none.
                if (showmyBusCodeModels_show.size() == 0&&(carSharingOrder_show==null||carSharingOrder_show.size()==0)) {
                    tvMessage.setVisibility(View.VISIBLE);
                    my_scrollview.setVisibility(View.GONE);
                    return;
                } else {
                    tvMessage.setVisibility(View.GONE);
                    my_scrollview.setVisibility(View.VISIBLE);

                }
                // Notifying only after the _show list is complete redraws the filtered rows once.
                adapter1.notifyDataSetChanged();

                break;
            /************************* 班次 ***********************************/
            case 1:
                int emend1 = 0;
                for (int j = 0; j < all_startSite.size(); j++) {
                    if (all_startSite.get(j).getYn_condition()) {
                        emend1 = emend1 + 1;
                    }
                }


                // Shift rows and carpool rows go through the same steps separately, each into its
                // own _show list, and both then pass through the end-station and time filters
                // below.
                if (myEBusCodeDatas.size() > 0) {
                    if (YN_STARTSITE) {
                        for (int j = 0; j < all_startSite.size(); j++) {
                            if (all_startSite.get(j).getYn_condition()) {
                                for (int h = 0; h < myEBusCodeDatas.size(); h++) {
                                    if (myEBusCodeDatas.get(h).getStartDepot()
                                            .equals(all_startSite.get(j).getCondition())) {
                                        myEBusCodeDatas_show.add(myEBusCodeDatas.get(h));
                                    }
                                }
                            }

                        }
                    } else {
                        myEBusCodeDatas_show.addAll(myEBusCodeDatas);
                    }
                }

                /**********************拼车*******************************************************/

                if (carSharingOrder.size() > 0) {
                    if (YN_STARTSITE) {
                        for (int j = 0; j < all_startSite.size(); j++) {
                            if (all_startSite.get(j).getYn_condition()) {
                                for (int h = 0; h < carSharingOrder.size(); h++) {
                                    if (carSharingOrder.get(h).getStartDepot()
                                            .equals(all_startSite.get(j).getCondition())) {
                                        carSharingOrder_show.add(carSharingOrder.get(h));
                                    }
                                }
                            }
                        }
                    } else {
                        carSharingOrder_show.addAll(carSharingOrder);
                    }
                }

                // 到达站
                Boolean YN_endstartSite1 = false;
                int mend = 0;
                for (int j = 0; j < all_endstartSite.size(); j++) {
                    if (all_endstartSite.get(j).getYn_condition()) {
                        mend = mend + 1;
                    }
                }
                // The end-station rule (some but not all checked) is worked out once and applied
                // to both shift and carpool rows.
                if (mend != all_endstartSite.size() && mend != 0) {
                    YN_endstartSite1 = true;
                    YN_REQUIREMENT = true;
                }
                /*********************** 班次到达站条件的筛选 *******************************************/
                if (myEBusCodeDatas_show.size() > 0) {
                    List<eBusCodeData> endBusCodeDatas;
                    endBusCodeDatas = new ArrayList<eBusCodeData>();
                    if (YN_endstartSite1 == true) {
                        for (int j = 0; j < all_endstartSite.size(); j++) {
                            if (all_endstartSite.get(j).getYn_condition()) {
                                for (int h = 0; h < myEBusCodeDatas_show.size(); h++) {
                                    if (myEBusCodeDatas_show.get(h).getEndDepot()
                                            .equals(all_endstartSite.get(j).getCondition())) {

                                        endBusCodeDatas.add(myEBusCodeDatas_show.get(h));
                                    }
                                }
                            }

                        }
                        myEBusCodeDatas_show.clear();
                        myEBusCodeDatas_show.addAll(endBusCodeDatas);
                    }
                }
                /******************************* 拼车 ***********************************************************/
                if (carSharingOrder_show.size() > 0) {
                    List<CarSharingOrder> endCarSharingOrders;
                    endCarSharingOrders = new ArrayList<CarSharingOrder>();
                    if (YN_endstartSite1 == true) {
                        for (int j = 0; j < all_endstartSite.size(); j++) {
                            if (all_endstartSite.get(j).getYn_condition()) {
                                for (int h = 0; h < carSharingOrder_show.size(); h++) {
                                    if (carSharingOrder_show.get(h).getEndDepot()
                                            .equals(all_endstartSite.get(j).getCondition())) {

                                        endCarSharingOrders.add(carSharingOrder_show.get(h));
                                    }
                                }
                            }

                        }
                        carSharingOrder_show.clear();
                        carSharingOrder_show.addAll(endCarSharingOrders);
                    }
                }


                /**************************************** 时间时候在选择的时间内 ********************************************************/

                if( TimeSelect==null){
                    TimeSelect=new ArrayList<>();
                }
                if(TimeSelect.size()!=0&&!(TimeSelect.size()==4)){
                    YN_REQUIREMENT = true;
                    if (myEBusCodeDatas_show.size() > 0) {
                        List<eBusCodeData> accordTimecodeData = new ArrayList<eBusCodeData>();
                        for(int i=0;i<myEBusCodeDatas_show.size();i++){
                            // CommonMethod.timeTurn1 turns getDepartTime into the time text that
                            // accordWithTime parses.
                            String leaveTime = CommonMethod.timeTurn1(myEBusCodeDatas_show.get(i).getDepartTime());
                            if(accordWithTime(leaveTime)){
                                accordTimecodeData.add(myEBusCodeDatas_show.get(i));
                            }
                        }
                        myEBusCodeDatas_show.clear();
                        myEBusCodeDatas_show.addAll(accordTimecodeData);
                    }
                    if (carSharingOrder_show.size() > 0) {
                        List<CarSharingOrder> accordTimecodeData = new ArrayList<CarSharingOrder>();
                        for(int i=0;i<carSharingOrder_show.size();i++){
                            // A carpool departTime is split on "-" and its first part used, so for
                            // 08:00-09:30 the ride is matched on 08:00.
                            String leaveTime = carSharingOrder_show.get(i).getDepartTime().split("-")[0];
                            if(accordWithTime(leaveTime)){
                                accordTimecodeData.add(carSharingOrder_show.get(i));
                            }
                        }
                        carSharingOrder_show.clear();
                        carSharingOrder_show.addAll(accordTimecodeData);
                    }
                }

                if (YN_REQUIREMENT) {
                    YN_REQUIREMENT = false;
                    mytab.setRightColor(getResources().getColor(R.color.kq_ffb400));
                } else {
                    mytab.setRightColor(getResources().getColor(R.color.white));
                }

                // Shift mode shows the hint only when both filtered lists are empty; otherwise
                // both adapters are notified, since shift_query and shift_query1 each show one of
                // the lists.
                if (myEBusCodeDatas_show.size()==0&&carSharingOrder_show.size()==0) {
                    tvMessage.setVisibility(View.VISIBLE);
                    my_scrollview.setVisibility(View.GONE);
                    return;
                } else {
                    tvMessage.setVisibility(View.GONE);
                    my_scrollview.setVisibility(View.VISIBLE);

                }
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 没有数据时的处理
     */
    private void isOrNoShow() {
        // Hides the filter bar, then Station() rebuilds the lists and adapters and repeats the
        // first query for the current mode.
        ll_select.setVisibility(View.GONE);
        Station();
    }

    /**
     * @Title accordWithTime
     * @Description 时间筛选
     * @param leaveTime
     * @return Boolean
     */
    private Boolean accordWithTime(String leaveTime) {
        // Returns true as soon as leaveTime falls inside any chosen range, ends included; with no
        // ranges it returns false.
        Boolean bool = false;
        for(int i=0;i<TimeSelect.size();i++){
            String[] select = TimeSelect.get(i).split("-");
            // Times are compared as integers after removing colons: range 06:00-12:00 becomes
            // 600..1200 and leave time 08:30 becomes 830, which is inside; an entry without "-",
            // non-numeric parts or a null leaveTime throws.
            int first = Integer.parseInt(select[0].replace(":",""));
            int second = Integer.parseInt(select[1].replace(":",""));
            int leaveTime1 = Integer.parseInt(leaveTime.replace(":",""));
            if (leaveTime1 >= first && leaveTime1 <=second) {
               bool = true;
                    break;
            }
        }
        return bool;
    }
    /**
     * 点击事件
     */
    private void onClick() {
        /**判断 是否有内容可以进行提示信息*/
        shift_query1.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Dismisses the loading dialog in route mode once the list has been laid out with
                // every fetched row, that is, when adapter1's count equals the unfiltered total.
                if(YN_STATION){
                    if(adapter1.getCount()>0&&adapter1.getCount()==showmyBusCodeModels.size()){
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }
            }
        });

        /** 刷选条件 */
        mytab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                // The current choice lists and time ranges are passed as Serializable, and status
                // records the mode as "0" for route or "1" for shift; onActivityResult reads a
                // status extra from the result to pick screenConditionRoute's branch.
                Intent intent = new Intent(context, TrainFilterConditionActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("all_startSite", (Serializable) all_startSite);
                mBundle.putSerializable("all_endstartSite", (Serializable) all_endstartSite);
                mBundle.putSerializable("all_seat", (Serializable) all_seat);
                mBundle.putStringArrayList("TimeSelect", TimeSelect);
                if (YN_STATION) {
                    mBundle.putString("status", "0");
                } else {
                    mBundle.putString("status", "1");
                }
                intent.putExtras(mBundle);
                // Request code 903 is matched in onActivityResult together with result code 903.
                startActivityForResult(intent, 903);
            }
        });

        // 班次
        shift_query.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // A row opens only when CommonMethod.YNUserBackBoolean returns true; otherwise
                // CommonMethod.toLogin1 is called.
                if (CommonMethod.YNUserBackBoolean(context)) {
                    eBusCodeData busCodeModel = adapter.getItem(arg2);
                    // A shift whose getLastTicket() is 0 shows the out-of-tickets message instead
                    // of opening EShiftInfoActivity.
                    if (busCodeModel.getLastTicket() != 0) {
                        Intent intent = new Intent(context, EShiftInfoActivity.class);
                        intent.putExtra("execPriceUnique",busCodeModel.getExecPriceUnique());
                        intent.putExtra("execBusCodeUnique", busCodeModel.getExecBusCodeUnique());
                        intent.putExtra("ebcType", busCodeModel.getEbcType());
                        intent.putExtra("isUpdownBus", "080002");
                        // The type extra depends on ebcType and, for 242001, also on lineType;
                        // only the 247002 case adds cooperateComPany, and only the 242002 case
                        // adds score.
                        if ("242001".equals(busCodeModel.getEbcType())) {

                            if ("247003".equals(busCodeModel.getLineType())) {
                                intent.putExtra("type", "247003");
                            } else {
                                intent.putExtra("type", "247002");
                                intent.putExtra("cooperateComPany", busCodeModel.getCooperateComPany());
                            }
                        } else if ("242002".equals(busCodeModel.getEbcType())) {

                            intent.putExtra("type", "242002");
                            intent.putExtra("score", busCodeModel.getScore()+"");
                            intent.putExtra("execBusCodeUnique",busCodeModel.getExecBusCodeUnique());
                        }
                        startActivity(intent);
                    } else {
                        showContent("您选择的班次余票不足，请选择其他班次！");
                    }
                } else {
                    CommonMethod.toLogin1(context);
                }

            }
        });

        // 班线
        shift_query1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (CommonMethod.YNUserBackBoolean(context)) {
                    // In shift mode this list holds carpool rows, and taps on them cause no action
                    // here.
                    if (YN_STATION == true) {
                        QueryBusCodeModel myQueryBusCodeModel = adapter1.getItem(position);
                        // stopFlag picks the reaction: 0 opens FillInOrderActivity when seats
                        // remain, 1 and 2 show their refusal messages, and any other value does
                        // nothing; non-numeric stopFlag or remainSeats text throws
                        // NumberFormatException.
                        switch (Integer.parseInt(myQueryBusCodeModel.getStopFlag())) {
                            case 0: {
                                if (Integer.parseInt((myQueryBusCodeModel.getRemainSeats())) == 0) {
                                    showContent("您选择的班次余票不足，请选择其他班次！");
                                } else {

                                    Intent intent = new Intent(context, FillInOrderActivity.class);
                                    intent.putExtra("myQueryBusCodeModel", myQueryBusCodeModel);
                                    startActivity(intent);
                                }
                            }

                            break;
                            case 1: {
                                showContent("您选择的班次已过订票时限，请选择其他班次！");
                            }
                            break;
                            case 2: {
                                showContent("您选择的班次已发车，请选择其他班次！");
                            }
                            break;
                        }
                    }
                } else {
                    CommonMethod.toLogin1(context);
                }
            }
        });
        // 日期的
        time_select.getMySelect(new DateSelection.getSelectTime() {

            @Override
            public void setDate(String date) {

                // A new date makes both modes' data stale, so both resets run before Station()
                // queries again.
                selectTime = date;
                resetData();
                resetData1();
                Station();
            }

        });

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        // The 902/903 pair carries a new date in the "date" extra; the date bar is updated to
        // match and everything reloads just as it does after a date pick.
        if (requestCode == 902 && resultCode == 903) {
            selectTime = data.getStringExtra("date");
            time_select.setTextTime(selectTime);
            resetData();
            resetData1();
            Station();
        }
        // 刷选条件

        if (requestCode == 903 && resultCode == 903) {
            // The filter screen's lists replace the contents of the existing list objects, not the
            // references, so the same objects are passed out again in the next filter intent.
            all_startSite.clear();
            all_startSite.addAll((List<TrainScreening>) data.getExtras()
                    .getSerializable("all_startSite"));
            all_endstartSite.clear();
            all_endstartSite.addAll((List<TrainScreening>) data.getExtras()
                    .getSerializable("all_endstartSite"));
            all_seat.clear();
            all_seat.addAll((List<TrainScreening>) data.getExtras()
                    .getSerializable("all_seat"));
            String status = data.getExtras().getString("status");
            TimeSelect.clear();
            TimeSelect.addAll(data.getStringArrayListExtra("TimeSelect"));
            // No query runs here; only screenConditionRoute re-filters the rows already loaded,
            // and an empty or missing status skips even that.
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("0")) {
                    screenConditionRoute(0);
                } else {
                    screenConditionRoute(1);
                }
            }
        }
    }
}
