/*
 * Drives a two-level list for choosing a return flight. Each group row shows one flight from
 * mList, and every group expands to the same shared cabin list mCabinList. Group rows show times,
 * airports, a day-offset label, the lowest price and a stopover marker. Cabin rows show price, low
 * seat counts and bond details, and carry two click actions: a refund-rule screen and the order
 * editor. The buy action also sends the outbound cabin id and lapse flag, which setData must store
 * before any tap; views are recycled through holders kept in each view's tag.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.air.ticket.activity.EditAirOrderActivity;
import com.garvemex.app.common.air.ticket.activity.RefundDescriptionActivity;
import com.garvemex.app.common.air.ticket.bean.CabinDataBean;
import com.garvemex.app.common.air.ticket.bean.FlightListDetailBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.untils.AirPicTicketUtil;

import java.util.ArrayList;

public class BackFlightListAdapter extends BaseExpandableListAdapter{
	
	private Context mContext;
	private ArrayList<FlightListDetailBean> mList;
	private ArrayList<CabinDataBean.CabinDataBeanDetail> mCabinList;
	/**
	 * Outbound cabin id, set only by setData and null until then; the buy handler copies it into
	 * the order intent as "startCabinId".
	 */
	private String startCabinId;
	private String airWaysName;
	/**
	 * Lapse flag of the outbound choice, set only by setData; it is sent as "isLapse" next to the
	 * tapped cabin's own "backIsLapse".
	 */
	private String isLapse;
	public BackFlightListAdapter(Context context, ArrayList<FlightListDetailBean> mList, ArrayList<CabinDataBean.CabinDataBeanDetail> mCabinList){
		this.mContext = context;
		this.mList = mList;
		this.mCabinList = mCabinList;
	}
	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// groupPosition is ignored, so every flight expands to the same number of cabin rows.
		return mCabinList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The returned cabin depends only on childPosition, so every group shares the same child
		// objects.
		return mCabinList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@SuppressLint({"NewApi", "SetTextI18n"})
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// Inflate and look up child views only when nothing is recycled; a reused view brings its
		// holder back through getTag.
		if(convertView == null){
			holder = new GroupViewHolder();
			convertView = View.inflate(mContext, R.layout.flight_father_item, null);
			
			holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
			holder.tv_start_station = (TextView) convertView.findViewById(R.id.tv_start_station);
			holder.tv_end_station = (TextView) convertView.findViewById(R.id.tv_end_station);
			holder.tv_air_detail = (TextView) convertView.findViewById(R.id.tv_air_detail);
			holder.tv_ticket_price = (TextView) convertView.findViewById(R.id.tv_ticket_price);
			holder.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);
			//间隔天数
			holder.tv_interval_days = (TextView) convertView.findViewById(R.id.tv_interval_days);
			holder.iv_air_company_type = (ImageView) convertView.findViewById(R.id.iv_air_company_type);
			holder.iv_ic_order_flight = (ImageView) convertView.findViewById(R.id.iv_ic_order_flight);
			convertView.setTag(holder);
		}else{
			holder = (GroupViewHolder) convertView.getTag();
		}
		
			holder.tv_start_time.setText(mList.get(groupPosition).getStartTime());
			holder.tv_end_time.setText(mList.get(groupPosition).getArrTime());
			holder.tv_start_station.setText(mList.get(groupPosition).getStartAirPort());
			holder.tv_end_station.setText(mList.get(groupPosition).getArrAirPort());
			// The day offset is computed only when both dates are non-empty; Long.parseLong throws
			// NumberFormatException if either is not a decimal number.
			if(!TextUtils.isEmpty(mList.get(groupPosition).getStartDate()) && !TextUtils.isEmpty(mList.get(groupPosition).getArrDate())){
				String days = commonUtils.calculationIntervalDays(commonUtils.getTimeAndDatess1(Long.parseLong(mList.get(groupPosition).getStartDate())), commonUtils.getTimeAndDatess1(Long.parseLong( mList.get(groupPosition).getArrDate())));
				holder.tv_interval_days.setText(days);
			}else{
				// Cleared explicitly so a recycled row does not keep the previous flight's offset.
				holder.tv_interval_days.setText("");
			}
			holder.tv_air_detail.setText(mList.get(groupPosition).getAirWaysName()+" "+mList.get(groupPosition).getFlightNo()+" | "+mList.get(groupPosition).getFlightModel());

			//票价
			holder.tv_ticket_price.setText("¥"+mList.get(groupPosition).getLowestPrice());
			// Only the exact code "037001" shows the 经停 label and the stopover icon; any other
			// value, null included, hides the label with INVISIBLE, which keeps its space in the
			// layout.
			if ("037001".equals(mList.get(groupPosition).getIsstopover())) {
				holder.tv_stop.setVisibility(View.VISIBLE);
				holder.tv_stop.setText("经停");
				holder.iv_ic_order_flight.setImageResource(R.drawable.ic_air_srop);
			}else {
				holder.tv_stop.setVisibility(View.INVISIBLE);
				holder.iv_ic_order_flight.setImageResource(R.drawable.ic_order_flight);
			}

		AirPicTicketUtil.getAirPics(mList.get(groupPosition).getAirWaysCode(), holder.iv_air_company_type);
		// Expanded and collapsed groups get different backgrounds, and both branches set one, so
		// recycled headers never keep a stale one.
		if(isExpanded){
			convertView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_flight_father_bg));
		}else{
			convertView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_flight_bg));
		}
		
		
		return convertView;
	}

	@SuppressLint("NewApi")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if(convertView == null){
			holder = new ChildViewHolder();
			convertView = View.inflate(mContext, R.layout.flight_son_item, null);
			
			holder.tv_c_price = (TextView) convertView.findViewById(R.id.tv_c_price);
			holder.tv_remainsSeat = (TextView) convertView.findViewById(R.id.tv_remainsSeat);
			holder.tv_c_jingji = (TextView) convertView.findViewById(R.id.tv_c_jingji);
			holder.tv_tg_describle = (TextView) convertView.findViewById(R.id.tv_tg_describle);
			holder.tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
			holder.tv_special_offer = (TextView) convertView.findViewById(R.id.tv_special_offer);
			holder.tv_special_serveprice = (TextView) convertView.findViewById(R.id.tv_special_serveprice);
			holder.tv_special_servedescribe = (TextView) convertView.findViewById(R.id.tv_special_servedescribe);

			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Only the first cabin row shows the "view" divider; the rest remove it with GONE, while
		// "view1" is shown in both cases.
		if (childPosition == 0){
			convertView.findViewById(R.id.view).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
		}else {
			convertView.findViewById(R.id.view).setVisibility(View.GONE);
			convertView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
		}

		// Code "037001" shows the 特价 label, and the bond price and name appear only if the bond
		// name is non-null. "037002" hides all three views, and any other value leaves their
		// visibility unchanged from the recycled row.
		if ("037001".equals(mCabinList.get(childPosition).getIsLapse())) {
			holder.tv_special_offer.setVisibility(View.VISIBLE);
			holder.tv_special_serveprice.setVisibility(View.VISIBLE);
			holder.tv_special_servedescribe.setVisibility(View.VISIBLE);

			holder.tv_special_offer.setText("特价");

			if (mCabinList.get(childPosition).getBondName() != null){
				holder.tv_special_serveprice.setVisibility(View.VISIBLE);
				holder.tv_special_servedescribe.setVisibility(View.VISIBLE);

				holder.tv_special_serveprice.setText("+¥"+mCabinList.get(childPosition).getBondAmount());
				holder.tv_special_servedescribe.setText(mCabinList.get(childPosition).getBondName());
			}else {
				holder.tv_special_serveprice.setVisibility(View.GONE);
				holder.tv_special_servedescribe.setVisibility(View.GONE);
			}

		}else if ("037002".equals(mCabinList.get(childPosition).getIsLapse())) {
			holder.tv_special_offer.setVisibility(View.GONE);
			holder.tv_special_serveprice.setVisibility(View.GONE);
			holder.tv_special_servedescribe.setVisibility(View.GONE);
		}

		holder.tv_c_price.setText(mCabinList.get(childPosition).getPrice());

		if (!TextUtils.isEmpty(mCabinList.get(childPosition).getRemainsSeat())){
			// Seats are shown only below 10: "7" becomes "(余7张)" and "12" shows nothing;
			// Integer.parseInt throws on non-numeric text.
			if(Integer.parseInt(mCabinList.get(childPosition).getRemainsSeat())<10){
				holder.tv_remainsSeat.setText("(余"+mCabinList.get(childPosition).getRemainsSeat()+"张)");
			}else {
				holder.tv_remainsSeat.setText("");
			}
		}else {
			holder.tv_remainsSeat.setText("");
		}

		holder.tv_c_jingji.setText(mCabinList.get(childPosition).getCabinName());

		// The listener is replaced on every bind, so the captured childPosition always matches the
		// row currently shown.
		holder.tv_tg_describle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CabinDataBean.CabinDataBeanDetail.noticeMap noticeM = mCabinList.get(childPosition).getNoticeM();
				// Opens the refund description screen with the notice map under "noiceM" when one
				// exists; otherwise only a toast appears.
				if(noticeM!=null){
					Intent intent = new Intent(mContext,RefundDescriptionActivity.class);
					intent.putExtra("noiceM", noticeM);
					mContext.startActivity(intent);
				}else{
					ToastHelp.showToast(mContext.getResources().getString(R.string.no_refund_for_withdrawal));
				}
			}
		});

		holder.tv_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the adapter's context to be a BaseActivity, so the result of
				// request code 905 returns to that activity.
				Intent intent=new Intent(mContext, EditAirOrderActivity.class);
				intent.putExtra("startCabinId", startCabinId);
				intent.putExtra("backCabinId", mCabinList.get(childPosition).getCabinId());
				intent.putExtra("airWaysName", airWaysName);
				intent.putExtra("backIsLapse", mCabinList.get(childPosition).getIsLapse());
				intent.putExtra("isLapse", isLapse);
				((BaseActivity)mContext).startActivityForResult(intent,905);
				
			}
		});

		// Every row but the last gets the middle background, and the last cabin row gets the end
		// shape, closing the expanded block.
		if(mCabinList.size()>0){
			if(childPosition != mCabinList.size()-1){
				convertView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_flight_son_bg));
			}else{
				convertView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_flght_son_end));
			}
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Must run before any buy tap; otherwise both extras are sent as null.
	 */
	public void setData(String startCabinId,String isLapse){
		this.startCabinId = startCabinId;
		this.isLapse = isLapse;
	}
	
	
	/**
	 * Caches a group row's views so each rebind skips findViewById.
	 */
	class GroupViewHolder{
		TextView tv_start_time;
		TextView tv_end_time;
		TextView tv_start_station;
		TextView tv_end_station;
		TextView tv_air_detail;
		TextView tv_ticket_price;//票价
		TextView tv_stop;
		//跨天
		TextView tv_interval_days;
		ImageView iv_air_company_type;
		ImageView iv_ic_order_flight;
	}
	
	/**
	 * Caches a cabin row's views, including the two clickable ones whose listeners are reset on
	 * every bind.
	 */
	class ChildViewHolder{
		TextView tv_c_price;
		TextView tv_c_jingji;
		TextView tv_remainsSeat;
		TextView tv_tg_describle;
		TextView tv_special_offer;
		TextView tv_special_serveprice;
		TextView tv_special_servedescribe;
		TextView tv_buy;
	}

}
