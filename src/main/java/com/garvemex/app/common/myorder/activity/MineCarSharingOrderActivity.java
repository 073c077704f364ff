/*
 * Lists the user's shared-ride orders for the type, status and history flag passed in the starting
 * intent, in a pull-to-refresh list with a history checkbox. Each time the screen resumes,
 * onResume calls resetData and then queryOrderId, which posts the filters and paging values and
 * hands the reply to setData to append to mLists, the list the adapter shares. Pull-up moves page
 * forward and keeps the previous value in oldPage, so an error reply or unparsable body can roll
 * it back. Toggling history, a cancel from the adapter and a 902/903 activity result each restart
 * from page 1.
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
import com.garvemex.app.common.carpooling.activity.CarpoolingOrderDetailActivity;
import com.garvemex.app.common.carpooling.bean.MineOrderOrder;
import com.garvemex.app.common.carpooling.bean.Orderbeantwo;
import com.garvemex.app.common.myorder.adapter.MineCarSharingOrderAdapter;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 拼提  我的行程  和  我的发布里面的订单
 *
 */

public class MineCarSharingOrderActivity extends BaseActivity {
	private PullToRefreshListView orderid_show;
	private MyTab my_tab;
	private MineCarSharingOrderAdapter adapter;
	private String orderType="";
	private String orderStatus ="";
	/**
	 * History flag, "080001" when the checkbox is checked and "080002" when not; sent with every
	 * request and given to the adapter.
	 */
	private String is_his;
	/**
	 * The page before the last pull-up; copied back into page when that request fails.
	 */
	private int oldPage = 1;
	private int page = 1;
	private int pageNo = 10;
	private Boolean YNPULL=true;
	private ImageView tvMessage;
	private CheckBox cb_history;
	private ILoadingLayout endLabels;
	/**
	 * "0" for a first-page load, then the value the server returned with the last page.
	 */
	private String queryDate = "0";
	private List<MineOrderOrder> mLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_carsharing_order_activity);
		initMethod();
	}
	@Override
	protected void initMethod() {
		initView();
		itemClick();//item点击事件
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume, not initMethod, makes the initial load, so returning from the detail screen
		// always shows a fresh first page.
		resetData();
		queryOrderId(true);
	}

	@Override
	protected void initView() {
		my_tab = (MyTab) findViewById(R.id.my_tabB);
		cb_history = (CheckBox)findViewById(R.id.cb_historyB);
		orderid_show = (PullToRefreshListView) findViewById(R.id.orderid_showB);
		tvMessage = (ImageView) findViewById(R.id.tvMessageB);
		my_tab.setText(getIntent().getStringExtra("title"));
		orderType = getIntent().getStringExtra("orderType");
		orderStatus = getIntent().getStringExtra("orderStatus");
		is_his = getIntent().getStringExtra("is_his");
		endLabels = CommonMethod.refreshSetListView(orderid_show, endLabels, listener2);
		mLists = new ArrayList<>();
		// The adapter's cancelItem callback restarts the list from page 1.
		adapter = new MineCarSharingOrderAdapter(this, mLists,is_his,new MineCarSharingOrderAdapter.cancelItem() {
			@Override
			public void item() {
				resetData();
				queryOrderId(true);
			}
		});
		orderid_show.setAdapter(adapter);
		// Set before itemClick attaches the change listener, so this initial check does not
		// trigger a second load; other values leave the box as laid out.
		if (is_his.equals("080001")){
			cb_history.setChecked(true);
		}else if (is_his.equals("080002")){
			cb_history.setChecked(false);
		}

	}
	private void itemClick() {
		orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The adapter list index is one behind the click position.
				int index = arg2 - 1;
				Intent intent = new Intent(MineCarSharingOrderActivity.this,
						CarpoolingOrderDetailActivity.class);
				intent.putExtra("orderId", mLists.get(index).getOrderId());
				// Empty ebcType and isUpdownBus fall back to "242002" and "080002" before going to
				// the detail screen.
				if (TextUtils.isEmpty(mLists.get(index).getEbcType())){
					intent.putExtra("ebcType","242002");
				}else {
					intent.putExtra("ebcType",mLists.get(index).getEbcType());
				}
				if (TextUtils.isEmpty(mLists.get(index).getIsUpdownBus())){
					intent.putExtra("isUpdownBus","080002");
				}else {
					intent.putExtra("isUpdownBus",mLists.get(index).getIsUpdownBus());
				}
				startActivity(intent);
			}
		});

		cb_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					is_his = "080001";
				}else{
					is_his = "080002";
				}
				// The adapter gets the new flag before the reload so the new rows are drawn for
				// it.
				adapter.setIsshow(is_his);
				resetData();
				queryOrderId(true);
			}
		});
	}
	/**
	 * 下拉重新加载,上拉加载下一页
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					resetData();
					queryOrderId(false);
					break;
				case 2:
					if (YNPULL) {
						// Saves the current page so setData can undo the step on failure: page 3
						// becomes 4, and a failed request sets it back to 3.
						oldPage = page;
						page++;
						queryOrderId(false);
					} else {
						orderid_show.onRefreshComplete();
					}
					break;
				default:
					break;
			}
		}
	};
	
	private void queryOrderId(Boolean YN) {
		tvMessage.setVisibility(View.GONE);
		RequestParams params = new RequestParams("http://www.booking.example/com/yxd/pris/kedolaopen/guest/queryOrderList.action");
		params.addBodyParameter("orderType",orderType);
		params.addBodyParameter("isCommute","080002");
		params.addBodyParameter("orderStatus",orderStatus);
		params.addBodyParameter("is_his",is_his);
		params.addBodyParameter("queryDate",queryDate);
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("pageNo", pageNo+"");
		// Pull handlers pass false for YN, other loads pass true; every reply goes to setData.
		post(params, YN, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				setData(result);
			}
		});
	}

	private void setData(String result) {
		// The literal "onError" marks a failed request: with rows already shown a message appears,
		// with none the tvMessage view; either way page returns to oldPage.
		if ("onError".equals(result)){
			if (mLists.size()>0){
				showContent(R.string.net_erro2);
			}else{
				tvMessage.setVisibility(View.VISIBLE);
			}
			page = oldPage;
		}else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Orders come from values.result in the body, a JSON string parsed into
				// Orderbeantwo.
				JSONObject object = jsonObject.getJSONObject("values");
				String values = object.getString("result");
				Orderbeantwo depotPriceList = GsonUtil.parse(values,Orderbeantwo.class);
				queryDate = depotPriceList.getQueryDate();
				List<MineOrderOrder> oList = depotPriceList.getOrderList();
				// Only an empty page ends paging here, so the last full or partial page is always
				// followed by one more request that returns nothing.
				if (oList.size()==0){
					CommonMethod.pullUpEnd(endLabels);
					YNPULL = false;
				}else{
					YNPULL = true;
					CommonMethod.pullUp(endLabels);
				}
				mLists.addAll(oList);
				if (mLists.size()==0){
					tvMessage.setVisibility(View.VISIBLE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A body without values or result counts like a failed request: page rolls back
				// and the same message-or-empty-view rule applies.
				page = oldPage;
				if (mLists.size()>0){
					showContent(R.string.net_erro1);
				}else{
					tvMessage.setVisibility(View.VISIBLE);
				}
			}


		}
		// Runs on every path so the list redraws and the pull indicator stops.
		adapter.notifyDataSetChanged();
		orderid_show.onRefreshComplete();

	}

	private void resetData() {
		// Both page counters go back to 1 and queryDate to "0"; the cleared list is pushed to the
		// adapter at once.
		oldPage = 1;
		page = 1;
		queryDate = "0";
		YNPULL=true;
		mLists.clear();
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 902 with result code 903 reloads; any other result is ignored.
		if(requestCode==902&&resultCode==903){
			resetData();
			queryOrderId(true);
		}
	}
}
