/*
 * Adapts an expandable flight list in which each group is a flight and its children are bookable
 * cabins. The same cabin list is shown under every group. The callers fill the trip state through
 * setData, and for the change flow or the arranged-return flow also through setEndorseData and
 * setBackArrange, before any button is tapped. Tapping the button either posts a ticket-change
 * request or writes the chosen cabin into the per-leg list and opens the next screen with the
 * whole trip state. A second link opens a web page with the change and refund rules for every
 * cabin's fare id.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.bean.AirInternationalTicketBean;
import com.garvemex.app.common.air.ticket.bean.BackOrderDetailBean;
import com.garvemex.app.common.air.ticket.bean.GuestListBean;
import com.garvemex.app.common.air.ticket.bean.InternationalCabinDataBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.common.air.ticket.international.BackInternationalTicketListActivity;
import com.garvemex.app.common.air.ticket.international.FifthInternationalTicketListActivity;
import com.garvemex.app.common.air.ticket.international.FourthInternationalTicketListActivity;
import com.garvemex.app.common.air.ticket.international.SecondInternationalTicketListActivity;
import com.garvemex.app.common.air.ticket.international.SelectSpaceInternationalActivity;
import com.garvemex.app.common.air.ticket.international.SixthInternationalTicketListActivity;
import com.garvemex.app.common.air.ticket.international.ThirdlyInternationalTicketListActivity;
import com.garvemex.app.h5.PlaneTicketActivity;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class InternationalFlightListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private ArrayList<InternationalFlightListDetailBean> mList;
    /**
     * Shared by all groups. Neither getChildrenCount nor getChild looks at groupPosition.
     */
    private ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> mCabinList;
    /** In the International Trip list interface, the user select flight distance from the home page */
    private ArrayList<AirInternationalTicketBean> selectTripList;
    private String isChildCarry, lineType; // Whether carrying children
    private String airSpace, backTime, adultAndChild; // For airspace, passengers
    /**
     * indexof is the 1-based number of the leg being chosen. transmitData reads selectTripList and
     * addMultilList at indexof - 1, and jumpActivity uses it to pick the next list screen.
     */
    private int clickGroupPosition, indexof;
    private String selectTime;
    private String backArrange; // Return voyage scheduling
    /**
     * Per-leg selections. transmitData writes the cabin, order type and addresses into it, and the
     * list is passed on to the next screen.
     */
    private ArrayList<InternationalFlightListDetailBean> addMultilList;
    private  ArrayList<GuestListBean> mySelectCommon;//只用于改签
    private  ArrayList<BackOrderDetailBean> mySelectAirList;//只用于改签
    public InternationalFlightListAdapter(Context context,ArrayList<InternationalFlightListDetailBean> mList,
                                          ArrayList<InternationalCabinDataBean.InternationalCabinDataBeanDetail> mCabinList) {
        this.mContext = context;
        this.mList = mList;
        this.mCabinList = mCabinList;
    }

    @Override
    public int getGroupCount() {
        // No null check here, so mList must be set before the list is shown.
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports the same child count, the size of the shared cabin list.
        return mCabinList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mCabinList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are the positions themselves, which the list treats as stable.
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.flight_international_item, null);
            holder.tv_start_time = convertView.findViewById(R.id.tv_international_starttime);
            holder.tv_end_time = convertView.findViewById(R.id.tv_international_endtime);
            holder.tv_start_station = convertView.findViewById(R.id.tv_start_station);
            holder.tv_end_station = convertView.findViewById(R.id.tv_end_station);
            holder.tv_air_detail = convertView.findViewById(R.id.tv_air_detail);
            holder.tv_ticket_price = convertView.findViewById(R.id.tv_air_name);
            holder.tv_stop = convertView.findViewById(R.id.tv_stop);
            holder.tv_interval_days = convertView.findViewById(R.id.tv_interval_days);
            holder.iv_air_company_type = convertView.findViewById(R.id.iv_air_company_type);
            holder.iv_ic_order_flight = convertView.findViewById(R.id.iv_ic_order_flight);
            holder.iv_share = convertView.findViewById(R.id.iv_share);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tv_start_time.setText(mList.get(groupPosition).getStartTime());
        holder.tv_end_time.setText(mList.get(groupPosition).getArrTime());
        holder.tv_start_station.setText(mList.get(groupPosition).getStartAirPort());
        holder.tv_end_station.setText(mList.get(groupPosition).getArrAirPort());
        // The day interval is computed only when both dates are present. Otherwise the text is
        // cleared so a recycled row does not keep the previous flight's value.
        if (TextUtils.isEmpty(mList.get(groupPosition).getStartDate()) || TextUtils.isEmpty(mList.get(groupPosition).getArrDate())) {
            holder.tv_interval_days.setText("");
        } else {
            String interval_days = commonUtils.calculationIntervalDays(mList.get(groupPosition).getStartDate(), mList.get(groupPosition).getArrDate());
            holder.tv_interval_days.setText(interval_days);
        }
        // Replaces a null or empty model with "" before concatenation; otherwise a null model
        // would print as "null" in the detail line.
        if (TextUtils.isEmpty(mList.get(groupPosition).getFlightModel())) {
            mList.get(groupPosition).setFlightModel("");
        }
        holder.tv_air_detail.setText(mList.get(groupPosition).getAirWaysName() + " " + mList.get(groupPosition).getFlightNo()
                + " | " + mList.get(groupPosition).getFlightModel());
        holder.tv_ticket_price.setText("¥" + mList.get(groupPosition).getLowestPrice());

        // "1" shows the codeshare icon and "0" hides it. Any other value leaves the icon as the
        // recycled row had it.
        if ("1".equals(mList.get(groupPosition).getCodeshare())) {
            holder.iv_share.setVisibility(View.VISIBLE);
        } else if ("0".equals(mList.get(groupPosition).getCodeshare())) {
            holder.iv_share.setVisibility(View.GONE);
        }
        String isStop = mList.get(groupPosition).getIsStop();
        String isTransfer = mList.get(groupPosition).getIsTransfer();

        // A flight counts as direct only when both flags are exactly "0". Any other value, null
        // included, shows the transfer city and the turn-arrow icon.
        if ("0".equals(isStop) && "0".equals(isTransfer)) {
            holder.tv_stop.setVisibility(View.INVISIBLE);
            holder.iv_ic_order_flight.setImageResource(R.drawable.ic_order_flight);
        } else {
            holder.tv_stop.setVisibility(View.VISIBLE);
            holder.tv_stop.setText(mList.get(groupPosition).getTransferCity());
            holder.iv_ic_order_flight.setImageResource(R.drawable.ic_air_arrow_turn);
        }
        return convertView;
    }

    @SuppressLint("NewApi")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.flight_internation_son_item, null);
            holder.tv_c_price = convertView.findViewById(R.id.tv_c_price);
            holder.tv_remainsSeat = convertView.findViewById(R.id.tv_remainsSeat);
            holder.tv_c_jingji = convertView.findViewById(R.id.tv_c_jingji);
            holder.tv_tg_describle = convertView.findViewById(R.id.tv_tg_describle);
            holder.tv_buy = convertView.findViewById(R.id.tv_buy);
            holder.tv_special_offer = convertView.findViewById(R.id.tv_special_offer);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Only the first cabin under a flight shows the top divider. The second divider is visible
        // on every child.
        if (childPosition == 0) {
            convertView.findViewById(R.id.view).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.view).setVisibility(View.GONE);
            convertView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
        }


        // In the change flow the button reads "改签" (change); in every other flow it reads "预定"
        // (book). The same check in the click handler decides what the tap does.
        if("endorse".equals(lineType)){
            holder.tv_buy.setText("改签");
        }else{
            holder.tv_buy.setText("预定");
        }
        if (mCabinList.size() > 0) {
            holder.tv_c_price.setText(mCabinList.get(childPosition).getPrice());
            holder.tv_c_jingji.setText(mCabinList.get(childPosition).getCabinName());
        }
        // Remaining seats are only shown when fewer than 10 are left
        if (!TextUtils.isEmpty(mCabinList.get(childPosition).getSeats())) {
            // A non-empty seat value must be a decimal integer. For example, "7" shows "(余7张)" and
            // "12" shows nothing.
            if(Integer.parseInt(mCabinList.get(childPosition).getSeats())<10){
                holder.tv_remainsSeat.setText("(余" + mCabinList.get(childPosition).getSeats() + "张)");
            }else{
                holder.tv_remainsSeat.setText("");
            }
        } else {
            holder.tv_remainsSeat.setText("");
        }
        // The rules link does not depend on the tapped row. It always sends the fare ids of all
        // cabins together with the token saved under "token".
        holder.tv_tg_describle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Joins all fare ids with commas and no trailing separator. For example, ids 11,
                // 12 and 13 become "11,12,13".
                StringBuffer stringBuffer = new StringBuffer();
                String token = SaveData.getString(mContext, "token", "");
                for (int i = 0; i < mCabinList.size(); i++) {
                    if (i == 0) {
                        stringBuffer.append(mCabinList.get(i).getFareId());
                    } else {
                        stringBuffer.append("," + mCabinList.get(i).getFareId());
                    }
                }
                Intent intent = new Intent(mContext, PlaneTicketActivity.class);
                intent.putExtra("title", "退改签说明");
                intent.putExtra("URL", "https://www.ticket-host.example/html5/app/tuigaiEexplanation.html?token=" + token
                        + "&fareIds=" + stringBuffer.toString());
                mContext.startActivity(intent);
            }
        });
        // The listener is attached again on each bind so the captured groupPosition and
        // childPosition match the row now shown in a recycled view.
        holder.tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("endorse".equals(lineType)){
                    confirmChange(mList.get(groupPosition).getSegmentId(),
                            mCabinList.get(childPosition).getFareId());
                }else{
                    jumpActivity(mCabinList.get(childPosition));
                }
            }
        });

        // The last cabin gets the closing background shape and every other cabin gets the middle
        // shape.
        if (mCabinList.size() > 0) {
            if (childPosition != (mCabinList.size() - 1)) {
                convertView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_flight_son_bg));
            } else {
                convertView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_flght_son_end));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable; interaction goes only through the buttons inside the row.
        return false;
    }

    public void setPosition(int clickGroupPosition) {
        this.clickGroupPosition = clickGroupPosition;
    }

    /**
     * For a round trip, the backArrange flag picks between cabin selection and the return flight
     * list. For other trips, while legs remain (size > indexof) it opens the list for the next
     * leg, otherwise it opens cabin selection. For example, with three legs, indexof 2 opens the
     * third list and indexof 3 opens cabin selection.
     */
    private void jumpActivity(InternationalCabinDataBean.InternationalCabinDataBeanDetail cabinDataBeanDetail) {
        if ("goAndBackInternational".equals(lineType)) {
            Intent intent;
            if (!TextUtils.isEmpty(backArrange) && "backArrange".equals(backArrange)) {
                intent = new Intent(mContext, SelectSpaceInternationalActivity.class);

            } else {
                intent = new Intent(mContext, BackInternationalTicketListActivity.class);
            }
            transmitData(intent, cabinDataBeanDetail);
        } else {
            if (selectTripList.size() > indexof) {
                if (indexof == 2) {
                    transmitData(new Intent(mContext, ThirdlyInternationalTicketListActivity.class), cabinDataBeanDetail);
                } else if (indexof == 3) {
                    transmitData(new Intent(mContext, FourthInternationalTicketListActivity.class), cabinDataBeanDetail);
                } else if (indexof == 4) {
                    transmitData(new Intent(mContext, FifthInternationalTicketListActivity.class), cabinDataBeanDetail);
                } else if (indexof == 5) {
                    transmitData(new Intent(mContext, SixthInternationalTicketListActivity.class), cabinDataBeanDetail);
                } else if (indexof == 1) {
                    transmitData(new Intent(mContext, SecondInternationalTicketListActivity.class), cabinDataBeanDetail);
                }
            } else {
                transmitData(new Intent(mContext, SelectSpaceInternationalActivity.class), cabinDataBeanDetail);
            }
        }
    }

    /**
     * Sends each selected guest and each selected pre-change flight as indexed form fields, e.g.
     * guestList[0].orderGuestId, guestList[1].orderGuestId. setEndorseData must be called first,
     * and mContext must be a BaseActivity because the post goes through it.
     */
    private void confirmChange(String segmentId,String fareId) {
        RequestParams params = new RequestParams("https://www.ticket-host.example/airticketapi/api/airTicketChange/v1/confirmChange");
        for(int i = 0;i<mySelectCommon.size();i++){
            params.addBodyParameter("guestList["+i+"].orderGuestId", mySelectCommon.get(i).getOrderGuestId());
        }
        for(int i = 0;i<mySelectAirList.size();i++){
            params.addBodyParameter("changeBeforeList["+i+"].orderFlightId", mySelectAirList.get(i).getOrderDetailId());
        }
        params.addBodyParameter("segmentId",segmentId);
        params.addBodyParameter("fareId",fareId);
        ((BaseActivity) mContext).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The success prompt appears only when the result is not "000000" and
                // CommonMethod.analysisJSON1 returns non-null; otherwise nothing is shown.
                if (!"000000".equals(result)) {
                    if (CommonMethod.analysisJSON1(result) != null) {
                        PopupUtils.promptEndorseHint(mContext,"您已成功提交改签申请，请您耐心等待");
                    }
                }
            }
        });
    }
    /**
     * Every round-trip path first passes backTime as selectTime and gives the last list entry the
     * reversed addresses of leg indexof - 1, from its end depot back to its start depot. The
     * branches below then store the cabin and addresses according to the trip type, and the full
     * state is sent to the target screen.
     */
    private void transmitData(Intent intent, InternationalCabinDataBean.InternationalCabinDataBeanDetail cabinDataBeanDetail) {
        Bundle bundle = new Bundle();
        /** 出发时间 */
        if ("goAndBackInternational".equals(lineType)) {
            intent.putExtra("selectTime", backTime);
            /** Trip name and address */
            addMultilList.get(addMultilList.size() - 1).setStartAddress(
                    selectTripList.get(indexof - 1).getEndListBean().getDepotName());
            addMultilList.get(addMultilList.size() - 1).setEndAddress(
                    selectTripList.get(indexof - 1).getStartListBean().getDepotName());
        } else {
            intent.putExtra("selectTime", selectTime);
        }
        if ("goAndBackInternational".equals(lineType)) {
            // Arranged return: the cabin and order type go on the last entry, and the reversed
            // addresses are written again.
            if (!TextUtils.isEmpty(backArrange) && "backArrange".equals(backArrange)) {
                /** Set international backtickets arranged single order type */
                addMultilList.get(addMultilList.size() - 1).setOrderType("A08003");
                /** Set international backtickets schedule data */
                addMultilList.get(addMultilList.size() - 1).setCabin(cabinDataBeanDetail);
                /** Trip name and address */
                addMultilList.get(addMultilList.size() - 1).setStartAddress(
                        selectTripList.get(indexof - 1).getEndListBean().getDepotName());
                addMultilList.get(addMultilList.size() - 1).setEndAddress(
                        selectTripList.get(indexof - 1).getStartListBean().getDepotName());
            } else {
                /** Set international return flight list order single type */
                addMultilList.get(indexof - 1).setOrderType("A08002");
                /** Set international returned flight list order data */
                addMultilList.get(indexof - 1).setCabin(cabinDataBeanDetail);
                /** Trip name and address */
                addMultilList.get(addMultilList.size() - 1).setStartAddress(
                        selectTripList.get(indexof - 1).getStartListBean().getDepotName());
                addMultilList.get(addMultilList.size() - 1).setEndAddress(
                        selectTripList.get(indexof - 1).getEndListBean().getDepotName());
            }
        } else if ("internationalMultiPath".equals(lineType)) {
            /** Set international multiflight single order type */
            addMultilList.get(indexof - 1).setOrderType("A08004");
            /** Set international multilsight order data */
            addMultilList.get(indexof - 1).setCabin(cabinDataBeanDetail);
            /** Trip name and address */
            addMultilList.get(addMultilList.size() - 1).setStartAddress(
                    selectTripList.get(indexof - 1).getStartListBean().getDepotName());
            addMultilList.get(addMultilList.size() - 1).setEndAddress(
                    selectTripList.get(indexof - 1).getEndListBean().getDepotName());
        }
        // Both lists travel as Serializable extras, so the receiving screen gets its own
        // deserialized copy, not this adapter's lists.
        bundle.putSerializable("selectTripList", selectTripList);
        bundle.putSerializable("multilList", addMultilList);
        intent.putExtra("isChildCarry", isChildCarry);
        intent.putExtra("lineType", lineType);
        intent.putExtra("airSpace", airSpace);
        intent.putExtra("backTime", backTime);
        intent.putExtra("adultAndChild", adultAndChild);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Must be called before any booking tap, because jumpActivity and transmitData read every one
     * of these fields.
     */
    public void setData(ArrayList<AirInternationalTicketBean> selectTripList,
                        ArrayList<InternationalFlightListDetailBean> addMultilList,
                        String isChildCarry, String lineType, String airSpace,
                        int clickGroupPosition, int indexof, String selectTime,
                        String backTime, String adultAndChild) {
        this.selectTripList = selectTripList;
        this.addMultilList = addMultilList;
        this.isChildCarry = isChildCarry;
        this.lineType = lineType;
        this.airSpace = airSpace;
        this.clickGroupPosition = clickGroupPosition;
        this.indexof = indexof;
        this.selectTime = selectTime;
        this.backTime = backTime;
        this.adultAndChild = adultAndChild;
    }
 /**
  * Holds the group row's views in its tag so recycled rows are refilled without new lookups.
  */
 class GroupViewHolder {
        TextView tv_start_time, tv_end_time, tv_start_station, tv_end_station, tv_air_detail,
                tv_ticket_price, tv_stop, tv_interval_days;
        ImageView iv_air_company_type, iv_ic_order_flight, iv_share;
    }

    /**
     * Holds the cabin row's views in its tag so recycled rows are refilled without new lookups.
     */
    class ChildViewHolder {
        TextView tv_c_price, tv_c_jingji, tv_tg_describle, tv_buy, tv_remainsSeat, tv_special_offer;
    }

    /**
     * Set the return voyage scheduling flag
     *
     * @param backArrange
     */
    public void setBackArrange(String backArrange) {
        // jumpActivity and transmitData take the arranged-return path only when this is exactly
        // "backArrange".
        this.backArrange = backArrange;
    }

    /**
     * Supplies the guests and flights that confirmChange sends. It must be set before a change is
     * confirmed.
     */
    public void setEndorseData(ArrayList<GuestListBean> mySelectCommon, ArrayList<BackOrderDetailBean> mySelectAirList) {
        this.mySelectCommon = mySelectCommon;
        this.mySelectAirList = mySelectAirList;
    }

}
