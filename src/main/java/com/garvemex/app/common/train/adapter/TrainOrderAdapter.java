/*
 * Renders the guests of a train ticket order as rows showing a masked name, ticket type, price
 * with member discount, a state label and a masked document number. A single order state string,
 * set through setState, styles the state label of every row the same way, while all other fields
 * come from each Guest. setState must be called with a numeric string before the list is drawn,
 * because getView parses it with Integer.parseInt.
 */
package com.garvemex.app.common.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.train.bean.Guest;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

/**
 * 车票订单未支付未出票列表
 */
public class TrainOrderAdapter extends BaseAdapter {

	/**
	 * Parsed on every bind; a null or non-numeric value makes Integer.parseInt throw a
	 * NumberFormatException.
	 */
	private String mState;
	private Context mContext;
	private ArrayList<Guest> mList;

	public TrainOrderAdapter(Context context,ArrayList<Guest> list) {
		this.mContext = context;
		this.mList = list;
	}

	public void setState(String mState) {
		this.mState = mState;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		if(view==null){
			holder=new ViewHolder();
			view=View.inflate(mContext, R.layout.train_order_activity_item, null);
			holder.tv_name=(TextView) view.findViewById(R.id.tv_name);
			holder.tv_ordernumber=(TextView) view.findViewById(R.id.tv_ordernumber);
			holder.tv_money=(TextView) view.findViewById(R.id.tv_money);
			holder.tv_order_type=(TextView) view.findViewById(R.id.tv_order_type);
			holder.tv_ticketstate=(TextView) view.findViewById(R.id.tv_ticketstate);
			holder.tv_sfz=(TextView) view.findViewById(R.id.tv_sfz);
			holder.img_member =(ImageView) view.findViewById(R.id.img_member);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		if(mList.size()!=0){
			if(!TextUtils.isEmpty(mList.get(i).getGuestName())){
				String name = mList.get(i).getGuestName();
				// Every occurrence of the first character, read as a regular expression, becomes
				// "*", so "ABA" shows "*B*". The result is then passed through Html.fromHtml.
				String replace = name.replaceAll(mList.get(i).getGuestName().substring(0, 1),"*");
				holder.tv_name.setText(Html.fromHtml(replace));
			}else{
				holder.tv_name.setText("");
			}

			// getGuestType must not be null. Codes 222001, 222002 and 222003 map to their ticket
			// labels; any other code leaves the label from the row's earlier use.
			if(mList.get(i).getGuestType().equals("222001")){
				holder.tv_order_type.setText("成人票");
			}else if(mList.get(i).getGuestType().equals("222002")){
				holder.tv_order_type.setText("学生票");
			}else if(mList.get(i).getGuestType().equals("222003")){
				holder.tv_order_type.setText("儿童票");
			}
			/**
			 * 判断会员类型
			 */
			if(TextUtils.isEmpty(mList.get(i).getVipType()) || mList.get(i).getVipType().equals("C01001")){
				holder.img_member.setVisibility(View.GONE);
				holder.tv_money.setText("¥"+mList.get(i).getTicketPrice());
			}else{
				holder.img_member.setVisibility(View.VISIBLE);
				String vipType = mList.get(i).getVipType();
				// Members see the price and discount joined by an asterisk, so a price of 100 with
				// a discount of 0.9 shows "¥100*0.9"; non-members see the price alone. Codes
				// C01002 to C01007 pick a badge drawable, and other codes keep the previous image.
				holder.tv_money.setText("¥"+mList.get(i).getTicketPrice()+"*"+mList.get(i).getDiscount());
				if(vipType.equals("C01002")){
					holder.img_member.setImageResource(R.drawable.img_gold_label);
				}else if(vipType.equals("C01003")){
					holder.img_member.setImageResource(R.drawable.img_platinumgold_label);
				}else if(vipType.equals("C01004")){
					holder.img_member.setImageResource(R.drawable.img_diamond_label);
				}else if(vipType.equals("C01005")){
					holder.img_member.setImageResource(R.drawable.img_blackdiamond_label);
				}else if(vipType.equals("C01006")){
					holder.img_member.setImageResource(R.drawable.img_qingtong_vip);
				}else if(vipType.equals("C01007")){
					holder.img_member.setImageResource(R.drawable.img_baiying_vip);
				}
			}
		}


		// Only 224001 leaves the background untouched and recolours the money text. Codes 224002
		// to 224008 centre the label in white on a background: the processing drawable for
		// 224002–224004, the success drawable for 224005 and the invalid drawable for
		// 224006–224008. Values outside 224001–224008 change nothing.
		switch (Integer.parseInt(mState)) {
		case 224001:
			holder.tv_ticketstate.setText("未支付");
			holder.tv_ticketstate.setGravity(Gravity.RIGHT);
			holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.kq_ff9600));
			holder.tv_ticketstate.setTextColor(mContext.getResources().getColor(R.color.kq_999999));

			break;
		case 224002:
			holder.tv_ticketstate.setText("等待抢票");
			holder.tv_ticketstate.setGravity(Gravity.CENTER);
			holder.tv_ticketstate.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tv_ticketstate.setBackground(mContext.getResources().getDrawable(R.drawable.ic_qp_processing_short));
			break;
		case 224003:
			holder.tv_ticketstate.setText("抢票中");
			holder.tv_ticketstate.setGravity(Gravity.CENTER);
			holder.tv_ticketstate.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tv_ticketstate.setBackground(mContext.getResources().getDrawable(R.drawable.ic_qp_processing_short));
			break;
		case 224004:
			holder.tv_ticketstate.setText("等待出票");
			holder.tv_ticketstate.setGravity(Gravity.CENTER);
			holder.tv_ticketstate.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tv_ticketstate.setBackground(mContext.getResources().getDrawable(R.drawable.ic_qp_processing_short));
			break;
		case 224005:
			holder.tv_ticketstate.setText("抢票成功");
			holder.tv_ticketstate.setGravity(Gravity.CENTER);
			holder.tv_ticketstate.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tv_ticketstate.setBackground(mContext.getResources().getDrawable(R.drawable.ic_qp_success_short));
			break;
		case 224006:
			holder.tv_ticketstate.setText("支付超时");
			holder.tv_ticketstate.setGravity(Gravity.CENTER);
			holder.tv_ticketstate.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.tv_ticketstate.setBackground(mContext.getResources().getDrawable(R.drawable.ic_qp_invalid_short));
			break;
			case 224007:
				holder.tv_ticketstate.setText("已取消");
				holder.tv_ticketstate.setGravity(Gravity.CENTER);
				holder.tv_ticketstate.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.tv_ticketstate.setBackground(mContext.getResources().getDrawable(R.drawable.ic_qp_invalid_short));
				break;
			case 224008:
				holder.tv_ticketstate.setText("抢票失败");
				holder.tv_ticketstate.setGravity(Gravity.CENTER);
				holder.tv_ticketstate.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.tv_ticketstate.setBackground(mContext.getResources().getDrawable(R.drawable.ic_qp_invalid_short));
				break;
		default:
			break;
		}



		if(mList.size()!=0){
			String guestPid = mList.get(i).getGuestPid();//受益人证件号
			String guestPidType = mList.get(i).getGuestPidType();//受益人证件类型
			// guestPidType must not be null. Types "1", "2", "4" and "5" set a document label and
			// pass the same type to commonUtils.getPidHideNew as the masking mode. Any other type,
			// including "3", leaves both views as they were last bound.
			if(guestPidType.equals("1")){
				holder.tv_sfz.setText("身份证");
				holder.tv_ordernumber.setText(commonUtils.getPidHideNew(guestPid,guestPidType));
			}else if(guestPidType.equals("2")){
				holder.tv_sfz.setText("护照");
				holder.tv_ordernumber.setText(commonUtils.getPidHideNew(guestPid,guestPidType));
			}else if(guestPidType.equals("4")){
				holder.tv_sfz.setText("港澳通行证");
				holder.tv_ordernumber.setText(commonUtils.getPidHideNew(guestPid,guestPidType));
			}else if(guestPidType.equals("5")){
				holder.tv_sfz.setText("军官证");
				holder.tv_ordernumber.setText(commonUtils.getPidHideNew(guestPid,guestPidType));
			}



		}

		return view;
	}

	class ViewHolder{
		/**
		 * Private fields of an inner class are still accessible from the enclosing adapter, so
		 * getView can assign them directly.
		 */
		private TextView tv_name,tv_ordernumber, tv_money, tv_order_type, tv_ticketstate, tv_sfz;
		ImageView img_member;

	}

}
