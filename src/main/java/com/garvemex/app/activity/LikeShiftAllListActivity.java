/*
 * Pages through the user's liked shifts, sending the stored passenger coordinates and appending
 * each page to one list drawn by the adapter. Pull-down and pull-up gestures post messages to a
 * handler. Message 1 resets paging and refetches page 1, while message 2 advances the page only if
 * more data is expected. queryDate starts at "0" and is replaced by the value in each response,
 * which the next request sends back. An empty page turns off pull-up loading until the next reset.
 */
package com.garvemex.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.DiscoverAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.characteristicline.bean.ShiftList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我爱的班次全部显示
 */
public class LikeShiftAllListActivity extends BaseActivity implements View.OnClickListener{

	private ImageView mIvBack;
	private PullToRefreshListView mLvDetail;
	private DiscoverAdapter mAdapter;
	/**
	 * Holds only the latest page, while refresh_all_list is the adapter's list and is cleared and
	 * appended to in place.
	 */
	private List<ShiftList> mList;
	private LinearLayout mLlNoData;
	private ILoadingLayout endLabels;
	//总数据，每次加载的数据都加到总集合
	private List<ShiftList> refresh_all_list;
	//每页条数
	private static final int COUNT = 7;
	/**
	 * The page to restore when a request fails, so a failed pull-up retries the same page.
	 */
	private int oldPage = 1;
	private int page = 1;
	/**
	 * Sent as the "pageNo" parameter, so each request asks for 7 rows.
	 */
	protected int pageNo = COUNT;
	// 首次请求传0，之后使用服务器返回的值
	private String queryDate = "0";
	// 判断上拉加载方法是否可以继续调用
	private boolean YNPULL = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like_shift);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
		queryLoactionList(true);
	}

	@Override
	protected void initView() {
		mIvBack = (ImageView)findViewById(R.id.iv_back);
		mLvDetail = (PullToRefreshListView) findViewById(R.id.lv_search_detail);
		mLlNoData = (LinearLayout)findViewById(R.id.ll_no_data);
		refreshSetListView(mLvDetail);
		mList = new ArrayList<>();
		refresh_all_list = new ArrayList<>();
		mAdapter = new DiscoverAdapter(context,refresh_all_list);
		mLvDetail.setAdapter(mAdapter);
	}

	private void addListener(){
		mIvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_back:
				finish();
				break;
		}
	}

	private void queryLoactionList(boolean flag) {
		RequestParams rp = new RequestParams("http://www.coachtickets.example/com/yxd/pris/kedolaopen/special/guest/queryLikeShiftDataList.action");
		// "0" is sent for each coordinate that has not been saved.
		rp.addBodyParameter("userLong", SaveData.getString(this,"passengerLongitude","0"));
		rp.addBodyParameter("userLat",SaveData.getString(this,"passengerLatitude","0"));
		rp.addBodyParameter("page",String.valueOf(page));
		rp.addBodyParameter("pageNo",String.valueOf(pageNo));
		rp.addBodyParameter("queryDate",queryDate);
		post(rp, flag, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				JSONObject ob = CommonMethod.analysisJSON(result);
				if(ob != null){
					try {
						// queryDate is taken before the code check, so the next request carries
						// the server's latest value even after a non-success reply.
						queryDate = ob.getString("queryDate");
						if(ob.getString("code").equals("000000")){
							mList = new Gson().fromJson(ob.getString("shiftList"), new TypeToken<List<ShiftList>>() {}.getType());
							// An empty page marks the end of the data: the footer switches to its
							// end label and handler message 2 stops advancing page.
							if(mList.size()==0){
								CommonMethod.pullUpEnd(endLabels);
								YNPULL = false;
							}else{
								YNPULL = true;
								CommonMethod.pullUp(endLabels);
							}
							refresh_all_list.addAll(mList);
							if(refresh_all_list.size() == 0){
								mLlNoData.setVisibility(View.VISIBLE);
							}else{
								mLlNoData.setVisibility(View.GONE);
							}
							mAdapter.notifyDataSetChanged();
							mLvDetail.onRefreshComplete();

						}
					}catch (Exception e){
						// Rolls back the increment so the next pull-up asks for the same page
						// again. For example, a failure on page 3 with oldPage 2 sets page back to
						// 2.
						page = oldPage;
						e.printStackTrace();
					}
				}else{
					page = oldPage;
					mLlNoData.setVisibility(View.VISIBLE);
				}
				// Reached on every outcome of this callback, including a non-"000000" code, so the
				// pull indicator always stops.
				mLvDetail.onRefreshComplete();
			}
		});
	}
	/*
	 * 给下拉刷新控件设置上下拉框样式
	 */
	private void refreshSetListView(PullToRefreshListView p){
		// BOTH enables pull-down refresh and pull-up loading. The header proxy gets the common
		// pull text, and the footer proxy is kept in endLabels so responses can switch it between
		// its more and end labels.
		p.setMode(PullToRefreshBase.Mode.BOTH);
		CommonMethod.pullText(p.getLoadingLayoutProxy(true, false));
		if(endLabels == null){
			endLabels = p.getLoadingLayoutProxy(false, true);
		}
		CommonMethod.pullUp(endLabels);
		p.setOnRefreshListener(listener2);
	}

	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The gesture callbacks only queue messages, so the handler does the work after the
			// listener has returned.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}

		@Override
		public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Created with the activity, so it runs on the main thread's looper and can update views
	 * directly.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){
				case 1:{
					resetData();
					queryLoactionList(false);
					break;
				}
				case 2:{
					if(YNPULL){
						oldPage = page;
						page ++;
						queryLoactionList(false);
					}else{
						// With no more data the request is skipped, but the pull indicator must
						// still be stopped.
						mLvDetail.onRefreshComplete();
					}
				}
			}
			return false;
		}
	});
	private void resetData(){
		//开始请求的页数
		oldPage = 1;
		page = 1;
		queryDate = "0";
		//判断上拉加载是否可用
		YNPULL = true;
		// Both lists are cleared and the adapter notified before the refetch, so page 1 does not
		// end up appended after the old rows.
		mList.clear();
		refresh_all_list.clear();
		mAdapter.notifyDataSetChanged();
	}
}
