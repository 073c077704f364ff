/*
 * Feeds a list view with carpool routes: each row shows the start and end stop names, a formatted
 * departure time, and a join button. The button checks CommonMethod.YNUserBackBoolean. When that
 * returns true, it opens JoinCarpoolSlectUpCarSiteActivity with a PolyListShiftBean built from the
 * row's FightAloneList. Otherwise it calls CommonMethod.toLogin1. The line type put into that bean
 * comes from setData, so callers should set it before rows can be clicked.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.characteristicline.activity.JoinCarpoolSlectUpCarSiteActivity;
import com.garvemex.app.common.characteristicline.bean.FightAloneList;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.help.commonUtils;

import java.util.List;

public class FellowRouteCarPoolAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing rows; the adapter keeps this reference and does not copy the list, so changes the
     * caller makes show up on the next redraw.
     */
    private List<FightAloneList> mFightAloneList;
    /**
     * Line type stamped onto every PolyListShiftBean; it stays null until setData is called.
     */
    private String mType;

    public FellowRouteCarPoolAdapter(Context context, List<FightAloneList> fightAloneList) {
        mContext = context;
        mFightAloneList = fightAloneList;
    }

    /**
     * Stores the line type read later by getPolyListShiftBean; it does not redraw the list.
     */
    public void setData(String type) {
        mType = type;
    }

    @Override
    public int getCount() {
        // Works out to the list size, and zero for an empty list; a null list throws here.
        return mFightAloneList.size() > 0 ? mFightAloneList.size() : 0;
    }

    @Override
    public FightAloneList getItem(int i) {
        return mFightAloneList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are only stable while the list order is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // Inflates and caches the three text views only for new rows; recycled rows reuse the
        // ViewHolder stored in the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_route_carpool, null);
            mHolder.mTvRouteStartPlace = (TextView) convertView.findViewById(R.id.tv_route_start_place);
            mHolder.mTvRouteStartTime = (TextView) convertView.findViewById(R.id.tv_start_place_time);
            mHolder.mTvRouteJoinCarPool = (TextView) convertView.findViewById(R.id.tv_join_carpool);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture this row's data; each bind sets a new
        // listener, replacing the one left from the recycled row.
        final FightAloneList mFightAloneListBean = mFightAloneList.get(i);
        mHolder.mTvRouteStartPlace.setText(mFightAloneListBean.getStartDepotName() + " － " + mFightAloneListBean.getEndDepotName());
        // Runs the raw departure time through two commonUtils helpers. The two formatted parts are
        // joined with a space and followed by the departure suffix.
        mHolder.mTvRouteStartTime.setText(commonUtils.getTimeToDates(commonUtils.getDateToTime11(mFightAloneListBean.getDepartTime())) + " " + commonUtils.getTimeToDatess(commonUtils.getDateToTime11(mFightAloneListBean.getDepartTime())) + " 出发");
        mHolder.mTvRouteJoinCarPool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only runs when the button is tapped, so the check reflects the state at tap
                // time, not at bind time.
                if (CommonMethod.YNUserBackBoolean(mContext)) {
                    Intent intent = new Intent(mContext, JoinCarpoolSlectUpCarSiteActivity.class);
                    // Each getPolyListShiftBean call builds a fresh bean, so the line type and
                    // start coordinates sent as separate extras match the serialized bean's
                    // fields.
                    intent.putExtra("polyListShiftBean", getPolyListShiftBean(mFightAloneListBean));
                    intent.putExtra("LineType", getPolyListShiftBean(mFightAloneListBean).getLineType());
                    intent.putExtra("startLat", getPolyListShiftBean(mFightAloneListBean).getStartDepotLat());
                    intent.putExtra("startLong", getPolyListShiftBean(mFightAloneListBean).getStartDepotLong());
                    mContext.startActivity(intent);
                } else {
                    CommonMethod.toLogin1(mContext);
                }
            }
        });
        return convertView;
    }

    /**
     * Copies the route fields of one FightAloneList into a new PolyListShiftBean for the join
     * screen, adding the adapter's current mType as the line type.
     */
    public PolyListShiftBean getPolyListShiftBean(FightAloneList mFightAloneListBean) {
        PolyListShiftBean bean = new PolyListShiftBean();
        bean.setStartDepotId(mFightAloneListBean.getStartDepotId());//线路开始站id
        bean.setStartDepotLong(mFightAloneListBean.getStartDepotLongitude());//线路开始站经度
        bean.setStartDepotLat(mFightAloneListBean.getStartDepotLatitude());//线路开始站纬度
        bean.setStartDepotName(mFightAloneListBean.getStartDepotName());//线路开始站名

        bean.setEndDepotId(mFightAloneListBean.getEndDepotId());//线路结束站ID
        bean.setEndDepotLong(mFightAloneListBean.getEndDepotLongitude());//线路结束站经度
        bean.setEndDepotLat(mFightAloneListBean.getEndDepotLatitude());//线路结束站纬度
        bean.setEndDepotName(mFightAloneListBean.getEndDepotName());//线路结束站名称

        bean.setDistince(mFightAloneListBean.getDistince());//两地距离
        bean.setPrice(mFightAloneListBean.getPrice());//线路价格
        bean.setIntervalTime(mFightAloneListBean.getIntervalTime());//跨夜标识符
        // The shift id is taken from the source's special shift id.
        bean.setShiftId(mFightAloneListBean.getSpecialShiftId());//班次ID
        bean.setDepartTime(mFightAloneListBean.getDepartTime());
        bean.setLineType(mType);
        return bean;
    }

    /**
     * Caches the row's views in the row tag so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView mTvRouteStartPlace, mTvRouteStartTime, mTvRouteJoinCarPool;
    }

}
