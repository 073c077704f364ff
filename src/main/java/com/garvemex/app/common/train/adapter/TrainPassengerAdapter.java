/*
 * Shows the passengers chosen for a train ticket order, one row each with name, an id line built
 * by commonUtils.getPid, a ticket type label and a delete control. Tapping delete opens a
 * confirmation dialog, and only its positive button passes the row position to the delItem
 * callback given to the constructor. The adapter does not remove the row itself.
 */
package com.garvemex.app.common.train.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.train.bean.passengerList;
import com.garvemex.app.help.commonUtils;

import java.util.List;

public class TrainPassengerAdapter extends BaseAdapter{

	private List<passengerList> guestInfos;
	private Context context;
	private delItem mItem;

	/**
	 * Callback the owner supplies to act on a confirmed delete; it receives the row's index in
	 * guestInfos.
	 */
	public interface delItem{
		void item(int position);
	}

	public TrainPassengerAdapter(List<passengerList> guestInfos, Context context,delItem mItem) {
		super();
		this.guestInfos = guestInfos;
		this.context = context;
		this.mItem=mItem;
	}

	@Override
	public int getCount() {
		return guestInfos.size();
	}
	@Override
	public Object getItem(int position) {
		return guestInfos.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_train_passenger, null);
			viewHolder.tv_passenger_name= (TextView) convertView.findViewById(R.id.tv_passenger_name);
			viewHolder.tv_identity= (TextView) convertView.findViewById(R.id.tv_identity);
			viewHolder.tv_guest_type= (TextView) convertView.findViewById(R.id.tv_guest_type);
			viewHolder.tv_delete= (TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// CommonMethod.orderStatus1 maps the raw guest type to an int. 1, 2 and 3 select the
		// adult, student and child ticket labels. Any other value hits default and leaves the
		// label's previous text.
		int GuestType = CommonMethod.orderStatus1(guestInfos.get(position).getGuestType());
		switch (GuestType) {
			case 1:
				viewHolder.tv_guest_type.setText("成人票");
			break;
			case 2:
				viewHolder.tv_guest_type.setText("学生票");
			break;
			case 3:
				viewHolder.tv_guest_type.setText("儿童票");
				break;
			default:
				break;
		}
		viewHolder.tv_passenger_name.setText(guestInfos.get(position).getPassengerName());
		String pid = guestInfos.get(position).getPid();
		viewHolder.tv_identity.setText("身份证: "+commonUtils.getPid(pid));
		// A new listener is set on every bind and replaces the one from the row's earlier
		// position. The captured final position therefore matches the row currently shown.
		viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
						.setTitle("是否取消该用户购票")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The callback is optional; with a null mItem, confirming only
								// closes the dialog.
								if (mItem!=null){
									mItem.item(position);
								}
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							// Cancel has an empty handler, so it only dismisses the dialog and
							// nothing is reported.
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						})
						.show();
			}
		});
		return convertView;
	}

	private static class ViewHolder{
		TextView tv_passenger_name;
		TextView tv_identity;
		TextView tv_guest_type;
		TextView tv_delete;
	}
}
