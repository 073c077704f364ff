/*
 * Binds SpecialRows entries into RecyclerView rows that show name, sold count, three prices, an
 * image and a flag icon. onBindViewHolder fills the cached views, builds the image URL by the
 * path's prefix, and shows the flag only for rows whose is_specialty is "0". Row taps go, with the
 * bound position, to the listener set through setOnItemClickListener.
 */
package com.garvemex.app.common.localpavilion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.localpavilion.bean.SpecialRows;
import com.garvemex.app.help.commonUtils;

import java.util.List;

/**
 * 特产精品
 */
public class LocalJingpinSpecialAdapter extends RecyclerView.Adapter<LocalJingpinSpecialAdapter.ViewHolder> {
    private Context mContext;
    private List<SpecialRows> mJingpinSpecialList;

    /**
     * Null until setOnItemClickListener runs; taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener = null;

    public LocalJingpinSpecialAdapter(List<SpecialRows> mJingpinSpecialList, Context mContext) {
        this.mJingpinSpecialList = mJingpinSpecialList;
        this.mContext = mContext;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        ImageView iv_flag_jingpin;
        TextView tv_name;
        TextView tv_silver_price;
        TextView tv_discount_card_price;
        TextView tv_has_saled;
        TextView tv_price;
        LinearLayout ll_item;

        public ViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_flag_jingpin = (ImageView) view.findViewById(R.id.iv_flag_jingpin);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_discount_card_price = (TextView) view.findViewById(R.id.tv_discount_card_price);
            tv_silver_price = (TextView) view.findViewById(R.id.tv_silver_price);
            tv_has_saled = (TextView) view.findViewById(R.id.tv_has_saled);
            ll_item = view.findViewById(R.id.ll_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_jingpin_special, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SpecialRows rows = mJingpinSpecialList.get(position);

        holder.tv_name.setText(rows.getProName());
        // Builds the sold label, e.g. a purchased number of 35 gives "已售35件".
        String hasSaleText = "已售" + rows.getPurchasedNum() + "件";
        holder.tv_has_saled.setText(hasSaleText);
        // The three price fields are shown exactly as the bean returns them, with no currency sign
        // added.
        holder.tv_price.setText(rows.getDiscounts_price());
        holder.tv_silver_price.setText(rows.getSilver_price());
        holder.tv_discount_card_price.setText(rows.getDiscount_card_price());
        // "/group" paths are rewritten by commonUtils.getNewImageUrl with "2" before being
        // appended; any other path is appended as is.
        if (rows.getImage().startsWith("/group")) {
            String img_head = "http://www.shop.example/";
            // Leaves the prefix without its final slash, so the appended path starts the URL's
            // path part.
            img_head = img_head.trim().substring(0, img_head.length() - 1);
            img_head += commonUtils.getNewImageUrl(rows.getImage(), "2");
            Glide.with(mContext).load(img_head).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        } else {
            String img_head = "http://www.shop.example/";
            img_head = img_head.trim().substring(0, img_head.length() - 1);
            img_head += rows.getImage();
            Glide.with(mContext).load(img_head).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        }

        // The listener is attached to the outer layout, so a tap anywhere on the row counts.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        // The flag shows only when is_specialty is exactly "0"; null, empty or any other value
        // hides it. Both branches set visibility because a recycled holder may still carry the
        // previous row's state.
        try {
            if (!TextUtils.isEmpty(rows.getIs_specialty()) && "0".equals(rows.getIs_specialty())) {
                holder.iv_flag_jingpin.setVisibility(View.VISIBLE);
            } else {
                holder.iv_flag_jingpin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception during the check hides the flag and prints the stack trace rather than
            // failing the bind.
            holder.iv_flag_jingpin.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mJingpinSpecialList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
