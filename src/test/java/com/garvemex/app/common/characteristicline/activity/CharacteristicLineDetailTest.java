/*
 * Checks the detail screen of a characteristic-line place. It opens with a locationUnique, loads
 * the place, and then asks for the place's lines again at a chosen start and time. The test
 * answers the place and time queries and waits for the title. It picks a start station through the
 * location screen, opens the time dialog from the search button, submits it, and checks the start
 * time and latitude sent in the new place request. Finally it checks that reloading does not
 * duplicate the introduction.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvemex.app.common.bean.SearchStationBean;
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

/** A place of the characteristic lines: its detail, and its lines at a chosen departure time. */
@RunWith(RobolectricTestRunner.class)
public class CharacteristicLineDetailTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The place shows; with a start and one of the offered times, its lines are asked for at that time. */
    @Test
    public void showsThePlaceAndAsksItsLinesAtTheChosenTime() {
        // Unlike the other answers, result here is itself a JSON-encoded string, so every inner
        // quote is escaped twice.
        Backend.answer("/queryLocationById.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"collectionId\\\":\\\"\\\",\\\"userNumber\\\":3,\\\"isExistLine\\\":\\\"S11001\\\",\\\"isExistfightAlone\\\":\\\"S11001\\\","
                + "\\\"lineType\\\":\\\"S22001\\\",\\\"lineId\\\":\\\"l1\\\",\\\"fightAloneList\\\":[],"
                + "\\\"specialLocation\\\":{\\\"locationTitle\\\":\\\"大梅沙\\\",\\\"depotName\\\":\\\"大梅沙站\\\",\\\"depotCode\\\":\\\"440308\\\","
                + "\\\"campaignPictureUrl\\\":\\\"a.png\\\",\\\"campaignDdescribe\\\":\\\"<p>海滨</p>\\\",\\\"minPrice\\\":\\\"35\\\","
                + "\\\"depotLong\\\":\\\"114.3\\\",\\\"depotLat\\\":\\\"22.6\\\"},"
                + "\\\"lineDepotList\\\":[{\\\"depotName\\\":\\\"福田站\\\",\\\"isCheck\\\":\\\"S11001\\\",\\\"depotId\\\":\\\"d1\\\"},"
                + "{\\\"depotName\\\":\\\"大梅沙站\\\",\\\"isCheck\\\":\\\"S11001\\\",\\\"depotId\\\":\\\"d3\\\"}]}\"}}");
        Backend.answer("/queryTimeDifferent.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"dateList\":[{\"timeDate\":\"2026-12-20\",\"timeList\":[{\"timeDate\":\"08:00\"},{\"timeDate\":\"09:00\"}]}]}}}");
        // as a place of the topic list opens it
        CharacteristicLineDetailActivity detail = Robolectric.buildActivity(CharacteristicLineDetailActivity.class,
                new Intent(app, CharacteristicLineDetailActivity.class).putExtra("locationUnique", "p1")).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.tv_title);
        // The title shows the place's locationTitle once the first load is handled.
        Backend.waitFor(() -> "大梅沙".contentEquals(title.getText()));
        assertEquals("p1", Backend.field(Backend.request("/queryLocationById.action"), "locationUnique"));
        // The end place shows the place's depotName.
        assertEquals("大梅沙站", ((TextView) detail.findViewById(R.id.tv_line_end_place)).getText().toString());

        detail.findViewById(R.id.tv_line_start_place).performClick();
        Intent select = shadowOf(detail).getNextStartedActivity();
        assertEquals(LocationSelectActivity.class.getName(), select.getComponent().getClassName());
        // Returns the chosen start station with result code 902; its latitude of 22.54 is sent
        // with the next query.
        shadowOf(detail).receiveResult(select, 902, new Intent().putExtra("item",
                new SearchStationBean("P1", "福田站", "福田区", 114.05, 22.54, "440304", "深圳市")));
        detail.findViewById(R.id.iv_line_search).performClick();
        // The time dialog appears only after the offered times are loaded, so the test waits for
        // its submit button as well as the dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        // Counting the requests first lets the wait detect the new request caused by submitting.
        int before = Backend.requests().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        Backend.waitFor(() -> Backend.requests().size() > before);
        // Without any scrolling, the dialog submits the first offered day joined with its first
        // time.
        assertEquals("2026-12-20 08:00", Backend.field(Backend.request("/queryLocationById.action"), "startTime"));
        assertEquals("22.54", Backend.field(Backend.request("/queryLocationById.action"), "startLat"));
        Backend.settle();
        // the introduction, loaded again for the chosen time, shows once
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.tv_compact)).getChildCount());
    }
}
