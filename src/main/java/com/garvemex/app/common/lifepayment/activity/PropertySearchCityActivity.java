/*
 * Lets the user pick a city for property payment and returns it to the caller as the "selectCity"
 * extra with result 902. A browse mode fills a letter-indexed list from the server, and a search
 * mode sends the typed text and shows the matches in a second list; focus on the search box
 * switches between them. In parallel, a location lookup finds the current city, retrying once, and
 * then builds a history section from an SQLite table. That section holds at most five past picks
 * with the current city placed first. The browse and search modes share mAllCities, and the
 * history list passes between the location, database and server callbacks.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.lifepayment.adapter.LifePaymentSearchAdapter;
import com.garvemex.app.common.lifepayment.adapter.LifePaymentSearchCityAdapter;
import com.garvemex.app.common.lifepayment.bean.LifePaySelectCityBean;
import com.garvemex.app.common.lifepayment.bean.LifePaySelectCityDetailBean;
import com.garvemex.app.common.lifepayment.bean.LifePaySelectCityListBean;
import com.garvemex.app.common.train.bean.City;
import com.garvemex.app.common.train.view.LifePaymentSideLetterBar;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.MySQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;

/**
 * 物业缴费 查询城市界面
 * */
public class PropertySearchCityActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText cet_train_search;
	private ListView lv_search_site;
	private ListView listview_all_city;
	private RelativeLayout rl_select_station_back;
	private TextView tv_tab_search;

	private LifePaymentSearchCityAdapter mCityAdapter;
	/**
	 * Backs the search adapter; a clicked row's position indexes straight into this list.
	 */
	private List<City> searchCityList;
	/**
	 * Shared by both modes and cleared at the start of every selectCityList call, so a search
	 * replaces the browse contents and the reverse.
	 */
	private List<City> mAllCities;
	private LifePaymentSearchAdapter adapter2;

	private LifePaymentSideLetterBar side_letter_bar;

	/**
	 * Holds the first four characters of the located adcode, after the remapping in
	 * getCurrentLocation.
	 */
	private String interceptCode;
	private String newCurCityAdcode;
	private String newCurCity;

	private MySQLHelper mySQLHelper;
	private SQLiteDatabase db;
	private ContentValues values;

	private List<City> historyDatas;
	/**
	 * The history shown in the browse list, with the current city at index 0 when it is known.
	 */
	private List<City> rehistoryDatas;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_search_city);
		initMethod();
	}

	@Override
	protected void initMethod() {
		//获取当前定位城市
		getCurrentLocation(true);

		// initData must precede initView, which attaches mCityAdapter to the list; the location
		// callback may run after both.
		initData();
		initView();

	}

	private void getCurrentLocation(final boolean ynAgianAmapLocation) {
		//获取位置信息
		new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {
			@Override
			public void backAMapLocation(AMapLocation aMapLocation) {
				if (aMapLocation != null) {
					String city = aMapLocation.getCity();
					// The "市" character is removed so this name can be compared with list city
					// names when a search pick is saved.
					newCurCity = city. replace("市", "");
					String code = aMapLocation.getAdCode();
					// Only the first four characters are kept, and the listed prefixes are
					// rewritten to end in "00"; for example, "110105" gives "1101", then "1100",
					// and later "110000" in initLocatioinData.
					interceptCode = (String) code.subSequence(0, 4);
					if ("1101".equals(interceptCode)) {
						interceptCode = "1100";
					} else if ("3101".equals(interceptCode) || "3102".equals(interceptCode)) {
						interceptCode = "3100";
					} else if ("5001".equals(interceptCode) || "5002".equals(interceptCode)) {
						interceptCode = "5000";
					} else if ("1201".equals(interceptCode) || "1202".equals(interceptCode)) {
						interceptCode = "1200";
					}
					initLocatioinData();
				} else {
					// A null location is retried once; if the second try also fails, the history
					// is shown without a current city.
					if (ynAgianAmapLocation) {
						//再次获取
						getCurrentLocation(false);
					} else {
						queryDbHistoryData();
					}
				}

			}
		});
	}

	private void initData() {
		mAllCities = new ArrayList<City>();
		searchCityList =new ArrayList<City>();
		//查询所有城市列表
		selectCityList("", "1");
		mCityAdapter = new LifePaymentSearchCityAdapter(PropertySearchCityActivity.this, mAllCities);

		//将历史查询的存入到数据库一份
		mySQLHelper = new MySQLHelper(this);
		// One writable database is held for the screen's lifetime and used by insertData and
		// queryDbHistoryData.
		db = mySQLHelper.getWritableDatabase();
		historyDatas = new ArrayList<City>();
		rehistoryDatas = new ArrayList<City>();
	}

	@Override
	protected void initView() {
		tv_tab_search = findViewById(R.id.tv_tab_search);
		rl_select_station_back = findViewById(R.id.rl_select_station_back);
		cet_train_search = findViewById(R.id.cet_train_search);
		lv_search_site = findViewById(R.id.lv_search_site);
		listview_all_city = findViewById(R.id.listview_all_city);
		side_letter_bar = findViewById(R.id.side_letter_bar);

		listview_all_city.setAdapter(mCityAdapter);
		//默认展示字母点击查询模式 进入页面的展示
		side_letter_bar.setVisibility(View.VISIBLE);
		addListener();
	}

	private void addListener() {
		rl_select_station_back.setOnClickListener(this);

		//查询事件
		tv_tab_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Searches only when the box is not empty; the length check uses the raw text, but
				// the trimmed text is sent.
				if (cet_train_search.getText().toString().length() > 0) {
					selectCityList(cet_train_search.getText().toString().trim(),"2");
				}
			}
		});

		/**
		 * 搜索结果查询框获取焦点和失去焦点的监听
		 */
		cet_train_search
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean focused) {
						// Focus shows the search list and hides the browse list and letter bar;
						// losing focus reverses that and reloads the full list as type "1".
						if (focused) {
							lv_search_site.setVisibility(View.VISIBLE);
							listview_all_city.setVisibility(View.GONE);
							side_letter_bar.setVisibility(View.GONE);
						} else {
							lv_search_site.setVisibility(View.GONE);
							listview_all_city.setVisibility(View.VISIBLE);
							side_letter_bar.setVisibility(View.VISIBLE);
							selectCityList("", "1");
						}
					}
				});

		/**
		 * 文本输入数据变化
		 */
		cet_train_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.toString().trim().length() == 0) {
					//搜索的框再刷新的时候不显示
					lv_search_site.setVisibility(View.GONE);
				} else {
					// The pattern must match the whole text, so "12" hides the search list while
					// "bei" or "b1" shows it.
					Pattern numberic = Pattern.compile("[0-9]*");
					Matcher mer = numberic.matcher(editable);
					if (mer.matches()) {
						lv_search_site.setVisibility(View.GONE);
					} else {
						lv_search_site.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		/**
		 * 展示列表的点击事件
		 */
		mCityAdapter.setOnCityClickListener(new LifePaymentSearchCityAdapter.OnCityClickListener() {
			@Override
			public void onCityClick(City city) {
				back(city);
			}
		});

		/**
		 * 显示要搜索的列表的点击事件
		 */
		lv_search_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				City city = searchCityList.get(position);
				//对象不为空 而且不是当前城市的话 才添加
				boolean ynNotNull = city != null;
				// A search pick is saved to history only when its name differs from the located
				// city, which the history already shows first.
				if (!city.getName().equals(newCurCity) & ynNotNull) {
					insertData(city);
				}
				intent.putExtra("selectCity", city);
				// Both selection paths finish with result 902 and the City in "selectCity".
				setResult(902, intent);
				finish();
			}
		});

		/**
		 * 字母列表点击事件
		 */
		side_letter_bar.setOnLetterChangedListener(new LifePaymentSideLetterBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String letter) {
				//该字母首次出现的位置
				int position = mCityAdapter.getLetterPosition1(letter);
				listview_all_city.setSelection(position);
			}
		});
	}

	private void insertData(City city) {
		// Any row with the same name is deleted first, so picking a city again moves it to the
		// newest position instead of adding a duplicate.
		db.delete("table_history_site_life_payment","history_site=?",new String[]{city.getName()});
		values = new ContentValues();
		values.put("history_site", city.getName());
		values.put("history_site_adcode", city.getAdCode());
		
		db.insert("table_history_site_life_payment", null, values);
		queryDbHistoryData();
	}

	protected void back(City city) {
		Intent intent = new Intent();
		intent.putExtra("selectCity", city);
		setResult(902, intent);
		finish();
	}

	//初始化定位后才执行
	private void initLocatioinData() {
		// For example, "1100" becomes "110000", which is used as every code of the current city in
		// the history.
		newCurCityAdcode = new StringBuffer(interceptCode).append("00").toString();
		queryDbHistoryData();  //查询要显示的历史数据
	}

	/**
	 * 数据转换
	 * @param areaList
	 * @return
	 */
	public List<City> lifePaySelectCityDetailBeanToCity(
			ArrayList<LifePaySelectCityDetailBean> areaList) {
		List<City> cityList = new ArrayList<City>();
		// The area code fills the city code, the six-digit code and the adcode alike; the pinyin
		// field carries the group letter set in selectCityList.
		for (int i = 0; i < areaList.size(); i++) {
			City city = new City();
			city.setName(areaList.get(i).getAreaName());
			city.setCityCode(areaList.get(i).getAreaCode());
			city.setSixCityCode(areaList.get(i).getAreaCode());
			city.setAdCode(areaList.get(i).getAreaCode());
			city.setPinyin(areaList.get(i).getPinyin());
			cityList.add(city);
		}
		return cityList;
	}

	private void queryDbHistoryData() {
		historyDatas.clear();
		Cursor select_site = db.query("table_history_site_life_payment", null, null, null,
				null, null, null, null);
		// Rows are read in the order the query returns them; when a sixth is added the first is
		// dropped, so with 7 rows only the last five remain.
		while (select_site.moveToNext()) {
			String history_site = select_site.getString(select_site.getColumnIndex("history_site"));
			String adcode = select_site.getString(select_site.getColumnIndex("history_site_adcode"));
			historyDatas.add(new City(history_site, adcode, adcode, adcode));
			//如果当前历史缓存数据的个数大于5 删除最初的那条
			if (historyDatas != null && historyDatas.size() > 5) {
				historyDatas.remove(0);
			}
		}
		select_site.close();
		rehistoryDatas = CommonMethod.toTurn(historyDatas);
		//当前城市
		boolean ynStringNotNull = !TextUtils.isEmpty(newCurCity);
		boolean ynListNotNull = rehistoryDatas != null;
		if (ynStringNotNull && ynListNotNull) {
			// The current city is put first whenever its name is known, whatever the stored rows
			// contain.
			rehistoryDatas.add(0,new City(newCurCity,newCurCityAdcode,newCurCityAdcode,newCurCityAdcode));
		}
		// Guards the case where this runs before initData has created the adapter.
		if (mCityAdapter != null) {
			mCityAdapter.setHistoryCity(rehistoryDatas);
		}
	}

	/**
	 * 点击事件
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//返回事件
			case R.id.rl_select_station_back:
				// Back first leaves search mode by clearing focus, which also reloads the browse
				// list, and hides the keyboard; only a press without focus closes the screen.
				if (cet_train_search.hasFocus()) {
					cet_train_search.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(cet_train_search.getWindowToken(), 0);
					}
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 查询物业缴费所有城市列表
	 * */
	private void selectCityList(String queryName,final String type) {
		// Cleared before the request so stale rows go at once; the callback clears it again before
		// filling it.
		mAllCities.clear();
		RequestParams requestParams = new RequestParams("http://www.service.example/propertyapi/api/propertyArea/v1/selectCityList");
		requestParams.addBodyParameter("queryName",queryName);
		postAsJsonContent(requestParams, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if (!"000000".endsWith(result)) {
					String data = CommonMethod.analysisJSON1New(result);
					if (!TextUtils.isEmpty(data)) {
						GsonUtil gsonUtil = new GsonUtil();
						LifePaySelectCityListBean cityListBean = gsonUtil.parse(data,LifePaySelectCityListBean.class);
						if (cityListBean != null) {
							mAllCities.clear(); ;
							//解析cityList
							for (LifePaySelectCityBean cityBean : cityListBean.getCityList()) {
								ArrayList<LifePaySelectCityDetailBean> areaList =  cityBean.getList();
								//放入拼音值
								for (LifePaySelectCityDetailBean areaBean : areaList) {
									areaBean.setPinyin(cityBean.getFirst());
								}
								//将城市列表进行转成city对象
								mAllCities.addAll(lifePaySelectCityDetailBeanToCity(areaList));
							}
							//匹配模式
							if (!TextUtils.isEmpty(type) && "2".equals(type)) {
								//第一次 清空查询后的数据 和适配器的数据
								if (searchCityList != null && searchCityList.size() > 0) {
									searchCityList.clear();
									//这里需要重新初始化适配器，通知他刷新数据源
									if (adapter2 != null) {
										adapter2.notifyDataSetChanged();
									}
								}
								//添加查询到的城市列表到适配器
								if (mAllCities != null && mAllCities.size() > 0) {
									searchCityList.addAll(mAllCities);
									adapter2 = new LifePaymentSearchAdapter(searchCityList, PropertySearchCityActivity.this);
									lv_search_site.setAdapter(adapter2);
									adapter2.notifyDataSetChanged();
								}
							} else {
								//点击字母模式的激活状态 添加默认历史修改过的数据
								mAllCities.add(0,new City("历史","0"));
								mCityAdapter.setHistoryCity(rehistoryDatas);  //设置历史数据
								mCityAdapter.notifyDataSetChanged();
							}

						}
					}
				}
			}
		});
	}

}
