/*
 * Shows team and department performance: a header built from intent extras, a collapsible list of
 * leaders and an expandable list of league groups, all filled by one paged server query.
 * queryRecommendAmountData reads the paging fields (pageNo, YN_PULL) and the filter fields
 * (queryMonth, queryDate, isShowAll) on every call. resetData clears the lists and returns to page
 * 1 before a fresh load. Page 1 replaces the league groups, while later pages append each group's
 * entries to the group at the same index; leaders are appended on every page. The month picker and
 * the arrow toggle both change state and then reload from page 1.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.DepartmentPerformanceAdapter;
import com.garvemex.app.common.enjoy.tour.chain.adapter.DepartmentPerformanceListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.adapter.TeamTotalScoreAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.DepartmentPerformanceBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.LeaderInfoBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.MemberBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.OneLeagueListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomExpandableListView;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.http.RequestParams;

/**
 * 部门业绩
 *
 */

public class DepartmentPerformanceActivity
        extends BaseActivity implements ExpandableListView.OnGroupClickListener, View.OnClickListener {

    private TextView tv_department_performance, tv_team_department_count;
    private PullToRefreshExpandableListView recommend_amount_expandable_lv;
    /**
     * Backs the pull-to-refresh expandable list adapter; onGroupClick reads each group's type from
     * it by position.
     */
    protected ArrayList<MemberBean> teamAllList;
    private TeamTotalScoreAdapter adapter;
    private String departmentNum, humanityNum;

    private String queryDate = "";
    private String queryMonth = ""; //查询月份
    private ImageView tab_image_left, mt_tab_iv_right, tv_total_performance_arrows;
    private CustomListView lv_department_leader;
    private ArrayList<LeaderInfoBean> departmentList;
    private DepartmentPerformanceListAdapter performanceListAdapter;
    private DepartmentPerformanceAdapter departmentAdapter;
    private CustomExpandableListView department_expandable_lv;
    private ArrayList<OneLeagueListBean> oneLeagueList;
    private int pageNo = 1;
    /**
     * Page size for the team query; the leader list's icon click and pull-up both advance pageNo
     * by one.
     */
    private int pageCount = 5;
    /**
     * Gates pull-up paging; resetData and yesLoadData set it true, and noLoadData sets it false.
     */
    private Boolean YN_PULL = true;
    /**
     * Tracks whether the leader list is visible; the arrow click flips it.
     */
    private boolean isShow = true;
    private boolean isSelect = false, isSelectDate = false;
    /**
     * Sent as isShowAll; the picker sets it to "1" or "0" from its own getIsShow state.
     */
    private String isShowAll = "0";

    private TextView tv_recommend_amount;
    private DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_performance);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        resetData();
        queryRecommendAmountData(true);
    }

    @Override
    protected void initView() {
        teamAllList = new ArrayList<MemberBean>();
        departmentList = new ArrayList<LeaderInfoBean>();
        oneLeagueList = new ArrayList<OneLeagueListBean>();

        departmentNum = getIntent().getStringExtra("departmentNum");
        humanityNum = getIntent().getStringExtra("humanityNum");

        tv_department_performance = (TextView) findViewById(R.id.tv_department_performance);
        tv_team_department_count = (TextView) findViewById(R.id.tv_team_department_count);
        tab_image_left = (ImageView) findViewById(R.id.tab_image_left);
        mt_tab_iv_right = (ImageView) findViewById(R.id.mt_tab_iv_right);
        tv_total_performance_arrows = (ImageView) findViewById(R.id.tv_total_performance_arrows);

        lv_department_leader = (CustomListView) findViewById(R.id.lv_department_leader);
        performanceListAdapter = new DepartmentPerformanceListAdapter(
                DepartmentPerformanceActivity.this, departmentList);
        lv_department_leader.setAdapter(performanceListAdapter);

        tv_department_performance.setText(departmentNum);
        tv_team_department_count.setText("人数：" + humanityNum + "人");

        // A click on the leader list's icon loads the next page and appends to both lists, without
        // a reset.
        performanceListAdapter.setIvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo++;
                queryRecommendAmountData(true);
            }
        });

        department_expandable_lv = (CustomExpandableListView) findViewById(
                R.id.department_expandable_lv);
        departmentAdapter = new DepartmentPerformanceAdapter(
                DepartmentPerformanceActivity.this, oneLeagueList);
        department_expandable_lv.setAdapter(departmentAdapter);


        // 设置ExpandableListView可进行上下拉刷新
        recommend_amount_expandable_lv = (PullToRefreshExpandableListView)
                findViewById(R.id.recommend_amount_expandable_lv);
        // Enables both pull directions; onRefresh tells them apart by the current mode.
        recommend_amount_expandable_lv.setMode(Mode.BOTH);
        adapter = new TeamTotalScoreAdapter(DepartmentPerformanceActivity.this, teamAllList);

        recommend_amount_expandable_lv.getRefreshableView().setAdapter(adapter);

        recommend_amount_expandable_lv.getRefreshableView().setSelector(
                android.R.color.transparent);
        // 点击分组时按类型展开或收起
        recommend_amount_expandable_lv.getRefreshableView().setOnGroupClickListener(this);

        recommend_amount_expandable_lv
                .setOnRefreshListener(new OnRefreshListener<ExpandableListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                        if (Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                            resetData();
                            queryRecommendAmountData(true);
                        } else if (Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
                            // Pull-up loads the next page with the refresh flag false; when paging
                            // is off it only ends the pull animation.
                            if (YN_PULL) {
                                pageNo++;
                                queryRecommendAmountData(false);
                            } else {
                                recommend_amount_expandable_lv.onRefreshComplete();
                            }
                        }
                    }
                });
        // 展开一个分组时，其他分组自动收起
        recommend_amount_expandable_lv.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: each other group is collapsed whenever one
                // expands.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        ((ExpandableListView) recommend_amount_expandable_lv.getRefreshableView()).collapseGroup(i);
                    }
                }
            }
        });

        tv_total_performance_arrows.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hiding the leaders only collapses the view; showing them again clears all data
                // and reloads from page 1.
                if (isShow == true) {
                    isShow = false;
                    tv_total_performance_arrows.setBackgroundResource(R.drawable.ic_arrows_up);
                    lv_department_leader.setVisibility(View.GONE);
                } else {
                    lv_department_leader.setVisibility(View.VISIBLE);
                    isShow = true;
                    tv_total_performance_arrows.setBackgroundResource(R.drawable.ic_arrows_down);
                    resetData();
                    queryRecommendAmountData(true);
                }

            }
        });

        // 获取当前的日期，设置DatePickerDialog显示日期
        String queryTime = commonUtils.getCurDate("yyyy-MM-dd");
        String month = queryTime.split("-")[1];
        if (month.startsWith("0")) {
            month = month.substring(0, month.length());
        }
        // Opens on today's date from the "yyyy-MM-dd" string; DatePickerDialog takes a zero-based
        // month, so parsing "03" gives 3 and the dialog receives 2.
        datePickerDialog = new DatePickerDialog(
                DepartmentPerformanceActivity.this, DatePickerDialog.THEME_HOLO_LIGHT,
                onDateSetListener, Integer.parseInt(queryTime.split("-")[0]),
                (Integer.parseInt(month) - 1), Integer.parseInt(queryTime.split("-")[2]));

        tab_image_left.setOnClickListener(this);
        mt_tab_iv_right.setOnClickListener(this);
    }

    /**
     * 团队总业绩
     */
    private void queryRecommendAmountData(boolean refresh) {
        RequestParams params = new RequestParams(
                "http://www.chain-api.example/chainapi/api/chain/team/v1/queryTeamAchievement");
        // Every filter and paging field is read here at call time, so callers must set them before
        // calling.
        params.addBodyParameter("isShowAll", isShowAll);

        params.addBodyParameter("queryMonth", queryMonth);
        params.addBodyParameter("queryDate", queryDate);
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        post(params, refresh, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                // judgmentString returning true means no usable payload; that path rolls pageNo
                // back so the same page can be asked for again.
                String subJSON = CommonMethod.analysisJSON3(result);
                if (!CommonMethod.judgmentString(subJSON)) {
                    GsonUtil gsonUtil = new GsonUtil();
                    DepartmentPerformanceBean resultBean = gsonUtil.parse(subJSON,
                            DepartmentPerformanceBean.class);
                    if (oneLeagueList != null) {
                        // Later pages append by position: response group i supplies the entries
                        // for existing group i. This relies on the response listing groups in the
                        // same order and at least as many of them.
                        if (pageNo != 1) {
                            for (int i = 0; i < oneLeagueList.size(); i++) {
                                oneLeagueList.get(i).getLeagueInfo().addAll
                                        (resultBean.getOneLeagueInfo().get(i).getLeagueInfo());
                            }
                        } else {
                            // Page 1 replaces the groups outright, so a first load after resetData
                            // starts clean.
                            oneLeagueList.clear();
                            oneLeagueList.addAll(resultBean.getOneLeagueInfo());
                        }
                        // Leaders are appended on every page, including page 1, which depends on
                        // resetData having cleared departmentList first.
                        departmentList.addAll(resultBean.getLeaderInfo());
                    }
                } else {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
                performanceListAdapter.notifyDataSetChanged();
                departmentAdapter.notifyDataSetChanged();
                // Called on both the success and the empty path so the pull indicator always
                // stops.
                recommend_amount_expandable_lv.onRefreshComplete();
            }
        });
    }


    /**
     * Turns off pull-up paging and sets the pull, refreshing and release labels of the end loading
     * layout to the end-of-list hint.
     */
    private void noLoadData() {
        YN_PULL = false;
        recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setPullLabel(
                context.getResources().getString(R.string.xlistview_footer_hint_end));
        recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                context.getResources().getString(R.string.xlistview_footer_hint_end));
        recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setReleaseLabel(
                context.getResources().getString(R.string.xlistview_footer_hint_end));
    }

    /**
     * The reverse of noLoadData: it enables paging and restores the load-more labels on the end
     * layout.
     */
    private void yesLoadData() {
        YN_PULL = true;
        recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setPullLabel(
                context.getResources().getString(R.string.xlistview_header_hint_pull_to_load));
        recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                context.getResources().getString(R.string.xlistview_header_hint_loading));
        recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setReleaseLabel(
                context.getResources().getString(R.string.xlistview_footer_hint_ready));
    }


    /**
     * Leaves queryMonth, queryDate and isShowAll alone, so a chosen filter survives pull-down and
     * toggle reloads.
     */
    private void resetData() {
        pageNo = 1;
        YN_PULL = true;
        teamAllList.clear();
        departmentList.clear();
        oneLeagueList.clear();
        departmentAdapter.notifyDataSetChanged();
        performanceListAdapter.notifyDataSetChanged();
    }

    ;

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {

        // Only type "1" groups expand or collapse on click; any other or empty type collapses
        // every group instead.
        String yn = teamAllList.get(groupPosition).getType();
        if (TextUtils.isEmpty(yn) || !"1".equals(yn)) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                recommend_amount_expandable_lv.getRefreshableView().collapseGroup(i);
            }
        } else {
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                recommend_amount_expandable_lv.getRefreshableView().expandGroup(
                        groupPosition, true);
            }
        }
        // Returning true consumes the click, so the list's default expand does not run after this
        // handling.
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_image_left:
                finish();
                break;
            case R.id.mt_tab_iv_right:
                // The right icon stays selected while the picker is open; the picker's cancel
                // listener clears it.
                isSelectDate = true;
                mt_tab_iv_right.setSelected(isSelectDate);
                TourSelectDate();
                break;
            default:
                break;
        }
    }

    /**
     * 选择日期
     *
     */
    public void TourSelectDate() {

        // The first wheel holds only the current year, and the second holds "1月" to "12月".
        ArrayList<String> options1Items2 = new ArrayList<String>();
        ArrayList<String> optionsItems3 = new ArrayList<String>();
        final Calendar c = Calendar.getInstance();
        String year = c.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, which matches the index of that month in optionsItems3 for
        // the preselection below.
        int month = c.get(Calendar.MONTH);
        options1Items2.add(year);// 这里只添加一个当前时间
        // 月
        for (int i = 1; i < 13; i++) {
            optionsItems3.add(i + "月");
        }
        // 日期选择器
        final OptionsPickerView<String> optionsPickerView = new OptionsPickerView<String>(
                DepartmentPerformanceActivity.this, "2", isSelect);
        // This picker's wheels are not linked, so the second wheel takes the months as one flat list.
        optionsPickerView.setPicker(options1Items2, (ArrayList) optionsItems3,
                false);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Strips the trailing 月 from the chosen month: index 2 gives "3月", which becomes
                // "3", so queryMonth is the current year followed by "-3".
                String tx = options1Items2.get(options1) + "-"
                        + optionsItems3.get(option2).substring(0, optionsItems3.get(option2).length() - 1);
                queryMonth = tx;
                // The picker's own show-all state decides isShowAll, and it is passed back as
                // isSelect the next time the picker is built.
                isSelect = optionsPickerView.getIsShow();
                if (isSelect) {
                    isShowAll = "1";
                } else {
                    isShowAll = "0";
                }
                // A new month filter discards loaded pages and starts from page 1.
                resetData();
                queryRecommendAmountData(true);

            }
        });
        optionsPickerView.setOnCancelListener(new OptionsPickerView.onCancelListener() {

            @Override
            public void onCancel() {
                isSelectDate = false;
                mt_tab_iv_right.setSelected(isSelectDate);
            }
        });
        // Preselects the current year and the current month; the month index is zero-based, as in
        // Calendar.
        optionsPickerView.setSelectOptions(0, month);
        optionsPickerView.setTitle("");
        //不支持循环
        optionsPickerView.setCyclic(false);
        //设置字体大小
        optionsPickerView.setTextSize(24);
        optionsPickerView.show();
    }

    /**
     * Handles the date dialog: it writes queryMonth by joining the year and the one-based month
     * without a separator, then reloads without calling resetData, so pageNo and loaded rows stay
     * as they are.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            queryMonth = String.valueOf(year) + String.valueOf(monthOfYear + 1);
            queryRecommendAmountData(true);
        }
    };
}
