/*
 * Renders a customer's ticket orders as list rows and turns each row's buttons into actions on
 * that order. getView reuses rows through ViewHolder, then picks one of two sections of the row
 * layout from the order's kind: kind 1 gets the full section, with a status label, four action
 * buttons, a driver phone link and a share link, while any other kind gets a compact section with
 * one status button. The status number from CommonMethod.orderStatus decides which buttons show
 * and what they say. Each click handler later reads its button's current text to choose the
 * action, so the labels and the handler checks must stay in step. Most actions open another screen
 * and pass order data in the Intent; cancelling instead posts to the server and reports success
 * through mYSelect so the host can refresh the list.
 */
package com.garvemex.app.common.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.obnevel.app.R;
import com.garvemex.app.chat.VoiceCallActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.EAutomaticTicketActivity;
import com.garvemex.app.common.activity.EBackTicketActivity;
import com.garvemex.app.common.activity.EElectronicTicketActivity;
import com.garvemex.app.common.activity.EEvaluateActivity;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.activity.ERefundNoteActivity;
import com.garvemex.app.common.activity.EVehiclePositioningActivity;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The host owns the list and must call notifyDataSetChanged after changing it, because rows are
 * only built when the list view asks for them.
 */
public class EOrderidApapter extends BaseAdapter {

    /**
     * Used to inflate rows, show AlertDialogs and start activities, so it has to be a context that
     * can do all three, such as an Activity.
     */
    private Context context;

    /**
     * The constructor stores the caller's list object itself, so getCount, getItem and getView
     * always read whatever the caller currently holds in it.
     */
    private List<orderList> mLists;

    /**
     * Receives the cancel result; it may be null, in which case cancelOrder skips the callback.
     */
    private mYSelect mSelect;

    public EOrderidApapter(Context context, List<orderList> mLists,  mYSelect mSelect) {
        super();
        this.context = context;
        this.mLists = mLists;
        this.mSelect=mSelect;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public orderList getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an order's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new row is inflated only when no recycled view is offered, and every findViewById
        // lookup happens once here, with the results cached in the holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.e_my_orderid_item, null);
            mHolder = new ViewHolder();
            mHolder.e_item_orderid_time = (TextView) convertView.findViewById(R.id.e_item_orderid_time);
            mHolder.e_orderid_start = (TextView) convertView.findViewById(R.id.e_orderid_start);
            mHolder.e_orderid_end = (TextView) convertView.findViewById(R.id.e_orderid_end);
            mHolder.e_orderid_cp = (TextView) convertView.findViewById(R.id.e_orderid_cp);
            mHolder.e_orderid_price = (TextView) convertView.findViewById(R.id.e_orderid_price);
            mHolder.e_item_orderid_buy_time = (TextView) convertView.findViewById(R.id.e_item_orderid_buy_time);
            mHolder.e_item_orderid_man = (TextView) convertView.findViewById(R.id.e_item_orderid_man);
            mHolder.e_orderid_phone = (TextView) convertView.findViewById(R.id.e_orderid_phone);
            mHolder.orderid_tp_gp = (TextView) convertView.findViewById(R.id.orderid_tp_gp);
            mHolder.orderid_yn_pj = (TextView) convertView.findViewById(R.id.orderid_yn_pj);
            mHolder.orderid_bt1 = (Button) convertView.findViewById(R.id.orderid_bt1);
            mHolder.orderid_bt2 = (Button) convertView.findViewById(R.id.orderid_bt2);
            mHolder.orderid_bt3 = (Button) convertView.findViewById(R.id.orderid_bt3);
            mHolder.orderid_bt4 = (Button) convertView.findViewById(R.id.orderid_bt4);
            mHolder.layout_bz=(LinearLayout)convertView.findViewById(R.id.layout_bz);
            mHolder.relative_layout1=(RelativeLayout)convertView.findViewById(R.id.relative_layout1);
            mHolder.item_xc_fx=(TextView)convertView.findViewById(R.id.item_xc_fx);

            mHolder.relative_layout2=(RelativeLayout)convertView.findViewById(R.id.relative_layout2);
            mHolder.e_item_orderid_time1=(TextView)convertView.findViewById(R.id.e_item_orderid_time1);
            mHolder.e_orderid_price1=(TextView)convertView.findViewById(R.id.e_orderid_price1);
            mHolder.e_orderid_start1=(TextView)convertView.findViewById(R.id.e_orderid_start1);
            mHolder.orderid_bt11=(Button)convertView.findViewById(R.id.orderid_bt11);
            mHolder.e_orderid_end1=(TextView)convertView.findViewById(R.id.e_orderid_end1);
            mHolder.e_item_orderid_buy_time1=(TextView)convertView.findViewById(R.id.e_item_orderid_buy_time1);
            // The tag links the holder to its view so the else branch can recover the cached views
            // when the row is reused.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below capture this exact order; when the row is rebound for
        // another position, every listener is replaced.
        final orderList mOrderList = mLists.get(position);
        // The kind text is parsed as an integer, so "1" and "01" both select the full section.
        if (Integer.parseInt(mOrderList.getOrderKind())==1) {
            mHolder.relative_layout1.setVisibility(View.VISIBLE);
            mHolder.relative_layout2.setVisibility(View.GONE);
            // A recycled row may still show another status's buttons, so everything is reset
            // first: layout_bz shown, the buttons, label and phone hidden. INVISIBLE keeps their
            // space in the layout, unlike GONE. The switch below then reveals only what the
            // current status needs.
            mHolder.layout_bz.setVisibility(View.VISIBLE);
            mHolder.orderid_bt1.setVisibility(View.INVISIBLE);
            mHolder.orderid_bt2.setVisibility(View.INVISIBLE);
            mHolder.orderid_bt3.setVisibility(View.INVISIBLE);
            mHolder.orderid_bt4.setVisibility(View.INVISIBLE);
            mHolder.orderid_yn_pj.setVisibility(View.INVISIBLE);
            mHolder.e_orderid_phone.setVisibility(View.INVISIBLE);
            try {
                // Characters 5 to 15 of the converted time are kept; if timeTurn gives a
                // year-first text such as yyyy-MM-dd HH:mm:ss, that leaves MM-dd HH:mm.
                mHolder.e_item_orderid_time.setText("预计上车时间：" + CommonMethod.timeTurn(mOrderList.getDepartTime()).substring(5, 16));// 预计上车时间
            }catch (Exception e){
                mHolder.e_item_orderid_time.setText("预计上车时间：");
            }
            mHolder.e_orderid_start.setText(mOrderList.getStartDepot());// 上车点
            mHolder.e_orderid_end.setText(mOrderList.getEndDepot());// 下车点
            mHolder.e_orderid_cp.setText(mOrderList.getCarNumber());//车牌
            // For price "35" and seat "2" this shows ￥35 followed by a smaller (2张票).
            mHolder.e_orderid_price.setText(Html.fromHtml(
                    "￥"+mOrderList.getPrice()
                    +"<small><FONT>（"
                    +mOrderList.getSeat()+"张票）</FONT></small>"));
            try {
                // Unlike the departure time, the order time is shown in full, and the field is
                // blanked if conversion fails.
                mHolder.e_item_orderid_buy_time.setText("下单时间：" + CommonMethod.timeTurn(mOrderList.getOrderTime()));//购票时间
            }catch (Exception e){
                mHolder.e_item_orderid_buy_time.setText("");
            }
            mHolder.e_item_orderid_man.setText("司机："+mOrderList.getDriver());// 司机
            mHolder.orderid_tp_gp.setOnClickListener(new View.OnClickListener() {//点击退票规则弹窗
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ERefundNoteActivity.class);
                    context.startActivity(intent);
                }
            });
            // The dialog uses the phone of the order captured for this binding.
            mHolder.e_orderid_phone.setOnClickListener(new View.OnClickListener() {//电话司机
                @Override
                public void onClick(View v) {
                    dialTelephone(mOrderList.getDriverPhone());
                }
            });
            // A result outside 1 to 8 matches no case and leaves the defaults set above.
            int orderStatus=CommonMethod.orderStatus(mOrderList.getOrderStatus());
            switch (orderStatus){
                // Unpaid order: button 1 cancels, button 4 pays.
                case 1:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt1.setText("取消订单");
                    mHolder.orderid_bt4.setText("立即支付");
                    mHolder.orderid_yn_pj.setText("等待付款");
                break;
                // Statuses 2, 4, 5 and 7 show only the status label and hide layout_bz entirely.
                case 2:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_yn_pj.setText("取消购票");//取消购票
                    mHolder.layout_bz.setVisibility(View.GONE);
                    break;
                // Statuses 3, 6 and 8 share the same four ticket actions and the phone link.
                case 3:
                    mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt2.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt1.setText("电子票");
                    mHolder.orderid_bt2.setText("退票");
                    mHolder.orderid_bt3.setText("车辆定位");
                    mHolder.orderid_bt4.setText("自助验票");
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
                    String scoreState=mOrderList.getScoreState();
                    // Only "0" counts as not yet evaluated; any other value, including null, shows
                    // 已评价.
                    if ("0".equals(scoreState)){
                        mHolder.orderid_yn_pj.setText("未评价");
                    }else {
                        mHolder.orderid_yn_pj.setText("已评价");
                    }
                    break;
                case 4:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_yn_pj.setText("购票失败");//购票失败
                    mHolder.layout_bz.setVisibility(View.GONE);
                    break;
                case 5:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_yn_pj.setText("已退票");//已退票
                    mHolder.layout_bz.setVisibility(View.GONE);
                    break;
                // Here the label shows the status, not the evaluation state, so tapping it does
                // nothing, because the label handler reacts only to 未评价.
                case 6:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_yn_pj.setText("改签成功");
                    mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt2.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt1.setText("电子票");
                    mHolder.orderid_bt2.setText("退票");
                    mHolder.orderid_bt3.setText("车辆定位");
                    mHolder.orderid_bt4.setText("自助验票");
                    mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_yn_pj.setText("等待出票");//待出票
                    mHolder.layout_bz.setVisibility(View.GONE);
                    break;
                case 8:
                    mHolder.orderid_yn_pj.setVisibility(View.VISIBLE);
                    mHolder.orderid_yn_pj.setText("部分退票");//部分退票
                    mHolder.orderid_bt1.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt2.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt3.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt4.setVisibility(View.VISIBLE);
                    mHolder.orderid_bt1.setText("电子票");
                    mHolder.orderid_bt2.setText("退票");
                    mHolder.orderid_bt3.setText("车辆定位");
                    mHolder.orderid_bt4.setText("自助验票");
                    mHolder.e_orderid_phone.setVisibility(View.VISIBLE);
                    break;
            }
            // The button is copied into a final local so the listener reads its text at click
            // time. One button serves two actions, chosen by the label the switch gave it.
            final   Button orderid_bt1=mHolder.orderid_bt1;
            mHolder.orderid_bt1.setOnClickListener(new View.OnClickListener() {//电子票//取消订单
                @Override
                public void onClick(View v) {
                    String bt1=orderid_bt1.getText().toString().trim();
                    if ("取消订单".equals(bt1)){
                        // The position goes along so a successful cancel can tell the host which
                        // row changed.
                        cancelOrder(mOrderList.getOrderId(),position);
                    }else if ("电子票".equals(bt1)){
                        ElectronicTicket(mOrderList);
                    }
                }
            });
            // Acts only when labelled 退票; in the statuses that do not use button 2 it stays hidden
            // anyway.
            final Button orderid_bt22 = mHolder.orderid_bt2;
            mHolder.orderid_bt2.setOnClickListener(new View.OnClickListener() {//退票
                @Override
                public void onClick(View v) {
                    String bt2=orderid_bt22.getText().toString().trim();
                    if ("退票".equals(bt2)){
                        backTicket(mOrderList.getOrderId(),position);
                    }

                }
            });
            final Button orderid_bt33=mHolder.orderid_bt3;
            mHolder.orderid_bt3.setOnClickListener(new View.OnClickListener() {//车辆定位
                @Override
                public void onClick(View v) {
                    String bt3=orderid_bt33.getText().toString().trim();
                    if ("车辆定位".equals(bt3)){
                        vehiclePositioning(mOrderList);
                    }

                }
            });
            final Button orderid_bt44=mHolder.orderid_bt4;
            mHolder.orderid_bt4.setOnClickListener(new View.OnClickListener() {//立即支付//自助验票
                @Override
                public void onClick(View v) {
                    // Trimmed before comparing, so stray spaces around the label still match.
                    String bt4= orderid_bt44.getText().toString();;
                    if ("立即支付".equals(bt4.trim())){
                        // Full-section rows pay by order id with type "1"; compact rows use the
                        // order number with type "2".
                        PayImmediately(mOrderList.getOrderId(),"1");
                    }else if ("自助验票".equals(bt4.trim())){
                        automaticTicket(mOrderList.getOrderId(), mOrderList.getOrderNo());
                    }
                }
            });
            // Only the 未评价 label opens the evaluation screen. Passing the order as an extra needs
            // orderList to be Serializable or Parcelable.
            final  TextView orderid_yn_pj1=mHolder.orderid_yn_pj;
            mHolder.orderid_yn_pj.setOnClickListener(new View.OnClickListener() {//未评价
                @Override
                public void onClick(View v) {
                    String yn_pj=orderid_yn_pj1.getText().toString().trim();
                    if ("未评价".equals(yn_pj)){
                        Intent intent = new Intent(context, EEvaluateActivity.class);
                        intent.putExtra("orderList", mOrderList);
                        context.startActivity(intent);
                    }
                }
            });
            // Sharing uses a fixed page and the app name, not data from this order.
            mHolder.item_xc_fx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                }
            });
        }else {
            // Compact section for every kind other than 1.
            mHolder.relative_layout1.setVisibility(View.GONE);
            mHolder.relative_layout2.setVisibility(View.VISIBLE);
            mHolder.e_item_orderid_time1=(TextView)convertView.findViewById(R.id.e_item_orderid_time1);
            mHolder.e_orderid_price1=(TextView)convertView.findViewById(R.id.e_orderid_price1);
            mHolder.e_orderid_start1=(TextView)convertView.findViewById(R.id.e_orderid_start1);
            mHolder.e_orderid_end1=(TextView)convertView.findViewById(R.id.e_orderid_end1);
            mHolder.e_item_orderid_buy_time1=(TextView)convertView.findViewById(R.id.e_item_orderid_buy_time1);
            mHolder.orderid_bt11=(Button)convertView.findViewById(R.id.orderid_bt11);
            // Times are shown raw here, without CommonMethod.timeTurn.
            mHolder.e_item_orderid_time1.setText("下单时间："+mOrderList.getOrderTime());
            mHolder.e_orderid_start1.setText(mOrderList.getStartDepot());
            mHolder.e_orderid_end1.setText(mOrderList.getEndDepot());
            mHolder.e_orderid_price1.setText("￥" + mOrderList.getPrice());
            mHolder.e_item_orderid_buy_time1.setText("发车时间："+mOrderList.getDepartTime());
            // recycled rows may have hidden the button
            mHolder.orderid_bt11.setVisibility(View.VISIBLE);
            int orderStatus=CommonMethod.orderStatus(mOrderList.getOrderStatus());
            // Same status mapping as the full section; here it only sets the single button's label
            // or hides it.
            switch (orderStatus){
                case 1:
                    mHolder.orderid_bt11.setText("立即付款");
                    break;
                case 2:
                    mHolder.orderid_bt11.setVisibility(View.GONE);
                    break;
                case 3:
                    mHolder.orderid_bt11.setText("购票成功");
                    break;
                case 4:
                    mHolder.orderid_bt11.setVisibility(View.GONE);
                    break;
                case 5:
                    mHolder.orderid_bt11.setText("已退票");
                    break;
                case 6:
                    mHolder.orderid_bt11.setText("改签成功");
                    break;
                case 7:
                    mHolder.orderid_bt11.setText("等待出票");
                    break;
                case 8:
                    mHolder.orderid_bt11.setText("部分退票");
                    break;
            }
            final  Button orderid_bt= mHolder.orderid_bt11;
            // Only an exact 立即付款 label, compared without trimming, starts payment; the other
            // labels are status text only.
            mHolder.orderid_bt11.setOnClickListener(new View.OnClickListener() {//立即付款
                @Override
                public void onClick(View v) {
                    String bt=orderid_bt.getText().toString();
                    if ("立即付款".equals(bt)){
                        PayImmediately(mOrderList.getOrderNo(),"2");
                    }
                }
            });
        }
        return convertView;
    }
    /**
     * When CommonMethod.judgmentString flags the number, only a toast reports that the driver gave
     * no phone; otherwise the user confirms before a call starts.
     */
    private void dialTelephone(final String phone) {
        if(CommonMethod.judgmentString(phone)){
            ToastHelp.showToast("该司机未提供电话！");
        }else{
            new AlertDialog.Builder(context).setTitle("是否拨打司机电话！")
                    .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // isComingCall false marks the call as outgoing, and the phone number
                            // is passed as the username.
                            context.startActivity(new Intent(context, VoiceCallActivity.class)
                                    .putExtra("username", phone)
                                    .putExtra("isComingCall", false));
                        }
                    }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        // An empty handler is enough, because the dialog closes itself when a
                        // button is pressed.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }

    }
    /**
     * The "orderId" extra carries either an order id or an order number, depending on the caller,
     * and type tells the payment screen which one it got.
     */
    private void PayImmediately(String orderId,String type){
        Intent intent = new Intent(context, EOrderPaymentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    /**
     * Caches one row's views; relative_layout1 and relative_layout2 are the two alternative
     * sections, and only one of them is visible at a time.
     */
    class ViewHolder {
        TextView e_item_orderid_time, e_orderid_start, e_orderid_end, e_orderid_cp,e_orderid_price,
                 e_item_orderid_buy_time, e_item_orderid_man, e_orderid_phone,orderid_tp_gp,
                orderid_yn_pj,e_item_orderid_time1,e_orderid_price1,e_orderid_start1,e_orderid_end1,e_item_orderid_buy_time1,item_xc_fx;
        Button orderid_bt1,orderid_bt2,orderid_bt3,orderid_bt4,orderid_bt11;
        LinearLayout layout_bz;
        RelativeLayout relative_layout1,relative_layout2;
    }
    /******************			        	订单取消回调函数                             **********************/
    public interface mYSelect {
        /**
         * The only first argument this adapter sends is 0, on success; the second argument is the
         * list position of the cancelled order.
         */
        public void selectItem(int position,int itemPosition);
    }
    /**
     *
     * function:取消订单
     * @param：orderId，item
     */
    private void cancelOrder(final String orderId, final int item){
        // The positive button, labelled 取消, confirms the cancel and sends the request; 不取消 just
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("是否取消该订单！")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestParams params = new RequestParams(
                                "http://203.0.113.10:8099/prisptsweb/com/yxd/pris/kedolaopen/guest/cancleOrder.action");
                        params.addBodyParameter("orderId", orderId);
                        // The request runs only after confirmation, and the result comes back
                        // through Net_Base's callback.
                        Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // Net_Base reports a network failure as the string "onError", not
                                // as an exception.
                                if ("onError".equals(result)) {
                                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                                } else {
                                    JSONObject jsonObject = CommonMethod.analysisJSON(result);
                                    // Any response that CommonMethod.analysisJSON turns into a
                                    // non-null object counts as success. The adapter never removes
                                    // the row itself; the host has to update mLists.
                                    if (jsonObject != null) {
                                        if (mSelect!=null){
                                            mSelect.selectItem(0,item);//0代表成功
                                        }
                                    }
                                }
                            }
                        });
                    }
                }).setNegativeButton("不取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
    /**
     * 车辆定位
     * @param mOrderList
     */
    private void vehiclePositioning(orderList mOrderList){
        // The whole order goes to the positioning screen under the key "orderList".
        Intent intent = new Intent(context, EVehiclePositioningActivity.class);
        intent.putExtra("orderList", mOrderList);
        context.startActivity(intent);
    }

    /**
     * 弹出退票界面
     * @param orderId
     * @param item
     */
    private void backTicket(final String orderId, final int item){
        // The refund screen gets only the order id; the list position is not passed on.
        Intent intent= new Intent(context, EBackTicketActivity.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }

    /**
     * 弹出电子票界面
     */
    private void ElectronicTicket(orderList mOrderList){
        Intent intent = new Intent(context, EElectronicTicketActivity.class);
        // This screen reads the order under "mOrderList", unlike the "orderList" key used for
        // evaluation and positioning.
        intent.putExtra("mOrderList", mOrderList);
        context.startActivity(intent);
    }

    /**
     * 自助验票
     * @param orderId
     * @param OrderNo
     */
    private void automaticTicket(String orderId,String OrderNo){
        // The self-check screen gets both the order id and the order number.
        Intent intent = new Intent(context, EAutomaticTicketActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("OrderNo", OrderNo);
        context.startActivity(intent);
    }

    /**
     * function:点击分享
     */
    private void showShare(){
        // The same page link serves as the title link, the shared link and the site link below.
        String url="http://203.0.113.10:8099/prisptsweb/dync/00/html5/www/registration/registration.html";
        // The SDK is initialised on every share, right before the OnekeyShare panel is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        /** title: 分享的时候邮件主题,在微信好友，微信朋友圈，QQ空间中显示。 分享时显示的标题*/
        oks.setTitle(context.getString(R.string.app_name));
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        /** titleUrl : QQ和QQ空间跳转的url */
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        /** text : 文件信息，所有平台都需要的一个字段。 分享显示文本信息 */
        oks.setText(context.getString(R.string.app_name));
        // 分享链接
        oks.setUrl(url);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        /** comment : QQ中使用到的评论  */
        oks.setComment(context.getString(R.string.app_name));
        // site是分享此内容的网站名称，仅在QQ空间使用
        /** site : QQ空间中使用到的代表此信息的网站名称 */
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        /** siteUrl : QQ空间中使用到的代表此信息的网站链接 */
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }


}
