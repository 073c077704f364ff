/*
 * Covers a line order once it exists: the detail screen, the two ways out of the cancel screen,
 * the refund screen and the list of refund rules. Each test gives Backend the reply for the
 * endpoint the screen calls and builds the screen from the intent its caller sends. It then checks
 * the request fields and what is shown or started next. The cancel intents differ in the type
 * extra: with type 0 the test presses the not-waiting button, with type 1 the return-ticket
 * button.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A line order: its detail with the passengers, cancelling it, refunding it, and the refund rules. */
@RunWith(RobolectricTestRunner.class)
public class LineOrderTest {

    private Application app;

    /**
     * Backend is started for each test, and the application builds every intent.
     */
    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The order detail shows the stations and one row per passenger of the order. */
    @Test
    public void detailShowsTheOrderAndItsPassengers() {
        // Passenger names and phones each arrive as one comma-separated string with two entries,
        // which must become the two list rows checked below.
        Backend.answer("/detailSpecialOrder.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"orderNo\\\":\\\"L2026\\\",\\\"orderState\\\":\\\"S01002\\\",\\\"tripType\\\":\\\"S43001\\\",\\\"guestNum\\\":\\\"2\\\","
                + "\\\"startDepotName\\\":\\\"福田站\\\",\\\"endDepotName\\\":\\\"宝安机场\\\",\\\"departDate\\\":\\\"2026-12-20 08:00\\\","
                + "\\\"guestName\\\":\\\"张三,李四\\\",\\\"phone\\\":\\\"13800000001,13800000002\\\",\\\"price\\\":\\\"30\\\","
                + "\\\"orderMoeny\\\":\\\"60\\\",\\\"couponMoney\\\":\\\"0\\\",\\\"infoShow\\\":\\\"2026-12-20 07:00:00\\\"}\"}}");
        // as the order-placing fragments open it once an order exists
        Intent intent = new Intent(app, RouteDetailActivity.class).putExtra("orderId", "order-7");
        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class, intent).setup().get();
        ListView passengers = (ListView) detail.findViewById(R.id.lv_contact_information_list);
        // The test waits for an adapter before counting rows, since the list may get one only
        // after the reply arrives.
        Backend.waitFor(() -> passengers.getAdapter() != null);

        assertEquals("order-7", Backend.field(Backend.request("/detailSpecialOrder.action"), "orderId"));
        assertEquals("福田站", ((TextView) detail.findViewById(R.id.tv_start_point)).getText().toString());
        assertEquals("宝安机场", ((TextView) detail.findViewById(R.id.tv_end_point)).getText().toString());
        assertEquals(2, passengers.getAdapter().getCount());
        // text2 is the second line of the row; for row 1 it must hold the second entry of the
        // comma-separated phones.
        TextView second = (TextView) passengers.getAdapter().getView(1, null, passengers).findViewById(android.R.id.text2);
        assertEquals("13800000002", second.getText().toString());
    }

    /** Cancelling a carpool that is still waiting for fellow passengers cancels the order and shows the cancel result. */
    @Test
    public void notWaitingCancelsTheOrder() {
        Backend.answer("/cancleOrder.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\"}\"}}");
        // as the order detail's cancel opens it for a carpool that is still gathering
        Intent intent = new Intent(app, RouteCancelActivity.class).putExtra("type", "0").putExtra("number", "1")
                .putExtra("orderId", "order-7").putExtra("TripType", "S43001").putExtra("amount", "1").putExtra("orderNo", "L2026");
        RouteCancelActivity cancel = Robolectric.buildActivity(RouteCancelActivity.class, intent).setup().get();
        cancel.findViewById(R.id.tv_cancel_not_wait).performClick();
        // The test waits for the cancel screen to start finishing, then expects the cancel result
        // screen as the activity it started.
        Backend.waitFor(cancel::isFinishing);

        assertEquals("order-7", Backend.field(Backend.request("/cancleOrder.action"), "orderId"));
        assertEquals(CancelSuccessActivity.class.getName(),
                shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }

    /** A cancel the backend refuses keeps the cancel screen open and shows no cancel result. */
    @Test
    public void refusedCancelShowsNoCancelResult() {
        // Same endpoint as the previous test but with a different code and message, which the
        // screen must treat as a refusal.
        Backend.answer("/cancleOrder.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"100001\\\",\\\"msg\\\":\\\"已发车\\\"}\"}}");
        Intent intent = new Intent(app, RouteCancelActivity.class).putExtra("type", "0").putExtra("number", "1")
                .putExtra("orderId", "order-7").putExtra("TripType", "S43001").putExtra("amount", "1").putExtra("orderNo", "L2026");
        RouteCancelActivity cancel = Robolectric.buildActivity(RouteCancelActivity.class, intent).setup().get();
        cancel.findViewById(R.id.tv_cancel_not_wait).performClick();
        // The test waits for the request and then settles, so the reply is handled before the
        // checks; without this they could pass too early.
        Backend.waitFor(() -> Backend.request("/cancleOrder.action") != null);
        Backend.settle();

        assertFalse(cancel.isFinishing());
        assertNull(shadowOf(cancel).getNextStartedActivity());
    }

    /** A refund from the cancel screen shows the refund, needs the agreement, then returns the tickets. */
    @Test
    public void refundNeedsTheAgreementThenReturnsTheTickets() {
        // The refund sum 28 is what the ticket screen must show; returnOrder is answered in
        // advance but must be called only after the agreement is ticked.
        Backend.answer("/queryReturnMoney.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"退票成功\\\","
                + "\\\"returnMoney\\\":\\\"28\\\",\\\"returnMileage\\\":\\\"0\\\",\\\"chargeMileage\\\":\\\"0\\\"}\"}}");
        Backend.answer("/returnOrder.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\"}\"}}");
        // as the order detail's cancel opens it for a paid order
        Intent intent = new Intent(app, RouteCancelActivity.class).putExtra("type", "1").putExtra("orderId", "order-7")
                .putExtra("TripType", "S43001").putExtra("amount", "1").putExtra("orderNo", "L2026");
        RouteCancelActivity cancel = Robolectric.buildActivity(RouteCancelActivity.class, intent).setup().get();
        // With type 1 the return-ticket button must start the refund screen, read from the started
        // intents.
        cancel.findViewById(R.id.tv_cancel_return_ticket).performClick();
        Intent refund = shadowOf(cancel).getNextStartedActivity();
        assertEquals(RouteTicketActivity.class.getName(), refund.getComponent().getClassName());
        RouteTicketActivity ticket = Robolectric.buildActivity(RouteTicketActivity.class, refund).setup().get();
        TextView money = (TextView) ticket.findViewById(R.id.tv_money);
        // Only containment of 28 is checked, so other text may surround the sum.
        Backend.waitFor(() -> money.getText().toString().contains("28"));

        // A press before the agreement box is ticked must send no returnOrder request; settling
        // first lets any such request show up.
        ticket.findViewById(R.id.tv_return_ticket).performClick();
        Backend.settle();
        assertNull(Backend.request("/returnOrder.action"));
        // Ticking the agreement box is what lets the second press send the refund.
        ticket.findViewById(R.id.box_protocol).performClick();
        ticket.findViewById(R.id.tv_return_ticket).performClick();
        Backend.waitFor(() -> Backend.request("/returnOrder.action") != null);
        assertEquals("order-7", Backend.field(Backend.request("/returnOrder.action"), "orderId"));
        // returnCount 1 equals the amount of 1 given in the cancel intent.
        assertEquals("1", Backend.field(Backend.request("/returnOrder.action"), "returnCount"));
    }

    /** The refund rules are listed in the order the backend gives them. */
    @Test
    public void ticketRulesAreListed() {
        // Two rules in a set order; the second row must show 20%, so the list keeps the reply's
        // order.
        Backend.answer("/queryRefundRules.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"refundRulesList\\\":[{\\\"timePeriod\\\":\\\"发车前24小时\\\",\\\"refundRate\\\":\\\"0%\\\"},"
                + "{\\\"timePeriod\\\":\\\"发车前2小时\\\",\\\"refundRate\\\":\\\"20%\\\"}]}\"}}");
        TicketRuleActivity rules = Robolectric.buildActivity(TicketRuleActivity.class,
                new Intent(app, TicketRuleActivity.class)).setup().get();
        ListView list = (ListView) rules.findViewById(R.id.lv_ticket_rule_list);
        Backend.waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        TextView rate = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_rule_proportion);
        assertEquals("20%", rate.getText().toString());
    }
}
