/*
 * Shows a rotating banner and a paged list of carpool offers for the user's current city, filtered
 * by one of two carpool types. Setup builds the views and banner, then asks for the device
 * location; a nearby-place search turns that fix into the static startStationBean, which triggers
 * the first list request. Pull-down, pull-up, type changes and the banner timer all go through the
 * main-thread handler, which calls getMyRecommend either to restart from page 1 or to append the
 * next page. Paging state (page, oldPage, queryDate, YNPULL, requestSeq) is shared between the
 * handler and the request callback, so a failed page rolls back and stale replies are dropped.
 */
package com.garvemex.app.common.carpooling.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.HomePageAdapter;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.carpooling.adapter.RecommendAdapter;
import com.garvemex.app.common.carpooling.bean.CarSharingOrder;
import com.garvemex.app.common.dialogactivity.DialogActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 *
 * 我要拼车,首页,再点查看更多拼车拼拼车
 */
public class IWantCarSharingActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set to today's date in initView; static, so it holds the last value across instances.
	 */
	public static String selectTime;
	/**
	 * Built from the location fix in loadData; getMyRecommend does nothing but stop the spinner
	 * while this is null, and its area code is sent as cityCode.
	 */
	public static SearchStationBean startStationBean=null;//城市
	public static SearchStationBean endStationBean=null;//城市
	private ViewPager mViewpager;
	private int[] images = { R.drawable.banner1, R.drawable.banner2, R.drawable.banner3, R.drawable.banner4 };
	private List<View> imageViewList;
	private HomePageAdapter mAdapter;
	/**
	 * Index of the page whose dot is lit; message 3 advances from it.
	 */
	private int prePosition;
	Context context;
	/** 线程标志 */
	Boolean Destroy = false;
	/**
	 * While false (between onPause and onResume), the timer thread keeps running but sends no
	 * banner messages.
	 */
	Boolean Resume = true;
	/**
	 * Page number to restore when a next-page request fails, so the next pull-up retries the same
	 * page.
	 */
	int oldPage=1;
	int page=1;
	/**
	 * Raised on each fresh load; a reply whose captured value differs is ignored.
	 */
	int requestSeq=0;
	/**
	 * Page size sent to the server, not a page index.
	 */
	int pageNo=20;
	/**
	 * False after the server returns an empty page; pull-up then only ends the spinner.
	 */
	Boolean YNPULL=true;
	/**
	 * "0" on a fresh load; later requests send back the value returned by the previous successful
	 * reply.
	 */
	String queryDate="0";
	private MyTab myTab;
	private CustomListView ls_history;
	private RecommendAdapter adapter;
	PullToRefreshScrollView my_scrollview;
	ILoadingLayout endLabels;
	private TextView tvMessage;
	private TextView my_fqpcs;

	private RadioGroup main_carsharing_rg_select;
	List<CarSharingOrder> carsharingdatas;
	/**
	 * "239001" or "239002" from the radio group, sent as carpoolType and passed on when starting a
	 * new carpool.
	 */
	private String carsgharingtype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iwantcarsharing_activity);
		initMethod();
	}

	/**
	 * 初始化方法
	 */
	@Override
	protected void initMethod() {
		// initView must run first: the request code in init and the listeners in onClickItem use
		// the list, adapter, scroll view and radio group it creates.
		this.initView();
		myViewPage();
		this.init();
		onClickItem();
	}
	private void onClickItem() {
		main_carsharing_rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab change restarts the list at page 1 with the new type.
				switch (checkedId) {
					case R.id.on_and_off_duty_car_sharing:
						carsgharingtype = "239001";
						getMyRecommend(false);
						break;

					case R.id.trip_car_sharing:
						carsgharingtype = "239002";
						getMyRecommend(false);
						break;

					default:
						break;
				}
			}
		});
		ls_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (CommonMethod.YNUserBackBoolean(getContext())) {
					Intent intent = new Intent(IWantCarSharingActivity.this,CarpoolingDetailActivity.class);
					// The clicked position indexes carsharingdatas directly, so the list must stay
					// in step with the adapter's data.
					intent.putExtra("carpPoolUnique",carsharingdatas.get(position).getCarpPoolUnique());
					startActivity(intent);
				} else {
					CommonMethod.toLogin(getContext());
				}
			}
		});
	}
	/**
	 * 初始化控件
	 */
	@SuppressLint("WrongConstant")
	@Override
	protected void initView() {
		tvMessage = (TextView) findViewById(R.id.tvMessageC);
		this.context = this;
		this.getContext();
		myTab=(MyTab) findViewById(R.id.myTabs);
		my_scrollview=(PullToRefreshScrollView) findViewById(R.id.mycarsharing_scrollview);//拼车
		refreshSetScrollView(my_scrollview);

		this.carsgharingtype="239001";
		selectTime = commonUtils.DEFAULT_DATE_FORMAT.format(new Date());

		this.ls_history=(CustomListView) findViewById(R.id.ls_historys);
		carsharingdatas = new ArrayList<>();
		this.adapter=new RecommendAdapter(this.getContext(),carsharingdatas);
		ls_history.setAdapter(adapter);

		main_carsharing_rg_select = (RadioGroup) findViewById(R.id.main_carsharing_rg_select);

		tvMessage.setVisibility(View.VISIBLE);
		// Checked before onClickItem attaches its listener, so this does not send a request; the
		// first load comes from the location callback.
		this.main_carsharing_rg_select.check(R.id.on_and_off_duty_car_sharing);
		this.main_carsharing_rg_select.setVisibility(View.VISIBLE);

		myTab.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
                Intent intenta = new Intent(getApplicationContext(), MineCarSharingActivity.class);
                startActivity(intenta);
			}
		});
		my_fqpcs = (TextView) findViewById(R.id.my_fqpcs);
		my_fqpcs.setOnClickListener(this);
	}
	private Context getContext() {
		return this.context;
	}

	/**
	 * Created as a field on the UI thread, so messages from the timer thread and the pull listener
	 * are handled on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MyHandler();

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			// 1 = pull-down refresh, 2 = pull-up next page, 3 = banner advance.
			switch (msg.what) {

				case 1:
					getMyRecommend(false);
					break;
				case 2:
					if(YNPULL){
						// oldPage keeps the current page so a failed request can undo this
						// increment.
						oldPage=page;
						page=page+1;
						getMyRecommend(true);
					}else{
						my_scrollview.onRefreshComplete();
					}
					break;
				case 3:
					// Wraps around: with four images, position 3 goes back to 0.
					if (prePosition == images.length - 1) {
						mViewpager.setCurrentItem(0);
					} else {
						mViewpager.setCurrentItem(prePosition + 1);
					}
					break;
				default:
					break;
			}
		}

	}

	/**
	 * 实例化ViewPager
	 */
	private void myViewPage() {
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		final LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
		imageViewList = new ArrayList<View>();
		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(this.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(images[i]);
			imageViewList.add(imageView);
			View view = new View(this.getContext());
			view.setBackgroundResource(R.drawable.dot_selector);
			view.setEnabled(false);

			// Each dot is 8 dp converted to pixels (for example 16 px at a density of 2), while
			// the 20 left margin is raw pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()),
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
			params.leftMargin = 20;
			view.setLayoutParams(params);
			dotLayout.addView(view);
		}
		// Lights the first dot to match page 0.
		dotLayout.getChildAt(0).setEnabled(true);
		mAdapter = new HomePageAdapter(imageViewList);
		mViewpager.setAdapter(mAdapter);
		mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Also fires when message 3 changes the page, which keeps prePosition current for
				// the next advance.
				dotLayout.getChildAt(prePosition).setEnabled(false);
				dotLayout.getChildAt(position).setEnabled(true);
				prePosition = position;
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		/**
		 * 开启轮询
		 */
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Wakes every 3 seconds and posts message 3 only while Resume is true; an
				// interrupt is printed and the loop continues.
				while (!Destroy) {
					try {
						Thread.sleep(3000);
						if (Resume) {
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		for (int i = 0; i < imageViewList.size(); i++) {

			// Copy of the loop index for the listener; it is sent to DialogActivity as the "item"
			// extra.
			final int j = i;
			imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(),
							DialogActivity.class);
					intent.putExtra("item", j);
					startActivity(intent);
				}
			});

		}
	}
	/** 滚动加载 */
	PullToRefreshBase.OnRefreshListener2<ScrollView> listener2 = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			// Both pull directions post to the handler instead of requesting directly, so paging
			// decisions stay in one place.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	};
	private void refreshSetScrollView(PullToRefreshScrollView mScrollView) {
		// BOTH enables pull-down refresh and pull-up loading.
		mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = mScrollView.getLoadingLayoutProxy(true,false);
		CommonMethod.pullText(startLabels);
		// Kept in a field so later pullUp/pullUpEnd calls in the request callback change the same
		// footer labels.
		if (endLabels==null) {
			endLabels = mScrollView.getLoadingLayoutProxy(false, true);
		}
		CommonMethod.pullUp(endLabels);
		mScrollView.setOnRefreshListener(listener2);
	}
	/**
	 * Restores first-page state and empties the list before a fresh request.
	 */
	private void resetData() {
		oldPage=1;
		page=1;
		queryDate="0";
		YNPULL=true;
		carsharingdatas.clear();
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onResume() {
		super.onResume();
		this.Resume = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		this.Resume = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.Destroy = true;

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//我要拼车
			case R.id.my_fqpcs:
				// Without a logged-in user this goes to login instead.
				if (CommonMethod.YNUserBackBoolean(this.getContext())) {
					Intent intent = new Intent(this.getContext(),OnAndOffCarSharingActivity.class);
					intent.putExtra("carsgharingtype", this.carsgharingtype);
					startActivity(intent);
				} else {
					CommonMethod.toLogin(this.getContext());
				}
				break;
			default:
				break;
		}
	}
	//查询推荐拼车数据
	private void init() {
		// The location fix arrives later through the callback, and only then does loading start.
		new GetAddressInfo(getContext(),new GetAddressInfo.backAddressInfo() {
			@Override
			public void backAMapLocation(AMapLocation amapLocation) {
				loadData(amapLocation);
			}
		});
	}
	private void loadData(final AMapLocation amapLocation) {
		// Empty keyword with a category list, limited to the located city; a page size of 1 asks
		// for just one nearby place.
		PoiSearch.Query  query = new PoiSearch.Query("",  "餐饮服务|购物服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|道路附属设施|地名地址信息",  amapLocation.getCity());
		query. setPageSize(1);// 设置每页最多返回多少条poiitem 
		query. setPageNum(0);// 设置查第一页 
		query.setCityLimit(true);
		PoiSearch mySearch = new PoiSearch(this.getContext(), query);
		// Searches within 1000 metres of the fix, sorted by distance.
		PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 1000, true);
		// 第一个参数表示一个Point(纬度、经度)，第二参数表示范围多少米，第三个参数表示是否离中心点距离排序 
		bound.isDistanceSort();
		mySearch.setBound(bound);
		mySearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				// For any other code or an empty result, startStationBean stays unset and no list
				// is loaded.
				if (rCode == 1000) {
					if (result != null && result.getQuery() != null) {// 搜索poi的结果  
						List<PoiItem> poiItems = result.getPois();
						if (poiItems.size()!=0) {
							// Only the place id comes from the search result; the name, address,
							// coordinates, area code and city come from the location fix.
							SearchStationBean mySearch=new SearchStationBean(poiItems.get(0).getPoiId(), amapLocation.getPoiName(),amapLocation.getAddress(), amapLocation.getLongitude(), amapLocation.getLatitude(),amapLocation.getAdCode(),amapLocation.getCity());
							startStationBean=mySearch;
							getMyRecommend(false);
						}
					}
				}
			}
			@Override
			public void onPoiItemSearched(PoiItem item, int rCode) {

			}
		});
		mySearch.searchPOIAsyn();
	}
	private  void  getMyRecommend(final Boolean YN){
		if (startStationBean==null) {
			my_scrollview.onRefreshComplete();
			return;
		}
		if (!YN) {
			resetData();
			requestSeq++;
		}
		final int seq=requestSeq;
		RequestParams params = new RequestParams("http://www.carpool-service.example/com/yxd/pris/kedolaopen/guest/queryCarpoolList.action");
		params.addBodyParameter("carpoolType",carsgharingtype);
		params.addBodyParameter("cityCode",startStationBean.getAdCode());
		params.addBodyParameter("queryDate",queryDate);
		params.addBodyParameter("page",page+"");
		params.addBodyParameter("pageNo",pageNo+"");

		post(params, true, new Net_Base.SuccessCallback() {
			@SuppressLint("WrongConstant")
			@Override
			public void onSuccess(String result) {
				// A dropped stale reply changes nothing; the newer request finishes the spinner.
				if (seq!=requestSeq) {
					return;
				}
				// A transport failure arrives as the literal string "onError". With items already
				// shown, a message is displayed and the list is kept; otherwise the empty-state
				// text is shown.
				if (("onError").equals(result)) { // 失败
					if (carsharingdatas.size()>0) {
						showContent(R.string.net_erro2);
						tvMessage.setVisibility(View.GONE);
					}else{
						tvMessage.setVisibility(View.VISIBLE);
					}
					page=oldPage;
				} else { // 成功
					JSONObject r;
					try {
						r = new JSONObject(result);
						// The payload is nested under values.result and parsed again from its
						// string form.
						String json = r.getJSONObject("values").getJSONObject("result").toString();
						JSONObject jsonobject = new JSONObject(json);
						String code = jsonobject.getString("code");
						String msg=jsonobject.getString("msg");
						if ("000000".equals(code)) {
							List<CarSharingOrder> mDatas = new ArrayList<CarSharingOrder>();
							Gson gson = new Gson();
							String carpPool = jsonobject.getString("carpPoolData");
							Type type = new TypeToken<List<CarSharingOrder>>(){}.getType();
							// The page is appended to the existing items, and a new adapter is set
							// over the combined list.
							mDatas = gson.fromJson(carpPool, type);
							carsharingdatas.addAll(mDatas);
							adapter = new RecommendAdapter(getContext(),carsharingdatas);
							ls_history.setAdapter(adapter);

							queryDate=jsonobject.getString("queryDate");
							// An empty page marks the end: the footer shows its end state and
							// later pull-ups send no request.
							if (mDatas.size()==0) {
								CommonMethod.pullUpEnd(endLabels);
								YNPULL=false;
							}else{
								YNPULL = true;
								CommonMethod.pullUp(endLabels);
							}

							if (carsharingdatas.size()==0) {
								tvMessage.setVisibility(View.VISIBLE);
							}else{
								tvMessage.setVisibility(View.GONE);
							}
						} else {
							// A server error code also rolls back page, so the next pull-up asks
							// for the same page.
							page=oldPage;
							if (carsharingdatas.size()>0) {
								showContent(msg);
								tvMessage.setVisibility(View.GONE);
							}else{
								tvMessage.setVisibility(View.VISIBLE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						page=oldPage;
						if (carsharingdatas.size()>0) {
							showContent(R.string.net_erro1);
							tvMessage.setVisibility(View.GONE);
						}else{
							tvMessage.setVisibility(View.VISIBLE);
						}
					}
				}
				// Reached on every non-stale path, so the pull spinner is always stopped.
				adapter.notifyDataSetChanged();
				my_scrollview.onRefreshComplete();
			}
		});
	}
}
