/*
 * Shows the passengers of an order as list rows, each with a name, a guest-type label, a VIP icon,
 * a document number and a selection checkbox. Each row also has a second checkbox that switches
 * the document number between a masked and a full form through initData. Labels and masking are
 * chosen from code strings held on each GuestListBean.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.GuestListBean;
import com.garvemex.app.help.commonUtils;

import java.util.List;

public class InternationalAirBackPassengerAdapter extends BaseAdapter{
	private Context context;
	private List<GuestListBean> guestInfos;
	public InternationalAirBackPassengerAdapter(List<GuestListBean> guestInfos, Context context) {
		this.guestInfos = guestInfos;
		this.context = context;
	}
	
	public interface delItem{
		void item(int position);
	}
	
	@Override
	public int getCount() {
		return guestInfos!=null?guestInfos.size():0;
	}

	@Override
	public GuestListBean getItem(int position) {
		return guestInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds the position of the most recently bound row; every getView call overwrites it.
	 */
	private int position;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_lv_air_passenger_back_item, null);
			mHolder.tv_order_passenger_name=(TextView)convertView.findViewById(R.id.tv_order_passenger_name);
			mHolder.tv_passport=(TextView)convertView.findViewById(R.id.tv_passport);
			mHolder.tv_guest_type=(TextView)convertView.findViewById(R.id.tv_guest_type);
			mHolder.img_member=(ImageView)convertView.findViewById(R.id.img_member);
			mHolder.cb_order_eye=(CheckBox)convertView.findViewById(R.id.cb_order_eye);
			mHolder.tv_endorse_check=(CheckBox)convertView.findViewById(R.id.tv_endorse_check);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		GuestListBean guestListBean=guestInfos.get(position);
		String eye=guestListBean.getGuestType();
		// The constant is compared first, so a null VIP flag hides the icon instead of throwing.
		if ("037001".equals(guestListBean.getIsVip())) {
			mHolder.img_member.setVisibility(View.VISIBLE);
		}else {
			mHolder.img_member.setVisibility(View.GONE);
		}
		// Switching on a null String throws NullPointerException, so every guest must carry a
		// type. Codes 222001, 222003 and 222004 each get a bracketed label. Any other code gets
		// blank text, so a reused row never shows an older label.
		switch (eye) {
		case "222001":
			mHolder.tv_guest_type.setText("（成人）");
			break;
		case "222003":
			mHolder.tv_guest_type.setText("(儿童)");
			break;
		case "222004":
			mHolder.tv_guest_type.setText("(婴儿)");
			break;
		default:
			mHolder.tv_guest_type.setText("  ");
			break;
		}
		
		final String checkNum = guestListBean.getCardNo();
		// Each bind first shows the masked number, using the checkType "2" prefix.
		initData(mHolder, checkNum, "2", false);
		final ViewHolder viewHolder=mHolder;
		// The listener is replaced on every bind and captures this row's holder and card number. A
		// reused view therefore toggles the passenger now shown in it, not the one it was first
		// made for.
		mHolder.cb_order_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				initData(viewHolder, checkNum, "2", isChecked);
			}
		});
		mHolder.tv_order_passenger_name.setText(guestListBean.getGuestName());
		boolean isCheck=guestListBean.isCheck();
		// The selection checkbox only mirrors the bean's flag.
		mHolder.tv_endorse_check.setChecked(isCheck);
		return convertView;
	}

	/**
	 * When isCheck is true, the full number is shown with the passport prefix whatever checkType
	 * holds. Otherwise checkType picks the prefix and commonUtils.getPidHideNew gives the masked
	 * number. checkType must not be null, and a type outside 1, 2, 4 and 5 leaves the text as it
	 * was.
	 */
	private void  initData(ViewHolder holder,String num,String checkType,boolean isCheck){
		if(isCheck){
			holder.tv_passport.setText("护照 : "+num);
		}else{
			if(checkType.equals("1")){
				holder.tv_passport.setText("身份证 : "+commonUtils.getPidHideNew(num,checkType));
			}else if(checkType.equals("2")){
				holder.tv_passport.setText("护照 : "+commonUtils.getPidHideNew(num,checkType));
			}else if(checkType.equals("4")){
				holder.tv_passport.setText("港澳通行证 : "+commonUtils.getPidHideNew(num,checkType));
			}else if(checkType.equals("5")){
				holder.tv_passport.setText("军官证 : "+commonUtils.getPidHideNew(num,checkType));
			}
		}
	}
	private static class ViewHolder {
		TextView tv_order_passenger_name;
		TextView tv_passport;
		TextView tv_guest_type;
		ImageView img_member;
		CheckBox tv_endorse_check;
		CheckBox cb_order_eye;

	}
}
