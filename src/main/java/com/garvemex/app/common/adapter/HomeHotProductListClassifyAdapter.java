/*
 * Feeds a RecyclerView with ClassifyList category names. A separator is drawn above every row
 * except the first, the row at mPosition is coloured red and the others grey. Clicks go to an
 * optional OnItemClickListener with the bound position. The adapter never changes mPosition
 * itself, so the highlight moves only after setClickPosition is called and the rows are bound
 * again.
 */
package com.garvemex.app.common.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.ClassifyList;

import java.util.List;

public class HomeHotProductListClassifyAdapter extends RecyclerView.Adapter<HomeHotProductListClassifyAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener = null;
    private Activity context;
    private List<ClassifyList> mClassifyList;
    //当前被点击的位置
    private int mPosition;
    public HomeHotProductListClassifyAdapter(Activity context,
                                             List<ClassifyList> mClassifyList) {
        super();
        this.context = context;
        this.mClassifyList = mClassifyList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_classify_list, parent, false);
        return new HomeHotProductListClassifyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ClassifyList classifyList = mClassifyList.get(position);
        holder.tv_classify_name.setText(classifyList.getClass_name());

        //首位不显示间隔横线
        if (position>0){
            holder.view_line.setVisibility(View.VISIBLE);
        }else{
            holder.view_line.setVisibility(View.GONE);
        }

        // mPosition defaults to 0, so the first category is red until setClickPosition picks
        // another index.
        if (mPosition == position) {
            holder.tv_classify_name.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tv_classify_name.setTextColor(context.getResources().getColor(R.color.kq_666666));
        }
        // The listener captures the position from this bind. With no OnItemClickListener set, the
        // click does nothing.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mClassifyList.size();
    }

    /**
     * Looks up the separator, the name and the clickable container once for each created view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view_line;
        LinearLayout ll_item;
        TextView tv_classify_name;

        public ViewHolder(View itemView) {
            super(itemView);
            view_line = itemView.findViewById(R.id.view_line);
            tv_classify_name = itemView.findViewById(R.id.tv_classify_name);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Only stores the index and makes no notify call, so rows already on screen keep their colours
     * until they are rebound.
     */
    public void setClickPosition(int position) {
        this.mPosition = position;
    }
}
