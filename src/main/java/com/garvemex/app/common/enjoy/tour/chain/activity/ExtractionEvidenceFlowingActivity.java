/*
 * Shows a paged list of extraction records, loaded from the server into a pull-to-refresh list.
 * Pulling down posts message 1 to the handler, which resets to page 1 and clears the list before
 * fetching. Pulling up posts message 2, which fetches the next page only while YNPULL is true. The
 * response callback appends the new rows, sets YNPULL from whether a full page arrived, and
 * switches between the list and the empty view. pageNo, YNPULL and extractionEvidenceList are
 * shared by the handler, resetData and the callback.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.ExtractionEvidenceListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.ExtractionEvidenceBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.ExtractionEvidenceListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 提取证据流水（旅游）
 */

public class ExtractionEvidenceFlowingActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter; pages are appended to it, and only resetData empties it.
     */
    private ArrayList<ExtractionEvidenceBean> extractionEvidenceList;
    private PullToRefreshListView lv_extraction_evidence_list;
    private ExtractionEvidenceListAdapter adapter;
    private ILoadingLayout endLabels;
    private String queryDate="";
    /**
     * True while the last page came back full, so another page may exist; the pull-up branch of
     * the handler checks it.
     */
    private Boolean YNPULL = true;
    private int pageNo = 1;
    /**
     * Page size sent to the server, and also the threshold used to detect the last page.
     */
    private int pageCount = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extraction_evidence);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView must come first, because resetData clears the list and notifies the adapter
        // that initView creates.
        initView();
        resetData();
        getExtractionEvidenceData();
    }

    @Override
    protected void initView() {
        extractionEvidenceList = new ArrayList<ExtractionEvidenceBean>();
        lv_extraction_evidence_list = findViewById(R.id.lv_extraction_evidence_list);
        adapter = new ExtractionEvidenceListAdapter(this,extractionEvidenceList);
        lv_extraction_evidence_list.setAdapter(adapter);
        // The returned loading layout is kept in endLabels, which pullUp and pullUpEnd later
        // update.
        endLabels = CommonMethod.refreshSetListView(lv_extraction_evidence_list,
                endLabels, listener2);
    }

    /**
     * The callback appends to the current list rather than replacing it, so a fresh load must call
     * resetData first.
     */
    private void getExtractionEvidenceData() {
        RequestParams params = new RequestParams("http://www.tour-app.example/chainapi/api/chain/member/v1/queryExtractChainSerial");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result1) {
                if ("000000".endsWith(result1) == false) {
                    String jsonResult = CommonMethod.analysisJSON1(result1);
                    if (!TextUtils.isEmpty(jsonResult)) {
                        new GsonUtil();
                        ExtractionEvidenceListBean licenseInfoListBeanNew = GsonUtil.parse(jsonResult, ExtractionEvidenceListBean.class);
                        if (licenseInfoListBeanNew != null) {
                            List<ExtractionEvidenceBean> tqtzlist = licenseInfoListBeanNew.getTqtzlist();
                            if (tqtzlist != null) {
                                // A short page marks the end. With pageCount 30, receiving 12 rows
                                // sets YNPULL false, so later pull-ups only close the spinner.
                                // Exactly 30 rows keeps paging on.
                                if (tqtzlist.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if (tqtzlist.size() > 0)
                                    extractionEvidenceList.addAll(tqtzlist);
                            }
                        }
                    } else {
                        // Empty parsed text undoes the pageNo++ done by the handler, so the next
                        // pull-up asks for the same page again; page 1 is never decremented.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    lv_extraction_evidence_list.onRefreshComplete();
                    // Visibility follows the whole accumulated list, not just this page. When
                    // nothing is loaded at all, the empty view shows and paging is switched off.
                    if (extractionEvidenceList.size() > 0) {
                        lv_extraction_evidence_list.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    } else {
                        lv_extraction_evidence_list.setVisibility(View.GONE);
                        findViewById(R.id.ll_title).setVisibility(View.GONE);
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                } else {
                    // When this branch is taken, the page increment is rolled back and only the
                    // refresh animation is stopped; the list and views stay as they were.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lv_extraction_evidence_list.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Returns to first-page state; the callback appends, so this must run before any fresh load.
     */
    private void resetData() {
        pageNo = 1;
        queryDate="";
        YNPULL = true;
        extractionEvidenceList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 监听
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Both refresh callbacks only post a message; the loading work runs in handleMessage.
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
     * 处理刷新消息
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resetData();
                    getExtractionEvidenceData();
                    break;
                case 2:
                    // pageNo is raised before the request; the callback lowers it again if nothing
                    // usable comes back.
                    if (YNPULL) {// 是否还有更多
                        pageNo++;
                        getExtractionEvidenceData();
                    } else
                        lv_extraction_evidence_list.onRefreshComplete();
                    break;
            }
        }

    };
}
