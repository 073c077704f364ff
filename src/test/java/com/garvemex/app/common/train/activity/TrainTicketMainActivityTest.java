package com.garvemex.app.common.train.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.QueryTrainListActivity;
import com.garvemex.app.common.activity.TrainSelectAddressActivity;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainTicketMainActivityTest {

    private static final String TRAINS = "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"trainList\":["
            + train("G7311", "10:05", "11:10", "65", "73.0", "12")
            + "," + train("K1805", "13:20", "15:30", "130", "24.5", "0")
            + "]}}}";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
        // saved once the grab-ticket hint was tapped; it stops the hint's endless bounce, which Robolectric would run forever
        SaveData.putString(app, "ticket_anim", "1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Search: two stations picked on the main screen, the query lists the backend's trains for today. */
    @Test
    public void searchListsTheTrainsOfTheRoute() {
        Backend.answer("/selectTrainTicket", TRAINS);
        TrainTicketMainActivity main = Robolectric.buildActivity(TrainTicketMainActivity.class,
                new Intent(app, TrainTicketMainActivity.class)).setup().get();
        pickStation(main, R.id.rl_start, "杭州");
        pickStation(main, R.id.rl_end, "上海");

        main.findViewById(R.id.ll_query).performClick();
        Intent query = shadowOf(main).getNextStartedActivity();
        assertEquals(QueryTrainListActivity.class.getName(), query.getComponent().getClassName());
        QueryTrainListActivity list = Robolectric.buildActivity(QueryTrainListActivity.class, query).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_trainticketlist);
        Backend.waitFor(() -> lv.getAdapter().getCount() == 2);

        RecordedRequest request = Backend.request("/selectTrainTicket");
        assertEquals("杭州", Backend.field(request, "fromStation"));
        assertEquals("上海", Backend.field(request, "toStation"));
        assertEquals("1", Backend.field(request, "ticketType"));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), Backend.field(request, "fromDate"));
        TextView trainNo = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_shift_name);
        assertEquals("G7311", trainNo.getText().toString());
    }

    private static void pickStation(TrainTicketMainActivity main, int row, String name) {
        main.findViewById(row).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TrainSelectAddressActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(picker.intent, 902, new Intent().putExtra("dataName", name));
    }

    static String train(String no, String departure, String arrival, String span, String price, String count) {
        return "{\"fromStation\":\"杭州东\",\"toStation\":\"上海虹桥\",\"trainNo\":\"" + no + "\",\"departureTime\":\""
                + departure + "\",\"arrivalTime\":\"" + arrival + "\",\"runTimeSpan\":\"" + span
                + "\",\"ticketPrice\":\"" + price + "\",\"pullInByIdCard\":\"1\",\"seatList\":[{\"seatName\":\"二等座\",\"seatType\":\"1\",\"ticketPrice\":\""
                + price + "\",\"ticketCount\":\"" + count + "\"}]}";
    }
}
