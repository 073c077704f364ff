/*
 * Drives the station picker screen under Robolectric against scripted backend answers. One test
 * expands a city into its stations and checks that the picked station comes back as the activity
 * result. Two tests check that a failed city list request, or a failed station list request, is
 * sent exactly once more. Each test starts the backend itself and opens the picker with the select
 * extra set to start. The asked helper counts recorded requests by path.
 */
package com.garvemex.app.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.garvemex.app.bean.City;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking the departure station: cities and their stations from the backend; a station is handed back. */
@RunWith(RobolectricTestRunner.class)
public class BtnOriginActivityTest {

    @Test
    public void picksAStationOfACity() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Only the city list is answered: one city, code 3301, holding one station. That gives
        // group 0 exactly one child.
        Backend.answer("/cityQueryAll.action", "{\"values\":{\"list\":[{\"fcode\":\"3301\",\"fname\":\"杭州\","
                + "\"list\":[{\"name\":\"杭州东站\",\"code\":\"HZD\"}]}]}}");
        Intent pick = new Intent(app, BtnOriginActivity.class);
        pick.putExtra("select", "start");
        BtnOriginActivity activity = Robolectric.buildActivity(BtnOriginActivity.class, pick).setup().get();
        // Expanding a list that has no adapter yet would have nothing to expand, so the test waits
        // for the adapter to appear first.
        Backend.waitFor(() -> ((ExpandableListView) activity.findViewById(R.id.listStation1)).getExpandableListAdapter() != null);
        ExpandableListView cities = (ExpandableListView) activity.findViewById(R.id.listStation1);
        cities.expandGroup(0);
        // Robolectric does not lay out list rows by itself. populateItems creates the child views
        // so that getChildAt can return one.
        shadowOf(cities).populateItems();
        // Flat position 1 is the station: position 0 is the expanded city header, and position 1
        // is its only child.
        cities.performItemClick(cities.getChildAt(1), 1, 0);

        // The expected result code is 902.
        assertEquals(902, shadowOf(activity).getResultCode());
        // The station comes back as a City carrying the station's name and code, plus the code of
        // the city it was listed under.
        City city = (City) shadowOf(activity).getResultIntent().getSerializableExtra("city");
        assertEquals("杭州东站", city.getName());
        assertEquals("HZD", city.getCode());
        assertEquals("3301", city.getFcode());
    }

    @Test
    public void aFailedCityListIsAskedForOnceMore() {
        Backend.start();
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), BtnOriginActivity.class);
        pick.putExtra("select", "start");
        Robolectric.buildActivity(BtnOriginActivity.class, pick).setup();
        // No answer is scripted for the city list, so the test expects two requests to it: the
        // first one plus a single retry.
        Backend.settle();

        assertEquals(2, asked("/cityQueryAll.action"));
    }

    @Test
    public void aFailedStationListIsAskedForOnceMore() {
        Backend.start();
        // The city list succeeds with no cities, and the station list gets an empty object. The
        // test expects that empty object to be retried once.
        Backend.answer("/cityQueryAll.action", "{\"values\":{\"list\":[]}}");
        Backend.answer("/queryStartStation.action", "{}");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), BtnOriginActivity.class);
        pick.putExtra("select", "start");
        BtnOriginActivity activity = Robolectric.buildActivity(BtnOriginActivity.class, pick).setup().get();
        ((RadioButton) activity.findViewById(R.id.r_bt_site)).setChecked(true);
        // The station list is asked for only after the site radio button is checked, so settling
        // comes after the check.
        Backend.settle();

        assertEquals(2, asked("/queryStartStation.action"));
    }

    private static int asked(String pathEnd) {
        int n = 0;
        for (RecordedRequest r : Backend.requests()) {
            // The request line is method, target and protocol, so index 1 is the target. Dropping
            // the query string before the suffix match lets GET and POST count alike. For example,
            // "GET /a/cityQueryAll.action?x=1 HTTP/1.1" gives "/a/cityQueryAll.action", which
            // matches.
            if (r.getRequestLine().split(" ")[1].split("\\?")[0].endsWith(pathEnd)) {
                n++;
            }
        }
        return n;
    }
}
