/*
 * Lists the seat classes of one train for a ticket change, one row per seat with its converted
 * seat name, price and remaining count. The constructor takes the seat list out of the given
 * train, and getCount, getItem and getView all read that same list. Tapping a row's change control
 * does one of two things. It starts TrainChangesActivity carrying the new train, the chosen seat,
 * the old order id, the guest id and the departure date, or it shows a toast when no tickets
 * remain.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.seatList;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.common.train.activity.TrainChangesActivity;
import com.garvemex.app.help.ToastHelp;

import java.util.ArrayList;

public class TrainChangesDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read once in the constructor from mTrainList; rows are bound from this list while clicks
     * pass the whole mTrainList on.
     */
    private ArrayList<seatList> seatList;
    private trainList mTrainList;
    private String orderId;
    private String guestId;
    private String fromDate;

    public TrainChangesDetailAdapter(Context context, trainList mTrainList, String orderId, String guestId, String fromDate) {
        this.context = context;
        this.seatList = mTrainList.getSeatList();
        this.orderId = orderId;
        this.guestId = guestId;
        this.fromDate = fromDate;
        this.mTrainList = mTrainList;
    }

    @Override
    public int getCount() {
        return seatList.size();
    }

    @Override
    public seatList getItem(int i) {
        return seatList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled: a view is inflated and its four TextViews cached in a ViewHolder tag
        // only when convertView is null.
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.trainchangesdetail_item, null);
            holder = new ViewHolder();
            holder.tv_seattype = view.findViewById(R.id.tv_seattype);
            holder.tv_ticketPrice = view.findViewById(R.id.tv_ticketPrice);
            holder.tv_ticketcount = view.findViewById(R.id.tv_ticketcount);
            holder.tv_ticketchanges = view.findViewById(R.id.tv_ticketchanges);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Final so the click listener below captures this row's seat; the listener is replaced on
        // every bind, so a recycled row opens the seat it now shows.
        final seatList mSeatList = seatList.get(i);

        holder.tv_seattype.setText(CommonMethod.PositionConversion(mSeatList.getSeatName()));
        holder.tv_ticketPrice.setText("¥" + mSeatList.getTicketPrice());
        holder.tv_ticketcount.setText(mSeatList.getTicketCount() + "张");
        holder.tv_ticketchanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ticket count is a string that must parse as an integer; only a count above
                // zero, e.g. "3", opens the change screen, while "0" shows the toast saying
                // tickets are insufficient.
                if(Integer.parseInt(mSeatList.getTicketCount())>0){
                Intent intent = new Intent(context, TrainChangesActivity.class);
                intent.putExtra("new_mTrainList", mTrainList);
                intent.putExtra("new_mSeatList", mSeatList);
                intent.putExtra("old_orderId", orderId);
                intent.putExtra("guestId", guestId);
                intent.putExtra("fromDate", fromDate);
                context.startActivity(intent);
                }else{
                    ToastHelp.showToast("余票不足，请选择其它座位类型。");

                }
            }
        });
        return view;
    }

    class ViewHolder {
        private TextView tv_seattype;
        private TextView tv_ticketPrice;
        private TextView tv_ticketcount;
        private TextView tv_ticketchanges;

    }
}
