/*
 * Covers three custom-bus screens: the service questions list, the form for requesting a custom
 * trip, and the list of the user's own trips. Each screen is built directly, and requests are
 * answered from Backend's canned JSON. Pickers are answered with receiveResult, and the time is
 * chosen by clicking a view inside the latest dialog. Assertions read the bound adapters, the
 * recorded request fields, the started intents and the custom toast view. OK works as in the other
 * account tests: it is an unterminated reply prefix that each use must close.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Custom bus: the service questions, asking for a custom trip, and the list of the user's custom trips. */
@RunWith(RobolectricTestRunner.class)
public class CustomBusTest {

    private static final String OK = "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    @Test
    public void customerServiceListsTheBackendsQuestions() {
        // The reply's question title becomes the list's group, and its quesInfo becomes that
        // group's only child.
        Backend.answer("/queryTypeQuestionList", OK + ",\"quesList\":[{\"quesTitle\":\"退款问题\",\"quesInfo\":\"七天内到账\"}]}}}");
        CustomActivity service = Robolectric.buildActivity(CustomActivity.class,
                new Intent(app, CustomActivity.class)).setup().get();
        ExpandableListView list = (ExpandableListView) service.findViewById(R.id.service_expandable_lv);
        Backend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);

        assertEquals("退款问题", list.getExpandableListAdapter().getGroup(0));
        assertEquals("七天内到账", list.getExpandableListAdapter().getChild(0, 0));
    }

    @Test
    public void customTripIsSentAndMyCustomizationsOpen() {
        // Two departure times are offered. The click below picks the dialog option that sends
        // 07:30, the first of them.
        Backend.answer("/queryTimeList.action", OK + ",\"timeList\":[{\"time\":\"07:30\"},{\"time\":\"08:00\"}]}}}");
        Backend.answer("/newCustomInfo.action", OK + "}}}");
        LaunchCustomizationActivity launch = Robolectric.buildActivity(LaunchCustomizationActivity.class,
                new Intent(app, LaunchCustomizationActivity.class)).setup().get();
        // Lets the time list reply be handled, so the times dialog has options when select_time1
        // is clicked.
        Backend.settle();
        pick(launch, R.id.tv_or_city, new SearchStationBean("P1", "科技园", "深南大道", 113.9, 22.5, "440305"));
        pick(launch, R.id.tv_re_city, new SearchStationBean("P2", "福田口岸", "福田区", 114.0, 22.5, "440304"));
        launch.findViewById(R.id.select_time).performClick();
        // The date picker is started without a result request, so its intent is taken with
        // getNextStartedActivity and answered with code 903 and a date extra.
        shadowOf(launch).receiveResult(shadowOf(launch).getNextStartedActivity(), 903,
                new Intent().putExtra("date", "2026-12-20"));
        launch.findViewById(R.id.select_time1).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) times.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        ((TextView) launch.findViewById(R.id.tv_bun)).setText("3");
        launch.findViewById(R.id.btn_query).performClick();
        Backend.waitFor(launch::isFinishing);

        RecordedRequest sent = Backend.request("/newCustomInfo.action");
        assertEquals("科技园", Backend.field(sent, "startDepot"));
        assertEquals("福田口岸", Backend.field(sent, "endDepot"));
        assertEquals("3", Backend.field(sent, "Amount"));
        assertEquals("07:30", Backend.field(sent, "departTimes"));
        // After the request is answered, the screen finishes and opens the user's trip list.
        assertEquals(MyCustomizationActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCustomizationsListTheTripsAndTellACancelledOne() {
        // A one-trip reply whose customStatus makes a click show the cancelled-trip toast instead
        // of opening the trip; the dates are epoch milliseconds given as strings.
        Backend.answer("/queryCustomList.action", OK + ",\"queryDate\":\"1\",\"customList\":[{\"customStatus\":\"055004\","
                + "\"creatDate\":\"1765700000000\",\"departDate\":\"1765800000000\",\"departTime\":\"07:30\",\"Amount\":3,"
                + "\"startDepot\":\"科技园\",\"endDepot\":\"福田口岸\"}]}}}");
        MyCustomizationActivity mine = Robolectric.buildActivity(MyCustomizationActivity.class,
                new Intent(app, MyCustomizationActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.list_show)).getRefreshableView();
        // The pull-to-refresh ListView's adapter also counts the header and footer views, so
        // exactly one data row means headers + 1 + footers.
        Backend.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1
                + list.getFooterViewsCount());

        // The first data row's position is the number of header views.
        int row = list.getHeaderViewsCount();
        TextView start = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item_start);
        assertTrue(start.getText().toString().startsWith("科技园"));
        // The click passes a null view; only the position and id, both equal to the row index, are
        // needed here.
        list.performItemClick(null, row, row);
        // The toast uses a custom view, so its text is read from tv_toast rather than with
        // getTextOfLatestToast.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("该行程已取消", toast.getText().toString());
    }

    /** A custom trip a driver took opens its shift, which shows the shift's times and price. */
    @Test
    public void takenCustomTripOpensItsShift() {
        // This trip's customStatus opens its shift when clicked. It also carries execPriceUnique
        // and execBusCodeUnique, which the click passes on as extras.
        Backend.answer("/queryCustomList.action", OK + ",\"queryDate\":\"1\",\"customList\":[{\"customStatus\":\"055003\","
                + "\"creatDate\":\"1765700000000\",\"departDate\":\"1765800000000\",\"departTime\":\"07:30\",\"Amount\":3,"
                + "\"startDepot\":\"科技园\",\"endDepot\":\"福田口岸\",\"execPriceUnique\":\"EP1\",\"execBusCodeUnique\":\"EB1\"}]}}}");
        Backend.answer("/queryExecBusCodeInfo.action", OK + ",\"ticketLimit\":\"5\",\"startDepot\":\"科技园\","
                + "\"endDepot\":\"福田口岸\",\"carNumber\":\"粤B1\",\"departTime\":\"1765800000000\",\"ticketPrice\":\"12.0\","
                + "\"lastTicket\":3,\"depotInfo\":[{\"depotName\":\"科技园\",\"order\":1},"
                + "{\"depotName\":\"福田口岸\",\"order\":2}]}}}");
        MyCustomizationActivity mine = Robolectric.buildActivity(MyCustomizationActivity.class,
                new Intent(app, MyCustomizationActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.list_show)).getRefreshableView();
        Backend.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int row = list.getHeaderViewsCount();
        list.performItemClick(null, row, row);
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals("EP1", open.getStringExtra("execPriceUnique"));

        EShiftInfoActivity shift = Robolectric.buildActivity(EShiftInfoActivity.class, open).setup().get();
        TextView price = shift.findViewById(R.id.item_price);
        // The price is shown as "¥" followed by the reply's ticketPrice, for example "12.0"
        // becomes "¥12.0".
        Backend.waitFor(() -> "¥12.0".contentEquals(price.getText()));
        assertEquals("EP1", Backend.field(Backend.request("/queryExecBusCodeInfo.action"), "execPriceUnique"));
        assertTrue(((TextView) shift.findViewById(R.id.item_start)).getText().toString().startsWith("科技园"));
    }

    /**
     * Clicks a station field and answers the started picker with 902 and the station under "item";
     * the start field must be picked before the end field.
     */
    private static void pick(LaunchCustomizationActivity launch, int field, SearchStationBean station) {
        launch.findViewById(field).performClick();
        shadowOf(launch).receiveResult(shadowOf(launch).getNextStartedActivity(), 902,
                new Intent().putExtra("item", station));
    }
}
