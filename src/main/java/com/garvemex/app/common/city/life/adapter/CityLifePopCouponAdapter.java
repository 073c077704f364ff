/*
 * Binds coupon beans to popup rows showing amount, message, name and validity, and marks the row
 * whose index equals the stored item. The background of each coupon depends on its two-level code.
 * The selection marker is redrawn only when rows are bound again after setItem.
 */
package com.garvemex.app.common.city.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.CouponListBean;

import java.util.ArrayList;

public class CityLifePopCouponAdapter extends BaseAdapter {
	private ArrayList<CouponListBean> filterTypeList;
	private Context mContext;
	/**
	 * Index of the selected row, compared with each position in getView; a value outside 0 to
	 * count-1, such as -1, marks no row.
	 */
	private int item;
	
	
	/**
	 * Returns the selected index, not a bean; getItem(int) below returns the bean at a position.
	 */
	public int getItem() {
		return item;
	}
	public void setItem(int item) {
		this.item = item;
	}
	public CityLifePopCouponAdapter(Context context,int item,
			ArrayList<CouponListBean> nearbyBusinessBeans) {
		super();
		this.filterTypeList = nearbyBusinessBeans;
		this.mContext = context;
		this.item=item;
	}
	@Override
	public int getCount() {
		return filterTypeList.size();
	}
	@Override
	public Object getItem(int position) {
		return filterTypeList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;
		if(convertView==null){
			viewHolder=new ViewHolder();
			view=View.inflate(mContext, R.layout.item_city_life_coupon_lv, null);
			viewHolder.tv_price=(TextView)view.findViewById(R.id.tv_price);
			viewHolder.tv_describe=(TextView) view.findViewById(R.id.tv_describe);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
			viewHolder.rl_coupon = (RelativeLayout) view.findViewById(R.id.rl_coupon);
			
			view.setTag(viewHolder);
		}else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		final CouponListBean productTypeBean = filterTypeList.get(position);
		viewHolder.tv_price.setText(productTypeBean.getAmount());
		viewHolder.tv_describe.setText(productTypeBean.getCouponMsg());
		viewHolder.tv_name.setText(productTypeBean.getCouponName());
		// Start and end of validity are joined with three spaces, as the bean gives them.
		viewHolder.tv_time.setText(productTypeBean.getUseStart()+"   "+productTypeBean.getUseEnd());
		
		// Code 002002 gets one background; every other value, null included, gets the other.
		if("002002".equals(productTypeBean.getCouponTwoCode())) {
			viewHolder.rl_coupon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_cssh_sj));
		}else {
			viewHolder.rl_coupon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_cssh_ty));
		}
		
		// Both branches set a background, so a recycled row never keeps a stale marker.
		if (item == position) {
			viewHolder.tv_name2.setBackground(mContext.getResources().getDrawable(R.drawable.e_zhifu_dx));
		} else {
			viewHolder.tv_name2.setBackground(mContext.getResources().getDrawable(R.drawable.e_zhifu_dx_1));
		}
		return view;
	}
	class ViewHolder {
		TextView tv_price,tv_describe,tv_name,tv_time,tv_name2;
		RelativeLayout rl_coupon;
	}
}
