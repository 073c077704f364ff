/*
 * Lets the user choose a bus trip from a map screen. A one-shot location fix, or a map center the
 * user drags to, is turned into the start station by an address lookup, and nearby boarding points
 * are fetched and drawn as markers. Recommended lines are fetched page by page into a
 * pull-to-refresh popup. The chosen stations and date sit in static fields, and the query button,
 * a recommended line and a bus picked from a marker's list all end in routeQuery, which opens the
 * shift-detail screen. The flags YN_ADDMA and YN_OTHER decide whether a finished camera move
 * starts a new lookup, and isCanClick opens the recommendation popup only after a successful
 * fetch.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.BusListAdapter1;
import com.garvemex.app.common.adapter.EtjxlAdapter;
import com.garvemex.app.common.bean.BusSite;
import com.garvemex.app.common.bean.BusSiteDetail;
import com.garvemex.app.common.bean.QueryDepotEbcList;
import com.garvemex.app.common.bean.QueryDepotEbcListDetail;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.lineData;
import com.garvemex.app.date.CustomCalendaerActivity;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MainTicketActivity extends BaseActivity implements
		AMap.OnCameraChangeListener, LocationSource, AMapLocationListener ,View.OnClickListener{
	//地图
	private View view;
    /**
     * Receives the activity's onCreate, onResume, onPause and onDestroy calls, so the map follows
     * the screen's lifecycle.
     */
    private MapView mapView;
	private AMap aMap;
	/**
	 * Last location delivered by the client, stored before its error code is checked; a tab switch
	 * re-queries only when this is non-null.
	 */
	private AMapLocation aml;
	/**
	 * Map callback handed over in activate; deactivate sets it to null, which makes
	 * onLocationChanged ignore any later fix.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private UiSettings mUiSettings;
	private TextView tv_or_city;
    private TextView select_time,tv_re_city;
	/**
	 * Static, so the chosen stations outlive this activity instance and stay visible to other
	 * classes in the process.
	 */
	public static SearchStationBean startStationBean=null,endStationBean=null;
	//是否通过点击更改marker地址
	private Boolean YN_OTHER=false;
	//是否显示上车点对话框--网络地址解析
	private Boolean YN_ADDMA=false; 
	//选择的时间
	public static String selectTime;
	//推荐线路
	private MyTab mytab;
	private Button bt_query;
	private ImageView iv_change;
	/**
	 * Recommended-lines popup, non-null from its creation until dismissal; several methods test it
	 * to decide whether the list views and footer labels need refreshing.
	 */
	private PopupWindow popupWindow;
	
	PullToRefreshListView pullToRefreshListView;
	private EtjxlAdapter adapter;
	/**
	 * Backing list of the adapter: fetches append to it and resets clear it in place, so the same
	 * list object stays bound to the popup's list.
	 */
	List<lineData> mylineDatas;
	
	/**
	 * Footer labels of the popup list, switched between the "more" and "end" texts after each page
	 * arrives.
	 */
	ILoadingLayout endLabels;
	/**
	 * page is the page being requested and oldPage the one restored when a request fails; pageNo
	 * is the page size, so a reply with fewer than 3 rows marks the last page.
	 */
	int oldPage = 1,page = 1,pageNo = 3;
	
	/**
	 * YNPULL allows a further page to be loaded on pull-up; Resume and Destroy record lifecycle
	 * state.
	 */
	Boolean YNPULL=true,Destroy=false,Resume=true;
	/**
	 * Gate for opening the recommendation popup: cleared before each fetch and set only after a
	 * reply with a success code.
	 */
	private boolean isCanClick=false;;
	
	/**
	 * Date string sent by the server and echoed back on the next page request; reset to "0" for a
	 * fresh first page.
	 */
	String queryDate="0";//查询日期
	private RadioGroup rg_layout;
	private TextView tv_tjxl;
	/**
	 * Tells onActivityResult which label the picked address belongs to, "start" or "end".
	 */
	private String selectAddress;
	/**
	 * Markers in the same order as the boarding points from the last query, so a marker's index is
	 * also its index in busSite's depot list.
	 */
	private ArrayList<Marker> markerList;
	private BusSite busSite;
	/**
	 * Scope code sent with the queries; it starts as the intent extra and is replaced by one of
	 * two fixed codes when the tab changes.
	 */
	private String longAndShort;
	/**
	 * Bus-list popup for a tapped boarding point; reset to null on dismissal so the next tap
	 * builds a new one.
	 */
	private PopupWindow popupWindow1;
	/**
	 * Index of the tapped marker, used by queryBusList to read that boarding point's name from
	 * busSite.
	 */
	private int pos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eticketfragment1228);
		mapView = (MapView) findViewById(R.id.mapView);
		// The MapView has to receive onCreate with the saved state before getMap is used, so this
		// runs ahead of initMethod, which builds the views first and then configures the map.
		mapView.onCreate(savedInstanceState);
		initMethod();
	}
	protected void initMethod() {
		initView();
		setMap();
	}
	
	private void loadData(final String City,LatLonPoint conter) {
		// A city of null is passed when the point comes from a camera move; the callback fills in
		// the start station only when the lookup returns one.
		GetAddressInfo.loadData(context, City, conter, new GetAddressInfo.backSearchStationBean() {
			
			@Override
			public void backData(SearchStationBean mStationBean) {
			//更新后台查询地址
				if(mStationBean!=null){
					startStationBean=mStationBean;
					tv_or_city.setText(startStationBean.getStationName());
					// From now on each finished camera move looks up the address at the map center
					// again and re-queries boarding points.
					YN_ADDMA=true;
					isCanClick=false;
					getMyRecommend(false);
				}
			}
		});
	}

	private void setMap() {
		if(aMap!=null){
			aMap.removecache();
		}
		// Clears the cache of any earlier map and of the fresh one, so stale tiles are not shown.
		aMap = mapView.getMap();
		aMap.removecache();
		mUiSettings = aMap.getUiSettings();
		aMap.setOnCameraChangeListener(this);
		//地图放大级别
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		MyLocationStyle myLocationStyle =new MyLocationStyle();
		// Fully transparent stroke and fill hide the accuracy circle around the location dot.
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
		aMap.setMyLocationStyle(myLocationStyle);
		// This activity becomes the location source, so enabling my-location makes the map call
		// activate to start positioning.
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(com.amap.api.maps.AMap.LOCATION_TYPE_LOCATE);
		mUiSettings.setRotateGesturesEnabled(false);//禁止地图旋转
		mUiSettings.setMyLocationButtonEnabled(true);
		mUiSettings.setScaleControlsEnabled(true);//改变比例尺
		mUiSettings.setZoomControlsEnabled(false);//显示放大缩小
	}
	protected void initView() {
		rg_layout = (RadioGroup) findViewById(R.id.rg_layout);
		longAndShort = getIntent().getStringExtra("longAndShort");
		// Checked before the listener is attached below, so this first check does not trigger a
		// reload and longAndShort keeps the intent value.
		rg_layout.check(R.id.rb_new);
		tv_tjxl = (TextView) findViewById(R.id.tv_tjxl);
		tv_tjxl.setOnClickListener(this);
		bt_query = (Button) findViewById(R.id.bt_query);
		bt_query.setOnClickListener(this);
		select_time = (TextView) findViewById(R.id.select_time);
		select_time.setOnClickListener(this);
		// Defaults to today; the label shows the date followed by commonUtils.getToday's text for
		// it in orange.
		selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
		select_time.setText(Html.fromHtml(selectTime+"(<FONT COLOR='#FF6400'>"+commonUtils.getToday(selectTime)+"</FONT>)"));
		iv_change = (ImageView) findViewById(R.id.iv_change);
		iv_change.setOnClickListener(this);
		tv_or_city = (TextView) findViewById(R.id.tv_or_city);
		tv_or_city.setOnClickListener(this);
		tv_re_city = (TextView) findViewById(R.id.tv_re_city);
		tv_re_city.setOnClickListener(this);
		mylineDatas = new ArrayList<lineData>();
		
		//标题栏
		mytab = (MyTab) findViewById(R.id.mytab);
		mytab.setText(getIntent().getStringExtra("title"));
		mytab.setTopbarRight(new MyTab.TopbarRightText() {
			
			@Override
			public void rightTextClick() {
				Intent intent = new Intent(getContext(),PlaneTicketActivity.class);
				intent.putExtra("title", getString(R.string.app_ktcssm));
				intent.putExtra("URL", "http://www.ticketapp.example/html5/app/city/city.html?type=android");
				startActivity(intent);
			}
		});
		
		// Does nothing unless a start station is already set, which can happen on start because
		// startStationBean is static.
		getMyRecommend(false);
		
		rg_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both tabs follow the same steps with a different scope code: markers and the
				// open popup are dropped, then boarding points and recommendations are fetched
				// again at the last location. The code changes even without a location, but the
				// reload runs only when one exists.
				switch (checkedId) {
				case R.id.rb_new:
					isCanClick = false;
					longAndShort = "069002";
					if(aml!=null){
						aMap.clear();
						queryBusSite(aml.getLongitude(), aml.getLatitude());
						if(popupWindow!=null){
							popupWindow.dismiss();
							popupWindow=null;
						}
						mylineDatas.clear();
						getMyRecommend(false);
					}
					break;
				case R.id.rb_yy:
					isCanClick = false;
					longAndShort = "069004";
					if(aml!=null){
						aMap.clear();
						queryBusSite(aml.getLongitude(), aml.getLatitude());
						if(popupWindow!=null){
							popupWindow.dismiss();
							popupWindow=null;
						}
						mylineDatas.clear();
						getMyRecommend(false);
					}
					break;
				}
				
			}
		});
		
	}
	private Context getContext() {
		return context;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_query:
			routeQuery(startStationBean,endStationBean,null);
			break;
		case R.id.iv_change:
			addressSwitch();
			break;
		case R.id.select_time:
			selectDate();
			break;
		case R.id.tv_or_city:
			selectAddress="start";
			selectAddress();
			break;
		case R.id.tv_re_city:
			selectAddress="end";
			selectAddress();
			break;
		case R.id.tv_tjxl:
			// The label is hidden while the popup is open and shown again by the popup's dismiss
			// listener.
			if(isCanClick){
				tv_tjxl.setVisibility(View.GONE);
				showPathwaySite();
			}
			break;
		default:
			break;
		}
	}
	//显示推荐线路
	private  void showPathwaySite() {
		// Built only when no popup exists, so repeated taps do not stack popups.
		if(popupWindow==null){
			View view = View.inflate(getContext(), R.layout.list_tjxl1, null);
			pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ls_tjxl);
			LinearLayout ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
	        refreshSetScrollView(pullToRefreshListView);
	        onClickItem(pullToRefreshListView);
	        pullToRefreshListView.getRefreshableView().setSelector(getResources().getDrawable(R.color.transparent));
			// The adapter is kept across popups and always wraps mylineDatas, so rows fetched
			// while no popup was open appear when it is built.
			if (adapter == null) {
				adapter = new EtjxlAdapter(context, mylineDatas);
			}
			pullToRefreshListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// An empty list shows the no-data layout instead of the list; the height is sized only
			// when there are rows.
			if(mylineDatas.size()>0){
				pullToRefreshListView.setVisibility(View.VISIBLE);
				ll_no_data.setVisibility(View.GONE);
				setListViewHeightBasedOnChildren(pullToRefreshListView.getRefreshableView());
			}else{
				pullToRefreshListView.setVisibility(View.GONE);
				ll_no_data.setVisibility(View.VISIBLE);
			}
			LinearLayout layout_back = (LinearLayout) view.findViewById(R.id.layout_back);
			TextView my_pc = (TextView) view.findViewById(R.id.my_pc);
			popupWindow = new PopupWindow(view,  LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.popwin_anim_style);
			popupWindow.setFocusable(true);
			// A background drawable is set so the focusable popup can be dismissed by touching
			// outside it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setContentView(view);
			popupWindow.showAsDropDown(mytab);
			layout_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					
				}
			});
			//我的定制
			my_pc.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// When CommonMethod.YNUserBackBoolean passes, the custom travel screen opens
					// and this one finishes; otherwise the login flow starts.
					if(CommonMethod.YNUserBackBoolean(getContext())) {
						popupWindow.dismiss();
						Intent intent = new Intent(getContext(), CustomTravelActivity.class);
						startActivity(intent);
						finish();
					} else {
						CommonMethod.toLogin(getContext());
					}
				}
			});
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					tv_tjxl.setVisibility(View.VISIBLE);
					// Clearing the field lets the next tap build a new popup and tells the fetch
					// code that no list needs refreshing.
					popupWindow = null;
				}
			});
		}
	}
	
	 public  void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int m, n;
        // Each row is measured unconstrained and the heights are summed.
        for (m = 0; m < listAdapter.getCount(); m++) {
            View listItem = listAdapter.getView(m, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        n = listAdapter.getCount() - 2;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The sum is doubled and divided by the count minus two, then two divider heights are
        // added; with 5 rows of 100 px: 500 * 2 / 3 = 333, plus two dividers.
        params.height = totalHeight * 2 / n +listView.getDividerHeight() * 2;
        listView.setLayoutParams(params);
    }
	//点击推荐线路
	private void onClickItem(PullToRefreshListView pullToRefreshListView) {
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				// The click position is shifted down by one before indexing mylineDatas, so
				// position 1 selects the first line.
				lineData mData = mylineDatas.get(arg2 - 1);
				SearchStationBean startStationBean = new SearchStationBean("",
						mData.getStartDepot(), "", Double.parseDouble(mData
								.getStartLong()), Double.parseDouble(mData
								.getStartLat()), mData.getStartAdCode(), "");
				SearchStationBean endStationBean = new SearchStationBean("",
						mData.getEndDepot(), "", Double.parseDouble(mData
								.getEndLong()), Double.parseDouble(mData
								.getEndLat()), mData.getEndAdCode(), "");
				// The first 10 characters of the converted departure time are passed on as the
				// travel date.
				String mTitle = CommonMethod.timeTurn(mData.getDepartTime())
						.substring(0, 10);
				routeQuery(startStationBean, endStationBean,mTitle);
			}
		});
	}
	//上啦加载数据封装方法
	private void refreshSetScrollView(PullToRefreshListView pullToRefreshListView){
		// Both directions are on: pulling down reloads from page 1, pulling up appends the next
		// page, each through the handler.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = pullToRefreshListView.getLoadingLayoutProxy(true, false);
		CommonMethod.pullText(startLabels);
		endLabels = pullToRefreshListView.getLoadingLayoutProxy(false, true);
		CommonMethod.pullUp(endLabels);
		pullToRefreshListView.setOnRefreshListener(listener2);
	}
	//上啦加载监听
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message msg = new Message();
			// Code 1 means reload from the start and code 2 means load the next page; the handler
			// decides what runs.
			msg.what = 1;
			handler.sendMessage(msg);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	};
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				isCanClick = false;
				getMyRecommend(false);
				break;
			case 2:
				// When more pages exist, the current page is saved in oldPage and page advances,
				// so a failed fetch can step back; otherwise the refresh indicator is just
				// stopped.
				if(YNPULL){
					oldPage = page;
					page++;
					isCanClick = false;
					getMyRecommend(true);
				} else {
					pullToRefreshListView.onRefreshComplete();
				}
				break;
			}
		};
	};
	//查询车票
	private void routeQuery(SearchStationBean startStationBean1, SearchStationBean endStationBean1,String time) {
		if(startStationBean1!=null && endStationBean1!=null){
			Intent intent = new Intent(getContext(),EPShiftDetailsActivity.class);
			// When CommonMethod.judgmentString accepts the given time, the screen's selectTime is
			// sent instead; the query button passes null for this.
			if(CommonMethod.judgmentString(time)){
				intent.putExtra("selectTime", selectTime);
			}else{
				intent.putExtra("selectTime", time);
			}
			intent.putExtra("startStationBean", startStationBean1);
			intent.putExtra("endStationBean", endStationBean1);
			// Flags from this screen's own intent are passed through unchanged to the detail
			// screen, together with the current scope code.
			intent.putExtra("isExecBusCode", getIntent().getSerializableExtra("isExecBusCode"));
			intent.putExtra("isUpdownBus", getIntent().getSerializableExtra("isUpdownBus"));
			intent.putExtra("longAndShort", longAndShort);
			intent.putExtra("szhkExpress", getIntent().getStringExtra("szhkExpress"));
			intent.putExtra("carsgharingtype", "239002");
			startActivity(intent);
		} else{
			showContent("请选择地址！");
		}
	}
	//始终地址转换
	private Boolean YNRotate = true;
	private void addressSwitch() {
		// YNRotate blocks a second swap until the icon animation ends and resets it.
		if(YNRotate){
			YNRotate = false;
			// A swap needs at least one station; with only one set, the other label later shows
			// its placeholder text.
			if(startStationBean==null && endStationBean==null){
				showContent("请选择起始地或目的地！");
				YNRotate = true;
			} else {
				SearchStationBean item = startStationBean;
				startStationBean = endStationBean;
				endStationBean = item;
				Animation animation=AnimationUtils.loadAnimation(this,
						R.anim.imageanim);// 图标旋转动画
				// Index 0 ends the guard, 1 and 2 refresh the start and end labels once their
				// out-animations finish.
				animClick(animation, 0);
				iv_change.startAnimation(animation); 
				Animation animation1=AnimationUtils.loadAnimation(this,
						R.anim.e_tv_anim_out);
				animClick(animation1, 1);
				tv_or_city.startAnimation(animation1);
				Animation yanimation=AnimationUtils.loadAnimation(this,
						R.anim.e_tv_anim_out1);
				animClick(yanimation, 2);
				tv_re_city.startAnimation(yanimation);
				isCanClick = false;
				getMyRecommend(false);
			}
		}
	}
	//转换监听事件
	private void animClick(Animation animation,final int i) {
		// 给动画设置监听
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				// The labels get their new text only when the out-animation ends, then play the
				// matching in-animation, so the text changes while it is hidden.
				switch (i) {
				case 0:
					YNRotate = true;
					break;
				case 1:
					if(startStationBean!=null){
						tv_or_city.setText(startStationBean.getStationName());
					}else{
						tv_or_city.setText(R.string.kq_start_address);
					}
					Animation animation=AnimationUtils.loadAnimation(context,
							R.anim.e_tv_anim_in);
					tv_or_city.startAnimation(animation);
					break;
				case 2:
					if(endStationBean!=null){
						tv_re_city.setText(endStationBean.getStationName());
					} else{
						tv_re_city.setText(R.string.my_destination);
					}
					Animation yanimation=AnimationUtils.loadAnimation(context,
							R.anim.e_tv_anim_in1);
					tv_re_city.startAnimation(yanimation);
					break;
				}
			}
		});
	}
	//分页属性重置
	private void resetData() {
		// Returns paging to page 1 with the initial query date and an empty list, and allows
		// pull-up loading again.
		oldPage = 1;
		page = 1;
		queryDate="0";
		mylineDatas.clear();
		if(popupWindow!=null){
			// Only refreshed while the popup exists, since the adapter is created with the popup.
			adapter.notifyDataSetChanged(mylineDatas);
		}
		YNPULL=true;
	}
	
	// 获取推荐路线数据
	private void getMyRecommend(Boolean YN) {
		// Without a start station nothing is requested, because position and area code come from
		// it.
		if (startStationBean != null) {
			boolean isLoading;
			// A non-append fetch resets paging first, so page 1 is requested with queryDate "0".
			if (!YN) {
				resetData();
			}
			RequestParams params = new RequestParams("http://www.ticketapp.example/com/yxd/pris/kedolaopen/guest/"
					+ "findrecommdline.action");
			params.addBodyParameter("longitude", "" + startStationBean.getLongiTude());
			params.addBodyParameter("latitude", "" + startStationBean.getLatiTude());
			params.addBodyParameter("departDate", CommonMethod.Turntime(selectTime));
			params.addBodyParameter("adCode",
					startStationBean.getAdCode());
			params.addBodyParameter("page", "" + page);
			params.addBodyParameter("pageNo", "" + pageNo);
			params.addBodyParameter("queryDate", queryDate);
			params.addBodyParameter("szhkExpress", getIntent().getStringExtra("szhkExpress"));
			params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
			if(!CommonMethod.judgmentString(longAndShort)){
				params.addBodyParameter("longAndShort", longAndShort);
			}
			// A loading indicator is shown only for a fresh first page, not when appending.
			isLoading = YN ? false : true;
			post(params, isLoading, new Net_Base.SuccessCallback() {

				@Override
				public void onSuccess(String result) {
					if ("onError".equals(result)) {
						// A network error restores oldPage, so the next pull-up asks for the same
						// page again.
						page = oldPage;
					} else {
						try {
							JSONObject result1 = new JSONObject(result)
									.getJSONObject("values").getJSONObject(
											"result");
							String code = result1.getString("code");
							if ("000000".equals(code)) {
								List<lineData> mDatas = new ArrayList<lineData>();
								Gson gson = new Gson();
								mDatas = gson.fromJson(result1
										.getString("lineData"),
										new TypeToken<List<lineData>>() {
										}.getType());
								if(popupWindow!=null){
									// A page shorter than pageNo ends paging: with pageNo 3, a
									// reply of 2 rows sets YNPULL false and switches the footer to
									// its end text.
									if (mDatas.size() < pageNo) {
										CommonMethod.pullUpEnd(endLabels);
										YNPULL = false;
									} else {
										YNPULL = true;
										CommonMethod.pullUp(endLabels);
									}
								}
								// The returned query date is stored for the next page request.
								queryDate = result1.getString("queryDate");
								mylineDatas.addAll(mDatas);
								isCanClick = true;
							} else {
								page = oldPage;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							page = oldPage;
						}
					}
					// The list and the pull indicator are updated only while the popup exists; the
					// new rows stay in mylineDatas for the next popup otherwise.
					if(popupWindow!=null){
						adapter.notifyDataSetChanged();
						pullToRefreshListView.onRefreshComplete();
					}
				}
			});
		}
	}
	
	/**
	 * 查询站点信息
	 * @param longitude
	 * @param latitude
	 */
	private void queryBusSite(double longitude, double latitude) {
		RequestParams params = new RequestParams("http://www.ticketapp.example/com/yxd/pris/kedolaopen/guest/"+"queryExecBusInitDeport.action");
		params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
		// The scope code selects which boarding points the server returns.
		params.addBodyParameter("scopeType", longAndShort);
		params.addBodyParameter("longitude", longitude+"");
		params.addBodyParameter("latitude", latitude+"");
		post(params, false, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				setData(result);
			}
		});
	}
	private void setData(String result) {
		if("onError".equals(result)){
			showContent(R.string.net_erro2);
		}else{
			try {
				String values = new JSONObject(result).getJSONObject("values").getString("result");
				BusSite site = GsonUtil.parse(values, BusSite.class);
				ArrayList<BusSiteDetail> depotList = site.getDepotList();
				List<LatLng> mList = new ArrayList<LatLng>();
				// An empty or missing depot list leaves the map and busSite as they were.
				if(depotList!=null && depotList.size()>0){
					for(int j=0;j<depotList.size();j++){
						// Each depot's latitude and longitude strings are parsed into a map point,
						// in list order.
						LatLng mLatLng = new LatLng(Double.parseDouble(depotList.get(j).getDepotLat()),Double.parseDouble(depotList.get(j).getDepotLong()));
						mList.add(mLatLng);
					}
					// busSite is replaced only together with the markers, so marker indices keep
					// matching its depot list.
					busSite = site;
					addMarker(mList,depotList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	private void addMarker(List<LatLng> mList, final ArrayList<BusSiteDetail> depotList) {
		BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.ecz_jingguobanci);
		ArrayList<MarkerOptions> mOption = new ArrayList<MarkerOptions>();
		for(int i=0;i<mList.size();i++){
			MarkerOptions mOptions = new MarkerOptions();
			mOptions.setGps(false);
			mOptions.position(mList.get(i));
			mOptions.visible(true);
			mOptions.icon(myBitmapDescriptor);
			mOptions.draggable(true);
			mOption.add(mOptions);
		}
		// The map is cleared first, so only the markers of this query stay on it.
		aMap.clear();
		markerList = aMap.addMarkers(mOption, false);
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The tapped marker's index selects the depot whose bus list is queried and is
				// saved in pos for the popup title.
				for(int i=0;i<markerList.size();i++){
					if(marker.equals(markerList.get(i))){
						pos = i;
						if(depotList!=null && depotList.size()>0){
							queryBusSiteList(depotList.get(i).getDepotId());
						}
					}
				}
				// Returning true consumes the click, so the map's default marker handling does not
				// run.
				return true;
			}
		});
	}
	private void queryBusSiteList(String depotId) {
		RequestParams params = new RequestParams("http://www.ticketapp.example/com/yxd/pris/kedolaopen/guest/"+"queryDepotEbcList.action");
		params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
		params.addBodyParameter("depotId", depotId);
		params.addBodyParameter("scopeType", longAndShort);
		post(params, false, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				setData1(result);
			}
		});
	}
	protected void setData1(String result) {
		if("onError".equals(result)){
			showContent(R.string.net_erro2);
		}else{
			try {
				String values = new JSONObject(result).getJSONObject("values").getString("result");
				QueryDepotEbcList queryDepotEbcList = GsonUtil.parse(values, QueryDepotEbcList.class);
				final ArrayList<QueryDepotEbcListDetail> depotEbcList = queryDepotEbcList.getEbcInfoList();
				// An empty or missing list only shows a toast; a non-empty one opens the bus-list
				// popup.
				if(depotEbcList==null || depotEbcList.size()<=0){
					ToastHelp.showToast("对不起，该上车点没有相应的班次列表");
				}
				if(depotEbcList!=null && depotEbcList.size()>0){
					queryBusList(depotEbcList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	private void queryBusList(final ArrayList<QueryDepotEbcListDetail> depotEbcList) {
		// The recommendation popup is closed first, so only one popup is on screen.
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		// While a bus-list popup is open, new results are not shown until it is dismissed.
		if(popupWindow1==null){
			BusListAdapter1 adapter = new BusListAdapter1(getContext(), depotEbcList);
			// Three or more buses use the query_buslist1 layout, fewer use query_buslist.
			if(adapter.getCount()>=3){
				view = View.inflate(context, R.layout.query_buslist1, null);
			}else{
				view = View.inflate(context, R.layout.query_buslist, null);
			}
			ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
			TextView tv_banci_number = (TextView) view.findViewById(R.id.tv_banci_number);
			TextView tv_start_site = (TextView) view.findViewById(R.id.tv_start_site);
			tv_banci_number.setText("共查询到"+String.valueOf(depotEbcList.size())+"个班次");
			// pos and busSite come from the last marker tap and query, so this name belongs to the
			// tapped boarding point.
			String startName = busSite.getDepotList().get(pos).getDepotName();
			if(!TextUtils.isEmpty(startName)){
				// Names longer than 6 characters are cut to their first 7 with "..." added; a
				// 9-character name shows 7 characters.
				if(startName.length()>6){
					tv_start_site.setText(startName.substring(0, 7)+"...-上车点");
				}else{
					tv_start_site.setText(startName+"-上车点");
				}
			}
			lv_list.setAdapter(adapter);
			WindowManager manager = getWindowManager(); // 获取窗口管理器
			int wid = manager.getDefaultDisplay().getWidth();
			// The popup is 90% of the display width, for example 972 px on a 1080 px display.
			popupWindow1 = new PopupWindow(view, (int) (wid * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow1.setContentView(view);
			popupWindow1.setFocusable(true);
			popupWindow1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_pop));
			popupWindow1.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
			popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					popupWindow1 = null;
				}
			});
			lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The chosen bus gives both stations and its departure date, which routeQuery
					// passes on as the travel date.
					QueryDepotEbcListDetail mData = depotEbcList.get(position);
					SearchStationBean startStationBean1 = new SearchStationBean("",
							mData.getStartName(), "", Double.parseDouble(mData
									.getStartLong()), Double.parseDouble(mData
									.getStartLat()), mData.getStartAdCode(), "");
					SearchStationBean endStationBean1 = new SearchStationBean("",
							mData.getEndName(), "", Double.parseDouble(mData
									.getEndLong()), Double.parseDouble(mData
									.getEndLat()), mData.getEndAdCode(), "");
					String mTitle = mData.getDepartDate();
					routeQuery(startStationBean1, endStationBean1,mTitle);
					if(popupWindow1!=null){
						popupWindow1.dismiss();
					}
				}
			});
		}
	}
	//选择地址
	private void selectAddress() {
		Intent intent = new Intent(getContext(),EPleaceSelectActivity.class);
		// Request code 903 is matched in onActivityResult, which reads the picked station from the
		// result.
		startActivityForResult(intent, 903);
	}
	//选择日期
	private void selectDate() {
		Intent intent = new Intent(getContext(),CustomCalendaerActivity.class);
		intent.putExtra("dateTime", 30);
		// Request code 904 is matched in onActivityResult, which reads the picked date.
		startActivityForResult(intent, 904);
	}
	@Override
	protected void onResume() {
		super.onResume();
		Resume=true;
		mapView.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Resume=false;
		mapView.onPause();
		// Stops positioning and releases the client whenever the screen pauses.
		deactivate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Destroy=true;
		mapView.onDestroy();
		if(null != mlocationClient){
			// The client may already have been released by deactivate, hence the null check.
			mlocationClient.onDestroy();
		}
	}
	@Override
	public void onCameraChange(CameraPosition arg0) {
			// Shows the loading text on the start label while the map moves, unless the move comes
			// from addMarker.
			if(!YN_OTHER){
				tv_or_city.setText("正在加载中......");
			}
	}
	//判断点击地图后的操作---获取周围地址
	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		// After a user move with lookups enabled, the center point becomes the new start address
		// and its boarding points are fetched.
		if(YN_ADDMA){
			LatLng mLatLng = arg0.target;
			loadData(null, new LatLonPoint(mLatLng.latitude, mLatLng.longitude));
			queryBusSite(mLatLng.longitude, mLatLng.latitude);
		}else if(YN_OTHER){
			YN_OTHER=false;
			YN_ADDMA=true;
		}
	}
	//开始定位
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Lookups stay off until the first address returns, so camera moves before the fix do not
		// start lookups.
		YN_ADDMA=false;
		mListener = listener;
		// A client is created only when none exists, so repeated activation does not start a
		// second one.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}
	@Override
	public void deactivate() {
		// Stops and releases the client and drops it, so the next activate creates a new one.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		aml = amapLocation;
		if (mListener != null && amapLocation != null) {
			// Only a fix with error code 0 is used; it is forwarded to the map and positioning
			// then stops, so one good fix is taken.
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);
				aMap.clear();
				deactivate();
				aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
				//解析地址并获得周边站点
				loadData(amapLocation.getCity(), new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()));
				queryBusSite(amapLocation.getLongitude(), amapLocation.getLatitude());
			}
		}
	}
	private void addMarker(SearchStationBean mSearchStationBean) {
		MarkerOptions mOptions = new MarkerOptions();
		mOptions.setGps(false);
		mOptions.position(new LatLng(mSearchStationBean.getLatiTude(), mSearchStationBean.getLongiTude()));
		mOptions.visible(true);
		mOptions.icons(null);
		mOptions.title(mSearchStationBean.getStationAdd());
		mOptions.draggable(true);
		ArrayList<MarkerOptions> mList = new ArrayList<MarkerOptions>();
		mList.add(mOptions);
		// Adding with the second argument true and destroying the marker at once leaves only the
		// marker's effect on the map view.
		ArrayList<Marker> marker = aMap.addMarkers(mList, true);
		if(marker.size()>0){
			marker.get(0).destroy();
		}
		// Marks the coming camera move as caused here, so onCameraChange and onCameraChangeFinish
		// skip their address handling once.
		YN_OTHER = true;
	}
	/** 选择地址以及日期返回的监听事件 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results count only with the expected result codes: 902 for an address and 903 for a
		// date.
		switch (requestCode) {
		case 903://选择地址
			if (resultCode == 902) {
				if("start".equals(selectAddress)){
					startStationBean = (SearchStationBean) data
							.getSerializableExtra("item");
					// Start names longer than 15 characters show their first 15 followed by "...";
					// a 20-character name shows 15 plus the dots.
					if(startStationBean.getStationName().length()>15){
						tv_or_city.setText(startStationBean.getStationName().substring(0, 15)+"...");
					}else{
						tv_or_city.setText(startStationBean.getStationName());
					}
					addMarker(startStationBean);
					queryBusSite(startStationBean.getLongiTude(), startStationBean.getLatiTude());
					isCanClick = false;
					getMyRecommend(false);
					// Lookups are turned off so the following camera move does not replace the
					// picked start with the address at the map center.
					YN_ADDMA=false;
					// The query button and date appear once the end label has text.
					if(!TextUtils.isEmpty(tv_re_city.getText().toString())){
						bt_query.setVisibility(View.VISIBLE);
						select_time.setVisibility(View.VISIBLE);
					}
				}else if("end".equals(selectAddress)){
					endStationBean = (SearchStationBean) data
							.getSerializableExtra("item");
					// End names longer than 15 characters are cut to 15 with no dots added.
					if(endStationBean.getStationName().length()>15){
						tv_re_city.setText(endStationBean.getStationName().substring(0, 15));
					}else{
						tv_re_city.setText(endStationBean.getStationName());
					}
					bt_query.setVisibility(View.VISIBLE);
					select_time.setVisibility(View.VISIBLE);
				}
				
			}
			break;
		case 904://选择日期
			if (resultCode == 903) {
				selectTime = data.getStringExtra("date");
				 // The date label uses the same format as in initView, so both paths look alike.
				 select_time.setText(Html.fromHtml(selectTime+"(<FONT COLOR='#FF6400'>"+commonUtils.getToday(selectTime)+"</FONT>)"));
			}
			break;
		default:
			break;
		}
	}
}
