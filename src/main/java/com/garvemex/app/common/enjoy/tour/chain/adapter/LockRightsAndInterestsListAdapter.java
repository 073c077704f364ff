/*
 * Binds a caller-owned list of LockAndUnlockBean entries to rows of item_have_been_charged_list,
 * the same layout ConsumptAwardListAdapter uses. A ViewHolder kept in each row's tag lets recycled
 * rows skip the view lookups.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockBean;

import java.util.ArrayList;

/**
 * Rows of the locked or unlocked rights (LockAndUnlockBean), each with the bz note, a time and
 * the tzs value.
 */
public class LockRightsAndInterestsListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; the caller must call notifyDataSetChanged after changing it, since
     * getCount reads its size live.
     */
    private ArrayList<LockAndUnlockBean> mLockList;

    public LockRightsAndInterestsListAdapter(Context context, ArrayList<LockAndUnlockBean> lockList) {
        this.context = context;
        this.mLockList = lockList;
    }


    @Override
    public int getCount() {
        return mLockList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when entries are inserted or removed.
        return position;
    }


    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Either a new inflated row or the recycled convertView; this is what getView returns.
        View graphview;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            graphview = View.inflate(context, R.layout.item_have_been_charged_list, null);
            viewHolder.tv_title = graphview.findViewById(R.id.tv_title);
            viewHolder.tv_time = graphview.findViewById(R.id.tv_time);
            viewHolder.tv_consumpt_price = graphview.findViewById(R.id.tv_consumpt_price);
            graphview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            graphview = convertView;
        }
        // All three fields are set on every bind, so a recycled row never keeps text from another
        // entry.
        viewHolder.tv_title.setText(mLockList.get(position).getBz());
        viewHolder.tv_time.setText(mLockList.get(position).getTime());
        // Unlike the consumption award list, tzs is shown exactly as received, with no sign added.
        viewHolder.tv_consumpt_price.setText(mLockList.get(position).getTzs());
        return graphview;
    }

    class ViewHolder {
        TextView tv_time, tv_title, tv_consumpt_price;
    }
}
