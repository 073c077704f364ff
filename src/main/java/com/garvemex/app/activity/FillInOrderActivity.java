/*
 * Drives the bus-ticket order form. It reads a QueryBusCodeModel from the launching intent, posts
 * it to fetch the full order info, and fills the route, time and fare views from the reply.
 * Passengers come back from ECommonAddPassengersActivity under request 903 and a coupon from
 * MyCouponsActivity under request 904. Each change refills the shared lists and allPrice and
 * reruns calculationAmount, which may ask the server to recheck the coupon. The submit path is
 * queryLimitOverByIds and then, only when every passenger passes, tv_all_order, which opens
 * OrderDeterminationActivity on success; every onResume reloads the member profile and may prompt
 * the user to complete it.
 */
package com.garvemex.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.adapter.FillInOrderAdapter;
import com.garvemex.app.adapter.result;
import com.garvemex.app.bean.EditOrderInfoModel;
import com.garvemex.app.bean.Passengers;
import com.garvemex.app.bean.QueryBusCodeModel;
import com.garvemex.app.bean.insTypeCodeList;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.ChangeNewPhoneActivity;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.activity.ECommonAddPassengersActivity;
import com.garvemex.app.common.activity.MyCouponsActivity;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.myview.CustomListView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

//填写订单
public class FillInOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts as the model passed in the intent and is replaced by the server's model once
     * getInfoData succeeds, so every later request and label reads the server's copy.
     */
    private QueryBusCodeModel myQueryBusCodeModel;
    /**
     * Full order info from getInfoData; it stays null until that reply arrives, and the adapter,
     * the half and student price flags and the Kdl fee fallback all read it.
     */
    private EditOrderInfoModel eModel;
    private TextView start_address, start_end, tv_time, tv_price, tv_bx, tv_bx1;
    private ImageView ig_bz;
    private CustomListView my_listview;
    private FillInOrderAdapter adapter;
    private LinearLayout btnAddPassengers1;
    private ImageView image_tjck;
    private TextView btnAddPassengers;
    private TextView tv_p_num, tv_all_price, tv_all_order;
    /**
     * Passengers picked in the passenger screen; index i here pairs with index i of myPassengers
     * and myPrices, and both submit loops rely on that pairing.
     */
    private List<passengerList> selectCommon;
    /**
     * Per-passenger ticket options from the adapter callback (ticket type, insurance, baby flag);
     * the list is rebuilt whole on each callback.
     */
    private List<Passengers> myPassengers;
    /**
     * One fare per passenger from the adapter; its size is the head count used when multiplying
     * per-person fees.
     */
    private List<Double> myPrices;
    /**
     * Running sum built by calculationAmount; every caller resets it to 0 first, otherwise the new
     * total would add onto the previous one.
     */
    private double allPrice = 0;
    /**
     * Cleared when a limit check starts and set back to true when a request fails or the screen
     * resumes.
     */
    private boolean mSubmit = true;

    /**
     * Per-person service fee from the bus model; an empty value switches calculationAmount to its
     * Kdl-fee-only branch.
     */
    private String mServiceFee; // 服务费

    /**
     * Shows the fare and fee breakdown line, separate from the grand total in tv_all_price.
     */
    private TextView mTvServicesFee; // 服务费文本控件

    /**
     * Per-person fee text taken from the order info; it is parsed as a double whenever totals or
     * the submit extra are built.
     */
    private String mKdlFee; // 口袋狼服务费用

    private RelativeLayout rl_select_coupon;
    private TextView tv_coupon;
    /**
     * Coupon returned by the coupon screen; null means none is chosen, and it is reset to null
     * whenever the server rejects it or the passenger list becomes empty.
     */
    private couponList mCouponList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_order);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Views and the intent model must be set before getInfoData reads the model to build its
        // request.
        initView();
        getInfoData();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // The launching intent must carry this extra; without it, the getServiceFee call below
        // throws.
        myQueryBusCodeModel = (QueryBusCodeModel) getIntent()
                .getSerializableExtra("myQueryBusCodeModel");
        mTvServicesFee = (TextView) findViewById(R.id.tv_bus_ticket_cost_caption);

        rl_select_coupon = (RelativeLayout) findViewById(R.id.rl_select_coupon);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);

        start_address = (TextView) findViewById(R.id.start_address);
        start_end = (TextView) findViewById(R.id.start_end);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_bx = (TextView) findViewById(R.id.tv_bx);
        tv_bx1 = (TextView) findViewById(R.id.tv_bx1);
        ig_bz = (ImageView) findViewById(R.id.ig_bz);
        my_listview = (CustomListView) findViewById(R.id.my_listview);

        btnAddPassengers1 = (LinearLayout) findViewById(R.id.btnAddPassengers1);
        btnAddPassengers1.setOnClickListener(this);
        image_tjck = (ImageView) findViewById(R.id.image_tjck);
        image_tjck.setOnClickListener(this);
        btnAddPassengers = (TextView) findViewById(R.id.btnAddPassengers);
        btnAddPassengers.setOnClickListener(this);
        tv_p_num = (TextView) findViewById(R.id.tv_p_num);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        tv_all_order = (TextView) findViewById(R.id.tv_all_order);
        tv_all_order.setOnClickListener(this);
        // The lists start empty so the coupon click and the totals work before any passenger is
        // chosen.
        selectCommon = new ArrayList<passengerList>();
        myPassengers = new ArrayList<Passengers>();
        myPrices = new ArrayList<Double>();
        rl_select_coupon.setOnClickListener(this);
        mServiceFee = myQueryBusCodeModel.getServiceFee();
        // Placeholder totals that stay until the first passenger callback runs calculationAmount.
        mTvServicesFee.setText("车费¥ 0");
        tv_all_price.setText("¥ 0");
        tv_p_num.setText("(共0人)");
    }

    private void getInfoData() {
        // Posts the bus identifiers to fetch ticket info; isfj is always sent as "0", the same as
        // in tv_all_order.
        RequestParams params = new RequestParams(
                "http://www.busticket.example/com/yxd/pris/openapi/queryTicketByBcbh.action");
        params.addBodyParameter("regsName", myQueryBusCodeModel.getRegsName());
        params.addBodyParameter("fcrq", myQueryBusCodeModel.getDepartDate());
        params.addBodyParameter("fcsk", myQueryBusCodeModel.getLeaveTime());
        params.addBodyParameter("bcbh", myQueryBusCodeModel.getBusCode());
        params.addBodyParameter("scdbm", myQueryBusCodeModel.getStartDepotCode());
        params.addBodyParameter("ddzbm", myQueryBusCodeModel.getArrivalDepotCode());
        params.addBodyParameter("bcjtbm", myQueryBusCodeModel.getBusCompanyCode());
        params.addBodyParameter("isfj", "0");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String message) {
                // The network helper reports failure as the literal text "onError"; the form
                // cannot work without this data, so it closes.
                if ("onError".equals(message)) {
                    showContent(getString(R.string.please_try_againe));
                    finish();
                } else {
                    try {
                        JSONObject object = new JSONObject(message);
                        // values is read as text and parsed again so the same string can feed both
                        // the result check and Gson.
                        String values = object.get("values").toString();
                        JSONObject object2 = new JSONObject(values);
                        String result = object2.getString("result");
                        if ("success".equals(result)) {
                            Gson gson = new Gson();
                            eModel = gson.fromJson(values,
                                    EditOrderInfoModel.class);
                            if (eModel != null) {
                                // The type value is copied from the intent's model onto the
                                // server's model before the swap, so tv_all_order sends, as sfzx,
                                // the value the screen was opened with.
                                eModel.getBusCodeModel().setBusCodeType(
                                        myQueryBusCodeModel.getBusCodeType());
                                myQueryBusCodeModel = eModel.getBusCodeModel();
                                mKdlFee = String.valueOf(eModel.getKdlServiceFee());
                                // Insurance types are sorted by premium and copied into a fresh
                                // list, so the adapter receives them cheapest first.
                                List<insTypeCodeList> insTypeCodeLists = new ArrayList<insTypeCodeList>();
                                insTypeCodeLists.addAll(sort(eModel.getInsTypeCodeLists()));
                                eModel.setInsTypeCodeLists(insTypeCodeLists);
                                setTextViewShow();
                            } else {
                                showContent(getString(R.string.please_try_againe));
                                finish();
                            }
                        } else {
                            // Any result other than success is shown as a popup, and the form
                            // stays open without order info.
                            PopupUtils.promptSelectPassager(
                                    FillInOrderActivity.this, result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(getString(R.string.please_try_againe));
                        finish();
                    }
                }

            }
        });
    }

    /**
     * 设置页面展示
     */
    private void setTextViewShow() {
        // Names of 8 or more characters show their first 8 characters followed by two dots; a
        // 10-character name becomes 8 characters plus "..", while a 7-character name is shown
        // whole.
        if (myQueryBusCodeModel.getStartDepotName().length() > 7) {
            start_address.setText(myQueryBusCodeModel.getStartDepotName()
                    .substring(0, 8) + "..");
        } else {
            start_address.setText(myQueryBusCodeModel.getStartDepotName());
        }
        if (myQueryBusCodeModel.getArrivalDepotName().length() > 7) {
            start_end.setText(myQueryBusCodeModel.getArrivalDepotName()
                    .substring(0, 8) + "..");
        } else {
            start_end.setText(myQueryBusCodeModel.getArrivalDepotName());
        }

        // Html.fromHtml colors the date and time; the inner font tag only holds a non-breaking
        // space between them.
        tv_time.setText(Html.fromHtml("发车时间：<FONT COLOR='#ffb400'>"
                + myQueryBusCodeModel.getDepartDate() + "<FONT>&nbsp</FONT>"
                + myQueryBusCodeModel.getLeaveTime() + "</FONT>"));
        StringBuffer sb = new StringBuffer();
        sb.append("全票(<FONT COLOR='#ffb400'>"
                + myQueryBusCodeModel.getFullPrice() + "</FONT>)/");
        // Half and student fares appear only when their flags equal "1"; otherwise the line shows
        // 不售 for that kind of ticket.
        if ("1".equals(eModel.getIsBjp())) {
            sb.append("半票(<FONT COLOR='#ffb400'>"
                    + myQueryBusCodeModel.getHalfPrice() + "</FONT>)/");
        } else {
            sb.append("半票(<FONT COLOR='#ffb400'>不售</FONT>)/");
        }
        if ("1".equals(eModel.getIsXsp())) {
            sb.append("学生票(<FONT COLOR='#ffb400'>"
                    + myQueryBusCodeModel.getStudentPrice() + "</FONT>)/");
        } else {
            sb.append("学生票(<FONT COLOR='#ffb400'>不售</FONT>)");
        }
        tv_price.setText(Html.fromHtml(sb.toString()));

        tv_bx.setText("交通意外保险");
        tv_bx1.setText("《保险意外险条款》");
        // The listener is set here rather than in initView because this label only gets its text
        // once the order info has loaded.
        tv_bx1.setOnClickListener(this);
        ig_bz.setImageDrawable(getResources().getDrawable(R.drawable.txdd_dd));

    }

    // 点击触发事件
    @Override
    public void onClick(View arg0) {
        // The three add-passenger controls all open the same picker through addCustomer.
        switch (arg0.getId()) {
            case R.id.tv_bx1:
                Intent intent = new Intent(FillInOrderActivity.this,CouponInstructionsActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.btnAddPassengers1:
                addCustomer();
                break;
            case R.id.image_tjck:
                addCustomer();
                break;
            case R.id.btnAddPassengers:
                addCustomer();
                break;
            case R.id.tv_all_order:
                // This button shows a notice popup instead of starting queryLimitOverByIds.
                PopupUtils.promptSelectPassager(this,
                        "汽车票目前仅支持查询");
                break;
            case R.id.rl_select_coupon:
                // A coupon can only be picked once at least one passenger exists, because allPrice
                // is sent to the coupon screen as ticketMoney.
                if (selectCommon.size() == 0) {
                    showContent(getString(R.string.rob_select_ck));
                } else {
                    // At this point allPrice holds the fare sum, plus the Kdl fees when there is
                    // no service fee, as calculationAmount left it.
                    String ticketMoney = "" + allPrice;
                    Intent intent1 = new Intent(FillInOrderActivity.this,
                            MyCouponsActivity.class);
                    intent1.putExtra("productType", "001002");
                    intent1.putExtra("suitableProId", "070002");
                    intent1.putExtra("ticketMoney",
                            ticketMoney);
                    // The chosen coupon arrives in onActivityResult under request code 904.
                    startActivityForResult(intent1, 904);
                }
                break;
        }

    }

    /**
     * 提交订单前的验证方法
     */
    private void queryLimitOverByIds() {
        // The flag is cleared before posting and is only restored on a network or parse failure;
        // both outcomes of a valid reply leave it false.
        mSubmit = false;
        RequestParams params = new RequestParams(
                "http://www.busticket.example/com/yxd/pris/openapi/queryLimitOverByIds.action");
        // Sends the head count, the bus code, and the departure date and leave time joined by one
        // space.
        params.addBodyParameter("totalTickets", "" + selectCommon.size());
        params.addBodyParameter("orderBcbh", myQueryBusCodeModel.getBusCode());
        params.addBodyParameter("orderFcrq",
                myQueryBusCodeModel.getDepartDate() + " "
                        + myQueryBusCodeModel.getLeaveTime());
        // myPassengers must hold an entry for every index of selectCommon, or get(i) throws.
        for (int i = 0; i < selectCommon.size(); i++) {
            passengerList passengers = selectCommon.get(i);
            Passengers passengers1 = myPassengers.get(i);
            params.addBodyParameter("passengers[" + i + "].idCode",
                    passengers.getPid());
            params.addBodyParameter("passengers[" + i + "].ticketType",
                    passengers1.getTicketType());
        }
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String message) {
                if ("onError".equals(message)) {
                    showContent(getString(R.string.please_try_againe));
                    mSubmit = true;
                } else {
                    try {
                        // values is cast straight to a JSONObject here; its result field holds a
                        // JSON array of per-passenger verdicts that Gson maps to result objects.
                        JSONObject object1 = (JSONObject) new JSONObject(message)
                                .get("values");
                        String result = object1.getString("result");
                        List<result> resultList = new ArrayList<result>();
                        Gson gson = new Gson();
                        resultList = gson.fromJson(result,
                                new TypeToken<List<result>>() {
                                }.getType());
                        Boolean b = true;// 校验结果：全部成功为true
                        List<Integer> homeList = new ArrayList<Integer>();
                        // Collects the index of every verdict that is not success, though only the
                        // first of them is shown.
                        for (int i = 0; i < resultList.size(); i++) {
                            if (!"success".equals(resultList.get(i)
                                    .getResult())) {
                                b = false;
                                homeList.add(i);
                            }
                        }
                        if (b) {
                            mSubmit = false;
                            // All passengers passed, so the order is placed right away.
                            tv_all_order();
                        } else {
                            mSubmit = false;
                            // Shows the first failing passenger's message with a 3000 duration
                            // argument; the order is not placed.
                            showContent(resultList.get(homeList.get(0))
                                    .getResult(), 3000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(getString(R.string.net_erro1));
                        mSubmit = true;
                    }
                }
            }
        });

    }

    /**
     * 提交订单方法
     */
    private void tv_all_order() {
        // Builds the order from the bus model fields, the three fare prices and one indexed block
        // per passenger; selectCommon and myPassengers must be the same length.
        RequestParams params = new RequestParams(
                "http://www.busticket.example/com/yxd/pris/openapi/addOrder.action");
        params.addBodyParameter("busInfoModel.regsName",
                myQueryBusCodeModel.getRegsName());
        params.addBodyParameter("busInfoModel.fcrq",
                myQueryBusCodeModel.getDepartDate());
        params.addBodyParameter("busInfoModel.fcsk",
                myQueryBusCodeModel.getLeaveTime());
        params.addBodyParameter("busInfoModel.bcbh",
                myQueryBusCodeModel.getBusCode());
        params.addBodyParameter("busInfoModel.scdbm",
                myQueryBusCodeModel.getStartDepotCode());
        params.addBodyParameter("busInfoModel.ddzbm",
                myQueryBusCodeModel.getArrivalDepotCode());
        params.addBodyParameter("busInfoModel.sfzx",
                myQueryBusCodeModel.getBusCodeType());
        params.addBodyParameter("busInfoModel.bcjtbm",
                myQueryBusCodeModel.getBusCompanyCode());
        params.addBodyParameter("busInfoModel.ddz",
                myQueryBusCodeModel.getArrivalDepotName());
        params.addBodyParameter("busInfoModel.scd",
                myQueryBusCodeModel.getStartDepotName());
        params.addBodyParameter("busInfoModel.sfzx",
                myQueryBusCodeModel.getBusCodeType());
        params.addBodyParameter("busInfoModel.ptpj",
                myQueryBusCodeModel.getFullPrice());
        params.addBodyParameter("busInfoModel.bj",
                myQueryBusCodeModel.getHalfPrice());
        params.addBodyParameter("busInfoModel.xspj",
                myQueryBusCodeModel.getStudentPrice());
        // The coupon id is sent only when a coupon is chosen.
        if (mCouponList != null) {
            params.addBodyParameter("busInfoModel.yhjId",
                    mCouponList.getCouponUnique());
        }
        params.addBodyParameter("isfj", "0");
        for (int i = 0; i < selectCommon.size(); i++) {
            passengerList passengers = selectCommon.get(i);
            Passengers passengers1 = myPassengers.get(i);
            params.addBodyParameter("passengers[" + i + "].cname",
                    passengers.getPassengerName());
            // Every passenger is sent with the fixed id type "1101", and idCode here comes from
            // getCheckNum, not the getPid used in the limit check.
            params.addBodyParameter("passengers[" + i + "].idType", "1101");
            params.addBodyParameter("passengers[" + i + "].idCode",
                    passengers.getCheckNum());
            params.addBodyParameter("passengers[" + i + "].phone",
                    passengers.getPhone());
            params.addBodyParameter("passengers[" + i + "].topId",
                    passengers.getPassengerUniquer());
            params.addBodyParameter("passengers[" + i + "].ticketType",
                    passengers1.getTicketType());
            params.addBodyParameter("passengers[" + i + "].psgBabyFlg",
                    passengers1.getPsgBabyFlg());
            params.addBodyParameter(
                    "passengers[" + i + "].psgInsuranceFlg",
                    passengers1.getPsgInsuranceFlg());
            params.addBodyParameter("passengers[" + i + "].insPrice",
                    passengers1.getInsPrice());
            params.addBodyParameter("passengers[" + i + "].insCode",
                    passengers1.getInsTypeCode());
        }

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String message) {
                if ("onError".equals(message)) {
                    showContent(getString(R.string.please_try_againe));
                    mSubmit = true;
                } else if (message.contains("信息不完整")) {
                    try {
                        JSONObject object = new JSONObject(message);
                        String values = object.get("values").toString();
                        JSONObject object2 = new JSONObject(values);
                        String result = object2.get("result").toString();
                        // For "乘客:X信息不完整" the part after the colon is "X信息不完整", and dropping the
                        // trailing five characters 信息不完整 leaves "X"; with no colon, indexOf gives
                        // -1, so the cut starts at 0.
                        String meg = result.substring(result.indexOf(":") + 1,
                                result.length() - 5).trim();
                        Toast.makeText(context,
                                result + ",请完善" + meg + "的个人信息!", Toast.LENGTH_LONG)
                                .show();
                        // Missing passenger data opens the passenger editor; any other missing
                        // data opens the phone change screen.
                        if (result.contains("乘客") && result.contains("信息不完整")) {
                            Intent intent = new Intent(context,
                                    ECommonAddPassengersActivity.class);
                            intent.putExtra("type", "3");
                            intent.putExtra("ticketLimit", "5");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context,
                                    ChangeNewPhoneActivity.class);
                            intent.putExtra("CHANGE_PHONE_NUM", 0);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        mSubmit = true;
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject object = new JSONObject(message);
                        JSONObject object2 = (JSONObject) object.get("values");
                        String result = object2.get("result").toString();
                        // A result containing success carries the order number at
                        // values.orderInfo.orderMap.ddh, which is handed to
                        // OrderDeterminationActivity.
                        if (result.contains("success")) {
                            JSONObject object1 = (JSONObject) object2
                                    .get("orderInfo");
                            object1 = (JSONObject) object1.get("orderMap");
                            String ddh = object1.getString("ddh");
                            Intent intent = new Intent(
                                    FillInOrderActivity.this,
                                    OrderDeterminationActivity.class);
                            intent.putExtra("ddh", ddh);
                            // The serviceFee extra is one person's service fee plus one person's
                            // Kdl fee, not multiplied by the head count; for example, "2" and "1"
                            // give "3.0".
                            BigDecimal decimal = new BigDecimal(
                                    Double.parseDouble(mKdlFee));
                            // An empty service fee counts as 0 here so the parse below does not
                            // throw.
                            if (TextUtils.isEmpty(mServiceFee))
                                mServiceFee = "0";
                            BigDecimal serviceFee = new BigDecimal(
                                    Double.parseDouble(mServiceFee));
                            intent.putExtra(
                                    "serviceFee",
                                    String.valueOf(serviceFee.doubleValue()
                                            + decimal.doubleValue()));
                            startActivity(intent);
                            // The form closes after the hand-off, so back navigation skips it.
                            finish();
                        } else {
                            // Any other result text is shown as is, and mSubmit stays false in
                            // this branch.
                            showContent(result);
                        }
                    } catch (JSONException e) {
                        mSubmit = true;
                        showContent(getString(R.string.please_try_againe));
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    // 选择乘客的点击事件
    private void addCustomer() {
        // Passes the current selection so the picker can preselect it, with a limit of "5"; the
        // answer comes back under request 903.
        Intent intent = new Intent(this, ECommonAddPassengersActivity.class);
        intent.putParcelableArrayListExtra("selectCommon",
                (ArrayList) selectCommon);
        intent.putExtra("ticketLimit", "5");
        intent.putExtra("type", "2");
        startActivityForResult(intent, 903);
    }

    /* 计算乘客金额 */
    @SuppressLint("SetTextI18n")
    private void calculationAmount() {
        // Adds each fare onto allPrice, so callers must zero allPrice first.
        for (int i = 0; i < myPrices.size(); i++) {
            // 计算汽车票金额
            allPrice = allPrice + myPrices.get(i);
        }
        // With a service fee, the total is the fares plus the service fee and Kdl fee per head;
        // for fares 30 and 30, service fee 2 and Kdl fee 1, allPrice is 60, cost is 2 + 4 + 60 =
        // 66, and the fee total is 4 + 2 = 6.
        if (!TextUtils.isEmpty(mServiceFee)) {
            BigDecimal serviceFee = new BigDecimal(Double.parseDouble(mServiceFee));
            BigDecimal peopleBig = new BigDecimal(myPrices.size());
            BigDecimal price = new BigDecimal(allPrice);
            double cost;
            double serviceFeeTotal;
            if (!TextUtils.isEmpty(mKdlFee)) {
                // 计算口袋狼服务费
                BigDecimal mKDLFeeBig = new BigDecimal(Double.parseDouble(mKdlFee));
                // cost mixes BigDecimal and double arithmetic, so its digits carry double
                // rounding.
                cost = new BigDecimal(mKDLFeeBig.multiply(peopleBig).doubleValue() +
                        serviceFee.multiply(peopleBig).add(price).doubleValue()).doubleValue();
                serviceFeeTotal = serviceFee.multiply(peopleBig).doubleValue() + mKDLFeeBig.multiply(peopleBig).doubleValue();
            } else {
                cost = new BigDecimal(serviceFee.multiply(peopleBig).add(price).doubleValue()).doubleValue();
                serviceFeeTotal = serviceFee.multiply(peopleBig).doubleValue();
            }
            // This fare value is shown only when the bus model has no full price; otherwise it is
            // replaced just below.
            double ticketCost = serviceFee.add(price).doubleValue();
            mTvServicesFee.setVisibility(View.VISIBLE);
            mTvServicesFee.setText("车费¥" + ticketCost + " + 服务费¥" + serviceFeeTotal);
            tv_all_price.setText("¥" + String.valueOf(cost));
            // 有全票价时按全票价乘以人数显示车费
            if (!TextUtils.isEmpty(myQueryBusCodeModel.getFullPrice())) {
                // With a full price of "30" and two passengers, the fare label shows 60.0 whatever
                // the per-passenger fares in myPrices are.
                ticketCost = new BigDecimal(myQueryBusCodeModel.getFullPrice())
                        .multiply(new BigDecimal(myPrices.size())).doubleValue();
                mTvServicesFee.setVisibility(View.VISIBLE);
                mTvServicesFee.setText("车费¥" + ticketCost + " + 服务费¥" + serviceFeeTotal);
            } else {
                mTvServicesFee.setText("车费¥0 + 服务费¥" + serviceFeeTotal);
            }
        } else {
            //计算口袋狼服务费用
            double allServiceFee = new BigDecimal(Double.parseDouble(eModel.getKdlServiceFee()))
                            .multiply(new BigDecimal(myPrices.size())).doubleValue();
            // Without a service fee, the Kdl fees are added into allPrice itself, so later coupon
            // math treats allPrice as already including them; fares of 60 and a Kdl fee of 1 for
            // two people give 62.
            allPrice = allPrice + allServiceFee;
            tv_all_price.setText("¥" + String.valueOf(allPrice));
            if (!TextUtils.isEmpty(myQueryBusCodeModel.getFullPrice())) {
                //全票价格乘以人数
                double fullPrice = new BigDecimal(myQueryBusCodeModel.getFullPrice())
                        .multiply(new BigDecimal(myPrices.size())).doubleValue();
                mTvServicesFee.setText("车费¥" + fullPrice + " + 服务费¥" + allServiceFee);
            }
        }
        tv_p_num.setText("(共" + selectCommon.size() + "人)");
        // An existing coupon is rechecked against the new allPrice after every change; with no
        // passengers, it is dropped and the label reset.
        if (selectCommon.size() > 0) {
            if (mCouponList != null) { // 计算优惠券
                checkCouponUse(allPrice);
            }
        } else {
            mCouponList = null;
            tv_coupon.setText(getResources().getString(
                    R.string.please_use_coupon));

        }
    }

    private void checkCouponUse(Double newMoney) {
        // Asks the server how much the coupon deducts from newMoney; the reply replaces the
        // coupon's stored amount.
        RequestParams params = new RequestParams(
                "http://www.busticket.example/pubserviceapi/api/tPubCoupon/checkCouponUse");
        params.addBodyParameter("ticketMoney", "" + newMoney);
        params.addBodyParameter("couponUnique",
                mCouponList.getCouponUnique());
        params.addBodyParameter("suitableProId", "070002");
        post(params, false, new Net_Base.SuccessCallback() {

            @Override
            public void onSuccess(String json) {
                // A null result from analysisJSON2 is handled like a rejected coupon.
                JSONObject resultJSON = CommonMethod.analysisJSON2(json);
                if (resultJSON != null) {
                    try {
                        String moneyStr = resultJSON.getString("deductMoney");
                        mCouponList.setCouponMoney(moneyStr);
                        // A deduction of 0 or less drops the coupon and leaves the total that
                        // calculationAmount showed.
                        if (Double.parseDouble(moneyStr) > 0) {
                            tv_coupon.setText(Html.fromHtml("<FONT COLOR='#ff9600'>优惠券金额 "
                                    + mCouponList.getCouponMoney() + "元</FONT>"));
                        } else {
                            tv_coupon.setText(getString(R.string.please_use_coupon));
                            mCouponList = null;
                            return;
                        }
                        // 计算实际金额
                        double all = Math.round((newMoney - Double.parseDouble(mCouponList.getCouponMoney())) * 100);
                        Double discountedMoney = Double.valueOf(all / 100);
                        BigDecimal decimal = new BigDecimal(Double.parseDouble(mKdlFee));
                        BigDecimal serviceFeeBig = new BigDecimal(TextUtils.isEmpty(mServiceFee) ? 0 : Double.parseDouble(mServiceFee));
                        BigDecimal priceBig = new BigDecimal(Double.parseDouble(String.valueOf(discountedMoney)));
                        BigDecimal peopleBig = new BigDecimal(myPrices.size());
                        // 服务费总额
                        double serviceFee = serviceFeeBig.multiply(peopleBig).doubleValue();
                        // 口袋狼服务费总额
                        double kdlFeeBig = decimal.multiply(peopleBig).doubleValue();
                        // 无服务费时车费已含口袋狼服务费
                        double cost = TextUtils.isEmpty(mServiceFee) ? priceBig.doubleValue() : serviceFee + kdlFeeBig + priceBig.doubleValue();
                        tv_all_price.setText("¥" + cost);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mCouponList = null;
                        tv_coupon.setText(getString(R.string.please_use_coupon));
                    }
                } else {
                    mCouponList = null;
                    tv_coupon.setText(getString(R.string.please_use_coupon));
                }
            }
        });
    }

    // 获取页面参数
    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent intent) {
        // Request 903 with result 902 replaces the selection and rebuilds the adapter; any other
        // result code leaves the current list in place.
        if (requestCode == 903) {
            if (resultCode == 902) {
                selectCommon = (List<passengerList>) intent
                        .getSerializableExtra("selectCommon");
                // 列表乘客显示
                adapter = new FillInOrderAdapter(this, eModel,
                        selectCommon,
                        new FillInOrderAdapter.getPricesAndPassengers() {

                            // 接口 返回 乘客与购票订单信息
                            @Override
                            public void backPricesAndPassengers(
                                    List<Passengers> passengers,
                                    List<Double> prices, int position) {
                                // Resetting allPrice and replacing both lists keeps them aligned
                                // with selectCommon before the totals are rerun.
                                allPrice = 0;
                                myPrices.clear();
                                myPassengers.clear();
                                myPrices.addAll(prices);
                                myPassengers.addAll(passengers);
                                if (position >= 0) {
                                    // Removes the passenger from selectCommon to match the
                                    // adapter's lists, then refreshes the rows.
                                    selectCommon.remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                                calculationAmount();
                            }

                        });
                my_listview.setAdapter(adapter);
            }
        } else if (requestCode == 904) {
            // 优惠券
            if (resultCode == 902) {
                // A null extra here resets the totals and the coupon label.
                mCouponList = (couponList) intent
                        .getSerializableExtra("couponList");
                if (mCouponList != null) {
                    // The discount uses the coupon's stored amount locally, without the server
                    // check in checkCouponUse; allPrice 62 and a coupon of 10 give 52.0.
                    double newMoey = Math.round((allPrice - Double.parseDouble(mCouponList.getCouponMoney())) * 100);
                    Double newMoey1 = newMoey / 100; // 优惠后的金额
                    tv_coupon.setText(Html.fromHtml("<FONT COLOR='#ff9600'>优惠券金额 "
                            + mCouponList.getCouponMoney() + "元</FONT>"));
                    BigDecimal kdlFeeBig = new BigDecimal(Double.parseDouble(eModel.getKdlServiceFee()));
                    BigDecimal servicesFeeBig = new BigDecimal(TextUtils.isEmpty(mServiceFee) ? 0 : Double.parseDouble(mServiceFee));
                    BigDecimal peopleSizeBig = new BigDecimal(myPrices.size());
                    double kdlFee = kdlFeeBig.multiply(peopleSizeBig).doubleValue();
                    double servicesFee = servicesFeeBig.multiply(peopleSizeBig).doubleValue();
                    // 无服务费时车费已含口袋狼服务费
                    double cost = TextUtils.isEmpty(mServiceFee) ? newMoey1 : kdlFee + servicesFee + newMoey1;
                    tv_all_price.setText("¥" +  cost);
                } else {
                    // Without a coupon, the totals are rebuilt from zero.
                    allPrice = 0;
                    calculationAmount();
                    tv_coupon.setText(getResources().getString(
                            R.string.choose_coupon_type));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is reloaded on every return, including from UserMyDataActivity, and the
        // submit flag is reset.
        getUserInfo();
        mSubmit = true;
    }

    private void getUserInfo() {
        RequestParams requestParams = new RequestParams(
                "http://www.busticket.example/pubserviceapi/api/tPubMember/detailGuestInfo");
        post(requestParams, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                // Failure closes the form, the same as a non-matching code or a parse error.
                if ("onError".equals(json)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    try {
                        JSONObject jObj = new JSONObject(json);
                        JSONObject values = jObj.getJSONObject("values");
                        JSONObject result = values.getJSONObject("result");
                        String code = result.getString("code");
                        String msg = result.getString("msg");
                        // Only this code counts as a valid reply; any other code shows msg and
                        // closes the form.
                        if ("000000".equals(code)) {
                            String name = result.get("trueName").toString();
                            String pid = result.get("pid").toString();
                            // When CommonMethod.judgmentString accepts the name and pid, the
                            // completion dialog opens.
                            if (CommonMethod.judgmentString(name, pid)) {
                                btnSubmit();
                            }
                        } else {
                            showContent(msg);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                        finish();
                    }
                }
            }
        });

    }

    private void btnSubmit() {
        // A choice of 1 opens UserMyDataActivity and a choice of 2 closes the form; any other
        // value does nothing.
        PopupUtils.selectOkOrNo_Untitled(context, "需完善个人信息，才能发起购票", "确定", "取消",
                new PopupUtils.selectIten() {

                    @Override
                    public void select(int str) {
                        if (str == 1) {
                            Intent intent = new Intent(FillInOrderActivity.this,
                                    UserMyDataActivity.class);
                            startActivity(intent);
                        } else if (str == 2) {
                            finish();
                        }
                    }
                });
    }

    /**
     * 给所有险类进行升序排列
     */
    private List<insTypeCodeList> sort(List<insTypeCodeList> insTypeCodeLists) {
        // Bubble sort by premium parsed as an int, ascending; a premium that is not an integer
        // throws NumberFormatException.
        for (int i = 0; i < insTypeCodeLists.size() - 1; i++) {
            for (int j = 0; j < insTypeCodeLists.size() - 1 - i; j++) {
                int current = Integer.parseInt(insTypeCodeLists.get(j)
                                .getINSURE_TYPE_PRDPREM()),
                        next = Integer.parseInt(insTypeCodeLists.get(j + 1)
                                .getINSURE_TYPE_PRDPREM());
                if (current > next) {
                    // Swaps using add and remove: for [a, b, c] at j=0, add(0,b) gives [b,a,b,c],
                    // remove(1) gives [b,b,c], add(1,a) gives [b,a,b,c], and remove(2) gives
                    // [b,a,c].
                    insTypeCodeList temp = insTypeCodeLists.get(j);
                    insTypeCodeLists.add(j, insTypeCodeLists.get(j + 1));
                    insTypeCodeLists.remove(j + 1);
                    insTypeCodeLists.add(j + 1, temp);
                    insTypeCodeLists.remove(j + 2);
                }
            }

        }
        // The list is sorted in place, and the same list is returned.
        return insTypeCodeLists;
    }

    @Override
    protected void onDestroy() {
        // The cached coupon keys are overwritten with empty strings when the form is destroyed.
        SaveData.cacheName2(this, "couponUnique", "");
        SaveData.cacheName2(this, "couponPosition", "");
        super.onDestroy();
    }
}
