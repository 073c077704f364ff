/*
 * Binds a list of LimitedBean items to rows of a limited-time sale list. Each row shows the name,
 * the activity price, a struck-through original price, the sold count and a product image loaded
 * with Glide. getView inflates item_limited_buy only when no recycled row is passed in. It caches
 * the row's child views in a ViewHolder stored as the view's tag, so later calls only rebind data.
 * Comparing the sale count with the total decides whether a row shows the sold-out image or the
 * grab button and sold label.
 */
package com.garvemex.app.common.city.life.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.city.life.bean.LimitedBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundImageView;

import java.util.ArrayList;

public class LimitedBuyListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The backing list is the caller's own object, assigned without copying, so the adapter shows
     * any change made to it once the list is redrawn.
     */
    private ArrayList<LimitedBean> mLimitedList;
    private OnItemFreshListener onItemFreshListener;

    public LimitedBuyListAdapter(Context context, ArrayList<LimitedBean> mLimitedList) {
        this.mLimitedList = mLimitedList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count equals the list size, so an empty list gives an empty view.
        return mLimitedList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLimitedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // lookups cached. Otherwise the holder saved with setTag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_limited_buy, null);
            holder.iv_icon = (RoundImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_line_price = (TextView) convertView.findViewById(R.id.tv_line_price);
            holder.tv_grab = (TextView) convertView.findViewById(R.id.tv_grab);
            holder.tv_has_saled = (TextView) convertView.findViewById(R.id.tv_has_saled);
            holder.iv_has_saled = (ImageView) convertView.findViewById(R.id.iv_has_saled);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view below is set on each call because a recycled row still carries the previous
        // item's text and visibility.
        LimitedBean item = mLimitedList.get(position);
        holder.tv_product_name.setText(item.getName());
        holder.tv_price.setText("¥" + item.getActivityPrice());
        holder.tv_line_price.getPaint().setAntiAlias(true);//抗锯齿
        holder.tv_line_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        // Setting both flags in one call leaves the original price anti-aliased and struck
        // through, whatever the two calls above left in the paint.
        holder.tv_line_price.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_line_price.setText("¥" + item.getPrice());
        holder.tv_has_saled.setText("已售" + item.getSaleCount());
        // Paths starting with "/group" are converted by commonUtils.getNewImageUrl with "2" before
        // being appended to the image server base. Other paths are appended as they are. The
        // placeholder shows until the image arrives.
        if (item.getImg().startsWith("/group")) {
            Glide.with(context).load("http://www.image-server.example/" + commonUtils.getNewImageUrl(item.getImg(),
                            "2")).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
                    .into(holder.iv_icon);
        } else {
            Glide.with(context).load("http://www.image-server.example/" + item.getImg()).apply(new RequestOptions
                    ().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        }

        try {
            // An item counts as sold out only when both strings parse to the same integer. For
            // example, a sale count of "50" against a total of "50" shows the sold-out image and
            // hides the grab button and sold label, while "49" of "50" does the opposite.
            if (Integer.parseInt(item.getSaleCount()) == Integer.parseInt(item.getTotal())) {
                holder.iv_has_saled.setVisibility(View.VISIBLE);
                holder.tv_grab.setVisibility(View.GONE);
                holder.tv_has_saled.setVisibility(View.GONE);
            } else {
                holder.iv_has_saled.setVisibility(View.GONE);
                holder.tv_grab.setVisibility(View.VISIBLE);
                holder.tv_has_saled.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public void setOnItemFreshListener(OnItemFreshListener onItemFreshListener) {
        this.onItemFreshListener = onItemFreshListener;
    }

    public interface OnItemFreshListener {
        void onItemFresh(int num);
    }

    /**
     * Holds the child views found once per inflated row, so rebinding avoids repeated findViewById
     * calls.
     */
    private static class ViewHolder {
        RoundImageView iv_icon;
        TextView tv_product_name;
        TextView tv_price;
        TextView tv_line_price;
        TextView tv_grab;
        TextView tv_has_saled;
        ImageView iv_has_saled;
    }
}
