/*
 * Binds a caller-owned list of RecommendedAwardsBean entries to minera_flow_list rows, the layout
 * the mining flow list uses. Its tv_title carries the masked name, tv_time the formatted phone and
 * tv_price the signed amount. Recycled rows reuse the ViewHolder in their tag.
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
import com.garvemex.app.common.enjoy.tour.chain.bean.RecommendedAwardsBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

/**
 * Rows of the recommended award list: member name, phone and amount, with the same layout and
 * masking rules as RecommendedAwardPassListAdapter.
 */
public class RecommendedAwardsListAdapter extends BaseAdapter {

	/**
	 * Kept by reference; changes by the caller show only after notifyDataSetChanged.
	 */
	private ArrayList<RecommendedAwardsBean> mChainList;
	private Context context;

	public RecommendedAwardsListAdapter(Context context, ArrayList<RecommendedAwardsBean> mChainList) {
		super();
		this.context = context;
		this.mChainList = mChainList;
	}

	@Override
	public int getCount() {
		return mChainList.size();
	}

	@Override
	public RecommendedAwardsBean getItem(int position) {
		// Returns the bean itself, typed as RecommendedAwardsBean, so callers need no cast.
		return mChainList.get(position);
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
			// The holder set as tag in the inflate branch is read back here, so no lookups happen
			// for a recycled row.
			holder = (ViewHolder) convertView.getTag();
		}

		String name = mChainList.get(position).getName();//会员名
		String phone = mChainList.get(position).getPhone();//手机号
		// The first character becomes "*", so "李四" shows "*四". Single-character names stay as they
		// are, and an empty name clears the field for recycled rows.
		if(!TextUtils.isEmpty(name)){
			if(name.length()>1){
				// substring(1, name.length()) keeps everything after the first character, so a
				// three-character name keeps its last two.
				holder.tv_title.setText("*" + name.substring(1, name.length()));
			}else {
				holder.tv_title.setText(name);
			}
		}else {
			holder.tv_title.setText("");
		}
		// An empty phone leaves tv_time as it was. Otherwise the phone is formatted by
		// commonUtils.getPhoneNumber.
		if(!TextUtils.isEmpty(phone)){
			holder.tv_time.setText(commonUtils.getPhoneNumber(phone));
		}
		// The amount gets a "+" prefix, so "8" shows "+8". An empty value clears the field.
		if(!TextUtils.isEmpty(mChainList.get(position).getNum())){
			holder.tv_price.setText("+" + mChainList.get(position).getNum());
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
