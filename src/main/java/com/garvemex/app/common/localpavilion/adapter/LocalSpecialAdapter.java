/*
 * Feeds a RecyclerView with product cards built from a list of ProList, one card per entry.
 * onCreateViewHolder inflates a card and its ViewHolder caches the child views. onBindViewHolder
 * fills in the name, sold count, three prices and a Glide-loaded image, then attaches a click
 * handler. Taps go to whatever OnItemClickListener was registered through setOnItemClickListener,
 * together with the position the card was bound at.
 */
package com.garvemex.app.common.localpavilion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.bean.ProList;
import com.garvemex.app.help.commonUtils;

import java.util.List;

/**
 * @desc 特色专区适配器
 */
public class LocalSpecialAdapter extends RecyclerView.Adapter<LocalSpecialAdapter.ViewHolder> {
    /**
     * Held by reference and not copied, so entries the caller adds to this list appear once the
     * adapter is told to refresh; getItemCount reads its size and it must not be null.
     */
    private List<ProList> mLocalSpecialList;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called, and while null, taps on a card do
     * nothing.
     */
    private OnItemClickListener onItemClickListener = null;

    public LocalSpecialAdapter(List<ProList> list, Context context) {
        mLocalSpecialList = list;
        mContext = context;
    }

    //create new views
    @Override
    public LocalSpecialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for its layout parameters; attachToRoot is false because
        // RecyclerView adds the returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_local_special,
                parent, false);
        return new ViewHolder(view);
    }

    //replace the contents of a view
    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        ProList zone = mLocalSpecialList.get(position);
        holder.tv_name.setText(zone.getPro_name());
        // Wraps the purchase count in the sold label, e.g. a count of 12 shows as 已售12件.
        holder.tv_has_saled.setText("已售" + zone.getPurchased_num() + "件");
        holder.tv_price.setText((zone.getDiscounts_price()));
        holder.tv_silver_price.setText(zone.getSilver_price());
        holder.tv_discount_card_price.setText(zone.getDiscount_card_price());

        // Paths beginning with /group are passed through commonUtils.getNewImageUrl with "2"
        // before loading, while other paths are used as stored. getPro_image must not return null,
        // since startsWith would throw.
        if (zone.getPro_image().startsWith("/group")) {
            // substring keeps all but the last character of the base address, dropping its
            // trailing slash, before the rewritten path is appended; the placeholder drawable
            // shows while Glide loads.
            Glide.with(mContext).load("http://www.shop.example/".trim().substring(0, "http://www.shop.example/".length() - 1) + commonUtils.getNewImageUrl(zone.getPro_image(), "2"))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
                    .into(holder.iv_icon);
        } else {
            // Same trimmed base, so a stored path such as /img/a.jpg joins host and path with a
            // single slash.
            Glide.with(mContext).load("http://www.shop.example/".trim().substring(0, "http://www.shop.example/".length() - 1) + zone.getPro_image())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
                    .into(holder.iv_icon);
        }
        // A fresh listener replaces the one from the card's previous use on every bind, and it
        // reports the position captured at this bind.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLocalSpecialList.size();
    }

    /**
     * Looks up each child view once, when the card is created, so that binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_flag_jingpin;
        TextView tv_name, tv_price, tv_has_saled, tv_silver_price, tv_discount_card_price;
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_flag_jingpin = (ImageView) itemView.findViewById(R.id.iv_flag_jingpin);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_discount_card_price = (TextView) itemView.findViewById(R.id.tv_discount_card_price);
            tv_silver_price = (TextView) itemView.findViewById(R.id.tv_silver_price);
            tv_has_saled = (TextView) itemView.findViewById(R.id.tv_has_saled);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Callback for taps on a card's ll_item area; view is the tapped layout and position is the
     * index it was bound at.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Can be called before or after binding, because the click handler reads the field only at tap
     * time; passing null turns clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
