/*
 * Renders a horizontal strip of category tabs in which at most one position is drawn as selected.
 * The adapter keeps the selected index in mPosition; callers move it with setClickPosition and
 * then refresh, and each bind compares its position with that index to choose the selected or
 * normal colour and background. Taps are forwarded to the registered listener with the bound
 * position, so the listener decides what selection changes.
 */
package com.garvemex.app.common.showbar.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.ClassifyList;

import java.util.List;

public class ShowBarClassifyAdapter extends RecyclerView.Adapter<ShowBarClassifyAdapter.ViewHolder> {
    private Activity context;
    private List<ClassifyList> mShowBarClassifyList;
    private OnItemClickListener onItemClickListener = null;

    /**
     * Index of the highlighted tab; it defaults to 0, so the first tab looks selected before any
     * tap.
     */
    private int mPosition;

    public ShowBarClassifyAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public ShowBarClassifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_bar, parent, false);
        ShowBarClassifyAdapter.ViewHolder holder = new ShowBarClassifyAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShowBarClassifyAdapter.ViewHolder holder, final int position) {
        // Both branches set text colour and background, because recycled holders keep the styling
        // of their previous position; e.g. after setClickPosition(3) and a refresh, position 3
        // gets the selected look and a holder reused from position 0 goes back to normal.
        if (mPosition == position) {
            holder.tv_classify_name.setTextColor(context.getResources().getColor(R.color.kq_ff6400));
            holder.tv_classify_name.setBackground(context.getResources().getDrawable(R.drawable.showbar_selected_bg));
        } else {
            holder.tv_classify_name.setTextColor(context.getResources().getColor(R.color.kq_666666));
            holder.tv_classify_name.setBackground(context.getResources().getDrawable(R.drawable.showbar_normal_bg));
        }
        // The handler captures the position at bind time, so taps report the index the row last
        // had when bound; with no listener set, taps do nothing.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setClickPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 20, so positions 0 to 19 are bound whatever list is held.
        return 20;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_classify_name;

        public ViewHolder(View view) {
            super(view);
            tv_classify_name = (TextView) view.findViewById(R.id.tv_classify_name);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
