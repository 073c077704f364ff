/*
 * Shows lineData routes in rows of the item_tjxl layout, reusing row views through a ViewHolder
 * kept in each view's tag. The list given to the constructor is kept by reference. Each getView
 * call reads the record at its position and fills the end depot, start depot, departure time and
 * price.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.lineData;

import java.util.List;

/** 
* @ClassName: ETicketAdapter 
* @Description: e车车票路线列表适配器
*/	
public class ETicketAdapter extends BaseAdapter {

	// 声明成员变量
	/** 上下文对象 */
	private Context context;
	private List<lineData> mylineDatas;

	/**
	 * 
	 * 构造方法中给成员变量赋值
	 * 
	 */
	public ETicketAdapter(Context context, List<lineData> mylineDatas) {
		this.context = context;
		this.mylineDatas = mylineDatas;
	}

	@Override
	public int getCount() {
		return mylineDatas.size();
	}

	@Override
	public lineData getItem(int position) {
		return mylineDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is either newly filled after inflation or taken back from the recycled view's
		// tag before any text is set.
		ViewHolder holder = null;

		if (convertView == null) {
			// 1.1加载item的根布局
			convertView = View.inflate(context, R.layout.item_tjxl, null);
			holder = new ViewHolder();
			// 1.2找孩子
			holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
			holder.item_start = (TextView) convertView.findViewById(R.id.item_start);
			holder.item_end = (TextView) convertView.findViewById(R.id.item_end);
			holder.item_price = (TextView) convertView.findViewById(R.id.item_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 2.给孩子赋值
		 */
		lineData mLineData = mylineDatas.get(position);
		holder.item_end.setText(mLineData.getEndDepot());
		holder.item_start.setText(mLineData.getStartDepot());
		String time = CommonMethod.timeTurn(mLineData.getDepartTime());
		// Keeps only the first 16 characters of the string timeTurn returns; a shorter string
		// makes substring throw StringIndexOutOfBoundsException.
		String day = time.substring(0, 16);
		// Html.fromHtml lets the time part be drawn in its own colour while the label keeps the
		// view's default colour.
		holder.item_time.setText(Html.fromHtml("发车时间：" + "<FONT COLOR='#000000'>" + day + "</FONT>"));
		holder.item_price.setText("￥" + mLineData.getPrice());
		return convertView;
	}

	class ViewHolder {
		TextView item_time, item_start, item_end, item_price;
	}

}
