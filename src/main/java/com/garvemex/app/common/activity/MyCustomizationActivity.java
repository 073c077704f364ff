/*
 * Shows the user's custom trips as a paged pull-to-refresh list. queryCustomList posts the page,
 * the page size and queryDate, appends the returned customList to mCustomLists and lets the
 * adapter redraw. Pull-down resets all paging state and reloads page 1, while pull-up asks for the
 * next page only while the last page was full. Refresh gestures are posted to handler as messages
 * 1 and 2 rather than handled inline. Tapping a row acts on the last digit of its status, and only
 * digit 3 opens a detail screen.
 */
package com.garvemex.app.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.MyCustomizationAdapter;
import com.garvemex.app.common.bean.customList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我的定制
 */
public class MyCustomizationActivity extends BaseActivity {

	private Context context;
	private PullToRefreshListView list_show;
	private ImageView tvMessage;

	
	MyCustomizationAdapter adapter;
	ILoadingLayout endLabels;// 上拉提示

	List<customList> mCustomLists;// 我的定制 列表

	/**
	 * page is rolled back to oldPage whenever a request fails, so a failed pull-up retries the
	 * same page. Example: on page 1, a pull-up sets oldPage 1 and page 2; if that request fails,
	 * page returns to 1.
	 */
	int oldPage = 1;// 上一次成功请求的 页数
	int page = 1;// 页码
	int pageCount = 10;// 一页返回的条数

	/**
	 * Becomes false once a page returns fewer than pageCount items; after that, pull-up only
	 * closes the refresh indicator.
	 */
	Boolean YNPULL = true;// 是否允许上拉

	/**
	 * Sent with each page request and replaced by the "queryDate" in each reply, or by "0" if the
	 * reply has none; pull-down resets it.
	 */
	String queryDate = "0";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mycustomizationactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		onItemClick();
		// true for the first load; the refreshes pass false. The flag goes to post unchanged.
		queryCustomList(true);
	}

	@Override
	protected void initView() {
		list_show = (PullToRefreshListView) findViewById(R.id.list_show);
		tvMessage = (ImageView) findViewById(R.id.tvMessage);

		context = this;
		mCustomLists = new ArrayList<customList>();
		refreshSetListView(list_show);

		adapter = new MyCustomizationAdapter(context, mCustomLists, new MyCustomizationAdapter.backQx() {

			@Override
			public void cancelCustomization(int i) {
				// Marks the row locally without reloading; the last digit, 4, makes a later tap
				// show the cancelled message.
				mCustomLists.get(i).setCustomStatus("055004");
				adapter.notifyDataSetChanged();
			}
		});
		list_show.setAdapter(adapter);

	}

	/**
	 * 查询现有定制行程
	 */
	private void queryCustomList(Boolean YN) {
		// Hidden before each request and shown again only if the list is still empty afterwards.
		tvMessage.setVisibility(View.GONE);

		RequestParams params = new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/queryCustomList.action");
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pageNo", pageCount + "");
		params.addBodyParameter("queryDate", queryDate);
		post(params, YN, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {// 请求失败
					// When rows are already shown, a failure only shows a message; when there are
					// none, the empty view appears.
					if (mCustomLists.size() > 0) {
						showContent(R.string.net_erro);
					} else {
						tvMessage.setVisibility(View.VISIBLE);
					}
					page = oldPage;
				} else {// 请求成功
					JSONObject result1 = CommonMethod.analysisJSON(result);
					if (result1 == null) {
						if (mCustomLists.size() == 0) {
							tvMessage.setVisibility(View.VISIBLE);
						}
						page = oldPage;
					} else {
						try {
							try {
								queryDate = result1.getString("queryDate");
							} catch (Exception e) {
								queryDate="0";
							}
							
							List<customList> myUpList=new ArrayList<customList>();
							myUpList= new Gson().fromJson(result1.getString("customList"),new TypeToken<List<customList>>() {}.getType());
							// Rows are appended, which is why pull-down must clear the list first
							// through resetData.
							mCustomLists.addAll(myUpList);
							// With pageCount 10, a reply of 10 rows keeps pull-up enabled, while 7
							// rows marks the end.
							if(myUpList.size()==pageCount){// 满一页 允许继续上拉
								YNPULL=true;
								CommonMethod.pullUp(endLabels);
							}else{
								CommonMethod.pullUpEnd(endLabels);
								YNPULL=false;
							}
							if (mCustomLists.size() == 0) {
								tvMessage.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							page = oldPage;
							if (mCustomLists.size() == 0) {
								tvMessage.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				// Runs on every outcome, so the refresh indicator is always closed.
				list_show.onRefreshComplete();
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void onItemClick() {
		// Item点击事件
		list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg,
					long arg3) {
				// The reported position is treated as one past the adapter index.
				int arg2 = arg-1;
				// 获取点击行
				// 取状态码最后一位
				customList mCustomList=adapter.getItem(arg2);
				String memoString = mCustomList.getCustomStatus();
				// Only the final character is parsed. For example, a status ending in 3 opens
				// EShiftInfoActivity with the row's two unique ids.
				int stringLength = Integer.parseInt(memoString.substring(memoString.length() -1, memoString.length()));
				
				switch (stringLength) {
					case 1:
						showContent("暂无司机接单");
						break;
					case 2:
						showContent("司机抢单中");
						break;
					case 3:// 司机接单  跳转到司机接单界面
						Intent shiftInfoActivity = new Intent(MyCustomizationActivity.this, EShiftInfoActivity.class);
						shiftInfoActivity.putExtra("execPriceUnique", mCustomList.getExecPriceUnique());
						shiftInfoActivity.putExtra("execBusCodeUnique", mCustomList.getExecBusCodeUnique());
						startActivity(shiftInfoActivity);
						break;
					case 4:
						showContent("该行程已取消");
						break;
					case 5:
						showContent("该行程已完成");
						break;
					default:
						break;
					}
			}
		});
	}

	/**
	 * 设置 ListView 的属性
	 */
	private void refreshSetListView(PullToRefreshListView refreshListView) {
		// BOTH enables pull-down and pull-up; endLabels is kept in a field so that queryCustomList
		// can switch its text between "more" and "end".
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		// 下拉时所提示的语句
		ILoadingLayout startLabels = refreshListView.getLoadingLayoutProxy(true, false);
		CommonMethod.pullText(startLabels);

		if (endLabels == null) {
			// 上拉时所提示的语句
			endLabels = refreshListView.getLoadingLayoutProxy(false, true);
		}
		CommonMethod.pullUp(endLabels);

		refreshListView.setOnRefreshListener(listener2);
	}

	/**
	 * 刷新监听事件
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 下拉刷新
				resetData();
				queryCustomList(false);
				break;
			case 2:// 上拉
				if (YNPULL) {
					// oldPage remembers the last good page before page advances.
					oldPage = page;
					page += 1;
					queryCustomList(false);
				} else {
					list_show.onRefreshComplete();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 重置data
	 */
	private void resetData() {
		// Clearing and notifying before the new request keeps the old rows from mixing with the
		// new page 1.
		oldPage = 1;
		page = 1;
		queryDate = "0";
		mCustomLists.clear();
		YNPULL = true;
		adapter.notifyDataSetChanged();
	}
}
