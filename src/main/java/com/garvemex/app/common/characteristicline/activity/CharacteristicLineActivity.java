/*
 * Shows a paged, pull-to-refresh list of locations for one topic in one city, with a horizontal
 * topic strip, a pop-up topic grid and a location search box. initMethod builds the views, wires
 * the listeners, clears the paging state and sends the first request. Each topic switch, pull-down
 * or city result from onActivityResult repeats resetData and then getLocationListBySpecialId,
 * while a pull-up moves page forward and appends to the list. Each response refills topicList,
 * which both topic adapters share, and appends to refresh_all_list, which backs the main list
 * adapter. Picking a search suggestion stores its name in a local SQLite table and gives up to
 * five stored names back to the suggestion adapter.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.characteristicline.adapter.CharacteristicLineAdapter;
import com.garvemex.app.common.characteristicline.adapter.LocationSearchAdapter;
import com.garvemex.app.common.characteristicline.adapter.TopTypeAdapter;
import com.garvemex.app.common.characteristicline.adapter.TypeAdapter;
import com.garvemex.app.common.characteristicline.bean.LocationBean;
import com.garvemex.app.common.characteristicline.bean.SpecialListBean;
import com.garvemex.app.common.characteristicline.bean.TopicBean;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.HorizontalListView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.MySQLHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CharacteristicLineActivity extends BaseActivity implements OnClickListener{

	/**
	 * Page to fall back to when a load fails; the pull-up path copies page into it just before
	 * incrementing page.
	 */
	int oldPage = 1;
	int page = 1;
	/**
	 * Page size sent to the server; a response with fewer locations than this is treated as the
	 * last page.
	 */
	int pageNo = 20;
	/**
	 * Whether a pull-up may request another page; a short page sets it false and resetData sets it
	 * true again.
	 */
	Boolean YNPULL=true;
	private ImageView tv_back;
	private LinearLayout ll_no_data;
	private ClearEditText mEtText;//输入框
	private ListView mLvSearchSite;//下拉列表
	private LocationSearchAdapter locationSearchAdapter;
	private CharacteristicLineAdapter adapter;
	private RelativeLayout mRlSelectLine;
	private GridView mLvType;
	private PullToRefreshListView plv_characteristic;
	private HorizontalListView mGridType;
	private RelativeLayout mRlType;
	private ImageView mIvAlpha;
	private ImageView mIvClose;
	private TypeAdapter mTypeAdapter;
	private TopTypeAdapter mTopAdapter;
	private List<String> historyDatas;//历史搜索记录
	private List<String> rehistoryDatas;//历史搜索记录的临时集合
	protected MySQLHelper mySQLHelper;
	private SQLiteDatabase db;
	protected ContentValues values;
	protected String lat;
	protected String lon;
	protected String curCity;
	/**
	 * Suggestions from the last successful search; suggestion clicks index into it, so it must
	 * match the data of the adapter currently on mLvSearchSite.
	 */
	List<LocationBean> locationSearchSiteBeans;
	private Animation mAnim,mAlphaAnim;
	private ILoadingLayout endLabels;
	protected String cityCode;//城市代码
	protected String keyword;//搜索站点
	/**
	 * Holds every page loaded so far and is shared by reference with the main adapter, so it is
	 * only cleared or appended in place, never replaced.
	 */
	private List<LocationBean> refresh_all_list;
	/**
	 * Holds only the bean from the most recent successful response.
	 */
	List<SpecialListBean> locationList;
	protected String specialId;
	/**
	 * Shared by mTypeAdapter and mTopAdapter, so one change to it plus both notify calls updates
	 * the strip and the grid.
	 */
	List<TopicBean> topicList;
	private String topicUnique;
	/**
	 * "0" for a fresh load; after each response it holds the server's value, which is sent back
	 * with the next page request.
	 */
	String queryDate="0";
	/**
	 * Index of the selected topic kept as a string; it is parsed in onWindowFocusChanged, so it
	 * must be a decimal integer.
	 */
	private String mPosition="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_characteristic_line1);
		initMethod();
	}
	@Override
	protected void initMethod() {
		// Order matters: initView creates the lists and adapters that resetData clears and
		// notifies, and the request needs the extras that initView reads.
		initView();
		addListener();
		resetData();
		getLocationListBySpecialId(true);
	}

	/**
	 * 控件初始化
	 */
	@Override
	protected void initView() {
		// topicUnique and cityCode are sent with every list request; position selects the starting
		// item of the topic strip.
		topicUnique = getIntent().getStringExtra("topicUnique");
		cityCode = getIntent().getStringExtra("cityCode");
		mPosition = getIntent().getStringExtra("position");
		topicList = new ArrayList<TopicBean>();
		tv_back = (ImageView) findViewById(R.id.tv_back);
		ll_no_data=(LinearLayout)findViewById(R.id.ll_no_data);
		mEtText = (ClearEditText)findViewById(R.id.cet_location_search);
		mLvSearchSite = (ListView)findViewById(R.id.lv_search_site);
		mRlSelectLine = (RelativeLayout)findViewById(R.id.rl_select_line);
		plv_characteristic = (PullToRefreshListView) findViewById(R.id.plv_characteristic);
		Drawable bookDrawable = getResources().getDrawable(R.color.transparent);
		plv_characteristic.getRefreshableView().setSelector(bookDrawable);
		refreshSetListView(plv_characteristic);
		mGridType = (HorizontalListView)findViewById(R.id.grid_type);
		mIvAlpha = (ImageView)findViewById(R.id.iv_alpha);
		mIvClose = (ImageView)findViewById(R.id.iv_close);
		mLvType = (GridView) findViewById(R.id.gv_type);
		mLvType.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mRlType = (RelativeLayout)findViewById(R.id.rl_type);
		// endLabels is replaced with the value CommonMethod.refreshSetListView returns, and later
		// pullUp and pullUpEnd calls act on that value.
		endLabels = CommonMethod.refreshSetListView(plv_characteristic, endLabels, listener2);
		locationList = new ArrayList<SpecialListBean>();
		refresh_all_list = new ArrayList<LocationBean>();
		adapter = new CharacteristicLineAdapter(context,refresh_all_list);
		plv_characteristic.setAdapter(adapter);
		// Both topic adapters are given the same topicList instance.
		mTypeAdapter = new TypeAdapter(this,topicList);
		mTopAdapter = new TopTypeAdapter(this,topicList);
		mLvType.setAdapter(mTypeAdapter);
		mGridType.setAdapter(mTopAdapter);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// Scrolls the topic strip to the selected topic, e.g. mPosition "3" gives
			// setSelection(3); it is also called directly after each load, because topicList has
			// been replaced by then.
			mGridType.setSelection(Integer.parseInt(mPosition));
		}
	};
	// 设置动画
	private void setAnim(ImageView iv){
		// Rotates the tapped icon; the start callback shows the topic grid panel and fades it in
		// from 0.2 to 1.0 alpha.
		mAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
		LinearInterpolator lin = new LinearInterpolator();
		mAnim.setInterpolator(lin);
		if(iv != null){
			iv.startAnimation(mAnim);
			mAnim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					mRlType.setVisibility(View.VISIBLE);
					setAlphaAnim(mRlType,0.2f,1.0f);
				}
				@Override
				public void onAnimationRepeat(Animation arg0) {

				}
				@Override
				public void onAnimationEnd(Animation arg0) {
					mAnim.cancel();
				}
			});
		}
	}
	/**
	 * One-second fade; the instance is kept in mAlphaAnim so onDestroy can cancel it.
	 */
	private void setAlphaAnim(View v,float fromAlpha, float toAlpha){ 
		mAlphaAnim = new AlphaAnimation(fromAlpha, toAlpha); //淡入  
		mAlphaAnim.setDuration(1000);  
		v.setAnimation(mAlphaAnim); 
		mAlphaAnim.start(); 
	}
	private void setCloseAlphaAnim(View v,float fromAlpha, float toAlpha){
		// The view is hidden before the fade-out is attached, so closing takes the panel out of
		// the layout straight away.
		v.setVisibility(View.GONE);
		mAlphaAnim = new AlphaAnimation(fromAlpha, toAlpha);  
		mAlphaAnim.setDuration(1000);  
		v.setAnimation(mAlphaAnim); 
		mAlphaAnim.start(); 
	}
	/**
	 * 监听
	 */
	private void addListener() {
		// These four views are routed to onClick by id.
		mIvAlpha.setOnClickListener(this);
		mIvClose.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		mRlType.setOnClickListener(this);
		//增加输入自动查询
		mEtText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				// Suggestions are visible only for non-blank text; the null arguments select the
				// typed-text branch of getSearchSiteDatas, which sends nothing for blank text.
				if(arg0.toString().trim().length() == 0){
					mLvSearchSite.setVisibility(View.GONE);
				}else{
					mLvSearchSite.setVisibility(View.VISIBLE);
				}
				getSearchSiteDatas(null,null);
			}
		});
		mEtText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping or focusing the box opens LocationSearchActivity with the current lat
				// and lon; losing focus hides the suggestions.
				Intent intent = new Intent(CharacteristicLineActivity.this,LocationSearchActivity.class);
				intent.putExtra("lat", lat);
				intent.putExtra("lon", lon);
				startActivity(intent);
			}
		});
		mEtText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					Intent intent = new Intent(CharacteristicLineActivity.this,LocationSearchActivity.class);
					intent.putExtra("lat", lat);
					intent.putExtra("lon", lon);
					startActivity(intent);
				}else{
					mLvSearchSite.setVisibility(View.GONE);
				}
			}
		});
		//输入时的搜索框点击事件
		mLvSearchSite.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The name is saved to history only when it is non-empty. setText runs
				// afterTextChanged at once, which shows the list and starts another search, so the
				// hide on the following line must come after it.
				String location_name = locationSearchSiteBeans.get(position).getLocationName();
				if(!TextUtils.isEmpty(location_name)){
					insertData(location_name);
				}
				mEtText.setText(location_name);
				mLvSearchSite.setVisibility(View.GONE);
			}
		});
		plv_characteristic.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// getItemAtPosition is used, so the position need not match an index in
				// refresh_all_list; the null check skips rows with no item.
				LocationBean _itemAtPosition = (LocationBean) parent.getItemAtPosition(position);
				if (_itemAtPosition != null) {
					Intent _intent = new Intent(CharacteristicLineActivity.this,CharacteristicLineDetailActivity.class);
					_intent.putExtra("locationUnique", _itemAtPosition.getLocationUnique());
					startActivity(_intent);
				}
			}
		});
		mGridType.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A strip click reloads only when the chosen topic has a non-empty id, but
				// mPosition is updated either way.
				topicUnique = topicList.get(position).getTopicUnique();
				if(!TextUtils.isEmpty(topicUnique)){
					resetData();
					getLocationListBySpecialId(true);
				}
				mPosition = String.valueOf(position);
			}
		});
		mLvType.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A grid click always reloads and then fades the panel out.
				topicUnique = topicList.get(position).getTopicUnique();
				resetData();
				getLocationListBySpecialId(true);
				setCloseAlphaAnim(mRlType,1.0f,0.0f);
				mPosition = String.valueOf(position);
			}
		});
	}
	/**
	 *    根据专题获取对应的地点列表
	 * @param showProgress
	 */
	private void getLocationListBySpecialId(Boolean showProgress) {
		// The empty-state view is hidden while the request runs and shown again by the callback if
		// needed.
		ll_no_data.setVisibility(View.GONE);
		RequestParams params= new RequestParams("http://www.app.example/com/yxd/pris/kedolaopen/special/guest/queryTopicLocationList.action");
		params.addBodyParameter("topicUnique", topicUnique);
		params.addBodyParameter("cityCode", cityCode);
		// page starts at 1 and pageNo is the page size; with page 3 and pageNo 20 the server is
		// asked for locations 41 to 60.
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		params.addBodyParameter("queryDate", queryDate);

		post(params, showProgress,new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String json) {
				// A null result goes to the else branch, which rolls page back and shows the
				// empty-state view.
				String jsonObject = CommonMethod.analysisJSON1(json);
				if(jsonObject != null){
					try {
						SpecialListBean bean = GsonUtil.parse(jsonObject, SpecialListBean.class);
						if (bean != null) {
							// queryDate is stored before the code check, so it is updated even
							// when the response code is not "000000".
							queryDate = String.valueOf(bean.getQueryDate());
						if("000000".equals(bean.getCode())){
							locationList.clear();
							locationList.add(bean);
							// With pageNo 20, a page of 12 marks the end and disables further
							// pull-ups; exactly 20 keeps pull-up enabled, so the next page may
							// come back empty.
							if(bean.getLocationList().size() < pageNo){
								CommonMethod.pullUpEnd(endLabels);
								YNPULL=false;
							}else{
								YNPULL=true;
								CommonMethod.pullUp(endLabels);
							}
							// Appends to what earlier pages loaded; after resetData the list is
							// empty, so page 1 replaces the old contents.
							refresh_all_list.addAll(bean.getLocationList());
							//专题列表为空时显示无数据
							if(bean.getTopicList().size() <= 0){
								ll_no_data.setVisibility(View.VISIBLE);
								plv_characteristic.setVisibility(View.INVISIBLE);
							}else{
								topicList.clear();
								topicList.addAll(bean.getTopicList());
								plv_characteristic.setVisibility(View.VISIBLE);
							}
						// Visibility follows the total list loaded so far, not just this page.
						if(refresh_all_list.size() == 0){
							ll_no_data.setVisibility(View.VISIBLE);
							mRlSelectLine.setVisibility(View.GONE);
						}else{
							ll_no_data.setVisibility(View.GONE);
							mRlSelectLine.setVisibility(View.VISIBLE);
						}
							mRlSelectLine.setVisibility(View.VISIBLE);
							mTopAdapter.notifyDataSetChanged();
							mTypeAdapter.notifyDataSetChanged();
						}
						}
					} catch (Exception e) {
						// Rolls back so the next pull-up asks for the same page again; e.g. a
						// failure on page 3 sets page to 2, and the next pull-up requests 3 again.
						page = oldPage;
						e.printStackTrace();
					}
					// Runs after both a successful parse and an exception, so the list and the
					// pull spinner are always settled when a body was returned.
					adapter.notifyDataSetChanged();
					plv_characteristic.onRefreshComplete();
					onWindowFocusChanged(true);
				}else{
					page = oldPage;
					plv_characteristic.onRefreshComplete();
					ll_no_data.setVisibility(View.VISIBLE);
					mRlSelectLine.setVisibility(View.GONE);
				}
			}
		});
	}
	private void refreshSetListView(PullToRefreshListView refreshListView) {
		// BOTH enables pull-down and pull-up; header labels come from the (true, false) proxy and
		// the footer proxy (false, true) is kept as endLabels.
		refreshListView.setMode(Mode.BOTH);
		CommonMethod.pullText(refreshListView.getLoadingLayoutProxy(true, false));
		endLabels=refreshListView.getLoadingLayoutProxy(false,true);
		CommonMethod.pullUp(endLabels);
		refreshListView.setOnRefreshListener(listener2);
	}
	/**
	 * 刷新监听
	 */
	OnRefreshListener2<ListView> listener2=new OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message msg=new Message();
			msg.what=2;
			handler.sendMessage(msg);
		}
	};
	/**
	 * 刷新handler
	 */
	Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					resetData();
					getLocationListBySpecialId(true);
					break;

				case 2:
					if(YNPULL){
						// oldPage is saved before page is incremented so that a failed request can
						// roll back.
						oldPage = page;
						page++;
						getLocationListBySpecialId(false);
					}
					else{
						// With no request to send, the footer must be reset here or its spinner
						// would stay visible.
						plv_characteristic.onRefreshComplete();
					}
					break;
			}
			return false;
		}
	});

	/**
	 * 请求数据返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Result from a city picker: a non-empty dataCode replaces cityCode and reloads from
			// page 1; an empty code or null data changes nothing.
			case 905:
				if(data != null){
					String dataName = data.getStringExtra("dataName");
					String dataCode = data.getStringExtra("dataCode");
					if (!TextUtils.isEmpty(dataCode)) {
						resetData();
						cityCode = dataCode;
						getLocationListBySpecialId(true);
					}
					break;
				}
		}
	}
	/**
	 *    请求重置数据
	 */
	private void resetData(){
		// Returns paging to page 1 with queryDate "0" and pull-up enabled, and clears the three
		// lists in place so the adapters keep their references; the topic adapters are notified
		// only after the next response.
		oldPage = 1;
		page = 1;
		queryDate = "0";
		YNPULL = true;
		locationList.clear();
		refresh_all_list.clear();
		topicList.clear();
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	private void getSearchSiteDatas(String dataIndex,String indexValue) { // 搜索选择城市
		// Two modes: null arguments search by the typed text, while any other pair queries by
		// indexValue with a fixed dataType.
		if ((dataIndex == null) || (indexValue == null)) {
			final String indexStr = mEtText.getText().toString().trim();
			if(indexStr.length() > 0){
				RequestParams params = new RequestParams("http://www.app.example/com/yxd/pris/kedolaopen/guest/searchLocationList.action");
				params.addBodyParameter("searchName", indexStr);
				// Coordinates are added when either one is non-empty.
				if(!TextUtils.isEmpty(lat) || !TextUtils.isEmpty(lon)){
					params.addBodyParameter("longitude", lon);
					params.addBodyParameter("latitude", lat);
				}
				post(params,false,new Net_Base.SuccessCallback() {

					@Override
					public void onSuccess(String json) {
						// The callback receives the literal "onError" on network failure, which
						// shows a message instead of parsing.
						if("onError".equals(json)){
							showContent(R.string.net_erro);
						}else{
							JSONObject locationObj = CommonMethod.analysisJSON(json);
							if(locationObj != null){
								try {
									// Only code "000000" is handled; keyword records the text
									// actually searched, and each response builds a new list and a
									// new adapter.
									if(locationObj.getString("code").equals("000000")){
										keyword = indexStr;
										JSONArray locationValue = locationObj.getJSONArray("locationList");
										locationSearchSiteBeans = new ArrayList<LocationBean>();
										for (int i = 0; i < locationValue.length(); i++) {
											// A missing field makes getString throw, which
											// abandons the whole response and leaves the previous
											// suggestions in place.
											JSONObject obj = (JSONObject) locationValue.get(i);
											String locationName = obj.getString("locationName");
											String locationUnique = obj.getString("locationUnique");
											String mileage = obj.getString("mileage");
											String cityName = obj.getString("cityName");
											LocationBean bean = new LocationBean();
											bean.setLocationName(locationName);
											bean.setLocationUnique(locationUnique);
											bean.setCityName(cityName);
											bean.setMileage(mileage);
											locationSearchSiteBeans.add(bean);
										}
										locationSearchAdapter = new LocationSearchAdapter(context, locationSearchSiteBeans, keyword, 1);
										mLvSearchSite.setAdapter(locationSearchAdapter);// 把自动完成的输入框与适配器相关联
										locationSearchAdapter.notifyDataSetChanged();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								ll_no_data.setVisibility(View.VISIBLE);
							}
						}
					}
				});
			}
		}else{
			RequestParams params = new RequestParams("http://www.app.example/com/yxd/pris/kedolaopen/guest/searchLocationList.action");
			// Looks up entries for indexValue with a fixed dataType; each dataName is suffixed
			// with "站," as it is appended.
			params.addBodyParameter("dataType", "218001");
			params.addBodyParameter("indexStr", indexValue);
			post(params,false,new Net_Base.SuccessCallback() {

				@Override
				public void onSuccess(String json) {
					if("onError".equals(json)){
						showContent(R.string.net_erro);
					}else{
						try {
							JSONArray dataList = CommonMethod.analysisJSON(json).getJSONArray("dataList");
							StringBuffer sb = new StringBuffer();
							for (int i = 0; i < dataList.length(); i++) {
								JSONObject cityObj = (JSONObject) dataList.get(i);
								String cityName = cityObj.getString("dataName")+"站,";
								sb.append(cityName);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
	// 保存搜索历史记录
	private void insertData(String location) {
		// A new helper and writable database are opened on every call, and both history lists are
		// recreated; queryDbHistoryData depends on db and historyDatas set here.
		mySQLHelper = new MySQLHelper(this);
		db = mySQLHelper.getWritableDatabase();
		historyDatas = new ArrayList<String>();
		rehistoryDatas = new ArrayList<String>();
		//每次点击该方法后，先删除再添加，防止重复数据
		db.delete("table_history_location_site","location_name=?",new String[]{location});
		values = new ContentValues();
		values.put("history_location_site", location);
		db.insert("table_history_location_site", null, values);
		queryDbHistoryData();
	}
	//查询数据库是否存在历史搜索记录并且赋值到ListView
	private void queryDbHistoryData() {
		// Reads every row in cursor order and keeps a sliding window of five: rows A to G leave C
		// to G.
		historyDatas.clear();
		Cursor cursor = db.query("table_history_location_site", null, null, null,null, null, null, null);
		while(cursor.moveToNext()){
			String historyLocationSite = cursor.getString(cursor.getColumnIndex("history_location_site"));
			historyDatas.add(historyLocationSite);
			if(historyDatas != null){
				if(historyDatas.size() > 5){
					historyDatas.remove(0);
				}
			}
		}
		cursor.close();
		// The adapter gets the list returned by CommonMethod.toTurn; if no search has created an
		// adapter yet, the history is read but not shown.
		rehistoryDatas = CommonMethod.toTurn(historyDatas);
		if(locationSearchAdapter != null){
			locationSearchAdapter.setHistoryLocation(rehistoryDatas);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onClick(View v) {
		// mRlType is registered here but has no case, so its clicks do nothing.
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.iv_alpha:
				setAnim(mIvAlpha);
				break;
			case R.id.iv_close:
				setCloseAlphaAnim(mRlType,1.0f,0.0f);
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels whichever rotation and fade were created last, if any.
		if(mAnim != null){
			mAnim.cancel();
		}
		if(mAlphaAnim != null){
			mAlphaAnim.cancel();
		}
	}

}
