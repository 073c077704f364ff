/*
 * Shows a paged ledger of second-level hedging quota records in a pull-to-refresh list, loaded
 * from a remote query 30 records at a time. onCreate builds the views, clears the paging state and
 * requests page 1. Pull gestures post messages to a Handler: a pull-down resets the state and
 * reloads, and a pull-up asks for the next page while YNPULL allows it. Each response is appended
 * to one list shared with the adapter, and the response decides whether more pages may be
 * requested and whether the list or the empty view is shown.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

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
import com.garvemex.app.common.enjoy.tour.chain.adapter.SecondLevelCreditOreAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SecondLevelHedgOreActivity extends BaseActivity {

    private TextView mt_tab_text;
    private TextView tv_message;
    private PullToRefreshListView lv_secondlevel_list;
    private SecondLevelCreditOreAdapter adapter;
    private ILoadingLayout endLabels;
    /**
     * Backing list handed to the adapter in initView; pages are appended to it, and only resetData
     * clears it, so it always holds every page loaded since the last refresh.
     */
    private ArrayList<LockAndUnlockBean> secondLevelHedgList;
    /**
     * Sent as the queryDate body parameter; it is only ever assigned an empty string here, so
     * every request sends an empty date.
     */
    private String queryDate = "";

    /**
     * 下拉刷新设置
     **/
    private Boolean YNPULL = true;
    private int pageNo = 1;
    /**
     * Page size, and also the last-page test: a page with fewer records than this ends paging.
     */
    private int pageCount = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondlevel_hedging_ore);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // initView must run first, because resetData clears the list and notifies the adapter that
        // initView creates.
        resetData();
        getSecondLevelHedgData();
    }

    @Override
    protected void initView() {
        // Chooses the title: only the exact value "member" gets the plain title; null, empty or
        // any other value gets the frozen variant.
        String member = getIntent().getStringExtra("member");

        secondLevelHedgList = new ArrayList<LockAndUnlockBean>();
        mt_tab_text = (TextView) findViewById(R.id.mt_tab_text);
        tv_message = (TextView) findViewById(R.id.tv_message);
        lv_secondlevel_list = (PullToRefreshListView) findViewById(R.id.lv_secondlevel_list);
        adapter = new SecondLevelCreditOreAdapter(this, secondLevelHedgList);
        // The helper receives listener2, and its return value is the labels object that pullUp and
        // pullUpEnd later receive to switch the pull-up footer.
        endLabels =
                CommonMethod.refreshSetListView(lv_secondlevel_list, endLabels, listener2);
        lv_secondlevel_list.setAdapter(adapter);
        if(!TextUtils.isEmpty(member)) {
            if("member".equals(member)){
                mt_tab_text.setText("二级对冲额度流水");
                tv_message.setText("二级对冲额度流水");
            }else{
                mt_tab_text.setText("二级对冲额度流水(冻结)");
                tv_message.setText("二级对冲额度流水(冻结)");
            }
        }else{
            mt_tab_text.setText("二级对冲额度流水(冻结)");
            tv_message.setText("二级对冲额度流水(冻结)");
        }
    }

    /**
     * 查询二级对冲额度流水
     */
    private void getSecondLevelHedgData() {
        RequestParams params = new RequestParams("https://www.app-server.example/chainapi/api/chain/member/v1/queryChainSerial");
        params.addBodyParameter("type", "C02003");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));

        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".endsWith(result)) {
                    // The payload is pulled out of the raw response; when it is empty nothing is
                    // appended, and the page number is stepped back below.
                    String dates = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(dates)) {
                        GsonUtil gs = new GsonUtil();
                        LockAndUnlockListBean bean = gs.parse(dates, LockAndUnlockListBean.class);
                        if (bean != null) {
                            List<LockAndUnlockBean> list = bean.getTzlist();
                            if (list != null) {
                                // Example: 30 records means a full page, so more may follow and
                                // pull-up stays enabled; 12 records means this was the last page.
                                if (list.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if (list.size() > 0) {
                                    secondLevelHedgList.addAll(list);
                                }
                            }
                        }
                    } else {
                        // Rolls back the increment made for this load-more, so the next pull-up
                        // asks for the same page again: pageNo 3 with no data becomes 2, and the
                        // next pull-up sets it to 3 once more.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Stops the refresh animation whether or not data came back.
                    lv_secondlevel_list.onRefreshComplete();
                    // With no records at all, the list and its header row are hidden, the empty
                    // view is shown, and load-more is switched off.
                    if (secondLevelHedgList.size() > 0) {
                        lv_secondlevel_list.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    } else {
                        lv_secondlevel_list.setVisibility(View.GONE);
                        findViewById(R.id.ll_title).setVisibility(View.GONE);
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                } else {
                    // This branch also rolls the page number back and only ends the refresh
                    // animation; the list and visibility are left as they were.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lv_secondlevel_list.onRefreshComplete();
                }
            }
        });
    }

    //上拉下拉事件监听器
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // The listener does no loading itself; it posts code 1 for refresh or 2 for load-more,
            // and the Handler does the work.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);

        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 正常刷新
                    resetData();
                    getSecondLevelHedgData();
                    break;
                case 2:// 加载更多
                    // When paging has ended, the pull-up gesture still has to be completed, or the
                    // footer would keep showing its loading state.
                    if (YNPULL) {
                        pageNo++;
                        getSecondLevelHedgData();
                    } else {
                        lv_secondlevel_list.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新时初始数据
     */
    private void resetData() {
        // Puts paging back to page 1 with load-more enabled and empties the shared list, so the
        // next response starts a fresh list.
        pageNo = 1;
        queryDate = "";
        YNPULL = true;
        secondLevelHedgList.clear();
        adapter.notifyDataSetChanged();
    }
}
