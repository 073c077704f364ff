/*
 * Checks the train order detail screen against canned backend replies. One test follows an unpaid
 * order from the detail screen through AutomobilePaymentActivity to AliPayActivity; the other lays
 * out an order that holds two change orders. Replies for every endpoint the flow reaches are
 * registered before the first activity is built. The changeOrder helper builds one change order's
 * JSON, so the two entries differ only in id, status and passenger name.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * setUp starts the backend and caches a session id before each test, so every screen opens as a
 * logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainTicketDetailsActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Result and pay: an unpaid ticket order offers payment; paid by Alipay, the stand-in leaves it unpaid. */
    @Test
    public void unpaidOrderPaidByAlipayStaysUnpaid() {
        // The points, pay-company, payment and order detail endpoints each get a reply here; the
        // order money 146.0 is the amount later shown on the payment screen and sent in the
        // payment request.
        Backend.answer("/detailGuestInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"levelType\":\"C01001\","
                + "\"pid\":\"330102199001011234\",\"memberDiscount\":\"1\"}}}");
        Backend.answer("/queryPointBalance", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"copperCount\":\"0\","
                + "\"copperRatio\":\"0\",\"silverCount\":\"0\",\"silverRatio\":\"0\",\"thrCopperScale\":\"0\"}}}");
        Backend.answer("/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"balance\":0,"
                + "\"payCompanyList\":[{\"payCompanyCode\":\"001\"}]}}}");
        Backend.answer("/toAppPayment", "{\"values\":{\"result\":{\"code\":\"000000\",\"amount\":\"146.0\","
                + "\"callBackUrl\":\"http://pay.example/notify\",\"orderNo\":\"T2030011500001\"}}}");
        Backend.answer("/selectTrainOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"orderId\":\"TO1\","
                + "\"orderStatus\":\"001001\",\"orderType\":\"220001\",\"payStatus\":\"0\",\"trainNo\":\"G7311\","
                + "\"startName\":\"杭州东\",\"endName\":\"上海虹桥\",\"departureTime\":\"2030-01-15 10:05\",\"arrivalTime\":\"2030-01-15 11:10\","
                + "\"piceNo\":\"146.0\",\"orderNo\":\"T2030011500001\",\"orderPrice\":\"146.0\",\"orderMoney\":\"146.0\",\"lockTime\":\"1800000\",\"couponMoney\":\"0\",\"silverCount\":\"0\",\"copperCount\":\"0\",\"payCode\":\"000\","
                + "\"guestList\":[{\"guestName\":\"张三\",\"guestPid\":\"330102199001011234\",\"seatType\":\"secondseat\","
                + "\"ticketPrice\":\"73.0\",\"ticketState\":\"001001\"}]}}}");
        Intent intent = new Intent(app, TrainTicketDetailsActivity.class); // as the train order list opens it
        intent.putExtra("orderId", "TO1");
        TrainTicketDetailsActivity details = Robolectric.buildActivity(TrainTicketDetailsActivity.class, intent).setup().get();
        TextView pay = (TextView) details.findViewById(R.id.tv_buy_ljzf);
        // The pay button's text stays empty until the order detail reply has been applied, so
        // non-empty text marks the screen as loaded.
        Backend.waitFor(() -> pay.getText().length() > 0);

        assertEquals("TO1", Backend.field(Backend.request("/selectTrainOrderDetail"), "orderId"));
        assertEquals(details.getString(R.string.pay_immediate), pay.getText().toString());

        pay.performClick();
        Intent payIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(AutomobilePaymentActivity.class.getName(), payIntent.getComponent().getClassName());
        AutomobilePaymentActivity paying = Robolectric.buildActivity(AutomobilePaymentActivity.class, payIntent).setup().get();
        TextView amount = (TextView) paying.findViewById(R.id.item_price);
        // Waits for the payment screen's own replies: the amount reads ¥146.0 only once the order
        // money has arrived.
        Backend.waitFor(() -> "¥146.0".contentEquals(amount.getText()));
        assertEquals(View.VISIBLE, paying.findViewById(R.id.select_pay2).getVisibility());
        // Selecting the second payment option and then confirming is what sends the toAppPayment
        // request checked below.
        paying.findViewById(R.id.select_pay2).findViewById(R.id.pay_layout).performClick();
        paying.findViewById(R.id.order_ok).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        Backend.waitFor(() -> shadowOf(paying).peekNextStartedActivity() != null);
        RecordedRequest request = Backend.request("/toAppPayment");
        // Both the orderNo and the amount sent match the order detail reply, T2030011500001 and
        // 146.0.
        assertEquals("T2030011500001", Backend.field(request, "orderNo"));
        assertEquals("146.0", Backend.field(request, "amount"));
        assertEquals("02010102", Backend.field(request, "businessCode"));
        Intent alipay = shadowOf(paying).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        // The order id TO1 from the first intent is carried through the payment screen to
        // AliPayActivity.
        assertEquals("TO1", alipay.getStringExtra("orderId"));
        AliPayActivity zfb = Robolectric.buildActivity(AliPayActivity.class, alipay).setup().get();
        // Waiting until AliPayActivity finishes makes its result code and the latest toast final
        // before they are checked.
        Backend.waitFor(zfb::isFinishing);
        assertNotEquals(902, shadowOf(zfb).getResultCode());
        assertNotEquals("支付成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds one change order with a single passenger; the guest id is g- plus the change order
     * id, so C1 yields g-C1, and every other field is the same on each call.
     */
    private static String changeOrder(String id, String status, String name) {
        return "{\"changeOrderId\":\"" + id + "\",\"changeOrderStatus\":\"" + status + "\",\"orderType\":\"220002\","
                + "\"changeTrainNo\":\"G7315\",\"changeStartName\":\"杭州东\",\"changeEndName\":\"上海虹桥\","
                + "\"changeDepartureTime\":\"2030-01-15 12:05\",\"changeArrivalTime\":\"2030-01-15 13:10\",\"couponMoney\":\"0\","
                + "\"changeGuestList\":[{\"changeGuestID\":\"g-" + id + "\",\"changeGuestName\":\"" + name + "\","
                + "\"changeGuestPid\":\"330102199001011234\",\"changeSeatType\":\"secondseat\",\"changeTicketPrice\":\"73.0\","
                + "\"changeTicketState\":\"221002\"}]}";
    }

    /** Changed tickets: a change order that was changed again offers no refund; the current one does. */
    @Test
    public void onlyTheCurrentChangeOrderOffersRefund() {
        // The parent order has no guests of its own; C1 carries status 001006, the same as the
        // parent, and C2 carries 001003, and only C2's row is expected to offer a refund.
        Backend.answer("/selectTrainOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"orderId\":\"TO2\","
                + "\"orderStatus\":\"001006\",\"orderType\":\"220001\",\"trainNo\":\"G7311\",\"startName\":\"杭州东\","
                + "\"endName\":\"上海虹桥\",\"departureTime\":\"2030-01-15 10:05\",\"arrivalTime\":\"2030-01-15 11:10\",\"guestList\":[],"
                + "\"changeOrderInfoList\":[" + changeOrder("C1", "001006", "李四") + "," + changeOrder("C2", "001003", "王五") + "]}}}");
        Intent intent = new Intent(app, TrainTicketDetailsActivity.class).putExtra("orderId", "TO2");
        TrainTicketDetailsActivity details = Robolectric.buildActivity(TrainTicketDetailsActivity.class, intent).setup().get();
        ViewGroup changes = (ViewGroup) details.findViewById(R.id.lv_change_list);
        // Two change orders give four children here, and the assertions read the passenger rows at
        // indexes 1 and 3, C1's and then C2's.
        Backend.waitFor(() -> changes.getChildCount() == 4);

        TextView changedAgain = (TextView) changes.getChildAt(1).findViewById(R.id.tv_bt1);
        TextView current = (TextView) changes.getChildAt(3).findViewById(R.id.tv_bt1);
        // The name 李四 is shown with its first character replaced by an asterisk.
        assertEquals("*四", ((TextView) changes.getChildAt(1).findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("退票", current.getText().toString());
        assertEquals("", changedAgain.getText().toString());
    }
}
