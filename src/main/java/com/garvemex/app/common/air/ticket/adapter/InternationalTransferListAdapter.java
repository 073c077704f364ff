/*
 * Shows each leg of a multi-leg international flight as one row of
 * flight_international_transfer_item, taking the leg from mList and the transfer city and wait
 * time at the same index from transferList. getView reuses rows through a GroupViewHolder kept as
 * the view tag, then fills in dates, times, airports, the first stop-over and the flight details.
 * The type string decides whether the expand icon shows and which bean fields supply the airline
 * and cabin text. A tap on the expand icon passes the row position to the delItem given to the
 * constructor. setDatas replaces mList only; transferList stays the one passed in.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

/**
 * 航班信息列表（带中转）的adapter
 * 
 */
public class InternationalTransferListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<InternationalFlightListDetailBean> mList;
	private View.OnClickListener onClickListener;
	/**
	 * Null shows the expand icon; any other value hides it, except "5", which shows it again
	 * further down getView.
	 */
	private String type;
	/**
	 * Gets the row position when the expand icon is tapped; if it is null, taps do nothing.
	 */
	private delItem mItem;
	private View.OnClickListener onIvClickListener;
	/**
	 * Read at the same position as mList, so it must hold at least as many entries as mList, or
	 * getView throws IndexOutOfBoundsException.
	 */
	private ArrayList<InternationalFlightListDetailBean> transferList;
	public InternationalTransferListAdapter(Context mContext, String type,
			ArrayList<InternationalFlightListDetailBean> mList,ArrayList<InternationalFlightListDetailBean> transferList,delItem mItem) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.mItem = mItem;
		this.type = type;
		this.transferList = transferList;
	}

	@Override
	public int getCount() {
		// The row count comes only from mList.
		return mList.size();
	}

	@Override
	public InternationalFlightListDetailBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// 第一项为类型0，其余为类型1
		return position != 0 ? 1 : position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final GroupViewHolder holder;

		// Views are inflated and looked up only for a new row; a recycled row gets its holder back
		// from the tag set below.
		if (convertView == null) {

			holder = new GroupViewHolder();

			convertView = View.inflate(mContext,
					R.layout.flight_international_transfer_item, null);
			holder.tv_air_turnName = (TextView)convertView.findViewById(R.id.tv_air_turnName);
			holder.tv_air_turnjuli = (TextView)convertView.findViewById(R.id.tv_air_turnjuli);
			holder.rl_ic_trun_flight = (RelativeLayout) convertView
					.findViewById(R.id.rl_ic_trun_flight);
			holder.rl_select_trun_air = (RelativeLayout) convertView
					.findViewById(R.id.rl_select_trun_air);
			holder.tv_turn_date_time = (TextView) convertView
					.findViewById(R.id.tv_turn_date_time);
			holder.tv_turn_date_time2 = (TextView) convertView
					.findViewById(R.id.tv_turn_date_time2);
			holder.tv_turn_start_time = (TextView) convertView
					.findViewById(R.id.tv_turn_start_time);
			holder.tv_turn_end_time = (TextView) convertView
					.findViewById(R.id.tv_turn_end_time);
			holder.tv_turn_fly_time = (TextView) convertView
					.findViewById(R.id.tv_turn_fly_time);
			holder.tv_turn_airport_name = (TextView) convertView
					.findViewById(R.id.tv_turn_airport_name);
			holder.tv_turn_airport_name1 = (TextView) convertView
					.findViewById(R.id.tv_turn_airport_name1);
			holder.iv_air_company_type2 = (ImageView) convertView
					.findViewById(R.id.iv_air_company_type2);
			holder.tv_air_name1 = (TextView) convertView
					.findViewById(R.id.tv_air_name1);//航班公司
			holder.tv_air_code1 = (TextView) convertView
					.findViewById(R.id.tv_air_code1);// 航班号
			holder.tv_air_type2 = (TextView) convertView
					.findViewById(R.id.tv_air_type2);// 机型
			holder.iv_air_unfold1 = (ImageView) convertView
					.findViewById(R.id.iv_air_unfold2);
			holder.iv_ic_order_flight112 = (ImageView) convertView
					.findViewById(R.id.iv_ic_order_flight112);

			holder.ll_air_jing = (LinearLayout)convertView.findViewById(R.id.ll_air_jing);
			holder.tv_air_space1 = (TextView) convertView.findViewById(R.id.tv_air_space1);//舱位
			holder.tv_air_turnName1= (TextView)convertView.findViewById(R.id.tv_air_turnName1);//经停城市名
			holder.tv_air_turnjuli1= (TextView)convertView.findViewById(R.id.tv_air_turnjuli1);//经停时间
			// The tag must be set here, because the else branch reads the holder back with getTag.
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// This is the default for the icon: with type "5" it ends up visible, with any other
		// non-null type it is hidden, and with null it is visible.
		if (type != null) {
			holder.iv_air_unfold1.setVisibility(View.INVISIBLE);

		} else {
			holder.iv_air_unfold1.setVisibility(View.VISIBLE);
		}

		/**
		 * 多段航班
		 */
		InternationalFlightListDetailBean bean = mList.get(position);

		// Each date is converted by getDateToTime and then getTimeToMMDD, and the weekday comes
		// from getWeek1 on the raw date string; the date and weekday are joined with a space.
		String date2 = commonUtils.getTimeToMMDD(commonUtils.getDateToTime(bean
				.getStartDate()));

		String date3 = commonUtils.getTimeToMMDD(commonUtils.getDateToTime(bean
				.getArrDate()));
		String week2 = commonUtils.getWeek1(bean.getStartDate());

		String week3 = commonUtils.getWeek1(bean.getArrDate());

		holder.tv_turn_date_time.setText(date2 + " " + week2);
		holder.tv_turn_date_time2.setText(date3 + " " + week3);
		holder.tv_turn_start_time.setText(bean.getStartTime());

		// Only the last leg shows its arrival time and airport at size 17. Both branches set the
		// size, because a recycled row may still carry the other size.
		if (mList.size() - 1 == position) {
			holder.tv_turn_end_time.setTextSize(17);
			holder.tv_turn_airport_name1.setTextSize(17);
		} else {
			holder.tv_turn_end_time.setTextSize(14);
			holder.tv_turn_airport_name1.setTextSize(14);
		}
		holder.tv_turn_end_time.setText(bean.getArrTime());
		holder.tv_turn_airport_name.setText(bean.getArrTime());
		holder.tv_turn_airport_name.setText(bean.getStartAirPort());
		holder.tv_turn_airport_name1.setText(bean.getArrAirPort());
		// Only the first stop city and its time are shown; a null or empty list sets the stop-over
		// block to GONE, so it takes no space.
		if (bean.getStopCityList()!=null&&bean.getStopCityList().size()!=0){
			holder.ll_air_jing.setVisibility(View.VISIBLE);
			holder.tv_air_turnName1.setText(bean.getStopCityList().get(0).getStopCity());
			holder.tv_air_turnjuli1.setText(bean.getStopCityList().get(0).getStopTime());
		}else {
			holder.ll_air_jing.setVisibility(View.GONE);
		}

		// For type "5", the icon gets a left margin of 22 (setMargins takes pixels), and the
		// airline and cabin come from getAirline and getFbookDesignCode. For other types they come
		// from getAirWaysName and getCabinName.
		if("5".equals(type)){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_ic_order_flight112.getLayoutParams();
			lp.setMargins(22,0,0,0);
			holder.iv_ic_order_flight112.setLayoutParams(lp);


			holder.iv_air_unfold1.setVisibility(View.VISIBLE);
			holder.tv_air_code1.setText(bean.getFlightNo());
			// When getFplaneModel is empty the model text is cleared, so a recycled row keeps no
			// old model.
			if (TextUtils.isEmpty(bean.getFplaneModel())) {//机型
				holder.tv_air_type2.setText("");

			} else {
				holder.tv_air_type2.setText("机型：" + bean.getFlightModel());

			}
			holder.tv_air_name1.setText(bean.getAirline());
			holder.tv_air_space1.setText(bean.getFbookDesignCode());
		}else{
			holder.tv_air_code1.setText(bean.getFlightNo());
			if (TextUtils.isEmpty(bean.getFplaneModel())) {//机型
				holder.tv_air_type2.setText("");

			} else {
				holder.tv_air_type2.setText("机型：" + bean.getFlightModel());

			}
			holder.tv_air_name1.setText(bean.getAirWaysName());
			holder.tv_air_space1.setText(bean.getCabinName());
		}


		// The duration becomes text by concatenation with an empty string.
		holder.tv_turn_fly_time.setText("" + bean.getDuration());
		// The transfer city and time for this row come from transferList at the same index as the
		// leg.
		holder.tv_air_turnName.setText(transferList.get(position).getTransferCity());
		holder.tv_air_turnjuli.setText(transferList.get(position).getTransferTime());

		// A new listener is set on every bind, so a recycled row reports its current position and
		// not the one it was first built for.
		holder.iv_air_unfold1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mItem != null) {
					mItem.item(position);
				}
			}
		});
		return convertView;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Callback whose item method gets the position of the row whose expand icon was tapped.
	 */
	public interface delItem {
		public void item(int postion);
	}
	public void setOnIvClickListener(View.OnClickListener onIvClickListener) {
		this.onIvClickListener = onIvClickListener;
	}

	/**
	 * After the list reference is swapped, notifyDataSetChanged makes the list view call getCount
	 * and getView again; the new list must not be longer than transferList.
	 */
	public void setDatas(ArrayList<InternationalFlightListDetailBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	// 分组的ViewHolder
	class GroupViewHolder {

		TextView tv_turn_date_time;
		RelativeLayout rl_ic_trun_flight;
		RelativeLayout rl_select_trun_air;
		LinearLayout ll_air_jing;
		TextView tv_turn_date_time2;
		TextView tv_turn_start_time;// 开始时间
		TextView tv_turn_end_time;// 结束时间
		TextView tv_turn_fly_time;// 飞行时间
		TextView tv_turn_airport_name;// 机场
		TextView tv_turn_airport_name1;// 机场
		ImageView iv_air_company_type2;// 航班图标
		TextView tv_air_name1;// 航空公司
		TextView tv_air_code1;// 航班号
		TextView tv_air_type2;// 机型
		ImageView iv_air_unfold1;
		ImageView iv_ic_order_flight112;
		TextView tv_air_space1;//舱位
		TextView tv_air_turnName1;//经停城市
		TextView tv_air_turnjuli1;//经停时间
		TextView tv_air_turnName,tv_air_turnjuli;

	}
}
