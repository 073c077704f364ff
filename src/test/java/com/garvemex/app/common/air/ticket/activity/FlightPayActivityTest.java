/*
 * setUp registers the four replies the pay screen can ask for: the order's pay info, the point
 * balance, the pay company list and the trade. The test opens the screen with an orderId and waits
 * until the price from totalMoney shows. It then picks the Alipay row and confirms. Last, it
 * checks the trade request and the started Alipay activity.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.content.Intent;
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

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Domestic pay: the order's amount is shown, and Alipay asks the backend for a trade and opens the Alipay screen. */
@RunWith(RobolectricTestRunner.class)
public class FlightPayActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
        Backend.answer("/planeTicketOrder/v1/qeuryFlighsOrderPayInfo", "{\"values\":{\"result\":{\"code\":\"000000\","
                + "\"msg\":\"ok\",\"orderNo\":\"N900\",\"psgName\":\"张三\",\"totalMoney\":\"680\",\"times\":\"600000\","
                + "\"flightsData\":[{\"daCity\":\"北京-上海\",\"dptTime\":\"2026-12-20 08:00\"}]}}}");
        Backend.answer("/point/v1_1/queryPointBalance", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"copperCount\":\"0\",\"copperRatio\":\"100\",\"silverCount\":\"0\",\"silverRatio\":\"100\",\"upLimitParam\":\"0\"}}}");
        Backend.answer("/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"balance\":0}}}");
        Backend.answer("/payment/toAppPayment", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"orderNo\":\"T77\",\"callBackUrl\":\"http://pay.example/cb\",\"amount\":\"680\"}}}");
    }

    @Test
    public void alipayStartsTheTradeForTheOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightPayActivity.class);
        intent.putExtra("orderId", "O42");
        FlightPayActivity pay = Robolectric.buildActivity(FlightPayActivity.class, intent).setup().get();
        TextView price = pay.findViewById(R.id.tv_order_price);
        // The price is the reply's totalMoney with a ¥ prefix, so "680" becomes "¥680".
        Backend.waitFor(() -> "¥680".equals(price.getText().toString()));
        assertEquals("O42", Backend.field(Backend.request("/qeuryFlighsOrderPayInfo"), "orderId"));

        // The Alipay row is picked before order_ok, so the confirm uses that channel.
        pay.findViewById(R.id.layout_zfb).performClick();
        pay.findViewById(R.id.order_ok).performClick();
        // The Alipay screen starts only after the trade reply is handled, so the test waits for
        // it.
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);

        RecordedRequest trade = Backend.request("/payment/toAppPayment");
        assertNotNull(trade);
        assertEquals("001", Backend.field(trade, "channelCode"));
        // The trade carries the orderNo from the pay info reply, not the orderId the screen was
        // opened with.
        assertEquals("N900", Backend.field(trade, "orderNo"));
        assertEquals("680", Backend.field(trade, "amount"));
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        // The class is compared by name because the test never refers to that class directly.
        assertEquals("com.garvemex.app.alipay.AliPayActivity", alipay.getComponent().getClassName());
        // The Alipay screen gets N900 from the pay info reply, not T77 from the trade reply.
        assertEquals("N900", alipay.getStringExtra("orderNo"));
    }
}
