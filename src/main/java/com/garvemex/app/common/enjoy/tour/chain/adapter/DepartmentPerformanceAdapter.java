/*
 * Binds a two-level expandable list. Each group is a OneLeagueListBean, shown with a masked name,
 * a total and a call button. Its children are the LeaderInfoBean entries in that group's
 * getLeagueInfo list, each shown as a date and an achievement value. Every count, item and row
 * reads directly from the one list held in mTeamAllList, so after setDate swaps it, the owning
 * list view must be refreshed to show the new data. Group and child rows reuse recycled views
 * through holder objects kept in the view tag.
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
import com.garvemex.app.common.enjoy.tour.chain.bean.LeaderInfoBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.OneLeagueListBean;

import java.util.List;

public class DepartmentPerformanceAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear on the next
     * layout pass; every group must have a non-null getLeagueInfo list, or the child count and
     * child lookups throw.
     */
    private List<OneLeagueListBean> mTeamAllList;

    public DepartmentPerformanceAdapter(Context context, List<OneLeagueListBean> mTeamAllList) {
        this.context = context;
        this.mTeamAllList = mTeamAllList;
    }

    @Override
    public int getGroupCount() {
        // One group per league entry; an empty list shows nothing.
        return mTeamAllList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's inner list, so an empty inner list makes a
        // group that expands to no rows.
        return mTeamAllList.get(groupPosition).getLeagueInfo().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTeamAllList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mTeamAllList.get(groupPosition).getLeagueInfo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the plain positions, so a group's id is just where it sits in the current list.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        View graphview;
        // With no recycled view, the row is inflated once and its views are found once and stored
        // in a holder on the tag. Later calls reuse the holder instead of repeating findViewById.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            graphview = View.inflate(context, R.layout.team_total_score_group_item2, null);
            groupViewHolder.tv_name = graphview.findViewById(R.id.tv_name);
            groupViewHolder.tv_phone = graphview.findViewById(R.id.tv_exchange);
            groupViewHolder.tv_team_total = graphview.findViewById(R.id.tv_team_total);
            groupViewHolder.iv_arrow = graphview.findViewById(R.id.iv_arrow);
            groupViewHolder.iv_callphone = graphview.findViewById(R.id.iv_callphone);
            graphview.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
            graphview = convertView;
        }
        // The arrow is reset on every bind because a recycled view may come from a group in the
        // other expanded state.
        if (isExpanded) {
            groupViewHolder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_on));
        } else {
            groupViewHolder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_u));
        }
        // The phone is read into a local so the click listener captures this group's number. A new
        // listener replaces the one left on a recycled view.
        String phone = mTeamAllList.get(groupPosition).getLeaguePhone();
        groupViewHolder.iv_callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                CommonMethod.callServicePhone(context, phone);
            }

        });

        // Masks the first character of the name, for example "ABC" becomes "*BC". A one-character
        // name shows as an empty string, and an empty or null name is passed through unchanged.
        if (!TextUtils.isEmpty(mTeamAllList.get(groupPosition).getLeagueName())) {
            if (mTeamAllList.get(groupPosition).getLeagueName().length() > 1) {
                groupViewHolder.tv_name.setText("*" +
                        mTeamAllList.get(groupPosition).getLeagueName().substring(1, mTeamAllList.get(groupPosition).getLeagueName().length()));
            } else {
                groupViewHolder.tv_name.setText("");
            }
        } else {
            groupViewHolder.tv_name.setText(mTeamAllList.get(groupPosition).getLeagueName());
        }
        // The total is set only when non-empty; otherwise the text view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(mTeamAllList.get(groupPosition).getLeagueTotalCount())) {
            groupViewHolder.tv_team_total.setText(mTeamAllList.get(groupPosition).getLeagueTotalCount());
        }


        return graphview;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Child rows use the same inflate-once, holder-in-tag pattern as group rows, on their own
        // layout.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.team_total_score_child_item, null);
            childViewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            childViewHolder.tv_phone = convertView.findViewById(R.id.tv_exchange);
            childViewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        LeaderInfoBean leaderInfoBean = mTeamAllList.get(groupPosition).getLeagueInfo().get(childPosition);
        // The exchange text view is hidden on every child row, so only the name and price views
        // show data.
        childViewHolder.tv_phone.setVisibility(View.GONE);
        // The name view carries the team date rather than a name, drawn in the grey colour set on
        // the next line.
        childViewHolder.tv_name.setText(leaderInfoBean.getTeamDate());
        childViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.kq_666666));
        childViewHolder.tv_price.setText(leaderInfoBean.getTeamAchievement());

        return convertView;
    }

    /**
     * 局部刷新
     */
    public void setDate(List<OneLeagueListBean> mTeamAllList, List<OneLeagueListBean> leaderList) {
        // Only the first argument is stored. The caller must still ask the list view to redraw for
        // the new groups to appear.
        this.mTeamAllList = mTeamAllList;
    }

    /**
     * The holder caches the views of one group row so rebinding does not look them up again.
     */
    class GroupViewHolder {
        TextView tv_name, tv_phone, tv_team_total, tv_personal;
        ImageView iv_arrow, iv_callphone;
    }

    class ChildViewHolder {
        TextView tv_name, tv_phone, tv_price;
    }

}
