/*
 * Feeds an ExpandableListView from a caller-owned member list: getGroupCount and getGroupView read
 * the outer list, while getChildrenCount, getChild and getChildView reach into the same member's
 * getTdlist(). Group rows show an arrow that follows the expanded state and a phone icon that
 * dials that member. Both row kinds mask names through maskName.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.enjoy.tour.chain.bean.MemberBean;

import java.util.List;

/**
 * Team members as a two-level list: each group is one MemberBean (name, phone, amount), and its
 * children are the members of that member's own team (getTdlist()), which only a member of type
 * "1" has. The list is kept by reference, so the caller's changes show once it notifies.
 */
public class TeamTotalScoreAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MemberBean> mTeamAllList;

    public TeamTotalScoreAdapter(Context context, List<MemberBean> mTeamAllList) {
        this.context = context;
        this.mTeamAllList = mTeamAllList;
    }

    @Override
    public int getGroupCount() {
        return mTeamAllList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A member without a team list has null here; it counts as zero children, so the view
        // never asks getChild or getChildView for that group.
        List<MemberBean> team = mTeamAllList.get(groupPosition).getTdlist();
        return team == null ? 0 : team.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTeamAllList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mTeamAllList.get(groupPosition).getTdlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are child positions, so they restart at 0 in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.team_total_score_group_item2, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            // The phone text goes into the view whose id is tv_exchange, in both group and child
            // rows.
            holder.tv_phone = convertView.findViewById(R.id.tv_exchange);
            holder.tv_team_total = convertView.findViewById(R.id.tv_team_total);
            holder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            holder.iv_callphone = convertView.findViewById(R.id.iv_callphone);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final MemberBean member = mTeamAllList.get(groupPosition);
        // Only a member of type "1" can be opened, so only his row shows the arrow.
        holder.iv_arrow.setVisibility("1".equals(member.getType()) ? View.VISIBLE : View.INVISIBLE);
        // The arrow image follows the expanded flag the list passes in, so it flips on every
        // expand or collapse.
        holder.iv_arrow.setImageResource(isExpanded ? R.drawable.ic_arrow_on : R.drawable.ic_arrow_u);
        // A new listener replaces the old one on every bind, so a recycled row dials the member it
        // now shows; member is final so the listener can capture it.
        holder.iv_callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                CommonMethod.callServicePhone(context, member.getPhone());
            }
        });
        holder.tv_name.setText(maskName(member.getName()));
        holder.tv_phone.setText(member.getPhone());
        holder.tv_team_total.setText(member.getAmount());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.team_total_score_child_item, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_phone = convertView.findViewById(R.id.tv_exchange);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // getTdlist() is non-null here, since getChildrenCount reports no children for a null list
        // and the view asks only for positions below that count.
        MemberBean member = mTeamAllList.get(groupPosition).getTdlist().get(childPosition);
        holder.tv_name.setText(maskName(member.getName()));
        holder.tv_phone.setText(member.getPhone());
        holder.tv_price.setText(member.getAmount());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks.
        return true;
    }

    /** The first character is masked, as in the other member lists: "李四" shows "*四". */
    private static String maskName(String name) {
        // Null, empty and one-character names come back unchanged; otherwise the first character
        // becomes "*", so "王小明" gives "*小明".
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        return "*" + name.substring(1);
    }

    class GroupViewHolder {
        TextView tv_name, tv_phone, tv_team_total;
        ImageView iv_arrow, iv_callphone;
    }

    class ChildViewHolder {
        TextView tv_name, tv_phone, tv_price;
    }
}
