/*
 * Walks the chartered bus screens under Robolectric against scripted backend answers. It covers
 * own orders, the offers on one order, taking an offer, the request form and its headcount check,
 * republishing an earlier order, two detail screens with cancelling, calling the driver from the
 * e-ticket, and paging in the my-charter tab. setUp starts the backend and caches a session id
 * before every test. Each flow reads the intent a screen started and builds the next activity from
 * it. Helpers read list rows through the adapter and find the app's own confirm dialog.
 */
package com.garvemex.app.charterebus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.charterebus.bean.orderlist;
import com.garvemex.app.charterebus.bean.queryBuscharterOrderDetail;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EElectronicTicketActivity;
import com.garvemex.app.common.activity.MyCustomMadeActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.fragment.MyCharteredBusFragment;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chartered bus: my customised orders, the drivers' offers on one, and taking an offer. */
@RunWith(RobolectricTestRunner.class)
public class CharterBusTest {

    /**
     * Success fields shared by the scripted answers; they are spliced in at the start of each
     * result object.
     */
    private static final String OK = "\"code\":\"000000\",\"msg\":\"\"";

    @Before
    public void setUp() {
        Backend.start();
        // A session id is cached before any screen is built, since every test here opens screens
        // that call the backend.
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    @Test
    public void takesADriversOfferOnAQuotedOrder() {
        // One order in state 210002 with BJS 1. Its row is expected to offer the quote view, 查看报价,
        // in item_price1.
        Backend.answer("/buscharter/queryBuscharterCustomOrderList.action", "{\"values\":{\"result\":{" + OK
                + ",\"orderList\":[{\"ID\":\"1\",\"orderNo\":\"BC01\",\"APPLYTIME\":\"2026-12-01\",\"FCRQ\":\"2026-12-20\","
                + "\"FCSJ\":\"08:00\",\"BCRS\":\"30\",\"S_DEPOT\":\"东站\",\"I_DEPOT\":\"西湖\",\"ORDERSTATE\":\"210002\",\"BJS\":\"1\"}]}}}");
        Backend.answer("/buscharter/queryBuscharterOfferListById.action", "{\"values\":{\"result\":{" + OK
                + ",\"offerList\":[{\"ID\":\"OF7\",\"MEMNAME\":\"王师傅\",\"AMOUNT\":\"1200\",\"BUSINFOCODE\":\"浙A12345\","
                + "\"SEAT\":\"33\",\"STARTNAME\":\"东站\",\"ARRIVENAME\":\"西湖\",\"FCSJ\":\"2026-12-20 08:00\"}]}}}");
        Backend.answer("/buscharter/queryBuscharterOfferDetail.action", "{\"values\":{\"result\":{" + OK
                + ",\"offerMap\":{\"ID\":\"OF7\",\"MEMNAME\":\"王师傅\",\"AMOUNT\":\"1200\",\"BUSINFOCODE\":\"浙A12345\",\"SEAT\":\"33\","
                + "\"STARTNAME\":\"东站\",\"ARRIVENAME\":\"西湖\",\"FCSJ\":\"2026-12-20 08:00\",\"orderDays\":\"2\",\"remark\":\"带行李\"},"
                + "\"busInfoMap\":{\"businfoType\":\"1\"}}}}");
        Backend.answer("/buscharter/previewBuscharterOrder.action", "{\"values\":{\"result\":{" + OK + "}}}");

        ACustomActivity mine = Robolectric.buildActivity(ACustomActivity.class).setup().get();
        // Rows exist only once the list answer has been handled, so the test waits for a data row
        // before building row 0.
        Backend.waitFor(() -> rows(mine) > 0);
        // The row view is built through the adapter, not taken from a laid-out list; see row.
        TextView row = (TextView) row(mine, 0).findViewById(R.id.item_price1);
        assertEquals("查看报价", row.getText().toString());
        row.performClick();
        Intent toOffers = shadowOf(mine).getNextStartedActivity();
        assertEquals(OfferListActivity.class.getName(), toOffers.getComponent().getClassName());

        OfferListActivity offers = Robolectric.buildActivity(OfferListActivity.class, toOffers).setup().get();
        Backend.waitFor(() -> rows(offers) > 0);
        // The offer list is asked for with the clicked row's order number, BC01, sent as orderNo.
        assertEquals("BC01", Backend.field(Backend.request("/queryBuscharterOfferListById.action"), "orderNo"));
        row(offers, 0).findViewById(R.id.tv_ckxx).performClick();
        Intent toDetail = shadowOf(offers).getNextStartedActivity();

        // The detail screen is opened with the intent built by the offer row's tv_ckxx button.
        DetailedQuotationActivity detail = Robolectric.buildActivity(DetailedQuotationActivity.class, toDetail).setup().get();
        TextView price = detail.findViewById(R.id.tv_jg);
        Backend.waitFor(() -> price.getText().length() > 0);
        // The amount 1200 is shown as ￥1200, and orderDays 2 as 2天.
        assertEquals("￥1200", price.getText().toString());
        assertEquals("2天", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        detail.findViewById(R.id.bt_currency).performClick();
        // Taking the offer is expected to end with result code 902. The preview request must carry
        // the order number, the offer id OF7 and its amount.
        Backend.waitFor(() -> shadowOf(detail).getResultCode() == 902);
        RecordedRequest preview = Backend.request("/previewBuscharterOrder.action");
        assertEquals("BC01", Backend.field(preview, "orderNo"));
        assertEquals("OF7", Backend.field(preview, "offerId"));
        assertEquals("1200", Backend.field(preview, "offerMoney"));
    }

    @Test
    public void cancelsAnOrderStillWaitingForQuotes() {
        // An order in state 210001, for which the row is expected to offer cancelling through
        // item_price.
        Backend.answer("/buscharter/queryBuscharterCustomOrderList.action", "{\"values\":{\"result\":{" + OK
                + ",\"orderList\":[{\"orderNo\":\"BC03\",\"ORDERSTATE\":\"210001\",\"S_DEPOT\":\"东站\",\"I_DEPOT\":\"西湖\"}]}}}");
        Backend.answer("/buscharter/cancleBuscharterOrder.action", "{\"values\":{\"result\":{" + OK + "}}}");
        ACustomActivity mine = Robolectric.buildActivity(ACustomActivity.class).setup().get();
        Backend.waitFor(() -> rows(mine) > 0);
        row(mine, 0).findViewById(R.id.item_price).performClick();
        // Each check builds the row anew from the adapter. It therefore sees 已取消 as soon as the
        // list data holds the cancelled state.
        Backend.waitFor(() -> "已取消".equals(((TextView) row(mine, 0).findViewById(R.id.item_price1)).getText().toString()));
        assertEquals("BC03", Backend.field(Backend.request("/cancleBuscharterOrder.action"), "orderNo"));
    }

    @Test
    public void asksForAQuoteAndChecksTheHeadcount() {
        // The time list and guest info are answered so that the form can finish loading before any
        // picks are made.
        Backend.answer("/guest/queryTimeList.action", "{\"values\":{\"result\":{" + OK + ",\"timeSpan\":\"60\"}}}");
        Backend.answer("/guest/detailGuestInfo.action", "{\"values\":{\"result\":{" + OK + ",\"trueName\":\"张三\",\"pid\":\"110101199001011234\"}}}");
        Backend.answer("/buscharter/addBuscharterOrder.action", "{\"values\":{\"result\":{" + OK + "}}}");
        TourismCharterebusActivity form = Robolectric.buildActivity(TourismCharterebusActivity.class).setup().get();
        Backend.settle();
        // The station pickers are expected with request code 903 and are answered with result 902.
        // The date picker is expected with request code 904 and is answered with 903.
        pick(form, R.id.tv_or_city, 903, 902, new Intent().putExtra("item",
                new SearchStationBean("p1", "东站", "东站路1号", 120.2, 30.3, "330104", "杭州")));
        pick(form, R.id.tv_re_city, 903, 902, new Intent().putExtra("item",
                new SearchStationBean("p2", "西湖", "湖滨路9号", 120.1, 30.2, "330106", "杭州")));
        pick(form, R.id.tv_date, 904, 903, new Intent().putExtra("date", "2030-01-15"));
        // The time is not picked through an activity but through a dialog fragment tagged
        // timePicker.
        form.findViewById(R.id.tv_time).performClick();
        // Runs the posted main-looper work so the time picker fragment has been added and can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((CommonMethod.SetTimeDialog) form.getSupportFragmentManager().findFragmentByTag("timePicker")).onTimeSet(null, 9, 5);
        ((TextView) form.findViewById(R.id.et_daynum)).setText("2");

        ((TextView) form.findViewById(R.id.et_peoplenum)).setText("0");
        // A headcount of 0 must be refused with a toast, and no order request may be sent.
        form.findViewById(R.id.bt_submit).performClick();
        assertTrue(ShadowToast.showedCustomToast("您输入的包车人数不符合规范！", R.id.tv_toast));
        assertNull(Backend.request("/addBuscharterOrder.action"));

        ((TextView) form.findViewById(R.id.et_peoplenum)).setText("30");
        form.findViewById(R.id.bt_submit).performClick();
        // The order request is asynchronous, so the test waits for a started screen before reading
        // the request.
        Backend.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(ACustomActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        RecordedRequest add = Backend.request("/addBuscharterOrder.action");
        assertEquals("东站", Backend.field(add, "model.startDepot"));
        assertEquals("西湖", Backend.field(add, "model.endDepot"));
        assertEquals("2030-01-15", Backend.field(add, "model.bcrq"));
        // onTimeSet with hour 9 and minute 5 is expected on the wire as 9:05, with no leading zero
        // on the hour.
        assertEquals("9:05", Backend.field(add, "model.bcsj"));
        assertEquals("30", Backend.field(add, "model.bcrs"));
        // No vehicle type is chosen in this test, yet the request is expected to carry 209002.
        assertEquals("209002", Backend.field(add, "model.bcxs"));
        assertEquals("2", Backend.field(add, "model.bcts"));
    }

    @Test
    public void republishesAnOrderFromItsOwnStart() {
        Backend.answer("/guest/queryTimeList.action", "{\"values\":{\"result\":{" + OK + ",\"timeSpan\":\"60\"}}}");
        Backend.answer("/buscharter/addBuscharterOrder.action", "{\"values\":{\"result\":{" + OK + "}}}");
        // An earlier order parsed from JSON, with coordinates given as strings. Passed as
        // mBuscharterOrderDetail, it is expected to fill the form so that submit works without any
        // picks.
        queryBuscharterOrderDetail old = GsonUtil.parse("{\"startDepotUid\":\"p1\",\"startDepot\":\"东站\",\"startAdd\":\"东站路1号\","
                + "\"startLong\":\"120.2\",\"startLat\":\"30.3\",\"startAdCode\":\"330104\",\"endDepotUid\":\"p2\",\"endDepot\":\"西湖\","
                + "\"endAdd\":\"湖滨路9号\",\"endLong\":\"120.1\",\"endLat\":\"30.2\",\"endAdCode\":\"330106\",\"departDate\":\"2030-01-15\","
                + "\"departTime\":\"9:05\",\"orderNum\":\"30\",\"orderUser\":\"208002\",\"busType\":\"209002\",\"orderDays\":\"2\",\"remark\":\"带行李\"}",
                queryBuscharterOrderDetail.class);
        TourismCharterebusActivity form = Robolectric.buildActivity(TourismCharterebusActivity.class,
                new Intent().putExtra("mBuscharterOrderDetail", old)).setup().get();
        Backend.settle();
        form.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(() -> Backend.request("/addBuscharterOrder.action") != null);
        RecordedRequest add = Backend.request("/addBuscharterOrder.action");
        // Coordinates and the remark must come through from the earlier order unchanged; the
        // remark is sent as model.bcbz.
        assertEquals("30.3", Backend.field(add, "model.startLat"));
        assertEquals("120.2", Backend.field(add, "model.startLong"));
        assertEquals("30.2", Backend.field(add, "model.endLat"));
        assertEquals("带行李", Backend.field(add, "model.bcbz"));
    }

    @Test
    public void showsAnOrderAndCancelsIt() {
        // In this answer, orderMap sits directly under values, with no result wrapper.
        Backend.answer("/buscharter/queryBuscharterOrderDetail.action", "{\"values\":{"
                + "\"orderMap\":{\"departDate\":\"2030-01-15\",\"departTime\":\"09:05\",\"sDepotName\":\"东站\","
                + "\"aDepotName\":\"西湖\",\"orderNum\":\"30\",\"orderState\":\"210001\",\"busType\":\"209002\",\"orderDays\":\"2\"}}}");
        Backend.answer("/buscharter/cancleBuscharterOrder.action", "{\"values\":{\"result\":{" + OK + "}}}");
        orderlist order = new orderlist();
        order.setOrderNo("BC01");
        // The screen takes the order as a serializable orderlist that has only its number set.
        CharteredDetailsActivity detail = Robolectric.buildActivity(CharteredDetailsActivity.class,
                new Intent().putExtra("mOrderlist", order)).setup().get();
        TextView start = detail.findViewById(R.id.tv_start);
        Backend.waitFor(() -> start.getText().length() > 0);
        assertEquals("东站", start.getText().toString());
        assertEquals("西湖", ((TextView) detail.findViewById(R.id.tv_end)).getText().toString());
        assertEquals("2天", ((TextView) detail.findViewById(R.id.tv_term)).getText().toString());
        // The detail is asked for with the order number sent under the name buscharterNo.
        assertEquals("BC01", Backend.field(Backend.request("/queryBuscharterOrderDetail.action"), "buscharterNo"));

        // The cancel button opens a system AlertDialog, and the test goes ahead with the cancel
        // through its negative button.
        detail.findViewById(R.id.bt_qxdd).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A cancelled order is expected to set result code 903 and hide the cancel button.
        Backend.waitFor(() -> shadowOf(detail).getResultCode() == 903);
        assertEquals("BC01", Backend.field(Backend.request("/cancleBuscharterOrder.action"), "orderNo"));
        assertEquals(View.GONE, detail.findViewById(R.id.bt_qxdd).getVisibility());
    }

    @Test
    public void showsAnAssignedOrderAndCancelsItAtTheRefundRate() {
        // An order in state 001003 with orderDays 0. It is expected to show as 单程 with its pay row
        // visible.
        Backend.answer("/buscharter/queryBusCharterOrderListDetail.action", "{\"values\":{\"result\":{" + OK
                + ",\"orderNo\":\"BC02\",\"startDepot\":\"东站\",\"endDepot\":\"西湖\",\"price\":\"1200\","
                + "\"orderStatus\":\"001003\",\"numbers\":\"30\",\"orderDays\":\"0\",\"busType\":\"209001\",\"userType\":\"208002\"}}}");
        // The rate of 20 must appear as 20% in the confirm text and be sent back as rate with the
        // cancel request.
        Backend.answer("/buscharter/queryRefundRate.action", "{\"values\":{\"result\":{" + OK + ",\"rate\":\"20\"}}}");
        Backend.answer("/buscharter/cancleBuscharterOrder.action", "{\"values\":{\"result\":{" + OK + "}}}");
        BcOrderdetailsActivity detail = Robolectric.buildActivity(BcOrderdetailsActivity.class, new Intent()
                .putExtra("OrderNo", "BC02").putExtra("ebcType", "242002").putExtra("isUpdownBus", "080002")).setup().get();
        TextView price = detail.findViewById(R.id.tv_jg);
        Backend.waitFor(() -> price.getText().length() > 0);
        assertEquals("￥1200", price.getText().toString());
        assertEquals("单程", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay).getVisibility());

        detail.findViewById(R.id.bt_cancelorder).performClick();
        // This confirm is the app's own dialog, not an AlertDialog. The test waits for it because
        // it is expected only after the rate answer.
        Backend.waitFor(() -> confirmDialog() != null);
        Dialog confirm = confirmDialog();
        assertEquals("确定取消订单?已支付订单取消需扣取20%的手续费",
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        Backend.waitFor(() -> shadowOf(detail).getResultCode() == 903);
        assertEquals("20", Backend.field(Backend.request("/cancleBuscharterOrder.action"), "rate"));
    }

    @Test
    public void callsTheDriverFromTheTicketOfAnAssignedOrder() {
        Backend.answer("/buscharter/queryBusCharterOrderListDetail.action", "{\"values\":{\"result\":{" + OK
                + ",\"orderNo\":\"BC02\",\"startDepot\":\"东站\",\"endDepot\":\"西湖\",\"price\":\"1200\","
                + "\"orderStatus\":\"001003\",\"numbers\":\"30\",\"departTime\":\"2030-01-15 09:05:00\",\"checkCode\":\"5678\","
                + "\"busType\":\"209001\",\"userType\":\"208002\",\"staffName\":\"王师傅\",\"staff\":\"13900000001\"}}}");
        BcOrderdetailsActivity detail = Robolectric.buildActivity(BcOrderdetailsActivity.class, new Intent()
                .putExtra("OrderNo", "BC02").putExtra("ebcType", "242002").putExtra("isUpdownBus", "080002")).setup().get();
        Backend.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_jg)).getText().length() > 0);
        // For this order the pay button is expected to open the e-ticket, not a payment screen.
        detail.findViewById(R.id.bt_pay).performClick();
        Intent toTicket = shadowOf(detail).getNextStartedActivity();
        assertEquals(EElectronicTicketActivity.class.getName(), toTicket.getComponent().getClassName());

        EElectronicTicketActivity ticket = Robolectric.buildActivity(EElectronicTicketActivity.class, toTicket).setup().get();
        // The ticket shows checkCode with 验证码 in front of it.
        assertEquals("验证码5678", ((TextView) ticket.findViewById(R.id.id_yzm)).getText().toString());
        ticket.findViewById(R.id.e_orderid_phone).performClick();
        // The phone row opens a confirm prompt. Its positive button, followed by idling the
        // looper, is expected to start the call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(ticket).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent dials the number from the staff field as a tel: URI.
        assertEquals("tel:13900000001", call.getData().toString());
    }

    @Test
    public void myCharterTabAsksForTheFirstPageAgainOnReturn() {
        // Ten orders make the full first page the test expects, so a pull at the end of the list
        // asks for page 2.
        StringBuilder orders = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            orders.append(i == 0 ? "" : ",").append("{\"orderNo\":\"BC1").append(i)
                    .append("\",\"ORDERSTATE\":\"210001\",\"S_DEPOT\":\"东站\",\"I_DEPOT\":\"西湖\"}");
        }
        Backend.answer("/buscharter/queryBuscharterCustomOrderList.action", "{\"values\":{\"result\":{" + OK
                + ",\"starPageTime\":\"1\",\"orderList\":[" + orders + "]}}}");
        ActivityController<MyCustomMadeActivity> made = Robolectric.buildActivity(MyCustomMadeActivity.class).setup();
        made.get().findViewById(R.id.rb_my_bc).performClick();
        Backend.waitFor(() -> Backend.request("/queryBuscharterCustomOrderList.action") != null);
        // The fragment sits in the framework fragment manager, tagged with its class name; its
        // list_show view holds the list.
        PullToRefreshListView pull = made.get().getFragmentManager().findFragmentByTag(MyCharteredBusFragment.class.getName())
                .getView().findViewById(R.id.list_show);
        ListView list = pull.getRefreshableView();
        // The adapter count includes header views, so ten data rows means ten plus the header
        // count.
        Backend.waitFor(() -> list.getAdapter().getCount() == 10 + list.getHeaderViewsCount());
        // Scrolling to the last item puts the list at its end, where an upward pull can ask for
        // more.
        list.setSelection(list.getCount() - 1);
        Backend.settle();
        float x = pull.getWidth() / 2f;
        // The three events drag from 90% to 30% of the view's height, an upward pull in time steps
        // of 10.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, pull.getHeight() * 0.9f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, pull.getHeight() * 0.6f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, pull.getHeight() * 0.3f, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x, pull.getHeight() * 0.3f, 0));
        // Each check reads the most recent list request, so this waits until page 2 has been asked
        // for.
        Backend.waitFor(() -> "2".equals(Backend.field(Backend.request("/queryBuscharterCustomOrderList.action"), "pageModel.pageNumber")));
        Backend.settle();

        // Leaving and returning to the screen must ask for page 1 again without the stored
        // starPageTime, and must still show ten data rows.
        made.pause().stop().restart().resume();
        Backend.settle();
        RecordedRequest again = Backend.request("/queryBuscharterCustomOrderList.action");
        assertEquals("1", Backend.field(again, "pageModel.pageNumber"));
        assertFalse("1".equals(Backend.field(again, "pageModel.starPageTime")));
        assertEquals(10 + list.getHeaderViewsCount(), list.getAdapter().getCount());
    }

    /**
     * Clicks a field, drops its plain started-intent entry, checks the request code of the
     * for-result entry, and feeds the result back. Dropping the plain entry keeps picker intents
     * out of later getNextStartedActivity checks, such as the one after submit.
     */
    private static void pick(Activity a, int view, int request, int result, Intent data) {
        a.findViewById(view).performClick();
        shadowOf(a).getNextStartedActivity();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(request, asked.requestCode);
        shadowOf(a).receiveResult(asked.intent, result, data);
    }

    /** The app's own confirm dialog (PopupUtils.selectOkOrNo_Untitled) on screen, or null. */
    private static Dialog confirmDialog() {
        // Returns the first dialog shown so far that is still showing and contains tv_confirm. If
        // there is none, it returns null, so it can be polled.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_confirm) != null) {
                return d;
            }
        }
        return null;
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.list_show)).getRefreshableView();
    }

    private static int rows(Activity a) {
        // Counts data rows only, without header views. A missing adapter counts as 0, so the count
        // can be polled before the list loads.
        return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount() - list(a).getHeaderViewsCount();
    }

    private static android.view.View row(Activity a, int i) {
        ListView l = list(a);
        // Builds a fresh view for data index i, shifted past the headers, so no layout pass is
        // needed. Each call returns a new view.
        return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
    }
}
