/*
 * Lists passengers and shows each one's fare calculation and total. The two ticket prices, the
 * service fee and the single/two-leg flag come from the constructor and are shared by every row.
 * Only the member code and the discount vary per passenger. The code picks an icon for the row and
 * builds both a formula string and a BigDecimal total of price times discount plus service fee.
 * When isSingle is false, the second price is added before the discount is applied.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.passengerList;

import java.math.BigDecimal;
import java.util.List;

public class TicketMemberListAdapter extends BaseAdapter {
	private Context context;
	private List<passengerList> mDataList;
	/**
	 * Both price strings are parsed with new BigDecimal on every getView, so each must be a plain
	 * decimal string or binding throws NumberFormatException. endTicketPrice is parsed even for
	 * single trips.
	 */
	private String startTicketPrice1;
	private String endTicketPrice;
	/**
	 * Added once per passenger after the discount, never multiplied by it.
	 */
	private double startAllServicePrice;
	private boolean isSingle;

	public TicketMemberListAdapter(Context context,
								   List<passengerList> mDataList, boolean isSingle,
								   String startTicketPrice1, String endTicketPrice, double startAllServicePrice) {
		this.context = context;
		this.mDataList = mDataList;
		this.startTicketPrice1 = startTicketPrice1;
		this.endTicketPrice = endTicketPrice;
		this.startAllServicePrice = startAllServicePrice;
		this.isSingle = isSingle;
	}

	class ViewHolder {
		TextView tv_adult_air_price_member;
		TextView tv_adult_ticket_price_member;
		ImageView img_member;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the passenger object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_ticket_member_adapter,
					null);
			holder.tv_adult_air_price_member = (TextView) convertView
					.findViewById(R.id.tv_adult_air_price_member);
			holder.tv_adult_ticket_price_member = (TextView) convertView
					.findViewById(R.id.tv_adult_ticket_price_member);
			holder.img_member = (ImageView) convertView
					.findViewById(R.id.iv_member_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String memberStr = mDataList.get(position).getMemberType();
		String memberDiscount = mDataList.get(position).getMemberDiscount();
		// A missing code or C01001 hides the icon; any other code takes the branch below.
		if (TextUtils.isEmpty(memberStr) || "C01001".equals(memberStr)) {
			holder.img_member.setVisibility(View.GONE);
		} else {
			holder.img_member.setVisibility(View.VISIBLE);
			if (memberStr.equals("C01001")) {
				holder.img_member.setVisibility(View.GONE);
			} else if (memberStr.equals("C01002")) {
				holder.img_member.setImageResource(R.drawable.img_gold_label);
			} else if (memberStr.equals("C01003")) {
				holder.img_member
						.setImageResource(R.drawable.img_platinumgold_label);
			} else if (memberStr.equals("C01004")) {
				holder.img_member.setImageResource(R.drawable.img_diamond_label);
			} else if (memberStr.equals("C01005")) {
				holder.img_member.setImageResource(R.drawable.img_blackdiamond_label);
			} else if (memberStr.equals("C01006")) {
				holder.img_member.setImageResource(R.drawable.img_qingtong_vip);
			}else if (memberStr.equals("C01007")){
				holder.img_member.setImageResource(R.drawable.img_baiying_vip);
			}
		}
		// A passenger flagged by isDiscount gets a multiplier of "1", so the member discount is
		// ignored for them.
		if (mDataList.get(position).isDiscount()) {
			memberDiscount = "1";
		}

		// An empty discount also falls back to "1", meaning the full price.
		if (TextUtils.isEmpty(memberDiscount)) {
			memberDiscount = "1";
		}
		BigDecimal bigTicketPrice1 = new BigDecimal(startTicketPrice1);
		BigDecimal bigTicketDis = new BigDecimal(memberDiscount);
		BigDecimal bigTicketPrice2 = new BigDecimal(endTicketPrice);
		// valueOf takes the double's shortest decimal string, so 50.0 becomes 50.0 rather than a
		// long binary expansion.
		BigDecimal bigTicketService = BigDecimal.valueOf(startAllServicePrice);

		// Example with price "800", discount "0.9" and fee 50.0: the label reads "¥800x0.9 x1人"
		// and the total is 800×0.9 = 720.0, plus 50.0, giving "¥770.0".
		if (isSingle) {
			holder.tv_adult_air_price_member.setText("¥" + startTicketPrice1 + "x" + memberDiscount + " x1人");
			holder.tv_adult_ticket_price_member.setText("¥" + bigTicketPrice1.multiply(bigTicketDis).add(bigTicketService).toString());
		} else {
			// Example with prices "800" and "600", discount "0.9" and fee 50.0: (800+600)×0.9 =
			// 1260.0, plus 50.0, shows "¥1310.0".
			holder.tv_adult_air_price_member.setText("¥" + "(" + startTicketPrice1 + "+" + endTicketPrice + ")x" + memberDiscount + " x1人");
			holder.tv_adult_ticket_price_member.setText("¥" + bigTicketPrice1.add(bigTicketPrice2).multiply(bigTicketDis).add(bigTicketService).toString());
		}

		return convertView;
	}

}
