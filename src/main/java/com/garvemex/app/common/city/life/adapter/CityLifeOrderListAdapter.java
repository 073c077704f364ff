/*
 * Binds order beans to list rows that show the name, order number, pay way, original and paid
 * prices, discount and status, and lets the user delete an order. A delete flows from the row's
 * delete text to btnSubmit's confirm popup, then to requestCancel. requestCancel picks an endpoint
 * by business type and posts through the hosting BaseActivity. On success it reports the row
 * position to OnItemFreshListener so the owner can update the list. The list is held by reference,
 * so the owner's changes appear once the adapter is notified. The Context must be a BaseActivity,
 * because requestCancel casts it to one.
 */
package com.garvemex.app.common.city.life.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.city.life.bean.CityLifeOrderListBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.CircleImageView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 同城生活订单列表
 */
public class CityLifeOrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's own list, assigned without copying. Rows and delete requests index into
     * it by position.
     */
    private ArrayList<CityLifeOrderListBean> mList;//传进来的数据集合

    /**
     * Optional. When it is null, a successful delete only shows the toast.
     */
    private OnItemFreshListener onItemFreshListener;

    public void setOnItemFreshListener(OnItemFreshListener onItemFreshListener) {
        this.onItemFreshListener = onItemFreshListener;
    }

    public CityLifeOrderListAdapter(Context context, ArrayList<CityLifeOrderListBean> mList) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    @Override
    public android.view.View getView(final int position, android.view.View convertView,
                                     android.view.ViewGroup parent) {
        final CityLifeOrderListBean cityLifeOrderListBean;
        final ViewHolder holder;
        // Inflates and looks up the child views once per new row. Recycled rows get them back from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = android.view.View.inflate(context,
                    R.layout.citylife_order_item_view, null);
            holder.ll_citylife_paytype = (LinearLayout) convertView.findViewById(R.id.ll_citylife_paytype);
            holder.ll_order_silveranddiscount = (LinearLayout) convertView.findViewById(R.id.ll_order_silveranddiscount);
            holder.tv_citylife_ordername = (TextView) convertView.findViewById(R.id.tv_citylife_ordername);
            holder.tv_citylife_order_state = (TextView) convertView.findViewById(R.id.tv_citylife_order_state);
            holder.tv_citylife_paytype = (TextView) convertView.findViewById(R.id.tv_citylife_paytype);
            holder.iv_citylife_paytype = (ImageView) convertView.findViewById(R.id.iv_citylife_paytype);
            holder.tv_citylife_orderno = (TextView) convertView.findViewById(R.id.tv_citylife_orderno);
            holder.tv_citylife_discount = (TextView) convertView.findViewById(R.id.tv_citylife_discount);
            holder.tv_citylife_silver = (TextView) convertView.findViewById(R.id.tv_citylife_silver);
            holder.tv_citylife_price = (TextView) convertView.findViewById(R.id.tv_citylife_price);
            holder.tv_citylife_orangprice = (TextView) convertView.findViewById(R.id.tv_citylife_orangprice);
            holder.tv_citylife_delect = (TextView) convertView.findViewById(R.id.tv_citylife_delect);
            holder.iv_icon = (CircleImageView) convertView.findViewById(R.id.iv_icon);//同城生活订单图标
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        cityLifeOrderListBean = mList.get(position);

        holder.tv_citylife_ordername.setText(cityLifeOrderListBean.getBusinessName());//订单名称

        holder.tv_citylife_orderno.setText("订单号：" + cityLifeOrderListBean.getOrderNo());//订单编号

        // Gets text only for pay way "010". Whether it is empty decides which discount branch runs
        // below.
        String silverString = "";
        // A null pay way is compared as "", so it matches no branch and leaves the pay views as
        // they were.
        if ("000".equals(cityLifeOrderListBean.getPayWay() != null ? cityLifeOrderListBean.getPayWay() : "")) {//支付方式
            holder.ll_citylife_paytype.setVisibility(View.VISIBLE);
            holder.iv_citylife_paytype.setImageResource(R.drawable.ic_pay_t);
            holder.tv_citylife_paytype.setText("通用宝支付");
        } else if ("001".equals(cityLifeOrderListBean.getPayWay() != null ? cityLifeOrderListBean
                .getPayWay() : "")) {
            holder.ll_citylife_paytype.setVisibility(View.GONE);
            holder.iv_citylife_paytype.setImageResource(R.drawable.ic_pay_alipay1);
            holder.tv_citylife_paytype.setText("支付宝支付");
        } else if ("004".equals(cityLifeOrderListBean.getPayWay() != null ? cityLifeOrderListBean
                .getPayWay() : "")||"005".equals(cityLifeOrderListBean.getPayWay())) {
            holder.ll_citylife_paytype.setVisibility(View.GONE);
            holder.iv_citylife_paytype.setImageResource(R.drawable.ic_pay_wechat1);
            holder.tv_citylife_paytype.setText("微信支付");
        } else if ("010".equals(cityLifeOrderListBean.getPayWay() != null ? cityLifeOrderListBean.getPayWay() : "")) { //通用宝现金积分支付
            holder.ll_citylife_paytype.setVisibility(View.VISIBLE);
            holder.iv_citylife_paytype.setImageResource(R.drawable.ic_pay_ty);
            holder.tv_citylife_paytype.setText("通用宝+现金积分支付");
            silverString = "现金积分优惠"+cityLifeOrderListBean.getSilverNum()+"元";
        } else if ("011".equals(cityLifeOrderListBean.getPayWay() != null ? cityLifeOrderListBean.getPayWay() : "")) {
            holder.ll_citylife_paytype.setVisibility(View.VISIBLE);
            holder.iv_citylife_paytype.setImageResource(R.drawable.ic_pay_k);
            holder.tv_citylife_paytype.setText("矿石支付");
        }

        String costPrice = cityLifeOrderListBean.getCostPrice();//原订单金额
        // The strike-through flag is set on every bind, so recycled rows keep it as well.
        holder.tv_citylife_orangprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The original price appears only when it parses to a value above zero. For example,
        // "12.5" shows "¥ 12.5", while "0" or an empty value hides the view.
        if (!TextUtils.isEmpty(costPrice)&&Double.parseDouble(costPrice)>0) {
            holder.tv_citylife_orangprice.setVisibility(View.VISIBLE);
            holder.tv_citylife_orangprice.setText("¥ " + costPrice);
        }else {
            holder.tv_citylife_orangprice.setVisibility(View.GONE);
        }

        // Without cash-point text, the discount row stays hidden when memberDiscount is empty or
        // equals 1. For example, "9.5" shows the row with "会员折扣9.5折". A value of "0" shows the row
        // but hides the discount label.
        if (TextUtils.isEmpty(silverString)) {
            if (TextUtils.isEmpty(cityLifeOrderListBean.getMemberDiscount()) || Double.parseDouble(cityLifeOrderListBean.getMemberDiscount()) == 1){
                holder.ll_order_silveranddiscount.setVisibility(View.GONE);
            }else{
                holder.ll_order_silveranddiscount.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(silverString)) {
                    holder.tv_citylife_silver.setVisibility(View.VISIBLE);
                    holder.tv_citylife_silver.setText(silverString);
                }else{
                    holder.tv_citylife_silver.setVisibility(View.GONE);
                }
                if (Double.parseDouble(cityLifeOrderListBean.getMemberDiscount())!=1&&Double.parseDouble(cityLifeOrderListBean.getMemberDiscount())!=0) {
                    holder.tv_citylife_discount.setText("会员折扣"+cityLifeOrderListBean.getMemberDiscount()+"折");
                    holder.tv_citylife_discount.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_citylife_discount.setVisibility(View.GONE);
                }
            }
        }else{
            // A "010" order always shows the row with its cash-point text. The member discount
            // label is added only when it is non-empty and neither 1 nor 0.
            holder.ll_order_silveranddiscount.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(silverString)) {
                holder.tv_citylife_silver.setVisibility(View.VISIBLE);
                holder.tv_citylife_silver.setText(silverString);
            }else{
                holder.tv_citylife_silver.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(cityLifeOrderListBean.getMemberDiscount())&&Double.parseDouble(cityLifeOrderListBean.getMemberDiscount())!=1&&Double.parseDouble(cityLifeOrderListBean.getMemberDiscount())!=0) {
                holder.tv_citylife_discount.setText("会员折扣"+cityLifeOrderListBean.getMemberDiscount()+"折");
                holder.tv_citylife_discount.setVisibility(View.VISIBLE);
            }else{
                holder.tv_citylife_discount.setVisibility(View.GONE);
            }
        }
        // This runs after the discount logic. For coupon orders it forces the row and the silver
        // label visible and replaces that label with "优惠<amount>元".
        if ("1".equals(cityLifeOrderListBean.getIsCoupon())){
            holder.ll_order_silveranddiscount.setVisibility(View.VISIBLE);
            holder.tv_citylife_silver.setVisibility(View.VISIBLE);
            holder.tv_citylife_silver.setText("优惠"+cityLifeOrderListBean.getAmount()+"元");
        }
        holder.tv_citylife_price.setText("¥ " + cityLifeOrderListBean.getOrderPrice());//订单金额

        // "CTL" orders load the business image from the fixed host, with placeholders. All other
        // orders get a fixed drawable.
        if ("CTL".equals(mList.get(position).getBusinessType())) {
            //同城生活订单列表图标
            String photoPath = cityLifeOrderListBean.getBusinessImgUrl();
            if (!TextUtils.isEmpty(photoPath)){
                Picasso.with(context).invalidate(photoPath);
                Picasso.with(context).load("http://www.citylife.example/"+photoPath).error(R.drawable.ic_home_placeholder)
                        .placeholder(R.drawable.ic_home_placeholder).into(holder.iv_icon);
            } else {
                // An empty image path still goes through Picasso, which loads the home placeholder
                // drawable into the icon.
                Picasso.with(context).load(R.drawable.ic_home_placeholder).error(R.drawable.ic_place_holder)
                        .placeholder(R.drawable.ic_place_holder).into(holder.iv_icon);
            }

        } else {
            holder.iv_icon.setImageResource(R.drawable.ic_text_drvei);//代驾订单图标
        }

        // A null state becomes "" and matches no case. For "812001" and "812005" the pay row is
        // hidden, and for "812002" it is shown; these override the pay-way branch above. The other
        // states keep whatever visibility that branch set.
        switch (cityLifeOrderListBean.getOrderState() != null ? cityLifeOrderListBean.getOrderState() : "") {
            case "812001"://等待支付
                holder.tv_citylife_order_state.setText("等待支付");
                holder.ll_citylife_paytype.setVisibility(View.GONE);
                break;
            case "812002"://支付成功
                holder.tv_citylife_order_state.setText("支付成功");
                holder.ll_citylife_paytype.setVisibility(View.VISIBLE);
                break;
            case "812003"://支付失败
                holder.tv_citylife_order_state.setText("支付失败");
                break;
            case "812004"://已删除
                holder.tv_citylife_order_state.setText("已删除");
                break;
            case "812005"://已取消
                holder.tv_citylife_order_state.setText("已取消");
                holder.ll_citylife_paytype.setVisibility(View.GONE);
                break;
        }


        // The listener is set again on every bind. This makes a recycled row capture the current
        // bean's orderId and position rather than the ones from its earlier use.
        holder.tv_citylife_delect.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                btnSubmit(cityLifeOrderListBean.getOrderId(), position);
            }
        });
        return convertView;
    }

    /**
     * Shows a two-option confirmation popup. Only a choice value of 2 goes on to requestCancel;
     * any other choice does nothing.
     */
    private void btnSubmit(final String orderId, final int position) {
        PopupUtils.selectOkOrNo_Untitled(context, context.getResources().getString(R.string.confirmTheDelectlationOfTheOrder), "取消删除",
                "确定删除", new PopupUtils.selectIten() { // 确认是否删除该订单
                    @Override
                    public void select(final int choice) {
                        if (choice == 2) {

                            requestCancel(orderId, position);
                        }
                    }
                });
    }

    /**
     * position both picks the endpoint, through the bean's business type, and is what gets
     * reported back on success. It is the position captured at bind time.
     */
    private void requestCancel(final String orderId, final int position) {
        RequestParams cancelParam;
        // "CTL" orders use the order delete endpoint and all others use the driver order delete
        // endpoint. Either way the body carries only orderId.
        if ("CTL".equals(mList.get(position).getBusinessType())) {
            cancelParam = new RequestParams("http://www.citylife.example/citylifeapi/api/order/v1/delete");
        } else {
            cancelParam = new RequestParams("http://www.citylife.example/citylifeapi/api/driver/order/v1/deleteDriver");
        }
        cancelParam.addBodyParameter("orderId", orderId);

        ((BaseActivity) (context)).post(cancelParam, new Net_Base.SuccessCallback() {

                    @Override
                    public void onSuccess(String string) {
                        // A response of exactly "000000" is ignored. Otherwise the toast and the
                        // refresh callback run only when analysisJSON1New returns a non-null
                        // result.
                        if (!"000000".equals(string)) {
                            if (CommonMethod.analysisJSON1New(string) != null) {
                                ToastHelp.showToast("删除成功");
                                if (onItemFreshListener != null) {
                                    onItemFreshListener.onItemFresh(position);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Static, so it holds no reference to the adapter. One instance is cached per inflated row
     * through setTag.
     */
    private static class ViewHolder {
        LinearLayout ll_citylife_paytype, ll_order_silveranddiscount;//支付方式 和 优惠、折扣的整体控件
        TextView tv_citylife_ordername, tv_citylife_orderno, tv_citylife_price, tv_citylife_orangprice, tv_citylife_order_state, tv_citylife_paytype, tv_citylife_delect, tv_citylife_discount, tv_citylife_silver;
        /**
         * 订单图标
         */
        CircleImageView iv_icon;
        /**
         * 订单支付方式图标
         */
        ImageView iv_citylife_paytype;
    }

    /**
     * Receives the deleted row's position after a successful delete, so the owner can remove that
     * item and refresh the list.
     */
    public interface OnItemFreshListener {
        /**
         * 刷新数据
         * @param position
         */
        void onItemFresh(int position);
    }
}
