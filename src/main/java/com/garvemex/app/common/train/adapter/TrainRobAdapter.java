/*
 * Binds a list of GrapOrder ticket-grab orders to list rows. Each row shows the route, times,
 * train number, price, masked passenger names and a set of widgets chosen by status. getView
 * inflates or reuses a row, caches its widgets in a ViewHolder kept as the view tag, then calls
 * setData to fill every field from mList at that position. The order status string sets both the
 * row type and which widgets the status switch shows. Only the pay button tv_state gets a click
 * handler, and it opens TrainOrderActivity for that row's order.
 */
package com.garvemex.app.common.train.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.train.activity.TrainOrderActivity;
import com.garvemex.app.common.train.bean.GrapOrder;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class TrainRobAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, and every method indexes into it directly. Positions handed
	 * in by the list must therefore be in range for its current size.
	 */
	private ArrayList<GrapOrder> mList;
	private Context mContext;

	public TrainRobAdapter(Context mContext, ArrayList<GrapOrder> list) {
		this.mContext = mContext;
		this.mList = list;
	}

	/**
	 * Row types returned by getItemViewType. They must stay 0 and 1, below the 2 that
	 * getViewTypeCount reports, because the list uses them to keep separate pools of recycled
	 * rows.
	 */
	private final int TYPE_01 = 0;
	private final int TYPE_02 = 1;
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only status "224005" gets TYPE_01. Every other status, including null (equals is called
		// on the literal), gets TYPE_02.
		if("224005".equals(mList.get(position).getOrderStatus())){
			return TYPE_01;
		}else{
			return TYPE_02;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		// A new row is inflated and its widgets are looked up once. Later binds of a recycled row
		// take the holder back from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case TYPE_01:
				convertView = View.inflate(mContext, R.layout.train_rob_activity_item_two, null);
				holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
				holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.ll_fgx = (RelativeLayout) convertView.findViewById(R.id.ll_fgx);
				holder.iv_fgx = (ImageView) convertView.findViewById(R.id.iv_fgx);
				holder.tv_ticket_price = (TextView) convertView.findViewById(R.id.tv_air_name);
				holder.tv_states = (TextView) convertView.findViewById(R.id.tv_states);
				holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
				holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_international_starttime);
				holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_international_endtime);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				
				break;
			case TYPE_02:
				convertView = View.inflate(mContext, R.layout.train_rob_activity_item_two, null);
				holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
				holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.ll_fgx = (RelativeLayout) convertView.findViewById(R.id.ll_fgx);
				holder.iv_fgx = (ImageView) convertView.findViewById(R.id.iv_fgx);
				holder.tv_ticket_price = (TextView) convertView.findViewById(R.id.tv_air_name);
				holder.tv_states = (TextView) convertView.findViewById(R.id.tv_states);
				holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
				holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_international_starttime);
				holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_international_endtime);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				
				break;
			}
			// The else branch reads this tag back; without it a recycled view would yield a null
			// holder.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs for both new and recycled rows, so setData has to set every field that
		// varies from row to row.
		setData(position, holder);
		return convertView;
	}

	/**
	 * Fills one row from mList at position each time the row is bound. Every status case from
	 * 224001 to 224008 sets tv_start_time visibility again, so the choice made here from the
	 * depart time only stands for statuses outside that range.
	 */
	@SuppressLint("NewApi")
	public void setData(final int position,ViewHolder holder){
		// The run time is written only when present; an empty value leaves tv_time's current text
		// unchanged.
		if (!TextUtils.isEmpty(mList.get(position).getRunTime())) {
			holder.tv_time.setText(CommonMethod.Transformation(mList.get(position).getRunTime())); //运行时间
		}
		if(TextUtils.isEmpty(mList.get(position).getDepartTime())){ //出发时间
			holder.tv_start_time.setVisibility(View.GONE);
		}else{
			holder.tv_start_time.setVisibility(View.VISIBLE);
			holder.tv_start_time.setText(mList.get(position).getDepartTime());
		}
		holder.tv_end_time.setText(mList.get(position).getEndTime()); //到达时间
		holder.tv_number.setText(mList.get(position).getTrianNo()); //车次
		holder.tv_ticket_price.setText("¥"+mList.get(position).getOrderMoney()); //车票总价
		holder.tv_start.setText(mList.get(position).getStartName()); //始发站
		holder.tv_end.setText(mList.get(position).getEndName()); //终点站
		String name = mList.get(position).getGuestInfo(); //乘客名字 
		if(!TextUtils.isEmpty(name)){
			// A single name has its first character replaced by *, so 张三 becomes *三 and a
			// one-character name becomes just *.
			if(!name.contains(",")){
				String name1 = "*"+name.substring(1,name.length());
				holder.tv_name.setText(name1);
			}else{
				// For a comma-separated list, the character right after the first comma becomes *
				// wherever it appears (replaceAll treats it as a regex). Commas then become two
				// spaces and the first character is masked. 张三,李四 gives 张三,*四, then 张三  *四, then
				// *三  *四.
				name = name.replaceAll(name.substring(name.indexOf(",")+1,name.indexOf(",")+2), "*");
				name = name.replaceAll(",","  ");
				String name1 = "*"+name.substring(1,name.length());
				holder.tv_name.setText(name1);
			}
		}
		
		// The depart date arrives as numeric text, and Long.parseLong throws on null or
		// non-numeric input. The formatted string feeds both the date text and
		// commonUtils.getWeek.
		String mtimeAndDatess = commonUtils.getTimeAndDatess1(Long.parseLong(mList.get(position).getDepartDate()));
		holder.tv_date.setText(mtimeAndDatess+"  "+commonUtils.getWeek(mtimeAndDatess)+"  出发"); //时间
		// The status must be numeric text or parseInt throws. A value outside 224001–224008
		// matches no case and leaves the status widgets as they were.
		switch(Integer.parseInt(mList.get(position).getOrderStatus())){
		// Unpaid is the only state that shows the tv_state pay button with its ic_qp_pay
		// background.
		case 224001: //待支付
			holder.tv_states.setText("待支付");
			holder.tv_state.setVisibility(View.VISIBLE);
			holder.tv_state.setText(mContext.getResources().getString(R.string.sf_pay));
			holder.tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.ic_qp_pay));
			holder.ll_fgx.setVisibility(View.VISIBLE);
			holder.iv_fgx.setVisibility(View.VISIBLE);
			holder.tv_message.setVisibility(View.GONE);
			holder.tv_start_time.setVisibility(View.GONE);
			break;
		case 224002: //等待抢票
			holder.tv_states.setText("等待抢票");
			holder.tv_state.setVisibility(View.GONE);
			holder.tv_start_time.setVisibility(View.GONE);
			holder.tv_message.setVisibility(View.GONE);
			break;
		case 224003: //抢票中
			holder.tv_states.setText("抢票中");
			holder.tv_start_time.setVisibility(View.GONE);
			holder.ll_fgx.setVisibility(View.VISIBLE);
			holder.iv_fgx.setVisibility(View.VISIBLE);
			holder.tv_state.setVisibility(View.GONE);
			holder.tv_message.setVisibility(View.VISIBLE);
			// The message is built as yqp, then the grab count, then jsqpz.
			String textStr = mContext.getResources().getString(R.string.yqp)+mList.get(position).getGrabNums()+mContext.getResources().getString(R.string.jsqpz);
			// The orange span starts one character past the first 票 in the assembled text and
			// covers as many characters as getGrabNums has. It lands on the count only if that 票
			// is the last character of R.string.yqp. If there is no 票, indexOf gives -1 and the
			// span starts at 0.
			int index = textStr.indexOf("票")+1;
			SpannableString builder = new SpannableString(textStr);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.kq_ff9600));
			builder.setSpan(redSpan, index,index+mList.get(position).getGrabNums().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.tv_message.setText(builder);
			break;
		case 224004: //等待出票
			holder.tv_states.setText("等待出票");
			holder.tv_start_time.setVisibility(View.VISIBLE);
			holder.tv_state.setVisibility(View.GONE);
			holder.tv_message.setVisibility(View.GONE);
			break;
		case 224005: //抢票成功
			holder.tv_states.setText("抢票成功");
			holder.tv_start_time.setVisibility(View.VISIBLE);
			holder.tv_state.setVisibility(View.GONE);
			holder.tv_message.setVisibility(View.GONE);
			break;
		case 224006: //已过期
			holder.tv_states.setText("已过期");
			// The expired, cancelled and failed cases turn the status text grey (kq_999999); the
			// other cases set no text color.
			holder.tv_states.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
			holder.tv_start_time.setVisibility(View.GONE);
			holder.tv_state.setVisibility(View.GONE);
			holder.tv_message.setVisibility(View.GONE);
			break;
		case 224007: //已取消
			holder.tv_states.setText("已取消");
			holder.tv_states.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
			holder.tv_start_time.setVisibility(View.GONE);
			holder.tv_state.setVisibility(View.GONE);
			holder.tv_message.setVisibility(View.GONE);
			break;
		case 224008: //抢票失败
			holder.tv_states.setText("抢票失败");
			holder.tv_states.setTextColor(mContext.getResources().getColor(R.color.kq_999999));
			holder.tv_start_time.setVisibility(View.GONE);
			holder.tv_state.setVisibility(View.GONE);
			holder.tv_message.setVisibility(View.GONE);
			break;
		}
		// Each bind replaces the previous listener. The click reads mList at click time using the
		// captured position.
		holder.tv_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TrainOrderActivity.class);
				intent.putExtra("grapOrderId", mList.get(position).getGrapOrderId());
				mContext.startActivity(intent);
			}
		});
	}
	
	/**
	 * Caches one row's widgets so findViewById runs only on inflation. tv_ticket_price is bound to
	 * R.id.tv_air_name, and the start and end times to the tv_international_* ids.
	 */
	class ViewHolder {
		private TextView tv_start, tv_end, tv_date, tv_state, tv_message,tv_name, tv_ticket_price,tv_time;
		private TextView tv_states,tv_number,tv_start_time,tv_end_time;
		private RelativeLayout ll_fgx;
		private ImageView iv_fgx;
	}
	
}
