/*
 * Binds filter options to grid cells that show each option's code value, with the cell whose index
 * equals item drawn in a highlight colour. The selection index is set in the constructor or by
 * setItem. It takes effect when rows are bound again.
 */
package com.garvemex.app.common.city.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.city.life.bean.NearbyBusinessBean;

import java.util.ArrayList;

public class CityLifePopFilterAdapter extends BaseAdapter {
	private ArrayList<NearbyBusinessBean> filterTypeList;
	private Context mContext;
	/**
	 * Index of the highlighted cell; any value outside the list's range highlights none.
	 */
	private int item;
	
	
	/**
	 * Returns the highlighted index, while getItem(int) returns the bean at a position.
	 */
	public int getItem() {
		return item;
	}
	public void setItem(int item) {
		this.item = item;
	}
	public CityLifePopFilterAdapter(Context context,int item,
			ArrayList<NearbyBusinessBean> nearbyBusinessBeans) {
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
			view=View.inflate(mContext, R.layout.item_city_life_near_gv, null);
			viewHolder.tv_sf_select=(TextView) view.findViewById(R.id.tv_sf_select);
			view.setTag(viewHolder);
		}else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		final NearbyBusinessBean productTypeBean = filterTypeList.get(position);
		viewHolder.tv_sf_select.setText(productTypeBean.getCodeValue());
		// Text colour is set in both branches so a recycled cell cannot keep the previous
		// highlight.
		if (item == position) {
			viewHolder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.kq_ffb400));
		} else {
			viewHolder.tv_sf_select.setTextColor(mContext.getResources().getColor(R.color.my_yue1));
		}
		return view;
	}
	class ViewHolder {
		TextView tv_sf_select;
	}
}
