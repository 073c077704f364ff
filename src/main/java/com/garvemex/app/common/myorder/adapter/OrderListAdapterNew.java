/*
 * Binds a list of orderList records to list rows and turns each row's buttons into actions on that
 * order. getView fills in the route, time, price, plate, driver and seat text. It then uses the
 * numeric newOrderStatus to pick the status label, its colour, and which of four buttons appear
 * with what text. Each button's click switches on that same status to open a payment, offer,
 * ticket, evaluation or vehicle-position screen, or to post a cancel or refund request. The cancel
 * and refund success handlers change the status of the shared mLists entry in place and call
 * Refresh, so the row is redrawn from the new status.
 */
package com.garvemex.app.common.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.charterebus.activity.OfferListActivity;
import com.garvemex.app.charterebus.bean.orderlist;
import com.garvemex.app.charterebus.bean.queryBusCharterOrderListDetail;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.EAutomaticTicketActivity;
import com.garvemex.app.common.activity.EElectronicTicketActivity;
import com.garvemex.app.common.activity.EEvaluateActivity;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.activity.EVehiclePositioningActivity;
import com.garvemex.app.common.bean.guestList;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.depotInfo;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Keeps the caller's list by reference, so status writes made after network calls are also visible
 * to the code that passed the list in.
 */
public class OrderListAdapterNew extends BaseAdapter{
	private Context context;
	private List<orderList> mLists;
	/**
	 * When this equals "080001", getView hides the button bar and divider on every row, whatever
	 * the status.
	 */
	private String isshow;
	private Resources mResources;
	public String getIsshow() {
		return isshow;
	}
	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	/**
	 * Resources are cached once here for the string and colour lookups in getView and in the
	 * request callbacks.
	 */
	public OrderListAdapterNew(Context context, List<orderList> lists, String isShow,int state) {
		this.isshow=isShow;
		this.context = context;
		this.mLists = lists;
		mResources = context.getResources();
	}
	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public orderList getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply list positions, so an id follows the position rather than the order
		// if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A row is inflated only when no recycled view is offered; the ViewHolder stored as the
		// tag saves repeating findViewById on later binds.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_orderlistactivity1_charter_bus, null);
			mHolder = new ViewHolder();
			mHolder.e_item_orderid_time = (TextView) convertView
					.findViewById(R.id.e_item_orderid_time);
			mHolder.e_orderid_start = (TextView) convertView
					.findViewById(R.id.e_orderid_start);
			mHolder.e_orderid_end = (TextView) convertView
					.findViewById(R.id.e_orderid_end);
			mHolder.e_orderid_cp = (TextView) convertView
					.findViewById(R.id.e_orderid_cp);
			mHolder.e_orderid_price = (TextView) convertView
					.findViewById(R.id.e_orderid_price);
			mHolder.e_item_orderid_man = (TextView) convertView
					.findViewById(R.id.e_item_orderid_man);
			mHolder.orderid_bt1 = (Button) convertView
					.findViewById(R.id.orderid_bt1);
			mHolder.orderid_bt2 = (Button) convertView
					.findViewById(R.id.orderid_bt2);
			mHolder.orderid_bt3 = (Button) convertView
					.findViewById(R.id.orderid_bt3);
			mHolder.orderid_bt4 = (Button) convertView
					.findViewById(R.id.orderid_bt4);
			mHolder.layout_bz = (RelativeLayout) convertView
					.findViewById(R.id.layout_bzbutton);
			mHolder.ll_driver_info = (LinearLayout) convertView
					.findViewById(R.id.ll_driver_info);
			mHolder.tv_price_count = (TextView) convertView
					.findViewById(R.id.tv_price_count);
			mHolder.tv_order_state = (TextView) convertView
					.findViewById(R.id.tv_order_state);
			mHolder.id_fgx = (ImageView) convertView.findViewById(R.id.id_fgx);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		final orderList mOrderList = mLists.get(position);
		
		// 录入订单起始站
		mHolder.e_orderid_start.setText(mOrderList.getStartDepot());
		// 录入订单终点站
		mHolder.e_orderid_end.setText(mOrderList.getEndDepot());
		// 发车时间
		try {
			// Shows characters 5 to 15 of the formatted depart time. If formatting fails, or the
			// result is shorter than 16 characters, substring throws and the catch shows the label
			// with an empty time.
			mHolder.e_item_orderid_time.setText(mResources.getString(
					R.string.depart_time,CommonMethod.timeTurn(mOrderList.getDepartTime()).substring(5, 16)));
		} catch (Exception e) {
			mHolder.e_item_orderid_time.setText(mResources.getString(
					R.string.depart_time,""));
		}
		// 录入订单价格
		if (CommonMethod.judgmentString(mOrderList.getPrice())) {
			mHolder.e_orderid_price.setVisibility(View.GONE);
		}else {
			mHolder.e_orderid_price.setVisibility(View.VISIBLE);
			mHolder.e_orderid_price.setText(mResources.getString(
					R.string.price_unit1,mOrderList.getPrice()));
		}
		// 录入车牌
		if (CommonMethod.judgmentString(mOrderList.getCarNumber())) {
			mHolder.e_orderid_cp.setVisibility(View.GONE);
		}else {
			mHolder.e_orderid_cp.setVisibility(View.VISIBLE);
			mHolder.e_orderid_cp.setText(mOrderList.getCarNumber());
		}
		//录入司机
		if (CommonMethod.judgmentString(mOrderList.getDriver())) {
			mHolder.e_item_orderid_man.setVisibility(View.GONE);
		}else {
			mHolder.e_item_orderid_man.setVisibility(View.VISIBLE);
			mHolder.e_item_orderid_man.setText(mResources.getString(R.string.drive,mOrderList.getDriver()));
		}
	    mHolder.tv_price_count.setText(mResources.getString(R.string.sfc_cf_num,mOrderList.getSeat()));
	    //按钮
		mHolder.id_fgx.setVisibility(View.GONE);
		mHolder.layout_bz.setVisibility(View.GONE);
		mHolder.orderid_bt1.setVisibility(View.GONE);
		mHolder.orderid_bt2.setVisibility(View.GONE);
		mHolder.orderid_bt3.setVisibility(View.GONE);
		mHolder.orderid_bt4.setVisibility(View.GONE);

		// The status string must parse as a decimal int, or Integer.parseInt throws
		// NumberFormatException out of getView. Values outside 1 to 12 match no case, so the label
		// keeps whatever text and colour the recycled row last had.
		final int newOrderStatus = Integer.parseInt(mOrderList.getNewOrderStatus());

		switch (newOrderStatus) {
			// Statuses 1 and 5 set the same label and the same two buttons: pay and cancel.
			case 1:
				// 待支付
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.train_dzf));
				mHolder.id_fgx.setVisibility(View.VISIBLE);
				mHolder.layout_bz.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt2.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_pay);
				mHolder.orderid_bt1.setText(mResources.getString(R.string.sf_pay));
				mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.white));
				mHolder.orderid_bt2.setText(mResources.getString(R.string.cancel_order_right));
				break;
			case 2:
				// 待出行
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.train_dcx));
				break;
			case 3:
				// 出行中
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.orderid_pcz));
				break;
			// Status 4 reuses the pay background but labels the first button for viewing offers,
			// whose click calls OfferList.
			case 4:
				// 待报价
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.sfc_dbj));
				mHolder.id_fgx.setVisibility(View.VISIBLE);
				mHolder.layout_bz.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt2.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_pay);
				mHolder.orderid_bt1.setText(mResources.getString(R.string.orderid_look));
				mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.white));
				mHolder.orderid_bt2.setText(mResources.getString(R.string.cancel_order_right));
				break;
			case 5:
				// 待支付
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.train_dzf));
				mHolder.id_fgx.setVisibility(View.VISIBLE);
				mHolder.layout_bz.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt2.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_pay);
				mHolder.orderid_bt1.setText(mResources.getString(R.string.sf_pay));
				mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.white));
				mHolder.orderid_bt2.setText(mResources.getString(R.string.cancel_order_right));
				break;
			// Only status 6 shows all four buttons. The third and fourth listeners do not check
			// the status, so they take effect only here, where those buttons are visible.
			case 6:
				// 待接票
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.sfc_yzf_wyj));
				mHolder.id_fgx.setVisibility(View.VISIBLE);
				mHolder.layout_bz.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt2.setVisibility(View.VISIBLE);
				mHolder.orderid_bt3.setVisibility(View.VISIBLE);
				mHolder.orderid_bt4.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_cheak);
				mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.kq_ff9600));
				mHolder.orderid_bt1.setText(mResources.getString(R.string.orderid_zzjp));
				mHolder.orderid_bt2.setText(mResources.getString(R.string.str_dzp));
				mHolder.orderid_bt3.setText(mResources.getString(R.string.str_cldw));
				mHolder.orderid_bt4.setText(mResources.getString(R.string.train_tp));
				break;
			// Status 7 shows a single button, whose click goes straight to the evaluation screen
			// through detailETicket with state 2.
			case 7:
				// 待评价
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.wait_evalution1));
				mHolder.id_fgx.setVisibility(View.VISIBLE);
				mHolder.layout_bz.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setBackgroundResource(R.drawable.ic_order_refunds);
				mHolder.orderid_bt1.setText(mResources.getString(R.string.sfc_orderid_list_state4));
				mHolder.orderid_bt1.setTextColor(mResources.getColor(R.color.kq_333333));
				break;
			case 8:
				// 部分退票
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.app_bf_tp));
				break;
			case 9:
				// 已完成
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.train_ywc));
				break;
			case 10:
				// 已退票
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_333333));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.train_ytp));
				break;
			case 11:
				// 已取消
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_333333));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.sfc_yqx));
				break;
			case 12:
				// 拼车失败
				mHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.kq_333333));
				mHolder.tv_order_state.setText(context.getResources().getString(R.string.orderid_pcsb));
				break;

		}
		// This runs after the switch so that it overrides any buttons a status turned on.
		if ("080001".equals(isshow)) {
			mHolder.layout_bz.setVisibility(View.GONE);
			mHolder.id_fgx.setVisibility(View.GONE);
		}
		//按钮1
		mHolder.orderid_bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only statuses 1, 4, 5, 6 and 7 act here, which matches the statuses that make
				// this button visible.
				switch (newOrderStatus) {
					case 1:
						bc_PayImmediately(mOrderList.getOrderNo(), "3");
						break;
					case 4:
						OfferList(mOrderList);
						break;
					case 5:
						bc_PayImmediately(mOrderList.getOrderNo(), "3");
						break;
					case 6:
						automaticTicket(mLists.get(position));
						break;
					case 7:
						detailETicket(mLists.get(position), 2);
						break;
				}
			}
		});
		//按钮2
		mHolder.orderid_bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 6 labels this button differently and opens the electronic ticket instead
				// of cancelling.
				switch (newOrderStatus) {
					case 1:
						cancelOrder(mOrderList, position);
						break;
					case 4:
						cancelOrder(mOrderList, position);
						break;
					case 5:
						cancelOrder(mOrderList, position);
						break;
					case 6:
						queryBuscharterOrderDetail(mLists.get(position).getOrderNo());
						break;
				}
			}
		});
		//按钮3
		mHolder.orderid_bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryOrderDepotGpsInfo(mLists.get(position));
			}
		});
		//按钮4
		mHolder.orderid_bt4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryRefundRate(mLists.get(position).getOrderNo(),position);
			}
		});
		return convertView;
	}
	/**
	 * 团车订单（查看报价）
	 */
	private void OfferList(orderList mOrderList){
		// Only the order number is copied into the charter orderlist bean passed to
		// OfferListActivity under the key mOrderlist.
		orderlist mOrderlist = new orderlist();
		mOrderlist.setOrderNo(mOrderList.getOrderNo());
		Intent mIntent = new Intent(context,OfferListActivity.class);
		mIntent.putExtra("mOrderlist",mOrderlist);
		context.startActivity(mIntent);
	}
	/**
	 * Redraws all rows from mLists; it is called after a status has been changed in place.
	 */
	public void Refresh(){
		notifyDataSetChanged();
	}
	
	/**
	 * Caches one row's child views; the fields are package-private and are set once at inflation.
	 */
	class ViewHolder {
		TextView e_item_orderid_time, e_orderid_start, e_orderid_end,
				e_orderid_cp, e_orderid_price, e_item_orderid_man;
		Button orderid_bt1, orderid_bt2, orderid_bt3, orderid_bt4;
		RelativeLayout layout_bz;
		TextView tv_price_count, tv_order_state;
		TextView e_orderid_phone;
		LinearLayout ll_driver_info;
		ImageView id_fgx;
	}
	
	/**
	 * 取消订单提示
	 * 
	 * @param mOrderList
	 * @param item
	 */
	private void cancelOrder(final orderList mOrderList, final int item) {
		// Asks for confirmation first, and only the dialog's back callback posts the cancel. The
		// string "onError" is how Net_Base reports a failed request here, shown as a network
		// toast. A null from analysisJSON ends the handler silently. On success, the entry at item
		// is set to status 11, which getView shows as the cancelled label with no buttons.
		CommonMethod.showDialog(
			context, 
			mResources.getString(R.string.orderid_qx), new CommonMethod.backInfo() {
				@Override
				public void back() {
					RequestParams mParams = new RequestParams(
							"https://www.order-api.example//com/yxd/pris/kedolaopen/buscharter/cancleBuscharterOrder.action");
					mParams.addBodyParameter("orderNo", mOrderList.getOrderNo());
					Net_Base.PostNet(context, mParams, true, new Net_Base.SuccessCallback() {
						@Override
						public void onSuccess(String result) {
							if ("onError".equals(result)) {
								ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
								return;
							}
							JSONObject jsonObject = CommonMethod.analysisJSON(result);
							if (null == jsonObject) return;
							mLists.get(item).setNewOrderStatus("11");// 更新数据
							Refresh();
						}
					});
				}
			}
		);
	}
	
	/**
	 * 请求查看车辆定位信息
	 * 
	 * @param orderData
	 */
	private void queryOrderDepotGpsInfo(final orderList orderData) {
		RequestParams mParams = new RequestParams(
				"https://www.order-api.example/com/yxd/pris/kedolaopen/guest/queryOrderDepotGpsInfo.action");
		// The order id and order type go as form body fields of a POST.
		mParams.addBodyParameter("orderId", orderData.getOrderId());
		mParams.addBodyParameter("orderType", orderData.getOrderType());
		Net_Base.PostNet(context, mParams, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
				} else {
					JSONObject depotinfo = CommonMethod.analysisJSON(result);
					if (null == depotinfo) return;
					try {
						List<depotInfo> mInfoss = new ArrayList<depotInfo>();
						Gson gson = new Gson();
						// Parses the text of the depotInfo field into a list. getString throws
						// JSONException when that field is absent, and the catch reports this with
						// a toast.
						mInfoss = gson.fromJson(
								depotinfo.getString("depotInfo"),
								new TypeToken<List<depotInfo>>() {}.getType());

						// The sorted result is copied into an ArrayList so that it can be put as
						// an intent extra.
						ArrayList<depotInfo> mInfos = new ArrayList<depotInfo>();
						mInfos.addAll(siteRanking(mInfoss));
						Intent mIntent = new Intent(
								context,
								EVehiclePositioningActivity.class);
						mIntent.putExtra("orderList", orderData);
						mIntent.putExtra("mInfos", mInfos);
						context.startActivity(mIntent);
					} catch (JSONException e) {
						e.printStackTrace();
						ToastHelp.showToast(context.getResources().getString(R.string.net_erro1));
					}
				}
			}
			
		});
	}
	/**
	 * 站点排序
	 * 
	 * @param mDepotInfos
	 * @return 将所有列表元素按order从小到大排列
	 */
	private List<depotInfo> siteRanking(List<depotInfo> mDepotInfos) {
		// Bubble sort by getOrder that works in place and returns the same list. Each swap uses
		// add and remove instead of set: for [A(order 3), B(order 1)] at j=0, add(0,B) gives
		// [B,A,B], remove(1) gives [B,B], add(1,A) gives [B,A,B], and remove(2) gives [B,A]. Equal
		// orders are never swapped, so they keep their relative order. An empty or one-element
		// list skips both loops.
		for (int i = 0; i < mDepotInfos.size() - 1; i++) {
			for (int j = 0; j < mDepotInfos.size() - 1 - i; j++) {
				if (mDepotInfos.get(j).getOrder() > mDepotInfos.get(j + 1)
						.getOrder()) {
					depotInfo mInfo = mDepotInfos.get(j);
					mDepotInfos.add(j, mDepotInfos.get(j + 1));
					mDepotInfos.remove(j + 1);
					mDepotInfos.add(j + 1, mInfo);
					mDepotInfos.remove(j + 2);
				}
			}
		}
		return mDepotInfos;
	}
	/**
	 * 立即支付 待支付订单
	 * 
	 * @param orderNo
	 * @param status
	 */
	private void bc_PayImmediately(String orderNo,String status) {
		// The order number is sent under the key orderId, with the type string given by the
		// caller; both call sites pass "3".
		Intent mIntent = new Intent(context,EOrderPaymentActivity.class);
		mIntent.putExtra("orderId",orderNo);
		mIntent.putExtra("type",status);
		context.startActivity(mIntent);
	}
	/**
	 * 自动取票 待接票订单
	 * 
	 * @param orderData
	 */
	private void automaticTicket(orderList orderData) {
		// The receiving activity must read these extras by these exact keys; note that the order
		// number uses OrderNo while the id uses orderId.
		Intent mIntent = new Intent(context,EAutomaticTicketActivity.class);
		mIntent.putExtra("orderId",orderData.getOrderId());// 订单ID
		mIntent.putExtra("OrderNo",orderData.getOrderNo());//订单号
		mIntent.putExtra("ebcType", orderData.getEbcType());//电商类型
		mIntent.putExtra("isUpdownBus", orderData.getIsUpdownBus());
		context.startActivity(mIntent);
	}
	/**
	 * 待评价：1 先请求乘车人检票信息再进入评价，2 直接进入评价
	 * 
	 * @param orderData
	 * @param state
	 */
	private void detailETicket(final orderList orderData, final int state) {
		// State 1 fetches the passenger list first and opens evaluation only if no guest's isCheck
		// equals "080002". State 2 opens evaluation at once. Any other state does nothing.
		if (state == 1) {
			RequestParams mParams = new RequestParams(
					"https://www.order-api.example/com/yxd/pris/kedolaopen/guest/detailETicket.action");
			mParams.addBodyParameter("orderId", orderData.getOrderId());
			mParams.addBodyParameter("ebcType", orderData.getEbcType());
			mParams.addBodyParameter("isUpdownBus", orderData.getIsUpdownBus());
			Net_Base.PostNet(context, mParams, true, new Net_Base.SuccessCallback() {
				@Override
				public void onSuccess(String result) {
					if ("onError".equals(result)) {
						ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
					} else {
						JSONObject guestinfo = CommonMethod.analysisJSON(result);
						if (null == guestinfo) return;
						List<guestList> mGuestLists = new ArrayList<guestList>();
						try {
							Gson gson = new Gson();
							mGuestLists = gson.fromJson(
									guestinfo.getString("guestList"),
									new TypeToken<List<guestList>>() {
									}.getType());
							// Starts as true, so an empty guest list allows evaluation. The first
							// guest matching "080002" blocks it and ends the scan.
							Boolean YN_isCheck = true;
								for (int i = 0; i < mGuestLists.size(); i++) {
									String isCheck = mGuestLists.get(i).getIsCheck();
									if ("080002".equals(isCheck)) {
										YN_isCheck = false;
										break;
									}
								}
								if (YN_isCheck) {
									Intent mIntent = new Intent(context,
											EEvaluateActivity.class);
									mIntent.putExtra("orderList", orderData);
									context.startActivity(mIntent);
								} else ToastHelp.showToast("检票成功以后才能评价哦！");
						} catch (JSONException e) {
							e.printStackTrace();
							ToastHelp.showToast(context.getResources().getString(R.string.net_erro1));
						}
					}
				}
			});
		} else if (state == 2) {
			Intent mIntent = new Intent(context, EEvaluateActivity.class);
			mIntent.putExtra("orderList", orderData);
			context.startActivity(mIntent);
		}
	}
	/**
	 * 退票
	 * 
	 * @param orderNo
	 * @param rate
	 * @param item
	 */
	private void bc_cancelorder(String orderNo, final String rate, final int item) {
		// Posts to the same cancel action as cancelOrder, adding rate only when judgmentString
		// returns false for it. On success it shows a toast, sets the entry at item to status 10
		// and refreshes, so the row shows the refunded label with no buttons.
		RequestParams mParams = new RequestParams(
				"https://www.order-api.example//com/yxd/pris/kedolaopen/buscharter/cancleBuscharterOrder.action");
		mParams.addBodyParameter("orderNo", orderNo);
		if (!CommonMethod.judgmentString(rate)) {
			mParams.addBodyParameter("rate", rate);
		}
		Net_Base.PostNet(context, mParams, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result))
					ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
				else {
					JSONObject data = CommonMethod.analysisJSON(result);
					if (null == data)  return;
					ToastHelp.showToast(mResources.getString(R.string.orderid_tp_cg));
					mLists.get(item).setNewOrderStatus("10");// 更新数据
					Refresh();
				}
			}
		});
	}
	/**
	 * 查询包车订单详情并打开电子票
	 * 
	 * @param orderNo
	 */
	private void queryBuscharterOrderDetail(String orderNo) {
		// Opens the electronic ticket screen with type "1" and the parsed detail bean. When
		// GsonUtil.parse returns null, an error toast is shown instead.
		RequestParams mParams = new RequestParams(
				"https://www.order-api.example//com/yxd/pris/kedolaopen/buscharter/queryBusCharterOrderListDetail.action");
		mParams.addBodyParameter("orderNo", orderNo);
		Net_Base.PostNet(context, mParams, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					ToastHelp.showToast("获取数据失败,请稍后再试！");
				} else {
					JSONObject jsonObject = CommonMethod.analysisJSON(result);
					if (null == jsonObject) return;
					queryBusCharterOrderListDetail mBusCharterOrderListDetail = 
							GsonUtil.parse(jsonObject.toString(), queryBusCharterOrderListDetail.class);
					if (mBusCharterOrderListDetail != null) {
						Intent mIntent = new Intent(context,EElectronicTicketActivity.class);
						mIntent.putExtra("type", "1");
						mIntent.putExtra("mBusCharterOrderListDetail",mBusCharterOrderListDetail);
						context.startActivity(mIntent);
					} else {
						ToastHelp.showToast("获取数据异常,请重新尝试");
					}
				}
			}
		});
	}
	/**
	 * 请求退票手续费
	 * 
	 * @param OrderNo
	 * @param item
	 */
	private void queryRefundRate(final String OrderNo,final int item) {
		// First step of the refund flow started by the fourth button: fetch the rate, then
		// cancelorder_show asks for confirmation, then bc_cancelorder posts the refund. A null
		// parse, or a missing rate field (its JSONException is only logged), ends the flow with no
		// dialog.
		RequestParams mParams = new RequestParams(
				"https://www.order-api.example//com/yxd/pris/kedolaopen/buscharter/queryRefundRate.action");
		mParams.addBodyParameter("orderNo", OrderNo);
		Net_Base.PostNet(context, mParams, true, new Net_Base.SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				JSONObject jsonObject = CommonMethod.analysisJSON(result);
				if (null == jsonObject) return;
				try {
					String rate = jsonObject.getString("rate");
					cancelorder_show(OrderNo, rate,item);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 请求退票手续费提示框
	 * 
	 * @param orderNo
	 * @param rate
	 * @param item
	 */
	private void cancelorder_show(final String orderNo, final String rate,final int item) {
		// The rate is inserted as a percent, so a rate of "5" reads as 5% in the prompt.
		// Confirming passes the same rate string on to bc_cancelorder.
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("确定取消订单?已支付订单取消需扣取" + rate+ "%的手续费");
		CommonMethod.showDialog(context, sBuffer.toString(), new CommonMethod.backInfo() {
			@Override
			public void back() {
				bc_cancelorder(orderNo, rate,item);
			}
		});
	}
}
