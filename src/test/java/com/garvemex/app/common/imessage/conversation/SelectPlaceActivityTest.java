/*
 * Opens the map screen for a chat location message and checks, by drawing the map into a bitmap,
 * that the device's own position is marked at the centre. The device position comes from a system
 * property set before each test and cleared after it. The message's place is a separate point
 * carried in the intent's bean.
 */
package com.garvemex.app.common.imessage.conversation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.amap.api.maps.MapView;
import com.garvemex.app.common.bean.SearchStationBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** A chat's location message opened on the map: the device's own position shows as the location dot. */
@RunWith(RobolectricTestRunner.class)
public class SelectPlaceActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        // This position differs from the message's place at 30.2900,120.2130, so a dot at the
        // centre must come from the device position, not the message.
        System.setProperty("amap.location", "30.2700,120.1620");
    }

    @After
    public void tearDown() {
        // Clearing the property keeps the position from reaching other tests in the same JVM.
        System.clearProperty("amap.location");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownPositionShowsOnTheMap() {
        // what ChatFragment.locationOnClick builds for a tapped location message
        SearchStationBean bean = new SearchStationBean();
        bean.setLatiTude(30.2900);
        bean.setLongiTude(120.2130);
        bean.setStationName("杭州东站");
        bean.setStationAdd("杭州市江干区天城路");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPlaceActivity.class).putExtra("locationBean", bean);
        SelectPlaceActivity place = Robolectric.buildActivity(SelectPlaceActivity.class, intent).setup().get();
        Backend.settle();
        MapView map = place.findViewById(R.id.mapView);
        map.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        // An exact 720 by 720 measure and layout give a known size, so 360,360 is the centre
        // pixel.
        map.layout(0, 0, 720, 720);
        Bitmap shot = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(shot));
        // NATIVE graphics mode draws for real, so the centre pixel holds the location dot's colour
        // rather than a blank.
        assertEquals(Color.rgb(0x1E, 0x88, 0xE5), shot.getPixel(360, 360));
    }
}
