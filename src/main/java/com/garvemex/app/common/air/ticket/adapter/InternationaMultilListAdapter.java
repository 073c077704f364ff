/*
 * Shows one row per international flight segment, with a route label, airline, date, weekday,
 * times and the day gap between departure and arrival. getView takes most fields from mList by
 * position. When the line type set through setLineType is "goAndBackInternational", the route text
 * instead comes from the first trip passed to setData, so that list must be set and non-empty
 * before the list draws.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.AirInternationalTicketBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

/**
 * Plain list adapter; item ids are the row positions.
 */
public class InternationaMultilListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<InternationalFlightListDetailBean> mList;
	private int index;
	//线路类型
	private String mLineType;
	//选择的行程
	private ArrayList<AirInternationalTicketBean> selectTripList;

	/**
	 * Keeps the caller's list by reference; the line type and the selected trips stay null until
	 * their setters run.
	 */
	public InternationaMultilListAdapter(ArrayList<InternationalFlightListDetailBean> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once per inflated row and cached in the tag for recycling.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.international_multi_list_item, null);
			//线路位置描述
			holder.tv_ic_air_postion = (TextView) convertView.findViewById(R.id.tv_ic_air_postion);
			holder.tv_start_text = (TextView) convertView.findViewById(R.id.tv_start_text);
			holder.tv_end_text = (TextView) convertView.findViewById(R.id.tv_end_text);
			holder.tv_air_name = (TextView) convertView.findViewById(R.id.tv_air_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
			holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
			holder.tv_air_addday = (TextView) convertView.findViewById(R.id.tv_air_addday);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// In round-trip mode every row shows "去" and the first selected trip's station names,
		// whatever its position.
		if (!TextUtils.isEmpty(mLineType) && "goAndBackInternational".equals(mLineType)) {
			holder.tv_ic_air_postion.setText("去");
			holder.tv_start_text.setText(selectTripList.get(0).getStartListBean().getDepotName() + " -- ");
			holder.tv_end_text.setText(selectTripList.get(0).getEndListBean().getDepotName());
		} else {
			holder.tv_start_text.setText(mList.get(position).getStartAddress() + " -- ");
			holder.tv_end_text.setText(mList.get(position).getEndAddress());
			// Other modes number rows from one, so position 0 shows "1" and the route comes from
			// the segment itself.
			holder.tv_ic_air_postion.setText(String.valueOf(position + 1));
		}
		//出发到到达相隔的天数
		String startDate = mList.get(position).getStartDate();
		String arrDate = mList.get(position).getArrDate();
		// The raw start and arrival date strings go straight to calculationIntervalDays, unlike
		// the domestic adapter, which formats epoch values first.
		holder.tv_air_addday.setText(commonUtils.calculationIntervalDays(startDate, arrDate));
		//航空公司
		holder.tv_air_name.setText("(" + mList.get(position).getAirWaysName() + ")");
		holder.tv_start_time.setText(mList.get(position).getStartTime() + " -- ");
		holder.tv_end_time.setText(mList.get(position).getArrTime());
		// The weekday and the MM-DD text both come from the same start date string, through
		// separate helpers.
		holder.tv_week.setText(commonUtils.getWeek1(mList.get(position).getStartDate()));
		String date = mList.get(position).getStartDate();
		// The date string is first turned into a time value by getDateToTime, then formatted as
		// month and day.
		holder.tv_date.setText(commonUtils.getTimeToMMDD(commonUtils.getDateToTime(date)));
		return convertView;
	}

	/**
	 * Call before the list draws; the mode is read on every getView.
	 */
	public void setLineType(String lineType) {
		this.mLineType = lineType;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Its first element supplies the round-trip route names; an empty list throws when a
	 * round-trip row is drawn.
	 */
	public void setData(ArrayList<AirInternationalTicketBean> selectTripList) {
		this.selectTripList = selectTripList;
	}

	private static class ViewHolder {
		/**
		 * 第几条航线
		 */
		TextView tv_ic_air_postion;
		/**
		 * 起点
		 */
		TextView tv_start_text;
		/**
		 * 终点
		 */
		TextView tv_end_text;
		/**
		 * 出发到到达的间隔天数
		 */
		TextView tv_air_addday;
		/**
		 * 航空公司
		 */
		TextView tv_air_name;
		/**
		 * 日期
		 */
		TextView tv_date;
		/**
		 * 星期几
		 */
		TextView tv_week;
		/**
		 * 出发时间
		 */
		TextView tv_start_time;
		/**
		 * 到达时间
		 */
		TextView tv_end_time;
	}
}
