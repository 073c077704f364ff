/*
 * Tests the grab-order form, built from fromList's intent for a train with no seats left. Each
 * test picks seats by handing result 2 to the form, adds a passenger through onItem, types the
 * phone number and submits. It then reads the fields the backend received. The first test follows
 * a successful answer into TrainOrderActivity. The second gets a refusal whose prompt leads to the
 * passenger editor, feeds back an edited passenger, registers a new answer and submits again.
 */
package com.garvemex.app.common.train.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.ECommonAddPassengersActivity;
import com.garvemex.app.common.bean.CertificatesBean;
import com.garvemex.app.common.bean.passengerList;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainWriteOrderActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Grab tickets: a sold-out train, two seat classes and a passenger make a grab order, whose page opens. */
    @Test
    public void grabOrderIsMadeForTheChosenSeats() {
        // The answer's grapOrderId must reappear as the extra of the order page the form opens.
        Backend.answer("/trainTicketGrabOrderNew", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"grapOrderId\":\"GO7\"}}}");
        TrainWriteOrderActivity grab = Robolectric.buildActivity(TrainWriteOrderActivity.class, fromList()).setup().get();

        // The seat row opens TrainSeatlistActivity for a result. Result 2, with the names and the
        // highest price, is what that screen returns.
        grab.findViewById(R.id.rl_seat).performClick();
        ShadowActivity.IntentForResult seats = shadowOf(grab).getNextStartedActivityForResult();
        assertEquals(TrainSeatlistActivity.class.getName(), seats.intent.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add("二等座");
        chosen.add("一等座");
        shadowOf(grab).receiveResult(seats.intent, 2,
                new Intent().putExtra("seatType", chosen).putExtra("ticketPrice", "117.0"));
        ArrayList<passengerList> passengers = new ArrayList<>();
        passengers.add(passenger());
        grab.onItem(passengers); // how CommonUserActivity hands back its selection
        ((EditText) grab.findViewById(R.id.tv_receiver)).setText("13800000000");

        // The seat picker was recorded as started, so clearing first means the peek after submit
        // can only see the page opened by the order.
        shadowOf(grab).clearNextStartedActivities();
        grab.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(() -> shadowOf(grab).peekNextStartedActivity() != null);
        RecordedRequest request = Backend.request("/trainTicketGrabOrderNew");
        assertEquals("K1805", Backend.field(request, "trainNo"));
        // The form's departDate of "2030-01-15" is sent as "20300115".
        assertEquals("20300115", Backend.field(request, "departDate"));
        // Seat names are sent as codes in pick order: 二等座 becomes secondseat and 一等座 becomes
        // firstseat.
        assertEquals("secondseat", Backend.field(request, "seatType[0]"));
        assertEquals("firstseat", Backend.field(request, "seatType[1]"));
        // pid is the passenger's ID number, which the helper sets both as the paper number and as
        // checkNum.
        assertEquals("330102199001011234", Backend.field(request, "guestInfo[0].pid"));
        assertEquals("13800000000", Backend.field(request, "mbPhone"));
        Intent order = shadowOf(grab).getNextStartedActivity();
        assertEquals(TrainOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("GO7", order.getStringExtra("grapOrderId"));
    }

    /** Grab tickets: passengers fixed from the incomplete-details prompt are the ones the next order sends. */
    @Test
    public void passengersFixedFromThePromptAreSent() {
        // The first submit is refused with a message naming the passenger whose details are
        // incomplete.
        Backend.answer("/trainTicketGrabOrderNew", "{\"values\":{\"result\":{\"code\":\"511314\",\"msg\":\"张三的证件信息不完整\"}}}");
        TrainWriteOrderActivity grab = Robolectric.buildActivity(TrainWriteOrderActivity.class, fromList()).setup().get();
        grab.findViewById(R.id.rl_seat).performClick();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add("二等座");
        shadowOf(grab).receiveResult(shadowOf(grab).getNextStartedActivityForResult().intent, 2,
                new Intent().putExtra("seatType", chosen).putExtra("ticketPrice", "73.0"));
        ArrayList<passengerList> passengers = new ArrayList<>();
        passengers.add(passenger());
        grab.onItem(passengers);
        ((EditText) grab.findViewById(R.id.tv_receiver)).setText("13800000000");
        grab.findViewById(R.id.bt_submit).performClick();
        // The prompt is a dialog, and its tv_check button only exists once the refusal has been
        // handled.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_check) != null);

        // tv_check opens ECommonAddPassengersActivity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_check).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(grab).getNextStartedActivityForResult();
        assertEquals(ECommonAddPassengersActivity.class.getName(), editor.intent.getComponent().getClassName());
        passengerList fixed = passenger();
        // The paper number and checkNum are both changed, so pid follows whichever of them the
        // form reads.
        fixed.getPapersList().get(0).setPapersNo("330102199001015678");
        fixed.setCheckNum("330102199001015678");
        ArrayList<passengerList> edited = new ArrayList<>();
        edited.add(fixed);
        // Result 902 with a "selectCommon" list replaces the form's passengers.
        shadowOf(grab).receiveResult(editor.intent, 902, new Intent().putParcelableArrayListExtra("selectCommon", edited));
        // The success answer is registered only now, so the first submit got the refusal and the
        // second gets an order id.
        Backend.answer("/trainTicketGrabOrderNew", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"grapOrderId\":\"GO8\"}}}");
        shadowOf(grab).clearNextStartedActivities();
        grab.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(() -> shadowOf(grab).peekNextStartedActivity() != null);
        assertEquals("330102199001015678", Backend.field(Backend.request("/trainTicketGrabOrderNew"), "guestInfo[0].pid"));
    }

    /**
     * Builds a passenger with one ID paper. checkNum holds the same number as the paper.
     */
    private static passengerList passenger() {
        passengerList p = new passengerList();
        p.setPassengerName("张三");
        p.setGuestType("222001");
        p.setSex("1");
        p.setCheckType("1");
        CertificatesBean id = new CertificatesBean();
        id.setPapersType("1");
        id.setPapersNo("330102199001011234");
        ArrayList<CertificatesBean> papers = new ArrayList<>();
        papers.add(id);
        p.setPapersList(papers);
        p.setCheckNum("330102199001011234");
        return p;
    }

    /** The extras QueryTrainListActivity sends when a sold-out train is tapped. */
    private Intent fromList() {
        // The train has a single seat with a ticket count of "0". "type" is sent as the int 1,
        // while "ticketType" is the string "1".
        trainList train = new trainList();
        train.setTrainNo("K1805");
        train.setFromStation("杭州");
        train.setToStation("上海南");
        train.setDepartureTime("13:20");
        train.setArrivalTime("15:30");
        train.setRunTimeSpan("130");
        seatList seat = new seatList();
        seat.setSeatName("二等座");
        seat.setTicketPrice("73.0");
        seat.setTicketCount("0");
        train.getSeatList().add(seat);
        Intent intent = new Intent(app, TrainWriteOrderActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("mTrainList", train);
        intent.putExtra("ticketType", "1");
        intent.putExtra("departDate", "2030-01-15");
        return intent;
    }
}
