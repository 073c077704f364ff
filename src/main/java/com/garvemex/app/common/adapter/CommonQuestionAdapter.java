/*
 * Lists question titles from a string list, one TextView per layout_common_question row. A
 * ViewHolder is kept in each row's tag for recycling.
 */
package com.garvemex.app.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;

import java.util.List;

public class CommonQuestionAdapter extends BaseAdapter {
    private Activity context;
    //父数据
    private List<String> mParent;

    public CommonQuestionAdapter(List<String> parent, Activity context) {
        mParent = parent;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mParent.size();
    }

    @Override
    public Object getItem(int position) {
        return mParent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 父布局
        GroupViewHolder groupHolder = null;
        // The holder is set as the tag before its field is filled. This works because the tag
        // refers to the same object, which receives its TextView on the next line.
        if (convertView == null) {
            // 实例化数据
            groupHolder = new GroupViewHolder();
            // 填充父布局
            convertView = View.inflate(context, R.layout.layout_common_question, null);
            // 缓存ViewHolder
            convertView.setTag(groupHolder);
            groupHolder.tv_know_parent = (TextView) convertView.findViewById(R.id.tv_know_parent);
        } else {
            // 有则返回
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        // Each bind sets the row's text from mParent at that position. getItem returns the same
        // string.
        groupHolder.tv_know_parent.setText(mParent.get(position));
        return convertView;
    }


    class GroupViewHolder {
        TextView tv_know_parent;
    }


}
