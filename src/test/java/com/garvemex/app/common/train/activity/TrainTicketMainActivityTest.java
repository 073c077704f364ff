/*
 * Walks the main train-ticket screen through station picking, searching and date choice.
 * pickStation answers the station picker's request with result 902 and a "dataName" extra instead
 * of running that screen. tapDay finds a day's cell in one of a calendar's three month grids and
 * clicks it. The search test follows the started intent into QueryTrainListActivity and checks the
 * request built from the picked stations and today's date. The date test goes from the home date
 * picker to the grab form and then its calendar, checking both a rejected day and the day written
 * back.
 */
package com.garvemex.app.common.train.activity;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.QueryTrainListActivity;
import com.garvemex.app.common.activity.TrainSelectAddressActivity;
import com.garvemex.app.date.CustomTrainCalendaerActivity;
import com.garvemex.app.myview.train.HomeTrainSelectDate;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainTicketMainActivityTest {

    /**
     * Two trains, each with one second-class seat. The second has a ticket count of "0".
     */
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
        // Coarse location is granted before any activity is built.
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
        // The list screen is started as a plain activity, not for a result. It is rebuilt from the
        // captured intent, and the test waits for its two rows.
        Intent query = shadowOf(main).getNextStartedActivity();
        assertEquals(QueryTrainListActivity.class.getName(), query.getComponent().getClassName());
        QueryTrainListActivity list = Robolectric.buildActivity(QueryTrainListActivity.class, query).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_trainticketlist);
        Backend.waitFor(() -> lv.getAdapter().getCount() == 2);

        RecordedRequest request = Backend.request("/selectTrainTicket");
        assertEquals("杭州", Backend.field(request, "fromStation"));
        assertEquals("上海", Backend.field(request, "toStation"));
        assertEquals("1", Backend.field(request, "ticketType"));
        // No date was picked, so the query carries today's date as yyyyMMdd.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), Backend.field(request, "fromDate"));
        // Row 0 is inflated through the adapter to read its train number.
        TextView trainNo = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_shift_name);
        assertEquals("G7311", trainNo.getText().toString());
    }

    /** Dates: a day past the sale window opens the grab form for it; the form's calendar sets another day. */
    @Test
    public void dayInGrabWindowOpensGrabFormWhoseCalendarSetsTheDay() {
        TrainTicketMainActivity main = Robolectric.buildActivity(TrainTicketMainActivity.class,
                new Intent(app, TrainTicketMainActivity.class)).setup().get();
        pickStation(main, R.id.rl_start, "杭州");
        pickStation(main, R.id.rl_end, "上海");
        main.findViewById(R.id.rl_select_date).performClick();
        // The date row opens HomeTrainSelectDate for a result.
        ShadowActivity.IntentForResult home = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HomeTrainSelectDate.class.getName(), home.intent.getComponent().getClassName());
        HomeTrainSelectDate dates = Robolectric.buildActivity(HomeTrainSelectDate.class, home.intent).setup().get();
        tapDay(dates, daysAhead(3)); // sale window is today only (premiseDate 1); the grab window follows

        // Tapping a day in the grab window starts the grab form directly, carrying the stations
        // and the day as yyyy-MM-dd.
        Intent form = shadowOf(dates).getNextStartedActivity();
        assertEquals(TrainWriteOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(daysAhead(3), form.getStringExtra("departDate"));
        assertEquals("杭州", form.getStringExtra("fromStation"));
        TrainWriteOrderActivity grab = Robolectric.buildActivity(TrainWriteOrderActivity.class, form).setup().get();
        assertEquals("上海", ((TextView) grab.findViewById(R.id.tv_end)).getText().toString());
        grab.findViewById(R.id.rl_tv_time).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(grab).getNextStartedActivityForResult();
        assertEquals(CustomTrainCalendaerActivity.class.getName(), pick.intent.getComponent().getClassName());
        CustomTrainCalendaerActivity calendar = Robolectric.buildActivity(CustomTrainCalendaerActivity.class, pick.intent).setup().get();
        tapDay(calendar, daysAhead(6)); // past the grab window (5 days)
        // A day outside the window leaves the calendar open and shows a custom toast view whose
        // text sits in tv_toast.
        assertFalse(calendar.isFinishing());
        assertEquals("不在售票时间范围内", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        tapDay(calendar, daysAhead(2));
        // A valid day closes the calendar with 903. That result is then fed back to the form by
        // hand.
        assertEquals(903, shadowOf(calendar).getResultCode());
        shadowOf(grab).receiveResult(pick.intent, 903, shadowOf(calendar).getResultIntent());
        String shown = ((TextView) grab.findViewById(R.id.tv_time)).getText().toString();
        // The regex turns 2030-01-15 into 2030年01月15日, which is 11 characters. Only that prefix of
        // the shown text is compared, so anything after it is ignored.
        assertEquals(daysAhead(2).replaceFirst("(\\d+)-(\\d+)-(\\d+)", "$1年$2月$3日"), shown.substring(0, 11));
    }

    /**
     * The days are added through Calendar, so month and year ends roll over. For example, Jan 30 +
     * 3 gives Feb 02.
     */
    private static String daysAhead(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Taps the day's cell in the calendar's month grid (this month, the next, or the one after). */
    private static void tapDay(Activity calendar, String date) {
        Calendar now = Calendar.getInstance();
        // Months are counted as year × 12 + zero-based month. For example, date 2030-02-02 with
        // now in January 2030 gives 24361 − 24360 = 1, which picks gv_next_calender. An offset
        // above 2 falls outside the three-grid array.
        int month = Integer.parseInt(date.substring(0, 4)) * 12 + Integer.parseInt(date.substring(5, 7)) - 1;
        int ahead = month - (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH));
        GridView grid = calendar.findViewById(new int[]{R.id.gv_calendar, R.id.gv_next_calender, R.id.gv_three_calender}[ahead]);
        // Parsing "02" gives 2, so the leading zero is dropped before matching.
        int day = Integer.parseInt(date.substring(8));
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            View cell = grid.getAdapter().getView(p, null, grid);
            // Cell text begins with the day number and a newline. Matching "1\n" keeps day 1 from
            // matching days 10 to 19.
            if (((TextView) cell.findViewById(R.id.tvtext)).getText().toString().startsWith(day + "\n")) {
                grid.performItemClick(cell, p, p);
                return;
            }
        }
        // Reaching here means no cell in the chosen grid showed that day.
        throw new AssertionError("no cell for " + date);
    }

    private static void pickStation(TrainTicketMainActivity main, int row, String name) {
        main.findViewById(row).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TrainSelectAddressActivity.class.getName(), picker.intent.getComponent().getClassName());
        // 902 with "dataName" is the result the main screen reads as a picked station.
        shadowOf(main).receiveResult(picker.intent, 902, new Intent().putExtra("dataName", name));
    }

    /**
     * Builds one train's JSON with a single second-class seat priced like the train. Its stations
     * differ from the names picked on the main screen.
     */
    static String train(String no, String departure, String arrival, String span, String price, String count) {
        return "{\"fromStation\":\"杭州东\",\"toStation\":\"上海虹桥\",\"trainNo\":\"" + no + "\",\"departureTime\":\""
                + departure + "\",\"arrivalTime\":\"" + arrival + "\",\"runTimeSpan\":\"" + span
                + "\",\"ticketPrice\":\"" + price + "\",\"pullInByIdCard\":\"1\",\"seatList\":[{\"seatName\":\"二等座\",\"seatType\":\"1\",\"ticketPrice\":\""
                + price + "\",\"ticketCount\":\"" + count + "\"}]}";
    }
}
