/*
 * Shows a paged, pull-to-refresh list of shared-ride entries for one line and date, with a date
 * picker and a top-bar action that opens the start-a-ride screen. Every fresh load first calls
 * resetData to clear the paging state (page, oldPage, queryDate, YNPULL) and the rows, then calls
 * queryFightAloneList. This happens on creation, on a date change, on pull-down, and on a date
 * returned from another screen. Pull gestures become handler messages: 1 reloads from page one and
 * 2 fetches the next page. Each successful page is appended to the list the adapter shows. A short
 * page turns off further paging, and any failure rolls page back to oldPage.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.characteristicline.adapter.FellowRouteCarPoolAdapterNew;
import com.garvemex.app.common.characteristicline.bean.FightAloneList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.DateSelection;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 偏好线-- 更多拼车列表
 */
public class RouteMoreListActivity extends BaseActivity {
    private MyTab mTab;
    private DateSelection time_select;
    private RelativeLayout rl_no_flight_data;
    private String selectTime;
    private FellowRouteCarPoolAdapterNew mAdapter;
    /**
     * Holds only the most recent page from the server and is replaced on each successful response.
     */
    private ArrayList<FightAloneList> fightAloneList;
    /**
     * Accumulated rows for every page loaded; this is the same instance given to the adapter, so
     * it is cleared and appended in place, never reassigned.
     */
    private ArrayList<FightAloneList> mFightAloneList;
    private PullToRefreshListView mLvRouteMoreList;
    private ILoadingLayout endLabels;
    /**
     * Whether a pull-up may request another page; set false when a page returns fewer than pageNo
     * rows.
     */
    private boolean YNPULL = true;
    /**
     * Sent with each request; "0" for the first page, then replaced by the queryDate value from
     * each successful response.
     */
    private String queryDate = "0";
    /**
     * The page number before the last increment, restored on any failure so the next pull-up asks
     * for the same page again.
     */
    private int oldPage = 1;
    private int page = 1;
    /**
     * Rows requested per page, and also the threshold for deciding that the last page has been
     * reached.
     */
    private int pageNo = 10;
    private String startLong;
    private String startLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_more_list);
        startLong = getIntent().getStringExtra("userLong");
        startLat = getIntent().getStringExtra("userLat");
        // initMethod must run before resetData, because resetData uses mFightAloneList and
        // mAdapter, which initView creates.
        initMethod();
        resetData();
        queryFightAloneList(true);
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        fightAloneList = new ArrayList<>();
        mFightAloneList = new ArrayList<>();
        // The initial date comes from the launching intent and is later overwritten by the picker
        // or a returned result.
        selectTime = getIntent().getStringExtra("selectTime");
        mTab = (MyTab) findViewById(R.id.mytab);
        rl_no_flight_data = (RelativeLayout) findViewById(R.id.rl_no_flight_data);
        time_select = (DateSelection) findViewById(R.id.time_select);
        time_select.setDateTime(6);
        time_select.setType("1");
        mAdapter = new FellowRouteCarPoolAdapterNew(this, mFightAloneList);
        mLvRouteMoreList = (PullToRefreshListView) findViewById(R.id.lv_flight_list);
        refreshSetScrollView(mLvRouteMoreList);
        mLvRouteMoreList.setAdapter(mAdapter);
        mTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                // When the check passes, forwards the line and shift extras this screen was opened
                // with; otherwise it goes to the login screen.
                if (CommonMethod.YNUserBackBoolean(RouteMoreListActivity.this)) {
                    //跳入起个拼车
                    Intent intent = new Intent(RouteMoreListActivity.this, StartArrangeActivity.class);
                    intent.putExtra("mDepartData", getIntent().getStringExtra("mDepartData"));
                    intent.putExtra("polyListShiftBean", getIntent().getSerializableExtra("polyListShiftBean"));
                    intent.putExtra("locationUnique", getIntent().getStringExtra("locationUnique"));
                    intent.putExtra("LineType", getIntent().getStringExtra("LineType"));
                    startActivity(intent);
                } else {
                    CommonMethod.toLogin1(RouteMoreListActivity.this);
                }

            }
        });

        time_select.getMySelect(new DateSelection.getSelectTime() {
            @Override
            public void setDate(String call) {
                // A new date invalidates the loaded pages, so paging restarts from page one.
                selectTime = call;
                resetData();
                queryFightAloneList(true);
            }
        });
    }


    /**
     * 查询路线班次列表
     */
    private void queryFightAloneList(final boolean YNJUHUA) {

        String url = "https://www.ticketing.example/com/yxd/pris/kedolaopen/special/guest/queryFightAloneList.action";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("lineId", getIntent().getStringExtra("lineId"));//线路编号
        params.addBodyParameter("userLong", startLong);//起点经度
        params.addBodyParameter("userLat", startLat);//起点纬度
        // The picker's date string is converted by commonUtils.getDateToTime before sending.
        params.addBodyParameter("departDate", String.valueOf(commonUtils.getDateToTime(selectTime)));
        params.addBodyParameter("queryDate", queryDate);//首次为0
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        post(params, YNJUHUA, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    page = oldPage;
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // The payload sits under values.result, and code "000000" marks success;
                        // any other code shows the server's msg.
                        JSONObject jsonObject = new JSONObject(result).getJSONObject("values").getJSONObject("result");
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if ("000000".equals(code)) {
                            //成功
                            queryDate = jsonObject.getString("queryDate");
                            fightAloneList = new Gson().fromJson(jsonObject.getString("fightAloneList"), new TypeToken<ArrayList<FightAloneList>>() {
                            }.getType());
                            // With pageNo 10, a page of 7 rows shows the end label and stops
                            // paging, while a page of 10 rows keeps pull-up enabled because more
                            // may follow.
                            if (fightAloneList.size() < pageNo) {
                                //pulltorefresh到底了
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;
                            } else {
                                //pulltorefresh初始话上拉控件
                                YNPULL = true;
                                CommonMethod.pullUp(endLabels);
                            }
                            mFightAloneList.addAll(fightAloneList);
                            // Switches between the list and the empty-state view according to the
                            // total loaded so far, not just the last page.
                            if (mFightAloneList.size() > 0) {
                                mLvRouteMoreList.setVisibility(View.VISIBLE);
                                rl_no_flight_data.setVisibility(View.GONE);
                            } else {
                                mLvRouteMoreList.setVisibility(View.GONE);
                                rl_no_flight_data.setVisibility(View.VISIBLE);
                            }

                        } else {
                            showContent(msg);
                            page = oldPage;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        page = oldPage;
                        showContent(R.string.net_erro1);
                    }


                }
                // Runs after success, error and parse failure alike, so the pull indicator is
                // always released.
                mAdapter.setData(getIntent().getStringExtra("LineType"));
                mAdapter.notifyDataSetChanged();
                mLvRouteMoreList.onRefreshComplete();
            }
        });
    }

    /**
     * 分页加载,下拉返回顶部。下拉说明
     */
    private void refreshSetScrollView(PullToRefreshListView pullListView) {
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        CommonMethod.pullText(pullListView.getLoadingLayoutProxy(true, false));
        endLabels = pullListView.getLoadingLayoutProxy(false, true);
        CommonMethod.pullUp(endLabels);
        pullListView.setOnRefreshListener(listener2);
    }

    /**
     * Both gestures only post a message, so the reload or page fetch runs in a later main-thread
     * pass through handleMessage.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            //下拉刷新
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            //上拉加载更多工作
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    };
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //加入刷新步骤
                    resetData();
                    queryFightAloneList(true);
                    break;
                case 2:
                    //加入刷新步骤
                    if (YNPULL) {
                        // oldPage is saved before the increment so a failed request can restore
                        // the page it had reached.
                        oldPage = page;
                        page++;
                        queryFightAloneList(false);
                    } else {
                        mLvRouteMoreList.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 恢复初始数据
     */
    private void resetData() {
        oldPage = 1;
        page = 1;
        queryDate = "0";
        mFightAloneList.clear();
        mAdapter.notifyDataSetChanged();
        YNPULL = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 902 with result code 903 is handled; the chosen date arrives in the
        // "date" extra, is shown in the picker, and triggers a reload from page one.
        if (requestCode == 902 && resultCode == 903) {
            selectTime = data.getStringExtra("date");
            time_select.setTextTime(selectTime);
            resetData();
            queryFightAloneList(true);
        }
    }
}
