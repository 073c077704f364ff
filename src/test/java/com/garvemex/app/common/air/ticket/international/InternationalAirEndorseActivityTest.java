/*
 * Tests the international endorse screen, which loads a two-leg order with one adult from the
 * change-detail reply and starts a new flight search for the picked leg and passenger. Both tests
 * wait for the leg list to fill, tick rows through the adapter and press the endorse button. The
 * first checks that a last-leg search starts from that leg's airports and day. The second checks
 * that switching to the first leg afterwards brings back the order's own cities. The backend and
 * session are prepared in setUp because the screen asks for the change detail when it is created.
 */
package com.garvemex.app.common.air.ticket.international;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.bean.InternationalAirBackOrderDetailBean;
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

/** International endorse: the last leg and an adult are picked; the new flight search starts from that leg. */
@RunWith(RobolectricTestRunner.class)
public class InternationalAirEndorseActivityTest {

    /**
     * The detail has two legs, with the second leaving from the first's arrival airport. Its
     * order-level cities differ from both legs' airports, which is what lets the tests tell leg
     * cities from order cities.
     */
    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
        Backend.answer("/airTicketChange/v1/queryChangeDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"orderNo\":\"IN7\",\"startAirCity\":\"北京\",\"arrAirCity\":\"伦敦\",\"orderDetailList\":["
                + "{\"startAirPort\":\"首都机场\",\"arrAirPort\":\"成田机场\",\"startDate\":\"2026-12-20\",\"startTime\":\"09:00\",\"flightNo\":\"NH920\"},"
                + "{\"startAirPort\":\"成田机场\",\"arrAirPort\":\"希思罗机场\",\"startDate\":\"2026-12-21\",\"startTime\":\"11:00\",\"flightNo\":\"NH211\"}],"
                + "\"guestList\":[{\"guestName\":\"ZHANG,SAN\",\"guestType\":\"222001\"}]}}}");
    }

    /**
     * Ticks one row by asking the adapter for a freshly built view of it. The cast means each row
     * is itself a CheckBox, and the tests count on ticking that new view reaching the screen's
     * selection. The parent only serves as the layout parent for the built row.
     */
    private static void check(ListView list, int position, FrameLayout parent) {
        ListAdapter rows = list.getAdapter();
        ((CheckBox) rows.getView(position, null, parent)).setChecked(true);
    }

    @Test
    public void lastLegEndorseSearchesFromThatLeg() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternationalAirEndorseActivity.class);
        intent.putExtra("orderId", "IO7");
        InternationalAirEndorseActivity endorse = Robolectric.buildActivity(InternationalAirEndorseActivity.class, intent).setup().get();
        ListView legs = endorse.findViewById(R.id.lv_endorse_city);
        Backend.waitFor(() -> legs.getAdapter() != null && legs.getAdapter().getCount() == 2);
        // The detail request carries the order id passed in the intent.
        assertEquals("IO7", Backend.field(Backend.request("/queryChangeDetail"), "orderId"));

        FrameLayout parent = new FrameLayout(endorse);
        check(legs, 1, parent);
        check((ListView) endorse.findViewById(R.id.lv_endorse_adult), 0, parent);
        endorse.findViewById(R.id.btn_endorse).performClick();

        // The search gets the endorse line type and the second leg's start day as its date. It
        // also gets a copy of the order cut down to one leg, whose start and end cities are that
        // leg's airports.
        Intent search = shadowOf(endorse).getNextStartedActivity();
        assertEquals(FirstInternationalTicketListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("endorse", search.getStringExtra("lineType"));
        assertEquals("2026-12-21", search.getStringExtra("selectTime"));
        InternationalAirBackOrderDetailBean order =
                (InternationalAirBackOrderDetailBean) search.getSerializableExtra("internationalAirBackOrderDetailBean");
        assertEquals(1, order.getOrderDetailList().size());
        assertEquals("成田机场", order.getStartAirCity());
        assertEquals("希思罗机场", order.getArrAirCity());
        assertEquals("ZHANG,SAN", order.getGuestList().get(0).getGuestName());
    }

    @Test
    public void firstLegAfterLastLegKeepsOrderCities() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternationalAirEndorseActivity.class);
        intent.putExtra("orderId", "IO7");
        InternationalAirEndorseActivity endorse = Robolectric.buildActivity(InternationalAirEndorseActivity.class, intent).setup().get();
        ListView legs = endorse.findViewById(R.id.lv_endorse_city);
        Backend.waitFor(() -> legs.getAdapter() != null && legs.getAdapter().getCount() == 2);

        FrameLayout parent = new FrameLayout(endorse);
        // The last-leg pick runs first, so the second search shows whether its city change carries
        // over.
        check(legs, 1, parent);
        check((ListView) endorse.findViewById(R.id.lv_endorse_adult), 0, parent);
        endorse.findViewById(R.id.btn_endorse).performClick();
        // Consumes the first search's launch, so the next read returns the second one.
        shadowOf(endorse).getNextStartedActivity();

        ((CheckBox) legs.getAdapter().getView(1, null, parent)).setChecked(false);
        check(legs, 0, parent);
        endorse.findViewById(R.id.btn_endorse).performClick();

        Intent search = shadowOf(endorse).getNextStartedActivity();
        assertEquals("2026-12-20", search.getStringExtra("selectTime"));
        InternationalAirBackOrderDetailBean order =
                (InternationalAirBackOrderDetailBean) search.getSerializableExtra("internationalAirBackOrderDetailBean");
        // With the first leg picked, the order's own cities come through unchanged.
        assertEquals("北京", order.getStartAirCity());
        assertEquals("伦敦", order.getArrAirCity());
    }
}
