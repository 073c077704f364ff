/*
 * Shows a paged, pull-to-refresh list of smelting records, 10 per page, filtered by an apply
 * status taken from the launching intent's "type" extra. initMethod binds the views, resets state
 * and loads page 1 once. Later loads come only from pull gestures routed through listener2 to the
 * handler: message 1 reloads from page 1, and message 2 fetches the next page while YNPULL allows.
 * Each reply appends to dataLists, which the adapter shares, and switches between the list with
 * its title row and the empty view.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.AlreadySmeltListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.AlreadySmeltBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.AlreadySmeltListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 已冶炼金额
 *
 */
public class AlreadySmeltActivity extends BaseActivity {

	private PullToRefreshListView lv_already_smelt;// 已冶炼列表
	private ArrayList<AlreadySmeltBean> dataLists = new ArrayList<AlreadySmeltBean>();
	private ILoadingLayout endLabels;// 底部加载更多的默认状态
	private AlreadySmeltListAdapter adapter;
	private LinearLayout ll_title_already;
	/**
	 * 查询日期
	 */
	private String queryDate = "";
	/**
	 * 	申请状态
	 */
	private String applyStats = "";
	/**
	 * 是否加载更多
	 */
	private Boolean YNPULL = true;
	/**
	 * 当前页
	 */
	private int pageNo = 1;
	/**
	 * 页面数据最大条数
	 */
	private int pageCount = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_already_smelt);
		initMethod();
	}

	protected void initMethod() {
		initView();
		// initView must run first, because resetData changes the list's visibility and calls
		// notifyDataSetChanged on the adapter, and initView creates both.
		resetData();
		getQuerySmeltSerial();
	}

	protected void initView() {
		lv_already_smelt = (PullToRefreshListView) findViewById(R.id.lv_already_smelt);
		ll_title_already = (LinearLayout) findViewById(R.id.ll_title_already);
		adapter = new AlreadySmeltListAdapter(AlreadySmeltActivity.this,
				dataLists);
		lv_already_smelt.setAdapter(adapter);
		endLabels = CommonMethod.refreshSetListView(this.lv_already_smelt,
				this.endLabels, listener2);

	}

	/**
	 * 获取已冶炼金额
	 */
	private void getQuerySmeltSerial() {
		String url = "https://www.chain-service.example/chainapi/api/chain/ore/v1/querySmeltSerial";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("queryDate", queryDate);
		params.addBodyParameter("pageCount", String.valueOf(pageCount));
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		params.addBodyParameter("applyStats", applyStats);
		post(params, true,new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if (!"000000".endsWith(result)) {
					String values = CommonMethod.analysisJSON1(result);
					if (!TextUtils.isEmpty(values)) {
						GsonUtil js = new GsonUtil();
						AlreadySmeltListBean alreadySmeltListBean = GsonUtil.parse(
								values, AlreadySmeltListBean.class);
						if (alreadySmeltListBean != null) {
							// The rows come from the sxjelist field of the parsed values object.
							List<AlreadySmeltBean> list = alreadySmeltListBean.getSxjelist();
							if (list != null) {
								// Same last-page rule as the address list: 7 rows with pageCount
								// 10 stop further paging, while 10 rows allow another pull-up.
								if (list.size() < pageCount) {
									CommonMethod.pullUpEnd(endLabels);
									YNPULL = false;
								} else {
									YNPULL = true;
									CommonMethod.pullUp(endLabels);
								}
								if (list.size() > 0) {
									dataLists.addAll(list);

								}
							}
						}

					} else {
						// Rolls back the page a pull-up advanced when values is empty, keeping
						// pageNo at 1 or above.
						if (pageNo > 1) {
							pageNo--;
						}

					}
					adapter.notifyDataSetChanged();
					lv_already_smelt.onRefreshComplete();
					// With no rows at all, the empty view replaces the list and title row, and
					// paging stays off until a pull-down reset.
					if (dataLists.size() > 0) {
						lv_already_smelt.setVisibility(View.VISIBLE);
						ll_title_already.setVisibility(View.VISIBLE);
						findViewById(R.id.rl_empty).setVisibility(View.GONE);
					} else {
						findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
						ll_title_already.setVisibility(View.GONE);
						lv_already_smelt.setVisibility(View.GONE);
						CommonMethod.pullUpEnd(endLabels);
						YNPULL = false;

					}

				} else {
					if (pageNo > 1) {
						pageNo--;
					}
					lv_already_smelt.onRefreshComplete();
				}
			}
		});

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 向下刷新
			case 1:
				resetData();
				getQuerySmeltSerial();
				break;
			// 向上加载更多
			case 2:
				// With YNPULL false no request is sent; onRefreshComplete is still called so the
				// pull-up indicator stops.
				if (YNPULL) {
					pageNo++;
					getQuerySmeltSerial();
				} else {
					lv_already_smelt.onRefreshComplete();
				}
				break;
			}
		}
	};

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

	/**
	 * 重置data
	 */
	private void resetData() {
		pageNo = 1;
		queryDate = "";
		YNPULL = true;
		// A null extra keeps the previous applyStats, which starts as "".
		if (getIntent().getStringExtra("type") != null) {
			applyStats = getIntent().getStringExtra("type");
		}
		// The list is shown and the empty view hidden before the request; the reply then decides
		// which one stays visible.
		lv_already_smelt.setVisibility(View.VISIBLE);
		findViewById(R.id.rl_empty).setVisibility(View.GONE);
		dataLists.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控/拦截/屏蔽返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
