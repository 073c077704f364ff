/*
 * Shows a paged, pull-to-refresh list of locations for the locationUnique passed in the intent.
 * Pull-down and pull-up events go through a handler. Pull-down resets paging and reloads page 1;
 * pull-up requests the next page only while the last page was not empty. Responses are appended to
 * locationBeanList, which the adapter displays. Tapping an item opens
 * CharacteristicLineDetailActivity for that location.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.characteristicline.adapter.HomeRecommendAdapter;
import com.garvemex.app.common.characteristicline.bean.LocationBean;
import com.garvemex.app.common.characteristicline.bean.SearchDetailBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 搜索列表详情
 */

public class SearchDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private LinearLayout mLlNoData;
    private PullToRefreshListView mRefreshList;
    private HomeRecommendAdapter mAdapter;
    private List<LocationBean> locationBeanList;
    protected ILoadingLayout endLabels; //上拉加载提示
    /**
     * Cleared after an empty page so further pull-ups stop sending requests; resetData sets it
     * again.
     */
    private boolean mIsPull = true;

    /**
     * Holds the page number from before the last pull-up increment.
     */
    protected int mOldPage = 1; //以前的页数
    protected int mPage = 1; //当前页数
    protected int mPageNo = 10; //每页数量
    /**
     * Sent as "0" on the first or reset request; each successful response replaces it with the
     * server's queryDate for the next page.
     */
    protected String mQueryDate = "0"; //查询时间

    private String locationUnique;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        // Sent as the locationUnique request parameter.
        locationUnique = getIntent().getStringExtra("locationUnique");
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
        // First load shows a dialog; pull-up loads later pass false.
        queryAllList(true);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        locationBeanList = new ArrayList<>();

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mRefreshList = (PullToRefreshListView) findViewById(R.id.lv_search_detail);

        // A transparent selector hides the default row highlight.
        Drawable drawable = getResources().getDrawable(R.color.transparent);
        mRefreshList.getRefreshableView().setSelector(drawable);
        refreshSetScrollView(mRefreshList);
        mAdapter = new HomeRecommendAdapter(this, locationBeanList);
        mRefreshList.setAdapter(mAdapter);
    }

    /**
     * 初始化listener事件
     */
    private void addListener() {
        mIvBack.setOnClickListener(this);
        mRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchDetailActivity.this, CharacteristicLineDetailActivity.class);
                // Positions count the refresh header row, so position 1 is the first bean.
                intent.putExtra("locationUnique", locationBeanList.get(position - 1).getLocationUnique());
                intent.putExtra("price", locationBeanList.get(position - 1).getMinPrice());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 设置ListView触底属性
     *
     * @param mRefreshList 下拉刷新列表
     */
    private void refreshSetScrollView(final PullToRefreshListView mRefreshList) {
        mRefreshList.setMode(PullToRefreshBase.Mode.BOTH); // 刷新模式,上拉下拉都可以
        CommonMethod.pullText(mRefreshList.getLoadingLayoutProxy(true, false));
        // Footer labels are kept so the callback can switch between "pull for more" and
        // end-of-list text.
        endLabels = mRefreshList.getLoadingLayoutProxy(false, true);
        CommonMethod.pullUp(endLabels);
        mRefreshList.setOnRefreshListener(listener2);
    }

    /**
     * 集合查询接口
     *
     * @param isDialog 是否开启dialog
     */
    private void queryAllList(boolean isDialog) {
        String url = "http://www.travel-service.example/com/yxd/pris/kedolaopen/special/guest/queryLocationSearchDataList.action";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("locationUnique", locationUnique);
        params.addBodyParameter("queryDate", mQueryDate);
        params.addBodyParameter("page", String.valueOf(mPage));
        params.addBodyParameter("pageNo", String.valueOf(mPageNo));
        post(params, isDialog, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A null parse result leaves the list unchanged, but the code below still stops
                // the refresh and updates the no-data view.
                SearchDetailBean bean = GsonUtil.parse(CommonMethod.analysisJSON1(result), SearchDetailBean.class);
                if (bean != null) {
                    if ("000000".equals(bean.getCode())) {
                        mQueryDate = String.valueOf(bean.getQueryDate());
                        // An empty page marks the end of paging and switches the footer text; e.g.
                        // a 10-item page keeps paging on.
                        if (bean.getLocationList().size() <= 0) {
                            mIsPull = false;
                            CommonMethod.pullUpEnd(endLabels);
                        } else {
                            mIsPull = true;
                            CommonMethod.pullUp(endLabels);
                        }
                        if (bean.getLocationList().size() > 0) {
                            locationBeanList.addAll(bean.getLocationList());
                        }
                    } else {
                        // Shows the server message; the no-data view is hidden again below if
                        // earlier pages exist.
                        showContent(bean.getMsg());
                        mLlNoData.setVisibility(View.VISIBLE);
                    }
                }
                // Runs on every response so the refresh spinner always stops.
                mAdapter.notifyDataSetChanged();
                mRefreshList.onRefreshComplete();
                // The no-data view depends only on the total number of loaded items.
                if (locationBeanList.size() > 0){
                    mLlNoData.setVisibility(View.GONE);
                }else {
                    mLlNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 下拉和上拉刷新事件
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Work is posted to the handler instead of running inside the listener.
            Message longMessage = new Message();
            longMessage.what = 1;
            handler.sendMessage(longMessage);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Message longMessage = new Message();
            longMessage.what = 2;
            handler.sendMessage(longMessage);
        }
    };

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Clears state before reloading so page 1 is not appended to the old entries.
                    resetData();
                    queryAllList(true);
                    break;
                case 2:
                    if (mIsPull) {
                        mOldPage = mPage;
                        // For example page 1 becomes 2 and page 2 is requested without a dialog.
                        mPage++;
                        queryAllList(false);
                    } else {
                        // No request is sent, so the refresh is completed here to stop the footer
                        // spinner.
                        mRefreshList.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 刷新数据
     */
    private void resetData() {
        // Restores first-request state: page 1, query date "0", empty list and paging enabled.
        mOldPage = 1;
        mPage = 1;
        mQueryDate = "0";
        locationBeanList.clear();
        mAdapter.notifyDataSetChanged();
        mIsPull = true;
    }
}
