/*
 * Tests RouteQueryActivity, which queries trips between two City extras on the selectTime day and
 * lists them. hangzhouToNingbo builds the intent both tests share. Each test scripts
 * queryAllTicket.action, lets the backend settle, then forces the ListView to build its rows
 * before reading them. The first test checks the query fields, the row texts, and that tapping a
 * row starts FillInOrderActivity. The second checks that an empty day shows tvMessage, and that
 * moving to the next day sends a fresh query whose result fills the list.
 */
package com.garvemex.app.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.bean.City;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Bus trips between two stations on a day; a trip with seats opens the order form. */
@RunWith(RobolectricTestRunner.class)
public class RouteQueryActivityTest {

    @Test
    public void listsTripsAndOpensTheOrderForm() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        // One trip with 10 seats left, stopFlag 0 and a fare of 55 is enough to give a clickable
        // row.
        Backend.answer("/queryAllTicket.action", "{\"values\":{\"msg\":\"\",\"resultList\":[{\"leaveTime\":\"08:30\","
                + "\"startDepotName\":\"杭州东站\",\"endDepotName\":\"宁波南站\",\"remainSeats\":\"10\",\"stopFlag\":\"0\","
                + "\"fullPrice\":\"55\"}]}}");
        RouteQueryActivity trips = hangzhouToNingbo(app);
        Backend.settle();
        // The start station is sent by its depot code, the fourth City argument, not by its name.
        assertEquals("HZD", Backend.field(Backend.request("/queryAllTicket.action"), "startDepotCode"));
        assertEquals("2026-12-20", Backend.field(Backend.request("/queryAllTicket.action"), "beginTime"));
        ListView list = (ListView) trips.findViewById(R.id.query_list);
        // Robolectric does not lay out ListView children on its own; populateItems makes
        // getChildAt return real rows.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("08:30", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        // The fare is shown in tvState behind a fullwidth yen sign, so fullPrice 55 becomes ￥55.
        assertEquals("￥55", ((TextView) row.findViewById(R.id.tvState)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertEquals(FillInOrderActivity.class.getName(),
                shadowOf(trips).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDayWithNoTripsStillLetsTheNextDayBeQueried() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        // A null resultList together with a message is the no-trips answer that must make
        // tvMessage visible.
        Backend.answer("/queryAllTicket.action", "{\"values\":{\"msg\":\"无班次\",\"resultList\":null}}");
        RouteQueryActivity trips = hangzhouToNingbo(app);
        Backend.settle();
        assertEquals(View.VISIBLE, trips.findViewById(R.id.tvMessage).getVisibility());

        // The answer is replaced before the day is changed, so the second query receives this
        // one-trip body.
        Backend.answer("/queryAllTicket.action", "{\"values\":{\"msg\":\"\",\"resultList\":[{\"leaveTime\":\"09:00\","
                + "\"startDepotName\":\"杭州东站\",\"endDepotName\":\"宁波南站\",\"remainSeats\":\"10\",\"stopFlag\":\"0\","
                + "\"fullPrice\":\"55\"}]}}");
        // select_to_go_to is expected to move the query on by one day and send it again.
        trips.findViewById(R.id.select_to_go_to).performClick();
        Backend.settle();
        ListView list = (ListView) trips.findViewById(R.id.query_list);
        shadowOf(list).populateItems();
        assertEquals("09:00", ((TextView) list.getChildAt(0).findViewById(R.id.tvTime)).getText().toString());
    }

    private static RouteQueryActivity hangzhouToNingbo(Application app) {
        Intent query = new Intent(app, RouteQueryActivity.class);
        query.putExtra("selectTime", "2026-12-20");
        // City is put as an extra, so it must be Parcelable or Serializable for this intent to
        // carry it.
        query.putExtra("startCity", new City("3301", "杭州", "杭州东站", "HZD"));
        query.putExtra("endCity", new City("3302", "宁波", "宁波南站", "NBN"));
        return Robolectric.buildActivity(RouteQueryActivity.class, query).setup().get();
    }
}
