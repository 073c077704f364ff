/*
 * Pages a list of province banners in a ViewPager. instantiateItem builds a new rounded ImageView
 * for each page, loads the banner with Glide and adds it to the container, and destroyItem removes
 * it again. Tapping a page opens LocalPavilionActivity for that banner's place. Because
 * getItemPosition always answers POSITION_NONE, all pages are rebuilt after notifyDataSetChanged.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.localpavilion.activity.LocalPavilionActivity;
import com.garvemex.app.common.localpavilion.bean.ProvinceBannerList;
import com.garvemex.app.myview.RoundImageView;

import java.util.ArrayList;

/**
 * 本地精选适配
 */
public class LocalDistrictPageAdapter extends PagerAdapter {
    private ArrayList<ProvinceBannerList> imageViewList;
    private Context mContext;

    public LocalDistrictPageAdapter(ArrayList<ProvinceBannerList> imageViewList, Context context) {
        this.imageViewList = imageViewList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return imageViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RoundImageView view = new RoundImageView(mContext);
        // FIT_XY stretches the image to fill the page, whatever its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // The banner's image path is appended to a fixed base address, and the placeholder shows
        // until Glide finishes.
        Glide.with(mContext).load("http://www.travel-app.example/" + imageViewList.get(position).getImgUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at tap time, at the position captured when the page was built.
                // A banner without a place id ignores the tap.
                if (imageViewList.size() > 0 && !TextUtils.isEmpty(imageViewList.get(position).getPlaceId())) {
                    Intent intent = new Intent(mContext, LocalPavilionActivity.class);
                    intent.putExtra("placeId", imageViewList.get(position).getPlaceId());
                    mContext.startActivity(intent);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager discard and re-create every page whenever the data set changes.
        return POSITION_NONE;
    }
}
