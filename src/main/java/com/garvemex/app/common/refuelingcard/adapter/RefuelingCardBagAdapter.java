/*
 * Feeds an expandable list from a list of OrderFuleListBean groups, each holding its own list of
 * OrderFuleBean children. Group rows show a card icon, a name and an expand arrow; child rows show
 * a card background, a card number and an amount. The count and lookup methods index straight into
 * orderFuleList and into each group's inner list, so both must be non-null and must match the
 * positions the list widget asks for. Row views are recycled through holder objects stored in each
 * view's tag, and setDate swaps the list that later lookups read.
 */
package com.garvemex.app.common.refuelingcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.refuelingcard.bean.OrderFuleBean;
import com.garvemex.app.common.refuelingcard.bean.OrderFuleListBean;

import java.util.ArrayList;

/**
 * 加油卡管理页面 卡包信息 数据适配器
 */
public class RefuelingCardBagAdapter extends BaseExpandableListAdapter {
    //上下文
    private Context context;
    //传递过来的参数
    private ArrayList<OrderFuleListBean> orderFuleList;

    /**
     * 构造方法
     * @param context
     * @param orderFuleList
     */
    public RefuelingCardBagAdapter(Context context, ArrayList<OrderFuleListBean> orderFuleList) {
        // The list is kept by reference and not copied, so changes the caller makes to it show up
        // in the next count and view calls.
        this.context = context;
        this.orderFuleList = orderFuleList;
    }

    /**
     * Ids are the positions themselves: group 2 has id 2, and child 0 of any group has id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
    public int getGroupCount() {
        // The group count is the size of the outer list, so a null list throws here.
        return this.orderFuleList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count reads the inner list of the given group, so each group's
        // getOrderFuleList must return a non-null list.
        return this.orderFuleList.get(groupPosition).getOrderFuleList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderFuleList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return orderFuleList.get(groupPosition).getOrderFuleList().get(childPosition);
    }

    /**
     * Caches the group row's child views so findViewById runs once per inflated row and not on
     * each bind.
     */
    class GroupViewHolder {
        TextView tv_refueling_name;     //加油卡名称
        TextView tv_team_total;     //团队合计
        TextView tv_personal;       //个人
        ImageView iv_arrow;     //箭头是否跟随状态改变
        ImageView iv_refueling_card;    //加油卡图标
    }

    class ChildViewHolder {
        TextView tv_card_bag_child_name;        //加油卡父布局名字
        TextView tv_card_bag_child_cardnumber;  //卡号
        TextView tv_card_bag_child_price;       //卡金额
        RelativeLayout rl_card_bag_child_layout;//加油卡图片
    }

    /**
     * 自定义数据适配View
     * @param groupPosition
     * @param isExpanded
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored in the tag. Otherwise the holder saved earlier is reused.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.refueling_card_bag_group_item, null);
            groupViewHolder.tv_refueling_name = (TextView) convertView.findViewById(R.id.tv_refueling_name);
            groupViewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            groupViewHolder.iv_refueling_card = (ImageView) convertView.findViewById(R.id.iv_refueling_card);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty("1") && "1".equals("1")) {
            // 显示箭头
            groupViewHolder.iv_arrow.setVisibility(View.VISIBLE);
            // The arrow image follows the group's expansion state, so it flips when the row is
            // rebound after an expand or collapse.
            if (isExpanded) {
                // 组员展开后
                groupViewHolder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_on));
            } else {
                // 组员折叠后
                groupViewHolder.iv_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_u));
            }
        } else {
            // 隐藏箭头
            groupViewHolder.iv_arrow.setVisibility(View.INVISIBLE);
        }
        // Icon and name are set only for the two listed company type codes. For any other code,
        // these views keep whatever the recycled row last showed.
        if ("904001".equals(orderFuleList.get(groupPosition).getCompanyType())) {
            groupViewHolder.iv_refueling_card.setImageResource(R.drawable.ic_zgsy);
            groupViewHolder.tv_refueling_name.setText(orderFuleList.get(groupPosition).getDescribe());
        } else if ("904002".equals(orderFuleList.get(groupPosition).getCompanyType())) {
            groupViewHolder.iv_refueling_card.setImageResource(R.drawable.ic_zgsh);
            groupViewHolder.tv_refueling_name.setText(orderFuleList.get(groupPosition).getDescribe());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.refueling_card_bag_child_item, null);
            childViewHolder.tv_card_bag_child_name = (TextView) convertView.findViewById(R.id.tv_card_bag_child_name);
            childViewHolder.tv_card_bag_child_cardnumber = (TextView) convertView.findViewById(R.id.tv_card_bag_child_cardnumber);
            childViewHolder.tv_card_bag_child_price = (TextView) convertView.findViewById(R.id.tv_card_bag_child_price);
            childViewHolder.rl_card_bag_child_layout = (RelativeLayout) convertView.findViewById(R.id.rl_card_bag_child_layout);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // This is the same lookup as getChild: the group first, then the child index within that
        // group's list.
        OrderFuleBean orderFuleBean = orderFuleList.get(groupPosition).getOrderFuleList().get(childPosition);
        // The background is chosen by the child's own company type, not its group's. Other codes
        // leave the background as it was.
        if ("904001".equals(orderFuleBean.getCompanyType())) {
            childViewHolder.rl_card_bag_child_layout.setBackgroundResource(R.drawable.img_zgsy_k);
        } else if ("904002".equals(orderFuleBean.getCompanyType())) {
            childViewHolder.rl_card_bag_child_layout.setBackgroundResource(R.drawable.img_zgsh_k);
        }
        // Every child gets the same fixed name text. Card number and amount are joined to prefix
        // strings, so a null value prints as "null".
        childViewHolder.tv_card_bag_child_name.setText("实体加油卡");
        childViewHolder.tv_card_bag_child_cardnumber.setText("卡号： " + orderFuleBean.getCardNo());
        childViewHolder.tv_card_bag_child_price.setText("¥" + orderFuleBean.getCardMoney());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * This only replaces the reference; the counts and views use the new list on their next call.
     */
    public void setDate(ArrayList<OrderFuleListBean> orderFuleList) {
        this.orderFuleList = orderFuleList;
    }
}
