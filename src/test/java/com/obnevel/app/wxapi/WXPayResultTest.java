/*
 * WXPayEntryActivity and PaySuccessActivity read static fields that pay screens fill in before
 * payment; since statics outlive a test, setUp sets them again every time. A test opens
 * WXPayEntryActivity with an intent shaped like WeChat's payment response, settles, checks the
 * result dialog and presses its negative button, then checks whether PaySuccessActivity was
 * started and whether the entry screen is finishing. On success, PaySuccessActivity is built from
 * the started intent and must show the order that /orderDetail.action returns.
 */
package com.obnevel.app.wxapi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's payment answer reaching WXPayEntryActivity, and a paid car-rental order going on to PaySuccessActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXPayResultTest {

    @Before
    public void setUp() {
        Backend.start();
        // as a pay screen does before handing the order to WeChat
        WXPayEntryActivity.type = "2";
        WXPayEntryActivity.payMoney = "20.00";
        // PaySuccessActivity sends this id as the orderId field of /orderDetail.action, which the
        // first test checks.
        PaySuccessActivity.orderId = "o-1";
    }

    /** WeChat's answer as it opens WXPayEntryActivity: a payment (type 5) with the given error code. */
    private static Intent answer(int errCode) {
        // Command type 5 is a payment response; error code 0 is success and -2 is the user
        // cancelling.
        return new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode);
    }

    private static void confirmResultDialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // The negative button is the one that moves on, either starting PaySuccessActivity or just
        // finishing; settle then runs what the click posted.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.settle();
    }

    @Test
    public void paidOrderShowsTheTicketOnPaySuccess() {
        // The order number, ticket number and the two stations are the fields the screen is later
        // checked for.
        Backend.answer("/orderDetail.action", "{\"values\":{\"result\":{\"order\":{\"orderId\":\"o-1\",\"orderNo\":\"N2026\","
                + "\"orderState\":\"001003\",\"classCode\":\"K101\",\"startStation\":\"Futian\",\"arriveStation\":\"Luohu\","
                + "\"departTime\":\"2026-12-15 08:00\",\"orderMoney\":\"20.00\",\"takeTicketNo\":\"T77\",\"takfPw\":\"9911\"}}}}");
        ActivityController<WXPayEntryActivity> result = Robolectric.buildActivity(WXPayEntryActivity.class, answer(0)).setup();
        Backend.settle();
        // The result text is already set once the activity is set up and the looper has settled.
        assertEquals("支付成功！", ((TextView) result.get().findViewById(R.id.resultText)).getText().toString());

        confirmResultDialog("支付成功！");
        // The intent WXPayEntryActivity started is passed on to the next build, so
        // PaySuccessActivity gets whatever extras it set.
        Intent next = shadowOf(result.get()).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(result.get().isFinishing());

        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        // The order detail arrives on another thread, so this waits until the order number has
        // been filled in.
        Backend.waitFor(() -> "N2026".equals(((TextView) success.findViewById(R.id.tvOrderNO)).getText().toString()));
        assertEquals("o-1", Backend.field(Backend.request("/orderDetail.action"), "orderId"));
        assertEquals("T77", ((TextView) success.findViewById(R.id.textView1)).getText().toString());
        // The start and arrival stations are joined as "start - arrival".
        assertEquals("Futian - Luohu", ((TextView) success.findViewById(R.id.textView6)).getText().toString());
    }

    @Test
    public void cancelledPaymentClosesWithoutPaySuccess() {
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer(-2)).setup().get();
        Backend.settle();
        confirmResultDialog("支付请求失败，请重试！");
        // Null means no activity was started after the cancelled payment.
        assertNull(shadowOf(result).getNextStartedActivity());
        assertTrue(result.isFinishing());
    }

    @Test
    public void cancelledTrainPaymentClosesWithoutPointScale() {
        WXPayEntryActivity.type = "5"; // a train ticket, as EOrderPaymentActivity sets it; the point-scale query is unanswered
        // The point-scale request has no answer and so gets 404; settle lets it finish before the
        // dialog is read.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer(-2)).setup().get();
        Backend.settle();
        confirmResultDialog("支付请求失败，请重试！");
        assertTrue(result.isFinishing());
    }
}
