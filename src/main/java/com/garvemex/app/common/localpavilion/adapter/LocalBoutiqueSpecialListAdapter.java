/*
 * Binds special-offer products to list rows showing an image, name, discounted price, silver
 * price, discount card price and sold count. Rows recycle their views through a ViewHolder stored
 * in the view tag. The image address is built by joining the mall base address, minus its trailing
 * slash, with the product image path.
 */
package com.garvemex.app.common.localpavilion.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.bean.ProList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundedImageView;

import java.util.ArrayList;

public class LocalBoutiqueSpecialListAdapter extends BaseAdapter {

    private Activity context;
    private ArrayList<ProList> mSpecialList;

    /**
     * Keeps the caller's list itself; its size and order drive the rows directly, and it must be
     * non-null.
     */
    public LocalBoutiqueSpecialListAdapter(Activity context, ArrayList<ProList> mSpecialList) {
        this.context = context;
        this.mSpecialList = mSpecialList;
    }

    @Override
    public int getCount() {
        return mSpecialList.size();
    }

    @Override
    public ProList getItem(int position) {
        return mSpecialList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row inflates the layout and fills a new holder. A recycled row takes the holder
        // from its tag, and every view is then rebound.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.special_list_boutique_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.iv_zone = (RoundedImageView) convertView.findViewById(R.id.iv_zone);
            mViewHolder.iv_flag_jingpin = (ImageView) convertView.findViewById(R.id.iv_flag_jingpin);
            mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            mViewHolder.tv_has_saled = (TextView) convertView.findViewById(R.id.tv_has_saled);
            mViewHolder.tv_silver_price = (TextView) convertView.findViewById(R.id.tv_silver_price);
            mViewHolder.tv_discount_card_price = (TextView) convertView.findViewById(R.id.tv_discount_card_price);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        ProList group = getItem(position);

        // getPro_image must be non-null. Paths starting with /group go through
        // commonUtils.getNewImageUrl with "2" first; others are joined unchanged. Both branches
        // drop the base's last character, its slash, because the path brings its own leading
        // slash.
        if (group.getPro_image().startsWith("/group")) {
            Glide.with(context)
                    .load("http://www.mall.example/".trim().substring(0, "http://www.mall.example/".length() - 1) + commonUtils.getNewImageUrl(group.getPro_image(), "2"))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_home_placeholder))
                    .into(mViewHolder.iv_zone);
        } else {
            Glide.with(context)
                    .load("http://www.mall.example/".substring(0, "http://www.mall.example/".length() - 1) + group.getPro_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_home_placeholder))
                    .into(mViewHolder.iv_zone);
        }
        mViewHolder.tv_name.setText(group.getPro_name());
        // Prices are shown exactly as ProList returns them, with no formatting here.
        mViewHolder.tv_price.setText(group.getDiscounts_price());
        mViewHolder.tv_silver_price.setText(group.getSilver_price());
        mViewHolder.tv_discount_card_price.setText(group.getDiscount_card_price());
        // The sold count is wrapped in Chinese text, so 12 shows as 已售12件.
        mViewHolder.tv_has_saled.setText("已售" + group.getPurchased_num() + "件");
        return convertView;
    }

    class ViewHolder {
        RoundedImageView iv_zone;
        ImageView iv_flag_jingpin;
        TextView tv_name;
        TextView tv_price;
        TextView tv_has_saled;
        TextView tv_silver_price;
        TextView tv_discount_card_price;
    }
}
