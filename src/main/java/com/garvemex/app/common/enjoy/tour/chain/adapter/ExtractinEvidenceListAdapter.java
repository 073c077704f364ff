/*
 * Lists AddressManagementBean entries as a checkbox plus the note tag text, and marks at most one
 * row as checked. The caller stores the chosen row and a type with setClickPosition, then
 * refreshes the list. getView then checks only the row whose position matches the stored one, and
 * only while the stored type is non-empty. With no type set, getView leaves the checkbox as it is.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.AddressManagementBean;

import java.util.ArrayList;

public class ExtractinEvidenceListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddressManagementBean> mAddressList;
    //记录点击的位置
    private int mClickPosition;
    /**
     * Acts only as a switch: any non-empty value turns on the check-state handling, and its
     * contents are never compared.
     */
    private String mType;

    public ExtractinEvidenceListAdapter(Context context, ArrayList<AddressManagementBean> mAddressList) {
        this.context = context;
        this.mAddressList = mAddressList;
    }


    @Override
    public int getCount() {
        return mAddressList.size();
    }

    @Override
    public AddressManagementBean getItem(int position) {
        return mAddressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View graphview;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            graphview = View.inflate(context, R.layout.item_flag_list, null);
            viewHolder.cb_name = graphview.findViewById(R.id.cb_name);
            viewHolder.tv_name = graphview.findViewById(R.id.tv_name);
            graphview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            graphview = convertView;
        }


        // When the type is null or empty, this block is skipped and the checkbox state is not
        // written here.
        if (!TextUtils.isEmpty(mType)) {
            // For example, with position 2 stored, row 2 is checked and each other row is
            // unchecked. Writing both states is needed because recycled rows carry their last
            // state.
            if (mClickPosition == position) {
                viewHolder.cb_name.setChecked(true);
            } else {
                viewHolder.cb_name.setChecked(false);
            }
        }

        viewHolder.tv_name.setText(mAddressList.get(position).getNoteTage());


        return graphview;
    }

    class ViewHolder {

        CheckBox cb_name;
        TextView tv_name;
    }

    /**
     * 获取点击的哪一个item
     */
    public void setClickPosition(String type, int clickPosition) {
        // Stores both values only; the list must be redrawn for the new checked row to show.
        this.mClickPosition = clickPosition;
        this.mType = type;
    }
}
