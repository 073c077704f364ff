/*
 * Drives the taxi evaluation screen against replies registered on Backend. The first test opens
 * TaxiEvaluateActivity for order T100 and waits for the tag list and driver line to load. It then
 * checks that submitting with nothing chosen is refused, and that submitting with a tag posts the
 * tag id and score. The intent that screen starts is then fed into TaxiEvaluationListActivity to
 * check its header and rows. Each test registers its replies before building the activity, because
 * the activity asks for them during setup.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Evaluating the driver after the trip, then the driver's evaluations. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Test
    public void evaluatesDriverThenListsEvaluations() {
        Backend.start();
        // The order-info reply splices in TripTest.DRIVER, so the screen can fill the driver name
        // and plate from it.
        Backend.answer("/taxi/queryExecOrderInfo.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + TripTest.DRIVER + ",\"orderState\":\"233006\"}}}");
        // Two tags come back, and the second one, id G2, is the one ticked later through the
        // kq_clzj checkbox.
        Backend.answer("/guest/queryAssessTag.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"assessTagList\":[{\"assessTagId\":\"G1\",\"tagName\":\"服务好\"},{\"assessTagId\":\"G2\",\"tagName\":\"车干净\"}]}}}");
        Backend.answer("/guest/addAssessInfo.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiEvaluateActivity.class).putExtra("orderId", "T100");
        TaxiEvaluateActivity evaluate = Robolectric.buildActivity(TaxiEvaluateActivity.class, intent).setup().get();
        CheckBox second = (CheckBox) evaluate.findViewById(R.id.kq_clzj);
        // Tags and order info load asynchronously, so the wait lasts until the second checkbox
        // shows its tag name and the driver line is non-empty.
        Backend.waitFor(() -> "车干净".contentEquals(second.getText())
                && ((TextView) evaluate.findViewById(R.id.pj_name)).getText().length() > 0);
        assertEquals("王师傅 豫A12345", ((TextView) evaluate.findViewById(R.id.pj_name)).getText().toString());

        evaluate.findViewById(R.id.bt_ok).performClick();
        // With no tag checked and no text entered, the click only shows this toast.
        assertTrue(ShadowToast.showedCustomToast("请选择评价标签或输入评价内容！", R.id.tv_toast));
        second.setChecked(true);
        evaluate.findViewById(R.id.bt_ok).performClick();
        // A successful submit is detected by the activity it starts once the add reply has been
        // handled.
        Backend.waitFor(() -> shadowOf(evaluate).peekNextStartedActivity() != null);
        RecordedRequest sent = Backend.request("/guest/addAssessInfo.action");
        assertEquals("G2", Backend.field(sent, "assessList[0]"));
        // The rating bar is never touched in this test, so 5 is the score the screen submits when
        // left as it is.
        assertEquals("5", Backend.field(sent, "score"));
        Intent list = shadowOf(evaluate).getNextStartedActivity();
        assertEquals(TaxiEvaluationListActivity.class.getName(), list.getComponent().getClassName());

        // Registered only now because only the list screen asks this path.
        Backend.answer("/guest/queryAssessDetail.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"queryDate\":\"2026-12-01\",\"assessList\":[],"
                + "\"assessInfoList\":[{\"assessDate\":\"2026-12-01\",\"assessInfo\":\"很好\",\"score\":\"5\"}]}}}");
        // Built from the very intent the evaluate screen started, so the extras it carried reach
        // the list.
        TaxiEvaluationListActivity evaluations = Robolectric.buildActivity(TaxiEvaluationListActivity.class, list).setup().get();
        assertEquals("王师傅", ((TextView) evaluations.findViewById(R.id.tv_name)).getText().toString());
        // 4.5星 matches the access value in TripTest.DRIVER, and it is checked right after setup,
        // before any wait on the detail reply.
        assertEquals("4.5星", ((TextView) evaluations.findViewById(R.id.tv_pf)).getText().toString());
        PullToRefreshListView rows = (PullToRefreshListView) evaluations.findViewById(R.id.orderid_show);
        // The recorded request is part of the condition, so the wait cannot end before the list
        // has actually asked for its rows.
        Backend.waitFor(() -> Backend.request("/guest/queryAssessDetail.action") != null
                && rows.getRefreshableView().getAdapter().getCount() > 1);
    }

    /**
     * After G2 is ticked, lowering the rating to 2 must clear that tag. The submit is then refused
     * as if nothing were chosen, and the add path is never called.
     */
    @Test
    public void ratingTurnedBadBeforeItsTagsArriveDropsTheGoodTag() {
        Backend.start();
        Backend.answer("/taxi/queryExecOrderInfo.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + TripTest.DRIVER + ",\"orderState\":\"233006\"}}}");
        Backend.answer("/guest/queryAssessTag.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"assessTagList\":[{\"assessTagId\":\"G1\",\"tagName\":\"服务好\"},{\"assessTagId\":\"G2\",\"tagName\":\"车干净\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiEvaluateActivity.class).putExtra("orderId", "T100");
        TaxiEvaluateActivity evaluate = Robolectric.buildActivity(TaxiEvaluateActivity.class, intent).setup().get();
        CheckBox second = (CheckBox) evaluate.findViewById(R.id.kq_clzj);
        // Only the tag text is awaited here because the driver line is not asserted in this test.
        Backend.waitFor(() -> "车干净".contentEquals(second.getText()));
        // The order matters: the tag is ticked first and the rating is lowered afterwards, so the
        // test covers a chosen tag being dropped by the rating change.
        second.setChecked(true);

        ((RatingBar) evaluate.findViewById(R.id.my_pf)).setRating(2);
        evaluate.findViewById(R.id.bt_ok).performClick();
        assertTrue(ShadowToast.showedCustomToast("请选择评价标签或输入评价内容！", R.id.tv_toast));
        // No reply is registered for addAssessInfo here, and a null recorded request shows none
        // was sent.
        assertNull(Backend.request("/guest/addAssessInfo.action"));
    }
}
