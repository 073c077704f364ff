/*
 * Pages through shop photos in a ViewPager, one page per ShopDetailPhotoBean showing the photo and
 * its name. instantiateItem inflates a fresh page, adds it to the container and returns the view
 * itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same view. Photo paths follow the same rules as the other shop adapters, but with
 * the argument "3".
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
import com.garvemex.app.common.city.life.bean.ShopDetailPhotoBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundedImageView;

import java.util.ArrayList;

/**
 * 商铺详细
 *
 */

public class ShopDetailAlbumAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<ShopDetailPhotoBean> mData;

    public ShopDetailAlbumAdapter(Context mContext, ArrayList<ShopDetailPhotoBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity tells whether a
        // view belongs to a page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are not recycled. Each call inflates a new view, and pages leaving the pager's
        // range are dropped in destroyItem.
        View view = View.inflate(mContext, R.layout.item_shop_photo_detail, null);
        RoundedImageView iv_shop_photo = (RoundedImageView) view.findViewById(R.id.iv_photo_detail);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(mData.get(position).getName());
        //        加载展示商品实景
        String url = "";
        //判断传入的照片
        if (mData.get(position).getImg().startsWith("group")) {
            url = commonUtils.getCityLifeNewImageUrl(mData.get(position).getImg(), "3");
        } else {
            url = "hdfsfile/image" + mData.get(position).getImg();
        }

        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext).invalidate(url);
            Picasso.with(mContext)
                    .load("http://www.image-server.example/" + url)
                    .error(R.drawable.ic_place_holder)
                    .placeholder(R.drawable.ic_place_holder)
                    .into(iv_shop_photo);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .placeholder(R.drawable.ic_place_holder)
                    .into(iv_shop_photo);
        }
        // PagerAdapter leaves attaching the page to the adapter, so the view must be added to the
        // container before it is returned.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
