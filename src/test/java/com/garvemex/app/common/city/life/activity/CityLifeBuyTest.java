/*
 * Walks the city-life purchase flows screen by screen with Robolectric. It covers a package from
 * its detail to the package pay screen, a shop bill from the shop through price confirmation to
 * the pay screen, and the coupon arithmetic on the confirmation screen. Each step captures the
 * intent the current screen starts and builds the next activity from it, registering Backend
 * answers just before the request that needs them. Both payment paths pick the Alipay row and
 * check the order and payment requests. AliPayActivity then reports the unpaid result as a toast.
 */
package com.garvemex.app.common.city.life.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garvemex.app.common.city.life.activity.CityLifeHomeTest.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying: a shop's package, and paying a bill at the shop; Alipay answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CityLifeBuyTest {

    /**
     * Pay channel flags shared by both pay screens; the shop-bill test adds an oreBalance field to
     * it for its own channel query.
     */
    static final String CHANNELS = "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"isBalance\":\"037001\","
            + "\"balance\":10.0,\"isBalanceSilver\":\"037002\",\"isWxpay\":\"037002\",\"isAlipay\":\"037001\",\"alipayCode\":\"001\"}}}";
    /**
     * Payment request answer; its orderNo matches the one the order-add answers return, and its
     * amount matches the package price.
     */
    static final String ALIPAY = "{\"code\":\"000000\",\"msg\":\"\",\"data\":{\"orderNo\":\"O55\",\"callBackUrl\":\"http://cb\",\"amount\":\"59\"}}";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // A session id is cached before any screen runs, ahead of every request those screens
        // make.
        SaveData.cacheName2(app, "JSESSIONID", "sid1");
    }

    @After
    public void unpaid() {
        PayTask.setResultStatusForTest("6001");
    }

    @Test
    public void buysAPackageThroughAlipayWhichAnswersUnpaid() {
        Backend.answer("/business/v1/detail", OK + "{\"businessName\":\"老街面馆\",\"businessImg\":\"a.png\"}}");
        Backend.answer("/productActivity/v1/detail", OK + "{\"id\":\"P1\",\"name\":\"双人餐\",\"activityPrice\":\"59\","
                + "\"saleCount\":\"3\",\"total\":\"10\",\"img\":\"b.png\",\"endDate\":\"2099-01-01\"}}");
        Intent intent = new Intent(app, PackageDetailsActivity.class).putExtra("id", "P1").putExtra("businessId", "B7");
        PackageDetailsActivity detail = Robolectric.buildActivity(PackageDetailsActivity.class, intent).setup().get();
        // Two answers are in flight here, the shop detail and the package detail. The wait covers
        // both, and settle then lets any remaining work finish before the sale text is read.
        Backend.waitFor(() -> Backend.request("/business/v1/detail") != null
                && ((TextView) detail.findViewById(R.id.tv_package_name)).getText().length() > 0);
        Backend.settle();
        // Stock left is total minus sold: 10 - 3 = 7, shown next to the 3 sold.
        assertEquals("还剩7份/已售3", ((TextView) detail.findViewById(R.id.tv_package_sale_message)).getText().toString());

        detail.findViewById(R.id.tv_buy).performClick();
        // The pay screen's point and channel queries go out on setup, so their answers are
        // registered after taking the intent but before building the screen.
        Intent buy = shadowOf(detail).getNextStartedActivity();
        Backend.answer("/point/v1_1/queryPointBalance", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"copperCount\":\"0\",\"copperRatio\":\"0\",\"silverCount\":\"0\",\"silverRatio\":\"0\"}}}");
        Backend.answer("/tCmptPayChannel/v1/selectPayChannelList", CHANNELS);
        CityLifePackagePayActivity pay = Robolectric.buildActivity(CityLifePackagePayActivity.class, buy).setup().get();
        // The request lookup here uses only the end of the registered path.
        Backend.waitFor(() -> Backend.request("/selectPayChannelList") != null);
        Backend.settle();
        assertEquals("老街面馆", ((TextView) pay.findViewById(R.id.tv_package_name)).getText().toString());

        Backend.answer("/order/v1_1/add", OK + "{\"orderNo\":\"O55\"}}");
        Backend.answer("/payment/reqPayApp/citylife", ALIPAY);
        // Choosing the Alipay row first decides which payment request follows the order add.
        pay.findViewById(R.id.layout_zfb).performClick();
        pay.findViewById(R.id.tv_go_to_pay).performClick();
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("P1", Backend.field(Backend.request("/order/v1_1/add"), "productId"));
        assertEquals("B7", Backend.field(Backend.request("/order/v1_1/add"), "businessID"));
        // O55 comes back from the order add and is sent on as orderSNo, so the payment request
        // refers to the order just created.
        assertEquals("O55", Backend.field(Backend.request("/reqPayApp/citylife"), "orderSNo"));
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        AliPayActivity unpaid = Robolectric.buildActivity(AliPayActivity.class, alipay).setup().get();
        // AliPayActivity finishes on its own once the pay result is handled; the toast checked
        // next is the one shown for the unpaid answer.
        Backend.waitFor(unpaid::isFinishing);
        assertTrue(ShadowToast.showedCustomToast("用户中途取消", R.id.tv_toast));
    }

    @Test
    public void paysABillAtTheShopThroughAlipayWhichAnswersUnpaid() {
        Backend.answer("/business/v1/detail", OK + "{\"businessName\":\"老街面馆\",\"businessImg\":\"a.png\"}}");
        Intent intent = new Intent(app, ShopDetailActivity.class).putExtra("businessId", "B7");
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> ((TextView) shop.findViewById(R.id.tv_shop_title)).getText().length() > 0);
        shop.findViewById(R.id.btn_pay).performClick();
        // The confirmation screen is built from the intent the pay button started, and that intent
        // carries the shop name checked next.
        CityLifeConfirmPriceActivity confirm = Robolectric.buildActivity(CityLifeConfirmPriceActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        assertEquals("老街面馆", ((TextView) confirm.findViewById(R.id.tv_shop_name)).getText().toString());
        ((TextView) confirm.findViewById(R.id.et_input_money)).setText("30");
        Backend.answer("/order/v1/discountInfo", OK + "{\"userName\":\"u\"}}");
        // Confirming posts discountInfo with the shop's businessId before starting the pay screen.
        confirm.findViewById(R.id.btn_confirm_pay).performClick();
        Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("B7", Backend.field(Backend.request("/order/v1/discountInfo"), "businessId"));

        Backend.answer("/point/v1_1/queryPointBalance", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"copperCount\":\"0\",\"copperRatio\":\"0\",\"silverCount\":\"0\",\"silverRatio\":\"0\"}}}");
        // The replace matches only the balance key, because isBalance and isBalanceSilver are not
        // preceded by a quote. It inserts oreBalance 0 just ahead of that key.
        Backend.answer("/tCmptPayChannel/v1_1/queryPayCompanyList", CHANNELS.replace("\"balance\"", "\"oreBalance\":\"0\",\"balance\""));
        CityLifePayActivity pay = Robolectric.buildActivity(CityLifePayActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> Backend.request("/v1_1/queryPayCompanyList") != null);
        Backend.settle();
        // The amount typed as 30 on the confirmation screen is shown here with one decimal place.
        assertEquals("¥30.0", ((TextView) pay.findViewById(R.id.tv_order_price)).getText().toString());
        Backend.answer("/order/v1/add", OK + "{\"orderNo\":\"O55\"}}");
        Backend.answer("/payment/reqPayApp/citylife", ALIPAY);
        pay.findViewById(R.id.layout_zfb).performClick();
        pay.findViewById(R.id.tv_go_to_pay).performClick();
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The order add sends the typed amount unchanged as consumeMoney.
        assertEquals("30", Backend.field(Backend.request("/order/v1/add"), "consumeMoney"));
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        AliPayActivity unpaid = Robolectric.buildActivity(AliPayActivity.class, alipay).setup().get();
        Backend.waitFor(unpaid::isFinishing);
        assertTrue(ShadowToast.showedCustomToast("用户中途取消", R.id.tv_toast));
    }

    @Test
    public void aCouponTakesItsAmountOffToTheCent() {
        // Built directly with the shop's id and name in the intent, skipping the shop screen.
        Intent intent = new Intent(app, CityLifeConfirmPriceActivity.class).putExtra("type", "1").putExtra("businessId", "B7")
                .putExtra("businessName", "老街面馆");
        CityLifeConfirmPriceActivity confirm = Robolectric.buildActivity(CityLifeConfirmPriceActivity.class, intent).setup().get();
        TextView amount = confirm.findViewById(R.id.et_input_money);
        TextView total = confirm.findViewById(R.id.tv_price_total);
        // The amount is typed before the coupon is chosen, so there is a total to take the coupon
        // off.
        amount.setText("10.7");
        Backend.answer("/coupon/v1/queryMemberCoupon", OK + "{\"memberCouponList\":[{\"id\":\"C1\",\"amount\":\"10\",\"couponUseState\":\"G05002\"}]}}");
        confirm.findViewById(R.id.rl_coupon_layout).performClick();
        Backend.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        ListView coupons = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_sf_coupon);
        // Picking the only coupon, worth 10, leaves 10.7 - 10 = 0.70. A plain double subtraction
        // would give 0.6999999999999993, so the exact text checks the rounding to the cent.
        coupons.performItemClick(null, 0, 0);
        assertEquals("0.70", total.getText().toString());
        // Changing the amount afterwards recomputes with the chosen coupon still applied. 10.3 -
        // 10 shows as 0.3, without the trailing zero the first total had.
        amount.setText("10.3");
        assertEquals("0.3", total.getText().toString());

        Backend.answer("/order/v1/discountInfo", OK + "{\"userName\":\"u\"}}");
        confirm.findViewById(R.id.btn_confirm_pay).performClick();
        Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        // The pay screen receives the discounted amount and the coupon's id, not the typed amount.
        assertEquals("0.3", pay.getStringExtra("payMoney"));
        assertEquals("C1", pay.getStringExtra("userCouponId"));
    }
}
