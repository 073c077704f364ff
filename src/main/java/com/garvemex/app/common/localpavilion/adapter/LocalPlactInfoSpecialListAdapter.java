/*
 * Supplies a ListView-style BaseAdapter with SpecialInfoRows rows showing image, name, three
 * prices, sold count and a flag icon. getView reuses convertView when given one, keeping its
 * looked-up views in a ViewHolder tag, then fills them from getItem. The image URL is built
 * according to the path's prefix, and the flag shows only when is_specialty is "0".
 */
package com.garvemex.app.common.localpavilion.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.localpavilion.bean.SpecialInfoRows;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundedImageView;

import java.util.ArrayList;

public class LocalPlactInfoSpecialListAdapter extends BaseAdapter {

    private Activity context;
    private ArrayList<SpecialInfoRows> mSpecialList;

    public LocalPlactInfoSpecialListAdapter(Activity context,
                                            ArrayList<SpecialInfoRows> mSpecialList) {
        this.context = context;
        this.mSpecialList = mSpecialList;
    }

    @Override
    public int getCount() {
        return mSpecialList.size();
    }

    @Override
    public SpecialInfoRows getItem(int arg0) {
        return mSpecialList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position itself serves as the id, so ids are not stable across list changes.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up once; the holder is stored as the view's
        // tag so recycled rows skip the lookups.
        if (convertView == null) {
            // Inflated with no parent, so the layout's root parameters are not applied against the
            // list.
            convertView = View.inflate(context, R.layout.special_list_item, null);
            holder = new ViewHolder();
            holder.iv_zone = convertView.findViewById(R.id.iv_zone);
            holder.iv_flag_jingpin = convertView.findViewById(R.id.iv_flag_jingpin);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_has_saled = (TextView) convertView.findViewById(R.id.tv_has_saled);
            holder.tv_silver_price = (TextView) convertView.findViewById(R.id.tv_silver_price);
            holder.tv_discount_card_price = (TextView) convertView.findViewById(R.id.tv_discount_card_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpecialInfoRows special = getItem(position);

        // "/group" paths are rewritten by commonUtils.getNewImageUrl with "2"; other paths are
        // appended unchanged.
        if (special.getImage().startsWith("/group")) {
            String img_head = "http://www.shop.example/";
            img_head = img_head.trim().substring(0, img_head.length() - 1);
            img_head += commonUtils.getNewImageUrl(special.getImage(), "2");
            Glide.with(context).load(img_head).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_zone);
        } else {
            String img_head = "http://www.shop.example/";
            // Trims the prefix's trailing slash before the image path is joined on.
            img_head = img_head.substring(0, img_head.length() - 1);
            img_head += special.getImage();
            Glide.with(context).load(img_head).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_zone);
        }

        holder.tv_name.setText(special.getProName());
        holder.tv_price.setText(special.getDiscounts_price());
        holder.tv_silver_price.setText(special.getSilver_price());
        holder.tv_discount_card_price.setText(special.getDiscount_card_price());
        // Sold label, e.g. a purchased number of 8 shows "已售8件".
        holder.tv_has_saled.setText("已售" + special.getPurchasedNum() + "件");
        // Visible only for an is_specialty of exactly "0"; otherwise, or if the check throws, the
        // flag is hidden so a reused row never keeps an old flag.
        try {
            if (!TextUtils.isEmpty(special.getIs_specialty()) && "0".equals(special.getIs_specialty())) {
                holder.iv_flag_jingpin.setVisibility(View.VISIBLE);
            } else {
                holder.iv_flag_jingpin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.iv_flag_jingpin.setVisibility(View.GONE);
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        RoundedImageView iv_zone;
        TextView tv_name;
        TextView tv_price;
        TextView tv_silver_price;
        TextView tv_discount_card_price;
        TextView tv_has_saled;
        ImageView iv_flag_jingpin;
    }
}
