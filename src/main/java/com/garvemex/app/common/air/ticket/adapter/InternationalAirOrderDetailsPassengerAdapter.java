/*
 * Binds each passenger of an order into a list row: a type label, a badge, the card number line,
 * the ticket number, a price breakdown and a pair of change and refund buttons. getView reuses
 * rows through a cached ViewHolder and fills every view from the GuestListBean at that position.
 * It then attaches click listeners that read each button's current text to choose which activity
 * to start. initData writes the card line, and it is called both at bind time and from the
 * checkbox listener. The order id shared by all rows is set through setOrderId and is read only
 * when a button is tapped.
 */
package com.garvemex.app.common.air.ticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.air.ticket.bean.GuestListBean;
import com.garvemex.app.common.air.ticket.international.EditInternationalEndorseDetailActivity;
import com.garvemex.app.common.air.ticket.international.InternationalAirBackActivity;
import com.garvemex.app.common.air.ticket.international.InternationalAirEndorseActivity;
import com.garvemex.app.common.air.ticket.international.InternationalRefundTicketDetailActivity;
import com.garvemex.app.help.commonUtils;

import java.util.List;

/**
 * 个人中心--订单管理-订单详情-乘机人-适配器
 */
public class InternationalAirOrderDetailsPassengerAdapter extends BaseAdapter {
    private Context context;
    private List<GuestListBean> guestInfos;
    private delItem mItem;

    public interface delItem {
        void item(int position);
    }

    private int position;

    /**
     * Order id passed to the change and refund flows. Every row shares this one value and reads it
     * only at click time, so it only has to be set before a button is tapped.
     */
    private String orderId = "";

    /**
     * 构造方法
     */
    public InternationalAirOrderDetailsPassengerAdapter(
            List<GuestListBean> guestInfos, Context context) {
        super();
        this.guestInfos = guestInfos;
        this.context = context;

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index the list directly, so they
        // expect it to be non-null whenever rows exist.
        return guestInfos != null ? guestInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return guestInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position = position;
        final ViewHolder viewHolder;
        View view = null;
        // A null convertView means a new row: it is inflated and its child views are cached in a
        // ViewHolder stored as the tag. Otherwise the recycled row's holder is reused, so every
        // view it shows must be rewritten below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_lv_air_passenger_order_item, null);

            viewHolder.tv_order_passenger_name = (TextView) view.findViewById(R.id.tv_order_passenger_name);
            viewHolder.tv_exchange = (TextView) view.findViewById(R.id.tv_exchange);
            viewHolder.tv_passport = (TextView) view.findViewById(R.id.tv_passport);
            viewHolder.tv_order_detail_price = (TextView) view.findViewById(R.id.tv_order_detail_price);
            viewHolder.tv_order_detail1 = (TextView) view.findViewById(R.id.tv_order_detail1);
            viewHolder.tv_guest_type = (TextView) view.findViewById(R.id.tv_guest_type);
            viewHolder.img_member = (ImageView) view.findViewById(R.id.img_member);


            viewHolder.btn_order_air_endorse = (Button) view
                    .findViewById(R.id.btn_order_air_endorse);
            viewHolder.btn_order_air_back = (Button) view
                    .findViewById(R.id.btn_order_air_back);
            viewHolder.cb_order_eye= (CheckBox) view
                    .findViewById(R.id.cb_order_eye);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        final GuestListBean gpListBean = guestInfos.get(position);
        final String guestType = gpListBean.getGuestType();
        // The badge shows only when getIsSenior() equals "037001". Any other value, including
        // null, hides it, because the constant is the receiver of equals.
        if ("037001".equals(gpListBean.getIsSenior())) {
            viewHolder.img_member.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_member.setVisibility(View.GONE);
        }
        // A switch on a String calls hashCode on it, so getGuestType() must not be null. Codes
        // 222001, 222003 and 222004 each pick a bracketed label. Any other code writes blank
        // spaces, so a recycled row does not keep an old label.
        switch (guestType) {
            case "222001":
                viewHolder.tv_guest_type.setText("（成人）");
                break;
            case "222003":
                viewHolder.tv_guest_type.setText("(儿童)");
                break;
            case "222004":
                viewHolder.tv_guest_type.setText("(婴儿)");
                break;
            default:
                viewHolder.tv_guest_type.setText("  ");
                break;
        }
        final String checkNum = gpListBean.getGuestCardNo();
        final String checkType = gpListBean.getGuestCardType();
        // Writes the card line in its unchecked form. checkNum and checkType are final so the
        // checkbox listener below can call initData again with the same values.
        initData(viewHolder,checkNum,checkType,false);

        String gp_Name = guestInfos.get(position).getGuestName();
        if (!TextUtils.isEmpty(gp_Name)) {
            // A comma-separated name is shown space-separated: "A,B" splits into two parts and
            // becomes "A   B   ". Each part, the last included, is followed by three spaces.
            if (gp_Name.contains(",")) {
                String[] strs = gp_Name.split(",");
                gp_Name = "";
                for (int m = 0; m < strs.length; m++) {
                    if (strs[m] != null) {
                        gp_Name += strs[m] + "   ";
                    }
                }
            }
            viewHolder.tv_order_passenger_name.setText(gp_Name);
        }
        viewHolder.tv_exchange.setText("票号："
                + gpListBean.getTicketNo());

        viewHolder.tv_order_detail_price.setText("¥" + gpListBean.getCountPrice());
        viewHolder.tv_order_detail1.setText("票价" + gpListBean.getFinalTicketPrice() + "+税额" + gpListBean.getTax() + "+航空意外险" + gpListBean.getInsPrice());
        // Only states A02004, A02006 and A02007 show the two buttons, each with its own labels.
        // States A02001 to A02003 and A02005 hide both, and any other state changes neither
        // button. A null state throws, as with the guest type switch.
        switch (gpListBean.getTicketState()) {
            case "A02001":
                viewHolder.btn_order_air_endorse.setVisibility(View.GONE);
                viewHolder.btn_order_air_back.setVisibility(View.GONE);
                break;
            case "A02002":
                viewHolder.btn_order_air_endorse.setVisibility(View.GONE);
                viewHolder.btn_order_air_back.setVisibility(View.GONE);
                break;
            case "A02003":
                viewHolder.btn_order_air_endorse.setVisibility(View.GONE);
                viewHolder.btn_order_air_back.setVisibility(View.GONE);
                break;
            case "A02004":
                viewHolder.btn_order_air_endorse.setVisibility(View.VISIBLE);
                viewHolder.btn_order_air_back.setVisibility(View.VISIBLE);
                viewHolder.btn_order_air_endorse.setText("改签");
                viewHolder.btn_order_air_back.setText("退票");
                break;
            case "A02005":
                viewHolder.btn_order_air_endorse.setVisibility(View.GONE);
                viewHolder.btn_order_air_back.setVisibility(View.GONE);
                viewHolder.btn_order_air_back.setText("退款详情");
                break;
            case "A02006":
                viewHolder.btn_order_air_endorse.setVisibility(View.VISIBLE);
                viewHolder.btn_order_air_back.setVisibility(View.VISIBLE);
                viewHolder.btn_order_air_endorse.setText("改签详情");
                viewHolder.btn_order_air_back.setText("退票");
                break;
            case "A02007":
                viewHolder.btn_order_air_endorse.setVisibility(View.VISIBLE);
                viewHolder.btn_order_air_back.setVisibility(View.VISIBLE);
                viewHolder.btn_order_air_endorse.setText("改签");
                viewHolder.btn_order_air_back.setText("退票");
                break;
        }
        // These overrides run after the switch. An existing change or refund record therefore
        // turns the label into its details form, whatever the ticket state set, and that label
        // then decides the click target below.
        if ("037001".equals(gpListBean.getIsHaveChange())) {
            viewHolder.btn_order_air_endorse.setText("改签详情");
        }
        if ("037001".equals(gpListBean.getIsHaveReturn())) {
            viewHolder.btn_order_air_back.setText("退款详情");
        }
        viewHolder.btn_order_air_endorse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 改签
                Intent intent;
                // The destination comes from the button text, not from the ticket state. Only the
                // exact label "改签" opens the change flow with the order id; any other text opens
                // the change details screen with this passenger's order guest id. Renaming a label
                // in the switch therefore changes where a tap goes.
                if ("改签".equals(viewHolder.btn_order_air_endorse.getText().toString())) {
                    intent = new Intent(
                            context,
                            InternationalAirEndorseActivity.class);
                    intent.putExtra("orderId", orderId);
                } else {
                    intent = new Intent(
                            context,
                            EditInternationalEndorseDetailActivity.class);
                    intent.putExtra("orderGuestId", gpListBean.getOrderGuestId());
                }
                context.startActivity(intent);

            }
        });
        // The listener is replaced on every bind, so a recycled checkbox rewrites this row's card
        // line through initData and not the previous row's.
        viewHolder.cb_order_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                initData(viewHolder,checkNum,checkType,isChecked);
            }
        });
        // Uses the same text-based routing as the change button. The exact label "退票" opens the
        // refund flow with the order id, and any other label opens the refund details screen with
        // the order guest id.
        viewHolder.btn_order_air_back
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // 退票
                        if ("退票".equals(viewHolder.btn_order_air_back.getText().toString())) {
                            Intent intent = new Intent(context,
                                    InternationalAirBackActivity.class);
                            intent.putExtra("orderId", orderId);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context,
                                    InternationalRefundTicketDetailActivity.class);
                            intent.putExtra("orderGuestId", gpListBean.getOrderGuestId());
                            context.startActivity(intent);
                        }

                    }
                });

        return view;
    }


    /**
     * Stores the order id that every row's button clicks pass on. It must be called before the
     * user can tap a button.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {
        TextView tv_order_passenger_name, tv_exchange, tv_passport, tv_order_detail_price,
                tv_order_detail1,tv_guest_type;
        Button btn_order_air_endorse, btn_order_air_back;
        ImageView img_member;
        CheckBox cb_order_eye;
    }

    /**
     * Writes the card line. When checked, the number is shown as is after the label "护照: ". When
     * unchecked, the number goes through commonUtils.getPidHideNew with its type and gets a label
     * for types "1", "2", "4" and "5". checkType must be non-null, and any other type leaves the
     * text unchanged.
     */
    private void initData(ViewHolder viewHolder,String checkNum,String checkType,boolean isChecked) {
        if (isChecked) {
            viewHolder.tv_passport.setText("护照: " + checkNum);
        } else {
            if (checkType.equals("1")) {
                viewHolder.tv_passport.setText("身份证: " + commonUtils.getPidHideNew(checkNum,checkType));
            } else if (checkType.equals("2")) {
                viewHolder.tv_passport.setText("护照: " + commonUtils.getPidHideNew(checkNum,checkType));
            } else if (checkType.equals("4")) {
                viewHolder.tv_passport.setText("港澳通行证: "+ commonUtils.getPidHideNew(checkNum,checkType));
            } else if (checkType.equals("5")) {
                viewHolder.tv_passport.setText("军官证: " + commonUtils.getPidHideNew(checkNum,checkType));
            }
        }
    }
}
