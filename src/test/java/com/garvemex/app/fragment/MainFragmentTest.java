/*
 * Builds the main activity with a scripted backend and checks the home tab. The bulletin answer
 * must make the notice bar visible, showing its first title. The first group buy item must open a
 * web page over HTTPS. Six service entries must each start their own screen. The entry ids and the
 * expected screen classes sit in two parallel arrays, so an entry and its screen must share an
 * index.
 */
package com.garvemex.app.fragment;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.common.activity.BusTicketMainActivity;
import com.garvemex.app.common.air.ticket.activity.AirTicketMainActivity;
import com.garvemex.app.common.characteristicline.activity.RouteMainActivity;
import com.garvemex.app.common.city.life.activity.CityLifeMainActivity;
import com.garvemex.app.common.refuelingcard.activity.RefuelingCardMainActivity;
import com.garvemex.app.common.train.activity.TrainTicketMainActivity;
import com.garvemex.app.myview.MarqueeView;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its notices come from the backend and each service entry opens that service. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void showsNoticesAndOpensEachService() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted before the activity is built, so the home tab starts with
        // location allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The bulletin answer wraps its result as an escaped JSON string inside values.result,
        // unlike the group buy answer below, which is plain JSON.
        Backend.answer("/tPubHomeBulletin/selectList", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\","
                + "\\\"msg\\\":\\\"\\\",\\\"buletinList\\\":[{\\\"title\\\":\\\"春运购票提醒\\\"}]}\"}}");
        // A single product is answered, so the list's position 0 exists for the click below.
        Backend.answer("/activity/queryGroupBuyProList", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{\"proList\":"
                + "[{\"id\":\"P1\",\"pro_name\":\"茶叶\",\"pro_image\":\"/a.png\",\"pro_purchased_num\":\"0\"}],"
                + "\"page\":{\"nextPage\":false}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle lets both answers arrive and be shown before any view is read.
        Backend.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_brodcast).getVisibility());
        MarqueeView notices = (MarqueeView) main.findViewById(R.id.marqueeview);
        assertEquals("春运购票提醒", ((TextView) notices.getChildAt(0)).getText().toString());
        RecyclerView group = (RecyclerView) main.findViewById(R.id.recyclerViewCollageZone);
        // Clicking the first item opens a web screen, whose URL extra must use HTTPS.
        group.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("URL").startsWith("https://"));

        int[] entries = {R.id.rl_train, R.id.ll_air, R.id.ll_bus, R.id.ll_yga, R.id.ll_citylife, R.id.ll_refuel};
        Class<?>[] screens = {TrainTicketMainActivity.class, AirTicketMainActivity.class, BusTicketMainActivity.class,
                RouteMainActivity.class, CityLifeMainActivity.class, RefuelingCardMainActivity.class};
        // getNextStartedActivity removes each intent from the queue, so every iteration sees only
        // the screen its own click started.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }
}
