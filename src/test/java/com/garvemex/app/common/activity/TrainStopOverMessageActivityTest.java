/*
 * Follows the route link from the train order screen. EditTrainOrderActivity is built from a
 * trainList extra and a fromDate. Its tv_jtxx link starts TrainStopOverMessageActivity, which
 * queries /trainStopStationQuery and lists the stations in the reply. Robolectric records started
 * activities without running them, so the test builds the stops screen itself from the captured
 * intent. A session id is cached in setUp first.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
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
public class TrainStopOverMessageActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Stops: the order screen's route link lists the stations the backend gives for the train. */
    @Test
    public void listsTheStopsOfTheTrain() {
        // The first and last stations carry ---- in place of the times that do not apply to them.
        Backend.answer("/trainStopStationQuery", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"stations\":["
                + "{\"station\":\"杭州东\",\"arrivalTime\":\"----\",\"departureTime\":\"10:05\",\"stayTimeSpan\":\"----\"},"
                + "{\"station\":\"嘉兴南\",\"arrivalTime\":\"10:30\",\"departureTime\":\"10:32\",\"stayTimeSpan\":\"2\"},"
                + "{\"station\":\"上海虹桥\",\"arrivalTime\":\"11:10\",\"departureTime\":\"----\",\"stayTimeSpan\":\"----\"}]}}}");
        // The train is built by hand with the fields the order screen shows.
        trainList train = new trainList();
        train.setTrainNo("G7311");
        train.setFromStation("杭州东");
        train.setToStation("上海虹桥");
        train.setDepartureTime("10:05");
        train.setArrivalTime("11:10");
        train.setRunTimeSpan("65");
        seatList seat = new seatList();
        seat.setSeatName("二等座");
        seat.setTicketPrice("73.0");
        seat.setTicketCount("12");
        // One seat is added through getSeatList, so the order screen has a seat to show.
        train.getSeatList().add(seat);
        Intent order = new Intent(app, EditTrainOrderActivity.class);
        order.putExtra("trainList", train);
        // The order screen needs fromDate in year-month-day form alongside the train.
        order.putExtra("fromDate", "2030-01-15");
        EditTrainOrderActivity edit = Robolectric.buildActivity(EditTrainOrderActivity.class, order).setup().get();

        edit.findViewById(R.id.tv_jtxx).performClick();
        // The stops intent must come from the order screen, so it carries whatever the order
        // screen puts in it.
        Intent stops = shadowOf(edit).getNextStartedActivity();
        assertEquals(TrainStopOverMessageActivity.class.getName(), stops.getComponent().getClassName());
        TrainStopOverMessageActivity screen = Robolectric.buildActivity(TrainStopOverMessageActivity.class, stops).setup().get();
        ListView lv = (ListView) screen.findViewById(R.id.lv_train_stop_over);
        // Three rows mean every station in the reply was listed, the first and last included.
        Backend.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);

        RecordedRequest request = Backend.request("/trainStopStationQuery");
        // trainNo and fromStation reach the request from the trainList passed through the order
        // screen.
        assertEquals("G7311", Backend.field(request, "trainNo"));
        assertEquals("杭州东", Backend.field(request, "fromStation"));
        // Row 1 is the middle station, so the rows keep the reply's order.
        TextView second = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_stationName);
        assertEquals("嘉兴南", second.getText().toString());
    }
}
