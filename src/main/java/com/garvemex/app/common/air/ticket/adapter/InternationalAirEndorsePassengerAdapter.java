/*
 * Lists passengers as check boxes and keeps the ticked passengers in mySelectCommon, in the order
 * they were ticked. getMySelectCommon returns that live list, not a copy, so the caller sees later
 * ticks and can change the selection directly.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garvemex.app.common.air.ticket.bean.GuestListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际机票改签乘机人：每人一个勾选框，getMySelectCommon 给出所选乘机人
 */
public class InternationalAirEndorsePassengerAdapter extends BaseAdapter {
    private List<GuestListBean> guestInfos;
    private Context context;
    /**
     * contains and remove rely on GuestListBean equality, so the entries here must match the
     * objects in guestInfos.
     */
    private ArrayList<GuestListBean> mySelectCommon = new ArrayList<>();

    public InternationalAirEndorsePassengerAdapter(List<GuestListBean> guestInfos, Context context) {
        this.guestInfos = guestInfos;
        this.context = context;
    }

    public ArrayList<GuestListBean> getMySelectCommon() {
        return mySelectCommon;
    }

    @Override
    public int getCount() {
        return guestInfos == null ? 0 : guestInfos.size();
    }

    @Override
    public GuestListBean getItem(int position) {
        return guestInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GuestListBean bean = guestInfos.get(position);
        CheckBox cb = new CheckBox(context);
        cb.setText(bean.getGuestName());
        // Restores the tick from the selection before the listener is attached, so restoring it
        // does not add the passenger again.
        cb.setChecked(mySelectCommon.contains(bean));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The contains check keeps a passenger from being added twice.
                    if (!mySelectCommon.contains(bean)) {
                        mySelectCommon.add(bean);
                    }
                } else {
                    // Removes one matching entry; unticking a passenger who is not in the list
                    // changes nothing.
                    mySelectCommon.remove(bean);
                }
            }
        });
        return cb;
    }
}
