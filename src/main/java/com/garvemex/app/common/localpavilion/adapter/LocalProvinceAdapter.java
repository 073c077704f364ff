/*
 * Shows province Data entries in a ListView through a BaseAdapter, one area name per row. getView
 * reuses convertView through a tagged ViewHolder and draws the row at mClickPosition with an arrow
 * icon, white text and red background, and all others with a different arrow, grey text and white
 * background. Callers select a row with setClickPosition and must refresh the list to redraw.
 */
package com.garvemex.app.common.localpavilion.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.localpavilion.bean.Data;

import java.util.List;

public class LocalProvinceAdapter extends BaseAdapter {
    private Activity context;
    private List<Data> mProvinceListData;
    /**
     * -1 matches no position, so no row is highlighted until setClickPosition is given a real
     * index.
     */
    private int mClickPosition = -1;


    public LocalProvinceAdapter(Activity context,
                                List<Data> mProvinceListData) {
        this.context = context;
        this.mProvinceListData = mProvinceListData;
    }

    @Override
    public int getCount() {
        return mProvinceListData.size();
    }

    @Override
    public Data getItem(int arg0) {
        return mProvinceListData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids change when the list is reordered.
        return arg0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // Views are looked up only for a newly inflated row; reused rows read them back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.local_province_item, null);
            holder.rl_item = convertView.findViewById(R.id.rl_item);
            holder.tv_city = convertView.findViewById(R.id.tv_city);
            holder.iv_icon = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Icon, text color and background are all set in both branches, because a reused row still
        // carries the styling of whatever it showed before.
        if (mClickPosition == position) {
            holder.iv_icon.setImageResource(R.drawable.arrow_r_n);
            holder.tv_city.setTextColor(context.getResources().getColor(R.color.white));
            holder.rl_item.setBackgroundResource(R.color.red);
        } else {
            holder.iv_icon.setImageResource(R.drawable.arrow_r_p);
            holder.tv_city.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.rl_item.setBackgroundResource(R.color.white);
        }

        holder.tv_city.setText(getItem(position).getAreaName());
        return convertView;
    }

    /**
     * Only stores the index; the highlight moves only after getView runs again for the affected
     * rows.
     */
    public void setClickPosition(int mClickPosition) {
        this.mClickPosition = mClickPosition;
    }

    public int getmClickPosition() {
        return mClickPosition;
    }

    class ViewHolder {
        RelativeLayout rl_item;
        TextView tv_city;
        ImageView iv_icon;
    }
}
