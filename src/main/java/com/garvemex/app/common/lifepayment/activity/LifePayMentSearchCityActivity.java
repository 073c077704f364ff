/*
 * Lets the user pick a city for life payments from a server-supplied list grouped by initial
 * letter, by searching, or from a short history stored in SQLite, and returns the choice to the
 * caller with result code 902. On start it asks for the current location, builds the full city
 * list and wires the views. Both the full list and search results are loaded through
 * selectCityList, which overwrites the shared mAllCities. queryDbHistoryData merges saved history
 * with the located city and pushes that list to the city adapter. Selections made through the
 * search list are written to the history table before returning.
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
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;

public class LifePayMentSearchCityActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_tab_search;//搜索按钮
	private ClearEditText cet_train_search;//输入框
	private ListView lv_search_site;//搜索列表 adapter 
	private LifePaymentSearchAdapter adapter2;
	private RelativeLayout rl_select_station_back;//返回
	private ListView listview_all_city;//城市列表
	private LifePaymentSearchCityAdapter mCityAdapter;//城市adapter
	private LifePaymentSideLetterBar side_letter_bar;//拼音表
	
	/**
	 * Filled by every selectCityList call, whether it is loading the full list or running a
	 * search, so a search replaces the full list until it is reloaded.
	 */
	private List<City> mAllCities;//所有城市
	private List<City> searchCityList; //搜索的城市列表
	private SQLiteDatabase db;
	private MySQLHelper mySQLHelper;
	/**
	 * Rows read from the history table, trimmed to at most five; rehistoryDatas is the list
	 * derived from it and shown, with the located city put first.
	 */
	private List<City> historyDatas;
	private List<City> rehistoryDatas;
	private ContentValues values;
	/**
	 * Located city name, also used to keep the current city out of saved history when a search
	 * result is picked.
	 */
	private String newCurCity;
	private String newCurCityAdcode;
	private String interceptCode;//截取adCode前四位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_payment_search_city);
		initMethod();
	}
	@Override
	protected void initMethod() {
		getCurrentLocation(true);
		initData();
		initView();
	}
	
	/**
	 * 获取当前定位的城市
	 */
	private void getCurrentLocation(final boolean YN) {
        new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() {
			@Override
			public void backAMapLocation(AMapLocation aMapLocation) {
				if (aMapLocation != null) {
					//定位成功回调信息，设置相关消息
					String city = aMapLocation.getCity().replace("市", "");
					newCurCity = city;
					String adCode = aMapLocation.getAdCode();
					// Only the first four adcode digits are kept; for the listed prefixes a second
					// code is folded into the first, e.g. "3102" becomes "3100".
					interceptCode = adCode.subSequence(0, 4) + "";
					
					//北京、上海、天津、重庆四个直辖市统一编码
					if("1101".equals(interceptCode)) {
						interceptCode = "1100";
					}else if("3101".equals(interceptCode) || "3102".equals(interceptCode)) {
						interceptCode = "3100";
					}else if("5001".equals(interceptCode)||"5002".equals(interceptCode)) {
						interceptCode = "5000";
					}else if("1201".equals(interceptCode)||"1202".equals(interceptCode)) {
						interceptCode = "1200";
					}
					initLocatioinData();
				} else {
					//定位失败重复定位一次
					if(YN) {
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
		searchCityList = new ArrayList<City>();
		// Type "1" with an empty query loads the full grouped list, not a search.
		selectCityList("", "1");
		mCityAdapter = new LifePaymentSearchCityAdapter(LifePayMentSearchCityActivity.this, mAllCities);
		//获取本地数据库
		mySQLHelper = new MySQLHelper(this);
		// db and historyDatas are created here and read by queryDbHistoryData, which the location
		// callback and insertData call.
		db = mySQLHelper.getWritableDatabase();
		historyDatas = new ArrayList<City>();
		rehistoryDatas = new ArrayList<City>();
		
	}
	
	@Override
	protected void initView() {
		tv_tab_search = (TextView) findViewById(R.id.tv_tab_search);
		rl_select_station_back = (RelativeLayout) findViewById(R.id.rl_select_station_back);
		cet_train_search = (ClearEditText) findViewById(R.id.cet_train_search);
		lv_search_site = (ListView) findViewById(R.id.lv_search_site);
		listview_all_city = (ListView) findViewById(R.id.listview_all_city);
		side_letter_bar = (LifePaymentSideLetterBar) findViewById(R.id.side_letter_bar);
		listview_all_city.setAdapter(mCityAdapter);
		side_letter_bar.setVisibility(View.VISIBLE);
		addListener();
		
	}

	private void addListener() {
		rl_select_station_back.setOnClickListener(this);
		tv_tab_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					if(cet_train_search.getText().toString().length()>0){
						selectCityList(cet_train_search.getText().toString().trim(), "2");
					}
			}
		});
		
		cet_train_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// While typing, the search results replace the alphabetical list and letter bar.
				if(hasFocus){
					lv_search_site.setVisibility(View.VISIBLE);
					listview_all_city.setVisibility(View.GONE);
					side_letter_bar.setVisibility(View.GONE);
				}else{
					lv_search_site.setVisibility(View.GONE);
					listview_all_city.setVisibility(View.VISIBLE);
					side_letter_bar.setVisibility(View.VISIBLE);
					// A search also overwrites mAllCities, so losing focus reloads the full list.
					selectCityList("", "1");
				}
			}
		});
		// Only toggles visibility of the search list; new results are fetched only when the search
		// button is pressed.
		cet_train_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().trim().length()==0){
					lv_search_site.setVisibility(View.GONE);
				}else{
					// Matches strings made only of digits, so numeric input hides the result list
					// instead of showing stale results.
					Pattern pattern = Pattern.compile("[0-9]*"); 
					if(pattern.matcher(s).matches()){
						lv_search_site.setVisibility(View.GONE);
					}else{
						lv_search_site.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		mCityAdapter.setOnCityClickListener(new LifePaymentSearchCityAdapter.OnCityClickListener() {
			
			@Override
			public void onCityClick(City city) {
				back(city);
			}
		});
		lv_search_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> parent, final View view,
                    int position, long id) {
				Intent intent = new Intent();
				// Position indexes searchCityList, which is the list handed to adapter2.
				City c1 = searchCityList.get(position);
				boolean isC = c1!=null;
				// The located city is never saved to history, since queryDbHistoryData already
				// prepends it.
				if(!(c1.getName().equals(newCurCity))&isC){
					insertData(c1);
				}
				intent.putExtra("selectCity",c1);
				setResult(902,intent);
				finish();
			}


		});
		side_letter_bar.setOnLetterChangedListener(new LifePaymentSideLetterBar.OnLetterChangedListener() {
			
			@Override
			public void onLetterChanged(String letter) {
				// The adapter maps the letter to a row index and the list scrolls so that row is
				// at the top.
				int position = mCityAdapter.getLetterPosition1(letter);
				listview_all_city.setSelection(position);
			}
		});
	}
	
	 /** 
     * 保存历史城市 
     * @param city 
     */  
    private void insertData(City city) {  
  
        //先删除  
    	db.delete("table_history_site_life_payment", "history_site=?", new String[] { city.getName() });
        //后添加  
  
        values = new ContentValues();  
        values.put("history_site", city.getName());  
        values.put("history_site_adcode", city.getAdCode());  
        db.insert("table_history_site_life_payment", null, values);
        // Refreshes the adapter's history right away so it matches the table.
        queryDbHistoryData();
    }  
  
    /**
     * Used by the alphabetical list; unlike the search list path, this selection is not saved to
     * history.
     */
    protected void back(City city) {  
        Intent intent = new Intent();  
        intent.putExtra("selectCity",city);  
        setResult(902,intent);  
        finish();  
    } 
    
    private void initLocatioinData(){
		// Pads the four-digit prefix to six digits, e.g. "3102" → "3100" → "310000", used as the
		// current city's code.
		newCurCityAdcode = new StringBuffer(interceptCode).append("00").toString();
		queryDbHistoryData();
	}
    
    /**
     * The server's areaCode is copied into cityCode, sixCityCode and adCode alike, and pinyin
     * holds the group's first letter set by selectCityList.
     */
    public List<City> lifePaySelectCityDetailBeanToCity(ArrayList<LifePaySelectCityDetailBean> lifePaySelectCityDetailBeans) {
    	List<City> data = new ArrayList<City>();
    	for (int i = 0; i < lifePaySelectCityDetailBeans.size(); i++) {
    		City city = new City();
    		city.setName(lifePaySelectCityDetailBeans.get(i).getAreaName());
    		city.setCityCode(lifePaySelectCityDetailBeans.get(i).getAreaCode());
    		city.setSixCityCode(lifePaySelectCityDetailBeans.get(i).getAreaCode());
    		city.setAdCode(lifePaySelectCityDetailBeans.get(i).getAreaCode());
    		city.setPinyin(lifePaySelectCityDetailBeans.get(i).getPinyin());
    		data.add(city);
		}
		return data;
    }
    
    /** 
     * 查询历史城市 
     */  
    private void queryDbHistoryData() {  
    	historyDatas.clear();
        // Reads every history row in the order the cursor returns them.
        Cursor rawQuery = db.query("table_history_site_life_payment", null, null, null, null, null, null, null);
        while(rawQuery.moveToNext()){  
            String name = rawQuery.getString(rawQuery.getColumnIndex("history_site"));  
            String code = rawQuery.getString(rawQuery.getColumnIndex("history_site_adcode"));  
            historyDatas.add(new City(name,code,code,code));
            // Whenever the list grows past five the first entry is dropped, so seven rows leave
            // the last five read.
            if(historyDatas!=null && historyDatas.size()>5){
            	historyDatas.remove(0);
            }
        }  
        rawQuery.close();
		rehistoryDatas = CommonMethod.toTurn(historyDatas);
        if(!TextUtils.isEmpty(newCurCity)){
        	if(rehistoryDatas!=null){
        		// The located city goes at index 0, ahead of saved history; it is skipped when
        		// location has not set newCurCity.
        		rehistoryDatas.add(0, new City(newCurCity,newCurCityAdcode,newCurCityAdcode,newCurCityAdcode));
        	}
        }
        // mCityAdapter is null until initData creates it.
        if(mCityAdapter!=null){
        	mCityAdapter.setHistoryCity(rehistoryDatas);
        }
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_select_station_back:
			// With the search box focused, back only clears focus and hides the keyboard; the
			// focus listener then restores the full list. A second back finishes.
			if(cet_train_search.hasFocus()){
				cet_train_search.clearFocus();
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
				if(inputMethodManager.isActive()){ 
					inputMethodManager.hideSoftInputFromWindow(cet_train_search.getWindowToken(), 0);   
				}  
			}else{
				finish();
			}
			break;

		default:
			break;
		}
	}
	
	private void selectCityList(String queryName, final String type) {
		// Emptying the list and notifying right away keeps the old cities from showing while the
		// request is pending.
		mAllCities.clear();
		if(mCityAdapter!=null){
			mCityAdapter.notifyDataSetChanged();
		}
			RequestParams rp = new RequestParams("http://api.cityservice.example/shopapi/api/weg/v1/selectCityList");
			rp.addBodyParameter("queryName", queryName);
			postAsJsonContent(rp, true, new Net_Base.SuccessCallback() {
				@Override
				public void onSuccess(String result) {
					if(!"000000".endsWith(result)) {
						String json = CommonMethod.analysisJSON1New(result);
						if(!TextUtils.isEmpty(json)) {
							GsonUtil gsonUtil = new GsonUtil();
							LifePaySelectCityListBean lifePaySelectCityListBean = gsonUtil.parse(json,LifePaySelectCityListBean.class);
							if(lifePaySelectCityListBean!=null) {
								mAllCities.clear();
								ArrayList<LifePaySelectCityBean> cityList = lifePaySelectCityListBean.getCityList();
								// The response is grouped: each group carries a first letter that
								// is copied onto every entry as its pinyin, then the entries are
								// flattened into mAllCities in group order.
								for (int i = 0; i < cityList.size(); i++) {
									LifePaySelectCityBean lifePaySelectCityBean = cityList.get(i);
									ArrayList<LifePaySelectCityDetailBean> list = lifePaySelectCityBean.getList();
									for (int j = 0; j < list.size(); j++) {
										LifePaySelectCityDetailBean lifePaySelectCityDetailBean = list.get(j);
										lifePaySelectCityDetailBean.setPinyin(lifePaySelectCityBean.getFirst()); //对应的首字母
										list.set(j, lifePaySelectCityDetailBean);
									}
									mAllCities.addAll(lifePaySelectCityDetailBeanToCity(list));
								}
								// Type "2" is a search: results are copied into searchCityList and
								// shown through a fresh adapter2 on the search list.
								if(!TextUtils.isEmpty(type) && "2".equals(type)) {//搜索
									if (searchCityList != null && searchCityList.size() > 0) {
										searchCityList.clear();
										if (adapter2 != null) {
											adapter2.notifyDataSetChanged();
										}
									}
									
									if (mAllCities != null && mAllCities.size() > 0) {
										
										searchCityList.addAll(mAllCities);
										adapter2 = new LifePaymentSearchAdapter(searchCityList, LifePayMentSearchCityActivity.this);
										lv_search_site.setAdapter(adapter2);
										adapter2.notifyDataSetChanged();
									}
								} else {//首页城市列表
									// Any other type rebuilds the alphabetical list, with a
									// placeholder City at index 0 ahead of the server cities, and
									// hands the adapter the current history list.
									mAllCities.add(0, new City("历史", "0"));
									mCityAdapter.setHistoryCity(rehistoryDatas);
									mCityAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			});
	}
	
}
