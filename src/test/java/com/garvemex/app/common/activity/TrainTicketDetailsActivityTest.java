package com.garvemex.app.common.activity;

import android.app.Application;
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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrainTicketDetailsActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Result: an unpaid ticket order opened from the order list offers payment. */
    @Test
    public void unpaidOrderOffersPayment() {
        Backend.answer("/selectTrainOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"orderId\":\"TO1\","
                + "\"orderStatus\":\"001001\",\"orderType\":\"220001\",\"payStatus\":\"0\",\"trainNo\":\"G7311\","
                + "\"startName\":\"杭州东\",\"endName\":\"上海虹桥\",\"departureTime\":\"2030-01-15 10:05\",\"arrivalTime\":\"2030-01-15 11:10\","
                + "\"piceNo\":\"146.0\",\"couponMoney\":\"0\",\"silverCount\":\"0\",\"copperCount\":\"0\",\"payCode\":\"000\","
                + "\"guestList\":[{\"guestName\":\"张三\",\"guestPid\":\"330102199001011234\",\"seatType\":\"secondseat\","
                + "\"ticketPrice\":\"73.0\",\"ticketState\":\"001001\"}]}}}");
        Intent intent = new Intent(app, TrainTicketDetailsActivity.class); // as the train order list opens it
        intent.putExtra("orderId", "TO1");
        TrainTicketDetailsActivity details = Robolectric.buildActivity(TrainTicketDetailsActivity.class, intent).setup().get();
        TextView pay = (TextView) details.findViewById(R.id.tv_buy_ljzf);
        Backend.waitFor(() -> pay.getText().length() > 0);

        assertEquals("TO1", Backend.field(Backend.request("/selectTrainOrderDetail"), "orderId"));
        assertEquals(details.getString(R.string.pay_immediate), pay.getText().toString());
    }
}
