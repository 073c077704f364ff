/*
 * Opens the rail-account screen with a cached rail user name and a login reply carrying an error
 * code. It checks that the name is shown with the not-logged-in mark, that the query carried
 * loginModel 1, and that tapping the login row starts BuyTicketLoginActivity with type 1. setUp
 * caches both the session id and trainUserName before the activity is built.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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
public class MyTrainStationActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
        SaveData.cacheName2(app, "trainUserName", "rail-user"); // kept by the rail-account login
    }

    /** Rail account: a lapsed 12306 login is shown as such, and its row opens the 12306 login. */
    @Test
    public void lapsedAccountLeadsToTheRailLogin() {
        // With this error reply, the screen shows the cached name followed by (未登录).
        Backend.answer("/trainAccountLogin", "{\"values\":{\"result\":{\"code\":\"999999\",\"msg\":\"未登录\"}}}");
        MyTrainStationActivity station = Robolectric.buildActivity(MyTrainStationActivity.class,
                new Intent(app, MyTrainStationActivity.class)).setup().get();
        TextView state = (TextView) station.findViewById(R.id.tv_isLogin);
        // Waiting for non-empty text waits until the login reply has been handled.
        Backend.waitFor(() -> state.getText().length() > 0);
        assertEquals("rail-user(未登录)", state.getText().toString());
        assertEquals("1", Backend.field(Backend.request("/trainAccountLogin"), "loginModel"));

        station.findViewById(R.id.rl_login).performClick();
        // Robolectric records the started intent instead of launching it, so its target and extras
        // are read here.
        Intent login = shadowOf(station).getNextStartedActivity();
        assertEquals(BuyTicketLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("type"));
    }
}
