/*
 * Binds a list of HomeBroadcastBean notices to rows that show each notice's title and its creation
 * time, passed through commonUtils.getTimeAndDatess as a long.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.HomeBroadcastBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

/**
 * 公告列表
 */
public class BrodcastListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private ArrayList<HomeBroadcastBean> mBuletinList;
    public BrodcastListAdapter(ArrayList<HomeBroadcastBean> mBuletinList, Context context) {
        this.context = context;
        this.mBuletinList = mBuletinList;
    }

    @Override
    public int getCount() {
        return mBuletinList.size();
    }

    @Override
    public HomeBroadcastBean getItem(int i) {
        return mBuletinList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // Inflates a row only when no recycled view is offered, caching its two text views on the
        // tag for reuse.
        if (view == null) {
            view = View.inflate(context, R.layout.item_lv_notification, null);
            mHolder = new ViewHolder();
            mHolder.tv_notification_name = view.findViewById(R.id.tv_notification_name);
            mHolder.tv_notification_time = view.findViewById(R.id.tv_notification_time);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        mHolder.tv_notification_name.setText(mBuletinList.get(i).getTitle());
        // getCrDate must hold a decimal long; Long.parseLong throws NumberFormatException on null,
        // empty or non-numeric text, which stops this row from binding.
        mHolder.tv_notification_time.setText(commonUtils.getTimeAndDatess(Long.parseLong(mBuletinList.get(i).getCrDate())));
        return view;
    }

    class ViewHolder {
        TextView tv_notification_name;
        TextView tv_notification_time;
    }
}
