/*
 * Drives the city and station picker through Robolectric. One test scans the picker's built-in
 * city list and taps a city. The other feeds two search replies from the local backend and checks
 * that the second reply, whose last entry has no name, does not replace the stations already
 * listed. Both tests read the picked station from the activity's result intent, under result code
 * 902. setUp starts the backend before any activity is built, so every request the picker sends
 * has somewhere to go.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTrainTicketActivityNewTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Stations by city: the shipped city list is shown by initial, and a tapped city goes back to the search. */
    @Test
    public void tappedCityIsReturned() {
        SearchTrainTicketActivityNew picker = Robolectric.buildActivity(SearchTrainTicketActivityNew.class,
                new Intent(app, SearchTrainTicketActivityNew.class)).setup().get(); // as ETrainTicketActivity opens it
        ListView cities = (ListView) picker.findViewById(R.id.listview_all_city);
        int shanghai = -1;
        // Scanning starts at row 1, so row 0 is never matched; shanghai stays -1 when no row
        // matches, which the later shanghai > 0 check catches.
        for (int i = 1; i < cities.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so each
            // row is bound to its own city.
            View row = cities.getAdapter().getView(i, null, cities);
            if ("上海".equals(((TextView) row.findViewById(R.id.tv_item_city_listview_name)).getText().toString())) {
                shanghai = i;
                assertEquals("S", ((TextView) row.findViewById(R.id.tv_item_city_listview_letter)).getText().toString());
                // The loop does not stop after the click, so if several rows held this name, the
                // last click would set the result.
                row.findViewById(R.id.tv_item_city_listview_name).performClick();
            }
        }
        assertEquals(true, shanghai > 0);
        assertEquals(902, shadowOf(picker).getResultCode());
        assertEquals("上海", shadowOf(picker).getResultIntent().getStringExtra("dataName"));
    }

    /** A search reply that breaks off after its first station leaves the rows on show, and a tap returns the tapped row's station. */
    @Test
    public void incompleteReplyKeepsTheShownStations() {
        SearchTrainTicketActivityNew picker = Robolectric.buildActivity(SearchTrainTicketActivityNew.class,
                new Intent(app, SearchTrainTicketActivityNew.class)).setup().get();
        Backend.answer("/selectTrainDaseData", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"dataList\":["
                + "{\"dataCode\":\"HGH\",\"dataName\":\"杭州东\"},{\"dataCode\":\"HZH\",\"dataName\":\"杭州\"}]}}}");
        ListView found = (ListView) picker.findViewById(R.id.lv_search_site);
        ((EditText) picker.findViewById(R.id.cet_train_search)).setText("hz");
        // Waiting for both stations of the first reply fixes the list the second search starts
        // from.
        Backend.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);

        // The second entry carries a dataCode but no dataName.
        Backend.answer("/selectTrainDaseData", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"dataList\":["
                + "{\"dataCode\":\"SHH\",\"dataName\":\"上海\"},{\"dataCode\":\"AOH\"}]}}}");
        ((EditText) picker.findViewById(R.id.cet_train_search)).setText("hzd");
        // The wait ends once the request carrying indexStr "hzd" has gone out; settle then lets
        // its reply be handled before the tap, otherwise the tap could land before the second
        // reply is handled.
        Backend.waitFor(() -> Backend.requests().stream().anyMatch(r -> "hzd".equals(Backend.field(r, "indexStr"))));
        Backend.settle();

        // Position 1 is 杭州 from the first reply; had the second reply replaced the list, position
        // 1 would be the entry without a name.
        shadowOf(found).performItemClick(1);
        assertEquals(902, shadowOf(picker).getResultCode());
        assertEquals("杭州", shadowOf(picker).getResultIntent().getStringExtra("dataName"));
    }
}
