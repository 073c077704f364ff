/*
 * Exercises the line home screen: picking a start and a destination, confirming a time, searching,
 * and reusing the saved history. Place choices come back through receiveResult as if
 * LocationSelectActivity had answered, and choosing the destination pops up the time picker. The
 * search hands coordinates and time to RouteShiftListActivity as string extras and records the
 * pair in a history list that a fresh screen shows again.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.myview.HorizontalListView;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The line home screen: a start, a destination and a time make a search, which is kept as history. */
@RunWith(RobolectricTestRunner.class)
public class RouteMainTest {

    /**
     * Application context for the home screen intents.
     */
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Clicks a place label, checks that it opened LocationSelectActivity, and feeds back result
     * 902 with the chosen bean under "item". Start must be picked before destination, because the
     * destination's pick is what opens the time picker.
     */
    private void pick(RouteMainActivity main, int label, SearchStationBean place) {
        main.findViewById(label).performClick();
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationSelectActivity.class.getName(), select.getComponent().getClassName());
        shadowOf(main).receiveResult(select, 902, new Intent().putExtra("item", place));
    }

    /** The search opens the shifts between the two places; the pair is kept as history and fills both again when tapped. */
    @Test
    public void searchOpensTheShiftsAndKeepsTheHistory() {
        // as the home screen's line entry opens it
        RouteMainActivity main = Robolectric.buildActivity(RouteMainActivity.class,
                new Intent(app, RouteMainActivity.class).putExtra("cityCode", "440300")).setup().get();
        pick(main, R.id.tv_tab_start_place, new SearchStationBean("P1", "福田站", "福田区", 114.05, 22.54, "440304", "深圳市"));
        pick(main, R.id.tv_tab_end_place, new SearchStationBean("P2", "宝安机场", "宝安区", 113.81, 22.63, "440306", "深圳市"));
        // picking the destination opens the time picker; confirm its first time
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // The date text fills only after the picker is confirmed, so a non-empty field means a
        // time has been chosen.
        Backend.waitFor(() -> ((TextView) main.findViewById(R.id.tv_tab_data)).length() > 0);

        main.findViewById(R.id.iv_tab_search).performClick();
        Intent shifts = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteShiftListActivity.class.getName(), shifts.getComponent().getClassName());
        // Coordinates travel as strings: the start latitude 22.54 and the destination longitude
        // 113.81 come straight from the two beans.
        assertEquals("22.54", shifts.getStringExtra("startLat"));
        assertEquals("113.81", shifts.getStringExtra("endLong"));
        assertEquals(((TextView) main.findViewById(R.id.tv_tab_data)).getText().toString(), shifts.getStringExtra("selectTime"));
        // After a single search the history holds exactly one pair.
        ListAdapter history = ((HorizontalListView) main.findViewById(R.id.lv_line_history)).getAdapter();
        assertEquals(1, history.getCount());
        // A history entry joins the start and destination names with " - ".
        assertEquals("福田站 - 宝安机场", ((TextView) history.getView(0, null, null)).getText().toString());

        // next time, tapping the history entry fills both places again
        RouteMainActivity again = Robolectric.buildActivity(RouteMainActivity.class,
                new Intent(app, RouteMainActivity.class).putExtra("cityCode", "440300")).setup().get();
        // A new screen instance shows the history the first one kept, so the history must outlast
        // the screen.
        HorizontalListView list = (HorizontalListView) again.findViewById(R.id.lv_line_history);
        View entry = list.getChildAt(0);
        // A down and an up at the same point, 50 ms apart, make a tap at the horizontal middle of
        // the first entry, 5 pixels from the top.
        float x = entry.getLeft() + entry.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("福田站", ((TextView) again.findViewById(R.id.tv_tab_start_place)).getText().toString());
        assertEquals("宝安机场", ((TextView) again.findViewById(R.id.tv_tab_end_place)).getText().toString());
    }
}
