/*
 * Lists saved passengers with a checkbox each and tracks the ticked ones in mySelectCommon, a copy
 * of the list passed in. Each row masks the name and the id number, opens
 * TrainAddEditStudentActivity from its edit icon, and is checked at bind time when its pid is in
 * the selection. Ticking adds the passenger by pid, only once, unless it has no papers or the
 * selection already holds max entries. Unticking removes every entry with that pid, and callers
 * read the result through getMySelectCommon.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.activity.TrainAddEditStudentActivity;
import com.garvemex.app.common.train.bean.passengerList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainStudentListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<passengerList> passengerLists;
    private List<passengerList> selectCommon;
    private int max;

    /**
     * Returns the live selection list, not a copy, so changes the caller makes alter which rows
     * are checked on their next bind.
     */
    public List<passengerList> getMySelectCommon() {
        return mySelectCommon;
    }

    public void setMySelectCommon(List<passengerList> mySelectCommon) {
        this.mySelectCommon = mySelectCommon;
    }

    private List<passengerList> mySelectCommon;

    public TrainStudentListAdapter(Context context, ArrayList<passengerList> passengerLists, List<passengerList> selectCommon, int max) {
        this.context = context;
        this.passengerLists = passengerLists;
        this.selectCommon = selectCommon;
        this.max = max;
        // The selection is a new list filled from selectCommon, so ticking rows neither adds to
        // nor removes from the caller's list, though both hold the same passenger objects. A null
        // selectCommon starts an empty selection.
        mySelectCommon = new ArrayList<passengerList>();
        if (selectCommon != null) {
            mySelectCommon.addAll(selectCommon);
        }
    }

    @Override
    public int getCount() {
        return passengerLists.size();
    }

    @Override
    public Object getItem(int position) {
        return passengerLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no old listener or
        // checked state carries over between rows.
        View view = View.inflate(context, R.layout.item_lv_student_list, null);
        final CheckBox cb_stu_check = view.findViewById(R.id.cb_stu_check);
        TextView tvStuName = view.findViewById(R.id.tv_stuName);
        TextView tvIdentifyId = view.findViewById(R.id.tv_identifyId);
        ImageView ivEdit = view.findViewById(R.id.iv_edit);

        final passengerList mCommonGuestList = passengerLists.get(position);

        if (mCommonGuestList.getPassengerName() != null) {
            String passengerName = mCommonGuestList.getPassengerName();
            // The first character of the name is replaced with "*"; a four-character name, for
            // example, shows "*" plus its last three characters.
            tvStuName.setText("*" + passengerName.substring(1, passengerName.length()));
        }

        if (mCommonGuestList.getPid() != null) {
            // The id number is displayed only after commonUtils.getPidHideNew transforms it, with
            // "1" as the second argument.
            tvIdentifyId.setText(commonUtils.getPidHideNew(mCommonGuestList.getPid(), "1"));
        }

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TrainAddEditStudentActivity.class);
                intent.putExtra("type", 1);
                // The cast requires passengerList to implement Serializable. The edit screen
                // receives type 1 together with this row's passenger.
                intent.putExtra("passengerList", (Serializable) mCommonGuestList);
                context.startActivity(intent);
            }
        });

        // Preselected passengers are added to mySelectCommon in the constructor. A row is checked
        // when its passenger is in mySelectCommon, so the pid check finds it already added.
        for (int i = 0; i < mySelectCommon.size(); i++) {
            if (mCommonGuestList.getPid() != null && mCommonGuestList.getPid().equals(mySelectCommon.get(i).getPid())) {
                cb_stu_check.setChecked(true);
                Boolean isAdd = true;
                for (int j = 0; j < mySelectCommon.size(); j++) {
                    if (mySelectCommon.get(j).getPid().equals(mCommonGuestList.getPid())) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    mySelectCommon.add(mCommonGuestList);
                }
                break;
            }
        }

        // The listener is set after the loop above, so checking a preselected row there, on a new
        // view with no listener yet, does not run the add logic or its max check.
        cb_stu_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Refusing calls setChecked(false), which fires this listener again with
                    // isChecked false and runs the removal branch for this pid.
                    if (mCommonGuestList.getPapersList().size() == 0) {
                        ToastHelp.showToast("请完善下您的信息");
                        cb_stu_check.setChecked(false);
                        return;
                    }
                    // The limit counts the passengers already selected: with max 5 and five
                    // selected, a sixth tick is rejected with a toast and undone.
                    if (mySelectCommon.size() >= max) {
                        ToastHelp.showToast("该班次每次最多购买" + max + "张票");
                        cb_stu_check.setChecked(false);
                        return;
                    }
                    Boolean isAdd = true;
                    for (int i = 0; i < mySelectCommon.size(); i++) {
                        if (mySelectCommon.get(i).getPid().equals(mCommonGuestList.getPid())) {
                            isAdd = false;
                        }
                    }
                    if (isAdd) {
                        mySelectCommon.add(mCommonGuestList);
                    }
                } else {
                    // Matches are collected first and removed together, because removing inside
                    // the index loop would skip the element that shifts into the removed slot.
                    // Every entry with this pid is removed, so duplicates are cleared as well.
                    List<passengerList> delCommons = new ArrayList<>();
                    for (int j = 0; j < mySelectCommon.size(); j++) {
                        if (mySelectCommon.get(j).getPid().equals(mCommonGuestList.getPid())) {
                            delCommons.add(mySelectCommon.get(j));
                        }
                    }
                    mySelectCommon.removeAll(delCommons);
                }

            }
        });

        return view;
    }
}
