/*
 * Lists PlaneBean entries as rows, each showing a yes or no label taken from the charge state, an
 * execution date and a money amount. getView inflates the row once, caches its three text views in
 * a ViewHolder, and rebinds them from the bean at each position. The constructor keeps the
 * caller's list itself, so the row count follows that list.
 */
package com.garvemex.app.common.refuelingcard.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.refuelingcard.bean.PlanListBean;

import java.util.ArrayList;

public class RefuelingRechargeRecordAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private Activity context;

	/**
	 * 集合数据源
	 */
	private ArrayList<PlanListBean.PlaneBean> mPlanList;

	public RefuelingRechargeRecordAdapter(Activity context, ArrayList<PlanListBean.PlaneBean> planList) {
		this.context = context;
		this.mPlanList = planList;
	}

	@Override
	public int getCount() {
		return mPlanList.size();
	}

	@Override
	public PlanListBean.PlaneBean getItem(int position) {
		return mPlanList.get(position);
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
					R.layout.refueling_recharge_record_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_yn = (TextView) convertView
					.findViewById(R.id.tv_yn);
			viewHolder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			viewHolder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		PlanListBean.PlaneBean planeBean = getItem(position);
		// Charge state "1" shows the yes text and "0" the no text. Any other value, including
		// null, sets no text on that view.
		if ("1".equals(planeBean.getChargeState())){
			viewHolder.tv_yn.setText("是");
		}else if ("0".equals(planeBean.getChargeState())){
			viewHolder.tv_yn.setText("否");
		}
		// The date string is shown without formatting. The amount gets a ¥ prefix, so money "50"
		// shows as ¥50.
		viewHolder.tv_time.setText(planeBean.getExcuteDate());
		viewHolder.tv_price.setText("¥"+planeBean.getMoney());

		return convertView;
	}

	class ViewHolder {
		TextView tv_yn, tv_time,tv_price;
	}

}
