/*
 * Fills in the passenger form and checks what reaches the backend. A new passenger is refused
 * without a name. With a name and an 18-digit ID number, the form is sent as an ID-card passenger
 * with the birthday read from that number, and the page finishes with result 902. Opening the form
 * on an existing passenger sends a modify request that keeps her key and her sex unchanged.
 */
package com.garvemex.app.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.bean.passengerList;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new passenger: the name is required; an ID card gives the birthday; the passenger is sent. */
@RunWith(RobolectricTestRunner.class)
public class AddCustomerActivityTest {

    @Test
    public void addsPassengerWithIdCard() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        Backend.answer("/tPubCommonPassenger/addPassengeList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        Intent add = new Intent(app, AddCustomerActivity.class);
        // This intent carries no passengerList, and the test expects the add request.
        add.putExtra("title", "新增乘客");
        AddCustomerActivity page = Robolectric.buildActivity(AddCustomerActivity.class, add).setup().get();
        Backend.settle();
        // An empty form shows the name prompt as a custom toast, and nothing is sent.
        page.findViewById(R.id.bt_submit).performClick();
        assertTrue(ShadowToast.showedCustomToast("请输入姓名!", R.id.tv_toast));

        ((EditText) page.findViewById(R.id.cet_username)).setText("张三");
        ((EditText) page.findViewById(R.id.et_pid)).setText("330102199001151234");
        ((RadioButton) page.findViewById(R.id.rb_man)).setChecked(true);
        ((EditText) page.findViewById(R.id.et_pone)).setText("13800138000");
        page.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(page::isFinishing);
        // 902 is the result code callers of this form wait for.
        assertEquals(902, shadowOf(page).getResultCode());
        RecordedRequest sent = Backend.request("/tPubCommonPassenger/addPassengeList");
        assertEquals("张三", Backend.field(sent, "passengerName"));
        assertEquals("1", Backend.field(sent, "idType"));
        // brithday is the field name the form sends.
        assertEquals("1990-01-15", Backend.field(sent, "brithday"));
    }

    @Test
    public void editedWomanStaysAWoman() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        Backend.answer("/tPubCommonPassenger/modifyPassengeList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        passengerList her = new passengerList();
        her.setPassengerUniquer("p7");
        her.setPassengerName("李红");
        // Sex "0" is the value the modify request must send back unchanged.
        her.setSex("0");
        her.setIdType("1");
        her.setGuestType("222001");
        her.setPid("330102199203041248");
        her.setPhone("13800138000");
        Intent edit = new Intent(app, AddCustomerActivity.class);
        edit.putExtra("title", "修改乘客");
        // The passengerList extra opens the form on an existing passenger, so submitting sends a
        // modify request.
        edit.putExtra("passengerList", her);
        AddCustomerActivity page = Robolectric.buildActivity(AddCustomerActivity.class, edit).setup().get();
        Backend.settle();
        // Submitting without edits must pass validation, since the form starts filled from the
        // passenger.
        page.findViewById(R.id.bt_submit).performClick();
        Backend.waitFor(page::isFinishing);
        RecordedRequest sent = Backend.request("/tPubCommonPassenger/modifyPassengeList");
        assertEquals("p7", Backend.field(sent, "passengerUniquer"));
        assertEquals("0", Backend.field(sent, "sex"));
    }
}
