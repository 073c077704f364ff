/*
 * Lets the user pick a start and end place and a departure time, then opens a route list for that
 * pair, while a pull-to-refresh list below shows a paged set of lines fetched from the server.
 * onCreate runs initMethod, which builds views, wires listeners, opens the SQLite history table,
 * loads up to two recent searches into a horizontal strip, starts a location lookup that fills the
 * start place, and requests page one. Pull gestures post messages to the handler, which either
 * resets and reloads or asks for the next page. The fields mStartBean, mEndBean, startCityCodes
 * and endCityCodes are shared by the location callback, the history strip, place selection,
 * swapping and search.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.adapter.YgaAdapter;
import com.garvemex.app.common.bean.CarRecentQueryBean;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.characteristicline.adapter.HorizontalListViewAdapter;
import com.garvemex.app.common.characteristicline.bean.LocationBean;
import com.garvemex.app.common.characteristicline.bean.SpecialListBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.HorizontalListView;
import com.garvemex.app.myview.ShowPickView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.MySQLHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class YgaActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView yga_list;	// 专线列表
	private TextView mTvStartPlace;			// 出发地选择
	private TextView mTvEndPlace;			// 目的地选择
	private TextView mTvTabTime;			// 设置出发时间
	private ImageView mIvChanged;			// 互换出发地，目的地
	private ImageView mIvSearch;			// 搜索
	private String mSelectAddress;			// 选择目的地类型
	private String mCityCode;				// 定位的城市编码
	private String mLongitude;				// 本地经度
	private String mLatitude;				// 本地纬度
	private LinearLayout mLlTime,mLlHistory;
	/**
	 * Cleared when a swap starts and set again only when the centre icon's animation ends, so taps
	 * during the animation are ignored.
	 */
	private boolean mRotate = true;			// 调换目的地动画锁
	/**
	 * Built over mLocationList itself, so appending to or clearing that list plus
	 * notifyDataSetChanged is all a refresh needs.
	 */
	private YgaAdapter adapter;
	private String mTime;
	private SearchStationBean mStartBean;
	private SearchStationBean mEndBean;
	private List<LocationBean> mLocationList;
	private RelativeLayout rl_wntj;//为你推荐
	// 刷新数据
	private int pageNo = 20;//----------一页条数
	private int page = 1;//--------------页数
	/**
	 * Sent with each page request and overwritten by the value each response returns; resetData
	 * puts it back to "0" for a fresh first page.
	 */
	private String queryDate = "0";
	private Boolean YNPULL = true;// 刷新结束后是否允许再次刷新 true：允许；false：不允许
	/**
	 * Six-character codes built from an ad code's first four characters plus "00", restored from
	 * SaveData with default "0" so showTime can compare them before any place is chosen.
	 */
	private String startCityCodes;
	private String endCityCodes;
	protected MySQLHelper mySQLHelper;
	protected ContentValues values;
	private SQLiteDatabase db;
	/**
	 * Rows read from the history table, capped at two; mFlipRecentDatas holds the same rows after
	 * CommonMethod.toTurn and is what the strip adapter and its selection listener index into.
	 */
	private List<CarRecentQueryBean> mRecentDatas;
	private List<CarRecentQueryBean> mFlipRecentDatas;
	protected HorizontalListView mHorListView;
	protected HorizontalListViewAdapter mAdapter;
	private ILoadingLayout endLabels;
	/**
	 * Message code for setting the time text; it must stay different from 1 (reload) and 2 (next
	 * page) used by the pull listener.
	 */
	private static final int REFRESH_TIME = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yga);
		// All setup runs in onCreate right after the layout is set, since every step looks up or
		// uses views from it.
		initMethod();
	}

	@Override
	protected void initMethod() {
		// Order matters: views must exist before listeners attach, and initSql must create db and
		// both lists before queryDbRecentData reads into them; getLocation only starts an
		// asynchronous lookup, so the first page request does not wait for it.
		initView();
		addListener();
		initSql();
		queryDbRecentData();
		getLocation();
		requestData(true);
	}

	@Override
	protected void initView() {
		mLocationList = new ArrayList<>();
		mTvStartPlace = (TextView) findViewById(R.id.tv_tab_start_place);
		mTvEndPlace = (TextView) findViewById(R.id.tv_tab_end_place);
		mIvChanged = (ImageView) findViewById(R.id.iv_tab_changed);
		mIvSearch = (ImageView) findViewById(R.id.iv_tab_search);
		mTvTabTime = (TextView) findViewById(R.id.tv_tab_data);
		mLlTime = (LinearLayout) findViewById(R.id.ll_car_tab);
		rl_wntj = (RelativeLayout) findViewById(R.id.rl_wntj);
		yga_list = (PullToRefreshListView) findViewById(R.id.lv_yga_list);
		//专线列表刷新布局
		endLabels=CommonMethod.refreshSetListView(yga_list,endLabels,listener2);

		adapter = new YgaAdapter(mLocationList, YgaActivity.this, YgaAdapter.Type.TYPE_PATH);
		yga_list.setAdapter(adapter);
		// A saved code from an earlier session decides which time limit showTime uses until the
		// user picks new places.
		startCityCodes = SaveData.getString(this, "start_cityCode", "0");
		endCityCodes = SaveData.getString(this, "end_cityCode", "0");
		mHorListView = (HorizontalListView) findViewById(R.id.lv_line_history);
		mLlHistory = (LinearLayout) findViewById(R.id.ll_history);
	}

	/**
	 * 初始化数据库
	 */
	private void initSql() {
		mySQLHelper = new MySQLHelper(this);
		// The writable database is kept for the activity's life and used for both the history
		// query and the delete-then-insert on search.
		db = mySQLHelper.getWritableDatabase();
		mRecentDatas = new ArrayList<>();
		mFlipRecentDatas = new ArrayList<>();
	}

	/**
	 * 出发，目的地替换
	 */
	private void addressSwitch() {

		if (!mRotate) {
			return;
		}
		mRotate = false;
		// With neither place chosen there is nothing to swap, so the lock is released at once
		// instead of waiting for an animation that never starts.
		if (mStartBean == null && mEndBean == null) {
			showContent(getString(R.string.please_select_place_msg));
			mRotate = true;
			return;
		}
		// The beans are swapped before any animation runs; the text views only catch up in
		// animClick's end callbacks, so the labels briefly show the old values while the out
		// animations play.
		SearchStationBean temporaryBean = mStartBean;
		mStartBean = mEndBean;
		mEndBean = temporaryBean;
		// 创建动画。使用AnimationUtils加载xml动画文件
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.imageanim);
		// Type 0 is the icon animation whose end releases mRotate; types 1 and 2 rewrite the start
		// and end labels when their out animations finish.
		animClick(anim, 0);
		mIvChanged.startAnimation(anim);
		// 创建动画。使用AnimationUtils加载xml动画文件
		Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.e_tv_anim_out);
		animClick(anim1, 1);
		mTvStartPlace.startAnimation(anim1);
		// 创建动画。使用AnimationUtils加载xml动画文件
		Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.e_tv_anim_out1);
		animClick(anim2, 2);
		mTvEndPlace.startAnimation(anim2);
	}

	private void addListener() {
		mTvTabTime.setOnClickListener(this);
		mLlTime.setOnClickListener(this);
		mTvStartPlace.setOnClickListener(this);
		mTvEndPlace.setOnClickListener(this);
		mIvChanged.setOnClickListener(this);
		mIvSearch.setOnClickListener(this);
		yga_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items come from the adapter's backing mLocationList; a null item simply does
				// nothing.
				LocationBean locationBean = (LocationBean) parent.getItemAtPosition(position);
				if(null!=locationBean){
					Intent intent = new Intent(YgaActivity.this, CharacteristicLineDetailActivity.class);
					intent.putExtra("locationUnique", locationBean.getLocationUnique());
					startActivity(intent);
				}
			}
		});
		mHorListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Selection copies a saved pair into the current beans, reusing them when present
				// and creating them otherwise, and both branches derive the same city code and
				// persist it.
				if(mFlipRecentDatas!=null&&mFlipRecentDatas.size()>0){
					CarRecentQueryBean bean = mFlipRecentDatas.get(position);
					mTvStartPlace.setText(bean.getStart());
					mTvEndPlace.setText(bean.getEnd());
					if(mStartBean!=null){
						mStartBean.setStationName(bean.getStart());
						mStartBean.setLatiTude(bean.getStartLat());
						mStartBean.setLongiTude(bean.getStartLog());
						mStartBean.setStationAdd(bean.getStartAdd());
						mStartBean.setAdCode(bean.getStartAdCode());
						mStartBean.setCityName(bean.getStartCityName());
						mStartBean.setCityCode(bean.getStartcityCode());
						// The city code keeps the first four characters of the ad code and appends
						// "00", e.g. "123456" becomes "123400"; an ad code shorter than four
						// characters throws here.
						String start_cityCode = mStartBean.getAdCode().substring(0, 4) + "00";
						startCityCodes = null;
						startCityCodes = start_cityCode;
						SaveData.putString(YgaActivity.this, "start_cityCode", start_cityCode);
					}else{
						mStartBean = new SearchStationBean();
						mStartBean.setStationName(bean.getStart());
						mStartBean.setLatiTude(bean.getStartLat());
						mStartBean.setLongiTude(bean.getStartLog());
						mStartBean.setStationAdd(bean.getStartAdd());
						mStartBean.setAdCode(bean.getStartAdCode());
						mStartBean.setCityName(bean.getStartCityName());
						mStartBean.setCityCode(bean.getStartcityCode());
						String start_cityCode = mStartBean.getAdCode().substring(0, 4) + "00";
						startCityCodes = null;
						startCityCodes = start_cityCode;
						SaveData.putString(YgaActivity.this, "start_cityCode", start_cityCode);
					}
					if(mEndBean!=null){
						mEndBean.setStationName(bean.getEnd());
						mEndBean.setLatiTude(bean.getEndLat());
						mEndBean.setLongiTude(bean.getEndLog());
						mEndBean.setStationAdd(bean.getEndAdd());
						mEndBean.setAdCode(bean.getEndAdCode());
						mEndBean.setCityName(bean.getEndCityName());
						mEndBean.setCityCode(bean.getEndcityCode());
						String end_cityCode = mEndBean.getAdCode().substring(0, 4) + "00";
						endCityCodes = "";
						endCityCodes = end_cityCode;
						SaveData.putString(YgaActivity.this, "end_cityCode", end_cityCode);
					}else{
						mEndBean = new SearchStationBean();
						mEndBean.setStationName(bean.getEnd());
						mEndBean.setLatiTude(bean.getEndLat());
						mEndBean.setLongiTude(bean.getEndLog());
						mEndBean.setStationAdd(bean.getEndAdd());
						mEndBean.setAdCode(bean.getEndAdCode());
						mEndBean.setCityName(bean.getEndCityName());
						mEndBean.setCityCode(bean.getEndcityCode());
						String end_cityCode = mEndBean.getAdCode().substring(0, 4) + "00";
						endCityCodes = "";
						endCityCodes = end_cityCode;
						SaveData.putString(YgaActivity.this, "end_cityCode", end_cityCode);
					}
					// After a pair is chosen the time picker opens at once, with its limit decided
					// by the city codes just stored.
					showTime();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 请求数据
	 * @param isAnim
     */
	private void requestData(boolean isAnim){
		// Each call asks for one page: page is the page number and pageNo the page size; cityCode
		// and topicUnique are fixed literals sent unchanged.
		RequestParams params = new RequestParams("http://www.app-service.example/com/yxd/pris/kedolaopen/special/guest/queryTopicLocationList.action");
		params.addBodyParameter("cityCode", "440305");
		params.addBodyParameter("queryDate",queryDate);
		params.addBodyParameter("page",String.valueOf(page));
		params.addBodyParameter("pageNo",String.valueOf(pageNo));
		params.addBodyParameter("topicUnique","ff80808160e5fa4d0160e9bfdebf0075");
		// isAnim is passed through to post; the pull-up path passes false and the initial and
		// pull-down loads pass true.
		post(params, isAnim, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// analysisJSON1 returns null when it cannot extract a payload, which goes to the
				// else branch that rolls back the page number.
				String data= CommonMethod.analysisJSON1(result);
				//数据解析成功
				if(null!=data){
					try {
						SpecialListBean bean= GsonUtil.parse(data,SpecialListBean.class);
						if(null!=bean){
							// queryDate is taken from any parsed response, even one whose code
							// check fails below.
							queryDate = String.valueOf(bean.getQueryDate());
							// Rows are appended only when the response code is the literal
							// "000000"; otherwise the list stays as it was but the refresh still
							// completes.
							if("000000".equals(bean.getCode())){
								List<LocationBean> lists= bean.getLocationList();
								if(null!=lists){
									// A short page means the end: with pageNo 20, a reply of 12
									// rows sets YNPULL false and shows the end label, while
									// exactly 20 leaves pulling up enabled.
									if(lists.size()<pageNo){
										CommonMethod.pullUpEnd(endLabels);
										YNPULL = false ;
									}else {
										YNPULL = true ;
										CommonMethod.pullUp(endLabels);
									}
									mLocationList.addAll(lists);
								}
							}
						}
					} catch (Exception e) {
						// A parse failure shows a toast but still falls through to notify the
						// adapter and finish the refresh, so the spinner never stays stuck.
						showContent(R.string.net_erro1);
						e.printStackTrace();
					}
					adapter.notifyDataSetChanged();
					yga_list.onRefreshComplete();

					// When nothing has loaded at all, the list and its header are hidden and
					// further pull-up is disabled.
					if(mLocationList.size()>0){
						yga_list.setVisibility(View.VISIBLE);
						rl_wntj.setVisibility(View.VISIBLE);
					}else {
						rl_wntj.setVisibility(View.GONE);
						yga_list.setVisibility(View.GONE);
						CommonMethod.pullUpEnd(endLabels);
						YNPULL =false;
					}
				}
				else {
					//数据解析失败
					if(page>1){
						page--;
					}
					yga_list.onRefreshComplete();
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Pull gestures arrive here by message rather than being handled inline in the
			// listener.
			switch (msg.what) {
				case 1:
					// A pull-down clears the list and paging state first, so the reply to
					// requestData(true) fills an empty list from page 1.
					resetData();
					requestData(true);
					break;
				case 2:
					// A pull-up asks for the next page only while YNPULL allows it; otherwise it
					// just closes the refresh indicator.
					if(YNPULL){
						page++;
						requestData(false);
					}else {
						yga_list.onRefreshComplete();
					}
					break;
				case REFRESH_TIME:
					mTvTabTime.setText(String.valueOf(msg.obj));
					break;
			}

		}
	};

	/**
	 * 重置查询数据
	 */
	private void resetData() {
		// Restores the same state as a fresh screen so the next request starts from page 1 with
		// queryDate "0".
		page =1;
		queryDate = "0";
		YNPULL = true;
		mLocationList.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.iv_tab_changed:
			// A real destination clears the hint first, so the check below only refuses the swap
			// when the text or hint still shows the placeholder.
			if(!mTvEndPlace.getText().equals(getString(R.string.tv_destination))
					&&!TextUtils.isEmpty(mTvEndPlace.getText().toString())){
				mTvEndPlace.setHint("");
			}
			if(mTvEndPlace.getText().equals(getString(R.string.tv_destination))
					||mTvEndPlace.getHint().equals(getString(R.string.tv_destination))){
				showContent(getString(R.string.please_destination_msg));
			}else{
				addressSwitch();
			}
			break;
		case R.id.iv_tab_search:
			// Both place labels and the time label must be non-empty before a search opens the
			// route list.
			if (!TextUtils.isEmpty(mTvStartPlace.getText()) && !TextUtils.isEmpty(mTvEndPlace.getText())) {
				if (!TextUtils.isEmpty(mTvTabTime.getText())) {
					mTime = mTvTabTime.getText().toString();
				} else {
					ToastHelp.showToast(getString(R.string.toast_selected_time));
					return;
				}
				if(null!=mStartBean){
					if (!TextUtils.isEmpty(mStartBean.getStationName())) {
						// Start and end with the same station name are rejected before anything is
						// saved or opened.
						if(mStartBean.getStationName().equals(mEndBean.getStationName())){
							ToastHelp.showToast(getString(R.string.start_and_end_not_equle));
							return;
						}
						// The search is written to history only when the start bean has a name;
						// the ad codes are passed again as the two city-code arguments.
						insertRecentDatas(mStartBean.getStationName(), mEndBean.getStationName(),mStartBean.getStringLatiTude(), mStartBean.getStringLongiTude(),mEndBean.getStringLatiTude(), mEndBean.getStringLongiTude(),mStartBean.getPOI(), mEndBean.getPOI(), mStartBean.getAdCode(), mEndBean.getAdCode(),mStartBean.getAdCode(),mEndBean.getAdCode());
					}
				}
				Intent intent = new Intent(YgaActivity.this, RouteShiftListActivity.class);
				intent.putExtra("Longitude", mLongitude);
				intent.putExtra("Latitude", mLatitude);
				intent.putExtra("startLong", mStartBean.getLongiTude()+"");
				intent.putExtra("startLat", mStartBean.getLatiTude()+"");
				intent.putExtra("endLong", mEndBean.getLongiTude()+"");
				intent.putExtra("endLat", mEndBean.getLatiTude()+"");
				intent.putExtra("time", mTime);
				intent.putExtra("selectTime", mTime);
				intent.putExtra("startBean", mStartBean);
				intent.putExtra("mEndBean", mEndBean);
				// The start coordinates are saved before the route list opens, so they outlast
				// this screen.
				SaveData.putString(this, "locationLongitude", mStartBean.getStringLongiTude());
				SaveData.putString(this, "locationLatitude", mStartBean.getStringLatiTude());
				startActivityForResult(intent,906);
				
			} else {
				ToastHelp.showToast(getString(R.string.toast_selected_address));
			}
			
			break;
		case R.id.tv_tab_start_place:
			// mSelectAddress records which side the picker is for, because both picks use request
			// code 903 and onActivityResult reads it to know which bean to replace.
			mSelectAddress = "start";
			Intent intent = new Intent(this, LocationSelectActivity.class);
			intent.putExtra("type", "start");
			startActivityForResult(intent, 903);
			break;
		case R.id.tv_tab_end_place:
			mSelectAddress = "end";
			Intent intent1 = new Intent(this, LocationSelectActivity.class);
			intent1.putExtra("type", "end");
			startActivityForResult(intent1, 903);
			break;
		case R.id.ll_car_tab:
			showTime();
			break;
		default:
			break;
		}
	}

	/**
	 * 选择时间
	 */
	private void showTime() {
		String time1;
		// If either saved city code equals one of the two literal codes, the picker uses the
		// "ygaMaxTime" limit with fallback "210"; otherwise it uses "tdxMaxTime" with fallback
		// "90".
		if(startCityCodes.equals("810000")||endCityCodes.equals("810000")||startCityCodes.equals("820000")||endCityCodes.equals("820000")){
			time1 = SaveData.getString(this,"ygaMaxTime","0");
			if(TextUtils.isEmpty(time1)){
				time1 = "210";
			}
			new ShowPickView(context, new ShowPickView.SelectTime() {
				@Override
				public void myTime(String time) {
					// The last three characters of the picked string are dropped, so a
					// 10-character value keeps its first 7; the label is updated through the
					// handler's REFRESH_TIME case.
					mTime = time.substring(0, time.length()-3);
					Message message = new Message();
					message.what = REFRESH_TIME;
					message.obj = mTime;
					handler.sendMessage(message);
				}
			},0,time1);
		}else{
			time1 = SaveData.getString(this,"tdxMaxTime","0");
			if(TextUtils.isEmpty(time1)){
				time1 = "90";
			}
			new ShowPickView(context, new ShowPickView.SelectTime() {
				@Override
				public void myTime(String time) {
					mTime = time.substring(0, time.length()-3);
					Message message = new Message();
					message.what = REFRESH_TIME;
					message.obj = mTime;
					handler.sendMessage(message);
				}
			},0,time1);
		}
	}

	/**
	 * 动画监听
	 * @param anim
	 * @param type 0:中间图标旋转；1：初发地向上旋转；2：目的地向下旋转(出发地、目的地调换中用到)
	 */
	private void animClick(Animation anim, final int type) {
		anim.setAnimationListener(new Animation.AnimationListener() {
			// 动画的结束
			@Override
			public void onAnimationEnd(Animation arg0) {
				// type selects which of the three swap animations just ended; each out animation
				// is followed here by its matching in animation.
				switch (type) {
				case 0://中间图标旋转
					mRotate = true;
					break;
				case 1://初发地向上旋转
					// A start bean with no name leaves the old text in place, while a nameless end
					// bean shows the tv_position string and a null end bean clears the label.
					if(null!=mStartBean){
						if(!TextUtils.isEmpty(mStartBean.getStationName())){
							mTvStartPlace.setText(mStartBean.getStationName());
						}

					}
					Animation endAnim = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in);
					mTvStartPlace.startAnimation(endAnim);
					break;
				case 2://目的地向下旋转
					if(null!=mEndBean){
						if(!TextUtils.isEmpty(mEndBean.getStationName())){
							mTvEndPlace.setText(mEndBean.getStationName());
						}else{
							mTvEndPlace.setText(getString(R.string.tv_position));
						}
					}else{
						mTvEndPlace.setText("");
					}
					Animation endAnim1 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in1);
					mTvEndPlace.startAnimation(endAnim1);
					break;
				}
			}

			// 动画重复时，会调用此方法
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			// 动画开始时调用，可在此写动画的预处理
			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});
	}



	/**
	 * 获取定位信息
	 */
	private void getLocation() {
		// The callback may run after the user has already chosen a start place; it always replaces
		// mStartBean with a new bean built from the location fix.
		new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {

			@Override
			public void backAMapLocation(AMapLocation aMapLocation) {
				// mCityCode is rebuilt only when the fix has an ad code, using the same
				// first-four-plus-"00" rule; with no ad code it keeps its old value, which is
				// still saved below.
				if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
					mCityCode = aMapLocation.getAdCode().substring(0, 4) + "00";
				}
				mStartBean = new SearchStationBean();
				mLatitude = String.valueOf(aMapLocation.getLatitude());
				mLongitude = String.valueOf(aMapLocation.getLongitude());
				mStartBean.setLongiTude(Double.valueOf(aMapLocation.getLongitude()));
				mStartBean.setLatiTude(Double.valueOf(aMapLocation.getLatitude()));
				mTvStartPlace.setText(aMapLocation.getAoiName());
				mStartBean.setCityName(aMapLocation.getAoiName());
				// The fix's city code goes into the POI field while its ad code fills both the
				// ad-code and city-code fields.
				mStartBean.setPOI(aMapLocation.getCityCode());
				mStartBean.setAdCode(aMapLocation.getAdCode());// 区域码
				mStartBean.setCityCode(aMapLocation.getAdCode());
				mStartBean.setStationAdd(aMapLocation.getAoiName());// 地址
				mStartBean.setStationName(aMapLocation.getAoiName());
				SaveData.putString(YgaActivity.this, "cityCode", mCityCode);
			}
		});
	}

	/**
	 * 从数据库取最近查询线路数据
	 */
	private void queryDbRecentData() {
		// The list is rebuilt from scratch on each call, so calling it after every insert keeps
		// the strip in step with the table.
		mRecentDatas.clear();
		// No ordering is given, so rows come back in the table's default order.
		Cursor cursor = db.query("table_yga_history_line_site", null, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			CarRecentQueryBean bean = new CarRecentQueryBean();
			String start = cursor.getString(cursor.getColumnIndex("start_car"));
			String end = cursor.getString(cursor.getColumnIndex("end_car"));

			String start_lat = cursor.getString(cursor.getColumnIndex("start_lat"));
			String start_long = cursor.getString(cursor.getColumnIndex("start_long"));
			String end_lat = cursor.getString(cursor.getColumnIndex("end_lat"));
			String end_long = cursor.getString(cursor.getColumnIndex("end_long"));

			String start_poi = cursor.getString(cursor.getColumnIndex("start_poi"));
			String end_poi = cursor.getString(cursor.getColumnIndex("end_poi"));
			String start_add = cursor.getString(cursor.getColumnIndex("start_add"));
			String end_add = cursor.getString(cursor.getColumnIndex("end_add"));

			String start_ad_code = cursor.getString(cursor.getColumnIndex("start_ad_code"));
			String end_ad_code = cursor.getString(cursor.getColumnIndex("end_ad_code"));
			String start_city_name = cursor.getString(cursor.getColumnIndex("start_city_name"));
			String end_city_name = cursor.getString(cursor.getColumnIndex("end_city_name"));

			String start_city_code = cursor.getString(cursor.getColumnIndex("start_city_code"));
			String end_city_code = cursor.getString(cursor.getColumnIndex("end_city_code"));

			bean.setStart(start);
			bean.setEnd(end);

			bean.setStartLat(start_lat);
			bean.setStartLog(start_long);
			bean.setEndLat(end_lat);
			bean.setEndLog(end_long);

			bean.setStartPOI(start_poi);
			bean.setEndPOI(end_poi);
			bean.setStartAdd(start_add);
			bean.setEndAdd(end_add);

			bean.setStartAdCode(start_ad_code);
			bean.setEndAdCode(end_ad_code);
			bean.setStartCityName(start_city_name);
			bean.setEndCityName(end_city_name);

			bean.setStartcityCode(start_city_code);
			bean.setEndcityCode(end_city_code);

			String tvStart = mTvStartPlace.getText().toString();
			String tvEnd = mTvEndPlace.getText().toString();
			// When both labels hold text and a row differs from them on both start and end, the
			// row is kept only if its names and all four coordinates are non-empty and not the
			// string "null"; any other row is kept without those checks.
			if (!TextUtils.isEmpty(tvStart)&&!tvStart.equals(start)&&!TextUtils.isEmpty(tvEnd)&&!tvEnd.equals(end)) {
				if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) &&!TextUtils.isEmpty(start_long) && !TextUtils.isEmpty(start_lat)&&!start_long.equals("null")&&!start_lat.equals("null")
						&& !TextUtils.isEmpty(end_long) && !TextUtils.isEmpty(end_lat)&&!end_long.equals("null")&&!end_lat.equals("null")) {
					mRecentDatas.add(bean);
					// Each kept row is appended and the oldest dropped once there are three, so
					// only the last two kept rows survive.
					if (mRecentDatas != null && mRecentDatas.size() > 2) {
						mRecentDatas.remove(0);
					}
				}
				continue;
			}
			mRecentDatas.add(bean);
			if (mRecentDatas != null && mRecentDatas.size() > 2) {
				mRecentDatas.remove(0);
			}
		}
		cursor.close();
		mFlipRecentDatas.clear();
		// The strip shows mFlipRecentDatas, so positions in the selection listener refer to this
		// list, not to mRecentDatas.
		mFlipRecentDatas.addAll(CommonMethod.toTurn(mRecentDatas));

		// 自定义listview的adapter
		mAdapter = new HorizontalListViewAdapter(this, mFlipRecentDatas);
		mHorListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		// The history block is shown only when at least one pair survived the filtering.
		if (mFlipRecentDatas.size() > 0) {
			mLlHistory.setVisibility(View.VISIBLE);
		} else {
			mLlHistory.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击搜索时，保存最近查询记录
	 */
	private void insertRecentDatas(String start, String end, String start_lat, String start_long, String end_lat,
								   String end_long, String start_poi, String end_poi, String start_ad_code, String end_ad_code,
								   String start_city_code, String end_city_code) {
		// Removing any identical row first means the same search is stored once; the where
		// arguments repeat start and end for the address and city-name columns because the insert
		// below stores them that way.
		db.delete("table_yga_history_line_site",
				"start_car=? and end_car=? and start_lat=? and start_long=? and end_lat=? and end_long=? and start_poi=? and end_poi=? and start_add=? and end_add=? and start_ad_code=? and end_ad_code=? and start_city_name=? and end_city_name=? and start_city_code=? and end_city_code=?",
				new String[] { start, end, start_lat, start_long, end_lat, end_long, start_poi, end_poi, start, end,
						start_ad_code, end_ad_code, start, end, start_city_code, end_city_code });
		values = new ContentValues();
		values.put("start_car", start);
		values.put("end_car", end);
		values.put("start_lat", start_lat);
		values.put("start_long", start_long);
		values.put("end_lat", end_lat);
		values.put("end_long", end_long);
		values.put("start_poi", start_poi);
		values.put("end_poi", end_poi);
		// The address and city-name columns receive the station names rather than separate values.
		values.put("start_add", start);
		values.put("end_add", end);

		values.put("start_ad_code", start_ad_code);
		values.put("end_ad_code", end_ad_code);
		values.put("start_city_name", start);
		values.put("end_city_name", end);
		values.put("start_city_code", start_city_code);
		values.put("end_city_code", end_city_code);
		db.insert("table_yga_history_line_site", null, values);
		// Re-reading the table refreshes the strip immediately after the new search is saved.
		queryDbRecentData();
	}

	/**
	 * 选中出发地，目的地返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Only a place pick answered with result code 902 is handled; results from the route
			// list (906) are ignored.
			if (requestCode == 903 && resultCode == 902) {
				if (!TextUtils.isEmpty(mSelectAddress)) {
					if ("start".equals(mSelectAddress)) {
						mStartBean = (SearchStationBean) data.getSerializableExtra("item");
						mTvStartPlace.setText(mStartBean.getStationName());
						// The new city code is both persisted and kept in memory, so showTime sees
						// it in this session and the next.
						String start_cityCode = mStartBean.getAdCode().substring(0, 4) + "00";
						SaveData.putString(this, "start_cityCode", start_cityCode);
						startCityCodes = start_cityCode;
					} else if ("end".equals(mSelectAddress)) {
						mEndBean = (SearchStationBean) data.getSerializableExtra("item");
						mTvEndPlace.setText(mEndBean.getStationName());
						String end_cityCode = mEndBean.getAdCode().substring(0, 4) + "00";
						SaveData.putString(this, "end_cityCode", end_cityCode);
						endCityCodes = end_cityCode;

						// Choosing a destination opens the time picker straight away; choosing a
						// start does not.
						showTime();
					}
				}
			}
		}
	}

	/**
	 * Both callbacks only post a message so that reload and paging run in the handler; code 1
	 * means pull-down and 2 means pull-up.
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
}
