/*
 * Builds the main activity, switches to the user tab and checks what the profile answer fills in.
 * It checks the nick name shown in the phone field, the member level label, and the profile screen
 * opened from the avatar. It also checks web entries that must open HTTPS pages. A second test
 * opens the share popup and checks that picking WeChat sends the share bag request with that
 * channel's code, then closes the popup. Both tests cache a session id and a phone number before
 * building the activity.
 */
package com.garvemex.app.fragment;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab shows the member's profile from the backend; the avatar opens the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Test
    public void showsProfileAndOpensIt() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        // A phone number is cached alongside the session id, and it matches the phone in the
        // answer.
        SaveData.cacheName1(app, "13800138000");
        // The level code in this answer is expected to display as 黄金会员.
        Backend.answer("/tPubMember/detailGuestInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"trueName\":\"王五\",\"phone\":\"13800138000\",\"headUrl\":\"\",\"levelType\":\"C01002\","
                + "\"refreeShareCode\":\"\",\"nickName\":\"小王\",\"memberId\":\"m1\",\"shareCode\":\"S1\","
                + "\"communityCode\":\"\",\"aRecommendCode\":\"\",\"memType\":\"1\",\"pid\":\"\",\"idEntity\":\"\"}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user tab is selected first, and the answer is given time to settle before its text
        // is read.
        main.findViewById(R.id.r_bt_user).performClick();
        Backend.settle();
        // This field is expected to show the nick name, not the phone number.
        assertEquals("小王", ((TextView) main.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("黄金会员", ((TextView) main.findViewById(R.id.tv_hy_type)).getText().toString());

        main.findViewById(R.id.iv_icon).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserMyDataActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen is built from the started intent and fills its name fields from the
        // same answer.
        UserMyDataActivity data = Robolectric.buildActivity(UserMyDataActivity.class, profile).setup().get();
        Backend.settle();
        assertEquals("小王", ((TextView) data.findViewById(R.id.etNickName)).getText().toString());
        assertEquals("王五", ((TextView) data.findViewById(R.id.etRealName)).getText().toString());

        // Each of these entries opens a web screen whose URL must start with https.
        for (int entry : new int[] {R.id.rl_my_collect_number, R.id.rl_my_follow_number,
                R.id.rl_my_discount_number, R.id.ll_my_mall}) {
            main.findViewById(entry).performClick();
            assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("URL").startsWith("https://"));
        }
    }

    @Test
    public void sharePopupFetchesTheShareBagOfItsChannel() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        SaveData.cacheName1(app, "13800138000");
        Backend.answer("/coupon/v1/sendShareBag", "{\"code\":\"000000\",\"msg\":\"\","
                + "\"data\":{\"shareBagId\":\"b1\",\"titleName\":\"送你优惠券\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.r_bt_user).performClick();
        Backend.settle();
        main.findViewById(R.id.ll_share_quanbao).performClick();
        // The share control shows a popup window, not a dialog or an activity, so the popup is
        // found as the application's latest one.
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.tv_wechat).performClick();
        // The test waits for the popup to close before reading the recorded request.
        Backend.waitFor(() -> !share.isShowing());
        // Choosing WeChat is expected to send this channel code.
        assertEquals("G08002", Backend.field(Backend.request("/coupon/v1/sendShareBag"), "channelCode"));
    }
}
