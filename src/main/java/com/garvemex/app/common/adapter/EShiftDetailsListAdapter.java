/*
 * Binds a list of eBusCodeData records to rows of the eshiftdetails_item layout for an Android
 * list view. The list passed to the constructor is kept by reference and read by getCount, getItem
 * and getView, so the caller must call notifyDataSetChanged after changing it. getView inflates a
 * row only when no recycled view is given and caches its child views in a ViewHolder stored as the
 * view's tag. On recycled calls it only rebinds text, visibility, rating and the click handler
 * from the record at the given position.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EVehiclePhotoActivity;
import com.garvemex.app.common.bean.eBusCodeData;

import java.util.List;

/** 
* @ClassName: EShiftDetailsListAdapter 
* @Description: e车班次列表适配器
*/	
public class EShiftDetailsListAdapter extends BaseAdapter {

	// 声明成员变量
	/** 上下文对象 */
	private Context context;
	private List<eBusCodeData> myEBusCodeDatas;

	/**
	 * 
	 * 构造方法中给成员变量赋值
	 * 
	 */
	public EShiftDetailsListAdapter(Context context, List<eBusCodeData> myEBusCodeDatas) {
		this.context = context;
		this.myEBusCodeDatas = myEBusCodeDatas;
	}

	@Override
	public int getCount() {
		return myEBusCodeDatas.size();
	}

	@Override
	public eBusCodeData getItem(int position) {
		return myEBusCodeDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			// 1.1加载item的根布局
			convertView = View.inflate(context, R.layout.eshiftdetails_item, null);
			holder = new ViewHolder();
			// 1.2找孩子
			holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
			holder.item_start = (TextView) convertView.findViewById(R.id.item_start);
			holder.item_end = (TextView) convertView.findViewById(R.id.item_end);
			holder.item_price = (TextView) convertView.findViewById(R.id.item_price);
			holder.item_ticket = (TextView) convertView.findViewById(R.id.item_ticket);
			holder.item_bar = (RatingBar) convertView.findViewById(R.id.item_bar);
			holder.item_num = (TextView) convertView.findViewById(R.id.item_num);
			holder.item_cp = (TextView) convertView.findViewById(R.id.item_cp);
			holder.item_e_cpC = (TextView) convertView.findViewById(R.id.item_e_cpC);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 2.给孩子赋值
		 */
		final eBusCodeData myCodeData = myEBusCodeDatas.get(position);
		// 时间转化
		String time = CommonMethod.timeTurn(myCodeData.getDepartTime());
		holder.item_time.setText(Html.fromHtml("预计上车时间："+"<FONT COLOR='#323232'>"+time+"</FONT>"));
		String isStart = myCodeData.getIsStart();
		// Any isStart other than "0", including null, is labelled as the starting stop.
		if("0".equals(isStart)){
			isStart = "-途径";
		}else{
			isStart = "-始发";
		}
		holder.item_start.setText(Html.fromHtml(myCodeData.getStartDepot()+"<small>" +"<FONT COLOR='#ffb400'>" + isStart + "</FONT></small>"));
		holder.item_end.setText(myCodeData.getEndDepot());
		holder.item_price.setText("￥" + myCodeData.getPrice());
		// Visibility is set in both branches because a recycled row may still carry the state set
		// for an earlier record.
		if (myCodeData.getIsBusCharPool().equals("080001")) {
			// 拼车
			holder.item_e_cpC.setVisibility(View.VISIBLE);
		} else {
			holder.item_e_cpC.setVisibility(View.GONE);
		}
		int lastTicket = myCodeData.getLastTicket();
		// The seat count maps to three labels: 6 or more shows the capped text, exactly 0 shows
		// the shortage text, and anything else (1 to 5, or a negative number) shows the count
		// itself, e.g. 3 gives 余票3张.
		if(lastTicket>5){
			holder.item_ticket.setText("余票>5张");
		}else if(lastTicket==0){
			holder.item_ticket.setText("余票不足");
		}else{
			holder.item_ticket.setText("余票"+lastTicket+"张");
		}
		holder.item_bar.setRating((float) myCodeData.getScore());
		holder.item_num.setText(myCodeData.getScore() + "分");
		// A new listener is attached on every bind, so the captured myCodeData matches the row's
		// current record rather than the one it showed before recycling; tapping opens
		// EVehiclePhotoActivity with the record's execBusCodeUnique as an extra.
		holder.item_cp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EVehiclePhotoActivity.class);
				intent.putExtra("execBusCodeUnique", myCodeData.getExecBusCodeUnique());
				context.startActivity(intent);
			}
		});
		holder.item_cp.setText(Html.fromHtml(myCodeData.getCarNumber()+"(<small><FONT COLOR='#f06432'>查看车况</FONT>)</small>"));
		return convertView;
	}

	class ViewHolder {
		TextView item_time, item_start, item_end, item_price, item_ticket, item_num, item_cp,item_e_cpC;
		RatingBar item_bar;
	}

}
