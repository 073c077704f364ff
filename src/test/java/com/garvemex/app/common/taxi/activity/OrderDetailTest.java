/*
 * Opens TaxiOrderDetailActivity for order T100 against one order-detail reply and checks how the
 * order is labelled. It then checks that the visible submit button starts TaxiPayFareActivity for
 * the same order. The handoff is verified from the started intent without building the pay screen.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A taxi order's detail; an order waiting for payment offers to pay it. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void unpaidOrderOffersPayment() {
        Backend.start();
        Backend.answer("/taxi/queryOrderDetail.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"orderDetail\":{\"startPlace\":\"火车站\",\"arrivePlace\":\"机场\",\"getOnTime\":\"08:30\",\"getOffTime\":\"09:10\","
                + "\"orderMoney\":\"25\",\"orderType\":\"1\",\"state\":\"233005\",\"message\":\"带伞\"}}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiOrderDetailActivity.class).putExtra("orderId", "T100");
        TaxiOrderDetailActivity detail = Robolectric.buildActivity(TaxiOrderDetailActivity.class, intent).setup().get();
        TextView state = (TextView) detail.findViewById(R.id.tv_state);
        // The state label fills only when the detail reply arrives, so it is the signal that the
        // other fields are set too.
        Backend.waitFor(() -> state.getText().length() > 0);
        // 待支付 is the label the screen gives the state value in the reply, and that state is what
        // makes bt_submit visible below.
        assertEquals("待支付", state.getText().toString());
        // 预约订单 is shown for orderType 1 in the reply.
        assertEquals("预约订单", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        // The price is the raw orderMoney string, with no currency sign or unit added.
        assertEquals("25", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_submit).getVisibility());
        detail.findViewById(R.id.bt_submit).performClick();
        // Read from the shadow, because the click only records the intent and nothing is launched.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaxiPayFareActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T100", pay.getStringExtra("orderId"));
    }
}
