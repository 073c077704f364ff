/*
 * Searches for bus shifts and carpool orders between the two stations passed in the launching
 * intent, shows them in two lists, and filters them on the device by start depot, end depot and
 * time range. routeQuery posts the search and appends each returned page to the two full lists.
 * screenStartSite and screenEndSite then rebuild the depot option lists, and screenConditionRoute
 * copies the matching items into the _show lists that the adapters display. Pulling down resets
 * paging and reloads; pulling up asks for the next page while YNPULL is true. Filter choices go to
 * TrainFilterConditionActivity and come back under request code 903, and they are applied locally
 * without a new request.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.EPShiftDetailsAdapter;
import com.garvemex.app.common.adapter.EShiftDetailsAdapter;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.TrainScreening;
import com.garvemex.app.common.bean.eBusCodeData;
import com.garvemex.app.common.carpooling.activity.CarpoolingDetailActivity;
import com.garvemex.app.bean.CarSharingOrder;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.DateSelection;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * E电点快到页面
 *
 */
public class EPShiftDetailsActivity extends BaseActivity implements View.OnClickListener{
	private MyTab mytab;
	private DateSelection time_select;
	private TextView my_pc;
	private CustomListView shift_query;
	private CustomListView shift_query1;
	EShiftDetailsAdapter adapter;
	EPShiftDetailsAdapter adapter2;
	/**
	 * The plain lists hold every item loaded so far across pages, and the _show lists hold the
	 * filtered subset. The adapters are bound to the _show lists, so those lists are only cleared
	 * and refilled, never reassigned.
	 */
	List<eBusCodeData> myEBusCodeDatas;
	List<eBusCodeData> myEBusCodeDatas_show;
	List<CarSharingOrder> carSharingOrder;
	List<CarSharingOrder> carSharingOrder_show;
	PullToRefreshScrollView my_scrollview;// 下拉刷新滚动视图
	
	private LinearLayout tvMessage;

	private String selectTime;
	private String longAndShort;
	private String isExecBusCode;
	private String isUpdownBus;

	private SearchStationBean startStationBean = null;
	private SearchStationBean endStationBean = null;
	/**
	 * Rebuilt from the loaded items after every response, with each entry's selection flag set to
	 * false. Only a result from the filter screen sets the flags.
	 */
	private List<TrainScreening> all_startSite= new ArrayList<TrainScreening>();//全部发车网点站
	private List<TrainScreening> all_endstartSite= new ArrayList<TrainScreening>();//全部到达网点站
	private List<TrainScreening> all_seat= new ArrayList<TrainScreening>();//全部沿途座位站
	/**
	 * Entries are parsed by accordWithTime as "start-end" times, such as "06:00-12:00". A list
	 * with 0 or 4 entries is treated as no time filter.
	 */
	private ArrayList<String> TimeSelect= new ArrayList<String>();
	private String szhkExpress;
	/**
	 * Set by screenConditionRoute when any filter narrows the lists, and reset at the end of the
	 * same call after it has coloured the tab.
	 */
	private Boolean YN_REQUIREMENT = false;//判断是否有筛选条件
	/**
	 * Sent as "0" for the first page and replaced by the server's queryDate after each successful
	 * response, so the next page request carries it back.
	 */
	private String queryDate = "0";//分页条件
	private int page = 1;//查询页
	/**
	 * Page size sent to the server as pageNo.
	 */
	private int pageNo = 10;//每页条数
	private ILoadingLayout endLabels;//上拉加载布局
	/**
	 * Becomes false once a page returns no items of either kind; pull-up then only ends the
	 * refresh animation.
	 */
	private Boolean YNPULL = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epshiftdetails);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		onClick();
		// The first load passes true to post, as the date-change paths do, while both pull
		// handlers pass false.
		routeQuery(true);
	}

	@Override
	protected void initView() {
		longAndShort = getIntent().getStringExtra("longAndShort");
		isExecBusCode = getIntent().getStringExtra("isExecBusCode");
		isUpdownBus = getIntent().getStringExtra("isUpdownBus");
		szhkExpress = getIntent().getStringExtra("szhkExpress");
		
		mytab = (MyTab) findViewById(R.id.mytab);
		time_select = (DateSelection) findViewById(R.id.time_select);
		my_pc = (TextView) findViewById(R.id.my_pc);
		shift_query = (CustomListView) findViewById(R.id.shift_query);
		shift_query1 = (CustomListView) findViewById(R.id.shift_query1);
		my_scrollview = (PullToRefreshScrollView) findViewById(R.id.my_scrollview);
		refreshSetScrollView(my_scrollview);
		// getExtras() must be non-null. Both station beans are dereferenced on every routeQuery,
		// so both extras are required.
		selectTime = getIntent().getStringExtra("selectTime");
		startStationBean = (SearchStationBean) getIntent().getExtras()
				.getSerializable("startStationBean");
		endStationBean = (SearchStationBean) getIntent().getExtras()
				.getSerializable("endStationBean");


		myEBusCodeDatas = new ArrayList<eBusCodeData>();
		myEBusCodeDatas_show = new ArrayList<eBusCodeData>();
		carSharingOrder = new ArrayList<CarSharingOrder>();
		carSharingOrder_show = new ArrayList<CarSharingOrder>();
		// Each adapter gets the _show list, not the full list, so only filtered items appear.
		adapter = new EShiftDetailsAdapter(context, myEBusCodeDatas_show);
		shift_query.setAdapter(adapter);
		adapter2 = new EPShiftDetailsAdapter(context, carSharingOrder_show);
		shift_query1.setAdapter(adapter2);
		
		tvMessage = (LinearLayout) findViewById(R.id.tvMessage);
		my_pc.setOnClickListener(this);

	}
	private void refreshSetScrollView(PullToRefreshScrollView mScrollView) {
		// BOTH enables pull-down to refresh and pull-up to load more.
		mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = mScrollView
				.getLoadingLayoutProxy(true, false);
		CommonMethod.pullText(startLabels);
		// Kept in a field because onSuccess switches its label between the pullUp and pullUpEnd
		// states.
		if(endLabels == null){
			endLabels = mScrollView
					.getLoadingLayoutProxy(false, true);
		}
		CommonMethod.pullUp(endLabels);
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					// 顶部下拉
					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {
						// The reset comes first, so page 1 replaces the old items instead of being
						// appended to them.
						resetData();
						// 下拉刷新
						routeQuery(false);
					}

					// 底部上拉
					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// Clearing the option lists and TimeSelect drops any chosen depot or time
						// filter before the next page is appended. The option lists are rebuilt
						// when the response arrives.
						if(YNPULL){
						//刷新
						all_startSite.clear();
						all_endstartSite.clear();
						all_seat.clear();
						TimeSelect.clear();
						page = page+1;
						routeQuery(false);
						}else {
							my_scrollview.onRefreshComplete();
						}
					}
		});
	}
	
	/**
	 * 重置查询条件
	 */
	private void resetData() {
		// Returns paging to page 1 with queryDate "0" and empties all four item lists. It notifies
		// both adapters so the views are empty before the reload arrives.
		page = 1;
		queryDate = "0";
		all_startSite.clear();
		all_endstartSite.clear();
		all_seat.clear();
		TimeSelect.clear();
		myEBusCodeDatas_show.clear();
		carSharingOrder.clear();
		myEBusCodeDatas.clear();
		carSharingOrder_show.clear();
		adapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		
	}
	
	/**
	 * 查询
	 * @param YN
	 */
	private void routeQuery(boolean YN){
		// selectTime is converted by Turntime and sent as departDate.
		String time = CommonMethod.Turntime(selectTime);
		RequestParams params = new RequestParams(
				"http://www.app-backend.example/com/yxd/pris/kedolaopen/guest/queryExecBusCodeList.action");

		params.addBodyParameter("startLong", startStationBean.getLongiTude()+ "");
		params.addBodyParameter("startLat", startStationBean.getLatiTude()+ "");
		params.addBodyParameter("startAdCode", startStationBean.getAdCode());
		params.addBodyParameter("endLong", endStationBean.getLongiTude() + "");
		params.addBodyParameter("endLat", endStationBean.getLatiTude() + "");
		params.addBodyParameter("endAdCode", endStationBean.getAdCode());
		params.addBodyParameter("departDate", time);
		params.addBodyParameter("isExecBusCode", isExecBusCode);
		params.addBodyParameter("isUpdownBus", isUpdownBus);
		params.addBodyParameter("szhkExpress", szhkExpress);
		// longAndShort is sent only when judgmentString rejects it. SearchType falls back to "0"
		// when judgmentString accepts the extra.
		if(!CommonMethod.judgmentString(longAndShort)){
			params.addBodyParameter("longAndShort", longAndShort);
		}
		if(CommonMethod.judgmentString(getIntent().getStringExtra("SearchType"))){
			params.addBodyParameter("SearchType", "0");
		}else {
			params.addBodyParameter("SearchType", getIntent().getStringExtra("SearchType"));
		}

		// queryDate, page and pageNo together select the page. page has already been incremented
		// by a pull-up before this request is made.
		params.addBodyParameter("queryDate", queryDate);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pageNo", pageNo + "");

		post(params,YN,new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// On the "onError" result, or on a failed parse, the page increment is undone so
				// the next pull-up asks for the same page again. page never drops below 1.
				if ("onError".equals(result)) {
					if(page > 1){
						page--;
					}
				} else {
					JSONObject result1 = CommonMethod.analysisJSON(result);
					if(result1 != null){
						try {
							List<eBusCodeData> mBusCodeDatas1 = new ArrayList<eBusCodeData>();
							// getString throws JSONException if the key is absent; the catch below
							// then rolls back page.
							mBusCodeDatas1 = new Gson().fromJson(result1.getString("eBusCodeData"),new TypeToken<List<eBusCodeData>>() {}.getType());
							queryDate = result1.getString("queryDate");
							myEBusCodeDatas.addAll(mBusCodeDatas1);
							List<CarSharingOrder> mBusCodeModels1 = new ArrayList<CarSharingOrder>();
							mBusCodeModels1 = new Gson().fromJson(result1.getString("carpPoolData"), new TypeToken<List<CarSharingOrder>>() {}.getType());
							carSharingOrder.addAll(mBusCodeModels1);
							// For example, if page 3 returns 0 shifts and 0 carpools, YNPULL
							// becomes false and the end label shows. If either list has items,
							// pulling stays enabled.
							if(mBusCodeDatas1.size() == 0 
									&& mBusCodeModels1.size() == 0 ){
								CommonMethod.pullUpEnd(endLabels);
								YNPULL = false;
							} else {
								YNPULL = true;
								CommonMethod.pullUp(endLabels);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if(page > 1){
								page--;
							}
						}
					}else {
						if(page > 1){
							page--;
						}
					}
				}
				// 筛选出发网点站
				screenStartSite();
				// 筛选到达网点站
				screenEndSite();
				// 筛选条件显示
				screenConditionRoute();
				my_scrollview.onRefreshComplete();
			}
		});
	}
	/**
	 * 根据接口筛选出发网点站
	 */
	private void screenStartSite(){
		// Collects distinct start depots in order of first appearance, bus items first and then
		// carpool items, using a linear scan for duplicates. For example, bus depots A,B,A and
		// carpool depots B,C give [A,B,C], each unselected.
		all_startSite.clear();
		for(int i=0; i < myEBusCodeDatas.size(); i++){
			Boolean YN = true;
			for(int j=0; j < all_startSite.size(); j++){
				if(myEBusCodeDatas.get(i).getStartDepot().equals(all_startSite.get(j).getCondition())){
					YN = false;
					break;
				}
			}
			if(YN){
				TrainScreening mScreening = new TrainScreening(myEBusCodeDatas.get(i).getStartDepot(), false);
				all_startSite.add(mScreening);
			}
		}
		for(int i=0; i < carSharingOrder.size(); i++){
			Boolean YN = true;
			for(int j=0; j < all_startSite.size(); j++){
				if(carSharingOrder.get(i).getStartDepot().equals(all_startSite.get(j).getCondition())){
					YN = false;
					break;
				}
			}
			if(YN){
				TrainScreening mScreening = new TrainScreening(carSharingOrder.get(i).getStartDepot(), false);
				all_startSite.add(mScreening);
			}
		}
		
	}
	/**
	 * 根据接口筛选到达网点站
	 */
	private void screenEndSite(){
		// Same scan as screenStartSite, but over end depots, filling all_endstartSite.
		all_endstartSite.clear();
		for(int i=0; i < myEBusCodeDatas.size(); i++){
			Boolean YN = true;
			for(int j=0; j < all_endstartSite.size(); j++){
				if(myEBusCodeDatas.get(i).getEndDepot().equals(all_endstartSite.get(j).getCondition())){
					YN = false;
					break;
				}
			}
			if(YN){
				TrainScreening mScreening = new TrainScreening(myEBusCodeDatas.get(i).getEndDepot(), false);
				all_endstartSite.add(mScreening);
			}
		}
		for(int i=0; i < carSharingOrder.size(); i++){
			Boolean YN = true;
			for(int j=0; j < all_endstartSite.size(); j++){
				if(carSharingOrder.get(i).getEndDepot().equals(all_endstartSite.get(j).getCondition())){
					YN = false;
					break;
				}
			}
			if(YN){
				TrainScreening mScreening = new TrainScreening(carSharingOrder.get(i).getEndDepot(), false);
				all_endstartSite.add(mScreening);
			}
		}
	}
	
	/**
	 * 筛选条件
	 */
	@SuppressLint("WrongConstant")
	private void screenConditionRoute() {
		// Rebuilds both _show lists from the full lists in three stages applied in sequence: start
		// depot, then end depot, then time range.
		myEBusCodeDatas_show.clear();
		carSharingOrder_show.clear();
		// 多选发车站条件筛选.
		Boolean YN = false;
		int size = 0;
		for(int i =0; i< all_startSite.size(); i++){
			if(all_startSite.get(i).getYn_condition()){
				size ++;
			}
		}
		// The start filter applies only when some but not all depots are selected. With 3 depots,
		// 1 selected gives size 1 and filters; 0 or 3 selected shows everything.
		if(size != all_startSite.size() && size != 0){
			YN_REQUIREMENT = true;
			YN = true;
		}
		if(myEBusCodeDatas.size() >0){
			if(YN){
				// The outer loop runs over depots, so filtered items come out grouped by selected
				// depot in option order, not in server order.
				for(int i =0; i< all_startSite.size(); i++){
					if(all_startSite.get(i).getYn_condition()){
						for(int j=0; j< myEBusCodeDatas.size(); j++){
							if(myEBusCodeDatas.get(j).getStartDepot().equals(all_startSite.get(i).getCondition())){
								myEBusCodeDatas_show.add(myEBusCodeDatas.get(j));
							}
						}
					}
				}
			}else{
				myEBusCodeDatas_show.addAll(myEBusCodeDatas);
			}
		}
		if(carSharingOrder.size() >0){
			if(YN){
				for(int i =0; i< all_startSite.size(); i++){
					if(all_startSite.get(i).getYn_condition()){
						for(int j=0; j< carSharingOrder.size(); j++){
							if(carSharingOrder.get(j).getStartDepot().equals(all_startSite.get(i).getCondition())){
								carSharingOrder_show.add(carSharingOrder.get(j));
							}
						}
					}
				}
			}else{
				carSharingOrder_show.addAll(carSharingOrder);
			}
		}
		
		// 多选到达站条件筛选.
		YN = false;
		size = 0;
		for(int i =0; i< all_endstartSite.size(); i++){
			if(all_endstartSite.get(i).getYn_condition()){
				size ++;
			}
		}
		if(size != all_endstartSite.size() && size != 0){
			YN = true;
			YN_REQUIREMENT = true;
		}
		// Filters the already start-filtered _show lists through a temporary list, so both
		// conditions must hold for an item to remain.
		if(myEBusCodeDatas_show.size() > 0){
			List <eBusCodeData> mSelect1 = new ArrayList<eBusCodeData>();
			if(YN){
				for(int i =0; i< all_endstartSite.size(); i++){
					if(all_endstartSite.get(i).getYn_condition()){
						for(int j=0; j< myEBusCodeDatas_show.size(); j++){
							if(myEBusCodeDatas_show.get(j).getEndDepot().equals(all_endstartSite.get(i).getCondition())){
								mSelect1.add(myEBusCodeDatas_show.get(j));
							}
						}
					}
				}
				myEBusCodeDatas_show.clear();
				myEBusCodeDatas_show.addAll(mSelect1);
			}
		}
		if(carSharingOrder_show.size() > 0){
			List <CarSharingOrder> mSelect1 = new ArrayList<CarSharingOrder>();
			if(YN){
				for(int i =0; i< all_endstartSite.size(); i++){
					if(all_endstartSite.get(i).getYn_condition()){
						for(int j=0; j< carSharingOrder_show.size(); j++){
							if(carSharingOrder_show.get(j).getEndDepot().equals(all_endstartSite.get(i).getCondition())){
								mSelect1.add(carSharingOrder_show.get(j));
							}
						}
					}
				}
				carSharingOrder_show.clear();
				carSharingOrder_show.addAll(mSelect1);
			}
		}
		// 时间段
		if(TimeSelect ==null){
			TimeSelect = new ArrayList<String>();
		}
		// Applies the time filter only when 1 to 3 ranges are chosen.
		if(TimeSelect.size() !=0 && TimeSelect.size() !=4){
			YN_REQUIREMENT = true;
			if(myEBusCodeDatas_show.size() > 0){
				List <eBusCodeData> mSelect1 = new ArrayList<eBusCodeData>();
				for(int i=0; i< myEBusCodeDatas_show.size(); i++){
					// Bus depart times go through timeTurn1. Carpool depart times take the text
					// before the first "-".
					String time = CommonMethod.timeTurn1(myEBusCodeDatas_show.get(i).getDepartTime());
					Boolean YNClo = accordWithTime(time);
					if(YNClo){
						mSelect1.add(myEBusCodeDatas_show.get(i));
					}
				}
				myEBusCodeDatas_show.clear();
				myEBusCodeDatas_show.addAll(mSelect1);
			}
			if(carSharingOrder_show.size() > 0){
				List <CarSharingOrder> mSelect1 = new ArrayList<CarSharingOrder>();
				for(int i=0; i< carSharingOrder_show.size(); i++){
					String time = carSharingOrder_show.get(i).getDepartTime().split("-")[0];
					Boolean YNClo = accordWithTime(time);
					if(YNClo){
						mSelect1.add(carSharingOrder_show.get(i));
					}
				}
				carSharingOrder_show.clear();
				carSharingOrder_show.addAll(mSelect1);
			}
		}
		
		// Highlights the tab's right text when any stage narrowed the results, otherwise resets it
		// to white.
		if(YN_REQUIREMENT){
			YN_REQUIREMENT = false;
			mytab.setRightColor(getResources().getColor(R.color.kq_ffb400));
		}else {
			mytab.setRightColor(getResources().getColor(R.color.white));
		}
		// When both shown lists are empty, the message view replaces the scroll view. The adapters
		// are notified only when there is something to show.
		if (myEBusCodeDatas_show.size() ==0
				&& carSharingOrder_show.size() ==0) {
			tvMessage.setVisibility(View.VISIBLE);
			my_scrollview.setVisibility(View.GONE);
		} else  {
			tvMessage.setVisibility(View.GONE);
			my_scrollview.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
		}
	}
	/**
	 * 判断班次时间是否符合筛选条件
	 * @param time
	 * @return
	 */
	private Boolean accordWithTime(String time){
		// Removes the colons and compares the times as integers, with both ends inclusive. For
		// example, "06:00-12:00" becomes 600..1200, and "08:30" becomes 830, which matches. Each
		// entry must contain "-", or strs[1] throws.
		Boolean YN = false;
		for(int i=0; i< TimeSelect.size(); i++){
			String [] strs = TimeSelect.get(i).split("-");
			int time_start = Integer.parseInt(strs[0].replace(":", ""));
			int time_end = Integer.parseInt(strs[1].replace(":", ""));
			int my_time = Integer.parseInt(time.replace(":", ""));
			if(my_time >= time_start && my_time <= time_end){
				YN = true;
				break;
			}
		}
		return YN;
	}

	/**
	 * 绑定监听事件
	 */
	private void onClick() {
		// Sends the current option lists and time ranges, including their selection flags, to the
		// filter screen under request code 903.
		mytab.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
				// 筛选
				Intent intent = new Intent(context,
						TrainFilterConditionActivity.class);
				Bundle bund = new Bundle();
				bund.putSerializable("all_startSite", (Serializable) all_startSite);
				bund.putSerializable("all_endstartSite", (Serializable) all_endstartSite);
				bund.putSerializable("all_seat", (Serializable) all_seat);
				bund.putStringArrayList("TimeSelect", TimeSelect);
				intent.putExtras(bund);
				startActivityForResult(intent, 903);
			}
		});
		shift_query.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				eBusCodeData mCodeData = adapter.getItem(arg2);
				int lastTicket = mCodeData.getLastTicket();
				// A shift with lastTicket 0 shows a message instead of opening the detail screen.
				if (lastTicket !=0){
					Intent intent = new Intent(context,
							EShiftInfoActivity.class);
					intent.putExtra("execPriceUnique",mCodeData.getExecPriceUnique());
					intent.putExtra("execBusCodeUnique",mCodeData.getExecBusCodeUnique());
					intent.putExtra("ebcType",mCodeData.getEbcType());
					// The extra "type" is chosen from the ebcType and lineType codes. Items with
					// other ebcType values get no "type".
					if("242001".equals(mCodeData.getEbcType())){
						if("247003".equals(mCodeData.getLineType())){
							intent.putExtra("type", "247003");
						}else{
							intent.putExtra("type", "247002");
							intent.putExtra("cooperateComPany", mCodeData.getCooperateComPany());
						}
					}else if("242002".equals(mCodeData.getEbcType())){
						intent.putExtra("type", "242002");
						intent.putExtra("score",mCodeData.getScore()+"");
						intent.putExtra("execBusCodeUnique",mCodeData.getExecBusCodeUnique());
					}
					// isUpdownBus is forwarded as received, or as "080002" when judgmentString
					// accepts it.
					if (!CommonMethod.judgmentString(isUpdownBus)) {
						intent.putExtra("isUpdownBus", isUpdownBus);
					} else {
						intent.putExtra("isUpdownBus", "080002");
					}
					startActivity(intent);
				} else {
					showContent("您选择的班次余票不足，请选择其他班次！");
				}
				
			}
		});
		shift_query1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// Opening a carpool requires YNUserBackBoolean to be true; otherwise toLogin1 is
				// called.
				if (CommonMethod.YNUserBackBoolean(context)) {
					CarSharingOrder mBusCodeModel = adapter2.getItem(arg2);
					Intent intent = new Intent(context, CarpoolingDetailActivity.class);
					intent.putExtra("carpPoolUnique", mBusCodeModel.getCarpPoolUnique());
					startActivity(intent);
				} else {
					CommonMethod.toLogin1(context);
				}
				
			}
		});
		time_select.getMySelect(new DateSelection.getSelectTime() {

			@Override
			public void setDate(String selectTime) {
				// A new date replaces selectTime, then the lists and paging are reset before the
				// reload.
				EPShiftDetailsActivity.this.selectTime = selectTime;
				resetData();
				// 重新查询数据
				routeQuery(true);
			}
		});
	}

	/**
	 * 获取筛选条件
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		// Request 902 with result 903 carries a new date and triggers a full reset and reload.
		// Request 903 with result 903 replaces the filter lists in place and refilters locally
		// without a request. data must be non-null in both branches, and other codes are ignored.
		if(arg0==902&&arg1 ==903){
			// 日历
			selectTime = data.getStringExtra("date");
			time_select.setTextTime(selectTime);
			// 重置查询条件
			resetData();
			routeQuery(true);
		}else if (arg0==903&&arg1 ==903) {
			all_startSite.clear();
			all_startSite.addAll((Collection<? extends TrainScreening>) data.getExtras().getSerializable("all_startSite"));
			all_endstartSite.clear();
			all_endstartSite.addAll((Collection<? extends TrainScreening>) data.getExtras().getSerializable("all_endstartSite"));
			all_seat.clear();
			all_seat.addAll((Collection<? extends TrainScreening>) data.getExtras().getSerializable("all_seat"));
			TimeSelect.clear();
			TimeSelect.addAll(data.getStringArrayListExtra("TimeSelect"));
			screenConditionRoute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.my_pc:// 包车出行
				if (CommonMethod.YNUserBackBoolean(context)) {
					Intent intent = new Intent(context,CustomTravelActivity.class);
					intent.putExtra("szhkExpress", "080001");
					startActivity(intent);
					finish();
				} else {
					CommonMethod.toLogin(context);
				}
				break;
		}
	}
}
