/*
 * Shows a paged grid of local specialty products for one place. It reloads from page 1 whenever
 * the fragment resumes, becomes visible again or is pulled down, and it appends the next page on
 * pull-up. getData resets the page, the more-pages flag and the shared list, then sends a request.
 * The response callback appends rows to mSpecialList, which the adapter renders, and sets YNPULL
 * to allow or stop further pull-up fetches. Tapping a cell opens a web page for that product,
 * passing along the saved login token.
 */
package com.garvemex.app.common.localpavilion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.localpavilion.adapter.LocalPlactInfoSpecialListAdapter;
import com.garvemex.app.common.localpavilion.bean.LocalFreshListBean;
import com.garvemex.app.common.localpavilion.bean.SpecialInfoRows;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

//特产
public class LocalFreshFragment extends BaseFragment {
    /**
     * Whether pull-up may request another page; set false when a response brings fewer than
     * pageCount rows, and back to true by resetData.
     */
    private Boolean YNPULL = true;
    /**
     * 1-based page number sent as curPage; advanced before a pull-up request and stepped back on
     * failure, never below 1.
     */
    private int page = 1;
    /**
     * Rows requested per page, and also the threshold for more pages: a full page of 200 keeps
     * pull-up enabled.
     */
    private int pageCount = 200;
    /**
     * Footer label proxy, kept so the response callback can switch it to the no-more-data text.
     */
    private ILoadingLayout endLabels;
    private View view;

    private PullToRefreshGridView lv_special_gridView;
    private LocalPlactInfoSpecialListAdapter adapter;
    private ArrayList<SpecialInfoRows> mSpecialList;
    private String placeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the cached root, but detach it from its old parent first, because a view with a
        // parent cannot be added to the new container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_special, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before addListener, which uses the grid and adapter that initView
        // creates.
        initView();
        addListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so rows added by earlier pull-ups are dropped.
        getData();
    }


    private void getData() {
        resetData();
        getLocaFreshProductList(true);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a reload; hiding does nothing.
        if (!hidden) {
            getData();
        }
    }

    private void addListener() {
        lv_special_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped row is read from the adapter, which is backed by mSpecialList.
                SpecialInfoRows bean = adapter.getItem(position);
                Intent intent = new Intent(context, PlaneTicketActivity.class);
                String token = SaveData.getString(context, "token", "");
                // The product id and the saved token (an empty string if none is saved) are
                // appended to the page address; title and type go along as extras.
                intent.putExtra("URL", "https://www.mallsite.example/html5/shopping-mall/page/index.html?#home/product_details?proId=" + bean.getId() + "?shopType=1?source=5?token=" + token);
                intent.putExtra("title", getResources().getString(R.string.shop));
                intent.putExtra("type", "7");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        mSpecialList = new ArrayList<>();

        lv_special_gridView = view.findViewById(R.id.lv_special_gridView);
        adapter = new LocalPlactInfoSpecialListAdapter(getActivity(), mSpecialList);
        lv_special_gridView.setAdapter(adapter);
        // BOTH enables pull-down for a reload and pull-up for the next page.
        lv_special_gridView.setMode(PullToRefreshBase.Mode.BOTH);
        View emptyView = View.inflate(getActivity(), R.layout.empty_view_cash, null);
        TextView tv_message = emptyView.findViewById(R.id.tv_message);
        tv_message.setText("暂无数据");
        // The empty view shows whenever the grid has no rows, including the moment resetData
        // clears the list before a response arrives.
        lv_special_gridView.setEmptyView(emptyView);

        ILoadingLayout startLabels = lv_special_gridView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示
        // The footer proxy is stored in a field because its labels change at run time; the header
        // labels stay fixed.
        endLabels = lv_special_gridView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
        lv_special_gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // When no more pages are allowed, the spinner must still be stopped, or the footer
                // stays in its refreshing state.
                if (YNPULL) {
                    // page is incremented before the request; the failure branches in the callback
                    // decrement it so the same page is asked for again.
                    page++;
                    getLocaFreshProductList(false);
                } else {
                    lv_special_gridView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Runs before every page-1 load; clearing the list and notifying at once empties the grid
     * before the new response arrives.
     */
    private void resetData() {
        page = 1;
        YNPULL = true;
        if (mSpecialList != null) mSpecialList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 获取本地列表
     */
    private void getLocaFreshProductList(boolean isShowDialog) {
        RequestParams params = new RequestParams("https://www.mallsite.example/mallonlineapi/product/getLocaFreshProductList");
        JSONObject json = new JSONObject();
        try {
            // placeId is read at request time; if it is still null, JSONObject.put removes the key
            // instead of sending it.
            json.put("placeId", placeId);
            // Numbers are sent as strings, e.g. curPage "3" and pageSize "200".
            json.put("curPage", String.valueOf(page));
            json.put("pageSize", pageCount + "");
            json.put("orderType", "0");
            json.put("twoLevelProTypeId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole filter travels as one JSON string in the paramStr body field.
        params.addBodyParameter("paramStr", json.toString());
        get(params, isShowDialog, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result of exactly "onError" is treated as a network failure: show the message,
                // roll back the page and stop the spinner.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        page--;
                    }
                    lv_special_gridView.onRefreshComplete();
                } else {
                    // 解析json串
                    String jsonData = CommonMethod.analysisJSON1New(result);
                    // An empty extracted payload is handled like a failure, but with a different
                    // message.
                    if (!TextUtils.isEmpty(jsonData)) {
                        new GsonUtil();
                        LocalFreshListBean bean = GsonUtil.parse(jsonData, LocalFreshListBean.class);
                        if (bean != null) {
                            // With pageCount 200, a page of 200 rows keeps pull-up enabled; 150
                            // rows marks the end and switches the footer text.
                            if (bean.getProductList().size() >= pageCount) {
                                YNPULL = true;// 可以上拉
                            } else {
                                endLabels.setPullLabel("没有更多数据了！");
                                endLabels.setRefreshingLabel("没有更多数据了！");
                                endLabels.setReleaseLabel("没有更多数据了！");
                                YNPULL = false;// 不可以上拉
                            }
                            if (bean.getProductList().size() > 0) {
                                // Rows are appended, so pages accumulate in request order under
                                // the rows already shown.
                                mSpecialList.addAll(bean.getProductList());
                            }
                        } else {
                            // A payload that does not parse rolls the page back, so the next
                            // pull-up asks for the same page.
                            if (page > 1) {
                                page--;
                            }
                        }
                        // Both the parsed and unparsed outcomes refresh the grid and end the pull
                        // animation.
                        adapter.notifyDataSetChanged();
                        lv_special_gridView.onRefreshComplete();
                    } else {
                        showContent(R.string.net_erro2);
                        if (page > 1) {
                            page--;
                        }
                        lv_special_gridView.onRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * Takes effect on the next request, so it needs to be set before the first resume for the
     * first load to be filtered by place.
     */
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
