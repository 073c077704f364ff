/*
 * Opens the sale zone screen under Robolectric with nothing scripted on the backend. It then
 * starts a pull-to-refresh on the product grid and expects the refresh indicator to be off once
 * the backend work has settled.
 */
package com.garvemex.app.activity;

import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

/** The special-sale zone: its product grid refreshes by pulling. */
@RunWith(RobolectricTestRunner.class)
public class ZoneActivityTest {

    @Test
    public void aFailedRefreshEnds() {
        Backend.start();
        ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class).setup().get();
        Backend.settle();
        PullToRefreshGridView grid = zone.findViewById(R.id.lv_zone_gridView);
        grid.setRefreshing();
        Backend.settle();
        assertFalse(grid.isRefreshing());
    }
}
