/*
 * Checks the delivery address on a refuelling-card order. Both tests build
 * RefuelingCardEditOrderActivity with the extras the immediate-purchase screen sends. In the first
 * test no address is saved, so the order offers to add one; the add screen saves it with a tag,
 * and the result brings it back. In the second test two addresses are saved, the default one shows
 * first, and another is picked from the management list. Results are passed back by hand with
 * receiveResult, because the activities are built separately.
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static com.garvemex.app.common.refuelingcard.activity.RefuelingCardTest.OK_OBJECT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refuelling card order with no address yet: the address is added with its tag and comes back to the order. */
@RunWith(RobolectricTestRunner.class)
public class RefuelingAddressTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    @Test
    public void firstAddressIsAddedAndUsedByTheOrder() {
        // An empty mail list is what makes the order show the add-address prompt. The addMail
        // answer is a bare success envelope.
        Backend.answer("/mail/v1/queryMailList", OK_OBJECT + ",\"mailList\":[]}}}");
        Backend.answer("/mail/v1/addMail", OK_OBJECT + "}}}");
        RefuelingCardProductListBean card = new RefuelingCardProductListBean();
        card.setId("C1");
        card.setCardMoney("100");
        // discountScale "1" is set both on the product and as an intent extra.
        card.setDiscountScale("1");
        // the intent RefuelingCardImmediatePurchaseActivity's 立即购买 builds
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), RefuelingCardEditOrderActivity.class)
                .putExtra("refuelingCardProductListBeana", card)
                .putExtra("levelList", new ArrayList<LevelListBean>())
                .putExtra("refuelingCardPayInfoBean", new RefuelingCardPayInfoBean())
                .putExtra("discountScale", "1");
        RefuelingCardEditOrderActivity order = Robolectric.buildActivity(RefuelingCardEditOrderActivity.class, buy).setup().get();
        TextView name = order.findViewById(R.id.tv_addaddress_and_name);
        // The prompt text appears only after the empty list reply has been handled, so the test
        // waits for it before clicking.
        Backend.waitFor(() -> "添加收货地址".equals(name.getText().toString()));

        order.findViewById(R.id.rl_add_address).performClick();
        // With no saved address, the click starts the add/modify screen for a result. In the
        // second test the same click opens the management list.
        ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(RefuelingCardAddAndModifyAddressActivity.class.getName(), asked.intent.getComponent().getClassName());
        RefuelingCardAddAndModifyAddressActivity add = Robolectric.buildActivity(RefuelingCardAddAndModifyAddressActivity.class, asked.intent).setup().get();
        ((EditText) add.findViewById(R.id.et_consignee)).setText("王五");
        ((EditText) add.findViewById(R.id.et_consignee_phone)).setText("13900000000");
        ((EditText) add.findViewById(R.id.et_consignee_address)).setText("北京路2号");
        add.findViewById(R.id.rl_tag).performClick();
        // The tag chooser is a PopupWindow held in the private field popupWindow, reached through
        // ReflectionHelpers because no view gives access to it.
        android.view.View tags = ((android.widget.PopupWindow) ReflectionHelpers.getField(add, "popupWindow")).getContentView();
        tags.findViewById(R.id.rl_home).performClick();
        tags.findViewById(R.id.tv_save).performClick();
        assertEquals("家", ((TextView) add.findViewById(R.id.tv_tag_type)).getText().toString());
        add.findViewById(R.id.tv_save).performClick();
        Backend.waitFor(add::isFinishing);
        // Choosing the home tag, shown as 家, must be sent as tagType "307001", along with the
        // typed address.
        assertEquals("307001", Backend.field(Backend.request("/mail/v1/addMail"), "tagType"));
        assertEquals("北京路2号", Backend.field(Backend.request("/mail/v1/addMail"), "address"));

        // Feeding the add screen's result back to the order is what replaces the prompt with the
        // new consignee and address.
        shadowOf(order).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("北京路2号", ((TextView) order.findViewById(R.id.tv_address)).getText().toString());
        // Only the start of the name line is checked. It begins with the consignee and may be
        // followed by more text, such as the phone number.
        assertTrue(name.getText().toString().startsWith("王五"));
    }
    @Test
    public void anotherSavedAddressIsPickedFromTheList() {
        // M1 is the default (isDefault "037001") and M2 is not. The order is expected to show M1's
        // address first.
        Backend.answer("/mail/v1/queryMailList", OK_OBJECT + ",\"mailList\":[{\"memberMailId\":\"M1\",\"trueName\":\"王五\","
                + "\"phone\":\"13900000000\",\"address\":\"北京路2号\",\"isDefault\":\"037001\"},{\"memberMailId\":\"M2\","
                + "\"trueName\":\"王五\",\"phone\":\"13900000000\",\"address\":\"上海路9号\",\"isDefault\":\"037002\"}]}}}");
        RefuelingCardProductListBean card = new RefuelingCardProductListBean();
        card.setCardMoney("100");
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), RefuelingCardEditOrderActivity.class)
                .putExtra("refuelingCardProductListBeana", card)
                .putExtra("levelList", new ArrayList<LevelListBean>())
                .putExtra("refuelingCardPayInfoBean", new RefuelingCardPayInfoBean())
                .putExtra("discountScale", "1");
        RefuelingCardEditOrderActivity order = Robolectric.buildActivity(RefuelingCardEditOrderActivity.class, buy).setup().get();
        TextView address = order.findViewById(R.id.tv_address);
        // The first address shown is the default M1. The test waits for it to confirm the list
        // reply arrived before opening the manager.
        Backend.waitFor(() -> "北京路2号".equals(address.getText().toString()));

        order.findViewById(R.id.rl_add_address).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(RefuelingCardReceivingAddressManagementActivity.class.getName(), asked.intent.getComponent().getClassName());
        RefuelingCardReceivingAddressManagementActivity list =
                Robolectric.buildActivity(RefuelingCardReceivingAddressManagementActivity.class, asked.intent).setup().get();
        android.widget.ListView rows = list.findViewById(R.id.lv_address_list);
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Position 1 is M2, so this list's adapter has no extra row ahead of the two addresses.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        shadowOf(order).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // After the result is delivered, the order's address must switch from the default to the
        // picked M2.
        assertEquals("上海路9号", address.getText().toString());
    }
}
