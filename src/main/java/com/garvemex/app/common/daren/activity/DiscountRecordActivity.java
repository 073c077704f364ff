/*
 * Shows a paged, pull-to-refresh list of records from the cash-log endpoint, filtered by one of
 * three status codes. Each of the three tab labels sets the status, moves the highlight onto
 * itself and reloads from page 1. Pull gestures reach a Handler: a pull-down resets and reloads,
 * and a pull-up moves to the next page only while YNPULL is true. Each response appends its rows
 * to the list behind the adapter and updates YNPULL by comparing the row count with pageCount.
 */
package com.garvemex.app.common.daren.activity;

import android.annotation.SuppressLint;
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
import com.garvemex.app.common.daren.adapter.DiscountRecordAdapter;
import com.garvemex.app.common.daren.bean.DiscountRecordBean;
import com.garvemex.app.common.daren.bean.DiscountRecordListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class DiscountRecordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_has_cash;
    private TextView tv_cash_fail;
    private TextView tv_cash;
    private PullToRefreshListView lv_discount_record;
    private ILoadingLayout endLabels;
    /**
     * True while another page may exist; a short page sets it false, and later pull-ups then only
     * end the indicator.
     */
    private Boolean YNPULL = true;
    private ArrayList<DiscountRecordBean> mDiscountRecordList;
    /**
     * Status code sent with every request; it starts with the first tab's code, which matches the
     * first tab being highlighted in initView.
     */
    private String status = "H07001";
    /**
     * One-based page number: raised before load-more and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Page size sent as pageSize, and also the limit that decides whether the last page has
     * arrived.
     */
    private int pageCount = 10;
    private DiscountRecordAdapter adapter;

    /**
     * Posts message 1 on pull-down and 2 on pull-up, so both are handled from the main thread's
     * queue.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example with pageCount 10: after a full first page, a pull-up requests page 2; if
            // that page has 3 rows, later pull-ups only stop the indicator.
            switch (msg.what) {
                case 1://刷新
                    resetData();
                    getCashLogPageList(true);
                    break;
                case 2://加载更多
                    if (YNPULL) {
                        page++;
                        getCashLogPageList(false);
                    } else {
                        lv_discount_record.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_record);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must run first, because it builds the list and adapter that resetData and the
        // request callback use.
        initView();
        resetData();
        getCashLogPageList(true);
        // Empty-state view the list shows while no rows are loaded.
        View inflate = View.inflate(this, R.layout.empty_view_cash, null);
        final TextView tv_message = inflate.findViewById(R.id.tv_message);
        tv_message.setText("暂无数据哦～");
        lv_discount_record.setEmptyView(inflate);
    }

    @Override
    protected void initView() {
        mDiscountRecordList = new ArrayList<>();
        tv_has_cash = (TextView) findViewById(R.id.tv_has_cash);
        tv_cash_fail = (TextView) findViewById(R.id.tv_cash_fail);
        tv_cash = (TextView) findViewById(R.id.tv_cash);

        // Initial tab colours: the first tab gets white text and the other two grey, in line with
        // the default status.
        tv_has_cash.setTextColor(getResources().getColor(R.color.white));
        tv_cash_fail.setTextColor(getResources().getColor(R.color.kq_666666));
        tv_cash.setTextColor(getResources().getColor(R.color.kq_666666));

        lv_discount_record = (PullToRefreshListView) findViewById(R.id.lv_discount_record);
        adapter = new DiscountRecordAdapter(this, mDiscountRecordList);
        lv_discount_record.setAdapter(adapter);

        tv_has_cash.setOnClickListener(this);
        tv_cash_fail.setOnClickListener(this);
        tv_cash.setOnClickListener(this);

        // Attaches listener2 and keeps the footer labels used to mark the end of paging.
        endLabels = CommonMethod.refreshSetListView(lv_discount_record, endLabels, listener2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tab sets its status, puts white text and the highlight background on itself,
            // clears both on the other two, and reloads from page 1, so rows of different statuses
            // never mix.
            case R.id.tv_has_cash:
                status = "H07001";
                tv_has_cash.setTextColor(getResources().getColor(R.color.white));
                tv_cash_fail.setTextColor(getResources().getColor(R.color.kq_666666));
                tv_cash.setTextColor(getResources().getColor(R.color.kq_666666));

                tv_has_cash.setBackgroundResource(R.drawable.shape_bg_discount_record);
                tv_cash_fail.setBackgroundResource(R.color.transparent);
                tv_cash.setBackgroundResource(R.color.transparent);

                resetData();
                getCashLogPageList(true);
                break;
            case R.id.tv_cash_fail:
                status = "H07002";
                tv_cash_fail.setTextColor(getResources().getColor(R.color.white));
                tv_has_cash.setTextColor(getResources().getColor(R.color.kq_666666));
                tv_cash.setTextColor(getResources().getColor(R.color.kq_666666));

                tv_cash_fail.setBackgroundResource(R.drawable.shape_bg_discount_record);
                tv_has_cash.setBackgroundResource(R.color.transparent);
                tv_cash.setBackgroundResource(R.color.transparent);

                resetData();
                getCashLogPageList(true);
                break;
            case R.id.tv_cash:
                status = "H07003";
                tv_cash_fail.setTextColor(getResources().getColor(R.color.kq_666666));
                tv_cash.setTextColor(getResources().getColor(R.color.white));
                tv_has_cash.setTextColor(getResources().getColor(R.color.kq_666666));

                tv_cash.setBackgroundResource(R.drawable.shape_bg_discount_record);
                tv_cash_fail.setBackgroundResource(R.color.transparent);
                tv_has_cash.setBackgroundResource(R.color.transparent);

                resetData();
                getCashLogPageList(true);
                break;
            default:
                break;
        }
    }

    /**
     * Puts paging back to its start and empties the list; the null checks allow a call before the
     * list and adapter exist.
     */
    private void resetData() {
        page = 1;
        YNPULL = true;
        if (null != mDiscountRecordList) {
            mDiscountRecordList.clear();
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * app获取优惠卡提现日志分页
     */
    private void getCashLogPageList(boolean isLoading) {
        RequestParams param = new RequestParams("https://www.appservice.example/darenapi/api/cashcard/getCashLogPageList");
        param.addBodyParameter("pageNo", String.valueOf(page));
        param.addBodyParameter("pageSize", String.valueOf(pageCount));
        // Sends whichever status the last tapped tab set.
        param.addBodyParameter("status", status);
        param.setAsJsonContent(true);
        get(param, isLoading, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" marks a failed request. A message is shown and the load-more
                // increment is undone; the list stays as it is.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    if (page > 1) {
                        page--;
                    }
                    lv_discount_record.onRefreshComplete();
                } else {
                    // An empty result from analysisJSON1New counts as an error and shows the
                    // second message.
                    String jsonObj = CommonMethod.analysisJSON1New(result);
                    if (!TextUtils.isEmpty(jsonObj)) {
                        GsonUtil gsonUtil = new GsonUtil();
                        DiscountRecordListBean discountRecordListBean = gsonUtil.parse(jsonObj, DiscountRecordListBean.class);
                        if (discountRecordListBean != null) {
                            // With pageCount 10, a reply of 10 rows keeps load-more open, while 6
                            // rows ends it and switches the footer labels to their end state.
                            if (discountRecordListBean.getRows().size() < pageCount) {//上拉加载完毕
                                CommonMethod.pullUpEnd(endLabels);
                                YNPULL = false;
                            } else {
                                YNPULL = true;
                                CommonMethod.pullUp(endLabels);
                            }
                            // New rows are appended, so a first-page load relies on resetData
                            // having emptied the list.
                            if (discountRecordListBean.getRows().size() > 0) {
                                mDiscountRecordList.addAll(discountRecordListBean.getRows());
                            }
                        } else {
                            // A null parse result is treated like a failure, and the page counter
                            // is rolled back.
                            if (page > 1) {
                                page--;
                            }
                        }
                        // Both parse outcomes refresh the adapter and stop the pull indicator.
                        adapter.notifyDataSetChanged();
                        lv_discount_record.onRefreshComplete();
                    } else {
                        showContent(R.string.net_erro2);
                        // Rolls back a load-more step so the same page is requested again on the
                        // next pull-up.
                        if (page > 1) {
                            page--;
                        }
                        lv_discount_record.onRefreshComplete();
                    }
                }
            }
        });
    }
}
