/*
 * Shows the user's international air ticket orders as a paged, pull-to-refresh list. Each load
 * posts pageNo and pageCount, parses the reply into order beans and appends them to one list
 * shared with the adapter. Pull-down, onResume and the adapter's refresh callback all reset to
 * page 1 before loading. Pull-up loads the next page only while YNPULL is true. A short page or an
 * empty list turns YNPULL off. Pull gestures reach the loader through a Handler message, so
 * requests start from the main thread's message queue.
 */
package com.garvemex.app.common.air.ticket.international;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.adapter.InternationaOrderListAdapter;
import com.garvemex.app.common.air.ticket.bean.InternationalOrderBean;
import com.garvemex.app.common.air.ticket.bean.InternationalOrderListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 *
 * 国际机票订单列表
 *
 */
public class InternationalOrderListActivity extends BaseActivity implements InternationaOrderListAdapter.OnItemFreshListener {

    private ImageView mt_tab_image_left;// 返回
    private PullToRefreshListView lv_international_order_list;
    private InternationaOrderListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is only cleared or appended to and
     * never reassigned.
     */
    private ArrayList<InternationalOrderListBean> orderListBeans;
    private ILoadingLayout endLabels;
    /**
     * True while another page may exist; a pull-up with it false just closes the footer without a
     * request.
     */
    private Boolean YNPULL=true;
    /**
     * One-based; rolled back by one after a failed load beyond page 1, so the next pull-up asks
     * for the same page again.
     */
    private int pageNo = 1;//网络请求的页数
    private int pageCount = 10;//每页请求的条数
    /**
     * Only the value "internationalPay" changes where the back icon goes.
     */
    private String type;//国际机票结果页跳转此页面进标示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_orderlist);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the load keeps a returning screen from appending page 1 on top of the
        // rows it already shows.
        resetData();
        queryairOrderList();//国际机票订单列表
    }

    @Override
    protected void initView() {
        orderListBeans = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        lv_international_order_list = (PullToRefreshListView) findViewById(R.id.lv_international_order_list);
        adapter = new InternationaOrderListAdapter(this,orderListBeans);
        adapter.setOnItemFreshListener(this);
        lv_international_order_list.setAdapter(adapter);

        //获取刷新标签
        endLabels = CommonMethod.refreshSetListView(lv_international_order_list, endLabels, listener2);
        //点击事件
        mt_tab_image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coming from the payment result, the back icon sets MainActivity's static flags
                // and opens it before finishing; otherwise it only finishes.
                if(!TextUtils.isEmpty(type) && "internationalPay".equals(type)){//从国际机票结果页跳转过来的此页面
                    MainActivity.YN = false;
                    MainActivity.YN_USER = true;
                    MainActivity.YNLOGIN = false;
                    MainActivity.DISCOVER = false;
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }
            }
        });
    }

    /***
     *国际机票订单列表
     */
    private void queryairOrderList(){
        RequestParams params = new RequestParams("https://www.travel-app.example/airticketapi/api/airTicketOrder/v1/queryAirOrderList");
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if(!"000000".endsWith(result)){
                    // An empty payload counts as a failed load and undoes the page increment, e.g.
                    // a pull-up from page 2 to 3 that gets nothing resets pageNo to 2.
                    String values = CommonMethod.analysisJSON1(result);
                    if(!TextUtils.isEmpty(values)){
                        InternationalOrderBean orderBean = new GsonUtil().parse(values,InternationalOrderBean.class);
                        if(orderBean !=null){
                            List<InternationalOrderListBean> ordList = orderBean.getOrderList();
                            if(ordList !=null){
                                // With pageCount 10, a page of 7 orders ends paging and YNPULL
                                // becomes false. A full page of 10 keeps it on, and the next
                                // pull-up then finds the end.
                                if (ordList.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL=false;
                                } else {
                                    YNPULL=true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if(ordList.size()>0){
                                    orderListBeans.addAll(ordList);
                                }
                            }
                        }
                    }else {
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    // Runs for every reply in this branch, so the spinner stops even when nothing
                    // was added.
                    adapter.notifyDataSetChanged();
                    lv_international_order_list.onRefreshComplete();
                    // Visibility depends on the whole accumulated list, not the last page. If it
                    // is empty, the no-order view is shown and paging stops.
                    if(orderListBeans.size()>0){
                        lv_international_order_list.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_no_order).setVisibility(View.GONE);
                    }else {
                        lv_international_order_list.setVisibility(View.GONE);
                        findViewById(R.id.ll_no_order).setVisibility(View.VISIBLE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                } else {
                    // In this branch the list is left untouched; only the page number is rolled
                    // back and the spinner closed.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lv_international_order_list.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 上下拉监听器
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Message 1 comes from pull-down and reloads from page 1. Message 2 comes from pull-up.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    resetData();
                    queryairOrderList();//国际机票订单列表

                    break;
                case 2:
                    if (YNPULL) {
                        pageNo++;
                        queryairOrderList();//国际机票订单列表
                    } else {
                        // Paging has ended, so the pull-up spinner is closed without asking the
                        // server.
                        lv_international_order_list.onRefreshComplete();
                    }

                    break;
            }

        };
    };

    /**
     * Notifies right after clearing so the adapter drops old rows while the new request is still
     * pending.
     */
    private void resetData() {
        //初始化
        pageNo = 1;
        YNPULL=true;
        orderListBeans.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemFresh(int position) {
        // The adapter calls this after acting on a row. The list reloads from page 1 only when
        // CommonMethod.YNUserBackBoolean returns true for this context.
        if(CommonMethod.YNUserBackBoolean(context)){
            resetData();
            queryairOrderList();//国际机票订单列表
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always goes through back() to MainActivity, whatever type is.
        // Returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键

            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void back() {
        MainActivity.YN = false;
        MainActivity.YN_USER = true;
        MainActivity.YNLOGIN = false;
        MainActivity.DISCOVER = false;
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
}
