/*
 * Lists the legs of an international itinerary on the order-editing screen. Each row shows a leg's
 * departure date with its weekday and its start and end addresses. A leading marker depends on the
 * line type from setLineType: single trips show the plane icon, round trips show tags, and
 * multi-path trips number each leg. Until setLineType is called, no branch matches and the marker
 * views keep whatever state the inflated or recycled row had.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class EditInternationAirOrderListAdapter extends BaseAdapter{

	private ArrayList<InternationalFlightListDetailBean> mList;
	private Context mContext;
	/**
	 * Only the three values in the comment below are handled; any other value, null included,
	 * changes no marker view.
	 */
	private String lineType;// 路线类型  
	//singleLineInternational : 单程   goAndBackInternational:往返  internationalMultiPath:多程
	public EditInternationAirOrderListAdapter(Context mContext, ArrayList<InternationalFlightListDetailBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_edit_internation_air_order, null);
			
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.iv_fly = (ImageView) convertView.findViewById(R.id.iv_fly);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if ("singleLineInternational".equals(lineType)) {
			holder.tv_number.setVisibility(View.GONE);
			holder.iv_fly.setVisibility(View.VISIBLE);
		}else if ("goAndBackInternational".equals(lineType)) {
			holder.tv_number.setVisibility(View.VISIBLE);
			holder.iv_fly.setVisibility(View.GONE);
			
			// The 去/返 tags are set only when there are exactly two legs; otherwise tv_number keeps
			// its old text.
			if (mList.size() > 0 && mList.size() == 2) {
				if (position == 0) {
					holder.tv_number.setText("去");
				}else if(position == 1){
					holder.tv_number.setText("返");
				}
			}
		}else if ("internationalMultiPath".equals(lineType)) {
			holder.tv_number.setVisibility(View.VISIBLE);
			holder.iv_fly.setVisibility(View.GONE);
			// Legs are numbered from 1, so position 0 shows "1" and position 2 shows "3".
			holder.tv_number.setText(String.valueOf(position+1));
		}
			
			// The date goes through getDateToTime and then getTimeToMMDD, followed by two spaces
			// and the weekday that getWeek1 derives from the same start date.
			holder.tv_date.setText(commonUtils.getTimeToMMDD(commonUtils.getDateToTime(mList.get(position).getStartDate()))+"  "+commonUtils.getWeek1(mList.get(position).getStartDate()));
			holder.tv_address.setText(mList.get(position).getStartAddress()+"  --  "+mList.get(position).getEndAddress());
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_number;
		TextView tv_date;
		TextView tv_address;
		ImageView iv_fly;
	}
	
	/**
	 * Call before the list is drawn, or call notifyDataSetChanged afterwards, because getView
	 * reads lineType on every bind.
	 */
	public void setLineType(String lineType) {
		this.lineType = lineType;
	}
}
