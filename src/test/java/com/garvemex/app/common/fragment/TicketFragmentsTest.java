/*
 * Exercises both tabs of the ticket screen: picking a start station and the request it sends, the
 * text that follows, and a retry after a failed query. Every test starts from a fresh
 * TicketActivity built in setUp against a running Backend stub. The pick helper stands in for the
 * picker screens: it taps a field, checks which picker was opened for a result, and feeds a chosen
 * value straight back. It then settles, so the request the choice triggers has been answered
 * before anything is asserted.
 */
package com.garvemex.app.common.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvemex.app.activity.BtnOriginActivity;
import com.garvemex.app.bean.City;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
import com.garvemex.app.common.activity.TicketActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two tabs of the ticket screen: the bus ticket query (ZTicketFragment) and the e-bus line query (ETicketFragment). */
@RunWith(RobolectricTestRunner.class)
public class TicketFragmentsTest {
    private TicketActivity activity;

    @Before
    public void setUp() {
        Backend.start();
        // The stub must be running before the activity is built, because building it can already
        // send requests.
        activity = Robolectric.buildActivity(TicketActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view and answers the picker it opens with the given result. */
    private void pick(int viewId, Class<?> picker, Intent answer) {
        activity.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(picker.getName(), opened.intent.getComponent().getClassName());
        // Result code 902 is the answer every picker in this class is expected to give. The intent
        // carries the chosen value under the key the fragment reads.
        shadowOf(activity).receiveResult(opened.intent, 902, answer);
        Backend.settle();
    }

    @Test
    public void busTicketTabQueriesTheSaleDaysOfTheStartStation() {
        // preDate is a number of days counted from serverDate.
        Backend.answer("/queryPreDate.action",
                "{\"values\":{\"result\":\"success\",\"preDate\":10,\"serverDate\":\"2026-12-14 09:30:00\"}}");
        pick(R.id.btnOrigin, BtnOriginActivity.class,
                new Intent().putExtra("city", new City("4403", "Shenzhen", "Futian Station", "SZ01")));

        assertEquals("Futian Station", text(R.id.btnOrigin));
        assertEquals("SZ01", Backend.field(Backend.request("/queryPreDate.action"), "startDepotCode"));
        // The sale window runs from the server's date to that date plus preDate, so 10 days added
        // to the server date give the end date shown.
        assertEquals("可售日期为2026-12-14至2026-12-24", text(R.id.tvQueryTripsInfo));
    }

    @Test
    public void failedSaleDaysQueryAsksOnceAndAgainOnTheDateTap() {
        // With no network the sale-day query fails. The fragment must show a retry hint instead of
        // a sale window.
        Backend.noNetwork();
        pick(R.id.btnOrigin, BtnOriginActivity.class,
                new Intent().putExtra("city", new City("4403", "Shenzhen", "Futian Station", "SZ01")));

        // The failed query must not be retried on its own: only one request for it was recorded.
        assertEquals(1, saleDayQueries());
        assertEquals("查询预售天数失败，请点击查询重试!", text(R.id.tvQueryTripsInfo));
        // The stub is restarted and answered again, so the retry triggered by the date tap can now
        // succeed.
        Backend.start();
        Backend.answer("/queryPreDate.action",
                "{\"values\":{\"result\":\"success\",\"preDate\":10,\"serverDate\":\"2026-12-14 09:30:00\"}}");
        activity.findViewById(R.id.btnDepartureDate).performClick();
        Backend.settle();
        assertEquals("可售日期为2026-12-14至2026-12-24", text(R.id.tvQueryTripsInfo));
    }

    private int saleDayQueries() {
        // Counts the recorded requests whose request line names the sale-day path, since more than
        // one call to it may have been recorded.
        int n = 0;
        for (RecordedRequest r : Backend.requests()) {
            if (r.getRequestLine().contains("/queryPreDate.action")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void eBusTabListsTheLinesRecommendedFromTheStart() {
        ((RadioGroup) activity.findViewById(R.id.rg_select)).check(R.id.rb_2);
        // The tab switch is applied on the main looper, so the e-bus fragment is on screen before
        // its fields are used.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Backend.answer("/findrecommdline.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"lineData\":["
                + "{\"startDepot\":\"Futian\",\"endDepot\":\"Luohu\",\"departTime\":\"1765700000000\",\"price\":\"5\"},"
                + "{\"startDepot\":\"Futian\",\"endDepot\":\"Nanshan\",\"departTime\":\"1765703600000\",\"price\":\"6\"}]}}}");
        pick(R.id.tv_or_city, EPleaceSelectActivity.class, new Intent().putExtra("item",
                new SearchStationBean("p1", "Futian", "Futian road", 114.05, 22.54, "440304")));

        // The picked station's longitude is sent as the query's position.
        assertEquals("114.05", Backend.field(Backend.request("/findrecommdline.action"), "longitude"));
        assertEquals("Futian", text(R.id.tv_or_city));
        ListView lines = activity.findViewById(R.id.ls_history);
        assertEquals(2, lines.getAdapter().getCount());
        // With lines found, tv_show is hidden, and the history list holds the two recommended
        // lines.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_show).getVisibility());
    }
}
