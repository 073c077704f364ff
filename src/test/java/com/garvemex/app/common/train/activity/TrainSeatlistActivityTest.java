/*
 * Checks the seat picker without any backend. The seats arrive in the intent as a list of
 * seatList, and "weizhi" names the seat already on the order. The test checks that this seat's row
 * starts checked, checks a second row, submits, and reads back result code 2, the chosen names in
 * list order, and the highest price among them.
 */
package com.garvemex.app.common.train.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.garvemex.app.common.bean.seatList;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainSeatlistActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Seats: the seats already named on the order start checked, and the dearest chosen price goes back. */
    @Test
    public void chosenSeatsAndTheirPriceAreReturned() {
        // Prices are 73.0, 117.0 and 219.5. With rows 0 and 1 checked, the returned price is
        // 117.0, and the unchosen 219.5 does not count.
        ArrayList<seatList> seats = new ArrayList<>();
        seats.add(seat("二等座", "73.0"));
        seats.add(seat("一等座", "117.0"));
        seats.add(seat("商务座", "219.5"));
        Intent intent = new Intent(app, TrainSeatlistActivity.class);
        intent.putExtra("seatList", seats);
        intent.putExtra("weizhi", "二等座");
        TrainSeatlistActivity screen = Robolectric.buildActivity(TrainSeatlistActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_seat);
        // Row 0 is checked because its name matches the "weizhi" extra.
        assertEquals(true, list.isItemChecked(0));

        // Clicking row 1 adds it to the selection while row 0 stays checked.
        shadowOf(list).performItemClick(1);
        screen.findViewById(R.id.bt_submit).performClick();
        assertEquals(2, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("[二等座, 一等座]", result.getSerializableExtra("seatType").toString());
        assertEquals("117.0", result.getStringExtra("ticketPrice"));
    }

    /**
     * Every seat is built with a ticket count of "0".
     */
    private static seatList seat(String name, String price) {
        seatList seat = new seatList();
        seat.setSeatName(name);
        seat.setTicketPrice(price);
        seat.setTicketCount("0");
        return seat;
    }
}
