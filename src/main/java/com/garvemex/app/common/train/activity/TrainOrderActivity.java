/*
 * Shows one grab-ticket train order, identified by the grapOrderId extra, and lets the user pay,
 * cancel, choose a refund way, delete the order or view refund progress. onCreate reads the intent
 * extras and runs initMethod. That binds the views and adapter, then fires the point-balance
 * request and the order-detail request; a successful balance reply chains a payment-company
 * request that fills balance. When the detail arrives it is kept in grapOrderDetail, its guests
 * are copied into the adapter's list, and initDate renders the fields and chooses which controls
 * show from the numeric status. Clicks, the top-bar right text and the back key all act on that
 * stored detail, and the payment popup recomputes amounts from the point fields.
 */
package com.garvemex.app.common.train.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.RefundeAdapter;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.common.bean.refundProgressQuery;
import com.garvemex.app.common.myenum.seatType;
import com.garvemex.app.common.train.adapter.TrainOrderAdapter;
import com.garvemex.app.common.train.bean.GrapOrderDetail;
import com.garvemex.app.common.train.bean.Guest;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.myview.MyTab;
import com.garvemex.app.myview.OrderIDTimeNew;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Currency;
import com.garvemex.app.untils.GrabTrainPayUtils;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 订单状态
 *
 */
public class TrainOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The adapter and showList share one list instance. orderDetailQuery changes showList in place
     * and then notifies the adapter, so showList must not be reassigned after initView.
     */
    private TrainOrderAdapter adapter;
    private ArrayList<Guest> showList ;
    private ImageView iv_up ;
    private RelativeLayout ll_bottom ;
    private RelativeLayout ll_bottom_grab ;
    private TextView tv_time ;
    private TextView tv_checi ;
    private TextView tv_seat ;
    private TextView tv_order_money ;
    private TextView tv_order_code ;
    private TextView tv_start ;
    private TextView tv_end ;
    private TextView tv_phone ;
    private TextView tv_payment ;
    private TextView tv_payment_grab ;
    private TextView mt_tab_text_right ;
    private ImageView mt_tab_image_left ;
    private MyTab my_tab;
    private CustomListView lv_chengke ;
    /**
     * trainNo and start hold the train-number text built in initDate; start becomes the content of
     * tv_checi.
     */
    private String trainNo ;
    private String start ;
    private SpannableString packageMessage;
    private SpannableString packageMessage1;
    private TextView tv_packageName ;
    private TextView tv_message ;
    private OrderIDTimeNew orderid_time ;
    private String grapOrderId ;
    private TextView tv_grab ;
    /**
     * Null until the detail reply is parsed, yet almost every click and back handler reads it. Its
     * lock time string is set to "0" when the countdown stops.
     */
    private GrapOrderDetail grapOrderDetail ;
    private List<passengerList> selectCommons;
    /**
     * When type is "1", every exit path resets the MainActivity static flags and starts
     * MainActivity instead of only finishing.
     */
    private String type ;
    private boolean isUser ;

    /**
     * Set from the payment popup choice (choices 1 to 4 become 0 to 3) before
     * calculationSilverCountAndCopperCount reads it, so the branch taken there follows the last
     * choice made.
     */
    private int pay_type = 0 ;// 支付类型
    /**
     * The four point fields start as parseable numeric strings, so the BigDecimal constructors in
     * calculationSilverCountAndCopperCount work even if the balance query never succeeds. They are
     * overwritten only when that query returns code "000000".
     */
    private String copperCount = "0" ;
    private String copperRatio = "0.00" ;
    private String silverCount = "0" ;
    private String silverRatio = "0.0";
    /**
     * Stays 0 unless queryPayCompanyList parses a balance. With 0 the payment calculation hides
     * the yn row.
     */
    private Double balance = 0d ;
    /**
     * Parsed from the detail's agio string in initDate and kept unchanged when that string is
     * empty. It decides whether ll_bottom_grab shows for statuses 224005, 224007 and 224008.
     */
    private int aigo;
    /**
     * Reads type before initMethod so the exit handlers can see it. The cast assumes the
     * "selectCommon" extra is a List of passengerList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_order_activity);
        type = getIntent().getStringExtra("type");
        selectCommons=(List<passengerList>) getIntent().getSerializableExtra("selectCommon");
        initMethod();
    }
    /**
     * Order matters here. initView must run first because the network callbacks write into views,
     * showList and the adapter it creates. The two queries are independent and may finish in
     * either order, and listeners are attached last.
     */
    @Override
    protected void initMethod() {
        initView();
        queryPointBalance();
        orderDetailQuery();
        addListener();
    }
    /**
     * Besides binding views, this reads the "isUser" extra (default true) and grapOrderId, which
     * every order request in this class sends. tv_phone is bound to the tv_exchange view id.
     */
    @Override
    protected void initView() {
        isUser = getIntent().getBooleanExtra("isUser",true);
        mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
        ll_bottom_grab = (RelativeLayout) findViewById(R.id.ll_bottom_grab);
        mt_tab_text_right = (TextView) findViewById(R.id.mt_tab_text_right);
        tv_payment_grab = (TextView) findViewById(R.id.tv_payment_grab);
        tv_grab = (TextView) findViewById(R.id.tv_grab);
        tv_phone = (TextView) findViewById(R.id.tv_exchange);
        tv_packageName = (TextView) findViewById(R.id.tv_packageName);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        my_tab = (MyTab) findViewById(R.id.my_tab);
        iv_up = (ImageView) findViewById(R.id.iv_up);
        ll_bottom = (RelativeLayout) findViewById(R.id.ll_bottom);
        orderid_time = (OrderIDTimeNew) findViewById(R.id.orderid_time);

        grapOrderId = getIntent().getStringExtra("grapOrderId");
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_checi = (TextView) findViewById(R.id.tv_checi);
        tv_seat = (TextView) findViewById(R.id.tv_seat);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        lv_chengke = (CustomListView) findViewById(R.id.lv_chengke);

        // The list and adapter are created once; later reloads only clear and refill this same
        // list.
        showList = new ArrayList<Guest>();
        adapter = new TrainOrderAdapter(this, showList) ;
        lv_chengke.setAdapter(adapter);

    }

    /**
     * Registers this activity as click listener for four views, then wires the top-bar right text
     * and back arrow with their own handlers.
     */
    private void addListener() {
        iv_up.setOnClickListener(this);
        tv_payment.setOnClickListener(this);
        tv_payment_grab.setOnClickListener(this);
        mt_tab_image_left.setOnClickListener(this);
        my_tab.setTopbarRight(new MyTab.TopbarRightText() {
            @Override
            public void rightTextClick() {
                // The action depends on the text now in the right slot, which initDate sets from
                // the status. It is compared with two string resources, and any other text does
                // nothing.
                String s = mt_tab_text_right.getText().toString().trim();
                if (getResources().getString(R.string.cancel_order_right).equals(s)) {
                    PopupUtils.GrabOrderDetail(context, new PopupUtils.selectIten() {

                        @Override
                        public void select(int a) {
                            // In this popup choice 1 acts and choice 2 does nothing. Status 224001
                            // sends the cancel request, sets result code 901 for the caller and
                            // finishes; any other status opens the refund-way dialog instead.
                            switch (a) {
                                case 1:
                                    if (grapOrderDetail!=null){
                                        if ("224001".equals(grapOrderDetail.getGrapStatus())){
                                            cancelQuery() ;
                                            TrainOrderActivity.this.setResult(901);
                                            finish();
                                        } else {
                                            showRefundDialog() ;
                                        }
                                    }
                                    break;

                                case 2:
                                    break;

                                default:
                                    break;

                            }
                        }
                    });
                } else if(getResources().getString(R.string.delete_gragorder).equals(s)) {
                    PopupUtils.GrabOrderDetail1(context, new PopupUtils.selectIten() {

                        @Override
                        public void select(int a) {
                            // In this second popup choice 2 acts. Status 224008 still goes through
                            // the refund-way dialog; any other status sends the delete request and
                            // finishes at once without waiting for its reply.
                            switch (a) {
                                case 1:
                                    break;
                                case 2:
                                    if ("224008".equals(grapOrderDetail.getGrapStatus())) {
                                        showRefundDialog();
                                    }else {
                                        deleteQuery();
                                        finish();
                                    }
                                    break;

                                default:
                                    break;

                            }
                        }
                    });
                }
            }
        });
        // The top-bar back arrow uses the same three-way exit (type "1", another type, no type)
        // that onKeyDown and Exit repeat.
        my_tab.iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("1")) {
                        finish();
                        MainActivity.DISCOVER = false;
                        MainActivity.YN = true;
                        MainActivity.YN_USER = false;
                        MainActivity.YNLOGIN = false;
                        startActivity(new Intent(TrainOrderActivity.this, MainActivity.class));
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Builds a three-button dialog. The two refund buttons call retrunTicketForTrainTicket with
     * returnType "0" (tv_yve) or "1" (tv_yuantongdao) and then dismiss; the cancel button only
     * dismisses.
     */
    private void showRefundDialog() {
        View view = View.inflate(context, R.layout.select_refund_way_dialog, null);
        TextView tv_yve = (TextView) view.findViewById(R.id.tv_yve);
        TextView tv_yuantongdao = (TextView) view.findViewById(R.id.tv_yuantongdao);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        final Dialog dialog = new Dialog(context, R.style.taxi_dialog_one);
        dialog.setContentView(view);
        dialog.show();

        tv_yve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retrunTicketForTrainTicket("0");
                dialog.dismiss();
            }
        });
        tv_yuantongdao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retrunTicketForTrainTicket("1");
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts to the cancel endpoint with grapOrderId and the given returnType. When
     * CommonMethod.analysisJSON yields a non-null object, the detail is reloaded so the screen
     * shows the new status. A null object leaves the screen as it was, with no message from this
     * method.
     */
    private void retrunTicketForTrainTicket(String s) {
        RequestParams params = new RequestParams("https://www.trainapp.example/trainticketapi/api/trainGrabOrder/trainGrabOrderCancel");
        params.addBodyParameter("grapOrderId",grapOrderId) ;
        params.addBodyParameter("returnType",s) ;
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String arg0) {
                if ("onError".equals(arg0)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject object = CommonMethod.analysisJSON(arg0);
                    if (object != null) {
                        orderDetailQuery() ;
                    }
                }
            }
        });
    }

    /**
     * Loads the order detail. The string "onError" from post is treated as a network failure. The
     * whole parse-and-render block sits in one try, so an exception thrown in initDate is printed
     * and can leave the screen partly updated.
     */
    private void orderDetailQuery() {
        RequestParams params = new RequestParams("https://www.trainapp.example/trainticketapi/api/trainGrabOrder/v1/trainTicketGrabOrderDetail");
        params.addBodyParameter("grapOrderId",grapOrderId);
        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String arg0) {
                if ("onError".equals(arg0)) {
                    showContent(R.string.net_erro);
                } else {
                    String result = CommonMethod.analysisJSON1(arg0);
                    if (result != null) {
                        try {
                            grapOrderDetail = GsonUtil.parse(result, GrapOrderDetail.class);
                            // The list is cleared before refilling, so a reload after a refund
                            // does not duplicate guests. getGuestList must be non-null here
                            // because its size is read.
                            if (showList != null) {
                                showList.clear();
                            }
                            if (grapOrderDetail != null && grapOrderDetail.getGuestList().size() > 0){
                                showList.addAll(grapOrderDetail.getGuestList()) ;
                                // The adapter state changes only when the status is non-empty;
                                // otherwise it keeps the previous state.
                                if (!TextUtils.isEmpty(grapOrderDetail.getGrapStatus())) {
                                    adapter.setState(grapOrderDetail.getGrapStatus());
                                }
                            }
                            adapter.notifyDataSetChanged();

                            // initDate runs even when the guest list was empty. It dereferences
                            // grapOrderDetail, so a null parse result ends in the catch block.
                            initDate();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }
            }
        });
    }

    /**
     * Posts to the cancel endpoint without returnType and reads code and msg from values.result in
     * the raw reply. Code "000000" shows the success text and finishes; any other code shows the
     * server msg; a malformed reply shows the get_data_fail text.
     */
    private void cancelQuery() {
        RequestParams params = new RequestParams("https://www.trainapp.example/trainticketapi/api/trainGrabOrder/trainGrabOrderCancel");
        params.addBodyParameter("grapOrderId", grapOrderId);
        post(params, new Net_Base.SuccessCallback() {
            private String code;
            private String msg;

            @Override
            public void onSuccess(String arg0) {
                if ("onError".equals(arg0)) {
                    showContent(R.string.net_erro);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(arg0);
                    JSONObject result = object.getJSONObject("values").getJSONObject("result");
                    code = result.getString("code");
                    msg = result.getString("msg");
                    if ("000000".equals(code)) {
                        showContent(getResources().getString(R.string.sfc_orderid_success));
                        finish();
                    } else {
                        showContent(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.get_data_fail));
                }
            }
        });

    }


    /**
     * Posts the delete request. Success is detected by comparing values.result.code with the
     * R.string.scuess resource; any other code shows nothing.
     */
    private void deleteQuery() {
        RequestParams params = new RequestParams("https://www.trainapp.example/trainticketapi/api/trainGrabOrder/trainGrabOrderDelete");
        params.addBodyParameter("grapOrderId", grapOrderId);
        post(params, new Net_Base.SuccessCallback() {
            private String code;

            @Override
            public void onSuccess(String arg0) {
                if ("onError".equals(arg0)) {
                    showContent(R.string.net_erro);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(arg0);
                    code = object.getJSONObject("values").getJSONObject("result").getString("code");
                    if (getResources().getString(R.string.scuess).equals(code)) {
                        showContent(getResources().getString(R.string.delete_scueese));
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showContent(getResources().getString(R.string.get_data_fail));
                }
            }
        });
    }

    /**
     * Fills every detail view from grapOrderDetail and sets the top-bar right text and bottom bars
     * from the status. It runs after each successful detail load, including reloads after a refund
     * request.
     */
    private void initDate() {
        String agio = grapOrderDetail.getAgio();
        if (!TextUtils.isEmpty(agio)){
            // Integer.parseInt throws on a non-numeric agio, and that exception ends in the
            // caller's catch block.
            aigo = Integer.parseInt(agio);
        }
        // The countdown view is hidden first and shown again only in the 224001 case below.
        orderid_time.setVisibility(View.GONE);
        tv_order_code.setText(getResources().getString(R.string.ddbh)+grapOrderDetail.getGrapOrderNo());
        tv_start.setText(grapOrderDetail.getStartName());
        tv_end.setText(grapOrderDetail.getEndName());
        // departType is a comma list of train numbers. For "G1,G2", replaceAll gives "G1 、 G2",
        // substring is "G1" and substring1 is " 、 G2", so start becomes "G1" plus the qp_yx text
        // plus " 、 G2". A single value only gets the qp_yx text appended.
        if (!TextUtils.isEmpty(grapOrderDetail.getDepartType())) {
            if (!grapOrderDetail.getDepartType().contains(",")){
                trainNo = grapOrderDetail.getDepartType() ;
                start = trainNo + getResources().getString(R.string.qp_yx);
            } else {
                String replaceAll = grapOrderDetail.getDepartType().replaceAll(",", " 、 ");
                String substring = replaceAll.substring(0, replaceAll.indexOf(" 、 "));
                String substring1 = replaceAll.substring(replaceAll.indexOf(" 、 "), replaceAll.length());
                start = substring+getResources().getString(R.string.qp_yx)+substring1 ;
            }

            // The colour span starts at the first "(" and covers four characters, so the qp_yx
            // text must contain "(" with at least three characters after it.
            packageMessage1 = new SpannableString(start);
            packageMessage1.setSpan(new ForegroundColorSpan((getResources().getColor(R.color.kq_ff9600))), start.indexOf("("), start.indexOf("(") + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_checi.setText(packageMessage1);
        } else {
            start = "";
            tv_checi.setText(start);
        }
        // departDate is converted to a long timestamp and formatted. The weekday is then computed
        // from that formatted text, not from the timestamp.
        String timeAndDates = commonUtils.getTimeAndDatess1(commonUtils.getDateToTimeLong(grapOrderDetail.getDepartDate()));
        tv_time.setText(timeAndDates + "  " + commonUtils.getWeek(timeAndDates));
        // Take the seat codes "A,,B". Each non-empty code is mapped through seatType.getCodeValue
        // and then CommonMethod.PositionConversion. A separator is added before every entry after
        // the first, so the empty middle entry leaves two separators side by side.
        String[] split = grapOrderDetail.getSeatType().split(",");
        StringBuffer StringBuffer = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            if(i>0) {
                StringBuffer.append(" 、 ");
            }
            if (!TextUtils.isEmpty(split[i])) {
                StringBuffer.append(CommonMethod.PositionConversion(seatType.getCodeValue(split[i])));
            } else {
                StringBuffer.append("");
            }
        }
        tv_seat.setText(StringBuffer.toString());
        tv_phone.setText(commonUtils.getPhoneNumber(grapOrderDetail.getPhone()));

        // The per-person price is packageMoney divided by packageNum. For example "30" and "3"
        // give 10, and the text becomes the package name followed by "¥10.0/人 ( 3份 )".
        if (!TextUtils.isEmpty(grapOrderDetail.getPackageName())) {
            BigDecimal packageMoneyBig = new BigDecimal(grapOrderDetail.getPackageMoney());
            BigDecimal packageNumBig = new BigDecimal(grapOrderDetail.getPackageNum());

            double packageMoney = packageMoneyBig.divide(packageNumBig).doubleValue();
            String s = grapOrderDetail.getPackageName() + "¥" + packageMoney + "/人 ( " + grapOrderDetail.getPackageNum()
                    + "份 )";
            // Only status 224001 colours the text from "(" to the end.
            if ("224001".equals(grapOrderDetail.getGrapStatus())) {
                packageMessage = new SpannableString(s);
                packageMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kq_ff9600)),
                        s.indexOf("("),
                        packageMessage.length(),
                        SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                packageMessage = new SpannableString(s);
            }

        } else {
            // With no package, the line shows a zero-price text with the guest count; two guests
            // end it in "(2份)".
            String s = "低速抢票通道  ¥0.0/人 (" + grapOrderDetail.getGuestList().size() + "份)";
            int i = s.indexOf("(");
            if ("224001".equals(grapOrderDetail.getGrapStatus())) {
                packageMessage = new SpannableString(s);
                packageMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kq_ff9600)),
                        i,
                        packageMessage.length(),
                        SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                packageMessage = new SpannableString(s);
            }
        }
        tv_packageName.setText(packageMessage);
        tv_order_money.setText("¥" + grapOrderDetail.getOrderMoney());
        // The status must be a numeric string, or parseInt throws. Each case sets the right-slot
        // text that rightTextClick later compares, and which bottom bars and messages show.
        switch (Integer.parseInt(grapOrderDetail.getGrapStatus())) {
            case 224001:
                my_tab.setRight(getResources().getString(R.string.delete_order));
                ll_bottom.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.VISIBLE);
                orderid_time.setVisibility(View.VISIBLE);
                // The lock time string is in milliseconds, so "90000" gives a 90-second countdown.
                // When the countdown stops, lock time is set to "0". After that tv_payment shows
                // the pass_time text, and the back key no longer asks for confirmation.
                int lockTime = (int) (Long.valueOf(Long.parseLong(grapOrderDetail.getLockTime())) / 1000);
                orderid_time.CodeStartTime(lockTime, new OrderIDTimeNew.ynStop() {

                    @Override
                    public void Stop() {
                        grapOrderDetail.setLockTime("0");
                    }
                });
                break;
            case 224002:
                my_tab.setRight(getResources().getString(R.string.delete_order));
                tv_grab.setVisibility(View.GONE);
                break;
            case 224003:
                my_tab.setRight(getResources().getString(R.string.delete_order));
                tv_message.setVisibility(View.VISIBLE);
                // The message wraps the grab date between the qpz and qetk texts.
                tv_message.setText(getResources().getString(R.string.qpz) + grapOrderDetail.getGrapDate() + getResources().getString(R.string.qetk));
                tv_grab.setVisibility(View.VISIBLE);
                String grabNums = grapOrderDetail.getGrabNums();
                if (!TextUtils.isEmpty(grabNums)) {
                    String data = getResources().getString(R.string.yqp) + grabNums
                            + getResources().getString(R.string.jsqpz);
                    // The red span starts right after the first "票" in data and is as long as
                    // grabNums; with grabNums "12" it colours the two characters after that mark.
                    // So the yqp text must end with that character.
                    int i = data.indexOf("票");
                    SpannableString style = new SpannableString(data);
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kq_fa0000)), i + 1, i + 1 + grabNums.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_grab.setText(style);
                }
                break;
            case 224004:
                my_tab.setRight("");
                tv_grab.setVisibility(View.GONE);
                break;
            case 224005:
                my_tab.setRight("");
                // For 224005, 224007 and 224008 the grab bottom bar, which opens refund progress,
                // shows only when the order has an orderId and aigo is above 0.
                if(!TextUtils.isEmpty(grapOrderDetail.getOrderId())) {
                    if(aigo > 0){
                        ll_bottom_grab.setVisibility(View.VISIBLE);
                    }else {
                        ll_bottom_grab.setVisibility(View.GONE);
                    }
                }else {
                    ll_bottom_grab.setVisibility(View.GONE);
                }
                break;
            case 224006:
                my_tab.setRight(getResources().getString(R.string.delete_gragorder));
                ll_bottom_grab.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                break;
            case 224007:
                my_tab.setRight(getResources().getString(R.string.delete_gragorder));
                if(!TextUtils.isEmpty(grapOrderDetail.getOrderId())) {
                    if(aigo > 0){
                        ll_bottom_grab.setVisibility(View.VISIBLE);
                    }else {
                        ll_bottom_grab.setVisibility(View.GONE);
                    }
                }else {
                    ll_bottom_grab.setVisibility(View.GONE);
                }
                break;
            case 224008:
                my_tab.setRight(getResources().getString(R.string.delete_gragorder));
                if(!TextUtils.isEmpty(grapOrderDetail.getOrderId())) {
                    if(aigo > 0){
                        ll_bottom_grab.setVisibility(View.VISIBLE);
                    }else {
                        ll_bottom_grab.setVisibility(View.GONE);
                    }
                }else {
                    ll_bottom_grab.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询我的积分余额
     */
    private void queryPointBalance() {
        // Requests point balances with a fixed orderType. The reply holds its result as a JSON
        // string under values.result, so it is parsed twice.
        RequestParams params = new RequestParams("https://www.trainapp.example/pubserviceapi/api/point/v1_1/queryPointBalance");
        params.addBodyParameter("orderType", "305003");
        post(params, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String s) {
                if ("onError".equals(s)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        s = jsonObject.getJSONObject("values").getString("result");
                        jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if ("000000".equals(code)) {
                            // The four values stay strings and are turned into BigDecimal later.
                            // The payment-company list is requested only after this success.
                            copperCount = jsonObject.getString("copperCount");
                            copperRatio = jsonObject.getString("copperRatio");
                            silverCount = jsonObject.getString("silverCount");
                            silverRatio = jsonObject.getString("silverRatio");
                            queryPayCompanyList();
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * A null reply shows a toast. If balance is missing or not numeric, the exception is swallowed
     * and balance keeps its previous value.
     */
    private void queryPayCompanyList() {
        Net_Currency.queryPayCompanyList(this, new Net_Currency.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    ToastHelp.showToast(getResources().getString(R.string.get_message_fail));
                } else {
                    try {
                        balance = object.getDouble("balance");
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mt_tab_image_left:
                finish();
                break;
            case R.id.iv_up:
                // Shows the amount breakdown popup anchored to ll_bottom, using the loaded detail.
                PopupUtils.showCountMoneyDetail(this,ll_bottom,grapOrderDetail);
                break;
            case R.id.tv_payment:
                // 支付
                if (0 == Long.valueOf(Long.parseLong(grapOrderDetail.getLockTime()))) {
                    showContent(getResources().getString(R.string.pass_time));
                    return;
                }
                // The popup gets the balance and point values as they stand at click time. Values
                // that arrive later reach only popups opened afterwards.
                PopupUtils.selectPayPopupWindow(balance, grapOrderDetail, isUser, this, new PopupUtils.selectGrabTicketItem() {

                    @Override
                    public void select(int a, TextView payMoney, TextView sliver_or_copper, TextView countMoney,
                                       RelativeLayout yn) {
                        // Choices 1 to 4 map to pay_type 0 to 3. pay_type is set first because
                        // calculationSilverCountAndCopperCount branches on it; GrabTrainPayUtils
                        // is then built with the same pay_type and the popup's payMoney view.
                        switch (a) {
                            case 1:
                                pay_type = 0;
                                calculationSilverCountAndCopperCount(sliver_or_copper, countMoney,
                                        yn, isUser);
                                new GrabTrainPayUtils(TrainOrderActivity.this, grapOrderDetail,
                                        pay_type, grapOrderId, payMoney);
                                break;
                            case 2:
                                pay_type = 1;
                                calculationSilverCountAndCopperCount(sliver_or_copper, countMoney,
                                        yn, isUser);
                                new GrabTrainPayUtils(TrainOrderActivity.this, grapOrderDetail,
                                        pay_type, grapOrderId, payMoney);
                                break;
                            case 3:
                                pay_type = 2;
                                calculationSilverCountAndCopperCount(sliver_or_copper, countMoney,
                                        yn, isUser);
                                new GrabTrainPayUtils(TrainOrderActivity.this, grapOrderDetail,
                                        pay_type, grapOrderId, payMoney);
                                break;
                            case 4:
                                pay_type = 3;
                                calculationSilverCountAndCopperCount(sliver_or_copper, countMoney,
                                        yn, isUser);
                                new GrabTrainPayUtils(TrainOrderActivity.this, grapOrderDetail,
                                        pay_type, grapOrderId, payMoney);
                                break;
                        }

                    }
                }, silverCount, silverRatio, copperCount, copperRatio);

                break;
            case R.id.tv_payment_grab:
                refundProgressQuery();
                break;
            default:
                break;
        }
    }


    /**
     * Fills the popup's amount views for the current pay_type, cutting deductions to one decimal
     * with ROUND_DOWN. Type 0 shows copper only, type 3 shows silver and copper, and types 1 and 2
     * hide the point row and yn and show the plain order money.
     */
    public void calculationSilverCountAndCopperCount(TextView sliver_or_copper, TextView countMoney, RelativeLayout yn,
                                                     boolean isUser) {
        BigDecimal silverCountBig = new BigDecimal(silverCount);
        BigDecimal copperCountBig = new BigDecimal(copperCount);
        BigDecimal orderMoney = new BigDecimal(grapOrderDetail.getOrderMoney());
        BigDecimal copperRatioBig = new BigDecimal(copperRatio);
        BigDecimal silverRatioBig = new BigDecimal(silverRatio);
        // Example: order money 100 and silver ratio 0.05 give 5.00, cut to 5.0, so thereducemoney
        // is 95.0. It is shown only when silver covers that whole deduction.
        BigDecimal thereducemoney = orderMoney.subtract(orderMoney.multiply(silverRatioBig).setScale(1, BigDecimal.ROUND_DOWN));
        if (pay_type == 0) {
            sliver_or_copper.setVisibility(View.VISIBLE);
            // yn shows only when balance is above 0 and isUser is true; the first setVisibility is
            // overridden by the inner check.
            if (balance > 0) {
                yn.setVisibility(View.VISIBLE);
                if (isUser) {
                    yn.setVisibility(View.VISIBLE);
                } else {
                    yn.setVisibility(View.GONE);
                }
            } else {
                yn.setVisibility(View.GONE);
            }

            countMoney.setText("¥" + grapOrderDetail.getOrderMoney());
            // The copper shown is the smaller of copperCount and order money times copper ratio.
            // With order 100 and ratio 0.1, holding 15 copper shows "+10.0", holding 4 shows
            // "+4.0", and holding 0 hides the view. The comparison uses the untruncated product,
            // while the text uses the truncated one.
            if(copperCountBig.doubleValue() >= 0) {
                if (copperCountBig.doubleValue() >= orderMoney.multiply(copperRatioBig).doubleValue()) {
                    if (orderMoney.multiply(copperRatioBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() > 0) {
                        sliver_or_copper.setText("+" + orderMoney.multiply(copperRatioBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() +
                                "铜豆");
                    } else {
                        sliver_or_copper.setVisibility(View.GONE);
                    }
                } else {
                    if (copperCountBig.doubleValue() > 0) {
                        sliver_or_copper.setText("+" + copperCountBig.doubleValue() +
                                "铜豆");
                    } else {
                        sliver_or_copper.setVisibility(View.GONE);
                    }
                }
            }
        } else if (pay_type == 3) {
            sliver_or_copper.setVisibility(View.VISIBLE);
            // Both counts must be non-negative; otherwise nothing is written, and the views keep
            // their earlier text.
            if (silverCountBig.doubleValue() >= 0 && copperCountBig.doubleValue() >= 0) {
                if (silverCountBig.doubleValue() >= orderMoney.multiply(silverRatioBig).doubleValue()) {
                    // Here copper must be strictly greater than the product, unlike the
                    // greater-or-equal test for type 0, so an exact match takes the second branch
                    // and shows copperCount.
                    if (copperCountBig.doubleValue() > orderMoney.multiply(copperRatioBig).doubleValue()) {

                        countMoney.setText("¥" + thereducemoney.doubleValue());
                        sliver_or_copper.setText(commonUtils.settingSilverCountAndCopperCountNew(
                                String.valueOf(orderMoney.multiply(silverRatioBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()),
                                String.valueOf(orderMoney.multiply(copperRatioBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())));
                    } else {

                        countMoney.setText("¥" + thereducemoney.doubleValue());
                        sliver_or_copper.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(orderMoney.multiply(silverRatioBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()),
                                String.valueOf(copperCountBig.doubleValue())));
                    }
                } else {
                    // When silver is short, the payable amount is order money minus all the
                    // silver. For example 100 minus 3 gives 97.0, and the full silver count is
                    // shown as used.
                    if (copperCountBig.doubleValue() > orderMoney.multiply(copperRatioBig).doubleValue()) {

                        countMoney.setText("¥" + orderMoney.subtract(silverCountBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue());
                        sliver_or_copper.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverCountBig.doubleValue()),
                                String.valueOf(orderMoney.multiply(copperRatioBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue())));
                    } else {

                        countMoney.setText("¥" + (orderMoney.subtract(silverCountBig).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()));
                        sliver_or_copper.setText(commonUtils.settingSilverCountAndCopperCountNew(String.valueOf(silverCountBig.doubleValue()), String.valueOf(copperCountBig.doubleValue())));
                    }
                }
            }

        } else if (pay_type == 1) {
            yn.setVisibility(View.GONE);
            sliver_or_copper.setVisibility(View.GONE);
            countMoney.setText("¥" + grapOrderDetail.getOrderMoney());
        } else if (pay_type == 2) {
            yn.setVisibility(View.GONE);
            sliver_or_copper.setVisibility(View.GONE);
            countMoney.setText("¥" + grapOrderDetail.getOrderMoney());
        }
    }

    /**
     * Asks for refund progress using the linked orderId, not grapOrderId, through the post
     * overload with a true flag. A network failure or a null parsed object finishes the activity.
     * Otherwise returnList is parsed by Gson into refundProgressQuery items and shown in a popup
     * through RefundeAdapter.
     */
    private void refundProgressQuery() {
        RequestParams params = new RequestParams("https://www.trainapp.example/trainticketapi/api/trainOrderList/refundProgressQuery");
        params.addBodyParameter("orderId", grapOrderDetail.getOrderId());
        post(params, true, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String arg0) {
                if ("onError".equals(arg0)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    JSONObject object = CommonMethod.analysisJSON(arg0);
                    if (object == null) {
                        finish();
                    } else
                        try {
                            ArrayList<refundProgressQuery> list = new ArrayList<refundProgressQuery>();
                            Gson gson = new Gson();
                            list = gson.fromJson(object.getString("returnList"),
                                    new TypeToken<List<refundProgressQuery>>() {
                                    }.getType());
                            PopupUtils.refundePopupWindow(new RefundeAdapter(TrainOrderActivity.this, list),
                                    TrainOrderActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showContent(getResources().getString(R.string.net_erro1));
                        }
                }

            }
        });
    }

    /**
     * For the back key, status 224001 with lock time above 0 asks for confirmation through Exit
     * and consumes the key. Other statuses take the same type-based exit as the arrow and then
     * still fall through to super. Before the detail loads, only super runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (grapOrderDetail != null) {
                if ("224001".equals(grapOrderDetail.getGrapStatus()) && (Long.parseLong(grapOrderDetail.getLockTime()) > 0)) {
                    Exit();
                    return true;
                } else {
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("1")) {
                            finish();
                            MainActivity.DISCOVER = false;
                            MainActivity.YN = true;
                            MainActivity.YN_USER = false;
                            MainActivity.YNLOGIN = false;
                            startActivity(new Intent(TrainOrderActivity.this, MainActivity.class));
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Choice 2 (confirm) takes the type-dependent exit; choice 1 leaves the screen open and the
     * countdown running.
     */
    private void Exit() {// 确定退出
        PopupUtils.selectOkOrNo_Untitled(TrainOrderActivity.this, getResources().getString(R.string.sfconfirm),
                getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
                new PopupUtils.selectIten() {
                    @Override
                    public void select(int a) {
                        switch (a) {
                            case 1:
                                break;
                            case 2:
                                if (!TextUtils.isEmpty(type)) {
                                    if(type.equals("1")){
                                        finish();
                                        MainActivity.DISCOVER = false;
                                        MainActivity.YN = true;
                                        MainActivity.YN_USER = false;
                                        MainActivity.YNLOGIN = false;
                                        startActivity(new Intent(TrainOrderActivity.this, MainActivity.class));
                                    }else {
                                        finish();
                                    }
                                } else {
                                    finish();
                                }
                                break;
                        }
                    }
                });

    }
}
