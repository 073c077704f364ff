/*
 * Binds a list of TOrderInfo passenger orders to rows. Each row shows the passenger name with the
 * ID code and one HTML-styled detail line. getView builds that line in a StringBuffer from the
 * seat, the ticket type and price, the child flag and the insurance, then renders it with
 * Html.fromHtml. A service fee passed to the three-argument constructor can add a second line. The
 * two-argument constructor leaves the fee null, which is treated as no fee.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.bean.TOrderInfo;
import com.garvemex.app.common.CommonMethod;

import java.util.List;

public class OrderDeterminationApapter extends BaseAdapter {
	private Context context;
	private List<TOrderInfo> orderInfoList;
	private String mServiceFee;

	public OrderDeterminationApapter(Context context, List<TOrderInfo> orderInfoList) {
		this.context = context;
		this.orderInfoList = orderInfoList;
	}
	public OrderDeterminationApapter(Context context, List<TOrderInfo> orderInfoList,String mServiceFee) {
		this.context = context;
		this.orderInfoList = orderInfoList;
		this.mServiceFee = mServiceFee;
	}
	public int getCount() {
		return orderInfoList.size();
	}

	public TOrderInfo getItem(int list) {
		return orderInfoList.get(list);
	}

	public long getItemId(int list) {
		return list;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHoder viewHolder;
		View view = arg1;
		if (view == null) {
			view = View.inflate(context, R.layout.orderdetermination_item, null);
			viewHolder = new ViewHoder();
			viewHolder.item_name = (TextView) view.findViewById(R.id.item_name);
			viewHolder.item_come = (TextView) view.findViewById(R.id.item_come);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHoder) view.getTag();
		}
		TOrderInfo orderInfo = orderInfoList.get(arg0);
		viewHolder.item_name.setText(orderInfo.getPsgName() + "(" + orderInfo.getIdCode() + ")");
		StringBuffer sb = new StringBuffer();
		sb.append("座位号:<FONT COLOR='#FFB400'>" + orderInfo.getSeatCode() + "</FONT><FONT>&nbsp</FONT>");
		// Ticket type "1" labels the price as full fare and "2" as half fare. Any other value,
		// null included, falls to the student label.
		if ("1".equals(orderInfo.getTicketType())) {
			sb.append("全票:<FONT COLOR='#FFB400'>" + orderInfo.getPrice()
					+ "元</FONT><FONT>&nbsp</FONT>");
		} else if("2".equals(orderInfo.getTicketType())){
			sb.append("半票:<FONT COLOR='#FFB400'>" + orderInfo.getPrice() + "元</FONT><FONT>&nbsp</FONT>");
		}else{//学生票
			sb.append("学生票:<FONT COLOR='#FFB400'>" + orderInfo.getPrice() + "元</FONT><FONT>&nbsp</FONT>");
		}
		
		// Only a flag of exactly "0" shows 否 (no); any other value, null included, shows 是 (yes).
		if ("0".equals(orderInfo.getPsgBabyFlag())) {

			sb.append("是否携童:<FONT COLOR='#FFB400'>否</FONT><FONT>&nbsp</FONT>");

		} else {

			sb.append("是否携童:<FONT COLOR='#FFB400'>是</FONT><FONT>&nbsp</FONT>");

		}
		String insPrice = orderInfo.getInsPrice();
		// When CommonMethod.judgmentString(insPrice) returns true, 0 is shown in place of the
		// insurance price.
		sb.append("乘意险:<FONT COLOR='#FFB400'>" + (CommonMethod.judgmentString(insPrice) ? "0" : insPrice) + "元</FONT><FONT>&nbsp</FONT>");
		//服务费非零时另起一行显示
		if(!TextUtils.isEmpty(mServiceFee)){
			// Only the exact strings "0", "0.0" and "0.00" count as zero and keep a single line. A
			// fee of "5", for example, appends 服务费5元 on a new line. The "\n" is replaced with "<br
			// />" because Html.fromHtml does not turn a plain newline into a line break.
			if(mServiceFee.equals("0")||mServiceFee.equals("0.0")||mServiceFee.equals("0.00")){
				viewHolder.item_come.setText(Html.fromHtml(sb.toString()));
			}else{
				sb.append("\n服务费"+"<FONT COLOR='#FFB400'>"+mServiceFee+"元</FONT><FONT>&nbsp</FONT>");
				viewHolder.item_come.setText(Html.fromHtml(sb.toString().replace("\n","<br />")));
			}
		}else{
			viewHolder.item_come.setText(Html.fromHtml(sb.toString()));
		}

		return view;
	}

	class ViewHoder {
		TextView item_name;
		TextView item_come;
	}
}
