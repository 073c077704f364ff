/*
 * Shows the user's property-fee payment records as a paged pull-to-refresh list. Startup builds
 * the views and adapter, fetches a customer phone number for the adapter, then loads page 1.
 * Pull-down resets to page 1, and pull-up loads the next page while YNPULL allows it. The
 * adapter's refresh callback and a 900/902 activity result also reload from page 1. The page
 * counter, the accumulated list and YNPULL are shared between the loader and these triggers, and
 * leaving the screen goes to the main screen or to the life-payment order list.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.lifepayment.adapter.PropertyOrderListAdapter;
import com.garvemex.app.common.lifepayment.bean.PropertyOrderListBean;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 缴费记录
 *
 */
public class PropertyOrderListActivity extends BaseActivity implements PropertyOrderListAdapter.OnItemFreshListener {

    /**
     * 标题栏
     */
    private MyTab myTab;
    /**
     * 头部返回按钮
     */
    private ImageView mt_tab_image_left;
    /**
     * 无数据
     */
    private RelativeLayout ll_no_order;
    /**
     * 订单列表
     */
    private PullToRefreshListView lv_life_pay_order_list;
    /**
     * Built in initView and used by queryFuleParam to pass on the phone, so initView must run
     * before that request.
     */
    private PropertyOrderListAdapter recordOrderListAdapter;
    private ArrayList<PropertyOrderListBean> mPropertyOrderList;
    /**
     * Pull-up footer labels returned by refreshSetListView. The loader switches them between the
     * ended and loadable states.
     */
    private ILoadingLayout endLabels;
    /**
     * 是否可上拉加载
     */
    private Boolean YNPULL = true;
    /**
     * The 1-based page to request next. pageCount is both the page size and the threshold for
     * detecting the last page.
     */
    private int page = 1;
    private int pageCount = 10;
    /**
     * 物业客服电话
     */
    private String customerPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_order_list);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Order matters: initView creates the adapter that queryFuleParam uses, and resetData
        // clears the paging state before the first page is requested.
        initView();
        addListener();
        queryFuleParam();
        resetData();
        propertyOrderList(true);
    }

    private void queryFuleParam() {
        RequestParams requestParams = new RequestParams("https://www.lifepay.example/shopapi/api/fule/v1/queryFuleParam");
        get(requestParams, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A raw 000000 body is skipped. Otherwise the code field must be 000000 for the
                // phone to be read, and any other code shows its msg.
                if (!"000000".equals(result)) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if ("000000".equals(code)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                customerPhone = data.getString("customerPhone");
                                recordOrderListAdapter.setCustomPhone(customerPhone);
                            } else {
                                showContent(msg);
                            }
                        } else {
                            // An empty body and a parse failure show different error strings.
                            showContent(R.string.net_erro1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        mPropertyOrderList = new ArrayList<PropertyOrderListBean>();
        myTab = (MyTab) findViewById(R.id.myTab);
        ll_no_order = (RelativeLayout) findViewById(R.id.ll_no_order);
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        //缴费订单listView
        lv_life_pay_order_list = (PullToRefreshListView) findViewById(R.id.lv_life_pay_order_list);
        recordOrderListAdapter = new PropertyOrderListAdapter(this, mPropertyOrderList);
        lv_life_pay_order_list.setAdapter(recordOrderListAdapter);
        recordOrderListAdapter.setOnItemFreshListener(this);
        myTab.setOnClickTab(new MyTab.TopbarClickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                // These MainActivity static flags are set before MainActivity is started. back()
                // sets the same values, so the left title-bar click and the back key lead to the
                // same state.
                MainActivity.YN = false;
                MainActivity.YN_USER = true;
                MainActivity.YNLOGIN = false;
                MainActivity.DISCOVER = false;
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    private void addListener() {
        endLabels = CommonMethod.refreshSetListView(lv_life_pay_order_list, endLabels, listener2);
        lv_life_pay_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mt_tab_image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this screen was opened from the life-payment order list (per the type
                // extra), it returns result 902 there. Otherwise it opens that list tagged with
                // this screen's name, so each screen can return to the other.
                String type = PropertyOrderListActivity.this.getIntent().getStringExtra("type");
                if (!TextUtils.isEmpty(type) && "LifePayMentOrderListActivity".equals(type)) {
                    Intent data = new Intent();
                    setResult(902);
                    finish();
                } else {
                    Intent intent = new Intent(PropertyOrderListActivity.this, LifePayMentOrderListActivity.class);
                    intent.putExtra("type", "PropertyOrderListActivity");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 缴费记录
     *
     * @param YN 是否展示等待框
     */
    private void propertyOrderList(Boolean YN) {
        String url = "https://www.lifepay.example/propertyapi/api/order/selectOrderList";
        RequestParams requestParams = new RequestParams(url);
        // Sends the current page and page size, so callers must set page first.
        requestParams.addBodyParameter("pageNo", page + "");
        requestParams.addBodyParameter("pageSize", String.valueOf(pageCount));
        postAsJsonContent(requestParams, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // On failure, a page advanced by pull-up is stepped back so the next pull-up asks
                // for it again. Page 1 is never decremented.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        page = page - 1;
                    }
                    lv_life_pay_order_list.onRefreshComplete();
                } else {
                    JSONObject jsonObject = CommonMethod.analysisJSON5(result);
                    try {
                        if (jsonObject != null) {
                            String orderList = jsonObject.getString("orderList");
                            ArrayList<PropertyOrderListBean> mList = (ArrayList<PropertyOrderListBean>) new Gson()
                                    .fromJson(orderList, new TypeToken<ArrayList<PropertyOrderListBean>>() {
                                    }.getType());
                            // Fewer items than pageCount marks the last page. For example, 4 items
                            // on page 3 set the footer to its end state and clear YNPULL, while
                            // exactly 10 keep pull-up enabled.
                            if (mList.size() < pageCount) {
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;
                            } else {
                                YNPULL = true;
                                CommonMethod.pullUp(endLabels);
                            }
                            if (mList.size() > 0) {
                                // Pages are appended, so a full reload must go through resetData
                                // to avoid duplicate rows.
                                mPropertyOrderList.addAll(mList);
                            }
                        } else {
                            // A null parse result also rolls the page back, the same as a network
                            // error.
                            if (page > 1) {
                                page = page - 1;
                            }
                        }

                        // Refresh completion runs on every non-error path so the spinner always
                        // stops.
                        recordOrderListAdapter.notifyDataSetChanged();
                        lv_life_pay_order_list.onRefreshComplete();

                        // With nothing loaded, the empty-state layout replaces the list and
                        // pull-up is disabled.
                        if (mPropertyOrderList.size() > 0) {
                            lv_life_pay_order_list.setVisibility(View.VISIBLE);
                            ll_no_order.setVisibility(View.GONE);
                        } else {
                            lv_life_pay_order_list.setVisibility(View.GONE);
                            ll_no_order.setVisibility(View.VISIBLE);
                            CommonMethod.pullUpEnd(endLabels);
                            YNPULL = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // The refresh callbacks only post a message. The handler does the work later on its
            // looper thread.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);

        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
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
                    // Pull-down restarts from page 1 and shows the waiting dialog, while pull-up
                    // loads the next page without it.
                    propertyOrderList(true);
                    break;
                case 2:
                    // After the last page, pull-up only ends the spinner and makes no request.
                    if (YNPULL == true) {
                        page++;
                        propertyOrderList(false);
                    } else {
                        lv_life_pay_order_list.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed and routed to back() instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            back();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void back() {
        MainActivity.YN = false;
        MainActivity.YN_USER = true;
        MainActivity.YNLOGIN = false;
        MainActivity.DISCOVER = false;
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Returns paging to page 1 with pull-up allowed and empties the list, so the next load
        // starts fresh.
        page = 1;
        YNPULL = true;
        mPropertyOrderList.clear();
        if (recordOrderListAdapter != null) {
            recordOrderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemFresh(int position) {
        resetData();
        propertyOrderList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 900 together with result 902 triggers a full reload.
        if (900 == requestCode) {
            if (902 == resultCode) {
                resetData();
                propertyOrderList(true);
            }
        }
    }


}
