/*
 * Fills the add-passenger form with a name, a phone and an ID card number, taps add, and checks
 * both the saved request and how the screen closes. setUp registers the success reply before the
 * activity exists, since the request only follows the click.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.widget.EditText;

import com.garvemex.app.common.SaveData;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A flight passenger added with an ID card: the birthday comes from the number, and the screen answers 902. */
@RunWith(RobolectricTestRunner.class)
public class AddFlightPassagerActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
        Backend.answer("/tPubCommonPassenger/addPassengeList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\"}}}");
    }

    @Test
    public void adultWithIdCardIsSaved() {
        AddFlightPassagerActivity add = Robolectric.buildActivity(AddFlightPassagerActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_phone_number)).setText("13800000000");
        ((EditText) add.findViewById(R.id.et_card_number)).setText("110101199001151234");
        add.findViewById(R.id.btn_add).performClick();
        // The screen finishes only after the save reply is handled, so isFinishing is used as the
        // sign that the request went out.
        Backend.waitFor(add::isFinishing);

        RecordedRequest sent = Backend.request("/tPubCommonPassenger/addPassengeList");
        assertEquals("张三", Backend.field(sent, "passengerName"));
        assertEquals("222001", Backend.field(sent, "guestType"));
        // brithday is spelled as the request field is. Its value is the eight digits that follow
        // the six-digit prefix of pid, split with dashes.
        assertEquals("1990-01-15", Backend.field(sent, "brithday"));
        assertEquals("110101199001151234", Backend.field(sent, "pid"));
        assertTrue(add.isFinishing());
        // This is the result code the order screen's passenger picker is handed in
        // EditAirOrderActivityTest.
        assertEquals(902, shadowOf(add).getResultCode());
    }
}
