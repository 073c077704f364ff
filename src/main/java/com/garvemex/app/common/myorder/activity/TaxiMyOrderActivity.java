/*
 * Shows the user's taxi orders as a paged pull-to-refresh list, loaded from the order service page
 * by page and appended to mList, with an empty-state view when nothing is loaded. The is_his flag
 * comes from the intent, is flipped by the checkbox and is sent as the stateCode filter. Every
 * filter change, cancellation and onResume calls resetData before queryOrderId, so paging restarts
 * at page 1. Pull gestures go through a Handler that advances page, and setData rolls page back to
 * oldPage on failure. Tapping a row routes by its state code, except state 233001, which first
 * re-fetches the order detail.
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
import android.widget.RelativeLayout;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.myorder.adapter.TaxiMyOrderAdapterNew;
import com.garvemex.app.common.taxi.activity.TaxiCancelOrderDetailActivity;
import com.garvemex.app.common.taxi.activity.TaxiOrderDetailActivity;
import com.garvemex.app.common.taxi.activity.TravelStart;
import com.garvemex.app.common.taxi.activity.WaitingReplyActivity;
import com.garvemex.app.common.taxi.bean.OrderDetail;
import com.garvemex.app.common.taxi.bean.TaxiOrder;
import com.garvemex.app.common.taxi.bean.TaxiOrderList;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 随叫随到订单列表
 *
 */
public class TaxiMyOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mt_tab_image_left;
    private PullToRefreshListView orderid_show;
    private RelativeLayout rl_noneview;
    private ILoadingLayout endLabels;
    private CheckBox cb_history;
    private ArrayList<TaxiOrder> mList;
    private String is_his;
    /**
     * Page to fall back to when a request fails; the pull-up handler stores the current page here
     * before incrementing it.
     */
    private int oldPage = 1;
    private int page = 1;
    /**
     * Page size, sent as pageCount; paging ends on a response with zero orders, not on a short
     * page.
     */
    private int pageNo = 10;
    /**
     * Set to false only by an empty page in setData, and set back to true by resetData or by any
     * non-empty page; while false, pull-up only stops the spinner and sends no request.
     */
    private Boolean YNPULL = true;//当上滑加载有数据时  可以继续加载
    private TaxiMyOrderAdapterNew adapter;
    private TaxiOrderList taxiOrderList;
    private MyTab my_tab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_myorder_activity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen becomes visible, including right after
        // onCreate and on every return from a detail screen, so changes made there show up in the
        // list.
        resetData();
        queryOrderId(true);
    }

    @Override
    protected void initView() {
        my_tab = (MyTab) findViewById(R.id.my_tab);
        my_tab.setText(getIntent().getStringExtra("title"));
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        cb_history = (CheckBox) findViewById(R.id.cb_history);
        is_his = getIntent().getStringExtra("is_his");
        rl_noneview = (RelativeLayout) findViewById(R.id.rl_noneview);
        orderid_show = (PullToRefreshListView) findViewById(R.id.orderid_show);
        endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);
        mList = new ArrayList<>();
        adapter = new TaxiMyOrderAdapterNew(this, mList);
        orderid_show.setAdapter(adapter);
        // The intent must carry "is_his", since its value is compared directly and a missing extra
        // throws here. The checkbox is set before addListener attaches its change listener, so
        // this fires no extra query; any value other than "0" or "1" leaves the checkbox as the
        // layout sets it.
        if (is_his.equals("0")) {
            cb_history.setChecked(true);
        } else if (is_his.equals("1")) {
            cb_history.setChecked(false);
        }
    }

    private void addListener() {
        mt_tab_image_left.setOnClickListener(this);
        orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view reports its pull-to-refresh header at position 0, so row positions
                // are one higher than mList indexes; position 1 maps to mList.get(0).
                String stateCode = mList.get(position - 1).getStateCode();
                // State 233001 is not opened directly: orderDetailQuery fetches the current detail
                // and picks the screen from the server's state, which may differ from the cached
                // list row.
                if (stateCode.equals("233001")) {//点击进行中的订单

                    orderDetailQuery(mList.get(position - 1).getOrderId());

                }
                // These are separate ifs, but the codes are all distinct, so at most one branch
                // opens a screen; a code in none of the lists opens nothing.
                if (stateCode.equals("233002")
                        ||
                        stateCode.equals("233003")
                        ||
                        stateCode.equals("233004")) {//点击行程中的订单
                    Intent intent = new Intent(TaxiMyOrderActivity.this, TravelStart.class);
                    intent.putExtra("orderId", mList.get(position - 1).getOrderId());
                    startActivity(intent);
                }
                if (stateCode.equals("233005")
                        ||
                        stateCode.equals("233006")//订单搁置中
                        ||
                        stateCode.equals("233007")//已取消，扣费中
                        ) {//点击搁置订单
                    Intent intent = new Intent(TaxiMyOrderActivity.this, TaxiOrderDetailActivity.class);
                    intent.putExtra("orderId", mList.get(position - 1).getOrderId());//搁置中
                    startActivity(intent);
                } else if (stateCode.equals("233009")) {//点击已取消、待支付订单
                    Intent intent = new Intent(TaxiMyOrderActivity.this, TaxiCancelOrderDetailActivity.class);
                    intent.putExtra("orderId", mList.get(position - 1).getOrderId());
                    startActivity(intent);
                }
            }
        });

        cb_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked selects is_his "0" and unchecked selects "1"; either way the list is
                // cleared and page 1 is requested with true passed to post.
                if (isChecked) {
                    is_his = "0";
                    resetData();
                    queryOrderId(true);
                } else {

                    is_his = "1";
                    resetData();
                    queryOrderId(true);
                }
            }
        });

        // The adapter only reports the order id; the confirmation dialog is raised here, and
        // excuteCancelReason runs only from the dialog's back() callback.
        adapter.setCancelOrderCallBack(new TaxiMyOrderAdapterNew.CancelOrderCallBack() {
            @Override
            public void cancelOrder(final String orderId) {
                CommonMethod.showDialog(context, "是否确定取消该订单！", new CommonMethod.backInfo() {
                    @Override
                    public void back() {
                        excuteCancelReason(orderId);
                    }
                });
            }
        });
    }

    /**
     * 乘客取消订单
     */
    private void excuteCancelReason(String orderId) {
        RequestParams params = new RequestParams("http://www.order-service.example/com/yxd/pris/kedolaopen/taxi/excuteCancelReason.action");
        params.addBodyParameter("orderId", orderId);
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to the literal "onError" is treated as a network failure and only
                // reported, before any parsing.
                if ("onError".equals(result)) {
                    ((TaxiMyOrderActivity) context).showContent(R.string.net_erro);
                } else {
                    JSONObject analysed_bc = CommonMethod.analysisJSON(result);
                    // After a successful cancel the list restarts from page 1 so the order's new
                    // state is shown; if analysisJSON returns null, nothing more happens here.
                    if (analysed_bc != null) {
                        showContent("订单取消成功！");
                        resetData();
                        queryOrderId(true);
                    }
                }
            }
        });
    }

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
                    if (YNPULL) {
                        // Example: with pages 1 to 3 loaded, pull-up sets oldPage to 3 and page to
                        // 4; if that request fails, setData sets page back to 3, so the next
                        // pull-up asks for page 4 again.
                        oldPage = page;
                        page++;
                        queryOrderId(false);
                    } else {
                        // There are no more pages, so nothing is requested; the spinner has to be
                        // stopped here because no setData call will do it.
                        orderid_show.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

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

    /**
     * Restarts paging and empties the list at once, notifying the adapter so stale rows are not
     * shown while the page-1 request is pending. It must come before every page-1 query, or the
     * new rows would be appended to the old ones.
     */
    private void resetData() {
        oldPage = 1;
        page = 1;
        YNPULL = true;
        mList.clear();
        adapter.notifyDataSetChanged();
    }

    // 查询历史订单和全部订单
    private void queryOrderId(Boolean YN) {
        // Requests one page, with is_his sent as stateCode, page as pageNum and pageNo as
        // pageCount. YN is passed straight to post, and the response always goes to setData.
        RequestParams params = new RequestParams("http://www.order-service.example/com/yxd/pris/kedolaopen/taxi/queryOrderList.action");
        params.addBodyParameter("stateCode", is_his);
        params.addBodyParameter("pageNum", page + "");
        params.addBodyParameter("pageCount", pageNo + "");
        post(params, YN.booleanValue(), new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                setData(result);
            }
        });
    }

    private void setData(String result) {
        if ("onError".equals(result)) {
            // The failure message appears only when rows are already shown; with an empty list,
            // the empty-state view below is shown instead.
            if (mList.size() > 0)
                showContent(R.string.net_erro2);
            page = oldPage;
        } else {
            try {
                JSONObject obj = new JSONObject(result);
                // The order list arrives as a JSON string inside values.result and is parsed a
                // second time, with Gson, into TaxiOrderList.
                JSONObject jsonObject = obj.getJSONObject("values");
                String result1 = jsonObject.getString("result");
                taxiOrderList = GsonUtil.parse(result1, TaxiOrderList.class);
                ArrayList<TaxiOrder> oList = taxiOrderList.getOrderList();
                // An empty page marks the end: pullUpEnd switches the footer label, and further
                // pull-ups send no request until resetData.
                if (oList.size() == 0) {
                    CommonMethod.pullUpEnd(endLabels);
                    YNPULL = false;
                } else {
                    YNPULL = true;
                    CommonMethod.pullUp(endLabels);
                }
                mList.addAll(oList);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure restores the previous page number, so a later pull-up retries
                // the same page.
                page = oldPage;
                if (mList.size() > 0)
                    showContent(R.string.net_erro1);
            }
        }
        // Whatever the outcome, the list and empty view are toggled from the current row count and
        // the refresh spinner is stopped, so every request path ends here.
        adapter.notifyDataSetChanged();
        if (mList.size() > 0) {
            orderid_show.setVisibility(View.VISIBLE);
            rl_noneview.setVisibility(View.GONE);
        } else {
            orderid_show.setVisibility(View.GONE);
            rl_noneview.setVisibility(View.VISIBLE);
        }
        orderid_show.onRefreshComplete();
    }

    // 订单详情
    private void orderDetailQuery(final String orderId) {
        // Fetches one order's detail and opens the screen matching its current state; only this
        // path opens the waiting screen for state 233001. A failed request, a null parse result or
        // a JSONException opens nothing.
        RequestParams params = new RequestParams(
                "http://www.order-service.example/com/yxd/pris/kedolaopen/taxi/queryOrderDetail.action");
        params.addBodyParameter("orderId", orderId);
        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    // Parsed with bcAnalysisJSON, not the analysisJSON used by the other requests
                    // here; the detail itself is a JSON string under "orderDetail" that Gson
                    // parses again.
                    JSONObject jsonObject = CommonMethod.bcAnalysisJSON(result);
                    if (jsonObject != null) {
                        String orderDetail = null;
                        try {
                            orderDetail = jsonObject.getString("orderDetail");
                            OrderDetail ordetail = GsonUtil.parse(orderDetail, OrderDetail.class);

                            if (ordetail.getState().equals("233001")) {
                                // Only the start longitude and latitude are copied into the
                                // SearchStationBean for the waiting screen, together with the
                                // total time, remaining time, dispatch fee and message from the
                                // same detail.
                                SearchStationBean startBean = new SearchStationBean();
                                startBean.setLongiTude(ordetail.getStartLng());//起点经度
                                startBean.setLatiTude(ordetail.getStartLat());//起点纬度

                                Intent intent = new Intent(TaxiMyOrderActivity.this, WaitingReplyActivity.class);//等待推送页面
                                intent.putExtra("orderId", orderId);//orderId表示订单ID
                                intent.putExtra("startBean", startBean);
                                intent.putExtra("pushTime", ordetail.getTotalTime());
                                intent.putExtra("new_time", ordetail.getRemainTime());
                                intent.putExtra("money", ordetail.getDispatchFee());
                                intent.putExtra("remarks", ordetail.getMessage());//备注
                                startActivity(intent);
                            }

                            if (ordetail.getState().equals("233002")
                                    ||
                                    ordetail.getState().equals("233003")
                                    ||
                                    ordetail.getState().equals("233004")) {//随叫随到行程等待跳转页面
                                Intent intent = new Intent(TaxiMyOrderActivity.this, TravelStart.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                            }
                            if (ordetail.getState().equals("233005")
                                    ||
                                    ordetail.getState().equals("233006")
                                    ||
                                    ordetail.getState().equals("233007")) {//行程搁置中

                                Intent intent = new Intent(TaxiMyOrderActivity.this, TaxiOrderDetailActivity.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                            }
                            if (ordetail.getState().equals("233009")) {//被取消、待支付订单
                                Intent intent = new Intent(TaxiMyOrderActivity.this, TaxiCancelOrderDetailActivity.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener; tapping it closes the screen.
        switch (v.getId()) {
            case R.id.mt_tab_image_left:
                finish();
                break;
            default:
                break;
        }
    }
}
