/*
 * Lists nearby drivers. Each row shows nickname, car brand, star rating, completed order count,
 * departure date and time, start and end addresses, and the block value formatted by sfc_cf_num1.
 * For staff type H06001 it also shows an extra label. Tapping a row's accept text starts
 * InvitationOrderActivity with that row's NearDriverInfo under the extra key "mInfo".
 */
package com.garvemex.app.common.freeride.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.freeride.activity.InvitationOrderActivity;
import com.garvemex.app.common.freeride.bean.NearDriverInfo;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class NearDriversAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NearDriverInfo> mList;
	/**
	 * Fetched once in the constructor and reused by each getView for format strings.
	 */
	private Resources mResource;
	
	public NearDriversAdapter(Context context, ArrayList<NearDriverInfo> list) {
		super();
		this.context = context;
		this.mResource = context.getResources();
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public NearDriverInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated only when no recycled view is offered; the holder saved in the tag skips
			// the lookups afterwards.
			convertView = View.inflate(context, R.layout.item_near_drivers,
					null);
			holder.tv_sf_jie_dan = (TextView) convertView.findViewById(R.id.tv_sf_jie_dan);
			holder.tv_sf_near_drivers = (TextView) convertView.findViewById(R.id.tv_sf_near_drivers);
			holder.tv_sf_car_type = (TextView) convertView.findViewById(R.id.tv_sf_car_type);
			holder.sf_rb_srcoe = (RatingBar) convertView.findViewById(R.id.sf_rb_srcoe);
			holder.tv_sf_company_driver = (TextView) convertView.findViewById(R.id.tv_sf_company_driver);
			holder.tv_sf_get_order_number = (TextView) convertView.findViewById(R.id.tv_sf_get_order_number);
			holder.tv_sf_near_start_date = (TextView) convertView.findViewById(R.id.tv_sf_near_start_date);
			holder.tv_sf_start_number = (TextView) convertView.findViewById(R.id.tv_sf_start_number);
			holder.tv_sf_near_start_site = (TextView) convertView.findViewById(R.id.tv_sf_near_start_site);
			holder.tv_sf_near_end_site = (TextView) convertView.findViewById(R.id.tv_sf_near_end_site);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_sf_near_drivers.setText(mList.get(position).getNickname());
		// 车型
		holder.tv_sf_car_type.setText(mList.get(position).getBrandName());
		// The score is parsed without a guard, so a null score throws NullPointerException and a
		// non-numeric one throws NumberFormatException.
		holder.sf_rb_srcoe.setRating(Float.parseFloat(mList.get(position).getScore()));
		// 成功接单
		holder.tv_sf_get_order_number.setText(mResource.getString(R.string.invite_driver_order_count, mList.get(position).getOrderNum()));
		// 出发时间
		String strDate = CommonMethod.timeTurn(mList.get(position).getDepartDate());
		// Expects a converted time of at least 16 characters. The first ten go to getToday1 as the
		// date, and characters 11 to 15 are shown as the time.
		String date = strDate.substring(0, 10);
		String Today = commonUtils.getToday1(date);
		String time = strDate.substring(11, 16);
		holder.tv_sf_near_start_date.setText(mResource.getString(R.string.sfc_cf_time,Today,time));
		// 出发地
		holder.tv_sf_near_start_site.setText(mList.get(position).getStartAddress());
		// 目的地
		holder.tv_sf_near_end_site.setText(mList.get(position).getArrAddress());
		// 班次号
		holder.tv_sf_start_number.setText(mResource.getString(R.string.sfc_cf_num1,mList.get(position).getBlock()));
		
		// 如果是“公司班线”，则显示这一句话
		String staffType = mList.get(position).getStaffType();
		// Both branches set visibility because views are recycled; a label made visible for one
		// driver would otherwise stay for the next.
		if("H06001".equals(staffType)){
			holder.tv_sf_company_driver.setVisibility(View.VISIBLE);
		}else{
			holder.tv_sf_company_driver.setVisibility(View.GONE);
		}
		
		
		/*
		 * 点击接单
		 */
		holder.tv_sf_jie_dan.setOnClickListener(new View.OnClickListener() {
            // Reads mList.get(position) when tapped, not when bound, so it uses whatever the list
            // holds at that index at click time.
            public void onClick(View v) {
				requestDriverAccept(mList.get(position));
            }
		});
		return convertView;
	}


	/**
	 * This putExtra overload needs NearDriverInfo to be Serializable or Parcelable.
	 */
	private void requestDriverAccept(NearDriverInfo mInfo) {
		Intent intent = new Intent(context, InvitationOrderActivity.class);
		intent.putExtra("mInfo", mInfo);
		context.startActivity(intent);
		
	}


	/**
	 * Caches the row's child views so recycled rows are rebound without new lookups.
	 */
	class ViewHolder {
		TextView tv_sf_jie_dan; // 接单
		TextView tv_sf_near_drivers; // 司机姓名
		TextView tv_sf_company_driver; // 公司班线
		TextView tv_sf_get_order_number;//司机接单数
		TextView tv_sf_car_type; // 车型
		RatingBar sf_rb_srcoe; // 评分
		TextView tv_sf_near_start_date; // 出发时间段
		TextView tv_sf_start_number; // 班次号
		TextView tv_sf_near_start_site; // 出发地
		TextView tv_sf_near_end_site; // 目的地

	}

}
