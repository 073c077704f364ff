/*
 * Shows a flat list of LeaderInfoBean rows, each with a date and the achievement prefixed by a
 * plus sign. Only the last row shows the extra image. A listener registered through
 * setIvOnClickListener is attached to that image when the last row is bound, so set it before the
 * list draws or refresh afterwards.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.enjoy.tour.chain.bean.LeaderInfoBean;

import java.util.ArrayList;

public class DepartmentPerformanceListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount and getView read it live, so its size decides which row is
     * treated as the last.
     */
    private ArrayList<LeaderInfoBean> mDataList;
    private View.OnClickListener onClickListener;

    public DepartmentPerformanceListAdapter(Context context, ArrayList<LeaderInfoBean> mConsumptionAwardList) {
        this.context = context;
        this.mDataList = mConsumptionAwardList;
    }


    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View graphview;
        // Inflate and look up views only for a new row; recycled rows get their holder back from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            graphview = View.inflate(context, R.layout.item_department_performance_list, null);
            viewHolder.tv_time = graphview.findViewById(R.id.tv_time);
            viewHolder.tv_price = graphview.findViewById(R.id.tv_price);
            viewHolder.iv_department_perform = graphview.findViewById(R.id.iv_department_perform);
            graphview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            graphview = convertView;
        }

        viewHolder.tv_time.setText(mDataList.get(position).getTeamDate());
        // The achievement text is prefixed as given, for example "120" shows as "+120"; no number
        // parsing happens.
        viewHolder.tv_price.setText("+" + mDataList.get(position).getTeamAchievement());

        // The last row is the one whose position equals size minus one; with five entries, that is
        // position 4.
        if ((mDataList.size() - 1) == position) {
            //显示
            viewHolder.iv_department_perform.setVisibility(View.VISIBLE);
            if (onClickListener != null) {
                viewHolder.iv_department_perform.setOnClickListener(onClickListener);

            }
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so every row lines up with the
            // last one.
            viewHolder.iv_department_perform.setVisibility(View.INVISIBLE);
        }


        return graphview;
    }

    /**
     * Stored only; it takes effect when the last row is next bound by getView.
     */
    public void setIvOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;

    }

    class ViewHolder {

        TextView tv_time, tv_title, tv_price;
        ImageView iv_department_perform;

    }
}
