/*
 * Lists remark choices with a checkbox each. At most one row is checked: the row at clickPosition,
 * and only once a non-empty type has been set through setClickPositon. Until then, or with an
 * empty type, every checkbox is cleared.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.lifepayment.bean.LifePayRemarkBean;

import java.util.ArrayList;

public class LifePayMentRemarksAdapter extends BaseAdapter {
    private Activity mContext;
    private ArrayList<LifePayRemarkBean> mRemarkList;
    /**
     * Row to check; it defaults to 0 but has no effect while mType is empty.
     */
    private int clickPosition;
    private String mType;

    public LifePayMentRemarksAdapter(Activity context, ArrayList<LifePayRemarkBean> remarkList) {
        this.mContext = context;
        this.mRemarkList = remarkList;
    }

    @Override
    public int getCount() {
        return mRemarkList.size();
    }

    @Override
    public LifePayRemarkBean getItem(int i) {
        return mRemarkList.get(i);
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
            convertView = View.inflate(mContext, R.layout.item_life_pay_remarks, null);
            holderView.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holderView.tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        // Each bind sets the checkbox both ways, so recycled rows never keep a stale check; for
        // example, a non-empty type with position 2 checks only the third row.
        if (!TextUtils.isEmpty(mType) && clickPosition == position) {
            holderView.cb_select.setChecked(true);
        } else {
            holderView.cb_select.setChecked(false);
        }
        holderView.tv_remarks.setText(getItem(position).getRemarkName());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_remarks;
        private CheckBox cb_select;
    }

    /**
     * Only stores the selection; it does not call notifyDataSetChanged, so visible rows change at
     * the next redraw of the list.
     */
    public void setClickPositon(String type, int position) {
        this.clickPosition = position;
        this.mType = type;
    }
}
