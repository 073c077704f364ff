/*
 * Binds flash-sale products into RecyclerView cards, one card per ProList element. Each card shows
 * the name, the sale price, the original price struck through, the sold count when it is above
 * zero, and the product image loaded with Glide behind a placeholder. A tap on a card is passed
 * with its bound position to the OnItemClickListener given through setOnItemClickListener.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.bean.ProList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.untils.PicassoRoundTransform;

import java.util.List;

public class SecondkillZoneAdapter extends RecyclerView.Adapter<SecondkillZoneAdapter.ViewHolder> {
    private List<ProList> mSeckillTimeZoneproList;
    private Context mContext;
    private PicassoRoundTransform transform;

    public SecondkillZoneAdapter(List<ProList> mSeckillTimeZoneproList, Context mContext) {
        this.mSeckillTimeZoneproList = mSeckillTimeZoneproList;
        this.mContext = mContext;
        transform = new PicassoRoundTransform(15);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the flash-sale card layout, inflated against the parent without attaching, as
        // RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_killproduct_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ProList list = mSeckillTimeZoneproList.get(position);
        holder.tv_name.setText(list.getPro_name());
        // The flash-sale price is shown with a yen sign, and the regular price goes into the
        // struck-through field.
        holder.tv_price.setText("¥" + list.getPro_spe_price());
        // setFlags replaces the paint's whole flag set with the strike-through flag, so the
        // original price is drawn crossed out.
        holder.tv_price_sale.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_price_sale.setText("¥" + list.getPrice());
        // The purchased count must parse as a number. "8" shows "8件已售", while "0" hides the text
        // view itself, since this layout has no separate sold container.
        if (Double.parseDouble(list.getPro_purchased_num()) > 0) {
            holder.tv_has_sale.setVisibility(View.VISIBLE);
            holder.tv_has_sale.setText(list.getPro_purchased_num() + "件已售");
        } else {
            holder.tv_has_sale.setVisibility(View.GONE);
        }
        // Paths that start with "/group" are passed through commonUtils.getNewImageUrl with "1"
        // before joining the host; other paths join unchanged.
        if(list.getPro_image().startsWith("/group")){
            String urlStr="http://www.mall.example/";
            // Drops the trailing slash of the base address, so it meets the leading slash of the
            // image path exactly once.
            urlStr=urlStr.trim().substring(0,urlStr.length()-1);
            Glide.with(mContext).load(urlStr + commonUtils.getNewImageUrl(list.getPro_image(),"1")).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        }else{
            String urlStr="http://www.mall.example/";
            urlStr=urlStr.trim().substring(0,urlStr.length()-1);
            Glide.with(mContext).load(urlStr + list.getPro_image()).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        }
        holder.tv_name.setText(list.getPro_name());

        // The listener is read on each tap, so it may be registered after the cards are bound; a
        // null listener makes taps do nothing.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mSeckillTimeZoneproList.size();
    }

    /**
     * Caches the card's five views and its clickable root when the card is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;//icon
        TextView tv_name;//名称
        TextView tv_price;//秒杀价格
        TextView tv_price_sale;//原价
        TextView tv_has_sale;//已售
        RelativeLayout rl_item;//item

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_has_sale = (TextView) itemView.findViewById(R.id.tv_has_sale);
            tv_price_sale = (TextView) itemView.findViewById(R.id.tv_price_sale);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    //声明接口回调
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //声明ItemClickListener接口实例
    private OnItemClickListener onItemClickListener = null;

    //用于给接口回调实例赋值
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
