/*
 * Binds a list of flash-sale time slots into a RecyclerView, one row per SeckillTimeList, showing
 * each slot's begin time and whether it has started. One row, tracked by mPosition, is drawn
 * highlighted. The adapter only reports taps through OnItemClickListener, so moving the highlight
 * needs a call to setClickPosition followed by a rebind of the rows.
 */
package com.garvemex.app.common.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.SeckillTimeList;
import com.garvemex.app.help.commonUtils;

import java.util.Date;
import java.util.List;

public class HomeSeckillTimeListAdapter extends RecyclerView.Adapter<HomeSeckillTimeListAdapter.ViewHolder> {

    private Activity context;
    private List<SeckillTimeList> mSeckillTimeList;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Index of the highlighted row. It starts at 0, so the first slot is highlighted until
     * setClickPosition is called.
     */
    private int mPosition;

    public HomeSeckillTimeListAdapter(Activity context, List<SeckillTimeList> mSeckillTimeList) {
        this.context = context;
        this.mSeckillTimeList = mSeckillTimeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_seckill_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SeckillTimeList mSeckillTimeLists = mSeckillTimeList.get(position);
        // The begin time is parsed to milliseconds with getDateToTime1 and formatted back by
        // getTimeToDatess for the label.
        holder.tv_seckkill_time_name.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTime1(mSeckillTimeLists.getBegin_time())));
        // The divider is shown before every row except the first.
        if (position > 0) {
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.GONE);
        }

        // Compared against the clock at bind time: a slot whose begin time is now or earlier reads
        // "in progress" (抢购中), and a later one reads "starting soon" (即将开始). The label does not
        // change until the row is bound again.
        if (commonUtils.getDateToTime1(mSeckillTimeLists.getBegin_time()) <= new Date().getTime()) {
            holder.tv_snap_up_status.setText("抢购中");
        } else {
            holder.tv_snap_up_status.setText("即将开始");
        }

        // Only the row at mPosition gets white status text on the circular drawable and red time
        // text. Every other row is reset to grey text on a transparent background, which matters
        // because holders are recycled.
        if (mPosition == position) {
            holder.tv_snap_up_status.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_snap_up_status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.second_kill_bg_circular));
            holder.tv_seckkill_time_name.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tv_snap_up_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.tv_snap_up_status.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.tv_seckkill_time_name.setTextColor(context.getResources().getColor(R.color.kq_333333));
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, and taps are ignored while no listener is
                // set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mSeckillTimeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_seckkill_time_name, tv_snap_up_status;
        LinearLayout ll_item;
        View view_line;

        public ViewHolder(View view) {
            super(view);
            tv_seckkill_time_name = (TextView) view.findViewById(R.id.tv_seckkill_time_name);
            tv_snap_up_status = (TextView) view.findViewById(R.id.tv_snap_up_status);
            view_line = view.findViewById(R.id.view_line);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Only stores the index; it does not refresh any row.
     */
    public void setClickPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
