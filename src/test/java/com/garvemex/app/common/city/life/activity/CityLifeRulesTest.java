/*
 * Drives the city-life buying screens under Robolectric against a local test backend and checks
 * the guard rules: a sold-out offer, an empty or cleared amount, paying without signing in, and a
 * balance too low to pay. Each test queues the server answers it needs before building an
 * activity, because the activities fetch during setup. It then waits on the UI or settles the
 * backend before asserting. The shop() helper is shared by two tests, so any extra answer it
 * needs, such as the offer list, must be queued before it is called.
 */
package com.garvemex.app.common.city.life.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.activity.UserLogin;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.ERechargeActivity;
import com.garvemex.app.common.city.life.bean.ShopDetailBean;
import com.garvemex.app.common.city.life.bean.ShopPackageDetailBean;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garvemex.app.common.city.life.activity.CityLifeHomeTest.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks the city-life jobs rest on: sold-out offers, an empty amount, a short balance, signing in. */
@RunWith(RobolectricTestRunner.class)
public class CityLifeRulesTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private ShopDetailActivity shop() {
        // The body is appended to OK and closes one more brace than it opens, so any edit to the
        // payload must keep that balance.
        Backend.answer("/business/v1/detail", OK + "{\"businessName\":\"老街面馆\",\"businessImg\":\"a.png\"}}");
        Intent intent = new Intent(app, ShopDetailActivity.class).putExtra("businessId", "B7");
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // The detail answer lands asynchronously, so the helper returns only once the title holds
        // the business name, and callers can rely on the detail being loaded.
        Backend.waitFor(() -> ((TextView) shop.findViewById(R.id.tv_shop_title)).getText().length() > 0);
        return shop;
    }

    @Test
    public void aSoldOutOfferDoesNotOpenButAnotherOpensItsPackage() {
        // The session id is cached so the offer clicks below are made as a signed-in user;
        // payingAtAShopAsksToSignInFirst runs without one.
        SaveData.cacheName2(app, "JSESSIONID", "sid1");
        // P0 has sold all it has (saleCount 10 of total 10), while P1 has sold 3 of 10, so only P1
        // may open its package.
        Backend.answer("/productActivity/v1/list", OK + "{\"rows\":[{\"id\":\"P0\",\"saleCount\":\"10\",\"total\":\"10\",\"img\":\"b.png\"},"
                + "{\"id\":\"P1\",\"saleCount\":\"3\",\"total\":\"10\",\"img\":\"b.png\"}]}}");
        ShopDetailActivity shop = shop();
        ListView offers = ((PullToRefreshListView) shop.findViewById(R.id.lv_limited_buy_list)).getRefreshableView();
        // More than two items means both offers have arrived on top of the header item, which sits
        // at position 0.
        Backend.waitFor(() -> offers.getAdapter().getCount() > 2);
        // Position 1 is P0, the first row after the header, so the toast must show and no activity
        // may start.
        offers.performItemClick(null, 1, 1);
        assertTrue(ShadowToast.showedCustomToast("已售罄", R.id.tv_toast));
        assertNull(shadowOf(shop).getNextStartedActivity());
        // Position 2 is P1, and its id must be passed on together with the shop's businessId B7
        // from the first intent.
        offers.performItemClick(null, 2, 2);
        Intent open = shadowOf(shop).getNextStartedActivity();
        assertEquals(PackageDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("P1", open.getStringExtra("id"));
        assertEquals("B7", open.getStringExtra("businessId"));
    }

    @Test
    public void payingAtAShopAsksToSignInFirst() {
        // No session id is cached here, so the pay button must lead to UserLogin.
        ShopDetailActivity shop = shop();
        shop.findViewById(R.id.btn_pay).performClick();
        assertEquals(UserLogin.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyAmountIsNotSent() {
        Intent intent = new Intent(app, CityLifeConfirmPriceActivity.class).putExtra("type", "1").putExtra("businessId", "B7");
        CityLifeConfirmPriceActivity confirm = Robolectric.buildActivity(CityLifeConfirmPriceActivity.class, intent).setup().get();
        // Nothing was typed into the amount field, so the click must stop at the prompt toast.
        confirm.findViewById(R.id.btn_confirm_pay).performClick();
        // Settling lets any request the click might start reach the backend, so the null check
        // below cannot pass just because it ran too early.
        Backend.settle();
        assertTrue(ShadowToast.showedCustomToast("请输入消费金额", R.id.tv_toast));
        assertNull(Backend.request("/order/v1/discountInfo"));
    }

    @Test
    public void aClearedAmountIsNotPaid() {
        Intent intent = new Intent(app, CityLifeConfirmPriceActivity.class).putExtra("type", "1").putExtra("businessId", "B7");
        CityLifeConfirmPriceActivity confirm = Robolectric.buildActivity(CityLifeConfirmPriceActivity.class, intent).setup().get();
        TextView amount = confirm.findViewById(R.id.et_input_money);
        // Typing and then clearing checks that the guard reads the field as it is at click time,
        // not a value left from an earlier edit.
        amount.setText("30");
        amount.setText("");
        confirm.findViewById(R.id.btn_confirm_pay).performClick();
        Backend.settle();
        assertTrue(ShadowToast.showedCustomToast("请输入消费金额", R.id.tv_toast));
        assertNull(Backend.request("/order/v1/discountInfo"));
    }

    @Test
    public void aShortBalanceSendsToTopUpWithoutAskingThePassword() {
        SaveData.cacheName2(app, "JSESSIONID", "sid1");
        // The offer and business go in as serializable intent extras, as the shop screen would
        // pass them, and 59 is the price to pay.
        ShopPackageDetailBean offer = new ShopPackageDetailBean();
        offer.setId("P1");
        offer.setActivityPrice("59");
        offer.setImg("b.png");
        ShopDetailBean business = new ShopDetailBean();
        business.setBusinessName("老街面馆");
        Intent intent = new Intent(app, CityLifePackagePayActivity.class).putExtra("shopPackageDetailBean", offer)
                .putExtra("shopDetailBean", business).putExtra("businessId", "B7");
        // Both point counts are 0, so the balance cannot cover the price of 59 and the pay click
        // must send the user to top-up.
        Backend.answer("/point/v1_1/queryPointBalance", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"copperCount\":\"0\",\"copperRatio\":\"0\",\"silverCount\":\"0\",\"silverRatio\":\"0\"}}}");
        Backend.answer("/tCmptPayChannel/v1/selectPayChannelList", CityLifeBuyTest.CHANNELS);
        Backend.answer("/order/v1_1/add", OK + "{\"orderNo\":\"O55\"}}");
        CityLifePackagePayActivity pay = Robolectric.buildActivity(CityLifePackagePayActivity.class, intent).setup().get();
        // The channel list is fetched after setup, so the test waits for that request and then
        // settles to keep the pay click from racing the balance and channel answers.
        Backend.waitFor(() -> Backend.request("/selectPayChannelList") != null);
        Backend.settle();
        pay.findViewById(R.id.tv_go_to_pay).performClick();
        // The top-up screen starts asynchronously, so the test peeks without consuming the intent
        // and reads it with getNextStartedActivity afterwards.
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(ERechargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedCustomToast("余额不足，请充值", R.id.tv_toast));
    }
}
