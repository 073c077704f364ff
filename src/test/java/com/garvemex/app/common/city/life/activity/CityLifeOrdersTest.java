/*
 * Checks the user's city-life order screens against stubbed answers: the shop bill list, the
 * package order list with its detail, and the detail opened from a scanned code. Each test builds
 * a screen, waits for its pull-to-refresh list or a text view to fill, and reads rows or labels.
 * The list tests follow a row click into the detail screen through the captured intent. DETAIL is
 * shared by the detail and scan tests, and the unpaid case derives its variant by string
 * replacement. The same state code reads differently on different screens, so each screen's text
 * is asserted on its own.
 */
package com.garvemex.app.common.city.life.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowToast;

import static com.garvemex.app.common.city.life.activity.CityLifeHomeTest.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's city-life orders: shop bills, packages with their detail, and confirming a scanned package order. */
@RunWith(RobolectricTestRunner.class)
public class CityLifeOrdersTest {

    /**
     * One order detail, appended after OK. orderState 812002 reads 待消费 on the package detail,
     * while the shop bill list shows the same code as 支付成功.
     */
    static final String DETAIL = "{\"businessImg\":\"a.png\",\"businessName\":\"老街面馆\",\"orderNo\":\"O55\",\"productName\":\"双人餐\","
            + "\"orderPrice\":\"59\",\"payWay\":\"001\",\"orderState\":\"812002\",\"goods\":\"<p>面</p>\"}";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The session id is cached under the JSESSIONID key before any screen is built.
        SaveData.cacheName2(app, "JSESSIONID", "sid1");
    }

    /**
     * Both order lists are pull-to-refresh lists, so rows are read from the inner ListView.
     */
    private static ListView list(android.app.Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsShopBills() {
        // Each stub appends its data after OK, then one closing brace.
        Backend.answer("/driver/order/v1/list", OK + "[{\"businessName\":\"老街面馆\",\"orderNo\":\"O9\",\"payWay\":\"001\","
                + "\"orderPrice\":\"30\",\"orderState\":\"812002\",\"businessType\":\"CTL\",\"memberDiscount\":\"1\"}]}");
        CityLifeOrderListActivity orders = Robolectric.buildActivity(CityLifeOrderListActivity.class,
                new Intent(app, CityLifeOrderListActivity.class)).setup().get();
        ListView list = list(orders, R.id.lv_citylife_order_list);
        // The stubbed bill is read at position 1, not 0, so the wait needs at least two rows.
        Backend.waitFor(() -> list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("老街面馆", text(row, R.id.tv_citylife_ordername));
        // payWay 001 shows as its payment name, and 812002 as 支付成功 in this list.
        assertEquals("支付宝支付", text(row, R.id.tv_citylife_paytype));
        assertEquals("支付成功", text(row, R.id.tv_citylife_order_state));
    }

    @Test
    public void opensAPackageOrderFromTheList() {
        Backend.answer("/order/v1_2/list", OK + "[{\"orderId\":\"D1\",\"orderNo\":\"O55\",\"orderType\":\"822002\",\"orderState\":\"812002\","
                + "\"orderPrice\":\"59\",\"payWay\":\"001\",\"businessName\":\"老街面馆\"}]}");
        CityLifeOrderPackageListActivity orders = Robolectric.buildActivity(CityLifeOrderPackageListActivity.class,
                new Intent(app, CityLifeOrderPackageListActivity.class)).setup().get();
        ListView list = list(orders, R.id.lv_package_order_list);
        Backend.waitFor(() -> list.getAdapter().getCount() > 1);
        // Clicking the first order's row starts the detail screen with that order's id.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals("D1", open.getStringExtra("orderId"));

        // The detail stub is set only now, just before the detail screen is built from the
        // captured intent.
        Backend.answer("/order/v1/detail", OK + DETAIL + "}");
        CityLifePackageOrderDetailActivity detail = Robolectric.buildActivity(CityLifePackageOrderDetailActivity.class, open).setup().get();
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_package_name)).getText().length() > 0);
        assertEquals("D1", Backend.field(Backend.request("/order/v1/detail"), "orderId"));
        // A non-null handshake means the detail request went over TLS.
        assertNotNull(Backend.request("/order/v1/detail").getHandshake());
        // On this screen the same 812002 reads 待消费.
        assertEquals("待消费", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("支付宝支付", ((TextView) detail.findViewById(R.id.tv_pay_type)).getText().toString());
    }

    @Test
    public void opensAnUnpaidPackageOrderThatHasNoPayWay() {
        // This order has no payWay key and state 812001, which the row shows as 等待支付.
        Backend.answer("/order/v1_2/list", OK + "[{\"orderId\":\"D2\",\"orderNo\":\"O56\",\"orderType\":\"822002\",\"orderState\":\"812001\","
                + "\"orderPrice\":\"59\",\"businessName\":\"老街面馆\"}]}");
        CityLifeOrderPackageListActivity orders = Robolectric.buildActivity(CityLifeOrderPackageListActivity.class,
                new Intent(app, CityLifeOrderPackageListActivity.class)).setup().get();
        ListView list = list(orders, R.id.lv_package_order_list);
        Backend.waitFor(() -> list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("等待支付", text(row, R.id.tv_state));
        list.performItemClick(row, 1, 1);

        // Removing the whole ,\"payWay\":\"001\" piece with its leading comma keeps the JSON
        // valid; 812002 becomes 812001 so the detail matches the unpaid row.
        Backend.answer("/order/v1/detail", OK + DETAIL.replace(",\"payWay\":\"001\"", "").replace("812002", "812001") + "}");
        CityLifePackageOrderDetailActivity detail = Robolectric.buildActivity(CityLifePackageOrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_package_name)).getText().length() > 0);
        // Settling after the name appears lets the rest of the detail, the web view included, fill
        // before it is read.
        Backend.settle();
        assertEquals("等待支付", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        WebView goods = detail.findViewById(R.id.wv_package_order_detail);
        // The goods HTML from the stub must reach the web view through loadDataWithBaseURL.
        assertTrue(shadowOf(goods).getLastLoadDataWithBaseURL().data.contains("<p>面</p>"));
    }

    @Test
    public void confirmsAScannedPackageOrder() {
        Backend.answer("/order/v1/detail", OK + DETAIL + "}");
        Intent intent = new Intent(app, SweepCodePackageOrderDetailActivity.class).putExtra("orderId", "D1");
        SweepCodePackageOrderDetailActivity scan = Robolectric.buildActivity(SweepCodePackageOrderDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> ((TextView) scan.findViewById(R.id.tv_order_no)).getText().length() > 0);
        // The order number shows after the 订单号： label.
        assertEquals("订单号：O55", ((TextView) scan.findViewById(R.id.tv_order_no)).getText().toString());
        // The confirm answer is a flat object with code and msg, not built on OK.
        Backend.answer("/order/v1/confirmOrder", "{\"code\":\"000000\",\"msg\":\"\"}");
        scan.findViewById(R.id.btn_confirm_pay).performClick();
        // A successful confirm closes the screen, so the test waits on isFinishing.
        Backend.waitFor(scan::isFinishing);
        assertEquals("D1", Backend.field(Backend.request("/order/v1/confirmOrder"), "orderId"));
        // showedCustomToast checks the text and that it sat in the tv_toast view of a custom toast
        // layout.
        org.junit.Assert.assertTrue(ShadowToast.showedCustomToast("确认订单成功", R.id.tv_toast));
    }
}
