/*
 * Displays the user's saved recharge cards, each row showing the card brand label, icon and
 * background, a status badge, the card number, and the holder's name and phone. getView uses the
 * ViewHolder pattern and rebinds from mList on every call. On each bind it also reattaches a click
 * listener that opens the add-card screen in edit mode for that row. That screen is started with
 * startActivity, so no result comes back to the host.
 */
package com.garvemex.app.common.refuelingcard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.refuelingcard.activity.RefuelingRechargeAddCardActivity;
import com.garvemex.app.common.refuelingcard.bean.RechargeBagsListBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RefuelingChargeCardListAdapter extends BaseAdapter {
	
	class ViewHolder {
		TextView tv_default;
		TextView tv_card_type;
		TextView tv_card_number;
		TextView tv_card_passager_name;
		ImageView iv_icon;
		ImageView iv_modify;
		RelativeLayout rl_mofify;
		RelativeLayout rl_card_type;
	}

	
	private Activity mContext;
	private ArrayList<RechargeBagsListBean> mList;

	public RefuelingChargeCardListAdapter(Activity context, ArrayList<RechargeBagsListBean> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public RechargeBagsListBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_refueling_charge_card, null);
			viewHolder.tv_default = (TextView) convertView.findViewById(R.id.tv_default);
			viewHolder.tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
			viewHolder.tv_card_number = (TextView) convertView.findViewById(R.id.tv_card_number);
			viewHolder.tv_card_passager_name = (TextView) convertView.findViewById(R.id.tv_card_passager_name);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.rl_mofify = (RelativeLayout)convertView.findViewById(R.id.rl_mofify);
			viewHolder.rl_card_type = (RelativeLayout)convertView.findViewById(R.id.rl_card_type);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The listener is reattached on every bind so a reused row edits the card at its current
		// position. The cast selects the Serializable overload of putExtra, so the bean must
		// implement Serializable at runtime or the click throws ClassCastException.
		viewHolder.rl_mofify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						RefuelingRechargeAddCardActivity.class);
				intent.putExtra("type", "2");
				intent.putExtra("rechargeBagsBean",(Serializable) mList.get(position));
				mContext.startActivity(intent);
			}
		});

		RechargeBagsListBean rechargeBags = mList.get(position);

		// Only card type 904002 gets the first label, icon and background. Every other value,
		// including null, falls to the else branch, because equals is called on the constant.
		if ("904002".equals(rechargeBags.getCardType())){
			viewHolder.tv_card_type.setText("中国石化");
			viewHolder.iv_icon.setImageResource(R.drawable.ic_zgsh);
			viewHolder.rl_card_type.setBackgroundResource(R.drawable.img_list_zgsh);
		}else {
			viewHolder.tv_card_type.setText("中国石油");
			viewHolder.iv_icon.setImageResource(R.drawable.ic_zgsy);
			viewHolder.rl_card_type.setBackgroundResource(R.drawable.img_list_zgsy);
		}

		// The badge rules run in order. If isDefault is 037001 the default text shows; then, if
		// isExamine is 037001, the review text overwrites it. A card that matches both therefore
		// shows only the review label.
		if ("037001".equals(rechargeBags.getIsDefault())){
			viewHolder.tv_default.setText("默认");
			viewHolder.tv_default.setVisibility(View.VISIBLE);
		}else {
			viewHolder.tv_default.setVisibility(View.GONE);
		}

		if ("037001".equals(rechargeBags.getIsExamine())){
			viewHolder.tv_default.setVisibility(View.VISIBLE);
			viewHolder.tv_default.setText("审核中");
		}

		viewHolder.tv_card_number.setText("卡号："+rechargeBags.getCardNo());
		// The name and phone are joined with three spaces. Through string concatenation, a null
		// value prints as the word null.
		viewHolder.tv_card_passager_name.setText(rechargeBags.getTrueName()+"   "+rechargeBags.getPhone());

		return convertView;
	}

}
