/*
 * Builds the all-orders screen at tab position 0 over a one-order reply. It checks that the first
 * page of orders with type 256002 was requested, then that clicking the row opens the train ticket
 * details with that order's id.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Orders: the list the user centre opens, and a row opening its order. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    @Test
    public void orderListShowsTheOrdersAndOpensOne() {
        // The order fields use uppercase keys, and ORDERID is the value the detail intent must
        // carry.
        Backend.answer("/queryTPubAllOrderList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"orderList\":["
                + "{\"ORDERTYPE\":\"256002\",\"LINETYPE\":\"0\",\"ORDERID\":\"o-7\",\"ORDERNO\":\"T7\",\"ISCHANGE\":\"0\","
                + "\"STRNAME\":\"杭州东\",\"ENDNAME\":\"上海虹桥\",\"ORDERSTATE\":\"001001\",\"ORDERAMOUNT\":\"73.0\"}]}}}");
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(app, AllOrderActivity.class).putExtra("position", 0)).setup().get();
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_order_list)).getRefreshableView();
        // Both conditions are needed: the no-order view may still be visible before the reply, and
        // the adapter counts headers, so a row exists only once the count passes the header count.
        Backend.waitFor(() -> orders.findViewById(R.id.ll_no_order).getVisibility() != View.VISIBLE
                && list.getAdapter().getCount() > list.getHeaderViewsCount());

        RecordedRequest request = Backend.request("/queryTPubAllOrderList");
        // For tab position 0 the query must carry orderType 256002, and the first load asks for
        // page 1.
        assertEquals("256002", Backend.field(request, "orderType"));
        assertEquals("1", Backend.field(request, "page"));

        int row = list.getHeaderViewsCount();
        // The row view is built from the adapter so the click handler gets a real view.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(TrainTicketDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o-7", detail.getStringExtra("orderId"));
    }
}
