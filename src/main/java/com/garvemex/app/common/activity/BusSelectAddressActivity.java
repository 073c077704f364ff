/*
 * Lets the user choose a place by typing a search, tapping a recent entry, tapping a hot city or
 * tapping the located current city, then hands the choice back through setResult and finishes.
 * Every branch checks one intent extra. When it equals "BusTicketMainActivity", the screen works
 * on depot records (ResultListBean) kept in table_zsky_historysite and searched through
 * depotQueryByName. Otherwise it works on plain site names kept in table_history_site. initMethod
 * binds the views, opens the database held in db until onDestroy, loads history, watches the
 * search box and starts location lookup. The location callback triggers the label and hot-city
 * requests, text changes trigger search requests, and the click listeners index into whatever
 * lists those requests last stored.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.EStationSearchAdapter;
import com.garvemex.app.common.adapter.TrainSearchSiteAdapter;
import com.garvemex.app.common.bean.CarHotCityBean;
import com.garvemex.app.common.bean.CarHotCityListBean;
import com.garvemex.app.common.bean.DepotQueryByNameBean;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.common.bean.TrainSearchSiteBean;
import com.garvemex.app.common.train.bean.TrainHotCityBean;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.myview.CustomGridView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.sql.MySQLHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BusSelectAddressActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rl_select_station_back;
	// 当前位置信息
	private TextView tv_trainlocation;
	private LinearLayout ll_train_location;
	private ListView lv_search_site;
	private ClearEditText cet_train_search;
	private CustomGridView cgv_history,cgv_hot_city;
	/**
	 * Opened once in initMethod and closed in onDestroy; every insert, delete and query in this
	 * class reuses it.
	 */
	private SQLiteDatabase db;
	private ContentValues values;
	private MySQLHelper mySQLHelper;
	/**
	 * historyDatas holds table rows in cursor order, and rehistoryDatas is the list from
	 * CommonMethod.toTurn that the history grid is built from and its clicks index into.
	 * hotCityDatas is only filled in site mode, by getHotCity.
	 */
	private List<String> historyDatas,rehistoryDatas,hotCityDatas;
	/**
	 * Depot-mode counterparts of historyDatas and rehistoryDatas, holding whole ResultListBean
	 * rows instead of names.
	 */
	private List<ResultListBean> historyDatas1,rehistoryDatas1;
	private ArrayAdapter<String> adapter;
	private ArrayAdapter<String> adapter3;
	private String newCurCity;
	/**
	 * Last depot search response. Its result list backs eStationSearchAdapter directly, while
	 * resultListBeans is a separate copy that list clicks read.
	 */
	private DepotQueryByNameBean depotQueryByNameBean;
	private TrainSearchSiteAdapter adapter2;
	private EStationSearchAdapter eStationSearchAdapter;
	private List<ResultListBean> resultListBeans;
	private List<TrainSearchSiteBean> trainSearchSiteBeans;
	/**
	 * type, depotCode and iststation are read once from the intent in initView and are only used
	 * as depot search parameters.
	 */
	private String type;
	private String depotCode;
	private String iststation;
	private TextView tv_clear_history,tv_hiscity;
	/**
	 * Set by getCarHotCity. carHotCityBeans is rebuilt from its city list on every hot-city tap.
	 */
	private CarHotCityBean carHotCityBean;
	private List<CarHotCityListBean> carHotCityBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchtrainticket);
		initMethod();
	}

	@Override
	public void onClick(View v) {
		// The back control first only dismisses the search: if the box has focus, clearing focus
		// hides the result list through the focus listener and the keyboard is closed. Only a
		// press made while the box is unfocused finishes the screen.
		switch (v.getId()) {
		case R.id.rl_select_station_back:
		if (cet_train_search.hasFocus()) {
			cet_train_search.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if(imm.isActive()){
				imm.hideSoftInputFromWindow(cet_train_search.getWindowToken(), 0);
			}
		}else{
			finish();
		}
		break;
		// In depot mode the city is put into the search box, which fires afterTextChanged and so a
		// depot search. Otherwise it is returned as dataName with result 902. newCurCity stays
		// null until the location callback has run.
		case R.id.ll_train_location:
			if ("BusTicketMainActivity".equals(getIntent().getStringExtra("BusTicketMainActivity"))) {
				cet_train_search.setText(newCurCity);
			}else {
				Intent intent = new Intent();
				intent.putExtra("dataName", newCurCity);
				setResult(902, intent);
				finish();
			}
			break;
		// Empties the table of the current mode, then reloads so the grid clears and its header
		// and clear button hide.
		case R.id.tv_clear_history:
			clearDatas();
			queryDbHistoryData();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initMethod() {
		// initView must run first because queryDbHistoryData writes into the grid and TextViews it
		// binds. The lists must exist before queryDbHistoryData calls clear on them.
		initView();
		mySQLHelper = new MySQLHelper(BusSelectAddressActivity.this);
		db = mySQLHelper.getWritableDatabase();
		historyDatas = new ArrayList<>();
		rehistoryDatas = new ArrayList<>();
		historyDatas1=new ArrayList<>();
		rehistoryDatas1=new ArrayList<>();
		hotCityDatas = new ArrayList<>();
		queryDbHistoryData();
		setSearchTextChange();
		getCurrentLocation();

	}
	
	private void setItemClickListener() {
		// In depot mode the tapped position is looked up both in resultListBeans and in the
		// adapter, which are filled from the same response. The depot is saved to history before
		// its whole ResultListBean is returned as the Serializable "item".
		lv_search_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				if ("BusTicketMainActivity".equals(getIntent().getStringExtra("BusTicketMainActivity"))) {
					String depotName = resultListBeans.get(position).getDepotName();
					String iststation=resultListBeans.get(position).getIststation();
					String depotCode=resultListBeans.get(position).getDepotCode();
					insertData(depotName,iststation,depotCode);
					ResultListBean item = (ResultListBean) eStationSearchAdapter.getItem(position);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", item);
					intent.putExtras(bundle);
				}else{
					// Site mode: the tapped name is stored in history and returned as dataName.
					String dataName = trainSearchSiteBeans.get(position).getDataName();
					insertData(dataName);
					intent.putExtra("dataName", dataName);
				}
				setResult(902, intent);
				finish();
			}
		});
		// Positions match the toTurn list because the grid was built from that list (site mode) or
		// from names copied from it in order (depot mode). If that list is empty, result 902 is
		// still set, with no extra.
		cgv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				if ("BusTicketMainActivity".equals(getIntent().getStringExtra("BusTicketMainActivity"))) {
					if (rehistoryDatas1.size() != 0) {
						intent.putExtra("item",(Serializable)rehistoryDatas1.get(position));
					}
				}else{
					if (rehistoryDatas.size() != 0) {
						intent.putExtra("dataName", rehistoryDatas.get(position));
					}
				}
				setResult(902, intent);
				finish();
			}
		});
		// Depot mode returns the CarHotCityListBean at the tapped position with result 904, and
		// site mode returns the name with result 902. If the list is empty no result is set, but
		// the screen still finishes.
		cgv_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				if ("BusTicketMainActivity".equals(getIntent().getStringExtra("BusTicketMainActivity"))) {
					 carHotCityBeans = new ArrayList<>();
					 carHotCityBeans.addAll(carHotCityBean.getCityList());
					if (carHotCityBeans.size() != 0) {
						intent.putExtra("item",(Serializable) carHotCityBeans.get(position));
						setResult(904, intent);
					}
				}else{
					if (hotCityDatas.size() != 0) {
						intent.putExtra("dataName", hotCityDatas.get(position));
						setResult(902, intent);
					}
				}
				finish();
			}
		});
	}

	/**
	 * Deleting any equal name before inserting keeps each name at most once and places the
	 * re-added row after the others in table order. For example, rows [A, B] and a tap on A give
	 * [B, A]. The grid is then reloaded.
	 */
	private void insertData(String dataName) {
		db.delete("table_history_site", "history_site=?",
				new String[] { dataName });
		values = new ContentValues();
		values.put("history_site", dataName);
		db.insert("table_history_site", null, values);
		queryDbHistoryData();
	}
	/**
	 * Same as the site version, but rows are matched on depot name only, so a depot with the same
	 * name and a different code replaces the older row.
	 */
	private void insertData(String depotName,String istStation,String depotCode) {
		db.delete("table_zsky_historysite", "zsky_depot_name=?",
				new String[] { depotName });
		values = new ContentValues();
		values.put("zsky_depot_name", depotName);
		values.put("zsky_iststation", istStation);
		values.put("zsky_depotcode", depotCode);
		db.insert("table_zsky_historysite", null, values);
		queryDbHistoryData();
	}
	/**
	 * Only the table of the current mode is emptied; the other mode's history is kept.
	 */
	private void clearDatas() {
		if ("BusTicketMainActivity".equals(getIntent().getStringExtra("BusTicketMainActivity"))) {
			db.execSQL("delete from table_zsky_historysite");
		}else{
		db.execSQL("delete from table_history_site");
		}

	}
	@SuppressLint("WrongConstant")
	private void queryDbHistoryData() {
		if ("BusTicketMainActivity".equals(getIntent().getStringExtra("BusTicketMainActivity"))) {
			historyDatas1.clear();
			Cursor cursor = db.query("table_zsky_historysite", null, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				ResultListBean resultListBean = new ResultListBean();
				String depotName = cursor.getString(cursor.getColumnIndex("zsky_depot_name"));
				String depotCode = cursor.getString(cursor.getColumnIndex("zsky_depotcode"));
				String iststation = cursor.getString(cursor.getColumnIndex("zsky_iststation"));
				resultListBean.setDepotName(depotName);
				resultListBean.setDepotCode(depotCode);
				resultListBean.setIststation(iststation);
				historyDatas1.add(resultListBean);
			}
			cursor.close();
			rehistoryDatas1=CommonMethod.toTurn(historyDatas1);
			// The grid shows only depot names, built in the same order as rehistoryDatas1 so a
			// grid position maps to the full bean.
			List<String> noc =new ArrayList<>();
			for (int i = 0; i < rehistoryDatas1.size(); i++) {
				noc.add(rehistoryDatas1.get(i).getDepotName());
			}
			if (rehistoryDatas1.size()>0) {
				//将历史搜索记录添加到GridView中
				adapter = new ArrayAdapter<>(BusSelectAddressActivity.this,R.layout.item_gv_select_train_station,noc);
				cgv_history.setAdapter(adapter);
				tv_hiscity.setVisibility(View.VISIBLE);
				tv_clear_history.setVisibility(View.VISIBLE);
			}else {
				adapter = new ArrayAdapter<>(BusSelectAddressActivity.this,R.layout.item_gv_select_train_station,noc);
				cgv_history.setAdapter(adapter);
				tv_hiscity.setVisibility(View.GONE);
				tv_clear_history.setVisibility(View.GONE);
			}
		}else {
			historyDatas.clear();
			Cursor cursor = db.query("table_history_site", null, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				String historyName = cursor
						.getString(cursor.getColumnIndex("history_site"));
				historyDatas.add(historyName);
			}
			cursor.close();
			// Same flow as the depot branch, but names are stored and shown directly.
			rehistoryDatas=CommonMethod.toTurn(historyDatas);
			if (rehistoryDatas.size()>0) {
				//将历史搜索记录添加到GridView中
				adapter = new ArrayAdapter<>(BusSelectAddressActivity.this,R.layout.item_gv_select_train_station,rehistoryDatas);
				cgv_history.setAdapter(adapter);
				tv_hiscity.setVisibility(View.VISIBLE);
				tv_clear_history.setVisibility(View.VISIBLE);
			}else {
				adapter = new ArrayAdapter<>(BusSelectAddressActivity.this,R.layout.item_gv_select_train_station,rehistoryDatas);
				cgv_history.setAdapter(adapter);
				tv_hiscity.setVisibility(View.GONE);
				tv_clear_history.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initView() {

		// Intent extras are read here and stay null if the caller did not supply them.
		type=getIntent().getStringExtra("type");
		depotCode=getIntent().getStringExtra("depotCode");
		iststation=getIntent().getStringExtra("iststation");
		rl_select_station_back=(RelativeLayout) findViewById(R.id.rl_select_station_back);
		tv_trainlocation=(TextView) findViewById(R.id.tv_trainlocation);
		ll_train_location=(LinearLayout) findViewById(R.id.ll_train_location);
		lv_search_site=(ListView) findViewById(R.id.lv_search_site);
		cet_train_search=(ClearEditText) findViewById(R.id.cet_train_search);
		cgv_history = (CustomGridView) findViewById(R.id.cgv_history);
		cgv_history.setSelector(new ColorDrawable(Color.TRANSPARENT));
		cgv_hot_city = (CustomGridView) findViewById(R.id.cgv_hot_city);
		cgv_hot_city.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tv_clear_history=(TextView) findViewById(R.id.tv_clear_history);
		tv_hiscity=(TextView) findViewById(R.id.tv_hiscity);

		tv_clear_history.setOnClickListener(this);
		rl_select_station_back.setOnClickListener(this);
		ll_train_location.setOnClickListener(this);
		// The search result list is visible exactly while the search box has focus.
		// afterTextChanged also toggles it on text content.
		cet_train_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			@SuppressLint("WrongConstant")
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					lv_search_site.setVisibility(View.VISIBLE);
				}else{
					lv_search_site.setVisibility(View.GONE);
				}
			}
		});
		
		// Listeners are registered before any adapter or list exists; they read the fields only at
		// click time.
		setItemClickListener();
	}

	private void setSearchTextChange() {
		cet_train_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@SuppressLint("WrongConstant")
			@Override
			public void afterTextChanged(Editable s) {
				
				// Blank or whitespace-only text hides the result list; anything else shows it.
				if (s.toString().trim().length() == 0) {
					lv_search_site.setVisibility(View.GONE);
				}else{
					lv_search_site.setVisibility(View.VISIBLE);
				}

				// Every non-blank change sends a new request. Each response replaces the list
				// adapter, so whichever response arrives last decides what is shown. Passing null,
				// null selects the keyword branch of getSearchSiteDatas.
				if ("BusTicketMainActivity".equals(getIntent().getStringExtra("BusTicketMainActivity"))) {
					if (s.toString().trim().length() > 0) {
						getDepotQueryByName();
					}
				}else{
					if (s.toString().trim().length() > 0) {
						getSearchSiteDatas(null, null);
					}
				}
			}
		});
	}
	
	/**
	 * 得到当前定位位置
	 */
	private void getCurrentLocation() {
		new GetAddressInfo(BusSelectAddressActivity.this,
				new GetAddressInfo.backAddressInfo() {
					@Override
					public void backAMapLocation(AMapLocation amapLocation) {
						// Every "市" character is removed for newCurCity, so "X市" becomes "X". The
						// raw city is still used for labels.
						String city = amapLocation.getCity();
						newCurCity=city.replace("市", "");
						if ("BusTicketMainActivity".equals(getIntent().getStringExtra("BusTicketMainActivity"))) {
							String adCode = amapLocation.getAdCode();
							// 取行政区划码前4位并补"00"，得到城市级编码
							String cityCode= new StringBuffer(adCode.subSequence(0, 4)).append("00").toString();
							getCarHotCity(cityCode);
							tv_trainlocation.setText(city);
						}else{
							// Site mode sends both names so the location label can list the
							// matching stations, then loads hot cities. Depot mode sets the label
							// to the raw city directly.
							getSearchSiteDatas(city, newCurCity);
							getHotCity();
						}
					}
				});
	}

	/**
	 * 搜索列表数据
	 */
	private void getSearchSiteDatas(final String city, final String newCurCity) {
		String url = "http://www.ticket-service.example/trainticketapi/api/trainTicket/selectTrainDaseData";
		RequestParams params=null;
		// Both arguments non-null selects the location-label branch. Otherwise the current search
		// text is queried and fills the result list.
		if (city != null && newCurCity != null) {
			params = new RequestParams(url);
			params.addBodyParameter("dataType", "218001");
			params.addBodyParameter("indexStr", newCurCity);
			post(params, false, new Net_Base.SuccessCallback() {
				
				@Override
				public void onSuccess(String result) {
					// post reports failure by passing the literal string "onError" instead of a
					// response body.
					if ("onError".equals(result)) {
						showContent(R.string.net_erro);
					}else {
			        JSONArray dataList;
						try {
							JSONObject analysisData = CommonMethod.analysisJSON(result);
							dataList = analysisData.getJSONArray("dataList");
	    				// Each entry is appended as its name plus "站,", and the final comma is
	    				// then cut off. For example, names A and B give "A站,B站," then "A站,B站", and
	    				// the label becomes "city(包含A站,B站)". An empty list leaves just the city.
	    				StringBuffer sb = new StringBuffer();
						for (int i = 0; i < dataList.length(); i++) {
							JSONObject object = (JSONObject) dataList.get(i);
								String dataName = object.getString("dataName");
								sb.append(dataName + "站,");
						}
						if (sb.length() > 0) {
							String substring = sb.toString().substring(0,sb.toString().length() - 1);
							tv_trainlocation.setText(city + "(包含" +substring + ")");
						} else {
							tv_trainlocation.setText(city);
						}
			        } catch (JSONException e) {
						e.printStackTrace();
			        }
			        }
				}
			});
		}else{
		    // The keyword is read again at request time, not taken from the Editable.
		    // trainSearchSiteBeans is replaced as a whole, so clicks always index the list behind
		    // the current adapter.
		    String string = cet_train_search.getText().toString().trim();
			params = new RequestParams(url);
			params.addBodyParameter("dataType", "218001");
			params.addBodyParameter("indexStr", string);
			post(params, false, new Net_Base.SuccessCallback() {

				@Override
				public void onSuccess(String result) {
					if ("onError".equals(result)) {
						showContent(R.string.net_erro);
					}else {
						JSONArray dataList;
				        try {
					JSONObject jsonObject = CommonMethod.analysisJSON(result);
					dataList = jsonObject.getJSONArray("dataList");
							trainSearchSiteBeans = new ArrayList<>();
							for (int i = 0; i < dataList.length(); i++) {
								JSONObject object = (JSONObject) dataList.get(i);
								String dataCode = object.getString("dataCode");
								String dataName = object.getString("dataName");
								TrainSearchSiteBean trainSearchSiteBean = new TrainSearchSiteBean();
								trainSearchSiteBean.setDataCode(dataCode);
								trainSearchSiteBean.setDataName(dataName);
								trainSearchSiteBeans.add(trainSearchSiteBean);
							}
							adapter2 = new TrainSearchSiteAdapter(trainSearchSiteBeans, BusSelectAddressActivity.this);
							lv_search_site.setAdapter(adapter2);
							adapter2.notifyDataSetChanged();
			        } catch (JSONException e) {
						e.printStackTrace();
			        }
			        }
				}
			});
		}

	
	}

	private void getDepotQueryByName() {
		// The previous result list is cleared in place and the adapter notified before the
		// request, so old matches disappear at once. trainSearchSiteBeans is emptied as well.
		if (depotQueryByNameBean != null) {
			depotQueryByNameBean.getResultList().clear();
			if (eStationSearchAdapter != null) {
				eStationSearchAdapter.notifyDataSetChanged();
			}
		}
		if (trainSearchSiteBeans!=null) {
			trainSearchSiteBeans.clear();
		}
	    String keyword = cet_train_search.getText().toString().trim();
	    RequestParams params = new RequestParams("http://www.ticket-service.example/com/yxd/pris/openapi/depotQueryByName.action");
	    params.addBodyParameter("type", type);
	    params.addBodyParameter("inputStr", keyword);
	    params.addBodyParameter("isindexCity", "true");
		// startCode and iststation are added only when CommonMethod.judgmentString returns false
		// for them.
		if (!CommonMethod.judgmentString(depotCode)) {
			params.addBodyParameter("startCode", depotCode);
		}
		if (!CommonMethod.judgmentString(iststation)) {
			params.addBodyParameter("iststation", iststation);
		}
		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				}else {
					JSONObject message;
		            try {
						// The response body is JSON whose "values" field is itself a string parsed
						// by Gson into DepotQueryByNameBean. The adapter gets the bean's own list,
						// which the next search clears, while resultListBeans keeps a separate
						// copy for click lookup.
						message = new JSONObject(result);
		            String values = message.getString("values");
		            depotQueryByNameBean = GsonUtil.parse(values, DepotQueryByNameBean.class);
		            resultListBeans = new ArrayList<>();
		    	    resultListBeans.addAll(depotQueryByNameBean.getResultList());
		    	    eStationSearchAdapter = new EStationSearchAdapter(depotQueryByNameBean.getResultList(), BusSelectAddressActivity.this);
					lv_search_site.setAdapter(eStationSearchAdapter);
					eStationSearchAdapter.notifyDataSetChanged();
		            } catch (JSONException e) {
						e.printStackTrace();
		            }
				}
			}
		});
		
	}

	/**
	 * 获取热门城市数据
	 */
	private void getHotCity() {
		String url = "http://www.ticket-service.example/trainticketapi/api/trainTicket/selectTrainDaseData";
		RequestParams params = new RequestParams(url);
		// Same endpoint as the site search, but asking with an isHot parameter instead of a search
		// string.
		params.addBodyParameter("dataType", "218001");
		params.addBodyParameter("isHot", "080001");
		post(params, false, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				}else {
				JSONObject analysisData = CommonMethod.analysisJSON(result);
				TrainHotCityBean stationListBean = GsonUtil.parse(analysisData.toString(), TrainHotCityBean.class);
				// Names are appended to the field hotCityDatas, which site-mode hot-city clicks
				// read by position.
				for (int i = 0; i < stationListBean.getDataList().size(); i++) {
		        String hotCity = stationListBean.getDataList().get(i).getDataName();
		        hotCityDatas.add(hotCity);
		      }
				//将热门城市添加到GridView中
		        adapter3 = new ArrayAdapter<>(BusSelectAddressActivity.this,R.layout.item_gv_select_train_station,hotCityDatas);
		        cgv_hot_city.setAdapter(adapter3);
				adapter.notifyDataSetChanged();
				}
			}
		});	
	}
    /*
             * 获取汽车热门城市数据列表
             */
	private void getCarHotCity(String cityCode) {
		String url = "http://www.ticket-service.example/com/yxd/pris/kedolaopen/guest/queryCityAreaCode.action";
		RequestParams params = new RequestParams(url);
		// cityCode comes from the location callback's adCode conversion. indexStr is sent empty.
		params.addBodyParameter("cityCode",cityCode);
		params.addBodyParameter("indexStr","");
		post(params, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				}else{
				JSONObject analysisData = CommonMethod.analysisJSON(result);
				carHotCityBean = GsonUtil.parse(analysisData.toString(), CarHotCityBean.class );
				// This local list only feeds the grid and hides the field of the same name.
				// Depot-mode clicks read carHotCityBean instead, whose city list has the same
				// order.
				List<String> hotCityDatas=new ArrayList<>();
				for (int i = 0; i < carHotCityBean.getCityList().size(); i++) {
					String hotCity = carHotCityBean.getCityList().get(i).getCityName();
					hotCityDatas.add(hotCity);
				}
				adapter3 = new ArrayAdapter<>(BusSelectAddressActivity.this,R.layout.item_gv_select_train_station,hotCityDatas);
				cgv_hot_city.setAdapter(adapter3);
				adapter3.notifyDataSetChanged();
				}
			}
		});
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// db was opened in initMethod and is closed here as the activity goes away.
		db.close();
	}

}
