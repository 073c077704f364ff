/*
 * Reads the chosen cabin ids, lapse flags and airline name from the starting Intent, lets the user
 * build a passenger list and type a contact phone, then posts the order and opens the pay page
 * with the returned orderId. selectCommon is the shared state: the list adapter shows it, the
 * adapter's delete and phone callbacks change it in place, the passenger picker receives and
 * returns it, and submitOrder reads it to build the guestList form fields. initView must run
 * before any click or result arrives, because it creates the adapter those paths notify.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.ECommonAddPassengersActivity;
import com.garvemex.app.common.air.ticket.adapter.AirEidtOrderPassengerAdapter;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.util.ArrayList;

/**
 * 国内机票填写订单：航班列表（单程）或回程列表（往返）选定舱位后到此；选乘机人、填联系电话，
 * 提交订单后到支付页（FlightPayActivity，带 orderId）
 */
public class EditAirOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from Intent extras in initView; a missing extra leaves its field null.
     */
    private String startCabinId, backCabinId, isLapse, backIsLapse, airWaysName;
    /**
     * The adapter holds this same list object, so it is cleared and refilled rather than replaced,
     * and the adapter's reference stays valid.
     */
    private ArrayList<passengerList> selectCommon = new ArrayList<>();
    private AirEidtOrderPassengerAdapter adapter;
    private TextView tv_flight_info, tv_add_passenger;
    private EditText et_contact_phone;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_air_order);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        startCabinId = getIntent().getStringExtra("startCabinId");
        backCabinId = getIntent().getStringExtra("backCabinId");
        isLapse = getIntent().getStringExtra("isLapse");
        backIsLapse = getIntent().getStringExtra("backIsLapse");
        airWaysName = getIntent().getStringExtra("airWaysName");
        tv_flight_info = (TextView) findViewById(R.id.tv_flight_info);
        tv_add_passenger = (TextView) findViewById(R.id.tv_add_passenger);
        et_contact_phone = (EditText) findViewById(R.id.et_contact_phone);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        ListView lv_passenger = (ListView) findViewById(R.id.lv_passenger);
        // When no airline name was passed, the layout's own text is kept.
        if (!TextUtils.isEmpty(airWaysName)) {
            tv_flight_info.setText(airWaysName);
        }
        // Both callbacks write straight into selectCommon, the same list the adapter is showing.
        adapter = new AirEidtOrderPassengerAdapter(selectCommon, this, new AirEidtOrderPassengerAdapter.delItem() {
            @Override
            public void item(int position) {
                // Removes the passenger at the row index the adapter reports, then refreshes so
                // the rows after it move up.
                selectCommon.remove(position);
                adapter.notifyDataSetChanged();
            }
        }, new AirEidtOrderPassengerAdapter.EditTextInputBack() {
            @Override
            public void back(int position, String phone) {
                // Stores the typed phone on the passenger object itself, with no refresh;
                // submitOrder later sends it as guestList[i].phone.
                selectCommon.get(position).setPhone(phone);
            }
        });
        lv_passenger.setAdapter(adapter);
        tv_add_passenger.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_passenger:
                Intent intent = new Intent(this, ECommonAddPassengersActivity.class);
                // The current selection goes to the picker, and the same "selectCommon" key
                // carries the result back to onActivityResult.
                intent.putParcelableArrayListExtra("selectCommon", selectCommon);
                intent.putExtra("ticketLimit", "9");
                intent.putExtra("type", "1");
                // 902 is also one of the result codes onActivityResult accepts.
                startActivityForResult(intent, 902);
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 902: the passengers picked in ECommonAddPassengersActivity; 906: the list again after a
        // passenger was edited (AirEidtOrderPassengerAdapter, AddAndModifyCommonPassengerActivity)
        if ((resultCode == 902 || resultCode == 906) && data != null) {
            ArrayList<passengerList> list = data.getParcelableArrayListExtra("selectCommon");
            // The returned list replaces the whole selection; a null list leaves the current
            // passengers as they are.
            if (list != null) {
                // clear and addAll keep the list object the adapter holds, instead of swapping in
                // the returned one.
                selectCommon.clear();
                selectCommon.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void submitOrder() {
        // Both checks run before any network call; the first check that fails shows its message
        // and stops the submit.
        if (selectCommon.isEmpty()) {
            showContent("请添加乘机人");
            return;
        }
        // Trimmed, so a phone made only of spaces counts as empty.
        String phone = et_contact_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showContent("请输入联系电话");
            return;
        }
        RequestParams params = new RequestParams("https://www.ticketservice.example/planeticketapi/api/planeTicketOrder/v2/placeAnOrder");
        params.addBodyParameter("startCabinId", startCabinId);
        params.addBodyParameter("backCabinId", backCabinId);
        params.addBodyParameter("isLapse", isLapse);
        params.addBodyParameter("backIsLapse", backIsLapse);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("orderSource", "A09002");
        // Each passenger becomes indexed form fields in the order of selectCommon; for example,
        // two passengers give guestList[0].guestId through guestList[0].phone, then the same four
        // fields for guestList[1].
        for (int i = 0; i < selectCommon.size(); i++) {
            params.addBodyParameter("guestList[" + i + "].guestId", selectCommon.get(i).getPassengerUniquer());
            params.addBodyParameter("guestList[" + i + "].cardType", selectCommon.get(i).getCheckType());
            params.addBodyParameter("guestList[" + i + "].cardNo", selectCommon.get(i).getCheckNum());
            params.addBodyParameter("guestList[" + i + "].phone", selectCommon.get(i).getPhone());
        }
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to "onError" is handled as a network failure.
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    return;
                }
                String json = CommonMethod.analysisJSON1(result);
                // An empty value from CommonMethod.analysisJSON1 ends the callback quietly, with
                // no message and no navigation.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    Intent intent = new Intent(EditAirOrderActivity.this, FlightPayActivity.class);
                    // A missing orderId key throws JSONException, which shows the network error
                    // instead of opening the pay page.
                    intent.putExtra("orderId", new JSONObject(json).getString("orderId"));
                    startActivity(intent);
                } catch (JSONException e) {
                    showContent(R.string.net_erro);
                }
            }
        });
    }
}
