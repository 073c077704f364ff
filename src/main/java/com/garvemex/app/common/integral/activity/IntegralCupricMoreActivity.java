/*
 * Shows a user's copper-coin records in two tabs, gained and consumed, each backed by its own
 * pull-to-refresh list, adapter and data list. Both tabs share one page counter, and mIsChanged
 * records which tab is active (false means gained, true means consumed). A tab click, a pull-down
 * or a pull-up ends in queryCopperList, which posts the copper type and page. Its callback appends
 * both returned lists, updates the end-of-list flags and footer labels, and switches the empty and
 * detail layouts. The two refresh listeners only post messages to the handler, which then picks
 * the request from mIsChanged.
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
import com.garvemex.app.common.integral.adapter.IntegralConsumeAdapter;
import com.garvemex.app.common.integral.adapter.IntegralGainAdapter;
import com.garvemex.app.common.integral.bean.CopperList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Description: 铜板详情
 */

public class IntegralCupricMoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as copperType while mIsChanged is true; CODE_002 is sent on first load and while
     * mIsChanged is false.
     */
    private static final String CODE_001 = "1";//铜板消费记录
    private static final String CODE_002 = "0";//铜板获得记录

    private TextView mTvGainPurchase;//我要兑换铜币
    private ImageView mIvBack,mIvRecoed;//返回
    private TextView mTvRecord;//铜板获得记录
    private RelativeLayout mRlDetail;//铜板获得详情
    private TextView mTvPurchaseRecord;//铜板消费记录
    private RelativeLayout mRlPurDetail;//铜板消费详情
    private ImageView mIvPurchaseRecord;
    /**
     * mRlNoData is the empty view for the gained tab and mRlNoData1 for the consumed tab.
     */
    private RelativeLayout mRlNoData,mRlNoData1;
    private PullToRefreshListView mLvDetail;//铜板获得记录列表
    private PullToRefreshListView mLvPurchaseDetail;//铜板消费记录
    /**
     * Holds the last parsed successful response, which carries both a gained and a consumed list.
     */
    private CopperList mCopperList; //铜板获得和消费
    //铜板获得和消费记录列表内容
    private List<CopperList.CopperGainList> refresh_all_list;//数据源
    /**
     * Bound to refresh_all_list, which is only assigned in initView, so the list must be changed
     * in place for the adapter to see it.
     */
    private IntegralGainAdapter mAdapter;//适配器

    private List<CopperList.CopperConsumeList> refresh_list;//数据源
    private IntegralConsumeAdapter mPurchaseAdapter;//适配器

    /**
     * Page number before the last pull-up increment, restored into page when a request fails.
     */
    private int oldPage = 1;//原始页码
    /**
     * One counter shared by both tabs; resetData sets it back to 1 before a tab switch or
     * pull-down.
     */
    private int page = 1;// 页码
    /**
     * Also the full-page size: a returned list shorter than this marks the end of that list.
     */
    private int pageCount = 30;// 每页数量
    /**
     * Chooses the copper type to request and the empty view to show; only onClick changes it.
     */
    private boolean mIsChanged = false;//状态是否改变

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cupric);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views and adapters must exist before listeners are set and before the first response
        // touches the lists.
        initView();
        addListener();
        // First load is the gained tab, with the progress dialog shown.
        queryCopperList(CODE_002,true);
    }

    @Override
    protected void initView() {
        mTvGainPurchase = (TextView) findViewById(R.id.tv_gain_purchase);
        mRlNoData = (RelativeLayout) findViewById(R.id.rl_gain_no_data);//无铜币记录(铜币获得记录)
        mRlNoData1 = (RelativeLayout) findViewById(R.id.rl_gain_no_data1);//无铜币记录(铜币消费记录)
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvRecord = (TextView) findViewById(R.id.tv_record);
        mIvRecoed = (ImageView) findViewById(R.id.iv_record);
        mRlDetail = (RelativeLayout) findViewById(R.id.rl_characteristic);
        mRlPurDetail = (RelativeLayout) findViewById(R.id.rl_detail);

        mTvPurchaseRecord = (TextView) findViewById(R.id.tv_purchase_record);
        mIvPurchaseRecord = (ImageView) findViewById(R.id.iv_purchase_record);

        mLvDetail = (PullToRefreshListView) findViewById(R.id.plv_characteristic);//铜板获得记录列表
        // Sets both pull directions, captures endLabels and attaches listener before the adapter
        // is set.
        refreshSetListView(mLvDetail);
        refresh_all_list = new ArrayList<>();
        mAdapter = new IntegralGainAdapter(context,refresh_all_list);
        mLvDetail.setAdapter(mAdapter);

        mLvPurchaseDetail = (PullToRefreshListView) findViewById(R.id.plv_detail);//铜板消费详情
        refreshSetListView1(mLvPurchaseDetail);
        refresh_list = new ArrayList<>();
        mPurchaseAdapter = new IntegralConsumeAdapter(context,refresh_list);
        mLvPurchaseDetail.setAdapter(mPurchaseAdapter);
    }

    private void addListener() {
        mIvBack.setOnClickListener(this);
        mTvRecord.setOnClickListener(this);
        mTvPurchaseRecord.setOnClickListener(this);
        mTvGainPurchase.setOnClickListener(this);
    }

    /**
     * 铜板的针对 消费和获取的查询接口
     */
    private void queryCopperList(final String type,final boolean isShowDialog) {
        // Body carries the copper type, the current page and pageCount, so page must be updated
        // before this call.
        final RequestParams params = new RequestParams("https://www.app-service.example/pubserviceapi/api/point/v1/queryCopperList");
        params.addBodyParameter("copperType",type);//铜板类型
        params.addBodyParameter("pageNo", String.valueOf(page));//页码
        params.addBodyParameter("pageCount", String.valueOf(pageCount));//数量
        post(params, isShowDialog, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply nests a JSON string: values.result is itself text that is parsed
                    // again to read code and msg, then handed whole to Gson.
                    JSONObject object = new JSONObject(result);
                    JSONObject objectResult =object.getJSONObject("values");
                    String reString=objectResult.getString("result");
                    JSONObject jsonO = new JSONObject(reString);
                    String re_code = jsonO.getString("code");
                    String re_msg = jsonO.getString("msg");
                    // Only code "000000" is treated as success; any other code goes to the failure
                    // branch with its msg.
                    if ("000000".equals(re_code)) {//success
                        mCopperList = new Gson().fromJson(reString, new TypeToken<CopperList>() {}.getType());
                        //铜板获得记录
                        if(mCopperList.getCopperGainList().size() < pageCount){//上拉加载
                            CommonMethod.pullUpEnd(endLabels);
                            YNPULL = false;//到底
                        }else{
                            YNPULL = true;
                            CommonMethod.pullUp(endLabels);
                        }
                        // Items are appended, so pages accumulate until resetData clears the list.
                        if (mCopperList.getCopperGainList().size() > 0) {
                            refresh_all_list.addAll(mCopperList.getCopperGainList());
                        }
                        mAdapter.notifyDataSetChanged();
                        mLvDetail.onRefreshComplete();
                        // The gained empty view is shown only while the gained tab is active; on
                        // the consumed tab an empty gained list changes nothing.
                        if (refresh_all_list.size() == 0) {
                            if(!mIsChanged) {
                                mRlNoData.setVisibility(View.VISIBLE);
                                mRlNoData1.setVisibility(View.GONE);
                                mRlDetail.setVisibility(View.GONE);
                                mRlPurDetail.setVisibility(View.GONE);
                            }
                        } else {
                            mRlNoData.setVisibility(View.GONE);
                            mRlNoData1.setVisibility(View.GONE);
                            mRlPurDetail.setVisibility(View.GONE);
                            mRlDetail.setVisibility(View.VISIBLE);
                        }

                        //铜板消费记录
                        if(mCopperList.getCopperConsumeList().size() < pageCount){//上拉加载
                            CommonMethod.pullUpEnd(endLabels1);
                            YNPULL1 = false;//到底
                        }else{
                            YNPULL1 = true;
                            CommonMethod.pullUp(endLabels1);
                        }
                        if (mCopperList.getCopperConsumeList().size() > 0) {
                            refresh_list.addAll(mCopperList.getCopperConsumeList());
                        }
                        mPurchaseAdapter.notifyDataSetChanged();
                        mLvPurchaseDetail.onRefreshComplete();
                        if (refresh_list.size() == 0) {
                            if(mIsChanged){
                                mRlNoData.setVisibility(View.GONE);
                                mRlNoData1.setVisibility(View.VISIBLE);
                                mRlDetail.setVisibility(View.GONE);
                                mRlPurDetail.setVisibility(View.GONE);
                            }
                        } else {
                            // This block runs after the gained one, so when the consumed list has
                            // items its layout choice is the one left on screen.
                            mRlNoData.setVisibility(View.GONE);
                            mRlNoData1.setVisibility(View.GONE);
                            mRlPurDetail.setVisibility(View.VISIBLE);
                            mRlDetail.setVisibility(View.GONE);
                        }

                    }else{
                        // Shows the server message and rolls page back, then shows the empty view
                        // of the active tab.
                        showContent(re_msg);
                        // For example a failed pull-up from page 2 to 3 sets page back to 2, so
                        // the next pull-up asks for 3 again.
                        page = oldPage;
                        if(mIsChanged){
                            mRlNoData.setVisibility(View.GONE);
                            mRlNoData1.setVisibility(View.VISIBLE);
                            mRlDetail.setVisibility(View.GONE);
                            mRlPurDetail.setVisibility(View.GONE);
                        }else{
                            mRlNoData.setVisibility(View.VISIBLE);
                            mRlNoData1.setVisibility(View.GONE);
                            mRlDetail.setVisibility(View.GONE);
                            mRlPurDetail.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error only page is rolled back; the layouts are left as they
                    // were.
                    page = oldPage;
                }
            }
        });
    }

    /**
     * Footer label proxies for the gained and consumed lists, kept so their text can be switched
     * between pull-up and end states.
     */
    private ILoadingLayout endLabels; // 上拉到底的提示
    private ILoadingLayout endLabels1; // 上拉到底的提示
    /**
     * True while the last gained page was full; YNPULL1 does the same for the consumed list.
     */
    private boolean YNPULL = true;
    private boolean YNPULL1 = true;

    /**
     * Message 1 means pull-down and 2 means pull-up; the handler does the work.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener = new PullToRefreshBase.OnRefreshListener2<ListView>(){

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    /**
     * Sends the same codes as listener, so the handler tells the lists apart only by mIsChanged,
     * not by which view was pulled.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>(){

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    android.os.Handler handler = new android.os.Handler(new android.os.Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //下 拉
                    resetData();
                    if(!mIsChanged) {
                        queryCopperList(CODE_002, false);
                    }else{
                        queryCopperList(CODE_001, false);
                    }
                    break;
                case 2:
                    //上 拉
                    if(!mIsChanged) {
                        if (YNPULL) {
                            // For example page 3 becomes oldPage 3 and page 4 before the request.
                            oldPage = page;
                            page++;
                            queryCopperList(CODE_002, false);
                        } else {
                            // No more pages: only the refresh indicator is closed, with no
                            // request.
                            mLvDetail.onRefreshComplete();
                        }
                    }else{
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
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    private void refreshSetListView(PullToRefreshListView refreshListView){
        // BOTH enables pull-down at the top and pull-up at the bottom.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        CommonMethod.pullText(refreshListView.getLoadingLayoutProxy(true, false));
        // Keeps the first footer proxy if this method runs again.
        if (endLabels == null) {
            endLabels = refreshListView.getLoadingLayoutProxy(false, true); // 获取LoadingLayout实例
        }
        // Sets the footer to its pull-up text for a fresh list.
        CommonMethod.pullUp(endLabels);
        refreshListView.setOnRefreshListener(listener);
    }
    private void refreshSetListView1(PullToRefreshListView refreshListView){
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        CommonMethod.pullText(refreshListView.getLoadingLayoutProxy(true, false));
        if (endLabels1 == null) {
            endLabels1 = refreshListView.getLoadingLayoutProxy(false, true); // 获取LoadingLayout实例
        }
        CommonMethod.pullUp(endLabels1);
        refreshListView.setOnRefreshListener(listener2);
    }

    /**
     * 重置参数
     */
    private void resetData() {
        // Clears both tabs, since one response fills both lists and page is shared.
        oldPage = 1;
        page = 1;
        YNPULL = true;
        // Cleared in place because each adapter holds this same list object.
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
            case R.id.tv_record://铜板获得记录
                // Tapping the tab that is already active does nothing.
                if(!mIsChanged){
                    return;
                }else{
                    // Resets before the request so the gained list starts again at page 1.
                    resetData();
                    queryCopperList(CODE_002,true);
                    mIsChanged = false;
                    mTvRecord.setTextColor(getResources().getColor(R.color.kq_333333));
                    mIvRecoed.setVisibility(View.VISIBLE);
                    mRlDetail.setVisibility(View.VISIBLE);

                    mTvPurchaseRecord.setTextColor(getResources().getColor(R.color.kq_999999));
                    mIvPurchaseRecord.setVisibility(View.GONE);
                    mRlPurDetail.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_purchase_record://铜板消费记录
                if(mIsChanged){
                    return;
                }else{
                    resetData();
                    queryCopperList(CODE_001,true);
                    // The response callback reads this flag to pick the consumed empty view.
                    mIsChanged = true;
                    mTvPurchaseRecord.setTextColor(getResources().getColor(R.color.kq_333333));
                    mIvPurchaseRecord.setVisibility(View.VISIBLE);
                    mRlPurDetail.setVisibility(View.VISIBLE);

                    mTvRecord.setTextColor(getResources().getColor(R.color.kq_999999));
                    mIvRecoed.setVisibility(View.GONE);
                    mRlDetail.setVisibility(View.GONE);

                }
                break;
            case R.id.tv_gain_purchase://我要兑换铜币
                // Opens the exchange screen without finishing this one.
                startActivity(new Intent(this, ERechargeActivity.class));
                break;
            default:
                break;
        }
    }

}
