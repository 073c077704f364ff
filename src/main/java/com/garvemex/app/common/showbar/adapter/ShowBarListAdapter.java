/*
 * Feeds a grid of image tiles from a list of drawable resource ids given to the constructor. Each
 * bind sets the tile's image from the id at its position and forwards taps, with that position, to
 * the registered listener. mPosition only stores the index setClickPosition last received and is
 * read back through getmPosition; binding does not use it.
 */
package com.garvemex.app.common.showbar.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.ClassifyList;
import com.garvemex.app.myview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowBarListAdapter extends RecyclerView.Adapter<ShowBarListAdapter.ViewHolder> {
    private Activity context;
    private List<ClassifyList> mShowBarClassifyList;
    private OnItemClickListener onItemClickListener = null;
    private int mPosition;

    private ArrayList<Integer> mDataList;

    /**
     * The list is kept by reference and its size drives getItemCount, so it must be non-null and
     * hold Integer drawable ids.
     */
    public ShowBarListAdapter(Activity context, ArrayList data_list) {
        this.context = context;
        this.mDataList = data_list;
    }

    @Override
    public ShowBarListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopbar_item, parent, false);
        ShowBarListAdapter.ViewHolder holder = new ShowBarListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShowBarListAdapter.ViewHolder holder, final int position) {
        // Setting the image on every bind fully overwrites what a recycled holder showed, so no
        // other per-row state needs resetting.
        holder.iv_icon.setImageResource(mDataList.get(position));
        // The position is captured when the row is bound; a null listener makes taps do nothing.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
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
        return mDataList.size();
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_item;
        TextView tv_classify_name;
        RoundedImageView iv_icon;

        /**
         * Only the container and the image are looked up, so tv_classify_name stays null in this
         * holder.
         */
        public ViewHolder(View view) {
            super(view);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            iv_icon = (RoundedImageView) view.findViewById(R.id.iv_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
