/*
 * Binds merchant beans to list rows with name, average spend, category, distance and an image
 * loaded through Glide. The category text comes from a fixed code-to-label chain, and a non-empty
 * product name replaces it. Distances of 1000 or more go through distanceFormat, and smaller ones
 * get an "m" suffix. The image path depends on whether the file URL starts with "group".
 */
package com.garvemex.app.common.city.life.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.common.city.life.bean.BusinessBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.RoundImageView;

import java.util.ArrayList;

public class CitylifeListAdapter extends BaseAdapter {
	private ArrayList<BusinessBean> mLists;
	private Context context;

	/**
	 * The list is kept by reference, so the caller must call notifyDataSetChanged after changing
	 * it.
	 */
	public CitylifeListAdapter(ArrayList<BusinessBean> mLists, Context context) {
		super();
		this.mLists = mLists;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public BusinessBean getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;
		if(convertView==null){
			viewHolder=new ViewHolder();
			view= View.inflate(context, R.layout.item_lv_citylife, null);
			viewHolder.rl_citylife=(RelativeLayout) view.findViewById(R.id.rl_citylife);
			viewHolder.iv_citylife_icon=(RoundImageView) view.findViewById(R.id.iv_citylife_icon);
			viewHolder.tv_citylife_name=(TextView) view.findViewById(R.id.tv_citylife_name);
			viewHolder.tv_citylife_price=(TextView) view.findViewById(R.id.tv_citylife_price);
			viewHolder.tv_citylife_type=(TextView) view.findViewById(R.id.tv_citylife_type);
			viewHolder.tv_citylife_loction=(TextView) view.findViewById(R.id.tv_citylife_loction);
			viewHolder.tv_citylife_distance=(TextView) view.findViewById(R.id.tv_citylife_distance);
			view.setTag(viewHolder);
		}else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		final BusinessBean businessBean = mLists.get(position);
		viewHolder.tv_citylife_name.setText(businessBean.getBusinessName());
		String avgConsumer=businessBean.getAvgConsumer();
		// An empty or null average clears the text so a recycled row shows nothing stale.
		if (!TextUtils.isEmpty(avgConsumer)) {
			viewHolder.tv_citylife_price.setText("人均"+"  "+"¥"+ avgConsumer);
		}else {
			viewHolder.tv_citylife_price.setText("");
		}

		String productType = businessBean.getProductType();
		String productTypeName = "";

		// Each known code maps to a fixed label; any other value, null included, is shown as the
		// raw code.
		if("882001".equals(productType)){
			productTypeName = "火锅";
		}else if ("882002".equals(productType)){
			productTypeName = "烧烤";
		}else if ("882003".equals(productType)){
			productTypeName = "川菜";
		}else if ("882004".equals(productType)){
			productTypeName = "西餐";
		}else if ("882005".equals(productType)){
			productTypeName = "海鲜";

		}else if ("882006".equals(productType)){
			productTypeName = "自助餐";
		}else if ("882007".equals(productType)){
			productTypeName = "小吃快餐";
		}else if ("882008".equals(productType)){
			productTypeName = "甜品饮品";
		}else if ("881001".equals(productType)){
			productTypeName = "便利店";
		}else if ("881003".equals(productType)){
			productTypeName = "农副产品";
		}else if ("881002".equals(productType)){
			productTypeName = "服装";
		}else {
			productTypeName = productType;
		}

		viewHolder.tv_citylife_type.setText(productTypeName);

		// A non-empty product name overrides the category label set just above.
		if (!TextUtils.isEmpty(businessBean.getProductName())) {
			viewHolder.tv_citylife_type.setText(businessBean.getProductName());
		}

		if (!TextUtils.isEmpty(businessBean.getDistance())) {
			// The distance string is parsed as a double. For example "1500" goes to
			// distanceFormat(1500.0), while "850" is shown as "850m".
			if (Double.valueOf(businessBean.getDistance())>=1000) {
				viewHolder.tv_citylife_distance.setText(commonUtils.distanceFormat(Double.valueOf(businessBean.getDistance())));
			}else {
				viewHolder.tv_citylife_distance.setText(businessBean.getDistance()+"m");
			}
		}else {
			viewHolder.tv_citylife_distance.setText("");
		}
		String merchantImgUrl;
		// A "group" URL is rewritten by getCityLifeNewImageUrl with "1"; any other value gets the
		// "hdfsfile/image" prefix, so that branch never yields an empty path.
		if (businessBean.getFileUrl().startsWith("group")){
			merchantImgUrl = commonUtils.getCityLifeNewImageUrl(businessBean.getFileUrl(),"1");
		}else {
			merchantImgUrl = "hdfsfile/image" + businessBean.getFileUrl();
		}

		// The drawable fallback is reached only when getCityLifeNewImageUrl returns null or empty.
		if(!TextUtils.isEmpty(merchantImgUrl)){

			Glide.with(context).load("http://www.service-host.example/"+merchantImgUrl)
					.apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
					.into(viewHolder.iv_citylife_icon);

		}else{
			Glide.with(context).load(R.drawable.ic_place_holder)
					.apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
					.into(viewHolder.iv_citylife_icon);
		}
		return view;
	}

	private static class ViewHolder {
		RelativeLayout rl_citylife;
		RoundImageView iv_citylife_icon;
		TextView tv_citylife_name,tv_citylife_price,tv_citylife_type,tv_citylife_distance,tv_citylife_loction;

	}
}
