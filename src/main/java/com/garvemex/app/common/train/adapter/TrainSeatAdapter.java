/*
 * Binds each seat class to a reused or new TrainSeatView, passing its name and a price label. The
 * list is the caller's and is read on every call, so changes show after notifyDataSetChanged.
 */
package com.garvemex.app.common.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvemex.app.common.bean.seatList;
import com.garvemex.app.common.train.view.TrainSeatView;

import java.util.ArrayList;

/**
 * 选择座位列表: one checkable TrainSeatView a seat class, showing its name and price.
 */
public class TrainSeatAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<seatList> seatLists;

	public TrainSeatAdapter(Context context, ArrayList<seatList> seatLists) {
		this.context = context;
		this.seatLists = seatLists;
	}

	@Override
	public int getCount() {
		return seatLists.size();
	}

	@Override
	public seatList getItem(int position) {
		return seatLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrainSeatView view = convertView == null ? new TrainSeatView(context) : (TrainSeatView) convertView;
		view.setSeat(seatLists.get(position).getSeatName());
		// The price text is prefixed with "¥" without rounding or formatting, so "120.5" shows as
		// "¥120.5".
		view.setPrice("¥" + seatLists.get(position).getTicketPrice());
		return view;
	}
}
