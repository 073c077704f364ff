/*
 * Shows ShopDetailProductBean items as list rows with an image, a name and a price. getView
 * inflates limited_list_item only when no recycled row is passed in, and otherwise reuses the
 * ViewHolder kept in the row's tag. Images load through Glide with a placeholder, and paths
 * beginning with "/group" are first converted by commonUtils.getNewImageUrl.
 */
package com.garvemex.app.common.city.life.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.city.life.bean.ShopDetailProductBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundImageView;

import java.util.ArrayList;

public class LimitedPanicBuyingListAdapter extends BaseAdapter {

    private Activity context;
    private ArrayList<ShopDetailProductBean> mLimitedList;

    /**
     * Caches the three child views of one row. It is attached with setTag and read back with
     * getTag.
     */
    class ViewHolder {
        RoundImageView iv_icon;
        TextView tv_food_name;
        TextView tv_price;
    }

    public LimitedPanicBuyingListAdapter(Activity context, ArrayList<ShopDetailProductBean>
            limitedList) {
        this.context = context;
        this.mLimitedList = limitedList;
    }

    public int getCount() {
        return mLimitedList.size();
    }

    /**
     * Returns the bean typed rather than as Object, so getView reads it without a cast.
     */
    public ShopDetailProductBean getItem(int position) {
        return mLimitedList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.limited_list_item, null);
            holder = new ViewHolder();

            holder.iv_icon = (RoundImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_food_name = (TextView) convertView.findViewById(R.id.tv_food_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image, name and price are all rebound on every call, since recycled rows keep old
        // content.
        ShopDetailProductBean limitedBean = getItem(position);
        // A "/group" prefix means the path is converted with "2"; any other path is appended
        // directly to the image server base. A null image path would throw a NullPointerException
        // here.
        if (limitedBean.getProductImg().startsWith("/group")) {
            Glide.with(context).load("http://www.image-server.example/" + commonUtils.getNewImageUrl(limitedBean
                            .getProductImg(),
                    "2")).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
                    .into(holder.iv_icon);
        } else {
            Glide.with(context).load("http://www.image-server.example/" + limitedBean.getProductImg())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into
                    (holder.iv_icon);
        }
        holder.tv_food_name.setText(limitedBean.getProductName());
        // The price string gets a yuan sign in front, so a price of "12.5" displays as ¥12.5.
        holder.tv_price.setText("¥" + limitedBean.getProductPrice());
        return convertView;
    }

}
