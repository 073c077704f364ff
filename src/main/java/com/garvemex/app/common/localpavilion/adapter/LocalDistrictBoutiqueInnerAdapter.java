/*
 * Feeds a RecyclerView from a list of LocalBean items. Each row shows a discounted price and a
 * product image loaded by Glide with a placeholder. The view holder looks up the row's views once
 * per inflated row, and onBindViewHolder fills them for each position, choosing how to build the
 * image URL from the image path's prefix. A tap on a row goes, with its bound position, to
 * whatever listener setOnItemClickListener last stored; the listener is read only at click time.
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
import com.garvemex.app.common.localpavilion.bean.LocalBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundedImageView;

import java.util.List;

public class LocalDistrictBoutiqueInnerAdapter extends RecyclerView.Adapter<LocalDistrictBoutiqueInnerAdapter.ViewHolder> {
    private Context mContext;
    private List<LocalBean> mLocalBeanList;

    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener = null;

    public LocalDistrictBoutiqueInnerAdapter(Context mContext, List<LocalBean> mLocalBeanList) {
        this.mContext = mContext;
        this.mLocalBeanList = mLocalBeanList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView tv_price;
        RoundedImageView iv_icon;
        View view_left;

        public ViewHolder(View view) {
            super(view);
            tv_price = view.findViewById(R.id.tv_price);
            iv_icon = view.findViewById(R.id.iv_icon);
            rl_item = view.findViewById(R.id.rl_item);
            view_left = view.findViewById(R.id.view_left);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_district_inner_boutique, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches are needed because holders are recycled: a holder that last showed item 0
        // may be reused for a later item and must get its left view back. Only the first item
        // hides it.
        if (position == 0) {
            holder.view_left.setVisibility(View.GONE);
        } else {
            holder.view_left.setVisibility(View.VISIBLE);
        }
        // Only the data binding is guarded; the left view above is set even when the list is null
        // or empty.
        if (mLocalBeanList != null && mLocalBeanList.size() > 0) {
            LocalBean localBean = mLocalBeanList.get(position);
            holder.tv_price.setText(localBean.getDiscounts_price());

            // Paths starting with "/group" are first rewritten by commonUtils.getNewImageUrl with
            // "2"; any other path is appended unchanged.
            if (localBean.getPro_image().startsWith("/group")) {
                String img_head = "http://www.shop.example/";
                // Drops the prefix's final character, its trailing slash, before the path is
                // appended.
                img_head = img_head.trim().substring(0, img_head.length() - 1);
                img_head += commonUtils.getNewImageUrl(localBean.getPro_image(), "2");
                Glide.with(mContext).load(img_head).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
            } else {
                String img_head = "http://www.shop.example/";
                img_head = img_head.substring(0, img_head.length() - 1);
                img_head += localBean.getPro_image();
                Glide.with(mContext).load(img_head).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
            }

            // A fresh listener is attached on every bind, so a recycled row reports the position
            // it was most recently bound to.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLocalBeanList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
