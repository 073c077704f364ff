package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonUserActivityTest {

    /** Choosing passengers: one who failed verification is refused, whatever number of documents he has. */
    @Test
    public void unverifiedPassengerWithTwoDocumentsIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // As TrainWriteOrderActivity opens it for a logged-in rail account
        Intent choose = new Intent(app, CommonUserActivity.class);
        choose.putParcelableArrayListExtra("selectCommon", new ArrayList<passengerList>());
        choose.putExtra("type", "9");
        ListView list = open(choose, "\"verifyStatus\":\"-1\",\"papersList\":["
                + "{\"papersType\":\"1\",\"papersNo\":\"330102199001011234\"},{\"papersType\":\"2\",\"papersNo\":\"E12345678\"}]");

        CheckBox box = (CheckBox) list.getChildAt(0).findViewById(R.id.time_select1);
        box.performClick();
        assertFalse(box.isChecked());
        assertTrue(ShadowToast.showedCustomToast("未通过", R.id.tv_toast));
    }

    /** Choosing passengers from the train detail form, which opens the list with no type: its rows show. */
    @Test
    public void listOpenedWithNoTypeShowsItsPassengers() {
        // As TrainWriteDetailActivity's add-passenger tap opens it
        ListView list = open(new Intent(RuntimeEnvironment.getApplication(), CommonUserActivity.class),
                "\"verifyStatus\":\"1\",\"papersList\":[{\"papersType\":\"1\",\"papersNo\":\"330102199001011234\"}]");

        assertEquals("*三", ((TextView) list.getChildAt(0).findViewById(R.id.tv_userName)).getText().toString());
    }

    /** Opens the list with one passenger 张三, whose status and documents are given, and lays out its rows. */
    private static ListView open(Intent choose, String passenger) {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
        Backend.answer("/detailGuestInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"levelType\":\"1\",\"pid\":\"p\",\"memberDiscount\":\"1\"}}}");
        Backend.answer("/selelctTrainCommonpassenger", "{\"values\":{\"result\":{\"code\":\"000000\",\"passengerList\":[{"
                + "\"passengerName\":\"张三\"," + passenger + "}]}}}");
        CommonUserActivity users = Robolectric.buildActivity(CommonUserActivity.class, choose).setup().get();
        ListView list = (ListView) users.findViewById(R.id.lv_common_user);
        Backend.waitFor(() -> list.getCount() > 1); // the passenger and the footer
        shadowOf(list).populateItems();
        return list;
    }
}
