/*
 * Follows an international order from the order list to its detail. The list is loaded from a
 * canned queryAirOrderList answer, and one row is rendered through the adapter and its texts
 * checked. Clicking that row must start the detail with the order's orderId and batchNo. That
 * intent then opens the detail activity with no detail answer registered, and every order-action
 * button is clicked to show that none of them starts another screen.
 */
package com.garvemex.app.common.air.ticket.international;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** International orders, as the user page opens them: the backend's order is listed and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class InternationalOrderListActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void orderIsListedAndOpensItsDetail() {
        Backend.answer("/airTicketOrder/v1/queryAirOrderList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"orderList\":[{\"orderId\":\"IO7\",\"batchNo\":\"B7\",\"orderNo\":\"IN7\",\"orderType\":\"A08001\","
                + "\"orderState\":\"A01004\",\"startCity\":\"北京\",\"endCity\":\"东京\",\"startAirport\":\"首都机场\","
                + "\"endAirport\":\"成田机场\",\"airWaysName\":\"全日空\",\"flightNo\":\"NH920\",\"cabinName\":\"经济舱\","
                + "\"startDate\":\"1797696000000\",\"startTime\":\"09:00\",\"arrTime\":\"13:30\",\"guestName\":\"ZHANG,SAN\","
                + "\"price\":\"2300\"}]}}}");
        InternationalOrderListActivity orders = Robolectric.buildActivity(InternationalOrderListActivity.class).setup().get();
        // The pull-to-refresh view wraps the real ListView, whose header and footer rows shift the
        // adapter positions.
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_international_order_list)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        // Waits until the adapter holds more than its header and footer rows, meaning at least one
        // order has arrived.
        Backend.waitFor(() -> list.getAdapter().getCount() > first + list.getFooterViewsCount());

        // Position first skips the headers to reach the first order; the FrameLayout only serves
        // as a parent for inflating the row.
        View row = list.getAdapter().getView(first, null, new FrameLayout(orders));
        assertEquals("北京 — 东京", ((TextView) row.findViewById(R.id.tv_international_startandend)).getText().toString());
        // The expected state text is what the order's orderState is shown as.
        assertEquals("购票成功", ((TextView) row.findViewById(R.id.tv_international_order_state)).getText().toString());

        row.findViewById(R.id.layout_air_item_main).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(InternationalAirOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("IO7", detail.getStringExtra("orderId"));
        assertEquals("B7", detail.getStringExtra("batchNo"));

        // the detail does not come: its order actions open nothing
        InternationalAirOrderDetailActivity order = Robolectric.buildActivity(InternationalAirOrderDetailActivity.class, detail).setup().get();
        // Waiting for the detail request and then settling ensures the screen has handled the
        // missing answer before any button is pressed.
        Backend.waitFor(() -> Backend.request("/v1/queryAirOrderDetails") != null);
        Backend.settle();
        for (int id : new int[] {R.id.tv_look_xl, R.id.tv_look_tgqzc, R.id.btn_to_btn_to_international_endorse,
                R.id.btn_international_air_elc_apply, R.id.btn_international_air_apply, R.id.btn_international_look_guarante}) {
            order.findViewById(id).performClick();
        }
        // The null shows that none of the six clicks started an activity.
        assertNull(shadowOf(order).getNextStartedActivity());
    }
}
