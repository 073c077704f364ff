/*
 * Shows a paged, pull-to-refresh list of orders whose type, status and history flag come from the
 * launching intent. Every query posts the current page, page size, queryDate and is_his, and
 * setData appends the parsed orders to mLists, which backs the adapter. A full reload (onStart,
 * the history checkbox, or a pull-down) first calls resetData and then fetches page 1. A pull-up
 * goes through the handler, which moves to the next page only while YNPULL is true. Tapping a row
 * opens one of two detail screens, depending on the order's driver and car number.
 */
package com.garvemex.app.common.myorder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.charterebus.activity.BcOrderdetailsActivity;
import com.garvemex.app.charterebus.activity.CharteredDetailsActivity;
import com.garvemex.app.charterebus.bean.orderlist;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.bean.Orderbean;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.myorder.adapter.OrderListAdapterNew;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 订单列表页面
 */
public class OrderListActivity1 extends BaseActivity {
	/**
	 * orderType, orderStatus and is_his are read from intent extras in initView and sent unchanged
	 * as request fields; is_his is changed later only by the history checkbox.
	 */
	private String orderType = "";
	private String orderStatus = "";
	/**
	 * oldPage keeps the page number from before a pull-up increment, so a failed request can put
	 * page back: if loading page 2 fails, page returns to 1 and the next pull-up asks for page 2
	 * again.
	 */
	private int oldPage = 1;
	private int page = 1;
	private int pageNo = 10;
	/**
	 * Set to false once a page comes back empty, which stops further pull-up requests until
	 * resetData.
	 */
	private Boolean YNPULL = true;
	/**
	 * Starts at "0" after every reset; after each successful response it holds the queryDate the
	 * server returned, and that value goes into the next page's request.
	 */
	private String queryDate = "0";
	private String is_his;
	/**
	 * Only the first onStart passes true to queryOrderId; every later onStart passes false.
	 */
	private Boolean firstB = true;
	
// 上部view
	private MyTab my_tab;
	private CheckBox cb_history;

	private PullToRefreshListView orderid_show;
	private OrderListAdapterNew adapter;
	private ImageView tvMessage;
	private ILoadingLayout endLabels;
	private List<orderList> mLists;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderlistactivity1);
		initMethod();
	}

	@Override
	protected void initMethod() {
		initView();
		itemClick();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		resetData();
		// Runs each time the activity becomes visible, so returning from a detail screen reloads
		// the list from page 1.
		queryOrderId(firstB);
		firstB = false;
	}

	/**
	 * 控件初始化
	 */
	@Override
	protected void initView() {
		my_tab = (MyTab) findViewById(R.id.my_tab);
		cb_history = (CheckBox) findViewById(R.id.cb_history);//是否查看历史
		orderid_show = (PullToRefreshListView) findViewById(R.id.orderid_show);
		tvMessage = (ImageView) findViewById(R.id.tvMessage);
		my_tab.setText(getIntent().getStringExtra("title"));

		orderType = getIntent().getStringExtra("orderType");
		orderStatus = getIntent().getStringExtra("orderStatus");
		is_his = getIntent().getStringExtra("is_his");

		// The returned loading layout is what pullUp and pullUpEnd later switch between.
		endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels,
				listener2);
		mLists = new ArrayList<orderList>();
		// 绑定适配器
		adapter = new OrderListAdapterNew(OrderListActivity1.this, mLists,
				is_his,0);
		orderid_show.setAdapter(adapter);
		
		// initMethod calls initView before itemClick, so the checkbox listener is not registered
		// yet and setting the state here does not start a second query.
		if(is_his.equals("080001")){
			cb_history.setChecked(true);
		}
		else if(is_his.equals("080002")){
			cb_history.setChecked(false);
		}
	}

	// 列表项点击与历史订单开关监听
	private void itemClick() {
		orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position is one ahead of the data index, so position 1 maps to
				// mLists[0].
				int index = position - 1;
				orderList mList = adapter.getItem(index);
				// When judgmentString1 is true for the driver and car number,
				// BcOrderdetailsActivity is opened with the order number and defaults for blank
				// fields; otherwise CharteredDetailsActivity receives only the order id and order
				// number.
				if (CommonMethod.judgmentString1(mList.getDriver(), mList.getCarNumber())) {
					Intent intent = new Intent(context,BcOrderdetailsActivity.class);
					intent.putExtra("OrderNo", mLists.get(index).getOrderNo());
					if(TextUtils.isEmpty(mLists.get(index).getEbcType())){
						intent.putExtra("ebcType", "242002");
					}else{
						intent.putExtra("ebcType", mLists.get(index).getEbcType());
					}
					
					if(TextUtils.isEmpty(mLists.get(index).getIsUpdownBus())){
						intent.putExtra("isUpdownBus", "080002");
					}else{
						intent.putExtra("isUpdownBus", mLists.get(index).getIsUpdownBus());
					}
					startActivity(intent);
				}
				else {
					orderlist mOrderlist = new orderlist();
					mOrderlist.setID(mList.getOrderId());
					mOrderlist.setOrderNo(mList.getOrderNo());
					Intent intent = new Intent(context,CharteredDetailsActivity.class);
					intent.putExtra("mOrderlist", mOrderlist);
					startActivity(intent);
				}
			}
		});
		
		//历史订单开关监听
		cb_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				// Checked maps to "080001" and unchecked to "080002"; the adapter is told first,
				// then the list is cleared and page 1 is fetched.
				if(isChecked)
				{
					is_his = "080001";
				}
				else
				{
					is_his = "080002";
				}
				adapter.setIsshow(is_his);
				resetData();
				queryOrderId(true);
			}
		});
	}
	

	/**
	 * 订单列表接口
	 */
	private void queryOrderId(Boolean YN) {
		// The empty-list image is hidden before each request, and setData shows it again only if
		// nothing can be displayed.
		tvMessage.setVisibility(View.GONE);
		// 异步请求
		RequestParams params = new RequestParams("http://www.app-api.example/com/yxd/pris/kedolaopen/guest/queryOrderList.action");
		params.addBodyParameter("orderType", orderType);
		params.addBodyParameter("isCommute", "080002");
		params.addBodyParameter("orderStatus", orderStatus);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pageNo", pageNo + "");
		params.addBodyParameter("queryDate", queryDate);
		params.addBodyParameter("is_his", is_his);
		post(params,YN,new Net_Base.SuccessCallback()
		{
			@Override
			public void onSuccess(String result)
			{
				setData(result);
			}
		});
	}
	
	private void setData(String result){
		// On a network failure the error text appears only when rows are already shown; otherwise
		// the empty image is shown. In both cases the page is rolled back.
		if("onError".equals(result)){
			if(mLists.size()>0){
				showContent(R.string.net_erro2);
			}else{
				tvMessage.setVisibility(View.VISIBLE);
			}
			page = oldPage;
		}else{
			try {
				JSONObject jsonObj = new JSONObject(result);
				JSONObject values = jsonObj.getJSONObject("values");
				String values1 = values.getString("result");
				Orderbean depotPriceList = GsonUtil.parse(values1,Orderbean.class);
				queryDate = depotPriceList.getQueryDate();
				List<orderList> oList = depotPriceList.getOrderList();
				// An empty page marks the end of the data, so later pull-ups only finish the
				// refresh animation.
				if (oList.size() == 0) {
					CommonMethod.pullUpEnd(endLabels);
					YNPULL = false;
				} else {
					YNPULL = true;
					CommonMethod.pullUp(endLabels);
				}
				// Pages are appended, so mLists grows page by page until resetData clears it.
				mLists.addAll(oList);
				if (mLists.size() == 0) {
					tvMessage.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				page = oldPage;
				if(mLists.size()>0){
					showContent(R.string.net_erro1);
				}else{
					tvMessage.setVisibility(View.VISIBLE);
				}
			}
		}

		// Runs on success and on failure alike, so the refresh indicator always stops.
		adapter.notifyDataSetChanged();
		orderid_show.onRefreshComplete();
	}

	// 下拉刷新与上拉加载的回调
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Gestures are only turned into messages; the handler does the actual reload (1) or
			// next-page load (2).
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
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				resetData();
				queryOrderId(false);
				break;
			case 2:
				if (YNPULL) {
					oldPage = page;
					page++;
					queryOrderId(false);
				} else {
					// With no more pages, the pull-up still has to end its refresh animation.
					orderid_show.onRefreshComplete();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Puts paging back to page 1 with queryDate "0" and empties the list; every full reload calls
	 * this before queryOrderId.
	 */
	private void resetData(){
		oldPage = 1;
		page = 1;
		queryDate = "0";
		YNPULL = true;
		mLists.clear();
		adapter.notifyDataSetChanged();
	}
}
