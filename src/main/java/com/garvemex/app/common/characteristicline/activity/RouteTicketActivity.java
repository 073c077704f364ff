/*
 * Runs an Android screen for returning tickets on a special-line order. It reads the order number,
 * the ticket count ("amount"), a display type and, at request time, the order id from the
 * launching Intent. Setup calls returnMoney right away, so the refund for all tickets is queried
 * at once. When the order has more than one ticket, the arrow opens a passenger-count picker, and
 * each pick stores the count in number and queries again. Submitting needs the agreement checkbox
 * ticked and posts the return; its success dialog shows the msg kept from the last refund query.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.activity.CouponInstructionsActivity;
import com.garvemex.app.common.characteristicline.bean.GuestOrder;
import com.garvemex.app.common.characteristicline.bean.SpecialTicketBean;
import com.garvemex.app.myview.aboutWheel.ProvinceBean;
import com.garvemex.app.myview.aboutWheel.view.OptionsPickerView;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 特色专线退票Activity
 */
public class RouteTicketActivity extends BaseActivity implements View.OnClickListener {
    protected TextView mTvOrderNumber, mTvProtocol, mTvReturnTicketPicket;

    protected TextView mTvReturnTicket;
    protected ImageView mIvBack;
    protected OptionsPickerView mTimePicker;
    /**
     * Summary lines for the chosen count and for the refund amount or mileage; returnMoney
     * rewrites both after each successful query.
     */
    private TextView mTvNumber, mTvMoney;
    private ImageView mIvArrow;
    private RelativeLayout mRlTikcetPicket;
    private SpecialTicketBean mTicketBean;
    /**
     * number stays null until the picker is used, then overrides mAmount as returnCount in both
     * requests; msg is set by returnMoney and read by returnTicket's success dialog.
     */
    private String mAmount, orderNo, number, type, msg;
    private List<GuestOrder> mDatas;
    private CheckBox mCbProtocol;
    /**
     * Mirrors the agreement checkbox; the return request is sent only while this is true.
     */
    private boolean mCheck = false;

    private BigDecimal price = BigDecimal.ZERO;
    /**
     * Picker entries "1人" to "N人" for N = mAmount, built once in addListener and reused by every
     * picker instance.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        initMethod();
    }

    @Override
    protected void initMethod() {
        // Read before any query runs because returnMoney's callback branches on it: "1" shows a
        // money refund, any other value shows returned mileage.
        type = getIntent().getStringExtra("type");
        initView();
        addListener();
    }

    /**
     * 选择退票人数
     */
    private void initTimePicker() {
        // A fresh picker is built on every arrow tap, always fed the same options1Items list.
        mTimePicker = new OptionsPickerView<>(this);
        mTimePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String polpulation;
                //返回的分别是三个级别的选中位置
                ProvinceBean pick = options1Items.get(options1);
                // Labels end in the single character 人, so removing the last character leaves the
                // count; e.g. options1 = 2 selects the item built with i = 2, "3人", giving number
                // "3".
                polpulation = pick.getPickerViewText();
                // 去掉末尾的"人"，保留完整人数
                number = polpulation.substring(0, polpulation.length() - 1);
                // Queries the refund again so the summary and amount match the newly picked count.
                returnMoney();
            }
        });
        mTimePicker.setTitle("请选择乘车人数");
        mTimePicker.setCyclic(false);
        mTimePicker.setTextSize(18);
        mTimePicker.setPicker(options1Items);
        mTimePicker.show();
    }

    @SuppressLint("UseSparseArrays")
    @Override
    protected void initView() {
        // The ticket count arrives as a string and is parsed with Integer.parseInt in addListener,
        // so it must be numeric.
        mAmount = getIntent().getStringExtra("amount");
        orderNo = getIntent().getStringExtra("orderNo");
        mDatas = new ArrayList<>();
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_ticket_order);
        mTvReturnTicket = (TextView) findViewById(R.id.tv_return_ticket);
        mTvReturnTicketPicket = (TextView) findViewById(R.id.tv_ticket_picket);
        mRlTikcetPicket = (RelativeLayout) findViewById(R.id.rl_ticket_picket);
        mTvProtocol = (TextView) findViewById(R.id.tv_ticket_protocol);
        mCbProtocol = (CheckBox) findViewById(R.id.box_protocol);

        /**
         * 设置文字底部添加下划线 setFlags(Paint.UNDERLINE_TEXT_FLAG)
         */
        mTvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿
        mTvProtocol.getPaint().setAntiAlias(true);

        // When no order number is passed, the layout's own text stays in place.
        if (!TextUtils.isEmpty(orderNo)) {
            mTvOrderNumber.setText(orderNo);
        }
        // These four views route to this activity's onClick; the arrow is wired separately in
        // addListener, and only for orders of more than one ticket.
        mIvBack.setOnClickListener(this);
        mTvOrderNumber.setOnClickListener(this);
        mTvReturnTicket.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
    }

    private void addListener() {
        // number is still null here, so this first query asks about returning all mAmount tickets.
        returnMoney();
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheck = isChecked;
            }
        });
        // With exactly one ticket no options are built and the arrow gets no listener, so the
        // count stays fixed. E.g. mAmount "4" builds 1人 to 4人 with ids 0 to 3.
        if (Integer.parseInt(mAmount) != 1) {
            for (int i = 0; i < Integer.parseInt(mAmount); i++) {
                options1Items.add(new ProvinceBean(i, (i + 1) + "人", "描述部分", "其他数据"));
            }
            mIvArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initTimePicker();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;

            // 退票协议
            case R.id.tv_ticket_protocol:
                Intent intent = new Intent(RouteTicketActivity.this, CouponInstructionsActivity.class);
                intent.putExtra("type", 14);
                startActivity(intent);
                break;

            case R.id.tv_return_ticket:
                // Without the ticked agreement no request is made; a prompt asking the user to
                // check it is shown instead.
                if (mCheck) {
                    returnTicket();
                } else {
                    showContent(getString(R.string.please_check_agreement));
                }
                break;
        }
    }

    private void returnTicket() {
        RequestParams params = new RequestParams("https://www.ticketing.example/com/yxd/pris/kedolaopen/special/guest/returnOrder.action");
        // The order id is read from the Intent at request time rather than cached in a field.
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        String tripType = getIntent().getStringExtra("TripType");
        // The Intent key here is "TripType" with a capital T; when it is absent or empty the
        // default code S43001 is sent.
        params.addBodyParameter("tripType", TextUtils.isEmpty(tripType) ? "S43001" : tripType);
        // Same count rule as returnMoney: the picked number if one was chosen, otherwise the full
        // mAmount.
        if (TextUtils.isEmpty(number)) {
            params.addBodyParameter("returnCount", mAmount);
        } else {
            params.addBodyParameter("returnCount", number);
        }
        params.addBodyParameter("version", "32010");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback receives the literal string "onError" on a network failure instead
                // of a response body.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        // The body is an object whose "values" object holds "result" as a JSON
                        // string, so it is parsed a second time to reach code and msg.
                        JSONObject data = new JSONObject(result);
                        JSONObject value = data.getJSONObject("values");
                        JSONObject data1 = new JSONObject(value.getString("result"));
                        String code = data1.getString("code");
                        // This local shadows the msg field: a failure shows this response's
                        // message, while the success dialog shows the field set by the last refund
                        // query.
                        String msg = data1.getString("msg");
                        // "000000" is the success code in both responses.
                        if ("000000".equals(code)) {
                            PopupUtils.showTicketDailog(RouteTicketActivity.this, RouteTicketActivity.this.msg);
                        } else {
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        // A missing key or malformed text at any of the parsing steps lands here
                        // and shows a generic error.
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }

    /**
     * Asks the server what returning the current count would refund and fills the summary lines
     * from the answer; called once at startup and again after each pick.
     */
    private void returnMoney() {
        RequestParams params = new RequestParams("https://www.ticketing.example/com/yxd/pris/kedolaopen/special/guest/queryReturnMoney.action");
        params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
        if (TextUtils.isEmpty(number)) {
            params.addBodyParameter("returnCount", mAmount);
        } else {
            params.addBodyParameter("returnCount", number);
        }
        params.addBodyParameter("version", "32010");
        post(params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    try {
                        JSONObject data = new JSONObject(result);
                        JSONObject value = data.getJSONObject("values");
                        JSONObject data1 = new JSONObject(value.getString("result"));
                        String code = data1.getString("code");
                        // Stored in the field whether or not the code means success, so a later
                        // return dialog shows the latest query's message.
                        msg = data1.getString("msg");
                        String returnMoney = data1.getString("returnMoney");
                        String returnMileage = data1.getString("returnMileage");
                        // The value is discarded, but getString still throws JSONException when
                        // the key is absent, so a reply without chargeMileage falls into the catch
                        // block.
                        data1.getString("chargeMileage");
                        if ("000000".equals(code)) {
                            // Displays the refund money in the picket view for both display types.
                            mTvReturnTicketPicket.setText(String.valueOf(returnMoney));
                            // type "1" reports money in 元; every other type reports returnMileage
                            // in 公里 with the same count line.
                            if (type.equals("1")) {
                                // Before any pick the count shown is the full mAmount; after a
                                // pick it is number.
                                if (TextUtils.isEmpty(number)) {
                                    StringBuffer es = new StringBuffer();
                                    StringBuffer ase = new StringBuffer();
                                    // Html.fromHtml turns the FONT tag into colored text, so the
                                    // count and the amount appear highlighted inside the sentence.
                                    es.append("本次行程您选择退票   <FONT COLOR='#ffb401'>" + mAmount + "</FONT>" + "  人");
                                    ase.append("共计退款金额: <FONT COLOR='#ffb401'>" + returnMoney + "</FONT>" + " 元");
                                    mTvNumber.setText(Html.fromHtml(es.toString()));
                                    mTvMoney.setText(Html.fromHtml(ase.toString()));
                                } else {
                                    StringBuffer es = new StringBuffer();
                                    StringBuffer ase = new StringBuffer();
                                    es.append("本次行程您选择退票  <FONT COLOR='#ffb401'>" + number + "</FONT>" + "  人");
                                    ase.append("共计退款金额: <FONT COLOR='#ffb401'>" + returnMoney + "</FONT>" + " 元");
                                    mTvNumber.setText(Html.fromHtml(es.toString()));
                                    mTvMoney.setText(Html.fromHtml(ase.toString()));
                                }
                            } else {
                                // The mileage branch mirrors the money branch; only the second
                                // line changes to show returnMileage.
                                if (TextUtils.isEmpty(number)) {
                                    StringBuffer es = new StringBuffer();
                                    StringBuffer ase = new StringBuffer();
                                    es.append("本次行程您选择退票   <FONT COLOR='#ffb401'>" + mAmount + "</FONT>" + "  人");
                                    ase.append("共计退返公里数为: <FONT COLOR='#ffb401'>" + returnMileage + "</FONT>" + " 公里");
                                    mTvNumber.setText(Html.fromHtml(es.toString()));
                                    mTvMoney.setText(Html.fromHtml(ase.toString()));
                                } else {
                                    StringBuffer es = new StringBuffer();
                                    StringBuffer ase = new StringBuffer();
                                    es.append("本次行程您选择退票  <FONT COLOR='#ffb401'>" + number + "</FONT>" + "  人");
                                    ase.append("共计退返公里数为: <FONT COLOR='#ffb401'>" + returnMileage + "</FONT>" + " 公里");
                                    mTvNumber.setText(Html.fromHtml(es.toString()));
                                    mTvMoney.setText(Html.fromHtml(ase.toString()));
                                }
                            }
                        } else {
                            // A non-success code shows the server's message, and that same text is
                            // now also held in the msg field.
                            showContent(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro1);
                    }
                }
            }
        });
    }
}
