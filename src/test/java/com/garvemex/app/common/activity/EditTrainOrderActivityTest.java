/*
 * Tests the train order form built from the extras the train list sends. Passengers are supplied
 * by answering the passenger picker with result 902 and a "selectCommon" list, then idling the
 * main looper so the result is applied before the next click. Once a passenger and a contact phone
 * are filled in, submitting sends /doBookOrder. Payment then opens with the returned orderId. The
 * tests also cover the chosen insurance plan, the seat choice after the passenger list shrinks,
 * and a submit with no passenger at all, which must send nothing.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garvemex.app.common.SaveData;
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

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test builds its own activity from fromList(), so changes made to the train in one test stay
 * in that test.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTrainOrderActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Order: a passenger picked for the train's seat is booked, and payment opens for the new order. */
    @Test
    public void bookedOrderOpensPayment() {
        Backend.answer("/doBookOrder", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"orderId\":\"TO1\"}}}");
        EditTrainOrderActivity order = Robolectric.buildActivity(EditTrainOrderActivity.class, fromList()).setup().get();
        // The passenger is picked before the contact phone is entered; both must be present for
        // the order to be submitted.
        pickPassenger(order);
        ((EditText) order.findViewById(R.id.et_jstz)).setText("13800000000");

        order.findViewById(R.id.btn_submit_order).performClick();
        Backend.waitFor(() -> Backend.request("/doBookOrder") != null);
        // settle lets the booking reply be handled, which is what starts the payment screen
        // checked below.
        Backend.settle();
        RecordedRequest request = Backend.request("/doBookOrder");
        assertEquals("G7311", Backend.field(request, "trainNo"));
        // price is the seat's ticketPrice from fromList, and pid is the passenger's papers number.
        assertEquals("73.0", Backend.field(request, "price"));
        assertEquals("张三", Backend.field(request, "guestList[0].passengerName"));
        assertEquals("330102199001011234", Backend.field(request, "guestList[0].pid"));
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(AutomobilePaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("TO1", pay.getStringExtra("orderId"));
    }

    /** The plan chosen on the insurance screen, not the one preselected from the list, goes with the order. */
    @Test
    public void chosenInsuranceIsBooked() {
        Backend.answer("/queryInsuerList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"insurInfo\":["
                + "{\"insurTypeUnique\":\"002002\",\"insurTypeName\":\"火车意外5元\",\"insurTypePrice\":\"5\"}]}}}");
        Backend.answer("/doBookOrder", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"orderId\":\"TO1\"}}}");
        EditTrainOrderActivity order = Robolectric.buildActivity(EditTrainOrderActivity.class, fromList()).setup().get();
        // Lets the insurance list reply be applied, so a plan from the list is preselected before
        // the test overrides it.
        Backend.settle();
        pickPassenger(order);
        order.findViewById(R.id.rl_travel_insurance).performClick();
        ShadowActivity.IntentForResult insurance = shadowOf(order).getNextStartedActivityForResult();
        // The reply uses result code 1000 and the keys insurTypeName, insurTypeUnique and
        // insruTypePrice. The order must then send 002003, the chosen plan, rather than 002002,
        // the listed one.
        shadowOf(order).receiveResult(insurance.intent, 1000, new Intent().putExtra("insurTypeName", "火车意外20元")
                .putExtra("insurTypeUnique", "002003").putExtra("insruTypePrice", "20"));
        ((EditText) order.findViewById(R.id.et_jstz)).setText("13800000000");
        order.findViewById(R.id.btn_submit_order).performClick();
        Backend.waitFor(() -> Backend.request("/doBookOrder") != null);
        assertEquals("002003", Backend.field(Backend.request("/doBookOrder"), "insureCode"));
    }

    /** Without a passenger nothing is booked. */
    @Test
    public void noPassengerNoBooking() {
        EditTrainOrderActivity order = Robolectric.buildActivity(EditTrainOrderActivity.class, fromList()).setup().get();
        ((EditText) order.findViewById(R.id.et_jstz)).setText("13800000000");
        order.findViewById(R.id.btn_submit_order).performClick();
        Backend.settle();
        assertNull(Backend.request("/doBookOrder"));
    }

    /** Seats marked for three passengers give way when one passenger is chosen instead; one seat goes with the order. */
    @Test
    public void seatPickerFollowsAShorterPassengerList() {
        Backend.answer("/doBookOrder", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"orderId\":\"TO1\"}}}");
        Intent intent = fromList();
        ((trainList) intent.getSerializableExtra("trainList")).getSeatList().get(0).setSeatType("4");
        EditTrainOrderActivity order = Robolectric.buildActivity(EditTrainOrderActivity.class, intent).setup().get();
        // Three passengers get seat a marked; then a list of one passenger replaces them and seat
        // c is marked. The order sends only "1C", so the earlier mark is dropped.
        pickPassengers(order, 3);
        order.findViewById(R.id.tv_selectseat_a).performClick();
        pickPassengers(order, 1);
        order.findViewById(R.id.tv_selectseat_c).performClick();
        ((EditText) order.findViewById(R.id.et_jstz)).setText("13800000000");

        order.findViewById(R.id.btn_submit_order).performClick();
        Backend.waitFor(() -> Backend.request("/doBookOrder") != null);
        assertEquals("1C", Backend.field(Backend.request("/doBookOrder"), "chooseSeats"));
    }

    /** The passenger screen answers 902 with {@code count} adult passengers. */
    private static void pickPassengers(EditTrainOrderActivity order, int count) {
        order.findViewById(R.id.tv_add_modify_passenger).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(order).getNextStartedActivityForResult();
        ArrayList<passengerList> chosen = new ArrayList<>();
        // Each passenger gets a distinct 18-character papers number by appending i to a
        // 17-character prefix.
        for (int i = 0; i < count; i++) {
            passengerList p = new passengerList();
            p.setPassengerName("乘客" + i);
            p.setGuestType("222001");
            p.setCheckType("1");
            CertificatesBean id = new CertificatesBean();
            id.setPapersType("1");
            id.setPapersNo("33010219900101123" + i);
            ArrayList<CertificatesBean> papers = new ArrayList<>();
            papers.add(id);
            p.setPapersList(papers);
            chosen.add(p);
        }
        shadowOf(order).receiveResult(picker.intent, 902, new Intent().putExtra("selectCommon", chosen));
        // Runs the queued main-thread work, so the passenger result is applied before the caller's
        // next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The passenger screen (not logged in to the rail account) answers 902 with the chosen passengers. */
    private static void pickPassenger(EditTrainOrderActivity order) {
        order.findViewById(R.id.tv_add_modify_passenger).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(order).getNextStartedActivityForResult();
        // Without a rail-account login, the add-passenger button opens
        // ECommonAddPassengersActivity.
        assertEquals(ECommonAddPassengersActivity.class.getName(), picker.intent.getComponent().getClassName());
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
        // checkNum repeats the papers number; the booked pid equals this value.
        p.setCheckNum("330102199001011234");
        ArrayList<passengerList> chosen = new ArrayList<>();
        chosen.add(p);
        shadowOf(order).receiveResult(picker.intent, 902, new Intent().putExtra("selectCommon", chosen));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The extras QueryTrainListActivity sends for an adult ticket. */
    private Intent fromList() {
        // One train with a single seat class holding 12 tickets at 73.0; the booked price and
        // trainNo come from these values.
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
        train.getSeatList().add(seat);
        Intent intent = new Intent(app, EditTrainOrderActivity.class);
        intent.putExtra("trainList", train);
        // fromDate is sent as a fixed string with the train.
        intent.putExtra("fromDate", "2030-01-15");
        return intent;
    }
}
