/*
 * Drives the international order form under Robolectric against canned backend replies. A helper
 * opens the form with the one-leg intent the cabin list would send, then hands one adult back
 * through the passenger picker's result. The tests then do three things: submit the order and
 * check both the placed request and the pay screen; check how choosing a delivery mode changes the
 * shown total; and check the total when the price call fails. Each test needs setUp to have
 * started the backend and cached a session id before the form is built, because the form reaches
 * the backend during setup and again after passengers are returned.
 */
package com.garvemex.app.common.air.ticket.international;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.bean.InternationalCabinDataBean;
import com.garvemex.app.common.air.ticket.bean.InternationalFlightListDetailBean;
import com.garvemex.app.common.air.ticket.bean.InternationalSelectCabinDataBean;
import com.garvemex.app.common.bean.CertificatesBean;
import com.garvemex.app.common.bean.passengerList;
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
import static org.robolectric.Shadows.shadowOf;

/** International order: the fare chosen in the cabin list, one adult passenger; the order goes to pay. */
@RunWith(RobolectricTestRunner.class)
public class EditInternationalAirOrderActivityTest {

    /**
     * These are the replies every test starts with: the price check returns a 2300 total, the
     * address-and-mode query returns a code with no send list, insurance returns an empty list,
     * and placing the order returns batch BA1. A test may replace one of them before it builds the
     * form, as the later tests do.
     */
    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
        Backend.answer("/airTicketOrder/v1/editOrder", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"price\":\"2300\",\"ticketPrice\":\"2000\",\"tax\":\"300\",\"taxPrice\":\"300\","
                + "\"childPrice\":\"0\",\"childTicketPrice\":\"0\",\"childTax\":\"0\"}}}");
        Backend.answer("/airTicketQuery/v1/querySendAddressAndMode", "{\"values\":{\"result\":{\"code\":\"000018\",\"msg\":\"none\"}}}");
        Backend.answer("/tCmptInsureType/queryInsuerList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"insurInfo\":[]}}}");
        Backend.answer("/airTicketOrder/v2/placeAnOrder",
                "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"batchNo\":\"BA1\"}}}");
    }

    @Test
    public void orderForOneAdultGoesToPay() {
        // A paper whose number the placed order is expected to carry as the guest's card number.
        CertificatesBean passport = new CertificatesBean();
        passport.setPapersType("2");
        passport.setPapersNo("E12345678");
        ArrayList<CertificatesBean> papers = new ArrayList<>();
        papers.add(passport);
        EditInternationalAirOrderActivity order = orderWithOneAdult(papers);
        // Drops the launches made while the form was built, such as the passenger picker, so the
        // wait below ends only on the launch the submit causes.
        shadowOf(order).clearNextStartedActivities();

        ((CheckBox) order.findViewById(R.id.cb_sure_protocol)).setChecked(true);
        ((EditText) order.findViewById(R.id.et_email)).setText("zhang@example.com");
        ((EditText) order.findViewById(R.id.et_jstz)).setText("13800000000");
        // Submit needs the protocol box ticked and both text fields filled. The click goes through
        // the backend, so the test waits for a started activity instead of checking at once.
        order.findViewById(R.id.tv_submit_order).performClick();
        Backend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);

        // The placed order carries the cabin's fare id, the picked passenger's unique id as
        // guestId, and the paper's number as cardNo.
        RecordedRequest sent = Backend.request("/airTicketOrder/v2/placeAnOrder");
        assertEquals("FA1", Backend.field(sent, "fareList[0].fareId"));
        assertEquals("P1", Backend.field(sent, "guestList[0].guestId"));
        assertEquals("E12345678", Backend.field(sent, "guestList[0].cardNo"));
        assertEquals("zhang@example.com", Backend.field(sent, "email"));
        // The pay screen gets its batch number from the placeAnOrder reply.
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(InternationalFlightPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("BA1", pay.getStringExtra("batchNo"));
    }

    /**
     * Builds the form with one leg and an empty list of selected cabins, and lets pending backend
     * calls settle. It then opens the passenger picker and answers it with one adult holding the
     * given papers. It returns only after that answer is delivered, so callers see the form with
     * the passenger already in.
     */
    private static EditInternationalAirOrderActivity orderWithOneAdult(ArrayList<CertificatesBean> papers) {
        InternationalCabinDataBean.InternationalCabinDataBeanDetail cabin = new InternationalCabinDataBean.InternationalCabinDataBeanDetail();
        cabin.setFareId("FA1");
        cabin.setPrice("2300");
        InternationalFlightListDetailBean leg = new InternationalFlightListDetailBean();
        leg.setFlightNo("NH920");
        leg.setStartAirPort("首都机场");
        leg.setArrAirPort("成田机场");
        leg.setStartDate("1797696000000");
        leg.setStartTime("09:00");
        leg.setOrderType("0");
        leg.setCabin(cabin);
        ArrayList<InternationalFlightListDetailBean> legs = new ArrayList<>();
        legs.add(leg);
        // the intent InternationalReserveListAdapter builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditInternationalAirOrderActivity.class);
        // The leg list and the empty cabin list travel as extras, and adultAndChild 1-0 matches
        // the single adult picked below.
        intent.putExtra("multilList", legs);
        intent.putExtra("selectCabinDataBeans", new ArrayList<InternationalSelectCabinDataBean>());
        intent.putExtra("isChildCarry", "037002");
        intent.putExtra("taxPrice", "2300");
        intent.putExtra("lineType", "singleLineInternational");
        intent.putExtra("airSpace", "A06001");
        intent.putExtra("adultAndChild", "1-0");
        EditInternationalAirOrderActivity order = Robolectric.buildActivity(EditInternationalAirOrderActivity.class, intent).setup().get();
        // Lets setup-time backend calls finish before the passenger button is used.
        Backend.settle();

        order.findViewById(R.id.tv_add_modify_passenger).performClick();
        // The picker is started for a result, and its intent is what receiveResult has to answer.
        ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
        passengerList guest = new passengerList();
        guest.setPassengerUniquer("P1");
        guest.setPassengerName("ZHANG,SAN");
        guest.setGuestType("222001");
        guest.setCheckType("2");
        guest.setCheckNum("E12345678");
        guest.setPapersList(papers);
        guest.setMemberType("C01001");
        guest.setMemberDiscount("1");
        ArrayList<passengerList> picked = new ArrayList<>();
        picked.add(guest);
        // The picker hands passengers back as result code 902 with a selectCommon list.
        shadowOf(order).receiveResult(asked.intent, 902, new Intent().putParcelableArrayListExtra("selectCommon", picked));
        return order;
    }

    @Test
    public void otherDeliveryModeChangesTheTotal() {
        // Replaces the shared reply with two send modes priced 10 and 20. This happens before the
        // form is built, so its setup sees them.
        Backend.answer("/airTicketQuery/v1/querySendAddressAndMode", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"postAddressId\":\"PA1\",\"sendList\":[{\"sendId\":\"S1\",\"sendName\":\"平邮\",\"price\":\"10\"},"
                + "{\"sendId\":\"S2\",\"sendName\":\"快递\",\"price\":\"20\"}]}}}");
        EditInternationalAirOrderActivity order = orderWithOneAdult(new ArrayList<CertificatesBean>());
        ((CheckBox) order.findViewById(R.id.iv_invoice_isneed)).setChecked(true);
        assertEquals("¥2310", ((TextView) order.findViewById(R.id.total_price)).getText().toString());

        ListView modes = order.findViewById(R.id.lv_expressage);
        // Choosing the second row puts its 20 in place of the 10, giving 2300 + 20 = ¥2320. So the
        // modes replace each other rather than add up.
        modes.performItemClick(null, 1, 1);

        assertEquals("¥2320", ((TextView) order.findViewById(R.id.total_price)).getText().toString());
    }

    @Test
    public void passengerAddedWithoutPriceListKeepsTheScreen() {
        // A price-check reply with another code and no prices in it.
        Backend.answer("/airTicketOrder/v1/editOrder", "{\"values\":{\"result\":{\"code\":\"000009\",\"msg\":\"fare expired\"}}}");
        EditInternationalAirOrderActivity order = orderWithOneAdult(new ArrayList<CertificatesBean>());

        // With no prices, the total shows a placeholder of dashes instead of a number.
        assertEquals("¥----", ((TextView) order.findViewById(R.id.total_price)).getText().toString());
    }
}
