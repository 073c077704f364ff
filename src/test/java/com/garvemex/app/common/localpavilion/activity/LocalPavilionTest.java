/*
 * Drives the local pavilion screens under Robolectric against a scripted test backend. Each test
 * registers canned JSON answers, builds an activity, and waits until the answer has filled a list.
 * It then checks the visible text, the fields the request sent, or the intent that a click starts.
 * setUp caches a session id before every test, and firstItem lays out a RecyclerView so it has
 * child views to read and click. The tests cover the home screen's boutique places and tabs, a
 * product row after a failed reload, one place's page with its tabs, and the boutique product
 * grid.
 */
package com.garvemex.app.common.localpavilion.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The local pavilion: its home with the tabs below, one place's page with its tabs, and the boutique list. */
@RunWith(RobolectricTestRunner.class)
public class LocalPavilionTest {

    /**
     * Prefix of the envelope these endpoints answer with. Each test appends its data object plus
     * one closing brace, so OK + "{\"rows\":[]}}" forms one complete JSON object.
     */
    static final String OK = "{\"code\":\"000000\",\"msg\":\"\",\"data\":";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The session id is cached before any activity is built in the tests, so it is already
        // stored when the screens send their first requests.
        SaveData.cacheName2(app, "JSESSIONID", "sid1");
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out. A 1000 by 1000 pass
     * makes it bind the visible rows, so getChildAt(0) returns the first row instead of null.
     */
    private static View firstItem(RecyclerView list) {
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(0);
    }

    @Test
    public void homeOpensABoutiquePlaceAndItsTabsLoad() {
        Backend.answer("/placeInfo/v1/getBoutiquePlaceInfoList", OK + "{\"rows\":[{\"id\":\"PL1\",\"name\":\"潮汕馆\",\"logo\":\"a.png\"}]}}");
        // The stored area code must reach the boutique place request as its areaCode field, as the
        // assertion below checks.
        SaveData.putString(app, "amapLocation.adCode", "445100");
        LocalPavilionMainActivity main = Robolectric.buildActivity(LocalPavilionMainActivity.class,
                new Intent(app, LocalPavilionMainActivity.class)).setup().get();
        RecyclerView places = main.findViewById(R.id.recyclerViewJingPin);
        // The list fills asynchronously from the answer, so the test waits for its one row before
        // laying it out.
        Backend.waitFor(() -> places.getAdapter().getItemCount() == 1);
        View item = firstItem(places);
        assertEquals("潮汕馆", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("445100", Backend.field(Backend.request("/getBoutiquePlaceInfoList"), "areaCode"));
        item.performClick();
        // Clicking a place starts that place's page with the row's id as the placeId extra.
        assertEquals("PL1", shadowOf(main).getNextStartedActivity().getStringExtra("placeId"));

        // Switching to the district and then the shop tab must send both the province list and the
        // fine shop list requests. One condition awaits both, in either order.
        main.findViewById(R.id.r_bt_district).performClick();
        main.findViewById(R.id.r_bt_shop).performClick();
        Backend.waitFor(() -> Backend.request("/region/v1/getProvinceList") != null
                && Backend.request("/activity/queryFineShopList") != null);
        // The special tab sends its product list request once it is selected.
        main.findViewById(R.id.r_bt_special).performClick();
        Backend.waitFor(() -> Backend.request("/placeInfo/v1/getProductList") != null);
    }

    @Test
    public void homeRowScrollsAfterAReturnWhoseReloadFails() {
        // Three products are answered, so the wait below can match an exact count.
        Backend.answer("/placeInfo/v1/getBoutiqueProductList", OK + "{\"rows\":[{\"id\":\"P1\",\"image\":\"/1.png\"},{\"id\":\"P2\",\"image\":\"/2.png\"},{\"id\":\"P3\",\"image\":\"/3.png\"}]}}");
        SaveData.putString(app, "amapLocation.adCode", "445100");
        ActivityController<LocalPavilionMainActivity> home = Robolectric.buildActivity(LocalPavilionMainActivity.class,
                new Intent(app, LocalPavilionMainActivity.class)).setup();
        RecyclerView row = home.get().findViewById(R.id.recyclerViewJingpinSpecial);
        Backend.waitFor(() -> row.getAdapter().getItemCount() == 3);
        // Laying the row out before the reload means it already holds child views when the reload
        // runs.
        firstItem(row);
        Backend.start(); // forgets the answers: the reload fails
        // Pausing and resuming makes the screen reload. With the backend restarted, that reload
        // gets no answer, and settle lets it finish failing before the scroll.
        home.pause().resume();
        Backend.settle();
        // There is no assertion. The test passes only if scrolling far past the row's content
        // after the failed reload throws nothing.
        row.scrollBy(3000, 0);
    }

    @Test
    public void placeShowsItsTabsAndTheEleganceTab() {
        Backend.answer("/placeInfo/v1/getPlaceInfo", OK + "{\"placeInfo\":{\"name\":\"潮汕馆\"},\"bannerList\":[{\"imgUrl\":\"/b.png\"}],"
                + "\"showList\":[{\"type\":\"风采\",\"content\":\"<p>潮汕风光</p>\"}]}}");
        Intent intent = new Intent(app, LocalPavilionActivity.class).putExtra("placeId", "PL1");
        LocalPavilionActivity place = Robolectric.buildActivity(LocalPavilionActivity.class, intent).setup().get();
        RecyclerView tabs = place.findViewById(R.id.recyclerViewType);
        // The adapter is set only once the answer arrives, so the wait checks for null before
        // expecting four tabs.
        Backend.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 4);
        // Opening the page also asks for that place's products, using the place id from the
        // intent.
        assertEquals("PL1", Backend.field(Backend.request("/getProductListByPlaceInfoId"), "placeInfoId"));

        firstItem(tabs);
        // The second tab must request the fresh product list.
        tabs.getChildAt(1).performClick();
        Backend.waitFor(() -> Backend.request("/product/getLocaFreshProductList") != null);
        // The third tab shows the elegance page. After the main looper is idled, its WebView must
        // have been given the showList content as HTML data.
        tabs.getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView page = place.findViewById(R.id.wv_elegance);
        assertNotNull(page);
        assertEquals("<p>潮汕风光</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void boutiqueListsSpecialtyProducts() {
        Backend.answer("/activity/querySpecialtyProList", OK + "{\"proList\":[{\"pro_name\":\"牛肉丸\",\"pro_image\":\"/c.png\"}]}}");
        LocalPavilionBoutiqueActivity boutique = Robolectric.buildActivity(LocalPavilionBoutiqueActivity.class,
                new Intent(app, LocalPavilionBoutiqueActivity.class)).setup().get();
        // PullToRefreshGridView wraps the real GridView, and getRefreshableView returns it so its
        // adapter can be read.
        GridView grid = ((PullToRefreshGridView) boutique.findViewById(R.id.lv_boutique_special_gridView)).getRefreshableView();
        Backend.waitFor(() -> grid.getAdapter().getCount() == 1);
        // Asking the adapter for position 0 directly builds that row without a layout pass over
        // the grid.
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("牛肉丸", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The page number travels inside a JSON string in the paramStr field, so a regex extracts
        // curPage. The first load must ask for page 1.
        assertEquals("1", Backend.field(Backend.request("/activity/querySpecialtyProList"), "paramStr")
                .replaceAll(".*\"curPage\":\"(\\d+)\".*", "$1"));
    }
}
