/*
 * Fills one list row per passenger of an air-ticket order: a masked name, passenger type,
 * membership badge, ticket and policy numbers, a summed price with its breakdown, and a status
 * label whose code decides which refund or change sections show. The adapter holds the caller's
 * passenger list and a few order-level values (order id, order number, departure cutoff,
 * change-order flag) that the hosting screen sets through setters before rows are drawn or tapped.
 * Each getView call resets the recycled row, computes that passenger's values and binds click
 * handlers for that position. The refund and change buttons post a request and, on the success
 * code, open the next screen with the chosen passenger.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.air.ticket.activity.AirNewOrderDetailActivity;
import com.garvemex.app.common.air.ticket.activity.AirSafeDetailActivity;
import com.garvemex.app.common.air.ticket.activity.FlightListActivity;
import com.garvemex.app.common.air.ticket.activity.RedundDetailsActivity;
import com.garvemex.app.common.air.ticket.bean.AirChangTicketBean;
import com.garvemex.app.common.air.ticket.bean.AirDetailPassengerBean;
import com.garvemex.app.common.air.ticket.bean.RedunBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 国内机票 改签/退票订单详情 乘机人列表
 */

public class AirOrderDetailPassengerAdapter extends BaseAdapter {

    /**
     * Response code for which the server's msg is only toasted; both request callbacks check it
     * before the "000000" success code.
     */
    private static final String CODE = "700027";
    private Context context;
    private List<AirDetailPassengerBean> passengerList;
    private String orderId;//订单id
    private String endTime;//需要判断 当前时间 > 航班起飞时间
    private String isChangeOrder;//是否为 改签单
    private String orderNo;
    /**
     * Reused by the refund flow: cleared and refilled with the one tapped passenger just before it
     * is passed to the refund screen.
     */
    private List<AirDetailPassengerBean> mList = new ArrayList<>();
    private List<AirDetailPassengerBean> childPassengerList = new ArrayList<>();
    private String orderStateCode;//机票订单状态

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show up
     * after the adapter is notified.
     */
    public AirOrderDetailPassengerAdapter(Context context, List<AirDetailPassengerBean> passengerList) {
        super();
        this.context = context;
        this.passengerList = passengerList;
    }

    @Override
    public int getCount() {
        // Row count follows the shared list, so the list must not be null when the list view first
        // asks for it.
        return passengerList.size();
    }

    @Override
    public Object getItem(int position) {
        return passengerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("StringFormatMatches")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // First use of a row inflates the layout and caches its child views in a Holder stored as
        // the tag, so later reuse skips the findViewById lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_airorder_detai_paasenger, null);
            //乘机人姓名
            holder.tv_passenger_name = (TextView) convertView.findViewById(R.id.tv_passenger_name);
            //(成人/儿童/婴儿)
            holder.tv_item_type = (TextView) convertView.findViewById(R.id.tv_item_type);
            //身份证号
            holder.tv_passenger_id = (TextView) convertView.findViewById(R.id.tv_passenger_id);
            //舱位类型
            holder.tv_cabin_type = (TextView) convertView.findViewById(R.id.tv_cabin_type);
            //订单价格
            holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            //机建+燃油
            holder.tv_fuel_and_aircons_fee = (TextView) convertView.findViewById(R.id.tv_fuel_and_aircons_fee);
            //退票状态
            holder.tv_ticket_state = (TextView) convertView.findViewById(R.id.tv_ticket_state);
            //手续费
            holder.tv_back_ticket_fee = (TextView) convertView.findViewById(R.id.tv_back_ticket_fee);
            //应退金额
            holder.tv_back_money = (TextView) convertView.findViewById(R.id.tv_back_money);
            holder.tv_ins_detail = (TextView) convertView.findViewById(R.id.tv_ins_detail);
            //票号
            holder.tv_ticket_number = (TextView) convertView.findViewById(R.id.tv_ticket_number);
            holder.tv_insurance_number = (TextView) convertView.findViewById(R.id.tv_insurance_number);//保单号
            holder.tv_insurance_copy = (TextView) convertView.findViewById(R.id.tv_insurance_copy);//保单复制
            holder.tv_insurance_status = (TextView) convertView.findViewById(R.id.tv_insurance_status);//保险状态
            //改签价格
            holder.tv_alter_ticket_price = (TextView) convertView.findViewById(R.id.tv_alter_ticket_price);
            //部分改签+申请退票
            holder.ll_back_and_alter = (LinearLayout) convertView.findViewById(R.id.ll_back_and_alter);
            //部分改签/申请退票 手续费和应退金额
            holder.ll_back_ticket_part = (LinearLayout) convertView.findViewById(R.id.ll_back_ticket_part);
            //改签费用
            holder.ll_alter_ticket_price = (LinearLayout) convertView.findViewById(R.id.ll_alter_ticket_price);
            //申请退票
            holder.btn_back_ticket = (Button) convertView.findViewById(R.id.btn_back_ticket);
            //部分改签
            holder.btn_alter_ticket = (Button) convertView.findViewById(R.id.btn_alter_ticket);
            //改签费用提示
            holder.tv_alter_ticket_price_hint = (TextView) convertView.findViewById(R.id.tv_alter_ticket_price_hint);
            holder.img_member = (ImageView) convertView.findViewById(R.id.img_member);
            holder.rl_airdetail_price = (RelativeLayout) convertView.findViewById(R.id.rl_airdetail_price);
            holder.rl_insurance_layout = (RelativeLayout) convertView.findViewById(R.id.rl_insurance_layout);
            // Storing the Holder as the tag is what lets the else branch recover the cached views
            // from a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //乘机人姓名
        String psgName = passengerList.get(position).getPsgName();
        // A null or empty name leaves the name view as it was.
        if (!TextUtils.isEmpty(psgName)) {
            if (!psgName.contains(",")) //判断有没有‘,’
            {
                // With no comma, only the first character is replaced, e.g. "ZHANGSAN" becomes
                // "*HANGSAN"; a one-character name becomes just "*".
                psgName = "*" + psgName.substring(1, psgName.length());
                holder.tv_passenger_name.setText(psgName);
            } else {  // 姓名中含有‘,’

                // 对逗号后面的姓  暗码处理
                String psgName1 = psgName;
                // Takes the single character right after the first comma and replaces every
                // occurrence of it in the whole name with "*", e.g. "ZHANG,SAN" gives "ZHANG,*AN".
                psgName1 = psgName.replaceAll(
                        psgName.substring(psgName.indexOf(",") + 1,
                                psgName.indexOf(",") + 2), "*");

                String psgName2 = psgName1;
                // Each comma becomes two spaces, so "ZHANG,*AN" becomes "ZHANG  *AN".
                psgName2 = psgName2.replaceAll(",", "  ");

                // Every occurrence of the first character is replaced too, so "ZHANG  *AN" ends as
                // "*HANG  *AN".
                String name = psgName2.replace(psgName2.substring(0, 1), "*");
                holder.tv_passenger_name.setText(name);
            }
        }

        //成人、儿童、婴儿
        if ("222003".equals(passengerList.get(position).getGuestType())) {
            holder.tv_item_type.setVisibility(View.VISIBLE);
            holder.tv_item_type.setText("(儿童)");
        } else if ("222004".equals(passengerList.get(position).getGuestType())) {
            holder.tv_item_type.setVisibility(View.VISIBLE);
            holder.tv_item_type.setText("(婴儿)");
        } else {
            holder.tv_item_type.setText("(成人)");
        }

        //权益图标
        if (!TextUtils.isEmpty(passengerList.get(position).getVipType())) {
            holder.img_member.setVisibility(View.VISIBLE);
            String vipTyep = passengerList.get(position).getVipType();
            if (vipTyep.equals("C01001")) {//普通会员
                holder.img_member.setVisibility(View.GONE);
            } else if (vipTyep.equals("C01002")) {//金卡
                holder.img_member.setImageResource(R.drawable.img_gold_label);
            } else if (vipTyep.equals("C01003")) {//白金
                holder.img_member.setImageResource(R.drawable.img_platinumgold_label);
            } else if (vipTyep.equals("C01004")) {//钻石
                holder.img_member.setImageResource(R.drawable.img_diamond_label);
            } else if (vipTyep.equals("C01005")) {//黑钻
                holder.img_member.setImageResource(R.drawable.img_blackdiamond_label);
            } else if (vipTyep.equals("C01006")) {//青铜委员
                holder.img_member.setImageResource(R.drawable.img_qingtong_vip);
            } else if (vipTyep.equals("C01007")) {//白银委员
                holder.img_member.setImageResource(R.drawable.img_baiying_vip);
            }
        } else {
            holder.img_member.setVisibility(View.GONE);
        }

        //票号
        String ticketNo = passengerList.get(position).getTicketNo();
        // The ticket number line is shown only when the passenger has one, otherwise it is
        // collapsed.
        if (!TextUtils.isEmpty(ticketNo)) {
            holder.tv_ticket_number.setVisibility(View.VISIBLE);
            holder.tv_ticket_number.setText("票号：" + ticketNo);
        } else {
            holder.tv_ticket_number.setVisibility(View.GONE);
        }

        //身份证号
        holder.tv_passenger_id.setText(commonUtils.getPidHideNew(passengerList.get(position).getPsgCertCode(),
                passengerList.get(position).getGuestIdType()));
        //舱位类型
        holder.tv_cabin_type.setText(passengerList.get(position).getCabinType());
        //机票价格
        String bildFee = passengerList.get(position).getBildFee();//机建
        String oilFee = passengerList.get(position).getOilFee();//燃油
        String serverFee = String.valueOf(passengerList.get(position).getServerFee());//服务费
        String insPrice = String.valueOf(passengerList.get(position).getInsPrice());//保险
        String price = passengerList.get(position).getPrice();//票面价
        String bondAmount = passengerList.get(position).getBondAmount();
        // Empty build fee, oil fee and bond amount default to "0" before any parsing, so the sum
        // and the breakdown below can use them.
        if (TextUtils.isEmpty(bildFee)) {
            bildFee = "0";
        }
        if (TextUtils.isEmpty(oilFee)) {
            oilFee = "0";
        }
        if (TextUtils.isEmpty(bondAmount)) {
            bondAmount = "0";
        }
        // A missing build fee, oil fee or bond counts as 0; any other null or non-numeric amount
        // makes the BigDecimal constructor throw and the row cannot be drawn.
        BigDecimal b1 = new BigDecimal(price); //票面价格
        BigDecimal b2 = new BigDecimal(bildFee); //机建费用
        BigDecimal b3 = new BigDecimal(oilFee); //燃油费用
        BigDecimal b4 = new BigDecimal(serverFee);
        BigDecimal b5 = new BigDecimal(insPrice);
        BigDecimal b6 = new BigDecimal(bondAmount);
        // Total is the exact decimal sum of all six amounts, e.g. fare 500 + build 50 + oil 0 +
        // service 10 + insurance 30 + bond 0 = 590, shown as "¥590".
        BigDecimal b7 = b1.add(b2).add(b3).add(b4).add(b5).add(b6);
        holder.tv_order_price.setText("¥" + b7.toString());

        AirDetailPassengerBean.Ins ins = null;
        if (passengerList.get(position).getInsList() != null && passengerList.get(position).getInsList().size() > 0) {
            ins = passengerList.get(position).getInsList().get(0);
        }
        if (TextUtils.isEmpty(insPrice)) {
            insPrice = "0";
        }

        String jianPriceStr = "";
        String rulPricestr = "";
        String fwfPriceStr = "";
        String insPricestr = "";
        String zxfPriceStr = "";
        // Each part of the breakdown appears only when its amount is above zero, so the example
        // above yields "+机建¥50", "+服务费¥10" and "+保险¥30" and leaves out oil and bond.
        if (Double.parseDouble(bildFee) > 0) {
            jianPriceStr = "+机建¥" + bildFee;
        }
        if (Double.parseDouble(oilFee) > 0) {
            rulPricestr = "+燃油¥" + oilFee;
        }
        if (Double.parseDouble(serverFee) > 0) {
            fwfPriceStr = "+服务费¥" + serverFee;

        }
        if (Double.parseDouble(insPrice) > 0) {
            insPricestr = "+保险¥" + insPrice;
        }
        if (Double.parseDouble(bondAmount) > 0) {
            // The bond part uses the label that comes with the passenger data rather than a fixed
            // word.
            zxfPriceStr = "+" + passengerList.get(position).getBondAmountName() + "¥" + bondAmount;
        }
        //保单号
        if (!TextUtils.isEmpty(passengerList.get(position).getInsureCntrno())) {
            holder.tv_insurance_number.setText(passengerList.get(position).getInsureCntrno());
            holder.rl_insurance_layout.setVisibility(View.VISIBLE);
        } else {
            holder.rl_insurance_layout.setVisibility(View.GONE);
        }

        holder.tv_fuel_and_aircons_fee.setText(" " + String.format(
                context.getString(R.string.air_fuel_and_cons_fee, price, jianPriceStr, rulPricestr, fwfPriceStr, insPricestr)));

        //机建 + 燃油 + 服务费 + 保险 + 附加费用(票价信息)
        holder.tv_fuel_and_aircons_fee.setText(" (票价¥" + price + jianPriceStr + rulPricestr + fwfPriceStr + insPricestr + zxfPriceStr + ")");

        //改签费用
        if (!TextUtils.isEmpty(passengerList.get(position).getAgioAmount())) {
            holder.tv_alter_ticket_price.setText("¥" + passengerList.get(position).getAgioAmount());
            holder.tv_alter_ticket_price_hint.setVisibility(View.VISIBLE);
        }

        //订单状态
        String stateCode = passengerList.get(position).getStateCode();

        //保险信息
        String insureStatus = passengerList.get(position).getInsureComStatus() == null ? "" : passengerList.get(position).getInsureComStatus();

        // Hides the state sections and restores default colours before the status branch, so a
        // recycled row from a greyed-out or refunded passenger does not carry that look over.
        holder.ll_back_ticket_part.setVisibility(View.GONE);
        holder.ll_alter_ticket_price.setVisibility(View.GONE);
        holder.ll_back_and_alter.setVisibility(View.GONE);
        //订单状态颜色
        holder.tv_ticket_state.setTextColor(context.getResources().getColor(R.color.kq_999999));
        holder.tv_passenger_name.setTextColor(context.getResources().getColor(R.color.kq_333333));
        holder.tv_item_type.setTextColor(context.getResources().getColor(R.color.kq_333333));
        holder.tv_passenger_id.setTextColor(context.getResources().getColor(R.color.kq_333333));
        holder.tv_cabin_type.setTextColor(context.getResources().getColor(R.color.kq_333333));
        holder.tv_order_price.setTextColor(context.getResources().getColor(R.color.kq_333333));
        holder.tv_ticket_number.setTextColor(context.getResources().getColor(R.color.kq_333333));
        holder.tv_insurance_number.setTextColor(context.getResources().getColor(R.color.kq_333333));
        holder.tv_insurance_copy.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
        holder.tv_insurance_status.setTextColor(context.getResources().getColor(R.color.kq_333333));

        try {
            // The overtime flag is recomputed from the shared departure cutoff each time the row
            // is drawn, and both button handlers read it; if the check throws, the flag keeps its
            // earlier value.
            passengerList.get(position).setOvertime(CommonMethod.IsToday2(endTime, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //保险状态
        switch (insureStatus) {
            // Insurance status codes 2, 4, 5 and 9 map to fixed labels; any other code clears the
            // text.
            case "2":
                holder.tv_insurance_status.setText("已投保");
                break;
            case "4":
                holder.tv_insurance_status.setText("已退保");
                break;
            case "5":
                holder.tv_insurance_status.setText("投保失败");
                break;
            case "9":
                holder.tv_insurance_status.setText("已取消");
                break;
            default:
                holder.tv_insurance_status.setText("");
                break;
        }

        // Status chain: F02004 shows the refund and change buttons, F02006 turns the label orange,
        // F02007 shows the refund fee and amount, F02009 shows the change fee section, and F02010
        // greys out the whole row.
        if ("F02001".equals(stateCode)) { //待付款
            holder.tv_ticket_state.setText(context.getResources().getString(R.string.train_dfk));
        } else if ("F02002".equals(stateCode)) { //已取消
            holder.tv_ticket_state.setText(context.getResources().getString(R.string.Has_been_cancelled));
        } else if ("F02003".equals(stateCode)) {
            holder.tv_ticket_state.setText(context.getResources().getString(R.string.dcp));
        } else if ("F02004".equals(stateCode)) { //已出票
            holder.tv_ticket_state.setText(context.getResources().getString(R.string.air_ticket_out));
            holder.ll_back_and_alter.setVisibility(View.VISIBLE);
        } else if ("F02005".equals(stateCode)) { //出票失败
            holder.tv_ticket_state.setText(context.getResources().getString(R.string.air_ticket_fail));
        } else if ("F02006".equals(stateCode)) { //申请退票
            holder.tv_ticket_state.setText(context.getResources().getString(R.string.air_back_ticket_ask));
            holder.tv_ticket_state.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
        } else if ("F02007".equals(stateCode)) { //退票完成
            holder.tv_ticket_state.setText(context.getResources().getString(R.string.train_ytp));
            holder.ll_back_ticket_part.setVisibility(View.VISIBLE);
            // Fee and amount are inserted as HTML so the value part can be coloured orange next to
            // the string resource label.
            if (!TextUtils.isEmpty(String.valueOf(passengerList.get(position).getReturnFee())))
                holder.tv_back_ticket_fee.setText(Html.fromHtml(context.getString(R.string.air_back_ticket_fee) + "<font color='#ff9600'> ¥" + passengerList.get(position).getReturnFee()));
            if (!TextUtils.isEmpty(String.valueOf(passengerList.get(position).getReturnAmount())))
                holder.tv_back_money.setText(Html.fromHtml(context.getString(R.string.air_back_ticket_amount) + "<font color='#ff9600'> ¥" + passengerList.get(position).getReturnAmount()));
        } else if ("F02008".equals(stateCode)) { //退票失败
            holder.tv_ticket_state.setText(context.getResources().getString(R.string.air_back_ticket_fail));
        } else if ("F02009".equals(stateCode)) {
            holder.tv_ticket_state.setText(context.getResources().getString(R.string.air_alter_ticket));
            holder.ll_alter_ticket_price.setVisibility(View.VISIBLE);
        } else if ("F02010".equals(stateCode)) {
            holder.tv_ticket_state.setText(context.getResources().getString(R.string.train_ygq));
            holder.tv_passenger_name.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.tv_item_type.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.tv_passenger_id.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.tv_cabin_type.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.tv_order_price.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.tv_fuel_and_aircons_fee.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.tv_ticket_state.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.tv_ticket_number.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.tv_insurance_number.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.tv_insurance_copy.setTextColor(context.getResources().getColor(R.color.kq_999999));
            holder.tv_insurance_status.setTextColor(context.getResources().getColor(R.color.kq_999999));

        } else if ("F02011".equals(stateCode)) { //改签失败
            holder.tv_ticket_state.setText(context.getResources().getString(R.string.air_alter_ticket_fail));
        }

        //复制保单号
        holder.tv_insurance_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be AirNewOrderDetailActivity here, otherwise the cast throws
                // when the copy link is tapped.
                commonUtils.copy((AirNewOrderDetailActivity) context, passengerList.get(position).getInsureCntrno());
            }
        });
        //申请退票
        holder.btn_back_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true overtime flag lets the refund request go out for this passenger; a false
                // one only shows the dialog telling the user to contact support.
                if (passengerList.get(position).isOvertime()) {
                    requestRefundTicket(position, "");
                } else {
                    PopupUtils.showinternationalDailog1(context, "该航班已过起飞时间，如需退票，请联系客服咨询。\n客服电话：4000000000");
                }
            }
        });

        //部分改签
        holder.btn_alter_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passengerList.get(position).isOvertime()) {
                    boolean alterFlag = false;
                    // Scans every passenger in the order, not just this one; any passenger in
                    // state F02009 blocks the change request for all of them.
                    for (int i = 0; i < passengerList.size(); i++) {
                        if ("F02009".equals(passengerList.get(i).getStateCode())) {
                            alterFlag = true;
                        }
                    }
                    if (alterFlag) {
                        PopupUtils.showinternationalDailog(context, "温馨提示：当前订单有用户正在改签，请稍后再尝试改签操作。");
                        return;
                    }
                    List<AirDetailPassengerBean> selectChildList = new ArrayList<>();
                    selectChildList.clear();
                    // Only the tapped passenger is sent to the change request, as a one-element
                    // list.
                    selectChildList.add(passengerList.get(position));
                    //请求接口
                    requestTicket(position, selectChildList);

                } else {
                    PopupUtils.showinternationalDailog1(context, "该航班已过起飞时间，如需改签，请联系客服咨询。\n客服电话：4000000000");
                }
            }
        });

        // Runs after the status branch, so when the flag is set it overrides whatever the status
        // chose for the price and change-fee sections; an empty flag leaves the status layout as
        // it is.
        if (!TextUtils.isEmpty(isChangeOrder)) {
            //如果是改签单
            if ("037001".equals(isChangeOrder)) {
                holder.rl_airdetail_price.setVisibility(View.GONE);
                holder.ll_alter_ticket_price.setVisibility(View.VISIBLE);
                holder.tv_alter_ticket_price_hint.setText("改签费：");
                holder.tv_alter_ticket_price.setText("¥ " + passengerList.get(position).getAgioAmount());
                holder.tv_alter_ticket_price_hint.setVisibility(View.VISIBLE);
            } else {
                holder.ll_alter_ticket_price.setVisibility(View.GONE);
                holder.rl_airdetail_price.setVisibility(View.VISIBLE);
            }
        }

        holder.tv_ins_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the insurance detail screen keyed by the order id set through setOrderId
                // and this passenger's id, so setOrderId must have run before the tap.
                Intent intent = new Intent(context, AirSafeDetailActivity.class);
                intent.putExtra("searchModel.orderId", orderId);
                intent.putExtra("searchModel.psgId", passengerList.get(position).getPsgId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 改签接口
     */
    private void requestTicket(final int position, final List<AirDetailPassengerBean> mSelectChildList) {
        // Sends each selected passenger id as an indexed field passenger[0], passenger[1] and so
        // on, in list order.
        RequestParams params = new RequestParams("https://www.ticket-service.example/planeticketapi/api/planeTicketChange/v1_1/changeTicketDetail");
        for (int i = 0; i < mSelectChildList.size(); i++) { //传递选择对象
            params.addBodyParameter("passenger[" + i + "]", mSelectChildList.get(i).getPsgId());
        }
        ((BaseActivity) context).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The string "onError" is how the post callback reports a network failure; it is
                // handled before any JSON parsing.
                if ("onError".equals(result)) {
                    ToastHelp.showToast(context.getString(R.string.net_erro));
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // The reply nests its payload: values.result is itself a JSON string, so
                        // it is parsed a second time to read code and msg.
                        JSONObject json1 = json.getJSONObject("values");
                        // 请求结果
                        String result1 = json1.getString("result");
                        JSONObject json2 = new JSONObject(result1);
                        String code = json2.getString("code");
                        String msg = json2.getString("msg");

                        // The first code shows the server message, "000000" opens the flight list,
                        // and any other code also just shows the message.
                        if (CODE.equals(code)) {//订票状态 只有在 F02004 才能进行退改签操作
                            ToastHelp.showToast(msg);
                        } else if ("000000".equals(code)) {
                            GsonUtil gsonUtil = new GsonUtil();
                            AirChangTicketBean bean = gsonUtil.parse(result1, AirChangTicketBean.class);
                            // A null parse result opens nothing and shows no message.
                            if (bean != null) {
                                Intent intent = new Intent(context, FlightListActivity.class);
                                // Opens the flight list in change mode, with the route and date
                                // taken from the reply and the fare and id taken from the tapped
                                // passenger; orderId and orderNo must have been set beforehand.
                                intent.putExtra("lineType", "endorse");
                                intent.putExtra("isChildCarry", "");
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("orderNo", orderNo);
                                intent.putExtra("selectTime", bean.getDepartDate());
                                intent.putExtra("price", passengerList.get(position).getPrice());
                                intent.putExtra("psgId", passengerList.get(position).getPsgId());
                                intent.putExtra("startDepotCode", bean.getStartCityCode());
                                intent.putExtra("endDepotCode", bean.getArrCityCode());
                                intent.putExtra("start", bean.getDepartCity());
                                intent.putExtra("end", bean.getArrivalCity());
                                // The list is sent as a Serializable extra, so the passenger bean
                                // type must be serializable for the intent to be built.
                                intent.putExtra("selectChildList", (Serializable) mSelectChildList);
                                context.startActivity(intent);
                            }
                        } else {
                            ToastHelp.showToast(msg);
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a missing key is only logged; the user gets no
                        // message.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 单向退票
     */
    private void requestRefundTicket(final int position, final String isChildCarry) {
        // Refund detail request for one passenger, identified by the order id and this passenger's
        // id.
        RequestParams params = new RequestParams("https://www.ticket-service.example/planeticketapi/api/planeTicketRefund/v1/reTicketDetail");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("psgId", passengerList.get(position).getPsgId());
        ((BaseActivity) context).post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    ToastHelp.showToast(context.getString(R.string.net_erro));
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject json1 = json.getJSONObject("values");
                        // 请求结果
                        String result1 = json1.getString("result");
                        JSONObject json2 = new JSONObject(result1);
                        String code = json2.getString("code");
                        String msg = json2.getString("msg");
                        // Handles codes the same way as the change request: the first code shows
                        // the message, "000000" moves on, anything else shows the message.
                        if (CODE.equals(code)) { //订票状态 只有在 F02004 才能进行退改签操作
                            ToastHelp.showToast(msg);
                        } else if ("000000".equals(code)) {
                            // The shared list is cleared first, so only the tapped passenger is
                            // passed on even when refunds are started several times.
                            mList.clear();
                            mList.add(passengerList.get(position));
                            RedunBean bean = GsonUtil.parse(result1, RedunBean.class);
                            Intent intent = new Intent(context, RedundDetailsActivity.class);
                            intent.putExtra("orderId", orderId);
                            // The refund screen still opens when the reply cannot be parsed into a
                            // bean; it then gets no notice extra.
                            if (bean != null) {
                                intent.putExtra("noiceM", bean.getNoticeMap());
                            }
                            intent.putExtra("selectChildList", (Serializable) mList);
                            context.startActivity(intent);
                        } else {
                            ToastHelp.showToast(msg);
                        }
                    } catch (JSONException e) {
                        // As with the change request, JSON errors are only logged and nothing is
                        // shown to the user.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Caches a row's child views; one instance lives in each inflated row's tag for as long as the
     * row is reused.
     */
    class Holder {
        //乘机人姓名
        TextView tv_passenger_name;
        //(成人/儿童/婴儿)
        TextView tv_item_type;
        //身份证号
        TextView tv_passenger_id;
        //舱位类型
        TextView tv_cabin_type;
        //订单价格
        TextView tv_order_price;
        //机建+燃油
        TextView tv_fuel_and_aircons_fee;
        //退票状态
        TextView tv_ticket_state;
        //应退金额
        TextView tv_back_money;
        //手续费
        TextView tv_back_ticket_fee;
        //部分改签/申请退票 手续费和应退金额
        LinearLayout ll_back_ticket_part;
        //改签费用
        LinearLayout ll_alter_ticket_price;
        //部分改签+申请退票
        LinearLayout ll_back_and_alter;
        //申请退票
        Button btn_back_ticket;
        //部分改签
        Button btn_alter_ticket;
        //改签费用
        TextView tv_alter_ticket_price;
        //改签价格提示
        TextView tv_alter_ticket_price_hint;
        ImageView img_member;
        //票号
        TextView tv_ticket_number;
        //保单号
        TextView tv_insurance_number;
        TextView tv_insurance_copy;//复制保单
        //保险状态
        TextView tv_insurance_status;
        /**
         * Price block that the change-order flag hides or shows.
         */
        RelativeLayout rl_airdetail_price;
        TextView tv_ins_detail;//保险详情

        /**
         * Policy block, shown only when a policy number is present.
         */
        RelativeLayout rl_insurance_layout;
    }

    //退票
    public void setEndTime(String time) {
        // The cutoff is read on every getView to refresh each passenger's overtime flag, so it
        // should be set before rows are drawn.
        this.endTime = time;
    }

    public void setOrderNo(String orderNo) {
        // Used only when opening the flight list after a successful change request.
        this.orderNo = orderNo;
    }

    public void setOrderId(String orderId) {
        // Sent with the refund request and passed to the insurance detail, flight list and refund
        // screens.
        this.orderId = orderId;
    }

    public void setIsChangeOrder(String isChangeOrder) {
        // Read in getView, so rows drawn before this call use the previous value until the list is
        // redrawn.
        this.isChangeOrder = isChangeOrder;
    }

    public void setorderStateCode(String orderStateCode) {
        this.orderStateCode = orderStateCode;
    }
}
