/*
 * Feeds a RecyclerView from a list of ProductList items. Each row shows a yuan-prefixed discount
 * price and a Glide-loaded image with a placeholder. onBindViewHolder fills the cached views and
 * picks the image URL form by the path's prefix. Row taps are sent with the bound position to the
 * optional listener from setOnItemClickListener.
 */
package com.garvemex.app.common.localpavilion.adapter;

import android.content.Context;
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
import com.garvemex.app.common.localpavilion.bean.ProductList;
import com.garvemex.app.help.commonUtils;

import java.util.List;

public class LocalDistrictInnerAdapter extends RecyclerView.Adapter<LocalDistrictInnerAdapter.ViewHolder> {
    private Context mContext;
    private List<ProductList> mProductList;

    /**
     * Null until a listener is set; taps do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener = null;

    public LocalDistrictInnerAdapter(Context mContext, List<ProductList> mProductList) {
        this.mContext = mContext;
        this.mProductList = mProductList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView tv_price;
        ImageView iv_icon;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_district_inner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Set in both branches because recycled holders keep their old visibility; only position 0
        // hides the left view.
        if (position == 0) {
            holder.view_left.setVisibility(View.GONE);
        } else {
            holder.view_left.setVisibility(View.VISIBLE);
        }
        // Unlike the boutique adapter, there is no null or empty check here, so the list must be
        // non-null whenever items are bound or counted.
        ProductList productList = mProductList.get(position);
        // Prepends the yuan sign, e.g. a discount price "12.50" shows as "¥12.50".
        holder.tv_price.setText("¥" + productList.getDiscounts_price());
        // "/group" paths are rewritten through commonUtils.getNewImageUrl with "2"; other paths
        // are used as given.
        if (productList.getImage().startsWith("/group")) {
            String img_head = "http://www.shop.example/";
            // Removes the prefix's trailing slash so the appended path supplies the separator.
            img_head = img_head.substring(0, img_head.length() - 1);
            img_head += commonUtils.getNewImageUrl(productList.getImage(), "2");
            Glide.with(mContext).load(img_head).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        } else {
            String img_head = "http://www.shop.example/";
            img_head = img_head.substring(0, img_head.length() - 1);
            img_head += productList.getImage();
            Glide.with(mContext).load(img_head).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        }

        // Each bind replaces the row's listener, so the reported position is the one from this
        // bind.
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
        return mProductList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
