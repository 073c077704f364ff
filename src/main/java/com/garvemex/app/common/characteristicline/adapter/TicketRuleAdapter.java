/*
 * Lists refund rules, one row per RuleBean, numbering rows from 1 and showing each rule's time
 * period and refund rate. Recycled rows are reused through a ViewHolder tag, and the last row gets
 * its own background drawable while every other row gets the white one.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.characteristicline.bean.RuleBean;

import java.util.List;

public class TicketRuleAdapter extends BaseAdapter {
	private List<RuleBean> mRefundRulesList;
	private Context mContext;

	public TicketRuleAdapter(Context context,List<RuleBean> mRefundRulesList){
		this.mContext = context;
		this.mRefundRulesList = mRefundRulesList;
	}

	@Override
	public int getCount() {
		return mRefundRulesList.size();
	}

	@Override
	public RuleBean getItem(int i) {
		return mRefundRulesList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_ticket_rule, null);
			holder.mTvNumber = (TextView) view.findViewById(R.id.tv_rule_number);
			holder.mTVTime = (TextView) view.findViewById(R.id.tv_rule_time);
			holder.mTVProportion = (TextView) view.findViewById(R.id.tv_rule_proportion);
			holder.ll_rule = (LinearLayout) view.findViewById(R.id.ll_rule);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Both branches set a background so that a recycled view that was last loses shape_rule;
		// with 3 rules, only i == 2 gets shape_rule.
		if (i == mRefundRulesList.size()-1){
			holder.ll_rule.setBackgroundResource(R.drawable.shape_rule);
		}else {
			holder.ll_rule.setBackgroundResource(R.drawable.shape_white);
		}
		// Numbers are 1-based, so i = 0 shows "1". String.valueOf keeps setText from treating the
		// int as a string resource id.
		holder.mTvNumber.setText(String.valueOf(i + 1));
		holder.mTVTime.setText(mRefundRulesList.get(i).getTimePeriod());
		holder.mTVProportion.setText(mRefundRulesList.get(i).getRefundRate());
		return view;
	}


	class ViewHolder {
		//序号
		TextView mTvNumber;
		//时间段
		TextView mTVTime;
		//退款比例
		TextView mTVProportion;
		//规则行背景
		LinearLayout ll_rule;

	}
}
