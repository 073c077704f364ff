/*
 * Shows node counts per node type, one row per bean: a type label, a total, a used figure and a
 * remaining figure. Tapping the used figure opens UsedNodeActivity with the row's type, so that
 * screen receives which node type was chosen. Rows reuse their inflated views through a ViewHolder
 * kept in the view tag.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.activity.UsedNodeActivity;
import com.garvemex.app.common.enjoy.tour.chain.bean.NodeBean;

import java.util.ArrayList;

public class NodeListAdapter extends BaseAdapter {


    private ArrayList<NodeBean> mNodeList;
    private Context context;

    public NodeListAdapter(Context context, ArrayList<NodeBean> mNodeList) {
        super();
        this.context = context;
        this.mNodeList = mNodeList;
    }

    @Override
    public int getCount() {
        return mNodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when no recycled view is passed in; otherwise the holder
        // stored in the tag gives the four text views without another id lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_node_list, null);
            holder.tv_node_type = (TextView) convertView.findViewById(R.id.tv_node_type);
            holder.tv_node_total_count = (TextView) convertView.findViewById(R.id.tv_node_total_count);
            holder.tv_used_node = (TextView) convertView.findViewById(R.id.tv_used_node);
            holder.tv_surplus_node = (TextView) convertView.findViewById(R.id.tv_surplus_node);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The type is captured as a final local so the click listener below keeps this bind's
        // value. The listener is set again on every bind, so a recycled row opens the activity for
        // the item it currently shows, not for the item it was first created for.
        final String type = mNodeList.get(position).getType();
        holder.tv_used_node.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is started from the adapter's context. The "type" extra carries the
                // raw type code, for example "C04002", and not its display label.
                Intent intent = new Intent(context, UsedNodeActivity.class);
                intent.putExtra("type",type);
                context.startActivity(intent);
            }
        });
        // Each of the four listed codes maps to its own label; any other code writes no label on
        // this bind.
        if ("C04001".equals(type)) {
            holder.tv_node_type.setText("接入节点");//接入节点
        }else if ("C04002".equals(type)) {
            holder.tv_node_type.setText("汇聚节点"); //汇聚节点
        }else if ("C04003".equals(type)) {
            holder.tv_node_type.setText("骨干节点"); //骨干节点
        }else if ("C04004".equals(type)) {
            holder.tv_node_type.setText("超级节点"); //超级节点
        }
        // The total, used and remaining values are written exactly as the bean returns them, with
        // no formatting or computation here.
        holder.tv_node_total_count.setText(mNodeList.get(position).getNums());
        holder.tv_used_node.setText(mNodeList.get(position).getUsed());
        holder.tv_surplus_node.setText(mNodeList.get(position).getSurp());

        return convertView;
    }

    class ViewHolder {
        TextView tv_node_type;
        TextView tv_node_total_count;
        TextView tv_used_node;
        TextView tv_surplus_node;
    }
}
