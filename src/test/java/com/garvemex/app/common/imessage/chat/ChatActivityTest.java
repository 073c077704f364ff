/*
 * Drives ChatActivity under Robolectric. Each test first signs in to IM as im_c1 through
 * LoginForDevActivity, then opens a one-to-one chat with im_c2 and looks for an expected text in
 * the message list. Backend.start runs before every test. Backend.settle follows each step that
 * talks to it, so screens have taken in the results before they are read. The shows helper lays
 * out a RecyclerView so that its rows exist, and first walks a view tree for a view of a given
 * class and, optionally, a given text.
 */
package com.garvemex.app.common.imessage.chat;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.imessage.login.LoginForDevActivity;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertTrue;

/** A one-to-one chat: a text sent from the input bar shows in the chat and in its history when opened again. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Robolectric's application, used as the Context for every intent and SaveData call.
     */
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void sentTextShowsInChatAndHistory() {
        imLogin();
        assertTrue("im_c1".equals(TIMManager.getInstance().getLoginUser()));

        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId("im_c2");
        // ChatActivity takes its conversation from the "chatInfo" extra, and the second open of
        // the chat below reuses this same intent.
        Intent intent = new Intent(app, ChatActivity.class).putExtra("chatInfo", info);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Backend.settle();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // A null text matches any EditText, so this is the first input field in the input layout.
        first(layout.getInputLayout(), EditText.class, null).setText("到站请叫我");
        // The send button is found by its label, so a change to that label breaks the lookup.
        first(layout.getInputLayout(), Button.class, "发送").performClick();
        Backend.settle();
        assertTrue(shows(layout.getMessageLayout(), "到站请叫我"));

        // A new activity built from the same intent keeps no views from the first one, so the text
        // can only come back from the conversation's stored history.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Backend.settle();
        assertTrue(shows(((ChatLayout) again.findViewById(R.id.chat_layout)).getMessageLayout(), "到站请叫我"));
    }

    @Test
    public void forwardedLocationWithoutDetailShows() {
        imLogin();
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId("im_c2");
        // what TranspondActivity passes on when a location message is forwarded to one friend
        Intent intent = new Intent(app, ChatActivity.class).putExtra("chatInfo", info).putExtra("type", "1")
                .putExtra("msgType", "6").putExtra("latitude", 30.27).putExtra("longitude", 120.16).putExtra("des", "西湖站;");
        // The "des" extra ends in a separator with nothing after it, and the message is still
        // expected to show the part before it.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Backend.settle();
        assertTrue(shows(((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout(), "西湖站"));
    }

    @Test
    public void couponShareWithDecimalMinimumShows() {
        imLogin();
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The coupon goes as a custom element whose desc is JSON. order_amount is 50.5, and it
        // must reach the expected label unrounded.
        elem.setDesc("{\"type\":\"2\",\"shop_name\":\"小店\",\"amount\":\"10\",\"order_amount\":\"50.5\",\"url\":\"http://shop.example/c\"}");
        msg.addElement(elem);
        // Sending on the im_c2 conversation before the chat opens means the message can only
        // appear through the history the chat loads; the null callback ignores the outcome.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "im_c2").sendMessage(msg, null);
        Backend.settle();
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId("im_c2");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("chatInfo", info)).setup().get();
        Backend.settle();
        assertTrue(shows(((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout(), "满50.5可用"));
    }

    /** What MainActivity saves from the server's IM signature, then the IM login screen it opens. */
    private void imLogin() {
        // These two cached values are the IM account and signature the login then uses; every test
        // signs in as im_c1.
        SaveData.cacheName2(app, "imNo", "im_c1");
        SaveData.cacheName2(app, "userSig", "sig1");
        LoginForDevActivity login = Robolectric.buildActivity(LoginForDevActivity.class,
                new Intent(app, LoginForDevActivity.class).putExtra("logout", true)).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        // Blocks until the login screen finishes, which marks the sign-in as done before any chat
        // is opened.
        Backend.waitFor(login::isFinishing);
    }

    /**
     * A RecyclerView creates its row views only during layout, so the list is measured and laid
     * out at exactly 1080 by 1920 before it is searched; a message outside that height would not
     * be found.
     */
    private static boolean shows(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return first(list, TextView.class, text) != null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View view, Class<T> type, String text) {
        // The text must equal the view's whole text, so "西湖站" matches only a TextView holding
        // exactly that.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
