/*
 * Lets the user pick a station from typed search results, saved history, hot cities or the located
 * city, then returns it to the caller through setResult and finishes. The intent extra
 * "MainTicketActivity1" picks one of two modes: when it equals that string, depot searches return
 * ResultListBean objects and history lives in table_zsky_historysite; otherwise plain station
 * names are searched and stored in table_history_site. onCreate runs initMethod, which binds views
 * and listeners, opens the database, loads history, attaches the text watcher and starts location.
 * The location callback then fills the location label and the hot list. The database handle stays
 * open until onDestroy.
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

/**
 * 
 * 类的介绍:选择站点(车票) 
 */
public class SearchTrainTicketActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Created in initMethod; its writable handle db serves every history read, insert and delete,
	 * and is closed in onDestroy.
	 */
	private MySQLHelper mySQLHelper;
	private SQLiteDatabase db;
	
	private RelativeLayout rl_select_station_back;         //返回键
	private TextView tv_trainlocation;				        //当前定位
	private LinearLayout ll_train_location;			        //定位布局
	private ListView lv_search_site;				        //匹配地点列表
	private ClearEditText cet_train_search;  				//查询输入框                                                                                     
	private CustomGridView cgv_history;			   			//历史搜索站点
	private CustomGridView cgv_hot_city;		   			//热门城市
	private TextView tv_clear_history;				   		//清除历史
	private TextView tv_hiscity;					   		//历史
	
	/**
	 * adapter is rebuilt on every history reload, adapter3 backs the hot grid, adapter2 the train
	 * search list and eStationSearchAdapter the depot search list.
	 */
	private ArrayAdapter<String> adapter;					//历史搜索适配器
	private ArrayAdapter<String> adapter3;					//城市搜索适配器
	private TrainSearchSiteAdapter adapter2;				//地点适配器
	private EStationSearchAdapter eStationSearchAdapter; 	//地点适配器
	
	/**
	 * historyDatas holds rows in cursor order; rehistoryDatas is the CommonMethod.toTurn result
	 * that backs the history grid, so grid positions index it directly.
	 */
	private List<String> historyDatas;				        //历史记录
	private List<String> rehistoryDatas;					//反转后数据
	/**
	 * Depot-mode twins of the two lists above; the history grid's strings are built from
	 * rehistoryDatas1, so position i in the grid is rehistoryDatas1.get(i).
	 */
	private List<ResultListBean> historyDatas1;				//历史记录
	private List<ResultListBean> rehistoryDatas1;			//反转历史数据
	
	/**
	 * Filled only by getHotCity in train mode and indexed by hot-grid clicks.
	 */
	private List<String> hotCityDatas;						//热门城市
	
	/**
	 * Set only in the location callback, with every "市" removed from the city name; it is null
	 * until that callback has run.
	 */
	private String newCurCity;                              //当前城市
	
	private DepotQueryByNameBean depotQueryByNameBean;
	/**
	 * Reused for each insert; a new instance is assigned each time, so no column from an earlier
	 * insert carries over.
	 */
	private ContentValues values;
	
	/**
	 * Read from intent extras in initView and sent with every depot search; depotCode and
	 * iststation are added only when CommonMethod.judgmentString returns false for them.
	 */
	private String depotCode,iststation,type;
	
	/**
	 * Set by getCarHotCity; depot-mode hot-grid clicks read its city list, so it must have loaded
	 * before such a click.
	 */
	private CarHotCityBean carHotCityBean;
	
	/**
	 * Copy of the latest depot search results; list-click positions index it.
	 */
	private List<ResultListBean> resultListBeans;
	
	private List<CarHotCityListBean> carHotCityBeans;
	
	/**
	 * Replaced on each train search response and indexed by train-mode list clicks.
	 */
	private List<TrainSearchSiteBean> trainSearchSiteBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initMethod, because initView looks up every view in it.
		setContentView(R.layout.activity_searchtrainticket);
		initMethod();
	}
	
	@Override
	public void onClick(View v) 
	{
		// The back button acts in two steps: while the search box has focus, one press only drops
		// focus and hides the keyboard; the next press finishes.
		switch (v.getId()) 
		{
		case R.id.rl_select_station_back:
			//点击返回
			if(cet_train_search.hasFocus())
			{
				// Losing focus also hides the results list through the focus listener set in
				// initView.
				cet_train_search.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
				boolean isOpen=imm.isActive();  
				if(isOpen)
				{
					imm.hideSoftInputFromWindow(cet_train_search.getWindowToken(), 0);
				}
				
			}
			else
			{
				finish();
				break;
			}
			
			break;
		// In depot mode the city goes into the search box, which fires the text watcher and starts
		// a depot search; in train mode the city is returned at once with result code 902.
		case R.id.ll_train_location:
			//定位地点
			if("MainTicketActivity1".equals(getIntent().getStringExtra("MainTicketActivity1")))
			{
				cet_train_search.setText(newCurCity);
			}
			else
			{
				Intent intent2 = new Intent();
				intent2.putExtra("dataName",newCurCity);
				setResult(902,intent2);
				finish();
			}
			break;
		// Only the table of the current mode is emptied; the reload that follows finds no rows and
		// hides the history header and the clear button.
		case R.id.tv_clear_history:
			//清除历史记录
			clearDatas();
			
			//清除历史后重新查询
			queryDbHistoryData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initMethod() 
	{
		// Order matters: views must exist before the history reload touches the grid, and db and
		// the lists must be assigned before queryDbHistoryData clears and fills them.
		initView();
		
		//数据库
		mySQLHelper=new MySQLHelper(this);
		
		db = mySQLHelper.getWritableDatabase();
		
		historyDatas=new ArrayList<String>();
		
		rehistoryDatas=new ArrayList<String>();
		
		historyDatas1=new ArrayList<ResultListBean>();
		
		rehistoryDatas1=new ArrayList<ResultListBean>();
		
		hotCityDatas=new ArrayList<String>();
		
		queryDbHistoryData();
		
		setSearchTextChange();
		//获取当前网络定位
		getCurrentLocation();
	}
	
	/**
	 * 设置item监听
     */
	private void setItemClickListener() 
	{
		//点击关键词，返回地点、编号并保存到数据库
		lv_search_site.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			// Search-list tap: in depot mode the chosen ResultListBean goes into the result bundle
			// under "item"; in train mode the name goes under "dataName". Both modes save the
			// choice to history and return code 902.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				Intent intent2 = new Intent();
				
				if("MainTicketActivity1".equals(getIntent().getStringExtra("MainTicketActivity1")))
				{
					// Position must match the list currently shown; resultListBeans and the
					// adapter's list come from the same response, so both give the same station.
					String deportName=resultListBeans.get(position).getDepotName();
					String isTstation=resultListBeans.get(position).getIststation();
					String depotCode=resultListBeans.get(position).getDepotCode();
					
					//保存历史到数据库
					insertData(deportName,isTstation, depotCode);
					
					ResultListBean resultListBean = (ResultListBean)eStationSearchAdapter.getItem(position);
					
					Bundle bundle=new Bundle();
					
					bundle.putSerializable("item", resultListBean);
					
					intent2.putExtras(bundle);
				}
				else
				{
					String dataName=trainSearchSiteBeans.get(position).getDataName();
					
					//保存历史到数据库
					insertData(dataName);
					
					intent2.putExtra("dataName",dataName);
				}
				
				setResult(902,intent2);
				
				finish();
			}
		});
		//历史站点
		cgv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			// History-grid tap; an empty history still finishes with code 902, but the intent then
			// carries no extra.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				Intent intent2 = new Intent();
				
				if("MainTicketActivity1".equals(getIntent().getStringExtra("MainTicketActivity1")))
				{
					// The brace-less if guards only the putExtra call.
					if(rehistoryDatas1.size()!=0)
					intent2.putExtra("item",(Serializable) rehistoryDatas1.get(position));
				}
				else
				{
					if(rehistoryDatas.size()!=0)
					{
						String histroyData=rehistoryDatas.get(position);
						intent2.putExtra("dataName",histroyData);
					}
				}
				
				setResult(902, intent2);
				
				finish();
			}
		});
		
		//热门城市
		cgv_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			// Hot-grid tap: depot mode returns the CarHotCityListBean with code 904, train mode
			// returns the name with 902; with an empty list no setResult is made before finish.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				Intent intent2 = new Intent();
				if("MainTicketActivity1".equals(getIntent().getStringExtra("MainTicketActivity1")))
				{
					// The city list is copied from carHotCityBean at tap time, so the position
					// matches the names that getCarHotCity put in the grid.
					carHotCityBeans=new ArrayList<CarHotCityListBean>();
					carHotCityBeans.addAll(carHotCityBean.getCityList());
					if(carHotCityBeans.size()!=0)
					{
						//热门站点
						intent2.putExtra("item", (Serializable)carHotCityBeans.get(position));
						setResult(904,intent2);
					}
				}
				else
				{
					if(hotCityDatas.size()!=0)
					{
						//热门站点
						String histroyData=hotCityDatas.get(position);
						intent2.putExtra("dataName",histroyData);
						setResult(902,intent2);
					}
				}
				
				finish();
			}
		});
	}

	/**
	 * 
	 *
	 * @param dataName   点击地点
	 */
	private void insertData(String dataName) 
	{
		//在数据库中,先删除重复的站点
		db.delete("table_history_site", "history_site=?", new String[]{dataName});
		
		// Deleting before inserting keeps one row per name: with rows A and B, tapping A deletes A
		// and inserts it again, so A is stored once as a fresh row. The reload then refreshes the
		// grid.
		values = new ContentValues();
		
		values.put("history_site", dataName);
		
		db.insert("table_history_site", null, values);
		
		queryDbHistoryData();
	}
	
	/**
	 * zsky数据库
     */
	private void insertData(String depotname, String iststation,
			String depotcode) 
	{
		//在数据库中,先删除重复的站点
		db.delete("table_zsky_historysite", "zsky_depot_name=?", new String[]{depotname});
		
		// Duplicates are matched on depot name only, so two depots with the same name but
		// different codes end up as one row holding the latest code.
		values = new ContentValues();
		
		values.put("zsky_depot_name", depotname);
		
		values.put("zsky_iststation", iststation);
		
		values.put("zsky_depotcode", depotcode);
		
		db.insert("table_zsky_historysite", null, values);
		
		queryDbHistoryData();
	}

	/**
	 * 清除历史记录
	 */
	private void clearDatas() 
	{
		// Mode is checked again here so that the clear button empties only the table the grid is
		// showing.
		if("MainTicketActivity1".equals(getIntent().getStringExtra("MainTicketActivity1")))
		{
			//清空数据
			db.execSQL("delete from table_zsky_historysite");
		}
		else
		{
			//清空数据
			db.execSQL("delete from table_history_site");
		}
	}
	
	/**
	 * 查询操作
     */
	@SuppressLint("WrongConstant")
	private void queryDbHistoryData() 
	{
		// Rebuilds the history grid from the table for the current mode; it runs at startup, after
		// each insert and after a clear.
		if("MainTicketActivity1".equals(getIntent().getStringExtra("MainTicketActivity1")))
		{
			historyDatas1.clear();
			// All columns, no ordering clause; rows come back in whatever order SQLite returns.
			Cursor cursor1 = db.query("table_zsky_historysite", null, null, null, null, null, null,null);
			while(cursor1 .moveToNext())
			{
				ResultListBean resultListBean=new ResultListBean();
				
				String zsky_depot_name=cursor1.getString(cursor1.getColumnIndex("zsky_depot_name"));
				
				String zsky_depotcode=cursor1.getString(cursor1.getColumnIndex("zsky_depotcode"));
				
				String zsky_iststation=cursor1.getString(cursor1.getColumnIndex("zsky_iststation"));
				
				resultListBean.setDepotName(zsky_depot_name);
				
				resultListBean.setDepotCode(zsky_depotcode);
				
				resultListBean.setIststation(zsky_iststation);
				
				historyDatas1.add(resultListBean);
			}
			
			cursor1.close();
			
			//反转
			rehistoryDatas1 = CommonMethod.toTurn(historyDatas1);
			
			
			List<String > rehistoryDatasString = new ArrayList<String>();
			
			for (int i = 0; i < rehistoryDatas1.size(); i++) 
			{
				rehistoryDatasString.add(rehistoryDatas1.get(i).getDepotName());
			}
			
			// Both branches set a fresh adapter, so a cleared history empties the grid; only the
			// visibility of the header and the clear button differs.
			if(rehistoryDatas1.size()>0)
			{
				//适配器
				adapter = new ArrayAdapter<String>(this, R.layout.item_gv_select_train_station, rehistoryDatasString);
				
				cgv_history.setAdapter(adapter);

				tv_hiscity.setVisibility(View.VISIBLE);
				tv_clear_history.setVisibility(View.VISIBLE);
			}
			else
			{
				adapter = new ArrayAdapter<String>(this, R.layout.item_gv_select_train_station, rehistoryDatasString);
				
				cgv_history.setAdapter(adapter);

				tv_hiscity.setVisibility(View.GONE);
				tv_clear_history.setVisibility(View.GONE);
			}
			
		}
		else
		{
			historyDatas.clear();
			
			Cursor cursor = db.query("table_history_site", null, null, null, null, null, null,null);
			
			while(cursor.moveToNext())
			{
				String historyData=cursor.getString(cursor.getColumnIndex("history_site"));
				
				historyDatas.add(historyData);
			}
			
			cursor.close();
			
			// Same pattern as depot mode: the toTurn result is both the adapter data and the
			// lookup list for clicks.
			rehistoryDatas = CommonMethod.toTurn(historyDatas);
			
			if(rehistoryDatas.size()>0)
			{
				//适配器
				adapter = new ArrayAdapter<String>(this, R.layout.item_gv_select_train_station, rehistoryDatas);
				
				cgv_history.setAdapter(adapter);

				tv_hiscity.setVisibility(View.VISIBLE);
				tv_clear_history.setVisibility(View.VISIBLE);
			}
			else
			{
				//适配器
				adapter = new ArrayAdapter<String>(this, R.layout.item_gv_select_train_station, rehistoryDatas);
				
				cgv_history.setAdapter(adapter);

				tv_hiscity.setVisibility(View.GONE);
				tv_clear_history.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initView() 
	{
		// Intent extras are read first so that later depot searches can send type, depotCode and
		// iststation.
		type=getIntent().getStringExtra("type");
		depotCode=getIntent().getStringExtra("depotCode");
		iststation=getIntent().getStringExtra("iststation");
		
		rl_select_station_back=(RelativeLayout) findViewById(R.id.rl_select_station_back);
		tv_trainlocation=(TextView) findViewById(R.id.tv_trainlocation);
		ll_train_location=(LinearLayout) findViewById(R.id.ll_train_location);
		lv_search_site=(ListView) findViewById(R.id.lv_search_site);
		
		cet_train_search=(ClearEditText) findViewById(R.id.cet_train_search);
		cgv_history=(CustomGridView) findViewById(R.id.cgv_history);
		
		// A transparent selector removes the default press highlight on grid cells.
		cgv_history.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		cgv_hot_city=(CustomGridView) findViewById(R.id.cgv_hot_city);
		
		cgv_hot_city.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		tv_clear_history=(TextView) findViewById(R.id.tv_clear_history);
		tv_hiscity=(TextView) findViewById(R.id.tv_hiscity);
		
		//点击事件
		tv_clear_history.setOnClickListener(this);
		rl_select_station_back.setOnClickListener(this);
		ll_train_location.setOnClickListener(this);
		
		// The results list is visible only while the search box has focus; the text watcher also
		// hides it when the text is blank.
		cet_train_search.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{

			@SuppressLint("WrongConstant")
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(hasFocus)
				{
					lv_search_site.setVisibility(View.VISIBLE);
				}
				else
				{
					lv_search_site.setVisibility(View.GONE);
				}
			}
		});
		
		// Called last because the listeners attach to views bound above.
		setItemClickListener();
	}

	/**
	 * 搜索框事件
     */
	private void setSearchTextChange() 
	{
		//搜索点赋值
		cet_train_search.addTextChangedListener(new TextWatcher() {
			

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			// Blank or whitespace-only text hides the list and sends no request; any other edit
			// sends a new request in the current mode, and each response replaces the list
			// adapter.
			@SuppressLint("WrongConstant")
			@Override
			public void afterTextChanged(Editable s) 
			{
				//是否显示匹配结果列表
				
				if(s.toString().trim().length()==0)
				{
					lv_search_site.setVisibility(View.GONE);
				}
				else
				{
					lv_search_site.setVisibility(View.VISIBLE);
				}
				
				if("MainTicketActivity1".equals(getIntent().getStringExtra("MainTicketActivity1")))
				{
					if(s.toString().trim().length()>0)
					{
						getDepotQueryByName();
					}
				}
				else
				{
					if(s.toString().trim().length()>0)
					{
						// Passing nulls selects the keyword branch of getSearchSiteDatas, which
						// reads the box text itself.
						getSearchSiteDatas(null,null);
					}
				}
			}
		});
	}
	
	/**
	 * 
	 *定位
     */
	private void getCurrentLocation() 
	{
		// Everything below runs in the location callback, so the location label and hot list stay
		// empty until a location arrives.
		new GetAddressInfo(this, new GetAddressInfo.backAddressInfo() 
		{
			
			@Override
			public void backAMapLocation(AMapLocation amapLocation) 
			{
				String curCity=amapLocation.getCity();
				
				// String.replace removes every "市" in the name, not only a trailing one.
				newCurCity = curCity.replace("市", "");
				
				if("MainTicketActivity1".equals(getIntent().getStringExtra("MainTicketActivity1")))
				{
					String areaCode=amapLocation.getAdCode();
					
					// The city code is the first four characters of adCode plus "00": for example,
					// "110105" becomes "110100".
					StringBuffer stringBuffer = new StringBuffer(areaCode.subSequence(0, 4));
					stringBuffer.append("00");
					String cityCode=stringBuffer.toString();
					
					getCarHotCity(cityCode);
					
					tv_trainlocation.setText(curCity);
				}
				else
				{
					// Train mode uses the full city name for the label and the stripped name for
					// the query, then loads hot cities.
					getSearchSiteDatas(curCity,newCurCity);
					
					//热门城市
					getHotCity();
				}
			}
		});
	}
	
	/**
	 * 
	 *定位地点周边站点
     */
	private void getSearchSiteDatas(final String location,final String city) 
	{
		// If either argument is null, the current search-box text is sent and the search list is
		// filled. Otherwise the stripped city is sent and the station names are written into the
		// location label.
		if(location==null||city==null)
		{
			String indexStr=cet_train_search.getText().toString().trim();
			
			RequestParams params = new RequestParams("http://www.ticketapp.example/trainticketapi/api/trainTicket/selectTrainDaseData");

			params.addBodyParameter("dataType", "218001");
			params.addBodyParameter("indexStr", indexStr);

			post(params, false, new Net_Base.SuccessCallback() 
			{
				
				@Override
				public void onSuccess(String result) 
				{
					if ("onError".equals(result))
					{
						showContent(R.string.net_erro);
					} 
					else 
					{
						try 
						{
							JSONObject json = CommonMethod.analysisJSON(result);

							JSONArray jsondataList=json.getJSONArray("dataList");
							
							// A new list per response, so list clicks always index the stations
							// from the latest train search.
							trainSearchSiteBeans = new ArrayList<TrainSearchSiteBean>();
							
							for (int i = 0; i < jsondataList.length(); i++) 
							{
								JSONObject obj = (JSONObject) jsondataList.get(i);
								
								String dataCode=obj.getString("dataCode");
								String dataName=obj.getString("dataName");
								
								TrainSearchSiteBean trainSearchSiteBean = new TrainSearchSiteBean();
								trainSearchSiteBean.setDataCode(dataCode);
								trainSearchSiteBean.setDataName(dataName);
								trainSearchSiteBeans.add(trainSearchSiteBean);
							}
							
							// Assigning a new adapter already triggers a redraw.
							adapter2 = new TrainSearchSiteAdapter(trainSearchSiteBeans, SearchTrainTicketActivity.this);
							
							lv_search_site.setAdapter(adapter2);
							
							adapter2.notifyDataSetChanged();
						}
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
					}
				}
			});
		}
		else
		{
			//定位获取地点周边的地点
			RequestParams params = new RequestParams("http://www.ticketapp.example/trainticketapi/api/trainTicket/selectTrainDaseData");
	
			params.addBodyParameter("dataType", "218001");
			params.addBodyParameter("indexStr", city);
	
			post(params, false, new Net_Base.SuccessCallback() {
				@Override
				public void onSuccess(String result) {
					if ("onError".equals(result)) {
						showContent(R.string.net_erro);
					} else {
						try 
						{
							JSONObject json = CommonMethod.analysisJSON(result);
	
							JSONArray jsondataList=json.getJSONArray("dataList");
							
							// Each name gets "站," appended; for example, names X and Y give
							// "X站,Y站,".
							StringBuffer stringBuffer=new StringBuffer();
							
							for (int i = 0; i < jsondataList.length(); i++) 
							{
								JSONObject obj = (JSONObject) jsondataList.get(i);
								
								String dataName=obj.getString("dataName");
								
								stringBuffer.append(dataName+"站,");
							}
							
							//去掉末尾的逗号
							String neadyStr=stringBuffer.length()>0 ? stringBuffer.substring(0, stringBuffer.toString().length()-1) : "";
							
							tv_trainlocation.setText(location+"(包含"+neadyStr+")");
						}
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
	
	/**
	 * 
	 *搜索站点
     */
	private void getDepotQueryByName() 
	{
		// Earlier results are cleared before the request, so the list empties immediately;
		// clearing the bean's list empties the adapter's data, which is that same list.
		if(depotQueryByNameBean!=null)
		{
			depotQueryByNameBean.getResultList().clear();
			if(eStationSearchAdapter!=null)
			{
				eStationSearchAdapter.notifyDataSetChanged();
			}
		}
		
		// The train results are cleared too, so that data does not outlive a switch to depot
		// results.
		if(trainSearchSiteBeans!=null)
		{
			trainSearchSiteBeans.clear();
		}
		
		String indexStr=cet_train_search.getText().toString().trim();
		
		RequestParams params = new RequestParams("http://www.ticketapp.example//com/yxd/pris/openapi/depotQueryByName.action");

		params.addBodyParameter("type",type);
		params.addBodyParameter("inputStr",indexStr);
		// The search is sent with isindexCity fixed to "true" alongside the typed text.
		params.addBodyParameter("isindexCity", "true");
		
		if(!CommonMethod.judgmentString(depotCode))
		{
			params.addBodyParameter("startCode",depotCode);
		}
		
		if(!CommonMethod.judgmentString(iststation))
		{
			params.addBodyParameter("iststation",iststation);
		}

		post(params, false, new Net_Base.SuccessCallback() 
		{

			@Override
			public void onSuccess(String result) 
			{
				if ("onError".equals(result)) 
				{
					showContent(R.string.net_erro);
				} 
				else 
				{
					try 
					{
						// This response is parsed directly rather than through
						// CommonMethod.analysisJSON; its "values" field is itself a JSON string
						// that GsonUtil turns into DepotQueryByNameBean.
						JSONObject json = new JSONObject(result);
						String values=json.getString("values");
						depotQueryByNameBean = GsonUtil.parse(values, DepotQueryByNameBean.class);
						
						// A separate list, so the clear at the top of the next search does not
						// empty resultListBeans, while the adapter keeps the bean's own list.
						resultListBeans=new ArrayList<ResultListBean>();
						
						resultListBeans.addAll(depotQueryByNameBean.getResultList());
						
						eStationSearchAdapter = new EStationSearchAdapter(depotQueryByNameBean.getResultList(), SearchTrainTicketActivity.this);
						lv_search_site.setAdapter(eStationSearchAdapter);
						eStationSearchAdapter.notifyDataSetChanged();
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * 
	 *热门站点
     */
	private void getHotCity() 
	{
		
		// The same endpoint as the train station search, sent with isHot instead of a keyword.
		RequestParams params = new RequestParams("http://www.ticketapp.example/trainticketapi/api/trainTicket/selectTrainDaseData");

		params.addBodyParameter("dataType", "218001");
		params.addBodyParameter("isHot", "080001");

		post(params, false, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} else {
					// Each response's names are appended to hotCityDatas, and a new adapter3 over
					// that list is set on the hot grid.
					JSONObject json=CommonMethod.analysisJSON(result);
					TrainHotCityBean trainHotCityBean=GsonUtil.parse(json.toString(),TrainHotCityBean.class);
					for (int i = 0; i < trainHotCityBean.getDataList().size(); i++) 
					{
						String hotName=trainHotCityBean.getDataList().get(i).getDataName();
						hotCityDatas.add(hotName);
					}
					//适配器
					adapter3 = new ArrayAdapter<String>(SearchTrainTicketActivity.this, R.layout.item_gv_select_train_station,hotCityDatas);
					cgv_hot_city.setAdapter(adapter3);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * 
	 *汽车城市站点
     */
	private void getCarHotCity(String cityCode) 
	{
		// Sends the derived city code with an empty indexStr, using the two-argument post
		// overload.
		RequestParams params = new RequestParams("http://www.ticketapp.example/com/yxd/pris/kedolaopen/guest/queryCityAreaCode.action");

		params.addBodyParameter("cityCode", cityCode);
		params.addBodyParameter("indexStr", "");

		post(params, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) 
			{
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				} 
				else 
				{
					JSONObject json=CommonMethod.analysisJSON(result);
					
					// Kept in a field because the depot-mode hot-grid click reads this bean's city
					// list by position.
					carHotCityBean=GsonUtil.parse(json.toString(),CarHotCityBean.class);
					
					List<String> carHotCityLists=new ArrayList<String>();
					
					for (int i = 0; i < carHotCityBean.getCityList().size(); i++) 
					{
						String hotName=carHotCityBean.getCityList().get(i).getCityName();
						carHotCityLists.add(hotName);
					}
					
					//适配器
					adapter3 = new ArrayAdapter<String>(SearchTrainTicketActivity.this, R.layout.item_gv_select_train_station, carHotCityLists);
					cgv_hot_city.setAdapter(adapter3);
					// The grid shows city names, and positions match getCityList order.
					adapter3.notifyDataSetChanged();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Closes the handle opened in initMethod; no history read or write can follow this.
		db.close();
	}
}
