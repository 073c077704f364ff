/*
 * Shows each passenger of an order as an expandable group with exactly one detail row. The group
 * row holds the name, the ID number in full-width brackets and the ticket state. The child row
 * holds the ticket price, the travel-insurance price and the insurance status. Group and child
 * read the same list element, and every id is the group position. Ticket codes starting with "078"
 * and insurance codes starting with "101" are turned into Chinese labels, and any other value is
 * shown as it arrives. The group icon follows the isExpanded flag that the list view passes in.
 */
package com.garvemex.app.common.adapter;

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
import com.garvemex.app.common.CommonMethod;

import java.util.List;

public class OrderdetailsAdapter extends BaseExpandableListAdapter {
	
	private List<guestList> myUpList;
	private Context context;
	private boolean [] isOpen;
	
	public OrderdetailsAdapter(Context context,List<guestList> myUpList,boolean [] isOpen) {
		this.myUpList=myUpList;
		this.context = context;
		this.isOpen = isOpen;
	}

	@Override
	public int getGroupCount() {
		// There is one group per passenger in the list given to the constructor.
		return myUpList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every passenger has a single detail row, so the list only ever asks getChildView for
		// child 0 of a group.
		return 1;
	}

	@Override
	public guestList getGroup(int groupPosition) {
		return myUpList.get(groupPosition);
	}

	@Override
	public guestList  getChild(int groupPosition, int childPosition) {
		// The child is the same element as its group, because price and insurance data live on the
		// passenger object itself.
		return myUpList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// With one child per group, the group position alone identifies the child.
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	 /**
     * 获取子项视图,显示票价、乘意险价格和保险状态
     */
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row already holds the child layout, so the layout is only inflated when none
        // is passed in; every field below is rewritten either way.
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.childitem, null);
        }
        
        TextView tvSeat = (TextView) convertView.findViewById(R.id.tvSeat);
        TextView tvPrice_type = (TextView) convertView.findViewById(R.id.price_type);
        
        StringBuffer sb = new StringBuffer();
        // Builds HTML for Html.fromHtml: the ticket price sits in an orange FONT tag, then
        // non-breaking spaces, then the insurance price. For example, price 50 and insurance 3
        // render as "全票50元 乘意险：3元", with the 50 coloured.
        sb.append("全票<FONT COLOR='#ffb400'>"+ myUpList.get(groupPosition).getTicketPrice()+"</FONT>元");
        sb.append("<FONT>&nbsp&nbsp</FONT><FONT>&nbsp</FONT>");
        // When judgmentString returns false for the insurance price, that price is printed;
        // otherwise the text falls back to "0元".
        if(!(CommonMethod.judgmentString(myUpList.get(groupPosition).getInsurePrice()))){
        	sb.append(" 乘意险："+myUpList.get(groupPosition).getInsurePrice()+"元");
        }else{
        	sb.append(" 乘意险：0元");
        }
        
        tvSeat.setText(Html.fromHtml(sb.toString()));  
        
        String status=myUpList.get(groupPosition).getInsureType();
        // Only codes in the "101" family are mapped, 001 to 007 each to its own label. A code such
        // as "101009" matches no branch, keeps its raw value in status and is shown as is. Codes
        // outside the family skip the mapping entirely.
        if(status.startsWith("101"))
        {
	        if("101001".equals(myUpList.get(groupPosition).getInsureType())){status="无保险";}
	        else if("101002".equals(myUpList.get(groupPosition).getInsureType()))	{status="等待出单";}
	        else if("101003".equals(myUpList.get(groupPosition).getInsureType()))	{status="出单成功";}
	        else if("101004".equals(myUpList.get(groupPosition).getInsureType()))	{status="出单失败，已退款";}
	        else if("101005".equals(myUpList.get(groupPosition).getInsureType()))	{status="等待撤单";}
			else if("101006".equals(myUpList.get(groupPosition).getInsureType()))	{status="已撤单";}
			else if("101007".equals(myUpList.get(groupPosition).getInsureType()))	{status="撤单失败，超过撤单时间";}
	        tvPrice_type.setText(status);
        }else{
        	tvPrice_type.setText(myUpList.get(groupPosition).getInsureType());
        }
        
        return convertView;
    }
  
    /**
     * 获取选项组视图,显示旅客姓名、证件号和车票状态
     */
    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_layout, null);
        }
        TextView tvGroup = (TextView) convertView.findViewById(R.id.tvGroup);
        
        // Uses the same scheme as the insurance status. Codes "078001" to "078005" become labels
        // for refunded, sold, awaiting payment, rescheduled and settled. Anything else is appended
        // raw after the name and ID.
        String status=myUpList.get(groupPosition).getTicketState();
        if(status.startsWith("078"))
        {
	        if("078001".equals(myUpList.get(groupPosition).getTicketState())){status="已退票";}
	        else if("078002".equals(myUpList.get(groupPosition).getTicketState()))	{status="已售出";}
	        else if("078003".equals(myUpList.get(groupPosition).getTicketState()))	{status="等待付款";}
	        else if("078004".equals(myUpList.get(groupPosition).getTicketState()))	{status="已改签";}
			else if("078005".equals(myUpList.get(groupPosition).getTicketState()))	{status="已结算";}
	        tvGroup.setText(myUpList.get(groupPosition).getGuestName()+"（"+myUpList.get(groupPosition).getGuestPid()+"）"+status);
        }else{
        	tvGroup.setText(myUpList.get(groupPosition).getGuestName()+"（"+myUpList.get(groupPosition).getGuestPid()+"）"+myUpList.get(groupPosition).getTicketState());
        }
       
        Drawable drawable ;
        // The expanded and collapsed icons are swapped on every bind, so a recycled group row
        // always matches its current state.
        if(isExpanded){
        	drawable = context.getResources().getDrawable(R.drawable.kq_zhuankai);
        }else{
        	drawable = context.getResources().getDrawable(R.drawable.kq_shqi);
        }
        // setCompoundDrawables does not size the drawable, so its bounds are set to its minimum
        // size first; without this the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
        		drawable.getMinimumHeight());
        // Leaves 30 pixels between the left icon and the text.
        tvGroup.setCompoundDrawablePadding(30);
        tvGroup.setCompoundDrawables(drawable, null, null, null);// 图标显示在左边
        
        return convertView;
    }
  
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
