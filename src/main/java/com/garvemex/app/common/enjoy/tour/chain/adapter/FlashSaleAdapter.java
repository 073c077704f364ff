/*
 * Renders flash-sale offers from DiscountBean entries. For each row, the stock text is parsed as a
 * number to pick the sold-out marker and the row background. The mode stored by setRequestType
 * then picks the middle part: "0" shows the price tag, a fixed label and the copper count, while
 * "1" hides the price tag and takes the label and background from the member type and the amount
 * from the account money. For any other mode, neither part is written. The counts, prices and
 * stock text at the end are set for every row. Call setRequestType before the list binds rows, or
 * refresh after changing it.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.DiscountlistBean;

import java.util.ArrayList;

public class FlashSaleAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; getItem and getCount read it live.
     */
    private ArrayList<DiscountlistBean.DiscountBean> mDataList;
    /**
     * Compared only with "0" and "1"; null or other values skip both mode-specific branches.
     */
    private String mType;

    public FlashSaleAdapter(Context context, ArrayList<DiscountlistBean.DiscountBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;

    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public DiscountlistBean.DiscountBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Context.getDrawable(int) exists only from API 21. The annotation silences the lint check but
     * adds no runtime guard, so this method relies on running at API 21 or later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View graphview;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            graphview = View.inflate(mContext, R.layout.item_flash_sale_new, null);
            viewHolder.tv_only_for_sale_today = graphview.findViewById(R.id.tv_only_for_sale_today);//商品只售多少件
            viewHolder.tv_iv_price = graphview.findViewById(R.id.tv_iv_price);//p商品价格
            viewHolder.tv_sale_name = graphview.findViewById(R.id.tv_sale_name);//商品名称
            viewHolder.tv_gift_of_copper_beans_price = graphview.findViewById(R.id.tv_gift_of_copper_beans_price);//赠送数额
            viewHolder.tv_sale_price = graphview.findViewById(R.id.tv_sale_price);//售价
            viewHolder.tv_stock = graphview.findViewById(R.id.tv_stock);//库存
            viewHolder.tv_cumulative_sales = graphview.findViewById(R.id.tv_cumulative_sales);//累计销售
            viewHolder.tv_sold_today = graphview.findViewById(R.id.tv_sold_today);//今日销售
            viewHolder.tv_gift_of_copper_beans = graphview.findViewById(R.id.tv_gift_of_copper_beans);
            viewHolder.tv_has_saled = graphview.findViewById(R.id.tv_has_saled);//已经售罄
            viewHolder.rl_preferential = graphview.findViewById(R.id.rl_preferential);
            viewHolder.rl_item = graphview.findViewById(R.id.rl_item);

            graphview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            graphview = convertView;
        }

        // Goes through getItem, so the bean is taken from the live list at this position.
        DiscountlistBean.DiscountBean discountBean = getItem(position);

        // The stock string is parsed with Double.parseDouble three times below. Null makes it
        // throw NullPointerException and non-numeric text throws NumberFormatException, so stock
        // must be numeric text.
        String stock = discountBean.getStock();
        String memberType = discountBean.getMemberType();//会员等级  C01001是普通会员，C01002是黄金会员，C01003是铂金会员，C01004是钻石会员，C01005是黑钻会员，C01006是青铜会员, C01007是白银会员

        //判断是否已经售罄显示
        viewHolder.tv_has_saled.setVisibility(Double.parseDouble(stock) > 0 ? View.GONE : View.VISIBLE);

        // Stock of 0 or below, for example "0", gets the sold-out background. This matches the
        // sold-out marker made visible just above.
        if (Double.parseDouble(stock) <= 0) {
            viewHolder.rl_item.setBackground(mContext.getDrawable(R.drawable.shape_flight_bg_no));
        } else {
            viewHolder.rl_item.setBackground(mContext.getDrawable(R.drawable.shape_flight_bg));
        }
        // The mode "0" branch: the price tag shows, the label and gift caption are fixed, and the
        // gift amount is the copper count.
        if ("0".equals(mType)) {//如果是通用券
            viewHolder.tv_iv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_sale_name.setText("通用宝");
            viewHolder.tv_gift_of_copper_beans.setText("赠送铜豆");
            viewHolder.tv_gift_of_copper_beans_price.setText(discountBean.getCopperNum());
            viewHolder.rl_preferential.setBackgroundResource(R.drawable.img_tongyognka);

        } else if ("1".equals(mType)) {//排他券
            // The mode "1" branch: the price tag is hidden, and the label and background depend on
            // the member type code.
            viewHolder.tv_iv_price.setVisibility(View.INVISIBLE);
            // An empty or null member type skips the label and background, and codes outside the
            // seven listed set neither.
            if (!TextUtils.isEmpty(memberType)) {
                if ("C01001".equals(memberType)) {
                    viewHolder.tv_sale_name.setText("普通会员");
                    viewHolder.rl_preferential.setBackgroundResource(R.drawable.img_tongyognka);
                } else if ("C01002".equals(memberType)) {
                    viewHolder.tv_sale_name.setText("黄金会员");
                    viewHolder.rl_preferential.setBackgroundResource(R.drawable.img_gold_vip_flash);
                } else if ("C01003".equals(memberType)) {
                    viewHolder.tv_sale_name.setText("铂金会员");
                    viewHolder.rl_preferential.setBackgroundResource(R.drawable.img_platinumgold_vip_flash);
                } else if ("C01004".equals(memberType)) {
                    viewHolder.tv_sale_name.setText("钻石会员");
                    viewHolder.rl_preferential.setBackgroundResource(R.drawable.img_diamond_vip_flash);
                } else if ("C01005".equals(memberType)) {
                    viewHolder.tv_sale_name.setText("黑钻会员");
                    viewHolder.rl_preferential.setBackgroundResource(R.drawable.img_diamond_vip_flash);
                } else if ("C01006".equals(memberType)) {
                    viewHolder.tv_sale_name.setText("青铜会员");
                    viewHolder.rl_preferential.setBackgroundResource(R.drawable.img_tongyognka);
                } else if ("C01007".equals(memberType)) {
                    viewHolder.tv_sale_name.setText("白银会员");
                    viewHolder.rl_preferential.setBackgroundResource(R.drawable.img_baiying_vip_flash);
                }
            }
            // Whatever the member type, mode "1" shows the account money as the gift amount.
            viewHolder.tv_gift_of_copper_beans.setText("赠通用宝");
            viewHolder.tv_gift_of_copper_beans_price.setText(discountBean.getAccountMoney());
        }
        // The today, sold and cumulative counts are inserted into fixed text as returned by the
        // bean, without parsing.
        viewHolder.tv_only_for_sale_today.setText("今日只售" + discountBean.getTodayNum() + "份");
        // The same sale money fills both the price tag and the price view; the tag is only visible
        // in mode "0".
        viewHolder.tv_iv_price.setText(discountBean.getSaleMoney());//e券售价
        viewHolder.tv_sold_today.setText("今日已售" + discountBean.getSold() + "份");
        viewHolder.tv_sale_price.setText("¥" + discountBean.getSaleMoney());//售价
        // Below 10 uses the low-stock wording, for example "7" or even "9.5". At 10 or above, such
        // as "12", the plain stock wording is used. Both show the raw stock text.
        if (Double.parseDouble(stock) < 10) {
            viewHolder.tv_stock.setText("当前仅剩 " + discountBean.getStock() + "份");
        } else {
            viewHolder.tv_stock.setText("库存 " + discountBean.getStock() + "份");
        }
        viewHolder.tv_cumulative_sales.setText("累计销售" + discountBean.getAddUpSold() + "份");//累计销售
        return graphview;
    }

    /**
     * Stored only; rows already on screen keep their old mode until they are bound again.
     */
    public void setRequestType(String type) {
        this.mType = type;

    }


    /**
     * Caches every view of one offer row, including both layouts whose backgrounds change per row.
     */
    class ViewHolder {

        RelativeLayout rl_preferential, rl_item;
        TextView tv_only_for_sale_today, tv_sale_name, tv_gift_of_copper_beans_price, tv_sale_price,
                tv_stock, tv_cumulative_sales, tv_sold_today, tv_iv_price, tv_gift_of_copper_beans, tv_has_saled;

    }
}
