/*
 * Checks TrainSelectAddressActivity's station search: the typed text goes to /selectTrainDaseData
 * as indexStr, the reply's dataList fills the result list, and a tapped station is returned under
 * result code 902 with its dataName.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainSelectAddressActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Stations: typed text is searched on the backend, and a found station goes back to the caller. */
    @Test
    public void searchedStationIsReturned() {
        // The reply is set before the activity is built, so it is ready for the first search.
        Backend.answer("/selectTrainDaseData", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"dataList\":["
                + "{\"dataCode\":\"HGH\",\"dataName\":\"杭州东\"},{\"dataCode\":\"HZH\",\"dataName\":\"杭州\"}]}}}");
        TrainSelectAddressActivity picker = Robolectric.buildActivity(TrainSelectAddressActivity.class,
                new Intent(app, TrainSelectAddressActivity.class)).setup().get();
        ((EditText) picker.findViewById(R.id.cet_train_search)).setText("hz");
        ListView found = (ListView) picker.findViewById(R.id.lv_search_site);
        // The adapter may still be null before the reply is handled, hence the null check.
        Backend.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        // Any recorded request may match, so requests sent for other text do not make this fail.
        assertTrue(Backend.requests().stream().anyMatch(r -> "hz".equals(Backend.field(r, "indexStr"))));

        // Position 0 is 杭州东, the first dataList entry, so the list keeps the reply's order.
        shadowOf(found).performItemClick(0);
        assertEquals(902, shadowOf(picker).getResultCode());
        assertEquals("杭州东", shadowOf(picker).getResultIntent().getStringExtra("dataName"));
    }
}
