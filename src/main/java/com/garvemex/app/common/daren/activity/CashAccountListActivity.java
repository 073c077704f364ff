/*
 * Shows the user's cash-out accounts as a paged pull-to-refresh list from the cashcard/getPageList
 * endpoint. mCashCardList is shared with CashAccountListAdapter: each load appends rows and
 * notifies the adapter, and resetData clears the list and returns to page 1. Pull-down and pull-up
 * gestures become handler messages 1 and 2. Pull-up loads the next page only while YNPULL shows
 * that the last page was full. The top-bar action opens AddingAccountsActivity for result 900;
 * that result, like the adapter's onItemFresh callback, reloads from page 1.
 */
package com.garvemex.app.common.daren.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.daren.adapter.CashAccountListAdapter;
import com.garvemex.app.common.daren.bean.CashCardBean;
import com.garvemex.app.common.daren.bean.Rows;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 提现账户
 */
public class CashAccountListActivity extends BaseActivity implements CashAccountListAdapter.OnItemFreshListener{
    private MyTab myTab;
    private ILoadingLayout endLabels;
    private PullToRefreshListView lv_cash_account_list;//提现账户列表

    private ArrayList<Rows> mCashCardList;//提现账户列表
    private CashAccountListAdapter adapter;//适配器

    private String type;//来源类型
    private String myGotTalentActivity;//来源标记

    //请求参数
    private int page = 1;//页码
    private int pageCount = 10;//每一页数量
    /**
     * True while the last response returned a full page; false stops pull-up from requesting more.
     */
    private Boolean YNPULL = true;//上拉判断

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cash_account_list);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        resetData();
        // The first load shows the progress indicator (showPD true); paging loads pass false.
        getPageList(true);
        View inflate = View.inflate(this, R.layout.empty_view_cash, null);
        TextView tv_message=inflate.findViewById(R.id.tv_message);
        tv_message.setText("您还没有添加提现账户哦～");
        // Attached after the first request is sent, so an empty result shows this message view.
        lv_cash_account_list.setEmptyView(inflate);
    }

    @Override
    protected void initView() {
        type=getIntent().getStringExtra("type");
        myGotTalentActivity=getIntent().getStringExtra("myGotTalentActivity");

        mCashCardList=new ArrayList<>();
        myTab=findViewById(R.id.myTab);
        lv_cash_account_list=findViewById(R.id.lv_cash_account_list);
        adapter=new CashAccountListAdapter(this,mCashCardList);
        lv_cash_account_list.setAdapter(adapter);
        adapter.setOnItemFreshListener(this);
        // Passes both intent extras through to the adapter; either may be null if the launcher did
        // not set it.
        adapter.setType(type,myGotTalentActivity);

        myTab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                // No type extra is passed, so after a successful add AddingAccountsActivity
                // finishes with result 900 and onActivityResult reloads the list.
                Intent intent = new Intent(CashAccountListActivity.this, AddingAccountsActivity.class);
                startActivityForResult(intent, 900);
            }
        });


        // endLabels is kept for the CommonMethod.pullUp and pullUpEnd calls in getPageList.
        endLabels = CommonMethod.refreshSetListView(lv_cash_account_list, endLabels, listener2);
    }

    /**
     * Refresh gestures don't load data directly; each one sends a message that handler processes.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            //下拉刷新
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            //上拉
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    //下拉刷新
                    resetData();
                    //获取列表
                    getPageList(true);
                    break;
                case 2:
                    // After a short page, YNPULL is false and a pull-up only ends the spinner. For
                    // example, page 1 returns 10 rows and YNPULL stays true, so a pull-up moves to
                    // page 2; if page 2 returns 3 rows, the next pull-up loads nothing.
                    if (YNPULL) {
                        page++;
                        //获取列表
                        getPageList(false);
                    } else {
                        lv_cash_account_list.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The null checks let this run before initView has created the list and adapter; in initMethod
     * it runs after.
     */
    private void resetData() {
        page = 1;
        YNPULL = true;
        if (mCashCardList != null) {
            mCashCardList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemFresh(int position) {
        //刷新提现列表
        resetData();
        getPageList(true);
    }

    //获取分页列表
    private void getPageList(final boolean showPD) {
        RequestParams requestParams = new RequestParams("https://api.app-server.example/darenapi/api/cashcard/getPageList");
        requestParams.addBodyParameter("pageNo", String.valueOf(page));
        requestParams.addBodyParameter("pageSize", String.valueOf(pageCount));
        requestParams.setAsJsonContent(true);
        get(requestParams, showPD, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    // A failed load steps page back, so the next pull-up retries the same page;
                    // page 1 stays at 1.
                    if (page > 1) {
                        page = page - 1;
                    }
                    lv_cash_account_list.onRefreshComplete();
                } else {
                    String data = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(data)) {
                        CashCardBean cashCardBean = new GsonUtil().parse(data, CashCardBean.class);
                        if (cashCardBean != null) {
                            // Fewer rows than pageCount marks the last page. Exactly pageCount
                            // keeps paging on, so a final full page is followed by one more
                            // request that returns fewer rows.
                            if (cashCardBean.getRows().size() < pageCount) {
                                //没有更多数据
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;
                            } else {
                                YNPULL = true;
                                //设置标签恢复
                                CommonMethod.pullUp(endLabels);
                            }
                            // Rows are appended, never replaced; a fresh list depends on resetData
                            // having cleared it first.
                            if (cashCardBean.getRows().size() > 0) {
                                //加数据
                                mCashCardList.addAll(cashCardBean.getRows());
                            }
                        } else {
                            // Data that doesn't parse into a bean rolls page back, as on error,
                            // but still ends the refresh.
                            if (page > 1) {
                                page = page - 1;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        lv_cash_account_list.onRefreshComplete();
                    } else {
                        showContent(R.string.net_erro2);
                        if (page > 1) {
                            page = page - 1;
                        }
                        lv_cash_account_list.onRefreshComplete();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the setResult(900) that AddingAccountsActivity makes after a successful add; any
        // other result leaves the list unchanged.
        if (requestCode == 900 && resultCode == 900) {
            resetData();
            getPageList(true);
        }
    }
}
