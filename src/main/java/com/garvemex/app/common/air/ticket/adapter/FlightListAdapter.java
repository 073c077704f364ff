/*
 * Binds flight search results to an expandable list. Each group row is a flight from mList, and
 * every group expands to the same cabin rows from mCabinList. Group views show times, airports,
 * carrier, lowest price and a stopover mark. Child views show cabin price, remaining seats,
 * special-offer extras and a buy button whose action depends on lineType: "endorse" compares
 * prices and calls StartEndorse, "goAndBack" opens the return-flight list, and any other value,
 * including null, opens the order editor. The host must call setPosition and the data setters
 * before a buy click, because the click handlers read those fields when the click happens. The
 * context must be a BaseActivity, since every launch is cast to one for startActivityForResult.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.air.ticket.activity.AirAlterTicketDetailActivity;
import com.garvemex.app.common.air.ticket.activity.BackFlightListActivity;
import com.garvemex.app.common.air.ticket.activity.EditAirOrderActivity;
import com.garvemex.app.common.air.ticket.activity.RefundDescriptionActivity;
import com.garvemex.app.common.air.ticket.bean.AirDetailPassengerBean;
import com.garvemex.app.common.air.ticket.bean.CabinDataBean;
import com.garvemex.app.common.air.ticket.bean.FlightListDetailBean;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.untils.AirPicTicketUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 航班列表适配器：父条目为航班，子条目为舱位
 */
public class FlightListAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, load drawables and strings, and start activities; click handlers cast
     * it to BaseActivity.
     */
    private Context mContext;
    /**
     * Flights shown as group rows, kept by reference so the caller's later changes appear on the
     * next redraw.
     */
    private ArrayList<FlightListDetailBean> mList;
    /**
     * One cabin list shared by every flight group; child positions index straight into it.
     */
    private ArrayList<CabinDataBean.CabinDataBeanDetail> mCabinList;
    /**
     * Endorse details stored only by setDate and passed on unchanged as extras by StartEndorse.
     */
    private String time, start, end, flightModel, flightNo, startTime, endTime;
    // 线路类型：改签、往返等
    private String lineType;
    // 机票价格
    private String flithtTicketPrice;
    //是否含儿童
    private String isChildCarry;
    // 乘机人id
    private String psgId;
    // 订单id
    private String orderId;
    // 订单号
    private String orderNo;
    //往返始站和终站信息
    private ResultListBean startListBean, endListBean;
    //回程起飞时间
    private String mBackTime;
    //往程选择的乘客
    private List<AirDetailPassengerBean> mSelectChildList;

    /**
     * Leaves mBackTime null until setmBackTime is called, so a round-trip buy would then pass a
     * null backTime extra.
     */
    public FlightListAdapter(Context mContext, ArrayList<FlightListDetailBean> mList, ArrayList<CabinDataBean.CabinDataBeanDetail> mCabinList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mCabinList = mCabinList;
    }

    /**
     * 带回程起飞时间的构造
     *
     * @param mContext
     * @param mList
     * @param mCabinList
     * @param mBackTime
     */
    public FlightListAdapter(Context mContext, ArrayList<FlightListDetailBean> mList, ArrayList<CabinDataBean.CabinDataBeanDetail> mCabinList, String mBackTime) {
        // Same as the shorter constructor, but the return departure time is ready for the
        // round-trip buy path without a later setmBackTime call.
        this.mContext = mContext;
        this.mList = mList;
        this.mCabinList = mCabinList;
        this.mBackTime = mBackTime;
    }

    /**
     * 父条目（航班）的总数
     */
    @Override
    public int getGroupCount() {
        // Throws NullPointerException if the adapter was built with a null flight list.
        return mList.size();
    }

    /**
     * 子条目（舱位）的总数，每个航班共用同一舱位列表
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Ignores groupPosition, so expanding any flight lists the same cabins; an empty cabin
        // list gives groups that expand to nothing.
        return mCabinList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    /**
     * 获得子组件项
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only childPosition is used; the group plays no part in picking the cabin.
        return mCabinList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child's id repeats across every group.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Claims stable ids even though ids are positions, so they describe a slot rather than a
        // specific flight or cabin.
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Uses the view-holder pattern: the first inflation finds the child views once and stores
        // them in the tag, and recycled rows read them back.
        GroupViewHolder holder;
        //一个机票详情Item
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.flight_father_item, null);
            holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            holder.tv_start_station = (TextView) convertView.findViewById(R.id.tv_start_station);
            holder.tv_end_station = (TextView) convertView.findViewById(R.id.tv_end_station);
            holder.tv_air_detail = (TextView) convertView.findViewById(R.id.tv_air_detail);
            holder.tv_ticket_price = (TextView) convertView.findViewById(R.id.tv_ticket_price);
            holder.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);
            holder.tv_interval_days = (TextView) convertView.findViewById(R.id.tv_interval_days);
            //航空公司图标类型
            holder.iv_air_company_type = (ImageView) convertView.findViewById(R.id.iv_air_company_type);
            //经停图标
            holder.iv_ic_order_flight = (ImageView) convertView.findViewById(R.id.iv_ic_order_flight);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Every field is reset on each bind, so a recycled row never keeps another flight's text.
        holder.tv_start_time.setText(mList.get(groupPosition).getStartTime());
        holder.tv_end_time.setText(mList.get(groupPosition).getArrTime());
        holder.tv_start_station.setText(mList.get(groupPosition).getStartAirPort());
        holder.tv_end_station.setText(mList.get(groupPosition).getArrAirPort());
        // The day gap is computed only when both dates are present. Otherwise the label is cleared
        // so a recycled row does not show a stale gap.
        if (!TextUtils.isEmpty(mList.get(groupPosition).getStartDate()) && !TextUtils.isEmpty(mList.get(groupPosition).getArrDate())) {
            // 相隔的天数
            String startDay = commonUtils.getTimeAndDatess1(Long.parseLong(mList.get(groupPosition).getStartDate()));
            // Dates arrive as strings of epoch numbers. Both are formatted by getTimeAndDatess1
            // before calculationIntervalDays compares them, and a non-numeric date throws
            // NumberFormatException.
            String arrDay = commonUtils.getTimeAndDatess1(Long.parseLong(mList.get(groupPosition).getArrDate()));
            holder.tv_interval_days.setText(commonUtils.calculationIntervalDays(startDay, arrDay));
        } else {
            holder.tv_interval_days.setText("");
        }
        // Builds the line as name, space, flight number, " | ", model; a null part appears as the
        // text "null".
        holder.tv_air_detail.setText(mList.get(groupPosition).getAirWaysName() + " " + mList.get(groupPosition).getFlightNo() + " | " + mList.get(groupPosition).getFlightModel());
        // Shows the flight's lowest fare prefixed with the yuan sign, for example "¥680".
        holder.tv_ticket_price.setText("¥" + mList.get(groupPosition).getLowestPrice());
        //037001：经停
        if ("037001".equals(mList.get(groupPosition).getIsstopover())) {
            //经停
            holder.tv_stop.setVisibility(View.VISIBLE);
            // Any stopover code other than "037001", including null, takes the direct-flight
            // branch below.
            holder.tv_stop.setText("经停");
            holder.iv_ic_order_flight.setImageResource(R.drawable.ic_air_srop);
        } else {
            //直飞
            holder.tv_stop.setVisibility(View.INVISIBLE);
            holder.iv_ic_order_flight.setImageResource(R.drawable.ic_order_flight);
        }
        //根据航空公司的编码加载不同航空公司的logo
        AirPicTicketUtil.getAirPics(mList.get(groupPosition).getAirWaysCode(), holder.iv_air_company_type);
        //展开和收起时使用不同背景
        if (isExpanded) {
            // Expanded and collapsed groups get different backgrounds; both branches set one, so
            // recycling cannot carry over the wrong shape.
            convertView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_flight_father_bg));
        } else {
            convertView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_flight_bg));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the group row's child views so findViewById runs only when a row is first inflated.
     */
    class GroupViewHolder {
        TextView tv_start_time, tv_end_time, tv_start_station, tv_end_station, tv_air_detail, tv_ticket_price,
                tv_stop, tv_interval_days;
        ImageView iv_air_company_type, iv_ic_order_flight;
    }

    @SuppressLint("NewApi")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same view-holder reuse as the group rows, but with the flight_son_item layout.
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.flight_son_item, null);
            //价格
            holder.tv_c_price = (TextView) convertView.findViewById(R.id.tv_c_price);
            //余票
            holder.tv_remainsSeat = (TextView) convertView.findViewById(R.id.tv_remainsSeat);
            //舱位
            holder.tv_c_jingji = (TextView) convertView.findViewById(R.id.tv_c_jingji);
            //退改详情
            holder.tv_tg_describle = (TextView) convertView.findViewById(R.id.tv_tg_describle);
            //购买按钮
            holder.tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
            //特价标识
            holder.tv_special_offer = (TextView) convertView.findViewById(R.id.tv_special_offer);
            //特殊服务价格
            holder.tv_special_serveprice = (TextView) convertView.findViewById(R.id.tv_special_serveprice);
            //特殊服务描述
            holder.tv_special_servedescribe = (TextView) convertView.findViewById(R.id.tv_special_servedescribe);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Only the first cabin row shows the top divider "view". Every row shows "view1", so both
        // branches must set it when rows are recycled.
        if (childPosition == 0) {
            convertView.findViewById(R.id.view).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.view).setVisibility(View.GONE);
            convertView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
        }
        //037001:特价   037002：非特价
        if ("037001".equals(mCabinList.get(childPosition).getIsLapse())) {
            //特价
            holder.tv_special_offer.setVisibility(View.VISIBLE);
            // For a special fare the extra-service labels start visible. They are hidden again
            // below if there is no bond name.
            holder.tv_special_serveprice.setVisibility(View.VISIBLE);
            holder.tv_special_servedescribe.setVisibility(View.VISIBLE);
            holder.tv_special_offer.setText("特价");
            // Only a null bond name hides the extra-service price; an empty string still shows
            // "+¥" with the amount.
            if (mCabinList.get(childPosition).getBondName() != null) {
                //有特殊服务描述
                holder.tv_special_serveprice.setVisibility(View.VISIBLE);
                holder.tv_special_servedescribe.setVisibility(View.VISIBLE);
                holder.tv_special_serveprice.setText("+¥" + mCabinList.get(childPosition).getBondAmount());
                holder.tv_special_servedescribe.setText(mCabinList.get(childPosition).getBondName());
            } else {
                holder.tv_special_serveprice.setVisibility(View.GONE);
                holder.tv_special_servedescribe.setVisibility(View.GONE);
            }
        } else if ("037002".equals(mCabinList.get(childPosition).getIsLapse())) {
            //非特价
            holder.tv_special_offer.setVisibility(View.GONE);
            holder.tv_special_serveprice.setVisibility(View.GONE);
            holder.tv_special_servedescribe.setVisibility(View.GONE);
        }
        // When isLapse is neither code, the three special-offer labels keep whatever visibility
        // the recycled row last had.
        holder.tv_c_price.setText(mCabinList.get(childPosition).getPrice());
        // Shows a seat count only when it is below 10: "5" gives "(余5张)", while "12" or an empty
        // value gives an empty label. A non-numeric count throws NumberFormatException.
        if (!TextUtils.isEmpty(mCabinList.get(childPosition).getRemainsSeat())) {
            if (Integer.parseInt(mCabinList.get(childPosition).getRemainsSeat()) < 10) {
                holder.tv_remainsSeat.setText("(余" + mCabinList.get(childPosition).getRemainsSeat() + "张" + ")");
            } else {
                holder.tv_remainsSeat.setText("");
            }
        } else {
            holder.tv_remainsSeat.setText("");
        }
        if ("endorse".equals(lineType)) {
            // Both values are parsed as integers, so a null or decimal original price such as
            // "680.5" throws. For example, an original 900 against a cabin at 800 gets the grey
            // background.
            holder.tv_buy.setText("改签");
            //比较原机票价格和当前选择舱位的价格
            if (Integer.parseInt(flithtTicketPrice) > Integer.parseInt(mCabinList.get(childPosition).getPrice())) {
                //原票价高于所选舱位价格，不能改签
                holder.tv_buy.setBackgroundResource(R.drawable.shape_g_bg);
            } else {
                holder.tv_buy.setBackgroundResource(R.drawable.shape_c_bg);
            }
        } else {
            // Non-endorse lines always get the active background; recycled rows need this reset.
            holder.tv_buy.setBackgroundResource(R.drawable.shape_c_bg);
        }
        String cabinName = mCabinList.get(childPosition).getCabinName();
        holder.tv_c_jingji.setText(cabinName);
        // Listeners are replaced on every bind, so each click reads the cabin at this row's
        // current childPosition.
        holder.tv_tg_describle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去退改签详情页面
                CabinDataBean.CabinDataBeanDetail.noticeMap noticeM = mCabinList.get(childPosition).getNoticeM();
                // A cabin without refund and change notices only shows a toast, and no activity
                // starts.
                if (noticeM != null) {
                    Intent mIntent = new Intent(mContext, RefundDescriptionActivity.class);
                    // The notice object is passed whole under the key "noiceM";
                    // RefundDescriptionActivity must read that exact key.
                    mIntent.putExtra("noiceM", noticeM);
                    mContext.startActivity(mIntent);
                } else {
                    ToastHelp.showToast(mContext.getResources().getString(R.string.no_refund_for_withdrawal));
                }
            }
        });

        // The flight for the purchase comes from clickGroupPosition, set by setPosition, not from
        // this row's groupPosition. The host must update it whenever a flight is expanded.
        holder.tv_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Repeats the price check from binding, so a grey, too-cheap cabin shows a toast
                // instead of starting the endorse flow.
                if ("endorse".equals(lineType)) {
                    //比较原机票价格和当前选择舱位的价格
                    if (Integer.parseInt(flithtTicketPrice) > Integer.parseInt(mCabinList.get(childPosition).getPrice())) {
                        ToastHelp.showToast(mContext.getResources().getString(R.string.cant_gq));
                    } else {
                        // Passes psgId from setEndorseData; the remaining endorse extras come from
                        // fields filled by setDate.
                        StartEndorse(mList.get(clickGroupPosition).getFlightId(), mCabinList.get(childPosition).getCabinId(), mCabinList.get(childPosition).getPrice(), psgId);
                    }
                } else if ("goAndBack".equals(lineType)) {
                    //往返：跳转到回程航班列表
                    Intent intent = new Intent(mContext, BackFlightListActivity.class);
                    //出发时间
                    intent.putExtra("fromDate", mList.get(clickGroupPosition).getStartDate());
                    //起始站机场位置信息
                    intent.putExtra("startListBean", startListBean);
                    //目的站机场位置信息
                    intent.putExtra("endListBean", endListBean);
                    //回程起飞时间
                    intent.putExtra("backTime", mBackTime);
                    //往程航班到达日期
                    intent.putExtra("selectTime", mList.get(clickGroupPosition).getArrDate());
                    //往程的舱位id
                    intent.putExtra("startCabinId", mCabinList.get(childPosition).getCabinId());
                    //往程到达时间
                    intent.putExtra("searTime", mList.get(clickGroupPosition).getArrTime());
                    // The outbound flight's departure time, number, cabin price, line type and
                    // special-fare code let the return screen carry on the outbound choice.
                    intent.putExtra("startTime", mList.get(clickGroupPosition).getStartTime());
                    intent.putExtra("flightNo", mList.get(clickGroupPosition).getFlightNo());
                    intent.putExtra("price", mCabinList.get(childPosition).getPrice());
                    intent.putExtra("lineType", lineType);
                    intent.putExtra("isLapse", mCabinList.get(childPosition).getIsLapse());
                    //往程是否含儿童
                    intent.putExtra("isChildCarry", isChildCarry);
                    ((BaseActivity) mContext).startActivityForResult(intent, 905);
                } else {
                    // One-way and other line types go straight to order editing with an empty
                    // return cabin id.
                    Intent intent = new Intent(mContext, EditAirOrderActivity.class);
                    //往程行程舱位id
                    intent.putExtra("startCabinId", mCabinList.get(childPosition).getCabinId());
                    //回程行程舱位id
                    intent.putExtra("backCabinId", "");
                    //特价类型
                    intent.putExtra("isLapse", mCabinList.get(childPosition).getIsLapse());
                    ((BaseActivity) mContext).startActivityForResult(intent, 905);
                }
            }
        });
        // Only the last cabin row gets the closing background shape, so the expanded block looks
        // finished.
        if (mCabinList.size() > 0) {
            if (childPosition != mCabinList.size() - 1) {
                convertView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_flight_son_bg));
            } else {
                convertView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_flght_son_end));
            }
        }
        return convertView;
    }

    class ChildViewHolder {

        TextView tv_buy, tv_c_price, tv_c_jingji, tv_remainsSeat, tv_tg_describle, tv_special_offer,
                tv_special_serveprice, tv_special_servedescribe;

    }

    /**
     * Index into mList of the flight whose cabins are being bought; it stays 0 until setPosition
     * is called.
     */
    private int clickGroupPosition;

    /**
     * @param lineType
     */
    public void setData(String lineType, ResultListBean startListBean, ResultListBean endListBean, String goCabinId, String backCabinId) {
        // Stores only the line type and the two station beans; the two cabin id arguments are not
        // kept.
        this.lineType = lineType;
        this.startListBean = startListBean;
        this.endListBean = endListBean;
    }

    /**
     * 改签数据
     *
     * @param lineType
     */
    public void setEndorseData(String lineType, String ticketPrice, String psgId, String orderId, String orderNo) {
        // The ticket price must be an integer string, because the child views and the buy click
        // parse it whenever lineType is "endorse".
        this.lineType = lineType;
        this.flithtTicketPrice = ticketPrice;
        this.psgId = psgId;
        this.orderId = orderId;
        this.orderNo = orderNo;
    }

    /**
     * Call this with the expanded group index before a cabin's buy button can be clicked.
     */
    public void setPosition(int clickGroupPosition) {
        this.clickGroupPosition = clickGroupPosition;
    }

    /**
     * 往程选择的乘客
     *
     * @param selectChildList
     */
    public void setSelectChildList(List<AirDetailPassengerBean> selectChildList) {
        // Passed to the endorse screen as a Serializable extra, so the list supplied must be
        // serializable.
        this.mSelectChildList = selectChildList;
    }

    /**
     * 改签
     */
    public void StartEndorse(String flightsId, String cabinId, String price, String psgId) {
        // Collects the endorse details set earlier and starts AirAlterTicketDetailActivity for a
        // result. The passenger id is sent under both "flightsPsgId" and "psgId".
        Intent mIntent = new Intent(mContext, AirAlterTicketDetailActivity.class);
        mIntent.putExtra("time", time);
        mIntent.putExtra("flightsPsgId", psgId);
        mIntent.putExtra("flightsId", flightsId);
        mIntent.putExtra("cabinId", cabinId);
        mIntent.putExtra("price", price);
        mIntent.putExtra("isChildCarry",isChildCarry);
        mIntent.putExtra("psgId", psgId);
        // The cast to Serializable assumes the concrete list type is serializable; a null list is
        // sent as a null extra.
        mIntent.putExtra("selectChildList", (Serializable) mSelectChildList);
        mIntent.putExtra("start", start);
        mIntent.putExtra("orderId", orderId);
        mIntent.putExtra("orderNo", orderNo);
        mIntent.putExtra("end", end);
        mIntent.putExtra("flightModel", flightModel);
        mIntent.putExtra("flightNo", flightNo);
        mIntent.putExtra("startTime", startTime);
        mIntent.putExtra("endTime", endTime);
        ((BaseActivity) mContext).startActivityForResult(mIntent, 905);
    }

    /**
     * 改签 赋值
     */
    public void setDate(String time, String start, String end, String flightModel, String flightNo,
                        String startTime, String endTime) {
        // Plain assignments read later by StartEndorse; they must be set before a cabin is
        // endorsed.
        this.time = time;
        this.start = start;
        this.end = end;
        this.flightModel = flightModel;
        this.flightNo = flightNo;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 回程起飞时间
     *
     * @param mBackTime
     */
    public void setmBackTime(String mBackTime) {
        // Read only when a round-trip buy click launches the return-flight list.
        this.mBackTime = mBackTime;
    }

    /**
     * 含儿童状态
     *
     * @param isChildCarry
     */
    public void setIsChildCarry(String isChildCarry) {
        // Forwarded as "isChildCarry" by both the round-trip and endorse launches.
        this.isChildCarry = isChildCarry;
    }

}
