/*
 * Supplies ViewPager pages, one per ShopDetailProductBean in the list given to the constructor,
 * each showing the product's image, name, price and optional description. instantiateItem inflates
 * a new page, fills it, adds it to the container and returns that page view itself as the key
 * object. Because the key is the view, isViewFromObject can compare by identity and destroyItem
 * can cast the key back to a View to remove it. The list is held by reference, so the page count
 * follows its current size.
 */
package com.garvemex.app.common.city.life.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.common.city.life.bean.ShopDetailProductBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundedImageView;

import java.util.ArrayList;

public class ShopDetailPhotoAdapter extends PagerAdapter {
    private ArrayList<ShopDetailProductBean> mData;
    private Context mContext;

    public ShopDetailPhotoAdapter(Context context, ArrayList<ShopDetailProductBean> data) {
        this.mContext = context;
        this.mData = data;

    }

    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = View.inflate(mContext, R.layout.item_shop_photo_detail, null);
        RoundedImageView photoIv = (RoundedImageView) itemView.findViewById(R.id.iv_photo_detail);
        TextView productName = (TextView) itemView.findViewById(R.id.tv_name);
        TextView productPrice = (TextView) itemView.findViewById(R.id.tv_price);
        TextView productDescription = (TextView) itemView.findViewById(R.id.tv_description);
        productName.setText(mData.get(position).getProductName());
        // Price text is the raw value with a currency sign and a space in front, e.g. "25" is
        // shown as "¥ 25".
        productPrice.setText("¥ " + mData.get(position).getProductPrice());
        // The description is set only when non-empty, so an empty one leaves the layout's own text
        // in place; set text gets one leading space.
        if (!TextUtils.isEmpty(mData.get(position).getDescription())) {
            productDescription.setText(" " + mData.get(position).getDescription());
        }
        String productImg = null;
        // Paths starting with "group" are turned into a URL path by the shared helper with
        // argument "3"; any other path is appended to "hdfsfile/image", e.g. "/a.jpg" gives
        // "hdfsfile/image/a.jpg".
        if (mData.get(position).getProductImg().startsWith("group")) {
            productImg = commonUtils.getCityLifeNewImageUrl(mData.get(position).getProductImg(), "3");
        } else {
            productImg = "hdfsfile/image" + mData.get(position).getProductImg();
        }
        // Only an empty or null result from the helper reaches the placeholder branch, since the
        // prefixed path is never empty.
        if (!TextUtils.isEmpty(productImg)) {
            // Evicts any cached Picasso image under this path before loading, so a changed image
            // is not served from cache.
            Picasso.with(mContext).invalidate(productImg);
            Picasso.with(mContext)
                    .load("http://www.app-host.example/" + productImg)
                    .error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder)
                    .into(photoIv);
        } else {
            Picasso.with(mContext).load(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder)
                    .into(photoIv);
        }
        // The page must be added to the container here; the pager only tracks the returned key.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
