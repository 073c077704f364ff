/*
 * Lists beans with a masked member name, a formatted phone number and a plus-prefixed pay amount,
 * one row per bean in the list given to the constructor. getItem returns the bean itself, so click
 * handlers can read the row's data directly. Rows reuse their inflated views through a ViewHolder
 * stored in the view tag.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.LevelOfTheForeheadBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class LevelOfTheForeheadListAdapter extends BaseAdapter {

	private ArrayList<LevelOfTheForeheadBean> mOrderList;
	private Context context;

	public LevelOfTheForeheadListAdapter(Context context, ArrayList<LevelOfTheForeheadBean> mOrderList) {
		super();
		this.context = context;
		this.mOrderList = mOrderList;
	}

	@Override
	public int getCount() {
		return mOrderList.size();
	}

	@Override
	public LevelOfTheForeheadBean getItem(int position) {
		return mOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.minera_flow_list, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String trueName = mOrderList.get(position).getTrueName();//会员名
		String phone = mOrderList.get(position).getPhone();//手机号
		// Names longer than one character have their first character replaced by an asterisk, so
		// "abc" shows as "*bc". A one-character name is shown as it is, and an empty or null name
		// clears the title.
		if(!TextUtils.isEmpty(trueName)){
			if(trueName.length()>1){
				holder.tv_title.setText("*" + trueName.substring(1, trueName.length()));
			}else {
				holder.tv_title.setText(trueName);
			}
		}else {
			holder.tv_title.setText("");
		}
		if(!TextUtils.isEmpty(phone)){
			// The phone is passed to commonUtils.getPhoneNumber only when it is non-empty, so that
			// helper never receives null or an empty string from here.
			holder.tv_time.setText(commonUtils.getPhoneNumber(phone));
		}
		// A pay amount of "25" shows as "+25"; an empty or null amount clears the field instead of
		// showing a lone plus sign.
		if(!TextUtils.isEmpty(mOrderList.get(position).getPayMoney())){
			holder.tv_price.setText("+" + mOrderList.get(position).getPayMoney());
		}else {
			holder.tv_price.setText("");
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_price;
		TextView tv_title;
		TextView tv_time;
	}
}
