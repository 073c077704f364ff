/*
 * Lists child passengers, each with a checkbox, and keeps the checked ones in mSelectChildList,
 * which getSelectChildList hands to the caller. Each row shows the name with "(儿童)" appended and
 * the masked certificate number. Every bind rebuilds the check state from the selection list, and
 * the listener then adds or removes that row's bean.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.AirDetailPassengerBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;
import java.util.List;

public class RedundSelectPassagerAdapter extends BaseAdapter{
	private List<AirDetailPassengerBean> passengerList;
	private Context mContext;
	/**
	 * The selection starts empty and is kept with List add, remove and contains, which compare
	 * beans with equals; passengerList itself is never changed here.
	 */
	private List<AirDetailPassengerBean> mSelectChildList=new ArrayList<>();
	
	public RedundSelectPassagerAdapter(List<AirDetailPassengerBean> passengerList,
									   Context mContext) {
		super();
		this.passengerList = passengerList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return passengerList.size();
	}

	@Override
	public AirDetailPassengerBean getItem(int position) {
		return passengerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each bind inflates a new row, so the checkbox takes its state from mSelectChildList.
		View view=View.inflate(mContext, R.layout.redund_select_passager_list_item, null);
		TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
		CheckBox cb_select_child=(CheckBox) view.findViewById(R.id.cb_select_child);
		TextView tv_pid=(TextView) view.findViewById(R.id.tv_pid);
		AirDetailPassengerBean selectchildBean=passengerList.get(position);
		tv_name.setText(passengerList.get(position).getPsgName()+"  (儿童)");
		tv_pid.setText(commonUtils
				.getPidHideNew(passengerList.get(position).getPsgCertCode(),passengerList.get(position).getGuestIdType()));
		
		// The check state is restored before the listener is attached, so restoring it does not
		// fire the listener and add the bean a second time.
		cb_select_child.setChecked(mSelectChildList.contains(selectchildBean));
		cb_select_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Checking appends the row's bean and unchecking removes its first equal element,
				// so the list holds one entry per checked row.
				if(isChecked){
					mSelectChildList.add(passengerList.get(position));
				}else{
					mSelectChildList.remove(passengerList.get(position));
				}
			}
		});
		
		return view;
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so changes made by the caller also change which
	 * rows show as checked on the next bind.
	 */
	public List<AirDetailPassengerBean> getSelectChildList(){
		return mSelectChildList;
	}

}
