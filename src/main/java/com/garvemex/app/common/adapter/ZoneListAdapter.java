/*
 * Shows product rows, each with an image, a name, a price and a sold count. Views are reused
 * through a ViewHolder kept as the view tag. Glide loads each image from a fixed base URL with the
 * product's image path appended.
 */
package com.garvemex.app.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnevel.app.R;
import com.garvemex.app.bean.ProList;
import com.garvemex.app.myview.RoundedImageView;

import java.util.ArrayList;

public class ZoneListAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<ProList> mZoneList;

	public ZoneListAdapter(Activity context, ArrayList<ProList> mZoneList) {
		super();
		this.context = context;
		this.mZoneList = mZoneList;
	}

	@Override
	public int getCount() {
		return mZoneList.size();
	}

	@Override
	public ProList getItem(int position) {
		return mZoneList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// 如果View为空，则自己加载
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.zone_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_zone = convertView.findViewById(R.id.iv_zone);
			viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
			viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
			viewHolder.tv_has_saled = convertView.findViewById(
					R.id.tv_has_saled);
			convertView.setTag(viewHolder);
		} else {
			// 如果view不为空，则复用
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ProList bean = getItem(position);
		// The image path is appended to the base URL as given. A home placeholder stays in view
		// until the load finishes.
		Glide.with(context)
				.load("http://www.ticketapp.example/" + bean.getPro_image())
				.apply(new RequestOptions().placeholder(R.drawable.ic_home_placeholder))
				.into(viewHolder.iv_zone);
		viewHolder.tv_name.setText(bean.getPro_name());
		viewHolder.tv_price.setText(bean.getPrice());
		// Wraps the purchased count in the sold-count wording, so a count of 12 shows as 已售12件.
		viewHolder.tv_has_saled.setText("已售" + bean.getPurchased_num() + "件");
		return convertView;
	}

	class ViewHolder {
		RoundedImageView iv_zone;
		TextView tv_name, tv_price, tv_has_saled;
	}
}
