/*
 * Covers topping up a refuelling card. In the first test a product is picked on the home list, and
 * because no cards are saved a new card is added through the add-card screen. The top-up order is
 * then placed and its payment is started with Alipay from a bottom sheet. The second test, with
 * one saved card, shows the recharge screen opening the card list instead. Shared reply fragments
 * and the next() helper come from RefuelingCardTest. Results of for-result screens are fed back by
 * hand with receiveResult, because separately built activities are not linked.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.alipay.AliPayActivity;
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
import org.robolectric.shadows.ShadowDialog;

import static com.garvemex.app.common.refuelingcard.activity.RefuelingCardTest.OK_OBJECT;
import static com.garvemex.app.common.refuelingcard.activity.RefuelingCardTest.OK_STRING;
import static com.garvemex.app.common.refuelingcard.activity.RefuelingCardTest.PAY_WAYS;
import static com.garvemex.app.common.refuelingcard.activity.RefuelingCardTest.POINTS;
import static com.garvemex.app.common.refuelingcard.activity.RefuelingCardTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Card top-up: home's 加油卡充值 product, a new card added, the top-up plan ordered and handed to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class CardTopUpTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    @Test
    public void newCardIsToppedUpAndHandedToAlipay() {
        // The one card has a single idList entry of companyType "904002" with id "K1SH". Adding a
        // card of that type later makes the order send K1SH as cardId.
        Backend.answer("/fule/v1/queryFuleCardList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"fuleCardList\":[{\"id\":\"K1\","
                + "\"cardType\":\"907002\",\"cardMoney\":\"0\",\"idList\":[{\"companyType\":\"904002\",\"id\":\"K1SH\"}]}]}}");
        // There is one money option of 100 and one discount plan of 3 months at scale 9.5. The
        // expected ¥285.00 is consistent with 100 × 3 × 9.5 / 10.
        Backend.answer("/fule/v1/queryFuleChargeList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"moneyList\":[{\"moneyType\":\"Y100\","
                + "\"money\":\"100\",\"moneyValue\":\"100\"}],\"discountList\":[{\"id\":\"D3\",\"monthNum\":\"3\",\"scale\":\"9.5\"}]}}");
        // The empty plan list and the empty member-bag list are what make the recharge screen
        // offer to add a card rather than pick one.
        Backend.answer("/fule/v1/queryFulePlanList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"planList\":[]}}");
        Backend.answer("/tpubmemberbags/v1/queryMemberBagsList", OK_OBJECT + ",\"memberBagsList\":[]}}}");
        Backend.answer("/fule/v1/queryLevelList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"levelList\":[]}}");
        Backend.answer("/level/v1/selectMemberVipInfo", OK_STRING + ",\\\"vipLevel\\\":\\\"C01001\\\"}\"}}");
        Backend.answer("/tpubmemberbags/v1/addMemberBags", OK_OBJECT + "}}}");
        Backend.answer("/tPubMember/detailGuestInfo", OK_OBJECT + ",\"levelType\":\"C01001\",\"trueName\":\"赵六\"}}}");
        Backend.answer("/point/v1_1/queryPointBalance", POINTS);
        Backend.answer("/v1/selectPayChannelList", PAY_WAYS);
        Backend.answer("/fule/order/v1_1/payChargeOrder", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"G1\",\"orderNo\":\"GN1\"}}");
        Backend.answer("/payment/reqPayApp/shop", "{\"code\":\"000000\",\"data\":{\"orderNo\":\"GT1\",\"callBackUrl\":\"http://cb\",\"amount\":\"285.00\"}}");

        RefuelingCardMainActivity home = Robolectric.buildActivity(RefuelingCardMainActivity.class).setup().get();
        ListView cards = home.findViewById(R.id.lv_product_list);
        Backend.waitFor(() -> cards.getAdapter() != null);
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);

        RefuelingRechargeActivity recharge = next(home, RefuelingRechargeActivity.class);
        Backend.waitFor(() -> Backend.request("/queryFulePlanList") != null && Backend.request("/queryMemberBagsList") != null);
        Backend.settle();
        // The price is checked only after both list requests are seen and the backend settles.
        // Reading it earlier could catch the screen before its price is filled in.
        assertEquals("¥285.00", ((TextView) recharge.findViewById(R.id.tv_order_price)).getText().toString());
        recharge.findViewById(R.id.rl_add_refuling).performClick();
        // With no saved cards, the add-card screen is started for a result with type "3". The
        // class is not asserted here, only the extra.
        ShadowActivity.IntentForResult asked = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals("3", asked.intent.getStringExtra("type"));
        // getNextStartedActivityForResult does not remove the intent from the plain started list.
        // Without clearing, next(recharge, ...) below would pick up this add-card intent instead
        // of the order screen.
        shadowOf(recharge).clearNextStartedActivities();
        RefuelingRechargeAddCardActivity add = Robolectric.buildActivity(RefuelingRechargeAddCardActivity.class, asked.intent).setup().get();
        ((EditText) add.findViewById(R.id.et_card_number)).setText("1000111234567890123");
        ((EditText) add.findViewById(R.id.et_confirm_card_number)).setText("1000111234567890123");
        ((EditText) add.findViewById(R.id.et_card_holder)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_card_phone)).setText("13700000000");
        ((CheckBox) add.findViewById(R.id.cb_setting_default)).setChecked(true);
        add.findViewById(R.id.btn_add_card).performClick();
        Backend.waitFor(add::isFinishing);
        // The card type sent to addMemberBags must equal the product's companyType "904002". The
        // default checkbox being ticked must be sent as isDefault "037001".
        assertEquals("904002", Backend.field(Backend.request("/addMemberBags"), "cardType"));
        assertEquals("037001", Backend.field(Backend.request("/addMemberBags"), "isDefault"));
        // The add screen's own result code and intent are handed back to the recharge screen. This
        // is what fills tv_card_order_number with the entered card number.
        shadowOf(recharge).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("1000111234567890123", ((TextView) recharge.findViewById(R.id.tv_card_order_number)).getText().toString());

        recharge.findViewById(R.id.tv_go_to_pay).performClick();
        // Pressing pay brings up a dialog, and its tv_check must be clicked before the edit-order
        // screen is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_check).performClick();
        RefuelingRechargeCardEditOrderActivity order = next(recharge, RefuelingRechargeCardEditOrderActivity.class);
        Backend.waitFor(() -> Backend.request("/selectPayChannelList") != null);
        Backend.settle();
        // This screen formats the price with a space after the yen sign, unlike the recharge
        // screen's "¥285.00". The expected text must keep that difference.
        assertEquals("¥ 285.00", ((TextView) order.findViewById(R.id.tv_order_price)).getText().toString());
        order.findViewById(R.id.tv_go_to_pay).performClick();
        Backend.waitFor(() -> Backend.request("/payChargeOrder") != null);
        Backend.settle();
        // The order sends the idList id matching the chosen card type, not the card's own id "K1",
        // together with the one discount plan's id "D3".
        assertEquals("K1SH", Backend.field(Backend.request("/payChargeOrder"), "cardId"));
        assertEquals("D3", Backend.field(Backend.request("/payChargeOrder"), "discountId"));
        // afterDiscountMoney is the same 285.00 shown on both screens.
        assertEquals("285.00", Backend.field(Backend.request("/payChargeOrder"), "afterDiscountMoney"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        // popupWindow is read as a static field of RefuelingRechargeCardEditOrderActivity, so it
        // holds whichever sheet was shown last.
        View sheet = RefuelingRechargeCardEditOrderActivity.popupWindow.getContentView();
        sheet.findViewById(R.id.layout_zfb).performClick();
        sheet.findViewById(R.id.tv_pay).performClick();
        Backend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        // This card flow pays through /payment/reqPayApp/shop rather than the /weg path. orderSNo
        // must be payChargeOrder's orderNo "GN1".
        assertEquals("GN1", Backend.field(Backend.request("/payment/reqPayApp/shop"), "orderSNo"));
        Intent alipay = shadowOf(order).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
    }
    @Test
    public void savedCardIsPickedFromTheCardList() {
        // One saved card with isDefault "037002" is stubbed. With a card on file, the add-card row
        // opens the card list rather than the add screen.
        String cards = OK_OBJECT + ",\"memberBagsList\":[{\"memberBagsId\":\"B1\",\"cardType\":\"904001\","
                + "\"cardNo\":\"9000111234567890\",\"trueName\":\"赵六\",\"phone\":\"13700000000\",\"isDefault\":\"037002\"}]}}}";
        Backend.answer("/tpubmemberbags/v1/queryMemberBagsList", cards);
        // the intent RefuelingCardMainActivity builds for a top-up product
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefuelingRechargeActivity.class)
                .putExtra("refuelingCardProductListBeana", new com.garvemex.app.common.refuelingcard.bean.RefuelingCardProductListBean());
        RefuelingRechargeActivity recharge = Robolectric.buildActivity(RefuelingRechargeActivity.class, intent).setup().get();
        Backend.waitFor(() -> Backend.request("/queryMemberBagsList") != null);
        Backend.settle();
        recharge.findViewById(R.id.rl_add_refuling).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(recharge).getNextStartedActivityForResult();
        // Here the for-result screen is the card list, in contrast to the first test where, with
        // no cards saved, an intent typed "3" was started.
        assertEquals(RefuelingChargeCardListActivity.class.getName(), asked.intent.getComponent().getClassName());
        RefuelingChargeCardListActivity list = Robolectric.buildActivity(RefuelingChargeCardListActivity.class, asked.intent).setup().get();
        ListView rows = list.findViewById(R.id.lv_refueling_card_list);
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(recharge).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("9000111234567890", ((TextView) recharge.findViewById(R.id.tv_card_order_number)).getText().toString());
        // The company name comes from the picked row, whose only company field is cardType
        // "904001". The number comes from cardNo.
        assertEquals("中国石油", ((TextView) recharge.findViewById(R.id.tv_card_order_company_name)).getText().toString());
    }
}
