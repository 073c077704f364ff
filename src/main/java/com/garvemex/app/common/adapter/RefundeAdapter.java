/*
 * Lists refund progress steps as a numbered timeline. Each row shows the operation date followed
 * by the step's description and remark, a badge with its 1-based number, and a connector image.
 * The last row gets an orange badge and no connector; earlier rows get a gray badge with the
 * connector shown. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.garvemex.app.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.refundProgressQuery;

import java.util.ArrayList;

public class RefundeAdapter extends BaseAdapter {


    public RefundeAdapter(Activity context,ArrayList<refundProgressQuery> mList){
        this.mContext = context;
        this.mLists = mList;
    }

    private ArrayList<refundProgressQuery> mLists;
    private Activity mContext;

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views cached in the tag; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.list_item_refunde, null);
            holder.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.tv_flag = (TextView) convertView.findViewById(R.id.tv_flag);
            holder.iv_refunde = (ImageView) convertView
                    .findViewById(R.id.iv_refunde);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When either the description or the remark is empty, both are joined with a comma. When
        // both are present and equal, the remark is shown once: "A" and "A" give "date A", while
        // "A" and "B" give "date A,B".
        if(TextUtils.isEmpty(mLists.get(position).getDescribe())||TextUtils.isEmpty(mLists.get(position).getRemark())){
            holder.tv_progress.setText(mLists.get(position).getOperDate()+" " + mLists.get(position).getDescribe() + "," + mLists.get(position).getRemark());
        }
        else{
            if(mLists.get(position).getDescribe().equals(mLists.get(position).getRemark())){
                holder.tv_progress.setText(mLists.get(position).getOperDate()+" " + mLists.get(position).getRemark());
            }
            else{
                holder.tv_progress.setText(mLists.get(position).getOperDate()+" " + mLists.get(position).getDescribe() + "," + mLists.get(position).getRemark());
            }

        }
        // Badge numbers start at 1, so the third row shows "3".
        holder.tv_flag.setText(String.valueOf(position + 1));
        // The final step is highlighted in orange, and all steps before it are gray.
        if(position ==getCount()-1){
            holder.tv_flag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_refunds_orange));
        }
        else{
            holder.tv_flag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_refunds_gray));
        }
        // A single item is also the last row, so the connector is hidden whenever the row ends the
        // timeline.
        if(position ==getCount()-1||getCount()==1){
            holder.iv_refunde.setVisibility(View.GONE);
        }
        else{
            holder.iv_refunde.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_progress;
        TextView tv_flag;
        ImageView iv_refunde;
        View view_fgx;
    }
}
