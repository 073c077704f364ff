/*
 * Binds a list of train-schedule entries into rows that show stations, times, run time, a starting
 * price and up to four seat-class slots, and reports taps through a positionOnClick callback.
 * getView reuses inflated rows through a ViewHolder stored as the view tag, so every field it sets
 * is overwritten on each bind, while fields it skips keep the values from the row's previous
 * entry. Seat availability decides the layout: when the summed ticket counts are positive, the
 * seat slots and tv_chaxqjp are shown, and otherwise the grab-ticket views are shown instead.
 * After the slots are filled, setRabSeat marks each slot whose count is "0" and sends its taps to
 * the callback with code 2.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.trainList;

import java.util.List;

public class TrainTicketListAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference, and getCount and getItem read it on every call, so
     * the caller's changes appear once the adapter is notified.
     */
    private List<trainList> mLists;
    private Context context;
    /**
     * Receives taps from tv_chaxqjp and from sold-out seat slots, both reported with action code
     * 2.
     */
    private positionOnClick mOnClick;

    public TrainTicketListAdapter(List<trainList> lists, Context context, positionOnClick click) {
        mLists = lists;
        this.context = context;
        mOnClick = click;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public trainList getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an entry when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are inflated and looked up only for a new row; a recycled row takes its
        // holder from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_trainticket, null);
            holder.tv_tr_start = (TextView) convertView
                    .findViewById(R.id.tv_tr_start);
            holder.tv_tr_starttime = (TextView) convertView
                    .findViewById(R.id.tv_tr_starttime);
            holder.tv_shift_name = (TextView) convertView
                    .findViewById(R.id.tv_shift_name);
            holder.tv_usetime = (TextView) convertView
                    .findViewById(R.id.tv_usetime);
            holder.tv_tr_end = (TextView) convertView
                    .findViewById(R.id.tv_tr_end);
            holder.tv_tr_endtime = (TextView) convertView
                    .findViewById(R.id.tv_tr_endtime);
            holder.tv_ticket_price = (TextView) convertView
                    .findViewById(R.id.tv_ticket_price);
            holder.tv_show_toast = (TextView) convertView
                    .findViewById(R.id.tv_show_toast);
            holder.mTvGrabTicket = (TextView) convertView
                    .findViewById(R.id.tv_grab_ticket);
            holder.tv_zw1 = (TextView) convertView.findViewById(R.id.tv_zw1);
            holder.tv_zw2 = (TextView) convertView.findViewById(R.id.tv_zw2);
            holder.tv_zw3 = (TextView) convertView.findViewById(R.id.tv_zw3);
            holder.tv_zw4 = (TextView) convertView.findViewById(R.id.tv_zw4);
            holder.tv_chaxqjp = (TextView) convertView.findViewById(R.id.tv_chaxqjp);
            holder.tv_layout_zw = (LinearLayout) convertView
                    .findViewById(R.id.tv_layout_zw);
            holder.iv_idcard= (ImageView) convertView
                    .findViewById(R.id.iv_idcard);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        trainList item = mLists.get(position);

        holder.tv_tr_start.setText(item.getFromStation());
        holder.tv_tr_end.setText(item.getToStation());
        holder.tv_shift_name.setText(item.getTrainNo());
        holder.tv_tr_starttime.setText(item.getDepartureTime());
        holder.tv_tr_endtime.setText(item.getArrivalTime());
        holder.tv_usetime.setText(CommonMethod.Transformation(item.getRunTimeSpan()));

            // The ID-card icon is changed only when the flag is present: "0" hides it and any
            // other value shows it, while a null flag leaves the visibility from the row's
            // previous binding.
            if(item.getPullInByIdCard()!=null){
                if(item.getPullInByIdCard().equals("0")){
                    holder.iv_idcard.setVisibility(View.GONE);
                }else{
                    holder.iv_idcard.setVisibility(View.VISIBLE);
                }
            }

        // The price is rendered as HTML: a currency sign, the price enlarged by two nested big
        // tags, and a grey 起 suffix, so a price of 120 shows as ¥ followed by a large 120 and then
        // the grey suffix.
        holder.tv_ticket_price.setText(Html.fromHtml("¥" + "<big><big><FONT>" + item.getTicketPrice() + "</FONT></big></big>" + "<FONT COLOR='#B4B4B4'>起</FONT>"));

        // An empty seat list is handled like a sold-out train and falls through to the grab-ticket
        // views in the outer else.
        if (item.getSeatList().size() > 0) {
            Boolean xin = false;
            int mm = 0;
            for (int i = 0; i < item.getSeatList().size(); i++) {
                // Each count must parse as an int, or getView throws NumberFormatException; zero
                // counts are left out of the sum mm.
                int me = Integer.parseInt(item.getSeatList().get(i).getTicketCount());
                if (me == 0) {

                    xin = true;
                } else {
                    mm = mm + me;
                }

            }
            // mm > 0 means at least one class has tickets: counts "5", "0", "3" give mm = 8, so
            // the seat slots are shown, while all-zero counts give mm = 0 and the grab-ticket
            // views instead.
            if (mm > 0) {
                holder.mTvGrabTicket.setVisibility(View.GONE);
                holder.tv_show_toast.setVisibility(View.GONE);
                holder.tv_layout_zw.setVisibility(View.VISIBLE);
                holder.tv_chaxqjp.setVisibility(View.VISIBLE);
                // Slots are filled in list order as the converted seat name, then the count, then
                // 张, and unused slots are blanked so a recycled row shows no stale seat; a list
                // longer than four shows only its first four, through the default branch.
                switch (item.getSeatList().size()) {
                    case 1:
                        holder.tv_zw1.setText(CommonMethod.PositionConversion(item.getSeatList().get(0).getSeatName())
                                +item.getSeatList().get(0).getTicketCount()+"张");
                        holder.tv_zw2.setText("");
                        holder.tv_zw3.setText("");
                        holder.tv_zw4.setText("");
                        break;
                    case 2:
                        holder.tv_zw1.setText(CommonMethod.PositionConversion(item.getSeatList().get(0).getSeatName())
                                +item.getSeatList().get(0).getTicketCount()+"张");
                        holder.tv_zw2.setText(CommonMethod.PositionConversion(item.getSeatList().get(1).getSeatName())
                                +item.getSeatList().get(1).getTicketCount()+"张");
                        holder.tv_zw3.setText("");
                        holder.tv_zw4.setText("");
                        break;
                    case 3:
                        holder.tv_zw1.setText(CommonMethod.PositionConversion(item.getSeatList().get(0).getSeatName())
                                +item.getSeatList().get(0).getTicketCount()+"张");
                        holder.tv_zw2.setText(CommonMethod.PositionConversion(item.getSeatList().get(1).getSeatName())
                                +item.getSeatList().get(1).getTicketCount()+"张");
                        holder.tv_zw3.setText(CommonMethod.PositionConversion(item.getSeatList().get(2).getSeatName())
                                +item.getSeatList().get(2).getTicketCount()+"张");
                        holder.tv_zw4.setText("");
                        break;
                    case 4:
                        holder.tv_zw1.setText(CommonMethod.PositionConversion(item.getSeatList().get(0).getSeatName())
                                +item.getSeatList().get(0).getTicketCount()+"张");
                        holder.tv_zw2.setText(CommonMethod.PositionConversion(item.getSeatList().get(1).getSeatName())
                                +item.getSeatList().get(1).getTicketCount()+"张");
                        holder.tv_zw3.setText(CommonMethod.PositionConversion(item.getSeatList().get(2).getSeatName())
                                +item.getSeatList().get(2).getTicketCount()+"张");
                        holder.tv_zw4.setText(CommonMethod.PositionConversion(item.getSeatList().get(3).getSeatName())
                                +item.getSeatList().get(3).getTicketCount()+"张");
                        break;

                    default:
                        holder.tv_zw1.setText(CommonMethod.PositionConversion(item.getSeatList().get(0).getSeatName())
                                +item.getSeatList().get(0).getTicketCount()+"张");
                        holder.tv_zw2.setText(CommonMethod.PositionConversion(item.getSeatList().get(1).getSeatName())
                                +item.getSeatList().get(1).getTicketCount()+"张");
                        holder.tv_zw3.setText(CommonMethod.PositionConversion(item.getSeatList().get(2).getSeatName())
                                +item.getSeatList().get(2).getTicketCount()+"张");
                        holder.tv_zw4.setText(CommonMethod.PositionConversion(item.getSeatList().get(3).getSeatName())
                                +item.getSeatList().get(3).getTicketCount()+"张");
                        break;
                }
            } else {
                holder.mTvGrabTicket.setVisibility(View.VISIBLE);
                holder.tv_show_toast.setVisibility(View.VISIBLE);
                holder.tv_layout_zw.setVisibility(View.GONE);
                holder.tv_chaxqjp.setVisibility(View.GONE);
            }
        } else {
            holder.mTvGrabTicket.setVisibility(View.VISIBLE);
            holder.tv_show_toast.setVisibility(View.VISIBLE);
            holder.tv_layout_zw.setVisibility(View.GONE);
            holder.tv_chaxqjp.setVisibility(View.GONE);

        }
        // These calls must come after the switch because setRabSeat reads each slot's current
        // text; with counts "5", "0", "3", only tv_zw2 (index 1) turns grey with (抢) appended and
        // becomes clickable.
        setRabSeat(holder.tv_zw1, position, 0, item);
        setRabSeat(holder.tv_zw2, position, 1, item);
        setRabSeat(holder.tv_zw3, position, 2, item);
        setRabSeat(holder.tv_zw4, position, 3, item);

        // A new listener is attached on every bind, so the captured position always matches the
        // entry now shown in this recycled row.
        holder.tv_chaxqjp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnClick.selectPosition(position, 2);
            }

        });
        return convertView;
    }

    //抢票
    private void setRabSeat(TextView textView, final int position, final int i, trainList list) {
        // This only acts on a visible slot whose seat class has exactly "0" tickets. It greys the
        // existing text, appends an orange "(抢)" and sends taps to selectPosition(position, 2).
        // Slots past the end of the seat list keep their text. Any earlier listener is cleared first.
        textView.setOnClickListener(null);
        textView.setClickable(false);
        // Visibility is read from the slot itself; getView never changes the visibility of the
        // slots, only that of their container tv_layout_zw.
        if(textView.getVisibility() != View.GONE && textView.getVisibility() != View.INVISIBLE){
            String sss = textView.getText().toString();
            if (i < list.getSeatList().size()) {
                // The count is compared as the exact string "0", so a value such as "00", which
                // getView parses to zero, is not marked.
                if ("0".equals(list.getSeatList().get(i).getTicketCount())) {
                    // toString drops any spans already on the text, so the slot keeps only the
                    // grey and orange styling added here.
                    textView.setText(Html.fromHtml("<FONT COLOR='#C8C8C8'>" + sss + "</FONT>" + "<FONT COLOR='#FF9600'>(抢)</FONT>"));//拼接显示
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnClick != null) {
                                mOnClick.selectPosition(position, 2);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Caches the child views of one row so findViewById runs only when a row is inflated.
     */
    private static class ViewHolder {
        TextView tv_tr_start, tv_tr_end;
        TextView tv_tr_starttime, tv_tr_endtime;
        TextView tv_shift_name, tv_usetime;
        TextView tv_ticket_price;
        TextView tv_show_toast, tv_zw1, tv_zw2, tv_zw3, tv_zw4, tv_chaxqjp;
        TextView mTvGrabTicket;
        LinearLayout tv_layout_zw;
        ImageView iv_idcard;
    }

    /**
     * Callback for row actions, where i is the list position and k an action code; every call in
     * this adapter passes 2.
     */
    public interface positionOnClick {
        void selectPosition(int i, int k);
    }

}
