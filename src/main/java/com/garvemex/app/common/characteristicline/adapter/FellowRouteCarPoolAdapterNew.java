/*
 * Same carpool route list adapter as the older one, but the departure time is shown exactly as
 * stored instead of being reformatted. Each row shows its start and end stop names. Tapping join
 * either opens JoinCarpoolSlectUpCarSiteActivity with a PolyListShiftBean or hands off to
 * CommonMethod.toLogin1. The choice depends on CommonMethod.YNUserBackBoolean at tap time. The
 * line type in the bean comes from setData.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.characteristicline.activity.JoinCarpoolSlectUpCarSiteActivity;
import com.garvemex.app.common.characteristicline.bean.FightAloneList;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;

import java.util.List;

public class FellowRouteCarPoolAdapterNew extends BaseAdapter{

    private Context mContext;
    /**
     * Shared reference to the caller's list; row count and content are read from it on every bind.
     */
    private List<FightAloneList> mFightAloneList;
    /**
     * Line type copied into each built bean; null if setData was never called.
     */
    private String mType;

    public FellowRouteCarPoolAdapterNew(Context context, List<FightAloneList> fightAloneList) {
        mContext = context;
        mFightAloneList = fightAloneList;
    }

    /**
     * Only stores the type; rows already bound pick it up when clicked, because the bean is built
     * at tap time.
     */
    public void setData(String type) {
        mType = type;
    }

    @Override
    public int getCount() {
        // Equals the list size, zero for an empty list; a null list would throw.
        return mFightAloneList.size() > 0 ? mFightAloneList.size() : 0;
    }

    @Override
    public FightAloneList getItem(int i) {
        return mFightAloneList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // Views are looked up once per inflated row and then reused through the tag on recycled
        // rows.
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
        // Captured by the listener, so each row's button acts on that row's item even after the
        // row is recycled and rebound.
        final FightAloneList mFightAloneListBean = mFightAloneList.get(i);
        mHolder.mTvRouteStartPlace.setText(mFightAloneListBean.getStartDepotName() + " － " + mFightAloneListBean.getEndDepotName());
        // An empty or null departure time clears the time view.
        if (!TextUtils.isEmpty(mFightAloneListBean.getDepartTime())){
            // The stored departure string is shown as is, with the departure suffix appended.
            mHolder.mTvRouteStartTime.setText(mFightAloneListBean.getDepartTime() + " 出发");
        } else {
            mHolder.mTvRouteStartTime.setText("");
        }
        mHolder.mTvRouteJoinCarPool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // If the check returns false, nothing is launched and the login handoff runs
                // instead.
                if (CommonMethod.YNUserBackBoolean(mContext)) {
                    Intent intent = new Intent(mContext, JoinCarpoolSlectUpCarSiteActivity.class);
                    // The bean is serialized as a whole, and its line type and start coordinates
                    // are also sent as separate extras taken from freshly built copies.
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
     * Builds a PolyListShiftBean from a FightAloneList field by field. Stop ids, coordinates,
     * names, distance, price, interval time, shift id and departure time are copied, then mType is
     * set as the line type.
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
        // The shift id is read from the source's special shift id.
        bean.setShiftId(mFightAloneListBean.getSpecialShiftId());//班次ID
        bean.setDepartTime(mFightAloneListBean.getDepartTime());
        bean.setLineType(mType);
        return bean;
    }

    /**
     * Per-row view cache kept in the row's tag.
     */
    class ViewHolder {
        TextView mTvRouteStartPlace, mTvRouteStartTime, mTvRouteJoinCarPool;
    }

}
