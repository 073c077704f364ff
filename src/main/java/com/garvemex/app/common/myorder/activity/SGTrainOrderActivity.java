/*
 * Shows a paged, pull-to-refresh list of orders fetched from a remote order-list endpoint,
 * filtered by the order type, order status and history code the launching Intent supplies. The
 * flow runs initView → queryOrderId → setData: each response is appended to mLists, which the
 * adapter reads, and pull gestures are routed through the handler to either reset and reload page
 * 1 or fetch the next page. Paging state (page, oldPage, queryDate, YNPULL) is shared across these
 * methods and rolled back on failure. Tapping a row opens the order details screen, and a 903
 * result from it reloads the list from scratch.
 */
package com.garvemex.app.common.myorder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.garvemex.app.common.myorder.adapter.OrderListSGZTAdapter;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SGTrainOrderActivity extends BaseActivity {
    private PullToRefreshListView orderid_show;
    private MyTab my_tab;
    private CheckBox cb_history;
    private ImageView tvMessage;
    private OrderListSGZTAdapter adapter;

    /**
     * Backing list shared with the adapter; it is cleared on reset and only appended to on
     * success, so it holds every page loaded since the last reset.
     */
    private List<orderList> mLists;//车票列表
    private String orderType = "",orderStatus = "";

    //上下拉刷新相关
    private int oldPage = 1, page = 1, pageNo = 10;
    /**
     * False once a page comes back empty, which makes further pull-ups stop the spinner without
     * sending a request.
     */
    private Boolean YNPULL = true;
    private ILoadingLayout endLabels;
    /**
     * Sent as "0" for the first page, then replaced by the queryDate each response returns, so
     * later pages are queried against the server's value.
     */
    private String queryDate = "0";

    /**
     * Holds "080001" when cb_history is checked and "080002" when unchecked; it is sent with every
     * request and passed to the adapter.
     */
    private String is_his;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sgtrainorderlistactivity);

        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // The initial load passes true so the request shows its dialog; pull-driven loads pass
        // false.
        queryOrderId(true);
        itemClick();
    }

    @Override
    protected void initView() {
        my_tab = (MyTab) findViewById(R.id.my_tabG);
        cb_history = (CheckBox) findViewById(R.id.cb_historyG);
        orderid_show = (PullToRefreshListView) findViewById(R.id.orderid_showG);
        tvMessage = (ImageView) findViewById(R.id.tvMessageG);

        my_tab.setText(getIntent().getStringExtra("title"));//标题

        orderType = getIntent().getStringExtra("orderType");//订单类型
        orderStatus = getIntent().getStringExtra("orderStatus");//订单状态

        is_his = getIntent().getStringExtra("is_his");

        // The returned loading layout is kept so setData can switch the pull-up label between
        // "more" and "end" states.
        endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);

        mLists = new ArrayList<orderList>();
        adapter = new OrderListSGZTAdapter(SGTrainOrderActivity.this, mLists,is_his);
        orderid_show.setAdapter(adapter);

        // Only these two codes set the checkbox; any other value leaves its layout default. This
        // runs before itemClick registers the listener, so it does not trigger a second query.
        if (is_his.equals("080001")) {
            cb_history.setChecked(true);
        } else if (is_his.equals("080002")) {
            cb_history.setChecked(false);
        }
    }

    private void itemClick() {
        //item点击事件，跳转到车票详情
        orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(SGTrainOrderActivity.this, OrderdetailsActivity.class);
                // Row positions are offset by one from mLists: tapping position 1 opens
                // mLists.get(0).
                int index = position - 1;
                it.putExtra("type", "1");
                it.putExtra("orderId", mLists.get(index).getOrderId());
                // An empty ebcType or isUpdownBus on the order falls back to a fixed default code,
                // so the details screen always receives both extras.
                if(TextUtils.isEmpty(mLists.get(index).getEbcType())){
                    it.putExtra("ebcType", "242002");
                }else{
                    it.putExtra("ebcType", mLists.get(index).getEbcType());
                }

                if(TextUtils.isEmpty(mLists.get(index).getIsUpdownBus())){
                    it.putExtra("isUpdownBus", "080002");
                }else{
                    it.putExtra("isUpdownBus", mLists.get(index).getIsUpdownBus());
                }

                // Request code 902 is matched in onActivityResult to decide whether to reload.
                startActivityForResult(it,902);
            }
        });

        //按钮选中
        cb_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_his = "080001";
                } else {
                    is_his = "080002";
                }
                // The adapter is updated before the reload so rows drawn from the new data use the
                // new code.
                adapter.setIsshow(is_his);

                // Resetting first makes the query ask for page 1 with queryDate "0" and drops rows
                // from the other filter.
                resetData();
                queryOrderId(true);
            }
        });
    }

    /**
     * The body carries the filters, the fixed isCommute value and the paging fields; the result
     * string is handed to setData on the callback.
     */
    private void queryOrderId(Boolean YN) { //订单查询  YN true有弹框
        tvMessage.setVisibility(View.GONE);
        RequestParams params = new RequestParams
                ("http://www.busticket.example/com/yxd/pris/kedolaopen/guest/queryOrderList.action");

        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("isCommute", "080002");
        params.addBodyParameter("orderStatus", orderStatus);

        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("is_his", is_his);

        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                setData(result);
            }
        });
    }

    /**
     * The string "onError" marks a failed request. Otherwise the JSON's values.result string is
     * parsed into an Orderbean.
     */
    private void setData(String result) {
        if ("onError".equals(result)) {
            if (mLists.size() > 0) {
                // A toast is used when rows are already shown; the empty-state image is shown only
                // when nothing is loaded.
                showContent(R.string.net_erro2);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
            }
            // Restores the page before the failed pull-up: e.g. going from page 2 to 3 sets
            // oldPage=2, page=3, and a failure puts page back to 2 so the next pull asks for page
            // 3 again.
            page = oldPage;
        } else {
            try {
                JSONObject obj1 = new JSONObject(result);
                String values = obj1.getJSONObject("values").getString("result");

                Orderbean obj = GsonUtil.parse(values, Orderbean.class);

                queryDate = obj.getQueryDate();

                List<orderList> oList = obj.getOrderList();

                // An empty page marks the end of the data; any non-empty page re-enables pull-up.
                if (oList.size() == 0) { //订单数据长度为0
                    CommonMethod.pullUpEnd(endLabels);
                    YNPULL = false;
                } else {
                    YNPULL = true;
                    CommonMethod.pullUp(endLabels);
                }
                mLists.addAll(oList);
                // Checked after appending, so the empty image appears only when page 1 itself
                // returned no orders.
                if(mLists.size()==0){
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
        // Runs on every path, so the list redraws and the refresh spinner stops even after an
        // error.
        adapter.notifyDataSetChanged();
        orderid_show.onRefreshComplete();
    }

    /**
     * Puts the paging state back to its initial values and empties the list.
     */
    private void resetData() {
        oldPage = 1;
        page = 1;
        queryDate = "0";
        YNPULL = true;
        mLists.clear();
        adapter.notifyDataSetChanged();
    }

    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Both gestures post a message to the handler instead of loading directly, so the work
            // runs later on the handler's thread.
            Message do_one = new Message();
            do_one.what = 1;
            handler.sendMessage(do_one);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message do_two = new Message();
            do_two.what = 2;
            handler.sendMessage(do_two);
        }

    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resetData();
                    queryOrderId(false);
                    break;

                case 2:
                    // When YNPULL is false no request is made, so the spinner must be stopped
                    // here.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 903 from the details screen triggers a full reload; other results leave
        // the list as is.
        if (requestCode == 902 && resultCode == 903) {
            resetData();
            queryOrderId(true);
        }
    }
}
