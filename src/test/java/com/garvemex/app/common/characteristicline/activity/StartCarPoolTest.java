/*
 * Exercises the screen for starting a carpool or a charter on a line, with every server call
 * answered by stubs. Each test builds the start screen from the extras a shift-list row passes and
 * waits for the line's station request. It then works through the screens that form opens: the
 * boarding-station picker, the coupon list and the insurance picker. Results travel between
 * screens only through captured intents, result codes and receiveResult, so each hand-off repeats
 * what the activity stack would do. The tests check both the request parameters sent and the text
 * the forms show.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.MyCouponsActivity;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.common.characteristicline.fragment.StartCharteredFragment;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Starting a carpool or charter on a line: stations, boarding station, insurance; ordering is not open. */
@RunWith(RobolectricTestRunner.class)
public class StartCarPoolTest {

    /**
     * Unlike the other stubs, result here is a JSON string holding JSON, so each inner quote is
     * written \\\" in Java, which is \" in the outer JSON. It lists three stations, d1, d2 and d3,
     * and prices only towards d3: 30 from d1 and 25 from d2.
     */
    private static final String DEPOTS = "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
            + "\\\"inrangeRadius\\\":\\\"1\\\",\\\"outrangeRadius\\\":\\\"2\\\",\\\"userSiteRange\\\":\\\"1\\\",\\\"maxupstopnum\\\":\\\"3\\\","
            + "\\\"depotList\\\":[{\\\"depotID\\\":\\\"d1\\\",\\\"depotName\\\":\\\"福田站\\\",\\\"lat\\\":\\\"22.54\\\",\\\"lng\\\":\\\"114.05\\\",\\\"distince\\\":\\\"1.2\\\"},"
            + "{\\\"depotID\\\":\\\"d2\\\",\\\"depotName\\\":\\\"车公庙\\\",\\\"lat\\\":\\\"22.53\\\",\\\"lng\\\":\\\"114.02\\\",\\\"distince\\\":\\\"2.5\\\"},"
            + "{\\\"depotID\\\":\\\"d3\\\",\\\"depotName\\\":\\\"宝安机场\\\",\\\"lat\\\":\\\"22.63\\\",\\\"lng\\\":\\\"113.81\\\",\\\"distince\\\":\\\"30\\\"}],"
            + "\\\"priceList\\\":[{\\\"startDepotId\\\":\\\"d1\\\",\\\"endDepotId\\\":\\\"d3\\\",\\\"linePrice\\\":\\\"30\\\",\\\"intervalTime\\\":\\\"50\\\",\\\"linePriceUnique\\\":\\\"p13\\\"},"
            + "{\\\"startDepotId\\\":\\\"d2\\\",\\\"endDepotId\\\":\\\"d3\\\",\\\"linePrice\\\":\\\"25\\\",\\\"intervalTime\\\":\\\"40\\\",\\\"linePriceUnique\\\":\\\"p23\\\"}]}\"}}";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The session id is cached before any screen is built, so it is in place from the first
        // request.
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** The line's stations load for the start; choosing 车公庙 as boarding station shows its price and carries it back. */
    @Test
    public void choosingAnotherBoardingStation() {
        // A balance of 100 for the pay rows; the last charter test lowers it to 45.
        Backend.answer("/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"balance\":100}}}");
        Backend.answer("/querySpecialLineDepotList.action", DEPOTS);
        PolyListShiftBean line = new PolyListShiftBean();
        line.setLineId("l1");
        line.setLocationId("loc1");
        line.setType("1");
        line.setStartDepotName("福田站");
        line.setEndDepotName("宝安机场");
        line.setIntervalTime("50");
        // as a line row's 拼车 of the shift list opens it
        Intent intent = new Intent(app, StartArrangeActivity.class).putExtra("locationUnique", "loc1")
                .putExtra("polyListShiftBean", line).putExtra("mDepartData", "2026-12-20 08:00").putExtra("LineType", "S22001")
                .putExtra("startCityCode", "440300").putExtra("endCityCode", "440300");
        StartArrangeActivity arrange = Robolectric.buildActivity(StartArrangeActivity.class, intent).setup().get();
        // The station request may still be in flight after setup, so the test waits for it and
        // settles before reading its parameters.
        Backend.waitFor(() -> Backend.request("/querySpecialLineDepotList.action") != null);
        Backend.settle();
        assertEquals("l1", Backend.field(Backend.request("/querySpecialLineDepotList.action"), "lineUnique"));

        arrange.findViewById(R.id.rl_select_start_site).performClick();
        Intent pick = shadowOf(arrange).getNextStartedActivity();
        assertEquals(SlectUpCarSiteActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is given the line's end station by id: the line ends at 宝安机场, which is d3 in
        // the stubbed stations.
        assertEquals("d3", pick.getStringExtra("downCarUnique"));
        SlectUpCarSiteActivity site = Robolectric.buildActivity(SlectUpCarSiteActivity.class, pick).setup().get();
        // On this screen layout_back is what opens the station list as a popup window, read back
        // as the application's latest popup.
        site.findViewById(R.id.layout_back).performClick();
        ListView depots = (ListView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.e_popup_list);
        // Position 1 is the second stubbed station, 车公庙 (d2); a view is made for it so the click
        // has a row to pass.
        View second = depots.getAdapter().getView(1, null, depots);
        depots.performItemClick(second, 1, 1);
        // 25 is the d2 to d3 price from the stubbed price list, as the drop-off stays d3.
        assertEquals("25", ((TextView) site.findViewById(R.id.item_price)).getText().toString());
        site.findViewById(R.id.bt_confirm_start_site).performClick();
        // The picker reports its choice with result code 901 and the station id in upCarUnique.
        assertEquals(901, shadowOf(site).getResultCode());
        assertEquals("d2", shadowOf(site).getResultIntent().getStringExtra("upCarUnique"));

        // receiveResult finds the request code the start screen used for pick, so the result
        // reaches it as on a real return.
        shadowOf(arrange).receiveResult(pick, 901, shadowOf(site).getResultIntent());
        Backend.settle();
        assertEquals("车公庙", ((TextView) arrange.findViewById(R.id.tv_select_start_address)).getText().toString());

        // ordering is not open in this city yet: paying only says so and places no order
        arrange.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("抱歉,该地区城市出行业务暂未开通,敬请期待!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Settling first lets any request the click would have queued be recorded before checking
        // that none went to the order path.
        Backend.settle();
        assertNull(Backend.request("/placeAnOrder.action"));
    }

    /**
     * Builds the start screen for line l2 with LineType S22002 and no city codes, the setup the
     * three charter tests share. It does not wait for the station request, so each caller does.
     */
    private StartArrangeActivity openLineThatCharters() {
        PolyListShiftBean line = new PolyListShiftBean();
        line.setLineId("l2");
        line.setStartDepotName("福田站");
        line.setEndDepotName("宝安机场");
        Intent intent = new Intent(app, StartArrangeActivity.class).putExtra("locationUnique", "loc1")
                .putExtra("polyListShiftBean", line).putExtra("mDepartData", "2026-12-20 08:00").putExtra("LineType", "S22002");
        return Robolectric.buildActivity(StartArrangeActivity.class, intent).setup().get();
    }

    /** On a line that also charters, the charter tab asks the line's stations for a charter. */
    @Test
    public void charterTabAsksTheStationsForACharter() {
        Backend.answer("/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"balance\":100}}}");
        Backend.answer("/querySpecialLineDepotList.action", DEPOTS);
        StartArrangeActivity arrange = openLineThatCharters();
        Backend.waitFor(() -> Backend.request("/querySpecialLineDepotList.action") != null);
        Backend.settle();
        // The first station request, sent for the carpool form, carries trip type S43001.
        assertEquals("S43001", Backend.field(Backend.request("/querySpecialLineDepotList.action"), "tripType"));

        arrange.findViewById(R.id.tv_start_chartered).performClick();
        // The condition can only turn true once a later station request with trip type S43002 has
        // been recorded, which the charter tab's click sends.
        Backend.waitFor(() -> "S43002".equals(Backend.field(Backend.request("/querySpecialLineDepotList.action"), "tripType")));
        assertEquals("l2", Backend.field(Backend.request("/querySpecialLineDepotList.action"), "lineUnique"));
    }

    /** Before the charter's stations have come, tapping Alipay leaves the charter form as it is. */
    @Test
    public void charterPayRowBeforeTheStationsCome() {
        Backend.answer("/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"balance\":100}}}");
        // Unlike the other charter tests, this one stubs no station answer, so the charter form
        // runs without stations.
        StartArrangeActivity arrange = openLineThatCharters();
        arrange.findViewById(R.id.tv_start_chartered).performClick();
        Backend.waitFor(() -> "S43002".equals(Backend.field(Backend.request("/querySpecialLineDepotList.action"), "tripType")));
        Backend.settle();

        // The charter form is a framework fragment added with its class name as tag, so its view
        // is found through that tag.
        View charter = arrange.getFragmentManager().findFragmentByTag(StartCharteredFragment.class.getName()).getView();
        charter.findViewById(R.id.rl_alipay).performClick();
        assertFalse(((CheckBox) charter.findViewById(R.id.cb_alipay_checked)).isChecked());
    }

    /** A coupon that brings the charter within the balance leaves silver pay without the short-balance hint. */
    @Test
    public void charterSilverPayWeighsTheBalanceAfterTheCoupon() {
        // 45 lies between the charter price of 50 and the 40 left after the 10 coupon, so the
        // coupon alone decides whether the balance is short.
        Backend.answer("/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"balance\":45}}}");
        // The replace puts buscharPrice 50 just before maxupstopnum inside the string-encoded
        // result, escaped the same way, so DEPOTS gains a charter price without a second copy.
        Backend.answer("/querySpecialLineDepotList.action", DEPOTS.replace("\\\"maxupstopnum", "\\\"buscharPrice\\\":\\\"50\\\",\\\"maxupstopnum"));
        Backend.answer("/selelctCommonpassenger", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"passengerList\":[{\"passengerUniquer\":\"g1\",\"passengerName\":\"张三\",\"isUser\":\"0\"}]}}}");
        Backend.answer("/queryCouponList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"queryDate\":\"1\","
                + "\"couponList\":[{\"couponUnique\":\"c1\",\"couponName\":\"包车券\",\"isUserd\":\"0\",\"couponMoney\":\"10\",\"couponType\":\"071001\",\"overDate\":\"2027-01-31 00:00:00\"}]}}}");
        Backend.answer("/checkCouponUse", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"deductMoney\":\"10\"}}}");
        StartArrangeActivity arrange = openLineThatCharters();
        arrange.findViewById(R.id.tv_start_chartered).performClick();
        // Waiting on the passenger request and then settling has the charter form filled before
        // its view is read.
        Backend.waitFor(() -> Backend.request("/selelctCommonpassenger") != null);
        Backend.settle();
        View charter = arrange.getFragmentManager().findFragmentByTag(StartCharteredFragment.class.getName()).getView();

        // The coupon row's intent is captured and built into the coupon list, so the pick comes
        // back as a real result.
        charter.findViewById(R.id.tv_coupon).performClick();
        Intent toCoupons = shadowOf(arrange).getNextStartedActivity();
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class, toCoupons).setup().get();
        ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.my_coupons_show)).getRefreshableView();
        int row = list.getHeaderViewsCount();
        Backend.waitFor(() -> list.getAdapter().getCount() > row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Picking a coupon ends the list screen, so the wait is on isFinishing rather than on a
        // started screen.
        Backend.waitFor(coupons::isFinishing);
        // 902 is the code the coupon comes back under; the coupon and the stubbed check both give
        // 10, so the price is 50 - 10 = 40, shown as ¥ 40.0.
        shadowOf(arrange).receiveResult(toCoupons, 902, shadowOf(coupons).getResultIntent());
        assertEquals("¥ 40.0", ((TextView) charter.findViewById(R.id.tv_order_price)).getText().toString());

        charter.findViewById(R.id.rl_silver_pay).performClick();
        // 40 is within the balance of 45, so the short-balance hint stays hidden and the button
        // keeps its pay text.
        assertEquals(View.GONE, charter.findViewById(R.id.tv_no_money).getVisibility());
        assertEquals("去支付", ((TextView) charter.findViewById(R.id.tv_go_pay)).getText().toString());
    }

    /** The carpool form's insurance offers the insurances and "不购买保险"; a chosen one comes back on confirm. */
    @Test
    public void insuranceChoiceComesBack() {
        Backend.answer("/queryInsuerList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"insurInfo\":[{\"insurTypeUnique\":\"i1\",\"insurTypeName\":\"意外险\",\"insurTypePrice\":\"5\"}]}}}");
        // as the carpool form's 安全保障 opens it
        RouteGuaranteeActivity guarantee = Robolectric.buildActivity(RouteGuaranteeActivity.class,
                new Intent(app, RouteGuaranteeActivity.class)).setup().get();
        ListView insurances = (ListView) guarantee.findViewById(R.id.lv_train_insurance);
        Backend.waitFor(() -> insurances.getAdapter() != null);
        // Two rows: the stubbed insurance at 0, and the no-insurance row the screen adds after it
        // at 1.
        assertEquals(2, insurances.getAdapter().getCount());
        assertEquals("不购买保险", ((TextView) insurances.getAdapter().getView(1, null, insurances)
                .findViewById(R.id.tv_insurance_price)).getText().toString());

        // Picking row 0 chooses i1, which confirm returns with result code 1000.
        insurances.performItemClick(insurances.getAdapter().getView(0, null, insurances), 0, 0);
        guarantee.findViewById(R.id.tv_confirm).performClick();
        assertEquals(1000, shadowOf(guarantee).getResultCode());
        assertEquals("i1", shadowOf(guarantee).getResultIntent().getStringExtra("insurTypeUnique"));
    }
}
