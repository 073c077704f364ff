/*
 * Shows the user's chartered orders in a pull-to-refresh list. Orders are loaded page by page from
 * a server endpoint and appended to mLists, which the adapter displays. Pull-down and pull-up
 * gestures go through listener2 to handler, which either resets paging and reloads or asks for the
 * next page. queryOrderId posts the request and setData merges the reply. A full reset and reload
 * also happens when the history flag changes, when the fragment is hidden, and when a detail
 * screen started with request code 902 returns. initView must run before any query, because it
 * creates mLists and the adapter.
 */
package com.garvemex.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.charterebus.activity.BcOrderdetailsActivity;
import com.garvemex.app.charterebus.activity.CharteredDetailsActivity;
import com.garvemex.app.charterebus.bean.orderlist;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.bean.Orderbean;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.myorder.adapter.OrderListAdapterNew;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 包车订单
 */
public class OrderCharteredFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView; initView looks up its children through it, so it must
     * exist before onActivityCreated runs.
     */
    private View view;
    private PullToRefreshListView orderid_show;
    private OrderListAdapterNew adapter;

    private ILoadingLayout endLabels;

    /**
     * Backing list shared with the adapter: setData appends each page and resetData clears it, and
     * both then notify the adapter.
     */
    private List<orderList> mLists;

    private ImageView tvMessage;

    /**
     * Sent as the is_his request parameter on every query, and passed to the adapter when initView
     * builds it.
     */
    private String is_his;//是否过期

    /**
     * Page to fall back to when a request fails; a pull-up copies page here just before
     * incrementing it, so an error retries the same page.
     */
    private int oldPage = 1;
    private int page = 1;
    /**
     * Page size, sent as the pageNo parameter.
     */
    private int pageNo = 10;
    /**
     * Turns false once a reply returns an empty page; later pull-ups then only end the refresh and
     * send no request.
     */
    private Boolean YNPULL = true;
    /**
     * Value returned by the server with each page and sent back with the next request; resetData
     * puts it back to "0" for a fresh first page.
     */
    private String queryDate = "0";

    public String getIs_his() {
        return is_his;
    }

    public void setIs_his(String is_his) {
        this.is_his = is_his;
        // Before initView has built the adapter the flag is only stored; afterwards, changing it
        // clears the list and reloads page one.
        if(adapter != null)
        {
            resetData();
            queryOrderId(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ordercarpoolingfragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        itemClick();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads from page one when the fragment becomes hidden; nothing happens when it is
        // shown.
        if (hidden) {
            resetData();
            queryOrderId(true);
        }
    }

    @Override
    protected void initView() {
        orderid_show=(PullToRefreshListView)view.findViewById(R.id.orderid_showB);
        tvMessage = (ImageView) view.findViewById(R.id.tvMessageB);
        // Hooks listener2 to the list and keeps the returned loading layout, so setData can pass
        // it to CommonMethod.pullUp or pullUpEnd.
        endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);

        mLists=new ArrayList<orderList>();
        adapter=new OrderListAdapterNew(context,mLists,is_his,0);
        orderid_show.setAdapter(adapter);
    }

    private void itemClick() {
        orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // List positions count one leading header row, so position 1 maps to mLists index
                // 0.
                int index = position - 1;
                //条目点击
                orderList mList = adapter.getItem(index);
                // Orders for which CommonMethod.judgmentString1 on the driver and car number
                // returns true open BcOrderdetailsActivity with the order number and two codes;
                // all others open CharteredDetailsActivity with an orderlist holding only the id
                // and order number.
                if (CommonMethod.judgmentString1(mList.getDriver(), mList.getCarNumber())) {
                    Intent intent = new Intent(context, BcOrderdetailsActivity.class);
                    //传递上去
                    intent.putExtra("OrderNo", mLists.get(index).getOrderNo());
                    //ebcType为空时使用默认值
                    if(TextUtils.isEmpty(mLists.get(index).getEbcType()))
                    {
                        // An empty ebcType is replaced by a fixed default code, so the extra is
                        // always present; isUpdownBus below is handled the same way.
                        intent.putExtra("ebcType","242002");
                    }else{
                        intent.putExtra("ebcType",mLists.get(index).getEbcType());
                    }
                    //isUpdownBus为空时使用默认值
                    if(TextUtils.isEmpty(mLists.get(index).getIsUpdownBus()))
                    {
                        intent.putExtra("isUpdownBus","080002");
                    }else{
                        intent.putExtra("isUpdownBus",mLists.get(index).getIsUpdownBus());
                    }
                    //跳后刷新界面
                    OrderCharteredFragment.this.startActivityForResult(intent, 902);
                } else {
                    orderlist mOrderlist = new orderlist();
                    mOrderlist.setID(mList.getOrderId());
                    mOrderlist.setOrderNo(mList.getOrderNo());
                    Intent intent = new Intent(context, CharteredDetailsActivity.class);
                    intent.putExtra("mOrderlist",mOrderlist);
                    // Both branches use request code 902, which onActivityResult answers with a
                    // full reload whatever the result code.
                    OrderCharteredFragment.this.startActivityForResult(intent, 902);
                }
            }
        });
    }

    // PullToRefresh下拉、上拉监听器
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新
            Message msg = new Message();
            msg.what = 1;
            // Refresh work is routed through handler rather than done in the listener; message 1
            // means pull-down and 2 means pull-up.
            handler.sendMessage(msg);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 上拉加载
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 下拉刷新
                case 1:
                    resetData();
                    queryOrderId(false);
                    break;
                // 上拉加载更多
                case 2:
                    // Example: after page 1 loads, a pull-up sets oldPage to 1 and page to 2. If
                    // that request fails, setData puts page back to 1, so the next pull-up asks
                    // for page 2 again.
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
     * YN is passed unchanged to the inherited post call; gesture refreshes pass false, and reloads
     * after a flag change, hiding or a returned result pass true.
     */
    private void queryOrderId(Boolean YN)
    {
        // Hides the empty-state image before each request; setData shows it again if the list is
        // still empty afterwards.
        tvMessage.setVisibility(View.GONE);

        // url表示所访问的链接，不在url传递的参数形成一个RequestParams;将要传递的参数放在RequestParams当中
        RequestParams params = new RequestParams("http://www.orderhost.example/com/yxd/pris/kedolaopen/guest/queryOrderList.action");

        //包车
        params.addBodyParameter("orderType", "052005");
        // The order type, commute and status values are fixed for this screen; page, pageNo,
        // queryDate and is_his come from the fields.
        params.addBodyParameter("isCommute", "080002");
        params.addBodyParameter("orderStatus", "");
        params.addBodyParameter("page", page +"");
        params.addBodyParameter("pageNo", pageNo +"");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("is_his", is_his);

        post(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                setData(result);
            }
        });
    }

    private void setData(String result)
    {
        // The callback hands over the literal string onError on failure. That path and a JSON
        // parse failure both restore page and keep the rows already shown, using showContent when
        // rows exist and the empty-state image when none do.
        if ("onError".equals(result)) {
            if (mLists.size() > 0) {
                showContent(R.string.net_erro2);
            } else {
                tvMessage.setVisibility(View.VISIBLE);
            }
            page = oldPage;
        } else {
            try {
                JSONObject jo = new JSONObject(result);
                // The page sits as a JSON string under values.result and is parsed a second time,
                // with Gson, into Orderbean.
                String values = jo.getJSONObject("values").getString("result");

                Orderbean depotPriceList = GsonUtil.parse(values, Orderbean.class);
                queryDate = depotPriceList.getQueryDate();
                List<orderList> oList = depotPriceList.getOrderList();
                // An empty page marks the end: YNPULL goes false and pullUpEnd gets the loading
                // layout. Any rows set YNPULL back to true and call pullUp.
                if (oList.size()==0)
                {
                    CommonMethod.pullUpEnd(endLabels);
                    YNPULL=false;
                }else
                {
                    YNPULL=true;
                    CommonMethod.pullUp(endLabels);
                }
                mLists.addAll(oList);
                // The empty-state image appears only when no rows have been loaded at all.
                if(mLists.size()==0)
                {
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
        // Runs on every path, so the list redraws and the refresh indicator stops after each
        // reply.
        adapter.notifyDataSetChanged();
        orderid_show.onRefreshComplete();
    }

    /**
     * Returns paging to page one with queryDate "0" and empties the list; every caller follows it
     * with queryOrderId.
     */
    private void resetData()
    {
        oldPage = 1;
        page = 1;
        queryDate = "0";
        YNPULL = true;
        mLists.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 902) {
            resetData();
            queryOrderId(true);
        }
    }
}
