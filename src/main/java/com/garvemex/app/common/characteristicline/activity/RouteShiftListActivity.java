/*
 * Loads pages of shifts and lines from a server into one list shown by RouteFlightListAdapter.
 * Pulling down resets the paging state and reloads page 1; pulling up requests the next page while
 * mIsPull allows. The filter values travel to RouteScreenActivity and come back through
 * onActivityResult, which resets and re-queries. Each response appends rows, may open
 * RecommendActivity once, and sets whether more pages can be pulled. If the list is still empty
 * after a parsed response, this screen finishes and opens PassengerStartArrangeActivity.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.characteristicline.adapter.RouteFlightListAdapter;
import com.garvemex.app.common.characteristicline.bean.LineList;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.ShiftChiefRecom;
import com.garvemex.app.common.characteristicline.bean.ShiftList;
import com.garvemex.app.common.characteristicline.bean.ShiftListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RouteShiftListActivity extends BaseActivity {
	/**
	 * The filter screen's result is used only when it returns with this request code and result
	 * code 902.
	 */
	private static final int REQUEST_CODE = 903;
	private PullToRefreshListView mListView;
	private RouteFlightListAdapter mAdapter;
	protected List<PolyListShiftBean> mPolyBean;
	protected PolyListShiftBean mShiftBean;

	/**
	 * This becomes false once a page returns neither shifts nor lines. Pull-up then only ends the
	 * refresh indicator and sends no request.
	 */
	private boolean mIsPull = true;
	protected int mOldPage = 1;
	protected int mPage = 1;
	/**
	 * mPage is sent as page, starting at 1. mPageNo is always sent as pageNo with the value 10.
	 */
	protected int mPageNo = 10;
	/**
	 * This is sent with each request and replaced by each parsed response's queryDate. resetData
	 * sets it back to "0".
	 */
	protected String mQueryDate = "0";
	private String mTime;

	protected MyTab mTab;
	/**
	 * Filters start empty, while the filter screen returns null for an "all" group. The
	 * TextUtils.isEmpty checks treat both the same way.
	 */
	protected String mChoicePlat="";
	protected String mChoiceTime="";
	protected String mChoiceCar="";
	protected String mChoiceLately="";
	protected ILoadingLayout endLabels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_shift_list);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// initView must run first because it creates mPolyBean and mAdapter, which resetData
		// clears and notifies.
		initView();
		resetData();
		queryShiftList(true);
	}

	@Override
	protected void initView() {
		mPolyBean = new ArrayList<>();
		mTime = getIntent().getStringExtra("time");
		mTab = (MyTab) findViewById(R.id.mytab);
		mListView = (PullToRefreshListView) findViewById(R.id.lv_route_shift);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mTab.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
				Intent intent = new Intent(RouteShiftListActivity.this, RouteScreenActivity.class);
				intent.putExtra("ChoicePlat", mChoicePlat);
				intent.putExtra("ChoiceTime", mChoiceTime);
				intent.putExtra("ChoiceCar", mChoiceCar);
				intent.putExtra("ChoiceLately", mChoiceLately);
				RouteShiftListActivity.this.startActivityForResult(intent, REQUEST_CODE);
				overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
			}
		});
		refreshSetScrollView(mListView);
		mAdapter = new RouteFlightListAdapter(this, mPolyBean, getIntent().getStringExtra("selectTime"));
		mListView.setAdapter(mAdapter);
	}

	private void refreshSetScrollView(PullToRefreshListView pullRefreshWebView) {
		pullRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
		// The pull-up label proxy is kept in endLabels so that the query callback can switch it
		// between pullUp and pullUpEnd.
		CommonMethod.pullText(pullRefreshWebView.getLoadingLayoutProxy(true, false));
		endLabels = pullRefreshWebView.getLoadingLayoutProxy(false, true);
		CommonMethod.pullUp(endLabels);
		pullRefreshWebView.setOnRefreshListener(listener2);
	}

	/**
	 * Both gestures post a message instead of querying directly. Message 1 reloads from page 1,
	 * and message 2 loads the next page.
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

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					resetData();
					queryShiftList(true);
					break;
				case 2:
					// For example, after the first load mPage is 1. A pull-up sets it to 2 and
					// appends that page to the rows already shown.
					if (mIsPull) {
						mOldPage = mPage;
						mPage = mPage + 1;
						queryShiftList(false);
					} else {
						// With no more pages, the refresh must still be completed, or the pull-up
						// indicator stays visible.
						mListView.onRefreshComplete();
					}
					break;
			}
			return false;
		}
	});


	private boolean mIsShow = true;
	/**
	 * 查询班次
	 */
	private void queryShiftList(boolean isRefresh) {
		// The saved passenger coordinate defaults to "0". When it is empty or "0", the start
		// coordinate from the intent is sent instead; latitude is handled the same way.
		String userLong = SaveData.getString(this, "passengerLongitude",
				"0");
		if (TextUtils.isEmpty(userLong) || "0".equals(userLong)) {
			userLong = getIntent().getStringExtra("startLong");
		}
		String userLat = SaveData.getString(this, "passengerLatitude",
				"0");
		if (TextUtils.isEmpty(userLat) || "0".equals(userLat)) {
			userLat = getIntent().getStringExtra("startLat");
		}
		RequestParams params = new RequestParams(
				"http://www.shuttle-service.example/com/yxd/pris/kedolaopen/special/guest/queryShiftList.action");
		params.addBodyParameter("userLong",userLong);
		params.addBodyParameter("userLat",userLat);
		params.addBodyParameter("startLong",
				getIntent().getStringExtra("startLong"));
		params.addBodyParameter("startLat",
				getIntent().getStringExtra("startLat"));
		params.addBodyParameter("endLong", getIntent().getStringExtra("endLong"));
		params.addBodyParameter("endLat", getIntent().getStringExtra("endLat"));
		// mTime comes from the "time" extra read in initView.
		params.addBodyParameter("departTime", commonUtils.getDateToTimeLong(mTime) + "");
		params.addBodyParameter("queryDate", mQueryDate);
		params.addBodyParameter("page", mPage + "");
		params.addBodyParameter("pageNo", mPageNo + "");
		params.addBodyParameter("platformType",mChoicePlat);//无班车时第一次查询默认为空，点击筛选进行筛选
		params.addBodyParameter("tims",mChoiceTime);
		params.addBodyParameter("models",mChoiceCar);
		params.addBodyParameter("distance",mChoiceLately);
		post(params,isRefresh,new Net_Base.SuccessCallback(){
			@Override
			public void onSuccess(String result_msg) {
				try {
					// The response is nested: values.result is a JSON string that is parsed again,
					// and the same string is given to Gson. getString throws if a key is missing,
					// including queryDate, which is read before code is checked. That throw ends
					// in the catch, which shows net_erro1.
					JSONObject result = new JSONObject(result_msg);
					JSONObject jsonObject = result.getJSONObject("values");
					String msg_outer = jsonObject.getString("result");
					JSONObject result_outer = new JSONObject(msg_outer);
					String code = result_outer.getString("code");
					String msg = result_outer.getString("msg");
					mQueryDate = result_outer.getString("queryDate");
					if ("000000".equals(code)) {
						// 请求成功
						Gson gson = new Gson();
						ShiftListBean bean = gson.fromJson(msg_outer,
								new TypeToken<ShiftListBean>() {
								}.getType());
						// Paging stays enabled when either list has items, and the end label is
						// shown only when both lists are empty or absent.
						if ((bean.getShiftList() != null && bean.getShiftList().size() > 0)
								|| (bean.getLineList() != null && bean.getLineList().size() > 0)) {
							mIsPull = true;
							CommonMethod.pullUp(endLabels);
						} else {
							mIsPull = false;
							CommonMethod.pullUpEnd(endLabels);
						}
						// mIsShow is reset neither by resetData nor by filter changes, so the
						// recommendation opens at most once per activity instance.
						if (bean.getShiftChiefRecom() != null
								&& !TextUtils.isEmpty(bean.getShiftChiefRecom()
										.getStartDepotName()) && mIsShow) {
							mIsShow = false;
							showDialog(bean.getShiftChiefRecom());
						}
						// Shifts are appended before lines, onto the rows already present, so
						// successive pages accumulate.
						if (bean.getShiftList() != null) {
							// 班次
							for (int i = 0; i < bean.getShiftList().size(); i++) {
								mShiftBean = new PolyListShiftBean();
								mPolyBean.add(setData(mShiftBean, null, bean
										.getShiftList().get(i), "0"));
							}
						}
						if (bean.getLineList() != null) {
							// 线路
							for (int i = 0; i < bean.getLineList().size(); i++) {
								mShiftBean = new PolyListShiftBean();
								mPolyBean.add(setData(mShiftBean,
										bean.getLineList().get(i), null, "1"));
							}
						}
					} else {
						showContent(msg);
					}
					// This also runs for a non-success code, so any parsed response completes the
					// refresh and updates the adapter.
					mAdapter.notifyDataSetChanged();
					mAdapter.setDepartData(mTime);
					mListView.onRefreshComplete();
					// An empty list after the first page, or after an error on the first load,
					// closes this screen and opens PassengerStartArrangeActivity with selectTime
					// and both location beans from the incoming intent. On later pages earlier
					// rows remain, so no redirect happens.
					if(mPolyBean.size()>0){
						mListView.setVisibility(View.VISIBLE);
					}else {
						mListView.setVisibility(View.GONE);
						finish();
						Intent intent=new Intent(RouteShiftListActivity.this,PassengerStartArrangeActivity.class);
						intent.putExtra("selectTime",getIntent().getStringExtra("selectTime"));
						intent.putExtra("startBean", getIntent().getSerializableExtra("startBean"));
						intent.putExtra("mEndBean", getIntent().getSerializableExtra("mEndBean"));
						intent.putExtra("type", "main");
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showContent(R.string.net_erro1);
				}
			}
		}  );
	}

	/**
	 * Callers pass exactly one non-null source. Both sources fill the shared depot, price and
	 * location fields; only a shift sets departTime and shiftId, and only a line sets lineId.
	 */
	private PolyListShiftBean setData(PolyListShiftBean bean,LineList bean1,ShiftList bean2,String type) {
		// type 0:班次，1：线路
		if (bean1 != null) {
			bean.setStartDepotId(bean1.getStartDepotId());
			bean.setStartDepotLong(bean1.getStartDepotLong());
			bean.setStartDepotLat(bean1.getStartDepotLat());
			bean.setStartDepotName(bean1.getStartDepotName());
			bean.setEndDepotId(bean1.getEndDepotId());
			bean.setEndDepotLong(bean1.getEndDepotLong());
			bean.setEndDepotLat(bean1.getEndDepotLat());
			bean.setEndDepotName(bean1.getEndDepotName());
			bean.setDistince(bean1.getDistince());
			bean.setPrice(bean1.getPrice());
			bean.setIntervalTime(bean1.getIntervalTime());
			bean.setLineId(bean1.getLineId());
			bean.setLocationId(bean1.getLocationId());
			bean.setLocationName(bean1.getLocationName());
			bean.setIsUserInsert(bean1.getIsUserInsert());
			bean.setType(type);
			bean.setLineType(bean1.getLineType());
		}
		if (bean2 != null) {
			bean.setDepartTime(bean2.getDepartTime());
			bean.setStartDepotId(bean2.getStartDepotId());
			bean.setStartDepotLong(bean2.getStartDepotLong());
			bean.setStartDepotLat(bean2.getStartDepotLat());
			bean.setStartDepotName(bean2.getStartDepotName());
			bean.setEndDepotId(bean2.getEndDepotId());
			bean.setEndDepotLong(bean2.getEndDepotLong());
			bean.setEndDepotLat(bean2.getEndDepotLat());
			bean.setEndDepotName(bean2.getEndDepotName());
			bean.setDistince(bean2.getDistince());
			bean.setPrice(bean2.getPrice());
			bean.setIntervalTime(bean2.getIntervalTime());
			bean.setLocationId(bean2.getLocationId());
			bean.setLocationName(bean2.getLocationName());
			bean.setShiftId(bean2.getShiftId());
			bean.setIsUserInsert(bean2.getIsUserInsert());
			bean.setType(type);
			bean.setLineType(bean2.getLineType());
		}
		return bean;
	}


	@SuppressLint("InflateParams")
	public void showDialog(ShiftChiefRecom bean) {
		Intent intent = new Intent(RouteShiftListActivity.this,
				RecommendActivity.class);
		intent.putExtra("recommend", bean);
		intent.putExtra("mTime", getIntent().getStringExtra("selectTime"));
		startActivity(intent);
	}

	/**
	 * The adapter is notified right away so old rows disappear before the reload answers. Setting
	 * mIsPull to true re-enables paging.
	 */
	private void resetData() {
		mOldPage = 1;
		mPage = 1;
		mQueryDate = "0";
		mPolyBean.clear();
		mAdapter.notifyDataSetChanged();
		mIsPull = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == 902) {
			if (data != null) {
				mChoicePlat = data.getStringExtra("ChoicePlat");
				mChoiceTime = data.getStringExtra("ChoiceTime");
				mChoiceCar = data.getStringExtra("ChoiceCar");
				mChoiceLately = data.getStringExtra("ChoiceLately");
				// With any filter set, only PULL_FROM_START is allowed, so filtered results stay
				// at the first page. With no filters, pull-up paging returns.
				if(TextUtils.isEmpty(mChoicePlat)&&TextUtils.isEmpty(mChoiceTime)&&TextUtils.isEmpty(mChoiceCar)&&TextUtils.isEmpty(mChoiceLately)){
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
				}else {
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// The list is cleared and page 1 is queried again with the new filter values.
				resetData();
				queryShiftList(true);
			}
		}
	}


}
