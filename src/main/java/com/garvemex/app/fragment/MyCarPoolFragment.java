/*
 * Shows the user's carpool orders in a pull-to-refresh list, fetched page by page from a server
 * endpoint and parsed with Gson into mLists, the same list that backs the adapter. onStart resets
 * paging and loads page one. Pull-down and pull-up gestures post messages 1 and 2 to a handler,
 * which either resets and reloads or moves to the next page and appends it. The queryDate returned
 * by the server is kept between calls so later pages use the same date, and resetData clears it.
 * initView must run before onStart, because resetData and the fetch use the list, adapter and
 * views it creates.
 */
package com.garvemex.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.MyCustomMadeActivity;
import com.garvemex.app.common.carpooling.activity.CarpoolingDetailActivity;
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
 *
 */
public class MyCarPoolFragment extends BaseFragment {
    private View view;
    private MyCustomMadeActivity mMyCustomMadeActivity;
    private PullToRefreshListView orderid_show;
    private ImageView tvMessage;// 暂无拼车
    private List<MineCarSharingOrder> mLists;
    private MinecarsharingAdapter adapter;
    private String queryDate;// 日期
    private int page = 1;// 第几页
    /**
     * Page number to fall back to when a fetch fails, so a failed load-more does not skip a page.
     */
    private int oldPage = 1;
    private int pageNo = 10;//每页获取条数,默认10
    private ILoadingLayout endLabels;// 刷新加载
    /**
     * Set to false once a page comes back empty; after that, pull-up only ends the refresh until
     * resetData sets it back to true.
     */
    private Boolean YNPULL = true; // 上拉下拉判断

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept because initView looks up its child views in it.
        view = inflater.inflate(R.layout.fragment_my_carpool, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        onClickItem();
    }

    @Override
    public void onStart() {
        super.onStart();
        resetData();
        // The flag given to post is true here and false for loads started by a gesture.
        queryTrainOrderListAction(true);// 我的拼车列表
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        // The cast assumes the hosting activity is MyCustomMadeActivity; any other host throws
        // ClassCastException.
        mMyCustomMadeActivity = (MyCustomMadeActivity) getActivity();
        // 暂无拼车
        tvMessage = (ImageView) view.findViewById(R.id.tvMessageA);
        // 我的拼车list列表
        orderid_show = (PullToRefreshListView) view.findViewById(R.id.orderid_showA);

        // 刷新加载
        endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);
        mLists = new ArrayList<MineCarSharingOrder>();
        // The adapter holds this same list instance, so clear and addAll on mLists followed by
        // notifyDataSetChanged update the display; reassigning mLists would detach it from the
        // adapter.
        adapter = new MinecarsharingAdapter(mMyCustomMadeActivity, mLists);
        orderid_show.setAdapter(adapter);
    }
    /**
     * 查询我的拼车列表
     */
    private void queryTrainOrderListAction(final Boolean YN) {
        // The empty image is hidden before each request and shown again only if the outcome leaves
        // the list empty.
        tvMessage.setVisibility(View.GONE);// 暂无拼车
        RequestParams params = new RequestParams("http://www.ticketapp.example/com/yxd/pris/kedolaopen/guest/queryBusCarpoolOrderInfoList.action");
        // 日期
        if (CommonMethod.judgmentString(queryDate)) {
            // When CommonMethod.judgmentString accepts queryDate, the current time in milliseconds
            // is sent; otherwise the date from the previous response is reused.
            params.addBodyParameter("queryDate", System.currentTimeMillis() + "");
        } else {
            params.addBodyParameter("queryDate", queryDate);
        }
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageNo", pageNo + "");
        // 给予方法提交
        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // 判断返回结果
                if ("onError".equals(result)) {// 返回失败
                    // A result equal to "onError" signals failure: rows already shown are kept and
                    // a message is shown, otherwise the empty image appears.
                    if (mLists.size() > 0) {
                        showContent(R.string.net_erro2);
                    } else {
                        // 显示暂无订单
                        tvMessage.setVisibility(View.VISIBLE);// 暂无拼车
                    }
                    // Undoes the increment from a load-more: if page 2 fails, page goes back to 1,
                    // so the next pull-up asks for page 2 again.
                    page = oldPage;
                } else {// 返回成功
                    try {
                        // 解析查询结果
                        JSONObject obj = CommonMethod.analysisJSON(result);
                        // 解析
                        List<MineCarSharingOrder> mOrders = new ArrayList<MineCarSharingOrder>();
                        // A missing "carpoolList" key throws JSONException and is handled by the
                        // catch below.
                        mOrders = new Gson().fromJson(obj.getString("carpoolList"), new TypeToken<List<MineCarSharingOrder>>() {
                        }.getType());
                        // 持久化日期，为了后续获取数据
                        queryDate = obj.getString("queryDate");
                        // 上拉或刷新数据判断
                        if (mOrders.size() == 0) {
                            // An empty page marks the end of the data, so further pull-ups stop
                            // requesting until a reset.
                            CommonMethod.pullUpEnd(endLabels);
                            YNPULL = false;
                        } else {
                            YNPULL = true;
                            CommonMethod.pullUp(endLabels);
                        }
                        // 我的拼车list
                        mLists.addAll(mOrders);
                        // 显示暂无拼车
                        if (mLists.size() == 0) {
                            tvMessage.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        page = oldPage;
                        if (mLists.size() > 0) {
                            showContent(R.string.net_erro1);
                        } else {
                            tvMessage.setVisibility(View.VISIBLE);// 暂无拼车
                        }
                    }
                }
                // 提醒adapter进行数据更新
                adapter.notifyDataSetChanged();
                // 刷新完成
                orderid_show.onRefreshComplete();
            }
        });
    }

    /**
     * 刷新与加载
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {//下拉刷新
            // Both gestures post to the handler instead of fetching directly; what 1 means refresh
            // and what 2 means load more.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {//上拉 加载更多
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }

    };


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:// 下拉刷新
                    // Clearing the list and paging first makes this load replace the rows instead
                    // of appending to them.
                    resetData();// 重置
                    queryTrainOrderListAction(false);// 查询拼车订单
                    break;

                case 2:// 上拉加载
                    if (YNPULL) {// 判断还有没有更多
                        // For example, page 1 becomes oldPage 1 and page 2, and page 2 is then
                        // requested.
                        oldPage = page;
                        page = page + 1;
                        queryTrainOrderListAction(false); // 请求获取我的订单
                    } else {
                        // 提醒已加载全部
                        orderid_show.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    /**
     * 点击事件
     */
    private void onClickItem() {
        // 我的拼车点击进入拼车详情
        orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Offset by one because position 0 of the pull-to-refresh list is its header row;
                // tapping position 3 opens mLists.get(2).
                int position1 = position - 1;
                Intent intent = new Intent(mMyCustomMadeActivity,
                        CarpoolingDetailActivity.class);
                // The order's carpPoolUnique value is passed to the detail screen under the key
                // "carpPoolUnique".
                intent.putExtra("carpPoolUnique", mLists.get(position1)
                        .getCarpPoolUnique());
                startActivity(intent);
            }
        });
    }

    /**
     * 重置
     */
    private void resetData() {
        oldPage = 1; // 初始化上一页页码
        page = 1;// 初始化页码
        // Clearing the date makes the next request send the current time instead of the date from
        // the earlier response.
        queryDate = null;// 初始化日期
        YNPULL = true;// 上拉
        mLists.clear();// 我的拼车list
        // Notifying right away lets the list show as empty while the new request is pending.
        adapter.notifyDataSetChanged();
    }
}
