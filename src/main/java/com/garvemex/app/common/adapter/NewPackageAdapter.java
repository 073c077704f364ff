/*
 * Lays out coupon cards in a RecyclerView and reports a tap on a card, with its position, to an
 * optional OnItemClickListener. The list passed to the constructor is stored, but each row is
 * drawn from its position alone.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.ProList;
import com.garvemex.app.untils.PicassoRoundTransform;

import java.util.List;

public class NewPackageAdapter extends RecyclerView.Adapter<NewPackageAdapter.ViewHolder> {

    private List<ProList> mSeckillTimeZoneproList;
    private Context mContext;
    private OnItemClickListener onItemClickListener = null;
    private PicassoRoundTransform transform;

    public NewPackageAdapter(List<ProList> mSeckillTimeZoneproList, Context mContext) {
        this.mSeckillTimeZoneproList = mSeckillTimeZoneproList;
        this.mContext = mContext;
        transform = new PicassoRoundTransform(15);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_counp_list, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Positions 0 and 1 get the img_quan_duo background, and the rest get img_quan_dan.
        if (position == 0 || position == 1) {
            holder.rl_item.setBackgroundResource(R.drawable.img_quan_duo);
        } else {
            holder.rl_item.setBackgroundResource(R.drawable.img_quan_dan);
        }

        // The position is captured when the row is bound, and taps are ignored while no listener
        // is set.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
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
        // The row count is fixed at five, so positions 0 to 4 are bound no matter how many items
        // the list holds.
        return 5;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_new_couponprice, tv_new_couponname, tv_coupon_condition, tv_coupon_num;
        RelativeLayout rl_item;

        /**
         * Fields map to layout ids as follows: tv_new_couponprice to tv_name, tv_new_couponname to
         * tv_price, tv_coupon_condition to tv_has_sale and tv_coupon_num to tv_price_sale.
         */
        public ViewHolder(View view) {
            super(view);
            tv_new_couponprice = (TextView) view.findViewById(R.id.tv_name);
            tv_new_couponname = (TextView) view.findViewById(R.id.tv_price);
            tv_coupon_condition = (TextView) view.findViewById(R.id.tv_has_sale);
            tv_coupon_num = (TextView) view.findViewById(R.id.tv_price_sale);
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener, and passing null turns click reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
