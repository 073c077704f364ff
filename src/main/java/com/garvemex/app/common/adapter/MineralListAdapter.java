/*
 * Shows top-up options as list cards, each with a money label and a line for the copper beans it
 * grants. The card at selectedPosition is drawn with the selected background.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.toupList;

import java.util.List;

public class MineralListAdapter extends BaseAdapter {


    private List<toupList> mToupLists;
    private Context context;
    /**
     * Index of the selected card, read and written through getI and setI. It is 0 by default, so
     * the first option starts selected.
     */
    private int selectedPosition = 0;

    public MineralListAdapter(Context context, List<toupList> mToupLists) {
        this.mToupLists = mToupLists;
        this.context = context;
    }

    public int getI() {
        return selectedPosition;
    }

    /**
     * Stores the index only; the list shows the change after notifyDataSetChanged or a rebind.
     */
    public void setI(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return mToupLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mToupLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up once, and recycled rows reuse the holder kept in the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mineral, null);
            holder = new ViewHolder();
            holder.mLlCompact = (RelativeLayout) convertView.findViewById(R.id.ll_compacts);
            holder.mTvCompact = (TextView) convertView.findViewById(R.id.tv_compacts);
            holder.tView = (TextView) convertView.findViewById(R.id.chebox_01);
            holder.mTvRechargeCupric = (TextView) convertView.findViewById(R.id.tv_recharge_cupric);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tView.setText(mToupLists.get(position).getToupMoney());
        // For a copper count of 50 this reads "送50铜豆" (bonus 50 copper beans).
        holder.mTvRechargeCupric.setText("送" + mToupLists.get(position).getCopperCount() + "铜豆");
        // Both branches set a background, so a recycled card never keeps the selected look of an
        // earlier row.
        if (selectedPosition == position) {
            holder.mLlCompact.setBackgroundResource(R.drawable.bg_card_selected);
        } else {
            holder.mLlCompact.setBackgroundResource(R.drawable.bg_card);
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout mLlCompact;
        TextView mTvCompact;
        TextView tView;
        TextView mTvRechargeCupric;

    }

}
