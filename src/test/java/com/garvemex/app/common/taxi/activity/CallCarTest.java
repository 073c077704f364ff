/*
 * Exercises the taxi call screen and the screens it opens, under Robolectric with a scripted
 * backend. Start and end places are chosen through pick, which clicks an address row and hands
 * back a result as the place screen would. Each option screen (another passenger, dispatch fee,
 * message) is built from the intent the call screen started, then driven. Its result is fed back
 * with receiveResult, and the call screen's text is checked. The main test follows an order from
 * the confirm dialog, through the call request and the waiting screen, to the trip screen once the
 * backend reports the order taken. Other tests cover a missing start and an unpaid order blocking
 * a new call.
 */
package com.garvemex.app.common.taxi.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calling a taxi: from and to picked, the order sent, then the wait for a driver's answer; the order's options. */
@RunWith(RobolectricTestRunner.class)
public class CallCarTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Every test begins with a cached session id, so the call screen's requests can carry it.
        SaveData.cacheJsessionId(app, "sid1");
    }

    @Test
    public void callsCarAndWaitsForDriver() {
        // The answered order id must be carried on to the waiting screen.
        Backend.answer("/taxi/callForTaxi.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"orderId\":\"T100\",\"pushTime\":\"60\"}}}");
        IWantCarActivity car = Robolectric.buildActivity(IWantCarActivity.class).setup().get();
        pick(car, R.id.tv_start_address, new SearchStationBean("p1", "火车站", "北站路1号", 113.6, 34.7, "410100", "郑州"));
        pick(car, R.id.tv_end_address, new SearchStationBean("p2", "机场", "机场路9号", 113.8, 34.5, "410100", "郑州"));
        // Idling the main looper runs any work the two results posted before the address text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("火车站", ((TextView) car.findViewById(R.id.tv_start_address)).getText().toString());
        // The call button first shows a confirm dialog that repeats the destination in tv_dialog5.
        // Clicking tv_dialog9 confirms it.
        car.findViewById(R.id.bt_fjczc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("机场", ((TextView) dialog.findViewById(R.id.tv_dialog5)).getText().toString());
        dialog.findViewById(R.id.tv_dialog9).performClick();

        // The call request completes asynchronously. peek waits without taking the intent, so the
        // following get still returns it.
        Backend.waitFor(() -> shadowOf(car).peekNextStartedActivity() != null);
        Intent waiting = shadowOf(car).getNextStartedActivity();
        assertEquals(WaitingReplyActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("T100", waiting.getStringExtra("orderId"));
        RecordedRequest call = Backend.request("/taxi/callForTaxi.action");
        // RecordedRequest has a handshake only for TLS connections, so a non-null handshake shows
        // the call went over HTTPS.
        assertNotNull(call.getHandshake());
        // The order type is sent as a fixed code, while the start and arrival names come from the
        // two picked places.
        assertEquals("234002", Backend.field(call, "order.orderType"));
        assertEquals("火车站", Backend.field(call, "order.startName"));
        assertEquals("机场", Backend.field(call, "order.arrName"));

        // a driver answers and takes the order: the trip screen follows
        Backend.answer("/taxi/queryForNumData.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"noticeNum\":5,\"askNum\":1,\"orderState\":\"233002\"}}}");
        // The waiting screen is built from the exact intent the call screen started, so it carries
        // orderId T100.
        WaitingReplyActivity wait = Robolectric.buildActivity(WaitingReplyActivity.class, waiting).setup().get();
        // The waiting screen queries the count endpoint. The answered orderState makes it open the
        // trip screen with the same order id.
        Backend.waitFor(() -> shadowOf(wait).peekNextStartedActivity() != null);
        Intent trip = shadowOf(wait).getNextStartedActivity();
        assertEquals(TravelStart.class.getName(), trip.getComponent().getClassName());
        assertEquals("T100", trip.getStringExtra("orderId"));
    }

    @Test
    public void callWithoutAStartAsksForOne() {
        IWantCarActivity car = Robolectric.buildActivity(IWantCarActivity.class).setup().get();
        pick(car, R.id.tv_end_address, new SearchStationBean("p2", "机场", "机场路9号", 113.8, 34.5, "410100", "郑州"));
        car.findViewById(R.id.bt_fjczc).performClick();
        // With no start picked, confirming shows a toast asking for one. Because no request is
        // recorded, Backend.request returns null below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog9).performClick();
        assertTrue(ShadowToast.showedCustomToast("请选择出发地点", R.id.tv_toast));
        assertEquals(null, Backend.request("/taxi/callForTaxi.action"));
    }

    @Test
    public void unpaidOrderBlocksNewCall() {
        Backend.answer("/taxi/queryOrderWithoutPay.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"violateFee\":\"0\",\"orderId\":\"T9\"}}}");
        IWantCarActivity car = Robolectric.buildActivity(IWantCarActivity.class).setup().get();
        TextView unpaid = (TextView) car.findViewById(R.id.tv_ts);
        // The unpaid order check runs when the screen opens. The notice row becomes visible once
        // the answer names an order.
        Backend.waitFor(() -> unpaid.getVisibility() == View.VISIBLE);
        assertEquals("您有一个订单暂未支付，成功支付才能继续叫车", unpaid.getText().toString());
        // While an order is unpaid, the call button only repeats the notice as a toast and starts
        // no screen.
        car.findViewById(R.id.bt_fjczc).performClick();
        assertTrue(ShadowToast.showedCustomToast("您有一个订单暂未支付，成功支付才能继续叫车", R.id.tv_toast));
        assertEquals(null, shadowOf(car).getNextStartedActivity());
        // Tapping the notice opens payment for the unpaid order's id taken from the answer.
        unpaid.performClick();
        Intent pay = shadowOf(car).getNextStartedActivity();
        assertEquals(TaxiPayFareActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T9", pay.getStringExtra("orderId"));
    }

    @Test
    public void callsForSomeoneElse() {
        IWantCarActivity car = Robolectric.buildActivity(IWantCarActivity.class).setup().get();
        car.findViewById(R.id.tv_wtrjc).performClick();
        Intent people = shadowOf(car).getNextStartedActivity();
        TaxiChangePeopleActivity change = Robolectric.buildActivity(TaxiChangePeopleActivity.class, people).setup().get();
        // Submitting with empty fields is refused with a toast asking for the passenger's phone
        // number.
        change.findViewById(R.id.mt_tab_text_right).performClick();
        assertTrue(ShadowToast.showedCustomToast("请输入乘车人手机号码", R.id.tv_toast));
        ((EditText) change.findViewById(R.id.et_name)).setText("李四");
        ((EditText) change.findViewById(R.id.et_phone)).setText("13800138000");
        // With a name and a phone filled in, the screen finishes with a result.
        change.findViewById(R.id.mt_tab_text_right).performClick();
        assertTrue(change.isFinishing());
        // The two activities are built separately, so the finished screen's result code and data
        // are handed to the call screen by hand.
        shadowOf(car).receiveResult(people, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // The call screen shows the passenger as name(phone), and its toggle now offers to call
        // for oneself.
        assertEquals("李四(13800138000)", ((TextView) car.findViewById(R.id.tv_lxir)).getText().toString());
        assertEquals("为自己叫车", ((TextView) car.findViewById(R.id.tv_wtrjc)).getText().toString());
    }

    @Test
    public void addsDispatchFee() {
        // With this cost list, the fee screen is expected to start at 5元 and refuse to go above
        // 20元.
        Backend.answer("/taxi/searchDispatchFee.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"costList\":[{\"E085\":\"20\"},{\"E086\":\"5\"},{\"E087\":\"5\"}]}}}");
        IWantCarActivity car = Robolectric.buildActivity(IWantCarActivity.class).setup().get();
        car.findViewById(R.id.tv_tdf).performClick();
        Intent fee = shadowOf(car).getNextStartedActivity();
        TaxiDispatchMoneyActivity dispatch = Robolectric.buildActivity(TaxiDispatchMoneyActivity.class, fee).setup().get();
        TextView money = (TextView) dispatch.findViewById(R.id.tv_money);
        Backend.waitFor(() -> "5元".equals(money.getText().toString()));
        // Four presses on the plus button push past the cap. The limit toast must appear, and the
        // fee stays at 20, as the row checked below shows.
        for (int i = 0; i < 4; i++) {
            dispatch.findViewById(R.id.im_jia).performClick();
        }
        assertTrue(ShadowToast.showedCustomToast("调度费不能大于20元", R.id.tv_toast));
        dispatch.findViewById(R.id.bt_submit).performClick();
        shadowOf(car).receiveResult(fee, shadowOf(dispatch).getResultCode(), shadowOf(dispatch).getResultIntent());
        // The chosen fee comes back on the fee row, formatted as ￥20.
        assertEquals("￥20", ((TextView) car.findViewById(R.id.tv_tdf)).getText().toString());
    }

    @Test
    public void leavesMessageForDriver() {
        Backend.answer("/taxi/searchTakingAMessage.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"messageList\":[\"带伞\",\"行李多\"]}}}");
        IWantCarActivity car = Robolectric.buildActivity(IWantCarActivity.class).setup().get();
        car.findViewById(R.id.tv_shhua).performClick();
        Intent talk = shadowOf(car).getNextStartedActivity();
        TaxiSpeakActivity speak = Robolectric.buildActivity(TaxiSpeakActivity.class, talk).setup().get();
        GridView labels = (GridView) speak.findViewById(R.id.gv_labels);
        // Each answered message becomes one label in the grid, so two messages give two labels.
        Backend.waitFor(() -> labels.getAdapter().getCount() == 2);
        // Picking the second label copies its text into the content field.
        labels.performItemClick(labels.getAdapter().getView(1, null, labels), 1, 1);
        assertEquals("行李多", ((TextView) speak.findViewById(R.id.tv_content)).getText().toString());
        speak.findViewById(R.id.bt_submit).performClick();
        shadowOf(car).receiveResult(talk, shadowOf(speak).getResultCode(), shadowOf(speak).getResultIntent());
        assertEquals("行李多", ((TextView) car.findViewById(R.id.tv_shhua)).getText().toString());
    }

    /** The place screen answers the address row with the chosen place. */
    private static void pick(IWantCarActivity car, int row, SearchStationBean place) {
        // Clicking the row must start the place search. The test then returns result code 902 with
        // the place under the item extra, and the call screen shows that place's name on the row.
        car.findViewById(row).performClick();
        Intent select = shadowOf(car).getNextStartedActivity();
        assertNotNull(select);
        shadowOf(car).receiveResult(select, 902, new Intent().putExtra("item", place));
    }
}
