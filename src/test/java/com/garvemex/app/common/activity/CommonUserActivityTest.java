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
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
        Backend.answer("/detailGuestInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"levelType\":\"1\",\"pid\":\"p\",\"memberDiscount\":\"1\"}}}");
        Backend.answer("/selelctTrainCommonpassenger", "{\"values\":{\"result\":{\"code\":\"000000\",\"passengerList\":[{"
                + "\"passengerName\":\"张三\",\"verifyStatus\":\"-1\",\"papersList\":["
                + "{\"papersType\":\"1\",\"papersNo\":\"330102199001011234\"},{\"papersType\":\"2\",\"papersNo\":\"E12345678\"}]}]}}}");
        // As TrainWriteOrderActivity opens it for a logged-in rail account
        Intent choose = new Intent(app, CommonUserActivity.class);
        choose.putParcelableArrayListExtra("selectCommon", new ArrayList<passengerList>());
        choose.putExtra("type", "9");
        CommonUserActivity users = Robolectric.buildActivity(CommonUserActivity.class, choose).setup().get();
        ListView list = (ListView) users.findViewById(R.id.lv_common_user);
        Backend.waitFor(() -> list.getCount() > 1); // the passenger and the footer
        shadowOf(list).populateItems();

        CheckBox box = (CheckBox) list.getChildAt(0).findViewById(R.id.time_select1);
        box.performClick();
        assertFalse(box.isChecked());
        assertTrue(ShadowToast.showedCustomToast("未通过", R.id.tv_toast));
    }

    /** Choosing passengers from the train detail form, which opens the list with no type: its rows show. */
    @Test
    public void listOpenedWithNoTypeShowsItsPassengers() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
        Backend.answer("/detailGuestInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"levelType\":\"1\",\"pid\":\"p\",\"memberDiscount\":\"1\"}}}");
        Backend.answer("/selelctTrainCommonpassenger", "{\"values\":{\"result\":{\"code\":\"000000\",\"passengerList\":[{"
                + "\"passengerName\":\"张三\",\"verifyStatus\":\"1\",\"papersList\":[{\"papersType\":\"1\",\"papersNo\":\"330102199001011234\"}]}]}}}");
        // As TrainWriteDetailActivity's add-passenger tap opens it
        CommonUserActivity users = Robolectric.buildActivity(CommonUserActivity.class,
                new Intent(app, CommonUserActivity.class)).setup().get();
        ListView list = (ListView) users.findViewById(R.id.lv_common_user);
        Backend.waitFor(() -> list.getCount() > 1);
        shadowOf(list).populateItems();

        assertEquals("*三", ((TextView) list.getChildAt(0).findViewById(R.id.tv_userName)).getText().toString());
    }
}
