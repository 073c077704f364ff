/*
 * Checks that the bus order list fills from a backend answer and that clicking an order starts the
 * order detail screen. The detail screen must receive the order's id, ticket type and boarding
 * flag, copied unchanged from the answer. This answer nests the result as an escaped JSON string
 * inside values.result, and the list is read through the pull-to-refresh wrapper's inner ListView.
 */
package com.garvemex.app.common.myorder.activity;

import android.content.Intent;
import android.widget.ListView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.OrderdetailsActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** The bus ticket order list: a row opens the order detail with its ticket type and boarding flag. */
@RunWith(RobolectricTestRunner.class)
public class SGTrainOrderActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        // The session id is cached before the activity is built, so the list request can carry it.
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    @Test
    public void rowOpensItsDetailWithItsTicketType() {
        Backend.answer("/guest/queryOrderList.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"\\\","
                + "\\\"queryDate\\\":\\\"1\\\",\\\"orderList\\\":[{\\\"orderId\\\":\\\"O7\\\",\\\"ebcType\\\":\\\"242001\\\","
                + "\\\"isUpdownBus\\\":\\\"080001\\\",\\\"newOrderStatus\\\":\\\"1\\\",\\\"startDepot\\\":\\\"东站\\\",\\\"endDepot\\\":\\\"西站\\\"}]}\"}}");
        SGTrainOrderActivity list = Robolectric.buildActivity(SGTrainOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SGTrainOrderActivity.class).putExtra("title", "我的订单").putExtra("is_his", "080002")).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.orderid_showG)).getRefreshableView();
        // The adapter reports two entries for the one answered order, and the order sits at
        // position 1, which is the position clicked below.
        Backend.waitFor(() -> rows.getAdapter().getCount() == 2);
        // performItemClick needs a view, a position and an id. getView builds the row for position
        // 1 without laying out the list.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderdetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("O7", open.getStringExtra("orderId"));
        // The raw codes from the answer reach the detail screen unchanged as extras.
        assertEquals("242001", open.getStringExtra("ebcType"));
        assertEquals("080001", open.getStringExtra("isUpdownBus"));
    }
}
