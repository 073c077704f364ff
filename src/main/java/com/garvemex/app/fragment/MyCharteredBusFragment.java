/*
 * Shows the user's chartered bus orders in a pull-to-refresh list that pages through results from
 * the server. onStart and pull-down both clear the list and request page 1, while pull-up asks for
 * the next page only while the last response was a full page. Both gestures reach the request
 * through the handler. Each response is appended to the list that the adapter shares, and that
 * list also decides whether the empty-state view is shown. The fields page, oldPage, starPageTime
 * and YNPULL hold the paging state across requests.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.charterebus.activity.CharteredDetailsActivity;
import com.garvemex.app.charterebus.activity.TourismCharterebusActivity;
import com.garvemex.app.charterebus.adapter.ACustomAdapter;
import com.garvemex.app.charterebus.bean.orderlist;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.MyCustomMadeActivity;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的包车
 */
public class MyCharteredBusFragment extends BaseFragment {

    private View view;
    TextView tv_fqbc;
    /**
     * The adapter is given this same list instance, so clear and addAll here followed by
     * notifyDataSetChanged are what update the rows.
     */
    ArrayList<orderlist> mOrderlists;
    ACustomAdapter adapter;
    LinearLayout tvMessage;
    /**
     * The page number to fall back to when a request fails, set just before page is incremented.
     */
    int oldPage = 1;
    int page = 1;
    int pageCount = 10;//每页请求个数
    /**
     * Sent with every page after the first; it is refreshed from each successful response that
     * carries it.
     */
    private String starPageTime = "";
    /**
     * False once a response returns fewer than pageCount orders, which stops further pull-up
     * requests until resetData sets it back.
     */
    Boolean YNPULL = true;
    ILoadingLayout endLabels;
    private PullToRefreshListView list_show;
    private MyCustomMadeActivity mMyCustomMadeActivity;
    private MyCustomMadeActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because initView looks up its children later, in
        // onActivityCreated.
        view = inflater.inflate(R.layout.fragment_my_bc, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, since viewMonitor attaches listeners to list_show and tv_fqbc,
        // which it assigns.
        initView();
        viewMonitor();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, the list is emptied and page 1 is requested with the flag
        // true; the pull gestures pass false instead.
        resetData();
        queryBuscharterCustomOrderList(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        // Both activity fields hold the same cast host, so this fragment only works inside a
        // MyCustomMadeActivity.
        mActivity = (MyCustomMadeActivity) getActivity();
        tv_fqbc = (TextView) view.findViewById(R.id.tv_fqbc);
        mMyCustomMadeActivity = (MyCustomMadeActivity) getActivity();
        tvMessage = (LinearLayout) view.findViewById(R.id.tvMessage);
        list_show = (PullToRefreshListView) view.findViewById(R.id.list_show);
        refreshSetListView(list_show);
        mOrderlists = new ArrayList<orderlist>();
        adapter = new ACustomAdapter(mMyCustomMadeActivity, mOrderlists);
        list_show.setAdapter(adapter);
    }

    private void viewMonitor() {
        list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicked positions are shifted down by one before indexing the adapter, so list
                // position 1 maps to order 0.
                int arg2 = position - 1;
                orderlist mOrderlist = adapter.getItem(arg2);
                Intent intent = new Intent(mMyCustomMadeActivity, CharteredDetailsActivity.class);
                intent.putExtra("mOrderlist", mOrderlist);
                // The order's index is passed as the request code.
                startActivityForResult(intent, arg2);
            }
        });

        tv_fqbc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TourismCharterebusActivity.class);
                startActivity(intent);
                // The host activity is closed after the new-charter screen starts, so back
                // navigation does not return here.
                mActivity.finish();
            }
        });
    }

    // ----------------------------------数据请求-------------------------------------间隔------

    @SuppressLint("WrongConstant")
    private void queryBuscharterCustomOrderList(Boolean YN) {
        // The empty-state view is hidden during the request and shown again only if the list is
        // still empty afterwards.
        tvMessage.setVisibility(View.GONE);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("http://www.busapp.example//com/yxd/pris/kedolaopen/buscharter/queryBuscharterCustomOrderList.action");
        params.addBodyParameter("pageModel.pageCount", pageCount + "");
        params.addBodyParameter("pageModel.pageNumber", page + "");
        params.addBodyParameter("model.endOrdetDate", "");
        params.addBodyParameter("model.strOrdetDate", "");
        // The first page sends the current time, and later pages reuse the starPageTime the server
        // returned.
        if (page == 1) {
            params.addBodyParameter("pageModel.starPageTime", CommonMethod.getNewTime());
        } else {
            params.addBodyParameter("pageModel.starPageTime", starPageTime);
        }
        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The post callback reports a failure as the literal "onError". A network message
                // is shown when orders are already listed; otherwise the empty view is shown.
                if ("onError".equals(result)) {
                    if (mOrderlists.size() > 0) {
                        showContent(R.string.net_erro);
                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                    }
                    // Restores the page number from before the increment. For example, a failed
                    // pull-up from page 2 to page 3 puts page back to 2, so the next pull retries
                    // page 3.
                    page = oldPage;
                } else {
                    JSONObject result1 = CommonMethod.bcAnalysisJSON(result);
                    // An unparseable or rejected response is handled like a failure: the page
                    // rolls back and the empty view shows if nothing is listed.
                    if (result1 == null) {
                        if (0 == mOrderlists.size()) {
                            tvMessage.setVisibility(View.VISIBLE);
                        }
                        page = oldPage;
                    } else {
                        try {
                            try {
                                // A missing starPageTime is ignored, and the previous value is
                                // kept.
                                starPageTime = result1.getString("starPageTime");
                            } catch (Exception e) {
                            }
                            ArrayList<orderlist> myUpList = new ArrayList<orderlist>();
                            myUpList = new Gson().fromJson(result1.getString("orderList"), new TypeToken<List<orderlist>>() {
                            }.getType());
                            mOrderlists.addAll(myUpList);
                            // With pageCount 10, a response of 7 orders marks the end: the footer
                            // label switches to its end state and YNPULL turns false. A response
                            // of exactly 10 keeps paging on.
                            if (myUpList.size() < pageCount) {
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;
                            } else {
                                YNPULL = true;
                                CommonMethod.pullUp(endLabels);
                            }
                            if (0 == mOrderlists.size()) {
                                tvMessage.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (0 == mOrderlists.size()) {
                                tvMessage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // Runs on every outcome, so the refresh indicator always stops and the adapter
                // redraws.
                list_show.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void refreshSetListView(PullToRefreshListView listView) {
        // BOTH turns on the pull-down and pull-up gestures; the start and end label proxies below
        // style each one.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        // 设置下拉刷新的标签
        CommonMethod.pullText(startLabels);
        // 判断底部刷新是否有布局
        if (endLabels == null) {
            // 实例化底部刷新
            endLabels = listView.getLoadingLayoutProxy(false, true);
        }
        // 设置上拉刷新的标签
        CommonMethod.pullUp(endLabels);
        // 设置刷新监听
        listView.setOnRefreshListener(listener2);
    }

    /**
     * This field is set during construction, before initView calls refreshSetListView, so it is
     * not null when it is registered.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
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

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 means pull-down and message 2 means pull-up.
            switch (msg.what) {
                case 1:
                    resetData();
                    queryBuscharterCustomOrderList(false);
                    break;
                case 2:// 设置获取数据
                    // oldPage takes the current page before the increment so that a failed request
                    // can roll back to it.
                    if (YNPULL) {
                        oldPage = page;
                        page++;
                        queryBuscharterCustomOrderList(false);
                    } else {
                        // With no more pages, the pull is just closed without a request.
                        list_show.onRefreshComplete();
                    }
                    break;
            }
        }

    };

    /**
     * Returns the paging state to page 1 and clears the shared list, so the next response fills it
     * from the start.
     */
    private void resetData() {
        oldPage = 1;
        page = 1;
        mOrderlists.clear();
        YNPULL = true;
        adapter.notifyDataSetChanged();
    }
}
