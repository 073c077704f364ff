/*
 * Binds seat-class entries to grid cells that show a seat name, a price and the remaining tickets,
 * and highlights one cell as selected. getView reuses cells through the ViewHolder tag. It sizes a
 * new cell once, to the selection drawable's bitmap, then refills every text and background on
 * each bind. The caller moves the highlight with setSelectionPosition and must refresh the adapter
 * itself, because the setter does not notify.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.seatList;

import java.util.ArrayList;

public class TrainSeatAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter keeps this list reference and reads it on every call, so the count and the rows
     * follow whatever the list holds when the view asks.
     */
    private ArrayList<seatList> seatLists;

    //选择项的position
    private int selectionPosition;

    public TrainSeatAdapter(ArrayList<seatList> seatLists, Context context) {
        this.seatLists = seatLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return seatLists.size();
    }

    @Override
    public Object getItem(int position) {
        return seatLists.get(position);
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
            convertView = View.inflate(context, R.layout.item_gv_seat_kind, null);
            viewHolder.tv_seat_type = (TextView) convertView.findViewById(R.id.tv_seat_type);
            viewHolder.tv_seat_price = (TextView) convertView.findViewById(R.id.tv_seat_price);
            viewHolder.tv_ticket_num = (TextView) convertView.findViewById(R.id.tv_ticket_num);
            viewHolder.ll_seat_layout = (LinearLayout) convertView.findViewById(R.id.ll_seat_layout);

            /*根据选择的图片，显示view的大小*/
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ecz_xuanzezuowei);
            // The cell takes the pixel width and height of the selected-background bitmap, so
            // selected and unselected cells stay the same size; the decode runs only when a new
            // cell is inflated, not on rebinds.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(bitmap.getWidth(),
                    bitmap.getHeight());
            viewHolder.ll_seat_layout.setLayoutParams(layoutParams);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        /*设置座次*/
        viewHolder.tv_seat_type.setText(CommonMethod.PositionConversion(seatLists.get(position).getSeatName()));

        // The price falls back in order: the getUpPrice value if it parses above zero, else the
        // getMidPrice value, else the ticket price. For example, up "" with mid "120.5" shows
        // ¥120.5, and up "0" with mid "" falls through to the ticket price.
        if (!TextUtils.isEmpty(seatLists.get(position).getUpPrice()) && Double.parseDouble(seatLists.get(position).getUpPrice()) > 0.00) {
            viewHolder.tv_seat_price.setText("¥" + seatLists.get(position).getUpPrice());
        } else if (!TextUtils.isEmpty(seatLists.get(position).getMidPrice()) && Double.parseDouble(seatLists.get(position).getMidPrice()) > 0.00) {
            viewHolder.tv_seat_price.setText("¥" + seatLists.get(position).getMidPrice());
        } else {
            viewHolder.tv_seat_price.setText("¥" + seatLists.get(position).getTicketPrice());
        }


        /*设置剩余票数*/
        if ("0".equals(seatLists.get(position).getTicketCount())) {
            /*用html改变字体颜色*/
            String num = "0张";
            String handTimeTicket = "(抢)";
            // Only the exact string "0" takes this branch, which shows a grey "0张" followed by an
            // orange "(抢)" through FONT tags parsed by Html.fromHtml; any other count is shown as
            // it is, with "张" appended.
            String numstr = "<FONT COLOR='#C8C8C8'>" + num + "</FONT>" + "<FONT COLOR='#FF9600'>" + handTimeTicket + "</FONT>";
            viewHolder.tv_ticket_num.setText(Html.fromHtml(numstr));
            viewHolder.tv_ticket_num.setTextColor(context.getResources().getColor(
                    R.color.kq_ff6541));
        }else {
            viewHolder.tv_ticket_num.setText(seatLists.get(position).getTicketCount() + "张");
        }

        /*当前列表item的选中状态*/
        if (selectionPosition == position) {
            // Both branches set a background because a recycled cell keeps its previous one.
            // selectionPosition starts at 0, so the first cell is highlighted until
            // setSelectionPosition is called.
            viewHolder.ll_seat_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ecz_xuanzezuowei));
        } else {
            viewHolder.ll_seat_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_select_trainticket_normal));
        }

        return convertView;
    }

    /**
     * 根据position来设置相应的item被选中
     *
     * @param position 当前列表中被选中的位置
     */
    public void setSelectionPosition(int position) {
        // Any int is accepted; an index outside the list just leaves no cell highlighted, because
        // no position will match it.
        this.selectionPosition = position;
    }

    /**
     * Caches the four child views of a cell in its tag, so rebinding skips findViewById.
     */
    private static class ViewHolder {
        TextView tv_seat_type;  // 座次
        TextView tv_seat_price; // 价格
        TextView tv_ticket_num; // 票数
        LinearLayout ll_seat_layout; // 座次布局
    }
}
