/*
 * Builds the floor list for the building currently chosen in mBuildingList. Each row shows one
 * floor's number and a nested grid of that floor's households. A tap in the grid hands the
 * matching HouseholdList to the registered OnItemFreshListener. mLeftPos picks the building;
 * setPos changes it and redraws every row. ChooseHouseNumberLeftAdapter keeps its own separate
 * mLeftPos, so the two stay in step only when both receive the same index. getCount and getItem
 * throw if mBuildingList is empty or mLeftPos is out of range.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.lifepayment.bean.BuildingList;
import com.garvemex.app.common.lifepayment.bean.FloorList;
import com.garvemex.app.common.lifepayment.bean.HouseholdList;
import com.garvemex.app.myview.CustomGridView;

import java.util.List;

/**
 * 生活缴费 选择收费户号adapter
 */
public class ChooseHouseNumberAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Index into mBuildingList of the building whose floors are listed; it starts at the first
     * building and is read again on each getView and each click.
     */
    private int mLeftPos = 0;
    private List<BuildingList> mBuildingList;
    private OnItemFreshListener onItemFreshListener;

    public ChooseHouseNumberAdapter(Activity context, List<BuildingList> buildingList) {
        this.mContext = context;
        this.mBuildingList = buildingList;
    }

    @Override
    public int getCount() {
        // Rows are the floors of the selected building only; for example, mLeftPos 1 with a second
        // building holding 6 floors gives 6 rows.
        return mBuildingList.get(mLeftPos).getFloorList().size();
    }

    @Override
    public FloorList getItem(int i) {
        return mBuildingList.get(mLeftPos).getFloorList().get(i);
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
            convertView = View.inflate(mContext, R.layout.item_choose_house, null);
            holderView.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holderView.cgv_choose_house_number = (CustomGridView) convertView.findViewById(R.id.cgv_choose_house_number);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        holderView.tv_number.setText(getItem(position).getFloor() + "楼");
        // A new grid adapter is made on every bind, including recycled rows, so the nested grid
        // always shows this floor's households and not those of the row it last showed.
        ChooseHouseNumberGridViewAdapter householdListAdapter = new ChooseHouseNumberGridViewAdapter(mContext, getItem(position).getHouseholdList());
        holderView.cgv_choose_house_number.setAdapter(householdListAdapter);
        // The tag round trip leaves mRightPos equal to position; copying it to a final local lets
        // the click listener know which floor row it belongs to.
        holderView.cgv_choose_house_number.setTag(position);
        final int mRightPos = (int) holderView.cgv_choose_house_number.getTag();
        holderView.cgv_choose_house_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The household is looked up again at click time with the current mLeftPos, and
                // any exception in that lookup, such as an index out of range, is printed and
                // ignored rather than crashing.
                if (onItemFreshListener != null) {
                    try {
                        onItemFreshListener.onItemFresh(mBuildingList.get(mLeftPos).getFloorList().get(mRightPos).getHouseholdList().get(i));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_number;
        private CustomGridView cgv_choose_house_number;
    }

    public void setOnItemFreshListener(OnItemFreshListener onItemFreshListener) {
        this.onItemFreshListener = onItemFreshListener;
    }

    public OnItemFreshListener getOnItemFreshListener() {
        return onItemFreshListener;
    }

    public interface OnItemFreshListener {
        void onItemFresh(HouseholdList householdList);
    }

    /**
     * Changes the selected building and rebuilds all rows; the index is not range-checked, so a
     * bad value fails in getCount.
     */
    public void setPos(int index) {
        this.mLeftPos = index;
        notifyDataSetChanged();
    }
}
