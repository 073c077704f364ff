/*
 * Covers cancelling a taxi order and the fee screen for an order already cancelled. The trip
 * screen's menu opens the cancel screen, which requires a reason. It then sends the chosen reason,
 * its note and the fee from the fee reply, and finishes. Its result in turn ends the trip screen.
 * The cancelled-order detail shows the pay state, the order type and the cancel reason, and its
 * submit opens the fare screen for the same order.
 */
package com.garvemex.app.common.taxi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cancelling a taxi order from the trip's menu, and a cancelled order's fee to pay. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void cancelsFromTripWithReason() {
        // The trip reply carries the shared TripTest.DRIVER text and an orderState that makes the
        // trip screen show 行程开始.
        Backend.answer("/taxi/queryExecOrderInfo.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + TripTest.DRIVER + ",\"orderState\":\"233002\"}}}");
        // Two reasons, R1 and R2; the fee reply gives 5 with isWy 1.
        Backend.answer("/taxi/queryForCancelReasons.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"reasonList\":[{\"reasonCode\":\"R1\",\"reasonData\":\"行程有变\"},{\"reasonCode\":\"R2\",\"reasonData\":\"司机太远\"}]}}}");
        Backend.answer("/taxi/queryVoliFee.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"wyMoney\":\"5\",\"isWy\":\"1\"}}}");
        Backend.answer("/taxi/dCancelVoliOrder.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelStart.class).putExtra("orderId", "T100");
        // The controller is kept so the trip screen can be taken through pause, stop and destroy
        // at the end.
        ActivityController<TravelStart> controller = Robolectric.buildActivity(TravelStart.class, intent).setup();
        TravelStart trip = controller.get();
        Backend.waitFor(() -> "行程开始".contentEquals(((TextView) trip.findViewById(R.id.tv_xcks)).getText()));

        // The right-hand title item opens a popup menu, read as the latest popup window; its
        // tv_qxdd entry starts the cancel screen.
        trip.findViewById(R.id.mt_tab_text_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_qxdd).performClick();
        Intent cancel = shadowOf(trip).getNextStartedActivity();
        assertEquals(TaxiCancelOrderActivity.class.getName(), cancel.getComponent().getClassName());

        TaxiCancelOrderActivity reasons = Robolectric.buildActivity(TaxiCancelOrderActivity.class, cancel).setup().get();
        ListView list = (ListView) reasons.findViewById(R.id.lv_reason);
        // Waits until the list has drawn three children for the two reasons and the fee request
        // has gone out, then settles so the fee reply is handled before submitting.
        Backend.waitFor(() -> list.getChildCount() == 3 && Backend.request("/taxi/queryVoliFee.action") != null);
        Backend.settle();
        // With no reason picked, the submit is refused with a toast.
        reasons.findViewById(R.id.bt_submit).performClick();
        assertTrue(ShadowToast.showedCustomToast("请选择取消原因", R.id.tv_toast));
        // Position 1 is the reason later sent as R2; idling the looper lets the list redraw after
        // the click before the note field is filled.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) list.getChildAt(1).findViewById(R.id.et_writereason)).setText("太慢");
        reasons.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(reasons::isFinishing);
        // The cancel request carries the reason code, the note under bcReson and the fee of 5 from
        // the fee reply as voliMoney.
        RecordedRequest sent = Backend.request("/taxi/dCancelVoliOrder.action");
        assertEquals("R2", Backend.field(sent, "reasonCode"));
        assertEquals("太慢", Backend.field(sent, "bcReson"));
        assertEquals("5", Backend.field(sent, "voliMoney"));

        // Handing back the cancel screen's result, with no data, makes the trip screen finish.
        shadowOf(trip).receiveResult(cancel, shadowOf(reasons).getResultCode(), null);
        assertTrue(trip.isFinishing());
        // Takes the trip screen through the rest of its lifecycle within the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void cancelledOrderShowsFeeToPay() {
        // State 233009 with a fee of 5 and orderType 0; the detail shows these as 待支付 and 实时订单.
        Backend.answer("/taxi/queryOrderDetail.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"orderDetail\":{\"startPlace\":\"火车站\",\"arrivePlace\":\"机场\",\"violateFee\":\"5\",\"orderType\":\"0\","
                + "\"state\":\"233009\",\"violateMemType\":\"1\",\"cancelDutyDesc\":\"超时取消\"}}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiCancelOrderDetailActivity.class).putExtra("orderId", "T100");
        TaxiCancelOrderDetailActivity detail = Robolectric.buildActivity(TaxiCancelOrderDetailActivity.class, intent).setup().get();
        TextView payState = (TextView) detail.findViewById(R.id.tv_paystate);
        // The pay state text stays empty until the detail reply is handled.
        Backend.waitFor(() -> payState.getText().length() > 0);
        assertEquals("待支付", payState.getText().toString());
        assertEquals("实时订单", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());

        // The reason icon opens a dialog that shows cancelDutyDesc.
        detail.findViewById(R.id.iv_reason).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("超时取消", ((TextView) reason.findViewById(R.id.tv_content)).getText().toString());
        // Submit opens the fare screen with the orderId the detail screen was opened with.
        detail.findViewById(R.id.bt_submit).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaxiPayFareActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T100", pay.getStringExtra("orderId"));
    }
}
