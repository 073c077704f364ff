/*
 * Shows a paged, expandable list of team members with pull-to-refresh at both ends. The refresh
 * listener, queryTeamList and resetData share the paging state: pageNo, YN_PULL and teamAllList. A
 * pull from the start resets to page 1 and clears the list. A pull from the end advances pageNo
 * and fetches only while YN_PULL is true. Each response appends its tdlist to teamAllList, the
 * list given to the adapter, and then notifies it. A page shorter than pageCount ends paging.
 * Group clicks let only members of type "1" expand, and at most one group stays open at a time.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.TeamTotalScoreAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.MemberBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.MemberListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 团队总 - 成员列表
 */
public class TeamTotalScoreActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener {
    private TextView tv_total_assets;//总和
    private PullToRefreshExpandableListView team_score_expandable_lv;//团队成员列表
    /**
     * Mutated in place after being handed to the adapter. It grows only by appending pages and is
     * emptied only by resetData.
     */
    protected ArrayList<MemberBean> teamAllList;//成员集合
    private TeamTotalScoreAdapter adapter;//成员适配器

    private String queryDate = "";//查询日期
    /**
     * Incremented before a load-more request and decremented again when that request yields no
     * list or a failure. For example, a failed fetch of page 3 brings it back to 2, so the next
     * pull retries page 3.
     */
    private int pageNo = 1;//当前页码，从1开始
    private int pageCount = 10;//每页记录数
    /**
     * Set false once a short page arrives; after that, bottom pulls end the gesture without a
     * request. resetData and yesLoadData set it back to true.
     */
    private Boolean YN_PULL = true;//是否加载数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_total_score);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // The first page loads only when YNUserBackBoolean returns true; otherwise the list stays
        // empty until the user pulls down, which skips this check.
        if (CommonMethod.YNUserBackBoolean(context)) {
            // This has to follow initView, because resetData uses the list and adapter created
            // there.
            resetData();
            queryTeamList(true);
        }
    }

    @Override
    protected void initView() {
        // Created before the adapter is constructed, because the adapter receives this list.
        teamAllList = new ArrayList<>();

        tv_total_assets = (TextView) findViewById(R.id.tv_total_assets);
        team_score_expandable_lv = (PullToRefreshExpandableListView) findViewById(R.id.team_score_expandable_lv);
        // With BOTH enabled, one listener serves both gestures and branches on getCurrentMode.
        team_score_expandable_lv.setMode(PullToRefreshBase.Mode.BOTH);//设置可以上拉和下拉
        adapter = new TeamTotalScoreAdapter(this, teamAllList);
        team_score_expandable_lv.getRefreshableView().setAdapter(adapter);
        team_score_expandable_lv.getRefreshableView().setSelector(android.R.color.transparent);
        team_score_expandable_lv.getRefreshableView().setOnGroupClickListener(this);

        //下拉刷新,上拉加载
        team_score_expandable_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    // Clearing first matters, because the response only appends; without the
                    // reset, a refresh would duplicate the rows already shown.
                    resetData();
                    queryTeamList(true);
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
                    if (YN_PULL) {
                        pageNo++;
                        queryTeamList(false);//加载更多的时候 不弹框
                    } else {
                        // Ends the pull gesture without a request when the last page has already
                        // arrived.
                        team_score_expandable_lv.onRefreshComplete();
                    }
                }
            }
        });

        //展开
        team_score_expandable_lv.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just expanded, so at most one stays open.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) //关闭其他分组
                        team_score_expandable_lv.getRefreshableView().collapseGroup(i);
                }
            }
        });
    }

    /**
     * 团队成员列表接口请求
     */
    private void queryTeamList(boolean isPro) {
        RequestParams params = new RequestParams("https://www.chain-api.example/chainapi/api/chain/team/v1/queryTeamList");
        // With the defaults, the first request sends pageNo "1" and pageCount "10".
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));

        post(params, isPro, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                String parse_code = CommonMethod.analysisJSON3(result);

                // A false result from judgmentString is treated as a successful extract; any other
                // result takes the page rollback below.
                if (!CommonMethod.judgmentString(parse_code)) {//处理成功
                    new GsonUtil();
                    MemberListBean memberListBean = GsonUtil.parse(parse_code, MemberListBean.class);
                    if (memberListBean != null) {
                        tv_total_assets.setText(memberListBean.getLbze());//团队成员列表 总和
                        List<MemberBean> tdlist = memberListBean.getTdlist();
                        if (tdlist != null) {
                            // With pageCount 10, a reply of 10 rows keeps paging on, while 7 rows
                            // marks the last page and switches the footer labels. If the total is
                            // an exact multiple of 10, paging ends only on the next, shorter
                            // reply.
                            if (tdlist.size() < pageCount) {
                                noLoadData();//最后一页
                            } else {
                                yesLoadData();
                            }

                            // Appended after the paging decision, so a short final page is still
                            // displayed.
                            teamAllList.addAll(tdlist);
                        } else {
                            // A reply without a list rolls the page back, the same as a failed
                            // parse.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                    }
                } else {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }

                // Runs on every branch of this callback, so the list redraws and the pull
                // indicator stops even after a failure.
                adapter.notifyDataSetChanged();
                team_score_expandable_lv.onRefreshComplete();
            }
        });
    }

    /**
     * 没有更多的数据，显示文字提醒
     */
    private void noLoadData() {
        // getLoadingLayoutProxy(false, true) targets only the end-side loading layouts, so the
        // header's pull-to-refresh labels are untouched.
        YN_PULL = false;
        team_score_expandable_lv.getLoadingLayoutProxy(false, true)
                .setPullLabel(context.getResources().getString(
                        R.string.xlistview_footer_hint_end));
        team_score_expandable_lv.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(
                        context.getResources().getString(
                                R.string.xlistview_footer_hint_end));
        team_score_expandable_lv.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(
                        context.getResources().getString(
                                R.string.xlistview_footer_hint_end));

    }

    /**
     * 还有更多数据，正常显示
     */
    private void yesLoadData() {
        // Restores the load-more wording on the footer that noLoadData replaced.
        YN_PULL = true;
        team_score_expandable_lv.getLoadingLayoutProxy(false, true)
                .setPullLabel(context.getResources().getString(
                        R.string.xlistview_header_hint_pull_to_load));
        team_score_expandable_lv.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(
                        context.getResources().getString(
                                R.string.xlistview_header_hint_loading));
        team_score_expandable_lv.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(
                        context.getResources().getString(
                                R.string.xlistview_footer_hint_ready));
    }

    /**
     * 刷新时将数据回归原样
     */
    private void resetData() {
        // Resets the paging state and empties the list, then notifies the adapter so the stale
        // rows disappear before the new request returns.
        pageNo = 1;
        YN_PULL = true;
        teamAllList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 展开点击事件
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // groupPosition indexes teamAllList directly. Only type "1" toggles its group; any other
        // or empty type collapses every group instead.
        String type = teamAllList.get(groupPosition).getType();//成员类型，为1时可展开
        if (!TextUtils.isEmpty(type)) {
            if ("1".equals(type)) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);//关闭
                } else {
                    // expandGroup with animation needs API level 14, which is why NewApi lint is
                    // suppressed on this method.
                    team_score_expandable_lv.getRefreshableView().expandGroup(groupPosition, true);//展开
                }
            } else {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    team_score_expandable_lv.getRefreshableView().collapseGroup(i);
                }
            }
        } else {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                team_score_expandable_lv.getRefreshableView().collapseGroup(i);
            }
        }
        // Returning true consumes the click, so ExpandableListView does not also run its own
        // expand or collapse on top of the logic above.
        return true;
    }
}
