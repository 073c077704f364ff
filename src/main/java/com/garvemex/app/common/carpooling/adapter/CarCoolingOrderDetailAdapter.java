/*
 * Backs an expandable list of the passengers on one carpool order. Each guest is a group row
 * showing name and ID number, and each group has exactly one child row with seat, fare and
 * insurance details. The guest list and the shared OrderDetail are set once in the constructor and
 * read on every bind, so child rows mix the guest's own ticket and insurance prices with the
 * order-wide price and pay status. Both row types reuse inflated views through holders stored in
 * the view tag.
 */
package com.garvemex.app.common.carpooling.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.carpooling.bean.CarpoolingGuest;
import com.garvemex.app.common.carpooling.bean.OrderDetail;

import java.util.ArrayList;

public class CarCoolingOrderDetailAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	private ArrayList<CarpoolingGuest> mList;
	private Activity mContext;
	/**
	 * Order-wide data shared by every child row: its price chooses between the actual and the
	 * estimated fare, and its pay status decides whether the insurance row shows.
	 */
	private OrderDetail orderDetail;

	public CarCoolingOrderDetailAdapter(Activity context,
                                        ArrayList<CarpoolingGuest> list, OrderDetail orderDetail) {
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mList = list;
		this.orderDetail = orderDetail;
	}

	@Override
	public int getGroupCount() {

		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Each guest has exactly one detail child, so the child position is always 0; getChild
		// ignores it and returns the same guest as getGroup.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return mList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			// Inflated without a parent, so the layout params declared on the XML root are not
			// applied; the holder caches both lookups so later binds of this row skip
			// findViewById.
			convertView = mInflater.inflate(R.layout.carpoolingorderdetailgroupitem, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_peopleid = (TextView) convertView.findViewById(R.id.tv_peopleid);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(mList.get(groupPosition).getGuestName());
		holder.tv_peopleid.setText(mList.get(groupPosition).getGuestPid());

		// The arrow on the right of the ID text follows the expanded state. setBounds with the
		// drawable's minimum size is required because setCompoundDrawables, unlike the
		// WithIntrinsicBounds variant, draws nothing without bounds.
		if (isExpanded) {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.wypc_zhankai2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_peopleid.setCompoundDrawables(null, null, drawable, null);
		} else {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.wypc_zhankai1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_peopleid.setCompoundDrawables(null, null, drawable, null);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(
					R.layout.carpoolingorderdetailchilditem, null);
			holder.tv_seat = (TextView) convertView
					.findViewById(R.id.tv_seat);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.tv_chefei = (TextView) convertView
					.findViewById(R.id.tv_chefei);
			holder.ll_baoxianmoney = (LinearLayout) convertView
					.findViewById(R.id.ll_baoxianmoney);
			holder.ll_seat = (LinearLayout) convertView
					.findViewById(R.id.ll_seat);
			holder.tv_baoxianmoney = (TextView) convertView
					.findViewById(R.id.tv_baoxianmoney);
			convertView.setTag(holder);
		} else {

			holder = (ChildViewHolder) convertView.getTag();
		}

		// A guest whose seat is an empty string gets the whole seat row hidden; equals is called
		// on the value, so getGuestSeat must not return null.
		if (mList.get(groupPosition).getGuestSeat().equals("")) {
			holder.ll_seat.setVisibility(View.GONE);
		} else {
			holder.ll_seat.setVisibility(View.VISIBLE);
			holder.tv_seat.setText(mList.get(groupPosition).getGuestSeat());
		}

		// A price that is neither "0" nor empty counts as a settled fare, so the row shows this
		// guest's own ticket price. Otherwise it shows the order-wide estimate, which is the same
		// for every guest. For example, price "0" gives the estimate label and "¥" plus
		// getReckonPrice.
		if (!orderDetail.getPrice().equals("0")
				&& !orderDetail.getPrice().equals("")) {
			holder.tv_chefei.setText("车费：");
			holder.tv_money
					.setText("¥" + mList.get(groupPosition).getTicketPrice());
		} else {
			holder.tv_chefei.setText("预估车费：");
			holder.tv_money
					.setText("¥" + orderDetail.getReckonPrice());
		}
		// Pay status 005001 hides the insurance row, and 005002 shows it with this guest's
		// insurance price; for any other status this step changes nothing.
		if (orderDetail.getPayStatus().equals("005001")) {
			holder.ll_baoxianmoney.setVisibility(View.GONE);
		} else if (orderDetail.getPayStatus().equals("005002")) {

			holder.ll_baoxianmoney.setVisibility(View.VISIBLE);
			holder.tv_baoxianmoney.setText("¥"
					+ mList.get(groupPosition).getInsurePrice());
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows only display details, so taps on them are not treated as selections.
		return false;
	}

	class GroupViewHolder {
		private TextView tv_name;
		private TextView tv_peopleid;
	}

	class ChildViewHolder {
		private TextView tv_money, tv_chefei, tv_baoxianmoney, tv_seat;
		private LinearLayout ll_baoxianmoney, ll_seat;
	}
}
