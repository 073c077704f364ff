/*
 * Shows a paged list of first-level credit entries in its own layout, filled by an
 * OneLevelCreditOreAdapter. initMethod builds the views, resets the page counters and requests
 * page 1. Pull gestures reach handler through listener2: pull-down resets and reloads, and pull-up
 * increments pageNo while YNPULL allows it. Replies are appended to the list the adapter shares,
 * and the empty view is shown when nothing has been loaded.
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
import com.garvemex.app.common.enjoy.tour.chain.adapter.OneLevelCreditOreAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 一级授信额度流水
 */
public class OneLevelCreditOreActivity extends BaseActivity{
	private TextView mt_tab_text,tv_message;
	private PullToRefreshListView lv_onelevel_list;
	private ArrayList<LockAndUnlockBean> oneLevelCreditList;
	private OneLevelCreditOreAdapter adapter;
	/**
	 * Sent with each request; resetData empties it before every reload.
	 */
	private String queryDate = "";
	/**
	 * Set from the size of the last reply. It decides whether the next pull-up fetches or only
	 * ends the refresh.
	 */
	private Boolean YNPULL = true;
	private ILoadingLayout endLabels;
	/**
	 * Pages start at 1 and hold 30 rows. A shorter reply means there is nothing more to load.
	 */
	private int pageNo = 1, pageCount = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onelevel_ore_credit);

		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		// Runs after initView because it touches the list and the adapter created there.
		resetData();
		getOneLevelCreditData();
	}

	@Override
	protected void initView() {

		String member = getIntent().getStringExtra("member");
		oneLevelCreditList = new ArrayList<LockAndUnlockBean>();

		mt_tab_text = (TextView) findViewById(R.id.mt_tab_text);
		tv_message = (TextView) findViewById(R.id.tv_message);
		
		//列表
		lv_onelevel_list = (PullToRefreshListView) findViewById(R.id.lv_onelevel_list);
		adapter = new OneLevelCreditOreAdapter(OneLevelCreditOreActivity.this, oneLevelCreditList);
		// listener2 is a field, so it already exists when it is handed over here. The layout
		// returned is kept for later footer label changes.
		endLabels = CommonMethod.refreshSetListView(lv_onelevel_list, endLabels, listener2);
		lv_onelevel_list.setAdapter(adapter);

		// The plain title appears only when the "member" extra equals "member". A null or
		// different extra gets the frozen title.
		if (!TextUtils.isEmpty(member) && "member".equals(member)) {
			mt_tab_text.setText("一级授信额度流水");
			tv_message.setText("一级授信额度流水");
		}else {
			mt_tab_text.setText("一级授信额度流水(冻结)");
			tv_message.setText("一级授信额度流水(冻结)");
		}
	}

	//查询一级授信额度流水
	private void getOneLevelCreditData(){
		RequestParams params = new RequestParams("https://www.chain-service.example/chainapi/api/chain/member/v1/queryChainSerial");
		params.addBodyParameter("type", "C02003");
		params.addBodyParameter("queryDate", queryDate);
		params.addBodyParameter("pageCount", String.valueOf(pageCount));
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		post(params, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String sReqMsg) {
				if (!"000000".endsWith(sReqMsg)) {
					String sJson = CommonMethod.analysisJSON1(sReqMsg);
					if (!TextUtils.isEmpty(sJson)) {
						new GsonUtil();
						LockAndUnlockListBean lockAndUnlockListBean = GsonUtil.parse(sJson, LockAndUnlockListBean.class);
						if (null != lockAndUnlockListBean) {
							List<LockAndUnlockBean> tzlist = lockAndUnlockListBean.getTzlist();
							if (null != tzlist) {
								// For example, 30 rows keeps pull-up enabled, while 7 rows puts
								// the footer in its end state and clears YNPULL.
								if (tzlist.size() < pageCount) {
									CommonMethod.pullUpEnd(endLabels);
									YNPULL = false;
								} else {
									YNPULL = true;
									CommonMethod.pullUp(endLabels);
								}
								if (tzlist.size() > 0) {
									// New rows are added after the earlier pages; only resetData
									// empties the list.
									oneLevelCreditList.addAll(tzlist);
								}
							}
						}
						
					}else {
						// No usable JSON: the handler already incremented pageNo, so it is stepped
						// back to retry the same page on the next pull-up.
						if (pageNo > 1) {
							pageNo --;
						}
					}
					adapter.notifyDataSetChanged();
					// Ends the pull animation whatever the parse produced.
					lv_onelevel_list.onRefreshComplete();
					// Visibility follows the total of all pages loaded, so an empty follow-up page
					// leaves earlier rows visible.
					if (oneLevelCreditList.size() > 0) {//有数据
						lv_onelevel_list.setVisibility(View.VISIBLE);
						findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
						findViewById(R.id.rl_empty).setVisibility(View.GONE);
					}else {
						lv_onelevel_list.setVisibility(View.GONE);
						findViewById(R.id.ll_title).setVisibility(View.GONE);
						findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
						//上拉刷新状态归位
						CommonMethod.pullUpEnd(endLabels);
						// Pull-up is also disabled when the list is empty, so pulling up on the
						// empty view does not request page 2.
						YNPULL = false;
					}
				} else {
					// Nothing is parsed here; the page advance is undone and the spinner is
					// stopped.
					if (pageNo > 1) {
						pageNo--;
					}
					lv_onelevel_list.onRefreshComplete();
				}
			}
		});
	}




	/**
	 * 刷新
	 */
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A reload clears all state before it requests page 1.
			case 1:
				resetData();
				getOneLevelCreditData();
				break;
			case 2:
				if (YNPULL) {
					pageNo++;
					getOneLevelCreditData();
				}else {
					// Completing the refresh is still needed when no request is sent, or the
					// footer stays in its loading state.
					lv_onelevel_list.onRefreshComplete();
				}
				break;

			default:
				break;
			}
		};
	};
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		};

		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		};
	};

	/**
	 * 重置
	 */
	private void resetData(){
		// The adapter holds a reference to this list, so it is cleared rather than replaced, and
		// the adapter is then told to redraw.
		pageNo = 1;
		queryDate = "";
		YNPULL = true;
		oneLevelCreditList.clear();
		adapter.notifyDataSetChanged();
	}

}
