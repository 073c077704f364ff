/*
 * Supplies rows of SpecialProductRows to an AdapterView, each showing a rounded image, name,
 * price, sold count, silver price and discount-card price. getView inflates special_list_item only
 * when no recycled row is offered. It caches the child views in a ViewHolder stored as the row's
 * tag, then fills them from getItem(position). Images load through Glide from a base address plus
 * the row's image path.
 */
package com.garvemex.app.common.localpavilion.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.localpavilion.bean.SpecialProductRows;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundedImageView;

import java.util.ArrayList;

/**
 * @desc 特色专区列表适配器
 */
public class LocalSpecialListAdapter extends BaseAdapter {
	/**
	 * Kept by reference; getCount, getItem and getView all read it directly, so it must not be
	 * null.
	 */
	private ArrayList<SpecialProductRows> mSpecialList;
	/**
	 * Used both to inflate rows and as the scope Glide ties its loads to.
	 */
	private Activity context;

	public LocalSpecialListAdapter(Activity context,
                                   ArrayList<SpecialProductRows> mGoodsList) {
		this.context = context;
		this.mSpecialList = mGoodsList;
	}

	@Override
	public int getCount() {
		return mSpecialList.size();
	}

	@Override
	public SpecialProductRows getItem(int position) {
		return mSpecialList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is available for reuse; otherwise the holder saved in
		// the tag already points at that row's views, so no lookup is repeated.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.special_list_item, null);
			holder = new ViewHolder();

			holder.iv_zone = (RoundedImageView) convertView.findViewById(R.id.iv_zone);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_has_saled = (TextView) convertView.findViewById(R.id.tv_has_saled);

			holder.tv_silver_price = (TextView) convertView.findViewById(R.id.tv_silver_price);
			holder.tv_discount_card_price = (TextView) convertView.findViewById(R.id.tv_discount_card_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SpecialProductRows zone = getItem(position);

		// Paths starting with /group go through commonUtils.getNewImageUrl with "2", while others
		// are appended unchanged. Both branches drop the final slash of the base address, so a
		// path starting with / yields one slash.
		if (zone.getImage().startsWith("/group")) {
			Glide.with(context).load("http://www.shop.example/".trim().substring(0, "http://www.shop.example/".length() - 1) + commonUtils.getNewImageUrl(zone.getImage(), "2"))
					.apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
					.into(holder.iv_zone);
		} else {
			Glide.with(context).load("http://www.shop.example/".substring(0, "http://www.shop.example/".length() - 1) + zone.getImage())
					.apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
					.into(holder.iv_zone);
		}

		// Every text field is set on each call, so a recycled row never keeps text from the item
		// it showed before.
		holder.tv_name.setText(zone.getProName());
		holder.tv_price.setText(zone.getDiscounts_price());
		// e.g. a purchased count of 5 shows as 已售5件.
		holder.tv_has_saled.setText("已售" + zone.getPurchasedNum() + "件");

		holder.tv_silver_price.setText(zone.getSilver_price());
		holder.tv_discount_card_price.setText(zone.getDiscount_card_price());

		return convertView;
	}

	class ViewHolder {
		RoundedImageView iv_zone;
		TextView tv_name, tv_price, tv_has_saled, tv_silver_price, tv_discount_card_price;
	}

}
