/*
 * Shows a paged list of mining-flow records fetched by POST, with pull-down refresh and pull-up
 * paging. Pull gestures post messages to a handler: message 1 resets the paging state and reloads
 * from page 1, and message 2 moves to the next page only while YNPULL says the last page came back
 * full. Each response appends rows to mineraList, which the adapter shares, then switches between
 * the list and the empty view and shows or hides a banner about an expiring reward. resetData must
 * run after initView because it touches minera_list and the adapter.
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
import com.garvemex.app.common.enjoy.tour.chain.adapter.MineraFlowListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.MineraBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.MineraListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 挖矿流水
 */
public class MineraFlowActivity extends BaseActivity {
    private PullToRefreshListView minera_list; //列表
    private MineraFlowListAdapter adapter;
    private ILoadingLayout endLabels;
    private ImageView iv_tjjlks_delete;
    private RelativeLayout rl_tjjlks_message;
    private TextView tv_tjjlks_message;

    private String queryDate = "";
    /**
     * Stays true only while the last response returned a full pageCount of rows, and the handler
     * checks it before requesting another page.
     */
    private Boolean YNPULL = true;  //是否还有更多
    /**
     * 1-based page number sent with each request; a failed load past page 1 rolls it back so the
     * next pull-up asks for the same page again.
     */
    private int pageNo = 1;
    private int pageCount = 20;
    /**
     * This same instance is handed to the adapter in initView, so it is only changed in place with
     * clear and addAll and never reassigned.
     */
    private ArrayList<MineraBean> mineraList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minera_flow);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Must follow initView, since resetData uses minera_list and adapter, which initView
        // creates.
        resetData();
        getMineraListData();
    }

    @Override
    protected void initView() {
        minera_list = (PullToRefreshListView) findViewById(R.id.lv_lock_rights_interests);
        adapter = new MineraFlowListAdapter(this, mineraList);
        rl_tjjlks_message = (RelativeLayout) findViewById(R.id.rl_tjjlks_message);
        tv_tjjlks_message = (TextView) findViewById(R.id.tv_tjjlks_message);
        iv_tjjlks_delete = (ImageView) findViewById(R.id.iv_tjjlks_delete);
        minera_list.setAdapter(adapter);
        // The returned loading layout is what the later pullUp and pullUpEnd calls update to show
        // whether more rows can be loaded.
        endLabels = CommonMethod.refreshSetListView(minera_list, endLabels, listener2);
        // 关闭告知矿石到期弹框
        iv_tjjlks_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_tjjlks_message.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取挖矿流水
     */
    private void getMineraListData() {
        RequestParams params = new RequestParams("https://www.app-service.example/chainapi/api/chain/ore/v1/queryChainOreNumSerial");
        params.addBodyParameter("queryDate",queryDate);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if ("000000".endsWith(response)) {
                    //网络异常，请重新尝试
                    if (pageNo > 1) {pageNo--;  }
                    minera_list.onRefreshComplete();
                } else {
                    String JSON = CommonMethod.analysisJSON1(response);
                    if (!TextUtils.isEmpty(JSON)){
                        GsonUtil gsonUtil = new GsonUtil();
                        MineraListBean bean=gsonUtil.parse(JSON,MineraListBean.class);
                        if (bean != null){
                            //挖矿流水列表
                            List<MineraBean> list = bean.getKszelist();
                            //用户待到期给予的奖励 djje 大于0：该弹框
                            double djje = Double.parseDouble(bean.getDjje());

                            if (list != null) {
                                // A short page marks the end; with pageCount 20, a page of 13 rows
                                // sets YNPULL false and shows the end label, while a full final
                                // page leaves YNPULL true until the next request returns fewer
                                // rows.
                                if (list.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                // Pages are appended, so the list grows across pull-ups; a
                                // pull-down starts from an empty list because resetData clears it
                                // first.
                                if (list.size() > 0) {  mineraList.addAll(list); }
                            }

                            // 待到期金额  大于0 的时候说明 有待到期奖励
                            if (djje > 0){
                                rl_tjjlks_message.setVisibility(View.VISIBLE);
                                tv_tjjlks_message.setText("提示："+bean.getEndDate()+ " 你有一笔 "+bean.getDjje() + "元奖励到期");

                            }else {
                                rl_tjjlks_message.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        // An empty parsed body is handled like a failed load, so the page number
                        // rolls back.
                        if (pageNo > 1) {pageNo--;  }
                    }
                    adapter.notifyDataSetChanged();
                    minera_list.onRefreshComplete();
                    // Visibility depends on all rows loaded so far, not just this page, so an
                    // empty later page keeps the list on screen.
                    if (mineraList.size() > 0) {
                        findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
                        minera_list.setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.ll_title).setVisibility(View.GONE);
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        minera_list.setVisibility(View.GONE);
                        // With no rows at all, pull-up is disabled so the user cannot page through
                        // an empty result.
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                }
            }
        });
    }

    // 用于刷新listView 监听
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 刷新时调用该方法
            Message msg = new Message();
            msg.what = 1;
            // The refresh work runs in the handler instead of directly inside the listener.
            handler.sendMessage(msg);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    };
    // 刷新restart handler监听
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 下拉刷新
                    resetData();
                    getMineraListData();//获取挖矿流水
                    break;
                case 2: // 如果时间数组里面的数量和 页面获取的数量一致  说明 还有更多数据
                    if (YNPULL) {
                        // Advanced before the request; the response callback lowers it again if
                        // the load fails.
                        pageNo++;
                        getMineraListData();//获取挖矿流水
                    } else {
                        // Nothing more to load, so only the refresh indicator is stopped.
                        minera_list.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化数据
     */
    private void resetData() {
        pageNo = 1; //当前查询页码
        // Sent as the queryDate body parameter on every request.
        queryDate = ""; // 查询日期
        YNPULL = true; //是否查询第二页
        // Undoes the hiding done by the empty-state branch so a reload can show rows again.
        minera_list.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_empty).setVisibility(View.GONE);
        mineraList.clear();
        adapter.notifyDataSetChanged();
    }


}
