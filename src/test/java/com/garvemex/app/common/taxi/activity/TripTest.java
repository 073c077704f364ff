/*
 * Tests TravelStart, the trip screen, against order-info replies. With the order state reported,
 * the screen shows the driver, marks the trip complete and raises a dialog with the fare from the
 * pay-type reply. That dialog's tv_shuoming link starts TaxiPayFareActivity. The second test
 * registers no replies and checks that the menu tab and phone icon neither finish the screen nor
 * start anything.
 */
package com.garvemex.app.common.taxi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The trip: the driver and the order's state from the backend, then the fare to pay. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    /**
     * This is a JSON fragment, not an object: it holds fields only and is spliced between msg and
     * orderState, so it must carry no braces and no trailing comma. Screens join trueName and
     * busCode with a space, and show access as the star rating.
     */
    static final String DRIVER = "\"trueName\":\"王师傅\",\"busCode\":\"豫A12345\",\"company\":\"金星出租\","
            + "\"access\":\"4.5\",\"orderNums\":\"120\",\"isBespoke\":\"0\",\"latitude\":\"34.6\",\"longitude\":\"113.7\","
            + "\"busColor\":\"1\",\"strLng\":\"113.6\",\"strLat\":\"34.7\",\"endLng\":\"113.8\",\"endLat\":\"34.5\","
            + "\"breakMoney\":\"5\",\"creditNumber\":\"4\",\"userName\":\"13800000000\"";

    @Test
    public void tripEndsWithFareToPay() {
        Backend.start();
        Backend.answer("/taxi/queryExecOrderInfo.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + DRIVER + ",\"orderState\":\"233005\"}}}");
        Backend.answer("/taxi/queryOrderPayType.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"payType\":\"235003\",\"stateCode\":\"233005\",\"orderPrice\":\"25\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelStart.class).putExtra("orderId", "T100");
        TravelStart trip = Robolectric.buildActivity(TravelStart.class, intent).setup().get();

        // The wait checks the dialog's amount text as well as the dialog itself, so the assertions
        // below never read an empty label.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().length() > 0);
        assertEquals("王师傅 豫A12345", ((TextView) trip.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("行程完成", ((TextView) trip.findViewById(R.id.tv_xcks)).getText().toString());
        Dialog pay = ShadowDialog.getLatestDialog();
        // 25 is the orderPrice from the pay-type reply.
        assertEquals("订单金额为：25元", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

        // The click records the fare intent on the trip activity, not on the dialog.
        pay.findViewById(R.id.tv_shuoming).performClick();
        Intent fare = shadowOf(trip).getNextStartedActivity();
        assertEquals(TaxiPayFareActivity.class.getName(), fare.getComponent().getClassName());
        assertEquals("T100", fare.getStringExtra("orderId"));
    }

    @Test
    public void cancelAndCallBeforeTheOrderArrivesDoNothing() {
        // Backend runs with no replies registered, so the order never arrives during this test.
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelStart.class).putExtra("orderId", "T100");
        TravelStart trip = Robolectric.buildActivity(TravelStart.class, intent).setup().get();

        trip.findViewById(R.id.mt_tab_text_right).performClick();
        trip.findViewById(R.id.iv_dianhua).performClick();
        // Without an order, neither the cancel menu nor the call icon may act: the screen stays
        // open and starts nothing.
        assertFalse(trip.isFinishing());
        assertNull(shadowOf(trip).getNextStartedActivity());
    }
}
