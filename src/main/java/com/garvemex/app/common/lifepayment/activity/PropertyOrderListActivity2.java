/*
 * Shows the property-payment order list as pages of ten, loaded from the server and appended to
 * one list that the adapter displays. On start it fetches a customer-service phone number for the
 * adapter and loads page 1. Pull-down and pull-up gestures post messages to a handler, which
 * either reloads from page 1 or asks for the next page. The page counter, the more-pages flag and
 * the order list are shared by that handler, propertyOrderList and resetData. Both back paths
 * return to MainActivity after setting its static flags, or to the caller with result 902.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.lifepayment.adapter.PropertyOrderListAdapter;
import com.garvemex.app.common.lifepayment.bean.PropertyOrderListBean;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 智慧生活 物业缴费订单列表界面
 */

public class PropertyOrderListActivity2 extends BaseActivity
		implements PropertyOrderListAdapter.OnItemFreshListener {

	private MyTab myTab;
	private PullToRefreshListView lv_life_pay_order_list;
	private RelativeLayout ll_no_order;
	/**
	 * The same instance is handed to the adapter, so rows change only by addAll or clear on this
	 * list followed by notifyDataSetChanged.
	 */
	private ArrayList<PropertyOrderListBean> mPropertyOrderList ;
	private PropertyOrderListAdapter recordOrderListAdapter ;
	private ImageView mt_tab_image_left;
	//是否刷新 是否有更多
	private ILoadingLayout endLabels;
	/**
	 * Set to true after a full page and to false after a short page or when the whole list is
	 * empty; the handler reads it to decide whether a pull-up loads another page.
	 */
	private Boolean YNPULL = true;
	//记录页码
	private int page=1;
	//每页显示的pageCount
	private int pageCount=10;

	/**
	 * Filled in asynchronously by queryFuleParam and pushed into the adapter; it stays null if
	 * that request fails.
	 */
	private String customerPhone ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_order_list);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// initView must run first, because it creates the list and adapter that the queryFuleParam
		// callback and resetData use.
		initView();
		addListener();
		queryFuleParam();
		resetData();
		propertyOrderList(true);
	}

	/**
	 * 获取客服电话
	 */
	private void queryFuleParam() {
		RequestParams requestParams = new RequestParams(
				"http://www.service.example/shopapi/api/fule/v1/queryFuleParam");
		get(requestParams, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				// A raw result equal to "000000" skips parsing; any other non-empty result is read
				// as JSON with code, msg and data.
				if (!"000000".equals(result)) {
					try {
						if (!TextUtils.isEmpty(result)) {
							JSONObject jsonObject = new JSONObject(result);
							String code = jsonObject.getString("code");
							String resultInfo = jsonObject.getString("msg");
							if ("000000".equals(code)) {
								JSONObject dataObject = jsonObject.getJSONObject("data");
								customerPhone = dataObject.getString("customerPhone");
								// The adapter gets the phone only on code "000000"; any other code
								// shows the server's msg instead.
								recordOrderListAdapter.setCustomPhone(customerPhone);
							} else {
								//给出提示
								showContent(resultInfo);
							}
						} else {
							showContent(R.string.net_erro1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro);
					}
				}
			}
		});
	}

	@Override
	protected void initView() {
		mPropertyOrderList = new ArrayList<>();
		myTab = findViewById(R.id.myTab);
		ll_no_order =findViewById(R.id.ll_no_order);
		mt_tab_image_left = findViewById(R.id.mt_tab_image_left);
		lv_life_pay_order_list =findViewById(R.id.lv_life_pay_order_list);
		// The adapter is built on mPropertyOrderList itself and not on a copy, so later appends
		// show up after notifyDataSetChanged.
		recordOrderListAdapter = new PropertyOrderListAdapter(PropertyOrderListActivity2.this, mPropertyOrderList);
		lv_life_pay_order_list.setAdapter(recordOrderListAdapter);
		recordOrderListAdapter.setOnItemFreshListener(this);
		myTab.setOnClickTab(new MyTab.TopbarClickListener() {
			@Override
			public void leftClick() {
				// Sets MainActivity's static flags before opening it, the same steps as back().
				MainActivity.YN = false;
				MainActivity.YN_USER = true;
				MainActivity.YNLOGIN = false;
				MainActivity.DISCOVER = false;
				Intent intent = new Intent(
						context, MainActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void rightClick() {

			}
		});
	}

	private void addListener() {
		// The returned loading layout is kept so that pullUp and pullUpEnd can later switch the
		// footer labels; listener2 receives the pull gestures.
		endLabels = CommonMethod.refreshSetListView(
				lv_life_pay_order_list, endLabels,listener2);

		/**
		 * 列表点击事件
		 */
		lv_life_pay_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		/**
		 * 返回
		 * */
		mt_tab_image_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A caller that sets type "LifePayMentOrderListActivity" gets result 902 and this
				// screen simply closes; otherwise that activity is opened and tagged
				// "PropertyOrderListActivity" so it can take the reverse path.
				String type = getIntent().getStringExtra("type");
				if (!TextUtils.isEmpty(type) && "LifePayMentOrderListActivity".equals(type)) {
					Intent intent = new Intent();
					setResult(902);
					finish();
				} else {
					Intent intent = new Intent(PropertyOrderListActivity2.this,LifePayMentOrderListActivity.class);
					intent.putExtra("type","PropertyOrderListActivity");
					startActivity(intent);
					finish();
				}
			}
		});
	}

	/**
	 * 下拉刷新 上拉翻页
	 *
	 * */
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The gestures only post messages; the loading work runs in handleMessage.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what){
				case 1:
					// Message 1 clears everything and reloads page 1.
					resetData();
					propertyOrderList(true);
					break;
				case 2:
					//判断是否有下一页数据 如果不需要拉动刷新就不需要判断
					if (YNPULL){
						// Message 2 advances the page and appends the next page; once YNPULL is
						// false it only ends the refresh indicator.
						page=page + 1;
						propertyOrderList(false);
					} else {
						lv_life_pay_order_list.onRefreshComplete();
					}
					break;
			}
		}
	};

	/**
	 * 物业订单列表
	 * */
	private void propertyOrderList(Boolean isRefresh) {
		RequestParams requestParams = new RequestParams("http://www.service.example/propertyapi/api/order/selectOrderList");
		// The page is sent as pageNo and pageCount (10) as pageSize.
		requestParams.addBodyParameter("pageNo", "" + page);
		requestParams.addBodyParameter("pageSize", String.valueOf(pageCount));
		postAsJsonContent(requestParams, isRefresh, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					showContent(R.string.net_erro);
					// The page advanced by the pull-up is rolled back, so the next pull retries
					// the same page; for example, a failed page 3 sets page back to 2.
					if (page > 1){
						page = page - 1;
					}
					lv_life_pay_order_list.onRefreshComplete();
				} else {
					// A null object is treated like a failure and rolls the page back, but the
					// list, the indicator and the empty view are still refreshed below.
					JSONObject object = CommonMethod.analysisJSON5(result);
					try {
						if (object != null) {
							Gson gson = new Gson();
							ArrayList<PropertyOrderListBean> propertyOrderList = gson.fromJson(
									object.getString("orderList"),
									new TypeToken<ArrayList<PropertyOrderListBean>>(){}
											.getType());
							//刷选是否有更多
							if (propertyOrderList.size() < pageCount) {
								CommonMethod.pullUpEnd(endLabels);
								YNPULL = false;
							} else {
								YNPULL = true;
								CommonMethod.pullUp(endLabels);

							}
							if (propertyOrderList.size() > 0) {
								mPropertyOrderList.addAll(propertyOrderList);
							}
						} else {
							if (page > 1){
								page = page - 1;
							}
						}
						recordOrderListAdapter.notifyDataSetChanged();
						lv_life_pay_order_list.onRefreshComplete();
						//判断订单数据
						if (mPropertyOrderList.size() > 0) {
							lv_life_pay_order_list.setVisibility(View.VISIBLE);
							ll_no_order.setVisibility(View.GONE);
						} else {
							lv_life_pay_order_list.setVisibility(View.GONE);
							ll_no_order.setVisibility(View.VISIBLE);
							CommonMethod.pullUpEnd(endLabels);
							YNPULL = false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showContent(R.string.net_erro1);
					}
				}
			}
		});
	}

	/**
	 * 返回按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Key code 4 is consumed and routed to back() instead of the default handling.
			case 4:
				back();
				return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);

	}

	private void back() {
		MainActivity.YN = false;
		MainActivity.YN_USER = true;
		MainActivity.YNLOGIN = false;
		MainActivity.DISCOVER = false;

		Intent intent = new Intent(context, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 重置初始化数据
	 * */
	private void resetData() {
		// Resets the paging state and empties the list shared with the adapter; the null check
		// covers a call made before the adapter exists.
		page =1;
		YNPULL =true;
		mPropertyOrderList.clear();
		if (recordOrderListAdapter != null) {
			recordOrderListAdapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onItemFresh(int position) {
		// Any item callback reloads the whole list from page 1, whatever the position.
		resetData();
		propertyOrderList(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when a screen started with request code 900 returns result code 902.
		if (900 == requestCode && 902 == resultCode) {
			resetData();
			propertyOrderList(true);
		}
	}
}
