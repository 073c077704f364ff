/*
 * Drives two refund screens under Robolectric against canned backend replies. Each test registers
 * its replies with Backend.answer before building the activity, so the requests that building
 * starts can be answered. It then clicks through the views, waits with Backend.waitFor for the
 * asynchronous work to land, and reads back what was sent with Backend.request and Backend.field.
 * setUp starts the backend and caches a session id before every test, so each activity opens as a
 * logged-in user.
 */
package com.garvemex.app.common.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.hcp_guestList;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refunds: a bus order's passengers returned after the fee is shown, and a train passenger's refund to the balance. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    /**
     * A success reply prefix with code 000000 and an empty msg, deliberately left unclosed: each
     * use appends its own fields and then the three closing braces, as in OK + "}}}" for a reply
     * with nothing more.
     */
    private static final String OK = "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    @Test
    public void busTicketIsReturnedForTheCheckedPassenger() {
        Backend.answer("/queryPassengeListById.action", OK + ",\"passengerList\":[{\"passengerName\":\"张三\","
                + "\"pid\":\"440301199001011234\",\"orderGuestUniquer\":\"g-1\"}]}}}");
        // The msg of this reply is what the confirmation dialog shows, checked below as its
        // message.
        Backend.answer("/queryReturnOrderScale.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"手续费2元\"}}}");
        Backend.answer("/returnOrder.action", OK + "}}}");
        EBackTicketActivity back = Robolectric.buildActivity(EBackTicketActivity.class,
                new Intent(app, EBackTicketActivity.class).putExtra("orderId", "o-9").putExtra("ebcType", "1")
                        .putExtra("isUpdownBus", "0")).setup().get();
        ListView list = (ListView) back.findViewById(R.id.lvCustomerInfo);
        Backend.waitFor(() -> list.getAdapter() != null);
        // The row is built straight from the adapter instead of waiting for the list to lay out;
        // its tv_name view is a CheckBox whose label is the passenger name.
        CheckBox passenger = (CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name);
        assertEquals("张三", passenger.getText().toString());
        // Checking this passenger is what puts the guest's orderGuestUniquer, g-1, into
        // passengerList[0] of the return request.
        passenger.setChecked(true);
        back.findViewById(R.id.tv_ok).performClick();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("手续费2元", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is read only after the activity finishes, so the return call has been made
        // by then.
        Backend.waitFor(back::isFinishing);
        RecordedRequest sent = Backend.request("/returnOrder.action");
        assertEquals("o-9", Backend.field(sent, "orderId"));
        assertEquals("g-1", Backend.field(sent, "passengerList[0]"));
        assertEquals(903, shadowOf(back).getResultCode());
    }

    @Test
    public void trainRefundToTheBalanceShowsTheAmountAndReportsTheApplication() {
        Backend.answer("/retrunTicketForTrainTicket", OK + ",\"phone\":\"13800000009\"}}}");
        hcp_guestList guest = new hcp_guestList();
        guest.setGuestName("张三");
        guest.setGuestPid("440301199001011234");
        guest.setGuestID("p-3");
        guest.setTicketPrice("100.5");
        guest.setReturnCost("10.5");
        ApplyRefundActivity refund = Robolectric.buildActivity(ApplyRefundActivity.class,
                new Intent(app, ApplyRefundActivity.class).putExtra("mHcp_guestList", guest).putExtra("orderId", "t-1")
                        .putExtra("silverCount", "20").putExtra("position", "1")).setup().get();
        // The expected 90.0 is the ticket price 100.5 less the return cost 10.5, with insurance
        // shown as 0.
        assertEquals("退还金额: ¥90.0（保险金额¥0）",
                ((TextView) refund.findViewById(R.id.tv_tf_price)).getText().toString());

        refund.findViewById(R.id.bt_ok).performClick();
        Dialog way = ShadowDialog.getLatestDialog();
        // Picking this option in the dialog sends returnType 0, with the guest's id p-3 as
        // passengerId.
        way.findViewById(R.id.tv_yve).performClick();
        Backend.waitFor(refund::isFinishing);
        RecordedRequest sent = Backend.request("/retrunTicketForTrainTicket");
        assertEquals("p-3", Backend.field(sent, "passengerId"));
        assertEquals("0", Backend.field(sent, "returnType"));
        Intent done = shadowOf(refund).getNextStartedActivity();
        assertEquals(SuccessfulApplicationActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("13800000009", done.getStringExtra("phone"));

        // The order id t-1 given to ApplyRefundActivity must travel on to the success screen,
        // because pressing back there opens the ticket details with that same id and finishes the
        // success screen.
        SuccessfulApplicationActivity success = Robolectric.buildActivity(SuccessfulApplicationActivity.class, done).setup().get();
        success.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent details = shadowOf(success).getNextStartedActivity();
        assertEquals(TrainTicketDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("t-1", details.getStringExtra("orderId"));
        assertTrue(success.isFinishing());
    }
}
