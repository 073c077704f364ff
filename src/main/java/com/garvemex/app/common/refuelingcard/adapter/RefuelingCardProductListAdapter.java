/*
 * Renders each refueling-card product as a list row: a price, an optional discounted price with
 * the original struck through, and an icon, name and button text chosen from the product's company
 * and card type codes. getView inflates the row layout once, caches its child views in a
 * ViewHolder stored in the view's tag, and on later calls only rebinds those cached views from the
 * item at that position. The constructor keeps the caller's list itself, so getCount and getItem
 * follow whatever the caller puts in it.
 */
package com.garvemex.app.common.refuelingcard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardProductListBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RefuelingCardProductListAdapter extends BaseAdapter {

	/**
	 * Holds the row's child views so a recycled row skips repeated findViewById lookups.
	 */
	class ViewHolder {
		ImageView iv_product_icon;
		TextView tv_product_name;
		TextView tv_product_flag;
		TextView tv_product_price;
		TextView tv_product_buy;
		TextView tv_discount_price;
	}


	private Activity mContext;
	private ArrayList<RefuelingCardProductListBean> mProductList;

	public RefuelingCardProductListAdapter(Activity context,
			ArrayList<RefuelingCardProductListBean> mProductList) {
		this.mContext = context;
		this.mProductList = mProductList;
	}

	@Override
	public int getCount() {
		return mProductList.size();
	}

	@Override
	public RefuelingCardProductListBean getItem(int position) {
		return mProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_refueling_card_product, null);
			viewHolder.iv_product_icon = (ImageView) convertView.findViewById(R.id.iv_product_icon);
			viewHolder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
			viewHolder.tv_product_flag = (TextView) convertView.findViewById(R.id.tv_product_flag);
			viewHolder.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
			viewHolder.tv_product_buy = (TextView) convertView.findViewById(R.id.tv_product_buy);
			viewHolder.tv_discount_price = (TextView) convertView.findViewById(R.id.tv_discount_price);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RefuelingCardProductListBean item = getItem(position);

		// Every field is reset to its default first, because a recycled row still shows the
		// previous item's text, icon and discount line; the branches below only override these
		// defaults.
		viewHolder.tv_product_buy.setText("立即购买");
		viewHolder.tv_product_price.setText("¥ "+item.getCardMoney());
		viewHolder.tv_discount_price.setVisibility(View.GONE);
		viewHolder.tv_product_name.setText("");
		viewHolder.iv_product_icon.setImageDrawable(null);
		// An empty scale means no discount, and so does a scale of 1 or more, which shows only the
		// full price. Any other scale must parse as a number, or parseDouble throws.
		if (!TextUtils.isEmpty(item.getDiscountScale())){

			if (Double.parseDouble(item.getDiscountScale()) >= 1){

				viewHolder.tv_discount_price.setVisibility(View.GONE);

			}else {
				// The discounted price is card money times scale, truncated to two decimals. For
				// example, money 33.33 and scale 0.95 give 31.6635, which shows as ¥ 31.66. Both
				// strings must be valid decimals for the BigDecimal constructor.
				BigDecimal earnings = new BigDecimal(item.getCardMoney()).multiply(new BigDecimal(item.getDiscountScale()));
				earnings = earnings.setScale(2,BigDecimal.ROUND_DOWN);
				viewHolder.tv_product_price.setText("¥ "+earnings.toString());
				viewHolder.tv_discount_price.setText("¥ "+item.getCardMoney());
				// setFlags replaces all paint flags with strike-through, so anti-aliasing has to
				// be turned back on next. The flag stays on a recycled view, but that view is
				// hidden whenever the item has no discount.
				viewHolder.tv_discount_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				viewHolder.tv_discount_price.getPaint().setAntiAlias(true);//去除锯齿
				viewHolder.tv_discount_price.setVisibility(View.VISIBLE);
			}

		}
		// The company code picks the base icon. Card type 907001 sets the physical-card name,
		// while 907002 swaps in the recharge icon, a package name and the recharge button text.
		// Other card types keep the company icon with an empty name, and other company codes keep
		// the cleared icon and name.
		if ("904002".equals(item.getCompanyType())){
			viewHolder.iv_product_icon.setImageResource(R.drawable.product_zgsh);
			if ("907001".equals(item.getCardType())){
				viewHolder.tv_product_name.setText("【中国石化】实体加油卡");
			}else if ("907002".equals(item.getCardType())){
				viewHolder.tv_product_name.setText("  油卡直充优惠套餐");
				viewHolder.iv_product_icon.setImageResource(R.drawable.img_show_czk);
				viewHolder.tv_product_buy.setText("立即充值");
			}
		}else if ("904001".equals(item.getCompanyType())){
			viewHolder.iv_product_icon.setImageResource(R.drawable.product_zgsy);
			if ("907001".equals(item.getCardType())){
				viewHolder.tv_product_name.setText("【中国石油】实体加油卡");
			}else if ("907002".equals(item.getCardType())){
				viewHolder.tv_product_name.setText("  油卡直充优惠套餐");
				viewHolder.iv_product_icon.setImageResource(R.drawable.img_show_czk);
				viewHolder.tv_product_buy.setText("立即充值");
			}
		}else if ("904003".equals(item.getCompanyType())){

		}

		return convertView;
	}

}
