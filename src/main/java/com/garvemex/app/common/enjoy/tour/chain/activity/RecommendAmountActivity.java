/*
 * Lists team entries in an expandable list, loaded from the chain service five at a time with
 * pull-down reload and pull-up paging. The header text comes from the "teamPeople" extra. One
 * refresh listener tells the two gestures apart by the list's current mode. Replies are appended
 * to teamAllList, which the adapter shares, and noLoadData or yesLoadData sets YN_PULL and the
 * footer labels from the page size. Group clicks expand or collapse only groups whose type is "1",
 * and an expand listener keeps at most one group open at a time.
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
 * 推荐金额
 */
@SuppressLint("NewApi")
public class RecommendAmountActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener{
	private TextView tv_recommend_amount;
	private PullToRefreshExpandableListView recommend_amount_expandable_lv;
	private TeamTotalScoreAdapter adapter;
	/**
	 * Holds every page loaded so far, and group positions index into it. The adapter is built on
	 * this same list, so it must be changed in place.
	 */
	protected ArrayList<MemberBean> teamAllList;
	private String  queryDate = "";
	/**
	 * pageNo is 1-based. Each request asks for pageCount (5) rows, and a shorter reply marks the
	 * last page.
	 */
	private int pageNo = 1, pageCount = 5;
	/**
	 * Gates pull-up loading. Only noLoadData, yesLoadData and resetData change it.
	 */
	private Boolean YN_PULL = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_amount);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		resetData();
		// The first load passes true; pull-up loads pass false. The flag is handed on unchanged as
		// post's second argument.
		queryRecommendAmountData(true);
	}

	@Override
	protected void initView() {
		teamAllList = new ArrayList<MemberBean>();
		tv_recommend_amount = (TextView) findViewById(R.id.tv_recommend_amount);
		
		String teamPeople = getIntent().getStringExtra("teamPeople");
		
		tv_recommend_amount.setText(teamPeople);
		
		recommend_amount_expandable_lv = (PullToRefreshExpandableListView)findViewById(R.id.recommend_amount_expandable_lv);
		// BOTH lets one onRefresh listener handle both ends. getCurrentMode tells which end was
		// pulled.
		recommend_amount_expandable_lv.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new TeamTotalScoreAdapter(RecommendAmountActivity.this, teamAllList);
		recommend_amount_expandable_lv.getRefreshableView().setAdapter(adapter);
		recommend_amount_expandable_lv.getRefreshableView().setSelector(android.R.color.transparent);//去掉点击时的选中背景
		recommend_amount_expandable_lv.getRefreshableView().setOnGroupClickListener(this);
		recommend_amount_expandable_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				// Pull-down starts over from page 1 and discards all loaded groups before
				// fetching.
				if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {//下拉刷新
					resetData();
					queryRecommendAmountData(true);
				} else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {//上拉加载
					// After the last page, pull-up does not request anything and only stops the
					// refresh indicator.
					if (YN_PULL) {
						pageNo ++;
						queryRecommendAmountData(false);
					}else {
						recommend_amount_expandable_lv.onRefreshComplete();
					}
				}
			}
		});
		//同一时间只展开一组
		recommend_amount_expandable_lv.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				// Collapses every group except the one just expanded. With groups 0–3 and group 2
				// opened, groups 0, 1 and 3 are collapsed.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						((ExpandableListView) recommend_amount_expandable_lv.getRefreshableView()).collapseGroup(i);
					}
				}
			}
		});
	}

	//查询推荐金额
	private void queryRecommendAmountData(boolean boolean1){
		RequestParams params = new RequestParams("https://www.chain-service.example/chainapi/api/chain/team/v1/queryTeamList");
		params.addBodyParameter("queryDate", queryDate);
		params.addBodyParameter("pageCount", String.valueOf(pageCount));
		params.addBodyParameter("pageNo", String.valueOf(pageNo));

		post(params, boolean1, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String sReqMsg) {
				String sJson = CommonMethod.analysisJSON3(sReqMsg);
				// The reply is parsed only when judgmentString does not flag the extracted JSON;
				// otherwise the page advance is undone.
				if (!CommonMethod.judgmentString(sJson)) {
					new GsonUtil();
					MemberListBean memberListBean = GsonUtil.parse(sJson, MemberListBean.class);
					if (null != memberListBean) {
						List<MemberBean> tdlist = memberListBean.getTdlist();
						if (null != tdlist) {
							// For example, 5 rows keeps pull-up on with the normal labels, while 3
							// rows switches the footer to the end hint and clears YN_PULL.
							if (tdlist.size() < pageCount) {
								noLoadData();
							}else {
								yesLoadData();
							}
							// Added after the page check, so an empty but non-null page is
							// appended as nothing while still ending paging.
							teamAllList.addAll(tdlist);
						}else {
							// A reply without a list undoes the pull-up's pageNo++ so the same
							// page is asked for again. Page 1 stays at 1.
							if (pageNo > 1) {
								pageNo --;
							}
						}
					}
				}else {
					if (pageNo > 1) {
						pageNo --;
					}
				}
				// Runs on every branch, so the list redraws and the spinner stops even when
				// parsing fails.
				adapter.notifyDataSetChanged();
				recommend_amount_expandable_lv.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 没有数据加载了
	 */
	private void noLoadData(){
		// All three footer states show the end hint, so a later pull-up reads as "no more" rather
		// than "loading".
		YN_PULL = false;
		recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
		recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
		recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_end));
	}
	/**
	 * 还有数据可加载
	 */
	private void yesLoadData(){
		// Restores the normal pull, loading and release labels on the footer, after noLoadData may
		// have replaced them.
		YN_PULL = true;
		recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getString(R.string.xlistview_header_hint_pull_to_load));
		recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel(context.getResources().getString(R.string.xlistview_header_hint_loading));
		recommend_amount_expandable_lv.getLoadingLayoutProxy(false, true).setReleaseLabel(context.getResources().getString(R.string.xlistview_footer_hint_ready));
	}

	/**
	 * 重置
	 */
	private void resetData(){
		// Footer labels are left as they are; they change only when the next reply arrives.
		pageNo = 1;
		YN_PULL = true;
		teamAllList.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 当组被点击时回调
	 */
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		
		// The group position indexes teamAllList directly, which works because the adapter is
		// built on this list.
		String type = teamAllList.get(groupPosition).getType();
		if (!TextUtils.isEmpty(type) && "1".equals(type)) {
			if (parent.isGroupExpanded(groupPosition)) {//这组被展开了
				parent.collapseGroup(groupPosition);
			}else {
				// Expanding fires onGroupExpand, which collapses every other group.
				recommend_amount_expandable_lv.getRefreshableView().expandGroup(groupPosition, true);//第二个参数表示展开时是否使用动画
			}
		}else {
			// Clicking a group whose type is not "1" collapses every group, including the one
			// clicked.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				recommend_amount_expandable_lv.getRefreshableView().collapseGroup(i);
			}
		}
		// Returning true marks the click as handled, so the list's own expand and collapse toggle
		// does not also run.
		return true;
	}

}
