/*
 * Shows one row per passenger of a train-ticket order, with masked name and ID number, a
 * passenger-type label worked out from the birthday, price and membership badge, insurance
 * details, and the refund (退票) and rebooking (改签) buttons that suit the order and ticket status. A
 * refund tap checks the order for a refund already in progress, then goes through showBackDailog
 * to ApplyRefundActivity, started for a result. A rebooking tap checks the 48-hour window, may ask
 * for confirmation in showDialog, then jumpActivity opens QueryTrainListActivity. Every row reads
 * the shared order object, orderId, time and endTime, so setEndTime must be called before rows are
 * drawn. The context must be a TrainTicketDetailsActivity, because the click handlers cast it to
 * that type or to Activity.
 */
package com.garvemex.app.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.ApplyRefundActivity;
import com.garvemex.app.common.activity.QueryTrainListActivity;
import com.garvemex.app.common.activity.TrainTicketDetailsActivity;
import com.garvemex.app.common.bean.hcp_guestList;
import com.garvemex.app.common.bean.trainTicketOrderDetailQuery;
import com.garvemex.app.common.myenum.seatType;
import com.garvemex.app.common.myenum.ticketState;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

public class TrainTicketDetailsAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, reading colours and showing dialogs, and later cast to Activity and
     * to TrainTicketDetailsActivity, so it must be that activity and not an application context.
     */
    private Context context;
    /**
     * The passenger rows, taken from mDetailQuery when the adapter is built; getView changes guest
     * type and overtime flags on these objects in place.
     */
    private ArrayList<hcp_guestList> guestList;
    /**
     * The whole order, read for order status, order type, ticket type, stations, departure time
     * and silver count.
     */
    private trainTicketOrderDetailQuery mDetailQuery;
    private String orderId;
    /**
     * Passed to CommonMethod.IsToday2 on every getView to set each passenger's overtime flag; it
     * stays null until setEndTime is called.
     */
    private String endTime;
    /**
     * A millisecond timestamp: the rebooking handler subtracts System.currentTimeMillis() from it
     * to test the 48-hour window.
     */
    private Long time;


    /**
     * Does not copy the passenger list; it keeps the list returned by getGuestList, so getCount
     * and getView use that same list.
     */
    public TrainTicketDetailsAdapter(Long time, trainTicketOrderDetailQuery mDetailQuery, String orderId, Context context) {
        this.context = context;
        this.mDetailQuery = mDetailQuery;
        this.orderId = orderId;
        guestList = mDetailQuery.getGuestList();
        this.time = time;
    }

    @Override
    public int getCount() {
        return guestList.size();
    }

    @Override
    public hcp_guestList getItem(int position) {
        return guestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fills a recycled or new row from the passenger at this position and attaches click handlers
     * that capture that passenger and position; the button labels set here decide what those
     * handlers do.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.trainticketdetails_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            viewHolder.tv_item_type = (TextView) convertView.findViewById(R.id.tv_item_type);
            viewHolder.tv_item_wz_type = (TextView) convertView.findViewById(R.id.tv_item_wz_type);
            viewHolder.tv_item_sfz = (TextView) convertView.findViewById(R.id.tv_item_sfz);
            viewHolder.tv_item_wz = (TextView) convertView.findViewById(R.id.tv_item_wz);
            viewHolder.tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
            viewHolder.tv_insureprice = convertView.findViewById(R.id.tv_insureprice);
            viewHolder.tv_item_status = (TextView) convertView.findViewById(R.id.tv_item_status);

            viewHolder.tv_insurance_number = convertView.findViewById(R.id.tv_insurance_number);
            viewHolder.tv_insurance_copy = convertView.findViewById(R.id.tv_insurance_copy);
            viewHolder.tv_insurance_status = convertView.findViewById(R.id.tv_insurance_status);

            viewHolder.tv_bt1 = (TextView) convertView.findViewById(R.id.tv_bt1);
            viewHolder.tv_bt2 = (TextView) convertView.findViewById(R.id.tv_bt2);

            viewHolder.r_layout = convertView.findViewById(R.id.r_layout);
            viewHolder.img_member = convertView.findViewById(R.id.img_member);
            viewHolder.rl_insurance_layout = convertView.findViewById(R.id.rl_insurance_layout);
            // Without the tag, a recycled row would have no holder and each findViewById lookup
            // would run again.
            convertView.setTag(viewHolder);//将视图持有者保存到converView当中
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rows are recycled, so visibility and text colours are reset to their defaults before
        // each bind; otherwise grey text or hidden buttons from an earlier passenger would carry
        // over. Statuses with no case in the switch below keep these defaults, so both buttons
        // show.
        viewHolder.r_layout.setVisibility(View.VISIBLE);
        viewHolder.tv_bt1.setVisibility(View.VISIBLE);
        viewHolder.tv_bt2.setVisibility(View.VISIBLE);

        viewHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.my_tab_color));
        viewHolder.tv_item_wz_type.setTextColor(context.getResources().getColor(R.color.my_tab_color));
        viewHolder.tv_item_sfz.setTextColor(context.getResources().getColor(R.color.my_tab_color));
        viewHolder.tv_item_wz.setTextColor(context.getResources().getColor(R.color.my_tab_color));
        viewHolder.tv_item_price.setTextColor(context.getResources().getColor(R.color.my_tab_color));
        viewHolder.tv_insureprice.setTextColor(context.getResources().getColor(R.color.my_tab_color));
        viewHolder.tv_item_status.setTextColor(context.getResources().getColor(R.color.my_tab_color));
        viewHolder.tv_insurance_copy.setTextColor(context.getResources().getColor(R.color.kq_ff9600));
        viewHolder.tv_insurance_number.setTextColor(context.getResources().getColor(R.color.my_tab_color));
        viewHolder.tv_insurance_status.setTextColor(context.getResources().getColor(R.color.my_tab_color));

        final hcp_guestList mGuestList = guestList.get(position);

        if (!TextUtils.isEmpty(mGuestList.getGuestName())) {
            // Replaces every occurrence of the name's first character with an asterisk, for
            // example "ABA" becomes "*B*" and "ABC" becomes "*BC".
            String replaceName = mGuestList.getGuestName().replaceAll(mGuestList.getGuestName().substring(0, 1), "*");
            viewHolder.tv_item_name.setText(replaceName);

        } else {
            viewHolder.tv_item_name.setText("");
        }


        if (!TextUtils.isEmpty(mGuestList.getBirthday())) {
            // The age from the birthday decides the guest type, and the type is written back into
            // the passenger object so the label below and later reads agree: under 2 gives 222004,
            // shown as infant; 2 up to but not including 12 gives 222003, shown as child; 12 or
            // more gives 222001. For example age 5 gives 222003 and "(儿童)". When the birthday is
            // empty, the stored guest type is kept as it is.
            double age = Double.parseDouble(commonUtils.calcAge(commonUtils.strTypeTransform(mGuestList.getBirthday())));
            if (age < 2) {
                mGuestList.setGuestType("222004");
            } else if (age >= 2 && age < 12) {
                mGuestList.setGuestType("222003");
            } else if (age >= 12) {
                mGuestList.setGuestType("222001");
            } else {
                mGuestList.setGuestType("222001");
            }
        }

        // 222003 and 222004 make the label visible with the child or infant text; every other code
        // gets the adult text.
        if ("222003".equals(mGuestList.getGuestType())) {
            viewHolder.tv_item_type.setVisibility(View.VISIBLE);
            viewHolder.tv_item_type.setText("(儿童)");
        } else if ("222004".equals(mGuestList.getGuestType())) {
            viewHolder.tv_item_type.setVisibility(View.VISIBLE);
            viewHolder.tv_item_type.setText("(婴儿)");
        } else {
            viewHolder.tv_item_type.setText("(成人)");
        }


        viewHolder.tv_item_wz_type.setText(seatType.getCodeValue(mGuestList.getSeatType()));

        //会员价格与会员标识
        if (TextUtils.isEmpty(guestList.get(position).getVipType()) || guestList.get(position).getVipType().equals("C01001")) {
            viewHolder.img_member.setVisibility(View.GONE);
            viewHolder.tv_item_price.setText("¥" + mGuestList.getTicketPrice());
        } else {
            viewHolder.img_member.setVisibility(View.VISIBLE);
            String vipType = guestList.get(position).getVipType();
            viewHolder.tv_item_price.setText("¥" + mGuestList.getTicketPrice() + "*" + guestList.get(position).getDiscount());
            if (vipType.equals("C01002")) {
                viewHolder.img_member.setImageResource(R.drawable.img_gold_label);
            } else if (vipType.equals("C01003")) {
                viewHolder.img_member.setImageResource(R.drawable.img_platinumgold_label);
            } else if (vipType.equals("C01004")) {
                viewHolder.img_member.setImageResource(R.drawable.img_diamond_label);
            } else if (vipType.equals("C01005")) {
                viewHolder.img_member.setImageResource(R.drawable.img_blackdiamond_label);
            } else if (vipType.equals("C01006")) {//青铜
                viewHolder.img_member.setImageResource(R.drawable.img_qingtong_vip);
            } else if (vipType.equals("C01007")) {//白银
                viewHolder.img_member.setImageResource(R.drawable.img_baiying_vip);
            }
        }

        // The masking depends on the length of the ID number. Lengths 11, 8, and 18 or 16 go to
        // commonUtils.getPidHideNew with modes "2", "3" and "1". A 2-character ID becomes "**".
        // Any other ID longer than 2 keeps only its middle, so "ABCDE" shows "*BCD*". A
        // 1-character ID is shown as it is.
        if (!TextUtils.isEmpty(mGuestList.getGuestPid())) {
            String guestPid = mGuestList.getGuestPid();
            if (guestPid.length() == 11) {
                viewHolder.tv_item_sfz.setText(commonUtils.getPidHideNew(mGuestList.getGuestPid(), "2"));
            } else if (guestPid.length() == 8) {
                viewHolder.tv_item_sfz.setText(commonUtils.getPidHideNew(mGuestList.getGuestPid(), "3"));
            } else if (guestPid.length() == 18 || guestPid.length() == 16) {
                viewHolder.tv_item_sfz.setText(commonUtils.getPidHideNew(mGuestList.getGuestPid(), "1"));
            } else if (guestPid.length() == 2) {
                viewHolder.tv_item_sfz.setText("**");
            } else if (guestPid.length() > 2) {
                viewHolder.tv_item_sfz.setText("*" + guestPid.substring(1, guestPid.length() - 1) + "*");
            } else
                viewHolder.tv_item_sfz.setText(guestPid);//证件号

        } else {
            viewHolder.tv_item_sfz.setText("");
        }

        // The insurance block, with its number and copy button, is shown only when the passenger
        // has an insurance contract number.
        if (!TextUtils.isEmpty(mGuestList.getInsureCntrno())) {
            viewHolder.tv_insurance_number.setText(mGuestList.getInsureCntrno());
            viewHolder.rl_insurance_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_insurance_layout.setVisibility(View.GONE);
        }
        viewHolder.tv_item_wz.setText(mGuestList.getGuestSeat());//座位信息
        String insurePrice = mGuestList.getInsurePrice();
        // An empty insurance price is shown as zero, so the label reads "(保险金额¥0)" and not
        // "(保险金额¥)".
        if (TextUtils.isEmpty(insurePrice)) {
            insurePrice = "0";
        }

        viewHolder.tv_insureprice.setText("(保险金额¥" + insurePrice + ")");
        viewHolder.tv_item_status.setText(ticketState.getCodeValue(mGuestList.getTicketState()));


        // Refreshes the passenger's overtime flag from endTime on every bind. The refund and
        // rebooking handlers go ahead only when isOvertime() is true and otherwise say the train
        // has already left. If IsToday2 throws, the flag keeps its previous value.
        try {
            mGuestList.setOvertime(CommonMethod.IsToday2(endTime, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

//        null = 未投保 2 = 已投保，在保状态 4 = 已退保 5 = 投保失败 9 = 已取消
        String s = mGuestList.getInsureType() == null ? "" : mGuestList.getInsureType();
        switch (s) {
            case "2":
                viewHolder.tv_insurance_status.setText("已投保");
                break;
            case "4":
                viewHolder.tv_insurance_status.setText("已退保");
                break;
            case "5":
                viewHolder.tv_insurance_status.setText("投保失败");

                break;
            case "9":
                viewHolder.tv_insurance_status.setText("已取消");
                break;
            default:
                viewHolder.tv_insurance_status.setText("");
                break;
        }

        // The order status, the ticket state and the order type are each mapped to an int by the
        // same CommonMethod.orderStatus call. Order status chooses the branch below and ticket
        // state refines it.
        int orderStatus = CommonMethod.orderStatus(mDetailQuery.getOrderStatus());
        int spareOrderStatus = CommonMethod.orderStatus(mGuestList.getTicketState());//车票状态
        int orderType = CommonMethod.orderStatus(mDetailQuery.getOrderType());

        // Decides whether the button row is visible and which labels the buttons get. Because the
        // click handlers switch on the label text, the "退票" and "改签" labels set here are what turn
        // on refund and rebooking for the row.
        switch (orderStatus) {
            case 1:
                viewHolder.r_layout.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.r_layout.setVisibility(View.GONE);

                break;
            case 3:
                viewHolder.r_layout.setVisibility(View.VISIBLE);
                viewHolder.tv_bt1.setVisibility(View.VISIBLE);
                viewHolder.tv_bt2.setVisibility(View.VISIBLE);
                // Order type 2 allows only refund, so the rebooking button is hidden.
                if (orderType != 2) {
                    viewHolder.tv_bt1.setText("退票");
                    viewHolder.tv_bt2.setText("改签");
                } else {
                    viewHolder.tv_bt1.setText("退票");
                    viewHolder.tv_bt2.setVisibility(View.GONE);
                }
                // When the ticket state is 3, 4, 5 or 6, this passenger's buttons are hidden even
                // though the order allows actions, and state 4 also greys the whole row.
                if (spareOrderStatus == 5 || spareOrderStatus == 6 || spareOrderStatus == 4 || spareOrderStatus == 3) {
                    viewHolder.r_layout.setVisibility(View.GONE);
                    if (spareOrderStatus == 4) {
                        viewHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_type.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_wz_type.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_sfz.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_wz.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_price.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_insureprice.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_insurance_copy.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_insurance_number.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_insurance_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
                    }
                }
                break;
            case 4:
                viewHolder.r_layout.setVisibility(View.GONE);
                break;
            case 5:
                viewHolder.r_layout.setVisibility(View.GONE);
                break;
            case 6:
                viewHolder.r_layout.setVisibility(View.VISIBLE);
                viewHolder.tv_bt1.setVisibility(View.GONE);
                viewHolder.tv_bt2.setVisibility(View.GONE);
                break;
            case 7:
                viewHolder.r_layout.setVisibility(View.GONE);
                break;
            case 8:
                // Ticket states 5 and 6 hide the row. States 3 and 4 keep the row but hide both
                // buttons. Any other state offers both refund and rebooking.
                if (spareOrderStatus == 5 || spareOrderStatus == 6) {

                    viewHolder.r_layout.setVisibility(View.GONE);

                } else if (spareOrderStatus == 4 || spareOrderStatus == 3) {

                    viewHolder.r_layout.setVisibility(View.VISIBLE);
                    viewHolder.tv_bt1.setVisibility(View.GONE);
                    viewHolder.tv_bt2.setVisibility(View.GONE);
                } else {
                    viewHolder.r_layout.setVisibility(View.VISIBLE);
                    viewHolder.tv_bt1.setVisibility(View.VISIBLE);
                    viewHolder.tv_bt2.setVisibility(View.VISIBLE);
                    viewHolder.tv_bt1.setText("退票");
                    viewHolder.tv_bt2.setText("改签");
                }
                break;
            // Ticket states 3 and 4 hide the row, with 4 also greying it, and states 5 and 6 hide
            // it too. Only other states get the refund and rebooking labels; buttons left with
            // their old labels do nothing when tapped.
            case 9:
                viewHolder.r_layout.setVisibility(View.VISIBLE);
                viewHolder.tv_bt1.setVisibility(View.VISIBLE);
                viewHolder.tv_bt2.setVisibility(View.VISIBLE);
                if (spareOrderStatus == 3 || spareOrderStatus == 4) {
                    viewHolder.r_layout.setVisibility(View.GONE);
                    if (spareOrderStatus == 4) {
                        viewHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_type.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_wz_type.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_sfz.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_wz.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_price.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_insureprice.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_item_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_insurance_copy.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_insurance_number.setTextColor(context.getResources().getColor(R.color.kq_999999));
                        viewHolder.tv_insurance_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
                    }
                } else if (spareOrderStatus == 5 || spareOrderStatus == 6) {
                    viewHolder.r_layout.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_bt1.setText("退票");
                    viewHolder.tv_bt2.setText("改签");
                }

                break;
            // Greys every text field and hides all actions for this order status, whatever the
            // ticket state.
            case 10:
                viewHolder.tv_item_name.setTextColor(context.getResources().getColor(R.color.kq_999999));
                viewHolder.tv_item_type.setTextColor(context.getResources().getColor(R.color.kq_999999));
                viewHolder.tv_item_wz_type.setTextColor(context.getResources().getColor(R.color.kq_999999));
                viewHolder.tv_item_sfz.setTextColor(context.getResources().getColor(R.color.kq_999999));
                viewHolder.tv_item_wz.setTextColor(context.getResources().getColor(R.color.kq_999999));
                viewHolder.tv_item_price.setTextColor(context.getResources().getColor(R.color.kq_999999));
                viewHolder.tv_insureprice.setTextColor(context.getResources().getColor(R.color.kq_999999));
                viewHolder.tv_item_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
                viewHolder.tv_insurance_copy.setTextColor(context.getResources().getColor(R.color.kq_999999));
                viewHolder.tv_insurance_number.setTextColor(context.getResources().getColor(R.color.kq_999999));
                viewHolder.tv_insurance_status.setTextColor(context.getResources().getColor(R.color.kq_999999));
                viewHolder.r_layout.setVisibility(View.GONE);
                viewHolder.tv_bt1.setVisibility(View.GONE);
                viewHolder.tv_bt2.setVisibility(View.GONE);
                break;
            case 11:
                viewHolder.r_layout.setVisibility(View.GONE);
                break;
            case 12:
                viewHolder.r_layout.setVisibility(View.GONE);
                break;
            case 13:
                // The row is shown only for ticket state 2; the button labels are not set in this
                // branch.
                if (spareOrderStatus == 2) {
                    viewHolder.r_layout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.r_layout.setVisibility(View.GONE);
                }

                break;
        }
        // Copies the insurance contract number; the cast means this adapter only works inside
        // TrainTicketDetailsActivity.
        viewHolder.tv_insurance_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonUtils.copy((TrainTicketDetailsActivity) context, mGuestList.getInsureCntrno());
            }
        });
        final TextView tv1 = viewHolder.tv_bt1;
        viewHolder.tv_bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the label, not the button, so a button whose text is not "退票" ignores
                // taps.
                switch (tv1.getText().toString()) {
                    case "退票":
                        if (mGuestList.isOvertime()) {
                            boolean isBooking = false;
                            // Scans every passenger on the order, not just this one. If any has
                            // ticket state 221005, the refund is blocked and a notice says a
                            // refund is already in progress on the order.
                            for (int i = 0; i < guestList.size(); i++) {
                                String ticketState = guestList.get(i).getTicketState();
                                if ("221005".equals(ticketState)) {
                                    isBooking = true;
                                }
                            }
                            //退款订单存在的情况
                            if (isBooking) {
                                PopupUtils.showinternationalDailog(context, "温馨提示：当前订单有用户正在退款，请稍后再尝试退票操作。");
                            } else
                                showBackDailog(context, "温馨提示：如果您已经取票，退票需要到车站窗口办理退票业务，线上已无法办理退票业务。", mGuestList, position);
                        } else {
                            PopupUtils.showinternationalDailog(context, "该车次已过发车时间，如需退票，请到线下窗口办理。");
                        }


                        break;

                }
            }
        });
        // The rebooking handler likewise dispatches on the button text, so only "改签" starts it.
        final TextView tv_b = viewHolder.tv_bt2;
        viewHolder.tv_bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (tv_b.getText().toString()) {
                    case "改签":
                        if (mGuestList.isOvertime()) {
                            // 距发车不足两天时先提示
                            if ((time - System.currentTimeMillis()) < 172800000L) {
                                showDialog(mGuestList);
                            } else {
                                jumpActivity(mGuestList);
                            }

                        } else {
                            PopupUtils.showinternationalDailog(context, "该车次已过发车时间，如需退票，请到线下窗口办理。");
                        }
                        break;
                }
            }
        });
        return convertView;
    }


    /**
     * 退票提示
     */
    @SuppressLint("StringFormatMatches")
    public void showBackDailog(final Context activity, String content, final hcp_guestList mGuestList, final int position) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.taxi_cancelreason_dialog);
        dialog.setCancelable(true);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_guanbi);
        TextView tv_jx = (TextView) dialog.findViewById(R.id.tv_content);
        tv_jx.setText(content);
        tv_content.setText("知道了");
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent refundIntent = new Intent(activity, ApplyRefundActivity.class);
                refundIntent.putExtra("mHcp_guestList", mGuestList);
                refundIntent.putExtra("orderId", orderId);
                refundIntent.putExtra("silverCount", mDetailQuery.getSilverCount());
                // The position is sent both as a String extra and as the request code, so the
                // caller's onActivityResult can tell which row the refund was for. The request
                // code must be zero or more, and a list position always is.
                refundIntent.putExtra("position", String.valueOf(position));
                ((Activity) activity).startActivityForResult(refundIntent, position);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Shows the rebooking conditions with confirm and cancel options in orange HTML text; only
     * choice index 1, confirm, goes on to jumpActivity, and any other index does nothing.
     */
    public void showDialog(final hcp_guestList mGuestList) {
        PopupUtils.selectOkOrNo_Untitled(context, "当前可改签开车前的其它列车，也可改签开车后至票面日期当日24:00之间的其他列车", "<FONT COLOR='#ffb400'>确认改签</FONT>", "<FONT COLOR='#ffb400'>放弃改签</FONT>"
                , new PopupUtils.selectIten() {
                    @Override
                    public void select(int index) {
                        switch (index) {
                            case 1: {//确定
                                jumpActivity(mGuestList);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Caches the row's child views after the first inflate so a recycled row can be bound again
     * without new lookups.
     */
    class ViewHolder {
        TextView tv_item_name;
        TextView tv_item_type;
        TextView tv_item_wz_type;
        TextView tv_item_sfz;
        TextView tv_item_wz;
        TextView tv_item_price;
        TextView tv_item_status;
        TextView tv_bt1;
        TextView tv_bt2;
        RelativeLayout r_layout;
        ImageView img_member;
        TextView tv_insureprice;

        TextView tv_insurance_number;
        TextView tv_insurance_copy;
        TextView tv_insurance_status;
        RelativeLayout rl_insurance_layout;
    }

    /**
     * Builds the search request for a rebooking: ticket type, stations, departure date,
     * advance-booking days, rebooking type, orderId and passenger ID, all sent to
     * QueryTrainListActivity. Any exception, for example from the date conversion, is printed and
     * stops the navigation, so the tap then does nothing.
     */
    private void jumpActivity(hcp_guestList guestList) {

        try {
            Bundle extras = new Bundle();
            // Ticket type 223001 is sent as "1" and every other type as "2".
            if ("223001".equals(mDetailQuery.getTicketType())) {
                extras.putString("ticketType", "1");
            } else
                extras.putString("ticketType", "2");

            extras.putString("fromStation", mDetailQuery.getStartName()); //起始地
            extras.putString("toStation", mDetailQuery.getEndName());   //目的地
            // fromDate and selectTime come from the same two-step conversion of the order's
            // departure time, so the search opens on the original travel date.
            extras.putString("fromDate", commonUtils.getTimeAndDatess1(commonUtils.getDateToTime1(mDetailQuery.getDepartureTime()))); //日期


            // Reads the advance-booking days saved under "premiseDate", 1 when none is saved, and
            // casts the result to int, so the stored value must be an Integer.
            extras.putInt("dateTime", (int) SharedPreferencesUtils.getParam(context, "premiseDate", 1)); //提前预定天数

            extras.putString("selectTime", commonUtils.getTimeAndDatess1(commonUtils.getDateToTime1(mDetailQuery.getDepartureTime()))); //用作选择时间的处理

            extras.putBoolean("YN_G", false);


            extras.putString("type", "1");//改签类型 1车票改签
            extras.putString("orderId", orderId);//订单id

            extras.putString("guestId", guestList.getGuestID());//乘客id

            Intent afterApply = new Intent(context, QueryTrainListActivity.class);


            // An empty time-filter list is sent so the search screen starts with no time filter.
            afterApply.putStringArrayListExtra("TimeSelect", new ArrayList<String>());


            afterApply.putExtras(extras);
            context.startActivity(afterApply);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Must be called before the list is drawn, because getView passes endTime to IsToday2 for
     * every row; rows drawn earlier only pick up the new value when they are bound again.
     */
    public void setEndTime(String endTime) {

        this.endTime = endTime;

    }


}
