/*
 * Checks the domestic flight order detail screen against one canned order-detail reply per test.
 * Each test registers the reply, opens the screen with an orderNo extra and waits until the view
 * it asserts on shows reply data. It then either clicks through to FlightPayActivity or reads a
 * passenger row. The first test also checks that the request carried the orderNo from the intent;
 * the third covers an exchange order, whose pay button is a different view.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Domestic order detail, opened from the order list by order number: an unpaid order offers pay. */
@RunWith(RobolectricTestRunner.class)
public class AirOrderDetailActivityTest {

    @Before
    public void setUp() {
        // Starts the backend and caches a session id before each test, so the detail request goes
        // out as a logged-in user.
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void unpaidOrderShowsItsFlightAndGoesToPay() {
        // The flyway, flightNo and flightModel values here make up the airline line 国航 CA1501 |
        // 320 asserted below.
        Backend.answer("/planeTicketOrder/v1/queryOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"orderId\":\"O42\",\"orderNo\":\"N900\",\"stateCode\":\"F01001\",\"state\":\"待付款\",\"flyway\":\"国航\","
                + "\"flightNo\":\"CA1501\",\"flightModel\":\"320\",\"departAirPort\":\"首都机场\",\"departTerminal\":\"T3\","
                + "\"departDate\":\"2026-12-20\",\"departTime\":\"08:00\",\"arrAirPort\":\"虹桥机场\",\"arrTerminal\":\"T2\","
                + "\"arrDate\":\"2026-12-20\",\"arrTime\":\"10:10\",\"couponAmount\":\"0\",\"silverCount\":\"0\",\"copperCount\":\"0\","
                + "\"passengers\":[]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirOrderDetailActivity.class);
        intent.putExtra("orderNo", "N900");
        AirOrderDetailActivity detail = Robolectric.buildActivity(AirOrderDetailActivity.class, intent).setup().get();
        TextView number = detail.findViewById(R.id.tv_order_num);
        // The order number is set from the reply, so once it reads N900 the reply has been
        // applied.
        Backend.waitFor(() -> "N900".equals(number.getText().toString()));

        assertEquals("N900", Backend.field(Backend.request("/queryOrderDetail"), "orderNo"));
        assertEquals("国航 CA1501 | 320", ((TextView) detail.findViewById(R.id.tv_air_company)).getText().toString());
        // The cancel-or-buy bar is shown for this order, and its pay button opens
        // FlightPayActivity with the reply's orderId O42, not the orderNo N900 that opened the
        // screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_cancel_or_buy).getVisibility());

        detail.findViewById(R.id.btn_order_pay).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(FlightPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("O42", pay.getStringExtra("orderId"));
    }

    @Test
    public void passengerWithoutBuildFeeOrBondShowsTheTotal() {
        // The one passenger has price 1000 and serverFee 20, with insPrice 0 and no build fee or
        // bond fields.
        Backend.answer("/planeTicketOrder/v1/queryOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"orderId\":\"O43\",\"orderNo\":\"N901\",\"stateCode\":\"F01001\",\"state\":\"待付款\",\"flyway\":\"国航\","
                + "\"flightNo\":\"CA1501\",\"departDate\":\"2026-12-20\",\"departTime\":\"08:00\",\"arrDate\":\"2026-12-20\","
                + "\"arrTime\":\"10:10\",\"couponAmount\":\"0\",\"silverCount\":\"0\",\"copperCount\":\"0\","
                + "\"passengers\":[{\"psgName\":\"张三\",\"price\":\"1000\",\"serverFee\":\"20\",\"insPrice\":\"0\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirOrderDetailActivity.class);
        intent.putExtra("orderNo", "N901");
        AirOrderDetailActivity detail = Robolectric.buildActivity(AirOrderDetailActivity.class, intent).setup().get();
        ListView passengers = detail.findViewById(R.id.clv_passenger);
        Backend.waitFor(() -> passengers.getAdapter().getCount() == 1);

        // The row is built straight from the adapter; ¥1020 is the price 1000 plus the serverFee
        // 20.
        View row = passengers.getAdapter().getView(0, null, passengers);
        assertEquals("¥1020", ((TextView) row.findViewById(R.id.tv_order_price)).getText().toString());
    }

    @Test
    public void unpaidExchangeGoesToPay() {
        // This reply carries the exchange fields stateCode F01012, state 改签待付 and isChangeOrder
        // 080001, and has no passengers.
        Backend.answer("/planeTicketOrder/v1/queryOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"orderId\":\"O44\",\"orderNo\":\"N902\",\"stateCode\":\"F01012\",\"state\":\"改签待付\",\"isChangeOrder\":\"080001\","
                + "\"flyway\":\"国航\",\"flightNo\":\"CA1501\",\"departDate\":\"2026-12-20\",\"departTime\":\"08:00\","
                + "\"arrDate\":\"2026-12-20\",\"arrTime\":\"10:10\",\"couponAmount\":\"0\",\"silverCount\":\"0\",\"copperCount\":\"0\","
                + "\"passengers\":[]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirOrderDetailActivity.class);
        intent.putExtra("orderNo", "N902");
        AirOrderDetailActivity detail = Robolectric.buildActivity(AirOrderDetailActivity.class, intent).setup().get();
        TextView number = detail.findViewById(R.id.tv_order_num);
        Backend.waitFor(() -> "N902".equals(number.getText().toString()));

        // For this order the pay action is btn_buy_back_ticket rather than btn_order_pay, and the
        // intent it starts carries both the reply's orderId O44 and its isChangeOrder value.
        detail.findViewById(R.id.btn_buy_back_ticket).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(FlightPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("O44", pay.getStringExtra("orderId"));
        assertEquals("080001", pay.getStringExtra("isChangeOrder"));
    }
}
