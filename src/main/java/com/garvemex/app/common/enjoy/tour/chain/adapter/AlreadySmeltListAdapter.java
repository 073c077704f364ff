/*
 * Read-only list adapter that binds each record's note, a formatted time and its amount prefixed
 * with a minus sign. It has no click handling, and its only state is the list passed to the
 * constructor.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.enjoy.tour.chain.bean.AlreadySmeltBean;

import java.util.ArrayList;

public class AlreadySmeltListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AlreadySmeltBean> mDataList;

    public AlreadySmeltListAdapter(Context context, ArrayList<AlreadySmeltBean> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        /**
         * Caches the three TextViews of an inflated row so recycled rows skip the lookups.
         */
        TextView tv_price, tv_time, tv_title;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final int position = i;
        final ViewHolder mHolder;
        if (view == null) {
            mHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_already_smelt_interests_list, null);
            mHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            mHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            mHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        mHolder.tv_title.setText(mDataList.get(position).getBz());
        // The date field must be a decimal string that fits in a long; anything else makes
        // Long.parseLong throw while the row is being bound.
        Long time = Long.parseLong(mDataList.get(position).getDate());


        mHolder.tv_time.setText(CommonMethod.getTimeAndDate(time));
        // The minus sign is added as text, so an amount of "12.50" shows as "-12.50".
        mHolder.tv_price.setText("-" + mDataList.get(position).getAmount());
        return view;
    }

}
