/*
 * Lists building names for the left-hand column of the house-number chooser. The row at mLeftPos
 * gets a white background, and every other row gets the kq_e6e6e6 color. setPos changes the
 * selected index and triggers a redraw.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.lifepayment.bean.BuildingList;

import java.util.List;

public class ChooseHouseNumberLeftAdapter extends BaseAdapter {
    private Activity mContext;
    private List<BuildingList> mBuildingList;
    /**
     * Index of the highlighted building; it starts at 0, so the first row is highlighted until
     * setPos is called.
     */
    private int mLeftPos = 0;

    public ChooseHouseNumberLeftAdapter(Activity context, List<BuildingList> buildingList) {
        this.mContext = context;
        this.mBuildingList = buildingList;
    }

    @Override
    public int getCount() {
        return mBuildingList.size();
    }

    @Override
    public BuildingList getItem(int i) {
        return mBuildingList.get(i);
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
            convertView = View.inflate(mContext, R.layout.item_choose_house_left, null);
            holderView.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holderView.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        holderView.tv_number.setText(getItem(position).getBuildingName());
        // Both branches set the background, because a recycled row would otherwise keep the color
        // of the row it last showed.
        if (mLeftPos == position) {
            holderView.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holderView.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.kq_e6e6e6));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_number;
        private LinearLayout ll_item;
    }

    /**
     * The highlight moves only through this call. The index is not checked against the list size,
     * and a value outside it leaves every row grey.
     */
    public void setPos(int index) {
        this.mLeftPos = index;
        notifyDataSetChanged();
    }
}
