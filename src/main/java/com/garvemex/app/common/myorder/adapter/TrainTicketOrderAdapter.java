/*
 * Binds a list of train ticket orders to list rows that show the route, times, run length, price,
 * passengers and a status label, plus action buttons chosen by the order's status code. getView
 * reuses recycled rows through a ViewHolder, resets the button row, fills in the fields, then maps
 * the status string through OrderStatus to pick the label colour, text and buttons. For an unpaid
 * order, the pay button opens the payment screen and the cancel button goes through
 * cancelTrainOrder. That method asks for confirmation, posts the cancel request and, on a parsed
 * reply, tells the registered OnItemReFreshListener which position to refresh. The isshow code can
 * hide the button row on every row.
 */
package com.garvemex.app.common.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.bean.TrainOrder;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;

import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 火车票订单列表
 */
public class TrainTicketOrderAdapter extends BaseAdapter {
	/**
	 * The caller's list reference is kept as is, so getCount, getItem and getView always read the
	 * caller's current contents.
	 */
	private List<TrainOrder> mLists;
	private Context context;
	/**
	 * Holds the status of the row bound most recently; each getView call overwrites it before
	 * switching on it.
	 */
	private OrderStatus status;
	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}
	/**
	 * Display mode code; when it equals "080001", getView hides every row's action bar after the
	 * status switch has run.
	 */
	private String isshow;
	public TrainTicketOrderAdapter(Context context, List<TrainOrder> mLists,String isshow) {
		this.context = context;
		this.mLists = mLists;
		this.isshow=isshow;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public TrainOrder getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so an ID follows the slot, not the order, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A row is inflated and its views are looked up only once; later binds fetch the same
		// ViewHolder from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.orderdetails_item,
					null);
			mHolder = new ViewHolder();
			mHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			mHolder.hcp_start = (TextView) convertView.findViewById(R.id.hcp_start);
			mHolder.hcp_end = (TextView) convertView.findViewById(R.id.hcp_end);
			mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			mHolder.hcp_start_time = (TextView) convertView.findViewById(R.id.hcp_start_time);
			mHolder.hcp_end_time = (TextView) convertView.findViewById(R.id.hcp_end_time);
			mHolder.hcp_cf_date = (TextView) convertView.findViewById(R.id.hcp_cf_date);
			mHolder.hcp_names = (TextView) convertView.findViewById(R.id.hcp_names);
			mHolder.rl_layout1 = (RelativeLayout)convertView.findViewById(R.id.rl_layout1);
			mHolder.bt1 = (TextView)convertView.findViewById(R.id.bt1);
			mHolder.bt2 = (TextView)convertView.findViewById(R.id.bt2);
			mHolder.tv_usetime = (TextView)convertView.findViewById(R.id.tv_usetime);
			mHolder.tv_shift_name = (TextView)convertView.findViewById(R.id.tv_shift_name);
			mHolder.line1 = (View)convertView.findViewById(R.id.line1);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		//初始化服务和取消按钮
		mHolder.rl_layout1.setVisibility(View.GONE);
		mHolder.bt1.setVisibility(View.GONE);
		mHolder.bt2.setVisibility(View.GONE);
		mHolder.bt1.setOnClickListener(null);
		mHolder.bt2.setOnClickListener(null);
		mHolder.line1.setVisibility(View.INVISIBLE);
		final TrainOrder mOrder = mLists.get(position);
		mHolder.hcp_start.setText(mOrder.getStartName());
		mHolder.hcp_end.setText(mOrder.getEndName());
		mHolder.tv_price.setText(context.getString(R.string.str_money,mOrder.getOrderPrice()));
		// Departure and arrival strings must be at least 16 characters, laid out as date, one
		// separator, then hour:minute; characters 11 to 16 give the clock time and 0 to 10 the
		// date. A shorter string throws StringIndexOutOfBoundsException.
		mHolder.hcp_start_time.setText(mOrder.getDepartureTime().substring(11, 16));
		mHolder.hcp_end_time.setText(mOrder.getArrivalTime().substring(11, 16));
		String date=mOrder.getDepartureTime().substring(0, 10);
		// Whole minutes between departure and arrival, passed to CommonMethod.Transformation for
		// display.
		String useTimeString =getRunTimeSpan(mOrder);
		mHolder.tv_usetime.setText(CommonMethod.Transformation(useTimeString));
		mHolder.tv_shift_name.setText(mOrder.getTrainNo());
		mHolder.hcp_cf_date.setText(context.getString(R.string.str_train_cf,date,commonUtils.getWeek1(date)));

		// getStatus never returns null; an empty or unknown code comes back as STATUS_000, so it
		// shows the same label as pre-processing.
		status = OrderStatus.getStatus(mOrder.getOrderStatus());
		switch (status) {
		case STATUS_000:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.ddyc));
			break;
		case STATUS_001:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.train_dfk));
			// getStatus maps only "001001" to STATUS_001, so this check holds whenever this case
			// runs and both buttons are shown.
			if("001001".equals(mOrder.getOrderStatus())){
				mHolder.rl_layout1.setVisibility(View.VISIBLE);
				mHolder.line1.setVisibility(View.VISIBLE);
				mHolder.bt1.setVisibility(View.VISIBLE);
				mHolder.bt2.setVisibility(View.VISIBLE);
				mHolder.bt2.setBackgroundResource(R.drawable.ic_order_refunds);
				mHolder.bt1.setBackgroundResource(R.drawable.ic_order_pay);
				mHolder.bt2.setText(context.getString(R.string.cancel_order_right));
				mHolder.bt1.setText(context.getResources().getString(R.string.sf_pay));
				mHolder.bt1.setTextColor(context.getResources().getColor(R.color.white));

			}

			// The listeners are attached whatever the check gives, but the buttons only respond
			// once they have been made visible above.
			mHolder.bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(context, EOrderPaymentActivity.class);
					intent.putExtra("orderId",mOrder.getOrderId());
					// The payment screen gets type "5" for regular orders and "6" for rebooked
					// ones; any other order type gets no type extra.
					if("220001".equals(mOrder.getOrderType())){//日常
						intent.putExtra("type","5");
					}else if("220002".equals(mOrder.getOrderType())){//改签
						intent.putExtra("type","6");
					}
					context.startActivity(intent);
				}
			});
			mHolder.bt2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The row position captured at bind time is the one reported back after a
					// successful cancel.
					cancelTrainOrder(mOrder.getOrderId(), position);
				}
			});
			break;
		case STATUS_002:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_333333));
			mHolder.tv_state.setText(context.getResources().getString(R.string.sfc_yqx));
			break;
		case STATUS_003:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.orderid_gpcg));
			// Shows both action buttons: bt1 labelled for rebooking with the refund background and
			// dark text, bt2 labelled for refund.
			mHolder.rl_layout1.setVisibility(View.VISIBLE);
			mHolder.line1.setVisibility(View.VISIBLE);
			mHolder.bt1.setVisibility(View.VISIBLE);
			mHolder.bt2.setVisibility(View.VISIBLE);
			mHolder.bt1.setBackgroundResource(R.drawable.ic_order_refunds);
			mHolder.bt1.setTextColor( context.getResources().getColor(R.color.kq_333333));
			mHolder.bt1.setText(context.getResources().getString(R.string.train_gq));
			mHolder.bt2.setText(context.getResources().getString(R.string.train_tp));
			break;
		case STATUS_004:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.orderid_gpcg1));
			break;
		case STATUS_005:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_333333));
			mHolder.tv_state.setText(context.getResources().getString(R.string.back_ticket));
			break;
		case STATUS_006:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.train_ygq));
			// Only bt1 is shown for an already rebooked order, labelled for refund; bt2 stays
			// hidden from the reset above.
			mHolder.rl_layout1.setVisibility(View.VISIBLE);
			mHolder.line1.setVisibility(View.VISIBLE);
			mHolder.bt1.setVisibility(View.VISIBLE);
			mHolder.bt1.setBackgroundResource(R.drawable.ic_order_refunds);
			mHolder.bt1.setTextColor( context.getResources().getColor(R.color.kq_333333));
			mHolder.bt1.setText(context.getResources().getString(R.string.train_tp));
			break;
		case STATUS_007:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.dcp));
			break;
		case STATUS_008:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.app_bf_tp));
			mHolder.rl_layout1.setVisibility(View.VISIBLE);
			mHolder.line1.setVisibility(View.VISIBLE);
			mHolder.bt1.setVisibility(View.VISIBLE);
			mHolder.bt2.setVisibility(View.VISIBLE);
			mHolder.bt1.setText(context.getResources().getString(R.string.train_gq));
			mHolder.bt2.setText(context.getResources().getString(R.string.train_tp));
			break;
		case STATUS_009:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.bfgq));
			mHolder.rl_layout1.setVisibility(View.VISIBLE);
			mHolder.line1.setVisibility(View.VISIBLE);
			mHolder.bt1.setVisibility(View.VISIBLE);
			mHolder.bt2.setVisibility(View.VISIBLE);
			mHolder.bt1.setText(context.getResources().getString(R.string.train_gq));
			mHolder.bt2.setText(context.getResources().getString(R.string.train_tp));
			break;
		case STATUS_010:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.qbgq));
			mHolder.rl_layout1.setVisibility(View.VISIBLE);
			mHolder.line1.setVisibility(View.VISIBLE);
			mHolder.bt1.setVisibility(View.VISIBLE);
			mHolder.bt1.setText(context.getResources().getString(R.string.train_tp));
			break;
		case STATUS_011:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.wzz));
			break;
			case STATUS_012:
				mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
				mHolder.tv_state.setText(context.getResources().getString(R.string.str_zzz2));
				break;
		case STATUS_014:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.ptz));
			break;
		default:
			mHolder.tv_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.tv_state.setText(context.getResources().getString(R.string.ddyc));
			break;
		}

		// Commas in the guest list are turned into spaces, so "A,B" displays as "A B"; if
		// CommonMethod.judgmentString accepts the string, the view's current text is left as it
		// is.
		String guestInfo=mOrder.getGuestInfo();
		if(!CommonMethod.judgmentString(guestInfo)){
			guestInfo=guestInfo.replace(",", " ");
			mHolder.hcp_names.setText(guestInfo);
		}
		// This has to come after the switch, since several status cases make the action bar
		// visible and would otherwise undo the hiding.
		if("080001".equals(isshow)){
			mHolder.rl_layout1.setVisibility(View.GONE);
			mHolder.line1.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	//取消日常票订单
	private void cancelTrainOrder(final String orderId , final int positon){
		// The request is built and sent only inside back(), which the confirmation dialog calls;
		// nothing is sent until the user confirms.
		CommonMethod.showDialog(context,
				"是否确定取消该订单！",
				new CommonMethod.backInfo() {
					@Override
					public void back() {
						RequestParams params = new RequestParams("http://www.train-service.example/com/yxd/pris/kedolaopen/trainticket/cancelTrainTicketOrder.action");
						params.addBodyParameter(
								"orderId", orderId);
						Net_Base.PostNet(context, params, true,new Net_Base.SuccessCallback() {
							@Override
							public void onSuccess(String result) {
								// Net_Base delivers the literal string "onError" when the request
								// fails, and that case gets the network error toast.
								if ("onError".equals(result))
									ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
								else {
									JSONObject result1 = CommonMethod.analysisJSON(result);
									// Success is judged only by CommonMethod.analysisJSON
									// returning a non-null object; its fields are not read here.
									if (result1 != null) {
										ToastHelp.showToast("取消成功");
										// Without a registered listener the toast still shows, but
										// this adapter neither removes nor reloads the row itself.
										if(null != mOnItemReFreshListener){
											mOnItemReFreshListener.onItemReFresh(positon);
										}
									}
								}
							}
						});
					}
				});
	}
	//运行时间
	private String getRunTimeSpan(TrainOrder bean) {
		// Both times go through CommonMethod.Turntime1 and must come back as numeric strings, or
		// parseLong throws NumberFormatException.
		long arrTime = Long.parseLong(CommonMethod.Turntime1(bean.getArrivalTime()));
		long departTime = Long.parseLong(CommonMethod.Turntime1(bean.getDepartureTime()));
		// The difference is divided by 60,000, so it is taken as milliseconds and turned into
		// whole minutes, rounded toward zero; for example, 9,000,000 gives "150". An arrival
		// earlier than the departure gives a negative number.
		String timeSpan = String.valueOf((arrTime - departTime) / (60 * 1000));
		return timeSpan;
	}

	/**
	 * Caches the row's child views so that rebinding a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView tv_state,hcp_names, hcp_start, hcp_end, tv_price, hcp_start_time, hcp_end_time, hcp_cf_date,tv_usetime,tv_shift_name;
		RelativeLayout rl_layout1;
		TextView bt1,bt2;
		View line1;
	}
	/**
	 * Receives the position of a row whose order was cancelled, so the owner can reload or update
	 * the list.
	 */
	private TrainTicketOrderAdapter.OnItemReFreshListener mOnItemReFreshListener;

	public void setOnItemReFreshListener (TrainTicketOrderAdapter.OnItemReFreshListener listener) {
		mOnItemReFreshListener = listener;
	}

	public TrainTicketOrderAdapter.OnItemReFreshListener getmOnItemReFreshLinstener() {
		return mOnItemReFreshListener;
	}

	/**
	 * Implemented by the list's owner; onItemReFresh is called on the request's success callback
	 * with the bound position.
	 */
	public interface OnItemReFreshListener {
		void onItemReFresh(int position);
	}
	/**
	 * Maps the server's six-digit order status codes to constants; a code missing here, such as
	 * "001013", falls back to STATUS_000 in getStatus.
	 */
	private enum OrderStatus {
		STATUS_000("001000"), //订单预处理
		STATUS_001("001001"), //待付款
		STATUS_002("001002"), //未付款取消（已取消）
		STATUS_003("001003"), //已付款出票成功（已付款，待成团|退票）
		STATUS_004("001004"), //已付款出票成功（出票已成功，待指派）
		STATUS_005("001005"), //出票成功,指派成功
		STATUS_006("001006"), //改签退票已付款（已改签）
		STATUS_007("001007"), //待出票
		STATUS_008("001008"), //部分改签退票的已付款
		STATUS_009("001009"), //部分已付款（部分改签）
		STATUS_010("001010"), //全部已付款（全部改签）
		STATUS_011("001011"), //已付款，待成团-网售方
		STATUS_012("001012"), //已付款，支付中-网售方
		STATUS_014("001014"); //已付款，票务分销平台待出票-网售方


		private String status;

		private OrderStatus(String status) {
			this.status = status;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		/**
		 * Compares the code against each constant in turn and returns the first match. Null, empty
		 * and unmatched codes all return STATUS_000, so callers never have to handle null; for
		 * example, "001006" returns STATUS_006 and "999999" returns STATUS_000.
		 */
		public static OrderStatus getStatus(final String status) {
			if (TextUtils.isEmpty(status)) return OrderStatus.STATUS_000;

			if (status.equals(OrderStatus.STATUS_000.getStatus())) return OrderStatus.STATUS_000;
			if (status.equals(OrderStatus.STATUS_001.getStatus())) return OrderStatus.STATUS_001;
			if (status.equals(OrderStatus.STATUS_002.getStatus())) return OrderStatus.STATUS_002;
			if (status.equals(OrderStatus.STATUS_003.getStatus())) return OrderStatus.STATUS_003;
			if (status.equals(OrderStatus.STATUS_004.getStatus())) return OrderStatus.STATUS_004;
			if (status.equals(OrderStatus.STATUS_005.getStatus())) return OrderStatus.STATUS_005;
			if (status.equals(OrderStatus.STATUS_006.getStatus())) return OrderStatus.STATUS_006;
			if (status.equals(OrderStatus.STATUS_007.getStatus())) return OrderStatus.STATUS_007;
			if (status.equals(OrderStatus.STATUS_008.getStatus())) return OrderStatus.STATUS_008;
			if (status.equals(OrderStatus.STATUS_009.getStatus())) return OrderStatus.STATUS_009;
			if (status.equals(OrderStatus.STATUS_010.getStatus())) return OrderStatus.STATUS_010;
			if (status.equals(OrderStatus.STATUS_011.getStatus())) return OrderStatus.STATUS_011;
			if (status.equals(OrderStatus.STATUS_012.getStatus())) return OrderStatus.STATUS_012;
			if (status.equals(OrderStatus.STATUS_014.getStatus())) return OrderStatus.STATUS_014;
			return OrderStatus.STATUS_000;
		}
	}
}
