/*
 * Shows a list of title strings in a RecyclerView and colours the title at the stored position
 * with the highlight colour and all others with the plain one. Clicks are only passed on to the
 * listener with their position. The adapter never changes mPosition itself, so moving the
 * highlight needs setClickPosition followed by a notify call from the caller.
 */
package com.garvemex.app.common.lifepayment.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;

import java.util.List;

public class PropertyTitleListAdapter extends RecyclerView.Adapter<PropertyTitleListAdapter.ViewHolder> {
    private List<String> titleList;
    private OnItemClickListener onItemClickListener = null;
    private Activity context;
    /**
     * Defaults to 0, so the first title is highlighted until setClickPosition is called; a value
     * outside the list highlights nothing.
     */
    private int mPosition;

    public PropertyTitleListAdapter(Activity context, List<String> titleList) {
        this.context = context;
        this.titleList = titleList;
    }

    @Override
    public PropertyTitleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_lifepay_title_list, parent, false);
        return new PropertyTitleListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PropertyTitleListAdapter.ViewHolder holder, final int position) {
        final String title = titleList.get(position);
        holder.tv_lifepay_title_name.setText(title);
        // The divider is hidden only for the first item, so lines appear between titles but not
        // before the first one.
        if (position > 0) {
            holder.view_line.setVisibility(View.VISIBLE);
        } else {
            holder.view_line.setVisibility(View.GONE);
        }
        if (mPosition == position) {
            holder.tv_lifepay_title_name.setTextColor(context.getResources().getColor(R.color.kq_ff6400));
        } else {
            holder.tv_lifepay_title_name.setTextColor(context.getResources().getColor(R.color.kq_666666));
        }
        // Reports the position captured at bind time; the listener is optional and clicks are
        // dropped while it is null.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_lifepay_title_name;
        View view_line;
        LinearLayout ll_item;

        public ViewHolder(View view) {
            super(view);
            tv_lifepay_title_name = (TextView) view.findViewById(R.id.tv_lifepay_title_name);
            view_line = view.findViewById(R.id.view_line);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

    public void setOnItemClickListener(PropertyTitleListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Changes only the stored index. Rows already drawn keep their colours until they are rebound.
     */
    public void setClickPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
