/*
 * Shows a shift's depots as a chain of route entries. The text color depends on each depot's
 * isCheck code, and connector images on each side are hidden at the two ends. Every row shows its
 * depot name. The view_line element is shown after every row except the last, so the chain ends
 * cleanly on the final depot.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.characteristicline.bean.LineDepotList;

import java.util.List;

public class FellowDetailRouteAdapter extends BaseAdapter {

    private List<LineDepotList> mData;
    private Context mContext;
    /**
     * getIsCheck values are compared with these codes: ISCHECK selects yellow_red text and
     * NOISCHECK selects kq_666666.
     */
    private static final String ISCHECK = "S11001";//停靠站点
    private static final String NOISCHECK = "S11002";//不停靠站点
    public FellowDetailRouteAdapter(Context mContext, List<LineDepotList> mData){
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // This is just the list size; an empty list gives zero rows.
        return mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the LineDepotList. Callers needing the depot must index
        // the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null){

            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_fellow_route, null);
            holder.mTvRoute = (TextView) convertView.findViewById(R.id.tv_fellow_route);
            // The view_line element is held as a plain View and used as the arrow between entries.
            holder.mIvArrow = convertView.findViewById(R.id.view_line);
            holder.mIvLift = (ImageView) convertView.findViewById(R.id.iv_line_lift);
            holder.mIvRight = (ImageView) convertView.findViewById(R.id.iv_line_right);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != mData){
            holder.mTvRoute.setText(mData.get(position).getDepotName());
            if (ISCHECK.equals(mData.get(position).getIsCheck())){
                holder.mTvRoute.setTextColor(mContext.getResources().getColor(R.color.yellow_red));
            }else if (NOISCHECK.equals(mData.get(position).getIsCheck())) {
                holder.mTvRoute.setTextColor(mContext.getResources().getColor(R.color.kq_666666));

            }
            // Only the first row hides the left connector. Other rows show both connectors before
            // the last-row check below.
            if (position == 0){
                holder.mIvLift.setVisibility(View.INVISIBLE);
                holder.mIvRight.setVisibility(View.VISIBLE);
            }else{
                holder.mIvLift.setVisibility(View.VISIBLE);
                holder.mIvRight.setVisibility(View.VISIBLE);
            }

            // With 3 depots, row 0 hides its left connector, row 1 shows both, and row 2 hides its
            // right connector and its arrow. A single depot hides both connectors and the arrow.
            if (position == mData.size()-1){
                holder.mIvRight.setVisibility(View.INVISIBLE);
                holder.mIvArrow.setVisibility(View.GONE);
            }else{
                holder.mIvArrow.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    class ViewHolder{
        TextView mTvRoute;
        ImageView mIvLift;
        ImageView mIvRight;
        View mIvArrow;
    }
}
