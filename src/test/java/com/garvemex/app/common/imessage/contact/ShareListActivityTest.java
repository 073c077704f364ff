/*
 * Checks sharing to IM friends through ShareListActivity. It signs in as im_f1, with im_f2 set as
 * the only friend through the im.friends system property. The test opens the share screen with a
 * shareContent JSON and expects one row. Confirming with nobody picked must leave no dialog
 * showing; confirming after picking the friend must show the share dialog and leave exactly one
 * message in im_f2's conversation. The property is set before each test and cleared after it, so
 * it cannot carry over into other tests in the same JVM.
 */
package com.garvemex.app.common.imessage.contact;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.imessage.login.LoginForDevActivity;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Sharing to IM friends: the signed-in user's friends are listed; an empty pick doesn't stop a later share. */
@RunWith(RobolectricTestRunner.class)
public class ShareListActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // One friend here gives the list its single expected row.
        System.setProperty("im.friends", "im_f2");
    }

    @After
    public void tearDown() {
        System.clearProperty("im.friends");
    }

    @Test
    public void friendGetsTheShareAfterAnEmptyPick() {
        SaveData.cacheName2(app, "imNo", "im_f1");
        SaveData.cacheName2(app, "userSig", "sig1");
        LoginForDevActivity login = Robolectric.buildActivity(LoginForDevActivity.class,
                new Intent(app, LoginForDevActivity.class).putExtra("logout", true)).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        // Waiting for the login screen to finish keeps the share screen from opening before the IM
        // sign-in completes.
        Backend.waitFor(login::isFinishing);

        Intent intent = new Intent(app, ShareListActivity.class)
                .putExtra("shareContent", "{\"type\":\"1\",\"url\":\"https://shop.example/1\"}");
        ShareListActivity share = Robolectric.buildActivity(ShareListActivity.class, intent).setup().get();
        Backend.settle();
        // The ListView is taken as the ContactListView's first child; the assertion needs it to
        // hold exactly the one friend.
        ListView list = (ListView) ((ContactListView) share.findViewById(R.id.group_create_member_list)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());

        TitleBarLayout bar = share.findViewById(R.id.group_create_title_bar);
        // The title bar's right title is the confirm action, pressed here with no friend picked.
        bar.getRightTitle().performClick();
        Backend.settle();
        // getLatestDialog is the most recent dialog Robolectric saw, so it must exist and must not
        // be showing after the empty pick.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clicking the row view the adapter builds picks the friend before the second confirm.
        list.getAdapter().getView(0, null, list).performClick();
        bar.getRightTitle().performClick();
        Backend.settle();
        // The dialog now holds tv_back_to_coupon, which tells it apart from whatever the empty
        // pick left.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_back_to_coupon));
        final List<TIMMessage> got = new ArrayList<>();
        // Fetches up to ten of im_f2's newest messages. A count of one shows that the empty pick
        // sent nothing and the real pick sent once; the callback's result is read only after
        // settle.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "im_f2").getMessage(10, null,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        got.addAll(messages);
                    }
                });
        Backend.settle();
        assertEquals(1, got.size());
    }
}
