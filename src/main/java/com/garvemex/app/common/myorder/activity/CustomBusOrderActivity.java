/*
 * Lists the user's orders page by page in a pull-to-refresh list. It posts orderType, orderStatus,
 * isCommute, the history flag and paging values to the order-list endpoint. Each reply's
 * values.result is parsed into an Orderbean, and its rows are appended to mLists behind the
 * adapter. A resume, a pull down or a checkbox change resets to page 1, clears the list and bumps
 * requestSeq so that replies to earlier requests are dropped. A pull up fetches the next page only
 * while the previous page was not empty, and tapping a row opens the order details screen.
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

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.OrderdetailsActivity;
import com.garvemex.app.common.bean.Orderbean;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.myorder.adapter.CustomBusOrderAdapter;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CustomBusOrderActivity extends BaseActivity {
    private MyTab my_tab;
    private CheckBox cb_history;
    private PullToRefreshListView orderid_show;
    private ILoadingLayout endLabels;

    private CustomBusOrderAdapter adapter;
    private List<orderList> mLists;
    private String orderType = "";
    private String orderStatus = "";
    /**
     * page is the page being requested. oldPage keeps the previous page so that a failed request
     * can roll page back.
     */
    private int oldPage = 1;
    private int page = 1;
    private int pageNo = 10;
    /**
     * Cleared once a page comes back empty, which stops further pull-ups from requesting. Every
     * reset turns it back on.
     */
    private Boolean YNPULL = true;
    /**
     * Starts at "0". After each good reply it holds the queryDate the server returned, which the
     * next request sends back.
     */
    private String queryDate = "0";
    /**
     * True only until the first queryOrderId call, which passes it to post and then clears it.
     * Every later load passes false.
     */
    private Boolean YN_ONE = true;
    private String is_his;
    private ImageView tvMessage;
    /**
     * Generation counter: resetData increments it, each request captures it, and a reply whose
     * captured value no longer matches is ignored. Example: page 2 is requested at 3, then a pull
     * down raises the counter to 4, so page 2's reply (3 ≠ 4) is not appended to the fresh list.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custombusorderlistactivity1);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        itemClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because every resume reloads from page 1, the list is also refreshed when the user
        // returns from the details screen.
        resetData();
        queryOrderId(YN_ONE);
    }

    @Override
    protected void initView() {
        my_tab = (MyTab) findViewById(R.id.my_tabD);
        cb_history = (CheckBox) findViewById(R.id.cb_historyD);
        orderid_show = (PullToRefreshListView) findViewById(R.id.orderid_showD);
        tvMessage = (ImageView) findViewById(R.id.tvMessageD);

        my_tab.setText(getIntent().getStringExtra("title"));
        orderType = getIntent().getStringExtra("orderType");
        orderStatus = getIntent().getStringExtra("orderStatus");
        is_his = getIntent().getStringExtra("is_his");

        endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);

        mLists = new ArrayList<orderList>();
        adapter = new CustomBusOrderAdapter(this, mLists, is_his);
        orderid_show.setAdapter(adapter);

        // The is_his extra is required: a null value makes equals throw NullPointerException.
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
                // Positions reported by the list are one higher than indexes in mLists, so
                // position 1 maps to mLists index 0.
                int arg2 = position - 1;
                Intent intent = new Intent(context, OrderdetailsActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("orderId", mLists.get(arg2).getOrderId());
                intent.putExtra("ebcType", mLists.get(arg2).getEbcType());
                intent.putExtra("isUpdownBus", mLists.get(arg2).getIsUpdownBus());
                startActivityForResult(intent, 902);
            }
        });

        cb_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_his = "080001";
                } else {
                    is_his = "080002";
                }
                // The adapter gets the new flag before the list is cleared and fetched again with
                // it.
                adapter.setIsshow(is_his);
                resetData();
                queryOrderId(false);
            }
        });
    }

    /**
     * 此方法用来获取我的订单数据
     */
    private void queryOrderId(Boolean YN) {
        YN_ONE = false;
        tvMessage.setVisibility(View.GONE);
        final int seq = requestSeq;
        RequestParams params = new RequestParams("http://www.api.example/com/yxd/pris/kedolaopen/guest/queryOrderList.action");
        params.addBodyParameter("orderType", orderType);
        // isCommute is read from the intent on every request rather than kept in a field.
        params.addBodyParameter("isCommute", getIntent().getStringExtra("isCommute"));
        params.addBodyParameter("orderStatus", orderStatus);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("is_his", is_his);
        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (seq == requestSeq) {
                    setData(result);
                }
            }
        });
    }

    private void setData(String result) {
        // "onError" from the callback means the request failed. A message is shown if rows are
        // already listed; otherwise the empty-state image appears.
        if ("onError".equals(result)) {
            if (mLists.size() > 0) {
                showContent(R.string.net_erro2);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
            }
            // Example: during a pull-up oldPage is 2 and page is 3. If page 3 fails, page goes
            // back to 2, and the next pull-up requests page 3 again.
            page = oldPage;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject values = jsonObject.getJSONObject("values");
                String string = values.getString("result");
                Orderbean depotPriceList = GsonUtil.parse(string, Orderbean.class);
                queryDate = depotPriceList.getQueryDate();
                List<orderList> oList = depotPriceList.getOrderList();
                // An empty page marks the end: the footer switches to its end state and YNPULL
                // blocks further page requests.
                if (oList.size() == 0) {
                    CommonMethod.pullUpEnd(endLabels);
                    YNPULL = false;
                } else {
                    YNPULL = true;
                    CommonMethod.pullUp(endLabels);
                }
                mLists.addAll(oList);
                // The empty-state image appears only when no rows exist at all after the new rows
                // are appended.
                if (mLists.size() == 0) {
                    tvMessage.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply is handled like a failed request, with the same page rollback.
                page = oldPage;
                if (mLists.size() > 0) {
                    showContent(R.string.net_erro1);
                } else {
                    tvMessage.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs on every outcome, so the adapter sees any new rows and the refresh indicator stops.
        adapter.notifyDataSetChanged();
        orderid_show.onRefreshComplete();
    }

    private void resetData() {
        // Incremented first so that any reply still in flight is discarded instead of landing in
        // the cleared list.
        requestSeq++;
        oldPage = 1;
        page = 1;
        queryDate = "0";
        YNPULL = true;
        mLists.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * As a field initializer it already exists when initView hands it to refreshSetListView during
     * onCreate. Both callbacks only post a message, and the work runs later in handler.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        // 下拉
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        // 上拉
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
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    resetData();
                    queryOrderId(false);
                    break;
                case 2:
                    // With no more pages, a pull-up only ends the refresh animation.
                    if (YNPULL) {
                        // oldPage is saved before the increment so that setData can roll page back
                        // if this request fails.
                        oldPage = page;
                        page++;
                        queryOrderId(false);
                    } else {
                        orderid_show.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
