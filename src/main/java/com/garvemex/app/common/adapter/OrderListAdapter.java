/*
 * Binds a list of bus orders to ListView rows and turns each row's buttons into order actions.
 * getView picks a branch from the order type code, maps the status code through
 * CommonMethod.orderStatus to labels and visible buttons, and wires click listeners that decide
 * what to do from the label a view currently shows. Actions either open another activity with
 * order fields as extras, or post to the server through Net_Base.PostNet. Cancel callbacks write a
 * new status into the shared mLists and call Refresh, so the row is rebuilt. Charter refunds run
 * as a chain: rate query, confirm dialog, then cancel with that rate.
 */
package com.garvemex.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.charterebus.bean.queryBusCharterOrderListDetail;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.CommonMethod.backInfo;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.activity.EAutomaticTicketActivity;
import com.garvemex.app.common.activity.EBackTicketActivity;
import com.garvemex.app.common.activity.EElectronicTicketActivity;
import com.garvemex.app.common.activity.EEvaluateActivity;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.activity.EVehiclePositioningActivity;
import com.garvemex.app.common.activity.EvaluationListActivity;
import com.garvemex.app.common.bean.guestList;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.depotInfo;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Base.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class OrderListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, show dialogs and toasts, and start activities. backTicket also casts
	 * it to Activity, so it must be one.
	 */
	private Context context;
	private List<orderList> mLists;
	/**
	 * Picks the label for "052001" orders: 1, 2 and 3 each set a label, and any other value sets
	 * none.
	 */
	private int type;
	/**
	 * When it equals "080001", getView hides every row's button bar, whatever the order status.
	 */
	private String isshow;

	public String getIsshow() {
		return isshow;
	}

	/**
	 * A new value only shows after rows are rebuilt, for example through Refresh.
	 */
	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public OrderListAdapter(Context context, List<orderList> mLists, String isshow, int type) {
		super();
		this.isshow = isshow;
		this.context = context;
		// The list is kept by reference, so status changes made by the cancel callbacks also reach
		// the caller's list.
		this.mLists = mLists;
		this.type = type;
	}

	public int getCount() {
		// mLists must be non-null here, or the ListView's first size query throws.
		return mLists.size();
	}

	public orderList getItem(int position) {
		return mLists.get(position);
	}

	public long getItemId(int position) {
		// Row ids are just positions, so an id stops matching its order once the list is
		// reordered.
		return position;
	}

	/**
	 * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView e_item_orderid_time, e_item_orderid_buy_time,
				e_item_orderid_man;
		TextView e_orderid_start, e_orderid_end, e_orderid_cp,
				e_orderid_price, e_orderid_phone, orderid_tp_gp,
				orderid_yn_pj;
		TextView item_e_cp;// 类型
		Button orderid_bt1, orderid_bt2, orderid_bt3, orderid_bt4;
		LinearLayout layout_bz;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A null convertView means there is no recycled row, so one is inflated and its views are
		// looked up once.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.orderlist_c_bc_item,
					null);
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
			mHolder.e_item_orderid_buy_time = (TextView) convertView
					.findViewById(R.id.e_item_orderid_buy_time);
			mHolder.e_item_orderid_man = (TextView) convertView
					.findViewById(R.id.e_item_orderid_man);
			mHolder.e_orderid_phone = (TextView) convertView
					.findViewById(R.id.e_orderid_phone);
			mHolder.orderid_tp_gp = (TextView) convertView
					.findViewById(R.id.orderid_tp_gp);
			mHolder.orderid_yn_pj = (TextView) convertView
					.findViewById(R.id.orderid_yn_pj);
			mHolder.orderid_bt1 = (Button) convertView
					.findViewById(R.id.orderid_bt1);
			mHolder.orderid_bt2 = (Button) convertView
					.findViewById(R.id.orderid_bt2);
			mHolder.orderid_bt3 = (Button) convertView
					.findViewById(R.id.orderid_bt3);
			mHolder.orderid_bt4 = (Button) convertView
					.findViewById(R.id.orderid_bt4);
			mHolder.layout_bz = (LinearLayout) convertView
					.findViewById(R.id.layout_bzbutton);
			mHolder.item_e_cp = (TextView) convertView
					.findViewById(R.id.item_e_cp);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows still carry the previous order's button states, so everything is reset
		// first and then only the current status turns views back on. INVISIBLE keeps each
		// button's space, so the bar keeps its layout.
		mHolder.layout_bz.setVisibility(View.VISIBLE);
		mHolder.orderid_bt1.setVisibility(View.INVISIBLE);
		mHolder.orderid_bt2.setVisibility(View.INVISIBLE);
		mHolder.orderid_bt3.setVisibility(View.INVISIBLE);
		mHolder.orderid_bt4.setVisibility(View.INVISIBLE);
		mHolder.orderid_yn_pj.setVisibility(View.INVISIBLE);
		mHolder.e_orderid_phone.setVisibility(View.INVISIBLE);

		// Captured as final because the click listeners below read it after getView has returned.
		final orderList mOrderList = mLists.get(position);
		mHolder.e_orderid_start.setText(mOrderList.getStartDepot());
		mHolder.e_orderid_end.setText(mOrderList.getEndDepot());
		mHolder.e_item_orderid_man.setText("司机:" + mOrderList.getDriver());
		mHolder.e_orderid_cp.setText(mOrderList.getCarNumber());
		// 拨打司机电话
		mHolder.e_orderid_phone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialTelephone(mOrderList.getDriverPhone());
			}
		});
		// Orders with type "052001" and "052005" each get their own branch. Other types keep only
		// the shared fields set above.
		if ("052001".equals(mOrderList.getOrderType())) {
			if (type == 1) {
				mHolder.item_e_cp.setText("上下班车");

			}
			if (type == 2) {
				// getScopeType() must not be null when type is 2, because equals is called on it.
				if (mOrderList.getScopeType().equals("069002")) {
					mHolder.item_e_cp.setText("城际巴士");

				} else if (mOrderList.getScopeType().equals("069004")) {
					mHolder.item_e_cp.setText("市内巴士");

				}
			}

			if (type == 3) {
				mHolder.item_e_cp.setText("深港直通车");
			}

			// substring(5, 16) keeps the eleven characters from index 5. If timeTurn fails or
			// returns a shorter string, the exception lands in the catch, which shows the label
			// with no time.
			try {
				mHolder.e_item_orderid_time.setText("预计上车时间："
						+ CommonMethod.timeTurn(mOrderList.getDepartTime())
								.substring(5, 16));
			} catch (Exception e1) {
				mHolder.e_item_orderid_time.setText("预计上车时间：");
			}
			try {
				mHolder.e_item_orderid_buy_time.setText("下单时间："
						+ CommonMethod.timeTurn(mOrderList.getOrderTime()));
			} catch (Exception e1) {
				mHolder.e_item_orderid_buy_time.setText("");
			}
			// Html.fromHtml shrinks the count part. For example, price 30 and ticketCount 2 give
			// "￥30" followed by a small "（2张票）".
			mHolder.e_orderid_price.setText(Html.fromHtml("￥"
					+ mOrderList.getPrice() + "<small><FONT>（"
					+ mOrderList.getTicketCount() + "张票）</FONT></small>"));
			// Each case below turns on only the views its status needs, on top of the reset above.
			int orderStatus = CommonMethod.orderStatus(mOrderList
					.getOrderStatus());
			switch (orderStatus) {
			case 1:
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt4.setVisibility(View.VISIBLE);
				mHolder.orderid_yn_pj.setText("等待付款");
				mHolder.orderid_bt1.setText("取消订单");
				mHolder.orderid_bt4.setText("立即支付");
				break;
			// GONE removes the whole button bar, so a cancelled order shows only its status text.
			case 2:
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.orderid_yn_pj.setText("已取消");
				mHolder.layout_bz.setVisibility(View.GONE);
				break;
			case 3:
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt2.setVisibility(View.VISIBLE);
				mHolder.orderid_bt3.setVisibility(View.VISIBLE);
				mHolder.orderid_bt4.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setText("电子票");
				mHolder.orderid_bt2.setText("退票");
				mHolder.orderid_bt3.setText("车辆定位");
				mHolder.orderid_bt4.setText("自助验票");
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
				String scoreState = mOrderList.getScoreState();
				// Only "0" shows the not-evaluated label. Any other value, null included, shows
				// the evaluated label and routes clicks to lookPj.
				if ("0".equals(scoreState)) {
					mHolder.orderid_yn_pj.setText("未评价");
				} else {
					mHolder.orderid_yn_pj.setText("已评价");
				}
				break;
			case 4:
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.orderid_yn_pj.setText("购票失败");
				mHolder.layout_bz.setVisibility(View.GONE);
				break;
			case 5:
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.orderid_yn_pj.setText("已退票");
				mHolder.layout_bz.setVisibility(View.GONE);
				break;
			// This status shows no evaluation label, so the status view's click handler matches
			// neither label and does nothing.
			case 6:
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.orderid_yn_pj.setText("改签成功");
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt2.setVisibility(View.VISIBLE);
				mHolder.orderid_bt3.setVisibility(View.VISIBLE);
				mHolder.orderid_bt4.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setText("电子票");
				mHolder.orderid_bt2.setText("退票");
				mHolder.orderid_bt3.setText("车辆定位");
				mHolder.orderid_bt4.setText("自助验票");
				mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
				break;
			case 8:
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.orderid_yn_pj.setText("部分退票");
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt2.setVisibility(View.VISIBLE);
				mHolder.orderid_bt3.setVisibility(View.VISIBLE);
				mHolder.orderid_bt4.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setText("电子票");
				mHolder.orderid_bt2.setText("退票");
				mHolder.orderid_bt3.setText("车辆定位");
				mHolder.orderid_bt4.setText("自助验票");
				mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
				break;
			// Statuses with no case keep the bar visible but every button hidden.
			default:
				break;
			}
			// The same button means cancel for status 1 and electronic ticket for statuses 3, 6
			// and 8, so the handler dispatches on its current text. Changing a label string above
			// without changing it here would silently disable the action.
			final Button orderid_bt11 = mHolder.orderid_bt1;
			mHolder.orderid_bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String bt1 = orderid_bt11.getText().toString().trim();
					if ("取消订单".equals(bt1)) {
						// position is passed so the callback can update the right entry in mLists
						// once the server accepts the cancel.
						cancelOrder(mOrderList.getOrderId(), position);
					} else if ("电子票".equals(bt1)) {
						ElectronicTicket(mOrderList);
					}
				}
			});
			// 退票
			mHolder.orderid_bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					backTicket(mOrderList, position);
				}
			});
			// 车辆定位
			mHolder.orderid_bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					queryOrderDepotGpsInfo(mOrderList);
				}
			});
			// 支付或者检票
			final TextView bc_bt_db = mHolder.orderid_bt4;
			mHolder.orderid_bt4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// "1" tells bc_PayImmediately to send orderId, ebcType and isUpdownBus rather
					// than the order number.
					if ("立即支付".equals(bc_bt_db.getText().toString())) {
						bc_PayImmediately(mOrderList, "1");
					} else if ("自助验票"
							.equals(bc_bt_db.getText().toString().trim())) {
						automaticTicket(mOrderList);
					}
				}
			});

			// 未评价或已评价状态
			final TextView orderid_yn_pj1 = mHolder.orderid_yn_pj;
			// The status view doubles as the evaluation entry. Clicking the not-evaluated label
			// first checks that tickets were checked, and clicking the evaluated label opens the
			// list of evaluations.
			mHolder.orderid_yn_pj.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String yn_pj = orderid_yn_pj1.getText().toString().trim();
					if ("未评价".equals(yn_pj)) {
						detailETicket(mOrderList, 1);
					} else if ("已评价".equals(yn_pj)) {
						lookPj(mOrderList);
					}
				}
			});

			// 弹出订单类型
			mHolder.item_e_cp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ToastShowType("1");
				}
			});
			// 弹出退票说明
			mHolder.orderid_tp_gp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					refundNote(5);
				}
			});

		} else if ("052005".equals(mOrderList.getOrderType())) {
			mHolder.item_e_cp.setText("包车票");
			// Shows the seat count instead of a ticket count. For example, price 500 and seat 20
			// give "￥500" with a small "（20人）".
			mHolder.e_orderid_price.setText(Html.fromHtml("￥"
					+ mOrderList.getPrice() + "<small><FONT>（"
					+ mOrderList.getSeat() + "人）</FONT></small>"));
			try {
				mHolder.e_item_orderid_time.setText("上车时间:"
						+ CommonMethod.timeTurn(mOrderList.getDepartTime())
								.substring(5, 16));
			} catch (Exception e1) {
				mHolder.e_item_orderid_time.setText("上车时间:");
			}
			try {
				mHolder.e_item_orderid_buy_time.setText("申请时间:"
						+ CommonMethod.timeTurn(mOrderList.getOrderTime()));
			} catch (Exception e1) {
				mHolder.e_item_orderid_buy_time.setText("");
			}

			// Made final so the cancel listener below can check it again at click time.
			final int orderStatus = CommonMethod.orderStatus(mOrderList
					.getOrderStatus());
			switch (orderStatus) {
			case 1:
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt4.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setText("取消订单");
				mHolder.orderid_bt4.setText("立即支付");
				mHolder.orderid_yn_pj.setText("等待付款");
				break;
			case 2:
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.orderid_yn_pj.setText("取消购票");
				mHolder.layout_bz.setVisibility(View.GONE);
				break;
			case 3:
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt2.setVisibility(View.VISIBLE);
				mHolder.orderid_bt3.setVisibility(View.VISIBLE);
				mHolder.orderid_bt4.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setText("电子票");
				mHolder.orderid_bt2.setText("退票");
				mHolder.orderid_bt3.setText("车辆定位");
				mHolder.orderid_bt4.setText("自助验票");
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
				String scoreState = mOrderList.getScoreState();
				if ("0".equals(scoreState)) {
					mHolder.orderid_yn_pj.setText("未评价");
				} else {
					mHolder.orderid_yn_pj.setText("已评价");
				}
				break;
			case 4:
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.orderid_yn_pj.setText("购票失败");
				mHolder.layout_bz.setVisibility(View.GONE);
				break;
			case 5:
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.orderid_yn_pj.setText("已退票");
				mHolder.layout_bz.setVisibility(View.GONE);
				break;

			case 8:
				mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
				mHolder.orderid_yn_pj.setText("部分退票");
				mHolder.orderid_bt1.setVisibility(View.VISIBLE);
				mHolder.orderid_bt2.setVisibility(View.VISIBLE);
				mHolder.orderid_bt3.setVisibility(View.VISIBLE);
				mHolder.orderid_bt4.setVisibility(View.VISIBLE);
				mHolder.orderid_bt1.setText("电子票");
				mHolder.orderid_bt2.setText("退票");
				mHolder.orderid_bt3.setText("车辆定位");
				mHolder.orderid_bt4.setText("自助验票");
				mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			final TextView bc_bt_zj = mHolder.orderid_bt1;
			mHolder.orderid_bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if ("取消订单".equals(bc_bt_zj.getText().toString())) {
						// Cancelling from this button is only sent for unpaid status 1, with no
						// rate. Paid orders cancel through the refund chain on button 2.
						if (orderStatus == 1) {
							bc_cancelorder(mOrderList.getOrderNo(), null,
									position);
						}
					} else if ("电子票".equals(bc_bt_zj.getText().toString())) {
						queryBuscharterOrderDetail(mOrderList.getOrderNo());
					}
				}
			});

			mHolder.orderid_bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Starts the refund chain: queryRefundRate gets the fee rate, cancelorder_show
					// asks the user to confirm, and bc_cancelorder sends the cancel with that
					// rate.
					queryRefundRate(mOrderList.getOrderNo(), position);
				}
			});

			// 车辆定位
			mHolder.orderid_bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					queryOrderDepotGpsInfo(mOrderList);
				}
			});
			// 支付或者检票
			final TextView bc_bt_db = mHolder.orderid_bt4;
			mHolder.orderid_bt4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if ("立即支付".equals(bc_bt_db.getText().toString())) {
						// "3" makes bc_PayImmediately send the order number as orderId.
						bc_PayImmediately(mOrderList, "3");
					} else if ("自助验票"
							.equals(bc_bt_db.getText().toString().trim())) {
						automaticTicket(mOrderList);
					}
				}
			});
			// 未评价或已评价状态
			final TextView orderid_yn_pj1 = mHolder.orderid_yn_pj;
			mHolder.orderid_yn_pj.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String yn_pj = orderid_yn_pj1.getText().toString().trim();
					if ("未评价".equals(yn_pj)) {
						// Type 2 opens the evaluation page at once, with no ticket-check query.
						detailETicket(mOrderList, 2);
					} else if ("已评价".equals(yn_pj)) {
						lookPj(mOrderList);
					}
				}
			});
			// 弹出订单类型
			mHolder.item_e_cp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ToastShowType("2");
				}
			});
			// 弹出退票说明
			mHolder.orderid_tp_gp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					refundNote(5);
				}
			});

		}
		// Runs after the status switch, so it overrides any visible bar that the switch set up.
		if ("080001".equals(isshow)) {
			mHolder.layout_bz.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 刷新
	 */
	public void Refresh() {
		// Makes the ListView call getView again for visible rows, which is how status changes
		// written into mLists reach the screen.
		OrderListAdapter.this.notifyDataSetChanged();
	}

	/**
	 * 取消订单提示
	 * 
	 * @param orderId
	 */
	private void cancelOrder(final String orderId, final int item) {
		// The post is only made if the user confirms the dialog. item is the row position captured
		// when the row was bound.
		CommonMethod.showDialog(context, "是否确定取消该订单！", new backInfo() {

			@Override
			public void back() {
				RequestParams params = new RequestParams(
						"http://www.busorder.example/com/yxd/pris/kedolaopen/guest/cancleOrder.action");
				params.addBodyParameter("orderId", orderId);
				Net_Base.PostNet(context, params, true, new SuccessCallback() {

					public void onSuccess(String result) {
						// Net_Base reports a failed request as the literal string "onError"
						// instead of JSON.
						if ("onError".equals(result)) {
							ToastHelp.showToast(context.getResources()
									.getString(R.string.net_erro));
						} else {
							JSONObject result1 = CommonMethod
									.analysisJSON(result);
							// A null from analysisJSON leaves the row unchanged. Otherwise the
							// local status becomes "001002", so the next getView sees the
							// cancelled state without reloading the list.
							if (result1 != null) {
								mLists.get(item).setOrderStatus("001002");
								Refresh();
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 电子票
	 * 
	 * @param mOrderList
	 */
	private void ElectronicTicket(orderList mOrderList) {
		// The whole order object is passed as an extra, so orderList must be Serializable or
		// Parcelable.
		Intent intent = new Intent(context, EElectronicTicketActivity.class);
		intent.putExtra("mOrderList", mOrderList);
		context.startActivity(intent);

	}

	/**
	 * 退票
	 * 
	 * @param mOrderList
	 */
	private void backTicket(orderList mOrderList, int item) {
		// Started for a result with request code 902, so the hosting activity handles the outcome.
		// context must be an Activity, or the cast throws ClassCastException.
		Intent intent = new Intent(context, EBackTicketActivity.class);
		intent.putExtra("orderId", mOrderList.getOrderId());
		intent.putExtra("ebcType", mOrderList.getEbcType());
		intent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
		((Activity) context).startActivityForResult(intent, 902);
	}

	/**
	 * 车辆定位
	 * 
	 * @param mOrderList
	 */
	private void queryOrderDepotGpsInfo(final orderList mOrderList) {
		// Asks the server for the route's stops, sorts them by their order value, and opens the
		// vehicle-position screen with the order and the sorted stops.
		RequestParams params = new RequestParams(
				"http://www.busorder.example/com/yxd/pris/kedolaopen/guest/queryOrderDepotGpsInfo.action");
		params.addBodyParameter("orderId", mOrderList.getOrderId());
		params.addBodyParameter("orderType", mOrderList.getOrderType());
		Net_Base.PostNet(context, params, true, new SuccessCallback() {

			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					ToastHelp.showToast(context.getResources().getString(
							R.string.net_erro));
				} else {
					JSONObject result1 = CommonMethod.analysisJSON(result);
					if (result1 != null) {
						try {
							// This empty list is replaced by Gson's result. A missing "depotInfo"
							// key throws JSONException, which is caught below and shown as an
							// error toast.
							List<depotInfo> mInfoss = new ArrayList<depotInfo>();
							Gson gson = new Gson();
							// 实例化json解释类
							mInfoss = gson.fromJson(
									result1.getString("depotInfo"),
									new TypeToken<List<depotInfo>>() {
									}.getType());
							// Copied into an ArrayList because Intent.putExtra needs a concrete
							// Serializable list type.
							ArrayList<depotInfo> mInfos = new ArrayList<depotInfo>();
							// 站点排序
							mInfos.addAll(siteRanking(mInfoss));
							Intent intent = new Intent(context,
									EVehiclePositioningActivity.class);
							intent.putExtra("orderList", mOrderList);
							intent.putExtra("mInfos", mInfos);
							context.startActivity(intent);

						} catch (JSONException e) {
							e.printStackTrace();
							ToastHelp.showToast(context.getResources()
									.getString(R.string.net_erro1));
						}
					}
				}
			}

		});
	}

	/**
	 * 按站点顺序冒泡排序
	 * 
	 * @param mDepotInfos
	 */
	private List<depotInfo> siteRanking(List<depotInfo> mDepotInfos) {
		// Bubble sort, ascending by getOrder(), done in place: it changes and returns the same
		// list. After pass i, the last i+1 entries are final, which is why the inner bound
		// shrinks. Lists of size 0 or 1 skip the loops.
		for (int i = 0; i < mDepotInfos.size() - 1; i++) {
			for (int j = 0; j < mDepotInfos.size() - 1 - i; j++) {
				if (mDepotInfos.get(j).getOrder() > mDepotInfos.get(j + 1)
						.getOrder()) {
					depotInfo mInfo = mDepotInfos.get(j);
					// The swap is built from add and remove. With [A, B] at j and j+1, add gives
					// [B, A, B], remove(j+1) gives [B, B], add(j+1, A) gives [B, A, B], and
					// remove(j+2) leaves [B, A]. The size is the same afterwards, so the loop
					// bounds stay valid.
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
	 * 立即支付
	 * 
	 * @param mOrderList
	 */
	private void bc_PayImmediately(orderList mOrderList, String type) {
		// type "1" sends orderId, ebcType and isUpdownBus. type "3" sends the charter order number
		// under the orderId key. Any other value sends only the type.
		Intent intent = new Intent(context, EOrderPaymentActivity.class);
		intent.putExtra("type", type);
		if ("1".equals(type)) {
			intent.putExtra("orderId", mOrderList.getOrderId());
			intent.putExtra("ebcType", mOrderList.getEbcType());
			intent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
		} else if ("3".equals(type)) {
			intent.putExtra("orderId", mOrderList.getOrderNo());
		}
		context.startActivity(intent);
	}

	/**
	 * 自助验票
	 * 
	 * @param mOrderList
	 */
	private void automaticTicket(orderList mOrderList) {
		// Sends both the order id and the order number, so the same screen works for both order
		// types.
		Intent intent = new Intent(context, EAutomaticTicketActivity.class);
		intent.putExtra("orderId", mOrderList.getOrderId());
		intent.putExtra("OrderNo", mOrderList.getOrderNo());
		intent.putExtra("ebcType", mOrderList.getEbcType());
		intent.putExtra("isUpdownBus", mOrderList.getIsUpdownBus());
		context.startActivity(intent);
	}

	/**
	 * 评价
	 * 
	 * @param mOrderList
	 */
	private void detailETicket(final orderList mOrderList, int type) {
		// 点击时查询检票情况，从而判断时候可以评价；
		if (type == 1) {
			// The server's guest list decides whether evaluation is allowed. If any guest's
			// isCheck is "080002", a toast says tickets must be checked first.
			RequestParams params = new RequestParams(
					"http://www.busorder.example/com/yxd/pris/kedolaopen/guest/detailETicket.action");
			params.addBodyParameter("orderId", mOrderList.getOrderId());
			params.addBodyParameter("ebcType", mOrderList.getEbcType());
			params.addBodyParameter("isUpdownBus", mOrderList.getIsUpdownBus());
			Net_Base.PostNet(context, params, true, new SuccessCallback() {
				@Override
				public void onSuccess(String result) {
					if ("onError".equals(result)) {
						ToastHelp.showToast(context.getResources().getString(
								R.string.net_erro));
					} else {
						JSONObject result1 = CommonMethod.analysisJSON(result);
						if (result1 != null) {
							List<guestList> mGuestLists = new ArrayList<guestList>();
							Gson gson = new Gson();
							try {
								mGuestLists = gson
										.fromJson(
												result1.getString("guestList"),
												new TypeToken<List<guestList>>() {
												}.getType());
								// Starts true, so an empty guest list lets the user go straight to
								// the evaluation page.
								Boolean YN_isCheck = true;
								for (int i = 0; i < mGuestLists.size(); i++) {
									if ("080002".equals(mGuestLists.get(i)
											.getIsCheck())) {
										YN_isCheck = false;
										break;
									}
								}
								if (YN_isCheck) {
									Intent intent = new Intent(context,
											EEvaluateActivity.class);
									intent.putExtra("orderList", mOrderList);
									context.startActivity(intent);
								} else {
									ToastHelp.showToast("检票成功以后才能评价哦！");
								}

							} catch (JSONException e) {
								e.printStackTrace();
								ToastHelp.showToast(context.getResources()
										.getString(R.string.net_erro1));
							}
						}
					}
				}
			});
		} else if (type == 2) {
			Intent intent = new Intent(context, EEvaluateActivity.class);
			intent.putExtra("orderList", mOrderList);
			context.startActivity(intent);
		}
	}

	/**
	 * 查看评价
	 * 
	 * @param mOrderList
	 */
	private void lookPj(orderList mOrderList) {
		Intent intent = new Intent(context, EvaluationListActivity.class);
		intent.putExtra("orderList", mOrderList);
		context.startActivity(intent);
	}

	/**
	 * 显示不同类型的车
	 * 
	 * @param type
	 */
	private void ToastShowType(String type) {
		// "1" is sent from the "052001" rows and "2" from the charter rows.
		if ("1".equals(type)) {
			ToastHelp.showToast("定制班线车票");
		} else if ("2".equals(type)) {
			ToastHelp.showToast("包车定制路线");
		} else {
			ToastHelp.showToast("传统班线车票");
		}
	}

	/**
	 * 退票须知
	 */
	private void refundNote(int type) {
		Intent intent = new Intent(context, CouponInstructionsActivity.class);
		// The int is passed through to CouponInstructionsActivity, and every call here passes 5.
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * 拨打电话
	 * 
	 * @param phone
	 */
	private void dialTelephone(String phone) {
		CommonMethod.callServicePhone(context, phone);
	}

	/**
	 * 包车取消订单
	 */
	private void bc_cancelorder(final String orderNo, final String rate,
			final int item) {
		// Called twice in the shown code: from the unpaid cancel button with rate null, and from
		// cancelorder_show with the server's rate. The rate is only added when
		// CommonMethod.judgmentString(rate) returns false.
		RequestParams params = new RequestParams(
				"http://www.busorder.example//com/yxd/pris/kedolaopen/buscharter/cancleBuscharterOrder.action");
		params.addBodyParameter("orderNo", orderNo);

		if (!CommonMethod.judgmentString(rate)) {
			params.addBodyParameter("rate", rate);
		}
		Net_Base.PostNet(context, params, true, new SuccessCallback() {
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					ToastHelp.showToast(context.getResources().getString(
							R.string.net_erro));
				} else {
					JSONObject result1 = CommonMethod.analysisJSON(result);
					if (result1 != null) {
						ToastHelp.showToast("订单取消成功");
						// Uses the same local status write and Refresh as cancelOrder, so the row
						// redraws without a reload.
						mLists.get(item).setOrderStatus("001002");
						Refresh();
					}
				}
			}
		});
	}

	/**
	 * 包车订单详情接口
	 */
	private void queryBuscharterOrderDetail(final String orderNo) {
		// The response is parsed whole into a queryBusCharterOrderListDetail, which is then handed
		// to the electronic-ticket screen.
		RequestParams params = new RequestParams(
				"http://www.busorder.example//com/yxd/pris/kedolaopen/buscharter/queryBusCharterOrderListDetail.action");
		params.addBodyParameter("orderNo", orderNo);
		Net_Base.PostNet(context, params, true, new SuccessCallback() {
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					ToastHelp.showToast("获取数据失败,请稍后再试！");
				} else {
					JSONObject result1 = CommonMethod.analysisJSON(result);
					if (result1 != null) {
						queryBusCharterOrderListDetail mBusCharterOrderListDetail = GsonUtil
								.parse(result1.toString(),
										queryBusCharterOrderListDetail.class);
						if (mBusCharterOrderListDetail != null) {
							Intent intent = new Intent(context,
									EElectronicTicketActivity.class);
							// type "1" tells EElectronicTicketActivity to read the charter detail
							// extra rather than "mOrderList".
							intent.putExtra("type", "1");
							intent.putExtra("mBusCharterOrderListDetail",
									mBusCharterOrderListDetail);
							context.startActivity(intent);
						} else {
							// Reached when GsonUtil.parse returns null for a response that
							// analysisJSON accepted.
							ToastHelp.showToast("获取数据异常,请重新尝试");
						}
					}

				}
			}
		});
	}

	/**
	 * 查询退票费率
	 * 
	 * @param OrderNo
	 * @param item
	 */
	private void queryRefundRate(final String OrderNo, final int item) {
		RequestParams params = new RequestParams(
				"http://www.busorder.example//com/yxd/pris/kedolaopen/buscharter/queryRefundRate.action");
		params.addBodyParameter("orderNo", OrderNo);
		Net_Base.PostNet(context, params, true, new SuccessCallback() {
			public void onSuccess(String result) {
				// If analysisJSON returns null, or "rate" is missing, no dialog appears, and the
				// missing key is only logged.
				JSONObject result1 = CommonMethod.analysisJSON(result);
				if (result1 != null) {
					String rate;
					try {
						rate = result1.getString("rate");
						cancelorder_show(OrderNo, rate, item);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 退票数据提示
	 * 
	 * @param orderNo
	 * @param rate
	 */

	private void cancelorder_show(final String orderNo, final String rate,
			final int item) {
		StringBuffer sBuffer = new StringBuffer();
		// The rate string is placed into the message as it comes from the server. For example,
		// rate "10" asks the user to confirm a 10% fee deduction.
		sBuffer.append("确定取消订单?已支付订单取消需扣取" + rate + "%的手续费");
		CommonMethod.showDialog(context, sBuffer.toString(), new backInfo() {
			public void back() {
				// Only reached when the user confirms, so a declined dialog sends nothing.
				bc_cancelorder(orderNo, rate, item);
			}
		});
	}
}
