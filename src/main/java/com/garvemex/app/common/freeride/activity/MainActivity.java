/*
 * Shows an AMap map on which the rider picks a start point, either from a device location lookup,
 * from the place the map is dragged to, or from a picker screen, and picks an end point from the
 * same picker. Camera events, the locate callback and picker results all end in setStartAddress or
 * the end-station branch, which calls showPrice. showPrice reveals the fare panel and posts both
 * stations to the fare service once start, end, passenger count and departure time are all set.
 * The three Boolean flags are shared between the click handlers and the map callbacks. They decide
 * when a camera move may replace the start point and which of the two fare rows is highlighted.
 */
package com.garvemex.app.common.freeride.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MainActivity extends BaseActivity implements AMap.OnCameraChangeListener, View.OnClickListener {
	/**
	 * False while a device-location lookup started by getAddress is pending. A tap on rl_layout2
	 * only starts a new lookup while this is true.
	 */
	private Boolean YN_ADDRESS = true;
	/**
	 * When true, the next camera-finish event is consumed without a reverse lookup. getAddress and
	 * a tap on the start field set it, so the move that follows them does not overwrite the chosen
	 * start. While it is false, dragging the map clears the start and the finish event resolves
	 * the new centre.
	 */
	private Boolean YN_OTHER = true;
	/**
	 * True highlights the first fare row (tv_price_type, free_pz_*), false highlights the second
	 * (tv_price_type1, free_bpz_*); see YNWhether.
	 */
	public Boolean YN_PRICE = true;
	public SearchStationBean startBean, endStationBean;
	public AMap aMap;
	public MapView mapView;
	
	public MyTab mytab;
	public TextView tv_show, tv_start, tv_end, tv_start_time,
			tv_ccr;
	public TextView tv_price_type, free_pz_price, tv_price_start, free_pz_yg,
			tv_price_type1, free_bpz_price, tv_bprice_start,
			free_bpz_yg;
	private View line_center, line3;
	private RelativeLayout layout_bz2, rl_price1, rl_price2;
	public Button bt_ok;
	public ListView lv_dcl;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.freeride_mainactivity);
		mapView = (MapView) this.findViewById(R.id.mapView);
		// MapView needs each activity lifecycle callback forwarded to it, so the Bundle is passed
		// here and onResume, onPause, onSaveInstanceState and onDestroy below do the same.
		mapView.onCreate(bundle);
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
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void initMethod() {
		initView();// 初始化控件
		setMapData();// 初始化地图
		getAddress();
	}

	private void setMapData() {
		if (aMap != null) {
			aMap.removecache();
		}
		aMap = mapView.getMap();
		aMap.removecache();
		// Zoom level 16 is applied before the camera listener is registered.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		// 设置定位按钮不可用
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setOnCameraChangeListener(this);
	}

	/**
	 * Counts onCameraChangeFinish calls. Both camera callbacks act only from the second finish on.
	 */
	private int size = 0;

	@SuppressLint("WrongConstant")
	public void getAddress() {
		// Blocks further taps on rl_layout2 until backData below sets this back to true.
		YN_ADDRESS = false;
		YN_OTHER = true;
		tv_start.setText("");
		tv_show.setVisibility(View.GONE);
		// The lookup result comes back asynchronously through backData. A marker is drawn for it
		// because setStartAddress is given true.
		new GetAddressInfo(context, new GetAddressInfo.backSearchStationBean() {
			@Override
			public void backData(SearchStationBean mStationBean) {
				setStartAddress(mStationBean, true);
				YN_ADDRESS = true;
			}
		});
	}

	@SuppressLint("WrongConstant")
	private void setStartAddress(SearchStationBean mStationBean, Boolean YN) {
		// The old start is dropped first, so a null result leaves no start station, although the
		// field text and tv_show are left as they were.
		startBean = null;
			if (mStationBean != null) {
				startBean = mStationBean;
				tv_start.setText(startBean.getStationName());
				tv_show.setVisibility(View.VISIBLE);
				// YN is true for a device location or a picker result, which get a marker. It is
				// false for a point found under the dragged map centre.
				if (YN) {
					GetAddressInfo.addMarker(aMap, startBean);
				}
				showPrice();	
			}
	}

	@Override
	protected void initView() {
		tv_ccr = (TextView) findViewById(R.id.tv_ccr);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		mytab = (MyTab) findViewById(R.id.mytab);
		tv_show = (TextView) findViewById(R.id.tv_show);
		
		line_center = findViewById(R.id.line_center);
		layout_bz2 = (RelativeLayout) findViewById(R.id.layout_bz2);
		rl_price1 = (RelativeLayout) findViewById(R.id.rl_price1);
		rl_price2 = (RelativeLayout) findViewById(R.id.rl_price2);
		tv_price_type = (TextView) findViewById(R.id.tv_price_type);
		free_pz_price = (TextView) findViewById(R.id.free_pz_price);
		tv_price_start = (TextView) findViewById(R.id.tv_price_start);
		free_pz_yg = (TextView) findViewById(R.id.free_pz_yg);
		tv_price_type1 = (TextView) findViewById(R.id.tv_price_type1);
		free_bpz_price = (TextView) findViewById(R.id.free_bpz_price);
		tv_bprice_start = (TextView) findViewById(R.id.tv_bprice_start);
		free_bpz_yg = (TextView) findViewById(R.id.free_bpz_yg);
		
		
		line3 = findViewById(R.id.line3);
		bt_ok = (Button) findViewById(R.id.bt_ok);
		lv_dcl = (ListView) findViewById(R.id.lv_dcl);
		
		findViewById(R.id.tv_jifgz).setOnClickListener(this);
		findViewById(R.id.rl_layout2).setOnClickListener(this);
		tv_start.setOnClickListener(this);
		tv_end.setOnClickListener(this);
		tv_ccr.setOnClickListener(this);
		tv_start_time.setOnClickListener(this);
		rl_price1.setOnClickListener(this);
		rl_price2.setOnClickListener(this);
		bt_ok.setOnClickListener(this);
		
		// number is read by the rl_price1 click handler, which compares its last entry with the
		// passenger-count text.
		strs = getResources().getStringArray(R.array.sfc_array);
		number = getResources().getStringArray(R.array.sfc_array_number);
	}

	public String[] strs, number;
	
	@SuppressLint("WrongConstant")
	@Override
	public void onCameraChange(CameraPosition arg0) {
		// Fires while the camera is moving. Once drag tracking is active (YN_OTHER false), the
		// current start is cleared straight away, so a stale address is never shown during a drag.
		if (size >= 2) {
			if (!YN_OTHER) {
				tv_show.setVisibility(View.GONE);
				tv_start.setText("");
				startBean = null;
			}
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// The first finish only raises the counter, so the first camera move after setup never
		// triggers a lookup.
		size++;
		if (size >= 2) {
			// Consumes the one-shot skip that was armed by getAddress or a start-field tap, and
			// turns on drag tracking for later moves.
			if (YN_OTHER) {
				YN_OTHER = false;
			} else {
				// Reverse-geocodes the point at the centre of the map. The result becomes the
				// start without a marker.
				LatLng mLatLng = position.target;
				GetAddressInfo.loadData(context, "", new LatLonPoint(mLatLng.latitude, mLatLng.longitude),	new GetAddressInfo.backSearchStationBean() {
							@Override
							public void backData(
									SearchStationBean mStationBean) {
								setStartAddress(mStationBean, false);
							}
						});
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_start:
			// Arms the skip flag so the camera move that follows the pick does not replace the
			// picked start.
			YN_OTHER = true;
			addInfo(EPleaceSelectActivity.class, 902);
			break;
		case R.id.tv_end:
			addInfo(EPleaceSelectActivity.class, 903);
			break;
		case R.id.tv_jifgz:
			Intent intent = new Intent(context, PlaneTicketActivity.class);
			intent.putExtra("title", getString(R.string.sfc_jifgz));
			intent.putExtra("URL", "https://www.rideshare-service.example/html5/index.html#/tab/windmill/billingrules/android");
			startActivity(intent);
			break;
		case R.id.rl_layout2:
			if (YN_ADDRESS) {
				getAddress();
			} else {
				showContent(R.string.sf_main_address);
			}
			break;
		case R.id.rl_price1:
			// The first fare row cannot be chosen while the passenger text equals the last entry
			// of number. It is also skipped if that row is already selected.
			if (!YN_PRICE && !number[number.length - 1].equals(tv_ccr.getText().toString())) {
				YN_PRICE = true;
				YNWhether();
			}
			break;
		case R.id.rl_price2:
			if (YN_PRICE) {
				YN_PRICE = false;
				YNWhether();
			}
			break;
		}
	}

	
	/**
	 * Swaps the highlight colour between the two fare rows according to YN_PRICE. Each of the
	 * eight price views gets one of two colours.
	 */
	public void YNWhether(){
		if (YN_PRICE) {
			TextColor(tv_price_type, R.color.kq_ffb400);
			TextColor(free_pz_price, R.color.kq_ffb400);
			TextColor(tv_price_start, R.color.kq_ffb400);
			TextColor(free_pz_yg, R.color.kq_ffb400);
			TextColor(tv_price_type1, R.color.my_yue1);
			TextColor(free_bpz_price, R.color.my_yue1);
			TextColor(tv_bprice_start, R.color.my_yue1);
			TextColor(free_bpz_yg, R.color.my_yue1);
		} else {
			TextColor(tv_price_type, R.color.my_yue1);
			TextColor(free_pz_price, R.color.my_yue1);
			TextColor(tv_price_start, R.color.my_yue1);
			TextColor(free_pz_yg, R.color.my_yue1);
			TextColor(tv_price_type1, R.color.kq_ffb400);
			TextColor(free_bpz_price, R.color.kq_ffb400);
			TextColor(tv_bprice_start, R.color.kq_ffb400);
			TextColor(free_bpz_yg, R.color.kq_ffb400);
		}
	}

	public void TextColor(TextView tView, int id) {
		tView.setTextColor(this.getResources().getColor(id));
	}

	/**
	 * The request code given here comes back in onActivityResult and tells whether the pick was
	 * for the start (902) or the end (903).
	 */
	private void addInfo(Class<?> toClass, int QUECODE) {
		Intent intent = new Intent(context, toClass);
		startActivityForResult(intent, QUECODE);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both requests expect the picker to return result code 902 with the SearchStationBean in
		// the "item" extra.
		if (902 == requestCode
				&& resultCode == 902) {
			SearchStationBean mStationBean = (SearchStationBean) data
					.getSerializableExtra("item");
			setStartAddress(mStationBean, true);
		} else if (903 == requestCode
				&& resultCode == 902) {
			// Stores the end station and refreshes the price, which only goes ahead once a start
			// station also exists.
			endStationBean = (SearchStationBean) data
					.getSerializableExtra("item");
			tv_end.setText(endStationBean.getStationName());
			showPrice();
		}
	}

	@SuppressLint("WrongConstant")
	public void showPrice() {
		// Both prices are reset to "0" before each check, so values from an earlier route are
		// never left showing.
		free_pz_price.setText("0");
		free_bpz_price.setText("0");
		// The passenger and time fields still hold their placeholder strings until the user fills
		// them in. Matching either placeholder keeps the fare panel hidden.
		if (startBean != null && endStationBean != null
				&& !getResources().getString(R.string.sf_main_people).equals(tv_ccr.getText().toString())
				&& !getResources().getString(R.string.sf_main_time).equals(tv_start_time.getText().toString())) {
			layout_bz2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			line_center.setVisibility(View.GONE);
			bt_ok.setVisibility(View.VISIBLE);
			reckonFareMoney(true);
		} else {
			line3.setVisibility(View.GONE);
			layout_bz2.setVisibility(View.GONE);
			line_center.setVisibility(View.VISIBLE);
			bt_ok.setVisibility(View.GONE);
		}
	}

	/**
	 * YN marks the first attempt. A null parse result or a missing field triggers exactly one
	 * repeat with YN false, so each showPrice sends at most two requests.
	 */
	private void reckonFareMoney(final boolean YN) {
		RequestParams requestParams = new RequestParams("https://www.rideshare-service.example/com/yxd/pris/kedolaopen/hitch/guest/reckonFareMoney.action");
		requestParams.addBodyParameter("startLat", String.valueOf(startBean.getLatiTude()));
		requestParams.addBodyParameter("startLng", String.valueOf(startBean.getLongiTude()));
		requestParams.addBodyParameter("startAddress", startBean.getStationName());
		requestParams.addBodyParameter("startDeport", startBean.getStationAdd());
		// The city code keeps the first four digits of the area code and appends "00", for example
		// "320506" becomes "320500".
		requestParams.addBodyParameter("startCityCode", startBean.getAdCode().substring(0, 4) + "00");
		requestParams.addBodyParameter("startAdCode", startBean.getAdCode());
		requestParams.addBodyParameter("arrivalLng", String.valueOf(endStationBean.getLongiTude()));
		requestParams.addBodyParameter("arrivalLat", String.valueOf(endStationBean.getLatiTude()));
		requestParams.addBodyParameter("arrivalAddress", endStationBean.getStationName());
		requestParams.addBodyParameter("arrivalDeport", endStationBean.getStationAdd());
		requestParams.addBodyParameter("arrivalCityCode", endStationBean.getAdCode().substring(0, 4) + "00");
		requestParams.addBodyParameter("arrivalAdCode", endStationBean.getAdCode());
		// Only the first character of the passenger-count text is sent, for example "3 seats"
		// sends "3".
		requestParams.addBodyParameter("rideNum", tv_ccr.getText().toString().substring(0, 1));
		post(requestParams, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				JSONObject jsonResult = CommonMethod.analysisJSON(result);
				if (jsonResult != null) {
					try {
						String noFightSet = jsonResult.getString("noFightSet");
						String fightSet = jsonResult.getString("fightSet");
						free_bpz_price.setText(noFightSet);
						free_pz_price.setText(fightSet);
					} catch (JSONException e) {
						e.printStackTrace();
						if (YN) {
							reckonFareMoney(false);
						}
					}
				} else {
					if (YN) {
						reckonFareMoney(false);
					}
				}
			}
		});
	}
}
