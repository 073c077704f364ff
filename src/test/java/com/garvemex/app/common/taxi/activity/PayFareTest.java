/*
 * Builds TaxiPayFareActivity for order T100 after registering replies for the pay type, the pay
 * channels with balance, the order detail and the order info. It then tests two ways to pay. The
 * wallet path types a six-digit password on the keyboard dialog, posts price and password, and
 * continues through TaxiPayCompleteActivity to the evaluation screen. The Alipay path asks the
 * backend for a trade and hands it to AliPayActivity, whose outcome follows the status set on
 * PayTask. The @After hook resets that status after every test.
 */
package com.garvemex.app.common.taxi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying the fare: from the wallet (with the pay password), or through Alipay (unpaid unless set paid). */
@RunWith(RobolectricTestRunner.class)
public class PayFareTest {

    /**
     * Shared by both tests and built in setUp only after all four replies are registered.
     */
    private TaxiPayFareActivity fare;

    @Before
    public void setUp() {
        Backend.start();
        Backend.answer("/taxi/queryOrderPayType.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"payType\":\"235003\"}}}");
        Backend.answer("/tCmptPayChannel/queryPayCompanyList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"balance\":100.0,\"payCompanyList\":[{\"payCompanyCode\":\"001\"}]}}}");
        Backend.answer("/taxi/queryOrderDetail.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"orderDetail\":{\"orderMoney\":\"25\",\"isViolate\":\"0\",\"orderNo\":\"N100\"}}}}");
        Backend.answer("/taxi/queryExecOrderInfo.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + TripTest.DRIVER + ",\"orderState\":\"233005\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiPayFareActivity.class).putExtra("orderId", "T100");
        fare = Robolectric.buildActivity(TaxiPayFareActivity.class, intent).setup().get();
        // Money and driver name come from separate requests, so the wait covers both.
        Backend.waitFor(() -> ((TextView) fare.findViewById(R.id.tv_money)).getText().length() > 0
                && ((TextView) fare.findViewById(R.id.tv_name)).getText().length() > 0);
        Backend.settle();
    }

    @After
    public void unpaid() {
        // Puts the status back to 6001 after each test, so a 9000 set by one test never carries
        // into the next.
        PayTask.setResultStatusForTest("6001");
    }

    @Test
    public void paysFromWallet() {
        // The label prefixes the orderMoney 25 from the detail reply.
        assertEquals("支付金额： ¥25", ((TextView) fare.findViewById(R.id.tv_money)).getText().toString());
        // Registered only now because the pay request goes out after the password is typed.
        Backend.answer("/taxi/PayForOrderPrice.action", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        fare.findViewById(R.id.tv_submit).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        // Six presses of the 1 key make the password 111111 checked below. No further click
        // follows, so entering the sixth digit is what sends the request.
        for (int i = 0; i < 6; i++) {
            password.findViewById(R.id.pay_keyboard_one).performClick();
        }
        Backend.waitFor(() -> shadowOf(fare).peekNextStartedActivity() != null);
        Intent done = shadowOf(fare).getNextStartedActivity();
        assertEquals(TaxiPayCompleteActivity.class.getName(), done.getComponent().getClassName());
        // The price sent is orderMoney from the detail reply, and it is read from the same
        // recorded request as the password.
        assertEquals("25", Backend.field(Backend.request("/taxi/PayForOrderPrice.action"), "order.price"));
        assertEquals("111111", Backend.field(Backend.request("/taxi/PayForOrderPrice.action"), "order.password"));
        // Built from the started intent. Its submit must lead to the evaluation screen with the
        // order id still T100.
        TaxiPayCompleteActivity complete = Robolectric.buildActivity(TaxiPayCompleteActivity.class, done).setup().get();
        complete.findViewById(R.id.bt_submit).performClick();
        Intent evaluate = shadowOf(complete).getNextStartedActivity();
        assertEquals(TaxiEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("T100", evaluate.getStringExtra("orderId"));
    }

    @Test
    public void alipayAnswersUnpaidUnlessSetPaid() {
        Backend.answer("/alipayapp/toAlipayApp.action", "{\"values\":{\"alipay\":{\"tradeNo\":\"N100\",\"totalFee\":\"25\"}}}");
        // Picks the option under select_pay2, which the following submit sends down the Alipay
        // path instead of the password dialog.
        fare.findViewById(R.id.select_pay2).findViewById(R.id.pay_layout).performClick();
        fare.findViewById(R.id.tv_submit).performClick();
        Backend.waitFor(() -> shadowOf(fare).peekNextStartedActivity() != null);
        Intent alipay = shadowOf(fare).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        // payOrderNo carries orderNo N100 from the order-detail reply.
        assertEquals("N100", Backend.field(Backend.request("/alipayapp/toAlipayApp.action"), "payOrderNo"));

        AliPayActivity unpaid = Robolectric.buildActivity(AliPayActivity.class, alipay).setup().get();
        // AliPayActivity finishes by itself once the pay result is handled, so isFinishing is the
        // wait condition.
        Backend.waitFor(unpaid::isFinishing);
        // With the status left at its unpaid value, the result is shown as a cancel partway
        // through.
        assertTrue(ShadowToast.showedCustomToast("用户中途取消", R.id.tv_toast));

        // Set before the second run only, so the first run above still sees the unpaid status.
        PayTask.setResultStatusForTest("9000");
        // This is the same intent run a second time, now ending with result code 902 for the paid
        // status.
        AliPayActivity paid = Robolectric.buildActivity(AliPayActivity.class, alipay).setup().get();
        Backend.waitFor(paid::isFinishing);
        assertEquals(902, shadowOf(paid).getResultCode());
    }
}
