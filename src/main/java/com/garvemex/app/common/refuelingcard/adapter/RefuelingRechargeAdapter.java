/*
 * Shows recharge amount choices as price tiles and highlights one as selected. The selected index
 * lives in mPosition, which the caller sets through setClickPosition. getView compares each
 * position with it to choose the red selected style or the grey unselected one.
 */
package com.garvemex.app.common.refuelingcard.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.refuelingcard.bean.MoneyListBean;

import java.util.ArrayList;

public class RefuelingRechargeAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private Activity context;

	/**
	 * 集合数据源
	 */
	private ArrayList<MoneyListBean> mMoneyList;

	/**
	 * This defaults to 0, so the first tile is highlighted until setClickPosition is called.
	 */
	private int mPosition;

	public RefuelingRechargeAdapter(Activity context, ArrayList<MoneyListBean> list) {
		this.context = context;
		this.mMoneyList = list;
	}

	@Override
	public int getCount() {
		return mMoneyList.size();
	}

	@Override
	public MoneyListBean getItem(int position) {
		return mMoneyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * setBackground(Drawable) needs API 16, which this annotation declares.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.refueling_recharge_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the background and the text color, so a recycled tile drops the
		// highlight it had at its previous position.
		if (mPosition == position) {
			viewHolder.tv_price.setBackground(context.getResources().getDrawable(R.drawable.shape_recharge_select_bg));
			viewHolder.tv_price.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			viewHolder.tv_price.setBackground(context.getResources().getDrawable(R.drawable.shape_recharge_unselect_bg));
			viewHolder.tv_price.setTextColor(context.getResources().getColor(
					R.color.kq_999999));
		}
		String moneyValue = getItem(position).getMoneyValue();
		// An empty or null amount clears the text. Otherwise the amount gets a ¥ prefix, so "100"
		// shows as ¥100.
		if (!TextUtils.isEmpty(moneyValue)){
			viewHolder.tv_price.setText("¥"+moneyValue);
		}else {
			viewHolder.tv_price.setText("");
		}

		return convertView;
	}

	/**
	 * This only stores the index. Tiles restyle the next time the list calls getView, for example
	 * after notifyDataSetChanged.
	 */
	public void setClickPosition(int position) {
		this.mPosition = position;
	}

	class ViewHolder {
		TextView tv_price;
	}

}
