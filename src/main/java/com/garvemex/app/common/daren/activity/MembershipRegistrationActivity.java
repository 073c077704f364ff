/*
 * Shows a paged pull-to-refresh list of member registrations, with the total count taken from each
 * page reply. Setup builds the views, resets paging and requests page 1. Pull gestures reach
 * `handler` as message 1 (reset, then reload page 1) or message 2 (next page while `YNPULL` is
 * true). getMemberPageList appends rows, updates the count and decides whether more pages may
 * follow. `page`, `YNPULL` and `mMemberShipRegistrationList` are shared between `handler`,
 * resetData and that request callback.
 */
package com.garvemex.app.common.daren.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.garvemex.app.common.daren.adapter.MemberShipRegistrationAdapter;
import com.garvemex.app.common.daren.bean.MemberRegistrationBean;
import com.garvemex.app.common.daren.bean.MemberShipRegistrationListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class MembershipRegistrationActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private TextView tv_total_people;
    private PullToRefreshListView lv_membership_registration;
    /**
     * This instance is shared with the adapter, so it is cleared and extended in place, each time
     * followed by notifyDataSetChanged.
     */
    private ArrayList<MemberRegistrationBean> mMemberShipRegistrationList;
    private MemberShipRegistrationAdapter adapter;
    /**
     * 是否可以上拉加载更多
     */
    private Boolean YNPULL = true;
    private ILoadingLayout endLabels;
    /**
     * 1-based page sent as "pageNo". It is raised before a load-more request and lowered on
     * failure, never below 1.
     */
    private int page = 1;
    /**
     * Page size sent as "pageSize". A reply shorter than this ends paging.
     */
    private int pageCount = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_registration);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must come first so that resetData and the request callback find the list, the
        // adapter and the labels.
        initView();
        resetData();
        getMemberPageList(true);
        View view = View.inflate(this, R.layout.empty_view_cash, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("您还没有会员注册记录哦～");
        lv_membership_registration.setEmptyView(view);
    }

    @Override
    protected void initView() {
        mMemberShipRegistrationList = new ArrayList<>();
        lv_membership_registration = findViewById(R.id.lv_membership_registration);
        adapter = new MemberShipRegistrationAdapter(this, mMemberShipRegistrationList);
        lv_membership_registration.setAdapter(adapter);
        tv_total_people = findViewById(R.id.tv_total_people);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // `endLabels` holds the returned labels object, which pullUp and pullUpEnd later switch
        // between states.
        endLabels = CommonMethod.refreshSetListView(lv_membership_registration, endLabels, listener2);
    }

    // 下拉刷新事件
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉执行方法
            Message msgDown = new Message();
            msgDown.what = 1;
            handler.sendMessage(msgDown);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 上拉执行方法
            Message msgUp = new Message();
            msgUp.what = 2;
            handler.sendMessage(msgUp);
        }
    };


    /**
     * Handler() uses the creating thread's looper, here the activity's thread, so handleMessage
     * can update the list view.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // 下拉刷新
                    resetData();
                    getMemberPageList(true);
                }
                break;
                case 2: {
                    // 上拉刷新
                    if (YNPULL) {
                        // The page is raised before the request; getMemberPageList's callback
                        // undoes this if the request fails.
                        page++;
                        getMemberPageList(false);
                    } else {
                        lv_membership_registration.onRefreshComplete();
                    }
                }
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }



    /**
     * Unlike the income list, this request sends no year, only paging. For example, a page-2
     * request returning 4 rows appends them and stops further pull-ups. If that request fails,
     * `page` returns to 1 so the next pull-up asks for page 2 again.
     */
    private void getMemberPageList(final boolean YNshow_Dialog) {
        String url = "http://api.shop.example/darenapi/api/darenInfo/getMemberPageList";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("pageNo", String.valueOf(page));
        requestParams.addBodyParameter("pageSize", String.valueOf(pageCount));
        requestParams.setAsJsonContent(true);
        get(requestParams, YNshow_Dialog, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        --page;
                    }
                    lv_membership_registration.onRefreshComplete();
                } else {
                    String content = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(content)){
                        GsonUtil gsonUtil = new GsonUtil();
                        MemberShipRegistrationListBean cashSpinnerListBean = gsonUtil.parse(content, MemberShipRegistrationListBean.class);
                        if (cashSpinnerListBean != null) {
                            // Every successful page reply rewrites the total, so the header
                            // follows the latest response.
                            tv_total_people.setText(String.valueOf(cashSpinnerListBean.getTotal()));
                            // A full page of 10 rows keeps load-more enabled. Any shorter page,
                            // including 0 rows, marks the end of the list.
                            if (cashSpinnerListBean.getRows().size() < pageCount) {
                                // 每页得到的是否< 10，则显示"已经到底"
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;// 暂停自动加载数据
                            } else {
                                YNPULL = true;// 可以自动加载数据
                                CommonMethod.pullUp(endLabels);
                            }
                            if (cashSpinnerListBean.getRows().size() > 0) {
                                mMemberShipRegistrationList.addAll(cashSpinnerListBean.getRows());
                            }
                        } else {
                            // A reply that fails to parse is treated like a failed load-more and
                            // rolls the page back.
                            if (page > 1) {
                                --page;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        lv_membership_registration.onRefreshComplete();
                    }else {
                        showContent(R.string.net_erro2);
                        if (page > 1) {
                            --page;
                        }
                        lv_membership_registration.onRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * Returns to page 1 with load-more enabled and no rows. This runs on start and on every
     * pull-down, before page 1 is requested.
     */
    private void resetData() {
        page = 1;
        YNPULL = true;
        // 首次进入此页面或下拉刷新清除数据
        if (mMemberShipRegistrationList != null) {
            mMemberShipRegistrationList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
