/*
 * Tests the train ticket change screen, TrainChangesActivity, opened with the extras
 * fromChangeList builds for new train G7 and order TO1. The screen loads the order detail and the
 * passengers not yet changed, and lists them as checkable rows. On submit it sends a check
 * request, then the apply request, and then opens TrainTicketDetailsActivity. openWithGuests
 * registers the two load replies and waits for the rows, so each test adds only the check and
 * apply replies it needs. setUp caches a session id before any screen is built.
 */
package com.garvemex.app.common.train.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.TrainTicketDetailsActivity;
import com.garvemex.app.common.bean.seatList;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.testing.Backend;
import com.google.gson.Gson;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainChangesActivityTest {

    /**
     * Used by fromChangeList to build the intent and by setUp for the session cache.
     */
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Cached before any activity is built, since the screens send requests during setup.
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Changes: the checked passenger is moved to the new train after the check, and the order opens again. */
    @Test
    public void checkedPassengerIsChanged() {
        Backend.answer("/selectTrainOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"orderId\":\"TO1\","
                + "\"orderStatus\":\"001003\",\"orderType\":\"220001\",\"trainNo\":\"G7311\",\"startName\":\"杭州东\",\"endName\":\"上海虹桥\","
                + "\"departureTime\":\"2030-01-15 10:05:00\",\"arrivalTime\":\"2030-01-15 11:10:00\",\"guestList\":[{\"guestID\":\"g1\","
                + "\"guestName\":\"张三\",\"guestPid\":\"330102199001011234\",\"seatType\":\"secondseat\",\"ticketPrice\":\"73.0\"}]}}}");
        // guestIds is itself a JSON array serialized into a string, hence the escaped quotes.
        // openWithGuests builds the same shape with Gson.
        Backend.answer("/selectUnchangeGuests", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"guestIds\":"
                + "\"[{\\\"guestId\\\":\\\"g1\\\",\\\"guestName\\\":\\\"张三\\\",\\\"guestPid\\\":\\\"330102199001011234\\\",\\\"guestType\\\":\\\"222001\\\"}]\"}}}");
        Backend.answer("/verifyBatchChangTicket", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        Backend.answer("/applyBatchChangeTicket", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        TrainChangesActivity change = Robolectric.buildActivity(TrainChangesActivity.class, fromChangeList()).setup().get();
        ListView passengers = (ListView) change.findViewById(R.id.clv_passenger);
        // Rows appear only after the unchanged-guests reply, so the wait is for exactly one row.
        Backend.waitFor(() -> passengers.getAdapter() != null && passengers.getAdapter().getCount() == 1);

        ((CheckBox) passengers.getAdapter().getView(0, null, passengers).findViewById(R.id.cb_select_passager)).setChecked(true);
        // The single row's checkbox was ticked on a row view built by getView just before.
        // Submitting then sends the check and apply requests, and the screen starts the details
        // activity.
        change.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        RecordedRequest apply = Backend.request("/applyBatchChangeTicket");
        assertEquals("TO1", Backend.field(apply, "orderId"));
        // trainNo is the new train G7 from the extras, not G7311 from the order detail.
        assertEquals("G7", Backend.field(apply, "trainNo"));
        // One guest is sent as g1, while two guests below go as g1;g2; with a semicolon after
        // each.
        assertEquals("g1", Backend.field(apply, "guestIds"));
        Intent details = shadowOf(change).getNextStartedActivity();
        assertEquals(TrainTicketDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    /** Seats: with two of three passengers unticked after a seat was picked, tapping another seat takes it instead. */
    @Test
    public void anotherSeatReplacesThePickAfterPassengersAreUnticked() {
        // The seat type is set on the seat extra before the screen is built, so the activity reads
        // it with the seat pick views in use.
        Intent intent = fromChangeList();
        ((seatList) intent.getSerializableExtra("new_mSeatList")).setSeatType("4");
        // Three passengers of the same type give three rows to tick.
        TrainChangesActivity change = openWithGuests(intent,
                guest("g1", "张三", "222001"), guest("g2", "李四", "222001"), guest("g3", "王五", "222001"));
        ListView passengers = (ListView) change.findViewById(R.id.clv_passenger);
        CheckBox[] ticks = new CheckBox[3];
        for (int i = 0; i < 3; i++) {
            ticks[i] = (CheckBox) passengers.getAdapter().getView(i, null, passengers).findViewById(R.id.cb_select_passager);
            ticks[i].setChecked(true);
        }

        // Seat A is picked while all three passengers are ticked.
        change.findViewById(R.id.tv_selectseat_a).performClick();
        // Unticking two of the three leaves one passenger, so only one seat is allowed.
        ticks[1].setChecked(false);
        ticks[2].setChecked(false);
        // With one seat allowed and one already picked, tapping C must replace A rather than be
        // refused.
        change.findViewById(R.id.tv_selectseat_c).performClick();
        assertTrue(change.findViewById(R.id.tv_selectseat_c).isSelected());
        assertFalse(change.findViewById(R.id.tv_selectseat_a).isSelected());
        // 1/1 means one seat picked for one ticked passenger.
        assertEquals("1/1", ((TextView) change.findViewById(R.id.tv_seatselect)).getText().toString());
    }

    /** Changes: an adult and the infant under two on the order move to the new train together. */
    @Test
    public void adultAndInfantAreChangedTogether() {
        Backend.answer("/verifyBatchChangTicket", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        Backend.answer("/applyBatchChangeTicket", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        // Two guests with different types are both ticked, and the apply request must carry both.
        TrainChangesActivity change = openWithGuests(fromChangeList(), guest("g1", "张三", "222001"), guest("g2", "张宝", "222004"));
        ListView passengers = (ListView) change.findViewById(R.id.clv_passenger);
        for (int i = 0; i < 2; i++) {
            ((CheckBox) passengers.getAdapter().getView(i, null, passengers).findViewById(R.id.cb_select_passager)).setChecked(true);
        }

        change.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        // Ids are joined with a semicolon after each one, trailing one included.
        assertEquals("g1;g2;", Backend.field(Backend.request("/applyBatchChangeTicket"), "guestIds"));
    }

    /** Opens the change screen on order TO1, whose unchanged passengers are {@code guests}, and waits for their rows. */
    private TrainChangesActivity openWithGuests(Intent intent, String... guests) {
        Backend.answer("/selectTrainOrderDetail", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"orderId\":\"TO1\","
                + "\"orderStatus\":\"001003\",\"orderType\":\"220001\",\"trainNo\":\"G7311\",\"startName\":\"杭州东\",\"endName\":\"上海虹桥\","
                + "\"departureTime\":\"2030-01-15 10:05:00\",\"arrivalTime\":\"2030-01-15 11:10:00\",\"guestList\":[{\"guestID\":\"g1\","
                + "\"guestName\":\"张三\",\"guestPid\":\"330102199001011234\",\"seatType\":\"secondseat\",\"ticketPrice\":\"73.0\"}]}}}");
        // Gson.toJson turns the joined text into a JSON string literal with its quotes escaped.
        // For example, two guests become "[{...},{...}]" as one string value, the shape written by
        // hand in checkedPassengerIsChanged.
        Backend.answer("/selectUnchangeGuests", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"guestIds\":"
                + new Gson().toJson("[" + String.join(",", guests) + "]") + "}}}");
        TrainChangesActivity change = Robolectric.buildActivity(TrainChangesActivity.class, intent).setup().get();
        ListView passengers = (ListView) change.findViewById(R.id.clv_passenger);
        // Waits for one row per guest, so callers can tick by index right away.
        Backend.waitFor(() -> passengers.getAdapter() != null && passengers.getAdapter().getCount() == guests.length);
        return change;
    }

    /**
     * Builds one guest object as JSON text by plain concatenation with no escaping, so ids, names
     * and types must not contain quotes.
     */
    private static String guest(String id, String name, String type) {
        return "{\"guestId\":\"" + id + "\",\"guestName\":\"" + name + "\",\"guestType\":\"" + type + "\"}";
    }

    /** The extras TrainChangesDetailAdapter sends for a seat with tickets left on the new train. */
    private Intent fromChangeList() {
        // Departure and arrival are given as times only, and the date travels separately as
        // fromDate.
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
        // A ticket count of 9 gives the seat tickets left on the new train, as the doc above
        // requires.
        seat.setTicketCount("9");
        Intent intent = new Intent(app, TrainChangesActivity.class);
        intent.putExtra("new_mTrainList", train);
        intent.putExtra("new_mSeatList", seat);
        // old_orderId matches the orderId TO1 in the detail reply, and guestId g1 matches the
        // first guest.
        intent.putExtra("old_orderId", "TO1");
        intent.putExtra("guestId", "g1");
        intent.putExtra("fromDate", "2030-01-15");
        return intent;
    }
}
