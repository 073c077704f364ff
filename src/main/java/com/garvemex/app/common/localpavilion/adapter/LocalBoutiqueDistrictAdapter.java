/*
 * Binds each local shop record to a list row showing its logo, name and business scope, plus a
 * horizontal RecyclerView of that shop's products. Tapping the row or any product opens
 * PlaneTicketActivity on a store-details web page. That page address is built from the shop id and
 * the saved token. Rows are recycled through a ViewHolder kept in the view tag, while the product
 * strip's layout manager and inner adapter are rebuilt on every bind.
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
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.localpavilion.bean.LocalList;
import com.garvemex.app.h5.PlaneTicketActivity;

import java.util.List;

public class LocalBoutiqueDistrictAdapter extends BaseAdapter {

    private Activity context;
    private List<LocalList> mLocalList;
    private RecyclerView recyclerViewLocal;

    /**
     * Keeps the caller's list itself. It must be non-null, since getCount calls size on it, and
     * later changes appear only after the adapter is notified.
     */
    public LocalBoutiqueDistrictAdapter(Activity context, List<LocalList> mLocalList) {
        this.context = context;
        this.mLocalList = mLocalList;
    }

    @Override
    public int getCount() {
        return mLocalList.size();
    }

    @Override
    public LocalList getItem(int position) {
        return mLocalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row inflates the layout and caches its child views in a ViewHolder tag. A
        // recycled row reuses that holder, so every view below is reset on each call.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.local_district_boutique_item, null);
            mViewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            mViewHolder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            mViewHolder.tv_shop_des = (TextView) convertView.findViewById(R.id.tv_shop_des);
            mViewHolder.recyclerViewLocal = (RecyclerView) convertView.findViewById(R.id.recyclerViewLocal);
            mViewHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the listeners below can capture it. Each bind replaces both listeners, so a
        // recycled row always opens the shop it currently shows.
        final LocalList list = getItem(position);

        // 去掉末尾的斜杠后拼接图片路径
        String shop_logo_url = "http://www.mall.example/".substring(0, "http://www.mall.example/".length() - 1);
        // The substring keeps the first 23 of the base address's 24 characters, dropping the
        // slash. The logo path therefore supplies its own separator.
        Glide.with(context)
                .load(shop_logo_url + list.getLogo_image())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_home_placeholder))
                .into(mViewHolder.iv_icon);

        mViewHolder.tv_shop_name.setText(list.getShop_name());
        mViewHolder.tv_shop_des.setText(list.getScope_business());

        // A new layout manager and inner adapter replace whatever a recycled row held, so the
        // strip always shows this shop's product list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mViewHolder.recyclerViewLocal.setLayoutManager(layoutManager);
        final LocalDistrictBoutiqueInnerAdapter adapter = new LocalDistrictBoutiqueInnerAdapter(context, getItem(position).getProductList());
        mViewHolder.recyclerViewLocal.setAdapter(adapter);
        // The product position is ignored. Any product tap opens the same store page as a tap on
        // the row below.
        adapter.setOnItemClickListener(new LocalDistrictBoutiqueInnerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    Intent mintent = new Intent(context, PlaneTicketActivity.class);
                    // Falls back to an empty string when no token is saved, leaving the token
                    // parameter empty.
                    String token = SaveData.getString(context, "token", "");
                    mintent.putExtra("URL", "http://www.mall.example/html5/shopping-mall/page/index.html?#home/store_details?shopId=" + list.getId() + "?shopType=" + "1" + "?source=5" + "?token=" + token);
                    mintent.putExtra("title", context.getResources().getString(R.string.shop));
                    // The URL, title and type extras are read by PlaneTicketActivity. An exception
                    // while building or starting the intent is only printed, so a failed tap does
                    // nothing visible.
                    mintent.putExtra("type", "7");
                    context.startActivity(mintent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mViewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent mintent = new Intent(context, PlaneTicketActivity.class);
                    String token = SaveData.getString(context, "token", "");
                    mintent.putExtra("URL", "http://www.mall.example/html5/shopping-mall/page/index.html?#home/store_details?shopId=" + list.getId() + "?shopType=" + "1" + "?source=5" + "?token=" + token);
                    mintent.putExtra("title", context.getResources().getString(R.string.shop));
                    mintent.putExtra("type", "7");
                    context.startActivity(mintent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_icon;
        TextView tv_shop_name;
        TextView tv_shop_des;
        RecyclerView recyclerViewLocal;
        RelativeLayout rl_item;
    }
}
