/*
 * Runs the mileage card purchase screen against scripted answers for the package list, the pay
 * companies with the balance, the package order and the Alipay order, then follows the intent it
 * starts into the Alipay screen. The replies chain together: the list and the zero balance decide
 * the button text, and the package order's toupNo must come back as payOrderNo in the Alipay
 * request.
 */
package com.garvemex.app.common.characteristicline.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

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

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Buying a mileage card package for the lines. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseMileageTest {

    /**
     * Application context for building the purchase intent.
     */
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** With no balance the first package asks for a recharge; by Alipay it is ordered, and the stand-in leaves it unpaid. */
    @Test
    public void alipayPurchaseThatIsNotMadeStaysUnpaid() {
        // The result is a JSON string nested inside the reply, hence the doubled escaping; the
        // first package, u1 at price 50, is the one expected to be ordered.
        Backend.answer("/queryRechargeInfo.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"toupList\\\":[{\\\"toupUnique\\\":\\\"u1\\\",\\\"price\\\":\\\"50\\\",\\\"cardpackName\\\":\\\"50公里\\\"},"
                + "{\\\"toupUnique\\\":\\\"u2\\\",\\\"price\\\":\\\"90\\\",\\\"cardpackName\\\":\\\"100公里\\\"}]}\"}}");
        // A balance of 0 is what makes the pay button show the recharge text awaited below.
        Backend.answer("/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"balance\":0,"
                + "\"payCompanyList\":[{\"payCompanyCode\":\"001\"}]}}}");
        Backend.answer("/addRechargeCardPackage.action", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"toupNo\\\":\\\"T2026\\\"}\"}}");
        Backend.answer("/toAlipayApp.action", "{\"values\":{\"alipay\":{\"tradeNo\":\"T2026\",\"totalFee\":\"50\","
                + "\"subject\":\"里程卡\",\"body\":\"里程卡\",\"notifyUrl\":\"http://pay.example/notify\"}}}");
        PurchaseMileageActivity buy = Robolectric.buildActivity(PurchaseMileageActivity.class,
                new Intent(app, PurchaseMileageActivity.class)).setup().get();
        Button pay = (Button) buy.findViewById(R.id.btn_payment_money);
        // Waiting on the button label, not on a request, makes sure the replies have reached the
        // screen before the Alipay row is clicked.
        Backend.waitFor(() -> buy.getString(R.string.go_to_recharges).contentEquals(pay.getText()));

        buy.findViewById(R.id.rl_alipay).performClick();
        // Price 50 from package u1 appears with one decimal in the button text.
        assertEquals("支付50.0元", pay.getText().toString());
        pay.performClick();
        Backend.waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals("u1", Backend.field(Backend.request("/addRechargeCardPackage.action"), "toupUnique"));
        RecordedRequest order = Backend.request("/toAlipayApp.action");
        // T2026, returned as toupNo by the package order, reaches the Alipay order as payOrderNo,
        // tying the two calls together.
        assertEquals("T2026", Backend.field(order, "payOrderNo"));
        assertEquals("50", Backend.field(order, "payAmount"));

        Intent alipay = shadowOf(buy).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        AliPayActivity paying = Robolectric.buildActivity(AliPayActivity.class, alipay).setup().get();
        // The Alipay screen is left to finish by itself; the test only waits for that.
        Backend.waitFor(paying::isFinishing);
        // Any result code other than 902 counts as not paid here.
        assertNotEquals(902, shadowOf(paying).getResultCode());
    }
}
