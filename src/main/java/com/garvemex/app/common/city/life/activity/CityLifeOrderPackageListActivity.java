/*
 * Shows a paged list of package orders fetched from a remote list endpoint, with pull-down to
 * reload, pull-up to fetch the next page and a tap to open one order's detail screen. Gestures
 * post messages to a Handler, which resets paging or advances pageNo and then calls
 * queryOrderList. The request callback parses the payload into CityLifeOrderPackageListBean rows,
 * appends them to the list the adapter shares, and sets YNPULL to allow or stop further pages.
 * onResume clears the list and fetches page 1 again each time the screen returns. The back key,
 * and the toolbar image for one type value, set four static MainActivity flags and start
 * MainActivity.
 */
package com.garvemex.app.common.city.life.activity;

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
import com.garvemex.app.common.city.life.adapter.CityLifeOrderListPackageAdapter;
import com.garvemex.app.common.city.life.bean.CityLifeOrderPackageListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * Implements the adapter's OnItemFreshListener so a row can trigger a full reload through
 * onItemFresh.
 */
public class CityLifeOrderPackageListActivity extends BaseActivity implements CityLifeOrderListPackageAdapter.OnItemFreshListener{

    private ImageView mt_tab_image_left;
    private PullToRefreshListView lv_package_order_list;
    private CityLifeOrderListPackageAdapter adapter;
    /**
     * Shared with the adapter and only cleared or appended in place after initView creates it,
     * which keeps adapter positions and notifyDataSetChanged in step with the data.
     */
    private ArrayList<CityLifeOrderPackageListBean> orderListBeans;
    /**
     * Loading-layout handle from CommonMethod.refreshSetListView, passed to pullUp and pullUpEnd
     * to change the pull-up labels.
     */
    private ILoadingLayout endLabels;
    /**
     * Allows a pull-up to request another page; cleared by a short page or an empty result and set
     * again by resetData.
     */
    private Boolean YNPULL=true;
    /**
     * Page number sent to the server, starting at 1; advanced before a pull-up request and stepped
     * back when that request brings no data.
     */
    private int pageNo = 1;
    /**
     * Sent as pageSize and compared with the returned row count to detect the last page.
     */
    private int pageCount = 10;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citylife_orderlist_package);
        // initView creates the list and adapter here; onResume depends on them through resetData,
        // so this call must stay in onCreate.
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first load comes from here; later returns drop
        // appended pages and restart at page 1.
        resetData();
        queryOrderList();
    }

    @Override
    protected void initView() {
        orderListBeans = new ArrayList<>();
        // getStringExtra gives null when the extra is absent; type only decides the toolbar
        // image's action.
        type = getIntent().getStringExtra("type");
        mt_tab_image_left=(ImageView)findViewById(R.id.mt_tab_image_left);
        lv_package_order_list = (PullToRefreshListView)findViewById(R.id.lv_package_order_list);
        adapter = new CityLifeOrderListPackageAdapter(this,orderListBeans);
        adapter.setOnItemFreshListener(this);
        lv_package_order_list.setAdapter(adapter);
        // Connects listener2 to the pull gestures and stores the loading layout used for later
        // label changes.
        endLabels = CommonMethod.refreshSetListView(lv_package_order_list, endLabels, listener2);
        mt_tab_image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the type "CityLifeOrderPackageListActivity" sends the toolbar image to
                // MainActivity; any other or missing type finishes this screen.
                if (!TextUtils.isEmpty(type) && "CityLifeOrderPackageListActivity".equals(type)) {
                    MainActivity.YN = false;
                    MainActivity.YN_USER=true;
                    MainActivity.YNLOGIN=false;
                    MainActivity.DISCOVER=false;
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
        lv_package_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CityLifeOrderPackageListActivity.this,CityLifePackageOrderDetailActivity.class);
                // The clicked position is lowered by one before indexing the adapter, so the row
                // at position 1 opens adapter item 0; its orderId and orderType are passed to the
                // detail screen.
                intent.putExtra("orderId",adapter.getItem(position-1).getOrderId());
                intent.putExtra("orderType",adapter.getItem(position-1).getOrderType());
                startActivity(intent);
            }
        });
    }

    /**
     * Gestures post messages rather than loading directly: what 1 reloads from page 1, what 2 asks
     * for the next page.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 上拉加载
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resetData();
                    queryOrderList();
                    break;
                case 2:
                    // Example: pageNo 1 with YNPULL true becomes 2 and page 2 is requested; when
                    // YNPULL is false the indicator is simply stopped so it does not keep
                    // spinning.
                    if (YNPULL) {
                        pageNo++;
                        queryOrderList();
                    } else {
                        lv_package_order_list.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    private void queryOrderList(){
        RequestParams params = new RequestParams("http://www.citylife.example/citylifeapi/api/order/v1_2/list");
        params.addBodyParameter("pageSize", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        // Uses getAsJsonContent with the same pageSize and pageNo body parameters; the success
        // callback below does all list updates.
        getAsJsonContent(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Taken when the entire response text is a trailing part of "000000", such as
                // "000000" itself; the page advance is undone and only the indicator stops,
                // leaving the visible rows as they were.
                if("000000".endsWith(result)){
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lv_package_order_list.onRefreshComplete();
                } else{
                    try{
                        // analysisJSON1New extracts the payload text that Gson reads as a JSON
                        // array of package order beans.
                        String data = CommonMethod.analysisJSON1New(result);
                        if(!TextUtils.isEmpty(data)){
                            ArrayList<CityLifeOrderPackageListBean> orderList=new Gson().fromJson(data, new TypeToken<ArrayList<CityLifeOrderPackageListBean>>() {
                            }.getType());
                            if(orderList!=null){
                                // With pageCount 10, a page of four rows marks the end and
                                // disables pull-up, while a full page of ten keeps it enabled.
                                if (orderList.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if (orderList.size() > 0) {
                                    orderListBeans.addAll(orderList);
                                }
                            }
                        } else {
                            // No payload: the page advance is undone, for example 4 back to 3, so
                            // the next pull-up retries page 4; page 1 is never lowered.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                    }catch (Exception e){
                        // Any failure while parsing also steps the page back and shows the
                        // net_erro text, then continues to the common refresh below.
                        e.printStackTrace();
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        showContent(R.string.net_erro);
                    }
                    // Common tail for every result except "000000": redraw, stop the indicator,
                    // and show either the list or ll_no_order based on the rows now held.
                    adapter.notifyDataSetChanged();
                    lv_package_order_list.onRefreshComplete();
                    if (orderListBeans.size() > 0) {
                        lv_package_order_list.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_no_order).setVisibility(View.GONE);
                    } else {
                        lv_package_order_list.setVisibility(View.GONE);
                        findViewById(R.id.ll_no_order).setVisibility(View.VISIBLE);
                        // An empty list also switches off pull-up, so further pulls only stop the
                        // indicator.
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always leaves through back(), regardless of type, and returns true so the
        // default handling does not also run.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back(){
        // Sets the same four static flags as the matching toolbar branch, starts MainActivity and
        // finishes this screen.
        MainActivity.YN = false;
        MainActivity.YN_USER=true;
        MainActivity.YNLOGIN=false;
        MainActivity.DISCOVER=false;
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    private void resetData() {
        // Back to page 1 with pull-up enabled and the list emptied; the adapter is told at once so
        // old rows vanish before the reload answers.
        pageNo = 1;
        YNPULL = true;
        orderListBeans.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemFresh(int pos) {
        // Reloads from page 1 only when CommonMethod.YNUserBackBoolean(context) returns true; the
        // row position pos is ignored.
        if(CommonMethod.YNUserBackBoolean(context)){
            resetData();
            queryOrderList();
        }
    }
}
