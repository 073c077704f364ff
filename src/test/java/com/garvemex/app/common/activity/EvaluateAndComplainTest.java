/*
 * Drives two feedback screens through Robolectric against canned server replies: a trip evaluation
 * whose tag list is loaded again when the rating drops, and an answered complaint opened from the
 * feedback list. Each test registers its replies, builds the activity, waits for the loaded data
 * to reach the views, acts on the views, and then checks both the screen and the fields of the
 * requests that were sent. setUp caches a session id before any activity is built.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.orderList;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Evaluating a trip (a low score brings the bad tags) and reading an answered complaint from the user's feedback. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateAndComplainTest {

    /**
     * Opening of every reply these tests give, left unclosed so each caller can add its own
     * fields. A bare reply is OK + "}}}", where the three braces close result, values and the
     * outer object.
     */
    private static final String OK = "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    @Test
    public void lowScoreEvaluationSendsTheBadTagAndText() {
        // The first tag list holds only a good tag. The later reply for the same path gives a bad
        // one, so a change in the first checkbox's text shows that the screen asked again.
        Backend.answer("/queryAssessTag.action", OK + ",\"assessTagList\":[{\"assessTagId\":\"t-good\",\"tagName\":\"准时\"}]}}}");
        Backend.answer("/addAssessInfo.action", OK + "}}}");
        orderList order = new orderList();
        order.setOrderId("o-5");
        order.setOrderType("256001");
        order.setDriver("李师傅");
        order.setCarNumber("粤B12345");
        order.setScore("4.56");
        EEvaluateActivity evaluate = Robolectric.buildActivity(EEvaluateActivity.class,
                new Intent(app, EEvaluateActivity.class).putExtra("orderList", order)).setup().get();
        CheckBox firstTag = (CheckBox) evaluate.findViewById(R.id.kq_fwtdh);
        Backend.waitFor(() -> "准时".contentEquals(firstTag.getText()));
        // The order's score of 4.56 is shown to one decimal place, rounded, as 4.6分.
        assertEquals("4.6分", ((TextView) evaluate.findViewById(R.id.item_num)).getText().toString());

        // Lowering the rating to 2 must make the screen reload the tags with the low-score
        // assessType, which the assert below reads from the recorded query.
        Backend.answer("/queryAssessTag.action", OK + ",\"assessTagList\":[{\"assessTagId\":\"t-bad\",\"tagName\":\"迟到\"}]}}}");
        ((RatingBar) evaluate.findViewById(R.id.my_pf)).setRating(2);
        Backend.waitFor(() -> "迟到".contentEquals(firstTag.getText()));
        assertEquals("053002", Backend.field(Backend.request("/queryAssessTag.action"), "assessType"));
        // The tag is checked and the text filled before the submit click, so both go into the
        // addAssessInfo body. The activity finishing marks that the save was answered.
        firstTag.setChecked(true);
        ((EditText) evaluate.findViewById(R.id.pj_br)).setText("晚了二十分钟");
        evaluate.findViewById(R.id.bt_ok).performClick();
        Backend.waitFor(evaluate::isFinishing);

        RecordedRequest sent = Backend.request("/addAssessInfo.action");
        assertEquals("o-5", Backend.field(sent, "orderId"));
        // score is the whole rating sent as text ("2"), and assessList[0] carries the checked
        // tag's id, not its name.
        assertEquals("2", Backend.field(sent, "score"));
        assertEquals("t-bad", Backend.field(sent, "assessList[0]"));
        assertEquals("晚了二十分钟", Backend.field(sent, "assessInfo"));
    }

    @Test
    public void answeredComplaintOpensFromTheFeedbackListWithItsReply() {
        Backend.answer("/querySuggestList", OK + ",\"queryDate\":\"1\",\"questinoList\":[{\"quesContent\":\"退款没到账\","
                + "\"quesTime\":\"1765700000000\",\"answContent\":\"已退回钱包\",\"answTime\":\"1765800000000\"}]}}}");
        EMyFeedbackActivity mine = Robolectric.buildActivity(EMyFeedbackActivity.class,
                new Intent(app, EMyFeedbackActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.show_list)).getRefreshableView();
        // The adapter count includes the pull-to-refresh header and footer views, so only a count
        // above both means a data row has arrived.
        Backend.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Data rows start after the headers, so the first one sits at the header count.
        int row = list.getHeaderViewsCount();
        list.performItemClick(null, row, row);

        // Robolectric records the started intent instead of launching it, so the complaint screen
        // is built by hand from that intent.
        EComplaintsActivity complaint = Robolectric.buildActivity(EComplaintsActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        assertEquals("退款没到账", ((TextView) complaint.findViewById(R.id.my_content)).getText().toString());
        assertEquals("已退回钱包", ((TextView) complaint.findViewById(R.id.you_content)).getText().toString());
        // With an answer present, the reply block is visible and tvMessage is hidden.
        assertEquals(View.VISIBLE, complaint.findViewById(R.id.my_hf_you).getVisibility());
        assertEquals(View.GONE, complaint.findViewById(R.id.tvMessage).getVisibility());
    }
}
