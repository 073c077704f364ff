/*
 * Shows the user's orders as a paged list with pull-down refresh, pull-up loading of further pages
 * and a popup status filter. Every query posts the current page, pageNo, orderStatus and
 * queryDate. setData appends each reply to mLists, a list the adapter also shows, and keeps the
 * queryDate returned for the next page. Pull gestures become handler messages: 1 clears everything
 * and reloads page one, 2 fetches the next page. The filter and reload also start over from page
 * one.
 */
package com.garvemex.app.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garvemex.app.BaseFragment;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.OrderdetailsActivity;
import com.garvemex.app.common.adapter.EOrderidApapter;
import com.garvemex.app.common.bean.Orderbean;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class OrderFragment extends BaseFragment implements View.OnClickListener {
	ImageView tvMessage;
	PullToRefreshListView orderid_show;

	EOrderidApapter adapter;
	List<orderList> mLists;
	private View view;
	private String orderStatus = "";
	/**
	 * oldPage holds the page number from before the last increment, so a failed load can roll page
	 * back and the same page is asked for again.
	 */
	int oldPage = 1;
	int page = 1;
	int pageNo = 10;
	ILoadingLayout endLabels;
	/**
	 * Becomes false after an empty page; further pull-ups then only stop the refresh indicator.
	 */
	Boolean YNPULL = true;

	/**
	 * Starts at "0" after each reset and is then replaced by the queryDate from each successful
	 * reply.
	 */
	String queryDate = "0";

	private RelativeLayout r_layout_shuaix;
	// 筛选控件
	private PopupWindow popupWindow;
	/**
	 * Static, so it is shared by every instance; reload clears it, and later calls do nothing
	 * until it is set true again.
	 */
	public static Boolean YN = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.orderfragment, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		onClickOnItem();
	}

	@Override
	public void onStart() {
		super.onStart();
		// reload runs on start only when MainActivity.i equals 3.
		if (MainActivity.i == 3) {
			reload();
		}
	}

	public void reload() {
		// A null tvMessage means initView has not run yet, so there is no list to fill.
		if (YN && tvMessage != null) {
			YN = false;
			resetData();
			queryOrderId(true);
		}
	}

	protected void initView() {
		r_layout_shuaix = (RelativeLayout) view
				.findViewById(R.id.r_layout_shuaix);// 筛选
		r_layout_shuaix.setOnClickListener(this);

		tvMessage = (ImageView) view.findViewById(R.id.tvMessage);
		orderid_show = (PullToRefreshListView) view
				.findViewById(R.id.orderid_show);

		mLists = new ArrayList<orderList>();

		refreshSetListView(orderid_show);// 下拉刷新,上拉加载
		mySetAdapter();
	}

	// 监听
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.r_layout_shuaix:
			screen();
			break;
		}
	}

	private void onClickOnItem() {
		orderid_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有头部，位置需减一
				int index = position - 1;

				// The header row shifts positions by one: position 1 maps to mLists entry 0.
				String OrderKind = mLists.get(index).getOrderKind();

				// Both branches send the key "orderId": kind "1" passes getOrderId, every other
				// kind passes getOrderNo.
				if ("1".equals(OrderKind)) {
					Intent intent = new Intent(getContext(),
							OrderdetailsActivity.class);
					intent.putExtra("type", OrderKind);
					intent.putExtra("orderId", mLists.get(index).getOrderId());
					startActivity(intent);
				} else {
					Intent intent = new Intent(getContext(),
							OrderdetailsActivity.class);
					intent.putExtra("type", OrderKind);
					intent.putExtra("orderId", mLists.get(index).getOrderNo());
					startActivity(intent);
				}
			}
		});
	}

	// 筛选
	private void screen() {

		View view2;
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
		TextView tv_5;
		TextView tv_6;
		// The popup and its six listeners are built once and reused on later taps.
		if (popupWindow == null) {
			view2 = View.inflate(getContext(), R.layout.orderid_screen, null);
			List<TextView> myLists = new ArrayList<TextView>();
			tv_1 = (TextView) view2.findViewById(R.id.tv_1);
			tv_2 = (TextView) view2.findViewById(R.id.tv_2);
			tv_3 = (TextView) view2.findViewById(R.id.tv_3);
			tv_4 = (TextView) view2.findViewById(R.id.tv_4);
			tv_5 = (TextView) view2.findViewById(R.id.tv_5);
			tv_6 = (TextView) view2.findViewById(R.id.tv_6);
			myLists.add(tv_1);
			myLists.add(tv_2);
			myLists.add(tv_3);
			myLists.add(tv_4);
			myLists.add(tv_5);
			myLists.add(tv_6);

			popupWindow = new PopupWindow(getContext());
			popupWindow.setContentView(view2);
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			final String[] strs = getResources().getStringArray(
					R.array.orderid_orderstatus);
			for (int i = 0; i < myLists.size(); i++) {
				final int item = i;
				myLists.get(i).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The sixth option clears the filter; the first five use strs[0] to
						// strs[4], so the array needs at least five entries.
						if (item == 5) {
							orderStatus = "";
						} else {
							orderStatus = strs[item];
						}

						// Changing the filter starts over from page one with an empty list.
						resetData();
						queryOrderId(true);
						popupWindow.dismiss();
					}
				});
			}

		}
		// 设置PopupWindow弹出窗体可点击
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// 显示PopupWindow
		popupWindow.showAsDropDown(r_layout_shuaix);

	}

	// 查询车票
	private void queryOrderId(Boolean YN) {

		tvMessage.setVisibility(View.GONE);
		RequestParams paramss2 = new RequestParams(
				"http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/queryOrderList.action");
		paramss2.addBodyParameter("orderType", "052001");
		paramss2.addBodyParameter("orderStatus", orderStatus);
		paramss2.addBodyParameter("page", page + "");
		paramss2.addBodyParameter("pageNo", pageNo + "");
		paramss2.addBodyParameter("queryDate", queryDate);
		paramss2.addBodyParameter("is_his", "080002");

		post(paramss2, YN, new Net_Base.SuccessCallback() {

			@Override
			public void onSuccess(String result) {
				setData(result);

			}
		});

	}

	// 赋值，和展示
	private void setData(String result) {
		// On failure the page is rolled back. A message is shown when orders are already listed;
		// otherwise the empty-state image appears.
		if ("onError".equals(result)) {
			if (mLists.size() > 0) {
				showContent(R.string.net_erro2);
			} else {
				tvMessage.setVisibility(View.VISIBLE);
			}
			page = oldPage;

		} else {

			try {
				JSONObject jsonObject = new JSONObject(result);
				String jsonObject2 = jsonObject.getJSONObject("values")
						.getString("result");
				Orderbean depotPriceList = GsonUtil.parse(jsonObject2,
						Orderbean.class);

				queryDate = depotPriceList.getQueryDate();
				List<orderList> oList = depotPriceList.getOrderList();
				// An empty page marks the end: for example, if page 3 comes back empty, pull-up
				// stops asking for more until a reset.
				if (oList.size() == 0) {
					CommonMethod.pullUpEnd(endLabels);
					YNPULL = false;
				} else {
					YNPULL = true;
					CommonMethod.pullUp(endLabels);
				}

				// Results are appended, never replaced; resetData empties the list before a
				// first-page query.
				mLists.addAll(oList);
				if (mLists.size() == 0) {
					tvMessage.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				page = oldPage;
				if (mLists.size() > 0) {
					showContent(R.string.net_erro1);
				} else {
					tvMessage.setVisibility(View.VISIBLE);
				}
			}
		}

		// Runs on every path, so the list redraws and the refresh indicator stops even after an
		// error.
		adapter.notifyDataSetChanged();
		orderid_show.onRefreshComplete();
	}

	// 适配器
	private void mySetAdapter() {
		adapter = new EOrderidApapter(getContext(), mLists,
				new EOrderidApapter.mYSelect() {

					@Override
					public void selectItem(int i, int item) {
						// The adapter reports an action code and a row index: code 0 sets that
						// row's status to "001002", code 1 to "001005", and the list is redrawn.
						switch (i) {
						case 0:// 订单状态改为001002
							mLists.get(item).setOrderStatus("001002");
							adapter.notifyDataSetChanged();
							break;
						case 1:// 订单状态改为001005
							mLists.get(item).setOrderStatus("001005");
							adapter.notifyDataSetChanged();
							break;

						}
					}
				});

		orderid_show.setAdapter(adapter);
	}

	// 刷新 上拉加载，下拉刷新
	private void refreshSetListView(final PullToRefreshListView listView) {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		CommonMethod.pullText(startLabels);
		// endLabels is kept in a field because setData switches its text through pullUp and
		// pullUpEnd when paging ends or resumes.
		if (endLabels == null) {
			endLabels = listView.getLoadingLayoutProxy(false, true);

		}
		CommonMethod.pullUp(endLabels);

		listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pull callbacks only post messages; the loading itself runs in handleMessage.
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

		listView.setOnRefreshListener(listener2);
	}

	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = null;

	// 清空数据
	private void resetData() {
		oldPage = 1;
		page = 1;
		queryDate = "0";
		YNPULL = true;
		mLists.clear();
		adapter.notifyDataSetChanged();
	}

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
					// For example, with page 2 the request asks for page 3 and oldPage becomes 2,
					// so a failure returns to 2.
					oldPage = page;
					page++;
					queryOrderId(false);
				}else {
					orderid_show.onRefreshComplete();
				}
				
				
				break;
			}
		}
	};

}
