/*
 * Exercises the carpooling screens under Robolectric against the Backend test server. The tests
 * cover joining a carpool from its detail through passenger choice to the deposit order, paying
 * that deposit, starting a new commute carpool, and the order and list screens. Each test
 * registers canned JSON answers, drives views by clicking, passes results back through the shadow
 * activity, and then checks the recorded request fields and the intents started. Calls return
 * asynchronously, so steps are ordered around Backend.waitFor and Backend.settle.
 */
package com.garvemex.app.common.carpooling.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EAddPassengersActivity;
import com.garvemex.app.common.activity.MyCustomMadeActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.common.bean.passengerList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Carpooling: joining a carpool with passengers, its deposit and the orders made. */
@RunWith(RobolectricTestRunner.class)
public class CarpoolingTest {

    /**
     * Shared success result fragment that the answers splice into their JSON.
     */
    private static final String OK = "\"code\":\"000000\",\"msg\":\"\"";
    /**
     * A carpool detail with a deposit of 10 per person; its counts make three more people needed.
     */
    private static final String DETAIL = "{\"values\":{\"result\":{" + OK + ",\"carPoolState\":\"238001\",\"carpoolEndDate\":\"2030-01-14 18:00\","
            + "\"startDepot\":\"东站\",\"endDepot\":\"西湖\",\"departDate\":\"2030-01-15\",\"departTime\":\"09:00\",\"maxSum\":\"4\","
            + "\"factSum\":\"1\",\"personSum\":\"3\",\"depositPrice\":\"10\",\"reckonPrice\":\"25\"}}}";

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    @Test
    public void joinsACarpoolWithTwoPassengers() {
        Backend.answer("/guest/queryCarpoolDetail.action", DETAIL);
        Backend.answer("/guest/orderDepositTicket.action", "{\"values\":{\"result\":{" + OK + ",\"orderId\":\"D77\"}}}");
        CarpoolingDetailActivity detail = Robolectric.buildActivity(CarpoolingDetailActivity.class,
                new Intent().putExtra("carpPoolUnique", "CP1")).setup().get();
        TextView missing = detail.findViewById(R.id.tv_differencenum);
        Backend.waitFor(() -> missing.getText().length() > 0);
        // The detail's counts give 3 still missing, and the same 3 later becomes the passenger
        // limit.
        assertEquals("还差3人", missing.getText().toString());
        detail.findViewById(R.id.tv_carpooling).performClick();
        Intent toWrite = shadowOf(detail).getNextStartedActivity();
        assertEquals("CP1", toWrite.getStringExtra("carpPoolUnique"));

        // The write screen loads the detail itself; the deposit text appearing shows the load has
        // finished.
        CarSharingWriteActivity write = Robolectric.buildActivity(CarSharingWriteActivity.class, toWrite).setup().get();
        TextView deposit = write.findViewById(R.id.tv_deposit);
        Backend.waitFor(() -> deposit.getText().length() > 0);
        write.findViewById(R.id.tv_submit_order).performClick();
        assertTrue(ShadowToast.showedCustomToast("请添加乘客", R.id.tv_toast));
        // Submitting with no passengers must only toast and never place the deposit order.
        assertNull(Backend.request("/orderDepositTicket.action"));

        write.findViewById(R.id.tv_add_modify_passengers).performClick();
        // startActivityForResult is also recorded among plain starts. Taking it off here keeps the
        // later wait for a started activity from seeing the passenger picker instead of the
        // payment screen.
        shadowOf(write).getNextStartedActivity();
        ShadowActivity.IntentForResult asked = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(EAddPassengersActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals("3", asked.intent.getStringExtra("ticketLimit"));
        ArrayList<passengerList> chosen = new ArrayList<>();
        chosen.add(passenger("P1", "张三"));
        chosen.add(passenger("P2", "李四"));
        // Returns two passengers with result code 902 as the picker would, under the
        // "selectCommon" key.
        shadowOf(write).receiveResult(asked.intent, 902, new Intent().putParcelableArrayListExtra("selectCommon", chosen));
        // Two passengers at a deposit of 10 each gives 10 × 2 = 20.0 in the total.
        assertEquals("¥ 20.0 (共2人)", ((TextView) write.findViewById(R.id.tv_allmoney)).getText().toString());
        ListView passengers = write.findViewById(R.id.clv_passengers);
        assertEquals(2, passengers.getAdapter().getCount());

        write.findViewById(R.id.tv_submit_order).performClick();
        Backend.waitFor(() -> shadowOf(write).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(write).getNextStartedActivity();
        assertEquals(CarpoolingPayWayActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("D77", toPay.getStringExtra("orderId"));
        RecordedRequest order = Backend.request("/orderDepositTicket.action");
        assertEquals("CP1", Backend.field(order, "carpPoolUnique"));
        // Passenger ids are sent as indexed guestInfo fields, in the order chosen.
        assertEquals("P1", Backend.field(order, "guestInfo[0]"));
        assertEquals("P2", Backend.field(order, "guestInfo[1]"));
    }

    @Test
    public void addingPassengersAfterTheCarpoolFailedToLoadAsksForItAgain() {
        // Starts the write screen while the backend is unreachable, so its first detail load
        // fails.
        Backend.noNetwork();
        CarSharingWriteActivity write = Robolectric.buildActivity(CarSharingWriteActivity.class,
                new Intent().putExtra("carpPoolUnique", "CP1")).setup().get();
        Backend.waitFor(() -> Backend.request("/queryCarpoolDetail.action") != null);
        Backend.settle();
        // Starts the backend again so the next load succeeds.
        Backend.start();
        Backend.answer("/guest/queryCarpoolDetail.action", DETAIL);
        write.findViewById(R.id.tv_add_modify_passengers).performClick();
        // After the failed load, tapping add does not open the picker; it asks for the detail
        // again.
        assertNull(shadowOf(write).getNextStartedActivityForResult());
        TextView deposit = write.findViewById(R.id.tv_deposit);
        Backend.waitFor(() -> deposit.getText().length() > 0);
        write.findViewById(R.id.tv_add_modify_passengers).performClick();
        // Once the detail has loaded, the same tap opens the picker with the limit of 3.
        assertEquals("3", shadowOf(write).getNextStartedActivityForResult().intent.getStringExtra("ticketLimit"));
    }

    @Test
    public void paysTheDepositByWeChatWhichStaysUnpaid() {
        CarpoolingPayWayActivity pay = openDepositPayment("NO77", "20", "2", "D77");
        TextView perPerson = pay.findViewById(R.id.item_pc_deposit);
        // The per-person text divides the deposit by the ticket count: 20 / 2 = 10.0.
        assertEquals("¥10.0/人", perPerson.getText().toString());

        pay.findViewById(R.id.order_pc_ok).performClick();
        // The balance of 5 cannot cover the deposit of 20, so the first confirm only shows the
        // insufficient-balance toast.
        assertTrue(ShadowToast.showedCustomToast("余额不足", R.id.tv_toast));

        // The first pay option's row selects WeChat before confirming again.
        pay.findViewById(R.id.select_pay1).findViewById(R.id.pay_layout).performClick();
        pay.findViewById(R.id.order_pc_ok).performClick();
        Backend.waitFor(() -> Backend.request("/weixinAppPay.action") != null);
        Backend.settle();
        RecordedRequest wx = Backend.request("/weixinAppPay.action");
        assertEquals("NO77", Backend.field(wx, "orderId"));
        assertEquals("eczDjPaymentBackService", Backend.field(wx, "beanName"));
        // The deposit is sent as a decimal amount, "20" becoming "20.0".
        assertEquals("20.0", Backend.field(wx, "payAmount"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Nothing is started and the screen stays open, so the order remains unpaid.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void asksWeChatForTheDepositWithItsCentsInWholeFen() {
        CarpoolingPayWayActivity pay = openDepositPayment("NO78", "19.99", "1", "D78");

        pay.findViewById(R.id.select_pay1).findViewById(R.id.pay_layout).performClick();
        pay.findViewById(R.id.order_pc_ok).performClick();
        // The unified-order call is the one the app posts to WeChat Pay with an XML body; its
        // total_fee is in fen.
        Backend.waitFor(() -> Backend.request("/pay/unifiedorder") != null);
        String order = Backend.request("/pay/unifiedorder").getBody().clone().readUtf8();
        // 19.99 yuan is sent as 19.99 × 100 = 1999 fen, with no rounding loss.
        assertTrue(order, order.contains("<total_fee><![CDATA[1999]]></total_fee>"));
        Backend.settle();
        assertFalse(pay.isFinishing());
    }

    @Test
    public void startsACommuteCarpool() {
        Backend.answer("/guest/addCarPoolInfo.action", "{\"values\":{\"result\":{" + OK + ",\"execBusCode\":\"CP9\"}}}");
        ActivityController<IWantCarSharingActivity> home = Robolectric.buildActivity(IWantCarSharingActivity.class).setup();
        home.get().findViewById(R.id.my_fqpcs).performClick();
        Intent toStart = shadowOf(home.get()).getNextStartedActivity();
        assertEquals("239001", toStart.getStringExtra("carsgharingtype"));
        // The home screen is torn down before the start screen opens, so only one activity is
        // live.
        home.pause().stop().destroy();

        OnAndOffCarSharingActivity start = Robolectric.buildActivity(OnAndOffCarSharingActivity.class, toStart).setup().get();
        start.findViewById(R.id.bt_onandoffcarsharing_submit).performClick();
        // Submitting before any address is chosen only shows the choose-address toast.
        assertTrue(ShadowToast.showedCustomToast("请选择地址！", R.id.tv_toast));
        // Each pick clicks a field, expects its request code (903 for places, 904 for the date),
        // and returns the given result code and data.
        pick(start, R.id.tv_or_citys, 903, 902, new Intent().putExtra("item",
                new SearchStationBean("p1", "东站", "东站路1号", 120.2, 30.3, "330104", "杭州")));
        pick(start, R.id.tv_re_citys, 903, 902, new Intent().putExtra("item",
                new SearchStationBean("p2", "西湖", "湖滨路9号", 120.1, 30.2, "330106", "杭州")));
        pick(start, R.id.tv_dates, 904, 903, new Intent().putExtra("date", "2030-01-15"));
        start.findViewById(R.id.tv_times).performClick();
        // Idling the main looper lets the time-picker fragment transaction run, so the fragment
        // can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((OnAndOffCarSharingActivity.SetTimeDialogA) start.getSupportFragmentManager().findFragmentByTag("timePicker"))
                .onTimeSet(null, 8, 0);
        start.findViewById(R.id.bt_onandoffcarsharing_submit).performClick();
        // Submitting posts the new carpool; the write screen starts only after its answer returns.
        Backend.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent toWrite = shadowOf(start).getNextStartedActivity();
        assertEquals(CarSharingWriteActivity.class.getName(), toWrite.getComponent().getClassName());
        assertEquals("CP9", toWrite.getStringExtra("carpPoolUnique"));
        RecordedRequest add = Backend.request("/addCarPoolInfo.action");
        // The type passed to the start screen is sent back as carpoolType.
        assertEquals("239001", Backend.field(add, "carpoolType"));
        assertEquals("2030-01-15", Backend.field(add, "departDate"));
        assertEquals("东站", Backend.field(add, "startName"));
        assertEquals("西湖", Backend.field(add, "endName"));
    }

    @Test
    public void myCarpoolsAndAnOrderAwaitingItsDeposit() {
        Backend.answer("/guest/queryBusCarpoolOrderInfoList.action", "{\"values\":{\"result\":{" + OK + ",\"queryDate\":\"1\","
                + "\"carpoolList\":[{\"carpPoolUnique\":\"CP1\",\"departDate\":\"2030-01-15\",\"departTime\":\"09:00\","
                + "\"startDepot\":\"东站\",\"endDepot\":\"西湖\",\"carPoolState\":\"238001\",\"crDate\":\"2030-01-10 10:00:00\"}]}}}");
        MineCarSharingActivity mine = Robolectric.buildActivity(MineCarSharingActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.orderid_showA)).getRefreshableView();
        // The list holds exactly the one carpool after its header rows.
        Backend.waitFor(() -> list.getAdapter().getCount() == 1 + list.getHeaderViewsCount());
        int at = list.getHeaderViewsCount();
        // Clicks the row at the first position after the headers, using that position as the id as
        // well.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        assertEquals("CP1", shadowOf(mine).getNextStartedActivity().getStringExtra("carpPoolUnique"));

        Backend.answer("/guest/detailEStationOrder.action", "{\"values\":{\"result\":{" + OK + ",\"orderNo\":\"NO77\","
                + "\"orderTime\":\"1893456000000\",\"startDepot\":\"东站\",\"endDepot\":\"西湖\",\"groupNumber\":\"4\","
                + "\"applyNumber\":\"2\",\"orderMoney\":\"0\",\"depositMoney\":\"20\",\"orderStatus\":\"001001\","
                + "\"payStatus\":\"005001\",\"depositPayStatus\":\"005001\",\"lockTime\":\"600000\",\"isStaffTicket\":\"080002\","
                + "\"cheakStatus\":\"075002\",\"isAssess\":\"0\",\"price\":\"0\",\"guestList\":[]}}}");
        Backend.answer("/guest/cancleOrder.action", "{\"values\":{\"result\":{" + OK + "}}}");
        CarpoolingOrderDetailActivity order = Robolectric.buildActivity(CarpoolingOrderDetailActivity.class,
                new Intent().putExtra("orderId", "D77")).setup().get();
        TextView state = order.findViewById(R.id.tv_state);
        Backend.waitFor(() -> state.getText().length() > 0);
        // An unpaid deposit on an unpaid order shows as waiting for the deposit payment.
        assertEquals("等待支付(定金)", state.getText().toString());
        // A group of 4 with 2 applied gives the expected 4 − 2 = 2 still missing.
        assertEquals("还差2人", ((TextView) order.findViewById(R.id.tv_differencenum)).getText().toString());
        order.findViewById(R.id.tv_zhifu).performClick();
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(CarpoolingPayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("D77", pay.getStringExtra("orderId"));

        order.findViewById(R.id.tv_cancel).performClick();
        // Cancel asks for confirmation in a dialog; its confirm button sends the cancellation.
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        // The screen finishes once the cancellation answer is handled.
        Backend.waitFor(order::isFinishing);
        assertEquals("D77", Backend.field(Backend.request("/cancleOrder.action"), "orderId"));
    }

    @Test
    public void commuteOrdersSwitchToHistory() {
        Backend.answer("/guest/queryOrderList.action", "{\"values\":{\"result\":{" + OK + ",\"queryDate\":\"1\",\"orderList\":[]}}}");
        CommuterOrderActivity orders = Robolectric.buildActivity(CommuterOrderActivity.class, new Intent().putExtra("title", "通勤订单")
                .putExtra("orderType", "052001").putExtra("orderStatus", "").putExtra("is_his", "080002")).setup().get();
        Backend.waitFor(() -> Backend.request("/queryOrderList.action") != null);
        Backend.settle();
        // With an empty order list, the empty-list message is shown.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.tvMessageS).getVisibility());
        // The list request sends its own isCommute and is_his values; is_his matches the value
        // from the intent.
        assertEquals("080001", Backend.field(Backend.request("/queryOrderList.action"), "isCommute"));
        assertEquals("080002", Backend.field(Backend.request("/queryOrderList.action"), "is_his"));
        ((CompoundButton) orders.findViewById(R.id.cb_historyS)).setChecked(true);
        Backend.settle();
        assertEquals("080001", Backend.field(Backend.request("/queryOrderList.action"), "is_his"));
    }

    @Test
    public void myCarpoolsTabAsksForTheFirstPageAgainOnReturn() {
        Backend.answer("/guest/queryBusCarpoolOrderInfoList.action", "{\"values\":{\"result\":{" + OK + ",\"queryDate\":\"1\","
                + "\"carpoolList\":[{\"carpPoolUnique\":\"CP1\",\"departDate\":\"2030-01-15\",\"departTime\":\"09:00\","
                + "\"startDepot\":\"东站\",\"endDepot\":\"西湖\",\"carPoolState\":\"238001\",\"crDate\":\"2030-01-10 10:00:00\"}]}}}");
        ActivityController<MyCustomMadeActivity> made = Robolectric.buildActivity(MyCustomMadeActivity.class).setup();
        PullToRefreshListView pull = made.get().findViewById(R.id.orderid_showA);
        ListView list = pull.getRefreshableView();
        Backend.waitFor(() -> list.getAdapter().getCount() == 1 + list.getHeaderViewsCount());
        // The drag runs from 90% of the view's height up to 30% in two moves, then lifts. The
        // pull-up asks for the next page.
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, pull.getHeight() * 0.9f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, pull.getHeight() * 0.6f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, pull.getHeight() * 0.3f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x, pull.getHeight() * 0.3f, 0));
        // The next-page request carries page 2.
        Backend.waitFor(() -> "2".equals(Backend.field(Backend.request("/queryBusCarpoolOrderInfoList.action"), "page")));
        Backend.settle();

        // Returning to the screen reloads from the first page.
        made.pause().stop().restart().resume();
        Backend.settle();
        RecordedRequest again = Backend.request("/queryBusCarpoolOrderInfoList.action");
        assertEquals("1", Backend.field(again, "page"));
        // The reload does not send back the "1" the server returned as queryDate.
        assertFalse("1".equals(Backend.field(again, "queryDate")));
        // Page 2 was answered with the same row, so the reload must replace the rows rather than
        // add to them, leaving one.
        assertEquals(1 + list.getHeaderViewsCount(), list.getAdapter().getCount());
    }

    /**
     * Picks a value on a screen that asks another for a result. It drops the plain start record,
     * checks the request code, and returns the result code and data.
     */
    private static void pick(Activity a, int view, int request, int result, Intent data) {
        a.findViewById(view).performClick();
        shadowOf(a).getNextStartedActivity();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(request, asked.requestCode);
        shadowOf(a).receiveResult(asked.intent, result, data);
    }

    /**
     * A passenger with the given id and name and a fixed identity number.
     */
    private static passengerList passenger(String id, String name) {
        passengerList p = new passengerList();
        p.setPassengerUniquer(id);
        p.setPassengerName(name);
        p.setPid("110101199001011234");
        return p;
    }

    /** The dialog on screen that holds the view {@code id}, or null. */
    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** Opens the deposit payment of an unpaid order, with balance 5 and WeChat offered, once its prices have come. */
    private static CarpoolingPayWayActivity openDepositPayment(String orderNo, String deposit, String tickets, String orderId) {
        // The order detail gives the deposit and ticket count from which the screen works out the
        // per-person price.
        Backend.answer("/guest/detailEStationOrder.action", "{\"values\":{\"result\":{" + OK + ",\"orderNo\":\"" + orderNo + "\","
                + "\"startDepot\":\"东站\",\"endDepot\":\"西湖\",\"depositMoney\":\"" + deposit + "\",\"ticketCount\":\"" + tickets + "\","
                + "\"orderStatus\":\"001001\",\"depositPayStatus\":\"005001\",\"lockTime\":\"600000\"}}}");
        // Gives a balance of 5 and two pay company codes; the first pay option is the one the
        // tests use for WeChat.
        Backend.answer("/tCmptPayChannel/queryPayCompanyList", "{\"values\":{\"result\":{" + OK + ",\"balance\":5,"
                + "\"payCompanyList\":[{\"payCompanyCode\":\"005\"},{\"payCompanyCode\":\"001\"}]}}}");
        Backend.answer("/wxapppay/weixinAppPay.action", "{\"values\":{\"wxappModel\":{\"orderNo\":\"" + orderNo + "\",\"notifyUrl\":\"http://pay.example/n\","
                + "\"appid\":\"wx1\",\"mehId\":\"m1\",\"partnerkey\":\"k1\",\"amount\":\"" + deposit + "\"}}}");
        CarpoolingPayWayActivity pay = Robolectric.buildActivity(CarpoolingPayWayActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        TextView perPerson = pay.findViewById(R.id.item_pc_deposit);
        // Waits for both the order prices and the pay company list, then settles so both answers
        // are handled before any click.
        Backend.waitFor(() -> perPerson.getText().length() > 0 && Backend.request("/queryPayCompanyList") != null);
        Backend.settle();
        return pay;
    }
}
