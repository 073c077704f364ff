/*
 * Renders insurance products as a single-choice list of check boxes. setClickPosition stores the
 * one row allowed to stay checked, and each getView writes the checked state back into its
 * insurInfo bean, unchecking every other row both on screen and in the data. A fresh view is
 * inflated on every call, with no recycling.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.insurInfo;

import java.util.List;

public class AirInsuranceAdapter extends BaseAdapter {


    private List<insurInfo> showLists;

    private Context context;


    /**
     * Defaults to 0, so before any setClickPosition call only the first row can show as checked.
     */
    private int mClickPos;

    /**
     * 初始化数据
     *
     * @param showLists 数据源
     * @param context   上下文
     */
    public AirInsuranceAdapter(List<insurInfo> showLists, Context context) {
        this.context = context;
        this.showLists = showLists;
    }

    @Override
    public int getCount() {
        return showLists != null ? showLists.size() : 0;
    }

    @Override
    public insurInfo getItem(int position) {
        return showLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder = new ViewHolder();
        convertView = View.inflate(context, R.layout.item_air_insurance, null);
        mViewHolder.cb_insurance_name = (CheckBox) convertView.findViewById(R.id.cb_insurance_name);
        convertView.setTag(mViewHolder);

        insurInfo insurinfo = showLists.get(position);

        String insurTypeName = showLists.get(position).getInsurTypeName();
        // insurTypeName must be non-null; the phrase 飞机（乘客） is replaced by 航空 for display.
        String replace = insurTypeName.replace("飞机（乘客）", "航空");
        mViewHolder.cb_insurance_name.setText(replace);

        // With mClickPos 2, rows 0, 1 and 3 are unchecked and their beans set to false, while row
        // 2 mirrors its bean's current flag.
        if (position == mClickPos) {
            if (insurinfo.isChceked()) {
                mViewHolder.cb_insurance_name.setChecked(true);
                insurinfo.setChceked(true);
            } else {
                mViewHolder.cb_insurance_name.setChecked(false);
                insurinfo.setChceked(false);
            }
        } else {
            mViewHolder.cb_insurance_name.setChecked(false);
            insurinfo.setChceked(false);
        }

        return convertView;
    }

    public void setClickPosition(int position) {
        mClickPos = position;
    }

    class ViewHolder {
        CheckBox cb_insurance_name;
    }
}
