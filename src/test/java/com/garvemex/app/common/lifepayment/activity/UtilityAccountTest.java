package com.garvemex.app.common.lifepayment.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Utility bills, first account: home's 水费 with no account opens the add form; unit and remark are picked, the account is saved. */
@RunWith(RobolectricTestRunner.class)
public class UtilityAccountTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SaveData.putString(RuntimeEnvironment.getApplication(), "amapLocation.city", "杭州市");
        SaveData.putString(RuntimeEnvironment.getApplication(), "amapLocation.adCode", "330106");
    }

    /** Runs the picker the screen asked for, and hands its answer back as Android would. */
    private static <T extends Activity> T pick(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        shadowOf(from).clearNextStartedActivities();
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    private static void answer(Activity from, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void waterAccountIsAddedWithItsUnitAndRemark() throws Exception {
        Backend.answer("/wegaccount/v1/selectIsAccountInfo", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"isWaterRate\\\":\\\"037002\\\",\\\"isPowerRate\\\":\\\"037002\\\",\\\"isGasRate\\\":\\\"037002\\\",\\\"isPropertyRate\\\":\\\"037002\\\"}\"}}");
        Backend.answer("/weg/v1/selectpayUnitList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"payUnitList\":[{\"unitId\":\"U3\",\"unitName\":\"杭州水务\"}]}}");
        Backend.answer("/wegaccount/v1/addWegAccountInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\"}}}");

        LifePayMentMainActivity home = Robolectric.buildActivity(LifePayMentMainActivity.class).setup().get();
        Backend.waitFor(() -> Backend.request("/selectIsAccountInfo") != null);
        Backend.settle();
        home.findViewById(R.id.ll_water).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LifePayMentAddAccountActivity.class.getName(), intent.getComponent().getClassName());
        LifePayMentAddAccountActivity add = Robolectric.buildActivity(LifePayMentAddAccountActivity.class, intent).setup().get();

        add.findViewById(R.id.rl_charge_unit_company).performClick();
        LifePayMentSelectOrganizationActivity units = pick(add, LifePayMentSelectOrganizationActivity.class);
        ListView list = units.findViewById(R.id.lv_organization);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("330100", new JSONObject(Backend.request("/selectpayUnitList").getBody().readUtf8()).getString("cityCode"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        answer(add, units);
        assertEquals("杭州水务", ((TextView) add.findViewById(R.id.tv_charge_unit)).getText().toString());

        add.findViewById(R.id.rl_remark).performClick();
        LifePayMentRemarksActivity remarks = pick(add, LifePayMentRemarksActivity.class);
        ListView options = remarks.findViewById(R.id.lv_remarks);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        remarks.findViewById(R.id.tv_complete).performClick();
        answer(add, remarks);
        assertEquals("父母", ((TextView) add.findViewById(R.id.tv_remarks)).getText().toString());

        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入账户编号", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        ((EditText) add.findViewById(R.id.et_account_number)).setText("W5566");
        ((EditText) add.findViewById(R.id.et_account_name)).setText("张三");
        add.findViewById(R.id.tv_save).performClick();
        Backend.waitFor(add::isFinishing);
        JSONObject sent = new JSONObject(Backend.request("/addWegAccountInfo").getBody().readUtf8());
        assertEquals("A01001", sent.getString("payType"));
        assertEquals("U3", sent.getString("payunitId"));
        assertEquals("W5566", sent.getString("userNumber"));
        assertEquals("A02002", sent.getString("remarkType"));
    }
}
