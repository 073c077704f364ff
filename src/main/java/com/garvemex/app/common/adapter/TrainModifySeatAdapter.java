/*
 * Binds StuSeat items to TrainModifySeatView rows showing seat type, price and ticket count. The
 * row view itself is what gets recycled, with no tag or holder.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.StuSeat;
import com.garvemex.app.common.myenum.seatType;
import com.garvemex.app.common.train.view.TrainModifySeatView;

import java.util.ArrayList;

public class TrainModifySeatAdapter extends BaseAdapter {

    private ArrayList<StuSeat> seatList;
    private Context context;

    public TrainModifySeatAdapter(ArrayList<StuSeat> seatList, Context context) {
       this.seatList = seatList;
       this.context = context;
    }

    @Override
    public int getCount() {
        return seatList.size();
    }

    @Override
    public Object getItem(int position) {
        return seatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainModifySeatView trainModifySeatView;
        // convertView is cast directly, so every view handed back to this adapter must be a
        // TrainModifySeatView it created.
        if (convertView == null){
            trainModifySeatView = new TrainModifySeatView(context);
        }else {
            trainModifySeatView = (TrainModifySeatView) convertView;
        }

        // The seat type code is mapped by seatType.getCodeValue and then passed through
        // CommonMethod.PositionConversion; the price gets a ￥ prefix and the count a 张 suffix.
        trainModifySeatView.setSeatType(CommonMethod.PositionConversion(seatType.getCodeValue(seatList.get(position).getSeatType())));
        trainModifySeatView.setTicketPrice("￥"+ seatList.get(position).getTicketPrice());
        trainModifySeatView.setTicketNum(seatList.get(position).getTicketCount()+"张");
        return trainModifySeatView;
    }

}
