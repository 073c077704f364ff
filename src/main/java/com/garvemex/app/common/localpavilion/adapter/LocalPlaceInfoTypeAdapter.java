/*
 * Shows ShowList types as selectable tabs in a RecyclerView. One position, mClickPosition, is
 * drawn with the pressed text color and background; all others use the normal ones. Taps only
 * report the view and position to the listener; the caller decides the selection, stores it with
 * setmClickPosition and must have rows rebound for the change to appear.
 */
package com.garvemex.app.common.localpavilion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.localpavilion.bean.ShowList;

import java.util.List;

/**
 * 介绍类型
 */
public class LocalPlaceInfoTypeAdapter extends RecyclerView.Adapter<LocalPlaceInfoTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<ShowList> mShowList;
    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener = null;
    /**
     * Index of the highlighted type; it starts at 0, so the first type shows as selected before
     * any tap.
     */
    private int mClickPosition = 0;

    public LocalPlaceInfoTypeAdapter(List<ShowList> mShowList, Context mContext) {
        this.mShowList = mShowList;
        this.mContext = mContext;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_item;
        TextView tv_type;

        public ViewHolder(View view) {
            super(view);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            rl_item = view.findViewById(R.id.rl_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        ShowList showList = mShowList.get(position);

        holder.tv_type.setText(showList.getType());
        // Both styles are set on every bind because recycled holders would otherwise keep the
        // previous row's colors.
        if (mClickPosition == position) {
            holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.kq_ff6400));
            holder.tv_type.setBackgroundResource(R.drawable.btn_press);
        } else {
            holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.kq_f27e33));
            holder.tv_type.setBackgroundResource(R.drawable.btn_normal);
        }

        // The tap does not change mClickPosition itself; it only reports the position.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mShowList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the index; rows already on screen keep their colors until they are bound again.
     */
    public void setmClickPosition(int mClickPosition) {
        this.mClickPosition = mClickPosition;
    }

    public int getmClickPosition() {
        return mClickPosition;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
