/*
 * Renders QueryBusCodeModel trips as rows showing the departure time, the start and end depot, and
 * a status cell. The status cell shows either seats and price or a grey notice, chosen from the
 * stop flag and the remaining seats. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.bean.QueryBusCodeModel;

import java.util.List;

public class RouteQueryAdapter extends BaseAdapter
{
	Context context;
	List<QueryBusCodeModel> queryBusCodeModels;
	public RouteQueryAdapter(Context context,List<QueryBusCodeModel> queryBusCodeModels)
	{
		this.context=context;
		this.queryBusCodeModels=queryBusCodeModels;
	}
	@Override
	public int getCount()
	{
		return queryBusCodeModels.size();
	}
	@Override
	public QueryBusCodeModel getItem(int position)
	{
		return queryBusCodeModels.get(position);
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.query_trips_list_item, null);
			holder.linearLayout=(RelativeLayout) convertView.findViewById(R.id.linearLayout);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tvTime);
			holder.tvMethods=(TextView) convertView.findViewById(R.id.tvMethods);
			holder.tvState=(TextView) convertView.findViewById(R.id.tvState);
			holder.tv_num=(TextView) convertView.findViewById(R.id.tv_num);
			holder.tvMethods_end=(TextView) convertView.findViewById(R.id.tvMethods_end);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTime.setText(queryBusCodeModels.get(position).getLeaveTime());
		holder.tvMethods.setText(queryBusCodeModels.get(position).getStartDepotName());
		holder.tvMethods_end.setText(queryBusCodeModels.get(position).getEndDepotName());
		
		// Both values arrive as strings and are parsed with Integer.parseInt; a null or
		// non-numeric value throws NumberFormatException while the row is bound.
		int remainSeats=Integer.parseInt(queryBusCodeModels.get(position).getRemainSeats());
		int stopFlag=Integer.parseInt(queryBusCodeModels.get(position).getStopFlag());
		Log.e("----------->", position+":"+stopFlag+":"+remainSeats);
		// Flag 0 shows the seat count and price, while flags 1 and 2 show grey status text and
		// hide the count. Any other flag changes neither tvState nor tv_num, so a recycled row
		// keeps what it last showed.
		switch (stopFlag)
		{
		   case 0:
			   // More than 5 seats is shown as the capped ">5"; for example 12 seats show ">5张", 3
			   // seats show "3张", and 0 shows the grey sold-out text with no price.
			   if(remainSeats>5){
				   holder.tv_num.setText(">5张");
				   // Visibility is set again here because a recycled row last used for flag 1 or 2
				   // has tv_num GONE.
				   holder.tv_num.setVisibility(View.VISIBLE);
				   holder.tvState.setTextColor(context.getResources().getColor(R.color.yellow_red));
				   holder.tvState.setText("￥"+queryBusCodeModels.get(position).getFullPrice());
			   }else if(remainSeats==0){
				   holder.tv_num.setVisibility(View.VISIBLE);
				   holder.tv_num.setText("0张");
				   holder.tvState.setTextColor(context.getResources().getColor(R.color.kq_aaaaaa));
				   holder.tvState.setText("余票不足");
			   }else{
				   holder.tv_num.setVisibility(View.VISIBLE);
				   holder.tv_num.setText(remainSeats+"张");
				   holder.tvState.setTextColor(context.getResources().getColor(R.color.yellow_red));
				   holder.tvState.setText("￥"+queryBusCodeModels.get(position).getFullPrice());
			   }
			break;
		   case 1:
			   holder.tvState.setTextColor(context.getResources().getColor(R.color.kq_aaaaaa));
			   holder.tvState.setText("订票时限");
			   holder.tv_num.setVisibility(View.GONE);
			break;
		   case 2:
			   holder.tvState.setTextColor(context.getResources().getColor(R.color.kq_aaaaaa));
			   holder.tvState.setText("已发车");
			   holder.tv_num.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return convertView;
	}
	class ViewHolder
	{
		RelativeLayout linearLayout;
		TextView tvTime,tvState,tvMethods,tvMethods_end,tv_num;
	}
}
