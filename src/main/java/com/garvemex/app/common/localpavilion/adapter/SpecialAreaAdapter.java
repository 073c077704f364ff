/*
 * Lists Data entries by area name with at most one row highlighted. The row whose position equals
 * mClickPosition gets the kq_ededed background and kq_ff6400 text, and every other row is white
 * with black text. Callers record a choice with setClickPosition and read it back with
 * getmClickPosition. Rows repaint only when getView runs again, so the setter must be followed by
 * a refresh of the adapter.
 */
package com.garvemex.app.common.localpavilion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.localpavilion.bean.Data;

import java.util.List;

public class SpecialAreaAdapter extends BaseAdapter {
    List<Data> mDataList;
    private Context mContext;
    /**
     * Starts at -1, which matches no position because positions start at 0, so no row is
     * highlighted until a choice is set.
     */
    private int mClickPosition = -1;
    public SpecialAreaAdapter(Context context,List<Data> list) {
        mContext=context;
        mDataList=list;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Data getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is tagged onto new rows so recycled rows carry it back, but its fields are
        // looked up again on every call below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_special_area, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
        holder.rl_item= (RelativeLayout) convertView.findViewById(R.id.rl_item);

        holder.tv_area.setText(getItem(position).getAreaName());
        // Both branches set text colour and background, which resets a recycled row that was
        // highlighted while showing another position.
        if (mClickPosition == position) {
            holder.tv_area.setBackgroundResource(R.color.kq_ededed);
            holder.tv_area.setTextColor(mContext.getResources().getColor(R.color.kq_ff6400));
        } else {
            holder.tv_area.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv_area.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    /**
     * Nothing is redrawn here; notifyDataSetChanged must be called afterwards for the highlight to
     * move. A value outside the list is accepted and simply highlights nothing.
     */
    public void setClickPosition(int position) {
        mClickPosition = position;
    }

    public int getmClickPosition() {
        return mClickPosition;
    }

    class ViewHolder {
        TextView tv_area;
        RelativeLayout rl_item;
    }
}
