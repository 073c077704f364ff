/*
 * Shows a paged, pull-to-refresh list of recommended awards and a dismissible reminder bar for an
 * award amount due on a date. Initial load and pull-down both clear the list and request page 1,
 * while pull-up asks for the next page only while the previous page came back full. Each response
 * appends its rows to one list that the adapter shares by reference. The response also decides
 * whether further paging is allowed, whether the reminder bar is shown, and whether the list or an
 * empty view is visible.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.RecommendedAwardsListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.RecommendedAwardsBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.RecommendedAwardsListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 推荐奖励列表页面
 */
public class RecommendedAwardsActivity extends BaseActivity {
    /**
     * Always sent with each request; in the code shown it is only ever reset to empty by
     * resetData, never set to a date.
     */
    private String queryDate = "";
    private PullToRefreshListView lv_recommend_awards_list;
    private RecommendedAwardsListAdapter adapter;
    private TextView tv_tjjltz_message;
    /**
     * True means the last page came back full, so another page may exist; the pull-up handler
     * checks it before incrementing pageNo.
     */
    private Boolean YNPULL = true;
    /**
     * Page numbers start at 1; pageCount is both the requested page size and the threshold used to
     * detect the last page.
     */
    private int pageNo = 1;
    private int pageCount = 30;
    /**
     * The adapter holds this same list, so every change here must be followed by
     * adapter.notifyDataSetChanged() to be shown.
     */
    private ArrayList<RecommendedAwardsBean> recommendedAwardsList = new ArrayList<>();
    private RelativeLayout rl_tjjltz_message;
    private ImageView iv_tjjltz_delete;
    private ILoadingLayout endLabels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_awards);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first, because resetData calls adapter.notifyDataSetChanged() and the
        // adapter is only created in initView.
        initView();
        resetData();
        getRecommendedAwardsData();
    }

    @Override
    protected void initView() {
        lv_recommend_awards_list = (PullToRefreshListView) findViewById(R.id
                .lv_recommend_awards_list);
        adapter = new RecommendedAwardsListAdapter(this, recommendedAwardsList);
        tv_tjjltz_message = (TextView) findViewById(R.id.tv_tjjltz_message);
        rl_tjjltz_message = (RelativeLayout) findViewById(R.id.rl_tjjltz_message);
        iv_tjjltz_delete = (ImageView) findViewById(R.id.iv_tjjltz_delete);
        // The returned loading layout is kept so that later responses can switch the footer label
        // between its "more" and "end" states through CommonMethod.pullUp and pullUpEnd.
        endLabels = CommonMethod.refreshSetListView(lv_recommend_awards_list, endLabels,
                listener2);
        lv_recommend_awards_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        iv_tjjltz_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the reminder only until the next response; any later response with a
                // positive locked amount shows it again.
                rl_tjjltz_message.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 下拉刷新/上拉加载控制
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        // Both gestures only post a message (1 for refresh, 2 for load more); the actual work
        // happens in the handler below.
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
    /**
     * The handler runs the paging state changes so both gestures update pageNo, YNPULL and the
     * list in one place.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The list is cleared before requesting page 1, so a refresh replaces rows
                    // instead of appending duplicates.
                    resetData();
                    getRecommendedAwardsData();
                    break;
                case 2:
                    // Example: page 1 returned 30 rows, so pageNo becomes 2 and page 2 is
                    // requested; if page 1 had returned 12, YNPULL is false and only the spinner
                    // is stopped.
                    if (YNPULL) {
                        pageNo = pageNo + 1;
                        getRecommendedAwardsData();
                    } else {
                        lv_recommend_awards_list.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 推荐奖励链子列表数据查询
     */
    private void getRecommendedAwardsData() {
        RequestParams params = new RequestParams(
                "http://www.app.example/chainapi/api/chain/member/v1/queryRecommendChainSerial");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".endsWith(result)) {
                    String valuesresult = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(valuesresult)) {
                        GsonUtil gsonUtil = new GsonUtil();
                        RecommendedAwardsListBean bean = gsonUtil.parse(valuesresult, RecommendedAwardsListBean.class);
                        if (bean != null) {
                            List<RecommendedAwardsBean> list = bean.getTjjltzlist();
                            // The locked amount is parsed before the list is checked, because it
                            // drives the reminder bar even when the page has no rows.
                            double myChain = Double.parseDouble(bean.getLockChainCount());
                            if (list != null) {
                                // A short page marks the end. For example, with a page size of 30,
                                // getting 12 rows disables further paging. Getting exactly 30
                                // keeps paging open, so one more request is made and may return 0
                                // rows.
                                if (list.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if (list.size() > 0) {
                                    // Rows are appended, so page 2 lands after page 1 in the
                                    // shared list.
                                    recommendedAwardsList.addAll(list);
                                }
                            }
                            // The reminder appears only for a positive amount; its text uses the
                            // raw lockChainCount string and endDate from the response.
                            if (myChain > 0) {
                                rl_tjjltz_message.setVisibility(View.VISIBLE);
                                tv_tjjltz_message.setText(
                                        "提示："
                                                + bean.getEndDate()
                                                + " 你有一笔 "
                                                + bean.getLockChainCount()
                                                + "元奖励到期");

                            } else {
                                rl_tjjltz_message.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // An empty payload rolls back the page number so the next pull-up asks for
                        // the same page again; for example, pageNo 3 goes back to 2. Page 1 is
                        // never decremented.
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    lv_recommend_awards_list.onRefreshComplete();
                    // Visibility follows the accumulated list, not the current page, so an empty
                    // later page keeps earlier rows on screen.
                    if (recommendedAwardsList.size() > 0) {
                        lv_recommend_awards_list.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    } else {
                        lv_recommend_awards_list.setVisibility(View.GONE);
                        findViewById(R.id.ll_title).setVisibility(View.GONE);
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        // With no rows at all, paging is also switched off so pull-up cannot
                        // request page 2 of an empty result.
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                } else {
                    // On this path the list and views are left untouched; only the page number is
                    // rolled back and the spinner stopped.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lv_recommend_awards_list.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Returns every paging field to its starting state and empties the shared list before page
        // 1 is requested.
        pageNo = 1;
        queryDate = "";
        YNPULL = true;
        recommendedAwardsList.clear();
        adapter.notifyDataSetChanged();
    }
}
