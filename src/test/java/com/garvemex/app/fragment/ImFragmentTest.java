/*
 * Checks the messages side of MainActivity. At start the app asks its server for an IM signature;
 * a refused reply leaves nobody signed in and nothing stored, while an accepted one signs in to
 * the IM SDK. After that, a conversation appears in the list and opens a chat. Each test caches a
 * session id and an account before building MainActivity. setUp logs out of the IM SDK first, so a
 * sign-in left from another test cannot make a refused signature look accepted.
 */
package com.garvemex.app.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.imessage.chat.ChatActivity;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab: IM sign-in with the signature the app's server gives, then the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ImFragmentTest {

    /**
     * The test application, fetched again in setUp for each test and passed to every SaveData
     * call.
     */
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // a new app process: nobody signed in to the IM cloud yet
        TIMManager.getInstance().logout(null);
        // Runs the logout's queued main-thread work, so the signed-out state already holds when
        // the test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedSignatureLeavesImSignedOut() {
        SaveData.cacheJsessionId(app, "sid1");
        SaveData.cacheName1(app, "13800138000");
        // A code other than 000000, with empty data, is the refused signature.
        Backend.answer("/imapi/api/user/v1/getUserSig", "{\"code\":\"100001\",\"msg\":\"帐号异常\",\"data\":{}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the request has reached the fake server, then settles so its reply is
        // handled before the checks.
        Backend.waitFor(() -> Backend.request("/imapi/api/user/v1/getUserSig") != null);
        Backend.settle();
        // Signed out means an empty login user, and no userSig is stored.
        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertNull(SaveData.getName2(app, "userSig"));
    }

    @Test
    public void signsInToImAndListsConversations() {
        SaveData.cacheJsessionId(app, "sid1");
        SaveData.cacheName1(app, "13800138000");
        Backend.answer("/imapi/api/user/v1/getUserSig", "{\"code\":\"000000\",\"msg\":\"\","
                + "\"data\":{\"imNo\":\"im_t1\",\"userSig\":\"sig1\",\"isSendAudio\":\"0\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sign-in completes asynchronously, so the test waits until the IM SDK reports im_t1 as
        // the login user.
        Backend.waitFor(() -> "im_t1".equals(TIMManager.getInstance().getLoginUser()));
        assertEquals("1", SaveData.getName2(app, "isLogin"));

        // Switches to the r_bt_order tab, after which conversation_list can be found.
        main.findViewById(R.id.r_bt_order).performClick();
        Backend.settle();
        // Sending a text to im_t2 creates that one-to-one conversation, with this text as its last
        // message.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "im_t2")
                .sendMessage(MessageInfoUtil.buildTextMessage("明天几点出发").getTIMMessage(), null);
        Backend.settle();
        ListView list = main.findViewById(R.id.conversation_list);
        int row = -1;
        // Builds each row from the adapter and looks for im_t2 in text1. When found, the row's
        // text2 must hold the sent text.
        for (int i = 0; i < list.getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
            if ("im_t2".contentEquals(name.getText())) {
                row = i;
                TextView last = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text2);
                assertEquals("明天几点出发", last.getText().toString());
            }
        }
        assertTrue("conversation with im_t2 listed", row >= 0);
        // Clicking the row must start ChatActivity with a ChatInfo whose id is the peer, im_t2.
        list.performItemClick(null, row, row);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im_t2", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }
}
