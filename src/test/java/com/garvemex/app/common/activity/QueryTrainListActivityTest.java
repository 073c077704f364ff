/*
 * Covers the train results screen: narrowing the list by departure time through the filter screen,
 * and the empty state after an error reply. The filter test runs the round trip by hand: the
 * list's click records a for-result intent, the filter activity is built from a parcelled copy of
 * it, its result is parcelled again and delivered with receiveResult, and the main looper is idled
 * so the list updates. search() supplies the extras the screen reads when it starts. setUp stores
 * ticket_anim so no endless animation keeps the looper busy.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.trainList;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueryTrainListActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
        // saved once the grab-ticket hint was tapped; it stops the hint's endless bounce, which Robolectric would run forever
        SaveData.putString(app, "ticket_anim", "1");
    }

    /** Filter: a departure time range chosen on the filter screen leaves only the trains leaving in it. */
    @Test
    public void filterKeepsTheTrainsOfTheChosenTimes() {
        // The two trains leave at 10:05 and 13:20, so a time range holding only one of them shows
        // that the filter took effect.
        Backend.answer("/selectTrainTicket", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"trainList\":["
                + train("G7311", "10:05") + "," + train("K1805", "13:20") + "]}}}");
        QueryTrainListActivity list = Robolectric.buildActivity(QueryTrainListActivity.class, search()).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_trainticketlist);
        // This list has no headers, so a count of 2 means both trains are shown.
        Backend.waitFor(() -> lv.getAdapter().getCount() == 2);

        list.findViewById(R.id.mt_tab_text_right).performClick();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(TrainFilterConditionActivity.class.getName(), open.intent.getComponent().getClassName());
        TrainFilterConditionActivity filter = Robolectric.buildActivity(TrainFilterConditionActivity.class, parcelled(open.intent)).setup().get();
        ((CheckBox) filter.findViewById(R.id.time_select2)).setChecked(true);
        filter.findViewById(R.id.bt_ok).performClick();
        assertEquals(903, shadowOf(filter).getResultCode());

        // The filter's result is handed back under the original request intent. It goes through a
        // parcel so the two activities don't share list objects.
        shadowOf(list).receiveResult(open.intent, 903, parcelled(shadowOf(filter).getResultIntent()));
        // Idling the main looper runs the work queued by the result delivery before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("G7311", ((trainList) lv.getAdapter().getItem(0)).getTrainNo());
    }

    /** An error answer from the query leaves the list empty and shows the no-ticket picture. */
    @Test
    public void failedQueryShowsNoTrains() {
        Backend.answer("/selectTrainTicket", "{\"values\":{\"result\":{\"code\":\"999998\",\"msg\":\"无车次\"}}}");
        QueryTrainListActivity list = Robolectric.buildActivity(QueryTrainListActivity.class, search()).setup().get();
        // Once the query is recorded, settle is called so the error reply is handled before the
        // empty list and the picture are checked.
        Backend.waitFor(() -> Backend.request("/selectTrainTicket") != null);
        Backend.settle();
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_trainticketlist)).getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.ig_show).getVisibility());
    }

    /** Extras cross between activities as parcels, so each side gets its own lists. */
    private static Intent parcelled(Intent intent) {
        // Writing the intent to a parcel and reading it back from position 0 gives extras that are
        // new objects, as between real activities. The parcel is recycled once it has been read.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The extras TrainTicketMainActivity sends for an adult search. */
    private Intent search() {
        Intent intent = new Intent(app, QueryTrainListActivity.class);
        // An empty TimeSelect list starts the screen with no time filter, so both trains show
        // before filtering.
        intent.putStringArrayListExtra("TimeSelect", new ArrayList<String>());
        intent.putExtra("ticketType", "1");
        intent.putExtra("fromStation", "杭州");
        intent.putExtra("toStation", "上海");
        intent.putExtra("fromDate", "2030-01-15");
        intent.putExtra("dateTime", 1);
        intent.putExtra("selectTime", "2030-01-15");
        intent.putExtra("YN_G", false);
        return intent;
    }

    /**
     * Builds one train's JSON. Only the number and the departure time vary, and each train has a
     * single seat type with 5 tickets.
     */
    private static String train(String no, String departure) {
        return "{\"fromStation\":\"杭州东\",\"toStation\":\"上海虹桥\",\"trainNo\":\"" + no + "\",\"departureTime\":\""
                + departure + "\",\"arrivalTime\":\"23:00\",\"runTimeSpan\":\"60\",\"ticketPrice\":\"50\",\"pullInByIdCard\":\"1\","
                + "\"seatList\":[{\"seatName\":\"二等座\",\"seatType\":\"1\",\"ticketPrice\":\"50\",\"ticketCount\":\"5\"}]}";
    }
}
