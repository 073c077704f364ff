/*
 * Checks the rules that stop a card order or a top-up before any request goes out, and how the
 * card count field reacts to input. Screens are built directly from hand-made intents that carry
 * the extras the purchase flow would pass. Most rules are read back from the latest custom toast.
 * Where a rule blocks a request, the test also asserts that the backend never received it.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.refuelingcard.bean.LevelListBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardPayInfoBean;
import com.garvemex.app.common.refuelingcard.bean.RefuelingCardProductListBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.garvemex.app.common.refuelingcard.activity.RefuelingCardTest.OK_OBJECT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The checks the card purchase and top-up jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RefuelingRulesTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    /**
     * The app's toasts use a custom view, so the text is read from its tv_toast child.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /**
     * Builds the edit-order screen with the extras the card screen would pass: the given card, an
     * empty level list, a blank pay-info bean and a discountScale that may be null. The extra keys
     * are spelled as the screen reads them. Settling lets the screen's startup requests finish.
     */
    private static RefuelingCardEditOrderActivity openCardOrder(RefuelingCardProductListBean card, String discountScale) {
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), RefuelingCardEditOrderActivity.class)
                .putExtra("refuelingCardProductListBeana", card)
                .putExtra("levelList", new ArrayList<LevelListBean>())
                .putExtra("refuelingCardPayInfoBean", new RefuelingCardPayInfoBean())
                .putExtra("discountScale", discountScale);
        RefuelingCardEditOrderActivity order = Robolectric.buildActivity(RefuelingCardEditOrderActivity.class, buy).setup().get();
        Backend.settle();
        return order;
    }

    @Test
    public void cardOrderNeedsAnAddress() {
        // An empty mail list leaves the order with no address.
        Backend.answer("/mail/v1/queryMailList", OK_OBJECT + ",\"mailList\":[]}}}");
        RefuelingCardEditOrderActivity order = openCardOrder(new RefuelingCardProductListBean(), null);
        order.findViewById(R.id.tv_go_to_pay).performClick();
        assertEquals("请选择收货地址", toast());
        // The click must stop before the order request is sent.
        assertNull(Backend.request("/payOrder"));
    }

    @Test
    public void aCardCountTooLongForANumberIsHeldAtTheStock() {
        Backend.answer("/mail/v1/queryMailList", OK_OBJECT + ",\"mailList\":[]}}}");
        RefuelingCardEditOrderActivity order = openCardOrder(new RefuelingCardProductListBean(), null);
        EditText count = order.findViewById(R.id.amount_view).findViewById(R.id.etAmount);
        // Eleven digits exceed the int maximum of 2147483647, so the text cannot be read as a
        // count; the field ends up holding 100 instead.
        count.setText("12345678901");
        assertEquals("100", count.getText().toString());
    }

    @Test
    public void cardCountChangesBeforeTheDeliveryFeeIsKnown() {
        // No mail list or fee answer is set, so the delivery fee is still unknown while the count
        // changes.
        RefuelingCardProductListBean card = new RefuelingCardProductListBean();
        card.setCardMoney("100");
        RefuelingCardEditOrderActivity order = openCardOrder(card, "1");
        order.findViewById(R.id.rl_btnIncrease).performClick();
        // One press of the increase button takes the count from 1 to 2.
        assertEquals("2", ((EditText) order.findViewById(R.id.etAmount)).getText().toString());
    }

    @Test
    public void cardNumberIsCheckedBeforeItIsAdded() {
        // The type extra is 3; the add button checks the number against the chosen company.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefuelingRechargeAddCardActivity.class).putExtra("type", "3");
        RefuelingRechargeAddCardActivity add = Robolectric.buildActivity(RefuelingRechargeAddCardActivity.class, intent).setup().get();
        EditText number = add.findViewById(R.id.et_card_number);
        // This number is refused under the default company.
        number.setText("1000111234567890");
        add.findViewById(R.id.btn_add_card).performClick();
        assertEquals("请输入正确的中石化加油卡号", toast());
        // Ticks the other company's box; after that, 8000… is refused as not supported and 9000…
        // passes the number check.
        add.findViewById(R.id.cb_zgsy).performClick();
        number.setText("8000111234567890");
        add.findViewById(R.id.btn_add_card).performClick();
        assertEquals("该卡号暂不支持充值", toast());
        // The confirmation differs from the number only in its last digit, so the mismatch message
        // shows.
        number.setText("9000111234567890");
        ((EditText) add.findViewById(R.id.et_confirm_card_number)).setText("9000111234567891");
        add.findViewById(R.id.btn_add_card).performClick();
        assertEquals("加油卡号不一致，请重新输入", toast());
        // None of the failed checks sent the add-card request.
        assertNull(Backend.request("/addMemberBags"));
    }

    @Test
    public void topUpNeedsACard() {
        // An empty card list leaves no card selected for the top-up.
        Backend.answer("/tpubmemberbags/v1/queryMemberBagsList", OK_OBJECT + ",\"memberBagsList\":[]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefuelingRechargeActivity.class)
                .putExtra("refuelingCardProductListBeana", new RefuelingCardProductListBean());
        RefuelingRechargeActivity recharge = Robolectric.buildActivity(RefuelingRechargeActivity.class, intent).setup().get();
        Backend.settle();
        recharge.findViewById(R.id.tv_go_to_pay).performClick();
        assertEquals("请添加或选择加油卡", toast());
    }
}
