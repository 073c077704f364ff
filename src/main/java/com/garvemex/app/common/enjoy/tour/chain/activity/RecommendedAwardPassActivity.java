/*
 * Shows a paged list of recommendation-award records in ENTC units under a summary header, loaded
 * page by page from a server endpoint. onCreate calls initMethod, which binds views and the
 * adapter, resets paging and asks for the first page. Pull-down and pull-up gestures post handler
 * messages: what 1 clears everything and reloads page one, and what 2 requests the next page only
 * while YNPULL is true. Each reply is appended to chainList, the list the adapter renders. The
 * reply also drives the header via initData and sets the paging flag and empty-view state.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.RecommendedAwardPassListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.RecommendAwardPassBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.RecommendeAwardPassListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class RecommendedAwardPassActivity extends BaseActivity {


    private TextView tv_award_ore_title;
    private TextView tv_award_ore_price;
    private TextView tv_already_award_ore_price;
    private TextView tv_award_ore_topic;

    /**
     * 冻结
     */
    private TextView tv_freeze_title;
    private TextView tv_freeze_ore_price;

    /***
     * 会员等级标题（只包含已奖励）
     */
    private LinearLayout ll_title;
    /**
     * Header shown in place of ll_title for the member-level case in initData; it shows only the
     * awarded ENTC amount.
     */
    private LinearLayout ll_title_member;
    private TextView tv_award_ore_title_member;
    private TextView tv_award_ore_price_member;

    private PullToRefreshListView lv_recommended_award_list;
    private RecommendedAwardPassListAdapter adapter;

    /**
     * Labels obtained from CommonMethod.refreshSetListView; pullUp and pullUpEnd take them to show
     * whether more rows can be pulled.
     */
    private ILoadingLayout endLabels;

    /**
     * Handed to the adapter in initView; later code only clears it or appends to it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<RecommendAwardPassBean> chainList;


    /**
     * 查询的日期
     **/
    private String queryDate = "0";
    //是否上拉加载
    private Boolean YNPULL = true;
    //page num
    private int pageNo = 1;
    /**
     * page size
     **/
    private int pageCount = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_award_pass);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Needs chainList and adapter, which initView creates, so this order cannot be swapped.
        resetData();
        getRecommendedAwardPassData();
    }

    @Override
    protected void initView() {
        chainList = new ArrayList<>();
        tv_award_ore_title = findViewById(R.id.tv_award_ore_title);
        tv_award_ore_price = findViewById(R.id.tv_award_ore_price);
        tv_already_award_ore_price = findViewById(R.id.tv_already_award_ore_price);
        tv_award_ore_topic = findViewById(R.id.tv_award_ore_topic);
        tv_freeze_title = findViewById(R.id.tv_freeze_title);
        tv_freeze_ore_price = findViewById(R.id.tv_freeze_ore_price);

        ll_title = findViewById(R.id.ll_title);
        ll_title_member = findViewById(R.id.ll_title_member);
        tv_award_ore_title_member = findViewById(R.id.tv_award_ore_title_member);
        tv_award_ore_price_member = findViewById(R.id.tv_award_ore_price_member);

        lv_recommended_award_list = findViewById(R.id.lv_recommended_award_list);
        adapter = new RecommendedAwardPassListAdapter(RecommendedAwardPassActivity.this, chainList);
        lv_recommended_award_list.setAdapter(adapter);
        // endLabels is null when passed; the returned object is kept for the later footer updates.
        endLabels = CommonMethod.refreshSetListView(lv_recommended_award_list, endLabels, listener2);
    }

    /**
     * Sends queryDate, pageCount and pageNo as body parameters. queryDate starts at "0" after a
     * reset and is then overwritten by each parsed reply, so follow-up pages carry the server's
     * date back.
     */
    private void getRecommendedAwardPassData() {
        RequestParams params = new RequestParams("http://www.app.example/chainapi/api/chain/member/v1_1/queryRecommendChainSerial");
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"000000".endsWith(result)) {
                    result = CommonMethod.analysisJSON1(result);
                    if (!TextUtils.isEmpty(result)) {
                        GsonUtil gsonUtil = new GsonUtil();
                        RecommendeAwardPassListBean recommendeAwardPassListBean = GsonUtil.parse(result, RecommendeAwardPassListBean.class);
                        queryDate = recommendeAwardPassListBean.getQueryDate();
                        if (recommendeAwardPassListBean != null) {
                            initData(recommendeAwardPassListBean);
                            List<RecommendAwardPassBean> dataList = recommendeAwardPassListBean.getChainList();
                            if (dataList != null) {
                                // Fewer rows than pageCount ends paging. For example, 30 expected
                                // and 7 received sets YNPULL false; a full 30 leaves it true and
                                // restores the pull-up footer.
                                if (dataList.size() < pageCount) {
                                    //不可以执行上拉加载
                                    CommonMethod.pullUpEnd(endLabels);
                                    YNPULL = false;
                                } else {
                                    //可以执行上拉加载
                                    YNPULL = true;
                                    CommonMethod.pullUp(endLabels);
                                }
                                if (dataList.size() > 0) {
                                    chainList.addAll(dataList);
                                }
                            }

                        }
                    } else {
                        // An empty payload cancels the page step taken by the pull-up, so the same
                        // page is requested next time; pageNo never drops below 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    lv_recommended_award_list.onRefreshComplete();
                    // The choice depends on all rows loaded so far: with none, rl_empty is shown
                    // and further pulls are disabled.
                    if (chainList.size() > 0) {
                        lv_recommended_award_list.setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    } else {
                        lv_recommended_award_list.setVisibility(View.GONE);
                        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                        CommonMethod.pullUpEnd(endLabels);
                        YNPULL = false;
                    }
                } else {
                    // Page step is rolled back here too, and the refresh indicator is closed so
                    // the list leaves the loading state.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lv_recommended_award_list.onRefreshComplete();
                }
            }
        });

    }

    /**
     * A non-empty memberLevel that differs from the code checked shows the single awarded-ENTC
     * header. A null or empty level, or that code, shows awarded, all-count and frozen ENTC totals
     * and the topic title. The hidden header's texts are left untouched.
     */
    public void initData(RecommendeAwardPassListBean data) {

        if (!TextUtils.isEmpty(data.getMemberLevel())
                && !"C01001".equals(data.getMemberLevel())) {
            ll_title.setVisibility(View.GONE);
            ll_title_member.setVisibility(View.VISIBLE);
            tv_award_ore_title_member.setText("已奖励（ENTC）");
            tv_award_ore_price_member.setText(data.getChainCount());
        } else {
            ll_title.setVisibility(View.VISIBLE);
            ll_title_member.setVisibility(View.GONE);

            tv_award_ore_title.setText("已奖励（ENTC）");
            tv_freeze_title.setText("冻结（ENTC）");

            tv_award_ore_price.setText(data.getChainCount());
            tv_already_award_ore_price.setText(data.getAllCount());
            tv_freeze_ore_price.setText(data.getLockChainCount());
            tv_award_ore_topic.setText("推荐奖励通证（ENTC）");
        }
    }

    /**
     * Resets page, date and paging flag and clears chainList in place, then tells the adapter so
     * old rows vanish before the reload answers.
     */
    private void resetData() {
        pageNo = 1;
        queryDate = "0";
        YNPULL = true;
        chainList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 下拉列表监听
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Each gesture only posts a message; the reload or paging logic runs in handleMessage.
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
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resetData();
                    getRecommendedAwardPassData();
                    break;
                case 2:
                    // When the last page is known, the pull-up just closes. Otherwise pageNo is
                    // raised first, and the callback lowers it again if the reply is empty.
                    if (YNPULL) {
                        pageNo++;
                        getRecommendedAwardPassData();
                    } else {
                        lv_recommended_award_list.onRefreshComplete();
                    }
                    break;
            }
        }
    };
}
