/*
 * Walks phone top-up from LifePayMentMainActivity to the Alipay hand-off. Every server reply is
 * set up with Backend.answer first. The next helper then opens each screen from the intent the
 * previous one started, so every screen gets exactly the extras its caller set. The test checks
 * the fields sent in the order request and the number shown on the payment screen. It also checks
 * that the payment request and the Alipay intent carry the orderNo PN7 from orderDetail, not the
 * orderId P7.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Phone top-up: home's 话费充值, a number and a face value, the order, then its payment screen hands it to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTopUpTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    /**
     * Pops the next started intent, fails unless it targets the given class, and builds and sets
     * up that activity with it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void billTopUpIsOrderedAndHandedToAlipay() throws Exception {
        // One face value, F50, priced 50 and sold at 49.8, so the grid is expected to hold one
        // item.
        Backend.answer("/rcg/v1/selectCostFacevalue", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"costValueList\":"
                + "[{\"id\":\"F50\",\"price\":\"50\",\"sellPrice\":\"49.8\",\"isStock\":\"0\"}]}}");
        Backend.answer("/rcg/v1/checkPhone", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"isRecharge\":\"0\","
                + "\"operator\":\"移动\",\"errorInfo\":\"\"}}");
        Backend.answer("/rcg/order/v1/placeOrder", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"P7\"}}");
        Backend.answer("/rcg/order/v1/orderDetail", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"P7\","
                + "\"orderNo\":\"PN7\",\"orderPrice\":\"49.8\",\"rechargePhone\":\"13800000000\",\"rechargeType\":\"B02001\"}}");
        // The result field is a JSON string inside the JSON, so its quotes are escaped twice.
        Backend.answer("/point/v1_1/queryPointBalance", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"copperCount\\\":\\\"0\\\",\\\"copperRatio\\\":\\\"0\\\",\\\"silverCount\\\":\\\"0\\\",\\\"silverRatio\\\":\\\"0\\\"}\"}}");
        Backend.answer("/v1/selectPayChannelList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"balance\":0,"
                + "\"isBalance\":\"037002\",\"isWxpay\":\"037001\",\"isAlipay\":\"037001\",\"alipayCode\":\"001\",\"wxpayCode\":\"005\"}}}");
        Backend.answer("/payment/reqPayApp/rcg", "{\"code\":\"000000\",\"data\":{\"orderNo\":\"T7\",\"callBackUrl\":\"http://cb\",\"amount\":\"49.8\"}}");

        LifePayMentMainActivity home = Robolectric.buildActivity(LifePayMentMainActivity.class).setup().get();
        home.findViewById(R.id.ll_pay_telephone).performClick();
        LifePayPhoneRechargeActivity recharge = next(home, LifePayPhoneRechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.et_input_phone)).setText("13800000000");
        GridView values = recharge.findViewById(R.id.gv_my_gridview_phone_recharge);
        // The face values load asynchronously; the grid is used once its one item is in.
        Backend.waitFor(() -> values.getAdapter().getCount() == 1);
        // performItemClick is given the row view the adapter builds, so the item click handler
        // runs as it would for a tap.
        values.performItemClick(values.getAdapter().getView(0, null, values), 0, 0);
        Backend.waitFor(() -> Backend.request("/rcg/v1/checkPhone") != null);
        Backend.settle();
        assertEquals("移动", ((TextView) recharge.findViewById(R.id.tv_location_of_attribution)).getText().toString());
        recharge.findViewById(R.id.ll_place_order).performClick();
        // peekNextStartedActivity leaves the intent queued so that next can take it afterwards.
        Backend.waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        // The order body carries the typed phone, the rechargeType the home screen set, and the id
        // of the clicked face value.
        JSONObject order = new JSONObject(Backend.request("/rcg/order/v1/placeOrder").getBody().readUtf8());
        assertEquals("13800000000", order.getString("phone"));
        assertEquals("B02001", order.getString("rechargeType"));
        assertEquals("F50", order.getString("id"));

        LifePayPhonePaymentActivity pay = next(recharge, LifePayPhonePaymentActivity.class);
        // The payment screen fetches its pay channels; after this request and settle, its fields
        // are filled in.
        Backend.waitFor(() -> Backend.request("/selectPayChannelList") != null);
        Backend.settle();
        assertEquals("13800000000", ((TextView) pay.findViewById(R.id.tv_pay_phone_number)).getText().toString());
        // Alipay is picked before order_ok, so the confirm goes down the Alipay path.
        pay.findViewById(R.id.layout_zfb).performClick();
        pay.findViewById(R.id.order_ok).performClick();
        Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // orderSNo must be PN7, the orderNo from orderDetail, not P7, the orderId from placeOrder.
        assertEquals("PN7", Backend.field(Backend.request("/payment/reqPayApp/rcg"), "orderSNo"));
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        assertEquals("PN7", alipay.getStringExtra("orderNo"));
    }
}
