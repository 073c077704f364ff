/*
 * Builds the order screen from the intent a one-way cabin would start. It hands the screen a
 * passenger as if the picker had answered, fills the contact phone and submits. The submit is
 * checked on both ends: the fields of the order request, and the pay intent started once the order
 * reply is handled.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.content.Intent;
import android.widget.EditText;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Domestic order: the cabin picked in the flight list, a passenger, the contact phone; the order goes to pay. */
@RunWith(RobolectricTestRunner.class)
public class EditAirOrderActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
    }

    /** The intent FlightListAdapter builds for a one-way cabin. */
    private static EditAirOrderActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAirOrderActivity.class);
        intent.putExtra("startCabinId", "C7");
        // backCabinId is left empty, as for a one-way cabin. The round-trip test gets a non-empty
        // value here.
        intent.putExtra("backCabinId", "");
        intent.putExtra("isLapse", "0");
        return Robolectric.buildActivity(EditAirOrderActivity.class, intent).setup().get();
    }

    @Test
    public void orderWithAPassengerGoesToPay() {
        Backend.answer("/planeTicketOrder/v2/placeAnOrder",
                "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"orderId\":\"O42\"}}}");
        EditAirOrderActivity order = open();

        order.findViewById(R.id.tv_add_passenger).performClick();
        // The add-passenger click starts the picker for a result, and its request is kept so the
        // answer below is matched to it.
        ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
        passengerList guest = new passengerList();
        guest.setPassengerUniquer("P1");
        guest.setPassengerName("张三");
        guest.setCheckType("1");
        guest.setCheckNum("110101199001011234");
        guest.setGuestType("222001");
        ArrayList<passengerList> picked = new ArrayList<>();
        picked.add(guest);
        // The answer uses the same 902 code the add-passenger screen was shown to return, with the
        // picked list under selectCommon.
        shadowOf(order).receiveResult(asked.intent, 902, new Intent().putParcelableArrayListExtra("selectCommon", picked));

        // The picker intent is cleared, so the next started activity after submit can only come
        // from the order flow.
        shadowOf(order).clearNextStartedActivities();
        ((EditText) order.findViewById(R.id.et_contact_phone)).setText("13800000000");
        order.findViewById(R.id.btn_submit).performClick();
        // The pay screen starts only after the order reply, so its appearance means the request
        // was both sent and answered.
        Backend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);

        RecordedRequest sent = Backend.request("/planeTicketOrder/v2/placeAnOrder");
        assertEquals("C7", Backend.field(sent, "startCabinId"));
        // guestId is taken from the passenger's passengerUniquer, not from its name or card
        // number.
        assertEquals("P1", Backend.field(sent, "guestList[0].guestId"));
        assertEquals("13800000000", Backend.field(sent, "phone"));
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(FlightPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen is opened with the orderId from the order reply.
        assertEquals("O42", pay.getStringExtra("orderId"));
    }
}
