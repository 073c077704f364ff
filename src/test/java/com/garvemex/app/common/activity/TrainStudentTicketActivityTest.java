/*
 * Checks TrainStudentTicketActivity: built with the trainList and date extras, it requests
 * /queryTrainStuSeat and lists each entry of the reply's trainMap.seatList as a seat row. The test
 * checks the date in the request in its compact form, and the first row's price with a currency
 * sign added.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrainStudentTicketActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Student tickets: a train picked in a student search lists the student seats the backend offers. */
    @Test
    public void listsTheStudentSeatsOfTheTrain() {
        // The second seat has ticketCount 0; it is still expected as a row.
        Backend.answer("/queryTrainStuSeat", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"trainMap\":"
                + "{\"trainNo\":\"K1805\",\"fromStation\":\"杭州\",\"toStation\":\"上海南\",\"departureTime\":\"13:20\","
                + "\"arrivalTime\":\"15:30\",\"seatList\":[{\"seatType\":\"hardseat\",\"ticketCount\":\"20\",\"ticketPrice\":\"18.5\"},"
                + "{\"seatType\":\"secondseat\",\"ticketCount\":\"0\",\"ticketPrice\":\"40.0\"}]}}}}");
        trainList train = new trainList();
        train.setTrainNo("K1805");
        train.setFromStation("杭州");
        train.setToStation("上海南");
        train.setDepartureTime("13:20");
        train.setArrivalTime("15:30");
        // The run time is passed as a plain string, here 130.
        train.setRunTimeSpan("130");
        // the extras QueryTrainListActivity sends for a student search (ticketType 2)
        Intent intent = new Intent(app, TrainStudentTicketActivity.class);
        intent.putExtra("trainList", train);
        intent.putExtra("selectTime", "2030-01-15");
        intent.putExtra("fromDate", "2030-01-15");
        // dateTime is passed as the int 1.
        intent.putExtra("dateTime", 1);
        TrainStudentTicketActivity screen = Robolectric.buildActivity(TrainStudentTicketActivity.class, intent).setup().get();
        ListView seats = (ListView) screen.findViewById(R.id.lv_stuticket_list);
        // Two rows means the seat with no tickets left is listed too.
        Backend.waitFor(() -> seats.getAdapter() != null && seats.getAdapter().getCount() == 2);

        RecordedRequest request = Backend.request("/queryTrainStuSeat");
        assertEquals("K1805", Backend.field(request, "trainNo"));
        // The date extras, both 2030-01-15, reach the request as 20300115, with the dashes
        // dropped.
        assertEquals("20300115", Backend.field(request, "fromDate"));
        TextView price = (TextView) seats.getAdapter().getView(0, null, seats).findViewById(R.id.tv_stuseat_price);
        // The price 18.5 is shown with a full-width yen sign in front.
        assertEquals("￥18.5", price.getText().toString());
    }
}
