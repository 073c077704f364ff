/*
 * Shows one row per passenger of a train-ticket order, with the name and ID number partly masked,
 * the seat type and seat, a price and, for member types, a badge. The constructor takes the guest
 * list from the order entity once, and getView binds it into recycled rows through a ViewHolder
 * kept as the view tag.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.hcp_guestList;
import com.garvemex.app.common.bean.trainTicketOrderDetailQuery;
import com.garvemex.app.common.myenum.seatType;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class TrainTicketPayAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<hcp_guestList> guestList;
	public TrainTicketPayAdapter(trainTicketOrderDetailQuery entity,Context context){
		this.context = context;
		// The entity's list object itself is kept, so getCount and getView see any later changes
		// made to it.
		this.guestList = entity.getGuestList();
		
	}
	@Override
	public int getCount() {
		return guestList.size();
	}

	@Override
	public hcp_guestList getItem(int position) {
		return guestList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(convertView == null){
			convertView = View.inflate(context, R.layout.trainticketpay_item, null);
			holder = new ViewHolder();
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_item_wz_type = (TextView) convertView.findViewById(R.id.tv_item_wz_type);
			holder.tv_item_wz = (TextView) convertView.findViewById(R.id.tv_item_wz);
			holder.tv_item_sfz = (TextView) convertView.findViewById(R.id.tv_item_sfz);
			holder.tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
			holder.img_member = (ImageView) convertView.findViewById(R.id.img_member);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag(); 
		}
		// Text colours are reset on every bind, so each recycled row starts from my_tab_color.
		holder.tv_item_name.setTextColor(context.getResources().getColor(R.color.my_tab_color));
		holder.tv_item_wz_type.setTextColor(context.getResources().getColor(R.color.my_tab_color));
		holder.tv_item_wz.setTextColor(context.getResources().getColor(R.color.my_tab_color));
		holder.tv_item_sfz.setTextColor(context.getResources().getColor(R.color.my_tab_color));

		hcp_guestList hcp = guestList.get(position);	
		if(!TextUtils.isEmpty(hcp.getGuestName())){
			
			// replaceAll treats this first character as a regular expression and masks every
			// occurrence of it, so a name ABA becomes *B*.
			String firstChar = hcp.getGuestName().substring(0,1);
			holder.tv_item_name.setText(hcp.getGuestName().replaceAll(firstChar, "*"));
		}else{
			holder.tv_item_name.setText("");
		}
		
		// ID numbers are masked by length: lengths 11, 8, and 18 or 16 go to getPidHideNew with
		// modes "2", "3" and "1"; other lengths have their ends masked here, so ABCDE shows *BCD*,
		// a length of 2 shows **, and one character is shown unmasked.
		if(!TextUtils.isEmpty(hcp.getGuestPid())){
			if (hcp.getGuestPid().length()==11){
				holder.tv_item_sfz.setText(commonUtils.getPidHideNew(hcp.getGuestPid(),"2"));
			}else if (hcp.getGuestPid().length()==8){
				holder.tv_item_sfz.setText(commonUtils.getPidHideNew(hcp.getGuestPid(),"3"));
			}else if (hcp.getGuestPid().length()==18||hcp.getGuestPid().length()==16){
				holder.tv_item_sfz.setText(commonUtils.getPidHideNew(hcp.getGuestPid(),"1"));
			}else{
				if (hcp.getGuestPid().length()==2){
					holder.tv_item_sfz.setText("**");
				}else if(hcp.getGuestPid().length()>2){
					holder.tv_item_sfz.setText("*"+hcp.getGuestPid().substring(1,hcp.getGuestPid().length()-1)+"*");
				}else{
					holder.tv_item_sfz.setText(hcp.getGuestPid());
				}
			}
		}else{
			holder.tv_item_sfz.setText("");
		}

        // Any non-empty member type other than C01001 shows the badge and the price followed by *
        // and the discount, such as ¥100*0.9; a type outside C01002 to C01007 keeps the image from
        // the row's previous binding.
        if(!TextUtils.isEmpty(guestList.get(position).getVipType())&&!guestList.get(position).getVipType().equals("C01001")){
            holder.img_member.setVisibility(View.VISIBLE);
            String type = guestList.get(position).getVipType();
            holder.tv_item_price.setText("¥"+hcp.getTicketPrice() + "*" + guestList.get(position).getDiscount());
            if (type.equals("C01002")) {
                holder.img_member.setImageResource(R.drawable.img_gold_label);
            } else if (type.equals("C01003")) {
                holder.img_member.setImageResource(R.drawable.img_platinumgold_label);
            } else if (type.equals("C01004")) {
                holder.img_member.setImageResource(R.drawable.img_diamond_label);
            } else if (type.equals("C01005")) {
                holder.img_member.setImageResource(R.drawable.img_blackdiamond_label);
            } else if(type.equals("C01006")){
                holder.img_member.setImageResource( R.drawable.img_qingtong_vip);
            }else if (type.equals("C01007")){
                holder.img_member.setImageResource( R.drawable.img_baiying_vip);
            }
        }else{
            holder.img_member.setVisibility(View.GONE);
            holder.tv_item_price.setText("¥"+hcp.getTicketPrice());
        }
		// Seat type and seat are set only when present, so an empty value leaves the text from the
		// row's previous binding.
		if(!TextUtils.isEmpty(hcp.getSeatType())){
			holder.tv_item_wz_type.setText(seatType.getCodeValue(hcp.getSeatType()));
		}
		if(!TextUtils.isEmpty(hcp.getGuestSeat())){
			holder.tv_item_wz.setText(hcp.getGuestSeat());
		}		
		return convertView;		
	}
	 class ViewHolder {
		 TextView tv_item_name,tv_item_wz_type,tv_item_wz,tv_item_sfz,tv_item_price;
		 ImageView img_member;
	 }
}
