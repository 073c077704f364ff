/*
 * Shows a paged, pull-to-refresh list of commute orders fetched by POST, and opens a detail screen
 * for one order type. onCreate reads intent extras into the query fields, loads the first page and
 * then wires the listeners. Pull gestures post messages to a Handler that either clears and
 * reloads or asks for the next page. Each response is appended to mLists, and page falls back to
 * oldPage when a request fails. Toggling the history checkbox, or getting result code 903 back
 * from the detail screen, clears the paging state and reloads from page 1.
 */
package com.garvemex.app.common.carpooling.activity;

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

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.OrderListAdapter;
import com.garvemex.app.common.bean.Orderbean;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.myorder.activity.OrderdetailsActivity1;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 通勤订单
 */

public class CommuterOrderActivity extends BaseActivity {
    /**
     * Builds the views and starts the first query; initMethod relies on setContentView having run
     * first so findViewById can resolve the ids.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commutingorderlistactivity);
        initMethod();
    }

    private PullToRefreshListView orderid_show;
    private ILoadingLayout endLabels;
    private OrderListAdapter adapter;
    private List<orderList> mLists;
    private ImageView tvMessage;
    /**
     * Copied from the intent in initView and sent unchanged with every request.
     */
    private String orderType = "", orderStatus = "";
    /**
     * oldPage keeps the page number from before an increment so a failed load can roll back;
     * pageNo is sent as-is with each request next to page.
     */
    private int oldPage = 1, page = 1, pageNo = 10;
    /**
     * Set to false when a response brings zero orders, which makes later pull-ups only close the
     * refresh indicator instead of requesting more.
     */
    private Boolean YNPULL = true;
    private MyTab my_tab;
    /**
     * Starts as "0" on every reset, and after each parsed response it is replaced by that
     * response's queryDate, so the next page request carries the server's value.
     */
    private String queryDate = "0";
    private CheckBox cb_history;
    private String is_his;

    protected void initMethod() {
        initView();
        // initView must run before this call because the query uses tvMessage and setData needs
        // the adapter and mLists.
        queryOrderId(true);
        itemClick();
    }

    protected void initView() {
        my_tab = findViewById(R.id.my_tabS);
        cb_history = findViewById(R.id.cb_historyS);
        orderid_show = findViewById(R.id.orderid_showS);
        tvMessage = findViewById(R.id.tvMessageS);
        my_tab.setText(getIntent().getStringExtra("title"));
        orderType = getIntent().getStringExtra("orderType");
        orderStatus = getIntent().getStringExtra("orderStatus");
        is_his = getIntent().getStringExtra("is_his");
        // listener2 is a field initializer, so it already exists when passed here during onCreate.
        endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);
        mLists = new ArrayList<>();
        // mLists is later filled and cleared in place, and each change is followed by
        // adapter.notifyDataSetChanged.
        adapter = new OrderListAdapter(this, mLists, is_his, 1);
        orderid_show.setAdapter(adapter);

        // The checkbox is set here, before itemClick attaches its change listener, so this initial
        // state does not start a second load.
        if (is_his.equals("080001")) {
            cb_history.setChecked(true);
        } else if (is_his.equals("080002")) {
            cb_history.setChecked(false);
        }
    }

    private void itemClick() {
        orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so shift to the data index
                position = position - 1;
                // Only orders of type "052001" open the detail screen; taps on any other type do
                // nothing.
                if ("052001".equals(mLists.get(position).getOrderType())) {
                    Intent intent = new Intent(CommuterOrderActivity.this, OrderdetailsActivity1.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("orderId", mLists.get(position).getOrderId());
                    intent.putExtra("ebcType", mLists.get(position).getEbcType());
                    intent.putExtra("isUpdownBus", mLists.get(position).getIsUpdownBus());
                    // Request code 902 is matched in onActivityResult to reload after the order
                    // changes.
                    startActivityForResult(intent, 902);
                }
            }
        });

        cb_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to "080001" and unchecked to "080002", the same codes initView
                // reads from the intent.
                if (isChecked) {
                    is_his = "080001";
                } else {
                    is_his = "080002";
                }
                adapter.setIsshow(is_his);
                // Reset comes first so the new query starts at page 1 with an empty list and the
                // old rows do not mix with the new filter.
                resetData();
                queryOrderId(true);

            }
        });
    }

    private void queryOrderId(Boolean YN) {
        // Hidden before every request; setData shows it again only when there is still nothing to
        // list.
        tvMessage.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://www.carpool.example/com/yxd/pris/kedolaopen/guest/queryOrderList.action");
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("isCommute", "080001");
        params.addBodyParameter("orderStatus", orderStatus);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("is_his", is_his);
        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String values) {
                setData(values);
            }
        });
    }

    private void setData(String result) {
        // "onError" is the failure marker passed to the success callback; existing rows stay and
        // only a message is shown.
        if ("onError".equals(result)) {
            if (mLists.size() > 0) {
                showContent(R.string.net_erro2);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
            }
            // Example: page went from 2 to 3 on pull-up and failed, so page returns to 2 and the
            // next pull-up asks for 3 again.
            page = oldPage;
        } else {
            try {
                // The order data arrives as a JSON string under values.result, which Gson then
                // parses into Orderbean.
                JSONObject object = new JSONObject(result).getJSONObject("values");
                String values = object.getString("result");
                Orderbean depotPriceList = GsonUtil.parse(values, Orderbean.class);
                queryDate = depotPriceList.getQueryDate();
                List<orderList> oList = depotPriceList.getOrderList();
                // An empty page is treated as the end of the list.
                if (oList.size() == 0) {
                    CommonMethod.pullUpEnd(endLabels);
                    YNPULL = false;
                } else {
                    YNPULL = true;
                    CommonMethod.pullUp(endLabels);
                }
                // Rows are appended, never replaced; clearing happens only in resetData.
                mLists.addAll(oList);
                if (mLists.size() == 0) {
                    tvMessage.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                page = oldPage;
                if (mLists.size() > 0) {
                    showContent(R.string.net_erro1);
                } else {
                    tvMessage.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs on success and both failure paths so the list redraws and the refresh indicator
        // always stops.
        adapter.notifyDataSetChanged();
        orderid_show.onRefreshComplete();
    }

    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull events are forwarded to the handler as what codes 1 (pull down) and 2 (pull up)
            // instead of being handled here.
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
                case 1:// 下拉刷新
                    resetData();
                    queryOrderId(false);
                    break;
                case 2:
                    // Advances page only while more data is expected; otherwise this just finishes
                    // the pull animation.
                    if (YNPULL) {
                        oldPage = page;
                        page++;
                        queryOrderId(false);
                    } else {
                        orderid_show.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    /**
     * Returns paging, queryDate and YNPULL to their starting values and empties the list so the
     * next query rebuilds it from page 1.
     */
    private void resetData() {
        oldPage = 1;
        page = 1;
        queryDate = "0";
        YNPULL = true;
        mLists.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //订单状态变更
        if (requestCode == 902 && resultCode == 903) {
            resetData();
            queryOrderId(true);
        }
    }
}
