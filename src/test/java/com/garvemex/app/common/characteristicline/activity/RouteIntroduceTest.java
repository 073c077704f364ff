/*
 * Drives the line introduction screen against stubbed server answers, then follows its "more" link
 * into the line's carpool list. The introduction is opened with the extras a shift-list row
 * passes. The test checks that its location request carries the place id, and that the
 * description's image is both laid out and fetched. The intent the more link starts is then built
 * into the list screen, whose one stubbed carpool must show as a single data row.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A line's introduction and the carpools that others have started on it. */
@RunWith(RobolectricTestRunner.class)
public class RouteIntroduceTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The introduction shows the place; "more" lists the line's carpools of the day. */
    @Test
    public void introductionLeadsToTheLinesCarpools() {
        // The image source is written \\\" in Java, which is \" in the JSON text and a plain
        // double quote once parsed. lineId l1 here is what the more link must pass on.
        Backend.answer("/queryLocationById.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"collectionId\":\"\",\"userNumber\":2,\"isExistLine\":\"S11001\",\"isExistfightAlone\":\"S11001\","
                + "\"lineType\":\"S22001\",\"lineId\":\"l1\",\"fightAloneList\":[],"
                + "\"specialLocation\":{\"locationTitle\":\"大梅沙\",\"depotName\":\"大梅沙站\",\"depotCode\":\"440308\","
                + "\"campaignPictureUrl\":\"a.png\",\"campaignDdescribe\":\"<p>海滨</p><img src=\\\"http://www.pics.example/sea.png\\\"/>\",\"minPrice\":\"35\"},"
                + "\"lineDepotList\":[{\"depotName\":\"福田站\",\"isCheck\":\"S11001\",\"depotId\":\"d1\"},"
                + "{\"depotName\":\"大梅沙站\",\"isCheck\":\"S11001\",\"depotId\":\"d3\"}]}}}");
        Backend.answer("/queryFightAloneList.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\","
                + "\"queryDate\":\"20261220\",\"fightAloneList\":[{\"startDepotName\":\"福田站\",\"endDepotName\":\"大梅沙站\","
                + "\"departTime\":\"08:30\",\"price\":\"35\",\"distince\":\"40\",\"intervalTime\":\"60\"}]}}}");
        PolyListShiftBean line = new PolyListShiftBean();
        line.setLocationId("p1");
        // as a line row's 查看介绍 of the shift list opens it
        Intent intent = new Intent(app, RouteIntroduceActivity.class).putExtra("locationUnique", "p1").putExtra("startLat", "22.54")
                .putExtra("startLong", "114.05").putExtra("price", "35").putExtra("polyListShiftBean", line)
                .putExtra("time", "2026-12-20 08:00");
        RouteIntroduceActivity introduce = Robolectric.buildActivity(RouteIntroduceActivity.class, intent).setup().get();
        TextView title = (TextView) introduce.findViewById(R.id.tv_title);
        // The title only reads the place name once the stubbed answer has been applied, so waiting
        // on it also puts the request check below after the request.
        Backend.waitFor(() -> "大梅沙".contentEquals(title.getText()));
        assertEquals("p1", Backend.field(Backend.request("/queryLocationById.action"), "locationUnique"));
        // the picture of the introduction, its address in double quotes, is fetched
        assertTrue(((ViewGroup) introduce.findViewById(R.id.tv_compact)).getChildAt(1) instanceof ImageView);
        // The fetch is matched by its path, /sea.png, taken from the image address in the
        // description.
        Backend.waitFor(() -> Backend.request("/sea.png") != null);

        introduce.findViewById(R.id.tv_read_more).performClick();
        // Takes the next started intent off the shadow's queue; nothing is launched for real, so
        // the list screen is built from it by hand.
        Intent more = shadowOf(introduce).getNextStartedActivity();
        assertEquals(RouteMoreListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("l1", more.getStringExtra("lineId"));
        RouteMoreListActivity list = Robolectric.buildActivity(RouteMoreListActivity.class, more).setup().get();
        ListView carpools = ((PullToRefreshListView) list.findViewById(R.id.lv_flight_list)).getRefreshableView();
        // The adapter count includes the pull-to-refresh header rows, so subtracting them leaves
        // the data rows: one, for the single stubbed carpool.
        Backend.waitFor(() -> carpools.getAdapter().getCount() - carpools.getHeaderViewsCount() == 1);
        assertEquals("l1", Backend.field(Backend.request("/queryFightAloneList.action"), "lineId"));
        // The first data row sits at the header count.
        TextView row = (TextView) carpools.getAdapter().getView(carpools.getHeaderViewsCount(), null, carpools)
                .findViewById(R.id.tv_route_start_place);
        // The row joins the stubbed carpool's start and end station names with a spaced full-width
        // dash.
        assertEquals("福田站 － 大梅沙站", row.getText().toString());
    }
}
