/*
 * A checkable row with a seat name and a price, where the price is the label of cb_price itself,
 * so the price text and the selection mark are one widget and every Checkable call goes to that
 * box.
 */
package com.garvemex.app.common.train.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;

public class TrainSeatView extends LinearLayout implements Checkable {
	private TextView tv_seat;
	private CheckBox cb_price;

	public TrainSeatView(Context context) {
		super(context);
		View.inflate(context, R.layout.train_seatview, this);
		tv_seat = (TextView) findViewById(R.id.tv_seat);
		cb_price = (CheckBox) findViewById(R.id.cb_price);
	}

	public void setSeat(String seat) {
		tv_seat.setText(seat);
	}

	public void setPrice(String price) {
		cb_price.setText(price);
	}
	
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
