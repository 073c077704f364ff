/*
 * Lists order revenue entries: the buyer phone passed through commonUtils.getPhone, the creation
 * date as received, and a status tag with a signed commission. The status decides the tag text,
 * its colored background and the sign of the amount. Each row view is built once, and its child
 * views are cached in a ViewHolder kept in the tag.
 */
package com.garvemex.app.common.daren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.daren.bean.OrderRevenueBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class OrderRevenueAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<OrderRevenueBean> mOrderRevenueList;

    public OrderRevenueAdapter(Activity context, ArrayList<OrderRevenueBean> mOrderRevenueList) {
        this.context = context;
        this.mOrderRevenueList = mOrderRevenueList;
    }

    @Override
    public int getCount() {
        return mOrderRevenueList.size();
    }

    @Override
    public OrderRevenueBean getItem(int i) {
        return mOrderRevenueList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Lookups run only for newly inflated rows; recycled rows get their views from the
            // tag.
            view = View.inflate(context, R.layout.order_revenue_item, null);
            holder = new ViewHolder();

            holder.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            holder.tv_user_account = (TextView) view.findViewById(R.id.tv_user_account);
            holder.tv_flag = (TextView) view.findViewById(R.id.tv_flag);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrderRevenueBean orderRevenueBean = getItem(i);
        holder.tv_user_account.setText(commonUtils.getPhone(orderRevenueBean.getBuyerPhone()));
        // The date is shown as received here, while the income and registration lists parse and
        // format it.
        holder.tv_time.setText(orderRevenueBean.getCrDate());

        String status = orderRevenueBean.getStatus();
        // H03001 is commission earned and gets a blue "商品奖励" tag with a "+" amount. H03003 is a
        // return and gets a red tag with a "-" amount, so a commission of "2.00" shows as "-2.00".
        // Any other status clears the tag and the price.
        if ("H03001".equals(status)) {
            holder.tv_flag.setText("商品奖励");
            // Text, background and price are set in every branch, so a recycled row never mixes
            // values from two entries.
            holder.tv_flag.setBackgroundResource(R.drawable.shape_bg_order_revenue_blue);
            holder.tv_price.setText("+" + orderRevenueBean.getCommission());
        } else {
            if ("H03003".equals(status)) {
                holder.tv_flag.setText("商品退货");
                holder.tv_flag.setBackgroundResource(R.drawable.shape_bg_order_revenue_red);
                holder.tv_price.setText("-" + orderRevenueBean.getCommission());
            } else {
                holder.tv_flag.setText("");
                // Resource id 0 removes the background, so a row recycled from a blue or red tag
                // does not keep its color.
                holder.tv_flag.setBackgroundResource(0);
                holder.tv_price.setText("");
            }
        }
        return view;
    }

    class ViewHolder {
        ImageView iv_logo;
        TextView tv_user_account, tv_flag, tv_time, tv_price;
    }
}
