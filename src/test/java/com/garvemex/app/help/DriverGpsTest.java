/*
 * Builds the vehicle-position screen with an order, one stop and a line type. It waits for the
 * driver-position query the screen sends by itself and checks the order fields in it. It then
 * switches the reply to a refusal and waits for the screen to finish, showing the refusal message
 * as a custom toast. The controller is kept so the activity can be torn down at the end.
 */
package com.garvemex.app.help;

import android.content.Intent;

import com.garvemex.app.common.activity.EVehiclePositioningActivity;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.common.depotInfo;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The driver's live position for the vehicle screen; a driver not yet under way ends the screen. */
@RunWith(RobolectricTestRunner.class)
public class DriverGpsTest {

    @Test
    public void asksDriverPositionAndStopsWhenNotUnderWay() {
        Backend.start();
        // The first answer is a success carrying a driver position.
        Backend.answer("/guest/queryDriverGpsInfo.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"driverLong\":\"113.7\",\"driverLat\":\"34.6\"}}}");
        orderList order = new orderList();
        order.setOrderId("B100");
        order.setProType("080001");
        depotInfo stop = new depotInfo();
        stop.setDepotLat("34.5");
        stop.setDepotLong("113.8");
        ArrayList<depotInfo> stops = new ArrayList<>();
        stops.add(stop);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EVehiclePositioningActivity.class)
                .putExtra("orderList", order).putExtra("mInfos", stops).putExtra("lineType", "247003");
        ActivityController<EVehiclePositioningActivity> controller =
                Robolectric.buildActivity(EVehiclePositioningActivity.class, intent).setup();
        // No user action is needed; the screen sends the query after start, so the test waits for
        // it to arrive.
        Backend.waitFor(() -> Backend.request("/guest/queryDriverGpsInfo.action") != null);
        RecordedRequest asked = Backend.request("/guest/queryDriverGpsInfo.action");
        assertEquals("B100", Backend.field(asked, "orderId"));
        assertEquals("080001", Backend.field(asked, "orderType"));
        assertEquals("242002", Backend.field(asked, "ebcType"));

        // Swapping the answer gives the refusal to every later request of the screen, and the
        // screen must then finish.
        Backend.answer("/guest/queryDriverGpsInfo.action", "{\"values\":{\"result\":{\"code\":\"100001\",\"msg\":\"司机未出发\"}}}");
        Backend.waitFor(() -> controller.get().isFinishing());
        assertTrue(ShadowToast.showedCustomToast("司机未出发", R.id.tv_toast));
        // Takes the activity through pause, stop and destroy, so the screen does not outlive the
        // test.
        controller.pause().stop().destroy();
    }
}
