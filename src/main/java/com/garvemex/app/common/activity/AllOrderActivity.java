/*
 * Shows a paged, pull-to-refresh list of orders of one type and opens a detail screen that depends
 * on the order type when a row is tapped. The order type is picked from two parallel string-array
 * resources by the "position" intent extra. Pull gestures post messages to a Handler: what 1
 * resets paging and reloads page 1, and what 2 moves to the next page while YNPULL allows it.
 * requestData posts the filter and paging fields and merges the parsed items into orderItemList,
 * which the adapter shows. It then switches between the list and the empty view. The back key and
 * the tab's left button both set MainActivity's static flags and go back to MainActivity.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.adapter.PopFilterAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.activity.AirNewOrderDetailActivity;
import com.garvemex.app.common.air.ticket.adapter.AirOrderContentListAdapter;
import com.garvemex.app.common.air.ticket.bean.AirOrderListBean;
import com.garvemex.app.common.air.ticket.bean.OrderListItemBean;
import com.garvemex.app.common.characteristicline.activity.RouteDetailActivity;
import com.garvemex.app.common.train.activity.TrainOrderActivity;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Implements OnItemFreshListener so the adapter can ask this screen for a full reload from page 1.
 */
public class AllOrderActivity extends BaseActivity implements AirOrderContentListAdapter.OnItemFreshListener {
    private MyTab myTab;
    private PullToRefreshListView lv_order_list;
    private RelativeLayout ll_no_order;
    private AirOrderContentListAdapter adapter;
    private PopFilterAdapter popFilterAdapter;//dialog的adapter

    private String[] orderTypeArrays;
    private String[] orderTypeCodeArrays;
    /**
     * Index into both orderTypeArrays and orderTypeCodeArrays, read from the intent with default
     * 0; it must be within both arrays' bounds or initView throws.
     */
    private int position;


    private ILoadingLayout endLabels;
    /**
     * Passed to Net_Base.PostNet with each request; resets and reloads set it true, and load-more
     * pages set it false.
     */
    private boolean isFirst = true;
    private String state = "";
    private String queryDate = "";
    private int page = 1;//当前第几页
    private int pageNo = 10;//每页多少条
    /**
     * Handed to the PopFilterAdapter constructor; it is 0 and no shown code changes it.
     */
    private int item = 0;
    private Boolean YNPULL = true;  //是否执行上拉加载
    /**
     * The adapter is built over this same list, so clearing or appending here changes what is
     * drawn after notifyDataSetChanged.
     */
    private List<OrderListItemBean> orderItemList = new ArrayList<>(); // 接收的机票订单列表bean
    //订单类型
    private String orderType = "256002";


    // 火车订单的线路类型
    private static final String TYPE_1 = "1";
    /**
     * Compared with an item's LINETYPE in the click handler: TYPE_0 opens
     * TrainTicketDetailsActivity for a result, and TYPE_1 opens TrainOrderActivity.
     */
    private static final String TYPE_0 = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_order_list);
        initMethod();
    }


    @Override
    protected void initMethod() {
        // Order matters: initView creates the adapter that resetData notifies, and it sets the
        // orderType that requestData sends.
        initView();
        addListener();
        resetData();
        requestData();
    }

    @Override
    protected void initView() {
        position = getIntent().getIntExtra("position", 0);
        orderTypeArrays = getResources().getStringArray(R.array.order_type_array);
        orderTypeCodeArrays = getResources().getStringArray(R.array.order_type_code_array);

        myTab = (MyTab) findViewById(R.id.mytab);
        lv_order_list = (PullToRefreshListView) findViewById(R.id.lv_order_list);
        ll_no_order = (RelativeLayout) findViewById(R.id.ll_no_order);

        //上拉刷新、下拉加载
        endLabels = CommonMethod.refreshSetListView(lv_order_list, endLabels, listener2);
        //机票订单数据适配
        adapter = new AirOrderContentListAdapter(this, orderItemList);
        popFilterAdapter = new PopFilterAdapter(this, item, orderTypeArrays);
        lv_order_list.setAdapter(adapter);
        adapter.setOnItemFreshListener(this);
        //dialog
        popFilterAdapter.setItem(position);
        // The code at the same index as the displayed label becomes the request filter, e.g.
        // position 2 sends orderTypeCodeArrays[2] while the tab shows orderTypeArrays[2].
        orderType = orderTypeCodeArrays[position];
        myTab.setText(orderTypeArrays[position]);

        myTab.setOnClickTab(new MyTab.TopbarClickListener() {
            @Override
            public void leftClick() {
                // Sets the same static flags as back(), so both ways out leave MainActivity in the
                // same mode.
                MainActivity.YN = false;
                MainActivity.YN_USER = true;
                MainActivity.YNLOGIN = false;
                MainActivity.DISCOVER = false;
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    private void addListener() {
        lv_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts the clicked position down by one to index orderItemList, matching the
                // list view's leading header row; e.g. the first order arrives as 1 and becomes 0.
                position--;
                Intent intent;
                String ordertype = orderItemList.get(position).getORDERTYPE();
                String linetype = orderItemList.get(position).getLINETYPE();
                //飞机
                if ("256001".equals(ordertype)) {
                    intent = new Intent(context, AirNewOrderDetailActivity.class);
                    intent.putExtra("orderNo", adapter.getItem(position).getORDERNO());
                    context.startActivity(intent);
                }

                //火车
                else if ("256002".equals(ordertype)) {
                    if (TYPE_0.equals(linetype)) {
                        intent = new Intent(context, TrainTicketDetailsActivity.class);
                        intent.putExtra("orderId", adapter.getItem(position).getORDERID());
                        intent.putExtra("isChange", adapter.getItem(position).getISCHANGE());
                        // The request code is the row index, which onActivityResult uses to update
                        // that row's state.
                        startActivityForResult(intent, position);
                    } else if (TYPE_1.equals(linetype)) {
                        intent = new Intent(context, TrainOrderActivity.class);
                        intent.putExtra("grapOrderId", adapter.getItem(position).getORDERID());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                }

                //汽车专车 租车
                else if ("256003".equals(ordertype)) {
                    intent = new Intent(context, OrderdetailsActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("orderId", adapter.getItem(position).getORDERID());
                    intent.putExtra("orderNo", adapter.getItem(position).getORDERNO());
                    intent.putExtra("ebcType", "242002");
                    intent.putExtra("isUpdownBus", "080002");

                    // Request code 902 lets onActivityResult reload the list when this screen
                    // returns result 903 without data.
                    startActivityForResult(intent, 902);

                }
                //旅游
                else if ("256011".equals(ordertype)) {
                    intent = new Intent(context, RouteDetailActivity.class);
                    intent.putExtra("orderId", adapter.getItem(position).getORDERID());
                    intent.putExtra("checkState", orderItemList.get(position).getCHECKSTATE());
                    startActivity(intent);
                }
            }
        });
    }



    @Override
    public void onItemFresh(int position) {
        // Ignores which row changed and reloads from page 1, but only when
        // CommonMethod.YNUserBackBoolean returns true.
        if (CommonMethod.YNUserBackBoolean(context)) {
            isFirst = true;
            resetData();
            requestData();
        }

    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Shows the list before the request; the callback decides again between list and empty
        // view once items are merged.
        ll_no_order.setVisibility(View.GONE);
        lv_order_list.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("https://www.orders-api.example/pubserviceapi/api/tpubAllOrderList/v2/queryTPubAllOrderList");
        // state
        params.addBodyParameter("state", state);
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("isHis", "080001");
        // queryDate
        params.addBodyParameter("queryDate", queryDate);
        // page
        params.addBodyParameter("page", String.valueOf(page));
        // pageNo
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("version", "32011");
        // isFirst is passed with the params; all handling of the reply happens in the callback
        // below.
        Net_Base.PostNet(context, params, isFirst, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The full handling runs unless the reply is a suffix of "000000"; otherwise only
                // the page counter is rolled back and the refresh indicator closed.
                if (!"000000".endsWith(result)) {
                    SaveData.putString(context, "plane", "");
                    // analysisJSON1 gives the payload string; an empty payload rolls the page back
                    // instead of parsing.
                    String planeOrderService = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(planeOrderService)) {
                        GsonUtil gsonUtil = new GsonUtil();
                        AirOrderListBean mPlaneOrderService = gsonUtil.parse(planeOrderService,AirOrderListBean.class);
                        if (mPlaneOrderService != null) {
                            List<OrderListItemBean> itemList = mPlaneOrderService.getOrderList();
                            if(itemList != null) {
                                // 判断是不是最后一页
                                if (itemList.size() < pageNo) {
                                    // A short page, e.g. 7 items with pageNo 10, marks the end and
                                    // stops further pull-up loading; a full page of 10 keeps it
                                    // on.
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                // Only page 1 replaces the list; later pages append, so a reload
                                // shows fresh data without duplicates.
                                if (page == 1) {
                                    if (orderItemList.size() > 0) {
                                        orderItemList.clear();
                                    }
                                }
                                if (itemList.size() > 0) {
                                    orderItemList.addAll(itemList);
                                }
                            }
                        }
                    } else {
                        // Undoes the increment made by the pull-up handler, so a failed page 3
                        // leaves page at 2 and the next pull asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // 关闭刷新
                    lv_order_list.onRefreshComplete();
                    // An empty list after merging shows the empty view and also turns off pull-up
                    // loading.
                    if (orderItemList.size() > 0) {
                        lv_order_list.setVisibility(View.VISIBLE);
                        ll_no_order.setVisibility(View.GONE);
                    } else {
                        ll_no_order.setVisibility(View.VISIBLE);
                        lv_order_list.setVisibility(View.GONE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }


                } else {
                    if (page > 1) {
                        page--;
                    }
                    lv_order_list.onRefreshComplete();
                }

            }
        });
    }


    /**
     * 重置刷新数据
     */
    private void resetData() {

        // Puts paging back to page 1 and empties the shared list at once, so the adapter redraws
        // empty before the reload arrives.
        page = 1;
        queryDate = "";
        YNPULL = true;
        orderItemList.clear();
        adapter.notifyDataSetChanged();
    }



    /**
     * (下拉刷新和上拉加载)每次更新和刷新数据
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        // 下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The gesture callbacks only post messages; the Handler, bound to the main thread's
            // looper, does the reset or paging work.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        // 上拉加载
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    isFirst = true;
                    resetData();
                    requestData();
                    break;

                case 2:

                    // When YNPULL is false no request is made and only the refresh indicator is
                    // closed, so the footer stops spinning.
                    if (YNPULL) {

                        // page is raised before the request; requestData lowers it again if the
                        // page fails.
                        page++;
                        isFirst = false;
                        requestData();
                    } else {

                        lv_order_list.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to back() instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        Intent intent;
        MainActivity.YN = false;
        MainActivity.YN_USER = true;
        MainActivity.YNLOGIN = false;
        MainActivity.DISCOVER = false;
        intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 903 with data updates the row whose index was sent as the request code; e.g. a
        // train detail opened from row 4 sets row 4's ORDERSTATE to the returned orderStatus
        // extra.
        if (resultCode == 903 && data != null) {
            orderItemList.get(requestCode).setORDERSTATE(data.getStringExtra("orderStatus"));
            adapter.notifyDataSetChanged();
        } else if (requestCode == 902 && resultCode == 903) {
            if (CommonMethod.YNUserBackBoolean(context)) {
                isFirst = true;
                if (MainActivity.YN) {//刷新 订单
                    resetData();
                    requestData();
                }
            }
        }
    }


}
