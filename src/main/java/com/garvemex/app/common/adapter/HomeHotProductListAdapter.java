/*
 * Renders ProductList items as item_home_product_list rows with name, discounted price, sold count
 * and a product image loaded through Picasso. All binding after the holder lookup sits in one try
 * block. An exception from parsing or loading is therefore printed, and the row is returned with
 * whatever was set before the failure.
 */
package com.garvemex.app.common.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.common.bean.ProductList;

import java.util.List;

/**
 * 热门优品适配器
 */

public class HomeHotProductListAdapter extends BaseAdapter {
    private Activity context;

    List<ProductList> mProductList;

    public HomeHotProductListAdapter(Activity context,
                                     List<ProductList> mProductList) {
        super();
        this.context = context;
        this.mProductList = mProductList;
    }


    @Override
    public int getCount() {
        return mProductList.size();
    }

    @Override
    public ProductList getItem(int position) {

        return mProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_product_list, null);

            holder.iv_icon = convertView.findViewById(R.id.iv_icon);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_has_sale = convertView.findViewById(R.id.tv_has_sale);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProductList productList = mProductList.get(position);
        try {
            holder.tv_name.setText(productList.getPro_name());
            holder.tv_price.setText("\u00A5" + productList.getDiscounts_price());
            // The purchased count is parsed as a double. A value above zero, such as 12, shows
            // 12件已售, while zero or a negative value hides the view. A non-numeric value throws
            // NumberFormatException, which the catch below absorbs, and the image load is then
            // skipped.
            if (Double.parseDouble(productList.getPurchased_num()) > 0) {
                holder.tv_has_sale.setVisibility(View.VISIBLE);
                holder.tv_has_sale.setText(productList.getPurchased_num() + "件已售");
            } else {
                holder.tv_has_sale.setVisibility(View.GONE);
            }
                // The image URL is a fixed base prefix joined to the product's image path. Picasso
                // shows ic_home_placeholder while loading and again if loading fails.
                Picasso.with(context)
                        .load("http://www.shop.example/".trim().substring(0, "http://www.shop.example/".length()) + productList.getPro_image())
                        .error(R.drawable.ic_home_placeholder)
                        .placeholder(R.drawable.ic_home_placeholder)
                        .into(holder.iv_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_has_sale;
        TextView tv_price;
        ImageView iv_buy_car;
    }

}
