/*
 * Binds a list of train search results to list rows. The adapter reports its size and items
 * straight from the list it was handed. getView fills one TrainTicketView per row with times,
 * stations, train number, duration, price and a seat summary, and reuses the row view when the
 * list passes one back.
 */
package com.garvemex.app.common.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.train.view.TrainTicketView;

import java.util.ArrayList;

public class TrainTicketlistAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up on the next
	 * layout pass.
	 */
	private ArrayList<trainList> mList;

	public TrainTicketlistAdapter(Context context, ArrayList<trainList> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is just the position, so ids shift whenever items are inserted or removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrainTicketView tv;
		if (convertView == null) {
			tv = new TrainTicketView(mContext);
		} else {
			// The cast holds because this adapter only ever returns TrainTicketView rows.
			tv = (TrainTicketView) convertView;
		}
		tv.setStarttime(mList.get(position).getDepartureTime());
		tv.setEndtime(mList.get(position).getArrivalTime());
		tv.setStart(mList.get(position).getFromStation());
		tv.setEnd(mList.get(position).getToStation());
		tv.setCheci(mList.get(position).getTrainNo());
		// The run span is passed through CommonMethod.Transformation before display; the raw value
		// is not shown.
		tv.setTimelong(CommonMethod.Transformation(mList.get(position).getRunTimeSpan()));
		tv.setPrice("¥"+mList.get(position).getTicketPrice());
		// Each seat appends "name:count张" plus spaces, even when the count is 0. For example,
		// counts 3 and 0 give "A:3张    B:0张    ", where A and B are the converted seat names. An
		// empty list shows the no-ticket text instead.
		if(mList.get(position).getSeatList().size()>0){
			StringBuffer  sb=new StringBuffer();
			for(int i=0;i<mList.get(position).getSeatList().size();i++){
				sb.append(CommonMethod.PositionConversion(mList.get(position).getSeatList().get(i).getSeatName())
						+":"+mList.get(position).getSeatList().get(i).getTicketCount()+"张    ");
			}
			tv.setSeat(sb.toString());
		}else{ // 余票不足  没有剩余票
			tv.setSeat("暂无可购票");
		}
		return tv;
	}

}
