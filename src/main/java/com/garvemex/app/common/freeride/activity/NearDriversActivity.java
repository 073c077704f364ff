/*
 * Lists ride drivers near the device, using a list adapter and an empty-state view. Start-up calls
 * queryNearDriver. If no location is known yet, it asks GetAddressInfo for one, and the callback
 * stores it and calls queryNearDriver again. Each query clears the list, posts the city code,
 * coordinates and the current lately filter, then appends the parsed drivers. A filter popup from
 * the top bar's right text switches lately between two codes and re-queries only when the code
 * actually changes.
 */
package com.garvemex.app.common.freeride.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GetAddressInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.freeride.adapter.NearDriversAdapter;
import com.garvemex.app.common.freeride.bean.NearDriver;
import com.garvemex.app.common.freeride.bean.NearDriverInfo;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class NearDriversActivity extends BaseActivity{

	private MyTab my_tab;
	private RelativeLayout rl_show;
	private ListView refresh_listview;
	private NearDriversAdapter adapter;
	/**
	 * Handed to the adapter at creation. It is only cleared and appended to, never replaced, and
	 * each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<NearDriverInfo> mList;
	private PopupWindow popupWindow;
	
	private AMapLocation amapLocation;
	/**
	 * Filter code sent as "lately". Popup item 0 sets this value and item 1 sets "H05001".
	 */
	private String lately = "H05002";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_drivers_activity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
		queryNearDriver();
	}

	
	@Override
	protected void initView() {
		my_tab = (MyTab) findViewById(R.id.my_tab);
		rl_show = (RelativeLayout) findViewById(R.id.rl_show);
		refresh_listview = (ListView) findViewById(R.id.refresh_listview);
		
		mList = new ArrayList<>();
		
		adapter = new NearDriversAdapter(context, mList);
		refresh_listview.setAdapter(adapter);
	}

	private void queryNearDriver(){
		// Without a location, this only starts a lookup. The lookup callback calls this method
		// again, so the request is sent once the location arrives.
		if(amapLocation == null){
			getCurrentLocation();
		}else{
			// The old results are cleared and the empty view hidden before the request, so nothing
			// stale shows while it is in flight.
			mList.clear();
			adapter.notifyDataSetChanged();
			rl_show.setVisibility(View.GONE);
			RequestParams params = new RequestParams("https://www.rideshare-service.example/com/yxd/pris/kedolaopen/hitch/guest/queryNearDrivers.action");
			params.addBodyParameter("adCode", amapLocation.getCityCode());
			params.addBodyParameter("lng", "" + amapLocation.getLongitude());
			params.addBodyParameter("lat", "" + amapLocation.getLatitude());
			params.addBodyParameter("lately", lately);
			post(params, new Net_Base.SuccessCallback() {
				
				@Override
				public void onSuccess(String result) {
					// An "onError" result or an unparseable body adds nothing. The list then stays
					// empty and the empty-state view is shown below.
					if(!"onError".equals(result)){
						String jsonString = CommonMethod.analysisJSON3(result);
						if(jsonString != null){
							NearDriver nearDriver = GsonUtil.parse(jsonString, NearDriver.class);
							ArrayList<NearDriverInfo> oList = nearDriver.getStaffList();
							mList.addAll(oList);
						}
					}
					adapter.notifyDataSetChanged();
					if(mList.size() > 0){
						rl_show.setVisibility(View.GONE);
					}else{
						rl_show.setVisibility(View.VISIBLE);
					}
				}				
			});
		}
	}
	
	private void getCurrentLocation(){
		new GetAddressInfo(context, new GetAddressInfo.backAddressInfo() {
			
			@Override
			public void backAMapLocation(AMapLocation mAMapLocation) {
				amapLocation = mAMapLocation;
				queryNearDriver();
			}
		});
	}
	
	private void addListener(){
		my_tab.setTopbarRight(new MyTab.TopbarRightText() {

			@Override
			public void rightTextClick() {
			    popupWindow = PopupUtils.showPopFilter(NearDriversActivity.this, my_tab, new PopupUtils.selectIten() {
			       @Override
			       public void select(int item) {
			         switch (item){
			           case 0:
			        	   // Re-queries only when the selection changes the filter, so picking the
			        	   // current option does nothing.
			        	   if(!"H05002".equals(lately)){
			        		   lately = "H05002";
			        		   queryNearDriver();
			        	   }
			            break;
			           case 1:
			        	   if(!"H05001".equals(lately)){
			        		   lately = "H05001";
			        		   queryNearDriver();
			        	   }
			            break;
			         }
			       }
		       });
		       //setting a dark background,设置背后半透明
		       PopupUtils.setWindow(NearDriversActivity.this, 0.7f);
		       // The dismiss listener puts the window alpha back to 1 after it was set to 0.7
		       // above. It is attached only when the popup was created.
		       if (popupWindow != null) {
		    	   popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
		    		   @Override
		    		   public void onDismiss() {
		    			   PopupUtils.setWindow(NearDriversActivity.this, 1f);
		    		   }
		    	   });
		       }
			}
			
		});
	}
	
}
