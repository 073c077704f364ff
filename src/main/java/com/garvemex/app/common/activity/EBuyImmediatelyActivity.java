/*
 * initView reads the shift, the insurance, the ticket limit and the optional boarding and
 * alighting places from the intent, then shows the route, time and unit price; calculationAmount
 * then shows the total. The selected passengers live in selectCommon, which the adapter shows. A
 * deleted row or a returned pick list changes that list and recomputes the total. Submitting posts
 * the shift, insurance, places and every passenger, and only a reply that carries an orderId opens
 * the payment screen and closes this one.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.Config;
import com.garvemex.app.common.adapter.EBuyImmediatelyAdapter;
import com.garvemex.app.common.bean.CarPoi;
import com.garvemex.app.common.bean.eBusCodeData;
import com.garvemex.app.common.bean.insurInfo;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.net.Net_Base;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 立即购票: the order form of one shift that EShiftInfoActivity hands on ("eBusCodeData", the ticket
 * limit, the insurance offered in "mInfo", and for a characteristic line the boarding and alighting
 * places). The passengers are picked in ECommonAddPassengersActivity (result 902, "selectCommon");
 * the order goes to Config.ORDERTICKET and the new order opens in EOrderPaymentActivity as an
 * e-station order (type "1").
 */
public class EBuyImmediatelyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code of the passenger picker; its reply is then accepted only with result code 902.
     */
    private static final int PASSENGERS = 903;
    private eBusCodeData busCodeData;
    private insurInfo mInfo;
    private String ticketLimit;
    private CarPoi boardingPoi, breakoutPoi;
    /**
     * The single list the adapter was built on; it is only changed in place, so the adapter always
     * shows the current selection.
     */
    private ArrayList<passengerList> selectCommon = new ArrayList<>();
    private EBuyImmediatelyAdapter adapter;
    private TextView tv_route, tv_time, tv_price, tv_add_passenger, tv_all_price;
    private ListView lv_passenger;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ebuyimmediatelyactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Run once at start, so the total shows a zero amount for no passengers before any are
        // added.
        calculationAmount();
    }

    @Override
    protected void initView() {
        busCodeData = (eBusCodeData) getIntent().getSerializableExtra("eBusCodeData");
        mInfo = (insurInfo) getIntent().getSerializableExtra("mInfo");
        ticketLimit = getIntent().getStringExtra("ticketLimit");
        boardingPoi = (CarPoi) getIntent().getSerializableExtra("boardingPoi");
        breakoutPoi = (CarPoi) getIntent().getSerializableExtra("breakoutPoi");
        tv_route = (TextView) findViewById(R.id.tv_route);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_add_passenger = (TextView) findViewById(R.id.tv_add_passenger);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        lv_passenger = (ListView) findViewById(R.id.lv_passenger);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_add_passenger.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_route.setText(busCodeData.getStartDepot() + " - " + busCodeData.getEndDepot());
        tv_time.setText(busCodeData.getDepartTime());
        tv_price.setText("¥" + busCodeData.getPrice());
        // The adapter reports a row index; that entry is removed from the same list, the rows are
        // redrawn and the total is recomputed.
        adapter = new EBuyImmediatelyAdapter(this, selectCommon, new EBuyImmediatelyAdapter.delItem() {
            @Override
            public void item(int index) {
                selectCommon.remove(index);
                adapter.notifyDataSetChanged();
                calculationAmount();
            }
        });
        lv_passenger.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_passenger:
                Intent intent = new Intent(this, ECommonAddPassengersActivity.class);
                // The picker receives the current selection and a limit of 5 when judgmentString
                // reports no ticketLimit.
                intent.putParcelableArrayListExtra("selectCommon", selectCommon);
                intent.putExtra("ticketLimit", CommonMethod.judgmentString(ticketLimit) ? "5" : ticketLimit);
                intent.putExtra("type", "2");
                startActivityForResult(intent, PASSENGERS);
                break;
            case R.id.btn_submit:
                // An empty passenger list never reaches the server.
                if (selectCommon.size() == 0) {
                    showContent("请添加乘客");
                } else {
                    orderTicket();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 902 with data replaces the selection; cancelling leaves it unchanged.
        if (requestCode == PASSENGERS && resultCode == 902 && data != null) {
            ArrayList<Parcelable> picked = data.getParcelableArrayListExtra("selectCommon");
            // The pick list replaces the selection rather than adding to it; a missing list leaves
            // no passengers.
            selectCommon.clear();
            if (picked != null) {
                for (Parcelable p : picked) {
                    selectCommon.add((passengerList) p);
                }
            }
            adapter.notifyDataSetChanged();
            calculationAmount();
        }
    }

    /** The fare of every passenger, with the insurance offered when there is one. */
    private void calculationAmount() {
        // Unit fare is the price, or 0 when judgmentString reports none, plus the insurance price
        // when insurance is offered with a price. For example, a price of 30 and insurance of 2
        // give 32 each, and three passengers show ¥96(共3人).
        BigDecimal each = new BigDecimal(CommonMethod.judgmentString(busCodeData.getPrice()) ? "0" : busCodeData.getPrice());
        if (mInfo != null && !CommonMethod.judgmentString(mInfo.getInsurTypePrice())) {
            each = each.add(new BigDecimal(mInfo.getInsurTypePrice()));
        }
        // BigDecimal keeps decimal amounts exact, and toPlainString avoids exponent notation; a
        // price of 30.50 with no insurance and two passengers shows ¥61.00(共2人).
        tv_all_price.setText("¥" + each.multiply(new BigDecimal(selectCommon.size())).toPlainString()
                + "(共" + selectCommon.size() + "人)");
    }

    private void orderTicket() {
        RequestParams params = new RequestParams(Config.ORDERTICKET);
        params.addBodyParameter("execBusCodeUnique", busCodeData.getExecBusCodeUnique());
        params.addBodyParameter("execPriceUnique", busCodeData.getExecPriceUnique());
        params.addBodyParameter("ebcType", getIntent().getStringExtra("ebcType"));
        params.addBodyParameter("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
        params.addBodyParameter("lineType", getIntent().getStringExtra("lineType"));
        params.addBodyParameter("shiftType", getIntent().getStringExtra("shiftType"));
        // Insurance, boarding place and alighting place are each sent only when present, so a
        // plain shift posts none of them.
        if (mInfo != null && !CommonMethod.judgmentString(mInfo.getInsurTypeUnique())) {
            params.addBodyParameter("insurTypeUnique", mInfo.getInsurTypeUnique());
        }
        if (boardingPoi != null) {
            params.addBodyParameter("boardingUid", boardingPoi.getUid());
        }
        if (breakoutPoi != null) {
            params.addBodyParameter("breakoutUid", breakoutPoi.getUid());
        }
        // Passengers go out as indexed fields in list order, so two passengers produce
        // passengers[0].pid and passengers[1].pid, and likewise for name and id.
        for (int i = 0; i < selectCommon.size(); i++) {
            params.addBodyParameter("passengers[" + i + "].passengerUniquer", selectCommon.get(i).getPassengerUniquer());
            params.addBodyParameter("passengers[" + i + "].passengerName", selectCommon.get(i).getPassengerName());
            params.addBodyParameter("passengers[" + i + "].pid", selectCommon.get(i).getPid());
        }
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                JSONObject json = CommonMethod.analysisJSON(result);
                // A reply without an orderId leaves the form open with the passengers kept.
                if (json != null && !CommonMethod.judgmentString(json.optString("orderId"))) {
                    Intent pay = new Intent(EBuyImmediatelyActivity.this, EOrderPaymentActivity.class);
                    // Type 1 tells the payment screen this is an e-station order, and the shift's
                    // extras are passed along with the new orderId.
                    pay.putExtra("type", "1");
                    pay.putExtra("orderId", json.optString("orderId"));
                    pay.putExtra("ebcType", getIntent().getStringExtra("ebcType"));
                    pay.putExtra("isUpdownBus", getIntent().getStringExtra("isUpdownBus"));
                    pay.putExtra("lineType", getIntent().getStringExtra("lineType"));
                    startActivity(pay);
                    // Closing the form means going back from the payment screen does not return to
                    // an order already submitted.
                    finish();
                }
            }
        });
    }
}
