/*
 * Checks the insurance-policy screen of an international order. Each test builds an
 * AirOrderDetailListBean from JSON with Gson, passes it as the intent extra, and inspects the
 * segment or passenger list. The segment row must join the formatted departure day, the time, both
 * airports, the airline and the flight number into one text. The passenger row must mask its own
 * card number.
 */
package com.garvemex.app.common.air.ticket.international;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.air.ticket.bean.AirOrderDetailListBean;
import com.garvemex.app.testing.Backend;
import com.google.gson.Gson;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The policy of an international order lists its segments with their day and time. */
@RunWith(RobolectricTestRunner.class)
public class InternationalLookInsurancePolicyActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void segmentShowsItsDay() {
        AirOrderDetailListBean order = new Gson().fromJson("{\"startCity\":\"北京\",\"endCity\":\"东京\",\"flightList\":[{"
                + "\"startDate\":\"1799985600000\",\"startTime\":\"09:00\",\"startAirPort\":\"首都机场\",\"arrAirPort\":\"成田机场\","
                + "\"airWaysName\":\"全日空\",\"flightNo\":\"NH920\"}],\"guestList\":[]}", AirOrderDetailListBean.class);
        // as InternationalAirOrderDetailActivity opens it (查看保单)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternationalLookInsurancePolicyActivity.class)
                .putExtra("airOrderDetailListBean", order);
        InternationalLookInsurancePolicyActivity policy = Robolectric.buildActivity(InternationalLookInsurancePolicyActivity.class, intent).setup().get();
        ListView segments = policy.findViewById(R.id.lv_look_insurance_segment);
        // The adapter's view is built directly with no convert view; row 0 is the only segment.
        TextView row = (TextView) segments.getAdapter().getView(0, null, segments);
        // The startDate millis are formatted as month and day before the time. Two spaces separate
        // the time, the airport pair and the flight.
        assertEquals("01月15日 09:00  首都机场 — 成田机场  全日空 NH920", row.getText().toString());
    }

    @Test
    public void passengerWithAnotherCardShowsHisOwnNumber() {
        AirOrderDetailListBean order = new Gson().fromJson("{\"startCity\":\"北京\",\"endCity\":\"东京\",\"flightList\":[],\"guestList\":["
                + "{\"guestName\":\"ZHANG,SAN\",\"guestCardType\":\"2\",\"guestCardNo\":\"E12345678\",\"insState\":\"2\"},"
                + "{\"guestName\":\"LI,SI\",\"guestCardType\":\"3\",\"guestCardNo\":\"T87654321\",\"insState\":\"2\"}]}",
                AirOrderDetailListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternationalLookInsurancePolicyActivity.class)
                .putExtra("airOrderDetailListBean", order);
        InternationalLookInsurancePolicyActivity policy = Robolectric.buildActivity(InternationalLookInsurancePolicyActivity.class, intent).setup().get();
        ListView passengers = policy.findViewById(R.id.lv_insurance_person);
        // populateItems makes the ListView create its child rows, so getChildAt can reach them.
        shadowOf(passengers).populateItems();

        // Child 1 is the second passenger. The test checks that it shows its own card and not the
        // first passenger's.
        TextView card = passengers.getChildAt(1).findViewById(R.id.tv_passport);
        // The nine-character "T87654321" keeps its first two and last two characters, with the
        // middle five masked: "T8" + "*****" + "21".
        assertTrue(card.getText().toString().endsWith(" T8*****21"));
    }
}
