/*
 * A checkable list row for changing a seat: it shows seat type, ticket price and ticket count as
 * plain text set by the caller. It keeps no selection of its own and reads and writes it only
 * through cb_train_modify_seat, so a list in a choice mode can drive the box via Checkable.
 */
package com.garvemex.app.common.train.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;

public class TrainModifySeatView extends LinearLayout implements Checkable{
    private TextView tv_seatType, tv_ticketPrice, tv_ticketNum;
    private CheckBox cb_train_modify_seat;

    public TrainModifySeatView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_lv_train_modify_seat, this);
        tv_seatType = (TextView) findViewById(R.id.tv_seatType);
        tv_ticketPrice = (TextView) findViewById(R.id.tv_ticketPrice);
        tv_ticketNum = (TextView) findViewById(R.id.tv_ticketNum);
        cb_train_modify_seat = (CheckBox) findViewById(R.id.cb_train_modify_seat);
    }

    public void setSeatType(String seat) {
        tv_seatType.setText(seat);
    }
    public void setTicketPrice(String price) {
        tv_ticketPrice.setText(price);
    }
    public void setTicketNum(String num) {
        tv_ticketNum.setText(num);
    }

    /**
     * All three Checkable methods go to the same CheckBox, so toggle and isChecked agree with what
     * the user sees.
     */
    @Override
    public void setChecked(boolean checked) {
        cb_train_modify_seat.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return cb_train_modify_seat.isChecked();
    }
    @Override
    public void toggle() {
        cb_train_modify_seat.toggle();
    }
}
