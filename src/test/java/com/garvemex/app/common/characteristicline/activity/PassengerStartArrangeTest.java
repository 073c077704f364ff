/*
 * Drives the passenger's own-trip screen under Robolectric against a scripted backend. Each test
 * builds the screen from an intent like the one the shift list sends, clicks release, and then
 * checks what reached /createTrip.action and which screen opened next. setUp starts the backend
 * and caches a session id before any activity is built. Within a test the order matters: the
 * answer for a path must be registered before the click that sends the request, and waiting comes
 * before any assertion.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A passenger's own trip where no shift runs: the trip is created and its carpool form opens. */
@RunWith(RobolectricTestRunner.class)
public class PassengerStartArrangeTest {

    /**
     * Application context the intents are built against, taken again in each setUp.
     */
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Cached before any activity is built, so a session id is already stored when the screens
        // send their requests.
        SaveData.cacheJsessionId(app, "session-1");
    }

    /**
     * Only the start name varies and the destination is always 宝安机场, so passing 宝安机场 as the start
     * gives a trip whose two ends are equal.
     */
    private Intent ownTrip(String start) {
        // as the shift list opens it when nothing runs between the two places
        return new Intent(app, PassengerStartArrangeActivity.class).putExtra("selectTime", "2026-12-20 08:00")
                .putExtra("startBean", new SearchStationBean("P1", start, "福田区", 114.05, 22.54, "440304", "深圳市"))
                .putExtra("mEndBean", new SearchStationBean("P2", "宝安机场", "宝安区", 113.81, 22.63, "440306", "深圳市"))
                .putExtra("type", "main");
    }

    /** Releasing the trip creates it with both places and the time, then opens the carpool form for it. */
    @Test
    public void releasedTripOpensItsCarpoolForm() {
        // The reply's lineUnique l9 is the value later expected in the form's intent, which shows
        // it travels from this reply to the next screen.
        Backend.answer("/createTrip.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"lineType\":\"S22001\","
                + "\"buscharPrice\":\"0\",\"lineUnique\":\"l9\",\"linePriceUnique\":\"lp9\",\"price\":\"45\",\"mileage\":\"32\"}}}");
        PassengerStartArrangeActivity own = Robolectric.buildActivity(PassengerStartArrangeActivity.class, ownTrip("福田站")).setup().get();
        own.findViewById(R.id.tv_confirm_release).performClick();
        // Waits on the started activity rather than on the request, because the form can only be
        // opened after the reply has been handled.
        Backend.waitFor(() -> shadowOf(own).peekNextStartedActivity() != null);

        RecordedRequest trip = Backend.request("/createTrip.action");
        assertEquals("福田站", Backend.field(trip, "startName"));
        assertEquals("宝安机场", Backend.field(trip, "endName"));
        assertEquals("2026-12-20 08:00", Backend.field(trip, "departTime"));
        Intent form = shadowOf(own).getNextStartedActivity();
        assertEquals(PassengerStartArrangeFillOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("l9", form.getStringExtra("lineUnique"));
        // Building the form from the captured intent alone proves that the intent carries both
        // place names to it.
        PassengerStartArrangeFillOrderActivity fill = Robolectric.buildActivity(PassengerStartArrangeFillOrderActivity.class, form)
                .setup().get();
        assertEquals("福田站", ((TextView) fill.findViewById(R.id.tv_start_address)).getText().toString());
        assertEquals("宝安机场", ((TextView) fill.findViewById(R.id.tv_end_address)).getText().toString());
    }

    /** The same place at both ends creates no trip. */
    @Test
    public void sameStartAndEndCreatesNoTrip() {
        PassengerStartArrangeActivity own = Robolectric.buildActivity(PassengerStartArrangeActivity.class, ownTrip("宝安机场")).setup().get();
        own.findViewById(R.id.tv_confirm_release).performClick();
        // settle lets pending work finish, so a null below means no request was made at all, not
        // one still in flight.
        Backend.settle();
        assertNull(Backend.request("/createTrip.action"));
    }
    /** Without a route, the straight-line distance (km) and a time at 40 km/h are sent, the same when released again. */
    @Test
    public void releasingAgainSendsTheSameDistance() {
        // The code here differs from the 000000 of the first test, and the second release is made
        // from this same screen.
        Backend.answer("/createTrip.action", "{\"values\":{\"result\":{\"code\":\"100001\",\"msg\":\"稍后再试\"}}}");
        PassengerStartArrangeActivity own = Robolectric.buildActivity(PassengerStartArrangeActivity.class, ownTrip("福田站")).setup().get();
        own.findViewById(R.id.tv_confirm_release).performClick();
        Backend.waitFor(() -> Backend.request("/createTrip.action") != null);
        Backend.settle();
        // Read before the second click, so this holds the first request's distance.
        String first = Backend.field(Backend.request("/createTrip.action"), "distince");
        assertEquals("40.0", Backend.field(Backend.request("/createTrip.action"), "estiTime"));
        own.findViewById(R.id.tv_confirm_release).performClick();
        // Counts requests to the path, because a plain null check would already pass on the first
        // request.
        Backend.waitFor(() -> Backend.requests().stream().filter(r -> r.getPath().endsWith("/createTrip.action")).count() == 2);

        // The two ends differ by about 0.09° of latitude and 0.24° of longitude, roughly 10 km by
        // 25 km, giving a straight line of a little over 26 km, which the request carries as 26.
        assertEquals("26", first);
        assertEquals(first, Backend.field(Backend.request("/createTrip.action"), "distince"));
    }
}
