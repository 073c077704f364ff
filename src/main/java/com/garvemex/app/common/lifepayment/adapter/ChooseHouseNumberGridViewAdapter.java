/*
 * Grid adapter that shows one household number per cell for a single floor's list of HouseholdList
 * entries. It holds no selection and handles no clicks; ChooseHouseNumberAdapter sets the
 * item-click listener on the grid that uses it.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.lifepayment.bean.HouseholdList;

import java.util.List;

public class ChooseHouseNumberGridViewAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * The list given at construction is stored by reference and read directly, so later changes to
     * it appear after the next redraw.
     */
    private List<HouseholdList> mHouseholdList;
    public ChooseHouseNumberGridViewAdapter(Activity context, List<HouseholdList> householdList) {
        this.mContext = context;
        this.mHouseholdList = householdList;
    }

    @Override
    public int getCount() {
        return mHouseholdList.size();
    }

    @Override
    public HouseholdList getItem(int i) {
        return mHouseholdList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holderView;
        if (convertView == null) {
            holderView = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_choose_house_gridview, null);
            holderView.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        // The text is set on every bind, so a recycled cell never shows a stale number from an
        // earlier household.
        holderView.tv_number.setText(getItem(position).getHouseholdNo());
        return convertView;
    }
    class ViewHolder {
        private TextView tv_number;
    }
}
