/*
 * Binds a list of ProductList items into product cards in a RecyclerView: name, discounted price
 * with a ¥ prefix, silver and discount-card prices, a sold count and a cover image loaded with
 * Glide. Taps on a card are passed with their position to an optional OnItemClickListener.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.bean.ProductList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.untils.PicassoRoundTransform;

import java.util.List;

public class HotSellingProductsZoneAdapter extends RecyclerView.Adapter<HotSellingProductsZoneAdapter.ViewHolder> {

    private List<ProductList> mProductList;
    private Context mContext;
    private OnItemClickListener onItemClickListener = null;
    private PicassoRoundTransform transform;


    public HotSellingProductsZoneAdapter(List<ProductList> mProductList, Context mContext) {
        this.mProductList = mProductList;
        this.mContext = mContext;
        transform = new PicassoRoundTransform(15);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ProductList mProductLists = mProductList.get(position);
        holder.tv_name.setText(mProductLists.getPro_name());
        holder.tv_price.setText("¥" + mProductLists.getDiscounts_price());
        holder.tv_silver_price.setText(mProductLists.getSilver_price());
        holder.tv_discount_card_price.setText(mProductLists.getDiscount_card_price());

        // The sold count is a string parsed as a double. A value above zero, for example "12",
        // shows the row as "12件已售" (12 sold), while "0" hides it. A null or non-numeric string
        // makes parseDouble throw.
        if (Double.parseDouble(mProductLists.getPurchased_num()) > 0) {
            holder.ll_has_sale.setVisibility(View.VISIBLE);
            holder.tv_has_sale.setText(mProductLists.getPurchased_num() + "件已售");
        } else {
            holder.ll_has_sale.setVisibility(View.GONE);
        }


        // Image paths are joined to the site's base address after substring(0, length - 1) cuts
        // its trailing slash, so a path that begins with "/" joins with a single slash. Paths
        // beginning with "/group" are first passed through getNewImageUrl with "1"; any other path
        // is appended as it is.
        if (mProductLists.getPro_image().startsWith("/group")) {
            // The placeholder drawable fills the image view while the request is loading.
            Glide.with(mContext).load(("http://www.mall.example/".trim().substring(0, "http://www.mall.example/".length() - 1) + commonUtils.getNewImageUrl(mProductLists.getPro_image(), "1"))).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        } else {
            Glide.with(mContext).load(("http://www.mall.example/".trim().substring(0, "http://www.mall.example/".length() - 1) + mProductLists.getPro_image())).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        }

        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, taps do nothing. The position passed is the one captured when
                // the row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list directly, so items added to that list appear once the
        // adapter is notified.
        return mProductList.size();
    }

    /**
     * Holds the card's views, looked up once per inflated item_home_product_list layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        ImageView iv_icon;
        TextView tv_name, tv_price, tv_has_sale, tv_silver_price, tv_discount_card_price;
        LinearLayout ll_has_sale;

        public ViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_has_sale = (TextView) view.findViewById(R.id.tv_has_sale);
            tv_silver_price = (TextView) view.findViewById(R.id.tv_silver_price);
            tv_discount_card_price = (TextView) view.findViewById(R.id.tv_discount_card_price);
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            ll_has_sale = (LinearLayout) view.findViewById(R.id.ll_has_sale);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
