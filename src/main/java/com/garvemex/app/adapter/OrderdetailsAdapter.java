/*
 * Drives an expandable list of passengers from a PayResultOrderModel. Each TOrderInfo in the
 * model's order info list is one group, and each group has exactly one child. That child shows the
 * passenger's seat, ticket, child flag, insurance and total service fee. Group rows show the name
 * and ID code with an expand or collapse icon chosen from the caller's isOpen array. The child
 * position is never used, so getChild and getChildView look up by group index only. Group ids are
 * positions, and hasStableIds reports true.
 */
package com.garvemex.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.bean.PayResultOrderModel;
import com.garvemex.app.bean.TOrderInfo;
import com.garvemex.app.common.CommonMethod;

import java.math.BigDecimal;
import java.util.List;

public class OrderdetailsAdapter extends BaseExpandableListAdapter {
	Context context;
	PayResultOrderModel orderModel;
	List<TOrderInfo> orderInfoList;
	// 记录每个group的打开状态
	boolean[] isOpen;

	public OrderdetailsAdapter(Context context, PayResultOrderModel orderModel, boolean[] isOpen) {
		super();
		this.context = context;
		this.orderModel = orderModel;
		this.isOpen = isOpen;
		orderInfoList = orderModel.getOrderInfoList();
	}

	public Object getChild(int arg0, int arg1) {
		return orderInfoList.get(arg0);
	}

	public long getChildId(int arg0, int arg1) {
		return arg0;
	}

	@SuppressLint("WrongConstant")
	public View getChildView(int arg0, int arg1, boolean arg2, View arg3, ViewGroup arg4) {
		// Recycled child views are reused without a holder, so both TextViews are found again on
		// every bind.
		if (arg3 == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			arg3 = layoutInflater.inflate(R.layout.childitem, null);
		}
		TextView child = (TextView) arg3.findViewById(R.id.tvSeat);
		TextView price_type = (TextView) arg3.findViewById(R.id.price_type);
		//价格类型默认隐藏
		price_type.setVisibility(View.GONE);
		StringBuffer sb = new StringBuffer();
		sb.append("座位号:" + orderInfoList.get(arg0).getSeatCode());
		String type = orderInfoList.get(arg0).getTicketType();
		String kdlServiceFee = String.valueOf(orderModel.getOrderInfoList().get(arg0).getKdlServiceFee());
		String serviceFee = String.valueOf(orderModel.getOrder().getServiceFee());
		// Type "3" is labelled student and "2" half fare. Every other value, null included, is
		// labelled full fare, which is a different default from OrderDeterminationApapter.
		if ("3".equals(type)) {
			sb.append("(学生票:<FONT COLOR='#ffb400'>" + orderInfoList.get(arg0).getPrice() + "</FONT>元)  ");
		} else if("2".equals(type)){
			sb.append("(半票:<FONT COLOR='#ffb400'>" + orderInfoList.get(arg0).getPrice() + "</FONT>元)  ");
		}else{
			sb.append("(全票:<FONT COLOR='#ffb400'>" + orderInfoList.get(arg0).getPrice() + "</FONT>元)  ");
		}
		sb.append("<FONT>&nbsp</FONT>");
		
		if ("0".equals(orderInfoList.get(arg0).getPsgBabyFlag())) {
			sb.append("是否携童:<FONT COLOR='#FFB400'>否</FONT><FONT>&nbsp</FONT>");
		} else {
			sb.append("是否携童:<FONT COLOR='#FFB400'>是</FONT><FONT>&nbsp</FONT>");
		}
		String insPrice = orderInfoList.get(arg0).getInsPrice();
		sb.append("  乘意险:<FONT COLOR='#FFB400'>" + (CommonMethod.judgmentString(insPrice) ? "0" : insPrice)  + "元</FONT><FONT>&nbsp</FONT>");
		
		// 合计乘客服务费和订单服务费
		BigDecimal decimalKdl = BigDecimal.valueOf(Double.parseDouble(kdlServiceFee));
		BigDecimal decimalServiceFee = BigDecimal.valueOf(Double.parseDouble(serviceFee));
		// Both fees go through String.valueOf and Double.parseDouble, then BigDecimal.valueOf,
		// which builds from the double's shortest decimal string. The sum therefore stays decimal:
		// 0.1 plus 0.2 prints as 0.3, where double addition gives 0.30000000000000004. Text that
		// is not a number makes parseDouble throw NumberFormatException.
		BigDecimal serviceFeeSum = decimalServiceFee.add(decimalKdl);
		sb.append("\n服务费:<FONT COLOR='#FFB400'>"+serviceFeeSum.toPlainString()+"元</FONT><FONT>&nbsp</FONT>");
		// Replacing "\n" with "<br />" puts the fee on its own line, because Html.fromHtml ignores
		// plain newlines.
		child.setText(Html.fromHtml(sb.toString().replace("\n","<br />")));
		return arg3;
	}

	public int getChildrenCount(int arg0) {
		return 1;
	}

	public TOrderInfo getGroup(int arg0) {
		return orderInfoList.get(arg0);
	}

	public int getGroupCount() {
		return orderInfoList.size();
	}

	public long getGroupId(int arg0) {
		return arg0;
	}

	public View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3) {
		if (arg2 == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			arg2 = layoutInflater.inflate(R.layout.group_layout, null);
		}
		TextView textView = (TextView) arg2.findViewById(R.id.tvGroup);
		textView.setText(orderInfoList.get(arg0).getPsgName() + "(" + orderInfoList.get(arg0).getIdCode() + ")");
		// 判断isOpen中第arg0个元素值,打开的为true,关闭的为flase
		Drawable d = null;
		// isOpen must hold at least getGroupCount() entries, or this index throws
		// ArrayIndexOutOfBoundsException. The adapter only reads the array, so the icon changes
		// after the caller updates it and the list rebinds.
		if (isOpen[arg0]) {
			d = context.getResources().getDrawable(R.drawable.kq_zhuankai);
		} else {
			d = context.getResources().getDrawable(R.drawable.kq_shqi);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are first set
		// to its minimum size. With empty bounds nothing would be drawn.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		// 设置图片在文本框的左边
		textView.setCompoundDrawablePadding(30);
		textView.setCompoundDrawables(d, null, null, null);
		return arg2;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

}
