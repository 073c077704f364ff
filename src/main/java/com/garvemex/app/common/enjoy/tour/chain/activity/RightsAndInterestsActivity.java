/*
 * Shows a paged list of records fetched from the chain serial endpoint, with two tabs that switch
 * the request type between C02001 and C02002. The first load, each tab tap and each pull-down go
 * through resetData and then getLockingRightsAndInterestsData. A pull-up goes through the handler,
 * which advances pageNo and fetches only while YNPULL is true. Each successful page is appended to
 * lockingRightsAndInterestsList, and the adapter is then notified. Both the toolbar back arrow and
 * the hardware back key use the same exit logic: if the screen was opened with source "pay", it
 * clears MainActivity's static flags and starts MainActivity before finishing.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.LockRightsAndInterestsListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 锁定权益
 */
public class RightsAndInterestsActivity  extends BaseActivity implements View.OnClickListener {
    //锁定权益加密时间
    private String queryDate="";
    //加密 : C02001   解锁 : C02002   融资买办二级对冲额度 : C02003
    private String type="C02001";
    private ImageView mt_tab_image_left;
    private String source = "";
    private RelativeLayout rl_close_rights;
    private RelativeLayout rl_open_rights;
    private TextView tv_close_rights;
    private TextView tv_open_rights;
    private View view_close_rights;
    private View view_open_rights;
    private PullToRefreshListView lv_lock_rights_interests;
    private LockRightsAndInterestsListAdapter adapter;
    /**
     * Pull-up loads another page only while this is true; it turns false when a page returns fewer
     * than pageCount items or the list ends up empty.
     */
    private Boolean YNPULL=true;
    /**
     * The 1-based page sent to the server: a pull-up increments it, resetData sets it back to 1,
     * and a failed page rolls it back by one.
     */
    private int pageNo=1;
    /**
     * Page size and end-of-data test, e.g. a page of 30 items keeps YNPULL true, while a page of
     * 12 marks the end and shows the end label.
     */
    private int pageCount=30;
    /**
     * Footer labels returned by CommonMethod.refreshSetListView, switched between the "more" and
     * "end" states by pullUp and pullUpEnd.
     */
    private ILoadingLayout endLabels;
    // 锁定权益集合
    private ArrayList<LockAndUnlockBean> lockingRightsAndInterestsList=new ArrayList<>();
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rights_and_interests);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // initView has to run first, because resetData uses the list view and the adapter that
        // initView creates.
        initView();
        resetData();
        getLockingRightsAndInterestsData();
    }

    @Override
    protected void initView() {
        mt_tab_image_left=findViewById(R.id.mt_tab_image_left);
        // May be null when the extra is absent; only the value "pay" changes how the back actions
        // exit.
        source = this.getIntent().getStringExtra("source");
        rl_close_rights=findViewById(R.id.rl_close_rights);
        rl_open_rights=findViewById(R.id.rl_open_rights);
        tv_close_rights=findViewById(R.id.tv_close_rights);
        tv_open_rights=findViewById(R.id.tv_open_rights);
        view_close_rights=findViewById(R.id.view_close_rights);
        view_open_rights=findViewById(R.id.view_open_rights);

        // The first tab starts selected, matching the initial type C02001.
        tv_close_rights.setTextColor(getResources().getColor(R.color.kq_3158ff));
        tv_open_rights.setTextColor(getResources().getColor(R.color.kq_999999));
        view_close_rights.setVisibility(View.VISIBLE);
        view_open_rights.setVisibility(View.GONE);

        lv_lock_rights_interests=findViewById(R.id.lv_lock_rights_interests);
        adapter=new LockRightsAndInterestsListAdapter(this, lockingRightsAndInterestsList);
        lv_lock_rights_interests.setAdapter(adapter);

        // Wires listener2 to the list's pull gestures and keeps the footer labels for later
        // end-of-data updates.
        endLabels = CommonMethod.refreshSetListView(lv_lock_rights_interests,endLabels,listener2);
        addListener();
    }

    private void addListener() {
        rl_close_rights.setOnClickListener(this);
        rl_open_rights.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mt_tab_image_left:
                // 返回
                if(!TextUtils.isEmpty(source) && "pay".equals(source)){
                    MainActivity.YN = false;
                    MainActivity.YN_USER = false;
                    MainActivity.DISCOVER = false;
                    MainActivity.YNLOGIN = false;
                    MainActivity.TOUR_CHAIN = false;
                    startActivity(new Intent(RightsAndInterestsActivity.this, MainActivity.class));
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.rl_close_rights:
                // 加密
                tv_close_rights.setTextColor(getResources().getColor(R.color.kq_3158ff));
                tv_open_rights.setTextColor(getResources().getColor(R.color.kq_999999));
                view_close_rights.setVisibility(View.VISIBLE);
                view_open_rights.setVisibility(View.GONE);
                // Changing the type restarts paging at page 1 with an emptied list, so rows of the
                // two types are never mixed.
                type="C02001";
                resetData();
                getLockingRightsAndInterestsData();
                break;
            case R.id.rl_open_rights:
                // 解锁
                tv_open_rights.setTextColor(getResources().getColor(R.color.kq_3158ff));
                tv_close_rights.setTextColor(getResources().getColor(R.color.kq_999999));
                view_close_rights.setVisibility(View.GONE);
                view_open_rights.setVisibility(View.VISIBLE);
                // Same restart as the other tab, but for type C02002.
                type="C02002";
                resetData();
                getLockingRightsAndInterestsData();
                break;

        }
    }
    ///返回键的返回事件监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacting only when repeat count is 0 makes a held back key act once, and returning true
        // keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(!TextUtils.isEmpty(source) && "pay".equals(source)){
                MainActivity.YN = false;
                MainActivity.YN_USER = false;
                MainActivity.DISCOVER = false;
                MainActivity.YNLOGIN = false;
                MainActivity.TOUR_CHAIN = false;
                startActivity(new Intent(RightsAndInterestsActivity.this, MainActivity.class));
                finish();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     *锁定权益
     **/
    private void getLockingRightsAndInterestsData() {


        RequestParams rp = new RequestParams("https://www.travel-app.example/chainapi/api/chain/member/v1/queryChainSerial");
        // The type chooses which kind of record the server returns; pageNo and pageCount select
        // the slice, e.g. page 2 of 30 covers items 31–60.
        rp.addBodyParameter("type",type);
        rp.addBodyParameter("queryDate", queryDate);
        rp.addBodyParameter("pageCount", String.valueOf(pageCount));//每页总条数
        rp.addBodyParameter("pageNo",  String.valueOf(pageNo));//当前页码
            post(rp, true,new Net_Base.SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    if ("000000".endsWith(response)) {
                        // Undoes the increment made by the pull-up that requested this page, so
                        // the next pull-up asks for the same page again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        lv_lock_rights_interests.onRefreshComplete();
                        return;
                    }
                    String data = CommonMethod.analysisJSON1(response);
                    if (!TextUtils.isEmpty(data)) {
                        GsonUtil GsonUtil = new GsonUtil();
                        LockAndUnlockListBean  base = GsonUtil.parse(data, LockAndUnlockListBean.class);
                        if (base != null) {
                            List<LockAndUnlockBean> newFlightPriceList = base.getTzlist();

                            if (null != newFlightPriceList) {
                                // A page shorter than pageCount is treated as the last page, so
                                // the footer shows the end state and further pull-ups stop
                                // fetching.
                                if (newFlightPriceList.size() < pageCount) {
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if (newFlightPriceList.size() > 0) {
                                    // New rows are added after the earlier pages instead of
                                    // replacing them.
                                    lockingRightsAndInterestsList.addAll(newFlightPriceList);
                                }
                            }
                        }
                    } else {
                        // Data was empty, so the page counter is rolled back, as in the
                        // early-return path.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    // Every path that reaches here refreshes the rows and stops the pull spinner,
                    // whether or not new rows arrived.
                    adapter.notifyDataSetChanged();
                    lv_lock_rights_interests.onRefreshComplete();
                    // An empty list swaps the list view for the rl_empty placeholder and also
                    // disables pull-up.
                    if(lockingRightsAndInterestsList.size()>0){
                        lv_lock_rights_interests.setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        lv_lock_rights_interests.setVisibility(View.GONE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }

                }
            });


    }
    // 重设数据
    private void resetData() {
        // Returns paging to its starting state and clears the shown rows; callers fetch page 1
        // right after this.
        pageNo = 1;
        queryDate = "";
        YNPULL = true;
        lv_lock_rights_interests.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_empty).setVisibility(View.GONE);
        lockingRightsAndInterestsList.clear();

        adapter.notifyDataSetChanged();
    }

    /**
     * Both gestures post a message to the handler instead of loading directly: what 1 means a full
     * reload, what 2 means the next page.
     */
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
                    getLockingRightsAndInterestsData();
                    break;
                case 2:
                    // With no more pages, the refresh is only completed, so the pull-up spinner
                    // does not stay visible.
                    if (YNPULL) {
                        pageNo++;
                        getLockingRightsAndInterestsData();
                    } else {
                        lv_lock_rights_interests.onRefreshComplete();
                    }
                    break;
            }
        }
    };
}
