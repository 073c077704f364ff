/*
 * Shows one business's products in a pull-to-refresh grid, fetching them page by page, twenty at a
 * time. initView runs from onActivityCreated and builds the shared list, the adapter over it and
 * the refresh labels and listener; onResume and a pull down both reset to page 1 and fetch again,
 * while a pull up advances the page only when YNPULL allows it. getLimitedProduct appends each
 * response to mLimitedList and decides, from the page size, whether more pages may exist.
 * setBusinessId has to be called before the fragment resumes, because every request sends that
 * value.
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

public class BusinessPackageFragment extends BaseFragment {
    /**
     * Root view kept across onCreateView calls so the grid and its loaded rows survive the
     * fragment's view being recreated.
     */
    private View view;
    private PullToRefreshGridView lv_bussiness_package;
    private ArrayList<ShopDetailProductBean> mLimitedList;
    private LimitedPanicBuyingListAdapter limitedPanicBuyingListAdapter;
    /**
     * Whether a pull up may request another page; set false once a response returns fewer rows
     * than pageCount.
     */
    private Boolean YNPULL = true;
    /**
     * Page number sent as pageNo; it is incremented before a pull-up request and rolled back when
     * that request fails.
     */
    private int page = 1;
    private int pageCount = 20;
    private String businessId;
    /**
     * Footer label proxy, kept so the response handler can switch its texts to the end-of-list
     * message.
     */
    private ILoadingLayout endLabels;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to the previous container; a View can have only one
        // parent, so it is detached before being returned again.
        if (view != null) {

            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                parent.removeView(view);

            }
        } else {
            view = inflater.inflate(R.layout.fragment_business_package, container,
                    false);
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads the view set in onCreateView, so it must run after it.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts from page 1 with an empty list, so coming back to the fragment
        // replaces the rows instead of appending duplicates.
        resetLimitedData();
        getLimitedProduct(true);
    }

    /**
     * Clears the list in place rather than replacing it, because the adapter holds the same list
     * object; the null checks cover calls before initView has run.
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
     * isShowTitle is passed through to the base class's get; resume and pull down pass true, pull
     * up passes false.
     */
    private void getLimitedProduct(boolean isShowTitle) {
        RequestParams params = new RequestParams(
                "http://www.app-host.example/citylifeapi/api/product/v1_1/list");
        params.addBodyParameter("businessId", businessId);
        params.addBodyParameter("type", "815002");
        params.addBodyParameter("isRefer", "0");
        params.addBodyParameter("pageNo", String.valueOf(page));
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        get(params, isShowTitle, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The base request reports a failure with the text "onError"; the page is rolled
                // back so a later pull up asks for the same page again, e.g. a failed page 3
                // leaves page at 2.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        page = page - 1;
                    }
                    lv_bussiness_package.onRefreshComplete();
                } else {
                    try {
                        JSONObject jsonObject = CommonMethod
                                .analysisJSON5(result);
                        // If the parser yields null, nothing is appended but the grid is still
                        // refreshed and the spinner stopped below.
                        if (jsonObject != null) {
                            String productList = jsonObject.getString("productList");
                            Gson gson = new Gson();
                            ArrayList<ShopDetailProductBean> list = gson.fromJson(productList,
                                    new TypeToken<ArrayList<ShopDetailProductBean>>() {
                                    }.getType());
                            if (list != null) {
                                // A short page marks the end, e.g. 13 rows with pageCount 20 turns
                                // pulling off; exactly 20 rows keeps it on, so the next pull may
                                // return an empty page.
                                if (list.size() < pageCount) {
                                    endLabels.setPullLabel("没有更多数据了！");
                                    endLabels.setRefreshingLabel("没有更多数据了！");
                                    endLabels.setReleaseLabel("没有更多数据了！");
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                }
                                if (list.size() > 0) {
                                    mLimitedList.addAll(list);
                                }
                            } else {
                                // A null list undoes the page increment the same way a network
                                // failure does.
                                if (page > 1) {
                                    page = page - 1;
                                }
                            }
                        }
                        limitedPanicBuyingListAdapter.notifyDataSetChanged();
                        lv_bussiness_package.onRefreshComplete();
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
        mLimitedList = new ArrayList<>();
        lv_bussiness_package = (PullToRefreshGridView) view.findViewById(R.id.lv_bussiness_package);
        limitedPanicBuyingListAdapter = new LimitedPanicBuyingListAdapter(getActivity(), mLimitedList);
        lv_bussiness_package.setAdapter(limitedPanicBuyingListAdapter);
        // BOTH enables pull down to reload and pull up to load the next page.
        lv_bussiness_package.setMode(PullToRefreshBase.Mode.BOTH);
        View emptyView = View.inflate(getActivity(), R.layout.empty_view_cash,
                null);
        TextView tv_message = (TextView) emptyView.findViewById(R.id.tv_message);
        tv_message.setText("暂无数据");
        lv_bussiness_package.setEmptyView(emptyView);
        // The (true, false) proxy addresses the header labels only; the (false, true) one below
        // addresses only the footer labels.
        ILoadingLayout start = lv_bussiness_package
                .getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新");
        start.setRefreshingLabel("正在刷新...");
        start.setReleaseLabel("放开刷新");
        endLabels = lv_bussiness_package
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
        lv_bussiness_package.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                resetLimitedData();
                getLimitedProduct(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // When the last page has been seen, the pull is ended at once without a request.
                if (YNPULL) {
                    page++;
                    getLimitedProduct(false);
                } else {
                    lv_bussiness_package.onRefreshComplete();
                }

            }
        });
        addListener();
    }

    private void addListener() {
        // Tapping a product currently does nothing.
        lv_bussiness_package.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * Must be set before onResume, since each request sends it as businessId.
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
