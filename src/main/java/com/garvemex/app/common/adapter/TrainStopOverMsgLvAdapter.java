/*
 * Shows a train's stops in a list, one row per TrainStopOverMsgBean, with the station's sequence
 * number, name, arrival, departure and stay time. getView inflates a row only when no recycled
 * view is given and caches its TextViews in a ViewHolder tag. It then copies the bean's strings
 * into those views on every bind.
 */
package com.garvemex.app.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.TrainStopOverMsgBean;

import java.util.ArrayList;

/**
 * @TrainStopOverMsgLvAdapter
 * @Description: 停留信息Adapter
 */
@SuppressLint("InflateParams")
public class TrainStopOverMsgLvAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is read directly on each call, so changes to it appear once the adapter is
     * refreshed.
     */
    private ArrayList<TrainStopOverMsgBean> mStations;

    public TrainStopOverMsgLvAdapter(ArrayList<TrainStopOverMsgBean> mStations, Context context) {
        this.mStations = mStations;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mStations.size();
    }

    @Override
    public Object getItem(int i) {
        return mStations.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied; the class-level SuppressLint covers this call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_stop_over_msg, null);

            viewHolder.tv_stationNum = (TextView) convertView.findViewById(R.id.tv_stationNum); // 车站序号
            viewHolder.tv_stationName = (TextView) convertView.findViewById(R.id.tv_stationName); // 车站名称
            viewHolder.tv_arriveTime = (TextView) convertView.findViewById(R.id.tv_arriveTime); // 到达时间
            viewHolder.tv_startTime = (TextView) convertView.findViewById(R.id.tv_startTime); // 出发时间
            viewHolder.tv_stopTime = (TextView) convertView.findViewById(R.id.tv_stopTime); // 停留时间

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        /*车站序号*/
        viewHolder.tv_stationNum.setText(String.valueOf(position + 1));
        /*车站名称*/
        viewHolder.tv_stationName.setText(mStations.get(position).getStation());
        /*到达时间*/
        viewHolder.tv_arriveTime.setText(mStations.get(position).getArrivalTime());
        /*出发时间*/
        viewHolder.tv_startTime.setText(mStations.get(position).getDepartureTime());
        /*停留时间*/
        viewHolder.tv_stopTime.setText(mStations.get(position).getStayTimeSpan());

        // Every field was rewritten above, so a recycled row carries nothing over from its
        // previous station. The sequence number is position + 1 (index 0 shows 1), so it follows
        // list order rather than any value in the bean.
        return convertView;
    }

    /**
     * Caches the five TextViews of a row so rebinding skips findViewById.
     */
    private static class ViewHolder {
        TextView tv_stationNum; // 车站序号
        TextView tv_stationName; // 车站名称
        TextView tv_arriveTime; // 到达时间
        TextView tv_startTime; // 出发时间
        TextView tv_stopTime; // 停留时间
    }
}
