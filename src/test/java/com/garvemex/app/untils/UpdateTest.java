/*
 * Checks the settings screen's version check against a scripted backend. checkWithLatest answers
 * the update endpoint with a given edition and clicks the check row. An equal edition must show
 * the no-update hint as a toast. A higher edition must open the offer dialog, with its close
 * control visible because the answer is not enforced. setUp settles the backend after building the
 * screen, so its startup requests are done before a test adds its answer.
 */
package com.garvemex.app.untils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvemex.app.common.activity.SettingActivity;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The update check of the settings screen: the backend's latest edition against the app's version (1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private SettingActivity settings;

    @Before
    public void setUp() {
        Backend.start();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Backend.settle();
    }

    private void checkWithLatest(String edition) {
        // The third argument is a response header, so the answer also sets a session cookie
        // alongside the JSON.
        Backend.answer("/autoRenew.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"edition\":\"" + edition
                + "\",\"isEnforce\":\"0\",\"downloadAdd\":\"http://www.app-server.example/app/new.apk\"}}}",
                "Set-Cookie: JSESSIONID=s1; Path=/");
        settings.findViewById(R.id.rl_check_version).performClick();
    }

    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from tv_toast. Returning null when no
        // toast exists keeps the wait condition false instead of throwing.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void sameEditionSaysThereIsNoUpdate() {
        // The answered edition equals the app's version, so the screen must show the hint string
        // instead of offering an update.
        checkWithLatest("1");
        String hint = settings.getString(R.string.check_update_hint);
        Backend.waitFor(() -> hint.equals(latestToastText()));
        // The request carries a fixed app type code. A non-null handshake shows it went over TLS.
        assertEquals("054003", Backend.field(Backend.request("/autoRenew.action"), "appType"));
        assertNotNull(Backend.request("/autoRenew.action").getHandshake());
    }

    @Test
    public void newerEditionOffersTheUpdate() {
        checkWithLatest("2");
        // The wait requires the latest dialog to be the one holding the update button, not just
        // any dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.update) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer.findViewById(R.id.update));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.mig).getVisibility()); // not enforced: it can be closed
    }
}
