/*
 * Shows a shop's products as list rows with a circle-cropped image, a name and a price, and opens
 * ShopPhotoDetailActivity when a row is tapped. getView inflates shop_list_item for new rows and
 * otherwise reuses the tagged ViewHolder. It gives the first row a different background shape from
 * the rest and loads the image through Picasso with CircleTransform. The tap passes the whole
 * product list and the tapped position, so the list travels as a Serializable extra and its
 * elements must be serializable.
 */
package com.garvemex.app.common.city.life.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.common.city.life.activity.ShopPhotoDetailActivity;
import com.garvemex.app.common.city.life.bean.ShopDetailProductBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.image.CircleTransform;

import java.util.ArrayList;

/**
 * 商铺详细
 *
 */

public class ShopDetailAdapter extends BaseAdapter {
    private Activity mContext;
    private ArrayList<ShopDetailProductBean> mProduceList;
    /**
     * A single holder field shared by all getView calls. It is reassigned at the start of each
     * call, before any use, so it always refers to the row being bound.
     */
    private ViewHolder mHolder;

    public ShopDetailAdapter(Activity mContext, ArrayList<ShopDetailProductBean> mProduceList) {
        this.mContext = mContext;
        this.mProduceList = mProduceList;
    }

    @Override
    public int getCount() {
        return mProduceList.size();
    }

    @Override
    public ShopDetailProductBean getItem(int position) {
        return mProduceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Suppresses the lint warning for View.setBackground, which requires API level 16.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.shop_list_item, null);
            mHolder = new ViewHolder();
            mHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            mHolder.iv_shop_icon = (ImageView) convertView.findViewById(R.id.iv_shop_icon);
            mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // Position 0 uses shape_shop_detail_bottom and every other row uses shape_bg. Both
            // branches set a background because a recycled view may earlier have been the first
            // row. The catch only logs, leaving the old background if the drawable cannot be
            // applied.
            if (position == 0) {
                mHolder.rl_item.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.shape_shop_detail_bottom));
            } else {
                mHolder.rl_item.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.shape_bg));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each getItem(position) call below returns the same bean from the list.
        mHolder.tv_name.setText(getItem(position).getProductName());
        mHolder.tv_price.setText("¥ " + getItem(position).getProductPrice());

        String url = "";
        // A "group" prefix sends the path through getCityLifeNewImageUrl with "1". Other paths get
        // the "hdfsfile/image" prefix, so "/p.png" becomes "hdfsfile/image/p.png".
        if (getItem(position).getProductImg().startsWith("group")) {
            url = commonUtils.getCityLifeNewImageUrl(getItem(position).getProductImg(), "1");
        } else {
            url = "hdfsfile/image" + getItem(position).getProductImg();
        }

        // An empty url, possible only from getCityLifeNewImageUrl, falls back to the placeholder,
        // which is shown without the circle crop.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext).invalidate(url);
            Picasso.with(mContext)
                    .load("http://www.image-server.example/" + url)
                    .transform(new CircleTransform(mContext))
                    .error(R.drawable.ic_place_holder)
                    .placeholder(R.drawable.ic_place_holder)
                    .into(mHolder.iv_shop_icon);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.ic_place_holder)
                    .error(R.drawable.ic_place_holder)
                    .placeholder(R.drawable.ic_place_holder)
                    .into(mHolder.iv_shop_icon);
        }
        // The listener is replaced on every bind so the captured position matches the product now
        // shown in this row.
        mHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击时打开商品图片详情界面
                Intent intent = new Intent(mContext, ShopPhotoDetailActivity.class);
                // ShopPhotoDetailActivity reads these extras under these keys. Note that type is
                // sent as the string "0", not as a number.
                intent.putExtra("type", "0");
                intent.putExtra("position", position);
                intent.putExtra("mProduceList", mProduceList);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl_item;
        ImageView iv_shop_icon;
        TextView tv_price;
        TextView tv_name;
    }
}
