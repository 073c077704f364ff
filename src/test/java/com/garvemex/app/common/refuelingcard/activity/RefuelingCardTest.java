/*
 * Drives a card purchase from start to finish under Robolectric. Answers for every request are set
 * first. Then the list, card, order and pay screens are each built from the intent the screen
 * before it started. Each step waits on a request or a view, then settles before asserting, since
 * the screens fill themselves from replies that arrive later. A card of 100 at scale 0.95 shows
 * 95.00, and adding the postPrice of 10 gives the 105.00 that is ordered and paid.
 */
package com.garvemex.app.common.refuelingcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Refuelling card: home's 加油卡 lists the cards, one is bought to the default address and handed to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class RefuelingCardTest {

    /**
     * Open prefix of a reply whose result is a nested object; callers append their own fields and
     * close it with three braces.
     */
    static final String OK_OBJECT = "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\"";
    /**
     * Open prefix of a reply whose result is itself a JSON string, so its quotes are escaped twice
     * in Java source; callers close it with a brace, a quote and two braces, as POINTS does.
     */
    static final String OK_STRING = "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\"";
    /**
     * Point balance reply with every count and ratio at zero; the top-up test in
     * RefuelingOrdersTest uses it too.
     */
    static final String POINTS = OK_STRING + ",\\\"copperCount\\\":\\\"0\\\",\\\"copperRatio\\\":\\\"0\\\","
            + "\\\"silverCount\\\":\\\"0\\\",\\\"silverRatio\\\":\\\"0\\\"}\"}}";
    /**
     * Pay channel reply used wherever a pay sheet is opened; its values reach the screens as they
     * stand.
     */
    static final String PAY_WAYS = OK_OBJECT + ",\"isBalance\":\"037002\",\"isBalanceSilver\":\"037002\",\"isOre\":\"037002\","
            + "\"isWxpay\":\"037001\",\"isAlipay\":\"037001\",\"alipayCode\":\"001\",\"wxpayCode\":\"005\"}}}";

    /**
     * Each test starts the backend fresh and caches the session id before any screen is built, so
     * every request the screens send happens after both.
     */
    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    /**
     * Asserts that the from screen started an activity of the given class, then builds that
     * activity from the very same intent so the extras the screen put in reach the next one. If
     * nothing was started the intent is null and the getComponent call throws.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void cardIsBoughtToTheDefaultAddressAndHandedToAlipay() {
        // All answers are set before the first screen is built, since screens may send requests
        // during setup; the only card, C1, has cardMoney 100 and discountScale 0.95.
        Backend.answer("/fule/v1/queryFuleCardList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"fuleCardList\":[{\"id\":\"C1\","
                + "\"companyType\":\"904002\",\"cardType\":\"907001\",\"cardMoney\":\"100\",\"discountScale\":\"0.95\",\"descInfo\":\"包邮;全国通用\"}]}}");
        Backend.answer("/fule/v1/queryLevelList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"levelList\":[]}}");
        Backend.answer("/level/v1/selectMemberVipInfo", OK_STRING + ",\\\"vipLevel\\\":\\\"C01001\\\"}\"}}");
        Backend.answer("/fule/v1/queryFuleParam", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"postPrice\":\"10\"}}");
        Backend.answer("/tPubMember/detailGuestInfo", OK_OBJECT + ",\"levelType\":\"C01001\"}}}");
        Backend.answer("/mail/v1/queryMailList", OK_OBJECT + ",\"mailList\":[{\"memberMailId\":\"M1\",\"trueName\":\"王五\","
                + "\"phone\":\"13900000000\",\"address\":\"北京路2号\",\"isDefault\":\"037001\"}]}}}");
        Backend.answer("/point/v1_1/queryPointBalance", POINTS);
        Backend.answer("/v1/selectPayChannelList", PAY_WAYS);
        Backend.answer("/fule/order/v2/payOrder", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"R1\",\"orderNo\":\"RN1\"}}");
        Backend.answer("/payment/reqPayApp/shop", "{\"code\":\"000000\",\"data\":{\"orderNo\":\"RT1\",\"callBackUrl\":\"http://cb\",\"amount\":\"105.00\"}}");

        RefuelingCardMainActivity home = Robolectric.buildActivity(RefuelingCardMainActivity.class).setup().get();
        ListView cards = home.findViewById(R.id.lv_product_list);
        // The list gets its adapter only once the card list reply has been handled.
        Backend.waitFor(() -> cards.getAdapter() != null);
        // Clicks row 0, the only card C1, using the view its own adapter builds.
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);

        RefuelingCardImmediatePurchaseActivity card = next(home, RefuelingCardImmediatePurchaseActivity.class);
        // Waiting for the vip-info request and then settling lets the price be drawn from all
        // replies before it is read.
        Backend.waitFor(() -> Backend.request("/selectMemberVipInfo") != null);
        Backend.settle();
        // 100 times 0.95 gives 95.00.
        assertEquals("¥ 95.00", ((TextView) card.findViewById(R.id.tv_price)).getText().toString());
        card.findViewById(R.id.btn_buy_card).performClick();

        RefuelingCardEditOrderActivity order = next(card, RefuelingCardEditOrderActivity.class);
        Backend.waitFor(() -> Backend.request("/selectPayChannelList") != null);
        Backend.settle();
        // 95.00 plus the postPrice of 10 gives 105.00; the address is the mail list entry marked
        // as default.
        assertEquals("¥ 105.00", ((TextView) order.findViewById(R.id.tv_order_price)).getText().toString());
        assertEquals("北京路2号", ((TextView) order.findViewById(R.id.tv_address)).getText().toString());
        order.findViewById(R.id.tv_go_to_pay).performClick();
        Backend.waitFor(() -> Backend.request("/fule/order/v2/payOrder") != null);
        Backend.settle();
        // The order request must carry the card id, the discounted total and the chosen address.
        assertEquals("C1", Backend.field(Backend.request("/fule/order/v2/payOrder"), "cardId"));
        assertEquals("105.00", Backend.field(Backend.request("/fule/order/v2/payOrder"), "afterDiscountMoney"));
        assertEquals("北京路2号", Backend.field(Backend.request("/fule/order/v2/payOrder"), "address"));
        // Confirms the dialog shown after the order reply, which brings up the pay sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        // The sheet is read from the activity's static popupWindow field, so it is the one the
        // order screen opened last.
        View sheet = RefuelingCardEditOrderActivity.popupWindow.getContentView();
        sheet.findViewById(R.id.layout_zfb).performClick();
        sheet.findViewById(R.id.tv_pay).performClick();
        Backend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        // orderSNo carries the orderNo RN1 from the payOrder reply, not the orderId R1.
        assertEquals("RN1", Backend.field(Backend.request("/payment/reqPayApp/shop"), "orderSNo"));
        Intent alipay = shadowOf(order).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
    }
}
