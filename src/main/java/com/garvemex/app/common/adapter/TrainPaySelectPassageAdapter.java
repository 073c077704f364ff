/*
 * Shows the passengers selected for payment, each with a masked name, a masked ID number, a
 * passenger type label, a price and a member badge. Binding also writes a guest type derived from
 * the birthday back into each hcp_guestList item. The list is therefore changed just by being
 * displayed, and later readers of it see the age-based type. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.garvemex.app.common.adapter;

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
import com.garvemex.app.common.bean.hcp_guestList;
import com.garvemex.app.help.commonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TrainPaySelectPassageAdapter extends BaseAdapter {

	private ArrayList<hcp_guestList> mSelectPassage;
	private Context context;

	public TrainPaySelectPassageAdapter(Context context,
										ArrayList<hcp_guestList> mSelectPassage) {
		this.context = context;
		this.mSelectPassage = mSelectPassage;
	}

	@Override
	public int getCount() {
		return mSelectPassage.size();
	}

	@Override
	public Object getItem(int position) {
		return mSelectPassage.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String guestPid ;
		String guestName;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_pay_select_passage, null);
			holder.tv_member_passage_name = convertView
					.findViewById(R.id.tv_member_passage_name);
			holder.tv_member_ticket_price = convertView
					.findViewById(R.id.tv_member_ticket_price);
			holder.tv_membership_discount_price = convertView
					.findViewById(R.id.tv_membership_discount_price);
			holder.iv_member_icon = convertView
					.findViewById(R.id.iv_member_icon);
			holder.tv_item_sfz = convertView.findViewById(R.id.tv_item_sfz);
			holder.tv_is_type = convertView
					.findViewById(R.id.tv_item_wz_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 设置乘客姓名
		 * 
		 * */
		 guestName = mSelectPassage.get(position).getGuestName();
		if (!TextUtils.isEmpty(guestName)) {
			// Names of two or more characters get their first character replaced, e.g. "ABC"
			// becomes "*BC"; a one-character or empty name is shown unchanged.
			if (guestName.length()>=2){
				String passengerName1 = "*" + guestName.substring(1, guestName.length());
				holder.tv_member_passage_name.setText(passengerName1);
			}else {
				holder.tv_member_passage_name.setText(mSelectPassage.get(position)
						.getGuestName());
			}

		}else {
			holder.tv_member_passage_name.setText(mSelectPassage.get(position)
					.getGuestName());
		}
		/**
		 * 设置乘客证件信息，判断证件类型，进行处理
		 */
		if (!TextUtils.isEmpty(mSelectPassage.get(position).getGuestPid())) {
			 guestPid = mSelectPassage.get(position).getGuestPid();

			// Length chooses the masking. 11 passes "2", 8 passes "3", and 18 or 16 passes "1" to
			// commonUtils.getPidHideNew. Of the other lengths, 2 becomes "**", longer ones lose
			// their first and last characters, e.g. "ABCDE" becomes "*BCD*", and one character is
			// shown as it is.
			if (guestPid.length() == 11) {
				holder.tv_item_sfz.setText(commonUtils.getPidHideNew(guestPid, "2"));
			} else if (guestPid.length() == 8) {
				holder.tv_item_sfz.setText(commonUtils.getPidHideNew(guestPid, "3"));
			} else if (guestPid.length() == 18 || guestPid.length() == 16) {
				holder.tv_item_sfz.setText(commonUtils.getPidHideNew(guestPid, "1"));
			} else if (guestPid.length() == 2) {
				holder.tv_item_sfz.setText("**");
			} else if (guestPid.length() > 2) {
				holder.tv_item_sfz.setText("*" + guestPid.substring(1, guestPid.length() - 1) + "*");
			} else {
				holder.tv_item_sfz.setText(guestPid);
			}
		}else{
			holder.tv_item_sfz.setText("");
		}

		/**
		 * 根据年龄判断是否为儿童
		 * */
		if(!TextUtils.isEmpty(mSelectPassage.get(position).getBirthday())){
			// The birthday goes through commonUtils.strTypeTransform and calcAge and is parsed as
			// a double, so calcAge must return a numeric string. Under 2 gives 222004, 2 up to but
			// not including 12 gives 222003, and 12 and over gives 222001; e.g. age 11.9 gives
			// 222003.
			double age = Double.parseDouble(commonUtils.calcAge(commonUtils.strTypeTransform(mSelectPassage.get(position).getBirthday())));
			if (age<2){
				mSelectPassage.get(position).setGuestType("222004");
			}else if (age>=2&&age<12){
				mSelectPassage.get(position).setGuestType("222003");
			}else if (age>=12){
				mSelectPassage.get(position).setGuestType("222001");
			}else {
				mSelectPassage.get(position).setGuestType("222001");
			}
		}
		//增加显示是否为儿童的标签
		if("222003".equals(mSelectPassage.get(position).getGuestType())){
			holder.tv_is_type.setVisibility(View.VISIBLE);
			holder.tv_is_type.setText("儿童");
		}else if("222004".equals(mSelectPassage.get(position).getGuestType())){
			holder.tv_is_type.setVisibility(View.VISIBLE);
			holder.tv_is_type.setText("婴儿");
		}else{
			holder.tv_is_type.setText("成人");
		}

		/**
		 * 设置乘客票价
		 * 
		 * */
		if (mSelectPassage.get(position).getTicketPrice() != null
				&& mSelectPassage.get(position).getDiscount() != null) {
			String ticket = mSelectPassage.get(position).getTicketPrice();
			BigDecimal discount = new BigDecimal(mSelectPassage.get(position)
					.getDiscount());
			BigDecimal price = new BigDecimal(ticket);
			BigDecimal mTicketFrice = price.multiply(discount).setScale(2, BigDecimal.ROUND_DOWN);
			holder.tv_member_ticket_price.setText("¥"+ mTicketFrice.toString());
		} else {
			holder.tv_member_ticket_price.setText("¥"+ mSelectPassage.get(position).getTicketPrice());
		}

		/**设置会员iv_member_icon*/
		holder.tv_membership_discount_price.setText("");
		// C01001 or an empty VIP type makes the icon INVISIBLE, which keeps its space in the
		// layout. Other types show the icon and the price with its discount factor, e.g.
		// "¥100.5*0.95".
		if(!TextUtils.isEmpty(mSelectPassage.get(position).getVipType())){
			if("C01001".equals(mSelectPassage.get(position).getVipType())){
				//非会员显示位4
				holder.iv_member_icon.setVisibility(View.INVISIBLE);
			}else{
				holder.iv_member_icon.setVisibility(View.VISIBLE);
				String memberType = mSelectPassage.get(position).getVipType();
				holder.tv_membership_discount_price.setText("¥"+mSelectPassage.get(position).getTicketPrice()+"*"+mSelectPassage.get(position).getDiscount());
				if(memberType.equals("C01001")) {
				} else if(memberType.equals("C01002")) {
					holder.iv_member_icon.setImageResource(R.drawable.img_gold_label);
				} else if(memberType.equals("C01003")) {
					holder.iv_member_icon.setImageResource(R.drawable.img_platinumgold_label);
				} else if(memberType.equals("C01004")) {
					holder.iv_member_icon.setImageResource(R.drawable.img_diamond_label);
				} else if(memberType.equals("C01005")) {
					holder.iv_member_icon.setImageResource(R.drawable.img_blackdiamond_label);
				} else if(memberType.equals("C01006")) {
					holder.iv_member_icon.setImageResource(R.drawable.img_qingtong_vip);
				} else if(memberType.equals("C01007")) {
					holder.iv_member_icon.setImageResource(R.drawable.img_baiying_vip);
				}
			}
		}else{
			//非会员显示位4
			holder.iv_member_icon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_member_passage_name;
		TextView tv_member_ticket_price,tv_is_type;
		TextView tv_membership_discount_price;
		ImageView iv_member_icon;
		RelativeLayout rl_ticket;
		TextView tv_item_sfz;
	}
}
