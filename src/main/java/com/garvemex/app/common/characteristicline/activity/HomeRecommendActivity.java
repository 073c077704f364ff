/*
 * Lists recommended locations for a special route id, page by page, in a pull-to-refresh list;
 * tapping a row opens CharacteristicLineDetailActivity for that location. Pull-down and pull-up
 * both go through a Handler: message 1 resets the paging state and reloads, and message 2 advances
 * mPage and appends. queryAllList posts specialId, queryDate, page and pageNo; on code 000000 it
 * appends the rows, keeps the server's queryDate for the next request, and switches the footer to
 * its end state when a page comes back empty. mIsPull, mPage and mQueryDate form the shared paging
 * state that resetData restores.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.characteristicline.adapter.HomeRecommendAdapter;
import com.garvemex.app.common.characteristicline.bean.HomeRecommendBean;
import com.garvemex.app.common.characteristicline.bean.LocationBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 推荐线路列表
 */
public class HomeRecommendActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    protected TextView mTvTitle;
    private PullToRefreshListView mRefreshList;
    private HomeRecommendAdapter mAdapter;
    private List<LocationBean> locationBeanList;
    private String specialId;
    /**
     * True while more pages may exist; once a page returns no rows it becomes false, and pull-up
     * then only closes the refresh indicator.
     */
    private boolean mIsPull = true;

    protected String mTitle;
    protected int mOldPage = 1;
    /**
     * Page number sent with the next request, starting at 1.
     */
    protected int mPage = 1;
    protected int mPageNo = 10;
    /**
     * Sent as "0" on the first request and after a reset, then replaced by the queryDate each
     * successful response returns.
     */
    protected String mQueryDate = "0";
    /**
     * Footer label proxy that queryAllList toggles between normal pull-up text and end text.
     */
    protected ILoadingLayout endLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_recommend);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        addListener();
        // Without a specialId no initial load is made and the list starts empty.
        if(!TextUtils.isEmpty(specialId)){
            queryAllList(true);
        }
    }

    @Override
    protected void initView() {
        mTitle = getIntent().getStringExtra("title");
        specialId = getIntent().getStringExtra("specialId");
        // The adapter shares this list instance, so addAll or clear followed by
        // notifyDataSetChanged updates the rows.
        locationBeanList = new ArrayList<>();

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = ((TextView) findViewById(R.id.tv_title));
        mRefreshList = (PullToRefreshListView) findViewById(R.id.lv_list);
        //去除listView的黄色外框
        Drawable drawable = getResources().getDrawable(R.color.transparent);
        mRefreshList.getRefreshableView().setSelector(drawable);

        if(!TextUtils.isEmpty(mTitle)){
            mTvTitle.setText(mTitle);
        }
        refreshSetScrollView(mRefreshList);

        mAdapter = new HomeRecommendAdapter(this,locationBeanList);
        mRefreshList.setAdapter(mAdapter);
    }

    private void addListener(){
        mIvBack.setOnClickListener(this);

        mRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeRecommendActivity.this, CharacteristicLineDetailActivity.class);
                // The position includes the pull-to-refresh header row, so subtracting 1 maps the
                // first data row (position 1) to index 0.
                intent.putExtra("locationUnique",locationBeanList.get(position - 1).getLocationUnique());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 设置上拉下拉样式
     * @param pullRefreshScrollView
     */
    private void refreshSetScrollView(PullToRefreshListView pullRefreshScrollView) {
        // 设置上拉下拉
        pullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置上下拉文字
        CommonMethod.pullText(pullRefreshScrollView
                .getLoadingLayoutProxy(true, false));
        // The (false, true) proxy is the footer, which is kept so that later responses can switch
        // its text.
        endLabels = pullRefreshScrollView.getLoadingLayoutProxy(false, true);
        CommonMethod.pullUp(endLabels);
        pullRefreshScrollView.setOnRefreshListener(listener2);
    }

    // 上拉下拉监听方法
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The request is not issued inside the listener; it is posted to the handler, which
            // then calls resetData and queryAllList.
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

    /**
     * 处理
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resetData();
                    queryAllList(true);
                    break;
                case 2:
                    if (mIsPull) {
                        // For example, after page 1 has loaded, a pull-up sets mOldPage to 1 and
                        // mPage to 2, then requests page 2 and appends its rows.
                        mOldPage = mPage;
                        mPage++;
                        queryAllList(false);
                    } else {
                        // No more pages, so the indicator is closed without sending a request.
                        mRefreshList.onRefreshComplete();
                    }
                    break;
            }
            return false;
        }
    });

    private void queryAllList(boolean isFirst){
        RequestParams params = new RequestParams("http://www.travel-app.example/com/yxd/pris/kedolaopen/special/guest/queryLocationList.action");
        params.addBodyParameter("specialId",specialId);
        params.addBodyParameter("queryDate",mQueryDate);
        params.addBodyParameter("page",String.valueOf(mPage));
        params.addBodyParameter("pageNo",String.valueOf(mPageNo));
        post(params, isFirst, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                HomeRecommendBean baseBean = GsonUtil.parse(CommonMethod.analysisJSON1(result), HomeRecommendBean.class);
                if (baseBean != null) {
                    if ("000000".equals(baseBean.getCode())) {
                        mQueryDate = String.valueOf(baseBean.getQueryDate());
                        // An empty page marks the end; for example, if page 3 returns 0 rows,
                        // mIsPull becomes false, the footer shows end text, and the next pull-up
                        // sends nothing.
                        if (baseBean.getLocationList().size() <= 0) {
                            mIsPull = false;
                            CommonMethod.pullUpEnd(endLabels);
                        } else {
                            mIsPull = true;
                            CommonMethod.pullUp(endLabels);
                        }
                        if (baseBean.getLocationList().size() > 0) {
                            // Rows are appended, so each page extends the list; only resetData
                            // clears it.
                            locationBeanList.addAll(baseBean.getLocationList());
                        }
                    } else {
                        // A non-success code shows the server message and leaves the list and
                        // paging state unchanged.
                        showContent(baseBean.getMsg());
                    }
                }

                // Runs after every response, including a failed parse, so the refresh indicator is
                // closed in every case.
                mAdapter.notifyDataSetChanged();
                mRefreshList.onRefreshComplete();
            }
        });
    }

    /**
     * Restores the first-page state and empties the list before a pull-down reload, so the new
     * data replaces the old rows instead of being appended to them.
     */
    private void resetData() {
        mOldPage = 1;
        mPage = 1;
        mQueryDate = "0";
        locationBeanList.clear();
        mAdapter.notifyDataSetChanged();
        mIsPull = true;
    }
}
