/*
 * Opens a shop's detail screen, whose answer carries opening hours and coordinates, and follows
 * two paths from it. One path goes to the restaurant details with their photo list and on to a
 * full-size photo pager, the other to the navigation screen. setUp caches a session, queues the
 * detail answer and waits for the title, so every test starts from a loaded shop. Each next screen
 * is built from the intent the previous one recorded, which is how extras travel between
 * activities here.
 */
package com.garvemex.app.common.city.life.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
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

import static com.garvemex.app.common.city.life.activity.CityLifeHomeTest.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A shop's details: its hours and photos, a photo full size, and the way there. */
@RunWith(RobolectricTestRunner.class)
public class CityLifeShopTest {

    private Application app;
    private ShopDetailActivity shop;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheName2(app, "JSESSIONID", "sid1");
        Backend.answer("/business/v1/detail", OK + "{\"businessName\":\"老街面馆\",\"businessImg\":\"a.png\","
                + "\"workTime\":\"10:00-22:00\",\"lat\":\"22.6\",\"lon\":\"114.1\"}}");
        Intent intent = new Intent(app, ShopDetailActivity.class).putExtra("businessId", "B7");
        shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> ((TextView) shop.findViewById(R.id.tv_shop_title)).getText().length() > 0);
    }

    @Test
    public void showsHoursAndPhotosFullSize() {
        shop.findViewById(R.id.iv_right).performClick();
        // The answer is queued after the click but before the details activity is built, since
        // that activity asks for the photo list during setup.
        Backend.answer("/business/v1/evnList", OK + "{\"envList\":[{\"img\":\"/p1.png\",\"name\":\"大堂\"}]}}");
        RestaurantDetailsActivity details = Robolectric.buildActivity(RestaurantDetailsActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        // The hours come from the shop detail answer in setUp and reach this screen only through
        // the intent.
        assertEquals("10:00-22:00", ((TextView) details.findViewById(R.id.tv_work_time)).getText().toString());
        RecyclerView photos = details.findViewById(R.id.recyclerViewRestaurantDetail);
        Backend.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);
        // The photo request must carry the shop's id B7 from the original intent.
        assertEquals("B7", Backend.field(Backend.request("/business/v1/evnList"), "businessId"));
        // A RecyclerView creates child views only once it is measured and laid out; without these
        // two calls getChildAt(0) would return null.
        photos.measure(1000, 1000);
        photos.layout(0, 0, 1000, 1000);
        photos.getChildAt(0).performClick();

        ShopPhotoDetailActivity full = Robolectric.buildActivity(ShopPhotoDetailActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ViewPager pager = full.findViewById(R.id.view_pager);
        // instantiateItem builds page 0 into a throwaway container, which is enough to read the
        // name label without laying out the pager.
        View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(full), 0);
        assertEquals("大堂", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void navigatesFromHereToTheShop() {
        // The current position is cached before the click so the navigation intent has a start
        // point; the shop itself sits at 22.6, 114.1.
        SaveData.putString(app, "amapLocation.latitude", "22.5");
        SaveData.putString(app, "amapLocation.longitude", "113.9");
        shop.findViewById(R.id.iv_area).performClick();
        Intent way = shadowOf(shop).getNextStartedActivity();
        // arrlat must equal the shop's latitude of 22.6 exactly, hence the zero tolerance.
        assertEquals(22.6, way.getDoubleExtra("arrlat", 0), 0);
        ShopNavigationActivity navigation = Robolectric.buildActivity(ShopNavigationActivity.class, way).setup().get();
        Backend.settle();
        // Once its work has settled, the navigation screen must still be running rather than have
        // finished itself.
        assertFalse(navigation.isFinishing());
    }
}
