/*
 * Runs the one-way search as a user would tap it. pickCity opens the city screen from a field on
 * the air ticket home and builds it from the captured intent. It scrolls that screen's list until
 * the named city shows, clicks it, and hands the result back to the home. The query click then
 * yields a FlightListActivity intent, which the test builds itself and waits on until the
 * expandable list has groups. setUp registers the city and flight replies and grants coarse
 * location before any activity is built.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Domestic one-way search as the user runs it: the air ticket home picks both cities on the city
 * screen, the query opens the flight list, which shows the flights the backend returns.
 */
@RunWith(RobolectricTestRunner.class)
public class AirTicketSearchTest {

    /** 北京 is offered among the hot cities only, 上海 in the letter list. */
    private static final String CITIES = "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
            + "\"hotCityList\":[{\"cityName\":\"北京\",\"cityCode\":\"BJS\",\"sixCityCode\":\"110000\","
            + "\"countryCode\":\"CN\",\"countryName\":\"中国\"}],"
            + "\"cityList\":[{\"cityFirst\":\"S\",\"cityChdList\":[{\"cityName\":\"上海\",\"cityCode\":\"SHA\","
            + "\"sixCityCode\":\"310000\",\"countryCode\":\"CN\",\"countryName\":\"中国\"}]}]}}}";

    /**
     * One flight, so the list should show one group, and its flightNo is what the group row is
     * checked for.
     */
    private static final String FLIGHTS = "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
            + "\"flightList\":[{\"flightId\":\"F1\",\"flightNo\":\"CA1501\",\"airWaysCode\":\"CA\",\"airWaysName\":\"国航\","
            + "\"flightModel\":\"320\",\"startAirPort\":\"首都机场\",\"arrAirPort\":\"虹桥机场\","
            + "\"startDate\":\"1797696000000\",\"arrDate\":\"1797696000000\",\"startTime\":\"08:00\","
            + "\"arrTime\":\"10:10\",\"lowestPrice\":\"680\"}]}}}";

    @Before
    public void setUp() {
        Backend.start();
        Backend.answer("/airTicketQuery/v1/chooseCity", CITIES);
        Backend.answer("/planeTicketQuery/v1_1/searchFlightList", FLIGHTS);
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
        // The permission is granted before the home is built, so any check the home makes finds it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void oneWaySearchListsTheBackendFlights() {
        AirTicketMainActivity home = Robolectric.buildActivity(AirTicketMainActivity.class).setup().get();
        // The pending work is settled before any city is picked, so nothing left over from the
        // home's setup runs in the middle of pickCity.
        Backend.settle();

        pickCity(home, R.id.tv_start_text, "北京");
        pickCity(home, R.id.tv_end_text, "上海");
        // Only the end field is read here. The start pick is checked later through startCityCode
        // in the flight request.
        assertEquals("上海", ((TextView) home.findViewById(R.id.tv_end_text)).getText().toString());

        home.findViewById(R.id.ll_query).performClick();
        // The home only builds the intent and nothing starts it, so the test builds
        // FlightListActivity from that intent itself.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(FlightListActivity.class.getName(), search.getComponent().getClassName());

        FlightListActivity list = Robolectric.buildActivity(FlightListActivity.class, search).setup().get();
        PullToRefreshExpandableListView flights = list.findViewById(R.id.pelv_flight_list);
        // The test waits on the group count because the list fills only after the flight reply is
        // parsed.
        Backend.waitFor(() -> flights.getRefreshableView().getExpandableListAdapter().getGroupCount() > 0);

        RecordedRequest request = Backend.request("/planeTicketQuery/v1_1/searchFlightList");
        // The codes sent are the sixCityCode values from CITIES, not cityCode: BJS gives 110000
        // and SHA gives 310000.
        assertEquals("110000", Backend.field(request, "startCityCode"));
        assertEquals("310000", Backend.field(request, "arrCityCode"));
        ExpandableListAdapter adapter = flights.getRefreshableView().getExpandableListAdapter();
        // A FrameLayout parent lets the group row inflate with layout params without being
        // attached to the list.
        View row = adapter.getGroupView(0, false, null, new FrameLayout(list));
        String detail = ((TextView) row.findViewById(R.id.tv_air_detail)).getText().toString();
        // The rendered text is passed as the message, so a failure shows what the row really said.
        assertTrue(detail, detail.contains("CA1501"));
    }

    @Test
    public void swappingThePickedCitiesExchangesThem() {
        // no location fix here, so the home sets up no route of its own
        AirTicketMainActivity home = Robolectric.buildActivity(AirTicketMainActivity.class).setup().get();
        Backend.settle();
        pickCity(home, R.id.tv_start_text, "北京");
        pickCity(home, R.id.tv_end_text, "上海");

        home.findViewById(R.id.tv_ic_air_change).performClick();
        // Idling a second of main-looper time lets any delayed step of the swap run before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("上海", ((TextView) home.findViewById(R.id.tv_start_text)).getText().toString());
        assertEquals("北京", ((TextView) home.findViewById(R.id.tv_end_text)).getText().toString());
    }

    /** Opens the city screen from the home's city field, taps the city it shows and hands its answer back. */
    private static void pickCity(AirTicketMainActivity home, int field, String name) {
        home.findViewById(field).performClick();
        // The field click starts the city screen for a result. asked is kept so that receiveResult
        // below matches the answer to this request.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(asked);
        SearchAirTicketActivityNew cities = Robolectric.buildActivity(SearchAirTicketActivityNew.class, asked.intent)
                .setup().get();
        ListView all = cities.findViewById(R.id.listview_all_city);
        // A count above 2 is taken as the sign that the city reply has filled the list.
        Backend.waitFor(() -> all.getAdapter().getCount() > 2);
        View city = null;
        // Rows are scrolled in one at a time. The loop stops at the first visible, clickable
        // match, or after the last row, which leaves city null.
        for (int row = 0; city == null && row < all.getAdapter().getCount(); row++) {
            // the user scrolls the list; only the rows it shows can be tapped
            all.setSelection(row);
            // Idling lets the list lay out its children for the new selection before they are
            // searched.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; city == null && i < all.getChildCount(); i++) {
                View found = find(all.getChildAt(i), name);
                // getGlobalVisibleRect is false for a view outside the visible area, so an
                // off-screen match is dropped and the scan goes on.
                city = found != null && found.getGlobalVisibleRect(new Rect()) ? found : null;
            }
        }
        assertNotNull(name + " shows on the screen", city);
        city.performClick();
        // Tapping a city finishes the city screen with a result. The home does not see that result
        // until it is handed back below.
        assertTrue(cities.isFinishing());
        ShadowActivity answer = shadowOf(cities);
        // Delivers the city screen's result code and intent to the home as the answer to the
        // original request.
        shadowOf(home).receiveResult(asked.intent, answer.getResultCode(), answer.getResultIntent());
    }

    /**
     * Depth-first search for a TextView whose text equals the given text and that has a click
     * listener, so plain labels with the same text are skipped. It returns the first match in
     * child order, or null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
