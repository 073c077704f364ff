/*
 * Reaches the question screen the way a passenger does. TravelStart loads order T100, its right
 * tab opens a popup menu, and the tv_fxxc item starts TaxiOrderQuestionActivity. That activity is
 * built from the intent and awaited until its question reply has filled the time. One test opens a
 * question and sends text about it, and the other opens the feedback list through the customer
 * service link. The TravelStart controller is kept in a field so @After can end it.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's questions (complaint) from the trip's menu, and the passenger's feedback list. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    private TaxiOrderQuestionActivity questions;
    /**
     * Kept so endTrip can pause, stop and destroy the trip started in fromTripMenu.
     */
    private ActivityController<TravelStart> trips;

    @Before
    public void fromTripMenu() {
        Backend.start();
        // The order reply must be applied before the menu acts, which is why it is registered
        // before the trip is built.
        Backend.answer("/taxi/queryExecOrderInfo.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + TripTest.DRIVER + ",\"orderState\":\"233003\"}}}");
        // One question, Q1, whose title and info text are asserted on the question and content
        // screens. The full departure time is shown trimmed to month, day, hour and minute.
        Backend.answer("/taxi/queryStewinfo.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"departTime\":\"2026-12-14 08:30:00\",\"statrAdd\":\"火车站\",\"endAdd\":\"机场\","
                + "\"quesList\":[{\"quesTitle\":\"司机绕路\",\"quesInfo\":\"请说明绕路经过\",\"quesUnique\":\"Q1\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelStart.class).putExtra("orderId", "T100");
        trips = Robolectric.buildActivity(TravelStart.class, intent).setup();
        TravelStart trip = trips.get();
        // 行程开始 means the order reply has been applied. TripTest shows the menu does nothing before
        // that.
        Backend.waitFor(() -> "行程开始".contentEquals(((TextView) trip.findViewById(R.id.tv_xcks)).getText()));
        trip.findViewById(R.id.mt_tab_text_right).performClick();
        // The popup menu is not among the activity's views, so it is fetched from the
        // application's shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_fxxc).performClick();
        Intent complain = shadowOf(trip).getNextStartedActivity();
        assertEquals(TaxiOrderQuestionActivity.class.getName(), complain.getComponent().getClassName());
        questions = Robolectric.buildActivity(TaxiOrderQuestionActivity.class, complain).setup().get();
        // The time label fills only once the question reply arrives, so the tests can read the
        // list right away.
        Backend.waitFor(() -> ((TextView) questions.findViewById(R.id.tv_time)).getText().length() > 0);
    }

    @After
    public void endTrip() {
        trips.pause().stop().destroy();
    }

    @Test
    public void sendsQuestionAboutOrder() {
        // Year and seconds are dropped from the departure time sent in the reply.
        assertEquals("12-14 08:30", ((TextView) questions.findViewById(R.id.tv_time)).getText().toString());
        ListView list = (ListView) questions.findViewById(R.id.lv_question);
        // Passing a null convertView makes the adapter build a fresh row, which is enough to read
        // the title and to pass to performItemClick.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("司机绕路", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The click starts the content screen for the chosen question, and that intent is read
        // right after.
        list.performItemClick(row, 0, 0);
        Intent ask = shadowOf(questions).getNextStartedActivity();

        // Registered before the content screen is built, so its submit below finds a reply.
        Backend.answer("/guest/addSuggestInfo.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        TaxiQuestionContentActivity content = Robolectric.buildActivity(TaxiQuestionContentActivity.class, ask).setup().get();
        assertEquals("请说明绕路经过", ((TextView) content.findViewById(R.id.tv_content)).getText().toString());
        EditText message = (EditText) content.findViewById(R.id.et_message);
        message.setText("绕路");
        content.findViewById(R.id.bt_submit).performClick();
        // 绕路 is two characters, below the six the screen demands, so only the toast appears and
        // nothing is sent.
        assertTrue(ShadowToast.showedCustomToast("内容不能少于6个字！", R.id.tv_toast));
        message.setText("司机多绕了五公里路");
        // The new text has 9 characters and the counter reads 491, the count left from 500.
        assertEquals("491", ((TextView) content.findViewById(R.id.tv_num)).getText().toString());
        content.findViewById(R.id.bt_submit).performClick();
        // The screen closes itself after a successful send, so finishing is the wait condition.
        Backend.waitFor(content::isFinishing);
        // theme carries the chosen question's title, and quesContent carries the typed text.
        assertEquals("司机绕路", Backend.field(Backend.request("/guest/addSuggestInfo.action"), "theme"));
        assertEquals("司机多绕了五公里路", Backend.field(Backend.request("/guest/addSuggestInfo.action"), "quesContent"));
    }

    @Test
    public void listsFeedback() {
        // Registered before the link is clicked so the feedback screen's first load finds it.
        Backend.answer("/guest/querySuggestList.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"queryDate\":\"2026-12-14\",\"questinoList\":[{\"quesContent\":\"司机绕路\",\"quesTime\":\"2026-12-14\",\"quesUnique\":\"Q1\"}]}}}");
        questions.findViewById(R.id.tv_customerservice).performClick();
        Intent service = shadowOf(questions).getNextStartedActivity();
        TaxiFeedbackActivity feedback = Robolectric.buildActivity(TaxiFeedbackActivity.class, service).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) feedback.findViewById(R.id.show_list);
        // Waits for the recorded request as well as the row count, so the count is read after the
        // list has asked for its data.
        Backend.waitFor(() -> Backend.request("/guest/querySuggestList.action") != null
                && list.getRefreshableView().getAdapter().getCount() > 1);
        // With a row present, tvMessage must stay hidden.
        assertEquals(View.GONE, feedback.findViewById(R.id.tvMessage).getVisibility());
    }
}
