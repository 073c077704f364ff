/*
 * Drives the bus, flight and train date pickers under Robolectric by tapping day cells in their
 * month grids, then checks the result code, the returned date and that the screen finishes. It
 * also opens each PopupUtils popup and checks that clicks close it and report the expected index
 * into one shared list. Dates are yyyy-MM-dd strings built from the device clock by day(), and
 * tapDay finds a cell by the day number that begins its text. The fake backend is started before
 * every test. The flight test registers its fare answer before the screen is built, so the
 * calendar can fill.
 */
package com.garvemex.app.date;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvemex.app.myview.train.HomeTrainSelectDate;
import com.garvemex.app.testing.Backend;
import com.garvemex.app.untils.PopupUtils;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a day in the bus, flight and train calendars, and the PopupUtils popups the jobs open. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAndPopupTest {
    /**
     * Uses the default locale, and both day() and the flight test's last fare date are formatted
     * through it. Returned dates are compared as plain strings, so they must have exactly this
     * shape.
     */
    private final SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Before
    public void setUp() {
        // Started afresh before each test and before any screen is built, because screens may send
        // requests as they start.
        Backend.start();
    }

    /**
     * Returns today when monthsAhead is 0 or less, and dayOfMonth is then ignored. Otherwise it
     * pins the calendar to day 1, adds the months and sets the day, so the target month never
     * depends on today's day of month. For example, day(2, 28) gives the 28th two months ahead,
     * and day(0, 0) gives today.
     */
    private String day(int monthsAhead, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        if (monthsAhead > 0) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, monthsAhead);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        return ymd.format(c.getTime());
    }

    /** Taps the cell of the given day in the month grid gridId, as a user's tap reaches the grid. */
    private void tapDay(Activity activity, int gridId, String date) {
        // Cells are built fresh from the adapter for each position rather than read from laid-out
        // children, so a day that is not on screen can still be found and clicked.
        GridView grid = activity.findViewById(gridId);
        ListAdapter adapter = grid.getAdapter();
        // From index 8 on, a yyyy-MM-dd string holds the day of month. Parsing it drops the
        // leading zero, so "07" becomes 7, which matches the unpadded number in the cell text.
        int dayOfMonth = Integer.parseInt(date.substring(8));
        for (int p = 0; p < adapter.getCount(); p++) {
            View cell = adapter.getView(p, null, grid);
            String text = ((TextView) cell.findViewById(R.id.tvtext)).getText().toString();
            // Cell text starts with the day number followed by a newline. The "\n" keeps day 1
            // from matching cells 10 to 19, and day 3 from matching 30 or 31.
            if (text.startsWith(dayOfMonth + "\n")) {
                // performItemClick calls the grid's item-click listener with this view and
                // position, the same route a touch takes. The row id passed is simply the
                // position.
                grid.performItemClick(cell, p, p);
                return;
            }
        }
        // Reached when no cell carries that day, for example a date outside the month the grid
        // holds.
        throw new AssertionError("no cell for " + date);
    }

    /**
     * Checks the contract all three pickers share: result code 903, a "date" extra equal to the
     * picked string, and the activity finishing.
     */
    private static void assertReturned(Activity activity, String date) {
        assertEquals(903, shadowOf(activity).getResultCode());
        assertEquals(date, shadowOf(activity).getResultIntent().getStringExtra("date"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void busCalendarReturnsPickedDayAndRefusesDayPastSaleWindow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCalendaerActivity.class);
        // The 28th two months ahead is always at least 56 days away, so with 30 passed as dateTime
        // it falls outside what the screen accepts.
        intent.putExtra("dateTime", 30);
        Activity activity = Robolectric.buildActivity(CustomCalendaerActivity.class, intent).setup().get();
        tapDay(activity, R.id.gv_three_calender, day(2, 28));
        // A refused day leaves the picker open and sets no result. Instead it shows a custom toast
        // whose tv_toast text is checked.
        assertFalse(activity.isFinishing());
        assertEquals("不在售票时间范围内！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        // Today, in the first month's grid, is accepted.
        tapDay(activity, R.id.gv_calendar, day(0, 0));
        assertReturned(activity, day(0, 0));
    }

    @Test
    public void flightCalendarReturnsPickedDayWithinFareRange() {
        String today = day(0, 0);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 10);
        String last = ymd.format(c.getTime());
        // The fare answer covers today and the day ten days ahead. It is registered before the
        // activity exists because the screen asks for fares while it starts.
        Backend.answer("/chooseDepartDate", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"costList\":["
                + "{\"depDate\":\"" + today + "\",\"minCost\":\"560\"},{\"depDate\":\"" + last + "\",\"minCost\":\"600\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCalendaerAirPlaneActivity.class);
        intent.putExtra("startAdCode", "440100");
        intent.putExtra("arriveAdCode", "110100");
        Activity activity = Robolectric.buildActivity(CustomCalendaerAirPlaneActivity.class, intent).setup().get();
        // The first grid's adapter is still null until the fare reply has been handled, so the tap
        // below waits for a filled calendar.
        Backend.waitFor(() -> ((GridView) activity.findViewById(R.id.gv_calendar)).getAdapter() != null);
        // The start ad-code from the intent must reach the fare request as startCityCode.
        assertEquals("440100", Backend.field(Backend.request("/chooseDepartDate"), "startCityCode"));
        tapDay(activity, R.id.gv_calendar, today);
        assertReturned(activity, today);
        // allowEndTime echoes the last fare date in the reply, here today plus ten days.
        assertEquals(last, shadowOf(activity).getResultIntent().getStringExtra("allowEndTime"));
    }

    @Test
    public void trainCalendarReturnsPickedDayOutsideGrabWindow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTrainSelectDate.class);
        intent.putExtra("trainDateTime", 30);
        intent.putExtra("fromStation", "广州");
        intent.putExtra("toStation", "北京");
        Activity activity = Robolectric.buildActivity(HomeTrainSelectDate.class, intent).setup().get();
        // Today is picked, and the screen must return it under the same contract as the other
        // pickers.
        tapDay(activity, R.id.gv_calendar, day(0, 0));
        assertReturned(activity, day(0, 0));
    }

    /**
     * Each month the train calendar shows is laid out whole in its grid, a sixth row too (January
     * 2027 ends on one): measured on a 360dp-wide screen with real text metrics.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trainCalendarShowsTheLastDayOfEachMonth() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTrainSelectDate.class);
        intent.putExtra("trainDateTime", 30);
        Activity activity = Robolectric.buildActivity(HomeTrainSelectDate.class, intent).setup().get();
        // Pairs each month's title view with its grid, for the first, second and third months the
        // screen shows.
        int[][] months = {{R.id.tv_date_title, R.id.gv_calendar}, {R.id.tv_next_date, R.id.gv_next_calender},
                {R.id.tv_three_date, R.id.gv_three_calender}};
        for (int[] month : months) {
            String title = ((TextView) activity.findViewById(month[0])).getText().toString(); // 2027年01月
            // Title characters 0 to 3 are the year and 5 to 6 are the month. YearMonth gives that
            // month's length, for example 31 or 28, which is the number the last cell must start
            // with.
            int last = YearMonth.of(Integer.parseInt(title.substring(0, 4)), Integer.parseInt(title.substring(5, 7)))
                    .lengthOfMonth();
            GridView grid = activity.findViewById(month[1]);
            View cell = null;
            // Unlike tapDay, this searches only the children the grid has actually laid out. If
            // the grid never laid out the last day, cell stays null and the assertion fails.
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((TextView) grid.getChildAt(i).findViewById(R.id.tvtext)).getText().toString().startsWith(last + "\n")) {
                    cell = grid.getChildAt(i);
                }
            }
            // The last day counts as shown only if its cell's bottom edge lies within the grid's
            // height, so a sixth row drawn past the grid fails.
            assertTrue(title + last + "日 cut off", cell != null && cell.getBottom() <= grid.getHeight());
        }
    }

    @Test
    public void popupsReportTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every popup callback appends its index here, so the order in which the popups are used
        // fixes the expected list.
        final List<Integer> picked = new ArrayList<>();
        PopupUtils.selectOkOrNo(activity, "t", "c", "no", "yes", picked::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking tv_two reports 2, which is the first entry checked below, and closes the
        // dialog.
        dialog.findViewById(R.id.tv_two).performClick();
        assertFalse(dialog.isShowing());

        // The filter popup is anchored to the decor view. Choosing rl_sf_near reports 1 and
        // dismisses it.
        PopupWindow filter = PopupUtils.showPopFilter(activity, activity.getWindow().getDecorView(), picked::add);
        filter.getContentView().findViewById(R.id.rl_sf_near).performClick();
        assertFalse(filter.isShowing());

        PopupUtils.showShare(activity, "share_key", picked::add);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_bg).performClick();
        // Holds one entry per popup so far, in call order: tv_two gave 2, the filter gave 1, and
        // the share background gave 1.
        assertEquals("[2, 1, 1]", picked.toString());

        RelativeLayout place = new RelativeLayout(activity);
        activity.setContentView(place);
        // This callback also receives a view, which is ignored here; only its index is kept, at
        // position 3 of the list.
        PopupWindow pay = PopupUtils.showPayBuyGiftPopupWindow(activity, place, (index, tv) -> picked.add(index));
        pay.getContentView().findViewById(R.id.layout_zfb).performClick();
        // Tapping the layout_zfb row ticks its checkbox and reports 2.
        assertTrue(((CheckBox) pay.getContentView().findViewById(R.id.cb_zfb_checked)).isChecked());
        assertEquals(2, (int) picked.get(3));
        pay.dismiss();

        PopupUtils.callPhone(activity, "4000000000");
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("4000000000", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Without CALL_PHONE, confirming starts the permission request activity and leaves the
        // dialog open.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(dialog.isShowing());
        // Once the permission is granted, the same confirm starts a tel: intent for the number and
        // closes the dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("tel:4000000000", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }
}
