/*
 * Shows a paged list of records for request type C02003, with a title that depends on whether the
 * "member" extra equals "member". The first load and each pull-down call resetData and then
 * getSecondLevelHedgData. A pull-up goes through the handler, which increments pageNo while YNPULL
 * is true. Results are appended to secondLevelHedgList, and the list, its ll_title header and the
 * rl_empty placeholder are shown or hidden depending on whether any rows exist.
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
import com.garvemex.app.common.enjoy.tour.chain.adapter.SecondLevelCreditAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 二级对冲额度流水
 */
public class SecondLevelHedgActivity extends BaseActivity{

    private PullToRefreshListView lv_secondlevel_list;
    private SecondLevelCreditAdapter adapter;
    private TextView mt_tab_text;
    private TextView tv_message;
    private String queryDate = "";
    /**
     * Becomes false once a page returns fewer than pageCount items or the list is empty; pull-up
     * then stops requesting pages.
     */
    private Boolean YNPULL=true;
    private int pageNo=1;
    private int pageCount=30;
    private ILoadingLayout endLabels;

    // 二级对冲额度流水集合
    private ArrayList<LockAndUnlockBean> secondLevelHedgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondlevel_hedging);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView creates the list and the adapter that resetData clears and notifies, so it must
        // come first.
        initView();
        resetData();
        getSecondLevelHedgData();
    }

    @Override
    protected void initView() {
        String state = getIntent().getStringExtra("member");
        secondLevelHedgList =new ArrayList<>();
        mt_tab_text =  findViewById(R.id.mt_tab_text);
        tv_message =  findViewById(R.id.tv_message);
        lv_secondlevel_list = findViewById(R.id.lv_secondlevel_list);
        adapter = new SecondLevelCreditAdapter(SecondLevelHedgActivity.this,secondLevelHedgList);
        // Registers listener2 for pull gestures and keeps the returned footer labels for the
        // end-of-data state.
        endLabels = CommonMethod.refreshSetListView(lv_secondlevel_list, endLabels, listener2);
        lv_secondlevel_list.setAdapter(adapter);

        // Only the exact value "member" gives the plain title; a missing or different extra gives
        // the "(冻结)" title.
        if(!TextUtils.isEmpty(state) && "member".equals(state)){
            mt_tab_text.setText("二级对冲额度流水");
            tv_message.setText("二级对冲额度流水");
        }else {
            mt_tab_text.setText("二级对冲额度流水(冻结)");
            tv_message.setText("二级对冲额度流水(冻结)");
        }
    }

    /**
     * 二级对冲额度流水
     */
    private void getSecondLevelHedgData() {


            RequestParams rp = new RequestParams("https://www.travel-app.example/chainapi/api/chain/member/v1/queryChainSerial");
            // The type is fixed here; the paging fields work the same way as in
            // RightsAndInterestsActivity.
            rp.addBodyParameter("type","C02003");
            rp.addBodyParameter("queryDate", queryDate);
            rp.addBodyParameter("pageCount", String.valueOf(pageCount));//每页总条数
            rp.addBodyParameter("pageNo",  String.valueOf(pageNo));//当前页码
            post(rp, true,new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    if ("000000".endsWith(response)) {
                        // Rolls back the pull-up's page increment, so the same page is requested
                        // again next time.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        lv_secondlevel_list.onRefreshComplete();
                        return;
                    }
                    String data = CommonMethod.analysisJSON1(response);
                    if (!TextUtils.isEmpty(data)) {
                        GsonUtil GsonUtil = new GsonUtil();
                        LockAndUnlockListBean  base = GsonUtil.parse(data, LockAndUnlockListBean.class);
                        if (base != null) {
                            List<LockAndUnlockBean> newFlightPriceList = base.getTzlist();

                            if (null != newFlightPriceList) {
                                // e.g. 30 returned items keep pull-up enabled, while 8 mark the
                                // last page.
                                if (newFlightPriceList.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if (newFlightPriceList.size() > 0) {
                                    secondLevelHedgList.addAll(newFlightPriceList);
                                }
                            }
                        }
                    } else {
                        // Empty data also rolls the page counter back.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    lv_secondlevel_list.onRefreshComplete();
                    // The column header ll_title is shown or hidden along with the list, so an
                    // empty result shows only the placeholder.
                    if(secondLevelHedgList.size()>0){
                        lv_secondlevel_list.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    }else {
                       lv_secondlevel_list.setVisibility(View.GONE);
                       findViewById(R.id.ll_title).setVisibility(View.GONE);
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }

                }
            });


    }

    // 重设数据
    private void resetData() {
        // Does not change view visibility; the next fetch's callback decides which views are
        // shown.
        pageNo = 1;
        queryDate = "";
        YNPULL = true;
        secondLevelHedgList.clear();
        adapter.notifyDataSetChanged();
    }

    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resetData();
                    getSecondLevelHedgData();
                    break;
                case 2:
                    // When YNPULL is false, the pull is only completed, and no request is sent.
                    if (YNPULL) {
                        pageNo++;
                        getSecondLevelHedgData();
                    } else {
                        lv_secondlevel_list.onRefreshComplete();
                    }
                    break;
            }
        }
    };
}
