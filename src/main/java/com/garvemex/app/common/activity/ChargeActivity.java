/*
 * Shows charging piles near the device on an AMap map, plus a detail panel for the pile that is
 * tapped. Startup runs as a chain of callbacks. The map is created, and the device location is
 * fetched with up to five attempts and marked. Its six-digit district code becomes an area code,
 * and the pile list for that code is requested and drawn as markers titled with their list index.
 * Tapping a pile marker loads its details by that index, fills the panel and computes a distance,
 * while tapping the map hides the panel. startDepotInfo and endDepotInfo hold the two ends handed
 * to navigation.
 */
package com.garvemex.app.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.RouteDistance;
import com.garvemex.app.common.bean.ChargPileDetailBean;
import com.garvemex.app.common.bean.ChargPileList;
import com.garvemex.app.common.bean.ChargPileListBean;
import com.garvemex.app.common.navi.DriverDepotInfo;
import com.garvemex.app.common.navi.SiteNavigationActivity;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ChargeActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_j,tv_adr,tv_k,tv_m,tv_cdf,tv_fwf, tv_tcf, tv_pay,tv_yys, tv_yysj;
	private LinearLayout ll_layout;
	private TextView tv_dk;
	
	private AMap aMap;
	// 生成地图页面
	private MapView mapView;

	/**
	 * startDepotInfo is set once a location with a six-digit code arrives, and endDepotInfo is
	 * replaced on every detail load; both are null until then, and the navigate button passes them
	 * as they stand.
	 */
	DriverDepotInfo startDepotInfo,endDepotInfo;
	/**
	 * Set by queryChargPilList; marker titles are indexes into its bean list, so detail lookups
	 * depend on this list matching the markers on the map.
	 */
	ChargPileList mChargPileList;
	
	@Override
	// 重写onCreate()方法时，一定要传递savedInstanceState参数
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chargeactivity);
		// 创建MapView并使其拥有包括缩放地图的控件等 Bundle保存地图当前的状态以代码参数的形式传递给super.onCreate()
		mapView = (MapView) findViewById(R.id.mapView);
		// MapView must be given the activity lifecycle events; this call and the overrides for
		// onResume, onPause, onSaveInstanceState and onDestroy forward each one.
		mapView.onCreate(savedInstanceState);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		init();
		// Starts the location chain with attempt count 0; everything else loads from callbacks.
		getAddress(0);
	}

	@Override
	protected void initView() {
		ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
		tv_adr = (TextView) findViewById(R.id.tv_adr);
		tv_k = (TextView) findViewById(R.id.tv_k);
		tv_m = (TextView) findViewById(R.id.tv_m);
		tv_dk = (TextView) findViewById(R.id.tv_dk);
		tv_cdf = (TextView) findViewById(R.id.tv_cdf);
		tv_fwf = (TextView) findViewById(R.id.tv_fwf);
		tv_tcf = (TextView) findViewById(R.id.tv_tcf);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_j = (TextView) findViewById(R.id.tv_j);
		tv_yys = (TextView) findViewById(R.id.tv_yys);
		tv_yysj = (TextView) findViewById(R.id.tv_yysj);

		tv_dk.setOnClickListener(this);
	}
	private void init() {
		// Both branches call removecache; the only difference is fetching the map controller the
		// first time.
		if (aMap == null) {
			// 初始化地图控制器对象
			aMap = mapView.getMap();
			aMap.removecache();
		} else {
			aMap.removecache();
		}

		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Pile markers carry their list index as title, which is parsed back into a
				// position here, while the device marker's title is empty. Returning true marks
				// the click as handled, so the map skips its default marker behaviour.
				if(!CommonMethod.judgmentString(marker.getTitle().toString())){
					int position = Integer.parseInt(marker.getTitle().toString());
					setView(position);
				}
				return true;
			}
		});

		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@SuppressLint("WrongConstant")
			@Override
			public void onMapClick(LatLng latLng) {
				ll_layout.setVisibility(View.GONE);
			}
		});
	}
	private void setView(int position) {
		queryOrderFeeDetail(position);
	}


	private void queryOrderFeeDetail(int position) {
		RequestParams params = new RequestParams("http://www.service-host.example/com/yxd/pris/kedolaopen/taxi/queryChargPilDetial.action");
		// position indexes the list loaded by queryChargPilList; for example, tapping the marker
		// titled "2" requests the third pile's details.
		params.addBodyParameter("chargPileId",mChargPileList.getmChargPileListBeans().get(position).getCpId());
		post(params, false, new Net_Base.SuccessCallback() {
			@SuppressLint("WrongConstant")
			@Override
			public void onSuccess(String result) {
				
				result=CommonMethod.analysisJSON1(result);
				// When analysisJSON1 yields null, nothing is updated and the panel keeps its
				// previous content.
				if(result != null ){
					ChargPileDetailBean mDetailBean = GsonUtil.parse(result, ChargPileDetailBean.class);
					// Details without a latitude are skipped entirely, since the latitude is
					// needed for the navigation target and the distance.
					if(!CommonMethod.judgmentString(mDetailBean.getCpLatitude())){
						tv_adr.setText(mDetailBean.getCpName());
						tv_k.setText(mDetailBean.getCpFastNum()+"个");
						tv_m.setText(mDetailBean.getCpSlowNum()+"个");
						tv_cdf.setText("充电费："+mDetailBean.getCpChargeCost());
						tv_tcf.setText("停车费："+mDetailBean.getCpStopCost());
						tv_fwf.setText("服务费："+mDetailBean.getCpOtherCost());

						tv_yys.setText("运营商："+mDetailBean.getCpSupplier());
						tv_yysj.setText("运营时间："+mDetailBean.getCpWorkOpen()+"-"+mDetailBean.getCpWorkClose());
						tv_pay.setText(mDetailBean.getCpChargeCostType());

						endDepotInfo = new DriverDepotInfo();
						endDepotInfo.setDepotLat(mDetailBean.getCpLatitude());
						endDepotInfo.setDepotLong(mDetailBean.getCpLongitude());

						// Route planning runs from the device to the pile, with arguments passed
						// longitude first, then latitude, start before end; the result arrives
						// later through backAllDistance.
						new RouteDistance(context, new RouteDistance.backDistance() {
							@Override
							public void backAllDistance(float all_distance, float all_time) {
								if(all_distance > 0 && all_time > 0){
									// Converts metres to kilometres rounded to one decimal: 12345
									// m gives 12.345 * 10 = 123.45, which rounds to 123 and
									// divides to 12.3.
									float distance = Math.round(all_distance/1000 * 10) / 10.0f;
									tv_j.setText(distance+"km");
								}else {
									// 路线规划失败时按直线距离计算
									LatLng latLng1 = new LatLng(Double.parseDouble(startDepotInfo.getDepotLat()), Double.parseDouble(startDepotInfo.getDepotLong()));
									LatLng latLng2 = new LatLng(Double.parseDouble(endDepotInfo.getDepotLat()), Double.parseDouble(endDepotInfo.getDepotLong()));
									// Uses the same one-decimal kilometre rounding as the route
									// case.
									float distance = Math.round(AMapUtils.calculateLineDistance(latLng1,latLng2)/1000 * 10) / 10.0f;
									tv_j.setText(distance+"km");
								}

							}
						},startDepotInfo.getDepotLong(),startDepotInfo.getDepotLat(),endDepotInfo.getDepotLong(),endDepotInfo.getDepotLat());
						
						
						// The panel becomes visible only after a detail with a latitude loads; the
						// distance text may fill in afterwards, when the route callback arrives.
						ll_layout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	private void getAddress(final int i) {
		new GetAddressInfo(context, new GetAddressInfo.backAddressInfo() {
			@Override
			public void backAMapLocation(AMapLocation amapLocation1) {
				// A six-digit code counts as a usable location; any other length triggers another
				// attempt.
				String code = amapLocation1.getAdCode();
				// Calls run with i from 0 to 4, so after the fifth unusable location i1 becomes 5
				// and the activity closes with a network error.
				int i1 = i + 1;
				if (code.length() == 6) {
					startDepotInfo = new DriverDepotInfo();
					startDepotInfo.setDepotLat(amapLocation1.getLatitude() + "");
					startDepotInfo.setDepotLong(amapLocation1.getLongitude() + "");

					List<LatLng> mList = new ArrayList<>();
					LatLng mLatLng = new LatLng(amapLocation1.getLatitude(),amapLocation1.getLongitude());
					mList.add(mLatLng);
					addMarker(mList ,true);

					// The area code keeps the first four digits and appends "00", for example
					// 440305 becomes 440300.
					String areaCode = code.substring(0, 4);
					StringBuffer stringBuffer = new StringBuffer(areaCode+ "00");
					queryChargPilList(stringBuffer.toString());
				} else {
					if (i1 > 4) {
						showContent(R.string.net_erro);
						finish();
					} else {
						getAddress(i1);
					}
				}
			}
		});
	}

	private void queryChargPilList(String areaCode) {
		RequestParams params = new RequestParams("http://www.service-host.example/com/yxd/pris/kedolaopen/taxi/queryChargPilList.action");
		params.addBodyParameter("areaCode", areaCode);
		post(params, false, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				result=CommonMethod.analysisJSON1(result);
				if(result != null ){
					mChargPileList = GsonUtil.parse(result, ChargPileList.class);
					// A null parse and an empty list both close the activity after a message,
					// while a null result from analysisJSON1 closes it without one.
					if(mChargPileList == null){
						showContent("周围暂无充电");
						finish();
					}else if(mChargPileList.getmChargPileListBeans().size() == 0){
						showContent("周围暂无充电");
						finish();
					}else {
						ArrayList<ChargPileListBean> mChargPileListBeans = mChargPileList.getmChargPileListBeans();
						List<LatLng> mList = new ArrayList<>();
						for(int i=0;i<mChargPileListBeans.size();i++){
							// Coordinates arrive as strings; a non-numeric value makes parseDouble
							// throw.
							LatLng mLatLng = new LatLng(Double.parseDouble(mChargPileListBeans.get(i).getCpLatitude()),Double.parseDouble(mChargPileListBeans.get(i).getCpLongitude()));
							mList.add(mLatLng);
						}
						addMarker(mList, false);
					}
				}else {
					finish();
				}
			}
		});
	}

	
	/**
	 * With YN true, the device marker is drawn with an empty title. With YN false, pile markers
	 * are titled with their index so the click listener can map them back to mChargPileList. One
	 * icon is shared by all markers in a call.
	 */
	private void addMarker(List<LatLng> mList,Boolean YN) {
		BitmapDescriptor myBitmapDescriptor = null;
		if(YN){
			myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.e_czp);
		}else {
			myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.chargpile);
		}
		ArrayList<MarkerOptions> mOption = new ArrayList<>();

		for (int i = 0; i < mList.size(); i++) {
			MarkerOptions mOptions = new MarkerOptions();
            /*
             * 坐标不是GPS坐标，无需转换坐标系。
             */
			mOptions.setGps(false);
			mOptions.position(mList.get(i));
			mOptions.visible(true);
			mOptions.icon(myBitmapDescriptor);
			mOptions.title(YN ? "" : i+"");
			mOptions.draggable(true);

			mOption.add(mOptions);

		}

		// YN is passed as AMap's move-to-center flag, so only the device marker call recentres the
		// camera; zoomTo(16) then sets a fixed zoom after every call.
		aMap.addMarkers(mOption,YN);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));


	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	/**
	 * 方法必须重写
	 */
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dk:
			// endDepotInfo reflects the last pile whose details loaded, so navigation targets the
			// most recently tapped pile with valid details.
			Intent mapintent = new Intent(context, SiteNavigationActivity.class);
			mapintent.putExtra("startDepotInfo", startDepotInfo);
			mapintent.putExtra("mDepotInfo", endDepotInfo);
			startActivity(mapintent);
			break;

		default:
			break;
		}
	}
	
}
