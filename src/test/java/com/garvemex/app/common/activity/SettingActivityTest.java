/*
 * Checks two actions of SettingActivity: logging out through the confirm dialog, and switching
 * push messages off. setUp caches a session id before the activity is built, so log-out has a
 * session to end. The log-out test waits on both the /loginOut request and the session check,
 * because the result arrives after the click returns. The push test reads both JPush's state and
 * the saved isOpenJPush value.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Settings: logging out, once confirmed, tells the backend and forgets the session. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    @Test
    public void confirmedLogOutEndsTheSession() {
        // The /loginOut reply is set before the activity is built, so it is ready when the confirm
        // button sends the request.
        Backend.answer("/loginOut", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        Button logOut = (Button) settings.findViewById(R.id.btnSubmit);
        assertEquals(settings.getString(R.string.login_out), logOut.getText().toString());

        logOut.performClick();
        // Tapping the button only opens a dialog; nothing reaches the backend until its tv_confirm
        // is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Both the sent request and the dropped session must hold before the wait ends.
        Backend.waitFor(() -> Backend.request("/loginOut") != null && !CommonMethod.YNUserBackBoolean(app));
        assertFalse(CommonMethod.YNUserBackBoolean(app));
    }

    /** Push switched off in the settings is saved as off, so the next start does not turn it back on. */
    @Test
    public void pushSwitchedOffIsSavedOff() {
        // Push is resumed first so the switch starts from on; otherwise isPushStopped might
        // already be true before any click.
        JPushInterface.resumePush(app); // as GuidanceActivity starts push
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.iv_open_message).performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        // The saved value is the string "false", read back through getName2.
        assertEquals("false", SaveData.getName2(app, "isOpenJPush"));
    }
}
