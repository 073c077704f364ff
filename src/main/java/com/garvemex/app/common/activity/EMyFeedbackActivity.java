/*
 * Shows the user's submitted feedback as a paged pull-to-refresh list and opens a detail screen
 * for a tapped row. querySuggestList posts the page number, the page size and a queryDate cursor,
 * then appends the returned rows to mLists, which the adapter shares. Pull-down and pull-up events
 * go through the handler: pull-down resets all paging state and reloads page 1, and pull-up asks
 * for the next page only while the last page came back full. oldPage lets a failed request restore
 * page, so the same page is asked for again.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.EMyFeedbackAdapter;
import com.garvemex.app.common.bean.questinoList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我的反馈
 */
public class EMyFeedbackActivity extends BaseActivity {

    private PullToRefreshListView show_list;

    private EMyFeedbackAdapter adapter;
    private ImageView tvMessage;    //暂无数据

    private List<questinoList> mLists;

    /**
     * Holds the page number from before the last pull-up advance; each failure branch copies it
     * back into page.
     */
    int oldPage = 1;        //刷新失败的时候用到
    int page = 1;           //当前页
    int pageCount = 10;      //条数

    ILoadingLayout endLabels;
    /**
     * True when the last response filled a whole page, meaning more rows may exist; pull-up loads
     * only while it is true.
     */
    Boolean YNPULL = true;
    /**
     * Starts at "0", is replaced by the server's queryDate after each successful response and sent
     * with the next request, and goes back to "0" on pull-down.
     */
    String queryDate = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emyfeedbackactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        querySuggestList(true);
    }

    @Override
    protected void initView() {
        show_list = (PullToRefreshListView) findViewById(R.id.show_list);
        tvMessage = (ImageView) findViewById(R.id.tvMessage);
        mLists = new ArrayList<>();
        adapter = new EMyFeedbackAdapter(this, mLists);
        show_list.setAdapter(adapter);

        refreshSetListView(show_list);

        show_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EMyFeedbackActivity.this, EComplaintsActivity.class);
                // The position is shifted by one because the pull-to-refresh list counts its
                // refresh header as row 0.
                intent.putExtra("questinoList", adapter.getItem(position - 1));
                startActivity(intent);
            }
        });

    }

    @SuppressLint("WrongConstant")
    private void querySuggestList(Boolean YN) {
        // The empty-state image is hidden before every request and shown again only if the list is
        // still empty afterwards.
        tvMessage.setVisibility(View.GONE);
        RequestParams params = new RequestParams("http://www.service.example/pubserviceapi/api/tPubCompl/querySuggestList");
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageNo", pageCount + "");
        params.addBodyParameter("queryDate", queryDate);
        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                //下面开始解析JSON数据
                if ("onError".equals(result)) {
                    // A network error shows a message only when rows are already displayed; with
                    // no rows the empty-state image shows instead.
                    if (mLists.size() > 0) {
                        showContent(R.string.net_erro);
                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                    }
                    page = oldPage;
                } else {
                    JSONObject json = CommonMethod.analysisJSON(result);
                    if (json == null) {
                        if (mLists.size() == 0) {
                            tvMessage.setVisibility(View.VISIBLE);
                        }
                        page = oldPage;
                    } else {
                        try {
                            queryDate = json.getString("queryDate");
                            List<questinoList> lists = new ArrayList<>();
                            Gson gson = new Gson();
                            lists = gson.fromJson(json.getString("questinoList"), new TypeToken<List<questinoList>>() {
                            }.getType());
                            mLists.addAll(lists);
                            // A full page (10 of 10) may have more behind it, so pull-up stays
                            // enabled. A short page (for example 7) switches the footer to its end
                            // label and stops further pulls.
                            if (lists.size() == pageCount) {
                                YNPULL = true;
                                CommonMethod.pullUp(endLabels);
                            } else {
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;
                            }
                            if (mLists.size() == 0) {
                                tvMessage.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(R.string.net_erro1);
                            page = oldPage;
                            if (mLists.size() == 0) {
                                tvMessage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // Runs after every branch so the refresh animation always stops and the list
                // reflects mLists.
                show_list.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 集合设置下拉和上拉刷新
     */
    private void refreshSetListView(PullToRefreshListView listView) {
        //设置列表可以刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The header labels serve pull-down and the footer labels serve pull-up. The footer proxy
        // is kept in endLabels because the request callback switches it between the pull-up and
        // end-of-list states.
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        CommonMethod.pullText(startLabels);

        if (endLabels == null) {
            endLabels = listView.getLoadingLayoutProxy(false, true);
        }
        CommonMethod.pullUp(endLabels);
        listView.setOnRefreshListener(listener2);
    }


    /**
     * 上拉和下拉
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Both pull directions post a message instead of querying directly; the handler tells
            // them apart by what (1 for down, 2 for up).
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

    /**
     * 声明消息类
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    //下拉刷新
                    resetData();
                    querySuggestList(false);
                    break;
                case 2:
                    //上拉加载更多
                    if (YNPULL) {
                        // For example, from page 2 this sets oldPage to 2 and page to 3; if the
                        // page-3 request fails, page returns to 2.
                        oldPage = page;                                  //原先页数
                        page++;                                         //当前分页
                        querySuggestList(false);
                    } else {
                        // With no more pages, only the refresh animation is stopped and no request
                        // is sent.
                        show_list.onRefreshComplete();
                    }
                    break;
            }

        }
    };

    private void resetData() {
        oldPage = 1;                                 //上一页
        page = 1;                                     //当前页
        queryDate = "0";
        mLists.clear();
        YNPULL = true;
        // Notifies the adapter right away so the list empties before the reload's results arrive.
        adapter.notifyDataSetChanged();
    }
}
