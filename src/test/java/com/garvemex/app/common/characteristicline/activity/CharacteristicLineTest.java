/*
 * Checks the topic place list screen and the recommended-topic list screen against canned Backend
 * replies. Each test builds the screen from the intent its caller would send and waits for the
 * reply to fill the adapters. It then reads the request fields the screen sent and drives a click.
 * Both place lists sit inside pull-to-refresh views whose inner ListView carries header rows, so
 * data rows are addressed by offsetting with the header count.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The places of the characteristic lines: by topic, switching topics, and a recommended topic's places. */
@RunWith(RobolectricTestRunner.class)
public class CharacteristicLineTest {

    /**
     * The reply holds one place and two topics, so the grid must end with two cells and the list
     * with one data row; result is an escaped JSON string inside the outer reply.
     */
    private static final String PLACES = "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
            + "\\\"queryDate\\\":\\\"20261214\\\",\\\"locationList\\\":[{\\\"locationUnique\\\":\\\"p1\\\","
            + "\\\"locationTitle\\\":\\\"大梅沙\\\",\\\"depotName\\\":\\\"盐田\\\",\\\"minPrice\\\":\\\"35\\\",\\\"pictureUrl\\\":\\\"a.png\\\"}],"
            + "\\\"topicList\\\":[{\\\"topicUnique\\\":\\\"t1\\\",\\\"topicName\\\":\\\"海滨\\\"},"
            + "{\\\"topicUnique\\\":\\\"t2\\\",\\\"topicName\\\":\\\"山林\\\"}]}\"}}";

    private Application app;

    /**
     * Starts Backend before each test and keeps the application for building intents.
     */
    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The topic's places and all topics are shown; choosing another topic asks for its places. */
    @Test
    public void listsTheTopicsPlacesAndSwitchesTopic() {
        Backend.answer("/queryTopicLocationList.action", PLACES);
        // as a banner of the line home screen opens it
        Intent intent = new Intent(app, CharacteristicLineActivity.class).putExtra("topicUnique", "t1")
                .putExtra("cityCode", "440300").putExtra("position", "0");
        CharacteristicLineActivity line = Robolectric.buildActivity(CharacteristicLineActivity.class, intent).setup().get();
        GridView topics = (GridView) line.findViewById(R.id.gv_type);
        // The topics and the places come in the same reply, so two cells show that the reply has
        // been handled before the requests and rows are read.
        Backend.waitFor(() -> topics.getAdapter().getCount() == 2);

        assertEquals("440300", Backend.field(Backend.request("/queryTopicLocationList.action"), "cityCode"));
        assertEquals("山林", ((TextView) topics.getAdapter().getView(1, null, topics)).getText().toString());
        ListView places = ((PullToRefreshListView) line.findViewById(R.id.plv_characteristic)).getRefreshableView();
        // Position 0 could be a header row, so the header count is used as the position, which
        // reads the first place.
        TextView title = (TextView) places.getAdapter().getView(places.getHeaderViewsCount(), null, places)
                .findViewById(R.id.tv_name);
        assertEquals("大梅沙", title.getText().toString());

        // Clicks the second cell with position and id 1; the wait ends once the newest request for
        // the list carries that topic's id, t2.
        topics.performItemClick(topics.getAdapter().getView(1, null, topics), 1, 1);
        Backend.waitFor(() -> "t2".equals(Backend.field(Backend.request("/queryTopicLocationList.action"), "topicUnique")));
    }

    /** A recommended topic lists its places; tapping one opens that place's detail. */
    @Test
    public void recommendedPlaceOpensItsDetail() {
        Backend.answer("/queryLocationList.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"queryDate\\\":\\\"20261214\\\",\\\"locationList\\\":[{\\\"locationUnique\\\":\\\"p1\\\","
                + "\\\"locationTitle\\\":\\\"大梅沙\\\",\\\"depotName\\\":\\\"盐田\\\",\\\"minPrice\\\":\\\"35\\\",\\\"pictureUrl\\\":\\\"a.png\\\"}]}\"}}");
        // as a recommendation of the line home screen opens it
        Intent intent = new Intent(app, HomeRecommendActivity.class).putExtra("title", "海滨").putExtra("specialId", "s1");
        HomeRecommendActivity recommend = Robolectric.buildActivity(HomeRecommendActivity.class, intent).setup().get();
        ListView places = ((PullToRefreshListView) recommend.findViewById(R.id.lv_list)).getRefreshableView();
        // Header rows are subtracted, so a count of one means the single place from the reply is
        // shown.
        Backend.waitFor(() -> places.getAdapter().getCount() - places.getHeaderViewsCount() == 1);
        assertEquals("s1", Backend.field(Backend.request("/queryLocationList.action"), "specialId"));

        // The tapped row holds the only place, so the detail intent must carry its id, p1.
        int row = places.getHeaderViewsCount();
        places.performItemClick(places.getAdapter().getView(row, null, places), row, row);
        Intent detail = shadowOf(recommend).getNextStartedActivity();
        assertEquals(CharacteristicLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("locationUnique"));
    }
}
