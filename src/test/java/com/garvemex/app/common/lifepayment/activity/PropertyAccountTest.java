/*
 * Drives the property-fee house screens end to end under Robolectric, with every backend path
 * given a canned reply through Backend before the first screen is built. Each screen is built from
 * the intent its predecessor started. pick builds the picker the form asked for, and answer feeds
 * the picker's result back into the form, so each field is checked on the form after its round
 * trip. The first test adds a house through the community, household and remark pickers and checks
 * the saved request. The second edits a saved house and checks that a reason is demanded before
 * the change request goes out.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Property fee, first house: home's 物业费 with no house opens the form; community, household and remark are picked, the house is saved. */
@RunWith(RobolectricTestRunner.class)
public class PropertyAccountTest {

    @Before
    public void setUp() {
        // Backend runs and a session id is cached before any screen is built, because the screens
        // below send requests as soon as they are set up.
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        // Coarse location is granted and a city with district code 330106 is stored under the
        // amapLocation keys, so the community picker has a region to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SaveData.putString(RuntimeEnvironment.getApplication(), "amapLocation.city", "杭州市");
        SaveData.putString(RuntimeEnvironment.getApplication(), "amapLocation.adCode", "330106");
    }

    private static <T extends Activity> T pick(Activity from, Class<T> type) {
        // Takes the intent the screen launched for a result, and fails the test if it targets a
        // class other than the expected picker.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        // Robolectric records a for-result start among the plain started activities too; clearing
        // them keeps a later getNextStartedActivity from returning this picker's intent.
        shadowOf(from).clearNextStartedActivities();
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    private static void answer(Activity from, Activity picker) {
        // A picker that has not finished has not answered, so the test stops here instead of
        // feeding an empty result to the form.
        assertTrue(picker.isFinishing());
        // receiveResult finds the request code the form used for this picker's intent, then calls
        // the form's onActivityResult with the picker's result code and data.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void houseIsAddedWithItsCommunityHouseholdAndRemark() {
        // With isPropertyRate at 037002 the 物业费 tile leads to the add form; PropertyFeeTest
        // answers 037001 and lands on the saved-house page. The result here is a JSON string
        // nested inside values, not an object.
        Backend.answer("/wegaccount/v1/selectIsAccountInfo", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"isWaterRate\\\":\\\"037002\\\",\\\"isPowerRate\\\":\\\"037002\\\",\\\"isGasRate\\\":\\\"037002\\\",\\\"isPropertyRate\\\":\\\"037002\\\"}\"}}");
        Backend.answer("/community/selectCommunity", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"communityList\":[{\"id\":\"M1\","
                + "\"communityName\":\"阳光小区\",\"address\":\"阳光路8号\"}]}}");
        Backend.answer("/household/selectHousehold", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"buildingList\":[{\"buildingName\":\"1栋\","
                + "\"floorList\":[{\"floor\":1,\"householdList\":[{\"householdId\":\"HH1\",\"householdNo\":\"101\",\"householdAddress\":\"1栋101\"}]}]}]}}");
        // The save reply nests result as an object, unlike the string-wrapped account-info reply
        // above.
        Backend.answer("/tPubMemberProperty/addMemberProperty", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\"}}}");

        LifePayMentMainActivity home = Robolectric.buildActivity(LifePayMentMainActivity.class).setup().get();
        // The tile's target depends on the account-info reply, so the click waits until that
        // request has been made and the backend has settled.
        Backend.waitFor(() -> Backend.request("/selectIsAccountInfo") != null);
        Backend.settle();
        home.findViewById(R.id.ll_property_fee).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PropertyFeeAddAccountActivity.class.getName(), intent.getComponent().getClassName());
        PropertyFeeAddAccountActivity add = Robolectric.buildActivity(PropertyFeeAddAccountActivity.class, intent).setup().get();

        add.findViewById(R.id.rl_payment_district).performClick();
        PropertyFeeSelectDistrictActivity district = pick(add, PropertyFeeSelectDistrictActivity.class);
        ListView communities = district.findViewById(R.id.lv_district);
        // The community list gets its adapter only after the reply is handled.
        Backend.waitFor(() -> communities.getAdapter() != null);
        // Worked example: the district code 330106 stored in setUp is expected to go out as
        // regionCode 330100, with its last two digits zeroed.
        assertEquals("330100", Backend.field(Backend.request("/selectCommunity"), "regionCode"));
        // performItemClick needs a row view, so one is made from the adapter for position 0, the
        // single community M1.
        communities.performItemClick(communities.getAdapter().getView(0, null, communities), 0, 0);
        answer(add, district);
        assertEquals("阳光小区", ((TextView) add.findViewById(R.id.tv_payment_district)).getText().toString());

        add.findViewById(R.id.tv_property_fee_account).performClick();
        ChooseHouseholdNumberActivity houses = pick(add, ChooseHouseholdNumberActivity.class);
        ListView floors = houses.findViewById(R.id.lv_choose_number);
        Backend.waitFor(() -> floors.getAdapter() != null);
        // Households are nested: each floor row holds a grid of house numbers. The grid is taken
        // from floor 0's row, and its first cell, household HH1 at 1栋101, is clicked.
        GridView numbers = floors.getAdapter().getView(0, null, floors).findViewById(R.id.cgv_choose_house_number);
        numbers.performItemClick(numbers.getAdapter().getView(0, null, numbers), 0, 0);
        answer(add, houses);
        // The form shows the household address, not the house number 101.
        assertEquals("1栋101", ((TextView) add.findViewById(R.id.tv_property_fee_account)).getText().toString());

        add.findViewById(R.id.rl_remark).performClick();
        PropertyFeeRemarksActivity remarks = pick(add, PropertyFeeRemarksActivity.class);
        ListView options = remarks.findViewById(R.id.lv_remarks);
        // Remark option 2 is 自家, saved below as remarksCode A02003. Unlike the utility remarks
        // screen, this one needs no confirm tap before it answers.
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);
        answer(add, remarks);
        assertEquals("自家", ((TextView) add.findViewById(R.id.tv_remarks)).getText().toString());

        ((EditText) add.findViewById(R.id.et_account_name)).setText("李四");
        // Submit finishes the form once the save reply is back, and only then are the sent fields
        // read from the recorded request.
        add.findViewById(R.id.tv_confirm_submit).performClick();
        Backend.waitFor(add::isFinishing);
        assertEquals("HH1", Backend.field(Backend.request("/addMemberProperty"), "householdId"));
        assertEquals("A02003", Backend.field(Backend.request("/addMemberProperty"), "remarksCode"));
        assertEquals("李四", Backend.field(Backend.request("/addMemberProperty"), "name"));
    }
    @Test
    public void savedHouseIsChangedWithAReason() {
        // Only a saved house is answered. The page shows the community once the list reply is
        // parsed, and that is what the wait below checks.
        Backend.answer("/tPubMemberProperty/selectMemberProperty", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"memberPropertyList\\\":[{\\\"id\\\":\\\"H1\\\",\\\"householdId\\\":\\\"HH1\\\",\\\"communityName\\\":\\\"阳光小区\\\","
                + "\\\"householdAddress\\\":\\\"1栋101\\\",\\\"name\\\":\\\"李四\\\",\\\"checkState\\\":\\\"085001\\\",\\\"remarksCode\\\":\\\"A02003\\\"}]}\"}}");
        Backend.answer("/tPubMemberPropertyApply/addMemberPropertyApply", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\"}}}");
        MyPropertyActivity house = Robolectric.buildActivity(MyPropertyActivity.class).setup().get();
        Backend.waitFor(() -> "阳光小区".equals(((TextView) house.findViewById(R.id.tv_payment_district)).getText().toString()));
        house.findViewById(R.id.tv_modify).performClick();
        // The edit screen is started for a result and opens prefilled from the saved house, as the
        // name check shows.
        PropertyFeeModifyAccountActivity modify = pick(house, PropertyFeeModifyAccountActivity.class);
        EditText name = modify.findViewById(R.id.et_account_name);
        assertEquals("李四", name.getText().toString());
        name.setText("李小四");
        // A changed name with no reason is refused with a toast. The toast text sits in a custom
        // layout under tv_toast.
        modify.findViewById(R.id.tv_confirm_submit).performClick();
        assertEquals("请输入修改原因", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        ((EditText) modify.findViewById(R.id.et_modify_reason)).setText("过户");
        modify.findViewById(R.id.tv_confirm_submit).performClick();
        Backend.waitFor(modify::isFinishing);
        // The apply request carries the saved house's id as paymentAccountId and its unchanged
        // householdId as newHouseholdId.
        assertEquals("H1", Backend.field(Backend.request("/addMemberPropertyApply"), "paymentAccountId"));
        assertEquals("HH1", Backend.field(Backend.request("/addMemberPropertyApply"), "newHouseholdId"));
        assertEquals("李小四", Backend.field(Backend.request("/addMemberPropertyApply"), "name"));
        assertEquals("过户", Backend.field(Backend.request("/addMemberPropertyApply"), "modifyReason"));
    }
}
