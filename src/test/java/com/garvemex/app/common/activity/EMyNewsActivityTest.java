/*
 * Builds the messages screen once the session check at /tPubMember/isLogin is answered; the screen
 * then loads the message list and binds its rows. Switching to the second tab sends the list
 * request again, this time with its own mesType.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Messages: once the session is confirmed the user's messages are listed; the other tab asks for its own type. */
@RunWith(RobolectricTestRunner.class)
public class EMyNewsActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void messagesAreListedAndTheCentreTabAsksForItsType() {
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
        // The session check is answered first; the message list shown below depends on it
        // succeeding.
        Backend.answer("/tPubMember/isLogin", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        Backend.answer("/queryMyMessageList.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"queryDate\":\"1\",\"messageList\":[{\"mesTitle\":\"发车提醒\",\"mesInfo\":\"您的班车即将发车\","
                + "\"sendDate\":\"1765700000000\"}]}}}");
        EMyNewsActivity news = Robolectric.buildActivity(EMyNewsActivity.class,
                new Intent(app, EMyNewsActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) news.findViewById(R.id.list_show)).getRefreshableView();
        // Headers and footers are counted by the adapter, so a count above them means at least one
        // message row is bound.
        Backend.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        TextView title = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.item_title1);
        assertEquals("发车提醒", title.getText().toString());
        news.findViewById(R.id.rb_2).performClick();
        // The same path was already requested for the first tab, so the wait keys on the mesType
        // field rather than on any request existing.
        Backend.waitFor(() -> "100001".equals(Backend.field(Backend.request("/queryMyMessageList.action"), "mesType")));
    }
}
