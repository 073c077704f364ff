/*
 * Shows a list of LevelBean entries as gallery cells, each with an amount, a level label and an
 * icon. Both the label and the icon are chosen by comparing the entry's level-type code against
 * C01001 through C01007. getView caches the cell's views in a holder kept in the view tag. It
 * blanks the label and icon on every bind before choosing the new ones, so a recycled cell never
 * keeps the previous entry's values.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.LevelBean;

import java.util.ArrayList;

public class TourChainGalleryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; the cell count and contents come straight from this list.
	 */
	private ArrayList<LevelBean> mLevellistData;

	public TourChainGalleryAdapter(Context context,
			ArrayList<LevelBean> mLevellistData) {
		this.context = context;
		this.mLevellistData = mLevellistData;
	}

	class ViewHolder {
		TextView tv_level_money;
		TextView tv_level_type;
		ImageView iv_type;
	}

	@Override
	public int getCount() {
		return mLevellistData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the LevelBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new cell is inflated only when the gallery offers no view to recycle; otherwise the
		// holder is read from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_chain_home_gallery_adapter, null);
			holder.tv_level_money = (TextView) convertView
					.findViewById(R.id.tv_level_money);
			holder.tv_level_type = (TextView) convertView
					.findViewById(R.id.tv_level_type);
			holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_level_money.setText(mLevellistData.get(position).getLevelAmount());
		String LevelType = mLevellistData.get(position).getLevelType();
		// These resets must come before the branch below, because a code that matches no branch
		// adds nothing. Without them, a recycled cell would keep the last entry's label and icon.
		holder.tv_level_type.setText("");
		holder.iv_type.setImageDrawable(null);
		// Putting the constant first makes a null level type fall through every branch without a
		// NullPointerException.
		if ("C01001".equals(LevelType)) {
			// C01001 is the one matched code that gets a label but no icon, so the cleared image
			// stays empty.
			holder.tv_level_type.setText("普通会员");
		} else if ("C01002".equals(LevelType)) {
			holder.tv_level_type.setText("黄金会员");
			holder.iv_type.setImageResource(R.drawable.ic_buyvip_gold_vip);
		} else if ("C01003".equals(LevelType)) {
			holder.tv_level_type.setText("铂金会员");
			holder.iv_type.setImageResource(R.drawable.ic_buyvip_platinumgold_vip);
		} else if ("C01004".equals(LevelType)) {
			holder.tv_level_type.setText("钻石会员");
			holder.iv_type.setImageResource(R.drawable.ic_buyvip_diamond_vip);
		} else if ("C01005".equals(LevelType)) {
			holder.tv_level_type.setText("黑钻会员");
			holder.iv_type.setImageResource(R.drawable.ic_buyvip_blackdiamond_vip);
		} else if ("C01006".equals(LevelType)) {
			holder.tv_level_type.setText("青铜会员");
			holder.iv_type.setImageResource(R.drawable.ic_qingtong_vip);
		} else if ("C01007".equals(LevelType)) {
			holder.tv_level_type.setText("白银会员");
			holder.iv_type.setImageResource(R.drawable.ic_baiying_vip);
		}
		return convertView;
	}

}
