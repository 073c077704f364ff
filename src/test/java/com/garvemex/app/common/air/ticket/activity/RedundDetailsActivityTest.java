/*
 * Opens the refund screen with an order id and a list of passenger beans. The first test waits for
 * the reason list to fill from the canned reply. It then types a remark, taps refund and confirms
 * on the dialog that appears. Once the screen finishes, it checks the refund request. The second
 * test needs no reply: it builds a passenger row from the adapter and checks how a decimal
 * insurance price is shown.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.bean.AirDetailPassengerBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Domestic refund: the backend's reasons are offered, the first is chosen, and the refund is sent for the passenger. */
@RunWith(RobolectricTestRunner.class)
public class RedundDetailsActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
        // Two reasons, so an adapter count of 2 marks the reply as handled. The first reason has
        // reasonCode 1.
        Backend.answer("/planeTicketRefund/v1/queryReasonList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"reasons\":[{\"reasonCode\":\"1\",\"reasonDesc\":\"自愿退票\"},{\"reasonCode\":\"5\",\"reasonDesc\":\"航班延误\"}]}}}");
        Backend.answer("/planeTicketRefund/v1_1/refundTicket", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\"}}}");
    }

    @Test
    public void refundIsSentWithTheChosenReason() {
        AirDetailPassengerBean passenger = new AirDetailPassengerBean();
        passenger.setPsgId("G1");
        passenger.setPsgName("张三");
        passenger.setPsgCertCode("110101199001011234");
        passenger.setGuestIdType("1");
        passenger.setPrice("680");
        ArrayList<AirDetailPassengerBean> chosen = new ArrayList<>();
        chosen.add(passenger);
        // the intent AirTicketChangeDetailAdapter builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedundDetailsActivity.class);
        intent.putExtra("orderId", "O42");
        intent.putExtra("selectChildList", chosen);
        RedundDetailsActivity refund = Robolectric.buildActivity(RedundDetailsActivity.class, intent).setup().get();
        // The adapter is fetched once before the wait, so the test relies on the same adapter
        // being refilled rather than replaced.
        ListAdapter reasons = ((ListView) refund.findViewById(R.id.lv_refund_reason)).getAdapter();
        Backend.waitFor(() -> reasons.getCount() == 2);

        ((EditText) refund.findViewById(R.id.edit_explain)).setText("行程有变无法出行");
        refund.findViewById(R.id.btn_refund).performClick();
        // Tapping refund only shows a notice dialog. The request follows the click on that
        // dialog's tv_cancel.
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.tv_cancel).performClick();
        // The screen finishes after the refund reply, so finishing marks that the request was
        // sent.
        Backend.waitFor(refund::isFinishing);

        RecordedRequest sent = Backend.request("/planeTicketRefund/v1_1/refundTicket");
        // passenger is sent as an indexed list of psgId values, one entry per chosen passenger.
        assertEquals("G1", Backend.field(sent, "passenger[0]"));
        // No reason row is tapped, so reasonCode 1 comes from the first reason, which is picked by
        // default.
        assertEquals("1", Backend.field(sent, "reasonCode"));
        assertEquals("行程有变无法出行", Backend.field(sent, "returnRemark"));
        assertTrue(refund.isFinishing());
    }

    @Test
    public void passengerWithDecimalInsurancePriceShowsIt() {
        AirDetailPassengerBean passenger = new AirDetailPassengerBean();
        passenger.setPsgId("G2");
        passenger.setPsgName("李四");
        passenger.setPsgCertCode("110101199001011234");
        passenger.setGuestIdType("1");
        passenger.setPrice("680");
        // 12.5 must show as written, so the row text may be neither rounded nor cut to a whole
        // number.
        passenger.setInsPrice("12.5");
        ArrayList<AirDetailPassengerBean> chosen = new ArrayList<>();
        chosen.add(passenger);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedundDetailsActivity.class);
        intent.putExtra("orderId", "O43");
        intent.putExtra("selectChildList", chosen);
        RedundDetailsActivity refund = Robolectric.buildActivity(RedundDetailsActivity.class, intent).setup().get();
        ListView passengers = refund.findViewById(R.id.lv_refunde_child);
        // The row comes straight from the intent's passenger list, so nothing waits on the backend
        // here.
        View row = passengers.getAdapter().getView(0, null, passengers);

        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_insurance).getVisibility());
        assertEquals("12.5", ((TextView) row.findViewById(R.id.tv_insurcurce)).getText().toString());
    }
}
