/*
 * Feeds a RecyclerView with product cards built from ProList entries. Each card shows the name, a
 * display price, a struck-through list price, a group-buy badge, a purchased count and an image
 * loaded with Glide. Image addresses join a fixed base address with the product's image path;
 * paths starting with "/group" are first rewritten by commonUtils.getNewImageUrl. Row taps are
 * passed, with their bound position, to an optional OnItemClickListener.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.bean.ProList;
import com.garvemex.app.help.commonUtils;

import java.util.List;

/**
 * 拼团专区
 */
public class CollageZoneAdapter extends RecyclerView.Adapter<CollageZoneAdapter.ViewHolder> {

    private List<ProList> mSeckillTimeZoneproList;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called; taps before then do nothing.
     */
    private OnItemClickListener onItemClickListener = null;

    public CollageZoneAdapter(List<ProList> seckillTimeZoneProList, Context context) {
        this.mSeckillTimeZoneproList = seckillTimeZoneProList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_home_killproduct_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ProList proList = mSeckillTimeZoneproList.get(position);
        holder.tv_name.setText(proList.getPro_name());
        holder.tv_price.setText("¥" + proList.getShow_price());
        // The strike-through is applied to the TextView's own paint, so it stays on that view when
        // it is recycled for another product.
        holder.tv_price_sale.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_price_sale.setText("¥" + proList.getPrice());

        // The badge shows only when isGroup is exactly "0"; any other value, including null, hides
        // it.
        if ("0".equals(proList.getIsGroup())) {
            holder.iv_icon_pintuan.setVisibility(View.VISIBLE);
        } else {
            holder.iv_icon_pintuan.setVisibility(View.GONE);
        }

        // The count is parsed as a double, so "0" or "0.0" hides the label and "3" shows "3件已拼". A
        // null or non-numeric value throws NumberFormatException.
        if (Double.parseDouble(proList.getPro_purchased_num()) > 0) {
            holder.tv_has_sale.setVisibility(View.VISIBLE);
            holder.tv_has_sale.setText(proList.getPro_purchased_num() + "件已拼");
        } else {
            holder.tv_has_sale.setVisibility(View.GONE);
        }

        // substring cuts the last character, the trailing slash, off the base literal, so a path
        // starting with "/" joins with a single slash; e.g. "/img/a.png" is appended straight
        // after the base without its slash. getPro_image must not be null, or startsWith throws.
        if (proList.getPro_image().startsWith("/group")) {
            Glide.with(mContext).load(("http://www.app-host.example/".trim().substring(0, "http://www.app-host.example/".length() - 1)) + commonUtils.getNewImageUrl(proList.getPro_image(), "1"))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        } else {
            Glide.with(mContext).load(("http://www.app-host.example/".trim().substring(0, "http://www.app-host.example/".length() - 1)) + proList.getPro_image())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        }
        holder.tv_name.setText(proList.getPro_name());

        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // position is the value captured when this holder was last bound.
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSeckillTimeZoneproList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up each child view once per inflated row, so binding only has to set values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon, iv_icon_pintuan;
        TextView tv_name, tv_price, tv_has_sale, tv_price_sale;
        RelativeLayout rl_item;

        public ViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_icon_pintuan = view.findViewById(R.id.iv_icon_pintuan);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_has_sale = view.findViewById(R.id.tv_has_sale);
            tv_price_sale = view.findViewById(R.id.tv_price_sale);
            rl_item = view.findViewById(R.id.rl_item);
        }
    }
}
