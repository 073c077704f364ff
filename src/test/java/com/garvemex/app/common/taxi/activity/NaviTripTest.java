/*
 * Opens TravelStartActivity for order T100 with a single order-info reply and waits for the state
 * label before checking the driver line and the outgoing request. The controller is kept so the
 * test can pause, stop and destroy the activity at the end.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.Intent;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The navigation form of the trip: the car on its way to the destination. */
@RunWith(RobolectricTestRunner.class)
public class NaviTripTest {

    @Test
    public void showsTripUnderWay() {
        Backend.start();
        Backend.answer("/taxi/queryExecOrderInfo.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + TripTest.DRIVER + ",\"orderState\":\"233004\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelStartActivity.class).putExtra("orderId", "T100");
        ActivityController<TravelStartActivity> controller = Robolectric.buildActivity(TravelStartActivity.class, intent).setup();
        TravelStartActivity trip = controller.get();
        TextView state = (TextView) trip.findViewById(R.id.tv_xcks);
        // The label shows 行始中 for the order state in the reply, so seeing it means the reply has
        // been applied.
        Backend.waitFor(() -> "行始中".contentEquals(state.getText()));
        Backend.settle();
        assertEquals("王师傅 豫A12345", ((TextView) trip.findViewById(R.id.tv_name)).getText().toString());
        // Reads the orderId form field of the recorded order-info request, tying the intent extra
        // to what was sent.
        assertEquals("T100", Backend.field(Backend.request("/taxi/queryExecOrderInfo.action"), "orderId"));
        // Ends the activity's lifecycle inside the test, so its teardown runs while the same
        // Backend is still up.
        controller.pause().stop().destroy();
    }
}
