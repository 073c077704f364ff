/*
 * Walks a property-fee payment from the home tile to the Alipay handoff, and checks a pay sheet
 * that is reopened, with each backend path answered ahead of time through Backend. Screens are
 * chained by building each next activity from the intent its predecessor started, via next. The
 * first test chooses a month and an amount, lets the confirm screen create the order and open its
 * pay sheet, then picks Alipay. It checks the fields sent to the quota check and the pay request,
 * and the Alipay intent. The second test starts at the confirm screen from a hand-built intent and
 * checks which payment a reopened sheet keeps.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvemex.app.alipay.AliPayActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.lifepayment.bean.PaymentAccountBean;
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
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Property fee: home's 物业费 opens the saved house, a month and an amount, the order, then Alipay from the pay sheet. */
@RunWith(RobolectricTestRunner.class)
public class PropertyFeeTest {

    /**
     * Point-balance reply with every count and ratio at 0; both tests answer queryPointBalance
     * with it.
     */
    private static final String POINTS = "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
            + "\\\"copperCount\\\":\\\"0\\\",\\\"copperRatio\\\":\\\"0\\\",\\\"silverCount\\\":\\\"0\\\",\\\"silverRatio\\\":\\\"0\\\"}\"}}";

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reads the last plainly started intent, so this helper suits only screens started with
        // startActivity, not for a result.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void propertyFeeIsOrderedAndHandedToAlipay() throws Exception {
        // isPropertyRate 037001 sends the 物业费 tile to the saved-house page instead of the add
        // form.
        Backend.answer("/wegaccount/v1/selectIsAccountInfo", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"isWaterRate\\\":\\\"037002\\\",\\\"isPowerRate\\\":\\\"037002\\\",\\\"isGasRate\\\":\\\"037002\\\",\\\"isPropertyRate\\\":\\\"037001\\\"}\"}}");
        Backend.answer("/tPubMemberProperty/selectMemberProperty", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"memberPropertyList\\\":[{\\\"id\\\":\\\"H1\\\",\\\"communityName\\\":\\\"阳光小区\\\",\\\"householdAddress\\\":\\\"1栋101\\\","
                + "\\\"communityAddress\\\":\\\"阳光路8号\\\",\\\"name\\\":\\\"李四\\\",\\\"checkState\\\":\\\"085001\\\",\\\"remarksCode\\\":\\\"A02003\\\"}]}\"}}");
        Backend.answer("/point/v1_1/queryPointBalance", POINTS);
        // Alipay and WeChat are offered with channel codes 001 and 005; once Alipay is chosen, the
        // quota check and the pay request below are expected to carry 001.
        Backend.answer("/v1/selectPayChannelList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"isBalance\":\"037002\","
                + "\"isBalanceSilver\":\"037002\",\"isOre\":\"037002\",\"isWxpay\":\"037001\",\"isAlipay\":\"037001\",\"alipayCode\":\"001\",\"wxpayCode\":\"005\"}}}");
        Backend.answer("/propertyapi/api/order/addOrder", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"W1\",\"orderNo\":\"WN1\"}}");
        Backend.answer("/order/checkMonthlyQuota", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"isQuota\":\"0\"}}");
        // The pay reply gives orderNo WT1, yet the Alipay intent is expected to carry WN1 from the
        // addOrder reply.
        Backend.answer("/payment/reqPayApp/property", "{\"code\":\"000000\",\"data\":{\"orderNo\":\"WT1\",\"callBackUrl\":\"http://cb\",\"amount\":\"120.50\"}}");

        LifePayMentMainActivity home = Robolectric.buildActivity(LifePayMentMainActivity.class).setup().get();
        Backend.waitFor(() -> Backend.request("/selectIsAccountInfo") != null);
        Backend.settle();
        home.findViewById(R.id.ll_property_fee).performClick();
        MyPropertyActivity house = next(home, MyPropertyActivity.class);
        Backend.waitFor(() -> "阳光小区".equals(((TextView) house.findViewById(R.id.tv_payment_district)).getText().toString()));
        house.findViewById(R.id.tv_to_pay).performClick();

        EditPropertyOrderActivity fee = next(house, EditPropertyOrderActivity.class);
        fee.findViewById(R.id.tv_select_month).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March, and the field is expected to read
        // 2020-03.
        picker.updateDate(2020, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog button clicks are delivered through a handler message, so the main looper is
        // idled before the month text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2020-03", ((TextView) fee.findViewById(R.id.tv_select_month)).getText().toString());
        ((EditText) fee.findViewById(R.id.et_price)).setText("120.50");
        fee.findViewById(R.id.tv_to_pay).performClick();

        EditPropertyConfirmOrderActivity confirm = next(fee, EditPropertyConfirmOrderActivity.class);
        Backend.waitFor(() -> Backend.request("/selectPayChannelList") != null);
        Backend.settle();
        // The amount typed as 120.50 reaches the confirm screen unchanged and is shown with a ¥
        // prefix.
        assertEquals("¥120.50", ((TextView) confirm.findViewById(R.id.tv_total_price)).getText().toString());
        confirm.findViewById(R.id.tv_to_pay).performClick();
        // The sheet exists only after the order reply is handled, so the popupWindow field is
        // polled by reflection before the addOrder body is read.
        Backend.waitFor(() -> ReflectionHelpers.getField(confirm, "popupWindow") != null);
        JSONObject order = new JSONObject(Backend.request("/propertyapi/api/order/addOrder").getBody().readUtf8());
        assertEquals("H1", order.getString("paymentAccountId"));
        assertEquals("2020-03", order.getString("paymentMonth"));
        assertEquals("120.50", order.getString("propertyMoney"));

        View sheet = ((PopupWindow) ReflectionHelpers.getField(confirm, "popupWindow")).getContentView();
        // Alipay is chosen before the pay tap; that choice decides payWay and channelCode below.
        sheet.findViewById(R.id.layout_zfb).performClick();
        sheet.findViewById(R.id.tv_pay).performClick();
        // peekNextStartedActivity waits without taking the intent, so getNextStartedActivity below
        // still returns it.
        Backend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("001", new JSONObject(Backend.request("/order/checkMonthlyQuota").getBody().readUtf8()).getString("payWay"));
        assertEquals("001", Backend.field(Backend.request("/payment/reqPayApp/property"), "channelCode"));
        Intent alipay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), alipay.getComponent().getClassName());
        assertEquals("WN1", alipay.getStringExtra("orderNo"));
    }

    /** A sheet closed after picking Alipay opens again with the balance checked, and pays by the balance. */
    @Test
    public void reopenedPaySheetPaysByTheBalanceItShowsChecked() throws Exception {
        Backend.answer("/point/v1_1/queryPointBalance", POINTS);
        // The balance is offered with 500 and Alipay with code 001; WeChat is off.
        Backend.answer("/v1/selectPayChannelList", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"isBalance\":\"037001\","
                + "\"balance\":500,\"isBalanceSilver\":\"037002\",\"isOre\":\"037002\",\"isWxpay\":\"037002\",\"isAlipay\":\"037001\",\"alipayCode\":\"001\"}}}");
        Backend.answer("/propertyapi/api/order/addOrder", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"W3\",\"orderNo\":\"WN3\"}}");
        Backend.answer("/order/checkMonthlyQuota", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"isQuota\":\"1\"}}");
        // Only the house id is set on the bean passed to the confirm screen.
        PaymentAccountBean house = new PaymentAccountBean();
        house.setId("H3");
        // the intent EditPropertyOrderActivity's 去缴费 builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPropertyConfirmOrderActivity.class)
                .putExtra("paymentAccountBean", house).putExtra("selectMonth", "2020-03").putExtra("price", "80");
        EditPropertyConfirmOrderActivity confirm = Robolectric.buildActivity(EditPropertyConfirmOrderActivity.class, intent).setup().get();
        Backend.waitFor(() -> Backend.request("/selectPayChannelList") != null);
        Backend.settle();
        confirm.findViewById(R.id.tv_to_pay).performClick();
        Backend.waitFor(() -> Backend.request("/addOrder") != null);
        Backend.settle();
        // popupWindow is static, so the sheet is read from the class. The field outlives a single
        // sheet, which is why the wait below compares content views.
        View first = EditPropertyConfirmOrderActivity.popupWindow.getContentView();
        first.findViewById(R.id.layout_zfb).performClick();
        // Alipay is picked and the sheet is closed without paying.
        first.findViewById(R.id.iv_close).performClick();

        confirm.findViewById(R.id.tv_to_pay).performClick();
        // The second tap builds a fresh sheet; waiting for a different content view keeps the
        // checks off the closed one.
        Backend.waitFor(() -> EditPropertyConfirmOrderActivity.popupWindow.getContentView() != first);
        View sheet = EditPropertyConfirmOrderActivity.popupWindow.getContentView();
        // The reopened sheet shows the balance checked, even though Alipay was picked on the first
        // sheet.
        assertTrue(((CheckBox) sheet.findViewById(R.id.cb_ye_checked)).isChecked());
        sheet.findViewById(R.id.tv_pay).performClick();
        Backend.waitFor(() -> Backend.request("/checkMonthlyQuota") != null);
        // Paying from the reopened sheet sends payWay 000, not Alipay's 001, which matches the box
        // that is shown checked.
        assertEquals("000", new JSONObject(Backend.request("/order/checkMonthlyQuota").getBody().readUtf8()).getString("payWay"));
    }
}
