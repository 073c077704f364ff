package com.garvemex.app.common.train.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.TrainTicketDetailsActivity;
import com.garvemex.app.common.bean.seatList;
import com.garvemex.app.common.bean.trainList;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainChangesActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Changes: the checked passenger is moved to the new train after the check, and the order opens again. */
    @Test
    public void checkedPassengerIsChanged() {
        Backend.answer("/selectTrainOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"orderId\":\"TO1\","
                + "\"orderStatus\":\"001003\",\"orderType\":\"220001\",\"trainNo\":\"G7311\",\"startName\":\"杭州东\",\"endName\":\"上海虹桥\","
                + "\"departureTime\":\"2030-01-15 10:05:00\",\"arrivalTime\":\"2030-01-15 11:10:00\",\"guestList\":[{\"guestID\":\"g1\","
                + "\"guestName\":\"张三\",\"guestPid\":\"330102199001011234\",\"seatType\":\"secondseat\",\"ticketPrice\":\"73.0\"}]}}}");
        Backend.answer("/selectUnchangeGuests", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"guestIds\":"
                + "\"[{\\\"guestId\\\":\\\"g1\\\",\\\"guestName\\\":\\\"张三\\\",\\\"guestPid\\\":\\\"330102199001011234\\\",\\\"guestType\\\":\\\"222001\\\"}]\"}}}");
        Backend.answer("/verifyBatchChangTicket", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        Backend.answer("/applyBatchChangeTicket", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        TrainChangesActivity change = Robolectric.buildActivity(TrainChangesActivity.class, fromChangeList()).setup().get();
        ListView passengers = (ListView) change.findViewById(R.id.clv_passenger);
        Backend.waitFor(() -> passengers.getAdapter() != null && passengers.getAdapter().getCount() == 1);

        ((CheckBox) passengers.getAdapter().getView(0, null, passengers).findViewById(R.id.cb_select_passager)).setChecked(true);
        change.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        RecordedRequest apply = Backend.request("/applyBatchChangeTicket");
        assertEquals("TO1", Backend.field(apply, "orderId"));
        assertEquals("G7", Backend.field(apply, "trainNo"));
        assertEquals("g1", Backend.field(apply, "guestIds"));
        Intent details = shadowOf(change).getNextStartedActivity();
        assertEquals(TrainTicketDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    /** The extras TrainChangesDetailAdapter sends for a seat with tickets left on the new train. */
    private Intent fromChangeList() {
        trainList train = new trainList();
        train.setTrainNo("G7");
        train.setFromStation("杭州东");
        train.setToStation("上海虹桥");
        train.setFromStaStr("HGH");
        train.setToStaStr("AOH");
        train.setDepartureTime("16:00");
        train.setArrivalTime("17:00");
        seatList seat = new seatList();
        seat.setSeatName("二等座");
        seat.setTicketPrice("73.0");
        seat.setTicketCount("9");
        Intent intent = new Intent(app, TrainChangesActivity.class);
        intent.putExtra("new_mTrainList", train);
        intent.putExtra("new_mSeatList", seat);
        intent.putExtra("old_orderId", "TO1");
        intent.putExtra("guestId", "g1");
        intent.putExtra("fromDate", "2030-01-15");
        return intent;
    }
}
