/*
 * Lists the charter offers received for one order, page by page, with pull-to-refresh.
 * queryBuscharterOfferListById posts the order number, page size, page number and a start time,
 * then appends the offers to mOfferLists, the same list the adapter displays. Pull-down and
 * pull-up go through handler messages 1 and 2: pull-down resets paging and reloads, and pull-up
 * asks for the next page only while YNPULL allows it. Results from the detail screen are turned
 * into an orderState extra and passed back with 903.
 */
package com.garvemex.app.charterebus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.charterebus.adapter.OfferListAdapter;
import com.garvemex.app.charterebus.bean.offerList;
import com.garvemex.app.charterebus.bean.orderlist;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**包车报价列表*/
public class OfferListActivity extends BaseActivity {
	OfferListAdapter adapter;
	private PullToRefreshListView list_show;// 列表展示对象
	private RelativeLayout no_show;
	/** 当前订单 */
	private orderlist mOrderlist;
	ArrayList<offerList> mOfferLists;

	/**
	 * oldPage holds the last good page so a failed request can set page back.
	 */
	int oldPage = 1;
	int page = 1;
	int pageCount = 10;
	/**
	 * Set to false once a page returns fewer than pageCount offers, which stops further pull-up
	 * requests.
	 */
	Boolean YNPULL = true;

	/** 刷新提示对象  */
	ILoadingLayout  endLabels;
	/** 请求分页刷新标识 */
	private String starPageTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offerlistactivity);
		initMethod();// 初始化数据
	}

	@Override
	protected void initMethod() {
		initView();
		// The first load passes true for YN and the refresh loads pass false; YN goes straight to
		// post.
		queryBuscharterOfferListById(true);
	}

	@Override
	protected void initView() {
		no_show = (RelativeLayout) findViewById(R.id.no_show);
		mOrderlist = (orderlist) getIntent().getSerializableExtra("mOrderlist");
		list_show = (PullToRefreshListView) findViewById(R.id.list_show);
		endLabels = CommonMethod.refreshSetListView(list_show, endLabels, listener2);
		// The adapter holds this same list, so addAll or clear followed by notifyDataSetChanged
		// updates the rows.
		mOfferLists = new ArrayList<offerList>();
		adapter = new OfferListAdapter(this, mOfferLists, mOrderlist);
		list_show.setAdapter(adapter);
	}

	/**包车报价列表*/
	private void queryBuscharterOfferListById(final Boolean YN) {
		no_show.setVisibility(View.GONE);
		RequestParams params = new RequestParams("http://www.app.example//com/yxd/pris/kedolaopen/buscharter/queryBuscharterOfferListById.action");
		params.addBodyParameter("orderNo", mOrderlist.getOrderNo());
		params.addBodyParameter("pageModel.pageCount", "" + pageCount);
		params.addBodyParameter("pageModel.pageNumber", "" + page);
		// Page 1 sends the current time from CommonMethod.getNewTime; later pages send
		// starPageTime instead.
		if(page == 1){
			params.addBodyParameter("pageModel.starPageTime", CommonMethod.getNewTime());
		}else{
			params.addBodyParameter("pageModel.starPageTime", starPageTime);
		}
		post(params, YN,new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if (("onError").equals(result)) {// 网络连接错误
					showContent(R.string.net_erro);
					// Undo the page increment so the next pull-up asks for the same page again.
					page = oldPage;
				} else {
					JSONObject data = CommonMethod.bcAnalysisJSON(result);
					if (data == null) {
						page = oldPage;
					} else {
						try {
							ArrayList<offerList> myUpList = new ArrayList<offerList>();
							myUpList = new Gson().fromJson(data.getString("offerList"),
									new TypeToken<List<offerList>>() {
									}.getType());

							mOfferLists.addAll(myUpList);
							// With pageCount 10, a reply of 7 offers shows the end label and sets
							// YNPULL to false. A reply of exactly 10 keeps pull-up enabled, even
							// if the next page turns out empty.
							if (myUpList.size() < pageCount) {// 判断是否到最底部参数
								CommonMethod.pullUpEnd(endLabels);
								YNPULL = false;
							} else {
								YNPULL = true;
								CommonMethod.pullUp(endLabels);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// This runs after every reply, failures included, so the empty view and the
				// refresh spinner are always updated.
				if (mOfferLists.size() > 0) {
					no_show.setVisibility(View.GONE);
				} else {
					no_show.setVisibility(View.VISIBLE);
				}
				list_show.onRefreshComplete();
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 刷新数据 */
	private void resetData() {
		// Clears the list and paging before a pull-down reload, so the reload starts again at page
		// 1.
		oldPage = 1;
		page = 1;
		mOfferLists.clear();
		YNPULL = true;
		adapter.notifyDataSetChanged();
	}

	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The refresh callbacks post messages instead of loading directly; handler then runs
			// the load from its own queue.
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
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				resetData();
				queryBuscharterOfferListById(false);
				break;
			case 2:
				if (YNPULL) {
					// Save the current page before advancing, so the failure paths can roll back.
					oldPage = page;
					page = page + 1;
					queryBuscharterOfferListById(false);
				} else {
					// No more pages: just stop the pull-up indicator.
					list_show.onRefreshComplete();
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both outcomes close this list with result 903. A 903 from the detail screen becomes
		// orderState "210006", and a 902 becomes "210007".
		if (902==requestCode) {
			if(resultCode==903){
				Intent intent = new Intent();
				intent.putExtra("orderState", "210006");
				setResult(903,intent);
				finish();
			}else if (resultCode==902) {
				Intent intent = new Intent();
				intent.putExtra("orderState", "210007");
				setResult(903,intent);
				finish();
			}
		}
	}
}
