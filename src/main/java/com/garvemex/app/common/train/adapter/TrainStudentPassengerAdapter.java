/*
 * Shows the passengers chosen for a train booking, one row per passengerList entry with ticket
 * type, name, masked ID number and a delete link. getView reuses rows through a ViewHolder kept in
 * the tag and rebinds every field on each call. Deleting opens a confirmation dialog and then
 * hands the row position to the delItem callback. The adapter never changes guestInfos itself, so
 * the callback owner must remove the entry and refresh the list.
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

/**
 * 学生常用乘机人的list集合
 */

public class TrainStudentPassengerAdapter extends BaseAdapter {
	private List<passengerList> guestInfos;
	private Context context;
	private delItem mItem;

	public TrainStudentPassengerAdapter(List<passengerList> guestInfos,
			Context context,delItem mItem) {
		this.guestInfos = guestInfos;
		this.context = context;
		this.mItem = mItem;
	}

	public int getCount() {
		return guestInfos.size();
	}

	public Object getItem(int i) {
		return guestInfos.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View convertView, ViewGroup viewgroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lv_train_passenger, null);
			holder.tv_passenger_name = (TextView) convertView
					.findViewById(R.id.tv_passenger_name);
			holder.tv_identity = (TextView) convertView
					.findViewById(R.id.tv_passport);
			holder.tv_guest_type = (TextView) convertView
					.findViewById(R.id.tv_guest_type);
			holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// CommonMethod.orderStatus1 turns the guest type into 1, 2 or 3, labelled as adult,
		// student and child tickets; any other result sets no label.
		switch (CommonMethod.orderStatus1(guestInfos.get(position).getGuestType())) {
		case 1:
			holder.tv_guest_type.setText("成人票");
			break;
		case 2:
			holder.tv_guest_type.setText("学生票");
			break;
		case 3:
			holder.tv_guest_type.setText("儿童票");
			break;
		}
		holder.tv_passenger_name.setText(guestInfos.get(position)
				.getPassengerName());
		String pids = guestInfos.get(position).getPid();
		
		// The ID number is shown through commonUtils.getPidHideNew with mode "1" rather than in
		// full.
		holder.tv_identity.setText("身份证: "+commonUtils.getPidHideNew(pids,"1"));
		// position is captured at bind time, so the callback receives the index the row had when
		// it was last bound.
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				new AlertDialog.Builder(context).setTitle("是否取消该用户购票")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Confirming does nothing when no delItem was supplied; the cancel button
						// only closes the dialog.
						if(mItem != null){
							mItem.item(position);
						}
					 }
					})
				  .setNegativeButton("取消", new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog, int which) {}
					  })
						.show();
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_passenger_name;
		TextView tv_identity;
		TextView tv_guest_type;
		TextView tv_delete;
	}

	/**
	 * Implemented by the owner of the list; item receives the adapter position of the passenger to
	 * remove.
	 */
	public interface delItem {
		public void item(int position);
	}

}
