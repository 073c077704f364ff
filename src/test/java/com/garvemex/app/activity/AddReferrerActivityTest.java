/*
 * Follows the nickname row of the profile screen. Tapping the row opens AddReferrerActivity with
 * type "3". There an empty nickname is refused with a toast. A nickname that is filled in is sent
 * to the backend as userName, and the editor then closes.
 */
package com.garvemex.app.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile's nickname row: the nickname is required, then sent and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class AddReferrerActivityTest {

    @Test
    public void changesNickname() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        SaveData.cacheName1(app, "13800138000");
        Backend.answer("/tPubMember/modifyGuestInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        Intent center = new Intent(app, UserMyDataActivity.class);
        // The userCenter type opens the profile screen as the user's own data page.
        center.putExtra("type", "userCenter");
        UserMyDataActivity profile = Robolectric.buildActivity(UserMyDataActivity.class, center).setup().get();
        profile.findViewById(R.id.rl_etNickName).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        // The editor learns which field it edits only from this type extra.
        assertEquals("3", edit.getStringExtra("type"));

        AddReferrerActivity nick = Robolectric.buildActivity(AddReferrerActivity.class, edit).setup().get();
        // tv_check1 is the confirm control; with an empty field it shows the nickname prompt and
        // sends nothing.
        nick.findViewById(R.id.tv_check1).performClick();
        assertTrue(ShadowToast.showedCustomToast("请输入昵称", R.id.tv_toast));
        ((EditText) nick.findViewById(R.id.et_add_referrer)).setText("小李");
        nick.findViewById(R.id.tv_check1).performClick();
        Backend.waitFor(nick::isFinishing);
        // The nickname travels in the request's userName field.
        assertEquals("小李", Backend.field(Backend.request("/tPubMember/modifyGuestInfo"), "userName"));
    }
}
