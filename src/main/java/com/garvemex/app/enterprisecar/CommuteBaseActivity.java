/*
 * Drives a commute search screen: it finds a start point, shows it and nearby response depots as
 * markers on an AMap map, lets the user pick start, destination and date, and opens a
 * shift-details screen for the chosen route. Startup runs initView, setMapData and then a location
 * lookup. Every new start flows through setStartAddress, which reloads the paged recommended-line
 * list and refetches depots. Camera callbacks, counted by size and gated by YN_OTHER, turn map
 * drags into reverse-geocoded start points. Recommended lines appear in a pull-to-refresh popup,
 * and tapping a depot marker loads its shifts into a second popup.
 */
package com.garvemex.app.enterprisecar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import com.garvemex.app.common.activity.CustomTravelActivity;
import com.garvemex.app.common.activity.EPShiftDetailsActivity;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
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

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CommuteBaseActivity extends BaseActivity implements AMap.OnCameraChangeListener, View.OnClickListener {
	/**
	 * Public static, so the value is shared by every instance and outlives this activity; onCreate
	 * clears only endStationBean, so an earlier start stays until a new lookup replaces it.
	 */
	public static SearchStationBean startStationBean = null;// 定位出的地址
	public static SearchStationBean endStationBean = null;// 目的地地址
	// 地图
	private MapView mapView;
	/**
	 * Obtained from mapView in setMapData; markers for the start and the depots are drawn on it.
	 */
	private AMap aMap;
	// 地图的选择标签
	public ImageView iv_change;
	public TextView tv_or_city;// 出发地
	public TextView tv_re_city;// 目的地
	public Button bt_query;// 查询按钮
	public TextView select_time; // 选择日期
	/**
	 * Departure date in commonUtils.DATE_FORMAT_DATE form; starts as today and is replaced by the
	 * calendar result. It feeds the recommend request and, when no other time is given, the
	 * shift-details screen.
	 */
	public String selectTime;

	public TextView tv_tjxl;
	private MyTab mytab;
	/**
	 * Recommended-line popup, non-null only while shown because its dismiss listener nulls it;
	 * other methods test it to know whether the list views exist to refresh.
	 */
	private PopupWindow popupWindow;
	/**
	 * Shift-list popup for a tapped depot, also nulled on dismiss.
	 */
	private PopupWindow popupWindow1;

	// 常用路线
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Every adapter made here wraps the same mylineDatas list, so clearing or appending to that
	 * list is what changes the display.
	 */
	private EtjxlAdapter adapter;

	/**
	 * Accumulates recommended lines across pages; resetData empties it and each applied page
	 * appends.
	 */
	private List<lineData> mylineDatas;


	/**
	 * Last depot response that had a non-empty list; queryBusList reads depot names from it by the
	 * tapped marker's index.
	 */
	private BusSite busSite;// 获取响应车站公共数据
	/**
	 * Kept in the same order as the depot list, so a marker's index is also its depot's index.
	 */
	private ArrayList<Marker> markerList;// 所有响应车站标注集合



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_work);
		mapView = (MapView) findViewById(R.id.mapView);
		// MapView needs the activity lifecycle forwarded; this call and the overrides below pass
		// each lifecycle step through.
		mapView.onCreate(savedInstanceState);
		endStationBean = null;
		initMethod();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void initMethod() {
		// Order matters: views must exist before getAddress clears tv_or_city, and aMap must exist
		// before a found location is marked on it.
		initView();
		setMapData();
		getAddress(true);
		mytab.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
				// The top bar's right text opens a fixed web page in PlaneTicketActivity with a
				// title from resources.
				Intent intent1 = new Intent(context, PlaneTicketActivity.class);
				intent1.putExtra("title", getString(R.string.app_ktcssm));
				intent1.putExtra("URL", "http://www.app-host.example/html5/index.html#/tab/shouye/kaitonghw?type=Android");
				startActivity(intent1);
			}
		});
	}

	@Override
	protected void initView() {
		mytab = (MyTab) findViewById(R.id.mytab);

		tv_tjxl = (TextView) findViewById(R.id.tv_tjxl);
		tv_tjxl.setOnClickListener(this);

		bt_query = (Button) findViewById(R.id.bt_query);
		bt_query.setOnClickListener(this);

		select_time = (TextView) findViewById(R.id.select_time);
		select_time.setOnClickListener(this);

		// 地址选择标签
		tv_or_city = (TextView) findViewById(R.id.tv_or_city);
		tv_or_city.setOnClickListener(this);
		tv_re_city = (TextView) findViewById(R.id.tv_re_city);
		tv_re_city.setOnClickListener(this);
		iv_change = (ImageView) findViewById(R.id.iv_change);
		iv_change.setOnClickListener(this);
		findViewById(R.id.rl_layout2).setOnClickListener(this);
		// Defaults the date to today; the label shows the date followed by commonUtils.getToday's
		// text in orange.
		selectTime = commonUtils.DATE_FORMAT_DATE.format(new Date());
		select_time.setText(Html.fromHtml(selectTime + "(<FONT COLOR='#FF6400'>" + commonUtils.getToday(selectTime)
				+ "</FONT>)"));

		// This adapter only holds the list until popupInstantiation builds the one actually shown.
		mylineDatas = new ArrayList<lineData>();
		adapter = new EtjxlAdapter(context, mylineDatas);

	}

	private void setMapData() {
		if (aMap != null) {
			// Clears cached data of any previous map before fetching the map again.
			aMap.removecache();
		}
		aMap = mapView.getMap();
		aMap.removecache();

		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		// Makes every later camera move call onCameraChange and onCameraChangeFinish, which is how
		// map drags pick a new start.
		aMap.setOnCameraChangeListener(this);
	}

	/**
	 * False while a location lookup is pending; the refresh-location tap then shows a message
	 * instead of starting a second lookup.
	 */
	private Boolean YN_ADDRESS = true;

	/**
	 * With YN true a null result retries once with YN false, so the first location gets at most
	 * two attempts: null, then getAddress(false), then a second null stops.
	 */
	public void getAddress(final Boolean YN) {
		YN_ADDRESS = false;
		tv_or_city.setText("");
		new GetAddressInfo(context, new GetAddressInfo.backSearchStationBean() {
			@Override
			public void backData(SearchStationBean mStationBean) {
				YN_ADDRESS = true;
				if (mStationBean == null) {
					if (YN) {
						getAddress(false);
					}
				} else {
					// A found location is passed with YN true, so it is also marked on the map.
					setStartAddress(mStationBean, true);
				}
			}
		});
	}

	/**
	 * Updates the start label, optionally marks it, reloads recommended lines from page 1 and
	 * refreshes nearby depots. YN true is used for points from location, picker or swap; false for
	 * points from a map drag.
	 */
	private void setStartAddress(SearchStationBean mStationBean, Boolean YN) {
		if (mStationBean != null) {
			startStationBean = mStationBean;
			tv_or_city.setText(startStationBean.getStationName());
			if (YN) {
				// Makes onCameraChangeFinish skip its next event once, so the camera move after a
				// programmatic change is not reverse-geocoded into another start.
				YN_OTHER = true;
				GetAddressInfo.addMarker(aMap, startStationBean);
			}
		}
		// Runs even when mStationBean is null; getMyRecommend then only finishes any pending list
		// refresh.
		getMyRecommend(true);

		if (startStationBean != null) {
			// Uses the current static start, which stays the earlier one when mStationBean was
			// null.
			queryBusSite("" + startStationBean.getLongiTude(), "" + startStationBean.getLatiTude());
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_query:
			// Querying needs a logged-in user; otherwise the login screen opens. The null time
			// makes routeQuery fall back to selectTime.
			if (CommonMethod.YNUserBackBoolean(context)) {
				routeQuery(startStationBean, endStationBean, null);
			} else {
				CommonMethod.toLogin(context);
			}
			break;
		case R.id.iv_change:// 地址切换标记
			addressSwitch();
			break;
		case R.id.rl_layout2:// 刷新定位
			if (YN_ADDRESS) {
				getAddress(false);
			} else {
				showContent(R.string.sf_main_address);
			}
			break;
		case R.id.select_time:// 选择日期
			selectDate();
			break;
		case R.id.tv_or_city:// 选择出发地
			// selectAddress records which field the picker's result fills in onActivityResult.
			selectAddress = "start";
			selectAddress();
			break;
		case R.id.tv_re_city:// 选择目的地
			selectAddress = "end";
			selectAddress();
			break;
		case R.id.tv_tjxl:
			// The popup opens only when no recommend request is running; otherwise a waiting
			// message is shown.
			if (!QUERY_YN) {
				popupInstantiation();
			} else {
				showContent(R.string.app_query_yjlx);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 常用默认弹框
	 */
	private void popupInstantiation() {
		// 自定义布局的实例化
		View view = null;
		// Three or more lines use the list_tjxl1 layout, fewer use list_tjxl; two lines, for
		// example, use list_tjxl.
		if (mylineDatas.size() >= 3) {
			view = View.inflate(context, R.layout.list_tjxl1, null);
		} else {
			view = View.inflate(context, R.layout.list_tjxl, null);
		}
		popupWindow = new PopupWindow(view);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		popupWindow.setAnimationStyle(R.style.popwin_anim_style);// 自定义的布局，需绑定style
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Shown just below the top bar.
		popupWindow.showAsDropDown(mytab);

		// 列表
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ls_tjxl);
		// Sets pull modes, labels and handlers, and saves endLabels for getMyRecommend.
		refreshSetScrollView(pullToRefreshListView);
		// Stored in the field so getMyRecommend and resetData notify the adapter that is on
		// screen.
		adapter = new EtjxlAdapter(context, mylineDatas);
		pullToRefreshListView.setAdapter(adapter);
		onClickItem(pullToRefreshListView);

		LinearLayout layout_back = (LinearLayout) view.findViewById(R.id.layout_back);
		TextView my_pc = (TextView) view.findViewById(R.id.my_pc);
		layout_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		my_pc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonMethod.YNUserBackBoolean(context)) {
					// The popup is dismissed and this activity finishes after launching
					// CustomTravelActivity.
					popupWindow.dismiss();
					Intent intent = new Intent(context, CustomTravelActivity.class);
					startActivity(intent);
					finish();
				} else {
					CommonMethod.toLogin(context);
				}
			}
		});
		// 关闭popupWindow
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				tv_tjxl.setVisibility(View.VISIBLE);
				// Nulling marks the popup closed; code touching pullToRefreshListView or endLabels
				// checks this first.
				popupWindow = null;
			}
		});
	}

	private void onClickItem(PullToRefreshListView pullToRefreshListView) {
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				// The refreshable list counts a header row before the data, so the index is
				// position minus one: tapping the first line gives position 1 and index 0.
				lineData mData = mylineDatas.get(position - 1);

				// Double.parseDouble throws if a coordinate string is missing or not numeric.
				SearchStationBean startStationBean1 = new SearchStationBean("", mData.getStartDepot(), "",
						Double.parseDouble(mData.getStartLong()), Double.parseDouble(mData.getStartLat()),
						mData.getStartAdCode(), "");
				SearchStationBean endStationBean1 = new SearchStationBean("", mData.getEndDepot(), "",
						Double.parseDouble(mData.getEndLong()), Double.parseDouble(mData.getEndLat()),
						mData.getEndAdCode(), "");

				// Only the first ten characters of the converted depart time go on as the
				// shift-details time.
				String mTitle = CommonMethod.timeTurn(mData.getDepartTime()).substring(0, 10);
				routeQuery(startStationBean1, endStationBean1, mTitle);
			}
		});
	}

	/**
	 * Either "start" or "end", set just before the picker opens.
	 */
	private String selectAddress;

	/**
	 * 选择地址界面
	 */
	private void selectAddress() {
		Intent intent = new Intent(context, EPleaceSelectActivity.class);
		// Request code 903; onActivityResult accepts it only with result code 902.
		startActivityForResult(intent, 903);
	}

	/**
	 * 选择日期
	 */
	private void selectDate() {
		Intent intent = new Intent(context, CustomCalendaerActivity.class);
		intent.putExtra("dateTime", 30);
		// The calendar's result returns under request 904 and is accepted only with result code
		// 903.
		startActivityForResult(intent, 904);
	}

	/**
	 * True while no swap animation runs; blocks repeated swaps until the rotation ends.
	 */
	private Boolean YNRotate = true;

	private void addressSwitch() {
		if (YNRotate) {
			YNRotate = false;
			// With neither end set there is nothing to swap, so the guard is released at once.
			if (startStationBean == null && endStationBean == null) {
				showContent("请选择起始地或目的地！");
				YNRotate = true;
			} else {
				// Beans swap immediately; the labels change only when each out-animation ends, in
				// animClick.
				SearchStationBean item = startStationBean;
				startStationBean = endStationBean;
				endStationBean = item;
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.imageanim);
				animClick(animation, 0);
				iv_change.startAnimation(animation);
				Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.e_tv_anim_out);
				animClick(animation1, 1);
				tv_or_city.startAnimation(animation1);
				Animation yanimation = AnimationUtils.loadAnimation(this, R.anim.e_tv_anim_out1);
				animClick(yanimation, 2);
				tv_re_city.startAnimation(yanimation);
			}
		}
	}

	/**
	 * 动画结束事件
	 *
	 * @param animation
	 * @param i
	 */
	private void animClick(Animation animation, final int i) {
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				switch (i) {
				case 0:// 旋转动画
					YNRotate = true;
					break;
				case 1:
					if (startStationBean != null) {
						tv_or_city.setText(startStationBean.getStationName());
						// A swapped-in start goes through setStartAddress, so it gets a marker
						// plus reloaded lines and depots.
						setStartAddress(startStationBean, true);
					} else {
						tv_or_city.setText("");
						// With no start after the swap, the recommended list is emptied instead of
						// queried.
						resetData();
					}
					Animation animation3 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in);
					tv_or_city.startAnimation(animation3);
					break;
				case 2:
					if (endStationBean != null) {
						tv_re_city.setText(endStationBean.getStationName());
					} else {
						tv_re_city.setText("");
					}
					Animation animation4 = AnimationUtils.loadAnimation(context, R.anim.e_tv_anim_in1);
					tv_re_city.startAnimation(animation4);
					break;
				}
			}
		});
	}

	/**
	 * Footer labels of the open popup list, switched between load-more and end text.
	 */
	private ILoadingLayout endLabels;
	/**
	 * 1-based page sent with pageNo, which also serves as the full-page size in the short-page
	 * check.
	 */
	private int page = 1;
	private int pageNo = 3;
	/**
	 * Returned by the server with each page and sent back with the next; resetData returns it to
	 * "0".
	 */
	private String queryDate = "0";
	/**
	 * Whether another page may exist; becomes false after a short page.
	 */
	private Boolean YNPULL = true;
	/**
	 * True while a recommend request is in flight.
	 */
	private Boolean QUERY_YN = false;
	/**
	 * Incremented per request so only the newest response is applied.
	 */
	private int recommendSeq = 0;

	/**
	 * 推荐线路查询
	 *
	 * @param YN
	 */
	private void getMyRecommend(final Boolean YN) {
		if (startStationBean == null) {
			if (popupWindow != null) {
				pullToRefreshListView.onRefreshComplete();
				adapter.notifyDataSetChanged();
			}
		} else {
			// A load-more while a request is running is dropped and the handler's increment
			// undone, page 2 back to 1. A reload is never dropped: it starts a new request and the
			// seq check discards the older response.
			if (QUERY_YN && !YN) {
				if (page > 1) {
					page--;
				}
			} else {
				QUERY_YN = true;
				final int seq = ++recommendSeq;
				if (YN) {
					resetData();
				}
				RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/guest/findrecommdline.action");
				params.addBodyParameter("longitude", "" + startStationBean.getLongiTude());
				params.addBodyParameter("latitude", "" + startStationBean.getLatiTude());
				params.addBodyParameter("departDate", CommonMethod.Turntime(selectTime));
				params.addBodyParameter("adCode", startStationBean.getAdCode());
				params.addBodyParameter("page", "" + page);
				params.addBodyParameter("pageNo", "" + pageNo);
				params.addBodyParameter("queryDate", queryDate);

				// These three values are forwarded unchanged from the launching intent.
				params.addBodyParameter("szhkExpress", getIntent().getStringExtra("szhkExpress"));
				params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
				params.addBodyParameter("SearchType", getIntent().getStringExtra("SearchType"));


				post(params, false, new Net_Base.SuccessCallback() {

					@Override
					public void onSuccess(String result) {
						// Response of a superseded request; QUERY_YN is left for the newer request
						// to clear.
						if (seq != recommendSeq) {
							return;
						}
						// post reports failure as the string "onError"; the page is rolled back so
						// the next pull-up asks for the same page again.
						if ("onError".equals(result)) {
							if (page > 1) {
								page--;
							}
						} else {
							JSONObject result1 = CommonMethod.analysisJSON2(result);
							List<lineData> list = new ArrayList<lineData>();
							try {
								Gson gson1 = new Gson();
								list = gson1.fromJson(result1.getString("lineData"), new TypeToken<List<lineData>>() {
								}.getType());
								queryDate = result1.getString("queryDate");

								// With pageNo 3, a page of 2 lines sets YNPULL false and shows end
								// text; exactly 3 keeps pull-up enabled.
								if (list.size() < pageNo) {
									YNPULL = false;
									if (popupWindow != null) {
										CommonMethod.pullUpEnd(endLabels);
									}
								} else {
									YNPULL = true;
									if (popupWindow != null) {
										CommonMethod.pullUp(endLabels);
									}
								}

								mylineDatas.addAll(list);
							} catch (Exception e) {
								if (page > 1) {
									page--;
								}
							}

						}
						if (popupWindow != null) {
							pullToRefreshListView.onRefreshComplete();
							adapter.notifyDataSetChanged();
						}
						// Cleared on every applied response, success or failure, so the popup
						// button and further pages work again.
						QUERY_YN = false;
					}
				});

			}
		}
	}

	/**
	 * 获取响应车站公共数据
	 */
	private void queryBusSite(String longitude, String latitude) {
		RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/guest/queryExecBusInitDeport.action");
		params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		params.addBodyParameter("SearchType", getIntent().getStringExtra("SearchType"));
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if (!"onError".equals(result)) {
					result = CommonMethod.analysisJSON3(result);
					if (result != null) {
						BusSite site = GsonUtil.parse(result, BusSite.class);
						final ArrayList<BusSiteDetail> depotList = site.getDepotList();
						List<LatLng> markerList = new ArrayList<LatLng>();
						if (depotList != null && depotList.size() > 0) {
							for (int i = 0; i < depotList.size(); i++) {
								// LatLng takes latitude first, so depotLat goes first.
								LatLng latLng = new LatLng(Double.parseDouble(depotList.get(i).getDepotLat()),
										Double.parseDouble(depotList.get(i).getDepotLong()));
								markerList.add(latLng);
							}
							// busSite is saved only together with new markers, keeping its depot
							// order in step with markerList.
							busSite = site;
							addMarker(markerList, depotList);
						}
					}
				}
			}
		});
	}

	// 在地图上添加Marker，并给Marker添加点击事件
	private void addMarker(List<LatLng> markerList, final ArrayList<BusSiteDetail> depotList) {
		BitmapDescriptor myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ecz_jingguobanci);
		ArrayList<MarkerOptions> ooList = new ArrayList<>();
		// MarkerOptions
		for (int i = 0; i < markerList.size(); i++) {
			MarkerOptions oo = new MarkerOptions();
			oo.setGps(false);
			oo.position(markerList.get(i));
			oo.visible(true);
			oo.icon(myBitmapDescriptor);
			oo.draggable(true);
			ooList.add(oo);
		}
		// Removes every existing overlay, the start marker included, before the new set is added.
		aMap.clear();
		this.markerList = aMap.addMarkers(ooList, false);
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Finds the tapped marker's index and queries that depot; the third marker maps to
				// depotList.get(2).
				for (int i = 0; i < CommuteBaseActivity.this.markerList.size(); i++) {
					if (marker.equals(CommuteBaseActivity.this.markerList.get(i))) {
						if (depotList != null && depotList.size() > 0) {
							queryBusSiteList(depotList.get(i).getDepotId(), i);
						}
					}
				}
				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	/**
	 * 响应车站下拥有班次的响应线路
	 */
	private void queryBusSiteList(String depotId, final int item) {
		RequestParams params = new RequestParams("http://www.app-host.example/com/yxd/pris/kedolaopen/guest/queryDepotEbcList.action");
		params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
		params.addBodyParameter("depotId", depotId);
		params.addBodyParameter("SearchType", getIntent().getStringExtra("SearchType"));
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro2);
				} else {
					result = CommonMethod.analysisJSON3(result);
					if (result != null) {
						QueryDepotEbcList queryDepotEbcList = GsonUtil.parse(result, QueryDepotEbcList.class);
						final ArrayList<QueryDepotEbcListDetail> depotEbcList = queryDepotEbcList.getEbcInfoList();
						// An empty shift list only shows a toast; no popup opens.
						if (depotEbcList.size() <= 0) {
							ToastHelp.showToast(getString(R.string.site_zd));
						} else {
							queryBusList(depotEbcList, item);
						}
					}
				}
			}
		});
	}

	/**
	 * 显示响应站点下的班次
	 */
	private void queryBusList(final ArrayList<QueryDepotEbcListDetail> depotEbcList, int Item) {
		BusListAdapter1 adapter = new BusListAdapter1(context, depotEbcList);
		View view = null;
		// Three or more shifts use query_buslist1, fewer use query_buslist.
		if (adapter.getCount() >= 3) {
			view = View.inflate(context, R.layout.query_buslist1, null);
		} else {
			view = View.inflate(context, R.layout.query_buslist, null);
		}
		ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
		TextView tv_banci_number = (TextView) view.findViewById(R.id.tv_banci_number);
		TextView tv_start_site = (TextView) view.findViewById(R.id.tv_start_site);
		tv_banci_number.setText(getString(R.string.query_count, String.valueOf(depotEbcList.size())));
		String startName = busSite.getDepotList().get(Item).getDepotName();
		if (!TextUtils.isEmpty(startName)) {
			// Names over six characters become seven characters plus "...": a nine-character name
			// shows its first seven; shorter names are shown whole.
			if (startName.length() > 6) {
				tv_start_site.setText(startName.substring(0, 7) + "...-上车点");
			} else {
				tv_start_site.setText(startName + "-上车点");
			}
		}

		lv_list.setAdapter(adapter);
		WindowManager m = getWindowManager();
		int wid = m.getDefaultDisplay().getWidth();
		popupWindow1 = new PopupWindow(view, (int) (0.9 * wid), LayoutParams.WRAP_CONTENT);
		popupWindow1.setContentView(view);
		popupWindow1.setFocusable(true);
		popupWindow1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_pop));

		popupWindow1.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);

		// 关闭popupWindow
		popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow1 = null;
			}
		});

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				QueryDepotEbcListDetail mData = depotEbcList.get(position);
				SearchStationBean startStationBean1 = new SearchStationBean("", mData.getStartName(), "",
						Double.parseDouble(mData.getStartLong()), Double.parseDouble(mData.getStartLat()),
						mData.getStartAdCode(), "");
				SearchStationBean endStationBean1 = new SearchStationBean("", mData.getEndName(), "",
						Double.parseDouble(mData.getEndLong()), Double.parseDouble(mData.getEndLat()),
						mData.getEndAdCode(), "");

				// The shift's depart date is passed as is, without the ten-character cut used for
				// recommended lines.
				String mTitle = mData.getDepartDate();
				routeQuery(startStationBean1, endStationBean1, mTitle);
				if (popupWindow1 != null) {
					popupWindow1.dismiss();
				}
			}
		});
	}

	// 班次查询
	private void routeQuery(SearchStationBean startStationBean1, SearchStationBean endStationBean1, String time) {
		// Both ends must be set; the query button passes a null time, the list taps pass the
		// line's or shift's date.
		if (startStationBean1 == null || endStationBean1 == null) {
			showContent("请选择地址！");
		} else {
			Intent intent = new Intent(context, EPShiftDetailsActivity.class);
			if (CommonMethod.judgmentString(time)) {
				intent.putExtra("selectTime", selectTime);
			} else {
				intent.putExtra("selectTime", time);
			}
			intent.putExtra("startStationBean", startStationBean1);
			intent.putExtra("endStationBean", endStationBean1);
			// isExecBusCode and isUpdownBus are copied as Serializable extras, the other two as
			// strings.
			intent.putExtra("isExecBusCode",	getIntent().getSerializableExtra("isExecBusCode"));
			intent.putExtra("isUpdownBus",	getIntent().getSerializableExtra("isUpdownBus"));
			intent.putExtra("szhkExpress", getIntent().getStringExtra("szhkExpress"));
			intent.putExtra("SearchType", getIntent().getStringExtra("SearchType"));
			startActivity(intent);
		}
	}

	/**
	 * Counts finished camera moves; the first one never triggers a lookup.
	 */
	private int size = 0;
	/**
	 * When true, the next finished camera move is skipped once and this flag resets.
	 */
	private Boolean YN_OTHER = true;

	@Override
	public void onCameraChange(CameraPosition arg0) {
		// After the first finish, a camera move not flagged by setStartAddress clears the start at
		// once; the finish handler then fills it from the new centre.
		if (size >= 2 && !YN_OTHER) {
			tv_or_city.setText("");
			startStationBean = null;
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition mPosition) {
		size++;
		if (size >= 2) {
			if (YN_OTHER) {
				YN_OTHER = false;
			} else {
				LatLng mLatLng = mPosition.target;
				// The camera target becomes a LatLonPoint, latitude first, and its address is set
				// as start without a marker.
				GetAddressInfo.loadData(context, "", new LatLonPoint(mLatLng.latitude, mLatLng.longitude),
						new GetAddressInfo.backSearchStationBean() {
							@Override
							public void backData(SearchStationBean mStationBean) {
								setStartAddress(mStationBean, false);
							}
						});
			}
		}
	}

	/**
	 * 上拉加载，下拉刷新
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Refresh work is posted to the handler: message 1 reloads, message 2 loads more.
			Message msg = new Message();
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
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getMyRecommend(true);
				break;
			case 2:
				// page is raised before the request and rolled back by getMyRecommend on failure
				// or when busy; with no more pages only the spinner is stopped.
				if (YNPULL) {
					page++;
					getMyRecommend(false);
				} else {
					pullToRefreshListView.onRefreshComplete();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 刷新滑动试图
	 *
	 * @param pull
	 */
	private void refreshSetScrollView(PullToRefreshListView pull) {
		// Footer text follows YNPULL, so reopening the popup after the last page keeps the end
		// text.
		pull.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = pull.getLoadingLayoutProxy(true, false);
		CommonMethod.pullText(startLabels);
		endLabels = pull.getLoadingLayoutProxy(false, true);
		if (YNPULL) {
			CommonMethod.pullUp(endLabels);
		} else {
			CommonMethod.pullUpEnd(endLabels);
		}
		pull.setOnRefreshListener(listener2);
	}

	/**
	 * 选择日期，选择地址时重新设置数据
	 */
	private void resetData() {
		// Returns paging to its first state: page 1, queryDate "0", pull-up allowed, list empty;
		// the adapter is notified only while the popup is shown.
		page = 1;
		queryDate = "0";
		YNPULL = true;
		mylineDatas.clear();
		if (popupWindow != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 903:
			if (resultCode == 902) {
				if ("start".equals(selectAddress)) {
					startStationBean = (SearchStationBean) data.getSerializableExtra("item");
					// A picked start gets a marker, reloaded lines and refreshed depots through
					// setStartAddress.
					setStartAddress(startStationBean, true);
				} else if ("end".equals(selectAddress)) {
					endStationBean = (SearchStationBean) data.getSerializableExtra("item");
					// Names over 15 characters are cut to 15 with no ellipsis; a 20-character name
					// shows its first 15.
					if (endStationBean.getStationName().length() > 15) {
						tv_re_city.setText(endStationBean.getStationName().substring(0, 15));
					} else {
						tv_re_city.setText(endStationBean.getStationName());
					}
					// The query button and date field appear once a destination is chosen.
					bt_query.setVisibility(View.VISIBLE);
					select_time.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 904:
			if (resultCode == 903) {
				selectTime = data.getStringExtra("date");
				select_time.setText(Html.fromHtml(selectTime + "(<FONT COLOR='#FF6400'>"
						+ commonUtils.getToday(selectTime) + "</FONT>)"));
				// A new date resets the list and reloads recommended lines for that date.
				getMyRecommend(true);
			}
			break;
		default:
			break;
		}

	}

}
