/*
 * Lists the user's carpooling orders, paged from the server into a pull-to-refresh list, and sends
 * is_his to choose which orders are requested. No request is made at creation. Loads come from
 * setIs_his once the adapter exists, from onHiddenChanged, from the adapter's cancel callback,
 * from pull gestures, and from onResume after a first response has arrived. Every load goes
 * through queryOrderId, whose callback setData appends the parsed orders to mLists, the adapter's
 * list, and updates the paging flags. page, oldPage, queryDate, YNPULL and YN are shared by these
 * paths, and resetData returns them to the first-page state.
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
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.carpooling.activity.CarpoolingOrderDetailActivity;
import com.garvemex.app.common.carpooling.bean.MineOrderOrder;
import com.garvemex.app.common.carpooling.bean.Orderbeantwo;
import com.garvemex.app.common.myorder.adapter.MineCarSharingOrderAdapter;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCarpoolingFragment extends BaseFragment{
    private View view;
    private MineCarSharingOrderAdapter adapter;
    private List<MineOrderOrder> mLists;
    private ImageView tvMessage;
    private int oldPage = 1;
    private int page = 1;
    /**
     * Rows per page, sent as pageNo; paging stops only when a page comes back empty.
     */
    private int pageNo = 10;
    private ILoadingLayout endLabels;
    private PullToRefreshListView orderid_show;
    private Boolean YNPULL = true;
    private String is_his;
    /**
     * "0" for the first page; after that it holds the queryDate returned by the server, which is
     * sent with the next page.
     */
    private String queryDate="0";
    /**
     * Becomes true after the first response reaches setData, and from then on onResume reloads
     * page 1.
     */
    private Boolean YN=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.ordercarpoolingfragment,container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // 列表点击监听
        itemClick();
    }
    public String getIs_his() {
        return is_his;
    }

    public void setIs_his(String is_his) {
        this.is_his = is_his;
        // Before initView the adapter is null, so the value is only stored and no request is made;
        // after that, each call reloads page 1 with the new value.
        if(adapter!=null){
            resetData();
            queryOrderId(true);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        if(YN){
            resetData();
            queryOrderId(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads when the fragment becomes hidden (hidden is true), not when it is shown again.
        if(hidden){
            resetData();
            queryOrderId(true);
        }
    }

    @Override
    protected void initView() {
        orderid_show = (PullToRefreshListView) view.findViewById(R.id.orderid_showB);
        tvMessage = (ImageView) view.findViewById(R.id.tvMessageB);
        endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);
        mLists = new ArrayList<MineOrderOrder>();
        // The adapter receives is_his as it is at this moment, so later setIs_his calls change
        // only what queryOrderId sends; the adapter's cancel callback reloads page 1.
        adapter = new MineCarSharingOrderAdapter(getActivity(), mLists, is_his, new MineCarSharingOrderAdapter.cancelItem() {
            @Override
            public void item() {
                resetData();
                queryOrderId(true);
            }
        });
        orderid_show.setAdapter(adapter);
    }
    private void itemClick() {
        orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // position includes the pull-to-refresh header row, so one is subtracted to index
                // mLists: position 1 opens mLists.get(0).
                int arg2 = position-1;
                Intent intent = new Intent(getActivity(), CarpoolingOrderDetailActivity.class);
                intent.putExtra("orderId", mLists.get(arg2).getOrderId());
                // An empty ebcType or isUpdownBus is replaced by a fixed default code before it is
                // passed to the detail screen.
                if(TextUtils.isEmpty(mLists.get(arg2).getEbcType())){
                    intent.putExtra("ebcType", "242002");
                }else{
                    intent.putExtra("ebcType", mLists.get(arg2).getEbcType());
                }
                if(TextUtils.isEmpty(mLists.get(arg2).getIsUpdownBus())){
                    intent.putExtra("isUpdownBus", "080002");
                }else{
                    intent.putExtra("isUpdownBus", mLists.get(arg2).getIsUpdownBus());
                }
                startActivity(intent);
            }
        });
    }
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
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 刷新
                    resetData();
                    // Pull-down resets paging and queryDate, then asks for page 1.
                    queryOrderId(false);
                    break;
                case 2:// 设置获取数据
                    if (YNPULL) {
                        // Keeps the current page in oldPage so a failed load can restore it: page
                        // 3 advances to 4, and an error sets it back to 3.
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
     * 获取订单
     */
    private void queryOrderId(Boolean YN) {
        // Inside this method YN is the parameter, which shadows the field, and it is passed
        // straight to post.
        tvMessage.setVisibility(View.GONE);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("http://www.busapp.example/com/yxd/pris/kedolaopen/guest/queryOrderList.action");
        params.addBodyParameter("orderType", "052014"); //订单类型
        params.addBodyParameter("isCommute", "080002"); // 是否通勤
        params.addBodyParameter("orderStatus", "");
        params.addBodyParameter("is_his", is_his); // 是否是历史订单
        params.addBodyParameter("queryDate", queryDate); //查询日期
        params.addBodyParameter("page", page+""); // 当前页
        params.addBodyParameter("pageNo", pageNo+""); //每页条数
        post(params,YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                setData(result);
            }
        });
    }
    private void setData(String result) {
            // Any response, including a failure, marks the first load as done for onResume.
            if(!YN){
                YN=true;
            }
            if ("onError".equals(result)) {
                if(mLists.size()>0){
                    showContent(R.string.net_erro2);
                }else{
                    tvMessage.setVisibility(View.VISIBLE);
                }
                page = oldPage;
            }else{
                try {
                    JSONObject success = new JSONObject(result);
                    // The orders arrive as a JSON string under values.result and are parsed by
                    // GsonUtil into Orderbeantwo; a missing key throws JSONException and takes the
                    // failure branch.
                    String values = success.getJSONObject("values").getString("result");
                    Orderbeantwo depotPriceList = GsonUtil.parse(values, Orderbeantwo.class);
                    // Stored so that the next page request sends the server's date.
                    queryDate = depotPriceList.getQueryDate();
                    List<MineOrderOrder> oList;
                    oList = depotPriceList.getOrderList();
                    // An empty page ends paging, while any page with rows, even a single one,
                    // keeps pull-up enabled.
                    if (0 == oList.size()) {
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    } else {
                        YNPULL = true;
                        CommonMethod.pullUp(endLabels);
                    }
                    mLists.addAll(oList);
                    if (0 == mLists.size()) {
                        tvMessage.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parsing failure rolls page back like a network failure, showing an error
                    // string when rows exist and the empty-state image otherwise.
                    page = oldPage;
                    if (mLists.size() > 0) {
                        showContent(R.string.net_erro1);
                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                    }
                }
            }
        // Runs on every path, so the list redraws and the pull indicator stops.
        adapter.notifyDataSetChanged();
        orderid_show.onRefreshComplete();
    }

    /**
     * queryDate also goes back to "0", so the next request starts from the first page without the
     * server's date.
     */
    private void resetData() {
        oldPage = 1;
        page = 1;
        queryDate="0";
        YNPULL = true;
        mLists.clear();
        adapter.notifyDataSetChanged();
    }
}
