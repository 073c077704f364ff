/*
 * Shows a list of Rows entries in a RecyclerView, each with a name and a logo image loaded by
 * Glide with a placeholder. Taps on a row are passed, with the bound position, to the listener set
 * through setOnItemClickListener.
 */
package com.garvemex.app.common.localpavilion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.localpavilion.bean.Rows;
import com.garvemex.app.myview.RoundImageView;

import java.util.List;

/**
 * 精品
 */
public class LocalJingpinAdapter extends RecyclerView.Adapter<LocalJingpinAdapter.ViewHolder> {
    private Context mContext;
    private List<Rows> mJingpinList;

    /**
     * Null until set; row taps are dropped while it is null.
     */
    private OnItemClickListener onItemClickListener = null;

    public LocalJingpinAdapter(List<Rows> mJingpinList, Context mContext) {
        this.mJingpinList = mJingpinList;
        this.mContext = mContext;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView iv_icon;
        TextView tv_name;
        RelativeLayout rl_item;

        public ViewHolder(View view) {
            super(view);
            iv_icon = (RoundImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            rl_item = view.findViewById(R.id.rl_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_jingpin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The list must be non-null and hold at least position + 1 entries, or get throws.
        Rows rows = mJingpinList.get(position);

        holder.tv_name.setText(rows.getName());
        // Here the logo path is appended to the full prefix with its trailing slash kept, and
        // there is no "/group" rewriting; a logo "a.png" gives the prefix followed directly by
        // "a.png".
        Glide.with(mContext).load("http://www.shop.example/" + rows.getLogo()).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);

        // Replaced on each bind so the captured position matches the row's current data.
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
        // Item count comes straight from the list passed to the constructor.
        return mJingpinList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
