/*
 * Binds each place record to a row with its name, remark, logo and a horizontal strip of its
 * products. Any tap on the row or a product starts LocalPavilionActivity with the place id as
 * placeId. Rows recycle their views through a ViewHolder in the view tag. The strip's layout
 * manager and LocalDistrictInnerAdapter are recreated on every bind, so recycled rows never keep
 * another place's products.
 */
package com.garvemex.app.common.localpavilion.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.localpavilion.activity.LocalPavilionActivity;
import com.garvemex.app.common.localpavilion.bean.PlaceInfoList;
import com.garvemex.app.help.commonUtils;

import java.util.List;

public class LocalDistrictAdapter extends BaseAdapter {

    private Activity context;
    private List<PlaceInfoList> mLocalLibrary;
    private RecyclerView recyclerViewLocal;

    /**
     * Keeps the caller's list itself. It must be non-null, since getCount reads its size directly.
     */
    public LocalDistrictAdapter(Activity context, List<PlaceInfoList> mLocalLibrary) {
        this.context = context;
        this.mLocalLibrary = mLocalLibrary;
    }

    @Override
    public int getCount() {
        return mLocalLibrary.size();
    }

    @Override
    public PlaceInfoList getItem(int position) {
        return mLocalLibrary.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates local_district_item and caches its views in a holder tag. A recycled
        // row reuses them, and all are rebound below.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.local_district_item, null);
            mViewHolder.tv_place = (TextView) convertView.findViewById(R.id.tv_place);
            mViewHolder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            mViewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            mViewHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            mViewHolder.recyclerViewLocal = (RecyclerView) convertView.findViewById(R.id.recyclerViewLocal);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so both click listeners can capture this row's place. Each bind installs fresh
        // listeners for the place now shown.
        final PlaceInfoList list = getItem(position);
        mViewHolder.tv_place.setText(list.getName());
        mViewHolder.tv_des.setText(list.getRemark());

        // getLogo must be non-null. Unlike the other adapters, this one tests for group with no
        // leading slash and keeps the base's trailing slash. A logo group1/x.jpg is passed through
        // getNewImageUrl with "2" and then appended after that slash. Other logos are appended
        // unchanged.
        if (list.getLogo().startsWith("group")) {
            Glide.with(context)
                    .load("http://www.mall.example/" + commonUtils.getNewImageUrl(list.getLogo(), "2"))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_home_placeholder))
                    .into(mViewHolder.iv_icon);
        } else {
            Glide.with(context)
                    .load("http://www.mall.example/" + list.getLogo())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_home_placeholder))
                    .into(mViewHolder.iv_icon);
        }

        // Rebuilt on every bind so a recycled row shows only this place's product list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mViewHolder.recyclerViewLocal.setLayoutManager(layoutManager);
        final LocalDistrictInnerAdapter adapter = new LocalDistrictInnerAdapter(context, list.getProductList());
        mViewHolder.recyclerViewLocal.setAdapter(adapter);
        // The product position is ignored; any product opens the page of the place it belongs to.
        adapter.setOnItemClickListener(new LocalDistrictInnerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    Intent mintent = new Intent(context, LocalPavilionActivity.class);
                    // Carries the place id, not the product's, so the row tap below leads to the
                    // same page.
                    mintent.putExtra("placeId", list.getId());
                    context.startActivity(mintent);
                } catch (Exception e) {
                    // Failures to start the activity are only printed, so the tap silently does
                    // nothing.
                    e.printStackTrace();
                }
            }
        });

        mViewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent mintent = new Intent(context, LocalPavilionActivity.class);
                    mintent.putExtra("placeId", list.getId());
                    context.startActivity(mintent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_place;
        TextView tv_des;
        ImageView iv_icon;
        RecyclerView recyclerViewLocal;
        RelativeLayout rl_item;
    }
}
