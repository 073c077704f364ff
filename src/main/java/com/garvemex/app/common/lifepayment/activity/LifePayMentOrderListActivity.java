/*
 * Shows the user's convenience-payment orders in a pull-to-refresh list with three tabs. Tabs 0
 * and 2 each query their own order-list endpoint, while tab 1 opens a separate property order list
 * screen. The current tab is held in mPostion, and paging state in page and YNPULL; resetData
 * clears both and the shared order list before each fresh query. Pull gestures post messages to a
 * Handler, which either reloads from page one or fetches the next page, appending replies to
 * mOrderList and toggling the empty-list hint. Tapping a row opens a detail screen chosen by the
 * order's type.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.lifepayment.adapter.LifePayMentOrderListAdapter;
import com.garvemex.app.common.lifepayment.bean.LifePayOrderListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 类描述：便民缴费--订单列表(物业，水电缴费)
 */
public class LifePayMentOrderListActivity extends BaseActivity implements LifePayMentOrderListAdapter.OnItemFreshListener {
	private RelativeLayout rl_life_pay;	//生活缴费Rl
	private RelativeLayout rl_property_pay;	//物业Rl
	private RelativeLayout rl_property_fee;	//物业缴费
	private TextView tv_property_fee;	//物业缴费tv
	private RelativeLayout rl_phone_pay;	//水电缴费rL
	private TextView tv_life_pay;	//生活缴费tv
	private TextView tv_property_pay;	//物业tv
	private TextView tv_phone_pay;	//水电缴费
	private RelativeLayout ll_no_order;	//没有订单提示Ll
	private ImageView mt_tab_image_left;	//返回按钮
	private PullToRefreshListView lv_life_pay_order_list;	//订单列表
	private LifePayMentOrderListAdapter adapter;	//适配器
	private ArrayList<LifePayOrderListBean> mOrderList;	//订单列表数组
	/**
	 * True while the last reply held a full page, so a pull-up may request another page; set false
	 * when a reply returns fewer than pageCount orders or the list ends up empty.
	 */
	private Boolean YNPULL = true;	//是否上拉加载
	private ILoadingLayout endLabels;
	/**
	 * 0 and 2 choose which endpoint queryOrderList calls; 1 is set only while the property order
	 * screen is being opened, and onResume puts it back to 0.
	 */
	private int mPostion = 0;	//Tab状态记录
	/**
	 * Read from the launching Intent's "type" extra; back() uses it to decide whether to return to
	 * MainActivity.
	 */
	private String type;	//入口类型
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_pay_ment_order_list);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, including after the detail (900) and property list
		// (901) screens, so the first tab is reselected and reloaded from page one each time; the
		// "1" view type matches what that tab's click handler sets.
		mPostion = 0;	//默认打开是物业缴费
		tv_property_fee.setTextColor(getResources().getColor(R.color.kq_ff6400));
		tv_property_pay.setTextColor(getResources().getColor(R.color.kq_666666));
		tv_phone_pay.setTextColor(getResources().getColor(R.color.kq_666666));
		adapter.setViewItemType("1");
		resetData();
		queryOrderList(true);
	}
	
	@Override
	protected void initView() {
		rl_life_pay = (RelativeLayout) findViewById(R.id.rl_life_pay);
		rl_property_pay = (RelativeLayout) findViewById(R.id.rl_property_pay);
		rl_property_fee = (RelativeLayout) findViewById(R.id.rl_property_fee);
		tv_property_fee = (TextView) findViewById(R.id.tv_property_fee);
		rl_phone_pay = (RelativeLayout) findViewById(R.id.rl_phone_pay);
		tv_life_pay = (TextView) findViewById(R.id.tv_life_pay);
		tv_property_pay = (TextView) findViewById(R.id.tv_property_pay);
		tv_phone_pay = (TextView) findViewById(R.id.tv_phone_pay);
		tv_property_fee.setTextColor(getResources().getColor(R.color.kq_ff6400));
		// Created before the adapter is built over it, so orders added in queryOrderList appear
		// after notifyDataSetChanged.
		mOrderList = new ArrayList<LifePayOrderListBean>();
		type = getIntent().getStringExtra("type");
		ll_no_order = (RelativeLayout) findViewById(R.id.ll_no_order);
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		lv_life_pay_order_list = (PullToRefreshListView) findViewById(R.id.lv_life_pay_order_list);
		adapter = new LifePayMentOrderListAdapter(this, mOrderList);
		lv_life_pay_order_list.setAdapter(adapter);
		adapter.setOnItemFreshListener(this);
	}

	/*
	 * 设置各控件的监听
	 */
	private void addListener() {
		//下拉刷新
		endLabels = CommonMethod.refreshSetListView(lv_life_pay_order_list, endLabels, listener2);
		// 跳转订单详情OnItemClickListener
		lv_life_pay_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = null;
				// The click position is one more than the adapter index, e.g. the first order
				// arrives as position 1 and is read with getItem(0), matching the header row the
				// pull-to-refresh list places above the data.
				String orderType = adapter.getItem(position - 1).getOrderType();
				// Order type "0" opens the phone order detail; any other value, including null or
				// empty, opens the general detail screen. Both receive the orderId and request
				// code 900.
				if (!TextUtils.isEmpty(orderType) && "0".equals(orderType)) {
					intent = new Intent(LifePayMentOrderListActivity.this, LifePayPhoneOrderDetailActivity.class);
				} else {
					intent = new Intent(LifePayMentOrderListActivity.this, LifePayMentOrderDetailActivity.class);
				}
				intent.putExtra("orderId", adapter.getItem(position - 1).getOrderId());
				startActivityForResult(intent, 900);
			}
		});
		//点击返回
		mt_tab_image_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		//点击物业跳转物业订单列表
		rl_property_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This tab does not query here; it highlights its label and opens the property
				// list screen with request code 901, and on return onResume switches back to tab
				// 0.
				mPostion = 1;
				tv_property_pay.setTextColor(getResources().getColor(R.color.kq_ff6400));
				tv_property_fee.setTextColor(getResources().getColor(R.color.kq_666666));
				tv_phone_pay.setTextColor(getResources().getColor(R.color.kq_666666));
				Intent intent = new Intent(LifePayMentOrderListActivity.this, PropertyOrderListActivity.class);
				intent.putExtra("type", "LifePayMentOrderListActivity");
				startActivityForResult(intent, 901);
			}
		});
		//点击切换Tab并查询订单
		rl_property_fee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPostion = 0;
				tv_property_fee.setTextColor(getResources().getColor(R.color.kq_ff6400));
				tv_property_pay.setTextColor(getResources().getColor(R.color.kq_666666));
				tv_phone_pay.setTextColor(getResources().getColor(R.color.kq_666666));
				adapter.setViewItemType("1");
				resetData();
				queryOrderList(true);
			}
		});
		//点击切换Tab并查询订单
		rl_phone_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPostion = 2;
				tv_phone_pay.setTextColor(getResources().getColor(R.color.kq_ff6400));
				tv_property_pay.setTextColor(getResources().getColor(R.color.kq_666666));
				tv_property_fee.setTextColor(getResources().getColor(R.color.kq_666666));
				// View type "0" for this tab versus "1" for the first; set before resetData so the
				// redraw already uses the new type.
				adapter.setViewItemType("0");
				resetData();
				queryOrderList(true);
			}
		});
	}
	
	//下拉刷新接口
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull callbacks do not query directly; they post what=1 (refresh) or what=2 (load
			// more) to handler, which handles them on the thread that created it.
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
	
	//刷新消息处理
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: // 下拉刷新实现方法
				resetData();
				queryOrderList(true);
				break;
			case 2: // 上拉加载
				if (YNPULL) {
					// The page number is raised before the request and lowered again when the
					// request fails or the reply cannot be parsed.
					page += 1;
					queryOrderList(false);
				} else {
					// With no further pages, only the refresh indicator is closed so the pull-up
					// gesture ends without a request.
					lv_life_pay_order_list.onRefreshComplete();
				}
				break;
			}
		};
	};

	/**
	 * One-based page number sent as pageNo; pageCount is sent as pageSize and is also the
	 * threshold that decides whether more pages exist.
	 */
	private int page = 1;
	private int pageCount = 10;
	/*
	 * 查询订单
	 * 所有订单  Start
	 */
	private void queryOrderList(Boolean showLoading) {
		 RequestParams params = null;
		 // Tab 0 uses the first order-list endpoint and tab 2 the second.
		 if (mPostion < 1) {
			 params = new RequestParams("https://www.lifepay.example/shopapi/api/weg/order/v1/orderList");
		 } else if (mPostion > 1){
			 params = new RequestParams("https://www.lifepay.example/shopapi/api/rcg/order/v1/orderList");
		 }
		// Both values go in the body as strings, e.g. page 3 with size 10 sends "3" and "10".
		params.addBodyParameter("pageNo",page + "");
		params.addBodyParameter("pageSize",String.valueOf(pageCount));
		postAsJsonContent(params,showLoading, new Net_Base.SuccessCallback() {
			
			@Override
			public void onSuccess(String result) {
				// A failed request arrives as the string "onError" instead of a response; the page
				// is rolled back so a retry asks for the same page, but never below 1.
				if ("onError".equals(result)){
					showContent( R.string.net_erro);
					if(page > 1){
						page--;
					}
					lv_life_pay_order_list.onRefreshComplete();
				} else {
					//解析JSON
					JSONObject jsonObject = CommonMethod.analysisJSON5(result);
					try {
						if (jsonObject != null) {
							// The "orderList" field is parsed by Gson into a list of beans;
							// getString throws JSONException when the key is missing, which the
							// catch below handles.
							ArrayList<LifePayOrderListBean> mOrderList1 =  new Gson().fromJson(jsonObject.getString("orderList"), 
									new TypeToken<ArrayList<LifePayOrderListBean>>() {}.getType());
							// 界面显示下拉标志是否显示
							if (mOrderList1.size() < pageCount) {
								// 如果加载的数据没有默认的 pageSie 10条, 不显示可加载flag
								CommonMethod.pullUpEnd(endLabels);
								// E.g. 7 orders against pageCount 10 marks the last page, so later
								// pull-ups only close the indicator; exactly 10 keeps loading
								// enabled even if the next page turns out empty.
								YNPULL = false;
							} else {
								// 如果加载的数据有默认的 pageSie 10条, 显示可加载flag
								YNPULL = true;
								CommonMethod.pullUp(endLabels);
							}
							//查询数据
							if (mOrderList1.size() > 0) {
								mOrderList.addAll(mOrderList1);
							}
						} else {
							// A reply that analysisJSON5 cannot turn into an object is treated as
							// a failed page and rolled back like the error branch, while the list
							// is still redrawn.
							if(page > 1){
								page--;
							}
						}
						adapter.notifyDataSetChanged();
						lv_life_pay_order_list.onRefreshComplete();
						//判断是否显示提示
						if (mOrderList.size() > 0) {
							lv_life_pay_order_list.setVisibility(View.VISIBLE);
							ll_no_order.setVisibility(View.GONE);
						} else {
							// An empty list after the reply, e.g. a first page with no orders,
							// hides the list, shows the no-order hint and disables pull-up.
							lv_life_pay_order_list.setVisibility(View.GONE);
							ll_no_order.setVisibility(View.VISIBLE);
							CommonMethod.pullUpEnd(endLabels);
							YNPULL = false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// On a parse failure an error message is shown and page is left unchanged.
						showContent(R.string.net_erro1);
					}
				}
			}
		});
	}
	/*
	 * 查询订单
	 * 所有订单  End
	 */
	
	public void back() {
		// Types "lifePayMentOrderList" and "PropertyOrderListActivity" set MainActivity's static
		// flags, start MainActivity and finish; any other or null type only finishes.
		if (!TextUtils.isEmpty(type) && ("lifePayMentOrderList".equals(type) || "PropertyOrderListActivity".equals(type))) {    // 到首页
			MainActivity.YN = false;
			MainActivity.YN_USER = true;
			MainActivity.YNLOGIN = false;
			MainActivity.DISCOVER = false;
			startActivity(new Intent(context, MainActivity.class));
			finish();
		} else {
			finish();
		}
	}
	
	/**
	 * 清空查询数据
	 */
	private void resetData() {
		// Page 1 and YNPULL true make the next query fetch the first page; the null checks let
		// this run before initView has created the list and adapter.
		page = 1;
		YNPULL = true;
		if (mOrderList != null) {
			mOrderList.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemFresh(int position) {
		//刷新
		resetData();
		// The adapter's callback reloads the current tab from page one; the position is not used.
		queryOrderList(true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:		// 返回键  
			// Returning true consumes the back key so the default finish does not also run
			// alongside back().
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
