/*
 * Tests the city picker of the line home screen. It loads the opened cities from
 * /queryDistingOpenCity.action into the first row of its list as child views. Clicking a city sets
 * result 905 with the city's name and code as the dataName and dataCode extras.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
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

/** Choosing the city of the line home screen among the cities the lines are opened in. */
@RunWith(RobolectricTestRunner.class)
public class SearchCharacteristicAddressTest {

    /**
     * Application context for the picker intent.
     */
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Coarse location is granted up front, so the permission is already held when the screen
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The opened cities are offered; picking one returns its name and code (result 905). */
    @Test
    public void pickingAnOpenedCityReturnsItsCode() {
        // Two opened cities in reply order: 深圳 first and 广州 second.
        Backend.answer("/queryDistingOpenCity.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"cityList\":[{\"cityName\":\"深圳\",\"cityCode\":\"440300\"},{\"cityName\":\"广州\",\"cityCode\":\"440100\"}]}}}");
        // as the line home screen's city tab opens it (startActivityForResult, 905)
        SearchCharacteristicAddressActivity search = Robolectric.buildActivity(SearchCharacteristicAddressActivity.class,
                new Intent(app, SearchCharacteristicAddressActivity.class)).setup().get();
        ListView cities = (ListView) search.findViewById(R.id.listview_all_city);
        // The first adapter row is a group whose children are the opened cities, so two children
        // means both from the reply have been added.
        Backend.waitFor(() -> ((ViewGroup) cities.getAdapter().getView(0, null, cities)).getChildCount() == 2);

        ViewGroup opened = (ViewGroup) cities.getAdapter().getView(0, null, cities);
        // Child 1 is the second city in the reply, 广州.
        assertEquals("广州", ((TextView) opened.getChildAt(1)).getText().toString());
        opened.getChildAt(1).performClick();
        // 905 is the result code the picker sets, matching the code its caller starts it with.
        assertEquals(905, shadowOf(search).getResultCode());
        assertEquals("广州", shadowOf(search).getResultIntent().getStringExtra("dataName"));
        assertEquals("440100", shadowOf(search).getResultIntent().getStringExtra("dataCode"));
    }
}
