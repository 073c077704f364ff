/*
 * Tests searching places by name. Typing into the search box sends the search. A hit leads through
 * the search detail list to the line detail, and no hit opens the empty-result screen. The helper
 * builds the search screen as its caller does and types the text; every step then waits on Backend
 * before reading adapters or started intents.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/** Searching the places of the characteristic lines by name. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest {

    private Application app;

    /**
     * Backend starts for each test, and the application builds the search intent.
     */
    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Only sets the text and presses no button, so the search request must follow from the text
     * change alone; the latitude and longitude extras are those the caller supplies.
     */
    private LocationSearchActivity searchFor(String text) {
        // as the topic list's search box opens it
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class,
                new Intent(app, LocationSearchActivity.class).putExtra("lat", "22.54").putExtra("lon", "114.05")).setup().get();
        ((EditText) search.findViewById(R.id.cet_location_search)).setText(text);
        return search;
    }

    /** A found place opens its search detail, which lists the places there; one of them opens its line detail. */
    @Test
    public void foundPlaceLeadsToItsLineDetail() {
        // Here result is a plain JSON object, unlike the detail list reply below, whose result is
        // an escaped JSON string.
        Backend.answer("/searchLocationList.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"locationList\":[{\"locationName\":\"大梅沙\",\"locationUnique\":\"p1\"}]}}}");
        Backend.answer("/queryLocationSearchDataList.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"queryDate\\\":\\\"20261214\\\",\\\"locationList\\\":[{\\\"locationUnique\\\":\\\"p1\\\",\\\"locationTitle\\\":\\\"大梅沙\\\","
                + "\\\"depotName\\\":\\\"盐田\\\",\\\"minPrice\\\":\\\"35\\\",\\\"pictureUrl\\\":\\\"a.png\\\"}]}\"}}");
        LocationSearchActivity search = searchFor("梅沙");
        ListView found = (ListView) search.findViewById(R.id.lv_search_data);
        Backend.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // The searchName field must carry exactly the typed text.
        assertEquals("梅沙", Backend.field(Backend.request("/searchLocationList.action"), "searchName"));
        assertEquals("大梅沙", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.tv_site_name)).getText().toString());

        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // The activity may be started after the click returns, hence the wait; peek leaves the
        // intent in place so the get below can read it.
        Backend.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent place = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), place.getComponent().getClassName());
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, place).setup().get();
        ListView places = ((PullToRefreshListView) detail.findViewById(R.id.lv_search_detail)).getRefreshableView();
        // The detail list is pull-to-refresh, so its one place is counted without the header rows.
        Backend.waitFor(() -> places.getAdapter().getCount() - places.getHeaderViewsCount() == 1);
        assertEquals("p1", Backend.field(Backend.request("/queryLocationSearchDataList.action"), "locationUnique"));

        // Header rows come first, so the first place sits at the position equal to the header
        // count.
        int row = places.getHeaderViewsCount();
        places.performItemClick(places.getAdapter().getView(row, null, places), row, row);
        Intent line = shadowOf(detail).getNextStartedActivity();
        assertEquals(CharacteristicLineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("p1", line.getStringExtra("locationUnique"));
    }

    /** Nothing found opens the empty search result. */
    @Test
    public void nothingFoundOpensTheSearchResult() {
        // An empty locationList is the case that must open the result screen instead of filling
        // the list.
        Backend.answer("/searchLocationList.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"locationList\":[]}}}");
        LocationSearchActivity search = searchFor("无此地");
        // The result screen is started only once the reply is handled, so the test waits for any
        // started intent before checking which one it is.
        Backend.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(SearchResultActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
