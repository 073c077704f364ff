/*
 * Builds the bus order form for trip K101 from a canned ticket answer, on a 360x640dp xhdpi phone,
 * that is 720x1280 px. It adds passengers the way the picker returns them, with request 903 and
 * result 902. It checks the rows and a total of fare 55, plus service fee 2, plus insurance per
 * passenger. It scrolls the submit button fully into view and taps it; only a prompt shows, and no
 * order request is sent. Other cases check that a coupon is taken off the total once, and that the
 * fifth of seven insurance prices, in the second row of boxes, can be chosen.
 */
package com.garvemex.app.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvemex.app.bean.QueryBusCodeModel;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.ECommonAddPassengersActivity;
import com.garvemex.app.common.bean.couponList;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bus order form on a 360x640dp phone: two passengers chosen, 提交订单 is scrolled to and tapped. The code
 * answers the tap with its "bus tickets can only be searched" prompt: no order request leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FillInOrderActivityTest {

    @Test
    public void twoPassengersThenSubmitIsReachedAndOnlyPrompts() {
        FillInOrderActivity form = formForTripK101();
        // Opening the form must already have asked the backend for trip K101's tickets.
        assertEquals("K101", Backend.field(Backend.request("/queryTicketByBcbh.action"), "bcbh"));

        form.findViewById(R.id.btnAddPassengers).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ECommonAddPassengersActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(903, pick.requestCode);
        ArrayList<passengerList> chosen = new ArrayList<>();
        chosen.add(passenger("张三", "330102199001011234"));
        chosen.add(passenger("李四", "330102199202022345"));
        // The chosen passengers come back under selectCommon, as ECommonAddPassengersActivity
        // would return them.
        shadowOf(form).receiveResult(pick.intent, 902, new Intent().putParcelableArrayListExtra("selectCommon", chosen));
        TextView count = (TextView) form.findViewById(R.id.tv_p_num);
        Backend.waitFor(() -> "(共2人)".contentEquals(count.getText()));
        // Each passenger costs 55 fare + 2 service fee + 3 default insurance = 60, so two make
        // 120.
        assertEquals("¥120.0", ((TextView) form.findViewById(R.id.tv_all_price)).getText().toString());
        ListView rows = (ListView) form.findViewById(R.id.my_listview);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("乘客：李四", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // the user scrolls the form to its end once it is laid out
        View screen = form.getWindow().getDecorView();
        // The test waits for the pending layout, since scrolling and visibility need measured
        // views.
        Backend.waitFor(() -> !screen.isLayoutRequested());
        View submit = form.findViewById(R.id.tv_all_order);
        // Every ScrollView above the button is scrolled to its end, however deeply the button is
        // nested.
        for (Object up = submit.getParent(); up instanceof View; up = ((View) up).getParent()) {
            if (up instanceof ScrollView) {
                ((ScrollView) up).fullScroll(View.FOCUS_DOWN);
            }
        }
        Backend.waitFor(() -> !screen.isLayoutRequested());
        Rect shown = new Rect();
        assertTrue(submit.getGlobalVisibleRect(shown));
        // The button must lie fully inside the 1280 px screen height, with none of it cut off.
        assertTrue(shown.toString(), shown.top >= 0 && shown.bottom <= 1280 && shown.height() == submit.getHeight());

        submit.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("汽车票目前仅支持查询",
                ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        // After settling, neither the order nor the limit check may have reached the backend.
        Backend.settle();
        assertNull(Backend.request("/addOrder.action"));
        assertNull(Backend.request("/queryLimitOverByIds.action"));
    }

    @Test
    public void chosenCouponIsTakenOffTheTotalOnce() {
        FillInOrderActivity form = formForTripK101();
        form.findViewById(R.id.btnAddPassengers).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ArrayList<passengerList> chosen = new ArrayList<>();
        chosen.add(passenger("张三", "330102199001011234"));
        chosen.add(passenger("李四", "330102199202022345"));
        shadowOf(form).receiveResult(pick.intent, 902, new Intent().putParcelableArrayListExtra("selectCommon", chosen));
        TextView total = (TextView) form.findViewById(R.id.tv_all_price);
        // The test waits for 120 first, so the coupon is taken off a known total.
        Backend.waitFor(() -> "¥120.0".contentEquals(total.getText()));

        form.findViewById(R.id.rl_select_coupon).performClick();
        ShadowActivity.IntentForResult coupons = shadowOf(form).getNextStartedActivityForResult();
        // 904 is the coupon picker's request code.
        assertEquals(904, coupons.requestCode);
        couponList coupon = new couponList();
        coupon.setCouponUnique("c1");
        coupon.setCouponMoney("10");
        shadowOf(form).receiveResult(coupons.intent, 902, new Intent().putExtra("couponList", coupon));
        // 120 - 10 = 110, taken once rather than once per passenger.
        assertEquals("¥110.0", total.getText().toString());
    }

    @Test
    public void aPriceInTheLastRowOfSevenInsurancesCanBeChosen() {
        // Seven insurance types, B1 to B7, whose premiums are 1 to 7.
        StringBuilder codes = new StringBuilder();
        for (int p = 1; p <= 7; p++) {
            codes.append(p > 1 ? "," : "").append("{\"INSURE_TYPE_CODE\":\"B").append(p)
                    .append("\",\"INSURE_TYPE_PRDPREM\":\"").append(p).append("\"}");
        }
        FillInOrderActivity form = formForTripK101("[" + codes + "]");
        form.findViewById(R.id.btnAddPassengers).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ArrayList<passengerList> chosen = new ArrayList<>();
        chosen.add(passenger("张三", "330102199001011234"));
        shadowOf(form).receiveResult(pick.intent, 902, new Intent().putParcelableArrayListExtra("selectCommon", chosen));
        TextView total = (TextView) form.findViewById(R.id.tv_all_price);
        // One passenger with the default insurance of 3 costs 55 + 2 + 3 = 60.
        Backend.waitFor(() -> "¥60.0".contentEquals(total.getText()));
        View screen = form.getWindow().getDecorView();
        Backend.waitFor(() -> !screen.isLayoutRequested());

        // the second row of boxes holds 5元, 6元, 7元 and 否
        ListView rows = (ListView) form.findViewById(R.id.my_listview);
        ListView boxes = (ListView) rows.getChildAt(0).findViewById(R.id.my_bx_list);
        CheckBox five = (CheckBox) boxes.getChildAt(1).findViewById(R.id.rb_bx01);
        assertEquals("5元", five.getText().toString());
        five.performClick();
        // Choosing 5 replaces the default 3: 55 + 2 + 5 = 62.
        assertEquals("¥62.0", total.getText().toString());
    }

    /**
     * By default there are two insurance types, with premiums 3 and 5.
     */
    private static FillInOrderActivity formForTripK101() {
        return formForTripK101("[{\"INSURE_TYPE_CODE\":\"B3\",\"INSURE_TYPE_PRDPREM\":\"3\"},"
                + "{\"INSURE_TYPE_CODE\":\"B5\",\"INSURE_TYPE_PRDPREM\":\"5\"}]");
    }

    /**
     * Starts the backend with a session and answers the member and ticket requests. It opens the
     * form with the trip as a trip row would pass it, and returns once the ticket answer has
     * filled in the start station.
     */
    private static FillInOrderActivity formForTripK101(String insTypeCodeList) {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        Backend.answer("/tPubMember/detailGuestInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"trueName\":\"张三\",\"pid\":\"330102199001011234\"}}}");
        // isBx "1", insPrice 3 and kdlServiceFee 2 give the default per-passenger total of 60 that
        // the tests expect with fullPrice 55.
        Backend.answer("/queryTicketByBcbh.action", "{\"values\":{\"result\":\"success\",\"isBjp\":\"1\",\"isXsp\":\"1\","
                + "\"isXtp\":\"1\",\"isBx\":\"1\",\"kdlServiceFee\":\"2\",\"insMap\":{\"insPriceMap\":{\"insPrice\":\"3\","
                + "\"insCode\":\"B3\"}},\"insTypeCodeList\":" + insTypeCodeList + ",\"busCodeModel\":{\"busCode\":\"K101\","
                + "\"regsName\":\"hz\",\"departDate\":\"2026-12-20\",\"leaveTime\":\"08:30\",\"busCodeType\":\"1\","
                + "\"startDepotName\":\"杭州东站\",\"startDepotCode\":\"HZD\",\"arrivalDepotName\":\"宁波南站\","
                + "\"arrivalDepotCode\":\"NBN\",\"fullPrice\":\"55\",\"halfPrice\":\"28\",\"studentPrice\":\"40\"}}}");
        // as a trip row of RouteQueryActivity opens it
        QueryBusCodeModel trip = new QueryBusCodeModel();
        trip.setBusCode("K101");
        trip.setRegsName("hz");
        trip.setDepartDate("2026-12-20");
        trip.setLeaveTime("08:30");
        trip.setStartDepotCode("HZD");
        trip.setArrivalDepotCode("NBN");
        trip.setStopFlag("0");
        trip.setRemainSeats("10");
        FillInOrderActivity form = Robolectric.buildActivity(FillInOrderActivity.class,
                new Intent(app, FillInOrderActivity.class).putExtra("myQueryBusCodeModel", trip)).setup().get();
        TextView from = (TextView) form.findViewById(R.id.start_address);
        // The start station is shown only after the ticket answer, so a returned form is already
        // priced.
        Backend.waitFor(() -> "杭州东站".contentEquals(from.getText()));
        return form;
    }

    private static passengerList passenger(String name, String pid) {
        passengerList p = new passengerList();
        p.setPassengerName(name);
        // The key and checkNum are taken from the ID number, so each test passenger is distinct.
        p.setPassengerUniquer("u" + pid);
        p.setPid(pid);
        p.setCheckNum(pid);
        p.setPhone("13800138000");
        return p;
    }
}
