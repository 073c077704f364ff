/*
 * Lists station-ticket orders from a remote order-list endpoint in a paged, pull-to-refresh view,
 * filtered by the order type, status and history code passed in the Intent. initView wires the
 * views and adapter, queryOrderId posts the filters and paging fields, and setData appends each
 * parsed page to mLists, which the adapter displays. Pull gestures go through the handler to
 * reload from page 1 or fetch the next page, sharing page, oldPage, queryDate and YNPULL. Tapping
 * a row opens the order details screen, and a 903 result from it reloads the list.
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
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.OrderdetailsActivity;
import com.garvemex.app.common.bean.Orderbean;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.myorder.adapter.StationTicketAdapter;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
* description：站台票
*/

public class StationTicketActivity extends BaseActivity {
	private PullToRefreshListView orderid_show;
	private MyTab my_tab;
	private CheckBox cb_history;
	private ImageView tvMessage;
	private StationTicketAdapter adapter;//订单列表adapter

	/**
	 * Shared with the adapter; cleared by resetData and grown by each successful page.
	 */
	private List<orderList> mLists;//车票列表
	private String orderType = "",orderStatus = "";

	//上下拉刷新相关
	private int oldPage = 1, page = 1, pageNo = 10;
	/**
	 * Set false when a page returns no orders; pull-up then only ends the refresh.
	 */
	private Boolean YNPULL = true;
	private ILoadingLayout endLabels;
	/**
	 * "0" for the first request; afterwards the server's returned queryDate is echoed back for
	 * later pages.
	 */
	private String queryDate = "0";
	
	private String is_his;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderlistactivity);

        initMethod();
    }

    @Override
    protected void initMethod() {
		 initView();
	     queryOrderId(true);
	     itemClick();
    }

    @Override
    protected void initView() {
		my_tab = (MyTab) findViewById(R.id.my_tab);
		cb_history = (CheckBox) findViewById(R.id.cb_history);
		orderid_show = (PullToRefreshListView) findViewById(R.id.orderid_show);
		tvMessage = (ImageView) findViewById(R.id.tvMessage);
		  
		my_tab.setText(getIntent().getStringExtra("title"));//标题

		orderType = getIntent().getStringExtra("orderType");//订单类型
		orderStatus = getIntent().getStringExtra("orderStatus");//订单状态
		
		is_his = getIntent().getStringExtra("is_his");
		
		
		// The returned loading layout lets setData show the pull-up "end" or "more" state.
		endLabels=CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);

		
	     mLists = new ArrayList<orderList>();
	     // Unlike the checkbox handler in the other order list, this adapter is not given is_his.
	     adapter = new StationTicketAdapter(StationTicketActivity.this, mLists);
	     orderid_show.setAdapter(adapter);

	     // Only "080001" and "080002" set the checkbox; the listener is added later in itemClick,
	     // so this does not fire a query.
	     if(is_his.equals("080001")){
			 cb_history.setChecked(true);
		 }else if(is_his.equals("080002")){
			 cb_history.setChecked(false);
		 }
    }
    
    private void itemClick(){
    	//item点击事件，跳转到车票详情
    	orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,
    				long id) {
    			Intent it = new Intent(StationTicketActivity.this, OrderdetailsActivity.class);
    			// The tapped position is one ahead of the list index: position 1 opens
    			// mLists.get(0).
    			int index = position - 1;
    			it.putExtra("type", "2");
    			// The orderId extra is filled from the order number, with type "2".
    			it.putExtra("orderId", mLists.get(index).getOrderNo());

				// Empty ebcType or isUpdownBus values fall back to fixed default codes.
				if(TextUtils.isEmpty(mLists.get(index).getEbcType())){
					it.putExtra("ebcType", "242002");
				}else{
					it.putExtra("ebcType", mLists.get(index).getEbcType());
				}

				if(TextUtils.isEmpty(mLists.get(index).getIsUpdownBus())){
					it.putExtra("isUpdownBus", "080002");
				}else{
					it.putExtra("isUpdownBus", mLists.get(index).getIsUpdownBus());
				}

    			// Matched with request code 902 in onActivityResult.
    			startActivityForResult(it,902);
    		}
    	});

		//按钮选中
		cb_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					is_his = "080001";
				}else{
					is_his = "080002";
				}
				// Reset before querying so the new filter starts at page 1 with queryDate "0" and
				// an empty list.
				resetData();
				queryOrderId(true);
			}
		});
    }

	/**
	 * The boolean is passed to post to show a dialog on the first load and checkbox changes, and
	 * not on pull gestures.
	 */
	private void queryOrderId(Boolean YN) { //订单查询  YN true有弹框
		tvMessage.setVisibility(View.GONE);
		RequestParams params = new RequestParams("http://www.busticket.example/com/yxd/pris/kedolaopen/guest/queryOrderList.action");


		params.addBodyParameter("orderType",orderType);
		params.addBodyParameter("orderStatus",orderStatus);
		params.addBodyParameter("isCommute","080002");

		params.addBodyParameter("page",page+"");
		params.addBodyParameter("pageNo",pageNo+"");
		params.addBodyParameter("queryDate",queryDate);
		params.addBodyParameter("is_his",is_his);

		post(params,YN,new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				setData(result);
			}
		});
	}

	/**
	 * "onError" marks a failed request. Otherwise values.result is parsed into an Orderbean whose
	 * queryDate and orderList update the paging state.
	 */
	private void setData(String result){
		if("onError".equals(result)){
			if(mLists.size()>0){
				showContent(R.string.net_erro2);
			}else{
				tvMessage.setVisibility(View.VISIBLE);
			}
			// Undoes the page increment from a failed pull-up: page 3 falls back to oldPage 2, so
			// the next pull requests page 3 again.
			page=oldPage;
		}else{
			try {
				JSONObject obj1 = new JSONObject(result);
				String values=obj1.getJSONObject("values").getString("result");

				Orderbean obj=GsonUtil.parse(values, Orderbean.class);

				queryDate=obj.getQueryDate();

				List<orderList> oList=obj.getOrderList();

				if(oList.size()==0){ //订单数据长度为0
					CommonMethod.pullUpEnd(endLabels);
					YNPULL=false;
				}else{
					YNPULL=true;
					CommonMethod.pullUp(endLabels);
				}
				mLists.addAll(oList);
				// Tested after appending, so the empty image shows only if no orders have loaded
				// at all.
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

		// Reached on every path, so the list redraws and the spinner stops after errors too.
		adapter.notifyDataSetChanged();

		orderid_show.onRefreshComplete();
	}

	private void resetData(){
		oldPage=1;
		page=1;
		queryDate="0";
		YNPULL=true;
		mLists.clear();
		adapter.notifyDataSetChanged();
	}

	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Gestures post messages to the handler, which runs the reset or next-page logic.
			Message do_one = new Message();
			do_one.what = 1;
			handler.sendMessage(do_one);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Message do_two = new Message();
			do_two.what = 2;
			handler.sendMessage(do_two);
		}

	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					resetData();
					queryOrderId(false);
					break;

				case 2:
					// oldPage records the current page before incrementing so setData can roll
					// back on failure.
					if(YNPULL){
						oldPage=page;
						page=page+1;
						queryOrderId(false);
					}else{
						orderid_show.onRefreshComplete();
					}

					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result 903 for request 902 reloads the list from page 1.
		if(requestCode == 902 && resultCode == 903){
			resetData();
			queryOrderId(true);
		}
	}
}
