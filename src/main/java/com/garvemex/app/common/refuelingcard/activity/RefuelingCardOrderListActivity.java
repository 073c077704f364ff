/*
 * Lists the user's fuel-card orders page by page in a pull-to-refresh list, and opens the matching
 * order detail screen for a tapped row. Pulling down sends message 1 to a main-thread handler,
 * which clears the list and reloads page 1. Pulling up sends message 2, which raises page and
 * appends the next page while YNPULL allows it. queryOrderList appends each reply to mOrderList,
 * which the adapter built in initView was given, and sets YNPULL from the size of the reply. A
 * separate query loads customerPhone for the adapter and the detail screens. The same
 * reset-and-reload runs after an adapter item change or a 902 result from a detail screen.
 */
package com.garvemex.app.common.refuelingcard.activity;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingCardOrderListAdapter;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardOrderListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 汽车加油卡订单列表页面
 */
public class RefuelingCardOrderListActivity  extends BaseActivity implements RefuelingCardOrderListAdapter.OnItemFreshListener{
    private PullToRefreshListView lv_order_list;
    private ImageView mt_tab_image_left;
    private  ArrayList<RefuelingCardOrderListBean> mOrderList;
    private String customerPhone;
    /**
     * Becomes false once a page comes back shorter than pageCount. After that, a pull-up only ends
     * the refresh and sends no request.
     */
    private Boolean YNPULL=true;//控制上拉时是否有数据
    /**
     * Page index starting at 1 and sent as pageNo. It is raised before a pull-up request and
     * lowered again when that request fails.
     */
    private int page = 1; //第几页
    private int pageCount = 10; //一页中显示的个数
    private ILoadingLayout endLabels;
    private RefuelingCardOrderListAdapter adapter;
    /**
     * Read from the launching intent. The value refuelingCardOrder makes back() open MainActivity
     * instead of only finishing.
     */
    private String type;//区分页面来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refueling_order_list);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
        // Resetting before the first query keeps page at 1 and the list empty, so the first reply
        // is appended to an empty list.
        resetData();
        queryOrderList(true);
        queryFuleParam();
    }

    private void addListener() {
        // refreshSetListView connects listener2 to the list and returns the layout that is later
        // passed to pullUp and pullUpEnd.
        endLabels = CommonMethod.refreshSetListView(lv_order_list, endLabels, listener2);
        //item点击监听
        lv_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent;
                // The adapter is read at i-1, which treats the clicked position as one ahead of
                // the adapter index. Card type 907001 opens the card order detail, and every other
                // type opens the recharge order detail.
                if("907001".equals(adapter.getItem(i-1).getCardType())){
                    intent = new Intent(RefuelingCardOrderListActivity.this,RefuelingOrderDetailActivity.class);
                }else{
                    intent = new Intent(RefuelingCardOrderListActivity.this,RefuelingRechargeOrderDetailActivity.class);
                }
                intent.putExtra("orderId",adapter.getItem(i-1).getId());
                // customerPhone is still null here if queryFuleParam has not answered yet.
                intent.putExtra("customerPhone", customerPhone);
                // Request code 900 pairs with the check in onActivityResult.
                startActivityForResult(intent,900);
            }
        });

        mt_tab_image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    protected void initView() {
        mOrderList = new ArrayList<>();
        type = getIntent().getStringExtra("type");

        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        lv_order_list = (PullToRefreshListView) findViewById(R.id.lv_order_list);

        // mOrderList is given to the adapter once. Afterwards it is only changed in place with
        // addAll and clear, each followed by notifyDataSetChanged, so it must not be reassigned.
        adapter = new RefuelingCardOrderListAdapter(this,mOrderList);
        adapter.setOnItemFreshListener(this);
        lv_order_list.setAdapter(adapter);

    }

    /**
     * 汽车加油卡订单列表页面的查询
     */
    private void queryOrderList(Boolean isRefresh) {
        String uri = "https://www.fuelapp.example/shopapi/api/fule/order/v1/orderList";
        RequestParams params = new RequestParams(uri);

        params.addBodyParameter("pageNo", "" + page);
        // pageSize is always pageCount, the same number the size of the reply is compared with
        // below.
        params.addBodyParameter("pageSize", String.valueOf(pageCount));

        get(params, isRefresh, new Net_Base.SuccessCallback() {
            public void onSuccess(String result) {
                // An "onError" result shows the network error, leaves the list unchanged and
                // undoes the pull-up increment.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        page--;
                    }
                    lv_order_list.onRefreshComplete();
                }else{
                    JSONObject objectString = CommonMethod.analysisJSON5(result);
                    try {
                        if (objectString != null) {
                            ArrayList<RefuelingCardOrderListBean> records = new Gson().fromJson(objectString.getString("orderList"),
                                    new TypeToken<ArrayList<RefuelingCardOrderListBean>>() {
                                    }.getType());

                            // A short page marks the end. With pageCount 10, a reply of 7 records
                            // sets YNPULL to false and shows the end label. A reply of exactly 10
                            // keeps pull-up enabled, even if the next page then comes back empty.
                            if (records.size() < pageCount) {
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL=false;
                            } else {
                                YNPULL=true;
                                CommonMethod.pullUp(endLabels);
                            }
                            if (records.size() > 0) {
                                mOrderList.addAll(records);
                            }
                        } else {
                            // A reply that analysisJSON5 cannot turn into an object also undoes a
                            // pull-up's page increment, so the next pull-up asks for the same page
                            // again.
                            if (page > 1) {
                                page--;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        lv_order_list.onRefreshComplete();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }

        });
    }

    /**
     * 查询客服号码
     */
    private void queryFuleParam() {
        String uri = "https://www.fuelapp.example/shopapi/api/fule/v1/queryFuleParam";
        RequestParams params = new RequestParams(uri);
        get(params, true, new Net_Base.SuccessCallback() {
            public void onSuccess(String result) {
                // The body is parsed as a JSON object. Its code field decides whether
                // data.customerPhone is read or msg is shown.
                if (!"000000".equals(result)) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject object = new JSONObject(result);
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            if ("000000".equals(code)) {
                                JSONObject objectString = object.getJSONObject("data");
                                customerPhone = objectString.getString("customerPhone");
                                // The adapter gets the phone only when one is present, but
                                // customerPhone is kept for the detail intents either way.
                                if(adapter!=null && !TextUtils.isEmpty(customerPhone)){
                                    adapter.setCustomPhone(customerPhone);
                                }
                            }else{
                                showContent(msg);
                            }
                        }else{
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


    /**
     * Both pull directions only send a message, and the handler does the work on the main thread.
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

    //重新开始
    private void resetData() {
        page = 1;
        YNPULL=true;
        if (mOrderList != null) {
            mOrderList.clear();
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: //顶部刷新
                    resetData();
                    queryOrderList(true);
                    break;

                case 2: //底部刷新
                    if(YNPULL){
                        // For example, after page 1 returned 10 orders, a pull-up asks for page 2.
                        // If that call fails, the callback sets page back to 1.
                        page++;
                        queryOrderList(false);
                    }else{
                        lv_order_list.onRefreshComplete();
                    }
                    break;
            }
        };
    };

    /**
     * 删除修改订单后刷新
     */
    @Override
    public void onItemFresh(int position) {
        // An item change reported by the adapter discards all loaded pages and reloads from page 1
        // instead of updating one row.
        resetData();
        queryOrderList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从订单详情返回结果为902时刷新数据
        if (900 == requestCode && 902 == resultCode){
            // Only a 902 result from a detail screen opened with request 900 triggers the reload.
            // Any other result keeps the loaded pages.
            resetData();
            queryOrderList(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also goes through back(), so both ways out share the type check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回跳转
     */
    public void back(){
        // When opened from the refuelingCardOrder source, this sets MainActivity.YN_USER, starts
        // MainActivity and then finishes. Any other or missing type just finishes.
        if(!TextUtils.isEmpty(type) && "refuelingCardOrder".equals(type)){
            MainActivity.YN_USER = true;
            startActivity(new Intent(context,MainActivity.class));
            finish();
        }else{
            finish();
        }
    }

}
