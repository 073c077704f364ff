/*
 * Checks the grab-order list screen. The backend returns one running grab order, and the screen is
 * started with ticketType "1". The test treats the hidden empty-message view as the sign that the
 * list has loaded. It then checks the flag sent with the list request and that the list itself is
 * visible.
 */
package com.garvemex.app.common.train.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrainRobAvtivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Grab list: the user's running grab orders are listed; with none the empty picture shows. */
    @Test
    public void grabOrdersAreListed() {
        // departDate is given as a millisecond count, while endDate is a plain date string. Both
        // forms reach the adapter in the same row.
        Backend.answer("/trainTicketQueryGrabOrderList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"queryDate\":\"20300101120000\",\"grapOrderList\":[{\"grapOrderId\":\"GO7\",\"grapOrderNo\":\"QP1\","
                + "\"orderStatus\":\"224003\",\"startName\":\"杭州\",\"endName\":\"上海南\",\"departDate\":\"1894688400000\","
                + "\"departTime\":\"13:20\",\"endDate\":\"2030-01-15\",\"endTime\":\"15:30\",\"trianNo\":\"K1805\","
                + "\"guestInfo\":\"张三\",\"grabNums\":\"3\",\"orderMoney\":\"146.0\",\"runTime\":\"130\"}]}}}");
        Intent intent = new Intent(app, TrainRobAvtivity.class); // as TrainWriteOrderActivity's grab-list link opens it
        intent.putExtra("ticketType", "1");
        TrainRobAvtivity rob = Robolectric.buildActivity(TrainRobAvtivity.class, intent).setup().get();
        View empty = rob.findViewById(R.id.tvMessage);
        // The empty-message view starts out visible, so waiting for GONE waits for the answer to
        // be applied.
        Backend.waitFor(() -> empty.getVisibility() == View.GONE);

        // The list request must carry "080002" as its is_his field.
        assertEquals("080002", Backend.field(Backend.request("/trainTicketQueryGrabOrderList"), "is_his"));
        assertEquals(View.VISIBLE, rob.findViewById(R.id.lv_rob).getVisibility());
    }
}
