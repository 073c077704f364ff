/*
 * Shows the fuel cards bought under one order as an expandable list, with one group per card
 * company and that company's cards as its children; the order is picked by the orderId intent
 * extra. initMethod builds the views and, when CommonMethod.YNUserBackBoolean(context) is true,
 * runs resetData and then queryOrderFuleList. The response is split by companyType into up to
 * three groups appended to orderFuleList. The adapter reads that list directly, so each change to
 * it is followed by notifyDataSetChanged. Pull-to-refresh repeats the reset-and-query path, and
 * the expand listener together with onGroupClick keeps only the last expanded group open.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.refuelingcard.adapter.RefuelingCardBagAdapter;
import com.garvemex.app.common.refuelingcard.bean.OrderFuleBean;
import com.garvemex.app.common.refuelingcard.bean.OrderFuleListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RefuelingCardBagActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener {

    private PullToRefreshExpandableListView card_bag_expandable_lv;
    /**
     * Page counter: raised before a load-more request, lowered again when that request yields no
     * list, and set back to 1 by resetData.
     */
    private int pageNo = 1;
    /**
     * Threshold compared with each response's size; at 1, only an empty response switches the end
     * footer to its finished state.
     */
    private int pageCount = 1;
    /**
     * Whether a pull from the end may ask for another page; noLoadData and yesLoadData set it from
     * the last response size.
     */
    private Boolean YN_PULL = true;
    private RefuelingCardBagAdapter adapter;

    /**
     * Groups shown by the adapter, which holds this same list instance, so the list must be
     * cleared and refilled in place rather than replaced.
     */
    protected ArrayList<OrderFuleListBean> orderFuleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refueling_card_bag);
        initMethod();
    }


    @Override
    protected void initMethod() {
        initView();
        // When this check is false nothing is loaded here, and the list stays empty until the user
        // pulls to refresh.
        if(CommonMethod.YNUserBackBoolean(context)) {
            resetData();
            queryOrderFuleList(true); //查询已经购买的加油卡列表
        }
    }

    @Override
    protected void initView() {
        orderFuleList = new ArrayList<>();
        card_bag_expandable_lv = findViewById(R.id.card_bag_expandable_lv);
        card_bag_expandable_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new RefuelingCardBagAdapter(this, orderFuleList);
        card_bag_expandable_lv.getRefreshableView().setAdapter(adapter);
        card_bag_expandable_lv.getRefreshableView().setSelector(android.R.color.transparent);
        card_bag_expandable_lv.getRefreshableView().setOnGroupClickListener(this);
        card_bag_expandable_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // A pull from the start drops the current groups and reloads from page 1. A pull
                // from the end either raises pageNo and appends, or, once no more data is
                // expected, only closes the refresh indicator so it does not keep spinning.
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    resetData();
                    queryOrderFuleList(true); //查询加油卡列表
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
                    if (YN_PULL) {
                        pageNo += 1;
                        queryOrderFuleList(false);
                    } else {
                        card_bag_expandable_lv.onRefreshComplete();
                    }
                }
            }
        });
         //ExpandableListView处于展开状态的group
        card_bag_expandable_lv.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //关闭其它已经展开的group
                for(int i = 0; i < adapter.getGroupCount(); i++) {
                    // Collapsing every other group leaves only the one just expanded open; with
                    // group 0 open, expanding group 2 collapses group 0.
                    if(groupPosition != i) {
                        card_bag_expandable_lv.getRefreshableView().collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Sends the orderId extra to the order card list endpoint and appends the grouped results to
     * orderFuleList. It never clears the list itself, so callers run resetData first when
     * replacing data. Each branch of the callback ends with onRefreshComplete so the pull
     * indicator is released.
     */
    private void queryOrderFuleList(boolean YN) {
        RequestParams params = new RequestParams("https://www.refuel-app.example/shopapi/api/fule/order/v1/queryOrderFuleList");
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        get(params, YN, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject obj = CommonMethod.analysisJSON5(result);
                if (null != obj) {
                    try {
                        // getString throws JSONException when the orderFuleList key is absent,
                        // which lands in the catch below; a JSON null value makes Gson return a
                        // null list.
                        ArrayList<OrderFuleBean> resultList = new Gson().fromJson(obj.getString("orderFuleList"), new TypeToken<ArrayList<OrderFuleBean>>() {}.getType());
                        if (null != resultList) {
                            // An empty list gives 0 < 1, so noLoadData stops further paging; any
                            // non-empty list re-enables it through yesLoadData.
                            if(resultList.size() < pageCount) {
                                noLoadData();
                            } else {
                                yesLoadData();
                            }
                            //分类存取
                            ArrayList<OrderFuleBean> orderFuleBeans1 = new ArrayList<>(); //中国石油
                            ArrayList<OrderFuleBean> orderFuleBeans2 = new ArrayList<>(); //中国石化
                            ArrayList<OrderFuleBean> orderFuleBeans3 = new ArrayList<>(); //中国海洋石油
                            // Items are bucketed by companyType: 904001 into the first list,
                            // 904002 into the second, and any other value, null included, into the
                            // third.
                            for(int i = 0; i < resultList.size(); i++) {
                                if("904001".equals(resultList.get(i).getCompanyType())) {
                                    orderFuleBeans1.add(resultList.get(i));
                                } else if ("904002".equals(resultList.get(i).getCompanyType())) {
                                    orderFuleBeans2.add(resultList.get(i));
                                } else {
                                    orderFuleBeans3.add(resultList.get(i));
                                }
                            }
                            // Only non-empty buckets become groups, appended in a fixed order
                            // after any groups already present; two 904002 items and one 904003
                            // item yield two groups, the 904002 group first.
                            if(orderFuleBeans1.size() > 0) {
                                OrderFuleListBean orderFuleListBean = new OrderFuleListBean();
                                orderFuleListBean.setCompanyType("904001");
                                orderFuleListBean.setDescribe("【中国石油】 加油卡");
                                orderFuleListBean.setOrderFuleList(orderFuleBeans1);
                                orderFuleList.add(orderFuleListBean);
                            }
                            if(orderFuleBeans2.size() > 0) {
                                OrderFuleListBean orderFuleListBean = new OrderFuleListBean();
                                orderFuleListBean.setCompanyType("904002");
                                orderFuleListBean.setDescribe("【中国石化】 加油卡");
                                orderFuleListBean.setOrderFuleList(orderFuleBeans2);
                                orderFuleList.add(orderFuleListBean);
                            }
                            if(orderFuleBeans3.size() > 0) {
                                OrderFuleListBean orderFuleListBean = new OrderFuleListBean();
                                orderFuleListBean.setCompanyType("904002");
                                orderFuleListBean.setDescribe("【中国海洋石油】 加油卡");
                                orderFuleListBean.setOrderFuleList(orderFuleBeans3);
                                orderFuleList.add(orderFuleListBean);
                            }
                        } else {
                            // A null list undoes the page increment made for a load-more pull, so
                            // pageNo stays on the last page that returned data.
                            if(pageNo > 1) {
                                pageNo--;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        card_bag_expandable_lv.onRefreshComplete();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent("数据异常，请稍后再试！");
                        card_bag_expandable_lv.onRefreshComplete();
                    }
                } else {
                    // Same page rollback when the response cannot be parsed into an object.
                    if(pageNo > 1) {
                        pageNo--;
                    }
                    card_bag_expandable_lv.onRefreshComplete();
                }

            }
        });
    }

    /**
     * Blocks further pulls from the end and sets the pull, refreshing and release labels of the
     * end loading layout to the end-of-list text.
     */
    private void noLoadData() {
        YN_PULL = false;
        card_bag_expandable_lv.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
        card_bag_expandable_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
        card_bag_expandable_lv.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
    }

    /**
     * Allows pulls from the end again and restores the pull, loading and ready labels of the end
     * loading layout.
     */
    private void yesLoadData() {
        YN_PULL = true;
        card_bag_expandable_lv.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_header_hint_pull_to_load));
        card_bag_expandable_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_header_hint_loading));
        card_bag_expandable_lv.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_ready));
    }

    /**
     * Returns paging to page 1 and empties the shared group list, notifying the adapter at once so
     * stale groups are not drawn while the new request runs.
     */
    private void resetData() {
        pageNo = 1;
        YN_PULL = true;
        orderFuleList.clear(); //数据集合
        adapter.notifyDataSetChanged();
    }


    /**
     * Toggles the clicked group by hand: collapses it when open, otherwise expands it with
     * animation, which also fires the expand listener that closes the others. Returning true marks
     * the click as handled, so the list's own toggle does not run on top of this one.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            if (!TextUtils.isEmpty(1+"")&&1==1) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    card_bag_expandable_lv.getRefreshableView().expandGroup(groupPosition, true);
                }
            } else {
                for(int i = 0; i < adapter.getGroupCount(); i++) {
                    card_bag_expandable_lv.getRefreshableView().collapseGroup(i);
                }
            }
        return true;
    }
}
