/*
 * Covers bus ticket buying under Robolectric against scripted backend answers. One test picks two
 * stations, queries the routes and opens the order form from a route. Three tests drive payment
 * screens that load an order, take a pay method and ask the backend for the payment, and one
 * checks that nothing opens before a start station is set. setUp starts the backend, caches a
 * session id and grants coarse location. The pick and station helpers feed a station back to the
 * main screen as the address picker would.
 */
package com.garvemex.app.common.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.activity.FillInOrderActivity;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.bean.QueryBusCodeModel;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.ResultListBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;
import com.obnevel.app.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a bus ticket: stations, the routes of the day, the order form, and paying the order. */
@RunWith(RobolectricTestRunner.class)
public class BusTicketTest {

    /**
     * One route with three seats left. The query test expects it as the only row, with the seats
     * shown as 3张.
     */
    private static final String ROUTES = "{\"values\":{\"resultList\":[{\"busCode\":\"K101\",\"regsName\":\"hz\","
            + "\"departDate\":\"2026-12-14\",\"leaveTime\":\"08:30\",\"startDepotName\":\"杭州东站\",\"startDepotCode\":\"HZ01\","
            + "\"firstDepotName\":\"杭州东站\",\"arrivalDepotName\":\"上海南站\",\"arrivalDepotCode\":\"SH01\","
            + "\"endDepotName\":\"上海南站\",\"fullPrice\":\"68.0\",\"remainSeats\":\"3\",\"stopFlag\":\"0\"}]}}";

    /**
     * Set in setUp, since the application is read from Robolectric's runtime environment for each
     * test.
     */
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
        // Robolectric treats permissions as denied unless granted, so coarse location is granted
        // before any screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Two stations picked, the query lists the day's routes; a route with seats opens the order form. */
    @Test
    public void searchListsTheRoutesAndOpensTheOrderForm() {
        Backend.answer("/queryAllTicket.action", ROUTES);
        // as the home screen's bus button opens it
        Intent intent = new Intent(app, BusTicketMainActivity.class).putExtra("szhkExpress", "080002")
                .putExtra("title", "汽车票").putExtra("cityCode", "330100").putExtra("isExecBusCode", "080001")
                .putExtra("isUpdownBus", "080002");
        BusTicketMainActivity main = Robolectric.buildActivity(BusTicketMainActivity.class, intent).setup().get();
        // Each pick returns the picker intent so its extras can be checked after the station has
        // been fed back.
        Intent startPicker = pick(main, R.id.tv_or_city, station("杭州东站", "HZ01"));
        // The start picker is opened with type 1. The destination picker is opened with type 2 and
        // carries the chosen start's depot code.
        assertEquals("1", startPicker.getStringExtra("type"));
        Intent endPicker = pick(main, R.id.tv_re_city, station("上海南站", "SH01"));
        assertEquals("2", endPicker.getStringExtra("type"));
        assertEquals("HZ01", endPicker.getStringExtra("depotCode"));

        main.findViewById(R.id.ll_query).performClick();
        Intent query = shadowOf(main).getNextStartedActivity();
        assertEquals(EshiftDetailsActivity1.class.getName(), query.getComponent().getClassName());
        EshiftDetailsActivity1 list = Robolectric.buildActivity(EshiftDetailsActivity1.class, query).setup().get();
        ListView routes = (ListView) list.findViewById(R.id.shift_query1);
        // Waits until the single scripted route has reached the list adapter.
        Backend.waitFor(() -> routes.getAdapter().getCount() == 1);

        RecordedRequest request = Backend.request("/queryAllTicket.action");
        assertEquals("HZ01", Backend.field(request, "startDepotCode"));
        assertEquals("SH01", Backend.field(request, "arrivalDepotCode"));
        // The query date is the main screen's static selectTime, so the test compares against that
        // field rather than a fixed date.
        assertEquals(BusTicketMainActivity.selectTime, Backend.field(request, "beginTime"));
        View row = routes.getAdapter().getView(0, null, routes);
        // The seat count 3 is shown as 3张, and the start text begins with the start station name.
        assertEquals("3张", ((TextView) row.findViewById(R.id.item_ticket)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.item_start)).getText().toString().startsWith("杭州东站"));

        // A click on the row is expected to hand the route to the order form as a
        // QueryBusCodeModel.
        routes.performItemClick(row, 0, 0);
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(FillInOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("K101", ((QueryBusCodeModel) form.getSerializableExtra("myQueryBusCodeModel")).getBusCode());
    }

    /** Paying an e-station order by Alipay: the payment stand-in answers unpaid, so the order stays unpaid. */
    @Test
    public void alipayPaymentThatIsNotMadeLeavesTheOrderUnpaid() {
        // Only pay company 001 is offered, and the test then uses the select_pay2 row for it.
        Backend.answer("/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"balance\":0,"
                + "\"payCompanyList\":[{\"payCompanyCode\":\"001\"}]}}}");
        Backend.answer("/detailEStationOrder.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"orderNo\":\"E2026\","
                + "\"departTime\":\"2026-12-14 08:30:00\",\"startDepot\":\"杭州东站\",\"endDepot\":\"上海南站\","
                + "\"carNumber\":\"浙A1\",\"orderMoney\":\"68.0\",\"ticketCount\":1}}}");
        Backend.answer("/toAlipayApp.action", "{\"values\":{\"alipay\":{\"tradeNo\":\"E2026\",\"totalFee\":\"68.0\","
                + "\"subject\":\"汽车票\",\"body\":\"汽车票\",\"notifyUrl\":\"http://pay.example/notify\"}}}");
        // as an order row's pay button opens it
        Intent intent = new Intent(app, EOrderPaymentActivity.class).putExtra("type", "1")
                .putExtra("orderId", "order-1").putExtra("ebcType", "242002").putExtra("isUpdownBus", "080002");
        EOrderPaymentActivity pay = Robolectric.buildActivity(EOrderPaymentActivity.class, intent).setup().get();
        TextView orderNo = (TextView) pay.findViewById(R.id.item_orderid);
        // The detail and the pay company list are separate answers, so the test waits for both the
        // order number and the visible pay row.
        Backend.waitFor(() -> "E2026".contentEquals(orderNo.getText())
                && pay.findViewById(R.id.select_pay2).getVisibility() == View.VISIBLE);
        // The detail is asked for with the intent's orderId.
        assertEquals("order-1", Backend.field(Backend.request("/detailEStationOrder.action"), "orderId"));

        // Picks the pay row's pay_layout, then confirms. The Alipay request must carry the
        // detail's order number and amount.
        pay.findViewById(R.id.select_pay2).findViewById(R.id.pay_layout).performClick();
        pay.findViewById(R.id.order_ok).performClick();
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        RecordedRequest request = Backend.request("/toAlipayApp.action");
        assertEquals("E2026", Backend.field(request, "payOrderNo"));
        assertEquals("68.0", Backend.field(request, "payAmount"));

        Intent alipay = shadowOf(pay).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        AliPayActivity paying = Robolectric.buildActivity(AliPayActivity.class, alipay).setup().get();
        // The Alipay screen must finish without result code 902 and without the success toast.
        Backend.waitFor(paying::isFinishing);
        assertNotEquals(902, shadowOf(paying).getResultCode());
        assertNotEquals("支付成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Paying an e-station order from its detail screen by Alipay: the payment is asked for that order. */
    @Test
    public void alipayPaymentFromTheOrderDetailAsksForThatOrder() {
        // This screen also fetches guest info and the point balance, so both are answered.
        Backend.answer("/detailGuestInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"levelType\":\"C01001\","
                + "\"pid\":\"330102199001011234\",\"memberDiscount\":\"1\"}}}");
        Backend.answer("/queryPointBalance", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"copperCount\":\"0\","
                + "\"copperRatio\":\"0\",\"silverCount\":\"0\",\"silverRatio\":\"0\",\"thrCopperScale\":\"0\"}}}");
        Backend.answer("/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"balance\":0,"
                + "\"payCompanyList\":[{\"payCompanyCode\":\"001\"}]}}}");
        Backend.answer("/detailEStationOrder.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"orderNo\":\"E2026\","
                + "\"departTime\":\"2026-12-14 08:30:00\",\"startDepot\":\"杭州东站\",\"endDepot\":\"上海南站\","
                + "\"carNumber\":\"浙A1\",\"orderMoney\":\"68.0\",\"ticketCount\":1}}}");
        // Here the payment is asked for through toAppPayment, with orderNo and amount fields,
        // rather than through toAlipayApp.
        Backend.answer("/toAppPayment", "{\"values\":{\"result\":{\"code\":\"000000\",\"amount\":\"68.0\","
                + "\"callBackUrl\":\"http://pay.example/notify\",\"orderNo\":\"E2026\"}}}");
        // as OrderdetailsActivity's pay button opens it
        Intent intent = new Intent(app, AutomobilePaymentActivity.class).putExtra("orderId", "order-1").putExtra("type", "1")
                .putExtra("ebcType", "242002").putExtra("isUpdownBus", "080002");
        AutomobilePaymentActivity pay = Robolectric.buildActivity(AutomobilePaymentActivity.class, intent).setup().get();
        TextView orderNo = (TextView) pay.findViewById(R.id.item_orderid);
        Backend.waitFor(() -> "E2026".contentEquals(orderNo.getText())
                && pay.findViewById(R.id.select_pay2).getVisibility() == View.VISIBLE);

        pay.findViewById(R.id.select_pay2).findViewById(R.id.pay_layout).performClick();
        pay.findViewById(R.id.order_ok).performClick();
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        RecordedRequest request = Backend.request("/toAppPayment");
        assertEquals("E2026", Backend.field(request, "orderNo"));
        assertEquals("68.0", Backend.field(request, "amount"));

        Intent alipay = shadowOf(pay).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        // The Alipay screen gets the intent's orderId, not the order number from the detail.
        assertEquals("order-1", alipay.getStringExtra("orderId"));
    }

    /** Paying a ticket order of line type 247003 by WeChat: the result screen is handed the order's number and time. */
    @Test
    public void weChatPaymentOfALineOrderHandsOnItsNumberAndTime() {
        Backend.answer("/queryPointBalance", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"copperCount\":\"0\","
                + "\"copperRatio\":\"0\",\"silverCount\":\"0\",\"silverRatio\":\"0\"}}}");
        Backend.answer("/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"balance\":0,"
                + "\"payCompanyList\":[{\"payCompanyCode\":\"005\"}]}}}");
        // Order lookup by number. Its orderTime is expected to reach WXPayEntryActivity after
        // conversion by CommonMethod.timeTurn.
        Backend.answer("/queryOrderByNo.action", "{\"values\":{\"message\":\"success\",\"orderInfoPreviewModel\":{"
                + "\"remainTime\":\"600000\",\"orderInfoList\":[{}],\"order\":{\"orderId\":\"O88\",\"orderNo\":\"K2026\","
                + "\"orderMoney\":\"68.0\",\"orderTime\":\"1797230000000\",\"departTime\":\"2026-12-14 08:30\","
                + "\"startStation\":\"杭州东站\",\"arriveStation\":\"上海南站\"}}}}");
        Backend.answer("/weixinAppPay.action", "{\"values\":{\"wxappModel\":{\"orderNo\":\"K2026\",\"notifyUrl\":\"http://pay.example/n\","
                + "\"appid\":\"wx1\",\"mehId\":\"m1\",\"partnerkey\":\"k1\",\"amount\":\"68.0\"}}}");
        Intent intent = new Intent(app, AutomobileFramePaymentActivity.class).putExtra("orderId", "K2026").putExtra("type", "2")
                .putExtra("lineType", "247003");
        AutomobileFramePaymentActivity pay = Robolectric.buildActivity(AutomobileFramePaymentActivity.class, intent).setup().get();
        TextView price = (TextView) pay.findViewById(R.id.item_price);
        // The price shows with a ¥ sign once the lookup answer has been handled.
        Backend.waitFor(() -> "¥68.0".contentEquals(price.getText()));

        // Pay company 005 is expected in the first pay row.
        pay.findViewById(R.id.select_pay1).findViewById(R.id.pay_layout).performClick();
        pay.findViewById(R.id.order_ok).performClick();
        // The test waits for a request to the unified order path after weixinAppPay, then settles
        // so the rest of the flow finishes.
        Backend.waitFor(() -> Backend.request("/pay/unifiedorder") != null);
        Backend.settle();
        assertEquals("K2026", Backend.field(Backend.request("/weixinAppPay.action"), "orderId"));
        // The order number and converted time are expected in static fields of WXPayEntryActivity,
        // and the pay screen itself starts nothing.
        assertEquals("K2026", WXPayEntryActivity.orderNo);
        assertEquals(CommonMethod.timeTurn("1797230000000"), WXPayEntryActivity.orderTime);
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** Neither the destination picker nor the route query opens before a start station is set. */
    @Test
    public void destinationAndQueryWaitForTheStartStation() {
        // Built from a bare intent, so no start station is set.
        BusTicketMainActivity main = Robolectric.buildActivity(BusTicketMainActivity.class,
                new Intent(app, BusTicketMainActivity.class)).setup().get();
        main.findViewById(R.id.tv_re_city).performClick();
        // With the start empty, the destination field must not start a picker, and the query
        // button must start no screen.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        main.findViewById(R.id.ll_query).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Checks that the field started the address picker for a result, then returns result 902 with
     * the station as item. The picker intent is returned for extra checks.
     */
    private static Intent pick(BusTicketMainActivity main, int row, ResultListBean station) {
        main.findViewById(row).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BusSelectAddressActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(picker.intent, 902, new Intent().putExtra("item", station));
        return picker.intent;
    }

    /**
     * Builds a station from its name and code, with iststation set to 0.
     */
    private static ResultListBean station(String name, String code) {
        ResultListBean bean = new ResultListBean();
        bean.setDepotName(name);
        bean.setDepotCode(code);
        bean.setIststation("0");
        return bean;
    }
}
