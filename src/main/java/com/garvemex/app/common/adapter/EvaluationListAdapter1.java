/*
 * Lays out a flat list of assessList tags in pairs, with one row and two check boxes per pair. Row
 * n reads items 2n and 2n+1, and the second box is filled only when item 2n+1 exists. Each box
 * gets a left compound drawable, picked by whether the item's assess type equals "053001".
 */
package com.garvemex.app.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.assessList;

import java.util.ArrayList;

/**
 * Shows the evaluation tags two per row.
 */

public class EvaluationListAdapter1 extends BaseAdapter {

    /**
     * Flat tag list in which two consecutive entries make up one row.
     */
    private ArrayList<assessList> mArrayList;
    private Context context;

    public EvaluationListAdapter1(Context context, ArrayList<assessList> arrayList) {
        this.context = context;
        this.mArrayList = arrayList;
    }

    @Override
    public int getCount() {
        // The row count is the list size halved and rounded up. For example, 5 tags give 5 / 2 + 1
        // = 3 rows, and 4 tags give 2 rows.
        return mArrayList.size() % 2 == 1 ? mArrayList.size() / 2 + 1 : mArrayList.size()/2;
    }

    @Override
    public assessList getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. The SuppressLint
        // annotation silences the lint warning about this pattern.
        View view = View.inflate(context, R.layout.evaluationlist_item, null);

        CheckBox kq_fwtdh = (CheckBox) view.findViewById(R.id.kq_fwtdh);
        CheckBox kq_clzj = (CheckBox) view.findViewById(R.id.kq_clzj);
        kq_fwtdh.setText(mArrayList.get(position * 2).getTagName());
        kq_fwtdh.setVisibility(View.VISIBLE);
        Drawable drawable;
        // The first box shows item position*2. Its drawable is chosen by comparing the assess type
        // to "053001", with the other selector used for every other value.
        if ("053001".equals(mArrayList.get(position * 2).getAssessType())) {
            drawable = context.getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            kq_fwtdh.setCompoundDrawables(drawable, null, null, null);
        }
        // On the last row of an odd-sized list, position*2+1 equals the size. For example, with 5
        // tags row 2 gives 5, so the second box is left untouched instead of reading past the end.
        if (position*2 + 1 != mArrayList.size()) {
            kq_clzj.setText(mArrayList.get(position * 2 + 1).getTagName());
            kq_clzj.setVisibility(View.VISIBLE);
            if ("053001".equals(mArrayList.get(position * 2 + 1).getAssessType())) {
                drawable = context.getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                kq_clzj.setCompoundDrawables(drawable, null, null, null);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                kq_clzj.setCompoundDrawables(drawable, null, null, null);
            }
        }
        return view;
    }
}
