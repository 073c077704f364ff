/*
 * Lists the user's mailing addresses, each row showing the recipient name, the address, a default
 * badge, a tag icon and an edit button. Rows use ViewHolder recycling: the layout is inflated
 * once, the views are cached in the tag, and each getView call rebinds them. The edit button
 * starts the add-and-modify address screen for that row's bean with request code 901, so the
 * hosting Activity receives the result in its onActivityResult.
 */
package com.garvemex.app.common.refuelingcard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.refuelingcard.activity.RefuelingCardAddAndModifyAddressActivity;
import com.garvemex.app.common.refuelingcard.bean.MailListBean;

import java.util.ArrayList;

public class RefuelingCardReceivingAddressListAdapter extends BaseAdapter {
	
	class ViewHolder {
		TextView tv_passager_name;
		TextView tv_passager_address;
		TextView tv_default;
		ImageView iv_icon;
		ImageView iv_modify;
	}

	
	/**
	 * This has to be an Activity rather than any Context, because the edit button calls
	 * startActivityForResult on it.
	 */
	private Activity mContext;
	private ArrayList<MailListBean> mAddressList;

	public RefuelingCardReceivingAddressListAdapter(Activity context,
			ArrayList<MailListBean> addressList) {
		this.mContext = context;
		this.mAddressList = addressList;
	}

	@Override
	public int getCount() {
		return mAddressList.size();
	}

	@Override
	public MailListBean getItem(int position) {
		return mAddressList.get(position);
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
			convertView = View.inflate(mContext, R.layout.item_refueling_card_address_list, null);
			viewHolder.tv_passager_name = (TextView) convertView.findViewById(R.id.tv_passager_name);
			viewHolder.tv_passager_address = (TextView) convertView.findViewById(R.id.tv_passager_address);
			viewHolder.tv_default = (TextView) convertView.findViewById(R.id.tv_default);
			viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.iv_modify = (ImageView) convertView.findViewById(R.id.iv_modify);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MailListBean mailListBean = getItem(position);
		viewHolder.tv_passager_name.setText(mailListBean.getTrueName());
		viewHolder.tv_passager_address.setText(mailListBean.getAddress());
		// The badge shows only for the code 037001, and an empty or any other value hides it. Both
		// branches set visibility so a recycled row never keeps a stale badge.
		if (!TextUtils.isEmpty(mailListBean.getIsDefault())){

			if ("037001".equals(mailListBean.getIsDefault())){
				viewHolder.tv_default.setVisibility(View.VISIBLE);
			}else {
				viewHolder.tv_default.setVisibility(View.GONE);
			}

		}else {
			viewHolder.tv_default.setVisibility(View.GONE);
		}
		// Each of the four tag codes 307001 to 307004 selects its own icon; an empty or unknown
		// code leaves the icon untouched.
		String tagType = mailListBean.getTagType();
		if (!TextUtils.isEmpty(tagType)){
			if ("307001".equals(tagType)){

				viewHolder.iv_icon.setImageResource(R.drawable.ic_home_refueling);

			}else if ("307002".equals(tagType)){

				viewHolder.iv_icon.setImageResource(R.drawable.ic_company);

			}else if ("307003".equals(tagType)){

				viewHolder.iv_icon.setImageResource(R.drawable.ic_school);

			}else if ("307004".equals(tagType)){

				viewHolder.iv_icon.setImageResource(R.drawable.ic_unit);

			}

		}

		// The listener is reassigned on every bind so a recycled row's edit button acts on the
		// item it now shows. mailListBean is final so the anonymous class can capture it.
		viewHolder.iv_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						RefuelingCardAddAndModifyAddressActivity.class);
				// This edit request sends type "2" together with the bean under the key
				// mailListBean. Passing the bean as an extra requires its class to be Serializable
				// or Parcelable.
				intent.putExtra("type", "2");
				intent.putExtra("mailListBean",mailListBean);
				mContext.startActivityForResult(intent,901);
			}
		});
		
		return convertView;
	}

}
