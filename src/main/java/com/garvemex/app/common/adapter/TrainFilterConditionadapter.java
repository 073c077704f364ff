/*
 * Shows train filter options as check boxes and writes each box's state straight back into its
 * TrainScreening item, so the list itself holds the selection. Type 0 shows the condition text as
 * it is; any other type first passes it through CommonMethod.PositionConversion.
 */
package com.garvemex.app.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.bean.TrainScreening;

import java.util.List;

public class TrainFilterConditionadapter extends BaseAdapter {
    private List<TrainScreening> mLists;
    private Context context;
    private int type;//0代表车次，1代表席别

    public TrainFilterConditionadapter(Context context, List<TrainScreening> mLists, int type) {
        this.context = context;
        this.mLists = mLists;
        this.type = type;

    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public TrainScreening getItem(int i) {
        return mLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // No recycling: each call inflates a fresh row, so the listener set below is the only one
        // its box ever has.
        View itemView = View.inflate(context, R.layout.train_filter_condition_item, null);
        CheckBox cb_item_select = itemView.findViewById(R.id.cb_item_select);
        if (type == 0) {
            cb_item_select.setText(mLists.get(position).getCondition());
        } else {
            cb_item_select.setText(CommonMethod.PositionConversion(mLists.get(position).getCondition()));

        }

        // Set before the listener is attached, so restoring the saved state does not trigger a
        // write back into the item.
        cb_item_select.setChecked(mLists.get(position).getYn_condition());
        cb_item_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // position is captured from the final parameter, so toggling always updates the
                // item this row was built for.
                mLists.get(position).setYn_condition(b);
            }
        });
        return itemView;
    }

}
