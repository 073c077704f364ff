/*
 * Opens UserMyOpinionActivity with type 1 and lets it load the question types from
 * queryQuestionTypeList. It then checks that the one listed entry shows its name, and that tapping
 * it starts EDetailsfProblemActivity with that entry's quesUnique as an extra.
 */
package com.garvemex.app.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.activity.EDetailsfProblemActivity;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Help and notices of the "me" tab: the question types come from the backend and open their answers. */
@RunWith(RobolectricTestRunner.class)
public class UserMyOpinionActivityTest {

    @Test
    public void listsQuestionsAndOpensOne() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.answer("/tBizEQuestion/queryQuestionTypeList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"questionTypeList\":[{\"quesName\":\"如何退票\",\"quesUnique\":\"q1\"}]}}}");
        Intent help = new Intent(app, UserMyOpinionActivity.class);
        // The type extra decides what the page requests, and the productType value checked below
        // depends on it.
        help.putExtra("type", "1");
        UserMyOpinionActivity page = Robolectric.buildActivity(UserMyOpinionActivity.class, help).setup().get();
        Backend.settle();
        // With type 1 the request carries productType 000000.
        assertEquals("000000", Backend.field(Backend.request("/queryQuestionTypeList"), "productType"));
        // tvMessage stays hidden when the list has entries.
        assertEquals(View.GONE, page.findViewById(R.id.tvMessage).getVisibility());
        ListView list = (ListView) page.findViewById(R.id.show_list);
        shadowOf(list).populateItems();
        // Each row is itself a TextView, so the cast is made on the child and not on a view found
        // inside it.
        assertEquals("如何退票", ((TextView) list.getChildAt(0)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent answer = shadowOf(page).getNextStartedActivity();
        assertEquals(EDetailsfProblemActivity.class.getName(), answer.getComponent().getClassName());
        // The tapped entry's quesUnique is passed on unchanged as the extra of the same name.
        assertEquals("q1", answer.getStringExtra("quesUnique"));
    }
}
