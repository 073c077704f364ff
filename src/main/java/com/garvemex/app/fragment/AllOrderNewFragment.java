/*
 * Shows the user's orders of several kinds in one paged pull-to-refresh list, with a top tab that
 * opens a filter popup for the order type. A pull down, a filter change, some returns from detail
 * screens and an adapter item refresh each reset paging and the list, then call requestData. A
 * pull up fetches the next page only while YNPULL allows it. requestData posts the filter and
 * page, appends the parsed OrderListItemBean entries to orderItemList, which the adapter shares,
 * and switches between the list and the empty view. Row clicks open a detail screen chosen by each
 * row's order type code.
 */
package com.garvemex.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.OrderdetailsActivity;
import com.garvemex.app.common.activity.TrainTicketDetailsActivity;
import com.garvemex.app.common.air.ticket.activity.AirOrderDetailActivity;
import com.garvemex.app.common.air.ticket.adapter.AirOrderContentListAdapter;
import com.garvemex.app.common.air.ticket.bean.AirOrderListBean;
import com.garvemex.app.common.air.ticket.bean.OrderListItemBean;
import com.garvemex.app.common.characteristicline.activity.RouteDetailActivity;
import com.garvemex.app.common.train.activity.TrainOrderActivity;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class AllOrderNewFragment extends BaseFragment implements AirOrderContentListAdapter.OnItemFreshListener{
	private View view;
	/**
	 * Passed to Net_Base.PostNet with each request. It is set true for fresh loads and false for
	 * next-page loads.
	 */
	private boolean isFirst = true;
	/**
	 * Lets the all-orders branch of initData send one request, until an already-filled list sets
	 * it true again.
	 */
	private boolean isRequest = true;
	private String state = "";//空，全部订单
	private String queryDate = "";
	/**
	 * page is 1-based. pageNo is the page size sent with each request, and a reply shorter than it
	 * ends paging.
	 */
	private int page = 1;
	private int pageNo = 30;
	private static final String TYPE_0 = "0";
	private static final String TYPE_1 = "1";
	private MyTab myTab;
	/**
	 * Index shared by orderTypeArrays and orderTypeCodeArrays for the active filter.
	 */
	private int item = 0;//订单类型第一次进来默认为全部
	/**
	 * Target filter index (3) used by initData when the saved "plane" flag is present.
	 */
	private int item1=0;
	private RelativeLayout ll_no_order;//暂无订单
	private ILoadingLayout endLabels;// 刷新上拉下拉点击，底部内容
	private PullToRefreshListView lv_order_list;
	private Boolean YNPULL = true;//是否能上拉加载更多,默认true可以
	private AirOrderContentListAdapter adapter;
	/**
	 * The same instance is handed to the adapter, so clearing or appending here and then calling
	 * notifyDataSetChanged updates the rows.
	 */
	private List<OrderListItemBean> orderItemList = new ArrayList<>();
	private String[] orderTypeArrays;
	private String[] orderTypeCodeArrays;
	/**
	 * Default filter sent as orderType: four comma-separated codes, the same codes the row click
	 * handler matches one by one.
	 */
	private String orderType = "256001,256002,256003,256011";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_air_order_list, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first because addListener uses myTab, lv_order_list and the arrays it
		// sets up.
		initView();
		addListener();
	}

	@Override
	protected void initView() {
		// Both arrays are read with the same index: the first gives the tab label and the second
		// gives the code sent as orderType.
		orderTypeArrays = getResources().getStringArray(R.array.order_type_array);
		orderTypeCodeArrays = getResources().getStringArray(R.array.order_type_code_array);
		myTab = (MyTab) view.findViewById(R.id.mytab);
		lv_order_list = (PullToRefreshListView) view
				.findViewById(R.id.lv_order_list);
		ll_no_order = (RelativeLayout)view.findViewById(R.id.ll_no_order);
		//刷新并设置加载样式
		endLabels = CommonMethod.refreshSetListView(lv_order_list,
				endLabels, listener2);
		adapter = new AirOrderContentListAdapter(getActivity(), orderItemList);
		lv_order_list.setAdapter(adapter);
		adapter.setOnItemFreshListener(this);
		TextView view = (TextView) this.view.findViewById(R.id.mt_tab_text);
	}

	private void addListener() {
		//筛选对话框
		myTab.setConterTextClick(new MyTab.TopbarConterText() {
			@Override
			public void ConterTextClick() {
				PopupWindow popupWindow = PopupUtils.showOrderPopFilter(getActivity(), orderTypeArrays, myTab,item, new PopupUtils.selectIten() {
					@Override
					public void select(int i) {
						// Picking the filter that is already active does nothing. A new pick swaps
						// the code and label and reloads from page 1.
						if(item != i){
							item = i;
							orderType = orderTypeCodeArrays[i];//订单
							myTab.setText(orderTypeArrays[i]);
							isFirst = true;
							resetData();
							requestData();
						}
					}
				});
				// The window is dimmed to 0.6 while the popup is open. The dismiss listener
				// restores full brightness, but it is attached only when a popup was returned.
				PopupUtils.setWindow(getActivity(),0.6f);
				if(popupWindow != null){
					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							PopupUtils.setWindow(getActivity(),1f);//对话框消失时，另背景恢复为原来亮度
						}
					});
				}
			}
		});

		/**
		 * 待跳转详情
		 */
		lv_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int viewPosition, long id) {
				// The row data is read at one less than the clicked position, because
				// orderItemList indexes are offset by one row from the pull-to-refresh list's
				// positions.
				int position = viewPosition-1;
				// This local orderType holds the clicked row's own code and shadows the filter
				// field of the same name.
				String orderType = orderItemList.get(position).getORDERTYPE();
				String type = orderItemList.get(position).getLINETYPE();
				if ("256001".equals(orderType)){//机票
					Intent intent = new Intent(context, AirOrderDetailActivity.class);
					intent.putExtra("orderNo",adapter.getItem(position).getORDERNO());
					context.startActivity(intent);
				}else if ("256002".equals(orderType)){//火车票
					// For train orders, LINETYPE "0" opens the normal ticket details and "1" opens
					// the grab-order screen. Any other value does nothing.
					if ("0".equals(type)){
						//普通
						Intent intent = new Intent(context, TrainTicketDetailsActivity.class);
						intent.putExtra("orderId",adapter.getItem(position).getORDERID());
						intent.putExtra("isChange",adapter.getItem(position).getISCHANGE());
						// The list index is used as the request code so that onActivityResult can
						// update that row's state.
						startActivityForResult(intent,position);
					}else if ("1".equals(type)){
						//抢单
						Intent intent = new Intent(context, TrainOrderActivity.class);
						intent.putExtra("grapOrderId",adapter.getItem(position).getORDERID());
						intent.putExtra("type","1");
						startActivity(intent);
					}
				}else if ("256003".equals(orderType)){//团购
					Intent intent = new Intent(context, OrderdetailsActivity.class);
					intent.putExtra("type","2");
					intent.putExtra("orderId",adapter.getItem(position).getORDERID());
					intent.putExtra("orderNo",adapter.getItem(position).getORDERNO());
					intent.putExtra("ebcType","242002");
					intent.putExtra("isUpdownBus","080002");//是否需要配置乘车人信息
					// Request code 902 marks a return from the group-purchase detail screen.
					startActivityForResult(intent,902);
				}else if ("256011".equals(orderType)){//特色线路
					Intent intent = new Intent(context,RouteDetailActivity.class);
					intent.putExtra("orderId",adapter.getItem(position).getORDERID());
					intent.putExtra("checkState",orderItemList.get(position).getCHECKSTATE());
					startActivity(intent);
				}
			}
		});
	}

	//上拉下拉接口
	PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Both pull directions post to the handler instead of acting directly: what 1 reloads
			// from scratch and what 2 loads the next page.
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
					isFirst = true;
					resetData();
					requestData();
					break;
				case 2:
					// With YNPULL false the last reply was a short page, so the pull gesture is
					// just closed and no request is sent.
					if (YNPULL) {
						page = page+1;
						isFirst = false;
						requestData();
					}else {
						lv_order_list.onRefreshComplete();
					}
					break;
			}
		}

	};

	/**
	 * 请求
	 */
	private void requestData() {
		// The empty view is hidden before each request and shown again only if the list is still
		// empty after the reply.
		ll_no_order.setVisibility(View.GONE);
		RequestParams params = new RequestParams("http://api.example/pubserviceapi/api/tpubAllOrderList/queryTPubAllOrderList");
		params.addBodyParameter("state",state);
		params.addBodyParameter("orderType", orderType);
		params.addBodyParameter("isHis","080002");
		params.addBodyParameter("queryDate",queryDate);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		params.addBodyParameter("version","32011");
		Net_Base.PostNet(context, params, isFirst, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if (!"000000".endsWith(result)) {
					// Clears the saved "plane" flag so initData does not switch to filter index 3
					// again until the flag is set again.
					SaveData.putString(context,"plane","");
					String result2 = CommonMethod.analysisJSON1(result);
					if (!TextUtils.isEmpty(result2)) {
						//有值
						GsonUtil gsonUtil = new GsonUtil();
						AirOrderListBean airOrderListBean = GsonUtil.parse(result2, AirOrderListBean.class);
						if (airOrderListBean!=null){
							List<OrderListItemBean> orderItemTemp = airOrderListBean.getOrderList();
							if (orderItemTemp!=null){
								// With pageNo 30, a reply of 12 items sets YNPULL false and
								// switches the footer to its end state. A reply of exactly 30
								// keeps paging on.
								if (orderItemTemp.size() < pageNo) {//判断返回值是否有下个请求是否会已经没有数据
									CommonMethod.pullUpEnd(endLabels); //设置下来之后
									// 显示的标签与内容
									YNPULL = false;
								} else {
									YNPULL = true;
									CommonMethod.pullUp(endLabels); //设置上拉之后显示的标签与内容
								}
								if (orderItemTemp.size() > 0) {
									orderItemList.addAll(orderItemTemp);
								}
							}
						}

					} else {
						//没有更多数据，再减去，不再请求
						if (page>1 ) {
							// When nothing parses, the page added by the pull up is taken back so
							// the next pull asks for the same page; page stays at least 1.
							page = page-1;
						}
					}
					adapter.notifyDataSetChanged();
					lv_order_list.onRefreshComplete();
					//判断订单信息是否为空，显示订单为空暂无界面
					if (orderItemList.size()>0){
						lv_order_list.setVisibility(View.VISIBLE);
						ll_no_order.setVisibility(View.GONE);
					}else {
						ll_no_order.setVisibility(View.VISIBLE);
						lv_order_list.setVisibility(View.GONE);
						CommonMethod.pullUpEnd(endLabels); //设置下来之后
						// 显示的标签与内容
						YNPULL = false;
					}
				}

			}
		});
	}

	/**
	 * Called from onStart and when the fragment is shown again. It acts only when
	 * CommonMethod.YNUserBackBoolean and MainActivity.YN both hold.
	 */
	public void initData() {
		//判断登陆状态，重新订票后，退回本地，重新请求列表
		if(CommonMethod.YNUserBackBoolean(context)){
			// When rows are already loaded, the next load is marked as a quiet one (isFirst
			// false), the all-orders branch is allowed one reload, and item is reset to 0.
			if (orderItemList != null && orderItemList.size() > 0 ){
				isFirst = false;
				isRequest = true;
				item = 0;
			}

			if (MainActivity.YN){
				String plane = SaveData.getString(context, "plane", "");
				// The "plane" flag forces filter index 3, and the list reloads only if that filter
				// is not already active.
				if (!TextUtils.isEmpty(plane) && "plane".equals(plane)){
					item1 = 3;
					if (item != item1){
						item = item1;
						orderType = orderTypeCodeArrays[item1];//订单
						myTab.setText(orderTypeArrays[item1]);
						isFirst = true;
						resetData();
						requestData();
					}

				}else{
					// Without the flag, the filter returns to index 0. The list reloads only when
					// isRequest permits, which keeps repeated onStart and show events from
					// refetching.
					orderType = orderTypeCodeArrays[0];//订单
					myTab.setText(orderTypeArrays[0]);
					if (isRequest){
						isRequest = false;
						resetData();
						requestData();
					}
				}
			}
		}
	}

	/**
	 * 恢复默认数据
	 */
	private void resetData(){
		// Restores page 1 with paging on and empties the shared list, so the next requestData
		// fills it from scratch.
		page = 1;
		queryDate = "";
		YNPULL = true;
		orderItemList.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A 903 result with data writes the returned orderStatus into the row at requestCode,
		// which for train detail launches is the list index.
		if (resultCode == 903 && intent != null){
			orderItemList.get(requestCode).setORDERSTATE(intent.getStringExtra("orderStatus"));
			adapter.notifyDataSetChanged();
		}else if (requestCode == 902 && resultCode == 903){
			if (CommonMethod.YNUserBackBoolean(context)){
				isFirst = true;
				if (MainActivity.YN){
					resetData();
					requestData();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Guards initData with the same check it performs itself, so nothing runs until the user
		// check passes.
		if(CommonMethod.YNUserBackBoolean(context)){
			initData();
		}
	}

	@Override
	public void onItemFresh(int position) {
		if(CommonMethod.YNUserBackBoolean(context)){
			isFirst= true;
			resetData();
			requestData();
		}
	}
}
