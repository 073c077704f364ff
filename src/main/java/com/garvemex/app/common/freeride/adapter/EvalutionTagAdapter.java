/*
 * Shows evaluation tags as check boxes that all start checked, each labelled with its TagInfo's
 * tag name. The float star score, set in the constructor or by setScore, picks the drawable for
 * every row. Any score below 3, including fractional values such as 2.5, swaps in a different
 * right-hand drawable.
 */
package com.garvemex.app.common.freeride.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obnevel.app.R;
import com.garvemex.app.common.freeride.bean.TagInfo;

import java.util.ArrayList;

/**
 * 评价Tag标签
 *
 */
public class EvalutionTagAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TagInfo> mList;
    private float mScore;//评分几颗星,判断1,2颗星的情况给checkBbox设置不同的背景

    public EvalutionTagAdapter(Context mContext, ArrayList<TagInfo> mList, float score) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        this.mScore = score;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns the tag name rather than the TagInfo, so callers reading items get the label string
     * directly.
     */
    @Override
    public String getItem(int position) {
        return mList.get(position).getTagName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call with a null root, so convertView is never recycled.
        convertView = View.inflate(mContext,
                R.layout.item_evalution_tag, null);
        CheckBox sf_cb_yzbb = (CheckBox) convertView.findViewById(R.id.sf_cb_yzbb);
        // This is a float comparison: 2.9 still counts as below 3, while 3.0 keeps the layout
        // default.
        if (mScore < 3) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.sf_check_box_evaluation_bad);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sf_cb_yzbb.setCompoundDrawables(null, null, drawable, null);
        }
        //界面显示时标签都是被选中的状态
        sf_cb_yzbb.setChecked(true);
        sf_cb_yzbb.setText(mList.get(position).getTagName());
        return convertView;
    }

    /**
     * Stores the score without refreshing; call notifyDataSetChanged so that visible rows change.
     */
    public void setScore(float score) {
        this.mScore = score;
    }
}
