/*
 * Binds couponList beans to emycoupons_item rows for a ListView, and reuses row views through
 * ViewHolder. Each getView call first hides the description panel and the two status views. It
 * then fills the texts and chooses the label and price format from the product and coupon type
 * codes. Finally it picks the active or greyed-out artwork from the user status and the isUserd
 * flag. The arrow toggles the description through setOpenDescription, and the bottom button passes
 * the row position to an optional clipCoupons listener set with setmCoupons.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.couponList;

import java.util.List;

public class EMyCouponsAdapter1 extends BaseAdapter {

	private Context context;
	private List<couponList> mYCouponLists;
	
	/**
	 * Until setmCoupons is called this is null, and taps on the bottom button do nothing.
	 */
	private clipCoupons mCoupons = null;
	
	public clipCoupons getmCoupons() {
		return mCoupons;
	}

	public void setmCoupons(clipCoupons mCoupons) {
		this.mCoupons = mCoupons;
	}

	public EMyCouponsAdapter1(Context context, List<couponList> mYCouponLists) {
		this.context = context;
		// The list is stored as given, so getCount and getView read the caller's list live; the
		// caller changes it and then calls notifyDataSetChanged.
		this.mYCouponLists = mYCouponLists;
	}

	@Override
	public int getCount() {
		return mYCouponLists.size();
	}

	@Override
	public couponList getItem(int position) {
		return mYCouponLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;

		// Views are looked up only when a row is inflated; a recycled row gets the holder stored
		// in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.emycoupons_item, null);
			mHolder = new ViewHolder();
			
			mHolder.coupons_image_lj = (ImageView) convertView.findViewById(R.id.coupons_image_lj);
			mHolder.coupon_zk = (ImageView) convertView.findViewById(R.id.coupon_zk);
			mHolder.coupons_price = (TextView) convertView.findViewById(R.id.coupons_price);
			mHolder.coupon_text1 = (TextView) convertView.findViewById(R.id.coupon_text1);
			mHolder.coupon_text4 = (TextView) convertView.findViewById(R.id.coupon_text4);
			mHolder.coupon_text2 = (TextView) convertView.findViewById(R.id.coupon_text2);
			mHolder.coupon_text3 = (TextView) convertView.findViewById(R.id.coupon_text3);
			mHolder.coupons_sm_text1 = (TextView) convertView.findViewById(R.id.coupons_sm_text1);
			mHolder.coupons_sm_text2 = (TextView) convertView.findViewById(R.id.coupons_sm_text2);
			mHolder.coupons_sm_text3 = (TextView) convertView.findViewById(R.id.coupons_sm_text3);
			mHolder.conpous_ljsy = (TextView) convertView.findViewById(R.id.conpous_ljsy);
			mHolder.coupons_sm = (LinearLayout) convertView.findViewById(R.id.coupons_sm);
			mHolder.re_la1 = (RelativeLayout) convertView.findViewById(R.id.re_la1);
			mHolder.coupons_fgx = (ImageView) convertView.findViewById(R.id.coupons_fgx);
			mHolder.item_ig_show = (ImageView) convertView.findViewById(R.id.item_ig_show);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		/*
		 * 隐藏条件使用描述
		 */
		mHolder.coupons_sm.setVisibility(View.GONE);
		// Rows are recycled, so every view whose visibility the branches below change must be
		// reset here. Otherwise, for example, coupon_text4 shown for an earlier 071003 coupon
		// would stay visible, and an expanded panel would carry over to another coupon.
		mHolder.coupon_text4.setVisibility(View.GONE);
		mHolder.item_ig_show.setVisibility(View.GONE);

		/**
		 * 商品类型 052001 车票 052002 酒店 052003 景点
		 */
		couponList mCouponList = mYCouponLists.get(position);

		mHolder.coupon_text2.setText(mCouponList.getCouponName());

		String productType = mCouponList.getProductType();

		if ("052001".equals(productType)) {
			// 车票
			mHolder.coupon_text1.setText("车票");
		} else if ("052002".equals(productType)) {
			// 酒店
			mHolder.coupon_text1.setText("酒店");
		} else if ("052003".equals(productType)) {
			// 景点
			mHolder.coupon_text1.setText("景点");
		}

		/**
		 * 优惠券类型 071001 品牌代金券 071002 立减卷 071003 减价券
		 */

		String couponType = mCouponList.getCouponType();

		// The amount is followed by "元" shrunk three size steps by nested small tags; a
		// couponMoney of 20 shows a large "20" and a small "元".
		if ("071001".equals(couponType)) {
			// 品牌代金券
			
			mHolder.coupons_price.setText(Html.fromHtml(mCouponList.getCouponMoney() + "<small><small><small><FONT>" + "元"
					+ "</FONT></small></small></small>"));
			mHolder.coupons_image_lj.setVisibility(View.VISIBLE);
		} else if ("071002".equals(couponType)) {
			// 立减卷
			mHolder.coupons_price.setText("立减卷");
			mHolder.coupons_image_lj.setVisibility(View.GONE);
		} else if ("071003".equals(couponType)) {
			// 减价券
			
			mHolder.coupon_text4.setVisibility(View.VISIBLE);
			// Only this type shows coupon_text4, which the reset above hid.
			mHolder.coupons_image_lj.setVisibility(View.VISIBLE);
			mHolder.coupons_price.setText(Html.fromHtml(mCouponList.getCouponMoney() + "<small><small><small><FONT>" + "元"
					+ "</FONT></small></small></small>"));
		} else {
			// This branch clears the price and the icon, so a recycled row shows nothing from its
			// earlier coupon.
			mHolder.coupons_price.setText("");
			mHolder.coupons_image_lj.setVisibility(View.GONE);
		}

		
		mHolder.coupons_sm_text1.setText(mCouponList.getCouponCode());
		mHolder.coupons_sm_text3.setText(mCouponList.getTarget());

		// Final copies let the click listener act on this row's own arrow and panel.
		final ImageView myImageView = mHolder.coupon_zk;
		final LinearLayout myLayout = mHolder.coupons_sm;

		// After the reset above the panel is GONE here, so a fresh bind shows the e_xyy_2x arrow.
		int visibility = mHolder.coupons_sm.getVisibility();
		
		if(visibility == View.VISIBLE){
			mHolder.coupon_zk.setImageDrawable(context.getResources().getDrawable(R.drawable.e_xyy_1x));
		}else{
			mHolder.coupon_zk.setImageDrawable(context.getResources().getDrawable(R.drawable.e_xyy_2x));
		}
		
		mHolder.coupon_zk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The open state lives only in the view, not in the bean, so it is lost when the
				// row is recycled.
				setOpenDescription(myImageView, myLayout);
			}
		});
		
		/**
		 * 有效期
		 */
		String startTime = CommonMethod.timeTurn(mCouponList.getGrantDate());
		String endTime = CommonMethod.timeTurn(mCouponList.getOverDate());
		
		// Each formatted time is cut to its first ten characters and the two are joined with "至";
		// a string shorter than ten characters makes subSequence throw
		// StringIndexOutOfBoundsException.
		mHolder.coupon_text3.setText(startTime.subSequence(0, 10) + "至" + endTime.subSequence(0, 10));
		
		/**
		 * 根据优惠券状态设置状态
		 */
		
		String userStatus = mCouponList.getUserStatus();
		
		
		Resources mResources = context.getResources();
		

		// Status 058001 gets the orange, usable look with the arrow shown. It is then greyed out
		// when isUserd is anything other than "0", null included.
		if ("058001".equals(userStatus)) {
			// 058001 未使用
			mHolder.coupon_zk.setVisibility(View.VISIBLE);
			mHolder.coupons_image_lj.setImageDrawable(mResources.getDrawable(R.drawable.e_lj));
			mHolder.coupons_price.setTextColor(mResources.getColor(R.color.kq_ffb400));
			mHolder.re_la1.setBackground(mResources.getDrawable(R.drawable.couponshang));
			mHolder.coupons_fgx.setImageDrawable(mResources.getDrawable(R.drawable.e_yhq_1));
			mHolder.conpous_ljsy.setBackground(mResources.getDrawable(R.drawable.couponsxia));
			mHolder.conpous_ljsy.setTextColor(mResources.getColor(R.color.kq_ffb400));
			mHolder.conpous_ljsy.setText("立即使用");
			
			mHolder.item_ig_show.setVisibility(View.GONE);
			
			/**
			 * 从是否可用优惠券状态判断状态是否可用
			 */
			String isUserd = mCouponList.getIsUserd();
			
			// This greys out only the artwork and colours; the arrow stays visible and the button
			// text stays "立即使用".
			if(!"0".equals(isUserd)){
				mHolder.coupons_image_lj.setImageDrawable(mResources.getDrawable(R.drawable.e_lj1));
				mHolder.coupons_price.setTextColor(mResources.getColor(R.color.white));
				mHolder.re_la1.setBackground(mResources.getDrawable(R.drawable.couponshang1));
				mHolder.coupons_fgx.setImageDrawable(mResources.getDrawable(R.drawable.e_yhq_2));
				mHolder.conpous_ljsy.setBackground(mResources.getDrawable(R.drawable.couponsxia1));
				mHolder.conpous_ljsy.setTextColor(mResources.getColor(R.color.white));
				
			}
			
		}else {
			// Any status other than 058001 gets the greyed look, and the arrow is hidden so the
			// description cannot be opened. The stamp image is shown and set for 058002 and
			// 058003.
			mHolder.coupons_image_lj.setImageDrawable(mResources.getDrawable(R.drawable.e_lj1));
			mHolder.coupons_price.setTextColor(mResources.getColor(R.color.white));
			mHolder.re_la1.setBackground(mResources.getDrawable(R.drawable.couponshang1));
			mHolder.coupons_fgx.setImageDrawable(mResources.getDrawable(R.drawable.e_yhq_2));
			mHolder.conpous_ljsy.setBackground(mResources.getDrawable(R.drawable.couponsxia1));
			mHolder.conpous_ljsy.setTextColor(mResources.getColor(R.color.white));
			
			mHolder.coupon_zk.setVisibility(View.GONE);
			mHolder.item_ig_show.setVisibility(View.VISIBLE);
			if("058002".equals(userStatus)){
				// 058002已使用
				mHolder.conpous_ljsy.setText("已使用");
				mHolder.item_ig_show.setImageDrawable(mResources.getDrawable(R.drawable.e_ysy));
				
			}else if("058003".equals(userStatus)){
				// 058003已过期
				mHolder.conpous_ljsy.setText("已过期" );
				mHolder.item_ig_show.setImageDrawable(mResources.getDrawable(R.drawable.e_ygq));
				
				
			}
		}
		
		// The listener is set again on every bind, so it reports this row's current position and
		// not the position the recycled view was first built for.
		mHolder.conpous_ljsy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mCoupons != null){
					mCoupons.clipCouponsItem(position);
				}
			}
		});

		return convertView;
	}

	/**
	 * One holder per inflated row, kept in the row's tag, so findViewById runs once per row and
	 * not once per bind.
	 */
	class ViewHolder {
		ImageView coupons_image_lj;				//立减
		ImageView coupon_zk;					//打开
		ImageView coupons_fgx;					//分割线
		ImageView item_ig_show;					//显示状态
		TextView coupons_price;					//价格
		TextView coupon_text1;					//类型
		TextView coupon_text4;					//多少元优惠券
 		TextView coupon_text2;					//名称
 		TextView coupon_text3;					//时间
 		TextView coupons_sm_text1;				//编号
 		TextView coupons_sm_text2;				//使用条件
 		TextView coupons_sm_text3;				//描述
 		TextView conpous_ljsy;					//立即使用
 		
		LinearLayout coupons_sm;				//隐藏优惠券
		RelativeLayout re_la1;					 
	}
	
	/**
	 * The owner implements this and receives the tapped row's position, which it can pass to
	 * getItem.
	 */
	public interface clipCoupons{
		void clipCouponsItem(int position);
	}
	
	/**
	 * Flips the panel between shown and hidden and switches the arrow to match; INVISIBLE is
	 * treated like GONE and opens the panel.
	 */
	private void setOpenDescription(ImageView myImageView, LinearLayout myLayout) {
		switch (myLayout.getVisibility()) {
		case View.VISIBLE:
			myLayout.setVisibility(View.GONE);
			myImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.e_xyy_2x));
			break;
		case View.GONE:
			myLayout.setVisibility(View.VISIBLE);
			myImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.e_xyy_1x));
			break;
		case View.INVISIBLE:
			myLayout.setVisibility(View.VISIBLE);
			myImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.e_xyy_1x));
			break;
		default:
			break;
		}
	}
}
