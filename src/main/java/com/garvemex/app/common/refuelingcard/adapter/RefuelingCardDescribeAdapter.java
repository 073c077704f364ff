/*
 * Shows each string of a description array as one row, reaching the row's single TextView through
 * a holder cached in the view tag; the array is kept by reference and indexed directly by
 * position.
 */
package com.garvemex.app.common.refuelingcard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

/**
 * 加油卡管理页面 开通会员弹框 详细说明 数据适配器
 */
public class RefuelingCardDescribeAdapter extends BaseAdapter {
    //上下文
    private Activity mContext;
    //传递过来的参数
    private String[] mDesList;

    /**
     * 构造方法
     * @param context
     * @param mDesList
     */
    public RefuelingCardDescribeAdapter(Activity context, String[] mDesList) {
        mContext = context;
        this.mDesList = mDesList;
    }

    @Override
    public int getCount() {
        // The row count equals the array length, so a null array throws here.
        return mDesList.length;
    }

    @Override
    public Object getItem(int position) {
        return mDesList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 自定义数据适配View
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is inflated and cached only when there is no recycled row; a reused row just
        // gets its text replaced below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_refueling_card_describe, null);
            holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_des.setText(mDesList[position]);
        return convertView;
    }

    class ViewHolder {
        TextView tv_des;    // 加油卡会员详细说明
    }
}
