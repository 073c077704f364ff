/*
 * Lists the user's past orders page by page, with pull-down to restart, pull-up for the next page,
 * and a popup to filter by order status. queryOrderId builds each request from the shared paging
 * state (page, oldPage, queryDate, YNPULL and orderStatus), and setData appends each reply to
 * mLists. resetData returns that state to the first page and must run before a fresh query.
 * Tapping a row opens OrderdetailsActivity with the order's kind and an id whose source depends on
 * that kind.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.EOrderidApapter;
import com.garvemex.app.common.bean.Orderbean;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.fragment.OrderFragment;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 *       历史订单界面
 *
 */
public class HistoricalOrderActivity extends BaseActivity implements View.OnClickListener{

	PullToRefreshListView orderid_show;
	private RelativeLayout r_layout_shuaix;
	private PopupWindow popupWindow;
	/**
	 * An empty string sends no status filter. The popup replaces it with a value from
	 * R.array.orderid_orderstatus.
	 */
	private String orderStatus="";
	ImageView tvMessage;
	ILoadingLayout endLabels;
	/**
	 * The page to fall back to when a request fails, so the next pull-up retries the same page.
	 */
	int oldPage=1;
	int page=1;
	/**
	 * Sent unchanged as the pageNo parameter on every request.
	 */
	int pageNo=10;
	List<orderList> mLists;
	EOrderidApapter adapter;
	/**
	 * Set to false once a page comes back empty. After that, pull-up only closes the refresh
	 * indicator without sending a request.
	 */
	Boolean YNPULL=true;
	/**
	 * "0" on the first page. After that it holds the queryDate the server returned, which is sent
	 * back with later pages.
	 */
	String queryDate="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historicalorderactivity);
		initMethod();
	}

	@Override
	protected void initMethod() {
		// initView must come before resetData, since resetData notifies the adapter that
		// mySetAdapter creates inside initView.
		initView();
		onClickOnItem();
		resetData();
		queryOrderId(true);
	}
	@Override
	protected void initView() {
		r_layout_shuaix=(RelativeLayout)findViewById(R.id.r_layout_shuaix);
		r_layout_shuaix.setOnClickListener(this);
		tvMessage=(ImageView)findViewById(R.id.tvMessage);
		orderid_show=(PullToRefreshListView)findViewById(R.id.orderid_show);
		mLists=new ArrayList<orderList>();
		refreshSetListView(orderid_show);
		mySetAdapter();
	}
	
	/**
	 *   ListView点击事件
	 */
	private void onClickOnItem(){
		orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is shifted by one to index mLists, so position 1 reads mLists.get(0).
				int index=position-1;
				String OrderKind=mLists.get(index).getOrderKind();
				// Kind "1" passes getOrderId and every other kind passes getOrderNo, both under
				// the same "orderId" extra.
				if("1".equals(OrderKind)){
				Intent intent=new Intent(HistoricalOrderActivity.this,OrderdetailsActivity.class);
				intent.putExtra("type",OrderKind);
				intent.putExtra("orderId", mLists.get(index).getOrderId());
				startActivity(intent);
				}else{
					Intent intent=new Intent(HistoricalOrderActivity.this,OrderdetailsActivity.class);
					intent.putExtra("type",OrderKind);
					intent.putExtra("orderId", mLists.get(index).getOrderNo());
					startActivity(intent);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.r_layout_shuaix:
			screen();
			break;

		default:
			break;
		}
	}
	
	/**
	 *  筛选相关
	 */
	private void screen() {
		// The popup and its listeners are built only on the first call. Later calls just show it
		// again below r_layout_shuaix.
		if(popupWindow==null){
			View view=View.inflate(this, R.layout.orderid_screen, null);
			List<TextView> myLists=new ArrayList<TextView>();
			TextView tv_1=(TextView)view.findViewById(R.id.tv_1);
			TextView tv_2=(TextView)view.findViewById(R.id.tv_2);
			TextView tv_3=(TextView)view.findViewById(R.id.tv_3);
			TextView tv_4=(TextView)view.findViewById(R.id.tv_4);
			TextView tv_5=(TextView)view.findViewById(R.id.tv_5);
			TextView tv_6=(TextView)view.findViewById(R.id.tv_6);
			myLists.add(tv_1);
			myLists.add(tv_2);
			myLists.add(tv_3);
			myLists.add(tv_4);
			myLists.add(tv_5);
			myLists.add(tv_6);
			popupWindow=new PopupWindow(this);
			popupWindow.setContentView(view);
			popupWindow.setWidth(LayoutParams.FILL_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			final String []strs=getResources().getStringArray(R.array.orderid_orderstatus);
			for (int i = 0; i < myLists.size(); i++) {
				final int item=i;
				myLists.get(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The sixth option (index 5) clears the filter. Indexes 0 to 4 take the
						// matching entry of the string array, so it needs at least five items.
						if(item==5){
							orderStatus="";
						}else{
							orderStatus=strs[item];
						}
						// A filter change restarts from page 1 and passes true to post, as the
						// first load does, while pull refreshes pass false.
						resetData();
						queryOrderId(true);
						popupWindow.dismiss();
					}
				});
			}
		}
		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(r_layout_shuaix);
	}
	/**
	 *   adapter
	 */
	private void mySetAdapter() {
		adapter=new EOrderidApapter(this, mLists, new EOrderidApapter.mYSelect() {
			@Override
			public void selectItem(int i, int item) {
				// The adapter reports which action (i) happened on row item. The row's status is
				// rewritten in place and OrderFragment.YN is set to true; no new request is made.
				switch (i) {
				case 0:
					mLists.get(item).setOrderStatus("001002");
					adapter.notifyDataSetChanged();
					OrderFragment.YN=true;
					break;
					
				case 1:
					mLists.get(item).setOrderStatus("001005");
					adapter.notifyDataSetChanged();
					OrderFragment.YN=true;
					break;
				}
			}
		});
		orderid_show.setAdapter(adapter);
	}
	
	/**
	 *  查询订单信息
	 */
	private void queryOrderId(Boolean YN) {
		tvMessage.setVisibility(View.GONE);
		RequestParams params =new RequestParams("http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/queryOrderList.action");
		params.addBodyParameter("orderType","052001");
		params.addBodyParameter("orderStatus",orderStatus);
		params.addBodyParameter("page",page+"");
		params.addBodyParameter("pageNo", pageNo+"");
		params.addBodyParameter("queryDate",queryDate);
		params.addBodyParameter("is_his","080001");
		post(params, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				 setData(result);
			}
		});
	}
	private void setData(String result){
		// When a request fails, rows already loaded are kept and a toast is shown; only an empty
		// list switches to the tvMessage image. Either way page rolls back to oldPage.
		if("onError".equals(result)){
			if(mLists.size()>0){
				showContent(R.string.net_erro2);
			}else{
				tvMessage.setVisibility(View.VISIBLE);
			}
			page=oldPage;
		}else{
			try {
				JSONObject obj= new JSONObject(result);
				// The page data is the JSON string at values.result, which GsonUtil parses into an
				// Orderbean.
				String values=obj.getJSONObject("values").getString("result");
				Orderbean depotPriceList=GsonUtil.parse(values, Orderbean.class);
				queryDate=depotPriceList.getQueryDate();
				List<orderList> oList=depotPriceList.getOrderList();
				//分页，没有数据处理
				if(oList.size()==0){
					CommonMethod.pullUpEnd(endLabels);
					YNPULL=false;
				}else{
					YNPULL=true;
					CommonMethod.pullUp(endLabels);
				}
				// Pages accumulate here. Only resetData empties the list before page 1 is fetched
				// again.
				mLists.addAll(oList);
				if(mLists.size()==0){
					tvMessage.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				page=oldPage;
				if(mLists.size()>0){
					showContent(R.string.net_erro1);
				}else{
					tvMessage.setVisibility(View.VISIBLE);
				}
			}
		}
		// Runs on every path, so the list redraws and the refresh indicator always closes.
		adapter.notifyDataSetChanged();
		orderid_show.onRefreshComplete();
	}
	
	/**
	 *  设置刷新
	 */
	private void refreshSetListView(PullToRefreshListView listView){
		// Mode.BOTH turns on both pull directions. endLabels is kept in a field because setData
		// changes its text once the last page is reached.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = listView
				.getLoadingLayoutProxy(true, false);
		CommonMethod.pullText(startLabels);
		if(endLabels==null){
			endLabels= listView.getLoadingLayoutProxy(false, true);
		}
		CommonMethod.pullUp(endLabels);
		listView.setOnRefreshListener(listener2);
	}
	
	/**
	 *   刷新设置
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> listener2=new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Both pulls go through handler with what 1 for pull-down and 2 for pull-up, so the
			// work runs in handleMessage.
			Message msg=new Message();
			msg.what=1;
			handler.sendMessage(msg);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message msg=new Message();
			msg.what=2;
			handler.sendMessage(msg);
		}
	};
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1://下拉
				resetData();
				queryOrderId(false);
				break;
				
			case 2://上拉
				if(YNPULL){
					// oldPage is saved before the increment so a failure can roll back. For
					// example, from page 3 page 4 is requested, and on error page returns to 3.
					oldPage=page;
					page++;
					queryOrderId(false);
				}else{
					orderid_show.onRefreshComplete();
				}
				break;
			}
		};
	};
	
	/**
	 * Puts page, oldPage, queryDate and YNPULL back to their first-page values and empties the
	 * list shown by the adapter.
	 */
	private void resetData(){
		oldPage=1;
		page=1;
		queryDate="0";
		YNPULL=true;
		mLists.clear();
		adapter.notifyDataSetChanged();
	}
}
