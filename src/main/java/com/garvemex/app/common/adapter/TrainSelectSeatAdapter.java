/*
 * Lists the seat classes available for a student ticket, each row showing its seat type, price,
 * remaining count and a booking button. getView fills recycled rows from stuSeatList and attaches
 * a new click listener on every bind. Tapping the button shows a toast when no tickets are left.
 * Otherwise it opens TrainEditStudentOrderActivity with the whole seat list, the row index, and
 * the date and run-time strings given to the constructor.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.TrainEditStudentOrderActivity;
import com.garvemex.app.common.bean.StuSeat;
import com.garvemex.app.common.bean.StuSeatList;
import com.garvemex.app.common.myenum.seatType;

/**
 * @TrainSelectSeatAdapter
 * @Description: 选择学生票座位Adapter
 */
public class TrainSelectSeatAdapter extends BaseAdapter {

    private Context context;
    private StuSeatList stuSeatList;
    private String fromDate;
    /**
     * fromDate and runTimeSpan are never shown in rows; they are only forwarded to the order
     * screen.
     */
    private String runTimeSpan;

    public TrainSelectSeatAdapter(StuSeatList stuSeatList, Context context, String fromDate, String runTimeSpan) {
        this.context = context;
        this.fromDate = fromDate;
        this.stuSeatList = stuSeatList;
        this.runTimeSpan = runTimeSpan;
    }

    @Override
    public int getCount() {
        return stuSeatList.getSeatList().size();
    }

    @Override
    public Object getItem(int i) {
        return stuSeatList.getSeatList().get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_train_select_seat, null);
            viewHolder.tv_seat_kind = (TextView) convertView.findViewById(R.id.tv_seat_kind);
            viewHolder.tv_stuseat_price = (TextView) convertView.findViewById(R.id.tv_stuseat_price);
            viewHolder.tv_stuseat_ticketnum = (TextView) convertView.findViewById(R.id.tv_stuseat_ticketnum);
            viewHolder.tv_ticket_yvding = (TextView) convertView.findViewById(R.id.tv_ticket_yvding);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        /*设置座次*/
        viewHolder.tv_seat_kind.setText(CommonMethod.PositionConversion(seatType.getCodeValue(stuSeatList.getSeatList().get(position).getSeatType())));

        /*设置价格*/
        viewHolder.tv_stuseat_price.setText("￥" + stuSeatList.getSeatList().get(position).getTicketPrice());

        /*设置剩余票数*/
        viewHolder.tv_stuseat_ticketnum.setText(stuSeatList.getSeatList().get(position).getTicketCount() + "张");

        // The count is compared as the string "0", which swaps the button to the ecz_yudinghui
        // drawable; the click handler repeats the same check when the button is tapped.
        if (stuSeatList.getSeatList().get(position).getTicketCount().equals("0")) {
            viewHolder.tv_ticket_yvding.setBackgroundResource(R.drawable.ecz_yudinghui);
        }

        /*预订按钮的点击事件*/
        viewHolder.tv_ticket_yvding.setOnClickListener(new View.OnClickListener() {
            // The listener is replaced on each bind, so a recycled button always acts on the
            // position of the row it currently shows.
            @Override
            public void onClick(View view) {
                if (stuSeatList.getSeatList().get(position).getTicketCount().equals("0")) {
                    Toast.makeText(context, "座位暂无余票", Toast.LENGTH_LONG).show();
                } else {
                    // The position is sent as a String, so the receiving screen has to read it
                    // with getStringExtra and parse it. The seat list travels as a single extra,
                    // which requires StuSeatList to be Serializable or Parcelable.
                    Intent intent = new Intent(context, TrainEditStudentOrderActivity.class);
                    intent.putExtra("stuSeatList", stuSeatList);
                    intent.putExtra("position", String.valueOf(position));
                    intent.putExtra("fromDate", fromDate);
                    intent.putExtra("runTimeSpan", runTimeSpan);
                    context.startActivity(intent);
                }
            }
        });


        return convertView;
    }

    /**
     * Holds the four child views of a row, stored in the view tag when the row is inflated.
     */
    private static class ViewHolder {
        TextView tv_seat_kind; // 座次
        TextView tv_stuseat_price; // 价格
        TextView tv_stuseat_ticketnum; // 票数
        TextView tv_ticket_yvding; // 预订
    }
}
