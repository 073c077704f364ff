/*
 * Binds lineData routes to item_tjxl rows, using the same ViewHolder recycling as the other
 * adapters here. Unlike them, it offers notifyDataSetChanged(List) so callers can replace the
 * whole backing list. The time line is built with timeTurnNew and shows that string without its
 * first five characters.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.lineData;

import java.util.List;

/** 
* @ClassName: EtjxlAdapter 
* @Description: 推荐线路列表适配器
*/	
public class EtjxlAdapter extends BaseAdapter {

	// 声明成员变量
	/** 上下文对象 */
	private Context context;
	private List<lineData> mylineDatas;

	/**
	 * 
	 * 构造方法中给成员变量赋值
	 * 
	 */
	public EtjxlAdapter(Context context, List<lineData> mylineDatas) {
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
		String time = CommonMethod.timeTurnNew(mLineData.getDepartTime());
		// Drops the first five characters and keeps the rest through the end; for a 16-character
		// string this keeps indices 5 to 15. timeTurnNew is called a second time only to get the
		// end index, and a result shorter than five characters makes substring throw.
		time = time.substring(5, CommonMethod.timeTurnNew(mLineData.getDepartTime()).length());
		holder.item_time.setText("出发时间 :  "+time);
		holder.item_price.setText("￥" + mLineData.getPrice());
		return convertView;
	}

	public void notifyDataSetChanged(List<lineData> list) {
        // The new list replaces the reference rather than being copied into the old one, so later
        // changes to the caller's list show up after the next refresh.
        this.mylineDatas = list;
        super.notifyDataSetChanged();
    }
	
	class ViewHolder {
		TextView item_time, item_start, item_end, item_price;
	}

}
