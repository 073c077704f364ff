/*
 * Lists passengers as checkable rows and keeps the passengers the user has chosen in
 * mySelectCommon, which a caller reads back through getMySelectCommon. Each getView call marks a
 * row checked when its item's check flag is set, or when its passengerUniquer matches an entry of
 * the earlier selection. Such matches are added to mySelectCommon, so earlier picks join it only
 * once their rows have been drawn. Checking a row adds its passenger, up to five in total.
 * Unchecking removes the passenger from both the current and the earlier selection and clears the
 * item's check flag.
 */
package com.garvemex.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Add passenger information with adapter
 *
 */
public class AddPassengersAdapter extends BaseAdapter {

    /**
     * Store passenger data
     */
    private List<passengerList> data;
    /**
     * Previously selected passengers
     */
    private List<passengerList> selectCommon;
    /**
     * Context
     */
    private Context context;
    //Passengers selected in this list
    private List<passengerList> mySelectCommon;

    /**
     * Returns the field itself, so the caller sees every later change made through the row
     * checkboxes.
     */
    public List<passengerList> getMySelectCommon() {
        return mySelectCommon;
    }

    public void setMySelectCommon(List<passengerList> mySelectCommon) {
        this.mySelectCommon = mySelectCommon;
    }
    public AddPassengersAdapter(List<passengerList> data, Context context, List<passengerList> selectCommon) {
        this.data = data;
        this.context = context;
        // Copied so that removing a deselected passenger further down leaves the caller's list
        // unchanged.
        this.selectCommon = new ArrayList<passengerList>(selectCommon);
        mySelectCommon=new ArrayList<passengerList>();

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, so each CheckBox
        // starts without a listener and the setChecked calls below restore state without firing
        // onCheckedChanged.
        View itemView = View.inflate(context, R.layout.addpassenger_list_item, null);
        final CheckBox tv_name = (CheckBox) itemView.findViewById(R.id.tv_name);
        TextView tv_id = (TextView) itemView.findViewById(R.id.tv_id);
        final passengerList mCommonGuestList = data.get(position);
        //Restore the item's checked state
        if (mCommonGuestList.isCheck()) {
            tv_name.setChecked(true);
        } else {
            tv_name.setChecked(false);
        }
        String passengerName = mCommonGuestList.getPassengerName();
        // Masks the first character of the name, so "ABCD" shows as "*BCD"; the name needs at
        // least one character for substring(1, length) to succeed.
        tv_name.setText("*" + passengerName.substring(1, passengerName.length()));
        tv_id.setText(commonUtils.getPidHideNew(mCommonGuestList.getPid(),mCommonGuestList.getIdType()));
        //there are already passengers who have been selected, should be identified as selected
        for (int i = 0; i < selectCommon.size(); i++) {
            if (mCommonGuestList.getPassengerUniquer().equals(selectCommon.get(i).getPassengerUniquer())) {
                tv_name.setChecked(true);
                //Add the passenger to the selection if not already in it
                Boolean isyes=true;
                for (int j=0;j<mySelectCommon.size();j++){
                    if(mySelectCommon.get(j).getPassengerUniquer().equals(mCommonGuestList.getPassengerUniquer())){
                        isyes=false;
                    }
                }
                if(isyes){
                    mySelectCommon.add(mCommonGuestList);
                }
                break;
            }
        }

        tv_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Refuses a sixth passenger: with five already selected the box is unchecked
                    // again, and that setChecked(false) re-enters this listener through the else
                    // branch, which clears the item's check flag.
                    if(mySelectCommon.size()>=5){
                        ToastHelp.showToast("每人每次最多购买五张票");
                        tv_name.setChecked(false);
                        return;
                    }
                    //Add the newly selected passenger if not already in the selection
                    Boolean isyes=true;
                    for (int i=0;i<mySelectCommon.size();i++){
                        if(mySelectCommon.get(i).getPassengerUniquer().equals(mCommonGuestList.getPassengerUniquer())){
                            isyes=false;
                        }
                    }
                    if(isyes){
                        mySelectCommon.add(mCommonGuestList);
                    }
                    mCommonGuestList.setCheck(true);
                } else {
                    //Store the newly deselected passengers
                    List<passengerList> cancel = new ArrayList<passengerList>();
                    for (int i = 0; i < mySelectCommon.size(); i++) {
                        if (mySelectCommon.get(i).getPassengerUniquer().equals(mCommonGuestList.getPassengerUniquer())) {
                            cancel.add(mySelectCommon.get(i));
                        }
                    }
                    // removeAll drops every entry collected above, so any duplicates with the same
                    // uniquer are cleared together.
                    mySelectCommon.removeAll(cancel);
                    //Drop the passenger from the earlier selection as well, so a rebuilt row stays unchecked
                    List<passengerList> cancelPrevious = new ArrayList<passengerList>();
                    for (int i = 0; i < selectCommon.size(); i++) {
                        if (selectCommon.get(i).getPassengerUniquer().equals(mCommonGuestList.getPassengerUniquer())) {
                            cancelPrevious.add(selectCommon.get(i));
                        }
                    }
                    selectCommon.removeAll(cancelPrevious);
                    mCommonGuestList.setCheck(false);
                }
            }
        });

        return itemView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
