/*
 * Shows the flight segments of an order as rows in a list, one segment per row. Each row shows the
 * route, a departure and cabin line, an ordinal segment label, an optional transfer note and a
 * checkbox that mirrors the segment's check flag. The adapter keeps the caller's list itself and
 * hands it back from getDataList, so a caller that changes a bean and then calls
 * notifyDataSetChanged sees the change on screen.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.BackOrderDetailBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class InternationalAirBackCityAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<BackOrderDetailBean> mList;
	public InternationalAirBackCityAdapter(ArrayList<BackOrderDetailBean> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows; getItem and getView are only
		// called for positions below this count, which keeps their list access off a null list.
		return mList!=null?mList.size():0;
	}

	@Override
	public BackOrderDetailBean getItem(int position) {
		return mList.get(position);
	}
	
	public ArrayList<BackOrderDetailBean> getDataList(){
		return mList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// Row views are inflated once and reused; the ViewHolder stored as the tag saves repeating
		// the findViewById lookups when a scrolled-out row is bound again.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_lv_air_city_back_item, null);
			mHolder.tv_order_endorse_city=(TextView)convertView.findViewById(R.id.tv_order_endorse_city);
			mHolder.tv_endorse_airinfo=(TextView)convertView.findViewById(R.id.tv_endorse_airinfo);
			mHolder.tv_endorse_transfer=(TextView)convertView.findViewById(R.id.tv_endorse_transfer);
			mHolder.tv_endorse_postion=(TextView)convertView.findViewById(R.id.tv_endorse_postion);
			mHolder.tv_endorse_check=(CheckBox)convertView.findViewById(R.id.tv_endorse_check);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		BackOrderDetailBean backOrderDetailBean=mList.get(position);
		mHolder.tv_order_endorse_city.setText(backOrderDetailBean.getStartAirPort()+" — "+backOrderDetailBean.getArrAirPort());
		mHolder.tv_endorse_airinfo.setText(backOrderDetailBean.getStartDate()+" "+backOrderDetailBean.getStartTime()+" 起飞"+" | "+backOrderDetailBean.getCabinName()+" | "+backOrderDetailBean.getFlightNo());
		// Positions start at zero, so position+1 is passed to commonUtils.numeric; the first row
		// becomes segment 1.
		mHolder.tv_endorse_postion.setText("第"+ commonUtils.numeric(position+1)+"趟");
		String transferCityStr="";
		// The transfer note comes from the previous segment's transferCity, so the row at position
		// 1 shows the transfer city of position 0. Every branch sets the visibility, so a reused
		// row never keeps a note from another position.
		if (position>0) {
			transferCityStr=mList.get(position-1).getTransferCity();
			if (!TextUtils.isEmpty(transferCityStr)) {
				mHolder.tv_endorse_transfer.setVisibility(View.VISIBLE);
				mHolder.tv_endorse_transfer.setText("中转"+transferCityStr);
			}else {
				mHolder.tv_endorse_transfer.setVisibility(View.GONE);
			}
		}else {
			mHolder.tv_endorse_transfer.setVisibility(View.GONE);
		}

		// The checkbox is only set from the bean and has no listener here, so its state must be
		// changed in the bean.
		mHolder.tv_endorse_check.setChecked(backOrderDetailBean.isCheck());
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_order_endorse_city;
		TextView tv_endorse_airinfo;
		TextView tv_endorse_transfer;
		TextView tv_endorse_postion;
		CheckBox tv_endorse_check;
	}
}
