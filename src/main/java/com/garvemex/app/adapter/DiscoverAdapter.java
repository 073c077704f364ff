/*
 * Shows carpool shifts, each row giving departure time, start and end depot, price, distance and
 * estimated duration, with a divider under every row but the last. Its join button copies the
 * row's ShiftList into a new PolyListShiftBean through setData, with type "1". It then starts
 * JoinCarpoolSlectUpCarSiteActivity with that bean plus the line type, location id and start depot
 * coordinates as extras. The shift list is shared with the caller and read by position on each
 * bind and each click.
 */
package com.garvemex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.characteristicline.activity.JoinCarpoolSlectUpCarSiteActivity;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.bean.ShiftList;

import java.util.List;

/**
 * Discover the route line adaptation
 *
 */
public class DiscoverAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShiftList> mList;
    /**
     * Holds whichever shift was bound last; the click listener reads mList by position instead, so
     * it does not depend on this field.
     */
    private ShiftList mShift;

    public DiscoverAdapter(Context mContext, List<ShiftList> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view requests no rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the shift; callers that need the ShiftList must
        // read it from mList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_discover_adapter, null);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_route_start_time);
            holder.mTVStartPlace = (TextView) convertView.findViewById(R.id.tv_start_point);
            holder.mTvEndPlace = (TextView) convertView.findViewById(R.id.tv_end_point);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_route_flight_price);
            holder.mTvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.mTvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
            holder.mTvJoinCarPool = (TextView) convertView.findViewById(R.id.tv_route_join_carpool);
            holder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider state is set on every bind because a recycled row may come from the last
        // position with its divider hidden.
        if (position == mList.size() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        if (mList != null) {
            mShift = mList.get(position);
            holder.mTvTime.setText(mShift.getDepartTime());
            holder.mTVStartPlace.setText(mShift.getStartDepotName());
            holder.mTvEndPlace.setText(mShift.getEndDepotName());
            holder.mTvPrice.setText(mShift.getPrice());
            // Distance is formatted through the route_distance string resource with the shift's
            // distince value as its argument.
            holder.mTvDistance.setText(mContext.getString(R.string.route_distance,
                    mList.get(position).getDistince()));
            // intervalTime is turned into a string and passed to CommonMethod.Transformation,
            // whose result follows a fixed label.
            holder.mTvDuration.setText("预估时间： 约" + CommonMethod.
                    Transformation(String.valueOf(mList.get(position).getIntervalTime())));
        }
        // The listener is replaced on each bind, so a recycled row opens the shift at its current
        // position.
        holder.mTvJoinCarPool.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Open the boarding stop selection to join this shift
                        PolyListShiftBean polyListShiftBean = new PolyListShiftBean();
                        // The type passed to the bean is always the string "1" in this adapter.
                        PolyListShiftBean shiftBean = setData(polyListShiftBean, mList.get(position), String.valueOf(1));
                        Intent intent = new Intent(mContext, JoinCarpoolSlectUpCarSiteActivity.class);
                        intent.putExtra("LineType", mList.get(position).getLineType());
                        intent.putExtra("polyListShiftBean", shiftBean);
                        intent.putExtra("locationUnique", mList.get(position).getLocationId());
                        intent.putExtra("LineType", mList.get(position).getLineType());
                        intent.putExtra("startLat", mList.get(position).getStartDepotLat());
                        intent.putExtra("startLong", mList.get(position).getStartDepotLong());
                        mContext.startActivity(intent);
                    }
                }
        );
        return convertView;
    }

    /**
     * Fills the bean passed in and returns that same instance; a null shift returns it with none
     * of the shift fields set.
     */
    private PolyListShiftBean setData(PolyListShiftBean polyListShiftBean, ShiftList shiftListBeen, String type) {
        if (shiftListBeen!=null){
            polyListShiftBean.setDepartTime(shiftListBeen.getDepartTime());
            polyListShiftBean.setStartDepotId(shiftListBeen.getStartDepotId());
            polyListShiftBean.setStartDepotLong(shiftListBeen.getStartDepotLong());
            polyListShiftBean.setStartDepotLat(shiftListBeen.getStartDepotLat());
            polyListShiftBean.setStartDepotName(shiftListBeen.getStartDepotName());
            polyListShiftBean.setEndDepotId(shiftListBeen.getEndDepotId());
            polyListShiftBean.setEndDepotLong(shiftListBeen.getEndDepotLong());
            polyListShiftBean.setEndDepotLat(shiftListBeen.getEndDepotLat());
            polyListShiftBean.setEndDepotName(shiftListBeen.getEndDepotName());
            polyListShiftBean.setDistince(shiftListBeen.getDistince());
            polyListShiftBean.setPrice(shiftListBeen.getPrice());
            polyListShiftBean.setIntervalTime(shiftListBeen.getIntervalTime());
            polyListShiftBean.setLocationId(shiftListBeen.getLocationId());
            polyListShiftBean.setLocationName(shiftListBeen.getLocationName());
            polyListShiftBean.setShiftId(shiftListBeen.getShiftId());
            polyListShiftBean.setType(type);
        }
        return polyListShiftBean;
    }

    class ViewHolder {
        TextView mTvTime;
        TextView mTVStartPlace;
        TextView mTvEndPlace;
        TextView mTvPrice;
        TextView mTvDistance;
        TextView mTvDuration;
        TextView mTvJoinCarPool;
        View view_line;
    }
}
