/*
 * Binds a list of ToupList purchase options to list rows, showing name, price, validity days and
 * an optional discount label, and highlights one chosen row. Callers set the highlighted index
 * with setPosition and read it back with getPosition, and getView compares each row's position
 * with that index as it draws. Rows are recycled through a ViewHolder kept in the view tag, so
 * every branch in getView sets both states of each view it touches.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.characteristicline.bean.ToupList;

import java.util.List;

public class PurchaseMileageAdapter extends BaseAdapter {

    private List<ToupList> mList;
    private Context mContext;
    /**
     * Index of the highlighted row. The value -1 matches no position, because positions start at
     * 0, so no row is highlighted until setPosition is called.
     */
    private int selectPosition = -1;

    public PurchaseMileageAdapter(Context mContext, List<ToupList> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public int getPosition() {
        return selectPosition;
    }

    /**
     * Only stores the index. The new highlight appears once the list redraws its rows, for example
     * after notifyDataSetChanged.
     */
    public void setPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getView to draw a row from it.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * TargetApi is needed because View.setBackground, used below, exists only from API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A fresh row is inflated and its child views are looked up once. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_purchase_mileage, null);
            viewHolder.mIvLabel = (ImageView) view.findViewById(R.id.iv_label);
            viewHolder.mTvDiscount = (TextView) view.findViewById(R.id.tv_discount);
            viewHolder.mTvKilometre = (TextView) view.findViewById(R.id.tv_kilometre);
            viewHolder.mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.mTvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);
            viewHolder.mTvEffectiveDay = (TextView) view.findViewById(R.id.tv_effective_day);
            viewHolder.mRlLab = (RelativeLayout) view.findViewById(R.id.rl_item_lab);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        if (mList != null) {
            // The label, discount text and original price show only when the discount's string
            // form is non-empty and is not exactly "0". A discount of 8 shows "8折", while 0 hides
            // all three views.
            if(!TextUtils.isEmpty(String.valueOf(mList.get(position).getDiscount())) && !String.valueOf(mList.get(position).getDiscount()).equals("0")) {
                viewHolder.mIvLabel.setVisibility(View.VISIBLE);
                viewHolder.mTvDiscount.setText(mList.get(position).getDiscount() + "折");
                viewHolder.mTvDiscount.setVisibility(View.VISIBLE);
                viewHolder.mTvOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mIvLabel.setVisibility(View.GONE);
                viewHolder.mTvDiscount.setVisibility(View.GONE);
                viewHolder.mTvOriginalPrice.setVisibility(View.GONE);
            }
            viewHolder.mTvKilometre.setText(String.valueOf(mList.get(position).getCardpackName()));
            viewHolder.mTvPrice.setText("¥ " + mList.get(position).getPrice());
            viewHolder.mTvOriginalPrice.setText("¥ " + mList.get(position).getOriginalPrice());
            viewHolder.mTvEffectiveDay.setText("有效期：" + mList.get(position).getEffectiveDay() + "天");
            // Both branches set the background and all three text colours, because a recycled view
            // still carries the look of the row it last showed.
            if (position == selectPosition) {
                viewHolder.mRlLab.setBackground(mContext.getResources().getDrawable(R.drawable.shape_purchase_mileage_click_bg));
                viewHolder.mTvKilometre.setTextColor(mContext.getResources().getColor(R.color.yellow_red));
                viewHolder.mTvPrice.setTextColor(mContext.getResources().getColor(R.color.yellow_red));
                viewHolder.mTvEffectiveDay.setTextColor(mContext.getResources().getColor(R.color.yellow_red));
            } else {
                viewHolder.mRlLab.setBackground(mContext.getResources().getDrawable(R.drawable.shape_purchase_mileage_bg));
                viewHolder.mTvKilometre.setTextColor(mContext.getResources().getColor(R.color.kq_333333));
                viewHolder.mTvPrice.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
                viewHolder.mTvEffectiveDay.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
            }
        }
        return view;
    }

    /**
     * Caches one row's child views so that a recycled row skips repeated findViewById calls.
     */
    class ViewHolder {
        ImageView mIvLabel;
        TextView mTvDiscount;
        TextView mTvKilometre;
        TextView mTvPrice;
        TextView mTvOriginalPrice;
        TextView mTvEffectiveDay;
        RelativeLayout mRlLab;
    }
}
