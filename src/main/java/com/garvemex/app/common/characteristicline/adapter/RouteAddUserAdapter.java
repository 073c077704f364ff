/*
 * Shows passengers as checkbox rows with an edit button and keeps a list of the picked ones,
 * capped at max. The constructor copies the preselected passengers into selectCommon. When getView
 * draws a row whose passenger matches one of them by getPassengerUniquer, it checks the box and
 * adds that passenger to mySelectCommon. Checkbox listeners then add or remove passengers as the
 * user toggles, and getMySelectCommon returns the result. A preselected passenger enters
 * mySelectCommon only once its row has been drawn.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.obnevel.app.R;
import com.garvemex.app.activity.AddCustomerActivity;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;
import java.util.List;

public class RouteAddUserAdapter extends BaseAdapter {

    private List<passengerList> showLists;
    private Context context;
    private List<passengerList> selectCommon;
    /**
     * Passengers picked so far, with no two sharing a getPassengerUniquer value. This is the list
     * that getMySelectCommon returns.
     */
    private List<passengerList> mySelectCommon;
    private int max;

    public List<passengerList> getMySelectCommon() {
        return mySelectCommon;
    }

    public RouteAddUserAdapter(Context context, List<passengerList> selectCommon, List<passengerList> showLists, int max) {
        this.showLists = showLists;
        this.context = context;
        // A copy, so removals made when a box is unchecked leave the caller's list unchanged.
        this.selectCommon = selectCommon != null ? new ArrayList<>(selectCommon) : null;
        this.max = max;
        mySelectCommon = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return showLists != null ? showLists.size() : 0;
    }

    @Override
    public passengerList getItem(int position) {
        return showLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row and ignores convertView. The checked-change listener is
        // therefore attached after the initial checked state is set, and it does not fire for that
        // state.
        View view = View.inflate(context, R.layout.item_add_user, null);
        final CheckBox mCbox = (CheckBox) view.findViewById(R.id.tv_name);

        ImageView editView = (ImageView) view.findViewById(R.id.iv_edit);

        final passengerList mCommonGuestList = showLists.get(position);
        if (mCommonGuestList.isCheck()) {
            mCbox.setChecked(true);
        } else {
            mCbox.setChecked(false);
        }

        mCbox.setText(mCommonGuestList.getPassengerName() + "\n" + commonUtils.getPidHideNew(mCommonGuestList.getPid(), mCommonGuestList.getIdType()));

        // Stops at the first preselected match. The inner scan keeps mySelectCommon from holding
        // the same passenger twice when the row is drawn again.
        for (int i = 0; i < selectCommon.size(); i++) {
            if (mCommonGuestList.getPassengerUniquer().equals(selectCommon.get(i).getPassengerUniquer())) {
                mCbox.setChecked(true);
                Boolean add = true;
                for (int j = 0; j < mySelectCommon.size(); j++) {
                    if (mySelectCommon.get(j).getPassengerUniquer().equals(mCommonGuestList.getPassengerUniquer())) {
                        add = false;
                    }
                }
                if (add) {
                    mySelectCommon.add(mCommonGuestList);
                }
                break;
            }
        }

        mCbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The cap counts mySelectCommon before adding. With max 3 and three passengers
                    // picked, checking a fourth shows the toast and unchecks the box, and the
                    // uncheck calls this listener again with isChecked false.
                    if (mySelectCommon.size() >= max) {
                        ToastHelp.showToast("该班次每次最多购买" + max + "张票");
                        mCbox.setChecked(false);
                    } else {
                        Boolean add = true;
                        for (int i = 0; i < mySelectCommon.size(); i++) {
                            if (mySelectCommon.get(i).getPassengerUniquer().equals(mCommonGuestList.getPassengerUniquer())) {
                                add = false;
                            }
                        }
                        if (add) {
                            mySelectCommon.add(mCommonGuestList);
                        }
                        mCommonGuestList.setCheck(true);
                    }
                } else {
                    // Matches are gathered from both lists first and removed afterwards, so no
                    // loop changes a list while walking it. Removing the passenger from
                    // selectCommon also stops a later redraw from checking it again.
                    mCommonGuestList.setCheck(false);

                    List<passengerList> list = new ArrayList<>();

                    for (int j = 0; j < mySelectCommon.size(); j++) {
                        if (mySelectCommon.get(j).getPassengerUniquer().equals(mCommonGuestList.getPassengerUniquer())) {
                            list.add(mySelectCommon.get(j));
                        }
                    }
                    for (int j = 0; j < selectCommon.size(); j++) {
                        if (selectCommon.get(j).getPassengerUniquer().equals(mCommonGuestList.getPassengerUniquer())) {
                            list.add(selectCommon.get(j));
                        }
                    }

                    mySelectCommon.removeAll(list);
                    selectCommon.removeAll(list);
                }
            }

        });

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddCustomerActivity with a title extra and this row's passenger. The cast
                // requires passengerList to implement Parcelable.
                Intent intent = new Intent(context, AddCustomerActivity.class);
                intent.putExtra("title", "修改乘客");
                intent.putExtra("passengerList", (Parcelable) showLists.get(position));
                context.startActivity(intent);
            }
        });

        return view;
    }

}
