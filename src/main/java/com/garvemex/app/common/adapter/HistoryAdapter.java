/*
 * Lists History entries using the eshiftdetails_item row layout, showing only the start station,
 * end station, a departure time and a price. The ViewHolder looks up eight of the layout's views.
 * Each bind hides the rating bar, score, car plate and ticket views, then fills the rest from the
 * record at that position.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.History;

import java.util.List;

/** 
* @ClassName: HistoryAdapter 
* @Description: 查询历史列表适配器
*/	
public class HistoryAdapter extends BaseAdapter {

	// 声明成员变量
	/** 上下文对象 */
	private Context context;
	private List<History> mHistories;

	/**
	 * 
	 * 构造方法中给成员变量赋值
	 * 
	 */
	public HistoryAdapter(Context context, List<History> mHistories) {
		this.context = context;
		this.mHistories = mHistories;
	}

	@Override
	public int getCount() {
		return mHistories.size();
	}

	@Override
	public History getItem(int position) {
		return mHistories.get(position);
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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These views are hidden on every bind, not only at inflation, so the row always shows
		// just the four fields filled below, whatever the layout's defaults are.
		holder.item_bar.setVisibility(View.GONE);
		holder.item_num.setVisibility(View.GONE);
		holder.item_cp.setVisibility(View.GONE);
		holder.item_ticket.setVisibility(View.GONE);
		/**
		 * 2.给孩子赋值
		 */
		History history = mHistories.get(position);
		holder.item_start.setText(history.getStationName());
		holder.item_end.setText(history.getEnd_stationName());
		String time = CommonMethod.timeTurn(history.getTime());
		// Takes characters 11 to 15 of the timeTurn result, five characters in all; a result
		// shorter than 16 characters makes substring throw.
		String day = time.substring(11, 16);
		holder.item_time.setText(Html.fromHtml("发车时间：" + "<FONT COLOR='#000000'>" + day + "</FONT>"));
		// The price is shown as a yen sign followed by whatever getPrice returns, with no
		// formatting.
		holder.item_price.setText("￥" + history.getPrice());
		return convertView;
	}

	class ViewHolder {
		TextView item_time, item_start, item_end, item_price, item_ticket, item_num, item_cp;
		RatingBar item_bar;
	}

}
