/*
 * Presents a list of assessment tags as check boxes, one per row, and takes each label from
 * getTagName of the list entry. The star score passed to the constructor or to setScore sets the
 * look of every row. Below 3, the check boxes get a different right-hand drawable.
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
import com.garvemex.app.common.adapter.assessTagList;

import java.util.List;

public class EvalutionAdapter extends BaseAdapter {

	private Context mContext;
	private List<assessTagList> mAssessTagLists;
	private int mScore;//评分几颗星,判断1,2颗星的情况给checkBbox设置不同的背景
	/**
	 * Keeps a reference to the given list rather than a copy, so changes to it appear the next
	 * time the list view asks for rows.
	 */
	public EvalutionAdapter(Context mContext,List<assessTagList> mAssessTagLists,int score) {
		super();
		this.mContext = mContext;
		this.mScore = score;
		this.mAssessTagLists=mAssessTagLists;
	}
	@Override
	public int getCount() {
		return mAssessTagLists.size();
	}
	@Override
	public assessTagList getItem(int position) {
		return mAssessTagLists.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call with a null root, so the recycled convertView is not
		// reused and no holder is kept.
		convertView = View.inflate(mContext,
				R.layout.item_evalution, null);
		CheckBox sf_cb_yzbb = (CheckBox) convertView.findViewById(R.id.sf_cb);
		// A score of 2 gets the bad drawable, while 3 keeps the layout's own. setBounds is needed
		// because setCompoundDrawables draws with the drawable's current bounds.
		if(mScore<3){
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.sf_check_box_evaluation_bad);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			sf_cb_yzbb.setCompoundDrawables(null, null, drawable, null);
		}
		sf_cb_yzbb.setText(mAssessTagLists.get(position).getTagName());
		return convertView;
	}
	/**
	 * Only stores the score; rows already on screen keep their look until the adapter is redrawn,
	 * for example after notifyDataSetChanged.
	 */
	public void setScore(int score) {
		this.mScore = score;
	}

}
