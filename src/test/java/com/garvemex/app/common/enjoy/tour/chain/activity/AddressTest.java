/*
 * Drives the address screens through the real UI against canned backend replies. The first test
 * goes from the tour-chain tab of MainActivity to address management, checks the listed addresses,
 * and then submits a new address. The second test opens address management directly and follows
 * its invite button. Each later screen is built from the Intent that the screen before it started,
 * so it receives the same extras as in the app. Backend.settle follows every step that starts a
 * request, so that the reply is on screen before the asserts run.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garvemex.app.common.enjoy.tour.chain.activity.AwardListsTest.cell;
import static com.garvemex.app.common.enjoy.tour.chain.activity.BuyGiftBagTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address management from the tour-chain tab: the saved addresses, and adding one (both fields required). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void addressesAreListedAndOneIsAdded() {
        Backend.start();
        // The session id and name are cached before any activity is built, so the screens start
        // with them already stored.
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
        // priChainUrl is expected in tv_my_address, and the noteTageJm of the first priUrlList
        // entry is expected as the title of list row 0.
        Backend.answer("/queryChainUrlList", ok("\"priChainUrl\":\"0xMINE\",\"shareCode\":\"S1\","
                + "\"priUrlList\":[{\"chainUrlId\":\"1\",\"noteTageJm\":\"家\",\"priUrlJm\":\"0xA***\"}]"));
        // The reply only needs to succeed; its empty data is never read, and success is what lets
        // the add screen finish.
        Backend.answer("/addChainUrl", ok("\"data\":\"\""));
        MainActivity tab = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab.findViewById(R.id.r_tour_chain).performClick();
        Backend.settle();
        tab.findViewById(R.id.ll_manager_address).performClick();
        // getNextStartedActivity pops the Intent that the click on ll_manager_address recorded on
        // the tab's shadow.
        AddressManagementActivity addresses = Robolectric.buildActivity(AddressManagementActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("0xMINE", ((TextView) addresses.findViewById(R.id.tv_my_address)).getText().toString());
        assertEquals("家", cell(addresses, R.id.lv_address_list, 0, R.id.tv_title));

        // The right-hand text in the title bar is what starts AddAddressActivity.
        addresses.findViewById(R.id.mt_tab_text_right).performClick();
        Intent add = shadowOf(addresses).getNextStartedActivity();
        AddAddressActivity adding = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.et_address)).setText("0xNEW");
        adding.findViewById(R.id.tv_submit).performClick();
        // Only the address is filled at this point, so submit must not send anything, and the test
        // expects no recorded /addChainUrl request.
        assertNull(Backend.request("/addChainUrl"));
        ((EditText) adding.findViewById(R.id.et_bz_name)).setText("公司");
        adding.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // Both inputs reach the request: the address under privateChainUrl and the note under
        // noteTag.
        assertEquals("0xNEW", Backend.field(Backend.request("/addChainUrl"), "privateChainUrl"));
        assertEquals("公司", Backend.field(Backend.request("/addChainUrl"), "noteTag"));
        // A successful add closes the screen.
        assertTrue(adding.isFinishing());
    }

    @Test
    public void inviteShowsTheGoldBeanAddressAsCode() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        // The address list is empty here; only priChainUrl matters for the invite screen.
        Backend.answer("/queryChainUrlList", ok("\"priChainUrl\":\"0xMINE\",\"shareCode\":\"S1\",\"priUrlList\":[]"));
        AddressManagementActivity addresses = Robolectric.buildActivity(AddressManagementActivity.class).setup().get();
        Backend.settle();
        addresses.findViewById(R.id.tv_inviting_friends).performClick();
        Intent invite = shadowOf(addresses).getNextStartedActivity();
        // The invite Intent carries the extra type "tzuser".
        assertEquals("tzuser", invite.getStringExtra("type"));
        InvitingFriendsActivity friends = Robolectric.buildActivity(InvitingFriendsActivity.class, invite).setup().get();
        Backend.settle();
        // The code text shows priChainUrl, not shareCode, together with the gold-bean message
        // below it.
        assertEquals("0xMINE", ((TextView) friends.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("金豆二维码", ((TextView) friends.findViewById(R.id.tv_message)).getText().toString());
    }
}
