/*
 * Drives the free-ride passenger screens against the Backend stub: calling for a ride, paying an
 * unpaid order, inviting a nearby driver, following a published order through the trip, and rating
 * the driver. Many of these screens load on their own threads or poll, so tests wait on visible
 * results with Backend.waitFor instead of a single settle. Some tests also swap an answer while a
 * screen is open, to move the order to its next state. Two shared helpers stand in for the user.
 * pick answers the place picker with a SearchStationBean. dialogWith finds whichever shown dialog
 * holds a given button. Screens that keep running are driven through pause, stop and destroy at
 * the end of each test.
 */
package com.garvemex.app.common.freeride.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EOrderPaymentActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free ride: calling for a ride, the trip's screens and evaluating the driver. */
@RunWith(RobolectricTestRunner.class)
public class FreeRideTest {

    /**
     * The success code and empty message that every answer in this class embeds inside its result
     * object.
     */
    private static final String OK = "\"code\":\"000000\",\"msg\":\"\"";

    @Before
    public void setUp() {
        Backend.start();
        // Each test gets a running stub and a cached session id before any screen is built.
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    @Test
    public void callsForARideAndListsOrdersInProgress() {
        // isViolate H05002 lets the main screen go on to load pending orders; in
        // anUnpaidRideIsPaidBeforeTheNextCall, H05001 with an orderId brings up the payment prompt
        // instead.
        Backend.answer("/guest/queryGuestIsViolate.action", "{\"values\":{\"result\":{" + OK + ",\"isViolate\":\"H05002\"}}}");
        Backend.answer("/guest/queryWaitDisposeOrder.action", "{\"values\":{\"result\":{" + OK
                + ",\"orderList\":[{\"orderId\":\"F9\",\"state\":\"H02004\",\"departDate\":\"1893456000000\","
                + "\"startAddress\":\"东站\",\"arrAddress\":\"西湖\"}]}}}");
        // The fare answer gives two prices: noFightSet 30 and fightSet 20.
        Backend.answer("/guest/reckonFareMoney.action", "{\"values\":{\"result\":{" + OK + ",\"noFightSet\":\"30\",\"fightSet\":\"20\"}}}");
        Backend.answer("/guest/callForHitch.action", "{\"values\":{\"result\":{" + OK + ",\"orderId\":\"F10\"}}}");
        ActivityController<FreerideMainActivity> controller = Robolectric.buildActivity(FreerideMainActivity.class).setup();
        FreerideMainActivity main = controller.get();
        ListView pending = main.findViewById(R.id.lv_dcl);
        // The pending list fills asynchronously, so the test waits for its single order before
        // reading the row.
        Backend.waitFor(() -> pending.getAdapter().getCount() == 1);
        View row = pending.getAdapter().getView(0, null, pending);
        assertEquals("东站", ((TextView) row.findViewById(R.id.tv_start)).getText().toString());
        // Tapping an order in state H02004 opens the evaluation screen for that order's id.
        pending.performItemClick(row, 0, 0);
        Intent evaluate = shadowOf(main).getNextStartedActivity();
        assertEquals(WaitingEvaluationActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("F9", evaluate.getStringExtra("orderId"));

        // The start and end places are asked for with request codes 902 and 903, so each result
        // lands in the right field.
        pick(main, R.id.tv_start, 902, new SearchStationBean("p1", "东站", "东站路1号", 120.2, 30.3, "330104", "杭州"));
        pick(main, R.id.tv_end, 903, new SearchStationBean("p2", "西湖", "湖滨路9号", 120.1, 30.2, "330106", "杭州"));
        main.findViewById(R.id.tv_ccr).performClick();
        // Item 1 of the rider-count dialog is expected to become rideNum 2 in the call request.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        main.findViewById(R.id.tv_start_time).performClick();
        dialogWith(R.id.btnSubmit).findViewById(R.id.btnSubmit).performClick();
        TextView fare = main.findViewById(R.id.free_pz_price);
        // Once both places, the riders and the time are set, the fare is recalculated. The shown
        // 20 is the fightSet price, not the 30 noFightSet price.
        Backend.waitFor(() -> "20".equals(fare.getText().toString()));

        main.findViewById(R.id.bt_ok).performClick();
        // The confirmation dialog's tv_two button sends the call. The published-order screen opens
        // only after its answer brings back the new order id.
        dialogWith(R.id.tv_two).findViewById(R.id.tv_two).performClick();
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent published = shadowOf(main).getNextStartedActivity();
        assertEquals(FreeRideOrderPublishActivity.class.getName(), published.getComponent().getClassName());
        assertEquals("F10", published.getStringExtra("orderId"));
        RecordedRequest call = Backend.request("/callForHitch.action");
        assertEquals("东站", Backend.field(call, "startAddress"));
        assertEquals("西湖", Backend.field(call, "arrivalAddress"));
        // The test expects the start place's district code 330104 to be sent as 330100, its first
        // four digits followed by 00.
        assertEquals("330100", Backend.field(call, "startCityCode"));
        assertEquals("2", Backend.field(call, "rideNum"));
        // The 20 fare chosen above goes with isFightSet H05001 in the call.
        assertEquals("H05001", Backend.field(call, "isFightSet"));
        // The main screen is taken through its end of life so that nothing it started carries over
        // into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void anUnpaidRideIsPaidBeforeTheNextCall() {
        // An unpaid order is reported through isViolate H05001 together with that order's id.
        Backend.answer("/guest/queryGuestIsViolate.action", "{\"values\":{\"result\":{" + OK
                + ",\"isViolate\":\"H05001\",\"orderId\":\"F8\"}}}");
        ActivityController<FreerideMainActivity> controller = Robolectric.buildActivity(FreerideMainActivity.class).setup();
        FreerideMainActivity main = controller.get();
        // The violation answer arrives asynchronously, so the test waits for the dialog that holds
        // the confirm button.
        Backend.waitFor(() -> dialogWith(R.id.tv_confirm) != null);
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(EOrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("F8", pay.getStringExtra("orderId"));
        // The payment screen receives the unpaid order's id and the type 12.
        assertEquals("12", pay.getStringExtra("type"));
        controller.pause().stop().destroy();
    }

    @Test
    public void invitesADriverNearby() {
        // These properties are set for this test only and cleared in the finally block. The
        // request checked below shows that the adCode sent comes from the citycode property.
        System.setProperty("amap.location", "30.25,120.16");
        System.setProperty("amap.location.citycode", "0571");
        try {
            Backend.answer("/guest/queryNearDrivers.action", "{\"values\":{\"result\":{" + OK + ",\"staffList\":[{"
                    + "\"tripId\":\"T3\",\"nickname\":\"李师傅\",\"brandName\":\"大众\",\"score\":\"4.5\",\"orderNum\":\"12\","
                    + "\"departDate\":\"1893456000000\",\"block\":\"3\",\"startAddress\":\"东站\",\"arrAddress\":\"西湖\","
                    + "\"startLat\":\"30.29\",\"startLng\":\"120.21\",\"arriveLat\":\"30.25\",\"arriveLng\":\"120.15\","
                    + "\"mileage\":\"12.5\",\"busCode\":\"浙A8888\"}]}}}");
            Backend.answer("/guest/reckonFareMoney.action", "{\"values\":{\"result\":{" + OK + ",\"noFightSet\":\"30\",\"fightSet\":\"20\"}}}");
            Backend.answer("/guest/requestDriverAccept.action", "{\"values\":{\"result\":{" + OK + ",\"inviteId\":\"I5\"}}}");
            Backend.answer("/guest/queryInviteDetail.action", "{\"values\":{\"result\":{" + OK + ",\"state\":\"H14001\","
                    + "\"nickname\":\"李师傅\",\"score\":\"4.5\",\"departDate\":\"1893456000000\",\"failTime\":\"1893456000000\","
                    + "\"rideNum\":\"2\",\"isFs\":\"H05001\",\"startAddress\":\"东站\",\"arrAddress\":\"西湖\","
                    + "\"startLat\":\"30.29\",\"startLng\":\"120.21\",\"arriveLat\":\"30.25\",\"arriveLng\":\"120.15\"}}}");
            NearDriversActivity near = Robolectric.buildActivity(NearDriversActivity.class).setup().get();
            ListView drivers = near.findViewById(R.id.refresh_listview);
            // The nearby-driver list loads asynchronously; the test waits for its single driver.
            Backend.waitFor(() -> drivers.getAdapter().getCount() == 1);
            assertEquals("0571", Backend.field(Backend.request("/queryNearDrivers.action"), "adCode"));
            View row = drivers.getAdapter().getView(0, null, drivers);
            assertEquals("李师傅", ((TextView) row.findViewById(R.id.tv_sf_near_drivers)).getText().toString());
            // The row's order button starts the invitation screen directly, with no result
            // expected back.
            row.findViewById(R.id.tv_sf_jie_dan).performClick();
            Intent invite = shadowOf(near).getNextStartedActivity();

            ActivityController<InvitationOrderActivity> controller = Robolectric.buildActivity(InvitationOrderActivity.class, invite).setup();
            InvitationOrderActivity order = controller.get();
            Backend.settle();
            order.findViewById(R.id.btn_order_status).performClick();
            // Item 1 of the rider-count dialog is expected to send guestNum 2, as on the main
            // screen.
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
            Dialog confirm = dialogWith(R.id.bt_ok);
            TextView fare = confirm.findViewById(R.id.free_pz_price);
            // The confirm dialog computes its fare asynchronously. The test waits for the fightSet
            // price 20 before confirming.
            Backend.waitFor(() -> "20".equals(fare.getText().toString()));
            confirm.findViewById(R.id.bt_ok).performClick();
            // After the accept answer, the screen asks for the invitation's details using the
            // returned inviteId, so the test waits for that request before checking the screen.
            Backend.waitFor(() -> Backend.request("/queryInviteDetail.action") != null);
            Backend.settle();
            // With the invitation in state H14001, the order-status area is hidden.
            assertEquals(View.GONE, order.findViewById(R.id.ll_order_status).getVisibility());
            RecordedRequest accept = Backend.request("/requestDriverAccept.action");
            assertEquals("T3", Backend.field(accept, "tripId"));
            assertEquals("2", Backend.field(accept, "guestNum"));
            assertEquals("H05001", Backend.field(accept, "isFs"));
            assertEquals("I5", Backend.field(Backend.request("/queryInviteDetail.action"), "inviteId"));
            controller.pause().stop().destroy();
        } finally {
            // Cleared even when an assertion fails, so other tests never see the faked location.
            System.clearProperty("amap.location");
            System.clearProperty("amap.location.citycode");
        }
    }

    @Test
    public void evaluatesTheDriverAfterTheTrip() {
        Backend.answer("/guest/queryOrderDetail.action", "{\"values\":{\"result\":{" + OK + ",\"nickname\":\"李师傅\","
                + "\"businfoCode\":\"浙A8888\",\"orderNum\":\"12\",\"departDate\":\"1893456000000\",\"rideNum\":\"2\","
                + "\"startAddress\":\"东站\",\"arrAddress\":\"西湖\",\"isFightSeat\":\"H05002\",\"guestIsAssess\":\"H05002\","
                + "\"staffIsAssess\":\"H05002\"}}}");
        Backend.answer("/guest/queryAssessTag.action", "{\"values\":{\"result\":{" + OK
                + ",\"assessTagList\":[{\"assessTagId\":\"A1\",\"tagName\":\"准时\"}]}}}");
        Backend.answer("/guest/addAssessInfo.action", "{\"values\":{\"result\":{" + OK + "}}}");
        WaitingEvaluationActivity waiting = Robolectric.buildActivity(WaitingEvaluationActivity.class,
                new Intent().putExtra("orderId", "F9")).setup().get();
        TextView driver = waiting.findViewById(R.id.sf_tv_driver);
        // The driver's name appears once the order detail is in, which shows the screen has
        // loaded.
        Backend.waitFor(() -> driver.getText().length() > 0);
        assertEquals("李师傅", driver.getText().toString());
        TextView go = waiting.findViewById(R.id.sf_tv_evaluation);
        ((Spanned) go.getText()).getSpans(0, go.getText().length(), ClickableSpan.class)[0].onClick(go);
        Intent toEvaluate = shadowOf(waiting).getNextStartedActivity();
        assertEquals(EvaluationDriverActivity.class.getName(), toEvaluate.getComponent().getClassName());

        EvaluationDriverActivity evaluate = Robolectric.buildActivity(EvaluationDriverActivity.class, toEvaluate).setup().get();
        GridView tags = evaluate.findViewById(R.id.gv_evalution);
        Backend.waitFor(() -> tags.getAdapter().getCount() == 1);
        // Submitting with no tag selected must stop at a toast, and no rating is sent.
        evaluate.findViewById(R.id.bt_ok).performClick();
        assertTrue(ShadowToast.showedCustomToast(evaluate.getString(R.string.select_evalution_tag), R.id.tv_toast));
        assertNull(Backend.request("/addAssessInfo.action"));

        View tag = tags.getAdapter().getView(0, null, tags);
        tags.performItemClick(tag, 0, 0);
        ((TextView) evaluate.findViewById(R.id.sf_et_evalution_message)).setText("很好");
        evaluate.findViewById(R.id.bt_ok).performClick();
        // After a successful rating the screen returns to the waiting-evaluation screen, so its
        // start shows the request has been answered.
        Backend.waitFor(() -> shadowOf(evaluate).peekNextStartedActivity() != null);
        assertEquals(WaitingEvaluationActivity.class.getName(),
                shadowOf(evaluate).getNextStartedActivity().getComponent().getClassName());
        RecordedRequest assess = Backend.request("/addAssessInfo.action");
        assertEquals("F9", Backend.field(assess, "orderId"));
        // No stars were touched, so the default score 5 is sent. The selected tag's id goes out as
        // the first entry of assessList.
        assertEquals("5", Backend.field(assess, "score"));
        assertEquals("A1", Backend.field(assess, "assessList[0]"));
        assertEquals("很好", Backend.field(assess, "assessInfo"));
    }

    @Test
    public void aPublishedRideIsTakenAndEnds() {
        // The order's fields without a state value, so each answer below can end the same order
        // with a different state code.
        String order = "\"orderId\":\"F10\",\"nickname\":\"李师傅\",\"businfoCode\":\"浙A8888\",\"orderNum\":\"12\","
                + "\"score\":\"4.5\",\"departDate\":\"1893456000000\",\"rideNum\":\"2\",\"isFightSeat\":\"H05002\","
                + "\"noFsFareMoney\":\"30\",\"startAddress\":\"东站\",\"arrAddress\":\"西湖\",\"startLat\":\"30.29\","
                + "\"startLng\":\"120.21\",\"arriveLat\":\"30.25\",\"arriveLng\":\"120.15\",\"state\":";
        Backend.answer("/guest/queryOrderDetail.action", "{\"values\":{\"result\":{" + OK + "," + order + "\"H02001\"}}}");
        ActivityController<FreeRideOrderPublishActivity> published = Robolectric.buildActivity(FreeRideOrderPublishActivity.class,
                new Intent().putExtra("orderId", "F10")).setup();
        // The published screen starts in state H02001 and fills its stations once the detail is
        // loaded.
        Backend.waitFor(() -> published.get().findViewById(R.id.passenger_publish_station_start) != null);
        assertEquals("东站", ((TextView) published.get().findViewById(R.id.passenger_publish_station_start)).getText().toString());
        // The screen keeps re-reading the order. Swapping the answer to H02003 moves it on to the
        // trip-info screen without any tap.
        Backend.answer("/guest/queryOrderDetail.action", "{\"values\":{\"result\":{" + OK + "," + order + "\"H02003\"}}}");
        Backend.waitFor(() -> shadowOf(published.get()).peekNextStartedActivity() != null);
        Intent toTrip = shadowOf(published.get()).getNextStartedActivity();
        assertEquals(FreeRideDriverTripInfoActivity.class.getName(), toTrip.getComponent().getClassName());
        // The published screen is finished before the trip screen is built, so it stops asking for
        // the order.
        published.pause().stop().destroy();

        Backend.answer("/guest/doArriveEndDepot.action", "{\"values\":{\"result\":{" + OK + "}}}");
        ActivityController<FreeRideDriverTripInfoActivity> controller = Robolectric.buildActivity(FreeRideDriverTripInfoActivity.class, toTrip).setup();
        FreeRideDriverTripInfoActivity trip = controller.get();
        TextView button = trip.findViewById(R.id.btn_order_status);
        // The status button shows the confirm text only after the trip detail has loaded.
        Backend.waitFor(() -> trip.getString(R.string.bt_sfc_ok).equals(button.getText().toString()));
        assertEquals("李师傅", ((TextView) trip.findViewById(R.id.driver_name)).getText().toString());
        // Swapped before the tap, so the read that follows arrival at the end stop already sees
        // the final state H02004.
        Backend.answer("/guest/queryOrderDetail.action", "{\"values\":{\"result\":{" + OK + "," + order + "\"H02004\"}}}");
        button.performClick();
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        // Both the arrival request and the move to evaluation happen asynchronously, so the wait
        // covers both.
        Backend.waitFor(() -> shadowOf(trip).peekNextStartedActivity() != null && Backend.request("/doArriveEndDepot.action") != null);
        assertEquals(WaitingEvaluationActivity.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
        assertEquals("F10", Backend.field(Backend.request("/doArriveEndDepot.action"), "orderId"));
        controller.pause().stop().destroy();
    }

    @Test
    public void opensAnInvitationFromTheRecord() {
        Backend.answer("/guest/queryInviteList.action", "{\"values\":{\"result\":{" + OK + ",\"queryDate\":\"1893456000000\","
                + "\"inviteList\":[{\"inviteId\":\"I5\",\"state\":\"H14001\",\"nickname\":\"李师傅\",\"score\":\"4.5\","
                + "\"departDate\":\"1893456000000\",\"failTime\":\"1893456000000\",\"rideNum\":\"2\","
                + "\"startAddress\":\"东站\",\"arrAddress\":\"西湖\"}]}}}");
        FreerideInvitationRecordActivity record = Robolectric.buildActivity(FreerideInvitationRecordActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) record.findViewById(R.id.refresh_listview)).getRefreshableView();
        // PullToRefreshListView adds header views to its inner list, so the adapter's count is the
        // invitations plus those headers.
        Backend.waitFor(() -> list.getAdapter().getCount() == 1 + list.getHeaderViewsCount());
        // The first invitation sits right after the headers, so its adapter position and id equal
        // the header count.
        int at = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Intent invite = shadowOf(record).getNextStartedActivity();
        assertEquals(InvitationOrderActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("I5", invite.getStringExtra("inviteId"));
    }

    @Test
    public void anInvitedDriverWithNoScoreYetShowsFivePoints() {
        Backend.answer("/guest/queryInviteDetail.action", "{\"values\":{\"result\":{" + OK + ",\"state\":\"H14001\","
                + "\"nickname\":\"王师傅\",\"departDate\":\"1893456000000\",\"failTime\":\"1893456000000\","
                + "\"rideNum\":\"2\",\"isFs\":\"H05001\",\"startAddress\":\"东站\",\"arrAddress\":\"西湖\","
                + "\"startLat\":\"30.29\",\"startLng\":\"120.21\",\"arriveLat\":\"30.25\",\"arriveLng\":\"120.15\"}}}");
        // The invitation detail carries no score field, so the screen must fall back to a default.
        Intent invite = new Intent(RuntimeEnvironment.getApplication(), InvitationOrderActivity.class).putExtra("inviteId", "I6");
        ActivityController<InvitationOrderActivity> controller = Robolectric.buildActivity(InvitationOrderActivity.class, invite).setup();
        InvitationOrderActivity order = controller.get();
        Backend.settle();
        assertEquals("王师傅", ((TextView) order.findViewById(R.id.driver_name)).getText().toString());
        // A driver with no score yet is shown with 5.0 points.
        assertEquals("5.0分", ((TextView) order.findViewById(R.id.tv_driver_score)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** The place screen answers with the chosen place. */
    private static void pick(Activity a, int view, int request, SearchStationBean place) {
        // The click starts the picker for a result. The same intent is also recorded as a plainly
        // started activity, and that copy is dropped here so later checks of started activities
        // don't see the picker.
        a.findViewById(view).performClick();
        shadowOf(a).getNextStartedActivity();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // The request code tells which field the picker fills, so a wrong code would put the place
        // into the other field.
        assertEquals(request, asked.requestCode);
        // The result code is always 902, whichever field was picked, and the place is passed as
        // the item extra.
        shadowOf(a).receiveResult(asked.intent, 902, new Intent().putExtra("item", place));
    }

    /** The dialog on screen that holds the view {@code id}, or null. */
    static Dialog dialogWith(int id) {
        // Dialogs that have been dismissed stay in the shown list, so only one still showing
        // counts. The first match wins when several hold the same view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        // Callers wait on a null result until the dialog appears.
        return null;
    }
}
