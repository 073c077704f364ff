/*
 * Lists passengers, one item_redund_child_passager row each, with the name, the certificate number
 * masked by commonUtils.getPidHideNew, the price, and an insurance row shown only when the
 * insurance price is above zero. The adapter only reads the list it was given.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.AirDetailPassengerBean;
import com.garvemex.app.help.commonUtils;

import java.util.List;

public class RedundSelectChildPassagerAdapter extends BaseAdapter{
	private List<AirDetailPassengerBean> passengerList;
	private Context mContext;
	public RedundSelectChildPassagerAdapter(List<AirDetailPassengerBean> passengerList,
											Context mContext) {
		super();
		this.passengerList = passengerList;
		this.mContext = mContext;
	}
	
	@Override
	public int getCount() {
		return passengerList.size();
	}

	@Override
	public AirDetailPassengerBean getItem(int position) {
		return passengerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated on every call and convertView is ignored, hence the SuppressLint.
		// Since each row is new, no visibility or text is left over from another passenger.
		View view=View.inflate(mContext, R.layout.item_redund_child_passager, null);
		TextView tv_user_name=(TextView) view.findViewById(R.id.tv_user_name);
		TextView tv_pid=(TextView) view.findViewById(R.id.tv_pid);
		TextView tv_price=(TextView) view.findViewById(R.id.tv_price);
		TextView tv_insurcurce=(TextView) view.findViewById(R.id.tv_insurcurce);
		
		RelativeLayout rl_insurance=(RelativeLayout) view.findViewById(R.id.rl_insurance);
		ImageView img_member = (ImageView) view.findViewById(R.id.img_member);
		tv_user_name.setText(passengerList.get(position).getPsgName());
		// Both the certificate code and the guest id type go to getPidHideNew, so the masking can
		// depend on the id type.
		tv_pid.setText(commonUtils
				.getPidHideNew(passengerList.get(position).getPsgCertCode(),passengerList.get(position).getGuestIdType()));
		tv_price.setText(passengerList.get(position).getPrice());
		
		
		// The insurance price is a numeric string, possibly with a decimal part such as "12.5":
		// zero hides the row.
		if(!TextUtils.isEmpty(passengerList.get(position).getInsPrice())&&Double.parseDouble(passengerList.get(position).getInsPrice())>0){
			rl_insurance.setVisibility(View.VISIBLE);
			tv_insurcurce.setText(passengerList.get(position).getInsPrice());
		} else{
			rl_insurance.setVisibility(View.GONE);
		}
		
		return view;
	}

}
