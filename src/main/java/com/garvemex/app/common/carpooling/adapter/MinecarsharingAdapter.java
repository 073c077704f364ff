/*
 * Binds the user's own carpool orders into list rows, each showing pickup time, start and end
 * stops, deposit, estimated fare and a block that depends on state. The carpool state code picks
 * the status label and which of the countdown, order-time and explanation views are visible.
 * Tapping the explanation text opens CouponInstructionsActivity with type 5 through refundNote.
 * Rows are recycled through a ViewHolder kept in the view tag, so each bind must set visibility
 * again for whatever the row's previous use changed.
 */
package com.garvemex.app.common.carpooling.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.carpooling.bean.MineCarSharingOrder;

import java.util.List;

public class MinecarsharingAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference and read on every getView; the adapter never copies it, so changes appear
	 * after notifyDataSetChanged.
	 */
	private List<MineCarSharingOrder> mLists;

	public MinecarsharingAdapter(Context context,
			List<MineCarSharingOrder> lists) {
		this.context = context;
		mLists = lists;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public MineCarSharingOrder getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.minecarsharing_item,
					null);
			mHolder = new ViewHolder();
			mHolder.carsharing_item_predict_time = (TextView) convertView
					.findViewById(R.id.carsharing_item_predict_time);
			mHolder.carsharing_orderid_start = (TextView) convertView
					.findViewById(R.id.carsharing_orderid_start);
			mHolder.carsharing_orderid_end = (TextView) convertView
					.findViewById(R.id.carsharing_orderid_end);
			mHolder.carsharing_orderid_down_payment = (TextView) convertView
					.findViewById(R.id.carsharing_orderid_down_payment);
			mHolder.carsharing_orderid_predict_cost = (TextView) convertView
					.findViewById(R.id.carsharing_orderid_predict_cost);
			mHolder.carsharing_orderid_count_down = (TextView) convertView
					.findViewById(R.id.carsharing_orderid_count_down);
			mHolder.carsharing_orderid_state = (TextView) convertView
					.findViewById(R.id.carsharing_orderid_state);
			mHolder.carsharing_place_an_order_time = (TextView) convertView
					.findViewById(R.id.carsharing_place_an_order_time);
			mHolder.orderid_explain = (TextView) convertView
					.findViewById(R.id.orderid_explain);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The depart date must have at least 10 characters: substring(5, 10) on a yyyy-MM-dd value
		// keeps only MM-dd, and a shorter string throws StringIndexOutOfBoundsException.
		MineCarSharingOrder mMineCarSharingOrder = mLists.get(position);
		// 预计出发时间 yyyy-MM-dd
		mHolder.carsharing_item_predict_time.setText("预计上车时间  "
				+ mMineCarSharingOrder.getDepartDate().substring(5, 10) + " "
				+ mMineCarSharingOrder.getDepartTime());
		mHolder.carsharing_orderid_start.setText(mMineCarSharingOrder
				.getStartDepot());
		mHolder.carsharing_orderid_end.setText(mMineCarSharingOrder
				.getEndDepot());
		mHolder.carsharing_orderid_down_payment.setText(mMineCarSharingOrder
				.getDepositPrice());
		// The estimated fare is set and then made visible on every bind, so a recycled row that
		// the 238002 branch hid shows it again for other states.
		mHolder.carsharing_orderid_predict_cost.setText("¥" 	
				+ mMineCarSharingOrder.getPrice()+"(预估车费)");
		mHolder.carsharing_orderid_predict_cost.setVisibility(View.VISIBLE);
		// States 238001 and 238004 share the in-progress label, show the carpool deadline as the
		// countdown, and hide the order time and the explanation link.
		if (mMineCarSharingOrder.getCarPoolState().equals("238001")
				|| mMineCarSharingOrder.getCarPoolState().equals("238004")) {
			mHolder.carsharing_orderid_state.setText("拼车中>");
			mHolder.carsharing_orderid_count_down.setVisibility(View.VISIBLE);
			mHolder.carsharing_orderid_count_down.setText("拼车截止时间  "
					+ mMineCarSharingOrder.getCarpoolEndDate());
			mHolder.carsharing_place_an_order_time.setVisibility(View.GONE);
			mHolder.orderid_explain.setVisibility(View.GONE);
		}
		// State "238002" shows success with the order time. It also hides the predicted cost row,
		// which is shown for every other state.
		if (mMineCarSharingOrder.getCarPoolState().equals("238002")) {
			mHolder.carsharing_orderid_state.setText("拼车成功>");
			mHolder.carsharing_place_an_order_time.setVisibility(View.VISIBLE);
			mHolder.carsharing_place_an_order_time.setText("下单时间  "
					+ mMineCarSharingOrder.getCrDate().substring(0, 16));
			mHolder.orderid_explain.setVisibility(View.VISIBLE);
			mHolder.carsharing_orderid_count_down.setVisibility(View.GONE);
			mHolder.carsharing_orderid_predict_cost.setVisibility(View.GONE);
		}
		// State 238003 shows the failure label with the first 16 characters of the creation date,
		// so that string needs at least 16 characters. Unlike 238002, it keeps the estimated fare
		// visible.
		if (mMineCarSharingOrder.getCarPoolState().equals("238003")) {
			mHolder.carsharing_orderid_state.setText("拼车失败>");
			mHolder.carsharing_place_an_order_time.setVisibility(View.VISIBLE);
			mHolder.carsharing_place_an_order_time.setText("下单时间  "
					+ mMineCarSharingOrder.getCrDate().substring(0, 16));
			mHolder.orderid_explain.setVisibility(View.VISIBLE);
			mHolder.carsharing_orderid_count_down.setVisibility(View.GONE);
		}
		// A new listener replaces the previous one on every bind; it does not use the position, so
		// every row opens the same note.
		mHolder.orderid_explain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refundNote(5);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView carsharing_item_predict_time;
		TextView carsharing_orderid_start;
		TextView carsharing_orderid_end;
		TextView carsharing_orderid_down_payment;
		TextView carsharing_orderid_predict_cost;
		TextView carsharing_orderid_count_down;
		TextView carsharing_orderid_state;
		TextView orderid_explain;
		TextView carsharing_place_an_order_time;
	}

	// 拼车退款说明
	private void refundNote(int type) {
		// The type is passed as an int extra under the key "type"; the only caller here passes 5.
		Intent intent = new Intent(context, CouponInstructionsActivity.class);
		intent.putExtra("type", type);
		// FLAG_ACTIVITY_NEW_TASK lets the start succeed when the stored context is not an
		// Activity, such as an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
