/*
 * Lists taxi orders with one of four row layouts, picked from each order's state code.
 * getItemViewType maps the code to a type in 0..3, getViewTypeCount reports those four types, and
 * getView inflates or reuses the matching layout, keeping a per-layout holder in the view's tag.
 * The list view hands back only a recycled row of the same type, which is what makes the tag cast
 * in the reuse branch match. Type 0 rows with code 233005 and all type 3 rows attach a listener to
 * a pay view that opens TaxiPayFareActivity with the order id.
 */
package com.garvemex.app.common.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.taxi.activity.TaxiPayFareActivity;
import com.garvemex.app.common.taxi.bean.TaxiOrder;

import java.util.ArrayList;

public class TaxiMyOrderAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<TaxiOrder> mList;
	
	Resources mResources;
	/**
	 * These are view type indices. They must stay distinct and within 0 to getViewTypeCount() - 1,
	 * as BaseAdapter requires of getItemViewType.
	 */
	private static final int SHUANGYUE_1=0;
	private static final int SHUANGYUE_2=1;
	private static final int SHUANGYUE_3=2;
	private static final int SHUANGYUE_4=3;

	public TaxiMyOrderAdapter(Context context, ArrayList<TaxiOrder> mList) {
		this.context = context;
		this.mList = mList;
		mResources=this.context.getResources();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}
	
	@Override
	public int getViewTypeCount() {
		// Has to equal the number of distinct values getItemViewType can return, which here is the
		// four constants.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Codes are compared with the literal on the left, so a null code does not throw and falls
		// to type 1 along with any unlisted code. For example, 233009 gives 3, 233005 or 233006
		// give 0, 233007 gives 2, and 233001 gives 1.
		String stateCode = mList.get(position).getStateCode();
		int i=SHUANGYUE_1;
		if ("233009".equals(stateCode)) {
			i = SHUANGYUE_4;
		} else if ("233006".equals(stateCode) || "233005".equals(stateCode)) {
			i = SHUANGYUE_1;
		} else if ("233007".equals(stateCode)) {
			i = SHUANGYUE_3;
		} else {
			i = SHUANGYUE_2;
		}
		return i;
	}

	@Override
	public TaxiOrder getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * Only the holder for this row's type is ever assigned; the other three stay null, so each
	 * binding case must use only its own holder.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 mHolder1 = null;
		ViewHolder2 mHolder2 = null;
		ViewHolder3 mHolder3 = null;
		ViewHolder4 mHolder4 = null;
		int type = getItemViewType(position);
		String stateCode = mList.get(position).getStateCode();
		// With no recycled row, the layout for this type is inflated, its children are looked up
		// once, and the holder is stored as the tag.
		if (convertView == null) {
			switch (type) {
			case SHUANGYUE_1:
				convertView = View.inflate(context, R.layout.taxi_myorder_item1, null);
				mHolder1 = new ViewHolder1();
				mHolder1.tv_starttime = (TextView) convertView
						.findViewById(R.id.tv_starttime);
				mHolder1.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
				mHolder1.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
				mHolder1.tv_endtime = (TextView) convertView.findViewById(R.id.tv_endtime);
				mHolder1.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				mHolder1.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				mHolder1.tv_ordertime = (TextView) convertView.findViewById(R.id.tv_ordertime);
				mHolder1.tv_zhifu = (TextView) convertView.findViewById(R.id.tv_zhifu);
				convertView.setTag(mHolder1);
				break;
			case SHUANGYUE_2:
				convertView = View.inflate(context, R.layout.taxi_myorder_item2, null);
				mHolder2 = new ViewHolder2();
				mHolder2.tv_starttime1 = (TextView) convertView
						.findViewById(R.id.tv_starttime1);
				mHolder2.tv_start1 = (TextView) convertView.findViewById(R.id.tv_start1);
				mHolder2.tv_end1 = (TextView) convertView.findViewById(R.id.tv_end1);
				mHolder2.tv_endtime1 = (TextView) convertView.findViewById(R.id.tv_endtime1);
				mHolder2.tv_state1 = (TextView) convertView.findViewById(R.id.tv_state1);
				convertView.setTag(mHolder2);
				break;
			case SHUANGYUE_3:
				convertView = View.inflate(context, R.layout.taxi_myorder_item3, null);
				mHolder3 = new ViewHolder3();
				mHolder3.tv_start2 = (TextView) convertView.findViewById(R.id.tv_start2);
				mHolder3.tv_end2 = (TextView) convertView.findViewById(R.id.tv_end2);
				mHolder3.tv_endtime2 = (TextView) convertView.findViewById(R.id.tv_endtime2);
				mHolder3.tv_state2 = (TextView) convertView.findViewById(R.id.tv_state2);
				convertView.setTag(mHolder3);
				break;
			case SHUANGYUE_4:
				convertView = View.inflate(context, R.layout.taxi_myorder_item4, null);
				mHolder4 = new ViewHolder4();
				mHolder4.tv_start3 = (TextView) convertView.findViewById(R.id.tv_start3);
				mHolder4.tv_end3 = (TextView) convertView.findViewById(R.id.tv_end3);
				mHolder4.tv_price3 = (TextView) convertView.findViewById(R.id.tv_price3);
				mHolder4.tv_ordertime3 = (TextView) convertView.findViewById(R.id.tv_ordertime3);
				mHolder4.tv_zhifu3 = (TextView) convertView.findViewById(R.id.tv_zhifu3);
				convertView.setTag(mHolder4);
				break;
			}
		} else {
			// A recycled row already carries the holder of the same type in its tag, so only the
			// matching cast runs.
			switch (type) {
			case SHUANGYUE_1:
				mHolder1 = (ViewHolder1) convertView.getTag();
				break;
			case SHUANGYUE_2:
				mHolder2 = (ViewHolder2) convertView.getTag();
				break;
			case SHUANGYUE_3:
				mHolder3 = (ViewHolder3) convertView.getTag();
				break;
			case SHUANGYUE_4:
				mHolder4 = (ViewHolder4) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case SHUANGYUE_1:
			mHolder1.tv_starttime.setText("出发时间："+mList.get(position).getDepartTime()+" 上车");
			mHolder1.tv_start.setText(mList.get(position).getStartPlace());
			mHolder1.tv_end.setText(mList.get(position).getArrivePlace());
			mHolder1.tv_endtime.setText("到达时间："+mList.get(position).getCompleteTime());
			mHolder1.tv_price.setText(mList.get(position).getOrderPrice());
			mHolder1.tv_ordertime.setText("下单时间："+mList.get(position).getOrderTime());
			// Within type 0, only 233005 is labelled as awaiting payment, in the alert color, with
			// the pay view shown. 233006 is labelled completed and hides it. Setting visibility in
			// both branches clears whatever a recycled row carried.
			if("233005".equals(stateCode)){
				mHolder1.tv_state.setText("待支付");
				mHolder1.tv_state.setTextColor(mResources.getColor(R.color.kq_ff6541));
				mHolder1.tv_zhifu.setVisibility(View.VISIBLE);
			}else{
				mHolder1.tv_state.setText("已完成");
				mHolder1.tv_state.setTextColor(mResources.getColor(R.color.my_yue1));
				mHolder1.tv_zhifu.setVisibility(View.GONE);
			}
			// The click handler looks up mList.get(position) when tapped, not at bind time, so it
			// pays for whatever order sits at that position then. The listener is reset on every
			// bind.
			mHolder1.tv_zhifu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,TaxiPayFareActivity.class);
					intent.putExtra("orderId", mList.get(position).getOrderId());
					context.startActivity(intent);
				}
			});
			
			break;
		case SHUANGYUE_2:
			mHolder2.tv_starttime1.setText("出发时间："+mList.get(position).getDepartTime()+" 上车");
			mHolder2.tv_start1.setText(mList.get(position).getStartPlace());
			mHolder2.tv_end1.setText(mList.get(position).getArrivePlace());
			mHolder2.tv_endtime1.setText("下单时间："+mList.get(position).getOrderTime());
			// Codes 233001 to 233004 each get a label. Any other code that reaches type 1 sets no
			// label and leaves the text as it was.
			if("233001".equals(stateCode)){
				mHolder2.tv_state1.setText("待抢单");
			}else if("233002".equals(stateCode)){
				mHolder2.tv_state1.setText("已抢单");
			}else if("233003".equals(stateCode)){
				mHolder2.tv_state1.setText("待上车");
			}else if("233004".equals(stateCode)){
				mHolder2.tv_state1.setText("行驶中");
			}
			
			break;
		case SHUANGYUE_3:
			mHolder3.tv_start2.setText(mList.get(position).getStartPlace());
			mHolder3.tv_end2.setText(mList.get(position).getArrivePlace());
			// Cancelled rows show the cancel time and a fixed cancelled label. This layout has no
			// pay view.
			mHolder3.tv_endtime2.setText("取消时间："+mList.get(position).getCancelTime());
			mHolder3.tv_state2.setText("已取消");
			
			break;
		case SHUANGYUE_4:
			mHolder4.tv_start3.setText(mList.get(position).getStartPlace());
			mHolder4.tv_end3.setText(mList.get(position).getArrivePlace());
			// This layout shows the violation fee instead of the order price, and the pay listener
			// is attached with no change to visibility.
			mHolder4.tv_price3.setText(mList.get(position).getViolateFee());
			mHolder4.tv_ordertime3.setText("下单时间："+mList.get(position).getOrderTime());
			mHolder4.tv_zhifu3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,TaxiPayFareActivity.class);
					intent.putExtra("orderId", mList.get(position).getOrderId());
					context.startActivity(intent);
				}
			});
			
			break;
		}
		return convertView;
	}
	
	
	/**
	 * Each holder caches the child views of one row layout. The field suffixes 1, 2 and 3 match
	 * the ids in the second, third and fourth layouts.
	 */
	private static class ViewHolder1 {
		TextView tv_starttime, tv_start, tv_end, tv_endtime,
				tv_price,tv_state,tv_ordertime,tv_zhifu;
	}

	private static class ViewHolder2 {
		TextView tv_starttime1, tv_start1, tv_end1, tv_endtime1,
				tv_state1;
	}
	private static class ViewHolder3 {
		TextView tv_start2, tv_end2, tv_endtime2,
				tv_state2;
	}
	private static class ViewHolder4 {
		TextView tv_start3, tv_end3, tv_price3,tv_ordertime3,tv_zhifu3;
	}
	
}
