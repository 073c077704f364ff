/*
 * Shows the details of one published ride order and keeps checking its state until the screen
 * closes. onCreate calls initMethod, which reads orderId from the intent and calls
 * queryOrderDetail(true). The first successful response builds the layout, fills it through
 * setViewData and starts myThread. Every 5 seconds myThread sends message 5000 to handler, which
 * calls queryOrderDetail(false), and that response goes to judgeState. ONDESTROY_BASE is shared by
 * all three: the thread loops while it is false, and judgeState sets it before leaving. Tapping
 * the top bar's right text opens a confirm popup that can call cancelOrder.
 */
package com.garvemex.app.common.freeride.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.freeride.bean.OrderDetailBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/** 
 * Description:接口描述：发布订单
 */
public class FreeRideOrderPublishActivity extends BaseActivity {
	/**标题*/
	private MyTab publish_tab;
	/**发布时间*/
	private TextView publish_time;
	/**拼车人数*/
	private TextView carpoolding_people_count;
	/**是否拼车*/
	private TextView carpoolding_or_not;
	/**出发地点*/
	private TextView passenger_publish_station_start;
	/**到达地点*/
	private TextView passenger_publish_station_end;
	/**拼车单价*/
	private TextView carpoolding_price;
	/**非拼车单价*/
	private TextView carpoolding_price1;
	/**传进来的发布订单id*/
	private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No content view is set yet; the layout is inflated only in initView after the first
		// detail response succeeds.
		initMethod();
	}

	@Override
	protected void initMethod() {
		// Read once here; the detail request and the cancel request both send this same id.
		orderId = getIntent().getStringExtra("orderId");
		queryOrderDetail(true);
	}
	
	/**
	 * Description:网络请求：请求发布订单
	 */
	private void queryOrderDetail(Boolean YN){
		// YN true marks the first load, which builds the view and finishes the screen on failure.
		// YN false marks a background poll, which only checks the state and ignores failures.
		RequestParams params=new RequestParams("https://www.rideapp.example/com/yxd/pris/kedolaopen/hitch/guest/queryOrderDetail.action");
		params.addBodyParameter("orderId", orderId);
		post(params,YN,new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				String result1=CommonMethod.analysisJSON1(result);
				if (result1!=null) {
					OrderDetailBean orderDetailBean = GsonUtil.parse(result1, OrderDetailBean.class);
					if (orderDetailBean!=null) {
						if (YN) {
							initView();
							setViewData(orderDetailBean);
						}else {
							judgeState(orderDetailBean);
						}
					}else {
						// Only the first load closes the screen on a bad response; a failed poll
						// just waits for the next tick.
						if (YN) {
							showContent(R.string.net_erro1);
							finish();
						}
					}
				}else {
					if (YN) {
						showContent(R.string.net_erro1);
						finish();
					}
				}
			}
		});
	}
	
	/**
	 * Description:网络请求：请求取消订单
	 */
	private void cancelOrder() {
		RequestParams params=new RequestParams("https://www.rideapp.example/com/yxd/pris/kedolaopen/hitch/guest/cancelOrder.action");
		params.addBodyParameter("orderId", orderId);
		post(params,new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// The string "onError" marks a failed request. Otherwise a non-null parsed object
				// counts as success and closes the screen, and a null one shows nothing.
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
				}else {
					JSONObject result1 = CommonMethod.analysisJSON(result);
					if (result1!=null) {
						showContent(R.string.sfc_orderid_success);
						finish();
					}
				}
			}
		});
	}

	@Override
	protected void initView() {
		// Views exist only after this call, so setViewData must run after it.
		setContentView(R.layout.free_ride_passenger_publish_activity);
		/**提示*/
		TextView passenger_publish_hint = (TextView)findViewById(R.id.passenger_publish_hint);
		passenger_publish_hint.setText(Html.fromHtml(getResources().getString(R.string.sfc_fbxc_time)));
		/**发布时间*/
		publish_time = (TextView)findViewById(R.id.publish_time);
		/**标题*/
		publish_tab = (MyTab)findViewById(R.id.publish_tab);
		/**拼车人数*/
		carpoolding_people_count = (TextView)findViewById(R.id.carpoolding_people_count);
		/**是否拼车*/
		carpoolding_or_not = (TextView)findViewById(R.id.carpoolding_or_not);
		/**出发地点*/
		passenger_publish_station_start = (TextView)findViewById(R.id.passenger_publish_station_start);
		/**是否拼车*/
		carpoolding_or_not = (TextView)findViewById(R.id.carpoolding_or_not);
		/**到达地点*/
		passenger_publish_station_end = (TextView)findViewById(R.id.passenger_publish_station_end);
		/**拼车单价*/
		carpoolding_price = (TextView)findViewById(R.id.carpoolding_price);
		/**非拼车单价*/
		carpoolding_price1 = (TextView)findViewById(R.id.carpoolding_price1);
		/**取消订单*/
		publish_tab.setTopbarRight(new MyTab.TopbarRightText() {
			@Override
			public void rightTextClick() {
				PopupUtils.selectOkOrNo(context, getResources().getString(R.string.sfc_qxdd_title),
						getResources().getString(R.string.sfc_qxdd_content),
						getResources().getString(R.string.sfc_qxdd_bdl),
						getResources().getString(R.string.sfc_qxdd_zdd), new PopupUtils.selectIten() {
							@Override
							public void select(int item) {
								// Only choice 1 sends the cancel request; any other choice leaves
								// the order as it is.
								if (item == 1) {
									cancelOrder();
								}
							}
						});
			}
		});
	}
	
	/**
	 * Description:初始化数据
	 */
	private void setViewData(OrderDetailBean orderDetailBean){
		/**时间*/
		String strDate = CommonMethod.timeTurn(orderDetailBean.getDepartDate());
		// strDate must have at least 16 characters, with the date at 0–9 and HH:mm at 11–15. For
		// example, yyyy-MM-dd HH:mm:ss gives date yyyy-MM-dd and time HH:mm; a shorter value makes
		// substring throw.
		String date = strDate.substring(0, 10);
		String Today = commonUtils.getToday1(date);
		String time = strDate.substring(11, 16);
		String testStr = getResources().getString(R.string.sfc_cf_time);
		publish_time.setText(String.format(testStr, Today,time));
		/**人数*/
		String num = getResources().getString(R.string.sfc_cf_num);
		carpoolding_people_count.setText(String.format(num, orderDetailBean.getRideNum()));
		/**拼车*/
		if ("H05001".equals(orderDetailBean.getIsFightSeat())) {
			carpoolding_or_not.setText(R.string.passenger_publish_carpooling);
			carpoolding_price.setText(getString(R.string.st_pc_price1, orderDetailBean.getFsFareMoney()));
			carpoolding_price1.setText(getString(R.string.st_pc_price2, orderDetailBean.getNoFsFareMoney()));
		}else {
			carpoolding_or_not.setVisibility(View.GONE);
			carpoolding_price.setText(getString(R.string.price_unit1, orderDetailBean.getNoFsFareMoney()));
		}
		/**出发地点*/
		passenger_publish_station_start.setText(orderDetailBean.getStartAddress());
		/**到达地点*/
		passenger_publish_station_end.setText(orderDetailBean.getArrAddress());
		// Polling starts only after the view is filled, and each run of this method starts one
		// more thread.
		new myThread().start();
	}
	
	/**
	 * Description:判断：  状态判断
	 */
	private void judgeState(OrderDetailBean orderDetailBean){
		// Once the screen has started leaving, late poll results are ignored.
		if (!ONDESTROY_BASE) {
			if ("H02002".equals(orderDetailBean.getState()) 
					|| "H02003".equals(orderDetailBean.getState())) {
					// The flag is set before navigating away, so myThread's loop ends and later
					// polls do nothing.
					ONDESTROY_BASE = true;
					Intent intent = new Intent(context, FreeRideDriverTripInfoActivity.class);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
					finish();
			} else if ("H02004".equals(orderDetailBean.getState()) 
					|| "H02005".equals(orderDetailBean.getState())) {
				ONDESTROY_BASE = true;
				showContent(R.string.sfc_orderid_state1);
				finish();
			} else if (!"H02001".equals(orderDetailBean.getState())) {
				ONDESTROY_BASE = true;
				showContent(R.string.sfc_orderid_state);
				finish();
			}
		}
	}

	class myThread extends Thread{
		@Override
		public void run() {
			// Each pass sleeps 5000 ms. It sends only while ONRESUME_BASE is true, so polling
			// pauses in the background but the loop keeps running; an interrupt is caught and the
			// loop goes on.
			while (!ONDESTROY_BASE) {
				if (ONRESUME_BASE) {
					Message message = Message.obtain();
					message.what=5000;
					// The request and view updates run on the handler's thread, the main thread
					// that created this field.
					handler.sendMessage(message);
				}
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5000:
				// Polls use false, so the view is not rebuilt and only judgeState runs.
				queryOrderDetail(false);
				break;
			default:
				break;
			}
		}
	};
}
