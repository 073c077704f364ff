/*
 * Binds one row per itinerary leg of an international booking, with a popup of full flight
 * details. Each leg's detail list holds its flight segments. getView shows the first segment in
 * the row and puts the remaining segments in a nested InternationalTransferListAdapter. Taps on
 * the row arrow or on a nested segment both call showOrderDetailPop. lineType picks the leg label,
 * and type decides whether the details arrow is visible. The popup dims the hosting
 * SelectSpaceInternationalActivity while it is open and restores full brightness when it is
 * dismissed.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.common.air.ticket.bean.InternationalSelectCabinDataBean;
import com.garvemex.app.common.air.ticket.international.SelectSpaceInternationalActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class InternationalSelectListAdapter extends BaseAdapter {
    /**
     * Indexed directly by list position in every accessor, so it must be non-null; getCount throws
     * on a null list.
     */
    private ArrayList<InternationalSelectCabinDataBean> mList1;// 首个列表数据
    private Context mContext;
    private View.OnClickListener onClickListener;
    private View.OnClickListener onIvClickListener;
    /**
     * When non-null, the details arrow in every row is hidden; it is also passed unchanged to each
     * nested transfer adapter.
     */
    private String type;
    /**
     * Replaced only by setTransferList; getView builds its own local transfer list and never reads
     * this field.
     */
    private ArrayList<InternationalFlightListDetailBean> transferList = new ArrayList<>();
    /**
     * Shared across getView calls and reassigned only when the current row has at least one
     * segment; it holds that row's first segment.
     */
    private InternationalFlightListDetailBean internationalFlight;
    /**
     * Must be non-null, because getView calls equals on it for every row.
     */
    private String lineType;//航程类型

    public InternationalSelectListAdapter(Context mContext, String lineType,ArrayList<InternationalSelectCabinDataBean> mList1) {
        this.mContext = mContext;
        this.mList1 = mList1;
        this.lineType = lineType;
    }

    /**
     * Same as the three-argument constructor, but also sets type, which hides the row's details
     * arrow.
     */
    public InternationalSelectListAdapter(Context mContext,String lineType,String type,ArrayList<InternationalSelectCabinDataBean> mList1) {
        this.mContext = mContext;
        this.mList1 = mList1;
        this.type = type;
        this.lineType = lineType;
    }

    @Override
    public int getCount() {
        return mList1.size();
    }

    @Override
    public InternationalSelectCabinDataBean getItem(int position) {
        return mList1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder caches the row's views on the first inflate, and recycled rows reuse it
        // through the view tag.
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.flight_international_select_item, null);
            // 开始时间
            holder.tv_start_time = convertView.findViewById(R.id.tv_international_starttime);
            // 到达时间
            holder.tv_end_time = convertView.findViewById(R.id.tv_international_endtime);
            // 数量
            holder.tv_ic_air_postion = convertView.findViewById(R.id.tv_ic_air_postion);
            // 日期
            holder.tv_select_date = convertView.findViewById(R.id.tv_order_select_date);
            // 星期
            holder.tv_select_week = convertView.findViewById(R.id.tv_select_week);
            //方向
            holder.tv_start_text = convertView.findViewById(R.id.tv_start_text);
            holder.tv_end_text = convertView.findViewById(R.id.tv_end_text);
            // 起飞机场
            holder.tv_airport_name = convertView.findViewById(R.id.tv_airport_startname);
            // 到达机场
            holder.tv_airport_name1 = convertView.findViewById(R.id.tv_airport_endname);
            // 飞行时间
            holder.tv_fly_time = convertView.findViewById(R.id.tv_fly_time);
            // 航空公司名
            holder.tv_air_name = convertView.findViewById(R.id.tv_air_name);
            // 航空公司编号
            holder.tv_air_code = convertView.findViewById(R.id.tv_air_code);
            // 航班类型
            holder.tv_air_type1 = convertView.findViewById(R.id.tv_air_type1);
            // 航空公司图标
            holder.iv_air_company_type = convertView.findViewById(R.id.iv_air_company_type);
            holder.iv_air_company_araar = convertView.findViewById(R.id.iv_air_company_araar);
            holder.iv_air_unfold = convertView.findViewById(R.id.iv_air_unfold);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Looked up on every bind rather than cached, because each bind gives it a new nested
        // adapter.
        final CustomListView lv_transfer_space = (CustomListView) convertView.findViewById(R.id.lv_transfer_space1);
        final InternationalSelectCabinDataBean bean = mList1.get(position);
        final ArrayList<InternationalFlightListDetailBean> detailList = mList1.get(position).getDetailList();
        // type only toggles visibility here; its value is never inspected.
        if (type!=null) {
            holder.iv_air_unfold.setVisibility(View.INVISIBLE);
        }else {
            holder.iv_air_unfold.setVisibility(View.VISIBLE);
        }
         // With a null or empty detail list this step is skipped.
         if(detailList!=null&&detailList.size()!=0){
             internationalFlight = detailList.get(0);
         }
        // 航班数量为1时设置样式
        if (detailList != null && detailList.size() == 1) {
            holder.tv_end_time.setTextSize(17);
            holder.tv_airport_name1.setTextSize(17);
        }else {
            holder.tv_end_time.setTextSize(14);
            holder.tv_airport_name1.setTextSize(14);
        }

        // For a single-line trip, the fly icon is set only when there is exactly one leg. For a
        // round trip, row 0 reads 去 and every later row 返. For any other lineType, rows are
        // numbered from one, so position 2 shows "3".
        if (lineType.equals("singleLineInternational")){
            if (mList1.size()==1){
                holder.tv_ic_air_postion.setBackgroundResource(R.drawable.ic_fly);
            }
        }else if(lineType.equals("goAndBackInternational")){
            if (position==0){
                holder.tv_ic_air_postion.setText("去");
            }else {
                holder.tv_ic_air_postion.setText("返");
            }
        }else {
            holder.tv_ic_air_postion.setText((position+1) + "");
        }
        // Any exception thrown while formatting or binding shows the network-error toast. Views
        // not yet set keep whatever a recycled row last held.
        try {
            String strDate1 = commonUtils.getDateToTime(mList1.get(position).getStartDate());
            String dataTime = commonUtils.getTimeToMMDD(strDate1);//"09月10日"
              /*选中航班时间*/
            holder.tv_select_date.setText(dataTime);
            holder.tv_select_week.setText(commonUtils.getWeek1(mList1.get(position).getStartDate()));
            //普通
            holder.tv_start_text.setText(mList1.get(position).getStartAirCity()+" — ");
            holder.tv_end_text.setText(mList1.get(position).getArrAirCity());
            // Only the first segment fills the row's times, airports, carrier, flight number,
            // model and duration.
            if (internationalFlight != null) {
                // 开始时间
                holder.tv_start_time.setText(internationalFlight.getStartTime());
                // 到达时间
                holder.tv_end_time.setText(internationalFlight.getArrTime());
                // 起飞机场
                holder.tv_airport_name.setText(internationalFlight.getStartAirPort());
                // 到达机场
                holder.tv_airport_name1.setText(internationalFlight.getArrAirPort());
                // 航空公司名
                holder.tv_air_name.setText(internationalFlight.getAirWaysName());
                // 航空公司编号
                holder.tv_air_code.setText(internationalFlight.getFlightNo());
                // An empty model clears the text but leaves the view's visibility as it was.
                if (TextUtils.isEmpty(internationalFlight.getFlightModel())) {
                    holder.tv_air_type1.setText("");
                } else {
                    // 航班类型
                    holder.tv_air_type1.setVisibility(View.VISIBLE);
                    holder.tv_air_type1.setText("机型：" + internationalFlight.getFlightModel());
                }
                holder.tv_fly_time.setText(internationalFlight.getDuration()+"");
            }
        } catch (Exception e) {
            ToastHelp.showToast(mContext.getResources().getString(R.string.net_erro1));
        }

        // 详情点击事件
        holder.iv_air_unfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the leg at tap time and always opens its first segment, so the leg needs a
                // non-empty detail list.
                showOrderDetailPop(mList1.get(position).getDetailList().get(0));
            }
        });
        if (mList1.get(position).getDetailList() != null) {
            // Repeats the null check, then also requires at least one segment before the nested
            // list is built.
            if (mList1.get(position).getDetailList()!=null&&mList1.get(position).getDetailList().size()!=0){
                ArrayList<InternationalFlightListDetailBean> detailList1 = mList1.get(position).getDetailList();
                // A fresh copy, so removing the head leaves the leg's own detail list intact.
                ArrayList<InternationalFlightListDetailBean> transferList = new ArrayList<>();
                transferList.addAll(detailList1);
                // The first segment is already shown in the row, so the nested list starts at the
                // second one.
                transferList.remove(0);
                lv_transfer_space.setAdapter(new InternationalTransferListAdapter(mContext, type, transferList, detailList1,new InternationalTransferListAdapter.delItem() {
                    @Override
                    public void item(int position1) {
                        // The nested list is offset by one. With segments [A, B, C], the nested
                        // list holds [B, C], so tapping nested index 1 opens detailList index 2,
                        // which is C.
                        showOrderDetailPop(mList1.get(position).getDetailList().get(position1 + 1));
                    }
                }));
            }
        }
        return convertView;
    }

    // 详情点击事件
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnIvClickListener(View.OnClickListener onClickListener) {
        this.onIvClickListener = onClickListener;
    }

    /**
     * 航班详情弹框
     */
    @SuppressLint("SetTextI18n")
    public void showOrderDetailPop(InternationalFlightListDetailBean bean) {
        View view = View.inflate(mContext, R.layout.pop_view_air_ticket_detail, null);
        // 经停
        RelativeLayout rl_air_pop_transit = view.findViewById(R.id.rl_air_pop_transit);
        // 餐食
        LinearLayout ll_meal_layout = view.findViewById(R.id.ll_meal_layout);
        TextView tv_air_meal = view.findViewById(R.id.tv_air_meal);
        //航空公司
        TextView tv_air_pop_airname = view.findViewById(R.id.tv_air_pop_airname);
        //航班公司信息
        TextView tv_air_pop_info = view.findViewById(R.id.tv_air_pop_info);
        //飞行多是
        TextView tv_air_date = view.findViewById(R.id.tv_air_date);
        //开始时间
        TextView tv_air_pop_startdate = view.findViewById(R.id.tv_air_pop_startdate);
        //开始班站
        TextView tv_air_pop_bz = view.findViewById(R.id.tv_air_pop_station);
        //结束时间
        TextView tv_air_pop_enddate = view.findViewById(R.id.tv_air_pop_enddate);
        TextView tv_air_pop_bz1 = view.findViewById(R.id.tv_air_pop_station2);

        //航班详情弹框经停点
        TextView tv_air_pop_station = view.findViewById(R.id.tv_air_pop_station3);

        // The layout is inflated before this check, but a null bean returns before anything is
        // shown.
        if (bean == null) return;

        // Shows the transit row only when stops exist, and then only the first stop's city and
        // time.
        if (bean.getStopCityList() != null && bean.getStopCityList().size() != 0) {
            tv_air_pop_station.setVisibility(View.VISIBLE);
            rl_air_pop_transit.setVisibility(View.VISIBLE);
            tv_air_pop_station.setText(bean.getStopCityList().get(0).getStopCity() + " "
                    + bean.getStopCityList().get(0).getStopTime());
        } else {
            tv_air_pop_station.setVisibility(View.GONE);
            rl_air_pop_transit.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getMeal())) {
            ll_meal_layout.setVisibility(View.GONE);
        } else {
            ll_meal_layout.setVisibility(View.VISIBLE);
            // The meal code is shown as text through commonUtils.rankToMeal.
            tv_air_meal.setText(commonUtils.rankToMeal(bean.getMeal()));

        }
        //时间戳转换成MM月dd日格式
        String startdate = commonUtils.getDateToTime(bean.getStartDate());
        String enddate = commonUtils.getDateToTime(bean.getArrDate());
        String dataTime = commonUtils.getTimeToMMDD(startdate);
        String dataTime1 = commonUtils.getTimeToMMDD(enddate);
        tv_air_pop_airname.setText(bean.getAirWaysName());
        if (TextUtils.isEmpty(bean.getFlightModel())) {
            // Writes an empty string back into the bean, so the info line shows blank text rather
            // than "null" and later reads of this bean also see "".
            bean.setFlightModel("");
        }
        tv_air_pop_info.setText("舱位：" + bean.getCabinName() + "  航班号：" + bean.getFlightNo()
                + "  机型：" + bean.getFlightModel());
        tv_air_pop_startdate.setText(dataTime + " " + bean.getStartTime() + " " + commonUtils.getWeek1(bean.getStartDate()));
        tv_air_pop_bz.setText(bean.getStartAirPort());
        tv_air_pop_enddate.setText(dataTime1 + " " + bean.getArrTime() + " " + commonUtils.getWeek1(bean.getArrDate()));
        tv_air_pop_bz1.setText(bean.getArrAirPort());
        tv_air_date.setText(bean.getDuration());
        // Focusable, with a background drawable set, while setOutsideTouchable is false.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(view);
        window.setOutsideTouchable(false);
        window.setFocusable(true);
        window.update();
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.popwin_anim_style1);
        // mContext must be a SelectSpaceInternationalActivity, or this cast throws. The window is
        // dimmed to 0.5 here and set back to 1.0 in the dismiss listener.
        PopupUtils.setWindow((SelectSpaceInternationalActivity) mContext, 0.5f);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtils.setWindow((SelectSpaceInternationalActivity) mContext, 1.0f);
            }
        });

    }

    /**
     * Holds the row's views so that recycled rows skip the findViewById lookups; lv_transfer_space
     * is never assigned here.
     */
    class GroupViewHolder {
        // 开始时间
        TextView tv_start_time;
        // 到达时间
        TextView tv_end_time;
        // 数量
        TextView tv_ic_air_postion;
        //日期
        TextView tv_select_date;
        // 星期
        TextView tv_select_week;
        //城市
        TextView tv_start_text;
        TextView tv_end_text;
        // 起飞机场
        TextView tv_airport_name;
        // 到达机场
        TextView tv_airport_name1;
        // 飞行时间
        TextView tv_fly_time;
        // 航空公司名
        TextView tv_air_name;
        // 航空公司编号
        TextView tv_air_code;
        // 航班类型
        TextView tv_air_type1;
        // 航空公司图标
        ImageView iv_air_company_type;
        // 箭头
        ImageView iv_air_company_araar;

        ImageView iv_air_unfold;//详情箭头

        CustomListView lv_transfer_space;
    }

    public interface delItem {
        void item(int position);
    }

    /**
     * The given list must be non-empty. Its head is always removed, and one more element is
     * removed when it is exactly one longer than the stored list; for example, stored 2 and
     * incoming 3 leaves 1. The caller's list object itself becomes the stored list.
     */
    public void setTransferList(ArrayList<InternationalFlightListDetailBean> transferList) {
        if ((transferList.size() - 1) == this.transferList.size()) {
            transferList.remove(0);
        }
        transferList.remove(0);
        this.transferList.clear();
        this.transferList = transferList;
    }
}
