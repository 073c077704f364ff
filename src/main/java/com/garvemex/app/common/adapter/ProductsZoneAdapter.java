/*
 * Binds a list of products into home-page cards for a RecyclerView, one card per ProList element.
 * Each card shows the name, discounted price, silver price, discount-card price, a sold count when
 * it is above zero, and the product image loaded by Glide with a placeholder. A click on a card is
 * forwarded, with the position captured at bind time, to the OnItemClickListener registered
 * through setOnItemClickListener. getItemCount reads the list's current size on each call.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.bean.ProList;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.untils.PicassoRoundTransform;

import java.util.List;

public class ProductsZoneAdapter extends RecyclerView.Adapter<ProductsZoneAdapter.ViewHolder> {
    private List<ProList> mProductList;
    private Context mContext;
    private PicassoRoundTransform transform;

    public ProductsZoneAdapter(List<ProList> mProductList, Context mContext) {
        this.mProductList = mProductList;
        this.mContext = mContext;
        transform = new PicassoRoundTransform(15);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the card root gets the parent's
        // layout params while RecyclerView itself adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ProList list = mProductList.get(position);
        holder.tv_name.setText(list.getPro_name());
        // The discounted price is shown after a yen sign, e.g. "¥19.9".
        holder.tv_price.setText("¥" + list.getDiscounts_price());
        holder.tv_silver_price.setText(list.getSilver_price());
        holder.tv_discount_card_price.setText(list.getDiscount_card_price());
        // The sold count arrives as a string and is parsed as a double, so it must be numeric.
        // "12" shows the row with "12件已售", while "0" hides the whole sold layout.
        if (Double.parseDouble(list.getPurchased_num()) > 0) {
            holder.ll_has_sale.setVisibility(View.VISIBLE);
            holder.tv_has_sale.setText(list.getPurchased_num() + "件已售");
        } else {
            holder.ll_has_sale.setVisibility(View.GONE);
        }
        // Paths starting with "/group" go through commonUtils.getNewImageUrl with "1" before being
        // joined to the host; other paths are joined unchanged.
        if(list.getPro_image().startsWith("/group")){
            String urlStr="http://www.mall.example/";
            // Cuts the last character, the trailing slash, from the base address, so a path that
            // begins with "/" joins it without a doubled slash.
            urlStr=urlStr.trim().substring(0,urlStr.length()-1);
            Glide.with(mContext).load(urlStr + commonUtils.getNewImageUrl(list.getPro_image(),"1")).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        }else{
            String urlStr="http://www.mall.example/";
            urlStr=urlStr.trim().substring(0,urlStr.length()-1);
            Glide.with(mContext).load(urlStr + list.getPro_image()).apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder)).into(holder.iv_icon);
        }

        // The listener is looked up at click time, so one registered after binding still gets
        // clicks.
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
        return mProductList.size();
    }

    /**
     * Finds each card's views once, when the card is inflated, so rebinding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;//icon
        TextView tv_name;//名称
        TextView tv_price;//价格
        TextView tv_has_sale;//已售
        TextView tv_silver_price;
        TextView tv_discount_card_price;//优惠卡价格
        RelativeLayout rl_item;//item
        LinearLayout ll_has_sale;//已售布局

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_has_sale = (TextView) itemView.findViewById(R.id.tv_has_sale);
            tv_silver_price = (TextView) itemView.findViewById(R.id.tv_silver_price);
            tv_discount_card_price = (TextView) itemView.findViewById(R.id.tv_discount_card_price);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            ll_has_sale = (LinearLayout) itemView.findViewById(R.id.ll_has_sale);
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
        // Passing null stops click forwarding, because each click checks for null first.
        this.onItemClickListener = onItemClickListener;
    }
}
