/*
 * Fills each row of a list with one LocationBean: its title, depot name, browse count, a price
 * label and a picture loaded by Picasso. Rows reuse recycled views through a ViewHolder kept in
 * the view's tag. The mHolder field is shared across calls and is replaced on every getView, so it
 * only ever refers to the row being bound at that moment. The price line and the image request are
 * rebuilt for each bind, so a recycled row never keeps the values of its previous item.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.common.characteristicline.bean.LocationBean;
import com.garvemex.app.myview.RoundedImageView;

import java.util.List;

/**
 * 特色直通车
 */

public class CharacteristicLineAdapter extends BaseAdapter {
    private Context context;
    private List<LocationBean> locationBeanList;
    /**
     * Holds the holder of the row currently being bound. It is reassigned at the start of every
     * getView and should not be read outside that call.
     */
    ViewHolder mHolder;

    public CharacteristicLineAdapter(Context context, List<LocationBean> locationBeanList) {
        this.context = context;
        this.locationBeanList = locationBeanList;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItem are never reached with a missing
        // list.
        return locationBeanList != null ? locationBeanList.size() : 0;
    }

    @Override
    public LocationBean getItem(int position) {
        // The list is indexed with no null check. The ListView only calls this for positions below
        // getCount, so an empty or null list never reaches it.
        return locationBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the layout and runs findViewById only for a new row. A recycled row gets back
        // the holder it stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.characteristic_item, null);
            mHolder =new ViewHolder();
            mHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);//标题
            mHolder.tv_browse=(TextView) convertView.findViewById(R.id.tv_browse);
            mHolder.tv_description=(TextView) convertView.findViewById(R.id.tv_description);
            mHolder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
            mHolder.iv_icon=(RoundedImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }



        LocationBean locationBean = locationBeanList.get(position);
        mHolder.tv_name.setText(locationBean.getLocationTitle());
        mHolder.tv_description.setText(locationBean.getDepotName());
        mHolder.tv_browse.setText(locationBean.getBrowseBase());
        // An empty or "0" minimum price sets empty text rather than leaving the view alone, which
        // clears a price left over from the row's previous item.
        if (TextUtils.isEmpty(locationBean.getMinPrice()) || locationBean.getMinPrice().equals("0")) {
            mHolder.tv_price.setText("");
        } else {
            // For example, a minPrice of "58" gives "¥58起". The two spans below cover index 0 (¥)
            // and index length-1 (起), so only those two characters are drawn at 12dip while the
            // digits keep the TextView's own size.
            String priceType = "¥" + locationBean.getMinPrice() + "起";
            Spannable heightSpan2 = new SpannableString(priceType);
            //第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素，同上。
            heightSpan2.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            heightSpan2.setSpan(new AbsoluteSizeSpan(12, true), priceType.length() - 1, priceType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.tv_price.setText(heightSpan2);
        }

    //进行主页图片设置
        Uri uri = Uri.parse(locationBean.getPictureUrl());
        // Drops Picasso's memory-cache entry for the parsed bare picture path before the load
        // below is issued.
        Picasso.with(context).invalidate(uri);
        // The load URL is the fixed host prefix joined to the bean's picture path. The same
        // placeholder drawable shows while loading and after a failure. Loading into a recycled
        // ImageView replaces any request still pending for that view.
        Picasso.with(context).load("http://www.coachapp.example/"+locationBean.getPictureUrl())
                .error(R.drawable.ic_place_holder)
                .placeholder(R.drawable.ic_place_holder).into(mHolder.iv_icon);

        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row does not look them up again.
     */
    class ViewHolder {
        TextView  tv_name,tv_browse,tv_description,tv_price;
        RoundedImageView  iv_icon ;
    }
}
