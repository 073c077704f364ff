/*
 * Shows the user's ride orders in a pull-to-refresh list, filtered by a type picked from a popup,
 * and opens a screen chosen by each order's state. Every load goes through queryOrderId, which
 * posts the current page, queryDate and filter code and appends the parsed orders to mList, the
 * list the adapter shares. A fresh first-page load needs resetData first: it empties the list,
 * returns paging to page 1 and raises requestSeq so replies to earlier requests are dropped.
 * Starting another screen through startActivity sets YN, which makes onResume reload from page 1
 * on return.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.freeride.activity.FreeRideDriverTripInfoActivity;
import com.garvemex.app.common.freeride.activity.FreeRideOrderPublishActivity;
import com.garvemex.app.common.freeride.activity.WaitingEvaluationActivity;
import com.garvemex.app.common.freeride.bean.FreeRideOrderBean;
import com.garvemex.app.common.freeride.bean.OrderListInfo;
import com.garvemex.app.common.myorder.adapter.FreeRideOrderAdapter;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 拼便车订单
 */

public class FreeRideOrderActivity extends BaseActivity {
    private MyTab my_tab ;
    private LinearLayout ll_no_order;
    /**
     * filterTypeList holds the popup labels and filterTypeList_code the matching request codes;
     * both are indexed by item, so the two resource arrays must keep the same order and length.
     */
    private String[] filterTypeList;
    private String[] filterTypeList_code;
    /**
     * 1-based page number sent to the server; raised by one on each pull-up and stepped back when
     * a later page comes back unusable.
     */
    private int page=1;
    /**
     * Empty for a first-page load; afterwards holds the value the server returned, which is sent
     * back with the next page request.
     */
    private String queryDate="";
    private TextView rightTv;
    private PopupWindow popupWindow;
    private ILoadingLayout endLabels;
    private PullToRefreshListView refresh_listview;
    private ArrayList<OrderListInfo> mList;
    private FreeRideOrderAdapter adapter;
    /**
     * Whether pull-up may fetch another page; cleared when a page holds fewer than 10 orders or
     * the list is empty.
     */
    private Boolean YNPULL=true;
    /**
     * Generation counter raised by resetData; each request captures it and its reply is ignored if
     * it has changed, so a slow reply for an old filter cannot append to the new list.
     */
    private int requestSeq = 0;
    /**
     * Set by startActivity, checked and cleared in onResume.
     */
    private Boolean YN =false;
    /**
     * Index of the selected filter in both filter arrays; starts at 0.
     */
    private int item = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        queryOrderId(true);
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate YN is still false, so the load already started in
        // initMethod is not repeated.
        if(YN){
            YN=false;
            resetData();
            queryOrderId(true);
        }
    }

    //ordertype
    private void queryOrderId(Boolean YN) {
        // YN is passed straight to post; the pull handlers pass false and every other caller
        // passes true.
        ll_no_order.setVisibility(View.GONE);
        // Captures the generation at send time for the check in onSuccess.
        final int seq = requestSeq;
        RequestParams params = new RequestParams("http://www.booking.example/com/yxd/pris/kedolaopen/hitch/guest/queryOrderList.action");
        params.addBodyParameter("page", page+"");
        // pageNo carries the page size, 10, which matches the end-of-list test on the reply.
        params.addBodyParameter("pageNo", "10");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("orderType",filterTypeList_code[item]);
        // The right-hand filter text uses the highlight colour when the chosen code is non-empty
        // and white when it is empty.
        if (TextUtils.isEmpty(filterTypeList_code[item])) {
            rightTv.setTextColor(getResources().getColor(R.color.white));
        }else {
            rightTv.setTextColor(getResources().getColor(R.color.kq_ffb400));
        }
        // Filter positions 4 and 7 add an isAssess parameter with the codes as given; other
        // positions send none.
        if(item==4){
            params.addBodyParameter("isAssess","H05002");
        }else if(item==7){
            params.addBodyParameter("isAssess","H05001");
        }
        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (seq != requestSeq) {
                    return;
                }
                String result1 = CommonMethod.analysisJSON3(result);
                if(!CommonMethod.judgmentString(result1)){
                    FreeRideOrderBean reeRideOrderBean = GsonUtil.parse(result1, FreeRideOrderBean.class);
                    queryDate =   reeRideOrderBean.getQueryDate();
                    ArrayList<OrderListInfo> oList = reeRideOrderBean.getOrderList();
                    // A short page ends paging: with 10 per page, 7 orders stops pull-up, while
                    // exactly 10 leaves it open, so one more page may be fetched.
                    if(oList.size()<10){
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }else{
                        YNPULL = true;
                        CommonMethod.pullUp(endLabels);
                    }
                    // Appends rather than replaces, since each page extends the rows already
                    // shown; only resetData empties the list.
                    mList.addAll(oList);
                }else{
                    // When judgmentString rejects the unwrapped reply, page is stepped back so the
                    // next pull-up asks for the same page again; page 1 is never lowered.
                    if (page >1){
                        page--;
                    }
                }
                // Runs on both paths so the list redraws and the pull indicator stops.
                adapter.notifyDataSetChanged();
                refresh_listview.onRefreshComplete();
                // An empty list after any reply shows the no-order view and disables pull-up.
                if (mList.size() <= 0){
                    ll_no_order.setVisibility(View.VISIBLE);
                    CommonMethod.pullUpEnd(endLabels);
                    YNPULL = false;
                }else {
                    ll_no_order.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    protected void initView() {
        // Must run before queryOrderId, which reads the views, code array and list set up here.
        setContentView(R.layout.activity_free_ride_order);
        my_tab = (MyTab) findViewById(R.id.my_tab);
        rightTv = my_tab.getMt_tab_text_right();
        filterTypeList = getResources().getStringArray(R.array.sfc_orderid_sx);
        filterTypeList_code = getResources().getStringArray(R.array.sfc_orderid_code);
        mList = new ArrayList<>();
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        // Wires listener2 to the list and returns the end-of-list label that pullUp and pullUpEnd
        // later switch.
        endLabels = CommonMethod.refreshSetListView(refresh_listview, endLabels, listener2);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        adapter = new FreeRideOrderAdapter(this,mList);
        refresh_listview.setAdapter(adapter);
    }
    public void addListener() {
        my_tab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                // Dims the window to 0.7 while the popup is open; the dismiss listener restores
                // 1.0.
                PopupUtils.setWindow(FreeRideOrderActivity.this, 0.7f);
                popupWindow = PopupUtils.showOrderPopFilter(FreeRideOrderActivity.this, filterTypeList, my_tab, item, new PopupUtils.selectIten() {
                    @Override
                    public void select(int item1) {
                        // Picking the filter already shown does nothing; a different one restarts
                        // from page 1.
                        if (item != item1) {
                            item = item1;
                            resetData();
                            queryOrderId(true);
                        }
                    }
                });
                if (popupWindow != null) {
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            PopupUtils.setWindow(FreeRideOrderActivity.this, 1.0f);
                        }
                    });
                }
            }
        });

        refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is position - 1, since the list reports one row ahead of the
                // adapter's items.
                String state = adapter.getItem(position-1).getState();
                Intent intent = null;
                // States H02002, H02003, H02005 and H02006 open the trip info screen, H02001 the
                // publish screen and H02004 the evaluation screen; any other state opens nothing.
                if("H02002".equals(state)||"H02003".equals(state)||"H02005".equals(state)||"H02006".equals(state)){
                    intent = new Intent(context,FreeRideDriverTripInfoActivity.class);
                    intent.putExtra("orderId",adapter.getItem(position-1).getOrderId());

                }else if("H02001".equals(state)){
                    intent = new Intent(context, FreeRideOrderPublishActivity.class);
                    intent.putExtra("orderId",adapter.getItem(position-1).getOrderId());
                }else if("H02004".equals(state)){
                    intent = new Intent(context,WaitingEvaluationActivity.class);
                    intent.putExtra("orderId",adapter.getItem(position-1).getOrderId());

                }
                if(intent!=null){
                    startActivity(intent);
                }

            }
        });

    }


    /**
     * 下拉重新加载,上拉加载下一页
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Each pull becomes a message handled by handler: what 1 for pull-down, 2 for pull-up.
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
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Pull-down restarts from page 1 and passes false to post.
                    resetData();
                    queryOrderId(false);
                    break;
                case 2:
                    // When paging has ended, only the pull indicator is closed so the list does
                    // not stay in its loading state.
                    if(YNPULL){
                        page++;
                        queryOrderId(false);
                    }else{
                        refresh_listview.onRefreshComplete();

                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every intent started from this screen sets YN, so onResume reloads from page 1 on
        // return.
        YN = true;
    }

    private void resetData() {
        // Raising requestSeq first invalidates any reply still in flight before the list is
        // cleared.
        requestSeq++;
        page = 1;
        queryDate = "";
        YNPULL = true;
        mList.clear();
        // Notifying at once keeps the list from showing stale rows while the new request is
        // pending.
        adapter.notifyDataSetChanged();
    }



}
