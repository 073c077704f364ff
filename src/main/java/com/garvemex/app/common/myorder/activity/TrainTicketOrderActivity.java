/*
 * Shows the user's train ticket orders as a paged pull-to-refresh list that appends each page to
 * mLists, with tvMessage shown when the list ends up empty. The checkbox switches is_his between
 * "080001" and "080002", which is sent with the request and also passed to the adapter. Paging
 * uses a queryDate cursor: a fresh load sends the current time, later pages send the value the
 * server returned, and resetData clears it along with the page counters. A row tap opens the
 * ticket details for a result that updates that row's status in place, and the adapter can ask for
 * a full reload through onItemReFresh.
 */
package com.garvemex.app.common.myorder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.garvemex.app.common.activity.TrainTicketDetailsActivity;
import com.garvemex.app.common.bean.TrainOrder;
import com.garvemex.app.common.myorder.adapter.TrainTicketOrderAdapter;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 火车票
 *
 */
public class TrainTicketOrderActivity extends BaseActivity implements TrainTicketOrderAdapter.OnItemReFreshListener {
    private MyTab my_tab;
    private CheckBox cb_history;
    private List<TrainOrder> mLists;
    private PullToRefreshListView orderid_show;
    private ImageView tvMessage;
    private String is_his;
    private ILoadingLayout endLabels;
    private int oldPage = 1;
    private int page = 1;
    private int pageNo = 10;
    private Boolean YNPULL = true;//当上滑加载有数据时  可以继续加载
    /**
     * Cursor from the last response; it is null before the first response and after resetData.
     */
    private String queryDate;
    private TrainTicketOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderlistactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // The first load happens here, once; this screen does not reload in onResume. initView
        // sets the checkbox before oniTemClick adds its listener, so the initial check fires no
        // second query.
        queryTrainOrderListAction(true);
        oniTemClick();

    }


    @Override
    protected void initView() {
        my_tab = (MyTab) findViewById(R.id.my_tab);
        cb_history = (CheckBox) findViewById(R.id.cb_history);
        orderid_show = (PullToRefreshListView) findViewById(R.id.orderid_show);
        tvMessage = (ImageView) findViewById(R.id.tvMessage);
        is_his = getIntent().getStringExtra("is_his");
        endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);
        mLists = new ArrayList<>();
        // The adapter also receives is_his, and setIsshow keeps it in step whenever the filter
        // changes.
        adapter = new TrainTicketOrderAdapter(this, mLists, is_his);
        orderid_show.setAdapter(adapter);
        adapter.setOnItemReFreshListener(this);

        // The intent must carry "is_his", because a missing extra throws at equals; other values
        // leave the checkbox as the layout sets it.
        if (is_his.equals("080001")) {
            cb_history.setChecked(true);
        } else if (is_his.equals("080002")) {
            cb_history.setChecked(false);
        }
    }

    private void oniTemClick() {
        orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Shifted by one for the list view's header row at position 0, so position becomes
                // the index into mLists.
                position = position - 1;

                Intent intent = new Intent(context,
                        TrainTicketDetailsActivity.class);
                intent.putExtra("orderId", adapter.getItem(position).getOrderId());

                // The row index doubles as the request code, which onActivityResult uses to find
                // the row to update.
                startActivityForResult(intent, position);

            }
        });
        cb_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked sends "080001" and unchecked sends "080002"; the adapter is updated
                // first, then paging restarts from page 1.
                if (isChecked)
                    is_his = "080001";
                else is_his = "080002";
                adapter.setIsshow(is_his);
                resetData();
                queryTrainOrderListAction(true);
            }
        });

    }

    // 查询火车票订单
    @SuppressLint("WrongConstant")
    private void queryTrainOrderListAction(Boolean YN) {
        // Hidden for every request, and shown again only when the list is still empty after an
        // error or an empty result.
        tvMessage.setVisibility(View.GONE);
        RequestParams params = new RequestParams(
                "http://www.order-service.example/com/yxd/pris/kedolaopen/trainticket/queryTrainOrderListAction.action");
        params.addBodyParameter("is_his", is_his);
        // When judgmentString returns true for queryDate, the current time in milliseconds is sent
        // instead of a saved cursor.
        if (CommonMethod.judgmentString(queryDate)) {
            params.addBodyParameter("queryDate", "" + System.currentTimeMillis());
        } else {
            params.addBodyParameter("queryDate", queryDate);
        }
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pageNo", "" + pageNo);
        post(params, YN.booleanValue(), new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    if (mLists.size() > 0)
                        showContent(R.string.net_erro2);
                    else
                        tvMessage.setVisibility(View.VISIBLE);
                    page = oldPage;
                } else {
                    try {
                        JSONObject obj = CommonMethod.analysisJSON(result);
                        List<TrainOrder> mOrders;
                        mOrders = new ArrayList<>();
                        Gson gson = new Gson(); // 检验过后才能解析
                        // orderList is a JSON array string inside the checked response and is
                        // parsed into a list of TrainOrder with a TypeToken; queryDate from the
                        // same response becomes the cursor for the next page.
                        mOrders = gson.fromJson(obj.getString("orderList"), new TypeToken<List<TrainOrder>>() {
                        }.getType());
                        queryDate = obj.getString("queryDate");
                        // An empty page ends paging: YNPULL stays false until resetData or a later
                        // non-empty page.
                        if (mOrders.size() == 0) {
                            CommonMethod.pullUpEnd(endLabels);
                            YNPULL = false;
                        } else {
                            YNPULL = true;
                            CommonMethod.pullUp(endLabels);
                        }
                        mLists.addAll(mOrders);
                        if (mLists.size() == 0)
                            tvMessage.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure restores page, and keeps the old cursor if queryDate was
                        // not read, so a later pull-up retries the same page.
                        page = oldPage;
                        if (mLists.size() > 0)
                            showContent(R.string.net_erro1);
                        else
                            tvMessage.setVisibility(View.VISIBLE);
                    }
                }
                // Every response path redraws the adapter and stops the refresh spinner.
                adapter.notifyDataSetChanged();
                orderid_show.onRefreshComplete();
            }
        });
    }

    // 刷新监听方法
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
            switch (msg.what) {
                case 1:
                    resetData();
                    queryTrainOrderListAction(false);
                    break;
                case 2:
                    if (YNPULL) {
                        oldPage = page;
                        page++;
                        queryTrainOrderListAction(false);
                    } else {
                        orderid_show.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void resetData() {
        oldPage = 1;
        page = 1;
        queryDate = null;
        YNPULL = true;
        mLists.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only result code 903 with data is handled: the row at index requestCode takes the
        // returned "orderStatus" and is redrawn without a network reload.
        if (resultCode == 903 && data != null) {
            mLists.get(requestCode).setOrderStatus(data.getStringExtra("orderStatus"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemReFresh(int position) {
        resetData();
        queryTrainOrderListAction(true);
    }
}
