/*
 * Tests the city-life home and shop screens with Robolectric against canned Backend answers. The
 * home tests seed the saved location through SaveData and answer the category, filter and search
 * paths. They then check the list and the search fields sent. For two shops on a fixed screen
 * size, they also check that the title bar controls are fully visible before any scroll. The shop
 * test loads the shop detail and offer list, then switches tabs and checks the field that tells
 * each tab's product query apart.
 */
package com.garvemex.app.common.city.life.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.EAutomaticTicketActivity;
import com.garvemex.app.testing.Backend;
import com.garvemex.app.untils.PopupUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City life home: the merchant search near the saved place, then a shop with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class CityLifeHomeTest {

    /**
     * Opens the answer and its data key but leaves the outer object open, so each use appends its
     * data value and one closing brace. The other city-life tests import it.
     */
    static final String OK = "{\"code\":\"000000\",\"msg\":\"\",\"data\":";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheName2(app, "JSESSIONID", "sid1");
    }

    @Test
    public void searchesNearbyFiltersByDistanceAndOpensTheShop() {
        // Saved location read by the home screen: area code, latitude, longitude and the place
        // name shown in the tab.
        SaveData.putString(app, "currentaredcode", "440305");
        SaveData.putString(app, "passengerLatitude", "22.5");
        SaveData.putString(app, "amapLocation.longitude", "113.9");
        SaveData.putString(app, "currentaoiname", "科技园");
        Backend.answer("/business/v1/homeTypeList", OK + "[{\"level\":\"1\",\"code\":\"F\",\"typeName\":\"美食\"}]}");
        Backend.answer("/business/v1_1/termScreen", OK + "{\"nearbyBusiness\":[{\"codeValue\":\"1千米\",\"code\":\"D1\"}],"
                + "\"perCapitaConsume\":[],\"consumeNumber\":[],\"businessType\":[]}}");
        Backend.answer("/business/v1_1/search", OK + "{\"businessList\":[{\"businessId\":\"B7\",\"fileUrl\":\"/a.png\","
                + "\"distance\":\"300\",\"businessName\":\"老街面馆\",\"avgConsumer\":\"20\"}]}}");
        Intent intent = new Intent(app, CityLifeMainActivity.class).putExtra("cityCode", "440300");
        CityLifeMainActivity home = Robolectric.buildActivity(CityLifeMainActivity.class, intent).setup().get();
        ListView list = home.findViewById(R.id.lv_city_life);
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("科技园", ((TextView) home.findViewById(R.id.tv_tab_city_new)).getText().toString());
        // regionCode comes from the intent's cityCode 440300, not from the saved area code 440305.
        assertEquals("440300", Backend.field(Backend.request("/business/v1_1/search"), "regionCode"));
        assertEquals("22.5", Backend.field(Backend.request("/business/v1_1/search"), "lat"));

        // settle lets the remaining startup loads finish before the distance tab is opened.
        Backend.settle();
        home.findViewById(R.id.tv_tab_city_nearby1).performClick();
        // The distance popup is read from PopupUtils' static popupWindow, the one last shown.
        ListView distances = PopupUtils.popupWindow.getContentView().findViewById(R.id.lv_sf_filter);
        // There are two rows although the answer lists one distance, so the list holds a row
        // besides the served one. Row 0 is the served D1, as the next step shows.
        assertEquals(2, distances.getAdapter().getCount());
        distances.performItemClick(null, 0, 0);
        // Picking the row sends the search again; the wait holds until the latest search carries
        // D1.
        Backend.waitFor(() -> "D1".equals(Backend.field(Backend.request("/business/v1_1/search"), "distanceCode")));

        // The clicked row is built through the adapter so the click handler gets a real view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("B7", shop.getStringExtra("businessId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void titleBarShowsBeforeAnyScrollWithTwoShops() {
        SaveData.putString(app, "currentaredcode", "440305");
        SaveData.putString(app, "passengerLatitude", "22.5");
        SaveData.putString(app, "amapLocation.longitude", "113.9");
        SaveData.putString(app, "currentaoiname", "科技园");
        Backend.answer("/business/v1_1/search", OK + "{\"businessList\":["
                + "{\"businessId\":\"B7\",\"fileUrl\":\"/a.png\",\"distance\":\"300\",\"businessName\":\"老街面馆\"},"
                + "{\"businessId\":\"B8\",\"fileUrl\":\"/b.png\",\"distance\":\"500\",\"businessName\":\"河边茶室\"}]}}");
        Intent intent = new Intent(app, CityLifeMainActivity.class).putExtra("cityCode", "440300");
        CityLifeMainActivity home = Robolectric.buildActivity(CityLifeMainActivity.class, intent).setup().get();
        ListView list = home.findViewById(R.id.lv_city_life);
        // Waits for both shops and for layout to finish, so sizes and visible areas are final.
        Backend.waitFor(() -> list.getAdapter().getCount() == 2 && !home.getWindow().getDecorView().isLayoutRequested());
        for (int id : new int[] {R.id.iv_back, R.id.tv_tab_city_new, R.id.edit_business_search, R.id.iv_tab_scan}) {
            View control = home.findViewById(id);
            Rect shown = new Rect();
            // Each control must be shown and not clipped: its visible area on screen is as tall as
            // the view itself.
            assertTrue(control.isShown() && control.getGlobalVisibleRect(shown) && shown.height() == control.getHeight());
            // Walking up through the parents checks that no ancestor has faded the bar out with
            // zero alpha.
            for (Object up = control; up instanceof View; up = ((View) up).getParent()) {
                assertTrue(((View) up).getAlpha() > 0);
            }
        }
        assertNotNull(((ImageView) home.findViewById(R.id.iv_back)).getDrawable());
        assertNotNull(((ImageView) home.findViewById(R.id.iv_tab_scan)).getDrawable());

        ((EditText) home.findViewById(R.id.edit_business_search)).setText("面馆");
        // Typing alone is not enough. The main looper clock is moved on 1.5 s so that work posted
        // with a delay after typing runs before the search is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Backend.waitFor(() -> "面馆".equals(Backend.field(Backend.request("/business/v1_1/search"), "search")));
        // The camera permission is granted first so the scan button opens EAutomaticTicketActivity
        // straight away.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.iv_tab_scan).performClick();
        assertEquals(EAutomaticTicketActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopShowsDetailAndEachTabsOffers() {
        Backend.answer("/business/v1/detail", OK + "{\"businessName\":\"老街面馆\",\"address\":\"南山路1号\","
                + "\"avgConsumer\":\"¥20/人\",\"businessImg\":\"a.png\",\"lat\":\"22.5\",\"lon\":\"113.9\"}}");
        Backend.answer("/productActivity/v1/list", OK + "{\"rows\":[{\"id\":\"P1\",\"name\":\"双人餐\",\"activityPrice\":\"59\","
                + "\"price\":\"99\",\"saleCount\":\"3\",\"total\":\"10\",\"img\":\"b.png\"}]}}");
        Intent intent = new Intent(app, ShopDetailActivity.class).putExtra("businessId", "B7").putExtra("distance", "300");
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> ((TextView) shop.findViewById(R.id.tv_shop_title)).getText().length() > 0);
        assertEquals("老街面馆", ((TextView) shop.findViewById(R.id.tv_shop_title)).getText().toString());
        // The offers live in the list inside the pull-to-refresh wrapper. Its adapter counts more
        // rows than the single offer, hence the wait for more than 1.
        ListView offers = ((PullToRefreshListView) shop.findViewById(R.id.lv_limited_buy_list)).getRefreshableView();
        Backend.waitFor(() -> offers.getAdapter() != null && offers.getAdapter().getCount() > 1);
        assertEquals("B7", Backend.field(Backend.request("/productActivity/v1/list"), "businessId"));

        Backend.answer("/product/v1_1/list", OK + "{\"productList\":[{\"productName\":\"牛肉面\",\"productPrice\":\"18\",\"productImg\":\"c.png\"}]}}");
        shop.findViewById(R.id.rb_shop_package).performClick();
        // The package grid is only found once the tab's content is in place.
        Backend.waitFor(() -> shop.findViewById(R.id.lv_bussiness_package) != null);
        GridView packages = ((PullToRefreshGridView) shop.findViewById(R.id.lv_bussiness_package)).getRefreshableView();
        Backend.waitFor(() -> packages.getAdapter().getCount() == 1);
        // All three tabs query the same product list path and differ only in type or isRefer. Each
        // wait checks the latest query.
        assertEquals("815002", Backend.field(Backend.request("/product/v1_1/list"), "type"));
        View row = packages.getAdapter().getView(0, null, packages);
        assertEquals("牛肉面", ((TextView) row.findViewById(R.id.tv_food_name)).getText().toString());
        shop.findViewById(R.id.rb_shop_recommendation).performClick();
        Backend.waitFor(() -> "1".equals(Backend.field(Backend.request("/product/v1_1/list"), "isRefer")));
        shop.findViewById(R.id.rb_shop_goods).performClick();
        Backend.waitFor(() -> "815001".equals(Backend.field(Backend.request("/product/v1_1/list"), "type")));
    }
}
