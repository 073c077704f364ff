/*
 * Exercises the commute screen against the fake backend. In the first test, a start chosen through
 * the place picker sends a recommended-line query whose fields are checked, and the line popup
 * then lists the rows from the reply. In the second, a depot stop found for an earlier start stays
 * on the map after a new start whose lookup finds nothing; tapping that stop sends a lines query
 * for it and opens its popup. Answers are always registered before the step that sends the
 * request, and settle() follows each step so replies are handled before anything is asserted.
 * pickStart repeats the picker round trip for both starts.
 */
package com.garvemex.app.enterprisecar;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.garvemex.app.common.activity.EPleaceSelectActivity;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The commute screen: a picked start asks the backend for the lines recommended from it, which the list shows. */
@RunWith(RobolectricTestRunner.class)
public class CommuteBaseActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void pickedStartListsTheRecommendedLines() {
        // Two lines in the reply, so the popup list must show exactly two data rows.
        Backend.answer("/findrecommdline.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"queryDate\":\"7\",\"lineData\":["
                + "{\"startDepot\":\"Futian\",\"endDepot\":\"Luohu\",\"departTime\":\"1765700000000\",\"price\":\"5\"},"
                + "{\"startDepot\":\"Futian\",\"endDepot\":\"Nanshan\",\"departTime\":\"1765703600000\",\"price\":\"6\"}]}}}");
        // SearchType 2 given here must come back unchanged in the line query.
        Intent start = new Intent().putExtra("isUpdownBus", "1").putExtra("SearchType", "2");
        CommuteBaseActivity activity = Robolectric.buildActivity(CommuteBaseActivity.class, start).setup().get();
        // Lets the requests sent at start-up finish before any clicks.
        Backend.settle();

        activity.findViewById(R.id.tv_or_city).performClick();
        // The start field opens the place picker for a result. The test answers that request
        // itself instead of running the picker screen.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EPleaceSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Result code 902 with a SearchStationBean under "item" is the picked place. Its longitude
        // 114.05 and ad-code 440304 reappear as query fields below.
        shadowOf(activity).receiveResult(picker.intent, 902, new Intent().putExtra("item",
                new SearchStationBean("p1", "Futian", "Futian road", 114.05, 22.54, "440304", "Shenzhen")));
        Backend.settle();

        assertEquals("Futian", ((TextView) activity.findViewById(R.id.tv_or_city)).getText().toString());
        RecordedRequest query = Backend.request("/findrecommdline.action");
        assertEquals("114.05", Backend.field(query, "longitude"));
        assertEquals("440304", Backend.field(query, "adCode"));
        // Page 1 is the first page of the line list.
        assertEquals("1", Backend.field(query, "page"));
        assertEquals("2", Backend.field(query, "SearchType"));

        activity.findViewById(R.id.tv_tjxl).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        PullToRefreshListView list = popup.getContentView().findViewById(R.id.ls_tjxl);
        ListAdapter lines = list.getRefreshableView().getAdapter();
        // The adapter of a pull-to-refresh ListView counts its header and footer views, so they
        // are subtracted to count only the line rows.
        assertEquals(2, lines.getCount() - list.getRefreshableView().getHeaderViewsCount() - list.getRefreshableView().getFooterViewsCount());
    }

    @Test
    public void tappingAStopLeftFromAnEarlierStartShowsItsLines() {
        // The first start's depot lookup returns D1 at the same point as that start.
        Backend.answer("/queryExecBusInitDeport.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"depotList\":["
                + "{\"depotId\":\"D1\",\"depotName\":\"Futian\",\"depotLat\":\"22.54\",\"depotLong\":\"114.05\"}]}}}");
        Intent start = new Intent().putExtra("isUpdownBus", "1").putExtra("SearchType", "2");
        CommuteBaseActivity activity = Robolectric.buildActivity(CommuteBaseActivity.class, start).setup().get();
        Backend.settle();
        pickStart(activity, "Futian", 114.05);
        // Re-answered with an empty list, so the second start, slightly east, finds no depot, and
        // only D1 from the first start remains to tap.
        Backend.answer("/queryExecBusInitDeport.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"depotList\":[]}}}");
        pickStart(activity, "Huaqiang", 114.052);

        Backend.answer("/queryDepotEbcList.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"ebcInfoList\":["
                + "{\"startName\":\"Futian\",\"endName\":\"Luohu\",\"departTime\":\"08:00\"}]}}}");
        MapView map = (MapView) activity.findViewById(R.id.mapView);
        CameraPosition camera = map.getMap().getCameraPosition();
        // Converts the longitude gap between D1 and the camera centre into pixels on a 256-pixel
        // world scaled by 2^zoom. At zoom 16 one degree is 256·65536/360, about 46603 px, so a
        // stop 0.002° west of centre sits about 93 px left. The y coordinate stays at the centre
        // row because every point here uses latitude 22.54.
        float x = (float) (map.getWidth() / 2.0 + (114.05 - camera.target.longitude) * 256 * Math.pow(2, camera.zoom) / 360);
        float y = map.getHeight() / 2f;
        // A down followed by an up at the same point, passed to the map view, forms the tap.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Backend.settle();

        // The lines query must name the tapped depot D1.
        assertEquals("D1", Backend.field(Backend.request("/queryDepotEbcList.action"), "depotId"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Futian-上车点", ((TextView) popup.getContentView().findViewById(R.id.tv_start_site)).getText().toString());
    }

    /**
     * Repeats the picker round trip from the first test, with only the name and longitude varying,
     * then lets the requests it causes finish.
     */
    private static void pickStart(CommuteBaseActivity activity, String name, double longitude) {
        activity.findViewById(R.id.tv_or_city).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, 902, new Intent().putExtra("item",
                new SearchStationBean("p1", name, "Futian road", longitude, 22.54, "440304", "Shenzhen")));
        Backend.settle();
    }
}
