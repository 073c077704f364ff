/*
 * Shows a passenger list from one of two sources. The constructor used decides whether mInfos or
 * passengers is set, and every method reads mInfos when it is non-null, otherwise passengers. Each
 * row shows a name, the ID text from commonUtils.getPid and a ticket-type label. The delete button
 * passes the row position back through whichever callback that constructor stored.
 */
package com.garvemex.app.common.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.bean.CommonUserInfo;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.adapter.TrainPassengerAdapter;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.commonUtils;

import java.util.List;

/**
 * 抢票乘客列表: one row a passenger (name, ID, ticket type) with a delete button. The screens hand
 * in either their CommonUserInfo list (deleteItem) or their passengerList list (delItem); a delete
 * reports the row's position and the caller removes it from its own list.
 */
public class TrainWriteDetailAdapter extends BaseAdapter {
	private List<CommonUserInfo> mInfos;
	private List<passengerList> passengers;
	private Context context;
	private deleteItem mDeleteItem;
	private TrainPassengerAdapter.delItem mDelItem;

	/**
	 * The position is the row's adapter position. The adapter removes nothing itself, so the row
	 * stays until the caller changes its own list and refreshes.
	 */
	public interface deleteItem {
		void deleteMyItem(int i);
	}

	public TrainWriteDetailAdapter(List<CommonUserInfo> mInfos, Context context, deleteItem mDeleteItem) {
		this.mInfos = mInfos;
		this.context = context;
		this.mDeleteItem = mDeleteItem;
	}

	/**
	 * activity is accepted but not kept; only context is used to inflate rows. mInfos stays null,
	 * which switches every read to passengers.
	 */
	public TrainWriteDetailAdapter(List<passengerList> passengers, Context activity, Context context, TrainPassengerAdapter.delItem mDelItem) {
		this.passengers = passengers;
		this.context = context;
		this.mDelItem = mDelItem;
	}

	@Override
	public int getCount() {
		return mInfos != null ? mInfos.size() : passengers.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos != null ? mInfos.get(position) : passengers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_train_passenger, null);
		}
		TextView tv_passenger_name = (TextView) convertView.findViewById(R.id.tv_passenger_name);
		TextView tv_identity = (TextView) convertView.findViewById(R.id.tv_identity);
		TextView tv_guest_type = (TextView) convertView.findViewById(R.id.tv_guest_type);
		TextView tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
		String name, pid, guestType;
		if (mInfos != null) {
			name = mInfos.get(position).getPassengerName();
			pid = mInfos.get(position).getPid();
			guestType = mInfos.get(position).getGuestType();
		} else {
			name = passengers.get(position).getPassengerName();
			pid = passengers.get(position).getPid();
			guestType = passengers.get(position).getGuestType();
		}
		tv_passenger_name.setText(name);
		tv_identity.setText("身份证: " + commonUtils.getPid(pid));
		// CommonMethod.orderStatus1 turns the guestType text into a number: 1 is an adult ticket,
		// 2 a student ticket, 3 a child ticket. Any other result clears the label, so a recycled
		// row never keeps a stale one.
		switch (CommonMethod.orderStatus1(guestType)) {
			case 1:
				tv_guest_type.setText("成人票");
				break;
			case 2:
				tv_guest_type.setText("学生票");
				break;
			case 3:
				tv_guest_type.setText("儿童票");
				break;
			default:
				tv_guest_type.setText("");
				break;
		}
		// The listener is replaced on every bind so it captures this call's position. Only one
		// callback is ever set, by whichever constructor was used.
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDeleteItem != null) {
					mDeleteItem.deleteMyItem(position);
				} else if (mDelItem != null) {
					mDelItem.item(position);
				}
			}
		});
		return convertView;
	}
}
