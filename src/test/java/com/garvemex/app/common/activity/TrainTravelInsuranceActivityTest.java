/*
 * Checks TrainTravelInsuranceActivity: started with an insPurpose extra, it lists the insurInfo
 * entries of the /queryInsuerList reply and returns the tapped one under result code 1000, with
 * its insurTypeUnique and price.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainTravelInsuranceActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Insurance: the offered insurances are listed cheapest first, and the tapped one goes back to the order. */
    @Test
    public void tappedInsuranceIsReturned() {
        // The reply lists the 20 option before the 5 option, so position 0 only holds 002002 if
        // the screen sorts by price.
        Backend.answer("/queryInsuerList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"insurInfo\":["
                + "{\"insurTypeUnique\":\"002003\",\"insurTypeName\":\"火车意外20元\",\"insurTypeDesc\":\"保额60万\",\"insurTypePrice\":\"20\"},"
                + "{\"insurTypeUnique\":\"002002\",\"insurTypeName\":\"火车意外5元\",\"insurTypeDesc\":\"保额30万\",\"insurTypePrice\":\"5\"}]}}}");
        Intent intent = new Intent(app, TrainTravelInsuranceActivity.class); // as EditTrainOrderActivity opens it
        // The insPurpose extra is passed as given, 000001.
        intent.putExtra("insPurpose", "000001");
        TrainTravelInsuranceActivity screen = Robolectric.buildActivity(TrainTravelInsuranceActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_train_insurance);
        // Both entries must be listed before the tap.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Position 0 is the cheaper entry after sorting.
        shadowOf(list).performItemClick(0);
        assertEquals(1000, shadowOf(screen).getResultCode());
        assertEquals("002002", shadowOf(screen).getResultIntent().getStringExtra("insurTypeUnique"));
        // The price key is spelled insruTypePrice; reading insurTypePrice instead would give null.
        assertEquals("5", shadowOf(screen).getResultIntent().getStringExtra("insruTypePrice"));
    }
}
