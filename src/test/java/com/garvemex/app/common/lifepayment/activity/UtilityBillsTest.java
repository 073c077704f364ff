/*
 * Drives one electricity bill end to end under Robolectric, against canned server answers
 * registered through Backend, and checks what each screen shows and what it sends. The flow runs
 * from the life-payment home to the saved-account list, then to the edit-order screen, and finally
 * to AliPayActivity. Each hop is taken with next(), which reads the intent the previous screen
 * started and builds the next activity from it. All answers are registered before the first
 * activity is built, and setUp caches a session id in SaveData before each test.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Utility bills: home's 电费 opens the saved accounts, a row's pay opens the order, the order goes to Alipay, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class UtilityBillsTest {

    /**
     * This is the opening of a reply whose result field is a JSON string holding escaped JSON. It
     * is left unclosed on purpose, so each answer appends its own fields and then closes the
     * result string, the values object and the outer object with "}\"}}".
     */
    private static final String OK = "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\"";

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    /** Starts the screen the last one started, with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call moves one screen
        // further along. The class check fails at once if a click opened some other screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void electricityBillGoesToAlipayAndStaysUnpaid() throws Exception {
        // Only isPowerRate carries a value different from the other three rates. This keeps the
        // electricity entry apart from water, gas and property in this test.
        Backend.answer("/wegaccount/v1/selectIsAccountInfo", OK + ",\\\"isWaterRate\\\":\\\"037002\\\",\\\"isPowerRate\\\":\\\"037001\\\","
                + "\\\"isGasRate\\\":\\\"037002\\\",\\\"isPropertyRate\\\":\\\"037002\\\"}\"}}");
        Backend.answer("/wegaccount/v1/selectWegAccountInfo", OK + ",\\\"accountList\\\":[{\\\"accountId\\\":\\\"A1\\\","
                + "\\\"payunitId\\\":\\\"U7\\\",\\\"payType\\\":\\\"A01002\\\",\\\"payunitName\\\":\\\"城南供电\\\","
                + "\\\"userNumber\\\":\\\"880011\\\",\\\"userName\\\":\\\"张三\\\",\\\"remarkType\\\":\\\"A02003\\\"}]}\"}}");
        Backend.answer("/weg/v1/selectPayInfo", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"userAddress\":\"城南路1号\","
                + "\"usableBalance\":\"0\",\"arrearsMoney\":\"50\",\"lafeFee\":\"0\"}}");
        Backend.answer("/weg/v1/getWegMoneyList", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"moneyList\":"
                + "[{\"moneyType\":\"M50\",\"money\":\"50\",\"moneyValue\":\"50元\"}]}}");
        Backend.answer("/point/v1_1/queryPointBalance", OK + ",\\\"copperCount\\\":\\\"0\\\",\\\"copperRatio\\\":\\\"0\\\","
                + "\\\"silverCount\\\":\\\"0\\\",\\\"silverRatio\\\":\\\"0\\\"}\"}}");
        Backend.answer("/weg/v1/getMemberDiscountInfo", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"vipLevel\":\"C01001\"}}");
        // Unlike the OK-prefixed answers, this reply's result field is a JSON object rather than
        // an escaped string. alipayCode "001" is the value later expected as channelCode in the
        // payment request.
        Backend.answer("/v1/selectPayChannelList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"isBalance\":\"037002\","
                + "\"isBalanceSilver\":\"037002\",\"isOre\":\"037002\",\"isWxpay\":\"037001\",\"isAlipay\":\"037001\","
                + "\"alipayCode\":\"001\",\"wxpayCode\":\"005\"}}}");
        Backend.answer("/weg/order/v1/addOrder", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"O9\",\"orderNo\":\"N9\"}}");
        Backend.answer("/payment/reqPayApp/weg", "{\"code\":\"000000\",\"data\":{\"orderNo\":\"T9\",\"callBackUrl\":\"http://cb\",\"amount\":\"50.00\"}}");

        LifePayMentMainActivity home = Robolectric.buildActivity(LifePayMentMainActivity.class).setup().get();
        // The electricity tile is clicked only after the account-info request has gone out and the
        // backend has settled, so the click acts on the home screen after that reply.
        Backend.waitFor(() -> Backend.request("/selectIsAccountInfo") != null);
        Backend.settle();
        home.findViewById(R.id.ll_electric).performClick();
        // peekNextStartedActivity leaves the intent in place, so next() can still consume it to
        // open the account list.
        Intent accounts = shadowOf(home).peekNextStartedActivity();
        assertEquals("A01002", accounts.getStringExtra("payType"));

        LifePayMentContributionAccountManagementActivity list = next(home, LifePayMentContributionAccountManagementActivity.class);
        ListView rows = list.findViewById(R.id.lv_account_management);
        Backend.waitFor(() -> rows.getAdapter() != null);
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.tv_go_to_charge).performClick();

        LifePayMentEditOrderActivity order = next(list, LifePayMentEditOrderActivity.class);
        Backend.waitFor(() -> Backend.request("/selectPayChannelList") != null);
        Backend.settle();
        assertEquals("城南路1号", ((android.widget.TextView) order.findViewById(R.id.tv_lifepay_edit_address)).getText().toString());
        // Choosing the layout_zfb row before pressing pay is what makes the payment request carry
        // the stubbed alipayCode rather than wxpayCode.
        order.findViewById(R.id.layout_zfb).performClick();
        order.findViewById(R.id.tv_go_to_pay).performClick();
        Backend.waitFor(() -> Backend.request("/weg/order/v1/addOrder") != null);
        Backend.settle();
        // The addOrder body is parsed as a JSON object directly, whereas the payment request's
        // fields are read through Backend.field. payAccount comes from the row's userNumber, and
        // totalMoney is the 50 owed written with two decimals.
        JSONObject sent = new JSONObject(Backend.request("/weg/order/v1/addOrder").getBody().readUtf8());
        assertEquals("880011", sent.getString("payAccount"));
        assertEquals("50.00", sent.getString("totalMoney"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Backend.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        // orderSNo must be the orderNo "N9" from the addOrder reply, not its orderId "O9". This
        // proves the order reply feeds the payment request.
        assertEquals("N9", Backend.field(Backend.request("/payment/reqPayApp/weg"), "orderSNo"));
        assertEquals("001", Backend.field(Backend.request("/payment/reqPayApp/weg"), "channelCode"));

        AliPayActivity pay = next(order, AliPayActivity.class);
        Backend.waitFor(pay::isFinishing);
        // Once AliPayActivity finishes, its result code must differ from 902, and the latest
        // toast's tv_toast must show the cancel text. Together these hold the bill at unpaid.
        assertNotEquals(902, shadowOf(pay).getResultCode());
        assertEquals("用户中途取消", ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }
}
