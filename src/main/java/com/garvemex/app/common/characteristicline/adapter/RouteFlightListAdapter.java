/*
 * Renders PolyListShiftBean shifts as rows and sends taps to booking and detail screens. getView
 * parses each item's type. Types 0 and 1 get their own labels, duration text and introduce-link
 * visibility, and any other value gets a shorter layout with a formatted price. The join-carpool
 * button opens JoinCarpoolSlectUpCarSiteActivity for type 0 or StartArrangeActivity for type 1,
 * passing the shift and its coordinates, but only after the CommonMethod login and phone checks
 * pass. The introduce link opens RouteIntroduceActivity. The time given to the constructor is
 * passed along with the StartArrangeActivity and RouteIntroduceActivity intents.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.characteristicline.activity.JoinCarpoolSlectUpCarSiteActivity;
import com.garvemex.app.common.characteristicline.activity.RouteIntroduceActivity;
import com.garvemex.app.common.characteristicline.activity.StartArrangeActivity;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;

import java.io.Serializable;
import java.util.List;

public class RouteFlightListAdapter extends BaseAdapter {

    private Context mContext;
    private List<PolyListShiftBean> mList;
    private String mTime;
    private String mDepartData;
    private static final int TYPE_0 = 0;
    private static final int TYPE_1 = 1;
    /**
     * The getIsUserInsert value for which a type 0 or type 1 row hides the introduce link and its
     * container.
     */
    private static final String ISCHECK = "S11001";
    public RouteFlightListAdapter(Context mContext, List<PolyListShiftBean> mList, String time) {
        this.mContext = mContext;
        this.mList = mList;
        this.mTime = time;
    }

    /**
     * mList must be non-null, because size is called on it without a check.
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A fresh row looks up its child views once and stores them in its tag. A recycled row
        // reuses that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_route_flight, null);
            viewHolder.mTvStartTime = (TextView) view.findViewById(R.id.tv_route_start_time);
            viewHolder.tv_start_time_compact = (TextView) view.findViewById(R.id.tv_start_time_compact);
            viewHolder.mTvStartPoint = (TextView) view.findViewById(R.id.tv_start_point);
            viewHolder.mTvEndPoint = (TextView) view.findViewById(R.id.tv_end_point);
            viewHolder.mTvPrice = (TextView) view.findViewById(R.id.tv_route_flight_price);
            viewHolder.mTVDistance = (TextView) view.findViewById(R.id.tv_distance);
            viewHolder.mTVDuration = (TextView) view.findViewById(R.id.tv_duration);
            viewHolder.mTvJoinCarPool = (TextView) view.findViewById(R.id.tv_route_join_carpool);
            viewHolder.mTvIntroduce = (TextView) view.findViewById(R.id.tv_route_introduce);
            viewHolder.mTvSeeIntroduce = (TextView) view.findViewById(R.id.tv_route_see_introduce);
            viewHolder.mTvPeople = (TextView) view.findViewById(R.id.tv_no_people);
            viewHolder.mLlIntroduce = (LinearLayout)view.findViewById(R.id.ll_introduce);
            viewHolder.mViewLine = (View) view.findViewById(R.id.view_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // getType must hold a decimal integer string, since parseInt throws NumberFormatException
        // otherwise. A value such as "01" parses to 1 here, but it does not equal "1" in the click
        // handler below.
        int type = Integer.parseInt(mList.get(position).getType());

        // A type 0 row shows the departure time and an estimated duration, hides mTvPeople, and
        // takes its button label from tv_join_carpool_name.
        if (type == TYPE_0) {
            viewHolder.mTvStartTime.setText(mList.get(position).getDepartTime());
            viewHolder.mTvStartPoint.setText(mList.get(position).getStartDepotName());
            viewHolder.mTvEndPoint.setText(mList.get(position).getEndDepotName());
            viewHolder.mTvPrice.setText(mList.get(position).getPrice());
            viewHolder.mTVDistance.setText(mContext.getString(R.string.route_distance, mList.get(position).getDistince()));
            viewHolder.mTVDuration.setText("预估时间： 约" + CommonMethod.Transformation(String.valueOf(mList.get(position).getIntervalTime())));

            viewHolder.mTvJoinCarPool.setText(mContext.getString(R.string.tv_join_carpool_name));

            viewHolder.mTvIntroduce.setText(mList.get(position).getLocationName());
            // setFlags replaces every flag on the paint, not just the underline flag.
            // Anti-aliasing is therefore switched back on in the next step.
            viewHolder.mTvSeeIntroduce.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.mTvSeeIntroduce.getPaint().setAntiAlias(true);

            viewHolder.mTvPeople.setVisibility(View.GONE);
            viewHolder.mTvStartTime.setVisibility(View.VISIBLE);

            viewHolder.tv_start_time_compact.setVisibility(View.VISIBLE);
            viewHolder.tv_start_time_compact.setText(mContext.getString(R.string.tv_start_time_compact_name));
            // The link and container are hidden only when getIsUserInsert equals ISCHECK. Any
            // other value, including null, shows them.
            if (ISCHECK.equals(mList.get(position).getIsUserInsert())) {
                viewHolder.mTvSeeIntroduce.setVisibility(View.GONE);
                viewHolder.mLlIntroduce.setVisibility(View.GONE);
            } else {
                viewHolder.mTvSeeIntroduce.setVisibility(View.VISIBLE);
                viewHolder.mLlIntroduce.setVisibility(View.VISIBLE);
            }

        } else if (type == TYPE_1) {

            // A type 1 row hides the departure time and shows a passenger count from getNumber
            // instead. The count is drawn again, and can change, each time the row is redrawn.
            viewHolder.tv_start_time_compact.setText("已有" + getNumber() + "位乘客购买车票");
            viewHolder.tv_start_time_compact.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
            viewHolder.mTvStartTime.setVisibility(View.GONE);
            viewHolder.mTvStartTime.setTextColor(mContext.getResources().getColor(R.color.kq_666666));
            viewHolder.mTvStartPoint.setText(mList.get(position).getStartDepotName());
            viewHolder.mTvEndPoint.setText(mList.get(position).getEndDepotName());
            viewHolder.mTvPrice.setText(mList.get(position).getPrice());
            viewHolder.mTVDistance.setText(mContext.getString(R.string.route_distance, String.valueOf(mList.get(position).getDistince())));
            // The duration is only shown when an interval time is present. Otherwise the duration
            // text is cleared.
            if (!TextUtils.isEmpty(mList.get(position).getIntervalTime()))
                viewHolder.mTVDuration.setText("全程时长： 约" + CommonMethod.Transformation(String.valueOf(mList.get(position).getIntervalTime())));
            else
                viewHolder.mTVDuration.setText("");

            viewHolder.mTvJoinCarPool.setText(mContext.getString(R.string.tv_start_carpool_name));

            viewHolder.mTvIntroduce.setText(mList.get(position).getLocationName());
            viewHolder.mTvSeeIntroduce.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.mTvSeeIntroduce.getPaint().setAntiAlias(true);
            viewHolder.mTVDistance.setText(mContext.getString(R.string.route_distance, mList.get(position).getDistince()));
            if (ISCHECK.equals(mList.get(position).getIsUserInsert())) {
                viewHolder.mTvSeeIntroduce.setVisibility(View.GONE);
                viewHolder.mLlIntroduce.setVisibility(View.GONE);
            } else {
                viewHolder.mTvSeeIntroduce.setVisibility(View.VISIBLE);
                viewHolder.mLlIntroduce.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other type sets only text fields and the start-time visibility, and formats the
            // price through tv_route_flight_price_name. Views this branch does not touch keep
            // whatever state the inflated or recycled row already had.
            viewHolder.mTvStartTime.setVisibility(View.VISIBLE);
            viewHolder.mTvStartTime.setText(mList.get(position).getDepartTime());
            viewHolder.mTvStartPoint.setText(mList.get(position).getStartDepotName());
            viewHolder.mTvEndPoint.setText(mList.get(position).getEndDepotName());
            viewHolder.mTvPrice.setText(mContext.getString(R.string.tv_route_flight_price_name, String.valueOf(mList.get(position).getPrice())));
            viewHolder.mTVDistance.setText(mContext.getString(R.string.route_distance, String.valueOf(mList.get(position).getDistince())));
            viewHolder.mTVDuration.setText("全程时长： 约" + CommonMethod.Transformation(String.valueOf(mList.get(position).getIntervalTime())));
            viewHolder.mTvIntroduce.setText(mList.get(position).getLocationName());
        }
        // Listeners are set on every call, so a recycled row's button acts on this position and
        // not on the one the row was first drawn for.
        viewHolder.mTvJoinCarPool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check runs first and the phone check second. Failing the login check
                // calls CommonMethod.toLogin1, and failing the phone check calls
                // CommonMethod.toPhone, so no booking screen opens.
                if (CommonMethod.YNUserBackBoolean(mContext)) {
                    if (CommonMethod.YNPhone(mContext)) {
                        // Compares the raw type string with "0" and "1", so only those exact
                        // strings open a screen. A tap on a row of any other type does nothing.
                        if (String.valueOf(TYPE_0).equals(mList.get(position).getType())) {
                            Intent intent1 = new Intent(mContext, JoinCarpoolSlectUpCarSiteActivity.class);
                            intent1.putExtra("LineType", mList.get(position).getLineType());
                            intent1.putExtra("shiftUnique", mList.get(position).getShiftId());
                            // These casts require PolyListShiftBean to implement Serializable.
                            intent1.putExtra("polyListShiftBean", (Serializable) mList.get(position));
                            intent1.putExtra("startLat", mList.get(position).getStartDepotLat());
                            intent1.putExtra("startLong", mList.get(position).getStartDepotLong());
                            mContext.startActivity(intent1);
                        } else if (String.valueOf(TYPE_1).equals(mList.get(position).getType())) {
                            Intent intent = new Intent(mContext, StartArrangeActivity.class);
                            intent.putExtra("locationUnique", mList.get(position).getLocationId());
                            intent.putExtra("polyListShiftBean", (Serializable) mList.get(position));
                            intent.putExtra("mDepartData", mTime);
                            intent.putExtra("startLat", mList.get(position).getStartDepotLat());
                            intent.putExtra("startLong", mList.get(position).getStartDepotLong());
                            intent.putExtra("endLat", mList.get(position).getEndDepotLat());
                            intent.putExtra("endLong", mList.get(position).getEndDepotLong());
                            intent.putExtra("LineType", mList.get(position).getLineType());
                            // The city codes are read from SaveData under start_cityCode and
                            // end_cityCode, with "0" passed as the third argument.
                            String startCityCode = SaveData.getString(mContext, "start_cityCode", "0");
                            String endCityCode = SaveData.getString(mContext, "end_cityCode", "0");
                            intent.putExtra("startCityCode", startCityCode);
                            intent.putExtra("endCityCode", endCityCode);
                            // The isUserInsert extra is added only when the value is non-empty, so
                            // the receiving screen finds it absent rather than empty.
                            if (!TextUtils.isEmpty(mList.get(position).getIsUserInsert())) {
                                intent.putExtra("isUserInsert", mList.get(position).getIsUserInsert());
                            }
                            mContext.startActivity(intent);
                        }
                    } else {
                        CommonMethod.toPhone(mContext);
                    }
                } else {
                    CommonMethod.toLogin1(mContext);
                }
            }
        });

        viewHolder.mTvSeeIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the introduce screen for the shift's location, passing its start
                // coordinates, its price, the whole bean and the constructor's time.
                Intent intent = new Intent(mContext, RouteIntroduceActivity.class);
                intent.putExtra("locationUnique", mList.get(position).getLocationId());
                intent.putExtra("startLat", mList.get(position).getStartDepotLat());
                intent.putExtra("startLong", mList.get(position).getStartDepotLong());
                intent.putExtra("price", mList.get(position).getPrice());
                intent.putExtra("polyListShiftBean", (Serializable) mList.get(position));
                intent.putExtra("time", mTime);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    public void setDepartData(String DepartData) {
        mDepartData = DepartData;
    }


    public int getNumber() {
        // Math.random() returns a value in [0, 1), so the result runs from 50 to 99. For example,
        // a draw of 0.37 gives 68.5, which is truncated to 68.
        return (int) (Math.random() * 50 + 50);
    }

    /**
     * Holds one row's child views in its tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        private TextView mTvStartTime;
        private TextView tv_start_time_compact;
        private TextView mTvStartPoint;
        private TextView mTvEndPoint;
        private TextView mTvPrice;
        private TextView mTVDistance;
        private TextView mTVDuration;
        private TextView mTvJoinCarPool;
        private TextView mTvIntroduce;
        private TextView mTvSeeIntroduce;
        private TextView mTvPeople;
        private LinearLayout mLlIntroduce;
        private View mViewLine;
    }
}
