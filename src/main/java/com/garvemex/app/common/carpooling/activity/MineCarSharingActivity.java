/*
 * Shows a paged, pull-to-refresh list of the user's carpool orders fetched by POST, and opens a
 * detail screen for a tapped row. onCreate sets the layout and calls initMethod, which builds the
 * views, requests the first page with true passed to post, and wires the item click. Pull gestures
 * post message 1 or 2 to the handler: 1 clears paging state and the list, then refetches page 1,
 * while 2 advances the page only while YNPULL allows it. The response callback appends parsed
 * orders to mLists, which the adapter shares, keeps the server's queryDate for later requests, and
 * restores page from oldPage on failure.
 */
package com.garvemex.app.common.carpooling.activity;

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
import com.garvemex.app.common.carpooling.adapter.MinecarsharingAdapter;
import com.garvemex.app.common.carpooling.bean.MineCarSharingOrder;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我的拼车
 */

public class MineCarSharingActivity extends BaseActivity {
    /**
     * The same list instance is handed to the adapter and is only changed in place (addAll,
     * clear), so notifyDataSetChanged is enough to show new rows.
     */
    private List<MineCarSharingOrder> mLists;
    private PullToRefreshListView orderid_show;
    private ImageView tvMessage;
    private MinecarsharingAdapter adapter;

    //通用的查询用的page
    private int oldPage = 1;
    /**
     * page is the 1-based page sent with each request; oldPage keeps its value from before the
     * last increment, so a failed load of page 3 sets page back to 2.
     */
    private int page = 1;
    /**
     * Sent as the pageNo body field, 10 per request.
     */
    private int pageNo = 10;
    /**
     * Null until the first successful response and again after resetData; after that, the
     * server-supplied value is sent with each request.
     */
    private String queryDate;
    //默认可以上拉,如果到最底部不能上拉了,将YNPULL设置成false
    private Boolean YNPULL = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_carsharing_activity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        queryTrainOrderListAction(true);
        onClickItem();
    }

    private void onClickItem() {
        orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 列表带有下拉头部,位置需减一
                int index = position - 1;
                Intent intent = new Intent(MineCarSharingActivity.this, CarpoolingDetailActivity.class);
                intent.putExtra("carpPoolUnique", mLists.get(index).getCarpPoolUnique());
                startActivity(intent);
            }
        });
    }

    private ILoadingLayout endLabels;

    @Override
    protected void initView() {
        tvMessage = (ImageView) findViewById(R.id.tvMessageA);
        orderid_show = (PullToRefreshListView) findViewById(R.id.orderid_showA);
        // listener2 is a field initializer, so it is already set when initView runs; the returned
        // loading layout is later passed to pullUp and pullUpEnd.
        endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);
        mLists = new ArrayList<MineCarSharingOrder>();
        adapter = new MinecarsharingAdapter(getApplicationContext(), mLists);
        orderid_show.setAdapter(adapter);
    }
    /*pullToRefresh监听*/
    /**
     * 分页+下拉刷新+上拉加载
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //刷新的时候,进入刷新动画,调用初始化和联网请求
                    resetData();
                    queryTrainOrderListAction(false);
                    break;

                case 2:
                    // YNPULL is false after an empty page came back, so no request is made and
                    // only the refresh animation is stopped.
                    if (YNPULL) {
                        // Saved before incrementing so a failed request can undo the step.
                        oldPage = page;
                        page++;
                        queryTrainOrderListAction(false);
                    } else {
                        orderid_show.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        //下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        //上拉加载
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    };

    //查询拼车订单
    @SuppressLint("WrongConstant")
    private void queryTrainOrderListAction(Boolean YN) {
        // Hidden before every request; it is shown again only when the list is still empty after
        // the response or on error.
        tvMessage.setVisibility(View.GONE);
        RequestParams params = new RequestParams("http://www.carpool.example/com/yxd/pris/kedolaopen/guest/queryBusCarpoolOrderInfoList.action");
        // CommonMethod.judgmentString decides between sending the current time in milliseconds and
        // sending the stored queryDate.
        if (CommonMethod.judgmentString(queryDate)) {
            params.addBodyParameter("queryDate", System.currentTimeMillis() + "");
        } else {
            params.addBodyParameter("queryDate", queryDate);
        }
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageNo", pageNo + "");
        post(params, YN, new Net_Base.SuccessCallback() {

            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(String resultString) {
                // The callback reports a network failure as the literal string "onError" rather
                // than through a separate method.
                if ("onError".equals(resultString)) {
                    //网络报错的时候,已有数据就提示,否则显示空页面
                    if (mLists.size() > 0) {
                        showContent(R.string.net_erro2);
                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                    }
                    //如果联网失败了,就让请求的page回复到原来的位置
                    page = oldPage;
                } else {
                    try {
                        JSONObject obj = CommonMethod.analysisJSON(resultString);
                        List<MineCarSharingOrder> mOrders = new ArrayList<MineCarSharingOrder>();
                        Gson gson = new Gson();
                        // The carpoolList value is read as a string and parsed by Gson into a list
                        // of orders.
                        mOrders = gson.fromJson(obj.getString("carpoolList"), new TypeToken<List<MineCarSharingOrder>>() {
                        }.getType());
                        // If queryDate is missing, getString throws, so the orders already parsed
                        // for this page are never added.
                        queryDate = obj.getString("queryDate");

                        // An empty page means the end has been reached, and further pull-up loads
                        // are blocked until a refresh resets YNPULL.
                        if (mOrders.size() == 0) {
                            //如果这次联网呢的拿到的数据是空的,证明达到底部,停止加载
                            CommonMethod.pullUpEnd(endLabels);
                            YNPULL = false;
                        } else {
                            YNPULL = true;
                            CommonMethod.pullUp(endLabels);
                        }
                        // Rows are appended, not replaced; a pull-down refresh relies on resetData
                        // having cleared the list first to avoid duplicates.
                        mLists.addAll(mOrders);
                        if (mLists.size() == 0) {
                            tvMessage.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        //注意设置如果出异常要回复page的值
                        page = oldPage;
                        if (mLists.size() > 0) {
                            showContent(R.string.net_erro1);
                        } else {
                            tvMessage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Runs after success, error and parse failure alike, so the list is redrawn and
                // the refresh indicator is always stopped.
                adapter.notifyDataSetChanged();
                orderid_show.onRefreshComplete();
            }
        });
    }

    /**
     * 清理数据--初始化page
     */
    private void resetData() {
        // Restores the starting paging state so the following request asks for page 1 with the
        // current time as queryDate.
        oldPage = 1;
        page = 1;
        queryDate = null;
        YNPULL = true;
        mLists.clear();
        adapter.notifyDataSetChanged();
    }

}
