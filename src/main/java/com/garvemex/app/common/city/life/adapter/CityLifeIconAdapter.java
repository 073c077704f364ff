/*
 * Builds the cells for one page of a paged icon grid. The constructor copies only the slice of the
 * full type list that belongs to page `position`, sized by CityLifeMainActivity.item_grid_num.
 * getView then shows each entry's type name and loads its icon with Glide behind a placeholder.
 * Row views are recycled, and their child views are cached in a ViewHolder stored as the view's
 * tag.
 */
package com.garvemex.app.common.city.life.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.city.life.activity.CityLifeMainActivity;
import com.garvemex.app.common.city.life.bean.ManageTypeBean;

import java.util.ArrayList;

/**
 * 同城生活 图标数据适配器
 *
 */
public class CityLifeIconAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds only this page's slice, never the whole list passed to the constructor.
     */
    private ArrayList<ManageTypeBean> mList = new ArrayList<ManageTypeBean>();


    public CityLifeIconAdapter(Context mContext, ArrayList<ManageTypeBean> mList, int position) {
        this.mContext = mContext;

        // The parameter mList shadows the field here. For example, with item_grid_num 8 and
        // position 2, i runs 16 to 23 and stops early at the list's end. A page past the end
        // leaves the slice empty, so getCount returns 0.
        for (int i = position * CityLifeMainActivity.item_grid_num; i < mList.size() &&
                i < (position + 1) * CityLifeMainActivity.item_grid_num; i++) {
            this.mList.add(mList.get(i));
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ManageTypeBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // The layout is inflated only for a new view. A recycled view reuses the holder from its
        // tag, which skips the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_city_life_icon_gv, null);// 将xml实例化为View
            viewHolder.citylife_tv_item = (TextView) convertView.findViewById(R.id.citylife_tv_item);
            viewHolder.citylife_iv_item = (ImageView) convertView.findViewById(R.id.citylife_iv_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.citylife_tv_item.setText(mList.get(position).getTypeName());

        // Builds the image path as the "hdfsfile/image" prefix plus the bean's imgUrl. Its string
        // form is appended to a fixed host prefix below.
        Uri img_uers = Uri.parse("hdfsfile/image" + mList.get(position).getImgUrl());
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_icon_placeholder);
        Glide.with(mContext).load("http://www.citylife.example/" + img_uers).apply(options).into(viewHolder.citylife_iv_item);
        return convertView;
    }

    class ViewHolder {
        TextView citylife_tv_item;
        ImageView citylife_iv_item;
    }
}
