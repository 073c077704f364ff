/*
 * Walks the join-carpool flow from the boarding station screen to the order form, building each
 * screen from the intent the previous one started. The shift's stations and price come from one
 * canned reply. The boarding screen confirms without a station being picked, and so does the
 * alighting screen. The form then shows the names and times that the chained intents carried. A
 * second test shows that when the station list fails to load, confirming starts nothing.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Joining a shift's carpool: boarding and alighting stations, then the order form. */
@RunWith(RobolectricTestRunner.class)
public class JoinCarpoolTest {

    private Application app;

    /**
     * Each test starts Backend afresh and gets the application for the shift intent.
     */
    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The shift's stations load; the confirmed boarding and alighting stations reach the order form with their times. */
    @Test
    public void stationsOfTheShiftReachTheOrderForm() {
        // Two stations and one price from d1 to d3; the time parts of the two departDate values
        // are what the form must show.
        Backend.answer("/querySpecialShiftDepotList.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"inrangeRadius\\\":\\\"1\\\",\\\"outrangeRadius\\\":\\\"2\\\",\\\"userSiteRange\\\":\\\"1\\\",\\\"maxupstopnum\\\":\\\"3\\\","
                + "\\\"depotList\\\":[{\\\"depotID\\\":\\\"d1\\\",\\\"depotName\\\":\\\"福田站\\\",\\\"cityId\\\":\\\"440304\\\",\\\"lat\\\":\\\"22.54\\\","
                + "\\\"lng\\\":\\\"114.05\\\",\\\"departDate\\\":\\\"2026-12-20 08:30\\\",\\\"distince\\\":\\\"0\\\"},"
                + "{\\\"depotID\\\":\\\"d3\\\",\\\"depotName\\\":\\\"宝安机场\\\",\\\"cityId\\\":\\\"440306\\\",\\\"lat\\\":\\\"22.63\\\","
                + "\\\"lng\\\":\\\"113.81\\\",\\\"departDate\\\":\\\"2026-12-20 09:20\\\",\\\"distince\\\":\\\"32\\\"}],"
                + "\\\"priceList\\\":[{\\\"startDepotId\\\":\\\"d1\\\",\\\"endDepotId\\\":\\\"d3\\\",\\\"shiftPrice\\\":\\\"30\\\","
                + "\\\"shiftPriceUnique\\\":\\\"sp13\\\",\\\"intervalTime\\\":\\\"50\\\"}]}\"}}");
        Intent intent = joinIntent();
        JoinCarpoolSlectUpCarSiteActivity up = Robolectric.buildActivity(JoinCarpoolSlectUpCarSiteActivity.class, intent).setup().get();
        // The request may go out after setup returns, so the test waits for it and then settles,
        // letting the reply be handled before the confirm click.
        Backend.waitFor(() -> Backend.request("/querySpecialShiftDepotList.action") != null);
        Backend.settle();
        assertEquals("s1", Backend.field(Backend.request("/querySpecialShiftDepotList.action"), "shiftUnique"));

        // No station is picked here, yet the next screen must receive d1, the first station of the
        // reply, as the boarding station.
        up.findViewById(R.id.bt_confirm_start_site).performClick();
        Intent toDown = shadowOf(up).getNextStartedActivity();
        assertEquals(JoinCarpoolSlectDownCarSiteActivity.class.getName(), toDown.getComponent().getClassName());
        assertEquals("d1", toDown.getStringExtra("upCarUnique"));
        // Robolectric records the started intent without opening the activity, so the test builds
        // the next screen from that intent.
        JoinCarpoolSlectDownCarSiteActivity down = Robolectric.buildActivity(JoinCarpoolSlectDownCarSiteActivity.class, toDown)
                .setup().get();
        down.findViewById(R.id.bt_confirm_end_site).performClick();
        Intent toForm = shadowOf(down).getNextStartedActivity();
        assertEquals(CharacteristicLineFillOrderActivity.class.getName(), toForm.getComponent().getClassName());
        assertEquals("d3", toForm.getStringExtra("downCarUnique"));
        assertEquals("440300", toForm.getStringExtra("endCityCode"));

        CharacteristicLineFillOrderActivity form = Robolectric.buildActivity(CharacteristicLineFillOrderActivity.class, toForm)
                .setup().get();
        assertEquals("福田站", ((TextView) form.findViewById(R.id.tv_start_address)).getText().toString());
        assertEquals("宝安机场", ((TextView) form.findViewById(R.id.tv_end_address)).getText().toString());
        // 08:30 and 09:20 are the time parts of the two stations' departDate values, without the
        // date.
        assertEquals("08:30", ((TextView) form.findViewById(R.id.tv_international_starttime)).getText().toString());
        assertEquals("09:20", ((TextView) form.findViewById(R.id.tv_international_endtime)).getText().toString());
    }

    /** Confirming the boarding station while the shift's stations failed to load stays on the screen. */
    @Test
    public void confirmWithoutTheStationsStaysOnTheScreen() {
        // With no network the station request fails, so the screen has no station list when
        // confirm is pressed.
        Backend.noNetwork();
        Intent intent = joinIntent();
        JoinCarpoolSlectUpCarSiteActivity up = Robolectric.buildActivity(JoinCarpoolSlectUpCarSiteActivity.class, intent).setup().get();
        // Settling lets the failed request finish before the click, so the check can't pass just
        // because loading was still running.
        Backend.settle();

        up.findViewById(R.id.bt_confirm_start_site).performClick();
        assertNull(shadowOf(up).getNextStartedActivity());
    }

    /** The shift from 福田站 to 宝安机场, as the recommendation's 加入拼车 opens it. */
    private Intent joinIntent() {
        // Only the fields set here are filled; the id s1 is what the station request must send as
        // shiftUnique.
        PolyListShiftBean shift = new PolyListShiftBean();
        shift.setShiftId("s1");
        shift.setType("1");
        shift.setStartDepotName("福田站");
        shift.setEndDepotName("宝安机场");
        shift.setStartDepotLat("22.54");
        shift.setStartDepotLong("114.05");
        shift.setEndDepotLat("22.63");
        shift.setEndDepotLong("113.81");
        shift.setPrice("30");
        shift.setDistince("32");
        shift.setIntervalTime("50");
        return new Intent(app, JoinCarpoolSlectUpCarSiteActivity.class).putExtra("polyListShiftBean", shift)
                .putExtra("LineType", "S22001");
    }
}
