/*
 * Drives the wallet screen against canned backend replies. setUp starts the Backend and caches a
 * session id before each test. The test registers the purse reply before it builds the activity,
 * because the purse query goes out with no user action. It then waits for the balance text and
 * checks the request and the single list row. Last, it clicks the title bar's right text and reads
 * back which screen would start.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.myview.MyTab;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: balance and spending, and setting the payment password when there is none. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The session is cached before any activity is built, so it is already there when the
        // screen sends its query.
        SaveData.cacheJsessionId(app, "session-1");
    }

    @Test
    public void walletShowsBalanceAndSpendingAndOffersToSetThePassword() {
        // isPayPwsExits is false, so the title bar should offer to set a password. The single
        // consumeList entry should give exactly one data row.
        Backend.answer("/queryMyPurseInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"balance\":\"88.5\","
                + "\"isPayPwsExits\":false,\"queryDate\":\"1765700000000\",\"consumeList\":[{\"consumeType\":\"062002\","
                + "\"consumeMoney\":\"12.0\",\"consumeDate\":\"1765700000000\"}]}}}");
        EMyWalletActivity wallet = Robolectric.buildActivity(EMyWalletActivity.class,
                new Intent(app, EMyWalletActivity.class)).setup().get();
        TextView balance = (TextView) wallet.findViewById(R.id.my_yue);
        // The balance is only set once the reply has been handled, so the test waits for the text
        // instead of reading it right after setup.
        Backend.waitFor(() -> "88.5".contentEquals(balance.getText()));

        // This is read after the wait, so the purse request has surely been recorded by then.
        assertEquals("0", Backend.field(Backend.request("/queryMyPurseInfo"), "searchType"));
        ListView list = ((PullToRefreshListView) wallet.findViewById(R.id.my_yue_listview)).getRefreshableView();
        // The pull-to-refresh list puts header views ahead of the data, so the first data row sits
        // at index getHeaderViewsCount(). With one header and one consume entry, the adapter
        // counts 2.
        int row = list.getHeaderViewsCount();
        assertEquals(row + 1, list.getAdapter().getCount());
        TextView type = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.id_type);
        // Only the label prefix is checked, so the amount that follows it may be formatted freely.
        assertTrue(type.getText().toString().startsWith("消费金额"));

        MyTab tab = (MyTab) wallet.findViewById(R.id.my_tab);
        assertEquals("设置支付密码", tab.getMt_tab_text_right().getText().toString());
        // Robolectric records the started intent instead of launching the activity, so it is read
        // back from the shadow.
        tab.getMt_tab_text_right().performClick();
        assertEquals(EPaymentPassword.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
