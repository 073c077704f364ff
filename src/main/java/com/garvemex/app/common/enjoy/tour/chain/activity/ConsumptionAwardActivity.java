/*
 * Shows a paged list of consumption reward records loaded from the server, with pull-down to
 * reload and pull-up to append the next page. Pull gestures post a message to the Handler, which
 * either resets the paging state and fetches page 1 again, or increments pageNo and fetches the
 * next page while YNPULL allows it. Each response appends its parsed items to the list that backs
 * the adapter. A page shorter than pageCount switches the footer to its end label and turns YNPULL
 * off. When nothing is loaded, the list and title are swapped for an empty view.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.ConsumptAwardListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.ConsumptionAwardBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.ConsumptionAwardListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 消费奖励
 *
 */

public class ConsumptionAwardActivity
        extends BaseActivity {

    private PullToRefreshListView lv_consumpt_list;
    /**
     * Footer loading layout returned by CommonMethod.refreshSetListView; pullUp and pullUpEnd
     * switch its labels between the load-more and end states.
     */
    private ILoadingLayout endLabels; // 上拉刷新
    /**
     * The adapter holds this same list, so it is cleared and appended in place and never
     * reassigned; notifyDataSetChanged then shows the new contents.
     */
    private ArrayList<ConsumptionAwardBean> consumptionAwardList;
    private ConsumptAwardListAdapter adapter;
    private String queryDate = "";  // 查询日期(可空)
    /**
     * Whether a pull-up should request another page; it is turned off after a short page or when
     * the whole list is empty.
     */
    private Boolean YNPULL = true;
    private int pageNo = 1;
    /**
     * Page size sent to the server and also the last-page test: a page of 18 items is less than
     * 30, so pull-up is switched off.
     */
    private int pageCount = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumpt_award);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Must come after initView, because resetData clears the list and notifies the adapter
        // that initView creates.
        resetData();
        getConsumptionAwardData();
    }

    @Override
    protected void initView() {
        consumptionAwardList = new ArrayList<ConsumptionAwardBean>();
        lv_consumpt_list = (PullToRefreshListView) findViewById(R.id.lv_consumpt_list);
        adapter = new ConsumptAwardListAdapter(ConsumptionAwardActivity.this, consumptionAwardList);
        // ======== 设置刷新 ========
        endLabels = CommonMethod.refreshSetListView(lv_consumpt_list, endLabels, listener2);
        lv_consumpt_list.setAdapter(adapter);
    }

    /**
     * 消费链条明细查询
     */
    private void getConsumptionAwardData() {
        RequestParams params = new RequestParams(
                "https://www.chain-api.example/chainapi/api/chain/member/v1/queryExpenseChainSerial");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        post(params, true, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                 if (!"000000".endsWith(result)) {
                    // Extracts the payload from the raw response; an empty payload counts as a
                    // failed page and rolls pageNo back further down.
                    String subJSON = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(subJSON)) { // 判断是不是空字符串
                        GsonUtil gsonUtil = new GsonUtil();
                        ConsumptionAwardListBean resultBean =
                                gsonUtil.parse(subJSON, ConsumptionAwardListBean.class);
                        if (resultBean != null) {
                            List<ConsumptionAwardBean> xfjltzlist = resultBean.getXfjltzlist();
                            if (xfjltzlist != null) {
                                // A full page means more may follow, so pull-up stays enabled; a
                                // short page marks the end.
                                if (xfjltzlist.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if (xfjltzlist.size() > 0) {
                                    consumptionAwardList.addAll(xfjltzlist);
                                }
                            }
                        }
                    } else {
                        // Rolls the page counter back so the next pull-up asks for the same page
                        // again; pageNo never drops below 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Called on every response path so the pull spinner stops even when nothing
                    // was added.
                    lv_consumpt_list.onRefreshComplete();

                    // The decision rests on the accumulated list, not on this page, so an empty
                    // later page keeps earlier rows visible.
                    if (consumptionAwardList.size()>0) {
                        lv_consumpt_list.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    } else {
                        lv_consumpt_list.setVisibility(View.GONE);
                        findViewById(R.id.ll_title).setVisibility(View.GONE);
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        // With no rows at all, pull-up is disabled until a pull-down reset turns
                        // it back on.
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                } else {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lv_consumpt_list.onRefreshComplete();
                }
            }
        });
    }

    // =====================下拉刷新====================== //
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // what 1 marks a pull-down and what 2 a pull-up; the Handler switch relies on these
            // values.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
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
                case 1: {
                    resetData();
                    getConsumptionAwardData();
                }
                break;
                case 2: {
                    // When paging has ended, it only ends the refresh animation, so the pull-up
                    // gesture does not hang.
                    if (YNPULL) {
                        pageNo++;
                        getConsumptionAwardData();
                    } else {
                        lv_consumpt_list.onRefreshComplete();
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Returns to page 1 with pull-up enabled and no rows; getConsumptionAwardData must follow to
     * refill the list.
     */
    private void resetData() {
        pageNo = 1;
        queryDate = "";
        YNPULL = true;
        consumptionAwardList.clear();
        adapter.notifyDataSetChanged();
    };


}
