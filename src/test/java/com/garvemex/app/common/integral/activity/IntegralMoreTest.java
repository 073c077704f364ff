/*
 * Checks the copper and silver record screens reached from MainActivity's r_bt_identity tab. Each
 * test gives Backend the list reply for its screen, follows the tab's "more" link to get the
 * started intent, and builds that activity from it. It then reads the first data row of a
 * pull-to-refresh list. setUp caches a session id and a user name before every test, so the
 * screens start as a signed-in user.
 */
package com.garvemex.app.common.integral.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.common.SaveData;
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

/** The points tab opens the copper and silver records, each with its gain and consume lists. */
@RunWith(RobolectricTestRunner.class)
public class IntegralMoreTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        SaveData.cacheName1(app, "13800138000");
    }

    /**
     * When a ListView has header views, its adapter counts them first, so position
     * getHeaderViewsCount is the first data row; getView builds that row so its field can be read.
     */
    private static String row(PullToRefreshListView v, int id) {
        ListView l = v.getRefreshableView();
        return ((TextView) l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(id)).getText().toString();
    }

    /**
     * Builds MainActivity, switches to the points tab, clicks the given "more" view, and returns
     * the activity it started without opening it.
     */
    private Intent fromPointsTab(int more) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_bt_identity).performClick();
        Backend.settle();
        main.findViewById(more).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void copperRecordsShowGainsAndConsumption() {
        Backend.answer("/queryCopperList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"copperGainList\":[{\"copperDate\":\"2026-12-01\",\"copperNum\":\"5\",\"copperDesc\":\"签到\"}],"
                + "\"copperConsumeList\":[{\"copperDate\":\"2026-12-02\",\"copperNum\":\"3\",\"copperDesc\":\"兑换\"}]}}}");
        Intent open = fromPointsTab(R.id.tv_cupric_more);
        IntegralCupricMoreActivity copper = Robolectric.buildActivity(IntegralCupricMoreActivity.class, open).setup().get();
        Backend.settle();
        // The gain row shows copperNum "5" as "+5", so the screen adds the sign itself.
        assertEquals("+5", row(copper.findViewById(R.id.plv_characteristic), R.id.tv_num));
        assertEquals("签到", row(copper.findViewById(R.id.plv_characteristic), R.id.tv_desc));

        // tv_purchase_record switches to the consume records, which appear in plv_detail rather
        // than plv_characteristic.
        copper.findViewById(R.id.tv_purchase_record).performClick();
        Backend.settle();
        assertEquals("兑换", row(copper.findViewById(R.id.plv_detail), R.id.tv_desc));
    }

    @Test
    public void silverRecordsShowGains() {
        Backend.answer("/querySilverList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"silverGainList\":[{\"silverDate\":\"2026-12-01\",\"silverNum\":\"7\",\"silverDesc\":\"充值\"}],"
                + "\"silverConsumeList\":[]}}}");
        Intent open = fromPointsTab(R.id.tv_silver_more);
        IntegralSilverMoreActivity silver = Robolectric.buildActivity(IntegralSilverMoreActivity.class, open).setup().get();
        Backend.settle();
        assertEquals("充值", row(silver.findViewById(R.id.plv_characteristic), R.id.tv_desc));
    }
}
