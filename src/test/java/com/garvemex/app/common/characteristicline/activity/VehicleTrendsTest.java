/*
 * Follows a line order's car from the check-in slider, through the live car screen, to the return
 * line offered once the trip ends. The car screen is driven by an ActivityController, so the test
 * can pause it, measure the CPU time of its polling threads while paused, resume it and finally
 * destroy it. An end-of-trip message reaches it as a broadcast, and the intent it starts is built
 * into the return line screen, whose detail link must carry the original order id. The check-in
 * test sends a real swipe across the slider and expects the ticket check, then the car screen.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car of a line order: checking in, the driver's card while it runs, the return line once the trip ends. */
@RunWith(RobolectricTestRunner.class)
public class VehicleTrendsTest {

    /**
     * The result is string-encoded JSON: two depot positions and a return line from 宝安机场 back to
     * 福田站, reversed from the outbound trip.
     */
    private static final String CAR = "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
            + "\\\"driverName\\\":\\\"王五\\\",\\\"carNum\\\":\\\"粤B12345\\\",\\\"carColour\\\":\\\"S34005\\\",\\\"carBrand\\\":\\\"大众\\\","
            + "\\\"depotList\\\":[{\\\"latitude\\\":\\\"22.54\\\",\\\"longitude\\\":\\\"114.05\\\"},"
            + "{\\\"latitude\\\":\\\"22.63\\\",\\\"longitude\\\":\\\"113.81\\\"}],"
            + "\\\"backLineMap\\\":{\\\"backLineId\\\":\\\"back-1\\\",\\\"startDepotName\\\":\\\"宝安机场\\\","
            + "\\\"endDepotName\\\":\\\"福田站\\\",\\\"price\\\":\\\"30\\\"}}\"}}";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // grantPermissions makes both phone permissions read as granted for every screen built in
        // these tests.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
    }

    /** The driver's card fills from the car's dynamic; "行程结束" opens the return line, whose detail link opens the order. */
    @Test
    public void endedTripOffersTheReturnLine() {
        Backend.answer("/queryCarDynamic.action", CAR);
        // as the order detail's 车辆动态 opens it
        Intent intent = new Intent(app, VehicleTrendsPositionActivity.class).putExtra("orderId", "order-7")
                .putExtra("orderState", "S01003");
        // The controller is kept, not just the activity, because the test later drives pause,
        // resume and destroy itself.
        ActivityController<VehicleTrendsPositionActivity> controller =
                Robolectric.buildActivity(VehicleTrendsPositionActivity.class, intent).setup();
        VehicleTrendsPositionActivity car = controller.get();
        // The view is null-checked before the cast, so the condition stays false rather than
        // throwing while the card is not in the layout.
        Backend.waitFor(() -> car.findViewById(R.id.tv_car_number) != null
                && "粤B12345".contentEquals(((TextView) car.findViewById(R.id.tv_car_number)).getText()));
        assertEquals("order-7", Backend.field(Backend.request("/queryCarDynamic.action"), "orderId"));
        // The stub's colour code appears as a colour name, joined to the brand with a bullet.
        assertEquals("黑色 • 大众", ((TextView) car.findViewById(R.id.tv_color_brand)).getText().toString());

        // while the screen is paused its polling thread waits, it does not spin
        controller.pause();
        ThreadMXBean cpu = ManagementFactory.getThreadMXBean();
        // The polling threads are found by the name of the car screen's inner class myThread, as
        // the test holds no reference to them.
        long[] polls = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().endsWith("VehicleTrendsPositionActivity$myThread")).mapToLong(Thread::getId).toArray();
        // At least one must exist, or the CPU check below would pass on an empty sum.
        assertTrue(polls.length > 0);
        long before = Arrays.stream(polls).map(cpu::getThreadCpuTime).sum();
        LockSupport.parkNanos(4_000_000_000L);
        // getThreadCpuTime counts nanoseconds, so the paused threads may use under 0.5 s of CPU
        // during the 4 s wait; a busy loop would use most of it.
        assertTrue(Arrays.stream(polls).map(cpu::getThreadCpuTime).sum() - before < 500_000_000L);
        controller.resume();

        // NEW_LIFEFORM_DETECTED is read through the instance; the message text 行程结束 is what makes
        // the screen open the return line.
        app.sendBroadcast(new Intent(car.NEW_LIFEFORM_DETECTED).putExtra("message", "行程结束"));
        // peek leaves the intent queued, so the next line can still take it.
        Backend.waitFor(() -> shadowOf(car).peekNextStartedActivity() != null);
        Intent back = shadowOf(car).getNextStartedActivity();
        controller.pause().stop().destroy();
        assertEquals(ReturnRouteActivity.class.getName(), back.getComponent().getClassName());

        ReturnRouteActivity line = Robolectric.buildActivity(ReturnRouteActivity.class, back).setup().get();
        assertEquals("宝安机场", ((TextView) line.findViewById(R.id.tv_start_point)).getText().toString());
        assertEquals("福田站", ((TextView) line.findViewById(R.id.tv_end_point)).getText().toString());
        line.findViewById(R.id.tv_order_detail).performClick();
        Intent detail = shadowOf(line).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail link carries order-7, the order the car screen was opened with, not the
        // return line's back-1.
        assertEquals("order-7", detail.getStringExtra("orderId"));
    }

    /** Sliding the check-in slider to its end checks the ticket and opens the car's trends. */
    @Test
    public void slidingChecksTheTicketAndOpensTheCar() {
        Backend.answer("/detailSpecialOrder.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"departDate\":\"2026-12-20 08:30:00\",\"startDepotName\":\"福田站\",\"endDepotName\":\"宝安机场\",\"price\":\"30\","
                + "\"guestNum\":\"1\",\"orderState\":\"S01003\",\"trueName\":\"王五\",\"brand\":\"大众\",\"bodyColor\":\"黑色\","
                + "\"busCode\":\"粤B12345\",\"userPhone\":\"13900000000\"}}}");
        Backend.answer("/checkTicket.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\"}}}");
        // as the order detail's 一键检票 opens it
        OneKeyCheckTicket check = Robolectric.buildActivity(OneKeyCheckTicket.class,
                new Intent(app, OneKeyCheckTicket.class).putExtra("orderId", "order-7")).setup().get();
        TextView plate = (TextView) check.findViewById(R.id.tv_car_number);
        Backend.waitFor(() -> "粤B12345".contentEquals(plate.getText()));

        View slider = check.findViewById(R.id.sliderLayout);
        // The touch runs along the vertical middle of the slider.
        float y = slider.getHeight() / 2f;
        // A down at x = 5 near the left edge, then a move and an up at the full width, at event
        // times 0, 10 and 20 ms, make one swipe to the end.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
        Backend.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);

        // The ticket check is sent for the order this screen was opened with.
        assertEquals("order-7", Backend.field(Backend.request("/checkTicket.action"), "orderId"));
        Intent car = shadowOf(check).getNextStartedActivity();
        assertEquals(VehicleTrendsPositionActivity.class.getName(), car.getComponent().getClassName());
        // S01003 is the orderState of the stubbed order detail, passed on to the car screen.
        assertEquals("S01003", car.getStringExtra("orderState"));
    }
}
