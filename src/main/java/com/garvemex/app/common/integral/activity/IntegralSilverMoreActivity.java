/*
 * Shows a two-tab silver coin history screen, with gain records and consume records each in its
 * own pull-to-refresh list, and each list backed by an adapter over a growing list. Every request
 * goes through queryCopperList. It posts the tab's silverType with the shared page and pageCount,
 * then appends both returned lists and sets which of the four panels is visible. Pull gestures
 * from either list become Handler messages, so refresh and load-more run through one switch keyed
 * by mIsChanged. The page counter, oldPage and both more-pages flags are shared state, and
 * resetData runs before every fresh first-page query so stale rows and page numbers are dropped.
 */
package com.garvemex.app.common.integral.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.integral.adapter.IntegralSilverConsumeAdapter;
import com.garvemex.app.common.integral.adapter.IntegralSilverGainAdapter;
import com.garvemex.app.common.integral.bean.SilverList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 银币明细更多
 */
public class  IntegralSilverMoreActivity extends BaseActivity implements View.OnClickListener {
    // Views
    private TextView mTvRecord,mTvPurchaseRecord,tv_go_paycard,mTvGainPurchase;// 铜板变化记录,消费记录
    private ImageView mIvBack,mIvRecoed,mIvPurchaseRecord;// 返回键,铜板变化记录(下划线),消费记录（下划线）
    private RelativeLayout mRlDetail,mRlNoData,mRlNoData1,mRlPurDetail;// 铜板变化记录页面,无数据,无数据,消费记录页面
    private PullToRefreshListView mLvDetail,mLvPurchaseDetail;// 铜板详细变化记录,消费记录
    private IntegralSilverGainAdapter mAdapter ;
    private IntegralSilverConsumeAdapter mPurchaseAdapter;
    /**
     * Holds the most recently parsed response; a successful request replaces it, and its lists are
     * copied into the two backing lists below.
     */
    private SilverList mCopperList ;
    /**
     * Backing list of mAdapter; each successful response appends to it and only resetData clears
     * it, so it grows page by page.
     */
    private List<SilverList.SilverGainList> refresh_all_list ;
    /**
     * Backing list of mPurchaseAdapter, with the same append-until-reset rule as refresh_all_list.
     */
    private List<SilverList.SilverConsumeList> refresh_list;
    /**
     * Footer loading-layout proxies of the gain and consume lists, captured in the
     * refreshSetListView methods and switched between more-to-load and all-loaded labels.
     */
    private ILoadingLayout endLabels, endLabels1;

    // Flag
    private int pageCount = 30;
    /**
     * One-based page number sent as pageNo; a single counter serves both tabs, whatever mIsChanged
     * says.
     */
    private int page = 1;
    /**
     * Page to fall back to when a request fails; it is set just before page is incremented, so a
     * failed page 3 request restores page to 2.
     */
    private int oldPage = 1;
    // 当前页面显示的消费记录,
    private boolean mIsChanged = false;
    /**
     * True while the last gain-list response was a full page; once a response returns fewer than
     * pageCount rows, pull up only ends the gesture.
     */
    private boolean YNPULL = true;
    /**
     * Same rule as YNPULL for the consume list, driven by the number of returned consume rows.
     */
    private boolean YNPULL1 = true;
    private static final String CODE_001 = "1";// 显示 消费记录页面
    private static final String CODE_002 = "0";// 显示 变化记录页面

    /**
     * Gain list gestures: pull down posts message 1 and pull up posts message 2, so the real work
     * happens in handler.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener1 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);

        }
    };

    /**
     * Consume list gestures, posting the same message codes as listener1; the handler picks the
     * tab from mIsChanged, not from which listener fired.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);

        }
    };

    /**
     * Runs pull gestures on the main looper; returning false from the callback lets the Handler's
     * own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Pull down always restarts from page 1 with both lists emptied, then reloads
                    // the visible tab.
                    resetData();
                    if (!mIsChanged) {
                        queryCopperList(CODE_002, false);
                    }else{
                        queryCopperList(CODE_001, false);
                    }
                    break;
                case 2:// 上拉加载
                    if (!mIsChanged) {
                        // Only fetch the next page while the last response was full: 30 rows keep
                        // YNPULL true and move page from 1 to 2, while 12 rows end paging and the
                        // gesture is just closed.
                        if (YNPULL) {
                            oldPage = page;
                            page++;
                            queryCopperList(CODE_002, false);
                        } else {
                            // No request is sent here, so the footer spinner has to be stopped
                            // directly.
                            mLvDetail.onRefreshComplete();
                        }
                    } else {
                        if (YNPULL1) {
                            oldPage = page;
                            page++;
                            queryCopperList(CODE_001, false);
                        } else {
                            mLvPurchaseDetail.onRefreshComplete();
                        }

                    }

                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silver);
        initMethod();
    }

    /**
     * Order matters: initView creates the lists, adapters and footer proxies that addListener and
     * the response handler use, and the first load fetches the gain tab with r true, matching the
     * default mIsChanged of false.
     */
    @Override
    protected void initMethod() {
        // 初始化布局
        initView();
        // 添加点击监听
        addListener();
        // 获取铜板变化记录
        queryCopperList(CODE_002, true);
    }

    @Override
    protected void initView() {

        // Created before the adapters so each adapter is bound to the same list instance that the
        // response handler appends to and resetData clears.
        refresh_all_list = new ArrayList<SilverList.SilverGainList>();
        refresh_list = new ArrayList<SilverList.SilverConsumeList>();

        mTvGainPurchase = (TextView) findViewById(R.id.tv_gain_purchase);
        // 无数据
        mRlNoData = (RelativeLayout) findViewById(R.id.rl_gain_no_data);
        mRlNoData1 = (RelativeLayout) findViewById(R.id.rl_gain_no_data1);
        // 去购买
        tv_go_paycard = (TextView) findViewById(R.id.tv_go_paycard);
        // 返回键
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        // 铜板变化记录
        mTvRecord = (TextView) findViewById(R.id.tv_record);
        // 铜板变化记录（下划线）
        mIvRecoed = (ImageView) findViewById(R.id.iv_record);
        //  铜板变化记录页面
        mRlDetail = (RelativeLayout) findViewById(R.id.rl_characteristic);
        //  铜板消费记录页面
        mRlPurDetail = (RelativeLayout) findViewById(R.id.rl_detail);
        // 铜板使用记录
        mTvPurchaseRecord = (TextView) findViewById(R.id.tv_purchase_record);
        // 铜板使用记录（下划线）
        mIvPurchaseRecord = (ImageView) findViewById(R.id.iv_purchase_record);
        // 铜板变化记录集合
        mLvDetail = (PullToRefreshListView) findViewById(R.id.plv_characteristic);
        // Fills endLabels, which the response handler later passes to CommonMethod, so it runs
        // before the first request is sent.
        refreshSetListView(mLvDetail);
        // 初始化铜板变化记录集合适配器，以及初始化数据
        mAdapter = new IntegralSilverGainAdapter(context, refresh_all_list);
        mLvDetail.setAdapter(mAdapter);
        // 铜板消费记录集合
        mLvPurchaseDetail = (PullToRefreshListView) findViewById(R.id.plv_detail);
        refreshSetListView1(mLvPurchaseDetail);
        // 初始化铜板消费记录集合适配器
        mPurchaseAdapter = new IntegralSilverConsumeAdapter(context, refresh_list);
        mLvPurchaseDetail.setAdapter(mPurchaseAdapter);

    }

    /**
     * 功能说明: 添加监听
     */
    private void addListener() {
        // 返回键
        mIvBack.setOnClickListener(this);
        // 获取积分变化记录
        mTvRecord.setOnClickListener(this);
        // 获取积分使用记录
        mTvPurchaseRecord.setOnClickListener(this);
        // Both tv_gain_purchase and tv_go_paycard open the recharge screen in onClick.
        mTvGainPurchase.setOnClickListener(this);
        // 去充值
        tv_go_paycard.setOnClickListener(this);
    }

    /**
     * 功能说明: 获取铜板记录
     * 参数说明: flag 查询类型(silverType), r 传给 post 的标识
     */
    private void queryCopperList(final String flag,
                                 boolean r) {
        String url = "http://api.example/pubserviceapi/api/point/v1/querySilverList";

        // Paging uses pageNo starting at 1 and a fixed pageCount of 30; silverType is "0" for gain
        // records and "1" for consume records.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("silverType", flag);
        params.addBodyParameter("pageNo", String.valueOf(page));
        params.addBodyParameter("pageCount", String.valueOf(pageCount));

        post(params, r, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String response) {
                try {

                    // The payload is nested: values.result is itself a JSON string, so it is
                    // parsed a second time to read code and msg, and the same string is then
                    // mapped by Gson.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObj = jsonObject.getJSONObject("values");
                    String json = jsonObj.getString("result");
                    JSONObject js = new JSONObject(json);
                    String code = js.getString("code");
                    String msg = js.getString("msg");
                    // Only code 000000 counts as success; any other code shows msg, rolls page
                    // back and shows the current tab's empty panel.
                    if ("000000".equals(code)) {

                        // Both the gain and consume lists are read from every response, whichever
                        // silverType was sent, and both are appended below.
                        mCopperList = new Gson().fromJson(json,
                                new TypeToken<SilverList>() {}.getType());

                        // 返回条目数小于 pageCount
                        if (mCopperList.getSilverGainList().size() < pageCount) {
                            // 提示全部加载完毕
                            CommonMethod.pullUpEnd(endLabels);
                            // A short page, for example 12 rows of 30, marks the end of the gain
                            // list, while a full page keeps pull up enabled.
                            YNPULL = false;
                        } else {
                            YNPULL = true;
                            CommonMethod.pullUp(endLabels);
                        }

                        if (mCopperList.getSilverGainList().size() > 0) {
                            refresh_all_list.addAll(mCopperList
                                    .getSilverGainList());
                        }
                        mAdapter.notifyDataSetChanged();
                        // 关闭下拉刷新
                        mLvDetail.onRefreshComplete();
                        // 无数据情况
                        if (refresh_all_list.size() == 0) {
                            // 是否是消费记录显示
                            if (!mIsChanged) {
                                // With no gain rows at all, the gain empty panel is shown only
                                // while the gain tab is active.
                                mRlDetail.setVisibility(View.GONE);
                                mRlPurDetail.setVisibility(View.GONE);
                                mRlNoData.setVisibility(View.VISIBLE);
                                mRlNoData1.setVisibility(View.GONE);
                            }
                        } else {
                            // Any gain rows show the gain panel and hide the others; the consume
                            // block below runs afterwards and can change this again.
                            mRlNoData.setVisibility(View.GONE);
                            mRlNoData1.setVisibility(View.GONE);
                            mRlPurDetail.setVisibility(View.GONE);
                            mRlDetail.setVisibility(View.VISIBLE);
                        }

                        // Consume paging follows the gain rules, using YNPULL1 and endLabels1.
                        if (mCopperList.getSilverConsumeList().size() < pageCount) {
                            // 提示全部加载完毕
                            CommonMethod.pullUpEnd(endLabels1);
                            YNPULL1 = false;
                        } else {
                            YNPULL1 = true;
                            CommonMethod.pullUp(endLabels1);
                        }

                        if (mCopperList.getSilverConsumeList().size() > 0) {
                            refresh_list.addAll(mCopperList.getSilverConsumeList());
                        }
                        mPurchaseAdapter.notifyDataSetChanged();
                        // 关闭下拉刷新
                        mLvPurchaseDetail.onRefreshComplete();
                        // 无数据情况
                        if (refresh_list.size() > 0) {
                            mRlNoData.setVisibility(View.GONE);
                            mRlNoData1.setVisibility(View.GONE);
                            // Because this runs after the gain block, whenever consume rows exist
                            // the consume panel is shown and the gain panel hidden.
                            mRlPurDetail.setVisibility(View.VISIBLE);
                            mRlDetail.setVisibility(View.GONE);
                        } else {
                            // An empty consume list shows the consume empty panel only while the
                            // consume tab is active.
                            if (mIsChanged) {
                                mRlNoData.setVisibility(View.GONE);
                                mRlNoData1.setVisibility(View.VISIBLE);
                                mRlDetail.setVisibility(View.GONE);
                                mRlPurDetail.setVisibility(View.GONE);
                            }

                        }
                    } else {// 返回状态码错误
                        showContent(msg);
                        // Undo the page increment from a load-more so the next pull asks for the
                        // same page again.
                        page = oldPage;
                        if (mIsChanged) {
                            mRlNoData.setVisibility(View.GONE);
                            mRlNoData1.setVisibility(View.VISIBLE);
                            mRlDetail.setVisibility(View.GONE);
                            mRlPurDetail.setVisibility(View.GONE);
                        } else {
                            mRlNoData.setVisibility(View.VISIBLE);
                            mRlNoData1.setVisibility(View.GONE);
                            mRlDetail.setVisibility(View.GONE);
                            mRlPurDetail.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that cannot be parsed also rolls page back, leaving the lists and
                    // panels as they were.
                    page = oldPage;
                }
            }
        });
    }
    /*
     * 上下拉刷新 类型
     */
    private void refreshSetListView(PullToRefreshListView pullToRefreshListView) {
        // Mode BOTH enables pull down and pull up; the header proxy gets the refresh text and the
        // footer proxy is kept for the end-of-list labels.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新时显示的文字
        CommonMethod.pullText(pullToRefreshListView
                .getLoadingLayoutProxy(true, false));
        // 显示文字
        if (endLabels == null) {
            // Captured once and reused, so setting up again keeps the same footer proxy.
            endLabels = pullToRefreshListView.getLoadingLayoutProxy(false, true);
        }
        CommonMethod.pullUp(endLabels);
        pullToRefreshListView.setOnRefreshListener(listener1);
    }

    /*
     * 上下拉刷新 类型
     */
    private void refreshSetListView1(
            PullToRefreshListView pullToRefreshListView) {
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新时显示的文字
        CommonMethod.pullText(pullToRefreshListView
                .getLoadingLayoutProxy(true, false));

        if (endLabels1 == null) {
            endLabels1 = pullToRefreshListView.getLoadingLayoutProxy(false,
                    true);
        }
        CommonMethod.pullUp(endLabels1);
        pullToRefreshListView.setOnRefreshListener(listener2);
    }
    /**
     * Returns both tabs to page 1 with empty lists and pull up enabled again; notifying the
     * adapters at once clears the rows before the new response arrives.
     */
    private void resetData(){
        oldPage = 1;
        page = 1;
        YNPULL = true;
        refresh_all_list.clear();
        mAdapter.notifyDataSetChanged();

        YNPULL1 = true;
        refresh_list.clear();
        mPurchaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_record:
                // 已经是铜板变化记录页面,不做处理
                if (!mIsChanged) {
                    return;
                }
                // Switching tabs discards both lists, restarts at page 1 and loads the gain
                // records; mIsChanged is flipped after the request is issued, and the response
                // handler reads it whenever it runs.
                resetData();
                queryCopperList(CODE_002, true);
                mIsChanged = false;

                mTvRecord.setTextColor(getResources().getColor(R.color.kq_333333));
                mIvRecoed.setVisibility(View.VISIBLE);
                mRlDetail.setVisibility(View.VISIBLE);

                mTvPurchaseRecord.setTextColor(getResources().getColor(R.color.kq_999999));
                mIvPurchaseRecord.setVisibility(View.GONE);
                mRlPurDetail.setVisibility(View.GONE);

                break;
            case R.id.tv_purchase_record:
                // 已经是消费记录页面,不做处理
                if (mIsChanged) {
                    return;
                }

                // Same switch toward the consume tab, loading silverType "1".
                resetData();
                queryCopperList(CODE_001, true);
                mIsChanged = true;

                mTvPurchaseRecord.setTextColor(getResources().getColor(R.color.kq_333333));
                mIvPurchaseRecord.setVisibility(View.VISIBLE);
                mRlPurDetail.setVisibility(View.VISIBLE);

                mTvRecord.setTextColor(getResources().getColor(R.color.kq_999999));
                mIvRecoed.setVisibility(View.GONE);
                mRlDetail.setVisibility(View.GONE);

                break;
            // Both recharge entries open the same screen.
            case R.id.tv_gain_purchase:
                startActivity(new Intent(IntegralSilverMoreActivity.this, ERechargeActivity.class));
                break;
            case R.id.tv_go_paycard:
                startActivity(new Intent(IntegralSilverMoreActivity.this, ERechargeActivity.class));
                break;

        }
    }
}
