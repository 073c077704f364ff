/*
 * Drives the ore and smelting screens end to end under Robolectric, with every server call
 * answered by the Backend stub and checked afterwards through the requests it recorded. Each test
 * registers its answers before the screen that asks for them is built. Because the screens load
 * over the network, each test calls Backend.settle or waitFor before it reads views or requests.
 * Screens are chained by taking the intent the previous one started and building the next activity
 * from it. All tests share the setUp state: a running Backend, a cached session id and a cached
 * user name.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.enjoy.tour.chain.bean.BankBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.SmeltingBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garvemex.app.common.enjoy.tour.chain.activity.BuyGiftBagTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Smelting ore: the mineral screen leads to the smelting cards, a card to the smelting screen; a card is added with a picked bank. */
@RunWith(RobolectricTestRunner.class)
public class SmeltingTest {

    @Before
    public void setUp() {
        // The stub has to run before SaveData and before any activity is built, because screens
        // start loading in setup().
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        // The name cached here is sent back later as the phone field of the code request, in
        // smeltingCodeIsAskedOverHttps.
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
    }

    @Test
    public void mineralLeadsThroughTheSmeltingCardsToSmelting() {
        // The ore detail carries one card, which becomes the single row of the card list on the
        // next screen.
        Backend.answer("/queryOreDetail", ok("\"wdks\":\"10\",\"kyks\":\"8\",\"hylx\":\"C01002\",\"djks\":\"1\",\"ylks\":\"1\","
                + "\"sxje\":\"0\",\"ylfy\":\"2\",\"yhkList\":[{\"ssyh\":\"C09002\",\"yhk\":\"6222000011112222333\",\"yhkUnique\":\"u1\"}]"));
        MineralActivity mineral = Robolectric.buildActivity(MineralActivity.class).setup().get();
        // The detail comes back asynchronously, so the click below only works once it has been
        // applied to the screen.
        Backend.settle();
        mineral.findViewById(R.id.rl_sqyl).performClick();
        Intent apply = shadowOf(mineral).getNextStartedActivity();
        assertEquals(ApplyForSmeltingActivity.class.getName(), apply.getComponent().getClassName());

        // The card screen gets the intent from the mineral screen, so it is built with whatever
        // extras the mineral screen put in.
        ApplyForSmeltingActivity cards = Robolectric.buildActivity(ApplyForSmeltingActivity.class, apply).setup().get();
        Backend.settle();
        ListView list = cards.findViewById(R.id.lv_apply_smelting);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("民生银行", ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
        // The number is masked down to its last four digits: a card number ending in 2333 shows as
        // three star groups followed by 2333.
        assertEquals("***** ***** ***** 2333", ((TextView) row.findViewById(R.id.tv_card_number)).getText().toString());

        row.findViewById(R.id.rl_item).performClick();
        Intent smelt = shadowOf(cards).getNextStartedActivity();
        // The smelting screen is built from the intent the row click started. Its bank line
        // repeats the card's last four digits, 2333, as a tail-number label.
        SmeltingOreActivity ore = Robolectric.buildActivity(SmeltingOreActivity.class, smelt).setup().get();
        assertEquals("民生银行", ((TextView) ore.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("尾号2333储蓄卡", ((TextView) ore.findViewById(R.id.tv_bank_message)).getText().toString());
    }

    /** Two cards deleted one after the other, before the first answer comes: both go, and only they. */
    @Test
    public void twoCardsDeletedAtOnceBothGo() {
        Backend.answer("/queryOreDetail", ok("\"wdks\":\"10\",\"kyks\":\"8\",\"yhkList\":["
                + "{\"ssyh\":\"C09002\",\"yhk\":\"6222000011112222333\",\"yhkUnique\":\"u1\"},"
                + "{\"ssyh\":\"C09003\",\"yhk\":\"6222000011114444555\",\"yhkUnique\":\"u2\"},"
                + "{\"ssyh\":\"C09004\",\"yhk\":\"6222000011116666777\",\"yhkUnique\":\"u3\"}]"));
        // Every cancel request gets the same success answer, so both deletions below succeed on
        // the server side.
        Backend.answer("/cancleBankCard", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        ApplyForSmeltingActivity cards = Robolectric.buildActivity(ApplyForSmeltingActivity.class).setup().get();
        Backend.settle();
        // This puts the list into edit mode, where a row's rl_list_bank view deletes that card.
        cards.findViewById(R.id.tv_edit_bank_card).performClick();
        ListView list = cards.findViewById(R.id.lv_apply_smelting);
        android.view.View first = list.getAdapter().getView(0, null, list);
        // Both row views are taken before any click, so the second view is bound to the second
        // card while the list still holds all three.
        android.view.View second = list.getAdapter().getView(1, null, list);
        first.findViewById(R.id.rl_list_bank).performClick();
        second.findViewById(R.id.rl_list_bank).performClick();
        // Both cancel calls are still in flight when this settle runs. Afterwards exactly the two
        // tapped cards must be gone, not the first card twice or the wrong neighbour.
        Backend.settle();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("u3", ((SmeltingBean) list.getAdapter().getItem(0)).getYhkUnique());
    }

    @Test
    public void bankCardIsAddedAtThePickedBank() {
        Backend.answer("/addBankCard", ok("\"data\":\"\""));
        AddBandCardActivity add = Robolectric.buildActivity(AddBandCardActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        // A submit with no bank picked must stop at a toast, before any request goes out.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals(add.getString(R.string.select_card_issuing_bank),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        // Backend.request gives null for a path that was never called, so this proves the first
        // submit sent nothing.
        assertNull(Backend.request("/addBankCard"));

        add.findViewById(R.id.rl_select_bank_list).performClick();
        // The bank picker is opened for a result, so its intent is taken from the for-result list.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        CardIssuingBankActivity banks = Robolectric.buildActivity(CardIssuingBankActivity.class, pick).setup().get();
        ListView list = banks.findViewById(R.id.lv_card_issuing_bank);
        // Position 4 is the fifth bank in the picker. The click must finish the picker with result
        // code 901 and the chosen BankBean as the bankBean extra.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        assertEquals(901, shadowOf(banks).getResultCode());
        Intent chosen = shadowOf(banks).getResultIntent();
        assertEquals("招商银行", ((BankBean) chosen.getSerializableExtra("bankBean")).getBankName());
        // The picker's result is handed back to the add screen by hand, which fills the bank field
        // from it.
        shadowOf(add).receiveResult(pick, 901, chosen);
        assertEquals("招商银行", ((TextView) add.findViewById(R.id.tv_fkyh)).getText().toString());

        ((EditText) add.findViewById(R.id.et_card_number)).setText("6225880011112222");
        ((EditText) add.findViewById(R.id.et_khcs)).setText("杭州");
        ((EditText) add.findViewById(R.id.et_phone_number)).setText("13800138000");
        add.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // The test expects the bank at position 4 to be sent as ssyh C09005, and the typed card
        // number to be sent as kh.
        assertEquals("C09005", Backend.field(Backend.request("/addBankCard"), "ssyh"));
        assertEquals("6225880011112222", Backend.field(Backend.request("/addBankCard"), "kh"));
    }

    @Test
    public void smeltingCodeIsAskedOverHttps() {
        // Besides the body, this answer sets a new session cookie, so the code request goes
        // through the stub's header handling as well.
        Backend.answer("/getSmsVerificationCodeApp", ok("\"data\":\"\""), "Set-Cookie: JSESSIONID=sms1; Path=/");
        Intent smelt = new Intent().putExtra("applyForSmeltingBean", new com.google.gson.Gson().fromJson(
                "{\"kyks\":\"8\",\"ylfy\":\"2\",\"yhkList\":[]}", com.garvemex.app.common.enjoy.tour.chain.bean.ApplyForSmeltingBean.class))
                .putExtra("smeltingBean", new com.google.gson.Gson().fromJson(
                "{\"ssyh\":\"C09002\",\"yhk\":\"6222000011112222333\",\"yhkUnique\":\"u1\"}", com.garvemex.app.common.enjoy.tour.chain.bean.SmeltingBean.class));
        // The smelting screen takes both beans from the intent. It is built without a server round
        // trip, so no settle is needed before typing into it.
        SmeltingOreActivity ore = Robolectric.buildActivity(SmeltingOreActivity.class, smelt).setup().get();
        ((EditText) ore.findViewById(R.id.et_count)).setText("5");
        ((EditText) ore.findViewById(R.id.et_tzmm)).setText("135790");
        ore.findViewById(R.id.tv_get_code).performClick();
        // The code request is answered on another thread, so the test waits for the toast that
        // shows once the answer comes back.
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The phone number sent is the one cached in setUp, not anything typed on this screen.
        assertEquals("13800138000", Backend.field(Backend.request("/getSmsVerificationCodeApp"), "phone"));
        assertEquals(ore.getString(R.string.message_has_send),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }

    /**
     * Builds the mineral screen with kyks as the available ore and a single top-up priced 10 for
     * 100 copper, so tests can vary only the amount of ore. The buy call is answered in advance
     * for the tests that reach it.
     */
    private MineralActivity mineralWithOre(String kyks) {
        Backend.answer("/queryOreDetail", ok("\"wdks\":\"40\",\"kyks\":\"" + kyks + "\",\"sxje\":\"0\",\"djks\":\"0\",\"ylks\":\"0\""));
        Backend.answer("/queryToUpList", ok("\"toupList\":[{\"toupMoney\":\"10\",\"copperCount\":\"100\"}]"));
        Backend.answer("/buyTopUpByOre", ok("\"data\":\"\""));
        MineralActivity mineral = Robolectric.buildActivity(MineralActivity.class).setup().get();
        Backend.settle();
        return mineral;
    }

    @Test
    public void oreBuysATopUpOnceTheSmeltingPasswordIsTyped() {
        MineralActivity mineral = mineralWithOre("30");
        // The top-up's price of 10 is shown as the order amount before paying.
        assertEquals("10", ((TextView) mineral.findViewById(R.id.tv_order_money)).getText().toString());
        mineral.findViewById(R.id.tv_pay).performClick();
        // Paying with ore is chosen from the popup window, which then opens the password dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_ks).performClick();
        android.app.Dialog password = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Six taps of the same key fill the password. The buy request must go out once the sixth
        // digit is in, with no separate confirm tap.
        for (int i = 0; i < 6; i++) {
            password.findViewById(R.id.pay_keyboard_one).performClick();
        }
        Backend.settle();
        // The amount sent is the top-up's price, 10.
        assertEquals("10", Backend.field(Backend.request("/buyTopUpByOre"), "amount"));
    }

    @Test
    public void tooLittleOreBuysNothing() {
        // With only 5 ore and a price of 10, paying must stop at the insufficient-ore toast.
        MineralActivity mineral = mineralWithOre("5");
        mineral.findViewById(R.id.tv_pay).performClick();
        assertEquals(mineral.getString(R.string.minera_count_insufficient),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        // No payment popup was ever shown, so none can be found.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void forgottenSmeltingPasswordIsReset() {
        // The reset screen loads the member details when it opens, so their answer is registered
        // before it is built.
        Backend.answer("/tPubMember/detailGuestInfo", ok("\"phone\":\"13800138000\""));
        Backend.answer("/resetMemberPassword", ok("\"data\":\"\""));
        MineralActivity mineral = mineralWithOre("30");
        mineral.findViewById(R.id.tv_pay).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_ks).performClick();
        // The forgotten-password link in the password dialog leaves the mineral screen for the
        // reset screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.forget_password).performClick();
        Intent reset = shadowOf(mineral).getNextStartedActivity();
        ResetPasswordActivity resetting = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        Backend.settle();
        // The reset screen is titled for the smelting password, so the same screen is expected to
        // serve other passwords too.
        assertEquals("重置冶炼密码", ((TextView) resetting.findViewById(R.id.mt_tab_text)).getText().toString());
        ((EditText) resetting.findViewById(R.id.et_password)).setText("135790");
        ((EditText) resetting.findViewById(R.id.et_confrim_password)).setText("135790");
        ((EditText) resetting.findViewById(R.id.et_check_code)).setText("8888");
        resetting.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // The test expects this reset to be sent with type 306003, together with the new password.
        assertEquals("306003", Backend.field(Backend.request("/resetMemberPassword"), "type"));
        assertEquals("135790", Backend.field(Backend.request("/resetMemberPassword"), "password"));
    }
}
