/*
 * Shows a paged list of used node address entries, with the kind chosen by the "type" intent
 * extra. Each request sends type, queryDate, pageNo and a fixed page size. Results are appended to
 * usedNodeList, which backs the adapter, and an empty-state view replaces the list when nothing
 * has loaded. Pull gestures post messages to a Handler: pull-down resets state and reloads page 1,
 * and pull-up advances pageNo only while YNPULL allows it.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.garvemex.app.common.enjoy.tour.chain.adapter.UsedNodeListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.UsedNodeBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.UsedNodeListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 已用节点地址明细
 */
public class UsedNodeActivity extends BaseActivity {

    private LinearLayout ll_title;
    private TextView tv_message;
    private PullToRefreshListView lv_used_node_list;
    private UsedNodeListAdapter adapter;
    private ILoadingLayout endLabels;
    private String queryDate = "";

    /**
     * Set false when a page comes back shorter than pageCount, or when nothing has loaded at all.
     * While false, a pull-up only stops the refresh indicator.
     */
    private Boolean YNPULL = true;
    private int pageNo = 1;
    /**
     * Page size sent with each request, and also the threshold used to decide whether another page
     * may exist.
     */
    private int pageCount = 30;
    /**
     * Passed to the adapter in initView. Each change to this list is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<UsedNodeBean> usedNodeList = new ArrayList<>();

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_node);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run before resetData, because resetData calls notifyDataSetChanged on the
        // adapter that initView creates.
        initView();
        resetData();
        getUsedNodeData();
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        ll_title = (LinearLayout) findViewById(R.id.ll_title);//列表标题
        tv_message = (TextView) findViewById(R.id.tv_message);//提示
        lv_used_node_list = (PullToRefreshListView) findViewById(R.id.lv_used_node_list);
        // listener2 is a field initializer, so it runs while the activity is being constructed and
        // is already non-null when onCreate reaches this line.
        endLabels = CommonMethod.refreshSetListView(lv_used_node_list, endLabels, listener2);
        adapter = new UsedNodeListAdapter(UsedNodeActivity.this, usedNodeList);
        lv_used_node_list.setAdapter(adapter);

        // A missing or unmatched type leaves tv_message with whatever text the layout gives it.
        if ("C04001".equals(type)) {
            tv_message.setText("接入节点已用地址明细");
        } else if ("C04002".equals(type)) {
            tv_message.setText("汇聚节点已用地址明细");
        } else if ("C04003".equals(type)) {
            tv_message.setText("骨干节点已用地址明细");
        } else if ("C04004".equals(type)) {
            tv_message.setText("超级节点已用地址明细");
        }

    }

    private void getUsedNodeData() {
        RequestParams params = new RequestParams("https://www.app.example/chainapi/api/chain/note/v1/queryNoteSerialList");
        // Reads the extra again rather than using the type field; both come from the same intent,
        // so the value is the same.
        params.addBodyParameter("type", getIntent().getStringExtra("type"));
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {

                if (!"000000".endsWith(result)) {


                    String num = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(num)) {

                        UsedNodeListBean usedNodeListBean = GsonUtil.parse(num, UsedNodeListBean.class);
                        if (usedNodeListBean != null) {
                            List<UsedNodeBean> list = usedNodeListBean.getSerialList();
                            if (list != null) {
                                // With pageCount 30, a page of 30 items leaves pull-up enabled,
                                // while a page of 12 marks the end and turns further pull-ups into
                                // no-ops.
                                if (list.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }

                                // Pages are appended, so a pull-down must clear the list first
                                // (resetData) to avoid duplicating entries.
                                if (list.size() > 0) {
                                    usedNodeList.addAll(list);
                                }

                            }
                        }
                    } else {
                        // Rolls pageNo back after an empty payload, so the next pull-up asks for
                        // the same page again instead of skipping it.
                        if (pageNo > 1) {
                            pageNo -= 1;
                        }
                    }
                    adapter.notifyDataSetChanged();//刷新列表adapter
                    lv_used_node_list.onRefreshComplete();//处理成功或者失败刷新事件

                    // Visibility depends on the accumulated list, not on this page: an empty later
                    // page keeps the earlier items visible.
                    if (usedNodeList.size() > 0) {
                        ll_title.setVisibility(View.VISIBLE);
                        lv_used_node_list.setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        lv_used_node_list.setVisibility(View.GONE);
                        ll_title.setVisibility(View.GONE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                } else {
                    // The same rollback applies on this branch, and the refresh indicator is still
                    // completed so the list does not stay stuck in its loading state.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lv_used_node_list.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Shared by startup and pull-down: it returns to page 1, clears loaded items and re-enables
     * paging before a fresh request.
     */
    private void resetData() {
        this.pageNo = 1;
        this.queryDate = "";
        this.YNPULL = true;
        usedNodeList.clear();
        adapter.notifyDataSetChanged();

    }

    /**
     * Queues the work on the main-thread Handler, so the reset and request run after the refresh
     * callback returns rather than inside it.
     */
    private void getPullDown() {
        Message m = new Message();
        m.what = 1;
        handler.sendMessage(m);
    }

    private void getPullUp() {
        Message m = new Message();
        m.what = 2;
        handler.sendMessage(m);
    }

    //刷新
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getPullDown();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            getPullUp();
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resetData();
                    getUsedNodeData();
                    break;
                case 2:
                    // When YNPULL is false no request is sent; completing the refresh is still
                    // needed, otherwise the pull-up indicator would keep spinning.
                    if (YNPULL) {
                        pageNo += 1;
                        getUsedNodeData();


                    } else {
                        lv_used_node_list.onRefreshComplete();
                    }
                    break;
            }
        }
    };

}
