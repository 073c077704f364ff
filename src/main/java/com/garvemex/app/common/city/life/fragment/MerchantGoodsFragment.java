/*
 * Shows one business's products in a pull-to-refresh grid, fetched page by page with pageCount
 * items per page. onResume and pull-down both reset page to 1, empty mLimitedList and request
 * again, while pull-up increments page and requests the next one. Each reply is parsed with Gson
 * and appended to mLimitedList, then the adapter is notified. A reply shorter than pageCount
 * clears YNPULL, after which pull-up only closes its spinner. businessId is read each time a
 * request is built, so it has to be set before the fragment resumes.
 */
package com.garvemex.app.common.city.life.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.city.life.adapter.LimitedPanicBuyingListAdapter;
import com.garvemex.app.common.city.life.bean.ShopDetailProductBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MerchantGoodsFragment extends BaseFragment {
    /**
     * Inflated only once and reused when the view is re-created, so it outlives a single
     * onCreateView call.
     */
    private View view;
    private PullToRefreshGridView lv_merchant_goods;
    private ArrayList<ShopDetailProductBean> mLimitedList;
    private LimitedPanicBuyingListAdapter limitedPanicBuyingListAdapter;
    /**
     * Stays true while the last page came back full, meaning another page may exist; the pull-up
     * handler checks it before asking for more.
     */
    private Boolean YNPULL=true;
    /**
     * 1-based number sent as pageNo; it is stepped back by one when a load past the first page
     * fails or returns no list.
     */
    private int page=1;
    /**
     * Sent as the page size and compared with the reply length to detect the last page.
     */
    private int pageCount=20;
    private String businessId;
    /**
     * Kept in a field because the response handler rewrites these pull-up texts once the last page
     * has arrived.
     */
    private ILoadingLayout endLabels;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A re-created view still attached to its old container must be detached first, because
        // Android refuses to add a view that already has a parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_merchant_goods, container, false);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads the view field, so it depends on onCreateView having run first, which the
        // fragment lifecycle guarantees.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts again from page 1 with an empty list, so coming back to the screen
        // reloads the grid instead of appending a second copy.
        resetLimitedData();
        getLimitedProduct(true);
    }
    /**
     * The null checks let this run even before initView has created the list and adapter.
     */
    private void resetLimitedData() {
        page = 1;
        if (mLimitedList != null) {
            mLimitedList.clear();
        }
        if (limitedPanicBuyingListAdapter != null) {
            limitedPanicBuyingListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Requests the page held in the page field; isRefresh is passed to get, true for page-1
     * reloads and false for next-page loads.
     */
    private void getLimitedProduct(final boolean isRefresh){
        String path = "http://www.cityshop.example/citylifeapi/api/product/v1_1/list";
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("businessId", businessId);
        params.addBodyParameter("type", "815001");
        params.addBodyParameter("isRefer", "0");
        params.addBodyParameter("pageNo", String.valueOf(page));
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        get(params, isRefresh, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String value) {
                // On the onError marker, page is stepped back so the next pull-up asks for the
                // same page again: a failed page 3 leaves page at 2.
                if ("onError".equals(value)) {
                    showContent(R.string.net_erro);
                    if(page>1){
                        page--;
                    }
                    lv_merchant_goods.onRefreshComplete();
                    return;
                } else {
                    try {
                        // If this returns null, nothing is appended, but the grid is still redrawn
                        // and the spinner closed below.
                        JSONObject json = CommonMethod.analysisJSON5(value);
                        if (json != null) {
                            Gson gson= new Gson();
                            ArrayList<ShopDetailProductBean> objectList=gson.fromJson(json.getString("productList"),new TypeToken<ArrayList<ShopDetailProductBean>>() {}.getType());
                            if(objectList!=null) {
                                // With pageCount 20, a reply of 13 products marks the end: YNPULL
                                // turns false and the pull-up texts change to the no-more-data
                                // message. A reply of exactly 20 keeps paging on.
                                if (objectList.size() < pageCount) {
                                    endLabels.setPullLabel("没有更多数据了！");
                                    endLabels.setRefreshingLabel("没有更多数据了！");
                                    endLabels.setReleaseLabel("没有更多数据了！");
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                }
                                if (objectList.size() > 0) {
                                    mLimitedList.addAll(objectList);
                                }
                            }else{
                                // A missing product list is treated like a failed page, so the
                                // page counter is rolled back.
                                if(page>1){
                                    page--;
                                }
                            }
                        }
                        // Reached on both the parsed path and the null-json path, so the grid is
                        // redrawn and the gesture's spinner closed in either case.
                        limitedPanicBuyingListAdapter.notifyDataSetChanged();
                        lv_merchant_goods.onRefreshComplete();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    protected void initView() {
        // This list is the one the load methods later clear and fill, and they call only
        // notifyDataSetChanged afterwards.
        mLimitedList = new ArrayList<>();
        lv_merchant_goods=(PullToRefreshGridView)view.findViewById(R.id.lv_merchant_goods);
        limitedPanicBuyingListAdapter=new LimitedPanicBuyingListAdapter(getActivity(),mLimitedList);
        lv_merchant_goods.setAdapter(limitedPanicBuyingListAdapter);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        lv_merchant_goods.setMode(PullToRefreshBase.Mode.BOTH);
        /**
         * 空布局设置
         */
        View emptyView = View.inflate(getActivity(), R.layout.empty_view_cash, null);
        TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_message);
        tvMessage.setText("暂无数据");
        // Shown in place of the grid while the adapter has no items, for example before the first
        // reply arrives.
        lv_merchant_goods.setEmptyView(emptyView);
        ILoadingLayout startLabels = lv_merchant_goods
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("放开刷新");// 下来到一定的距离，提示放开刷新

        endLabels = lv_merchant_goods
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新..."); // 上拉到一定的距离，提示放开刷新
        lv_merchant_goods
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        resetLimitedData();
                        getLimitedProduct(true);
                    }
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        // 上拉加载更多..
                        if (YNPULL) {
                            // The page is advanced before the request is sent; the callback steps
                            // it back if the load fails.
                            page++;
                            getLimitedProduct(false);
                        } else {
                            // No further page is expected, but the spinner started by the gesture
                            // still has to be closed.
                            lv_merchant_goods.onRefreshComplete();
                        }
                    }
                });
        addListener();
    }

    private void addListener() {
        lv_merchant_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }
    /**
     * The value is read each time a request is built, so it must be set before onResume triggers
     * the first load.
     */
    public void setBusinessId(String businessId){
        this.businessId=businessId;
    }
}
