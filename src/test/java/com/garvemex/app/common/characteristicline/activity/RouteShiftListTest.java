/*
 * Tests the shift list that opens after a line search, with all network replies scripted. The list
 * asks /queryShiftList.action with the search's coordinates and shows shifts followed by lines. A
 * recommended shift in the reply makes it open RecommendActivity by itself. The filter screen's
 * result sends the query again with a distance sort. An empty reply closes the list and opens the
 * passenger's own arrangement, carrying selectTime on.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.characteristicline.bean.ShiftChiefRecom;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shifts and lines between two places, with the backend's recommended shift. */
@RunWith(RobolectricTestRunner.class)
public class RouteShiftListTest {

    /**
     * Application context for the search intent.
     */
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The same time goes in both time and selectTime; the start is at 114.05, 22.54 and the
     * destination at 113.81, 22.63.
     */
    private Intent search() {
        // as the line home screen's search opens it
        return new Intent(app, RouteShiftListActivity.class).putExtra("startLong", "114.05").putExtra("startLat", "22.54")
                .putExtra("endLong", "113.81").putExtra("endLat", "22.63").putExtra("time", "2026-12-20 08:00")
                .putExtra("selectTime", "2026-12-20 08:00");
    }

    /** Shifts and lines are listed together; the recommended shift opens the recommendation screen. */
    @Test
    public void listsShiftsAndLinesAndOpensTheRecommendation() {
        // The same shift JSON serves as the list item and as shiftChiefRecom, so the
        // recommendation opened is shift s1.
        String shift = "{\\\"departTime\\\":\\\"08:30\\\",\\\"startDepotName\\\":\\\"福田站\\\",\\\"endDepotName\\\":\\\"宝安机场\\\","
                + "\\\"price\\\":\\\"30\\\",\\\"distince\\\":\\\"32\\\",\\\"intervalTime\\\":\\\"50\\\",\\\"shiftId\\\":\\\"s1\\\"}";
        String line = "{\\\"startDepotName\\\":\\\"福田站\\\",\\\"endDepotName\\\":\\\"宝安机场\\\","
                + "\\\"price\\\":\\\"28\\\",\\\"distince\\\":\\\"32\\\",\\\"intervalTime\\\":\\\"60\\\",\\\"lineId\\\":\\\"l1\\\"}";
        // The result is a JSON string inside the reply, hence the triple backslashes around inner
        // quotes.
        Backend.answer("/queryShiftList.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"queryDate\\\":\\\"20261220\\\",\\\"shiftList\\\":[" + shift + "],\\\"lineList\\\":[" + line + "],"
                + "\\\"shiftChiefRecom\\\":" + shift + "}\"}}");
        RouteShiftListActivity list = Robolectric.buildActivity(RouteShiftListActivity.class, search()).setup().get();
        // No click is made: the recommendation screen opens on its own once the reply is handled.
        Backend.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);

        assertEquals("22.54", Backend.field(Backend.request("/queryShiftList.action"), "startLat"));
        Intent recommend = shadowOf(list).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), recommend.getComponent().getClassName());
        assertEquals("s1", ((ShiftChiefRecom) recommend.getSerializableExtra("recommend")).getShiftId());
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_route_shift)).getRefreshableView();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lv_route_shift).getVisibility());
        // One shift plus one line gives two data rows after the headers are subtracted.
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        // The second data row is the line, priced 28 against the shift's 30, which shows shifts
        // are listed before lines.
        View second = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
        assertEquals("28", ((TextView) second.findViewById(R.id.tv_route_flight_price)).getText().toString());
    }

    /** The filter's "离起点最近" asks the shifts again sorted by distance from the start. */
    @Test
    public void filterAsksAgainByDistance() {
        Backend.answer("/queryShiftList.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"queryDate\\\":\\\"20261220\\\",\\\"shiftList\\\":[{\\\"departTime\\\":\\\"08:30\\\",\\\"startDepotName\\\":\\\"福田站\\\","
                + "\\\"endDepotName\\\":\\\"宝安机场\\\",\\\"price\\\":\\\"30\\\",\\\"distince\\\":\\\"32\\\",\\\"intervalTime\\\":\\\"50\\\"}]}\"}}");
        RouteShiftListActivity list = Robolectric.buildActivity(RouteShiftListActivity.class, search()).setup().get();
        Backend.waitFor(() -> Backend.request("/queryShiftList.action") != null);
        Backend.settle();
        // The first query sends distance as an empty string, meaning no distance sort yet.
        assertEquals("", Backend.field(Backend.request("/queryShiftList.action"), "distance"));

        list.findViewById(R.id.mt_tab_text_right).performClick();
        Intent filter = shadowOf(list).getNextStartedActivity();
        assertEquals(RouteScreenActivity.class.getName(), filter.getComponent().getClassName());
        RouteScreenActivity screen = Robolectric.buildActivity(RouteScreenActivity.class, filter).setup().get();
        screen.findViewById(R.id.btn_start_lately).performClick();
        screen.findViewById(R.id.tv_screen_confirm).performClick();
        // 902 is the result code the filter screen sets on confirm.
        assertEquals(902, shadowOf(screen).getResultCode());

        // Counting the requests first lets the wait below detect the new query, since one to the
        // same path already exists.
        int before = Backend.requests().size();
        // Hands the filter's result intent back to the list as if the filter had returned.
        shadowOf(list).receiveResult(filter, 902, shadowOf(screen).getResultIntent());
        Backend.waitFor(() -> Backend.requests().size() > before);
        // After 离起点最近 the query carries distance 1 instead of an empty value.
        assertEquals("1", Backend.field(Backend.request("/queryShiftList.action"), "distance"));
    }

    /** With neither shifts nor lines, the list closes and the passenger's own arrangement opens. */
    @Test
    public void noShiftsOpensTheOwnArrangement() {
        // Both shiftList and lineList are empty, the case that sends the passenger to an own
        // arrangement.
        Backend.answer("/queryShiftList.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"queryDate\\\":\\\"20261220\\\",\\\"shiftList\\\":[],\\\"lineList\\\":[]}\"}}");
        RouteShiftListActivity list = Robolectric.buildActivity(RouteShiftListActivity.class, search()).setup().get();
        // The list finishes without any click; the own arrangement intent is queued before or as
        // it closes.
        Backend.waitFor(list::isFinishing);

        Intent own = shadowOf(list).getNextStartedActivity();
        assertEquals(PassengerStartArrangeActivity.class.getName(), own.getComponent().getClassName());
        // selectTime passes through unchanged from the search intent.
        assertEquals("2026-12-20 08:00", own.getStringExtra("selectTime"));
    }
}
