/*
 * Shows a business's recommended products in a pull-to-refresh grid, fetched page by page with
 * pageCount items per page. Resuming or pulling down resets page to 1, empties mLimitedList and
 * requests page 1 again. Pulling up increments page and appends the next reply. A short reply ends
 * paging by clearing YNPULL, after which pull-up only closes its spinner. Each request sends the
 * current businessId, so setBusinessId has to be called before the fragment resumes.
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

public class MerchantRecommendationFragment extends BaseFragment {
    /**
     * Inflated once and returned again on later onCreateView calls, after being detached from any
     * old parent.
     */
    private View view;
    private PullToRefreshGridView lv_merchant_recommendat;
    private ArrayList<ShopDetailProductBean> mLimitedList;
    private LimitedPanicBuyingListAdapter limitedPanicBuyingListAdapter;
    /**
     * True while the most recent page was full; the pull-up handler only requests another page
     * while this is set.
     */
    private Boolean YNPULL=true;
    /**
     * Page number sent as pageNo, starting at 1; a failed or empty-list load past page 1 steps it
     * back by one.
     */
    private int page=1;
    /**
     * Serves both as the requested page size and as the threshold for deciding that the last page
     * has arrived.
     */
    private int pageCount=20;
    private String businessId;
    /**
     * Held so the response handler can swap the pull-up texts to the end-of-data message.
     */
    private ILoadingLayout endLabels;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Android throws if a view that still has a parent is added again, so a reused view is
        // removed from its previous container first.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_merchant_recommend_dation, container, false);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on view already being set by onCreateView, which runs before this callback.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume always starts again from the first page with an empty list, which keeps
        // repeated resumes from stacking duplicate items.
        resetLimitedData();
        getLimitedProduct(true);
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
        mLimitedList = new ArrayList<>();
        lv_merchant_recommendat=(PullToRefreshGridView)view.findViewById(R.id.lv_merchant_recommendat);
        // The list handed over here is the same instance the load code clears and appends to
        // before calling notifyDataSetChanged.
        limitedPanicBuyingListAdapter=new LimitedPanicBuyingListAdapter(getActivity(),mLimitedList);
        lv_merchant_recommendat.setAdapter(limitedPanicBuyingListAdapter);
        // BOTH turns on both gestures: pull-down reloads from page 1 and pull-up fetches the next
        // page.
        lv_merchant_recommendat.setMode(PullToRefreshBase.Mode.BOTH);
        /**
         * 空布局设置
         */
        View emptyView = View.inflate(getActivity(), R.layout.empty_view_cash, null);
        TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_message);
        tvMessage.setText("暂无数据");
        // Displayed whenever the adapter reports no items, such as before the first page arrives.
        lv_merchant_recommendat.setEmptyView(emptyView);
        ILoadingLayout startLabels = lv_merchant_recommendat
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("放开刷新");// 下来到一定的距离，提示放开刷新

        endLabels = lv_merchant_recommendat
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新..."); // 上拉到一定的距离，提示放开刷新
        lv_merchant_recommendat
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
                            // The page is incremented before sending; the response handler undoes
                            // the increment if the load fails.
                            page++;
                            getLimitedProduct(false);
                        } else {
                            // Paging has ended, so the spinner opened by the gesture is closed
                            // without sending a request.
                            lv_merchant_recommendat.onRefreshComplete();
                        }
                    }
                });
        addListener();
    }

    private void addListener() {
        lv_merchant_recommendat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * The null checks allow this to run before initView has built the list and adapter.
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
     * Builds the list request for the current page and businessId; isRefresh goes to get, true for
     * reloads and false for next-page loads.
     */
    private void getLimitedProduct(final boolean isRefresh){
        String path = "http://www.cityshop.example/citylifeapi/api/product/v1_1/list";
        RequestParams params=new RequestParams(path);
        params.addBodyParameter("businessId", businessId);
        // Unlike the other parameters, type is sent as an empty string, and isRefer is set to 1.
        params.addBodyParameter("type", "");
        params.addBodyParameter("isRefer", "1");
        params.addBodyParameter("pageNo", String.valueOf(page));
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        get(params, isRefresh, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String value) {
                // The callback receives the literal onError string on failure; stepping page back
                // means a failed page 4 is requested again on the next pull-up.
                if ("onError".equals(value)) {
                    showContent(R.string.net_erro);
                    if(page>1){
                        page--;
                    }
                    lv_merchant_recommendat.onRefreshComplete();
                    return;
                } else {
                    try {
                        // A null result skips parsing, but the adapter is still notified and the
                        // spinner closed afterwards.
                        JSONObject json = CommonMethod.analysisJSON5(value);
                        if (json != null) {
                            Gson gson= new Gson();
                            ArrayList<ShopDetailProductBean> objectList=gson.fromJson(json.getString("productList"),new TypeToken<ArrayList<ShopDetailProductBean>>() {}.getType());
                            if(objectList!=null) {
                                // With pageCount 20, a reply of 7 products sets YNPULL false and
                                // shows the no-more-data texts; a reply of 20 keeps YNPULL true.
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
                                // A null product list counts as a failed load, so page is rolled
                                // back as in the error branch.
                                if(page>1){
                                    page--;
                                }
                            }
                        }
                        // Runs on both the parsed path and the null-json path, so the spinner is
                        // closed in both.
                        limitedPanicBuyingListAdapter.notifyDataSetChanged();
                        lv_merchant_recommendat.onRefreshComplete();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * The value is read when each request is built, so it should be set before onResume starts the
     * first load.
     */
    public void setBusinessId(String businessId){
        this.businessId=businessId;
    }

}
