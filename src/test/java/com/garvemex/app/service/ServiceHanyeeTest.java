/*
 * Checks that a screen-off broadcast makes the app start ServiceHanyee, and that the service, once
 * run, stores the city and the longitude of the fix the test supplies. The fix is given as the
 * amap.location properties, "latitude,longitude" and a city, so "30.25,120.16" should end up saved
 * as passengerLongitude "120.16".
 */
package com.garvemex.app.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garvemex.app.common.SaveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The background position: the screen going off starts ServiceHanyee, which saves the fix it gets. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHanyeeTest {

    @After
    public void tearDown() {
        // System properties are JVM-wide, so they are cleared here; otherwise later tests in the
        // same JVM would get this fix.
        System.clearProperty("amap.location");
        System.clearProperty("amap.location.city");
    }

    @Test
    public void screenOffStartsServiceThatSavesThePosition() {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("amap.location", "30.25,120.16");
        System.setProperty("amap.location.city", "杭州市");
        SaveData.cacheuploadFlat(app, "1");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The receiver runs on the main looper, so idling it delivers the broadcast before the
        // started service is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // This is the intent the receiver handed to startService; if no service was started it is
        // null and the next line fails with a NullPointerException.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceHanyee.class.getName(), started.getComponent().getClassName());

        // Robolectric only records started services, so the test builds ServiceHanyee from the
        // captured intent and runs onStartCommand itself, with flags 0 and start id 1.
        Robolectric.buildService(ServiceHanyee.class, started).create().startCommand(0, 1);
        // Idles again so that work the service posted to the main thread, including the saving of
        // the location, has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("杭州市", SaveData.getString(app, "currentcityname", ""));
        assertEquals("120.16", SaveData.getString(app, "passengerLongitude", ""));
    }
}
