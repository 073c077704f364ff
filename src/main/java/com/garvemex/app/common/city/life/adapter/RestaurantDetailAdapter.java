/*
 * Binds shop photos from ShopDetailPhotoBean to a RecyclerView, one item_shop_photo row per entry,
 * and reports taps through an optional OnItemClickListener. onBindViewHolder builds a relative
 * image path from the bean and loads it with Picasso. The same placeholder is used while loading
 * and on error. The listener may be set before or after binding, since each click reads the field
 * when it happens.
 */
package com.garvemex.app.common.city.life.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.common.city.life.bean.ShopDetailPhotoBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundImageView;

import java.util.ArrayList;

public class RestaurantDetailAdapter extends RecyclerView.Adapter<RestaurantDetailAdapter.ViewHolder> {

    private ArrayList<ShopDetailPhotoBean> mShopDetailPhotoBeanList;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener=null;
    public RestaurantDetailAdapter(ArrayList<ShopDetailPhotoBean> mShopDetailPhotoBeanList, Context mContext) {
        this.mShopDetailPhotoBeanList = mShopDetailPhotoBeanList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params suited to
        // the RecyclerView without adding it to the parent here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        ShopDetailPhotoBean shopDetailPhotoBean = mShopDetailPhotoBeanList.get(position);
        String url = "";
        //判断传入的照片
        if (shopDetailPhotoBean.getImg().startsWith("group")) {
            url = commonUtils.getCityLifeNewImageUrl(shopDetailPhotoBean.getImg(), "1");
        } else {
            url = "hdfsfile/image" + shopDetailPhotoBean.getImg();
        }

        // url can be empty only if getCityLifeNewImageUrl returns an empty string, since the other
        // branch always adds the prefix. In that case the placeholder drawable is loaded directly.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext).invalidate(url);
            Picasso.with(mContext)
                    .load("http://www.image-server.example/" + url)
                    .error(R.drawable.ic_place_holder)
                    .placeholder(R.drawable.ic_place_holder)
                    .into(holder.iv_shop_photo);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .placeholder(R.drawable.ic_place_holder)
                    .into(holder.iv_shop_photo);
        }

        // A new listener is attached on every bind. It captures the position given at bind time,
        // so it reports the index the row had when it was last bound.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mShopDetailPhotoBeanList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{

        void onItemClick(View v, int position);
    }

    /**
     * Holds the photo view and its clickable container, found once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView iv_shop_photo;
        RelativeLayout rl_item;
        public ViewHolder(View view) {
            super(view);
            iv_shop_photo= (RoundImageView) view.findViewById(R.id.iv_shop_photo);
            rl_item= (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }
}
