/*
 * Checks the launch paths of GuidanceActivity against a fake backend. On a first run it fetches a
 * token and shows the agreement popup; accepting it opens MainActivity. On a later run with a
 * saved token, it refreshes the token and counts down to MainActivity. A stored version that
 * differs from the app's sends the user through NoviceGuideActivity first. A last test taps each
 * bottom tab of MainActivity and checks that exactly one fragment shows in its content area. Each
 * test starts its own backend and grants the location and phone-state permissions, so no
 * permission prompt gets in the way.
 */
package com.garvemex.app;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.widget.PopupWindow;

import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.fragment.ImFragment;
import com.garvemex.app.fragment.IntegralFragment;
import com.garvemex.app.fragment.MainFragment;
import com.garvemex.app.fragment.TourChainFragment;
import com.garvemex.app.fragment.UserFragment;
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

/** The start: launcher screen, first-run agreement, then the five tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void firstRunGetsTokenShowsAgreementAndOpensMain() {
        // Code "000000" is the success answer; the token tk1 is what the test expects to find
        // saved afterwards.
        Backend.answer("/api/token/getToken", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"token\":\"tk1\"}}}");
        GuidanceActivity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        // The test waits for both the popup and the saved token, since the request and the popup
        // may finish in either order.
        Backend.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && "tk1".equals(SaveData.getString(app, "token", "")));
        PopupWindow agreement = shadowOf(app).getLatestPopupWindow();
        assertTrue(agreement.isShowing());
        // Pressing the dialog's confirm button is what accepts the agreement; the next start must
        // then be MainActivity, and the guidance screen must finish.
        agreement.getContentView().findViewById(R.id.btn_dialog_sure).performClick();
        Intent next = shadowOf(guidance).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guidance.isFinishing());
    }

    @Test
    public void laterRunCountsDownToMain() {
        // Storing the current version marks this as a later run, and the saved token makes the
        // screen refresh it instead of fetching a new one.
        SaveData.cacheONE(app, CommonMethod.getVersion(app));
        SaveData.putString(app, "token", "tk0");
        Backend.answer("/api/token/refreshToken", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        GuidanceActivity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        // The peek waits without taking the intent, so the assertion below can still take it.
        Backend.waitFor(() -> shadowOf(guidance).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(guidance).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Backend.request("/api/token/refreshToken") != null);
    }

    @Test
    public void newVersionShowsTheGuide() {
        // A stored version unlike the current one counts as an update and leads to the guide.
        SaveData.cacheONE(app, "0.0.old");
        GuidanceActivity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        Backend.waitFor(() -> shadowOf(guidance).peekNextStartedActivity() != null);
        Intent guide = shadowOf(guidance).getNextStartedActivity();
        assertEquals(NoviceGuideActivity.class.getName(), guide.getComponent().getClassName());
        NoviceGuideActivity novice = Robolectric.buildActivity(NoviceGuideActivity.class, guide).setup().get();
        // The guide pages are tapped through in order; the last tap opens MainActivity.
        novice.findViewById(R.id.iv_bitmap1).performClick();
        novice.findViewById(R.id.iv_bitmap2).performClick();
        novice.findViewById(R.id.tv_trip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(novice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsFragment() {
        // what the app's login saves: a session and the user's phone
        SaveData.cacheJsessionId(app, "sid1");
        // A session id plus a phone number make MainActivity treat the user as logged in.
        SaveData.cacheName1(app, "13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        assertEquals(MainFragment.class, shown(main));
        // The order visits every tab and ends on home, so the first and last checks both expect
        // MainFragment.
        int[] tabs = {R.id.r_bt_order, R.id.r_bt_identity, R.id.r_tour_chain, R.id.r_bt_user, R.id.r_bt_home};
        Class<?>[] fragments = {ImFragment.class, IntegralFragment.class, TourChainFragment.class,
                UserFragment.class, MainFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Backend.settle();
            assertEquals(fragments[i], shown(main));
        }
    }

    /**
     * Returns the class of the single unhidden fragment in show_layout, null when there is none,
     * and fails if two are visible at once.
     */
    private static Class<?> shown(MainActivity main) {
        Class<?> visible = null;
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f.getId() == R.id.show_layout && !f.isHidden()) {
                assertEquals("one tab at a time", null, visible);
                visible = f.getClass();
            }
        }
        return visible;
    }
}
