/*
 * Shows a list of location cards: each row gets a title, a place name, an optional starting price,
 * a browse count and an image. getView reuses row views through a ViewHolder stored as the view
 * tag, fills the text fields first, then picks how to load the image from the Type chosen at
 * construction. For TYPE_PATH the image comes from a URL built from the item's picture path. For
 * TYPE_RESOUCE it comes from a drawable id parsed from the item. getWidth and getHeight give a
 * card size scaled from the screen width.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.common.characteristicline.bean.LocationBean;
import com.garvemex.app.myview.RoundImageView;
import com.garvemex.app.untils.PicassoRoundTransform;

import java.util.List;

/**
 * 我的发现
 *
 */
public class YgaAdapter extends BaseAdapter {

    private List<LocationBean> dataList;                                    //列表数据
    private Type type;                                                        //数据类型
    private Context context;
    private DisplayMetrics displayMetrics;
    private PicassoRoundTransform transform;


    /**
     * Keeps the caller's list by reference, so later changes to it show up once the adapter is
     * refreshed. The round transform is built once here and shared by every image load that
     * applies it.
     */
    public YgaAdapter(List<LocationBean> dataList, Context context, Type type) {
        this.dataList = dataList;
        this.type = type;
        this.context = context;
        transform = new PicassoRoundTransform(23);


    }


    /**
     * The switch in getView tests the enum constant itself, not its stored int code.
     */
    public enum Type {
        TYPE_PATH(0X001), TYPE_RESOUCE(0X002);


        private int type;

        Type(int type) {
            this.type = type;
        }
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public LocationBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_adapter_yga, null);
            holder.imageView = (RoundImageView) convertView.findViewById(R.id.iv_discover_url);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_discover_name);
            holder.mTvPlace = (TextView) convertView.findViewById(R.id.tv_discover_place);
            holder.mTvPick = (TextView) convertView.findViewById(R.id.tv_discover_picke);
            holder.mTvNum = (TextView) convertView.findViewById(R.id.tv_discover_num);
            holder.tv_discover_1 = (TextView) convertView.findViewById(
                    R.id.tv_discover_1);
            holder.tv_discover_2 = (TextView) convertView.findViewById(
                    R.id.tv_discover_2);

            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if (dataList != null) {
            holder.mTvName.setText(dataList.get(position).getLocationTitle());
            holder.mTvPlace.setText(dataList.get(position).getLocationName());
            // Both price labels are set or cleared together with the price. Clearing them matters
            // because a recycled row may still hold labels from an item that had a price.
            if (!TextUtils.isEmpty(dataList.get(position).getMinPrice())) {
                holder.tv_discover_1.setText("起");
                holder.tv_discover_2.setText(
                        "¥");
                holder.mTvPick.setText(dataList.get(position).getMinPrice() + "");
            } else {
                holder.mTvPick.setText("");
                holder.tv_discover_1.setText("");
                holder.tv_discover_2.setText(
                        "");
            }

            holder.mTvNum.setText(dataList.get(position).getBrowseBase() + "");

        }


        switch (type) {


            case TYPE_PATH:

                if (dataList != null) {
                    // Drops Picasso's cached copy under the bare picture path before loading the
                    // full URL.
                    Picasso.with(context).invalidate(dataList.get(position).getPictureUrl());
                    // No rounding transform is applied on this path, unlike the other loads.
                    Picasso.with(context).load("http://www.ticketapp.example/" + dataList.get(position).getPictureUrl())
                            .error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder).into(holder.imageView);
                } else {
                    Picasso.with(context).load(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder).transform(transform).into(holder.imageView);
                }

                break;
            case TYPE_RESOUCE:


                // The resource id is parsed from the item's string form. If that is not a decimal
                // integer, the placeholder is shown instead.
                Object object = dataList.get(position % dataList.size());
                // An empty or null item skips parsing and returns the row early with the
                // placeholder; the text is already bound by then.
                if (object == null || "".equals(object)) {
                    Picasso.with(context).load(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder).transform(transform).into(holder.imageView);
                    return convertView;
                }

                int resId;
                try {
                    resId = Integer.parseInt(String.valueOf(object));
                } catch (NumberFormatException e) {
                    resId = 0;
                }

                // Zero covers both a parse failure and a literal 0, and neither is treated as a
                // drawable id.
                if (resId == 0) {
                    Picasso.with(context).load(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder).transform(transform).into(holder.imageView);
                    return convertView;
                }
                Picasso.with(context).load(resId).error(R.drawable.ic_place_holder).placeholder(R.drawable.ic_place_holder).transform(transform).into(holder.imageView);
                break;


        }


        return convertView;
    }

    class ViewHolder {
        public RoundImageView imageView;
        public TextView mTvName;
        public TextView mTvPlace;
        public TextView mTvPick;
        public TextView mTvNum;
        public TextView tv_discover_1;
        public TextView tv_discover_2;

    }

    public int getWidth(Context context) {
        // The display metrics are read on the first call and cached in the field; later calls
        // ignore the context passed in.
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        // Integer math, multiply first: a 1080-pixel-wide screen gives 1080*520/590 = 951.
        int width = displayMetrics.widthPixels * 520 / 590;
        return width;

    }

    public int getHeight(Context context) {
        // Keeps the 520:320 card ratio; a width of 951 gives 951*320/520 = 585.
        return getWidth(context) * 320 / 520;
    }


}
