/*
 * Feeds a list view with station ticket orders. Each row shows the start and end depot, a trimmed
 * departure time, the price, the passenger names, and a status label whose text and color come
 * from CommonMethod.orderStatus. Rows are inflated once and then recycled, with a ViewHolder kept
 * in the view's tag so that rebinding skips the child lookups. Only status 1 shows the pay button,
 * its divider and layout_bzC. Tapping the button opens EOrderPaymentActivity for that order with
 * type "2".
 */
package com.garvemex.app.common.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.bean.orderList;

import java.util.List;

public class StationTicketAdapter extends BaseAdapter {
	private Context context;
	private List<orderList> mLists;
    private Resources mResources;
	public StationTicketAdapter(Context context, List<orderList> mLists) {
		this.context = context;
		this.mLists = mLists;
		mResources=this.context.getResources();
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
		// The id is the row position itself, so an id does not stay with an order when items are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A null convertView means there is no recycled row, so the layout is inflated and each
		// child is looked up once. The holder is stored as the tag, and the else branch only reads
		// it back.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.stationticket_item, null);
			mHolder.e_item_orderid_time1=(TextView) convertView.findViewById(R.id.e_item_orderid_time1);
			mHolder.e_orderid_price1=(TextView) convertView.findViewById(R.id.e_orderid_price1);
			mHolder.e_orderid_start1=(TextView) convertView.findViewById(R.id.e_orderid_start1);
			mHolder.e_orderid_end1=(TextView) convertView.findViewById(R.id.e_orderid_end1);
			mHolder.tv_order_status=(TextView) convertView.findViewById(R.id.tv_order_status);
			mHolder.orderid_go_to_pay=(TextView) convertView.findViewById(R.id.orderid_go_to_pay);
			mHolder.passenger_name=(TextView) convertView.findViewById(R.id.passenger_name);
			mHolder.tv_cancel=(TextView) convertView.findViewById(R.id.tv_cancel);
			mHolder.layout_bzC=(RelativeLayout) convertView.findViewById(R.id.layout_bzC);
			mHolder.bottom_divider_line=(View) convertView.findViewById(R.id.bottom_divider_line);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		final orderList mOrderList = mLists.get(position);
		mHolder.e_orderid_start1.setText(mOrderList.getStartDepot());
		mHolder.e_orderid_end1.setText(mOrderList.getEndDepot());
		// Keeps characters 5 through 15 of the timeTurn result, eleven characters in all. If the
		// converted string is too short or any exception is thrown, the label is still set with an
		// empty time, so a recycled row does not keep the previous order's time.
		try {
			mHolder.e_item_orderid_time1.
					setText(mResources.getString(R.string.depart_time, CommonMethod.timeTurn(mOrderList.getDepartTime()).substring(5, 16)));
		} catch (Exception e) {
			mHolder.e_item_orderid_time1.setText(mResources.getString(R.string.depart_time, ""));
		}
		mHolder.e_orderid_price1.setText(mResources.getString(R.string.price_unit1, mOrderList.getPrice()));
		// Both branches make the name visible. When judgmentString accepts the raw name, the text
		// is cleared; otherwise commas become spaces, so a,b shows as a b.
		if(CommonMethod.judgmentString(mOrderList.getTrueName())) {
			mHolder.passenger_name.setVisibility(View.VISIBLE);
			mHolder.passenger_name.setText("");
		}
		else {
			mHolder.passenger_name.setVisibility(View.VISIBLE);
			mHolder.passenger_name.setText(mOrderList.getTrueName().replace(",", " ") );
		}
		
		//底部分割线 去支付按钮
		mHolder.bottom_divider_line.setVisibility(View.GONE);
		// The pay controls are hidden before the status switch because a recycled row may still
		// show them from an earlier status-1 order. Only case 1 turns them back on.
		mHolder.orderid_go_to_pay.setVisibility(View.GONE);
		mHolder.layout_bzC.setVisibility(View.GONE);
		int x = CommonMethod.orderStatus(mOrderList.getOrderStatus());
		// Statuses 1 to 8 each set a label and one of two colors. Any other value leaves the label
		// text and color as they were.
		switch (x) {
		case 1://待支付
			mHolder.tv_order_status.setText(mResources.getString(R.string.train_dfk));
			mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			mHolder.bottom_divider_line.setVisibility(View.VISIBLE);
			mHolder.orderid_go_to_pay.setVisibility(View.VISIBLE);
			mHolder.layout_bzC.setVisibility(View.VISIBLE);
			break;
		case 2://已取消
			mHolder.tv_order_status.setText(mResources.getString(R.string.Has_been_cancelled));
			mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
			break;
		case 3:
			mHolder.tv_order_status.setText(mResources.getString(R.string.orderid_gpcg));
			mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			break;
		case 4:
			mHolder.tv_order_status.setText(mResources.getString(R.string.orderid_gpcg1));
			mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
			break;
		case 5://已退票
			mHolder.tv_order_status.setText(mResources.getString(R.string.train_ytp));
			mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
			break;
		case 6://已改签
			mHolder.tv_order_status.setText(mResources.getString(R.string.train_ygq));
			mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			break;
		case 7://待出票
			mHolder.tv_order_status.setText(mResources.getString(R.string.ddcp));
			mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			break;
		case 8:
			mHolder.tv_order_status.setText(mResources.getString(R.string.app_bf_tp));
			mHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
			break;

		default:
			break;
		}
		// 立即支付
		mHolder.orderid_go_to_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The listener is replaced on every bind and captures this row's order, so a
				// recycled row pays for the order it now shows.
				PayImmediately(mOrderList.getOrderNo(),"2");
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		TextView e_item_orderid_time1,e_orderid_price1,e_orderid_start1,e_orderid_end1,
		tv_order_status,orderid_go_to_pay,passenger_name,tv_cancel;
		View bottom_divider_line;
		RelativeLayout layout_bzC;
	}
	
	/**
	 * 立即支付
	 */
	private void PayImmediately(String orderId,String type) {
		Intent intent = new Intent(context, EOrderPaymentActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
}
