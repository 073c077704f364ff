/*
 * Shows recharge discount plans as tiles, each giving a month count and a discount scale, with one
 * tile highlighted as selected and a hot marker on six-month plans. The selection works as in the
 * amount adapter: mPosition, set through setClickPosition and 0 by default, is compared with each
 * position in getView. The selection changes only colors and which hot image is used. The item's
 * own fields decide the texts, and whether the marker and the month line are visible.
 */
package com.garvemex.app.common.refuelingcard.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.refuelingcard.bean.DiscountListBean;

import java.util.ArrayList;

public class RefuelingRechargeDiscountAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private Activity context;

	/**
	 * 集合数据源
	 */
	private ArrayList<DiscountListBean> mDiscountList;

	private int mPosition;

	public RefuelingRechargeDiscountAdapter(Activity context, ArrayList<DiscountListBean> list) {
		this.context = context;
		this.mDiscountList = list;
	}

	@Override
	public int getCount() {
		return mDiscountList.size();
	}

	@Override
	public DiscountListBean getItem(int position) {
		return mDiscountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.refueling_recharge_discount_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_month_message = (TextView) convertView
					.findViewById(R.id.tv_month_message);
			viewHolder.tv_discount = (TextView) convertView
					.findViewById(R.id.tv_discount);
			viewHolder.ll_discount = (RelativeLayout) convertView.findViewById(R.id.ll_discount);
			viewHolder.iv_month_hot = (ImageView)convertView.findViewById(R.id.iv_month_hot);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The selected style uses white text on the selected background. For a selected six-month
		// plan the hot image is hot_n, otherwise hot_y. Here getItem(mPosition) is the same item
		// as position, since the two are equal.
		if (mPosition == position) {
			viewHolder.ll_discount.setBackground(context.getResources().getDrawable(R.drawable.shape_recharge_discount_select_bg));
			viewHolder.tv_month_message.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.tv_discount.setTextColor(context.getResources().getColor(R.color.white));
			if (Double.parseDouble(getItem(mPosition).getMonthNum()) == 6){
				viewHolder.iv_month_hot.setImageResource(R.drawable.hot_n);
			}else {
				viewHolder.iv_month_hot.setImageResource(R.drawable.hot_y);
			}

		} else {
			viewHolder.ll_discount.setBackground(context.getResources().getDrawable(R.drawable.shape_recharge_discount_unselect_bg));
			viewHolder.tv_month_message.setTextColor(context.getResources().getColor(R.color.kq_666666));
			viewHolder.tv_discount.setTextColor(context.getResources().getColor(R.color.red));
			viewHolder.iv_month_hot.setImageResource(R.drawable.hot_y);
		}

		DiscountListBean item = getItem(position);
		// getScale and getMonthNum must parse as numbers; an empty, null or non-numeric value
		// makes parseDouble throw while the row is bound.
		double scale = Double.parseDouble(item.getScale());

		// The marker shows only when the month count equals exactly 6, so both "6" and "6.0"
		// qualify.
		if (Double.parseDouble(item.getMonthNum()) == 6){
			viewHolder.iv_month_hot.setVisibility(View.VISIBLE);
		}else {
			viewHolder.iv_month_hot.setVisibility(View.GONE);
		}

		// A scale of 10 or more counts as no plan discount: the tile shows the single-purchase
		// text and hides the month line. Below 10 the scale is printed as given, so scale "9.5"
		// with months "3" shows 9.5折+会员折扣 and 3个月.
		if (scale >= 10){
			viewHolder.tv_discount.setText("单次购买");
			viewHolder.tv_month_message.setVisibility(View.GONE);
			viewHolder.tv_month_message.setText("");
		}else {
			viewHolder.tv_discount.setText(item.getScale() + "折+会员折扣");
			viewHolder.tv_month_message.setText(item.getMonthNum() + "个月");
			viewHolder.tv_month_message.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * This only stores the index; the caller must have the list redraw before the new highlight
	 * appears.
	 */
	public void setClickPosition(int position) {
		this.mPosition = position;
	}

	class ViewHolder {
		TextView tv_discount, tv_month_message;
		RelativeLayout ll_discount;
		ImageView iv_month_hot;
	}

}
