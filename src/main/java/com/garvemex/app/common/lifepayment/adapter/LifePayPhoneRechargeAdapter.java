/*
 * Renders a list of recharge denomination tiles from AostValueBean items, styling each tile from
 * three pieces of adapter state: whether a phone number has been entered (setViewColor), which
 * tile is selected (setClickPosition) and the recharge type string (setRechargeType). getView
 * takes one of three paths. Without a phone number, every tile is greyed and shows only price
 * text. With a number and type B02002, it shows the package name, the stock state and any
 * discount. With a number and any other type, it shows the face value and the selling price. The
 * two colour setters call notifyDataSetChanged, but setRechargeType does not, so a type change
 * appears only once the list is redrawn.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.lifepayment.bean.AostValueBean;

import java.util.ArrayList;

public class LifePayPhoneRechargeAdapter extends BaseAdapter {

    private Activity context;
    private ArrayList<AostValueBean> mCostValueList;
    /**
     * Index of the highlighted tile. The value -1 matches no position, so no tile is drawn as
     * selected until setClickPosition is called.
     */
    private int mClickPosition = -1;
    private boolean isPhoneNumber;
    private String mRechargeType;
    /**
     * Scratch values written on each bind of the B02002 path, so they carry nothing between rows.
     * The other phone-number path declares same-named locals instead of using these fields.
     */
    private double price;
    private double sellPrice;

    public LifePayPhoneRechargeAdapter(Activity context, ArrayList<AostValueBean> mCostValueList) {
        this.context = context;
        this.mCostValueList = mCostValueList;
    }

    @Override
    public int getCount() {
        return mCostValueList.size();
    }

    @Override
    public AostValueBean getItem(int i) {
        return mCostValueList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated only when the ListView has none to recycle. The holder stored as the
        // tag saves repeated findViewById calls on later binds, and every property one path
        // changes must be reset on the others or a reused row keeps its old look.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.life_pay_recharge_item, null);
            viewHolder.tv_amount = convertView.findViewById(R.id.tv_amount);
            viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            viewHolder.tv_shortage = convertView.findViewById(R.id.tv_shortage);
            viewHolder.tv_original_price = convertView.findViewById(R.id.tv_original_price);
            viewHolder.iv_discount = convertView.findViewById(R.id.iv_discount);
            viewHolder.rl_item = convertView.findViewById(R.id.rl_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AostValueBean item = getItem(position);
        // Clears any strike-through left on tv_amount by the discounted phone-fee path, since
        // recycled rows keep their paint flags. tv_price is made visible again for the same reason
        // before a branch may hide it.
        viewHolder.tv_amount.setPaintFlags(viewHolder.tv_amount.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tv_price.setVisibility(View.VISIBLE);
        if (isPhoneNumber) {//是否输入手机号
            // Only the exact type string B02002 takes the package path. A null, empty or any other
            // type falls through to the face-value path.
            if (!TextUtils.isEmpty(mRechargeType) && "B02002".equals(mRechargeType)) {//流量充值
                String isStock = item.getIsStock();
                // Only "1" greys the tile and shows the shortage label. Any other value, including
                // null, gets the normal or selected styling.
                if (!TextUtils.isEmpty(isStock) && "1".equals(isStock)) {//是否有库存，1没货
                    viewHolder.tv_shortage.setVisibility(View.VISIBLE);
                    viewHolder.iv_discount.setImageResource(R.drawable.discount_n);
                    viewHolder.tv_amount.setTextColor(context.getResources().getColor(R.color.kq_999999));
                    viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.kq_999999));
                    viewHolder.tv_shortage.setTextColor(context.getResources().getColor(R.color.kq_999999));
                    viewHolder.rl_item.setBackgroundResource(R.drawable.shape_life_pay_phone_recharge_meal_unselect);
                } else {//0有库存
                    // The selected tile gets white text on the click background, and every other
                    // in-stock tile gets orange text on the select background.
                    if (mClickPosition == position) {
                        viewHolder.iv_discount.setImageResource(R.drawable.discount_f);
                        viewHolder.rl_item.setBackgroundResource(R.drawable.shape_life_pay_phone_recharge_meal_click);
                        viewHolder.tv_amount.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.tv_shortage.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        viewHolder.iv_discount.setImageResource(R.drawable.discount);
                        viewHolder.tv_amount.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                        viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                        viewHolder.tv_shortage.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                        viewHolder.rl_item.setBackgroundResource(R.drawable.shape_life_pay_phone_recharge_meal_select);
                    }
                    viewHolder.tv_shortage.setVisibility(View.GONE);
                }
                viewHolder.tv_amount.setText(item.getPackageFlowName());
                // Prices are parsed only for "0". In that case getPrice and getSellPrice must hold
                // numeric strings, or Double.parseDouble throws NumberFormatException. Every other
                // stock value sets both prices to 0.
                if (!TextUtils.isEmpty(isStock) && "0".equals(isStock)) {//0有库存
                    price = Double.parseDouble(item.getPrice());
                    sellPrice = Double.parseDouble(item.getSellPrice());
                } else {
                    price = 0.00;
                    sellPrice = 0.00;
                }
                // Example: an in-stock item with price "30" and sell price "29.5" gives 29.5 < 30,
                // so tv_price shows 29.5元 and tv_original_price shows 30元 struck through. An
                // out-of-stock item has both prices set to 0, the check 0 < 0 fails, and the else
                // branch hides tv_price.
                if (sellPrice < price) {//是否打折
                    viewHolder.tv_original_price.setVisibility(View.VISIBLE);
                    viewHolder.iv_discount.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(isStock) && "0".equals(isStock)) {//0有库存
                        viewHolder.tv_price.setVisibility(View.VISIBLE);
                        viewHolder.tv_price.setText(item.getSellPrice() + "元");
                        // setFlags replaces all paint flags of tv_original_price with the
                        // strike-through flag alone.
                        viewHolder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        viewHolder.tv_original_price.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_original_price.setText(item.getPrice() + "元");
                    } else {
                        viewHolder.tv_price.setVisibility(View.GONE);
                        viewHolder.tv_original_price.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tv_original_price.setVisibility(View.GONE);
                    viewHolder.iv_discount.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(isStock) && "0".equals(isStock)) {//0有库存
                        viewHolder.tv_price.setVisibility(View.VISIBLE);
                        viewHolder.tv_price.setText(item.getSellPrice() + "元");
                    } else {
                        viewHolder.tv_price.setVisibility(View.GONE);
                        viewHolder.tv_original_price.setVisibility(View.GONE);
                    }
                }
            } else {//话费充值
                // Uses the same selected and unselected styling as the in-stock package path. The
                // shortage label is always hidden here because this path has no stock check.
                if (mClickPosition == position) {
                    viewHolder.iv_discount.setImageResource(R.drawable.discount_f);
                    viewHolder.rl_item.setBackgroundResource(R.drawable.shape_life_pay_phone_recharge_meal_click);
                    viewHolder.tv_amount.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tv_shortage.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    viewHolder.iv_discount.setImageResource(R.drawable.discount);
                    viewHolder.tv_amount.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                    viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                    viewHolder.tv_shortage.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
                    viewHolder.rl_item.setBackgroundResource(R.drawable.shape_life_pay_phone_recharge_meal_select);
                }
                viewHolder.tv_shortage.setVisibility(View.GONE);
                // Both prices are parsed for every row on this path, so both must be numeric
                // strings.
                double price = Double.parseDouble(item.getPrice());
                double sellPrice = Double.parseDouble(item.getSellPrice());
                // When discounted, the face value in tv_amount is struck through. For example,
                // price 50 and sell price 49.8 show a struck 50元 with 售价49.8元 below it. The reset
                // at the top of getView removes the strike when the row is reused.
                if (sellPrice < price) {//是否打折
                    viewHolder.tv_original_price.setVisibility(View.VISIBLE);
                    viewHolder.iv_discount.setVisibility(View.VISIBLE);
                    viewHolder.tv_amount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.tv_amount.setText(item.getPrice() + "元");
                    viewHolder.tv_price.setText("售价" + item.getSellPrice() + "元");
                } else {
                    viewHolder.iv_discount.setVisibility(View.GONE);
                    viewHolder.tv_original_price.setVisibility(View.GONE);
                    viewHolder.tv_amount.setText(item.getPrice() + "元");
                    viewHolder.tv_price.setText("售价" + item.getSellPrice() + "元");
                }
            }
        } else {//没填手机号
            // Without a phone number only the two price texts are filled, with empty text for
            // empty values. The tile is greyed whatever the selection or stock.
            if (!TextUtils.isEmpty(item.getPrice())) {
                viewHolder.tv_amount.setText(item.getPrice() + "元");
            } else {
                viewHolder.tv_amount.setText("");
            }
            if (!TextUtils.isEmpty(item.getSellPrice())) {
                viewHolder.tv_price.setText("售价" + item.getSellPrice() + "元");
            } else {
                viewHolder.tv_price.setText("");
            }
            viewHolder.iv_discount.setImageResource(R.drawable.discount_n);
            viewHolder.tv_amount.setTextColor(context.getResources().getColor(R.color.kq_999999));
            viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.kq_999999));
            viewHolder.tv_shortage.setTextColor(context.getResources().getColor(R.color.kq_999999));
            viewHolder.rl_item.setBackgroundResource(R.drawable.shape_life_pay_phone_recharge_meal_unselect);
        }
        return convertView;
    }

    /**
     * Records whether a phone number is present and redraws every row, switching between the
     * greyed layout and the priced layouts.
     */
    public void setViewColor(boolean number) {
        isPhoneNumber = number;
        notifyDataSetChanged();
    }

    /**
     * Marks the given position as selected and redraws the list. Passing -1 clears the selection,
     * since no row has that index.
     */
    public void setClickPosition(int clickPosition) {
        mClickPosition = clickPosition;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_amount;
        TextView tv_price;
        TextView tv_shortage;
        TextView tv_original_price;
        RelativeLayout rl_item;
        ImageView iv_discount;
    }

    /**
     * Stores the type that getView compares with B02002. It does not call notifyDataSetChanged, so
     * set it before a redraw triggered elsewhere.
     */
    public void setRechargeType(String rechargeType) {
        mRechargeType = rechargeType;
    }

    public String getRechargeType() {
        return mRechargeType;
    }

}
