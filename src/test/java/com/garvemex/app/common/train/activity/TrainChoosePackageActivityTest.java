/*
 * Drives the grab-package picker against canned backend answers. The backend returns three
 * packages, and the activity is started with type "2". The test waits until the list holds all
 * three rows, then checks which row starts checked and what pressing the title bar's right text
 * hands back. setUp starts the backend and caches a session id before any activity is built.
 */
package com.garvemex.app.common.train.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.garvemex.app.common.SaveData;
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
public class TrainChoosePackageActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Grab package: the package shown as chosen on the order ("¥20/人", type 2) comes back with its id and label. */
    @Test
    public void chosenPackageIsReturned() {
        // Position 1 in this list is the "20" package, the one the ¥20 label in the test's
        // description points at. The third package has an empty id and money "0".
        Backend.answer("/trainTicketQueryGrabPackage", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"packageList\":["
                + "{\"packageId\":\"P30\",\"packageName\":\"VIP抢票\",\"packageMoney\":\"30\"},"
                + "{\"packageId\":\"P20\",\"packageName\":\"快速抢票\",\"packageMoney\":\"20\"},"
                + "{\"packageId\":\"\",\"packageName\":\"低速抢票通道\",\"packageMoney\":\"0\"}]}}}");
        Intent intent = new Intent(app, TrainChoosePackageActivity.class);
        intent.putExtra("type", "2");
        TrainChoosePackageActivity screen = Robolectric.buildActivity(TrainChoosePackageActivity.class, intent).setup().get();
        ListView packages = (ListView) screen.findViewById(R.id.lv_package);
        // Rows arrive asynchronously from the backend, so the checked position is only read once
        // all three are present.
        Backend.waitFor(() -> packages.getAdapter().getCount() == 3);
        assertEquals(1, packages.getCheckedItemPosition());

        // The right title text confirms the choice. The label handed back joins the package name,
        // two spaces, and the money as "¥20/人".
        screen.findViewById(R.id.mt_tab_text_right).performClick();
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("P20", shadowOf(screen).getResultIntent().getStringExtra("packageId"));
        assertEquals("快速抢票  ¥20/人", shadowOf(screen).getResultIntent().getStringExtra("packageName"));
    }
}
