/*
 * Exercises the water-bill account screens with canned backend replies. The tests add a first
 * account through the unit and remark pickers, change a saved account, and pick the unit city
 * either by search or from the full list. Each picker is built from the intent its screen started
 * for a result, via pick. answer returns the picker's result to that screen, and then the screen's
 * field and the next request it sends are checked. Saved and changed accounts are checked by
 * parsing the JSON body of the recorded request.
 */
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
        // Backend runs and a session id is cached before the first screen is built, because
        // screens request data as soon as they are set up.
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        // The location permission and the stored district code 330106 give the unit picker a city;
        // the add test expects cityCode 330100 from them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SaveData.putString(RuntimeEnvironment.getApplication(), "amapLocation.city", "杭州市");
        SaveData.putString(RuntimeEnvironment.getApplication(), "amapLocation.adCode", "330106");
    }

    /** Runs the picker the screen asked for, and hands its answer back as Android would. */
    private static <T extends Activity> T pick(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        // Fails at once if the screen launched some other activity.
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        // A for-result start is also recorded in the plain started list; clearing it keeps later
        // lookups from seeing this picker again.
        shadowOf(from).clearNextStartedActivities();
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    private static void answer(Activity from, Activity picker) {
        // A picker that has not finished has given no answer, so the test stops here.
        assertTrue(picker.isFinishing());
        // Delivers the result to the screen's onActivityResult under the request code the picker
        // was started with.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void waterAccountIsAddedWithItsUnitAndRemark() throws Exception {
        // With isWaterRate at 037002 the 水费 tile is expected to open the add form.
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
        // The unit list has an adapter only after its reply is handled.
        Backend.waitFor(() -> list.getAdapter() != null);
        // Worked example: the district code 330106 stored in setUp is expected to go out as
        // cityCode 330100, with its last two digits zeroed.
        assertEquals("330100", new JSONObject(Backend.request("/selectpayUnitList").getBody().readUtf8()).getString("cityCode"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        answer(add, units);
        assertEquals("杭州水务", ((TextView) add.findViewById(R.id.tv_charge_unit)).getText().toString());

        add.findViewById(R.id.rl_remark).performClick();
        LifePayMentRemarksActivity remarks = pick(add, LifePayMentRemarksActivity.class);
        ListView options = remarks.findViewById(R.id.lv_remarks);
        // Option 1 is 父母, sent below as remarkType A02002. This remarks screen finishes only after
        // a tap on tv_complete, unlike the property remarks screen.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        remarks.findViewById(R.id.tv_complete).performClick();
        answer(add, remarks);
        assertEquals("父母", ((TextView) add.findViewById(R.id.tv_remarks)).getText().toString());

        add.findViewById(R.id.tv_save).performClick();
        // Saving with no account number is refused with a toast, and the add form stays open.
        assertEquals("请输入账户编号", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        ((EditText) add.findViewById(R.id.et_account_number)).setText("W5566");
        ((EditText) add.findViewById(R.id.et_account_name)).setText("张三");
        add.findViewById(R.id.tv_save).performClick();
        Backend.waitFor(add::isFinishing);
        JSONObject sent = new JSONObject(Backend.request("/addWegAccountInfo").getBody().readUtf8());
        // A01001 is this water form's payType, the same value the unit picker is given in the city
        // tests.
        assertEquals("A01001", sent.getString("payType"));
        assertEquals("U3", sent.getString("payunitId"));
        assertEquals("W5566", sent.getString("userNumber"));
        assertEquals("A02002", sent.getString("remarkType"));
    }
    @Test
    public void savedAccountIsChangedWithAReason() throws Exception {
        // The list reply nests the account list as a JSON string inside values.result.
        Backend.answer("/wegaccount/v1/selectWegAccountInfo", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"accountList\\\":[{\\\"accountId\\\":\\\"A1\\\",\\\"payunitId\\\":\\\"U3\\\",\\\"payType\\\":\\\"A01001\\\","
                + "\\\"payunitName\\\":\\\"杭州水务\\\",\\\"userNumber\\\":\\\"W5566\\\",\\\"userName\\\":\\\"张三\\\",\\\"remarkType\\\":\\\"A02003\\\"}]}\"}}");
        Backend.answer("/wegaccount/v1/updateWegAccountInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\"}}}");
        LifePayMentContributionAccountManagementActivity accounts =
                Robolectric.buildActivity(LifePayMentContributionAccountManagementActivity.class).setup().get();
        ListView rows = accounts.findViewById(R.id.lv_account_management);
        Backend.waitFor(() -> rows.getAdapter() != null);
        // The row's edit control is reached through a view made by the adapter for position 0, the
        // single account A1.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_modify_account).performClick();
        // The edit screen is started plainly, not for a result, so its intent comes from the
        // started list.
        Intent intent = shadowOf(accounts).getNextStartedActivity();
        LifePayMentModifyAccountActivity modify = Robolectric.buildActivity(LifePayMentModifyAccountActivity.class, intent).setup().get();
        EditText number = modify.findViewById(R.id.et_account_number);
        assertEquals("W5566", number.getText().toString());
        assertEquals("杭州水务", ((TextView) modify.findViewById(R.id.tv_charge_unit)).getText().toString());

        number.setText("W7788");
        modify.findViewById(R.id.tv_save).performClick();
        // A changed number with no reason is refused with this toast.
        assertEquals("请填写更换原因", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        ((EditText) modify.findViewById(R.id.edit_explain)).setText("搬家");
        modify.findViewById(R.id.tv_save).performClick();
        Backend.waitFor(modify::isFinishing);
        // The update keeps the account id and the unit, and carries the new number along with the
        // reason under changReason.
        JSONObject sent = new JSONObject(Backend.request("/updateWegAccountInfo").getBody().readUtf8());
        assertEquals("A1", sent.getString("accountId"));
        assertEquals("W7788", sent.getString("userNumber"));
        assertEquals("U3", sent.getString("payunitId"));
        assertEquals("搬家", sent.getString("changReason"));
    }
    @Test
    public void unitsFollowTheCityPicked() throws Exception {
        Backend.answer("/weg/v1/selectpayUnitList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"payUnitList\":[{\"unitId\":\"U3\",\"unitName\":\"杭州水务\"}]}}");
        Backend.answer("/weg/v1/selectCityList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"cityList\":[{\"first\":\"N\","
                + "\"list\":[{\"areaName\":\"宁波\",\"areaCode\":\"330200\"}]}]}}");
        // the intent LifePayMentAddAccountActivity's 缴费单位 row builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifePayMentSelectOrganizationActivity.class).putExtra("payType", "A01001");
        LifePayMentSelectOrganizationActivity units = Robolectric.buildActivity(LifePayMentSelectOrganizationActivity.class, intent).setup().get();
        // The unit list is requested once on open. The check after the city change expects
        // Backend.request to return the latest call to that path.
        Backend.waitFor(() -> Backend.request("/selectpayUnitList") != null);
        Backend.settle();
        // The title bar's right tab opens the city search for a result.
        units.findViewById(R.id.mt_tab_text_right).performClick();
        LifePayMentSearchCityActivity cities = pick(units, LifePayMentSearchCityActivity.class);
        Backend.settle();
        ((EditText) cities.findViewById(R.id.cet_train_search)).setText("宁波");
        cities.findViewById(R.id.tv_tab_search).performClick();
        ListView found = cities.findViewById(R.id.lv_search_site);
        // The wait ends once the search results hold exactly one row, 宁波.
        Backend.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // The search text is sent as queryName.
        assertEquals("宁波", new JSONObject(Backend.request("/selectCityList").getBody().readUtf8()).getString("queryName"));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        answer(units, cities);
        Backend.settle();
        // After the city answer, the unit list is requested again with 宁波's code 330200, and the
        // tab shows the city name.
        assertEquals("330200", new JSONObject(Backend.request("/selectpayUnitList").getBody().readUtf8()).getString("cityCode"));
        assertEquals("宁波", ((TextView) units.findViewById(R.id.mt_tab_text_right)).getText().toString());
    }

    /** The full city list shows its cities under the search box; a tap on a city row picks it. */
    @Test
    public void cityIsPickedFromTheFullList() throws Exception {
        // An empty unit list is enough here, since only the city choice is checked.
        Backend.answer("/weg/v1/selectpayUnitList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"payUnitList\":[]}}");
        Backend.answer("/weg/v1/selectCityList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"cityList\":[{\"first\":\"H\","
                + "\"list\":[{\"areaName\":\"杭州\",\"areaCode\":\"330100\"},{\"areaName\":\"湖州\",\"areaCode\":\"330500\"}]}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifePayMentSelectOrganizationActivity.class).putExtra("payType", "A01001");
        LifePayMentSelectOrganizationActivity units = Robolectric.buildActivity(LifePayMentSelectOrganizationActivity.class, intent).setup().get();
        Backend.settle();
        units.findViewById(R.id.mt_tab_text_right).performClick();
        LifePayMentSearchCityActivity cities = pick(units, LifePayMentSearchCityActivity.class);
        ListView all = cities.findViewById(R.id.listview_all_city);
        // One letter group with two cities lays out three rows, so row 2 is the second city, 湖州.
        // getChildAt counts laid-out rows, not adapter items.
        Backend.waitFor(() -> all.getChildCount() == 3);
        all.getChildAt(2).findViewById(R.id.ll_select_address).performClick();
        answer(units, cities);
        Backend.settle();
        // A pick from the full list works like a search pick: the units are requested again with
        // 湖州's code 330500.
        assertEquals("330500", new JSONObject(Backend.request("/selectpayUnitList").getBody().readUtf8()).getString("cityCode"));
        assertEquals("湖州", ((TextView) units.findViewById(R.id.mt_tab_text_right)).getText().toString());
    }
}
