/*
 * Checks the feedback screen in two cases: a valid theme and text are sent to /addSuggestInfo,
 * after which the user's feedback list opens; a theme that is too short is refused on the device
 * before any request is made. setUp builds a fresh screen for each test, after caching the session
 * it needs.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the user centre: a theme and a text are sent; too short a theme is refused. */
@RunWith(RobolectricTestRunner.class)
public class EFeedbackActivityTest {

    private Application app;
    private EFeedbackActivity feedback;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
        feedback = Robolectric.buildActivity(EFeedbackActivity.class, new Intent(app, EFeedbackActivity.class))
                .setup().get();
    }

    @Test
    public void feedbackIsSentAndTheUsersFeedbackListOpens() {
        Backend.answer("/addSuggestInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        ((EditText) feedback.findViewById(R.id.my_zt)).setText("车票退款问题");
        ((EditText) feedback.findViewById(R.id.my_yj)).setText("退款三天还没有到账");
        feedback.findViewById(R.id.bt_ok).performClick();
        // Finishing marks that the send succeeded; only after it does the screen start
        // EMyFeedbackActivity.
        Backend.waitFor(feedback::isFinishing);

        RecordedRequest request = Backend.request("/addSuggestInfo");
        assertEquals("车票退款问题", Backend.field(request, "theme"));
        assertEquals("退款三天还没有到账", Backend.field(request, "quesContent"));
        assertEquals(EMyFeedbackActivity.class.getName(),
                shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void themeShorterThanFourCharactersIsRefused() {
        ((EditText) feedback.findViewById(R.id.my_zt)).setText(" 退款 ");
        ((EditText) feedback.findViewById(R.id.my_yj)).setText("退款三天还没有到账");
        feedback.findViewById(R.id.bt_ok).performClick();
        // settle lets any pending work run, so a null request below means nothing was sent, not
        // merely that nothing was sent yet.
        Backend.settle();

        assertNull(Backend.request("/addSuggestInfo"));
        // The toast uses a custom layout, so its message is read from the tv_toast view.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("主题不能少于4个字！", toast.getText().toString());
    }
}
