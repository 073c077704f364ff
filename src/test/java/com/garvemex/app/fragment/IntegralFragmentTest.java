/*
 * Builds MainActivity with a cached session, switches to the points tab and checks its balance and
 * record views against a canned reply. Here "result" is itself a JSON string inside the outer
 * JSON, which is why its quotes are escaped twice. silverNum is left empty.
 */
package com.garvemex.app.fragment;

import android.app.Application;
import android.widget.TextView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The points tab shows the member's copper and silver balances and their latest records. */
@RunWith(RobolectricTestRunner.class)
public class IntegralFragmentTest {

    @Test
    public void showsBalancesFromTheBackend() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        SaveData.cacheName1(app, "13800138000");
        // copperCount 120 and silverCount 30 must appear as given, and copperMap's description
        // fills the copper record row.
        Backend.answer("/point/v1/queryPointInfo", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"\\\","
                + "\\\"copperCount\\\":\\\"120\\\",\\\"silverCount\\\":\\\"30\\\",\\\"isShow\\\":\\\"\\\","
                + "\\\"copperMap\\\":{\\\"copperDesc\\\":\\\"签到\\\",\\\"copperDate\\\":\\\"2026-12-01\\\",\\\"copperNum\\\":\\\"5\\\"},"
                + "\\\"silverMap\\\":{\\\"silverDesc\\\":\\\"购票\\\",\\\"silverDate\\\":\\\"2026-12-02\\\",\\\"silverNum\\\":\\\"\\\"}}\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_bt_identity).performClick();
        // Settled after the tab is selected, so the points reply is handled before the views are
        // read.
        Backend.settle();
        assertEquals("120", text(main, R.id.tv_integral_cupric_price));
        assertEquals("30", text(main, R.id.tv_integral_silver_price));
        assertEquals("签到", text(main, R.id.tv_cupric_type));
    }

    /**
     * Reads the current text of a TextView, looked up by id.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
