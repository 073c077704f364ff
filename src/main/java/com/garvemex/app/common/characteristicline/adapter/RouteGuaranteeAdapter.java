/*
 * Feeds an AdapterView, such as a ListView, with insurance option rows built from a list of
 * insurInfo. It inflates item_guarantee for each new row and reuses recycled rows through a
 * ViewHolder kept in the view's tag. Each row shows the type name, plus a formatted price and a
 * description, and hides either of those two views when its value is null or empty. The selection
 * is held only as an index in mSelectPosition. A caller sets it with setSelectedPosition and then
 * has the list redraw; getView then marks the matching row selected and pressed and swaps its
 * check icon.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.insurInfo;

import java.util.List;

/**
 * 拼车保险
 */
public class RouteGuaranteeAdapter extends BaseAdapter {
	/**
	 * -1 matches no row because positions start at 0, so nothing shows as selected until
	 * setSelectedPosition is called.
	 */
	private int mSelectPosition = -1;//选中的位置
	private List<insurInfo> mList;
	private String mType;
	private Context mContext;

	public RouteGuaranteeAdapter(List<insurInfo> List, Context context) {
		mList = List;
		mContext = context;
	}

	public RouteGuaranteeAdapter(List<insurInfo> List, Context context, String type) {
		mList = List;
		mContext = context;
		mType = type;
	}

	@Override
	public int getCount() {
		// The list is held by reference, not copied, so items the caller adds show after the next
		// redraw; a null list throws NullPointerException here.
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

	/**
	 * 设置选中的positon
	 *
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		// Only records the index; rows change their look only when getView runs again, for
		// instance after the caller calls notifyDataSetChanged. Passing -1 or any index outside
		// the list leaves every row unselected.
		mSelectPosition = position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A recycled row carries its ViewHolder in the tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_guarantee, null);
			holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_insurance_price);
			holder.mTVPrices = (TextView) convertView.findViewById(R.id.tv_prices);
			holder.mTvExplain = (TextView) convertView.findViewById(R.id.tv_insurance_explain);
			holder.mIvSelect = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTvPrice.setText(mList.get(position).getInsurTypeName());
		// Visibility is set in both branches because a recycled row may arrive with this view
		// hidden by an earlier item. For example, a row whose price was null, reused for a row
		// priced "5", must be made visible again.
		if (TextUtils.isEmpty(mList.get(position).getInsurTypePrice())){
			holder.mTVPrices.setVisibility(View.GONE);
		}else {
			holder.mTVPrices.setVisibility(View.VISIBLE);
			// The raw price text is passed as the format argument of the tv_prices_name string
			// resource rather than shown as is.
			holder.mTVPrices.setText(mContext.getString(R.string.tv_prices_name,mList.get(position).getInsurTypePrice()));
		}
		if (TextUtils.isEmpty(mList.get(position).getInsurTypeDesc())){
			holder.mTvExplain.setVisibility(View.GONE);
		}else {
			holder.mTvExplain.setVisibility(View.VISIBLE);
			holder.mTvExplain.setText(mList.get(position).getInsurTypeDesc());
		}
		// Even and odd rows take the same path: a row is selected exactly when its position equals
		// mSelectPosition. With mSelectPosition 3, only row 3 gets the selected icon, and every
		// other row is reset to unselected, which also clears state left on a recycled view.
		if (position % 2 == 0) {
			if (mSelectPosition == position) {
				// Setting both selected and pressed lets state-based drawables on the row react,
				// in addition to the icon change.
				convertView.setSelected(true);
				convertView.setPressed(true);
				holder.mIvSelect.setImageResource(R.drawable.ic_guarantee_selected);
			} else {
				convertView.setSelected(false);
				convertView.setPressed(false);
				holder.mIvSelect.setImageResource(R.drawable.ic_guarantee_unselected);
			}
		} else {
			if (mSelectPosition == position) {
				convertView.setSelected(true);
				convertView.setPressed(true);
				holder.mIvSelect.setImageResource(R.drawable.ic_guarantee_selected);
			} else {
				convertView.setSelected(false);
				convertView.setPressed(false);
				holder.mIvSelect.setImageResource(R.drawable.ic_guarantee_unselected);
			}
		}
		return convertView;
	}


	class ViewHolder {
		//保险种类
		TextView mTvPrice;
		//保险价格
		TextView mTVPrices;
		//保险说明文字
		TextView mTvExplain;
		//是否选中
		ImageView mIvSelect;
	}
}
