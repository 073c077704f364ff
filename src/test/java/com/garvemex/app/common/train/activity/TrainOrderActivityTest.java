/*
 * Exercises the order-detail screen with three canned order details: one paid through the payment
 * picker, one whose total does not divide evenly among its guests, and one that offers deletion.
 * Each test registers every answer it needs before building the activity, then waits on a view or
 * a recorded request, because replies are applied asynchronously. The pay test follows control out
 * of the order screen: it captures the intent the screen starts and runs the Alipay activity from
 * it.
 */
package com.garvemex.app.common.train.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainOrderActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Pay: a new grab order shows its route, amount and passengers; paid by Alipay, the stand-in leaves it unpaid. */
    @Test
    public void grabOrderShownAndPaidByAlipayStaysUnpaid() {
        // The pay company list supplies channel code "001", which the payment request must later
        // carry. The payment answer echoes the order number and the amount.
        Backend.answer("/queryPointBalance", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"copperCount\":\"0\","
                + "\"copperRatio\":\"0\",\"silverCount\":\"0\",\"silverRatio\":\"0\"}}}");
        Backend.answer("/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"balance\":0,"
                + "\"payCompanyList\":[{\"payCompanyCode\":\"001\"}]}}}");
        Backend.answer("/toAppPayment", "{\"values\":{\"result\":{\"code\":\"000000\",\"amount\":\"146.0\","
                + "\"callBackUrl\":\"http://pay.example/notify\",\"orderNo\":\"QP2030011500001\"}}}");
        // orderMoney 146.0 is the two guests' ticketPrice of 73.0 added together. lockTime and the
        // dates are only there for the screen to render.
        Backend.answer("/trainTicketGrabOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"grapOrderId\":\"GO1\",\"grapOrderNo\":\"QP2030011500001\",\"grapStatus\":\"224001\",\"orderMoney\":\"146.0\","
                + "\"startName\":\"杭州东\",\"endName\":\"上海虹桥\",\"departType\":\"G7311\",\"seatType\":\"secondseat\","
                + "\"departDate\":\"2030-01-15 10:05:00\",\"arrivalDate\":\"2030-01-15 11:10:00\",\"lockTime\":\"1800000\","
                + "\"phone\":\"13800000000\",\"agio\":\"0\",\"guestList\":[{\"guestName\":\"张三\",\"guestPid\":\"330102199001011234\","
                + "\"ticketPrice\":\"73.0\",\"guestType\":\"222001\",\"guestPidType\":\"1\"},{\"guestName\":\"李四\",\"guestPid\":\"330102199202021234\","
                + "\"ticketPrice\":\"73.0\",\"guestType\":\"222001\",\"guestPidType\":\"1\"}]}}}");
        // the extras TrainWriteOrderActivity sends after the grab order is made
        Intent intent = new Intent(app, TrainOrderActivity.class);
        intent.putExtra("grapOrderId", "GO1");
        intent.putExtra("isUser", false);
        TrainOrderActivity order = Robolectric.buildActivity(TrainOrderActivity.class, intent).setup().get();
        TextView money = (TextView) order.findViewById(R.id.tv_order_money);
        // The money text stays empty until the detail answer is applied, so a non-empty text marks
        // the end of loading.
        Backend.waitFor(() -> money.getText().length() > 0);

        // The detail request is keyed by the grapOrderId extra.
        assertEquals("GO1", Backend.field(Backend.request("/trainTicketGrabOrderDetail"), "grapOrderId"));
        assertEquals("¥146.0", money.getText().toString());
        assertEquals("杭州东", ((TextView) order.findViewById(R.id.tv_start)).getText().toString());
        assertEquals(2, ((ListView) order.findViewById(R.id.lv_chengke)).getAdapter().getCount());

        // Waits until the pay company list has been requested, then lets pending replies be
        // handled before payment is tapped, so the channel code is known when the payment request
        // is built.
        Backend.waitFor(() -> Backend.request("/queryPayCompanyList") != null);
        Backend.settle();
        // Tapping payment opens a popup window, and its layout_zfb row picks Alipay.
        order.findViewById(R.id.tv_payment).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layout_zfb).performClick();
        Backend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        // The payment request combines orderNo and amount from the detail answer with the channel
        // code from the pay company list.
        RecordedRequest request = Backend.request("/toAppPayment");
        assertEquals("QP2030011500001", Backend.field(request, "orderNo"));
        assertEquals("146.0", Backend.field(request, "amount"));
        assertEquals("001", Backend.field(request, "channelCode"));
        Intent alipay = shadowOf(order).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        // The Alipay intent carries the order id as "orderId", and the order screen finishes
        // itself once that intent is started.
        assertEquals("GO1", alipay.getStringExtra("orderId"));
        assertTrue(order.isFinishing());
        // The Alipay activity runs from the captured intent until it finishes. It must neither
        // return 902 nor show a success toast.
        AliPayActivity paying = Robolectric.buildActivity(AliPayActivity.class, alipay).setup().get();
        Backend.waitFor(paying::isFinishing);
        assertNotEquals(902, shadowOf(paying).getResultCode());
        assertNotEquals("支付成功！", ShadowToast.getTextOfLatestToast());
    }
    /** Money detail: a total that three guests don't share evenly (a child's half fare) shows rounded, without a crash. */
    @Test
    public void moneyDetailOfUnevenTotalIsShown() {
        // All three guests share one JSON object without a ticketPrice. With packageMoney "0", the
        // whole total is split among the guests.
        String guest = "{\"guestName\":\"张三\",\"guestPid\":\"330102199001011234\",\"guestType\":\"222001\",\"guestPidType\":\"1\"}";
        Backend.answer("/trainTicketGrabOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"grapOrderId\":\"GO3\",\"grapStatus\":\"224001\",\"orderMoney\":\"182.5\",\"packageMoney\":\"0\","
                + "\"startName\":\"杭州东\",\"endName\":\"上海虹桥\",\"departType\":\"G7311\",\"seatType\":\"secondseat\","
                + "\"departDate\":\"2030-01-15 10:05:00\",\"lockTime\":\"1800000\",\"guestList\":[" + guest + "," + guest + "," + guest + "]}}}");
        Intent intent = new Intent(app, TrainOrderActivity.class);
        intent.putExtra("grapOrderId", "GO3");
        TrainOrderActivity order = Robolectric.buildActivity(TrainOrderActivity.class, intent).setup().get();
        TextView money = (TextView) order.findViewById(R.id.tv_order_money);
        Backend.waitFor(() -> money.getText().length() > 0);
        // iv_up opens the money-detail popup.
        order.findViewById(R.id.iv_up).performClick();
        TextView ticket = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ticket_money);
        // 182.5 / 3 = 60.8333…, shown as 60.83. The line still states the original total 182.5,
        // not 60.83 × 3 = 182.49.
        assertEquals("¥60.83*3= 182.5", ticket.getText().toString());
    }

    /** Delete: a grab order that found no ticket is deleted from the title bar's right text. */
    @Test
    public void failedGrabOrderIsDeletedFromTheTitleBar() {
        // This detail has an empty guest list and no lockTime. Only the title bar's right text is
        // exercised here.
        Backend.answer("/trainTicketGrabOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"grapOrderId\":\"GO2\",\"grapStatus\":\"224006\",\"orderMoney\":\"73.0\",\"startName\":\"杭州东\","
                + "\"endName\":\"上海虹桥\",\"departType\":\"G7311\",\"seatType\":\"secondseat\","
                + "\"departDate\":\"2030-01-15 10:05:00\",\"arrivalDate\":\"2030-01-15 11:10:00\",\"guestList\":[]}}}");
        Backend.answer("/trainGrabOrderDelete", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        Intent intent = new Intent(app, TrainOrderActivity.class);
        intent.putExtra("grapOrderId", "GO2");
        TrainOrderActivity order = Robolectric.buildActivity(TrainOrderActivity.class, intent).setup().get();
        TextView right = order.findViewById(R.id.my_tab).findViewById(R.id.mt_tab_text_right);
        // The right title text only reads as the delete label once the detail is loaded, so
        // clicking earlier would do nothing tested here.
        Backend.waitFor(() -> app.getString(R.string.delete_gragorder).equals(right.getText().toString()));
        right.performClick();
        // The delete only goes out after the confirm button in the dialog is pressed. It carries
        // the order id, and the screen then finishes.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> Backend.request("/trainGrabOrderDelete") != null);
        assertEquals("GO2", Backend.field(Backend.request("/trainGrabOrderDelete"), "grapOrderId"));
        assertTrue(order.isFinishing());
    }
}
