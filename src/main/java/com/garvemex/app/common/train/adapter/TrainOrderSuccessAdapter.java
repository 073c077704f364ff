/*
 * Binds a list of Guest records to confirmation rows, one per guest, showing the name with a small
 * grey type label, the guest's pid value and the ticket price after a yuan sign. getView inflates
 * the row layout only when no recycled view is given and caches its three TextViews in a
 * ViewHolder tag, so later calls only rebind text.
 */
package com.garvemex.app.common.train.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.train.bean.Guest;

import java.util.ArrayList;

public class TrainOrderSuccessAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<Guest>  mList;

	public TrainOrderSuccessAdapter(Context context, ArrayList<Guest> list) {
		super();
		// The caller's list is stored, not copied, so getCount and getItem reflect whatever the
		// caller's list holds when the view is next refreshed.
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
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

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.train_ordersuccess_activity_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_ordernumber = (TextView) convertView.findViewById(R.id.tv_ordernumber);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the three codes tested here get a suffix: 222001 adult (成人), 222002 student (学生),
		// 222003 child (儿童). Any other code leaves tv_name with the text the view already had.
		if(mList.get(position).getGuestType().equals("222001")) {
			holder.tv_name.setText(Html.fromHtml(mList.get(position).getGuestName() + "<small><FONT COLOR='#BABABA'> (成人)</FONT></small>")) ;
		} else if(mList.get(position).getGuestType().equals("222002")) {
			holder.tv_name.setText(Html.fromHtml(mList.get(position).getGuestName() + "<small><FONT COLOR='#BABABA'> (学生)</FONT></small>")) ;
		} else if(mList.get(position).getGuestType().equals("222003")) {
			holder.tv_name.setText(Html.fromHtml(mList.get(position).getGuestName() + "<small><FONT COLOR='#BABABA'> (儿童)</FONT></small>")) ;
		}
		holder.tv_ordernumber.setText(mList.get(position).getGuestPid());
		// The price is appended by string concatenation, so a ticket price of 120.5 is shown as
		// ¥120.5.
		holder.tv_money.setText("¥"+mList.get(position).getTicketPrice());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_ordernumber;
		private TextView tv_money;
	}
	
}
