/*
 * A checkable row summarising one train ticket: departure and arrival times, start and end
 * stations, the value given to setCheci, the trip length and the seat go into plain text views,
 * while the price is the label of cb_price. Each setter writes one view and none depends on
 * another, so they can be called in any order after construction.
 */
package com.garvemex.app.common.train.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;

public class TrainTicketView extends LinearLayout implements Checkable {
	private TextView tv_starttime;
	private TextView tv_endtime;
	private TextView tv_start;
	private TextView tv_end;
	private TextView tv_checi;
	private TextView tv_timelong;
	private TextView tv_seat;
	private CheckBox cb_price;

	public TrainTicketView(Context context) {
		super(context);
		View.inflate(context, R.layout.trainticketview, this);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_checi = (TextView) findViewById(R.id.tv_checi);
		tv_timelong = (TextView) findViewById(R.id.tv_timelong);
		tv_seat = (TextView) findViewById(R.id.tv_seat);
		cb_price = (CheckBox) findViewById(R.id.cb_price);
	}

	public void setStarttime(String starttime) {
		tv_starttime.setText(starttime);
	}

	public void setEndtime(String endtime) {
		tv_endtime.setText(endtime);
	}

	public void setStart(String start) {
		tv_start.setText(start);
	}

	public void setEnd(String end) {
		tv_end.setText(end);
	}

	public void setCheci(String checi) {
		tv_checi.setText(checi);
	}

	public void setTimelong(String timelong) {
		tv_timelong.setText(timelong);
	}

	public void setSeat(String seat) {
		tv_seat.setText(seat);
	}

	public void setPrice(String price) {
		cb_price.setText(price);

	}

	/**
	 * Check state lives only in cb_price, the same widget that shows the price, so a list using
	 * Checkable marks the price box itself.
	 */
	@Override
	public void setChecked(boolean checked) {
		cb_price.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return cb_price.isChecked();
	}

	@Override
	public void toggle() {
		cb_price.toggle();
	}
}
